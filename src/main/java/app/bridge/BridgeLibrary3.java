package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

public class BridgeLibrary3 extends JSLibrary {

    private static final String spareLabel = StringDecoder.decode("", (char) (KeySource1F68.value() ^ 0x1f68be93), (char) (KeySource49FA.value() ^ 0x49faf1c8), (char) (KeySource1F68.value() ^ 0x1f68be8b));
    private static final String spareText = StringDecoder.decodeInterned("", (char) (KeySource1F68.value() ^ 0x1f68beeb), (char) (KeySource49FA.value() ^ 0x49faf100));
    private static final String[] methodNames = new String[]{StringDecoder.decodeInterned("", (char) (KeySource1F68.value() ^ 0x1f68be1a), (char) (KeySource9384.value() ^ 0x9384e4e1)), StringDecoder.decode("", (char) (KeySource9384.value() ^ 0x9384e4aa), (char) (KeySource49FA.value() ^ 0x49faf1a7), (char) (KeySource1F68.value() ^ 0x1f68be8d)), StringDecoder.decode("", (char) (KeySource1F68.value() ^ 0x1f68bed4), (char) (KeySource1F68.value() ^ 0x1f68be88), (char) (0x9384e4e1 ^ KeySource9384.value()))};
    private static final String spareName = StringDecoder.decode("", (char) (KeySource1F68.value() ^ 0x1f68be75), (char) (KeySource1F68.value() ^ 0x1f68bef2), (char) (KeySource9384.value() ^ 0x9384e4e4));
    private static final String spareTitle = StringDecoder.decode("", (char) (KeySourceC8E6.value() ^ 0xc8e61b0e), (char) (KeySource49FA.value() ^ 0x49faf194), (char) (KeySource9384.value() ^ 0x9384e4e0));

    @Override public Object createInstance(Object[] args, long instanceId) {
        return new BridgeInstance(instanceId);
    }

    @Override public Object[] execute(String methodName, Object[] args) {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (KeySource9384.value() ^ 0x9384e4c3), (char) (KeySourceC8E6.value() ^ 0xc8e61be6)), StringDecoder.decodeInterned("", (char) (KeySource9384.value() ^ 0x9384e49c), (char) (KeySource49FA.value() ^ 0x49faf102)) + methodName);

        BridgeInstance instance = (args == null || args.length == 0) ? null : (BridgeInstance) args[0];
        if (instance == null) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (KeySource9384.value() ^ 0x9384e437), (char) (KeySourceC8E6.value() ^ 0xc8e61be2)), StringDecoder.decode("", (char) (KeySource49FA.value() ^ 0x49faf1a6), (char) (KeySource1F68.value() ^ 0x1f68befb), (char) (KeySource49FA.value() ^ 0x49faf106)) + methodName + StringDecoder.decode("", (char) (KeySource1F68.value() ^ 0x1f68bed3), (char) (KeySource1F68.value() ^ 0x1f68be69), (char) (KeySource1F68.value() ^ 0x1f68be8c)));
            return null;
        }

        BridgeResult result = null;
        String intern = methodName.intern();
        if (intern == StringDecoder.decode("", (char) (KeySource49FA.value() ^ 0x49faf178), (char) (KeySource49FA.value() ^ 0x49faf140), (char) (KeySource49FA.value() ^ 0x49faf107))) {
            instance.configure(((LuaTable) args[1]).map);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (KeySource9384.value() ^ 0x9384e455), (char) (KeySourceC8E6.value() ^ 0xc8e61be6)), StringDecoder.decodeInterned("", (char) (KeySource9384.value() ^ 0x9384e420), (char) (KeySourceC8E6.value() ^ 0xc8e61be2)) + methodName);
        } else if (intern == StringDecoder.decodeInterned("", (char) (KeySource49FA.value() ^ 0x49faf1e1), (char) (KeySource1F68.value() ^ 0x1f68be89))) {
            result = instance.build();
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (KeySource9384.value() ^ 0x9384e4fb), (char) (KeySourceC8E6.value() ^ 0xc8e61b9b), (char) (KeySource9384.value() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (KeySource1F68.value() ^ 0x1f68bec7), (char) (KeySource1F68.value() ^ 0x1f68be8e)) + methodName);
        } else if (intern == StringDecoder.decode("", (char) (KeySource49FA.value() ^ 0x49faf122), (char) (KeySource49FA.value() ^ 0x49faf1db), (char) (KeySourceC8E6.value() ^ 0xc8e61be3))) {
            instance.clear();
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (KeySourceC8E6.value() ^ 0xc8e61b5c), (char) (KeySource49FA.value() ^ 0x49faf147), (char) (KeySourceC8E6.value() ^ 0xc8e61be7)), StringDecoder.decodeInterned("", (char) (KeySource9384.value() ^ 0x9384e459), (char) (KeySource1F68.value() ^ 0x1f68be8d)) + methodName);
        }

        return result != null ? new Object[]{result} : null;
    }

    @Override public String getNameSpace() {
        return StringDecoder.decode("", (char) (KeySource1F68.value() ^ 0x1f68be4d), (char) (KeySource49FA.value() ^ 0x49faf1e6), (char) (KeySource9384.value() ^ 0x9384e4e5));
    }

    @Override public String[] getMethods() {
        return methodNames;
    }
}
