/*
 * Builds forms and widgets through the library table entries the way the VM does and checks what
 * reaches JRHMapp's content view. Helpers make text boxes and form constructor arguments, and
 * screenTexts drains the main looper before collecting the shown texts. Tests cover showing a form
 * and replacing it, and a form with no widgets throwing LuaError 603 until a child is added. They
 * also cover a body view staying on a KonyForm with scrolling off, and a slot-7 callback adding
 * its widget once.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The JS side builds a screen as the VM does: a form, two text boxes and a flex container from
 * KonyApiLibrary's table, added to the form and shown in JRHMapp; a second form takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class FormShowTest {

    private static Object textBox(String id, String text) {
        LuaTable props = Screens.props(id);
        props.setTable(TextBoxWidget.TEXT, text);
        return Screens.create(KonyApiLibrary.textBox2Name, props);
    }

    // A form's constructor arguments as the VM passes them: nil but for the id.
    private static Object[] formArgs(String id) {
        // Eleven slots, all LuaNil.nil rather than Java null, matching what the VM passes, with
        // the id in slot 0.
        Object[] args = new Object[11];
        Arrays.fill(args, LuaNil.nil);
        args[0] = id;
        return args;
    }

    private static List<String> screenTexts() {
        // Runs the tasks queued on the main looper first, so work posted by show is reflected in
        // the content view.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        Screens.texts(KonyMain.getActContext().findViewById(android.R.id.content), shown);
        return shown;
    }

    @Test
    public void formWithWidgetsShowsOnTheScreen() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        FlexContainer body = (FlexContainer) Screens.create(KonyApiLibrary.flexContainerName, Screens.props("flxBody"));
        // Slot 0 of addChildren is the container itself, followed by the children.
        body.addChildren(new Object[]{body, textBox("txtNote", "Member")});

        ViewGroup content = Screens.show(textBox("txtName", "Tanaka"), textBox("txtMail", "tanaka@example.jp"), body);
        List<String> shown = new ArrayList<>();
        Screens.texts(content, shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Tanaka", "tanaka@example.jp", "Member")));
        assertTrue(body.getWidget().isLaidOut());

        // Showing a second form replaces the first, so the first form's texts must be gone from
        // the content.
        content = Screens.show(textBox("txtOther", "Osaka"));
        shown.clear();
        Screens.texts(content, shown);
        assertTrue(shown.toString(), shown.contains("Osaka"));
        assertTrue(shown.toString(), !shown.contains("Tanaka"));
    }

    @Test
    public void aScreenLevelTypeAfterScrollingIsTurnedOffKeepsTheBodyOnTheForm() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        KonyForm form = new KonyForm(KonyMain.getActContext());
        form.setLayoutType(0);
        // The scroll view's first child is taken while scrolling is still on. The assertion
        // requires that turning scrolling off and then setting the form type leave this view
        // parented to the form itself.
        View body = ((ViewGroup) form.getScrollView()).getChildAt(0);
        form.setEnableScrolling(false);
        form.setFormType(KonyForm.FORM_TYPE_SCREEN_LEVEL_WEB);
        assertSame(form, body.getParent());
    }

    @Test
    public void formWithoutWidgetsIsRejected() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        try {
            Screens.show();
            fail();
        } catch (LuaError e) {
            assertEquals(603, e.getErrorCode());
        }
    }

    @Test
    public void rejectedFormShowsOnceItHasWidgets() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        LuaForm form = (LuaForm) Screens.create(KonyApiLibrary.formName, formArgs("frmLater"));
        try {
            form.show(false);
            fail();
        } catch (LuaError e) {
            assertEquals(603, e.getErrorCode());
        }
        form.addChild(textBox("txtLater", "Later"), null);
        form.show(false);
        List<String> shown = screenTexts();
        assertTrue(shown.toString(), shown.contains("Later"));
    }

    @Test
    public void formAddsItsWidgetsOnceHoweverOftenItIsRead() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        Object[] args = formArgs("frmOnce");
        // Slot 7 holds a callback that adds txtOnce to the form it receives. Reading the title
        // twice after show must not add it again.
        args[7] = new Screens.Callback() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] in, long jsObject) {
                ((LuaForm) in[0]).addChild(textBox("txtOnce", "Once"), null);
                return null;
            }
        };
        LuaForm form = (LuaForm) Screens.create(KonyApiLibrary.formName, args);
        form.addChild(textBox("txtFirst", "First"), null);
        form.show(false);
        form.getTable(LuaForm.titleKey);
        form.getTable(LuaForm.titleKey);
        List<String> shown = screenTexts();
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Once"));
    }
}
