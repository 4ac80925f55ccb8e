/*
 * Serves one script call that scrolls web content. It checks the two table arguments, turns the
 * first into a string array and the first two numbers of the second into x and y offsets, and
 * hands both to WidgetMainThread.scrollWebTo. Every call, matched or not, then pauses for
 * KonyUtils.getDefaultLimit(), records the interaction with KonyMain and returns null, so scripts
 * never get a value back.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class BrowserLibrary extends JSLibrary {

    private static final String LogTagThree = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    private static final String LogTagFour = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf177), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));

    @Override
    public Object[] execute(String functionName, Object[] parameters) {
        // The name is interned and compared with ==, so it matches only when StringDecoder returns
        // the same String instance. Any other name skips straight to the pause at the end.
        if (functionName.intern() == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e474), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf127), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                    StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b52), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            // Accepts only exactly two tables whose second table holds at least two entries,
            // because the x and y reads below take list entries 0 and 1. A failing call is logged
            // and raises LuaError code 202 to the script.
            if (parameters.length != 2 || parameters[0] == LuaNil.nil || !(parameters[0] instanceof LuaTable)
                    || parameters[1] == LuaNil.nil || !(parameters[1] instanceof LuaTable)
                    || ((LuaTable) parameters[1]).list.size() < 2) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                        StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e438), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                throw new LuaError(202, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68becc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
                        StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be71), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
            }

            final String[] items = KonyUtils.toStringArray(parameters[0]);
            final Vector<Double> indexes = ((LuaTable) parameters[1]).list;
            // Entries past the second are ignored. For a second table holding 120.0, 45.5 and 9.0,
            // xAxis is 120.0f and yAxis is 45.5f.
            final float xAxis = indexes.get(0).floatValue();
            final float yAxis = indexes.get(1).floatValue();
            WidgetMainThread.scrollWebTo(items, new float[]{xAxis, yAxis});

            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b27),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e414),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
        }

        // Runs after a scroll and also for unmatched names, so every call through this library
        // waits the default limit before returning.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();


        return null;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
    }

}
