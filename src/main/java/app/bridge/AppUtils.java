package app.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's localized texts: one table of key and text per locale, the current locale and the
 * default locale that a missing text falls back to. Locales are named like "en_US".
 */
public class AppUtils {

    // Whether the current locale is written right to left.
    public static boolean isLayoutDirectionRtl;

    private static AppUtils instance;

    private final HashMap<String, LuaTable> resources = new HashMap<String, LuaTable>();
    private String currentLocale;
    private String defaultLocale;

    private AppUtils(Context context) {
        currentLocale = context.getResources().getConfiguration().getLocales().get(0).toString();
        defaultLocale = currentLocale;
        isLayoutDirectionRtl = TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().getLocales().get(0)) == View.LAYOUT_DIRECTION_RTL;
    }

    public static synchronized AppUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AppUtils(context);
        }
        return instance;
    }

    // The text of key args[0] in the current locale, else in the default locale; null if neither
    // has it.
    public Object getLocaleValue(Object[] args) {
        Object key = args[0];
        for (String locale : new String[] {currentLocale, defaultLocale}) {
            LuaTable table = resources.get(locale);
            Object text = table != null ? table.map.get(key) : null;
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    public String getDefaultLocaleValue() {
        return defaultLocale;
    }

    // Whether the device supports the locale named by args[0].
    public boolean checkLocale(Object[] args) {
        return getAvailableLocales().contains(toLocale(localeName(args)));
    }

    // How many locales have texts.
    public int countLocales(Object[] args) {
        return resources.size();
    }

    public void setLocale(Object[] args) {
        currentLocale = localeName(args);
        isLayoutDirectionRtl = TextUtils.getLayoutDirectionFromLocale(toLocale(currentLocale)) == View.LAYOUT_DIRECTION_RTL;
    }

    public void setDefaultLocale(Object[] args) {
        defaultLocale = localeName(args);
    }

    // The arguments are a table of key and text and the locale name, in either order; the table
    // replaces the locale's texts.
    public void loadResources(Object[] args) {
        resources.put(localeName(args), texts(args));
    }

    // Adds the table's texts to the locale's, replacing texts with the same key.
    public void updateResources(Object[] args) {
        String locale = localeName(args);
        LuaTable table = resources.get(locale);
        if (table == null) {
            resources.put(locale, texts(args));
            return;
        }
        for (Object entry : texts(args).map.entrySet()) {
            Map.Entry text = (Map.Entry) entry;
            table.setTable(text.getKey(), text.getValue());
        }
    }

    public void removeResources(Object[] args) {
        resources.remove(localeName(args));
    }

    public boolean hasResources(Object[] args) {
        return resources.containsKey(localeName(args));
    }

    public void clearResources(Object[] args) {
        resources.clear();
    }

    // The current locale's name, e.g. "en_US".
    public String getLocaleName() {
        return currentLocale;
    }

    public Locale getCurrentLocale() {
        return toLocale(currentLocale);
    }

    public ArrayList<Locale> getAvailableLocales() {
        return new ArrayList<Locale>(Arrays.asList(Locale.getAvailableLocales()));
    }

    private static String localeName(Object[] args) {
        for (Object arg : args) {
            if (arg instanceof String) {
                return (String) arg;
            }
        }
        return null;
    }

    private static LuaTable texts(Object[] args) {
        for (Object arg : args) {
            if (arg instanceof LuaTable) {
                return (LuaTable) arg;
            }
        }
        return new LuaTable();
    }

    private static Locale toLocale(String name) {
        return name != null ? Locale.forLanguageTag(name.replace('_', '-')) : Locale.getDefault();
    }
}
