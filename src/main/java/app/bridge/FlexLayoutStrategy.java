/*
 * Defines the contract a flex layout strategy fulfils. It positions one child of a FlexContainer2,
 * measures and sizes children for a FlexLayoutManager through the RecyclerView recycler and state,
 * and lays out the whole container.
 */
package app.bridge;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.flex.KonyFlexLayout;

import java.util.ArrayList;

public interface FlexLayoutStrategy {
    // Bit pattern of Double.NaN, marks a position value that is not set
    long UNSET_VALUE = 9221120237041090560L;
    /**
     * These are pass identifiers numbered 1 to 4.
     */
    int LAYOUT_PASS_1 = 1;
    int LAYOUT_PASS_2 = 2;
    int LAYOUT_PASS_3 = 3;
    int LAYOUT_PASS_4 = 4;

    void positionChild(FlexContainer2 parent, View child, KonyFlexLayout.LayoutParams childParams);

    /**
     * collectedViews and cache are raw ArrayList and SparseArray types, so their element types are
     * unchecked.
     */
    int[] measureChildren(FlexLayoutManager flexLayoutManager, RecyclerView.Recycler recycler, RecyclerView.State state,
                          Rect childOuterRect,ArrayList collectedViews,SparseArray cache, int defaultSize, int minSize, int[] contentSize);

    void layoutFlex(FlexContainer2 parent);
    int[] computeSizes(FlexLayoutManager flexLayoutManager, RecyclerView.Recycler recycler, RecyclerView.State state,
                       Rect widgetDimensionLimit, ArrayList collectedViews, SparseArray cache);

}
