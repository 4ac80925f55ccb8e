package app.bridge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.flex.KonyFlexLayout;

/**
 * A recycler layout manager that places its items by flex layout params, through FlexStrategy's
 * fillItem, layoutPosition and placeChild.
 */
public abstract class FlexLayoutManager extends RecyclerView.LayoutManager implements FlexContainer2 {
    /**
     * Set by FlexStrategy.layoutPosition when an item came into view.
     */
    public boolean visibilityChanged;

    public abstract KonyFlexLayout.LayoutParams getLayoutParamsForPosition(int position);

    public abstract long getDefaultUnitForPosition(int position);

    public abstract boolean isRemeasureRequired(int position);

    public abstract int getScrollOffsetX();

    public abstract int getScrollOffsetY();

    public abstract void onViewLaidOut(View child);
}
