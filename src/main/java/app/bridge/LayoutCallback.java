/*
 * Declares one no-argument, no-result callback method for implementers to receive a notification.
 */
package app.bridge;

public interface LayoutCallback {
    void onLayoutDone();
}
