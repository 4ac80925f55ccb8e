package app.bridge;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Argument checks and unwrapping for PhoneLibrary.
 */
public class ArgHelper {

    /** The first argument, with nil as null. */
    public static Object unwrapArg(Object[] args) {
        Object first = unwrapFirst(args);
        return first == LuaNil.nil ? null : first;
    }

    /** The first argument as given; null when there is none. */
    public static Object unwrapFirst(Object[] args) {
        return args != null && args.length > 0 ? args[0] : null;
    }

    public static void checkArgs(Object[] args) {
        if (args == null || args.length == 0) {
            throw new LuaError(100, "Error", "Invalid number of arguments");
        }
    }

    public static void checkTable(Object[] args) {
        checkArgs(args);
        if (!(args[0] instanceof LuaTable)) {
            throw new LuaError(101, "Error", "Invalid argument type");
        }
    }
}
