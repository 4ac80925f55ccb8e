/*
 * Serves one script call that sets a calendar's date. It checks two table arguments, turns the
 * first into a string array and reads year, month and day from the second, then hands them to
 * WidgetMainThread.setCalendarDate. Every call, matched or not, then pauses for
 * KonyUtils.getDefaultLimit(), records the interaction with KonyMain and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class CalendarLibrary extends JSLibrary {

    private static final String LogTagOne = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
    private static final String LogTagTwo = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));

    @Override
    public Object[] execute(String functionName, Object[] parameters) {
        // The interned name is compared by reference against the decoded name; any other name goes
        // straight to the pause.
        if (functionName.intern() == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c4),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))) {
            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b73),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                    StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf182),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
            // The second table's size is not checked here; a wrong size is handled below. Anything
            // other than exactly two non-nil tables raises LuaError code 202 after logging.
            if (parameters.length != 2 || parameters[0] == LuaNil.nil || !(parameters[0] instanceof LuaTable)
                    || parameters[1] == LuaNil.nil || !(parameters[1] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().log(1,
                        StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be65),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                        StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0d),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
                throw new LuaError(202, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ae),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                        StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68becc),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            }

            final String[] items = KonyUtils.toStringArray(parameters[0]);

            KonyUtils.findIndexContaining(items);

            final Vector<Double> indexes = ((LuaTable) parameters[1]).list;
            // All three values stay -1 unless the list holds exactly three entries, so two or four
            // entries leave them at -1. With three entries the values are truncated to ints in
            // list order, so 10.0, 3.9, 7.0 gives years 10, month 3, day 7.
            int years = -1, month = -1, day = -1;
            if (indexes.size() == 3) {
                years = indexes.get(0).intValue();
                month = indexes.get(1).intValue();
                day = indexes.get(2).intValue();
            }

            // The arguments go in month, year, day order rather than the list's year, month, day
            // order, so month is passed first.
            WidgetMainThread.setCalendarDate(items, month, years, day);

            KonyApplication.getKonyLoggerInstance().log(1,
                    StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e6),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
                    StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
        }

        // Runs for every function name, so unmatched calls also wait the default limit.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        return null;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
    }
}
