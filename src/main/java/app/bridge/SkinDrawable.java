package app.bridge;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

/**
 * The drawable a skin paints: a solid or gradient fill with the skin's corners and border, and
 * the padding that the widget takes from its background.
 */
public class SkinDrawable extends GradientDrawable {

    private static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
    private static final int[] NORMAL_STATE = {};

    private Rect padding;
    private boolean paddingEnabled = true;
    private boolean clipEnabled;

    public SkinDrawable(int color) {
        setColor(color);
    }

    // The angle is in degrees, counter-clockwise from left-to-right, in steps of 45.
    public SkinDrawable(int angle, int[] colors, float[] positions) {
        setOrientation(orientationFor(angle));
        setColors(colors, positions);
    }

    private static Orientation orientationFor(int angle) {
        switch (((angle % 360) + 360) % 360) {
            case 45:
                return Orientation.BL_TR;
            case 90:
                return Orientation.BOTTOM_TOP;
            case 135:
                return Orientation.BR_TL;
            case 180:
                return Orientation.RIGHT_LEFT;
            case 225:
                return Orientation.TR_BL;
            case 270:
                return Orientation.TOP_BOTTOM;
            case 315:
                return Orientation.TL_BR;
            default:
                return Orientation.LEFT_RIGHT;
        }
    }

    // The padding reported to the view that has this drawable as its background.
    public void applyPadding(Rect rect) {
        padding = new Rect(rect);
        invalidateSelf();
    }

    @Override
    public boolean getPadding(Rect rect) {
        if (!paddingEnabled) {
            rect.setEmpty();
            return false;
        }
        if (padding != null) {
            rect.set(padding);
            return true;
        }
        return super.getPadding(rect);
    }

    // Marks the drawable as the one shown while its widget is focused.
    public void setFocusState(boolean focused) {
        setState(focused ? FOCUSED_STATE : NORMAL_STATE);
    }

    // Whether the view that has this drawable as its background takes its padding from it.
    public void setPaddingEnabled(boolean enabled) {
        paddingEnabled = enabled;
        invalidateSelf();
    }

    public void setClipEnabled(boolean enabled) {
        clipEnabled = enabled;
    }

    // The outline of the bounds with the corner radius, for clipping what is drawn over this
    // background; null while clipping is off.
    public Path getClipPath() {
        if (!clipEnabled) {
            return null;
        }
        Path path = new Path();
        float radius = getCornerRadius();
        path.addRoundRect(new RectF(getBounds()), radius, radius, Path.Direction.CW);
        return path;
    }
}
