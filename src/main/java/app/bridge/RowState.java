package app.bridge;

import android.view.View;

import com.solvavo.vm.LuaTable;

/**
 * A plain mutable holder in which flags start false and references start null until they are set.
 */
public class RowState {
    public GestureWidget segment;
    public boolean enabled;
    public boolean checked;
    public boolean focused;
    /**
     * Defaults to false here, unlike RowSegment.DEFAULT_VISIBLE, which is true.
     */
    public boolean visible;
    public boolean active;
    public boolean pressed;
    public int height;
    public Object payload;
    public int index;
    public LuaTable rows;
    public LuaTable headers;
    public LuaTable footers;
    public LuaTable cells;
    public View view;
    public RowWidget widget;
    /** Set on a row whose view is built from its template widget. */
    public boolean usesTemplate;
    /** Set on the pull-to-refresh header row. */
    public boolean rowTypeId;
    /** Set on the push-to-refresh footer row. */
    public boolean isFooterRow;
};
