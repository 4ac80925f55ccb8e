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
 * The automation's slider entry takes a widget path and the value to slide to: the path goes to
 * the JS side to be resolved (a path it does not resolve is reported as no such widget), and a call
 * without the value is refused before that.
 */
@RunWith(RobolectricTestRunner.class)
public class SliderEntryTest {

    private KonyApiLibrary slider;
    private LuaTable path;

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        // The wrapper a debug build's table holds under the name, resolved as in a debug build.
        slider = new KonyApiLibrary(KonyApiLibrary.sliderName);
        KonyMain.DEBUG = true;
        try {
            slider.getLibrary();
        } finally {
            KonyMain.DEBUG = false;
        }
        path = new LuaTable();
        path.add("frmHome");
        path.add("sldVolume");
    }

    @Test
    public void pathGoesToTheJsSideForItsWidget() {
        try {
            slider.execute(0, new Object[]{path, 30.0});
            fail();
        } catch (LuaError e) {
            assertEquals(201, e.getErrorCode());
        }
    }

    @Test
    public void aPathWithoutValueIsRefused() {
        try {
            slider.execute(0, new Object[]{path});
            fail();
        } catch (LuaError e) {
            assertEquals(202, e.getErrorCode());
        }
    }
}
