/*
 * Writes messages to the Android log at info, debug, warning and error levels, either through
 * static one-shot methods or through an instance that carries a fixed prefix message and can time
 * an interval. Each log call builds its tag, and in some calls extra text, by passing characters
 * to StringDecoder; each character is an XorShiftRandom, SplitMix64 or Xoroshiro128Plus result
 * XORed with a constant. The public static opaque fields are shared by every method, and while
 * they hold their initial values the arithmetic checks on them leave their branches untaken.
 * create builds an instance and calls start, which records the time that stop later subtracts.
 */
package app.bridge;

import android.util.Log;

import java.util.zip.CRC32;

public class DebugLog {
    // State for the opaque predicates guarding each method; the branches never change the logged output.
    public static int opaqueIncrement = 1;
    /**
     * Set to 2 in the static block. With an increment of 1, each check of the form (seed + 1) *
     * seed % 2 yields 0, because the product of two consecutive integers is even, and it stays
     * even after int overflow.
     */
    public static int opaqueModulus;
    public static int opaqueSeed;
    /**
     * Defaults to 0 and is only written inside a branch. Each branch runs only after a check has
     * already mismatched, so with the default values it never changes.
     */
    public static int opaqueRemainder;

    private static final String LOG_TAG;

    static {
        // Example: with seed 97 and increment 1, (97 + 1) * 97 = 9506, and 9506 % 2 is 0. That
        // matches opaqueRemainder, so the branch below is skipped.
        opaqueSeed = 97;
        opaqueModulus = 2;
        // The cast to char keeps only the low 16 bits of each XORed generator result.
        char c = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec3);
        char c2 = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4);
        int i = opaqueSeed;
        int i2 = opaqueIncrement;
        if ((i + i2) * i % opaqueModulus != opaqueRemainder) {
            if ((i2 + i) * i % opaqueTwo() != opaqueRemainder) {
                opaqueSeed = opaqueValue();
                opaqueRemainder = 96;
            }
            opaqueSeed = opaqueValue();
            opaqueRemainder = 15;
        }
        LOG_TAG = StringDecoder.decodeInterned("", c, c2);
    }

    private final String message;

    /**
     * Wall-clock milliseconds written by start. stop subtracts this value, so stop reports a
     * meaningful interval only after start has run.
     */
    private long startTime;

    public DebugLog(final String message) {
        this.message = message;
    }

    /**
     * These constant helpers return 1, 32, 0 and 2. They take the place of literals in the checks
     * and in the values written to the opaque fields.
     */
    public static int opaqueOne() {
        return 1;
    }

    public static int opaqueValue() {
        return 32;
    }

    public static int opaqueZero() {
        return 0;
    }

    public static int opaqueTwo() {
        return 2;
    }

    /**
     * Passes message to Log.i unchanged. The tag comes from StringDecoder.decode with three
     * characters and is rebuilt on every call rather than cached.
     */
    public static void logInfo(final String message) {
        int i = XorShiftRandom.nextInt() ^ 0x49faf1e9;
        int i1 = opaqueSeed;
        if (i1 * (opaqueIncrement + i1) % opaqueModulus != 0) {
            opaqueSeed = 54;
            opaqueRemainder = opaqueValue();
        }
        char c = (char) i;
        char c2 = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e446);
        int key = XorShiftRandom.nextInt();
        int i2 = opaqueSeed;
        if ((opaqueIncrement + i2) * i2 % opaqueModulus != opaqueRemainder) {
            opaqueSeed = opaqueValue();
            opaqueRemainder = 27;
        }
        Log.i(StringDecoder.decode("", c, c2, (char) (key ^ 0xc8e61be0)), message);
    }

    public static void logDebug(final String message) {
        char c = (char) (XorShiftRandom.nextInt() ^ 0x49faf1b8);
        char c2 = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2);
        String str = StringDecoder.decodeInterned("", c, c2);
        int i = opaqueSeed;
        if ((opaqueIncrement + i) * i % opaqueModulus != opaqueZero()) {
            opaqueSeed = 89;
            opaqueRemainder = 58;
            // 33 * 32 = 1056, which is even, so this inner check compares 0 with the remainder
            // that was just assigned.
            if ((opaqueValue() + opaqueOne()) * opaqueValue() % opaqueModulus != opaqueRemainder) {
                opaqueSeed = opaqueValue();
                opaqueRemainder = opaqueValue();
            }
        }
        Log.d(str, message);
    }

    /**
     * Logs at warning level. The check between the two character computations does not use the
     * first character, so the tag does not depend on its outcome.
     */
    public static void logWarning(final String message) {
        char c = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b63);
        int i = opaqueSeed;
        if (i * (opaqueIncrement + i) % opaqueModulus != 0) {
            opaqueSeed = 80;
            opaqueRemainder = 81;
        }
        char c2 = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8);
        String str = StringDecoder.decodeInterned("", c, c2);
        Log.w(str, message);
    }

    /**
     * Logs first and runs its check afterwards, so nothing the check does can affect what was
     * written.
     */
    public static void logError(final String message) {
        char c = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee2);
        char c2 = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82);
        String str = StringDecoder.decodeInterned("", c, c2);
        Log.e(str, message);
        int i = opaqueSeed;
        if ((opaqueIncrement + i) * i % opaqueModulus != opaqueZero()) {
            int i1 = opaqueSeed;
            if ((opaqueIncrement + i1) * i1 % opaqueModulus != opaqueZero()) {
                opaqueSeed = 49;
                opaqueRemainder = opaqueValue();
            }
            opaqueSeed = opaqueValue();
            opaqueRemainder = 67;
        }
    }

    /**
     * Returns an instance that has already started, so its clock runs from construction. Calling
     * start again later resets the clock and logs the start line a second time.
     */
    public static DebugLog create(final String message) {
        DebugLog debugLog = new DebugLog(message);
        int i = opaqueSeed;
        if ((opaqueIncrement + i) * i % opaqueModulus != opaqueRemainder) {
            opaqueSeed = opaqueValue();
            opaqueRemainder = 5;
        }
        // Uses i, the seed read before the first branch, together with the current seed. With the
        // defaults both are 97, giving 98 * 97 = 9506, which is even.
        if ((i + opaqueIncrement) * opaqueSeed % opaqueModulus != opaqueZero()) {
            opaqueSeed = opaqueValue();
            opaqueRemainder = opaqueValue();
        }
        debugLog.start();
        return debugLog;
    }

    /**
     * Returns the CRC-32 of the input's bytes, encoded in the platform default charset, as
     * lowercase hex without leading zeros. A null input throws at getBytes, and an empty string
     * gives "0".
     */
    public static String crc32Hex(final String input) {
        int i = opaqueSeed;
        if ((opaqueIncrement + i) * i % opaqueModulus != opaqueRemainder) {
            opaqueSeed = 93;
            opaqueRemainder = 12;
        }
        CRC32 crc32 = new CRC32();
        int i1 = opaqueSeed;
        if (i1 * (opaqueIncrement + i1) % opaqueModulus != 0) {
            opaqueSeed = opaqueValue();
            opaqueRemainder = 13;
        }
        crc32.update(input.getBytes());
        // The cast to int keeps all 32 bits of the checksum, and toHexString reads them as
        // unsigned. A checksum of 0xFFFFFFFF therefore prints as ffffffff, not as a negative
        // number.
        return Integer.toHexString((int) crc32.getValue());
    }

    /**
     * Takes the time before logging, so the cost of the log call falls inside the interval that
     * stop measures. It then logs message plus decoded text at debug level.
     */
    public void start() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = opaqueSeed;
        if ((opaqueIncrement + i) * i % opaqueModulus != opaqueRemainder) {
            opaqueSeed = opaqueValue();
            opaqueRemainder = opaqueValue();
        }
        startTime = currentTimeMillis;
        int i1 = opaqueSeed;
        int i2 = opaqueIncrement;
        if ((i2 + i1) * i1 % opaqueModulus != opaqueRemainder) {
            opaqueSeed = 58;
            opaqueRemainder = 79;
        }
        String str = StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b92),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
        StringBuilder append = new StringBuilder().append(message);
        Log.d(str, append.append(StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68befd),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))).toString());
    }

    /**
     * Logs message, decoded text, the elapsed milliseconds and more decoded text. For example,
     * start at 1000 and stop at 1250 logs 250. startTime is not reset here, so repeated calls all
     * measure from the same start.
     */
    public void stop() {
        long j = System.currentTimeMillis() - startTime;
        String str = StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0x49faf1dc),
                (char) (XorShiftRandom.nextInt() ^ 0x49faf111),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
        StringBuilder append = new StringBuilder();
        if ((opaqueSeed + opaqueOne()) * opaqueSeed % opaqueModulus != opaqueRemainder) {
            opaqueSeed = 42;
            opaqueRemainder = 88;
        }
        Log.d(str, append.append(message)
                .append(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0x49faf165),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e475),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)))
                .append(j)
                .append(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0x49faf1d1),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)))
                .toString());
    }

    /**
     * Logs the instance's message, a decoded separator and the argument at debug level. The
     * parameter shadows the field, which is why the field is reached through this.message.
     */
    public void debugWithPrefix(final String message) {
        String str = StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0x49faf1eb),
                (char) (XorShiftRandom.nextInt() ^ 0x49faf106));
        StringBuilder builder = new StringBuilder();
        // (32 + 1) * 32 = 1056, which is even. With modulus 2 this compares 0 with 0, so the body
        // does not run.
        if ((opaqueValue() + opaqueIncrement) * opaqueValue() % opaqueModulus != opaqueZero()) {
            opaqueSeed = 79;
            opaqueRemainder = opaqueValue();
        }
        StringBuilder append = builder.append(this.message);
        char c = (char) (XorShiftRandom.nextInt() ^ 0x49faf160);
        char c2 = (char) (0x49faf106 ^ XorShiftRandom.nextInt());
        int i = opaqueSeed;
        if ((opaqueIncrement + i) * i % opaqueModulus != opaqueRemainder) {
            opaqueSeed = opaqueValue();
            opaqueRemainder = opaqueValue();
        }
        Log.d(str, append.append(StringDecoder.decodeInterned("", c, c2)).append(message).toString());
    }

    /**
     * Info-level counterpart of debugWithPrefix: instance message, then decoded separator, then
     * the argument.
     */
    public void infoWithPrefix(final String message) {
        String str = StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5a),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb1),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
        int i = opaqueSeed;
        if (i * (opaqueIncrement + i) % opaqueModulus != 0) {
            opaqueSeed = opaqueValue();
            opaqueRemainder = opaqueValue();
        }
        StringBuilder builder = new StringBuilder();
        StringBuilder append = builder.append(this.message);
        char c = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83);
        int i1 = XorShiftRandom.nextInt() ^ 0xc8e61be4;
        if ((opaqueValue() + opaqueIncrement) * opaqueValue() % opaqueModulus != opaqueZero()) {
            opaqueSeed = 78;
            opaqueRemainder = 74;
        }
        char c2 = (char) i1;
        Log.i(str, append.append(StringDecoder.decodeInterned("", c, c2)).append(message).toString());
    }

    /**
     * Warning-level version of the same layout. It joins the three parts with string concatenation
     * instead of an explicit StringBuilder, which yields the same text.
     */
    public void warnWithPrefix(final String str) {
        int i = Xoroshiro128Plus.seedInt() ^ 0x9384e498;
        int i1 = opaqueSeed;
        if ((opaqueIncrement + i1) * i1 % opaqueModulus != opaqueZero()) {
            opaqueSeed = opaqueValue();
            opaqueRemainder = 5;
        }
        String str2 = StringDecoder.decodeInterned("", (char) i,
                (char) (XorShiftRandom.nextInt() ^ 0x49faf101));
        String str3 = StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0x49faf147),
                (char) (XorShiftRandom.nextInt() ^ 0x49faf107));
        Log.w(str2, this.message + str3 + str);
    }

    /**
     * Error-level version of the prefix layout. Its separator comes from StringDecoder.decode,
     * called with a one-space string as the first argument.
     */
    public void errorWithPrefix(final String input) {
        String str = StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0x49faf1d3),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
        StringBuilder builder = new StringBuilder();
        int i = opaqueSeed;
        if ((opaqueIncrement + i) * i % opaqueModulus != opaqueRemainder) {
            opaqueSeed = 38;
            opaqueRemainder = opaqueValue();
        }
        StringBuilder append = builder.append(message);
        char c3 = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4);
        char c4 = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be33);
        char c5 = (char) (XorShiftRandom.nextInt() ^ 0x49faf104);
        StringBuilder append2 = append.append(StringDecoder.decode(" ", c3, c4, c5));
        int i1 = opaqueSeed;
        // opaqueOne returns 1, so this is the same consecutive-product check. Its result is 0
        // whatever the seed holds.
        if (i1 * (opaqueOne() + i1) % opaqueModulus != 0) {
            opaqueSeed = opaqueValue();
            opaqueRemainder = opaqueValue();
        }
        Log.e(str, append2.append(input).toString());
    }
}
