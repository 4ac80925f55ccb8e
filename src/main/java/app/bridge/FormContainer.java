package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * Binds the widgets of a segment row to the row's data; widgets inside a row report their changes
 * back through it.
 */
public interface FormContainer {
    void onRowBind(LuaWidget widget, ParentContainer parent);

    void onItemEvent(LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 eventType, String eventName);

    void onRowBindWithData(LuaWidget widget, ParentContainer parent, LuaTable data);
}
