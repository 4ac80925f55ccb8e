/*
 * Wraps a handle to a JavaScript callback, its name and line number, together with the handler of
 * the thread that created it, so Java code can call back into the script engine. Synchronous calls
 * go from execute or executeWithJSObject, which pick a JS object handle, through
 * executeWithCallback and executeJSAndRefresh to the native executeJS, and then may queue a widget
 * flush on the main thread. executeAsync posts execute onto the owning thread's handler, or the VM
 * thread's handler if there is none. On finalization the callback handle is passed to a
 * PersistentDisposer on that same owning thread.
 */
package com.solvavo.vm;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.worker.WorkerThread;
import com.solvavo.js.api.KonyJSObject;

import java.io.Serializable;

import app.bridge.HandlerWrapper;
import app.bridge.KonyLogger;
import app.bridge.LuaForm;
import app.bridge.PersistentDisposer;
import app.bridge.RingSeedGenerator;
import app.bridge.SplitMix64;
import app.bridge.StringDecoder;
import app.bridge.XorShiftRandom;
import app.bridge.Xoroshiro128Plus;

public class Function implements Serializable {
    public static final String TAG = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));

    public static int getZeroValue() {
        return 0;
    }

    public static int getTwoValue() {
        return 2;
    }

    public static int getSixtyNineValue() {
        return 69;
    }

    public static int getOneValue() {
        return 1;
    }

    private boolean skipMVCFlow;
    /**
     * Native handle of the JS callback; being transient, it is 0 after deserialization, like
     * threadHandler, which is then null.
     */
    public transient long jscallback;
    public String jscallbackName;
    /**
     * Together with jscallbackName, this is what equals compares; the handle itself is not
     * compared.
     */
    public int lineNum;
    public Object function = null;
    /**
     * Handler of the creating thread; executeAsync posts to it and finalize disposes the callback
     * on it.
     */
    public transient HandlerWrapper threadHandler;

    /**
     * Builds an instance with callback handle 0 and no owning handler, so later posts fall back to
     * the VM thread handler.
     */
    public Function() {
        this.jscallback = 0;
        this.jscallbackName = null;
        this.lineNum = 0;
        this.threadHandler = null;
        this.skipMVCFlow = false;
    }

    /**
     * Captures the calling thread's handler here, so the thread that builds the wrapper is the one
     * that later runs async calls and disposes the callback.
     */
    public Function(long jscallback, String jscallbackName, int lineNum) {
        this.threadHandler = null;
        this.skipMVCFlow = false;
        this.jscallback = jscallback;
        this.jscallbackName = jscallbackName;
        this.lineNum = lineNum;
        this.threadHandler = KonyMain.getCurrentThreadHandler();
    }

    /**
     * Two wrappers are equal when both name and line number match, even if their native handles
     * differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Function)) {
            return false;
        }
        Function toret = (Function) obj;
        // An instance with a null name is unequal to everything, including itself.
        if (this.jscallbackName == null) {
            return false;
        }
        // Opaque arithmetic; the result is never used.
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            getZeroValue();
        }
        return this.jscallbackName.equals(toret.jscallbackName) && this.lineNum == toret.lineNum;
    }

    /**
     * Chooses the JS object handle from the first argument: null or empty args, or a first
     * argument that is not a KonyJSObject, give 0; a KonyJSObject passes its own handle, and a
     * handle of 0 skips the call. Nested calls lock the same monitor again, which Java allows.
     */
    public synchronized Object[] execute(Object[] args) throws Exception {
        try {
            if (args == null || args.length <= 0) {
                return executeWithCallback(args, 0L);
            }
            if (!(args[0] instanceof KonyJSObject)) {
                return executeWithCallback(args, 0L);
            }
            KonyJSObject formWeakRef = (KonyJSObject) args[0];
            long formJSObject = formWeakRef.getJSObject();
            if (formJSObject != 0) {
                return executeWithCallback(args, formJSObject);
            }
        } catch (Exception exception) {
            // Worker threads report the failure and still rethrow it; other threads rethrow only
            // when KonyMain does not handle it, and otherwise return null.
            Thread currentThread = Thread.currentThread();
            if (currentThread instanceof WorkerThread) {

                ((WorkerThread) currentThread).reportException(exception);
                throw exception;

            } else if (!KonyMain.handleUncaughtJSException(currentThread, exception)) {
                throw exception;
            }
            return null;
        }
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            getZeroValue();
        }
        // A released JS object yields no result.
        return null;
    }

    /**
     * Queues execute with the same args on the owning thread and returns right away, so the caller
     * never sees the result or any exception.
     */
    public synchronized void executeAsync(final Object[] args) throws Exception {
        HandlerWrapper handlerWrapper;
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
        }
        // The default constructor and deserialization both leave threadHandler null; those
        // instances run on the VM thread.
        if ((handlerWrapper = this.threadHandler) == null) {

            handlerWrapper = KonyMain.getVMThreadHandler();
        }
        handlerWrapper.post(new Runnable() {
            public static int runnableFlagTwoValue = 2;
            public static int runnableFlagThreeValue = 3;
            public static int runnableFlagOneValue = 1;

            public static int getRunnableSeventyOneValue() {
                return 71;
            }

            public static int getRunnableZeroValue() {
                return 0;
            }

            @Override
            public void run() {
                try {
                    Function.this.execute(args);
                } catch (Exception exception) {

                    // A failure inside the posted call is logged at level 2 with its full stack
                    // trace instead of being thrown, because no caller is left to catch it.
                    KonyLogger konyLogger = KonyApplication.getKonyLoggerInstance();

                    int nextInt = Xoroshiro128Plus.seedInt() ^ 0x9384e49f;
                    char xorShiftRandomValue = (char) nextInt;

                    int ringSeed = XorShiftRandom.nextInt() ^ 0xc8e61b3f;
                    char hash = (char) ringSeed;

                    {
                        int check = ((runnableFlagThreeValue + runnableFlagOneValue) * runnableFlagThreeValue) % runnableFlagTwoValue;
                        if (check != getRunnableZeroValue()) {
                            runnableFlagThreeValue = getRunnableSeventyOneValue();
                            runnableFlagOneValue = 46;
                        }
                    }
                    konyLogger.log(2, StringDecoder.decode("", xorShiftRandomValue, hash, (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), Log.getStackTraceString(exception));
                }
            }
        });
    }

    /**
     * Calls the script engine with a callback handle, the arguments and a JS object handle (0 when
     * there is none).
     */
    public synchronized native Object[] executeJS(long callback, Object[] args, long jsObject) throws Exception;

    /**
     * The call to super.finalize comes first; the disposer is then posted only if the owning
     * handler still has a live Handler, so the native handle is released on its own thread.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            getZeroValue();
        }
        // Release the JS callback on the thread that owns it.
        if (this.threadHandler != null && this.threadHandler.hasHandler()) {

            this.threadHandler.post(new PersistentDisposer(this.jscallback));
        }
    }

    public long getJSCallback() {
        long callback = this.jscallback;
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            getZeroValue();
        }
        return callback;
    }

    @Override
    public String toString() {
        int nextInt = SplitMix64.nextSeedInt() ^ 0x1f68be24;
        char xorShiftRandomValue = (char) nextInt;

        int ringSeed = SplitMix64.nextSeedInt() ^ 0x1f68be89;
        char hash = (char) ringSeed;

        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
        }
        return StringDecoder.decodeInterned("", xorShiftRandomValue, hash);
    }

    /**
     * Works like execute, but takes the JS object explicitly: null gives handle 0, and a released
     * object (handle 0) falls through to return null without calling JS.
     */
    public synchronized Object[] executeWithJSObject(Object[] args, KonyJSObject formWeakRef) throws Exception {
        try {
            if (formWeakRef == null) {
                return executeWithCallback(args, 0L);
            }
            long formJSObject = formWeakRef.getJSObject();
            if (formJSObject != 0) {
                return executeWithCallback(args, formJSObject);
            }
        } catch (Exception exception) {
            Thread currentThread = Thread.currentThread();
            if (currentThread instanceof WorkerThread) {

                ((WorkerThread) currentThread).reportException(exception);
                throw exception;

            } else if (!KonyMain.handleUncaughtJSException(currentThread, exception)) {
                throw exception;
            }
            return null;
        }
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            getZeroValue();
        }
        return null;
    }

    /**
     * Returns false only when a wrapper exists but its Handler is gone; with no wrapper at all it
     * returns true, since calls then go to the VM thread.
     */
    public boolean isThreadHandlerAlive() {
        HandlerWrapper handlerWrapper = this.threadHandler;
        if (handlerWrapper != null && handlerWrapper.getHandler() == null) {
            {
                int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the JS result whether or not a refresh is queued; the refresh is posted to the main
     * thread and runs later, not before this method returns.
     */
    public synchronized Object[] executeJSAndRefresh(long callback, Object[] args, long jsObject) throws Exception {
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            getZeroValue();
        }
        Object[] executeJS = executeJS(callback, args, jsObject);
        if (KonyMain.isFlexAutoRefreshEnabled) {
            KonyMain.runOnMainThread(new Runnable() {
                public static int refreshFlagSeventyNine = 79;
                public static int refreshFlagUnset = 0;
                public static int refreshFlagOne = 1;

                public static int getRefreshSixValue() {
                    return 6;
                }

                public static int getRefreshTwoValue() {
                    return 2;
                }

                @Override
                public void run() {
                    // No current form, or a form without its inner form object, means nothing to
                    // flush.
                    if (LuaForm.getCurrentForm() == null || LuaForm.getCurrentForm().getForm() == null) {
                        return;
                    }

                    {
                        int check = ((refreshFlagSeventyNine + refreshFlagOne) * refreshFlagSeventyNine) % getRefreshTwoValue();
                        if (check != refreshFlagUnset) {
                            refreshFlagSeventyNine = 25;
                            refreshFlagUnset = getRefreshSixValue();
                        }
                    }
                    // Skip the refresh while a measure/layout pass is running.
                    if (LuaForm.getCurrentForm().getForm().bMeasureLayoutPassInProgress) {
                        return;
                    }
                    // Runs only when flex auto refresh is on, a current form exists and no layout
                    // pass is in progress.
                    LuaForm.flushPendingWidgets();
                }
            });
        }
        return executeJS;
    }

    /**
     * Uses the same fallback as executeAsync: the owning handler, or the VM thread handler if it
     * is null.
     */
    public HandlerWrapper getThreadHandler() {
        HandlerWrapper handlerWrapper = this.threadHandler;
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            getZeroValue();
        }
        return handlerWrapper == null ? KonyMain.getVMThreadHandler() : handlerWrapper;
    }

    public void setSkipMVCFlow(boolean skipMVCFlow) {
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            getZeroValue();
        }
        this.skipMVCFlow = skipMVCFlow;
    }

    /**
     * Always uses this wrapper's stored callback handle; only the JS object handle varies by
     * caller.
     */
    public synchronized Object[] executeWithCallback(Object[] args, long jsObject) throws Exception {
        long callbackId = this.jscallback;
        {
            int ignored = (((getSixtyNineValue() + getOneValue()) * getSixtyNineValue()) % getTwoValue());
            getZeroValue();
        }
        return executeJSAndRefresh(callbackId, args, jsObject);
    }
}
