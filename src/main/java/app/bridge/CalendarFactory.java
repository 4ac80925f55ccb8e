/*
 * Builds a calendar widget with the activity context, choosing the variant from an integer type
 * code.
 */
package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyCalendar;
import com.solvavo.api.ui.KonyGridCalendar;
import com.solvavo.api.ui.KonyPopupGridCalendar;

public class CalendarFactory {

  public static Widget createCalendar(final int type) {
    // Type 2 gives the grid calendar, 3 the popup grid calendar, and any other value the plain
    // calendar.
    return type == 2 ? new KonyGridCalendar(KonyMain.getActContext())
        : type == 3 ? new KonyPopupGridCalendar(KonyMain.getActContext())
            : new KonyCalendar(KonyMain.getActContext());
  }
}
