/*
 * Runs HTTP calls through an HttpCacheConnection, either blocking on the caller's thread or handed
 * to a RequestThread, through one lazily created shared instance. Both paths build the connection
 * the same way: they set the Hashtable as request headers, copy entries from the first iterator as
 * connection properties except two reserved keys, and add the optional second iterator's entries
 * as string headers. The blocking path sets a running flag around the connect call that isRunning
 * reports. It clears the flag in a finally block and then posts a message with what = 6 to the
 * current thread's handler.
 */
package app.bridge;

import android.os.Message;

import com.solvavo.android.KonyMain;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class EventDispatcher {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static EventDispatcher instance;
    /**
     * Set to true just before the blocking connect and back to false in the finally block, so it
     * reads true only while executeSync is in flight.
     */
    private Boolean running = false;
    private static final String decodedLabel;
    public static int counter = 1;
    public static int seedValue = 6;
    public static int divisor = 2;
    public static int expectedRemainder;

    public static int constantFive() {
        return 5;
    }

    static {
        // Three chars built from the generator calls are passed to StringDecoder to fill
        // decodedLabel.
        char c = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf129);
        char c2 = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0e);
        char c3 = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f);

        // With the initial values, (1 + 6) * 6 = 42 and 42 % 2 = 0, which equals the default
        // expectedRemainder of 0, so the reassignment is skipped.
        if ((counter + seedValue) * seedValue % divisor != expectedRemainder) {
            seedValue = 77;
            expectedRemainder = 89;
        }
        decodedLabel = StringDecoder.decode("", c, c2, c3);
    }

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
            // This is the same parity check in a different form: 6 * 7 % 2 = 0 with the initial
            // values, so nothing is reassigned.
            if (seedValue * (counter + seedValue) % divisor != 0) {
                seedValue = 57;
                counter = EventDispatcher.constantFive();
            }
        }
        return instance;
    }

    /**
     * Returns whatever loadResponse reads from the connected HttpCacheConnection and lets
     * StatusException propagate after the finally block has run.
     */
    public Object[] executeSync(String string, Iterator<Map.Entry<Object, Object>> iterator,
            Iterator<Map.Entry<Object, Object>> iterator2, Hashtable<Object, Object> hashtable2)
            throws StatusException {
        HttpCacheConnection httpCacheConnection = new HttpCacheConnection(string);
        httpCacheConnection.setRequestHeaders(hashtable2);
        try {
            Map.Entry<Object, Object> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                // Every entry becomes a connection property except the two keys matched here.
                if (!entry.getKey().equals(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be99), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcc), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) && !entry.getKey().equals(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4df), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)))) {
                    httpCacheConnection.setProperty(entry.getKey(), entry.getValue());
                }
            }
            // The extra headers are optional, and a null iterator just skips this step.
            if (iterator2 != null) {
                while (iterator2.hasNext()) {
                    entry = iterator2.next();
                    httpCacheConnection.addHeader(entry.getKey().toString(), entry.getValue().toString());
                }
            }
            synchronized (this.running) {
                this.running = true;
            }
            // The flag is set before this blocking call so that isRunning reports true for its
            // whole duration.
            httpCacheConnection.connect();
            return HttpCacheConnection.loadResponse(httpCacheConnection);
        } finally {
            // The finally block runs on both success and failure, so the connection is always
            // disconnected and the flag reset before the handler message goes out.
            httpCacheConnection.disconnect2();
            synchronized (this.running) {
                this.running = false;
            }
            Message message = Message.obtain();
            message.what = 6;
            KonyMain.getCurrentThreadHandler().sendMessage(message);
        }
    }

    public boolean isRunning() {
        synchronized (this.running) {
            return this.running;
        }
    }

    /**
     * Builds the connection the same way as executeSync but does no network work itself and
     * returns at once with the started thread.
     */
    public GeofenceResultListener executeAsync(String string, Iterator<Map.Entry<Object, Object>> iterator,
            Iterator<Map.Entry<Object, Object>> iterator2, Hashtable<Object, Object> hashtable2,
            HandlerWrapper messageHandler, RefreshTask sessionHandle) {
        HttpCacheConnection httpCacheConnection2 = new HttpCacheConnection(string);
        httpCacheConnection2.setRequestHeaders(hashtable2);
        Map.Entry<Object, Object> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            Object key = entry.getKey();
            char c = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbb);
            int i = XorShiftRandom.nextInt() ^ 0xc8e61be9;
            if (seedValue * (counter + seedValue) % divisor != 0) {
                seedValue = 82;
                counter = EventDispatcher.constantFive();
            }
            if (!key.equals(StringDecoder.decodeInterned("", c, (char) i)) && !entry.getKey().equals(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b76), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf148), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)))) {
                httpCacheConnection2.setProperty(entry.getKey(), entry.getValue());
            }
        }
        if (iterator2 != null) {
            while (iterator2.hasNext()) {
                entry = iterator2.next();
                httpCacheConnection2.addHeader(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        // The thread gets the connection together with the message handler and session handle, and
        // it is handed this dispatcher through onResult before start.
        RequestThread requestThread = new RequestThread(httpCacheConnection2, messageHandler, sessionHandle);
        requestThread.onResult(this);
        requestThread.start();
        return requestThread;
    }
}
