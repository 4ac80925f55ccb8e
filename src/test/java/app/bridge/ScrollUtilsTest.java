/*
 * Shows a form holding one flex container 3000px tall, so the form has room to scroll.
 * smoothScrollPath then runs on a separate thread while the test thread keeps idling the main
 * looper.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Arrays;
import java.util.Vector;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The automation scrolls, called off the main thread as the widget library calls them. */
@RunWith(RobolectricTestRunner.class)
public class ScrollUtilsTest {

    @Test
    public void aPathScrollsByEachStepFromThePointBefore() throws Exception {
        Robolectric.buildActivity(JRHMapp.class).setup();
        LuaTable props = Screens.props("flxTall");
        props.setTable(LuaWidget.її0457ї0457ї0457, "100%");
        props.setTable(LuaWidget.ї04570457ї0457ї0457, "3000px");
        Object[] args = new Object[11];
        Arrays.fill(args, LuaNil.nil);
        args[0] = "frmTall";
        LuaForm form = (LuaForm) Screens.create(KonyApiLibrary.formName, args);
        form.addChild(Screens.create(KonyApiLibrary.flexContainerName, props), null);
        form.show(false);
        shadowOf(Looper.getMainLooper()).idle();

        // The path runs from (0, 0) through (0, 10) and (0, 20) to the end point (0, 30), and the
        // final scrollY must equal that end point.
        Vector path = new Vector();
        path.add(Screens.list(0.0, 10.0));
        path.add(Screens.list(0.0, 20.0));
        Thread scroll = new Thread(() -> ScrollUtils.smoothScrollPath(new Object[]{form}, new float[]{0, 0}, path, new float[]{0, 30}));
        scroll.start();
        // Work posted to the main looper runs only when the test idles it, so the loop keeps
        // idling while the scroll thread lives. Each join(10) bounds one wait.
        while (scroll.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            scroll.join(10);
        }
        assertEquals(30, ((KonyForm) form.ЍЍЍ040DЍ040DЍЍ()).getScrollView().getScrollY());
    }
}
