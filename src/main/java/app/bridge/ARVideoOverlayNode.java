/*
 * Plays a video in a loop from a MediaPlayer into an external texture and shows it on a model
 * placed over a tracked augmented image. The constructor opens the video and starts loading the
 * model. Both come from raw resources, or from files in the bundle directory when the app type is
 * 3. When the model finishes loading, placeOverlay anchors this node at the image centre and adds
 * a scaled child node that carries the model. pauseVideo, resumeVideo and releaseVideo act on the
 * one player, and after a release the first two do nothing.
 */
package app.bridge;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ExternalTexture;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.ar.ImageOverlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class ARVideoOverlayNode extends AnchorNode {
	/**
	 * Static, so every instance shares it and each finished load overwrites it; placeOverlay
	 * copies it into a local before the frame listener uses it.
	 */
	private static ModelRenderable overlayRenderable;
	private ExternalTexture videoTexture = new ExternalTexture();
	private MediaPlayer mediaPlayer ;
	private boolean released;
	public static final String LOG_TAG = "KonyARAugmentedVideoOverlayNode";
	

	public ARVideoOverlayNode(Context context, AugmentedImage image, ImageOverlay videoDetails) {
		
		if(KonyMain.getAppType() != 3){
			mediaPlayer = MediaPlayer.create(context, context.getResources().getIdentifier(videoDetails.getSource(), "raw",
					context.getPackageName()));
		} else {
			String path = BundleManager.getBundleConfig().getBundleDir()+"/"+videoDetails.getSource();
			File video = new File(path);
			Uri videoFileURI = Uri.fromFile(video);
			mediaPlayer = MediaPlayer.create(context, videoFileURI);
		}
		
		// The player draws into the texture's surface, so its frames reach any material bound to
		// videoTexture.
		mediaPlayer.setSurface(videoTexture.getSurface());
		mediaPlayer.setLooping(true);
		// Looked up on every path but used only when the app type is not 3.
		int id = KonyMain.getAppContext().getResources().getIdentifier("chroma_key_video", "raw", KonyMain.getAppContext().getPackageName());
		ModelRenderable.Builder builder ;
		
		if(KonyMain.getAppType() != 3){
			builder= ModelRenderable.builder().setSource(context, id);
		} else {
			final String path = BundleManager.getBundleConfig().getBundleDir()+"/chroma_key_video.sfb";
			// Gives the builder a fresh stream over the bundled model file each time the stream is
			// needed.
			class SourceCallable implements Callable<InputStream>
			{
				@Override
				public InputStream call() throws Exception {
					return new FileInputStream(new File(path));
				}
			}
			SourceCallable source2 = new SourceCallable();
			builder= ModelRenderable.builder().setSource(context, source2);
		}
		
		// Loading is asynchronous, so the anchor and child node appear only after this callback
		// runs. On failure a long, centred Toast shows the error and the node stays without an
		// anchor.
		builder.build().thenAccept((ModelRenderable renderable) ->{
			overlayRenderable = renderable;
			// Binds the material's "videoTexture" parameter to this node's texture so the playing
			// video shows on the model.
			renderable.getMaterial().setExternalTexture("videoTexture", videoTexture);
			placeOverlay(image, context, videoDetails.getScale());
		}).exceptionally(throwable -> {
			Toast toast = Toast.makeText(context, throwable.getLocalizedMessage()+ "\nUnable to load video renderable in AugmentedVideoOverlay ", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return null; });
		
	}
	
	private void placeOverlay(AugmentedImage image, Context context, double gain) {
		// The image's physical Z extent sets the displayed video height before the gain is
		// applied.
		float videoHeight = image.getExtentZ();
		float resizeCoeff = (float) gain;
		final ModelRenderable nodeRenderable = overlayRenderable;
		Anchor anchor = image.createAnchor(image.getCenterPose());
		setAnchor(anchor);

		Node videoNode = new Node();
		Pose pose = Pose.makeTranslation(0.0f, 0.0f, 0.0f);
		// Rotates the child 270 degrees about the X axis, so the model's plane is tilted relative
		// to the image's plane.
		videoNode.setLocalRotation(Quaternion.axisAngle(new Vector3(1.0f, 0, 0), 270));
		// Shifts the child along Z by half its scaled height; for an extent of 0.2 and a gain of
		// 1.5 the offset is 0.15.
		videoNode.setLocalPosition(new Vector3(pose.tx(), pose.ty(), pose.tz() + image.getExtentZ() * 0.5f * resizeCoeff));
		videoNode.setParent(this);
		float videoWidth = mediaPlayer.getVideoWidth();
		float videoHeightMp = mediaPlayer.getVideoHeight();
		// Keeps the video's aspect ratio. For a 0.2 extent, a 1920x1080 video and a gain of 1, the
		// scale is about 0.356 by 0.2.
		videoNode.setLocalScale(
	              new Vector3(
	                  videoHeight * (videoWidth / videoHeightMp) * resizeCoeff, videoHeight * resizeCoeff, 1.0f));
		
		if(!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			// Attach the renderable only once the first video frame is available
			videoTexture.getSurfaceTexture().setOnFrameAvailableListener((surfaceTexture -> {
				try {
					videoNode.setRenderable(nodeRenderable);
			      // Clears itself after the first frame so the renderable is attached only once.
			      videoTexture.getSurfaceTexture().setOnFrameAvailableListener(null);
				} catch(Exception e) { 
					KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, Log.getStackTraceString(e)); 
				} }));
			} else {
				// The player is already running and frames are arriving, so the model can be
				// attached at once.
				videoNode.setRenderable(nodeRenderable);
		}
	}
	
	public void pauseVideo() {
		// After releaseVideo the player is null as well, so this flag and the null check both skip
		// the call.
		if(!released) {		
		    if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
		        mediaPlayer.pause();
		    }
		}
	}
	
	public void resumeVideo() {
		if(!released) {			
			if (mediaPlayer!=null && !mediaPlayer.isPlaying()) {
			    mediaPlayer.start();
			}
		}
	}
	
	public void releaseVideo() {
	    // A second call finds the player null and does nothing; released stays true for the life
	    // of the node.
	    if(mediaPlayer != null) {
	    	mediaPlayer.stop();
	    	mediaPlayer.release();
	    	mediaPlayer = null;
	    	released = true;
	    }
	}
}
