package com.solvavo.api.ui.calendar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A weekday name above a column of the grid calendar; sizes are in pixels.
 */
public class DateWidgetDayHeader extends TextView {

    public DateWidgetDayHeader(Context context, int width, int height, int textSize) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(width, height, 1));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setData(String dayName) {
        setText(dayName);
    }
}
