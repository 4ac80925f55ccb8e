package app.bridge;

import com.google.android.gms.common.GoogleApiAvailability;
import com.wellato.library.KonyLibrary;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Hashtable;

public class InAppReviewLibrary extends JSLibrary {

    private static int RESULT_CODE_ALREADY_SHOWN = 1007;

    // Sends the first argument, converted from a Lua table, to the native app when enabled;
    // otherwise only logs the call.
    private void sendResult(Object[] inputArray) {
        KonyApplication.getKonyLoggerInstance()
                .log(0,
                StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdf),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
        if (ResultConfig.sendEnabled && inputArray != null && inputArray.length != 0) {
            if (inputArray[0] != LuaNil.nil) {
                Object obj = inputArray[0];
                if (obj != null) {
                    if (!(obj instanceof LuaTable)) {
                        throw new LuaError(101,
                                StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb4),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ea),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                                StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c8),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ab),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)));
                    }
                    Hashtable params = CommonUtil.Њ040A040A040AЊЊ040A040A((LuaTable) obj);
                    if (params == null) {
                        throw new LuaError(101,
                                StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e494),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1dd),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                                StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc3),
                                (char) (0x1f68be82 ^ SplitMix64.nextSeedInt())));
                    }
                    KonyLibrary.sendLibraryResultToNativeApp(params);
                }
            }
            return;
        }
        AppLogger konyLogger = KonyApplication.getKonyLoggerInstance();
        String methodTAG = StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3a),
                (char) (0x1f68be82 ^ SplitMix64.nextSeedInt()));
        char c = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf112);
        int maskValue = KeyMask1f68.value();
        int i = (checkBase() + checkOffset()) * checkBase()
                % checkModulus();
        checkAdvance();
        konyLogger.log(3, methodTAG,
                StringDecoder.decode("",
                c, (char) (maskValue ^ 0x1f68bef3),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))
                + ResultConfig.sendEnabled
                + StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf186),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b68),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) + inputArray);
    }

    private int getPlayServicesStatus() {
        int googlePlayServicesAvailability;
        try {
            googlePlayServicesAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(KonyMain.getAppContext());
        } catch (NoClassDefFoundError e) {
            googlePlayServicesAvailability = RESULT_CODE_ALREADY_SHOWN;
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(0,
                    StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b14),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e473),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                    e.getMessage());
            googlePlayServicesAvailability = -1;
        }

        return googlePlayServicesAvailability;
    }

    private void registerSettingsCallback(Object[] inputArray) {
        int base = checkBase();
        int i = base * (checkOffset() + base)
                % checkModulus();
        try {
            KonyMain.registerOnSettingsChangeCallback(inputArray);
            return;
        } catch (Exception e) {
            throw e;
        }
    }

}
