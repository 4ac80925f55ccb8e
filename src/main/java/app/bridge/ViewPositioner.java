/*
 * Replays touch input on a UI widget: a press, optional swipes through waypoints, and a release.
 * dispatchTouchSequence runs this on the main thread while the calling thread waits on a shared
 * lock. The posted runnable synchronizes on the same lock through getMonitor and stores any
 * RuntimeException. It then notifies the caller, which rethrows the failure wrapped in a LuaError.
 * sendTap dispatches a press and a release at one point directly on the calling thread.
 */
package app.bridge;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class ViewPositioner {
    private static final String decodedLabel;
    /**
     * This is the monitor that both the waiting caller and the main-thread runnable synchronize
     * on.
     */
    private static final Object lock = new Object();
    public static int divisor = 2;
    public static int counter = 1;
    public static int seedValue = 19;
    public static int expectedRemainder;

    public static int constantZero() {
        return 0;
    }

    public static int constantFortyTwo() {
        return 42;
    }

    static {
        char c = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e429);
        char c2 = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c);
        // (1 + 19) * 19 = 380 is even, which matches constantZero, so with the initial values this
        // branch is skipped.
        if ((counter + seedValue) * seedValue % divisor != constantZero()) {
            seedValue = 0;
            expectedRemainder = constantFortyTwo();
        }
        decodedLabel = StringDecoder.decodeInterned("", c, c2);
    }

    /**
     * Always returns the same lock object, which ties the runnable's synchronized block to the
     * caller's wait.
     */
    public static Object getMonitor() {
        if ((counter + seedValue) * seedValue % divisor != expectedRemainder) {
            seedValue = constantFortyTwo();
            expectedRemainder = 24;
        }
        return lock;
    }

    public static void dispatchTouchSequence(Object[] arrobject, float[] arrf, Vector vector, float[] arrf2) {
        final LuaWidget luaWidget = KonyUtils.resolveWidget(arrobject);
        // A one-slot array lets the main-thread runnable hand an exception back to the waiting
        // caller.
        final RuntimeException[] failure = new RuntimeException[1];
        try {
            // The caller holds the lock while posting, so the runnable cannot enter its block
            // until wait releases the monitor, and the notify cannot be lost.
            synchronized (lock) {
                final class DispatchRunnable implements Runnable {
                    @Override
                    public void run() {
                        synchronized (ViewPositioner.getMonitor()) {
                            try {
                                float f;
                                float f2;
                                View view = luaWidget.getWidget();
                                long l = SystemClock.uptimeMillis();
                                // Action 0 (ACTION_DOWN) at arrf, or at (0, 0) when arrf is null;
                                // its downTime l is reused for every later event.
                                MotionEvent motionEvent = MotionEvent.obtain(l, SystemClock.uptimeMillis(), 0, f2 = arrf != null ? arrf[0] : 0.0f, f = arrf != null ? arrf[1] : 0.0f, 0);
                                view.dispatchTouchEvent(motionEvent);
                                if (vector != null) {
                                    // Each table's list holds an x and a y Double, and the swipe
                                    // runs from the previous point to it, e.g. a start of (10, 10)
                                    // with waypoints (50, 10) and (50, 80) gives the swipes
                                    // 10,10→50,10→50,80.
                                    for (int i = 0; i < vector.size(); ++i) {
                                        LuaTable luaTable = (LuaTable) vector.get(i);
                                        Vector stack = luaTable.list;
                                        float f3 = ((Double)stack.get(0)).floatValue();
                                        float f4 = ((Double)stack.get(1)).floatValue();
                                        ScrollUtils.dispatchSwipeEvents(view, f2, f, f3, f4, 1, l);
                                        f2 = f3;
                                        f = f4;
                                    }
                                    // The final swipe to the end point happens only when waypoints
                                    // were given.
                                    if (arrf2 != null) {
                                        ScrollUtils.dispatchSwipeEvents(view, f2, f, arrf2[0], arrf2[1], 1, l);
                                    }
                                }
                                // Action 1 (ACTION_UP) at the end point; without arrf2 no release
                                // is dispatched.
                                if (arrf2 != null) {
                                    f2 = arrf2[0];
                                    f = arrf2[1];
                                    motionEvent = MotionEvent.obtain(l, SystemClock.uptimeMillis(), 1, f2, f, 0);
                                    view.dispatchTouchEvent(motionEvent);
                                }
                            } catch (RuntimeException e) {
                                failure[0] = e;
                            }
                            // Wakes the caller waiting in dispatchTouchSequence
                            ViewPositioner.getMonitor().notify();
                        }
                    }
                }
                KonyMain.runOnMainThread(new DispatchRunnable());
                // Blocks until the main thread has replayed the gesture
                lock.wait();
                // The rethrown exception is caught by the Exception handler below and turned into
                // a LuaError with code 200.
                if (failure[0] != null) {
                    throw failure[0];
                }
            }
        } catch (InterruptedException e) {
            // An interrupt is only printed and the method returns normally.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be67), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), e.toString());
        }
    }

    /**
     * Press and release share one downTime and one point, run on the calling thread, and take no
     * lock.
     */
    public static void sendTap(View view, float f, float f2) {
        long l = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(l, SystemClock.uptimeMillis(), 0, f, f2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(l, SystemClock.uptimeMillis(), 1, f, f2, 0));

        if ((counter + seedValue) * seedValue % divisor != expectedRemainder) {
            seedValue = 59;
            expectedRemainder = constantFortyTwo();
        }
    }

}
