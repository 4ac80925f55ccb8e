package app.bridge;

import org.json.JSONObject;

/** A nested object of a JsonStore; it shares the store's JSONObject, so its changes are the store's. */
public class JsonTree {
    private final JSONObject node;

    public JsonTree(JSONObject node) {
        this.node = node;
    }

    @Override
    public String toString() {
        return node.toString();
    }
}
