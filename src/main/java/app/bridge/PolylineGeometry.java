/*
 * Provides static helpers over LatLng lists: conversion to and from a compact character encoding,
 * point-on-path and point-in-polygon tests, point-to-segment distance and Douglas–Peucker
 * simplification. The public proximity methods all go through isWithinDistanceImpl, which differ
 * only in tolerance and in whether the segment closing back from the last vertex is tested.
 * segmentWithinDistance, rayCrossesEdge and appendEncodedValue are inherited. No state is shared;
 * every method works on its arguments, though simplifyPath edits a closed input list in place.
 */
package app.bridge;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PolylineGeometry extends PathGeometryBase {
    private PolylineGeometry() {
    }

    /**
     * Passes closed=false, so the first vertex pairs with itself and no segment links the last
     * vertex back to the first.
     */
    public static boolean isWithinDistance(LatLng point, List<LatLng> path, boolean geodesic, double tolerance) {
        return isWithinDistanceImpl(point, path, false, geodesic, tolerance);
    }

    // Each coordinate is a zig-zag encoded delta stored in 5-bit chunks.
    public static List<LatLng> decodePath(String encodedPath) {
        int length = encodedPath.length();
        List<LatLng> path = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;

        while (index < length) {
            int result = 1;
            int shift = 0;
            int chunk;
            do {
                // Subtracting 64 and starting result at 1 together undo the offset of 63 per
                // character, and a chunk of 31 or more means another character follows. Example:
                // '?' (63) gives chunk -1 and result 0, so the delta is 0.
                chunk = encodedPath.charAt(index++) - 63 - 1;
                result += chunk << shift;
                shift += 5;
            } while (chunk >= 31);
            // Zig-zag step: odd results are negative. Example: '@' gives chunk 0 and result 1,
            // which becomes ~0 = -1.
            lat += (result & 1) != 0 ? ~(result >> 1) : result >> 1;

            result = 1;
            shift = 0;
            do {
                chunk = encodedPath.charAt(index++) - 63 - 1;
                result += chunk << shift;
                shift += 5;
            } while (chunk >= 31);
            lng += (result & 1) != 0 ? ~(result >> 1) : result >> 1;

            // Accumulated deltas are in units of 1e-5 degrees. A string that ends partway through
            // a latitude/longitude pair throws from charAt.
            path.add(new LatLng(lat * 1.0E-5D, lng * 1.0E-5D));
        }

        return path;
    }

    /**
     * Uses the same 0.1 tolerance as isOnPath but with closed=true, so the segment from the last
     * vertex back to the first is also tested.
     */
    public static boolean isOnGeodesicPath(LatLng point, List<LatLng> path, boolean geodesic) {
        return isWithinDistanceGeodesic(point, path, geodesic, 0.1D);
    }

    private static boolean isWithinDistanceImpl(LatLng point, List<LatLng> poly, boolean closed, boolean geodesic, double tolerance) {
        int size = poly.size();
        if (size == 0) {
            return false;
        }
        // Tolerance in metres as an angle on the Earth's mean radius.
        double toleranceAngle = tolerance / 6371009.0D;
        // Example: the 0.1 tolerance used by isOnPath gives about 1.57e-8 radians.
        double toleranceCosine = GeoMath.cosine(toleranceAngle);
        double lat3 = Math.toRadians(point.latitude);
        double lng3 = Math.toRadians(point.longitude);
        // When closed, prev is the last vertex, so the first iteration tests the closing segment.
        // Otherwise prev is the first vertex, and the first segment has zero length.
        LatLng prev = poly.get(closed ? size - 1 : 0);
        double lat1 = Math.toRadians(prev.latitude);
        double lng1 = Math.toRadians(prev.longitude);
        if (geodesic) {
            for (LatLng point2 : poly) {
                double lat2 = Math.toRadians(point2.latitude);
                double lng2 = Math.toRadians(point2.longitude);
                if (segmentWithinDistance(lat1, lng1, lat2, lng2, lat3, lng3, toleranceCosine)) {
                    return true;
                }
                lng1 = lng2;
                lat1 = lat2;
            }
        } else {
            // Latitude band filter: segments whose latitude span lies wholly outside lat3 plus or
            // minus the tolerance angle are skipped.
            double minAcceptable = lat3 - toleranceAngle;
            double maxAcceptable = lat3 + toleranceAngle;
            double y1 = GeoMath.mercatorY(lat1);
            double y3 = GeoMath.mercatorY(lat3);
            double[] candidates = new double[3];
            for (LatLng point2 : poly) {
                double lat2 = Math.toRadians(point2.latitude);
                double y2 = GeoMath.mercatorY(lat2);
                double lng2 = Math.toRadians(point2.longitude);
                if (Math.max(lat1, lat2) >= minAcceptable && Math.min(lat1, lat2) <= maxAcceptable) {
                    // Longitudes are taken relative to lng1 and wrapped to [-π, π]. The point is
                    // also tried shifted by ±2π, so segments that cross the antimeridian are still
                    // matched.
                    double x2 = GeoMath.wrapAngle(lng2 - lng1, -3.141592653589793D, 3.141592653589793D);
                    double x3Base = GeoMath.wrapAngle(lng3 - lng1, -3.141592653589793D, 3.141592653589793D);
                    candidates[0] = x3Base;
                    candidates[1] = x3Base + 6.283185307179586D;
                    candidates[2] = x3Base - 6.283185307179586D;
                    for (int i = 0; i < 3; i++) {
                        double x3 = candidates[i];
                        double dy = y2 - y1;
                        double lengthSquared = x2 * x2 + dy * dy;
                        double t = 0.0D;
                        // A zero-length segment keeps t at 0, which avoids dividing by zero; the
                        // closest point is then its start.
                        if (!(lengthSquared <= 0.0D)) {
                            // t is the projection of the point onto the segment in the Mercator
                            // plane, clamped to the segment ends.
                            t = GeoMath.clamp((x3 * x2 + (y3 - y1) * dy) / lengthSquared, 0.0D, 1.0D);
                        }
                        double xClosest = t * x2;
                        if (GeoMath.sphericalCosine(lat3, GeoMath.mercatorYToLat(y1 + t * dy), x3 - xClosest) < toleranceCosine) {
                            return true;
                        }
                    }
                }
                // The current vertex becomes the start of the next segment, and its Mercator y is
                // reused rather than recomputed.
                lat1 = lat2;
                y1 = y2;
                lng1 = lng2;
            }
        }
        return false;
    }

    public static String encodePath(List<LatLng> path) {
        StringBuffer buffer = new StringBuffer();
        long lastLat = 0L;
        long lastLng = 0L;

        for (LatLng point : path) {
            // Values are rounded to 1e-5 degrees to match decodePath's scale, and each is written
            // as the difference from the previous point; the first point is written relative to
            // zero. Example: 12.345678 becomes 1234568.
            long lat = Math.round(point.latitude * 100000.0D);
            long lng = Math.round(point.longitude * 100000.0D);
            appendEncodedValue(lat - lastLat, buffer);
            appendEncodedValue(lng - lastLng, buffer);
            lastLat = lat;
            lastLng = lng;
        }

        return buffer.toString();
    }

    public static boolean isOnPath(LatLng point, List<LatLng> path, boolean geodesic) {
        return isWithinDistance(point, path, geodesic, 0.1D);
    }

    public static boolean containsLocation(LatLng point, List<LatLng> polygon, boolean geodesic) {
        int size = polygon.size();
        if (size == 0) {
            return false;
        }
        double lat3 = Math.toRadians(point.latitude);
        double lng3 = Math.toRadians(point.longitude);
        // Starting from the last vertex makes the closing edge the first one tested.
        LatLng prev = polygon.get(size - 1);
        double lat1 = Math.toRadians(prev.latitude);
        double lng1 = Math.toRadians(prev.longitude);
        int intersections = 0;

        for (LatLng point2 : polygon) {
            double dLng3 = GeoMath.wrapAngle(lng3 - lng1, -3.141592653589793D, 3.141592653589793D);
            // A point on a vertex counts as inside.
            if (lat3 == lat1 && dLng3 == 0.0D) {
                return true;
            }
            double lat2 = Math.toRadians(point2.latitude);
            double lng2 = Math.toRadians(point2.longitude);
            if (rayCrossesEdge(lat1, lat2, GeoMath.wrapAngle(lng2 - lng1, -3.141592653589793D, 3.141592653589793D), lat3, dLng3, geodesic)) {
                intersections++;
            }
            lat1 = lat2;
            lng1 = lng2;
        }

        // An odd number of crossings means the point is inside.
        return (intersections & 1) != 0;
    }

    public static boolean isClosed(List<LatLng> path) {
        // Compares the first and last vertices with equals; an empty list throws.
        return path.get(0).equals(path.get(path.size() - 1));
    }

    public static boolean isWithinDistanceGeodesic(LatLng point, List<LatLng> path, boolean geodesic, double tolerance) {
        return isWithinDistanceImpl(point, path, true, geodesic, tolerance);
    }

    public static double distanceToSegment(LatLng point, LatLng start, LatLng end) {
        // Equal endpoints would make the denominator in the projection zero, so the distance to
        // that single point is returned instead.
        if (start.equals(end)) {
            return GeoDistance.distanceBetween(end, point);
        }

        double lat3 = Math.toRadians(point.latitude);
        double lng3 = Math.toRadians(point.longitude);
        double lat1 = Math.toRadians(start.latitude);
        double lng1 = Math.toRadians(start.longitude);
        double lat2 = Math.toRadians(end.latitude);
        double lng2 = Math.toRadians(end.longitude);
        double dLat = lat2 - lat1;
        double dLng = lng2 - lng1;
        // The projection treats radian latitude and longitude as plane coordinates. Example: start
        // (0,0), end (0,2) and point (1,1) give t = 0.5.
        double t = ((lat3 - lat1) * dLat + (lng3 - lng1) * dLng) / (dLat * dLat + dLng * dLng);
        // When t is at or beyond either end, the nearest point is that endpoint.
        if (t <= 0.0D) {
            return GeoDistance.distanceBetween(point, start);
        }
        if (t >= 1.0D) {
            return GeoDistance.distanceBetween(point, end);
        }
        return GeoDistance.distanceBetween(new LatLng(point.latitude - start.latitude, point.longitude - start.longitude),
                new LatLng((end.latitude - start.latitude) * t, t * (end.longitude - start.longitude)));
    }

    public static List<LatLng> simplifyPath(List<LatLng> path, double tolerance) {
        int size = path.size();
        if (size < 1) {
            throw new IllegalArgumentException("Polyline must have at least 1 point");
        }
        if (tolerance <= 0.0D) {
            throw new IllegalArgumentException("Tolerance must be greater than zero");
        }
        boolean closed = isClosed(path);
        if (closed) {
            // Nudge the closing point so the first and last segment ends differ.
            LatLng last = path.get(path.size() - 1);
            // Because the list is edited in place, the caller's list must be modifiable; the
            // closing point is restored below before output.
            path.remove(path.size() - 1);
            path.add(new LatLng(last.latitude + 1.0E-11D, last.longitude + 1.0E-11D));
        }

        Stack<int[]> stack = new Stack<>();
        double[] distances = new double[size];
        int index = 0;
        // A nonzero entry in distances marks a point to keep. Seeding both ends with 1.0 keeps
        // them in every result.
        distances[0] = 1.0D;
        int lastIndex = size - 1;
        distances[lastIndex] = 1.0D;
        if (size > 2) {
            // Each stack entry is an index range whose ends are kept. The farthest interior point
            // beyond tolerance is also kept, and both halves are pushed for further splitting.
            stack.push(new int[]{0, lastIndex});
            int maxIndex = 0;
            while (stack.size() > 0) {
                int[] current = stack.pop();
                double maxDistance = 0.0D;
                for (int i = current[0] + 1; i < current[1]; i++) {
                    double distance = distanceToSegment(path.get(i), path.get(current[0]), path.get(current[1]));
                    if (distance > maxDistance) {
                        maxDistance = distance;
                        maxIndex = i;
                    }
                }
                // A range whose farthest point is within tolerance pushes nothing, so its interior
                // points keep distance 0 and are dropped.
                if (maxDistance > tolerance) {
                    distances[maxIndex] = maxDistance;
                    stack.push(new int[]{current[0], maxIndex});
                    stack.push(new int[]{maxIndex, current[1]});
                }
            }
        }

        if (closed) {
            path.remove(path.size() - 1);
            // Replaces the nudged closing point with a copy of the first, so the output stays
            // closed.
            path.add(new LatLng(path.get(0).latitude, path.get(0).longitude));
        }

        ArrayList<LatLng> simplified = new ArrayList<>();
        for (LatLng point : path) {
            // index advances in step with the iteration over path.
            if (distances[index] != 0.0D) {
                simplified.add(point);
            }
            index++;
        }

        return simplified;
    }
}
