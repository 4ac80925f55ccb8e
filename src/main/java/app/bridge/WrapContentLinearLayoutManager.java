/*
 * Lets a RecyclerView size itself to its items by measuring them directly. onMeasure sums each
 * item's decorated size plus margins along the orientation, takes the cross-axis size from the
 * first item, adds padding, clamps to the parent's limit, and caches the result in measuredWidth
 * and measuredHeight. A measuredHeight of 0 is the shared signal that the cache is stale:
 * item-change callbacks, orientation changes and scheduleRelayout all clear it. setDefaultSize
 * makes measuring reuse the stored sizes until resetDefaultSize turns that off.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * LinearLayoutManager that measures its children itself so the RecyclerView can wrap its content.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
   private static final int DEFAULT_SIZE = 100;
   private RecyclerView recyclerView;
   /**
    * Scratch pair {width, height} written by measureChild; when a position is not measured,
    * whatever pair is stored is summed again for it.
    */
   private final int[] measuredSizes;
   /**
    * Used only while measuredSizes is still {0, 0}, as the extent along the scrolling axis.
    */
   private int defaultSize;
   private int overScrollMode;
   private final Rect tempRect;
   public boolean overscrollAllowed;
   private boolean decorationsApplied;
   private int measuredWidth;
   private int measuredHeight;
   private int spareCount;
   /**
    * Child index, 0 or 1, whose holder must have the same layout position for vertical measuring
    * to go ahead.
    */
   private int anchorPosition;
   /**
    * While true, onMeasure measures no children and adds the stored measuredSizes for every
    * position.
    */
   private boolean layoutPending;
   public int lastMeasuredIndex;
   private static final int MODE_NONE = 0;
   private static final int MODE_ONE = 1;

   /**
    * Leaves recyclerView null until onAttachedToWindow, so onMeasure and scheduleRelayout need
    * attachment first.
    */
   public WrapContentLinearLayoutManager(Context context) {
      super(context);
      this.measuredSizes = new int[2];
      this.defaultSize = 100;
      this.overScrollMode = 0;
      this.tempRect = new Rect();
      this.decorationsApplied = false;
      this.recyclerView = null;
   }

   public WrapContentLinearLayoutManager(RecyclerView recyclerView) {
      super(recyclerView.getContext());
      this.measuredSizes = new int[2];
      this.defaultSize = 100;
      this.overScrollMode = 0;
      this.tempRect = new Rect();
      this.decorationsApplied = false;
      this.recyclerView = recyclerView;
      this.overScrollMode = recyclerView.getOverScrollMode();
   }

   // A manager made from a Context measures through the view it is attached to.
   public void onAttachedToWindow(RecyclerView view) {
      super.onAttachedToWindow(view);
      // A view given to the constructor is kept even if the manager is attached elsewhere.
      if (this.recyclerView == null) {
         this.recyclerView = view;
      }
   }

   public static RecyclerView recyclerViewOf(WrapContentLinearLayoutManager manager) {
      return manager.recyclerView;
   }

   public static int unspecifiedMeasureSpec() {
      // Mode UNSPECIFIED with size 0, so the returned int is 0.
      return View.MeasureSpec.makeMeasureSpec(0, 0);
   }

   // Fills the cached sizes with a default only while nothing has been measured yet.
   private void cacheMeasuredSizes(int width, int height, boolean vertical) {
      // Runs only while both entries are 0, for example vertical with width 720 and default 100
      // gives {720, 100}.
      if (this.measuredSizes[0] == 0 && this.measuredSizes[1] == 0) {
         if (vertical) {
            this.measuredSizes[0] = width;
            this.measuredSizes[1] = this.defaultSize;
         } else {
            this.measuredSizes[0] = this.defaultSize;
            this.measuredSizes[1] = height;
         }

      }
   }

   private static Field insetsDirtyField = null;
   private static boolean reflectionEnabled = true;

   private static void disableInsetsReflection() {
      reflectionEnabled = false; // Desactiva acceso futuro si falla
   }

   /**
    * Sets the private mInsetsDirty flag by reflection, caching the Field in a static; only
    * NoSuchFieldException and IllegalAccessException turn the method into a lasting no-op, and
    * other exceptions propagate.
    */
   private static void markInsetsDirty(RecyclerView.LayoutParams params) {
      if (!reflectionEnabled) return; // Si ya falló antes, no reintentes
      try {
         if (insetsDirtyField == null) {
            insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
            insetsDirtyField.setAccessible(true);
         }
         insetsDirtyField.set(params, true);
      } catch (NoSuchFieldException | IllegalAccessException e) {
         // Falló el acceso a mInsetsDirty, se desactiva toda reflexión futura
         disableInsetsReflection();
      }
   }

   /**
    * Takes the child at index position, or a view from the recycler, and writes its decorated size
    * plus margins to outSizes; every early return leaves outSizes unchanged.
    */
   private void measureChild(RecyclerView.Recycler recycler, int position, int parentWidth, int parentHeight, int[] outSizes, int widthMode, int heightMode) {
      View child;
      try {
         child = this.recyclerView.getChildAt(position);
         // A child at this index that is bound to another layout position clears the cached height
         // and is left unmeasured.
         if (child != null && this.recyclerView.getChildViewHolder(child) != null && this.recyclerView.getChildViewHolder(child).getLayoutPosition() != position) {
            this.measuredHeight = 0;
            return;
         }

         if (child == null) {
            child = recycler.getViewForPosition(position);
         }
      } catch (IndexOutOfBoundsException e) {
         // getViewForPosition throws for a position outside the adapter range; the item is then
         // skipped.
         return;
      }

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
      int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
      int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
      int horizontalMargins = params.leftMargin + params.rightMargin;
      int verticalMargins = params.topMargin + params.bottomMargin;
      // Marking the insets dirty makes calculateItemDecorationsForChild compute the decoration
      // sizes afresh instead of returning cached ones.
      markInsetsDirty(params);
      this.calculateItemDecorationsForChild(child, this.tempRect);
      int horizontalDecorations = this.getLeftDecorationWidth(child) + this.getRightDecorationWidth(child);
      int verticalDecorations = this.getTopDecorationHeight(child) + this.getBottomDecorationHeight(child);
      int childWidthSpec = getChildMeasureSpec(parentWidth, widthMode, horizontalPadding + horizontalMargins + horizontalDecorations, params.width, this.canScrollHorizontally());
      int childHeightSpec = getChildMeasureSpec(parentHeight, heightMode, verticalPadding + verticalMargins + verticalDecorations, params.height, this.canScrollVertically());
      child.measure(childWidthSpec, childHeightSpec);
      // Example: decorated height 80 with top and bottom margins of 8 stores 96.
      outSizes[0] = this.getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
      outSizes[1] = this.getDecoratedMeasuredHeight(child) + params.bottomMargin + params.topMargin;
      markInsetsDirty(params);
   }

   /**
    * Each item-change callback here forwards to the superclass and then calls scheduleRelayout.
    */
   public void onItemsAdded(RecyclerView view, int positionStart, int itemCount) {
      super.onItemsAdded(view, positionStart, itemCount);
      this.scheduleRelayout();
   }

   public void onItemsMoved(RecyclerView view, int from, int to, int itemCount) {
      super.onItemsMoved(view, from, to, itemCount);
      this.scheduleRelayout();
   }

   public void onItemsRemoved(RecyclerView view, int positionStart, int itemCount) {
      super.onItemsRemoved(view, positionStart, itemCount);
      this.scheduleRelayout();
   }

   public void onItemsUpdated(RecyclerView view, int positionStart, int itemCount) {
      super.onItemsUpdated(view, positionStart, itemCount);
      this.scheduleRelayout();
   }

   public void onItemsUpdated(RecyclerView view, int positionStart, int itemCount, Object payload) {
      super.onItemsUpdated(view, positionStart, itemCount, payload);
      this.scheduleRelayout();
   }

   /**
    * Both specs EXACTLY defer to LinearLayoutManager. A cached size is reused when there is no
    * item animator and both dimensions are nonzero, or when an animator is set and the view holds
    * more children than there are items. Otherwise the items are summed.
    */
   public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
      int widthMode = View.MeasureSpec.getMode(widthSpec);
      int heightMode = View.MeasureSpec.getMode(heightSpec);
      int widthSize = View.MeasureSpec.getSize(widthSpec);
      int heightSize = View.MeasureSpec.getSize(heightSpec);
      // Mode 0 is UNSPECIFIED and 1073741824 is EXACTLY in MeasureSpec.
      boolean widthBounded = widthMode != 0;
      boolean heightBounded = heightMode != 0;
      boolean widthExact = widthMode == 1073741824;
      boolean heightExact = heightMode == 1073741824;
      int stateItemCount = state.getItemCount();
      int itemCount = this.getItemCount();
      int childCount = this.recyclerView.getChildCount();
      int unspecifiedSpec = unspecifiedMeasureSpec();
      if (widthExact && heightExact) {
         super.onMeasure(recycler, state, widthSpec, heightSpec);
      } else if ((this.recyclerView.getItemAnimator() == null && this.measuredHeight != 0 && this.measuredWidth != 0) || (this.recyclerView.getItemAnimator() != null && itemCount < this.recyclerView.getChildCount())) {
         // Reuse the previously measured size
         super.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
      } else {
         boolean vertical = this.getOrientation() == 1;
         // Seeded before the loop because positions that are skipped still add measuredSizes.
         this.cacheMeasuredSizes(widthSize, heightSize, vertical);
         recycler.clear();
         this.measuredWidth = 0;
         this.measuredHeight = 0;

         for(int position = 0; position < itemCount; ++position) {
            if (vertical) {
               // Positions at or beyond the state's item count are not measured but still add the
               // stored size.
               if (!this.layoutPending && position < stateItemCount) {
                  View anchorChild = this.recyclerView.getChildAt(this.anchorPosition);
                  // If the anchor child is bound to another position, the running height restarts
                  // at 0 and this position adds nothing.
                  if (anchorChild != null && this.recyclerView.getChildViewHolder(anchorChild) != null && this.recyclerView.getChildViewHolder(anchorChild).getLayoutPosition() != this.anchorPosition) {
                     this.measuredHeight = 0;
                     continue;
                  }

                  // unspecifiedSpec, which is 0, is passed as the parent height, so the child's
                  // height spec starts from a zero parent size.
                  this.measureChild(recycler, position, widthSize, unspecifiedSpec, this.measuredSizes, widthMode, heightMode);
                  this.lastMeasuredIndex = position;
               }

               this.measuredHeight += this.measuredSizes[1];
               if (position == 0) {
                  this.measuredWidth = this.measuredSizes[0];
               }

               // Stops once the content fills a bounded height; a limit of 800 with items of 300
               // breaks after the third item, at 900.
               if (heightBounded && heightSize <= this.measuredHeight) {
                  break;
               }
            } else {
               if (!this.layoutPending && position < stateItemCount) {
                  this.measureChild(recycler, position, unspecifiedSpec, heightSize, this.measuredSizes, widthMode, heightMode);
                  this.lastMeasuredIndex = position;
               }

               this.measuredWidth += this.measuredSizes[0];
               if (position == 0) {
                  this.measuredHeight = this.measuredSizes[1];
               }

               if (widthBounded && widthSize <= this.measuredWidth) {
                  break;
               }
            }
         }

         if (widthExact) {
            this.measuredWidth = widthSize;
         } else {
            this.measuredWidth += this.getPaddingLeft() + this.getPaddingRight();
            if (widthBounded) {
               this.measuredWidth = Math.min(this.measuredWidth, widthSize);
            }
         }

         // Continuing the example, 900 plus 20 of padding is clamped to 800.
         if (heightExact) {
            this.measuredHeight = heightSize;
         } else {
            this.measuredHeight += this.getPaddingTop() + this.getPaddingBottom();
            if (heightBounded) {
               this.measuredHeight = Math.min(this.measuredHeight, heightSize);
            }
         }

         this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
         // With more children than items, the size just set is not kept for reuse.
         if (childCount > itemCount) {
            this.measuredHeight = 0;
         }

      }
   }

   /**
    * A new orientation changes which axis is summed, so the cached size is dropped.
    */
   public void setOrientation(int orientation) {
      super.setOrientation(orientation);
      this.measuredHeight = 0;
   }

   /**
    * With an item animator this does nothing. Otherwise it clears the cache and posts
    * requestLayout so that it runs after the current call returns.
    */
   public void scheduleRelayout() {
      if (this.recyclerView.getItemAnimator() == null) {
         this.measuredHeight = 0;
         this.recyclerView.post(new WrapContentLinearLayoutManager.RequestLayoutRunnable());
      }

   }

   /**
    * Calls setDefaultSize first, then clears the pending flag it set, so children are measured
    * again.
    */
   public void resetDefaultSize() {
      this.setDefaultSize(100);
      this.layoutPending = false;
   }

   public void setAnchorFlag(boolean flag) {
      this.anchorPosition = flag ? 1 : 0;
   }

   /**
    * Always sets layoutPending but requests layout only when the value changes.
    */
   public void setDefaultSize(int size) {
      this.layoutPending = true;
      if (this.defaultSize != size) {
         this.defaultSize = size;
         this.requestLayout();
      }

   }

   public void setOverScrollMode(int mode) {
      // Accepts only 0 to 2, the View overscroll constants, and applies the mode to the view as
      // well as storing it.
      if (mode >= 0 && mode <= 2) {
         if (this.recyclerView == null) {
            throw new IllegalStateException("view == null");
         } else {
            this.overScrollMode = mode;
            this.recyclerView.setOverScrollMode(mode);
         }
      } else {
         throw new IllegalArgumentException("Unknown overscroll mode: " + mode);
      }
   }

   /**
    * Makes the next measure pass measure again whenever no item animator is set.
    */
   public void resetMeasuredHeight() {
      this.measuredHeight = 0;
   }

   /**
    * Posted by scheduleRelayout; requests layout on the manager's view when it runs.
    */
   class RequestLayoutRunnable implements Runnable {
      public void run() {
         WrapContentLinearLayoutManager.recyclerViewOf(WrapContentLinearLayoutManager.this).requestLayout();
      }
   }
}
