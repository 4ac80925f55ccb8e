/*
 * Answers seven scroll commands from the VM, chosen by comparing the interned method name with
 * decoded names. Each command requires exactly one LuaTable argument; otherwise it logs and throws
 * a LuaError carrying 202. The first three commands split the table's string form into a widget
 * path and a target table using KonyUtils.findIndexContaining and parseTableArgs before calling
 * WidgetMainThread. Only the first of them, scrollAndGetTag, produces a return value, while the
 * other four commands pass the whole string array to WidgetMainThread. Calls that don't throw then
 * wait for KonyUtils.getDefaultLimit(), and all except the first command record an interaction
 * with KonyMain.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class FlexScrollContainerLibrary extends JSLibrary {

    private static final String encodedConstant1 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));

    private static final String encodedConstant2 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));

    private static final String encodedConstant3 = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));

    private static final String encodedConstant4 = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beef), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));

    private static final String encodedConstant5 = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt()));

    private static final String encodedConstant6 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));

    private static final String encodedConstant7 = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));

    private static final String encodedConstant8 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e404), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));


    /**
     * Returns scrollAndGetTag's result for the first command and null for every other name,
     * matched or not.
     */
    @Override
    public Object[] execute(String methodName, Object[] args) {
        // Set only on the else path, so the first command never records an interaction.
        boolean interacted = false;
        // Converted before any name check or validation. With no arguments params is null, but
        // every command's length check throws before params is read, and an unmatched name never
        // reads it.
        String[] params = args.length > 0 ? KonyUtils.toStringArray(args[0]) : null;
        // Decoded names are interned, so identity comparison is used
        String name = methodName.intern();
        // Stays null unless the scrollAndGetTag branch assigns it.
        Object[] result = null;
        if (name == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b46), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))) {
            // Rejects zero or several arguments, the Lua nil value, or a non-table; the same test
            // opens every command below.
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e466), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                        StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be60), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
                // Throwing here skips the wait and the interaction update at the end of execute.
                throw new LuaError(
                        202,
                        StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                        StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ea), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))
                );
            }
            // The command proceeds only when the index found is the last one in params; with four
            // entries, only index 3 passes. Any other index ends the command silently, with result
            // still null.
            int splitIndex = KonyUtils.findIndexContaining(params);
            if (splitIndex == params.length - 1) {
                // parseTableArgs yields the path at [0] and the target at [1], and the path is
                // turned into a String array again.
                Object[] tableArgs = KonyUtils.parseTableArgs(params, splitIndex);
                String[] path = KonyUtils.toStringArray(tableArgs[0]);
                Object target = tableArgs[1];
                // A target that isn't a LuaTable is skipped without error, leaving result null.
                if (target instanceof LuaTable) {
                    // scrollAndGetTag's return value becomes execute's return value as is, with no
                    // wrapping.
                    result = WidgetMainThread.scrollAndGetTag(path, (LuaTable) target);
                }
            }
        } else {
            // The remaining six commands share this else; whichever branch runs, or none,
            // interacted becomes true afterwards.
            if (name == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf170), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().log(1,
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beac), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                            StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b02), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
                    throw new LuaError(
                            202,
                            StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be40), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                            StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b33), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))
                    );
                }
                // Same split and last-index rule as the first command, but scrollToItem's outcome
                // is not returned.
                int splitIndex = KonyUtils.findIndexContaining(params);
                if (splitIndex == params.length - 1) {
                    Object[] tableArgs = KonyUtils.parseTableArgs(params, splitIndex);
                    String[] path = KonyUtils.toStringArray(tableArgs[0]);
                    Object target = tableArgs[1];
                    if (target instanceof LuaTable) {
                        WidgetMainThread.scrollToItem(path, (LuaTable) target);
                    }
                }
            } else if (name == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().log(1,
                            StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be16), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                    throw new LuaError(
                            202,
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be27), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)),
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b85), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))
                    );
                }
                // Same path-and-target handling again, here feeding scrollToIndex.
                int splitIndex = KonyUtils.findIndexContaining(params);
                if (splitIndex == params.length - 1) {
                    Object[] tableArgs = KonyUtils.parseTableArgs(params, splitIndex);
                    String[] path = KonyUtils.toStringArray(tableArgs[0]);
                    Object target = tableArgs[1];
                    if (target instanceof LuaTable) {
                        WidgetMainThread.scrollToIndex(path, (LuaTable) target);
                    }
                }
            } else if (name == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4dc), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b12), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().log(1,
                            StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)),
                            StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c6), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be79), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                    throw new LuaError(
                            202,
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beac), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf190), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                            StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bce), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))
                    );
                }
                // This command and the three after it pass the whole converted array, without
                // splitting it into path and target.
                WidgetMainThread.scrollToRow(params);
            } else if (name == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().log(1,
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be86), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
                            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e451), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                    throw new LuaError(
                            202,
                            StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf123), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))
                    );
                }
                WidgetMainThread.scrollToCurrentItem(params);
            } else if (name == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0f), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt()))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().log(1,
                            StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)),
                            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beee), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf119), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
                    throw new LuaError(
                            202,
                            StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e457), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
                            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e405), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))
                    );
                }
                WidgetMainThread.scrollToTop(params);
            } else if (name == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e446), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().log(1,
                            StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                            StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
                    throw new LuaError(
                            202,
                            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bae), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                            StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))
                    );
                }
                // The last command in the chain; a name that matches none of the branches only
                // reaches the flag below.
                WidgetMainThread.scrollToLastItem(params);
            }
            // Reached by every name other than the first command, including names no branch
            // matched, so an unknown name still updates the interaction time.
            interacted = true;
        }

        // Every call that doesn't throw blocks here for the default limit, whether or not a
        // command ran.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        if (interacted) {
            KonyMain.updateLastInteractionTime();
        }
        // Null unless the first command ran and scrollAndGetTag returned something.
        return result;
    }

    /**
     * The namespace is decoded again on every call rather than cached.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
    }
}
