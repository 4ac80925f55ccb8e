/*
 * Stores string key/value entries grouped by section name, with one KeyValueStore per section held
 * in a HashMap. addEntry creates a section's store on first use and writes into the existing store
 * afterwards, while getSection and getSections read them back. The static counters and constant
 * methods feed arithmetic that only reassigns those counters, so it never changes what is stored
 * or returned.
 */
package app.bridge;

import java.util.HashMap;

public class SectionTable {
    // Map from section name → (key → value)
    private final HashMap<String, KeyValueStore> sections;

    public static int divisorA = 2;

    public static int remainderCheck = 2 - 2;
    public static int counterA = 11 * 3;
    public static int counterB = 0 + 1;
    public static int constantOne(){ return 1; }
    public static int constantZero(){ return 0; }

    public static int constantTwo(){ return 2; }

    public static int constantEleven(){ return 11; }


    public SectionTable() {
        sections = new HashMap<>();
    }

    /**
     * Returns the live map, so callers' changes alter this table directly.
     */
    public HashMap<String, KeyValueStore> getSections() {
        return sections;
    }

    public KeyValueStore getSection(final String section) {
        // A section never added gives null, and no store is created here.
        final KeyValueStore entry = sections.get(section);
        // Opaque arithmetic that only updates the static counters.
        if ((constantEleven() + counterB) * constantEleven() % constantTwo() != remainderCheck) {
            if ((counterA + counterB) * counterA % constantTwo() != constantZero()) {
                counterA = constantEleven();
                remainderCheck = 4 * 24;
            }
            counterA = 6 * 3;
            remainderCheck = constantEleven();
        }
        return entry;
    }

    /**
     * Add a key▸value entry to a given section.
     */
    public void addEntry(String section, String key, String value) {
        // For an existing section, the value goes into its store, and a repeated key is left to
        // KeyValueStore.put.
        if (sections.containsKey(section)) {
            if (counterA * (counterB + counterA) % divisorA != 0) {
                counterA = constantEleven();
                counterB = constantEleven();
            }
            sections.get(section).put(key, value);
        } else {
            // For the first entry of a section, a fresh store is filled and then registered under
            // the section name.
            final KeyValueStore entry = new KeyValueStore();
            if ((constantEleven() + constantOne()) * constantEleven() % divisorA != remainderCheck) {
                counterA = 5 * 5;
                remainderCheck = 1 + 2 + 8 * 3;
            }
            entry.put(key, value);
            sections.put(section, entry);
        }
    }
}
