package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The "Map" widget as LuaForm and KonyMapV2 see it. Its widget code is not part of the program.
 */
public abstract class MapWidget2 extends LuaWidget {
    public static final String screenLevelWidgetKey = "screenLevelWidget";
    // The texts of these keys appear nowhere in the program; each holds its own field name.
    public static final String KEY_SHOW_CALLOUT = "KEY_SHOW_CALLOUT";
    public static final String KEY_ZOOM = "KEY_ZOOM";

    /**
     * A screen-level map decides the form's type, so the form keeps a reference to it.
     */
    public boolean requiresFormTracking() {
        Object value = getTable(screenLevelWidgetKey);
        return value != LuaNil.nil && (Boolean) value;
    }

    /**
     * Releases the map when its form is cleaned up.
     */
    public abstract void release();

    // The map library's calls (MapTypeLibrary), served by the map widget.
    public abstract void setZoom(int zoom, boolean animate);

    public abstract void addPins(LuaTable pins, boolean animate, boolean replace);

    public abstract void addRoute(LuaTable route, boolean animate);

    public abstract void setStyle(String style);

    public abstract void setRegion(LuaTable region);

    public abstract LuaTable getBounds();

    public abstract void clear();

    public abstract void addCircles(LuaTable circles, boolean animate);

    public abstract void setTitle(String title);

    public abstract void addLines(LuaTable lines, boolean animate);

    public abstract void updateText(String text);

    public abstract void applyOptions(LuaTable options);

    public abstract void applyProperties(LuaTable properties);

    public abstract void applySettings(LuaTable settings);

    public abstract void updateData(LuaTable data);

    public abstract void updateItems(LuaTable items);

    public abstract void updateEntries(LuaTable entries);

    public abstract void setEnabled(Boolean enabled, LuaTable config);

    public abstract void setOnClick(Object target, Object callback);

    public abstract void addTiles(LuaTable tiles);

    public abstract void setCluster(LuaTable cluster);
}
