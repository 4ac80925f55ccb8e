/*
 * A plain JUnit test that runs without Robolectric. Two listeners each remove themselves from
 * LifecycleDispatcher while it is dispatching onActivityResult. Both must still get exactly one
 * result, so a removal during iteration must neither skip the next listener nor throw.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solvavo.ffi.KonyActivityLifeCycleListener;

import org.junit.Test;

/** Lifecycle dispatch while a listener leaves, as a payment request's listener does on its result. */
public class LifecycleDispatcherTest {

    private static class LeavingListener extends KonyActivityLifeCycleListener {
        int results;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results++;
            // This removal happens inside the dispatch loop.
            LifecycleDispatcher.removeListener(this);
        }
    }

    @Test
    public void listenersThatLeaveOnTheirResultDoNotStopTheDispatch() {
        LeavingListener first = new LeavingListener();
        LeavingListener second = new LeavingListener();
        LifecycleDispatcher.addListener(first);
        LifecycleDispatcher.addListener(second);

        LifecycleDispatcher.dispatchActivityResult(1, -1, null);

        assertEquals(1, first.results);
        assertEquals(1, second.results);
    }
}
