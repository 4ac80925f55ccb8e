package app.bridge;

import com.google.android.gms.maps.model.LatLng;

/** Great-circle distances on the Earth's mean radius. */
public class GeoDistance {
    private static final double EARTH_RADIUS = 6371009.0D;

    /** Metres between the two points. */
    public static double distanceBetween(LatLng from, LatLng to) {
        double h = GeoMath.sphericalCosine(Math.toRadians(from.latitude), Math.toRadians(to.latitude),
                Math.toRadians(from.longitude - to.longitude));
        return 2 * Math.asin(Math.sqrt(h)) * EARTH_RADIUS;
    }
}
