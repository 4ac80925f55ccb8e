/*
 * Builds a scrolling flex container by copying properties from three Lua tables into the
 * container's own property table, and scrolls its layout on request. The constructor passes the
 * tables to FlexContainer, runs applyProperties, then forces the scroll-container flag to true.
 * applyProperties mostly copies a key only when the source holds a non-nil value, so an absent key
 * keeps whatever the container already held. Along the way it also records the layout type as an
 * int and raises the inherited cleanupPending and autoRefresh state. setContentOffset stores an
 * offset and, when it is a table and a layout exists, scrolls that layout to its x and y.
 */
package widgets;
import app.bridge.FlexContainer;
import app.bridge.GestureHandler;
import app.bridge.GestureTracker;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * ScrollableWidget is a scrollable flex container widget. It copies its scroll,
 * pull/push to refresh, bounce and event properties from the Lua widget tables
 * and scrolls its flex layout to a given content offset.
 */

public class ScrollableWidget extends FlexContainer
        implements  KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4,
        KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4, GestureTracker.TrackerCallback, GestureHandler.HandlerCallback {

    /**
     * Property names used both to look values up in the Lua tables and as keys when storing them
     * through setTable. None is final, so assigning a new string to one changes the key for both
     * the lookup and the store, in every instance, from then on.
     */
    public static String VERTICAL_SCROLL_INDICATOR_KEY =    "verticalScrollIndicator";
    public static String HORIZONTAL_SCROLL_INDICATOR_KEY =  "horizontalScrollIndicator";
    public static String ENABLE_SCROLLING_KEY =             "enableScrolling";
    public static String IS_SCROLL_CONTAINER_KEY =          "isScrollContainer";
    public static String SCROLL_DIRECTION_KEY =             "scrollDirection";
    public static String PAGING_ENABLED_KEY =               "pagingEnabled";
    /**
     * The four lifecycle handlers are copied from widgetDataMap near the end of applyProperties,
     * each only when present, with no check that the value is callable.
     */
    public static String POST_SHOW_KEY =                    "postShow";
    public static String PRE_SHOW_KEY =                     "preShow";
    public static String ON_HIDE_KEY =                      "onHide";
    public static String ON_DESTROY_KEY =                   "onDestroy";
    /**
     * Scroll state values are copied as given, with no check of their type.
     */
    public static String DRAGGING_KEY =                     "dragging";
    public static String TRACKING_KEY =                     "tracking";
    public static String DECELERATING_KEY =                 "decelerating";
    public static String CONTENT_SIZE_KEY =                 "contentSize";
    public static String CONTENT_OFFSET_KEY =               "contentOffset";
    /**
     * Scroll callbacks are copied from widgetDataMap when non-nil. ON_SCROLLING_KEY is declared
     * further down but is copied in the same group as these.
     */
    public static String ON_SCROLL_START_KEY =              "onScrollStart";
    public static String ON_SCROLL_END_KEY =                "onScrollEnd";
    public static String ON_SCROLL_TOUCH_RELEASED_KEY =     "onScrollTouchReleased";
    public static String ON_DECELERATION_STARTED_KEY =      "onDecelerationStarted";
    public static String ON_CLICK_KEY =                     "onClick";
    public static String AUTOGROW_MODE_KEY =                "autogrowMode";
    /**
     * Unlike most keys, a non-nil value under ADD_WIDGETS also sets cleanupPending. A value under
     * INIT is kept only while the container's layoutType is ADD_PENDING.
     */
    public static String ADD_WIDGETS =                      "addWidgets";
    public static String INIT =                             "init";
    /**
     * Besides being copied, the value under this key is converted and kept in layoutTypeIndex.
     */
    public static String LAYOUT_TYPE_KEY =                  "layoutType";
    /**
     * All eight pull and push to refresh settings (the four texts, two icons and two skins) are
     * read from widgetDataMap, not from skinMap, even the two skin keys.
     */
    public static String PULL_TO_REFRESH_I18N_KEY =         "pullToRefreshI18NKey";
    public static String RELEASE_TO_PULL_REFRESH_I18N_KEY = "releaseToPullRefreshI18NKey";
    public static String PUSH_TO_REFRESH_I18N_KEY =         "pushToRefreshI18NKey";
    public static String RELEASE_TO_PUSH_REFRESH_I18N_KEY = "releaseToPushRefreshI18NKey";
    public static String PULL_TO_REFRESH_ICON_KEY =         "pullToRefreshIcon";
    public static String PUSH_TO_REFRESH_ICON_KEY =         "pushToRefreshIcon";
    public static String PULL_TO_REFRESH_SKIN_KEY =         "pullToRefreshSkin";
    public static String PUSH_TO_REFRESH_SKIN_KEY =         "pushToRefreshSkin";
    public static String ANIMATE_ICONS_KEY =                "animateIcons";
    /**
     * Bounce and overscroll settings come from widgetDataMap and are only copied when present. No
     * default is written for them.
     */
    public static String BOUNCES_KEY =                      "bounces";
    public static String ALLOW_HORIZONTAL_BOUNCE_KEY =      "allowHorizontalBounce";
    public static String ALLOW_VERTICAL_BOUNCE_KEY =        "allowVerticalBounce";
    public static String OVER_SCROLL_X_KEY =                "overScrollX";
    public static String OVER_SCROLL_Y_KEY =                "overScrollY";
    /**
     * Read from skinMap, and only when skinMap is non-null.
     */
    public static String SHOW_FADING_EDGES_KEY =            "showFadingEdges";
    /**
     * Read from platformSpecificMap. It is written as false when that map is non-null but lacks
     * the key, and left untouched when the map itself is null.
     */
    public static String RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY = "retainFlowHorizontalAlignment";
    /**
     * Always written: the given value when present, otherwise false. A later applyProperties call
     * without the key therefore resets it to false.
     */
    public static String REVERSE_LAYOUT_DIRECTION_KEY = "reverseLayoutDirection";
    public static String ENABLE_ON_SCROLL_WIDGET_POSITION_KEY =             "enableOnScrollWidgetPositionForSubwidgets";
    public static String BLUR_KEY =                         "blur";
    public static String SCROLLING_EVENTS_KEY =             "scrollingEvents";
    /**
     * Besides being copied, this value is cast straight to boolean into autoRefresh, so it must be
     * a Boolean or the cast throws ClassCastException.
     */
    public static String IS_MASTER_KEY =                    "isMaster";
    public static String IS_MODAL_CONTAINER_KEY =           "isModalContainer";
    /**
     * Read from skinMap rather than widgetDataMap.
     */
    public static String CONTEXT_MENU_KEY =                 "contextMenu";
    public static String ON_SCROLLING_KEY =                 "onScrolling";
    public static String CLIP_BOUNDS_KEY =                  "clipBounds";
    public static String SHOULD_GROUP_KEY = "shouldGroup";
    /**
     * Read from skinMap, only when skinMap is non-null.
     */
    public static String SET_FADING_EDGE_LENGTH_KEY    = "setFadingEdgeLength";

    // The layout, the cleanup flag, autoRefresh and the layout state are the container's own
    // (FlexContainer): setContentOffset scrolls its layout, and applyProperties marks it for
    // cleanup when addWidgets or init is given.
    private boolean animated;

    /**
     * The text of these keys does not appear in the code; each holds its own identifier instead.
     */
    public static String PROPERTY_KEY_0 = "PROPERTY_KEY_0";
    /**
     * PROPERTY_KEY_3 to PROPERTY_KEY_7 are copied only when present, whereas PROPERTY_KEY_0 is
     * copied even when nil.
     */
    public static String PROPERTY_KEY_3 = "PROPERTY_KEY_3";
    public static String PROPERTY_KEY_4 = "PROPERTY_KEY_4";
    public static String PROPERTY_KEY_5 = "PROPERTY_KEY_5";
    public static String PROPERTY_KEY_6 = "PROPERTY_KEY_6";
    public static String PROPERTY_KEY_7 = "PROPERTY_KEY_7";
    /**
     * These five keys are read from widgetDataMap and copied only when non-nil.
     */
    public static String MARGIN_AFFECTS_WIDGET_SIZE_KEY = "MARGIN_AFFECTS_WIDGET_SIZE_KEY";
    public static String LEFT_KEY = "LEFT_KEY";
    public static String TOP_KEY = "TOP_KEY";
    public static String RIGHT_KEY = "RIGHT_KEY";
    public static String BOTTOM_KEY = "BOTTOM_KEY";
    /**
     * These keys are read only from platformSpecificMap, so a null map leaves them all unset.
     */
    public static String PLATFORM_SPECIFIC_PROPERTY_KEY_64 = "PLATFORM_SPECIFIC_PROPERTY_KEY_64";
    public static String PLATFORM_SPECIFIC_PROPERTY_KEY_65 = "PLATFORM_SPECIFIC_PROPERTY_KEY_65";
    public static String PLATFORM_SPECIFIC_PROPERTY_KEY_66 = "PLATFORM_SPECIFIC_PROPERTY_KEY_66";
    public static String PLATFORM_SPECIFIC_PROPERTY_KEY_67 = "PLATFORM_SPECIFIC_PROPERTY_KEY_67";
    public static String PLATFORM_SPECIFIC_PROPERTY_KEY_68 = "PLATFORM_SPECIFIC_PROPERTY_KEY_68";
    public static String PLATFORM_SPECIFIC_PROPERTY_KEY_69 = "PLATFORM_SPECIFIC_PROPERTY_KEY_69";
    public static String PLATFORM_SPECIFIC_PROPERTY_KEY_70 = "PLATFORM_SPECIFIC_PROPERTY_KEY_70";
    public static String PLATFORM_SPECIFIC_PROPERTY_KEY_71 = "PLATFORM_SPECIFIC_PROPERTY_KEY_71";
    /**
     * Read from skinMap, not widgetDataMap.
     */
    public static String OTHER_PROPERTY_KEY_65 = "OTHER_PROPERTY_KEY_65";
    /**
     * The key under which the whole skin table is stored, next to the single skin entries picked
     * out of it.
     */
    public static String SOURCE_PROPERTIES_KEY = "SOURCE_PROPERTIES_KEY";

    /** The layout type given under LAYOUT_TYPE_KEY, as an int. */
    private int layoutTypeIndex;

    /**
     * widgetDataMap must be non-null, because applyProperties reads from it without a check. The
     * other two tables may be null. The order matters: applyProperties runs after the
     * FlexContainer constructor, so it sees the layoutType that constructor left for the INIT
     * check. The scroll-container flag is set last, so a false copied from widgetDataMap is
     * replaced by true.
     */
    public ScrollableWidget(LuaTable widgetDataMap, LuaTable platformSpecificMap, LuaTable skinMap) {
        super(widgetDataMap, platformSpecificMap, skinMap);
        applyProperties(widgetDataMap, platformSpecificMap, skinMap);
        // A scroll container's layout scrolls (FlexContainer makes its layout one from this key).
        super.setTable(IS_SCROLL_CONTAINER_KEY, true);
    }

    /**
     * Every Widget calls its super widget  in applyProperties
     */
    public void applyProperties(LuaTable widgetDataMap, LuaTable platformSpecificMap, LuaTable skinMap) {
        // The inherited step runs first with the same three tables. Any entry it stores under one
        // of the keys below is then overwritten by the copies that follow.
        super.ѣ046304630463ѣѣѣѣ(widgetDataMap, platformSpecificMap, skinMap);
        // This is the only widgetDataMap value copied without a nil check. A missing key is
        // written through as LuaNil.nil and replaces any earlier value.
        super.setTable(PROPERTY_KEY_0, widgetDataMap.getTable(PROPERTY_KEY_0));
        // oTemp is reused for every lookup. Each block below reads one key and writes it back
        // under the same key only when it is not LuaNil.nil, so repeated calls add or replace
        // entries but never clear them.
        Object oTemp;
        oTemp = widgetDataMap.getTable(PROPERTY_KEY_3);
        if (oTemp != LuaNil.nil) {
            super.setTable(PROPERTY_KEY_3, oTemp);
        }
        oTemp = widgetDataMap.getTable(PROPERTY_KEY_4);
        if (oTemp != LuaNil.nil) {
            super.setTable(PROPERTY_KEY_4, oTemp);
        }
        oTemp = widgetDataMap.getTable(PROPERTY_KEY_5);
        if (oTemp != LuaNil.nil) {
            super.setTable(PROPERTY_KEY_5, oTemp);
        }
        oTemp = widgetDataMap.getTable(PROPERTY_KEY_6);
        if (oTemp != LuaNil.nil) {
            super.setTable(PROPERTY_KEY_6, oTemp);
        }
        oTemp = widgetDataMap.getTable(PROPERTY_KEY_7);
        if (oTemp != LuaNil.nil) {
            super.setTable(PROPERTY_KEY_7, oTemp);
        }
        oTemp = widgetDataMap.getTable(LAYOUT_TYPE_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(LAYOUT_TYPE_KEY, oTemp);
            // When non-null, the converted value must be a Double. intValue truncates toward zero,
            // so 2.0 gives 2 and 2.7 also gives 2. If the key is absent or the conversion yields
            // null, layoutTypeIndex keeps its previous value, which is 0 on a new instance.
            Object n  = CommonUtil.ЊЊ040AЊЊ040A040A040A(oTemp, 1);
            if(n != null) {
                this.layoutTypeIndex = ((Double)n).intValue();
            }
        }
        oTemp = widgetDataMap.getTable(CLIP_BOUNDS_KEY);
        if(oTemp!= LuaNil.nil) {
            super.setTable(CLIP_BOUNDS_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(ENABLE_SCROLLING_KEY);
        if(oTemp!= LuaNil.nil) {
            super.setTable(ENABLE_SCROLLING_KEY, oTemp);
        }
        // Copied here, but when called from the constructor it is overwritten with true straight
        // afterwards.
        oTemp = widgetDataMap.getTable(IS_SCROLL_CONTAINER_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(IS_SCROLL_CONTAINER_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(SCROLL_DIRECTION_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(SCROLL_DIRECTION_KEY, oTemp);
        }
        // Only the stored offset changes here. applyProperties never scrolls the layout;
        // setContentOffset does that.
        oTemp = widgetDataMap.getTable(CONTENT_OFFSET_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(CONTENT_OFFSET_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(HORIZONTAL_SCROLL_INDICATOR_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(HORIZONTAL_SCROLL_INDICATOR_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(VERTICAL_SCROLL_INDICATOR_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(VERTICAL_SCROLL_INDICATOR_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(PAGING_ENABLED_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(PAGING_ENABLED_KEY, oTemp);
        }
        // Scroll View Attributes
        oTemp = widgetDataMap.getTable(DRAGGING_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(DRAGGING_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(TRACKING_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(TRACKING_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(DECELERATING_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(DECELERATING_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(CONTENT_SIZE_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(CONTENT_SIZE_KEY, oTemp);
        }
        // Scroll View Callbacks
        oTemp = widgetDataMap.getTable(ON_SCROLL_START_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(ON_SCROLL_START_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(ON_SCROLL_TOUCH_RELEASED_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(ON_SCROLL_TOUCH_RELEASED_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(ON_SCROLLING_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(ON_SCROLLING_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(ON_SCROLL_END_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(ON_SCROLL_END_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(ON_DECELERATION_STARTED_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(ON_DECELERATION_STARTED_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(ON_CLICK_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(ON_CLICK_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(AUTOGROW_MODE_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(AUTOGROW_MODE_KEY, oTemp);
        }
        // A non-nil value both stores the widgets entry and marks the container for cleanup.
        // Neither this method nor setContentOffset clears the flag again.
        oTemp = widgetDataMap.getTable(ADD_WIDGETS);
        if(oTemp != LuaNil.nil){
            super.setTable(ADD_WIDGETS, oTemp);
            cleanupPending = true;
        }
        oTemp = widgetDataMap.getTable(INIT);
        if(oTemp != LuaNil.nil) {
            // For any layoutType other than ADD_PENDING, the INIT value is dropped: it is neither
            // stored nor allowed to raise cleanupPending.
            if(layoutType == FlexContainerState.ADD_PENDING) {
                super.setTable(INIT, oTemp);
                cleanupPending = true;
            }
        }
        oTemp = widgetDataMap.getTable(IS_MASTER_KEY);
        if(oTemp != LuaNil.nil) {
            super.setTable(IS_MASTER_KEY, oTemp);
            // Unboxing cast. A Boolean true turns autoRefresh on, a Boolean false turns it off,
            // and any other type throws.
            autoRefresh = (boolean)oTemp;
        }
        // These three keys are given as literal strings rather than constants, so renaming a
        // constant does not affect them.
        oTemp = widgetDataMap.getTable("clipView");
        if(oTemp != LuaNil.nil) {
            super.setTable("clipView", oTemp);
        }
        oTemp = widgetDataMap.getTable("shadowDepth");
        if(oTemp != LuaNil.nil) {
            super.setTable("shadowDepth", oTemp);
        }
        oTemp = widgetDataMap.getTable("shadowType");
        if(oTemp != LuaNil.nil) {
            super.setTable("shadowType", oTemp);
        }
        oTemp = widgetDataMap.getTable(MARGIN_AFFECTS_WIDGET_SIZE_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(MARGIN_AFFECTS_WIDGET_SIZE_KEY, oTemp);
        }
        // Present value is copied, for example true stays true. Absent key falls to the else
        // branch and writes false.
        oTemp = widgetDataMap.getTable(REVERSE_LAYOUT_DIRECTION_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(REVERSE_LAYOUT_DIRECTION_KEY, oTemp);
        }
        else{
            super.setTable(REVERSE_LAYOUT_DIRECTION_KEY, false);
        }
        oTemp = widgetDataMap.getTable(ENABLE_ON_SCROLL_WIDGET_POSITION_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(ENABLE_ON_SCROLL_WIDGET_POSITION_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(BLUR_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(BLUR_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(IS_MODAL_CONTAINER_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(IS_MODAL_CONTAINER_KEY, oTemp);
        }
        // Also a literal key, copied only when present.
        oTemp = widgetDataMap.getTable("enableHapticFeedback");
        if (oTemp != LuaNil.nil) {
            super.setTable("enableHapticFeedback", oTemp);
        }
        // The four edge values are copied one by one, so any subset may be given and the rest keep
        // their earlier values.
        oTemp = widgetDataMap.getTable(LEFT_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(LEFT_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(TOP_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(TOP_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(RIGHT_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(RIGHT_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(BOTTOM_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(BOTTOM_KEY, oTemp);
        }
        // Copied as given; no type check is made.
        oTemp = widgetDataMap.getTable(SHOULD_GROUP_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(SHOULD_GROUP_KEY, oTemp);
        }
        // Lifecycle events
        oTemp = widgetDataMap.getTable(PRE_SHOW_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(PRE_SHOW_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(POST_SHOW_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(POST_SHOW_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(ON_HIDE_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(ON_HIDE_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(ON_DESTROY_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(ON_DESTROY_KEY, oTemp);
        }
        // Copied as given, like the lifecycle handlers above.
        oTemp = widgetDataMap.getTable(SCROLLING_EVENTS_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(SCROLLING_EVENTS_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(PULL_TO_REFRESH_I18N_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(PULL_TO_REFRESH_I18N_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(RELEASE_TO_PULL_REFRESH_I18N_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(RELEASE_TO_PULL_REFRESH_I18N_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(PUSH_TO_REFRESH_I18N_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(PUSH_TO_REFRESH_I18N_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(RELEASE_TO_PUSH_REFRESH_I18N_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(RELEASE_TO_PUSH_REFRESH_I18N_KEY, oTemp);
        }

        // The refresh skins are taken from widgetDataMap, unlike the skin entries read from
        // skinMap at the end.
        oTemp = widgetDataMap.getTable(PULL_TO_REFRESH_SKIN_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(PULL_TO_REFRESH_SKIN_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(PUSH_TO_REFRESH_SKIN_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(PUSH_TO_REFRESH_SKIN_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(PULL_TO_REFRESH_ICON_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(PULL_TO_REFRESH_ICON_KEY, oTemp);
        }
        oTemp = widgetDataMap.getTable(PUSH_TO_REFRESH_ICON_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(PUSH_TO_REFRESH_ICON_KEY, oTemp);
        }
        // Copied only when present, with no default written.
        oTemp = widgetDataMap.getTable(ANIMATE_ICONS_KEY);
        if(oTemp != LuaNil.nil){
            super.setTable(ANIMATE_ICONS_KEY, oTemp);
        }

        oTemp = widgetDataMap.getTable(BOUNCES_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(BOUNCES_KEY, oTemp);
        }

        oTemp = widgetDataMap.getTable(ALLOW_HORIZONTAL_BOUNCE_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(ALLOW_HORIZONTAL_BOUNCE_KEY, oTemp);
        }

        oTemp = widgetDataMap.getTable(ALLOW_VERTICAL_BOUNCE_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(ALLOW_VERTICAL_BOUNCE_KEY, oTemp);
        }

        oTemp = widgetDataMap.getTable(OVER_SCROLL_X_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(OVER_SCROLL_X_KEY, oTemp);
        }

        oTemp = widgetDataMap.getTable(OVER_SCROLL_Y_KEY);
        if (oTemp != LuaNil.nil) {
            super.setTable(OVER_SCROLL_Y_KEY, oTemp);
        }

        // When platformSpecificMap is null, this whole block is skipped, including the false
        // default for RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY.
        if(platformSpecificMap != null) {
            oTemp = platformSpecificMap.getTable(PLATFORM_SPECIFIC_PROPERTY_KEY_64);
            if (oTemp != LuaNil.nil) {
                super.setTable(PLATFORM_SPECIFIC_PROPERTY_KEY_64, oTemp);
            }
            oTemp = platformSpecificMap.getTable(PLATFORM_SPECIFIC_PROPERTY_KEY_65);
            if (oTemp != LuaNil.nil) {
                super.setTable(PLATFORM_SPECIFIC_PROPERTY_KEY_65, oTemp);
            }
            oTemp = platformSpecificMap.getTable(PLATFORM_SPECIFIC_PROPERTY_KEY_66);
            if (oTemp != LuaNil.nil) {
                super.setTable(PLATFORM_SPECIFIC_PROPERTY_KEY_66, oTemp);
            }
            oTemp = platformSpecificMap.getTable(PLATFORM_SPECIFIC_PROPERTY_KEY_67);
            if (oTemp != LuaNil.nil) {
                super.setTable(PLATFORM_SPECIFIC_PROPERTY_KEY_67, oTemp);
            }
            oTemp = platformSpecificMap.getTable(PLATFORM_SPECIFIC_PROPERTY_KEY_68);
            if (oTemp != LuaNil.nil) {
                super.setTable(PLATFORM_SPECIFIC_PROPERTY_KEY_68, oTemp);
            }
            oTemp = platformSpecificMap.getTable(PLATFORM_SPECIFIC_PROPERTY_KEY_69);
            if (oTemp != LuaNil.nil) {
                super.setTable(PLATFORM_SPECIFIC_PROPERTY_KEY_69, oTemp);
            }
            oTemp = platformSpecificMap.getTable(PLATFORM_SPECIFIC_PROPERTY_KEY_70);
            if (oTemp != LuaNil.nil) {
                super.setTable(PLATFORM_SPECIFIC_PROPERTY_KEY_70, oTemp);
            }
            oTemp = platformSpecificMap.getTable(PLATFORM_SPECIFIC_PROPERTY_KEY_71);
            if (oTemp != LuaNil.nil) {
                super.setTable(PLATFORM_SPECIFIC_PROPERTY_KEY_71, oTemp);
            }
            oTemp = platformSpecificMap.getTable(RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY);
            if (oTemp != LuaNil.nil) {
                super.setTable(RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY, oTemp);
            } else {
                // This default is only reached when the platform map exists but lacks the key.
                super.setTable(RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY, false);
            }
        }

        // When skinMap is null, none of the skin entries is written, and neither is
        // SOURCE_PROPERTIES_KEY.
        if(skinMap != null) {
            oTemp = skinMap.getTable(CONTEXT_MENU_KEY);
            if (oTemp != LuaNil.nil) {
                super.setTable(CONTEXT_MENU_KEY, oTemp);
            }
            oTemp = skinMap.getTable(OTHER_PROPERTY_KEY_65);
            if (oTemp != LuaNil.nil) {
                super.setTable(OTHER_PROPERTY_KEY_65, oTemp);
            }
            oTemp = skinMap.getTable(SET_FADING_EDGE_LENGTH_KEY);
            if (oTemp != LuaNil.nil) {
                super.setTable(SET_FADING_EDGE_LENGTH_KEY, oTemp);
            }
            oTemp = skinMap.getTable(SHOW_FADING_EDGES_KEY);
            if (oTemp != LuaNil.nil) {
                super.setTable(SHOW_FADING_EDGES_KEY, oTemp);
            }
            // Written last and unconditionally within this block, so the whole skin table is
            // available under this key beside the four values picked out of it.
            super.setTable(SOURCE_PROPERTIES_KEY, skinMap);
        }
    }

    /**
     * Stores the content offset and, when it is a table with x and y,
     * scrolls the flex layout there; propertySpecifier gives the animation flag.
     */
    public void setContentOffset(Object contentOffset, Object propertySpecifier){
        // Stored first and for any argument. A non-table offset, even LuaNil.nil, is recorded
        // although no scrolling follows.
        super.setTable(ScrollableWidget.CONTENT_OFFSET_KEY, contentOffset);
        Object animtedTemp;
        // Only a LuaTable offset scrolls the layout. For any other value, animated keeps the flag
        // from the last table call.
        if(contentOffset instanceof LuaTable) {
            LuaTable contentTable = (LuaTable)contentOffset;
            // Both coordinates are read from the table's x and y entries and converted to long
            // before use, for example x 0 and y 120.
            long scrollX = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(contentTable.getTable("x"));
            long scrollY = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(contentTable.getTable("y"));
            // Index 0 of propertySpecifier supplies the animation flag. A null result means no
            // animation; any other result must be a Boolean for the cast below to succeed.
            animtedTemp = CommonUtil.ЊЊ040AЊЊ040A040A040A(propertySpecifier, 0);
            animated = (animtedTemp == null)? false : (boolean)animtedTemp;
            // Without a layout, the offset is still stored and animated is still updated, but
            // nothing scrolls. With x 0, y 120 and a true flag, the layout scrolls to (0, 120)
            // with animation.
            if(flexLayout != null) {
                CommonUtil.ЊЊ040AЊЊ040A040A040A(animtedTemp, 0);
                flexLayout.scrollToXY(scrollX, scrollY, animated);
            }
        }
    }
}
