package app.bridge;

import java.util.Hashtable;

/**
 * The defaults tables the widgets hand to LuaWidget: one for the plain container, one for the
 * scrolling one and one for the other widgets, all empty.
 */
public class WidgetTypeIds {
    private static final Hashtable FLEX = new Hashtable();
    private static final Hashtable SCROLLABLE_FLEX = new Hashtable();
    private static final Hashtable DEFAULTS = new Hashtable();

    public static Hashtable defaults() {
        return DEFAULTS;
    }

    public static Hashtable flexType() {
        return FLEX;
    }

    public static Hashtable scrollableFlexType() {
        return SCROLLABLE_FLEX;
    }
}
