package com.solvavo.api.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.solvavo.api.ui.flex.KonyFlexLayout;

/**
 * Scrolls its first child horizontally (scroll direction 1), vertically (2) or both (3). The child
 * is measured without a limit in the scrolling directions, except a flex layout that this view
 * wraps as its scroll container: that one is measured to the viewport and grows itself.
 */
public class Kony2DScrollView extends FrameLayout {
    private int scrollDirection = 2;
    private boolean scrollingEnabled = true;
    private boolean dragging;
    private float lastX, lastY;
    private final int touchSlop;
    // Set by the automation scrolls before smoothScrollByInUI; this view has no animated scroll of
    // its own, so the offset is applied at once either way.
    public boolean isSmoothScroll;

    public Kony2DScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollDirection(int direction) {
        scrollDirection = direction;
        requestLayout();
    }

    public void setEnableScrolling(boolean enable) {
        scrollingEnabled = enable;
    }

    private boolean horizontal() {
        return scrollDirection == 1 || scrollDirection == 3;
    }

    private boolean vertical() {
        return scrollDirection == 2 || scrollDirection == 3;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthSpec, int widthUsed, int parentHeightSpec, int heightUsed) {
        boolean ownFlex = child instanceof KonyFlexLayout && ((KonyFlexLayout) child).getScrollView() == this;
        int width = Math.max(0, MeasureSpec.getSize(parentWidthSpec) - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, MeasureSpec.getSize(parentHeightSpec) - getPaddingTop() - getPaddingBottom());
        int widthSpec = horizontal() && !ownFlex ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = vertical() && !ownFlex ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        child.measure(widthSpec, heightSpec);
    }

    // Offsets stay within the content.
    @Override
    public void scrollTo(int x, int y) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int maxX = child == null ? 0 : Math.max(0, child.getMeasuredWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int maxY = child == null ? 0 : Math.max(0, child.getMeasuredHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }

    // Called on the UI thread: moves the content by the given offsets, kept within the content.
    public void smoothScrollByInUI(int dx, int dy) {
        scrollTo(getScrollX() + dx, getScrollY() + dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollingEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if ((horizontal() && Math.abs(event.getX() - lastX) > touchSlop)
                        || (vertical() && Math.abs(event.getY() - lastY) > touchSlop)) {
                    dragging = true;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollingEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dx = horizontal() ? (int) (lastX - event.getX()) : 0;
            int dy = vertical() ? (int) (lastY - event.getY()) : 0;
            scrollTo(getScrollX() + dx, getScrollY() + dy);
        } else if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
