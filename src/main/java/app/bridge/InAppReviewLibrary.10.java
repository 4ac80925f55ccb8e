package app.bridge;

import android.content.Intent;
import android.net.Uri;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class InAppReviewLibrary extends JSLibrary {

    public static Function callbackFunction;

    /*
     * Checks whether a class with an encoded name can be loaded.
     */
    private boolean isCallbackClassAvailable() {
        try {
            Class.forName(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be59), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
                return true;
            }
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /*
     * Registers the application callbacks found in the given table.
     */
    private void setCallbacks(Object[] params) {
        Function symbolFunction = null;
        if (params != null && params.length >= 1 && (params[0] instanceof LuaTable)) {
            LuaTable callbacks = (LuaTable)params[0];
            Object temp = callbacks.getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e424), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            Function initializeFunction = (temp instanceof Function) ? (Function)temp : null;
            temp = callbacks.getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
            Function resumeFunction = (temp instanceof Function) ? (Function)temp : null;
            temp = callbacks.getTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b71), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            Function onLowMemoryFunction = (temp instanceof Function) ? (Function)temp : null;
            temp = callbacks.getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e406), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
            if (temp instanceof Function) {
                symbolFunction = (Function)temp;
                if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
                }
            }
            KonyMain.setApplicationCallbacks(initializeFunction, resumeFunction, onLowMemoryFunction, symbolFunction);
        }
    }

    /*
     * Removes the application callbacks given in the table.
     */
    private void unregisterCallbacks(Object[] params) {
        if (params != null && params.length >= 1) {
            if (!(params[0] instanceof LuaTable)) {
                throw new LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf199), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be54), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), 302);
            }
            LuaTable callbacks = (LuaTable)params[0];
            KonyMain.removeApplicationCallbacks(callbacks);
            if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
                return;
            }
        }
    }

    /*
     * Unregisters the idle timeout of the application.
     */
    private void clearIdleTimeout() {
        KonyMain.unregisterIdleTimeout();
        if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
        }
    }

    /*
     * Opens the given URI, with the application's package name appended, from the current activity.
     */
    private void openAppStore(String url) {
        Uri uri = Uri.parse(url + KonyMain.getAppContext().getPackageName());
        if (KonyMain.getActivityContext() != null) {
            KonyMain activity = KonyMain.getActivityContext();
            Intent intent = new Intent(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), uri);
            activity.startActivity(intent);
            if (((getBaseValue() * (getOne() + getBaseValue())) % getDivisor()) == getZero()) {
            }
        }
    }

    /*
     * Retrieves the value of a named configuration setting.
     */
    private Object[] getSetting(Object[] params) {
        return new Object[] { KonyMain.getSettingValue(params) };
    }

    /*
     * Stores the given function in callbackFunction; logs when no argument is given.
     */
    private void setErrorHandler(Object[] params) {
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be04), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b71), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
        if (params == null || params.length == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be76), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b22), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fe), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
            return;
        }
        if (params[0] != LuaNil.nil && params[0] != null) {
            if (params[0] instanceof Function) {
                InAppReviewLibrary.callbackFunction = (Function) params[0];
                return;
            }
            throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b4), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b04), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
        }
    }

    public static int getBaseValue() {
        return 69;
    }

    public static int getDivisor() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }
}
