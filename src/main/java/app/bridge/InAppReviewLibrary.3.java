package app.bridge;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InAppReviewLibrary extends JSLibrary {
    private static int RESULT_CODE_ALREADY_SHOWN = 903;
    private static int failureCode2 = 904;
    private static int defaultMessage = 905;
    private static int RESULT_CODE_UNAVAILABLE = 906;
    private static int RESULT_CODE_UNSUPPORTED = 1007;
    private static int RESULT_CODE_DEFAULT;
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;

    // Reads the options table, launches the review flow and reports the outcome to the callback.
    private void requestReview(Object[] os) {
        Boolean b = false;
        if (os != null && os.length > 0) {
            Object o = os[0];
            if (o instanceof LuaTable) {
                LuaTable table = (LuaTable) o;
                Object o1 = CommonUtil.Њ040AЊЊ040A040A040A040A(table.getTable(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46f),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))));
                if (o1 != null ? (Boolean) o1 : b) {
                    Object table1 = table.getTable(StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b06),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef6),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                    if (!(table1 instanceof Function)) {
                        LuaError e = new LuaError(101,
                                StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1e),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                                StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b57),
                                (char) (0x9384e43d ^ Xoroshiro128Plus.seedInt()),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
                        int base = getBaseValue();
                        int i = base * (getOne() + base)
                                % getDivisor();
                        throw e;
                    }
                    LuaTable table2 = new LuaTable();
                    String s;
                    int resultCode;
                    if (!isReviewAvailable()) {
                        s = StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13f),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be06),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
                        resultCode = InAppReviewLibrary.RESULT_CODE_UNAVAILABLE;
                    } else {
                        resultCode = getReviewStatus();
                        if (resultCode == RESULT_CODE_UNSUPPORTED) {
                            table2.setTable(StringDecoder.decode("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf154),
                                    (char) (0x9384e43d ^ Xoroshiro128Plus.seedInt()),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
                                    resultCode);
                            sendTableMessage(table1, table2);
                            clearReviewRequest();
                            return;
                        }
                        if (resultCode == 0) {
                            String s1;
                            int errorCode;
                            if (reviewInfo != null) {
                                if (KonyMain.getActivityContext() != null) {
                                    reviewManager.launchReviewFlow(KonyMain.getActivityContext(),
                                            reviewInfo).addOnCompleteListener(task -> {
                                        int base1 = getBaseValue();
                                        int i1 = base1
                                                * (getOne() + base1)
                                                % getDivisor();
                                        if (task.isSuccessful()) {
                                            table2.setTable(StringDecoder.decodeInterned("",
                                                    (char) (RingSeedGenerator.warmUpRing()
                                                    ^ 0x49faf1c4),
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e4e3)), RESULT_CODE_ALREADY_SHOWN);
                                            sendTableMessage(table1, table2);
                                            reviewInfo = null;
                                        } else {
                                            table2.setTable(StringDecoder.decodeInterned("",
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e4a0),
                                                    (char) (RingSeedGenerator.warmUpRing()
                                                    ^ 0x49faf105)), failureCode2);
                                            table2.setTable(StringDecoder.decode("",
                                                    (char) (XorShiftRandom.nextInt()
                                                    ^ 0xc8e61bbb),
                                                    (char) (RingSeedGenerator.warmUpRing()
                                                    ^ 0x49faf138),
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e4e1)), getLastErrorCode());
                                            sendTableMessage(table1, table2);
                                        }
                                    });
                                    return;
                                }
                                table2.setTable(StringDecoder.decodeInterned("",
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9b),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)),
                                        failureCode2);
                                s1 = StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19b),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
                                errorCode = getLastErrorCode();
                            } else {
                                s1 = StringDecoder.decode("",
                                        (char) (0x9384e43d ^ Xoroshiro128Plus.seedInt()),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee7),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
                                errorCode = defaultMessage;
                            }
                            table2.setTable(s1, errorCode);
                            sendTableMessage(table1, table2);
                            return;
                        }
                        table2.setTable(StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                                RESULT_CODE_DEFAULT);
                        s = StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b74),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
                    }
                    table2.setTable(s, resultCode);
                    sendTableMessage(table1, table2);
                    clearReviewRequest();
                    return;
                }
            }
        }
        clearReviewRequest();
    }

    // Collects the installer package names of this app into a table.
    private Object[] getInstallerInfo() {
        try {
            Context appContext = KonyMain.getAppContext();
            Method method = Class.forName(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e487),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)))
                    .getMethod(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            Object[] os = new Object[0];
            Object o;
            try {
                o = method.invoke(appContext, os);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            PackageManager manager = (PackageManager) o;
            LuaTable table = new LuaTable();
            int i = Build.VERSION.SDK_INT;
            String s = "";
            char c;
            char c1;
            char c2;
            String s1;
            if (i >= 30) {
                String s2 = "";
                String s3 = "";
                try {
                    InstallSourceInfo installSourceInfo = manager.getInstallSourceInfo(KonyMain.getAppContext()
                            .getPackageName());
                    s2 = installSourceInfo.getOriginatingPackageName();
                    if (s2 == null) {
                        s2 = "";
                    }
                    s3 = "";
                    s3 = installSourceInfo.getInitiatingPackageName();
                    if (s3 == null) {
                        s3 = "";
                    }
                    String installingPackageName = installSourceInfo.getInstallingPackageName();
                    if (installingPackageName != null) {
                        s = installingPackageName;
                    }
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance()
                            .ББ0411Б04110411ББ(2,
                            StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e432),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                            e.getMessage());
                }
                table.setTable(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b82),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68beae),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), s2);
                table.setTable(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be74),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba5),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), s3);
                int i1 = (getBaseValue() + getOne()) * getBaseValue()
                        % getDivisor();
                getZero();
                c = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b42);
                c1 = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be70);
                c2 = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101);
                s1 = "";
            } else {
                try {
                    String installerPackageName = manager.getInstallerPackageName(KonyMain.getAppContext()
                            .getPackageName());
                    if (installerPackageName != null) {
                        s = installerPackageName;
                    }
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance()
                            .ББ0411Б04110411ББ(2,
                            StringDecoder.decodeInterned("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc3),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                            e.getMessage());
                }
                c = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be61);
                c1 = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10b);
                c2 = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a);
                s1 = "";
            }
            table.setTable(StringDecoder.decode(s1, c, c1, c2), s);
            return new Object[]{table};
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
