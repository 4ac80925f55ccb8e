package app.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.WindowManager;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Bridges a script-defined form to a KonyForm and registers itself as the form's scroll and state
 * listener.
 */
public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {

    public static String KEY_MENU_CLICK_ASYNC = "menuClickAsync";

    // Properties-keys
    public static String KEY_STATUS_BAR_HIDDEN = "statusBarHidden";
    private static String KEY_SPLIT_VIEW = "splitView";
    public static String KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS = "enableOnScrollWidgetPositionForSubwidgets";

    
    // Event-keys
    public static String PUSH_EVENT = "onPush";
    public static String PULL_EVENT = "onPull";
    public static String REACHING_END_EVENT = "onReachingEnd";
    public static String REACHING_BEGINNING_EVENT = "onReachingBegining";
    public static String SCROLLING_EVENTS = "scrollingEvents";
    public static String KEY_SHOW_ACTION_BAR = "showActionBar";
    public static String KEY_SHOW_ACTION_BAR_ICON = "showActionBarIcon";
    public static String KEY_ACTION_BAR_ICON = "actionBarIcon";
    public static String KEY_ON_ACTION_BAR_BACK = "onActionBarBack";

    //properties-keys
    public static String KEY_LAYOUT_TYPE = "layoutType";
    public static String KEY_STATUS_BAR_COLOR = "statusBarColor";
    public static String KEY_VERTICAL_SCROLL_INDICATOR = "verticalScrollIndicator";
    public static String KEY_HORIZONTAL_SCROLL_INDICATOR = "horizontalScrollIndicator";
    public static String KEY_PAGING_ENABLED = "pagingEnabled";
    
    public static String enableScrollingKey = "enableScrolling";
    public static String clipBoundsKey = "clipBounds";

    public static String titleKey = "title";
    public static String formAnimationKey = "formAnimation";
    public static String contentOffsetKey = "contentOffset";
    public static String KEY_CONTENT_SIZE = "contentSize";
    public static String titleBarSkinKey = "titleBarSkin";
    public static String titleBarKey = "titleBar";
    public static String titleBarBackgroundImageKey = "titleBarBackgroundImage";
    public static String menuPositionKey = "menuPosition";
    public static String onDeviceBackKey = "onDeviceBack";
    public static String onDeviceMenuKey = "onDeviceMenu";
    public static String onHideKey = "onHide";
    public static String menuItemsKey = "menuItems";
    public static String menuNormalSkinKey = "menuNormalSkin";
    public static String menuFocusSkinKey = "menuFocusSkin";
    public static String enabledForIdleTimeoutKey = "enabledForIdleTimeout";

    public static String preOrientationChangeKey = "preOrientationChange ";
    public static String onOrientationChangeKey = "onOrientationChange";
    public static String displayOrientationKey = "displayOrientation";
    public static String displayOrientationClassifierKey = "displayOrientationClassifier";
    public static String needAppMenuKey = "needAppMenu";
    public static String staticHeaderFooterKey = "staticHeaderFooter";

    /**
     * The flag separates "never set" from a real color value of 0.
     */
    public static int defaultIndicatorColor = 0;
    public static boolean defaultIndicatorColorSet = false;
    public static String KEY_DEFAULT_INDICATOR_COLOR = "defaultIndicatorColor";
    public static String headerOverlapKey = "headerOverlap";
    public static String footerOverlapKey = "footerOverlap";

    public static String headersKey = "headers";
    public static String footersKey = "footers";
    public static String navigationBarColorKey = "navigationBarColor";
    public static String windowSoftInputModeKey = "windowSoftInputMode";
    

    

    public static String KEY_SCROLL_DIRECTION = "scrollDirection";
    public static String KEY_ENABLE_SYSTEM_GESTURE = "enableSystemGesture";
    private int scrollDirection;
    private Vector<GestureWidget> pendingHeaderWidgets;
    private Vector<GestureWidget> addedWidgets;
    private RecyclerSegWidget flexLayout;
    private WatchForm flexForm;
    private boolean skinApplied;
    private boolean titleApplied;
    /**
     * Holds the onOrientationChange function.
     */
    private Function initFunction;
    private MapWidget2 formPresenter;
    /**
     * Holds the onHide function.
     */
    private Object formContext;
    /**
     * Holds the onDeviceBack or onActionBarBack function, whichever was read last.
     */
    private Object deviceBackHandler;
    private Object deviceMenuHandler;
    private BrowserWidget browserRef;
    /**
     * Holds the preOrientationChange function.
     */
    private Function onFocusHandler;

    public KonyForm form;

    public Vector<LuaWidget> childWidgets = new Vector<>(10);
    public Vector<LuaWidget> headerWidgets = new Vector<>(10);
    public Vector<LuaWidget> footerWidgets = new Vector<>(10);
    public Vector<LuaWidget> hiddenWidgets = new Vector<>(10);


	private boolean isLoaded;
	
	/**
	 * Builds a new KonyForm from this widget's property table. Each key that reads as LuaNil.nil
	 * either leaves the form's own setting or applies the explicit default shown.
	 */
	public void configureForm() {
		form = new KonyForm(KonyMain.getActContext());
        form.setFormId(this.getCompositeId());

		Object value = super.getTable(clipBoundsKey);
		if(value != LuaNil.nil) {
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (newValue != null){
				form.setFormClipChildren((Boolean) newValue);
			}
		}

		// Layout mode defaults to 1. Numeric properties arrive from the script as Double and are
		// truncated, for example 4.0 becomes 4. A non-numeric value throws ClassCastException.
		layoutMode = 1;
		value = super.getTable(KEY_LAYOUT_TYPE);
		if(value != LuaNil.nil){
			layoutMode = ((Double)value).intValue();
		}

		form.setScrollEventsListener(this);
        form.setStateChangeListener(this);
		form.setLayoutType(layoutMode);
		this.ЕЕЕ041504150415Е0415();
		this.form.setFlexLayoutParams(ѾѾ047EѾ047EѾ047E);
		
		value = super.getTable(enableScrollingKey);
		if(value != LuaNil.nil) {
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (newValue != null) {
				enableScrolling = (Boolean) newValue;
				form.setEnableScrolling(enableScrolling);
			}
		}
		
		value = super.getTable(KEY_SCROLL_DIRECTION);
		if (value != LuaNil.nil) {
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (newValue != null) {
				scrollDirection = ((Double) newValue).intValue();
				 form.setScrollDirection(scrollDirection);
			}
		}
		value = super.getTable(KEY_HORIZONTAL_SCROLL_INDICATOR);
		if(value!=LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null){
				form.setHorizontalScrollBarVisibility((Boolean)newValue);
			}
		}
		value = super.getTable(KEY_VERTICAL_SCROLL_INDICATOR);
		if(value!=LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null){
				form.setVerticalScrollBarVisibility((Boolean)newValue);
			}
		}
		value = super.getTable(KEY_PAGING_ENABLED);
		if(value!=LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null){
				form.setPagingEnabled((Boolean)newValue);
			}
		}
		value = super.getTable(contentOffsetKey);
		if(value!= LuaNil.nil && (value instanceof LuaTable)) {
			LuaTable offsets = (LuaTable) value;
			long x = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(offsets.getTable("x"));
			long y = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(offsets.getTable("y"));
			if(form!=null)
				form.scrollToXY(x,y,false);
		}
		value = super.getTable(KEY_CONTENT_SIZE);
		if(value!= LuaNil.nil && (value instanceof LuaTable)) {
			LuaTable sizes = (LuaTable) value;
			ѾѾ047EѾ047EѾ047E.contentWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(sizes.getTable("width"));
			ѾѾ047EѾ047EѾ047E.contentHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(sizes.getTable("height"));
		}
		// Without an offFocusSkin the form gets the default skin colored white. skinApplied is set
		// whenever the key exists, even if the skin cannot be resolved.
		value = super.getTable(offFocusSkinKey);
		if (value != LuaNil.nil) {
			Skin skin = ThemeManager.getSkinStyleFromObject(value);
			if (skin != null)
				form.setOffFocusSkin(skin);
			skinApplied = true;
		}else{
			StringUtil stringUtil = new StringUtil();
			stringUtil.getDefaultSkin().setColor(Color.WHITE);
			form.setOffFocusSkin(stringUtil.getDefaultSkin());
		}
		// A missing normal menu skin falls back to the default skin. A missing focus menu skin
		// leaves the form unchanged.
		value = super.getTable(menuNormalSkinKey);
		if(value != LuaNil.nil){
			Skin skin = ThemeManager.getSkinStyleFromObject(value);
			if(skin != null){
				form.setNormalMenuSkin(skin);
			}
		}else {
			StringUtil stringUtil = new StringUtil();
			form.setNormalMenuSkin(stringUtil.getDefaultSkin());
		}
		value = super.getTable(menuFocusSkinKey);
		if (value != LuaNil.nil) {
			Skin skin = ThemeManager.getSkinStyleFromObject(value);
			if (skin != null)
				form.setFocusMenuSkin(skin);
		}

		// The title bar setting is read from map and parsed from its text, so only "true" in any
		// letter case shows the bar. Its skin and background image are applied only when this key
		// is present.
		if(super.getTable(titleBarKey) != LuaNil.nil){
			form.showTitleBar(Boolean.parseBoolean(map.get(titleBarKey).toString()));
			if(super.getTable(titleBarSkinKey) != LuaNil.nil){
				Skin skin = ThemeManager.getSkinStyleFromObject(super.getTable(titleBarSkinKey));
				if(skin != null)
					form.setTitleSkin(skin);
			}
			if(super.getTable(titleBarBackgroundImageKey) != LuaNil.nil){
				Drawable skin = Skin.loadDrawable(super.getTable(titleBarBackgroundImageKey).toString());
				if(skin != null)
					form.setTitleBGImage(skin);
			}
		}

		value = super.getTable(needAppMenuKey);
		// The app menu is visible by default and the value must be a Boolean.
		appMenuVisible = value != LuaNil.nil ? (Boolean)value : true;
		form.setAppMenuVisibile(appMenuVisible);

		// Orientation defaults to 2 when the key is absent.
		value = super.getTable(displayOrientationKey);
		if (value!=LuaNil.nil){
			int orientation = ((Double) value).intValue();
			form.setDisplayOrientation(orientation);
		}else{
			//Set as default value
			form.setDisplayOrientation(2);
		}

		value = super.getTable(displayOrientationClassifierKey);
		if (value!=LuaNil.nil){
			Object classifier = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
			if (classifier instanceof String){
				form.setDisplayOrientationClassifier((String) classifier);
			}
		}

		// These handler fields live on this object, not on the form. They are cleared before
		// reading so a key that is now absent drops the earlier function.
		onFocusHandler = null;
		value = super.getTable(preOrientationChangeKey);
		if(value != LuaNil.nil) {
			onFocusHandler = (Function) value;
			form.setPreOrientationChangeListener(refreshListener);
		}

		value = super.getTable(KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS);
		if(value!=LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null){
				form.setOnScrollWidgetPositionEnable((Boolean)newValue,scrollWidgetPositionConfig);
			}
		}

		initFunction = null;
		value = super.getTable(onOrientationChangeKey);
		if (value != LuaNil.nil) {
			initFunction = (Function) value;
			form.setOnOrientationListener(actionListener);
		}

		// Idle timeout defaults to true. It is applied to the form only near the end of this
		// method.
		value = super.getTable(enabledForIdleTimeoutKey);
		boolean idleTimeout = true;
		idleTimeout = value != LuaNil.nil ? (Boolean)value : true;

		deviceBackHandler = null;
		formContext = null;
		deviceMenuHandler = null;
		value = super.getTable(onDeviceBackKey);
		if (value != LuaNil.nil) {
			deviceBackHandler = (Function) value;
			form.setOnDeviceBackListener(sizeListener);
		}

		value = super.getTable(onHideKey);
		if (value != LuaNil.nil) {
			formContext = (Function) value;
			KonyApplication.getKonyLoggerInstance()
					.ББ0411Б04110411ББ(0, "LuaForm", "OnHide is set as " + formContext);
		}
		// The onHide listener is attached even without a script handler, in which case formContext
		// stays null.
		form.setOnHideListener(focusListener);

		value = super.getTable(onDeviceMenuKey);
		if (value != LuaNil.nil) {
			deviceMenuHandler = (Function) value;
			KonyApplication.getKonyLoggerInstance()
					.ББ0411Б04110411ББ(0, "LuaForm", "OnDeviceMenuClick is set as " + deviceMenuHandler);
			form.setOnDeviceMenuClickListener(deviceMenuListener);
		}

		//parse menu position key and apply to form
		value = super.getTable(menuPositionKey);
		if(value!= LuaNil.nil){
			int menuPosition = ((Double)value).intValue();
			if( menuPosition == 0 || menuPosition == 1){
				form.setFormMenuPosition(menuPosition);
			}
		}

		value = super.getTable(formAnimationKey);
		if(value!=LuaNil.nil){
			int formAnimation = ((Double)value).intValue();
			form.setFormAnimation(formAnimation);
		}

		value = super.getTable(paddingKey);
		// Padding is applied only in layout mode 4 and is ignored otherwise.
		if (value != LuaNil.nil && this.layoutMode==4) {
		    this.form.setPadding(parsePadding(value,null));
		}

		value = super.getTable(staticHeaderFooterKey);
		// Static header/footer, action bar, header overlap and footer overlap all default to false
		// when absent.
		if(value != LuaNil.nil){
			form.setStaticHeaderFooter((boolean)value);
		} else {
			form.setStaticHeaderFooter(false);
		}

		// Headers and footers are appended to the existing vectors, which this method does not
		// clear.
		value = super.getTable(headersKey);
		if (value != LuaNil.nil) {
			LuaTable luaHeaderList = (LuaTable)value;
			Vector<LuaWidget> widgetVector = luaHeaderList.list;
			Iterator<LuaWidget> headerIterator = (Iterator<LuaWidget>)widgetVector.iterator();
			while(headerIterator.hasNext()){
				headerWidgets.add((LuaWidget)headerIterator.next());
			}
		}

		value = super.getTable(footersKey);
		if (value != LuaNil.nil) {
			LuaTable luaFooterList = (LuaTable)value;
			Vector<LuaWidget> widgetVector = luaFooterList.list;
			Iterator<LuaWidget> footerIterator = (Iterator<LuaWidget>)widgetVector.iterator();
			while(footerIterator.hasNext()){
				footerWidgets.add((LuaWidget)footerIterator.next());
			}
		}

		// The menuClickAsync value is stored in isLoaded.
		value = super.getTable(KEY_MENU_CLICK_ASYNC);
		if(value!=LuaNil.nil){
			isLoaded = (Boolean)value;
		}

		// Script value 0 maps to adjust-resize, 1 to adjust-pan and 2 to forward navigation. Any
		// other value leaves the soft input mode unset.
		value = super.getTable(windowSoftInputModeKey);
        if (value != LuaNil.nil) {
            int windowSoftInputMode = ((Double) value).intValue();
            if (windowSoftInputMode == 0) {
                form.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else if (windowSoftInputMode == 1)  {
                form.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else if (windowSoftInputMode == 2) {
                form.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
            }
        }

		// the custom scroll listener is needed as soon as any scrolling callback is defined
		value = super.getTable(SCROLLING_EVENTS);
		if(value != LuaNil.nil){
			LuaTable scrollingEvents = (LuaTable)value;
			boolean hasReachingBeginning = false;
			boolean hasReachingEnd = false;
			boolean hasPull = false;
			boolean hasPush = false;
			Object tmp = scrollingEvents.getTable(REACHING_BEGINNING_EVENT);
			if(tmp != LuaNil.nil){
				hasReachingBeginning = true;
			}
			tmp = scrollingEvents.getTable(REACHING_END_EVENT);
			if(tmp != LuaNil.nil){
				hasReachingEnd = true;
			}
			tmp = scrollingEvents.getTable(PULL_EVENT);
			if(tmp != LuaNil.nil){
				hasPull = true;
			}
			tmp = scrollingEvents.getTable(PUSH_EVENT);
			if(tmp != LuaNil.nil){
				hasPush = true;
			}
            // The listener is installed only if at least one of the four events is present. An
            // empty scrollingEvents table installs nothing.
            if (hasReachingBeginning || hasReachingEnd || hasPull || hasPush) {
                form.setCustomScrollEventListener(lifecycleHandler);
            }
		}

		value = super.getTable(KEY_SHOW_ACTION_BAR);
		if(value != LuaNil.nil){
			form.setShowActionBar((boolean) value);
		} else {
			form.setShowActionBar(false);
		}
		// This shares deviceBackHandler with onDeviceBack. When both keys are set, the action-bar
		// back function replaces the device-back one.
		value = super.getTable(KEY_ON_ACTION_BAR_BACK);
		if(value != LuaNil.nil){
			deviceBackHandler = (Function) value;
			form.setActionBarBackListener(eventListener);
		}
		value = super.getTable(KEY_SHOW_ACTION_BAR_ICON);
		if(value != LuaNil.nil){
			form.setShowActionBarIcon((boolean) value);
		}
		// The action bar icon falls back to the application icon name.
		value = super.getTable(KEY_ACTION_BAR_ICON);
		if(value != LuaNil.nil){
			form.setActionBarIcon(value.toString());
		} else {
			form.setActionBarIcon(KonyMain.getAppIconName());
		}

		applyNavigationDrawer();
		Object navigationDrawerListeners = super.getTable("navigationDrawerListeners");
		// The listeners are checked against both Java null and Lua nil.
		if(navigationDrawerListeners != null && navigationDrawerListeners != LuaNil.nil) {
			form.setDrawerToggleListener(drawerToggleListener);
		}
		value = super.getTable(KEY_SPLIT_VIEW);
		if(value!=LuaNil.nil){
			splitViewWidget = (LuaWidget)value;
		}else{
			splitViewWidget=null;
		}

		value = super.getTable(accessibilityKey);
		if (value != LuaNil.nil && (value instanceof LuaTable)) {
			value = ((LuaTable) value).getTable(accessibilityHintKey);
			if (value != LuaNil.nil) {
				form.setAccessibilityHint(value.toString());
			}
		}

		value = super.getTable("swipeFromLeftEdgeForWatchFormDismiss");
		if(value != LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null) {
				form.setSwipeFromLeftEdgeForFormDismiss((Boolean) newValue);
			}
		}
		form.setIdleTimeout(idleTimeout);
        applySystemGesture(super.getTable(KEY_ENABLE_SYSTEM_GESTURE));
            // Form type is chosen by the first non-null of browserRef, formPresenter and flexForm,
            // giving 6, 7 or 8. The later isFormTypeFour check runs after this block and overrides
            // any of them with 4.
            synchronized (this) {
                pendingSheetState = sheetState;
                if (browserRef != null) {
                    form.setFormType(6);
                }else if (formPresenter != null){
                    form.setFormType(7);
                }
                else if (flexForm != null){
                    form.setFormType(8);
                }
				value = super.getTable(enableScrollingKey);
				if(value != LuaNil.nil) {
					Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
					if (newValue != null) {
						enableScrolling = (Boolean) newValue;
						form.setEnableScrolling(enableScrolling);
					}
				}
				// A per-form value wins. Otherwise the class-wide default applies, but only once
				// defaultIndicatorColorSet is true.
				value = super.getTable(KEY_DEFAULT_INDICATOR_COLOR);
				if (value != LuaNil.nil) {
					setIndicatorColor(value);
				} else if (defaultIndicatorColorSet) {
					form.setDefaultIndicatorColor(defaultIndicatorColor);
				}

				// Pending and added widgets must reach childWidgets before the child loop below.
				// With a flexLayout they go to it instead and are not added to the form directly.
				if (flexLayout != null) {
                    flexLayout.setSegments(pendingHeaderWidgets);
					flexLayout.setHeaders(addedWidgets);
                }
                else {
                    if(pendingHeaderWidgets!=null) {
                        for (GestureWidget pendingHeaderWidget : pendingHeaderWidgets) {
                            childWidgets.add(pendingHeaderWidget);
                        }
                    }
                    if(addedWidgets!=null) {
                        for (GestureWidget addedWidget : addedWidgets) {
                            childWidgets.add(addedWidget);
                        }
                    }
                }
				value = super.getTable(headerOverlapKey);
				if (value != LuaNil.nil) {
					form.setHeaderOverlap((boolean) value);
				} else {
					form.setHeaderOverlap(false);
				}

				value = super.getTable(footerOverlapKey);
				if (value != LuaNil.nil) {
					form.setFooterOverlap((boolean) value);
				} else {
					form.setFooterOverlap(false);
				}

				// Views are added in a fixed order: headers, hidden widgets, children, trailing
				// widgets, then footers. Reordering these loops changes the order of views in the
				// form.
				Iterator<LuaWidget> widgetIterator = headerWidgets.iterator();
				while(widgetIterator.hasNext()){
                    LuaWidget widget = widgetIterator.next();
                    form.addHeader(widget.getWidget());
					// A FlexContainer header that has no parent gets this form as its user data.
					// The same applies to footers below.
					if (widget instanceof FlexContainer && widget.getParent() == null) {
						((GestureWidget) widget).setUserData(this);
					}
                }

				widgetIterator = hiddenWidgets.iterator();
				while(widgetIterator.hasNext()){
					form.addWidget(widgetIterator.next().getWidget());
				}

				widgetIterator = childWidgets.iterator();
                // i is the child's position in childWidgets, passed to attachChildAt.
                int i = 0;
				while(widgetIterator.hasNext()){
					LuaWidget widget = widgetIterator.next();
					widget.ѣ04630463ѣѣ0463ѣ0463(this);
					// Layout mode 0 adds children without layout params. Other modes compute
					// params first, and a SectionWidget supplies its own.
					if (layoutMode != 0){
						widget.ЕЕЕ041504150415Е0415();
						if ( widget instanceof SectionWidget) {
							form.addWidget(widget.getWidget(), ((SectionWidget) widget).getFlexLayoutParams());
						}else{
							form.addWidget(widget.getWidget(), widget.ѾѾ047EѾ047EѾ047E);
						}
					}else {
						form.addWidget(widget.getWidget());
					}
                    Object blur = widget.getTable("blur");
                    // Blur is applied only to widgets that are not FlexContainers.
                    if (blur != LuaNil.nil && !(widget instanceof FlexContainer)) {
                        widget.ссс044104410441сс(blur);
                    }
					attachChildAt(widget, i++);
				}

				widgetIterator = trailingWidgets.iterator();
				while(widgetIterator.hasNext()){
					form.addWidget(widgetIterator.next().getWidget());
				}
    	   
        
        		widgetIterator = footerWidgets.iterator();
        		while(widgetIterator.hasNext()){
					LuaWidget widgetElement = widgetIterator.next();
					form.addFooter(widgetElement.getWidget());
					if (widgetElement instanceof FlexContainer && widgetElement.getParent() == null) {
						((GestureWidget) widgetElement).setUserData(this);
					}
				}
            }
        
		value = super.getTable(enabledKey);
		if(value != LuaNil.nil) {
			this.setEnabled((Boolean)value);
		}

		if (isFormTypeFour) {
			form.setFormType(4);
		}
        // Each menu item is a positional table. Entries 0 and 1 are strings, entry 2 is an
        // optional icon name, entry 3 is passed through as is, and entry 4 is an optional table
        // carrying the showAs flag. Any failure, such as a wrong type or fewer than four entries,
        // is logged at level 3 and skips the remaining items. Items already added stay on the
        // form.
        try {
            value = super.getTable(menuItemsKey);
            if (value != LuaNil.nil) {

                form.setOnClickMenuItemListener(formHandler);
                Vector items = ((LuaTable) value).list;

                for (int i = 0; i < items.size(); i++) {
                    LuaTable tab = (LuaTable) items.elementAt(i);
                    int tabsize = tab.size();
                    Object[] params = new Object[tabsize];
                    tab.list.copyInto(params);

                    MenuItem2 menuItem = new MenuItem2((String) params[0],
                            (String) params[1],
                            0,
                            params[3]);

					form.addMenuItem(menuItem);

                    if (params[2] != null && (params[2] != LuaNil.nil))
                    {
						menuItem.setIconName(params[2].toString());
                    }
                    //Check if the params contains showAsFlag as value for show on OverFlowMenu (menu-item)
					if(tabsize > 4){
						Object showAsValue = params[4];
						if(showAsValue instanceof LuaTable){
							showAsValue = ((LuaTable) showAsValue).getTable(MenuItem2.SHOW_AS_FLAG_KEY);
							if(showAsValue instanceof Double){
								menuItem.setShowAs(((Double) showAsValue).intValue());
							}
						}
					}
                }
            }
        } catch (Exception ex){
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(3,
                    "LuaForm", "MenuItems Add failed " + ex);
        }

        // This sets the accessibility hint again from the whole table, replacing the hint set from
        // accessibilityHintKey earlier. The title is applied only when it is a non-empty String.
        value = super.getTable(accessibilityKey);
        if(value != LuaNil.nil && (value instanceof LuaTable)) {
            Object text = value;
            String accessibilityLabel = getTextFromTable((LuaTable) text);
            form.setAccessibilityHint(accessibilityLabel);

            Object description = ((LuaTable) value).getTable(accessibilityTitleKey);
            if (description != LuaNil.nil && ((String) description).length() > 0)
                form.setAccessibilityTitle(description.toString());
        }

		// defaultUnitSize is read only when the layout mode is not 0.
		if (layoutMode != 0) {
			value = super.getTable("defaultUnitSize");
			if (value != LuaNil.nil) {
				this.setDefaultUnitSize(value);
			}
		}
        // Pending state is applied before the title is set.
        applyPendingState();
		value = super.getTable(titleKey);
		if (value != LuaNil.nil) {
			form.setTitle((String)value);
			titleApplied = true;
		}
        // The form is rebuilt on every call, so every tap and scale detector recorded on this
        // widget is registered again on the new form.
        int count = tapRecords.size();
        for(int j=0; j < count; j++){
            SparseArray<GestureDetectorWrapper> records = tapRecords.valueAt(j);
            for(int i=0; i < records.size(); i++){
                GestureDetectorWrapper item = records.valueAt(i);
                form.setKonyGestureDetector(item.detector, item.mode);
            }
        }
        int swipeSize = swipeRecords.size();
        for(int j=0; j< swipeSize; j++){
            SparseArray<ScaleGestureHandler> records = swipeRecords.valueAt(j);
            for(int i=0; i < records.size(); i++){
                ScaleGestureHandler item = records.valueAt(i);
                form.setKonyScaleGestureDetector(item.detector, item.id);
            }
        }
        form.setFormHeightChangedListener(layoutStateListener);

		// Status bar and navigation bar settings are applied after all content has been added.
		applyStatusBarColor(super.getTable(KEY_STATUS_BAR_COLOR));
		applyStatusBarHidden(super.getTable(KEY_STATUS_BAR_HIDDEN));
		applyNavigationBarColor(super.getTable(navigationBarColorKey));

		if (KonyMain.enableViewID)
			enableViewIdentifiers(form);
	}


}
