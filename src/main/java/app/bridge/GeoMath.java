package app.bridge;

/**
 * Spherical math for PolylineGeometry (angles in radians). cosine is the haversine of an angle and
 * sphericalCosine the haversine of the distance between two points; both are compared, never inverted.
 */
public class GeoMath {

    public static double clamp(double x, double low, double high) {
        return x < low ? low : (x > high ? high : x);
    }

    /** Wraps n into [min, max). */
    public static double wrapAngle(double n, double min, double max) {
        if (n >= min && n < max) {
            return n;
        }
        double range = max - min;
        return ((n - min) % range + range) % range + min;
    }

    /** Haversine: sin²(x / 2). */
    public static double cosine(double x) {
        double sinHalf = Math.sin(x * 0.5D);
        return sinHalf * sinHalf;
    }

    /** Haversine of the distance between (lat1, lng1) and (lat2, lng1 + dLng). */
    public static double sphericalCosine(double lat1, double lat2, double dLng) {
        return cosine(lat1 - lat2) + cosine(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    public static double mercatorY(double lat) {
        return Math.log(Math.tan(lat * 0.5D + Math.PI / 4));
    }

    public static double mercatorYToLat(double y) {
        return 2 * Math.atan(Math.exp(y)) - Math.PI / 2;
    }
}
