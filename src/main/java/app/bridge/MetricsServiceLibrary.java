/*
 * Exposes a metrics object to the JS layer. createInstance builds a MetricsBridge for each new JS
 * object, and execute checks the arguments of each named call, then hands them to
 * ApmDispatchThread.dispatch under a fixed numeric code. StringDecoder produces every method name
 * and error text from XORed generator values, and execute picks a branch by comparing the interned
 * method name to those names by reference. args[0] is the MetricsBridge the call is made on, so
 * the caller's own arguments start at args[1]. Errors are raised as LuaError: 100 for too few
 * arguments, 101 for a wrong type or value, 103 for a failed construction.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * As a JSLibrary, getMethods lists the callable names, execute runs them and createInstance serves
 * the constructor; the namespace is not overridden here.
 */
public class MetricsServiceLibrary extends JSLibrary {
    /**
     * Each of these constants is built once at class load from three chars, and the (char) cast
     * keeps only the low 16 bits of each XOR. Static initializers run in declaration order, so the
     * calls to seedInt, nextSeedInt, nextInt and warmUpRing happen in the order written. Moving,
     * adding or removing a field changes the order of every later generator call, including the
     * calls made inside execute.
     */
    private static final String decodedTextOne = StringDecoder.decode("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ec),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1a),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
    private static final String decodedTextTwo = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10e),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f7),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    private static final String decodedTextThree = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bde),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b26),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
    private static final String decodedTextFour = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1e),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19c),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
    private static final String decodedTextFive = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1c),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
    private static final String decodedTextSix = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef5),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3c),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
    private static final String decodedTextSeventh = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb8),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be00),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
    private static final String decodedTextEighth = StringDecoder.decode("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40c),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedb),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
    private static final String decodedTextNinth = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf150),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf175),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
    /**
     * decodeInterned is given two chars here, where decode is given three.
     */
    private static final String decodedTextTwelve = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedc),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9));
    private static final String decodedTextThirteen = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bab),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e7),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
    private static final String decodedTextEight = StringDecoder.decode("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c7),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68becc),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    private static final String decodedTextNine = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf178),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
    private static final String decodedTextTen = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be85),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    private static final String decodedTextEleven = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b28),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c2),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));

    // names of the methods exposed to the JS layer
    public static final String[] textTable = {
            StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)),
            StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f0), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())),
            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())),
            StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be28), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
            StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befa), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)),
            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf162), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
            StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)),
            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
            StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b17), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b4), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())),
            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf168), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b01), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
            StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e408), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
            StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf183), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))
    };

    /**
     * The native handle klass is tied to the new Java object through setJSObject before the object
     * is returned to the JS runtime.
     */
    @Override
    public Object createInstance(Object[] args, long klass) {
        try {
            // The MetricsBridge constructor ignores args but registers an ApmEventBridge with
            // AppEventListener, so each instance created here adds one more listener.
            KonyJSObject meta = new MetricsBridge(args);
            meta.setJSObject(klass);
            return meta;
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c9),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11b),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                    StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7d),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)) + e.getMessage());
            throw new LuaError(103,
                    StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1dc),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a2),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), e.getMessage());
        }
    }

    /**
     * One call from JS. The name selects a dispatch code, and each branch checks the arguments it
     * relies on before dispatching. Only codes 5 and 10 hand back a value, wrapped in a
     * one-element array. Every other path returns null, including an unknown name.
     */
    @Override
    public Object[] execute(String methodName, Object[] args) {

        // Interning is needed because every branch below compares with == rather than equals. A
        // non-interned copy of a matching name would fall through to the final null return.
        String method = methodName.intern();

        if (method == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f2),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))) {
            // Code 0 is dispatched without any argument check.
            ApmDispatchThread.dispatch(0, args);
        } else if (method == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61baf),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef8),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
            // A length below 2 means the caller gave nothing after the object itself. For example,
            // args {bridge} throws 100 and args {bridge, "x"} passes on to the type check.
            if (args.length < 2) throw new LuaError(100,
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)),
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0e),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ff),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
            if (!(args[1] instanceof String)) throw new LuaError(101,
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1a),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
                    StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46f),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebd),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
            // Code 1 is reached only with a String in args[1].
            ApmDispatchThread.dispatch(1, args);
        } else if (method == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b74),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf9),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))) {
            // Code 2 checks in order: argument count, then that args[1] is a String, then its
            // value, then the optional numbers.
            if (args.length < 2) throw new LuaError(100,
                    StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6c),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf146),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            Object type = args[1];
            // A non-String such as a Double or LuaNil.nil is refused with 101 before the value
            // test, so the casts that follow cannot fail.
            if (!(type instanceof String)) {
                throw new LuaError(101,
                        StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7e),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                        StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e400),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))
                );
            }
            // the type must be one of two accepted values
            if (!((String) type).equalsIgnoreCase(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbe),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)))
                    && !((String) args[1]).equalsIgnoreCase(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))))
                throw new LuaError(101,
                        StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdd),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                        StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cd),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            // Extra arguments are optional, but any that are present must be Double. With args
            // {bridge, type}, neither check runs. With {bridge, type, 2.0}, only args[2] is
            // checked. {bridge, type, 2.0, "3"} fails on args[3] with 101.
            if (args.length > 2 && !(args[2] instanceof Double))
                throw new LuaError(101,
                        StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e475),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                        StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebe),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e1),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
            if (args.length > 3 && !(args[3] instanceof Double))
                throw new LuaError(101,
                        StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee7),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
                        StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be68),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));

            // After these checks, args[1] is one of the two accepted strings, compared ignoring
            // case, and args[2] and args[3] are Double or absent.
            ApmDispatchThread.dispatch(2, args);

        } else if (method == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be09),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea9),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
            // Code 3 needs at least the object and one argument.
            if (args.length < 2)
                throw new LuaError(100,
                        StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf130),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c1),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                        StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16d),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            // args[1] must not be LuaNil.nil, and its toString must already be in the bridge's
            // event types, which only configureEvent adds. An unregistered type is therefore
            // refused with 101 here, before anything is dispatched. args[0] is cast to
            // MetricsBridge, so any other object there ends in a ClassCastException.
            if (args[1] == LuaNil.nil || !((MetricsBridge) args[0]).isKnownEventType(args[1].toString()))
                throw new LuaError(101,
                        StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be78),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                        StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45c),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4da),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            // Like codes 0 to 2, this branch dispatches and falls through to the null return.
            ApmDispatchThread.dispatch(3, args);
        } else {
            // the remaining methods validate their arguments and share one dispatch call
            int methodIndex;
            // The nested branches below only choose methodIndex. Those that need no value back all
            // reach the single dispatch after the else chain.
            if (method == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee5),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
                // Code 4 requires args[1] to exist and to be a String.
                if (args.length < 2) throw new LuaError(100,
                        StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea6),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f8),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
                        StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4c),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                if (!(args[1] instanceof String))
                    throw new LuaError(101,
                            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf169),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bd),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                            StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ea),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
                methodIndex = 4;
            } else if (method == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf137),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8))) {
                // Code 6 takes any arguments unchecked.
                methodIndex = 6;
            } else {
                // Code 5 returns early because its dispatch result goes back to JS. Skipping the
                // shared dispatch below keeps it from being dispatched twice.
                if (method == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ef),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))) {
                    return new Object[] {ApmDispatchThread.dispatch(5, args)};
                }
                if (method == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10f),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be86),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))) {
                    // Codes 7 and 8 each need at least five entries, meaning the object plus four
                    // arguments. The types of those arguments are not checked here.
                    if (args.length < 5) throw new LuaError(100,
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be32),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b98),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                            StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf0),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
                    methodIndex = 7;
                } else if (method == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bff),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b17),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
                    if (args.length < 5) throw new LuaError(100,
                            StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a0),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                            StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf196),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
                    methodIndex = 8;
                } else if (method == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf125),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
                    // Code 9 needs one argument, and that argument is either LuaNil.nil or a
                    // LuaTable. A String or a Double there throws 101.
                    if (args.length < 2) throw new LuaError(100,
                            StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e463),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfb),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                            StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
                    if (args[1] != LuaNil.nil && !(args[1] instanceof LuaTable))
                        throw new LuaError(101,
                                StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e445),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be57),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf2),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
                    methodIndex = 9;
                } else {
                    // Code 10, like code 5, hands its dispatch result back to JS and bypasses the
                    // shared dispatch.
                    if (method == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf5),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d))) {
                        return new Object[] {ApmDispatchThread.dispatch(10, args)};
                    }
                    if (method == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb5),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
                        // Code 11 is dispatched with no checks.
                        methodIndex = 11;
                    } else if (method == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9d),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
                        // Code 12 needs the object plus two arguments: a String in args[1] and a
                        // LuaTable in args[2]. Either one being wrong throws the same 101 error.
                        if (args.length < 3)
                            throw new LuaError(100,
                                    StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed6),
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf171),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                                    StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee8),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be23),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
                        if (!(args[1] instanceof String) || !(args[2] instanceof LuaTable))
                            throw new LuaError(101,
                                    StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf168),
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d5),
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f7),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                        methodIndex = 12;
                    } else {
                        // A name that matches none of the tested names ends here with null.
                        // Nothing is dispatched and no error is raised.
                        if (method != StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba5),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
                            return null;
                        }
                        // The last accepted name maps to code 16 and needs a Double in args[1].
                        // For example, args {bridge, 30.0} passes, while {bridge, "30"} throws
                        // 101.
                        if (args.length < 2) throw new LuaError(100,
                                StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e405),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be58),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
                                StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b8),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0b),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
                        if (!(args[1] instanceof Double))
                            throw new LuaError(101,
                                    StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4d),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b79),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b02),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b37),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
                        methodIndex = 16;
                    }
                }
            }
            // This is the shared dispatch for codes 4, 6, 7, 8, 9, 11, 12 and 16. The compiler
            // accepts methodIndex as definitely assigned because every other path through the else
            // chain returns or throws first.
            ApmDispatchThread.dispatch(methodIndex, args);
        }
        // The codes that produce no value all end here with null.
        return null;
    }

    /**
     * textTable holds 14 names, and execute tests for 14 names, one per dispatch code.
     */
    @Override
    public String[] getMethods() {
        return textTable;
    }

}
