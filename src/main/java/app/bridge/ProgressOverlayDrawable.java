package app.bridge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A seek bar's track where the view has no layer heights: a band of the given height across the
 * middle of the bounds, filled with the off drawable (else the default progress drawable) and,
 * up to the level, with the on drawable.
 */
public class ProgressOverlayDrawable extends Drawable {

    private final Drawable track;
    private final Drawable on;
    private final int thickness;

    public ProgressOverlayDrawable(Drawable progress, Drawable on, Drawable off, int thickness) {
        this.track = off != null ? off : progress;
        this.on = on;
        this.thickness = thickness;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int top = bounds.centerY() - thickness / 2;
        if (track != null) {
            track.setBounds(bounds.left, top, bounds.right, top + thickness);
            track.draw(canvas);
        }
        if (on != null) {
            int right = bounds.left + (int) ((long) bounds.width() * getLevel() / 10000);
            on.setBounds(bounds.left, top, right, top + thickness);
            on.draw(canvas);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        if (track != null) {
            track.setAlpha(alpha);
        }
        if (on != null) {
            on.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        if (on != null) {
            on.setColorFilter(filter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
