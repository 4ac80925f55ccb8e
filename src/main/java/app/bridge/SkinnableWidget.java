package app.bridge;

/**
 * A native view that paints itself from its focus and off-focus skins.
 */
public interface SkinnableWidget {

    void applySkin();

    String getKonyWidgetType();

    void setOffFocusSkin(Skin skin);

    void setOnFocusSkin(Skin skin);

    void setStateChangeListener(StateChangeListener listener);
}
