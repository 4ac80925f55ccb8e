package app.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Arrays;
import java.util.List;

/**
 * What the widget tests share: widgets made as the VM makes them (a table entry's createInstance,
 * or a class of the "ui" entry), put on a Form entry's form that JRHMapp shows, and a JS callback
 * that keeps what it is handed.
 */
class Screens {

    // The VM makes a JS object of a class by the class's name: a table entry's namespace, or the
    // name of one of the "ui" entry's classes.
    static Object create(String entry, Object[] args) {
        KonyApiLibrary library = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(entry);
        return KonyJSVM.createJSObject(library.getLibrary().getNameSpace(), args);
    }

    static Object create(String entry, LuaTable basic) {
        return create(entry, new Object[]{basic, new LuaTable(), new LuaTable()});
    }

    static Object createUi(String className, LuaTable basic) {
        return KonyJSVM.createJSObject(className, new Object[]{basic, new LuaTable(), new LuaTable()});
    }

    static LuaTable table(Object... keysAndValues) {
        LuaTable table = new LuaTable();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            table.setTable(keysAndValues[i], keysAndValues[i + 1]);
        }
        return table;
    }

    static LuaTable list(Object... values) {
        LuaTable table = new LuaTable();
        for (Object value : values) {
            table.list.add(value);
        }
        return table;
    }

    static LuaTable props(String id) {
        LuaTable table = new LuaTable();
        table.setTable(LuaWidget.її0457їїїї, id);
        return table;
    }

    // The widgets on a new form, shown; the screen's content view.
    static ViewGroup show(Object... widgets) {
        Object[] args = new Object[11];
        Arrays.fill(args, LuaNil.nil);
        args[0] = "frmTest";
        LuaForm form = (LuaForm) create(KonyApiLibrary.formName, args);
        for (Object widget : widgets) {
            form.addChild(widget, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        form.show(false);
        shadowOf(Looper.getMainLooper()).idle();
        return KonyMain.getActContext().findViewById(android.R.id.content);
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static boolean holds(View root, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }

    // Runs the callbacks the widgets sent to the VM thread.
    static void runVM() {
        shadowOf(KonyMain.getLuaHandler().getLooper()).idle();
    }

    static class Callback extends Function {
        Object[] args;

        @Override
        public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
            this.args = args;
            return null;
        }
    }
}
