/*
 * Exercises the cover-flow form of the segment. showCoverFlow builds a segment through the
 * SegmentedUI2 entry, with a coverflowConfig in its viewConfig and a row template whose one label
 * is bound to the "city" field, then shows it. Tests read the KonySegUICoverFlow view, move its
 * selection, tap or swipe rows, or call the segment's data methods: mergeTables searches,
 * setDataAt2, removeAt2, addSection and removeSectionAt. They then check the texts shown, the data
 * a script reads back, or the args a Screens.Callback got after Screens.runVM. Each test sets up
 * its own JRHMapp activity first.
 */
package app.bridge;

import static app.bridge.Screens.list;
import static app.bridge.Screens.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.segui2.KonySegUICoverFlow;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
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
 * A segment whose viewConfig holds a coverflowConfig, made through the SegmentedUI2 entry as the
 * VM makes it, shows one row a data entry side by side in a cover flow on a form; moving the
 * selection, by a call or a swipe, hands the onSwipe callback the segment, section and row.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverFlowSegmentTest {

    private static FlexContainer cityRow() {
        // A flxCity FlexContainer with both size values at 100dp, holding an empty txtCity label;
        // the first test expects each row to come out 100 wide.
        FlexContainer row = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName,
                table(LuaWidget.її0457їїїї, "flxCity", LuaWidget.її0457ї0457ї0457, "100dp",
                        LuaWidget.ї04570457ї0457ї0457, "100dp"));
        row.addChildren(new Object[]{row, ContainerWidgetsTest.label("txtCity", "")});
        return row;
    }

    private static SegCoverFlowWidget showCoverFlow(LuaTable data, Function onSwipe) {
        // Shorthand that uses a fresh cityRow as the template.
        return showCoverFlow(cityRow(), data, onSwipe);
    }

    /**
     * row is an Object because the template may be a widget or the name of one on the current
     * form. onSwipe is stored only when given, so a null argument leaves the key unset.
     */
    private static SegCoverFlowWidget showCoverFlow(Object row, LuaTable data, Function onSwipe) {
        LuaTable props = table(LuaWidget.її0457їїїї, "segCities",
                LuaWidget.її0457ї0457ї0457, "100%", LuaWidget.ї04570457ї0457ї0457, "150dp",
                SegmentWidget2.rowTemplateKey, row,
                SegmentWidget2.widgetDataMapKey, table("txtCity", "city"),
                SegmentWidget2.dataKey, data,
                SegCoverFlowWidget.viewConfigKey, table(SegCoverFlowWidget.coverflowConfigKey, new LuaTable()));
        if (onSwipe != null) {
            props.setTable(SegmentWidget2.onSwipeKey, onSwipe);
        }
        Object segment = Screens.create(KonyApiLibrary.segmentedUi2Name, props);
        // A viewConfig holding coverflowConfig is what makes the SegmentedUI2 entry return a
        // SegCoverFlowWidget; this fails if it made any other kind.
        assertTrue(segment instanceof SegCoverFlowWidget);
        Screens.show(segment);
        return (SegCoverFlowWidget) segment;
    }

    @Test
    public void rowsShowSideBySideAndASwipeReachesOnSwipe() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        Screens.Callback onSwipe = new Screens.Callback();
        SegCoverFlowWidget segment = showCoverFlow(list(table("city", "Kyoto"), table("city", "Nara"), table("city", "Kobe")), onSwipe);

        KonySegUICoverFlow coverFlow = SegCoverFlowWidget.getCoverFlow(segment);
        assertTrue(coverFlow.isShown());
        // All three rows are laid out as children, and the selection starts at row 0.
        assertEquals(3, coverFlow.getChildCount());
        assertEquals(0, coverFlow.getSelection());
        List<String> shown = new ArrayList<>();
        Screens.texts(coverFlow, shown);
        assertEquals(Arrays.asList("Kyoto", "Nara", "Kobe"), shown);
        // the selected row stands in the middle, the next ones follow it overlapping by the
        // default spacing of -50
        for (int i = 0; i < 3; i++) {
            View row = coverFlow.getChildAt(i);
            assertEquals(i, ((SegAdapterBase.RowHolder) row.getTag()).rowIndex);
            assertEquals(100, row.getWidth());
            // With row 0 selected, row i's left edge is width/2 − 50 + 50·i. For a 400-wide view
            // that puts the rows at 150, 200 and 250, each 100 wide, so each overlaps the next by
            // 50.
            assertEquals(coverFlow.getWidth() / 2 - 50 + 50 * i, row.getLeft());
        }

        // Moves to Kobe without animation. The swipe callback goes to the VM, so runVM comes
        // before args is read, and after the layout pass row 2 sits at the centred left of width/2
        // − 50.
        coverFlow.setSelection(2, false);
        Screens.runVM();
        assertEquals(2, coverFlow.getSelection());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(coverFlow.getWidth() / 2 - 50, coverFlow.getChildAt(2).getLeft());
        assertNotNull(onSwipe.args);
        assertSame(segment, onSwipe.args[0]);
        // onSwipe gets the segment, section 0 and row 2.
        assertEquals(0, ((Number) onSwipe.args[1]).intValue());
        assertEquals(2, ((Number) onSwipe.args[2]).intValue());

        // a swipe to the right brings the previous row to the middle
        long t = SystemClock.uptimeMillis();
        float y = coverFlow.getHeight() / 2f;
        // A drag along the vertical centre from x 60 to 220 over 30 ms, with two moves between, is
        // a 160-pixel swipe to the right.
        coverFlow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, y, 0));
        coverFlow.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        coverFlow.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, y, 0));
        coverFlow.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 220, y, 0));
        Screens.runVM();
        // The selection steps back one, from 2 to 1, and onSwipe's row index follows it.
        assertEquals(1, coverFlow.getSelection());
        assertEquals(1, ((Number) onSwipe.args[2]).intValue());
    }

    @Test
    public void aRowTemplateGivenByNameShowsTheRows() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        // a name is looked up on the current form, which holds the template under its id
        Object[] args = new Object[11];
        // The form entry takes 11 arguments; all are nil except the id at index 0.
        Arrays.fill(args, LuaNil.nil);
        args[0] = "frmCities";
        LuaForm form = (LuaForm) Screens.create(KonyApiLibrary.formName, args);
        FlexContainer row = cityRow();
        // The row is both added to the form and stored on it under its id, so a lookup by name on
        // the form finds it.
        form.addChild(row, null);
        form.setTable("flxCity", row);
        // the script reads the template off the form, which initializes it
        assertSame(row, form.getTable("flxCity"));
        // as its resume records it, the form is the current one
        KonyMain.currentAppformID = form.getCompositeId();
        // The template is passed as the string flxCity and resolved on the current form.
        SegCoverFlowWidget segment = showCoverFlow("flxCity", list(table("city", "Kyoto"), table("city", "Nara")), null);

        List<String> shown = new ArrayList<>();
        Screens.texts(SegCoverFlowWidget.getCoverFlow(segment), shown);
        assertEquals(Arrays.asList("Kyoto", "Nara"), shown);
        // Resets the static forms state this test changed through currentAppformID.
        KonyMain.clearFormsStack();
    }

    @Test
    public void aSearchShowsOnlyTheMatchingRows() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        FlexContainer row = cityRow();
        // the JS side holds the label as a member of the template, under its id
        row.setTable("txtCity", row.childWidgets.get(0));
        SegCoverFlowWidget segment = showCoverFlow(row, list(table("city", "Kyoto"), table("city", "Nara"), table("city", "Kobe")), null);

        // Searching txtCity for "K" matches Kyoto (row 0) and Kobe (row 2) but not Nara. Results
        // are [section, row] pairs, with section 0 because the flat data forms a single section.
        LuaTable found = segment.mergeTables(list(table("searchableWidgets", list("txtCity"), "textToSearch", "K")), new LuaTable());
        assertEquals("[[0.0, 0.0], [0.0, 2.0]]", found.toString());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(SegCoverFlowWidget.getCoverFlow(segment), shown);
        // The view then shows only the matching rows, in their order.
        assertEquals(Arrays.asList("Kyoto", "Kobe"), shown);
    }

    @Test
    public void aSearchAfterNewDataRunsOverTheNewData() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        FlexContainer row = cityRow();
        row.setTable("txtCity", row.childWidgets.get(0));
        SegCoverFlowWidget segment = showCoverFlow(row, list(table("city", "Kyoto"), table("city", "Nara"), table("city", "Kobe")), null);
        // The first search runs over the old data; its result is not used.
        segment.mergeTables(list(table("searchableWidgets", list("txtCity"), "textToSearch", "N")), new LuaTable());

        // the script sets new data, then searches again
        segment.setTable(SegmentWidget2.dataKey, list(table("city", "Nagoya"), table("city", "Osaka"), table("city", "Naha")));
        // Over the new data only Osaka, at row 1, matches "O".
        LuaTable found = segment.mergeTables(list(table("searchableWidgets", list("txtCity"), "textToSearch", "O")), new LuaTable());
        assertEquals("[[0.0, 1.0]]", found.toString());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(SegCoverFlowWidget.getCoverFlow(segment), shown);
        assertEquals(Arrays.asList("Osaka"), shown);
    }

    @Test
    public void aSearchWithAnOrAfterAnAndFindsTheRowsOfTheOr() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        FlexContainer row = cityRow();
        row.setTable("txtCity", row.childWidgets.get(0));
        SegCoverFlowWidget segment = showCoverFlow(row, list(table("city", "Kyoto"), table("city", "Nara"), table("city", "Kobe")), null);

        // (K and Ky) or N
        LuaTable found = segment.mergeTables(list(table("searchableWidgets", list("txtCity"), "textToSearch", "K"), 0.0,
                table("searchableWidgets", list("txtCity"), "textToSearch", "Ky"), 1.0,
                table("searchableWidgets", list("txtCity"), "textToSearch", "N")), new LuaTable());
        assertEquals("[[0.0, 0.0], [0.0, 1.0]]", found.toString());
    }

    @Test
    public void settingTheDataOfOneRowShowsItInThatRow() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SegCoverFlowWidget segment = showCoverFlow(list(table("city", "Kyoto"), table("city", "Nara"), table("city", "Kobe")), null);

        // The row index comes before the section: row 1 of section 0 is Nara, which becomes Osaka.
        segment.setDataAt2(table("city", "Osaka"), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(SegCoverFlowWidget.getCoverFlow(segment), shown);
        assertEquals(Arrays.asList("Kyoto", "Osaka", "Kobe"), shown);
    }

    @Test
    public void aWidgetDataMapSetAfterCreationFillsTheRows() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SegCoverFlowWidget segment = showCoverFlow(new LuaTable(), null);

        // A map set after creation, naming the field "town", applies to data set after it.
        segment.setTable(SegmentWidget2.widgetDataMapKey, table("txtCity", "town"));
        segment.setTable(SegmentWidget2.dataKey, list(table("town", "Otaru"), table("town", "Hakodate")));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(SegCoverFlowWidget.getCoverFlow(segment), shown);
        assertEquals(Arrays.asList("Otaru", "Hakodate"), shown);
    }

    @Test
    public void aSectionAddedAfterAWidgetDataMapIsSetJoinsTheData() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SegCoverFlowWidget segment = showCoverFlow(list(list("Kansai", list(table("city", "Kyoto")))), null);

        segment.setTable(SegmentWidget2.widgetDataMapKey, table("txtCity", "town"));
        // Index 1 places Hokkaido after Kansai. The data read back keeps the section as [header,
        // rows], with its rows under their own "town" field.
        segment.addSection(list(list("Hokkaido", list(table("town", "Otaru"), table("town", "Hakodate")))), 1, false);
        LuaTable data = (LuaTable) segment.getTable(SegmentWidget2.dataKey);
        assertEquals(2, data.list.size());
        LuaTable added = (LuaTable) data.list.get(1);
        assertEquals("Hokkaido", added.list.get(0));
        assertEquals("Hakodate", ((LuaTable) ((LuaTable) added.list.get(1)).list.get(1)).getTable("town"));
    }

    @Test
    public void anOnRowClickSetAfterCreationGetsTheTap() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SegCoverFlowWidget segment = showCoverFlow(list(table("city", "Kyoto"), table("city", "Nara")), null);
        Screens.Callback onRowClick = new Screens.Callback();

        // A handler set after the segment is shown still gets the tap on Nara, child 1, and
        // args[2] is row 1.0.
        segment.setTable(SegmentWidget2.onRowClickKey, onRowClick);
        SegCoverFlowWidget.getCoverFlow(segment).getChildAt(1).performClick();
        Screens.runVM();
        assertSame(segment, onRowClick.args[0]);
        assertEquals(1.0, onRowClick.args[2]);
    }

    @Test
    public void selectedRowItemsAfterATapIsAListHoldingTheTappedRow() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        LuaTable nara = table("city", "Nara");
        SegCoverFlowWidget segment = showCoverFlow(list(table("city", "Kyoto"), nara), null);

        SegCoverFlowWidget.getCoverFlow(segment).getChildAt(1).performClick();
        Screens.runVM();
        // selectedRowItems becomes a one-element list holding the very table of the tapped row's
        // data.
        LuaTable items = (LuaTable) segment.getTable(SegmentWidget2.selectedRowItemsKey);
        assertEquals(1, items.size());
        assertSame(nara, items.list.get(0));
    }

    @Test
    public void aWidgetDataMapOnRowClickOrRetainSelectionSetAfterCreationIsReadBack() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SegCoverFlowWidget segment = showCoverFlow(list(table("city", "Kyoto"), table("city", "Nara")), null);
        LuaTable map = table("txtCity", "town");
        Screens.Callback onRowClick = new Screens.Callback();

        segment.setTable(SegmentWidget2.widgetDataMapKey, map);
        segment.setTable(SegmentWidget2.onRowClickKey, onRowClick);
        segment.setTable(SegmentWidget2.retainSelectionKey, true);
        // Values set after creation come back as given: the same map and callback objects, and
        // Boolean.TRUE.
        assertSame(map, segment.getTable(SegmentWidget2.widgetDataMapKey));
        assertSame(onRowClick, segment.getTable(SegmentWidget2.onRowClickKey));
        assertEquals(Boolean.TRUE, segment.getTable(SegmentWidget2.retainSelectionKey));
    }

    @Test
    public void settingFocusedIndexToNilClearsTheFocus() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SegCoverFlowWidget segment = showCoverFlow(list(table("city", "Kyoto"), table("city", "Nara")), null);

        segment.setTable(SegmentWidget2.focusedIndexKey, LuaNil.nil);
        // nil is stored and read back as LuaNil.nil.
        assertEquals(LuaNil.nil, segment.getTable(SegmentWidget2.focusedIndexKey));
    }

    @Test
    public void aSectionWithOnlyAHeaderShowsNoRows() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        // Tohoku is a section with a header only and no rows table; it adds nothing to the view,
        // so only Kansai's two rows show.
        SegCoverFlowWidget segment = showCoverFlow(list(list("Kansai", list(table("city", "Kyoto"), table("city", "Nara"))),
                list("Tohoku")), null);

        KonySegUICoverFlow coverFlow = SegCoverFlowWidget.getCoverFlow(segment);
        List<String> shown = new ArrayList<>();
        Screens.texts(coverFlow, shown);
        assertEquals(Arrays.asList("Kyoto", "Nara"), shown);
    }

    @Test
    public void removingTheRowAtAFlatIndexRemovesThatRow() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SegCoverFlowWidget segment = showCoverFlow(list(list("Kansai", list(table("city", "Kyoto"), table("city", "Nara"))),
                list("Tohoku", list(table("city", "Sendai")))), null);

        // Flat indices count Kansai's rows as 0 and 1 and Sendai as 2, so index 1 is Nara.
        segment.removeAt2(1);
        // the data as a script reads it back: Nara is gone, Sendai stays in its section
        LuaTable data = (LuaTable) segment.getTable(SegmentWidget2.dataKey);
        LuaTable kansai = (LuaTable) ((LuaTable) data.list.get(0)).list.get(1);
        assertEquals(1, kansai.size());
        assertEquals("Kyoto", ((LuaTable) kansai.list.get(0)).getTable("city"));
        assertEquals(1, ((LuaTable) ((LuaTable) data.list.get(1)).list.get(1)).size());
    }

    @Test
    public void aSelectionInTheLastSectionMovesUpWhenAnEarlierSectionGoes() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        LuaTable props = table(LuaWidget.її0457їїїї, "segCities", SegmentWidget2.rowTemplateKey, cityRow(),
                SegmentWidget2.widgetDataMapKey, table("txtCity", "city"), SegmentWidget2.selectionBehaviorKey, 2.0,
                SegmentWidget2.dataKey, list(list("Kansai", list(table("city", "Kyoto"))), list("Tohoku", list(table("city", "Sendai"))),
                        list("Kyushu", list(table("city", "Fukuoka")))),
                SegCoverFlowWidget.viewConfigKey, table(SegCoverFlowWidget.coverflowConfigKey, new LuaTable()));
        SegCoverFlowWidget segment = (SegCoverFlowWidget) Screens.create(KonyApiLibrary.segmentedUi2Name, props);
        Screens.show(segment);
        // Selects row 0 of section 2, which is Fukuoka in Kyushu, on a segment with
        // selectionBehavior 2.0.
        SegmentWidget2.selectRow(segment, 2, 0, true);

        // Removing section 0 moves Kyushu to index 1, so the stored selection reads [[1.0,
        // [0.0]]]: the section, then its selected rows.
        segment.removeSectionAt(0, null);
        assertEquals("[[1.0, [0.0]]]", segment.getTable(SegmentWidget2.selectedRowIndicesKey).toString());
    }

    @Test
    public void selectedRowIndicesSetOnAMultiSelectSegmentAreReadBack() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        LuaTable props = table(LuaWidget.її0457їїїї, "segCities", SegmentWidget2.rowTemplateKey, cityRow(),
                SegmentWidget2.widgetDataMapKey, table("txtCity", "city"), SegmentWidget2.selectionBehaviorKey, 2.0,
                SegmentWidget2.dataKey, list(list("Kansai", list(table("city", "Kyoto"))),
                        list("Tohoku", list(table("city", "Sendai"), table("city", "Morioka")))),
                SegCoverFlowWidget.viewConfigKey, table(SegCoverFlowWidget.coverflowConfigKey, new LuaTable()));
        SegCoverFlowWidget segment = (SegCoverFlowWidget) Screens.create(KonyApiLibrary.segmentedUi2Name, props);
        Screens.show(segment);

        // Indices are a list of [section, [rows]] pairs; setting rows 0 and 1 of section 1 reads
        // back in the same form.
        segment.setTable(SegmentWidget2.selectedRowIndicesKey, list(list(1.0, list(0.0, 1.0))));
        assertEquals("[[1.0, [0.0, 1.0]]]", String.valueOf(segment.getTable(SegmentWidget2.selectedRowIndicesKey)));
    }

    @Test
    public void aSelectedRowIndexSetByTheScriptIsReadBackAndShown() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SegCoverFlowWidget segment = showCoverFlow(list(table("city", "Kyoto"), table("city", "Nara"), table("city", "Kobe")), null);

        // selectedRowIndex is [section, row]; [0, 1] selects Nara, which after idling is the cover
        // flow's selection 1.
        segment.setTable(SegmentWidget2.selectedRowIndexKey, list(0.0, 1.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[0.0, 1.0]", String.valueOf(segment.getTable(SegmentWidget2.selectedRowIndexKey)));
        assertEquals(1, SegCoverFlowWidget.getCoverFlow(segment).getSelection());
    }

    @Test
    public void emptyDataShowsNoRowsAndSelectsNothing() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SegCoverFlowWidget segment = showCoverFlow(new LuaTable(), null);

        KonySegUICoverFlow coverFlow = SegCoverFlowWidget.getCoverFlow(segment);
        // With no rows nothing is laid out and the selection is -1; setSelection(0) on an empty
        // flow leaves it at -1.
        assertEquals(0, coverFlow.getChildCount());
        assertEquals(-1, coverFlow.getSelection());
        coverFlow.setSelection(0, false);
        assertEquals(-1, coverFlow.getSelection());
    }
}
