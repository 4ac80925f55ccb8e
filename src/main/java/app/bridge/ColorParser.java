package app.bridge;

import com.solvavo.vm.LuaTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Colour strings, and a skin handed to the theme code as an object.
 */
public class ColorParser {

    private final Skin skin;

    public ColorParser(Skin skin) {
        this.skin = skin;
    }

    public Skin getSkin() {
        return skin;
    }

    /**
     * A colour string of eight hex digits, red, green, blue and alpha ("FF0000FF" is opaque red),
     * or of six digits for an opaque colour, with or without a leading '#'. Anything else gives
     * null.
     */
    public static Integer parseColor(Object value) {
        if (!(value instanceof String)) {
            return null;
        }
        String text = ((String) value).trim();
        if (text.startsWith("#")) {
            text = text.substring(1);
        }
        if (text.length() != 6 && text.length() != 8) {
            return null;
        }
        long rgba;
        try {
            rgba = Long.parseLong(text, 16);
        } catch (NumberFormatException e) {
            return null;
        }
        if (text.length() == 6) {
            return (int) (0xff000000L | rgba);
        }
        return (int) (((rgba & 0xff) << 24) | (rgba >>> 8));
    }

    /**
     * One entry of a theme's skin: a JSON object is applied as an inline property table, a string
     * names a theme constant; keys other than the skin property names are ignored.
     */
    public static void setSkinProperty(String key, Object value, Skin skin) throws JSONException {
        LuaTable properties = new LuaTable();
        properties.setTable(key, value instanceof JSONObject ? ThemeManager.jsonObjectToTable((JSONObject) value) : value);
        ThemeManager.applySkinProperties(skin, properties);
    }
}
