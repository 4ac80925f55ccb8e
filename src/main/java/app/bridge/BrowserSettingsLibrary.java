/*
 * Exposes three script calls over BrowserWidget's shared Safe Browsing settings: set the host
 * allowlist, read the privacy policy URL, and start Safe Browsing. The first and last of these
 * answer through a script Function that is called later from the main thread.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class BrowserSettingsLibrary extends JSLibrary {
   public static final String sortName = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bf0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));

   @Override
   public final Object[] execute(String name, Object[] args) {
      Object[] result = null;
      name = name.intern();
      if(name == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef4), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4cc), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1))) {
         // Needs exactly a table and a Function. An empty table returns null without calling
         // processList, so its callback never runs. Bad arguments raise LuaError code 11001.
         if((args != null) && (args.length == 2) && (args[0] instanceof LuaTable) && (args[1] instanceof Function)) {
            LuaTable table = (LuaTable)args[0];
            if(table.list.size() > 0) {
               Function function = (Function)args[1];
               BrowserWidget.processList(table.list, function);
            }

            return null;
         }

         throw new LuaError(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec2), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102)), 11001);
      }

      if(name == StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
         // The only branch that returns a value: a one-element array holding the policy URL as a
         // string.
         result = new Object[]{BrowserWidget.fetchState()};
      } else if(name == StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf165), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2))) {
         // Only the first argument is checked, and any extra arguments are ignored.
         if((args != null) && (args.length > 0) && (args[0] instanceof Function)) {
            BrowserWidget.setCallback((Function)args[0]);
            return null;
         }

         throw new LuaError(StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b8c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), 11001);
      }

      // Names that match none of the three calls return null.
      return result;
   }

   @Override
   public String getNameSpace() {
      return StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1c0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
   }
}
