package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Copies widget properties from up to three Lua tables (base, platform, flex) into this widget's
 * own table through super.setTable. Most keys are stored under the same name they are read from.
 * The configSource == 0 branch is the exception: there several keys are renamed on the way in.
 */
public class BlurCounter extends RowController implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {
    /**
     * Each constant is used both to look a value up in an incoming table and to store it on this
     * widget. Changing a string therefore changes both the key scripts must supply and the key
     * later readers of this widget see.
     */
    public static String initKey = "init";
    public static String formAnimationKey = "formAnimation";
    public static String autoReverseAnimationKey = "autoReverseAnimation";
    public static String menuItemsKey = "menuItems";
    public static String globalHeadersKey = "globalHeaders";
    public static String globalFootersKey = "globalFooters";
    public static String headersKey = "headers";
    public static String footersKey = "footers";
    public static String menuNormalSkinKey = "menuNormalSkin";
    public static String menuFocusSkinKey = "menuFocusSkin";
    public static String menuPositionKey = "menuPosition";
    public static String onDeviceMenuKey = "onDeviceMenu";
    public static String onDeviceBackKey = "onDeviceBack";
    public static String infoKey = "info";
    public static String orientationModeKey = "orientationMode";
    public static String preOrientationChangeKey = "preOrientationChange ";
    public static String onOrientationChangeKey = "onOrientationChange";
    public static String preShowKey = "preShow";
    public static String postShowKey = "postShow";
    public static String onHideKey = "onHide";
    public static String onDestroyKey = "onDestroy";
    public static String displayOrientationClassifierKey = "displayOrientationClassifier";
    public static String enabledForIdleTimeoutKey = "enabledForIdleTimeout";
    public static String inTransitionConfigKey = "inTransitionConfig";
    public static String outTransitionConfigKey = "outTransitionConfig";
    public static String transactionalDataLoadKey = "transactionalDataLoad";
    public static String masterDataLoadKey = "masterDataLoad";
    public static String retainScrollPositionKey = "retainScrollPosition";
    public static String staticHeaderFooterKey = "staticHeaderFooter";
    public static String displayOrientationKey = "displayOrientation";
    public static String windowSoftInputModeKey = "windowSoftInputMode";
    public static String appLevelWidgetConfigKey = "appLevelWidgetConfig";
    public static String KEY_VERTICAL_SCROLL_INDICATOR = "verticalScrollIndicator";
    public static String KEY_HORIZONTAL_SCROLL_INDICATOR = "horizontalScrollIndicator";
    public static String KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS = "enableOnScrollWidgetPositionForSubwidgets";
    public static String titleBarKey = "titleBar";
    public static String titleBarSkinKey = "titleBarSkin";
    public static String titleBarBackgroundImageKey = "titleBarBackgroundImage";
    public static String needAppMenuKey = "needAppMenu";
    public static String needAppLevelMenuKey = "needAppLevelMenu";
    public static String footerOverlapKey = "footerOverlap";
    public static String headerOverlapKey = "headerOverlap";
    public static String KEY_LAYOUT_TYPE = "layoutType";
    public static String KEY_ENABLE_SYSTEM_GESTURE = "enableSystemGesture";
    public static String KEY_ON_ACTION_BAR_BACK = "onActionBarBack";
    public static String KEY_ACTION_BAR_ICON = "actionBarIcon";
    public static String KEY_SHOW_ACTION_BAR = "showActionBar";
    public static String KEY_SHOW_ACTION_BAR_ICON = "showActionBarIcon";
    public static String enableScrollingKey = "enableScrolling";
    public static String pagingEnabledKey = "pagingEnabled";
    public static String KEY_CONTENT_SIZE = "contentSize";
    public static String KEY_SCROLL_DIRECTION = "scrollDirection";
    public static String contentOffsetKey = "contentOffset";
    public static String onScrollStartKey = "onScrollStart";
    public static String onScrollEndEvent = "onScrollEnd";
    public static String onScrollingKey = "onScrolling";
    public static String onScrollTouchReleasedKey = "onScrollTouchReleased";
    public static String onDecelerationStartedKey = "onDecelerationStarted";
    public static String draggingKey = "dragging";
    public static String trackingKey = "tracking";
    public static String deceleratingKey = "decelerating";
    public static String SCROLLING_EVENTS = "scrollingEvents";
    public static String clipBoundsKey = "clipBounds";
    public static String titleKey = "title";
    public static String typeKey = "type";
    public static String addWidgetsKey = "addWidgets";
    /**
     * Set only from retainScrollPosition when configSource is 1. Otherwise it stays false.
     */
    private boolean hasPendingAction = false;
    private Function preShowHandler;
    private Function postShowHandler;
    private boolean enableScrolling;
    private String widgetType;

    public int configSource;

    /**
     * Any of the three tables may be null, and a null table is skipped as a whole. Inside a table,
     * a key whose value is LuaNil.nil counts as absent and leaves the stored value untouched,
     * except in the configSource == 0 branch. When several steps write the same key, the last one
     * wins, so the order of the blocks below decides which table takes precedence.
     */
    public void applyProperties(LuaTable basePropertiesTable, LuaTable platformPropertiesTable, LuaTable flexPropertiesTable, int widgetIndex) {
        // This only happens when both debug mode and box-to-flex conversion are on. In every other
        // case flexOwner keeps whatever value it already had.
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            this.flexOwner = this;
        }
        if (basePropertiesTable != null) {
            // This is recorded before any property is copied. It depends only on the base table.
            this.widgetType = getCompositeIdFromTable(basePropertiesTable);
            // This key is copied with no nil check. A LuaNil.nil value is still written, unlike
            // the optional keys that follow.
            Object containerId = basePropertiesTable.getTable(LuaWidget.її0457їїїї);
            super.setTable(LuaWidget.її0457їїїї, containerId);
            Object name = basePropertiesTable.getTable(nameKey);
            if (name != LuaNil.nil) {
                super.setTable(nameKey, name);
            }
            Object info = basePropertiesTable.getTable(infoKey);
            if (info != LuaNil.nil) {
                super.setTable(infoKey, info);
            }

            Object type = basePropertiesTable.getTable(typeKey);
            if (type != LuaNil.nil) {
                super.setTable(typeKey, type);
            }

            Object title = basePropertiesTable.getTable(titleKey);
            if (title != LuaNil.nil) {
                super.setTable(titleKey, title);
            }
            Object flex = basePropertiesTable.getTable(flexKey);
            if (flex != LuaNil.nil) {
                super.setTable(flexKey, flex);
            }
            Object addWidgets = basePropertiesTable.getTable(addWidgetsKey);
            if (addWidgets != LuaNil.nil) {
                super.setTable(addWidgetsKey, addWidgets);
            }
            Object menuNormalSkin = basePropertiesTable.getTable(menuNormalSkinKey);
            if (menuNormalSkin != LuaNil.nil) {
                super.setTable(menuNormalSkinKey, menuNormalSkin);
            }
            Object menuFocusSkin = basePropertiesTable.getTable(menuFocusSkinKey);
            if (menuFocusSkin != LuaNil.nil) {
                super.setTable(menuFocusSkinKey, menuFocusSkin);
            }
            Object menuItems = basePropertiesTable.getTable(menuItemsKey);
            if (menuItems != LuaNil.nil) {
                super.setTable(menuItemsKey, menuItems);
            }

            Object page = basePropertiesTable.getTable(pageKey);
            if (page != LuaNil.nil) {
                super.setTable(pageKey, page);
            }

            Object content = basePropertiesTable.getTable(contentKey);
            if (content != LuaNil.nil) {
                super.setTable(contentKey, content);
            }

            // The keys in this block are read from the base table only when configSource is 1. For
            // any other value of configSource, only the keys outside this block are taken from the
            // base table.
            if (this.configSource == 1) {
                Object enabledForIdleTimeout = basePropertiesTable.getTable(enabledForIdleTimeoutKey);
                if (enabledForIdleTimeout != LuaNil.nil) {
                    super.setTable(enabledForIdleTimeoutKey, enabledForIdleTimeout);
                }
                Object needAppMenu = basePropertiesTable.getTable(needAppMenuKey);
                if (needAppMenu != LuaNil.nil) {
                    super.setTable(needAppMenuKey, needAppMenu);
                }
                Object headers = basePropertiesTable.getTable(headersKey);
                if (headers != LuaNil.nil) {
                    super.setTable(headersKey, headers);
                }
                Object footers = basePropertiesTable.getTable(footersKey);
                if (footers != LuaNil.nil) {
                    super.setTable(footersKey, footers);
                }
                Object init = basePropertiesTable.getTable(initKey);
                if (init != LuaNil.nil) {
                    super.setTable(initKey, init);
                }
                Object preOrientationChange = basePropertiesTable.getTable(preOrientationChangeKey);
                if (preOrientationChange != LuaNil.nil) {
                    super.setTable(preOrientationChangeKey, preOrientationChange);
                }
                Object onOrientationChange = basePropertiesTable.getTable(onOrientationChangeKey);
                if (onOrientationChange != LuaNil.nil) {
                    super.setTable(onOrientationChangeKey, onOrientationChange);
                }

                Object onHide = basePropertiesTable.getTable(onHideKey);
                if (onHide != LuaNil.nil) {
                    super.setTable(onHideKey, onHide);
                }
                Object onDestroy = basePropertiesTable.getTable(onDestroyKey);
                if (onDestroy != LuaNil.nil) {
                    super.setTable(onDestroyKey, onDestroy);
                }
                // The Java handler field is only replaced when a value is present. A nil preShow
                // keeps any handler set earlier. The cast requires the value to be a Function, and
                // any other non-nil type throws ClassCastException.
                Object preShow = basePropertiesTable.getTable(preShowKey);
                if (preShow != LuaNil.nil) {
                    super.setTable(preShowKey, preShow);
                    this.preShowHandler = preShow != LuaNil.nil ? (Function) preShow : null;
                }
                // Same rule as preShow. A nil value keeps the earlier handler, and a non-Function
                // value makes the cast throw.
                Object postShow = basePropertiesTable.getTable(postShowKey);
                if (postShow != LuaNil.nil) {
                    super.setTable(postShowKey, postShow);
                    this.postShowHandler = postShow != LuaNil.nil ? (Function) postShow : null;
                }
                Object layoutType = basePropertiesTable.getTable(KEY_LAYOUT_TYPE);
                if (layoutType != LuaNil.nil) {
                    super.setTable(KEY_LAYOUT_TYPE, layoutType);
                }
                // The raw value is stored as given. The Java field is updated only when the
                // coercion yields a non-null result. If the coercion fails, the field keeps its
                // previous value, which starts as false.
                Object enableScrolling = basePropertiesTable.getTable(enableScrollingKey);
                if (enableScrolling != LuaNil.nil) {
                    super.setTable(enableScrollingKey, enableScrolling);
                    // type 0 coerces the value to a Boolean
                    Object enableScrollingValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(enableScrolling, 0);
                    if (enableScrollingValue != null) {
                        this.enableScrolling = (Boolean) enableScrollingValue;
                    }
                }
                Object scrollDirection = basePropertiesTable.getTable(KEY_SCROLL_DIRECTION);
                if (scrollDirection != LuaNil.nil) {
                    super.setTable(KEY_SCROLL_DIRECTION, scrollDirection);
                }
                Object contentOffSet = basePropertiesTable.getTable(contentOffsetKey);
                if (contentOffSet != LuaNil.nil) {
                    super.setTable(contentOffsetKey, contentOffSet);
                }
                Object scrollHorizontal = basePropertiesTable.getTable(KEY_HORIZONTAL_SCROLL_INDICATOR);
                if (scrollHorizontal != LuaNil.nil) {
                    super.setTable(KEY_HORIZONTAL_SCROLL_INDICATOR, scrollHorizontal);
                }
                Object scrollVertical = basePropertiesTable.getTable(KEY_VERTICAL_SCROLL_INDICATOR);
                if (scrollVertical != LuaNil.nil) {
                    super.setTable(KEY_VERTICAL_SCROLL_INDICATOR, scrollVertical);
                }
                Object pagingEnabled =  basePropertiesTable.getTable(pagingEnabledKey);
                if (pagingEnabled != LuaNil.nil) {
                    super.setTable(pagingEnabledKey, pagingEnabled);
                }
                Object dragging = basePropertiesTable.getTable(draggingKey);
                if (dragging != LuaNil.nil) {
                    super.setTable(draggingKey, dragging);
                }
                Object tracking = basePropertiesTable.getTable(trackingKey);
                if (tracking != LuaNil.nil) {
                    super.setTable(trackingKey, tracking);
                }
                Object decelerating = basePropertiesTable.getTable(deceleratingKey);
                if (decelerating != LuaNil.nil) {
                    super.setTable(deceleratingKey, decelerating);
                }
                Object contentSize = basePropertiesTable.getTable(KEY_CONTENT_SIZE);
                if (contentSize != LuaNil.nil) {
                    super.setTable(KEY_CONTENT_SIZE, contentSize);
                }
                Object scrollStart = basePropertiesTable.getTable(onScrollStartKey);
                if (scrollStart != LuaNil.nil) {
                    super.setTable(onScrollStartKey, scrollStart);
                }
                Object onScrollTouchReleased = basePropertiesTable.getTable(onScrollTouchReleasedKey);
                if (onScrollTouchReleased != LuaNil.nil) {
                    super.setTable(onScrollTouchReleasedKey, onScrollTouchReleased);
                }
                Object onScrolling = basePropertiesTable.getTable(onScrollingKey);
                if (onScrolling != LuaNil.nil) {
                    super.setTable(onScrollingKey, onScrolling);
                }
                Object onScrollEnd = basePropertiesTable.getTable(onScrollEndEvent);
                if (onScrollEnd != LuaNil.nil) {
                    super.setTable(onScrollEndEvent, onScrollEnd);
                }
                Object onDecelerationStarted = basePropertiesTable.getTable(onDecelerationStartedKey);
                if (onDecelerationStarted != LuaNil.nil) {
                    super.setTable(onDecelerationStartedKey, onDecelerationStarted);
                }
                Object touchStart =  basePropertiesTable.getTable("onTouchStart");
                if (touchStart != LuaNil.nil) {
                    super.setTable("onTouchStart", touchStart);
                }
                Object touchMove =  basePropertiesTable.getTable("onTouchMove");
                if (touchMove != LuaNil.nil) {
                    super.setTable("onTouchMove", touchMove);
                }
                Object touchEnd =  basePropertiesTable.getTable("onTouchEnd");
                if (touchEnd != LuaNil.nil) {
                    super.setTable("onTouchEnd", touchEnd);
                }
            }
            // This key and the ones after it, up to the end of the base block, are copied whatever
            // configSource is.
            Object scrollingEvents = basePropertiesTable.getTable(SCROLLING_EVENTS);
            if (scrollingEvents != LuaNil.nil) {
                super.setTable(SCROLLING_EVENTS, scrollingEvents);
            }
            Object enableOnScrollWidgetPositionForSubwidgets = basePropertiesTable.getTable(KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS);
            if (enableOnScrollWidgetPositionForSubwidgets != LuaNil.nil) {
                super.setTable(KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS, enableOnScrollWidgetPositionForSubwidgets);
            }
            Object enableSystemGesture = basePropertiesTable.getTable(KEY_ENABLE_SYSTEM_GESTURE);
            if (enableSystemGesture != LuaNil.nil) {
                super.setTable(KEY_ENABLE_SYSTEM_GESTURE, enableSystemGesture);
            }
            Object tag = basePropertiesTable.getTable(tagKey);
            if (tag != LuaNil.nil) {
                super.setTable(tagKey, tag);
            }
            Object data = basePropertiesTable.getTable(dataKey);
            if (data != LuaNil.nil) {
                super.setTable(dataKey, data);
            }
            // layoutType is read again here, outside the configSource check. That way it is also
            // stored for sources other than 1. When configSource is 1, the same value is written a
            // second time.
            Object layoutTypeObj = basePropertiesTable.getTable(KEY_LAYOUT_TYPE);
            if (layoutTypeObj != LuaNil.nil) {
                super.setTable(KEY_LAYOUT_TYPE, layoutTypeObj);
                // type 1 coerces the value to a Double
                Object layoutTypeNumber = CommonUtil.ЊЊ040AЊЊ040A040A040A(layoutTypeObj, 1);
                // The numeric result is truncated toward zero by intValue, so for example 2.7
                // becomes 2. A null coercion result leaves the local unchanged.
                if (layoutTypeNumber != null) {
                    layoutType = ((Double) layoutTypeNumber).intValue();
                }
            }
            Object clipBounds = basePropertiesTable.getTable(clipBoundsKey);
            if (clipBounds != LuaNil.nil) {
                super.setTable(clipBoundsKey, clipBounds);
            }
        }
        // displayOrientation and mode come from the platform table only for configSource 1. parent
        // is taken for every source.
        if (platformPropertiesTable != null) {
            if (this.configSource == 1) {
                Object displayOrientation = platformPropertiesTable.getTable(displayOrientationKey);
                if (displayOrientation != LuaNil.nil) {
                    super.setTable(displayOrientationKey, displayOrientation);
                }
                Object mode = platformPropertiesTable.getTable(modeKey);
                if (mode != LuaNil.nil) {
                    super.setTable(modeKey, mode);
                }
            }
            Object parent = platformPropertiesTable.getTable(parentKey);
            if (parent != LuaNil.nil) {
                super.setTable(parentKey, parent);
            }
        }
        // This block copies flex-table keys for every configSource. The configSource-specific flex
        // keys follow in the next block.
        if (flexPropertiesTable != null) {
            Object titleBar = flexPropertiesTable.getTable(titleBarKey);
            if (titleBar != LuaNil.nil) {
                super.setTable(titleBarKey, titleBar);
            }
            Object titleBarSkin = flexPropertiesTable.getTable(titleBarSkinKey);
            if (titleBarSkin != LuaNil.nil) {
                super.setTable(titleBarSkinKey, titleBarSkin);
            }
            Object menuPosition = flexPropertiesTable.getTable(menuPositionKey);
            if (menuPosition != LuaNil.nil) {
                super.setTable(menuPositionKey, menuPosition);
            }
            Object windowSoftInputMode = flexPropertiesTable.getTable(windowSoftInputModeKey);
            if (windowSoftInputMode != LuaNil.nil) {
                super.setTable(windowSoftInputModeKey, windowSoftInputMode);
            }
            Object onDeviceBack = flexPropertiesTable.getTable(onDeviceBackKey);
            if (onDeviceBack != LuaNil.nil) {
                super.setTable(onDeviceBackKey, onDeviceBack);
            }
            Object onDeviceMenu = flexPropertiesTable.getTable(onDeviceMenuKey);
            if (onDeviceMenu != LuaNil.nil) {
                super.setTable(onDeviceMenuKey, onDeviceMenu);
            }
            Object showActionBar = flexPropertiesTable.getTable(KEY_SHOW_ACTION_BAR);
            if (showActionBar != LuaNil.nil) {
                super.setTable(KEY_SHOW_ACTION_BAR, showActionBar);
            }
            Object onActionBarBack = flexPropertiesTable.getTable(KEY_ON_ACTION_BAR_BACK);
            if (onActionBarBack != LuaNil.nil) {
                super.setTable(KEY_ON_ACTION_BAR_BACK, onActionBarBack);
            }
            Object showActionBarIcon = flexPropertiesTable.getTable(KEY_SHOW_ACTION_BAR_ICON);
            if (showActionBarIcon != LuaNil.nil) {
                super.setTable(KEY_SHOW_ACTION_BAR_ICON, showActionBarIcon);
            }
            Object actionBarIcon = flexPropertiesTable.getTable(KEY_ACTION_BAR_ICON);
            if (actionBarIcon != LuaNil.nil) {
                super.setTable(KEY_ACTION_BAR_ICON, actionBarIcon);
            }
            Object displayOrientationClassifier = flexPropertiesTable.getTable(displayOrientationClassifierKey);
            if (displayOrientationClassifier != LuaNil.nil) {
                super.setTable(displayOrientationClassifierKey, displayOrientationClassifier);
            }
        }

        // The rest of the property mapping depends on configSource. Source 1 reads extra flex keys
        // under their own names. Source 0 maps differently named keys onto the shared keys. Any
        // other value adds nothing here.
        if (this.configSource == 1) {
            if (flexPropertiesTable != null) {
                Object retainScrollPosition = flexPropertiesTable.getTable(retainScrollPositionKey);
                if (retainScrollPosition != LuaNil.nil) {
                    // retainScrollPosition must be a Boolean. Any other non-nil value makes this
                    // cast throw before the value is stored on the widget.
                    this.hasPendingAction = (Boolean) retainScrollPosition;
                    super.setTable(retainScrollPositionKey, retainScrollPosition);
                }
                Object inTransitionConfig = flexPropertiesTable.getTable(inTransitionConfigKey);
                if (inTransitionConfig != LuaNil.nil) {
                    super.setTable(inTransitionConfigKey, inTransitionConfig);
                }
                Object appLevelWidgetConfig = flexPropertiesTable.getTable(appLevelWidgetConfigKey);
                if (appLevelWidgetConfig != LuaNil.nil) {
                    super.setTable(appLevelWidgetConfigKey, appLevelWidgetConfig);
                }
                Object outTransitionConfig = flexPropertiesTable.getTable(outTransitionConfigKey);
                if (outTransitionConfig != LuaNil.nil) {
                    super.setTable(outTransitionConfigKey, outTransitionConfig);
                }
                Object headerOverlap = flexPropertiesTable.getTable(headerOverlapKey);
                if (headerOverlap != LuaNil.nil) {
                    super.setTable(headerOverlapKey, headerOverlap);
                }
                Object footerOverlap = flexPropertiesTable.getTable(footerOverlapKey);
                if (footerOverlap != LuaNil.nil) {
                    super.setTable(footerOverlapKey, footerOverlap);
                }
                Object staticHeaderFooter = flexPropertiesTable.getTable(staticHeaderFooterKey);
                if (staticHeaderFooter != LuaNil.nil) {
                    super.setTable(staticHeaderFooterKey, staticHeaderFooter);
                }

                Object navigationDrawer = flexPropertiesTable.getTable("navigationDrawer");
                if (navigationDrawer != LuaNil.nil) {
                    super.setTable("navigationDrawer", navigationDrawer);
                }
                Object navigationDrawerListeners = flexPropertiesTable.getTable("navigationDrawerListeners");
                // Unlike the other optional keys, an absent value here is still written, as null,
                // instead of being skipped.
                if (navigationDrawerListeners != LuaNil.nil) {
                    super.setTable("navigationDrawerListeners", navigationDrawerListeners);
                } else {
                    super.setTable("navigationDrawerListeners", null);
                }
                Object swipeFromLeftEdgeForDismiss = flexPropertiesTable.getTable("swipeFromLeftEdgeForWatchFormDismiss");
                if (swipeFromLeftEdgeForDismiss != LuaNil.nil) {
                    super.setTable("swipeFromLeftEdgeForWatchFormDismiss", swipeFromLeftEdgeForDismiss);
                }
            }
        } else if (this.configSource == 0) {
            // In this branch values are written with no nil check, so LuaNil.nil can be stored
            // under these keys. Two keys are renamed: orientationMode is stored as
            // displayOrientation, and masterDataLoad is stored as init.
            if (basePropertiesTable != null) {
                super.setTable(displayOrientationKey, basePropertiesTable.getTable(orientationModeKey));
                super.setTable(initKey, basePropertiesTable.getTable(masterDataLoadKey));
                super.setTable(transactionalDataLoadKey, basePropertiesTable.getTable(transactionalDataLoadKey));
            }
            // This write runs after the base table's orientationMode has been stored as
            // displayOrientation. So whenever a platform table is given, its displayOrientation
            // replaces that value, even when it is nil.
            if (platformPropertiesTable != null) {
                super.setTable(extraKey, platformPropertiesTable.getTable(extraKey));
                super.setTable(displayOrientationKey, platformPropertiesTable.getTable(displayOrientationKey));
            }
            // Several keys are renamed in this block. needAppLevelMenu is stored as needAppMenu,
            // and globalHeaders and globalFooters are stored as headers and footers. In this
            // source these keys come from the flex table rather than the base table.
            if (flexPropertiesTable != null) {
                super.setTable(titleBarBackgroundImageKey, flexPropertiesTable.getTable(titleBarBackgroundImageKey));
                super.setTable(needAppMenuKey, flexPropertiesTable.getTable(needAppLevelMenuKey));
                super.setTable(preOrientationChangeKey, flexPropertiesTable.getTable(preOrientationChangeKey));
                super.setTable(onOrientationChangeKey, flexPropertiesTable.getTable(onOrientationChangeKey));
                super.setTable(enabledForIdleTimeoutKey, flexPropertiesTable.getTable(enabledForIdleTimeoutKey));
                super.setTable(onHideKey, flexPropertiesTable.getTable(onHideKey));
                super.setTable(formAnimationKey, flexPropertiesTable.getTable(formAnimationKey));
                super.setTable(headersKey, flexPropertiesTable.getTable(globalHeadersKey));
                super.setTable(footersKey, flexPropertiesTable.getTable(globalFootersKey));

                // preShow and postShow keep the nil check even in this branch. A nil value leaves
                // both the stored key and the Java handler field unchanged, and a non-Function
                // value makes the cast throw.
                Object preShow = flexPropertiesTable.getTable(preShowKey);
                if (preShow != LuaNil.nil) {
                    super.setTable(preShowKey, preShow);
                    this.preShowHandler = preShow != LuaNil.nil ? (Function) preShow : null;
                }
                Object postShow = flexPropertiesTable.getTable(postShowKey);
                if (postShow != LuaNil.nil) {
                    super.setTable(postShowKey, postShow);
                    this.postShowHandler = postShow != LuaNil.nil ? (Function) postShow : null;
                }
            }
        }
        // This runs for every configSource. It is the last step, so its writes follow all the
        // mappings above.
        if (flexPropertiesTable != null) {
            Object autoReverseAnimation = flexPropertiesTable.getTable(autoReverseAnimationKey);
            if (autoReverseAnimation != LuaNil.nil) {
                super.setTable(autoReverseAnimationKey, autoReverseAnimation);
            }
            if (flexPropertiesTable != null) {
                // The whole flex table, not a copy of its entries, is stored under flexOwnerKey.
                super.setTable(flexOwnerKey, flexPropertiesTable);
            }
        }
    }
}
