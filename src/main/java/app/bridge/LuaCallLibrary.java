/*
 * Exposes two script-callable operations to the host runtime, each of which hands a script string
 * to LuaRuntime. Callers reach it through execute, which picks one operation by comparing the
 * interned method name against two decoded names and rejects calls whose first argument is missing
 * or not a String. The first operation returns the evaluation result. The second operation passes
 * up to two optional callback functions along and returns nothing. Every call is logged at level 1
 * on entry, and each successful operation logs again before returning.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class LuaCallLibrary extends JSLibrary {
    /**
     * Built once during class initialization from three char values, and public so code outside
     * this class can read it.
     */
    public static final String PREFIX = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17b),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bead),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
    private static final String SUFFIX = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bb),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
    private static final String SEPARATOR = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9b),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));

    /**
     * The result is a one-element array for the first operation, and null for the second operation
     * or for any name that matches neither. Both operations throw LuaError with code 11001 when
     * args is empty or args[0] is not a String.
     */
    @Override
    public Object[] execute(String methodName, Object[] args) {
        // This entry log runs before dispatch, so it also records calls whose names match neither
        // operation.
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc4),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef0),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c1),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b48),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)) + methodName);
        // Method names are compared by identity after interning
        String normalizedMethod = methodName.intern();
        // The == test succeeds only if decodeInterned returns the same String instance that
        // methodName.intern() produced; two equal but separate strings would not match.
        if (normalizedMethod == StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b72),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))) {
            // The length check must come before args[0] is read, or an empty array would raise
            // ArrayIndexOutOfBoundsException instead of the LuaError below.
            if (args.length == 0) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23),
                                (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())),
                        StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be34),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)) + methodName
                        + StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bff),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
                throw new LuaError(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf131),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c2),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), 11001);
            } else if (!(args[0] instanceof String)) {
                // A null first argument also lands here, because instanceof is false for null.
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c6),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fa),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)) + methodName
                        + StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b87),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));
                throw new LuaError(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7b),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), 11001);
            } else {
                // Wrapping in a one-element array returns the single evaluation result as one
                // value to the caller.
                Object[] result = new Object[]{LuaRuntime.evaluate((String) args[0])};
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a4),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e400),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                        StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be52),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)) + methodName);
                // The success log above runs only if evaluate returned without throwing, so an
                // exception from evaluation skips it.
                return result;
            }
        } else if (normalizedMethod == StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d1),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
            // Applies the same argument checks and the same error code 11001 as the first
            // operation.
            if (args.length == 0) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f9),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bee),
                                (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())) + methodName
                        + StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e448),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
                throw new LuaError(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec6),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)), 11001);
            } else if (!(args[0] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef5),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                        StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b38),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e439),
                                (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())) + methodName
                        + StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40a),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf191),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
                throw new LuaError(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5d),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), 11001);
            } else {
                // Index 1 and index 2 are each optional: if a slot is absent (for example
                // args.length is 1) or holds LuaNil.nil, null is passed instead. A value present
                // in either slot must be a Function, or the cast fails.
                LuaRuntime.evaluateWithCallbacks((String) args[0], (args.length > 1 && args[1] != LuaNil.nil) ? (Function) args[1] : null, (args.length > 2 && args[2] != LuaNil.nil) ? (Function) args[2] : null);
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf135),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e405),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)) + methodName);
                // Returns no values to the caller; any outcome goes only through the callbacks
                // handed to evaluateWithCallbacks.
                return null;
            }
        } else {
            // An unrecognized method name returns null without logging again or throwing.
            return null;
        }
    }

    /**
     * Decodes and returns the namespace under which these operations are registered.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18d),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
    }
}
