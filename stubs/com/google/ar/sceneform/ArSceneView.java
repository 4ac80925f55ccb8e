// Stand-in for Sceneform (com.google.ar.sceneform:core and sceneform-ux), which no registry serves.
// A plain scene graph: nodes keep their parent, transform and renderable; nothing is drawn.
package com.google.ar.sceneform;

import android.content.Context;
import android.view.SurfaceView;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;

public class ArSceneView extends SurfaceView {

    private final Scene scene = new Scene();

    public ArSceneView(Context context) {
        super(context);
    }

    /** ARCore needs a camera and its service app; neither is here, so no session is set up. */
    public Session getSession() {
        return null;
    }

    /** No session, so no camera frame either. */
    public Frame getArFrame() {
        return null;
    }

    public Scene getScene() {
        return scene;
    }
}
