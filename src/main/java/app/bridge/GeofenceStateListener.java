/*
 * Callbacks for geofence reset and integer state changes.
 */
package app.bridge;

public interface GeofenceStateListener {
    void onReset();

    void onStateChanged(int i);
}
