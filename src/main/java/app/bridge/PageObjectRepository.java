package app.bridge;

import com.solvavo.vm.LuaTable;

import java.util.HashMap;

/**
 * The page-object definitions that PageObjectModelLibrary's scripts keep by name: loadPages stores
 * a page table under its name, loadCache reads back what is stored.
 */
public class PageObjectRepository {
    private static final HashMap<String, LuaTable> pages = new HashMap<String, LuaTable>();

    // A given table replaces the pages stored under the name; the stored pages are returned.
    public static Object[] loadPages(String name, LuaTable definitions) {
        synchronized (pages) {
            if (definitions != null) {
                pages.put(name, definitions);
            }
            LuaTable stored = pages.get(name);
            return stored != null ? new Object[]{stored} : null;
        }
    }

    // The pages stored under the name, else the given table.
    public static Object[] loadCache(String name, LuaTable fallback) {
        synchronized (pages) {
            LuaTable stored = pages.get(name);
            if (stored == null) {
                stored = fallback;
            }
            return stored != null ? new Object[]{stored} : null;
        }
    }
}
