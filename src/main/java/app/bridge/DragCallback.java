/*
 * Connects ItemTouchHelper to a DragEventCallback. Rows for which the listener reports a secondary
 * cell may be dragged up or down, and swipe flags are always zero. When a drag starts, the start
 * position is stored and reported as phase 0. Each move then reports phase 1 with that stored
 * start and the target. Every report goes both to handleCommand and to setPendingScroll.
 */
package app.bridge;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragCallback extends ItemTouchHelper.Callback {

    private DragEventCallback moveListener;
    /**
     * Holds -1 until the first drag begins. onMove never updates it, so every phase-1 report in
     * one drag carries the original start position.
     */
    private int fromPosition = -1;

    public DragCallback(DragEventCallback listener) {
        moveListener = listener;
    }

    /**
     * Only draggable rows get UP and DOWN flags; the drag start is reported from onSelectedChanged.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0, swipeFlags = 0;
        if (moveListener != null) {
            if (moveListener.hasSecondaryCell(viewHolder.getAdapterPosition())) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Records fromPosition and reports phase 0 with target -1 once, when a drag actually starts.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // viewHolder is null when the selection is cleared, so only the start of a drag with a
        // listener present is reported.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null && moveListener != null) {
            fromPosition = viewHolder.getAdapterPosition();
            moveListener.handleCommand(0, fromPosition, -1);
            moveListener.setPendingScroll(0, fromPosition, -1);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        if (moveListener != null) {
            int toPos = target.getAdapterPosition();
            // handleCommand gets the drag's start position, while setPendingScroll gets the
            // dragged holder's current position, so the two can differ.
            moveListener.handleCommand(1, fromPosition, toPos);
            moveListener.setPendingScroll(1, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // Returning true tells ItemTouchHelper the move was accepted, so it calls onMoved and
        // keeps dragging toward further targets.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
    }
}
