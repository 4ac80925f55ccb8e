package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class KonyBridgeLibrary3 extends JSLibrary {

    private static final String encodedConstant1 = StringDecoder.decodePair("", (char) (KeyC8E6.value() ^ 0xc8e61bb8), (char) (Key1F68.value() ^ 0x1f68be83));

    private static final String encodedConstant2 = StringDecoder.decodePair("", (char) (KeyC8E6.value() ^ 0xc8e61b4f), (char) (Key1F68.value() ^ 0x1f68be8d));

    private static final String encodedConstant3 = StringDecoder.decodePair("", (char) (Key49FA.value() ^ 0x49faf166), (char) (Key49FA.value() ^ 0x49faf101));

    private static final String encodedConstant4 = StringDecoder.decodePair("", (char) (Key1F68.value() ^ 0x1f68beef), (char) (Key1F68.value() ^ 0x1f68be8a));

    private static final String encodedConstant5 = StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68bef6), (char) (Key9384.value() ^ 0x9384e4a9), (char) (0x1f68be8d ^ Key1F68.value()));

    private static final String encodedConstant6 = StringDecoder.decodePair("", (char) (KeyC8E6.value() ^ 0xc8e61b4c), (char) (Key9384.value() ^ 0x9384e4e6));

    private static final String encodedConstant7 = StringDecoder.decodePair("", (char) (Key49FA.value() ^ 0x49faf15a), (char) (Key1F68.value() ^ 0x1f68be8e));

    private static final String encodedConstant8 = StringDecoder.decodeTriple("", (char) (Key49FA.value() ^ 0x49faf1e5), (char) (Key9384.value() ^ 0x9384e404), (char) (KeyC8E6.value() ^ 0xc8e61be2));


    @Override
    public Object[] execute(String methodName, Object[] args) {
        boolean interacted = false;
        String[] params = BridgeArgs.toStringArray(args[0]);
        // Decoded names are interned, so identity comparison is used
        String name = methodName.intern();
        Object[] result = null;
        if (name == StringDecoder.decodeTriple("", (char) (KeyC8E6.value() ^ 0xc8e61b46), (char) (Key49FA.value() ^ 0x49faf19e), (char) (Key1F68.value() ^ 0x1f68be8a))) {
            if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                        StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68be4e), (char) (Key9384.value() ^ 0x9384e466), (char) (KeyC8E6.value() ^ 0xc8e61be6)),
                        StringDecoder.decodeTriple("", (char) (KeyC8E6.value() ^ 0xc8e61b3f), (char) (Key1F68.value() ^ 0x1f68be60), (char) (Key1F68.value() ^ 0x1f68be8a)));
                throw new LuaError(
                        202,
                        StringDecoder.decodePair("", (char) (Key1F68.value() ^ 0x1f68bea8), (char) (Key49FA.value() ^ 0x49faf105)),
                        StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68befe), (char) (Key49FA.value() ^ 0x49faf1ea), (char) (KeyC8E6.value() ^ 0xc8e61be7))
                );
            }
            int splitIndex = BridgeArgs.findIndexContaining(params);
            if (splitIndex == params.length - 1) {
                Object[] tableArgs = BridgeArgs.parseTableArgs(params, splitIndex);
                String[] path = BridgeArgs.toStringArray(tableArgs[0]);
                Object target = tableArgs[1];
                if (target instanceof LuaTable) {
                    result = WidgetMainThread.scrollAndGetTag(path, (LuaTable) target);
                }
            }
        } else {
            if (name == StringDecoder.decodePair("", (char) (Key49FA.value() ^ 0x49faf170), (char) (Key49FA.value() ^ 0x49faf102))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                            StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68beac), (char) (Key9384.value() ^ 0x9384e40c), (char) (Key9384.value() ^ 0x9384e4e7)),
                            StringDecoder.decodeTriple("", (char) (KeyC8E6.value() ^ 0xc8e61b02), (char) (Key49FA.value() ^ 0x49faf19a), (char) (Key49FA.value() ^ 0x49faf105)));
                    throw new LuaError(
                            202,
                            StringDecoder.decodePair("", (char) (Key1F68.value() ^ 0x1f68be40), (char) (Key1F68.value() ^ 0x1f68be88)),
                            StringDecoder.decodeTriple("", (char) (KeyC8E6.value() ^ 0xc8e61b33), (char) (KeyC8E6.value() ^ 0xc8e61bb1), (char) (Key1F68.value() ^ 0x1f68be8a))
                    );
                }
                int splitIndex = BridgeArgs.findIndexContaining(params);
                if (splitIndex == params.length - 1) {
                    Object[] tableArgs = BridgeArgs.parseTableArgs(params, splitIndex);
                    String[] path = BridgeArgs.toStringArray(tableArgs[0]);
                    Object target = tableArgs[1];
                    if (target instanceof LuaTable) {
                        WidgetMainThread.scrollToItem(path, (LuaTable) target);
                    }
                }
            } else if (name == StringDecoder.decodePair("", (char) (KeyC8E6.value() ^ 0xc8e61b4a), (char) (Key1F68.value() ^ 0x1f68be8f))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                            StringDecoder.decodePair("", (char) (Key9384.value() ^ 0x9384e47f), (char) (Key49FA.value() ^ 0x49faf106)),
                            StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68be16), (char) (Key49FA.value() ^ 0x49faf1b3), (char) (KeyC8E6.value() ^ 0xc8e61be4)));
                    throw new LuaError(
                            202,
                            StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68be27), (char) (Key49FA.value() ^ 0x49faf13a), (char) (Key49FA.value() ^ 0x49faf107)),
                            StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68be88), (char) (KeyC8E6.value() ^ 0xc8e61b85), (char) (Key1F68.value() ^ 0x1f68be8a))
                    );
                }
                int splitIndex = BridgeArgs.findIndexContaining(params);
                if (splitIndex == params.length - 1) {
                    Object[] tableArgs = BridgeArgs.parseTableArgs(params, splitIndex);
                    String[] path = BridgeArgs.toStringArray(tableArgs[0]);
                    Object target = tableArgs[1];
                    if (target instanceof LuaTable) {
                        WidgetMainThread.scrollToIndex(path, (LuaTable) target);
                    }
                }
            } else if (name == StringDecoder.decodeTriple("", (char) (Key9384.value() ^ 0x9384e4dc), (char) (KeyC8E6.value() ^ 0xc8e61b12), (char) (Key9384.value() ^ 0x9384e4e0))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                            StringDecoder.decodePair("", (char) (Key49FA.value() ^ 0x49faf1f8), (char) (KeyC8E6.value() ^ 0xc8e61be8)),
                            StringDecoder.decodeTriple("", (char) (Key9384.value() ^ 0x9384e4c6), (char) (Key1F68.value() ^ 0x1f68be79), (char) (Key9384.value() ^ 0x9384e4e3)));
                    throw new LuaError(
                            202,
                            StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68beac), (char) (Key49FA.value() ^ 0x49faf190), (char) (Key1F68.value() ^ 0x1f68be8e)),
                            StringDecoder.decodePair("", (char) (KeyC8E6.value() ^ 0xc8e61bce), (char) (Key49FA.value() ^ 0x49faf105))
                    );
                }
                WidgetMainThread.scrollToRow(params);
            } else if (name == StringDecoder.decodePair("", (char) (KeyC8E6.value() ^ 0xc8e61b1b), (char) (Key1F68.value() ^ 0x1f68be8d))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                            StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68be86), (char) (Key9384.value() ^ 0x9384e41e), (char) (Key1F68.value() ^ 0x1f68be8d)),
                            StringDecoder.decodeTriple("", (char) (Key49FA.value() ^ 0x49faf1c8), (char) (Key9384.value() ^ 0x9384e451), (char) (KeyC8E6.value() ^ 0xc8e61be1)));
                    throw new LuaError(
                            202,
                            StringDecoder.decodePair("", (char) (KeyC8E6.value() ^ 0xc8e61b3e), (char) (KeyC8E6.value() ^ 0xc8e61be5)),
                            StringDecoder.decodeTriple("", (char) (Key49FA.value() ^ 0x49faf123), (char) (Key49FA.value() ^ 0x49faf1e9), (char) (KeyC8E6.value() ^ 0xc8e61be5))
                    );
                }
                WidgetMainThread.scrollToCurrentItem(params);
            } else if (name == StringDecoder.decodePair("", (char) (Key1F68.value() ^ 0x1f68be0f), (char) (0x1f68be8e ^ Key1F68.value()))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                            StringDecoder.decodePair("", (char) (Key49FA.value() ^ 0x49faf1ed), (char) (KeyC8E6.value() ^ 0xc8e61be7)),
                            StringDecoder.decodeTriple("", (char) (Key1F68.value() ^ 0x1f68beee), (char) (Key49FA.value() ^ 0x49faf119), (char) (Key9384.value() ^ 0x9384e4e1)));
                    throw new LuaError(
                            202,
                            StringDecoder.decodePair("", (char) (Key9384.value() ^ 0x9384e457), (char) (Key1F68.value() ^ 0x1f68be8f)),
                            StringDecoder.decodeTriple("", (char) (Key49FA.value() ^ 0x49faf15f), (char) (Key9384.value() ^ 0x9384e405), (char) (Key49FA.value() ^ 0x49faf100))
                    );
                }
                WidgetMainThread.scrollToTop(params);
            } else if (name == StringDecoder.decodeTriple("", (char) (Key49FA.value() ^ 0x49faf166), (char) (Key9384.value() ^ 0x9384e446), (char) (Key9384.value() ^ 0x9384e4e2))) {
                if (args.length != 1 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable)) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(1,
                            StringDecoder.decodePair("", (char) (Key49FA.value() ^ 0x49faf1bd), (char) (Key1F68.value() ^ 0x1f68be89)),
                            StringDecoder.decodePair("", (char) (KeyC8E6.value() ^ 0xc8e61be8), (char) (KeyC8E6.value() ^ 0xc8e61be5)));
                    throw new LuaError(
                            202,
                            StringDecoder.decodeTriple("", (char) (Key49FA.value() ^ 0x49faf1a0), (char) (KeyC8E6.value() ^ 0xc8e61bae), (char) (KeyC8E6.value() ^ 0xc8e61be4)),
                            StringDecoder.decodePair("", (char) (KeyC8E6.value() ^ 0xc8e61b88), (char) (Key9384.value() ^ 0x9384e4e6))
                    );
                }
                WidgetMainThread.scrollToLastItem(params);
            }
            interacted = true;
        }

        WidgetLoadWaiter.sleepQuietly(BridgeArgs.getDefaultLimit());
        if (interacted) {
            KonyMain.updateLastInteractionTime();
        }
        return result;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeTriple("", (char) (Key49FA.value() ^ 0x49faf1b2), (char) (Key1F68.value() ^ 0x1f68be4b), (char) (KeyC8E6.value() ^ 0xc8e61be5));
    }
}
