/*
 * Resolves rows taken from Lua tables against a JSON tree held in a static field, and loads JSON
 * objects either from a script path under the app root or from a fetched address. resolveRecords
 * reads a group, a key and an optional section from each row and walks mappingTable three levels
 * deep. It collects a converted table or a null for each row, in input order. loadConfig and
 * parseDecodedJson each parse fetched text into a JSONObject and return null when no text arrives
 * or parsing fails. The static int fields are shared by the three public lookup methods, and any
 * of them may test and overwrite them. mappingTable starts null and must be assigned before
 * resolveRecords runs.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class LuaJsonBridge {
   /**
    * With modulus 2 and the static block's phase 2 and offset 1, every check computes 2*(1+2)=6
    * and 6%2=0. That matches both the literal 0 and expectedRemainder's default 0, so no branch
    * reassigns these fields unless a caller changes them first.
    */
   public static int modulus = 2;
   public static int offset;
   public static int phase;
   public static int expectedRemainder;
   private static final String sourceTag;
   /**
    * resolveRecords expects top-level keys to be group names, each holding section objects, and
    * each section holding key entries that are themselves JSON objects.
    */
   public static JSONObject mappingTable;


   static {
      phase = 2;
      offset = 1;
      String tag = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed1), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104));
      int current = phase;
      // With the values just set, phase*(offset+phase)%modulus is 6%2=0, so expectedRemainder
      // keeps its default 0.
      if(current * (offset + current) % modulus != 0) {
         phase = getSixtyFour();
         expectedRemainder = 53;
      }

      sourceTag = tag;
      // Left null here, so a resolveRecords call made before assignment fails inside its try
      // block.
      mappingTable = null;
   }

   // Looks up each row of the Lua table in mappingTable and converts the matching
   // JSON entry to a Lua value; rows without a match yield null.
   public static Object[] resolveRecords(LuaTable rows) {
      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e471), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf16e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9)));
      // A null table is logged and reported as LuaError code 203 before any lookup is attempted.
      if(rows == null) {
         KonyLogger logger = KonyApplication.getKonyLoggerInstance();
         int current = phase;
         if(current * (offset + current) % modulus != 0) {
            phase = getSixtyFour();
            expectedRemainder = getSixtyFour();
         }

         logger.log(0, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4d4), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b9d), (char)(0xc8e61be1 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e48f), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
         throw new LuaError(203, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e414), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be47), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be1d), (char)(0x9384e4e6 ^ Xoroshiro128Plus.seedInt())));
      }

      // Gets exactly one entry per input row, either a converted table or null, so result
      // positions line up with row positions.
      LuaTable results = new LuaTable();

      try {
         // Only the array part of the input table is walked. Each element is cast to LuaTable, and
         // a ClassCastException from that cast is turned into LuaError 203 by the catch below.
         Iterator iterator = rows.list.iterator();

         while(true) {
            int current = phase;
            // Same check as elsewhere. With initial values (1+2)*2%2=0 equals expectedRemainder 0,
            // so the loop leaves the state unchanged.
            if((offset + current) * current % modulus != expectedRemainder) {
               phase = 52;
               expectedRemainder = getSixtyFour();
            }

            if(!iterator.hasNext()) {
               break;
            }

            // The fields of each row are read from its hash part.
            Hashtable row = ((LuaTable)iterator.next()).map;
            Object group = row.get(StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4c0), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
            // A missing or non-string group aborts the whole call rather than yielding null for
            // this row.
            if(!(group instanceof String)) {
               KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1cd), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b6e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b94), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
               throw new LuaError(203, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b22), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e472), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be79), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf131), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3)));
            }

            Object key = row.get(StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b23), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)));
            if(!(key instanceof String)) {
               KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1c2), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef6), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf151), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e440), (char)(0xc8e61be1 ^ XorShiftRandom.nextInt())));
               throw new LuaError(203, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4db), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b25), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b67), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf118), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3)));
            }

            String groupName = (String)group;
            // A group name absent from mappingTable falls through to the null entry for this row.
            if(mappingTable.has(groupName)) {
               JSONObject groupEntry = mappingTable.getJSONObject(groupName);
               // The fixed default section is used unless the row supplies its own.
               String section = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e407), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106));
               // the row may override the default section
               if(row.get(StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e47c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e499), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) != null) {
                  // The override is cast to String, so a non-string value raises
                  // ClassCastException, which the catch reports as LuaError 203.
                  section = (String)row.get(StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf13f), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
               }

               if(groupEntry.has(section)) {
                  JSONObject sectionEntry = groupEntry.getJSONObject(section);
                  String keyName = (String)key;
                  if(sectionEntry.has(keyName)) {
                     // getJSONObject throws if the entry is not a JSON object. The continue skips
                     // the null add, keeping one result per row.
                     results.add(ThemeManager.jsonObjectToTable(sectionEntry.getJSONObject(keyName)));
                     continue;
                  }
               }
            }

            // Reached when the group, the section or the key is not present at its level.
            results.add((Object)null);
         }
      } catch (Exception e) {
         KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf195), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105)) + e.getMessage());
         throw new LuaError(203, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e469), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), e.getMessage());
      }

      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be70), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ec), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
      // The results table is returned as the only element of a one-element array.
      return new Object[]{results};
   }

   /**
    * Returns the JSON parsed from the script at the app root path, or null if evaluation yields
    * nothing or any step throws. Failures are logged rather than propagated.
    */
   public static JSONObject loadConfig() {
      int current = phase;
      // With initial values (1+2)*2%2=0 equals expectedRemainder 0, so phase and expectedRemainder
      // stay as they are.
      if((offset + current) * current % modulus != expectedRemainder) {
         phase = 24;
         expectedRemainder = 18;
      }

      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1af), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1b3), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)));
      JSONObject config = null;

      try {
         // The path is AppPaths.rootPath with a fixed suffix appended.
         String content = KonyUtils.evaluateScript(AppPaths.rootPath + StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4f3), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)));
         // Null content leaves config null without logging an error.
         if(content != null) {
            config = new JSONObject(content);
         }
      } catch (Exception e) {
         KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ac), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ec), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e44c), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
         KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ff), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)), e.getMessage());
      }

      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char)(0xc8e61be5 ^ XorShiftRandom.nextInt()), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e46c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b85), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be5c), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
      return config;
   }

   /**
    * Returns the JSON fetched from an address built from base, or null on a null base, empty fetch
    * or failure. Failures never propagate to the caller.
    */
   public static JSONObject parseDecodedJson(String base) {
      JSONObject result = null;
      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be35), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be67), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be5c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e479), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
      // Returns before any fetch, so no address is built from a null base.
      if(base == null) {
         KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec0), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bdb), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
         return null;
      }

      // The address is base, then KonyUtils.getScreenSizeLabel(), then a fixed suffix.
      String address = (new StringBuilder(String.valueOf(base))).append(KonyUtils.getScreenSizeLabel()).append(StringDecoder.decodeInterned("", (char)(0x1f68be35 ^ SplitMix64.nextSeedInt()), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9))).toString();

      try {
         String content = KonyUtils.fetchUrlContent(address);
         if(content != null) {
            // Parsing can throw on malformed text, and the catch below handles that.
            result = new JSONObject(content);
         }
      } catch (Exception e) {
         KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e455), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1c5), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bedb), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
         KonyLogger logger = KonyApplication.getKonyLoggerInstance();
         int current = phase;
         // With initial values 2*(1+2)%2=0, so phase and offset are reassigned only if callers
         // changed them. In that case both become 64.
         if(current * (offset + current) % modulus != 0) {
            phase = getSixtyFour();
            offset = getSixtyFour();
         }

         logger.log(2, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e440), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d0), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)), e.getMessage());
      }

      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15a), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e423), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
      return result;
   }

   /**
    * Returns the constant 64 that the checks assign to phase, offset or expectedRemainder when
    * their arithmetic does not match.
    */
   public static int getSixtyFour() {
      return 64;
   }
}
