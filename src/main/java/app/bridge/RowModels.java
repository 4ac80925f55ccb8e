/*
 * Collects removal, addition and move animations from the recycler view into a pending list and
 * starts them together in runPendingAnimations. Subclasses build one AnimatedHolder per change, or
 * return null to skip it, in which case the change is reported finished at once. Started holders
 * move from pending to running. finishAnimation removes a holder from whichever list holds it,
 * sends the matching finish event, and reports that all animations finished once both lists are
 * empty. Change animations are never run: animateChange reports them finished right away.
 */
package app.bridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * Item animator of a collection view that runs each removal, addition and move as an
 * AnimatedHolder made by the subclass: a NextTableAnimation removes, a ModeAnimation adds, a
 * MoveAnimation moves. A holder reports its end through finishAnimation, directly or through the
 * AnimationListener it is started with.
 */
public abstract class RowModels extends SimpleItemAnimator {

    /**
     * Holders scheduled by the animate methods but not yet started; runPendingAnimations empties
     * this list.
     */
    private final ArrayList<AnimatedHolder> pending = new ArrayList<AnimatedHolder>();
    /**
     * Started holders waiting for finishAnimation; isRunning stays true while either list has
     * entries.
     */
    private final ArrayList<AnimatedHolder> running = new ArrayList<AnimatedHolder>();

    /** Finishes its holder when the animator it listens to ends. */
    public class AnimationListener extends AnimatorListenerAdapter {
        private final AnimatedHolder holder;

        public AnimationListener(AnimatedHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // One route to finishAnimation; if the holder was already finished another way, this
            // call does nothing.
            finishAnimation(holder);
        }
    }

    /** Called before an addition is scheduled. */
    public abstract void prepareItemForAnimation(CollectionAdapter.ViewHolder holder);

    public abstract AnimatedHolder.NextTableAnimation createHolderInfo(CollectionAdapter.ViewHolder holder);

    public abstract AnimatedHolder.ModeAnimation buildHolderInfo(CollectionAdapter.ViewHolder holder);

    /** Null when the row is not to be moved. */
    public abstract AnimatedHolder.MoveAnimation recordLayoutTranslation(CollectionAdapter.ViewHolder holder, int xpos, int ypos, int newX, int newY);

    public abstract void onRemoveStarting(CollectionAdapter.ViewHolder holder);

    public abstract void onAddStarting(CollectionAdapter.ViewHolder holder);

    public abstract void onAddFinished(CollectionAdapter.ViewHolder holder);

    public abstract void onAnimationFinished(CollectionAdapter.ViewHolder holder);

    /** Puts a moved row back at its laid-out place. */
    public abstract void resetItemTranslation(CollectionAdapter.ViewHolder holder);

    @Override
    public void onRemoveStarting(RecyclerView.ViewHolder item) {
        onRemoveStarting((CollectionAdapter.ViewHolder) item);
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        onAddStarting((CollectionAdapter.ViewHolder) item);
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        onAddFinished((CollectionAdapter.ViewHolder) item);
    }

    @Override
    public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
        onAnimationFinished((CollectionAdapter.ViewHolder) viewHolder);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // The start event is sent before the subclass decides, so a skipped removal still gets a
        // matching start and finish pair.
        dispatchRemoveStarting(holder);
        AnimatedHolder removal = createHolderInfo((CollectionAdapter.ViewHolder) holder);
        if (removal == null) {
            dispatchRemoveFinished(holder);
            return false;
        }
        pending.add(removal);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // prepareItemForAnimation runs even when buildHolderInfo then returns null.
        prepareItemForAnimation((CollectionAdapter.ViewHolder) holder);
        dispatchAddStarting(holder);
        AnimatedHolder addition = buildHolderInfo((CollectionAdapter.ViewHolder) holder);
        if (addition == null) {
            dispatchAddFinished(holder);
            return false;
        }
        pending.add(addition);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // No move-start event is sent here. A null move is reported finished and false is
        // returned, so nothing waits on runPendingAnimations for it.
        AnimatedHolder move = recordLayoutTranslation((CollectionAdapter.ViewHolder) holder, fromX, fromY, toX, toY);
        if (move == null) {
            dispatchMoveFinished(holder);
            return false;
        }
        pending.add(move);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // The old holder finishes as the old item, and a distinct new holder as the new item. When
        // both are the same holder, only one finish event is sent.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Copies the list before clearing it and adds the batch to running before any holder
        // starts. A holder that finishes synchronously inside the loop can then be found and
        // removed by finishAnimation without disturbing the iteration.
        ArrayList<AnimatedHolder> starting = new ArrayList<AnimatedHolder>(pending);
        pending.clear();
        running.addAll(starting);
        for (AnimatedHolder animation : starting) {
            // Each holder is given, through onAnimationEnded, a listener bound to itself; that
            // listener's onAnimationEnd calls finishAnimation for the holder.
            animation.onAnimationEnded(new AnimationListener(animation));
        }
    }

    /** Ends one holder's animation once and tells the recycler view; repeated calls do nothing. */
    public void finishAnimation(AnimatedHolder animation) {
        // A holder found in neither list has already been finished, so a second end, such as the
        // listener firing after endAnimation, sends nothing.
        if (!running.remove(animation) && !pending.remove(animation)) {
            return;
        }
        CollectionAdapter.ViewHolder holder = animation.rowHolder;
        // The holder's type picks the finish event. Anything that is neither a removal nor an
        // addition counts as a move and has its translation reset first.
        if (animation instanceof AnimatedHolder.NextTableAnimation) {
            dispatchRemoveFinished(holder);
        } else if (animation instanceof AnimatedHolder.ModeAnimation) {
            dispatchAddFinished(holder);
        } else {
            resetItemTranslation(holder);
            dispatchMoveFinished(holder);
        }
        // Checked after each finish, so the all-finished event fires each time the last holder
        // leaves the lists.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Works on a copy because finishAnimation removes from both lists; holders of other items
        // are left running.
        ArrayList<AnimatedHolder> all = new ArrayList<AnimatedHolder>(running);
        all.addAll(pending);
        for (AnimatedHolder animation : all) {
            if (animation.rowHolder == item) {
                animation.cancelAnimation();
                finishAnimation(animation);
            }
        }
    }

    @Override
    public void endAnimations() {
        // Cancels and then finishes every holder, pending ones included, so each scheduled change
        // still receives its finish event.
        ArrayList<AnimatedHolder> all = new ArrayList<AnimatedHolder>(running);
        all.addAll(pending);
        for (AnimatedHolder animation : all) {
            animation.cancelAnimation();
            finishAnimation(animation);
        }
    }

    @Override
    public boolean isRunning() {
        return !pending.isEmpty() || !running.isEmpty();
    }
}
