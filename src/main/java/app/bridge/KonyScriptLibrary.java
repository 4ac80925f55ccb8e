/*
 * Offers a library of three named methods, each of which forwards to a command on a
 * ScriptInstance. Callers get the method list from getMethods, create instances through
 * createInstance, and call execute with a method name and parameters whose first element is the
 * target instance. execute interns the name and matches it by reference against strings built at
 * runtime. On a match it runs runFirstCommand, runSecondCommand or runThirdCommand, logging each
 * step at trace level through the application's shared KonyLogger. Every name, tag and the
 * namespace is produced by StringDecoder from character values computed at runtime.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class KonyScriptLibrary extends JSLibrary {

    /**
     * These constants are computed once when the class loads, from StringDecoder and the generator
     * calls inside each expression.
     */
    public static final String LOG_TAG_START = StringDecoder.decode("", (char) (0xc8e61b72 ^ XorShiftRandom.nextInt() ), (char) (0x9384e42f ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt()));
    public static final String LOG_TAG_MIDDLE = StringDecoder.decode("", (char) (0x9384e4f3 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf193 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt()));
    public static final String LOG_TAG_END = StringDecoder.decode("", (char) (0x1f68befa ^ SplitMix64.nextSeedInt()), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt()));
    private static final String SEPARATOR_TEXT = StringDecoder.decodeInterned("", (char) (0x9384e418 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing()));

    /**
     * getMethods returns this same array, so a caller that writes into it changes what later calls
     * see.
     */
    public static final String[] methodNames = {
            StringDecoder.decodeInterned("", (char) (0xc8e61bbf ^ XorShiftRandom.nextInt()), (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt())),
            StringDecoder.decodeInterned("", (char) (0x1f68be13 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())),
            StringDecoder.decodeInterned("", (char) (0xc8e61b4e ^ XorShiftRandom.nextInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing()))

    };

    @Override
    public Object[] execute(String methodName, Object[] params) {
        // Every call is traced with the method name appended, before any parameter is checked.
        KonyApplication.getKonyLoggerInstance().log(KonyLogger.LEVEL_TRACE, StringDecoder.decode("", (char) (0xc8e61ba4 ^ XorShiftRandom.nextInt()), (char) (0x1f68bebd ^ SplitMix64.nextSeedInt()), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decode("", (char) (0x49faf1c7 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68beed ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt())) + methodName);
        ScriptInstance instance = null;
        // A null or empty params array leaves instance null, and a first element that is not a
        // ScriptInstance throws ClassCastException.
        if (params != null && params.length != 0) {
            instance = (ScriptInstance) params[0];
        }
        // Also reached when params[0] is itself null; the call is logged and ends with null.
        if (instance == null) {
            KonyApplication.getKonyLoggerInstance().log(KonyLogger.LEVEL_TRACE, StringDecoder.decode("", (char) (0x49faf108 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf128 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decode("", (char) (0x49faf126 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68bebf ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())) + methodName + StringDecoder.decode("", (char) (0xc8e61bd1 ^ XorShiftRandom.nextInt()), (char) (0xc8e61b72 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())));
            return null;
        }
        // The method name is interned and then compared by reference
        String internedName = methodName.intern();
        // A branch is taken only when the built string is the very String object that intern
        // returned for methodName.
        if (internedName == StringDecoder.decodeInterned("", (char) (0x9384e423 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing()))) {
            // Each matched branch runs the instance command before logging, so an exception from
            // the command skips the log line.
            instance.runFirstCommand();
            KonyApplication.getKonyLoggerInstance().log(KonyLogger.LEVEL_TRACE, StringDecoder.decode("", (char) (0x9384e422 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e44c ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())), new StringBuilder().append(StringDecoder.decodeInterned("", (char) (0xc8e61b5e ^ XorShiftRandom.nextInt()), (char) (0x9384e4e8 ^ Xoroshiro128Plus.seedInt()))).append(methodName).toString());
        } else if (internedName == StringDecoder.decode("", (char) (0x49faf150 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf1f0 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()))) {
            instance.runSecondCommand();
            KonyApplication.getKonyLoggerInstance().log(KonyLogger.LEVEL_TRACE, StringDecoder.decodeInterned("", (char) (0x1f68be33 ^ SplitMix64.nextSeedInt()), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())), new StringBuilder().append(StringDecoder.decode("", (char) (0xc8e61b80 ^ XorShiftRandom.nextInt()), (char) (0xc8e61b63 ^ XorShiftRandom.nextInt()), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing()))).append(methodName).toString());
        } else if (internedName == StringDecoder.decodeInterned("", (char) (0x1f68be87 ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt()))) {
            instance.runThirdCommand();
            KonyApplication.getKonyLoggerInstance().log(KonyLogger.LEVEL_TRACE, StringDecoder.decode("", (char) (0x49faf1a5 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf1ba ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())), new StringBuilder().append(StringDecoder.decode("", (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf1cf ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt()))).append(methodName).toString());
        }
        // A name that matches no branch runs no command, and every path returns null.
        return null;
    }

    @Override
    public Object createInstance(Object[] params, long id) {
        // Each call builds a new ScriptInstance from the given params and id; nothing here keeps a
        // reference to it.
        return new ScriptInstance(params, id);
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        // The namespace string is rebuilt on every call rather than stored.
        return StringDecoder.decode("", (char) (0x9384e4c1 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e49a ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt()));
    }
}
