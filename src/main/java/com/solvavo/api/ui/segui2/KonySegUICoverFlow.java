/*
 * A cover-flow view that serves as a row segment. It keeps row skins, padding, layout parameters
 * and the index of the selected item. Section/row pairs are turned into one absolute index through
 * the segment data utility, and that index drives setSelection. Row clicks from the adapter update
 * the stored index and go on to the row click handler. Intercepted touch events are passed to an
 * optional motion listener first, and the stored selection is reapplied whenever the view is
 * attached to a window.
 */
package com.solvavo.api.ui.segui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.CoverFlow2;

import java.util.LinkedHashMap;

import app.bridge.ContextMenuHost;
import app.bridge.RowSegment;
import app.bridge.MotionEventListener;
import app.bridge.MenuItem2;
import app.bridge.Skin;
import app.bridge.ConfigProvider;
import app.bridge.Measurable;
import app.bridge.SegDataUtility;
import app.bridge.RowClickHandler;
import app.bridge.RowTag;
import app.bridge.TypedWidget;

public class KonySegUICoverFlow extends CoverFlow2 implements TypedWidget,
		Measurable, RowSegment, ContextMenuHost {

	public static final String TAG = "KonySegUICoverFlow";

	/**
	 * Cover flow height
	 */
	public int mFrameHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * Cover flow wide
	 */
	public int mFrameWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	
	/**
	 * 当前选择的中间图片
	 */
	private int selectedIndex = -1;

	private Skin rowSkin;
	private Skin alternateRowSkin;
	private Skin rowFocusSkin;
	private Skin rowPressedSkin;
	/**
	 * Holds four padding values, filled only by setPadding; an input longer than four entries
	 * throws ArrayIndexOutOfBoundsException there.
	 */
	private int padding[] = new int[4];
	/**
	 * Created in the constructor and changed in place by setHeight and setMargins; applyLayout
	 * hands this same object to the view.
	 */
	private LinearLayout.LayoutParams layoutParams;
	private SegDataUtility segUI2DataUtility;
	private RowClickHandler rowOnClickHandler;
	public MotionEventListener raiseMotionListener;
	
	/**
	 * 布局参数是否已应用
	 */
	private boolean layoutApplied = false;
	
	/**
	 * When false, onAttachedToWindow leaves the selection as it is instead of restoring
	 * selectedIndex.
	 */
	private boolean retainSelection = true;
	
	public static final int[] SELECTED_STATE = new int[] { android.R.attr.state_selected };
	public static final int[] ENABLED_STATE = new int[] { android.R.attr.state_enabled };
	public static final int[] PRESSED_STATE = new int[] { android.R.attr.state_pressed };
	public static final int[] FOCUSED_STATE = new int[] { android.R.attr.state_focused };
	
	/**
	 * 返回PageView布局参数
	 * @param pageView
	 */
	public static LinearLayout.LayoutParams getFlowLayoutParams(final KonySegUICoverFlow pageView) {
		// Reads the instance's params, so the runnable posted by setHeight applies whatever values
		// they hold when it runs.
		return pageView.layoutParams;
	}

	public Skin getAlternateSkin() {
		return this.alternateRowSkin;
	}
	
	public int getMode() {
		// Mode is fixed at 0, and setMode ignores its argument.
		return 0;
	}
	
	public Skin getOnPressedSkin() {
		return rowPressedSkin;
	}

	public long getPreferredHeight() {
		// The preferred size comes from configuration under this key, not from measurement.
		return ConfigProvider.getConfiguredSize("SegUIHeight");
	}

	public long getPreferredWidth() {
		return ConfigProvider.getConfiguredSize("SegUIWidth");
	}

	public Skin getRowFocusSkin() {
		return this.rowFocusSkin;
	}

	public Skin getRowSkin() {
		return rowSkin;
	}
	
	public Skin getSectionHeaderSkin() {
		return null;
	}

	public int getSegmentHeight() {
		// Returns the last measured height, which is 0 until the view has been measured.
		return this.getMeasuredHeight();
	}

	public int getSelectedItemIndex() {
		return selectedIndex;
	}

	public View getView() {
		return this;
	}

	public View getViewObject() {
		return this;
	}

	public void onAdapterItemClicked(int eventSectionNumber, int eventRowNumber, int selectectedIndex, boolean isSelected) {
		// The absolute index from the adapter is stored even when no click handler is set; the
		// handler only gets section and row.
		this.selectedIndex = selectectedIndex;
		if (rowOnClickHandler != null) {
			rowOnClickHandler.onRowSelected(eventSectionNumber, eventRowNumber, isSelected);
		}
	}

	public void setAlternateRowSkin(Skin alternateRowSkin) {
		this.alternateRowSkin = alternateRowSkin;
	}

	public void setAsSelectedRow(View rowView) {
		// 获取选择Index
		RowTag rowTag = (RowTag)rowView.getTag();
		// The row view's tag must be a RowTag, otherwise the cast throws ClassCastException.
		selectedIndex = rowTag.rowIndex;
	}

	public void setFocus() {
	}

	public void setFocusedIndex(int section, int row) {
		// Without a data utility there is no way to map section and row, so the selection is reset
		// to -1 and the view is not moved.
		if (segUI2DataUtility == null) {
			selectedIndex = -1;
		} else {
			selectedIndex = segUI2DataUtility.getAbsoluteIndex(section, row);
			// The true flag animates the move to the mapped item, unlike setSelForFocusedIndex,
			// which passes false.
			setSelection(selectedIndex, true);
		}
	}

	public void setHeight(int height) {
		// The height is written into the shared params at once. The posted runnable re-sets them
		// on the UI thread later, so the new size takes effect after the current message.
		this.layoutParams.height = height;
		final View view = this.getView();
		view.post(new Runnable() {
			@Override
			public void run() {
				view.setLayoutParams(getFlowLayoutParams((KonySegUICoverFlow)view));
			}
		});
	}

	/**
	 * 设置外边距
	 *
	 * @param margins
	 */
	public void setMargins(int[] margins) {
		for (int i = 0; i < margins.length; i++) {
			KonyApplication.getKonyLoggerInstance().log(
					0, TAG, "PageView margin = " + margins[i]);
		}

		// Needs at least four entries, in the order left, top, right, bottom; a shorter array
		// throws ArrayIndexOutOfBoundsException.
		this.layoutParams.leftMargin = margins[0];
		this.layoutParams.topMargin = margins[1];
		this.layoutParams.rightMargin = margins[2];
		this.layoutParams.bottomMargin = margins[3];
	}

	public void setMode(int arg0) {	}

	public void setOnPressedSkin(Skin selectedSkin) {
		rowPressedSkin = selectedSkin;
	}

	/**
	 * 设置内边距
	 *
	 * @param paddings
	 */
	public void setPadding(int[] paddings) {
		// Copies only as many values as given; with fewer than four, the remaining entries keep
		// their old values.
		for (int i = 0; i < paddings.length; i++) {
			padding[i] = paddings[i];
		}
	}

	public void setRaiseMotionEventListener(MotionEventListener l) {
		this.raiseMotionListener = l;
	}

	public void setRowFocusSkin(Skin focusSkin) {
		this.rowFocusSkin = focusSkin;
	}

	public void setRowOnClickHandler(RowClickHandler clickHandler) {
		this.rowOnClickHandler = clickHandler;
	}

	public void setRowPressedSkin(Skin pressedSkin) {
		rowPressedSkin = pressedSkin;
	}

	public void setRowSkin(Skin rowSkin) {
		this.rowSkin = rowSkin;
	}

	public void setSectionHeaderSkin(Skin skin) {
	}

	public void setSegUI2DataUtililty(SegDataUtility dataUtils) {
		this.segUI2DataUtility = dataUtils;
	}

	public void setSegUIAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setSelectedRowIndex(int section, int row) {
		this.setFocusedIndex(section, row);
	}

	public void setSelectedRowIndices(LinkedHashMap<Integer, Object> selectData) {
	}

	public void setSeperator(int skin, int height) {
	}

	public void unselectAllRows() {
	}

	public void cleanup() {
		// Drops the listener reference so intercepted touches are no longer forwarded.
		this.raiseMotionListener = null;
		this.clearDisappearingChildren();
	}

	public void applyLayout() {
		// The params are applied only once. Later height changes reach the view through the
		// runnable posted in setHeight.
		if (layoutApplied) {
			return;
		}
		
		this.setLayoutParams(this.layoutParams);
		layoutApplied = true;
	}

	public void applySkin() {
	}

	public String getKonyWidgetType() {
		return "KonySegUICoverFlow";
	}

	public void handleOrientationChange() {
		
	}

	public KonySegUICoverFlow(Context context, boolean isFillParent) {
		super(context);
		// Fill-parent in both directions; otherwise the width fills the parent and the height is
		// 160 converted by Skin.toPixels.
		if (isFillParent) {
			this.layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
		} else {
			this.layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					Skin.toPixels(160));
		}
	}
	
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		//refresh selection
		if (retainSelection && selectedIndex > -1) {
			setSelForFocusedIndex(selectedIndex);
		}
	}

	public boolean onInterceptTouchEvent (MotionEvent ev) {
		if (this.raiseMotionListener != null) {
			// The listener sees each intercepted event, but the intercept decision is still left
			// to the superclass.
			this.raiseMotionListener.onMotionEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void refreshLayout() {
		
	}

	public void retainSelectionState(boolean retain) {
		retainSelection = retain;
	}

	public void setCheckedImage(String imageName) {
		
	}
	
	
	public void setUncheckedImage(String imageName) {
	
	}
	
	public void addContextMenuItem(MenuItem2 menuItem2) {
		
	}
	
	public void clearContextMenuItems() {
		
	}
	
	public void setSegUIContextMenuItemClickListener(ContextMenuHost.ContextMenuItemClickListener listener) {
		
	}
	
	/**
	 * visibility 
	 */
	public void setVisibility(boolean bvisibility){
		// False maps to GONE rather than INVISIBLE, so the hidden view takes no layout space.
		this.setVisibility(bvisibility? View.VISIBLE : View.GONE);
	}
	
	/**
	 * set widget visiibity
	 */
	public void setWidgetVisibility(int visibility) {
		this.setVisibility(visibility);
	}
	
	public void setWidgetSkin(Skin skin) {
		// A null skin clears the background.
		Drawable drawable = skin != null ? skin.getDrawable() : null;
		setBackgroundDrawable(drawable);
	}
	
	/**
	 * Converts the spacing from dp to pixels and applies it between children.
	 * @param space
	 */
	public void setSpacing(int space) {
		float spacing   = (float) space;
		// The dp value is turned into pixels and rounded to the nearest whole number. For example,
		// 10 dp at density 1.5 gives 15.5, which becomes 15; at density 2 it gives 20.5, which
		// becomes 20.
		spacing = (spacing * getContext().getResources().getDisplayMetrics().density + 0.5f);
		spacing = (int)spacing;
		setChildSpacing((int)spacing);		
	}
	
	/**
	 * current it is not support in the widget
	 */
	public void widgetInRowDataChange(View view){
				
	}

	public void setSelForFocusedIndex(int index) {
		// Touch focus is requested first, then the item is selected without animation.
		requestFocusFromTouch();
		this.setSelection(index, false);
	}

}
