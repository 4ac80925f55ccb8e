/*
 * Exposes a JS namespace whose execute call, for one method name, checks that it got exactly two
 * Lua tables and then asks WidgetMainThread.selectPickerItem to make the choice. That call gets
 * the first table as a string array and the second table's list. The call is logged before the
 * check, on failure and after success. Every call, whatever its name, then sleeps for
 * KonyUtils.getDefaultLimit() and records an interaction with KonyMain before returning null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class PickerViewLibrary
  extends JSLibrary
{
  private static final String logPrefix;
  private static final String logSuffix;
  
  /**
   * Both fields are filled once, at class load, so their StringDecoder calls run before any
   * execute.
   */
  static
  {
    logPrefix = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bf1), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    logSuffix = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf163), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
  }
  
  @Override
  public Object[] execute(String methodName, Object[] args)
  {
    // The method name is matched by identity against the interned name
    if (methodName.intern() == StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b)))
    {
      KonyApplication.getKonyLoggerInstance().log(1,
          StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bb7), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)),
          StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1c7), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
      // Anything other than exactly two arguments, both LuaTable and neither LuaNil.nil, ends in
      // the error below. An example is a single table, or a string in the second slot.
      if ((args.length != 2) || (args[0] == LuaNil.nil) || (!(args[0] instanceof LuaTable)) || (args[1] == LuaNil.nil) || (!(args[1] instanceof LuaTable)))
      {
        KonyApplication.getKonyLoggerInstance().log(1,
            StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e461), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)),
            StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf111), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
        // Raised with code 202 to the JS caller, so selectPickerItem is not reached and the sleep
        // below is skipped.
        throw new LuaError(202,
            StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ab), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)),
            StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1aa), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e488), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
      }
      // The first table is converted by KonyUtils.toStringArray; only the list part of the second
      // table is passed.
      WidgetMainThread.selectPickerItem(KonyUtils.toStringArray(args[0]), ((LuaTable)args[1]).list);
      KonyApplication.getKonyLoggerInstance().log(1,
          StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be9e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b42), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
          StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e497), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
    }
    // Reached by every call that does not throw, including unmatched method names, so each such
    // call blocks its thread for the default limit.
    WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
    KonyMain.updateLastInteractionTime();
    return null;
  }
  
  @Override
  public String getNameSpace()
  {
    // The namespace name is built on each call rather than cached.
    return StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e43c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
  }
}
