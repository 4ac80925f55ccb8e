package app.bridge;

import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * The row a widget of a segment template is bound in: the row's view, the key of the widget's
 * data in the row data, the row widget, and the table the bound values are collected in, which
 * is stored back under the key.
 */
public class ParentContainer {
    public final View rowView;
    public final Object rowKey;
    public GestureWidget gestureWidget;
    public final LuaTable rowTable = new LuaTable();

    public ParentContainer(View rowView, Object rowKey) {
        this.rowView = rowView;
        this.rowKey = rowKey;
    }

    /**
     * Takes the entries of a bound table value into rowTable.
     */
    public void bindRowValue(LuaWidget widget, Object value) {
        if (value instanceof LuaTable) {
            rowTable.map.putAll(((LuaTable) value).map);
        }
    }
}
