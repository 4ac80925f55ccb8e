package app.bridge;

import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyCamera;
import com.solvavo.api.ui.KonyVideoCamera;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The camera widget (Camera), made by the Camera entry: a KonyVideoCamera with its control bar,
 * whose button starts and stops a recording. The skin frames it, accessMode picks where a
 * recording is saved (1 public, 2 the app's private files) and videoDuration caps a recording in
 * milliseconds. A saved recording calls onCapture with the video's address (nil when the mode
 * gives none); a failure calls onFailure with the error code.
 */
public class CameraWidget extends LuaWidget {
    public static String onCaptureKey = "onCapture";
    public static String onFailureKey = "onFailure";
    public static String accessModeKey = "accessMode";
    public static String videoDurationKey = "videoDuration";
    private KonyVideoCamera camera;

    public CameraWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    @Override
    public String getType() {
        return "Camera";
    }

    @Override
    public View getWidget() {
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        camera = new KonyVideoCamera(KonyMain.getActContext());
        camera.setOffFocusSkin(ЅЅЅЅ0405040504050405());
        Object value = super.getTable(accessModeKey);
        if (value instanceof Double) {
            camera.setSaveMode(((Double) value).intValue());
        }
        value = super.getTable(videoDurationKey);
        if (value instanceof Double) {
            camera.setVideoDuration(((Double) value).intValue());
        }
        camera.setOnCameraCaptureListener(new KonyCamera.OnCameraCaptureListener() {
            @Override
            public void onCameraCapture(boolean captured, Uri uri) {
                LuaWidget.fire(CameraWidget.this, onCaptureKey, uri != null ? uri.toString() : LuaNil.nil);
            }
        });
        camera.setOnCameraFailureListener(new KonyCamera.OnCameraFailureListener() {
            @Override
            public void onCameraFailure(int errorCode) {
                LuaWidget.fire(CameraWidget.this, onFailureKey, (double) errorCode);
            }
        });
        camera.applyLayout();
        // The frame and the control bar are stacked on a portrait screen and side by side on a
        // landscape one (display modes 7 and 6).
        boolean landscape = KonyMain.getActContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        camera.setOverlayFormDisplayMode(landscape ? 6 : 7);
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Ѿ047E047EѾѾѾѾ = camera.getViewObject();
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    public KonyVideoCamera getCamera() {
        return camera;
    }

    @Override
    public void cleanup() {
        if (camera != null) {
            camera.closeCamera();
            camera.cleanUpDrawable();
        }
        camera = null;
        super.cleanup();
    }
}
