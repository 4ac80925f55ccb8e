/*
 * Copies values from a theme's Lua tables into a Skin's package-private fields, with one method
 * per property group. Most fields change only when their key holds a value of the expected type,
 * so missing keys keep what the skin already had. Colours go through color, which resolves "$name"
 * constants with ThemeManager before ColorParser reads them. Lengths go through Skin.toPixels.
 */
package app.bridge;

import android.graphics.Typeface;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * Applies a theme's background, border, font and shadow tables to a skin. A colour is a colour
 * string or, with a leading "$", the name of a colour constant of the current theme; sizes are in
 * dp.
 */
public class SkinPropertyApplier {

    // "color" for a single colour; "colors", "angle" and "colorStops" (percentages) for a
    // gradient; "image" for an image.
    public static void applyBackground(LuaTable table, Skin skin) {
        // hasBackgroundColor marks the colour as given even when it is 0, since getType otherwise
        // treats a backgroundColor of 0 as no colour.
        Integer color = color(table.getTable("color"));
        if (color != null) {
            skin.backgroundColor = color;
            skin.hasBackgroundColor = true;
        }
        Object colors = table.getTable("colors");
        if (colors instanceof LuaTable) {
            Vector list = ((LuaTable) colors).list;
            int[] gradient = new int[list.size()];
            for (int i = 0; i < gradient.length; i++) {
                // An entry that color cannot resolve becomes 0, so the gradient keeps one slot for
                // each list entry.
                Integer c = color(list.get(i));
                gradient[i] = c != null ? c : 0;
            }
            skin.gradientColors = gradient;
            Object angle = table.getTable("angle");
            // A missing or non-number angle resets to 0, which SkinDrawable maps to left-to-right.
            skin.gradientAngle = angle instanceof Number ? ((Number) angle).intValue() : 0;
            Object stops = table.getTable("colorStops");
            // Stops from an earlier table are dropped. New stops are kept only when their count
            // matches the colours, and each entry must be a Number. For example, {0, 30, 100} with
            // three colours gives 0, 0.3 and 1.0.
            skin.gradientStops = null;
            if (stops instanceof LuaTable && ((LuaTable) stops).list.size() == gradient.length) {
                Vector stopList = ((LuaTable) stops).list;
                float[] positions = new float[stopList.size()];
                for (int i = 0; i < positions.length; i++) {
                    positions[i] = ((Number) stopList.get(i)).floatValue() / 100f;
                }
                skin.gradientStops = positions;
            }
        }
        Object image = table.getTable("image");
        if (image instanceof String) {
            // Once set, image takes precedence over gradient and colour in Skin.getType.
            skin.image = (String) image;
        }
    }

    // "color", "width" and "radius".
    public static void applyBorder(LuaTable table, Skin skin) {
        Integer color = color(table.getTable("color"));
        if (color != null) {
            skin.borderColor = color;
        }
        Object width = table.getTable("width");
        if (width instanceof Number) {
            // Width is truncated to whole dp and then converted: 1.5 becomes 1 dp, which is 2 px
            // at density 2.
            skin.borderWidth = Skin.toPixels(((Number) width).intValue());
        }
        Object radius = table.getTable("radius");
        if (radius instanceof Number) {
            skin.cornerRadius = Skin.toPixels(((Number) radius).intValue());
        }
    }

    // "color", "fontSize" (sp), "fontFamily", "fontWeight" ("bold") and "fontStyle" ("italic");
    // each may name a constant of its category.
    public static void applyFont(LuaTable table, Skin skin) {
        Integer color = color(table.getTable("color"));
        if (color != null) {
            skin.fontColor = color;
        }
        Object size = table.getTable("fontSize");
        if (size instanceof String && ((String) size).startsWith("$")) {
            // A "$name" size is replaced by the theme's font-size constant, which is applied only
            // if it is a Number.
            size = ThemeManager.getFontSize(constantName((String) size));
        }
        if (size instanceof Number) {
            skin.fontSize = ((Number) size).floatValue();
        }
        String weight = text(table.getTable("fontWeight"));
        if (weight != null && weight.startsWith("$")) {
            weight = ThemeManager.getFontWeight(constantName(weight));
        }
        String style = text(table.getTable("fontStyle"));
        if (style != null && style.startsWith("$")) {
            style = ThemeManager.getFontStyle(constantName(style));
        }
        // The style is recomputed only when either key is present. A table with just fontWeight
        // "bold" clears an earlier italic, because the missing style reads as not italic.
        if (weight != null || style != null) {
            boolean bold = "bold".equalsIgnoreCase(weight);
            boolean italic = "italic".equalsIgnoreCase(style);
            skin.fontStyle = bold ? (italic ? Typeface.BOLD_ITALIC : Typeface.BOLD) : (italic ? Typeface.ITALIC : Typeface.NORMAL);
        }
        String family = text(table.getTable("fontFamily"));
        if (family != null && family.startsWith("$")) {
            family = ThemeManager.getFontFamily(constantName(family));
        }
        if (family != null) {
            // This runs after fontStyle is settled so the family gets the new style. Without a
            // fontFamily key the old typeface stays, and applyTo still passes fontStyle with it.
            skin.typeface = Typeface.create(family, skin.fontStyle);
        }
    }

    // "color", "radius", "offsetX" and "offsetY".
    public static void applyTextShadow(LuaTable table, Skin skin) {
        Integer color = color(table.getTable("color"));
        if (color != null) {
            skin.textShadowColor = color;
        }
        // Radius and offsets are dp converted to pixels; a missing key keeps the current value.
        skin.textShadowRadius = dp(table.getTable("radius"), skin.textShadowRadius);
        skin.textShadowDx = dp(table.getTable("offsetX"), skin.textShadowDx);
        skin.textShadowDy = dp(table.getTable("offsetY"), skin.textShadowDy);
    }

    // "color" and "radius".
    public static void applyShadow(LuaTable table, Skin skin) {
        Integer color = color(table.getTable("color"));
        if (color != null) {
            skin.shadowColor = color;
        }
        skin.shadowRadius = dp(table.getTable("radius"), skin.shadowRadius);
    }

    // A widget's skin counts as applied while it has one.
    public static boolean isSkinApplied(LuaWidget widget, Skin skin) {
        // The answer depends on the skin alone; the widget is not read.
        return skin != null;
    }

    private static Integer color(Object value) {
        String text = text(value);
        if (text != null && text.startsWith("$")) {
            // Only one level of lookup is done, so a constant whose value itself starts with "$"
            // is parsed as it is.
            text = ThemeManager.getColorValue(constantName(text));
        }
        return ColorParser.parseColor(text);
    }

    private static String constantName(String text) {
        // Drops the leading "$", so "$primary" gives "primary".
        return text.substring(1);
    }

    private static String text(Object value) {
        return value instanceof String ? (String) value : null;
    }

    private static float dp(Object value, float current) {
        // Truncates and then converts: 3.7 becomes 3 dp, and 3 × 3 + 0.5 rounds down to 9 px at
        // density 3.
        return value instanceof Number ? Skin.toPixels(((Number) value).intValue()) : current;
    }
}
