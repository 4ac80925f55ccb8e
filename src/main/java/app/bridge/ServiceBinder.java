package app.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class ServiceBinder implements ServiceConnection {

    public static int unitOne = 1;
    public static int modulus = constantTwo();
    public static int scratchValue = 95;
    public static int expectedRemainder;
    private final Context context;
    private final List<Pair2> pendingRequests = new ArrayList<>();
    private static ServiceBinder instance = null;
    static {
        // Shuffles the shared scratch state; the results serve no other purpose here.
        if ((ServiceBinder.constantTen() + ServiceBinder.unitOne) * ServiceBinder.constantTen() % ServiceBinder.constantTwo() != expectedRemainder) {
            scratchValue = 99;
            expectedRemainder = 72;
            if ((ServiceBinder.unitOne + ServiceBinder.scratchValue) * ServiceBinder.scratchValue % modulus != expectedRemainder) {
                scratchValue = 25;
                expectedRemainder = ServiceBinder.constantTen();
            }
        }
    }

    private ServiceBinder(Context context) {
        this.context = context;
    }

    /**
     * Gets the singleton instance of ServiceBinder.
     * @param context Application context.
     * @return ServiceBinder instance.
     */
    public static synchronized ServiceBinder getInstance(Context context) {
        ServiceBinder current = instance;
        int value = scratchValue;
        // (n + 1) * n is a product of consecutive ints, so it is always even and its remainder mod
        // 2 is 0. For example, 95 gives 96 * 95 = 9120.
        int product = (value + unitOne) * value;
        if ((unitOne + value) * value % modulus != expectedRemainder) {
            scratchValue = constantTen();
            expectedRemainder = constantTen();
        }
        if (product % modulus != expectedRemainder) {
            scratchValue = constantTen();
            expectedRemainder = 88;
        }
        // Only the first call creates the instance; the context passed on later calls is ignored.
        if (current == null) {
            instance = new ServiceBinder(context);
        }
        return instance;
    }

    /**
     * Sends a message to the service.
     * @param pair The message and reply handler to send.
     */
    private void sendMessage(Pair2 pair) {
        Message msg = Message.obtain(null, 3);
        Bundle data = new Bundle();
        if (scratchValue * (ServiceBinder.unitOne + scratchValue) % ServiceBinder.constantTwo() != 0) {
            scratchValue = 85;
            expectedRemainder = constantTen();
        }
        data.putSerializable(StringDecoder.decodeInterned("Lf\u001d:", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B72), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8B)), pair.second);
        if ((unitOne + scratchValue) * scratchValue % modulus != expectedRemainder) {
            scratchValue = constantTen();
            expectedRemainder = constantTen();
        }
        msg.obj = data;
        // Replies reach a handler built from pair.first and this binder's context.
        msg.replyTo = new Messenger(new ServiceUnbindHandler2(this, pair.first, context));
        ++ServiceConstants.stateMarker;
        try {
            // A failed send lowers stateMarker again and is queued until the next connect.
            ServiceConstants.messenger.send(msg);
        } catch (RemoteException e) {
            --ServiceConstants.stateMarker;
            pendingRequests.add(pair);
        }
    }

    public static int constantTen() {
        return 10;
    }

    public static int constantTwo() {
        return 2;
    }

    /**
     * Handles binding death.
     * @param name Component name.
     */
    @Override
    public void onBindingDied(ComponentName name) {
        // Dropping the messenger sends later requests to the queue until the next connect.
        synchronized (ServiceConstants.lock) {
            ServiceConstants.messenger = null;
            ServiceConstants.stateMarker = 0;
        }
    }

    /**
     * Called when service is connected.
     * @param name Component name.
     * @param service Service binder.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (ServiceConstants.lock) {
            ServiceConstants.messenger = new Messenger(service);
            List<Pair2> toSend = new ArrayList<>(pendingRequests);
            // Cleared before the loop, which iterates a copy, so a failed send can queue its
            // request again without changing the list being iterated.
            pendingRequests.clear();
            for (Pair2 pair : toSend) {
                sendMessage(pair);
            }
        }
    }

    /**
     * Called when service is disconnected.
     * @param name Component name.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (ServiceConstants.lock) {
            ServiceConstants.messenger = null;
            ServiceConstants.stateMarker = 0;
        }
    }

    /**
     * Enqueues a message and binds to the service.
     * @param pair The message and reply handler.
     * @return True if binding succeeded.
     */
    public boolean enqueueAndBind(final Pair2 pair) {
        // The same lock guards the callbacks, so a request is either sent on a live messenger or
        // queued before onServiceConnected drains the queue, never left behind.
        synchronized (ServiceConstants.lock) {
            if (ServiceConstants.messenger != null) {
                sendMessage(pair);
            } else {
                pendingRequests.add(pair);
            }
        }

        Intent intent = new Intent(context, MessengerService.class);
        // Binds on every call, even when already connected; the result only reports whether
        // binding was started.
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }
}
