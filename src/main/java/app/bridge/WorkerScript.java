/*
 * Represents a worker script to the JavaScript VM and holds a persistent VM handle and a Handler
 * on the creating thread's looper. The constructor either starts a WorkerThread for a valid script
 * name or reports an error to the error listeners. postMessage sends data into the worker, while
 * fireMessage and fireError run the registered callbacks on the handler's thread. Errors are also
 * passed on to the parent worker script. terminate stops the thread, and dispose frees the VM
 * handle on the handler thread.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvavo.android.KonyMain;
import com.solvavo.api.worker.WorkerThread;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Vector;

public class WorkerScript extends KonyJSObject implements WorkerChannel {
    private Handler handler;
    /**
     * Stays null when the script name is invalid and becomes null again after terminate, and
     * postMessage and terminate check for that.
     */
    public WorkerThread workerThread = null;
    public WorkerScript parentScript = null;
    public String scriptName = null;
    public Vector<Function> messageListeners = new Vector();
    public Vector<Function> errorListeners = new Vector();

    public WorkerScript(Object[] args, long vmHandle) {
        // Listener callbacks posted through this handler run on the thread that constructed the
        // script, which must have a looper.
        this.handler = new MessageHandler(Looper.myLooper());
        // Keeps the persistent handle that dispose later frees and resets to 0.
        this.ѕѕ0455045504550455ѕѕ = KonyJSVM.createPersistent(vmHandle);
        this.scriptName = (String) args[0];
        // A script created from inside a worker records that worker as its parent, so its errors
        // also reach the parent.
        Thread current = Thread.currentThread();
        boolean inWorker = current instanceof WorkerThread;
        if (inWorker) {
            this.parentScript = ((WorkerThread) current).getWorker();
        }

        if (!this.isValidScript(this.scriptName)) {
            // Posted rather than fired at once, so listeners added right after construction on the
            // same thread still receive the error.
            Runnable task = new Runnable() {
                public void run() {
                    LuaTable table = new LuaTable(0, 1);
                    table.setTable("message", "WorkerThread: InvalidParameter. WorkerThread script not found");
                    WorkerScript.this.fireError(table);
                }
            };
            this.handler.post(task);
        } else {
            this.workerThread = new WorkerThread(this);
            // Registers the new thread as a child of the enclosing worker thread.
            if (inWorker) {
                ((WorkerThread) current).addChild(this.workerThread);
            }

            this.workerThread.start();
        }
    }

    /**
     * A null or blank name is rejected. A name ending in ".js" is accepted without a lookup, for
     * example "a.js" gives true, and any other name depends on LuaRuntime.scriptExists.
     */
    private boolean isValidScript(String name) {
        if (name != null && name.trim().length() != 0) {
            return name.endsWith(".js") ? true : LuaRuntime.scriptExists(name);
        } else {
            return false;
        }
    }

    /**
     * Types other than "message" and "error" are ignored; adding the same listener twice stores it
     * twice.
     */
    public void addEventListener(String type, Function listener) {
        Vector<Function> listeners;
        if (type.equals("message")) {
            listeners = this.messageListeners;
        } else {
            if (!type.equals("error")) {
                return;
            }
            listeners = this.errorListeners;
        }
        listeners.add(listener);
    }

    public void close() {
    }

    public boolean importScripts(Object[] scripts) {
        return false;
    }

    /**
     * Does nothing if no worker thread was started or after terminate.
     */
    public void postMessage(Object data) {
        if (this.workerThread != null) {
            this.workerThread.postMessageToWoker(data);
        }
    }

    /**
     * Removes only the first equal entry, so a listener added twice needs two calls; unknown types
     * do nothing.
     */
    public void removeEventListener(String type, Function listener) {
        Vector<Function> listeners;
        if (type.equals("message")) {
            listeners = this.messageListeners;
        } else if (type.equals("error")) {
            listeners = this.errorListeners;
        } else {
            listeners = null;
        }
        if (listeners != null && listeners.size() > 0) {
            int size = listeners.size();
            for (int i = 0; i < size; ++i) {
                if (listener.equals(listeners.get(i))) {
                    listeners.remove(i);
                    return;
                }
            }
        }
    }

    public void setTable(Object key, Object value) {
        super.setTable(key, value);
    }

    /**
     * Clearing the field makes a repeat terminate or a later postMessage a no-op.
     */
    public void terminate() {
        if (this.workerThread != null) {
            this.workerThread.terminate();
            this.workerThread = null;
        }

    }

    /**
     * Returns the value just assigned.
     */
    public static long setNativeHandle(WorkerScript script, long handle) {
        return script.ѕѕ0455045504550455ѕѕ = handle;
    }

    public static long getNativeHandle(WorkerScript script) {
        return script.ѕѕ0455045504550455ѕѕ;
    }

    public static Handler getHandler(WorkerScript script) {
        return script.handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The handle is freed on the handler's thread, after callbacks already posted there have run;
     * with no handler nothing is freed.
     */
    public void dispose() {
        if (this.handler != null) {
            Runnable task = new Runnable() {
                public void run() {
                    KonyJSVM.disposePersistent(WorkerScript.getNativeHandle(WorkerScript.this));
                    WorkerScript.setNativeHandle(WorkerScript.this, 0L);
                }
            };
            this.handler.post(task);
        }

    }

    /**
     * Each listener is called with the error table as its only argument.
     */
    public void fireError(LuaTable error) {
        final LuaTable payload = error;
        Runnable task = new Runnable() {
            public void run() {
                // The snapshot keeps listeners added or removed during a callback from affecting
                // this pass.
                Object[] snapshot = WorkerScript.this.errorListeners.toArray();

                for (int i = 0; i < snapshot.length; ++i) {
                    Function listener = (Function) snapshot[i];

                    try {
                        listener.executeWithJSObject(new Object[]{payload}, WorkerScript.this);
                    } catch (Exception e) {
                        // A LuaError is passed on unchanged, and other exceptions are wrapped in a
                        // LuaError with code 605. Either way the remaining listeners in this pass
                        // are skipped.
                        if (e instanceof LuaError) {
                            throw (LuaError) e;
                        }

                        throw new LuaError("Error in JavaScript callback invocation at " + e.getMessage(), 605);
                    }
                }

            }
        };
        this.handler.post(task);
        // Walks up the chain: an error in a grandchild fires on the grandchild, its parent and the
        // root, each on its own handler.
        if (this.parentScript != null) {
            this.parentScript.fireError(payload);
        }

    }

    /**
     * Null data is dropped without calling any listener.
     */
    public void fireMessage(Object data) {
        if (data != null) {
            final Object payload = data;
            Runnable task = new Runnable() {
                public void run() {
                    // Listeners receive a table whose "data" entry holds the posted object.
                    LuaTable table = new LuaTable(0, 1);
                    table.setTable("data", payload);
                    Object[] snapshot = WorkerScript.this.messageListeners.toArray();

                    for (int i = 0; i < snapshot.length; ++i) {
                        Function listener = (Function) snapshot[i];

                        try {
                            listener.executeWithJSObject(new Object[]{table}, WorkerScript.this);
                        } catch (Exception e) {
                            if (e instanceof LuaError) {
                                throw (LuaError) e;
                            }

                            throw new LuaError("Error in JavaScript callback invocation at " + e.getMessage(), 605);
                        }
                    }

                }
            };
            this.handler.post(task);
        }

    }

    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            // Codes 1 and 7 are passed to the VM, code 6 removes pending code-1 messages carrying
            // the same object, and all other codes are ignored.
            if (msg.what != 1 && msg.what != 7) {
                if (msg.what == 6) {
                    WorkerScript.getHandler(WorkerScript.this).removeMessages(1, msg.obj);
                }
            } else {
                KonyMain.getVM().ѿѿ047Fѿѿ047F047F047F(msg);
            }

        }
    }
}
