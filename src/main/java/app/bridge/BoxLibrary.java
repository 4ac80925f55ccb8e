/*
 * Exposes one method to JS. Given a single table, it logs, converts the table's entries to a
 * String[] for WidgetMainThread.resetTranslation, and logs again. A bad argument is logged and
 * raised as LuaError 202. Every call that is not rejected, whether or not its name matched, then
 * pauses for KonyUtils.getDefaultLimit(), updates the last interaction time and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class BoxLibrary extends JSLibrary {
    /**
     * Decoded once at class initialisation; execute and getMethods decode their own strings rather
     * than using these.
     */
    private static final String keyOne = StringDecoder.decodeInterned("",
            (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e495),
            (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
    private static final String keyTwo = StringDecoder.decodeInterned("",
            (char)(XorShiftRandom.nextInt() ^ 0xc8e61b6d),
            (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1));

    @Override
    public String getNameSpace() {
        // Decoded on every call; this is the namespace reported to the JS runtime.
        return StringDecoder.decodeInterned("",
                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be2f),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102));
    }

    @Override
    public Object[] execute(String functionName, Object[] args) {
        // Uses the same two XOR constants as getMethods, so the listed name and the matched name
        // stay equal only if both are changed together.
        if (functionName.intern() == StringDecoder.decodeInterned("",
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf153),
                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {

            // Exactly one argument, a non-nil LuaTable, is accepted; e.g. no arguments, two tables
            // or a string all end in the error below.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().log(
                        1,
                        StringDecoder.decode("",
                                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105),
                                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf12c),
                                (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                        StringDecoder.decodeInterned("",
                                (char)(XorShiftRandom.nextInt() ^ 0xc8e61bfa),
                                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be82)));
                // Code 202 with a decoded title and message; throwing here skips the pause and the
                // interaction update below.
                throw new LuaError(202,
                        StringDecoder.decodeInterned("",
                                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf166),
                                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                        StringDecoder.decode("",
                                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf161),
                                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be76),
                                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
            }

            KonyApplication.getKonyLoggerInstance()
                    .log(1,

                            StringDecoder.decodeInterned("",
                                    (char)(SplitMix64.nextSeedInt() ^ 0x1f68be43),
                                    (char)(SplitMix64.nextSeedInt() ^ 0x1f68be82)),
                            StringDecoder.decodeInterned("",
                                    (char)(SplitMix64.nextSeedInt() ^ 0x1f68be02),
                                    (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88)));

            // The table is turned into a String[] by KonyUtils.toStringArray before the reset.
            WidgetMainThread.resetTranslation(KonyUtils.toStringArray(args[0]));

            KonyApplication.getKonyLoggerInstance()
                    .log(
                            1,
                            StringDecoder.decodeInterned("",
                                    (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e2),
                                    (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                            StringDecoder.decode("",
                                    (char)(SplitMix64.nextSeedInt() ^ 0x1f68be1a),
                                    (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e5),
                                    (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
        }

        // Reached for every name, matched or not; the pause length comes from
        // KonyUtils.getDefaultLimit().
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        // Counts each accepted call as user interaction, including calls whose name matched
        // nothing.
        KonyMain.updateLastInteractionTime();
        return null;
    }

    // The one method execute answers, for the VM to call by index.
    @Override
    public String[] getMethods() {
        // Built from the same constants as execute's match, so the VM finds the method under the
        // name execute answers.
        return new String[]{StringDecoder.decodeInterned("",
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf153),
                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b))};
    }
}
