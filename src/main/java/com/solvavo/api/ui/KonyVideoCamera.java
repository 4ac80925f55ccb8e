/*
 * Records video with the camera inherited from KonyCamera and shows an elapsed-time label and a
 * start/stop button in a control bar beside the preview. A button click goes to toggleRecording,
 * which either prepares and starts a MediaRecorder and a one-second Timer, or stops the recorder,
 * saves the file and releases the recorder and camera. setCameraParameters must run before
 * recording: it resolves the CamcorderProfile and preview size and then enables the button. An
 * OrientationListener keeps the recording rotation up to date until prepareRecorder reads it. Any
 * failure reports code 6 to the failure listener and tears down the recorder and camera.
 */
package com.solvavo.api.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.bridge.ActionWidget;
import app.bridge.Skin;
import app.bridge.ExifBitmapFixer;
import app.bridge.BridgeResult;
import app.bridge.TypedWidget;

/**
 * The recording flag, the recorder, the timer and the output file are shared by the start and stop
 * paths and by the recorder callbacks. disableRecordingControls is the single teardown that
 * returns them to the idle state.
 */
public class KonyVideoCamera extends KonyCamera implements TypedWidget
{
    public static final String TAG = "KonyVideoCamera";

    private MediaRecorder mediaRecorder;
    private CamcorderProfile camcorderProfile;


    public static final String KONY_CAMERA_VIDEO_MIME_TYPE_MP4 = "video/mp4";
    public static final String KONY_CAMERA_VIDEO_MIME_TYPE_3GPP = "video/3gp";

    public static final String TIMER_CONTROL_DEFAULT_TEXT = "00:00:00";

    /**
     * Switched to the 3GPP value in prepareRecorder when the profile's file format is THREE_GPP.
     * Only resetCameraProperties sets it back to MP4.
     */
    private String mimeType = KONY_CAMERA_VIDEO_MIME_TYPE_MP4;
    private boolean videoStabilization;

    private int videoQuality = ExifBitmapFixer.DEFAULT_VIDEO_QUALITY;
    /**
     * Maximum length in milliseconds. Only values above 0 are passed to
     * MediaRecorder.setMaxDuration, so the default of -1 means no limit.
     */
    private int videoDuration = -1;
    private int labelBackgroundColor = Color.YELLOW;

    private boolean recording;
    private Timer recordTimer;
    private File outputFile;

    private String stopButtonText;
    private String startButtonText;
    private String startButtonAccessibilityHint;
    private String stopButtonAccessibilityHint;
    private Skin stopButtonSkin;
    private Skin startButtonSkin;
    private Skin timerControlSkin;
    private OrientationListener orientationListener;
    /**
     * -1 is a sentinel that no rounded orientation ever equals, so the next sensor event always
     * recomputes orientationHint.
     */
    private int lastOrientation = -1;
    /**
     * Rotation in degrees (0, 90, 180 or 270) handed to MediaRecorder.setOrientationHint when the
     * recorder is prepared.
     */
    private int orientationHint = 0;

    private int timerControlHintMode = 1;
    private LuaTable timerControlTable;

    private KonyButton startButton;
    private KonyLabel timerLabel;
    private Drawable labelBackground;
    private LinearLayout controlBar;
    private LinearLayout.LayoutParams controlBarParams;
    private LinearLayout.LayoutParams startButtonParams;
    private LinearLayout.LayoutParams timerLabelParams;

    public KonyVideoCamera(Context context)
    {
        super(context);
        // Clears the inherited orientation listener field; rotation tracking for this widget goes
        // through orientationListener instead.
        mOrientationEventListner = null;
        controlBar = new LinearLayout(context);
        // Placeholder parameters; setOverlayFormDisplayMode and applyLayout later set the split
        // dimension and the weight.
        controlBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        startButton = new KonyButton(context, 0);

        timerLabel = new KonyLabel(context);
        timerLabel.setText(TIMER_CONTROL_DEFAULT_TEXT);

        labelBackground = createPaintDrawable(labelBackgroundColor);
        timerLabel.setBackgroundDrawable(labelBackground);

        // Below SDK 9 the listener stays null, so every later use is guarded by a null check and
        // orientationHint keeps its value of 0.
        if (KonyMain.mSDKVersion >= 9)
        	orientationListener = new OrientationListener(context);
    }

    /**
     * Reports failure code 6 to the listener, if any, and then runs the full teardown. This means
     * each failure path also releases the recorder and the camera.
     */
    private void notifyRecordingFailed()
    {
        if (onCameraFailureListener != null)
            onCameraFailureListener.onCameraFailure(6);
        disableRecordingControls();
    }

    /**
     * Order matters here: the recorder is stopped first so the file is finalised, then the clock
     * is stopped, then the file is saved. The recorder and camera are released only after the
     * save, inside disableRecordingControls. MediaRecorder.stop can throw, for example when almost
     * nothing was recorded, and that case lands in the catch.
     */
    private void stopRecording()
    {
        try
        {
            if (mediaRecorder != null)
                mediaRecorder.stop();

            /* stop the recording timer; the recorder is released after the video is saved */
            cancelRecordingTimer();

            /* disable the start button when stop is pressed */
            startButton.setEnabled(false);

            /* save the recorded video */
            saveRecordedVideo();
            disableRecordingControls();
            // Already cleared by disableRecordingControls. It is set again here so the flag is
            // false on the normal path even if that method changes.
            recording = false;
        }

        catch (Exception ex)
        {
            // The failure path cancels the timer itself, because the exception may come before
            // cancelRecordingTimer runs.
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "exception while stoping the media recorder , exception = " + ex.toString());
            cancelRecordingTimer();
            notifyRecordingFailed();
        }
    }

    /**
     * Publishes the finished file and tells the capture listener where it is. A missing or
     * zero-length file counts as a failed recording, and the capture listener is then never
     * called.
     */
    private void saveRecordedVideo()
    {
		if (outputFile == null || outputFile.length() < 1)
		{
			notifyRecordingFailed();
			return;
		}

        Uri imageUri = null;

        // Mode 2 hands back a plain file URI. Mode 1 registers the video with MediaStore. Any
        // other mode reaches the capture listener with a null URI.
        switch (saveModePrivate)
        {
            case 2:
                imageUri = Uri.fromFile(outputFile);
                break;
            case 1:
                Context appContext = KonyMain.getAppContext();
                ContentResolver cr = appContext.getContentResolver();
                ContentValues values = new ContentValues(9);
                values.put(MediaStore.Video.Media.TITLE, "App Recorded Video");

                // On API 30 and above with scoped storage, the app cannot point MediaStore at its
                // own file. The bytes are therefore copied into a new MediaStore entry instead.
                if (Build.VERSION.SDK_INT > 29 && BridgeResult.isScopedStorage())
                {
                    String relativeLocation = ExifBitmapFixer.getRelativePath(saveModePrivate);
                    String outputFileName = ExifBitmapFixer.getVideoFileName(camcorderProfile.fileFormat);

                    values.put(MediaStore.Video.Media.RELATIVE_PATH, relativeLocation);
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, outputFileName);
                    values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000L);
                    values.put(MediaStore.Video.Media.RESOLUTION, camcorderProfile.videoFrameWidth + "x" + camcorderProfile.videoFrameHeight);
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    // IS_PENDING = 1 keeps the entry hidden from other apps while the copy runs.
                    // It is cleared after the last byte is written.
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1);

                    // Creates the row on the primary external volume. The returned URI is the copy
                    // target and is also the result given to the listener.
                    imageUri = cr.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

                    try (ParcelFileDescriptor parcelFileDescriptor = cr.openFileDescriptor(imageUri, "w");
                         FileOutputStream out = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                         FileInputStream fileInputStream = new FileInputStream(outputFile))
                    {
                        int length;

                        // The copy uses an 8 KB buffer. For example, a 20,000-byte file takes
                        // three reads: 8192, 8192 and 3616 bytes.
                        byte[] bytes = new byte[8 * 1024];

                        while ((length = fileInputStream.read(bytes)) > 0)
                        {
                            out.write(bytes, 0, length);
                        }

                        //Close the streams
                        out.close();
                        fileInputStream.close();
                        parcelFileDescriptor.close();
                    }

                    catch (Exception e)
                    {
                        System.out.println("exception while saving video file ::" + e.getMessage());
                        // On a failed copy, the half-written entry is deleted so no pending row is
                        // left behind. The listener is then told the recording failed.
                        if (imageUri != null)
                            cr.delete(imageUri, null, null);
                        notifyRecordingFailed();
                        return;
                    }
                    // The values are cleared so the update changes only IS_PENDING, which
                    // publishes the finished entry.
                    values.clear();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    cr.update(imageUri, values, null, null);
                }

                else
                {
                    // The legacy path records the existing file's location in the DATA column
                    // instead of copying its bytes.
                    values.put(MediaStore.Video.Media.DESCRIPTION, "Recorded via application");
                    values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                    values.put(MediaStore.Video.Media.DATA, outputFile.toString());
                    values.put(MediaStore.Video.Media.RESOLUTION, camcorderProfile.videoFrameWidth + "x" + camcorderProfile.videoFrameHeight);
                    imageUri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                }
                break;
        }

		// The success flag is always true here; every failure case returned earlier through
		// notifyRecordingFailed.
		onCameraCaptureListener.onCameraCapture(true, imageUri);

    }

    /**
     * reset and release free the native recorder. The camera is then re-locked because
     * prepareRecorder unlocked it for the recorder. Nulling the field keeps a second call from
     * acting again.
     */
    private void releaseRecorder()
    {
        if (mediaRecorder != null)
        {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (mCamera != null)
            {
                // Takes the camera back from the recorder so this process can use it again.
                mCamera.lock();
            }
        }
    }

    /**
     * Common teardown for success and failure: the button goes back to start text, start hint and
     * start skin (or the default drawable) but stays disabled. The recorder and camera are
     * released. Orientation tracking stops until surfaceCreated enables it again.
     */
    private void disableRecordingControls()
    {

        recording = false;
        startButton.setEnabled(false);
        if (startButtonText != null)
            startButton.setText(startButtonText);
        startButton.setAccessibilityHint(startButtonAccessibilityHint);
        startButton.setOffFocusSkin(startButtonSkin);
        // With no start skin, the inherited defaultDrawable keeps the button's appearance
        // consistent.
        startButton.setBackgroundDrawable(startButtonSkin != null ? startButtonSkin.getDrawable() : defaultDrawable);

        releaseRecorder();
        releaseCameraResource();
        if(orientationListener != null)
        	orientationListener.disable();
    }

    /**
     * The button's click handler. The recording flag, which is set only after MediaRecorder.start
     * succeeds, decides whether this press starts or stops.
     */
    private void toggleRecording()
    {
        if (recording)
        {
            stopRecording();
        }

        else
        {
            startRecording();
        }
    }

    /**
     * Uses a fresh Timer each time because a cancelled Timer cannot be scheduled again. The
     * counters live inside the task, so each recording starts its clock at zero.
     */
    private void startRecordingTimer()
    {
        recordTimer = new Timer();
        final TimerTask timerTask = new TimerTask()
        {
			public int secondCount = 0;
			public int minuteCount = 0;
			public int hourCount = 0;

            public void run()
            {
                // One tick per second. After 3725 ticks the label reads 01:02:05. At 24 hours the
                // hours wrap back to 00.
                int seconds = ++secondCount;

                if (seconds == 60)
                {
                    // On the 60th second the displayed seconds become 0 and the minute count
                    // rises. For example, tick 60 shows 00:01:00.
                    seconds = secondCount = 0;
                    minuteCount++;
                }

                if (minuteCount == 60)
                {
                    minuteCount = 0;
                    hourCount++;
                }

                if (hourCount == 24)
                {
                    hourCount = 0;
                }

                // Both strings are built on the Timer's background thread. Only the view updates
                // are posted to the main thread.
                final String clock = String.format("%02d", hourCount) + ":" + String.format("%02d", minuteCount) + ":" + String.format("%02d", seconds);

				// Spoken text without separators. For example, 1 hour 2 minutes 5 seconds gives
				// "1hours2minutes5seconds". Zero hours or zero minutes are left out.
				final StringBuilder stringBuilder = new StringBuilder();
                if (hourCount > 0)
					stringBuilder.append(hourCount + "hours");

                if (minuteCount > 0)
					stringBuilder.append(minuteCount + "minutes");

				stringBuilder.append(seconds + "seconds");

                // When a timer control table is set, the text is wrapped with its label and hint,
                // and may be null if the table marks the timer hidden.
                String text = timerControlTable != null ? buildAccessibilityText(timerControlTable, stringBuilder.toString()) : stringBuilder.toString();
                // Android views may only be changed on the UI thread, and TimerTask.run executes
                // on the Timer's own thread.
                KonyMain.runOnMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        timerLabel.setText(clock);
                        timerLabel.setAccessibilityHint(text,timerControlHintMode);
                    }
                });
            }
        };

        // The first tick comes after one second, so the label reads 00:00:01 one second into the
        // recording.
        recordTimer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Safe to call repeatedly. Several stop paths (max duration, recorder error, normal stop) each
     * call it.
     */
    private void cancelRecordingTimer()
    {
        if (recordTimer != null)
            recordTimer.cancel();
        recordTimer = null;
    }

    /**
     * Builds accessibility text for the Timer control
     * @param timerControlTable Lua table used to build accessibility text
     * @param defaultTalkBackText Default string for Talk Back when accessibility label and hint are not present
     * @return accessibility text
     */
	private String buildAccessibilityText(LuaTable timerControlTable, String defaultTalkBackText)
	{
		// A null table gives an empty string, while a table with a11yHidden true gives null.
		// Otherwise the result is label + default text + hint, joined without spaces. For example,
		// "Timer " + "5seconds" + " elapsed" gives "Timer 5seconds elapsed".
		String talkBackText = "";

		if(timerControlTable == null)
			return talkBackText;

		// A11y values come back as LuaNil.nil when absent. a11yHidden is read as a Boolean, and
		// a11yLabel and a11yHint are cast to String.
		Object hidden = timerControlTable.getTable("a11yHidden");
		if(hidden != LuaNil.nil && (Boolean) hidden)
			return null;

		Object obj = timerControlTable.getTable("a11yLabel");
		if(obj != LuaNil.nil)
		{
			talkBackText = talkBackText + (String)obj;
		}

		if(defaultTalkBackText!=null)
		{
			talkBackText = talkBackText + defaultTalkBackText;
		}

		obj = timerControlTable.getTable("a11yHint");
		if(obj != LuaNil.nil)
		{
			talkBackText = talkBackText + (String)obj;
		}

		return talkBackText;
	}

    /**
     * Loads the CamcorderProfile for the current camera and quality, then picks a preview size
     * with the profile's aspect ratio. A profile lookup that throws ends in the preview error
     * handler and a full teardown.
     */
    @SuppressLint("NewApi")
    private void setPreviewSizeForVideo()
    {
        Camera.Size previewSize = null;
		// The list of supported preview sizes is filtered in place further down, so it must be
		// read fresh for each call.
		List<Camera.Size> allVideoSizes = parameters.getSupportedPreviewSizes();

		try
		{
			// Quality values that the camera does not support make CamcorderProfile.get throw,
			// which aborts preview setup.
			camcorderProfile = CamcorderProfile.get(mCameraID, videoQuality);
		}
		catch (Exception e)
		{
			KonyApplication.getKonyLoggerInstance().log(0, TAG, "exception = " + e.toString());
			handleCameraPreviewError();
			disableRecordingControls();
			return;
		}

		// getPreferredPreviewSizeForVideo exists from API 11. Below that, only the profile ratio
		// is used.
		if (KonyMain.mSDKVersion >= 11)
        {
			Camera.Size preferredSize = parameters.getPreferredPreviewSizeForVideo();

			if (null != preferredSize)
			{
				//Filter out the sizes larger than the preferred video size
				int preferredVideoSizePixelCount = 0;
				preferredVideoSizePixelCount = preferredSize.width * preferredSize.height;

				// Drops sizes larger than the preferred video size by pixel count. For example, if
				// the preferred size is 1280x720 (921,600 pixels), then 1920x1080 is removed and
				// 960x720 is kept.
				Iterator<Camera.Size> iterator = allVideoSizes.iterator();

				while (iterator.hasNext())
				{
					Camera.Size video_size = iterator.next();
					if (video_size.width * video_size.height > preferredVideoSizePixelCount)
					{
						iterator.remove();
					}
				}

				/* getting the best preview size */
				double ratio;

				// The ratio comes from the profile if there is one, otherwise from the preferred
				// size. For example, a 1280x720 profile gives 1.777…; 640x480 gives 1.333….
				if (null != camcorderProfile)
				{
					ratio = (double) camcorderProfile.videoFrameWidth / camcorderProfile.videoFrameHeight;
				}
				else
				{
					ratio = (double) preferredSize.width / preferredSize.height;
				}

				// getBestPreviewSize also gets the surface size, so the choice depends on the
				// dimensions captured in the inherited fields.
				previewSize = getBestPreviewSize(allVideoSizes, ratio, mSurfaceWidth, mSurfaceHeight);
			}
			else
			{
				if (null != camcorderProfile)
				{
					double ratio = (double) camcorderProfile.videoFrameWidth / camcorderProfile.videoFrameHeight;
					previewSize = getBestPreviewSize(allVideoSizes, ratio, mSurfaceWidth, mSurfaceHeight);
				}
			}
		}

        else
        {
            if (null != camcorderProfile)
            {
				double ratio = (double) camcorderProfile.videoFrameWidth / camcorderProfile.videoFrameHeight;
				previewSize = getBestPreviewSize(allVideoSizes, ratio, mSurfaceWidth, mSurfaceHeight);
            }
        }

		// If no size was chosen, the camera keeps its current preview size.
		if (null != previewSize)
		{
			KonyApplication.getKonyLoggerInstance().log(0, TAG, "preview size set is width = " + previewSize.width + "x height" + previewSize.height);
			parameters.setPreviewSize(previewSize.width, previewSize.height);
		}
    }

	/**
	 * take the MediaRecorder object ready for use
	 *
	 * @return true if successfully prepared
	 */
    private boolean prepareRecorder()
    {
        // Builds a new MediaRecorder for each recording and reports false on any problem.
        // startRecording then turns that into a failure callback, whose teardown releases a
        // half-built recorder and re-locks the camera.
        if (null == mCamera)
            return false;

        try
        {
            // MediaRecorder requires this call order: camera, then audio and video sources, then
            // setProfile (which sets format, codecs and size), then output file and preview, then
            // prepare. Changing the order makes the recorder throw IllegalStateException. A null
            // camcorderProfile fails at the log line and returns false.
            mediaRecorder = new MediaRecorder();

            /* mCamera has auto lock feature,we need to unlock before linking it to mediarecorder */
            mCamera.unlock();

            /* set the mCamera */
            mediaRecorder.setCamera(mCamera);

            /* set audio source CAMCORDER */
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);

            /* set video source CAMERA */
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            /* set the camcorderProfile */
            mediaRecorder.setProfile(camcorderProfile);

            /* Debug Information */
            KonyApplication.getKonyLoggerInstance().log(
            				0,
            				TAG,
            				"Quality = " + videoQuality
            				+ "fileFormat = " + camcorderProfile.fileFormat
            				+ " width x height =" + camcorderProfile.videoFrameWidth + " x " + camcorderProfile.videoFrameHeight
            				+ " videoCodec =" + camcorderProfile.videoCodec
            				+ " videoBitRate = " + camcorderProfile.videoBitRate
            				+ " videoFrameRate = " + camcorderProfile.videoFrameRate
            				+ " audioCodec =" + camcorderProfile.audioCodec
            				+ " audioBitRate =" + camcorderProfile.audioBitRate
            				+ " audioSampleRate =" + camcorderProfile.audioSampleRate
            				+ " no of audioChannels =" + camcorderProfile.audioChannels);
            // The profile's container decides the MIME type later stored in MediaStore.
            if (camcorderProfile.fileFormat == MediaRecorder.OutputFormat.THREE_GPP)
                mimeType = KONY_CAMERA_VIDEO_MIME_TYPE_3GPP;

            /* create a file to record video */
			outputFile = ExifBitmapFixer.createVideoFile(camcorderProfile.fileFormat, saveModePrivate);
			// The file's extension and location come from the profile format and save mode.
			// saveRecordedVideo later reads this same file.
			mediaRecorder.setOutputFile(outputFile.toString());

            /* set the preview display */
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());

            /* set maximum duration */
            if (videoDuration > 0)
            {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "video duration set in mili seconds  = " + videoDuration);
                mediaRecorder.setMaxDuration(videoDuration);
            }

            // The rotation is fixed at prepare time. The listener is disabled so that
            // orientationHint, which the recording already uses, is not changed while recording.
            mediaRecorder.setOrientationHint(orientationHint);
            if(orientationListener!=null)
            	orientationListener.disable();

            // Runs when the recorder fails mid-recording: the clock is stopped and the failure
            // path releases everything.
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener()
            {
                @Override
                public void onError(MediaRecorder mr, int what, int extra)
                {
                    KonyApplication.getKonyLoggerInstance().log(0, TAG, "OnError is called what = " + what + " extra = " + extra);
                    cancelRecordingTimer();
                    notifyRecordingFailed();
                }
            });

            // Reaching the maximum duration ends the recording exactly as a stop press would,
            // including saving the file.
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener()
            {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra)
                {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
                    {
                        cancelRecordingTimer();
                        stopRecording();
                    }

                    KonyApplication.getKonyLoggerInstance().log(0, TAG, "onInfo is called what = " + what + " extra = " + extra);
                }
            });

            /* prepare the media recorder */
            mediaRecorder.prepare();

            return true;
        }

        catch (Exception exp)
        {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "Exception : " + exp.toString());
        }

        return false;
    }

    private void startRecording()
    {
        // A camera that is not open, or any exception while preparing, ends here with a failure
        // callback.
        if (!prepareRecorder())
        {
            notifyRecordingFailed();
            return;
        }

        try
        {
            // The button switches to its stop state before MediaRecorder.start, since start may
            // throw. The failure path then restores the start state.
            startButton.setText(stopButtonText);
            startButton.setAccessibilityHint(stopButtonAccessibilityHint);
            if (stopButtonSkin != null)
            {
                startButton.setOffFocusSkin(stopButtonSkin);
                startButton.setBackgroundDrawable(stopButtonSkin.getDrawable());
            }
            else
            {
                startButton.setBackgroundDrawable(defaultDrawable);
            }

            // recording is set to true only after start succeeds, so a failed start leaves
            // toggleRecording in start mode.
            mediaRecorder.start();
            startRecordingTimer();
            recording = true;
            return;
        }

        catch (Exception exp)
        {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "MediaRecorder.start() exception  = " + exp.toString());
        }

        notifyRecordingFailed();
    }

    private Drawable createPaintDrawable(int color)
    {
        return new PaintDrawable(color);
    }

    public boolean isVideoRecording()
    {
        return recording;
    }

    /**
     * Sets the visibility of the inbuilt control bar
     *
     * @param hideControlBarBoolean the control bar visibility flag
     */
    @Override
    public void setHideControlBar(boolean hideControlBarBoolean)
    {
        // Acts only on a change, so setting the same value again does not touch the view.
        if (mIsHideControlBar != hideControlBarBoolean)
        {
            mIsHideControlBar = hideControlBarBoolean;
            controlBar.setVisibility(mIsHideControlBar ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Read by CamcorderProfile.get in setPreviewSizeForVideo, so a new quality takes effect at the
     * next setCameraParameters.
     */
    public void setVideoQualityLevel(int qualityLevel)
    {
        videoQuality = qualityLevel;
    }

    /**
     * Milliseconds. The value is applied when the recorder is prepared, so it affects the next
     * recording only.
     */
    public void setVideoDuration(int durationInMillis)
    {
        videoDuration = durationInMillis;
    }

    public void setVideoStabilization(boolean videoStabilization)
    {
        this.videoStabilization = videoStabilization;
    }

    @SuppressLint("NewApi")
	@Override
    public void setCameraParameters()
    {

        // Skipped while recording, because the recorder owns the unlocked camera and changing
        // parameters then would disturb the file being written.
        if (mCamera != null && !recording)
        {
            parameters = mCamera.getParameters();
            setPreviewSizeForVideo();

            setFocusParameter();
            // The camera's original flash mode is kept only from the first call.
            if (defaultFlashMode == null)
            {
                defaultFlashMode = parameters.getFlashMode();
            }

            // A flashMode of -1 leaves the camera's flash setting untouched.
            if (flashMode != -1)
            {
                setFlashParameter();
            }

            if (mEnableZoom && isZoomSupported)
            {
                // Radius limits for the zoom circle. For example, with a 1080x1920 surface and
                // mMinCircle 100, mMaxCircle becomes (1080 - 100) / 2 = 490. The starting circle
                // size is then scaled in proportion to initialZoom across the zoom range.
                mMaxCircle = Math.min(mSurfaceWidth, mSurfaceHeight);
                mMaxCircle = (mMaxCircle - mMinCircle) / 2f;
                mCircleSize = (int) (mMinCircle + ((mMaxCircle - mMinCircle) * initialZoom) / (mMaxZoom - mMinZoom));
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "Surface changed : width = " + mSurfaceWidth + " height = " + mSurfaceHeight
                        + "  mCircleSize = " + mCircleSize + "  mMaxZoom = " + mMaxZoom + "  initialZoom = " + initialZoom);
            }
            // The stabilization flag is sent only on API 15+ and only when the camera reports
            // support; otherwise it is logged and ignored.
            if (KonyMain.mSDKVersion >= 15)
            {
                // setVideoStabilization property is supported from API level 15
                if (parameters.isVideoStabilizationSupported())
                {
                    parameters.setVideoStabilization(videoStabilization);
                }
                else
                {
                    KonyApplication.getKonyLoggerInstance().log(0, TAG, "VideoStabilization is not supported ");
                }
            }
            else
            {
                KonyApplication.getKonyLoggerInstance().log(
                                0,
                                TAG,
                                "Vidoe stabilization property is supported from API level 15,current device OS version is " + KonyMain.mSDKVersion
                                        + "so videoStabilization is ignored");
            }

            // stop the preview before changing the parameters
            if (mPreviewRunning)
            {
                // The preview is stopped so the new preview size and orientation can be applied
                // before it restarts.
                mCamera.stopPreview();
            }

            // display orientation is updated on SDK version 9 and above
            if (KonyMain.mSDKVersion >= 9)
            {
                KonyMain context = KonyMain.getActContext();
                if (context != null)
                {
                    int rotation = context.getWindowManager().getDefaultDisplay().getRotation();
                    // The display orientation is recomputed only when the screen rotation differs
                    // from mDefaultDisplayRotation, and getDisplayOrientation returning -1 skips
                    // it.
                    if (rotation != mDefaultDisplayRotation)
                    {
                        int result = getDisplayOrientation();
                        if (result != -1)
                        {
                            mCamera.setDisplayOrientation(result);
                        }
                    }
                }
            }

            mCamera.setParameters(parameters);
            mCamera.startPreview();
            // This is the only place the start button is enabled again after stopRecording or
            // disableRecordingControls disabled it. As a result, recording can only start once the
            // preview is running with fresh parameters.
            mPreviewRunning = true;

            /* enabling the button once the camera parameters are set */
            startButton.setEnabled(true);
        }
    }

    @Override
    public void setFocusMode(LuaTable focusModeTable)
    {
        // A missing focus mode key falls back to 1. The Lua number arrives as a Double.
        Object obj = focusModeTable.getTable(ActionWidget.FOCUS_MODE_KEY);
        // Only the value is stored here; setFocusParameter applies it at the next
        // setCameraParameters.
        focusMode = obj != LuaNil.nil ? ((Double) obj).intValue() : 1;
    }

    @Override
    public void setFocusParameter()
    {
        if (parameters == null)
        {
            return;
        }

        // The raw comma-separated parameter string is searched by substring. A camera that reports
        // no list keeps its focus mode.
        String focusModes = parameters.get("focus-mode-values");
        if (focusModes != null)
        {
            // Mode 1 asks for continuous video focus when the device lists it. Any other mode, or
            // a device without it, falls back to auto focus if available.
            if (KonyMain.mSDKVersion >= 9 && focusMode == 1 && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "focusMode =  FOCUS_MODE_CONTINUOUS_VIDEO");
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
            {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "focusMode =  FOCUS_MODE_AUTO");
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
    }

    /**
     * The start text is shown at once and stored, so disableRecordingControls can put it back
     * after each recording.
     */
    public void setStartButtonText(String text)
    {
        startButtonText = text;
        startButton.setText(text);
    }

    /**
     * Only stored; startRecording shows it when recording begins.
     */
    public void setStopButtonText(String text)
    {
        stopButtonText = text;
    }

    /**
     * A null skin clears the stored value, but the button's current look is left as it is.
     */
    public void setStartButtonSkin(Skin startButtonSkin)
    {
        this.startButtonSkin = startButtonSkin;
        if (startButtonSkin != null)
        {
            startButton.setOffFocusSkin(startButtonSkin);
            startButton.setBackgroundDrawable(startButtonSkin.getDrawable());
        }
    }

    public void setStopButtonSkin(Skin stopButtonSkin)
    {
        this.stopButtonSkin = stopButtonSkin;
    }

    public void setTimerControlSkin(Skin timerControlSkin)
    {
        this.timerControlSkin = timerControlSkin;
        if (timerControlSkin != null)
        {
            timerLabel.setOffFocusSkin(timerControlSkin);
            timerLabel.setBackgroundDrawable(timerControlSkin.getDrawable());
        }
    }

    /**
     * It reset's the all instance variables
     */
    @Override
    public void resetCameraProperties()
    {
        // Restores the widget to its defaults for reuse: listeners, zoom and orientation state are
        // cleared, the clock resets, and the recording settings go back to their initial values.
        layoutbox.setVisibility(View.VISIBLE);

        // The reset flash value is not -1, so setCameraParameters will apply it through
        // setFlashParameter.
        flashMode = 4;
        setHideControlBar(false);

        mDefaultDisplayRotation = -1;
        mOverlayFormDisplayOrientation = -1;
        mEnableZoom = false;
        mScaleGestureDetector = null;
        touchListener = null;

        onCameraFailureListener = null;

		startButton.setOffFocusSkin(null);
        if (defaultDrawable != null)
        {
			startButton.setBackgroundDrawable(defaultDrawable);
        }
        stopButtonSkin = null;
        // Stops the clock in case a recording was still running when the widget was reset.
        cancelRecordingTimer();

        timerLabel.setText(TIMER_CONTROL_DEFAULT_TEXT);
        stopButtonSkin = null;
        timerLabel.setBackgroundDrawable(labelBackground);

        focusMode = 1;
        // Clearing camcorderProfile means a new profile must be loaded by setCameraParameters
        // before the next recording.
        videoQuality = ExifBitmapFixer.DEFAULT_VIDEO_QUALITY;
        videoStabilization = false;
        videoDuration = -1;
        mimeType = KONY_CAMERA_VIDEO_MIME_TYPE_MP4;
        lastOrientation = -1;
        orientationHint = 0;
        camcorderProfile = null;
        recording = false;

        startButton.setAccessibilityHint(null);
        startButtonAccessibilityHint = null;
        stopButtonAccessibilityHint = null;
        timerLabel.setAccessibilityHint(null,1);
        timerControlTable = null;
        timerControlHintMode = 1;
    }

    /**
     * Closes the camera unless a video is being recorded
     */
    @Override
    public void closeCamera()
    {
        // While recording, the camera is left open for the MediaRecorder; stopRecording releases
        // it later.
        if (!recording)
        {
            super.closeCamera();
        }
    }

    @Override
    public void setOverlayFormDisplayMode(int overlayFormDisplayMode)
    {
        // startButtonParams and timerLabelParams are assigned only in applyLayout, so modes 2, 6
        // and 7 rely on applyLayout having run first.
        layoutparams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutparams.height = LinearLayout.LayoutParams.MATCH_PARENT;

        // Modes 2 and 6 place the preview and the control bar side by side. The split dimension is
        // set to 0 so the 0.85/0.15 weights share the width, and the button and label stack
        // vertically.
        if ((overlayFormDisplayMode == 6) || (overlayFormDisplayMode == 2))
        {
            mOverlayFormDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

            frameparams.width = 0;
            controlBarParams.width = 0;

            frameparams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            controlBarParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

            controlBar.setOrientation(LinearLayout.VERTICAL);

            startButtonParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            timerLabelParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            startButtonParams.height = 0;
            timerLabelParams.height = 0;

            layoutbox.setOrientation(LinearLayout.HORIZONTAL);
        }
        else if (overlayFormDisplayMode == 7)
        {
            // Mode 7 stacks the preview over the control bar. Heights are weighted, and the button
            // and label sit side by side. Other modes change only the outer size.
            mOverlayFormDisplayOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            frameparams.height = 0;
            controlBarParams.height = 0;

            frameparams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            controlBarParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            controlBar.setOrientation(LinearLayout.HORIZONTAL);

            startButtonParams.width = 0;
            timerLabelParams.width = 0;

            startButtonParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            timerLabelParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

            layoutbox.setOrientation(LinearLayout.VERTICAL);
        }

        // Redraws the container after the layout parameters are changed in place.
        layoutbox.invalidate();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, " surfaceDestroyed called ");
        // When the surface goes away, a running recording is stopped and saved first. The teardown
        // then runs in every case, so the camera is released even when nothing was recording.
        stopVideoCapture();
        disableRecordingControls();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, " surfaceCreated called ");
        // Once the surface exists, the requested activity orientation is applied if an overlay
        // mode set one, and orientation tracking starts again.
        super.surfaceCreated(surfaceholder);

        KonyMain activity = KonyMain.getActContext();
        if (activity != null)
        {
            if (mOverlayFormDisplayOrientation != -1)
            {
                activity.setRequestedOrientation(mOverlayFormDisplayOrientation);
            }
        }
        
        if(orientationListener != null)
        	orientationListener.enable();
    }

    /**
     * Turns raw sensor angles into the recorder rotation. The result depends on which way the
     * camera faces and how its sensor is mounted.
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The angle is rounded to the nearest quarter turn: 300 becomes (345 / 90) * 90 = 270,
            // and 350 becomes 360. An unknown orientation leaves the last value in place.
            if (orientation == ORIENTATION_UNKNOWN)
            {
                return;
            }

            // round to the nearest multiple of 90 degrees
            int newOrientation = (orientation + 45) / 90 * 90;

            // Camera info is read again only when the rounded angle changes, which keeps the
            // per-event work small.
            if (newOrientation != lastOrientation)
            {
            	lastOrientation = newOrientation;

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(mCameraID, info);

                int degrees;

                // A front camera's image is mirrored, so the device angle is subtracted. For
                // example, sensor 270 and device 90 give 270 - 90 + 360 = 540.
                if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                	degrees = info.orientation - newOrientation + 360;
                } else {
                    // back-facing
                	degrees = info.orientation + newOrientation;
                }
                // Brings the value into 0-359. For example, 540 becomes 180, and a back camera
                // with sensor 90 at device angle 270 gives 360, which becomes 0.
                degrees = degrees % 360;

                orientationHint = degrees;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "surfaceChanged called ");
        super.surfaceChanged(holder, format, width, height);
    }

    @Override
    public String getKonyWidgetType()
    {
        return TAG;
    }

	@Override
	public void applyLayout()
	{
		// Runs once per widget: the views are added to parents here, and adding a view twice would
		// throw.
		if (layoutApplied)
		{
			return;
		}

		int cameraOffset = 0;
		Skin baseSkin = null;

		// When both skins exist, the one with the wider border sets the margin, and ties go to the
		// focus skin. For example, off-focus border 2 and on-focus border 4 give 4-pixel margins
		// on all sides.
		if (offfocusskin != null && onfocusskin != null)
		{
			baseSkin = (offfocusskin.getBorderWidth() <= onfocusskin.getBorderWidth()) ? onfocusskin : offfocusskin;
			cameraOffset = baseSkin.getBorderWidth();
		}

		else if (offfocusskin != null)
		{
			baseSkin = offfocusskin;
			cameraOffset = baseSkin.getBorderWidth();
		}

		else if (onfocusskin != null)
		{
			baseSkin = onfocusskin;
			cameraOffset = baseSkin.getBorderWidth();
		}

		// The margin keeps the camera frame inside the skin's border.
		frameparams.setMargins(cameraOffset, cameraOffset, cameraOffset, cameraOffset);
		applySkin(offfocusskin);

		// The camera frame and the control bar share the available space;
		// their width and height are set in setOverlayFormDisplayMode.

		View view = this;
		framebox.addView(view, camparams);

		if (overlayform != null)
		{
			// A view can have only one parent, so the overlay form is detached from any previous
			// container before it is added to the camera frame.
			if (overlayform.getParent() != null)
			{
				((ViewGroup) overlayform.getParent()).removeView(overlayform);
			}
			framebox.addView(overlayform);
		}

		// frame gets 85% and control bar 15% of the available space
		frameparams.weight = 0.85f;
		// With the split dimension at 0, these weights give the preview 85% and the control bar
		// 15% of the space.
		controlBarParams.weight = 0.15f;

		// The button and the timer label each take half of the control bar.
		startButton.setWeight(0.5f);
		startButton.setAlign(Gravity.CENTER);
		startButton.applyLayout();

        if (startButtonSkin == null)
        {
            startButton.setBackgroundDrawable(defaultDrawable);
        }

		// The button's layout params are kept so setOverlayFormDisplayMode can change its size for
		// each mode.
		startButtonParams = (LinearLayout.LayoutParams) startButton.getViewObject().getLayoutParams();

		// The click listener is attached only here, so the button does nothing until the layout
		// has been applied.
		startButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleRecording();
			}
		});

		timerLabel.setWeight(0.5f);
		timerLabel.setAlign(Gravity.CENTER);
		timerLabel.applyLayout();

        if (timerControlSkin == null)
        {
            timerLabel.setBackgroundDrawable(labelBackground);
        }

		timerLabelParams = (LinearLayout.LayoutParams) timerLabel.getViewObject().getLayoutParams();


		controlBar.addView(startButton.getViewObject());
		controlBar.addView(timerLabel.getViewObject());
		// The control bar is added after the frame, so it comes after the preview (to its right or
		// below it).
		layoutbox.setLayoutParams(layoutparams);
		layoutbox.addView(framebox, frameparams);
		layoutbox.addView(controlBar, controlBarParams);
		layoutApplied = true;
	}

	@Override
	public void setAccessibilityHint(String text)
	{
		/* the accessibility hint for widget goes to the start button */
		startButtonAccessibilityHint = text;
		// This hint belongs to the start state and is restored by disableRecordingControls after
		// each recording.
		startButton.setAccessibilityHint(text);
	}
	/**
	 * Sets the accessibility hint for the stop button
	 *
	 * @param text accessibility hint, which has to be spoken when Talk Back is on
	 */
	public void setAccessibilityHintForStopButton(String text)
	{
		// Only stored; startRecording applies it when the button switches to stop.
		stopButtonAccessibilityHint = text;
	}

	/**
	 * Sets the accessibility hint for the timer control
	 *
	 * @param timerControlTable Lua table used to build accessibility text
	 * @param defaultText Default string for Talk Back when accessibility label and hint are not present
	 * @param mode Accessibility hint mode of the Timer control
	 */
	public void setAccessibilityHintForTimerControl(LuaTable timerControlTable,String defaultText, int mode)
	{
		// The table is kept so that each timer tick can rebuild the spoken text with its label and
		// hint.
		this.timerControlTable = timerControlTable;
		timerControlHintMode = mode;
		timerLabel.setAccessibilityHint(defaultText,mode);
	}

	@Override
	public void handleOrientationChange()
	{

	}

    @Override
    public void cleanUpDrawable()
    {
        super.cleanUpDrawable();

        if (labelBackground != null)
        {
            // Detaching the callback lets the drawable stop holding a reference to the label's
            // view.
            labelBackground.setCallback(null);
            labelBackground = null;
        }
    }

	@Override
	public void setCameraSource(int cameraSource)
	{
		super.setCameraSource(cameraSource);

		// A different camera may face the other way or have a different sensor mount. Resetting
		// the sentinel makes the next sensor event recompute orientationHint for it.
		lastOrientation = -1;
	}

	/**
	 * Starts video capture unless a recording is already running
	 */
	public void startVideoCapture()
	{
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "startVideoCapture() is caleld ");
		// Public entry point that does nothing while a recording is running, so repeated calls
		// cannot start a second recorder.
		if (!recording)
		{
			startRecording();
		}
	}

	/**
	 * Stops video capture if a recording is running
	 */
	public void stopVideoCapture()
	{
		KonyApplication.getKonyLoggerInstance().log(0, TAG, "stopVideoCapture is called");

		// Does nothing when idle; a running recording is stopped and saved as if the button had
		// been pressed.
		if (recording)
		{
			stopRecording();
		}
	}
}
