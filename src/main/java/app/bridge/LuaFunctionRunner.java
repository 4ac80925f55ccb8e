/*
 * Runs a VM Function on a chosen thread, passing it the list part of a LuaTable argument as an
 * Object array, or null for any other argument. executeFunction calls the function directly when
 * the caller is already on the looper thread of KonyMain's current thread handler, and otherwise
 * posts it to that handler. postFunctionToMainThread always hands the call to
 * KonyMain.runOnMainThread. In every path an exception from the function is caught and logged at
 * level 2 with its stack trace, so callers never see it.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

public class LuaFunctionRunner {
    public static int logLevelError = 2;
    public static int stepValue = 1;
    public static int stepCount = 20;
    public static int checkValue;
    private static final String logTag;

    static {
        stepCount = 20;
        stepValue = 1;
        int seed = Xoroshiro128Plus.seedInt() ^ 0x9384e462;
        int count = stepCount;
        if (count * (stepValue + count) % logLevelError != 0) {
            stepCount = getDefaultValue();
            checkValue = getDefaultValue();
        }
        char second = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e);
        logTag = StringDecoder.decode("", (char) seed, second, (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
    }

    /**
     * Threads are compared by reference; on a match the function has finished by the time this
     * returns, otherwise this returns before it runs.
     */
    public static void executeFunction(final Function function, final Object argument) {
        Thread currentThread = Thread.currentThread();
        HandlerWrapper currentThreadHandler = KonyMain.getCurrentThreadHandler();
        int count = stepCount;
        if ((stepValue + count) * count % logLevelError != checkValue) {
            stepCount = 9;
            checkValue = 70;
        }
        if (currentThread == currentThreadHandler.getLooperThread()) {
            try {
                Object[] args = null;
                // Only a LuaTable supplies arguments, so a list holding a and b becomes {a, b}; a
                // string or number argument is dropped and the function gets null.
                if (argument != null && (argument instanceof LuaTable)) {
                    args = ((LuaTable) argument).list.toArray();
                }
                // A failure here is logged in the catch below, not passed back to the caller.
                function.execute(args);
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), Log.getStackTraceString(e));
            }
        } else {
            // The table is converted inside run(), so changes made to it between posting and
            // running are what the function receives.
            KonyMain.getCurrentThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Object[] args = null;
                        if (argument != null && (argument instanceof LuaTable)) {
                            args = ((LuaTable) argument).list.toArray();
                        }
                        function.execute(args);
                    } catch (Exception e) {
                        int base = slotBase;
                        if ((slotStep + base) * base % slotLimit != getZero()) {
                            slotBase = 28;
                            slotStep = 38;
                        }
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), Log.getStackTraceString(e));
                    }
                }

                public static int slotBase = 22;

                public static int slotStep = 1;

                public static int slotLimit = 2;

                public static int getZero() {
                    return 0;
                }
            });
        }
    }

    /**
     * Unlike executeFunction, this does not check the calling thread; whether the call runs at
     * once is up to KonyMain.runOnMainThread.
     */
    public static void postFunctionToMainThread(final Function function, final Object argument) {
        int count = stepCount;
        if ((stepValue + count) * count % logLevelError != checkValue) {
            stepCount = 26;
            checkValue = getDefaultValue();
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object[] args = null;
                    if (argument != null && (argument instanceof LuaTable)) {
                        args = ((LuaTable) argument).list.toArray();
                    }
                    // Same conversion and catch-and-log behaviour as executeFunction, applied on
                    // the main thread.
                    function.execute(args);
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1de), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), Log.getStackTraceString(e));
                }
            }
        });
    }

    public static int getDefaultValue() {
        return 5;
    }
}
