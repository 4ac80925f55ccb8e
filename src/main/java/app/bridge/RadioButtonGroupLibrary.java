/*
 * Exposes a JS namespace whose execute call, for one method name, asks
 * WidgetMainThread.setRadioGroupSelection to set a selection. It checks the arguments and logs on
 * entry, on failure and after success. Unlike the picker library, only the first argument must be
 * a LuaTable; it is turned into a string array. The second may be any value except LuaNil.nil and
 * is passed on unconverted. Every call that does not throw, matched or not, then sleeps for
 * KonyUtils.getDefaultLimit(), records an interaction with KonyMain and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class RadioButtonGroupLibrary extends JSLibrary {

    /**
     * Both keys are computed once, when the class loads.
     */
    private static final String tableKey = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b2b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bf),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    private static final String tableKeyAlt = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0xc8e61bd3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebc),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d3),
                (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be8));
    }

    @Override
    public Object[] execute(String funcName, Object[] args) {
        // The == test matches only when the name from StringDecoder.decode is the very instance
        // that funcName.intern() returns; equal text held in another String object would not
        // match.
        if (funcName.intern() == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b8d),
                (char) (SplitMix64.nextSeedInt() ^ 0xc8e61bc9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {

            KonyApplication.getKonyLoggerInstance().log(
                    1,
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b7),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
                    StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b08),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))
            );

            // The second argument gets no type check, so a string, number or table all pass; only
            // a missing or nil value fails.
            boolean validArgs = args.length == 2
                    && args[0] != LuaNil.nil
                    && (args[0] instanceof LuaTable)
                    && args[1] != LuaNil.nil;

            if (!validArgs) {
                KonyApplication.getKonyLoggerInstance().log(
                        1,
                        StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be60),
                                (char) (SplitMix64.nextSeedInt() ^ 0xc8e61bbc),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
                        StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ef),
                                (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be7))
                );
                // Code 202 goes back to the JS caller, and no selection call, sleep or interaction
                // update happens.
                throw new LuaError(202,
                        StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b2d),
                                (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be4)),
                        StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e462),
                                (char) (SplitMix64.nextSeedInt() ^ 0xc8e61be9)));
            }

            // args[1] goes through as the raw Lua value; any conversion is left to
            // setRadioGroupSelection.
            WidgetMainThread.setRadioGroupSelection(KonyUtils.toStringArray(args[0]), args[1]);

            KonyApplication.getKonyLoggerInstance().log(
                    1,
                    StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0a),
                            (char) (SplitMix64.nextSeedInt() ^ 0xc8e61b41),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                    StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431),
                            (char) (0x1f68be89 ^ SplitMix64.nextSeedInt()))
            );
        }

        // Runs for unmatched names too, so every call that does not throw waits the default limit
        // before returning.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        return null;
    }
}
