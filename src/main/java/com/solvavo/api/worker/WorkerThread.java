/*
 * Runs one worker's message loop. The constructor puts each instance in a static registry. Page
 * messages are posted onto this thread's looper and handed to the listeners added for "message",
 * and what the worker posts goes straight to WorkerScript.fireMessage. terminate stops the
 * children first, then quits the looper and leaves the registry.
 */
package com.solvavo.api.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Vector;

import app.bridge.WorkerChannel;
import app.bridge.WorkerScript;

/**
 * The thread of one worker: messages from the page reach the worker's "message" listeners here,
 * and what the worker posts or throws goes to its WorkerScript. No script runs in it, since the JS
 * engine is not part of this build.
 */
public class WorkerThread extends HandlerThread implements WorkerChannel {
    /**
     * Shared by all instances; an instance is added on construction, before it is started, and
     * removed only in terminate.
     */
    private static final Vector<WorkerThread> workerThreads = new Vector<WorkerThread>();

    private final WorkerScript worker;
    private final Vector<WorkerThread> children = new Vector<WorkerThread>();
    private final Vector<Function> messageListeners = new Vector<Function>();

    public WorkerThread(WorkerScript worker) {
        super(worker.scriptName);
        this.worker = worker;
        workerThreads.add(this);
    }

    public static void terminateAllWorkerThreads() {
        // A copy, since each terminate removes its thread from workerThreads while this loop runs.
        for (WorkerThread thread : new ArrayList<WorkerThread>(workerThreads)) {
            thread.terminate();
        }
    }

    public WorkerScript getWorker() {
        return worker;
    }

    public void addChild(WorkerThread child) {
        children.add(child);
    }

    public void reportException(Exception exception) {
        // A null exception message is stored as nil, which leaves the table empty rather than
        // holding a "message" key.
        LuaTable table = new LuaTable(0, 1);
        table.setTable("message", exception.getMessage());
        worker.fireError(table);
    }

    public void postMessageToWoker(final Object data) {
        // getLooper returns null until start() has run, so the thread must be started before the
        // page posts to it.
        new Handler(getLooper()).post(new Runnable() {
            public void run() {
                LuaTable table = new LuaTable(0, 1);
                table.setTable("data", data);
                // Iterates a copy so a listener that adds or removes listeners during dispatch
                // changes only later messages.
                for (Function listener : new ArrayList<Function>(messageListeners)) {
                    try {
                        listener.execute(new Object[]{table});
                    } catch (Exception e) {
                        // Function.execute has reported it through reportException.
                    }
                }
            }
        });
    }

    public boolean importScripts(Object[] params) {
        return false;
    }

    public void postMessage(Object data) {
        worker.fireMessage(data);
    }

    public void addEventListener(String type, Function function) {
        if (type.equals("message")) {
            messageListeners.add(function);
        }
    }

    public void removeEventListener(String type, Function function) {
        // Removes one matching listener whatever the type; a listener added twice needs two calls.
        messageListeners.remove(function);
    }

    public void close() {
        terminate();
    }

    public void terminate() {
        for (WorkerThread child : new ArrayList<WorkerThread>(children)) {
            child.terminate();
        }
        // quit drops messages still queued, so posts not yet dispatched never reach the listeners.
        quit();
        workerThreads.remove(this);
    }
}
