/*
 * Contract for a row data store that adds, inserts, replaces and removes items given as arrays or
 * Lua tables, reads row, cell and snapshot tables, and takes segments and headers as GestureWidget
 * vectors.
 */
package app.bridge;

import com.solvavo.vm.LuaTable;

import java.util.Vector;

public interface RowDataStore {
    /**
     * Key string shared by implementers; as an interface field it is implicitly public static
     * final.
     */
    String AUTOGROW_MODE = "autogrowMode";

    void addItem(Object item);

    void addRows(Object[] items);

    void appendAll(Object[] items);

    int countItems(Object[] table);

    LuaTable getCellTable(int index, int sub);

    LuaTable getRowTable();

    LuaTable getSnapshot();

    LuaTable getTable2();

    void insertAt(LuaTable table, int index, Object item);

    void insertRow(LuaTable table, int index);

    LuaTable mergeTables(LuaTable table1, LuaTable table2);

    void putRow(LuaTable table, int index, Object rows);

    void removeAll(Object[] items);

    void removeAt2(int index);

    void removeFrom(LuaTable table, int index);

    void replaceItem(Object oldItem, Object newItem);

    void setCellAt(int row, int col, Object widget);

    void setEntry(LuaTable table, Object segment);

    void setHeaders(Vector<GestureWidget> segments);

    void setItemAt(int index, Object item);

    void setSegments(Vector<GestureWidget> segments);

    void setTable2(LuaTable lua, Object data);

    void updateCell(LuaTable table, int data, int property, Object value);

    void updateRange(LuaTable table, int start, int end, Object value);

    /**
     * Takes no table argument, so it acts on the store's own rows rather than a passed table.
     */
    void clearRows();
}
