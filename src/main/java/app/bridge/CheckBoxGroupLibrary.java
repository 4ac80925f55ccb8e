/*
 * Answers script calls for one namespace. For the one method name it recognises, it takes a single
 * table argument, turns it into a String array and hands that to WidgetMainThread.applyValues,
 * with log lines before and after. Any call that is not rejected then sleeps for KonyUtils'
 * default limit and records an interaction with KonyMain before returning.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class CheckBoxGroupLibrary extends JSLibrary {
   private static final String logTag = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd0), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103));
   private static final String activityTag = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be34), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));

   @Override
   public Object[] execute(String name, Object[] args) {
      // result is never assigned, so a call that does not throw always returns null.
      Object[] result = null;
      // Interning lets the name be matched by reference against the string built by StringDecoder.
      name = name.intern();
      if(name == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be0f), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be79), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2))) {
         KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be7d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee9), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)));
         LuaTable values;
         // The argument is accepted only when there is exactly one and it is a real table, not
         // nil. Any other count or type is logged and rejected with LuaError code 202, and that
         // throw also skips the sleep below.
         if((args.length == 1) && (args[0] != LuaNil.nil) && (args[0] instanceof LuaTable)) {
            values = (LuaTable)args[0];
            WidgetMainThread.applyValues(KonyUtils.toStringArray(values));
         } else {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be76), (char)(0x49faf103 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beac), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
            throw new LuaError(202, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b3f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf176), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
         }
         KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be66), (char)(0x49faf103 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e44d), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9)));
      }

      // The pause and the interaction timestamp apply to every name that gets here, whether it
      // matched the method or not.
      WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
      KonyMain.updateLastInteractionTime();
      return result;
   }

   @Override
   public String getNameSpace() {
      return StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e472), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be06), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b));
   }
}
