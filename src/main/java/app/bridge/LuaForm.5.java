package app.bridge;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lua-facing form widget. The static cache and gesture queue are shared by every form, while
 * drawer settings and callbacks belong to each instance.
 */
public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {
    public static String globalHeadersKey = "globalHeaders";
    public static String windowSoftInputModeKey = "windowSoftInputMode";
    public static String menuFocusSkinKey = "menuFocusSkin";
    public static String titleBarBackgroundImageKey = "titleBarBackgroundImage";
    public static String onDeviceMenuKey = "onDeviceMenu";
    public static String orientationModeKey = "orientationMode";
    public static String titleBarSkinKey = "titleBarSkin";
    public static String preOrientationChangeKey = "preOrientationChange ";
    public static String needAppLevelMenuKey = "needAppLevelMenu";
    public static String displayOrientationKey = "displayOrientation";
    public static String menuPositionKey = "menuPosition";
    public static String menuNormalSkinKey = "menuNormalSkin";
    public static String globalFootersKey = "globalFooters";
    public static String transactionalDataLoadKey = "transactionalDataLoad";
    public static String onDeviceBackKey = "onDeviceBack";
    public static String menuItemsKey = "menuItems";
    public static String formAnimationKey = "formAnimation";
    public static String titleBarKey = "titleBar";
    public static int actionScroll;
    public static String footersKey = "footers";
    public static String postShowKey = "postShow";
    public static String titleKey = "title";
    public static String onDestroyKey = "onDestroy";
    public static String enabledForIdleTimeoutKey = "enabledForIdleTimeout";
    public static String initKey = "init";
    public static String onOrientationChangeKey = "onOrientationChange";
    public static String headersKey = "headers";
    public static String preShowKey = "preShow";
    public static String onHideKey = "onHide";
    public static String needAppMenuKey = "needAppMenu";
    public static String addWidgetsKey = "addWidgets";
    /**
     * Concurrent map with initial capacity 2, load factor 1.0 and concurrency level 2. restoreForm
     * and broadcastGestureReset look forms up here by id.
     */
    private static ConcurrentHashMap<String, LuaForm> formCache = new ConcurrentHashMap<>(2, 1.0f, 2);
    /**
     * Queue shared by all forms. Each entry is a LuaTable with an Integer gestureType,
     * gestureParams and gestureClosure, and only broadcastGestureReset empties it.
     */
    private static LuaTable gestureTable = new LuaTable();
    public KonyForm form;
    public Vector<LuaWidget> widgets = new Vector<>(10);
    /**
     * The scroll fields below are only overwritten by saveScrollPosition while this flag is set.
     */
    private boolean hasPendingAction = false;
    private int pendingScrollX = 0;
    private int pendingScrollY = 0;
    /**
     * Once a drawer layout widget has been resolved, it is kept and the table is not read again.
     */
    private LuaWidget drawerLayoutWidget;
    // Navigation drawer settings, read once from the "navigationDrawer" table
    private String drawerAlign;
    private String drawerMode;
    private String drawerWidth;
    private String drawerOpenIcon;
    private String drawerClosedIcon;
    private String drawerShadowColor;
    private boolean overlapActionBar;
    private Function preShowCallback;
    private Function postShowCallback;

    /**
     * Null or nil resets the status bar colour. Any other value is parsed as a colour and applied
     * to the status bar.
     */
    private void setTitle(Object value) {
        if (value == null || value == LuaNil.nil) {
            SystemBarsController.resetStatusBarColor();
        } else {
            SystemBarsController.setStatusBarColor(ColorParser.parseColor(value));
        }
    }

    // Requests a layout pass on the widget and its ancestors until one already has one pending
    private static void forceLayoutUpwards(LuaWidget w) {
        // The loop also stops when ююю044E044E044E044E differs from ю044E044Eю044E044E044E. A
        // widget with no parent is never forced.
        while (w.ююю044E044E044E044E == ю044E044Eю044E044E044E && w.getParent() != null && !w.getWidget().isLayoutRequested()) {
            w.getWidget().forceLayout();
            w = w.getParent();
        }
    }

    /**
     * The form is the only argument. A LuaError is rethrown as is. Any other failure, including a
     * ClassCastException when the entry is not a Function, becomes LuaError 605.
     */
    private void executeTransactionalDataLoad() {
        try {
            ((Function) super.getTable(transactionalDataLoadKey)).execute(new Object[]{this});
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaForm", "" + e.getMessage());
            if (e instanceof LuaError) {
                throw ((LuaError) e);
            }
            throw new LuaError("Error in form transactionaldataload. " + e.getMessage(), 605);
        }
    }

    private void saveScrollPosition() {
        if (this.hasPendingAction) {
            this.pendingScrollX = this.form.getScrollPosX();
            this.pendingScrollY = this.form.getScrollPosY();
            // The coordinates are recorded before updateFormState runs.
            updateFormState(actionScroll, null);
        }
    }

    /**
     * Does nothing without a navigationDrawer table. A string setting whose key is nil stays null,
     * so its setter is skipped and the key is read again on the next call. A value that is present
     * but empty falls back to a default, so drawerWidth "" becomes "50%".
     */
    private void applyNavigationDrawer() {
        Object navDrawer = super.getTable("navigationDrawer");
        if (navDrawer != LuaNil.nil && navDrawer != null && navDrawer != LuaNil.nil) {
            LuaTable navDrawerTable = (LuaTable) navDrawer;
            if (this.drawerMode == null) {
                Object drawerTypeObj = navDrawerTable.getTable("drawerType");
                if (drawerTypeObj != LuaNil.nil) {
                    Object oStringVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerTypeObj, 2);
                    if (oStringVal == null || oStringVal == LuaNil.nil || oStringVal.toString().length() == 0) {
                        this.drawerMode = "temporary";
                    } else {
                        this.drawerMode = oStringVal.toString();
                    }
                }
            }
            if (this.drawerMode != null) {
                this.form.setDrawerType(this.drawerMode);
            }
            // Called on every pass, even when no drawer type is known.
            this.form.setDrawerLayout();
            if (this.drawerAlign == null) {
                Object drawerAlignObj = navDrawerTable.getTable("drawerAlign");
                if (drawerAlignObj != LuaNil.nil) {
                    Object oStringVal2 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerAlignObj, 2);
                    if (oStringVal2 == null || oStringVal2 == LuaNil.nil || oStringVal2.toString().length() == 0) {
                        this.drawerAlign = "left";
                    } else {
                        this.drawerAlign = oStringVal2.toString();
                    }
                }
            }
            if (this.drawerAlign != null) {
                this.form.setDrawerAlign(this.drawerAlign);
            }
            if (this.drawerWidth == null) {
                Object drawerWidthObj = navDrawerTable.getTable("drawerWidth");
                if (drawerWidthObj != LuaNil.nil) {
                    Object oStringVal3 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerWidthObj, 2);
                    if (oStringVal3 == null || oStringVal3 == LuaNil.nil || oStringVal3.toString().length() == 0) {
                        this.drawerWidth = "50%";
                    } else {
                        this.drawerWidth = oStringVal3.toString();
                    }
                }
            }
            if (this.drawerWidth != null) {
                this.form.setDrawerWidth(this.drawerWidth);
            }
            if (this.drawerOpenIcon == null) {
                Object drawerOpenIconObj = navDrawerTable.getTable("drawerOpenIcon");
                if (drawerOpenIconObj != LuaNil.nil) {
                    Object oStringVal4 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerOpenIconObj, 2);
                    // Only null falls back here. An empty string is kept as the open icon.
                    if (oStringVal4 == null || oStringVal4 == LuaNil.nil) {
                        this.drawerOpenIcon = "";
                    } else {
                        this.drawerOpenIcon = oStringVal4.toString();
                    }
                }
            }
            if (this.drawerOpenIcon != null) {
                this.form.setDrawerOpenIcon(this.drawerOpenIcon);
            }
            if (this.drawerClosedIcon == null) {
                Object drawerClosedIconObj = navDrawerTable.getTable("drawerClosedIcon");
                if (drawerClosedIconObj != LuaNil.nil) {
                    Object oStringVal5 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerClosedIconObj, 2);
                    if (oStringVal5 == null || oStringVal5 == LuaNil.nil || oStringVal5.toString().length() == 0) {
                        this.drawerClosedIcon = "ic_drawer.png";
                    } else {
                        this.drawerClosedIcon = oStringVal5.toString();
                    }
                }
            }
            if (this.drawerClosedIcon != null) {
                this.form.setDrawerCloseIcon(this.drawerClosedIcon);
            }
            if (this.drawerShadowColor == null) {
                Object drawerShadowColorObj = navDrawerTable.getTable("drawerShadowColor");
                if (drawerShadowColorObj != LuaNil.nil) {
                    Object oStringVal6 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerShadowColorObj, 2);
                    // There is no default shadow colour. An empty value leaves the field null, so
                    // it is read again on the next call.
                    if (oStringVal6 != null && oStringVal6.toString().length() > 0) {
                        this.drawerShadowColor = oStringVal6.toString();
                    }
                }
            }
            if (this.drawerShadowColor != null) {
                this.form.setDrawerShadowColor(this.drawerShadowColor);
            }
            if (this.drawerLayoutWidget == null) {
                Object drawerLayoutObj = navDrawerTable.getTable("drawerLayout");
                if (drawerLayoutObj != LuaNil.nil) {
                    if (drawerLayoutObj == null || drawerLayoutObj == LuaNil.nil) {
                        this.form.setEnableNavigationDrawer(false);
                    } else {
                        // A widget may be given by its id
                        if (drawerLayoutObj instanceof String) {
                            drawerLayoutObj = LuaValueConverter.resolveWidget(drawerLayoutObj);
                        }
                        if (drawerLayoutObj != null && (drawerLayoutObj instanceof LuaWidget)) {
                            this.drawerLayoutWidget = (LuaWidget) drawerLayoutObj;
                            this.form.setDrawerLayoutWidget(this.drawerLayoutWidget);
                        }
                    }
                }
            }
            if (this.drawerLayoutWidget != null) {
                this.form.setDrawerLayoutWidget(this.drawerLayoutWidget);
            }
            // Unlike the string settings, this value is read again on every call. Nil keeps the
            // previous value, and the current value is always pushed to the form. A non-Boolean
            // result makes the cast throw.
            Object overlapActionBarObj = navDrawerTable.getTable("overlapActionBar");
            if (overlapActionBarObj != LuaNil.nil) {
                Object overlapActionBarVal = CommonUtil.Њ040AЊЊ040A040A040A040A(overlapActionBarObj);
                if (overlapActionBarVal != null) {
                    this.overlapActionBar = ((Boolean) overlapActionBarVal).booleanValue();
                }
            }
            this.form.setOverlapActionBar(this.overlapActionBar);
        }
    }

    /**
     * Refreshes run right away, under the same monitor as dispatchPreShow. The onDestroy callback
     * is only queued as message 7, so it runs later on the Lua handler thread. A nil callback
     * queues nothing.
     */
    private synchronized void dispatchOnDestroy() {
        for (LuaWidget l : this.widgets) {
            if (l instanceof FlexContainer) {
                ((FlexContainer) l).refreshLayout();
            }
            if (l instanceof SectionWidget) {
                ((SectionWidget) l).refreshSection();
            }
        }
        Object obj = super.getTable(onDestroyKey);
        Function onDestroyCallback = obj == LuaNil.nil ? null : (Function) obj;
        if (onDestroyCallback != null) {
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = onDestroyCallback;
            Bundle bundle = new Bundle(1);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("hideProgress", true);
            bundle.putSerializable("keepVKBOpen", true);
            msg.setData(bundle);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /**
     * A null or unknown id is ignored. A form with a _voltmxControllerName entry is rebound to its
     * controller instead of having its layout flag updated.
     */
    public static void restoreForm(String formId) {
        LuaForm form = formId != null ? formCache.get(formId) : null;
        if (form != null) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaForm", "\nRestoring form !!!! - " + formId);
            if (form.getTable("_voltmxControllerName") != LuaNil.nil) {
                LuaValueConverter.bindController(form.getID(), form.getFormId());
            } else {
                form.updateLayoutFlag();
            }
        }
    }

    /**
     * Registers every queued gesture on this form. The queue is not cleared here, so each form
     * that processes it registers the same entries. gestureType must be an Integer.
     */
    private void processGestureQueue() {
        int size = gestureTable.list.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                LuaTable params = (LuaTable) gestureTable.list.get(i);
                final int gestureType = ((Integer) params.getTable("gestureType")).intValue();
                final Object gestureParams = params.getTable("gestureParams");
                final Object gestureClosure = params.getTable("gestureClosure");
                // On a thread without a Looper, registration is posted and happens after this
                // method returns.
                if (Looper.myLooper() != null) {
                    registerGesture(gestureType, gestureParams, gestureClosure);
                } else {
                    // No looper on this thread: register on the Lua handler's thread
                    class GestureRegistrationTask implements Runnable {
                        @Override
                        public void run() {
                            LuaForm.this.registerGesture(gestureType, gestureParams, gestureClosure);
                        }
                    }
                    KonyMain.getLuaHandler().post(new GestureRegistrationTask());
                }
            }
        }
    }

    /**
     * The queue is cleared before the cached forms unregister. Forms not in formCache are not
     * touched.
     */
    public static void broadcastGestureReset(Object params) {
        if (gestureTable.list.size() > 0) {
            gestureTable.list.clear();
        }
        for (LuaForm form : formCache.values()) {
            form.unregisterGesture(params);
        }
    }

    private boolean hasNavigationDrawer() {
        Object navDrawer = super.getTable("navigationDrawer");
        return (navDrawer == null || navDrawer == LuaNil.nil) ? false : true;
    }

    /**
     * Active only in debug builds with enableBox2FlexConversion set. It copies this form's
     * ѾѾ047E047EѾѾ047E onto the widget and then recurses depth-first into the children of a
     * GestureWidget.
     */
    private void convertWidgetToFlex(LuaWidget luaWidget) {
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            luaWidget.ѾѾ047E047EѾѾ047E = ѾѾ047E047EѾѾ047E;
            if (luaWidget instanceof GestureWidget) {
                for (int i = 0; i < ((GestureWidget) luaWidget).childWidgets.size(); i++) {
                    convertWidgetToFlex(((GestureWidget) luaWidget).childWidgets.get(i));
                }
            }
        }
    }

    /**
     * Refreshes are deferred here, unlike in dispatchOnDestroy. The postShow entry is read again
     * and cached before being queued as message 7. Unlike onDestroy, no hideProgress flag is sent.
     */
    private synchronized void dispatchPreShow() {
        for (LuaWidget l : this.widgets) {
            if (l instanceof FlexContainer) {
                ((FlexContainer) l).refreshLayoutDeferred();
            }
            if (l instanceof SectionWidget) {
                ((SectionWidget) l).refreshSectionDeferred();
            }
        }
        Object obj = super.getTable(postShowKey);
        this.postShowCallback = obj == LuaNil.nil ? null : (Function) obj;
        if (this.postShowCallback != null) {
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = this.postShowCallback;
            Bundle bundle = new Bundle(2);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("keepVKBOpen", true);
            msg.setData(bundle);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /**
     * Arguments are positional. args[0] is stored even when nil, index 3 is never read, and
     * indices up to 9 must exist. Null or nil entries leave earlier values in place.
     */
    private void applyFormArguments(Object[] args) {
        super.setTable(LuaWidget.її0457їїїї, args[0]);
        if (args[1] != null && args[1] != LuaNil.nil) {
            super.setTable(ї04570457їїїї, args[1]);
        }
        if (args[2] != null && args[2] != LuaNil.nil) {
            super.setTable(titleKey, args[2]);
        }
        if (args[4] != null && args[4] != LuaNil.nil) {
            super.setTable(menuItemsKey, args[4]);
        }
        if (args[5] != null && args[5] != LuaNil.nil) {
            super.setTable(initKey, args[5]);
        }
        if (args[6] != null && args[6] != LuaNil.nil) {
            super.setTable(transactionalDataLoadKey, args[6]);
        }
        if (args[7] != null && args[7] != LuaNil.nil) {
            super.setTable(addWidgetsKey, args[7]);
        }
        if (args[8] != null && args[8] != LuaNil.nil) {
            super.setTable(menuNormalSkinKey, args[8]);
        }
        if (args[9] != null && args[9] != LuaNil.nil) {
            super.setTable(menuFocusSkinKey, args[9]);
        }
        // Only index 10 is length-checked. From this table, nil values are copied too and
        // overwrite earlier entries.
        if (args.length > 10 && args[10] != null && args[10] != LuaNil.nil) {
            LuaTable formArgs = (LuaTable) args[10];
            super.setTable(titleBarKey, formArgs.getTable(titleBarKey));
            super.setTable(titleBarSkinKey, formArgs.getTable(titleBarSkinKey));
            super.setTable(titleBarBackgroundImageKey, formArgs.getTable(titleBarBackgroundImageKey));
            // Several keys are renamed on the way in: needAppLevelMenu to needAppMenu,
            // orientationMode to displayOrientation, and globalHeaders and globalFooters to
            // headers and footers.
            super.setTable(needAppMenuKey, formArgs.getTable(needAppLevelMenuKey));
            super.setTable(displayOrientationKey, formArgs.getTable(orientationModeKey));
            super.setTable(preOrientationChangeKey, formArgs.getTable(preOrientationChangeKey));
            super.setTable(onOrientationChangeKey, formArgs.getTable(onOrientationChangeKey));
            super.setTable(enabledForIdleTimeoutKey, formArgs.getTable(enabledForIdleTimeoutKey));
            super.setTable(onDeviceBackKey, formArgs.getTable(onDeviceBackKey));
            super.setTable(onHideKey, formArgs.getTable(onHideKey));
            super.setTable(onDeviceMenuKey, formArgs.getTable(onDeviceMenuKey));
            super.setTable(menuPositionKey, formArgs.getTable(menuPositionKey));
            super.setTable(formAnimationKey, formArgs.getTable(formAnimationKey));
            super.setTable(її0457її0457ї, formArgs.getTable(її0457її0457ї));
            super.setTable(windowSoftInputModeKey, formArgs.getTable(windowSoftInputModeKey));
            super.setTable(headersKey, formArgs.getTable(globalHeadersKey));
            super.setTable(footersKey, formArgs.getTable(globalFootersKey));
            Object callback = formArgs.getTable(preShowKey);
            super.setTable(preShowKey, callback);
            // A value that is neither nil nor a Function makes this cast throw.
            this.preShowCallback = callback != LuaNil.nil ? (Function) callback : null;
            Object callback2 = formArgs.getTable(postShowKey);
            super.setTable(postShowKey, callback2);
            this.postShowCallback = callback2 != LuaNil.nil ? (Function) callback2 : null;
            super.setTable("navigationDrawer", formArgs.getTable("navigationDrawer"));
            super.setTable("navigationDrawerListeners", formArgs.getTable("navigationDrawerListeners"));
            // The whole argument table is also kept under її0457ї0457її.
            super.setTable(її0457ї0457її, formArgs);
        }
    }

    private void invokeAddWidgets() {
        try {
            Function func = (Function) super.getTable(addWidgetsKey);
            // Called on the callback before it is executed with the form as its argument.
            func.ѿѿѿ047Fѿ047Fѿ047F(true);
            func.execute(new Object[]{this});
        } catch (Exception e) {
            // Errors are handled as in executeTransactionalDataLoad, but logged at level 3 instead
            // of 0.
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(3, "LuaForm", "raiseAdWidgetsCallback" + e);
            if (e instanceof LuaError) {
                throw ((LuaError) e);
            }
            throw new LuaError("Error in Form add widgets callback." + e.getMessage(), 605);
        }
    }

}
