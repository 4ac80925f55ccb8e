/*
 * Exposes one script-callable function under a namespace whose name StringDecoder builds from char
 * values. execute matches the function name and checks that it got exactly two LuaTable arguments.
 * It then reads two numbers from the second table and passes them, with the first table turned
 * into a string array, to WidgetMainThread.scrollToRowWidget, logging before, on bad input and
 * after. Whatever the name, every call then passes the default limit to
 * WidgetLoadWaiter.sleepQuietly, records an interaction with KonyMain and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class SegmentedUILibrary extends JSLibrary {
    /**
     * Both constants are decoded once, when the class loads; each char comes from a generator call
     * XORed with a constant.
     */
    private static final String fieldOne = StringDecoder.decodeInterned("",
            (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf174),
            (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
    private static final String fieldTwo = StringDecoder.decodeInterned("",
            (char)(SplitMix64.nextSeedInt() ^ 0x1f68be7f),
            (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));

    /**
     * The namespace string is decoded again on every call rather than kept in a constant.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("",
                (char)(XorShiftRandom.nextInt() ^ 0xc8e61bff),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    }

    @Override
    public Object[] execute(String functionName, Object[] args) {
        // The name is interned and then compared by reference with the decoded string; any other
        // name goes straight to the wait at the end.
        if (functionName.intern() == StringDecoder.decode("",
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf11b),
                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be4e),
                (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2))) {

            KonyApplication.getKonyLoggerInstance()
                    .log(
                            1,
                            StringDecoder.decodeInterned("",
                                    (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e43c),
                                    (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c)),
                            StringDecoder.decode("",

                                    (char)(XorShiftRandom.nextInt() ^ 0xc8e61b5b),
                                    (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef4),
                                    (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)));

            // Anything but exactly two arguments that are both LuaTables is rejected here; nil
            // fails both the nil check and the instanceof check.
            if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().log(
                        1,
                        StringDecoder.decodeInterned("",
                                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf189),
                                (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                        StringDecoder.decode("",
                                (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef1),
                                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15d),
                                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                // Throwing with code 202 after logging means the wait and the interaction update
                // at the end are not reached.
                throw new LuaError(202,
                        StringDecoder.decodeInterned("",
                                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e423),
                                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                        StringDecoder.decodeInterned("",
                                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf195),
                                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
            }

            // Each number is read from the second table as a Double and truncated by intValue, so
            // 4.9 becomes 4; a value that is not a Double makes the cast throw.
            WidgetMainThread.scrollToRowWidget(KonyUtils.toStringArray(args[0]),
                    ((Double)((LuaTable)args[1]).getTable(StringDecoder.decode("",

                            (char)(XorShiftRandom.nextInt() ^ 0xc8e61bfc),
                            (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf14d),
                            (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)))).intValue(),

                    ((Double)((LuaTable)args[1]).getTable(StringDecoder.decode("",

                            (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba9),
                            (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc7),
                            (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)))).intValue());

            // This is logged only after scrollToRowWidget has returned.
            KonyApplication.getKonyLoggerInstance()
                    .log(1,

                            StringDecoder.decodeInterned("",
                                    (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf16c),
                                    (char)(SplitMix64.nextSeedInt() ^ 0x1f68be83)),
                            StringDecoder.decodeInterned("",
                                    (char)(SplitMix64.nextSeedInt() ^ 0x1f68be45),
                                    (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c)));
        }

        // This runs for every function name, matched or not, so an unknown name still waits for
        // the default limit.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        // Callers get null even after a successful match.
        return null;
    }
}
