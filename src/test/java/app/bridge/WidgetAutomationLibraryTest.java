package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug-only automation entries button, switch, flexcontainer and box tap the widget at a
 * path: the path goes to the JS side to be resolved (a path it does not resolve is reported as no
 * such widget), and an argument that is not a path table is refused before that.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetAutomationLibraryTest {
    private static final String[] TAP_ENTRIES = {
            KonyApiLibrary.buttonName, KonyApiLibrary.switchName, KonyApiLibrary.flexContainerKey, KonyApiLibrary.boxName};

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    // The wrapper a debug build's table holds under the name, resolved as in a debug build.
    private static KonyApiLibrary entry(String name) {
        KonyApiLibrary entry = new KonyApiLibrary(name);
        KonyMain.DEBUG = true;
        try {
            entry.getLibrary();
        } finally {
            KonyMain.DEBUG = false;
        }
        return entry;
    }

    @Test
    public void tapPathGoesToTheJsSideForItsWidget() {
        LuaTable path = new LuaTable();
        path.add("frmHome");
        path.add("btnLogin");
        for (String name : TAP_ENTRIES) {
            try {
                entry(name).execute(0, new Object[]{path});
                fail(name);
            } catch (LuaError e) {
                assertEquals(name, 201, e.getErrorCode());
            }
        }
    }

    @Test
    public void argumentThatIsNoPathTableIsRefused() {
        for (String name : TAP_ENTRIES) {
            try {
                entry(name).execute(0, new Object[]{"btnLogin"});
                fail(name);
            } catch (LuaError e) {
                assertEquals(name, 202, e.getErrorCode());
            }
        }
    }
}
