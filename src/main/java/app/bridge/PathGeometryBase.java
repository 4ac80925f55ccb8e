/*
 * Tests geometry on the sphere for polyline code. segmentWithinDistance decides whether a point
 * lies near a great-circle segment. rayCrossesEdge lets point-in-polygon code count crossings by
 * casting a ray south from a point. appendEncodedValue writes one signed number in the printable
 * polyline text form. The distance test works on haversines (h = (1 - cos d) / 2) throughout, so
 * the tolerance it is given must be a haversine rather than an angle.
 */
package app.bridge;

import static app.bridge.GeoMath.cosine;
import static app.bridge.GeoMath.sphericalCosine;

/**
 * The segment tests and the polyline number encoding PolylineGeometry builds on (angles in radians,
 * distances as haversines).
 */
public class PathGeometryBase {

    /** Whether point 3 lies within the haversine tolerance of the great-circle segment 1-2. */
    protected static boolean segmentWithinDistance(double lat1, double lng1, double lat2, double lng2, double lat3, double lng3,
                                                   double tolerance) {
        // Near either endpoint the point is within tolerance wherever the segment runs, so these
        // two checks return early before any bearing math.
        double h13 = sphericalCosine(lat1, lat3, lng1 - lng3);
        if (h13 <= tolerance) {
            return true;
        }
        double h23 = sphericalCosine(lat2, lat3, lng2 - lng3);
        if (h23 <= tolerance) {
            return true;
        }
        double sinBearing = sinDeltaBearing(lat1, lng1, lat2, lng2, lat3, lng3);
        // sin d is recovered from h = hav d, since sin²d = 4h(1 - h); for example h = 0.5 (a
        // quarter circle) gives 2·sqrt(0.25) = 1.
        double sinDist13 = 2 * Math.sqrt(h13 * (1 - h13));
        // sin(d13) times the sine of the bearing difference is the sine of the cross-track
        // distance from point 3 to the whole great circle through points 1 and 2.
        double s = sinDist13 * sinBearing;
        double s2 = s * s;
        // This is the haversine of the cross-track angle taken from its sine: (1 - sqrt(1 - s²)) /
        // 2 is rewritten as s² / (2(1 + sqrt(1 - s²))) so it stays accurate for small s. For
        // example, s = 1 gives 0.5.
        double hCrossTrack = s2 / (1 + Math.sqrt(1 - s2)) * 0.5D;
        if (hCrossTrack > tolerance) {
            return false;
        }
        double h12 = sphericalCosine(lat1, lat2, lng1 - lng2);
        // By the spherical right-triangle rule cos c = cos a · cos b, written in haversines as h12
        // + hXT(1 - 2·h12), no point whose foot lies on the segment can be farther than this from
        // either endpoint. A larger h13 or h23 therefore puts the foot outside the segment.
        double term = h12 + hCrossTrack * (1 - 2 * h12);
        if (h13 > term || h23 > term) {
            return false;
        }
        // Segments with h12 under 0.74 are accepted at this point; longer ones get the extra check
        // below.
        if (h12 < 0.74D) {
            return true;
        }
        double cosCrossTrack = 1 - 2 * hCrossTrack;
        // x and y invert the same right-triangle rule to give the haversines of the along-track
        // distances from point 1 and from point 2 to the foot of the perpendicular.
        double x = (h13 - hCrossTrack) / cosCrossTrack;
        double y = (h23 - hCrossTrack) / cosCrossTrack;
        double a = Math.sqrt(x * (1 - x));
        double b = Math.sqrt(y * (1 - y));
        // With a = sin(A)/2 and 1 - 2y = cos(B), the expression equals sin(A + B). It is positive
        // only when the two along-track distances sum to less than half a circle.
        return 2 * (a + b - 2 * (a * y + b * x)) > 0;
    }

    /**
     * Returns the sine of the angle between the bearing from point 1 to point 3 and the bearing
     * from point 1 to point 2.
     */
    private static double sinDeltaBearing(double lat1, double lng1, double lat2, double lng2, double lat3, double lng3) {
        double sinLat1 = Math.sin(lat1);
        double cosLat2 = Math.cos(lat2);
        double cosLat3 = Math.cos(lat3);
        double lng31 = lng3 - lng1;
        double lng21 = lng2 - lng1;
        double a = Math.sin(lng31) * cosLat3;
        double c = Math.sin(lng21) * cosLat2;
        // (a, b) and (c, d) are the unnormalised east and north components of the two bearings.
        // Their cross product divided by the product of their lengths is the sine of the angle
        // between them.
        double b = Math.sin(lat3 - lat1) + 2 * sinLat1 * cosLat3 * cosine(lng31);
        double d = Math.sin(lat2 - lat1) + 2 * sinLat1 * cosLat2 * cosine(lng21);
        double denom = (a * a + b * b) * (c * c + d * d);
        // If either bearing vector has zero length (point 3 or point 2 sitting on point 1), 1 is
        // returned instead of dividing by zero.
        return denom <= 0 ? 1 : (a * d - b * c) / Math.sqrt(denom);
    }

    /**
     * Whether the ray going south from point 3 crosses the edge from point 1 to point 2; lng2 and
     * lng3 are relative to lng1.
     */
    protected static boolean rayCrossesEdge(double lat1, double lat2, double lng2, double lat3, double lng3, boolean geodesic) {
        // Only an edge whose relative longitude span contains lng3 can be crossed. For lng2 = 0.5
        // this needs 0 <= lng3 < 0.5; for lng2 < 0 it needs lng2 <= lng3 < 0.
        if ((lng3 >= 0 && lng3 >= lng2) || (lng3 < 0 && lng3 < lng2)) {
            return false;
        }
        // An endpoint on a pole, a query point at or beyond the south pole, or lng2 at -π is
        // counted as no crossing.
        if (lat3 <= -Math.PI / 2 || lat1 <= -Math.PI / 2 || lat2 <= -Math.PI / 2 || lat1 >= Math.PI / 2 || lat2 >= Math.PI / 2
                || lng2 <= -Math.PI) {
            return false;
        }
        // This is the straight-line latitude of the edge at lng3. For lat1 = 0, lat2 = 0.2, lng2 =
        // 0.4 and lng3 = 0.1 it is (0·0.3 + 0.2·0.1) / 0.4 = 0.05.
        double linearLat = (lat1 * (lng2 - lng3) + lat2 * lng3) / lng2;
        // With both endpoints in the northern hemisphere the edge curve lies at or above the
        // chord, so a point below the chord is also below the edge; the southern-hemisphere test
        // that follows mirrors this.
        if (lat1 >= 0 && lat2 >= 0 && lat3 < linearLat) {
            return false;
        }
        if (lat1 <= 0 && lat2 <= 0 && lat3 >= linearLat) {
            return true;
        }
        // A point on the north pole is above every edge that got past the checks above.
        if (lat3 >= Math.PI / 2) {
            return true;
        }
        if (geodesic) {
            // For great-circle edges, the tangent of the edge latitude at lng3 is interpolated
            // with sines of the longitude differences. The ray crosses when point 3 is at or above
            // that value.
            return Math.tan(lat3) >= (Math.tan(lat1) * Math.sin(lng2 - lng3) + Math.tan(lat2) * Math.sin(lng3)) / Math.sin(lng2);
        }
        // Otherwise the edge is a straight line in Mercator y, so y is interpolated linearly in
        // longitude.
        return GeoMath.mercatorY(lat3) >= (GeoMath.mercatorY(lat1) * (lng2 - lng3) + GeoMath.mercatorY(lat2) * lng3) / lng2;
    }

    /** Appends one zig-zag encoded value in 5-bit chunks (the reverse of PolylineGeometry.decodePath). */
    protected static void appendEncodedValue(long value, StringBuffer buffer) {
        // The zig-zag mapping keeps the sign in the low bit: 3 becomes 6, and -3 becomes ~(-6) =
        // 5.
        value = value < 0 ? ~(value << 1) : value << 1;
        // The low 5 bits are written first, and 63 is added to every chunk. Each chunk except the
        // last also carries the 0x20 continuation bit. For example, 17 shifts to 34, giving first
        // (0x20|2) + 63 = 97, then 1 + 63 = 64.
        while (value >= 0x20) {
            buffer.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        buffer.append((char) (value + 63));
    }
}
