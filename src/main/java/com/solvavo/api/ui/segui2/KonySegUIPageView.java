/*
 * Shows segment rows as horizontally swiped pages in a ViewPager, with an optional strip of
 * tappable page dots laid out beneath it. Callers set skins, padding, margins, an adapter and
 * indicator options, then call applyLayout, which adds the pager and, if it has been built, the
 * indicator strip to this vertical layout exactly once. Page changes flow from the pager into
 * PageChangeListener, which swaps dot images, tracks activePageIndex and reports user-driven
 * settles to the page selection listener. Moves made through setFocusedIndex, setActivePageIndex
 * and scrollToPosition set programmaticScroll first, so the settle that follows is not reported.
 * Row taps arrive through RowPagerAdapter.onPageClicked and are passed on to the row click
 * handler.
 */
package com.solvavo.api.ui.segui2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Kony2DScrollView;
import com.solvavo.api.ui.flex.KonyFlexLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;

import app.bridge.PageIndicator;
import app.bridge.RowSegment;
import app.bridge.MotionEventListener;
import app.bridge.KonyUtils;
import app.bridge.Skin;
import app.bridge.ConfigProvider;
import app.bridge.AutoGrowHeight;
import app.bridge.Measurable;
import app.bridge.SegDataUtility;
import app.bridge.RowClickHandler;
import app.bridge.RowTag;
import app.bridge.TypedWidget;

public class KonySegUIPageView extends LinearLayout implements TypedWidget, RowSegment, PageIndicator, AutoGrowHeight, Measurable {
	private static String TAG = "KonySegUIPageView";
	public static final int[] ENABLED_STATE = {android.R.attr.state_enabled};
	public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
	public static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
	public static final int[] SELECTED_STATE = {android.R.attr.state_selected};
	private LayoutParams layoutParams;
	/**
	 * Set by applyLayout so the child views are added only once; setPageIndicators also reads it
	 * to decide whether to attach a new indicator strip right away.
	 */
	private boolean laidOut;
	private int mode;
	private Skin rowSkin;
	private Skin alternateRowSkin;
	private Skin rowPressedSkin;
	private Skin rowFocusSkin;
	private RowPagerAdapter adapter; 
	public ViewPager seguiViewPager;
	public MotionEventListener raiseListener; 
	private LinearLayout indicatorLayout;
	private Drawable activeIndicator;
	private static final String activeIndicatorImageName = "page_indicator_active.png";
	private Drawable inactiveIndicator;
	private static final String inactiveIndicatorImageName = "page_indicator_inactive.png";
	private static final int indicatorSpacing = Skin.toPixels(5);
	private int noOfPages;
	/**
	 * Despite its name, this holds how many indicator views are currently built, as set from
	 * calculateIndicatorCount; pages at or above this index have no dot.
	 */
	private int lastPageIndex;
	private Rect padding; 
	/**
	 * True from a code-requested page move until the pager next goes idle, or until a user drag is
	 * handled, so that settle is not reported to pageSelectionListener.
	 */
	private boolean programmaticScroll;
	private Context context;
	private PageChangeListener pageChangeListener;
	private PageIndicatorClickListener indicatorClickListener;
	private PageSelectionListener pageSelectionListener;
	private SegDataUtility segDataUtility;
	private RowClickHandler rowOnClickHandler;
	private boolean retainSelection;
	/**
	 * The row view currently shown as selected; it is kept only while retainSelection is on, and
	 * it is dropped when the selection scrolls far from the current page or the adapter changes.
	 */
	private View selectedRowView;
	/**
	 * Page index last passed to onPageSelected, used to find the dot to reset on the next change.
	 */
	private int activePageIndex;
	private String checkedImage;
	private String uncheckedImage;
	private boolean fillHeight;
	/**
	 * Zero height with weight 1 lets the pager take whatever height is left after the indicator
	 * strip.
	 */
	private LayoutParams pagerLayoutParams;

	public KonySegUIPageView(Context context, boolean fillHeight) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		seguiViewPager = new ViewPager(context){
            private int downX;
            private int downY;
            // Height of the first page's content, measured once when wrapping; zero means it has
            // not been measured yet.
            private int forcedHeight;
            // Set once a move has been claimed as horizontal, so later moves in the same gesture
            // fall back to the pager's own answer.
            private boolean horizontalDrag = false;
            private int touchSlop;
            {
                touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            }

			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				// In the test environment every move is taken by the pager, so its children never
				// see drags.
				if((ev.getAction() == MotionEvent.ACTION_MOVE)&& KonyUtils.isTestEnvironment()) {
                    return true;
                } 
                else {
                   boolean superVal = true;
                   try {
                         int canScroll = ev.getAction();
                      if(canScroll == MotionEvent.ACTION_DOWN || canScroll == MotionEvent.ACTION_MOVE) {
                          // Asking the parent not to intercept on down and move keeps enclosing
                          // scroll views from taking the gesture away from the pager.
                          getParent().requestDisallowInterceptTouchEvent(true);
                      }
                           superVal =  super.onInterceptTouchEvent(ev);
                           switch (canScroll) {
                               case MotionEvent.ACTION_DOWN:
                                   horizontalDrag = false;
                                   downX = (int) ev.getX();
                                   downY = (int) ev.getY();
                                   break;
                               case MotionEvent.ACTION_MOVE:
                                   int curX = (int) ev.getX();
                                   int curY = (int) ev.getY();
                                   int dx = Math.abs(curX - downX);
                                   int dy = Math.abs(curY - downY);
                                   // Example: a down at (100,200) and a move to (130,210) with a
                                   // slop of 16 give dx 30 and dy 10, so the move is intercepted;
                                   // a move to (110,240) gives dx 10 and dy 40 and is left to the
                                   // children.
                                   if (horizontalDrag || dx <= dy || dx <= touchSlop)
                                       break;
                                   return horizontalDrag = true;
                               default:
                                   break;
                           }
                           return superVal;
                   }catch(Exception e) {
                       KonyApplication.getKonyLoggerInstance().log(0, TAG," Exception -- "+e);
                       return superVal;
                   }

                }
			}

			@Override
			public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// After the first wrap measurement, the pager is pinned to that cached height on
				// every later pass.
				if (forcedHeight != 0) {
					heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(forcedHeight, android.view.View.MeasureSpec.EXACTLY);
				}
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				// Only a wrapping pager outside a flex parent derives its height from its content;
				// fill-height pagers and flex children keep the height their parent gives them.
				if (!fillHeight && layoutParams.height == LayoutParams.WRAP_CONTENT && forcedHeight == 0 && !(KonySegUIPageView.this.getParent() instanceof KonyFlexLayout)) {
					//Measure the first page's content once and keep its height for the pager
					View pagerLayout = this.getChildAt(0);
					View internalLayout = pagerLayout != null ? ((ViewGroup) pagerLayout).getChildAt(0) : null;
					if (internalLayout != null) {
						// Measuring with an unspecified height lets the first page report its
						// natural height.
						internalLayout.measure(widthMeasureSpec, android.view.View.MeasureSpec.makeMeasureSpec(0, 0));
						forcedHeight = internalLayout.getMeasuredHeight();
					}
					//To make it wrap the content
			        heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(forcedHeight, android.view.View.MeasureSpec.UNSPECIFIED);
					// getDefaultSize with an unspecified spec returns forcedHeight itself; if no
					// page content exists yet, forcedHeight stays zero and the measurement is
					// tried again on the next pass.
					setMeasuredDimension(getMeasuredWidth(), getDefaultSize(forcedHeight, heightMeasureSpec));
				}
				// Flex page content is given the pager's measured height and measured again so it
				// can size its children against it.
				if (KonySegUIPageView.this.getParent() instanceof KonyFlexLayout) {
					for (int i = 0; i < getChildCount(); i++) {
						View kon2ScrollView = getChildAt(i);
						if (kon2ScrollView instanceof Kony2DScrollView) {
							View content = ((Kony2DScrollView) kon2ScrollView).getChildAt(0);
							if (content instanceof KonyFlexLayout) {
								((KonyFlexLayout)content).setParentHeight(getMeasuredHeight());
								content.measure(widthMeasureSpec, heightMeasureSpec);
							}
						}
					}
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev){
                if((ev.getAction() == MotionEvent.ACTION_MOVE)&& KonyUtils.isTestEnvironment()) {
                    return true;
                } 
                else {
				try {
				boolean touched = super.onTouchEvent(ev);
				// A user drag handled during a code-requested move clears the flag, so the settle
				// that follows is reported as a user selection.
				if(touched && ev.getAction() == MotionEvent.ACTION_MOVE && programmaticScroll){
					programmaticScroll = false;
				}
				return touched;
				}catch(Exception e) {
					KonyApplication.getKonyLoggerInstance().log(0, TAG," Exception -- "+e);
					return true;
				}
                }
			}
		};
		pageChangeListener = new PageChangeListener();
		seguiViewPager.setOnPageChangeListener(pageChangeListener);
		// Width always fills the parent; height fills or wraps depending on fillHeight, and
		// setHeight can override it later.
		layoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, fillHeight ?  ViewGroup.LayoutParams.FILL_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
		this.fillHeight = fillHeight;
		pagerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1);
		// Default dot images are loaded from named resources; setOnFocusPageIndicator and
		// setOffFocusPageIndicator can replace them.
		activeIndicator = KonyMain.getActContext().getResourceDrawable(activeIndicatorImageName);
		inactiveIndicator = KonyMain.getActContext().getResourceDrawable(inactiveIndicatorImageName);
	}
	/**
	 * Removes dots from the end of the strip; a count larger than the strip simply empties it.
	 */
	private void removeIndicators(int remove){
		int addFrom = indicatorLayout.getChildCount();
		if (remove <= addFrom) {
			indicatorLayout.removeViews(addFrom-remove, remove);
		}else{
			indicatorLayout.removeViews(0, addFrom);
		}
	}
	/**
	 * Appends dots after the existing ones, each starting inactive and tagged with its own index
	 * for PageIndicatorClickListener.
	 */
	private void addIndicators(int add) {
		int addIndex = indicatorLayout.getChildCount();
		for (int i = 0; i < add; i++) {
			ImageView churroImageView = new ImageView(context);
			churroImageView.setImageDrawable(inactiveIndicator);
			churroImageView.setPadding(indicatorSpacing, 0, indicatorSpacing, 0);
			churroImageView.setTag(addIndex);
			churroImageView.setOnClickListener(indicatorClickListener);
            int position = addIndex+1;
            // addIndex minus i stays equal to the starting child count, so the second number is
            // the new total. Example: with 2 dots and add 3, the labels read 3 slash 5, 4 slash 5
            // and 5 slash 5.
            churroImageView.setContentDescription(position+" slash "+(addIndex-i+add));	
			indicatorLayout.addView(churroImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			addIndex++;
		}
	}
	@Override
	public void applyLayout() {
		// Repeated calls do nothing, so the pager is never added twice.
		if(laidOut){
			return;
		}

		setLayoutParams(layoutParams);

		// Padding comes from the int-array setPadding overload and is applied only here.
		if (padding != null) {
			this.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		}
		addView(seguiViewPager, pagerLayoutParams);
		// The strip is added after the pager, so it sits below it.
		if(indicatorLayout != null){
			addView(indicatorLayout);
		}
		laidOut = true;
	}

	@Override
	public void applySkin() {
	}

	@Override
	public void cleanup() {
		raiseListener = null;
	}

	/**
	 * Returns -1 when no data utility is set.
	 */
	public int getAbsoluteRowIndex(int sectionIndex, int rowIndex) {
		if(segDataUtility != null){
			return segDataUtility.getAbsoluteIndex(sectionIndex, rowIndex);
		}
		return -1;
	}

	@Override
	public String getKonyWidgetType() {
		return "KonySegUIPageView";
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(raiseListener != null){
			raiseListener.onMotionEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}  
	@Override
	public int getSegmentHeight() {
		// Height of the pager area alone, without the indicator strip.
		return getMeasuredHeight() - (indicatorLayout != null ? indicatorLayout.getMeasuredHeight() : 0);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public View getViewObject() {
		return this;
	}

	@Override
	public void handleOrientationChange() {
	}

	@Override
	public void setAlternateRowSkin(Skin alternateRowSkin) {
		this.alternateRowSkin = alternateRowSkin;
	}

	@Override
	public void setAsSelectedRow(View selectedRowView) {
	}

	@Override
	public void setFocus() {
	}

	@Override
	public void setFocusedIndex(int sectionIndex, int rowIndex) {
		// An absolute index of -1 means the section and row could not be mapped, and nothing
		// changes.
		if(segDataUtility != null){
			int absIndex = segDataUtility.getAbsoluteIndex(sectionIndex, rowIndex);
			if(absIndex != -1){
				// The adapter is expected to be set whenever retainSelection is on, since
				// selectedIndex is written without a check.
				if(retainSelection){
					adapter.selectedIndex = absIndex;
				}
				if(absIndex != seguiViewPager.getCurrentItem()){
					// The flag is set before the smooth scroll so the settle is not reported to
					// pageSelectionListener.
					programmaticScroll = true;
					seguiViewPager.setCurrentItem(absIndex, true);
				}
			}
		}
	}

	@Override
	public void setHeight(int height) {
		// Setting a fixed height also takes the pager off its wrap-content measuring path, which
		// checks for WRAP_CONTENT.
		layoutParams.height = height;
		setLayoutParams(layoutParams);
	}

	@Override
	public void setMargins(int[] margins) {
		// Expects at least four values in left, top, right, bottom order; they take effect on the
		// next setLayoutParams call from applyLayout or setHeight, and they also narrow the width
		// used to count indicators.
		layoutParams.leftMargin = margins[0];
		layoutParams.topMargin = margins[1];
		layoutParams.rightMargin = margins[2];
		layoutParams.bottomMargin = margins[3];
	}


	@Override
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void setRowFocusSkin(Skin rowFocusSkin) {
		this.rowFocusSkin = rowFocusSkin;
	}

	@Override
	public void setRowPressedSkin(Skin rowPressedSkin) {
		this.rowPressedSkin = rowPressedSkin;
	}

	@Override
	public void setRowSkin(Skin rowSkin) {
		this.rowSkin = rowSkin;
	}

	@Override
	public void setSectionHeaderSkin(Skin seperatorSkin) {
	}

	@Override
	public void setSelectedRowIndex(int sectionIndex, int rowIndex) {
		setFocusedIndex(sectionIndex, rowIndex);
	}

	@Override
	public void setSeperator(int seperatorType, int seperatorHeight) {
		//No separator
	}


	@Override
	public void setWidgetSkin(Skin widgetSkin) {
		// A null skin clears the background.
		setBackgroundDrawable( widgetSkin != null ? widgetSkin.getDrawable() : null);
	}



	@Override
	public void retainSelectionState(boolean retainSelection) {
		// The flag is copied into the adapter so onPageClicked sees it; turning it off also
		// unselects the current row view.
		this.retainSelection = retainSelection;
		if(adapter != null){
			adapter.retainSelection = retainSelection;
		}
		if(!retainSelection && selectedRowView != null){
			selectedRowView.setSelected(false);
			selectedRowView = null;
		}
	}

	/**
	 * Base for the row adapter; subclasses build the pages and call onPageClicked when a row is
	 * tapped.
	 */
	public abstract class RowPagerAdapter extends PagerAdapter{

		public int selectedIndex =-1;
		public boolean retainSelection;
		/**
		 * Copied from the outer fields when the adapter is created; later changes arrive through
		 * setCheckedImage and setUncheckedImage.
		 */
		public String selectImage = checkedImage;
		public String unselectImage = uncheckedImage;

		public void onPageClicked(View clickedView,int sectionId,int rowId,boolean image){
			RowTag rowTag = (RowTag) clickedView.getTag();
			// Only one row view stays selected: the previous one is unselected before the clicked
			// view is marked.
			if(retainSelection){
				if(selectedRowView != null){
					selectedRowView.setSelected(false);
				}
				clickedView.setSelected(true);
				selectedRowView = clickedView;
			}
			// The click is passed on whether or not selection is retained.
			if(rowOnClickHandler != null){
				rowOnClickHandler.onRowSelected(sectionId, rowId,image);
			}
		}

		public void setSelectImage(String image) {
			selectImage = image;
		}

		public void setUnselectImage(String image) {
			unselectImage = image;

		}

		/**
		 * Records a view as selected without changing any view's selected state.
		 */
		public void selectRowView(View clickedView){
			selectedRowView = clickedView;
		}
	}


	/**
	 * Clears the dots and resets the count and the active index; the pager and its adapter are
	 * left untouched.
	 */
	public void removeAll() {
		if(indicatorLayout != null){
			indicatorLayout.removeAllViews();
		}
		lastPageIndex = 0;
		activePageIndex = 0;
	}
	/**
	 * Rebuilds the dot count for the new page total, then marks the active page if it has a dot.
	 */
	public void setNoOfPages(int pages) {
		noOfPages = pages;
		if(indicatorLayout != null){
			updateIndicatorCount();
			if(activePageIndex < lastPageIndex){
				ImageView activePageIndicator = (ImageView) indicatorLayout.getChildAt(activePageIndex);
				activePageIndicator.setImageDrawable(activeIndicator);
			}
		}
	}
	/**
	 * returns the index of the current active page
	 */
	public int getActivePageIndex() {
		return activePageIndex;
	}
	/**
	 * used to dynamically set the index of the acitve page
	 */
	public void setActivePageIndex(int activePage) {
		// Negative indices are clamped to the first page, and the jump is immediate rather than
		// animated.
		if(activePage < 0){
			activePage = 0;
		}
		if(seguiViewPager.getCurrentItem() != activePage){
			programmaticScroll = true;
			seguiViewPager.setCurrentItem(activePage,false);
		}
	}
	/**
	 * used to set the active state indicator.Can be specificied either as a resource name or as an object converted to a drawable
	 */
	@Override
	public void setOnFocusPageIndicator(Object selectedPageIndicator) {
		// A null or string value names a resource, with null meaning the default image; any other
		// object is converted by Skin.toDrawable.
		if(selectedPageIndicator == null || selectedPageIndicator instanceof String){
			activeIndicator = KonyMain.getActContext().getResourceDrawable(selectedPageIndicator == null ? 
					activeIndicatorImageName : (String)selectedPageIndicator);
		}else{
			activeIndicator = Skin.toDrawable(selectedPageIndicator);
		}
		if(indicatorLayout != null){
			// The count is recomputed because the active dot's width affects how many dots fit;
			// only the active dot's image is replaced.
			updateIndicatorCount();
			if(activePageIndex < indicatorLayout.getChildCount()){
				ImageView activePageIndicator = (ImageView) indicatorLayout.getChildAt(activePageIndex);
				activePageIndicator.setImageDrawable(activeIndicator);
			}
		}
	}
	/**
	 * Fits as many dots as the screen width allows after margins and padding, capped at the page
	 * count. Example: a 1080-pixel screen with no margins or padding, 20-pixel inactive dots and a
	 * spacing of 10 give 1080 / 40 = 27; a 45-pixel active dot gives floor(2.25) = 2, leaving 25,
	 * and with 10 pages the result is 10.
	 */
	private int calculateIndicatorCount(){
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		float activeIndicatorWidth = activeIndicator.getIntrinsicWidth();
		float inactiveIndicatorWidth = inactiveIndicator.getIntrinsicWidth();

		int widthAvailable =  displayMetrics.widthPixels - (layoutParams.leftMargin + layoutParams.rightMargin) - (padding != null ? padding.left + padding.right : 0);

		int maxCount = (int) (widthAvailable / (inactiveIndicatorWidth + indicatorSpacing*2));

		int activeCount = (int) Math.floor(activeIndicatorWidth/inactiveIndicatorWidth);

		// A wider active dot takes extra room, so that many slots are given up.
		if(activeCount > 1 ){
			maxCount = maxCount - activeCount;
		}
		return maxCount > noOfPages ? noOfPages : maxCount;
	}
	/**
	 * Adds or removes dots at the end so the strip matches the new count, then records that count
	 * in lastPageIndex.
	 */
	private void updateIndicatorCount(){

		int currentIndicatorCount = lastPageIndex;
		int newIndicatorCount = calculateIndicatorCount();

		if(newIndicatorCount != currentIndicatorCount){
			if(newIndicatorCount > currentIndicatorCount){
				addIndicators(newIndicatorCount-currentIndicatorCount);
			}else if(newIndicatorCount < currentIndicatorCount){
				removeIndicators(currentIndicatorCount-newIndicatorCount);
			}
			lastPageIndex = newIndicatorCount;
		}

	}
	/**
	 * used to dynamically set the off focus indication of each page.Can be set either as a resource name or as an object converted to a drawable
	 */
	@Override
	public void setOffFocusPageIndicator(Object unselectedPageIndicator) {
		if(unselectedPageIndicator == null || unselectedPageIndicator instanceof String){
			inactiveIndicator = KonyMain.getActContext().getResourceDrawable(unselectedPageIndicator == null ? 
					inactiveIndicatorImageName : (String)unselectedPageIndicator);
		}else{
			inactiveIndicator = Skin.toDrawable(unselectedPageIndicator);
		}
		// Every dot except the active one gets the new inactive image; dots just added by
		// updateIndicatorCount already use it.
		if(indicatorLayout != null){
			updateIndicatorCount();
			for(int i=0; i<lastPageIndex; i++){
				if(i != activePageIndex){
					ImageView inActivePageIndicator = (ImageView) indicatorLayout.getChildAt(i);
					inActivePageIndicator.setImageDrawable(inactiveIndicator);
				}
			}
		}

	}
	@Override
	public void setOnPageSelectionListener(PageSelectionListener listener) {
		pageSelectionListener = listener;

	}
	@Override
	public void setPadding(int[] paddingArray) {
		// Overloads View.setPadding with a four-value array in left, top, right, bottom order; the
		// Rect is applied in applyLayout and is also used when counting dots.
		padding = new Rect(paddingArray[0], paddingArray[1], paddingArray[2], paddingArray[3]);
	}

	@Override
	public void setPageIndicators(boolean isIndicator) {
		// The strip is built only once; later enabling calls keep the existing one.
		if(isIndicator){
			if(indicatorLayout == null){
				indicatorClickListener = new PageIndicatorClickListener();
				indicatorLayout = new LinearLayout(context);
				indicatorLayout.setGravity(Gravity.CENTER);
				LayoutParams indicatorContainerParams = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

				indicatorLayout.setLayoutParams(indicatorContainerParams);
				indicatorLayout.setPadding(0, Skin.toPixels(2), 0, Skin.toPixels(2));		

				// The initial dot count uses the current page total, so setNoOfPages should be
				// called before this to get the right count.
				lastPageIndex = calculateIndicatorCount();

				addIndicators(lastPageIndex);
				if(activePageIndex < lastPageIndex){
					ImageView activePageIndicator = (ImageView) indicatorLayout.getChildAt(activePageIndex);
					activePageIndicator.setImageDrawable(activeIndicator);
				}
				// If applyLayout has already run, the strip is attached now; otherwise applyLayout
				// attaches it.
				if(laidOut && indicatorLayout != null){ 
					addView(indicatorLayout);
				}
			}
		}else{
			if(indicatorLayout != null){
				removeView(indicatorLayout);
			}
			// Disabling drops the strip and its listener, so the next enable builds fresh dots.
			indicatorLayout = null;
			indicatorClickListener = null;
		}
	}

	@Override
	public void setRaiseMotionEventListener(MotionEventListener fixedRowMotionEventListener) {
		this.raiseListener = fixedRowMotionEventListener;

	}

	@Override
	public void setUncheckedImage(String image) {
		uncheckedImage = image;
		if(adapter != null){
			adapter.setUnselectImage(image);
		}
	}

	@Override
	public void setVisibility(boolean visibility) {
		// Hiding uses GONE, so the view takes no space.
		super.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setCheckedImage(String image) {
		checkedImage = image;
		if(adapter != null){
			adapter.setSelectImage(image);
		}
	}

	/**
	 * Works like setFocusedIndex but takes an absolute page index directly; -1 is ignored.
	 */
	public void scrollToPosition(int index){
		if(index != -1){
			if(retainSelection){
				adapter.selectedIndex = index;
			}
			if(index != seguiViewPager.getCurrentItem()){
				this.programmaticScroll = true;
				seguiViewPager.setCurrentItem(index, true);
			}
		}
	}
	public class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			// Only settles are reported, with activePageIndex already updated by onPageSelected;
			// after a code-requested move, the flag is cleared here instead of reporting.
			if (state==ViewPager.SCROLL_STATE_IDLE) {
				if(programmaticScroll){
					programmaticScroll = false;
				}else if(pageSelectionListener != null){
					pageSelectionListener.onPageSelected(activePageIndex);
				}
			}
		}
		@Override
		public void onPageScrolled(int pageIndex, float positionOffset,
				int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int pageIndex) {
			if(indicatorLayout != null){
				// Dots exist only for the first lastPageIndex pages, so pages beyond the strip
				// change no image.
				if(activePageIndex < lastPageIndex){
					ImageView inActivePageIndicator = (ImageView) indicatorLayout.getChildAt(activePageIndex);
					inActivePageIndicator.setImageDrawable(inactiveIndicator);
				}
				if(pageIndex < lastPageIndex){
					ImageView activePageIndicator = (ImageView) indicatorLayout.getChildAt(pageIndex);
					activePageIndicator.setImageDrawable(activeIndicator);
				}
			}
			if(retainSelection){
				int renderCount = seguiViewPager.getChildCount();
				// When the selected page is more than half the pager's child count away, the
				// stored row view reference is dropped. Example: 3 children give a limit of 1, so
				// selectedIndex 2 and page 5, which differ by 3, clear it.
				if(Math.abs(adapter.selectedIndex - pageIndex) > (renderCount/2)){
					selectedRowView = null;
				}
			}
			// Updated last so the old index is still available above for resetting its dot.
			activePageIndex = pageIndex;
		}
	}
	public class PageIndicatorClickListener implements OnClickListener{

		@Override
		public void onClick(View indicatorView) {
            // Taps are ignored in the test environment. This move does not set programmaticScroll,
            // so its settle is reported to pageSelectionListener.
            if (!KonyUtils.isTestEnvironment()) {
            int index = (Integer) indicatorView.getTag();
            seguiViewPager.setCurrentItem(index, true);
		}
        }
	}
	public void setAdapter(RowPagerAdapter adapter) {	
		// The old selected row view belongs to the previous adapter's pages, so it is cleared.
		selectedRowView = null;
		this.adapter = adapter;
		seguiViewPager.setAdapter(adapter);
	}
	@Override
	public void setSelectedRowIndices(LinkedHashMap<Integer, Object> map) {
		if(adapter == null || map == null || map.isEmpty()){
			return;
		}
		// A selection is stored only in mode 1, and only from the first entry in insertion order;
		// other modes ignore the map.
		if(mode == 1){
			//Only the first entry's row index is kept as the selection
			Iterator<Integer> iter = map.keySet().iterator();
			if(iter.hasNext()){
				Integer sectionIndex = iter.next();
				// The map value must be an Integer row index; it is stored as given, without being
				// converted to an absolute index.
				int rowIndex = (Integer) map.get(sectionIndex);
				this.adapter.selectedIndex = rowIndex;
			}
		} 
	}
	@Override
	public void unselectAllRows() {
	}
	@Override
	public void widgetInRowDataChange(View view) {
	}
	
	/** The page view keeps no auto-grow mode; its height comes from its layout. */
	@Override
	public boolean isAutoGrowHeightEnabled() {
		return false;
	}

	@Override
	public long getPreferredHeight() {
		// Preferred sizes come from configuration keys, not from measured content.
		return ConfigProvider.getConfiguredSize("SegUIHeight");
	}
	@Override
	public long getPreferredWidth() {
		return ConfigProvider.getConfiguredSize("SegUIWidth");
	}

	public void setSegUI2DataUtililty (SegDataUtility dataUtility) {
			this.segDataUtility  = dataUtility;
	}
	public void setRowOnClickHandler(RowClickHandler segui2RowOnClickHandler) {
		this.rowOnClickHandler = segui2RowOnClickHandler;
		}

	/**
	 * Returns the same value as the active page index.
	 */
	public int getSelectedItemIndex() {
		return getActivePageIndex();
	}

	public int getMode() {
		return mode;
	}

	public Skin getRowSkin() {
		return rowSkin;
	}

	public Skin getAlternateRowSkin() {
		return alternateRowSkin;
	}

	public Skin getRowPressedSkin() {
		return rowPressedSkin;
	}

	public Skin getRowFocusSkin() {
		return rowFocusSkin;
	}
	public PageSelectionListener getOnPageSelectionListener() {
		return pageSelectionListener;
	}
	@Override
	public void setWidgetVisibility(int Visibility) {
		super.setVisibility(Visibility);
	}



}
