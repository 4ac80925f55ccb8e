package app.bridge;

import static app.bridge.Screens.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.api.ui.KonyButton;
import com.solvavo.api.ui.KonyVideoCamera;
import com.solvavo.api.ui.LuaWidget;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The Camera entry makes the camera widget as the VM does: its video camera shows on a form in
 * JRHMapp and previews; its control button starts and stops a recording, and one that holds nothing
 * reaches onFailure. (The recorder here writes no file, and the one it is given is named by the
 * clock, so a recording that reaches onCapture can't be made.)
 */
@RunWith(RobolectricTestRunner.class)
public class CameraEntryTest {
    private final Screens.Callback capture = new Screens.Callback();
    private final Screens.Callback failure = new Screens.Callback();

    @Before
    public void start() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 128000, 44100, 1));
    }

    // The widget on a form, its surface made as Android makes it; the camera then previews.
    private CameraWidget showCamera() {
        CameraWidget widget = (CameraWidget) Screens.create(KonyApiLibrary.cameraTypeName, table(
                LuaWidget.її0457їїїї, "cam", CameraWidget.accessModeKey, 2.0,
                CameraWidget.onCaptureKey, capture, CameraWidget.onFailureKey, failure));
        ViewGroup root = Screens.show(widget);
        KonyVideoCamera camera = widget.getCamera();
        assertTrue(Screens.holds(root, camera));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        return widget;
    }

    private static KonyButton button(View view) {
        if (view instanceof KonyButton) {
            return (KonyButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                KonyButton button = button(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void aRecordingThatHoldsNothingReachesOnFailure() {
        CameraWidget widget = showCamera();
        KonyButton button = button(widget.getWidget());
        button.performClick();
        assertTrue(widget.getCamera().isVideoRecording());
        button.performClick();
        Screens.runVM();
        assertSame(widget, failure.args[0]);
        assertEquals(6.0, failure.args[1]);
        assertNull(capture.args);
        assertFalse(button.isEnabled());
    }
}
