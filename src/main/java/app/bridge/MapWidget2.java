package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyMap;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The map widget (Map), made by the Map entry: a KonyMapV2, whose Google map fragment is added
 * under the widget's id. The map library's calls go to the KonyMap work they name: the zoom,
 * pins, routes and lines, circles, the style, the bounds and clearing. A location (a pin, a
 * circle's centre, a line's start and end) is a table of lat, lon, name, desc and showCallout, as
 * KonyMap.setAddress makes one; the map holds the pins and lines until its Google map is ready.
 * The calls whose names and arguments don't show their work have empty bodies.
 */
public class MapWidget2 extends LuaWidget {
    public static final String screenLevelWidgetKey = "screenLevelWidget";
    // The texts of these keys appear nowhere in the program; each holds its own field name.
    public static final String KEY_SHOW_CALLOUT = "KEY_SHOW_CALLOUT";
    public static final String KEY_ZOOM = "KEY_ZOOM";
    private KonyMapV2 map;

    public MapWidget2(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    @Override
    public String getType() {
        return "Map";
    }

    @Override
    public View getWidget() {
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        map = new KonyMapV2(KonyMain.getActContext());
        map.setMapWidgetId(getID());
        map.setAsScreenLevel(requiresFormTracking());
        map.applyLayout();
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Ѿ047E047EѾѾѾѾ = map.getViewObject();
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    public KonyMapV2 getMap() {
        return map;
    }

    /**
     * A screen-level map decides the form's type, so the form keeps a reference to it.
     */
    public boolean requiresFormTracking() {
        Object value = getTable(screenLevelWidgetKey);
        return value != LuaNil.nil && (Boolean) value;
    }

    /**
     * Releases the map when its form is cleaned up: its map fragment is removed.
     */
    public void release() {
        if (map != null) {
            map.cleanup();
        }
    }

    private KonyMap.Pin pin(LuaTable location) {
        Object name = location.getTable("name");
        Object desc = location.getTable("desc");
        return map.new Pin(name != LuaNil.nil ? name.toString() : null,
                Float.parseFloat(location.getTable("lat").toString()),
                Float.parseFloat(location.getTable("lon").toString()),
                null, desc != LuaNil.nil ? desc.toString() : null,
                Boolean.TRUE.equals(location.getTable("showCallout")), location.map, false, null);
    }

    // The map library's calls (MapTypeLibrary). The flags passed with the zoom and the pins are
    // not used: nothing shows what they choose.
    public void setZoom(int zoom, boolean flag) {
        map.setZoomLevel(zoom);
    }

    public void addPins(LuaTable pins, boolean flag, boolean otherFlag) {
        for (Object location : pins.list) {
            map.addLocationPin(pin((LuaTable) location));
        }
    }

    // A line's start and end locations are held as polyline pins, and the line is drawn.
    private void addLine(LuaTable line, boolean zoom) {
        Object start = line.getTable(KonyMap.PROP_POLYINE_START_LOCATION);
        if (start instanceof LuaTable) {
            map.addPolylinePin(pin((LuaTable) start));
        }
        Object end = line.getTable(KonyMap.PROP_POLYINE_END_LOCATION);
        if (end instanceof LuaTable) {
            map.addPolylinePin(pin((LuaTable) end));
        }
        map.drawPolyLine(line, zoom);
    }

    public void addRoute(LuaTable route, boolean zoom) {
        addLine(route, zoom);
    }

    public void setStyle(String style) {
        map.loadMapStyle(style, null);
    }

    public void setRegion(LuaTable region) {
    }

    public LuaTable getBounds() {
        return map.getMapBounds();
    }

    public void clear() {
        map.clear();
    }

    // Each circle is drawn, and its centre location is held as a circle pin.
    public void addCircles(LuaTable circles, boolean zoom) {
        for (Object circle : circles.list) {
            Object center = ((LuaTable) circle).getTable(KonyMap.PROP_CIRCLE_CENTER_LOCATION);
            if (center instanceof LuaTable) {
                map.addCirclePin(pin((LuaTable) center));
            }
            map.drawCircle((LuaTable) circle, zoom);
        }
    }

    public void setTitle(String title) {
    }

    public void addLines(LuaTable lines, boolean zoom) {
        for (Object line : lines.list) {
            addLine((LuaTable) line, zoom);
        }
    }

    public void updateText(String text) {
    }

    public void applyOptions(LuaTable options) {
    }

    public void applyProperties(LuaTable properties) {
    }

    public void applySettings(LuaTable settings) {
    }

    public void updateData(LuaTable data) {
    }

    public void updateItems(LuaTable items) {
    }

    public void updateEntries(LuaTable entries) {
    }

    public void setEnabled(Boolean enabled, LuaTable config) {
    }

    public void setOnClick(Object target, Object callback) {
    }

    public void addTiles(LuaTable tiles) {
    }

    public void setCluster(LuaTable cluster) {
    }
}
