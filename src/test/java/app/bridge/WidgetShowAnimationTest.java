/*
 * Covers two ways a widget joins a shown screen: added to a form with a show animation, and
 * inserted into a flex container after a child that has a blur view. The first test pauses frame
 * delivery and advances the main looper clock in steps. It checks that the widget's view stays off
 * screen and its end callback stays unset until the animation is over. The second test checks that
 * the insert position counts widgets rather than views, so the new view lands after the blur view.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.time.Duration;
import java.util.Arrays;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * A widget added to a shown form with an animation table (delay and duration in seconds, a
 * callbacks table with an end function) lands on the form only when its show animation ends; a
 * child added to a flex container after a blurred child goes after that child's blur view.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetShowAnimationTest {

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    /**
     * Creates a text box through the library's text box constructor with only an id and a text,
     * and returns the untyped result for callers to cast.
     */
    private static Object textBox(String id, String text) {
        LuaTable props = Screens.props(id);
        props.setTable(TextBoxWidget.TEXT, text);
        return Screens.create(KonyApiLibrary.textBox2Name, props);
    }

    /**
     * Returns the activity's root content view, which the tests use to ask whether a widget's view
     * is anywhere on screen.
     */
    private static View screen() {
        return KonyMain.getActContext().findViewById(android.R.id.content);
    }

    @Test
    public void animatedAddPutsTheWidgetOnTheFormWhenTheAnimationEnds() {
        // The form constructor is called with eleven arguments. All of them are nil except the id
        // in slot 0.
        Object[] args = new Object[11];
        Arrays.fill(args, LuaNil.nil);
        args[0] = "frmAnim";
        LuaForm form = (LuaForm) Screens.create(KonyApiLibrary.formName, args);
        form.addChild(textBox("txtName", "Tanaka"), null);
        // Pending main-looper work is drained before and after showing, so the form and its first
        // child are laid out before frames are paused.
        shadowOf(Looper.getMainLooper()).idle();
        form.show(false);
        shadowOf(Looper.getMainLooper()).idle();

        // Frames now come only as the clock is moved on, so the animation takes its own time.
        ShadowChoreographer.setPaused(true);
        LuaWidget added = (LuaWidget) textBox("txtLate", "Osaka");
        Screens.Callback ended = new Screens.Callback();
        // Per the class description, 0.2 and 0.5 are the delay and duration in seconds, so the
        // animation ends 700 ms after it starts. The nested table carries the end callback.
        LuaTable animation = Screens.table(
                LuaWidget.Ѓ0403ЃЃ0403ЃЃ, 0.2,
                LuaWidget.ЃЃ0403Ѓ0403ЃЃ, 0.5,
                LuaWidget.Ѓ040304030403ЃЃЃ, Screens.table(LuaWidget.ЃЃЃ04030403ЃЃ, ended));
        form.addChild(added, animation);

        // At 500 ms the 700 ms total has not passed yet: the view is not on screen and the end
        // callback has not been given any arguments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.runVM();
        assertFalse(Screens.holds(screen(), added.getWidget()));
        assertNull(ended.args);

        // The clock is now at 1500 ms, well past 700 ms. After runVM, the view is on screen and
        // the callback's first argument is the added widget.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Screens.runVM();
        assertTrue(Screens.holds(screen(), added.getWidget()));
        assertSame(added, ended.args[0]);
    }

    @Test
    public void childAddedAfterABlurredChildGoesAfterItsBlurView() {
        LuaTable props = Screens.props("swBlur");
        props.setTable("blur", Screens.table("enabled", true, "value", 40.0));
        SwitchWidgetModel blurred = (SwitchWidgetModel) Screens.createUi("Switch", props);
        FlexContainer body = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxBody"));
        // The first array element is the container itself, and the children follow in order, so
        // the switch becomes widget 0 and txtAfter widget 1.
        body.addChildren(new Object[]{body, blurred, textBox("txtAfter", "After")});
        Screens.show(body);

        LuaWidget added = (LuaWidget) textBox("txtMiddle", "Middle");
        // Index 1 places the new widget between the switch and txtAfter. Its view ends up two past
        // the switch view because the switch's blur view sits between them.
        body.addWidgetAt(added, 1);
        shadowOf(Looper.getMainLooper()).idle();

        View switchView = blurred.getWidget();
        ViewGroup parent = (ViewGroup) switchView.getParent();
        int at = parent.indexOfChild(switchView);
        assertTrue(parent.getChildAt(at + 1) instanceof BlurController.KonyBlurView);
        assertEquals(at + 2, parent.indexOfChild(added.getWidget()));
    }
}
