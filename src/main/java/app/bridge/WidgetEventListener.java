package app.bridge;

/**
 * Listener type taken by WidgetProperties.setListener; no caller invokes members of it.
 */
public interface WidgetEventListener {
}
