package com.solvavo.js.api;

import com.solvavo.vm.LuaTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * JSON text that is handed to JS as the object it parses to. parse() reads the text into this
 * table (a failed parse leaves it empty and returns false); cleanup() empties it again.
 */
public class KonyJSONString extends KonyJSObject {
    private String json;

    // The status table is filled by the caller; the text alone is parsed here.
    public KonyJSONString(String json, LuaTable status) {
        this.json = json;
    }

    public boolean parse() {
        try {
            Object value = new JSONTokener(json).nextValue();
            if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
                return false;
            }
            fill(this, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void cleanup() {
        list.clear();
        map.clear();
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            LuaTable table = new LuaTable();
            fill(table, value);
            return table;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static void fill(LuaTable table, Object value) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                table.add(toValue(array.get(i)));
            }
        } else {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                table.setTable(key, toValue(object.get(key)));
            }
        }
    }
}
