/*
 * Drives the container widgets the way scripts do. Each test builds widgets through Screens from
 * property tables, shows them on a form in JRHMapp, then acts on the Android views (clicks,
 * touches, pager moves) or calls the widget's data methods. It then checks the texts Screens
 * collects from the view tree, or the args a Screens.Callback received after Screens.runVM
 * delivered it. Segment tests share a row template: a FlexContainer holding a title label mapped
 * to the "title" field. Their data is made of sections, each a header followed by a table of rows.
 */
package app.bridge;

import static app.bridge.Screens.list;
import static app.bridge.Screens.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;

import com.solvavo.api.ui.KonySwitch;
import com.solvavo.api.ui.KonyTabWidget;
import com.solvavo.api.ui.segui2.KonySegUIPageView;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import widgets.ScrollableWidget;

/**
 * The containers: the scroll container (a class of the "ui" entry), the tab pane (TabPane entry)
 * and the older segment's page view (SegmentedUI entry), each with two items, on a shown form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ContainerWidgetsTest.FrameworkTabHost.class, ContainerWidgetsTest.FrameworkTabSpec.class})
public class ContainerWidgetsTest {

    // Robolectric's own TabHost keeps tabs in a list and makes no tab views; the framework's
    // TabHost, unshadowed, builds the tabs as a device does.
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    // Paired with FrameworkTabHost, this empty shadow lets the framework's own TabSpec code build
    // each tab's indicator and content.
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    @Before
    public void start() {
        // A fresh activity for each test gives the widgets a form to be shown on.
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    // Builds a Label through the "ui" entry with the given id, storing the text under that
    // LuaWidget key before creation so the shown label displays it. CoverFlowSegmentTest reuses
    // this helper.
    static LabelWidget label(String id, String text) {
        LuaTable props = Screens.props(id);
        props.setTable(LuaWidget.ї0457045704570457її, text);
        return (LabelWidget) Screens.createUi("Label", props);
    }

    @Test
    public void scrollContainerShowsItsChildren() {
        ScrollableWidget scroll = (ScrollableWidget) Screens.createUi("FlexScrollContainer", Screens.props("flxList"));
        // The array's first element is the container itself, followed by the children to add;
        // every addChildren call in these tests uses this shape.
        scroll.addChildren(new Object[]{scroll, label("lblOne", "Ikebukuro"), label("lblTwo", "Ueno")});

        Screens.Callback onClick = new Screens.Callback();
        scroll.setTable(FlexContainer.ON_CLICK_KEY, onClick);

        ViewGroup content = Screens.show(scroll);
        List<String> shown = new ArrayList<>();
        Screens.texts(content, shown);
        // Checks only that both labels' texts appear, in any order; the collected list is the
        // failure message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ikebukuro", "Ueno")));
        ViewGroup scrollView = (ViewGroup) scroll.getWidget();
        assertTrue(scrollView instanceof FrameLayout);

        // A click on the scroll view's first child must reach the container's onClick. The handler
        // runs on the VM, so runVM comes before args is read, and args[0] is the widget itself.
        scrollView.getChildAt(0).performClick();
        Screens.runVM();
        assertSame(scroll, onClick.args[0]);
    }

    @Test
    public void segmentPagesMapToTheirSectionAndRowAndHandATapToTheCallback() {
        Screens.Callback onRowClick = new Screens.Callback();
        FlexContainer row = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxRow"));
        LabelWidget title = label("lblTitle", "");
        row.addChildren(new Object[]{row, title});
        LuaTable map = new LuaTable();
        map.setTable("lblTitle", "title");
        LuaTable data = new LuaTable();
        String[][] lines = {{"Yamanote", "Shinjuku", "Shibuya"}, {"Chuo", "Tokyo"}};
        // Each section is a two-element list, header table then rows table: Yamanote gets 2 rows,
        // Chuo 1.
        for (String[] line : lines) {
            LuaTable header = new LuaTable();
            header.setTable("title", line[0]);
            LuaTable rows = new LuaTable();
            for (int i = 1; i < line.length; i++) {
                LuaTable item = new LuaTable();
                item.setTable("title", line[i]);
                rows.list.add(item);
            }
            LuaTable section = new LuaTable();
            section.list.add(header);
            section.list.add(rows);
            data.list.add(section);
        }
        LuaTable props = Screens.props("segLines");
        props.setTable(SegmentWidget2.rowTemplateKey, row);
        props.setTable(SegmentWidget2.widgetDataMapKey, map);
        props.setTable(SegmentWidget2.dataKey, data);
        props.setTable(SegmentWidget2.onRowClickKey, onRowClick);
        SegPageViewController segment = (SegPageViewController) Screens.create(KonyApiLibrary.segmentedUiName, props);
        ViewGroup content = Screens.show(segment);
        ViewPager pager = ((KonySegUIPageView) segment.getWidget()).seguiViewPager;
        assertTrue(Screens.holds(content, pager));
        // One page a row, the sections' rows one after another.
        assertEquals(3, pager.getAdapter().getCount());

        // Moving to the last page and idling the main looper makes the pager build the pages
        // around it. A ViewPager keeps only nearby pages attached, so the loop below goes over
        // whatever children exist rather than indexing them.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View tokyo = null;
        // Each page shows its own row's title.
        String[] titles = {"Shinjuku", "Shibuya", "Tokyo"};
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each pager child wraps the row view at index 0, whose RowTag position is the flat
            // row index.
            View page = ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            List<String> shown = new ArrayList<>();
            Screens.texts(page, shown);
            assertEquals(Arrays.asList(titles[((RowTag) page.getTag()).position]), shown);
            if (((RowTag) page.getTag()).position == 2) {
                tokyo = page;
            }
        }
        // Tokyo is flat index 2, because Yamanote's two rows take 0 and 1; that makes it section
        // 1, row 0, so onRowClick gets the segment, then 1.0, then 0.0.
        tokyo.performClick();
        Screens.runVM();
        assertSame(segment, onRowClick.args[0]);
        assertEquals(1.0, onRowClick.args[1]);
        assertEquals(0.0, onRowClick.args[2]);
    }

    // Builds and shows the same two-section segment with the list/table helpers: Yamanote
    // (Shinjuku, Shibuya) and Chuo (Tokyo). Extra widgets join the template after the title label,
    // so the label stays child 0 and the first extra widget becomes child 1.
    private static SegPageViewController lineSegment(Object... moreWidgets) {
        FlexContainer row = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxRow"));
        row.addChildren(new Object[]{row, label("lblTitle", "")});
        for (Object widget : moreWidgets) {
            row.addChildren(new Object[]{row, widget});
        }
        LuaTable props = Screens.props("segLines");
        props.setTable(SegmentWidget2.rowTemplateKey, row);
        props.setTable(SegmentWidget2.widgetDataMapKey, table("lblTitle", "title"));
        props.setTable(SegmentWidget2.dataKey, list(list("Yamanote", list(table("title", "Shinjuku"), table("title", "Shibuya"))),
                list("Chuo", list(table("title", "Tokyo")))));
        SegPageViewController segment = (SegPageViewController) Screens.create(KonyApiLibrary.segmentedUiName, props);
        Screens.show(segment);
        return segment;
    }

    // the rows' titles as a script reads them from the segment's data, section after section
    private static List<Object> titles(SegmentWidget2 segment) {
        List<Object> titles = new ArrayList<>();
        for (Object section : ((LuaTable) segment.getTable(SegmentWidget2.dataKey)).list) {
            // list.get(1) is the section's rows table; list.get(0) is its header.
            for (Object row : ((LuaTable) ((LuaTable) section).list.get(1)).list) {
                titles.add(((LuaTable) row).getTable("title"));
            }
        }
        return titles;
    }

    @Test
    public void aRowAddedAtAFlatIndexLandsInItsSection() {
        SegPageViewController segment = lineSegment();
        // Flat index 1 falls inside the first section, so Yoyogi goes in before Shibuya there, and
        // Chuo's Tokyo stays last.
        segment.addDataAt(table("title", "Yoyogi"), 1);
        assertEquals(Arrays.asList("Shinjuku", "Yoyogi", "Shibuya", "Tokyo"), titles(segment));
    }

    @Test
    public void removingAtAFlatIndexRemovesThatRow() {
        SegPageViewController segment = lineSegment();
        // Flat index 1 is Shibuya, the second row of the first section, so Shinjuku and Tokyo
        // remain.
        segment.removeAt2(1);
        assertEquals(Arrays.asList("Shinjuku", "Tokyo"), titles(segment));
    }

    @Test
    public void dataSetAtAFlatIndexShowsOnThatRowsPage() {
        SegPageViewController segment = lineSegment();
        // Replaces Shibuya at flat index 1. After idling, only pages 0 and 1 are attached at the
        // start, so Tokyo's page 2 doesn't show.
        segment.setDataAt(table("title", "Harajuku"), 1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = ((KonySegUIPageView) segment.getWidget()).seguiViewPager;
        List<String> shown = new ArrayList<>();
        Screens.texts(pager, shown);
        assertEquals(Arrays.asList("Shinjuku", "Harajuku"), shown);
    }

    @Test
    public void aSlideInARowOfTheSecondSectionGetsThatRowAndSection() {
        Screens.Callback onSlide = new Screens.Callback();
        LuaTable switchProps = Screens.props("swNotify");
        switchProps.setTable(SwitchWidgetModel.onSlideEvent, onSlide);
        // The switch becomes child 1 of each row, after the title label.
        SegPageViewController segment = lineSegment(Screens.createUi("Switch", switchProps));
        ViewPager pager = ((KonySegUIPageView) segment.getWidget()).seguiViewPager;
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            // On these pages the tag is the adapter's PageItemHolder, carrying the row's position
            // and the controller through which the row's switch is found by its id.
            SegPageViewController.PageViewAdapter.PageItemHolder holder = (SegPageViewController.PageViewAdapter.PageItemHolder) page.getTag();
            if (holder.position == 2) {
                // the engine gives each row's switch its own JS object, as it does a created widget
                ((LuaWidget) holder.controller.getTable("swNotify")).setJSObject(1);
                ((KonySwitch) page.getChildAt(1)).setChecked(true);
            }
        }
        Screens.runVM();
        // Tokyo is row 0 of section 1, so the context table in args[1] holds rowIndex 0 and
        // sectionIndex 1.
        LuaTable context = (LuaTable) onSlide.args[1];
        assertEquals(0.0, context.getTable("rowIndex"));
        assertEquals(1.0, context.getTable("sectionIndex"));
    }

    @Test
    public void aSingleSelectPageSegmentShowsItsPages() {
        FlexContainer row = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxRow"));
        row.addChildren(new Object[]{row, label("lblTitle", "")});
        LuaTable props = Screens.props("segLines");
        props.setTable(SegmentWidget2.rowTemplateKey, row);
        props.setTable(SegmentWidget2.widgetDataMapKey, table("lblTitle", "title"));
        props.setTable(SegmentWidget2.selectionBehaviorKey, 1.0);
        // A flat list of rows with no sections, under selectionBehavior 1.0; both rows still get
        // pages.
        props.setTable(SegmentWidget2.dataKey, list(table("title", "Shinjuku"), table("title", "Shibuya")));
        SegPageViewController segment = (SegPageViewController) Screens.create(KonyApiLibrary.segmentedUiName, props);
        Screens.show(segment);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(((KonySegUIPageView) segment.getWidget()).seguiViewPager, shown);
        assertEquals(Arrays.asList("Shinjuku", "Shibuya"), shown);
    }

    @Test
    public void aSearchAfterNewDataRunsOverTheNewData() {
        SegPageViewController segment = lineSegment();
        FlexContainer row = (FlexContainer) segment.getTable(SegmentWidget2.rowTemplateKey);
        // Puts the label on the template under its id, so a search naming lblTitle in
        // searchableWidgets can find the widget.
        row.setTable("lblTitle", row.childWidgets.get(0));
        // The first search runs over the old data; its result is not used.
        segment.mergeTables(list(table("searchableWidgets", list("lblTitle"), "textToSearch", "Sh")), new LuaTable());

        // the script sets new data, then searches again
        segment.setTable(SegmentWidget2.dataKey, list(list("Keihin", list(table("title", "Tamachi"), table("title", "Ueno")))));
        // Over the new data only Tamachi, at section 0 and row 0, matches "T".
        LuaTable found = segment.mergeTables(list(table("searchableWidgets", list("lblTitle"), "textToSearch", "T")), new LuaTable());
        assertEquals("[[0.0, 0.0]]", found.toString());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(((KonySegUIPageView) segment.getWidget()).seguiViewPager, shown);
        assertEquals(Arrays.asList("Tamachi"), shown);
    }

    @Test
    public void segmentDataWithoutAWidgetDataMapIsRejected() {
        FlexContainer row = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxRow"));
        LuaTable data = new LuaTable();
        data.list.add(new LuaTable());
        LuaTable props = Screens.props("segEmpty");
        props.setTable(SegmentWidget2.rowTemplateKey, row);
        props.setTable(SegmentWidget2.dataKey, data);
        SegPageViewController segment = (SegPageViewController) Screens.create(KonyApiLibrary.segmentedUiName, props);
        try {
            // Creating the segment succeeds; showing it must throw LuaError 9999, and fail is
            // reached only if show returns.
            Screens.show(segment);
            fail();
        } catch (LuaError e) {
            assertEquals(9999, e.getErrorCode());
        }
    }

    @Test
    public void tabPaneShowsItsPagesAndHandsATapToTheCallback() {
        Screens.Callback onTabClick = new Screens.Callback();
        LuaTable props = Screens.props("tabMain");
        props.setTable(TabPaneWidget.onTabClickKey, onTabClick);
        TabPaneWidget tabs = (TabPaneWidget) Screens.create(KonyApiLibrary.tabPaneName, props);
        // Each page is a FlexContainer with one label, whose tab name comes from tabNameKey; it is
        // added with a null second argument.
        for (String[] page : new String[][]{{"flxNews", "News", "Today"}, {"flxShops", "Shops", "Open"}}) {
            LuaTable pageProps = Screens.props(page[0]);
            pageProps.setTable(TabPaneWidget.tabNameKey, page[1]);
            FlexContainer flex = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, pageProps);
            flex.addChildren(new Object[]{flex, label("lbl" + page[1], page[2])});
            tabs.addChild(flex, null);
        }

        ViewGroup content = Screens.show(tabs);
        List<String> shown = new ArrayList<>();
        Screens.texts(content, shown);
        // Both tab names and the first page's body show, but the second page's body stays hidden
        // until its tab is picked.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("News", "Shops", "Today")));
        assertTrue(shown.toString(), !shown.contains("Open"));

        TabHost host = ((KonyTabWidget) tabs.getWidget()).getTabHost();
        // The indicator at index 1 gets a down/up touch pair at (1, 1), 10 ms apart, so the
        // framework's click handling fires.
        View shopsTab = host.getTabWidget().getChildAt(1);
        shopsTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shopsTab.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs the posted tab change on the main looper, and runVM then delivers
        // onTabClick.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.runVM();

        // The callback gets the pane and tab index 1.0, and the host's current tab and the first
        // entry of ACTIVE_TABS both become 1.
        assertSame(tabs, onTabClick.args[0]);
        assertEquals(1.0, onTabClick.args[1]);
        assertEquals(1, host.getCurrentTab());
        assertEquals(1, ((int[]) tabs.getTable(TabPaneWidget.ACTIVE_TABS))[0]);
        shown.clear();
        Screens.texts(content, shown);
        assertTrue(shown.toString(), shown.contains("Open"));
    }

    @Test
    public void collapsibleTabPaneExpandsATappedTabAndHandsItToTheCallback() {
        Screens.Callback onTabClick = new Screens.Callback();
        LuaTable props = Screens.props("tabFold");
        props.setTable(TabPaneWidget.onTabClickKey, onTabClick);
        // The view type is passed as a double, the form numbers take in these property tables.
        props.setTable(TabPaneWidget.viewTypeKey, (double) TabPaneWidget.VIEW_TYPE_COLLAPSIBLE);
        TabPaneWidget tabs = (TabPaneWidget) Screens.create(KonyApiLibrary.tabPaneName, props);
        List<View> bodies = new ArrayList<>();
        for (String[] page : new String[][]{{"flxNews", "News", "Today"}, {"flxShops", "Shops", "Open"}}) {
            LuaTable pageProps = Screens.props(page[0]);
            pageProps.setTable(TabPaneWidget.tabNameKey, page[1]);
            FlexContainer flex = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, pageProps);
            LabelWidget body = label("lbl" + page[1], page[2]);
            flex.addChildren(new Object[]{flex, body});
            tabs.addChild(flex, null);
            // Keeps each body label's view so its visibility can be checked directly.
            bodies.add(body.getWidget());
        }

        ViewGroup content = Screens.show(tabs);
        List<String> shown = new ArrayList<>();
        Screens.texts(content, shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("News", "Shops")));
        // In the collapsible view both headers' names show, while both bodies start collapsed.
        assertTrue(!bodies.get(0).isShown() && !bodies.get(1).isShown());

        View shopsHeader = ((com.solvavo.api.ui.KonyCollapsibleWidget) tabs.getWidget()).getTabsList().get(1)
                .getTabContent().getHeader();
        shopsHeader.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shopsHeader.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.runVM();

        assertSame(tabs, onTabClick.args[0]);
        assertEquals(1.0, onTabClick.args[1]);
        // Only the tapped tab expands, and ACTIVE_TABS holds just index 1.
        assertTrue(bodies.get(1).isShown());
        assertTrue(!bodies.get(0).isShown());
        assertTrue(Arrays.equals(new int[]{1}, (int[]) tabs.getTable(TabPaneWidget.ACTIVE_TABS)));
    }

    @Test
    public void refreshingAShownContainerDoesNotCallItsOnDestroy() {
        Screens.Callback onDestroy = new Screens.Callback();
        FlexContainer flex = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxBox"));
        flex.addChildren(new Object[]{flex, label("lblInside", "Akihabara")});
        flex.setTable(FlexContainer.ON_DESTROY_KEY, onDestroy);
        Screens.show(flex);

        // Rebuilding a shown container's children must not count as destroying it: onDestroy's
        // args stay null even after the VM runs its queue.
        flex.refreshChildren();
        Screens.runVM();
        assertNull(onDestroy.args);
    }

    @Test
    public void aRippleBackgroundWithoutARippleColorStillShowsItsLayers() {
        FlexContainer flex = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxBox"));
        Screens.show(flex);
        // One content layer with a solid background of FF0000FF (RRGGBBAA, opaque red) and no
        // rippleColor, set after the container is shown.
        LuaTable layer = Screens.table("background", "FF0000FF", "backgroundType", 0.0);
        flex.setTable(FlexContainer.RIPPLE_BACKGROUND_KEY, Screens.table("contentLayers", Screens.list(layer)));

        RippleDrawable ripple = (RippleDrawable) flex.getWidget().getBackground();
        // The background must become a RippleDrawable whose layer 0 is a ColorDrawable of
        // 0xFFFF0000, the ARGB form of the same colour.
        assertEquals(0xFFFF0000, ((ColorDrawable) ripple.getDrawable(0)).getColor());
    }
}
