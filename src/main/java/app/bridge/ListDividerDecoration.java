/*
 * Draws one-colour divider strips between RecyclerView children and reserves room for them. The
 * orientation set in the constructor or setOrientation decides both sides. The horizontal mode
 * adds dividerSize below each child and paints a full-width strip under it. The vertical mode adds
 * dividerSize to the right of each child and paints a full-height strip beside it. Colour and
 * thickness live in fields that the draw and offset callbacks read on each call.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public final static int DEFAULT_COLOR = 0xff888888;

    private Drawable divider;
    private int dividerSize;
    private int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        super();
        divider = new ColorDrawable(DEFAULT_COLOR);
        // The default thickness is whatever Skin.toPixels gives for 1.
        dividerSize = Skin.toPixels(1);
        setOrientation(orientation);
    }

    public void setDividerColor(int color) {
        divider = new ColorDrawable(color);
    }

    public void setDividerSize(int size) {
        dividerSize = size;
    }

    public int getDividerSize() { return dividerSize; }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            // Room goes under the item here because the horizontal mode draws its strip below the
            // child; the vertical mode reserves it on the right to match drawVertical.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    //画水平方向的divider
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        if (childCount == 0) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        //获取recycleView下的所有view个数并循环遍历
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            //当view的高度为0时（GONE）不去使用这个分割线
            if (child.getHeight() != 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts just past the child's bottom margin, inside the space reserved
                // in getItemOffsets, and spans the parent's padded width.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerSize;//获得top后计算出bottom
                divider.setBounds(left, top, right, bottom);//为divider绘制区域
                divider.draw(c);//绘制divider
            }

        }
    }

    //画垂直方向的divider
    public void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        //获取recycleView下的所有view个数并循环遍历
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Unlike drawHorizontal, this loop does not skip children by size, so a zero-width
            // child still gets a strip.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;//获得left后计算出right
            divider.setBounds(left, top, right, bottom);//为divider绘制区域
            divider.draw(c);//绘制divider
        }
    }

    public void setOrientation(int orientation) {
        // Any value other than the two constants is rejected, so the draw and offset branches see
        // only these two modes.
        if (orientation != ORIENTATION_HORIZONTAL && orientation != ORIENTATION_VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
