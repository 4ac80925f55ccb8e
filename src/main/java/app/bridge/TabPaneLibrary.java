/*
 * Library with one method that scrolls a tab pane to a tab. It needs exactly two arguments, a
 * LuaTable of widget ids and a String naming the tab, and calls WidgetMainThread.scrollToTab with
 * them, logging before and after. Bad arguments raise LuaError 202. Every call, known name or not,
 * then waits for KonyUtils.getDefaultLimit(), updates the last interaction time and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class TabPaneLibrary extends JSLibrary {

   /**
    * Decoded once when the class loads.
    */
   private static final String TAG_PRIMARY = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be93), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104));
   private static final String TAG_SECONDARY = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5));

   @Override
   public Object[] execute(String methodID, Object[] params) {
      // Identity comparison of the interned name with a name decoded on each call.
      if(methodID.intern() == StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc6), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1c2), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1))) {
         // The call is logged before its arguments are checked, so a failed call leaves this entry
         // and the failure entry.
         KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bfa), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b13), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be9e), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
         // The count must be exactly two. A missing tab, a nil, or a non-String second value such
         // as a number is rejected.
         if(params.length != 2 || params[0] == LuaNil.nil || !(params[0] instanceof LuaTable) || params[1] == LuaNil.nil || !(params[1] instanceof String)) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bb5), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3)), StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf176), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf182), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)));
            throw new LuaError(202, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf12a), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e425), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e434), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2)));
         }

         // The cast is safe because the guard above has already checked the type.
         WidgetMainThread.scrollToTab(KonyUtils.toStringArray(params[0]), (String)params[1]);
         KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf149), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b40), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bcd), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
      }

      // Reached after a successful scroll and for unknown names alike.
      WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
      KonyMain.updateLastInteractionTime();
      return null;
   }

   @Override
   public String getNameSpace() {
      // Decoded from two characters on each call.
      return StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e45d), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7));
   }
}
