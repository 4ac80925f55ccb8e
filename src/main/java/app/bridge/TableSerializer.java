/*
 * Converts a LuaTable to JSON text recursively. Any table with a non-empty array part becomes a
 * JSONArray of only its array values, and its hash keys are dropped. Any other table becomes a
 * JSONObject.
 */
package app.bridge;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A LuaTable as JSON text: the array part becomes an array, otherwise the hash part an object.
 */
public class TableSerializer {

    public static String serialize(LuaTable table, int indentSpaces) {
        try {
            Object json = toJson(table);
            // indentSpaces goes to the JSON toString, so 0 gives compact text and 2 indents each
            // level by two spaces.
            return json instanceof JSONArray ? ((JSONArray) json).toString(indentSpaces) : ((JSONObject) json).toString(indentSpaces);
        } catch (JSONException e) {
            // A conversion failure yields the literal text null instead of an exception.
            return "null";
        }
    }

    private static Object toJson(Object value) throws JSONException {
        if (value == null || value == LuaNil.nil) {
            return JSONObject.NULL;
        }
        if (!(value instanceof LuaTable)) {
            // Numbers and booleans are kept as JSON values. Anything else is written as its
            // toString text.
            return value instanceof Number || value instanceof Boolean ? value : value.toString();
        }
        LuaTable table = (LuaTable) value;
        // A mixed table such as {10, 20, x = 1} becomes [10, 20], and x is lost.
        if (table.arraySize() > 0) {
            JSONArray array = new JSONArray();
            for (Object item : table.getArrayValues()) {
                array.put(toJson(item));
            }
            return array;
        }
        JSONObject object = new JSONObject();
        for (Object key : table.getKeys()) {
            // Keys are turned into text with toString. If two keys give the same text, the later
            // put overwrites the earlier one.
            object.put(key.toString(), toJson(table.getTable(key)));
        }
        return object;
    }
}
