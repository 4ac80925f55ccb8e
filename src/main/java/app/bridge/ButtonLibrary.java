/*
 * Serves one script call: given a single table, it converts it to a string array and passes it to
 * WidgetMainThread.resetTranslation, logging before and after. Every call, matched or not, then
 * pauses for KonyUtils.getDefaultLimit(), records the interaction with KonyMain and returns null.
 * The name execute matches is built from the same three values as the one getMethods reports, so
 * the two stay in step only while both are edited together.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ButtonLibrary extends JSLibrary {

    // Decoded when the class loads; not referenced afterwards.
    private final static String DECODED_CONSTANT = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b8),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
    private final static String SECOND_DECODED_CONSTANT = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfa),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));

    @Override
    public Object[] execute(String key, Object[] object) {
        // The key is interned and compared by reference, so only the same String instance as the
        // decoded name selects this branch.
        if (key.intern() == StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e415),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b6),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
            KonyApplication.getKonyLoggerInstance()
                    .log(1, StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b06),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                            StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be20),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be86),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
            Object luaTable;
            // The assignment to luaTable runs only when the length and nil checks pass, because ||
            // stops at the first true test. The call below is reached only when the whole
            // condition was false, so by then luaTable holds the table.
            if (object.length != 1 || object[0] == LuaNil.nil || !((luaTable = object[0]) instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance()
                        .log(1, StringDecoder.decodeInterned("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a6),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                                StringDecoder.decode("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b84),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46b),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
                // A call with zero or several arguments, a nil argument or a non-table raises
                // LuaError code 202 after the log line above.
                throw new LuaError(202, StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a0),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf148),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1aa),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b12),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
            }
            WidgetMainThread.resetTranslation(KonyUtils.toStringArray(luaTable));
            KonyApplication.getKonyLoggerInstance()
                    .log(1, StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b0),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
                            StringDecoder.decodeInterned("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf111),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
        }
        // Reached for every key, including ones this library does not serve, so each call waits
        // the default limit before returning.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        return null;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));
    }

    // The one method execute answers, for the VM to call by index.
    @Override
    public String[] getMethods() {
        // Built from the same three values as the comparison in execute. Changing one without the
        // other leaves the listed method unmatched.
        return new String[]{StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e415),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b6),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))};
    }
}
