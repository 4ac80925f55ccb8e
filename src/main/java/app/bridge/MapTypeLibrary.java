/*
 * Drives MapWidget2 instances, which createInstance builds from three tables, from script calls.
 * execute interns the method name. Three names are dispatched at once on the calling thread, and
 * every other call is wrapped in a Runnable, posted with KonyMain.runOnMainThread and answered
 * with null straight away. dispatch compares the name by identity with 21 names produced by
 * StringDecoder, checks the argument count and types, throws LuaError 11001 on a mismatch and
 * otherwise forwards to the widget in the first argument. Only the bounds query returns a value,
 * and getMethods lists the same 21 names in branch order.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class MapTypeLibrary extends JSLibrary {
  public static final String LIBRARY_NAME = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ad), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
  
  /**
   * Runs one widget call and returns null for everything except the bounds query. paramString must
   * already be interned, because each branch matches by ==, and a name that is an equal but
   * distinct String matches nothing and falls through to the final null without an error. The
   * widget is always taken from paramArrayOfObject[0] and cast to MapWidget2 without a check, so a
   * wrong first argument throws ClassCastException rather than LuaError.
   */
  private Object[] dispatch(String paramString, Object[] paramArrayOfObject) {
    if (paramString == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
      // Most branches write a level-0 log line before checking their arguments, so rejected calls
      // are logged as well.
      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e498), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4be), (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing())));
      // Exactly three arguments are needed: the widget, a zoom level and a flag. Two or four
      // arguments raise code 11001.
      if (paramArrayOfObject == null || paramArrayOfObject.length != 3)
        throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), 11001); 
      // The converted value is cast to Double and truncated by intValue, so a zoom of 12.9 becomes
      // 12 and -0.5 becomes 0. A converted value that is not a Double throws ClassCastException.
      int i = ((Double)CommonUtil.ЊЊ040AЊЊ040A040A040A(paramArrayOfObject[1], 1)).intValue();
      // The flag has to come out of the conversion as a Boolean; otherwise the cast throws before
      // setZoom is reached.
      boolean bool = ((Boolean)CommonUtil.ЊЊ040AЊЊ040A040A040A(paramArrayOfObject[2], 0)).booleanValue();
      ((MapWidget2)paramArrayOfObject[0]).setZoom(i, bool);
    } else if (paramString == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e454), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
      // Exactly four arguments are needed. Slot 1 is cast to LuaTable without a check, and the two
      // flags in slots 2 and 3 go to addPins in that order.
      if (paramArrayOfObject == null || paramArrayOfObject.length != 4)
        throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b99), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), 11001); 
      boolean bool1 = ((Boolean)CommonUtil.ЊЊ040AЊЊ040A040A040A(paramArrayOfObject[2], 0)).booleanValue();
      boolean bool = ((Boolean)CommonUtil.ЊЊ040AЊЊ040A040A040A(paramArrayOfObject[3], 0)).booleanValue();
      ((MapWidget2)paramArrayOfObject[0]).addPins((LuaTable)paramArrayOfObject[1], bool1, bool);
    } else if (paramString == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {
      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e496), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b32), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
      // Exactly two arguments are needed; the table in slot 1 is added as a route with the flag
      // argument fixed to true.
      if (paramArrayOfObject == null || paramArrayOfObject.length != 2)
        throw new LuaError(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ad), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), 11001); 
      ((MapWidget2)paramArrayOfObject[0]).addRoute((LuaTable)paramArrayOfObject[1], true);
    } else if (paramString == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))) {
      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be06), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
      // Exactly two arguments are needed. Slot 1 is cast to String, so a number passed by the
      // script throws ClassCastException instead of being turned into text.
      if (paramArrayOfObject == null || paramArrayOfObject.length != 2)
        throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), 11001); 
      ((MapWidget2)paramArrayOfObject[0]).setStyle((String)paramArrayOfObject[1]);
    } else if (paramString == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e456), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bed), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
      KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be73), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf144), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
      // One argument or more is accepted, but the region table is passed only when there are
      // exactly two. With one argument, or with three or more, setRegion receives null even if
      // slot 1 holds a table.
      if (paramArrayOfObject == null || paramArrayOfObject.length < 1)
        throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b20), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)), 11001); 
      ((MapWidget2)paramArrayOfObject[0]).setRegion((paramArrayOfObject.length == 2) ? (LuaTable)paramArrayOfObject[1] : null);
    } else {
      // The bounds query needs at least one argument and is the only branch whose result reaches
      // the caller, as a one-element array. execute lists the same name among the calls it runs on
      // the calling thread, so the value is returned directly instead of being lost inside a
      // posted Runnable.
      if (paramString == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b25), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
        if (paramArrayOfObject == null || paramArrayOfObject.length < 1)
          throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b98), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)), 11001); 
        return new Object[] { ((MapWidget2)paramArrayOfObject[0]).getBounds() };
      } 
      if (paramString == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
        // Exactly one argument, the widget, is needed; any extra argument is rejected with code
        // 11001.
        if (paramArrayOfObject == null || paramArrayOfObject.length != 1)
          throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), 11001); 
        ((MapWidget2)paramArrayOfObject[0]).clear();
      } else {
        // From here on, each branch checks that slot 1 exists and has the right type, returns null
        // after the widget call, and otherwise falls through to a LuaError with code 11001. For
        // this branch slot 1 must be a LuaTable, and the circles are added with the flag fixed to
        // true.
        if (paramString == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ff), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b09), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf141), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a3), (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing())));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).addCircles((LuaTable)object, true);
              // Returning here skips the LuaError below; every checked branch after this one has
              // the same shape.
              return null;
            } 
          } 
          // Reached when there is no slot 1 or it is not a LuaTable, which includes LuaNil.nil and
          // a Java null; the widget is left unchanged.
          throw new LuaError(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ec), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), 11001);
        } 
        // Slot 1 may be any value except null or LuaNil.nil and is turned into text with toString,
        // so a Double 5.0 arrives as "5.0".
        if (paramString == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be37), (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beeb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b45), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41e), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt())));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object != null && object != LuaNil.nil) {
              ((MapWidget2)paramArrayOfObject[0]).setTitle(paramArrayOfObject[1].toString());
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be78), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be01), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), 11001);
        } 
        // Uses the same table check as the circles branch; the lines are added with the flag fixed
        // to true.
        if (paramString == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e460), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bff), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b07), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).addLines((LuaTable)object, true);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), 11001);
        } 
        // Uses the same rule as the title branch: any value that is neither null nor nil is passed
        // on as its toString text.
        if (paramString == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b24), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be29), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object != null && object != LuaNil.nil) {
              ((MapWidget2)paramArrayOfObject[0]).updateText(paramArrayOfObject[1].toString());
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bae), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), 11001);
        } 
        // Slot 1 must be a LuaTable and is passed unchanged to applyOptions; the next five
        // branches use the same check with a different widget method.
        if (paramString == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf147), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e412), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10e), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beac), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).applyOptions((LuaTable)object);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), 11001);
        } 
        // Arguments after slot 1 are ignored here, as they are in every other single-table branch.
        if (paramString == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e437), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).applyProperties((LuaTable)object);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf112), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), 11001);
        } 
        // A LuaNil.nil in slot 1 is not a LuaTable, so it raises code 11001 instead of reaching
        // applySettings.
        if (paramString == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be21), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be67), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).applySettings((LuaTable)object);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf176), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e472), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), 11001);
        } 
        // updateData receives the same table object the script passed; this code makes no copy.
        if (paramString == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e488), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b77), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).updateData((LuaTable)object);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), 11001);
        } 
        // Uses the same table rule as the branches around it; only the widget method called is
        // different.
        if (paramString == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b82), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b15), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b16), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt())), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).updateItems((LuaTable)object);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ae), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), 11001);
        } 
        if (paramString == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e438), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e495), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf119), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).updateEntries((LuaTable)object);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), 11001);
        } 
        if (paramString == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
          KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
          // At least three arguments are needed: slot 1 must be a Boolean and slot 2 a LuaTable. A
          // number such as 1 in slot 1 is not taken as true and raises code 11001.
          if (paramArrayOfObject != null && paramArrayOfObject.length > 2) {
            Object object = paramArrayOfObject[1];
            if (object instanceof Boolean && paramArrayOfObject[2] instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).setEnabled((Boolean)object, (LuaTable)paramArrayOfObject[2]);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf161), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), 11001);
        } 
        // The click-handler branch logs at level 1 on entry, on success and on failure, while the
        // other branches log once at level 0 or not at all.
        if (paramString == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ae), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))) {
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object2 = paramArrayOfObject[1];
            // Slot 1 may be a String, null or LuaNil.nil; any other value goes to the failure log
            // and the error below.
            if (object2 instanceof String || object2 == null || object2 == LuaNil.nil) {
              // A missing or LuaNil.nil slot 2 clears the callback by passing null. A Java null in
              // slot 2 is not LuaNil.nil, so it goes on to the Function check and is rejected
              // there.
              if (paramArrayOfObject.length > 2 && paramArrayOfObject[2] != LuaNil.nil) {
                Object object1 = paramArrayOfObject[2];
                // A callback that is present must be a Function; anything else is logged and
                // raised as code 11001 before the widget is touched.
                if (!(object1 instanceof Function)) {
                  KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be97), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9c), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())));
                  throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b10), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), 11001);
                } 
                ((MapWidget2)paramArrayOfObject[0]).setOnClick(paramArrayOfObject[1], object1);
              } else {
                ((MapWidget2)paramArrayOfObject[0]).setOnClick(paramArrayOfObject[1], null);
              } 
              // Logged only after setOnClick has returned, so an exception inside the widget
              // leaves no success line.
              KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf195), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
              return null;
            } 
          } 
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
          throw new LuaError(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e446), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), 11001);
        } 
        // The tiles branch and the cluster branch below write no log line at all, but they use the
        // same table check.
        if (paramString == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))) {
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).addTiles((LuaTable)object);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ee), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), 11001);
        } 
        // setCluster receives slot 1 only when it is a LuaTable; a failed call here leaves only
        // the LuaError as a trace.
        if (paramString == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {
          if (paramArrayOfObject != null && paramArrayOfObject.length > 1) {
            Object object = paramArrayOfObject[1];
            if (object instanceof LuaTable) {
              ((MapWidget2)paramArrayOfObject[0]).setCluster((LuaTable)object);
              return null;
            } 
          } 
          throw new LuaError(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e438), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), 11001);
        } 
      } 
    } 
    // Reached after every successful call that returns nothing, and also when no name matched, so
    // an unknown method name ends here as null without any error.
    return null;
  }
  
  /**
   * Static bridge that the posted Runnable in execute calls, passing the library instance and the
   * interned name through unchanged.
   */
  public static Object[] invokeDispatch(MapTypeLibrary paramBridgeLibrary2, String paramString, Object[] paramArrayOfObject) {
    return paramBridgeLibrary2.dispatch(paramString, paramArrayOfObject);
  }
  
  @Override
  public final Object[] execute(String paramString, final Object[] args) {
    // Interning here is what lets the == checks in dispatch match. The variable is final so that
    // the anonymous Runnable below can capture it.
    final String name = paramString.intern();
    // These calls, including the bounds query, run on the calling thread; all others are posted to the main thread.
    if (name == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be94), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) || name == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bab), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)) || name == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b25), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)))
      return dispatch(name, args); 
    // execute returns null whether or not the posted dispatch later succeeds, so neither results
    // nor argument errors of these calls come back through this method's return value.
    KonyMain.runOnMainThread(new Runnable() {
          public void run() {
            MapTypeLibrary.invokeDispatch(MapTypeLibrary.this, name, args);
          }
        });
    // Callers get null for every posted call, including names that dispatch does not know.
    return null;
  }
  
  @Override
  public Object createInstance(Object[] paramArrayOfObject) {
    // Expects three tables in slots 0 to 2. Fewer arguments throw ArrayIndexOutOfBoundsException,
    // and a value that is not a table throws ClassCastException.
    return new MapWidget2((LuaTable)paramArrayOfObject[0], (LuaTable)paramArrayOfObject[1], (LuaTable)paramArrayOfObject[2]);
  }
  
  // The functions that execute answers, in its order, for the VM to call by index.
  @Override
  public String[] getMethods() {
    // A new array of the 21 names is built on every call. A branch added to dispatch needs its
    // name here at the matching position.
    return new String[] {
      StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
      StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
      StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)),
      StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
      StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e456), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bed), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
      StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b25), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
      StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
      StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ff), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
      StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be37), (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
      StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e460), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
      StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b24), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
      StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf147), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
      StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
      StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
      StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
      StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b82), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b15), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
      StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
      StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
      StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ae), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
      StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)),
      StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)) };
  }
  
  @Override
  public String getNameSpace() {
    // The namespace string is produced anew on every call rather than kept in a field.
    return StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beec), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
  }
}
