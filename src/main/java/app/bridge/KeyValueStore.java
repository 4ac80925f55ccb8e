package app.bridge;

import java.util.HashMap;

/**
 * One section of a SectionTable: each key maps to the value stored under it.
 */
public class KeyValueStore {
    private final HashMap<String, String> aliases = new HashMap<>();

    public void put(String key, String value) {
        aliases.put(key, value);
    }

    public HashMap<String, String> getAliases() {
        return aliases;
    }
}
