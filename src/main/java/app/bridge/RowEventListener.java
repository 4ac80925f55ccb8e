/*
 * Receives row callbacks: a changed start-to-end range, a refresh request, and row or cell actions
 * with their view and DrawableHolder.
 */
package app.bridge;

import android.view.View;

public interface RowEventListener {
    void onRangeChanged(int start, int end);

    void onRefresh();

    void onRowAction(View view, int rowIndex, DrawableHolder target);

    void onRowEvent(View view, int col, int row, DrawableHolder target);
}
