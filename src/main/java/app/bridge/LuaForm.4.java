package app.bridge;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.solvavo.vmintf.KonyJSVM;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Script-backed form that owns a KonyForm view. A static registry maps form names to instances,
 * and a static table holds gestures registered for all forms.
 */
public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {
    public static DrawerStateListener drawerStateListenerInstance;
    public static String transactionalDataLoadName = "transactionalDataLoad";
    public static int defaultLayoutState;
    public static int stateLoading = 2;
    public static int stateDefault = 2;
    public static int stateReady = 3;
    public static int stateHidden = 1;
    public static int stateShown = 1;
    public static String initFunctionName = "init";
    public static String preShowFunctionName = "preShow";
    public static String addWidgetsFunctionName = "addWidgets";
    /**
     * Initial capacity 2, load factor 1.0, concurrency level 2. ConcurrentHashMap rejects null
     * keys, which is why findForm checks for null first.
     */
    private static ConcurrentHashMap<String, LuaForm> formRegistry = new ConcurrentHashMap<>(2, 1.0F, 2);
    private static LuaTable gestureTable = new LuaTable();
    private HashMap<Object, Object> pendingProperties;
    public KonyForm form;
    private BrowserWidget browserWidget;
    private Vector<GestureWidget> childWidgets2;
    private Object formContext;
    private TabPaneWidget sheetFormState;
    private Function assignedFunction;
    private Function sharedFunction;
    private MapWidget2 formPresenter;
    private Vector<GestureWidget> pendingWidgets2;
    private Object formData;
    private RecyclerSegWidget flexLayout;
    public int formId = LuaForm.initialState;
    /**
     * Stays -1 until dispatchPreShow runs for the first time.
     */
    public long preShowTimestamp = -1L;
    public Vector<LuaWidget> childWidgets = new Vector<>(10);
    public Vector<FlexContainer> flexChildren = new Vector<>(10);
    private int touchCount = 0;
    private int swipeCount = 0;
    private LuaWidget activeWidget;
    private int gestureType;
    private LuaWidget hoverWidget;
    private String lastEventName;
    private String titleText;
    private String cacheKey2;
    private String headerText;
    private String lookupKey2;
    private String formIdKey;
    public int appMode;
    private Function preShowHandler;

    public static interface DrawerStateListener {
        int getLifecycleState();

        void onScrollReset();
    }

    /**
     * With an animation config, the widget is attached now but inserted only after the configured
     * delay, and its animation starts on the next pre-draw. Without one, it is inserted at the
     * index immediately. A null widget is ignored.
     */
    private void deferredWidgetShow(Object widgetObject, final int index, final Object animationConfig) {
        if(widgetObject == null) {
            return;
        }

        final LuaWidget widget = (LuaWidget)widgetObject;
        if(this.hasAnimationConfig(animationConfig)) {
            LuaTable table = (LuaTable)animationConfig;
            Object delay = CommonUtil.ЊЊ040AЊЊ040A040A040A(table.getTable(this.animationDelayKey), 1);
            // For example, 0.25 seconds gives 250 ms; the cast drops any fraction of a
            // millisecond.
            long delayMillis;
            if(delay != null) {
                // delay is given in seconds; consume it so it is applied only once
                delayMillis = (long)(((Double)delay) * 1000.0);
                table.setTable(this.animationDelayKey, 0.0);
            }
            else {
                delayMillis = 0L;
            }

            this.attachWidget(widget);
            class DeferredShowRunnable implements Runnable {
                @Override
                public void run() {
                    // If the form has reached this state when the delay expires, the widget is not
                    // inserted.
                    if(LuaForm.this.formState == LuaWidget.юю044Eю044E044E044E) {
                        return;
                    }

                    LuaForm.insertWidgetInto(LuaForm.this, widget, index);
                    // Below API 11 the animation starts at once; otherwise it waits for a pre-draw
                    // pass.
                    if(KonyMain.mSDKVersion < 11) {
                        widget.ѣ046304630463ѣѣ0463ѣ((LuaTable)animationConfig, null);
                    }
                    else {
                        // start the animation once the form is about to be drawn
                        class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {
                            @Override
                            public boolean onPreDraw() {
                                if(LuaForm.this.formState == LuaWidget.юю044Eю044E044E044E) {
                                    return false;
                                }

                                widget.ѣ046304630463ѣѣ0463ѣ((LuaTable)animationConfig, null);
                                // The listener removes itself after the first run so the animation
                                // starts only once. Returning false cancels the current draw pass.
                                LuaForm.this.form.getViewTreeObserver().removeOnPreDrawListener(this);
                                return false;
                            }
                        }

                        LuaForm.this.form.getViewTreeObserver().addOnPreDrawListener(new PreDrawHandler());
                    }
                }
            }

            // Even a zero delay runs after the current message on the view's queue, not inline.
            this.form.postDelayed(new DeferredShowRunnable(), delayMillis);
        }
        else {
            this.insertWidgetAt(widget, index);
        }
    }

    public static void clearForms() {
        LuaForm.clearAllForms();
    }

    private void attachLayoutListener(View view) {
        // An observer that is no longer alive throws when a listener is added, hence the isAlive
        // check. The listener is never removed, so it fires on every layout pass.
        if(KonyMain.DEBUG && KonyMain.enableBox2FlexConversion && view.getViewTreeObserver().isAlive()) {
            class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
                @Override
                public void onGlobalLayout() {
                    if(LuaForm.drawerStateListenerInstance != null) {
                        LuaForm.drawerStateListenerInstance.onScrollReset();
                    }
                }
            }

            view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler());
        }
    }

    public static Object getFormData(LuaForm luaForm) {
        return luaForm.formData;
    }

    public static Object accessSuperGetTable(LuaForm luaForm, Object key) {
        return luaForm.superGetTable(key);
    }

    public static LuaForm findForm(String formName) {
        if(formName == null) {
            return null;
        }

        return formRegistry.get(formName);
    }

    public static Function getSharedFunction(LuaForm luaForm) {
        return luaForm.sharedFunction;
    }

    private void resetState() {
        this.hoverWidget = null;
        this.lastEventName = null;
        this.titleText = null;
        this.cacheKey2 = null;
        this.headerText = null;
        this.lookupKey2 = null;
        this.formIdKey = null;
    }

    public static Object getFormContext(LuaForm luaForm) {
        return luaForm.formContext;
    }

    public static Object invokeSuperGetTable(LuaForm luaForm, Object key) {
        return luaForm.superGetTable(key);
    }

    public static void refreshFormOf(LuaForm luaForm) {
        luaForm.refreshForm();
    }

    /**
     * Each form's layout is reset before the registry is emptied.
     */
    private static void clearAllForms() {
        ConcurrentHashMap<String, LuaForm> forms = LuaForm.formRegistry;
        if(forms != null) {
            Enumeration<LuaForm> enumElems = forms.elements();
            while(enumElems.hasMoreElements()) {
                enumElems.nextElement().resetLayout();
            }

            LuaForm.formRegistry.clear();
        }
    }

    public static Function setAssignedFunction(LuaForm luaForm, Function assignedFunction) {
        luaForm.assignedFunction = assignedFunction;
        return assignedFunction;
    }

    /**
     * A null or nil value resets the status bar; any other value is converted to a Boolean.
     */
    private void applyBooleanSetting(Object value) {
        if(value != null && value != LuaNil.nil) {
            SystemBarsController.applyStatusBarHidden((Boolean)CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0));
        }
        else {
            SystemBarsController.resetStatusBar();
        }
    }

    /**
     * Only a visible form shows the widget. Passing a null config inserts it at the resolved index
     * without animation.
     */
    private void dispatchWidgetUpdate(LuaWidget widget, Object widgetObject, int index) {
        this.isGestureTarget(widget);
        int resolvedIndex = this.resolveWidgetIndex(widgetObject, index);
        if(this.formState == this.stateVisible) {
            this.onGestureResult(widget, null);
            this.deferredWidgetShow(widgetObject, resolvedIndex, null);
        }
    }

    /**
     * stateReady stores the widget. stateHidden and stateLoading clear it. defaultLayoutState,
     * which is 0 unless assigned, clears it but keeps the counters. Note that stateLoading shares
     * 2 with stateDefault and stateHidden shares 1 with stateShown, so matching one state matches
     * its twin.
     */
    private void updateFormState(int gestureType, LuaWidget activeWidget) {
        this.gestureType = gestureType;
        if(gestureType == LuaForm.stateReady) {
            this.activeWidget = activeWidget;
        }
        else {
            if(gestureType != LuaForm.stateHidden && gestureType != LuaForm.stateLoading) {
                if(gestureType == LuaForm.defaultLayoutState) {
                    this.activeWidget = null;
                }
                return;
            }

            this.activeWidget = null;
        }

        this.touchCount = 0;
        this.swipeCount = 0;
    }

    public static void advanceAllScrollStates() {
        for(LuaForm luaForm : LuaForm.formRegistry.values()) {
            luaForm.advanceScrollState();
        }
    }

    /**
     * The form type follows a fixed priority: sheet 6, then presenter 7, then browser 8, else 0.
     */
    private synchronized void removeWidgetFromForm(LuaWidget widget) {
        Integer widgetKey = this.widgetKey(widget);
        this.registeredWidgetKeys.remove(widgetKey);
        this.releaseWidgetKey(widgetKey);
        this.form.removeWidget(widget.getWidget());
        if(this.sheetFormState != null) {
            this.form.setFormType(6);
        }
        else if(this.formPresenter != null) {
            this.form.setFormType(7);
        }
        else if(this.browserWidget != null) {
            this.form.setFormType(8);
        }
        else {
            this.form.setFormType(0);
        }

        if(this.formState == this.stateVisible) {
            RecyclerSegWidget flexLayout = this.flexLayout;
            if(flexLayout != null) {
                flexLayout.setSegments(this.pendingWidgets2);
                this.flexLayout.setHeaders(this.childWidgets2);
            }
        }

        // A widget still listed in childWidgets keeps this form as its parent.
        if(widget.getParent() == this && !this.childWidgets.contains(widget)) {
            widget.setParent(null);
        }

        widget.ѣ04630463ѣѣ0463ѣ0463(null);
        widget.cleanup();
        this.flexChildren.remove(widget);
    }

    public static void setDrawerStateListener(DrawerStateListener listener) {
        LuaForm.drawerStateListenerInstance = listener;
    }

    /**
     * The gesture is stored for all forms and registered on every registered form. It returns the
     * result from whichever form is iterated last, whose order ConcurrentHashMap does not fix, or
     * null when no forms are registered.
     */
    public static String registerGlobalGesture(int gestureTypeId, Object gestureParams, Object gestureClosure) {
        LuaTable gesture = new LuaTable();
        gesture.setTable("gestureType", gestureTypeId);
        gesture.setTable("gestureParams", gestureParams);
        gesture.setTable("gestureClosure", gestureClosure);
        LuaForm.gestureTable.add(gesture);
        String result = null;
        for(LuaForm luaForm : LuaForm.formRegistry.values()) {
            result = luaForm.registerGesture(gestureTypeId, gestureParams, gestureClosure);
        }

        return result;
    }

    /**
     * Records the time, fires FormPreShow, then runs preShow only when an activity context exists.
     * Failures are logged and rethrown as LuaError with code 605; an existing LuaError passes
     * through unchanged. Child refresh runs only if preShow does not throw.
     */
    private synchronized void dispatchPreShow() {
        this.preShowTimestamp = System.currentTimeMillis();
        this.fireFormEvent("FormPreShow", (String)this.getTable(this.eventKey));
        Object preShowValue = super.getTable(LuaForm.preShowFunctionName);
        Function preShowFunc;
        // Only nil maps to "no handler"; any other non-Function value fails the cast outside the
        // try.
        if(preShowValue != LuaNil.nil) {
            preShowFunc = (Function)preShowValue;
        }
        else {
            preShowFunc = null;
        }

        this.preShowHandler = preShowFunc;
        if(preShowFunc != null) {
            try {
                if(KonyMain.getActContext() != null) {
                    this.preShowHandler.execute(new Object[]{this});
                }
            }
            catch(Exception e) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaForm", "" + e.getMessage());
                if(e instanceof LuaError) {
                    throw (LuaError)e;
                }

                throw new LuaError("Error in form preshow callback. " + e.getMessage(), 605);
            }
        }

        for(LuaWidget widget : this.childWidgets) {
            if(widget instanceof FlexContainer) {
                ((FlexContainer)widget).refreshChildren();
            }

            if(widget instanceof SectionWidget) {
                ((SectionWidget)widget).refreshSection();
            }
        }
    }

    /**
     * Cleanup of the old widget is posted to the main thread, and only while the form is visible.
     * The VM is told about the removal before the new widget is set.
     */
    private void replaceHoverWidget(final LuaWidget oldWidget, LuaWidget newWidget) {
        if(oldWidget != null) {
            if(this.formState == this.stateVisible) {
                KonyMain.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        oldWidget.cleanup();
                    }
                });
            }

            KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, oldWidget);
        }

        this.hoverWidget = newWidget;
        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, newWidget);
    }

    /**
     * Missing layoutConfig and pspConfig are passed as null; basicConfig is cast directly. Pending
     * properties are applied afterwards so they override the config, then dropped so they apply
     * only once.
     */
    private void loadFormConfig() {
        Object basicConfig = KonyJSVM.getModelProperty(this.getJSObject(), "basicConfig");
        Object layoutConfig = KonyJSVM.getModelProperty(this.getJSObject(), "layoutConfig");
        Object pspConfig = KonyJSVM.getModelProperty(this.getJSObject(), "pspConfig");
        this.applyProperties((LuaTable)basicConfig,
                layoutConfig != null && layoutConfig != LuaNil.nil ? (LuaTable)layoutConfig : null,
                pspConfig != null && pspConfig != LuaNil.nil ? (LuaTable)pspConfig : null,
                this.appMode);
        HashMap<Object, Object> properties = this.pendingProperties;
        if(properties != null) {
            for(Object key : properties.keySet()) {
                super.setTable(key, this.pendingProperties.get(key));
            }

            this.pendingProperties = null;
        }
    }

    /**
     * Null or nil refreshes the navigation bar instead of hiding it.
     */
    private void setFlexConfig(Object value) {
        if(value != null && value != LuaNil.nil) {
            SystemBarsController.applyNavigationBarHidden(BarStyleParser.parse(value));
        }
        else {
            SystemBarsController.refreshNavigationBar();
        }
    }

    /**
     * Takes effect only from API 29. A value that does not convert falls back to the app-wide
     * setting. Layout is requested only while the form is visible.
     */
    private void applySystemGesture(Object value) {
        if(KonyMain.mSDKVersion < 29) {
            return;
        }

        Object enabled = CommonUtil.Њ040AЊЊ040A040A040A040A(value);
        if(enabled != null) {
            this.form.setEnableSystemGesture((Boolean)enabled);
        }
        else {
            this.form.setEnableSystemGesture(KonyMain.enableSystemGesture);
        }

        if(this.formState == this.stateVisible) {
            this.form.requestLayout();
        }
    }

    /**
     * Callers check that init is non-nil before calling. Errors surface as LuaError with code 605.
     */
    private void fireInitCallback() {
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaForm", "Firing the init/master fuction just before displaying the the form");
        try {
            ((Function)super.getTable(LuaForm.initFunctionName)).execute(new Object[]{this});
            return;
        }
        catch(Exception e) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(3, "LuaForm", "raiseMDLCallback" + e);
            if(e instanceof LuaError) {
                throw (LuaError)e;
            }

            throw new LuaError("Error in form init/masterdataload. " + e.getMessage(), 605);
        }
    }

    /**
     * Order: config, addWidgets, init, then transactionalDataLoad. formId holds stateShown while
     * these run and stateDefault afterwards. The two CommonUtil calls on flexChildren bracket the
     * init callback.
     */
    private void initializeWidgets() {
        this.formId = LuaForm.stateShown;
        this.loadFormConfig();
        if(super.getTable(LuaForm.addWidgetsFunctionName) != LuaNil.nil) {
            this.invokeAddWidgets();
        }

        CommonUtil.Ѭ046CѬѬѬѬѬѬ(this.flexChildren);
        if(super.getTable(LuaForm.initFunctionName) != LuaNil.nil) {
            this.fireInitCallback();
        }

        CommonUtil.ѬѬ046CѬѬѬѬѬ(this.flexChildren);
        if(super.getTable(LuaForm.transactionalDataLoadName) != LuaNil.nil) {
            this.executeTransactionalDataLoad();
        }

        this.formId = LuaForm.stateDefault;
    }
}
