package app.bridge;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;

/**
 * The JS table object that its library works on: applyTable adds a table's entries,
 * updateTable changes only the entries it already holds, loadTable replaces its content with the
 * table's, reset empties it.
 */
public class LuaTableHandle extends KonyJSObject {

    public void applyTable(LuaTable table) {
        map.putAll(table.map);
        list.addAll(table.list);
    }

    public void updateTable(LuaTable table) {
        for (Object key : table.map.keySet()) {
            if (map.containsKey(key)) {
                map.put(key, table.map.get(key));
            }
        }
    }

    public void loadTable(LuaTable table) {
        reset();
        applyTable(table);
    }

    public void reset() {
        map.clear();
        list.clear();
    }
}
