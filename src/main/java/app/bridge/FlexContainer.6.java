package app.bridge;

import android.view.View;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

// Flex container widget: reads each property key set from Lua and applies the matching
// layout, scroll, bounce, skin and accessibility settings to the underlying flex layout.
public class FlexContainer extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4, KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4, GestureTracker.Callback, SkinHelper.Callback {
    public static String SCROLL_DIRECTION_KEY = "scrollDirection";
    public static String PULL_TO_REFRESH_I18N_KEY = "pullToRefreshI18NKey";
    public static String LAYOUT_TYPE_KEY = "layoutType";
    public static String ANIMATE_ICONS_KEY = "animateIcons";
    public static String ENABLE_ON_SCROLL_WIDGET_POSITION_KEY = "enableOnScrollWidgetPositionForSubwidgets";
    public static String OVER_SCROLL_X_KEY = "overScrollX";
    public static String SHOW_FADING_EDGES_KEY = "showFadingEdges";
    public static String PULL_TO_REFRESH_SKIN_KEY = "pullToRefreshSkin";
    public static String HORIZONTAL_SCROLL_INDICATOR_KEY = "horizontalScrollIndicator";
    public static String SHOULD_GROUP_KEY = "shouldGroup";
    public static String PULL_TO_REFRESH_ICON_KEY = "pullToRefreshIcon";
    public static String REVERSE_LAYOUT_DIRECTION_KEY = "reverseLayoutDirection";
    public static String PAGING_ENABLED_KEY = "pagingEnabled";
    public static String ALLOW_HORIZONTAL_BOUNCE_KEY = "allowHorizontalBounce";
    public static String ON_CLICK_KEY = "onClick";
    public static String IS_MODAL_CONTAINER_KEY = "isModalContainer";
    public static String CONTENT_SIZE_KEY = "contentSize";
    public static String PUSH_TO_REFRESH_I18N_KEY = "pushToRefreshI18NKey";
    public static String CLIP_BOUNDS_KEY = "clipBounds";
    public static String ENABLE_SCROLLING_KEY = "enableScrolling";
    public static String PUSH_TO_REFRESH_ICON_KEY = "pushToRefreshIcon";
    public static String ALLOW_VERTICAL_BOUNCE_KEY = "allowVerticalBounce";
    public static String SET_FADING_EDGE_LENGTH_KEY = "setFadingEdgeLength";
    public static String SCROLLING_EVENTS_KEY = "scrollingEvents";
    public static String RELEASE_TO_PUSH_REFRESH_I18N_KEY = "releaseToPushRefreshI18NKey";
    public static String CONTENT_OFFSET_KEY = "contentOffset";
    public static String OVER_SCROLL_Y_KEY = "overScrollY";
    public static String AUTOGROW_MODE_KEY = "autogrowMode";
    public static String PUSH_TO_REFRESH_SKIN_KEY = "pushToRefreshSkin";
    public static String LAYER_TYPE_KEY = "layerType";
    public static String VERTICAL_SCROLL_INDICATOR_KEY = "verticalScrollIndicator";
    public static String BOUNCES_KEY = "bounces";
    public static String BLUR_KEY = "blur";
    public static String RELEASE_TO_PULL_REFRESH_I18N_KEY = "releaseToPullRefreshI18NKey";
    private boolean scrollContainer;
    private int currentScrollDirection;
	public KonyFlexLayout flexLayout = null;
	private boolean reverseLayout = false;
	private boolean hasOnPull = false;
	private boolean hasCustomScroll = false;
	private boolean hasOnReachingBegin = false;
	private boolean hasBounceEvents = false;
	public View.OnClickListener clickListener = new ClickListener();
	public KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 childListener = new ChildRefresher();
	public CustomScrollEventListener customScrollEventListener = new CustomScrollEventHandler();

    @Override
	public void setProperty(Object property, Object value) {
    	if(this.mCurrentProgressContext == DISPOSED_CONTEXT)
			return;
    	// Interning lets every key test below use == against the key constants and the
    	// "enableHapticFeedback" literal, which are all interned string literals. Without it, a
    	// key built at run time would match nothing and fall through to the parent class.
    	String key = ((String)property).intern();
    	if(key == BACKGROUND_GRADIENT_KEY && !isPercentWidthHeight())
    	{
    		// Nil or null clears the whole skin rather than only the gradient.
    		if (value == LuaNil.nil  || value == null)
    		{
    			applySkin(null);
    			return;
            }
            // A background gradient, image or plain background replaces any ripple, so the ripple
            // is cleared both on the layout and in the widget's table.
            this.flexLayout.setRippleBackground(null);
            super.setTable(RIPPLE_BACKGROUND_KEY, LuaNil.nil);
            Skin bgSkin = ThemeManager.getSkinStyleFromObject(value);
            if (bgSkin == null)
            	return;
            applySkin(bgSkin);
        }
    	else if(key == BACKGROUND_IMAGE_KEY && !isPercentWidthHeight())
    	{
    		if(value != LuaNil.nil && value != null)
    		{
    			this.flexLayout.setRippleBackground(null);
    			super.setTable(RIPPLE_BACKGROUND_KEY, LuaNil.nil);
    			Skin bgSkin = ThemeManager.getSkinStyleFromObject(value);
    			if (bgSkin != null)
    				applyBackgroundSkin(bgSkin);
    			return;
            }
    		// Nil or null removes only the background skin.
    		applyBackgroundSkin(null);
        }
    	else if(key == WEIGHT_KEY && value != LuaNil.nil && this.hasWeight)
    	{
    		setWeight();
    	}
    	else if(key == VISIBLE_KEY)
		{
			Object visible = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if (visible != null)
			{
				this.flexLayout.setWidgetVisibility(toVisibility((boolean)visible));
			}
		}
		else if(key == MARGIN_KEY && value != LuaNil.nil)
		{
			this.flexLayout.setMargins(parseMargins(value, mMarginReference));
			this.flexLayout.refreshLayout();
		}
		// Layout type 4 is the responsive layout
		else if(this.mLayoutType == 4 && key == PADDING_KEY && value != LuaNil.nil)
		{
			setPaddingFromTable(value);
			this.flexLayout.getView().requestLayout();
		}
		else if(key == CLIP_BOUNDS_KEY && value != LuaNil.nil)
        {
			Object clip = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
            if(clip != null)
            {
            	boolean clipChildren = (boolean)clip;
            	this.flexLayout.setFlexClipChildren(clipChildren);
            } 
        }
		else if(key == LAYOUT_TYPE_KEY && value != LuaNil.nil)
		{
			Object layoutType = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if(layoutType == null)
				return;
			// intValue truncates, so 4.9 from Lua is treated as layout type 4.
			int _layoutType = ((Double)layoutType).intValue();
			if(_layoutType == this.mLayoutType)
			    return;

			//If flex layout is already Responsive layout, then we need to remove the events on the children
			if(this.mLayoutType == 4)
			{
				 for(LuaWidget widget : this.childWidgets){
					widget.ЕЕЕ041504150415Е0415();
			     }
			}
			
			//If changing to Responsive layout, then we need to set the events and validate the flex children
			if(_layoutType == 4) 
			{
				 for(LuaWidget widget : this.childWidgets){
				     if(!(widget instanceof FlexContainer))
					     throw new LuaError(100, "Error", "can't convert to ResponsiveLayout due to invalid type of child widget:"+
									                    widget.getTable(WIDGET_ID_KEY));
				     else{
					    widget.ѣѣѣѣѣѣѣ0463();
				     }
			     }
			}
			
			// The field is updated only after child validation, so later calls still compare
			// against the last applied type.
			this.mLayoutType = _layoutType;
			this.flexLayout.setLayoutType(_layoutType);
			this.flexLayout.requestLayout();
		}
		else if (key == LAYER_TYPE_KEY && value != LuaNil.nil) {
			Object typeObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (typeObj != null) {
				int layertype = ((Double) typeObj).intValue();
				this.flexLayout.setFlexLayerType(layertype);
			}
		}
		else if(key == ENABLE_SCROLLING_KEY)
		{
			Object scrolling = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0); 
            if(scrolling !=null && scrolling != LuaNil.nil){
            	boolean var = (boolean) scrolling;
            	this.flexLayout.setEnableScrolling(var);
            }
		}
		else if(key == SCROLL_DIRECTION_KEY)
		{
			Object direction = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if(direction != null && direction != LuaNil.nil){
				int value1 = ((Double) direction).intValue();
				// The direction is kept in the field as well as passed to the layout.
				this.currentScrollDirection = value1; 
			    this.flexLayout.setScrollDirection(value1);
			}			
		}
		else if(key == CONTENT_OFFSET_KEY)
		{
			if(value instanceof LuaTable)
			{
				// Both offsets default to 0 before the table's x and y are converted.
				long x = 0;
				long y = 0;
				LuaTable lt = (LuaTable)value;
				x = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(lt.getTable("x"));
				y = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(lt.getTable("y"));
				if(this.flexLayout != null)
					this.flexLayout.scrollToXY(x, y, false);
			}
		}
		else if(key == CONTENT_SIZE_KEY)
		{
			if(value instanceof LuaTable)
			{
				LuaTable lt = (LuaTable)value;
				// The content size is only stored; no layout is requested here.
				this.mContentSize.contentWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(lt.getTable("width"));
				this.mContentSize.contentHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(lt.getTable("height"));
			}
		}
		else if(key == HORIZONTAL_SCROLL_INDICATOR_KEY)
		{
			Object horizontalScroller = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(horizontalScroller !=null && horizontalScroller != LuaNil.nil){
				boolean resetScroller = (boolean)horizontalScroller;
				this.flexLayout.setHorizontalScrollBarVisibility(resetScroller);
			}
		}
		else if(key == VERTICAL_SCROLL_INDICATOR_KEY)
		{
			Object verticalScroller = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
            if(verticalScroller !=null && verticalScroller != LuaNil.nil){
            	boolean resetScroller = (boolean)verticalScroller;
            	this.flexLayout.setVerticalScrollBarVisibility(resetScroller);
            } 
		}
		else if (key == PAGING_ENABLED_KEY) {
			Object enablePaging = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (enablePaging != null && enablePaging != LuaNil.nil) {
				boolean page = (boolean) enablePaging;
				this.flexLayout.setPagingEnabled(page);
			}
		}
		else if(key == ON_CLICK_KEY)
		{
			if(value != null && value != LuaNil.nil){
				// A non-nil handler makes the layout clickable, but a nil value leaves any
				// existing listener in place.
				this.flexLayout.setClickable(true);
				this.flexLayout.setOnClickListener(clickListener);
			}
		}
		else if(key == SET_FADING_EDGE_LENGTH_KEY && this.scrollContainer)
		{
			 // No nil check or conversion is done here. When scrollContainer is true, the value
			 // must already be a Lua number or the cast throws.
			 int l = ((Double) (value)).intValue();
             this.flexLayout.setFadingEdgelength(l);
		}
		else if(key == SHOW_FADING_EDGES_KEY && this.scrollContainer)
		{
			// Likewise, the value must already be a Boolean.
			boolean showFadingEdges = (boolean)value;
            this.flexLayout.showFadingEdges(showFadingEdges);
		}
		else if (key == ACCESSIBILITY_CONFIG_KEY)
		{
				if (value != null && value instanceof LuaTable) 
				{
					LuaTable lt = (LuaTable) value;
					Object isAccessible = lt.getTable(INTERACTION_DISABLED_KEY);
					boolean interactionDisabled = false;
					// A missing interactionDisabled entry counts as enabled.
					if (isAccessible != LuaNil.nil) {
						interactionDisabled = ((Boolean) isAccessible).booleanValue();
					}
					String hint = buildAccessibilityHint(lt);
					this.flexLayout.setAccessibilityHint(hint, interactionDisabled);
				}
				else if (value == null || value == LuaNil.nil) {
					// Nil clears the hint and leaves interaction enabled.
					this.flexLayout.setAccessibilityHint("", false);
				}
		}
		else if (key == RIPPLE_BACKGROUND_KEY && KonyMain.mSDKVersion >= 21)
		{
			// Nil is passed on as null so the ripple is removed.
			setRippleBackgroundFromTable((value != LuaNil.nil) ? (LuaTable) value : null);
			// A ripple background replaces any other background
			if (value != null && value != LuaNil.nil) {
				super.setTable(BACKGROUND_GRADIENT_KEY, LuaNil.nil);
				super.setTable(BACKGROUND_IMAGE_KEY, LuaNil.nil);
				super.setTable(BACKGROUND_KEY, LuaNil.nil);
			}
		}
		else if (key == PULL_TO_REFRESH_I18N_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setPullToRefreshText((String) value);
			} else {
				this.flexLayout.setPullToRefreshText(null);
			}
		}
		else if (key == RELEASE_TO_PULL_REFRESH_I18N_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setReleaseToPullRefreshText((String) value);
			} else {
				this.flexLayout.setReleaseToPullRefreshText(null);
			}
		}
		else if (key == PUSH_TO_REFRESH_I18N_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setPushToRefreshText((String) value);
			} else {
				this.flexLayout.setPushToRefreshText(null);
			}
		}
		else if (key == RELEASE_TO_PUSH_REFRESH_I18N_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setReleaseToPushRefreshText((String) value);
			} else {
				this.flexLayout.setReleaseToPushRefreshText(null);
			}
		}
		else if (key == PULL_TO_REFRESH_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				Skin sd = ThemeManager.getSkinStyleFromObject(value);
				this.flexLayout.setPullToRefreshSkin((sd != null ? sd : null));
			} else {
				this.flexLayout.setPullToRefreshSkin(null);
			}
		}
		else if (key == PUSH_TO_REFRESH_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				Skin sd = ThemeManager.getSkinStyleFromObject(value);
				this.flexLayout.setPushToRefreshSkin((sd != null ? sd : null));
			} else {
				this.flexLayout.setPushToRefreshSkin(null);
			}
		}
		else if (key == PULL_TO_REFRESH_ICON_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setPullToRefreshIcon((String) value);
			} else {
				this.flexLayout.setPullToRefreshIcon(null);
			}
		}
		else if (key == PUSH_TO_REFRESH_ICON_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setPushToRefreshIcon((String) value);
			} else {
				this.flexLayout.setPushToRefreshIcon(null);
			}
		}
		else if (key == ANIMATE_ICONS_KEY) {
			Object animate = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (animate != null) {
				this.flexLayout.setAnimateIcons((boolean) animate);
			} else {
				// Unlike the other boolean keys, a value that cannot be converted resets the
				// animation to false instead of leaving it unchanged.
				this.flexLayout.setAnimateIcons(false);
			}
		}
		else if (key == BOUNCES_KEY && this.scrollContainer) {
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				boolean bool = ((Boolean) object).booleanValue();
				this.flexLayout.setEnableBounces(bool);
			}
		}
		else if (key == ALLOW_HORIZONTAL_BOUNCE_KEY && this.scrollContainer) {
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				boolean bool = ((Boolean) object).booleanValue();
				this.flexLayout.setEnableHorizontalBounce(bool);
			}
		}
		else if (key == ALLOW_VERTICAL_BOUNCE_KEY && this.scrollContainer) {
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				boolean bool = ((Boolean) object).booleanValue();
				this.flexLayout.setEnableVerticalBounce(bool);
			}
		}
		else if (key == OVER_SCROLL_X_KEY && this.scrollContainer) {
			Object ob = CommonUtil.Њ040A040AЊЊ040A040A040A(value, 1, 1);
			if (ob != null) {
				this.flexLayout.setOverScrollX(((Double) ob).intValue());
			}
		}
		else if (key == OVER_SCROLL_Y_KEY && this.scrollContainer) {
			Object ob = CommonUtil.Њ040A040AЊЊ040A040A040A(value, 1, 1);
			if (ob != null) {
				this.flexLayout.setOverScrollY(((Double) ob).intValue());
			}
		}
		else if (key == AUTOGROW_MODE_KEY) {
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (object != null){
				int autogrowMode = ((Double) object).intValue();
				// Only mode 1 enables autogrow height, and any other number disables it.
				// forceLayout marks the layout for a fresh measure on the next pass.
				this.flexLayout.setEnableAutogrowHeight((1 == autogrowMode));
				this.flexLayout.forceLayout();
			}
		}
		else if (key == BACKGROUND_KEY && !isPercentWidthHeight() ) { 
			this.flexLayout.setRippleBackground(null);
			super.setTable(RIPPLE_BACKGROUND_KEY, LuaNil.nil);
			super.setProperty(key, value);
		}else if (key == STYLE_KEY || key == STYLE_STATE_KEY || key == STYLE_VARIANT_KEY) {
			// Reapply the current skin, falling back to the default one
			Skin skin = this.mCurrentSkin;
			// Nil, or a current skin that is not applied, falls back to the default skin.
			if (value == LuaNil.nil || !SkinPropertyApplier.isSkinApplied(this, this.mCurrentSkin))
				skin = getDefaultSkin();
			applySkin(skin);
		}else if(key==SHOULD_GROUP_KEY)
		{
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				boolean bool = ((Boolean) object).booleanValue();
				this.flexLayout.disableChildsAccesibilityGroup(bool);
			}
		}
		else if (key == IS_MODAL_CONTAINER_KEY) {
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null) 
			{
				boolean bool = ((Boolean) object).booleanValue();
				// Acting only on a real change keeps propagateEnabled from walking the children
				// again for a repeated value.
				if(this.flexLayout.mFlexModelState != bool)
				{
					this.flexLayout.setFlexContainerIsModal(bool);
					propagateEnabled(this, bool);
				}
			}
			else if (this.flexLayout.mFlexModelState)
			{
				this.flexLayout.setFlexContainerIsModal(false);
				propagateEnabled(this, false);
			}
			
			// This runs whatever the outcome above. It clears the root layout's modal hit rect and
			// forces a full relayout of the current form.
			if(LuaForm.getCurrentForm() != null)
			{
				LuaForm.getCurrentForm().getRootLayout().setModalFlexContainerHitRect(null, null);
				forceLayoutRecursive(LuaForm.getCurrentForm());
			}
			
		} 
		else if(key == BLUR_KEY) {
			applyBlur(value);
		} 
		else if(key == ENABLE_ON_SCROLL_WIDGET_POSITION_KEY){
			if (this.scrollContainer) {
				Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
				if (object != null && object != LuaNil.nil) {
					// The return skips the disable call below. A convertible value enables or
					// disables the feature with childListener attached, and anything else disables
					// it with no listener.
					this.flexLayout.setOnScrollWidgetPositionEnable((Boolean) object, childListener);
					return;
				}
				this.flexLayout.setOnScrollWidgetPositionEnable(false, null);
			}
		}
		else if(key == REVERSE_LAYOUT_DIRECTION_KEY){
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				this.reverseLayout = ((Boolean) object).booleanValue();
				this.flexLayout.setFlex_ReverseLayout_Direction(this.reverseLayout);
				this.flexLayout.requestLayout();
				// Realigns the scroll position once the new layout has been applied
				class ScrollPositionUpdater implements Runnable {
					@Override
					public void run() {
						if (FlexContainer.getProgressContext(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
							FlexContainer.this.flexLayout.updateScrollPositionWithChildAlign();
						}
					}
				}
				this.flexLayout.post(new ScrollPositionUpdater());
			}
		}
		else if(key == "enableHapticFeedback")
		{
			setHapticFeedback(value);
		}
		else if(key == SCROLLING_EVENTS_KEY)
		{
			if(value != null && value != LuaNil.nil)
			{
				LuaTable params = (LuaTable) value;
				parseScrollingEvents(params);
				// The scroll listener is installed only when at least one scrolling event was
				// parsed from the table.
				if(!this.hasOnReachingBegin && !this.hasBounceEvents && !this.hasOnPull && !this.hasCustomScroll) {
                    return;
                }
				else this.flexLayout.setCustomScrollEventListener(this.customScrollEventListener);
			}
			else
			{
				// A nil table clears every parsed scrolling-event flag.
				this.hasOnReachingBegin = false;
				this.hasBounceEvents = false;
				this.hasOnPull = false;
				this.hasCustomScroll = false;
			}
		}
		else 
			super.setProperty(key, value);
	}
}
