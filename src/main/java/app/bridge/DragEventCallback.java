package app.bridge;

/**
 * Tracks a row drag: the pending scroll, the drag commands (0 start, 1 move, 2 drop) and which
 * positions hold a row.
 */
public interface DragEventCallback {
    void setPendingScroll(int index, int offset, int section);

    int getPendingPosition();

    void handleCommand(int task, int from, int to);

    boolean hasSecondaryCell(int row);
}
