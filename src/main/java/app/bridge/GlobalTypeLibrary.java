package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class GlobalTypeLibrary extends JSLibrary {

  // Decoded at class load; not read anywhere in this class.
  private static final String FUNCTION_KEY_1;
  private static final String FUNCTION_KEY_2;
  private static final String FUNCTION_KEY_3;
  private static final String FUNCTION_KEY_4;
  private static final String FUNCTION_KEY_5;
  private static final String FUNCTION_KEY_6;
  private static final String FUNCTION_KEY_7;

  static {
    FUNCTION_KEY_1 = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
    FUNCTION_KEY_2 = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    FUNCTION_KEY_3 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    FUNCTION_KEY_4 = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
    FUNCTION_KEY_5 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
    FUNCTION_KEY_6 = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
    FUNCTION_KEY_7 = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
  }

  @Override
  public Object[] execute(String functionName, Object[] args) {
    // Function names are decoded only when their comparison is reached.
    Object retVal[] = new Object[1];
    functionName = functionName.intern();

    if(functionName == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf122), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))){
      if((args != null) && (args.length > 0) && (args[0] != LuaNil.nil) && (args[0] instanceof Double)){
              WidgetLoadWaiter.sleepQuietly(((Double)args[0]).intValue());
      }else{
        throw new LuaError(202, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
      }
    }else if(functionName == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))){
      if((args != null) && (args.length == 1) && (args[0] != LuaNil.nil) && (args[0] instanceof LuaTable)){
        retVal[0] = WidgetLoadWaiter.waitForWidgetPath(KonyUtils.toStringArray(args[0]), 0L);
      }else if((args != null) && (args.length == 2) && (args[0] != LuaNil.nil) && (args[0] instanceof LuaTable) && (args[1] != LuaNil.nil) && (args[1] instanceof Double)){
        retVal[0] = WidgetLoadWaiter.waitForWidgetPath(KonyUtils.toStringArray(args[0]), ((Double)args[1]).longValue());
      }else{
        throw new LuaError(202, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e400), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
      }

    }else if(functionName == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be79), (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt()))){

      if (args == null) {
        WidgetLoadWaiter.waitUntilQueued();
      }
      else if ((args.length == 1) && (args[0] != LuaNil.nil) && (args[0] instanceof Double)){
        retVal[0] = WidgetLoadWaiter.waitForQueued(((Double)args[0]).longValue());
      }
    }else if(functionName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c))){
      if((args != null) && (args.length > 0) && (args[0] != LuaNil.nil) && (args[0] instanceof LuaTable)){
        WidgetLoadWaiter.waitUntilLoaded(KonyUtils.toStringArray(args[0]));
      }else{
        throw new LuaError(202, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
      }

    }else if(functionName != StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf119), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))){
      // The name compared above is accepted but does nothing; the remaining names are checked otherwise.
      if(functionName == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))){
        retVal[0] = WidgetLoadWaiter.isDeviceReady();
      }else if(functionName == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf109), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9))){
        if (args == null || args.length == 0) {
          retVal[0] = WidgetLoadWaiter.waitUntilIdle(0L);
        } else if ((args.length == 1) && (args[0] != LuaNil.nil) && (args[0] instanceof Double)) {
          retVal[0] = WidgetLoadWaiter.waitUntilIdle(((Double) args[0]).longValue());
        }
      }
    }

    return retVal;
  }

  @Override
  public String getNameSpace() {

    String NAMESPACE = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));

    return NAMESPACE;
  }

}
