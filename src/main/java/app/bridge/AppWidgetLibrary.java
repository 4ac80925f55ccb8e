/*
 * Exposes a small script-callable library that dispatches on the function name it receives. Two
 * names are forwarded to a delegate library from LibraryFactory under a different function name. A
 * third name runs configureWidgets, with log calls before and after it. configureWidgets reads a
 * type number from the first argument's table and stores the matching header or footer
 * FlexContainer in static KonyMain fields. It returns a status code such as 8000 or 8003, or
 * throws LuaError.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class AppWidgetLibrary extends JSLibrary {
	/**
	 * This field is static, so every instance shares one delegate, and each constructor call
	 * replaces it with whatever LibraryFactory returns at that moment.
	 */
	private static Library targetLibrary;

    public AppWidgetLibrary() {
        targetLibrary = LibraryFactory.getWidgetDelegate();
    }

    // Installs the table's header or footer widget app-wide and returns a status code
    private Object[] configureWidgets(Object[] param) {
        // Only param[0] is read and any further arguments are ignored; an empty array is logged
        // and answered with 8001.
        if (param.length >= 1) {
            Object widgetTable = param[0];
            // A first argument that is not a LuaTable, null included, is logged and answered with
            // 8002 without touching any widget.
            if (widgetTable instanceof LuaTable) {
                LuaTable table = (LuaTable) widgetTable;
                String widgetTypeStr = StringDecoder.decode("", (char) (0x1f68be6c ^ SplitMix64.nextSeedInt()), (char) (0x9384e44f ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing()));
                // The result is cast to Double, so it must come back as a Double or a
                // ClassCastException escapes; intValue truncates, so 1.9 gives 1 and selects the
                // header.
                int widgetType = ((Double) CommonUtil.Њ040A040AЊЊ040A040A040A(table.getTable(widgetTypeStr), 1, Double.valueOf(2))).intValue();
                Object widget;

                // Only 1 reaches the header branch; 2 and every other value, such as 0 or 3, fall
                // through to the footer branch.
                switch (widgetType) {
                    case 1:	//Header
                        String headerStr = StringDecoder.decodeInterned("", (char) (0x49faf1b5 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt()));
                        widget = table.getTable(headerStr);
                        // instanceof is also false for a null lookup, so a missing entry goes to
                        // the else branch and the current app-level header is left as it was.
                        if(widget instanceof FlexContainer) {
                            KonyMain.appLevelWidgetHeader = (FlexContainer) widget;
                            // The flag is set on the object just stored, so the stored header and
                            // the flagged widget are the same instance.
                            KonyMain.appLevelWidgetHeader.setAppLevelWidget(true);
                        } else {
                            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (0x1f68bef2 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61b9d ^ XorShiftRandom.nextInt()), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())), StringDecoder.decodeInterned("", (char) (0xc8e61b49 ^ XorShiftRandom.nextInt()), (char) (0x1f68be83 ^ SplitMix64.nextSeedInt())));
                            // A bad header only produces a logged 8003 return, while a bad footer
                            // below throws.
                            return new Object[]{8003};
                        }
                        return new Object[]{8000};
                    case 2:	//Footer
                    default:
                        String footerStr = StringDecoder.decodeInterned("", (char) (0x49faf186 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be8 ^ XorShiftRandom.nextInt()));
                        widget = table.getTable(footerStr);
                        // As with the header, a null or non-FlexContainer value leaves the
                        // existing app-level footer in place.
                        if(widget instanceof FlexContainer) {
                            KonyMain.appLevelWidgetFooter = (FlexContainer) widget;
                            KonyMain.appLevelWidgetFooter.setAppLevelWidget(true);
                        } else {
                            String logStr = StringDecoder.decodeInterned("", (char) (0x1f68bedd ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt()));
                            String logStr1 = StringDecoder.decodeInterned("", (char) (0x1f68be66 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt()));
                            KonyApplication.getKonyLoggerInstance().log(2, logStr, logStr1);
                            // This throws LuaError with code 101 after logging, so the caller gets
                            // an exception rather than a status array.
                            throw new LuaError(101, StringDecoder.decodeInterned("", (char) (0x49faf141 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be8 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char) (0x9384e429 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing())));
                        }
                        // 8000 is the success code for both header and footer.
                        return new Object[]{8000};
                }
            } else {
                String logStr2 = StringDecoder.decodeInterned("", (char) (0x9384e42b ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()));
                String messageStr = StringDecoder.decode("", (char) (0x49faf1e0 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68bec5 ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt()));
                KonyApplication.getKonyLoggerInstance().log(2, logStr2, messageStr);
                return new Object[]{8002};
            }
        } else {
            String logStr3 = StringDecoder.decodeInterned("", (char) (0xc8e61b22 ^ XorShiftRandom.nextInt()), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing()));
            String messageStr = StringDecoder.decode("", (char) (0x49faf131 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e458 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be89 ^ SplitMix64.nextSeedInt()));
            KonyApplication.getKonyLoggerInstance().log(2, logStr3, messageStr);
            return new Object[]{8001};
        }
    }

    @Override
    public Object[] execute(String funcName, Object[] param) {
        // The checks below use ==, so each one matches only when this interned name and the
        // decoded string are the same instance.
        String nsFuncName = funcName.intern();
        if(nsFuncName == StringDecoder.decode("", (char) (0xc8e61b6b ^ XorShiftRandom.nextInt()), (char) (0x49faf199 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()))) {
            // param is passed to the delegate unchanged; only the function name is swapped.
            return targetLibrary.execute(StringDecoder.decode("", (char) (0x49faf194 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68beba ^ SplitMix64.nextSeedInt()), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())), param);
        } else if(nsFuncName == StringDecoder.decodeInterned("", (char) (0x1f68be3c ^ SplitMix64.nextSeedInt()), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing()))) {
            return targetLibrary.execute(StringDecoder.decode("", (char) (0x49faf161 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4aa ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())), param);
        } else if(nsFuncName == StringDecoder.decodeInterned("", (char) (0x9384e4ab ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt()))) {
            String entryTag = StringDecoder.decodeInterned("", (char) (0xc8e61bc8 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt()));
            String entryMessage = StringDecoder.decodeInterned("", (char) (0x9384e4a7 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt()));
            // Entry and exit use log level 1, while the failure paths in configureWidgets use
            // level 2.
            KonyApplication.getKonyLoggerInstance().log(1, entryTag, entryMessage);
            // If configureWidgets throws LuaError, the exit log below is skipped and the error
            // reaches the caller.
            Object[] result = configureWidgets(param);
            String exitTag = StringDecoder.decodeInterned("", (char) (0x49faf19e ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt()));
            String exitMessage = StringDecoder.decode("", (char) (0xc8e61b8a ^ XorShiftRandom.nextInt()), (char) (0x9384e4ed ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt()));
            KonyApplication.getKonyLoggerInstance().log(1, exitTag, exitMessage);
            return result;
        }
        // A name matching none of the three branches returns null rather than an empty array.
        return null;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decode("", (char) (0x1f68becb ^ SplitMix64.nextSeedInt()), (char) (0x9384e49d ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt()));
    }
}
