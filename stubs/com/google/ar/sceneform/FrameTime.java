// Stand-in for Sceneform (com.google.ar.sceneform:core and sceneform-ux), which no registry serves.
// A plain scene graph: nodes keep their parent, transform and renderable; nothing is drawn.
package com.google.ar.sceneform;

public class FrameTime {
}
