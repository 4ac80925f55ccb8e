package com.solvavo.api.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;

/**
 * The runtime's horizontal gallery: lays the adapter's views side by side with the selected one in
 * the middle, turns the others by the rotation angle, and tells its listener which item is
 * selected. A fling moves the selection by one; a tap selects the tapped item, or reports a click
 * when it is the selected one.
 */
public class CoverFlow2 extends ViewGroup {

	public interface ItemSelectedListener {
		void onItemClicked(int position);

		void onNothingSelected();

		void onSelectionChanged(int index);
	}

	private Adapter adapter;
	private ItemSelectedListener listener;
	private final ArrayList<View> itemViews = new ArrayList<View>();
	private boolean dataChanged;
	private int selection = -1;
	private int childSpacing;
	private int rotationAngle;
	private int projectionAngle;
	private boolean circular;
	private int scrollOffset;
	private float downX;
	private final int touchSlop;
	private final GestureDetector gestureDetector;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public CoverFlow2(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int position = positionAt((int) e.getX());
				if (position == -1) {
					return false;
				}
				if (position == selection) {
					if (listener != null) {
						listener.onItemClicked(position);
					}
				} else {
					setSelection(position, true);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				setSelection(velocityX < 0 ? selection + 1 : selection - 1, true);
				return true;
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		itemViews.clear();
		removeAllViewsInLayout();
		selection = -1;
		dataChanged = true;
		requestLayout();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setItemSelectedListener(ItemSelectedListener listener) {
		this.listener = listener;
	}

	private int getCount() {
		return adapter != null ? adapter.getCount() : 0;
	}

	public int getSelection() {
		return selection;
	}

	/**
	 * Selects the item at index and tells the listener when the selection changed. Past either end
	 * the index wraps round in a circular cover flow and is ignored otherwise. With animate the
	 * items slide from where they stood to their new places.
	 */
	public void setSelection(int index, boolean animate) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (circular) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index == selection) {
			return;
		}
		if (animate && selection >= 0 && index < getChildCount() && selection < getChildCount()) {
			View from = getChildAt(index);
			int distance = from.getLeft() + from.getWidth() / 2 - getWidth() / 2;
			ValueAnimator slide = ValueAnimator.ofInt(distance, 0);
			slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scrollOffset = (Integer) animation.getAnimatedValue();
					requestLayout();
				}
			});
			slide.start();
		}
		selection = index;
		requestLayout();
		if (listener != null) {
			listener.onSelectionChanged(index);
		}
	}

	public void setChildSpacing(int spacing) {
		childSpacing = spacing;
		requestLayout();
	}

	/** With inDp the spacing is given in density-independent pixels. */
	public void setChildSpacing(int spacing, boolean inDp) {
		setChildSpacing(inDp ? (int) (spacing * getResources().getDisplayMetrics().density) : spacing);
	}

	public void setChildRotationAngle(int angle) {
		rotationAngle = angle;
		requestLayout();
	}

	/** The angle of view the turned items are projected with. */
	public void setProjectionAngle(int angle) {
		projectionAngle = angle;
		requestLayout();
	}

	public void enableCircularCoverFlow(boolean circular) {
		this.circular = circular;
		requestLayout();
	}

	// Takes the adapter's views again after a data change, handing each old view back for reuse.
	private void populate() {
		dataChanged = false;
		int count = getCount();
		ArrayList<View> old = new ArrayList<View>(itemViews);
		itemViews.clear();
		removeAllViewsInLayout();
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
			LayoutParams params = view.getLayoutParams();
			if (params == null) {
				params = generateDefaultLayoutParams();
			}
			addViewInLayout(view, -1, params, true);
			itemViews.add(view);
		}
		if (count == 0) {
			if (selection != -1) {
				selection = -1;
				if (listener != null) {
					listener.onNothingSelected();
				}
			}
		} else if (selection < 0 || selection >= count) {
			selection = selection < 0 ? 0 : count - 1;
			if (listener != null) {
				listener.onSelectionChanged(selection);
			}
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			populate();
		}
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	/**
	 * The selected item stands in the middle; each other item sits at its distance in places from
	 * it (counted round the shorter way in a circular cover flow), turned towards the middle.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0 || selection < 0) {
			return;
		}
		int centerY = (b - t) / 2;
		int[] lefts = new int[count];
		View selected = getChildAt(selection);
		lefts[selection] = (r - l - selected.getMeasuredWidth()) / 2 + scrollOffset;
		int right = lefts[selection] + selected.getMeasuredWidth();
		int left = lefts[selection];
		int after = circular ? count / 2 : count - 1 - selection;
		int before = circular ? count - 1 - after : selection;
		for (int k = 1; k <= after; k++) {
			int i = (selection + k) % count;
			lefts[i] = right + childSpacing;
			right = lefts[i] + getChildAt(i).getMeasuredWidth();
		}
		for (int k = 1; k <= before; k++) {
			int i = (selection - k + count) % count;
			lefts[i] = left - childSpacing - getChildAt(i).getMeasuredWidth();
			left = lefts[i];
		}
		double halfView = Math.tan(Math.toRadians(projectionAngle) / 2);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			child.layout(lefts[i], centerY - h / 2, lefts[i] + w, centerY - h / 2 + h);
			int side = Integer.signum(lefts[i] - lefts[selection]);
			child.setRotationY(-side * rotationAngle);
			if (halfView > 0) {
				child.setCameraDistance((float) (w / 2 / halfView));
			}
		}
	}

	private int positionAt(int x) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			gestureDetector.onTouchEvent(ev);
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
