// Stand-in for Sceneform (com.google.ar.sceneform:core and sceneform-ux), which no registry serves.
// A plain scene graph: nodes keep their parent, transform and renderable; nothing is drawn.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {

    private NodeParent parent;
    private Vector3 localPosition = new Vector3(0, 0, 0);
    private Quaternion localRotation = Quaternion.axisAngle(new Vector3(0, 1, 0), 0);
    private Vector3 localScale = new Vector3(1, 1, 1);
    private Renderable renderable;

    public void setParent(NodeParent newParent) {
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.children.add(this);
        }
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = position;
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation;
    }

    public void setLocalScale(Vector3 scale) {
        localScale = scale;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }
}
