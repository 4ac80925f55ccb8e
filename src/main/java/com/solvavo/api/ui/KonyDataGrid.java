/*
 * Renders a table widget on top of TableLayout: a header of column labels followed by one view per
 * data row, each built from the row's cell texts as label or image cells separated by line
 * dividers. Each Row keeps its data in maps, builds its view lazily and tags that view with
 * itself, so click and focus callbacks recover the Row from the view. Selection is tracked in
 * focusedRowLayout in single-select mode and in the selectedRows list in multi-select mode. A
 * row's look comes from its own skin, else the alternate skin on odd indices, else the grid row
 * skin. Grid-wide padding, divider color and divider style are stored on the grid and pushed to
 * existing cells and lines when they change.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

import app.bridge.ConfigProvider;
import app.bridge.MenuItem2;
import app.bridge.StringDecoder2;
import app.bridge.Measurable;
import app.bridge.MenuItemClickListener;
import app.bridge.MotionEventListener;
import app.bridge.PaddingSettings;
import app.bridge.Skin;
import app.bridge.SkinDrawable;

/**
 * The grid's child views are the header layout at index 0 followed by one row layout per entry of
 * rows, so a row at list index i sits at child index i + 1.
 */
public class KonyDataGrid extends TableLayout implements PaddingSettings,
		MenuItem.OnMenuItemClickListener, View.OnCreateContextMenuListener, Measurable {

	private static final String TAG = "KonyDataGrid";
	public Context context;
	private Skin rowFocusSkin = null;
	private Skin rowSkin = null;
	private Skin alternateSkin = null;
	private Drawable focusBackground = null;
	private Drawable rowBackground = null;
	private Header header;
	/**
	 * Cell padding in left, top, right, bottom order, the same order setPadding copies into
	 * paddingRect; header and row cells copy these values when their views are built.
	 */
	private int[] padding = new int[] {0, 0, 0,	0 };
	private int paddingPercent;
	/**
	 * Unscaled padding kept by setPadding; determinePadding always scales from this base, so
	 * repeated calls do not compound.
	 */
	private Rect paddingRect = null;
	private LayoutParams layoutParams;
	private Vector<MenuItem2> menuItems = new Vector<MenuItem2>();
	private MenuItemClickListener menuItemClickListener = null;
	/**
	 * Every divider line created by the grid, kept so setGridColor and setGridStyle can restyle
	 * lines that already exist.
	 */
	private ArrayList<KonyLine> gridLines;
	private ArrayList<Row> rows = new ArrayList<Row>();
	private int selectionMode = MODE_SINGLE_SELECT;
	public RowSelectHighlighter selectHighlighter;
	/**
	 * Layout of the selected row in single-select mode; in multi-select mode it holds the row last
	 * toggled.
	 */
	private LinearLayout focusedRowLayout;
	/**
	 * Row layouts selected in multi-select mode, in the order they were selected; stays null until
	 * multi-select is first enabled.
	 */
	private ArrayList<LinearLayout> selectedRows;
	public OnClickListener rowClickListener;

	public boolean layoutApplied = false;
	private int gridStyle = 0;
	private int gridColor;
	private static final String GRID_STYLE_DOTTED = "dotted";
	private boolean paddingInPixels = false;
	public static final int MODE_SINGLE_SELECT = 1;
	public static final int MODE_MULTI_SELECT = 2;

	/**
	 * Gravity combinations naming the nine widget positions; each pairs a vertical and a
	 * horizontal gravity flag.
	 */
	public static final int KONY_WIDGET_POS_TOP_LEFT = Gravity.TOP
			| Gravity.LEFT;
	public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = Gravity.BOTTOM
			| Gravity.RIGHT;
	public static final int KONY_WIDGET_POS_BOTTOM_LEFT = Gravity.BOTTOM
			| Gravity.LEFT;
	public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = Gravity.RIGHT
			| Gravity.CENTER_VERTICAL;
	public static final int KONY_WIDGET_POS_TOP_CENTER = Gravity.TOP
			| Gravity.CENTER_HORIZONTAL;
	public static final int KONY_WIDGET_POS_TOP_RIGHT = Gravity.TOP
			| Gravity.RIGHT;
	public static final int KONY_WIDGET_POS_BOTTOM_CENTER = Gravity.BOTTOM
			| Gravity.CENTER_HORIZONTAL;
	public static final int KONY_WIDGET_POS_MIDDLE_CENTER = Gravity.CENTER;
	public static final int KONY_WIDGET_POS_MIDDLE_LEFT = Gravity.LEFT
			| Gravity.CENTER_VERTICAL;

	public KonyDataGrid(Context context) {
		super(context);
		this.context = context;
		selectHighlighter = new RowSelectHighlighter();
		setOnCreateContextMenuListener(this);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Both backgrounds start as plain gray until a row focus skin is set.
		focusBackground = new SkinDrawable(Color.GRAY);
		rowBackground = new SkinDrawable(Color.GRAY);
	}

	/**
	 * Sets the gravity of every label cell already built; rows whose views map is null are
	 * skipped, and image cells keep their own alignment.
	 */
	public void applyContentAlign(int align) {
		if (rows == null)
			return;
		for (Row r : rows) {
			if (r.getViews() == null)
				continue;
			for (View v : r.getViews().values()) {
				if (v instanceof KonyLabel) {
					((KonyLabel) v).setGravity(align);
				}
			}
		}
	}

	/**
	 * Runs once; the layoutApplied flag makes later calls no-ops, so layout setters that change
	 * layoutParams afterwards only take effect through refreshLayout or direct layout param
	 * changes.
	 */
	public void applyLayout() {
		if (layoutApplied) {
			return;
		}
		setLayoutParams(layoutParams);
		// On SDK version 4 or lower, a hidden TextView is appended as an extra child after the
		// rows.
		if (KonyMain.mSDKVersion <= 4) {
			TextView tv = new TextView(context);
			addView(tv);
			tv.setVisibility(View.GONE);
		}
		layoutApplied = true;
	}

	public void addHeader(Header header) {
		this.header = header;
		addView(header.createView(), 0);
	}

	/**
	 * Pushes the current padding array to every built cell, then to each header label, which also
	 * re-applies its skin.
	 */
	public void applyPadding() {
		if (rows == null)
			return;
		for (Row r : rows) {
			if (r.getViews() == null)
				continue;
			for (View v : r.getViews().values()) {
				v.setPadding(padding[0], padding[1], padding[2], padding[3]);
			}
		}
		if (header == null)
			return;
		for (KonyLabel label : header.getColumnList()) {
			label.setPadding(new int[] { padding[0], padding[1], padding[2],
					padding[3] });
			label.applySkin();
		}

	}

	public void addMenuItem(MenuItem2 menuItem) {
		menuItems.add(menuItem);
	}

	public void addRow(Row row) {
		clearSelectedRows();
		row.index = rows.size();//It is going to be last row, at this point.
		rows.add(row);
		addView(row.createView());
	}

	/**
	 * Inserts at any position from 0 to the row count; an out-of-range index is logged at level 3
	 * and the row is not added.
	 */
	public void addRow(Row row, int rowIndex) {
		if (rowIndex >= 0 && rowIndex <= rows.size()) {
			// Clearing the selection first keeps stored selection from pointing at rows whose
			// indices are about to shift.
			clearSelectedRows();
			row.index = rowIndex;
			rows.add(rowIndex, row);
			// Renumbers the rows pushed down by the insert. Example: inserting at 2 into 5 rows
			// makes 6 entries; refreshSkins(3) resets indices 3, 4 and 5, which were 2, 3 and 4
			// before.
			refreshSkins(rowIndex + 1);
			// The offset of one skips the header view at child index 0.
			addView(row.createView(), rowIndex + 1);

		} else {
			KonyApplication.getKonyLoggerInstance().log(
					3, TAG,
					"Datagrid row index is invalid or out of bounds " + rowIndex);
		}
	}

	/**
	 * Releases each row's widgets and drops selection, background, divider lines and the motion
	 * listener.
	 */
	public void cleanup() {
		for (Row row : rows) {
			row.cleanup();
		}
		focusedRowLayout = null;
		if(selectedRows != null){
			selectedRows.clear();
			selectedRows = null;
		}
		setBackgroundDrawable(null);
		gridLines.clear();
		gridLines = null;
		raiseMotionListener = null;
	}

	@Override
	public void determinePadding() {
		determinePadding(paddingPercent);
	}

	/**
	 * Scales the stored padding by a percentage with integer division. Example: a left padding of
	 * 15 at 50 percent gives 15 * 50 / 100 = 7. Without a prior setPadding the current values are
	 * re-applied unchanged.
	 */
	@Override
	public void determinePadding(int percent) {
		paddingPercent = percent;
		if (paddingRect != null) {
			int int1 = paddingRect.left;
			int int2 = paddingRect.top;
			int int3 = paddingRect.right;
			int int4 = paddingRect.bottom;

			padding[0] = int1 * percent / 100;
			padding[1] = int2 * percent / 100;
			padding[2] = int3 * percent / 100;
			padding[3] = int4 * percent / 100;
		}

		applyPadding();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While disabled, key events are consumed here and never reach the rows.
		boolean enabled = isEnabled();
		if (enabled) {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While disabled, touches are consumed without reaching rows or the motion listener; while
		// enabled, the listener sees each event before normal dispatch.
		boolean enabled = isEnabled();
		if (enabled) {
			if (raiseMotionListener != null) {
				raiseMotionListener.onMotionEvent(ev);
			}
			return super.dispatchTouchEvent(ev);
		}
		return true;
	}

	public int getFocusedItemIndex() {
		if (focusedRowLayout == null) {
			return -1;
		}
		// The row layout's tag is the Row set in Row.createView.
		Row row = (Row) focusedRowLayout.getTag();
		return row.index;
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyDataGrid";
	}

	public Vector<MenuItem2> getMenuItems() {
		return menuItems;
	}

	@Override
	public long getPreferredHeight() {
		return ConfigProvider.getConfiguredSize("DataGridHeight");
	}

	@Override
	public long getPreferredWidth() {
		return ConfigProvider.getConfiguredSize("DataGridWidth");
	}

	public int getRowCount() {
		return rows.size();
	}

	public ArrayList<Row> getRowsInfo() {
		return rows;
	}

	/**
	 * Only multi-select mode reports indices, in selection order; single-select mode and an empty
	 * selection both return null.
	 */
	public int[] getSelectedRowIndices() {
		if(selectionMode == MODE_MULTI_SELECT){
		int size = selectedRows.size();
		if (size == 0)
			return null;
		int[] indices = new int[size];
		for (int i = 0; i < size; i++) {
			Row row = (Row) selectedRows.get(i).getTag();
			indices[i] = row.index;
		}
		return indices;
		}
		return null;
	}

	public void handleOrientationChange() {
		
	}

	@Override
	public boolean isPaddingInPixels() {
		return paddingInPixels;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Each MenuItem2 becomes a native item with the same title and optional icon, all routed
		// back to onMenuItemClick.
		if (!menuItems.isEmpty()) {
			for (int i = 0; i < menuItems.size(); i++) {
				MenuItem2 menuItem = menuItems.elementAt(i);
				MenuItem menuItemNative = menu.add(menuItem.getTitle());
				Drawable icon = menuItem.getIcon();
				if (icon != null) {
					menuItemNative.setIcon(icon);
				}
				menuItemNative.setOnMenuItemClickListener(this);
			}
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = false;
		if (menuItemClickListener != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				MenuItem2 menuItem = menuItems.elementAt(i);
				if (item.getTitle().toString().compareTo(menuItem.title) == 0) {
					handled = true;
					menuItemClickListener.onItemClicked(menuItem);
					break;
				}
			}
		}
		return handled;
	}

	public void refreshLayout() {
		// Re-setting the current layout params makes the view request a new layout pass.
		ViewGroup.LayoutParams lP = getLayoutParams();
		if (lP != null) {
			setLayoutParams(lP);
		}
	}

	/**
	 * Walks from the last row down to startIndex, resetting each row's index to its list position.
	 * Skins are re-applied only when an alternate skin exists, since only then does a row's look
	 * depend on its index parity.
	 */
	public void refreshSkins(int startIndex) {
		int len = rows.size();
		Row row;
		for (int i = len - 1; i >= startIndex; i--) {
			row = rows.get(i);
			row.index = i;
			if (alternateSkin != null) {
				// The cached background is cleared so applySkin derives it again from the skin
				// that fits the new index.
				row.setBackground(null);
				row.applySkin();
			}
		}
	}
 
	/**
	 * Removing all views also removes the header, so the cached header layout is added back at
	 * index 0.
	 */
	public void removeAllRows() {
		rows.clear();
		removeAllViews();
		focusedRowLayout = null;
		if(selectedRows != null){
			selectedRows.clear();
		}
		addView(header.createView(), 0);
	}

	/**
	 * Rows after the removed one shift up by one, so refreshSkins renumbers them from index
	 * onward.
	 */
	public void removeRowAt(int index) {
		clearSelectedRows();
		Row row = rows.remove(index);
		refreshSkins(index);
		// createView returns the row's cached layout here, which is the view to remove.
		removeView(row.createView());
	}
 
	/**
	 * Has effect only in multi-select mode. Selecting clears the list first so no row appears
	 * twice, then highlights every row; deselecting restores each row's normal skin.
	 */
	public void selectAllRows(boolean select) {
		if(selectionMode == MODE_MULTI_SELECT){
		selectedRows.clear();
		if (select) {
			for (Row row: rows) {
				row.applyUnfocusStyle();
				row.setSelected(true);
				selectedRows.add(row.rowLayout);
			}	
		}
		else{
			for (Row row: rows) {
				row.applySkin();
				row.setSelected(false);
			}
		}
		}
	}
	
	
	public void setAlign(int align) {
		layoutParams.gravity = align;
	}

	/**
	 * Re-styles only odd-indexed rows (1, 3, 5, ...), since even rows never use the alternate
	 * skin; rows with their own skin or currently selected keep their look.
	 */
	public void setAlternateSkin(Skin skin) {
		if (alternateSkin == skin)
			return;
		alternateSkin = skin;
		int len = rows.size();
		for (int i = 1; i < len; i += 2) {
			Row row = rows.get(i);
			row.setBackground(null);
			if (row.getSkin() == null && !row.selected)
				row.applySkin();
		}
	}

	public void setCellDataAt(int rowIndex, String columnName, String text) {
		Row row = rows.get(rowIndex);
		row.setCellText(columnName, text);
	}

	public void setCellSkin(int rowIndex, String colName, Skin skin) {
		Row row = rows.get(rowIndex);
		row.setCellSkin(colName, skin);
	}

	public void setContentAlign(int align) {
		setGravity(align);
		applyContentAlign(align);
	}

	/**
	 * Disabling also blocks focus from reaching the rows, so a disabled grid cannot move focus
	 * between rows.
	 */
	public void setDGEnabled(boolean enabled) {
		setClickable(enabled);
		setEnabled(enabled);
		setFocusable(enabled);
		int focusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS;
		if (!enabled) {
			focusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS;
		}
		setDescendantFocusability(focusability);		
	}

	/**
	 * New color goes to every existing line; lines created later use it too, or gray while the
	 * stored color is 0.
	 */
	public void setGridColor(int color) {
		gridColor = color;		
		if (gridLines != null) {
			for (KonyLine konyLabel : gridLines) {
				konyLabel.setColor(color);			
			}
		}
	}
	
	/**
	 * Only the exact string "dotted" selects style 1; any other value selects 0.
	 */
	public void setGridStyle(String style) {
		gridStyle = 0;
		if (style.equals(GRID_STYLE_DOTTED))
			gridStyle = 1;
		if (gridLines != null) {
			for (KonyLine konyLabel : gridLines) {
				konyLabel.setLineStyle(gridStyle);			
			}
		}
	}
	
	public void setHExpand(boolean expand) {
		layoutParams.width = expand ? LayoutParams.MATCH_PARENT
				: LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Gives each label cell an equal share of the height by row count with integer division.
	 * Example: 300 across 4 rows makes each label 75 high.
	 */
	@SuppressWarnings("deprecation")
	public void setHeight(int height) {
		getLayoutParams().height = height;
		for (Row r : rows) {
			if (r.getViews() == null)
				continue;
			for (View v : r.getViews().values()) {
				if (v instanceof KonyLabel) {
					((KonyLabel) v).setHeight(height / rows.size());
				}
			}
		}
	}

	@Override
	public void setIsPaddingInPixels(boolean pixels) {
		paddingInPixels = pixels;
	}

	/**
	 * Margins are read in left, top, right, bottom order.
	 */
	public void setMargins(int[] konyMargins) {
		layoutParams.leftMargin = konyMargins[0];
		layoutParams.topMargin = konyMargins[1];
		layoutParams.rightMargin = konyMargins[2];
		layoutParams.bottomMargin = konyMargins[3];
	}

	/**
	 * A non-empty vector is appended to the current items rather than replacing them; null or
	 * empty removes every item.
	 */
	public void setMenuItems(Vector<MenuItem2> menuItems) {
		if (menuItems != null && menuItems.size() != 0) {
			this.menuItems.addAll(menuItems);
		} else {
			this.menuItems.removeAllElements();
		}
	}

	/**
	 * The old selection is cleared while selectionMode still holds the old mode, because
	 * clearSelectedRows chooses its branch from that field.
	 */
	public void setMultiSelectable(boolean multiSelectable) {		
			int mode = MODE_SINGLE_SELECT;
			if (multiSelectable)
				mode = MODE_MULTI_SELECT;
			if (selectionMode != mode)
				clearSelectedRows();
			selectionMode = mode;
			if (selectionMode == MODE_MULTI_SELECT && selectedRows == null) {
				// The selection list is created once; a switch into multi-select finds it empty.
				selectedRows = new ArrayList<LinearLayout>();
			}
	}

	public void setOnClickMenuItemListener(
			MenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	/**
	 * Copies the first four values as both the current padding and the unscaled base for
	 * determinePadding; the values reach cells on the next applyPadding or determinePadding.
	 */
	public void setPadding(int[] padding) {
		for (int i = 0; i < 4; i++) {
			this.padding[i] = padding[i];
		}
		paddingRect = new Rect();
		paddingRect.left = padding[0];
		paddingRect.top = padding[1];
		paddingRect.right = padding[2];
		paddingRect.bottom = padding[3];
	}

	public MotionEventListener raiseMotionListener;

	public void setRaiseMotionEventListener(MotionEventListener l) {
		raiseMotionListener = l;
	}


	/**
	 * Copies the given row's texts, row skin and cell skins into the row already at rowIndex, so
	 * the existing view is updated in place. Cell skins the old row had and the new one lacks
	 * stay. A selected row keeps its highlight instead of being re-skinned.
	 */
	public void setRow(int rowIndex, Row row) {
		Row oldRow = rows.get(rowIndex);
		Hashtable<String, String> cellTexts = row.cellTexts;
		Set<String> colNames = cellTexts.keySet();
		for (String colName : colNames) {
			oldRow.setCellText(colName, cellTexts.get(colName));
		}
		oldRow.skin = row.getSkin();
		oldRow.setBackground(null);
		Hashtable<String, Skin> skinTable = row.getSkinMap();
		colNames = skinTable.keySet();
		for (String colName : colNames) {
			oldRow.setCellSkin(colName, skinTable.get(colName));
		}
		if(!oldRow.selected) {
			oldRow.applySkin();
		}
	}

	/**
	 * The focus skin's drawable is used both for focused rows and for the highlight of selected
	 * rows; null falls back to gray. Rows shown as selected are then re-styled so they show the
	 * new look at once.
	 */
	public void setRowFocusSkin(Skin skin) {
		if(rowFocusSkin == skin) {
			return;
		}
		rowFocusSkin = skin;
		if (rowFocusSkin != null) {
			focusBackground = rowFocusSkin.getDrawable();
			rowBackground = rowFocusSkin.getDrawable();
		} else {
			focusBackground = new SkinDrawable(Color.GRAY);
			rowBackground = new SkinDrawable(Color.GRAY);
		}

		if(selectionMode == MODE_MULTI_SELECT){
			if(selectedRows != null){
				for(LinearLayout item : selectedRows){
					Row row = (Row)item.getTag();
					if(row.isSelected()){
						row.applyUnfocusStyle();	
					}
				}
			}
		}
		else{
			if (focusedRowLayout != null) {
				Row row = (Row) focusedRowLayout.getTag();
				row.applyUnfocusStyle();
			}
		}
	}

	public void setRowOnClickHandler(OnClickListener clickHandler) {
		rowClickListener = clickHandler;	
	}

	/**
	 * Rows with their own skin or currently selected are skipped, and each skipped row is logged
	 * at level 0.
	 */
	public void setRowSkin(Skin skin) {
		if (rowSkin == skin)
			return;
		rowSkin = skin;
		for (Row row : rows) {
			row.setBackground(null);
			if (row.getSkin() == null && !row.selected)
				row.applySkin();
			else
				KonyApplication.getKonyLoggerInstance().log(
						0, TAG,
						"Not applying row skin for the row at index "
								+ row.index
								+ " since row specific skin is present");
		}
	}

	public void setVExpand(boolean expand) {
		layoutParams.height = expand ? LayoutParams.MATCH_PARENT
				: LayoutParams.WRAP_CONTENT;
	}

	public void setVisibility(boolean vis) {
		super.setVisibility(vis ? View.VISIBLE : View.GONE);
	}

	/**
	 * A zero width with a weight lets the parent share out space by weight.
	 */
	public void setWeight(float weight) {
		layoutParams.width = 0;
		layoutParams.weight = weight;
	}

	public void setWidgetVisibility(int visibility) {
		super.setVisibility(visibility);		
	}

	/**
	 * Gives each label cell an equal share of the width by the row's cell count, image cells
	 * included. Example: 300 across 3 cells makes each label 100 wide.
	 */
	@SuppressWarnings("deprecation")
	public void setWidth(int width) {
		getLayoutParams().width = width;
		for (Row r : rows) {
			if (r.getViews() == null)
				continue;
			for (View v : r.getViews().values()) {
				if (v instanceof KonyLabel) {
					((KonyLabel) v).setWidth(width / r.getViews().size());
				}
			}
		}
	}

	/**
	 * Restores normal skins on everything shown as selected and empties the selection. In
	 * single-select mode that is the one focused row; in multi-select mode it is every layout in
	 * selectedRows.
	 */
	private void clearSelectedRows() {
		if(selectionMode == MODE_SINGLE_SELECT){
			if(focusedRowLayout != null){
				Row row = (Row) focusedRowLayout.getTag();
				row.applySkin();
				row.setSelected(false);
				focusedRowLayout = null;
			}
		}
		else{
			focusedRowLayout = null;
			for(LinearLayout layout : selectedRows){
				Row row = (Row) layout.getTag();
				row.applySkin();
				row.setSelected(false);
			}			
			selectedRows.clear();
		}
	}
	
	/**
	 * Multi-select: a selected row is unselected and restored, an unselected one is added and
	 * highlighted; both become the focused layout. Single-select: clicking the selected row
	 * changes nothing, while clicking another row restores the previous one and highlights the new
	 * one.
	 */
	private void toggleRowSelection(View view) {
		Row row = (Row) view.getTag();
		if (row.isSelected()) {
			if (selectionMode == MODE_MULTI_SELECT) {
				// Clear the selection
				selectedRows.remove(view);
				row.applySkin();
				row.setSelected(false);
				focusedRowLayout = (LinearLayout) view;
			}
		} else {
			if (selectionMode == MODE_MULTI_SELECT) {
				selectedRows.add((LinearLayout) view);
			} else {
				if(focusedRowLayout!=null){
					Row row2 =  (Row)focusedRowLayout.getTag();
					row2.setSelected(false);
					row2.applySkin();
				}
			}
			focusedRowLayout = (LinearLayout) view;
			row.applyUnfocusStyle();
			row.setSelected(true);
		}
	}

	/**
	 * Header columns must all be added before createView, because the labels are built once and
	 * the result is cached.
	 */
	public class Header {

		private KonyBoxLayout box;
		private Skin skin = null;
		private LinearLayout layout;
		private ArrayList<Column> columns = new ArrayList<KonyDataGrid.Column>();
		private ArrayList<KonyLabel> labels = new ArrayList<KonyLabel>();
		private boolean visible = true;
		private View headerView;
		private View headerCellView;
		private ColumnClickListner clickListener = null;

		public Header() {
		}

		/**
		 * Does nothing until createView has built the box; with no skin the background is cleared
		 * and each label gets the default skin.
		 */
		private void applyHeaderSkin() {
			if (box == null) {
				return;
			}
			Drawable background = null;
			Skin hdrSkin = skin;
			if (hdrSkin != null)
				background = hdrSkin.getDrawable();
			box.setBackgroundDrawable(background);
			for (KonyLabel lbl : labels) {
				if (skin != null) {
					skin.applyTo(lbl);
				} else {
					Skin.applyDefaultSkin(lbl, false);
				}
			}
		}

		/**
		 * Column does not override equals here, so this rejects adding the same Column object
		 * twice.
		 */
		public void addColumn(Column column) {
			if (columns.contains(column)) {
				throw new RuntimeException("Column already exists : "
						+ column.name);
			}
			columns.add(column);
		}

		public void cleanup() {
			if(labels != null){
				labels.clear();
				labels = null;
			}
			
			if(box != null){
				box.cleanup();
				box = null;
			}
			
			if(layout != null){
				layout.removeAllViews();
				layout = null;
			}
			
			if(columns != null){
				columns.clear();
				columns = null;
			}
			headerView = null;
			headerCellView = null;
		}

		public ArrayList<Column> getColumns() {
			return columns;
		}

		public ArrayList<KonyLabel> getColumnList() {
			return labels;
		}

		public boolean isVisible() {
			return visible;
		}

		public void setSkin(Skin skin) {
			if (this.skin == skin) {
				return;
			}
			this.skin = skin;
			applyHeaderSkin();
		}

		/**
		 * Before createView, only the flag is stored; createView reads it. The bottom divider
		 * stays visible either way.
		 */
		public void setVisible(boolean visible) {
			this.visible = visible;
			if (layout != null) {
				headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
				box.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}

		public Skin getSkin() {
			return skin;
		}

		/**
		 * Builds a vertical stack of top divider, label box and bottom divider. The box starts
		 * with a left divider, then each column adds a label weighted by its width and a center
		 * divider.
		 */
		public View createView() {
			if (layout != null)
				return layout;
			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			headerView = getHorizontalDivider(KonyDataGrid.this);
			layout.addView(headerView);
			box = new KonyBoxLayout(context);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			box.setLayoutParams(lp);
			box.addWidget(getVerticalDivider(KonyDataGrid.this, Gravity.LEFT));
			for (int i = 0; i < columns.size(); i++) {
				Column column = columns.get(i);
				KonyLabel lbl = new KonyLabel(context);
				lbl.setWeight(column.getWidth());
				lbl.setLabelText(column.getLabelText());
				lbl.setAlign(column.getAlign());
				lbl.setContentAlign(column.getAlign());
				int[] padding = getPadding(KonyDataGrid.this);
				lbl.setPadding(new int[] { padding[0], padding[1],
						padding[2], padding[3] });
				lbl.applyLayout();
				labels.add(lbl);
				View labelView = lbl.getViewObject();
				// Only columns with a listener get the shared click listener, with the Column as
				// the view tag that ColumnClickListner reads back.
				if (column.selectListener != null) {
					if (clickListener == null) {
						clickListener = new ColumnClickListner();
					}
					labelView.setOnClickListener(clickListener);
					labelView.setTag(column);
				}
				box.addWidget(labelView);
				box.addWidget(getVerticalDivider(KonyDataGrid.this,
						Gravity.CENTER));
			}
			box.applyLayout();
			applyHeaderSkin();
			layout.addView(box, lp);
			headerCellView = getHorizontalDivider(KonyDataGrid.this);
			layout.addView(headerCellView);
			if (!visible) {
				headerView.setVisibility(View.GONE);
				box.setVisibility(View.GONE);
			}
			return layout;
		}

		/**
		 * Case-insensitive match on column name; returns the first match or -1.
		 */
		public int indexOfColumn(String column) {
			int i = 0;
			for (Column col : columns) {
				if (col.name.equalsIgnoreCase(column)) {
					return i;
				}
				i++;
			}
			return -1;
		}

		public class ColumnClickListner implements OnClickListener {

			@Override
			public void onClick(View v) {
				Column column = (Column) v.getTag();
				column.selectListener.onColumnSelected(column.name);
			}
		}
	}

	/**
	 * Actual selection management
	 *
	 */
	
	private class RowSelectHighlighter implements OnClickListener,
			OnFocusChangeListener {

		@Override
		public void onClick(View clickedView) {
			handleRowClick(KonyDataGrid.this, clickedView);
			if (rowClickListener != null) {
				rowClickListener.onClick(clickedView);
			}

		}

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			Row row = (Row) view.getTag();
			if (hasFocus) {
				if (!row.isSelected()) {
					row.applyFocusStyle();
				}
			} else {
				if (!row.isSelected()) {
					row.applySkin();
				}
			}
		}

	}

	public class Row {

		private Skin skin;
		/**
		 * Per-column skins that take precedence over the row skin for label cells.
		 */
		private Hashtable<String, Skin> cellSkins = new Hashtable<String, Skin>();
		/**
		 * Background derived from the resolved skin and cached; callers set it to null to force
		 * applySkin to derive it again.
		 */
		private Drawable background;
		public int index;
		public LinearLayout rowLayout;
		public KonyBoxLayout cellBox;
		/**
		 * Cell values by column name: label text, or an image URI for image columns. Values are
		 * kept whether or not the view exists, so a later createView uses them.
		 */
		public Hashtable<String, String> cellTexts = new Hashtable<String, String>();
		/**
		 * Cell widgets by column name, a KonyLabel or KonyImage2 each; the map is sized to the
		 * header's column count with load factor 1.0.
		 */
		private HashMap<String, View> views;
		private boolean selected = false;
		private Header header;

		public Row(Header header) {
				this.header = header;
				views = new HashMap<String, View>(header.columns.size(), 1.0f);
		}

		/**
		 * Uses the grid's focus background; labels with their own off-focus skin keep it, others
		 * take the row focus skin when one is set.
		 */
		public void applyFocusStyle() {
			cellBox.setBackgroundDrawable(focusBackground);
			for (Entry<String, View> item : views.entrySet()) {
				View view = item.getValue();
				if(view instanceof KonyLabel){
					KonyLabel lbl = (KonyLabel) view;
					if (lbl.getOffFocusSkin() == null && rowFocusSkin != null) {
						rowFocusSkin.applyTo(lbl);
					}
				}
			}

		}

		/**
		 * Skin order: the row's own skin, else the alternate skin when the index is odd, else the
		 * grid row skin. Example: index 3 with no own skin and an alternate skin set uses the
		 * alternate skin; index 2 uses the row skin.
		 */
		public void applySkin() {
			Skin skin = this.skin;
			if (skin == null) {
				if (getAlternateSkin(KonyDataGrid.this) != null && index % 2 != 0) {
					skin = getAlternateSkin(KonyDataGrid.this);
				}
				else{
					skin = getRowSkin(KonyDataGrid.this);
				}
			}
			if (skin != null && background == null) {
				background = skin.getDrawable();
			}	
			cellBox.setBackgroundDrawable(background);
			for (Entry<String, View> item : views.entrySet()) {
				String columnName = item.getKey();
				View view = item.getValue();
				if (view instanceof KonyLabel) {
					KonyLabel label = (KonyLabel) view;
					// A cell skin wins over the row skin; with neither, the label gets the default
					// skin.
					Skin cellSkin = cellSkins.get(columnName);
					if (cellSkin != null) {
						label.setOffFocusSkin(cellSkin);
						label.applySkin();
					} else {
						if (skin != null)
							skin.applyTo(label);
						else
							Skin.applyDefaultSkin(label, false);
					}
				}
			}

		}

		/**
		 * Same as applyFocusStyle but with the grid's row background, which is what selected rows
		 * show.
		 */
		public void applyUnfocusStyle() {
			cellBox.setBackgroundDrawable(rowBackground);
			for (Entry<String, View> item : views.entrySet()) {
				View view = item.getValue();
				if(view instanceof KonyLabel){
					KonyLabel lbl = (KonyLabel) view;
					if (lbl.getOffFocusSkin() == null && rowFocusSkin != null) {
						rowFocusSkin.applyTo(lbl);
					}
				}
			}

		}

		/**
		 * Releases every cell widget, the cell box, the row layout, the header and the cell skins.
		 */
		public void cleanup() {
			if(views != null){
				for (Entry<String, View> item : views.entrySet()) {
					View view = item.getValue();
					if(view instanceof KonyLabel){
						KonyLabel label = (KonyLabel) view;
						label.cleanup();
					}
					else if(view instanceof KonyImage2){
						KonyImage2 image = (KonyImage2) view;
						image.cleanup();
					}
				}
				views.clear();
				views = null;
			}
			
			if(cellBox != null){
				cellBox.setBackgroundDrawable(null);
				cellBox.cleanup();
			}
			
			if(rowLayout !=null){
				rowLayout.removeAllViews();
				rowLayout = null;
			}
			
			if(header != null){
				header.cleanup();
			}
			
			if(cellSkins != null){
				cellSkins.clear();
				cellSkins = null;
			}			
			skin = null;
			background = null;
		}
	
		/**
		 * Builds once and caches. The row layout's tag is this Row, which click, focus and
		 * selection code read back with getTag.
		 */
		public View createView() {
			if (rowLayout != null)
				return rowLayout;
			rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.VERTICAL);
			cellBox = new KonyBoxLayout(context);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			cellBox.setLayoutParams(lp);
			cellBox.addWidget(getVerticalDivider(KonyDataGrid.this, Gravity.LEFT));
			int len = header.columns.size();
			ArrayList<Column> columns = header.columns;
			for (int i = 0; i < len; i++) {
				Column column = columns.get(i);
				String text = cellTexts.get(column.getName());
				View view = null;
				View actualView = null;
				// Any column type other than LABEL is rendered as an image whose URI is the cell
				// text.
				if (column.getType() == ColumnType.LABEL) {
					KonyLabel label = new KonyLabel(context);
					view = label;
					label.setHExpand(true);
					label.setVExpand(true);
					label.setAlign(column.getAlign());
					label.setContentAlign(column.getAlign());
					int[] padding = getPadding(KonyDataGrid.this);
					label.setPadding(new int[] { padding[0], padding[1],
							padding[2], padding[3], });
					if (text != null) {
						label.setLabelText(text);
					}
					label.setWeight(column.getWidth());
					label.applyLayout();
					actualView = label.getViewObject();
				} else {
					KonyImage2 image = new KonyImage2(context);
					view = image;
					image.setWeight(column.getWidth());
					image.setAlign(column.getAlign());
					int[] padding = getPadding(KonyDataGrid.this);
					image.setPadding(padding[0], padding[1],
							padding[2], padding[3]);
					if (text != null) {
						image.setImageUri(text);
					}
					image.applyLayout();		
					actualView = image.getViewObject();
				}
				views.put(column.getName(), view);
				cellBox.addWidget(actualView);
				cellBox.addWidget(getVerticalDivider(KonyDataGrid.this,
						Gravity.CENTER));
			}
			cellBox.applyLayout();
			applySkin();
			rowLayout.addView(cellBox, lp);
			View horizontalDivider = getHorizontalDivider(KonyDataGrid.this);
			rowLayout.addView(horizontalDivider);
			rowLayout.setFocusable(true);
			rowLayout.setOnFocusChangeListener(selectHighlighter);
			rowLayout.setOnClickListener(selectHighlighter);
			rowLayout.setTag(this);
			return rowLayout;
		}
		
		public HashMap<String, View> getCellViews(){
			return views;
		}
		
		private HashMap<String, View> getViews() {
			return views;
		}

		/**
		 * A null skin removes the column's override. Once the view exists, a label cell takes the
		 * change at once, and with null the whole row skin is re-applied to restore the cell.
		 */
		public void setCellSkin(String colName, Skin skin) {
			if (skin != null) {
				cellSkins.put(colName, skin);
			} else {
				cellSkins.remove(colName);
			} 
			if (rowLayout != null) {
				View view = views.get(colName);
				if (view instanceof KonyLabel) {
					KonyLabel label = (KonyLabel) view;
					label.setOffFocusSkin(skin);
					label.applySkin();
					if(skin == null){
						applySkin();
					}
				}
			}		
		}

		public void setCellText(String columnName, String text) {
			cellTexts.put(columnName, text);
			if (rowLayout != null) {
				// Item is in the view.
				View view = views.get(columnName);
				if (view instanceof KonyLabel) {
					((KonyLabel) view).setLabelText(text);
				} else if (view instanceof KonyImage2) {
					((KonyImage2) view).setImageUri(text);
				}
			}
		}

		public Object getCellText(String columnName) {
			return cellTexts.get(columnName);
		}
		
		public Hashtable<String, Skin> getSkinMap() {
			return cellSkins;
		}
		
		public Skin getSkin(){
			return skin;
		}

		public Header getHeader() {
			return header;
		}
		
		public boolean isSelected(){
			return selected;
		}

		public void setSelected(boolean selected){
			this.selected = selected;
		}

		/**
		 * Clears the cached background so applySkin derives it from the new skin; before the view
		 * exists only the skin is stored.
		 */
		public void setRowSkin(Skin skin) {
			if(this.skin == skin) {
				return;
			}
			this.skin = skin;
			background = null;
			if(rowLayout != null){
				applySkin();
			}		
		}
		
		public void setBackground(Drawable background) {
			this.background = background;
		}

	}

	public class Column {

		private String labelText;
		private String name;
		private int alignment;
		private int width;
		private ColumnType type;
		private boolean sortable = false;
		public ColumnSelectListener selectListener;

		/**
		 * A type is required; passing null throws at construction.
		 */
		public Column(ColumnType type) {
			if (type == null) {
				throw new RuntimeException("ColumnInfo type can not be empty");
			}
			this.type = type;
		}

		public int getAlign() {
			return alignment;
		}

		public String getLabelText() {
			return labelText;
		}

		public String getName() {
			return name;
		}

		public ColumnType getType() {
			return type;
		}

		public int getWidth() {
			return width;
		}
		
		public boolean isSortable() {
			return sortable;
		}

		public void setAlign(int alignment) {
			this.alignment = alignment;
		}

		public void setLabelText(String labelText) {
			this.labelText = labelText;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSelectListener(ColumnSelectListener selectListener) {
			this.selectListener = selectListener;
		}

		public void setSortable(boolean sortable) {
			this.sortable = sortable;
		}

		public void setWidth(int width) {
			this.width = width;
		}

	}

	public enum ColumnType {
		LABEL, IMAGE;

		/**
		 * Converts a type name into a ColumnType through StringDecoder2.
		 */
		public static ColumnType fromName(String type) {
			return StringDecoder2.resolveEnum(ColumnType.class, type);
		}
	}

	public interface ColumnSelectListener {
		public void onColumnSelected(String columnName);
	}

	/**
	 * Creates a horizontal line (orientation 1), one unit thick, that fills the width, and
	 * registers it in gridLines so later color and style changes reach it.
	 */
	private View createHorizontalDivider() {
		KonyLine line = new KonyLine(context);
		if(gridLines == null)
			gridLines = new ArrayList<KonyLine>();
		gridLines.add(line);
		line.setOrientation(1);
		line.setColor(gridColor == 0 ? Color.GRAY : gridColor);
		line.setThickness(1);
		line.setLineStyle(gridStyle);
		line.setHExpand(true);
		line.applyLayout();
		return line.getViewObject();
	}

	/**
	 * Creates a vertical line (orientation 2) with the same color, thickness and style rules and
	 * the same registration as the horizontal one.
	 */
	private View createVerticalDivider(int align) {
		KonyLine line = new KonyLine(context);
		if(gridLines == null)
			gridLines = new ArrayList<KonyLine>();
		gridLines.add(line);
		line.setOrientation(2);
		line.setColor(gridColor == 0 ? Color.GRAY : gridColor);
		line.setThickness(1);
		line.setLineStyle(gridStyle);	
		line.applyLayout();
		return line.getViewObject();
	}

	public static void handleRowClick(KonyDataGrid grid, View view) {
		grid.toggleRowSelection(view);
	}

	public static Skin getRowFocusSkin(KonyDataGrid grid) {
		return grid.rowFocusSkin;
	}

	public static Skin getAlternateSkin(KonyDataGrid grid) {
		return grid.alternateSkin;
	}

	public static View getHorizontalDivider(KonyDataGrid grid) {
		return grid.createHorizontalDivider();
	}

	public static Drawable getFocusBackground(KonyDataGrid grid) {
		return grid.focusBackground;
	}

	/**
	 * Returns the live padding array, which is why header and row code copy its values into new
	 * arrays.
	 */
	public static int[] getPadding(KonyDataGrid grid) {
		return grid.padding;
	}

	public static Drawable getRowBackground(KonyDataGrid grid) {
		return grid.rowBackground;
	}

	public static Skin getRowSkin(KonyDataGrid grid) {
		return grid.rowSkin;
	}

	public static View getVerticalDivider(KonyDataGrid grid, int align) {
		return grid.createVerticalDivider(align);
	}
}
