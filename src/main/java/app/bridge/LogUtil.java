package app.bridge;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Holds the settings table PhoneLibrary passes on. What the settings steer is not in the code.
 */
public class LogUtil {
    private static LuaTable settings;

    /** The settings table last given, or nil. */
    public static Object getValue() {
        return settings != null ? settings : LuaNil.nil;
    }

    /** args[0] is the settings table. */
    public static void configure(Object[] args) {
        settings = (LuaTable) args[0];
    }

    public static void configureDefaults() {
        settings = null;
    }

    // Nothing is buffered here.
    public static void flush() {
    }
}
