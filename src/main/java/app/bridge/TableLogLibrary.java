package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class TableLogLibrary extends JSLibrary {
  private static final String prefixLabel = StringDecoder.decodeWithThreeKeys(
      "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68be40),
      (char)(XorShiftRandom.getKey() ^ 0xc8e61be9),
      (char)(RingSeedGenerator.getSeed() ^ 0x1f68be8a));
  private static final String tableLabel = StringDecoder.decodeWithThreeKeys(
      "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68be76),
      (char)(XorShiftRandom.getKey() ^ 0xc8e61b0c),
      (char)(RingSeedGenerator.getSeed() ^ 0x1f68be8e));
  private static final String resultLabel = StringDecoder.decodeWithTwoKeys(
      "", (char)(MaskGenerator.getMask() ^ 0x49faf1ae),
      (char)(Xoroshiro128Plus.getState() ^ 0x9384e4e9));

  @Override
  public Object[] execute(final String method, final Object[] params) {
    final String action = method.intern();

    // Both actions need an active bridge and a table as the first argument.
    if (action.equals(StringDecoder.decodeWithThreeKeys(
        "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68beac),
        (char)(MaskGenerator.getMask() ^ 0x49faf14b),
        (char)(XorShiftRandom.getKey() ^ 0xc8e61be5)
    ))) {
      KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
          1, StringDecoder.decodeWithThreeKeys(
              "", (char)(XorShiftRandom.getKey() ^ 0xc8e61bf6),
              (char)(XorShiftRandom.getKey() ^ 0xc8e61ba9),
              (char)(RingSeedGenerator.getSeed() ^ 0x1f68be8f)
          ), StringDecoder.decodeWithThreeKeys(
              "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68bef7),
              (char)(Xoroshiro128Plus.getState() ^ 0x9384e4fc),
              (char)(Xoroshiro128Plus.getState() ^ 0x9384e4e6)
          ) + action);

      if (!WebSocketBridge.connected) {
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
            2, StringDecoder.decodeWithTwoKeys(
                "", (char)(Xoroshiro128Plus.getState() ^ 0x9384e4ea),
                (char)(RingSeedGenerator.getSeed() ^ 0x1f68be83)),
            StringDecoder.decodeWithTwoKeys(
                "", (char)(XorShiftRandom.getKey() ^ 0xc8e61b6c),
                (char)(MaskGenerator.getMask() ^ 0x49faf101))
        );
        throw new LuaError(203, StringDecoder.decodeWithTwoKeys(
            "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68be94),
            (char)(MaskGenerator.getMask() ^ 0x49faf10d)),
            StringDecoder.decodeWithTwoKeys(
                "", (char)(MaskGenerator.getMask() ^ 0x49faf157),
                (char)(MaskGenerator.getMask() ^ 0x49faf102)
            ));
      } else if (params != null && params.length > 0 && params[0] instanceof LuaTable) {
        WebSocketBridge.sendMessage((LuaTable) params[0]);
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
            1, StringDecoder.decodeWithThreeKeys(
                "", (char)(XorShiftRandom.getKey() ^ 0xc8e61b8b),
                (char)(XorShiftRandom.getKey() ^ 0xc8e61b88),
                (char)(RingSeedGenerator.getSeed() ^ 0x1f68be8d)
            ), StringDecoder.decodeWithTwoKeys(
                "", (char)(XorShiftRandom.getKey() ^ 0xc8e61b58),
                (char)(MaskGenerator.getMask() ^ 0x49faf103)) + action);
        return null;
      } else {
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
            2, StringDecoder.decodeWithThreeKeys(
                "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68be2f),
                (char)(Xoroshiro128Plus.getState() ^ 0x9384e429),
                (char)(Xoroshiro128Plus.getState() ^ 0x9384e4e3)
            ), StringDecoder.decodeWithThreeKeys(
                "", (char)(XorShiftRandom.getKey() ^ 0xc8e61b82),
                (char)(MaskGenerator.getMask() ^ 0x49faf184),
                (char)(RingSeedGenerator.getSeed() ^ 0x1f68be8b)
            )
        );
        throw new LuaError(203, StringDecoder.decodeWithThreeKeys(
            "", (char)(MaskGenerator.getMask() ^ 0x49faf126),
            (char)(RingSeedGenerator.getSeed() ^ 0x1f68bed7),
            (char)(Xoroshiro128Plus.getState() ^ 0x9384e4e4)
        ), StringDecoder.decodeWithThreeKeys(
            "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68becd),
            (char)(MaskGenerator.getMask() ^ 0x49faf108),
            (char)(XorShiftRandom.getKey() ^ 0xc8e61be7)
        ));
      }
    } else if (action.equals(StringDecoder.decodeWithThreeKeys(
        "", (char)(Xoroshiro128Plus.getState() ^ 0x9384e480),
        (char)(RingSeedGenerator.getSeed() ^ 0x1f68be43),
        (char)(XorShiftRandom.getKey() ^ 0xc8e61be6)
    ))) {
      KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
          1, StringDecoder.decodeWithThreeKeys(
              "", (char)(Xoroshiro128Plus.getState() ^ 0x9384e4b9),
              (char)(RingSeedGenerator.getSeed() ^ 0x1f68beef),
              (char)(Xoroshiro128Plus.getState() ^ 0x9384e4e7)
          ), StringDecoder.decodeWithTwoKeys(
              "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68be98),
              (char)(Xoroshiro128Plus.getState() ^ 0x9384e4e1)
          ) + action);

      if (!WebSocketBridge.connected) {
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
            2, StringDecoder.decodeWithTwoKeys(
                "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68bee3),
                (char)(XorShiftRandom.getKey() ^ 0xc8e61be5)),
            StringDecoder.decodeWithThreeKeys(
                "", (char)(XorShiftRandom.getKey() ^ 0xc8e61bdf),
                (char)(Xoroshiro128Plus.getState() ^ 0x9384e4eb),
                (char)(RingSeedGenerator.getSeed() ^ 0x1f68be8d)
            )
        );
        throw new LuaError(203, StringDecoder.decodeWithTwoKeys(
            "", (char)(Xoroshiro128Plus.getState() ^ 0x9384e408),
            (char)(Xoroshiro128Plus.getState() ^ 0x9384e4e5)),
            StringDecoder.decodeWithTwoKeys(
                "", (char)(Xoroshiro128Plus.getState() ^ 0x9384e4a4),
                (char)(MaskGenerator.getMask() ^ 0x49faf102)
            ));
      } else if (params != null && params.length > 0 && params[0] instanceof LuaTable) {
        final Object[] result = WebSocketBridge.sendAndReceive((LuaTable) params[0]);
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
            1, StringDecoder.decodeWithThreeKeys(
                "", (char)(XorShiftRandom.getKey() ^ 0xc8e61bdc),
                (char)(RingSeedGenerator.getSeed() ^ 0x1f68be12),
                (char)(Xoroshiro128Plus.getState() ^ 0x9384e4e0)
            ), StringDecoder.decodeWithThreeKeys(
                "", (char)(RingSeedGenerator.getSeed() ^ 0x1f68bed6),
                (char)(XorShiftRandom.getKey() ^ 0xc8e61bbb),
                (char)(0x9384e4e4 ^ Xoroshiro128Plus.getState())) + action);
        return result;
      } else {
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
            2, StringDecoder.decodeWithThreeKeys(
                "", (char)(Xoroshiro128Plus.getState() ^ 0x9384e434),
                (char)(XorShiftRandom.getKey() ^ 0xc8e61ba3),
                (char)(XorShiftRandom.getKey() ^ 0xc8e61be4)
            ), StringDecoder.decodeWithTwoKeys(
                "", (char)(XorShiftRandom.getKey() ^ 0xc8e61bee),
                (char)(XorShiftRandom.getKey() ^ 0xc8e61be2)
            )
        );
        throw new LuaError(203, StringDecoder.decodeWithThreeKeys(
            "", (char)(MaskGenerator.getMask() ^ 0x49faf11b),
            (char)(XorShiftRandom.getKey() ^ 0xc8e61b44),
            (char)(XorShiftRandom.getKey() ^ 0xc8e61be1)
        ), StringDecoder.decodeWithTwoKeys(
            "", (char)(XorShiftRandom.getKey() ^ 0xc8e61b2b),
            (char)(MaskGenerator.getMask() ^ 0x49faf106)
        ));
      }
    } else {
      return null;
    }
  }

  @Override
  public String getNameSpace() {
    return StringDecoder.decodeWithTwoKeys(
        "", (char)(MaskGenerator.getMask() ^ 0x49faf168),
        (char)(MaskGenerator.getMask() ^ 0x49faf101)
    );
  }
}
