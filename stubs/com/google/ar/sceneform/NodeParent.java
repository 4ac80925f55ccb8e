// Stand-in for Sceneform (com.google.ar.sceneform:core and sceneform-ux), which no registry serves.
// A plain scene graph: nodes keep their parent, transform and renderable; nothing is drawn.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public abstract class NodeParent {

    final List<Node> children = new ArrayList<>();
}
