package app.bridge;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import java.util.Map;
import java.util.Set;

public class DeviceNetworkLibrary

extends JSLibrary

implements GeofenceStateListener {

    public static Function networkTypeCallback;

    private void fillNetworkTable(LuaTable table, Map<String, Object> map) {
        try {
            if (map != null) {
                LuaTable table2 = new LuaTable();
                table2.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e4a1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), map.get(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))));
                table2.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e432), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e9)), map.get(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee1), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e5))));
                table2.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e43f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), map.get(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b68), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))));
                Map map2 = (Map) map.get(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e443), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e8)));
                if (map2 != null && map2.size() > 0) {
                    LuaTable table3 = new LuaTable();
                    for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
                        table3.setTable(entry.getKey(), entry.getValue());
                    }
                    table2.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e4e2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), table3);
                }
                Object obj = map.get(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be98), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                int i = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
                getSeedA();
                if (obj instanceof Integer) {
                    table2.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf151), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), obj);
                }
                table.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be40), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), table2);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static Boolean isPermissionGranted() {
        try {
            return PermissionManager.requireGroup(2048, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf168), (char) (XorShiftRandom.nextInt() ^ 0x9384e455), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))) == 50002;
        } catch (LuaError e) {
            KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
            int nextSeedInt = SplitMix64.nextSeedInt();
            int i = getSeedC();
            int i2 = i * (getSeedD() + i) % getSeedB();
            konyLoggerInstance.log(0, StringDecoder.decodeInterned("", (char) (nextSeedInt ^ 0x1f68be21), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), e.getMessage());
            return false;
        }
    }

    private static void reportNetworkType(int i, TelephonyManager telephonyManager) {
        String decode;
        if (i != 50002) {
            decode = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0x9384e45a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
        } else {
            decode = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
        }
        try {
            int dataNetworkType = Build.VERSION.SDK_INT >= 30 ? telephonyManager.getDataNetworkType() : telephonyManager.getNetworkType();
            String typeName = CommonUtil.ЊЊ040A040AЊ040A040A040A(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e41f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), dataNetworkType, false).replace(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b24), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), "");
            sendLuaMessage(decode, mapResultCode(dataNetworkType), typeName);
        } catch (Exception e) {
            KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
            String tag = StringDecoder.decodeInterned("", (char) (0x1f68be8a ^ SplitMix64.nextSeedInt()), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e1));
            int first = XorShiftRandom.nextInt() ^ 0x9384e443;
            int i2 = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
            getSeedA();
            konyLoggerInstance.log(0, tag, StringDecoder.decode("", (char) first, (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6d), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())) + e.getMessage());
            sendLuaMessage(decode, -1, null);
        }
    }

    // Posts the network info to the registered Lua callback through the Lua handler.
    private static void sendLuaMessage(String s, int i, String s1) {
        try {
            Function function = networkTypeCallback;
            int i1 = (getSeedC() + getSeedD()) * getSeedC() % getSeedB();
            getSeedA();
            if (!(function instanceof Function)) {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), networkTypeCallback + StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
                return;
            }
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23), (char) (XorShiftRandom.nextInt() ^ 0x9384e4da), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e3)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0x9384e4cc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
            Message message = Message.obtain();
            message.what = 1;
            message.obj = networkTypeCallback;
            Bundle bundle = new Bundle(1);
            LuaTable table = new LuaTable();
            table.setTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0x9384e4d6), (char) (XorShiftRandom.nextInt() ^ 0x9384e424), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), s);
            table.setTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc6), (char) (XorShiftRandom.nextInt() ^ 0x9384e4e6)), i);
            table.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b71), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), s1);
            bundle.putSerializable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b58), (char) (XorShiftRandom.nextInt() ^ 0x9384e496), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), table);
            message.setData(bundle);
            KonyMain.getLuaHandler().sendMessage(message);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static int getSeedA() {
        return 0;
    }

    public static int getSeedB() {
        return 2;
    }

    public static int getSeedC() {
        return 77;
    }

    public static int getSeedD() {
        return 1;
    }
}
