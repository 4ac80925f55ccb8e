/*
 * Checks how the flex layout turns unit-suffixed position and size strings into pixel frames,
 * running at xhdpi so that dp values are exact. label builds a Label with an optional left and
 * top, and container builds a 300 x 400 px flex container of the given layout type that holds
 * those labels. assertFrame compares a view's laid-out left, top, width and height after
 * Screens.show.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The flex layout's own rules, on a shown form: a position or size is a number with its unit
 * ("%" of the parent, "dp", "px"), and a container places its children by its layout type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class FlexLayoutRulesTest {

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    static LabelWidget label(String id, String left, String top, String width, String height) {
        LuaTable props = Screens.props(id);
        // The id is also stored under this key. Left and top stay unset when null, so the label's
        // placement falls to the container's rules.
        props.setTable(LuaWidget.ї0457045704570457її, id);
        if (left != null) props.setTable(LuaWidget.їїї04570457ї0457, left);
        if (top != null) props.setTable(LuaWidget.її045704570457ї0457, top);
        props.setTable(LuaWidget.її0457ї0457ї0457, width);
        props.setTable(LuaWidget.ї04570457ї0457ї0457, height);
        return (LabelWidget) Screens.createUi("Label", props);
    }

    static FlexContainer container(double layoutType, Object... children) {
        LuaTable props = Screens.props("flxBox");
        props.setTable(FlexContainer.LAYOUT_TYPE_KEY, layoutType);
        props.setTable(LuaWidget.її0457ї0457ї0457, "300px");
        props.setTable(LuaWidget.ї04570457ї0457ї0457, "400px");
        FlexContainer flex = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, props);
        // addChildren takes the container itself in slot 0 followed by the children, so the
        // varargs are shifted one place.
        Object[] args = new Object[children.length + 1];
        args[0] = flex;
        System.arraycopy(children, 0, args, 1, children.length);
        flex.addChildren(args);
        return flex;
    }

    static void assertFrame(View view, int left, int top, int width, int height) {
        assertEquals(left, view.getLeft());
        assertEquals(top, view.getTop());
        assertEquals(width, view.getWidth());
        assertEquals(height, view.getHeight());
    }

    @Test
    public void freeFormPlacesEachChildByItsOwnUnits() {
        // At xhdpi a dp is two pixels; the container is 300 x 400 px.
        LabelWidget a = label("lblA", "10dp", "20px", "50%", "40px");
        // Each percentage is of the parent on its own axis: left 25% of 300 = 75, top 10% of 400 =
        // 40, height 5% of 400 = 20. For a, left 10dp becomes 20 px and width 50% of 300 becomes
        // 150.
        LabelWidget b = label("lblB", "25%", "10%", "100px", "5%");
        FlexContainer free = container(1.0, a, b);
        Screens.show(free);

        assertFrame(free.getWidget(), 0, 0, 300, 400);
        assertFrame(a.getWidget(), 20, 20, 150, 40);
        assertFrame(b.getWidget(), 75, 40, 100, 20);
    }

    @Test
    public void flowVerticalPlacesEachChildBelowTheOneBefore() {
        LabelWidget c = label("lblC", null, null, "100px", "30px");
        // Top 5dp is 10 px at xhdpi, added to c's bottom of 30 to give 40; width 50% of 300 gives
        // 150.
        LabelWidget d = label("lblD", null, "5dp", "50%", "30px");
        FlexContainer flow = container(3.0, c, d);
        Screens.show(flow);

        assertFrame(c.getWidget(), 0, 0, 100, 30);
        // Its top is counted from the bottom of the child before it.
        assertFrame(d.getWidget(), 0, 40, 150, 30);
    }
}
