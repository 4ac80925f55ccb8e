package app.bridge;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * The one bridge that its table library hands its calls to. It keeps the error and result
 * callbacks bound last and the tables bound with them until each is closed or the bridge is reset.
 */
public class NativeTableBridge {

    private static NativeTableBridge instance;

    Function errorCallback;
    Function callback;
    final Vector<LuaTable> tables = new Vector<LuaTable>();

    public static synchronized NativeTableBridge getInstance() {
        if (instance == null) {
            instance = new NativeTableBridge();
        }
        return instance;
    }

    public void bind(Function errorCallback, Function callback) {
        this.errorCallback = errorCallback;
        this.callback = callback;
    }

    public void bindWithTable(Function errorCallback, Function callback, LuaTable table) {
        bind(errorCallback, callback);
        tables.add(table);
    }

    // Lists the tables bound now in the given table's list part.
    public void describe(LuaTable table) {
        table.list.addAll(tables);
    }

    public void close(LuaTable table) {
        tables.remove(table);
    }

    public void reset() {
        errorCallback = null;
        callback = null;
        tables.clear();
    }
}
