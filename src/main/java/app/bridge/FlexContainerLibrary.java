/*
 * Handles a single command from the VM. When the name matches, it requires exactly one LuaTable
 * argument, converts it with KonyUtils.toStringArray, and hands the result to
 * WidgetMainThread.resetTranslation, logging before and after. Any other command name does no work
 * of its own. Every call that doesn't throw then waits for KonyUtils.getDefaultLimit() through
 * WidgetLoadWaiter.sleepQuietly, records an interaction with KonyMain, and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class FlexContainerLibrary extends JSLibrary {
    private static final String namePrefix = StringDecoder.decodeInterned("", (char) (0x9384e4f0
                                                                                      ^ Xoroshiro128Plus.seedInt()),
                                                                          (char) (0xc8e61be2 ^ XorShiftRandom.nextInt()));
    private static final String nameSuffix = StringDecoder.decodeInterned("", (char) (0xc8e61b06
                                                                                      ^ XorShiftRandom.nextInt()),
                                                                          (char) (0x1f68be89 ^ SplitMix64.nextSeedInt()));
    /**
     * Returns null on every path that doesn't throw.
     */
    @Override
    public Object[] execute(final String commandName,
                            final Object[] parameters) {
        // The command name is interned and compared by reference with the decoded name. A name
        // that doesn't match skips straight to the shared wait below.
        if (commandName.intern() == StringDecoder.decodeInterned("", (char) (0x49faf180
                                                                             ^ RingSeedGenerator.warmUpRing()),
                                                                 (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()))) {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char) (0x49faf14a ^ RingSeedGenerator.warmUpRing()),
                            (char) (0x1f68bea0 ^ SplitMix64.nextSeedInt()),
                            (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())),
                    StringDecoder.decodeInterned("", (char) (0xc8e61b24
                                                             ^ XorShiftRandom.nextInt()),
                            (char) (0x1f68be82 ^ SplitMix64.nextSeedInt())));
            // Exactly one table argument is expected
            if (parameters.length != 1 || parameters[0] == LuaNil.nil || !((parameters[0]) instanceof LuaTable)) {
                // A wrong argument count, the Lua nil value or a non-table is logged here. Two
                // arguments, or one nil argument, both end up on this path.
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("", (char) (0x1f68be4e ^ SplitMix64.nextSeedInt()),
                                (char) (0x9384e46e ^ Xoroshiro128Plus.seedInt()),
                                (char) (0x1f68be8f ^ SplitMix64.nextSeedInt())),
                        StringDecoder.decodeInterned("", (char) (0x49faf106
                                                                 ^ RingSeedGenerator.warmUpRing()),
                                (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())));
                // The LuaError carrying 202 bypasses the wait and the interaction update at the
                // end of execute.
                throw new LuaError(202,
                        StringDecoder.decode("", (char) (0x1f68bebf ^ SplitMix64.nextSeedInt()),
                                (char) (0x49faf175 ^ RingSeedGenerator.warmUpRing()),
                                (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())),
                        StringDecoder.decodeInterned("", (char) (0x9384e4c9 ^ Xoroshiro128Plus.seedInt()),
                                (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())));
            }
            // The conversion happens only after validation, so toStringArray always receives a
            // LuaTable.
            WidgetMainThread.resetTranslation(KonyUtils.toStringArray(parameters
                                                                              [0]));
            // The completion log is written only once resetTranslation has returned.
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char) (0x9384e42e
                                                     ^ Xoroshiro128Plus.seedInt()),
                            (char) (0x1f68beb1 ^ SplitMix64.nextSeedInt()),
                            (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())),
                    StringDecoder.decodeInterned("", (char) (0x49faf13a
                                                             ^ RingSeedGenerator.warmUpRing()),
                            (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())));
        }
        // Runs for matched and unmatched names alike, blocking the calling thread for the default
        // limit.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        // The interaction time is updated even when no command matched.
        KonyMain.updateLastInteractionTime();
        return null;
    }


    /**
     * The namespace is decoded again on every call rather than cached.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decode("", (char) (0x9384e466 ^ Xoroshiro128Plus.seedInt()),
                (char) (0x1f68bec7 ^ SplitMix64.nextSeedInt()),
                (char) (0x1f68be88 ^ SplitMix64.nextSeedInt()));
    }

    // The one method execute answers, for the VM to call by index.
    @Override
    public String[] getMethods() {
        return new String[]{StringDecoder.decodeInterned("", (char) (0x49faf180 ^ RingSeedGenerator.warmUpRing()),
                (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()))};
    }
}
