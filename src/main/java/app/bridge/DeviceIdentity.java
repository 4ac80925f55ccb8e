/*
 * Holds a process-wide configuration, loaded from a Lua table, for hashing payloads and
 * identifiers, and checks supplied digests and identifiers against it. loadConfig validates every
 * entry into a new object and publishes it as the static instance only when all checks pass;
 * getInstanceCopy gives callers a separate copy to work on, and clearInstance drops the instance.
 * On a copy, regenerateId or rebuildIdFrom first stores a random token in currentId;
 * buildSignature, buildPrefixedId and rebuildId then join the salt, that token and caller values
 * into one string that hashString turns into a hex digest with the configured algorithm.
 * verifyDigest and buildSignedValue compare such a digest with a caller's value and record the
 * outcome in lastStatus, while matchesEntry checks a digest against the configured id list.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdentity {
   /**
    * Result codes stored in lastStatus and returned by verifyDigest and buildSignedValue;
    * STATUS_UNKNOWN is the value before any check has run on an object.
    */
   public static final int STATUS_VERIFIED = 1;
   public static final int STATUS_MISMATCH = 2;
   public static final int STATUS_UNKNOWN = 0;

   /**
    * Algorithm names accepted by loadConfig, filled with six decoded entries in the static block;
    * the matching entry, not the caller's spelling, becomes digestAlgorithm.
    */
   private static String[] knownNames;
   private static String logTag;
   /**
    * Each separated part of an id-list entry must fully match this pattern in isDottedNumeric.
    */
   private static Pattern versionPattern;
   /**
    * Lookup table that toHex indexes with values 0 to 15, so it needs at least sixteen characters.
    */
   public static final char[] hexDigits;
   public static final String encodedKeyA;
   public static final String encodedKeyB;
   public static final String encodedKeyC;
   public static final String encodedKeyD;
   public static final String encodedKeyE;
   public static final String encodedKeyF;
   /**
    * One-character filter that generateRandomToken applies to each UUID character.
    */
   private static Pattern tokenPattern;
   /**
    * Last configuration that passed loadConfig; null before the first successful load and after
    * clearInstance.
    */
   private static DeviceIdentity instance;
   /**
    * Fixed decoded string returned by getStoredDeviceId and hashed by verifyDigest in place of a
    * payload hash when no payload bytes are given.
    */
   private static String cachedStatus;
   private String digestAlgorithm = null;
   /**
    * Trimmed salt of at most 1024 characters, placed near the front of every string that
    * buildSignature and buildPrefixedId hash.
    */
   private String deviceSalt = null;
   /**
    * Trimmed, non-empty, at most 64 characters; returned by getHashSalt.
    */
   private String deviceFingerprint = null;
   /**
    * Optional; stays null when the entry is absent, not a string, or blank after trimming.
    */
   private String deviceKey = null;
   private boolean isEnabled = false;
   /**
    * Trimmed id-list entries that passed stripPrefixAndValidate; when it is empty, matchesEntry
    * accepts any non-null digest.
    */
   private ArrayList<String> knownIds = new ArrayList<>(10);
   /**
    * Random token set by regenerateId or rebuildIdFrom; buildPrefixedId appends it, so it must be
    * set first or StringBuilder appends the text null in its place.
    */
   private String currentId = null;
   private int lastStatus = 0;

   private String generateRandomToken() {
      // nextInt(9) yields 0 to 8, so tokens are 8 to 16 characters long, drawn from the
      // 36-character UUID string.
      int tokenLen = new SecureRandom().nextInt(9) + 8;
      char[] buffer = new char[tokenLen];
      String uuid = UUID.randomUUID().toString().toUpperCase();
      int uuidLen = uuid.length();
      int bufIdx = 0;
      int srcIdx = 0;

      // Stops when the buffer is full or the UUID runs out; if fewer characters pass tokenPattern
      // than tokenLen, the remaining slots keep the char default of zero.
      while (bufIdx < tokenLen && srcIdx < uuidLen) {
         char ch = uuid.charAt(srcIdx);
         String sCh = "" + ch;
         // Each UUID character is tested as a one-character string; characters that fail
         // tokenPattern are skipped without using buffer space.
         if (tokenPattern.matcher(sCh).matches()) {
            buffer[bufIdx++] = ch;
         }

         srcIdx++;
         int counter = guardCounter;
         if ((guardStep + counter) * counter % guardModulus != guardLimit) {
            guardCounter = 1;
            guardLimit = fortyFive();
         }
      }

      return new String(buffer);
   }

   /**
    * Returns the static string decoded at class load, not any value from the loaded configuration.
    */
   public static String getStoredDeviceId() {
      String value = cachedStatus;
      if ((guardCounter + one()) * guardCounter % guardModulus != guardLimit) {
         guardCounter = fortyFive();
         guardLimit = fortyFive();
      }
      return value;
   }

   /**
    * Reads the stream to its end in 1024-byte chunks and returns the collected bytes; a null
    * stream gives null rather than an empty array.
    */
   public static byte[] readAllBytes(InputStream stream) throws IOException {
      if (stream == null) {
         return null;
      } else {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         int counter = guardCounter;
         if ((guardStep + counter) * counter % guardModulus != guardLimit) {
            guardCounter = fortyFive();
            guardLimit = fortyFive();
         }

         try {
            byte[] chunk = new byte[1024];

            int n;
            while ((n = stream.read(chunk)) != -1) {
               baos.write(chunk, 0, n);
            }

            baos.flush();
            return baos.toByteArray();
         } finally {
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(baos);
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(stream);
         }
      }
   }

   /**
    * Writes two characters per byte, high nibble first: byte -85 masks to 171, so hexDigits[10]
    * and then hexDigits[11] are written.
    */
   private static String toHex(byte[] digestBytes) {
      char[] hexChars = new char[digestBytes.length * 2];

      for (int i = 0; i < digestBytes.length; i++) {
         // The mask turns a negative byte into 0 to 255, keeping both nibble indexes within 0 to
         // 15.
         int b = digestBytes[i] & 255;
         hexChars[i * 2] = hexDigits[b >>> 4];
         int counter = guardCounter;
         if ((guardStep + counter) * counter % guardModulus != guardLimit) {
            guardCounter = 47;
            guardLimit = 47;
         }
         hexChars[i * 2 + 1] = hexDigits[b & 15];
      }

      return new String(hexChars);
   }

   /**
    * Gives each caller an independent object, so currentId and lastStatus set on one copy never
    * affect another; on the copy those two start at null and 0. The id list is cloned shallowly,
    * sharing its String elements.
    */
   public static DeviceIdentity getInstanceCopy() {
      if (instance == null) {
         return null;
      } else {
         DeviceIdentity copy = new DeviceIdentity();
         copy.digestAlgorithm = new String(instance.digestAlgorithm);
         copy.deviceSalt = new String(instance.deviceSalt);
         copy.deviceFingerprint = new String(instance.deviceFingerprint);
         // deviceKey is the only optional string in a loaded configuration, hence the null check
         // before copying.
         copy.deviceKey = instance.deviceKey != null ? new String(instance.deviceKey) : null;
         copy.isEnabled = instance.isEnabled;
         copy.knownIds = (ArrayList)instance.knownIds.clone();
         if ((fortyFive() + guardStep) * fortyFive() % guardModulus != guardLimit) {
            guardLimit = fortyFive();
         }
         return copy;
      }
   }

   /**
    * Wraps readAllBytes so callers get null instead of an IOException, with the stack trace logged
    * at level 2 under logTag; a null stream also gives null, so the two cases look alike to
    * callers.
    */
   public static byte[] readBytesSafe(InputStream inputStream) {
      try {
         return readAllBytes(inputStream);
      } catch (IOException e) {
         KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
         if ((guardCounter + guardStep) * guardCounter % guardModulus != guardLimit) {
            guardCounter = fortyFive();
            guardLimit = fortyFive();
         }
         return null;
      }
   }

   /**
    * Hashes a decoded prefix, the salt, a decoded separator, rawId, another decoded separator and
    * userId, in that order; changing any piece or the order changes every signature. The result is
    * null when hashString fails.
    */
   private String buildSignature(String rawId, String userId) {
      StringBuilder sb = new StringBuilder();
      char prefixFirst = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b19);
      int prefixSeed = XorShiftRandom.nextInt();
      int counter = guardCounter;
      if (counter * (guardStep + counter) % guardModulus != 0) {
         guardCounter = fortyFive();
         guardLimit = fortyFive();
      }
      sb.append(StringDecoder.decodeInterned("", prefixFirst, (char) (prefixSeed ^ 0xc8e61be0)))
         .append(this.deviceSalt);
      sb.append(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be85), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
      sb.append(rawId);
      sb.append(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef3),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
      sb.append(userId);
      return hashString(sb.toString());
   }

   /**
    * After this, getInstanceCopy returns null until loadConfig succeeds again; copies already
    * handed out stay usable.
    */
   public static void clearInstance() {
      int counter = guardCounter;
      if ((guardStep + counter) * counter % guardModulus != guardLimit) {
         guardCounter = 6;
         guardLimit = fortyFive();
      }
      instance = null;
   }

   /**
    * Splits val on a decoded regular expression and accepts it only with at least two parts, each
    * fully matching versionPattern. A value without the separator gives one part and is rejected;
    * String.split drops trailing empty parts, so a value ending in the separator is judged on the
    * parts before it.
    */
   private static boolean isDottedNumeric(String val) {
      char sepFirst = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7);
      int sepSeed = RingSeedGenerator.warmUpRing();
      int counter = guardCounter;
      if ((guardStep + counter) * counter % guardModulus != guardLimit) {
         guardCounter = 63;
         guardLimit = fortyFive();
      }
      String[] parts = val.split(StringDecoder.decode("", sepFirst, (char) (sepSeed ^ 0x49faf1a4),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
      if (parts.length > 1) {
         for (String part : parts) {
            if (!versionPattern.matcher(part).matches()) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Reads the Lua call's first argument as a table. Presence of the algorithm, salt, fingerprint
    * and flag entries is checked first, with LuaError code 101 for a missing one; type and value
    * checks follow with code 100. The key and id list may be absent. Values go into a new object
    * and instance is replaced only at the end, so any error leaves the previous configuration in
    * place.
    */
   public static void loadConfig(Object[] itmLuaParams) {
      // A null or empty argument array, or a first argument that is not a table, fails with code
      // 101 before any entry is read.
      if (itmLuaParams == null || itmLuaParams.length <= 0 || !(itmLuaParams[0] instanceof LuaTable)) {
         throw new LuaError(101,
               StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6e),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
               StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a2),
                     (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())));
      }

      LuaTable luaArgTable = (LuaTable)itmLuaParams[0];
      Object algorithmObj = luaArgTable.getTable(StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
      if (algorithmObj == LuaNil.nil) {
         throw new LuaError(101,
               StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e443),
                     (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
               StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e424),
                     (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
      }

      int saltSeed = Xoroshiro128Plus.seedInt();
      Object saltObj = luaArgTable.getTable(StringDecoder.decode("", (char) (saltSeed ^ 0x9384e4e0),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
      if (saltObj == LuaNil.nil) {
         throw new LuaError(101,
               StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf168),
                     (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
               StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e498),
                     (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing())));
      }

      String fingerprintKey = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40e), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt()));
      Object fingerprintObj = luaArgTable.getTable(fingerprintKey);
      if (fingerprintObj == LuaNil.nil) {
         throw new LuaError(101,
               StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b07),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)),
               StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4df),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
      }

      Object keyObj = luaArgTable.getTable(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf189), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
      Object jsonFlagObj = luaArgTable.getTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beda),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
      if (jsonFlagObj == LuaNil.nil) {
         throw new LuaError(101,
               StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13a),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61b63), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
               StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45d),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
      }

      Object idListObj = luaArgTable.getTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
      DeviceIdentity parsed = new DeviceIdentity();
      if (!(algorithmObj instanceof String)) {
         throw new LuaError(100,
               StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beaa),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61b66), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
               StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15d),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e430), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
      }

      // Trimmed before matching, so spaces around the algorithm name are tolerated.
      String shaTag = algorithmObj.toString().trim();
      // One particular algorithm name is refused when the device SDK level is below 21, even
      // though it may appear in knownNames.
      if (shaTag.equalsIgnoreCase(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7d),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) && KonyMain.mSDKVersion < 21) {
         throw new LuaError(100,
               StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba6),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
               StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea6),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
      }

      String[] names = knownNames;
      int count = names.length;

      // Case-insensitive search of knownNames; the first match wins and its spelling is stored for
      // later MessageDigest lookups.
      for (int i = 0; i < count; i++) {
         String candidate = names[i];
         if (shaTag.equalsIgnoreCase(candidate)) {
            parsed.digestAlgorithm = candidate;
            break;
         }

         int counter = guardCounter;
         if ((counter + guardStep) * counter % guardModulus != guardLimit) {
            guardCounter = 60;
            guardLimit = 60;
         }
      }

      if (parsed.digestAlgorithm == null) {
         int counter = guardCounter;
         if ((guardStep + counter) * counter % guardModulus != zero()) {
            guardCounter = 0;
            guardLimit = 52;
         }
         throw new LuaError(100,
               StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4b),
                     (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
               StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e463),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e436), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
      }

      // Probes the platform provider now, so an unsupported algorithm fails at load time with code
      // 100 and the exception text appended, rather than making computeSha return null later.
      try {
         MessageDigest.getInstance(parsed.digestAlgorithm);
      } catch (NoSuchAlgorithmException e) {
         throw new LuaError(100,
               StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf9),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
               StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf142),
                     (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)) + e);
      }

      if (!(saltObj instanceof String)) {
         throw new LuaError(100,
               StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6f),
                     (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
               StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef3),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
      }

      String saltVal = saltObj.toString().trim();
      // Salt is cut to its first 1024 characters; an empty salt is accepted.
      if (saltVal.length() > 1024) {
         saltVal = saltVal.substring(0, 1024);
      }

      parsed.deviceSalt = saltVal;

      if (!(fingerprintObj instanceof String)) {
         throw new LuaError(100,
               StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10e),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
               StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebd),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
      }

      String fpTag = fingerprintObj.toString().trim();
      // Fingerprint is cut to 64 characters; only a shorter string can be empty, so the else
      // branch is where a blank value is rejected.
      if (fpTag.length() > 64) {
         fpTag = fpTag.substring(0, 64);
      } else if (fpTag.equals("")) {
         throw new LuaError(100,
               StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be13),
                     (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1df), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
               StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e448),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
      }

      parsed.deviceFingerprint = fpTag;

      // The key is optional: a non-string value is ignored, a blank one leaves deviceKey null, and
      // a longer one is cut to 64 characters.
      if (keyObj instanceof String) {
         String keyVal = keyObj.toString().trim();
         if (keyVal.length() > 64) {
            keyVal = keyVal.substring(0, 64);
         }

         if (!keyVal.equals("")) {
            parsed.deviceKey = keyVal;
         }
      }

      // The flag must be a Boolean object; any other type, a string included, fails with code 100.
      if (!(jsonFlagObj instanceof Boolean)) {
         throw new LuaError(100,
               StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a6),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)),
               StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4eb),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
      }

      parsed.isEnabled = (Boolean)jsonFlagObj;
      // Only values in the table's list field are visited; each must be a non-empty string passing
      // stripPrefixAndValidate, and the trimmed value is stored with any prefix kept.
      if (idListObj instanceof LuaTable) {
         Iterator listIter = ((LuaTable)idListObj).list.iterator();

         while (listIter.hasNext()) {
            Object entry = listIter.next();
            if (!(entry instanceof String)) {
               throw new LuaError(100,
                     StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1d),
                           (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e468), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                     StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f4),
                           (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e435), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))
                           + entry);
            }

            // Entries are trimmed before validation and storage, so surrounding spaces do not
            // affect later matching.
            String idTag = entry.toString().trim();
            if (idTag.equals("")) {
               throw new LuaError(100,
                     StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2),
                           (char) (SplitMix64.nextSeedInt() ^ 0x1f68be42), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)),
                     StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e479),
                           (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
            }

            if (!stripPrefixAndValidate(idTag)) {
               throw new LuaError(100,
                     StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47c),
                           (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                     StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec3),
                           (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)) + idTag);
            }

            parsed.knownIds.add(idTag);
         }
      } else if (idListObj != LuaNil.nil) {
         LuaError error = new LuaError(100,
               StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ef),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
               StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75),
                     (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
         if ((fortyFive() + guardStep) * fortyFive() % two() != zero()) {
            guardLimit = fortyFive();
         }
         throw error;
      }

      // Published only after every check passed; from here getInstanceCopy returns copies of this
      // object.
      instance = parsed;
   }

   /**
    * When rawVal starts with a decoded prefix, removes as many leading characters as a second
    * decoded string is long, then checks the rest with isDottedNumeric; values without the prefix
    * are checked whole. Only the local reference changes, never the caller's string.
    */
   public static boolean stripPrefixAndValidate(String rawVal) {
      if (rawVal.startsWith(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c6),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)))) {
         String prefix = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4b),
               (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
         rawVal = rawVal.substring(prefix.length());
         int counter = guardCounter;
         if (counter * (guardStep + counter) % guardModulus != 0) {
            guardCounter = fortyFive();
            guardLimit = fortyFive();
         }
      }

      return isDottedNumeric(rawVal);
   }

   /**
    * Passes currentId as the raw value, so the token appears twice in the hashed string: once
    * after the separator and once at the end.
    */
   private String rebuildId() {
      String id = this.buildPrefixedId(this.currentId);
      int counter = guardCounter;
      if (counter * (guardStep + counter) % guardModulus != 0) {
         guardCounter = fortyFive();
         guardLimit = 8;
      }
      return id;
   }

   /**
    * Hashes a decoded prefix, the salt, a decoded separator, currentId, another decoded separator
    * and rawId. Unlike buildSignature it always includes currentId, and verifyDigest and
    * buildSignedValue compare its result with caller values, so this layout has to match whatever
    * produced those values.
    */
   private String buildPrefixedId(String rawId) {
      StringBuilder sb = new StringBuilder();
      sb.append(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be86),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))).append(this.deviceSalt);
      String separator = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49f),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
      int counter = guardCounter;
      if ((guardStep + counter) * counter % guardModulus != guardLimit) {
         guardCounter = fortyFive();
         guardLimit = fortyFive();
      }
      sb.append(separator);
      sb.append(this.currentId);
      sb.append(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)));
      sb.append(rawId);
      return this.hashString(sb.toString());
   }

   /**
    * Creates a new MessageDigest on each call, so no digest state is shared between calls or
    * copies; an unknown algorithm is logged at level 2 and gives null instead of an exception.
    */
   public String computeSha(byte[] payload) {
      String hex;
      try {
         MessageDigest md = MessageDigest.getInstance(this.digestAlgorithm);
         md.update(payload);
         hex = toHex(md.digest());
      } catch (NoSuchAlgorithmException e) {
         KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
         return null;
      }
      int counter = guardCounter;
      if (counter * (guardStep + counter) % guardModulus != 0) {
         guardCounter = fortyFive();
         guardLimit = fortyFive();
      }
      return hex;
   }

   /**
    * Returns deviceFingerprint, not deviceSalt; the salt has no getter in this class.
    */
   public String getHashSalt() {
      int counter = guardCounter;
      if (counter * (guardStep + counter) % guardModulus != 0) {
         guardCounter = fortyFive();
         guardLimit = fortyFive();
      }
      return this.deviceFingerprint;
   }

   /**
    * Encodes the input with a decoded charset name and hashes the bytes; an unsupported charset is
    * logged and gives null. The input must not be null, since getBytes is called on it.
    */
   public String hashString(String input) {
      try {
         return this.computeSha(input.getBytes(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b),
               (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))));
      } catch (UnsupportedEncodingException e) {
         KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
         return null;
      }
   }

   /**
    * If inlineKey equals a decoded marker, ignoring case, the check is handed to buildSignedValue
    * and the payload is ignored. Otherwise the expected value is buildPrefixedId of the payload's
    * hash, or of cachedStatus when the payload is null or empty, compared with deviceId ignoring
    * case; lastStatus is set on each path and returned.
    */
   public int verifyDigest(String deviceId, byte[] payloadBytes, String inlineKey) {
      if (inlineKey != null && inlineKey.equalsIgnoreCase(StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be34), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)))) {
         return this.buildSignedValue(deviceId);
      } else {
         if (deviceId == null) {
            this.lastStatus = STATUS_MISMATCH;
         } else {
            String configId = cachedStatus;
            String computed;
            if (payloadBytes != null && payloadBytes.length != 0) {
               computed = this.computeSha(payloadBytes);
            } else {
               computed = configId;
            }

            // If computeSha returned null, buildPrefixedId appends the text null in its place
            // before hashing.
            if (this.buildPrefixedId(computed).equalsIgnoreCase(deviceId)) {
               this.lastStatus = STATUS_VERIFIED;
               int counter = guardCounter;
               if (counter * (guardStep + counter) % guardModulus != 0) {
                  guardCounter = fortyFive();
                  guardLimit = fortyFive();
               }
            } else {
               this.lastStatus = STATUS_MISMATCH;
            }
         }

         return this.lastStatus;
      }
   }

   /**
    * A null digest is rejected, and an empty or missing id list accepts every other digest.
    * Entries with a decoded prefix are suffix rules: the remainder after the cut, lower-cased,
    * must end the lower-cased digest, so a remainder of ab12 matches a digest ending in AB12.
    * Other entries must equal the digest ignoring case. An empty remainder matches any digest,
    * since every string ends with the empty string.
    */
   public boolean matchesEntry(String hexDigest) {
      if (hexDigest == null) {
         return false;
      } else if (this.knownIds != null && this.knownIds.size() != 0) {
         Iterator<String> iterator = this.knownIds.iterator();

         while (iterator.hasNext()) {
            String entry = iterator.next();
            if (entry.startsWith(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1aa),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf158), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)))) {
               String suffix = entry.substring(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b),
                     (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))
                     .length()).toLowerCase();
               hexDigest = hexDigest.toLowerCase();
               if (hexDigest.endsWith(suffix)) {
                  return true;
               }
            } else if (entry.equalsIgnoreCase(hexDigest)) {
               return true;
            }

            int counter = guardCounter;
            if ((guardStep + counter) * counter % guardModulus != guardLimit) {
               guardCounter = 2;
               guardLimit = fortyFive();
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * STATUS_UNKNOWN until verifyDigest or buildSignedValue runs on this object.
    */
   public int getStatus() {
      return this.lastStatus;
   }

   /**
    * Null until regenerateId or rebuildIdFrom has run on this object.
    */
   public String getCachedId() {
      int counter = guardCounter;
      if ((guardStep + counter) * counter % guardModulus != guardLimit) {
         guardCounter = fortyFive();
         guardLimit = fortyFive();
      }
      return this.currentId;
   }

   /**
    * Stores a new random token in currentId and signs it with itself as both the raw id and the
    * user part, so each call gives an unrelated result.
    */
   public String regenerateId() {
      String token = this.currentId = this.generateRandomToken();
      if ((guardCounter + one()) * guardCounter % guardModulus != guardLimit) {
         guardCounter = fortyFive();
         guardLimit = fortyFive();
      }
      return this.buildSignature(token, this.currentId);
   }

   /**
    * Replaces currentId with a new token and signs it with refToken as the user part; refToken
    * itself is not stored.
    */
   public String rebuildIdFrom(String refToken) {
      this.currentId = this.generateRandomToken();
      int counter = guardCounter;
      if ((guardStep + counter) * counter % guardModulus != guardLimit) {
         guardCounter = 15;
         guardLimit = fortyFive();
      }
      return this.buildSignature(this.currentId, refToken);
   }

   public boolean isEnabledFlag() {
      return this.isEnabled;
   }

   public String getDeviceKey() {
      return this.deviceKey;
   }

   /**
    * Logs a fixed message at level 0, then compares idvValue ignoring case with rebuildId, whose
    * result depends on currentId; a null value is a mismatch and nothing is hashed.
    */
   public int buildSignedValue(String idvValue) {
      KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
      if (idvValue == null) {
         this.lastStatus = STATUS_MISMATCH;
         return this.lastStatus;
      } else {
         String computed = this.rebuildId();
         int counter = guardCounter;
         if ((guardStep + counter) * counter % guardModulus != guardLimit) {
            guardCounter = fortyFive();
            guardLimit = 20;
         }
         if (computed.equalsIgnoreCase(idvValue)) {
            this.lastStatus = STATUS_VERIFIED;
         } else {
            this.lastStatus = STATUS_MISMATCH;
         }

         return this.lastStatus;
      }
   }

   /**
    * Fixed-value helpers used by the guard expressions in this class.
    */
   public static int fortyFive() {
      return 45;
   }

   public static int zero() {
      return 0;
   }

   public static int one() {
      return 1;
   }

   public static int two() {
      return 2;
   }

   // Values consulted by the guard checks spread through the class.
   public static int guardCounter;
   public static int guardStep;
   public static int guardModulus;
   public static int guardLimit;

   static {
      // Runs once before any static method or constructor of the class is used, so every decoded
      // constant, both patterns, hexDigits and knownNames are ready for loadConfig and the hashing
      // methods.
      guardCounter = 26;
      guardStep = 1;
      guardModulus = 2;
      encodedKeyA = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf129),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
      encodedKeyB = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4dc),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
      encodedKeyC = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e432),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
      encodedKeyD = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf152),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
      encodedKeyE = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5d),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
      char keyFFirst = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf198);
      int keyFSeed = SplitMix64.nextSeedInt();
      int check = fortyFive();
      if (check * (guardStep + check) % guardModulus != 0) {
         guardCounter = fortyFive();
         guardLimit = fortyFive();
      }
      encodedKeyF = StringDecoder.decodeInterned("", keyFFirst, (char) (keyFSeed ^ 0x1f68be8a));
      logTag = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11b),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
      // Six accepted algorithm names; loadConfig takes the first case-insensitive match.
      knownNames = new String[]{
            StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf6),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
            StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f2),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
            StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba4),
                  (char) (XorShiftRandom.nextInt() ^ 0xc8e61b26), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed1),
                  (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd5), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())),
            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee0),
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
            StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfb),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))
      };
      instance = null;
      cachedStatus = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf173),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be50), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
      versionPattern = Pattern.compile(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47a),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
      // toHex reads sixteen entries from this array, one per nibble value.
      hexDigits = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bea),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)).toCharArray();
      tokenPattern = Pattern.compile(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)));
   }
}
