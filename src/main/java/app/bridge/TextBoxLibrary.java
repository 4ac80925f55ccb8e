/*
 * Library for text boxes with three methods, all taking a LuaTable of widget ids first. The first
 * also takes a String and calls WidgetMainThread.setEditText with logging around it. The second
 * calls dispatchEditorEvent, and the third calls clearTextInput, each with only the ids. Any wrong
 * count or type raises LuaError 202 before the widget is touched. Every call then waits for the
 * default limit, updates the last interaction time and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class TextBoxLibrary extends JSLibrary {
    /**
     * The four constants are decoded once, when the class loads.
     */
    private static final String RESERVED_TEXT = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf125), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1));
    private static final String RESERVED_LABEL = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
    private static final String RESERVED_TAG = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1b2), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
    private static final String RESERVED_MARK = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be83), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89));

    @Override
    public Object[] execute(String name, Object[] functionCallArgs) {
        // Converted for every call before dispatch. The result is null when no arguments were
        // passed.
        String[] info = functionCallArgs.length > 0 ? KonyUtils.toStringArray(functionCallArgs[0]) : null;
        // Interned once, so the three identity comparisons below use the same instance.
        String functionName = name.intern();
        // The set-text branch, which needs exactly two arguments.
        if (functionName == StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e435), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be63), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e427), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b30), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b03), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)));
            // Set only inside the guard, and only after the earlier checks have passed.
            Object editorText;
            // Short-circuit order guarantees editorText holds the String second argument whenever
            // execution gets past this if.
            if (functionCallArgs.length != 2 || functionCallArgs[0] == LuaNil.nil || !(functionCallArgs[0] instanceof LuaTable) || functionCallArgs[1] == LuaNil.nil || !((editorText = functionCallArgs[1]) instanceof String)) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b58), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee6), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be7c), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1f6), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
                throw new LuaError(202, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e44e), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc4), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            }
            // The cast cannot fail because the guard checked instanceof String.
            WidgetMainThread.setEditText(info, (String) editorText);
            // Success is logged only after setEditText returns.
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba1), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf177), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
        } else if (functionName == StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b6e), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee0), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
            // The event branch takes exactly one argument, the id table, and logs nothing before
            // throwing.
            if (functionCallArgs.length != 1 || functionCallArgs[0] == LuaNil.nil || !(functionCallArgs[0] instanceof LuaTable)) {
                throw new LuaError(202, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ca), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bdd), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be82)));
            }
            // Sends an editor event to the widgets that info names.
            WidgetMainThread.dispatchEditorEvent(info);
        } else if (functionName == StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b72), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e))) {
            // The clear branch has the same one-argument rule as the event branch.
            if (functionCallArgs.length != 1 || functionCallArgs[0] == LuaNil.nil || !(functionCallArgs[0] instanceof LuaTable)) {
                throw new LuaError(202, StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3f), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf17b), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b37), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            }
            // Clears the text of the widgets that info names.
            WidgetMainThread.clearTextInput(info);
        }
        // Shared tail, also reached for names that match none of the three branches.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        return null;
    }

    @Override
    public String getNameSpace() {
        // Two characters decoded on each call.
        return StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beb3), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89));
    }
}
