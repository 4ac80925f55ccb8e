/*
 * Builds a worker the way script code would and checks that a table posted from the worker thread
 * reaches a page-side listener unchanged. The library entry's createInstance returns a
 * WorkerScript that holds the given handle, 7, and owns a workerThread. A "message" listener is
 * registered before the post. Delivery goes through the main looper, so the test idles that looper
 * before it reads what the listener captured.
 */
package com.solvavo.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridge.KonyApiLibrary;
import app.bridge.WorkerScript;

/**
 * The VM makes a worker through KonyApiLibrary's table entry for "worker" (createInstance); a table
 * the worker posts reaches the page's "message" callback, which the VM runs through
 * Function.executeJS.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerLibraryTest {

    @Test
    public void postedTableReachesMessageCallback() throws Exception {
        // A one-slot array lets the anonymous callback hand its arguments back to the test. A
        // captured local could not be reassigned from inside the callback.
        final Object[][] received = new Object[1][];
        Function onMessage = new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                received[0] = args;
                return null;
            }
        };

        KonyApiLibrary library = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.workerName);
        WorkerScript worker = (WorkerScript) library.createInstance(new Object[]{"worker.js"}, 7L);
        assertEquals(7L, worker.getJSObject());
        assertNotNull(worker.workerThread);

        worker.addEventListener("message", onMessage);
        LuaTable data = new LuaTable();
        data.setTable("count", 3.0);
        worker.workerThread.postMessage(data);
        // Runs the delivery queued on the main looper. Without this, received[0] would still be
        // null at the check below.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(received[0]);
        LuaTable event = (LuaTable) received[0][0];
        // assertSame shows that the event's "data" entry is the posted table itself, not a copy.
        assertSame(data, event.getTable("data"));
        assertEquals(3.0, ((LuaTable) event.getTable("data")).getTable("count"));
        worker.terminate();
    }
}
