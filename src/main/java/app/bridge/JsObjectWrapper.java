package app.bridge;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * The JS object that its library makes: it keeps its constructor arguments in its list part and
 * its options as its own entries; invoke gives the entry named by the second argument, calling it
 * with the remaining arguments when it is a function.
 */
public class JsObjectWrapper extends KonyJSObject {

    public JsObjectWrapper(Object[] params) {
        if (params != null) {
            list.addAll(Arrays.asList(params));
        }
    }

    // params[0] is this object and params[3] the options table (the library checks it).
    public void configure(Object[] params) {
        applyOptions(((LuaTable) params[3]).map);
    }

    public Object invoke(Object[] params) {
        Object entry = params.length > 1 ? getTable(params[1]) : null;
        if (!(entry instanceof Function)) {
            return entry;
        }
        try {
            Object[] results = ((Function) entry).execute(Arrays.copyOfRange(params, 2, params.length));
            return results != null && results.length > 0 ? results[0] : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void applyOptions(Hashtable options) {
        map.putAll(options);
    }
}
