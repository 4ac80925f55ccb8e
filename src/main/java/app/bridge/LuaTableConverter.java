package app.bridge;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * Plays and cancels the animations that widgets have prepared from a script's animation table.
 */
public class LuaTableConverter {

    /**
     * Starts the prepared animation of every animator together. The config's timing has already
     * been applied to each animator by the widget. Returns the one animation that was started, an
     * AnimatorSet holding several, or null when none was prepared.
     */
    public static Object playAnimations(Object config, WidgetAnimator... animators) {
        ArrayList<Animator> started = new ArrayList<Animator>();
        for (WidgetAnimator animator : animators) {
            if (animator != null && animator.getCurrentAnimation() instanceof Animator) {
                started.add((Animator) animator.getCurrentAnimation());
            }
        }
        if (started.isEmpty()) {
            return null;
        }
        if (started.size() == 1) {
            started.get(0).start();
            return started.get(0);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(started);
        set.start();
        return set;
    }

    /** Cancels the running animation of every animator. */
    public static void cancelAnimations(WidgetAnimator[] animators) {
        for (WidgetAnimator animator : animators) {
            if (animator != null && animator.getCurrentAnimation() instanceof Animator) {
                ((Animator) animator.getCurrentAnimation()).cancel();
            }
        }
    }
}
