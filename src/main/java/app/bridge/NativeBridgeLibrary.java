/*
 * Routes script calls by method name to one of four ActionHandler operations after checking the
 * length and element types of the argument array. execute interns the incoming name and compares
 * it by reference against names decoded on the spot by StringDecoder. Each character passed to
 * StringDecoder is an int from a generator method, XORed with a constant and cast to char. A
 * matched branch checks its arguments in order and, on the first failure, logs and then throws a
 * LuaError with its own code. If every check passes, it creates a fresh ActionHandler and hands it
 * the cast arguments. No state is kept between calls apart from the static constants, and execute
 * returns null on every path that does not throw.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

/**
 * Overrides JSLibrary's execute and getNameSpace. All routing happens in execute, which keeps no
 * instance state between calls.
 */
public class NativeBridgeLibrary extends JSLibrary {
    /**
     * Each constant is built once, at class initialization, from two characters. Each character is
     * the low 16 bits of a generator method's int XORed with a fixed constant, because the (char)
     * cast drops the upper half: an XOR result of 0x00010041 would become the character 0x0041.
     * The initializers run in declaration order, so the generator methods are called in exactly
     * the sequence written here.
     */
    public static final String KEY_ONE = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bb),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    public static final String KEY_TWO = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be57),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));
    public static final String KEY_THREE = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68befd),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
    /**
     * These two constants are built the same way as the public ones but can only be reached from
     * inside this class.
     */
    private static final String KEY_FOUR = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf139),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    private static final String KEY_FIVE = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fc),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));

    /**
     * Dispatches on methodName, checks jsonObjects, then delegates to ActionHandler. A null
     * methodName throws NullPointerException at the intern call, while a null jsonObjects throws
     * only once a matched branch reads its length. An unmatched name falls through every branch
     * and returns null without logging or throwing. Array elements beyond those a branch reads are
     * ignored.
     */
    @Override
    public Object[] execute(String methodName, Object[] jsonObjects) {
        // Interned so the decoded method names can be matched by reference
        String interned = methodName.intern();
        // This name is decoded on every call, before any comparison. Later candidate names are
        // decoded only if the earlier comparisons fail, so the number of generator calls made
        // depends on which name arrives.
        String bindName = StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf198),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
        // This is a reference comparison. It matches only when decodeInterned returns the very
        // same String instance that intern produced for methodName; an equal but distinct String
        // would not match.
        if (interned == bindName) {
            // The length is checked before any index is read, so too short an array ends in the
            // LuaError below rather than an ArrayIndexOutOfBoundsException. Four or more elements
            // pass; three elements fail here with code 100.
            if (jsonObjects.length < 4) {
                // Each failure logs at level 1 with two decoded strings before it throws. The log
                // entry is therefore written even if the caller catches the error.
                KonyApplication.getKonyLoggerInstance()
                        .log(1,
                                StringDecoder.decode("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19e),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                                StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf127),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf148),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
                // Codes run from 100 to 111, one per check across all branches, so a code
                // identifies both the branch and the argument that failed. Code 100 is the count
                // check of the bindName branch.
                throw new LuaError(100,
                        StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ee),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
            }
            // instanceof is false for null, so a null first element fails here just as a wrong
            // type does. Slots 0 and 1 must be Strings and slots 2 and 3 Functions, and the checks
            // run in slot order, so only the first bad slot is reported.
            if (!(jsonObjects[0] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e1),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f0),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
                throw new LuaError(101,
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee2),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e429),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b04),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
            }
            // Code 102 covers slot 1. Reaching this check means slot 0 has already passed.
            if (!(jsonObjects[1] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee8), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef0), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e480),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b50),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
                throw new LuaError(102,
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e454),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)),
                        StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be87),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
            }
            // Slots 2 and 3 must be com.solvavo.vm Function instances. Any other type, or null,
            // gives code 103 for slot 2 or 104 for slot 3.
            if (!(jsonObjects[2] instanceof Function)) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf179), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be98), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46a),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be64),
                                (char) (0x1f68be8b ^ SplitMix64.nextSeedInt())));
                throw new LuaError(103,
                        StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be49),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b47),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                        StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ae),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be75),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
            }
            // This is the last check of the branch. Once it passes, none of the four casts in the
            // bind call below can throw ClassCastException.
            if (!(jsonObjects[3] instanceof Function)) {
                KonyApplication.getKonyLoggerInstance()
                        .log(1,
                                StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf185),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e493),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                                StringDecoder.decode("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be29),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                throw new LuaError(104,
                        StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ad),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)),
                        StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68befb),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            }
            // A new ActionHandler is created for each call, and this class does not hold on to it
            // after the call returns.
            ActionHandler actionHandler = new ActionHandler();
            // The arguments are passed in array order: the two Strings from slots 0 and 1, then
            // the two Functions from slots 2 and 3.
            actionHandler.bind((String) jsonObjects[0], (String) jsonObjects[1], (Function) jsonObjects[2], (Function) jsonObjects[3]);
        } else {
            // This name is decoded only when the bindName comparison has failed.
            String listenName = StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
            // The same reference-equality rule as for bindName applies here.
            if (interned == listenName) {
                // Only one element is needed. An empty array throws code 105 here.
                if (jsonObjects.length < 1) {
                    KonyApplication.getKonyLoggerInstance().log(1,
                            StringDecoder.decodeInterned("",
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f9),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                            StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedd),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
                    throw new LuaError(105,
                            StringDecoder.decode("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5d),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea7),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                            StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beed),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
                }
                // The single argument must be a non-null Function, otherwise the call fails with
                // code 106.
                if (!(jsonObjects[0] instanceof Function)) {
                    KonyApplication.getKonyLoggerInstance()
                            .log(1,
                                    StringDecoder.decodeInterned("",
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                                    StringDecoder.decodeInterned("",
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf112),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
                    throw new LuaError(106,
                            StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
                            StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed8),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef6),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
                }
                // A fresh ActionHandler again; listen receives just the Function from slot 0.
                ActionHandler actionHandler = new ActionHandler();
                actionHandler.listen((Function) jsonObjects[0]);
            } else {
                // This name is built with decode rather than decodeInterned. The == test below
                // matches only if that call returns the same instance as the interned methodName.
                String unlistenName = StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e420),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
                if (interned == unlistenName) {
                    // This branch has the same one-argument shape as the listenName branch. An
                    // empty array gives code 107, and a non-Function or null slot 0 gives code
                    // 108.
                    if (jsonObjects.length < 1) {
                        KonyApplication.getKonyLoggerInstance()
                                .log(1,
                                        StringDecoder.decode("",
                                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba7),
                                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf131),
                                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                                        StringDecoder.decodeInterned("",
                                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef5),
                                                (char) (0x1f68be8b ^ SplitMix64.nextSeedInt())));
                        throw new LuaError(107,
                                StringDecoder.decodeInterned("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf167),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                                StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b47),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)));
                    }
                    if (!(jsonObjects[0] instanceof Function)) {
                        KonyApplication.getKonyLoggerInstance()
                                .log(1,
                                        StringDecoder.decodeInterned("",
                                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a),
                                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
                                        StringDecoder.decodeInterned("",
                                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1dc),
                                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                        throw new LuaError(108,
                                StringDecoder.decodeInterned("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68becd),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                                StringDecoder.decodeInterned("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d6),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
                    }
                    // unlisten receives the Function from slot 0 on a new ActionHandler.
                    ActionHandler actionHandler = new ActionHandler();
                    actionHandler.unlisten((Function) jsonObjects[0]);
                } else {
                    // This is the last candidate name. If this comparison also fails, nothing else
                    // runs and the method returns null.
                    String releaseName = StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e473),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f7),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
                    if (interned == releaseName) {
                        // Two elements are needed, both Functions: fewer than two gives 109, a bad
                        // slot 0 gives 110 and a bad slot 1 gives 111. For a call with a single
                        // Function, the length check fires first, so 109 is reported rather than
                        // 111.
                        if (jsonObjects.length < 2) {
                            KonyApplication.getKonyLoggerInstance()
                                    .log(1,
                                            StringDecoder.decodeInterned("",
                                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf109),
                                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                                            StringDecoder.decode("",
                                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18d),
                                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194),
                                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                            throw new LuaError(109,
                                    StringDecoder.decode("",
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49c),
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                                    StringDecoder.decodeInterned("",
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de),
                                            (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing())));
                        }
                        if (!(jsonObjects[0] instanceof Function)) {
                            KonyApplication.getKonyLoggerInstance()
                                    .log(1,
                                            StringDecoder.decodeInterned("",
                                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101),
                                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
                                            StringDecoder.decodeInterned("",
                                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c),
                                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
                            throw new LuaError(110,
                                    StringDecoder.decode("",
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bb),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e403),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
                                    StringDecoder.decodeInterned("",
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e446),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
                        }
                        // Reached only when slot 0 is already a Function, so code 111 always means
                        // the second argument specifically.
                        if (!(jsonObjects[1] instanceof Function)) {
                            KonyApplication.getKonyLoggerInstance()
                                    .log(1,
                                            StringDecoder.decodeInterned("",
                                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9f),
                                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)),
                                            StringDecoder.decode("",
                                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be79),
                                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b),
                                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
                            throw new LuaError(111,
                                    StringDecoder.decodeInterned("",
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6b),
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)),
                                    StringDecoder.decode("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be75),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b39),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                        }
                        // release gets the two Functions in slot order, 0 then 1, on a fresh
                        // ActionHandler.
                        ActionHandler actionHandler = new ActionHandler();
                        actionHandler.release((Function) jsonObjects[0], (Function) jsonObjects[1]);
                    }
                }
            }
        }
        // Reached by every path that does not throw, including an unmatched name, so callers
        // always receive null from this method.
        return null;
    }

    /**
     * The namespace string is decoded on every call rather than cached, so each call runs its two
     * generator methods again.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ac),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
    }
}
