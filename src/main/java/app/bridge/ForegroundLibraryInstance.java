package app.bridge;

import java.util.HashMap;

/** Per-instance state of ForegroundLibrary: the values its two script calls set, each by name. */
public class ForegroundLibraryInstance {
    private final long instanceId;
    private final HashMap<String, Object> firstValues = new HashMap<String, Object>();
    private final HashMap<String, Object> secondValues = new HashMap<String, Object>();

    public ForegroundLibraryInstance(long instanceId) {
        this.instanceId = instanceId;
    }

    public void setFirst(String name, Object value) {
        firstValues.put(name, value);
    }

    public void setSecond(String name, Object value) {
        secondValues.put(name, value);
    }
}
