package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.MLCamera.KonyMLCamera;
import com.solvavo.vm.LuaTable;

import java.util.List;

import app.bridge.Skin;

/**
 * The runtime's camera view: a SurfaceView that opens camera mCameraID when its surface is created
 * and releases it when closed. It sits in framebox (with an optional overlay form) inside
 * layoutbox, the view the widget shows; the subclass lays out its controls beside framebox, sets
 * the camera parameters and starts the preview when the surface size is known.
 */
public abstract class KonyCamera extends SurfaceView implements SurfaceHolder.Callback {
    public static final String TAG = "KonyCamera";

    // The failure code for a camera that cannot be opened or previewed, as KonyMLCamera reports it.
    public static final int CAMERA_PREVIEW_ERROR = 3;

    public interface OnCameraCaptureListener {
        void onCameraCapture(boolean captured, Uri uri);
    }

    public interface OnCameraFailureListener {
        void onCameraFailure(int errorCode);
    }

    protected OnCameraCaptureListener onCameraCaptureListener;
    protected OnCameraFailureListener onCameraFailureListener;
    protected OrientationEventListener mOrientationEventListner;

    // Where a capture goes: 1 public (MediaStore), 2 the app's private files.
    protected int saveModePrivate = 1;

    protected Camera mCamera;
    protected Camera.Parameters parameters;
    protected int mCameraID = 0;
    protected boolean mPreviewRunning;
    protected int mSurfaceWidth;
    protected int mSurfaceHeight;
    protected int mDefaultDisplayRotation = -1;
    protected int mOverlayFormDisplayOrientation = -1;

    protected int flashMode = 4;
    protected String defaultFlashMode;
    protected int focusMode = 1;

    // Pinch zoom: nothing in this build turns it on, so these keep their defaults.
    protected boolean mEnableZoom;
    protected boolean isZoomSupported;
    protected int initialZoom;
    protected int mMinZoom;
    protected int mMaxZoom;
    protected float mMinCircle;
    protected float mMaxCircle;
    protected int mCircleSize;
    protected ScaleGestureDetector mScaleGestureDetector;
    protected View.OnTouchListener touchListener;

    protected boolean mIsHideControlBar;
    protected boolean layoutApplied;
    protected Skin offfocusskin;
    protected Skin onfocusskin;
    protected Drawable defaultDrawable;
    protected View overlayform;

    protected LinearLayout layoutbox;
    protected LinearLayout.LayoutParams layoutparams;
    protected FrameLayout framebox;
    protected LinearLayout.LayoutParams frameparams;
    protected FrameLayout.LayoutParams camparams;

    public KonyCamera(Context context) {
        super(context);
        getHolder().addCallback(this);
        layoutbox = new LinearLayout(context);
        layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        framebox = new FrameLayout(context);
        frameparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        camparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The platform's button background, for the controls that have no skin.
        defaultDrawable = new Button(context).getBackground();
    }

    // The view that holds the camera frame and the controls.
    public View getViewObject() {
        return layoutbox;
    }

    public void setOnCameraCaptureListener(OnCameraCaptureListener listener) {
        onCameraCaptureListener = listener;
    }

    public void setOnCameraFailureListener(OnCameraFailureListener listener) {
        onCameraFailureListener = listener;
    }

    public void setSaveMode(int saveMode) {
        saveModePrivate = saveMode;
    }

    public void setOffFocusSkin(Skin skin) {
        offfocusskin = skin;
    }

    public void setOnFocusSkin(Skin skin) {
        onfocusskin = skin;
    }

    // The skin paints layoutbox; its border shows in the margin left around framebox.
    protected void applySkin(Skin skin) {
        if (skin != null) {
            layoutbox.setBackgroundDrawable(skin.getDrawable());
        }
    }

    public void setCameraSource(int cameraSource) {
        mCameraID = cameraSource;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open(mCameraID);
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "camera open failed: " + e.toString());
            handleCameraPreviewError();
            releaseCameraResource();
        }
    }

    // The preview is sized for the surface, so the parameters are set once its size is known.
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        setCameraParameters();
    }

    protected void handleCameraPreviewError() {
        if (onCameraFailureListener != null) {
            onCameraFailureListener.onCameraFailure(CAMERA_PREVIEW_ERROR);
        }
    }

    public void releaseCameraResource() {
        if (mCamera != null) {
            if (mPreviewRunning) {
                mCamera.stopPreview();
                mPreviewRunning = false;
            }
            mCamera.release();
            mCamera = null;
        }
    }

    public void closeCamera() {
        releaseCameraResource();
    }

    // Flash mode 4, the default, keeps the flash mode the camera had when it was opened.
    protected void setFlashParameter() {
        if (flashMode == 4 && defaultFlashMode != null) {
            parameters.setFlashMode(defaultFlashMode);
        }
    }

    // The preview size, as KonyMLCamera chooses it.
    protected Camera.Size getBestPreviewSize(List<Camera.Size> sizes, double targetRatio, int width, int height) {
        return KonyMLCamera.chooseOptimalPreviewSize(sizes, targetRatio, width, height);
    }

    // The rotation that shows camera mCameraID upright on the current display; -1 without an activity.
    protected int getDisplayOrientation() {
        return KonyMLCamera.getDisplayOrientation(mCameraID);
    }

    public void cleanUpDrawable() {
        if (defaultDrawable != null) {
            defaultDrawable.setCallback(null);
            defaultDrawable = null;
        }
    }

    // What each kind of camera sets and lays out for itself.
    public abstract void applyLayout();

    public abstract void setCameraParameters();

    public abstract void setFocusMode(LuaTable focusModeTable);

    public abstract void setFocusParameter();

    public abstract void setHideControlBar(boolean hideControlBar);

    public abstract void setOverlayFormDisplayMode(int overlayFormDisplayMode);

    public abstract void setAccessibilityHint(String text);

    public abstract void handleOrientationChange();

    public abstract void resetCameraProperties();
}
