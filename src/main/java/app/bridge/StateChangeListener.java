package app.bridge;

/**
 * Receives a widget property whose value the view changed, as a key and its new value.
 */
public interface StateChangeListener {
    void onStateChanged(String key, Object value);
}
