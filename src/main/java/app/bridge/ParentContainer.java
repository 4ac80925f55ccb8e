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
     * A container bound in this row takes new children: the row's view is laid out again.
     */
    public void ѣ0463046304630463ѣ04630463(FlexContainer container) {
        if (rowView != null) {
            rowView.post(rowView::requestLayout);
        }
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
