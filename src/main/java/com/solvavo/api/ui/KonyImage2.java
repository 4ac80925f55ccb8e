/*
 * Shows an image in an Android ImageView and loads it from one of several sources: a URI (network,
 * app resource or bundle file), a Bitmap, a file or content Uri, a stream, Base64 text, raw bytes
 * or a drawable object. While a URI loads, refresh puts up a default image or a spinning
 * placeholder. Network loads go through the Skin cache or a DownloadTask, whose completion calls
 * downloadTaskComplete and then applyLoadedDrawable on the main thread; a load that ends with no
 * drawable shows the error image. GIFs are decoded into a Movie and drawn frame by frame in
 * onDraw, scaled by factors that onMeasure computes. Pinch-zoom and pan use a PinchAndZoomView
 * wrapper, a shared imageMatrix and draggable overlay views. getPinchAndZoomView must run before
 * touch handling exists, and applyLayout must run before the container holds the image.
 */
package com.solvavo.api.ui;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

import app.bridge.MarginHelper;
import app.bridge.Skin;
import app.bridge.ColorParser;
import app.bridge.ExifBitmapFixer;
import app.bridge.StringDecoder2;
import app.bridge.Base64Codec;
import app.bridge.CoroutineAsyncTask;
import app.bridge.DensityBitmapDrawable;
import app.bridge.BlurController;
import app.bridge.PaddingSettings;
import app.bridge.BadgeView;
import app.bridge.BridgeResult;
import app.bridge.AccessibilityHelper;
import app.bridge.BundleManager;

/**
 * Implements PaddingSettings so that padding can be stored as raw values by setPadding(int[]) and
 * later scaled by a percentage in determinePadding.
 */
public class KonyImage2 extends ImageView implements PaddingSettings {
    public static final String TAG = "KonyImage";
    /**
     * While true, the constructor logs the instance count, onDraw logs when a bitmap is missing or
     * recycled, and cleanup decrements instanceCount; the decrement happens only inside this flag.
     */
    private static final boolean DEBUG_MODE = true;

    /**
     * containerLayout is what getViewObject hands out, and applyLayout adds the image to it with
     * fullParams. containerParams size the container: wrap_content by default, changed by
     * setHeight, setWeight, setParentLayout, setMargins and setAlign.
     */
    private LinearLayout containerLayout = null;
    private LinearLayout.LayoutParams containerParams = null;
    private LinearLayout.LayoutParams fullParams = null;

    /**
     * gifMovie is set by loadGifFromBytes. gifStartTime holds the uptime of the first frame drawn,
     * and 0 means playback has not started. gifTimeOffset is the millisecond position inside one
     * loop, fed to Movie.setTime in onDraw.
     */
    private Movie gifMovie;
    private long gifStartTime;
    private int gifTimeOffset = 0;

    /**
     * Set by fitToDimensions, cropToDimensions and maintainAspectRatio. onMeasure reads them to
     * scale GIFs, because a Movie drawn by hand does not follow the ImageView scale type.
     */
    private boolean fitToBounds = false;
    private boolean cropToBounds = false;

    // Image loading state
    public static final int stateLoaded = 1;
    /**
     * States are ordered. stateLoaded means a URI is set but not yet started, stateDownloading
     * means refresh is running, and stateDone is set by DownloadTask.onPreExecute or on the local
     * path. Any value <= stateDone counts as pending, for cancelPendingLoad and
     * setDefaultDrawable. stateError comes from showErrorImage, and stateFailed is stored by
     * applyLoadedDrawable after it puts a drawable on screen.
     */
    public static final int stateDownloading = 2;
    public static final int stateDone = 3;
    public static final int stateError = 4;
    public static final int stateFailed = 5;

    // Touch modes used while panning and zooming
    private static final int TOUCH_DRAG = 1;
    /**
     * touchMode holds 0 when idle, TOUCH_DRAG while one finger pans and TOUCH_ZOOM once
     * ScaleListener starts a pinch; only TOUCH_DRAG moves the matrix in the touch listener.
     */
    private static final int TOUCH_ZOOM = 2;

    /**
     * Boxed Integer so that getLoadState and setLoadState can synchronize on it; this state is
     * written from DownloadTask callbacks as well as from the UI code.
     */
    private Integer loadState = stateLoaded;
    /**
     * Cleared by ImageSource.detectSourceType and setToDefaultGifIdentifiers, and written only
     * through assignBytes.
     */
    private byte[] downloadedBytes = null;

    private String imageUri = null;
    /**
     * Always four entries; setMargins copies the first four values of its argument into this array
     * before handing it to MarginHelper.
     */
    private int[] margins = new int[]{0, 0, 0, 0};
    /**
     * paddingRect keeps the unscaled padding from setPadding(int[]). determinePadding multiplies
     * it by paddingPercent/100 and stores the percent so that the no-argument overload can reapply
     * it.
     */
    private int paddingPercent; // Padding amount in percent
    private Rect paddingRect = null;

    /**
     * bitmap is the last decoded bitmap, returned by getImageAsBitmap. drawable is the content
     * waiting for or shown by applyLoadedDrawable. defaultDrawable is the loading placeholder, and
     * errorDrawable is the fallback when errorSource supplies nothing.
     */
    private Bitmap bitmap = null;
    private Drawable drawable = null;
    private Drawable defaultDrawable;
    private Drawable errorDrawable;
    private Drawable focusDrawable = null;

    /**
     * Set by setTintConfig. A tintColor of 0 makes applyLoadedDrawable remove any tint instead of
     * applying one.
     */
    private boolean tintEnabled = false;
    private int tintColor;
    private PorterDuff.Mode tintMode;
    private StateListDrawable focusStateDrawable;

    /**
     * When highlightOnParent is set together with focusDrawable and drawable, applyLoadedDrawable
     * shows a StateListDrawable. dataLoaded is false after setWidgetVisibility hides the widget,
     * and then applyLoadedDrawable does not show the container again.
     */
    private boolean highlightOnParent = false;
    private boolean dataLoaded = true;
    /**
     * In DOWNLOAD_WHEN_IN_FOCUS mode, setImageUri starts refresh only once this flag is true, and
     * onAttachedToWindow starts any load still in stateLoaded.
     */
    private boolean attachedToWindow = false;
    private boolean hasWeight;

    private boolean isGif = false;

    /**
     * GIF draw transform computed in onMeasure and used in onDraw; the offsets center the movie
     * when aspect ratio is kept.
     */
    private float gifScaleX = 1;
    private float gifScaleY = 1;
    private float gifOffsetX = 0;
    private float gifOffsetY = 0;

    /**
     * Reference size in pixels, with -1 or any negative value meaning no limit. onMeasure clamps
     * the measure specs to it, and bitmaps from setImageBitmap, setImageBytes, DecodeTask and
     * BridgeResult sources are scaled to it.
     */
    private int referenceWidth = -1;
    private int referenceHeight = -1;
    /**
     * Number of DownloadTasks running, shared by all images. refresh, cancelPendingLoad and
     * DownloadTask.onPostExecute keep it only when KonyMain.mSDKVersion <= 3.
     */
    private static int activeTaskCount;

    /**
     * Placeholder and error sources set by setDefaultImage and setErrorImage. refresh and
     * setDefaultDrawable use defaultSource while loading, and showErrorImage uses errorSource.
     */
    private ImageSource defaultSource = null;
    private ImageSource errorSource = null;

    /**
     * origWidth and origHeight are the drawable's intrinsic size, recorded by onMeasure in pinch
     * mode; pan and clamp limits multiply them by the zoom. drawWidth and drawHeight are the
     * measured spec sizes those limits are checked against.
     */
    public float origWidth, origHeight;
    public int drawWidth, drawHeight;
    /**
     * Size for which onMeasure last rebuilt the zoom matrix; a measure pass with the same size
     * skips the rebuild unless needsRemeasure is set.
     */
    public int viewWidth, viewHeight;

    /**
     * dynamicImageLoaded makes refresh look in the network cache before showing any placeholder.
     * isDynamicImageLoaded records that applyLayout has already added the image to its container.
     */
    public boolean dynamicImageLoaded = false;
    public boolean isDynamicImageLoaded = false;
    /**
     * imageMatrix is the pan and zoom transform created in initTouchHandling. identityMatrix is
     * rebuilt by onLayout as a pure centering translation and applied only outside pinch mode.
     * matrixValues is scratch space for clampMatrix.
     */
    public Matrix imageMatrix;
    public Matrix identityMatrix = new Matrix();
    public float[] matrixValues;

    private boolean hasBadge = false;
    private BadgeView badgeHelper = null;
    private Boolean networkCacheEnabled = true;
    private boolean paddingInPixels = false;

    /**
     * widget pinch and zoom view used for dynamic image in pinch and zoom
     * scrollview
     */
    private PinchAndZoomView pinchView = null;
    /**
     * defaultMinZoom is the fallback for setCurrentZoomZoom and setMinZoom when they get a value
     * <= 0. currentZoom is used only as the setMaxZoom fallback.
     */
    public float defaultMinZoom = 1.0f;
    /**
     * currentScale is the image scale the pan limits use. onScale multiplies it by each gesture
     * factor, and onMeasure replaces it with the fit-to-view start scale.
     */
    public float currentZoom = 100.0f;
    public float currentScale = 1.0f;
    /**
     * -1 means none. Otherwise it is the scale onMeasure just applied; clampMatrix prefers it to
     * currentScale, and the next onScale copies it into currentScale and resets it.
     */
    public float pendingZoom = -1.0f;
    /**
     * Bounds for currentScale in onScale. onMeasure overwrites minZoom with the fit-to-view scale
     * whenever it rebuilds the matrix, so values from setMinZoom last only until the next rebuild.
     */
    public float maxZoom = 100.0f;
    public float minZoom = 1.0f;
    public int touchMode = 0;
    public PointF lastTouchPoint = new PointF();
    public HashSet<View> overlayWidgets;
    private ScaleGestureDetector scaleDetector;
    private KonyFlexLayout.LayoutParams pinchLayoutParams, flexParams;
    public PointF touchDownPoint = new PointF();
    public boolean pendingLayout = true;
    /**
     * Forces the next pinch-mode onMeasure to rebuild the matrix even if the size is unchanged;
     * set by setCurrentZoomZoom and cleared at the end of that rebuild.
     */
    public boolean needsRemeasure = false;

    /**
     * Builds the container and its params but does not attach this view to it; applyLayout does
     * that. The view starts out showing the loading icon.
     */
    public KonyImage2(Context context) {
        super(context);

        containerLayout = new LinearLayout(context);
        containerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        fullParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

        // Set default images for loading & error
        defaultDrawable = Skin.loadDrawable("ic_image_loading_icon.png");
        errorDrawable = Skin.loadDrawable("ic_image_error_icon.png");

        setImageDrawable(defaultDrawable);

        // loadingAnimation is static, so the first image creates it and every later instance
        // shares the same animation: one full turn about the center per second, repeated forever.
        if (loadingAnimation == null) {
            loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setDuration(1000);
        }

        // Default is aspect-preserving bounds, the same as maintainAspectRatio leaves them;
        // fitToDimensions and cropToDimensions turn it off.
        setAdjustViewBounds(true);
        instanceCount++;

        if (DEBUG_MODE) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "####################################Image create count = " + instanceCount);
        }
    }

    public static void cleanCache() {}

    /**
     * Sets up pan and pinch handling for touch events on images
     */
    private void initTouchHandling() {

        // Called only from getPinchAndZoomView. The MATRIX scale type is required, or
        // setImageMatrix would have no visible effect. Each touch event first goes to the
        // ScaleGestureDetector, so two-finger gestures reach ScaleListener, and the switch below
        // handles one-finger panning.
        KonyMain activityContext = KonyMain.getActivityContext();
        final KonyImage2 that = this;

        // Makes the image clickable so it receives the whole touch sequence after ACTION_DOWN.
        super.setClickable(true);

        scaleDetector = new ScaleGestureDetector(activityContext,new ScaleListener());
        imageMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        setScaleType(ImageView.ScaleType.MATRIX);
        imageMatrix.postTranslate(0, 0);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Must run before the switch so that onScaleBegin can set TOUCH_ZOOM, which stops
                // the pan branch during a pinch.
                getScaleDetector(that).onTouchEvent(event);
                PointF currentPoint = new PointF(event.getX(), event.getY());
                switch (event.getAction()) {
                    // A new touch records both the last point, used for pan deltas, and the down
                    // point, used for tap detection on ACTION_UP.
                    case MotionEvent.ACTION_DOWN:
                        lastTouchPoint.set(currentPoint);
                        touchDownPoint.set(lastTouchPoint);
                        touchMode = TOUCH_DRAG;
                        break;
                    // Lifting one finger of a pinch ends panning, so the remaining finger's moves
                    // do not jump the image.
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        // A release within 3 px on both axes counts as a tap. For example, down at
                        // (100,100) and up at (102,101) gives distances 2 and 1, so the matrix is
                        // reapplied and the method returns without panning.
                        int distanceY = Math.abs((int) (currentPoint.y - touchDownPoint.y));
                        int distanceX = Math.abs((int) (currentPoint.x - touchDownPoint.x));

                        if (distanceX < 3 && distanceY < 3) {
                            setImageMatrix(imageMatrix);
                            invalidate();
                            return true;
                        }
                    // ACTION_UP after a larger move continues into this case, but touchMode is
                    // already 0, so no translation happens and only the final setImageMatrix and
                    // invalidate run.
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == TOUCH_DRAG) {
                            float deltaX = currentPoint.x - lastTouchPoint.x;
                            float deltaY = currentPoint.y - lastTouchPoint.y;
                            // zeroIfFits stops panning on an axis where the scaled image fits the
                            // view. With origWidth 400, currentScale 0.5 and drawWidth 300, the
                            // scaled width 200 fits, so deltaX becomes 0.
                            float fixTransX = zeroIfFits(deltaX, drawWidth, (origWidth * currentScale));
                            float fixTransY = zeroIfFits(deltaY, drawHeight, (origHeight * currentScale));
                            // Overlays move by the same delta as the image, and clampMatrix then
                            // pulls the image back inside its limits, shifting the overlays by the
                            // same correction so they stay aligned.
                            imageMatrix.postTranslate(fixTransX, fixTransY);
                            shiftOverlays(that,fixTransX, fixTransY);
                            clampMatrix();
                            lastTouchPoint.set(currentPoint.x, currentPoint.y);
                            Matrix getImageMatrix = getImageMatrix();
                            // When the view's image matrix equals imageMatrix, the parent of
                            // pinchView may intercept touches again, which undoes the request made
                            // in PinchAndZoomView.dispatchTouchEvent on ACTION_DOWN.
                            if (getImageMatrix.equals(imageMatrix) && getScaleDetector(that) != null) {
                                getPinchView(that).getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }

                        break;
                }
                // Every event, including the zoom steps applied by ScaleListener through the
                // detector, ends by pushing imageMatrix to the view and redrawing.
                setImageMatrix(imageMatrix);
                invalidate();
                return true;
            }
        });
    }

    /** Holds a default or error image source */
    public class ImageSource {

        /**
         * An ImageSource holds a drawable built from a Drawable, a BridgeResult bitmap or a static
         * URI. For a GIF URI it keeps only the URI and sourceType, and the stream is opened later
         * with openStream. Being an inner class, it reads the enclosing image's reference size and
         * resources.
         */
        private Drawable drawable = null;
        private String sourceUri = null;
        private SourceType sourceType = SourceType.STATIC_IMAGE;

        public boolean hasDrawable() { return null != drawable; }
        public boolean hasUri() { return null != sourceUri; }

        /** Detects whether the source is of type static, gif etc */
        public SourceType detectSourceType(Object _object) {
            // For a String, the text after the last '.' decides the type: "anim.GIF" gives ".gif"
            // and selects GIF, while "photo.png" stays static. A name with no extension is sniffed
            // from its resource stream, except when the app type is 3. Objects other than strings
            // are always static. The call also clears the enclosing image's downloadedBytes.
            SourceType _type = SourceType.STATIC_IMAGE;
            downloadedBytes = null;
            if (_object instanceof String) {
                String _imageString = (String) _object;
                String type = null;

                // Requiring an index > 0 means a name whose only dot is its first character, such
                // as ".gif", has no type and falls through to stream sniffing.
                int typeIndex = _imageString.lastIndexOf(".");
                if (typeIndex > 0)
                    type = _imageString.substring(typeIndex);

                if (!TextUtils.isEmpty(type)) {
                    type = type.toLowerCase();
                    if (type.contains("gif")) _type = SourceType.GIF_IMAGE;
                } else {
                    KonyMain _activityContext = KonyMain.getActivityContext();
                    if (_activityContext == null) {
                        return _type;
                    }
                    if (KonyMain.getAppType() == 3){
                        KonyApplication.getKonyLoggerInstance().log(0, TAG,
                                "Error :: resource Name should explicitly specify by extension. Example :: \" img.png\" if image type is of png");
                        return _type;
                    }
                    // The stream is passed to the CommonUtil helper in the finally block whether
                    // or not sniffing succeeds.
                    InputStream stream = _activityContext.getResourceStream(_imageString);
                    try {
                        if (null != stream) _type = resolveStreamType(stream, _type);
                    } finally {
                        CommonUtil.ѬѬ046CѬ046CѬѬѬ(stream);
                    }
                }
            }

            return _type;
        }

        /** Verify if it is gif type inside the stream */
        private SourceType resolveStreamType(InputStream stream, SourceType _type) {
            // URLConnection.guessContentTypeFromStream inspects the leading bytes and returns null
            // when it cannot tell. A type containing "gif" selects GIF; any other result, or an
            // IOException, passes the stream to the CommonUtil helper, and the type received is
            // returned unchanged.
            try {
                String _contentType = URLConnection.guessContentTypeFromStream(stream);
                if (null != _contentType && _contentType.contains("gif"))
                    _type = SourceType.GIF_IMAGE;
                else CommonUtil.ѬѬ046CѬ046CѬѬѬ(stream);
            } catch (IOException e) {
                CommonUtil.ѬѬ046CѬ046CѬѬѬ(stream);
            }
            return _type;
        }

        /** Release resources held by it like drawable
         * to make sure that associated callback is reliably devoid of any references */
        public void releaseDrawable() {
            // Clears the drawable's callback so that it holds no reference to a view after
            // cleanUpDrawables drops this source.
            if (null != drawable)
                drawable.setCallback(null);
        }

        public Drawable getDrawable2() { return drawable; }
        public SourceType getSourceType() { return sourceType; }

        /**
         * A String is also kept as sourceUri. A BridgeResult bitmap is scaled to the reference
         * size, and a null result leaves no drawable. A GIF URI returns before any drawable is
         * loaded. A static URI is loaded through Skin.loadDrawable with anti-aliasing. Any other
         * object leaves both drawable and sourceUri null.
         */
        public ImageSource(Object object) {
            if (object instanceof String)
                sourceUri = (String)object;

            Drawable _drawable = null;
            if(object instanceof Drawable) {
                _drawable = (Drawable) object;
            } else if (object instanceof BridgeResult){
                Bitmap _bmp =  ExifBitmapFixer.scaleBitmap(
                        ((BridgeResult) object).getBitmap(),
                        referenceWidth, referenceHeight
                );
                if (null == _bmp) return;
                _drawable = new DensityBitmapDrawable(_bmp);
            }else if (null != sourceUri){
                sourceType = detectSourceType(object);
                if (SourceType.GIF_IMAGE == sourceType) return;
                _drawable = Skin.loadDrawable(sourceUri);
                if (_drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) _drawable).setAntiAlias(true);
                }
            }
            drawable = _drawable;
        }

        /** Opens the source stream */
        public InputStream openStream() {
            // With no URI there is nothing to open. App type 3 reads the bundle file; otherwise
            // the name is resolved to a resource id and an id <= 0 yields null. The caller must
            // dispose of the returned stream.
            if (null == sourceUri) return null;

            InputStream stream = null;
            if (KonyMain.getAppType() == 3){
                stream = BundleManager.openBundleFile(sourceUri);
            }else {
                int _imageId = KonyMain.getActivityContext().getResourceID(sourceUri);
                if (_imageId > 0)
                    stream = getResources().openRawResource(_imageId);
            }
            return stream;
        }
    }

    /**
     * fromName looks a constant up by name through StringDecoder2.resolveEnum.
     */
    public enum SourceType {
        STATIC_IMAGE, GIF_IMAGE;
        public static SourceType fromName(String name) {
            return StringDecoder2.resolveEnum(SourceType.class, name);
        }
    }

    /** Dispatches invoked callback after downloading the image from network */
    public interface OnDownloadCompleteListener { void onDownloadComplete(String url, boolean success); }

    /**
     * stateLoading is set through assignDataLoaded when a download returned raw bytes, and it
     * tells downloadTaskComplete to treat rawBytes as a GIF. defaultImageSource holds the listener
     * from setOnDownloadCompleteListener.
     */
    private boolean stateLoading = false;
    private OnDownloadCompleteListener defaultImageSource;

    /**
     * These static accessors take the image as an argument and read or write its private fields.
     * DownloadTask and DecodeTask use them from their background and post-execute callbacks.
     */
    public static ScaleGestureDetector getScaleDetector(KonyImage2 i_KonyImage2) {
        return i_KonyImage2.scaleDetector;
    }

    public static int getActiveTaskCount(){
        return activeTaskCount;
    }

    public static PinchAndZoomView getPinchView(KonyImage2 i_KonyImage2) {
        return i_KonyImage2.pinchView;
    }

    /**
     * Stores the bitmap and returns the same reference so that it can be used within an
     * expression.
     */
    public static Bitmap assignBitmap(KonyImage2 i_KonyImage2, Bitmap _bitmap) {
        i_KonyImage2.bitmap = _bitmap;
        return _bitmap;
    }

    /**
     * Lets code that holds only a KonyImage2 reference run the private applyLoadedDrawable; it
     * touches the view, so it must be called on the UI thread.
     */
    public static void applyLoaded(KonyImage2 i_KonyImage2) { i_KonyImage2.applyLoadedDrawable(); }

    /**
     * Returns the boxed flag set by setNetworkImageCacheDisabled; DownloadTask passes it to
     * Skin.fetchImage.
     */
    public static Boolean getNetworkCacheEnabled(KonyImage2 i_KonyImage2) {
        return i_KonyImage2.networkCacheEnabled;
    }

    public static int getReferenceHeightOf(KonyImage2 i_KonyImage2) {
        return i_KonyImage2.referenceHeight;
    }

    public static int getReferenceWidthOf(KonyImage2 i_KonyImage2) {
        return i_KonyImage2.referenceWidth;
    }

    public static Bitmap getBitmapOf(KonyImage2 i_KonyImage2) { return i_KonyImage2.bitmap;}

    /** Applies loaded drawable to widget */
    private void applyLoadedDrawable() {
        // Stops the loading animation and leaves GIF mode, then takes one of three paths: the
        // focus StateListDrawable, the plain drawable with optional tint, or the error image when
        // drawable is null. It touches the view, so callers reach it on the UI thread;
        // DownloadTask posts downloadTaskComplete to the main thread for this reason.
        setAnimation(null);
        isGif = false;

        if (highlightOnParent && (focusDrawable != null) && (drawable != null)) {
            applyFocusState();
        } else if (null != drawable) {
            if (drawable instanceof BitmapDrawable)
                ((BitmapDrawable) drawable).setAntiAlias(true);

            if (tintEnabled) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG,
                        "#################################### Tint Config Enabled");
                // A nonzero tint wraps the drawable and mutates it before tinting, so the tint
                // does not spread to other users of the same drawable state; tint 0 unwraps the
                // drawable and clears its tint list.
                if (tintColor != 0) {
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable.mutate(), tintColor);
                    DrawableCompat.setTintMode(drawable, tintMode);
                } else {
                    drawable = DrawableCompat.unwrap(drawable);
                    DrawableCompat.setTintList(drawable, null);
                }
            }
            setImageDrawable(drawable);
            // stateFailed is the value stored after a drawable goes on screen, and setTintConfig
            // checks for it to decide whether to reapply the tint at once.
            setLoadState(stateFailed);
        } else {
            showErrorImage();
        }

        // Shows the container again only if setVisible(false) left it INVISIBLE and
        // setWidgetVisibility has not hidden the widget through dataLoaded.
        if (containerLayout.getVisibility() == View.INVISIBLE && dataLoaded) {
            setVisible(true);
        }
    }

    /**
     * Returns unless all three inputs are present; it is called from applyLoadedDrawable,
     * setHighLightOnParentState and setFocusImage. focusDrawable covers the pressed and focused
     * states and drawable covers the plain enabled state; states are matched in the order they are
     * added, so the enabled entry must come last.
     */
    private void applyFocusState() {
        if (!highlightOnParent || (focusDrawable == null) || (drawable == null))
            return;

        setImageDrawable(null);
        focusStateDrawable = new StateListDrawable();
        focusStateDrawable.addState(PRESSED_ENABLED_FOCUSED_STATE_SET, focusDrawable);
        focusStateDrawable.addState(FOCUSED_STATE_SET, focusDrawable);
        focusStateDrawable.addState(PRESSED_ENABLED_STATE_SET, focusDrawable);
        focusStateDrawable.addState(ENABLED_STATE_SET, drawable);
        setImageDrawable(focusStateDrawable);
        DrawableContainer.DrawableContainerState drawableContainerState =
                (DrawableContainer.DrawableContainerState) focusStateDrawable.getConstantState();
        // With a constant size, the state list reports the largest child size in every state, so
        // switching between normal and focus images does not change the measured bounds.
        drawableContainerState.setConstantSize(true);
    }

    /**
     * Clears imageUri, bitmap and drawable first, so downloadTaskComplete reports success as false
     * and a null URL after this runs. An error GIF is decoded from its stream. A static error
     * source shows its own drawable, or errorDrawable when it has none. Without an error source,
     * errorDrawable is shown.
     */
    public void showErrorImage() {
        imageUri = null;
        bitmap = null;
        drawable = null;
        setAnimation(null);
        Drawable d;
        if (null != errorSource) {
            if (SourceType.GIF_IMAGE == errorSource.getSourceType()) {
                InputStream stream = errorSource.openStream();
                if (null != stream) {
                    loadFromStream(stream);
                    CommonUtil.ѬѬ046CѬ046CѬѬѬ(stream);
                }
            } else {
                d = (null == errorSource.getDrawable2()) ? errorDrawable : errorSource.getDrawable2();
                setImageDrawable(d);
            }
        } else {
            d = errorDrawable;
            setImageDrawable(d);
        }
        setLoadState(stateError);
    }

    /**
     * Fallback loop length in milliseconds for updateGifFrame when Movie.duration() returns 0, so
     * the modulo there never divides by zero.
     */
    private static final int defaultDuration = 1000;

    /** Scales overlay widget position during zoom */
    private void scaleOverlayWidgets(float _scale, float _focusX, float _focusY) {
        // Moves each overlay as if scaled about the focus point, using the focus minus half the
        // overlay size as pivot so that the overlay's center follows the zoom. Focus (200,200), a
        // 40x40 overlay, x = 100 and scale 2 give pivot 180 and new x = (100 - 180) * 2 + 180 =
        // 20.
        if (overlayWidgets == null) return;

        for (View v : overlayWidgets) {
            float _pivotX = _focusX - v.getWidth() / 2;
            float _pivotY = _focusY - v.getHeight() / 2;
            v.setX((v.getX() - _pivotX) * _scale + _pivotX);
            v.setY((v.getY() - _pivotY) * _scale + _pivotY);
        }
    }

    /** Gives a chance to overlay widget to draw itself during zoom operation */
    private void scheduleRedraw() { postInvalidateOnAnimation(); }

    /** Shift overlay widget position during panning */
    private void shiftOverlayWidgets(float _dx, float _dy) {
        // Translates every overlay by the image's pan delta; with no overlays added this does
        // nothing.
        if (overlayWidgets == null) return;
        for (View v : overlayWidgets) {
            float _ox = v.getX();
            float _oy = v.getY();

            v.setX(_ox + _dx);
            v.setY(_oy + _dy);
        }
    }

    /**
     * Acts only while the load is pending (state <= stateDone). For an http(s) URI it cancels the
     * unfinished DownloadTask kept in errorImageSource. imageUri must be non-null here, and
     * callers check it before calling.
     */
    private void cancelPendingLoad() {
        if (getLoadState() <= stateDone) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG ,"Cancelling loading of image " + imageUri);
            String lowerCaseImageUri = imageUri.trim().toLowerCase();
            if (lowerCaseImageUri.startsWith("http://") || lowerCaseImageUri.startsWith("https://")) {
                if(null != errorImageSource && !errorImageSource.isCompleted()){
                    errorImageSource.cancel();
                    // On the queued path, a false return from remove means the task was not
                    // waiting but had been started and counted by refresh, so the count is lowered
                    // here.
                    if (KonyMain.mSDKVersion <= 3 && null!= downloadQueue && !downloadQueue.remove(errorImageSource)){
                        --activeTaskCount;
                        KonyApplication.getKonyLoggerInstance().log(0, TAG ,"Task count = " + activeTaskCount);
                    }
                    errorImageSource = null;
                }
            }
            // Returning to stateLoaded lets a later attach or setImageUri start the load again.
            setLoadState(stateLoaded);
        }
    }

    /**
     * Static entry points used by the touch listener and ScaleListener to move overlays.
     */
    public static void scaleOverlays(KonyImage2 _image, float _factor, float _offsetX, float _offsetY) {
        _image.scaleOverlayWidgets(_factor, _offsetX, _offsetY);
    }

    public static void shiftOverlays(KonyImage2 _image, float _offsetX, float _offsetY) {
        _image.shiftOverlayWidgets(_offsetX, _offsetY);
    }

    /** Returns instance of layout to hold the image and the overlays */
    public ViewGroup getPinchAndZoomView() {
        // Created once and reused. The wrapper takes pinchLayoutParams and this image with
        // flexParams, so setPinchAndZoomLayoutParams has to be called before the first call.
        // Scrolling is disabled because panning is done through imageMatrix, and touch handling is
        // set up at the end.
        if (pinchView != null) return pinchView;

        pinchView = new PinchAndZoomView(KonyMain.getActivityContext());
        pinchView.createAsScrollContainer(false);
        pinchView.setEnableScrolling(false);
        pinchView.setScrollDirection(4);
        pinchView.setLayoutType(1);
        pinchView.showFadingEdges(false);
        pinchView.setFlexLayoutParams(pinchLayoutParams);
        pinchView.addView(this, flexParams);
        pinchView.setOnDragListener(dragListener);
        initTouchHandling();

        return pinchView;
    }

    /**
     * Callers place the container rather than the image itself; applyLayout puts the image inside
     * it.
     */
    public View getViewObject() {
        return containerLayout;
    }

    @Override
    public void onAttachedToWindow() {
        // In lazy mode, attaching is the trigger for a load that setImageUri deferred while the
        // state is still stateLoaded.
        attachedToWindow = true;
        if(downloadMode == DOWNLOAD_WHEN_IN_FOCUS){
           if (getLoadState() == stateLoaded) {
               KonyApplication.getKonyLoggerInstance().log(0, TAG ,"Image not loaded.. Initiating loading " + imageUri);
               refresh();
           }
        }
        super.onAttachedToWindow();
    }

    /** Retrieves state of image load (downloaded, loaded, etc) */
    public int getLoadState() {
        // Reads under the monitor of the current loadState object, since DownloadTask callbacks
        // also change the state.
        synchronized (loadState) { return loadState; }
    }

    /** Sets state of image load (downloaded, loaded, etc) */
    public void setLoadState(int _state) {
        synchronized (loadState) { loadState = _state; }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Three cases: in GIF mode the movie is drawn; a BitmapDrawable whose bitmap is null or
        // recycled is skipped so the canvas never draws a recycled bitmap; otherwise the normal
        // ImageView drawing runs and the badge is painted over it.
        Drawable _drawable = getDrawable();

        if (isGif && (gifMovie != null)) {
            super.onDraw(canvas);
            // The time set here is the offset computed during the previous frame, and
            // updateGifFrame then advances it for the next one; the first frame plays at offset 0.
            gifMovie.setTime(gifTimeOffset);
            canvas.save();
            updateGifFrame();
            canvas.scale(gifScaleX, gifScaleY);
            // The canvas is already scaled, so the offsets, which are in view pixels, are divided
            // by the scale to land at the intended spot.
            gifMovie.draw(canvas, gifOffsetX / gifScaleX, gifOffsetY / gifScaleX);
            canvas.restore();
            // Invalidating on every GIF draw keeps frames coming for as long as the view is in GIF
            // mode.
            invalidate();
            return;
        }

        // Recycled bitmaps can remain in a BitmapDrawable after their pixels are freed, and
        // drawing one would throw, so such a frame is skipped.
        if (_drawable != null && _drawable instanceof BitmapDrawable) {
            Bitmap _bitmap = ((BitmapDrawable) _drawable).getBitmap();
            if (_bitmap == null || _bitmap.isRecycled()) {
                if (DEBUG_MODE) {
                    KonyApplication.getKonyLoggerInstance().log(0, TAG ,
                          "***************************" + "Draw for image " + imageUri + "*******************************");
                }
                return;
            }
        }

        super.onDraw(canvas);

        // badgeHelper exists whenever hasBadge is true, because setBadge creates it before setting
        // the flag.
        if (hasBadge)
            badgeHelper.measureAndDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The blur overlay is laid out on every pass. The rest computes a centering translation
        // and applies only to MATRIX scale type, which cropToDimensions and pinch mode both use.
        super.onLayout(changed, left, top, right, bottom);
        if (blurHelper != null) blurHelper.layoutBlur(left, top, right, bottom);

        Drawable d = super.getDrawable();

        if ((d == null) || (getScaleType() != ScaleType.MATRIX))
            return;

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int intrinsicWidth = d.getIntrinsicWidth();
        int intrinsicHeight = d.getIntrinsicHeight();

        float dx = 0, dy = 0;

        // center the image unless it covers the whole view
        if ((intrinsicWidth < width) || (intrinsicHeight < height)) {
            // Centers on each axis with rounding and never shifts left or up. With a 300x200
            // content area and a 100x400 drawable, dx = (int)(200 * 0.5 + 0.5) = 100 and dy =
            // (int)(-99.5) = -99, which is clamped to 0.
            dx = (int) ((width - intrinsicWidth) * 0.5f + 0.5f);
            if (dx < 0) dx = 0;
            dy = (int) ((height - intrinsicHeight) * 0.5f + 0.5f);
            if (dy < 0) dy = 0;
        }

        identityMatrix.reset();
        identityMatrix.setTranslate(dx, dy);

        // In pinch mode onMeasure and the gesture code own the matrix, so the centering is not
        // applied over it.
        if (pinchView == null) {
            setImageMatrix(identityMatrix);
        }
    }

    /**
     * Returns the correction that brings translation delta back into range. If the scaled image is
     * larger than the view the range is [viewSize - scaled, 0], otherwise [0, viewSize - scaled].
     * For a view of 300 and an image of 500, -250 returns 50 and 20 returns -20; for an image of
     * 200, 120 returns -20.
     */
    public float computeOffset(float delta, float viewSize, float scaleFactor) {
        float min = viewSize - scaleFactor;

        float max = 0;
        float negMin = min;
        if (scaleFactor <= viewSize) {
            negMin = 0;
            max = min;
        }

        if (delta < negMin) {
            return -delta + negMin;
        } else if (delta > max) {
            return -delta + max;
        } else {
            return 0;
        }
    }

    /**
     * Keeps a pan delta only when the scaled image overflows the view on that axis; a fitting
     * image stays where clampMatrix put it.
     */
    public float zeroIfFits(float delta, float viewSize, float scaleFactor) {
        return (scaleFactor <= viewSize) ? 0 : delta;
    }

    /**
     * Reads the current translation and shifts it back inside computeOffset's range, using
     * pendingZoom when it is set, else currentScale. The overlays get the same correction so they
     * stay aligned with the image.
     */
    public void clampMatrix() {
        imageMatrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float zoom = pendingZoom != -1 ? pendingZoom : currentScale;
        transX = computeOffset(transX, drawWidth, origWidth * zoom);
        transY = computeOffset(transY, drawHeight, origHeight * zoom);
        if (transX != 0 || transY != 0) {
            imageMatrix.postTranslate(transX, transY);
            shiftOverlayWidgets(transX, transY);
        }
    }


    /**
     * Registered on pinchView to let overlays be moved by drag and drop. It accepts only drags
     * whose clip is plain text, which longClickListener always creates, and it tints the target
     * background yellow while a drag hovers over it.
     */
    public View.OnDragListener dragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            if (v == null)
                return false;
            Drawable drawable = v.getBackground();
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Returning false here refuses the whole drag, and this listener then gets no
                    // further events for it.
                    if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
                        return true;
                    else return false;
                case DragEvent.ACTION_DRAG_LOCATION:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    if (drawable != null)
                        drawable.setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);
                    v.invalidate();
                    return true;
                case DragEvent.ACTION_DRAG_EXITED:
                    if (drawable != null)
                        drawable.clearColorFilter();
                    v.invalidate();
                    return true;
                case DragEvent.ACTION_DROP:
                    if (drawable != null)
                        drawable.clearColorFilter();
                    v.invalidate();
                    // The local state is the dragged overlay set by longClickListener. It moves
                    // from its old parent into the drop target, which must be a KonyFlexLayout,
                    // and is centered on the drop point.
                    View originView = (View) event.getLocalState();
                    ViewGroup sourceParent = (ViewGroup) originView.getParent();
                    sourceParent.removeView(originView);
                    KonyFlexLayout destView = (KonyFlexLayout) v;
                    destView.addView(originView);
                    float currentX = event.getX();
                    float currentY = event.getY();
                    float viewHeight = originView.getHeight();
                    // Centers the view on the drop point: dropping at (150,80) with a 40x20 view
                    // sets x = 130 and y = 70.
                    originView.setX(currentX - (originView.getWidth() / 2.0f));
                    originView.setY(currentY - (viewHeight / 2));
                    originView.setVisibility(View.VISIBLE);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    if (drawable != null)
                        drawable.clearColorFilter();
                    originView = (View) event.getLocalState();
                    // A drag that ended without a drop makes the overlay visible again, since the
                    // long click hid it when the drag started.
                    if (!event.getResult())
                        originView.setVisibility(View.VISIBLE);
                    v.invalidate();
                    return true;
                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * Overlays are moved and scaled with the image and can be dragged after a long press. The tag
     * is the set size before adding, as a string (the third overlay gets "2"), and
     * longClickListener uses it as the drag label and clip text.
     */
    public void addOverlayWidget(View child) {
        if (overlayWidgets == null) overlayWidgets = new HashSet<View>();
        child.setTag("" + overlayWidgets.size());
        child.setOnLongClickListener(longClickListener);
        overlayWidgets.add(child);
    }

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The tag must be a CharSequence, as addOverlayWidget sets it, or this cast throws.
            CharSequence dragData = (CharSequence) v.getTag();
            ClipData dragDataObj = new ClipData(v.getTag().toString(),
                    new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                    new ClipData.Item(dragData));

            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(dragDataObj,  // the data to be dragged
                        shadowBuilder,  // the drag shadow builder
                        v,      // the dragged view as local state
                        0
                       );
            // The source view is hidden during the drag; dragListener shows it again on drop or on
            // a failed drag end.
            v.setVisibility(View.INVISIBLE);
            return true;
        }
    };

    /**
     * Only stops tracking the child; its long-click listener stays set, unlike in
     * cleanupOverlayWidgets.
     */
    public void removeOverlayWidget(View child) {
        if (overlayWidgets != null && overlayWidgets.contains(child)) {
            overlayWidgets.remove(child);
        }
    }

    public void removeAllOverlayWidget() {
        if (overlayWidgets != null)
            overlayWidgets.clear();
    }

    /**
     * Detaches the drag trigger from every overlay before forgetting them all.
     */
    public void cleanupOverlayWidgets() {
        if (overlayWidgets == null) return;
        for (View v : overlayWidgets) {
            v.setOnLongClickListener(null);
        }
        overlayWidgets.clear();
    }

    /**
     * forceLayout marks the wrapper's cached measurement invalid, and requestLayout schedules the
     * pass that re-runs onMeasure.
     */
    public void refreshPinchAndZoomView() {
        if (pinchView != null) {
            pinchView.forceLayout();
            pinchView.requestLayout();
        }
    }

    /** Actual PinchAndZoom view */
    public class PinchAndZoomView extends KonyFlexLayout {
        /**
         * Wrapper that hosts the image and its overlays in pinch mode.
         */
        public PinchAndZoomView(Context context) {
            super(context);
        }

        /**
         * Children handle the event first. When touch handling exists, ACTION_DOWN then asks
         * ancestors not to intercept, so an outer scroll container cannot take the pan or pinch,
         * and ACTION_UP releases that request.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean _handled = super.dispatchTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getScaleDetector(KonyImage2.this) != null)
                        getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    if (getScaleDetector(KonyImage2.this) != null)
                        getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return _handled;
        }

        /**
         * Returning true claims every event sequence that reaches the wrapper, so it keeps getting
         * moves after ACTION_DOWN.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Listener class to handle pinch-zoom inputs. Operations performed in this
     * listener takes care of resize, pan and edge-aware limits of the
     * image-context
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Entering TOUCH_ZOOM turns off the one-finger pan branch for the rest of the gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = TOUCH_ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float scale = detector.getScaleFactor();
            // A scale that onMeasure applied becomes the base before the gesture factor is
            // multiplied in.
            if (pendingZoom != -1) {
                currentScale = pendingZoom;
                pendingZoom = -1;
            }

            float prevZoom = currentScale;
            currentScale *= scale;
            // After clamping, scale becomes the ratio still allowed. With currentScale 1.5,
            // maxZoom 2 and factor 1.5, the product 2.25 is clamped to 2 and the matrix gets 2 /
            // 1.5 = 1.333.
            if (currentScale > maxZoom) {
                currentScale = maxZoom;
                scale = maxZoom / prevZoom;
            } else if (currentScale < minZoom) {
                currentScale = minZoom;
                scale = minZoom / prevZoom;
            }

            // Scale around the focus point only when the image exceeds the view in both directions
            float midScreenX = drawWidth / 2;
            // The pivot is the view center, using integer halves, unless the image overflows in
            // both directions, in which case the gesture focus is used.
            float midScreenY = drawHeight / 2;
            if ((origWidth * currentScale <= drawWidth) || (origHeight * currentScale <= drawHeight)) {
                imageMatrix.postScale(scale, scale, (drawWidth / 2),(drawHeight / 2));
            } else {
                imageMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                midScreenX = detector.getFocusX();
                midScreenY = detector.getFocusY();
            }

            // Overlays scale about the same pivot as the image, and clampMatrix then corrects both
            // together.
            scaleOverlays(KonyImage2.this, scale, midScreenX, midScreenY);

            clampMatrix();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }

    /**
     * Stretches to fill: FIT_XY for bitmaps, and in onMeasure a GIF gets separate x and y scales.
     */
    public void fitToDimensions() {
        fitToBounds = true;
        cropToBounds = false;
        setAdjustViewBounds(false);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Natural size with no scaling: MATRIX, centered by onLayout when smaller than the view, while
     * a GIF stays at scale 1.
     */
    public void cropToDimensions() {
        fitToBounds = false;
        cropToBounds = true;
        setAdjustViewBounds(false);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Default mode: CENTER_INSIDE with bounds adjusted to the image, and a GIF scaled uniformly
     * and centered.
     */
    public void maintainAspectRatio() {
        fitToBounds = false;
        cropToBounds = false;
        setAdjustViewBounds(true);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four steps in order: clamp the specs to the reference size, replace unspecified specs
        // with intrinsic sizes, compute GIF scaling, and after super.onMeasure rebuild the
        // pinch-mode zoom matrix.
        int _specWidth = widthMeasureSpec;
        int _specHeight = heightMeasureSpec;
        // explicitly respect width reference
        if (referenceWidth >= 0) {
            // AT_MOST 500 with a reference of 300 becomes EXACTLY 300, UNSPECIFIED becomes EXACTLY
            // 300, and EXACTLY 500 stays EXACTLY with size 300.
            int _specMode = MeasureSpec.getMode(_specWidth);
            int _specSize = MeasureSpec.getSize(_specWidth);

            switch (_specMode) { // clamp to the reference width
                case MeasureSpec.AT_MOST:
                    _specSize = Math.min(_specSize, referenceWidth);
                    _specMode = MeasureSpec.EXACTLY;
                    break;
                case MeasureSpec.UNSPECIFIED:
                    _specSize = referenceWidth;
                    _specMode = MeasureSpec.EXACTLY;
                    break;
                case MeasureSpec.EXACTLY:
                    _specSize = Math.min(_specSize, referenceWidth);
                    break;
            }

            _specWidth = MeasureSpec.makeMeasureSpec(_specSize, _specMode);
        }

        // explicitly respect height reference
        if (referenceHeight >= 0) {
            // Same clamping as the width, applied to the reference height.
            int _specMode = MeasureSpec.getMode(_specHeight);
            int _specSize = MeasureSpec.getSize(_specHeight);

            switch (_specMode) { // clamp to the reference height
                case MeasureSpec.AT_MOST:
                    _specSize = Math.min(_specSize, referenceHeight);
                    _specMode = MeasureSpec.EXACTLY;
                    break;
                case MeasureSpec.UNSPECIFIED:
                    _specSize = referenceHeight;
                    _specMode = MeasureSpec.EXACTLY;
                    break;
                case MeasureSpec.EXACTLY:
                    _specSize = Math.min(_specSize, referenceHeight);
                    break;
            }

            _specHeight = MeasureSpec.makeMeasureSpec(_specSize, _specMode);
        }

        // if adjusting bounds, explicitly provide native measurements to avoid null drawable blowup
        if ( (KonyMain.targetSDKVersion > 17) && (KonyMain.mSDKVersion > 15)&& getAdjustViewBounds() ) {
            // An unspecified spec becomes AT_MOST of the drawable's intrinsic size, so the image
            // cannot measure larger than its natural size; with no drawable, the specs are left
            // alone.
            Drawable _drawable = getDrawable();
            if (null != _drawable) {
                int _widthNative = _drawable.getIntrinsicWidth();
                int _heightNative = _drawable.getIntrinsicHeight();

                int _heightMode = MeasureSpec.getMode(_specHeight);
                int _widthMode = MeasureSpec.getMode(_specWidth);

                // if unspecified, use our native dimensions by morphing
                if (_widthMode == MeasureSpec.UNSPECIFIED)
                    _specWidth = MeasureSpec.makeMeasureSpec(_widthNative, MeasureSpec.AT_MOST);
                if (_heightMode == MeasureSpec.UNSPECIFIED)
                    _specHeight = MeasureSpec.makeMeasureSpec(_heightNative, MeasureSpec.AT_MOST);
            }
        }

        // if gif, initialize gif drawing mechanics
        if (isGif && (gifMovie != null)) {
            // A Movie is not a drawable, so the GIF's own size drives scaling and the fallback
            // specs here.
            int _gifWidth = gifMovie.width();
            int _gifHeight = gifMovie.height();
            int _newWidth = MeasureSpec.getSize(_specWidth);
            int _newHeight = MeasureSpec.getSize(_specHeight);
            int _heightMode = MeasureSpec.getMode(_specHeight);
            int _widthMode = MeasureSpec.getMode(_specWidth);

            // In the aspect case the smaller spec side decides the scale. A 300x600 view with a
            // 100x100 GIF has width < height, so the scale is 3 and offsetY = (600 - 300) / 2 =
            // 150.
            if (fitToBounds) {
                // scale gif as per view bounds
                gifScaleX = (float) _newWidth / _gifWidth;
                gifScaleY = (float) _newHeight / _gifHeight;
            } else if (cropToBounds) {
                // crop: keep gif at native level, and clip via external view
                gifScaleX = 1;
                gifScaleY = 1;
            } else { // keep aspect ratio by default
                if (_newWidth < _newHeight) {
                    gifScaleX = gifScaleY = (float) _newWidth / _gifWidth;
                    gifOffsetX = 0;
                    gifOffsetY = Math.max((_newHeight - gifScaleX * _gifHeight) / 2, 0);
                } else {
                    gifScaleX = gifScaleY = (float) _newHeight / _gifHeight;
                    gifOffsetX = Math.max((_newWidth - gifScaleX * _gifWidth) / 2, 0);
                    gifOffsetY = 0;
                }
            }

            // if unspecified, use our native dimensions by morphing
            if (_widthMode == MeasureSpec.UNSPECIFIED)
                _specWidth = MeasureSpec.makeMeasureSpec(_gifWidth, MeasureSpec.AT_MOST);
            // As with bitmaps, an unspecified dimension falls back to the GIF's native size as an
            // upper bound.
            if (_heightMode == MeasureSpec.UNSPECIFIED)
                _specHeight = MeasureSpec.makeMeasureSpec(_gifHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(_specWidth, _specHeight);

        // drawWidth and drawHeight come from the final specs, not getMeasuredWidth. Zero sizes and
        // unchanged sizes skip the rebuild unless needsRemeasure is set.
        if (pinchView != null) {
            drawWidth = MeasureSpec.getSize(_specWidth);
            drawHeight = MeasureSpec.getSize(_specHeight);

            // check if we really need to remeasure bitmap
            if (!needsRemeasure) {
                if ((viewWidth == drawWidth && viewHeight == drawHeight) || drawWidth == 0 || drawHeight == 0) {
                    return;
                }
            }

            this.viewHeight = drawHeight;
            this.viewWidth = drawWidth;

            // The rebuild runs only while currentScale >= 1. minZoom becomes the fit-to-view scale
            // and the start scale is minZoom times currentScale. For a 300x300 view and a 600x400
            // image, minZoom = min(0.5, 0.75) = 0.5, the start scale is 0.5 and the 300x200 result
            // is centered at x 0, y 50.
            if (currentScale >= 1.0) {
                Drawable drawable = getDrawable();
                if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                    return;
                }

                int bmWidth = drawable.getIntrinsicWidth();
                int bmHeight = drawable.getIntrinsicHeight();

                minZoom = Math.min((float) drawWidth / (float) bmWidth, (float) drawHeight / (float) bmHeight);
                float startZoom = currentScale < 1.0 ? minZoom : currentScale;
                // The start scale is written to currentScale as well, so once it drops below 1
                // later passes skip the rebuild until setCurrentZoomZoom sets a scale of at least
                // 1 again.
                startZoom = minZoom * startZoom;
                pendingZoom = startZoom;
                currentScale = startZoom;
                imageMatrix.setScale(pendingZoom, pendingZoom);

                float startX = (drawWidth - (bmWidth * pendingZoom)) / 2;
                float startY = (drawHeight - (bmHeight * pendingZoom)) / 2;
                imageMatrix.postTranslate(startX, startY);
                this.origWidth = bmWidth;
                this.origHeight = bmHeight;
                setImageMatrix(imageMatrix);
            }

            // Runs even when the rebuild was skipped, so a size change still brings the
            // translation back within range.
            clampMatrix();
            needsRemeasure = false;
        }
    }

    /**
     * Set through setChildOfModelContainer; performAccessibilityAction reads it.
     */
    public boolean isChildOfModelContainer = false;

    public void setChildOfModelContainer(boolean isChildOfModelContainer) {
        this.isChildOfModelContainer = isChildOfModelContainer;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // With AccessibilityHelper.focusAccessibilityFlag set, actions are handled only when the
        // image belongs to a model container; otherwise they are refused by returning false.
        if (AccessibilityHelper.focusAccessibilityFlag == false) return super.performAccessibilityAction(action, arguments);
        else if (isChildOfModelContainer){
            return super.performAccessibilityAction(action, arguments);
        }
        else return false;
    }

    /** Initiates data fetch and loads image */
    public void refresh() {
        // Clears GIF state and the pending drawable, then loads imageUri. With dynamicImageLoaded
        // set, a network cache hit finishes at once. Otherwise a placeholder goes up, and the URI
        // is then served from the cache, a DownloadTask, or a local resource or bundle file.
        // Exceptions are only logged, and a null URI hides the widget.
        setToDefaultGifIdentifiers();
        drawable = null;
        if (imageUri != null) {
            try {
                setLoadState(stateDownloading);

                // This early cache check returns before any placeholder is shown, so a cached
                // network image replaces the previous one without flicker.
                if (dynamicImageLoaded) {
                    String tempUri = imageUri.trim().toLowerCase();
                    if (tempUri.startsWith("http://") || tempUri.startsWith("https://")) {
                        Object result = Skin.getCachedImage(imageUri, networkCacheEnabled);
                        if (null != result) {
                            if (result instanceof BitmapDrawable) {
                                drawable = (BitmapDrawable) result;
                                setImageDrawable(drawable);
                                setLoadState(stateDone);
                                applyLoadedDrawable();
                                return;
                            } else if (result instanceof byte[]) {
                                loadGifFromBytes((byte[]) result);
                                return;
                            }
                        }
                    }
                }

                // The placeholder order is default GIF, then the default source's drawable, then
                // defaultDrawable with the spinning animation.
                if (null != defaultSource) {
                    if (SourceType.GIF_IMAGE == defaultSource.getSourceType())
                        loadFromStream(defaultSource.openStream());
                    else if (null != defaultSource.getDrawable2())
                        setImageDrawable(defaultSource.getDrawable2());
                    else {
                        setImageDrawable(defaultDrawable);
                        setAnimation(loadingAnimation);
                        loadingAnimation.start();
                    }
                } else {
                    setImageDrawable(defaultDrawable);
                    setAnimation(loadingAnimation);
                    loadingAnimation.start();
                }

                // Second cache check, made for every network URI after the placeholder is up.
                String tempUri = imageUri.trim().toLowerCase();
                if (tempUri.startsWith("http://") || tempUri.startsWith("https://")) {
                    Object result = Skin.getCachedImage(imageUri, networkCacheEnabled);
                    // Clearing stateLoading makes downloadTaskComplete apply drawable rather than
                    // any leftover rawBytes.
                    stateLoading = false;
                    if (null != result) {
                        if (result instanceof BitmapDrawable) {
                            isGif = false;
                            drawable = (BitmapDrawable) result;
                        } else if (result instanceof byte[]) {
                            loadFromStream(new ByteArrayInputStream((byte[]) result));
                            return;
                        }
                        // Posting defers completion to the activity handler, so a cache hit
                        // finishes through the same path as a download, after the current work.
                        KonyMain.postToActivityHandler(new Runnable() {
                            @Override
                            public void run() {
                                downloadTaskComplete();
                            }
                        });
                    } else {
                        // The task is kept in errorImageSource so that cancelPendingLoad can
                        // cancel it.
                        errorImageSource = new DownloadTask();

                        if (KonyMain.mSDKVersion > 3) {
                            errorImageSource.execute();
                            KonyApplication.getKonyLoggerInstance().log(0, TAG,
                                    "........Executing Image Download task.........");
                        } else {
                            // A negative count is reset to 0 before the limit check.
                            if (activeTaskCount < 0)
                                activeTaskCount = 0;

                            // With 20 tasks running the task is queued, and
                            // DownloadTask.onPostExecute starts it when a running one finishes.
                            if (activeTaskCount < downloadLimit) {
                                errorImageSource.execute();
                                ++activeTaskCount;
                            } else {
                                downloadQueue.offer(errorImageSource);
                                KonyApplication.getKonyLoggerInstance().log(0, TAG ,
                                        "........Queueing Image Download task.........TaskCount = " + activeTaskCount);
                            }
                        }
                    }
                } else {
                    // Local sources have no download step, so they are marked done before loading.
                    setLoadState(stateDone);
                    ImageSource newImageSource = new ImageSource(imageUri);

                    if (SourceType.GIF_IMAGE == newImageSource.getSourceType()) {
                        InputStream stream;
                        // GIF from a bundle file or a raw resource; when the stream cannot be
                        // opened, applyLoadedDrawable with a null drawable shows the error image.
                        if (KonyMain.getAppType() == 3){
                            stream = BundleManager.openBundleFile(imageUri);
                            if (stream == null) {
                                drawable = null;
                                applyLoadedDrawable();
                                return;
                            }
                            loadFromStream(stream);
                        } else {
                            int _imageId = KonyMain.getActivityContext().getResourceID(imageUri);
                            if (_imageId > 0) {
                                stream = getResources().openRawResource(_imageId);
                                if (null != stream) {
                                    loadFromStream(stream);
                                    return;
                                }
                            }
                            drawable = null;
                            applyLoadedDrawable();
                        }
                        // Reached after a bundle GIF has been loaded or after a resource GIF
                        // failed, since a successful resource load returns earlier.
                        setAnimation(null);
                        requestLayout();
                    } else {
                        drawable = newImageSource.getDrawable2();
                        applyLoadedDrawable();
                    }
                }
            } catch (Exception ex) {
                KonyApplication.getKonyLoggerInstance().log(3, TAG, ex.getMessage());
            }
        }
        else {
            // A null URI clears the bitmap, stops the spinner and hides the widget.
            KonyApplication.getKonyLoggerInstance().log(3, TAG ,"Image URI is empty");
            clearBitmap();
            setAnimation(null);
            setVisible(false);
        }
    }

    /** Loads a gif drawable from input stream */
    private void loadFromStream(InputStream stream) {
        // A null stream is ignored. Otherwise every byte is read through Skin.readBytes before
        // decoding, and the stream is then handed to the CommonUtil helper.
        if (null != stream) {
            byte[] _bytes = Skin.readBytes(stream);
            loadGifFromBytes(_bytes);
            CommonUtil.ѬѬ046CѬ046CѬѬѬ(stream);
        }
    }

    /** Loads a gif drawable from supplied raw bytes */
    private void loadGifFromBytes(byte[] _bytes) {
        // _bytes must be non-null because its length is read. The view switches to GIF mode and
        // clears the bitmap drawable.
        isGif = true;
        setImageDrawable(null); // reset bitmap drawable
        // Uses a software layer for the view while the GIF is drawn with Movie.draw in onDraw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gifMovie = Movie.decodeByteArray(_bytes, 0, _bytes.length);
        setAnimation(null);
        // requestLayout makes onMeasure compute the GIF scale and offsets, and invalidate starts
        // the onDraw frame loop.
        requestLayout();
        invalidate();
    }

    /**
     * Null unless KonyMain.mSDKVersion <= 3, because the static initializer creates the queue only
     * then.
     */
    public static Queue getDownloadQueue() { return downloadQueue; }

    /**
     * Sets stateLoading, not dataLoaded; downloadTaskComplete checks it to pick the GIF branch.
     */
    public static boolean assignDataLoaded(KonyImage2 _image, boolean _value) {
        return _image.stateLoading = _value;
    }

    public static byte[] assignRawBytes(KonyImage2 _image, byte[] _bytes) {
        return _image.rawBytes = _bytes;
    }

    public static byte[] assignBytes(KonyImage2 _image, byte[] _bytes) {
        return _image.downloadedBytes = _bytes;
    }

    public static Drawable assignDrawable(KonyImage2 _image, Drawable _drawable) {
        return _image.drawable = _drawable;
    }

    /**
     * Gravity goes both to the container's params, for its place in its parent, and to the
     * container, for placing this image inside it.
     */
    public void setAlign(int align) {
        containerParams.gravity = align;
        containerLayout.setGravity(align);
    }

    /**
     * Applies at once by setting the container params again.
     */
    public void setHeight(int height) {
        containerParams.height = height;
        containerLayout.setLayoutParams(containerParams);
    }

    /**
     * Duplicating parent state lets a pressed or focused parent switch the StateListDrawable built
     * by applyFocusState.
     */
    public void setHighLightOnParentState(boolean highLight) {
        highlightOnParent = highLight;
        containerLayout.setDuplicateParentStateEnabled(highLight);
        setDuplicateParentStateEnabled(highLight);
        applyFocusState();
    }

    /**
     * A zoom <= 0 falls back to defaultMinZoom. The matrix is reset and needsRemeasure set so that
     * the next pinch-mode onMeasure rebuilds the start scale from this value.
     */
    public void setCurrentZoomZoom(float zoom) {
        currentScale = (zoom > 0) ? zoom :  defaultMinZoom;
        if (imageMatrix != null) {
            imageMatrix.reset();
            setImageMatrix(imageMatrix);
        }
        forceLayout();
        needsRemeasure = true;
    }

    /**
     * A value <= 0 falls back to currentZoom, which is 100 unless changed.
     */
    public void setMaxZoom(float zoom) {
        if (zoom > 0) {
            maxZoom = zoom;
        }
        else {
            maxZoom = currentZoom;
        }
    }

    /**
     * A value <= 0 falls back to defaultMinZoom; the next matrix rebuild in onMeasure replaces
     * minZoom either way.
     */
    public void setMinZoom(float zoom) {
        if (zoom > 0) {
            minZoom = zoom;
        }
        else {
            minZoom = defaultMinZoom;
        }
    }

    /**
     * _margins needs at least four entries or the copy throws.
     */
    public void setMargins(int[] _margins) {
        for (int _i = 0; _i < 4; ++_i)
            margins[_i] = _margins[_i];

        MarginHelper.applyMargins(margins, containerLayout, containerParams);
        containerLayout.setLayoutParams(containerParams);
    }

    /**
     * Inverted here, and read by refresh and DownloadTask when calling the Skin cache.
     */
    public void setNetworkImageCacheDisabled(Boolean shouldDisable) {
        networkCacheEnabled = !shouldDisable;
    }

    @Override
    public void setIsPaddingInPixels(boolean _value) {
        paddingInPixels = _value;
    }

    @Override
    public boolean isPaddingInPixels() {
        return paddingInPixels;
    }

    /**
     * Stores the padding values (left, top, right, bottom) in a {@link Rect} and applies them
     *
     * @param paddingRect
     */
    public void setPadding(int[] paddingRect) {
        // The raw values are kept for determinePadding and applied unscaled for now; the array
        // needs at least four entries.
        this.paddingRect = new Rect();
        this.paddingRect.left = paddingRect[0];
        this.paddingRect.top = paddingRect[1];
        this.paddingRect.right = paddingRect[2];
        this.paddingRect.bottom = paddingRect[3];
        setPadding(this.paddingRect.left, this.paddingRect.top, this.paddingRect.right, this.paddingRect.bottom);
    }

    /**
     * Recomputes the padding with the last used percentage.
     */
    @Override
    public void determinePadding() {
        // Reapplies the last percent, which starts at 0, so calling this before
        // determinePadding(int) gives zero padding.
        determinePadding(paddingPercent);
    }

    /**
     * Applies the given percentage to the stored padding values.
     *
     * @param percent
     */
    @Override
    public void determinePadding(int percent) {
        // The percent is stored even when no padding has been set, and it is then used once
        // setPadding(int[]) stores values.
        paddingPercent = percent;

        if (paddingRect != null) {

            int paddingRectLeftVal;
            int paddingRectTopVal;
            int paddingRectRightVal;
            int paddingRectBottomVal;


            paddingRectLeftVal = paddingRect.left;
            paddingRectTopVal = paddingRect.top;
            paddingRectRightVal = paddingRect.right;
            paddingRectBottomVal = paddingRect.bottom;


            // Integer division truncates: 15 px at 50 percent gives 7.
            int leftVal = ((paddingRectLeftVal * percent)/100);
            int topVal = ((paddingRectTopVal * percent)/100);
            int rightVal = ((paddingRectRightVal * percent)/100);
            int bottomVal = ((paddingRectBottomVal * percent)/100);

            setPadding(leftVal, topVal, rightVal, bottomVal);
        }
    }


    /**
     * Width 0 with a weight lets a LinearLayout parent give the container its share of space.
     */
    public void setWeight(float weight) {
        hasWeight = true;
        containerParams.width = 0;
        containerParams.weight = weight;
        requestLayout();
    }

    /**
     * Drops only the reference; the bitmap is not recycled here.
     */
    private void clearBitmap() {
        bitmap = null;
    }

    /**
     * When hidden, the image is GONE but the container only INVISIBLE, so it keeps its space;
     * applyLoadedDrawable checks for that INVISIBLE state to show both again.
     */
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        containerLayout.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    public String getKonyWidgetType() {
        return "KonyImage2";
    }

    /** for cleaning bitmap drawable */
    public void cleanUpDrawables() {
        //if a download goes on, cancel it
        if(null != imageUri){
            // cancelPendingLoad reads imageUri, so it must run here before imageUri is cleared
            // below.
            String lowerCaseImageUri = imageUri.trim().toLowerCase();
            cancelPendingLoad();
        }

        if (null != focusStateDrawable) {
            focusStateDrawable.setCallback(null);
        }
        focusStateDrawable = null;

        imageUri = null;
        clearBitmap();

        if (null != defaultSource) {
            defaultSource.releaseDrawable();
            defaultSource = null;
        }

        if (null != errorSource) {
            errorSource.releaseDrawable();
            errorSource = null;
        }

        setImageDrawable(null);
    }

    /** for cleaning drawables */
    public void cleanup() {
        // Releases the placeholder and error icons, then everything cleanUpDrawables releases, and
        // then the blur. The instance count drops only in DEBUG_MODE.
        if (null != defaultDrawable) {
            defaultDrawable.setCallback(null);
        }
        defaultDrawable = null;

        if (null != errorDrawable) {
            errorDrawable.setCallback(null);
        }
        errorDrawable = null;

        cleanUpDrawables();

        if (DEBUG_MODE) {
            instanceCount--;
            KonyApplication.getKonyLoggerInstance().log(0, TAG ,
                 "Image destroy count = " + instanceCount + " ####################################");
        }
        removeBlurOnWidget();
    }

    /** Sets the default loading drawable source */
    public void setDefaultImage(Object obj) { defaultSource = new ImageSource(obj); }

    /** Sets the default loading drawable source */
    public void setDefaultImage(Drawable drawable) {defaultSource = new ImageSource(drawable); }

    /** Sets error drawable source */
    public void setErrorImage(Object obj) {
        // The source type is detected and any drawable loaded right here, not when the error image
        // is first shown.
        errorSource = new ImageSource(obj);
    }

    /** Sets the drawable used for the focused and pressed states */
    public void setFocusImage(String focusImage) {
        // A null name clears the focus image; applyFocusState rebuilds the state list only when
        // all its inputs exist.
        focusDrawable = (focusImage != null) ? Skin.loadDrawable(focusImage) : null;
        applyFocusState();
    }

    /** Sets the uri of image to be downloaded */
    public void setImageUri(String _imageUri) {
        // A URI equal to the current one, ignoring case, is ignored, so "IMG.png" after "img.png"
        // does not reload. Blank text counts as null.
        if (this.imageUri != null && this.imageUri.equalsIgnoreCase(_imageUri))
            return;
        if (_imageUri != null && _imageUri.trim().equals(""))
            _imageUri = null;

        String tempUri = this.imageUri;
        // Matching "http" covers "https" too. Any pending download of the old URI is cancelled
        // before the new one replaces it.
        if (tempUri != null && (tempUri.trim().toLowerCase().startsWith("http") || tempUri.trim().toLowerCase().startsWith("https"))) {
            if(getLoadState() <= stateDone)
            {
                // cancel any existing request to download
               cancelPendingLoad();
            }
        }
        clearBitmap();

        imageUri = _imageUri;
        // A null URI hides the widget. Otherwise the state goes back to stateLoaded and refresh
        // runs now in DOWNLOAD_IMMEDIATELY mode or once attached, and onAttachedToWindow
        // otherwise.
        if (imageUri == null) {
            setBackgroundDrawable(null);
            setVisible(false);
        }
        else {
            setVisible(true);
            setLoadState(stateLoaded);
            KonyApplication.getKonyLoggerInstance().log(0, TAG ,"Initiated loading from setImageUri " + imageUri);
            if(downloadMode == DOWNLOAD_IMMEDIATELY || attachedToWindow){
                  refresh();
            }
        }
    }

    /** Retrieves the uri of image to be downloaded. */
    public String getImageUri() { return imageUri; }

    /**
     * Lets the caller set the attached flag that setImageUri checks in lazy mode.
     */
    public void setIsAttachedToWindow(boolean attached) {
        attachedToWindow = attached;
    }

    /**
     * Enables the cache check at the start of refresh.
     */
    public void setDynamicImageLoaded(boolean loaded) {
        dynamicImageLoaded = loaded;
    }

    /** Sets image from a given bitmap */
    @Override
    public void setImageBitmap(Bitmap _bitmap) {
        // Clears imageUri so that later attach or refresh calls do not replace this bitmap. It is
        // scaled to the reference size, and a null result shows the error image through
        // applyLoadedDrawable.
        imageUri = null;
        clearBitmap();
        bitmap = ExifBitmapFixer.scaleBitmap(_bitmap, referenceWidth, referenceHeight);
        if (null != bitmap)
            drawable = new DensityBitmapDrawable(bitmap);
        else drawable = null;
        applyLoadedDrawable();
    }

    /** Retrieves the bitmap associated to source */
    public Bitmap getImageAsBitmap() { return bitmap; }

    /** Sets image from a given Uri */
    public void setImageFromFile(Uri _uri) {
        setAnimation(null);
        imageUri = null;
        clearBitmap();
        Drawable d;
        // content and file Uris are decoded through ExifBitmapFixer, and a decode failure leaves a
        // null drawable, which becomes the error image.
        if ("content".equals(_uri.getScheme()) || "file".equals(_uri.getScheme())) {
           Bitmap bmp = ExifBitmapFixer.decodeUri(_uri, null);
           if (bmp == null) {
               d = null;
           } else {
               // Orientation is corrected only on API levels below 29 and not for Uris whose text
               // contains "contacts".
               if (KonyMain.mSDKVersion >= 11 && Build.VERSION.SDK_INT < 29 && !_uri.toString().contains("contacts"))
                   bmp = ExifBitmapFixer.correctOrientationFromUri(_uri, bmp);
               d = new DensityBitmapDrawable(bmp);
           }
        }
        else if ("android.resource".equals(_uri.getScheme())) {
            // The last path segment must be a numeric resource id, or Integer.parseInt throws
            // NumberFormatException.
            d = KonyMain.getAppContext().getResources().getDrawable(Integer.parseInt(_uri.getLastPathSegment()));
        }
        else {
            // Any other scheme is treated as a file path and given to Drawable.createFromPath.
            d = Drawable.createFromPath(_uri.toString());
        }
        drawable = d;
        applyLoadedDrawable();
    }

    /** Sets source image for the widget from a given input stream */
    public void setImageFromStream(InputStream stream) {
        // Decoding runs in DecodeTask, so the current image stays until the result arrives; a null
        // decode result leaves it unchanged.
        if (stream == null) return;
        setAnimation(null);
        imageUri = null;
        clearBitmap();
        new DecodeTask().execute(stream);
    }

    /** Sets Base64 encoded data to image view */
    public void setBase64Image(String base64Data) {
        // applyLoadedDrawable runs even after the catch, with drawable as it stood when the
        // exception happened.
        setAnimation(null);
        imageUri = null;
        InputStream is;
        try {
           // The bitmap is decoded at full size, not scaled to the reference size, and orientation
           // is then corrected from the same bytes.
           byte[] imageData = Base64Codec.decode(base64Data);
           clearBitmap();
           is = new ByteArrayInputStream(imageData);
           bitmap = BitmapFactory.decodeStream(is);
           if(KonyMain.mSDKVersion >= 11 && bitmap != null)
           {
               bitmap = ExifBitmapFixer.correctOrientation(imageData, bitmap);
           }
           drawable = (bitmap != null) ? new DensityBitmapDrawable(bitmap) : null;
           is.close();
        }  catch (IOException e) {
           KonyApplication.getKonyLoggerInstance().log(0, TAG ,"" + e.getMessage());
        }

        applyLoadedDrawable();
    }

    /** Uncompresses bytes and sets as image (for image from results) */
    public void setImageBytes(byte[] imageData) {
        // Decodes scaled to the reference size, then corrects orientation on mSDKVersion >= 11; a
        // null bitmap shows the error image.
        setAnimation(null);

        clearBitmap();
        Bitmap decodedBitmap = ExifBitmapFixer.decodeScaled(imageData, referenceWidth, referenceHeight);
        if (KonyMain.mSDKVersion >= 11 && decodedBitmap != null)
            decodedBitmap = ExifBitmapFixer.correctOrientation(imageData, decodedBitmap);
        bitmap = decodedBitmap;
        if (null != bitmap)
            drawable = new DensityBitmapDrawable(bitmap);
        else drawable = null;

        applyLoadedDrawable();
    }

    /** Sets the image from a given object */
    public void setImageObjectDrawable(Object object) {
        // Skin.toDrawable converts the object; when that gives null, the view keeps showing what
        // it had, although imageUri is already cleared.
        imageUri = null;
        drawable = Skin.toDrawable(object);
        if (null != drawable) {
            applyLoadedDrawable();
        }
    }

    /** Method to set asynchronous behavior for images */
    public void setDownloadMode(int mode){
        // Takes DOWNLOAD_WHEN_IN_FOCUS or DOWNLOAD_IMMEDIATELY, which setImageUri and
        // onAttachedToWindow check.
        downloadMode = mode;
    }

    /**
     * In DOWNLOAD_WHEN_IN_FOCUS mode loading waits for the view to be attached;
     * DOWNLOAD_IMMEDIATELY starts it in setImageUri.
     */
    public static final int DOWNLOAD_WHEN_IN_FOCUS = 0;
    public static final int DOWNLOAD_IMMEDIATELY = 1;

    /**
     * Only updates the params; they take effect in applyLayout or the next call that sets the
     * container params again.
     */
    public void setParentLayout(boolean layoutWidth, boolean layoutHeight) {
        containerParams.width = (layoutWidth) ? (ViewGroup.LayoutParams.MATCH_PARENT) : (ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.height = (layoutHeight) ? (ViewGroup.LayoutParams.MATCH_PARENT) : (ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs once; the flag matters because adding this view to the container a second time would
     * throw, since it would already have a parent.
     */
    public void applyLayout() {
        if (isDynamicImageLoaded) {
            return;
        }
        containerLayout.setLayoutParams(containerParams);
        containerLayout.addView(this, fullParams);
        setDefaultDrawable();
        isDynamicImageLoaded = true;
    }

    public void setDefaultDrawable() {
        // Only while a load is pending: a default GIF is decoded, a default drawable is shown, or
        // with no default source the spinner runs on the current drawable.
        if (getLoadState() <= stateDone) {
            if (defaultSource != null) {
                setAnimation(null);
                if (SourceType.GIF_IMAGE == defaultSource.getSourceType()) {
                    InputStream stream = defaultSource.openStream();
                    if (null != stream) {
                        loadFromStream(stream);
                        CommonUtil.ѬѬ046CѬ046CѬѬѬ(stream);
                    }
                } else {
                    Drawable _drawable = defaultSource.getDrawable2();
                    if (null != _drawable)
                        setImageDrawable(_drawable);
                }
            } else {
                setAnimation(loadingAnimation);
                loadingAnimation.start();
            }
        }
    }

    /**
     * Any visibility other than VISIBLE clears dataLoaded. With id -1 the image itself goes GONE
     * for anything not VISIBLE, while the container gets the exact value.
     */
    public void setWidgetVisibility(int id, int visibility) {
        dataLoaded = (visibility == View.VISIBLE);
        if (id == -1) {
            setVisibility((visibility == View.VISIBLE ) ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(visibility);
        }
        containerLayout.setVisibility(visibility);
    }

    /**
     * Detaches the blur from the parent and drops the controller, so the next setBlurOnWidget
     * creates a new one.
     */
    public void removeBlurOnWidget() {
        if (null != blurHelper) {
            blurHelper.removeBlurFromParent();
            blurHelper = null;
        }
    }

    /**
     * Must be set before getPinchAndZoomView first builds the wrapper, which reads both.
     */
    public void setPinchAndZoomLayoutParams(KonyFlexLayout.LayoutParams params, KonyFlexLayout.LayoutParams flexParams) {
        pinchLayoutParams = params;
        this.flexParams = flexParams;
    }

    /**
     * A negative value is stored as is and turns clamping off; otherwise Skin.toPixels converts
     * it, so 0 clamps the width to 0. requestLayout makes onMeasure apply it.
     */
    public void setReferanceImageWidth(int width) {
        referenceWidth = (width < 0) ? (width) : Skin.toPixels(width);
        requestLayout();
    }

    /**
     * Same conversion and meaning as setReferanceImageWidth, for the height.
     */
    public void setReferanceImageHeight(int height) {
        referenceHeight = (height < 0) ? (height) : Skin.toPixels(height);
        requestLayout();
    }

    /**
     * Returns the count before the decrement.
     */
    public static int decrementActiveTaskCount() {
        return activeTaskCount--;
    }

    /**
     * Task responsible to download the image and dispatch the result
     */
    public class DownloadTask extends CoroutineAsyncTask<String, Void, Void> {
        /**
         * The urls argument is ignored and the image's imageUri at run time is fetched. Raw bytes
         * are kept as rawBytes with stateLoading set for the GIF path; a bitmap result is stored
         * as the drawable, and a null result clears it so completion shows the error image.
         */
        @Override
        public Void doInBackground(String... urls) {
            String _imageUri = KonyImage2.this.getImageUri();
            Object result = Skin.fetchImage(_imageUri, getNetworkCacheEnabled(KonyImage2.this));
            if (null != result) {
                if (result instanceof byte[]) {
                    assignDataLoaded(KonyImage2.this, true);
                    assignRawBytes(KonyImage2.this, (byte[]) result);
                } else if (result instanceof BitmapDrawable) {
                    assignDrawable(KonyImage2.this, (DensityBitmapDrawable) result);
                }
            } else {
                assignDrawable(KonyImage2.this, null);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Completion touches the view, so it runs directly on the main thread or is posted
            // there.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                downloadTaskComplete();
            } else {
                class DownloadCompleteRunnable implements Runnable {
                    @Override
                    public void run() {
                        downloadTaskComplete();
                    }
                }
                KonyMain.runOnMainThread(new DownloadCompleteRunnable());
            }
            // On the queued path, starting the next queued task hands over this task's slot, so
            // the count only drops when the queue is empty.
            if (KonyMain.mSDKVersion <= 3) {
                KonyImage2.DownloadTask _task = (KonyImage2.DownloadTask) getDownloadQueue().poll();
                if (_task != null) {
                    _task.execute();
                    KonyApplication.getKonyLoggerInstance().log(0,
                            TAG,"........Executing next Image Download Task from Queue.........TaskCount = "
                                                                        + KonyImage2.getActiveTaskCount());
                } else {
                    KonyImage2.decrementActiveTaskCount();
                    KonyApplication.getKonyLoggerInstance().log(0,
                                                    TAG,"Task count = " + KonyImage2.getActiveTaskCount()
                                                                       );
                }
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // Moves the image from stateDownloading to stateDone just before the fetch starts.
            if (getLoadState() == stateDownloading)
                setLoadState(stateDone);
            super.onPreExecute();
        }

        @Override
        public void onCancelled() {
            // Returning to stateLoaded lets a later attach or refresh retry the load.
            super.onCancelled();
            setLoadState(stateLoaded);
            KonyApplication.getKonyLoggerInstance().log(0,TAG,"........Cancelling task.........");
        }
    }

    /**
     * errorImageSource holds the image's current DownloadTask for cancellation. blurHelper is
     * created by setBlurOnWidget and cleared by removeBlurOnWidget.
     */
    public static RotateAnimation loadingAnimation;
    private DownloadTask errorImageSource;
    private BlurController blurHelper = null;

    /**
     * Gravity combinations for the nine positions, suitable for setAlign.
     */
    public final static int KONY_WIDGET_POS_TOP_LEFT = Gravity.TOP | Gravity.LEFT;
    public static final int KONY_WIDGET_POS_TOP_CENTER = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    public static final int KONY_WIDGET_POS_TOP_RIGHT = Gravity.TOP | Gravity.RIGHT;
    public static final int KONY_WIDGET_POS_BOTTOM_LEFT = Gravity.BOTTOM | Gravity.LEFT;
    public static final int KONY_WIDGET_POS_BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = Gravity.BOTTOM | Gravity.RIGHT;
    public static final int KONY_WIDGET_POS_MIDDLE_LEFT = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    public static final int KONY_WIDGET_POS_MIDDLE_CENTER = Gravity.CENTER;

    /** Attaches a blur effect over the widget */
    public void setBlurOnWidget(float _radius, float _alpha) {
       // The controller is created once and reused; alpha is truncated to an int before use.
       if (blurHelper == null) {
           blurHelper = new BlurController();
        }

       blurHelper.attachBlur(this, _radius, (int) _alpha);
    }

    /**
     * After each draw the blur controller is told that the view has been drawn again.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (null != blurHelper)
            blurHelper.resetDrawn();
    }

    private static int instanceCount;
    private static Queue<DownloadTask> downloadQueue;
    /**
     * Instance mode, default DOWNLOAD_WHEN_IN_FOCUS; the limit of 20 is compared with the static
     * count shared by all images.
     */
    private int downloadMode = DOWNLOAD_WHEN_IN_FOCUS;
    private final int downloadLimit = 20;

    static {
        // The queue exists only on this SDK path, and every use of it is guarded by the same check
        // or a null test.
        if(KonyMain.mSDKVersion <= 3)
        {
            downloadQueue = new LinkedList<DownloadTask>();
        }
    }

    /** Dispatches the completion to listeners and updates drawable */
    public void downloadTaskComplete() {
        // Bytes from a download are shown as a GIF and always reported as success. Otherwise
        // applyLoadedDrawable runs and success is whether a drawable survived; on the error path
        // showErrorImage has cleared both drawable and imageUri, so the listener gets false and a
        // null URL.
        if (stateLoading && null != rawBytes) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            loadGifFromBytes(rawBytes);
            if (null != defaultImageSource)
                defaultImageSource.onDownloadComplete(imageUri, true);
        } else {
            applyLoadedDrawable();
            if (null != defaultImageSource)
                defaultImageSource.onDownloadComplete(imageUri, (drawable != null));
        }
    }

    /** Updates internal tint properties and triggers a redraw */
    public void setTintConfig(String colorHexCode, PorterDuff.Mode mode) {
        // A null color becomes 0, which applyLoadedDrawable treats as removing the tint.
        tintEnabled = true;
        int color = 0;
        if (colorHexCode != null) {
            color = ColorParser.parseColor(colorHexCode);
        }
        KonyApplication.getKonyLoggerInstance().log(0, TAG,
              "#################################### Tint Color Applied: " + colorHexCode + " Tint Mode: " + mode);
        // Nothing is redone if color and mode are unchanged; otherwise the tint is reapplied at
        // once only when a drawable is on screen (stateFailed), else at the next load.
        if ((color != tintColor) || (mode != tintMode)) {
            tintColor = color;
            tintMode = mode;
            if (loadState.intValue() == stateFailed) {
                applyLoadedDrawable();
            }
        }
    }

    /** Resets all gif related state */
    public void setToDefaultGifIdentifiers() {
        // gifScaleX and gifScaleY are not reset because onMeasure recomputes them for each GIF.
        isGif = false;
        gifMovie = null;
        gifOffsetX = 0;
        gifOffsetY = 0;
        rawBytes = null;
        gifTimeOffset = 0;
        gifStartTime = 0;
        downloadedBytes = null;
    }

    /**
     * GIF bytes from the last download, written by assignRawBytes and cleared when a new load
     * starts.
     */
    private byte[] rawBytes = null;

    /**
     * Decodes a stream off the UI thread for setImageFromStream and shows the result when it is
     * done.
     */
    public class DecodeTask extends CoroutineAsyncTask<InputStream, Integer, Bitmap> {

        @Override
        public Bitmap doInBackground(InputStream... params) {
            // The stream is closed here after decoding, so the caller must not reuse it.
            Bitmap decodedBitmap = null;
            if(params[0] ==  null) return null;
            InputStream is = params[0];
            if (is != null) {
                decodedBitmap = BitmapFactory.decodeStream(is);
                try {
                    is.close();
                } catch (IOException e) {
                   KonyApplication.getKonyLoggerInstance().log(0, TAG ,"" + e.getMessage());
                }
            }
            return decodedBitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A failed decode leaves the current image as it was; a success is scaled to the
            // reference size before display.
            if (result == null) return;
            bitmap = ExifBitmapFixer.scaleBitmap(result, getReferenceWidthOf(KonyImage2.this), getReferenceHeightOf(KonyImage2.this));
            drawable = (bitmap != null) ? new DensityBitmapDrawable(bitmap) : null;
            applyLoadedDrawable();
         }
    }

    /**
     * Advances the loop position by wall time since the first frame. Start 1000, now 3500 and
     * duration 1200 give (3500 - 1000) % 1200 = 100.
     */
    private void updateGifFrame() {
        long _time = SystemClock.uptimeMillis();
        if (gifStartTime == 0)
            gifStartTime = _time;
        int _duration = gifMovie.duration();
        if (_duration == 0)
            _duration = defaultDuration;
        gifTimeOffset = (int) ((_time - gifStartTime) % _duration);
    }

    /** Function to Set Content Description for the accessibility */
    public void setAccessibilityHint(String acc) {

        // Runs only when mSDKVersion > 3. A non-null hint makes the image focusable for
        // accessibility, and null turns focus off with an empty description.
        if (KonyMain.mSDKVersion > 3) {
            if (acc != null)
                setFocusable(true);
            else {
                setFocusable(false);
                acc = "";
            }
            setContentDescription(acc);
        }
    }

    /**
     * Clears both focusability and the description, undoing setAccessibilityHint.
     */
    public void resetAccessibilityHint() {
        setFocusable(false);
        setContentDescription(null);
    }

    /**
     * Non-blank text creates the badge helper on first use and styles it when a skin is given.
     * Blank or null text clears the label but keeps the helper. postInvalidate lets this be called
     * from any thread.
     */
    public void setBadge(String badgelabel, Skin skin) {
        boolean shouldShowBadge = false;

        if (badgelabel != null && badgelabel.trim().length() > 0) {
            if (badgeHelper == null) {
                badgeHelper = new BadgeView(this);
            }
            badgeHelper.setText(badgelabel);
            if (skin != null) {
                badgeHelper.setStyle(skin);
            }
            shouldShowBadge = true;
        } else {
            if (badgeHelper != null) {
                badgeHelper.setText("");
            }
        }
        hasBadge = shouldShowBadge;
        postInvalidate();
    }

    /**
     * Replaces any earlier listener; downloadTaskComplete reports every network completion to it.
     */
    public void setOnDownloadCompleteListener(OnDownloadCompleteListener listener) {
        defaultImageSource = listener;
    }

}
