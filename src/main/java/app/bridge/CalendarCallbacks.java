/*
 * Setters a calendar implementation receives for cell style, column values, selection range,
 * multi-select, renderer and icon display.
 */
package app.bridge;

public interface CalendarCallbacks {

  void setCellStyle(Skin properties);

  void setValueAt(String item, int column);

  void setSelection(int startIndex, int endIndex);

  void setMultiSelect(boolean multi);

  void setRenderer(Skin bitmap);

  void setShowIcon(boolean isVariablePoint);

}
