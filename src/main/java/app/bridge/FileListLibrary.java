/*
 * Exposes a list of files to the script side as a library with one listed method. createInstance
 * wraps the File array passed as the first argument in a FileArrayObject tagged with the caller's
 * id. Each execute call first invokes a static no-argument method found by reflection and logs the
 * call. It then requires a FileArrayObject as the first argument and, for one matching method
 * name, returns the file object at the index given by the second argument. Any throwable from
 * these steps leaves execute unchanged and unwrapped.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FileListLibrary extends JSLibrary {

    /**
     * Static fields are set once at class load, in declaration order, before any method of this
     * class runs.
     */
    private static final String lookupKey = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0xc8e61bf6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
    private static final String lookupKeyAlt = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4da),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
    /**
     * A one-element array; getMethods returns this same array each time, so a change made to it by
     * a caller is seen by later calls.
     */
    private static final String[] methodNames = new String[] {
            StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))
    };

    @Override
    public String getNameSpace() {
        // The namespace is decoded anew on every call rather than kept in a field.
        return StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2f),
                (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b75), (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be2));
    }

    @Override
    public String[] getMethods() {
        // The test is always true, since 96 * (1 + 96) = 9312 and 9312 % 2 = 0; both branches
        // return the same array anyway.
        return (constantNinetySix() * (constantOne() + constantNinetySix())) % constantTwo() == constantZero()
                ? methodNames
                : methodNames;
    }

    @Override
    public Object createInstance(Object[] in_args, long in_id) {
        // The first argument must be a File array: an empty args array throws
        // ArrayIndexOutOfBoundsException and another type throws ClassCastException.
        File[] files = (File[]) in_args[constantZero()];
        // As in getMethods the test always holds, and either branch builds the same
        // FileArrayObject carrying the instance id.
        return (constantNinetySix() * (constantOne() + constantNinetySix())) % constantTwo() == constantZero()
                ? new FileArrayObject(files, in_id)
                : new FileArrayObject(files, in_id);
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        try {
            Class clazz = Class.forName(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf129),
                    (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b8d), (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be6)));
            // getMethod with no parameter types finds only a public method taking no arguments; an
            // unknown class or method name throws and ends the call through the outer catch.
            Method method = clazz.getMethod(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b45), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            try {
                // The null receiver means the method must be static; an instance method would make
                // invoke throw NullPointerException.
                method.invoke(null, new Object[constantZero()]);
            } catch (InvocationTargetException e) {
                // Rethrow what the invoked method itself threw
                throw e.getCause();
            }
            KonyApplication.getKonyLoggerInstance().log(
                    constantOne(),
                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11c),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                    StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2a),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb8),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)) + methodName
            );

            // With no arguments fileArr is null and the error path below runs; a first argument of
            // another type throws ClassCastException, which the outer catch rethrows.
            FileArrayObject fileArr = args.length >= constantOne() ? (FileArrayObject) args[constantZero()] : null;
            if (fileArr == null) {
                KonyApplication.getKonyLoggerInstance().log(
                        constantOne(),
                        StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18f),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea0),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
                        StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e8),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be41),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)) + methodName +
                                StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf174),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482),
                                        (char) (0xc8e61be6 ^ SplitMix64.nextSeedInt()))
                );
                // Thrown with code 100 after the log entry above, ending the call without a
                // result.
                throw new LuaError(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b3d),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), 100);
            }

            Object result;
            // A reference comparison: it matches only when the decoded name is the very instance
            // that methodName.intern() returns, so both sides must be interned strings.
            if (methodName.intern() == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))) {
                // Script numbers arrive as Double and intValue truncates toward zero, so 2.9 gives
                // index 2; with fewer than two arguments the index is -1.
                int index = args.length >= constantTwo() ? ((Double) args[constantOne()]).intValue() : -constantOne();
                result = fileArr.getFileObject(index);
                KonyApplication.getKonyLoggerInstance().log(
                        constantOne(),
                        StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b6),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf177),
                                (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be2)),
                        StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c7),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43a),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)) + methodName
                );
            } else {
                result = null;
            }
            // A call that matched nothing returns null, not an array holding null.
            return result != null ? new Object[]{result} : null;

        } catch (Throwable t) {
            // rethrow never returns; the throw keyword only lets the compiler treat this path as
            // ending.
            throw rethrow(t);
        }
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantNinetySix() {
        return 96;
    }

    public static int constantOne() {
        return 1;
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast is erased at runtime, so t itself is thrown, checked or not, without wrapping.
        throw (T) t;
    }
}
