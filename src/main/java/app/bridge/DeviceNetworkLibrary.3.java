package app.bridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.telephony.TelephonyManager;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class DeviceNetworkLibrary extends JSLibrary implements GeofenceStateListener {

  public static Function networkCallback;

  private int getNetworkTypeInfo(Object[] args) {
    boolean booleanValue;
    Object parsed;
    // The options table may carry a flag and, when the flag is set, a callback function
    if (args != null && args.length > 0 && args[0] != LuaNil.nil
        && args[0] instanceof LuaTable
        && (parsed = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) args[0])
            .getTable(StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))))) != null) {
      booleanValue = (Boolean) parsed;
      if (booleanValue) {
        Object table = ((LuaTable) args[0])
            .getTable(StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beca),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        if (!(table instanceof Function)) {
          throw new LuaError(101,
              StringDecoder.decodeInterned("",
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4f),
                  (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())),
              StringDecoder.decode("",
                  (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6f),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d6),
                  (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
        }
        networkCallback = (Function) table;
      }
    } else {
      booleanValue = false;
    }

    if (!booleanValue) {
      // Synchronous path: detect network type and return it directly
      if (queryFlag(1)) {
        return 1;
      } else if (queryFlag(0)) {
        return 0;
      } else if (queryFlag(2)) {
        return 2;
      } else if (queryFlag(5)) {
        return 5;
      } else if (queryFlag(6)) {
        return 6;
      } else if (queryFlag(3)) {
        return 3;
      }
      return -1;
    }

    if (isNetworkTypeActive(1, false)) {
      char first = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e427);
      int alphaSeed = KeySourceAlpha.seed();
      // Integrity guard values; the result is not used
      int guard = (guardBase() + guardOffset()) * guardBase() % guardModulus();
      guardNext();
      sendLuaMessage(StringDecoder.decode("", first,
          (char) (alphaSeed ^ 0x9384e4dd),
          (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), 1, null);
      return -1;
    }

    if (isNetworkTypeActive(2, false)) {
      // Integrity guard values; the result is not used
      int guard = (guardBase() + guardOffset()) * guardBase() % guardModulus();
      guardNext();
      sendLuaMessage(StringDecoder.decodeInterned("",
          (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2a),
          (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), 2, null);
      return -1;
    }

    ConnectivityManager cm = (ConnectivityManager) KonyMain.getAppContext()
        .getSystemService(StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be64),
            (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())));
    Network activeNetwork = (cm != null) ? cm.getActiveNetwork() : null;
    if (activeNetwork == null) {
      sendLuaMessage(
          StringDecoder.decodeInterned("",
              (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea3),
              (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
          -1, null);
      return -1;
    }
    // 0 = cellular transport
    if (!cm.getNetworkCapabilities(activeNetwork).hasTransport(0)) {
      sendLuaMessage(
          StringDecoder.decodeInterned("",
              (char) (SplitMix64.nextSeedInt() ^ 0x1f68be22),
              (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
          -1, null);
      return -1;
    }

    Context appContext = KonyMain.getAppContext();
    final TelephonyManager tm = (TelephonyManager) appContext
        .getSystemService(StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15e),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b84),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
    if (tm != null) {
      PermissionManager.requestGroup(2048,
          new PermissionManager.PermissionCallback() {
            @Override
            public void onStateChanged(int state) {
              DeviceNetworkLibrary.notifyStateChange(state, tm);
            }
          });
      return -1;
    }

    KonyLogger logger = KonyApplication.getKonyLoggerInstance();
    logger.log(1,
        StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b52),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
        StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e403),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
    sendLuaMessage(
        StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88),
            (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())),
        -1, null);
    return -1;
  }

  public static void notifyStateChange(int state, TelephonyManager tm) {
    // Integrity guard values; the result is not used
    int guard = (guardBase() + guardOffset()) * guardBase() % guardModulus();
    guardNext();
    reportNetworkType(state, tm);
  }
}
