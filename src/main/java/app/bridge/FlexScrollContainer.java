/*
 * Contract for a flex-layout container that can also scroll. Child views are added, optionally at
 * an index and with layout params, or removed. Other methods set scroll direction, orientation,
 * layout type, paging, scroll bars and fading edges, and scroll to the start, the end or given
 * coordinates. Scroll-event and state-change listeners are registered here, and getView and
 * getScrollView expose the backing view groups.
 */
package app.bridge;

import android.view.View;
import android.view.ViewGroup;

import com.solvavo.api.ui.flex.KonyFlexLayout;

public interface FlexScrollContainer {

  void addWidget(View widget);

  void addWidget(View widget, int index);

  void addWidget(View widget, ViewGroup.LayoutParams flexParam);

  void addWidget(View widget, int index, ViewGroup.LayoutParams flexParam);

  void removeWidget(View widget);

  void setFlexLayoutParams(KonyFlexLayout.LayoutParams layoutParams);

  ViewGroup getView();

  void setPagingEnabled(boolean pagingEnabled);

  void setScrollDirection(int orientation);

  void setEnableScrolling(boolean enableScrolling);

  void setHorizontalScrollBarVisibility(boolean horizontalScrollBarVisibility);

  void setVerticalScrollBarVisibility(boolean verticalScrollBarVisibility);

  void setDefaultUnit(long byDefaultUnit);

  void scrollToBeginning();

  void scrollToEnd();

  void setScrollEventsListener(KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 listener);

  void setStateChangeListener(StateChangeListener stateChangeListener);

  void showFadingEdges(boolean isFadingEdgeNeeded);

  void scrollToXY(int x, int y);

  /**
   * Unlike the int overload, takes long coordinates plus a flag for scrolling relative to the
   * current position.
   */
  void scrollToXY(long x, long y, boolean isRelativeScroll);

  void createAsScrollContainer(boolean isRegular);

  ViewGroup getScrollView();

  void setLayoutType(int layoutType);

  void setOrientation(int orientation);

}
