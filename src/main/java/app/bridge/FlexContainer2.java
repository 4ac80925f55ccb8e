/*
 * Declares what a flex container exposes to layout strategies: its children, alignment direction,
 * default unit, flex and measured sizes, a layout call, and each child's preferred size from its
 * KonyFlexLayout params.
 */
package app.bridge;

import android.view.View;

import com.solvavo.api.ui.flex.KonyFlexLayout;

public interface FlexContainer2 {

    View getChildAt(int index);

    int getChildCount();

    void doLayout(View viewForPadding);

    boolean isChildAlign_RighttoLeft_OR_BottomtoTop();

    long getDefaultUnit();

    int[] getPreferredSize(View child, KonyFlexLayout.LayoutParams lytParams);

    int getFlexHeight();

    int getFlexWidth();

    int getFlexMeasuredWidth();

    int getFlexMeasuredHeight();
}
