/*
 * Gives scripts one call that selects items in a list box on the widget thread. It checks for
 * exactly two arguments, a LuaTable first and a non-nil second. It then converts the table with
 * KonyUtils.toStringArray and passes both arguments to WidgetMainThread.selectListItem. Whatever
 * the method name, every call that does not throw then sleeps for KonyUtils.getDefaultLimit(),
 * records user interaction and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ListBoxLibrary extends JSLibrary {
	private final static String decodedNameA = StringDecoder.decode("",(char)(SplitMix64.nextSeedInt() ^ 0x1f68befc), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4a3), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
	private final static String decodedNameB = StringDecoder.decodeInterned("",(char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4aa), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be8));

    @Override
    public Object[] execute(String methodName, Object[] params) {
        if (methodName.intern() == StringDecoder.decode("",(char)(SplitMix64.nextSeedInt() ^ 0x1f68bed9), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bbd), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char)(XorShiftRandom.nextInt() ^ 0xc8e61b3d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
              StringDecoder.decode("",(char)(Xoroshiro128Plus.seedInt() ^ 0x9384e463), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bede), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));

            // Rejects calls such as one with three arguments, one with a nil or non-table first
            // argument, or one with a LuaNil second argument; a Java null second argument passes
            // this check.
            if ((params.length != 2) || (params[0] == LuaNil.nil) ||
              !(params[0] instanceof LuaTable) ||
              (params[1] == LuaNil.nil)) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char)(Xoroshiro128Plus.seedInt() ^ 0x9384e41f), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                  StringDecoder.decode("",(char)(SplitMix64.nextSeedInt() ^ 0x1f68be2d), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ba), (char)(0x1f68be8e ^ SplitMix64.nextSeedInt())));
                // Failing validation logs first and then throws LuaError with code 202 to the
                // script, so no selection, wait or interaction update happens.
                throw new LuaError(202, StringDecoder.decodeInterned("",(char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be83)), StringDecoder.decodeInterned("",(char)(app.bridge.RingSeedGenerator.warmUpRing() ^ 0x49faf133), (char)(0xc8e61be4 ^ XorShiftRandom.nextInt())));
            }

	 WidgetMainThread.selectListItem(KonyUtils.toStringArray(params[0]), params[1]);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("",(char)(app.bridge.RingSeedGenerator.warmUpRing() ^ 0x49faf105), (char)(app.bridge.RingSeedGenerator.warmUpRing() ^ 0x49faf1aa), (char)(0xc8e61be4 ^ XorShiftRandom.nextInt())),
              StringDecoder.decode("",(char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4c2), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e433), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
        }

        // Reached for matched and unmatched method names alike, so an unknown name still waits the
        // full limit and counts as interaction.
        WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
        KonyMain.updateLastInteractionTime();
        // No result is returned to the script, even after a successful selection.
        return null;
    }

	@Override
	public String getNameSpace() {
		return StringDecoder.decodeInterned("",(char)(XorShiftRandom.nextInt() ^ 0xc8e61b0f), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6));
	}
}
