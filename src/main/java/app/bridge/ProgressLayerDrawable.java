package app.bridge;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

/**
 * A seek bar's track layers, each drawn as a band of the given height (in pixels) across the
 * middle of the bounds. Layers swapped in later keep the band.
 */
public class ProgressLayerDrawable extends LayerDrawable {

    public ProgressLayerDrawable(Drawable[] layers, int thickness) {
        super(layers);
        for (int i = 0; i < layers.length; i++) {
            setLayerHeight(i, thickness);
            setLayerGravity(i, Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        }
    }
}
