// Stand-in for Sceneform (com.google.ar.sceneform:core and sceneform-ux), which no registry serves.
// A plain scene graph: nodes keep their parent, transform and renderable; nothing is drawn.
package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

public class Material {

    private final Map<String, ExternalTexture> externalTextures = new HashMap<>();

    public void setExternalTexture(String name, ExternalTexture texture) {
        externalTextures.put(name, texture);
    }
}
