package app.bridge;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One running row animation of a collection view's item animator (RowModels): the row's holder,
 * and in data whatever animation the subclass started.
 */
public abstract class AnimatedHolder {
    public Object data;
    public CollectionAdapter.ViewHolder rowHolder;

    /**
     * Throws ClassCastException unless the holder is a CollectionAdapter.ViewHolder; data starts
     * null.
     */
    public AnimatedHolder(RecyclerView.ViewHolder holder) {
        data = null;
        rowHolder = (CollectionAdapter.ViewHolder) holder;
    }

    /** Starts the animation; the listener finishes the holder when the animation ends. */
    public abstract void onAnimationEnded(RowModels.AnimationListener listener);

    public abstract void cancelAnimation();

    /**
     * These subclasses add nothing but the kind of animation, so the animator can tell a removal,
     * an addition and a move apart by type.
     */
    public static abstract class NextTableAnimation extends AnimatedHolder {
        public NextTableAnimation(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }

    public static abstract class ModeAnimation extends AnimatedHolder {
        public ModeAnimation(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }

    public static abstract class MoveAnimation extends AnimatedHolder {
        public MoveAnimation(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }
}
