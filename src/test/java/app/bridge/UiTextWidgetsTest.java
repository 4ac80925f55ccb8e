/*
 * Builds label, switch, text area and text box widgets from property tables through the Screens
 * helper, shows each one, and checks either what its Android view shows or what its script
 * callback receives. Changes made on a view reach a callback only after Screens.runVM runs the
 * queued script work. Each test first sets up the app activity.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.solvavo.api.ui.KonySwitch;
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
 * The text widgets, made through the classes of the "ui" entry (each named by its widget's type)
 * or, for the text box, its own table entry, and shown on a form.
 */
@RunWith(RobolectricTestRunner.class)
public class UiTextWidgetsTest {

    @Before
    public void start() {
        // Runs before every test, so each widget is created and shown while a set-up app activity
        // exists.
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    @Test
    public void labelShowsItsText() {
        LuaTable props = Screens.props("lblName");
        props.setTable(LuaWidget.ї0457045704570457її, "Tanaka Hanako");
        LabelWidget label = (LabelWidget) Screens.createUi("Label", props);

        ViewGroup content = Screens.show(label);
        List<String> shown = new ArrayList<>();
        Screens.texts(content, shown);
        // The failure message lists every text collected from the shown content, so a failure
        // reveals what the label showed instead.
        assertTrue(shown.toString(), shown.contains("Tanaka Hanako"));
    }

    @Test
    public void switchHandsItsSlideToTheCallback() {
        Screens.Callback onSlide = new Screens.Callback();
        LuaTable props = Screens.props("swNotify");
        // The selected index starts at 1, and the view is then expected to be unchecked. After it
        // is checked, the index is expected to be 0.0, so in this widget the index and the checked
        // state run opposite.
        props.setTable(SwitchWidgetModel.selectedIndexKey, 1.0);
        props.setTable(SwitchWidgetModel.onSlideEvent, onSlide);
        SwitchWidgetModel widget = (SwitchWidgetModel) Screens.createUi("Switch", props);

        ViewGroup content = Screens.show(widget);
        KonySwitch view = (KonySwitch) widget.getWidget();
        assertTrue(Screens.holds(content, view));
        assertTrue(!view.isChecked());

        view.setChecked(true);
        // The check change queues the slide callback, and runVM runs it. Afterwards the callback's
        // first argument is the widget model and the stored index has moved from 1.0 to 0.0.
        Screens.runVM();
        assertSame(widget, onSlide.args[0]);
        assertEquals(0.0, widget.getTable(SwitchWidgetModel.selectedIndexKey));
    }

    @Test
    public void textAreaHandsTypedTextToTheCallback() {
        Screens.Callback onTextChange = new Screens.Callback();
        LuaTable props = Screens.props("txtNote");
        props.setTable(LuaTextAreaWidget.textKey, "Hello");
        props.setTable(LuaTextAreaWidget.onTextChangeKey, onTextChange);
        LuaTextAreaWidget widget = (LuaTextAreaWidget) Screens.createUi("TextArea2", props);

        ViewGroup content = Screens.show(widget);
        EditText view = (EditText) widget.getWidget();
        assertTrue(Screens.holds(content, view));
        assertEquals("Hello", view.getText().toString());

        // Setting the text in code takes the same path as typing. The callback gets the widget and
        // the new string, and the widget's text property is updated to match.
        view.setText("Good morning");
        Screens.runVM();
        assertSame(widget, onTextChange.args[0]);
        assertEquals("Good morning", onTextChange.args[1]);
        assertEquals("Good morning", widget.getTable(LuaTextAreaWidget.textKey));
    }

    @Test
    public void textBoxSuggestsItsNewFilterList() {
        // Autofilter is on and the filter list has two entries at creation. These effects go in
        // the third constructor argument, and the second is an empty table.
        LuaTable effects = Screens.table(TextBoxWidget.AUTO_FILTER, true,
                TextBoxWidget.FILTER_LIST, Screens.list("Tokyo", "Kyoto"));
        TextBoxWidget widget = (TextBoxWidget) Screens.create(KonyApiLibrary.textBox2Name,
                new Object[]{Screens.props("txtCity"), new LuaTable(), effects});
        Screens.show(widget);

        // Replacing the list after the widget is shown must rebuild the adapter. Three entries
        // replace the two and keep their order, so index 1 holds the second new entry.
        widget.setTable(TextBoxWidget.FILTER_LIST, Screens.list("Osaka", "Nara", "Kobe"));
        AutoCompleteTextView view = (AutoCompleteTextView) widget.getWidget();
        assertEquals(3, view.getAdapter().getCount());
        assertEquals("Nara", view.getAdapter().getItem(1));
    }
}
