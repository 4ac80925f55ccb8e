package app.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class InAppReviewLibrary extends JSLibrary{
    private static LuaTable globalsMap;

    // Reads the settings table passed in, applies each known entry and mirrors it into globalsMap.
    private static void applySettings(Object[] args) {
        try {
            if (args == null || args.length < 1 || args[0] == LuaNil.nil) {
                return;
            }
            AppLogger logger = KonyApplication.getKonyLoggerInstance();
            logger.log(0, StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf3),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                    new StringBuilder().append(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19a),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e437),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))).append(args).toString());
            LuaTable configMap = (LuaTable) args[0];
            Object value = configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf169),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf158),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            if (value == LuaNil.nil) {
                value = configMap.getTable(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e6),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e466),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
            }
            if (value != LuaNil.nil) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), value);
                KonyMain.hideDefaultLoadingIndicator = (Boolean) value;
            }
            Object value2 = configMap.getTable(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4db),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            if (value2 != LuaNil.nil) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdb),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba3),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), value2);
                if (StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)).equalsIgnoreCase(value2.toString())) {
                    KonyApplication.getKonyLoggerInstance().setParamLogging(true);
                } else {
                    KonyApplication.getKonyLoggerInstance().setParamLogging(false);
                }
            }
            Object colorValue = configMap.getTable(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5b),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
            if (colorValue == LuaNil.nil) {
                colorValue = configMap.getTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf190),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
            }
            if (colorValue != LuaNil.nil) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0e),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), colorValue);
                if (colorValue.toString().equalsIgnoreCase(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2a),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)))) {
                    FormColorSettings.customColorSet = true;
                    FormColorSettings.customColor = Color.GRAY;
                } else if (colorValue.toString().equalsIgnoreCase(StringDecoder.decode("",
                        (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing()),
                        (char) (0x49faf1e6 ^ RingSeedGenerator.warmUpRing()),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)))) {
                    FormColorSettings.customColorSet = true;
                    FormColorSettings.customColor = Color.WHITE;
                } else {
                    try {
                        if (Pattern.compile(StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee4),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)))
                                .matcher(colorValue.toString()).matches()) {
                            FormColorSettings.customColor = ColorParser.parseColor(colorValue);
                            FormColorSettings.customColorSet = true;
                        }
                    } catch (PatternSyntaxException e) {
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42c),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), Log.getStackTraceString(e));
                    }
                }
            }
            Object value3 = configMap.getTable(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5d),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf7),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)));
            if (value3 != null && value3 != LuaNil.nil) {
                Object parsed = CommonUtil.Њ040AЊЊ040A040A040A040A(value3);
                if (parsed != null) {
                    char first = (char) (0xc8e61be7 ^ XorShiftRandom.nextInt());
                    char second = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8);
                    // Opaque arithmetic; the result is not used.
                    int noise = (opaqueFactor() + opaqueAddend()) * opaqueFactor() % opaqueModulus();
                    opaqueProbe();
                    globalsMap.setTable(StringDecoder.decodeInterned("", first, second), parsed);
                }
            }
            Object val = configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf138),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e420),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
            if (val != null && val != LuaNil.nil) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17a),
                        (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())), val);
                if (val instanceof Boolean) {
                    int flag;
                    if (!(Boolean) val) {
                        flag = 0;
                    } else {
                        // Opaque arithmetic; the result is not used.
                        int factor = opaqueFactor();
                        int product = factor * (opaqueAddend() + factor) % opaqueModulus();
                        flag = 1;
                    }
                    LuaWidget.ѣ0463ѣѣѣѣѣ0463(flag);
                }
            }
            Object obj2 = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee6),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)));
            if (obj2 != LuaNil.nil && obj2 instanceof Boolean) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12a),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), obj2);
                SettingFlags.enabled = (Boolean) obj2;
            }
            Object val2 = CommonUtil.ЊЊ040AЊЊ040A040A040A(configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ce),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49a),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))), 1);
            if (val2 != null) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b41),
                        (char) (0xc8e61be8 ^ XorShiftRandom.nextInt())), val2);
                KonyMain.konyAPILevel = ((Double) val2).intValue();
            }
            Object value4 = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf137),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            if (value4 != LuaNil.nil && (value4 instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), value4);
                KonyMain.isFlexAutoRefreshEnabled = (Boolean) value4;
            }
            Object layoutValue = configMap.getTable(StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf164),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            if (layoutValue != LuaNil.nil && (layoutValue instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cb),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), layoutValue);
                KonyMain.isI18nLayoutConfigEnabled = (Boolean) layoutValue;
            }
            Object val3 = configMap.getTable(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0c),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbf),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
            if (val3 != LuaNil.nil && (val3 instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e9),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), val3);
                KonyMain.separateChildAppData = (Boolean) val3;
            }
            Object switchValue = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
            if (switchValue != LuaNil.nil && (switchValue instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec0),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453),
                        (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())), switchValue);
                SettingSwitch.enabled = (Boolean) switchValue;
            }
            Object storedValue = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be16),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)));
            if (storedValue != LuaNil.nil && (storedValue instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43e),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e483),
                        (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing())), storedValue);
            }
            int keyMask = Mask49FA.value();
            // Opaque arithmetic; the result is not used.
            int base = opaqueFactor();
            int remainder = base * (opaqueAddend() + base) % opaqueModulus();
            Object value5 = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (keyMask ^ 0x49faf1d7),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            if (value5 != LuaNil.nil && (value5 instanceof Boolean)) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5c),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40d),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), value5);
            }
            Object gestureValue = configMap.getTable(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebb),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
            Object enableSystemGesture = CommonUtil.Њ040AЊЊ040A040A040A040A(gestureValue);
            if (enableSystemGesture != null) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d8),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), gestureValue);
                KonyMain.enableSystemGesture = (Boolean) enableSystemGesture;
            }
            Object closeKeyboardObj = configMap.getTable(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
            Object bool2 = CommonUtil.Њ040AЊЊ040A040A040A040A(closeKeyboardObj);
            if (bool2 != null) {
                globalsMap.setTable(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44a),
                        (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt())), closeKeyboardObj);
                KonyMain.bCloseKeyBoardInUIthread = (Boolean) bool2;
            }
            Object closeKeyboardObjWebView = configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf141),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44a),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            Object bool3 = CommonUtil.Њ040AЊЊ040A040A040A040A(closeKeyboardObjWebView);
            if (bool3 != null) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b06),
                        (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())), closeKeyboardObjWebView);
                KonyMain.bSkipCloseKeyBoardIfWebViewInFocus = (Boolean) bool3;
            }
            Object touchValue = configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13a),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            Object bool4 = CommonUtil.Њ040AЊЊ040A040A040A040A(touchValue);
            if (bool4 != null) {
                globalsMap.setTable(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b57),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), touchValue);
                KonyMain actContext = KonyMain.getActContext();
                if (actContext != null) {
                    View rootView = ((Activity) actContext).getWindow().getDecorView().getRootView();
                    rootView.setFilterTouchesWhenObscured((Boolean) bool4);
                    if (!rootView.getFilterTouchesWhenObscured()) {
                        rootView.setFilterTouchesWhenObscured(false);
                    }
                }
            }
            Object settingsFlag = CommonUtil.Њ040AЊЊ040A040A040A040A(configMap.getTable(StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ca),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cf),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))));
            if (settingsFlag != null) {
                NfcLibrary2.settings.applyFlag((Boolean) settingsFlag);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
}
