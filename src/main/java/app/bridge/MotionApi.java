/*
 * Animates RecyclerView item removals, additions and moves through holder objects that the
 * subclass creates. Change events are reported as finished at once. Each animate call queues one
 * holder in pending. runPendingAnimations moves the batch to running and starts each holder with a
 * listener. finishAnimation takes a holder out of either list, runs the matching subclass callback
 * and RecyclerView dispatch, and reports all animations finished once both lists are empty. A null
 * holder from a create method means no animation, and the item is finished immediately.
 */
package app.bridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * Item animator that runs each remove, add and move as a SegmentViewHolder made by the subclass:
 * a ChangeHolder removes, a PendingHolder appears, a SectionViewHolder moves. A holder reports its
 * end through finishAnimation, directly or through the MotionEventListener passed to start.
 */
public abstract class MotionApi extends SimpleItemAnimator {

    /**
     * Holders queued by animateRemove, animateAdd and animateMove, waiting for
     * runPendingAnimations.
     */
    private final ArrayList<SegmentViewHolder> pending = new ArrayList<SegmentViewHolder>();
    /**
     * Holders that have been started and have not yet reached finishAnimation.
     */
    private final ArrayList<SegmentViewHolder> running = new ArrayList<SegmentViewHolder>();

    /** Ends its holder's animation when the animator it listens to ends. */
    public class MotionEventListener extends AnimatorListenerAdapter {
        private final SegmentViewHolder holder;

        public MotionEventListener(SegmentViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // This goes through the shared guard in finishAnimation, so the end of an animator
            // after a cancel does no second dispatch.
            finishAnimation(holder);
        }
    }

    public abstract SegmentViewHolder.SectionViewHolder createMoveHolder(RecyclerRowHolders.SegmentTarget currentTarget, int oldLeft, int oldTop, int newLeft, int newTop);

    public abstract SegmentViewHolder.ChangeHolder createRemoveHolder(RecyclerRowHolders.SegmentTarget currentTarget);

    public abstract SegmentViewHolder.PendingHolder createAppearHolder(RecyclerRowHolders.SegmentTarget currentTarget);

    public abstract void prepareRemove(RecyclerRowHolders.SegmentTarget holder);

    public abstract void onRemoveFinished(RecyclerRowHolders.SegmentTarget holder);

    public abstract void prepareAppear(RecyclerRowHolders.SegmentTarget holder);

    public abstract void onAppearFinished(RecyclerRowHolders.SegmentTarget holder);

    public abstract void prepareMove(RecyclerRowHolders.SegmentTarget holder);

    public abstract void onMoveFinished(RecyclerRowHolders.SegmentTarget holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        RecyclerRowHolders.SegmentTarget target = (RecyclerRowHolders.SegmentTarget) holder;
        prepareRemove(target);
        SegmentViewHolder remove = createRemoveHolder(target);
        // With no remove holder, the finish callback runs here, and schedule reports the item done
        // and returns false.
        if (remove == null) {
            onRemoveFinished(target);
        }
        return schedule(remove, holder);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        RecyclerRowHolders.SegmentTarget target = (RecyclerRowHolders.SegmentTarget) holder;
        prepareAppear(target);
        SegmentViewHolder appear = createAppearHolder(target);
        if (appear == null) {
            onAppearFinished(target);
        }
        return schedule(appear, holder);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        RecyclerRowHolders.SegmentTarget target = (RecyclerRowHolders.SegmentTarget) holder;
        prepareMove(target);
        SegmentViewHolder move = createMoveHolder(target, fromX, fromY, toX, toY);
        // Moves are not handled by schedule because they have to report dispatchMoveFinished
        // rather than the generic dispatchAnimationFinished.
        if (move == null) {
            onMoveFinished(target);
            dispatchMoveFinished(holder);
            return false;
        }
        pending.add(move);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // Changes are never animated. The old holder is reported finished, and the new one is
        // reported too unless it is null or the same object, which would report it twice.
        // Returning false means no pending run is needed.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    private boolean schedule(SegmentViewHolder animation, RecyclerView.ViewHolder holder) {
        if (animation == null) {
            dispatchAnimationFinished(holder);
            return false;
        }
        pending.add(animation);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // The batch is copied and added to running before any start call. If a holder ends at
        // once, finishAnimation can then find it in running and remove it without disturbing this
        // loop.
        ArrayList<SegmentViewHolder> starting = new ArrayList<SegmentViewHolder>(pending);
        pending.clear();
        running.addAll(starting);
        for (SegmentViewHolder animation : starting) {
            animation.start(new MotionEventListener(animation));
        }
    }

    /** Ends one holder's animation once and tells the recycler view; repeated calls do nothing. */
    public void finishAnimation(SegmentViewHolder animation) {
        // Removing the holder from either list is the guard that makes a second call for the same
        // holder return early.
        if (!running.remove(animation) && !pending.remove(animation)) {
            return;
        }
        RecyclerRowHolders.SegmentTarget target = animation.holder;
        if (animation instanceof SegmentViewHolder.ChangeHolder) {
            onRemoveFinished(target);
            dispatchRemoveFinished(target);
        } else if (animation instanceof SegmentViewHolder.PendingHolder) {
            onAppearFinished(target);
            dispatchAddFinished(target);
        } else {
            onMoveFinished(target);
            dispatchMoveFinished(target);
        }
        // The final dispatchAnimationsFinished is sent only when this finish empties both lists.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // The holders are copied because finishAnimation removes them from running and pending
        // during the loop.
        ArrayList<SegmentViewHolder> all = new ArrayList<SegmentViewHolder>(running);
        all.addAll(pending);
        for (SegmentViewHolder animation : all) {
            if (animation.holder == item) {
                // If cancel itself ends the animator and the listener fires, whichever
                // finishAnimation call comes first does the work, and the other returns early.
                animation.cancel();
                finishAnimation(animation);
            }
        }
    }

    @Override
    public void endAnimations() {
        ArrayList<SegmentViewHolder> all = new ArrayList<SegmentViewHolder>(running);
        all.addAll(pending);
        for (SegmentViewHolder animation : all) {
            animation.cancel();
            finishAnimation(animation);
        }
    }

    @Override
    public boolean isRunning() {
        return !pending.isEmpty() || !running.isEmpty();
    }
}
