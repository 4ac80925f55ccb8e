package app.bridge;

import com.google.android.gms.maps.model.LatLng;
import com.solvavo.vm.LuaTable;

import java.util.List;

/**
 * The map functions MapLibrary calls; LocationMapFunctions implements them.
 */
public abstract class MapFunctionBase {
    // Check types of containsLocation. No value appears anywhere in the code: plain distinct numbers.
    public static final int TYPE_POLYLINE = 1;
    public static final int TYPE_POLYGON = 2;
    public static final int TYPE_CIRCLE = 3;

    private static MapFunctionBase instance;

    public static synchronized MapFunctionBase getInstance() {
        if (instance == null) {
            instance = new LocationMapFunctions();
        }
        return instance;
    }

    public abstract boolean containsLocation(Object[] arguments);

    public abstract Double distanceBetween(Object[] arguments);

    // What this call prepares is not in the code (its JS name is hidden); it does nothing.
    public static void prepareArgs(Object[] arguments) {
    }

    /** Decodes the encoded path in arguments[0] (PolylineGeometry.decodePath) into a list of {lat, lon} tables. */
    public static LuaTable mapArgs(Object[] arguments) {
        List<LatLng> path = PolylineGeometry.decodePath((String) arguments[0]);
        LuaTable result = new LuaTable(path.size(), 0);
        for (LatLng point : path) {
            LuaTable location = new LuaTable(0, 2);
            location.setTable("lat", point.latitude);
            location.setTable("lon", point.longitude);
            result.add(location);
        }
        return result;
    }
}
