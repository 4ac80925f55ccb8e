/*
 * Common setters for a widget's description, hint, focus and click state, event listener, caption,
 * subtitle and checked state.
 */
package app.bridge;

public interface WidgetProperties {

  void setDescription(String description);

  void setHint(String hint);

  void setFocusable(boolean focusable);

  void setClickable(boolean clickable);

  void setListener(WidgetEventListener eventListener);

  void setCaption(String caption);

  void setSubtitle(String subtext);

  void setChecked(boolean checked);
}
