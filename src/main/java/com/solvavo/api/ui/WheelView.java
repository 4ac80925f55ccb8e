/*
 * Shows a picker of five stacked adapter rows, where the row in the middle slot is the selection;
 * the user moves rows there by dragging, flinging, tapping or using accessibility scroll actions.
 * Touch input passes through onTouchEvent and a GestureDetector into handleScroll and shiftItems.
 * These move the children by pixels, attach a row at the edge the content moves toward and detach
 * the row that leaves, while mDisplacement holds the partial offset. A Handler-driven Scroller
 * loop animates flings and snaps to the nearest row, and in list mode it overshoots and bounces
 * back at either end before reporting the centered item to the listener. List mode pads the
 * adapter with two blank rows on each side and stops at the ends, while wheel mode wraps positions
 * modulo the item count.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;

import java.util.ArrayList;

/**
 * Children are the visible rows in top-to-bottom order: five at rest, and six while a partial row
 * is in flight. Child ITEM_OFFSET is the middle row.
 */
public class WheelView extends ViewGroup
{
	/**
	 * In wheel mode positions wrap modulo itemCount; in list mode the adapter adds padding rows
	 * and scrolling stops at the first and last item.
	 */
	public static final int MODE_WHEEL_SCROLL = 1984;
	public static final int MODE_LIST_SCROLL = 1985;
	
	/**
	 * Flat draws divider lines around the middle row and insets background layer 1; wheel draws no
	 * dividers and insets layer 2.
	 */
	public static final int VIEW_TYPE_FLAT = 2000;
	public static final int VIEW_TYPE_WHEEL = 2001;

	private static final String TAG = "WheelView";

	/**
	 * The view is always measured as exactly this many rows tall.
	 */
	private final static int VISIBLE_ITEM_COUNT = 5;
	/**
	 * Number of rows above the middle row, and the number of blank padding rows added on each side
	 * in list mode.
	 */
	private final static int ITEM_OFFSET = 2;

    //Special background/drawable Id's 
    private static final int WHEEL_BKGND_ID = KonyMain.getAppContext().getResources().getIdentifier("wheelBkgnd", "id", KonyMain.getAppContext().getPackageName());
    /**
     * This and the wheel background id are looked up by resource name when the class loads, so an
     * application context must already exist; getIdentifier yields 0 when a name is absent.
     */
    private static final int FOCUS_DRAWABLE_ID = KonyMain.getAppContext().getResources().getIdentifier("wheelFocusDrawable", "id", KonyMain.getAppContext().getPackageName());
    
	/**
	 * Message codes for the scroll handler: OVER_SCROLL pushes the rows past a list end and
	 * BOUNCE_BACK returns them.
	 */
	public static final int OVER_SCROLL = 1731;
	public static final int BOUNCE_BACK = 1732;
	
	/************** Scroll Direction ****************/
	private final static int SCROLL_NONE = 0;
	/**
	 * Chosen by snapToNearest: SNAP_DOWN_DIRECTION makes the snap loop negate each step, while
	 * SNAP_UP_DIRECTION keeps its sign.
	 */
	private final static int SNAP_DOWN_DIRECTION = 1037;
	private final static int SNAP_UP_DIRECTION = 1038;

	/**
	 * Flings run with no position bounds; list ends are detected row by row in shiftItems instead.
	 */
	private static final int FLING_MIN_Y = Integer.MIN_VALUE;
	private static final int FLING_MAX_Y = Integer.MAX_VALUE;
	
	/************** For Over Scrolling **************/
	private boolean isFlingUp;
	/**
	 * Together with isFlingUp above, marks list-mode over-scroll: isFlingDown is set when the last
	 * item is reached and isFlingUp when the first is, and while either is set, drags shift
	 * children directly instead of recycling rows.
	 */
	private boolean isFlingDown;

	private final static int FLOAT_LAYOUT_INDEX = 1;

	private WheelAdapter adapter;
	private Scroller scroller;
	private GestureDetector gestureDetector;

	private Paint dividerPaint;

	/**
	 * Minimum vertical travel in pixels before a move counts as a scroll.
	 */
	private int touchSlop;
	/**
	 * Last specs passed to onMeasure, kept so layoutChildren and remeasureDefaultHeight can
	 * re-measure children outside a measure pass.
	 */
	private int heightMeasureSpec;
	private int lastTouchY;
	private int lastTouchX;
	/**
	 * Y of the previous drag sample; 0 means no sample yet.
	 */
	private float lastDragY;
	/**
	 * May be switched from wheel to list mode by WheelAdapter.getCount when there are fewer than
	 * five items.
	 */
	private int scrollMode = MODE_LIST_SCROLL;
	/**
	 * Pixel height of one row; it drives layout, snapping, background insets and the over-scroll
	 * limit.
	 */
	private int itemHeight;
	/**
	 * Adapter position count, which in list mode includes the four padding rows.
	 */
	private int itemCount;
	/**
	 * Adapter position of the top child; in list mode it equals the selected item index.
	 */
	private int startIndex;
	/**
	 * Adapter position of the bottom child.
	 */
	private int endIndex;
	/**
	 * Index of the background layer that is inset to frame the middle row.
	 */
	private int layerIndex;
	private int backgroundResId;
	private int viewType = VIEW_TYPE_FLAT;

	/**
	 * Pixels the rows have moved past the last whole-row position in the current direction. During
	 * over-scroll it instead holds how far the rows are pulled past the end.
	 */
	public int mDisplacement;

	/**
	 * Over-scroll limit, set to two rows in onMeasure.
	 */
	private int maxDisplacement;
	// 0 while the items move up, 1 while they move down, -1 at rest
	private int scrollDirection = -1;
	/**
	 * Direction of the snap in progress; it stays -1 until the first snap.
	 */
	private int snapDirection = -1;
	/**
	 * Index of the centered item among the real items, with list padding excluded.
	 */
	private int selectedItemIndex;
	// Color.WHITE (-1) means no special color for the selected item
	private int selectedTextColor = Color.WHITE;
	/**
	 * Cleared by a single tap so that the touch-up path does not report that tap as a selection.
	 */
	private boolean shouldNotify = true;

	/**
	 * Last detached child, reused by the next attached row instead of inflating a new view.
	 */
	private View recycledView;
	/**
	 * Throwaway view used only to measure the widest item.
	 */
	private View measureView;

	/**
	 * True when the next scroll step must attach a new edge row; it is cleared once a row is added
	 * and set again when a full row is detached.
	 */
	private boolean needsAddView = true;
	/**
	 * True while a fling, snap or bounce animation owns the rows; drags and new flings are ignored
	 * meanwhile.
	 */
	private boolean isSettling;
	/**
	 * Latched once a gesture is judged vertical and cleared on touch-up.
	 */
	private boolean isVerticalScroll;

	private FontProperties fontProperties;

	private int widthMeasureSpec;

	//Special Listeners
	private OnWheelItemSelectedListener itemSelectedListener;

	/**
	 * One row: text is shown and contentDescription is given to accessibility services.
	 */
	public static class WheelItem
	{
		public String text;
		public String contentDescription;
	}

	// Implement this interface to be notified when an item gets selected
	public static interface OnWheelItemSelectedListener
	{
		void onWheelItemSelected(WheelView wheel, WheelItem item);
	}

	/**
	 * Font applied to every row; color is the normal text color, which the selected-item color
	 * overrides on the middle row.
	 */
	public static class FontProperties
	{
		public int color;

		public float textSize;

		public int textStyle;

		public Typeface typeface;

		private static FontProperties DEFAULT_INSTANCE;

		public FontProperties(int color, float textSize, int textStyle, Typeface typeface)
		{
			this.color = color;
			this.textSize = textSize;
			this.textStyle = textStyle;
			this.typeface = typeface;
		}

		/**
		 * Created lazily once and then shared: black, size 24, bold, default typeface.
		 */
		public static FontProperties getDefault()
		{
			if (DEFAULT_INSTANCE == null)
			{
				DEFAULT_INSTANCE = new FontProperties(Color.BLACK, 24, Typeface.BOLD, Typeface.DEFAULT);
			}
			return DEFAULT_INSTANCE;
		}
	}

	/**
	 * Inner class, so getCount and getView read the enclosing wheel's scrollMode and change with
	 * it.
	 */
	public class WheelAdapter extends BaseAdapter
	{
		private ArrayList<WheelItem> items = null;
		private LayoutInflater inflater = null;
		private int itemLayoutRes;

		public WheelAdapter(Context context, int itemLayoutRes, ArrayList<WheelItem> items)
		{
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.itemLayoutRes = itemLayoutRes;
			this.items = items;
		}

		/**
		 * Binds one row; a convertView is rebound in place. Font properties are applied only to
		 * newly inflated views.
		 */
		@Override
		@SuppressWarnings("ResourceType")
		public View getView(final int position, View convertView, final ViewGroup parent)
		{
			View view = convertView;
			boolean isNewView = false;

			if (view == null)
			{
				view = inflater.inflate(itemLayoutRes, parent, false);
				view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				isNewView = true;
			}

			// The item layout's root view must be a TextView.
			TextView textView = (TextView) view;

			// Wheel mode maps positions one to one onto items; list mode shifts them by
			// ITEM_OFFSET and blanks the padding rows.
			if (scrollMode == MODE_WHEEL_SCROLL)
			{
				WheelItem item = items.get(position);
				textView.setText(item.text);
				textView.setFocusable(true);
				textView.setContentDescription(item.contentDescription);
			}
			else
			{
				// In list mode the items are padded with ITEM_OFFSET empty rows on each side
				if (position < ITEM_OFFSET || position >= items.size() + ITEM_OFFSET)
				{
					// setImportantForAccessibility requires API level 16, so on older versions
					// padding rows only lose their text and focusability.
					if (KonyMain.mSDKVersion >= 16)
					{
						view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
					}
					textView.setText("");
					textView.setFocusable(false);
				}
				else
				{
					WheelItem item = items.get(position - ITEM_OFFSET);
					textView.setText(item.text);
					textView.setFocusable(true);
					textView.setContentDescription(item.contentDescription);

					if (KonyMain.mSDKVersion >= 16)
					{
						textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
					}
				}
			}

			// Recycled views keep the font they already have; setFontProperties restyles children
			// that are already attached.
			if (isNewView)
			{
				applyFontTo(WheelView.this, textView, getFontProperties(WheelView.this));
			}

			return view;
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0.
			return 0;
		}

		@Override
		public int getCount()
		{
			// A null list counts as empty. List mode adds two blank rows on each side, so three
			// items give 7 positions.
			if (items == null)
			{
				return 0;
			}

			int size = items.size();

			// A wrapping wheel needs at least five items to fill the visible rows, so smaller
			// lists fall back to list mode permanently.
			if (scrollMode == MODE_WHEEL_SCROLL && size < VISIBLE_ITEM_COUNT)
			{
				scrollMode = MODE_LIST_SCROLL;
			}

			return (scrollMode == MODE_WHEEL_SCROLL) ? size : (size + (ITEM_OFFSET * 2));
		}

		/**
		 * Indexes the raw list with no padding offset, so callers pass real item indexes such as
		 * selectedItemIndex.
		 */
		@Override
		public WheelItem getItem(int position)
		{
			return items.get(position);
		}

		public int getItemsSize()
		{
			return items.size();
		}
	}

	/**
	 * setViewType installs the LayerDrawable background, which onMeasure and
	 * setBackgroundDrawables cast to. Long press is disabled so holding still never triggers
	 * onLongPress.
	 */
	public WheelView(Context context, int scrollMode, int viewType)
	{
		super(context);

		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.scrollMode = scrollMode;
		if (KonyMain.mSDKVersion >= 16)
		{
			setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
		}
		setViewType(viewType);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Re-measures each child and stacks them from a start offset derived from mDisplacement and
	 * the direction. For example, with itemHeight 40, moving down and mDisplacement 10, the extra
	 * top row is placed at -30 and the next row at 10.
	 */
	private void layoutChildren()
	{
		int count = getChildCount();
		float displacement = mDisplacement;
		int padding;

		// When moving down, a row has been inserted on top, so the stack starts one row height
		// above the top edge plus the offset.
		if (scrollDirection == 1)
		{
			if (displacement != 0)
			{
				View firstView = getChildAt(0);
				padding = 0 - firstView.getMeasuredHeight();
			}
			else
			{
				padding = 0;
			}
		}
		else
		{
			// When moving up, the rows start mDisplacement above the top edge.
			if (scrollDirection == SCROLL_NONE)
			{
				displacement = -mDisplacement;
			}
			padding = 0;
		}

		int offset = (int) (padding + displacement);

		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);

			LayoutParams childParams = child.getLayoutParams();
			int oldWidth = childParams.width;
			int widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, oldWidth);

			int oldHeight = childParams.height;
			int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0, oldHeight);

			child.measure(widthSpec, heightSpec);

			int childHeight = child.getMeasuredHeight();
			child.layout(0, offset, child.getMeasuredWidth(), offset + childHeight);

			offset += childHeight;
		}
	}

	/**
	 * Moves every child by a pixel amount without recycling rows or updating indexes; over-scroll
	 * and its animations use this.
	 */
	private void offsetChildren(int offset)
	{
		int count = getChildCount();

		for (int i = 0; i < count; i++)
		{
			// Get next child
			View child = getChildAt(i);
			child.offsetTopAndBottom(offset);
		}

		invalidate();
	}

	public Adapter getAdapter()
	{
		return adapter;
	}

	/**
	 * Returns the index of currently selected item Index of item
	 */
	public int getSelectedItemIndex()
	{
		return selectedItemIndex;
	}

	/**
	 * Picks the item with the most characters, not the largest pixel width, then returns a view
	 * bound to it for measuring.
	 */
	private View createWidestView()
	{

		int count = itemCount;
		int widthIndex = 0;
		
		View v = null;
		TextView textView = null;
		Adapter adapter = this.adapter;

		int maxWidth = 0;
		for (int i = 0; i < count; i++)
		{
			// One view is rebound for every position, so only the final call's binding survives.
			v = adapter.getView(i, v, null);
			textView = (TextView) v;

			int textLength = textView.getText().length();

			if (maxWidth < textLength)
			{
				maxWidth = textLength;
				widthIndex = i;
			}
		}

		return adapter.getView(widthIndex, v, null);
	}
	
	/**
	 * Counts a move as vertical when its Y travel from the touch-down point beats its X travel and
	 * exceeds the touch slop, for example dx 3, dy 20 with slop 8. The result is latched into
	 * isVerticalScroll.
	 */
	public boolean isVerticallyScrolling(MotionEvent event)
	{
		int currentTouchY = (int) event.getY();
		int deltaX = Math.abs(((int) event.getX()) - lastTouchX);
		int deltaY = Math.abs(currentTouchY - lastTouchY);

		return (isVerticalScroll = (deltaY > deltaX && deltaY > touchSlop));
	}
	
	/**
	 * Lines at two and three row heights bound the middle row; the wheel type has no paint and
	 * draws none.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (dividerPaint != null)
		{
			canvas.drawLine(0, itemHeight * 2, getWidth(), itemHeight * 2, dividerPaint);
			canvas.drawLine(0, itemHeight * 3, getWidth(), itemHeight * 3, dividerPaint);
		}
	}
	
	/**
	 * Reported to accessibility services as a scrollable ScrollView.
	 */
	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event)
	{
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(ScrollView.class.getName());
		event.setScrollable(true);
	}

	/**
	 * Offers scroll actions based on the last event a child sent. After an accessibility-focus
	 * event, backward is offered while startIndex is above 0, and forward while endIndex is before
	 * the last adapter position. After any other event, forward is offered only when endIndex is
	 * exactly the last position.
	 */
	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info)
	{
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(ScrollView.class.getName());
		info.setScrollable(true);

		if (isEnabled() && adapter != null)
		{
			if (accessibilityEventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
			{
				if (startIndex > 0)
				{
					info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
				}
				if (endIndex >= adapter.getCount() - 1)
				{
					return;
				}
			}
			else if (endIndex != adapter.getCount() - 1)
			{
				return;
			}

			info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
		}
	}

	/**
	 * All positioning happens in layoutChildren; without an adapter there are no rows to place.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (adapter == null)
		{
			return;
		}

		layoutChildren();
	}

	/**
	 * Measures the children, derives itemHeight, frames the middle row in the background and sets
	 * the height to five rows.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		Adapter adapter = this.adapter;

		if (adapter == null)
		{
			return;
		}

		int width;
		// Stored for re-measuring children later in layoutChildren.
		this.widthMeasureSpec = widthMeasureSpec;
		this.heightMeasureSpec = heightMeasureSpec;

		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);

			LayoutParams childParams = child.getLayoutParams();
			int oldWidth = childParams.width;
			int widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, oldWidth);
			int oldHeight = childParams.height;
			int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0, oldHeight);

			child.measure(widthSpec, heightSpec);

			// On API 11 to 13, children measured at zero height are given itemHeight as a minimum
			// height; on those versions itemHeight comes from remeasureDefaultHeight.
			if (KonyMain.mSDKVersion >= 11 && KonyMain.mSDKVersion <= 13)
			{
				if (child.getMeasuredHeight() == 0)
				{
					child.setMinimumHeight(itemHeight);
				}
			}
		}

		// On other versions the first child sets the row height, so at least one child must exist
		// once an adapter is set.
		if (KonyMain.mSDKVersion < 11 || KonyMain.mSDKVersion > 13)
		{
			itemHeight = getChildAt(0).getMeasuredHeight();
		}

		// The background installed by setViewType is a LayerDrawable.
		LayerDrawable layers = (LayerDrawable) getBackground();

		applyLayerInsets(layers);

		// Over-scroll can pull the rows at most two rows past a list end.
		maxDisplacement = (itemHeight * 2);

		// Inside a flex layout with this flex width, size the wheel to its widest item
		if (getParent().getParent() instanceof KonyFlexLayout
				&& ((KonyFlexLayout.LayoutParams) ((View) getParent()).getLayoutParams()).flexWidth == 9221120237041090560L)
		{
			// Inside a flex layout whose flex width equals the constant above, the width comes
			// from the widest item at full parent width; otherwise super.onMeasure's width is
			// kept.
			measureView = createWidestView();
			measureView.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT), getChildMeasureSpec(heightMeasureSpec, 0, LayoutParams.WRAP_CONTENT));
			width = measureView.getMeasuredWidth();
		}
		else
		{
			width = getMeasuredWidth();
		}

		// The height ignores heightMeasureSpec and is always five rows.
		setMeasuredDimension(width, VISIBLE_ITEM_COUNT * itemHeight);
	}

	/**
	 * Type of the last accessibility event a child asked to send; -1 until the first one arrives.
	 */
	private int accessibilityEventType = -1;

	@Override
	public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event)
	{
		accessibilityEventType = event.getEventType();
		return super.onRequestSendAccessibilityEvent(child, event);
	}

	/**
	 * Handles every event itself and returns true, so the parent never receives the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (adapter == null)
		{
			return super.onTouchEvent(event);
		}

		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN)
		{
			shouldNotify = true;
			lastTouchY = (int) event.getY();
			lastTouchX = (int) event.getX();
			ViewParent parent = getParent();
			if (parent != null)
			{
				// Stops an enclosing scroll container from taking over vertical drags.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			
			//Reset the color to normal color
			if(getChildCount() > 0)
			{
				// Falls back to black when no font is set, removing the highlight from the middle
				// row while the user touches.
				int resetNormalColor = (fontProperties != null) ? fontProperties.color : Color.BLACK;
				((TextView) getChildAt(ITEM_OFFSET)).setTextColor(resetNormalColor);
			}
		}

		// A touch during an animation only flags the scroll loop to stop; that loop clears
		// isSettling and isInterrupted on its next step.
		if (isSettling && action == MotionEvent.ACTION_DOWN)
		{
			isInterrupted = true;
			return true;
		}

		// Once a gesture is vertical it stays vertical until touch-up, even if later moves drift
		// sideways.
		boolean isScroll = isVerticalScroll ? true : isVerticallyScrolling(event);

		// Every event goes to the detector; when it consumes one (a fling, or the up event of a
		// tap), the drag and release handling below is skipped.
		boolean callSuper = gestureDetector.onTouchEvent(event);

		if (!callSuper && isScroll && action == MotionEvent.ACTION_MOVE)
		{
			float currentTouchY = event.getY();

			// The first move of a drag only records a baseline. A positive delta means the finger
			// moved up, which moves the rows up.
			if (lastDragY != 0)
			{
				int displacement = Math.round(lastDragY - currentTouchY);
				handleScroll(displacement);
			}

			lastDragY = currentTouchY;

			return true;
		}
		else if (action == MotionEvent.ACTION_UP)
		{
			// Release starts one of three outcomes: bounce back from an over-scroll, snap a
			// partial row, or report the already aligned selection.
			isVerticalScroll = false;

			if (!callSuper)
			{
				// check for over scroll
				if (isFlingUp || isFlingDown)
				{
					// A bounce already running is left alone.
					if (isSettling)
					{
						return true;
					}

					isSettling = true;
					// Animates back over exactly the pulled distance; mDisplacement can be zeroed
					// afterwards because the Scroller already holds that distance.
					scroller.startScroll(0, 0, 0, mDisplacement);
					scrollHandler.sendEmptyMessage(BOUNCE_BACK);

					mDisplacement = 0;
				}
				else if (mDisplacement != 0)
				{
					
					// A partial row is left, so the rows animate to the nearest whole row and
					// report there.
					snapToNearest();
					scrollDirection=-1;
				}
				else
				{				
					// Rows are already aligned, so the selection is read directly and reported
					// unless a tap cleared shouldNotify.
					updateSelectedIndex();

					if (itemSelectedListener != null && shouldNotify)
					{
						itemSelectedListener.onWheelItemSelected(this, adapter.getItem(selectedItemIndex));
					}
				}
			}
			
			// Resets the drag baseline for the next gesture.
			lastDragY = 0;
		}
		return true;
	}

	/**
	 * Handles scroll actions only after the last child event was an accessibility focus, and then
	 * moves by a page of five rows.
	 */
	@Override
	public boolean performAccessibilityAction(int action, Bundle arguments)
	{
		if (super.performAccessibilityAction(action, arguments))
		{
			return true;
		}

		if (!isEnabled())
		{
			return false;
		}
		
		// Clears the over-scroll flags so handleScroll takes the row-recycling branch.
		isFlingDown = isFlingUp = false;
		
		switch (action)
		{
			case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
			{
				if (accessibilityEventType != AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
				{
					return false;
				}
				
				// A positive amount moves the rows up, as a finger drag upward would, toward later
				// items.
				handleScroll(itemHeight * (VISIBLE_ITEM_COUNT));

				return true;
			}
			case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
			{
				if (accessibilityEventType != AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
				{
					return false;
				}
				
				handleScroll(-(itemHeight * (VISIBLE_ITEM_COUNT)));
				
				return true;
			}
		}

		return false;
	}

	/**
	 * Applies a drag delta, where positive means the finger moved up. Normally it updates
	 * mDisplacement and recycles rows through shiftItems; in over-scroll it moves the children
	 * directly up to maxDisplacement. It returns true in every case.
	 */
	private boolean handleScroll(float displacement)
	{
		// Drags are ignored while a fling, snap or bounce animation is running
		if (isSettling)
		{
			return true;
		}

		int delti;
		// When the direction reverses, mDisplacement is re-based on the opposite row boundary so
		// layoutChildren keeps the rows in place.
		if (!isFlingUp && !isFlingDown)
		{
			// Example: itemHeight 40, moving up with mDisplacement 10, then the finger moves down
			// 5. mDisplacement becomes 30 + 5 = 35, and with direction 1 layoutChildren puts the
			// top row at -40 + 35 = -5, 5 below its earlier -10.
			if (scrollDirection == SCROLL_NONE && displacement < 0)
			{
				delti = (int) Math.abs(displacement);
				mDisplacement = (itemHeight - mDisplacement) + delti;
			}
			else
			{
				if (scrollDirection == 1 && displacement > 0)
				{
					displacement = Math.abs(displacement);
					mDisplacement = (itemHeight - mDisplacement) + (int) displacement;
				}
				else
				{
					mDisplacement += Math.abs(displacement);
				}
				// shiftItems takes the opposite sign: negative moves the rows up.
				delti = (int) -displacement;
			}

			shiftItems(delti);
		}
		else
		{
			// Over-scroll: the rows are moved directly, with no recycling, and mDisplacement
			// tracks how far past the end they are.
			int newDisp = 0;
			// At the first item, an upward finger move pushes back toward rest. Example: with 30
			// pulled and a move of 50, the remainder -20 is clamped, so the rows move up 30 and
			// mDisplacement returns to 0.
			if (isFlingUp && (displacement >= 0))
			{
				int remaining = mDisplacement - (int) displacement;
				if (remaining < 0)
				{
					displacement = mDisplacement;
				}
				else
				{
					newDisp = remaining;
				}

				mDisplacement = newDisp;
				displacement = -displacement;
			}
			else if (isFlingDown && (displacement <= 0))
			{
				// At the last item, a downward finger move pushes back toward rest, clamped in the
				// same way.
				displacement = Math.abs(displacement);

				int remaining = mDisplacement - (int) displacement;
				if (remaining < 0)
				{
					displacement = mDisplacement;
				}
				else
				{
					newDisp = remaining;
				}

				mDisplacement = newDisp;
			}
			else
			{
				// Pulling further past the end adds to mDisplacement up to maxDisplacement.
				// Example: max 200, pulled 180, move 50, so only 20 is applied.
				displacement = Math.abs(displacement);

				newDisp = (int) displacement + mDisplacement;
				if (newDisp > maxDisplacement)
				{
					displacement = maxDisplacement - mDisplacement;
					newDisp = maxDisplacement;
				}

				mDisplacement = newDisp;

				if (displacement == 0)
				{
					return true;
				}

				// Past the first item the rows move down; past the last item they move up.
				if (!isFlingUp)
				{
					displacement = -displacement;
				}
			}

			offsetChildren((int) displacement);
		}
		return true;
	}

	/**
	 * Insets the highlight layer to the middle row. Example: itemHeight 40 gives a height of 200,
	 * top 100 - 20 = 80 and bottom 200 - 120 = 80, so the layer spans 80 to 120.
	 */
	private void applyLayerInsets(LayerDrawable layers)
	{
		if (itemHeight <= 0)
		{
			return;
		}

		int heightSize = VISIBLE_ITEM_COUNT * itemHeight;

		int halfHeight = heightSize / 2;
		int halfItemHeight = itemHeight / 2;

		int top = halfHeight - halfItemHeight;

		int bottom = heightSize - (halfHeight + halfItemHeight);

		layers.setLayerInset(layerIndex, 0, top, 0, bottom);
	}

	/**
	 * Moves the rows by a pixel amount (negative is up) and keeps one row attached on the side the
	 * content moves toward. When mDisplacement reaches a full row, it detaches the row on the
	 * other side and advances startIndex and endIndex.
	 */
	private void shiftItems(int displacement)
	{
		if (displacement == 0)
		{
			return;
		}

		int size = getChildCount();

		if (displacement < 0)
		{
			// In list mode, reaching the last item with no partial row attached (exactly five
			// children) stops recycling and switches to over-scroll.
			if (scrollMode == MODE_LIST_SCROLL && endIndex == itemCount - 1)
			{
				if (size == 5)
				{
					mDisplacement = 0;
					isFlingDown = true;
					return;
				}
			}

			isFlingDown = false;

			scrollDirection = SCROLL_NONE;
			// The first step in this direction attaches the next row below the bottom one,
			// wrapping endIndex modulo itemCount.
			if (needsAddView)
			{
				needsAddView = false;

				endIndex = (endIndex + 1) % itemCount;

				// Rebinds the last detached view when one exists, or else inflates a new row
				// through the adapter.
				if (recycledView == null)
				{
					addView(adapter.getView(endIndex, null, this));
				}
				else
				{
					View newView = adapter.getView(endIndex, recycledView, this);
					attachViewToParent(newView, getChildCount(), newView.getLayoutParams());
				}
			}

			// Once a full row has passed, the top row is detached and kept for reuse, and
			// needsAddView is reset so the next row can be attached.
			if (mDisplacement >= itemHeight)
			{
				needsAddView = true;
				mDisplacement = mDisplacement - itemHeight;

				// A leftover below one row is dropped, so after a recycle mDisplacement is either
				// 0 or at least one row.
				if (mDisplacement < itemHeight)
				{
					mDisplacement = 0;
				}

				// Wrapping matters only in wheel mode, because list mode stops at the end before
				// startIndex can wrap.
				startIndex = (startIndex + 1) % itemCount;
				recycledView = getChildAt(0);
				detachViewFromParent(0);
			}
		}
		else
		{
			if (scrollMode == MODE_LIST_SCROLL && startIndex == 0)
			{
				if (size == 5)
				{
					mDisplacement = 0;
					isFlingUp = true;
					return;
				}
			}

			isFlingUp = false;

			scrollDirection = 1;
			if (needsAddView)
			{
				needsAddView = false;

				// Steps startIndex back by one and wraps from 0 to itemCount - 1; for example 0
				// becomes 9 when itemCount is 10.
				startIndex = startIndex > 0 ? startIndex : itemCount;
				startIndex = startIndex - 1;

				if (recycledView == null)
				{
					addView(adapter.getView(startIndex, null, this), 0);
				}
				else
				{
					View newView = adapter.getView(startIndex, recycledView, this);
					attachViewToParent(newView, 0, newView.getLayoutParams());
				}
			}

			if (mDisplacement >= itemHeight)
			{
				needsAddView = true;
				mDisplacement = mDisplacement - itemHeight;

				if (mDisplacement < itemHeight)
				{
					mDisplacement = 0;
				}

				endIndex = endIndex > 0 ? endIndex : itemCount;
				endIndex = endIndex - 1;

				int lastIndex = getChildCount() - 1;
				recycledView = getChildAt(lastIndex);
				detachViewFromParent(lastIndex);
			}
		}

		// Moves the children right away; layoutChildren below then recomputes every position from
		// mDisplacement.
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			child.offsetTopAndBottom(displacement);
		}

		// A leftover of at least one row is fed back through one more call in the same direction,
		// so larger moves are handled row by row.
		if (mDisplacement >= itemHeight)
		{
			mDisplacement = mDisplacement - itemHeight;
			if (scrollDirection == SCROLL_NONE)
			{
				shiftItems(-mDisplacement);
			}
			else if (scrollDirection == 1)
			{
				shiftItems(mDisplacement);
			}
		}

		layoutChildren();
		invalidate();
	}

	/**************************** For Over Scrolling ******************************/
	private static final int SNAP_UP_DIRECTION_MESSAGE = 1729;
	/**
	 * Message codes for the fling loop and the snap loop, which run on scrollHandler alongside
	 * OVER_SCROLL and BOUNCE_BACK.
	 */
	private static final int SNAP_DOWN_DIRECTION_MESSAGE = 1730;

	/**
	 * Set by a touch-down during an animation; the fling loop checks it and stops.
	 */
	private boolean isInterrupted;

	/**
	 * Records which row a touch started on, starts flings and turns taps into selections.
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
	{
		public static final int NO_INDEX = -1;
		private Rect hitRect;
		private int pressedIndex;
		private View pressedView;

		@Override
		public boolean onDown(MotionEvent e)
		{
			// Stored so that onSingleTapConfirmed acts on the row under the original touch-down.
			pressedIndex = findChildIndex((int) e.getX(), (int) e.getY());
			
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// A fling starts only after a vertical drag and never during over-scroll; it takes
			// over the rows until the animation settles.
			if (isVerticalScroll && !isFlingUp && !isFlingDown)
			{
				isSettling = true;

				// The fling starts from Y 0 at three quarters of the finger velocity, so getCurrY
				// gives the distance travelled.
				scroller.fling(0, 0, 0, (int) (velocityY * 0.75), 0, 0, FLING_MIN_Y, FLING_MAX_Y);
				scrollHandler.sendEmptyMessage(SNAP_UP_DIRECTION_MESSAGE);
				return true;
			}
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			// A real item tapped is centered by rebuilding the rows. Any negative index only
			// restores the highlight color on the middle row.
			int index = pressedIndex;
			if (index >= 0)
			{
				setSelectedItemIndex(index);
			}
			else if (selectedTextColor != Color.WHITE)
			{
				((TextView) getChildAt(ITEM_OFFSET)).setTextColor(selectedTextColor);
			}

			// In list mode, itemCount - 1 - 2 * ITEM_OFFSET is the last real item index, so a
			// selection beyond it is not reported.
			if (itemSelectedListener != null && selectedItemIndex <= itemCount - 1 - ITEM_OFFSET * 2 && pressedIndex != NO_INDEX)
			{
				itemSelectedListener.onWheelItemSelected(WheelView.this, adapter.getItem(selectedItemIndex));
			}
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// Marks the gesture as a tap so the touch-up path does not report a selection.
			shouldNotify = false;
			return true;
		}

		// Returns the item index for a point, searching children from the top of the drawing
		// order. List mode subtracts the padding, so on padding rows the result can be negative or
		// past the last item; wheel mode wraps.
		public int findChildIndex(int x, int y)
		{
			if (hitRect == null)
			{
				hitRect = new Rect();
			}
			for (int count = getChildCount(), index = count - 1; index >= 0; index--)
			{
				View child = getChildAt(index);
				if (child.getVisibility() == View.VISIBLE)
				{
					child.getHitRect(hitRect);
					if (hitRect.contains(x, y))
					{
						// Example: in wheel mode with itemCount 10, startIndex 8 and child 3, (8 +
						// 3) % 10 gives 1.
						return (scrollMode == MODE_LIST_SCROLL) ? startIndex + index - ITEM_OFFSET : (startIndex + index) % itemCount;
					}
				}
			}
			return NO_INDEX;
		}
	};

	/**
	 * On API 11 to 13, derives itemHeight by measuring a sample TextView that uses the first
	 * child's layout params and the current font; other versions take it from the first child in
	 * onMeasure.
	 */
	private void remeasureDefaultHeight()
	{
		if (KonyMain.mSDKVersion >= 11 && KonyMain.mSDKVersion <= 13)
		{
			TextView view = new TextView(KonyMain.getActContext());
			view.setLayoutParams(this.getChildAt(0).getLayoutParams());
			view.setText("Default");
			applyFont(view, fontProperties);

			LayoutParams childParams = view.getLayoutParams();
			int oldWidth = childParams.width;
			int widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, oldWidth);

			int oldHeight = childParams.height;
			int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0, oldHeight);

			view.measure(widthSpec, heightSpec);

			itemHeight = view.getMeasuredHeight();
		}
	}

	/**
	 * Runs the animations as a chain of messages on the looper of the thread that creates the
	 * view. Each step reads the Scroller, moves the rows and posts the next step with the previous
	 * Y in arg1 until that phase ends.
	 */
	private Handler scrollHandler = new Handler(Looper.myLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Advances the Scroller to the current time before getCurrY is read.
			scroller.computeScrollOffset();

			if (msg.what == SNAP_UP_DIRECTION_MESSAGE)
			{
				// Fling in progress
				int oldDisplacement = msg.arg1;
				// The first message comes from sendEmptyMessage, so arg1 is 0, matching the
				// fling's start Y. A positive step, from a downward fling, moves the rows down.
				int newDisplacement = scroller.getCurrY();
				int shiftAmount = newDisplacement - oldDisplacement;

				// shiftItems decides when to recycle rows from mDisplacement, so each step's
				// distance is added to it first.
				mDisplacement = mDisplacement + Math.abs(shiftAmount);

				shiftItems(shiftAmount);

				int finalY = scroller.getFinalY();

				// A touch arrived, so the loop stops where it is and the partial offset remains
				// for the new gesture.
				if (isInterrupted)
				{
					isInterrupted = false;
					isSettling = false;
					return;
				}

				// The fling has ended, so it snaps to the nearest row, which also reports the
				// selection.
				if (finalY == newDisplacement)
				{
					snapToNearest();
					return;
				}

				// shiftItems hit a list end during the fling, so the rows overshoot by
				// maxDisplacement and then bounce back.
				if (isFlingUp || isFlingDown)
				{
					scroller.startScroll(0, 0, 0, maxDisplacement);

					scrollHandler.sendEmptyMessage(OVER_SCROLL);
					return;
				}

				Message newMessage = Message.obtain();
				newMessage.what = SNAP_UP_DIRECTION_MESSAGE;
				newMessage.arg1 = newDisplacement;
				scrollHandler.sendMessage(newMessage);
			}
			else if (msg.what == SNAP_DOWN_DIRECTION_MESSAGE)
			{
				// arg1 is the previous Y and arg2 is the stop point, one row height.
				int normativeDisplacement = msg.arg1;
				int targetDisplacement = msg.arg2;
				int newDisplacement = scroller.getCurrY();
				int shiftAmount = newDisplacement - normativeDisplacement;

				mDisplacement = mDisplacement + Math.abs(shiftAmount);

				// SNAP_DOWN_DIRECTION negates each step, which continues the motion toward the
				// next row instead of returning to the last one.
				shiftAmount = snapDirection == SNAP_DOWN_DIRECTION ? -shiftAmount : shiftAmount;

				shiftItems(shiftAmount);

				// Example: with itemHeight 100 and the Scroller running from 70 toward 170, steps
				// continue until Y reaches 100, about 30 pixels of movement.
				if (newDisplacement < targetDisplacement)
				{
					Message newMessage = Message.obtain();
					newMessage.what = SNAP_DOWN_DIRECTION_MESSAGE;
					newMessage.arg1 = newDisplacement;
					newMessage.arg2 = targetDisplacement;

					scrollHandler.sendMessage(newMessage);
				}
				else
				{
					// The snap has finished: the rows are at rest, so the selection is read and
					// reported.
					scrollDirection = -1;
					isSettling = false;
					isInterrupted = false;
					updateSelectedIndex();

					if (itemSelectedListener != null)
					{
						itemSelectedListener.onWheelItemSelected(WheelView.this, adapter.getItem(selectedItemIndex));
					}
				}
			}
			else if (msg.what == OVER_SCROLL)
			{
				// Over-scroll step: the rows move away from the end, down past the first item and
				// up past the last.
				int oldDisplacement = msg.arg1;
				int newDisplacement = scroller.getCurrY();

				int shiftAmount = newDisplacement - oldDisplacement;

				if (isFlingUp)
				{
					offsetChildren(shiftAmount);
				}
				else if (isFlingDown)
				{
					offsetChildren(-shiftAmount);
				}

				// Once the overshoot ends, the same distance is run in reverse by BOUNCE_BACK.
				if (newDisplacement >= scroller.getFinalY())
				{
					scroller.startScroll(0, 0, 0, maxDisplacement);

					scrollHandler.sendEmptyMessage(BOUNCE_BACK);
				}
				else
				{
					Message newMessage = Message.obtain();
					newMessage.what = OVER_SCROLL;
					newMessage.arg1 = newDisplacement;
					scrollHandler.sendMessage(newMessage);
				}
			}
			else if (msg.what == BOUNCE_BACK)
			{
				// Bounce step: the rows move back the opposite way to OVER_SCROLL.
				int oldDisplacement = msg.arg1;
				int newDisplacement = scroller.getCurrY();
				int shiftAmount = newDisplacement - oldDisplacement;

				if (isFlingUp)
				{
					offsetChildren(-shiftAmount);
				}
				else if (isFlingDown)
				{
					offsetChildren(shiftAmount);
				}

				// The bounce has finished: the over-scroll flags and animation state are cleared,
				// and the centered item is reported.
				if (newDisplacement >= scroller.getFinalY())
				{
					isFlingUp = false;
					isFlingDown = false;
					isSettling = false;
					isInterrupted = false;

					updateSelectedIndex();

					if (itemSelectedListener != null)
					{
						itemSelectedListener.onWheelItemSelected(WheelView.this, adapter.getItem(selectedItemIndex));
					}
				}
				else
				{
					Message newMessage = Message.obtain();
					newMessage.what = BOUNCE_BACK;
					newMessage.arg1 = newDisplacement;
					scrollHandler.sendMessage(newMessage);
				}
			}
		}
	};

	/**
	 * Derives the selection from startIndex, since the middle row is always ITEM_OFFSET rows below
	 * the top. It also recolors the middle row when a highlight color is set.
	 */
	private void updateSelectedIndex()
	{
		selectedItemIndex = (startIndex + ITEM_OFFSET);

		if (scrollMode == MODE_LIST_SCROLL)
		{
			selectedItemIndex = selectedItemIndex - ITEM_OFFSET;

			// itemCount includes four padding rows here, so the cap is the last real item; for
			// example 6 items give itemCount 10 and a maximum of 5.
			if (selectedItemIndex > itemCount - 1 - ITEM_OFFSET * 2)
			{
				selectedItemIndex = itemCount - 1;
				selectedItemIndex = selectedItemIndex - ITEM_OFFSET * 2;
			}
		}
		else
		{
			// Wheel example: itemCount 10 and startIndex 9 give 11 % 10 = 1.
			if (selectedItemIndex >= itemCount)
			{
				selectedItemIndex = selectedItemIndex % itemCount;
			}
		}

		// Child ITEM_OFFSET must exist here; populateChildren and setSelectedItemIndex call this
		// only after adding five rows.
		if (selectedTextColor != Color.WHITE)
		{
			
			TextView textView = (TextView) getChildAt(ITEM_OFFSET);
			textView.setTextColor(selectedTextColor);
		}
	}

	/**
	 * Finishes a partial row, either by completing it or by returning to the previous row. Up to
	 * half a row goes back and more goes forward. Example: itemHeight 100, moving up with
	 * mDisplacement 30, so mDisplacement becomes 70, SNAP_UP_DIRECTION, and the loop moves the
	 * rows down about 30.
	 */
	private void snapToNearest()
	{
		if (scrollDirection == 1)
		{
			// When moving down, a small offset is reversed with SNAP_DOWN_DIRECTION, which negates
			// the steps so the rows move back up.
			if (mDisplacement <= (itemHeight / 2.0))
			{
				mDisplacement = itemHeight - mDisplacement;
				snapDirection = SNAP_DOWN_DIRECTION;
			}
			else
			{
				snapDirection = SNAP_UP_DIRECTION;
			}
		}
		else if (scrollDirection == SCROLL_NONE)
		{
			// When moving up, a small offset is reversed with SNAP_UP_DIRECTION, which moves the
			// rows back down.
			if (mDisplacement <= (itemHeight / 2.0))
			{
				mDisplacement = itemHeight - mDisplacement;
				snapDirection = SNAP_UP_DIRECTION;
			}
			else
			{
				snapDirection = SNAP_DOWN_DIRECTION;
			}

		}

		if (scrollDirection == 1 || scrollDirection == SCROLL_NONE)
		{
			// The Scroller starts at mDisplacement and the loop stops once Y reaches itemHeight,
			// so the distance covered is the part of the row still needed.
			scroller.startScroll(0, mDisplacement, 0, itemHeight);

			Message snapMsg = Message.obtain();
			snapMsg.what = SNAP_DOWN_DIRECTION_MESSAGE;
			snapMsg.arg1 = mDisplacement;
			snapMsg.arg2 = itemHeight;

			isSettling = true;
			scrollHandler.sendMessage(snapMsg);
		}
	}

	/**
	 * Resets the view to the first positions and builds five fresh rows.
	 */
	public void setAdapter(WheelAdapter adapter)
	{
		this.adapter = adapter;
		// getCount may switch wheel mode to list mode as a side effect; in list mode the count
		// includes the four padding rows.
		itemCount = adapter.getCount();

		startIndex = 0;
		endIndex = VISIBLE_ITEM_COUNT - 1;

		removeAllViews();
		populateChildren();
	}

	/**
	 * Adds rows for startIndex through endIndex, then sets the selection and, on API 11 to 13, the
	 * row height.
	 */
	private void populateChildren()
	{
		int i = startIndex;

		while (i <= endIndex)
		{
			addView(adapter.getView(i, null, this));
			i++;
		}

		updateSelectedIndex();
		remeasureDefaultHeight();
	}

	/**
	 * Swaps the wheel and highlight layers by resource id; each replacement keeps the bounds of
	 * the layer it replaces. The background must contain both ids.
	 */
	public void setBackgroundDrawables(Drawable wheel, Drawable focus)
	{
		LayerDrawable layers = (LayerDrawable) getBackground();
		getContext().getResources();

		if (wheel != null)
		{
			// getBounds is read from the existing layer before it is replaced.
			wheel.setBounds(layers.findDrawableByLayerId(WHEEL_BKGND_ID).getBounds());
			layers.setDrawableByLayerId(WHEEL_BKGND_ID, wheel);
		}
		if (focus != null)
		{
			focus.setBounds(layers.findDrawableByLayerId(FOCUS_DRAWABLE_ID).getBounds());
			layers.setDrawableByLayerId(FOCUS_DRAWABLE_ID, focus);
		}

		applyLayerInsets(layers);
	}

	/**
	 * Ignores null and the instance already in use; otherwise it restyles every attached row and
	 * remeasures the row height.
	 */
	public void setFontProperties(FontProperties fontProperties)
	{
		if (fontProperties != null && this.fontProperties != fontProperties)
		{
			this.fontProperties = fontProperties;
			int count = getChildCount();
			for (int i = 0; i < count; i++)
			{
				applyFont((TextView) getChildAt(i), fontProperties);
			}
			
			// applyFont reset every row to the normal color, so the highlight is put back on the
			// middle row.
			if(selectedTextColor != Color.WHITE && getChildCount() > ITEM_OFFSET)
			{
				TextView textView = (TextView) getChildAt(ITEM_OFFSET);
				textView.setTextColor(selectedTextColor);
			}
			
			remeasureDefaultHeight();
		}
	}

	private void applyFont(TextView view, FontProperties fp)
	{
		if (view == null || fp == null)
		{
			return;
		}
		if (fp == null)
		{
			return;
		}

		view.setTextSize(fp.textSize);
		view.setTextColor(fp.color);

		// The two-argument setTypeface applies textStyle on top of the given typeface.
		view.setTypeface(fp.typeface, fp.textStyle);

	}

	/**
	 * Static entry point used by the adapter to style newly inflated rows.
	 */
	public static void applyFontTo(WheelView instance, TextView view, FontProperties fp)
	{
		instance.applyFont(view, fp);
	}

	/**
	 * Divides the height equally among the current rows; for example 200 across 5 rows gives 40
	 * each.
	 */
	public void setHeight(int height)
	{
		int length = this.getChildCount();
		for (int i = 0; i < length; i++)
		{
			((TextView) this.getChildAt(i)).setHeight(height / length);
		}
	}

	/**
	 * Sets only the field; the rows already attached and itemCount keep their current mode.
	 */
	public void setScrollMode(int scrollMode)
	{
		this.scrollMode = scrollMode;
	}

	/**
	 * @param index Index of item to be selected from 0 to N-1
	 */
	public void setSelectedItemIndex(int index)
	{
		// Only real item indexes are accepted (0 to size - 1); anything else, or no adapter,
		// leaves the view unchanged.
		if (adapter != null)
		{
			if (index >= 0 && index < adapter.getItemsSize())
			{

				// midIndex is the adapter position for the middle row. For example, in wheel mode
				// with itemCount 10, index 0 gives startIndex 8 and endIndex 2; in list mode index
				// 0 gives startIndex 0.
				int midIndex = (scrollMode == MODE_LIST_SCROLL) ? index + ITEM_OFFSET : index;
				int intialIndex = midIndex - ITEM_OFFSET;

				startIndex = intialIndex;

				if (startIndex < 0)
				{
					startIndex = itemCount + startIndex;
				}

				endIndex = startIndex + VISIBLE_ITEM_COUNT - 1;
				if (endIndex >= itemCount)
				{
					endIndex = endIndex - itemCount;
				}

				removeAllViews();
				int count = 0;

				while (count < VISIBLE_ITEM_COUNT)
				{
					// Positions wrap modulo itemCount, so a wheel window can run past the last
					// item and back to the first.
					View view = adapter.getView((startIndex + count) % this.itemCount, null, null);
					addView(view);
					count++;
				}
				updateSelectedIndex();
			}
		}
	}

	/**
	 * Static accessors and setters below read and write the view's private scroll state through a
	 * given instance.
	 */
	public static int getSnapDirection(WheelView instance)
	{
		return instance.snapDirection;
	}

	/**
	 * Moves startIndex and endIndex without rebuilding the rows, then scrolls by the row
	 * difference between the recomputed selection and midIndex. Example in list mode: index 3
	 * gives midIndex 5 and selection 3, so handleScroll receives two row heights.
	 */
	public void setSelectedItemIndexOnly(int index)
	{
		int midIndex = (scrollMode == MODE_LIST_SCROLL) ? index + ITEM_OFFSET : index;
		int intialIndex = midIndex - ITEM_OFFSET;

		startIndex = intialIndex;

		if (startIndex < 0)
		{
			startIndex = itemCount + startIndex;
		}

		endIndex = startIndex + VISIBLE_ITEM_COUNT - 1;
		if (endIndex >= itemCount)
		{
			endIndex = endIndex - itemCount;
		}
		getChildAt(midIndex);
		updateSelectedIndex();
		int prevSelectedIndex = selectedItemIndex;

		if (prevSelectedIndex > midIndex)
		{
			handleScroll(-itemHeight * (prevSelectedIndex - midIndex));
		}
		else if (prevSelectedIndex < midIndex)
		{
			handleScroll(itemHeight * (midIndex - prevSelectedIndex));
		}
	}

	/**
	 * Stored for updateSelectedIndex and applied now to the middle row if it exists; getChildAt
	 * returns null when there are fewer than three rows.
	 */
	public void setSelectedItemTextColor(int color)
	{
		selectedTextColor = color;
		
		TextView textView = (TextView) getChildAt(ITEM_OFFSET);
		if (textView != null)
		{
			textView.setTextColor(selectedTextColor);
		}
	}

	/**
	 * Installs the background for the chosen type and picks which of its layers frames the middle
	 * row.
	 */
	public void setViewType(int viewType)
	{
		this.viewType = viewType;
		if (viewType == VIEW_TYPE_FLAT)
		{

			dividerPaint = new Paint();

			dividerPaint.setStrokeWidth(1);
			dividerPaint.setColor(Color.BLACK);
			layerIndex = 1;
			backgroundResId = KonyMain.getAppContext().getResources().getIdentifier("wheel_bg_2d", "drawable", KonyMain.getAppContext().getPackageName());
		}
		else if (viewType == VIEW_TYPE_WHEEL)
		{
			layerIndex = 2;
			dividerPaint = null;
			backgroundResId = KonyMain.getAppContext().getResources().getIdentifier("wheel_bg_3d", "drawable", KonyMain.getAppContext().getPackageName());
		}
		// mutate gives this view its own drawable state, so layer insets do not alter the drawable
		// for other users of the resource.
		setBackground(ContextCompat.getDrawable(KonyMain.getAppContext(),backgroundResId).mutate());
	}

	public void setWheelItemSelectedListener(OnWheelItemSelectedListener listener)
	{
		itemSelectedListener = listener;
	}

	/**
	 * Sets the same width on every attached row.
	 */
	public void setWidth(int width)
	{
		int length = this.getChildCount();
		for (int i = 0; i < length; i++)
		{
			((TextView) this.getChildAt(i)).setWidth(width);
		}
	}

	public static int getScrollMode(WheelView instance)
	{
		return instance.scrollMode;
	}

	public static boolean isVerticalScroll(WheelView instance)
	{
		return instance.isVerticalScroll;
	}

	public static boolean isInterrupted(WheelView instance)
	{
		return instance.isInterrupted;
	}

	public static FontProperties getFontProperties(WheelView instance)
	{
		return instance.fontProperties;
	}

	public static int getMaxDisplacement(WheelView instance)
	{
		return instance.maxDisplacement;
	}

	public static boolean isFlingDown(WheelView instance)
	{
		return instance.isFlingDown;
	}

	public static boolean isFlingUp(WheelView instance)
	{
		return instance.isFlingUp;
	}

	public static WheelAdapter getWheelAdapter(WheelView instance)
	{
		return instance.adapter;
	}

	public static Scroller getScroller(WheelView instance)
	{
		return instance.scroller;
	}

	/**
	 * Each setter returns the value it stored.
	 */
	public static boolean setSettling(WheelView instance, boolean settle)
	{
		return instance.isSettling = settle;
	}

	public static boolean setFlingDown(WheelView instance, boolean bln)
	{
		return instance.isFlingDown = bln;
	}

	public static boolean setFlingUp(WheelView instance, boolean bln)
	{
		return instance.isFlingUp = bln;
	}

	public static Handler getHandler(WheelView instance)
	{
		return instance.scrollHandler;
	}

	public static boolean setInterrupted(WheelView instance, boolean interrupted)
	{
		return instance.isInterrupted = interrupted;
	}

	public static int getSelectedTextColor(WheelView instance)
	{
		return instance.selectedTextColor;
	}

	public static int getStartIndex(WheelView instance)
	{
		return instance.startIndex;
	}

	public static int getItemCount(WheelView instance)
	{
		return instance.itemCount;
	}

	public static int selectedIndexOf(WheelView instance)
	{
		return instance.selectedItemIndex;
	}

	public static OnWheelItemSelectedListener getItemSelectedListener(WheelView instance)
	{
		return instance.itemSelectedListener;
	}

	public static void triggerSelectionUpdate(WheelView instance)
	{
		instance.updateSelectedIndex();
	}

	/**
	 * Row-recycling shift, the same path a drag takes.
	 */
	public static void shiftBy(WheelView instance, int delta)
	{
		instance.shiftItems(delta);
	}
	
	public static boolean setShouldNotify(WheelView instance, boolean shouldNotify)
	{
		return instance.shouldNotify = shouldNotify;
	}

	/**
	 * Pixel-only shift, with no recycling or index changes.
	 */
	public static void scrollBy(WheelView instance, int delta)
	{
		instance.offsetChildren(delta);
	}

	/**
	 * Starts the snap animation from the current partial offset.
	 */
	public static void triggerSnap(WheelView instance)
	{
		instance.snapToNearest();
	}

	public static int setScrollDirection(WheelView instance, int direction)
	{
		return instance.scrollDirection = direction;
	}
	
	public static int applyScrollMode(WheelView instance, int scrollMode)
	{
		return instance.scrollMode = scrollMode;
	}
}
