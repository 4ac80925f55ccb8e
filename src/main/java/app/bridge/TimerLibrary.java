/*
 * Keeps a process-wide table of named timers that scripts control through execute, which routes a
 * method name to starting, stopping or re-targeting a timer. The methods that change the table are
 * static synchronized, so they run one at a time under the class lock around the shared timers
 * map. startTimer checks its arguments, refuses a key that is already registered, builds and
 * schedules a FunctionTimer, then stores it. stopTimer cancels and unregisters one key,
 * updateCallback swaps the function of a registered timer, and clearTimers cancels and empties the
 * whole table.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

import java.util.Hashtable;

/**
 * Script-facing timer library: starts, stops and re-targets named timers.
 */
public class TimerLibrary extends JSLibrary {
    private static final String FIRST_LABEL = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9));
    private static final String SECOND_LABEL = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
    private static final String THIRD_LABEL = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
    private static final String FOURTH_LABEL = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bede), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
    /**
     * Holds one entry per registered timer, keyed by the string the script supplied. Each
     * Hashtable call is synchronized on its own, but check-then-act steps such as containsKey
     * followed by put depend on the class lock that the static synchronized methods here hold.
     */
    public static Hashtable<String, FunctionTimer> timers = new Hashtable<String, FunctionTimer>();

    /**
     * Cancels and removes the timer registered under the given key, if any.
     *
     * @param modifiedarguments
     */
    public static synchronized void stopTimer(Object[] modifiedarguments) {
        // The argument array must hold at least the key. A null or empty array raises code 101
        // before index 0 is read.
        if (modifiedarguments == null || modifiedarguments.length < 1) {
            throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e427), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
        } else if (!((modifiedarguments[0]) instanceof String)) {
            // A key of any other type raises code 100. A null element also fails the instanceof
            // test and lands here.
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
        }
        String tKey = (String) modifiedarguments[0];
        // An unknown key is ignored without error, so stopping the same key a second time does
        // nothing.
        if (timers.containsKey(tKey)) {
            FunctionTimer lTimer = timers.get(tKey);
            // The timer is cancelled while this reference is still held, because after removal the
            // table no longer points to it and nothing here could cancel it later.
            lTimer.cancel();
            timers.remove(tKey);
            // The first log is written at level 1 and the second at level 0, with the stopped key
            // appended to its message.
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf109), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b60), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16b), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())) + tKey);
        }
    }

    /**
     * Initiates and starts a timer.
     *
     * @param modifiedarguments
     */
    public static synchronized void startTimer(Object[] modifiedarguments) {
        // Key, callback and delay are required, and an optional fourth element carries the repeat
        // flag. Fewer than three elements raises code 101.
        if (modifiedarguments == null || modifiedarguments.length < 3) {
            throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e472), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf181), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt())));
        } else if (!((modifiedarguments[0]) instanceof String)) {
            // The types are checked in the order key, callback, delay, and the first mismatch
            // raises code 100.
            throw new LuaError(100, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beca), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
        } else if (!((modifiedarguments[1]) instanceof Function)) {
            throw new LuaError(100, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beff), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
        } else if (!((modifiedarguments[2]) instanceof Double)) {
            // The delay must arrive as a boxed Double. An Integer or a Long fails this test even
            // when its value is valid.
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b20), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e498), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
        }
        // When only three arguments are given, the timer fires once.
        boolean tRepeat = false;
        if (modifiedarguments.length > 3) {
            if (!((modifiedarguments[3]) instanceof Boolean)) {
                // A fourth element that is present must be a Boolean. A null there is rejected
                // with code 100.
                throw new LuaError(100, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            }
            tRepeat = (Boolean) modifiedarguments[3];
        }

        String tKey = (String) modifiedarguments[0];
        Function tCallback = (Function) modifiedarguments[1];
        double tAfter = (Double) modifiedarguments[2];

        // A key that is already in use raises code 1201 with the key appended to the message, and
        // the running timer is left untouched. This constructor takes the message first and the
        // code second, the reverse of the calls above.
        if (timers.containsKey(tKey)) {
            throw new LuaError(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)) + tKey, 1201);
        }

        // The cast on the delay truncates toward zero. For example, an input of 1.5 gives 1500 ms
        // and 0.0004 gives 0 ms.
        FunctionTimer lTimer = new FunctionTimer();
        lTimer.key = tKey;
        lTimer.setCallback(tCallback);
        // delay is given in seconds, the timer works in milliseconds
        lTimer.delay = (long) (tAfter * 1000.0);
        lTimer.repeat = tRepeat;
        // This is logged before scheduling, so the isCancelled value it reports belongs to a timer
        // that has not been started yet.
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf168), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ce), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b04), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)) + tKey + StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e476), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)) + lTimer.delay + StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)) + FunctionTimer.isCancelled(lTimer) + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) + lTimer.repeat);
        // Scheduling comes before registration, so if schedule throws, no entry is left in the
        // table for a timer that never started.
        lTimer.schedule();
        timers.put(tKey, lTimer);
        // A level-1 log marks the end of a successful start.
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bece), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt())), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bff), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ac), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
    }

    /**
     * Update the callback if it has changed.
     *
     * @param modifiedarguments
     * @return
     */
    private static synchronized Object[] updateCallback(Object[] modifiedarguments) {
        // Both the key and the new callback are required. A missing argument is logged at level 2
        // before code 101 is raised.
        if (modifiedarguments == null || modifiedarguments.length < 2) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b79), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1c), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())));
            throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cf), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b52), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())));
        }
        if (!((modifiedarguments[0]) instanceof String)) {
            // Unlike startTimer, type mismatches here raise code 101 rather than 100.
            throw new LuaError(101, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e400), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be91), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
        } else if (!((modifiedarguments[1]) instanceof Function)) {
            throw new LuaError(101, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc2), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())));
        }
        String tKey = (String) modifiedarguments[0];
        // The key has passed the instanceof check, so it is non-null and Hashtable.get cannot
        // throw. An unknown key yields null.
        FunctionTimer lTimer = timers.get(tKey);
        if (lTimer != null) {
            // Only the callback is replaced. The delay, the repeat flag and the existing schedule
            // stay as they are, so the next firing calls the new function.
            lTimer.setCallback((Function) modifiedarguments[1]);
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf143), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)) + tKey);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d5), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));

            // The status is returned as a Double, the same boxed type that numeric script
            // arguments arrive as in startTimer. A value of 0 means the callback was updated.
            return new Object[]{0d};
        } else {
            // When no timer has this key, the call returns status 101 plus a message instead of
            // throwing, so the script receives the failure as a return value.
            return new Object[]{101d, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11d), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt()))};
        }
    }

    /**
     * Cancels and clears all timers.
     */
    public static synchronized void clearTimers() {
        // Every timer is cancelled first and the table is cleared only after the loop. Removing
        // entries during iteration over the values view would raise a
        // ConcurrentModificationException.
        for (FunctionTimer lTimer : timers.values()) {
            lTimer.cancel();
        }
        timers.clear();
    }

    /**
     * Dispatches a library call by method name to start, stop or update a timer.
     *
     * @param methodName
     * @param arguments
     * @return
     */
    @Override
    public Object[] execute(String methodName, Object[] arguments) {
        // The name is interned so the branches below can compare it by reference with ==.
        String methodnamelocal = methodName.intern();
        if (methodnamelocal == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf171), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf149), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e442), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())));
            // startTimer and stopTimer return nothing, so these branches fall through to the final
            // return of null. Only the update branch returns a status array.
            startTimer(arguments);
        } else if (methodnamelocal == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be84), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing()))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e425), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e446), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            stopTimer(arguments);
        } else if (methodnamelocal == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4aa), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf151), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ae), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf185), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
            return updateCallback(arguments);
        }
        // An unrecognised method name returns null without raising an error.
        return null;
    }

    /**
     * This method returns the name of the library.
     */
    @Override
    public String getNameSpace() {
        // The namespace string is decoded again on every call rather than cached.
        return StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b43), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    }
}
