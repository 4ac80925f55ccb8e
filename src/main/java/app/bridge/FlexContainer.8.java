package app.bridge;
import android.os.Looper;
import android.os.MessageQueue;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

// Flex layout container widget: registers, moves, inserts and removes child widgets, refreshes the
// layout, scrolls and applies focus skins.
public class FlexContainer extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4, KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4, GestureTracker.Listener, GestureHandler.Listener {

    public enum FlexContainerState {

        ADD_PENDING  ,  ADD_DONE  ,  INIT_DONE  ;

        public static FlexContainerState fromName(final String name) {
            return StringDecoder2.resolveEnum(FlexContainerState.class, name);
        }
    }

    public static String ADD_WIDGETS = "addWidgets";
    public static String INIT = "init";

    public KonyFlexLayout flexLayout = null; 
    public void registerWidgets(final Object[] objWidgets, final boolean cleanWidgetViewChanges) {
        // When the form is itself a FlexContainer, the same widgets are passed up with false, so
        // the form also calls onChildRemoved for them.
        if (this.form instanceof FlexContainer) {
            ((FlexContainer)this.form).registerWidgets(objWidgets, false);
        }
        for (int i = 0; i < objWidgets.length; ++i) {
            // Nil slots and this container itself are skipped.
            if (objWidgets[i] != LuaNil.nil) {
                final LuaWidget widget = (LuaWidget)objWidgets[i];
                if (widget != null && widget != this) {
                    if (this.shouldTrackWidget(widget) && this.form instanceof LuaForm) {
                        ((LuaForm)this.form).removeListener(widget);
                    }
                    if (this.form != null) {
                        this.form.notifyWidgetAdded(widget.getID(), null);
                    }
                    if (!cleanWidgetViewChanges) {
                        this.onChildRemoved(widget.getID(), widget);
                    }
                    // Only one level below a nested container is walked: its childWidgets and
                    // registeredWidgets, not their own descendants.
                    if (widget instanceof FlexContainer) {
                        final FlexContainer container = (FlexContainer)widget;
                        for (int j = 0; j < container.childWidgets.size(); ++j) {
                            final LuaWidget childWidget = container.childWidgets.get(j);
                            if (this.shouldTrackWidget(childWidget) && this.form instanceof LuaForm) {
                                ((LuaForm)this.form).removeListener(childWidget);
                            }
                            if (this.form != null) {
                                this.form.notifyWidgetAdded(childWidget.getID(), null);
                            }
                            this.onChildRemoved(childWidget.getID(), childWidget);
                        }
                        if (!container.registeredWidgets.isEmpty()) {
                            for (int j = 0; j < container.registeredWidgets.size(); ++j) {
                                final LuaWidget childWidget = container.registeredWidgets.get(j);
                                if (this.shouldTrackWidget(childWidget) && this.form instanceof LuaForm) {
                                    ((LuaForm)this.form).removeListener(childWidget);
                                }
                                if (this.form != null) {
                                    this.form.notifyWidgetAdded(childWidget.getID(), null);
                                }
                                this.onChildRemoved(childWidget.getID(), childWidget);
                            }
                        }
                    }
                }
            }
        }
    }

    public void scheduleLayout() {
        // Layout is posted only in this state and only when flex auto refresh is off; the state is
        // checked again when the post runs because it can change meanwhile.
        if (this.widgetState == LuaWidget.ю044E044Eю044E044E044E && !KonyMain.isFlexAutoRefreshEnabled) {
            this.flexLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (FlexContainer.getLayoutState(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
                        FlexContainer.this.flexLayout.requestLayout();
                    }
                }
            });
        }
    }

    public void setOnFocusSkin(final Skin skin) {
        // The skin is applied right after it is set, so the change shows without waiting for
        // another refresh.
        this.flexLayout.setOnFocusSkin(skin);
        this.flexLayout.applySkin();
    }

    public boolean isCleanupPending() {
        return this.cleanupPending;
    }

    public void refreshWidgetTree() {
        // Nested containers are handled before each child's hide callback, and this container's
        // own message is sent last.
        for (final LuaWidget luaWidget : this.childWidgets) {
            if (luaWidget instanceof FlexContainer) {
                ((FlexContainer)luaWidget).refreshWidgetTree();
            }
            if (luaWidget instanceof FlexChildWidget) {
                ((FlexChildWidget)luaWidget).onParentHide();
            }
        }
        this.sendOnHideMessage();
    }

    public boolean cleanupPending = false;
    public void scrollToEnd(int position) {
        // Not ready yet: remember the scroll and apply it later
        if (this.widgetState == LuaWidget.юю044Eю044E044E044E) { 
            // Kind 2 is remembered with its index; a later scrollToWidget before the widget is
            // ready replaces it with kind 3, so only the last deferred scroll kind is kept.
            this.hasPendingScroll = 2;
            this.pendingScrollIndex = position;
        } else {
            this.flexLayout.scrollToEnd(position);
        }
    }

    @Override
    public Serializable getSavedState() {
        // Returns null unless both the serializer and the layout exist.
        return (this.serializer != null && this.flexLayout != null) ? this.serializer.saveState(this.flexLayout, this.stateKey, true) : null;
    }

    public void setOffFocusSkin(final Skin skin) {
        this.flexLayout.setOffFocusSkin(skin);
        this.flexLayout.applySkin();
    }

    public synchronized void addWidgetAt(final Object child, final int index) {
        if (child == null || child == LuaNil.nil) {
            return;
        }
        if (this.gestureListener != null) {
            this.gestureListener.attachGestureTarget(this);
        }
        // The child is inserted right away in every state; only the view work is deferred to the
        // main thread, and the state is checked again when it runs.
        final int insertIndex = this.insertChild(child, index);
        if (this.widgetState == LuaWidget.ю044E044Eю044E044E044E) { 
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (FlexContainer.getAddState(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
                        FlexContainer.applyProperty(FlexContainer.this, child, insertIndex);
                    }
                }
            });
        }
    }

    public MessageQueue.IdleHandler idleHandler = new IdleTask();
    public synchronized void removeAllWidgets() {
        if (this.childWidgets == null) {
            return;
        }
        for (int i = 0; i < this.childWidgets.size(); ++i) {
            this.unregisterWidget(this.childWidgets.get(i));
        }
        // Passing true skips onChildRemoved for the direct children, but the children of nested
        // containers still get it inside registerWidgets.
        this.registerWidgets(this.childWidgets.toArray(), true); 
        // The copy lets the deferred runnable still reach the removed widgets after the clear
        // below.
        final ArrayList<LuaWidget> removed = new ArrayList<LuaWidget>(this.childWidgets);
        this.childWidgets.clear();
        if (this.widgetState == LuaWidget.ю044E044Eю044E044E044E) { 
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The child list was already cleared before this runs, so bailing out here
                    // leaves the views attached while the widgets are no longer listed as
                    // children.
                    if (FlexContainer.getRemoveState(FlexContainer.this) == LuaWidget.юю044Eю044E044E044E) {
                        return;
                    }
                    FlexContainer.this.flexLayout.removeAllViews();
                    for (int i = 0; i < removed.size(); ++i) {
                        final LuaWidget widget = removed.get(i);
                        // A widget re-added between scheduling and running is back in childWidgets
                        // and keeps its parent; only widgets still pointing here and not re-added
                        // are detached.
                        if (widget.getParent() == FlexContainer.this && !FlexContainer.this.childWidgets.contains(widget)) {
                            widget.setParent(null);
                        }
                        widget.ѣ04630463ѣѣ0463ѣ0463(null);
                        widget.cleanup();
                    }
                    removed.clear();
                    // The idle handler is queued after the views are removed, so IdleTask runs
                    // once this thread's queue goes idle.
                    final MessageQueue queue = Looper.myQueue();
                    if (queue != null) {
                        queue.addIdleHandler(FlexContainer.this.idleHandler);
                    }
                    // Marks the z-order as dirty after all views have been removed.
                    FlexContainer.this.flexLayout.zIndexDirty = true;
                }	
            });
        }
    }

    public KonyFlexLayout getFlexLayout() {
        return this.flexLayout;
    }

    public boolean isAutoRefresh() {
        return this.autoRefresh;
    }

    public boolean autoRefresh = false;
    public void runAddWidgetsCallback() {
        // Runs only from ADD_PENDING. The state moves to ADD_DONE even when no addWidgets function
        // is set, but stays ADD_PENDING if the callback throws, so a later call runs it again.
        if (this.layoutType == FlexContainerState.ADD_PENDING) {
            try {
                final LuaNil nil = LuaNil.nil;
                final Object fn = super.getTable(FlexContainer.ADD_WIDGETS);
                if (fn != LuaNil.nil) {
                    ((Function)fn).ѿѿѿ047Fѿ047Fѿ047F(true);
                    ((Function)fn).execute(new Object[] { this });
                }
                this.layoutType = FlexContainerState.ADD_DONE;
            }
            catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(3, "LuaFlexLayout", e.getMessage());
                if (e instanceof LuaError) {
                    // LuaError is rethrown unchanged; any other exception is wrapped with code
                    // 605.
                    throw (LuaError)e;
                }
                throw new LuaError("Error in Master addWidgets callback." + e.getMessage(), 605);
            }
        }
    }

    public FlexContainerState layoutType = FlexContainerState.ADD_PENDING;
    public synchronized Object[] detachWidgetAt(final Object owner, final int index) {
        if (owner == null || owner == LuaNil.nil) {
            return null;
        }
        final int prevCnt = this.childWidgets.size();
        // An index outside 0..size-1 returns null; otherwise a one-element array holds the widget
        // currently at that index.
        if (index < 0 || index >= prevCnt) {
            return null;
        }
        final LuaWidget found = this.childWidgets.get(index);
        if (found == null) {
            return null;
        }
        final Object[] widgetArr = { found };
        // When ready, the move is deferred to the main thread and checked again there; otherwise
        // the child list is changed at once.
        if (this.widgetState == LuaWidget.ю044E044Eю044E044E044E) { 
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (FlexContainer.getMoveState(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
                        FlexContainer.this.moveWidget(found, owner, index);
                    }
                }
            });
        }
        else {
            this.isGestureTarget(found);
            this.insertChild(owner, index);
        }
        return widgetArr;
    }

    public void notifyChildrenShown() {
        // Same order as refreshWidgetTree: descendants first, then this container's post-show
        // message.
        for (final LuaWidget luaWidget : this.childWidgets) {
            if (luaWidget instanceof FlexContainer) {
                ((FlexContainer)luaWidget).notifyChildrenShown();
            }
            if (luaWidget instanceof FlexChildWidget) {
                ((FlexChildWidget)luaWidget).onParentShow();
            }
        }
        this.sendPostShowMessage();
    }

    private Vector<FlexContainer> flexChildren = new Vector<>(10);

    public void onDestroy() {
        // Nested containers are destroyed before this one is cleaned up.
        for (final LuaWidget child : this.getChildWidgets()) {
            if (child instanceof FlexContainer) {
                ((FlexContainer)child).onDestroy();
            }
        }
        if (this.cleanupPending) {
            this.removeAllWidgets();
            // Resetting to ADD_PENDING lets the addWidgets and init callbacks run again on the
            // next cycle.
            this.layoutType = FlexContainerState.ADD_PENDING;
            this.flexChildren.clear();
        }
        final Object controllerName = this.getTable("_voltmxControllerName");
        if (controllerName != LuaNil.nil) {
            ValueResolver.unregisterController(controllerName);
        }
    }

    private boolean animated;

    // Kind of scroll deferred until the widget is ready: 2 = scroll to end, 3 = scroll to widget
    private int hasPendingScroll;

    private int pendingScrollIndex;

    private LuaWidget anchorWidget;

    public void scrollToWidget(final Object widget, final Object anim) {
        if (widget == null) {
            return;
        }
        final LuaWidget w = (LuaWidget)widget;
        final Object obj = CommonUtil.ЊЊ040AЊЊ040A040A040A(anim, 0);
        // The animation flag is stored even when the scroll is deferred, so the deferred scroll
        // uses it.
        this.animated = (obj != null && ((Boolean)obj).booleanValue());
        if (this.widgetState == LuaWidget.юю044Eю044E044E044E) { 
            this.hasPendingScroll = 3;
            this.anchorWidget = w;
        }
        else {
            this.flexLayout.scrollToWidget(w.getWidget(), this.animated);
        }
    }

    public void runInitCallback() {
        // Init runs only after addWidgets has finished, and at most once until onDestroy resets
        // the state to ADD_PENDING.
        if (this.layoutType == FlexContainerState.ADD_DONE) {
            try {
                final LuaNil nil = LuaNil.nil;
                final Object fn = super.getTable(FlexContainer.INIT);
                if (fn != LuaNil.nil) {
                    ((Function)fn).execute(new Object[] { this });
                }
                this.layoutType = FlexContainerState.INIT_DONE;
            }
            catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(3, "LuaFlexLayout", e.getMessage());
                if (e instanceof LuaError) {
                    throw (LuaError)e;
                }
                throw new LuaError("Error in Master init callback." + e.getMessage(), 605);
            }
        }
    }
}
