package app.bridge;

import android.view.animation.Animation;
import android.view.animation.Interpolator;

/**
 * An animation that can also be played backwards: it keeps the interpolator it was given and the
 * counterpart that runs the same motion in reverse.
 */
public interface CustomInterpolator {
    long getStartDelay();

    Animation getAnimation();

    void setStartDelay(long delay);

    void applyInterpolator(Interpolator interpolator);

    Interpolator getOriginalInterpolator();

    Interpolator getReverseInterpolator();
}
