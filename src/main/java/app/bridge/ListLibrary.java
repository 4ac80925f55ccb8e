/*
 * Bridges script calls into widget actions: execute matches the command key against three names
 * built at run time by StringDecoder and sends the first argument, converted to a String array, to
 * WidgetMainThread. Each matched branch accepts exactly one non-nil LuaTable argument and
 * otherwise throws LuaError code 202 before any widget call. Every call that does not throw,
 * including one whose key matches no branch, then sleeps for the default limit, marks user
 * interaction on KonyMain and returns null. getNameSpace gives the name under which the library is
 * registered.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ListLibrary extends JSLibrary {

    // Decoded when the class loads; not referenced afterwards.
    private final static String DECODED_CONSTANT = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be39),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
    private final static String SECOND_DECODED_CONSTANT = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ba),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
    private final static String THIRD_DECODED_CONSTANT = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e422),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83));
    private final static String FOURTH_DECODED_CONSTANT = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41c),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));

    @Override
    public Object[] execute(String key, Object[] object) {
        // The conversion runs before any argument check, so it also runs for a bad or extra
        // argument; with no arguments stringArray stays null, but every branch throws in that case
        // before using it.
        String[] stringArray = object.length > 0 ? KonyUtils.toStringArray(object[0]) : null;
        // Interning the key lets each branch test it against the computed names with == (reference
        // equality) instead of equals.
        String commandName = key.intern();
        if (commandName == StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be85),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
            // For example, two arguments, a nil, or a string argument all fail here with code 202,
            // so no widget action is started.
            if (object.length != 1 || object[0] == LuaNil.nil || !(object[0] instanceof LuaTable)) {
                throw new LuaError(202, StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e460),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7f),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
            }
            // The array converted at the top of execute is used here, not the original LuaTable.
            WidgetMainThread.callWidgetAction(stringArray);
        } else if (commandName == StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e491),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c7),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
            // This log entry is written on entering the branch, before validation, so it appears
            // even when the argument check below fails.
            KonyApplication.getKonyLoggerInstance()
                    .log(1, StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43d),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)),
                            StringDecoder.decode("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b1),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f9),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
            if (object.length != 1 || object[0] == LuaNil.nil || !(object[0] instanceof LuaTable)) {
                // A second log entry is written just before the error is thrown, so a failed call
                // leaves two entries.
                KonyApplication.getKonyLoggerInstance()
                        .log(1, StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8b),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                                StringDecoder.decode("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b95),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a1),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                throw new LuaError(202, StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6d),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42c),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e485),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
            }
            // Both actions receive the same array, callWidgetAction first and invokeWidgetAction
            // second; swapping the lines changes the order in which they reach the widget.
            WidgetMainThread.callWidgetAction(stringArray);
            WidgetMainThread.invokeWidgetAction(stringArray);
        } else if (commandName == StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e))) {
            if (object.length != 1 || object[0] == LuaNil.nil || !(object[0] instanceof LuaTable)) {
                throw new LuaError(202, StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf146),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cf),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf172),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf168),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            }
            // Unlike the other branches, this one waits on the main thread rather than starting a
            // widget action.
            WidgetMainThread.waitForMainThread(stringArray);
        }
        // This pause and the interaction update run after every key that does not throw, including
        // a key matching no branch, and are skipped whenever a LuaError is thrown above.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        // No values are returned to the script for any command.
        return null;
    }

    @Override
    public String getNameSpace() {
        // The name is rebuilt on every call and returned interned.
        return StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf139),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
    }
}
