/*
 * Exposes native table operations to the scripting runtime as a JSLibrary: execute maps an
 * incoming function name to one of five actions, four of which validate their Object[] arguments
 * and forward them to the NativeTableBridge singleton, while the fifth asks that bridge to reset.
 * Each validating handler follows the same order: check the array length, check each argument's
 * type, log a formatted line naming the argument classes, call the bridge, then log again once the
 * call returns. Argument problems surface as LuaError with code 101 for a null or short array and
 * 100 for a wrong or null element. Every text constant, log tag and dispatch key is built at
 * runtime by StringDecoder from characters, each the XOR of a generator value with a fixed
 * constant.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

/**
 * Holds no instance fields, only static constants, so whatever state the table operations keep
 * lives behind NativeTableBridge.getInstance() rather than in library instances.
 */
public class TableFunctionLibrary extends JSLibrary {

    /**
     * Computed once when the class is initialised; static initialisers run in textual order, so
     * the generator calls in these six fields happen in this sequence before any method of the
     * class runs. The (char) cast keeps only the low 16 bits of each XOR result.
     */
    public static final String TEXT_E45A = StringDecoder.decode("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45a),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));

    public static final String TEXT_F15C = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15c),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b16),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));

    public static final String TEXT_F1C0 = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c0),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));

    public static final String TEXT_BE9A = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9a),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));

    public static final String TEXT_F197 = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf197),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be98),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));

    public static final String TEXT_BE22 = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be22),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));

    @Override
    public String getNameSpace() {
        // Built again on every call rather than read from a field, so each call repeats its two
        // generator calls.
        return StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beba),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    }

    // Dispatches by identity on the interned function name
    @Override
    public final Object[] execute(String name, Object[] params) {
        // The == checks below compare references, so each branch relies on its key resolving to
        // the same pooled String instance as this interned name.
        String hash = name.intern();
        // Branches are tested top to bottom and a later key is only built when every earlier
        // comparison has failed; a name matching none of them falls through without any logging.
        if (hash == StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b87),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d0),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {
            KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed6),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e475),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8a),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
            // Needs two Function arguments; see bindFunctions for the checks and errors.
            bindFunctions(params);
        } else if (hash == StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf1),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))) {
            KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf183),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
            // Needs two Function arguments followed by a LuaTable; see bindFunctionsWithTable.
            bindFunctionsWithTable(params);
        } else if (hash == StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43b),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf187),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
            KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
            // Reads nothing from params, so this action does no argument checking and can be
            // called with a null or empty array.
            NativeTableBridge.getInstance().reset();
        } else if (hash == StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e483),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9))) {
            KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49e),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18d),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea5),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)));
            // Needs a LuaTable as the first argument; see closeTable.
            closeTable(params);
        } else if (hash == StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e464),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b1),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))) {
            KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee4),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf144),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e444),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f4),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
            // Needs a LuaTable as the first argument; see describeTable.
            describeTable(params);
        }
        // Every branch, and an unmatched name, ends here, so callers never receive result values;
        // handler errors reach them as a thrown LuaError instead.
        return null;
    }

    /**
     * Uses only params[0] and ignores any further elements. Example: {table} logs, asks the bridge
     * to describe the table, then logs again; {} or null throws code 101; {"x"} passes the length
     * check but throws code 100.
     */
    public void describeTable(Object[] params) {
        if (params == null || params.length < 1) {
            throw new LuaError(101,
                StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15b),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)),
                StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b57),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b21),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
        }
        // instanceof is false for null, so a null first element is reported as a wrong type with
        // code 100, not as a missing argument with code 101.
        LuaTable table = params[0] instanceof LuaTable ? ((LuaTable) params[0]) : null;
        if (table == null) {
            throw new LuaError(100,
                StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed1),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf132),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
        }
        // params[0] is known to be non-null here, so getClass() cannot fail; the simple name is
        // that of the runtime class, which may be a LuaTable subclass. String.format ignores
        // surplus arguments, so the decoded template decides what actually appears.
        String messageTemplate = String.format(
            StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d4),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)),
            StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be65),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be81),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
            params[0].getClass().getSimpleName());
        // Logged at level 1 before the bridge call, so this line appears even if the bridge call
        // then throws.
        KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be77),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), messageTemplate);
        // The table is passed on as the same reference the caller supplied.
        NativeTableBridge.getInstance().describe(table);
        // Reached only when describe returns normally, which makes this the completion marker in
        // the log.
        KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bb),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)),
            StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf164),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e407),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
    }

    /**
     * Requires params[0] and params[1] to be Function; both are handed to the bridge by position,
     * so swapping them in the script swaps their roles. Example: {f, g} binds; {f} throws 101; {f,
     * 5} passes the first type check and throws 100 from the second.
     */
    public void bindFunctions(Object[] params) {
        if (params == null || params.length < 2) {
            throw new LuaError(101,
                StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7e),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)),
                StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be11),
                    (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())));
        }
        // Checked before the second callback, so when both are wrong the error raised is the one
        // for index 0.
        Function errorCB = (params[0] instanceof Function) ? ((Function) params[0]) : null;
        if (errorCB == null) {
            throw new LuaError(100,
                StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0d),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18f),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bef),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e461),
                    (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing())));
        }
        // Same null handling as above: a null second element counts as a wrong type and yields
        // code 100.
        Function restCallback = (params[1] instanceof Function) ? ((Function) params[1]) : null;
        if (restCallback == null) {
            throw new LuaError(100,
                StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b20),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b30),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47c),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b3),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
        }
        // Both simple class names are format arguments; since both checks passed they name
        // Function types and cannot be null.
        String messageTemplate = String.format(
            StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedd),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
            StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4a),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
            params[0].getClass().getSimpleName(), params[1].getClass().getSimpleName());
        // Pre-call log; it is written even if bind later throws.
        KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf150),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), messageTemplate);
        // Both callbacks go to the shared bridge instance, so what happens to callbacks bound
        // earlier depends on that bridge.
        NativeTableBridge.getInstance().bind(errorCB, restCallback);
        // Written only after bind returns without throwing.
        KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb2),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489),
                (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())),
            StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6c),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
    }

    /**
     * Requires three elements in fixed order: error callback, second callback, then a LuaTable;
     * elements past index 2 are ignored. Example: {f, g, t} binds with the table; {f, g} throws
     * 101; {f, g, "x"} throws 100 from the table check.
     */
    public void bindFunctionsWithTable(Object[] params) {
        if (params == null || params.length < 3) {
            throw new LuaError(101,
                StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
        }
        // The three type checks run in index order, so the first bad element decides which error
        // is raised.
        Function errorCB = (params[0] instanceof Function) ? ((Function) params[0]) : null;
        if (errorCB == null) {
            throw new LuaError(100,
                StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)),
                StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf117),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
        }
        // A null or non-Function second element stops the call here, before the table is even
        // examined.
        Function restCallback = (params[1] instanceof Function) ? ((Function) params[1]) : null;
        if (restCallback == null) {
            throw new LuaError(100,
                StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e451),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)),
                StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
        }
        // Checked last, so {f, 5, t} reports the callback error, not anything about the table.
        LuaTable dataTable = (params[2] instanceof LuaTable) ? ((LuaTable) params[2]) : null;
        if (dataTable == null) {
            throw new LuaError(100,
                StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
                StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e436),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
        }
        // All three elements are non-null at this point, so each getClass() call is safe; the
        // template chooses which of the three names appear.
        String messageTemplate = String.format(
            StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15c),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f7),
                (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())),
            StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf110),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6d),
                (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())),
            params[0].getClass().getSimpleName(), params[1].getClass().getSimpleName(),
            params[2].getClass().getSimpleName());
        // Pre-call log at level 1, written before the bridge sees any of the arguments.
        KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61baa),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), messageTemplate);
        // Callbacks and table are forwarded together in the same positional order they were read
        // from params.
        NativeTableBridge.getInstance().bindWithTable(errorCB, restCallback, dataTable);
        // Completion log, reached only if bindWithTable returns normally.
        KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedf),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
            StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a2),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
    }

    /**
     * Same contract as describeTable: one LuaTable at index 0, 101 for a null or empty array, 100
     * for a null or non-table first element, extra elements ignored.
     */
    public void closeTable(Object[] params) {
        if (params == null || params.length < 1) {
            throw new LuaError(101,
                StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bece),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bab),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be02),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
        }
        // The cast only succeeds for LuaTable or a subclass; any other script value, including a
        // Function, is rejected with code 100.
        LuaTable table = params[0] instanceof LuaTable ? ((LuaTable) params[0]) : null;
        if (table == null) {
            throw new LuaError(100,
                StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf179),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef9),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
        }
        // Only the first argument's class name is passed, matching the single value this handler
        // reads.
        String messageTemplate = String.format(
            StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdf),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b46),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
            StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b87),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
            params[0].getClass().getSimpleName());
        // Pre-call log, so a failing close still leaves this entry behind.
        KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba8),
                (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())), messageTemplate);
        // Closing goes through the same shared bridge that bind and bindWithTable use, so its
        // effect depends on the state kept there.
        NativeTableBridge.getInstance().close(table);
        // Written only once close returns normally.
        KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f3),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)),
            StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4),
                (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing())));
    }
}
