/*
 * Turns a Lua style table into an Android RippleDrawable. The private constructor, reached through
 * create, reads the ripple colours, the contentLayers list and the padding mode into fields.
 * buildDrawable then turns those specs into drawables on each call. Each LayerSpec becomes either
 * a solid colour, wrapped in PaddedColorDrawable so it can report a custom padding, or a skin
 * drawable looked up by name. Non-mask layers form the ripple content, and at most one mask layer
 * bounds the ripple.
 */
package app.bridge;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class RippleBackground {
    private static final int PADDING_MODE_FIXED = 2;
    private static final int PADDING_MODE_OTHER = 3;
    private LayerSpec maskLayer;
    /**
     * Holds 0 or 1 for RippleDrawable.setPaddingMode, which correspond to LayerDrawable's
     * PADDING_MODE_NEST and PADDING_MODE_STACK.
     */
    private int paddingMode;
    // transparent unless the style gives a ripple colour
    private int[] rippleColors = new int[2];
    /**
     * Content layers in the order listed in contentLayers; buildDrawable keeps that order as the
     * LayerDrawable stacking order.
     */
    private ArrayList<LayerSpec> layers = new ArrayList<>();

    private RippleBackground(final Hashtable hashtable, final LuaWidget luaWidget) {
        final Object value = hashtable.get("rippleColor");
        // A single colour string applies to both the pressed and the enabled state; any other
        // value type keeps the transparent default.
        if (value instanceof String) {
            final int parseColor = ColorParser.parseColor(value);
            this.rippleColors = new int[]{parseColor, parseColor};
        } else if (value instanceof LuaTable) {
            final Hashtable map = ((LuaTable) value).map;
            final int parseColor2 = ColorParser.parseColor(map.get("normal"));
            // pressed colour first, matching the state order used in buildDrawable
            this.rippleColors = new int[]{ColorParser.parseColor(map.get("pressed")), parseColor2};
        }
        final Object value2 = hashtable.get("contentLayers");
        if (value2 != null && value2 != LuaNil.nil) {
            // contentLayers must be a LuaTable whose list entries are LuaTables; anything else
            // fails with ClassCastException.
            final Vector list = ((LuaTable) value2).list;
            for (int size = list.size(), i = 0; i < size; ++i) {
                final Hashtable map2 = ((LuaTable) list.get(i)).map;
                final String s = (String) map2.get("background");
                final Object value3 = map2.get("backgroundType");
                int intValue;
                if (value3 != null) {
                    // Lua numbers arrive as Double and are truncated, so 1.0 selects the image
                    // type; a missing value means colour (0).
                    intValue = ((Double) value3).intValue();
                } else {
                    intValue = 0;
                }
                final Boolean maskValue = (Boolean) map2.get("mask");
                boolean mask;
                if (maskValue != null) {
                    mask = maskValue;
                } else {
                    mask = false;
                }
                final Object value4 = map2.get("padding");
                LuaTable luaTable;
                if (value4 != null) {
                    luaTable = (LuaTable) value4;
                } else {
                    luaTable = null;
                }
                final Object value5 = map2.get("paddingInPixel");
                final boolean paddingInPixel = value5 != null ? ((Boolean) value5).booleanValue() : false;
                Rect rect;
                if (luaTable != null) {
                    // The widget converts the padding table relative to its parent, honouring
                    // paddingInPixel; the first four values become left, top, right and bottom.
                    final int[] padding = luaWidget.ЅЅЅ0405ЅЅЅ0405(luaTable, luaWidget.getParent(), paddingInPixel);
                    rect = new Rect(padding[0], padding[1], padding[2], padding[3]);
                } else {
                    rect = null;
                }
                if (mask) {
                    // only one mask layer is kept; later mask entries overwrite the earlier one
                    final LayerSpec maskLayer = this.maskLayer;
                    if (maskLayer != null) {
                        LayerSpec.setBackground(maskLayer, s);
                        this.maskLayer.backgroundType = intValue;
                        LayerSpec.setMask(this.maskLayer, mask);
                        LayerSpec.setPadding(this.maskLayer, rect);
                    } else {
                        this.maskLayer = new LayerSpec(s, intValue, mask, rect);
                    }
                } else {
                    this.layers.add(new LayerSpec(s, intValue, mask, rect));
                }
            }
        }
        final Object value6 = hashtable.get("paddingMode");
        int n5;
        if (value6 != null && value6 != LuaNil.nil) {
            // A missing or nil paddingMode defaults to 1.
            n5 = ((Double) value6).intValue();
        } else {
            n5 = 1;
        }
        int paddingMode;
        // Only style value 2 maps to 0 (nest); every other value, including the default 1, maps to
        // 1 (stack). For example, 2.0 gives nest and 3.0 gives stack.
        if (n5 == 2) {
            paddingMode = 0;
        } else {
            paddingMode = 1;
        }
        this.paddingMode = paddingMode;
    }

    /**
     * All style parsing happens here, before buildDrawable is called.
     */
    public static RippleBackground create(final Hashtable hashtable, final LuaWidget luaWidget) {
        return new RippleBackground(hashtable, luaWidget);
    }

    public Drawable buildDrawable() {
        // Each call builds fresh drawables from the stored specs.
        final int size = this.layers.size();
        Drawable drawable = null;
        Drawable createDrawable;
        if (size > 0) {
            // A single layer is used directly rather than wrapped in a LayerDrawable; with no
            // layers the ripple has no content drawable.
            if (size == 1) {
                createDrawable = this.layers.get(0).createDrawable();
            } else {
                final Drawable[] array = new Drawable[size];
                for (int i = 0; i < size; ++i) {
                    array[i] = this.layers.get(i).createDrawable();
                }
                createDrawable = new LayerDrawable(array);
            }
        } else {
            createDrawable = null;
        }
        // State specs are matched in order, so a pressed view takes rippleColors[0] and an
        // enabled, unpressed view takes rippleColors[1].
        final ColorStateList list = new ColorStateList(new int[][]{{android.R.attr.state_pressed},
                {android.R.attr.state_enabled}}, this.rippleColors);
        final LayerSpec maskLayer = this.maskLayer;
        if (maskLayer != null) {
            // Without a mask entry the mask argument stays null.
            drawable = maskLayer.createDrawable();
        }
        final RippleDrawable rippleDrawable = new RippleDrawable(list, createDrawable, drawable);
        rippleDrawable.setPaddingMode(this.paddingMode);
        return rippleDrawable;
    }

    /**
     * A colour layer that can report a fixed padding to its container.
     */
    public class PaddedColorDrawable extends ColorDrawable {
        private Rect padding;

        public PaddedColorDrawable(final int n) {
            super(n);
        }

        /**
         * Copies the stored padding into the caller's Rect and reports it; with none set it falls
         * back to ColorDrawable's own answer.
         */
        @Override
        public boolean getPadding(final Rect rect) {
            if (this.padding != null) {
                rect.set(this.padding);
                return true;
            }
            return super.getPadding(rect);
        }

        public void setPaddingRect(final Rect padding) {
            // Keeps the Rect reference it is given, so this drawable shares the same Rect object
            // with the LayerSpec it came from.
            this.padding = padding;
        }
    }

    /**
     * One content or mask layer parsed from the style table; backgroundType decides how background
     * is interpreted.
     */
    public class LayerSpec {
        public static final int TYPE_COLOR = 0;
        public static final int TYPE_IMAGE = 1;
        /**
         * A colour string for TYPE_COLOR, or a skin style name for TYPE_IMAGE.
         */
        private String background;
        public int backgroundType;
        private boolean mask;
        private Rect padding;

        public LayerSpec(final String background, final int backgroundType, final boolean mask, final Rect padding) {
            this.background = background;
            this.backgroundType = backgroundType;
            this.mask = mask;
            this.padding = padding;
        }

        /**
         * These static setters assign the field and return the new value; the constructor uses
         * them to overwrite an existing mask layer.
         */
        public static String setBackground(final LayerSpec layerSpec, final String background) {
            return layerSpec.background = background;
        }

        public static Rect setPadding(final LayerSpec layerSpec, final Rect padding) {
            return layerSpec.padding = padding;
        }

        public static boolean setMask(final LayerSpec layerSpec, final boolean mask) {
            return layerSpec.mask = mask;
        }

        public Drawable createDrawable() {
            final int backgroundType = this.backgroundType;
            Drawable drawable = null;
            // Type 0 parses background as a colour; a null padding leaves PaddedColorDrawable
            // reporting its default padding.
            if (backgroundType == 0) {
                final PaddedColorDrawable paddedColorDrawable = new PaddedColorDrawable(ColorParser.parseColor(this.background));
                drawable = paddedColorDrawable;
                paddedColorDrawable.setPaddingRect(this.padding);
            } else if (backgroundType == 1) {
                // An unknown skin name leaves the drawable null, and buildDrawable passes such a
                // null on unchanged.
                final Skin skinStyle = ThemeManager.getSkinStyle(this.background);
                if (skinStyle != null) {
                    drawable = skinStyle.getDrawable();
                }
                // Padding is applied only when the skin yields a SkinDrawable; other drawables
                // keep their own padding.
                if (drawable instanceof SkinDrawable) {
                    ((SkinDrawable) drawable).applyPadding(this.padding);
                }
            }
            // Any backgroundType other than 0 or 1 returns null.
            return drawable;
        }
    }
}
