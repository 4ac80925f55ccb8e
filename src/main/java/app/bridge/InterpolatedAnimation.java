/*
 * Animates a LuaWidget along one of two axes. Each frame passes an interpolated integer position
 * to one of two widget setters. The constructor chooses the axis from which start and end pair is
 * fixed at zero, and applyTransformation writes only to that axis. Through CustomInterpolator it
 * also exposes its start delay as Animation's start offset, and it keeps a caller's interpolator
 * together with a mirrored one that applyInterpolator chooses.
 */
package app.bridge;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.solvavo.api.ui.LuaWidget;

/**
 * An animation type where the change between one point and another is interpolated.
 */
public class InterpolatedAnimation extends Animation implements CustomInterpolator {
    
    private static int MODE_FIRST_AXIS = 1;
    private static int MODE_SECOND_AXIS = 0;
    /**
     * Stays -1 when neither axis is fixed at zero; applyTransformation then changes nothing.
     */
    private int mode = -1;

    private float fromFirst;
    private float fromSecond;
    private float toFirst;
    private float toSecond;
    private Interpolator mappedInterpolator;
    private Interpolator originalInterpolator;
    private LuaWidget widget;

    /**
     * Arguments arrive in reverse order of the fields: the end values come first, then the start
     * values.
     */
    public InterpolatedAnimation(LuaWidget widget, float toSecond, float toFirst, float fromSecond, float fromFirst) {
        this.fromFirst = fromFirst;
        this.fromSecond = fromSecond;
        this.toFirst = toFirst;
        this.toSecond = toSecond;
        // The second check runs last and overrides this one, so when both axes are fixed at 0 the
        // first axis is chosen.
        if ((this.toFirst == this.fromFirst) && (this.toFirst == 0f)) {
            //nothing transitioning here, always preferred to be least priority.
            mode = MODE_SECOND_AXIS;
        }
        if ((this.toSecond == this.fromSecond) && (this.toSecond == 0f)) {
            //nothing transitioning on the second axis, animate the first one.
            mode = MODE_FIRST_AXIS;
        }
        this.widget = widget;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (mode == MODE_FIRST_AXIS) {
            // The value is the `to` field at interpolatedTime 0 and the `from` field at 1: with
            // fromFirst 100 and toFirst 0, time 0.5 gives 50, and the int cast truncates fractions
            // toward zero.
            widget.ё0451ё04510451045104510451((int) ((interpolatedTime * (fromFirst - toFirst)) + toFirst));
        }
        if (mode == MODE_SECOND_AXIS) {
            widget.У04230423УУУУУ((int) ((interpolatedTime * (fromSecond - toSecond)) + toSecond));
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
    
    @Override
    public long getStartDelay() {
        return getStartOffset();
    }

    @Override
    public Animation getAnimation() {
        return this;
    }

    @Override
    public void setStartDelay(long delay) {
        this.setStartOffset(delay);
    }

    @Override
    public void applyInterpolator(Interpolator interpolator) {
        // Only records the interpolators; the Animation's own interpolator is not set here, so
        // callers apply either one themselves.
        this.originalInterpolator = interpolator;
        // Accelerate and decelerate map to each other, and the two linear types map to each other.
        // Accelerate-decelerate maps to its custom counterpart, and any other type falls back to
        // CustomLinearInterpolator.
        if (interpolator instanceof LinearInterpolator) {
            mappedInterpolator = new CustomLinearInterpolator();
        } else if (interpolator instanceof AccelerateInterpolator) {
            mappedInterpolator = new DecelerateInterpolator();
        } else if (interpolator instanceof DecelerateInterpolator) {
            mappedInterpolator = new AccelerateInterpolator();
        } else if (interpolator instanceof CustomLinearInterpolator) {
            mappedInterpolator = new LinearInterpolator();
        } else if (interpolator instanceof AccelerateDecelerateInterpolator) {
            mappedInterpolator = new CustomAccelerateDecelerateInterpolator();
        } else {
            mappedInterpolator = new CustomLinearInterpolator();
        }
    }

    @Override
    public Interpolator getOriginalInterpolator() {
        return originalInterpolator;
    }

    @Override
    public Interpolator getReverseInterpolator() {
        // Returns null until applyInterpolator has been called.
        return mappedInterpolator;
    }
    
}
