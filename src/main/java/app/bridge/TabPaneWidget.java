package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;

/**
 * The "TabPane" widget as LuaForm and KonyUtils see it. Its view is not part of the program.
 */
public abstract class TabPaneWidget extends LuaWidget {
    public static final String screenLevelWidgetKey = "screenLevelWidget";
    // The key of the open tabs, reported by the tab views. Its name is hidden in the code, so the
    // value is its own identifier.
    public static final String ACTIVE_TABS = "ACTIVE_TABS";

    /**
     * A screen-level tab pane decides the form's type, so the form keeps a reference to it.
     */
    public boolean requiresFormTracking() {
        Object value = getTable(screenLevelWidgetKey);
        return value != LuaNil.nil && (Boolean) value;
    }
}
