/*
 * Builds a KonyCanvas on the first getWidget call, applies the widget's skin to it and caches it
 * as the view, so later calls return the same canvas. getWidget also sets the marker that lets
 * setTable pass later changes on to the update path. On that path a skin key re-skins and repaints
 * the canvas, and every other key goes to LuaWidget; cleanup releases the canvas and drops the
 * reference.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.canvas.KonyCanvas;
import com.solvavo.vm.LuaTable;

/**
 * The canvas widget (Canvas): a KonyCanvas painted with the widget's skin.
 */
public class CanvasWidget extends LuaWidget {
    private KonyCanvas canvas;

    public CanvasWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    @Override
    public String getType() {
        return "Canvas";
    }

    @Override
    public View getWidget() {
        // Once built, the cached view is returned and no second canvas is made.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        canvas = new KonyCanvas(KonyMain.getActContext());
        canvas.setSkin(ЅЅЅЅ0405040504050405());
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Ѿ047E047EѾѾѾѾ = canvas;
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        // Forwarding waits until getWidget has set this marker, because the update path below uses
        // canvas, which exists only once the view is built.
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(key, value);
        }
    }

    @Override
    public void УУ0423УУУУУ(Object key, Object value) {
        if (ї04570457їїїї.equals(key)) {
            canvas.setSkin(ЅЅЅ04050405040504050405(value));
            // Changing the skin alone does not repaint; invalidate asks for a redraw so the new
            // skin shows.
            canvas.invalidate();
        } else {
            super.УУ0423УУУУУ(key, value);
        }
    }

    @Override
    public void cleanup() {
        if (canvas != null) {
            canvas.cleanup();
        }
        canvas = null;
        super.cleanup();
    }
}
