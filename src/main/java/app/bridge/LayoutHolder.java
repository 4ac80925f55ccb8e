package app.bridge;

/**
 * Type of WidgetState.layoutHolder; no caller reads members of it.
 */
public class LayoutHolder {
}
