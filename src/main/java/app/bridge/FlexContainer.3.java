package app.bridge;
import android.util.SparseArray;
import android.view.View;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Binds a Lua property table to a KonyFlexLayout. Besides its own properties, it receives
 * state-change, layout-end and scroll events from flexLayout, and gesture callbacks.
 */
public class FlexContainer extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4,
                                                            KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4, GestureTracker.Listener, GestureHandler.Listener{
	
	private boolean scrollContainer;
	
	public static String SHOW_FADING_EDGES_KEY = "showFadingEdges";
	public static String SET_FADING_EDGE_LENGTH_KEY = "setFadingEdgeLength";
	public static String SCROLLING_EVENTS_KEY = "scrollingEvents";
	public static String ENABLE_ON_SCROLL_WIDGET_POSITION_KEY = "enableOnScrollWidgetPositionForSubwidgets";
	public static String BOUNCES_KEY = "bounces";
	public static String ALLOW_HORIZONTAL_BOUNCE_KEY = "allowHorizontalBounce";
	public static String ALLOW_VERTICAL_BOUNCE_KEY = "allowVerticalBounce";
	public static String ENABLE_SCROLLING_KEY = "enableScrolling";
	public static String HORIZONTAL_SCROLL_INDICATOR_KEY = "horizontalScrollIndicator";
	public static String VERTICAL_SCROLL_INDICATOR_KEY = "verticalScrollIndicator";
	public static String PAGING_ENABLED_KEY = "pagingEnabled";
	public static String CONTENT_OFFSET_KEY = "contentOffset";
	public static String CONTENT_SIZE_KEY = "contentSize";
	public static String OVER_SCROLL_X_KEY = "overScrollX";
	public static String OVER_SCROLL_Y_KEY = "overScrollY";
	public static String SHOULD_GROUP_KEY = "shouldGroup";
	public static String IS_MODAL_CONTAINER_KEY = "isModalContainer";
	public static String RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY = "retainFlowHorizontalAlignment";
	public static String LAYOUT_TYPE_KEY = "layoutType";
	public static String LAYER_TYPE_KEY = "layerType";
	public static String REVERSE_LAYOUT_DIRECTION_KEY = "reverseLayoutDirection";
	public static String SCROLL_DIRECTION_KEY = "scrollDirection";
    public static String IS_SCROLL_CONTAINER_KEY = "isScrollContainer";
    public static String PULL_TO_REFRESH_I18N_KEY = "pullToRefreshI18NKey";
    public static String RELEASE_TO_PULL_REFRESH_I18N_KEY = "releaseToPullRefreshI18NKey";
    public static String PUSH_TO_REFRESH_I18N_KEY = "pushToRefreshI18NKey";
    public static String RELEASE_TO_PUSH_REFRESH_I18N_KEY = "releaseToPushRefreshI18NKey";
    public static String PULL_TO_REFRESH_SKIN_KEY = "pullToRefreshSkin";
    public static String PUSH_TO_REFRESH_SKIN_KEY = "pushToRefreshSkin";
    public static String PULL_TO_REFRESH_ICON_KEY = "pullToRefreshIcon";
    public static String PUSH_TO_REFRESH_ICON_KEY = "pushToRefreshIcon";
    public static String ANIMATE_ICONS_KEY = "animateIcons";
    public static String AUTOGROW_MODE_KEY = "autogrowMode";
    public static String CLIP_BOUNDS_KEY = "clipBounds";
    public static String ON_CLICK_KEY = "onClick";
    
    public static String BLUR_KEY = "blur";
    
    public KonyFlexLayout flexLayout = null;

	private boolean retainFlowHorizontalAlignment = false;
	private boolean reverseLayoutApplied = false;
	private boolean isAddingWidgets = false;
	private int currentScrollDirection;
	// 1: scroll to index, 2: scroll to offset, 3: scroll to anchor widget
	private int hasPendingScroll;
	private int pendingScrollIndex;
	private LuaWidget anchorWidget;
	private boolean hasOnPull = false;
	private boolean hasCustomScroll = false;
	private boolean hasOnReachingBegin = false;
	private boolean hasBounceEvents = false;
	public View.OnClickListener clickListener = new ClickHandler();
	public KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 childListener = new ChildRefresher();
	public CustomScrollEventListener customScrollEventListener = new CustomScrollHandler();
	
	public boolean childOfModelContainer = false;

	/**
	 * Copies each property present in the table onto flexLayout. A key holding LuaNil.nil leaves
	 * the matching layout setting untouched. Order matters: scrollContainer, layoutType and
	 * retainFlowHorizontalAlignment are read first because later steps branch on them.
	 */
	private void applyProperties() {
		
		Object prop = super.getTable(IS_SCROLL_CONTAINER_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				this.scrollContainer = (Boolean)prop;
				flexLayout.createAsScrollContainer(this.scrollContainer);			
			}
		}
		Object rippleTable = super.getTable(RIPPLE_BACKGROUND_KEY);
		// Ripple needs API 21 or later. When a ripple is applied, the three focus skins are
		// cleared in the table so the skin branch below never sees them.
		if (rippleTable != LuaNil.nil && KonyMain.mSDKVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// ripple effect supported and is enabled in properties		
			setRippleBackgroundFromTable((LuaTable) rippleTable);
			super.setTable(OFF_FOCUS_SKIN_KEY, LuaNil.nil);
			super.setTable(ON_FOCUS_SKIN_KEY, LuaNil.nil);
			super.setTable(FOCUS_SKIN_KEY, LuaNil.nil);
		} else {
			prop = super.getTable(OFF_FOCUS_SKIN_KEY);
			if(prop != LuaNil.nil) {
				Skin offFocusSkin = getOffFocusSkin();
				if(!isFixedMode()) {
	        		if(offFocusSkin != null)
	        			flexLayout.setOffFocusSkin(offFocusSkin);
	            }
			}
			prop = super.getTable(FOCUS_SKIN_KEY);
			
			// A table under FOCUS_SKIN_KEY patches the resolved focus skin. The result is pushed
			// only if a property changed or an on-focus skin already existed.
			if (prop instanceof LuaTable) {
				Skin onFocusSkin = ThemeManager.getSkinStyleFromObject(super.getTable(ON_FOCUS_SKIN_KEY));
				Skin focusSkin = resolveFocusSkin(onFocusSkin);
	
				boolean modified = ThemeManager.applySkinProperties(focusSkin, (LuaTable)prop);
				
				if(modified || onFocusSkin != null)
					flexLayout.setOnFocusSkin(focusSkin);
			}
			else {
				prop = super.getTable(ON_FOCUS_SKIN_KEY);
				// Scroll containers and fixed-mode widgets never get an on-focus skin from this
				// path.
				if(prop != LuaNil.nil && !isFixedMode() && !scrollContainer) {
	
	                Skin focusSkin   = ThemeManager.getSkinStyleFromObject(prop);
	
					if(focusSkin != null)
	                    flexLayout.setOnFocusSkin(focusSkin);
				}
			}
		}
		prop = super.getTable(LAYOUT_TYPE_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
			if(prop != null) {
				// Also stored in layoutType, because the padding step below applies only when it
				// equals 4.
				int layoutType = this.layoutType = ((Double)prop).intValue();
				flexLayout.setLayoutType(layoutType);
			}
		}
		
		prop = super.getTable(LAYER_TYPE_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
			if(prop != null) {
				int layerType = ((Double)prop).intValue();
				flexLayout.setFlexLayerType(layerType);
				}
			}

		prop = super.getTable(RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				this.retainFlowHorizontalAlignment = (Boolean)prop;
			}
		}
		prop = super.getTable(REVERSE_LAYOUT_DIRECTION_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				// isAddingWidgets holds the requested reverse-direction flag, not an adding state.
				isAddingWidgets = (Boolean)prop;
				int currentLayoutType = flexLayout.getLayoutType();
				// mirrored flow layouts get the opposite direction
				if((currentLayoutType==2 || currentLayoutType==4) && shouldMirrorLayout(retainFlowHorizontalAlignment)) {
					KonyFlexLayout child;
					child = flexLayout;
					child.setFlex_ReverseLayout_Direction(!isAddingWidgets);
					// This flips rather than sets, so running this branch twice leaves
					// reverseLayoutApplied back at false.
					this.reverseLayoutApplied ^= true;
				}
				else {
					flexLayout.setFlex_ReverseLayout_Direction(isAddingWidgets);
				}
			}
		}
		prop = super.getTable(ENABLE_ON_SCROLL_WIDGET_POSITION_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				if(this.scrollContainer)
					flexLayout.setOnScrollWidgetPositionEnable((Boolean)prop, childListener);
			}

		}
		prop = super.getTable(VISIBLE_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				boolean visible = (Boolean)prop;
				flexLayout.setWidgetVisibility(toVisibilityFlag(visible));
			}
		}
		prop = super.getTable(MARGINS_KEY);
		if(prop != LuaNil.nil) {
			
			flexLayout.setMargins(parseMargins(prop, unitSize));
			
		}
		// PADDING_IN_PIXELS_KEY is read only when padding is also set. Without padding the pixel
		// flag is ignored.
		if(this.layoutType == 4)
		{	
			prop = super.getTable(PADDING_KEY);
				if (prop != LuaNil.nil) {
					applyPadding(prop);
					prop = super.getTable(PADDING_IN_PIXELS_KEY);
					if(prop != LuaNil.nil) {
						boolean isPixelsEnabled = (Boolean)prop;
						flexLayout.setIsPaddingInPixels(isPixelsEnabled);
					}
			}
			
		}
		prop = super.getTable(ALIGN_KEY);
		if(prop != LuaNil.nil) {
			int gravity = (int) ((Double)prop).intValue();
			// Lua values 1 to 9 map onto nine align values. There is no case 5, so 5 and any value
			// outside 1 to 9 all give 17.
			switch(gravity) {
			case 1:
				flexLayout.setAlign(51);
				break;
			case 2:
				flexLayout.setAlign(49);
				break;
			case 3:
				flexLayout.setAlign(53);
				break;
			case 4:
				flexLayout.setAlign(19);
				break;
			case 6:
				flexLayout.setAlign(21);
				break;
			case 7:
				flexLayout.setAlign(83);
				break;
			case 8:
				flexLayout.setAlign(81);
				break;
			case 9:
				flexLayout.setAlign(85);
				break;
			default:
				flexLayout.setAlign(17);
				
			}
		}
		if(supportsHExpand()) {
			prop = super.getTable(H_EXPAND_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
				// Horizontal expand needs three conditions: supportsHExpand(), a nonzero value,
				// and H_EXPAND_ENABLED_KEY set to true. A zero or disabled value leaves the layout
				// unchanged.
				if(prop != null && ((Double)prop).intValue() != 0) {
					final Object prop1 = super.getTable(H_EXPAND_ENABLED_KEY);
					if(prop1 != LuaNil.nil && (Boolean)prop1) 
							flexLayout.setHExpand(true);
				}	
			}
		}
		prop = super.getTable(V_EXPAND_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null && (Boolean)prop) {
					flexLayout.setVExpand(true);
			}
				
		}
		prop = super.getTable(SCROLL_DIRECTION_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
			if(prop != null) {
				int scrollDir = (int) ((Double)prop).intValue();
				this.currentScrollDirection = scrollDir;
				flexLayout.setScrollDirection(scrollDir);					
			}
		}
		prop = super.getTable(ENABLE_SCROLLING_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.setEnableScrolling((Boolean)prop);
			}
		}
		prop = super.getTable(HORIZONTAL_SCROLL_INDICATOR_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.setHorizontalScrollBarVisibility((Boolean)prop);
			}
		}
		prop = super.getTable(VERTICAL_SCROLL_INDICATOR_KEY); 
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.setVerticalScrollBarVisibility((Boolean)prop);
			}
		}
		prop = super.getTable(PAGING_ENABLED_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.setPagingEnabled((Boolean)prop);
			}
		}
		prop = super.getTable(CONTENT_OFFSET_KEY);
		if(prop != LuaNil.nil) {
			if (prop instanceof LuaTable) {
			
				LuaTable point = (LuaTable) prop;
				long xPos = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(point.getTable("x"));
				long yPos = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(point.getTable("y"));
				// The offset is applied at once with no animation (false).
				if(flexLayout != null)
					flexLayout.scrollToXY(xPos, yPos, false);
			}
		}
		prop = super.getTable(CONTENT_SIZE_KEY);
		if(prop != LuaNil.nil) {
			if (prop instanceof LuaTable) {
				LuaTable size = (LuaTable) prop;
				// The content size is only stored in layoutParams here. It is not pushed to
				// flexLayout.
				this.layoutParams.contentWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(size.getTable("width"));
				this.layoutParams.contentHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(size.getTable("height"));
			}
		}
		prop = super.getTable(AUTOGROW_MODE_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
			if(prop != null) {
				// Only mode 1 turns autogrow height on. Other values never turn it off.
				if(1 == ((Double)prop).intValue())
					flexLayout.setEnableAutogrowHeight(true);
			}
			
		}
		
		// Fading edges, scroll events, bounces and overscroll are read only for scroll containers.
		// For a plain container these keys are ignored.
		if(this.scrollContainer) {
			flexLayout.setScrollEventsListener(this);
			prop = super.getTable(SET_FADING_EDGE_LENGTH_KEY);
			if(prop != LuaNil.nil) {
				flexLayout.setFadingEdgelength(((Double)prop).intValue());
			}
			prop = super.getTable(SHOW_FADING_EDGES_KEY);
			if(prop != LuaNil.nil) {
				flexLayout.showFadingEdges((Boolean)prop);
			}
			prop = super.getTable(SCROLLING_EVENTS_KEY);
			if(prop != LuaNil.nil) {
				LuaTable table = (LuaTable)prop;
				readEventHandlers(table);
				// readEventHandlers sets the has* flags. The custom listener is installed only if
				// at least one of them ended up true.
				if(this.hasOnReachingBegin || 
						this.hasBounceEvents || this.hasOnPull || this.hasCustomScroll) {
					flexLayout.setCustomScrollEventListener(customScrollEventListener);
				}
			}
			
			prop = super.getTable(BOUNCES_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
				if(prop != null) {
					flexLayout.setEnableBounces((Boolean)prop);
				}	
			}
			prop = super.getTable(ALLOW_HORIZONTAL_BOUNCE_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
				if(prop != null) {
					flexLayout.setEnableHorizontalBounce((Boolean)prop);
				}	
			}
			prop = super.getTable(ALLOW_VERTICAL_BOUNCE_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
				if(prop != null) {
					flexLayout.setEnableVerticalBounce((Boolean)prop);
				}	
			}
			prop = super.getTable(OVER_SCROLL_X_KEY);
			if(prop != LuaNil.nil) {
				// Overscroll values go through the three-argument CommonUtil overload, not the
				// two-argument one used elsewhere.
				prop = CommonUtil.Њ040A040AЊЊ040A040A040A(prop, 1, 1);
				if(prop != null) {
					flexLayout.setOverScrollX(((Double)prop).intValue());
				}
			}
			prop = super.getTable(OVER_SCROLL_Y_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.Њ040A040AЊЊ040A040A040A(prop, 1, 1);
				if(prop != null) {
					flexLayout.setOverScrollY(((Double)prop).intValue());
				}
			}
		}
		prop = super.getTable(SHOULD_GROUP_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.enableGroupLevelAccessibility((Boolean)prop);
			}
		}
		prop = super.getTable(IS_MODAL_CONTAINER_KEY);
		if(prop != LuaNil.nil)
		{
			flexLayout.setFlexContainerIsModal((Boolean)prop);
		}
		
		flexLayout.setStateChangeListener(this);
		flexLayout.setDoLayoutEndListener(this);

		// Children are attached while holding this object's lock. Each child gets the container
		// size and prepareLayout() before addWidget.
		synchronized(this) {
			this.lastWidgetChildren = widgetChildren;
			for(int ix = 0; ix < childWidgets.size(); ix++) {
				LuaWidget child = childWidgets.get(ix);

 				child.setContainerSize(containerSize);
				child.prepareLayout();
				if(flexLayout.mFlexModelState) {
					if (child instanceof GestureWidget) {
						child.setChildOfModelContainer(true);
						
					}
				}
				KonyFlexLayout parent;
				View w;
				KonyFlexLayout.LayoutParams params;
				if(child instanceof FlexChildWidget) {
					parent = flexLayout;
					w = child.getWidget();
					FlexChildWidget fcw = (FlexChildWidget)child;
					params = fcw.getLayoutParams();
				}
				else {
					parent = flexLayout;
					w  = child.getWidget();
					params = child.layoutParams;
				}		

				parent.addWidget(w, params);
				
				Object blur = child.getTable("blur");
				if(blur != LuaNil.nil){
					// Nested FlexContainers are skipped here because their own applyProperties
					// handles BLUR_KEY through applyBlur.
					if(!(child instanceof FlexContainer)){
						child.setBlurFromTable(blur);
				    }
				}
				// This decides every child's final modal-container flag: true only when flexLayout
				// is in modal state or this container is itself inside one. It overrides the value
				// set for GestureWidget children above.
				if(flexLayout.mFlexModelState || childOfModelContainer)
				{
					child.setChildOfModelContainer(true);
				}
				else
				{
					child.setChildOfModelContainer(false);
				}
			}
		}

		prop = super.getTable(ENABLED_KEY);
		if(prop != LuaNil.nil) {
			setEnabled((Boolean)prop);
		}

		prop = super.getTable("defaultUnitSize");
		if(prop != LuaNil.nil) {
			applyDefaultUnitSize(prop);
		}

		prop = super.getTable(CLIP_BOUNDS_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				boolean clipChildren = (Boolean)prop;
				flexLayout.setFlexClipChildren(clipChildren);
			}
		}

		// Any non-nil onClick value makes the layout clickable. The value itself is not inspected
		// here.
		prop = super.getTable(ON_CLICK_KEY);
		if(prop != LuaNil.nil) {
			flexLayout.setClickable(true);
			flexLayout.setOnClickListener(clickListener);
		}
		
		applyGestureState();
		
		// Replays a scroll that was requested before the properties were applied. Mode 2 reuses
		// pendingScrollIndex as the offset. Mode 3 scrolls to anchorWidget without animation.
		if(this.hasPendingScroll == 1) {
			this.scrollToIndex(this.pendingScrollIndex);
		}
		else if(hasPendingScroll == 2) {
			this.scrollToOffset(this.pendingScrollIndex);
		}
		else if(hasPendingScroll == 3) {
			scrollToWidget(this.anchorWidget, false);
		}
		
		if(hasWeight) {
			setWeight();
		}
		// A disabled state is applied again after the children, gestures and pending scroll have
		// been set up.
		if(!enabled) {
			setEnabled(enabled);
		}
		// tapRecords and swipeRecords are two-level SparseArrays. Every stored detector, at any
		// key, is attached to flexLayout.
		int dLen = tapRecords.size();
		for(int i = 0; i < dLen; i++) {
			SparseArray<GestureDetectorWrapper> sa = tapRecords.valueAt(i);
			for(int j = 0; j < sa.size(); j++) {
				GestureDetectorWrapper gdw = sa.valueAt(j);
				flexLayout.setKonyGestureDetector(gdw.detector, gdw.mode);
			}
		}
		
		dLen = swipeRecords.size();
		for(int i = 0; i < dLen; i++) {
			SparseArray<ScaleGestureHandler> sa = swipeRecords.valueAt(i);
			for(int j = 0; j < sa.size(); j++) {
				ScaleGestureHandler h = sa.valueAt(j);
				flexLayout.setKonyScaleGestureDetector(h.detector, h.id);
			}
		}
		
		prop = super.getTable(ACCESSIBILITY_HINT_KEY);
		if (prop != LuaNil.nil && (prop instanceof LuaTable)) {
			LuaTable accessibilityHintTable = (LuaTable)prop;
			Object hintHtmlflagProp = accessibilityHintTable.getTable(ACCESSIBILITY_HINT_FLAG_KEY);
			boolean isHintHtml = false;
			// The hint is treated as HTML only when the flag is present and true.
			if (hintHtmlflagProp != LuaNil.nil && (Boolean)hintHtmlflagProp) {
				isHintHtml = true; 
			}
			flexLayout.setAccessibilityHint(getAccessibilityHint(accessibilityHintTable), isHintHtml);
		}
		
		prop = super.getTable(BLUR_KEY);
		if(prop != LuaNil.nil){
			applyBlur(prop);
		}

    	Object hapticFeedbackProp = super.getTable("enableHapticFeedback");
    	if(hapticFeedbackProp != LuaNil.nil)
    		setHapticFeedbackFromTable(hapticFeedbackProp);
		
		if(scrollContainer) {
			prop = super.getTable(PULL_TO_REFRESH_I18N_KEY);
	        if (prop != LuaNil.nil) {
	            // A value that is not a String passes null, which clears the text. The other three
	            // refresh texts below work the same way.
	            String text=null;
	            if(prop instanceof String)
	            	text=(String) prop;
	            flexLayout.setPullToRefreshText(text);
	        }
	
	        prop = super.getTable(RELEASE_TO_PULL_REFRESH_I18N_KEY);
	        if (prop != LuaNil.nil) {
	            String text=null;
	            if(prop instanceof String)
	            	text=(String) prop;
	            flexLayout.setReleaseToPullRefreshText(text);
	        }
	
	        prop = super.getTable(PUSH_TO_REFRESH_I18N_KEY);
	        if (prop != LuaNil.nil) {
	            String text=null;
	            if(prop instanceof String)
	            	text=(String) prop;
	            flexLayout.setPushToRefreshText(text);
	        }
	
	        prop = super.getTable(RELEASE_TO_PUSH_REFRESH_I18N_KEY);
	        if (prop != LuaNil.nil) {
	            String text=null;
	            if(prop instanceof String)
	            	text=(String) prop;
	            flexLayout.setReleaseToPushRefreshText(text);
	        }
	
	        prop = super.getTable(PULL_TO_REFRESH_SKIN_KEY);
	        if (prop != LuaNil.nil) {
	            Skin skin = ThemeManager.getSkinStyleFromObject(prop);
	            if (skin != null) {
	                flexLayout.setPullToRefreshSkin(skin);
	            }
	        }
	
	        prop = super.getTable(PUSH_TO_REFRESH_SKIN_KEY);
	        if (prop != LuaNil.nil) {
	            Skin skin = ThemeManager.getSkinStyleFromObject(prop);
	            if (skin != null) {
	                flexLayout.setPushToRefreshSkin(skin);
	            }
	        }
	
	        // A value that is not a String sets the icon to null. The push icon below works the
	        // same way.
	        prop = super.getTable(PULL_TO_REFRESH_ICON_KEY);
	        if (prop != LuaNil.nil) {
	            if (prop instanceof String) {
	                flexLayout.setPullToRefreshIcon((String) prop);
	            } else
	                flexLayout.setPullToRefreshIcon(null);
	        }
	        prop = super.getTable(PUSH_TO_REFRESH_ICON_KEY);
	        if (prop != LuaNil.nil) {
	            if (prop instanceof String) {
	                flexLayout.setPushToRefreshIcon((String) prop);
	            } else
	                flexLayout.setPushToRefreshIcon(null);
	        }
	        prop = super.getTable(ANIMATE_ICONS_KEY);
	        if (prop != LuaNil.nil) {
	            prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
	            // If the conversion returns null, icon animation is switched off rather than left
	            // as it was.
	            if (prop != null) {
	            	flexLayout.setAnimateIcons((Boolean) prop);
	            } else
	            	flexLayout.setAnimateIcons(false);
	        }
		}
		
		// The view id is applied last, to the view object flexLayout returns.
		if(KonyMain.enableViewID) {
			applyViewId(flexLayout.getViewObject());
		}
	}

}
