package app.bridge;

import android.view.animation.Interpolator;

/**
 * The reverse counterpart of AccelerateDecelerateInterpolator: the same symmetric curve (slow start
 * and end, fast middle), as its own type.
 */
public class CustomAccelerateDecelerateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
