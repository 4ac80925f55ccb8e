/*
 * Draws one straight line that fills the view, solid or dotted, in the paint's colour. applyLayout
 * sizes the view from the orientation, thickness and expand flag, and onDraw strokes a line
 * through the middle with a stroke as wide as the view's short side. Orientation, thickness and
 * expand only take effect on the next applyLayout call, while colour and style redraw at once.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.bridge.Skin;

/**
 * A grid line: horizontal (orientation 1) or vertical (2), the given thickness in dp thick,
 * solid (line style 0) or dotted (1).
 */
public class KonyLine extends View {

    private int orientation = 1;
    private int thickness = 1;
    private boolean hExpand;
    private final Paint paint = new Paint();

    public KonyLine(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public void setLineStyle(int style) {
        // Style 1 gives 2-pixel dashes with 2-pixel gaps; any other value clears the effect, so
        // the line is solid.
        paint.setPathEffect(style == 1 ? new DashPathEffect(new float[] {2, 2}, 0) : null);
        invalidate();
    }

    public void setHExpand(boolean expand) {
        hExpand = expand;
    }

    // A horizontal line spans its parent's width when expanded; a vertical one its parent's height.
    public void applyLayout() {
        // The thickness is converted to pixels by Skin.toPixels and becomes the view's height or
        // width.
        int size = Skin.toPixels(thickness);
        if (orientation == 1) {
            setLayoutParams(new LinearLayout.LayoutParams(
                    hExpand ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, size));
        } else {
            // Any orientation other than 1 is laid out as vertical and always matches the parent's
            // height.
            setLayoutParams(new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getViewObject() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (orientation == 1) {
            // The stroke is as thick as the view and centred on it: a height of 3 puts it at y =
            // 1.5, covering 0 to 3.
            paint.setStrokeWidth(height);
            canvas.drawLine(0, height / 2f, width, height / 2f, paint);
        } else {
            paint.setStrokeWidth(width);
            canvas.drawLine(width / 2f, 0, width / 2f, height, paint);
        }
    }
}
