package app.bridge;

/**
 * Told when a widget is added to a container of a template, so that the template can drop
 * what it cached about its widget tree.
 */
public interface GestureListener {
    void attachGestureTarget(GestureWidget widget);
}
