/*
 * Plain mutable holder for one widget's script tables, view, layout, transform state and flags. It
 * has no logic, so every field starts at Java's default and callers keep the fields consistent.
 */
package app.bridge;

import android.view.View;

import com.solvavo.vm.LuaTable;

public class WidgetState {
    public LuaTable eventTable;
    public LuaTable styleTable;
    public LuaTable gestureTable;
    public LuaTable skinTable;
    public boolean hasAutoSize;
    public int zIndex;
    public View backingView;
    public boolean isTouchEnabled;
    public int tabIndex;
    public Object userData;
    public boolean isDirty;
    public LayoutHolder layoutHolder;
    public LoggerInstance2 transformState;
    public boolean isHidden;
    public boolean focusable;
    public boolean isPressed;
    public boolean isSelected;
    public int sectionIndex;
}
