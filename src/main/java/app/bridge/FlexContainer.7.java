package app.bridge;

import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

/**
 * Flex layout container that tracks pending child layouts in widgetCount, clones its child tree,
 * and forwards gesture and record changes to its layout and parent form.
 */
public class FlexContainer extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4, KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4, ChildRegistry.Listener, GestureHandler.Callback {
    public static String DRAGGING_KEY = "dragging";
    public static String ON_CLICK_KEY = "onClick";
    public static String TRACKING_KEY = "tracking";
    public boolean childOfModelContainer = false;
    public KonyFlexLayout flexLayout = null;
    public int widgetCount;

    @Override
    public int getPriority() {
        // A parent container reads this count in unregisterWidget and subtracts all of it when
        // this container is removed.
        return this.widgetCount;
    }

    @Override
    public String[] getPropertyNames() {
        return CommonUtil.Њ040A040AЊЊЊ040A040A(new String[]{ON_CLICK_KEY}, super.getPropertyNames());
    }

    @Override
    public String registerGesture(int type, Object gestureListener, Object isSwipe) {
        // This must be read before super.registerGesture adds the record; after that call the list
        // is never empty.
        int tapRecordFlag = this.tapRecords.size() == 0 ? 1 : 0;
        String registeredGestureKey = super.registerGesture(type, gestureListener, isSwipe);
        // touch listeners are set up only when the first tap record is added
        if (!(tapRecordFlag == 0 || this.flexMode != FIXED_FLEX_MODE)) {
            setupTouchListeners();
        }
        return registeredGestureKey;
    }

    public void unregisterWidget(LuaWidget widget) {
        if (widget != null) {
            String widgetType = widget.getType();
            // intern() makes the reference comparison with the literal behave like equals.
            if (widgetType.intern() == "TextBox2") {
                TextBoxWidget textBox = (TextBoxWidget) widget;
                if (textBox.isSearchBox()) {
                    // The guard keeps the count from going below zero when a search box is removed
                    // more than once.
                    if (this.widgetCount > 0) {
                        this.widgetCount--;
                        if (parentForm instanceof FormContainer) {
                            ((FormContainer) this.parentForm).decrementPendingLayouts(1);
                        }
                    }
                }
            } else if (widget instanceof FlexContainer) {
                FlexContainer flexWidget = (FlexContainer) widget;
                int widthCount = flexWidget.getPriority();
                if (widthCount > 0) {
                    // A nested container takes away its whole count, so removing a child container
                    // holding 3 pending layouts lowers this count by 3.
                    this.widgetCount -= widthCount;
                    if (parentForm instanceof FormContainer) {
                        ((FormContainer) this.parentForm).adjustPendingCount(widthCount);
                    }
                }
            }
        }
        // The id entry is cleared for every widget, whether or not a count changed.
        super.putWidget(widget.getID(), null);
    }

    public void moveWidget(LuaWidget childWidget, Object oldId, int newIndex) {
        if (childWidget != null) {
            // Order matters: the child is first taken out of this container or its current parent,
            // then removed, and only then inserted at newIndex.
            isGestureTarget(childWidget);
            onGestureResult(childWidget, null);
            placeChild(oldId, insertChild(oldId, newIndex));
        }
    }

    @Override
    public LuaWidget wrapWidget(LuaWidget parentWidget, boolean clone) {
        FlexContainer flexWidget = new FlexContainer(this);
        flexWidget.ю044E044E044Eю044E044E = clone;
        flexWidget.setSourceWidget(this);
        flexWidget.initState();
        if (this.childWidgets.size() > 0) {
            // slot 0 stays empty, the children start at index 1
            Object[] arr = new Object[(this.childWidgets.size() + 1)];
            for (int i = 0; i < this.childWidgets.size(); i++) {
                LuaWidget childWidget = (LuaWidget) this.childWidgets.get(i);
                if (childWidget instanceof GestureWidget) {
                    // Children inherit this listener only when they have none of their own, so an
                    // existing listener is never replaced.
                    if (this.gestureListener != null) {
                        GestureWidget gestureWidget = (GestureWidget) childWidget;
                        if (gestureWidget.gestureListener == null) {
                            gestureWidget.setGestureListener(this.gestureListener);
                        }
                    }
                    arr[i + 1] = ((GestureWidget) childWidget).wrapWidget(this, clone);
                } else if (childWidget instanceof SectionWidget) {
                    arr[i + 1] = ((SectionWidget) childWidget).cloneFor(this);
                } else {
                    arr[i + 1] = childWidget.createClone();
                }
                ((LuaWidget) arr[i + 1]).ю044E044E044Eю044E044E = clone;
            }
            flexWidget.addChildren(arr);
        }
        flexWidget.setParent(parentWidget);
        Object propertyVisibility = super.getTable(VISIBILITY_KEY);
        if (propertyVisibility != LuaNil.nil || propertyVisibility == null) {
            flexWidget.setVisibility((Boolean) propertyVisibility);
        }
        flexWidget.gestureMode = this.gestureMode;
        copyGestureRecords(flexWidget, this.tapRecords, this.swipeRecords);
        // The layout is built and the stored value converted only when layout is not deferred and
        // tracking is enabled; otherwise the value stays as copied.
        if (!this.deferLayout && isTrackingEnabled()) {
            flexWidget.initFlexLayout();
            Object value = flexWidget.getTable(VALUE_KEY);
            if (value != LuaNil.nil) {
                flexWidget.setTable(VALUE_KEY, convertValue(value));
            }
        }
        return flexWidget;
    }

    @Override
    public LuaWidget wrapChild(LuaWidget child) {
        return wrapWidget(child, false);
    }

    public void refreshChildren() {
        // This container lays out before its nested containers and sections, so the refresh runs
        // depth first.
        refreshLayout();
        for (LuaWidget childWidget : this.childWidgets) {
            if (childWidget instanceof FlexContainer) {
                ((FlexContainer) childWidget).refreshChildren();
            }
            if (childWidget instanceof SectionWidget) {
                ((SectionWidget) childWidget).refreshSection();
            }
        }
    }

    @Override
    public LuaWidget н043Dнннн043Dн(String suffix) {
        FlexContainer flexWidget = new FlexContainer(this);
        flexWidget.setSourceWidget(this);
        if (this.childWidgets.size() > 0) {
            Object[] arr = new Object[(this.childWidgets.size() + 1)];
            for (int i = 0; i < this.childWidgets.size(); i++) {
                LuaWidget childWidget = (LuaWidget) this.childWidgets.get(i);
                if (childWidget instanceof GestureWidget) {
                    // Children receive the suffix as passed in, because it is combined with this
                    // container's own id only further down.
                    arr[i + 1] = ((GestureWidget) childWidget).н043Dнннн043Dн(suffix);
                } else {
                    arr[i + 1] = childWidget.н043Dнннн043Dн(suffix);
                }
            }
            flexWidget.addChildren(arr);
        }
        Object propertyVisibility = super.getTable(VISIBILITY_KEY);
        if (propertyVisibility != LuaNil.nil || propertyVisibility == null) {
            flexWidget.setVisibility((Boolean) propertyVisibility);
        }
        if (suffix != null) {
            // For example, suffix "row1_" and id "box" give "row1_box"; a null suffix leaves the
            // plain id.
            suffix = suffix + getID();
        } else {
            suffix = getID();
        }
        flexWidget.setTable(ID_KEY, suffix);
        flexWidget.setTable("cloneId", suffix);
        FlagParser.applyFlags(flexWidget, null, true);
        return flexWidget;
    }

    @Override
    public void setChildOfModelContainer(boolean flag) {
        this.childOfModelContainer = flag;
        // The flag is always stored, so a layout created later can still read it; it is forwarded
        // now only if the layout already exists.
        if (this.flexLayout != null) {
            this.flexLayout.setChildOfModelContainer(flag);
        }
    }

    @Override
    public void refresh() {
        setupTouchListeners();
    }

    @Override
    public void setTracking(boolean tracking) {
        super.setTable(TRACKING_KEY, Boolean.valueOf(tracking));
    }

    @Override
    public void setDragging(boolean dragging) {
        super.setTable(DRAGGING_KEY, Boolean.valueOf(dragging));
    }

    @Override
    public void attachToView(ViewGroup view) {
        // This acts only when the view is currently the layout's parent; the layout is then
        // detached and cleaned up.
        if (this.flexMode == FIXED_FLEX_MODE && this.flexLayout.getParent() == view && view != null) {
            view.removeView(this.flexLayout);
            cleanup();
        }
    }

    @Override
    public void setScaledValue(Object value) {
        // In fixed flex mode with isFixedMode() true, null and nil values are ignored; otherwise
        // any value is applied as the off-focus skin.
        if (this.flexMode == FIXED_FLEX_MODE && (!isFixedMode() || (isFixedMode() && value != null && value != LuaNil.nil))) {
            setOffFocusSkin(toScaledValue(value));
        }
    }

    @Override
    public void setRawValue(Object value) {
        if (this.flexMode == FIXED_FLEX_MODE && (!isFixedMode() || (isFixedMode() && value != null && value != LuaNil.nil))) {
            setOffFocusSkin(toRawValue(value));
        }
    }

    @Override
    public void setIndexedValue(Object value) {
        if (this.flexMode == FIXED_FLEX_MODE && (!isFixedMode() || (isFixedMode() && value != null && value != LuaNil.nil))) {
            setOffFocusSkin(toIndexedValue(value));
        }
    }

    @Override
    public void setTrackedValue(Object value) {
        if (this.flexMode == FIXED_FLEX_MODE && (!isFixedMode() || (isFixedMode() && value != null && value != LuaNil.nil))) {
            setOffFocusSkin(toTrackedValue(value));
        }
    }

    @Override
    public void setGestureValues(Object points, int pointerCount, Object pressures) {
        if (this.flexMode == FIXED_FLEX_MODE && (!isFixedMode() || (isFixedMode() && points != null && points != LuaNil.nil))) {
            setOffFocusSkin(toGestureValues((int[]) points, pointerCount, (float[]) pressures));
        }
    }

    @Override
    public void setIndexedGestureValues(Object ids, int pointerCount, Object pressures) {
        if (this.flexMode == FIXED_FLEX_MODE && (!isFixedMode() || (isFixedMode() && ids != null && ids != LuaNil.nil))) {
            setOffFocusSkin(toIndexedGestureValues((int[]) ids, pointerCount, (float[]) pressures));
        }
    }

    @Override
    public int getFlexMode() {
        return this.flexMode;
    }

    @Override
    public void setFlexHeight(int height) {
        if (this.flexMode == FIXED_FLEX_MODE) {
            // The same params object is set again after flexHeight is stored, which makes Android
            // request a new layout.
            ViewGroup.LayoutParams params = this.flexLayout.getLayoutParams();
            this.flexParams.flexHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ((double) height);
            this.flexLayout.setLayoutParams(params);
        }
    }

    @Override
    public int getFlexHeight() {
        // This is the measured view height, which is 0 until the layout has been laid out.
        return this.flexLayout.getHeight();
    }

    @Override
    public void fireEvent(String event) {
        Object func = super.getTable(event);
        // A nil property means no handler is registered. The handler gets this container as its
        // only argument, and any exception, including a failed cast to Function, is logged rather
        // than rethrown.
        if (func != LuaNil.nil) {
            try {
                ((Function) func).execute(new Object[]{this});
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaFlexLayout", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public boolean isGestureTarget(Object child) {
        LuaWidget widget = (LuaWidget) child;
        // This returns true only when the widget was a direct child; its counts are unregistered
        // before its views are removed.
        if (this.childWidgets.remove(widget)) {
            unregisterWidget(widget);
            removeChildViews(new Object[]{child}, true);
            return true;
        }
        // not a direct child: let its own parent container detach it
        LuaWidget parent = widget.getParent();
        if (!(parent == null || parent == this || !(parent instanceof GestureWidget))) {
            ((GestureWidget) parent).detachChild(widget, null);
        }
        return false;
    }

    @Override
    public void onGestureResult(Object id, Object result) {
        // Null and nil ids are ignored.
        if (id != null && id != LuaNil.nil) {
            removeChild((LuaWidget) id);
        }
    }

    @Override
    public void onGestureDetected(GestureDetector gestureDetector, int option) {
        this.flexLayout.setKonyGestureDetector(gestureDetector, option);
    }

    @Override
    public void onFlingGesture(GestureDetector gestureDetector, int option) {
        this.flexLayout.removeKonyGestureDetector(gestureDetector, option);
    }

    @Override
    public void onScaleGesture(ScaleGestureDetector scaleGestureDetector, int option) {
        this.flexLayout.setKonyScaleGestureDetector(scaleGestureDetector, option);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector, int option) {
        this.flexLayout.removeKonyGestureDetector(scaleGestureDetector, option);
    }

    @Override
    public void onRecordsChanged(Object[] widgets, boolean clone) {
        for (int i = 0; i < widgets.length; i++) {
            // Nil entries and this container itself are skipped.
            if (!(widgets[i] == LuaNil.nil || widgets[i] == this)) {
                LuaWidget widget = (LuaWidget) widgets[i];
                if (!(this.parentForm == null || !canTrack(widget) || !(this.parentForm instanceof FormContainer))) {
                    ((FormContainer) this.parentForm).addListener(widget);
                }
                if (this.parentForm != null) {
                    this.parentForm.putWidget(widget.getID(), widget);
                }
                // Direct children are registered only when they are not clones, while the children
                // of intercepting widgets below are registered in every case.
                if (!clone) {
                    registerChild(widget.getID(), widget);
                }
                if (widget instanceof GestureWidget) {
                    GestureWidget gestureWidget = (GestureWidget) widget;
                    if (gestureWidget.interceptEnabled) {
                        // Only one level is expanded here; grandchildren of an intercepting widget
                        // are not visited.
                        for (int j = 0; j < gestureWidget.childWidgets.size(); j++) {
                            widget = (LuaWidget) gestureWidget.childWidgets.get(j);
                            if (!(this.parentForm == null || !canTrack(widget) || !(this.parentForm instanceof FormContainer))) {
                                ((FormContainer) this.parentForm).addListener(widget);
                            }
                            if (this.parentForm != null) {
                                this.parentForm.putWidget(widget.getID(), widget);
                            }
                            registerChild(widget.getID(), widget);
                        }
                        if (!gestureWidget.registeredWidgets.isEmpty()) {
                            for (int j2 = 0; j2 < gestureWidget.registeredWidgets.size(); j2++) {
                                widget = (LuaWidget) gestureWidget.registeredWidgets.get(j2);
                                if (!(this.parentForm == null || !canTrack(widget) || !(this.parentForm instanceof FormContainer))) {
                                    ((FormContainer) this.parentForm).addListener(widget);
                                }
                                if (this.parentForm != null) {
                                    this.parentForm.putWidget(widget.getID(), widget);
                                }
                                registerChild(widget.getID(), widget);
                            }
                        }
                    }
                }
            }
        }
        // The change moves up to the parent with clone set to false, so the parent always
        // registers the widgets.
        if (isParentContainer()) {
            ((GestureWidget) this.parentForm).onRecordsChanged(widgets, false);
        }
    }
}
