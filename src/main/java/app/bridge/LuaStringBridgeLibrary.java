package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class LuaStringBridgeLibrary extends JSLibrary {

    @Override
    public Object[] execute(String functionName, Object[] args) {
        if (args.length >= 1 && args[0] instanceof LuaTable) {
            String[] ids = KonyUtils.toStringArray(args[0]);
            String target = functionName.intern();

            if (target == StringDecoder.decodeInterned("", (char) (KeyMask1f68.get() ^ 0x1f68be3a), (char) (KeyMask1f68.get() ^ 0x1f68be83))) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decode("", (char) (KeyMaskC8e6.get() ^ 0xc8e61b68), (char) (KeyMask49fa.get() ^ 0x49faf1ad), (char) (KeyMask1f68.get() ^ 0x1f68be8d)),
                        StringDecoder.decodeInterned("", (char) (KeyMask1f68.get() ^ 0x1f68be6d), (char) (KeyMaskC8e6.get() ^ 0xc8e61be6)));
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decode("", (char) (KeyMaskC8e6.get() ^ 0xc8e61bd6), (char) (KeyMask1f68.get() ^ 0x1f68be4e), (char) (KeyMask9384.get() ^ 0x9384e4e5)),
                            StringDecoder.decodeInterned("", (char) (KeyMask1f68.get() ^ 0x1f68be2f), (char) (KeyMaskC8e6.get() ^ 0xc8e61be9)));
                    throw new LuaError(202, StringDecoder.decode("", (char) (KeyMaskC8e6.get() ^ 0xc8e61ba8), (char) (KeyMaskC8e6.get() ^ 0xc8e61be0), (char) (KeyMask1f68.get() ^ 0x1f68be8a)),
                            StringDecoder.decode("", (char) (KeyMaskC8e6.get() ^ 0xc8e61b04), (char) (KeyMask9384.get() ^ 0x9384e427), (char) (KeyMaskC8e6.get() ^ 0xc8e61be5)));
                }
                if (((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (KeyMask1f68.get() ^ 0x1f68be8c), (char) (KeyMask49fa.get() ^ 0x49faf102))) == LuaNil.nil || ((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (KeyMask49fa.get() ^ 0x49faf12c), (char) (KeyMask9384.get() ^ 0x9384e492), (char) (KeyMask1f68.get() ^ 0x1f68be8b))) != LuaNil.nil) {
                    throw new LuaError(206, StringDecoder.decodeInterned("", (char) (KeyMask49fa.get() ^ 0x49faf1b7), (char) (KeyMask49fa.get() ^ 0x49faf103)), StringDecoder.decode("", (char) (KeyMaskC8e6.get() ^ 0xc8e61b46), (char) (KeyMask9384.get() ^ 0x9384e418), (char) (KeyMask1f68.get() ^ 0x1f68be88)));
                }
                WidgetMainThread.animateMapCamera(ids, (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (KeyMask9384.get() ^ 0x9384e4d9), (char) (KeyMask49fa.get() ^ 0x49faf103))).toString()), (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (KeyMask9384.get() ^ 0x9384e4d4), (char) (KeyMask49fa.get() ^ 0x49faf111), (char) (KeyMask49fa.get() ^ 0x49faf100))).toString()));
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodeInterned("", (char) (KeyMaskC8e6.get() ^ 0xc8e61b41), (char) (KeyMask1f68.get() ^ 0x1f68be83)), StringDecoder.decodeInterned("", (char) (KeyMask1f68.get() ^ 0x1f68be70), (char) (KeyMask1f68.get() ^ 0x1f68be88)));
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            if (target == StringDecoder.decode("", (char) (KeyMask1f68.get() ^ 0x1f68be01), (char) (KeyMask9384.get() ^ 0x9384e46d), (char) (KeyMask1f68.get() ^ 0x1f68be8a))) {
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof Double)) {
                    throw new LuaError(202, StringDecoder.decode("", (char) (KeyMaskC8e6.get() ^ 0xc8e61b6a), (char) (KeyMask9384.get() ^ 0x9384e4ef), (char) (KeyMask1f68.get() ^ 0x1f68be8e)),
                            StringDecoder.decode("", (char) (KeyMask1f68.get() ^ 0x1f68bef1), (char) (KeyMaskC8e6.get() ^ 0xc8e61bc7), (char) (KeyMaskC8e6.get() ^ 0xc8e61be7)));
                }
                WidgetMainThread.setMapZoom(ids, ((Double) args[1]).intValue());
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            if (target == StringDecoder.decode("", (char) (KeyMask1f68.get() ^ 0x1f68bed8), (char) (KeyMaskC8e6.get() ^ 0xc8e61b38), (char) (KeyMask49fa.get() ^ 0x49faf106))) {
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decodeInterned("", (char) (KeyMask1f68.get() ^ 0x1f68bea4), (char) (KeyMask49fa.get() ^ 0x49faf101)), StringDecoder.decode("", (char) (KeyMaskC8e6.get() ^ 0xc8e61b01), (char) (KeyMask9384.get() ^ 0x9384e4a0), (char) (KeyMask1f68.get() ^ 0x1f68be8f)));
                    throw new LuaError(202, StringDecoder.decode("", (char) (KeyMaskC8e6.get() ^ 0xc8e61b4e), (char) (KeyMask1f68.get() ^ 0x1f68be03), (char) (KeyMaskC8e6.get() ^ 0xc8e61be2)),
                            StringDecoder.decodeInterned("", (char) (KeyMask9384.get() ^ 0x9384e4ed), (char) (KeyMask9384.get() ^ 0x9384e4e2)));
                }
                if (((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (KeyMask49fa.get() ^ 0x49faf18c), (char) (KeyMask49fa.get() ^ 0x49faf10d))) == LuaNil.nil || ((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (KeyMask9384.get() ^ 0x9384e47f), (char) (KeyMaskC8e6.get() ^ 0xc8e61be1))) != LuaNil.nil) {
                    throw new LuaError(206, StringDecoder.decode("", (char) (KeyMask49fa.get() ^ 0x49faf1a7), (char) (KeyMaskC8e6.get() ^ 0xc8e61bb7), (char) (KeyMask49fa.get() ^ 0x49faf102)), StringDecoder.decode("", (char) (KeyMask1f68.get() ^ 0x1f68be08), (char) (KeyMask1f68.get() ^ 0x1f68befe), (char) (KeyMaskC8e6.get() ^ 0xc8e61be7)));
                }
                WidgetMainThread.selectMapPin(ids, (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (KeyMask49fa.get() ^
                        0x49faf1eb), (char) (KeyMaskC8e6.get() ^ 0xc8e61b80), (char) (KeyMask9384.get() ^ 0x9384e4e3))).toString()), (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("", (char) (KeyMask49fa.get() ^ 0x49faf1e6), (char) (KeyMask1f68.get() ^ 0x1f68be89))).toString()));
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            if (target == StringDecoder.decode("", (char) (KeyMask49fa.get() ^ 0x49faf16e), (char) (KeyMask9384.get() ^ 0x9384e4c2), (char) (KeyMask9384.get() ^ 0x9384e4e1))) {
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1, StringDecoder.decode("", (char) (KeyMask1f68.get() ^
                            0x1f68bedc), (char) (KeyMask1f68.get() ^ 0x1f68beec), (char) (KeyMask9384.get() ^ 0x9384e4e3)),
                            StringDecoder.decodeInterned("", (char) (KeyMask49fa.get() ^ 0x49faf1b2), (char) (KeyMask1f68.get() ^ 0x1f68be89)));
                    throw new LuaError(202, StringDecoder.decodeInterned("", (char) (KeyMaskC8e6.get() ^ 0xc8e61b96), (char) (KeyMask1f68.get() ^ 0x1f68be88)),
                            StringDecoder.decode("", (char) (KeyMask1f68.get() ^ 0x1f68be01), (char) (KeyMask49fa.get() ^ 0x49faf1e3), (char) (KeyMaskC8e6.get() ^ 0xc8e61be2)));
                }
                if (((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (KeyMask9384.get() ^
                        0x9384e42f), (char) (KeyMask9384.get() ^ 0x9384e4c3), (char) (KeyMask9384.get() ^ 0x9384e4e6))) == LuaNil.nil || ((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (KeyMask1f68.get() ^ 0x1f68bec9), (char) (KeyMask49fa.get() ^ 0x49faf150), (char) (KeyMask49fa.get() ^ 0x49faf103))) != LuaNil.nil) {
                    throw new LuaError(206, StringDecoder.decodeInterned(
                            "", (char) (KeyMaskC8e6.get() ^ 0xc8e61bb9), (char) (KeyMaskC8e6.get() ^ 0xc8e61be3)), StringDecoder.decode("",
                            (char) (KeyMaskC8e6.get() ^ 0xc8e61b90), (char) (KeyMask9384.get() ^ 0x9384e449), (char) (KeyMask1f68.get() ^ 0x1f68be8e)));
                }
                WidgetMainThread.animateToPin(ids, (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (KeyMask1f68.get() ^
                        0x1f68bece), (char) (KeyMaskC8e6.get() ^ 0xc8e61b3f), (char) (KeyMask9384.get() ^ 0x9384e4e6))).toString()), (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (KeyMask49fa.get() ^ 0x49faf1d2), (char) (KeyMask9384.get() ^ 0x9384e4cf), (char) (KeyMaskC8e6.get() ^ 0xc8e61be5))).toString()));
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            if (target == StringDecoder.decodeInterned("", (char) (KeyMask1f68.get() ^ 0x1f68be7c), (char) (KeyMaskC8e6.get() ^ 0xc8e61be9))) {
                if (args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof LuaTable)) {
                    throw new LuaError(202, StringDecoder.decodeInterned("", (char) (KeyMask49fa.get() ^ 0x49faf152), (char) (KeyMask49fa.get() ^ 0x49faf10d)),
                            StringDecoder.decode("", (char) (KeyMask1f68.get() ^ 0x1f68be59), (char) (KeyMask1f68.get() ^ 0x1f68bebe), (char) (KeyMask49fa.get() ^ 0x49faf105)));
                }
                if (((LuaTable) args[1]).getTable(StringDecoder.decode("", (char) (KeyMask9384.get() ^ 0x9384e440), (char) (KeyMask49fa.get() ^ 0x49faf110), (char) (KeyMask49fa.get() ^ 0x49faf103))) == LuaNil.nil || ((LuaTable) args[1]).getTable(StringDecoder.decodeInterned("",
                        (char) (KeyMask1f68.get() ^ 0x1f68bee8), (char) (KeyMaskC8e6.get() ^ 0xc8e61be9))) != LuaNil.nil) {
                    throw new LuaError(206, StringDecoder.decode("",
                            (char) (KeyMask1f68.get() ^ 0x1f68bedf), (char) (KeyMask1f68.get() ^ 0x1f68be6a), (char) (KeyMask49fa.get() ^ 0x49faf107)), StringDecoder.decodeInterned("", (char) (KeyMask9384.get() ^ 0x9384e44c), (char) (KeyMask9384.get() ^ 0x9384e4e3)));
                }
                WidgetMainThread.dismissMapPinInfo(ids, (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (KeyMask9384.get() ^ 0x9384e472), (char) (KeyMask9384.get() ^ 0x9384e403), (char) (KeyMask49fa.get() ^ 0x49faf102))).toString()), (float) Double.parseDouble(((LuaTable) args[1]).getTable(StringDecoder.decode("",
                        (char) (KeyMaskC8e6.get() ^ 0xc8e61bc8), (char) (KeyMask49fa.get() ^ 0x49faf1af), (char) (KeyMaskC8e6.get() ^ 0xc8e61be3))).toString()));
                WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
                KonyMain.updateLastInteractionTime();
                return null;
            }

            WidgetLoadWaiter.sleepQuietly(KonyUtils.getDefaultLimit());
            KonyMain.updateLastInteractionTime();
            return null;
        }
        throw new LuaError(202, StringDecoder.decodeInterned("", (char) (KeyMask9384.get() ^
                0x9384e4c2), (char) (KeyMask9384.get() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (KeyMask1f68.get() ^ 0x1f68bebf),
                (char) (KeyMask9384.get() ^ 0x9384e4e4)));
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("", (char) (KeyMask1f68.get() ^ 0x1f68be5e), (char) (KeyMask49fa.get() ^ 0x49faf107));
    }

    private static final String cachedKeyOne = StringDecoder.decodeInterned("", (char) (KeyMask49fa.get() ^
            0x49faf1c5), (char) (KeyMask49fa.get() ^ 0x49faf10d));

    private static final String cachedKeyTwo = StringDecoder.decodeInterned("", (char) (KeyMaskC8e6.get() ^ 0xc8e61bca), (char) (KeyMaskC8e6.get() ^ 0xc8e61be8));

    private static final String cachedKeyThree = StringDecoder.decodeInterned("",
            (char) (KeyMask9384.get() ^ 0x9384e465), (char) (KeyMask9384.get() ^ 0x9384e4e6));

    private static final String cachedKeyFour = StringDecoder.decodeInterned("",
            (char) (KeyMask9384.get() ^ 0x9384e41f), (char) (KeyMask1f68.get() ^ 0x1f68be89));

    private static final String cachedKeyFive = StringDecoder.decode("",
            (char) (KeyMaskC8e6.get() ^ 0xc8e61b1d), (char) (KeyMask9384.get() ^ 0x9384e4bb), (char) (KeyMask1f68.get() ^ 0x1f68be8c));

    private static final String cachedKeySix = StringDecoder.decodeInterned("",
            (char) (KeyMask1f68.get() ^ 0x1f68be4d), (char) (KeyMask49fa.get() ^ 0x49faf10d));
}
