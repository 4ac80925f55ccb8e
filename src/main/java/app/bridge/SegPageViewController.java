/*
 * Presents a segmented row list as a horizontal pager in which each visible row becomes one page.
 * The controller owns the page view and a pager adapter. Data changes go through onDataChanged,
 * which creates or resets the adapter, sets the page count, raises needsRebind and notifies the
 * pager. The adapter then builds or reuses one scroll container per row, binds its data,
 * backgrounds and selection image, and sends clicks back to the row selection and onPageClicked.
 * needsRebind is shared state: data, skin and selection changes set it to force every page to be
 * rebuilt, and finishUpdate clears it. initView must run before data arrives, because the
 * adapter's constructor attaches to pageView.
 */
package app.bridge;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.ViewPager;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Kony2DScrollView;
import com.solvavo.api.ui.KonyImage2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.segui2.KonySegUIPageView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

    public class SegPageViewController extends SegmentWidget2 {


        /**
         * Pager adapter that creates one page per visible row. It recycles each page's container
         * by row item index and installs the row's click listener and accessibility delegate.
         */
        public class PageViewAdapter extends KonySegUIPageView.RowPagerAdapter
            implements View.OnClickListener {

         private SegDataUtility pageConfig;
         public ViewGroup container;
         /**
          * Maps a row's itemIndex to the detached Kony2DScrollView that last showed it. Entries
          * are added in destroyItem and taken out again in instantiateItem or clearRecycledViews.
          */
         private HashMap recycledViews;
         public AccessibilityDelegateCompat accessibilityDelegate = new AccessibilityDelegate();

         /**
          * Reports each row as checkable and mirrors the segment's selection state into
          * accessibility events and node info. It is installed only in selection modes 1 and 2.
          */
         public class AccessibilityDelegate extends AccessibilityDelegateCompat {
           @Override
           public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
             super.onInitializeAccessibilityEvent(host, event);
             event.setClassName(KonySegUIPageView.class.getName());
             event.setPackageName(KonyMain.getAppContext().getPackageName());
             event.setChecked(isRowChecked(host));
           }

           @Override
           public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
             super.onInitializeAccessibilityNodeInfo(host, info);
             info.setClassName(KonySegUIPageView.class.getName());
             info.setCheckable(true);
             info.setChecked(isRowChecked(host));
           } 
 
           /**
            * Relies on the PageItemHolder that instantiateItem stores as the row view's tag. A row
            * view without that tag would fail the cast or dereference null.
            */
           private boolean isRowChecked(View host) {
             PageItemHolder holder = (PageItemHolder)host.getTag();
             return isRowSelected(holder.section, holder.row);
           }
           
         }
         
         /**
          * Per-page state kept as the tag of the row view. It holds the bound template controller
          * and the two background StateListDrawables, so that a reused page does not have to
          * rebuild them.
          */
         public class PageItemHolder extends RowTag {
              public GestureWidget controller;
              public StateListDrawable alternateBackground;
              public StateListDrawable rowBackground;

              public GestureWidget getController() {
                return controller;
              }
            }

         /**
          * pageView must already exist, because the base adapter is created as an inner instance
          * of it. onDataChanged runs only after initView has set pageView.
          */
         public PageViewAdapter() {
             // the base adapter is an inner class of the page view
             SegPageViewController.this.pageView.super();
             pageConfig = dataUtility;
             recycledViews = new HashMap();
             
         }

         public ViewGroup getContainer() {
             return container;
         }

         @Override
         public int getCount() {
             // Section header entries are not pages, so their count is subtracted. For example, 12
             // visible entries in 3 sections give 9 pages, and a null visibleRows gives 0 pages.
             return visibleRows != null ? hasSections ? visibleRows.size() - sections.size() : visibleRows.size() : 0;
         }

         @Override
         public int getItemPosition(Object object) {
             // During a rebind, POSITION_NONE makes the pager destroy and re-create every attached
             // page. Otherwise the page keeps the position stored in its holder.
             if (needsRebind) {
                 return POSITION_NONE;
             }
             ViewGroup view = (ViewGroup) object;
             PageItemHolder holder = (PageItemHolder) view.getChildAt(0).getTag();
             return holder.position;
         }

         @Override
         public Object instantiateItem(ViewGroup container, int position) {
              this.container = container;
             final RowInfo item = getEntryAt(position);
             ItemEntry rowData = (ItemEntry) item.entry;
             Hashtable datableMap = rowData.rowData.map;
             DrawableHolder viewHelper = rowData.holder;

             Kony2DScrollView itemContainer;
             View rowItemLayout;
             PageItemHolder itemHolder;
             StateListDrawable drawable;
             StateListDrawable altDrawable;

             // A container is reused only when the same row item is instantiated again. Removing
             // it from the map stops two pages from sharing one view.
             itemContainer = (Kony2DScrollView) recycledViews.remove(Integer.valueOf(item.itemIndex)); 

             if (itemContainer == null) {
                 //Create a container that will hold each widget template 
                 itemContainer = new Kony2DScrollView(KonyMain.getActContext());
                 itemContainer.setScrollContainer (true);
                 itemContainer.setScrollDirection (2);
                 itemContainer.setLayoutParams (new ViewPager.LayoutParams ());
                 
                 
                 // When the row template carries a "_voltmxControllerName" entry and has no user
                 // data, this segment is attached to it as user data.
                 if ((rowData.rowWidget != null) && (rowData.rowWidget.getTable("_voltmxControllerName") != LuaNil.nil)) {
                     if (rowData.rowWidget.getUserData() == null) {
                         rowData.rowWidget.setUserData(SegPageViewController.this);
                     }
                 }
                 
                 GestureWidget row = (GestureWidget) rowData.rowWidget.wrapWidget(SegPageViewController.this, pageConfig.cloneControllerEnabled);
                 // the clone's children are attached to it, as the engine attaches a clone's children
                 FlagParser.cloneWidgetShallow(row, SegPageViewController.this);
                 // For flex rows whose field Ѿ047E047EѾѾѾ047E is unset, the two touch flags are
                 // read into the row info. A set end flag triggers a full clone in addition to the
                 // shallow one.
                 if (row instanceof FlexContainer) {
                     SegmentWidget2.RowInfo re = item;
                     if (row.Ѿ047E047EѾѾѾ047E == null) {
                         Boolean[] flags = FlagParser.getTouchState(row);
                         re.startFlag = flags[0];
                         re.endFlag = flags[1];
                     }
                     if (re.endFlag) {
                         FlagParser.cloneWidget(row, SegPageViewController.this);
                     }
                 }
                 // Extra row data is stored on the clone before applySegmentData, so that the
                 // binding step can see it.
                 row.setTable(LuaWidget.їїїї04570457ї, rowData.extraData);
                 applySegmentData(row, datableMap, rowData.rowWidget);
                 // overriding setOnClick Listener of the row
                 rowItemLayout = row.getWidget();
                 rowItemLayout.setOnClickListener(this);

               // The accessibility delegate, like the selection images further down, applies only
               // to selection modes 1 and 2.
               if (selectionMode == 1
                   || selectionMode == 2) {
                 ViewCompat.setAccessibilityDelegate(rowItemLayout, accessibilityDelegate);               
               }

                 itemContainer.addView(rowItemLayout);
                 container.addView(itemContainer);
                 itemHolder = new PageItemHolder();
                 itemHolder.controller = row;
                 // The holder is stored as the row view's tag. getItemPosition, onClick, the
                 // accessibility delegate, getCellTable and the cleanup loops all find it there.
                 rowItemLayout.setTag(itemHolder);

                 // A skin parsed from the row's own metadata takes precedence over the row skin
                 // set on the page view.
                 Skin rowSkin;
                 if (viewHelper != null && viewHelper.imageSpec != null) {
                     rowSkin = viewHelper.imageSpec;
                 } else {
                     rowSkin = pageView.getRowSkin();
                 }

                 Skin alternateSkin = pageView.getAlternateRowSkin();
                 Skin focusSkin = pageView.getRowFocusSkin();
                 Skin selectionSkin = pageView.getRowPressedSkin();

                 Drawable rowDrawable = rowSkin != null ? rowSkin.getDrawable() : null;
                 Drawable alternateDrawable = alternateSkin != null ? alternateSkin.getDrawable() : null;
                 Drawable focusDrawable = focusSkin != null ? focusSkin.getDrawable() : null;
                 Drawable selectionDrawable = selectionSkin != null ? selectionSkin.getDrawable() : null;

                 // StateListDrawable picks the first state that matches. Focused therefore wins,
                 // selected and pressed fall back to the focus drawable when there is no pressed
                 // skin, and enabled is the plain row background.
                 if (rowDrawable != null || focusDrawable != null || selectionDrawable != null) {
                     drawable = new StateListDrawable();
                     drawable.addState(KonySegUIPageView.FOCUSED_STATE, focusDrawable);
                     drawable.addState(KonySegUIPageView.SELECTED_STATE, selectionDrawable != null ? selectionDrawable : focusDrawable);
                     drawable.addState(KonySegUIPageView.PRESSED_STATE, selectionDrawable != null ? selectionDrawable : focusDrawable);
                     drawable.addState(KonySegUIPageView.ENABLED_STATE, rowDrawable);
                     itemHolder.rowBackground = drawable;
                 } else {
                     drawable = null;
                 }

                 // The alternate background is built only when an alternate skin exists. Otherwise
                 // odd pages use the normal background too.
                 if (alternateDrawable != null) {
                     altDrawable = new StateListDrawable();
                     altDrawable.addState(KonySegUIPageView.FOCUSED_STATE, focusDrawable);
                     altDrawable.addState(KonySegUIPageView.SELECTED_STATE, selectionDrawable != null ? selectionDrawable : focusDrawable);
                     altDrawable.addState(KonySegUIPageView.PRESSED_STATE, selectionDrawable != null ? selectionDrawable : focusDrawable);
                     altDrawable.addState(KonySegUIPageView.ENABLED_STATE, alternateDrawable);
                     itemHolder.alternateBackground = altDrawable;
                 } else {
                     altDrawable = null;
                 }

             } else {
                 // A reused container may still be scrolled from its last use, so it is reset to
                 // the origin before it is rebound.
                 itemContainer.scrollTo(0, 0);
                 itemHolder = (PageItemHolder) itemContainer.getChildAt(0).getTag();
                 GestureWidget template = itemHolder.controller;
                 template.setTable(LuaWidget.їїїї04570457ї, rowData.extraData);
                 applySegmentData(template, datableMap, rowData.rowWidget);
                 container.addView(itemContainer);
                 rowItemLayout = itemContainer.getChildAt(0);
                 // A reused page keeps the backgrounds built when it was first created. For that
                 // reason, skin changes in setProperty clear the recycled views.
                 drawable = itemHolder.rowBackground;
                 altDrawable = itemHolder.alternateBackground;
             }

             // Section, row and position are refreshed on every bind, because a recycled view can
             // come back at a different position.
             itemHolder.section = item.sectionIndex;
             itemHolder.row = item.rowIndex;
             itemHolder.position = position;
             // Odd positions use the alternate background. For example, positions 1 and 3 take
             // altDrawable, while positions 0 and 2 take drawable.
             if (altDrawable != null && position % 2 != 0) {
                 rowItemLayout.setBackgroundDrawable(altDrawable);
             } else {
                 rowItemLayout.setBackgroundDrawable(drawable);
             }
             // A row whose metadata holder has not finished loading is not clickable. Rows without
             // a holder are always clickable.
             rowItemLayout.setClickable(viewHelper != null ? viewHelper.loaded : true);
             // Only the page at selectedIndex is shown as selected, and only when retainSelection
             // is on. Every other page is explicitly deselected, because its view may have been
             // reused.
             if (retainSelection && selectedIndex == position) {
                 rowItemLayout.setSelected(true);
                 selectRowView(rowItemLayout);
             } else {
                 rowItemLayout.setSelected(false);
             }

             // Shows the select or unselect image on the row's image view according to the row
             // info's selected flag. If the row has no holder yet, it parses one from the row data
             // first.
             if (selectionMode == 1
                 || selectionMode == 2) {
               if (viewHelper != null && viewHelper.view != null) {
                 viewHelper.view = backgroundImageView;
               } else {
                 viewHelper = parseMetaInfo(rowData.rowData);
                 rowData.holder = viewHelper;
               }
               backgroundImageView = null;
               ImageView targetView = (ImageView) viewHelper.view;
               if (targetView != null) {
                 String uri = unselectImage;
                 if (item.selected) {
                   uri = selectImage;
                 }
                 if (targetView instanceof KonyImage2) {
                   ((KonyImage2) targetView).setImageUri(uri);
                 }
               }
             }

             // Flex row layouts are marked as templates and given the pager container's measured
             // height as their parent height.
             if (rowItemLayout instanceof KonyFlexLayout) {
               ((KonyFlexLayout)rowItemLayout)
                   .setAsTemplate(true);
                 ((KonyFlexLayout)rowItemLayout).setParentHeight(container
                         .getMeasuredHeight());
             }

             // Swipe-enabled templates have their callbacks rebound on every bind, including binds
             // of reused pages.
             if (itemHolder.controller.swipeEnabled) {
                 FlagParser.rebindAllCallbacks(itemHolder.controller, itemHolder.controller.ю044Eю044Eю044E044E);
             }

             return itemContainer;

         }

         @Override
         public void destroyItem(ViewGroup container, int position, Object object) {
             // While rebinding, destroyed pages are not recycled, so the stale views are dropped
             // and rebuilt. Either way, the page is detached from the pager.
             if (!needsRebind) {
                 final RowInfo item = getEntryAt(position);
                 if (item != null) {
                     recycledViews.put(item.itemIndex, object);
                 }
             }
             container.removeView((View) object);
         }

         @Override
         public boolean isViewFromObject(View view, Object object) {
             return view == object;
         }

         /**
          * Runs cleanup on the controller of every recycled page and every attached page. For
          * controllers with a script object clone, it releases the controller-name table when
          * ю044Eю044Eю044E044E is set, and passes the controllers on to CommonUtil in a single
          * call.
          */
         public void clearRecycledViews() {
             ArrayList<LuaWidget> reusableWidgets = null;

             Iterator keySet = recycledViews.keySet().iterator();
             
             while (keySet.hasNext()) {
                 
                 Object key = keySet.next();
                 PageItemHolder holder = (PageItemHolder) ((ViewGroup) recycledViews.get(key))
                     .getChildAt(0).getTag();
                 GestureWidget gestureWidget = holder.controller;
                 gestureWidget.cleanup();
                 
                 if (gestureWidget.isJsObjectCloneCreated()) {
                     if (gestureWidget.ю044Eю044Eю044E044E != null) {
                         LuaValueConverter.releaseTable(gestureWidget.getTable("_voltmxControllerName"));
                     }
                     if (reusableWidgets == null) {
                         reusableWidgets = new ArrayList<>();
                     }
                     reusableWidgets.add(gestureWidget);
                 }
             }

             // Attached pages stay in the pager after this loop. Callers such as onDataChanged and
             // setProperty raise needsRebind and notify the adapter, so that those pages are
             // rebuilt.
             if (container != null) {
                 for (int i = 0, n = container.getChildCount(); i < n; i++) {
                     View view = ((ViewGroup) container.getChildAt(i)).getChildAt(0);
                     PageItemHolder holder = (PageItemHolder) view.getTag();
                     if (holder == null) {
                         continue;
                     }
                     GestureWidget gestureWidget = holder.controller;
                     gestureWidget.cleanup();
                     if (gestureWidget.isJsObjectCloneCreated()) {
                         if (gestureWidget.ю044Eю044Eю044E044E != null) {
                             LuaValueConverter.releaseTable(gestureWidget.getTable("_voltmxControllerName"));
                         }
                         if (reusableWidgets == null) {
                             reusableWidgets = new ArrayList<>();
                         }
                         reusableWidgets.add(gestureWidget);
                     }
                 }
             }

             if (reusableWidgets != null) {
                 CommonUtil.Ѭ046CѬѬ046CѬѬѬ(SegPageViewController.this, reusableWidgets);
             }
             recycledViews.clear();
         }

         @Override
         public void finishUpdate(ViewGroup container) {
             needsRebind = false;
         }

         public ArrayList<LuaWidget> getCloneBoxesForBoxToFlexConvertion() {
             ArrayList<LuaWidget> list = null;
             // Returns null unless both the debug flag and the box-to-flex conversion flag are on.
             // getRowWidgets checks the same flags, so it never receives null.
             if (!KonyMain.DEBUG || !KonyMain.enableBox2FlexConversion) {
                 return list;
             }
             list = new ArrayList<LuaWidget>();

             Iterator keySet = recycledViews.keySet().iterator();
             
             //Get all recycled and active clones in the page view
             while (keySet.hasNext()) {

                 Object key = keySet.next();
                 PageItemHolder holder = (PageItemHolder) ((ViewGroup) recycledViews.get(key))
                     .getChildAt(0).getTag();
                 if (holder != null) {
                     list.add(holder.controller);
                 }
             }

             if (container != null) {
                 for (int i = 0, n = container.getChildCount(); i < n; i++) {
                     View view = ((ViewGroup) container.getChildAt(i)).getChildAt(0);
                     PageItemHolder holder = (PageItemHolder) view.getTag();
                     if (holder != null) {
                         list.add(holder.controller);
                     }
                 }
             }

             return list;
         }

         @Override
         public void onClick(View v) {

             final RowTag holder = (RowTag) v.getTag();
             int section = holder.section;
             int row = holder.row;
             int position = holder.position;
             // The row's selection is toggled first. The result decides which image is shown and
             // is passed on to onPageClicked.
             boolean selected = toggleRowSelection(section, row);

             if (selectionMode == 1
                 || selectionMode == 2) {
                 // In selection mode 1, the page that was selected before is switched back to the
                 // unselect image before the clicked page is updated.
                 if (selectionMode == 1) {
                     int previousIndex = selectedIndex;
                     if (previousIndex >= 0) {
                         ItemEntry entry = (ItemEntry) getEntryAt(previousIndex).entry;
                         ImageView selectedView = (ImageView) entry.holder.view;
                         if (selectedView instanceof KonyImage2) {
                             ((KonyImage2) selectedView).setImageUri(unselectImage);
                         }
                     }
                 }

                 ImageView imageView = (ImageView) ((ItemEntry) getEntryAt(position).entry).holder.view;
                 String uri = unselectImage;
                 if (selected) {
                     uri = selectImage;
                 }
                 if (imageView instanceof KonyImage2) {
                     ((KonyImage2) imageView).setImageUri(uri);
                 } 
             } 
             // selectedIndex is updated for every click, in any mode. instantiateItem and the next
             // mode-1 click both read it.
             selectedIndex = position;
             v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
             onPageClicked(v, section, row, selected);
         }

     }

     /**
      * Forwards pager selection changes to the script swipe handler that is stored in pageSource.
      */
     public class PageSelectionListener implements PageIndicator.PageSelectionListener {

         /**
          * Passed to computeIndices on every selection. The returned array gives the section at
          * index 0 and the row at index 1.
          */
         public int[] location;
         private SegDataUtility dataUtility;

         public PageSelectionListener() {
             location = new int[2];
             dataUtility = SegPageViewController.this.dataUtility;
         }

         @Override
         public void onPageSelected(int position) {
             if (pageSource == LuaNil.nil) {
                 return;
             }
             int[] indices = dataUtility.computeIndices(position, location);
             int section = indices[0];
             int row = indices[1];
             ItemEntry rowData = (ItemEntry) sections.get(section).sections.get(row);
             boolean isSelected = rowData.rowInfo.selected;
             // The callback does not run here. A message is posted to the script handler with
             // pageSource as the target, and its bundle carries this widget, the section, the row
             // and the row's selected flag under keys key0 to key3.
             Message msg = Message.obtain();
             msg.what = 1;
             msg.obj = pageSource;
             Bundle data = new Bundle(4);
             data.putSerializable("key0", SegPageViewController.this);
             data.putSerializable("key1", CommonUtil.Њ040AЊЊЊ040A040A040A(section));
             data.putSerializable("key2", CommonUtil.Њ040AЊЊЊ040A040A040A(row));
             data.putSerializable("key3", isSelected);
             msg.setData(data);
             KonyMain.getActContext();
             KonyMain.getLuaHandler().sendMessage(msg);
         }
     }

     public SegPageViewController(LuaTable widgetTable, long widgetId) {
         super(widgetTable, widgetId);
     }

     public SegPageViewController(LuaTable widgetTable, LuaTable clonedFrom, LuaTable cloneTree, long cloneId) {
         super(widgetTable, clonedFrom, cloneTree, cloneId);
     }

     /**
      * pageView is created in initView and set to null in cleanup. cleanup also sets viewMode to
      * MODE_DISABLED, which makes the guarded methods return early.
      */
     private KonySegUIPageView pageView;
     private PageViewAdapter pageAdapter;
     private Object pageSource;
     /**
      * Set whenever the pages must be rebuilt rather than reused. It is read by getItemPosition
      * and destroyItem, and reset by finishUpdate.
      */
     private boolean needsRebind;

     
     /**
      * Reports the offset from the active page and the measured width. For example, page 2 at a
      * width of 1080 gives x 2160, y 0 and rowPosition 2, and page 0 gives x 0.
      */
     private LuaTable getScrollPositionTable() {
         if (viewMode == MODE_DISABLED) {
             return null;
         }
         int index = pageView.getActivePageIndex();
         int xpos = index > 0 ? pageView.getMeasuredWidth() * index : 0;
         LuaTable scrollPosition = new LuaTable(2, 0);
         scrollPosition.setTable("x", CommonUtil.ѬѬѬ046CѬѬѬѬ(xpos));
         scrollPosition.setTable("y", CommonUtil.ѬѬѬ046CѬѬѬѬ(0));
         scrollPosition.setTable("rowPosition", index);
         return scrollPosition;
     }

     @Override
     public void notifyAdapter() {
         if (pageAdapter != null) pageAdapter.notifyDataSetChanged();
     }
     
     private void scrollToPage(LuaTable pageTable) {
         
         if (viewMode == MODE_DISABLED) {
             return;
         }
         
         // A page index is derived from the x offset and the measured width. It is used only if it
         // is not negative and, when an adapter exists, below its page count.
         long xpos = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(pageTable.getTable("x"));
         int w = pageView.getMeasuredWidth();
         // The listener removes itself before it retries, so the deferred scroll runs only once.
         if (w == 0) {
             // Not measured yet, as at creation: the offset is applied after the next layout.
             pageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                 @Override
                 public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                     v.removeOnLayoutChangeListener(this);
                     scrollToPage(pageTable);
                 }
             });
             return;
         }
         int index = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(xpos, 268435456L, w) / w;
         if (index >= 0 && (pageAdapter == null || index < pageAdapter.getCount())) {
             pageView.scrollToPosition(index);
         }
     }

     /**
      * Drops the adapter and removes all pages. Setting viewMode to MODE_DISABLED makes later
      * property, scroll and page-index calls do nothing.
      */
     @Override
     public void cleanup() {
         super.cleanup();
         pageAdapter = null;
         if (pageView != null) {
             pageView.removeAll();
             pageView = null;
             viewMode = MODE_DISABLED;
         }
     }

     @Override
     public View getContainerView() {
         return pageView;
     }

     @Override
     public Object getTable(Object key) {
         // Interning lets the key be compared by identity with the key constant. The measured
         // content offset is computed live; every other key, and the disabled case, falls through
         // to the base table.
         key = ((String) key).intern();
         LuaTable pos = null;
         if (key == contentOffsetMeasuredKey) {
             pos = getScrollPositionTable();
         }
         if (pos != null) {
             return pos;
         }
         return super.getTable(key);
     }

     @Override
     public void setActivePageIndex(int index) {
         if (viewMode == MODE_DISABLED) {
             return;
         }
         pageView.setActivePageIndex(index);
     }

     @Override
     public int computeRowCount() {
         // Returns -1 unless the widget is in page mode. In page mode it returns the active page
         // index.
         return viewMode != MODE_PAGES ? -1 : pageView.getActivePageIndex();
     }
     
     @Override
     public void setProperty(Object propertyName, Object propertyValue) {
         
         if (viewMode == MODE_DISABLED) {
             return;
         }
         
         // Backgrounds are built only when a page is first created, so a skin change discards the
         // recycled pages and forces a full rebind.
         if (propertyName == ROW_SKIN_KEY ||
             propertyName == rowFocusSkinKey ||
             propertyName == alternateRowSkinKey ||
             propertyName == PRESSED_SKIN_KEY) {
             if (pageAdapter != null) {
                 pageAdapter.clearRecycledViews();
                 needsRebind = true;
                 notifyAdapter();
             }
         } else if (propertyName == needPageIndicatorKey && propertyValue != LuaNil.nil) {
             pageView.setPageIndicators((Boolean) propertyValue);
         } else if (propertyName == pageOnDotImageKey) {
             pageView.setOnFocusPageIndicator(propertyValue != LuaNil.nil ? propertyValue : null);
         } else if (propertyName == pageOffDotImageKey) {
             pageView.setOffFocusPageIndicator(propertyValue != LuaNil.nil ? propertyValue : null);
         } else if (propertyName == onSwipeKey) {
             // Setting a swipe handler installs a new selection listener. A nil value removes the
             // listener and clears pageSource.
             if (propertyValue != LuaNil.nil) {
                 pageSource = propertyValue;
                 PageSelectionListener listener = new PageSelectionListener();
                 pageView.setOnPageSelectionListener(listener);
             } else {
                 pageSource = null;
                 pageView.setOnPageSelectionListener(null);
             }
         } else if (
             propertyName == selectedIndicesKey || 
             propertyName == selectedRowIndicesKey ||
             propertyName == selectedIndexKey || 
             propertyName == selectedRowIndexKey
             ){
           // In selection modes 1 and 2, pages are rebuilt so that their images show the new
           // selection. In all modes the adapter is still notified.
           if (selectionMode == 2 ||
               selectionMode == 1) {
             needsRebind = true;
           }
           notifyAdapter();
         } else if (propertyName == contentOffsetKey) {
             if (propertyValue != null && propertyValue != LuaNil.nil && propertyValue instanceof LuaTable) {
                 scrollToPage((LuaTable) propertyValue);
             }
         }

         // Every property, including the ones handled above, is also passed to the base class.
         super.setProperty(propertyName, propertyValue);
     
     }
     
     @Override
     public void addRows(Object[] rows) {
         
     }

     @Override
     public void addSegmentRow(SegmentWidget2.RowEntry item,
         LuaTable rowTable) {
         // The flag is raised before the base class adds the row, so the next adapter pass
         // rebuilds pages instead of reusing them.
         needsRebind = true;
         super.addSegmentRow(item, rowTable);
     }
     
     @Override
     public void addItem(Object item) {
         if (widgetTable != null) {
           clearRows();
         }
         clearData(true);
     }

     @Override
     public void addAll(Object[] rows) {
         
     }

     @Override
     public void removeRows(Object[] rows) {

     }

     @Override
     public int findRowIndex(Object[] args) {
         return 0;
     }

     @Override
     public void clearData(boolean delayUpdate) {
         // In page mode the pages are removed from the view before the base class clears the data.
         if (viewMode == MODE_PAGES) {
             pageView.removeAll();
         }
         super.clearData(delayUpdate);
     }

     @Override
     public void clearRowState() {
         if (pageAdapter != null) {
             pageAdapter.clearRecycledViews();
         }
     }

     @Override
     public LuaTable getCellTable(int section, int row) {
         if (pageView != null) {
           int index = pageView.getAbsoluteRowIndex(section, row);
           // Returns null for a row that has no page, or for a page that is not currently shown.
           // Only the visible page's bound controller is returned.
           if (index == -1) {
             return null;
           }
           if (pageView.seguiViewPager.getCurrentItem() != index) {
             return null; 
           }
           ViewGroup pages = getAdapter().getContainer();
           for (int i = 0, n = pages.getChildCount(); i < n; i++) {
               ViewGroup container = (ViewGroup) pages.getChildAt(i);
               PageViewAdapter.PageItemHolder holder = (PageViewAdapter.PageItemHolder) (container.getChildAt(0)).getTag();
               if (holder != null && holder.position == index) {
                 return holder.controller;
               }
           }
         }
         return null;
     }
     
     public PageViewAdapter getAdapter() {
         return pageAdapter;
     }
     
     @Override
     public void initView() {
         // The page view must exist before anything else here, because the indicator, swipe and
         // content-offset steps below all use it.
         pageView = new KonySegUIPageView(KonyMain.getActContext(), autoHeight);
         setNativeWidget(pageView);
         viewMode = MODE_PAGES;
         pageView.setSegUI2DataUtililty(dataUtility);

         Object dropItemTable;

         Object boolVal = super.getTable(needPageIndicatorKey);
         if (boolVal != LuaNil.nil) {
             boolean showIndicators = ((Boolean) boolVal).booleanValue();
             pageView.setPageIndicators(showIndicators);
             // The dot images are applied only when the page indicators are switched on.
             if (showIndicators) {
                 dropItemTable = super.getTable(pageOnDotImageKey);
                 if (dropItemTable != LuaNil.nil) {
                     pageView.setOnFocusPageIndicator(dropItemTable);
                 }
                 dropItemTable = super.getTable(pageOffDotImageKey);
                 if (dropItemTable != LuaNil.nil) {
                     pageView.setOffFocusPageIndicator (dropItemTable);
                 }
             }
         }
         
         // The clone controller flag defaults to false when it is not set. The adapter reads it
         // later when it wraps each row template.
         boolVal = super.getTable("enableCloneControllerForRowTemplates");
         if (boolVal != LuaNil.nil) {
             dataUtility.cloneControllerEnabled = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(boolVal, 0, false);
         } else {
             dataUtility.cloneControllerEnabled = false;
         }

         dropItemTable = super.getTable(onSwipeKey);
         if (dropItemTable != LuaNil.nil) {
             pageSource = dropItemTable;
             PageSelectionListener listener = new PageSelectionListener();
             pageView.setOnPageSelectionListener(listener);
         }
         
         // At creation the view is usually not measured yet, so scrollToPage defers the scroll
         // until the first layout.
         dropItemTable = super.getTable(contentOffsetKey);
         if (dropItemTable != LuaNil.nil && dropItemTable instanceof LuaTable) {
             scrollToPage((LuaTable) dropItemTable);
         }

         // The base initialisation runs last, after the page view and its listeners are in place.
         super.initView();
     }

     @Override
     public ArrayList<LuaWidget> getRowWidgets() {
         if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion && pageAdapter != null) {
             ArrayList<LuaWidget> list = null;
             list = pageAdapter.getCloneBoxesForBoxToFlexConvertion();
             if (list.size() == 0) {
                 if (rowController != null) {
                     list.add(rowController);
                 } 
                 if (rowCloneController != null) {
                     list.add(rowCloneController);
                 } 
             }
             return list;
         } else {
             return null;
         }
     }

     @Override
     public void refreshView() {
         notifyAdapter();
     }

     @Override
     public void onDataChanged() {
         // The adapter is created on the first data change. Later changes reuse it, but first
         // discard the recycled pages.
         if (pageAdapter == null) {
             pageAdapter = new PageViewAdapter();
             pageView.setAdapter(pageAdapter);
         } else {
             pageAdapter.clearRecycledViews();
         }
         // The page count is updated before the rebind flag and the notify call, so the pager
         // rebuilds against the new count.
         pageView.setNoOfPages(pageAdapter.getCount());
         needsRebind = true;
         notifyAdapter();
     }

     @Override
     public LuaTable getSelectedItems() {
         return null;
     }

     @Override
     public LuaTable getSelectedIndices() {
         return null;
     }

     @Override
     public void setData(LuaTable data, Object animation) {
         // Replaces all data: the existing rows are cleared and then the table is populated.
         clearRows();
         populate(data);
     }

     @Override
     public void addAllData(LuaTable data, Object animation) {
         addRows(data.list);
     }

     @Override
     public void setDataAt(LuaTable data, int index, int section, Object animation) {
         // The animation argument is not used by this method or by the other section and row edits
         // that follow.
         updateRowAt(data, index, section, true);
     }

     @Override
     public void addDataAt(LuaTable data, int index, int section, Object animation) {
         insertRowAt(data, index, section);
     }

     @Override
     public void removeAt(int index, int section, Object animation) {
         deleteRowAt(index, section, true);
     }

     @Override
     public void setSectionAt(LuaTable data, int section, Object animation) {
         updateSectionAt(data, section, true);
     }

     @Override
     public void addSectionAt(LuaTable data, int section, Object animation) {
         insertSectionAt(data, section);
     }

     @Override
     public void removeSectionAt(int section, Object animation) {
         deleteSectionAt(section, true);
     }

     @Override
     public void setHeaders(Vector<GestureWidget> headers) {
         
     }

     @Override
     public void setSegments(Vector<GestureWidget> segments) {
     }

     @Override
     public void setFlexHeight(int height) {

     }
     
     @Override
     public void setFlexWidth(int width) {
     
     }
}
