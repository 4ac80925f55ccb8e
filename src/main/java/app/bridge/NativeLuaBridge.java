/*
 * Routes each script call, named by a symbol, to one shared delegate Library and maps the incoming
 * name to a delegate call name. Before any dispatch, execute looks up a static no-argument method
 * by reflection and invokes it. It then interns the symbol and walks a nested chain of identity
 * comparisons. Most matches log through the application logger before and after the delegate call,
 * some unwrap a table from the first returned element, a few forward or call without logging, and
 * an unmatched symbol returns null. Every name, tag and message is built at run time by
 * StringDecoder from characters computed by XORing a static int call with a constant, and any
 * throwable is rethrown without wrapping.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards calls from script code to a shared delegate library, logging around most calls.
 */
public class NativeLuaBridge extends JSLibrary {

    /**
     * Shared delegate for all instances. The first constructor run assigns it, and every later
     * execute call on any instance goes through this same object.
     */
    private static Library library;
    /**
     * Each field below is decoded once, when the class is initialized. Every character argument is
     * an int from a static call XORed with a constant and then narrowed to char, which keeps only
     * the low 16 bits of that XOR. Java runs these initializers and the static block at the end of
     * the class in the order written, so moving a field changes the order of the static calls that
     * feed them.
     */
    private static final String encodedString01 = StringDecoder.decode("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46e),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11e),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    private static final String encodedString02 = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfe),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb2),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
    private static final String encodedString03 = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be94),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    private static final String encodedString04 = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0d),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
    private static final String encodedString05 = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48c),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
    private static final String encodedString06 = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be34),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42b),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
    private static final String encodedString07 = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b3),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
    private static final String encodedString08 = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bde),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19c),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
    private static final String encodedString09 = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
    private static final String encodedString10 = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef3),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
    private static final String encodedString11 = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be39),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e6),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
    private static final String encodedString12 = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c7),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
    private static final String encodedString13 = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be98),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be01),
            (char) (0xc8e61be3 ^ XorShiftRandom.nextInt()));
    private static final String encodedString14 = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf8),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));
    private static final String encodedString15 = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba5),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e468),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
    private static final String encodedString16 = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cc),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
    private static final String encodedString17 = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68becf),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef5),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
    private static final String encodedString18 = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bead),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b18),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    private static final String encodedString19 = StringDecoder.decode("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bad),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
    private static final String encodedString20 = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2f),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9));
    private static final String encodedString21 = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf176),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
    /**
     * Not assigned here but in the static block at the end of the class, which runs after the
     * twenty-one initializers above it.
     */
    private static final String encodedString22;

    /**
     * Creates the DefaultLibrary only when none exists yet. A second or later instance leaves the
     * existing delegate in place, so every instance shares the first one.
     */
    public NativeLuaBridge() {
        if (library != null) return;
        library = new DefaultLibrary();
    }

    /**
     * Dispatches a script call. The symbol selects a branch, and each branch passes the caller's
     * args array, unchanged, to the delegate under a decoded name. Depending on the branch, the
     * delegate's array is returned as is, reduced to one table taken from its first element, or
     * dropped in favour of null. Branches that store into result and then leave their block share
     * the exit log at the end of the try. The other branches return on their own.
     */
    @Override
    public Object[] execute(String symbol, Object[] args) {
        // The whole body sits in one try, so a failure anywhere escapes through rethrow in its
        // original form. That covers the reflective lookup, a null symbol, a delegate error or a
        // bad cast.
        try {
            // Invokes a static no-argument method looked up by reflection before every call
            Method method = Class.forName(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b90),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)))
                    .getMethod(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41d),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
            // getMethod was given no parameter types, so it only finds a public method that takes
            // no parameters, and the empty array matches that. The null receiver passed to invoke
            // works only for a static method. For an instance method, invoke throws
            // NullPointerException, which would reach the outer catch.
            Object[] noArgs = new Object[0];
            // The reflected method runs before every dispatch, on every call, whatever the symbol
            // is.
            try {
                method.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
                // invoke wraps anything the target method throws in InvocationTargetException.
                // Throwing the cause instead lets the caller see the target's own exception rather
                // than the reflective wrapper.
                throw e.getCause();
            }
            // Names are interned so that they can be compared by identity
            String interned = symbol.intern();
            // These locals are declared before the branch chain so that each fall-through branch
            // can fill them in. The single log call and return after the chain then serve them
            // all. Java's definite-assignment check requires that every path reaching that exit
            // assigns logger, logTag, logMessage and result.
            Object[] result;
            KonyLogger logger;
            String logTag;
            char firstKey;
            char secondKey;
            char thirdKey;
            String prefix;
            String logMessage;
            // The == test compares references. It is true only when the decoded String is the very
            // object the interned symbol refers to, not merely one with equal characters.
            if (interned == StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fc),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
                // Logs on entry, passing 1 as the first argument together with a decoded tag and a
                // decoded message, before the delegate is called.
                KonyApplication.getKonyLoggerInstance()
                        .log(1,
                        StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ca),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be71),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                        StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fd),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                // The delegate's array is stored untouched. The tag and message are prepared
                // afterwards, and the shared exit log writes them before the array is returned.
                result = library.execute(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be33),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), args);
                logger = KonyApplication.getKonyLoggerInstance();
                logTag = StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
                // These three characters are computed here and decoded with the empty prefix into
                // the message that the shared exit log writes.
                firstKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef3);
                secondKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41d);
                thirdKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5);
                prefix = "";
                logMessage = StringDecoder.decode(prefix, firstKey, secondKey, thirdKey);
            } else if (interned != StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e491),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b27),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {
                char shortFirstKey;
                char shortSecondKey;
                String shortPrefix;
                // This branch falls through to the shared exit log instead of returning inside the
                // branch.
                if (interned == StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1f),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9))) {
                    KonyLogger entryLogger = KonyApplication.getKonyLoggerInstance();
                    // The value is always even. Worked through: (68 + 1) * 68 = 4692, and 4692 % 2
                    // = 0. The product of two consecutive integers is always even, so the result
                    // is 0 whatever constantSixtyEight returns.
                    int i = (constantSixtyEight() + constantOne()) * constantSixtyEight()
                            % constantTwo();
                    constantZero();
                    entryLogger.log(1,
                            StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b15),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1e),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)),
                            StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45b),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b86),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
                    // Uses a three-character decoded call name. The symbol test above used a
                    // two-character interned one, so the delegate name is not the incoming symbol.
                    result = library.execute(StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e498),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ac),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), args);
                    logger = KonyApplication.getKonyLoggerInstance();
                    logTag = StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef9),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
                    shortFirstKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cc);
                    shortSecondKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f);
                    shortPrefix = "";
                    // This message uses the two-character interned decoder, while the sibling
                    // branches use the three-character form. Which decoder a branch uses fixes how
                    // many key characters it needs.
                    logMessage = StringDecoder.decodeInterned(shortPrefix, shortFirstKey, shortSecondKey);
                } else if (interned != StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfa),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
                    // This is the third negated test. A match on this name is handled by the else
                    // branch after this large block, and every other symbol reaches the
                    // table-unwrapping and forwarding cases below.
                    if (interned != StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
                        // These locals belong to the early-return branches. Those branches write
                        // their own exit log and return inside the branch, so they never use the
                        // shared exit log.
                        KonyLogger resultLogger;
                        String resultTag;
                        char pairFirstKey;
                        char pairSecondKey;
                        String pairPrefix;
                        String resultMessage;
                        // This table-unwrapping branch logs, calls the delegate, keeps one table
                        // from the first returned element, logs again and returns directly.
                        if (interned == StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ab),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c))) {
                            KonyApplication.getKonyLoggerInstance()
                                    .log(1,
                                    StringDecoder.decodeInterned("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb7),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                                    StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9f),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ff),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
                            // This reads element 0 of the delegate's array, casts it to LuaTable
                            // and calls getTable with a decoded key, then wraps the value in a new
                            // one-element array. If the delegate returns null, an empty array or a
                            // first element that is not a LuaTable, the call throws
                            // NullPointerException, ArrayIndexOutOfBoundsException or
                            // ClassCastException. The outer catch rethrows it.
                            result = new Object[]{((LuaTable) library.execute(StringDecoder.decode("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b81),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12e),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), args)[0])
                                    .getTable(StringDecoder.decodeInterned("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4e),
                                    (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())))};
                            resultLogger = KonyApplication.getKonyLoggerInstance();
                            resultTag = StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be84),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
                            pairFirstKey = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c);
                            pairSecondKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83);
                            pairPrefix = "";
                            resultMessage = StringDecoder.decodeInterned(pairPrefix, pairFirstKey, pairSecondKey);
                            // The exit log is written only after the unwrap succeeds, so a failed
                            // cast or lookup leaves only the entry log behind.
                            resultLogger.log(1, resultTag, resultMessage);
                            return result;
                        }
                        // This has the same shape as the previous branch, with its own call name
                        // and table key. Its exit message is decoded inline rather than through
                        // named key locals.
                        if (interned == StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be44),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))) {
                            KonyApplication.getKonyLoggerInstance()
                                    .log(1,
                                    StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea7),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                                    StringDecoder.decodeInterned("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f9),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
                            result = new Object[]{((LuaTable) library.execute(StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1b),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), args)[0])
                                    .getTable(StringDecoder.decodeInterned("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41e),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)))};
                            resultLogger = KonyApplication.getKonyLoggerInstance();
                            resultTag = StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be96),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));
                            resultMessage = StringDecoder.decodeInterned("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b),
                                    (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing()));
                            resultLogger.log(1, resultTag, resultMessage);
                            return result;
                        }
                        char tripleFirstKey;
                        char tripleSecondKey;
                        char tripleThirdKey;
                        String triplePrefix;
                        // Another table-unwrapping branch. Its table key is a three-character
                        // decoded name, and its exit message is built from three key characters.
                        if (interned == StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be75),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))) {
                            KonyApplication.getKonyLoggerInstance()
                                    .log(1,
                                    StringDecoder.decodeInterned("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
                                    StringDecoder.decodeInterned("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48a),
                                    (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())));
                            result = new Object[]{((LuaTable) library.execute(StringDecoder.decodeInterned("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), args)[0])
                                    .getTable(StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be17),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf185),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)))};
                            resultLogger = KonyApplication.getKonyLoggerInstance();
                            resultTag = StringDecoder.decodeInterned("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b9),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
                            // The two characters before are computed from the same static call,
                            // one after the other, so their order here follows the order of those
                            // calls.
                            tripleFirstKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e414);
                            tripleSecondKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e415);
                            tripleThirdKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101);
                            triplePrefix = "";
                            resultMessage = StringDecoder.decode(triplePrefix, tripleFirstKey, tripleSecondKey,
                                    tripleThirdKey);
                            resultLogger.log(1, resultTag, resultMessage);
                            return result;
                        }
                        // In this variant the delegate's raw array is kept in its own local before
                        // the unwrap, and the exit log is written directly after the unwrap.
                        if (interned == StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7b),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6e),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))) {
                            KonyApplication.getKonyLoggerInstance()
                                    .log(1,
                                    StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb0),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                                    StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be28),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                            Object[] rawResult = library.execute(StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62),
                                    (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())),
                                    args);
                            // Evaluates to 0 by the same consecutive-integer reasoning: 69 * 68 =
                            // 4692, and 4692 % 2 = 0.
                            int i = (constantSixtyEight() + constantOne())
                                    * constantSixtyEight() % constantTwo();
                            constantZero();
                            // The same unwrap rule applies: element 0 must exist and be a
                            // LuaTable, or the exception escapes before the exit log below.
                            result = new Object[]{((LuaTable) rawResult[0])
                                    .getTable(StringDecoder.decode("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1f),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42b),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)))};
                            KonyApplication.getKonyLoggerInstance()
                                    .log(1,
                                    StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5b),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
                                    StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be09),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7e),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                            // Evaluates to 0 again before the unwrapped one-element array is
                            // returned.
                            int j = (constantSixtyEight() + constantOne())
                                    * constantSixtyEight() % constantTwo();
                            constantZero();
                            return result;
                        }
                        // This branch returns its delegate result unchanged and falls through to
                        // the shared exit log, like the first branch of the method.
                        if (interned == StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))) {
                            KonyLogger startLogger = KonyApplication.getKonyLoggerInstance();
                            char startFirstKey = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b68);
                            char startSecondKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45d);
                            // This key is kept as an int and narrowed to char only where it is
                            // passed to the decoder. The low 16 bits used are the same as if it
                            // had been narrowed here.
                            int startThirdKey = 0x49faf102 ^ RingSeedGenerator.warmUpRing();
                            int base = constantSixtyEight();
                            // Rearranged but still 0. Worked through: 68 * (1 + 68) = 4692, and
                            // 4692 % 2 = 0.
                            int j = base * (constantOne() + base) % constantTwo();
                            startLogger.log(1,
                                    StringDecoder.decode("", startFirstKey,
                                    startSecondKey, (char) startThirdKey),
                                    StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be14),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
                            result = library.execute(StringDecoder.decode("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd4),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8f),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), args);
                            logger = KonyApplication.getKonyLoggerInstance();
                            logTag = StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a0),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ac),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
                            firstKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a1);
                            secondKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88);
                            thirdKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f);
                            prefix = "";
                            logMessage = StringDecoder.decode(prefix, firstKey, secondKey, thirdKey);
                        } else {
                            // Every symbol not matched by the earlier cases in this block is
                            // tested here, one name at a time, down to the final null return.
                            if (interned == StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))) {
                                KonyApplication.getKonyLoggerInstance()
                                        .log(1,
                                        StringDecoder.decodeInterned("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68befc),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                                        StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12c),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b40),
                                        (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())));
                                // Unwraps the table from the first element, as the earlier table
                                // branches do. It uses three-character names for both the call and
                                // the key.
                                result = new Object[]{((LuaTable) library.execute(StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17f),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f4),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                                        args)[0])
                                        .getTable(StringDecoder.decode("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed9),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68beea),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)))};
                                resultLogger = KonyApplication.getKonyLoggerInstance();
                                resultTag = StringDecoder.decode("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40d),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42b),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
                                tripleFirstKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cc);
                                tripleSecondKey = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9b);
                                tripleThirdKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105);
                                triplePrefix = "";
                                resultMessage = StringDecoder.decode(triplePrefix, tripleFirstKey, tripleSecondKey,
                                        tripleThirdKey);
                                resultLogger.log(1, resultTag, resultMessage);
                                return result;
                            }
                            // Unlike every other test in the chain, this one uses equals. It
                            // matches on characters alone, whether or not the decoded String is
                            // the same object as the interned symbol.
                            if (interned.equals(StringDecoder.decode("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1df),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef5),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)))) {
                                KonyApplication.getKonyLoggerInstance()
                                        .log(1,
                                        StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12e),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                                        StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bba),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                                result = new Object[]{((LuaTable) library.execute(StringDecoder.decode("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec9),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45c),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)),
                                        args)[0])
                                        .getTable(StringDecoder.decodeInterned("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1af),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)))};
                                resultLogger = KonyApplication.getKonyLoggerInstance();
                                resultTag = StringDecoder.decodeInterned("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e402),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
                                pairFirstKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf118);
                                pairSecondKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b);
                                pairPrefix = "";
                                resultMessage = StringDecoder.decodeInterned(pairPrefix, pairFirstKey, pairSecondKey);
                                resultLogger.log(1, resultTag, resultMessage);
                                return result;
                            }
                            // These locals belong to the two branches below. Each calls the
                            // delegate only for its effect, logs on exit and returns null.
                            KonyLogger doneLogger;
                            String doneTag;
                            char doneFirstKey;
                            char doneSecondKey;
                            char doneThirdKey;
                            String donePrefix;
                            // The delegate's returned array is discarded. The script caller gets
                            // null however the call went, unless the call throws.
                            if (interned == StringDecoder.decode("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf171),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5b),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
                                KonyApplication.getKonyLoggerInstance()
                                        .log(1,
                                        StringDecoder.decodeInterned("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47b),
                                        (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())),
                                        StringDecoder.decodeInterned("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4af),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
                                // The return value is ignored here, and the exit log that follows
                                // is written only if this call completes without throwing.
                                library.execute(StringDecoder.decodeInterned("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1c),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                                        args);
                                doneLogger = KonyApplication.getKonyLoggerInstance();
                                doneTag = StringDecoder.decode("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2b),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
                                doneFirstKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec0);
                                doneSecondKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e8);
                                doneThirdKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7);
                                donePrefix = "";
                                doneLogger.log(1, doneTag,
                                        StringDecoder.decode(donePrefix, doneFirstKey, doneSecondKey, doneThirdKey));
                                // This branch returns null instead of a result array, so the
                                // shared exit log at the end of the chain is not reached.
                                return null;
                            }
                            // This has the same call-for-effect shape as the previous branch: log
                            // on entry, call the delegate, log on exit and return null.
                            if (interned == StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e432),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e414),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
                                KonyApplication.getKonyLoggerInstance()
                                        .log(1,
                                        StringDecoder.decode("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c1),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                                        StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19f),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf176),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
                                library.execute(StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb8),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
                                        args);
                                doneLogger = KonyApplication.getKonyLoggerInstance();
                                doneTag = StringDecoder.decode("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b40),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
                                doneFirstKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e413);
                                doneSecondKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42e);
                                doneThirdKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5);
                                donePrefix = "";
                                doneLogger.log(1, doneTag,
                                        StringDecoder.decode(donePrefix, doneFirstKey, doneSecondKey, doneThirdKey));
                                return null;
                            }
                            // These locals serve the two forwarding branches, which return the
                            // delegate's array directly with no logging.
                            Library forwardTarget;
                            char forwardFirstKey;
                            char forwardSecondKey;
                            char forwardThirdKey;
                            String forwardPrefix;
                            // This forwarding branch returns whatever the delegate returns,
                            // including null, with no entry or exit log and no unwrapping.
                            if (interned == StringDecoder.decodeInterned("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19e),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9))) {
                                forwardTarget = library;
                                // The seed is read before the arithmetic and is only then used for
                                // the first key. Keeping this read first preserves the order of
                                // the static calls relative to the two key computations after it.
                                int seed = SplitMix64.nextSeedInt();
                                int i = (constantSixtyEight() + constantOne())
                                        * constantSixtyEight() % constantTwo();
                                constantZero();
                                forwardFirstKey = (char) (seed ^ 0x1f68be28);
                                forwardSecondKey = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b05);
                                forwardThirdKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0);
                                forwardPrefix = "";
                                return forwardTarget.execute(StringDecoder.decode(forwardPrefix, forwardFirstKey,
                                        forwardSecondKey, forwardThirdKey), args);
                            }
                            // A second forwarding branch with no logging. It builds its call name
                            // from three key characters and returns the delegate's array as is.
                            if (interned == StringDecoder.decodeInterned("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f5),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
                                forwardTarget = library;
                                forwardFirstKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d6);
                                forwardSecondKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12a);
                                forwardThirdKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a);
                                forwardPrefix = "";
                                return forwardTarget.execute(StringDecoder.decode(forwardPrefix, forwardFirstKey,
                                        forwardSecondKey, forwardThirdKey), args);
                            }
                            // These locals serve the two silent call branches. Each calls the
                            // delegate, drops its result and returns null, with no logging.
                            Library callTarget;
                            String callName;
                            // This silent branch has neither an entry nor an exit log. A delegate
                            // exception still escapes through the outer catch.
                            if (interned == StringDecoder.decode("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14c),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
                                callTarget = library;
                                callName = StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c8),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
                                callTarget.execute(callName, args);
                                return null;
                            }
                            // Same silent shape, with a two-character interned call name.
                            if (interned == StringDecoder.decodeInterned("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b1),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))) {
                                callTarget = library;
                                callName = StringDecoder.decodeInterned("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef9),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
                                callTarget.execute(callName, args);
                                return null;
                            }
                            // The last two named cases before the catch-all both log on entry and
                            // fall through to the shared exit log with the delegate's array
                            // unchanged.
                            if (interned == StringDecoder.decodeInterned("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7d),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
                                KonyApplication.getKonyLoggerInstance()
                                        .log(1,
                                        StringDecoder.decodeInterned("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)),
                                        StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13c),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
                                result = library.execute(StringDecoder.decodeInterned("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be22),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                                        args);
                                logger = KonyApplication.getKonyLoggerInstance();
                                logTag = StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b53),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
                                shortFirstKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2f);
                                shortSecondKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106);
                                shortPrefix = "";
                                logMessage = StringDecoder.decodeInterned(shortPrefix, shortFirstKey, shortSecondKey);
                            } else if (interned
                                    == StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e410),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b36),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
                                // Entry log for the second of the two fall-through cases. Its
                                // delegate name and exit message are decoded from three
                                // characters.
                                KonyApplication.getKonyLoggerInstance()
                                        .log(1,
                                        StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcf),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                                        StringDecoder.decodeInterned("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46f),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
                                result = library.execute(StringDecoder.decode("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68beed),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b52),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                                        args);
                                logger = KonyApplication.getKonyLoggerInstance();
                                logTag = StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b40),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
                                firstKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec7);
                                secondKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee1);
                                thirdKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6);
                                prefix = "";
                                logMessage = StringDecoder.decode(prefix, firstKey, secondKey, thirdKey);
                            } else {
                                // This is the catch-all. A symbol that matched none of the names
                                // in this block returns null here. It never calls the delegate or
                                // writes to the log. A null symbol never gets this far, because
                                // the earlier intern call throws.
                                if (interned != StringDecoder.decode("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9d),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf118),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
                                    return null;
                                }
                                // Only the one remaining name reaches here. It logs on entry and
                                // falls through to the shared exit log.
                                KonyApplication.getKonyLoggerInstance()
                                        .log(1,
                                        StringDecoder.decodeInterned("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf129),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                                        StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b97),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
                                result = library.execute(StringDecoder.decodeInterned("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e469),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)),
                                        args);
                                logger = KonyApplication.getKonyLoggerInstance();
                                logTag = StringDecoder.decode("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b30),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e462),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
                                shortFirstKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be00);
                                shortSecondKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c);
                                shortPrefix = "";
                                logMessage = StringDecoder.decodeInterned(shortPrefix, shortFirstKey, shortSecondKey);
                            }
                        }
                    } else {
                        // Handles the symbol that the negated test at the start of this large
                        // block turned away. It logs, calls the delegate and falls through to the
                        // shared exit log.
                        KonyApplication.getKonyLoggerInstance()
                                .log(1,
                                StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
                                StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be21),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4df),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
                        result = library.execute(StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bea),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf115),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        logTag = StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45a),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e403),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
                        firstKey = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486);
                        secondKey = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc5);
                        thirdKey = (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt());
                        prefix = "";
                        logMessage = StringDecoder.decode(prefix, firstKey, secondKey, thirdKey);
                    }
                } else {
                    // Handles the symbol turned away by the second negated test. It logs, calls
                    // the delegate and falls through with the result unchanged.
                    KonyApplication.getKonyLoggerInstance()
                            .log(1,
                            StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b9),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                            StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6c),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e421),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
                    result = library.execute(StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47b),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e436),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), args);
                    logger = KonyApplication.getKonyLoggerInstance();
                    logTag = StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b15),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
                    shortFirstKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14b);
                    shortSecondKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d);
                    shortPrefix = "";
                    logMessage = StringDecoder.decodeInterned(shortPrefix, shortFirstKey, shortSecondKey);
                }
            } else {
                // Handles the symbol turned away by the outermost negated test near the top of the
                // chain. It too falls through to the shared exit log.
                KonyApplication.getKonyLoggerInstance()
                        .log(1,
                        StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e440),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)),
                        StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a4),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                result = library.execute(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea1),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4a),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), args);
                logger = KonyApplication.getKonyLoggerInstance();
                logTag = StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e444),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
                firstKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb7);
                secondKey = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62);
                thirdKey = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1);
                prefix = "";
                logMessage = StringDecoder.decode(prefix, firstKey, secondKey, thirdKey);
            }
            // Written once for each fall-through branch, after the delegate has returned, using
            // the tag and message that branch prepared.
            logger.log(1, logTag, logMessage);
            // This is the delegate's array, returned as the delegate gave it for every branch that
            // reaches here.
            return result;
        } catch (Throwable thrown) {
            // Wrapping the call in a throw statement tells the compiler the method ends here, even
            // though rethrow itself never returns normally.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a three-character decoded name built at each call, not one of the fields decoded at
     * initialization.
     */
    @Override
    public String getNameSpace() {
        String nameSpace = StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf110),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b93),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
        int base = constantSixtyEight();
        // This is 0 again. Worked through: 68 * 69 = 4692, and 4692 % 2 = 0. The returned name
        // does not depend on it.
        int j = base * (constantOne() + base) % constantTwo();
        return nameSpace;
    }

    /**
     * These four methods return fixed values, 1, 0, 68 and 2. The arithmetic elsewhere in the
     * class is built from them.
     */
    public static int constantOne() {
        return 1;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantSixtyEight() {
        return 68;
    }

    public static int constantTwo() {
        return 2;
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so this cast does nothing at run time and the original throwable
        // leaves unchanged. At the call site T is inferred as RuntimeException, so the compiler
        // does not ask callers to declare checked exceptions thrown this way.
        throw (T) thrown;
    }

    static {
        // This runs after the static field initializers above, because Java runs them in the order
        // written. The seed is read first and then used as the first key character of the last
        // field.
        int seed = SplitMix64.nextSeedInt();
        // Evaluates to 0 by the same reasoning as in execute: 69 * 68 = 4692, and 4692 % 2 = 0.
        int index = (constantSixtyEight() + constantOne()) * constantSixtyEight() % constantTwo();
        constantZero();
        // This is the only assignment of this final field. It takes three characters, with the
        // first key taken from the seed read at the start of this block.
        encodedString22 = StringDecoder.decode("",
                (char) (seed ^ 0x1f68beb3),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be59),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
    }
}
