/*
 * Exposes FileSession objects to the scripting VM as a library. createInstance builds a session
 * from a String or File argument, and execute maps a method name to one of the session's
 * operations. Every execute call starts by invoking a static check method found by reflection. It
 * then requires a FileSession as params[0], picks the operation by comparing the interned method
 * name with decoded names, logs entry and completion, and wraps any non-null result in a
 * one-element array. getMethods and getNameSpace report the names the VM binds to, and every
 * failure inside execute leaves through sneakyThrow unchanged.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Extends JSLibrary, so the VM reaches this class through createInstance, execute, getMethods and
 * getNameSpace. Its static fields are all final and are set once during class initialisation.
 */
public class FileTypeLibrary extends JSLibrary {
    
    public static int constantZero() { return 0; }
    public static int constantTwo() { return 2; }
    public static int constantTwelve() { return 12; }
    public static int constantOne() { return 1; }
    
    private static final String stringConst01 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b03), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
    private static final String stringConst02 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be0c), (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb5), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103));

    static {
        int check = (constantTwelve() + constantOne()) * constantTwelve() % constantTwo();
        constantZero();
    }

    private static final String stringConst03 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bee), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be95), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2));
    private static final String stringConst04 = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e460), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1));
    private static final String stringConst05 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1a4), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b08), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b));
    private static final String stringConst06 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf141), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
    private static final String stringConst07 = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68becc), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e445), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89));
    private static final String stringConst08 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf197), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
    private static final String stringConst09 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b79), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    private static final String stringConst10 = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beaf), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c));
    private static final String stringConst11 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bdf), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105));
    private static final String stringConst12 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b2b), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc7), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    private static final String stringConst13 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf17c), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bb3), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1));
    /**
     * Built once at class initialisation from twelve decoded entries. getMethods hands out this
     * same array on every call, so changing its order or length changes what the VM is told.
     */
    private static final String[] methodNames = new String[]{StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b4b), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf18c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4b3), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1f0), (char)(0x1f68be89 ^ SplitMix64.nextSeedInt())), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beee), (char)(0xc8e61be2 ^ XorShiftRandom.nextInt()), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf158), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be59), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd0), (char)(0xc8e61be1 ^ XorShiftRandom.nextInt())), StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b50), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be9a), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e447), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beec), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec6), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be47), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be43), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107))};
    
    /**
     * Builds a FileSession from params[0] only when it is a String or a File, and passes startTime
     * through unchanged. An empty params array, or a first argument of any other type, yields null
     * rather than an error.
     */
    @Override
    public Object createInstance(Object[] params, long startTime) {
        // The length guard keeps params[0] from throwing on an empty call; a null params array
        // would still throw NullPointerException here.
        if (params.length > 0) {
            int check = (constantTwelve() + constantOne()) * constantTwelve() % constantTwo();
            constantZero();
            Object p = params[0];
            if (p instanceof String) {
                return new FileSession((String) p, startTime);
            } else if (p instanceof File) {
                return new FileSession((File) p, startTime);
            }
        }
        return null;
    }

    /**
     * Runs the reflective check, resolves the session and arguments, then dispatches on
     * methodName. The result is null when the operation returns null, when it returns nothing, or
     * when no branch matches the name; otherwise it is a one-element array holding the operation's
     * result.
     */
    @Override
    public Object[] execute(String methodName, Object[] params) {
        // Everything below sits inside one try, so all failures reach the single catch and are
        // rethrown as they are. This covers reflection errors, ClassCastExceptions from the
        // argument casts, and the LuaError raised for a missing session.
        try {
            // A static no-argument method looked up by name runs before every call
            Class<?> clazz = Class.forName(StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b2f), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be83)));
            String checkMethodName = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e41f), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103));
            // The boxed false used in place of a missing Boolean argument in the setEnabled and
            // writeAll branches.
            Object defaultFlag = false;
            // If the class or the method is missing, ClassNotFoundException or
            // NoSuchMethodException goes straight to the outer catch and no session operation
            // runs.
            Method checkMethod = clazz.getMethod(checkMethodName);
            Object[] args = new Object[0];
            try {
                // The null receiver works because the method is static. Its return value is
                // ignored, so the check can only stop the call by throwing.
                checkMethod.invoke(null, args);
            } catch (InvocationTargetException ite) {
                // Unwrapping to the cause means the caller sees the check method's own exception
                // rather than the reflection wrapper.
                throw ite.getCause();
            }
            // Read once and used by every branch's length test, so missing trailing arguments
            // become null or false instead of indexing past the end. For example, with length 2,
            // params[1] is read but params[2] becomes null.
            int length = params.length;
            // The entry log at level 1 is written before the session is checked, so even a
            // rejected call leaves a trace with its method name.
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be04), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be83), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf178), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)) + methodName);

            // The cast throws ClassCastException when params[0] is anything but a FileSession,
            // such as a String. Only an absent or null first argument reaches the null check
            // below.
            FileSession session = (FileSession) (length >= 1 ? params[0] : null);
            // Every call needs the session object as its first argument
            if (session == null) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf163), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b06), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e477), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)) + methodName + StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf147), (char)(0x49faf102 ^ RingSeedGenerator.warmUpRing())));
                // The rejection is logged above and then raised as a LuaError, which passes
                // through the outer catch unchanged.
                throw new LuaError(StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf160), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)), 100);
            }

            // Each branch below assigns result, including the no-match branch, so the single test
            // after the chain covers every path.
            Object result;
            // Method names are compared by identity against the interned decoded names
            String internedName = methodName.intern();
            // This branch and the next read two optional String arguments from params[1] and
            // params[2]. A non-String there throws ClassCastException, and a missing one is passed
            // as null.
            if (internedName == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a), (char)(SplitMix64.nextSeedInt() ^ 0x1f68becc), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))) {
                String first = (String) (length >= 2 ? params[1] : null);
                String second = (String) (length >= 3 ? params[2] : null);
                result = session.openPair(first, second);
                int check = (constantTwelve() + constantOne()) * constantTwelve() % constantTwo();
                constantZero();
                // Each branch logs completion only after its operation returns, so an operation
                // that throws leaves only the entry log.
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb5), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bff), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e43f), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b43), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88)) + methodName);
            } else if (internedName == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bea2), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b5e), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
                String first = (String) (length >= 2 ? params[1] : null);
                String second = (String) (length >= 3 ? params[2] : null);
                // Same argument handling as the branch above, forwarded to openPairAlt instead.
                result = session.openPairAlt(first, second);
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be4a), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be6a), (char)(0x1f68be83 ^ SplitMix64.nextSeedInt())) + methodName);
            } else if (internedName == StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b2a), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b3d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
                // A missing second argument falls back to defaultFlag, i.e. false. An explicit
                // null in params[1] is passed to setEnabled as null, not replaced.
                Boolean flag = (Boolean) (length >= 2 ? params[1] : defaultFlag);
                session.setEnabled(flag);
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88)), StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1bc), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2)) + methodName);
                // setEnabled returns nothing, so the VM receives null rather than an array.
                result = null;
            } else if (internedName == StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e47b), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4af), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
                // The single optional path argument; absent means null, and a non-String throws
                // ClassCastException.
                String path = (String) (length >= 2 ? params[1] : null);
                result = session.readOne(path);
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b25), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ee), (char)(0x1f68be83 ^ SplitMix64.nextSeedInt())) + methodName);
            } else if (internedName == StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1dc), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b53), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
                // This branch and the following ones up to reset take nothing beyond the session,
                // and any extra params are ignored.
                result = session.sync();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba6), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc2), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4bb), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)) + methodName);
            } else if (internedName == StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b70), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e42f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
                result = session.reload();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf118), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec3), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4f3), (char)(0x1f68be8d ^ SplitMix64.nextSeedInt())) + methodName);
            } else if (internedName == StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1be), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9))) {
                result = session.listAll();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e487), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf14d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be40), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)) + methodName);
            } else if (internedName == StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4a0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e44d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
                result = session.removeAll();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e41a), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e491), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)) + methodName);
            } else if (internedName == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68befb), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1bb), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
                result = session.flush();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf142), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b1e), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bea6), (char)(0x49faf107 ^ RingSeedGenerator.warmUpRing())) + methodName);
            } else if (internedName == StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d1), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
                result = session.deleteAll();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d8), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3d), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ad), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)) + methodName);
            } else if (internedName == StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107), (char)(0x1f68be8d ^ SplitMix64.nextSeedInt()))) {
                result = session.reset();
                int twelve = constantTwelve();
                int check = twelve * (constantOne() + twelve) % constantTwo();
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d5), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be4d), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc1), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)) + methodName);
            } else {
                int check = (constantTwelve() + constantOne()) * constantTwelve() % constantTwo();
                constantZero();
                // writeAll is checked last, inside the fallback else, so it runs only after every
                // other name has failed to match.
                if (internedName == StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ad), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee3), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
                    // The data is forwarded as is, whatever its type, or null when absent.
                    Object data = length >= 2 ? params[1] : null;
                    // append defaults to false when absent; a non-Boolean third argument throws
                    // ClassCastException.
                    Boolean append = (Boolean) (length >= 3 ? params[2] : defaultFlag);
                    result = session.writeAll(data, append);
                    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1fa), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e458), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e40c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)) + methodName);
                } else {
                    // Unknown names end here: no operation runs, no completion log is written, and
                    // execute returns null.
                    result = null;
                }
            }
            // A non-null result r comes back as new Object[]{r}; a null result is returned as
            // null, not as an empty array.
            if (result != null) {
                return new Object[]{result};
            }
            return null;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    @Override
    public String[] getMethods() {
        int check = (constantTwelve() + constantOne()) * constantTwelve() % constantTwo();
        constantZero();
        return methodNames;
    }
    
    /**
     * The namespace string is decoded again on every call rather than cached; seed supplies its
     * first character.
     */
    @Override
    public String getNameSpace() {
        int seed = SplitMix64.nextSeedInt();
        int check = (constantTwelve() + constantOne()) * constantTwelve() % constantTwo();
        constantZero();
        return StringDecoder.decodeInterned("", (char)(seed ^ 0x1f68beef), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3));
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it does no runtime check. At the call site T
        // is inferred as RuntimeException, which lets checked exceptions leave execute without a
        // throws clause.
        throw (T) thrown;
    }
}
