package app.bridge;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public class FlexContainer extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4, KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4, GestureTracker.GestureTrackerListener, GestureHandler.GestureHandlerListener {

    private boolean scrollContainer;
    public KonyFlexLayout flexLayout = null;
    private LuaWidget anchorWidget;
    private boolean isRtlLayout = false;
    public boolean cleanupPending = false;
    public boolean autoRefresh = false;
    private boolean isAddingWidgets = false;
    public static String CONTENT_MEASURED_WIDTH = "contentMeasuredWidth";
    public static String ADD_WIDGETS = "addWidgets";
    public static String INIT = "init";
    public static String CONTENT_SIZE_MEASURED = "contentSizeMeasured";
    public static String CONTENT_MEASURED_HEIGHT = "contentMeasuredHeight";
    public RaiseMotionEventListener flexTemplate = null;

    public static WidgetDelegate getDelegate(FlexContainer container) {
        return container.widgetDelegate;
    }

    @Override
    public boolean canPropagateChildrenToParent() {
        // With autoRefresh set, children are never propagated to the parent.
        if (this.autoRefresh) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaFlexLayout", "widgetId = " + this.getID() + "canPropagateChildrentoParent = false");
            return false;
        }
        return true;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        for (int i = 0; i < this.childWidgets.size(); ++i) {
            ((LuaWidget)this.childWidgets.get(i)).cleanup();
        }
        this.containerRef = null;
        this.pendingCount = 0;
        if (this.flexLayout != null) {
            this.flexLayout.cleanup();
        }
        this.flexLayout = null;
        this.anchorWidget = null;
        this.flexTemplate = null;
        this.isRtlLayout = false;
        // getWidget and handleOrientationChange both test for this state value.
        this.widgetState = юю044Eю044E044E044E;
    }

    @Override
    public LuaWidget getChildWidget(String string) {
        Object object = super.getTable(string);
        return object instanceof LuaWidget ? (LuaWidget)object : null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        ArrayList<LuaWidget> arrayList = new ArrayList<>(this.childWidgets);
        Collections.copy(arrayList, this.childWidgets);
        // Registered widgets come after the children. The result is a new list, so changing it
        // does not alter childWidgets.
        for (int i = 0; i < this.registeredWidgets.size(); ++i) {
            arrayList.add((LuaWidget)this.registeredWidgets.get(i));
        }
        return arrayList;
    }

    @Override
    public String getID() {
        return super.getTable(this.idKey).toString();
    }

    @Override
    public LuaWidget getParent() {
        return this.parentWidget;
    }

    @Override
    public Hashtable getProperties() {
        // A new empty table on every call; properties are not gathered here.
        return new Hashtable();
    }

    @Override
    public Object getProperty(String string) {
        return super.getTable(string);
    }

    @Override
    public Object getTable(Object object) {
        Object object2;
        if (this.cleanupPending) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A(this);
        }
        // Keys are compared by identity after intern(), which matches only because the static key
        // constants hold interned literals. Any key that is not a String throws ClassCastException
        // here.
        if ((object = ((String)object).intern()) == CONTENT_SIZE_MEASURED) {
            LuaTable luaTable = new LuaTable();
            Object toff_dp = super.getTable(CONTENT_MEASURED_WIDTH);
            if (toff_dp != LuaNil.nil) {
                // Width and height are added only when a measured value is stored, so before
                // measurement the table is empty. Stored values must be Integer.
                luaTable.setTable((Object)"width", (Object)CommonUtil.ѬѬѬ046CѬѬѬѬ((Integer)toff_dp));
            }
            if ((toff_dp = super.getTable(CONTENT_MEASURED_HEIGHT)) != LuaNil.nil) {
                luaTable.setTable((Object)"height", (Object)CommonUtil.ѬѬѬ046CѬѬѬѬ((Integer)toff_dp));
            }
            return luaTable;
        }
        if (object == this.controllerKey) {
            object2 = super.getTable((Object)((String)object));
            // Hidden when a controller name is set
            if (this.getTable((Object)"_voltmxControllerName") != LuaNil.nil) {
                return null;
            }
        } else {
            object2 = super.getTable((Object)((String)object));
        }
        return object2;
    }

    @Override
    public String getType() {
        return this.scrollContainer ? "FlexScrollContainer" : "FlexContainer";
    }

    @Override
    public View getWidget() {
        if (this.cleanupPending) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A(this);
        }
        if (this.widgetView != null) {
            return this.widgetView;
        }
        // A nested container uses its own view directly and applies its skin. A container with any
        // other parent gets WRAP_CONTENT (-2) LinearLayout params, and applyLayout runs on every
        // build.
        if (this.parentWidget instanceof FlexContainer) {
            if (this.widgetState == юю044Eю044E044E044E) {
                this.widgetView = this.flexLayout = new KonyFlexLayout(KonyMain.getActContext());
                this.flexLayout.setFlexLayoutParams(this.flexState);
                this.applyProperties();
                this.flexLayout.applySkin();
            }
        } else {
            // If the state check fails here, flexLayout must already exist, or applyLayout throws.
            if (this.widgetState == юю044Eю044E044E044E) {
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(-2, -2);
                this.flexLayout = new KonyFlexLayout(KonyMain.getActContext());
                this.flexLayout.setLayoutParams(layoutParams);
                this.prepareLayout();
                this.flexLayout.setFlexLayoutParams(this.flexState);
                this.applyProperties();
            }
            this.flexLayout.applyLayout();
        }
        this.setupTouchListeners();
        // The returned view comes from getViewObject and may differ from flexLayout itself.
        this.widgetView = this.flexLayout.getViewObject();
        this.refreshState();
        this.updateBounds();
        // The update runs only for a scroll container. With layout type 3 it needs
        // isAddingWidgets; with type 2 it needs isAddingWidgets to differ from isRtlLayout.
        if (this.scrollContainer && (this.flexLayout.getLayoutType() == 3 && this.isAddingWidgets || this.flexLayout.getLayoutType() == 2 && this.isAddingWidgets != this.isRtlLayout)) {
            // Scroll position is updated once the layout has been posted
            class ScrollPositionUpdater
            implements Runnable {
                @Override
                public void run() {
                    if (FlexContainer.getSkinMode(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
                        FlexContainer.this.flexLayout.updateScrollPositionWithChildAlign();
                    }
                }
            }
            // Posting defers the update until after the pending layout pass. The skin mode is
            // checked when the runnable runs, not when it is posted.
            this.flexLayout.post((Runnable)new ScrollPositionUpdater());
        }
        return this.widgetView;
    }

    @Override
    public int getWidth() {
        // Reports the parent's width, so a parent must be set before this is called.
        return this.parentWidget.getWidth();
    }

    @Override
    public void handleOrientationChange(int n) {
        // Nothing is laid out in this state, so there is nothing to re-layout.
        if (this.widgetState == юю044Eю044E044E044E) {
            return;
        }
        // Padding is reapplied only for rotationType 4. Margins are always recomputed against the
        // parent, and children update after this container.
        if (this.rotationType == 4) {
            Object object = super.getTable(this.paddingKey);
            if (object != null && object != LuaNil.nil) {
                this.setPaddingFromTable(object);
                this.flexLayout.getView().requestLayout();
            }
        }
        Object object = super.getTable(this.marginKey);
        if (object != null && object != LuaNil.nil) {
            this.flexLayout.setMargins(this.computeMargins(object, this.parentWidget));
        }
        this.flexLayout.handleOrientationChange();
        for (LuaWidget widget : this.childWidgets) {
            widget.handleOrientationChange(n);
        }
    }

    @Override
    public void setEnabled(boolean bl) {
        this.юю044E044E044E044E044E = bl;
        if (this.widgetState == ю044E044Eю044E044E044E) {
            this.flexLayout.setEnabled(bl);
            KonyFlexLayout konyFlexLayout = this.flexLayout;
            // These are ViewGroup.FOCUS_AFTER_DESCENDANTS and FOCUS_BLOCK_DESCENDANTS, so a
            // disabled container stops its children from taking focus.
            int n = bl ? 131072 : 393216;
            konyFlexLayout.setDescendantFocusability(n);
        }
    }

    @Override
    public void setFlexWidth(int n) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            ViewGroup.LayoutParams layoutParams = this.flexLayout.getLayoutParams();
            this.flexState.flexWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ((double)n);
            // Setting the same params object back makes the view request a new layout with the
            // updated flexWidth.
            this.flexLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setFocus() {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            // requestFocus fails in touch mode unless the view is focusable in touch mode, so this
            // is switched on just for the request and then off again.
            this.flexLayout.setFocusableInTouchMode(true);
            this.flexLayout.requestFocus();
            this.flexLayout.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void setFontColor(Object[] objectArray) {
    }

    @Override
    public void setTable(Object object, Object object2) {
        // Same identity comparison as getTable: the key must be a String, and it matches
        // ADD_WIDGETS or INIT only while those fields hold interned strings.
        String string = ((String)object).intern();
        // These keys are not stored as properties
        if (string == ADD_WIDGETS || string == INIT) {
            return;
        }
        super.setTable(object, object2);
        if (this.widgetState == ю044E044Eю044E044E044E) {
            this.propagateTable(object, object2);
        }
        return;
    }

    @Override
    public void setVisibility(boolean bl) {
        // Visibility is stored even before the view exists, so it can be applied later; the view
        // changes only in the active state.
        super.setTable(this.visibilityKey, (Object)bl);
        if (this.widgetState == ю044E044Eю044E044E044E) {
            this.flexLayout.setWidgetVisibility(this.toVisibility(bl));
        }
    }

    @Override
    public void setWeight() {
        this.weightSet = true;
        if (this.widgetState == ю044E044Eю044E044E044E) {
            Object object = super.getTable(LuaWidget.ї045704570457їїї);
            if (object != LuaNil.nil) {
                float f = ((Double)object).floatValue();
                if (f > 0.0f) {
                    // The weight is capped at 100 and turned into a fraction: 40 gives 0.4, 150
                    // gives 1.0. Zero or negative weights are ignored, and a non-Double value
                    // throws.
                    float f2 = f > 100.0f ? 100.0f : (float)f;
                    // Applied only when the params are not flex params, so a container inside a
                    // flex parent does not use the weight.
                    if (!(this.flexLayout.getLayoutParams() instanceof KonyFlexLayout.LayoutParams)) {
                        this.flexLayout.setWeight(f2 / 100.0f);
                    }
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "LuaFlexContainer: " + super.getTable(this.idKey);
    }

    @Override
    public Object getBottom(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            // An argument of -1 returns the stored flexState value unconverted. Any other value
            // converts it against the unit type and parent height. Outside the active state the
            // result is -1.
            if (l == -1) {
                return this.flexState.bottom;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.bottom, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }

    @Override
    public Object getCenterX(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.centerX;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.centerX, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    @Override
    public Object getCenterY(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.centerY;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.centerY, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }

    @Override
    public Object getFlexHeight(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.flexHeight;
            }
            double d = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.flexHeight, this.getUnitType(), this.getParentHeight());
            // -2.0 means the height comes from the measured view
            if (d == -2.0) {
                return (double)this.getWidget().getMeasuredHeight();
            }
            return d;
        }
        return -1;
    }

    @Override
    public Object getFlexWidth(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.flexWidth;
            }
            double d = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.flexWidth, this.getUnitType(), this.getParentWidth());
            // -2.0 means the width comes from the measured view
            if (d == -2.0) {
                return (double)this.getWidget().getMeasuredWidth();
            }
            return d;
        }
        return -1;
    }

    @Override
    public Object getLeft(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.left;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.left, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    @Override
    public Object getMaxHeight(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.maxHeight;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.maxHeight, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }

    @Override
    public Object getMaxWidth(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.maxWidth;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.maxWidth, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    @Override
    public Object getMinHeight(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.minHeight;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.minHeight, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }

    @Override
    public Object getMinWidth(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.minWidth;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.minWidth, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    @Override
    public Object getRight(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.right;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.right, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    @Override
    public Object getTop(long l) {
        if (this.widgetState == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.flexState.top;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.flexState.top, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }
}
