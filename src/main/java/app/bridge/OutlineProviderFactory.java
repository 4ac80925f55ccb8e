/*
 * Builds a view outline provider from a Lua background table. The shape, bounds and radius entries
 * are read, with a missing key or LuaNil treated as unset. The shape then picks a rectangle,
 * rounded rectangle or circle provider.
 */
package app.bridge;

import android.graphics.Rect;
import android.view.ViewOutlineProvider;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.lollipop.CircleOutlineProvider;
import com.solvavo.api.ui.lollipop.RectangleOutlineProvider;
import com.solvavo.vm.LuaNil;

import java.util.Hashtable;

public class OutlineProviderFactory {

    private static final int SHAPE_RECT = 0;
    private static final int SHAPE_ROUNDED_RECT = 1;
    private static final int SHAPE_CIRCLE = 2;

    public static ViewOutlineProvider createOutlineProvider(Hashtable bg, LuaWidget widget) {
        ViewOutlineProvider outlineProvider = null;

        Object shapeObj = bg.get("shape");
        int shape = 0;
        if (shapeObj != null && shapeObj != LuaNil.nil) {
            // Lua numbers arrive as Double, so the value is unboxed and truncated: 1.9 gives the
            // rounded rectangle, and a non-Double entry throws ClassCastException.
            shape = (int) (double) (Double) shapeObj;
        }

        Object boundsInPixelObj = bg.get("boundsInPixel");
        boolean boundsInPixel = false;
        if (boundsInPixelObj != null && boundsInPixelObj != LuaNil.nil) {
            boundsInPixel = (boolean) (Boolean) boundsInPixelObj;
        }

        Object boundsObj = bg.get("bounds");
        // Stays null when no bounds are given, and is then passed as null to the provider.
        Rect rect = null;
        if (boundsObj != null && boundsObj != LuaNil.nil) {
            int[] nums = widget.ЅЅЅ0405ЅЅЅ0405(boundsObj, widget.getParent(), boundsInPixel);
            rect = new Rect(nums[0], nums[1], nums[2], nums[3]);
        }

        Object radiusObj = bg.get("radius");
        int radius = 0;
        if (radiusObj != null && radiusObj != LuaNil.nil) {
            radius = (int) (double) (Double) radiusObj;
            // The radius is converted by Skin.toPixels after truncation; the plain rectangle
            // ignores it.
            radius = Skin.toPixels(radius);
        }

        if (shape == SHAPE_RECT) {
            outlineProvider = new RectangleOutlineProvider(rect, 0);
        } else if (shape == SHAPE_ROUNDED_RECT) {
            outlineProvider = new RectangleOutlineProvider(rect, radius);
        } else if (shape == SHAPE_CIRCLE) {
            outlineProvider = new CircleOutlineProvider(rect, radius);
        }

        // Null for any shape other than 0, 1 or 2.
        return outlineProvider;
    }
}
