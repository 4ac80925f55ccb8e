/*
 * Builds Image2, Canvas and BottomSheet widgets through Screens.create with property tables, the
 * way the VM does, then inspects the Android views they produce under Robolectric. start()
 * launches a fresh JRHMapp activity before each test so the widgets have a running app to attach
 * to. In the sheet test, one table property is switched on and then off, with idle() after each
 * change: showing, dismissing and the JS callbacks only take effect once queued work has run. The
 * two Screens.Callback fields keep the arguments they were called with, and args stays null until
 * a call arrives.
 */
package app.bridge;

import static app.bridge.Screens.table;
import static app.bridge.UiClassWidgetsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solvavo.api.ui.KonyBottomSheet;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.canvas.KonyCanvas;
import com.solvavo.vm.LuaTable;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Image2, Canvas and BottomSheet table entries make their widgets as the VM does: the image
 * and the canvas show on a form in JRHMapp; the sheet shows a content widget over the screen and
 * tells its JS callbacks when it shows and goes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCanvasAndSheetWidgetsTest {
    /**
     * JUnit creates a new instance for each test method, so these recorders start empty in every
     * test.
     */
    private final Screens.Callback onShow = new Screens.Callback();
    private final Screens.Callback onDismiss = new Screens.Callback();

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    private static LuaWidget create(String entry, LuaTable scope) {
        return (LuaWidget) Screens.create(entry, scope);
    }

    /**
     * The main looper is drained before the VM work runs, so callbacks that a UI event hands to
     * the VM are already queued when Screens.runVM() processes them.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Screens.runVM();
    }

    @Test
    public void bottomSheetShowsItsContentAndTellsShowAndDismiss() {
        LuaWidget content = (LuaWidget) Screens.createUi("RichText", table(LuaWidget.її0457їїїї, "rtSheet",
                LuaWidget.ї0457045704570457її, "Sheet text"));
        BottomSheetWidget widget = (BottomSheetWidget) create(KonyApiLibrary.bottomSheetName, table(LuaWidget.її0457їїїї, "bs",
                "content", content, "peekHeight", 120.0, "onShow", onShow, "onDismiss", onDismiss));

        // Setting this property to true only requests the sheet; isShowing() is false until idle()
        // has run.
        widget.setTable(LuaWidget.ї0457ї0457їїї, true);
        idle();
        KonyBottomSheet sheet = widget.getSheet();
        assertTrue(sheet.isShowing());
        assertTrue(content.getWidget().isShown());
        // The sheet displays the content widget's own view object, not a copy of it.
        assertSame(content.getWidget(), sheet.getViewObject());
        assertSame(widget, onShow.args[0]);
        // Showing the sheet must not also fire the dismiss callback.
        assertNull(onDismiss.args);

        widget.setTable(LuaWidget.ї0457ї0457їїї, false);
        idle();
        assertFalse(sheet.isShowing());
        assertSame(widget, onDismiss.args[0]);
    }

    @Test
    public void canvasShowsOnAForm() {
        // The canvas is given only an id, and that is enough to get a KonyCanvas view.
        CanvasWidget widget = (CanvasWidget) create(KonyApiLibrary.canvasName, table(LuaWidget.її0457їїїї, "cnv"));
        show(widget);
        View view = widget.getWidget();
        assertTrue(view instanceof KonyCanvas);
    }

    @Test
    public void image2ShowsItsSourceAndHidesForABlankOne() {
        Image2Widget widget = (Image2Widget) create(KonyApiLibrary.image2Name, table(LuaWidget.її0457їїїї, "img",
                "src", "icon_mappin_2.png"));
        show(widget);
        assertEquals(View.VISIBLE, widget.getImage().getVisibility());
        // A width of 48 shows that the drawable was actually loaded from icon_mappin_2.png and not
        // left as an empty placeholder.
        assertEquals(48, widget.getImage().getDrawable().getIntrinsicWidth());

        // A blank address is taken as none: the image goes.
        widget.setTable("src", "  ");
        // No idle() is needed, because a blank src hides the image synchronously inside setTable.
        assertEquals(View.GONE, widget.getImage().getVisibility());
        assertEquals(null, widget.getImage().getImageUri());
    }
}
