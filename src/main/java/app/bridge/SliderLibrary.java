/*
 * A script library with a single method. It checks its arguments and logs before and after passing
 * them to WidgetMainThread.postToMainThread. It then waits for KonyUtils.getDefaultLimit and
 * records the interaction time on every call that does not throw. Its namespace, method name and
 * log texts are built by StringDecoder from values returned by the seed generators.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Library called from the script layer that hands a Lua table and a second
 * argument on to {@link WidgetMainThread}.
 */
public class SliderLibrary extends JSLibrary {

    /**
     * Built once when the class loads.
     */
    private static final String keyOne = StringDecoder.decodeInterned(
        "", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfd), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)
    );

    private static final String keyTwo = StringDecoder.decode(
        "", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be57), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be04), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)
    );

    @Override
    public String getNameSpace() {
        return StringDecoder.decode(
            "", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be05), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)
        );
    }

    @Override
    public Object[] execute(String methodName, Object[] par) {
        // The string is interned so that the == below compares content; it matches only if
        // decodeInterned returns an interned string with the same characters.
        methodName = methodName.intern();

        if (methodName == StringDecoder.decodeInterned(
                "", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))) {

            KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be52), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b01), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e426), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))
            );

            // needs exactly two arguments, the first a table
            if (par.length != 2 ||
                par[0] == LuaNil.nil || !(par[0] instanceof LuaTable) ||
                par[1] == LuaNil.nil) {

                // Invalid arguments are logged and end the call with LuaError 202. These are a
                // count other than two, a nil or non-table first argument, or a nil second
                // argument. The throw also skips the wait and the interaction-time update below.
                KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcf), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))
                );
                throw new LuaError(202,
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b65), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                    StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be55), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
            }

            // The table is converted to a string array by KonyUtils.toStringArray, and the second
            // argument is passed on as it is.
            WidgetMainThread.postToMainThread(KonyUtils.toStringArray(par[0]), par[1]);

            KonyApplication.getKonyLoggerInstance().log(1,
                StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))
            );
        }

        // This runs for any method name, matched or not, so every call that does not throw waits
        // for the default limit and returns null, which means no results.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        return null;
    }

    // The one function that execute answers, for the VM to call by index.
    @Override
    public String[] getMethods() {
        // This must produce the same string that execute compares against, or the VM routes calls
        // that execute only waits on.
        return new String[]{StringDecoder.decodeInterned(
                "", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))};
    }
}
