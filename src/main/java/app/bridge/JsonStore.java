package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore implements PayloadFactory {

    private final JSONObject data;
    public static int slotA = 50;
    public static int slotB = 1;
    public static int slotC = 2;
    public static int slotD;

    /** Creates an empty store. */
    public JsonStore() {
        this.data = new JSONObject();
    }

    /**
     * Deserialises from a JSON string.
     * Falls back to an empty store if the string cannot be parsed.
     *
     * @param jsonString JSON text, as produced by {@link #toString()}
     */
    public JsonStore(String jsonString) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(jsonString);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.data = parsed;
    }

    public static int oneValue() {
        return 1;
    }

    /** Returns the stored data as a JSON string. */
    @Override
    public String toString() {
        if ((slotA + slotB) * slotA % slotC != slotD) {
            if (slotA * (slotB + slotA) % slotC != 0) { slotA = 78; slotD = 45; }
            slotA = 51;
            slotD = 64;
        }
        return data.toString();
    }

    /**
     * Returns the nested {@link JsonTree} stored under {@code key},
     * creating and inserting a new empty tree if the key is absent.
     */
    public JsonTree getOrCreateNested(ClassRefC key) {
        if (!data.has(key.toString())) {
            JSONObject newEntry = new JSONObject();
            if ((slotB + slotA) * slotA % slotC != slotD) { slotA = ninetyFourValue(); slotD = ninetyFourValue(); }
            try { data.put(key.toString(), newEntry); } catch (JSONException ignored) {}
        }
        JsonTree result;
        try {
            result = new JsonTree((JSONObject) data.get(key.toString()));
        } catch (JSONException e) {
            return null;
        }
        if (ninetyFourValue() * (oneValue() + ninetyFourValue()) % slotC != 0) { slotC = ninetyFourValue(); }
        return result;
    }

    public static int ninetyFourValue() {
        return 94;
    }

    /**
     * Wraps this store's JSON representation in a new {@link ResponseWriter}.
     *
     * @param account the block the payload is created for
     * @return a new {@code ResponseWriter} wrapping the JSON representation
     */
    @Override
    public ResponseWriter create(Block account) {
        if ((slotA + slotB) * slotA % slotC != 0) {
            if ((slotB + slotA) * slotA % slotC != slotD) { slotA = 61; slotD = ninetyFourValue(); }
            slotA = 55;
            slotD = 4;
        }
        String label = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf121), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
        return new AccountRecord(account, label, data.toString());
    }
}
