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
import android.widget.TextView;

import com.solvavo.api.ui.KonyCalendar;
import com.solvavo.api.ui.KonyDataGrid;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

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
    private final Screens.Callback callback = new Screens.Callback();

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    private static LuaWidget create(String entry, LuaTable scope) {
        return (LuaWidget) Screens.create(entry, scope);
    }

    private Object[] callbackArgs() {
        shadowOf(Looper.getMainLooper()).idle();
        Screens.runVM();
        return callback.args;
    }

    private static LuaTable columns(Object firstType) {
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
        assertEquals("80.0", grid.getRowsInfo().get(1).getCellText("points"));

        grid.getRowsInfo().get(1).rowLayout.performClick();
        assertSame(widget, callbackArgs()[0]);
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
            assertEquals("ColumnInfo type can not be empty", e.getMessage());
        }
    }

    @Test
    public void calendarShowsItsDateAndHandsAPickedDateToOnSelection() {
        CalendarWidget widget = (CalendarWidget) create(KonyApiLibrary.calendarName, table(LuaWidget.її0457їїїї, "cal",
                "dateComponents", list(3.0, 5.0, 2026.0), "onSelection", callback));
        show(widget);

        KonyCalendar calendar = (KonyCalendar) widget.getCalendar();
        assertEquals("03/05/2026", calendar.getText().toString());
        assertEquals(5.0, widget.getTable(CustomWidget.MONTH));

        calendar.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, 6, 10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertSame(widget, callbackArgs()[0]);
        assertEquals("10/07/2026", calendar.getText().toString());
        assertEquals(10.0, widget.getTable(CustomWidget.DAY));
        assertEquals(7.0, widget.getTable(CustomWidget.MONTH));
    }
}
