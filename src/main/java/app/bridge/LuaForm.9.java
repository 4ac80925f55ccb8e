package app.bridge;
import android.view.GestureDetector;
import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Lua-facing form widget: setProperty routes each script property to the native KonyForm and keeps
 * child widgets consistent when the layout type changes.
 */
public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {

    public KonyForm form;
    public static String titleKey = "title";
    public static String titleBarSkinKey = "titleBarSkin";
    public static String onDeviceMenuKey = "onDeviceMenu";
    public static String menuPositionKey = "menuPosition";
    public static String enableScrollingKey = "enableScrolling";
    public static String outTransitionConfigKey = "outTransitionConfig";
    public static String inTransitionConfigKey = "inTransitionConfig";
    public static String autoReverseAnimationKey = "autoReverseAnimation";
    public static String appLevelWidgetConfigKey = "appLevelWidgetConfig";

    private KonyForm.KonyForm$u3c5u3b9u3c5u3b9u3b9u3b9u3c5 eventListener;

    private String cacheKey2;
    private String lookupKey2;

    private Object formData;
    public int appMode;
    private LuaWidget focusedWidget;
    private String titleText;
    private String headerText;
    private boolean isLoaded;
    private boolean visible;
    private int scrollDirectionValue;
    private boolean skinApplied;

    public static String KEY_ACTION_BAR_ICON = "actionBarIcon";

    public static String KEY_ON_ACTION_BAR_BACK = "onActionBarBack";

    public static String KEY_SHOW_ACTION_BAR = "showActionBar";

    public static String KEY_SHOW_ACTION_BAR_ICON = "showActionBarIcon";

    public static String contentOffsetKey = "contentOffset";

    public static String KEY_VERTICAL_SCROLL_INDICATOR = "verticalScrollIndicator";

    public static String KEY_HORIZONTAL_SCROLL_INDICATOR = "horizontalScrollIndicator";

    public static String KEY_DEFAULT_INDICATOR_COLOR = "defaultIndicatorColor";

    /**
     * Shared by every form, not per instance; defaultIndicatorColorSet tells an unset default
     * apart from a real color value of 0.
     */
    public static int defaultIndicatorColor = 0;

    public static boolean defaultIndicatorColorSet = false;

    public static String KEY_PAGING_ENABLED = "pagingEnabled";

    public static String KEY_CONTENT_SIZE = "contentSize";

    public static String navigationBarColorKey = "navigationBarColor", systemUiConfigKey = "systemUiConfig";

    private static String KEY_SPLIT_VIEW = "splitView";

    public static String KEY_LAYOUT_TYPE = "layoutType",KEY_SCROLL_DIRECTION="scrollDirection";

    /**
     * Child widgets in insertion order; the layout-type switch below walks this list.
     */
    public Vector<LuaWidget> childWidgets = new Vector<>(10);

    private KonyForm.KonyForm$u3c5u3b9u3c5u3c5u3c5u3c5u3b9 touchListener;

    private KonyForm.KonyForm$u3c5u3b9u3b9u3c5u3b9u3b9u3c5 stateListener;

    private LuaWidget hoverWidget;

    private KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 layoutHandler;

    public static String KEY_STATUS_BAR_COLOR = "statusBarColor";
    public static String KEY_STATUS_BAR_HIDDEN = "statusBarHidden";
    public static String KEY_MENU_CLICK_ASYNC = "menuClickAsync";
    public static String KEY_ENABLE_SYSTEM_GESTURE = "enableSystemGesture";
    public static String KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS = "enableOnScrollWidgetPositionForSubwidgets";

    @Override
    public void setProperty(Object property, Object objVal) {
        // While read-only, every property write is silently dropped, including table-only keys.
        if (this.readOnlyState == this.readOnlyValue) {
            return;
        }
        // Interned so the identity (==) comparisons below match the static key constants and
        // string literals; without intern() a key built at runtime would never match.
        String pKey = ((String) property).intern();
        if (pKey == titleKey) {
            this.form.setTitle((String) objVal);
            return;
        }
        if (pKey == skinKey) {
            if (objVal != null && objVal != LuaNil.nil) {
                Skin skin = ThemeManager.getSkinStyleFromObject(objVal);
                if (skin != null) {
                    // skinApplied is still set when the skin cannot be resolved, so it records an
                    // attempt, not a successful apply.
                    applyFormSkin(skin);
                }
                skinApplied = true;
            }
        } else if (layoutType == 4 && pKey == paddingKey && objVal != LuaNil.nil) {
            this.form.setPadding(toPaddingValue(objVal, null));
            this.form.applyScrollPadding();
            this.form.getFormLayout().requestLayout();
        } else {
            if (pKey == titleBarSkinKey) {
                // Reads the value already held in the widget's table, not objVal.
                Object titleBarSkin = super.getTable(titleBarSkinKey);
                Skin style = ThemeManager.getSkinStyleFromObject(titleBarSkin);
                if (style != null) {
                    Skin selSkin = new Skin(style);
                    // The style filter is cleared on the new Skin instance, not on the resolved
                    // one, and only when appMode is 0.
                    if (this.appMode == 0) {
                        selSkin.setStyleFilter(null);
                    }
                    this.form.setTitleSkin(selSkin);
                }
                return;
            }
            if (pKey == onDeviceMenuKey) {
                if (objVal != null && objVal != LuaNil.nil) {
                    // A non-nil value that is not a Function throws ClassCastException here.
                    this.formData = (Function) objVal;
                    LuaTable onDeviceMenuTable = (LuaTable) super.getTable(formTableKey);
                    if (onDeviceMenuTable != null) {
                        onDeviceMenuTable.map.put(onDeviceMenuKey, objVal);
                    }
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ( 0, "LuaForm", "OnDeviceMenuClick is set as " + this.formData);
                    this.form.setOnDeviceMenuClickListener(this.touchListener);
                }
            } else if (pKey == KEY_LAYOUT_TYPE && objVal != LuaNil.nil) {
                // Converted with mode 1 and then read as a Double; null means the value could not
                // be converted, and the write is ignored.
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 1);
                if (objVal == null) {
                    return;
                }
                int newLayoutType = ((Double) objVal).intValue();
                // Same type is a no-op, so children are never converted twice.
                if (newLayoutType == layoutType) {
                    return;
                }
                // Type 2 is rejected with a log line; the current layout stays.
                if (newLayoutType == 2) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaForm", "can't apply Flow Horizontal layout type to Form");
                    return;
                }
                // Leaving type 4: every child is reverted before the new type is applied.
                if(layoutType == 4) {
                    Iterator<LuaWidget> iterator = childWidgets.iterator();
                    while (iterator.hasNext()) {
                        LuaWidget widget = iterator.next();
                        widget.ЕЕЕ041504150415Е0415();
                    }
                }
                // Entering type 4 requires every child to be a FlexContainer. The check runs
                // inside the loop, so children ahead of an invalid one have already been processed
                // when the LuaError is thrown, and layoutType keeps its old value.
                if (newLayoutType == 4) {
                    Iterator<LuaWidget> iterator = this.childWidgets.iterator();
                    while (iterator.hasNext()) {
                        LuaWidget widget = iterator.next();
                        if (!(widget instanceof FlexContainer)) {
                            throw new LuaError(100, "Error", "can't convert to ResponsiveLayout due to invalid type of child widget:" + widget.getTable(typeKey));
                        }
                        widget.ѣѣѣѣѣѣѣ0463();
                    }
                }
                // Updated only after both loops finish, so a failed conversion leaves the recorded
                // type unchanged.
                layoutType = newLayoutType;
                this.form.setLayoutType(newLayoutType);
                this.form.getFormLayout().requestLayout();
            }
            else if (layoutType == 4 &&
                    ((pKey == generalKeyA) || (pKey == generalKeyB))) {
                applyGeneralSetting(pKey, objVal);
                return;
            }
            else if(pKey == menuPositionKey) {
                if(objVal != null && objVal != LuaNil.nil) {
                    // The value is saved to the form table whatever it is, but only 0 or 1 reaches
                    // the native form.
                    int position = ((Double) objVal).intValue();
                    LuaTable menuPositionTable = (LuaTable) super.getTable(formTableKey);
                    if(menuPositionTable != null) {
                        menuPositionTable.map.put(menuPositionKey, objVal);
                    }
                    if((position == 0) || position == 1) {
                        this.form.setFormMenuPosition(position);
                    }
                }
            } else if (pKey == KEY_ON_ACTION_BAR_BACK) {
                // A non-Function value, nil included, leaves any listener already installed in
                // place.
                if((objVal != null) && (objVal instanceof Function)) {
                    this.form.setActionBarBackListener(this.eventListener);
                }
            } else if (pKey == KEY_SHOW_ACTION_BAR) {
                if((objVal != null) && (objVal instanceof Boolean)) {
                    this.form.setShowActionBar(((Boolean) objVal).booleanValue());
                }
            }  else if (pKey == KEY_SHOW_ACTION_BAR_ICON) {
                if((objVal != null) && (objVal instanceof Boolean)){
                    this.form.setShowActionBarIcon(((Boolean) objVal).booleanValue());
                }
            }  else if (pKey == KEY_ACTION_BAR_ICON) {
                if ((objVal != null) && (objVal instanceof String)){
                    this.form.setActionBarIcon((String) objVal);
                }
            } else if (pKey == autoReverseAnimationKey ||
                    pKey == LuaForm.inTransitionConfigKey ||
                    pKey == LuaForm.outTransitionConfigKey ||
                    pKey == LuaForm.appLevelWidgetConfigKey) {
                // Stored in the table only; nothing is pushed to the native form here.
                super.setTable(pKey, objVal);
                return;
            }
            else if(pKey == KEY_MENU_CLICK_ASYNC) {
                // The value must be a Boolean; nil or another type throws.
                this.isLoaded = ((Boolean) objVal).booleanValue();
            } else if(pKey == KEY_SPLIT_VIEW) {
                if(objVal != LuaNil.nil) {
                    this.focusedWidget = (LuaWidget) objVal;
                }
                else {
                    this.focusedWidget = null;
                }
            } else if(pKey == accessibilityHintKey) {
                if((objVal != null) && (objVal instanceof LuaTable)) {
                    LuaTable accessibilityTable = (LuaTable) objVal;
                    String hint = getTextFromTable(accessibilityTable);
                    this.form.setAccessibilityHint(hint);
                    String title = "";
                    Object accessibilityTitle = accessibilityTable.getTable(accessibilityTitleKey);
                    // An explicit accessibility title is used only when it is a non-empty string.
                    // Otherwise the form title is used, with null mapped to "".
                    if((accessibilityTitle != LuaNil.nil) && (((String) accessibilityTitle).length() > 0)) {
                        this.form.setAccessibilityTitle(accessibilityTitle.toString());
                    } else {
                        title = this.form.getTitle();
                        if(title == null) {
                            title = "";
                        }
                        this.form.setAccessibilityTitle(title);
                    }
                } else if((objVal==null) || (objVal == LuaNil.nil)) {
                    this.form.resetAccessibilityHint();
                }
            } else if(pKey == enableScrollingKey) {
                // Converted with mode 0 and then read as a Boolean; the result is also kept in
                // visible.
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.visible = ((Boolean)objVal).booleanValue();
                    this.form.setEnableScrolling(this.visible);
                }
            } else if(pKey == KEY_SCROLL_DIRECTION) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 1);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.scrollDirectionValue = ((Double) objVal).intValue();
                    this.form.setScrollDirection(this.scrollDirectionValue);
                }
            } else if(pKey == KEY_DEFAULT_INDICATOR_COLOR) {
                if(objVal != null && (objVal != LuaNil.nil)) {
                    setIndicatorColor(objVal);
                }
                else if(defaultIndicatorColorSet) {
                    this.form.setDefaultIndicatorColor(defaultIndicatorColor);
                }
            } else if(pKey == contentOffsetKey) {
                if(objVal instanceof LuaTable){
                    LuaTable coordinates = (LuaTable) objVal;
                    long x = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(coordinates.getTable("x"));
                    long y = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(coordinates.getTable("y"));
                    // The only branch that guards against a null form.
                    if (this.form != null) {
                        this.form.scrollToXY(x, y, false);
                    }
                }
            } else if(pKey == KEY_CONTENT_SIZE) {
                if(objVal instanceof LuaTable){
                    LuaTable contentSizeTable = (LuaTable) objVal;
                    // Only recorded in contentSizeTarget; the form is not laid out again here.
                    contentSizeTarget.contentWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(contentSizeTable.getTable("width"));
                    contentSizeTarget.contentHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(contentSizeTable.getTable("height"));
                }
            } else if(pKey == KEY_HORIZONTAL_SCROLL_INDICATOR) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.form.setHorizontalScrollBarVisibility(((Boolean) objVal).booleanValue());
                }
            } else if(pKey == KEY_VERTICAL_SCROLL_INDICATOR) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.form.setVerticalScrollBarVisibility(((Boolean) objVal).booleanValue());
                }
            } else if(pKey == KEY_PAGING_ENABLED) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.form.setPagingEnabled(((Boolean) objVal).booleanValue());
                }
            } else if(pKey == "onTouchStart") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    touchStartHandler = (Function) objVal;
                    // applyChanges runs only when a handler is set; clearing a handler just nulls
                    // the field.
                    applyChanges();
                } else {
                    touchStartHandler = null;
                }
            } else if(pKey == "onTouchMove") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    touchMoveHandler = (Function) objVal;
                    applyChanges();
                } else {
                    touchMoveHandler = null;
                }
            } else if(pKey == "onTouchEnd") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    touchEndHandler = (Function) objVal;
                    applyChanges();
                } else {
                    touchEndHandler = null;
                }
            } else if(pKey == "onTouchCancel") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    touchCancelHandler = (Function) objVal;
                    applyChanges();
                } else {
                    touchCancelHandler = null;
                }
            } else if(pKey == navigationBarColorKey) {
                applyNavigationBarColor(objVal);
                return;
            } else if(pKey == systemUiConfigKey) {
                applySystemUiConfig(objVal);
                return;
            } else if(pKey == KEY_ENABLE_SYSTEM_GESTURE) {
                applySystemGesture(objVal);
                return;
            } else if(pKey == "navigationDrawerListeners") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    this.form.setDrawerToggleListener(this.stateListener);
                }
            } else if(pKey == "drawerLayout") {
                // All drawer* keys require a navigation drawer and throw LuaError code 605 without
                // one.
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerLayout without having navigationDrawer property on Form object", 605);
                }
                // Applies the hoverWidget field, not objVal.
                this.form.setDrawerLayoutWidget(hoverWidget);
            } else if(pKey == "drawerWidth") {
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerWidth without having navigationDrawer property on Form object", 605);
                }
                // Applies the titleText field, not objVal; nothing happens while it is null.
                if(titleText != null) {
                    this.form.setDrawerWidth(titleText);
                }
            } else if(pKey == "drawerShadowColor") {
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerShadowColor without having navigationDrawer property on Form object", 605);
                }
                // Applies the headerText field, not objVal.
                if(headerText != null) {
                    this.form.setDrawerShadowColor(headerText);
                }
            } else if(pKey == "drawerOpenIcon") {
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerOpenIcon without having navigationDrawer property on Form object", 605);
                }
                // Applies the cacheKey2 field, not objVal.
                if (cacheKey2 != null) {
                    this.form.setDrawerOpenIcon(cacheKey2);
                }
            } else if (pKey == "drawerClosedIcon") {
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerClosedIcon without having navigationDrawer property on Form object", 605);
                }
                // Applies the lookupKey2 field, not objVal.
                if (lookupKey2 != null) {
                    this.form.setDrawerCloseIcon(lookupKey2);
                }
            } else if(pKey == "swipeFromLeftEdgeForWatchFormDismiss") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    // A value that cannot be converted returns null and leaves the setting
                    // unchanged.
                    Object retVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                    if(retVal != null) {
                        this.form.setSwipeFromLeftEdgeForFormDismiss(((Boolean) retVal).booleanValue());
                    }
                }
            } else if(pKey == KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.form.setOnScrollWidgetPositionEnable(((Boolean) objVal).booleanValue(), this.layoutHandler);
                } else {
                    this.form.setOnScrollWidgetPositionEnable(false, null);
                }
            } else if (pKey == KEY_STATUS_BAR_COLOR) {
                applyStatusBarColor(objVal);
            } else if (pKey == KEY_STATUS_BAR_HIDDEN) {
                applyStatusBarHidden(objVal);
            }
        }
    }

    @Override
    public LuaWidget д04340434дд04340434д(LuaWidget widget, boolean dispose) {return null;}

    @Override
    public void д0434д04340434дд0434(GestureDetector gestureDetector, int gestureType) {
        // Passes the detector and gesture type through to the native form unchanged.
        this.form.setKonyGestureDetector(gestureDetector, gestureType);
    }
}
