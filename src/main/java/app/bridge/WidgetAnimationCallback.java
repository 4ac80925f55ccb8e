package app.bridge;

/**
 * Told when a widget animation started by LuaWidget starts and when it ends.
 */
public interface WidgetAnimationCallback {
    void onAnimationStart();

    void onAnimationEnd();
}
