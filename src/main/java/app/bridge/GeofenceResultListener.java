/*
 * Callbacks for geofence completion, reset, integer state changes and results.
 */
package app.bridge;

public interface GeofenceResultListener {
    void onComplete();

    void onReset();

    void onResult(EventDispatcher geofenceworker);

    void onStateChanged(int i);
}
