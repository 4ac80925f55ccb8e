/*
 * Shows a chosen date as styled text in a horizontal row with a calendar icon, inside an outer
 * container that callers receive as the widget's view. Tapping the text or the icon row opens the
 * platform DatePickerDialog, bounded by optional start and end dates. A confirmed valid date is
 * stored as day, zero-based month and year, formatted with dateFormat, and pushed to an optional
 * StateChangeListener and done listener. Focus changes switch between the on-focus and off-focus
 * skins, and the icon row's background follows. applyLayout must run once after construction to
 * place the icon row in the container and apply the off-focus skin. A value of -1 in any date part
 * means no date, and the placeholder or the format pattern is shown instead.
 */
package com.solvavo.api.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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
import app.bridge.LayoutCallback;
import app.bridge.AppUtils;

/**
 * Acts both as the date text and as the owner of the outer container and icon row; getViewObject
 * and getView hand out the container, not this TextView.
 */
public class KonyCalendar extends TextView implements View.OnCreateContextMenuListener, Widget,
        PaddingSettings {
    /**
     * A value of 1 puts the icon before the text in applyIconLayout; any other value, including
     * the default 0, puts it after the text.
     */
    private int iconAlignment ;
    public static final String TAG = "KonyCalendar";
    /**
     * The values equal Android Gravity bit combinations, e.g. 81 is BOTTOM (80) |
     * CENTER_HORIZONTAL (1) and 19 is CENTER_VERTICAL (16) | LEFT (3), so they can be passed
     * straight to setAlign or setContentAlign.
     */
    public static final int KONY_WIDGET_POS_BOTTOM_CENTER = 81;
    public static final int KONY_WIDGET_POS_BOTTOM_LEFT = 83;
    public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = 85;
    public static final int KONY_WIDGET_POS_MIDDLE_CENTER = 17;
    public static final int KONY_WIDGET_POS_MIDDLE_LEFT = 19;
    public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = 21;
    public static final int KONY_WIDGET_POS_TOP_CENTER = 49;
    public static final int KONY_WIDGET_POS_TOP_LEFT = 51;
    public static final int KONY_WIDGET_POS_TOP_RIGHT = 53;

    private Drawable calendarIcon;

    /**
     * Drawables taken from the two skins; they become the icon row's background on focus changes,
     * and cleanup detaches and recycles them.
     */
    private Drawable focusBackground = null;
    private Drawable unfocusBackground = null;

    private String placeHolder;

    /**
     * -1 marks an unset part; month is zero-based as in Calendar, and updateDisplay adds 1 when it
     * reports the month.
     */
    private int year = -1;
    private int month = -1;
    private int day = -1;

    /**
     * Pattern text kept apart from dateFormat; setFormat updates both, and it is shown as the text
     * when no date and no placeholder are set.
     */
    private String format = "dd/MM/yyyy";

    /**
     * Only updateDisplay writes this, and only when all three parts are set, so clear and the
     * Clear menu item leave the previous string in place.
     */
    private String calendarDate = "";

    /**
     * A time of 0 ms (the epoch) means no bound; the constructor resets both to 0, and
     * setMinMaxdate skips bounds that are not positive.
     */
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();

    /**
     * null leaves the picker's own default; otherwise the value is passed to setCalendarViewShown.
     */
    private Boolean enableNativeCalendarGridView = null;

    /**
     * Prefix that showText puts in front of the displayed text to build the content description of
     * the icon row.
     */
    private String accessibilityHint = "";

    /**
     * Base padding from setPadding(int[]); CustomLinearLayout.determinePadding scales from this,
     * so repeated scaling never compounds.
     */
    private Rect padding = null;

    private SimpleDateFormat dateFormat;

    /**
     * Non-null while a dialog is open, and showDatePickerDialog returns early in that case, so at
     * most one picker exists; onDateSet and onDismiss set it back to null.
     */
    private DatePickerDialog datePickerDialog;
    private CustomLinearLayout container;
    private LinearLayout iconLayout;

    private LinearLayout.LayoutParams containerParams;
    private LinearLayout.LayoutParams iconLayoutParams;
    private LinearLayout.LayoutParams viewParams;
    private LinearLayout.LayoutParams iconParams;
    private ImageView iconView;
    
    /**
     * Reset to false when the calendar opens and set true when the user confirms in the picker,
     * even if the picked date then fails validation.
     */
    public boolean dateChosen = false;

    private LayoutCallback cancelListener = null;

    public BlurController blurOverlay = null;

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // The picker reports a zero-based month, matching the stored month; an invalid date leaves
        // the fields unchanged and fires no done callback.
        public void onDateSet(DatePicker view, int y, int m, int d) {
            dateChosen = true;
            if (KonyCalendar.IsValidDate(d, m, y)) {
                KonyCalendar.this.year = y;
                KonyCalendar.this.month = m;
                KonyCalendar.this.day = d;

                KonyCalendar.this.updateDisplay();
                if (onDateDoneListener != null) {
                    onDateDoneListener.onDateDone(true);
                }
            }
            // Cleared here as well as in onDismiss, so the next open is not blocked whichever
            // listener runs first.
            datePickerDialog = null;
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
            // Reporting focus loss reapplies the off-focus skin after every close, whether the
            // date was set or the dialog was cancelled.
            onfocuschange.onFocusChange(KonyCalendar.this, false);
            datePickerDialog = null;
        }
    };

    private DialogInterface.OnCancelListener cancelDialogListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancel only notifies cancelListener; the dismiss listener still runs afterwards and
            // resets the skin and the dialog field.
            if (KonyCalendar.this.cancelListener != null) {
                KonyCalendar.this.cancelListener.onLayoutDone();
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            openCalendar();
        }
    };

    public boolean layoutApplied = false;

    /**
     * The layoutApplied guard keeps repeat calls from adding iconLayout to the container a second
     * time, which addView would reject because the view already has a parent. The order matters:
     * the row is added, the container parameters are set, the text and icon are placed in the row,
     * and then applyAll sets the margins and the off-focus skin.
     */
    public void applyLayout() {
        if (this.layoutApplied) {
            return;
        }
        this.container.addView(this.iconLayout, this.iconLayoutParams);

        this.container.setLayoutParams(this.containerParams);
        applyIconLayout();
        applyAll();
        this.layoutApplied = true;
    }

    /**
     * Invoked by the container's own focus changes and also called directly: with true by
     * openCalendar, and with false by the dismiss listener and updateDisplay.
     */
    public View.OnFocusChangeListener onfocuschange = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            KonyApplication.getKonyLoggerInstance().log(0, "KonyCalendar",
                    "OnFOcusChange called for calendar");
            applySkin(hasFocus);
        }
    };

    private Skin onFocusSkin;
    private Skin offFocusSkin;

    private CalendarDoneListener onDateDoneListener = null;
    
    private StateChangeListener stateChangeListener;
    
    public MotionEventListener raiseMotionEventListener;

    public KonyCalendar(Context context) {
        super(context);
        this.iconView = new ImageView(context);
        this.setId(111);
        this.iconView.setId(222);
        // The default icon is only stored here; it appears once applyAll calls updateIcon.
        this.calendarIcon = Skin.loadDrawable("ic_cal_icon.png");

        this.container = new CustomLinearLayout(context);
        this.iconLayout = new LinearLayout(context);

        this.containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.iconLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        this.viewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.iconParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        this.iconLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Registering the listener makes the container long-clickable, so a long press shows the
        // Clear item from onCreateContextMenu.
        this.container.setOnCreateContextMenuListener(this);
        // The container, not the text, takes focus, so its focus listener drives the skin changes.
        this.container.setFocusable(true);
        this.container.setOnFocusChangeListener(this.onfocuschange);

        this.iconLayout.setOnClickListener(this.clickListener);
        this.setOnClickListener(this.clickListener);

        // The app locale name is split on "_": "en_US" gives Locale("en", "US"), "fr" gives
        // Locale("fr"), and any parts after the second are ignored.
        String locale = AppUtils.getInstance(KonyMain.getAppContext())
                .getLocaleName();
        String[] localeAttributes = locale.split("_");
        Locale loc = null;

        if (localeAttributes.length > 1) {
            loc = new Locale(localeAttributes[0], localeAttributes[1]);
        } else {
            loc = new Locale(localeAttributes[0]);
        }
        // The pattern here is fixed at "dd/MM/yyyy" and only changes through setFormat, which
        // updates both dateFormat and the format field.
        this.dateFormat = new SimpleDateFormat("dd/MM/yyyy", loc);

        // Zero means no bound; setStartDate and setEndDate replace these values.
        this.endDate.setTimeInMillis(0);
        this.startDate.setTimeInMillis(0);
        
        
		// setImportantForAccessibility needs API 16; the text and the container are hidden from
		// accessibility, and the icon row carries the description set by updateAccessibilityHint.
		if (KonyMain.mSDKVersion >= 16) {
			this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			this.container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
        
    }

    /**
     * With leniency off, set() stores the fields unchecked and getTime() throws
     * IllegalArgumentException for an out-of-range field. With zero-based months, (31, 1, 2023) is
     * 31 February and returns false, while (29, 1, 2024) returns true.
     */
    public static boolean IsValidDate(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.setLenient(false);
        c.set(year, month, day);
        try {
            c.getTime();
        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    /**
     * Matches only three-letter English abbreviations, ignoring case: "Mar" gives 2, while "March"
     * or "xyz" gives -1; a null argument throws NullPointerException at toLowerCase.
     */
    public static int getMonthIndex(String month) {
        int mon = -1;
        month = month.toLowerCase();
        String[] monthNames = { "jan", "feb", "mar", "apr", "may", "jun",
                "jul", "aug", "sep", "oct", "nov", "dec" };

        for (int i = 0; i < 12; i++) {
            if (monthNames[i].equals(month)) {
                mon = i;
                break;
            }
        }

        return mon;
    }

    /**
     * applyPattern throws IllegalArgumentException on an unknown pattern letter, such as
     * "dd/qq/yyyy"; the failure is logged and false is returned, so the pattern can be checked
     * before setFormat.
     */
    public static boolean isValidDateFormat(String format) {
        SimpleDateFormat s = new SimpleDateFormat();
        try {
            s.applyPattern(format);
        } catch (IllegalArgumentException e) {
            KonyApplication.getKonyLoggerInstance().log(0, "KonyCalendar",
                    format + " date format pattern is not valid " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * The skin is chosen by this TextView's own focus, and both skins must already be set. The
     * content description is built from the raw text, not from the skin-resolved text.
     */
    private void showText(CharSequence s) {
        this.setText((hasFocus()) ? this.onFocusSkin.resolveText(s.toString())
                : this.offFocusSkin.resolveText(s.toString()));
        updateAccessibilityHint(accessibilityHint + s.toString());
    }

    /**
     * The row is emptied first so a changed alignment can be reapplied; this TextView itself
     * becomes a child of the row, so it must not have another parent when this runs.
     */
    public void applyIconLayout() {
        if (this.iconLayout.getChildCount() > 0) {
            this.iconLayout.removeAllViews();
        }
        if (this.iconAlignment == 1) {
            this.iconLayout.addView(iconView, this.iconParams);
            this.iconLayout.addView(this, this.viewParams);
        } else {
            this.iconLayout.addView(this, this.viewParams);
            this.iconLayout.addView(iconView, this.iconParams);
        }
    }

    /**
     * With index -1 the icon row is VISIBLE only for VISIBLE (0), and any other value, INVISIBLE
     * included, makes it GONE; any other index copies the value unchanged.
     */
    public void setWidgetVisibility(int index, int visibility) {
        this.setVisibility(visibility);
        if (index == -1) {
            this.iconLayout
                    .setVisibility((visibility == 0) ? View.VISIBLE : View.GONE);
        } else {
            this.iconLayout.setVisibility(visibility);
        }
        this.container.setVisibility(visibility);
    }

    /**
     * Disabling removes the click listeners and clickability from all three views and takes focus
     * from the container, so the picker cannot open; enabling also attaches the listener to the
     * icon view itself.
     */
    public void setViewEnabled(boolean enabled) {
        if (enabled) {
            this.iconLayout.setOnClickListener(this.clickListener);
            this.setOnClickListener(this.clickListener);
            this.iconView.setOnClickListener(this.clickListener);
        } else {
            this.iconLayout.setOnClickListener(null);
            this.setOnClickListener(null);
            this.iconView.setOnClickListener(null);
        }
        this.container.setClickable(enabled);
        this.iconLayout.setClickable(enabled);
        this.container.setLongClickable(enabled);
        this.container.setFocusable(enabled);
        this.iconLayout.setFocusable(enabled);
        this.setClickable(enabled);
        this.iconView.setClickable(enabled);
    }

    // ----------------------------------------------------------------------//
    // ******************** Widget Specific APIs Implementation **************//
    // ----------------------------------------------------------------------//

    public void setStartDate(int day, int month, int year) {
        // The time is set to midnight, so the picker's minimum includes the whole start day;
        // Calendar.getInstance is lenient, so an out-of-range day such as 32 January rolls over to
        // 1 February.
        this.startDate.set(year, month, day, 0, 0, 0);
    }

    /**
     * Going back to 0 makes setMinMaxdate treat the start as unset.
     */
    public void resetStartDate() {
        this.startDate.setTimeInMillis(0);
    }

    /**
     * Unlike setStartDate, this keeps the current time of day, so the bound falls partway through
     * the end day.
     */
    public void setEndDate(int day, int month, int year) {
        this.endDate.set(year, month, day);
    }

    public void resetEndDate() {
        this.endDate.setTimeInMillis(0);
    }

    /**
     * Resets the date to unset and shows the placeholder or the current pattern; no
     * StateChangeListener call is made, and calendarDate keeps its old value.
     */
    public void clear() {
        this.day = -1;
        this.month = -1;
        this.year = -1;
        showText((this.placeHolder != null) ? this.placeHolder : this.dateFormat
                .toPattern());
    }

    /**
     * In touch mode requestFocus fails on a view that is not focusable in touch mode, so this is
     * switched on just for the request and then switched off; the container's focus listener still
     * fires and applies the on-focus skin.
     */
    public void setFocus() {
        this.container.setFocusableInTouchMode(true);
        this.container.requestFocus();
        this.container.setFocusableInTouchMode(false);
    }

    public void setVisible(int visible) {
        // Anything other than VISIBLE hides the icon layout completely
        this.iconLayout.setVisibility(visible == View.VISIBLE? View.VISIBLE : View.GONE);
        this.container.setVisibility(visible);
    }

    public void showDatePickerDialog() {
        // Returns while a picker is already open, so double taps cannot stack dialogs.
        if (datePickerDialog != null) return;

        int y = this.year;
        int m = this.month;
        int d = this.day;

        // An unset or partial date, or a year before 1900, starts the picker on today; for
        // example, year -1 falls back to the current date.
        if (y < 1900 || m < 0 || d <= 0) {
        	Calendar c = Calendar.getInstance();
        	y = c.get(Calendar.YEAR);
        	m = c.get(Calendar.MONTH);
        	d = c.get(Calendar.DAY_OF_MONTH);
        }

        KonyMain act = null;
        act = KonyMain.getActContext();
        // Without a current activity no dialog is shown, and dateChosen stays false.
        if (act == null) {
            return;
        }

        datePickerDialog = new DatePickerDialog(act,
                dateSetListener, y, m, d) {
            @Override
            public void onStop() {
                // Intentionally does nothing
            }
        };
        // Cancelling runs cancelDialogListener and then dismissListener; confirming a date runs
        // onDateSet and then dismissListener.
        datePickerDialog.setOnCancelListener(cancelDialogListener);
        datePickerDialog.setOnDismissListener(dismissListener);

        // getDatePicker, setMinDate and setMaxDate need API 11, so older versions get an unbounded
        // picker.
        if (KonyMain.mSDKVersion >= 11) {
            setMinMaxdate();
        }
        datePickerDialog.show();
        CommonUtil.Ѭ046C046CѬ046CѬѬѬ(datePickerDialog);
    }
    
    /**
     * Does nothing unless a dialog exists, so it only has an effect when called during or after
     * showDatePickerDialog.
     */
    public void setMinMaxdate(){
        if (datePickerDialog != null) {
            DatePicker dpic = datePickerDialog.getDatePicker();

            if (enableNativeCalendarGridView != null) {
                dpic.setCalendarViewShown(enableNativeCalendarGridView);
            }

            // When start is after end, which includes a set start with an unset end of 0, only the
            // minimum is applied; for example, start 1 Jan 2020 with end 0 sets a minimum only.
            // Otherwise each bound is applied only if positive, so a bound at or before the epoch
            // counts as unset.
            if (startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                dpic.setMinDate(startDate.getTimeInMillis());
            } else {
                if (startDate.getTimeInMillis() > 0) {
                    dpic.setMinDate(startDate.getTimeInMillis());
                }
                if (endDate.getTimeInMillis() > 0) {
                    dpic.setMaxDate(endDate.getTimeInMillis());
                }
            }
        }
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Zero-based; -1 when no date is set.
     */
    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return this.year;
    }

    /**
     * Returns the last formatted date string; this may be stale after clear or the Clear menu
     * item.
     */
    public String getCalendarDate() {
        return this.calendarDate;
    }
    
    /**
     * Expects at least four values in the order left, top, right, bottom; MarginHelper writes them
     * into the container's parameters, which are then reapplied.
     */
    public void setMargins(int[] margins) {
        final int left = margins[0];
        final int top = margins[1];
        final int right = margins[2];
        final int bottom = margins[3];
        MarginHelper.applyMargins(margins, container, this.containerParams);
        this.container.setLayoutParams(this.containerParams);
	}

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Shows the placeholder, or otherwise the raw pattern, even if a date is set; the stored date
     * stays in day, month and year but is not shown until updateDisplay runs again. An invalid
     * pattern makes applyPattern throw IllegalArgumentException after the text has already
     * changed.
     */
    public void setFormat(String format) {
        this.format = format;
        if (this.placeHolder != null) {
            this.showText(this.placeHolder);
        } else {
            showText(format);
        }
        this.dateFormat.applyPattern(format);
    }
    
    /**
     * Static accessors used by the context menu listener; each setter returns the value it stored.
     */
    public static String getFormat(KonyCalendar calendar) {
        return calendar.format;
    }

    /**
     * A null value leaves the picker's own default when setMinMaxdate runs.
     */
    public void setEnableNativeCalendarGridView(
            Boolean enableNativeCalendarGridView) {
        this.enableNativeCalendarGridView = enableNativeCalendarGridView;
    }
    
    public static int setYearOf(KonyCalendar calendar, int year) {
        calendar.year = year;
        return calendar.year;
    }

    public static int setMonthOf(KonyCalendar calendar, int month) {
        calendar.month = month;
        return calendar.month;
    }

    public static int setDayOf(KonyCalendar calendar, int day) {
        calendar.day = day;
        return calendar.day;
    }

    /**
     * Replacing the dialog reference also changes whether showDatePickerDialog will open a new
     * one, since it only opens when this is null.
     */
    public static DatePickerDialog setDatePickerDialog(KonyCalendar calendar,
            DatePickerDialog datePickerDialog) {
        calendar.datePickerDialog = datePickerDialog;
        return calendar.datePickerDialog;
    }

    /**
     * First reports day, one-based month and year to the listener as Double, or as LuaNil.nil when
     * unset, together with the SimpleDateFormat object itself. If any part is unset, the
     * placeholder or pattern is shown. Otherwise the date is formatted: day 5, month 2 and year
     * 2024 with "dd/MM/yyyy" give "05/03/2024", which is reported as DATE and as a table.
     */
    public void updateDisplay() {
        if(stateChangeListener != null){
            stateChangeListener.onStateChanged(CustomWidget.DAY, (day != -1) ? new Double(day) : LuaNil.nil);
            stateChangeListener.onStateChanged(CustomWidget.MONTH, (month != -1) ? new Double(month+1) : LuaNil.nil);
            stateChangeListener.onStateChanged(CustomWidget.YEAR, (year != -1) ? new Double(year) : LuaNil.nil);
            stateChangeListener.onStateChanged(CustomWidget.FORMAT, dateFormat);
        }
        if ((this.day == -1) || (this.month == -1) || (this.year == -1)) {
            this.setFormat(this.format);
        } else {
            Calendar c = Calendar.getInstance();
            c.setLenient(false);
            // Leniency is off, so a combination written through setDay, setMonth or setYear that
            // is not a real date makes getTime throw IllegalArgumentException; setDate validates
            // first to avoid this.
            c.set(this.year, this.month, this.day);
            this.calendarDate = this.dateFormat.format(c.getTime());
            showText(calendarDate);

            // Forces the off-focus skin after a date is shown, even while the container holds
            // focus.
            onfocuschange.onFocusChange(KonyCalendar.this, false);
            if(stateChangeListener != null){
                stateChangeListener.onStateChanged(CustomWidget.DATE, calendarDate);
                // The six table entries are day, one-based month and year, followed by three 0.0
                // entries; with month 2 the second entry is 3.0.
                LuaTable table = new LuaTable(6, 0);
                table.list.add((day != -1) ? new Double(day) : LuaNil.nil);
                table.list.add((month != -1) ? new Double(month+1) : LuaNil.nil);
                table.list.add((year != -1) ? new Double(year) : LuaNil.nil);
                table.list.add((double) 0);
                table.list.add((double) 0);
                table.list.add((double) 0);
                stateChangeListener.onStateChanged(CustomWidget.DATE_TABLE, table);
            }
        }
    }

    /**
     * The skin must be non-null because its drawable is read at once; that drawable later becomes
     * the icon row's focused background.
     */
    public void setOnFocusSkin(Skin skin) {
        this.onFocusSkin = skin;
        this.focusBackground = this.onFocusSkin.getDrawable();
    }

    public void setOffFocusSkin(Skin skin) {
        this.offFocusSkin = skin;
        this.unfocusBackground = this.offFocusSkin.getDrawable();
    }

    /**
     * A full reapply through applyAll, which also recomputes margins and reloads the icon.
     */
    public void applySkin() {
        applyAll();
    }

    /**
     * The focused path is skipped silently when there is no on-focus skin, but the unfocused path
     * calls offFocusSkin directly, so setOffFocusSkin must have been called first.
     */
    public void applySkin(boolean hasFocus) {
        if (hasFocus) {
            if (this.onFocusSkin == null) {
                return;
            }
            this.onFocusSkin.applyTo(this);
            this.iconLayout
                    .setBackgroundDrawable(KonyCalendar.this.focusBackground);
        } else {
            this.offFocusSkin.applyTo(this);
            this.iconLayout
                    .setBackgroundDrawable(KonyCalendar.this.unfocusBackground);
        }
    }

    /**
     * Keeps a copy as the base for percentage scaling and applies the raw values at once; the
     * array needs four entries in the order left, top, right, bottom.
     */
    public void setPadding(int[] values) {
        this.padding = new Rect();
        this.padding.left = values[0];
        this.padding.top = values[1];
        this.padding.right = values[2];
        this.padding.bottom = values[3];
        this.setPadding(values[0], values[1], values[2], values[3]);
    }

    /**
     * Sets the gravity of the text inside this TextView, not the gravity of the container.
     */
    public void setContentAlign(int align) {
        this.setGravity(align);
    }

    /**
     * The hint is stored as a prefix and the current text is appended: "Date " with text
     * "05/03/2024" gives "Date 05/03/2024". A null hint keeps the old prefix here and passes null
     * on, which withdraws the description.
     */
    public void setAccessibilityHint(String hint) {
        if (hint != null) {
            this.accessibilityHint = hint;
            hint += getText();
        }
        updateAccessibilityHint(hint);
    }

    /**
     * A string is passed to Skin.loadDrawable and its result is used as returned; any other object
     * goes through Skin.toDrawable, and a null result leaves the current icon unchanged.
     */
    public void setCalendarIcon(Object icon) {

        Drawable drawable = null;
        if (icon instanceof String) {
            drawable = Skin.loadDrawable((String) icon);
        } else {
            drawable = Skin.toDrawable(icon);
            if (drawable == null) {
                return;
            }
        }
        calendarIcon = drawable;
        this.iconView.setImageDrawable(calendarIcon);
    }

    /**
     * Reapplies the stored icon; applyAll calls this so the default icon from the constructor is
     * shown.
     */
    private void updateIcon(){
        this.iconView.setImageDrawable(this.calendarIcon);
    }

    /**
     * Only stores the value; it takes effect the next time applyIconLayout runs, directly or
     * through applyLayout.
     */
    public void setIconAlignment(int align) {
        this.iconAlignment = align;
    }

    public int getIconAlignment() {
        return this.iconAlignment;
    }

    /**
     * Needs a current activity that is not finishing. It hides the soft keyboard, applies the
     * on-focus skin by reporting focus true, resets dateChosen and then shows the picker.
     */
    public void openCalendar() {
        KonyMain inst = KonyMain.getActContext();
        if (inst == null) {
            return;
        }
        if (KonyMain.getActContext() != null
                && (KonyMain.getActContext() == null || !KonyMain.getActContext()
                        .isFinishing())) {
            KonyMain.getActContext().closeVKeyBoard();
            onfocuschange.onFocusChange(KonyCalendar.this, true);
            this.dateChosen = false;
            showDatePickerDialog();

        }
    }

    /**
     * cancel() runs the cancel listener and then the dismiss listener, while cleanup uses
     * dismiss() and so skips the cancel listener.
     */
    public void dismissCalendar() {
        if (this.datePickerDialog != null && datePickerDialog.isShowing()) {
            this.datePickerDialog.cancel();
        }
    }

    public void setVExpand(boolean expand) {
    }

    public void setOnCalendarDateDoneListener(CalendarDoneListener listener) {
        this.onDateDoneListener = listener;
    }

    /**
     * The margin around the text is the larger border width of the two skins, so switching skins
     * does not shift the layout; with an off-focus border of 2 and an on-focus border of 4, all
     * four margins become 4. It then reloads the icon and applies the off-focus skin, which must
     * be set.
     */
    public void applyAll() {
        int margin = 0;
        int margin1 = 0;
        if (this.offFocusSkin != null)
            margin = this.offFocusSkin.getBorderWidth();
        if (this.onFocusSkin != null)
            margin1 = this.onFocusSkin.getBorderWidth();
        if (margin > margin1) {
            this.viewParams.setMargins(margin, margin, margin, margin);
        } else {
            this.viewParams.setMargins(margin1, margin1, margin1, margin1);
        }
        updateIcon();
        applySkin(false);
    }

    /**
     * When expanding, the container and the icon row fill the width and the text's weight of 1
     * takes the space left beside the icon; otherwise all three wrap their content with weight 0.
     */
    public void setHExpand(boolean expand) {
        this.containerParams.width = expand ? LinearLayout.LayoutParams.FILL_PARENT
                : LinearLayout.LayoutParams.WRAP_CONTENT;
        this.iconLayoutParams.width = expand ? LinearLayout.LayoutParams.FILL_PARENT
                : LinearLayout.LayoutParams.WRAP_CONTENT;
        this.viewParams.weight = expand ? 1.0f : 0.0f;
        this.setLayoutParams(this.viewParams);
        this.iconLayout.setLayoutParams(this.iconLayoutParams);
        this.container.setLayoutParams(this.containerParams);
    }

    /**
     * Applies to the container only; the value is either a pixel height or a LayoutParams
     * constant.
     */
    public void setHeight(int height) {
        this.containerParams.height = height;
        this.container.setLayoutParams(this.containerParams);
    }

    /**
     * Sets both where the container sits in its parent and how the container places its own
     * children.
     */
    public void setAlign(int gravity) {
        this.containerParams.gravity = gravity;
        this.container.setGravity(gravity);
    }

    /**
     * A width of 0 lets the weight decide the container's share of a horizontal parent, e.g.
     * weights 1 and 2 split the space one third to two thirds.
     */
    public void setWeight(float weight) {
        this.containerParams.width = 0;
        this.containerParams.weight = weight;
        this.container.setLayoutParams(this.containerParams);
    }

    /**
     * Padding mode and scaling are held by the container; these methods only delegate to it.
     */
    public void setIsPaddingInPixels(boolean isPaddingInPixels) {
        this.container.setIsPaddingInPixels(isPaddingInPixels);
    }

    public boolean isPaddingInPixels() {
        return this.container.isPaddingInPixels();
    }

    public void determinePadding() {
       this.container.determinePadding();

    }

    public void determinePadding(int percentage) {
        this.container.determinePadding(percentage);
    }

    /**
     * Dismissing here skips the cancel listener. setCallback(null) drops each drawable's reference
     * to its view before Skin.recycle. The motion listener is released and any blur overlay is
     * removed.
     */
    public void cleanup() {
        if (this.datePickerDialog != null) {
            this.datePickerDialog.dismiss();
        }

        if (this.focusBackground != null) {
            this.focusBackground.setCallback(null);
        }
        Skin.recycle(this.focusBackground);

        if (this.unfocusBackground != null) {
            this.unfocusBackground.setCallback(null);
        }
        Skin.recycle(this.unfocusBackground);

        this.raiseMotionEventListener = null;

        removeBlurOnWidget();
    }

    /**
     * Shown immediately, even over a set date; null falls back to the current pattern.
     */
    @Override
    public void setPlaceHolder(String placeholder) {
        this.placeHolder = placeholder;
        this.showText((this.placeHolder != null) ? this.placeHolder : this.dateFormat.toPattern());
    }

    /**
     * setContentDescription needs API 4 and importance flags need API 16. A non-null hint becomes
     * the icon row's description and, on 16 and above, marks the row important. A null hint on
     * older versions clears the description; on 16 and above it leaves the description, marks the
     * row not important and resets the stored prefix.
     */
    public void updateAccessibilityHint(String hint) {
        if (KonyMain.mSDKVersion > 3) {
            if (hint != null) {
                this.iconLayout.setContentDescription(hint);
                if (KonyMain.mSDKVersion >= 16) {
                    this.iconLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
                return;
            }
            if (KonyMain.mSDKVersion < 16) {
                this.iconLayout.setContentDescription("");
            } else {
                accessibilityHint = "";
                this.iconLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }

    /**
     * The outer container: it forwards skin setters to the calendar, stores the padding mode,
     * scales the calendar's padding, and hooks blur drawing and touch interception.
     */
    public class CustomLinearLayout extends LinearLayout implements
            PaddingSettings {

        /**
         * The last percentage passed in; determinePadding() reuses it, and it starts at 0.
         */
        private int paddingPercent;
        private boolean paddingInPixels = false;

        public CustomLinearLayout(Context context) {
            super(context);
        }

        public String getKonyWidgetType() {
            return "KonyCalendar";
        }

        public void applySkin() {
            KonyCalendar.this.applySkin();
        }

        public void setOffFocusSkin(Skin skin) {
            KonyCalendar.this.setOffFocusSkin(skin);
        }

        public void setOnFocusSkin(Skin skin) {
            KonyCalendar.this.setOnFocusSkin(skin);
        }

        public void setIsPaddingInPixels(boolean isPaddingInPixels) {
            this.paddingInPixels= isPaddingInPixels;
        }

        public boolean isPaddingInPixels() {
            return paddingInPixels;
        }

        /**
         * Scales the base padding from setPadding(int[]) with integer division, so 15 px at 50%
         * becomes 7 px; the result goes to the calendar TextView, not to this container. Without a
         * base padding nothing changes, but the percentage is still stored.
         */
        public void determinePadding(int percentage) {
            this.paddingPercent = percentage;
            if(getPadding(KonyCalendar.this) != null){
                final int left = getPadding(KonyCalendar.this).left;
                final int top = getPadding(KonyCalendar.this).top;
                final int right = getPadding(KonyCalendar.this).right;
                final int bottom = getPadding(KonyCalendar.this).bottom;

                final int newLeft = (left * percentage / 100);
                final int newTop  = (top * percentage / 100);
                final int newRight = (right * percentage / 100);
                final int newBottom = (bottom * percentage / 100);

                // This four-argument call is View's own setPadding and leaves the base Rect
                // untouched, so the next scaling starts from the original values again.
                KonyCalendar.this.setPadding(newLeft, newTop, newRight, newBottom);
            }

        }

        /**
         * Before any percentage has been set, this uses 0 and so removes the calendar's padding
         * when a base exists.
         */
        public void determinePadding() {
          determinePadding(this.paddingPercent);

        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            // After the children are drawn, any attached blur overlay gets a resetDrawn call on
            // every draw pass.
            super.dispatchDraw(canvas);
            if (blurOverlay != null) {
                blurOverlay.resetDrawn();
            }
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Passes the container's new bounds to the blur overlay on every layout pass.
            if (blurOverlay != null) {
                blurOverlay.layoutBlur(l, t, r, b);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // In a test environment every touch is intercepted: the text and icon never receive
            // touches, and the motion listener is not called.
            if(KonyUtils.isTestEnvironment()){
                return true;
            }
            // Otherwise each event passed through interception goes to the listener, and the
            // decision is left to the normal LinearLayout behaviour.
            if (raiseMotionEventListener != null) {
                raiseMotionEventListener.onMotionEvent(ev);
            }
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Offers a single "Clear" item on long press. It resets all three parts to -1 and shows the
     * placeholder or pattern through setFormat; like clear(), it does not notify the
     * StateChangeListener.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        MenuItem m = menu.add("Clear");
        m.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setYearOf(KonyCalendar.this, -1);
                setMonthOf(KonyCalendar.this, -1);
                setDayOf(KonyCalendar.this, -1);
                setFormat(getFormat(KonyCalendar.this));
                return true;
            }
        });
    }

    /**
     * Returns the container as it is, without changing any layout parameters.
     */
    public View getViewObject() {
        return this.container;
    }

    /**
     * On each call this stretches the icon row to fill the container, gives the text a weight of 1
     * so it takes the width beside the icon, and lets the icon scale while keeping its aspect
     * ratio.
     */
    public View getView() {
        this.iconLayoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        this.iconLayoutParams.height = LinearLayout.LayoutParams.FILL_PARENT;
        this.iconLayout.setLayoutParams(this.iconLayoutParams);
        this.viewParams.weight = 1;
        this.setLayoutParams(this.viewParams);
        this.iconView.setAdjustViewBounds(true);
        return this.container;
    }

    public void setRaiseMotionEventListener(MotionEventListener listener) {
        this.raiseMotionEventListener = listener;
    }
    
    public void setOnCancelListener(LayoutCallback listener) {
        this.cancelListener = listener;
    }

    /**
     * Returns the base padding from setPadding(int[]), or null if that method was never called.
     */
    public static Rect getPadding(KonyCalendar calendar) {
        return calendar.padding;
    }

	public CalendarDoneListener getOndatedoneListener() {
		return onDateDoneListener;
	}
	
	public static CalendarDoneListener getOnDateDoneListener(KonyCalendar calendar){
	    return calendar.onDateDoneListener;
	}

    public static LayoutCallback getCancelListener(KonyCalendar calendar) {
        return calendar.cancelListener;
    }
    
    public String getKonyWidgetType() {
        return "KonyCalendar";
    }

    /**
     * The overlay is created once and reused; downSampleFactor is truncated to an int, so 2.7
     * becomes 2.
     */
    @Override
    public void setBlurOnWidget(float radius, float downSampleFactor) {
        if (this.blurOverlay == null) {
            this.blurOverlay = new BlurController();
        }
        this.blurOverlay.attachBlur(this.container, radius, (int)downSampleFactor);
    }

    @Override
    public void removeBlurOnWidget() {
        // The overlay is dropped after removal, so the next setBlurOnWidget creates a fresh one.
        if (this.blurOverlay != null) {
            this.blurOverlay.removeBlurFromParent();
            this.blurOverlay = null;
        }
    }
    
    /**
     * Passing null stops all state reports from updateDisplay.
     */
    public void setStateChangeListener(StateChangeListener stateChangeListener){
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Month is zero-based, as in Calendar. A date that is not a real calendar date is ignored.
     */
    @Override
    public void setDate(int day, int month, int year) {
        if (!IsValidDate(day, month, year)) {
            return;
        }
        // All three parts are written before updateDisplay, which needs every part set in order to
        // format and report the date.
        this.month = month;
        this.day = day;
        this.year = year;
        updateDisplay();
    }
}
