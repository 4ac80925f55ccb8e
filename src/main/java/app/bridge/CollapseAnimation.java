/*
 * Animates a view's height and vertical scroll together, driven by the interpolated time the
 * animation framework passes in. The starting measured height is captured once in the constructor,
 * and each frame scrolls the content and sets the layout height from it, then requests a new
 * layout.
 */
package app.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CollapseAnimation extends Animation {
    private View view;
    private int measuredHeight;
    private int fullHeight;
    private boolean hiding;

    public CollapseAnimation(View view, boolean hiding) {
        this.view = view;
        measuredHeight = view.getMeasuredHeight();
        fullHeight = measuredHeight;
        this.hiding = hiding;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // When hiding, progress runs from 1 down to 0 instead of 0 up to 1.
        float progress = hiding ? 1-interpolatedTime : interpolatedTime;
        // For example, with a measured height of 200 and a progress of 0.25, the offset is 50, so
        // the view scrolls by 50 and its height becomes 150.
        int offset = (int) (progress * measuredHeight);
        view.scrollTo(0,offset);
        view.getLayoutParams().height = fullHeight - offset;
        // On the last frame of a hiding run, the scroll is reset and the height goes back to
        // wrap_content.
        if (hiding && interpolatedTime == 1.0f) {
            view.scrollTo(0,0);
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
