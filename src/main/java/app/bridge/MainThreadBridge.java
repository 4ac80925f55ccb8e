/*
 * Exposes a scripting-side library whose execute method maps an incoming method name to an action
 * on an ObjectWrapper passed as the first argument. Most recognized names wrap a run1 to run5 call
 * in a Runnable and hand it to KonyMain.runOnMainThread. One name reads the wrapper's value back
 * directly. Another forwards an optional second argument to a lazily created FilmAssetLib, which
 * is held in a static field shared by all instances. Unrecognized names raise a LuaError.
 */
package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;

public class MainThreadBridge extends JSLibrary {

    /**
     * Created on first use by the FilmAssetLib branch of execute and reused by every later call,
     * across all MainThreadBridge instances.
     */
    private static Library libraryInstance;

    /**
     * @see com.solvavo.libintf.Library#getNameSpace()
     */
    @Override
    public String getNameSpace() {
        // The namespace string is rebuilt from two characters on every call rather than cached in
        // a field.
        return StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bd),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));
    }

    /**
     * @see com.solvavo.libintf.Library#execute(String method, Object[] args)
     */
    @Override
    @SuppressWarnings("unused")
    public Object[] execute(String MethodName, Object[] params) {
        // Stays null when a branch rejects its arguments, and in that case nothing is posted to
        // the main thread.
        Runnable runnable = null;
        // Interning gives the reference that each branch below compares with == against a decoded
        // name.
        MethodName = MethodName.intern();

        if (MethodName == StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf9),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))) {
            // Requires params[0] to be an ObjectWrapper; a non-null but empty params array makes
            // params[0] throw ArrayIndexOutOfBoundsException.
            if (params != null && params[0] instanceof ObjectWrapper) {
                // ow is final so the anonymous Runnable can capture it; run1 is called inside the
                // posted Runnable, not by execute itself.
                final ObjectWrapper ow = (ObjectWrapper) params[0];
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ow.run1();
                    }
                };
            }

        } else if (MethodName == StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee1),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
            if (params != null && params[0] instanceof ObjectWrapper) {
                final ObjectWrapper ow = (ObjectWrapper) params[0];
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ow.run2();
                    }
                };
            }

        } else if (MethodName == StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be11),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e409),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
            Object arg = null;
            // extract and validate "args" if any
            if (params != null &&
                    params.length > 1  &&
                    params[0] instanceof ObjectWrapper) {
                // params[1] is taken only when there are at least two entries and the first is an
                // ObjectWrapper; otherwise arg stays null.
                arg = params[1];
            }
            if (arg != null) {
                // A present argument becomes a one-element array, so params {wrapper, 5} yields
                // {5}; an absent one is passed on as a null Object[].
                arg = new Object[]{arg};
            }
            // remember the library instance
            if (libraryInstance == null) {
                libraryInstance = new FilmAssetLib();
            }
            // execute the job
            libraryInstance.execute(MethodName, (Object[])arg);
            // Returns early, so this branch posts nothing to the main thread.
            return null;

        } else if (MethodName == StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ad),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e))) {
            if (params != null &&
                params[0] instanceof ObjectWrapper) {
                final ObjectWrapper ow = (ObjectWrapper)params[0];
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ow.run3();
                    }
                };
            }
        } else if (MethodName == StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf158),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))) {
            if (params != null) {
                final Object arg = params[0];
                if (arg instanceof ObjectWrapper) {
                    // Reads the wrapper's value on the calling thread and returns it in a
                    // one-element array, the only branch that hands a result back; any other first
                    // argument yields null.
                    return new Object[]{ ((ObjectWrapper) arg).getValue() };
                }
            }
            return null;

        } else if (MethodName == StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b8),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b62),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
            if (params != null) {
                // params can be captured directly because the parameter is never reassigned, and
                // the cast to ObjectWrapper happens only when the Runnable runs.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ((ObjectWrapper) params[0]).run4();
                    }
                };
            }
        } else if (MethodName == StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d0),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
            if (params != null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        ((ObjectWrapper) params[0]).run5();
                    }
                };
            }
        } else {
            // Any name not matched above ends here with error code 108.
            throw new LuaError(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be77),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cb),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), 108);
        }

        if (runnable != null) {
            // Only the Runnable-building branches reach this post, and execute still returns null
            // to its caller.
            KonyMain.runOnMainThread(runnable);
        }

        return null;
    }

    /**
     * Public, so other classes can read it; like the private strings below, it is computed once
     * during class initialization.
     */
    public static final String A1 = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e461),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));

    /**
     * Each private name string is decoded once when the class initializes, in declaration order
     * after A1.
     */
    private static final String M1 = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e483),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    private static final String M2 = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e456),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));
    private static final String M3 = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a1),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beba),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
    private static final String M4 = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
    private static final String M5 = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bad),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
    private static final String M6 = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6c),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
    private static final String M7 = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7b),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9));

}
