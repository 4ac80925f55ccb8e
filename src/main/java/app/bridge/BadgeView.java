/*
 * Draws a rounded-rectangle badge with a text string near the top-right corner of a host view's
 * bounds. The constructor builds the paints once, and setStyle, setTextSize and setTextColor can
 * change them later. Text must be set with setText before drawing. measureAndDraw stores the
 * padded text size in height and totalWidth, records whether text is present, resets the text
 * alignment to centered, then calls drawBadge. drawBadge sizes the box from the text bounds and
 * draws a skin drawable, or a filled and stroked rounded rectangle, under the text.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solvavo.android.KonyMain;

public class BadgeView {

  /**
   * Application context read once at class load; here it only supplies the display density used to
   * scale font sizes.
   */
  private static final Context APP_CONTEXT = KonyMain.getAppContext();

  private static final int RED_COLOR = 0xFFFF0000;

  private static final int WHITE_COLOR = 0xFFFFFFFF;

  private String text;

  private Paint textPaint;

  private Paint fillPaint;

  private Paint strokePaint;

  /**
   * Gap kept between the badge and the view's top and right edges.
   */
  private int margin = Skin.toPixels(2);

  /**
   * Added to the measured text width and height to size the badge box around the text.
   */
  private int innerMargin = Skin.toPixels(5);

  private int cornerRadius = Skin.toPixels(6);

  private int paddingTop, paddingRight, paddingBottom, paddingLeft;

  public static final String VIEW_TAG = "KonyBadgeView";

  private boolean textPresent = false;

  /**
   * Padded text size computed by measureAndDraw; the drawn box does not use it.
   */
  public int height, totalWidth;

  private int ascent, descent;

  private View view;

  private Skin style = null;

  private Drawable backgroundDrawable;

  public BadgeView(final View view) {
    this.view = view;
    initPaints();
  }

  private final void initPaints() {
    // Initialize the text paint.
    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    // Default size of 12 scaled by screen density, e.g. 12 × 2.0 = 24 px on a density-2 screen.
    textPaint.setTextSize(12 * APP_CONTEXT.getResources().getDisplayMetrics().density);
    textPaint.setColor(WHITE_COLOR);

    // Initialize the fill paint.
    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    fillPaint.setColor(RED_COLOR);

    // Initialize the stroke paint.
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(WHITE_COLOR);
    strokePaint.setStrokeWidth(2);
  }

  public int measureTextWidth(String text, Paint paint) {
    // Strings of zero or one character are measured as "ab", so a single-digit badge is as wide as
    // a two-character one and never collapses to a sliver.
    if (text.length() <= 1) {
      text = "ab";
    }
    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.width();
  }

  public void setTextSize(int size) {
    // Size is taken in raw pixels, unlike initPaints and setStyle, which scale by density.
    textPaint.setTextSize(size);
    if (view != null) {
      view.requestLayout();
      view.invalidate();
    }
  }

  public void setPadding(int[] array) {
    // Array order is left, top, right, bottom, and it needs at least four entries.
    paddingLeft = array[0];
    paddingTop = array[1];
    paddingRight = array[2];
    paddingBottom = array[3];
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public boolean isTextPresent() {
    return textPresent;
  }

  public int measureTextHeight(String text, Paint paint) {
    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.height();
  }

  public void setTextColor(int color) {
    textPaint.setColor(color);
    if (view != null)
      view.invalidate();
  }

  public void drawBadge(final Canvas canvas) {

    int rightPosition, topPosition, leftPosition, bottomPosition;
    rightPosition = view.getRight() - margin;
    leftPosition = rightPosition - (measureTextWidth(text, textPaint) + innerMargin);
    topPosition = view.getTop() + margin;
    bottomPosition = topPosition + (measureTextHeight(text, textPaint) + innerMargin);
    int x = (rightPosition + leftPosition) / 2;
    // Baseline chosen to centre the text vertically: with top 10, bottom 30, ascent -12 and
    // descent 4, y = 20 - (-8 / 2) = 24.
    int y = (int) (((topPosition + bottomPosition) / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));

    // If the badge would extend past the left edge, pin it to the margin
    // and left-align the text.
    if (leftPosition < 0) {
      leftPosition = margin;
      // The right edge is not moved, so the pinned box grows wider than the text; LEFT alignment
      // stays set until measureAndDraw resets it.
      x = leftPosition + innerMargin;
      textPaint.setTextAlign(Paint.Align.LEFT);

    }

    if (backgroundDrawable != null) {
      // A skin image fully replaces the fill and border rectangles.
      backgroundDrawable.setBounds(new Rect(leftPosition, topPosition, rightPosition, bottomPosition));

      backgroundDrawable.draw(canvas);

    } else {
      RectF rect = new RectF();
      rect.set(leftPosition, topPosition, rightPosition, bottomPosition);
      // Draw cell background.
      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
      // Draw cell border.
      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);

    }
    canvas.drawText(text, x, y, textPaint);

  }

  public void measureAndDraw(Canvas canvas) {

    ascent = (int) textPaint.ascent();
    descent = (int) textPaint.descent();
    height = -(ascent) + descent + paddingTop + paddingBottom;
    totalWidth = (int) textPaint.measureText(text) + paddingLeft + paddingRight;

    // Text must be non-null here; an empty string marks the badge as having no text.
    textPresent = (text.length() > 0);

    // Restores centered alignment, because an earlier drawBadge may have switched it to LEFT.
    textPaint.setTextAlign(Paint.Align.CENTER);

    drawBadge(canvas);
  }

  public void setStyle(Skin skin) {
    this.style = skin;
    if (style != null) {

      String imageName = skin.getImage();
      // A skin without an image keeps any drawable loaded earlier.
      if (imageName != null) {
        backgroundDrawable = Skin.loadDrawable(imageName);
      }
      // Skin font size is scaled by density, like the default size in initPaints.
      textPaint.setTextSize(skin.getFontSize() * APP_CONTEXT.getResources().getDisplayMetrics().density);
      textPaint.setColor(skin.getColor());
      fillPaint.setColor(skin.getBackgroundColor());
      strokePaint.setColor(skin.getBorderColor());
      strokePaint.setStrokeWidth(skin.getBorderWidth());

    }

  }

}
