/*
 * Callbacks for connection status codes and for connect and disconnect transitions.
 */
package app.bridge;

public interface ConnectionCallbacks {
    void onStatus(int status);

    void onConnected();

    void onDisconnected();
}
