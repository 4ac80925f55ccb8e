package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class InAppReviewLibrary extends JSLibrary {

    // Writes each argument to the release log according to its type; always returns nil.
    public final Object[] logArguments(Object[] args) {
        Object[] returnArray = new Object[1];
        returnArray[0] = LuaNil.nil;
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null || args[i] == LuaNil.nil) {
                    ReleaseLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
                    konyLoggerInstance.logRelease(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
                } else {
                    if (args[i] instanceof Double) {
                        int computationResult = (getBaseValue() + getOne()) * getBaseValue() % getDivisor();
                        getZero();
                        Double d = (Double) args[i];
                        long longValue = (long) d.doubleValue();
                        double doubleValue = d;
                        if (longValue == doubleValue) {
                            KonyApplication.getKonyLoggerInstance().logRelease(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), longValue + StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
                        } else {
                            ReleaseLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
                            konyLoggerInstance.logRelease(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), doubleValue + StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                        }
                    } else if (!(args[i] instanceof LuaWidget)) {
                        if (args[i] instanceof LuaTable) {
                            LuaTable argLuaTable = (LuaTable) args[i];
                            argLuaTable.print(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b51), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b58), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
                        } else {
                            ReleaseLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
                            konyLoggerInstance.logRelease(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e417), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), args[i].toString() + StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
                        }
                    } else {
                        LuaTable argLuaTable = (LuaTable) args[i];
                        argLuaTable.print(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
                    }
                }
            }
        } else {
            KonyApplication.getKonyLoggerInstance().logRelease(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be52), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())));
        }

        return returnArray;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
