package app.bridge;

/**
 * A single-method interface that reports the widget type as a string.
 */
public interface TypedWidget {
	public String getKonyWidgetType();
}
