/*
 * Shows camera, AR and React Native widgets on a form of a freshly set-up JRHMapp activity and
 * checks that each widget's native view lands in the screen's content. Widgets come from
 * Screens.create with a library entry name, or from Screens.createUi with a "ui" class name.
 * Screens.show puts them on a form and returns the content view group, which Screens.holds and
 * Screens.texts then search.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.solvavo.api.ui.KonyReactNativeContainer;
import com.solvavo.api.ui.MLCamera.KonyMLCamera;
import com.solvavo.api.ui.ar.KonyAr;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The widgets on a camera, AR or React Native view, on a shown form: the MLCamera and ARRenderer
 * entries make theirs (their methods act on them), the React Native container is a class of the
 * "ui" entry.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineWidgetsTest {
    /**
     * Runs before every test, so each test builds its widgets against a set-up activity.
     */
    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
    }

    @Test
    public void mlCameraShowsItsPreview() {
        LuaMLCameraWidget camera = (LuaMLCameraWidget) Screens.create(KonyApiLibrary.mlCameraName, Screens.props("camScan"));

        ViewGroup content = Screens.show(camera);
        // getWidget returns the native view behind the wrapper; the cast fails if the entry made
        // some other view type.
        KonyMLCamera view = (KonyMLCamera) camera.getWidget();
        assertTrue(Screens.holds(content, view));
        // The preview surface is the camera's own.
        assertTrue(shadowOf(view).getFakeSurfaceHolder().getCallbacks().contains(view));
    }

    @Test
    public void mlCameraModelOfAnotherTypeIsRejected() {
        LuaMLCameraWidget camera = (LuaMLCameraWidget) Screens.create(KonyApiLibrary.mlCameraName, Screens.props("camScan"));
        // The entry's library object is looked up in the shared library table by the same name
        // that created the widget. Function 0 is then called with the widget and a model file
        // name, and the call must throw LuaError code 101 rather than return.
        KonyApiLibrary library = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.mlCameraName);
        try {
            library.execute(0, new Object[]{camera, "model.tflite"});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }

    @Test
    public void arViewShowsItsPlaceholder() {
        LuaTable props = Screens.props("arShop");
        // The placeholder is set in the creation properties, and the test later finds it among the
        // texts under the content view.
        props.setTable(ArWidget.placeholderTextKey, "Point the camera at the shop sign");
        ArWidget ar = (ArWidget) Screens.create(KonyApiLibrary.arRendererName, props);

        ViewGroup content = Screens.show(ar);
        KonyAr view = (KonyAr) ar.getWidget();
        assertTrue(Screens.holds(content, view));
        List<String> shown = new ArrayList<>();
        Screens.texts(content, shown);
        assertTrue(shown.toString(), shown.contains("Point the camera at the shop sign"));
    }

    @Test
    public void reactNativeContainerStartsItsApp() {
        LuaTable props = Screens.props("rnMembers");
        props.setTable("reactNativeAppID", "members");
        ReactNativeContainerWidget widget = (ReactNativeContainerWidget) Screens.createUi("ReactNativeContainer", props);

        ViewGroup content = Screens.show(widget);
        KonyReactNativeContainer view = (KonyReactNativeContainer) widget.getWidget();
        assertTrue(Screens.holds(content, view));
        // After show, the container must hold a React Native instance manager.
        assertNotNull(view.mReactInstanceManager);
        // The loading dialog is gone once the app attached.
        assertNull(view.reactController);
    }
}
