/*
 * Runs a wipe transition between two cropped image views: each frame splits a shared frame at a
 * boundary that moves with the animation's progress, giving the part before the boundary to one
 * view and the rest to the other. setup fixes the frame size and the view roles,
 * applyTransformation crops both views according to step, and the class listens to its own repeats
 * to change step and swap the roles. In cycle mode the wipe direction advances down, right, up,
 * left; otherwise the direction stays fixed and only the roles swap.
 */
package app.bridge;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.solvavo.splashanimation.CropableImageView;

public class ScanAnimation extends Animation implements Animation.AnimationListener {
    public static final int MODE_HORIZONTAL = 1;
    public static final int MODE_HORIZONTAL_REVERSE = 3;
    /**
     * -1 is the value that setup and onAnimationRepeat test to choose cycle mode.
     */
    public static final int MODE_NONE = -1;
    public static final int MODE_VERTICAL = 0;
    public static final int MODE_VERTICAL_REVERSE = 2;
    public static String TAG = "ScanAnimation";
    public CropableImageView activeView;
    public CropableImageView currentView;
    /**
     * -1 advances step on every repeat; any other value keeps step fixed at that value.
     */
    public int cycleMode = 0;
    /**
     * True puts viewA in currentView, which gets the part before the boundary, and viewB in
     * activeView.
     */
    public boolean flipped = true;
    /**
     * Both frame sizes bound every crop rectangle for both views.
     */
    public int frameHeight;
    public int frameWidth;
    /**
     * Direction used by applyTransformation; values outside 0 to 3 make it crop nothing.
     */
    public int step = 0;
    public CropableImageView viewA;
    public CropableImageView viewB;

    public ScanAnimation(int mode, CropableImageView viewA, CropableImageView viewB) {
        setup(mode, viewA, viewB);
    }

    public ScanAnimation(CropableImageView currentView, CropableImageView viewB) {
        // Cycle mode starting from step 0, since step keeps its initial value.
        setup(-1, currentView, viewB);
    }

    public void setup(int mode, CropableImageView viewA, CropableImageView viewB) {
        this.cycleMode = mode;
        // With -1, step is left as it is, so the cycle begins wherever step already stands.
        if (mode != -1) {
            this.step = mode;
        }
        this.viewA = viewA;
        this.viewB = viewB;
        Drawable d1 = viewA.getDrawable();
        Drawable d2 = this.viewB.getDrawable();
        // The larger intrinsic size of the two drawables, so one rectangle covers both images;
        // both views must already hold drawables.
        this.frameWidth = Math.max(d1.getIntrinsicWidth(), d2.getIntrinsicWidth());
        this.frameHeight = Math.max(d1.getIntrinsicHeight(), d2.getIntrinsicHeight());
        if (this.flipped) {
            this.currentView = viewA;
            this.activeView = this.viewB;
        } else {
            this.currentView = this.viewB;
            this.activeView = viewA;
        }
        // The animation is its own listener; setting another listener would replace it and stop
        // the repeat handling.
        setAnimationListener(this);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        int i = this.step;
        if (i == 0) {
            // MODE_VERTICAL serves as coordinate 0 here; with frameHeight 400 at time 0.25 the
            // boundary is at 100, so currentView gets rows 0 to 100 and activeView 100 to 400.
            this.currentView.setImageCrop(MODE_VERTICAL, MODE_VERTICAL, this.frameWidth, (int) (((float) this.frameHeight) * interpolatedTime));
            this.activeView.setImageCrop(MODE_VERTICAL, (int) (((float) this.frameHeight) * interpolatedTime), this.frameWidth, this.frameHeight);
        } else if (i == 1) {
            this.currentView.setImageCrop(MODE_VERTICAL, MODE_VERTICAL, (int) (((float) this.frameWidth) * interpolatedTime), this.frameHeight);
            this.activeView.setImageCrop((int) (((float) this.frameWidth) * interpolatedTime), MODE_VERTICAL, this.frameWidth, this.frameHeight);
        } else if (i == 2) {
            // Reversed time starts the boundary at the far edge and moves it back toward 0.
            float interpolatedTime2 = 1.0f - interpolatedTime;
            this.currentView.setImageCrop(MODE_VERTICAL, MODE_VERTICAL, this.frameWidth, (int) (((float) this.frameHeight) * interpolatedTime2));
            this.activeView.setImageCrop(MODE_VERTICAL, (int) (((float) this.frameHeight) * interpolatedTime2), this.frameWidth, this.frameHeight);
        } else if (i == 3) {
            float interpolatedTime3 = 1.0f - interpolatedTime;
            this.currentView.setImageCrop(MODE_VERTICAL, MODE_VERTICAL, (int) (((float) this.frameWidth) * interpolatedTime3), this.frameHeight);
            this.activeView.setImageCrop((int) (((float) this.frameWidth) * interpolatedTime3), MODE_VERTICAL, this.frameWidth, this.frameHeight);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        int i = this.cycleMode;
        if (i == -1) {
            // Cycle: 0 to 1 to 2 to 3 and back to 0.
            int i2 = this.step;
            if (i2 == 0) {
                this.step = 1;
                // Roles toggle only on 0 to 1 and 2 to 3, so steps 1 and 2 run with roles swapped
                // and a full cycle restores the starting roles.
                this.flipped = !this.flipped;
            } else if (i2 == 1) {
                this.step = 2;
            } else if (i2 == 2) {
                this.step = 3;
                this.flipped = !this.flipped;
            } else if (i2 == 3) {
                this.step = MODE_VERTICAL;
            }
        } else {
            // With a fixed direction the view filling the frame at the end of one pass becomes
            // activeView, which fills the frame at time 0 of the next.
            this.flipped = !this.flipped;
        }
        // Both roles are reassigned from flipped after either branch.
        if (this.flipped) {
            this.currentView = this.viewA;
            this.activeView = this.viewB;
            return;
        }
        this.currentView = this.viewB;
        this.activeView = this.viewA;
    }
}
