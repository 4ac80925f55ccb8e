package app.bridge;

import android.view.animation.Interpolator;

/**
 * The reverse counterpart of LinearInterpolator: the same constant rate, as its own type so that
 * InterpolatedAnimation maps it back to LinearInterpolator.
 */
public class CustomLinearInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
