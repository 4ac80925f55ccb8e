package com.solvavo.api.ui;

import android.content.Context;

/**
 * The grid calendar in its popup form.
 */
public class KonyPopupGridCalendar extends KonyGridCalendar {

    public KonyPopupGridCalendar(Context context) {
        super(context);
        setPopUpMode();
    }
}
