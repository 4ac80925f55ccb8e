/*
 * Each test creates one widget from a ui class, with a scope table of properties and callbacks,
 * shows it on a new form, and then acts on its Android view directly. Every callback property
 * points at the shared Screens.Callback, which keeps the arguments of the last call. callbackArgs
 * idles the main looper before running the VM looper, so a callback the widget sent to the VM
 * thread has run before its arguments are read.
 */
package app.bridge;

import static app.bridge.Screens.list;
import static app.bridge.Screens.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.solvavo.api.ui.KonyRichText;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The widgets the ui entry's classes make (ListBox, CheckBoxGroup, RadioButtonGroup, Slider,
 * RichText, Box), created as the VM does, shown on a form in JRHMapp, and tapped: the view shows
 * the items and the pick reaches the widget's Function callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UiClassWidgetsTest {
    /**
     * JUnit makes a new test instance per test, so recorded args never carry over. args stays null
     * until a callback runs.
     */
    private final Screens.Callback callback = new Screens.Callback();

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    /** A widget of the ui entry's class of that name, as the VM makes an object of that class. */
    static LuaWidget create(String className, LuaTable scope) {
        return (LuaWidget) Screens.createUi(className, scope);
    }

    static LuaTable twoRows() {
        // Each row is a key with its shown text: k1 with One, and k2 with Two.
        return list(list("k1", "One"), list("k2", "Two"));
    }

    /** Puts the widget on a form made through the Form entry and shows the form in JRHMapp. */
    static void show(LuaWidget widget) {
        // The widget's view must sit under the content view returned by Screens.show, and it must
        // be shown.
        assertTrue(Screens.holds(Screens.show(widget), widget.getWidget()));
        assertTrue(widget.getWidget().isShown());
    }

    private Object[] callbackArgs() {
        shadowOf(Looper.getMainLooper()).idle();
        Screens.runVM();
        // Returns null when no callback has run yet, which the radio button test relies on.
        return callback.args;
    }

    @Test
    public void listBoxShowsTheSelectedKeyAndHandsAPickToOnSelection() {
        ListBoxWidget widget = (ListBoxWidget) create("ListBox", table(LuaWidget.її0457їїїї, "lb",
                "masterData", twoRows(), "selectedKey", "k2", "onSelection", callback));
        show(widget);

        assertEquals(2, widget.getListBox().getDataAdapter().getCount());
        // selectedKey k2 picks the second row, so the list shows "Two".
        assertEquals("Two", widget.getListBox().textView.getText().toString());
        assertNotNull(widget.getListBox().iconView.getBackground());

        // Picking position 0 sets selectedKey to k1 and shows "One".
        widget.getListBox().performItemClick(null, 0, 0);
        assertSame(widget, callbackArgs()[0]);
        assertEquals("k1", widget.getTable("selectedKey"));
        assertEquals("One", widget.getListBox().textView.getText().toString());

        // A key that no row has is only logged: the shown item stays.
        widget.setTable("selectedKey", "k9");
        assertEquals("One", widget.getListBox().textView.getText().toString());
    }

    @Test
    public void checkBoxGroupHandsTheCheckedKeysToOnSelection() {
        CheckBoxGroupWidget widget = (CheckBoxGroupWidget) create("CheckBoxGroup", table(LuaWidget.її0457їїїї, "cg",
                "masterData", twoRows(), "selectedKeys", list("k1"), "onSelection", callback));
        show(widget);

        assertEquals(2, widget.getGroup().getChildCount());
        CheckBox second = (CheckBox) widget.getGroup().getChildAt(1);
        assertEquals("Two", second.getText().toString());
        // Only k1 starts checked.
        assertEquals(1, widget.getGroup().getSelectedObjects().length);

        second.performClick();
        assertSame(widget, callbackArgs()[0]);
        // Checking the second box adds k2 after k1. The two lists are compared element by element.
        assertEquals(list("k1", "k2").list, ((LuaTable) widget.getTable("selectedKeys")).list);
    }

    @Test
    public void radioButtonGroupHandsANewPickToOnSelection() {
        RadioButtonGroupWidget widget = (RadioButtonGroupWidget) create("RadioButtonGroup", table(LuaWidget.її0457їїїї, "rg",
                "masterData", twoRows(), "selectedKey", "k1", "onSelection", callback));
        show(widget);

        RadioButton first = (RadioButton) widget.getGroup().getChildAt(0);
        RadioButton second = (RadioButton) widget.getGroup().getChildAt(1);
        assertEquals("One", first.getText().toString());
        assertEquals(true, first.isChecked());

        // A key set from JS checks the button but calls nothing back.
        widget.setTable("selectedKey", "k2");
        assertEquals(true, second.isChecked());
        assertNull(callbackArgs());

        // Tapping the first button again is a new pick, so it calls back and sets selectedKey to
        // k1.
        first.performClick();
        assertSame(widget, callbackArgs()[0]);
        assertEquals("k1", widget.getTable("selectedKey"));
    }

    @Test
    public void sliderStoresTheMovedValueAndHandsItToOnSlide() {
        SliderWidget widget = (SliderWidget) create("Slider", table(LuaWidget.її0457їїїї, "sl",
                "min", 10.0, "max", 20.0, "selectedValue", 15.0, "minLabel", "10 km", "onSlide", callback));
        show(widget);

        // With min 10 and max 20, getSeekProgress gives 15, the value itself rather than its
        // offset of 5 from min.
        assertEquals(15, widget.getSeekBar().getSeekProgress());
        List<String> shown = new ArrayList<String>();
        Screens.texts(widget.getWidget(), shown);
        assertTrue(shown.contains("10 km"));
        // One right-arrow key press moves the value by one, from 15 to 16, which is stored back as
        // 16.0.
        widget.getSeekBar().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertSame(widget, callbackArgs()[0]);
        assertEquals(16.0, widget.getTable("selectedValue"));
    }

    @Test
    public void richTextShowsItsMarkupAndHandsALinkTapToOnClick() {
        RichTextWidget widget = (RichTextWidget) create("RichText", table(LuaWidget.її0457їїїї, "rt",
                LuaWidget.ї0457045704570457її, "Call <a href=\"tel:0312345678\">us</a>", "onClick", callback));
        show(widget);

        KonyRichText view = widget.getRichText();
        // The anchor's markup is dropped and its text kept, leaving one LinkSpan over "us".
        assertEquals("Call us", view.getText().toString());
        KonyRichText.LinkSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), KonyRichText.LinkSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(view);
        Object[] args = callbackArgs();
        assertSame(widget, args[0]);
        // onClick gets the widget, then the link's text, then its href.
        assertEquals("us", args[1]);
        assertEquals("tel:0312345678", args[2]);
    }

    @Test
    public void boxLaysOutTheWidgetsAddedToItAndHandsATapToOnClick() {
        BoxWidget box = (BoxWidget) create("Box", table(LuaWidget.її0457їїїї, "box", "onClick", callback));
        LuaWidget first = create("RichText", table(LuaWidget.її0457їїїї, "rt1", LuaWidget.ї0457045704570457її, "Left"));
        LuaWidget second = create("RichText", table(LuaWidget.її0457їїїї, "rt2", LuaWidget.ї0457045704570457її, "Right"));
        // Children are added before the box is shown, and their order is kept: the second one
        // added becomes the box's second child view.
        box.addChild(first, null);
        box.addChild(second, null);
        show(box);

        // A box made with no orientation property lays its children out horizontally.
        assertEquals(android.widget.LinearLayout.HORIZONTAL, box.getBox().getOrientation());
        assertEquals(2, box.getBox().getChildCount());
        assertSame(second.getWidget(), box.getBox().getChildAt(1));
        assertTrue(second.getWidget().isShown());

        box.getBox().performClick();
        assertSame(box, callbackArgs()[0]);
    }
}
