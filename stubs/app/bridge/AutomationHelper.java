/*
 * Stand-in for the native JS engine's automation context (the test runner that debug builds with
 * automation on drive from a test server). There is no automation engine: commands and recorded
 * widget events go nowhere, and the mode stays null, so no widget records anything; there is no
 * test server link (state null, no socket, no connection) and no result table.
 */
package app.bridge;

import com.solvavo.vm.LuaTable;

import org.java_websocket.client.WebSocketClient;

import java.util.ArrayList;
import java.util.List;

public class AutomationHelper {
    public enum Mode {
        SESSION, ACTIVE, RECORDING
    }

    // The link to the test server: there is none, so the state stays null and no socket is open.
    public enum State {
        CONNECTED, DISCONNECTED
    }

    // A connected test device.
    public interface ConnectionHandle {
        void disconnect();
    }

    private static Mode mode;
    private static State state;

    // Test names the script side asked to run, in order.
    public final List<String> pendingTests = new ArrayList<String>();

    // The suite the script side reported last.
    private String suite;

    // The automation method name the widgets' recorders used last; they share one id while it repeats.
    public static String lastMethodName = "";

    // The name of the test the script side set last.
    public String Ш0428Ш04280428ШШ0428;

    public static Mode getMode() {
        return mode;
    }

    public static State getState() {
        return state;
    }

    public WebSocketClient getSocket() {
        return null;
    }

    public ConnectionHandle getConnection() {
        return null;
    }

    public void setSuite(String suite) {
        this.suite = suite;
    }

    // The engine's table of test results; no engine runs tests here.
    public LuaTable getResultTable() {
        return null;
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
