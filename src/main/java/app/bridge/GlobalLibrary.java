package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.KonyJSException;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

public class GlobalLibrary extends JSLibrary {
    public static final String LIBRARY_NAME = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beaa), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
    public static final String LIBRARY_ALIAS = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83), (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba7), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
    public static final String LIBRARY_TAG = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be72), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    private static Library library = null;

    @Override
    public String getNameSpace() {
        return "";
    }

    public GlobalLibrary() {
        if (library == null) {
            library = new LibraryFactory();
        }
    }

    private void importScripts(Object[] params) {
        if (params.length > 0 && (params[0] instanceof String)) {
            String script = (String) params[0];
            String[] parts = script.split(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b51), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
            if (parts.length > 1) {
                script = parts[1];
            }
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf131), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)) + script);
            KonyMain.getVM().ѱ04710471ѱѱѱѱѱ(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be87), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be81), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), script, new KonyJavaScriptVM.KonyJavaScriptVM$u3cau3cau3cau3cau3cau3cau3d4() {

                @Override
                public void onFileCompiled(String statusMessage, int statusCode, KonyJSException expObj) {
                    KonyApplication.getKonyLoggerInstance().log(0, "JSGlobalLib", "onFileCompiled(importScripts) : statusMsg=[" + statusMessage + "] statusCode=[" + statusCode + "] expObj=[" + expObj + "");
                    if (expObj != null) {
                        KonyBootstrap.getInstance().log(statusCode, statusMessage, expObj);
                    }
                }
            });
        }
    }

    @Override
    public final Object[] execute(String idx, Object[] params) {
        String idx2 = idx.intern();
        if (idx2 == StringDecoder.decodeInterned("?IAMN", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))) {
            String inputString = "";
            if (params.length > 0) {
                Object input = params[0];
                if (input != null) {
                    if (input instanceof LuaWidget) {
                        inputString = ((LuaWidget) input).ЅЅЅ0405Ѕ040504050405();
                    } else {
                        inputString = input.toString();
                    }
                }
            }
            LuaTable selectedItemTable = new LuaTable();
            selectedItemTable.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), inputString);
            selectedItemTable.setTable(TableKeys.KEY_INDEX, new Double(0.0));
            Object[] d = {selectedItemTable, LuaNil.nil};
            return library.execute(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), d);
        } else if (idx2 == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf160), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d))) {
            importScripts(params);
            return null;
        } else {
            return null;
        }
    }
}
