package app.bridge;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.wellato.library.KonyLibrary;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Vector;

public class LuaForm extends GestureWidget
        implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {

    public KonyForm form;

    public static int nextFormId;

    public static String appLevelWidgetConfigKey = "appLevelWidgetConfig";

    public static String contentOffsetKey = "contentOffset";

    public static int actionRelayout = 1;

    public int currentState = nextFormId;

    public Vector<LuaWidget> widgets = new Vector<>(10);

    private int pendingChildCount = 0;

    private boolean appMenuEnabled = false;

    private LuaWidget focusedWidget;
    private BrowserWidget browserRef;
    private MapWidget2 formSkinB;
    private TabPaneWidget layoutType8;
    private SegmentWidget2 segmentUI2Ref;
    private RecyclerSegWidget layoutHelper;
    private boolean animateOnShow;

    public int configSource;

    @Override
    public void removeGestureDetector(GestureDetector detector, int type) {
        form.removeKonyGestureDetector(detector, type);
    }

    @Override
    public void setScaleGestureDetector(ScaleGestureDetector detector, int type) {
        form.setKonyScaleGestureDetector(detector, type);
    }

    @Override
    public void removeScaleGestureDetector(ScaleGestureDetector detector, int type) {
        form.removeKonyScaleGestureDetector(detector, type);
    }

    @Override
    public synchronized boolean isGestureTarget(Object target) {
        LuaWidget widget = (LuaWidget) target;
        // A widget not in this form's list is handed to its parent, when that parent is a
        // GestureWidget, and false is returned, so none of the cleanup below runs for it.
        if (!widgets.removeElement(widget)) {
            LuaWidget parent = widget.getParent();
            if (parent != null && (parent instanceof GestureWidget)) {
                ((GestureWidget) parent).scheduleGesture(widget, null);
            }
            return false;
        }
        if (widget == focusedWidget) {
            focusedWidget = null;
        }
        // Interning lets the == comparisons below match the string literals, which are interned;
        // without it an equal but separately built type string would match none of the branches.
        String widgetType = (widget != null ? widget.getType().intern() : null);
        if (widget instanceof GestureWidget) {
            ((GestureWidget) widget).propagateChildId(this);
        }
        else if (widgetType == "SegmentUI2") {
            if (widget instanceof SegmentWidget2) {
                if (((SegmentWidget2) widget).isAutoHeight()) {
                    segmentUI2Ref = null;
                }
            }
            else if (widget instanceof RecyclerSegWidget) {
                layoutHelper = null;
            }
        }
        else if (widgetType == "Browser") {
            if (((BrowserWidget) widget).shouldRelease()) {
                browserRef = null;
            }
        }
        else if (widgetType == "Map") {
            if (((MapWidget2) widget).shouldReleaseMap()) {
                formSkinB = null;
            }
        }
        else if (widgetType == "TabPane") {
            if (((TabPaneWidget) widget).shouldReleaseTabPane()) {
                layoutType8 = null;
            }
        }
        else if (widgetType == "TextBox2") {
            // The counter is only decremented while positive, so it never drops below zero.
            if (((TextBoxWidget) widget).isSearchBox() && pendingChildCount > 0) {
                pendingChildCount--;
            }
        }
        // Clears the table entry stored under the widget's ID once it has left the list.
        super.setTable(widget.getID(), null);
        return true;
    }

    @Override
    public LuaWidget wrapChild(LuaWidget child) {
        return null;
    }

    @Override
    public void addChild(Object widgetObj, final Object animation) {
        // Null, nil and non-widget values are ignored without error.
        if (widgetObj != null && widgetObj != LuaNil.nil && widgetObj instanceof LuaWidget) {
            final LuaWidget widget = (LuaWidget) widgetObj;
            if (isAnimationDefinition(animation)) {
                LuaTable animTable = (LuaTable) animation;
                Object delayValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(animTable.getTable(animationDelayKey), 1);
                long delayMs;
                if (delayValue != null) {
                    // delay is given in seconds; it is consumed here and cleared on the table
                    delayMs = (long) ((Double) delayValue * 1000.0);
                    // Zeroing the delay on the table means a later reuse of the same animation
                    // table starts without the delay.
                    animTable.setTable(animationDelayKey, 0.0);
                } else {
                    delayMs = 0L;
                }
                // Other widgets are notified before the delayed add is posted, not when the
                // animation ends.
                notifyWidgetRemoved(widget);
                form.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = getWidgetIndex(widget);
                        // -1 means the widget is not in the list; only real indices are recorded.
                        if (index != -1) {
                            pendingAnimationIndices.add(index);
                        }
                        widget.ѣ046304630463ѣѣ0463ѣ((LuaTable) animation, new WidgetAnimationCallback() {
                            @Override
                            public void onAnimationEnd() {
                                // If the render state has become this LuaWidget constant by the
                                // end of the animation, the widget is never attached.
                                if (renderState == LuaWidget.юю044Eю044E044E044E) {
                                    return;
                                }
                                // Above SDK level 11 the widget is attached directly in the
                                // callback; otherwise attaching is posted to the form's queue.
                                if (KonyMain.mSDKVersion > 11) {
                                    attachWidget(LuaForm.this, widget);
                                } else {
                                    form.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            attachWidget(LuaForm.this, widget);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAnimationStart() {
                            }
                        });
                    }
                }, delayMs);
            } else {
                addWidgetImmediately(widget);
            }
        }
    }

    @Override
    public void onRecordsChanged(Object[] widgetRefs, boolean cascade) {
    }

    public MotionEventListener motionEventListener;

    @Override
    public void applyChanges() {
        if (KonyUtils.isAutomationEnabled()) {
            super.applyLayoutChanges();
        }

        // The listener is created and registered once; later calls reuse it.
        if (motionEventListener == null) {
            motionEventListener = new MotionEventListener() {
                @Override
                public void onMotionEvent(MotionEvent ev) {
                    handleMotionEvent(ev);
                }
            };
            form.setRaiseMotionEventListener(motionEventListener);
        }
    }

    public void scrollToPosition(Object position, Object animate) {
        // The offset is stored even when it is not a table, but scrolling happens only for a table
        // with x and y.
        super.setTable(contentOffsetKey, position);
        if (position instanceof LuaTable) {
            LuaTable pointXY = (LuaTable) position;
            long x = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(pointXY.getTable("x"));
            long y = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(pointXY.getTable("y"));

            Object coerced = CommonUtil.ЊЊ040AЊЊ040A040A040A(animate, 0);
            // A null coerced value means no animation.
            boolean animateFlag = (coerced == null) ? false : (Boolean) coerced;
            // With no form the offset is still stored but nothing scrolls.
            if (form != null) {
                CommonUtil.ЊЊ040AЊЊ040A040A040A(coerced, 0);
                form.scrollToXY(x, y, animateFlag);
            }
        }
    }

    public void openDrawer() {
        class OpenDrawerTask extends Object implements Runnable {

            OpenDrawerTask() {
            }

            @Override
            public void run() {
                form.openNavigationDrawer();
            }
        }

        OpenDrawerTask task = new OpenDrawerTask();
        // The drawer is opened on the main thread, whichever thread calls this.
        KonyMain.runOnMainThread(task);
    }

    @Override
    public synchronized void notifyWidgetRemoved(LuaWidget target) {
        notifyOtherWidgets(widgets.toArray(), target);
    }

    public void resetView() {
        // Cleanup always runs; the form is rebuilt and shown only when an activity context exists.
        cleanup();
        if (KonyMain.getActivityContext() != null) {
            configureForm();
            form.show();
            layoutChildren();
        }
    }

    public void refreshLayout2() {
        // Outside the expected render state, the relayout is handed to updateFormState instead of
        // scrolling.
        if (renderState != expectedState) {
            updateFormState(actionRelayout, null);
            return;
        }
        if (form != null) {
            scrollTo(0, 0);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    public boolean isAdjustFormHeight() {
        Object appLevelWidgetConfig = super.getTable(appLevelWidgetConfigKey);
        if (appLevelWidgetConfig instanceof LuaTable) {
            Object footerConf = ((LuaTable) appLevelWidgetConfig).getTable("footer");
            if (footerConf instanceof LuaTable) {
                Object adjustFormHeight = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) footerConf).getTable("adjustFormHeight"));
                if (adjustFormHeight != null) {
                    return (Boolean) adjustFormHeight;
                }
            }
        }
        // Form height is adjusted unless the footer config sets adjustFormHeight.
        return true;
    }

    public synchronized Object[] getWidgetAt(int index, Object scheduled) {
        int len = widgets.size();
        // An out-of-range index returns null instead of throwing.
        if (index < 0 || index >= len) {
            return null;
        }

        LuaWidget widget = widgets.elementAt(index);
        if (widget != null) {
            Object[] result = new Object[]{
                widget
            };
            scheduleGesture(widget, scheduled);
            return result;
        }

        return null;
    }

    @Override
    public synchronized void clearWidgets() {
        for (LuaWidget widget : widgets) {
        }
    }

    public boolean isHeaderEnabled() {
        Object appLevelWidgetConfig = super.getTable(appLevelWidgetConfigKey);
        if (appLevelWidgetConfig instanceof LuaTable) {
            Object headerConf = ((LuaTable) appLevelWidgetConfig).getTable("header");
            if (headerConf instanceof LuaTable) {
                Object enabled = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) headerConf).getTable("enabled"));
                if (enabled != null) {
                    return (Boolean) enabled;
                }
            }
        }

        // The header is off unless the header config enables it.
        return false;
    }

    public void setLayoutPending(boolean pending) {
        appMenuEnabled = pending;
    }

    @Override
    public void postDataMessage(String key) {
        Object data = super.getTable(key);
        // A nil value sends no message.
        if (data != LuaNil.nil) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = data;
            Bundle bundle = new Bundle(2);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("hideProgress", true);
            msg.setData(bundle);
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    public void onResume(final boolean animated) {
        KonyMain.isPendingCallingOnForeGroundCallback = false;
        KonyMain.isPendingCallingOnBackGroundCallback = false;
        KonyMain mainRef = KonyMain.getActContext();
        // With no activity, only the form ID is recorded, plus the library init status when both
        // conditions hold; nothing is shown.
        if (mainRef == null) {
            KonyMain.currentformID = getCompositeId();
            if (KonyBootstrap.skipRootCheck
                    && KonyLibrary.libraryInitializationState == KonyBootstrap.startupMode) {
                KonyLibrary.libraryInitializationStatus(KonyBootstrap.loadPhase, null);
            }
            return;
        }

        KonyMain.currentAppformID = getCompositeId();
        // The previous ID is updated only when a different form becomes current, so showing the
        // same form again keeps the earlier value.
        if (!KonyMain.currentAppformID.equals(KonyMain.getActContext().getCurrentFormId())) {
            KonyMain.previousAppFormID = KonyMain.getActContext().getCurrentFormId();
        }

        // currentState is copied from nextFormId when the object is built, so this holds until
        // some other code changes currentState.
        if (currentState == nextFormId) {
            initializeWidgets();
        }
        resolveHeaderFooterData();

        // Pending work is flushed now unless the show is animated, animateOnShow is set and
        // configSource is not 1.
        if (configSource == 1 || !animated || !animateOnShow) {
            flushPending();
        }

        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                KonyMain activeRef = KonyMain.getActContext();
                // If the activity is gone by the time this runs, only the form ID is recorded.
                if (activeRef != null) {
                    activeRef.setCurrentLuaForm(LuaForm.this, animated);
                    return;
                }

                KonyMain.currentformID = getFormId(LuaForm.this);
            }
        };
        RunnableLatch latch = new RunnableLatch(showTask, false);
        KonyMain.showFormOnMainThread(latch);
        latch.execute();
    }
}
