/*
 * Builds a switch with 3.0 set under a widget key and a blur table, shows it, and inspects the
 * switch view's parent for a blur view beside it. The two tests differ only in the blur value.
 * With 40 a blur view is placed next to the switch with z-index 3; with -5 no blur view appears
 * anywhere in the parent.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.solvavo.api.ui.KonySwitch;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.LuaTable;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A widget whose "blur" property is on gets a blur view put just after its own view when the form
 * lays it out; the blur view takes the widget's z-index, so it draws just above the widget.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetBlurTest {

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    /**
     * Shared setup for both tests. The blur table turns blur on with the given value, and the 3.0
     * set here is the number the first test expects as the blur view's z-index.
     */
    private SwitchWidgetModel blurredSwitch(double value) {
        LuaTable props = Screens.props("swBlur");
        props.setTable(LuaWidget.їїї0457ї04570457, 3.0);
        props.setTable("blur", Screens.table("enabled", true, "value", value));
        return (SwitchWidgetModel) Screens.createUi("Switch", props);
    }

    @Test
    public void blurViewTakesTheWidgetsZIndex() {
        SwitchWidgetModel widget = blurredSwitch(40.0);
        Screens.show(widget);

        KonySwitch view = (KonySwitch) widget.getWidget();
        ViewGroup parent = (ViewGroup) view.getParent();
        // The blur view has to be the very next child after the switch view, so only the sibling
        // at the switch's index plus one is checked.
        View next = parent.getChildAt(parent.indexOfChild(view) + 1);
        assertTrue(String.valueOf(next), next instanceof BlurController.KonyBlurView);
        assertEquals(3, ((KonyFlexLayout.LayoutParams) next.getLayoutParams()).zIndex);
    }

    @Test
    public void negativeBlurPutsNoBlurView() {
        SwitchWidgetModel widget = blurredSwitch(-5.0);
        Screens.show(widget);

        KonySwitch view = (KonySwitch) widget.getWidget();
        ViewGroup parent = (ViewGroup) view.getParent();
        // Every child is scanned, because with a negative value no blur view may appear anywhere
        // in the parent, not only next to the switch.
        for (int i = 0; i < parent.getChildCount(); i++) {
            assertFalse(parent.getChildAt(i) instanceof BlurController.KonyBlurView);
        }
    }
}
