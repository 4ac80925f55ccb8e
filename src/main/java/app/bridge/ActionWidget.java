package app.bridge;

import com.solvavo.api.ui.LuaWidget;

/**
 * The widget RawBytesLibrary takes before the content; KonyVideoCamera reads its focus-mode key.
 */
public abstract class ActionWidget extends LuaWidget {
    // Key of the focus-mode table entry. Its text appears nowhere in the code: the field's own name.
    public static final String FOCUS_MODE_KEY = "FOCUS_MODE_KEY";
}
