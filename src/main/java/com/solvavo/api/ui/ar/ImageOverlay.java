package com.solvavo.api.ui.ar;

/**
 * What KonyAr's image detection shows on one reference image: the overlay source (a raw resource
 * name, or a bundle file name in app type 3), its type (KonyAr.OVERLAY_IMAGE or OVERLAY_VIDEO)
 * and its scale relative to the image.
 */
public class ImageOverlay {
    private String source;
    private String type;
    private double scale = 1.0;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }
}
