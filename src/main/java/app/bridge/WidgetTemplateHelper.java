package app.bridge;

import com.solvavo.vm.LuaTable;

import java.util.Enumeration;

/**
 * Applies the template a row widget still has pending (GestureWidget.templatePending) once the
 * row's data is bound (RecyclerSegWidget).
 */
public class WidgetTemplateHelper {

    /** Sets every entry of the template's table on the widget and clears the pending flag. */
    public static void applyTemplate(GestureWidget widget, Object args) {
        widget.templatePending = false;
        if (args instanceof LuaTable) {
            Enumeration keys = ((LuaTable) args).map.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                widget.setTable(key, ((LuaTable) args).map.get(key));
            }
        }
    }
}
