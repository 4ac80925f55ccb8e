/*
 * A LinearLayout that wraps a TabHost inflated from the "tabview" layout resource and manages its
 * tab headers, skin backgrounds and tab content. Callers add TabItem objects through addTab. The
 * TabHost asks each item for its content, which the item builds from its TabPaneFactory and may
 * wrap in a scroll view. setSkins has to run before addTab for new headers to become
 * KonyTabIndicator views with rounded backgrounds. Tab changes go to the StateChangeListener,
 * header touches go to the OnTabClickListener, and cleanup drops the drawables and the TabHost.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.bridge.KonyUtils;
import app.bridge.StateChangeListener;
import app.bridge.MarginHelper;
import app.bridge.TabbedLayout;
import app.bridge.Skin;
import app.bridge.ConfigProvider;
import app.bridge.TabPaneWidget;
import app.bridge.AutoGrowHeight;
import app.bridge.Measurable;
import app.bridge.SkinDrawable;
import app.bridge.TypedWidget;

public class KonyTabWidget extends LinearLayout implements TabHost.OnTabChangeListener, TypedWidget, TabbedLayout, AutoGrowHeight, Measurable
{
	/**
	 * Created in the constructor and set to null by cleanup, so no other method should be called
	 * after cleanup.
	 */
	private TabHost tabHost = null;
	/**
	 * Kept in the same order as the TabWidget children, so index i names both the item and its
	 * header view.
	 */
	public ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
	public LayoutParams layoutParams;
	/**
	 * Stored by checkSkins; when only two skins are given, one of these fields is filled with
	 * another skin.
	 */
	public Skin selectedSkin = null, normalSkin = null, pressedSkin = null;
	public Drawable roundedSelectedDrawable = null, roundedNormalDrawable = null, roundedPressedDrawable = null;
	public Drawable squareSelectedDrawable = null, squarePressedDrawable = null;
	/**
	 * Used as the background of the tab line view; rebuilt on every accepted setSkins call.
	 */
	public StateListDrawable squareBackground = null;
	public TabbedLayout.OnTabCreatedListener tabCreatedListener;
	public TabbedLayout.OnTabClickListener tabClickListener;
	/**
	 * True only after setSkins accepts the skins; addTab uses it to choose between
	 * KonyTabIndicator headers and the plain label-and-icon headers.
	 */
	private boolean skinsApplied = false;
	public boolean retainPositionInTab = false;
	public int margins[] = null;
	public int padding[] = null;
	/**
	 * A cached copy of the selected index: getActiveTabs refreshes it and getViewObject reapplies
	 * it.
	 */
	public int activeTab = 0;
	private final int widthMode = 1, heightMode = 2;
	public int tabSpacing = 0;				// Equal spacing between the tabs
	/**
	 * Resource id, looked up by name, of the strip drawn under the headers; setTabLineVisible and
	 * the indicators find it inside tabHost.
	 */
	public int tabLineId = 0;
	public int tabViewLayoutId = 0;
	/**
	 * 64 is converted once through Skin.toPixels, when the class loads.
	 */
	private static final int DEFAULT_TAB_HEIGHT = Skin.toPixels(64);
	/**
	 * Header height in pixels; it is also subtracted from the content height in TabItem's measure
	 * pass.
	 */
	private int tabHeaderHeight = DEFAULT_TAB_HEIGHT;
	public StateChangeListener stateChangeListener = null;
	public boolean parentTypeFlex = false;
	private boolean autoGrowHeight = false;
	/**
	 * Set by setHeight; makes createTabContent wrap later tab contents in a scroll view.
	 */
	private boolean heightOverridden;
	public boolean screenLevel = false;
	
	/**
	 * The TabHost is inflated with KonyMain.getActContext() rather than the given context. setup()
	 * is required because no TabActivity manages this TabHost, and it must run before any tab is
	 * added.
	 */
	public KonyTabWidget(Context context, OnTabCreatedListener tabCreatedListener, OnTabClickListener tabClickListener)
	{
		super(context);
		this.tabCreatedListener = tabCreatedListener;
		this.tabClickListener = tabClickListener;
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tabViewLayoutId = context.getResources().getIdentifier("tabview", "layout", context.getPackageName());
		tabHost = (TabHost)TabHost.inflate(KonyMain.getActContext(), tabViewLayoutId, null);
	    tabHost.setup();
	    addView(tabHost);
	    tabHost.setOnTabChangedListener(this);
	    tabLineId = context.getResources().getIdentifier("tabline", "id", context.getPackageName());
	    // On SDK version 3 or lower the tab line is hidden, because headers there always use the
	    // legacy indicator.
	    if (KonyMain.mSDKVersion <= 3)
	    {
	    	setTabLineVisible(false);
	    }
	}
	
	/**
	 * The item is appended before its spec is built, so tabItems and the TabWidget children stay
	 * in the same order.
	 */
	public void addTab(TabItem tabItem)
	{
		tabItems.add(tabItem);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabItem.tag).setContent(tabItem);
		if (skinsApplied)
		{
			if (KonyMain.mSDKVersion > 3)
			{
				// Set the Indicator with Rounded Corners
				KonyTabIndicator indicator = new KonyTabIndicator(KonyMain.getActContext(), tabItem);
				try
				{
					// Looked up by reflection; any exception from the lookup or the call falls
					// back to a legacy header for the same spec.
					Method method = tabSpec.getClass().getMethod("setIndicator", new Class[] {View.class});
					method.invoke(tabSpec, new Object[] { indicator });
					tabHost.addTab(tabSpec);
				}
				catch (Exception e)
				{
					addLegacyTab(tabItem, tabSpec);
				}
			}
			else
			{
				addLegacyTab(tabItem, tabSpec);
			}
		}
		else
		{
			addLegacyTab(tabItem, tabSpec);
		}
		// The new header is always the last child; for example, the third tab added gets a
		// listener with index 2.
		int tabCount =  tabHost.getTabWidget().getChildCount();
		tabHost.getTabWidget().getChildAt(tabCount-1).setOnTouchListener(new KonyTabClickListener(tabCount-1));
	}
	
	/**
	 * Builds a standard label-and-icon header. A String icon is resolved as a resource name; any
	 * other object goes through Skin.toDrawable.
	 */
	private void addLegacyTab(TabItem tabItem, TabHost.TabSpec tabSpec)
	{
		Drawable iconDrawable = null;
		if (tabItem.icon instanceof String)
		{
			iconDrawable = KonyMain.getActContext().getResourceDrawable((String)tabItem.icon);
		}
		else
		{
			iconDrawable = Skin.toDrawable(tabItem.icon);
		}
		tabHost.addTab(tabSpec.setIndicator(tabItem.label, iconDrawable));
		TabWidget tabWidget = tabHost.getTabWidget();
		int noOfChildren = tabWidget.getChildCount();
		View tabView = tabHost.getTabWidget().getChildAt(noOfChildren-1);
		// Forces the header to tabHeaderHeight; later changes to that height do not resize
		// existing headers.
		tabView.getLayoutParams().height = tabHeaderHeight; 
		if (skinsApplied)
		{
			tabView.setBackgroundDrawable(createRoundedBackground());
		}
	}
	
	@Override
	public void applyLayoutParams()
	{
		setLayoutParams(layoutParams);
	}
	
	@Override
	public void applySkins(Skin selectedSkin, Skin normalSkin, Skin pressedSkin)
	{
		// Rebuilds the drawables first, so every header gets a new StateListDrawable built from
		// the current skins.
		setSkins(selectedSkin, normalSkin, pressedSkin);
		int noOfChildren = tabItems.size();
		for (int i=0; i<noOfChildren; i++)
		{
			View tabView = tabHost.getTabWidget().getChildAt(i);
			tabView.setBackgroundDrawable(createRoundedBackground());
		}
	}
	
	@Override
	public void cleanup()
	{
		if (tabHost != null)
		{
			// Indicator cleanup stops at the first header that is not a KonyTabIndicator.
			if  (skinsApplied && KonyMain.mSDKVersion > 3)
			{
				KonyTabIndicator indicator;
				for (int i=0; i<tabItems.size(); i++)
				{
					View view = tabHost.getTabWidget().getChildAt(i);
					if (view instanceof KonyTabIndicator)
					{
						indicator = (KonyTabIndicator)view;
						indicator.cleanup();
						continue;
					}
					
					break;
				}
			}
		}
		
		// Each drawable gets its callback cleared before it is dropped, so it no longer holds a
		// reference back to a view.
		if (this.squareBackground != null)
        {
	        this.squareBackground.setCallback(null);
	        this.squareBackground = null;
        }
        
        if (this.squareSelectedDrawable != null)
        {
        	this.squareSelectedDrawable.setCallback(null);
        	Skin.recycle(squareSelectedDrawable);
        	this.squareSelectedDrawable = null;
        }
        
        if (this.squarePressedDrawable != null) 
        {
	        this.squarePressedDrawable.setCallback(null);
	        Skin.recycle(squarePressedDrawable);
	        this.squarePressedDrawable = null;
        }
        
        if (this.roundedSelectedDrawable != null)
        {
        	this.roundedSelectedDrawable.setCallback(null);
        	Skin.recycle(roundedSelectedDrawable);
        	this.roundedSelectedDrawable = null;
        }
        
        if (this.roundedNormalDrawable != null)
        {
        	this.roundedNormalDrawable.setCallback(null);
        	Skin.recycle(roundedNormalDrawable);
        	this.roundedNormalDrawable = null;
        }
        
        if (this.roundedPressedDrawable != null) 
        {
	        this.roundedPressedDrawable.setCallback(null);
	        Skin.recycle(roundedPressedDrawable);
	        this.roundedPressedDrawable = null;
        }
        
        if (this.tabItems != null) 
        {
	        tabItems.clear();
	        this.tabItems = null;
        }
        
        // removeAllViews detaches the TabHost, the only child added by the constructor.
        if (this.tabHost != null) 
        {
        	tabHost.setBackgroundDrawable(null);
        	removeAllViews();
        	this.tabHost = null;
        }
	}
	
	@Override
	public int[] getActiveTabs()
	{
		// Reads the live selection and caches it, then returns it as a one-element array, for
		// example {2}.
		activeTab = tabHost.getCurrentTab();
		return (new int[] {activeTab});
	}
	
	@Override
    public String getKonyWidgetType()
	{
	    return "KonyTabWidget";
    }
	
	public OnTabClickListener getOnTabClickListener()
	{
		return tabClickListener;
	}
	
	@Override
	public long getPreferredHeight()
	{
		return ConfigProvider.getConfiguredSize("TabHeight");
	}
	
	@Override
	public long getPreferredWidth()
	{
		return ConfigProvider.getConfiguredSize("TabWidth");
	}
	
	public TabHost getTabHost()
	{
		return tabHost;
	}
	
	public ArrayList<TabItem> getTabs()
	{
		return tabItems;
	}
	
	@Override
	public View getViewObject()
	{
		// Applies the cached index before the view is handed out, so a selection made through
		// setActiveTab or setActiveTabs also holds when the widget is shown.
		tabHost.setCurrentTab(activeTab);
		return this;
	}
	
	@Override
	public void handleOrientationChnage()
	{
		// Rebuilds the skin drawables, then gives each header a new rounded background, casting
		// every header to KonyTabIndicator.
		setSkins(selectedSkin, normalSkin, pressedSkin);
		if  (tabHost != null && skinsApplied && KonyMain.mSDKVersion > 3)
		{
			for (int i=0; i<tabItems.size(); i++)
			{
				KonyTabIndicator indicator = (KonyTabIndicator)tabHost.getTabWidget().getChildAt(i);
				indicator.setBackgroundDrawable(createRoundedBackground());
			}
		}
	}
	
	@Override
	public boolean isAutoGrowHeightEnabled()
	{
		return autoGrowHeight;
	}
	
	@Override
	public void onTabChanged(String tabId)
	{
		// Runs after the TabHost switches tabs; getActiveTabs also refreshes activeTab before the
		// value is reported.
		if (stateChangeListener != null)
		{
			stateChangeListener.onStateChanged(TabPaneWidget.ACTIVE_TABS, getActiveTabs());
		}
	}
	
	@Override
	public void refreshTabHeight()
	{
		// forceLayout only marks this view for the next layout pass; it does not schedule one.
		forceLayout();
	}
	
	@Override
	public void removeTabAt(int index)
	{
		
	}
	
	@Override
	public void removeTabById(String id)
	{
		
	}
	
	public void setActiveTab(int tabIndex)
	{
		activeTab = tabIndex;
		tabHost.setCurrentTab(tabIndex);
	}
	
	@Override
	public void setActiveTabs(int[] tabIndices)
	{
		// Only the first index is used, so {2, 0} selects tab 2; a null or empty array changes
		// nothing.
		if (tabIndices != null && tabIndices.length > 0)
		{
			activeTab = tabIndices[0];
			tabHost.setCurrentTab(activeTab);
		}
	}
	
	@Override
	public void setEnableAutogrowHeight(boolean enable)
	{
		autoGrowHeight = enable;
	}
	
	@Override
	public void setFocus()
	{
		// Focusable-in-touch-mode is turned on only so that requestFocus can succeed in touch
		// mode, and then turned off again.
		setFocusableInTouchMode(true);
		requestFocus();
		setFocusableInTouchMode(false);
	}
	
	@Override
	public void setHeight(int height)
	{
		// Apart from the new height, this flag makes tab contents created later scroll; the posted
		// requestLayout runs after the current message is handled.
		heightOverridden = true;
		layoutParams.height = height;
		setLayoutParams(layoutParams);
		this.post(new Runnable() {
			@Override
			public void run() 
			{
				KonyTabWidget.this.requestLayout();
			}
		});
	}
	
	@Override
	public void setMargins(int[] margins)
	{
		this.margins = margins;
		MarginHelper.applyMargins(margins, this, layoutParams);
		setLayoutParams(layoutParams);
	}
	
	@Override
	public void setPadding(int[] padding)
	{
		this.padding = padding;
		// Expects at least four values in View order: left, top, right, bottom.
		super.setPadding(padding[0], padding[1], padding[2], padding[3]);
	}
	
	@Override
	public void setParentTypeFlex()
	{
		parentTypeFlex = true;
	}
	
	@Override
	public void setRetainPositionInTab(boolean value)
	{
		retainPositionInTab = value;
	}
	
	public void setScreenLevel(boolean enable)
	{
		// Only true changes the height; passing false keeps the MATCH_PARENT height set by an
		// earlier call.
		if (enable)
		{
			layoutParams.height = LayoutParams.MATCH_PARENT;
		}
		screenLevel = enable;
	}
	
	@Override
	public void setShowTabLine(boolean showTabLine)
	{
		setTabLineVisible(showTabLine);
	}
	
	public void setSkins(Skin selectedSkin, Skin normalSkin, Skin pressedSkin)
	{
		// checkSkins stores the skins, filling in a missing one, so the drawables below come from
		// the fields and not from the parameters.
		if (!checkSkins(selectedSkin, normalSkin, pressedSkin))
		{
			skinsApplied = false;
			setTabLineVisible(false);
		}
		else
		{
			skinsApplied = true;
			if (this.selectedSkin != null) 
			{
				roundedSelectedDrawable = createRoundedDrawable(this.selectedSkin);
				squareSelectedDrawable = createSquareDrawable(this.selectedSkin);
			}
			
			if (this.normalSkin != null) 
			{
				roundedNormalDrawable = createRoundedDrawable(this.normalSkin);
			}
			
			if (this.pressedSkin != null) 
			{
				roundedPressedDrawable = createRoundedDrawable(this.pressedSkin);
				squarePressedDrawable = createSquareDrawable(this.pressedSkin);
			}
			// The tab line uses the square drawables, which follow the state of the current header
			// through KonyTabIndicator.drawableStateChanged.
			View tabLine = tabHost.findViewById(tabLineId);
			tabLine.setBackgroundDrawable(createSquareBackground());
		}
	}
	
	@Override
	public void setStateChangeListener(StateChangeListener listener)
	{
		stateChangeListener = listener;
	}
	
	public void setTabHeaderHeight(int value)
	{
		// Applies to headers created later and to the content measure; existing headers keep their
		// height.
		tabHeaderHeight = Skin.toPixels(value);
	}
	
	@Override
	public void setTabName(String name, int index)
	{
		// Only changes headers that have an android.R.id.title view; an indicator whose label was
		// empty has none and is left as it is.
		View view = tabHost.getTabWidget().getChildTabViewAt(index);
		if (view.findViewById(android.R.id.title)!= null)
		{
			TextView textView = ((TextView)view.findViewById(android.R.id.title));
			textView.setText(name);
		}
	}
	
	public void setTabSpacing(int spacing)
	{
		tabSpacing = spacing;
	}
	
	@Override
	public void setVisible(boolean isVisible)
	{
		// Hidden uses GONE, so the widget takes no space in its parent.
		setVisibility((isVisible) ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void setWeight(float weight)
	{
		// Width 0 lets a weighted LinearLayout parent share space; the change takes effect only
		// when the layout params are set again, for example by applyLayoutParams.
		layoutParams.width = 0;
		layoutParams.weight = weight;
	}
	
	@Override
    public void setWidgetVisibility(int visibility)
    {
		setVisibility(visibility);
    }
	
	/**
	 * Changes and returns the skin's own drawable. When the skin has a corner radius and the
	 * drawable is a SkinDrawable, all eight radius values are set to 0.
	 */
	private Drawable createSquareDrawable(Skin skin)
	{
		boolean original = true;
		Drawable drawable = skin.getDrawable();
		int cornerRadius = skin.getCornerRadius();
		if (cornerRadius != 0)
        {
			if (drawable instanceof SkinDrawable)
			{
				SkinDrawable skinDrawable = (SkinDrawable)drawable;
				skinDrawable.setCornerRadii(new float[] {0, 0, 0, 0, 0, 0, 0, 0});
			}
        }
		return drawable;
	}
	
	/**
	 * With a radius of 10, the radii array becomes {10,10,10,10,0,0,0,0}; a radius of 0 leaves the
	 * drawable as it is.
	 */
	private Drawable createRoundedDrawable(Skin skin)
	{
		boolean original = true;
		Drawable drawable = skin.getDrawable();
		int cornerRadius = skin.getCornerRadius();
		if (cornerRadius != 0)
        {
			if (drawable instanceof SkinDrawable)
			{
				// Round only the top corners
				SkinDrawable skinDrawable = (SkinDrawable)drawable;
				skinDrawable.setCornerRadii(new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
			}
        }
		return drawable;
	}
	
	/**
	 * A StateListDrawable uses the first entry that matches, so the pressed entry must come before
	 * the plain enabled entry, or a pressed state would match the enabled one.
	 */
	private StateListDrawable createSquareBackground()
	{
		squareBackground = new StateListDrawable();
		squareBackground.addState(PRESSED_ENABLED_STATE_SET, squarePressedDrawable);
		squareBackground.addState(ENABLED_STATE_SET, squareSelectedDrawable);
		return squareBackground;
	}
	
	/**
	 * Entries are checked in order: pressed states first, then selected and focused, then enabled.
	 * A selected header therefore shows the selected drawable before the normal one matches.
	 */
	private StateListDrawable createRoundedBackground()
	{
		StateListDrawable background = new StateListDrawable();
		background.addState(PRESSED_FOCUSED_STATE_SET, roundedPressedDrawable);
		background.addState(PRESSED_ENABLED_STATE_SET, roundedPressedDrawable);
		background.addState(SELECTED_STATE_SET, roundedSelectedDrawable);
		background.addState(FOCUSED_STATE_SET, roundedSelectedDrawable);
		background.addState(ENABLED_STATE_SET, roundedNormalDrawable);
		background.addState(ENABLED_SELECTED_STATE_SET, roundedSelectedDrawable);
		return background;
	}
	
	/**
	 * Rules: all null gives false; all three given keeps them unchanged; exactly one given gives
	 * false; exactly two given fills in the missing one and gives true.
	 */
	private boolean checkSkins(Skin selectedSkin, Skin normalSkin, Skin pressedSkin)
	{
		// Save the skins provided
		this.selectedSkin = selectedSkin;
		this.normalSkin = normalSkin;
		this.pressedSkin = pressedSkin;
		// If all skins are null, then return with no rounded corners
		if (selectedSkin == null && normalSkin == null && pressedSkin == null)
		{
			return false;
		}
		else if (selectedSkin != null && normalSkin != null && pressedSkin != null)
		{
			// Do Nothing, come out of the if condition
			;
		}
		else if (selectedSkin == null && normalSkin == null || selectedSkin == null && pressedSkin == null || normalSkin == null && pressedSkin == null)
		{
			return false;		// return false if only one of the skin state is passed
		}
		else
		{
			// The tests read the parameters, and only the fields change. Selected and normal make
			// pressed reuse selected, pressed and normal make selected reuse pressed, and pressed
			// and selected make normal reuse pressed.
			if (selectedSkin != null && normalSkin != null)
			{
				this.pressedSkin = this.selectedSkin;
			}
			else if (pressedSkin != null && normalSkin != null)
			{
				this.selectedSkin = this.pressedSkin;
			}
			else if (pressedSkin != null && selectedSkin != null)
			{
				this.normalSkin = this.pressedSkin;
			}
		}
		return true;
	}
	
	private void setTabLineVisible(boolean isVisible)
	{
		View tabLine = tabHost.findViewById(tabLineId);
		if (isVisible)
		{
			// 6 is converted through Skin.toPixels; TabItem subtracts the same amount when it
			// measures content.
			tabLine.getLayoutParams().height = Skin.toPixels(6);
			tabLine.setVisibility(View.VISIBLE);
		}
		else
		{
			tabLine.getLayoutParams().height = 0;
			// Height 0 together with INVISIBLE keeps the line from taking any space.
			tabLine.setVisibility(View.INVISIBLE);
		}
		requestLayout();
	}
	
	/**
	 * Returns false for real touches, so the TabHost still handles the tap and switches tabs after
	 * the click is reported on ACTION_UP.
	 */
	public class KonyTabClickListener implements OnTouchListener
	{
		public int tabIndex;
		
		public KonyTabClickListener(int index)
		{
			tabIndex = index;
		}
		
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			// In a test environment every touch is consumed and reported as blocked, so the tab
			// never changes.
			if (KonyUtils.isTestEnvironment())
			{
				tabClickListener.onTabClickBlocked();
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				tabClickListener.onTabClick(tabIndex);
			}
			return false;
		}
	}
	
	
	/**
	 * Serves as a TabHost content factory. setPaneFactory must be called before the TabHost
	 * requests content, because createTabContent uses paneFactory directly.
	 */
	public class TabItem implements TabHost.TabContentFactory
	{
		private String tag = null;
		private String label = null; 
		private Object icon = null;
		public TabPaneFactory paneFactory;
		private int tabIndex = 0;
		
		public TabItem(String tag, String label, Object icon, int tabIndex)
		{
			this.tag = tag;
			this.label = label;
			this.icon = icon;
			this.tabIndex = tabIndex;
		}
		
		@Override
		public View createTabContent(String tag)
		{
			View contentView = paneFactory.createView();
			LinearLayout parentLayout = new LinearLayout(KonyMain.getActivityContext())
			{
				@Override
				public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
				{
					// For flex children the parent height is the widget height minus the header
					// and the tab line; for example 1000 - 128 - 12 = 860 pixels.
					if (KonyTabWidget.this.getParent() instanceof KonyFlexLayout)
					{
						int count = getChildCount();
						for (int i=0; i < count; i++)
				    	{
				    		View view = getChildAt(i);
				    		if (view instanceof KonyFlexLayout)
				    		{
				    			KonyFlexLayout child = (KonyFlexLayout)view;
				    			child.setParentHeight(KonyTabWidget.this.getMeasuredHeight() - KonyTabWidget.this.tabHeaderHeight - Skin.toPixels(6));
								child.setAsTabContentFlexContainer(KonyTabWidget.this.autoGrowHeight);
								child.measure(widthMeasureSpec, heightMeasureSpec);
				    		}
				    	}
					}
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			};
			ViewGroup container = parentLayout;
			parentLayout.addView(contentView);
			
			// Put the layout inside a scroll view if the parent is a FlexLayout, the height is set,
			// or a screen level tab whose pane does not scroll by itself.
			if ((KonyTabWidget.this.parentTypeFlex || KonyTabWidget.this.heightOverridden)
					 || ((KonyTabWidget.this.screenLevel) && (!paneFactory.isScrollable())))
			{
				Kony2DScrollView scrollView = new Kony2DScrollView(KonyMain.getActContext());
				scrollView.setScrollContainer(true);
				scrollView.setScrollDirection(2);
				scrollView.setLayoutParams(new ViewPager.LayoutParams());
				scrollView.addView(container);
				container = scrollView;
			}
			
			// Reported after the content is built, with the index given to the TabItem
			// constructor.
			if (tabCreatedListener != null)
			{
				tabCreatedListener.onTabCreated(tabIndex);
			}
			return container;
		}
		
		public void setPaneFactory(TabPaneFactory paneFactory)
		{
			this.paneFactory = paneFactory;
		}
		
		public String getTag()
		{
			return tag;
		}
	}
	
	/**
	 * A header view with width 0 and weight 1, so headers share the TabWidget width equally. It
	 * holds an icon at the top centre and a label at the bottom centre.
	 */
	public class KonyTabIndicator extends RelativeLayout
	{
		private StateListDrawable stateBackground = null;
		public Drawable iconDrawable = null;
		
		public KonyTabIndicator(Context context, TabItem tabItem)
		{
			super(context);
			setLayoutParams(new LinearLayout.LayoutParams(Skin.toPixels(0), KonyTabWidget.this.tabHeaderHeight, 1.0f));
			if (tabItem.icon != null)
			{
				if (tabItem.icon instanceof String)
				{
					iconDrawable = KonyMain.getActContext().getResourceDrawable((String)tabItem.icon);
				}
				else
				{
					iconDrawable = Skin.toDrawable(tabItem.icon);
				}
				ImageView iconView = new ImageView(KonyMain.getActContext());
				iconView.setImageDrawable(iconDrawable);
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(CENTER_HORIZONTAL);
				addView(iconView, layoutParams);
			}
			
			if (tabItem.label != null && !tabItem.label.equals(""))
			{
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(CENTER_HORIZONTAL); layoutParams.addRule(ALIGN_PARENT_BOTTOM);
				TextView tabLabel = new TextView(KonyMain.getActContext());
				// The label gets the standard title id so that setTabName and updateTextStyle can
				// find it.
				tabLabel.setId(android.R.id.title);
				tabLabel.setText(tabItem.label);
				if (normalSkin != null)
				{
					normalSkin.applyTo(tabLabel);
				}
				tabLabel.setSingleLine();
				tabLabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				tabLabel.setHorizontallyScrolling(true);
				addView(tabLabel, layoutParams);
			}
			stateBackground = KonyTabWidget.this.createRoundedBackground();
			setBackgroundDrawable(stateBackground);
			// Runs after setLayoutParams in this constructor, so the params already exist.
			applyTabSpacing();
		}
		
		public void applyTabSpacing()
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();
			if (tabSpacing > 0 && params != null)
			{
				// Margins go on both sides, so with spacing 4 two neighbouring tabs are 8 pixels
				// apart.
				params.setMargins(tabSpacing, 0, tabSpacing, 0);
			}
		}
		
		public void cleanup()
		{
			if (stateBackground != null)
			{
				stateBackground.setCallback(null);
				stateBackground = null;
			}
			if (iconDrawable != null)
			{
				iconDrawable.setCallback(null);
				iconDrawable = null;
			}
			setBackgroundDrawable(null);
		}
		
		@Override
		public void drawableStateChanged() 
		{
			super.drawableStateChanged();
			updateTextStyle();
			// Only the current header copies its drawable state to the tab line background, so the
			// line shows pressed while that header is pressed.
			if (KonyTabWidget.this.tabHost.getCurrentTabView() == this)
			{
				Drawable background = KonyTabWidget.this.tabHost.findViewById(tabLineId).getBackground();
				background.setState(getDrawableState());
			}
		}
		
		/**
		 * Chooses the label skin in this order: pressed, then selected, then normal. With no
		 * usable skin the text is left unchanged.
		 */
		private void updateTextStyle()
		{
			// Change the text color to match the current tab state
			Skin stateSkin = null;
	        View view = findViewById(android.R.id.title);
	        if (view != null)
	        {
	        	if (pressedSkin != null && isPressed())
	        	{
		        	stateSkin = pressedSkin;
		        }
	        	else if (selectedSkin != null && isSelected())
		        {
		        	stateSkin = selectedSkin;
		        }
	        	else if (normalSkin != null)
		        {
		        	stateSkin = normalSkin;
		        }
	        	else
	        	{
	        		return;
	        	}
	        	stateSkin.applyTo((TextView)view);
	        }
		}
	}
}
