package app.bridge;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * Script-side values of the Java widgets: arrays handed to script functions become tables, a
 * widget given by its id is looked up in the current form, and the controller table of a widget
 * that names a controller ("_voltmxControllerName") is kept under that name until released.
 */
public class LuaValueConverter {
    private static final String CONTROLLER_NAME_KEY = "_voltmxControllerName";

    private static final Hashtable<Object, LuaTable> controllers = new Hashtable<Object, LuaTable>();

    public static void reset() {
        controllers.clear();
    }

    /**
     * An array becomes a table of its entries, a String is the id of a widget of the current form
     * (null when there is none), and any other value is returned as it is.
     */
    public static Object convert(Object value) {
        if (value instanceof Object[]) {
            LuaTable table = new LuaTable();
            table.addAll(Arrays.asList((Object[]) value));
            return table;
        }
        if (value instanceof String) {
            LuaForm form = LuaForm.getCurrentForm();
            return form != null ? form.getChildWidget((String) value) : null;
        }
        return value;
    }

    public static Object toLua(Object[] values) {
        return convert(values);
    }

    public static Object convertValue(Object value) {
        return convert(value);
    }

    public static Object resolveWidget(Object id) {
        return convert(id);
    }

    /**
     * Shows the form the script named; an unknown name does nothing.
     */
    public static void resolveValue(String formName, String params) {
        LuaForm form = LuaForm.findForm(formName);
        if (form != null) {
            form.show(false);
        }
    }

    /**
     * A new controller table for the widget, kept under the widget's controller name.
     */
    public static Object createController(LuaWidget widget) {
        LuaTable controller = new LuaTable();
        Object name = widget.getTable(CONTROLLER_NAME_KEY);
        if (name != null && name != LuaNil.nil) {
            controllers.put(name, controller);
        }
        return controller;
    }

    public static Object createSectionController(LuaWidget section) {
        return createController(section);
    }

    /**
     * Keeps the controller of a cloned widget under its controller name.
     */
    public static void initController(LuaWidget widget) {
        bindController(widget, widget, widget.getTable(CONTROLLER_NAME_KEY));
    }

    /**
     * Keeps the template's controller under the given name.
     */
    public static void bindController(LuaWidget widget, LuaWidget template, Object name) {
        if (name != null && name != LuaNil.nil && template.ю044Eю044Eю044E044E != null) {
            controllers.put(name, template.ю044Eю044Eю044E044E);
        }
    }

    /**
     * Keeps the controller of a restored form under the form's id.
     */
    public static void bindController(String id, String formId) {
        LuaForm form = LuaForm.findForm(formId);
        if (id != null && form != null && form.ю044Eю044Eю044E044E != null) {
            controllers.put(id, form.ю044Eю044Eю044E044E);
        }
    }

    public static void releaseController(Object name) {
        if (name != null) {
            controllers.remove(name);
        }
    }

    public static void releaseControllerName(Object name) {
        releaseController(name);
    }

    public static void releaseTable(Object name) {
        releaseController(name);
    }

    /**
     * The template container of a module widget, built from the constructor's property table.
     */
    public static Object createContainer(String moduleId, Object type, Object[] args) {
        return new FlexContainer((LuaTable) args[0], false);
    }

    /**
     * A module widget needs nothing set after the script has created it.
     */
    public static void applyConfig(Object instance) {
    }
}
