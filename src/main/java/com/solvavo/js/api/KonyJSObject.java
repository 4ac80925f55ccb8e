package com.solvavo.js.api;

import com.solvavo.vm.LuaTable;

/**
 * A table that has a JS object on the engine side. The field holds the engine's handle of that
 * object; 0 means none.
 */
public class KonyJSObject extends LuaTable {
    protected long ѕѕ0455045504550455ѕѕ;

    public long getJSObject() {
        return ѕѕ0455045504550455ѕѕ;
    }

    public void setJSObject(long handle) {
        ѕѕ0455045504550455ѕѕ = handle;
    }
}
