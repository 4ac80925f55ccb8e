package app.bridge;

import static app.bridge.Screens.list;
import static app.bridge.Screens.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ViewGroup;

import com.solvavo.api.ui.KonyMap;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.KonyMapV2Fragment;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Map entry makes the map widget as the VM does: its KonyMapV2 shows on a form in JRHMapp,
 * the VM's call through the entry (its first branch, the zoom) reaches it, and the pins and a
 * circle handed to the widget as the map library hands them are held by the map (Google Maps,
 * with no Play services here, never becomes ready to draw them).
 */
@RunWith(RobolectricTestRunner.class)
public class MapEntryTest {
    private KonyApiLibrary entry;
    private MapWidget2 widget;

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        widget = (MapWidget2) Screens.create(KonyApiLibrary.mapTypeName, table(LuaWidget.її0457їїїї, "map",
                LuaWidget.її0457ї0457ї0457, "100%", LuaWidget.ї04570457ї0457ї0457, "200dp"));
        entry = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.mapTypeName);
    }

    @Test
    public void aMapShowsZoomsAndHoldsPinsAndACircle() {
        ViewGroup root = Screens.show(widget);
        KonyMapV2 map = widget.getMap();
        assertTrue(Screens.holds(root, ((KonyMapV2Fragment) map.mapFragment).mMapView));
        assertTrue(map.getHeight() > 0);

        entry.execute(0, new Object[]{widget, 12.0, true});
        assertEquals(12.0f, map.getZoomLevel(), 0f);

        widget.addPins(list(table("name", "Tokyo", "lat", 35.68, "lon", 139.76, "desc", "Station"),
                table("name", "Osaka", "lat", 34.70, "lon", 135.50)), false, false);
        widget.addCircles(list(table(KonyMap.PROP_SHAPE_ID, "area", KonyMap.PROP_CIRCLE_RADIUS, 500.0,
                KonyMap.PROP_CIRCLE_CENTER_LOCATION, table("name", "Kyoto", "lat", 35.01, "lon", 135.77))), true);
        assertNull(map.getGoogleMap());
        assertEquals(2, map.pinLocations.size());
        assertEquals("Tokyo", map.pinLocations.get(0).name);
        assertEquals("Station", map.pinLocations.get(0).detail);
        assertEquals(34.70f, map.pinLocations.get(1).lat, 0f);
        assertEquals(1, map.circlePins.size());
        assertEquals("Kyoto", map.circlePins.get(0).name);
    }

    @Test
    public void aZoomWithoutItsAnimateFlagIsRefused() {
        try {
            entry.execute(0, new Object[]{widget, 12.0});
            fail();
        } catch (LuaError e) {
            assertEquals(11001, e.getErrorCode());
        }
    }
}
