/*
 * The contract for building a LuaTable from a view, its GestureWidget and the dontCrit flag.
 */
package app.bridge;

import android.view.View;

import com.solvavo.vm.LuaTable;

public interface ViewTableFactory {
    public LuaTable buildTable(View view, GestureWidget widget, boolean dontCrit);

}
