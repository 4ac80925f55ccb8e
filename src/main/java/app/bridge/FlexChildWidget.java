package app.bridge;

import com.solvavo.api.ui.flex.KonyFlexLayout;

/**
 * A child widget of a FlexContainer that brings its own flex layout params and is told when its
 * container is shown, hidden or laid out again.
 */
public interface FlexChildWidget {
    KonyFlexLayout.LayoutParams getLayoutParams();

    void onParentShow();

    void onParentHide();

    void refreshChildLayout();
}
