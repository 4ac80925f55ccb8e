package app.bridge;

import android.view.View;

import com.solvavo.api.ui.KonyCollapsibleWidget;

public interface TabbedLayout extends LayoutWidget {
   public void setVisible(boolean visible);

   public void setShowTabLine(boolean show);

   public void setFocus();

   public void setHeight(int height);

   public void setPadding(int[] padding);

   public void setMargins(int[] margins);

   public void setParentTypeFlex();

   public void setEnableAutogrowHeight(boolean enable);

   public void setWeight(float weight);

   public void setTabName(String name, int index);

   public void removeTabAt(int index);

   public void removeTabById(String id);

   public void setRetainPositionInTab(boolean retain);

   public void cleanup();

   public int[] getActiveTabs();

   public void setActiveTabs(int[] tabs);

   public void applyLayoutParams();

   public void setWidgetVisibility(int visibility);

   public View getViewObject();

   void applySkins(Skin skin, Skin expandedSkin, Skin collapsedSkin);

   /**
    * Callbacks that receive the collapsed state and the new size.
    */
   public interface CollapseStateListener {
      void onCollapsed(KonyCollapsibleWidget.KonyCollapsibleWidget$u3c5u3c5u3b9u3c5u3c5u3c5u3c5 state);

      void onSizeChanged(int size);
   }

   /**
    * Callbacks for height changes and expansion. The boolean on onCollapseChanged tells whether
    * the change was animated.
    */
   public interface CollapseListener {
      void onHeightChanged(int height);

      void onCollapseChanged(KonyCollapsibleWidget.KonyCollapsibleWidget$u3c5u3c5u3b9u3c5u3c5u3c5u3c5 state, boolean animated);

      void onExpanded();
   }

   /**
    * Supplies the tab's view and reports whether it is collapsed.
    */
   public interface TabViewProvider {
      View getTabView();

      void reset();

      boolean isCollapsed();
   }

   /**
    * Told when a tab's content is created, with the tab's index.
    */
   public interface OnTabCreatedListener {
      void onTabCreated(int index);
   }

   /**
    * Told of a tab click on release, or that a touch was blocked in the test environment.
    */
   public interface OnTabClickListener {
      void onTabClick(int index);

      void onTabClickBlocked();
   }

   /**
    * Makes a tab's content view and tells whether that view scrolls by itself.
    */
   public interface TabPaneFactory {
      View createView();

      boolean isScrollable();
   }

   void handleOrientationChnage();

   void refreshTabHeight();
}
