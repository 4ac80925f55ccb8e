/*
 * Each test starts JRHMapp under Robolectric, runs one blocking helper on a thread of its own and
 * checks that the helper comes back within a bound and, where asked, with a LuaError. callOff
 * keeps the main looper idling while it waits, for calls that need main-thread work.
 * assertAnInterruptEndsTheWait never idles it and interrupts the caller instead.
 */
package app.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvavo.vm.LuaError;

import java.util.Vector;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The automation helpers that block their caller until other threads have done the work: each
 * call returns, also when the work fails or nothing comes.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWaitTest {

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    // Makes the call on another thread, as the VM thread does, runs the main looper meanwhile and
    // returns what the call threw; fails when the call still waits after five seconds.
    private static Throwable callOff(Runnable call) throws InterruptedException {
        // A one-element array so the lambda, which can only read effectively final locals, can
        // hand the throwable back.
        final Throwable[] thrown = new Throwable[1];
        Thread caller = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        // A daemon thread cannot keep the JVM running when a call never returns.
        caller.setDaemon(true);
        caller.start();
        long end = System.currentTimeMillis() + 5000;
        // Every 20 ms the main looper runs its queued work, so a call waiting on it can go on; a
        // call still alive after 5000 ms ends the loop.
        while (caller.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(20);
        }
        assertFalse("the call still waits", caller.isAlive());
        return thrown[0];
    }

    @Test
    public void waitForQueuedGivesUpAtItsTimeout() throws InterruptedException {
        TableKeys.pendingQueue.clear();
        // Starts true so the assertion below proves the call returned false rather than leaving
        // the default in place.
        final boolean[] queued = {true};
        assertTrue(callOff(() -> queued[0] = WidgetLoadWaiter.waitForQueued(200)) == null);
        assertFalse(queued[0]);
        assertFalse("the queue is still polled", helperStillRuns("QueueWaitThread"));
    }

    // Whether a helper thread of WidgetLoadWaiter of the given kind still runs a second after its call.
    private static boolean helperStillRuns(String kind) throws InterruptedException {
        // Waits a little over a second after the call returned, so a helper that stops on its own
        // has time to end.
        Thread.sleep(1200);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches the nested class by its binary name, for example
            // app.bridge.WidgetLoadWaiter$QueueWaitThread.
            if (thread.isAlive() && thread.getClass().getName().equals("app.bridge.WidgetLoadWaiter$" + kind)) {
                return true;
            }
        }
        return false;
    }

    private static FlexContainer shownBox() {
        FlexContainer box = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxPad"));
        Screens.show(box);
        return box;
    }

    @Test
    public void aSwipeWithAPointOfOneNumberFailsAndReturns() throws InterruptedException {
        FlexContainer box = shownBox();
        // A path of one point whose list holds the single number 10.0.
        Vector path = Screens.list(Screens.list(10.0)).list;
        Throwable thrown = callOff(() -> ViewPositioner.dispatchTouchSequence(new Object[]{box}, new float[]{5, 5}, path, new float[]{20, 20}));
        assertTrue(String.valueOf(thrown), thrown instanceof LuaError);
    }

    @Test
    public void aPathScrollWithAPointOfOneNumberFailsAndReturns() throws InterruptedException {
        FlexContainer box = shownBox();
        Vector path = Screens.list(Screens.list(10.0)).list;
        Throwable thrown = callOff(() -> ScrollUtils.smoothScrollPath(new Object[]{box}, new float[]{0, 0}, path, new float[]{0, 30}));
        assertTrue(String.valueOf(thrown), thrown instanceof LuaError);
    }

    // Makes the call on another thread, interrupts it while it waits and fails when it still waits.
    private static void assertAnInterruptEndsTheWait(Runnable call) throws InterruptedException {
        Thread caller = new Thread(call);
        caller.setDaemon(true);
        caller.start();
        // 700 ms lets the call reach its wait before the interrupt; it then has 3 s to return.
        caller.join(700);
        caller.interrupt();
        caller.join(3000);
        assertFalse("the call still waits", caller.isAlive());
    }

    @Test
    public void waitingForAHiddenWidgetEndsWhenInterrupted() throws InterruptedException {
        FlexContainer box = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxBox"));
        FlexContainer inner = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxInner"));
        // The box is never shown, so the inner widget stays hidden and only the interrupt can end
        // the wait.
        box.addChildren(new Object[]{box, inner});
        box.setTable("flxInner", inner);
        assertAnInterruptEndsTheWait(() -> KonyUtils.resolveWidget(new Object[]{box, "flxInner"}));
    }

    @Test
    public void waitingForAWidgetToLoadEndsWhenInterrupted() throws InterruptedException {
        FlexContainer box = shownBox();
        assertAnInterruptEndsTheWait(() -> WidgetLoadWaiter.waitUntilLoaded(new Object[]{box}));
    }

    @Test
    public void aGestureReplayOnAWidgetWithoutThatGestureFailsAndReturns() throws InterruptedException {
        FlexContainer box = shownBox();
        // The last argument, 3, names a gesture the box was not given.
        Throwable thrown = callOff(() -> WidgetBridge.updateWidgetState(new Object[]{box}, null, null, null, 3));
        assertTrue(String.valueOf(thrown), thrown instanceof LuaError);
    }

    @Test
    public void aWidgetSearchWithoutItsScriptFunctionAnswersNone() throws InterruptedException {
        final Object[][] found = new Object[1][];
        Throwable thrown = callOff(() -> found[0] = ViewBridge.invokeAndCollectWidgets("frmHome", "flxPad", null));
        assertTrue(String.valueOf(thrown), thrown == null);
        // The answer is an array whose first entry is null, not a null array.
        assertTrue(found[0] != null && found[0][0] == null);
    }
}
