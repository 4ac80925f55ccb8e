package app.bridge;

/**
 * A single-method interface that reports the widget type as a string.
 */
public interface TypedWidget {
	public String getKonyWidgetType();

	// The views that paint skins or report property changes override these; the others ignore them.
	public default void applySkin() {
	}

	public default void setOnFocusSkin(Skin skin) {
	}

	public default void setOffFocusSkin(Skin skin) {
	}

	public default void setStateChangeListener(StateChangeListener listener) {
	}
}
