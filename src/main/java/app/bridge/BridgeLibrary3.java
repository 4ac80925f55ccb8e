/*
 * Exposes a native library to the script runtime under one namespace and a fixed method list, and
 * routes each named call to a per-instance BridgeInstance. createInstance makes that object, and
 * execute expects it back as the first argument. execute then picks a branch by comparing the
 * interned method name against decoded strings. The configure branch also reads a LuaTable from
 * the second argument, and only the build branch produces a value for the caller.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

public class BridgeLibrary3 extends JSLibrary {

    /**
     * Each of these constants is decoded once when the class is initialised, so later calls reuse
     * the stored result.
     */
    private static final String spareLabel = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be93), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
    private static final String spareText = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beeb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    /**
     * getMethods hands out this same array on every call, so every caller sees and shares one
     * instance.
     */
    private static final String[] methodNames = new String[]{StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4aa), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88), (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt()))};
    private static final String spareName = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be75), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
    private static final String spareTitle = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));

    /**
     * The args are ignored; the new object only carries the given id, and execute casts args[0]
     * back to this type.
     */
    @Override public Object createInstance(Object[] args, long instanceId) {
        return new BridgeInstance(instanceId);
    }

    @Override public Object[] execute(String methodName, Object[] args) {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)) + methodName);

        // A null or empty args array, or a null first element, leads to the logged early return
        // below. A first element of another type throws ClassCastException instead.
        BridgeInstance instance = (args == null || args.length == 0) ? null : (BridgeInstance) args[0];
        if (instance == null) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e437), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68befb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)) + methodName + StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be69), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
            return null;
        }

        // This stays null unless the build branch runs, so the other branches return null to the
        // caller.
        BridgeResult result = null;
        // The branches below compare with ==, which checks object identity. A match therefore
        // needs both sides to be the same interned String object, not just equal text.
        String intern = methodName.intern();
        if (intern == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf178), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf140), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {
            // This needs at least two arguments with a LuaTable second; otherwise the index or the
            // cast throws. Only the table's backing map is passed on.
            instance.configure(((LuaTable) args[1]).map);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e455), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e420), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)) + methodName);
        } else if (intern == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))) {
            // This is the only branch whose value reaches the caller.
            result = instance.build();
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)) + methodName);
        } else if (intern == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf122), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1db), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {
            instance.clear();
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf147), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)) + methodName);
        }

        // An unmatched method name falls through to here with result still null, so it returns
        // null just like configure and clear. A non-null build result comes back as a one-element
        // array.
        return result != null ? new Object[]{result} : null;
    }

    @Override public String getNameSpace() {
        // The namespace is decoded afresh on every call rather than cached.
        return StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
    }

    @Override public String[] getMethods() {
        return methodNames;
    }
}
