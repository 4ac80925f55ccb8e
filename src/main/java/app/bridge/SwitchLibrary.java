/*
 * Library with a single method. Given a LuaTable of widget ids, it calls
 * WidgetMainThread.resetTranslation with those ids as strings and logs before and after. Every
 * call, matching or not, then sleeps for KonyUtils.getDefaultLimit(), updates the last interaction
 * time and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class SwitchLibrary extends JSLibrary {
    /**
     * Both constants are decoded once, when the class loads.
     */
    private static final String firstConstant = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e48a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f), (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4e7));
    private static final String secondConstant = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));

    @Override
    public Object[] execute(String method, Object[] params) {
        // This is an identity check against an interned decoded name. The same characters build
        // the entry returned by getMethods.
        if (method.intern() == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
            // params.length is tested first, so params[0] is never read from an empty array. Extra
            // arguments are ignored.
            if (params.length == 0 || params[0] == LuaNil.nil || !(params[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ac), (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4e8)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e413), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                // Error code 202 is raised after the failure is logged, so the widget call below
                // never runs with bad input.
                throw new LuaError(202, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beba), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e45b), (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4e2)));
            }
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e483), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be93), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e465), (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4e4)));
            WidgetMainThread.resetTranslation(KonyUtils.toStringArray(params[0]));
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e4a5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x9384e426), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
        }
        // This also runs for names that match nothing, so every call costs the same wait.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        return null;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b76), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
    }

    // The one method execute answers, for the VM to call by index.
    @Override
    public String[] getMethods() {
        // Built from the same masked characters as the check in execute, so the listed name and
        // the name that is matched agree.
        return new String[]{StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))};
    }
}
