/*
 * Serves one library method: when the method ID matches a decoded name, execute checks for exactly
 * one LuaTable argument and a non-null LuaJsonBridge.mappingTable, then returns
 * LuaJsonBridge.resolveRecords for that table. Any other method ID returns null, and bad arguments
 * or a missing mapping table raise LuaError with code 203.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class TableLibrary extends JSLibrary {

   /**
    * Decoded once when the class loads.
    */
   private static final String TAG_ALPHA = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e430), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7));
   private static final String TAG_BETA = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e485), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be8));

   @Override
   public Object[] execute(String methodID, Object[] params) {
      Object[] retObjects = null;
      // This is an identity comparison, and methodID is interned first so that equal text maps to
      // one canonical String instance.
      if(methodID.intern() == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be78), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be18), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) {
         KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b4b), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf131), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf166), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)));
         // Precondition: params is non-null and holds a single LuaTable. Two arguments, an empty
         // array or a null first element all fall to the else branch and throw.
         if(params != null && params.length == 1 && params[0] instanceof LuaTable) {
            // The mapping table must be set before this call. While it is null, the call logs at
            // level 2 and throws instead of resolving.
            if(LuaJsonBridge.mappingTable == null) {
               KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e473), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b7a), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4dd), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ca), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
               throw new LuaError(203, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bac), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e0), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bda), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
            } else {
               // The array from resolveRecords becomes the return value unchanged.
               retObjects = LuaJsonBridge.resolveRecords((LuaTable)params[0]);
               KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be40), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68becd), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e46f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
            }
         } else {
            throw new LuaError(203, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf121), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b97), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b69), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e428), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)));
         }
      }

      // Still null when the method ID matched no branch.
      return retObjects;
   }
}
