/*
 * Routes script calls to one shared backing Library. Ten incoming names are each renamed to a
 * backing method name and forwarded with the original arguments, one name configures a
 * BrowserWidget directly, and any other name returns null. The backing Library is created by the
 * first constructor call and kept in a static field, so every instance of this class forwards to
 * the same object.
 */
package app.bridge;

import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;

public class BrowserTypeLibrary extends JSLibrary {

  public static final String NAME = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fa), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));

  /**
   * Shared by all instances and set only once. execute forwards through it, which relies on a
   * constructor having run before the first forwarded call.
   */
  private static Library libraryInstance;

  public BrowserTypeLibrary() {
    // Later instances keep the Library the first instance made instead of creating another.
    if (libraryInstance != null) {
      return;
    }
    libraryInstance = LibraryFactory.createLibrary();
  }

  // Maps the called method name to the backing library's method name; one call is handled here directly.
  @Override
  public final Object[] execute(String method, Object[] args) {
    String interned = method.intern();
    String name;
    // Each branch only picks the backing name; the forward itself happens once, after the chain.
    if (interned == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))) {
      name = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b13), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()));
    } else if (interned == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beed), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
      name = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fa), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
    } else if (interned == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b40), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
      name = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4df), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()));
    } else if (interned == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be75), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))) {
      name = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
    } else if (interned == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41f), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt()))) {
      name = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be11), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    } else if (interned == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b59), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
      name = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
    } else if (interned == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b38), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))) {
      name = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b58), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
    } else if (interned == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e448), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
      name = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be97), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf152), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
    } else if (interned == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e412), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()))) {
      name = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
    } else if (interned == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be18), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106))) {
      name = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be49), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b64), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));
    } else if (interned == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))) {
      // The flag is whatever CommonUtil.Њ040AЊЊ040A040A040A040A returns for the fourth argument. A
      // null result counts as invalid below, and a non-null one is cast to Boolean for configure.
      Object flag = args != null && args.length == 4 ? CommonUtil.Њ040AЊЊ040A040A040A040A(args[3]) : null;
      // Needs exactly four arguments, with a String second and a Double third; otherwise it raises
      // LuaError code 11001. The first argument must be a BrowserWidget, since it is cast without
      // a check. The number is truncated to an int, so 2.9 becomes mode 2.
      if (args == null || args.length != 4 || !(args[1] instanceof String) || !(args[2] instanceof Double) || flag == null) {
        throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf121), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), 11001);
      }

      ((BrowserWidget) args[0]).configure((String) args[1], ((Double) args[2]).intValue(), (Boolean) flag);
      return null;
    } else {
      // Names outside the list return null without touching the backing Library.
      return null;
    }
    // Reached only from the ten renaming branches. It passes the args array unchanged and returns
    // whatever the backing Library returns.
    return libraryInstance.execute(name, args);
  }

  @Override
  public String getNameSpace() {
    return StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));
  }
}
