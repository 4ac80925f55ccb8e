/*
 * Creates DataGrid and Calendar widgets from their library entries, using property tables built by
 * Screens.table and Screens.list, and shows them through UiClassWidgetsTest.show. Each test then
 * drives its widget the way a user would. A row tap, a date confirmed in the picker dialog or a
 * tapped day cell calls the shared callback. callbackArgs lets queued work run and returns what
 * the callback recorded, and the tests check that the widget came first and that its properties
 * changed. Calendar tests also cover the grid view type, its title and cell template, and a date
 * past the month's end.
 */
package app.bridge;

import static app.bridge.Screens.list;
import static app.bridge.Screens.table;
import static app.bridge.UiClassWidgetsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavo.api.ui.KonyCalendar;
import com.solvavo.api.ui.KonyDataGrid;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.calendar.DateWidgetDayCell;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The DataGrid and Calendar table entries make their widgets as the VM does; the widgets show on
 * JRHMapp's screen and a row tap or a picked date reaches the widget's Function callback.
 */
@RunWith(RobolectricTestRunner.class)
public class GridAndCalendarWidgetsTest {
    /**
     * One recorder serves every widget in a test; callbackArgs reads what it recorded.
     */
    private final Screens.Callback callback = new Screens.Callback();

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    private static LuaWidget create(String entry, LuaTable scope) {
        return (LuaWidget) Screens.create(entry, scope);
    }

    /**
     * Idles the main looper, then runs the VM, before the recorded arguments are read, so a
     * callback queued by the tap on either one has run.
     */
    private Object[] callbackArgs() {
        shadowOf(Looper.getMainLooper()).idle();
        Screens.runVM();
        return callback.args;
    }

    private static LuaTable columns(Object firstType) {
        // Only the first column's type varies; passing null leaves that column without a type, the
        // case show must reject.
        return list(table("columnID", "name", "columnHeaderText", "Name", "columnType", firstType),
                table("columnID", "points", "columnHeaderText", "Points", "columnType", "LABEL"));
    }

    @Test
    public void dataGridShowsHeaderAndRowsAndHandsARowTapToOnRowSelected() {
        DataGridWidget widget = (DataGridWidget) create(KonyApiLibrary.dataGridName, table(LuaWidget.її0457їїїї, "dg",
                "columnHeadersConfig", columns("LABEL"),
                "data", list(table("name", "Aoki", "points", 120.0), table("name", "Baba", "points", 80.0)),
                "onRowSelected", callback));
        show(widget);

        KonyDataGrid grid = widget.getGrid();
        assertEquals(2, grid.getRowCount());
        assertEquals("Name", grid.getRowsInfo().get(0).getHeader().getColumnList().get(0).getText().toString());
        assertEquals("Baba", ((TextView) grid.getRowsInfo().get(1).getCellViews().get("name")).getText().toString());
        // A number cell shows the value's double form, so 80.0 reads "80.0".
        assertEquals("80.0", grid.getRowsInfo().get(1).getCellText("points"));

        grid.getRowsInfo().get(1).rowLayout.performClick();
        assertSame(widget, callbackArgs()[0]);
        // selectedIndex matches the row's position in getRowsInfo: tapping the second row gives
        // 1.0.
        assertEquals(1.0, widget.getTable("selectedIndex"));
        assertTrue(grid.getRowsInfo().get(1).isSelected());
    }

    @Test
    public void dataGridRefusesAColumnWithoutAType() {
        DataGridWidget widget = (DataGridWidget) create(KonyApiLibrary.dataGridName, table(LuaWidget.її0457їїїї, "dg",
                "columnHeadersConfig", columns(null)));
        try {
            show(widget);
            fail();
        } catch (RuntimeException e) {
            // The grid throws this message while being shown, not at creation.
            assertEquals("ColumnInfo type can not be empty", e.getMessage());
        }
    }

    @Test
    public void calendarShowsItsDateAndHandsAPickedDateToOnSelection() {
        // dateComponents holds day, month and year: 3, 5, 2026 is shown as 03/05/2026, and MONTH
        // reads 5.0.
        CalendarWidget widget = (CalendarWidget) create(KonyApiLibrary.calendarName, table(LuaWidget.її0457їїїї, "cal",
                "dateComponents", list(3.0, 5.0, 2026.0), "onSelection", callback));
        show(widget);

        KonyCalendar calendar = (KonyCalendar) widget.getCalendar();
        assertEquals("03/05/2026", calendar.getText().toString());
        assertEquals(5.0, widget.getTable(CustomWidget.MONTH));

        calendar.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so 6 is July: the text becomes 10/07/2026 and
        // MONTH becomes 7.0.
        dialog.updateDate(2026, 6, 10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertSame(widget, callbackArgs()[0]);
        assertEquals("10/07/2026", calendar.getText().toString());
        assertEquals(10.0, widget.getTable(CustomWidget.DAY));
        assertEquals(7.0, widget.getTable(CustomWidget.MONTH));

        // Grid view type: the days of May 2026, the 20th holding its cell template; a tapped day is picked.
        FlexContainer mark = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxMark"));
        // viewType 2.0 gives the grid view. The template table maps the date string 20/05/2026 to
        // the container that must appear in that day's cell.
        CalendarWidget grid = (CalendarWidget) create(KonyApiLibrary.calendarName, table(LuaWidget.її0457їїїї, "grid",
                "viewType", 2.0, "dateComponents", list(3.0, 5.0, 2026.0), "onSelection", callback,
                CalendarWidget.cellTemplateKey, table("20/05/2026", mark)));
        show(grid);
        List<String> title = new ArrayList<>();
        Screens.texts(grid.getWidget(), title);
        assertTrue(title.contains("May 2026"));
        List<Integer> days = new ArrayList<>();
        DateWidgetDayCell day20 = null;
        for (DateWidgetDayCell cell : cells(grid.getWidget(), new ArrayList<DateWidgetDayCell>())) {
            if (cell.isActiveMonth()) {
                days.add(cell.getDate().get(Calendar.DAY_OF_MONTH));
                // Size 20 right after adding marks the 20th active cell. It is captured before the
                // child-count check below runs on that same cell.
                day20 = days.size() == 20 ? cell : day20;
            }
            // Every cell, in the shown month or not, holds one child; the templated day holds two.
            assertEquals(cell == day20 ? 2 : 1, ((ViewGroup) cell.getWidget()).getChildCount());
        }
        // May has 31 days, and the last one listed must be the 31st.
        assertEquals(31, days.size());
        assertEquals(31, (int) days.get(30));
        assertTrue(day20.isShown());
        // A down and an up at the same point inside the cell act as a tap that picks its date.
        day20.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        day20.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(grid, callbackArgs()[0]);
        assertEquals("20/05/2026", grid.getTable(CustomWidget.DATE));
    }

    @Test
    public void gridCalendarTitlesFebruaryByItsName() {
        // The grid title must name month 2 of dateComponents as February 2026.
        CalendarWidget grid = (CalendarWidget) create(KonyApiLibrary.calendarName, table(LuaWidget.її0457їїїї, "grid",
                "viewType", 2.0, "dateComponents", list(3.0, 2.0, 2026.0)));
        show(grid);
        List<String> title = new ArrayList<>();
        Screens.texts(grid.getWidget(), title);
        assertTrue(title.toString(), title.contains("February 2026"));
    }

    @Test
    public void aDayPastTheEndOfItsMonthLeavesTheDateAsItWas() {
        for (double viewType : new double[]{0.0, 2.0}) {
            CalendarWidget widget = (CalendarWidget) create(KonyApiLibrary.calendarName, table(LuaWidget.її0457їїїї, "cal",
                    "viewType", viewType, "dateComponents", list(3.0, 5.0, 2026.0)));
            show(widget);
            // 30 February 2026 does not exist, so in both view types the day must stay at the 3 it
            // was created with.
            widget.setTable(CalendarWidget.dateComponentsKey, list(30.0, 2.0, 2026.0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3.0, widget.getTable(CustomWidget.DAY));
        }
    }

    /**
     * Walks the view tree depth first and collects day cells in child order; the children of a
     * cell are not searched.
     */
    private static List<DateWidgetDayCell> cells(View view, List<DateWidgetDayCell> out) {
        if (view instanceof DateWidgetDayCell) {
            out.add((DateWidgetDayCell) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
