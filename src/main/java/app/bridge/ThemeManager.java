/*
 * Loads theme files, which are JSON, and keeps per-theme skin styles and named style constants in
 * static maps keyed by theme name, so that a skin or constant is always resolved against the
 * current theme. Theme text arrives from packaged files through setCurrentTheme, from a
 * caller-supplied string through readThemeFileAndParse, or from a URL through loadThemeFromUrl,
 * and all three go through parseThemeJson. parseThemeJson splits out the "theme_styles" constants,
 * the "metadata" entry and the skin objects. Script code can later change skins at runtime through
 * setSkinsProperties, which resolves string property values as constant names via findConstant and
 * then refreshes the current form on the main thread. All state is static and shared, so the
 * current theme name must be set before any lookup returns a theme-specific value.
 */
package app.bridge;

import android.content.Context;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeManager
{
    private static final String THEMES_TAG = "Themes";
    public static final String DEFAULT_THEME_KEY = "default";
    public static final String BACKGROUND_KEY = "background";
    public static final String FONT_KEY = "font";
    public static final String BORDER_KEY = "border";
    public static final String SHADOW_KEY = "shadow";
    public static final String TEXT_SHADOW_KEY = "textShadow";
    /**
     * Shared change flag: setSkinsProperties clears it before and after its loop, and this class
     * never sets it to true itself, so it only reports changes that the skin appliers mark during
     * one call.
     */
    public static boolean isUpdatingSkins;
    /**
     * Names of themes parsed from a supplied string or URL; created lazily as a synchronized set
     * and reset to null by clearThemes.
     */
    private static Set<String> loadedThemeNames;
    /**
     * Theme name to skin name to parsed Skin. It is created once in the static initializer and
     * cleared by clearThemes rather than set to null, so lookups on it need no null check.
     */
    private static HashMap<String, HashMap<String, Skin>> skinStylesByTheme;
    /**
     * Theme names found as ".theme" files at class load or in clearThemes; null when none were
     * found or the listing failed.
     */
    private static Vector<String> themeNames;
    /**
     * Key into every per-theme map below; it stays null until setCurrentTheme succeeds, and while
     * it is null theme-specific lookups find nothing.
     */
    private static String currentThemeName;
    /**
     * Theme name to the converted "metadata" value of that theme's JSON, which is a LuaTable for
     * objects and arrays and the raw value otherwise.
     */
    private static HashMap<String, Object> metadata;
    /**
     * Each constants map goes from theme name to constant name to value, and is created the first
     * time its category appears in any theme's "theme_styles".
     */
    public static HashMap<String, HashMap<String, JSONObject>> colorConstants;
    public static HashMap<String, HashMap<String, JSONObject>> backgroundConstants;
    public static HashMap<String, HashMap<String, JSONObject>> fontConstants;
    public static HashMap<String, HashMap<String, JSONObject>> borderConstants;
    public static HashMap<String, HashMap<String, JSONObject>> textShadowConstants;
    public static HashMap<String, HashMap<String, JSONObject>> shadowConstants;
    /**
     * These four hold raw JSON values, such as strings or numbers, copied as-is by
     * addToConstantMap rather than JSON objects.
     */
    public static HashMap<String, HashMap<String, Object>> fontStyleConstants;
    public static HashMap<String, HashMap<String, Object>> fontFamilyConstants;
    public static HashMap<String, HashMap<String, Object>> fontWeightConstants;
    public static HashMap<String, HashMap<String, Object>> fontSizeConstants;

    /**
     * Scans the theme directory when the app type is 3 and the asset root otherwise, and strips
     * the extension, so "dark.theme" becomes "dark". The cut is at the first ".theme", so
     * "a.theme.theme" gives "a".
     */
    public static Vector<String> loadThemeNames() {
        try {
            final Vector<String> themeNames = new Vector<String>(5);
            final Context appContext = KonyMain.getAppContext();
            if (appContext != null) {
                String[] list;
                if (KonyMain.getAppType() == 3) {
                    list = new File(BundleManager.getBundleConfig().getThemeDir()).list();
                }
                else {
                    list = appContext.getAssets().list("");
                }
                // Returning null for an empty result lets callers test for null only; a missing
                // context, an empty listing and an IOException all end up as null.
                if (list != null && list.length > 0) {
                    for (int length = list.length, i = 0; i < length; ++i) {
                        final String s = list[i];
                        if (s.endsWith(".theme")) {
                            themeNames.add(s.substring(0, s.indexOf(".theme")));
                        }
                    }
                }
            }
            if (themeNames.size() == 0) {
                return null;
            }
            return themeNames;
        }
        catch (IOException ex) {
            return null;
        }
    }
    
    /**
     * Always true when the app type is 1; otherwise only names from the packaged scan count, not
     * themes loaded from a string or URL.
     */
    public static boolean isThemeAvailable(final String s) {
        return KonyMain.getAppType() == 1 || (ThemeManager.themeNames != null && ThemeManager.themeNames.contains(s));
    }
    
    /**
     * Stores each recognized category of the "theme_styles" object under the theme name key,
     * replacing any earlier entry for that theme. Unknown keys are skipped. If an exception is
     * thrown, the remaining keys are left unprocessed, but categories already stored stay in
     * place.
     */
    private static void parseThemeConstants(final JSONObject jsonObject, final String key) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "parseThemeConstants is called ");
        if (jsonObject != null) {
            try {
                final Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    final String s = keys.next();
                    HashMap hashMap = null;
                    HashMap<String, JSONObject> hashMap2 = null;
                    // The six object-valued categories need a JSON object and are skipped
                    // otherwise; a category that parses to an empty map is still stored.
                    if (s.equals("color")) {
                        if (!(jsonObject.get("color") instanceof JSONObject)) {
                            continue;
                        }
                        hashMap2 = parseColorConstants((JSONObject)jsonObject.get("color"));
                        if (hashMap2 == null) {
                            continue;
                        }
                        if (ThemeManager.colorConstants == null) {
                            ThemeManager.colorConstants = new HashMap<String, HashMap<String, JSONObject>>();
                        }
                        hashMap = ThemeManager.colorConstants;
                    }
                    else if (s.equals("background")) {
                        if (!(jsonObject.get("background") instanceof JSONObject)) {
                            continue;
                        }
                        hashMap2 = parseConstantsMap((JSONObject)jsonObject.get("background"));
                        if (hashMap2 == null) {
                            continue;
                        }
                        if (ThemeManager.backgroundConstants == null) {
                            ThemeManager.backgroundConstants = new HashMap<String, HashMap<String, JSONObject>>();
                        }
                        hashMap = ThemeManager.backgroundConstants;
                    }
                    else if (s.equals("font")) {
                        if (!(jsonObject.get("font") instanceof JSONObject)) {
                            continue;
                        }
                        hashMap2 = parseConstantsMap((JSONObject)jsonObject.get("font"));
                        if (hashMap2 == null) {
                            continue;
                        }
                        if (ThemeManager.fontConstants == null) {
                            ThemeManager.fontConstants = new HashMap<String, HashMap<String, JSONObject>>();
                        }
                        hashMap = ThemeManager.fontConstants;
                    }
                    else if (s.equals("border")) {
                        if (!(jsonObject.get("border") instanceof JSONObject)) {
                            continue;
                        }
                        hashMap2 = parseConstantsMap((JSONObject)jsonObject.get("border"));
                        if (hashMap2 == null) {
                            continue;
                        }
                        if (ThemeManager.borderConstants == null) {
                            ThemeManager.borderConstants = new HashMap<String, HashMap<String, JSONObject>>();
                        }
                        hashMap = ThemeManager.borderConstants;
                    }
                    else if (s.equals("text_shadow")) {
                        if (!(jsonObject.get("text_shadow") instanceof JSONObject)) {
                            continue;
                        }
                        hashMap2 = parseConstantsMap((JSONObject)jsonObject.get("text_shadow"));
                        if (hashMap2 == null) {
                            continue;
                        }
                        if (ThemeManager.textShadowConstants == null) {
                            ThemeManager.textShadowConstants = new HashMap<String, HashMap<String, JSONObject>>();
                        }
                        hashMap = ThemeManager.textShadowConstants;
                    }
                    else if (s.equals("shadow")) {
                        if (!(jsonObject.get("shadow") instanceof JSONObject)) {
                            continue;
                        }
                        hashMap2 = parseConstantsMap((JSONObject)jsonObject.get("shadow"));
                        if (hashMap2 == null) {
                            continue;
                        }
                        if (ThemeManager.shadowConstants == null) {
                            ThemeManager.shadowConstants = new HashMap<String, HashMap<String, JSONObject>>();
                        }
                        hashMap = ThemeManager.shadowConstants;
                    }
                    else if (s.equals("fontStyle")) {
                        hashMap2 = new HashMap<String, JSONObject>();
                        addToConstantMap(jsonObject.get("fontStyle"), hashMap2);
                        if (ThemeManager.fontStyleConstants == null) {
                            ThemeManager.fontStyleConstants = new HashMap<String, HashMap<String, Object>>();
                        }
                        hashMap = ThemeManager.fontStyleConstants;
                    }
                    else if (s.equals("fontFamily")) {
                        hashMap2 = new HashMap<String, JSONObject>();
                        addToConstantMap(jsonObject.get("fontFamily"), hashMap2);
                        if (ThemeManager.fontFamilyConstants == null) {
                            ThemeManager.fontFamilyConstants = new HashMap<String, HashMap<String, Object>>();
                        }
                        hashMap = ThemeManager.fontFamilyConstants;
                    }
                    else if (s.equals("fontWeight")) {
                        hashMap2 = new HashMap<String, JSONObject>();
                        addToConstantMap(jsonObject.get("fontWeight"), hashMap2);
                        if (ThemeManager.fontWeightConstants == null) {
                            ThemeManager.fontWeightConstants = new HashMap<String, HashMap<String, Object>>();
                        }
                        hashMap = ThemeManager.fontWeightConstants;
                    }
                    else {
                        if (!s.equals("fontSize")) {
                            continue;
                        }
                        hashMap2 = new HashMap<String, JSONObject>();
                        addToConstantMap(jsonObject.get("fontSize"), hashMap2);
                        if (ThemeManager.fontSizeConstants == null) {
                            ThemeManager.fontSizeConstants = new HashMap<String, HashMap<String, Object>>();
                        }
                        hashMap = ThemeManager.fontSizeConstants;
                    }
                    // The raw HashMap lets the Object-valued font maps and the JSONObject-valued
                    // maps share this one put.
                    hashMap.put(key, hashMap2);
                }
            }
            catch (Exception ex) {
                KonyApplication.getKonyLoggerInstance().log(2, "Themes", "Exception in parseThemeConstants, message : " + ex.toString());
            }
        }
    }
    
    /**
     * Normalizes color constants so that every stored value is a JSONObject. Object values are
     * kept as they are, strings are wrapped, and numbers, arrays and other values are dropped.
     */
    private static HashMap<String, JSONObject> parseColorConstants(final JSONObject jsonObject) {
        final HashMap<String, JSONObject> hashMap = new HashMap<String, JSONObject>();
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String s = keys.next();
            if (!(s instanceof String)) {
                continue;
            }
            try {
                final Object value = jsonObject.get(s);
                if (value instanceof JSONObject) {
                    hashMap.put(s, (JSONObject)value);
                }
                else {
                    if (!(value instanceof String)) {
                        continue;
                    }
                    // a plain color string becomes a single-color object
                    final JSONObject value2 = new JSONObject();
                    try {
                        value2.put("type", "single");
                        value2.put("color", value.toString());
                        hashMap.put(s, value2);
                    }
                    catch (JSONException ex) {
                        KonyApplication.getKonyLoggerInstance().log(2, "Themes", "converting string color constant to object failed " + ex.toString());
                    }
                }
            }
            catch (JSONException ex2) {
                KonyApplication.getKonyLoggerInstance().log(2, "Themes", "parseColorConstants()" + ex2.toString());
            }
        }
        return hashMap;
    }
    
    /**
     * Keeps only entries whose value is a JSON object; a failing entry is logged and the rest are
     * still processed.
     */
    private static HashMap<String, JSONObject> parseConstantsMap(final JSONObject jsonObject) {
        final HashMap<String, JSONObject> hashMap = new HashMap<String, JSONObject>();
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String s = keys.next();
            if (!(s instanceof String)) {
                continue;
            }
            try {
                final Object value = jsonObject.get(s);
                if (value instanceof JSONObject) {
                    hashMap.put(s, (JSONObject)value);
                }
            }
            catch (JSONException ex) {
                KonyApplication.getKonyLoggerInstance().log(2, "Themes", "parseColorConstants()" + ex.toString());
            }
        }
        return hashMap;
    }
    
    /**
     * Copies every key and its raw value into the target map; values are not type-checked here, so
     * the typed getters below filter by type when reading.
     */
    private static void addToConstantMap(final Object o, final HashMap hashMap) {
        if (o instanceof JSONObject) {
            final JSONObject jsonObject = (JSONObject)o;
            final Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                try {
                    hashMap.put(key, jsonObject.get(key));
                }
                catch (Exception ex) {
                    KonyApplication.getKonyLoggerInstance().log(2, "Themes", "addToConstantHashMap: key = " + key);
                }
            }
        }
    }
    
    /**
     * Looks only in the current theme's color map. Because parseColorConstants stores JSONObjects,
     * a color is normally returned as a JSONObject, while strings and arrays are returned as
     * String arrays.
     */
    public static Object getColorConstant(final String str) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "getColorValueFromConstants() is called ");
        if (str == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "colorConstant is null ");
            return null;
        }
        if (ThemeManager.colorConstants == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "themesColorConstants is null ");
            return null;
        }
        final HashMap<String, JSONObject> hashMap = ThemeManager.colorConstants.get(ThemeManager.currentThemeName);
        if (hashMap != null) {
            final Object value = hashMap.get(str);
            if (value instanceof String) {
                return new String[] { (String)value };
            }
            if (value instanceof JSONObject) {
                return (JSONObject)value;
            }
            if (value instanceof JSONArray) {
                final JSONArray jsonArray = (JSONArray)value;
                final String[] array = new String[jsonArray.length()];
                // An element that fails to read is logged and left null in the array, so the array
                // length still matches the JSON array.
                for (int i = 0; i < array.length; ++i) {
                    try {
                        array[i] = jsonArray.get(i).toString();
                    }
                    catch (JSONException ex) {
                        KonyApplication.getKonyLoggerInstance().log(2, "Themes", Log.getStackTraceString((Throwable)ex));
                    }
                }
                return array;
            }
        }
        return null;
    }
    
    /**
     * Returns the plain color string. For a stored object such as
     * {"type":"single","color":"#112233"} it returns "#112233", and it returns null when the
     * object has no "color" field, when the name is unknown, or when no theme is current.
     */
    public static String getColorValue(final String str) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "getColorValueFromConstants() is called ");
        if (str == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "colorConstant is null ");
            return null;
        }
        if (ThemeManager.colorConstants == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "themesColorConstants is null ");
            return null;
        }
        final HashMap<String, JSONObject> hashMap = ThemeManager.colorConstants.get(ThemeManager.currentThemeName);
        String string = null;
        if (hashMap != null) {
            final Object value = hashMap.get(str);
            if (value instanceof String) {
                string = (String)value;
            }
            else if (value instanceof JSONObject) {
                try {
                    string = ((JSONObject)value).get("color").toString();
                }
                catch (JSONException ex) {
                    KonyApplication.getKonyLoggerInstance().log(2, "Themes", Log.getStackTraceString((Throwable)ex));
                }
            }
        }
        return string;
    }
    
    /**
     * Returns the font family only when the stored value is a String; a number or object stored
     * under that name gives null.
     */
    public static String getFontFamily(final String str) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "getFontFamilyValueFromConstants() is called ");
        if (str == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "fontFamilyConstant  is null ");
            return null;
        }
        if (ThemeManager.fontFamilyConstants == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "themesFontFamilyConstants is null ");
            return null;
        }
        String s = null;
        final HashMap<String, Object> hashMap = ThemeManager.fontFamilyConstants.get(ThemeManager.currentThemeName);
        if (hashMap != null) {
            final Object value = hashMap.get(str);
            if (value instanceof String) {
                s = (String)value;
            }
        }
        return s;
    }
    
    /**
     * Widens any numeric constant to Double, so an integer 14 in the JSON comes back as 14.0;
     * string values give null.
     */
    public static Double getFontSize(final String str) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "getFontFamilyValueFromConstants() is called ");
        if (str == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "fontFamilyConstant  is null ");
            return null;
        }
        if (ThemeManager.fontSizeConstants == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "themesFontSizeConstants is null ");
            return null;
        }
        Double value = null;
        final HashMap<String, Object> hashMap = ThemeManager.fontSizeConstants.get(ThemeManager.currentThemeName);
        if (hashMap != null) {
            final Object value2 = hashMap.get(str);
            if (value2 instanceof Number) {
                value = new Double(((Number)value2).doubleValue());
            }
        }
        return value;
    }
    
    /**
     * Same lookup as getFontFamily, against the font style constants of the current theme.
     */
    public static String getFontStyle(final String str) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "getFontStyleValueFromConstants() is called ");
        if (str == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "fontStyleConstant  is null ");
            return null;
        }
        if (ThemeManager.fontStyleConstants == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "themesFontsStyleConstants is null ");
            return null;
        }
        String s = null;
        final HashMap<String, Object> hashMap = ThemeManager.fontStyleConstants.get(ThemeManager.currentThemeName);
        if (hashMap != null) {
            final Object value = hashMap.get(str);
            if (value instanceof String) {
                s = (String)value;
            }
        }
        return s;
    }
    
    /**
     * Same lookup as getFontFamily, against the font weight constants of the current theme.
     */
    public static String getFontWeight(final String str) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "getFontFamilyValueFromConstants() is called ");
        if (str == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "fontFamilyConstant  is null ");
            return null;
        }
        if (ThemeManager.fontWeightConstants == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "themesFontWeightConstants is null ");
            return null;
        }
        String s = null;
        final HashMap<String, Object> hashMap = ThemeManager.fontWeightConstants.get(ThemeManager.currentThemeName);
        if (hashMap != null) {
            final Object value = hashMap.get(str);
            if (value instanceof String) {
                s = (String)value;
            }
        }
        return s;
    }
    
    /**
     * Expects a script table in the first slot that maps skin names to property tables. Entries
     * whose key is not a string, whose value is not a table or whose skin is unknown are skipped
     * silently.
     */
    public static void setSkinsProperties(final Object[] array) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "setSkinsProperties api is called");
        if (array != null && array[0] instanceof LuaTable) {
            // The flag is cleared first so that only changes made during this call can trigger the
            // view reset below.
            ThemeManager.isUpdatingSkins = false;
            final LuaTable luaTable = (LuaTable)array[0];
            for (final Object next : luaTable.getKeys()) {
                if (!(next instanceof String)) {
                    continue;
                }
                final Object table = luaTable.getTable(next);
                if (!(table instanceof LuaTable)) {
                    continue;
                }
                final Skin skinStyle = getSkinStyle((String)next);
                if (skinStyle == null) {
                    continue;
                }
                applySkinProperties(skinStyle, (LuaTable)table);
            }
            // refresh the current form on the UI thread when any skin changed
            if (ThemeManager.isUpdatingSkins) {
                KonyMain.runOnMainThread(new ResetViewRunnable());
            }
            // Cleared again so a later applySkinProperties call outside this method does not see a
            // stale true.
            ThemeManager.isUpdatingSkins = false;
        }
        else {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "params is null");
        }
    }
    
    /**
     * Posted to the main thread because it rebuilds views; it resets the form found under the
     * current form ID and does nothing if that form is no longer found.
     */
    static final class ResetViewRunnable implements Runnable
    {
        @Override
        public void run() {
            final LuaForm form = LuaForm.findForm(KonyMain.currentformID);
            if (form != null) {
                form.resetView();
            }
        }
    }
    
    /**
     * Looks in the current theme first and falls back to the "default" theme's skin of the same
     * name. For example, a skin defined only in "default" is still found while "dark" is current.
     */
    public static Skin getSkinStyle(final String s) {
        Skin skinStyle = null;
        if (ThemeManager.skinStylesByTheme.get(ThemeManager.currentThemeName) != null) {
            skinStyle = ThemeManager.skinStylesByTheme.get(ThemeManager.currentThemeName).get(s);
        }
        if (skinStyle == null) {
            final HashMap<String, Skin> hashMap = ThemeManager.skinStylesByTheme.get("default");
            if (hashMap != null) {
                skinStyle = hashMap.get(s);
            }
        }
        return skinStyle;
    }
    
    /**
     * Accepts a skin name or a ColorParser that carries its own skin; any other type, including
     * null, gives null.
     */
    public static Skin getSkinStyleFromObject(final Object o) {
        Skin value = null;
        if (o instanceof String) {
            value = getSkinStyle((String)o);
        }
        else if (o instanceof ColorParser) {
            value = ((ColorParser)o).getSkin();
        }
        return value;
    }
    
    /**
     * Processes the five property groups in a fixed order: background, border, fonts, textShadow
     * and shadow. Each group value is either an inline table or a constant name, which is resolved
     * through getThemeValueTable. The font group is read from the key "fonts" but resolved against
     * the "font" constants. A name that resolves to nothing leaves that group untouched.
     */
    public static boolean applySkinProperties(final Skin skin, final LuaTable luaTable) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "setSkinPropertiesOfCurrentTheme() is called");
        if (skin != null && luaTable != null) {
            final Hashtable map = luaTable.map;
            // each property is either an inline table or the name of a theme constant
            final Object value = map.get("background");
            if (value instanceof LuaTable) {
                SkinPropertyApplier.applyBackground((LuaTable)value, skin);
            }
            else if (value instanceof String) {
                final Object backgroundTable = getThemeValueTable(value.toString(), "background");
                if (backgroundTable instanceof LuaTable) {
                    SkinPropertyApplier.applyBackground((LuaTable)backgroundTable, skin);
                }
            }
            final Object value2 = map.get("border");
            if (value2 instanceof LuaTable) {
                SkinPropertyApplier.applyBorder((LuaTable)value2, skin);
            }
            else if (value2 instanceof String) {
                final Object borderTable = getThemeValueTable(value2.toString(), "border");
                if (borderTable instanceof LuaTable) {
                    SkinPropertyApplier.applyBorder((LuaTable)borderTable, skin);
                }
            }
            final Object value3 = map.get("fonts");
            if (value3 instanceof LuaTable) {
                SkinPropertyApplier.applyFont((LuaTable)value3, skin);
            }
            else if (value3 instanceof String) {
                final Object fontTable = getThemeValueTable(value3.toString(), "font");
                if (fontTable instanceof LuaTable) {
                    SkinPropertyApplier.applyFont((LuaTable)fontTable, skin);
                }
            }
            final Object value4 = map.get("textShadow");
            if (value4 instanceof LuaTable) {
                SkinPropertyApplier.applyTextShadow((LuaTable)value4, skin);
            }
            else if (value4 instanceof String) {
                final Object textShadowTable = getThemeValueTable(value4.toString(), "textShadow");
                if (textShadowTable instanceof LuaTable) {
                    SkinPropertyApplier.applyTextShadow((LuaTable)textShadowTable, skin);
                }
            }
            final Object value5 = map.get("shadow");
            if (value5 instanceof LuaTable) {
                SkinPropertyApplier.applyShadow((LuaTable)value5, skin);
            }
            else if (value5 instanceof String) {
                final Object shadowTable = getThemeValueTable(value5.toString(), "shadow");
                if (shadowTable instanceof LuaTable) {
                    SkinPropertyApplier.applyShadow((LuaTable)shadowTable, skin);
                }
            }
            // This method does not set the flag itself; it reports whatever the appliers left in
            // it.
            return ThemeManager.isUpdatingSkins;
        }
        String s;
        if (skin == null) {
            s = "konySkin is null ";
        }
        else {
            s = "skinPropertiesLuaTable is null ";
        }
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", s);
        return false;
    }
    
    /**
     * Unlike getThemeValueTable, the name is used as given, so a leading "$" is not stripped here.
     */
    public static JSONObject getJsonConstant(final String s, final String s2) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "getValueJsonFromConstants() is called " + s2);
        if (s == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "constant key is null ");
            return null;
        }
        final Object findConstant = findConstant(s, s2);
        if (findConstant instanceof JSONObject) {
            return (JSONObject)findConstant;
        }
        return null;
    }
    
    /**
     * Strips one leading "$", so "$brandBg" looks up "brandBg", and converts a JSON object result
     * into a LuaTable. A failed conversion is logged and gives null.
     */
    public static LuaTable getThemeValueTable(final String str, final String s) {
        KonyApplication.getKonyLoggerInstance().log(0, "Themes", "getValueFromThemeConstants() is called " + s);
        if (str == null) {
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "constant key is null ");
            return null;
        }
        final Object findConstant = findConstant(str.startsWith("$") ? str.substring(1) : str, s);
        LuaTable luaTable = null;
        if (findConstant instanceof JSONObject) {
            try {
                luaTable = jsonObjectToTable((JSONObject)findConstant);
            }
            catch (JSONException ex) {
                KonyApplication.getKonyLoggerInstance().log(2, "Themes", Log.getStackTraceString((Throwable)ex));
            }
        }
        else if (findConstant instanceof LuaTable) {
            luaTable = (LuaTable)findConstant;
        }
        return luaTable;
    }
    
    /**
     * Maps the category name to a case index and then picks that category's map for the current
     * theme. An unknown category leaves the index at -1, so only the color fallback is searched.
     * For example, ("primary","border") checks the border constants first and then the color
     * constants.
     */
    private static Object findConstant(final String s, final String s2) {
        HashMap<String, JSONObject> hashMap = null;
        String s3 = s2;
        int n = -1;
        switch (s3) {
            case "border": {
                n = 0;
                break;
            }
            case "background": {
                n = 1;
                break;
            }
            case "shadow": {
                n = 2;
                break;
            }
            case "font": {
                n = 3;
                break;
            }
            case "textShadow": {
                n = 4;
                break;
            }
        }
        switch (n) {
            case 0: {
                if (ThemeManager.borderConstants != null) {
                    hashMap = ThemeManager.borderConstants.get(ThemeManager.currentThemeName);
                    break;
                }
                break;
            }
            case 1: {
                if (ThemeManager.backgroundConstants != null) {
                    hashMap = ThemeManager.backgroundConstants.get(ThemeManager.currentThemeName);
                    break;
                }
                break;
            }
            case 2: {
                if (ThemeManager.shadowConstants != null) {
                    hashMap = ThemeManager.shadowConstants.get(ThemeManager.currentThemeName);
                    break;
                }
                break;
            }
            case 3: {
                if (ThemeManager.fontConstants != null) {
                    hashMap = ThemeManager.fontConstants.get(ThemeManager.currentThemeName);
                    break;
                }
                break;
            }
            case 4: {
                if (ThemeManager.textShadowConstants != null) {
                    hashMap = ThemeManager.textShadowConstants.get(ThemeManager.currentThemeName);
                    break;
                }
                break;
            }
        }
        Object value2 = null;
        if (hashMap != null) {
            value2 = hashMap.get(s);
        }
        // fall back to the color constants of the current theme
        if (value2 == null && ThemeManager.colorConstants != null) {
            final HashMap<String, JSONObject> colors = ThemeManager.colorConstants.get(ThemeManager.currentThemeName);
            if (colors != null) {
                value2 = colors.get(s);
            }
        }
        return value2;
    }
    
    /**
     * The first argument is the theme name and the second the JSON text; null text returns false,
     * so a file that could not be read counts as a failed parse.
     */
    private static boolean parseThemeJson(final String s, final String str) {
        if (str == null) {
            return false;
        }
        try {
            final JSONObject jsonObject = new JSONObject(str);
            // Removing "theme_styles" before the loop keeps the constants object from being parsed
            // as a skin below.
            final Object remove = jsonObject.remove("theme_styles");
            if (remove instanceof JSONObject) {
                parseThemeConstants((JSONObject)remove, s);
            }
            final Iterator<String> keys = jsonObject.keys();
            HashMap<String, Skin> hashMap = null;
            while (keys.hasNext()) {
                final String s2 = keys.next();
                final Object value = jsonObject.get(s2);
                // The "metadata" entry is stored per theme, and every other JSON object value
                // becomes a skin under its key, so a theme whose JSON has no object entries other
                // than "metadata" yields no skin map.
                if (s2.equals("metadata")) {
                    if (ThemeManager.metadata == null) {
                        ThemeManager.metadata = new HashMap<String, Object>(2, 1.0f);
                    }
                    if (value instanceof JSONObject) {
                        ThemeManager.metadata.put(s, jsonObjectToTable((JSONObject)value));
                    }
                    else if (value instanceof JSONArray) {
                        ThemeManager.metadata.put(s, jsonArrayToTable((JSONArray)value));
                    }
                    else {
                        ThemeManager.metadata.put(s, value);
                    }
                }
                else if (value instanceof JSONObject) {
                    if (hashMap == null) {
                        hashMap = new HashMap<String, Skin>(jsonObject.length(), 1.0f);
                    }
                    hashMap.put(s2, parseSkinStyle((JSONObject)value));
                }
            }
            // A skin map is stored only when at least one skin was found. In that case it replaces
            // the theme's earlier map, and otherwise the earlier map is left in place.
            if (hashMap != null) {
                ThemeManager.skinStylesByTheme.put(s, hashMap);
            }
        }
        catch (Exception ex) {
            KonyApplication.getKonyLoggerInstance().log(2, "Themes", "Unable to load theme from JSON String");
            KonyApplication.getKonyLoggerInstance().log(0, "Themes", "" + ex);
            return false;
        }
        return true;
    }
    
    /**
     * Joins the lines without separators, so line breaks in the file are dropped. Any read
     * failure, including a missing preview resource, gives null.
     */
    private static String readThemeFile(final String s) {
        final Context appContext = KonyMain.getAppContext();
        if (appContext == null) {
            return null;
        }
        BufferedReader reader = null;
        StringBuilder sb = null;
        try {
            String str = s;
            // On a tablet running a universal app, themes are read from the "tab/" subfolder, so
            // "dark.theme" becomes "tab/dark.theme".
            if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice) {
                str = "tab/" + s;
            }
            InputStream open = null;
            // App type 0 reads from packaged assets; every other type asks the current activity
            // for a preview resource.
            if (KonyMain.getAppType() == 0) {
                open = appContext.getResources().getAssets().open(str);
            }
            else {
                final KonyMain actContext = KonyMain.getActContext();
                if (actContext != null) {
                    open = actContext.getPreviewResource(str);
                }
                if (open == null) {
                    throw new IOException();
                }
            }
            reader = new BufferedReader(new InputStreamReader(open));
            sb = new StringBuilder();
            while (true) {
                final String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
        }
        catch (IOException ex) {
            KonyApplication.getKonyLoggerInstance().log(2, "Themes", "Exception while reading JSON String from file " + ex);
            sb = null;
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ex3) {
                    KonyApplication.getKonyLoggerInstance().log(2, "Themes", Log.getStackTraceString((Throwable)ex3));
                }
            }
        }
        String string;
        if (sb != null) {
            string = sb.toString();
        }
        else {
            string = null;
        }
        return string;
    }
    
    /**
     * Builds a list-style table in array order, converting nested objects and arrays recursively
     * so the result holds no JSON types.
     */
    private static LuaTable jsonArrayToTable(final JSONArray jsonArray) throws JSONException {
        final int length = jsonArray.length();
        final LuaTable luaTable = new LuaTable(length, 0);
        for (int i = 0; i < length; ++i) {
            Object o = jsonArray.get(i);
            if (o instanceof JSONObject) {
                o = jsonObjectToTable((JSONObject)o);
            }
            else if (o instanceof JSONArray) {
                o = jsonArrayToTable((JSONArray)o);
            }
            luaTable.add(o);
        }
        return luaTable;
    }
    
    /**
     * Builds a keyed table and converts nested values the same way; any value that is neither an
     * object nor an array is stored as it is.
     */
    static LuaTable jsonObjectToTable(final JSONObject jsonObject) throws JSONException {
        final Iterator<String> keys = jsonObject.keys();
        final LuaTable luaTable = new LuaTable(0, jsonObject.length());
        while (keys.hasNext()) {
            final String s = keys.next();
            Object o = jsonObject.get(s);
            if (o instanceof JSONObject) {
                o = jsonObjectToTable((JSONObject)o);
            }
            else if (o instanceof JSONArray) {
                o = jsonArrayToTable((JSONArray)o);
            }
            luaTable.setTable(s, o);
        }
        return luaTable;
    }
    
    /**
     * Every number is widened to Double before it is handed to ColorParser.setSkinProperty, so an
     * int 2 and a double 2.0 arrive as the same type.
     */
    private static Skin parseSkinStyle(final JSONObject jsonObject) throws JSONException {
        final Skin skin = new Skin();
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String s = keys.next();
            final Object value = jsonObject.get(s);
            if (value instanceof Number) {
                ColorParser.setSkinProperty(s, new Double(((Number)value).doubleValue()), skin);
            }
            else {
                ColorParser.setSkinProperty(s, value, skin);
            }
        }
        return skin;
    }
    
    /**
     * A theme whose skins are already parsed is switched to without reading its file again.
     * Otherwise "<name>.theme" is read and parsed, and on failure the previous name is restored. A
     * parse that succeeds but yields no skins still returns true, but hasSkinStyles stays false,
     * so the next call reads the file again.
     */
    public static boolean setCurrentTheme(final String currentThemeName) {
        final boolean loaded = hasSkinStyles(currentThemeName);
        boolean parseThemeJson = true;
        if (loaded) {
            ThemeManager.currentThemeName = currentThemeName;
        }
        else {
            final String currentThemeName2 = ThemeManager.currentThemeName;
            // The name is set before parsing and reverted on failure, so a failed load leaves the
            // previous theme current.
            ThemeManager.currentThemeName = currentThemeName;
            parseThemeJson = parseThemeJson(currentThemeName, readThemeFile(currentThemeName + ".theme"));
            if (!parseThemeJson) {
                ThemeManager.currentThemeName = currentThemeName2;
            }
        }
        return parseThemeJson;
    }
    
    public static String getCurrentThemeName() {
        return ThemeManager.currentThemeName;
    }
    
    /**
     * Failure is only logged, so the current theme name stays as it was, which is null at startup.
     */
    public static void loadDefaultTheme() {
        if (!setCurrentTheme("default")) {
            KonyApplication.getKonyLoggerInstance().log(2, "Themes", "Unable to initialize default theme");
        }
    }
    
    /**
     * Argument order differs from parseThemeJson: the JSON text comes first and the theme name
     * second. The name is recorded as loaded only after a successful parse.
     */
    public static boolean readThemeFileAndParse(final String s, final String s2) {
        if (s2 == null) {
            return false;
        }
        if (s == null || !parseThemeJson(s2, s)) {
            return false;
        }
        if (ThemeManager.loadedThemeNames == null) {
            ThemeManager.loadedThemeNames = Collections.synchronizedSet(new HashSet<String>());
        }
        ThemeManager.loadedThemeNames.add(s2);
        return true;
    }
    
    /**
     * Reads the whole response body into one string without line breaks. On an IOException the
     * reader is closed and the exception is rethrown. A body that fails to parse returns false and
     * the name is not recorded.
     */
    public static boolean loadThemeFromUrl(final String s, final String s2) throws MalformedURLException, IOException {
        final URLConnection openConnection = new URL(s.toString()).openConnection();
        BufferedReader reader = null;
        final StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
            String s3;
            while ((s3 = reader.readLine()) != null) {
                sb.append(s3);
            }
            reader.close();
        }
        catch (IOException ex) {
            if (reader != null) {
                reader.close();
            }
            throw ex;
        }
        if (!parseThemeJson(s2, sb.toString())) {
            return false;
        }
        if (ThemeManager.loadedThemeNames == null) {
            ThemeManager.loadedThemeNames = Collections.synchronizedSet(new HashSet<String>());
        }
        ThemeManager.loadedThemeNames.add(s2);
        return true;
    }
    
    /**
     * Clears the skins, the loaded names and the current theme, then rescans the packaged theme
     * names. The constants and metadata maps are left as they are.
     */
    public static void clearThemes() {
        ThemeManager.skinStylesByTheme.clear();
        ThemeManager.loadedThemeNames = null;
        ThemeManager.currentThemeName = null;
        ThemeManager.themeNames = loadThemeNames();
    }
    
    /**
     * Packaged names come first and loaded names after them, so a name present in both lists
     * appears twice.
     */
    public static Vector<String> getAllThemeNames() {
        final int size = (ThemeManager.themeNames != null) ? ThemeManager.themeNames.size() : 0;
        int size2 = 0;
        if (ThemeManager.loadedThemeNames != null) {
            size2 = ThemeManager.loadedThemeNames.size();
        }
        final Vector<String> list = new Vector<String>(size + size2);
        if (ThemeManager.themeNames != null) {
            list.addAll(ThemeManager.themeNames);
        }
        if (ThemeManager.loadedThemeNames != null) {
            list.addAll(ThemeManager.loadedThemeNames);
        }
        return list;
    }
    
    /**
     * Returns null only when no theme has stored metadata yet. Any value for the current theme
     * that is not a table, including a missing one, is wrapped in a one-element table.
     */
    public static LuaTable getCurrentThemeMetadata() {
        LuaTable value = null;
        if (ThemeManager.metadata != null) {
            final Object value2 = ThemeManager.metadata.get(ThemeManager.currentThemeName);
            if (value2 instanceof LuaTable) {
                value = (LuaTable)value2;
            }
            else {
                final LuaTable luaTable = new LuaTable(1, 0);
                luaTable.add(value2);
                value = luaTable;
            }
        }
        return value;
    }
    
    /**
     * A packaged name counts as loaded even if its file has not been parsed yet.
     */
    public static boolean isThemeLoaded(final String o) {
        return (ThemeManager.themeNames != null && ThemeManager.themeNames.contains(o)) || (ThemeManager.loadedThemeNames != null && ThemeManager.loadedThemeNames.contains(o));
    }
    
    /**
     * Only themes loaded from a string or URL can be removed, and packaged themes return false.
     * The theme's skins and metadata are dropped, but its constants stay and the current theme
     * name is not reset.
     */
    public static boolean removeTheme(final String str) {
        if (str != null && ThemeManager.loadedThemeNames != null && ThemeManager.loadedThemeNames.contains(str)) {
            ThemeManager.loadedThemeNames.remove(str);
            if (ThemeManager.metadata != null) {
                ThemeManager.metadata.remove(str);
            }
            ThemeManager.skinStylesByTheme.remove(str);
            return true;
        }
        return false;
    }
    
    /**
     * True only after a parse of that theme produced at least one skin object.
     */
    public static boolean hasSkinStyles(final String s) {
        return ThemeManager.skinStylesByTheme.get(s) != null;
    }

    static {
        ThemeManager.isUpdatingSkins = false;
        ThemeManager.loadedThemeNames = null;
        // Created before the other fields are set, so getSkinStyle and hasSkinStyles can assume it
        // is non-null. A load factor of 1.0 lets the map fill to its full capacity before it
        // resizes.
        ThemeManager.skinStylesByTheme = new HashMap<String, HashMap<String, Skin>>(2, 1.0f);
        // Runs the file scan at class load, so packaged theme names are known before any theme is
        // set.
        ThemeManager.themeNames = loadThemeNames();
        ThemeManager.currentThemeName = null;
        ThemeManager.metadata = null;
        ThemeManager.colorConstants = null;
        ThemeManager.backgroundConstants = null;
        ThemeManager.fontConstants = null;
        ThemeManager.borderConstants = null;
        ThemeManager.textShadowConstants = null;
        ThemeManager.shadowConstants = null;
        ThemeManager.fontStyleConstants = null;
        ThemeManager.fontFamilyConstants = null;
        ThemeManager.fontWeightConstants = null;
        ThemeManager.fontSizeConstants = null;
    }
}
