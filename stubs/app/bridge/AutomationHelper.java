/*
 * Stand-in for the native JS engine's automation context (the test runner that debug builds with
 * automation on drive from a test server). There is no automation engine: commands and recorded
 * widget events go nowhere, and the mode stays null, so no widget records anything.
 */
package app.bridge;

import com.solvavo.vm.LuaTable;

public class AutomationHelper {
    public enum Mode {
        SESSION, ACTIVE, RECORDING
    }

    private static Mode mode;

    // The automation method name the widgets' recorders used last; they share one id while it repeats.
    public static String lastMethodName = "";

    // The name of the test the script side set last.
    public String Ш0428Ш04280428ШШ0428;

    public static Mode getMode() {
        return mode;
    }

    public void runCommand(Object[] args) {
    }

    // Records a widget event: its details, the widget and the event's data.
    public void вввв0432в04320432(Object details, Object widget, Object data) {
    }

    public void ввввв043204320432(String name, LuaTable params) {
    }

    public void в0432043204320432в04320432(String name, int index, LuaTable params) {
    }

    public void в0432в04320432в04320432(Boolean enabled) {
    }
}
