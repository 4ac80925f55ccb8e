/*
 * Abstract base for elements drawn on a Canvas. It holds text, a colour, a sort order and a Paint,
 * and subclasses supply sizing and drawing.
 */
package app.bridge;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class PaintedElement {
    public static final int   COLOR_BLACK       = 0xff000000;
    public static final int   COLOR_TRANSPARENT = 0x00000000;
    /**
     * Names of the supported size units.
     */
    public static String      UNIT_NAMES[]      = { "dp", "px" };

    public int                sortOrder;
    public Paint              paint;
    private String            text;
    private int               color;

    /**
     * Sets the colour field only; the Paint gets this colour only through setColor.
     */
    public PaintedElement() {
        color = COLOR_BLACK;
        paint = new Paint();
        // Fills and strokes, with dithering and anti-aliasing on.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    public abstract void setSize(int l, int r);

    public abstract void draw(Canvas canvas);

    public void setText(String t) {
        this.text = t;
    }

    public String getText() {
        return this.text;
    }

    public void setColor(int c) {
        this.color = c;
        // Keeps the field and the paint in step so the next draw uses the new colour.
        paint.setColor(this.color);
    }

    public int getSortOrder() {
        return sortOrder;
    }

}
