/*
 * Holds one image slot's drawable state: a cached drawable, the skin it can be built from, and an
 * image object. getDrawable prefers the cache and otherwise rebuilds from the skin on every call
 * without storing the result; release drops both the cache and the image.
 */
package app.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.solvavo.api.ui.KonyImage2;

public class DrawableHolder2 {

    public Drawable cachedDrawable;
    public Skin source;
    public KonyImage2 image;
    public boolean loaded;

    public void release() {
        if (cachedDrawable != null) {
            // Clearing the callback stops the drawable from calling back into whatever view last
            // held it.
            cachedDrawable.setCallback(null);
        }
        cachedDrawable = null;
        if (image != null) {
            image.cleanup();
        }
        image = null;
    }

    public Drawable getDrawable() {
        if (cachedDrawable != null) {
            return cachedDrawable;
        }
        Drawable d = null;
        if (source != null) {
            // a skin without a tint color is drawn light gray
            if (source.getType() == 0) {
                source.setBackgroundColor(Color.LTGRAY);
                d = source.getDrawable();
                // Restores the skin's background to 0 so the gray applies only to the drawable
                // just built.
                source.setBackgroundColor(0);
            } else {
                d = source.getDrawable();
            }
            Drawable fore = source.getSecondaryDrawable();
            if (fore != null && d != null) {
                // The secondary drawable is the bottom layer and the skin drawable sits above it,
                // inset by the border width on all sides, e.g. 3 px each way for a border of 3.
                LayerDrawable outerDrawable = new LayerDrawable(new Drawable[]{fore, d});
                int padding = source.getBorderWidth();
                outerDrawable.setLayerInset(1, padding, padding, padding, padding);
                d = outerDrawable;
            }
        }
        return d;
    }
}
