package app.bridge;

import android.graphics.Color;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LuaForm extends GestureWidget implements KonyFlexLayout.u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {
    public static DrawerStateListener drawerStateListenerInstance = null;
    public static String appLevelWidgetConfigKey = "appLevelWidgetConfig";
    public static String transactionalDataLoadKey = "transactionalDataLoad";
    public static String systemUiConfigKey = "systemUiConfig";
    /**
     * Pending-action codes and form-state codes overlap: pendingScrollToEnd and stateLoading are
     * both 2, and pendingFocusWidget and stateCreated are both 3. Compare pendingActionType only
     * with the pending* values and currentState only with the state* values.
     */
    public static int pendingScrollToXY = 0;
    public static int pendingScrollToEnd = 2;
    public static int stateLoading = 2;
    public static int pendingFocusWidget = 3;
    public static int stateCreated = 3;
    public static int pendingScrollToBeginning = 1;

    public static String postShowKey = "postShow";
    public static String headersKey = "headers";
    public static String footersKey = "footers";



    public int currentState = nextFormId;
    public Vector<LuaWidget> widgets = new Vector<LuaWidget>(10);

    public Vector<LuaWidget> drawerWidgets = new Vector<LuaWidget>(10);

    public Vector<LuaWidget> bodyWidgets2 = new Vector<LuaWidget>(10);

    public Vector<LuaWidget> bodyWidgets = new Vector<LuaWidget>(10);

    public Vector<LuaWidget> hiddenWidgets = new Vector<LuaWidget>(10);


    private int pendingCount = 0;
    public KonyForm form;
    private boolean layoutInitialized = false;
    private float opacity;
    private boolean isShowing;

    public int appMode;

    private Function postShowCallback;

    private int pendingActionType;
    private int pendingScrollX = 0;
    private boolean hasPendingAction = false;
    private int pendingScrollY = 0;

    private CopyOnWriteArrayList<IntListener> listeners;

    private LuaWidget focusedWidget;


    private boolean headersLoaded;
    private boolean footersLoaded;



    private boolean animateOnShow;


    @Override
    public void onVisibilityChanged(boolean visibility) {

    }



    /**
     * Does nothing unless an action was queued. A pendingActionType matching none of the four
     * codes is ignored.
     */
    public void runPendingAction() {
        if (!hasPendingAction) {
            return;
        }
        if (pendingActionType == pendingScrollToXY) {
            scrollTo(pendingScrollX, pendingScrollY);

        } else if (pendingActionType == pendingScrollToBeginning) {
            scrollFormToBeginning();

        } else if (pendingActionType == pendingScrollToEnd) {
            scrollFormToEnd();

        } else if (pendingActionType == pendingFocusWidget) {
            focusWidget(focusedWidget);
        }
    }

        /**
         * Synchronized on the form, like refreshWidgets, so that loop cannot see widgets while it
         * is being cleared here.
         */
        public synchronized void removeChildWidgets() {
        final ArrayList<LuaWidget> childList = getChildWidgets();
        if (childList == null) {
            return;
        }
        // Views may only be detached on the Android main thread, so this part is posted there.
        class RemoveChildrenTask implements Runnable {

            @Override
            public void run() {
                if (ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
                    if (childList == null) {
                        return;
                    }
                    for (int i = 0; i < childList.size(); i++) {
                        LuaWidget widget = childList.get(i);
                        removeWidget(LuaForm.this, widget);

                    }
                    childList.clear();
                }
            }
        }
        for(int i=0;i<childList.size();i++){
            LuaWidget widget = childList.get(i);
            removeChildWidget(widget);
        }
        widgets.clear();
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            // This posted task runs after widgets has already been cleared.
            KonyMain.runOnMainThread(new RemoveChildrenTask());

        }
    }

    public void scrollTo(int x, int y) {
        if (form != null && ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            form.scrollToXY(x, y);
        }
    }

    public boolean isInitialized() {
        return layoutInitialized;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void onConfigChanged(ColorParser config) {

    }

    public boolean isStateLoading() {
        return currentState == LuaForm.stateLoading;
    }

    public void addWidgetAsync(final LuaWidget widget, final Object key, final int index, final Object params) {
    if (widget == null) {
        return;
    }
    long delay = 0;
    // The delay in params is in seconds; 0.5 becomes a 500 ms postDelayed.
    if (ѣѣѣѣѣ0463ѣѣ(params)) {
        LuaTable lt = (LuaTable) params;
        Object delayObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(lt.getTable(Ѓ0403ЃЃ0403ЃЃ), 1);
        if (delayObj != null) {
            delay = (long) ((Double) delayObj * 1000);
            // The delay is zeroed once it is taken, so later uses of params do not wait again.
            lt.setTable(Ѓ0403ЃЃ0403ЃЃ, (Double) 0D);
        }
        // The widget stays detached until the first animation completes.
        detachWidget(widget);
        class DelayedShowTask implements Runnable {

            public void run() {
                Object duration = CommonUtil.ЊЊ040AЊЊ040A040A040A(((LuaTable) params).getTable(LuaWidget.ЃЃ0403Ѓ0403ЃЃ), 1);
                if (duration != null && duration != LuaNil.nil) {
                    // The duration is halved for this phase; 0.8 becomes 0.4.
                    duration = (Double) duration / 2D;
                    ((LuaTable) params).setTable(LuaWidget.ЃЃ0403Ѓ0403ЃЃ, duration);
                }
                LuaTable insetTable = new LuaTable();
                // One entry is moved out of the nested table for the first animation. It is
                // restored, in a new table, once that animation completes.
                Object payload = ((LuaTable) params).getTable(LuaWidget.Ѓ040304030403ЃЃЃ);
                if (payload != null && payload != LuaNil.nil) {
                    insetTable.setTable(LuaWidget.ЃЃЃ04030403ЃЃ, ((LuaTable) payload).getTable(LuaWidget.ЃЃЃ04030403ЃЃ));
                    ((LuaTable) payload).setTable(LuaWidget.ЃЃЃ04030403ЃЃ, LuaNil.nil);
                }
                final LuaTable finalInsetTable = insetTable;
                class ShowCallback implements FormCallback {

                    public void onComplete() {

                        // Insertion waits for the first animation. If it is cancelled instead, the
                        // widget is not inserted.
                        insertWidgetInto(widget, key, index);
                        if (finalInsetTable != null) {
                            ((LuaTable) params).setTable(LuaWidget.Ѓ040304030403ЃЃЃ, finalInsetTable);
                            ((LuaTable) params).setTable(LuaWidget.Ѓ0403ЃЃ0403ЃЃ, (Double) 0D);
                        }
                        if (ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
                            class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {

                                /**
                                 * Returning false cancels this frame's draw. After running the
                                 * animation the listener removes itself, so it fires only once.
                                 */
                                public boolean onPreDraw() {
                                    if (ююю044E044E044E044E == LuaWidget.юю044Eю044E044E044E) {
                                        return false;
                                    }
                                    ((LuaWidget) key).ѣѣѣѣ0463ѣ0463ѣ((LuaTable) params, null, true);
                                    form.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return false;
                                }
                            }
                            form.getViewTreeObserver().addOnPreDrawListener(new PreDrawHandler());
                        }
                    }

                    public void onCancel() {
                    }

                }
                widget.ѣ046304630463ѣѣ0463ѣ((LuaTable) params, new ShowCallback());
            }
        }
        form.postDelayed(new DelayedShowTask(), delay);
    } else {
        insertWidgetInto(widget, key, index);
    }
}

    /**
     * Accepts "Gray" or "White" in any case, or exactly 8 hex digits. Any other value leaves the
     * indicator color unchanged. value must be non-null because toString is called on it.
     */
    public void setIndicatorColor(final Object value) {
        int color = 0;
        boolean goodPattern = false;
        if (value.toString().equalsIgnoreCase("Gray")) {
            color = Color.GRAY;
            goodPattern = true;
        } else if (value.toString().equalsIgnoreCase("White")) {
            color = Color.WHITE;
            goodPattern = true;
        } else {
            try {
                Pattern pattern = Pattern.compile("^([A-Fa-f0-9]{8})$");
                Matcher matcher = pattern.matcher(value.toString());
                if (matcher.matches()) {
                    goodPattern = true;
                    color = ColorParser.parseColor(value);
                }
            } catch (PatternSyntaxException e) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaForm", Log.getStackTraceString(e));
            }
        }
        if (goodPattern)
            form.setDefaultIndicatorColor(color);
    }

    /**
     * Synchronized with removeChildWidgets, so widgets is not cleared during this iteration.
     */
    public synchronized void refreshWidgets() {
        Iterator<LuaWidget> iter = widgets.iterator();

        while (iter.hasNext()) {
            LuaWidget widget = iter.next();
            widget.ѣѣѣ04630463ѣѣ0463();
            widget.ѣ04630463ѣ046304630463ѣ();
        }

    }

    public void show(boolean animate) {

        KonyMain.isPendingCallingOnForeGroundCallback = false;
        KonyMain.isPendingCallingOnBackGroundCallback = false;
        if (isShowing) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaForm", "Form Show called from PreShow Callback");
            return;
        }

        isShowing = true;

        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            // Without an activity context, the form only records its id as the current form.
            if (KonyMain.getActContext() == null) {
                KonyMain.currentformID = getCompositeId();
                return;
            } else {
                configureForm();
            }
        }

        // A form with no widgets in any list and no loaded headers or footers is rejected with
        // error 603.
        if (widgets.size() == 0 && drawerWidgets.size() == 0 && bodyWidgets2.size() == 0 && hiddenWidgets.size() == 0 && bodyWidgets.size() == 0 && !headersLoaded && !footersLoaded) {
            throw new LuaError("Form not initialized properly.", 603);
        }
        if (currentState == stateCreated && super.getTable(LuaForm.transactionalDataLoadKey) != LuaNil.nil) {
            // The state moves to loading before the load runs, so the load happens at most once
            // from the created state, and isStateLoading is true while it runs.
            currentState = stateLoading;
            executeTransactionalDataLoad();
        }
        form.show();
        applySystemUiConfig(super.getTable(systemUiConfigKey));

        class PostLayoutTask implements Runnable {
            public void run() {
                runPendingAction();
            }
        }
        // The queued scroll or focus runs on a later message, after show has returned.
        form.post(new PostLayoutTask());

        isShowing = false;
        final Object postShowFunction = super.getTable(postShowKey);
        // postShowCallback is null when no postShow is set.
        postShowCallback = postShowFunction != LuaNil.nil ? (Function) postShowFunction : null;
        // The layout listener is attached only when the form is shown without animation.
        if (appMode == 1 || !animateOnShow || !animate) {
            class LayoutChangeHandler implements View.OnLayoutChangeListener {
                public void onLayoutChange(View arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
                    // The listener removes itself first, so this code runs once per show.
                    arg0.removeOnLayoutChangeListener(this);
                    if (AppLoadMetrics.libraryLoaded) {
                        JSONObject json = new JSONObject();
                        // Milliseconds since app start, e.g. 1250. libraryLoaded is cleared below
                        // so AppLoad is reported only once.
                        Integer loadTime = (int) (System.currentTimeMillis() - AppLoadMetrics.startTime);
                        try {
                            json.put("loaddur", loadTime);
                        } catch (JSONException e) {
                            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaForm", " loaddur json Exception ::" + e.toString());
                        }
                        if (AppEventListener.hasListeners()) {
                            AppEventListener.dispatchWidgetEvent(LuaForm.this, "AppLoad", KonyMain.getN(), json);
                        }
                        AppLoadMetrics.libraryLoaded = false;
                    }

                    if(ююю044E044E044E044E != LuaWidget.юю044Eю044E044E044E) {
                        class LayoutRelayoutTask implements Runnable {

                            public void run() {
                                refreshForm(LuaForm.this);

                            }
                        }
                        // The refresh runs on the Lua handler, not on the layout callback's
                        // thread.
                        KonyMain.getLuaHandler().post(new LayoutRelayoutTask());
                    }
                    if( KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
                        if(drawerStateListenerInstance != null) {
                            drawerStateListenerInstance.onScrollReset();
                            if (drawerStateListenerInstance.getLifecycleState() != 1) {
                                attachView(LuaForm.this, form);
                            }
                        }
                    }
                    setShowingState(LuaForm.this,true);
                }

            }
            form.addOnLayoutChangeListener(new LayoutChangeHandler());
        }
    }

    /**
     * String entries in headers and footers are replaced in place by their converted value. A null
     * result keeps the string. Widget entries are detached.
     */
    public void resolveHeaderFooterData() {
        final Object headers= super.getTable(headersKey);
        if(headers!=LuaNil.nil) {
            final Vector list = ((LuaTable) headers).list;
            for(int i=0;i<list.size();i++){
                Object header=list.get(i);
                if(header instanceof  GestureWidget){
                    ((GestureWidget)header).onDetach();
                }else if(header instanceof String){
                    final Object resolvedValue = LuaValueConverter.convert(header);
                    if(resolvedValue!=null) {
                        list.set(i, resolvedValue);
                    }
                }
            }
        }
        final Object footers= super.getTable(footersKey);
        if(footers!=LuaNil.nil) {
            final Vector list = ((LuaTable) footers).list;
            for(int i=0;i<list.size();i++){
                Object footer=list.get(i);
                if(footer instanceof  GestureWidget){
                    ((GestureWidget)footer).onDetach();
                }else if(footer instanceof String){
                    final Object resolvedValue = LuaValueConverter.convert(footer);
                    if(resolvedValue!=null) {
                        list.set(i, resolvedValue);
                    }
                }
            }
        }
    }

    public void clearListeners() {
        if (listeners != null)
            listeners.removeAll(listeners);
    }

    public void decrementPendingLayouts(int value) {
        pendingCount = pendingCount - value;
    }


    /**
     * widgetObj must be a LuaWidget. Focus is either posted to the form or stored as the pending
     * action for runPendingAction.
     */
    public void focusWidget(final Object widgetObj) {
        if (widgetObj == null) {
            return;
        }
        final LuaWidget widget = (LuaWidget) widgetObj;
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            class FocusTask implements Runnable {

                public void run() {
                    // The activity can be gone by the time the post runs, so it is checked again
                    // here.
                    if (KonyMain.getActContext() != null) {
                        widget.setFocus();
                    }
                }
            }
            form.post(new FocusTask());
        } else if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
            updateFormState(pendingFocusWidget, widget);
        }
    }

    /**
     * Reads appLevelWidgetConfig.header.adjustFormHeight. When that key or either table is absent,
     * the result is true.
     */
    public boolean adjustsFormHeight() {
        final Object headerValue = super.getTable(appLevelWidgetConfigKey);
        if (headerValue instanceof LuaTable) {
            Object headerTable = ((LuaTable) headerValue).getTable("header");
            if (headerTable instanceof LuaTable) {
                Object tableValue = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) headerTable).getTable("adjustFormHeight"));
                if (tableValue != null)
                    return (Boolean) tableValue;
            }
        }
        return true;
    }

}
