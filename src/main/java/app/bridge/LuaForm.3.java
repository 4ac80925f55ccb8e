package app.bridge;

import android.os.Looper;
import android.view.View;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LuaForm extends RowController
        implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {

    /**
     * The value nextFormId holds when the form is built. updateState treats a form still in that
     * state as needing initializeWidgets.
     */
    public int currentState = nextFormId;

    /**
     * Initial capacity 2, load factor 1 and concurrency level 2.
     */
    private static ConcurrentHashMap<String, LuaForm> formCache = new ConcurrentHashMap<String, LuaForm>(2, 1f, 2);

    private Object formData;
    private Vector<RowController> addedWidgets;
    private Object deviceBackHandler;
    private Object formValue;
    public KonyForm form;
    private Object formContext;
    private ListWidget layoutHelper;
    private TabPaneWidget layoutType8;
    private BrowserWidget browserRef;
    private MapWidget2 formPresenter;
    private Vector<RowController> pendingHeaderWidgets;
    private CopyOnWriteArrayList<FlexScrollContainer> listeners;
    private Function onFocusHandler;
    private Function onHideHandler;
    private Function preShowHandler;
    private Function preLoadHandler;
    private Function exitHandler;


    public static String transactionalDataLoadKey = "transactionalDataLoad";

    public static String typeKey = "type";


    public static int nextFormId = 0;
    public static int scrollStateSettling = 2;
    public static int scrollStateActive = 3;
    private boolean isLoaded;

    public static HashSet<LuaWidget> pendingWidgets;

    /**
     * FormFactory is tried only when the application mode is not 1 and the table's type is 1 or 2.
     * In every other case, or if the factory gives null, a plain LuaForm is built.
     */
    public static LuaForm fromTable(LuaTable formTable, int formIndex) {
        LuaForm form = null;

        if (KonyMain.getApplicationMode() != 1) {
            if (formTable.getTable(typeKey) != LuaNil.nil) {
                // The cast expects the type entry to arrive as a Double.
                int type = ((Double) formTable.getTable(typeKey)).intValue();
                if (type == 1 || type == 2) {
                    form = FormFactory.create(formTable, formIndex);
                }
            }
        }

        if (form == null) {
            form = new LuaForm(formTable, formIndex);
        }

        return form;
    }

    public static void updateWidget(LuaForm f, LuaWidget widget, Object value, int index) {
        f.dispatchWidgetUpdate(widget, value, index);
    }


    /**
     * A null or unknown id does nothing.
     */
    public static void freeForm(String formID) {

        if (formID == null)
            return;

        LuaForm form = formCache.get(formID);
        if (form != null) {
            KonyApplication
                    .getKonyLoggerInstance()
                    .ББ0411Б04110411ББ(
                            0,
                            "LuaForm","\nFreeing the form !!!! - " + formID);
            form.cleanup();
        }

    }

    /**
     * On the main thread, onResume is posted and runs after this method returns. On any other
     * thread it runs before this method returns.
     */
    private void scheduleResume(boolean full) {

        boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();

        if (isMainThread) {
            // Called on the UI thread: hand the work over to the Lua handler
            class ResumeTask implements Runnable {
                @Override
                public void run() {
                    onResume(full);
                }
            }

            KonyMain.getLuaHandler().post(new ResumeTask());

        } else {
            // Not on the UI thread, run directly
            onResume(full);
        }
    }

    public static void removeWidget(LuaForm form, LuaWidget widget) {
        form.onWidgetRemovedFromForm( widget);
    }

    /**
     * Null when there is no activity context or no current form id.
     */
    public static LuaForm getCurrentForm() {

        if (KonyMain.getActContext() == null) {
            return null;
        }

        String currentFormID = KonyMain.getActContext().getCurrentFormId();

        return (currentFormID != null) ? findForm(currentFormID) : null;
    }

    public static LuaForm getPreviousForm() {
        if (KonyMain.getActContext() == null) {
            return null;
        }

        String previousFormID = KonyMain.previousAppFormID;
        return (previousFormID != null) ? findForm(previousFormID) : null;
    }


    public static Function getPostShowHandler(LuaForm form) {
        return form.onHideHandler;
    }

    public static Function getPreShowHandler(LuaForm form) {
        return form.preShowHandler;
    }

    public static Function getPreLoadHandler(LuaForm form) {
        return form.preLoadHandler;
    }

    public static Object getFormValueRaw(LuaForm form) {
        return form.formValue;
    }

    public static Object getDeviceBackHandler(LuaForm form) {
        return form.deviceBackHandler;
    }

    public static Object setFormData(LuaForm form, Object data) {
        form.formData = data;
        return data;
    }

    public static Object readSuperTable(LuaForm form, Object paramObj) {
        return form.super$getTable(paramObj);
    }

    public static Object readBaseTable(LuaForm form, Object paramObj) {
        return form.super$getTable(paramObj);
    }

    public static Object setLuaTable(LuaForm form, Object data) {
        form.deviceBackHandler = data;
        return data;
    }

    public static Function setPostLoadHandler(LuaForm form, Function handler) {
        form.onFocusHandler = handler;
        return handler;
    }

    public static Function setExitHandler(LuaForm form, Function value) {
        form.exitHandler = value;
        return value;
    }

    public static void attachView(LuaForm form, View view) {
        form.attachLayoutListener(view);
    }

    public static Object setFormContext(LuaForm form, Object context) {
        form.formContext = context;
        return context;
    }

    public static void setTableValue(LuaForm form, Object key, int type, Object value) {
        form.putValue(key, type, value);
    }

    public static Object getTableForParent(LuaForm form, Object key) {
        return form.super$getTable(key);
    }

    public static boolean isLoaded(LuaForm form) {
        return form.isLoaded;
    }

    /**
     * The steps run in order: configure if flushing, initialise a fresh form, then start the
     * transactional load.
     */
    private void updateState() {

        if (dirtyFlags == PHASE_FLUSH)
            configureForm();

        // STATE TRANSITIONS
        if (currentState == nextFormId) {
            initializeWidgets();
        }

        if (currentState == scrollStateActive && super.getTable(transactionalDataLoadKey) != LuaNil.nil) {
            // The state moves to settling before the load starts, so a nested updateState during
            // the load cannot start it a second time.
            currentState = scrollStateSettling;
            executeTransactionalDataLoad();

        }

    }


    public static CopyOnWriteArrayList getListeners(LuaForm form) {
        return form.listeners;
    }


    /**
     * The logical index is mapped to the native child index before inserting. applyWidgetLayout
     * gets the native index.
     */
    private void insertWidgetAt(LuaWidget widget, int logicalIndex) {

        int physicalIndex = toNativeIndex(logicalIndex);

        if (layoutMode != 0) {
            widget.ЕЕЕ041504150415Е0415();
            // A SectionWidget supplies its own flex layout params.
            KonyFlexLayout.LayoutParams lp =
                    (widget instanceof SectionWidget)
                            ? ((SectionWidget) widget).getLayoutParams()
                            : widget.ѾѾ047EѾ047EѾ047E;
            form
                    .addWidgetAt(widget
                            .getWidget(), physicalIndex, lp);
        } else {
            form
                    .addWidgetAt(widget
                            .getWidget(), physicalIndex);
        }

        applyWidgetLayout(widget, physicalIndex);

        if (dirtyFlags == PHASE_WIDGETS && layoutHelper != null) {
            layoutHelper.setSegments(pendingHeaderWidgets);
            layoutHelper.setHeaders(addedWidgets);
        }


        // The form type is 6 with a browser, 7 with a presenter, and 8 with only layoutType8. With
        // none of these, it returns and leaves the type unchanged. Because of that early return,
        // this block has to stay last.
        if (form != null) {
            int formType = 7;
            if (browserRef != null) {
                formType = 6;
            } else {
                if (formPresenter == null) {
                    if (layoutType8 != null) {
                        formType = 8;
                    } else
                        return;
                }
            }
            form
                    .setFormType(formType);
        }

    }


    /**
     * Element 0 of the array is never added; widgets start at index 1. A shorter array adds
     * nothing but still sets the form type.
     */
    private void addWidgetsToForm(Object[] apObject) {
        int widgetIndex = 1;
        while (widgetIndex < apObject.length) {
            LuaWidget lw = (LuaWidget) apObject[widgetIndex];

            if (layoutMode != 0) {
                lw.ЕЕЕ041504150415Е0415();
                KonyFlexLayout.LayoutParams lp =
                        (lw instanceof SectionWidget)
                                ? ((SectionWidget) lw).getLayoutParams()
                                : lw.ѾѾ047EѾ047EѾ047E;
                form
                        .addWidget(lw
                                .getWidget(), lp);
            } else {
                form
                        .addWidget(lw
                                .getWidget());
            }

            applyWidgetLayout(lw, insertIndex);
            widgetIndex++;
        }

        // form type follows the special widget the form holds, if any
        if (browserRef != null)
            form.setFormType(6);
        else if (formPresenter != null) form.setFormType(7);
        else if (layoutType8 != null) form.setFormType(8);

        // assign containers to list helper
        if (dirtyFlags == PHASE_WIDGETS && layoutHelper != null) {
            layoutHelper.setSegments(pendingHeaderWidgets);
            layoutHelper.setHeaders(addedWidgets);
        }

    }


    /**
     * With no current form, or no native form, pending widgets are dropped rather than kept for
     * later.
     */
    public static void flushPendingWidgets() {

        LuaForm form = getCurrentForm();

        if (form == null || form.getForm() == null) {
            pendingWidgets.clear();
            return;
        }

        // The loop works on a copy and the set is cleared first. Any widget put back into
        // pendingWidgets during the loop waits for the next flush.
        ArrayList<LuaWidget> snapshot = new ArrayList<LuaWidget>(pendingWidgets);
        pendingWidgets.clear();

        for (int i = 0; i < snapshot.size(); i++) {
            LuaWidget w = snapshot.get(i);
            forceLayoutUpwards(w);
        }

        // One refresh covers every widget in the batch.
        form.getForm().refreshLayout();
    }


    /**
     * A linear scan by identity. Returns null when no cached LuaForm wraps this KonyForm.
     */
    public static String getFormIdFor(KonyForm form) {
        for (LuaForm f : formCache.values()) {
            if (f.form == form) {
                return f.getFormName();
            }
        }
        return null;
    }

}
