/*
 * Draws a month grid calendar: a header with previous/next buttons and a month title, a weekday
 * header row, and six rows of seven day cells. Each refresh starts at the first grid day held in
 * displayCalendar and moves forward one day per cell. applyLayout must run once before the grid
 * exists; it converts sizes, builds the views and does the first refresh, after which setters and
 * navigation call updateCalendar to recompute selection, enablement and templates. The selection
 * is kept both in selectedYear/Month/Day and in selectedDate, and each change is pushed to the
 * StateChangeListener. Cell taps arrive through mOnDayCellClick, which selects, may change month,
 * and notifies the done listener.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.calendar.DateWidgetDayCell;
import com.solvavo.api.ui.calendar.DateWidgetDayHeader;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.bridge.MotionEventListener;
import app.bridge.KonyUtils;
import app.bridge.CustomWidget;
import app.bridge.StateChangeListener;
import app.bridge.MarginHelper;
import app.bridge.Skin;
import app.bridge.CalendarDoneListener;
import app.bridge.BlurController;
import app.bridge.Widget;
import app.bridge.PaddingSettings;
import app.bridge.DateNames;
import app.bridge.LayoutCallback;
import app.bridge.AppUtils;

public class KonyGridCalendar extends LinearLayout implements Widget, PaddingSettings
{

	/**
	 * Fallback ARGB cell backgrounds; the constructor wraps each in a PaintDrawable, and a skin
	 * setter replaces it only when its skin yields a drawable. Holiday cells reuse the disabled
	 * color.
	 */
	private static final int TODAY_CELL_COLOR = 0xff88bb88;
	private static final int SELECTED_CELL_COLOR = 0xff115599;
	private static final int FOCUSED_CELL_COLOR = 0xffAA5500;
	private static final int DISABLED_CELL_COLOR = 0xffAAAAAA;
	private static final int DEFAULT_CELL_COLOR = 0xff888888;

	/**
	 * Values for hidePrevNextMode. Only mode 0, with enableActiveMonthOnly false, lets a tap on an
	 * adjacent-month cell select it and move to that month. Mode 1 also skips cell templates for
	 * cells outside the displayed month.
	 */
	public static final int SHOW_PREVIOUS_NEXT_MONTH_DATES_WITHOUT_NAVIGATION = 2;
	public static final int DO_NOT_SHOW_PREVIOUS_NEXT_MONTH_DATES = 1;
	public static final int DEFAULT_SHOW_PREVIOUS_NEXT_MONTH_DATES_WITH_NAVIGATION = 0;
	/**
	 * These equal Android's Gravity.CENTER (17), CENTER_VERTICAL|LEFT (16|3) and
	 * CENTER_VERTICAL|RIGHT (16|5).
	 */
	public static final int LAYOUT_POS_MIDDLE_CENTER = 17;
	public static final int LAYOUT_POS_MIDDLE_LEFT = 19;
	public static final int LAYOUT_POS_MIDDLE_RIGHT = 21;
	public static final int SELECT_DATE_REQUEST = 111;

	/**
	 * Receives every state push: the month/year table, day, month, year, formatter, formatted date
	 * and date table. When it is null, nothing is sent.
	 */
	public StateChangeListener iwidgetDatachangeListner;
	public MotionEventListener raiseMotionEventListener;
	public TemplateScopeRemover templateScopeRemover;

	/**
	 * When true, taps on cells outside the displayed month neither select nor navigate, whatever
	 * hidePrevNextMode is.
	 */
	private boolean enableActiveMonthOnly;
	private Skin offFocusSkin, onFocusSkin, gridLayoutSkin;
	private Drawable onFocusDrawable=null, offFocusDrawable=null, prevImageDrawable, nextImageDrawable, enableOrDisableDrawable, dateSkinDrawable;
	/**
	 * The month shown in the grid (0-based month), which is separate from the selection. The
	 * next/previous methods wrap it between 0 and 11.
	 */
	private int displayedMonth, displayedYear;

	public static final String TAG = "KonyCalendar";

	/**
	 * A value of -1 in any of the three means no selection. clear() sets all three to -1, and the
	 * constructor starts them at today.
	 */
	private int selectedYear=-1, selectedMonth=-1, selectedDay=-1;

	/**
	 * The selected date as formatted by dateFormat in updateCalDate. It stays empty until that
	 * first runs with a full selection.
	 */
	private String calendarDate="";

	/**
	 * Inclusive [start, end] pair that isEnabledDate uses only when enabledDates is null. Whether
	 * matching dates become enabled or disabled depends on enableListedDates.
	 */
	private GregorianCalendar[] enabledDateRange;
	/**
	 * Matching is done with GregorianCalendar.equals against new GregorianCalendar(y, m, d), so an
	 * entry matches only if it is local midnight with the same calendar settings.
	 */
	private ArrayList<GregorianCalendar> enabledDates, skinDates;
	/**
	 * Holds the 42 grid cells in row-major order. updateCalendar treats index i as the first grid
	 * day plus i days, so row r, column c sits at 7r+c.
	 */
	private ArrayList<DateWidgetDayCell> dayCells = new ArrayList();
	private SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy"), dateFormat;
	private String format = "dd/MM/yyyy";
	/**
	 * After moveToFirstDayOfWeek, displayCalendar points at the first grid cell, which can be in
	 * the previous month. A time of 0 in selectedDate means no selection, and 0 in startDate or
	 * endDate means that bound is open.
	 */
	private Calendar displayCalendar = Calendar.getInstance(), todayCalendar = Calendar.getInstance(), cellCalendar = Calendar.getInstance(), selectedDate = Calendar.getInstance(), startDate = Calendar.getInstance(), endDate = Calendar.getInstance();
	public LinearLayout daysContainer = null;
	private TextView monthTitle;
	public Button prevButton = null, nextButton = null;
	/**
	 * Indexed by 0-based month. updateMonthTitle falls back to DateNames when a key resolves to
	 * null or empty.
	 */
	public static String[] i18nMonthsKeys = {"platform.calendar.january", "platform.calendar.february", "platform.calendar.march", 
			"platform.calendar.april", "platform.calendar.may", "platform.calendar.june", "platform.calendar.july", "platform.calendar.august",
			"platform.calendar.september", "platform.calendar.october", "platform.calendar.november", "platform.calendar.december"};
	private int firstDayOfWeek=1; // default 1=Sunday
	/**
	 * Passed to every cell on each updateCalendar pass, so a change shows on the next refresh.
	 */
	private int dayTextAlignment = 5;
	private int spacing=1;
	/**
	 * The skin setters keep these skins, and each setter also copies the skin's drawable and text
	 * color into the fields below.
	 */
	public Skin cellSelectedSkin = null, cellDisableSkin = null, cellHolidaySkin = null, cellTodaySkin = null, cellFocusedSkin = null, cellSkin=null, cellTextDateSkin=null, cellEnableOrDisableSkin=null;
	private Drawable cellDrawable=null, focusCellDrawable=null, selectedCellDrawable=null, disabledCellDrawable=null, holidayCellDrawable=null, todayCellDrawable=null;
	/**
	 * ARGB text colors for each cell state. They are overwritten by the matching skin setters.
	 */
	public int iColorText=0xFFDDDDDD, iColorTextHoliday=0xFFF0F0F0, iColorTextDisabled=0xFFF0F0F0, iColorTextToday=0xFF002200, iColorTextSelected=0xFF001122, iColorTextFocused=0xFF221100, iColorTextEnableOrDisableDates=0xFFFFFFFF, iColorTextDateSkin=0xFFFFFFFF;
	public boolean enableSkinsFontStyles = false;
	private LayoutParams skinLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	/**
	 * True makes listed or ranged dates the only enabled weekdays. False disables the listed dates
	 * and leaves the other dates enabled.
	 */
	private boolean enableListedDates=false;
	/**
	 * validateSelectedDate sets this false when it had to move the selection to today because the
	 * chosen date was blocked.
	 */
	public boolean popUpCurrentSelectedDateSelectable=true;
	private int sideMargin=8;	
	private int hidePrevNextMode = 0;
	public BlurController blurHelper = null;
	/**
	 * Scaled touch slop. A horizontal drag longer than this makes onInterceptTouchEvent ask
	 * ancestors not to intercept.
	 */
	public int mTouchSlop;
	private Rect margins = null;
	/**
	 * Set at the end of applyLayout. Setters that refresh check it, because the views and dayCells
	 * do not exist before then.
	 */
	private boolean layoutApplied=false;
	
	private RelativeLayout monthsHeader = null;
	/**
	 * Kept so that a hideMonthsHeader call made before buildLayout still applies when the header
	 * is created.
	 */
	private int monthsHeaderVisibility = RelativeLayout.VISIBLE;

	private CalendarDoneListener onDateDoneListener = null;

	/**
	 * Handles taps. Navigation is allowed when enableActiveMonthOnly is false and the mode is 0.
	 * An enabled cell is selected if navigation is allowed or the cell is in the displayed month.
	 * An adjacent-month cell then either moves the grid to its month or is only redrawn. Finally
	 * onSelect and the done listener run under the same condition.
	 */
	public DateWidgetDayCell.ItemClickListener mOnDayCellClick = new DateWidgetDayCell.ItemClickListener() {
		@Override
		public void onItemClick(DateWidgetDayCell cell) {
			if(cell.isCellEnabled()) {
				if(!enableActiveMonthOnly && hidePrevNextMode == DEFAULT_SHOW_PREVIOUS_NEXT_MONTH_DATES_WITH_NAVIGATION
						|| cell.isActiveMonth()){
					// deselectAll zeroes selectedDate and clears every highlighted cell before the
					// new date is stored.
					deselectAll();
					selectedDate.setTimeInMillis(cell.getDate().getTimeInMillis());
					selectedYear = selectedDate.get(Calendar.YEAR);
					selectedMonth = selectedDate.get(Calendar.MONTH);
					selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
					updateCalDate();
				}
			}

			if(!cell.isActiveMonth()) {
				if(!enableActiveMonthOnly && hidePrevNextMode == DEFAULT_SHOW_PREVIOUS_NEXT_MONTH_DATES_WITH_NAVIGATION){
					int _month = cell.getDate().get(Calendar.MONTH);
					int _year = cell.getDate().get(Calendar.YEAR);
					boolean nextMonth = false;
					// For example, with the displayed month 11 of year Y and a tapped cell in
					// month 0 of year Y+1, the years differ and Y+1 > Y, so the grid moves
					// forward.
					nextMonth = (_year == displayedYear)?_month > displayedMonth:_year>displayedYear;
					if(nextMonth)setNextMonthItem();
					else setPrevMonthItem();
				}else {
					cell.invalidate();
				}
			} else if(cell.isCellEnabled()){
				// No rebuild happens on this path, so the highlight is set here. After navigation,
				// updateCalendar marks the selected cell itself.
				cell.setSelected(true);
			}
			
			if((!enableActiveMonthOnly && hidePrevNextMode == DEFAULT_SHOW_PREVIOUS_NEXT_MONTH_DATES_WITH_NAVIGATION) || cell.isActiveMonth())
				onSelect();
			
			if(onDateDoneListener != null && ((!enableActiveMonthOnly && hidePrevNextMode == DEFAULT_SHOW_PREVIOUS_NEXT_MONTH_DATES_WITH_NAVIGATION) || cell.isActiveMonth())){
				// A tap on a disabled cell in the displayed month still notifies the listener,
				// with false.
				onDateDoneListener.onDateDone(cell.isCellEnabled());
			}
		}
	};

	/**
	 * Called once per cell on each refresh with that cell's date. A null return adds no template.
	 */
	public interface CellTemplateViewCreator {
		View createCellView(GregorianCalendar date);
	}
	
	/**
	 * Called at the start of every updateCalendar pass, before the old templates are removed and
	 * new ones created.
	 */
	public interface TemplateScopeRemover {
		void clearTemplateScope();
	}
	
	/**
	 * A non-lenient Calendar throws from getTime when a field is out of range. For example, day 31
	 * of month 3 (April, 0-based) returns false. Day 29 of month 1 depends on the year.
	 */
	public static boolean IsValidDate(int iDay, int iMonth, int iYear) {
		Calendar lenientDate = Calendar.getInstance(); 
		lenientDate.setLenient(false);
		lenientDate.set(iYear, iMonth, iDay);
		try {
			lenientDate.getTime();
		}catch(IllegalArgumentException e) {
			return false;
		} 
		return true;
	}

	/**
	 * Matches three-letter English abbreviations without regard to case and returns a 0-based
	 * index. "Sep" gives 8, and "September" gives -1 because full names are not listed. A null
	 * argument throws from toLowerCase.
	 */
	public static int getMonthIndex(String month){
		month = month.toLowerCase();
		String[] monthSIndex = new String[]{"jan", "feb", "mar", "apr", "may",
			"jun", "jul", "aug", "sep", "oct", "nov", "dec"};
		for (int i = 0; i < 12; i++){
			if (monthSIndex[i].equals(month))
				return i;
		}
		return -1;
	}
	public CellTemplateViewCreator cellTemplateViewCreator;

	/**
	 * Scans skinDates one by one and compares each entry with a local-midnight calendar for the
	 * given day.
	 */
	private boolean isInSkinDates(int cellYear, int cellMonth, int cellDay) {
		if(skinDates == null) return false;
		GregorianCalendar _date = new GregorianCalendar(cellYear, cellMonth, cellDay);
		int size = skinDates.size();
		for(int i=0;i<size;++i){
			if(skinDates.get(i).equals(_date)) return true;
		}
		return false;
	}

	private void convertSizesToPixels(){
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// sD is the pixel count of 1 sp. Adding 0.5 before truncation rounds to the nearest pixel;
		// for example, 38 at a scale of 2.0 gives (int)76.5 = 76. This must run only once, which
		// applyLayout's layoutApplied guard ensures.
		float sD = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, metrics);
		cellWidth = (int) (cellWidth * sD + 0.5);
		headerHeight= (int) (headerHeight * sD + 0.5);
		headerTextSize= (int) (headerTextSize * sD + 0.5);
		cellHeight = (int) (cellHeight * sD + 0.5);
	}

	/**
	 * Each cell is appended to dayCells in column order as it is added to the row, which keeps
	 * list indices matching grid positions.
	 */
	private View createWeekRow() {
		LinearLayout row = createRowLayout(LinearLayout.HORIZONTAL);
		for (int c=0; c<7; c++) {
			DateWidgetDayCell cell = new DateWidgetDayCell(this, getContext(), cellWidth, cellHeight);
			cell.setItemClick(mOnDayCellClick);
			dayCells.add(cell);
			row.addView(cell.getWidget());
		}
		return row;
	}

	/**
	 * Static view id given to prevButton in generateTopButtons.
	 */
	public static int prev=1;

	/**
	 * Sends the displayed month (1-based) and year from getMonthYearTable under KEY_MONTH_YEAR.
	 */
	private void notifyMonthChanged() {
		if(iwidgetDatachangeListner!=null){
			final LuaTable table = getMonthYearTable();
			iwidgetDatachangeListner.onStateChanged(CustomWidget.KEY_MONTH_YEAR, table);
		}
	}

	/**
	 * When true, cells of the sixth row (indices 35 to 41) are hidden until one belongs to the
	 * displayed month. A sixth row made only of next-month days is therefore collapsed.
	 */
	private boolean dynamicRowEnabled=false;
	/**
	 * When false, Saturday and Sunday cells that are otherwise in range are disabled.
	 */
	private boolean weekendSelectable = true;
	/**
	 * Set by setPopUpMode. It only changes the default month title color in applySkin.
	 */
	private boolean popUpMode=false;

	/**
	 * Records the displayed month and year from displayCalendar, sends them, moves to day 1 and
	 * updates the title while still inside that month. It then steps back to the first grid day.
	 * Updating the title after the step back could show the previous month.
	 */
	private void moveToFirstDayOfWeek() {
		displayedMonth = displayCalendar.get(Calendar.MONTH);
		displayedYear = displayCalendar.get(Calendar.YEAR);
		notifyMonthChanged();
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		updateMonthTitle();
		int start = 0;
		if (firstDayOfWeek == 2) // start from Monday in set
		{
			// With a Monday start, if the 1st is a Sunday (DAY_OF_WEEK 1), this gives -1 and
			// becomes 6, so the grid begins six days earlier, on a Monday.
			start = displayCalendar.get(Calendar.DAY_OF_WEEK)-2;
			if(start<0)
			{
				start=6;
			}
		}
		if (firstDayOfWeek == 1)// start from Sunday in set
		{
			// With a Sunday start, if the 1st is a Wednesday (DAY_OF_WEEK 4), this gives 3, so the
			// grid begins three days earlier, on a Sunday.
			start = displayCalendar.get(Calendar.DAY_OF_WEEK)-1;
			if( start < 0)
			{
				start = 6;
			}
		}

		// Calendar.add on DAY_OF_WEEK adds days and normalizes across month and year boundaries.
		displayCalendar.add(Calendar.DAY_OF_WEEK, -start);
	}

	private void updateMonthTitle() {
		int month = displayCalendar.get(Calendar.MONTH);
		// Looks up the localized name for the 0-based month. An empty or missing value falls back
		// to DateNames.
		String monthName = (String) AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{i18nMonthsKeys[month]});
		String title = ((monthName == null || monthName.length() == 0) ? DateNames.getMonthName(month) : monthName) + " "
				+ displayCalendar.get(Calendar.YEAR);
		if(gridLayoutSkin != null)
			monthTitle.setText(gridLayoutSkin.resolveText(title));
		else
			monthTitle.setText(title);
	}

	/**
	 * Refreshes today and, unless setDisplayedMonth pinned a month, positions displayCalendar on
	 * the selection or on now when nothing is selected. It then moves to the first grid day and
	 * returns the same instance.
	 */
	private Calendar prepareDisplayCalendar() {
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);

		if (selectedDate.getTimeInMillis() == 0) {
			if (displayedMonthSet == false) displayCalendar.setTimeInMillis(System.currentTimeMillis());
		} else {
			if (displayedMonthSet == false) displayCalendar.setTimeInMillis(selectedDate.getTimeInMillis());
		}

		displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		moveToFirstDayOfWeek();

		return displayCalendar;
	}

	/**
	 * Runs only when a full selection exists and a list or range is active. If the selected date
	 * is blocked under the current enableListedDates mode, the selection moves to today and
	 * popUpCurrentSelectedDateSelectable becomes false.
	 */
	private void validateSelectedDate() {
		if(selectedDay != -1 && selectedMonth != -1 && selectedYear != -1) {
			popUpCurrentSelectedDateSelectable=true;
			GregorianCalendar currentDate = new GregorianCalendar(selectedYear, selectedMonth, selectedDay);
			if(enabledDates != null || enabledDateRange != null) {
				// If listed dates are disabled (false), a listed selection is blocked. If they are
				// enabled (true), an unlisted selection is blocked.
				if(!enableListedDates?(isEnabledDate(currentDate)): (!isEnabledDate(currentDate))) {
					popUpCurrentSelectedDateSelectable=false;
					selectedDate.setTimeInMillis(System.currentTimeMillis());
					selectedYear = selectedDate.get(Calendar.YEAR);
					selectedMonth = selectedDate.get(Calendar.MONTH);
					selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
				}
			}
		}
	}
	
	@Override
	public int getMonth(){
		return selectedMonth;
	}
	@Override
	public int getYear(){
		return selectedYear;
	}

	/**
	 * Today's drawable takes precedence over the disabled state, and disabled cells get the
	 * holiday drawable, not disabledCellDrawable.
	 */
	public Drawable getColorBkgDrawable(boolean isCellDisabled, boolean isCurrentDate) {
		if(isCurrentDate) return todayCellDrawable;
		else if(isCellDisabled) return holidayCellDrawable;
		return cellDrawable;
	}

	/**
	 * Uses the same precedence as getColorBkgDrawable: today, then holiday color for disabled
	 * cells, then the default color.
	 */
	public int getColorText(boolean isCellDisabled, boolean isCurrentDate) {
		if(isCurrentDate) return iColorTextToday;
		if(isCellDisabled) return iColorTextHoliday;
		return iColorText;
	}

	public Drawable getCellDrawable() {
		return cellDrawable;
	}

	public Drawable getDateSkinDrawable() {
		return dateSkinDrawable;
	}

	public Drawable getDisabledCellDrawable() {
		return disabledCellDrawable;
	}

	public Drawable getEnableOrDisableDatesDrawable() {
		return enableOrDisableDrawable;
	}

	public Drawable getFocusCellDrawable() {
		return focusCellDrawable;
	}

	public Drawable getHolidayCellDrawable() {
		return holidayCellDrawable;
	}

	public Drawable getSelectedCellDrawable() {
		return selectedCellDrawable;
	}

	public Drawable getTodayCellDrawable() {
		return todayCellDrawable;
	}

	/**
	 * Sets up the default drawables, selects today, opens both bounds, and builds dateFormat with
	 * the app locale. For example, "en_US" becomes Locale("en", "US"), and "fr" becomes
	 * Locale("fr").
	 */
	public KonyGridCalendar(Context context) {
		super(context);

		// layoutParams is declared near the end of the class, but instance field initializers run
		// before the constructor body, so it already exists here.
		layoutParams.setMargins(sideMargin, 0, sideMargin, 0);

		cellDrawable = createColorDrawable(DEFAULT_CELL_COLOR);
		focusCellDrawable = createColorDrawable(FOCUSED_CELL_COLOR);
		selectedCellDrawable = createColorDrawable(SELECTED_CELL_COLOR);
		disabledCellDrawable = createColorDrawable(DISABLED_CELL_COLOR);
		holidayCellDrawable = createColorDrawable(DISABLED_CELL_COLOR);
		todayCellDrawable = createColorDrawable(TODAY_CELL_COLOR);

		selectedDate.setTimeInMillis(System.currentTimeMillis());
		selectedYear = selectedDate.get(Calendar.YEAR);
		selectedMonth = selectedDate.get(Calendar.MONTH);
		selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);

		// A time of 0 is the marker for an open bound, both here and in isDateInRange,
		// updateCalendar and the start/end setters.
		endDate.setTimeInMillis(0);
		startDate.setTimeInMillis(0);
		
		String localeName = AppUtils.getInstance(KonyMain.getAppContext()).getLocaleName();
		String[] localeInfo = localeName.split("_");
		Locale locale = null;
		if(localeInfo.length>1)
			locale = new Locale(localeInfo[0], localeInfo[1]);
		else
			locale = new Locale(localeInfo[0]);
		dateFormat = new SimpleDateFormat(format, locale);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// The drawing cache is enabled only on SDK levels above 14.
		if(KonyMain.mSDKVersion>14)
		this.setDrawingCacheEnabled(true);
	}
	/**
	 * Both bounds are inclusive, and either one may be open (time 0). currentDate starts at the
	 * epoch like startDate and endDate, which the constructor zeroes before only year, month and
	 * day are set. This gives them matching time-of-day fields, so equals can match on the day.
	 */
	private boolean isDateInRange(int day, int month, int year)	{
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTimeInMillis(0);
		currentDate.set(year, month, day);
		
		long startDateTime = startDate.getTimeInMillis();
		
		// With both bounds open, every date is in range.
		if ((startDateTime == 0) && (endDate.getTimeInMillis() == 0))
			return true;
		
		if (endDate.getTimeInMillis() != 0) {

			if(startDate.getTimeInMillis() == 0) {
				if (currentDate.equals(endDate) || currentDate.before(endDate)) {
					return true;
				}
			}

			else if(currentDate.equals(startDate) || currentDate.equals(endDate) ||
					((currentDate.after(startDate) && (currentDate.before(endDate))))) {
				// With both bounds set, a date is accepted if it equals either bound or lies
				// strictly between them.
				return true;
			}
		}
		else if ((endDate.getTimeInMillis() == 0) && (currentDate.equals(startDate) || currentDate.after(startDate)))	{
				return true;
		}
		return false;
	}

	/**
	 * Builds seven weekday labels rotated by firstDayOfWeek, using the pixel sizes set by
	 * convertSizesToPixels.
	 */
	private View createWeekdayHeader() {
		LinearLayout weekRow = createLayoutFillParent(LinearLayout.HORIZONTAL);
		for (int day = 0; day < 7; day++) {
			DateWidgetDayHeader dayHeader = new DateWidgetDayHeader(getContext(), cellWidth, headerHeight, headerTextSize);
			dayHeader.setData(DateNames.getWeekdayName(day, firstDayOfWeek));
			weekRow.addView(dayHeader);
		}

		return weekRow;
	}
    /**
     * Every list or range setter calls this first, so at most one of enabledDates and
     * enabledDateRange is active at a time, and the previous skin's drawable and color are
     * dropped.
     */
    private void clearEnabledDates()
    {
	enabledDates = null;
	enabledDateRange=null;
	enableListedDates = false;
	enableOrDisableDrawable = null;
	iColorTextEnableOrDisableDates=0xFFFFFFFF;
    }
	/**
	 * A non-null list takes precedence over the range. Otherwise the range check is inclusive at
	 * both ends and needs enabledDateRange to have two elements.
	 */
	private boolean isEnabledDate(GregorianCalendar date) {
		if(enabledDates != null) {
			int size = enabledDates.size();
			for(int i=0;i<size;++i)
				if(enabledDates.get(i).equals(date)) return true;
		} else {
			GregorianCalendar startDate = enabledDateRange[0];
			GregorianCalendar endDate = enabledDateRange[1];
			if(date.equals(startDate) || date.equals(endDate) ||
				((date.after(startDate) && (date.before(endDate)))))
				{
					return true;
				}
		}
		return false;
	}

	private LuaTable getMonthYearTable() {
		LuaTable table = new LuaTable(2,0);
		// The month is sent 1-based; for example, displayedMonth 0 is sent as 1.0.
		table.list.add(new Double(displayedMonth+1));
		table.list.add(new Double(displayedYear));

		return table;
	}

	/**
	 * Zeroes selectedDate, which marks no selection for updateCalendar, but leaves selectedYear,
	 * selectedMonth and selectedDay unchanged.
	 */
	public void deselectAll() {
		selectedDate.setTimeInMillis(0);
		for(int i=0;i<dayCells.size();++i) {
			DateWidgetDayCell cell = dayCells.get(i);
			if(cell.getSelected())cell.setSelected(false);
		}
	}

	/**
	 * Sets the three selection fields to -1, so updateCalDate then reports nil for them.
	 */
	@Override
	public void clear() {
		selectedYear = -1;
		selectedMonth = -1;
		selectedDay = -1;
		deselectAll();
	}

	public void setEnableActiveMonthOnly(boolean enableActiveMonthOnly) {
		this.enableActiveMonthOnly = enableActiveMonthOnly;
	}

	/**
	 * Calls updateCalendar immediately without checking layoutApplied.
	 */
	public void setHidePreviousNextMonthDates(int iPrevNextMode)
	{
		hidePrevNextMode = iPrevNextMode;
		updateCalendar();
	}
	
	public int isHidePreviousNextMonthDates()
	{
		return hidePrevNextMode;
	}
	
	/**
	 * Sizes in sp. applyLayout converts them to pixels once, before any view is built.
	 */
	private int cellWidth = 38;
	private int cellHeight = 22;
	private int headerHeight = 24;
	private int headerTextSize = 12;

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public int getSpacing() {
		return spacing;
	}

	public void setWeekendSelectable(boolean isWeekendSelectable) {
		weekendSelectable = isWeekendSelectable;
	}

	public void setDynamicRowEnabled(boolean isDynamicRowEnabled) {
		dynamicRowEnabled = isDynamicRowEnabled;
	}

	@Override
	public View getViewObject() {
		return this;
	}

	@Override
	public String getCalendarDate() {
		return calendarDate;
	}

	/**
	 * Once true, prepareDisplayCalendar and applyAll stop moving the grid to the selected date.
	 */
	private boolean displayedMonthSet=false;

	/**
	 * Takes a 0-based month. Before layout this only stores the month, and applyLayout later uses
	 * it. After layout the grid is rebuilt at once.
	 */
	public void setDisplayedMonth(int month, int year) {
		displayedMonth = month;
		displayedYear = year;
		notifyMonthChanged();
		displayedMonthSet=true;
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, displayedMonth);
		displayCalendar.set(Calendar.YEAR, displayedYear);
		if(layoutApplied){
			moveToFirstDayOfWeek();
			updateCalendar();
		}
	}

	public boolean isPopUpCurrentSelectedDateSelectable() {
		return popUpCurrentSelectedDateSelectable;
	}

	/**
	 * Empty here. mOnDayCellClick calls it after each tap that is allowed to select.
	 */
	public void onSelect(){	}

	@Override
	public String getKonyWidgetType() {
		return "KonyGridCalendar";
	}

	@Override
	public int getDay() {
		return selectedDay;
	}

	@Override
	public View getView() {
		return this;
	}


	public String getFormat() {
		return format;
	}

	private int touchDownX =0 ;
	private int touchDownY =0 ;
	/**
	 * Never intercepts, except that it returns true in the test environment. Every event goes to
	 * the motion listener first. A mostly horizontal drag past the touch slop asks ancestors not
	 * to intercept, so horizontal swipes stay inside the calendar.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    if(KonyUtils.isTestEnvironment()) return true;
	    final int action = ev.getAction();
	    if(raiseMotionEventListener != null) raiseMotionEventListener.onMotionEvent(ev);
	    switch (action) {
	        case MotionEvent.ACTION_DOWN: {
	            touchDownY = (int)ev.getY();
	            touchDownX = (int)ev.getX();
	            return false;
	        }
	        case MotionEvent.ACTION_MOVE:
			{
	        	float difY = Math.abs(ev.getY() - touchDownY);
	        	float difX = Math.abs(ev.getX() - touchDownX);
	        	// For example, a touch down at (100,100) and a move to (130,110) give difX 30 and
	        	// difY 10. With a slop of 16, the request is made.
	        	if(((int)difX > (int)difY) && ((int)difX > mTouchSlop))
	        		getParent().requestDisallowInterceptTouchEvent(true);
		        return false;
			}
	        
	    }
	    return false;
	}

	/**
	 * Keeps the blur overlay aligned with the new bounds after each layout pass.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
	 	super.onLayout(changed, l, t, r, b);
	 	if(blurHelper != null) blurHelper.layoutBlur(l, t, r, b);
	}
	/**
	 * Clears each drawable's callback so it no longer refers back to a view, then recycles it.
	 * After that it removes the children, drops the motion listener and detaches the blur.
	 */
	@Override
	public void cleanup() {
		if(this.onFocusDrawable != null) this.onFocusDrawable.setCallback(null);
		Skin.recycleDrawable(this.onFocusDrawable);
		if(this.offFocusDrawable != null) this.offFocusDrawable.setCallback(null);
		Skin.recycleDrawable(this.offFocusDrawable);
		if(cellDrawable != null) cellDrawable.setCallback(null);
		Skin.recycleDrawable(cellDrawable);
		if(focusCellDrawable != null) focusCellDrawable.setCallback(null);
		Skin.recycleDrawable(focusCellDrawable);
		if(selectedCellDrawable != null) selectedCellDrawable.setCallback(null);
		Skin.recycleDrawable(selectedCellDrawable);
		if(disabledCellDrawable != null) disabledCellDrawable.setCallback(null);
		Skin.recycleDrawable(disabledCellDrawable);
		if(todayCellDrawable != null) todayCellDrawable.setCallback(null);
		Skin.recycleDrawable(todayCellDrawable);
		if(holidayCellDrawable != null) holidayCellDrawable.setCallback(null);
		Skin.recycleDrawable(holidayCellDrawable);
		if(prevImageDrawable != null) prevImageDrawable.setCallback(null);
		Skin.recycleDrawable(prevImageDrawable);
		if(nextImageDrawable != null) nextImageDrawable.setCallback(null);
		Skin.recycleDrawable(nextImageDrawable);
		if(enableOrDisableDrawable != null) enableOrDisableDrawable.setCallback(null);
		Skin.recycleDrawable(enableOrDisableDrawable);
		if(dateSkinDrawable != null) dateSkinDrawable.setCallback(null);
		Skin.recycleDrawable(dateSkinDrawable);
		removeAllViews();
		raiseMotionEventListener = null;
		removeBlurOnWidget();
	}

	/**
	 * Padding is always treated as pixels, and the matching setter ignores its argument.
	 */
	@Override
	public boolean isPaddingInPixels(){
		return true;
	}

	@Override
	public void setIsPaddingInPixels(boolean isPaddingInPixels){
	}

	/**
	 * Runs once. Sizes must be in pixels before buildLayout creates cells with them, and applyAll
	 * needs the built views for applySkin and updateCalendar.
	 */
	@Override
	public void applyLayout(){
		if(layoutApplied) return;
		convertSizesToPixels();
		// Overwrites any earlier firstDayOfWeek, so the grid and weekday header always start on
		// Sunday.
		firstDayOfWeek = Calendar.SUNDAY;
		buildLayout();
		setLayoutParams(layoutParams);
		applyAll();
		layoutApplied=true;
	}

	/**
	 * Sets skin margins from the larger focus border, applies the skin, and copies the field
	 * selection into selectedDate. It then positions and refreshes the grid and focuses the
	 * selected cell if one is shown.
	 */
	@Override
	public void applyAll() {
		int marginTop = 0, marginBottom = 0, marginLeft = 0, marginRight = 0, offFocusMargin = 0, onFocusMargin=0;
		if(this.offFocusSkin != null) offFocusMargin = offFocusSkin.getBorderWidth();
		if(this.onFocusSkin != null) onFocusMargin = onFocusSkin.getBorderWidth();

		// For example, an off-focus border of 2 and an on-focus border of 3 make every margin 3.
		// With equal widths, the on-focus value is used.
		if(offFocusMargin > onFocusMargin){
			marginTop = offFocusMargin;
			marginBottom = offFocusMargin;
			marginLeft = offFocusMargin;
			marginRight = offFocusMargin;
		}else{
			marginTop = onFocusMargin;
			marginBottom = onFocusMargin;
			marginLeft = onFocusMargin;
			marginRight = onFocusMargin;
		}
		skinLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		applySkin();
		selectedDate.set(selectedYear, selectedMonth, selectedDay);
		// A month pinned through setDisplayedMonth is left as it is.
		if(!displayedMonthSet) displayCalendar.set(selectedYear, selectedMonth, selectedDay);
		updateCalDate();
		displayCalendar = prepareDisplayCalendar();

		DateWidgetDayCell currentSelectedCell = updateCalendar();
		if(currentSelectedCell != null) {
			currentSelectedCell.requestFocus();
		}
	}

	/**
	 * The header goes above the day grid in a vertical layout. monthsHeader keeps any visibility
	 * set earlier by hideMonthsHeader.
	 */
	private void buildLayout()
	{
		this.setOrientation(LinearLayout.VERTICAL);
		monthsHeader = new RelativeLayout(getContext());
		monthsHeader.setVisibility(monthsHeaderVisibility);
		daysContainer = createLayout(LinearLayout.VERTICAL);
		generateTopButtons(monthsHeader);
		buildDaysGrid();
		this.addView(monthsHeader);
		this.addView(daysContainer);
	}

	/**
	 * dayCells is cleared before the six rows are added, so it holds exactly the 42 new cells in
	 * grid order.
	 */
	private void buildDaysGrid()
	{
		daysContainer.setGravity(Gravity.CENTER);
		daysHeader = createWeekdayHeader();
		daysHeader.setVisibility(daysHeaderVisibility);
		daysContainer.addView(daysHeader);
		dayCells.clear();
		for (int i=0; i<6; i++) 
			daysContainer.addView(createWeekRow());
		
	}

	/**
	 * Builds the title centered between a left-aligned previous button and a right-aligned next
	 * button, each of which moves the grid by one month.
	 */
	public void generateTopButtons(RelativeLayout monthHeader){
		monthHeader.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		monthHeader.setPadding(0, 0, 0, 1);
		monthTitle = new TextView(getContext());
		monthTitle.setText("");
		AccessibilityManager accessibilityManager = (AccessibilityManager) KonyMain.getAppContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		// The title is made focusable only when accessibility is on, so screen readers can reach
		// it.
		if(accessibilityManager.isEnabled())monthTitle.setFocusable(true);
		RelativeLayout.LayoutParams monthTitleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		monthTitleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		monthTitle.setLayoutParams(monthTitleLayoutParams);
		monthTitle.setGravity(Gravity.CENTER);

		prevButton = new Button(getContext());
		prevButton.setContentDescription("Previous Month");
		RelativeLayout.LayoutParams layoutParamsPrev = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		layoutParamsPrev.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParamsPrev.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		prevButton.setLayoutParams(layoutParamsPrev); 
		prevButton.setId(prev);
		// Uses the "ic_cal_prev" resource unless setPrevImageSrc supplied an image before the
		// build.
		prevButton.setBackgroundDrawable(prevImageDrawable == null? Skin.loadDrawable("ic_cal_prev"):prevImageDrawable);	

		nextButton = new Button(getContext());
		nextButton.setContentDescription("Next Month");
		RelativeLayout.LayoutParams layoutParamsNext = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		layoutParamsNext.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParamsNext.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		nextButton.setLayoutParams(layoutParamsNext);
		nextButton.setBackgroundDrawable(nextImageDrawable == null? Skin.loadDrawable("ic_cal_next"):nextImageDrawable);	
			
		prevButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setPrevMonthItem();
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setNextMonthItem();
			}
		});
		monthHeader.setGravity(Gravity.CENTER);
		monthHeader.addView(prevButton);
		monthHeader.addView(monthTitle);
		monthHeader.addView(nextButton);
	}

	/**
	 * With a grid skin, it colors the day container and styles the title. Otherwise the title is
	 * bold, size 19, and white in pop-up mode or dark gray elsewhere.
	 */
	@Override
	public void applySkin() {
		if(gridLayoutSkin != null) 
		{
			daysContainer.setBackgroundColor(gridLayoutSkin.getBackgroundColor());
			gridLayoutSkin.applyTo(monthTitle);
		}
		else 
		{
			monthTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			monthTitle.setTextSize(19);
			monthTitle.setTextColor(popUpMode?Color.WHITE:Color.DKGRAY);
		}
	}

	@Override
	public void applySkin(boolean isKonySkinPresent) {
	}

	@Override
	public	void	determinePadding(int toAppend)
	{

	}

	@Override
	public	void	determinePadding()
	{
	}

	@Override
	public void applyIconLayout() {
	}

	@Override
	public void dismissCalendar() {
	}

	@Override
	public void openCalendar() {
	}

	@Override
	public void setCalendarIcon(Object obj) {
	}

	/**
	 * Wraps at the year end; for example, month 11 becomes 12, then resets to 0 and advances the
	 * year. Day 1 is set as well, so a day such as 31 cannot roll over when the month changes.
	 */
	public void setNextMonthItem() {
		displayedMonth++;
		if (displayedMonth == 12) {
			displayedMonth = 0;
			displayedYear++;
		}
		notifyMonthChanged();
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, displayedMonth);
		displayCalendar.set(Calendar.YEAR, displayedYear);
		moveToFirstDayOfWeek();
		updateCalendar();
	}

	/**
	 * Keeps the displayed month and moves only the year, then rebuilds the grid.
	 */
	public void setNextYearItem() {
		displayedYear++;
		notifyMonthChanged();
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, displayedMonth);
		displayCalendar.set(Calendar.YEAR, displayedYear);
		moveToFirstDayOfWeek();
		updateCalendar();
	}

	/**
	 * Mirrors setNextMonthItem: month 0 becomes -1, then resets to 11 and moves the year back.
	 */
	public void setPrevMonthItem() {
		displayedMonth--;
		if (displayedMonth == -1) {
			displayedMonth = 11;
			displayedYear--;
		}
		notifyMonthChanged();
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, displayedMonth);
		displayCalendar.set(Calendar.YEAR, displayedYear);
		moveToFirstDayOfWeek();
		updateCalendar();
	}

	public void setPrevYearItem() {
		displayedYear--;
		notifyMonthChanged();
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.MONTH, displayedMonth);
		displayCalendar.set(Calendar.YEAR, displayedYear);
		moveToFirstDayOfWeek();
		updateCalendar();
	}

	/**
	 * Moves the grid to today's month without changing the selection or setting displayedMonthSet.
	 */
	public void setTodayViewItem() {
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		displayCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
		displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		moveToFirstDayOfWeek();
		updateCalendar();
	}

	/**
	 * Uses DayRowsHolder, so every row inside is measured to a width that is a multiple of seven.
	 */
	public LinearLayout createLayout(int orientation) {
		LinearLayout layout = new DayRowsHolder(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(orientation);
		layout.setGravity(Gravity.CENTER);
		return layout;
	}

	/**
	 * A plain horizontal or vertical container: full width, content height, centered children.
	 */
	public LinearLayout createLayoutFillParent(int orientation) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(orientation);
		layout.setGravity(Gravity.CENTER);
		return layout;
	}

	public LinearLayout createRowLayout(int orientation) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(orientation);
		layout.setGravity(Gravity.CENTER);
		return layout;
	}

	/**
	 * Recomputes every cell from displayCalendar, one day per cell. It sets the date skin, today
	 * flag, weekend flag, selection, and enablement from the bounds, the weekend rule and the
	 * listed dates, then adds the template. It returns the cell showing the selected date, or
	 * null.
	 */
	public DateWidgetDayCell updateCalendar() {
		boolean hasSelection = (selectedDate.getTimeInMillis() != 0);
		final int selectedYear = selectedDate.get(Calendar.YEAR);
		final int selectedMonth = selectedDate.get(Calendar.MONTH);
		final int selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
		final int endYear = endDate.get(Calendar.YEAR);
		final int endMonth = endDate.get(Calendar.MONTH);
		final int endDay = endDate.get(Calendar.DAY_OF_MONTH);
		final int startYear = startDate.get(Calendar.YEAR);
		final int startMonth = startDate.get(Calendar.MONTH);
		final int startDay = startDate.get(Calendar.DAY_OF_MONTH);
		cellCalendar.setTimeInMillis(displayCalendar.getTimeInMillis());
		boolean nextMonth = false;
		DateWidgetDayCell currentSelectedItem = null;

		// Clears template scope before each cell drops its old template.
		templateScopeRemover.clearTemplateScope();
		for (int i=0; i<dayCells.size(); i++)
		{
			int _month = cellCalendar.get(Calendar.MONTH);
			DateWidgetDayCell cell = dayCells.get(i);
			cell.removeCellTemplate();

			if(dynamicRowEnabled){
				// When row six should be hidden, the method continues early, so the hidden cell
				// skips setData, enablement and the day increment.
				if(i>34){
					if(!nextMonth && _month != displayedMonth) {
						cell.setVisibility(LinearLayout.GONE);
						continue;
					}
					else{
						cell.setVisibility(LinearLayout.VISIBLE);
						nextMonth = true;
					}
				}
			}

			int _year = cellCalendar.get(Calendar.YEAR); 
			int _day = cellCalendar.get(Calendar.DAY_OF_MONTH);
			int dayOfWeek = cellCalendar.get(Calendar.DAY_OF_WEEK);
			boolean isDateInSkinList = false;

			if(skinDates != null) isDateInSkinList = isInSkinDates(_year, _month, _day);
			cell.setDateSkin(isDateInSkinList);

			boolean isCurrentDate = (todayCalendar.get(Calendar.YEAR) == _year
					&& todayCalendar.get(Calendar.MONTH) == _month && todayCalendar
					.get(Calendar.DAY_OF_MONTH) == _day);
			boolean isWeekend = dayOfWeek==Calendar.SATURDAY || dayOfWeek== Calendar.SUNDAY;
			// The cell also gets displayedMonth, so it can tell whether it belongs to the active
			// month.
			cell.setData(_year, _month, _day, isCurrentDate, isWeekend, displayedMonth);
			boolean isCurrentSelectedDate = false;
			if(hasSelection && selectedDay == _day
					&& selectedMonth == _month && selectedYear == _year) {
				isCurrentSelectedDate = true;
			}
			cell.setSelected(isCurrentSelectedDate);
			if(isCurrentSelectedDate) {
				currentSelectedItem = cell;
			}
			
			// Compares year, then month, then day. With a start of (Y, 5, 10), the cell (Y, 5, 9)
			// is disabled and (Y, 6, 1) is enabled. A start of time 0 gives the local epoch day as
			// the lower bound.
			boolean isCellEnabled = (_year > startYear) || (_year == startYear && _month > startMonth)
						|| (_year == startYear && _month == startMonth && _day >= startDay);
			
			if(endDate.getTimeInMillis() != 0){
				isCellEnabled = isCellEnabled && ((_year < endYear) || (_year == endYear && _month < endMonth)
						|| (_year == endYear && _month == endMonth && _day <= endDay));
			}
			// start/end range result before the weekend rule is applied
			boolean isInRange = isCellEnabled;
			// The weekend rule only disables cells that are already in range. setWeekendSelect
			// tells the cell which case applies.
			if(!weekendSelectable && isCellEnabled){
				if(isWeekend){
					isCellEnabled = false;
					cell.setWeekendSelect(false);
				}else{
					cell.setWeekendSelect(true);
				}
			}else{
				cell.setWeekendSelect(true);
			}

			cell.setEnableOrDisableDay(false);
			cell.setToggleEnableDay(false);
			GregorianCalendar currentDate = new GregorianCalendar(_year, _month, _day);
			// Only in-range cells check the list or range. A listed date takes enableListedDates
			// directly, whatever the weekend rule gave. An unlisted weekend keeps its earlier
			// result.
			if(isInRange && (enabledDates != null || enabledDateRange != null)){
				if(isEnabledDate(currentDate)){
					isCellEnabled = enableListedDates;cell.setEnableOrDisableDay(true);

					// When a listed date is disabled, its selection highlight is removed unless it
					// is today.
					if(!enableListedDates && isCurrentSelectedDate	 && !isCurrentDate){
						cell.setSelected(false);currentSelectedItem=null;
					}
				}
				else{
					if(!isWeekend){cell.setToggleEnableDay(true);
						isCellEnabled = !enableListedDates;

						if(isCurrentSelectedDate && !isCellEnabled  && !isCurrentDate)	{
							cell.setSelected(false);currentSelectedItem = null;
						}
					}
				}
			}

			// Mode 1 leaves cells outside the displayed month without a template. The other modes
			// give every cell one.
			if(!(hidePrevNextMode == DO_NOT_SHOW_PREVIOUS_NEXT_MONTH_DATES) || _month == displayedMonth)
				addCellTemplate(currentDate, cell);
				
			cell.setCellEnabled(isCellEnabled);
			cell.setDayTextAlignment(dayTextAlignment);
			cell.invalidate();
			// Moves the shared cellCalendar to the next day, normalizing across month ends, for
			// the next cell.
			cellCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		return currentSelectedItem;
	}
	 
	/**
	 * Requires cellTemplateViewCreator to be set before any refresh. A null view from it adds
	 * nothing.
	 */
	private void addCellTemplate(GregorianCalendar date,
			DateWidgetDayCell cell) {
		View cellView = cellTemplateViewCreator.createCellView(date);
		if(cellView != null)
			cell.addCellTemplate(cellView);
	}

	/**
	 * Only redraws the cells, so the new skin fields show without recomputing dates or enablement.
	 */
	public void updateCalendarSKins(){
		for (DateWidgetDayCell dayCell : dayCells) {
			dayCell.invalidate();
		}
	}

	private Drawable createColorDrawable(int color) {
		return new PaintDrawable(color);
	}

	public void SetCellSkinsFontStyles(boolean enableSkinsFontStyles){
		this.enableSkinsFontStyles = enableSkinsFontStyles;
	}
	/**
	 * The drawable is replaced only when the skin has one, but the text color is always taken from
	 * the skin. Cells pick this up on their next redraw.
	 */
	public void setCellSkin(Skin skin) {
		Drawable dr = skin.getDrawable();
		if(dr != null) cellDrawable = dr;
		this.iColorText = skin.getTextColor();
		this.cellSkin = skin;
	}

	public void setCellTemplateViewCreator(
			CellTemplateViewCreator cellTemplateViewCreator) {
		this.cellTemplateViewCreator = cellTemplateViewCreator;
	}
	
	public void setTemplateScopeRemover(TemplateScopeRemover templateScopeRemover) {
		this.templateScopeRemover = templateScopeRemover;
	}
	
	public void setDisableCellSkin(Skin skin) {
		Drawable dr = skin.getDrawable();
		if(dr != null) disabledCellDrawable = dr;
		this.iColorTextDisabled = skin.getTextColor();
		this.cellDisableSkin = skin;
	}


	/**
	 * Replaces any list with this range, checks the selection against it, and after layout
	 * repositions the grid on the selected month through updateDisplay.
	 */
	public void setEnabledRangeOfDates(GregorianCalendar[] dates, Skin skin, boolean enable)
	{
		clearEnabledDates();
		enabledDateRange = dates;
		enableListedDates = enable;
		if(skin != null)
		{
			this.cellEnableOrDisableSkin = skin;
			enableOrDisableDrawable = cellEnableOrDisableSkin.getDrawable();
			iColorTextEnableOrDisableDates = cellEnableOrDisableSkin.getTextColor();
		}
		validateSelectedDate();
		if(layoutApplied) updateDisplay();
	}

	/**
	 * Resets the drawable and color before applying the optional skin, so a null skin drops the
	 * previous look. After layout, it refreshes the grid without moving it.
	 */
	public void setDateSkin(ArrayList<GregorianCalendar> dates, Skin skin) {
		skinDates = dates;
		dateSkinDrawable=null;
		iColorTextDateSkin=0xFFFFFFFF;
		if(skin != null)
		{
			this.cellTextDateSkin = skin;
			dateSkinDrawable = cellTextDateSkin.getDrawable();
			iColorTextDateSkin = cellTextDateSkin.getTextColor();
		}
		if(layoutApplied) updateCalendar();
	}

	/**
	 * Removes every list or range restriction. After layout the grid is redrawn on the selected
	 * month.
	 */
	public void setEnableAll() {
		clearEnabledDates();
		if(layoutApplied) updateDisplay();
	}

	/**
	 * Works like setEnabledRangeOfDates, but with a list of dates, which isEnabledDate checks
	 * before any range.
	 */
	public void setEnabledDatesList(ArrayList<GregorianCalendar> dates, Skin skin, boolean enable) {
		clearEnabledDates();
		enabledDates = dates;
		enableListedDates = enable;
		if(skin != null)
		{
			this.cellEnableOrDisableSkin = skin;
			enableOrDisableDrawable = cellEnableOrDisableSkin.getDrawable();
			iColorTextEnableOrDisableDates = cellEnableOrDisableSkin.getTextColor();
		}
		validateSelectedDate();
		if(layoutApplied) updateDisplay();
	}

	public void setFocussedCellSkin(Skin skin) {
		Drawable dr = skin.getDrawable();
		if(dr != null) focusCellDrawable = dr;
		this.iColorTextFocused = skin.getTextColor();
		this.cellFocusedSkin = skin;
	}

	public void setHolidayCellSkin(Skin skin) {
		Drawable dr = skin.getDrawable();
		if(dr != null) holidayCellDrawable = dr;
		this.iColorTextHoliday = skin.getTextColor();
		this.cellHolidaySkin = skin;
	}

	public void setSelectedCellSkin(Skin skin) {
		Drawable dr = skin.getDrawable();
		if(dr != null) selectedCellDrawable = dr;
		this.iColorTextSelected = skin.getTextColor();
		this.cellSelectedSkin = skin;
	}

	public void setTodayCellSkin(Skin skin) {
		Drawable dr = skin.getDrawable();
		if(dr != null) todayCellDrawable = dr;
		this.iColorTextToday = skin.getTextColor();
		this.cellTodaySkin = skin;
	}

	public void setGridLayoutskin(Skin skin)
	{
		this.gridLayoutSkin = skin;
	}

	public void setPopUpMode()
	{
		popUpMode = true;
	}
	
	/**
	 * Changes the pattern on the existing formatter, so the locale chosen in the constructor is
	 * kept.
	 */
	@Override
	public void setFormat(String format){
		this.format = format;
		dateFormat.applyPattern(format);
	}

	@Override
	public void setPlaceHolder(String text) {
	}

	@Override
	public void setOnFocusSkin(Skin skin) {
		this.onFocusSkin = skin;
		this.onFocusDrawable = this.onFocusSkin.getDrawable();
	}

	@Override
	public void setOffFocusSkin(Skin skin) {
		this.offFocusSkin = skin;
		this.offFocusDrawable = this.offFocusSkin.getDrawable();
	}

	@Override
	public	void	setPadding(int[] padding)
	{
	}

	/**
	 * Sets the lower bound but does not refresh the grid. If an end bound exists and falls before
	 * the new start, the start goes back to open.
	 */
	@Override
	public	void	setStartDate(int day, int month, int year)
	{
		startDate.set(year, month, day);
		if(endDate.getTimeInMillis()==0){
			return;
		}
		if(endDate.getTimeInMillis() < startDate.getTimeInMillis()) {
			startDate.setTimeInMillis(0);
		}
	}

	@Override
	public void resetStartDate()
	{
		startDate.setTimeInMillis(0);
	}
	/**
	 * If the new end is before the start, the end goes back to open. The grid is not refreshed
	 * here.
	 */
	@Override
	public	void	setEndDate(int day, int month, int year)
	{
		endDate.set(year, month, day);
		if(endDate.getTimeInMillis() < startDate.getTimeInMillis()) {
			endDate.setTimeInMillis(0);
		}
	}

	@Override
	public void resetEndDate()
	{
		endDate.setTimeInMillis(0);
	}

	@Override
	public	void	setDate(int date, int month, int year)
	{
		// A date outside the start/end bounds, or not a real calendar date, is ignored with no
		// other effect.
		if(isDateInRange(date, month, year) && IsValidDate(date, month, year)){
			this.selectedMonth = month;
			this.selectedDay = date;
			this.selectedYear = year;
			// Before layout the fields only change, and applyAll later uses them. After layout the
			// grid moves to the new date.
			if(layoutApplied)updateDisplay();
		}
	}
	/**
	 * Pushes day, month, year and formatter, sending nil for unset parts. With a full selection,
	 * it also formats calendarDate with a non-lenient calendar and pushes it together with a
	 * six-entry date table.
	 */
	public void updateCalDate() {
		if(iwidgetDatachangeListner!=null){
			iwidgetDatachangeListner.onStateChanged(CustomWidget.DAY, (selectedDay!=-1)?new Double(selectedDay):  LuaNil.nil);
			// MONTH is sent 1-based, while the date table below keeps it 0-based. For example, day
			// 5 of month 2 sends MONTH 3.0 and the table [5.0, 2.0, year, 0, 0, 0].
			iwidgetDatachangeListner.onStateChanged(CustomWidget.MONTH, (selectedMonth!=-1)? new Double (selectedMonth) + 1.0: LuaNil.nil);
			iwidgetDatachangeListner.onStateChanged(CustomWidget.YEAR, (selectedYear!=-1)? new Double(selectedYear): LuaNil.nil);
			iwidgetDatachangeListner.onStateChanged(CustomWidget.FORMAT, dateFormat);
		}

		if(selectedDay!=-1 && selectedMonth!=-1 && selectedYear!=-1){
			Calendar lenientDate = Calendar.getInstance(); 
			lenientDate.setLenient(false);
			lenientDate.set(selectedYear, selectedMonth, selectedDay);
			calendarDate=dateFormat.format(lenientDate.getTime());
			if(iwidgetDatachangeListner!=null){
				iwidgetDatachangeListner.onStateChanged(CustomWidget.DATE,calendarDate);
				LuaTable table = new LuaTable(6,0);
				table.list.add((selectedDay!=-1)?new Double(selectedDay):  LuaNil.nil);
				table.list.add((selectedMonth!=-1)? new Double (selectedMonth) : LuaNil.nil);
				table.list.add((selectedYear!=-1)? new Double(selectedYear): LuaNil.nil);
				table.list.add(Double.valueOf(0));
				table.list.add(Double.valueOf(0));
				table.list.add(Double.valueOf(0));
				iwidgetDatachangeListner.onStateChanged(CustomWidget.DATE_TABLE, table);
			}
		}
	}

	/**
	 * Does nothing without a full selection. Otherwise it moves the grid to the selected month
	 * even if a month was pinned, then notifies and rebuilds.
	 */
	public void updateDisplay() {
		if(selectedDay!=-1 && selectedMonth!=-1 && selectedYear!=-1){
			selectedDate.set(selectedYear, selectedMonth, selectedDay);
			displayCalendar.set(selectedYear, selectedMonth, selectedDay);
			updateCalDate();
			moveToFirstDayOfWeek();
			updateCalendar();
		}
	}


	@Override
	public void removeBlurOnWidget() {
		if(this.blurHelper != null){
			blurHelper.removeBlurFromParent();
			this.blurHelper = null;
		}
	}

	/**
	 * Reuses an existing BlurController or creates one. The downsample factor is truncated to an
	 * int.
	 */
	@Override
	public void setBlurOnWidget(float radius, float downsampleFactor) {
		if(this.blurHelper == null) blurHelper = new BlurController();
		blurHelper.attachBlur(this, radius, (int)downsampleFactor);
	}

	/**
	 * After the children are drawn, the blur helper's drawn state is reset for the next frame.
	 */
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(blurHelper != null) blurHelper.resetDrawn();
	}

	@Override
	public void setAccessibilityHint(String accessibilityHint) {
		if(KonyMain.mSDKVersion>3)setContentDescription(accessibilityHint);
	}
	/**
	 * Rounds its width down to a multiple of seven and re-measures each child with exactly that
	 * width. For example, 500 px becomes 71 × 7 = 497, so seven cells divide the row evenly.
	 */
	private class DayRowsHolder extends LinearLayout {

		public DayRowsHolder(Context context) {
			super(context);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int height = getMeasuredHeight();
			int width = getMeasuredWidth()/7;
			width = (int) Math.floor(width);
			width = width *7;
			int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
			int count = getChildCount();
			for(int i = 0; i< count; i++){
				View child = getChildAt(i);
				measureChild(child, childWidth, childHeight);
			}
		}
	}
	/**
	 * Shared by the layout setters below, each of which changes it and re-applies it. The
	 * constructor adds the side margins.
	 */
	private LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	@Override
	public void setWeight(float f) {
		// A width of 0 with a weight lets a LinearLayout parent share space by weight.
		layoutParams.width = 0;
		layoutParams.weight = f;
		setLayoutParams(layoutParams);
	}

	@Override
	public void setVExpand(boolean b) {
	}

	@Override
	public void setHExpand(boolean b) {
		// Only changes the params; the change shows when they are next applied, for example by
		// applyLayout or another setter.
		layoutParams.width = (b?LayoutParams.MATCH_PARENT:LayoutParams.WRAP_CONTENT);
	}


	@Override
	public void setAlign(int iAlign) {
		this.setGravity(iAlign);		
	}

	@Override
	public void setViewEnabled(boolean bEnabled) {
		setClickable(bEnabled);
		setFocusable(bEnabled);
	}

	@Override
	public void setVisible(int visible) {
		// 0 makes the view VISIBLE, and any other value makes it GONE.
		setVisibility(visible!=0?View.GONE:View.VISIBLE);		
	}

	@Override
	public void setWidgetVisibility(int state, int visibility) {
		setVisibility(visibility);
	}

	/**
	 * Turns on focusable-in-touch-mode only for the requestFocus call, so focus can be taken in
	 * touch mode and the flag is then restored.
	 */
	@Override
	public void setFocus() {
		setFocusableInTouchMode(true);
		requestFocus();
		setFocusableInTouchMode(false);
	}
	
	@Override
	public void setHeight(int height) {
		layoutParams.height = height;
		setLayoutParams(layoutParams);
	}

	/**
	 * Expects at least four values in the order left, top, right, bottom.
	 */
	@Override
	public void setMargins(int[] margin) {
		margins = new Rect();
		margins.left = margin[0];
		margins.top = margin[1];
		margins.right = margin[2];
		margins.bottom = margin[3];
		MarginHelper.applyMargins(margin, KonyGridCalendar.this, layoutParams);
		setLayoutParams(layoutParams);
	}

	@Override
	public void setContentAlign(int align) {
	}


	@Override
	public void setOnCancelListener(LayoutCallback listener) {
	}

	@Override
	public void setOnCalendarDateDoneListener(CalendarDoneListener listener) {
		onDateDoneListener = listener ;
	}
	public CalendarDoneListener getOndatedoneListener() {
		return onDateDoneListener;
	}

	@Override
	public void setRaiseMotionEventListener(MotionEventListener listener) {
		raiseMotionEventListener = listener;
	}

	@Override
	public void setStateChangeListener(StateChangeListener listener) {
		this.iwidgetDatachangeListner = listener;
	}

	/**
	 * A String is loaded as a drawable resource name, and any other object goes through
	 * Skin.toDrawable. It is only used when the buttons are built later.
	 */
	public void setPrevImageSrc(Object imageSrc)
	{
		prevImageDrawable = imageSrc instanceof String ? Skin.loadDrawable((String)imageSrc) : Skin.toDrawable(imageSrc);
	}
	public void setNextImageSrc(Object imageSrc)
	{
		nextImageDrawable = imageSrc instanceof String ? Skin.loadDrawable((String)imageSrc) : Skin.toDrawable(imageSrc);
	}

	/**
	 * Applies at once to an existing button, falling back to "ic_cal_prev" when the source yields
	 * no drawable. Before layout, or with a null source, nothing changes.
	 */
	public void setLeftNavigationButtonImageSrc(Object imageSrc){
		if(prevButton != null && imageSrc != null){
		prevImageDrawable = imageSrc instanceof String ? Skin.loadDrawable((String)imageSrc) : Skin.toDrawable(imageSrc);
		prevButton.setBackgroundDrawable(prevImageDrawable == null? Skin.loadDrawable("ic_cal_prev"):prevImageDrawable);
		}
	}
	public void setRightNavigationButtonImageSrc(Object imageSrc){
		if(nextButton != null && imageSrc != null){
		nextImageDrawable = imageSrc instanceof String ? Skin.loadDrawable((String)imageSrc) : Skin.toDrawable(imageSrc);
		nextButton.setBackgroundDrawable(nextImageDrawable == null? Skin.loadDrawable("ic_cal_next"):nextImageDrawable);
		}
	}
	@Override
	public void setIconAlignment(int alignment){
		
	}
	
	/**
	 * Remembers the choice for a header not yet built and applies it at once to one that exists.
	 */
	public void hideMonthsHeader(boolean val){
		int visibility = val?RelativeLayout.GONE:RelativeLayout.VISIBLE;
		monthsHeaderVisibility = visibility;
		if(monthsHeader != null) monthsHeader.setVisibility(visibility);
	}

	private int daysHeaderVisibility = RelativeLayout.VISIBLE;
	private View daysHeader=null;
	/**
	 * Like hideMonthsHeader, but for the weekday label row created in buildDaysGrid.
	 */
	public void hideDaysHeader(boolean isHide){
		int visibility = isHide?RelativeLayout.GONE:RelativeLayout.VISIBLE;
		daysHeaderVisibility = visibility;
		if(daysHeader != null) daysHeader.setVisibility(visibility);
	}
	public void setDayTextAlignment(int dayTextAlignment) {
		this.dayTextAlignment = dayTextAlignment;
	}

}
