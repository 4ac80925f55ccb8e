package app.bridge;
import android.content.Intent;
import android.net.Uri;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class InAppReviewLibrary extends JSLibrary {
    private static int successStatus;
    private static int errorStatus;
    private static int unavailableStatus;

    private void launchIntent(Object[] args) {
        if (args.length > 0 && args[0] instanceof LuaTable) {
            LuaTable objTable = (LuaTable) args[0];
            Object action = objTable
                    .getTable(StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42e),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
            Object callbackObj = objTable
                    .getTable(StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47a),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fa),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            if (callbackObj instanceof Function && action instanceof String) {
                String actionCode = ((String) action);
                // Opaque values; the results are not used
                int base = opaqueBase();
                int check = base * (opaqueIncrement() + base) % opaqueModulus();
                LuaTable resultTable = new LuaTable();
                KonyMain konyContext;
                ResultListener lis = null;
                Function successFunc = null;
                try {
                    konyContext = KonyMain.getActivityContext();
                    if (konyContext == null) {
                        resultTable.setTable(StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6e),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a0),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), unavailableStatus);
                        successFunc = ((Function) callbackObj);
                    } else {
                        lis = new ResultListener(this, konyContext, resultTable, callbackObj);
                    }
                } catch (Exception e) {
                    resultTable.setTable(StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), errorStatus);
                    CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, (Function) callbackObj);
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), e.getMessage());
                    return;
                }
                if (konyContext != null) {
                    int check2 = (opaqueBase() + opaqueIncrement()) * opaqueBase() % opaqueModulus();
                    opaqueValue();
                    try {
                        if (actionCode
                                .equalsIgnoreCase(StringDecoder.decode("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0a),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)))) {
                            konyContext.registerActivityResultListener(8111, lis);
                            Intent intent = new Intent(StringDecoder.decodeInterned("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4b),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
                            konyContext.startActivityForResult(intent, 8111);
                        } else if (actionCode
                                .equalsIgnoreCase(StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)))) {
                            Intent intent = new Intent(StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f6),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b14),
                                    (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())),
                                    Uri.parse(StringDecoder.decode("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7a),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e471),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))
                                            + KonyMain.getAppContext().getPackageName()));
                            konyContext.startActivity(intent);
                        } else if (actionCode
                                .equalsIgnoreCase(StringDecoder.decode("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b92),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e465),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)))) {
                            Intent intent = new Intent(StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f8),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f4),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                                    Uri.parse(StringDecoder.decode("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5c),
                                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf145),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))
                                            + KonyMain.getAppContext().getPackageName()));
                            konyContext.startActivity(intent);
                        } else if (actionCode.equalsIgnoreCase(StringDecoder.decodeInterned("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf129),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)))) {
                            konyContext.registerActivityResultListener(8112, lis);
                            konyContext.startActivityForResult(new Intent(StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be36),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2f),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))), 8112);
                        } else {
                            konyContext.registerActivityResultListener(8111, lis);
                            Intent intent = new Intent(StringDecoder.decode("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b16),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b10),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
                            konyContext.startActivityForResult(intent, 8111);
                        }
                        resultTable.setTable(StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5f),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2e),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), successStatus);
                        successFunc = ((Function) callbackObj);
                    } catch (Exception e) {
                        resultTable.setTable(StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), errorStatus);
                        CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, (Function) callbackObj);
                        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), e.getMessage());
                        return;
                    }
                }
                try {
                    CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, successFunc);
                } catch (Exception e) {
                    resultTable.setTable(StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a8),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), errorStatus);
                    CommonUtil.Ѭ046CѬ046CѬѬѬѬ(resultTable, (Function) callbackObj);
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5c),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), e.getMessage());
                }
            } else {
                throw new LuaError(0x65, StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                        StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b54),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            }
        } else {
            throw new LuaError(0x65, StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b65),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                    StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46a),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4aa),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
        }
    }

}
