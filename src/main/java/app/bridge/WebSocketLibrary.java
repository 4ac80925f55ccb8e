/*
 * Dispatches two script-callable actions on a WebSocket bridge. Each action logs its entry,
 * requires WebSocketBridge.connected to be true and a LuaTable as the first argument, and then
 * hands that table to WebSocketBridge: sendMessage for the first action, connect2 for the second.
 * A disconnected bridge or a bad argument is logged at level 2 and raised as LuaError 203. Only
 * the connect action returns values to the caller; the other action and any unmatched name return
 * null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class WebSocketLibrary extends JSLibrary {
  private static final String prefixLabel = StringDecoder.decode(
      "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be40),
      (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9),
      (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a));
  private static final String tableLabel = StringDecoder.decode(
      "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be76),
      (char)(XorShiftRandom.nextInt() ^ 0xc8e61b0c),
      (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e));
  private static final String resultLabel = StringDecoder.decodeInterned(
      "", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ae),
      (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9));

  @Override
  public Object[] execute(final String method, final Object[] params) {
    // A null method name throws NullPointerException here, before any action is matched; the
    // matches below use equals, so they do not depend on this interning.
    final String action = method.intern();

    // Both actions need an active bridge and a table as the first argument.
    if (action.equals(StringDecoder.decode(
        "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beac),
        (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf14b),
        (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)
    ))) {
      // Entry log at level 1 with the action name appended; every branch logs successes at level 1
      // and failures at level 2 before it returns or throws.
      KonyApplication.getKonyLoggerInstance().log(
          1, StringDecoder.decode(
              "", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bf6),
              (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba9),
              (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)
          ), StringDecoder.decode(
              "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef7),
              (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4fc),
              (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)
          ) + action);

      // The connection flag is checked before the argument, so a call with a valid table still
      // fails while the bridge is down.
      if (!WebSocketBridge.connected) {
        KonyApplication.getKonyLoggerInstance().log(
            2, StringDecoder.decodeInterned(
                "", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ea),
                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be83)),
            StringDecoder.decodeInterned(
                "", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b6c),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101))
        );
        // Both failure kinds use code 203 and differ only in their message strings, so a caller
        // that catches the error can tell them apart only by those strings.
        throw new LuaError(203, StringDecoder.decodeInterned(
            "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be94),
            (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10d)),
            StringDecoder.decodeInterned(
                "", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf157),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102)
            ));
      } else if (params != null && params.length > 0 && params[0] instanceof LuaTable) {
        // Only params[0] is used and further arguments are ignored; a null or empty params array,
        // or a first element that is not a table, goes to the else branch instead.
        WebSocketBridge.sendMessage((LuaTable) params[0]);
        KonyApplication.getKonyLoggerInstance().log(
            1, StringDecoder.decode(
                "", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b8b),
                (char)(XorShiftRandom.nextInt() ^ 0xc8e61b88),
                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)
            ), StringDecoder.decodeInterned(
                "", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b58),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)) + action);
        // The send action gives the script no result values.
        return null;
      } else {
        KonyApplication.getKonyLoggerInstance().log(
            2, StringDecoder.decode(
                "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be2f),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e429),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)
            ), StringDecoder.decode(
                "", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b82),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf184),
                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b)
            )
        );
        // The failure is logged before this throw, so the log keeps it even when the script
        // catches the error.
        throw new LuaError(203, StringDecoder.decode(
            "", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf126),
            (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed7),
            (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)
        ), StringDecoder.decode(
            "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68becd),
            (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf108),
            (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)
        ));
      }
    } else if (action.equals(StringDecoder.decode(
        "", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e480),
        (char)(SplitMix64.nextSeedInt() ^ 0x1f68be43),
        (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)
    ))) {
      // The connect action keeps the same order as the send action: entry log, then connection
      // check, then argument check.
      KonyApplication.getKonyLoggerInstance().log(
          1, StringDecoder.decode(
              "", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4b9),
              (char)(SplitMix64.nextSeedInt() ^ 0x1f68beef),
              (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)
          ), StringDecoder.decodeInterned(
              "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be98),
              (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)
          ) + action);

      // As with the send action, a disconnected bridge fails before the argument is looked at.
      if (!WebSocketBridge.connected) {
        KonyApplication.getKonyLoggerInstance().log(
            2, StringDecoder.decodeInterned(
                "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee3),
                (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)),
            StringDecoder.decode(
                "", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bdf),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4eb),
                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)
            )
        );
        // Same code 203 as the send action's failures, with its own message strings.
        throw new LuaError(203, StringDecoder.decodeInterned(
            "", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e408),
            (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)),
            StringDecoder.decodeInterned(
                "", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4a4),
                (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102)
            ));
      } else if (params != null && params.length > 0 && params[0] instanceof LuaTable) {
        // The array connect2 returns is passed back to the script unchanged, after the success log
        // below.
        final Object[] result = WebSocketBridge.connect2((LuaTable) params[0]);
        KonyApplication.getKonyLoggerInstance().log(
            1, StringDecoder.decode(
                "", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bdc),
                (char)(SplitMix64.nextSeedInt() ^ 0x1f68be12),
                (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)
            ), StringDecoder.decode(
                "", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed6),
                (char)(XorShiftRandom.nextInt() ^ 0xc8e61bbb),
                (char)(0x9384e4e4 ^ Xoroshiro128Plus.seedInt())) + action);
        return result;
      } else {
        // Reached for a null or empty params array or a non-table first argument while the bridge
        // is connected.
        KonyApplication.getKonyLoggerInstance().log(
            2, StringDecoder.decode(
                "", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e434),
                (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba3),
                (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)
            ), StringDecoder.decodeInterned(
                "", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bee),
                (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2)
            )
        );
        throw new LuaError(203, StringDecoder.decode(
            "", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf11b),
            (char)(XorShiftRandom.nextInt() ^ 0xc8e61b44),
            (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)
        ), StringDecoder.decodeInterned(
            "", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b2b),
            (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)
        ));
      }
    } else {
      // An unmatched name is neither logged nor rejected; the caller gets the same null the send
      // action returns.
      return null;
    }
  }

  @Override
  public String getNameSpace() {
    // Decoded on each call rather than held in a field.
    return StringDecoder.decodeInterned(
        "", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf168),
        (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)
    );
  }
}
