package com.solvavo.api.ui.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import com.google.ar.core.AugmentedImage;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.solvavo.android.KonyMain;

import app.bridge.BundleManager;

/**
 * The node for an image overlay: the overlay picture laid flat on the centre of the tracked
 * reference image, as wide as the image times the overlay scale.
 */
public class FallbackImageNode extends AnchorNode {

    public FallbackImageNode(Context context, AugmentedImage image, ImageOverlay overlay) {
        setAnchor(image.createAnchor(image.getCenterPose()));
        Bitmap bitmap;
        // Same source rule as the reference images: a raw resource, or a bundle file in app type 3.
        if (KonyMain.getAppType() != 3) {
            int id = context.getResources().getIdentifier(overlay.getSource(), "raw", context.getPackageName());
            InputStream in = context.getResources().openRawResource(id);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(BundleManager.getBundleConfig().getBundleDir() + "/" + overlay.getSource());
        }
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);

        float scale = (float) overlay.getScale();
        Node imageNode = new Node();
        imageNode.setLocalRotation(Quaternion.axisAngle(new Vector3(1.0f, 0, 0), 270));
        imageNode.setLocalScale(new Vector3(image.getExtentX() * scale, image.getExtentZ() * scale, 1.0f));
        imageNode.setParent(this);
        ViewRenderable.builder().setView(context, imageView).build().thenAccept(imageNode::setRenderable);
    }
}
