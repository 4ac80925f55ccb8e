/*
 * Keeps added widgets in a list and builds the box only on the first getWidget call, attaching the
 * children added so far in order. Widgets added after that are attached at once. The built view is
 * cached in the inherited view field, so later getWidget calls return it unchanged. cleanup
 * releases the box but leaves the child list as it is.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyBoxLayout;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;

/**
 * The box widget (ui.Box): a KonyBoxLayout laying out the views of the widgets added to it in a
 * row (orientation 0, the view's horizontal) or a column; a tap calls onClick.
 */
public class BoxWidget extends LuaWidget {
    public static String orientationKey = "orientation";
    /**
     * Null until getWidget first runs, and again after cleanup.
     */
    private KonyBoxLayout box;
    /**
     * Holds children in the order added, before and after the box exists; the same widget added
     * twice is listed twice.
     */
    private final ArrayList<LuaWidget> children = new ArrayList<LuaWidget>();

    public BoxWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    @Override
    public String getType() {
        return "Box";
    }

    @Override
    public View getWidget() {
        // A cached view means the box, its children and its listener are already set up.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        box = new KonyBoxLayout(KonyMain.getActContext());
        Object orientation = super.getTable(orientationKey);
        // A Double is truncated, e.g. 1.0 gives 1; any other value falls back to horizontal.
        box.setOrientation(orientation instanceof Double ? ((Double) orientation).intValue() : KonyBoxLayout.KONY_BOX_HORIZONTAL);
        box.setSkin(ЅЅЅЅ0405040504050405());
        // Children added before the box existed are attached here, in the order they were added.
        for (LuaWidget child : children) {
            box.addWidget(child.getWidget());
        }
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LuaWidget.fire(BoxWidget.this, FlexContainer.ON_CLICK_KEY);
            }
        });
        // Runs after the orientation, skin, children and listener are set.
        box.applyLayout();
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Ѿ047E047EѾѾѾѾ = box.getViewObject();
        // Only an explicit false hides the box; a missing or non-Boolean value shows it.
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    /** Adds a widget; its view joins the box's once the box is built. */
    @Override
    public void addChild(Object widget, Object animation) {
        // Values that are not LuaWidgets are ignored without error.
        if (widget instanceof LuaWidget) {
            LuaWidget child = (LuaWidget) widget;
            children.add(child);
            child.setParent(this);
            // Before the box is built the child only waits in the list, and getWidget attaches it
            // later.
            if (box != null) {
                box.addWidget(child.getWidget());
            }
        }
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        // The live list, not a copy, so changes made by callers reach this widget.
        return children;
    }

    public KonyBoxLayout getBox() {
        return box;
    }

    @Override
    public void cleanup() {
        // The child list is not cleared, so it still holds the children after cleanup.
        if (box != null) {
            box.cleanup();
        }
        box = null;
        super.cleanup();
    }
}
