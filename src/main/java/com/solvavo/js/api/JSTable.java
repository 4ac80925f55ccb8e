package com.solvavo.js.api;

import com.solvavo.vm.LuaTable;

/**
 * A table handed to JS whose entries a subclass may compute in getTable.
 */
public class JSTable extends LuaTable {
}
