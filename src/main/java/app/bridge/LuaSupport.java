/*
 * Holds shared helpers for the Lua bridge. isTruthy maps Java values to Lua truth, extractBits
 * slices bit fields, and logMessage, logAndExit and toLuaError report through the application
 * logger, with tags and texts decoded at run time. toLuaError turns any Throwable into a LuaError
 * with a numeric code. All members are static, so the guard fields and the threshold are shared by
 * every caller.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

import java.io.IOException;

public class LuaSupport {
    /**
     * These four public, mutable statics feed the modular checks in several methods, and those
     * checks may overwrite factor and expectedRemainder.
     */
    public static int divisor = 2;
    public static int offset;
    public static int factor;
    public static int expectedRemainder;
    public static final String tag;
    /**
     * Messages passed to logMessage with a level below this value are dropped.
     */
    private static int logLevelThreshold;
    /**
     * Kept at -1, so shifting it left gives the mask source for extractBits.
     */
    private static int allOnes;

    static {
        // With offset 1, factor 31, divisor 2 and expectedRemainder at its default 0, (1+31)*31 =
        // 992 and 992 % 2 = 0, so the reassignment below is skipped.
        LuaSupport.factor = 31;
        LuaSupport.offset = 1;
        int key = Xoroshiro128Plus.seedInt() ^ 0x9384e427;
        if ((LuaSupport.offset + LuaSupport.factor) * LuaSupport.factor % LuaSupport.divisor != LuaSupport.expectedRemainder) {
            LuaSupport.factor = LuaSupport.getModulusSeed();
            LuaSupport.expectedRemainder = 76;
        }
        // The key computed above supplies the first decode character, so that line must run before
        // this one.
        tag = StringDecoder.decodeInterned("", (char) key, (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
        LuaSupport.logLevelThreshold = 2;
        LuaSupport.allOnes = -1;
    }

    // Logs the given code and message, then terminates the process.
    public static void logAndExit(int code, String message) {
        KonyLogger logger;
        String logTag;
        StringBuilder builder;
        char first;
        char second;
        // Codes above 200 take one decoded tag and prefix pair, and all other codes take another.
        // Both branches build the text as prefix, code, separator, then message.
        if (code > 200) {
            logger = KonyApplication.getKonyLoggerInstance();
            logTag = StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be81),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));
            builder = new StringBuilder();
            builder.append(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be48),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf163),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))).append(code);
            first = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d);
            second = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5);
        } else {
            logger = KonyApplication.getKonyLoggerInstance();
            char tagFirst = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15e);
            char tagSecond = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed9);
            // (22+1)*22 = 506 and 506 % 2 = 0, which matches getZero while divisor is 2, so the
            // reassignment is skipped.
            if ((LuaSupport.getModulusSeed() + LuaSupport.offset) * LuaSupport.getModulusSeed() % LuaSupport.divisor != LuaSupport.getZero()) {
                LuaSupport.factor = LuaSupport.getModulusSeed();
                LuaSupport.expectedRemainder = 34;
            }
            logTag = StringDecoder.decode("", tagFirst, tagSecond,
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
            builder = new StringBuilder();
            builder.append(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b3c),
                    (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be2))).append(code);
            first = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7a);
            second = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89);
        }
        // Logged at level 3 no matter which branch was taken.
        logger.log(3, logTag, builder.append(StringDecoder.decodeInterned("", first, second)).append(message).toString());
        // Ends the JVM with status -1, so the method never returns normally and callers must not
        // rely on code after it.
        System.exit(-1);
    }

    /**
     * Gives false for null, LuaNil, Boolean.FALSE, a Double equal to 0 and an empty String. Gives
     * true for a non-empty String, Boolean.TRUE and any Function. Any other type gives false.
     */
    public static boolean isTruthy(Object value) {
        boolean result = true;
        if (value == null) {
            return false;
        }

        if (value instanceof Double) {
            // Because -0.0 == 0 holds, negative zero is also false, while NaN compares unequal to
            // 0 and stays true.
            if (((Double) value).doubleValue() == 0) {
                result = false;
            }

            return result;
        }
        else {
            if (value instanceof String) {
                String text = (String) value;
                if (text == null) {
                    return false;
                }

                if (text.length() == 0) {
                    return false;
                }
            }
            else {
                if (value instanceof LuaNil) {
                    return false;
                }

                if (value instanceof Boolean) {
                    result = ((Boolean) value).booleanValue();
                    if ((LuaSupport.offset + LuaSupport.factor) * LuaSupport.factor % LuaSupport.divisor != LuaSupport.expectedRemainder) {
                        LuaSupport.factor = LuaSupport.getModulusSeed();
                        LuaSupport.expectedRemainder = LuaSupport.getModulusSeed();
                    }

                    return result;
                }

                // Only Function gets here as true. Other objects, such as Integer, are treated as
                // false.
                if (!(value instanceof Function)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * These three return fixed constants that the guard arithmetic uses in place of literals.
     */
    public static int getModulusSeed() {
        return 22;
    }

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static void logMessage(String message, int level) {
        // With the threshold at 2, level 1 returns at once, while levels 2 and up are logged.
        if (level < LuaSupport.logLevelThreshold) {
            return;
        }

        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        String logTag = StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be77),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
        StringBuilder builder = new StringBuilder("");
        if ((LuaSupport.offset + LuaSupport.factor) * LuaSupport.factor % LuaSupport.divisor != LuaSupport.expectedRemainder) {
            LuaSupport.factor = 78;
            LuaSupport.expectedRemainder = LuaSupport.getModulusSeed();
        }

        builder.append(message);
        // The caller's level only filters the message. It is always written at logger level 0.
        logger.log(0, logTag, builder.toString());
    }

    // Returns the bits of value from position "from" (inclusive) up to "to" (exclusive).
    public static int extractBits(int value, int from, int to) {
        // For example, value 240 (0xF0), from 4, to 8: 240>>>4 = 15, -1<<4 masked by ~ gives 0xF,
        // and 15 & 15 = 15. This holds for widths of 0 to 31 bits with from <= to.
        int bits = value >>> from & ~(LuaSupport.allOnes << to - from);
        int seed = LuaSupport.getModulusSeed();
        // 22*(1+22) = 506 is even, so divisor keeps its value 2.
        if (seed * (LuaSupport.getOne() + seed) % LuaSupport.divisor != 0) {
            LuaSupport.divisor = 60;
        }
        return bits;
    }

    public static LuaError toLuaError(Throwable error) {
        // The cause's message is logged first. String concatenation turns a null message into the
        // text "null", but error itself must not be null.
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea3),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a6),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), "" + error.getMessage());
        String errorText = StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b60),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));
        // Code 100 with the default text covers checked throwables and Errors that match no case
        // below.
        int errorCode = 100;
        if ((error instanceof OutOfMemoryError)) {
            errorText = StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c7),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
            errorCode = 102;
        }
        else if ((error instanceof NullPointerException)) {
            errorText = StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe),
                    (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be4));
            errorCode = 103;
        }
        else if ((error instanceof ClassCastException)) {
            // A ClassCastException is logged a second time under its own tag before it is mapped
            // to code 104.
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68becb),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb1),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), "" + error.getMessage());
            errorText = StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf172),
                    (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be6));
            errorCode = 104;
        }
        else if ((error instanceof IOException)) {
            errorText = StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b83),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));
            errorCode = 105;
        }
        else if ((error instanceof IndexOutOfBoundsException)) {
            errorText = StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fe),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
            errorCode = 106;
        }
        else if ((error instanceof NegativeArraySizeException)) {
            errorText = StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf156),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));
            errorCode = 107;
        }
        else {
            // An existing LuaError is returned unchanged and keeps its own text and code.
            if ((error instanceof LuaError)) {
                return ((LuaError) error);
            }

            // Other RuntimeExceptions get their own text but keep code 100.
            if ((error instanceof RuntimeException)) {
                char first = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e432);
                int second = SplitMix64.nextSeedInt() ^ 0x1f68be88;
                if ((LuaSupport.offset + LuaSupport.factor) * LuaSupport.factor % LuaSupport.divisor != LuaSupport.expectedRemainder) {
                    LuaSupport.factor = LuaSupport.getModulusSeed();
                    LuaSupport.expectedRemainder = 87;
                }

                errorText = StringDecoder.decodeInterned("", first, (char) second);
            }
        }

        return new LuaError(errorText, errorCode);
    }
}
