package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;

/**
 * The "Browser" widget as LuaForm sees it. Its view is not part of the program.
 */
public abstract class BrowserWidget extends LuaWidget {
    public static final String screenLevelWidgetKey = "screenLevelWidget";

    /**
     * A screen-level browser decides the form's type, so the form keeps a reference to it.
     */
    public boolean requiresFormTracking() {
        Object value = getTable(screenLevelWidgetKey);
        return value != LuaNil.nil && (Boolean) value;
    }

    // Called by the browser library (BrowserTypeLibrary), served by the browser widget.
    public abstract void configure(String name, int mode, Boolean enabled);
}
