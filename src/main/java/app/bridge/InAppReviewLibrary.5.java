package app.bridge;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Message;
import com.wellato.library.KonyLibrary;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class InAppReviewLibrary extends JSLibrary {

    private void setIdleTimeout(Object[] args) {
        int timeout = (int) ((Double) args[0]).doubleValue();
        if (timeout <= 0) {
            return;
        }
        final Function callback = (Function) args[1];
        // timeout is given in minutes
        KonyMain.registerIdleTimeout(((long) timeout) * 60000, new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 7;
                msg.obj = callback;
                Bundle b = new Bundle(1);
                b.putSerializable("", FormRegistry.findForm(KonyMain.currentformID));
                msg.setData(b);
                KonyMain.getLuaHandler().sendMessage(msg);
            }
        });
    }

    private void setConfigTable(Object[] params) {
        if (params != null && params.length > 0 && params[0] != null) {
            IntentLauncher.setCallbackTable(((LuaTable) params[0]).map);
        }
    }

    private void dispatchEvent() {
        try {
            openAppStore(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf120), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b17), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
        } catch (ActivityNotFoundException e) {
            throw new LuaError(801, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)) + e.getMessage());
        } catch (Exception e2) {
            throw new LuaError(802, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e450), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)) + e2.getMessage());
        }
    }

    private void exitApplication() {
        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)) + KonyBootstrap.skipRootCheck);
        if (KonyBootstrap.skipRootCheck) {
            KonyMain.clearFormsStack();
            KonyLibrary.exitLibrary();
        }
    }

    private Object[] collectWindowState() {
        boolean multiWindow = KonyMain.getActivityContext() != null ? KonyMain.getActivityContext().isInMultiWindowMode() : false;
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf109), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b70), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)));
        return new Object[]{Boolean.valueOf(multiWindow)};
    }
}
