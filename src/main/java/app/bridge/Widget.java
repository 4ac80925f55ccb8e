/*
 * Declares what a view-backed widget provides: alignment, visibility, weight, margins, padding,
 * skins and focus handling. It also covers a calendar: reading and setting a date, setting and
 * resetting start and end limits, and opening or dismissing it. Listeners and blur control
 * complete it.
 */
package app.bridge;

import android.view.View;

public interface Widget {
	public View getView();

	public void setAlign(final int val);

	public void setVisible(final int val);

	public void setWeight(float val);

	public void setWidgetVisibility(final int val, int dur);

	public void setFocus();

	public void clear();

	public void setHeight(final int vals);

	public void setViewEnabled(final boolean val);

	public void setMargins(final int[] vals);

	public void setPadding(final int[] vals);

	public void setContentAlign(final int val);

	public void applySkin(boolean enabled);

	public void setFormat(final String value);

	public void setVExpand(boolean enable);

	public void setHExpand(boolean enable);

	public void setIconAlignment(int alignment);

	public int getDay();

	public int getMonth();

	public int getYear();

	/**
	 * Arguments come in day, month, year order, matching getDay, getMonth and getYear;
	 * setStartDate and setEndDate use the same order.
	 */
	public void setDate(final int dayValue, final int monthValue, final int yearValue);

	public void setOnCancelListener(LayoutCallback listener);

	public void setOnCalendarDateDoneListener(CalendarDoneListener lis);

	public void setStartDate(final int iDate, final int iMonth, final int iYear);

	public void setEndDate(final int iDate, final int iMonth, final int iYear);

	public void resetEndDate();

	public void resetStartDate();

	public void cleanup();

	public View getViewObject();

	public void setAccessibilityHint(final String val);

	public void applyIconLayout();

	public void setCalendarIcon(final Object obj);

	public void applyLayout();

	public void applyAll();

	public void openCalendar();

	public void dismissCalendar();

	public String getCalendarDate();

	public boolean isFocused();

	public void setRaiseMotionEventListener(MotionEventListener listener);

	public void setPlaceHolder(final String val);

	public void setStateChangeListener(StateChangeListener listener);

	/**
	 * zIndex is a float here, whereas BlurController.attachBlur takes an int index.
	 */
	public void setBlurOnWidget(float radius, float zIndex);

	public void removeBlurOnWidget();

	public void setOnFocusSkin(Skin skin);

	public void setOffFocusSkin(Skin skin);

	/**
	 * Interface fields are implicitly public static final. Several pairs share a value, such as
	 * CONSTANT_THREE and CONSTANT_THREE_SECOND.
	 */
	public int CONSTANT_TWO = 2;
	public int CONSTANT_THREE = 3;
	public int CONSTANT_SEVEN = 7;
	public int CONSTANT_THREE_SECOND = 3;
	public int CONSTANT_NINE = 9;
	public int CONSTANT_ONE = 1;
	public int CONSTANT_FIVE = 5;
	public int CONSTANT_ONE_SECOND = 1;
	public int CONSTANT_ONE_THIRD = 1;
	public int CONSTANT_TWO_SECOND = 2;
	public int CONSTANT_SIX = 6;
	public int CONSTANT_TWO_THIRD = 2;
	public int CONSTANT_EIGHT = 8;
	/**
	 * Read as a SimpleDateFormat pattern, this is a two-digit day, two-digit month and four-digit
	 * year, separated by slashes.
	 */
	public String DATE_FORMAT = "dd/MM/yyyy";
	public int CONSTANT_FOUR = 4;
	public int CONSTANT_THREE_THIRD = 3;
}
