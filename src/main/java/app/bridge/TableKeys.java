package app.bridge;

import java.util.Vector;

public class TableKeys {
    // The value is the field's own name.
    public static final String KEY_INDEX = "KEY_INDEX";

    // Work that WidgetLoadWaiter waits for; cleared when the runtime shuts down.
    public static final Vector<Object> pendingQueue = new Vector<Object>();

    public static void clearKeys() {
        pendingQueue.clear();
    }
}
