/*
 * Builds SegmentedUI2 lists through Screens, the way the VM creates widgets, and shows each on a
 * form. The rows are read back from the KonyRecyclerView by collecting its TextViews in
 * depth-first order. A flex container holding one label serves as the row template, and the widget
 * data map binds that label to each row's "city" value. Changes made after showing (new data,
 * searches) are read only after the main looper is idled, which lets the view catch up.
 */
package app.bridge;

import static app.bridge.Screens.list;
import static app.bridge.Screens.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SegmentedUI2 entry's list (RecyclerSegWidget) on a shown form: each row is a clone of the
 * row template holding its data map's value, and a tap on a row hands onRowClick its row.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerSegmentTest {

    // The row template: a flex container holding the label that the data map fills.
    private static FlexContainer cityRow() {
        FlexContainer row = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName,
                table(LuaWidget.її0457їїїї, "flxRow", LuaWidget.її0457ї0457ї0457, "100%",
                        LuaWidget.ї04570457ї0457ї0457, "50dp"));
        // The array's first element is the container itself. citySegment later finds the label at
        // childWidgets index 0, so only the label becomes a child.
        row.addChildren(new Object[]{row, ContainerWidgetsTest.label("lblCity", "")});
        return row;
    }

    @Test
    public void rowsShowTheirDataAndATapReachesOnRowClick() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        FlexContainer row = cityRow();
        Screens.Callback onRowClick = new Screens.Callback();
        Object segment = Screens.create(KonyApiLibrary.segmentedUi2Name, table(LuaWidget.її0457їїїї, "segCities",
                LuaWidget.її0457ї0457ї0457, "100%", LuaWidget.ї04570457ї0457ї0457, "300dp",
                SegmentWidget2.rowTemplateKey, row,
                SegmentWidget2.widgetDataMapKey, table("lblCity", "city"),
                SegmentWidget2.dataKey, list(table("city", "Sapporo"), table("city", "Sendai"),
                        table("city", "Fukuoka"), table("city", "Naha")),
                SegmentWidget2.onRowClickKey, onRowClick));
        assertTrue(segment instanceof RecyclerSegWidget);
        Screens.show(segment);

        KonyRecyclerView view = RecyclerSegWidget.getRecyclerView((RecyclerSegWidget) segment);
        List<String> shown = new ArrayList<>();
        // Each row clone holds one label, so the collected texts follow the data order, one text
        // per row.
        Screens.texts(view, shown);
        assertEquals(Arrays.asList("Sapporo", "Sendai", "Fukuoka", "Naha"), shown);

        // Child 2 is the third row, Fukuoka. The tap's callback goes to the VM looper, so runVM
        // must drain it before the recorded args are read.
        View fukuoka = view.getChildAt(2);
        fukuoka.performClick();
        Screens.runVM();
        // The callback gets the widget, then 0.0, then the tapped row's index 2.0. Numbers arrive
        // as doubles.
        assertSame(segment, onRowClick.args[0]);
        assertEquals(0.0, onRowClick.args[1]);
        assertEquals(2.0, onRowClick.args[2]);

        // new data replaces the rows
        ((RecyclerSegWidget) segment).setTable(SegmentWidget2.dataKey, list(table("city", "Kushiro"), table("city", "Obihiro")));
        // The replacement rows are read only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        shown.clear();
        Screens.texts(view, shown);
        assertEquals(Arrays.asList("Kushiro", "Obihiro"), shown);
    }

    @Test
    public void addAllBeforeShowAppendsRowsAfterTheGivenOnes() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        FlexContainer row = cityRow();
        RecyclerSegWidget segment = (RecyclerSegWidget) Screens.create(KonyApiLibrary.segmentedUi2Name,
                table(LuaWidget.її0457їїїї, "segCities", LuaWidget.її0457ї0457ї0457, "100%",
                        LuaWidget.ї04570457ї0457ї0457, "300dp", SegmentWidget2.rowTemplateKey, row,
                        SegmentWidget2.widgetDataMapKey, table("lblCity", "city"),
                        SegmentWidget2.dataKey, list(table("city", "Sapporo"), table("city", "Sendai"))));
        // before the form shows it, as a form's init does
        segment.setEntry(list(table("city", "Fukuoka")), null);
        Screens.show(segment);

        List<String> shown = new ArrayList<>();
        Screens.texts(RecyclerSegWidget.getRecyclerView(segment), shown);
        // Two rows come from dataKey and one from setEntry. The appended row follows them and does
        // not replace them.
        assertEquals(Arrays.asList("Sapporo", "Sendai", "Fukuoka"), shown);
    }

    @Test
    public void aSelectedRowIndexSetByTheScriptIsReadBack() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        RecyclerSegWidget segment = citySegment();
        Screens.show(segment);

        // The indices go in as a list of doubles and come back as a table whose string form lists
        // them the same way.
        segment.setTable(SegmentWidget2.selectedRowIndexKey, list(0.0, 1.0));
        assertEquals("[0.0, 1.0]", String.valueOf(segment.getTable(SegmentWidget2.selectedRowIndexKey)));
    }

    @Test
    public void aSearchShowsOnlyTheMatchingRows() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        RecyclerSegWidget segment = citySegment();
        Screens.show(segment);

        // A search is a list of conditions handed to mergeTables. Each condition names the widgets
        // to test, here the template member lblCity, and the text to look for. With "S", Sapporo
        // and Sendai match, while Fukuoka and Naha do not.
        segment.mergeTables(list(table("searchableWidgets", list("lblCity"), "textToSearch", "S")), new LuaTable());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(RecyclerSegWidget.getRecyclerView(segment), shown);
        assertEquals(Arrays.asList("Sapporo", "Sendai"), shown);
    }

    @Test
    public void aSearchAfterNewDataRunsOverTheNewData() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        RecyclerSegWidget segment = citySegment();
        Screens.show(segment);
        // After this first search only Sapporo and Sendai are shown.
        segment.mergeTables(list(table("searchableWidgets", list("lblCity"), "textToSearch", "S")), new LuaTable());
        shadowOf(Looper.getMainLooper()).idle();

        // the script sets new data, then searches again
        segment.setTable(SegmentWidget2.dataKey, list(table("city", "Kushiro"), table("city", "Naha"), table("city", "Kyoto")));
        // Neither Sapporo nor Sendai holds "K", so a search over the earlier filtered rows would
        // show nothing. Kushiro and Kyoto appear only if the search runs over the data just set.
        segment.mergeTables(list(table("searchableWidgets", list("lblCity"), "textToSearch", "K")), new LuaTable());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(RecyclerSegWidget.getRecyclerView(segment), shown);
        assertEquals(Arrays.asList("Kushiro", "Kyoto"), shown);
    }

    @Test
    public void aSearchWithAnOrAfterAnAndFindsTheRowsOfTheOr() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        RecyclerSegWidget segment = citySegment();
        Screens.show(segment);

        // (S and Sa) or N, as a search tests each row
        segment.mergeTables(list(table("searchableWidgets", list("lblCity"), "textToSearch", "S"), 0.0,
                table("searchableWidgets", list("lblCity"), "textToSearch", "Sa"), 1.0,
                table("searchableWidgets", list("lblCity"), "textToSearch", "N")), new LuaTable());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(RecyclerSegWidget.getRecyclerView(segment), shown);
        // Conditions alternate with joiners and are read left to right, with 0.0 joining by and
        // and 1.0 by or. Sapporo passes both S and Sa. Sendai passes S but not Sa, and N doesn't
        // match it. Fukuoka passes none, and Naha passes N.
        assertEquals(Arrays.asList("Sapporo", "Naha"), shown);
    }

    /**
     * The same four-city list as the first test, except the template also holds its label as a
     * member, which the searches name through searchableWidgets.
     */
    private static RecyclerSegWidget citySegment() {
        FlexContainer row = cityRow();
        // the JS side holds the label as a member of the template, under its id
        row.setTable("lblCity", row.childWidgets.get(0));
        return (RecyclerSegWidget) Screens.create(KonyApiLibrary.segmentedUi2Name,
                table(LuaWidget.її0457їїїї, "segCities", LuaWidget.її0457ї0457ї0457, "100%",
                        LuaWidget.ї04570457ї0457ї0457, "300dp", SegmentWidget2.rowTemplateKey, row,
                        SegmentWidget2.widgetDataMapKey, table("lblCity", "city"),
                        SegmentWidget2.dataKey, list(table("city", "Sapporo"), table("city", "Sendai"),
                                table("city", "Fukuoka"), table("city", "Naha"))));
    }

    @Test
    public void clearingTheFormsOnABundleSwitchReleasesAFormHoldingTheList() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        RecyclerSegWidget segment = (RecyclerSegWidget) Screens.create(KonyApiLibrary.segmentedUi2Name,
                table(LuaWidget.її0457їїїї, "segCities", LuaWidget.її0457ї0457ї0457, "100%",
                        LuaWidget.ї04570457ї0457ї0457, "300dp", SegmentWidget2.rowTemplateKey, cityRow(),
                        SegmentWidget2.widgetDataMapKey, table("lblCity", "city"),
                        SegmentWidget2.dataKey, list(table("city", "Sapporo"))));
        Screens.show(segment);
        // The form that Screens.show made is the segment's parent. Its composite id is the key
        // that findForm looks up.
        String formId = ((LuaForm) segment.getParent()).getCompositeId();

        // clearForms must drop every form, including one whose list still holds rows, so the
        // lookup by id comes back null.
        LuaForm.clearForms();
        assertNull(LuaForm.findForm(formId));
    }
}
