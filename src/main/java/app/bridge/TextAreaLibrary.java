/*
 * Library for text areas with two methods. One writes a String into the widgets named by a
 * LuaTable of ids through WidgetMainThread.setEditText, logging before, on failure and after. The
 * other, given only the id table, clears them through clearTextInput. Wrong arguments raise
 * LuaError 202. Every call, whatever its name, ends with the default wait, an update of the last
 * interaction time, and null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class TextAreaLibrary extends JSLibrary {

    /**
     * The three constants are decoded once, when the class loads.
     */
    private static final String RESERVED_TEXT = StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f8),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c));

    private static final String RESERVED_TAG = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf182),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));

    private static final String RESERVED_MARK = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b89),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));


    @Override
    public Object[] execute(String functionName, Object[] arguments) {
        // Converted before the name is known, so the conversion runs for every method. The result
        // is null only when there are no arguments.
        String[] widgetIds = arguments.length > 0 ? KonyUtils.toStringArray(arguments[0]) : null;
        // Assigned inside the guard at 603. It is certain to hold arguments[1] whenever that guard
        // lets execution through.
        Object value;

        // Decoded names are interned, so identity comparison matches the function name
        String str8 = functionName.intern();

        // The set-text branch.
        if (str8 == StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ee),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))) {
            // Logged before validation, so a rejected call still leaves this entry.
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd5),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be65), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
            // The checks short-circuit from left to right, so arguments[1] is read and stored only
            // after the count and the first argument pass.
            if (arguments.length != 2 || arguments[0] == LuaNil.nil || !(arguments[0] instanceof LuaTable)
                    || arguments[1] == LuaNil.nil || !((value = arguments[1]) instanceof String)) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ba), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
                throw new LuaError(202, StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd6),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bca), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e4),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
            }
            // The String cast is certain to succeed because of the instanceof test in the guard.
            WidgetMainThread.setEditText(widgetIds, (String) value);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b42), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
        } else if (str8 == StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf124),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
            // The clear method takes exactly one argument. Unlike set-text, it logs nothing before
            // throwing.
            if (arguments.length != 1 || arguments[0] == LuaNil.nil || !(arguments[0] instanceof LuaTable)) {
                throw new LuaError(202, StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b48),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f2),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
            }
            // Uses the ids converted at the top of the method.
            WidgetMainThread.clearTextInput(widgetIds);
        }
        // Runs after either branch and also for unknown names.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        return null;
    }

    @Override
    public String getNameSpace() {
        // Three characters decoded on each call.
        return StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0f),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be48),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    }
}
