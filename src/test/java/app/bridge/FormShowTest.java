package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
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
 * The JS side builds a screen as the VM does: a form, two text boxes and a flex container from
 * KonyApiLibrary's table, added to the form and shown in JRHMapp.
 */
@RunWith(RobolectricTestRunner.class)
public class FormShowTest {

    private static Object create(String name, Object[] args) {
        return ((KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(name)).createInstance(args, 1L);
    }

    private static LuaForm form(String id) {
        Object[] args = new Object[11];
        Arrays.fill(args, LuaNil.nil);
        args[0] = id;
        return (LuaForm) create(KonyApiLibrary.formName, args);
    }

    private static LuaTable props(String id, String text) {
        LuaTable table = new LuaTable();
        table.setTable(LuaWidget.її0457їїїї, id);
        if (text != null) {
            table.setTable(TextBoxWidget.TEXT, text);
        }
        return table;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void formWithWidgetsShowsOnTheScreen() {
        JRHMapp activity = Robolectric.buildActivity(JRHMapp.class).setup().get();
        LuaForm home = form("frmHome");
        Object[] widgets = {
            create(KonyApiLibrary.textBox2Name, new Object[]{props("txtName", "Tanaka"), new LuaTable(), new LuaTable()}),
            create(KonyApiLibrary.textBox2Name, new Object[]{props("txtMail", "tanaka@example.jp"), new LuaTable(), new LuaTable()}),
            create(KonyApiLibrary.flexContainerName, new Object[]{props("flxBody", null), new LuaTable(), new LuaTable()})
        };
        FlexContainer body = (FlexContainer) widgets[2];
        body.addChildren(new Object[]{body, create(KonyApiLibrary.textBox2Name, new Object[]{props("txtNote", "Member"), new LuaTable(), new LuaTable()})});
        for (Object widget : widgets) {
            home.addChild(widget, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        home.show(false);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> shown = new ArrayList<>();
        texts(content, shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Tanaka", "tanaka@example.jp", "Member")));
        assertTrue(body.getWidget().isLaidOut());

        LuaForm other = form("frmOther");
        other.addChild(create(KonyApiLibrary.textBox2Name, new Object[]{props("txtOther", "Osaka"), new LuaTable(), new LuaTable()}), null);
        shadowOf(Looper.getMainLooper()).idle();
        other.show(false);
        shadowOf(Looper.getMainLooper()).idle();
        shown.clear();
        texts(content, shown);
        assertTrue(shown.toString(), shown.contains("Osaka"));
        assertTrue(shown.toString(), !shown.contains("Tanaka"));
    }

    @Test
    public void formWithoutWidgetsIsRejected() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        try {
            form("frmEmpty").show(false);
            fail();
        } catch (LuaError e) {
            assertEquals(603, e.getErrorCode());
        }
    }
}
