/*
 * Abstract RecyclerView layout manager for the collection widget. Subclasses supply the range,
 * offset, recycler, visibility and saved-state operations, and this base class only records that
 * RecyclerView has finished a layout pass.
 */
package app.bridge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseLayoutManager  extends RecyclerView.LayoutManager {
    /**
     * Set to true in onLayoutCompleted and never cleared here, so once the first layout pass
     * finishes it stays true unless other code resets it.
     */
    public boolean layoutCompleted = false;
    public boolean needsLayout;

    public abstract boolean isEnabledFlag();
    public abstract boolean isLocked();
    public abstract boolean isReversed();
    public abstract boolean canRecycle();
    public abstract void resetRange(int start, int end);
    public abstract void updateRange(int start, int end);
    public abstract void shiftRange(long start, long end);
    public abstract void applyRange(long start, long end);
    public abstract int computeSpanCount();
    public abstract void attachRecycler(CollectionViewWidget.ViewRecycler viewRecycler);
    public abstract void detachRecycler(CollectionViewWidget.Recycler recycler);
    public abstract void adjustOffsets(long start, long end);
    public abstract void refreshItems();
    public abstract int countVisibleItems();
    public abstract int getFirstVisibleIndex();

    public abstract void onChildDetached(View v);
    public abstract boolean hasSavedState();
    public abstract boolean hasPendingScroll();
    public abstract void clearSavedState();

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // The flag is set before the superclass hook runs, so it is already true for anything that
        // hook triggers.
        layoutCompleted = true;
        super.onLayoutCompleted(state);
    }
}
