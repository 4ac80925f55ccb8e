/*
 * Shows the device's back camera preview on a surface view and, while detection is on, passes each
 * NV21 preview frame with its width and height to an image classifier. The surface callbacks drive
 * the life cycle. Creation checks or requests camera permission and opens the camera. A size
 * change records the surface size, reopens the camera if it was released, then sets preview size,
 * focus, orientation and one reusable frame buffer and starts the preview. Destruction releases
 * the camera. Failures reach an optional listener as integer codes, and startDetection and
 * stopDetection only flip a flag that is read on each frame.
 */
package com.solvavo.api.ui.MLCamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.util.List;

import app.bridge.ImageClassifier;
import app.bridge.KonyLogger;
import app.bridge.PermissionManager;
import app.bridge.TypedWidget;

public class KonyMLCamera extends SurfaceView implements SurfaceHolder.Callback, TypedWidget {

    private ImageClassifier imageClassifier;
    /**
     * Read on every preview frame. While false, frames are still returned to the camera but never
     * classified.
     */
    private boolean detectionRunning = false;
    /**
     * Filled by surfaceChanged and reset to zero by releaseResource; used as the target when a
     * preview size is picked.
     */
    public int surfaceHeight;
    public int surfaceWidth;
    private Camera camera;
    /**
     * The value -1 means no back-facing camera has been found.
     */
    private int cameraId = -1;
    private SurfaceHolder surfaceHolder;
    /**
     * Public and read by the frame callback for the frame's width and height, so it must be set
     * before the preview starts.
     */
    public Camera.Size previewSize;
    /**
     * True between surfaceCreated and surfaceDestroyed; the permission callback uses it to decide
     * whether the camera can be opened right away.
     */
    private boolean surfaceViewAvailable = false;
    /**
     * Tracks whether startPreview has run, so that stopPreview is called before reconfiguring or
     * releasing the camera.
     */
    private boolean previewing = false;
    /**
     * Once set it stays true, which lets surfaceChanged reopen a camera that releaseResource
     * closed, for example after handleOrientationChange.
     */
    private boolean cameraPermissionGranted = false;
    private MLCameraFailureListener failureListener;
    private static String logTag = "KonyMLCamera";

    public KonyMLCamera(Context context) {
        super(context);
        initSurfaceHolder();
    }

    /**
     * Returns the lowest camera id with the requested facing, or -1 when no camera matches.
     */
    private static int findCameraIdFacing(int facing) {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                cameraId = id;
                break;
            }
        }
        return cameraId;
    }

    private byte[] createPreviewBuffer(Camera.Size previewSize) {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        // The cast to long keeps the product from overflowing int. NV21 is 12 bits per pixel, so
        // 640x480 gives 3,686,400 bits, which is 460,800 bytes plus one, or 460,801.
        long sizeInBits = (long) previewSize.height * previewSize.width * bitsPerPixel;
        int bufferSize = (int) Math.ceil(sizeInBits / 8.0) + 1;
        return new byte[bufferSize];
    }

    private Camera.Size chooseOptimalPreviewSize(int width, int height) {
        List<Camera.Size> supportedSizes = camera.getParameters().getSupportedPreviewSizes();

        KonyApplication.getKonyLoggerInstance().log(0, logTag, "Previewsize list");
        for (Camera.Size temp : supportedSizes) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag,
                    temp.width + " x " + temp.height);
        }

        // Supported sizes are matched against a surface with the same orientation. For example, if
        // the first size is 1920x1080 and the surface is 1080x1920, width and height are swapped
        // to 1920x1080 for a target ratio of about 1.78. An empty size list throws here, and the
        // try block in setCameraParametersAndStartPreview catches it.
        Camera.Size firstSupportedSize = supportedSizes.get(0);
        if (firstSupportedSize.width > firstSupportedSize.height) {
            if (width < height) {
                int temp = width;
                width = height;
                height = temp;
            }
        } else {
            if (width > height) {
                int temp = width;
                width = height;
                height = temp;
            }
        }

        return chooseOptimalPreviewSize(supportedSizes, (double) width / height, width, height);
    }

    /**
     * Of the sizes, the one within 0.1 of targetRatio whose height is nearest the surface's;
     * without one, the one nearest the surface among those that fit inside it; else null.
     */
    public static Camera.Size chooseOptimalPreviewSize(List<Camera.Size> supportedSizes, double targetRatio, int width, int height) {
        // For example, with a target of 1920x1080, 1280x720 is within tolerance but 360 away in
        // height, so 1920x1080, with a difference of zero, wins. On equal distances the earlier
        // size is kept because the comparisons are strict.
        final double ASPECT_TOLERANCE = 0.1;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = height;

        for (Camera.Size size : supportedSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        if (optimalSize == null) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "optimalSize = null");
            // In the fallback, only sizes that fit inside width by height count, ranked by
            // straight-line distance in both dimensions; if none fit, the result is null.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : supportedSizes) {
                if (size.width <= width && size.height <= height) {
                    double distance = Math.hypot(size.height - targetHeight, size.width - width);
                    if (distance < minDiff) {
                        optimalSize = size;
                        minDiff = distance;
                    }
                }
            }
        }

        if (optimalSize != null) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag,
                    "selected PreviewSize = " + optimalSize.width + " x " + optimalSize.height);
        }

        return optimalSize;
    }

    public void cleanup() {
        releaseResource();
    }

    /**
     * Returns -1 when no activity is available, and callers then skip setting the orientation.
     */
    public static int getDisplayOrientation(int cameraId) {
        KonyMain act = KonyMain.getActContext();
        if (act == null) {
            return -1;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = act.getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the sum is negated. For example, a front sensor at
            // 270 with the display at 90 gives (270+90)%360=0, then 0. A back sensor at 90 with
            // the display at 0 gives 90.
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degree + 360) % 360;
        }
        return result;
    }

    @Override
    public String getKonyWidgetType() {
        return "KonyMLCamera";
    }

    /**
     * Only releases the camera; the following surfaceChanged reopens it and configures it for the
     * new size.
     */
    public void handleOrientationChange() {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "handleOrientationChange is called");
        releaseResource();
    }

    public void initSurfaceHolder() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Makes the surface follow the view's layout size, so surfaceChanged reports the laid-out
        // dimensions.
        surfaceHolder.setSizeFromLayout();
    }

    /**
     * Returns false without calling the listener when there is no back camera. Callers shown here
     * ignore the result.
     */
    public boolean openCameraAndSetPreviewDisplay() {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "openCameraAndSetPreviewDisplay called");

        cameraId = findCameraIdFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        if (cameraId == -1) {
            return false;
        }

        try {
            // Camera.open throws a RuntimeException when the camera is in use or cannot be
            // reached.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "Exception:" + e.toString());
            if (failureListener != null) {
                failureListener.onCameraFailure(3);
            }
            return false;
        }
        if (camera != null) {
            try {
                camera.setPreviewDisplay(getHolder());
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, "Exception:" + e.toString());
                if (failureListener != null) {
                    failureListener.onCameraFailure(3);
                }
                // Frees the opened camera so a later surfaceChanged can try again from a clean
                // state.
                releaseResource();
                return false;
            }
        }
        return true;
    }

    public void releaseResource() {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "releaseCameraResource() called ");

        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            // Clears the frame callback before release so no more frames reach previewCallback.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        surfaceWidth = 0;
        surfaceHeight = 0;
    }

    public void setCameraParametersAndStartPreview() {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "setCameraParametersAndStartPreview called");

        // This happens, for instance, while permission is still pending or after an open failure.
        if (camera == null) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "mCamera is null");
            return;
        }

        try {
            Camera.Parameters parameters = camera.getParameters();

            previewSize = chooseOptimalPreviewSize(surfaceWidth, surfaceHeight);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }

            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            int orientation = getDisplayOrientation(cameraId);
            if (orientation != -1) {
                camera.setDisplayOrientation(orientation);
                parameters.setRotation(orientation);
            }

            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setPreviewCallbackWithBuffer(previewCallback);

            // The camera's current preview size is read here, because the chosen size was not set
            // on the local parameters; the buffer still needs real dimensions.
            if (previewSize == null) {
                previewSize = camera.getParameters().getPreviewSize();
            }

            // A single buffer is queued; previewCallback queues it again after each frame, and
            // without that no further frames would arrive.
            camera.addCallbackBuffer(createPreviewBuffer(previewSize));
            // Preview size cannot be changed while the preview runs, so the preview is stopped
            // before the new parameters are applied.
            if (previewing) {
                camera.stopPreview();
            }
            camera.setParameters(parameters);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, e.toString());
            if (failureListener != null) {
                failureListener.onCameraFailure(3);
            }
            releaseResource();
        }
    }

    public void setKonyImageClassifier(ImageClassifier imageClassifier) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "setKonyImageClassifier called");
        this.imageClassifier = imageClassifier;
    }

    public void setOnMLCameraFailureListener(MLCameraFailureListener listener) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "setOnMLCameraFailureListener called");
        failureListener = listener;
    }

    public void startDetection() {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "startDetection called");
        detectionRunning = true;
    }

    public void stopDetection() {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "stopDetection called");
        detectionRunning = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag,
                "surfaceChanged called : width = " + width + "height = " + height);

        surfaceWidth = width;
        surfaceHeight = height;

        // Reopens the camera after a release, provided permission was granted earlier; otherwise
        // the call below only logs that there is no camera.
        if (camera == null && cameraPermissionGranted) {
            openCameraAndSetPreviewDisplay();
        }

        setCameraParametersAndStartPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "surfaceCreated called");
        surfaceViewAvailable = true;

        // 50002 is the granted result for permission group 4
        if (PermissionManager.checkGroup(4) == 50002) {
            cameraPermissionGranted = true;
            openCameraAndSetPreviewDisplay();
        } else {
            PermissionManager.requestGroup(4, new PermissionManager.SingleResultListener() {
                @Override
                public void onResult(int result) {
                    KonyLogger logger = KonyApplication.getKonyLoggerInstance();
                    logger.log(0, logTag, "onPermissionsResult called");

                    // Because the surface may already have been measured, a grant opens and
                    // configures the camera in one step instead of waiting for surfaceChanged.
                    if (result == 50002) {
                        cameraPermissionGranted = true;
                        logger.log(0, logTag, "isSurfaceViewAvailable = " + surfaceViewAvailable);

                        if (surfaceViewAvailable) {
                            openCameraAndSetPreviewDisplay();
                            setCameraParametersAndStartPreview();
                        } else {
                            surfaceHolder.addCallback(KonyMLCamera.this);
                        }
                    } else {
                        logger.log(0, logTag, "PERMISSION_DENIED Error");
                        if (failureListener != null) {
                            failureListener.onCameraFailure(50001);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag, "surfaceDestroyed called ");
        // Cleared first so a permission result that arrives later does not open the camera without
        // a surface.
        surfaceViewAvailable = false;
        releaseResource();
    }

    public interface MLCameraFailureListener {
        void onCameraFailure(int error);
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera previewCamera) {
            if (detectionRunning && imageClassifier != null) {
                imageClassifier.classify(data, ImageFormat.NV21, previewSize.width, previewSize.height);
            }
            // The buffer is queued again only after classify returns, so the camera does not
            // refill it while it is being classified.
            camera.addCallbackBuffer(data);
        }
    };

    public void setWidgetVisibility(int visibility) {
        setVisibility(visibility);
    }
}
