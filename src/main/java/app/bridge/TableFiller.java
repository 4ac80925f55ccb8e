/*
 * Contract for code that fills a LuaTable from a HashMap.
 */
package app.bridge;

import com.solvavo.vm.LuaTable;

import java.util.HashMap;

public interface TableFiller {
    void populate(HashMap hashMap, LuaTable luaTable);
}
