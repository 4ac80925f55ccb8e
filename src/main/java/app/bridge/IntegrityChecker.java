/*
 * Checks at run time whether the installed package is marked debuggable, and ends the app when it
 * is: it reads the package's own ApplicationInfo flags, finishes the current KonyMain activity,
 * invokes a static method found by reflection with the application context, and calls System.exit.
 * The other public entry points end the process or call KonyApplication.update unless the
 * debuggable field is true, in which case they only print a message. All methods share four static
 * ints (state, offset, divisor, expected), which they turn into a remainder, compare and sometimes
 * reassign, often from static methods called by reflection. Class names, method names and printed
 * text are built at run time by StringDecoder from chars XORed with generator outputs. Causes of
 * reflective failures are unwrapped from InvocationTargetException and rethrown unchecked through
 * sneakyThrow.
 */
package app.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Holds only static members, so callers never need an instance. The first use of any member runs
 * the static initializer below before anything else.
 */
public class IntegrityChecker {

    /**
     * Assigned once, to false, in the static initializer. Every method unboxes it, so it must be
     * set before use, and class initialization guarantees that before any method body runs.
     */
    public static final Boolean debuggable;
    // Opaque-predicate values: (state + offset) * state % divisor normally equals expected
    public static int state, offset, divisor, expected;

    static {
        // Any throwable in this block, including causes unwrapped from reflective calls, makes
        // class initialization fail. The first use of the class then gets that error or an
        // ExceptionInInitializerError, and later uses get NoClassDefFoundError.
        try {
            // With state 55 and offset 1 the product is 55 * 56 = 3080, and 3080 % 2 is 0. That
            // matches expected, which still holds its default of 0 at this point.
            state = 55;
            divisor = 2;
            offset = 1;
            // state * (state + 1) multiplies two consecutive integers, so the product is even.
            // With divisor 2 the remainder is 0 for every int state, even after overflow, because
            // wrapping modulo 2^32 keeps the parity.
            if (state * (state + offset) % divisor != 0) {
                state = 74;
                expected = 22;
            }
            // This check compares against expected rather than 0. It holds while expected is still
            // 0, as it is on this first pass.
            if ((offset + state) * state % divisor != expected) {
                // Java evaluates these char arguments left to right, so the generator calls run in
                // the written order. Reordering the arguments changes the sequence of generator
                // calls.
                Method stateMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3c),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)))
                        .getMethod(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc7),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
                try {
                    // The cast unboxes the returned Integer. A null return throws
                    // NullPointerException and a non-Integer return throws ClassCastException;
                    // either one fails class initialization through the outer catch.
                    state = (Integer) stateMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    // Method.invoke wraps whatever the target throws in InvocationTargetException.
                    // Rethrowing getCause surfaces the original throwable instead of the wrapper;
                    // every reflective call in this class follows the same pattern.
                    throw e.getCause();
                }
                Method expectedMethod = Class.forName(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e440),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8c),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)))
                        .getMethod(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b4),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a5),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            // stateBefore is read before the reflective call and stateNow after it, so a call that
            // changed state would make the two differ. sum uses the earlier value, while the
            // checks below use the later one.
            int stateBefore = state;
            Method addendMethod = Class.forName(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)))
                    .getMethod(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba0),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb8),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            int addend;
            try {
                addend = (Integer) addendMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Whether the product check below branches depends on the parity of addend. With state
            // 55, an odd addend such as 1 gives sum 56 and product 3080, remainder 0. An even
            // addend gives an odd product and a nonzero remainder.
            int sum = stateBefore + addend;
            int stateNow = state;
            if ((offset + stateNow) * stateNow % divisor != expected) {
                Method stateMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)))
                        .getMethod(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf151),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e483),
                        (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())));
                try {
                    state = (Integer) stateMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                expected = 97;
            }
            // int multiplication may wrap. The remainder keeps the product's parity but is -1 for
            // a negative odd product, which still differs from an expected of 0.
            int product = sum * state;
            if (product % divisor != expected) {
                Method stateMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be70),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)))
                        .getMethod(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3a),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9),
                        (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())));
                try {
                    state = (Integer) stateMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be33),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)))
                        .getMethod(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            // Reached only after every check and reflective call has finished. As a final field it
            // must be definitely assigned on this path, and the catch path leaves only by
            // throwing.
            debuggable = false;
        } catch (Throwable t) {
            // sneakyThrow never returns. The throw keyword only tells the compiler that the block
            // cannot complete normally.
            throw sneakyThrow(t);
        }
    }

    /**
     * Closes every task that ActivityManager.getAppTasks lists for this app by calling
     * finishAndRemoveTask on each one. It does nothing below API level 21 or when context is null,
     * and it declares throws Throwable so reflective causes reach the caller.
     */
    private static void finishAppTasks(Context context) throws Throwable {
        // Build.VERSION.SDK is a String, so it is parsed before the comparison. AppTask and
        // getAppTasks exist from API level 21, which this guard requires.
        if (Integer.parseInt(Build.VERSION.SDK) >= 21 && context != null) {
            Method managerMethod = Class.forName(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16f),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)))
                    .getMethod(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ff),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            Object manager;
            try {
                // Invoked with context as the receiver, so the reflected method must be callable
                // on context's class. Its result is then cast to PackageManager, and any other
                // type throws ClassCastException.
                manager = managerMethod.invoke(context);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            PackageManager packageManager = (PackageManager) manager;
            // getSystemService returns null for an unsupported service name. The cast keeps the
            // null, and the getAppTasks call on it then throws NullPointerException.
            List<ActivityManager.AppTask> appTasks = ((ActivityManager) context.getSystemService(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee5),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)))).getAppTasks();
            int currentState = state;
            // The product is computed before divisorMethod is called. It is divided by that call's
            // result rather than by the divisor field, and a zero result makes % throw
            // ArithmeticException.
            int product = currentState * (offset + currentState);
            Method divisorMethod = Class.forName(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e475),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)))
                    .getMethod(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf172),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));
            int dynamicDivisor;
            try {
                dynamicDivisor = (Integer) divisorMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // This check compares with 0, not expected. When it fails, state becomes 41 and
            // expected comes from another reflected call.
            if (product % dynamicDivisor != 0) {
                state = 41;
                Method expectedMethod = Class.forName(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea8),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)))
                        .getMethod(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bd),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486),
                        (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            // finishAndRemoveTask runs before the per-task check, so each task is closed whichever
            // way the check goes. An exception in the loop stops it and leaves the remaining tasks
            // open.
            for (ActivityManager.AppTask task : appTasks) {
                task.finishAndRemoveTask();
                int taskState = state;
                int taskOffset = offset;
                int taskDivisor = divisor;
                // remainder and the inner condition evaluate the same expression on the same
                // locals, so the inner if holds whenever the outer one does. After it, state 63
                // and expected 26 are set, replacing 97 and 67 if those were set.
                int remainder = (taskState + taskOffset) * taskState % taskDivisor;
                int taskExpected = expected;
                if (remainder != taskExpected) {
                    if ((taskState + taskOffset) * taskState % taskDivisor != taskExpected) {
                        if (taskState * (taskOffset + taskState) % taskDivisor != 0) {
                            state = 97;
                            expected = 67;
                        }
                        state = 63;
                        expected = 26;
                    }
                    Method stateMethod = Class.forName(StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cb),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17c),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)))
                            .getMethod(StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d5),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
                    try {
                        state = (Integer) stateMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    // After state comes from the reflected call, expected is fixed at 8. Later
                    // iterations therefore compare their remainder, 0 or ±1 with divisor 2,
                    // against 8.
                    expected = 8;
                }
            }
        }
    }

    /**
     * Ends the app when the installed package carries FLAG_DEBUGGABLE and the debuggable field is
     * false. It returns without acting when the context is null, when the PackageManager or
     * PackageInfo cannot be obtained, or when the flag is clear.
     */
    public static void enforceNotDebuggable() {
        try {
            // Unboxing a null Boolean would throw NullPointerException. The static initializer has
            // always assigned debuggable before this method can run.
            Boolean debugBuild = debuggable;
            if (debugBuild) {
                PrintStream out = System.out;
                char first = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee2);
                out.println(StringDecoder.decodeInterned("", first,
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
            }
            Context appContext = KonyApplication.getAppContext();
            // This is a bit mask: a nonzero result of flags & mask means the bit is set, whatever
            // other flags are present.
            int flagDebugOnly = ApplicationInfo.FLAG_DEBUGGABLE;

            int currentState = state;
            int currentOffset = offset;
            // sum and currentState are read before the first if. If that branch sets expected to
            // 32, the second check still uses the old remainder, which is 0 or ±1 with divisor 2,
            // so the second branch then runs too.
            int sum = currentState + currentOffset;
            int currentDivisor = divisor;
            if ((currentOffset + currentState) * currentState % currentDivisor != expected) {
                state = 44;
                expected = 32;
            }
            if (sum * currentState % currentDivisor != expected) {
                Method stateMethod = Class.forName(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef7),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ae),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)))
                        .getMethod(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48e),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
                try {
                    state = (Integer) stateMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                expected = 33;
            }

            // A null application context skips everything below, and the method returns without
            // acting.
            if (appContext != null) {
                Method managerMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b37),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)))
                        .getMethod(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18a),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb6),
                        (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())));
                Object manager;
                try {
                    // The inner try unwraps the InvocationTargetException. The outer try turns any
                    // Exception, including an unwrapped cause, into a quiet return, while an Error
                    // cause still reaches the outer Throwable handler.
                    try {
                        manager = managerMethod.invoke(appContext);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                } catch (Exception e) {
                    return;
                }
                PackageManager packageManager = (PackageManager) manager;
                PackageInfo packageInfo;
                try {
                    // Flags 0 requests no optional PackageInfo fields. NameNotFoundException, or
                    // any other Exception from the lookup, ends the method without acting.
                    packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                } catch (Exception e) {
                    return;
                }
                int stateNow = state;
                if ((offset + stateNow) * stateNow % divisor != expected) {
                    Method stateMethod = Class.forName(StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf196),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)))
                            .getMethod(StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b17),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
                    try {
                        state = (Integer) stateMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    expected = 99;
                }
                try {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // A null applicationInfo counts as not debuggable, so the method returns
                    // without acting.
                    boolean isDebuggable = applicationInfo != null && (applicationInfo.flags & flagDebugOnly) != 0;
                    if (!isDebuggable) {
                        return;
                    }
                    // debugBuild is false as set in the static initializer, so a debuggable
                    // install reaches this finish call and the termination below.
                    if (!debugBuild) {
                        KonyMain currentActivity = KonyMain.getActivityContext();
                        if (currentActivity != null) {
                            // finish only asks the activity to close. The process keeps running
                            // until the reflective call and System.exit below.
                            currentActivity.finish();
                        }
                    }
                } catch (Exception e) {
                    return;
                }
                if (!debugBuild) {
                    Method killMethod = Class.forName(StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7c),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ab),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)))
                            .getDeclaredMethod(StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1b),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3f),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                            Class.forName(StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d6),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bece),
                            (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing()))));
                    // An Exception from the reflective call, including an unwrapped cause, is
                    // swallowed and skips System.exit. The method then returns with the process
                    // still alive.
                    try {
                        try {
                            killMethod.invoke(null, appContext);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        // Exit status 12 sets this path apart from 11 in exitIfReleased and 13 in
                        // terminateAppProcess.
                        System.exit(12);
                    } catch (Exception e) {
                        // ignored
                    }
                    return;
                }
                // The shared remainder is compared with a value from a reflected static method. A
                // mismatch sets state to 46 and expected to 68 before the message is printed.
                int lastState = state;
                int remainder = (offset + lastState) * lastState % divisor;
                Method checkMethod = Class.forName(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42e),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf152),
                        (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing())))
                        .getMethod(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf110),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)));
                int checkValue;
                try {
                    checkValue = (Integer) checkMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (remainder != checkValue) {
                    state = 46;
                    expected = 68;
                }
                // Only printing is guarded here. A failure while building or writing the message
                // is ignored, and the method ends normally.
                try {
                    System.out.println(StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6c),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
                } catch (Exception e) {
                    // ignored
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Ends the app without reading any package flag. Unless debuggable is true, it finishes the
     * current activity if one exists, invokes the reflected static method with the application
     * context, and exits with status 13; reflective failures propagate unchecked and skip the
     * exit.
     */
    public static void terminateAppProcess() {
        try {
            Boolean debugBuild = debuggable;
            int currentState = state;
            // With divisor 2 and expected 0 this remainder is 0 for any state. The branch runs
            // only after some method has moved expected away from 0.
            if ((offset + currentState) * currentState % divisor != expected) {
                state = 34;
                Method expectedMethod = Class.forName(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e435),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9b),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)))
                        .getMethod(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b26),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            // When debuggable is true, only a message is printed, and the method returns before
            // any activity or the process is touched.
            if (debugBuild) {
                System.out.println(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                return;
            }
            KonyMain currentActivity = KonyMain.getActivityContext();
            if (currentActivity != null) {
                int stateBefore = state;
                Method addendMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be67),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)))
                        .getMethod(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf150),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b98),
                        (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())));
                int addend;
                try {
                    addend = (Integer) addendMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // state is read twice: once before addendMethod is called, as stateBefore, and
                // once after. A zero from divisorMethod below makes the % throw
                // ArithmeticException.
                int product = (stateBefore + addend) * state;
                Method divisorMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)))
                        .getMethod(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ce),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
                int dynamicDivisor;
                try {
                    dynamicDivisor = (Integer) divisorMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                int remainder = product % dynamicDivisor;
                Method checkMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba4),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)))
                        .getMethod(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c3),
                        (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())));
                int checkValue;
                try {
                    checkValue = (Integer) checkMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // On a mismatch, both state and expected come from reflected calls. The activity
                // is finished afterwards either way.
                if (remainder != checkValue) {
                    Method stateMethod = Class.forName(StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7f),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)))
                            .getMethod(StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4eb),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ca),
                            (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())));
                    try {
                        state = (Integer) stateMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3b),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)))
                            .getMethod(StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4f),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
                    try {
                        expected = (Integer) expectedMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                // Runs whether or not the check above matched, but only when an activity exists.
                currentActivity.finish();
            }
            // appContext is passed to the reflected method without a null check, unlike in
            // enforceNotDebuggable.
            Context appContext = KonyApplication.getAppContext();

            // getDeclaredMethod finds a method declared directly in the first class that takes one
            // parameter of the class from the last lookup. Invoking it with a null receiver
            // requires it to be static.
            Method killMethod = Class.forName(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be52),
                    (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt())))
                    .getDeclaredMethod(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be11),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b34),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
                    Class.forName(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e447),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b70),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))));
            try {
                killMethod.invoke(null, appContext);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Reached only if the reflective call returns normally. A thrown cause goes to
            // sneakyThrow instead, and the process keeps running.
            System.exit(13);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Prints one short message when debuggable is true. Otherwise it does nothing beyond
     * triggering class initialization.
     */
    public static void printLifecycleMessage() {
        try {
            if (debuggable) {
                PrintStream out = System.out;
                // first and seed are taken before the check, so any generator calls inside the
                // branch come after them. The last char is derived from seed only at the println.
                char first = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13c);
                int seed = RingSeedGenerator.warmUpRing();
                int currentState = state;
                if (currentState * (offset + currentState) % divisor != 0) {
                    state = 56;
                    Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf140),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)))
                            .getMethod(StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be59),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fc),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
                    try {
                        expected = (Integer) expectedMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                out.println(StringDecoder.decodeInterned("", first, (char) (seed ^ 0x49faf101)));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Declares throws Throwable and has no sneakyThrow wrapper, so unwrapped causes from
     * reflective calls reach the caller as thrown, checked ones included.
     */
    public static void updateIfReleased() throws Throwable {
        Boolean debugBuild = debuggable;
        int currentState = state;
        if ((offset + currentState) * currentState % divisor != expected) {
            Method newStateMethod = Class.forName(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d8),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)))
                    .getMethod(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be47),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b95),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            // newState is fetched before the inner check but stored into state after it, replacing
            // whatever that branch assigned. expected is then set from another reflected call,
            // which also replaces the 72.
            int newState;
            try {
                newState = (Integer) newStateMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int stateNow = state;
            if (stateNow * (offset + stateNow) % divisor != 0) {
                Method stateMethod = Class.forName(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13e),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48e),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)))
                        .getMethod(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b0),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c1),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
                try {
                    state = (Integer) stateMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                expected = 72;
            }
            state = newState;
            Method expectedMethod = Class.forName(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)))
                    .getMethod(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b54),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
            try {
                expected = (Integer) expectedMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        // Only one of the two actions runs: a message when debuggable is true, an update
        // otherwise.
        if (debugBuild) {
            System.out.println(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e8),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bc),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
        } else {
            // Runs only when debuggable is false, as the static initializer sets it.
            KonyApplication.update();
        }
    }

    /**
     * Returns at once unless debuggable is true. Otherwise it builds the message, runs the shared
     * check with a divisor from a reflected call, and prints.
     */
    public static void printDebugStatus() {
        try {
            if (!debuggable) {
                return;
            }
            PrintStream out = System.out;
            // The message is built before the check, so that check's changes to state and expected
            // cannot alter it.
            String message = StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd9),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
            int currentState = state;
            int product = (offset + currentState) * currentState;
            Method divisorMethod = Class.forName(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be23),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf195),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)))
                    .getMethod(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be32),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
            int dynamicDivisor;
            try {
                dynamicDivisor = (Integer) divisorMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // A zero dynamicDivisor throws ArithmeticException here, and sneakyThrow rethrows it
            // to the caller before anything is printed.
            if (product % dynamicDivisor != expected) {
                state = 38;
                Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)))
                        .getMethod(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12b),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            out.println(message);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Unlike printDebugStatus, it runs the first shared check before reading debuggable, so it may
     * change state and expected even when nothing is printed.
     */
    public static void printDebugMessage() {
        try {
            int currentState = state;
            if (currentState * (offset + currentState) % divisor != 0) {
                state = 44;
                Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bed),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)))
                        .getMethod(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47a),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }

            if (!debuggable) {
                return;
            }
            PrintStream out = System.out;

            int stateNow = state;
            int product = (offset + stateNow) * stateNow;
            Method divisorMethod = Class.forName(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19f),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)))
                    .getMethod(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b09),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
            int dynamicDivisor;
            try {
                dynamicDivisor = (Integer) divisorMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // On a mismatch, state becomes 45 and expected comes from a reflected call. The next
            // check reads these new values.
            if (product % dynamicDivisor != expected) {
                state = 45;
                Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba7),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)))
                        .getMethod(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf9),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc8),
                        (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }

            // first, second and seed are captured before the check below, whose branch makes more
            // generator calls when it runs. third is derived from seed only after the checks.
            char first = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd2);
            char second = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bd);
            int seed = RingSeedGenerator.warmUpRing();
            int latestState = state;
            int currentOffset = offset;
            int currentDivisor = divisor;
            // remainder is read before the branch may set state to 25 and fetch a new expected.
            // The next if compares this old remainder with the possibly new expected, and a
            // mismatch sets state 47 and expected 60.
            int remainder = (latestState + currentOffset) * latestState % currentDivisor;
            if (latestState * (currentOffset + latestState) % currentDivisor != 0) {
                state = 25;
                Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b1),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)))
                        .getMethod(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14d),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf137),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            if (remainder != expected) {
                state = 47;
                expected = 60;
            }
            char third = (char) (0x49faf107 ^ seed);
            out.println(StringDecoder.decode("", first, second, third));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * When debuggable is false, finishes the current activity if one exists, invokes the reflected
     * static method with the application context, and exits with status 11. Otherwise it prints a
     * message; it declares throws Throwable instead of using sneakyThrow.
     */
    public static void exitIfReleased() throws Throwable {
        if (debuggable) {
            PrintStream out = System.out;
            int currentState = state;
            if (currentState * (offset + currentState) % divisor != 0) {
                Method stateMethod = Class.forName(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b24),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e418),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)))
                        .getMethod(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1af),
                        (char) (0x1f68be88 ^ SplitMix64.nextSeedInt())));
                try {
                    state = (Integer) stateMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b73),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)))
                        .getMethod(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b61),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // Rechecks with the state just fetched. A nonzero remainder replaces state again
                // and fixes expected at 28.
                int stateNow = state;
                if (stateNow * (offset + stateNow) % divisor != 0) {
                    Method nextStateMethod = Class.forName(StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be11),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb2),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)))
                            .getMethod(StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bd),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
                    try {
                        state = (Integer) nextStateMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    expected = 28;
                }
            }
            char first = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14b);
            char second = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b48);
            // third stays an int until the println casts it. The cast keeps only the low 16 bits.
            int third = Xoroshiro128Plus.seedInt() ^ 0x9384e4e4;
            int latestState = state;
            // This compares against whatever expected the branch above left. A mismatch sets state
            // 17 and expected 63, and the print happens either way.
            if ((offset + latestState) * latestState % divisor != expected) {
                state = 17;
                expected = 63;
            }
            out.println(StringDecoder.decode("", first, second, (char) third));
        } else {
            KonyMain currentActivity = KonyMain.getActivityContext();
            if (currentActivity != null) {
                currentActivity.finish();
            }
            Context appContext = KonyApplication.getAppContext();

            // The same kind of lookup as in terminateAppProcess: a declared one-parameter method,
            // invoked with a null receiver and the application context.
            Method killMethod = Class.forName(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b72),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)))
                    .getDeclaredMethod(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ee),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                    Class.forName(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be95),
                    (char) (0x1f68be88 ^ SplitMix64.nextSeedInt()))));
            try {
                killMethod.invoke(null, appContext);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // Reached only when the reflective call returns normally. A thrown cause propagates to
            // the caller, and the process keeps running.
            System.exit(11);
        }
    }

    /**
     * Returns a fixed value and reads no state. getZero, getTwo and getTwentyNine below work the
     * same way.
     */
    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getTwentyNine() {
        return 29;
    }

    /**
     * Prints a short decoded prefix followed by value when debuggable is true. value is not read
     * otherwise, although the first shared check runs either way.
     */
    public static void logValue(int value) {
        try {
            int currentState = state;
            int currentOffset = offset;
            int product = currentState * (currentOffset + currentState);
            int currentDivisor = divisor;
            if (product % currentDivisor != 0) {
                state = 9;
                Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc2),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)))
                        .getMethod(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68beef),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1be),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                try {
                    expected = (Integer) expectedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            if (debuggable) {
                PrintStream out = System.out;
                StringBuilder builder = new StringBuilder();
                // mask is read before the check below, so that check's changes to state and
                // expected do not affect the prefix chars.
                int mask = Xoroshiro128Plus.seedInt();
                int stateNow = state;
                int remainder = (offset + stateNow) * stateNow % divisor;
                if (remainder != expected) {
                    state = 18;
                    expected = 55;
                }
                char first = (char) (mask ^ 0x9384e494);
                char second = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bb);
                char third = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a);
                // append(int) writes value in decimal with a leading minus for negatives, so -7
                // appends "-7" and 0 appends "0".
                StringBuilder message = builder.append(StringDecoder.decode("", first, second, third)).append(value);

                int latestState = state;
                // This check runs after the message is built, so its reassignments affect later
                // calls, not this printout.
                if ((offset + latestState) * latestState % divisor != expected) {
                    state = 49;
                    Method expectedMethod = Class.forName(StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4a),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)))
                            .getMethod(StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be95),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
                    try {
                        expected = (Integer) expectedMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                out.println(message.toString());
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time, and the original throwable is
        // thrown as is, checked or not. Callers infer T as RuntimeException and need no throws
        // clause, and the RuntimeException return type only lets them write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
