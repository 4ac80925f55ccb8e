/*
 * Builds the sheet lazily on the first getWidget call and caches its view in the inherited view
 * field, so the options read there are applied only once. The visibility key is routed from
 * setTable to setVisibility, which builds the sheet if needed before showing or dismissing it.
 * Each sheet event is turned into a script event through fire and LuaWidget.fire. cleanup
 * dismisses the sheet and drops it.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyBottomSheet;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * The bottom sheet widget (BottomSheet): a KonyBottomSheet holding the view of the content
 * widget, with peekHeight and skipCollapsed; setting the widget visible shows the sheet and
 * hiding it dismisses it. The sheet's events call onShow, onDismiss, onSlide (with the offset),
 * onCollapsed, onExpanded, onDragging and onSettling.
 */
public class BottomSheetWidget extends LuaWidget {
    public static String contentKey = "content";
    public static String peekHeightKey = "peekHeight";
    public static String skipCollapsedKey = "skipCollapsed";
    /**
     * Null until getWidget first runs, and again after cleanup.
     */
    private KonyBottomSheet sheet;

    public BottomSheetWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    @Override
    public String getType() {
        return "BottomSheet";
    }

    private void fire(String key, Object... more) {
        LuaWidget.fire(this, key, more);
    }

    @Override
    public View getWidget() {
        // A cached view means the sheet and its listeners already exist; later changes to the
        // options are not reapplied.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        sheet = new KonyBottomSheet(KonyMain.getActContext());
        Object content = super.getTable(contentKey);
        if (content instanceof LuaWidget) {
            sheet.setContentView(((LuaWidget) content).getWidget());
        }
        Object peekHeight = super.getTable(peekHeightKey);
        if (peekHeight instanceof Double) {
            // The number is truncated before conversion to pixels, e.g. 120.7 becomes 120; a
            // non-number value leaves the sheet's own peek height.
            sheet.setPeekHeight(Skin.toPixels(((Double) peekHeight).intValue()));
        }
        // Only Boolean.TRUE turns it on; a missing or any other value gives false.
        sheet.setSkipCollapsed(Boolean.TRUE.equals(super.getTable(skipCollapsedKey)));
        sheet.setShowCallbackListener(() -> fire("onShow"));
        sheet.setDismissCallbackListener(() -> fire("onDismiss"));
        // The offset is widened to double, the number type the other values here are read as.
        sheet.setSlideCallbackListener(offset -> fire("onSlide", (double) offset));
        sheet.setCollapsedCallbackListener(() -> fire("onCollapsed"));
        sheet.setExpandedCallbackListener(() -> fire("onExpanded"));
        sheet.setDraggingCallbackListener(() -> fire("onDragging"));
        sheet.setSettlingCallbackListener(() -> fire("onSettling"));
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Ѿ047E047EѾѾѾѾ = sheet.getViewObject();
        return Ѿ047E047EѾѾѾѾ;
    }

    public KonyBottomSheet getSheet() {
        return sheet;
    }

    /** Shows or dismisses the sheet. */
    @Override
    public void setVisibility(boolean visible) {
        // super.setTable stores the flag without re-entering the override below, which would call
        // back into this method.
        super.setTable(ї0457ї0457їїї, visible);
        // Ensures sheet exists before show or dismiss is called on it.
        getWidget();
        if (visible) {
            sheet.show();
        } else {
            sheet.dismiss();
        }
    }

    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        // Only a Boolean for the visibility key acts on the sheet; other keys and values are just
        // stored.
        if (ї0457ї0457їїї.equals(key) && value instanceof Boolean) {
            setVisibility((Boolean) value);
        }
    }

    @Override
    public void cleanup() {
        // Dismissed before the reference is dropped, so an open sheet does not stay on screen.
        if (sheet != null) {
            sheet.dismiss();
        }
        sheet = null;
        super.cleanup();
    }
}
