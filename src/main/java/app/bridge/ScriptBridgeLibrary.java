/*
 * Routes four script-facing function names. Two are forwarded, with their arguments unchanged, to
 * a shared LibraryFactory instance under other names. One converts a single LuaTable argument with
 * LuaValueConverter and returns the result. One builds a new script object through the script VM's
 * createJSObject. The delegate is a static field set by the first constructor and reused by every
 * later instance, and any other name yields null. The conversion and object-creation paths both
 * log through the application logger at level 1 before and after their work.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

public class ScriptBridgeLibrary extends JSLibrary {
    /**
     * Public tag built at class initialisation from two computed chars.
     */
    public static final String tag = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1FD),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF107));
    /**
     * Set once by the first constructor, which uses new LibraryFactory() here rather than a
     * factory method.
     */
    private static Library delegate = null;

    public ScriptBridgeLibrary() {
        if (delegate != null) {
            return;
        }
        delegate = new LibraryFactory();
    }

    /* converts the single table argument and returns it as the only result */
    private Object[] unwrapTableArgs(Object[] originalArgs) {
        // Logs at level 1 on entry; the exit log below is written only after a successful
        // conversion.
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEB6),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E7)),
                StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE0),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF100)));

        // Exactly one non-null argument is required: an empty array, two arguments or a single
        // null all raise LuaError with code 0x384 before any conversion.
        if (originalArgs.length != 1 || originalArgs[0] == null) {
            throw new LuaError(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xC8E61B6F),
                    (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE9)), 0x384);
        }
        Object firstArg = originalArgs[0];

        // The cast is unchecked, so a non-table argument fails here with ClassCastException rather
        // than LuaError.
        LuaTable luaTable = (LuaTable) firstArg;
        Object[] args = new Object[1];
        // The converted value replaces the table as the sole result, so the caller receives a
        // one-element array.
        args[0] = LuaValueConverter.convert(luaTable);
        KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1BB),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8E)),
                StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xC8E61BD5),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF16A),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8C)));
        return args;
    }

    @Override
    public final Object[] execute(String method, Object[] originalArgs) {
        Object[] result;
        // Interned so each branch below can compare by reference.
        String functionName = method.intern();
        if (functionName == StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1E1),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E6))) {
            // Forwards the caller's arguments as they are, under a different name, to the shared
            // delegate.
            return delegate.execute(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E44A),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8E)), originalArgs);
        }

        if (functionName == StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF126),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E8))) {
            // Returns the converted table directly without touching the delegate.
            return unwrapTableArgs(originalArgs);
        }

        if (functionName == StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xC8E61B14),
                (char) (XorShiftRandom.nextInt() ^ 0xC8E61B0C),
                (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8C))) {
            // One-element result that will hold the object created below.
            result = new Object[1];
            KonyApplication.getKonyLoggerInstance().log(1,
                 StringDecoder.decodeInterned("",
                         (char) (XorShiftRandom.nextInt() ^ 0xC8E61BFD),
                         (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE4)),
                 StringDecoder.decode("",
                         (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF139),
                         (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE19),
                         (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF101)));

            // Creates a new script object from a decoded name and an empty argument array, between
            // the two log calls.
            result[0] = KonyJSVM.createJSObject(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1A7),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E43C),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E0)), new Object[0]);
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E484),
                            (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE0)),
                    StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E469),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4A7),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF100)));
            return result;
        }

        // Any name other than the four handled in this method returns null.
        if (functionName != StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4A3),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E45E),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF107))) {
            return null;
        }

        // Last forwarded name; like the first branch, it passes the original arguments unchanged
        // to the delegate.
        return delegate.execute(StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xC8E61B8A),
                (char) (SplitMix64.nextSeedInt() ^ 0x1F68BED7),
                (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE6)), originalArgs);
    }

    @Override
    public String getNameSpace() {
        return "";
    }
}
