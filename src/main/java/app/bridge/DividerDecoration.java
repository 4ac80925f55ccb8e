/*
 * Reserves divider space after RecyclerView items. getItemOffsets takes right and bottom space
 * from two insets, or none where CollectionAdapter hides the divider for that position.
 * updateRightInset and updateBottomInset recompute the insets from the primary and secondary ids
 * against the parent size in LayoutMetrics, so an id must be set before its update has any effect.
 * The orientation, checked in setOrientation, decides whether the insets are used as given or
 * swapped.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.flex.KonyFlexLayout;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public static final int DEFAULT_COLOR = Color.GRAY;
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    private String secondaryId;
    private String primaryId;
    private Drawable trailDrawable = new ColorDrawable(DEFAULT_COLOR);
    private Drawable leadDrawable = new ColorDrawable(DEFAULT_COLOR);
    /**
     * Both insets start at Skin.toPixels(0) and keep that value until an update method runs with
     * its id set.
     */
    private int bottomInset = Skin.toPixels(0);
    private int rightInset = Skin.toPixels(0);
    /**
     * Holds only VERTICAL or HORIZONTAL, because setOrientation rejects anything else.
     */
    private int orientation;

    public DividerDecoration(Context context, int orientation) {
        // Going through setOrientation means an invalid orientation fails construction with
        // IllegalArgumentException.
        setOrientation(orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the RecyclerView's adapter to be a CollectionAdapter, and any other
        // adapter throws ClassCastException here.
        CollectionAdapter collectionAdapter = (CollectionAdapter) parent.getAdapter();
        boolean skipForItemViewHolder = collectionAdapter.isDividerHidden(parent.getChildAdapterPosition(child));
        // A hidden divider takes no space at all, not even the insets.
        if (skipForItemViewHolder) {
            outRect.set(0, 0, 0, 0);
        } else {
            int right;
            int bottom;
            // HORIZONTAL puts rightInset on the right edge and bottomInset on the bottom, and
            // VERTICAL swaps them; with rightInset 4 and bottomInset 2 this gives (0,0,4,2)
            // horizontally and (0,0,2,4) vertically.
            if (orientation == HORIZONTAL) {
                right = rightInset;
                bottom = bottomInset;
            } else {
                right = bottomInset;
                bottom = rightInset;
            }
            outRect.set(0, 0, right, bottom);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == HORIZONTAL)
            drawHorizontal(c, parent);
        else
            drawVertical(c, parent);
    }

    public int getRightInset() {
        return rightInset;
    }

    public void setSecondaryId(String id) {
        secondaryId = id;
    }

    public void updateRightInset(LayoutMetrics layoutMetrics) {
        // With no primary id the previous inset is kept. Otherwise the id's value is converted by
        // the KonyFlexLayout helper against the parent width and narrowed to int.
        if (primaryId != null) {
            int parentWidthSpec = layoutMetrics.getParentWidth();
            rightInset = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(
                    KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(primaryId),
                    268435456L, parentWidthSpec);
        }
    }

    public void setOrientation(int o) {
        if (o != VERTICAL && o != HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        orientation = o;
    }

    public void drawVertical(Canvas c, RecyclerView rv) {
        int childCount = rv.getChildCount();
    }

    public void setTrailColor(int color) {
        trailDrawable = new ColorDrawable(color);
    }

    public void drawHorizontal(Canvas c, RecyclerView rv) {
        int childCount = rv.getChildCount();
    }

    public void setPrimaryId(String id) {
        primaryId = id;
    }

    public void setLeadColor(int color) {
        leadDrawable = new ColorDrawable(color);
    }

    public void updateBottomInset(LayoutMetrics layoutMetrics) {
        // This mirrors updateRightInset but uses the secondary id and the parent height, and keeps
        // the old inset when no id is set.
        if (secondaryId != null) {
            int parentHeightSpec = layoutMetrics.getParentHeight();
            bottomInset = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(
                    KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(secondaryId),
                    268435456L, parentHeightSpec);
        }
    }

    public int getBottomInset() {
        return bottomInset;
    }
}
