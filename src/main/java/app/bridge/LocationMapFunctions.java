/*
 * Implements the Lua map geometry calls. containsLocation tests a point against a polyline, a
 * polygon or a circle, and distanceBetween measures two points. Both read coordinates from
 * LuaTables with "lat" and "lon" keys, which parseLatLng turns into LatLng. Shape vertices come
 * from the "locations" list, which parseLatLngList converts.
 */
package app.bridge;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

public class LocationMapFunctions extends MapFunctionBase {

    /**
     * Returns null if data is null, if either key is nil, or if a converted value is null.
     * Converted values are cast to Double. For example, {lat=12.5, lon=77.1} becomes LatLng(12.5,
     * 77.1).
     */
    public static LatLng parseLatLng(LuaTable data) {
        if (data != null) {
            Object lat = data.getTable("lat");
            Object lon = data.getTable("lon");
            if (lat == LuaNil.nil || lon == LuaNil.nil) {
                return null;
            }
            Double latVal = (Double) CommonUtil.ЊЊ040AЊЊ040A040A040A(lat, 1);
            Double lonVal = (Double) CommonUtil.ЊЊ040AЊЊ040A040A040A(lon, 1);
            if (latVal != null && lonVal != null) {
                return new LatLng(latVal.doubleValue(), lonVal.doubleValue());
            }
        }
        return null;
    }

    public static List<LatLng> parseLatLngList(LuaTable arr) {
        if (arr == null) {
            return null;
        }
        List<LatLng> list = new ArrayList<>();
        // Only the array part of the table is read, and nil entries are skipped. Each remaining
        // item must be a LuaTable. An item that parseLatLng cannot read is added as null rather
        // than skipped.
        for (Object item : arr.list) {
            if (item != LuaNil.nil) {
                list.add(parseLatLng((LuaTable) item));
            }
        }
        return list;
    }

    @Override // app.bridge.MapFunctionBase
    public boolean containsLocation(Object[] arguments) {
        // Expects a shape type number, a position table, and an options table that holds
        // "locations" and may hold "tolerance" or "radius".
        if (arguments.length < 3) {
            throw new LuaError(100, "Error", "Invalid Number of arguments to kony.map.containsLocation()");
        }
        // -1 marks an unreadable type, which makes the check below throw.
        int inputCheckType = -1;
        Object value = CommonUtil.ЊЊ040AЊЊ040A040A040A(arguments[0], 1);
        if (value != null) {
            inputCheckType = ((Double) value).intValue();
        }
        Object value2 = arguments[1];
        LuaTable inputPosition = value2 instanceof LuaTable ? (LuaTable) value2 : null;
        Object value3 = arguments[2];
        LuaTable inputHash = value3 instanceof LuaTable ? (LuaTable) value3 : null;
        if (inputCheckType == -1 || inputPosition == null || inputHash == null) {
            throw new LuaError(100, "Error", "Invalid Type of arguments to kony.map.containsLocation()");
        }
        LatLng position = parseLatLng(inputPosition);
        List<LatLng> points = parseLatLngList((LuaTable) inputHash.getTable("locations"));
        boolean validated = false;
        // A missing position or an empty shape returns false instead of throwing.
        if (position == null || points == null || points.size() == 0) {
            return false;
        }
        Double hashTolerance = null;
        Object tolerance = CommonUtil.ЊЊ040AЊЊ040A040A040A(inputHash.getTable("tolerance"), 1);
        if (tolerance != null) {
            hashTolerance = (Double) tolerance;
        }
        // For a polyline, a tolerance switches from the exact on-path test to a within-distance
        // test.
        if (inputCheckType == TYPE_POLYLINE) {
            if (hashTolerance != null) {
                validated = PolylineGeometry.isWithinDistance(position, points, false, hashTolerance.doubleValue());
            } else {
                validated = PolylineGeometry.isOnPath(position, points, false);
            }
        } else if (inputCheckType == TYPE_POLYGON) {
            boolean passed = PolylineGeometry.containsLocation(position, points, false);
            // A point outside the polygon can still count if it lies on an edge, or within the
            // tolerance of one, using the geodesic variants.
            if (!passed) {
                // not inside the polygon, so fall back to checking its edges
                if (hashTolerance != null) {
                    validated = PolylineGeometry.isWithinDistanceGeodesic(position, points, false, hashTolerance.doubleValue());
                } else {
                    validated = PolylineGeometry.isOnGeodesicPath(position, points, false);
                }
            } else {
                validated = passed;
            }
        } else if (inputCheckType == TYPE_CIRCLE) {
            // The first location is the circle centre, and the radius is compared with the
            // distance in metres. For example, centre (0,0) and point (0,0.001) are about 111 m
            // apart: a radius of 100 gives false and 120 gives true.
            Object radius = CommonUtil.ЊЊ040AЊЊ040A040A040A(inputHash.getTable("radius"), 1);
            if (radius != null) {
                float dmin = ((Double) radius).floatValue();
                float[] results = new float[1];
                Location.distanceBetween(position.latitude, position.longitude, points.get(0).latitude, points.get(0).longitude, results);
                if (results[0] <= dmin) {
                    return true;
                }
                return false;
            }
        }
        // Reached for a circle without a radius or for an unknown type; in both cases validated is
        // still false.
        return validated;
    }

    @Override // app.bridge.MapFunctionBase
    public Double distanceBetween(Object[] arguments) {
        // Wrong count or wrong table types raise one error message. Tables whose coordinates
        // cannot be read raise a different one.
        if (arguments.length > 1 && arguments[0] instanceof LuaTable && arguments[1] instanceof LuaTable) {
            LatLng position1 = parseLatLng((LuaTable) arguments[0]);
            LatLng position2 = parseLatLng((LuaTable) arguments[1]);
            if (position1 == null || position2 == null) {
                throw new LuaError(100, "Error", "Invalid Type of arguments to kony.map.distanceBetween()");
            }
            float[] results = new float[1];
            Location.distanceBetween(position1.latitude, position1.longitude, position2.latitude, position2.longitude, results);
            // The float result in metres is widened to Double.
            return Double.valueOf(results[0]);
        }
        throw new LuaError(100, "Error", "Invalid Number or Type of arguments to kony.map.distanceBetween()");
    }
}
