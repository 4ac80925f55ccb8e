/*
 * Exposes an ArWidget's AR operations to scripts: createInstance builds the widget from three
 * tables, and execute takes that widget as args[0] and routes each call by method name to one
 * widget method, such as adding a model from a table, starting or stopping rendering, or starting
 * image detection with a callback. Each branch checks its arguments before touching the widget. A
 * missing or wrong-typed table or function throws LuaError with code 100, and an empty argument
 * array throws code 101 for the methods that need only the widget. Successful calls and unknown
 * names both return null.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class ARRendererLibrary extends JSLibrary {
   public static final String lookupNameA = StringDecoder.decode("",
         (char) (SplitMix64.nextSeedInt() ^ 0x1f68be44),
         (char) (SplitMix64.nextSeedInt() ^ 0x1f68be80),
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
   public static final String lookupNameB = StringDecoder.decode("",
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61b10),
         (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16c),
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
   public static final String lookupNameC = StringDecoder.decode("",
         (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb4),
         (char) (SplitMix64.nextSeedInt() ^ 0x1f68be26),
         (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
   public static final String lookupNameD = StringDecoder.decode("",
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61b60),
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61bff),
         (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
   public static final String lookupNameE = StringDecoder.decodeInterned("",
         (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e407),
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
   public static final String lookupNameF = StringDecoder.decodeInterned("",
         (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b3),
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
   public static final String lookupNameG = StringDecoder.decode("",
         (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105),
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfc),
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
   public static final String lookupNameH = StringDecoder.decodeInterned("",
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61b78),
         (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c));
   public static final String lookupNameI = StringDecoder.decode("",
         (char) (SplitMix64.nextSeedInt() ^ 0x1f68be23),
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6f),
         (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
   /**
    * The list getMethods reports, built once at class initialization with four entries; execute
    * does its own name matching and does not consult this array.
    */
   public static final String[] methodNames = new String[]{
      StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c9),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)),
      StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be51),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b9),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
      StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c6),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
      StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc7),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))
   };

   /**
    * The interned name is tested against eight names in turn with ==, so a branch is taken only
    * when the decoder returns the very String instance the intern pool holds for that text. Each
    * branch casts args[0] to ArWidget unchecked, so a non-widget first argument throws
    * ClassCastException once that branch's other checks pass.
    */
   @Override
   public Object[] execute(String methodName, Object[] args) {
      // Method names are compared by identity after interning.
      methodName = methodName.intern();
      // A model table is expected at args[1], and only its first list entry, itself a table,
      // reaches addModel. Example: a list of {m1, m2} adds m1 and ignores m2.
      if (methodName == StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a2),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d))) {
         if (args.length >= 2 && args[1] instanceof LuaTable modelTable) {
            // This check runs before list.get(0), which would otherwise throw on an empty Vector.
            // A table holding only keyed entries counts as empty here, since only the list part is
            // read.
            if (modelTable.list.size() <= 0) {
               throw new LuaError(StringDecoder.decodeInterned("",
                     (char) (SplitMix64.nextSeedInt() ^ 0x1f68becc),
                     (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), 100);
            } else {
               Object model = ((LuaTable)args[1]).list.get(0);
               // A nil first entry is rejected with code 100; any other non-table entry passes
               // this test and then fails at the LuaTable cast with ClassCastException.
               if (model == LuaNil.nil) {
                  throw new LuaError(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61baf),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf3),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), 100);
               } else {
                  ((ArWidget)args[0]).addModel((LuaTable)model);
                  return null;
               }
            }
         } else {
            // Fewer than two arguments, or a second argument that is not a table, both end here
            // with code 100.
            throw new LuaError(StringDecoder.decodeInterned("",
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef7),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), 100);
         }
      } else if (methodName == StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf7),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
         // Unlike the add branches, the whole table goes to removeModels with no check for an
         // empty list or a nil entry.
         if (args.length >= 2 && args[1] instanceof LuaTable modelTable) {
            ((ArWidget)args[0]).removeModels(modelTable);
            return null;
         } else {
            throw new LuaError(StringDecoder.decode("",
                  (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46e),
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be97),
                  (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), 100);
         }
      } else if (methodName == StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ac),
            (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing()))) {
         // Only the widget is needed and extra arguments are ignored; an empty argument array
         // throws code 101 rather than 100.
         if (args.length >= 1) {
            ((ArWidget)args[0]).startRendering();
            return null;
         } else {
            throw new LuaError(StringDecoder.decode("",
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be93),
                  (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48d),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), 101);
         }
      } else if (methodName == StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e403),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
         // Same shape as the start branch: the widget alone, code 101 when nothing is passed.
         if (args.length >= 1) {
            ((ArWidget)args[0]).stopRendering();
            return null;
         } else {
            throw new LuaError(StringDecoder.decodeInterned("",
                  (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba7),
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), 101);
         }
      } else if (methodName == StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebb),
            (char) (0x1f68be8e ^ SplitMix64.nextSeedInt()))) {
         // This call needs the widget, a table of images and a callback Function. The table's own
         // list Vector is passed, not a copy.
         if (args.length >= 3 && args[1] instanceof LuaTable imageTable && args[2] instanceof Function) {
            Vector images = imageTable.list;
            // Example: a table of two images goes on to startArImageDetection; an empty one throws
            // code 100 before the widget is touched.
            if (images.size() <= 0) {
               throw new LuaError(StringDecoder.decode("",
                     (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec5),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf8),
                     (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), 100);
            } else {
               ((ArWidget)args[0]).startArImageDetection(images, (Function)args[2]);
               return null;
            }
         } else {
            // Fewer than three arguments, a second argument that is not a table, or a third that
            // is not a Function all land here with code 100.
            throw new LuaError(StringDecoder.decode("",
                  (char) (XorShiftRandom.nextInt() ^ 0xc8e61b13),
                  (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6),
                  (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), 100);
         }
      } else if (methodName == StringDecoder.decodeInterned("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a6),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c))) {
         // Takes only the widget, with code 101 when nothing is passed.
         if (args.length >= 1) {
            ((ArWidget)args[0]).stopArImageDetection();
            return null;
         } else {
            throw new LuaError(StringDecoder.decodeInterned("",
                  (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43e),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), 101);
         }
      } else if (methodName == StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7c),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
         // Point models repeat the addModel checks: the list must be non-empty, its first entry
         // must not be nil, and only that entry is passed on.
         if (args.length >= 2 && args[1] instanceof LuaTable modelTable) {
            if (modelTable.list.size() <= 0) {
               throw new LuaError(StringDecoder.decodeInterned("",
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61b39),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), 100);
            } else {
               Object model = ((LuaTable)args[1]).list.get(0);
               if (model == LuaNil.nil) {
                  throw new LuaError(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e449),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), 100);
               } else {
                  ((ArWidget)args[0]).addPointModel((LuaTable)model);
                  return null;
               }
            }
         } else {
            throw new LuaError(StringDecoder.decode("",
                  (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11f),
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), 100);
         }
      } else if (methodName == StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beba),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5a),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
         // Plane models follow the same checks, with the first list entry sent to addPlaneModel.
         if (args.length >= 2 && args[1] instanceof LuaTable modelTable) {
            if (modelTable.list.size() <= 0) {
               throw new LuaError(StringDecoder.decodeInterned("",
                     (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef5),
                     (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), 100);
            } else {
               Object model = ((LuaTable)args[1]).list.get(0);
               if (model == LuaNil.nil) {
                  throw new LuaError(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e464),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e470),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), 100);
               } else {
                  ((ArWidget)args[0]).addPlaneModel((LuaTable)model);
                  return null;
               }
            }
         } else {
            throw new LuaError(StringDecoder.decode("",
                  (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e410),
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a),
                  (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), 100);
         }
      } else {
         // An unrecognised name is not an error: it returns null, exactly as a successful call
         // does.
         return null;
      }
   }

   @Override
   public String[] getMethods() {
      // This is the shared static array itself, so a caller that writes into it changes what every
      // later call reports.
      return methodNames;
   }

   // The widget these methods serve.
   @Override
   public Object createInstance(Object[] args) {
      // Each argument must be a LuaTable or null, because the casts throw ClassCastException
      // otherwise. Fewer than three arguments throw ArrayIndexOutOfBoundsException.
      return new ArWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
   }

   @Override
   public String getNameSpace() {
      // The namespace is decoded afresh on every call rather than kept in a field.
      return StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf193),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e470),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
   }
}
