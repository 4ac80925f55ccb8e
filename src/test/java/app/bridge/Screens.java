package app.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Arrays;
import java.util.List;

/**
 * What the widget tests share: widgets made as the VM makes them (a table entry's createInstance,
 * or a class of the "ui" entry), put on a Form entry's form that JRHMapp shows, and a JS callback
 * that keeps what it is handed.
 */
class Screens {

    private static long handles = 100;

    // The VM makes a JS object through the class's library, then binds its handle to it.
    static Object create(JSLibrary type, Object[] args) {
        long handle = ++handles;
        KonyJSObject made = (KonyJSObject) type.createInstance(args, handle);
        if (made.getJSObject() == 0) {
            made.setJSObject(handle);
        }
        return made;
    }

    // A table entry's class.
    static Object create(String entry, Object[] args) {
        return create((JSLibrary) KonyApiLibrary.getLibraryTable().get(entry), args);
    }

    static Object create(String entry, LuaTable basic) {
        return create(entry, new Object[]{basic, new LuaTable(), new LuaTable()});
    }

    // A class of the "ui" entry, by its JS name.
    static Object createUi(String className, LuaTable basic) {
        KonyApiLibrary ui = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.uiName);
        ui.getLibrary();
        for (Library type : ui.getClasses()) {
            if (type.getNameSpace().equals(className)) {
                return create((JSLibrary) type, new Object[]{basic, new LuaTable(), new LuaTable()});
            }
        }
        throw new AssertionError(className);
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
