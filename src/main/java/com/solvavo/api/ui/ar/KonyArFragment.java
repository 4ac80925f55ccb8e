package com.solvavo.api.ui.ar;

import android.os.Bundle;
import android.view.View;

import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Frame;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.ux.ArFragment;

import java.util.HashMap;
import java.util.Map;

import app.bridge.ARVideoOverlayNode;

/**
 * The AR fragment KonyAr adds under its own id. On each frame it places the overlay that
 * startARImageDetection registered in refMap (by reference image name) on every newly tracked
 * image, and keeps the placed node in augmentedImageMap, which stopARImageDetection releases.
 * Touches on the scene are passed to the KonyAr widget.
 */
public class KonyArFragment extends ArFragment {
    public final Map<String, ImageOverlay> refMap = new HashMap<>();
    public final Map<AugmentedImage, AnchorNode> augmentedImageMap = new HashMap<>();
    private KonyAr konyAr;

    public void setKonyAr(KonyAr konyAr) {
        this.konyAr = konyAr;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArSceneView().getScene().addOnUpdateListener(this::onUpdateFrame);
        // Touches go on to the widget's gesture detectors; the scene still handles them.
        getArSceneView().setOnTouchListener((v, event) -> {
            if (konyAr != null) {
                konyAr.onTouch(event);
            }
            return false;
        });
    }

    private void onUpdateFrame(FrameTime frameTime) {
        Frame frame = getArSceneView().getArFrame();
        if (frame == null) {
            return;
        }
        for (AugmentedImage image : frame.getUpdatedTrackables(AugmentedImage.class)) {
            if (image.getTrackingState() != TrackingState.TRACKING) {
                continue;
            }
            ImageOverlay overlay;
            synchronized (refMap) {
                overlay = refMap.get(image.getName());
            }
            if (overlay == null) {
                continue;
            }
            synchronized (augmentedImageMap) {
                if (augmentedImageMap.containsKey(image)) {
                    continue;
                }
                AnchorNode node = KonyAr.OVERLAY_VIDEO.equals(overlay.getType())
                        ? new ARVideoOverlayNode(getContext(), image, overlay)
                        : new FallbackImageNode(getContext(), image, overlay);
                node.setParent(getArSceneView().getScene());
                augmentedImageMap.put(image, node);
            }
        }
    }
}
