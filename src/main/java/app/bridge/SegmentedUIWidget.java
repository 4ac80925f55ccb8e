package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

// Base of the segmented list widget: row and section data handling and property updates of the native view.
public abstract class SegmentedUIWidget extends LuaWidget implements CollectionScrollable {
	/**
	 * Keys are matched by reference in the property setter, so callers must pass these same String
	 * instances for a branch to fire.
	 */
	public static String widgetDataMapKey = "widgetDataMap";
	public static String separatorColorKey = "separatorColor";
	public static String SELECTED_INDEX_KEY = "selectedIndex";
	public static String selectedIndicesKey = "selectedIndices";
	public static String selectionBehaviorConfigKey = "selectionBehaviorConfig";
	public static String selectionBehaviorKey = "selectionBehavior";
	public static String focusedIndexKey = "focusedIndex";
	public static String SELECTED_ROW_INDEX_KEY = "selectedRowIndex";
	public static String selectedRowIndicesKey = "selectedRowIndices";
	public static String retainSelectionKey = "retainSelection";
	public static String SEPARATOR_THICKNESS_KEY = "separatorThickness";
	public static String WIDGET_SKIN_KEY = "widgetSkin";
	public static String ROW_SKIN_KEY = "rowSkin";
	public static String PRESSED_SKIN_KEY = "pressedSkin";
	public static String ALTERNATE_ROW_SKIN_KEY = "alternateRowSkin";
	public static String SECTION_HEADER_SKIN_KEY = "sectionHeaderSkin";
	public static String ROW_FOCUS_SKIN_KEY = "rowFocusSkin";


	public ArrayList<LuaWidget> childWidgets;
	private RowSegment nativeWidget;
	public int selectedSection;
	public int selectedRow;
	public LuaTable dataTable;
	private LuaTable cachedTemplate;
	public LuaTable widgetDataMap;
	public Object uncheckedImage;
	public int selectionMode;
	public int anchorSection;
	public int anchorRow;
	public LinkedHashMap<Integer, Object> selectedRowMap;
	public Object checkedImage;
	public Vector<Section> sections;
	public boolean hasSections;
	private LinkedHashSet<String> rowKeys;

	
	/**
	 * Removes the row at a flat index across all sections; nothing happens for a null section
	 * list, a negative index or an index past the last row.
	 */
	@Override
	public void removeAt2(int index) {
		KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", "Enter removeAt()");
		if (sections == null) {
			KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Segment is empty");
			return;
		}
		if (index < 0) {
			KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to remove at: " + index + " in segment " + super.getTable(її0457їїїї));
			return;
		}

		// Result holds the row index first and the section index second; null when the index is
		// beyond the last row.
		final int[] indices = this.locateRow(index);
		if (indices != null) {
			final int rowIndex = indices[0];
			final int sectionIndex = indices[1];
			final Vector<RowEntry> sectionRows = sections.elementAt(sectionIndex).rows;

			this.removeRowAt(sectionRows, rowIndex, sectionIndex);

			// Without sections the rows live in one section, so an empty one is dropped rather
			// than left as an empty section.
			if (!hasSections && sectionRows.size() == 0) {
				sections.clear();
			}

			// Runs after the removal so that stored indexes past the removed row shift down.
			this.adjustIndexesOnRemove(sectionIndex, rowIndex);
		}
		else KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to remove at: " + index + " in segment " + super.getTable(її0457їїїї));
	}
	@Override
	public LuaTable getTable2() {
		// May be null; nothing here assigns it.
		return this.cachedTemplate;
	}
	@Override
	public void setDataAt(final LuaTable data, final int index) {
		KonyApplication.getKonyLoggerInstance().log(0,"LuaSegUI2", "Enter setDataAt()");
		if (sections == null || sections.size() == 0) {
			KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Segment is empty");
			return;
		}
		if (index < 0) {
			KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
			return;
		}
		
		// With no row keys recorded, widgets built for earlier data are disposed before the row is
		// bound.
		if (this.rowKeys.isEmpty()) {
			this.disposeWidgets();
			
		}
		int[] indices = this.locateRow(index);
		if (indices != null) {
			this.setRowData(data, indices[0], indices[1]);
		}
		else KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
		
		
	}
	@Override
	public void УУ0423УУУУУ(final Object key, final Object value) {
		if (ююю044E044E044E044E == юю044Eю044E044E044E) {
			return;
		}
		if (key == focusedIndexKey) {
			KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2" , "Setting SEGUI SELECTED INDEX as : " + value);
			nativeWidget.setFocusedIndex(selectedSection, selectedRow);
		}
		else if (key == SELECTED_ROW_INDEX_KEY) {
			// A nil value clears the selection only in mode 1; other modes keep the native
			// selection.
			if (value != LuaNil.nil) {
				this.nativeWidget.setSelectedRowIndex(this.anchorSection, this.anchorRow);
			}
			else if (this.selectionMode == 1) {
				this.nativeWidget.unselectAllRows();
			}
		}
		else if (key == selectedRowIndicesKey) {
			if (value != LuaNil.nil) {
				// Modes 0 and 1 select the single anchor row; any other mode applies the whole
				// selectedRowMap.
				if (this.selectionMode == 0 || this.selectionMode == 1) {
					this.nativeWidget.setSelectedRowIndex(this.anchorSection, this.anchorRow);
				}
				else {
					this.nativeWidget.setSelectedRowIndices(this.selectedRowMap);
				}
			}
			else {
				this.nativeWidget.unselectAllRows();
			}
		}
		else if ((key == selectedIndicesKey) || (key == SELECTED_INDEX_KEY)) {

			if (this.selectionMode == 0) {
				nativeWidget.setFocusedIndex(this.selectedSection, this.selectedRow);
			}
			else if (value != LuaNil.nil) {
				this.nativeWidget.setSelectedRowIndices(this.selectedRowMap);
			}
			else {
				this.nativeWidget.unselectAllRows();
			}
		}
		else if (key == WIDGET_SKIN_KEY) {
			// Null or nil clears the skin, but a value that resolves to no skin leaves the current
			// one unchanged.
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.applySkin(skin);
				}
			}
			else {
				this.applySkin(null);
			}

		}
		else if (key == ROW_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.setRowSkin(skin);
				}
			}
			else {
				this.setRowSkin(null);
			}
		}
		else if (key == PRESSED_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.setPressedSkin(skin);
				}
			}
			else {
				this.setPressedSkin(null);
			}
		}
		else if (key == ALTERNATE_ROW_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.setAlternateRowSkin(skin);
				}
			}
			else {
				this.setAlternateRowSkin(null);
			}
		}
		else if (key == SECTION_HEADER_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.applySectionHeaderSkin(skin);
				}
			}
			else {
				this.applySectionHeaderSkin(null);
			}
		}
		else if (key == ROW_FOCUS_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.setRowFocusSkin(skin);
				}
			}
			else {
				this.setRowFocusSkin(null);
			}
		}
		else if (key == ї0457ї0457їїї && value != LuaNil.nil) {
			// A non-boolean value throws ClassCastException here.
			final boolean visibilty = (boolean)value;
			nativeWidget.setWidgetVisibility(с04410441044104410441сс(visibilty));
		}
		else if (key == SEPARATOR_THICKNESS_KEY) {
			final int colorVal = this.getSeparatorColor();
			// Lua numbers arrive as Double; nil thickness becomes 0, and the current color is
			// passed with it.
			nativeWidget.setSeperator(((value != LuaNil.nil) ? ((Double)value).intValue() : 0), colorVal);
		}
		else if (key == separatorColorKey) {
			final String identifier = ((value != LuaNil.nil) ? ((String)value) : null);
			final int colorVal = this.parseColor(identifier);
			final Object objThickness = super.getTable(SEPARATOR_THICKNESS_KEY);
			// Thickness is read back so the native separator always gets both values together.
			final int thickness = (objThickness != LuaNil.nil) ? ((Double)objThickness).intValue() : 0;
			nativeWidget.setSeperator(thickness, colorVal);
		}
		else if (key == retainSelectionKey && value != LuaNil.nil) {
			nativeWidget.retainSelectionState((boolean)value);
		}
		else if (key == selectionBehaviorKey) {
			if (value == null || value == LuaNil.nil) {
				return;
			}
			final int mode = nativeWidget.getMode();
			// The segment is refreshed only when the mode really changes.
			if (this.selectionMode != mode) {
				nativeWidget.setMode(this.selectionMode);
			}
			else {
				return;
			}
			this.refreshSegment();
		}
		else if (key == selectionBehaviorConfigKey) {
			if (value == null || value == LuaNil.nil) {
				return;
			}
			nativeWidget.setCheckedImage((String)checkedImage);
			nativeWidget.setUncheckedImage((String)uncheckedImage);
			this.refreshSegment();
		}
		else if (key == Ѓ0403Ѓ040304030403Ѓ) {
			final Object numberValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			// If the value does not convert to a number, the layout is not applied again.
			if (numberValue != null && numberValue != LuaNil.nil) {
				ББ0411ББББ = ((Double)numberValue).intValue();
			}
			else {
				return;
			}
			this.applyLayoutParams();
		}
		else if (key == ЃЃ0403040304030403Ѓ) {
			final Object numberValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (numberValue != null && numberValue != LuaNil.nil) {
				Б04110411ББББ = ((Double)numberValue).floatValue();
			}
			else {
				return;
			}
			this.applyLayoutParams();
		}
		else if (key == "enableHapticFeedback") {
			ѣ0463ѣ04630463ѣ0463ѣ(value);
		} else {
			super.УУ0423УУУУУ(key, value);
		}
	}
	/**
	 * With a data table present the section is inserted directly and the checks below are skipped.
	 */
	public void addSection(final LuaTable sectionTable, final int sectionIndex, final boolean animate) {
		if (this.dataTable != null) {
			this.insertSectionAt(sectionTable, sectionIndex);
			return;
		}
		if (sectionIndex < 0) {
			KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", "Invalid sectionIndex: " + sectionIndex + " to add section at");
			return;
		}
		
		// A missing or empty widget data map raises LuaError 9999.
		if ((widgetDataMap == null) || (widgetDataMap.map.size() == 0)) {
			throw new LuaError(widgetDataMapKey+ " is not set for the Segment widget " + this.toString() , 9999);
		}
		
		// Sections cannot be added to data that was set without sections.
		if (!this.hasSections && this.sections.size() > 0) {
			throw new LuaError("calling addSectionAt() on SegmentedUI2 having id '" + super.getTable(її0457їїїї) + "' is invalid if it is already set with data having no sections", 9999);	
		}
	
		if (this.rowKeys.isEmpty()) {
			this.disposeWidgets();
		}
		
		// Set before the rows are laid out.
		hasSections = true;
		final int initialSize = (childWidgets != null) ? childWidgets.size() : 0;
		
		layoutRows(sectionTable.list, sectionIndex);
		final int finalSize = (childWidgets != null)? childWidgets.size() : 0;
		
		// If laying out the rows changed the child widget count, the view is notified starting at
		// the old count.
		if (initialSize != finalSize) {
			notifyItemsRemoved(initialSize);
		}
		// Indexes after the new section move by the number of rows it adds.
		shiftIndices(sectionIndex, sectionTable.list.size());
	}
	public void removeSection(final int index, final boolean removeAnimation) {
		
		
		removeSectionAt(index);
		
	}
	public ViewTableFactory createRowData() {
		return new RowTableProvider();
	}
	public void addAll2(final LuaTable data) {
		KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", "Enter addAll()");
		if (widgetDataMap == null || widgetDataMap.map.size() == 0) {
			throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + this.toString() , 9999);
		}
		final Vector list = data.list;
		// An empty list returns before any widgets are disposed.
		if (list.size() <= 0) {
			return;
		}

		if (this.rowKeys.isEmpty()) {
			this.disposeWidgets();
		}
		// The format is judged from the first element of the list.
		final boolean tempHasSections = this.hasSectionData(list, 0);
		// Data with the same format as the existing data is accepted as it is
		if ((hasSections && tempHasSections) || (!hasSections && !tempHasSections)) {

		}
		else {
			// A segment with no sections yet takes on the format of the new data; otherwise a
			// mismatch raises LuaError 9999.
			if (this.sections.size() == 0) {
				this.hasSections = tempHasSections;
			}
			else {
				throw new LuaError("The format of data set for SegmentedUI2 having id '" + super.getTable(її0457їїїї) + "' through addAll() is not in sync with the format of existing data", 9999);
			}
		}
		this.appendRows(list);
	}
	
	/**
	 * Pairs a row's widget with its row data and extra data.
	 */
	public class RowEntry
	{
		public LuaTable extraData;
		public LuaTable rowData;
		public GestureWidget rowWidget;
		public RowEntry(final GestureWidget widget, final LuaTable rowData, final LuaTable extraData) {

			this.rowWidget = widget;
			this.rowData = rowData;
			this.extraData = extraData;
		}
	}
	public abstract Section createSection();
	public abstract void removeRowAt(final Vector<RowEntry> rows, final int rowIndex, final int sectionIndex);
	public abstract void resetView();
	public abstract void bindRow(final RowEntry entry, final LuaTable rowData);
	public abstract void populateRows(final LuaTable data, final Vector<RowEntry> rows, final int rowIndex, final int sectionIndex);
	public abstract int findRowIndex(final Vector<RowEntry> rows, final int index, final int rowIndex, final int sectionIndex);
}
