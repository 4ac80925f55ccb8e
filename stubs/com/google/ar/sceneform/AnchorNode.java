// Stand-in for Sceneform (com.google.ar.sceneform:core and sceneform-ux), which no registry serves.
// A plain scene graph: nodes keep their parent, transform and renderable; nothing is drawn.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

public class AnchorNode extends Node {

    private Anchor anchor;

    public AnchorNode() {
    }

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }
}
