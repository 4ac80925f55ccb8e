/*
 * Exposes a JS library whose execute method matches the called name against decoded names. For
 * most names it hands the call on to one shared InAppReviewLibrary under another decoded name,
 * with a level-1 log entry before and after. Other names close the native splash screen, or run a
 * script Function passed as the first argument through LuaFunctionRunner, either directly or
 * posted to the main thread. The wrapped library is a static field set by the first constructor
 * call, so every instance forwards to the same object. Names that match nothing, and branches that
 * produce no value, return null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;

public class ApplicationLibrary extends JSLibrary {

    /**
     * Shared by all instances; set once by the first constructor and never replaced.
     */
    private static Library library;
    /**
     * Decoded once at class initialisation from three characters, each a constant XORed with a
     * generator call; Java evaluates the arguments left to right, so the generator calls happen in
     * the written order.
     */
    public static final String EXPORTED_TEXT = StringDecoder.decode("", (char) (0xc8e61bfd ^ XorShiftRandom.nextInt()), (char) (0xc8e61bf1 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()));

    public ApplicationLibrary() {
        // Later instances return here, so they reuse the first wrapped library instead of each
        // making a new one.
        if (library != null) return;
        library = new InAppReviewLibrary(KonyMain.getAppContext());
    }

    @Override
    public String getNameSpace() {
        // Decoded afresh on every call; this is the namespace name reported to the JS runtime.
        return StringDecoder.decodeInterned("", (char) (0xc8e61b1a ^ XorShiftRandom.nextInt()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt()));
    }

    // Dispatches each call by its interned method name; most calls are forwarded to the wrapped library and logged.
    @Override
    public Object[] execute(String methodName, Object[] params) {
        // Stays null for the splash-screen and function branches and for names that match nothing.
        Object[] ret = null;

        // Each branch interns the incoming name and compares references with ==, so a branch is
        // taken only when the decoded name is that same instance; a null methodName throws
        // NullPointerException here.
        if (methodName.intern() == StringDecoder.decode("", (char) (0x49faf14d ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61b14 ^ XorShiftRandom.nextInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()))) {
            // Written before forwarding; if the wrapped call throws, the entry after it is never
            // written.
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x1f68be38 ^ SplitMix64.nextSeedInt()), (char) (0x1f68befb ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (0x1f68bea2 ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
            // The wrapped library is called under a different decoded name with params unchanged,
            // and its result becomes this method's return value.
            ret = library.execute(StringDecoder.decodeInterned("", (char) (0x1f68beaa ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt())), params);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x9384e460 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf1dd ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (0xc8e61b89 ^ XorShiftRandom.nextInt()), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())));
        } else if (methodName.intern() == StringDecoder.decodeInterned("", (char) (0x1f68beed ^ SplitMix64.nextSeedInt()), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing()))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x49faf110 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char) (0x9384e445 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt())));
            // Same pattern as the first branch: log, forward under another decoded name, log.
            ret = library.execute(StringDecoder.decodeInterned("", (char) (0x1f68be07 ^ SplitMix64.nextSeedInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())), params);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x9384e408 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char) (0xc8e61b3e ^ XorShiftRandom.nextInt()), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt())));
        } else if (methodName.intern() == StringDecoder.decodeInterned("", (char) (0x9384e4cc ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt()))) {
            // Unlike the other forwarding branches, this one returns the wrapped result at once
            // and writes no log entries.
            return library.execute(StringDecoder.decode("", (char) (0x9384e44d ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf153 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt())), params);
        } else if (methodName.intern() == StringDecoder.decode("", (char) (0x1f68be96 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61bc6 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt()))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0xc8e61b16 ^ XorShiftRandom.nextInt()), (char) (0x1f68be8a ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char) (0x9384e411 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be83 ^ SplitMix64.nextSeedInt())));
            // Forwards and keeps the result in ret, like the first two branches.
            ret = library.execute(StringDecoder.decode("", (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()), (char) (0x49faf195 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())), params);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x1f68bec3 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61b33 ^ XorShiftRandom.nextInt()), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt())), StringDecoder.decode("", (char) (0x49faf15e ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf10b ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing())));
        } else if (methodName.intern() == StringDecoder.decode("", (char) (0x9384e4bf ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e424 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing()))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0xc8e61bed ^ XorShiftRandom.nextInt()), (char) (0x9384e49f ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())), StringDecoder.decode("", (char) (0x49faf1fe ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61beb ^ XorShiftRandom.nextInt()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())));
            // Forwarding branch again; its result is returned through ret at the end.
            ret = library.execute(StringDecoder.decodeInterned("", (char) (0xc8e61bb1 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())), params);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x1f68be4a ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())), StringDecoder.decode("", (char) (0x9384e415 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf18f ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt())));
        } else if (methodName.intern() == StringDecoder.decodeInterned("", (char) (0x9384e428 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be8a ^ SplitMix64.nextSeedInt()))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x49faf1a6 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf1db ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decodeInterned("", (char) (0xc8e61b06 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())));
            // Closes the native splash screen through the current activity context; nothing is
            // assigned, so the caller gets null.
            KonyMain.getActContext().exitNativeSplashScreen();
        } else if (methodName.intern() == StringDecoder.decodeInterned("", (char) (0xc8e61b92 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt()))) {
            // Needs a Function as the first argument; with no arguments or any other first value
            // the call does nothing, logs nothing and returns null.
            if (params.length > 0 && params[0] instanceof Function) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x49faf134 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e8 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decode("", (char) (0x9384e453 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())));
                // The optional second argument goes along with the function, or null when there is
                // none, e.g. params {f} passes null and params {f, t} passes t.
                LuaFunctionRunner.executeFunction((Function) params[0], params.length > 1 ? params[1] : null);
            }
        } else if (methodName.intern() == StringDecoder.decodeInterned("", (char) (0x1f68bef2 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt()))) {
            // Same argument checks as the branch above; only the LuaFunctionRunner entry point
            // differs.
            if (params.length > 0 && params[0] instanceof Function) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x9384e44b ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decode("", (char) (0x49faf15f ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf199 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())));
                LuaFunctionRunner.postFunctionToMainThread((Function) params[0], params.length > 1 ? params[1] : null);
            }
        }

        // Null unless a forwarding branch assigned the wrapped library's result.
        return ret;
    }
}
