package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

// Segment widget base: reads the widget's properties from its table, applies skins and
// selection state to the native list, and keeps the section and row bookkeeping in step.
public abstract class SegmentWidget2 extends LuaWidget implements SegmentContract {

	public static String widgetDataMapKey = "widgetDataMap";

	private LuaTable config;
	
	public static String WIDGET_SKIN_KEY = "widgetSkin";
	public static String ROW_SKIN_KEY = "rowSkin";
	public static String ROW_FOCUS_SKIN_KEY = "rowFocusSkin";
	public static String ALTERNATE_ROW_SKIN_KEY = "alternateRowSkin";
	public static String PRESSED_SKIN_KEY = "pressedSkin";
	public static String SECTION_HEADER_SKIN_KEY = "sectionHeaderSkin";
	public static String SEPARATOR_REQUIRED_KEY = "separatorRequired";
	public static String SEPARATOR_THICKNESS_KEY = "separatorThickness";

	public static String SELECTED_INDEX_KEY = "selectedIndex";
	public static String SELECTED_ROW_INDEX_KEY = "selectedRowIndex";
	public static String selectedRowIndicesKey = "selectedRowIndices";
	public static String selectedIndicesKey = "selectedIndices";
	
	// Fields for persisting state
	public int anchorIndex;
	public int anchorSection;
	public int lastSelectedIndex;
	public int lastFocusIndex;
	public Object selectedValue;
	public Object focusedValue;
	public int selectionMode;
	public LinkedHashMap<Integer, Object> selectedRowMap;
	
	private NativeWidget nativeWidget;
	
	public Vector<Section> sections;

	// When set, row data is routed through the data source instead of the widget data.
	public LuaTable dataSource;
	public GestureWidget headerWidget;
	private LayoutHelper layoutHelper;
	private ScrollHelper scrollHelper;
	public boolean allowMultiSelect;
	
	private LinkedHashSet<String> rowKeys;

	public RowClickHandler selectionListener;
	public LuaTable cachedTable;
	
	public void applyAttributes() {
		
		disposeWidgets();
		
		Object obj;
		Skin skin;
				
		// Each skin is applied only when its property is set and resolves to a skin; otherwise the
		// native skin stays as it was.
		obj = super.getTable(WIDGET_SKIN_KEY);	
		if (obj != LuaNil.nil){
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setWidgetSkin(skin);
			}
		}
			
		obj = super.getTable(ROW_SKIN_KEY);	
		if (obj != LuaNil.nil){
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setRowSkin(skin);
			}
		}
		
		obj = super.getTable(ROW_FOCUS_SKIN_KEY);	
		if (obj != LuaNil.nil){
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setRowFocusSkin(skin);
			}
		}
		
		obj = super.getTable(SECTION_HEADER_SKIN_KEY);
		if (obj != LuaNil.nil){
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setSectionHeaderSkin(skin);
			}
		}
		
		nativeWidget.setRowOnClickHandler(selectionListener);
		
		obj = super.getTable(ї0457ї0457їїї);
		if(obj != LuaNil.nil) {
			boolean visibility = (Boolean)obj;
			nativeWidget.setWidgetVisibility(с04410441044104410441сс(visibility));
		}
		
		obj = super.getTable(ї0457їїї0457ї);
		if(obj != LuaNil.nil)
			nativeWidget.setMargins(ЅЅ0405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
		
		obj = super.getTable(її0457її0457ї);
		if(obj != LuaNil.nil)
			nativeWidget.setPadding(Ѕ04050405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
			
		obj = super.getTable(Ѓ0403Ѓ040304030403Ѓ);
		if (obj != LuaNil.nil){
			 Object coercedValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			 if (null != coercedValue) {
				 ББ0411ББББ = ((Double) coercedValue).intValue();
			 }
		}

		obj = super.getTable(ЃЃ0403040304030403Ѓ);
		if(obj != LuaNil.nil) {
			Object coercedValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			if(null != coercedValue) {
				Б04110411ББББ = ((Double) coercedValue).floatValue();
				// The height is reapplied only when the value could be coerced.
				applyHeight();
			}
		}

		obj = super.getTable(ALTERNATE_ROW_SKIN_KEY);
		if (obj != LuaNil.nil) {
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setAlternateRowSkin(skin);
			}
		}
		
		nativeWidget.setMode(selectionMode);
		if (selectedValue != null) {
			nativeWidget.setCheckedImage((String) selectedValue);
		}
		if (focusedValue != null) {
			nativeWidget.setUncheckedImage((String) focusedValue);	
		}
		obj = super.getTable(PRESSED_SKIN_KEY);
		if (obj != LuaNil.nil) {
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setRowPressedSkin(skin);
			}
		}
		// A separator is drawn only when separatorRequired is true.
		obj = super.getTable(SEPARATOR_REQUIRED_KEY);
		if(obj != LuaNil.nil && ((Boolean) obj)) {
			obj = super.getTable(SEPARATOR_THICKNESS_KEY);
			if(obj != LuaNil.nil){
				// A negative thickness leaves the separator unchanged.
				int thickness = ((Double) obj).intValue();
				if(thickness >= 0) {
					int color = getSeparatorColor();
					nativeWidget.setSeperator(thickness, color);
				}
			}	
		}
		
		nativeWidget.retainSelectionState(allowMultiSelect);
		
		ююю044E044E044E044E = ю044E044Eю044E044E044E;
		
		obj = super.getTable(її045704570457її);
		if (obj != LuaNil.nil)
			this.setEnabled((Boolean) obj);
				
		// Both helpers are created once and reused on later calls.
		if (layoutHelper == null)
			layoutHelper = createRowData();
		
		if (scrollHelper == null)
			scrollHelper = createWidgetDetacher();
		
		reloadRows();
		
		// selectedRowIndex takes precedence over selectedIndex when both are set.
		obj = super.getTable(SELECTED_ROW_INDEX_KEY);
		if (obj != LuaNil.nil) {
			setSelectionFromTable((LuaTable)obj);
		} else {
			obj = super.getTable(SELECTED_INDEX_KEY);	
			if (obj != LuaNil.nil)	
				setSelectedItems((LuaTable)obj);
		}
		
		// selectedRowIndices takes precedence over selectedIndices in the same way.
		obj = super.getTable(selectedRowIndicesKey);
		if (obj != LuaNil.nil) {
			setSelection((LuaTable)obj);
		} else {
			obj = super.getTable(selectedIndicesKey);
			if (obj != LuaNil.nil) {
				setSelectedRows((obj == LuaNil.nil) ? null : (LuaTable)obj);
			}
		}
		
		// The stored multi-row selection is pushed only when it holds entries.
		if (selectedRowMap != null && !selectedRowMap.isEmpty()) {
			nativeWidget.setSelectedRowIndices(selectedRowMap);
		}
		
		// -1 marks an unset position. The anchor wins, and focus is restored only when no anchor
		// is stored.
		if (anchorSection != -1 && anchorIndex != -1) {
			nativeWidget.setSelectedRowIndex(anchorSection, anchorIndex);
		} else if (lastSelectedIndex != -1 && lastFocusIndex != -1) {
			nativeWidget.setFocusedIndex(lastSelectedIndex, lastFocusIndex);
		}
		obj = super.getTable("enableHapticFeedback");
		if(obj != LuaNil.nil)
			this.ѣ0463ѣ04630463ѣ0463ѣ(obj);
		ѣѣ04630463ѣѣѣ0463();
		if (KonyMain.enableViewID) {
			с0441с04410441с04410441(nativeWidget.getViewObject());
		}
	}

	public void applyRowSkin(Skin skin) {
		nativeWidget.setRowSkin((skin == null) ? null : skin );
		nativeWidget.applySkin();
	}

	public Skin getTemplateSkin(LuaTable template) {
		Object view = template.map.get("template");
		// When the row table has no "template" entry, the header widget's skin is used instead.
		Object skin = (view != null ? (GestureWidget) view : headerWidget).getTable(ї04570457їїїї);
		if (skin != LuaNil.nil) {
			return ThemeManager.getSkinStyleFromObject(skin);
		}
		return null;
	}

	// Shifts the stored selection of a section after one of its rows was removed.
	public void removeSelectedRow(int section, int row) {
		if (selectedRowMap != null && !selectedRowMap.isEmpty()) {
			int mode = selectionMode;
			if (mode == 2) {
				ArrayList selectedRows = (ArrayList) selectedRowMap.get(section);
				if (selectedRows != null) {
					selectedRows.remove(Integer.valueOf(row));
					int size = selectedRows.size();
					for (int i = 0; i < size; i++) {
						int selectedRow = (Integer) selectedRows.get(i);
						if (selectedRow > row) {
							// Removing and re-adding at the same position keeps the list's size
							// and order, so the loop bound stays valid.
							selectedRows.remove(i);
							selectedRow--;
							selectedRows.add(i, Integer.valueOf(selectedRow));
						}
					}
				}
			} else if (mode == 1) {
				Integer selectedRow = (Integer) selectedRowMap.get(section);
				if (selectedRow != null) {
					if (selectedRow.intValue() == row) {
						selectedRowMap.remove(Integer.valueOf(section));
					} else if (selectedRow.intValue() > row) {
						selectedRowMap.put(section, selectedRow.intValue() - 1);
					}
				}
			}
		}
	}
	
	/**
	 * Reads the first two entries as section and row. The anchor is stored only when these are
	 * below the section and row counts; an empty list leaves it unchanged, and a null table clears
	 * both to -1.
	 */
	public void setSelectionFromTable(LuaTable obj) {
		int section = -1;
		int index = -1;
		if (obj != null) {
			Vector selectedRowIndex = obj.list;
			if (!selectedRowIndex.isEmpty() ) {
				section = ((Double) selectedRowIndex.get(0)).intValue();
				index = ((Double) selectedRowIndex.get(1)).intValue();
				if (section < sections.size() && index < (sections.get(section)).rows.size()) {
					anchorSection = section;
					anchorIndex = index;
				}
			}
		} else {
			anchorSection = -1;
			anchorIndex = -1;
		}
		// The property is cleared, so a later applyAttributes does not apply this selection again.
		super.setTable(SELECTED_ROW_INDEX_KEY, LuaNil.nil);
	}

	/**
	 * When a data source is set, it takes the row and none of the checks below run. Otherwise,
	 * invalid positions are logged and ignored, and only a missing widgetDataMap throws.
	 */
	public void setDataAt2(LuaTable dataRow, int section, int index) {
		if (dataSource != null) {
			setRowData2(dataRow, section, index);
			return;
		}
		
		if (sections == null || sections.size() == 0) {
			KonyApplication.getKonyLoggerInstance().log(2,  "LuaSegUI2", "Segment is empty");
			return;
		}
		
		if (section < 0) {
			KonyApplication.getKonyLoggerInstance().log(2,  "LuaSegUI2", "Invalid row index to set data at: " + section + " in segment " + super.getTable(її0457їїїї));
			return;
		}
		
		if (rowKeys.isEmpty()) {
			disposeWidgets();
		}
		
		if (index < 0) {
			KonyApplication.getKonyLoggerInstance().log(2,  "LuaSegUI2", "Invalid section index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
			return;
		}
		
		if (cachedTable == null || cachedTable.map.size() == 0) {
			throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + toString(), 9999);
		}
		
		if (index < sections.size()) {
			setRowData(dataRow, section, index);			
		} else {
			KonyApplication.getKonyLoggerInstance().log(2,  "LuaSegUI2", "Invalid section index " + index + " in segment " + super.getTable(її0457їїїї));
		}
	}

	/**
	 * Nothing is removed unless the index is within the configured list. The entry is taken from
	 * the table and from the sections together.
	 */
	public void removeSectionAt(int index) {
		if (config.size() > index && hasRowsFrom(config.list, 0)) {
			config.list.remove(index);
			removeSection(index);
		}
	}

	public Vector<Section> getSections() {
		return sections;
	}
	
	public abstract void layoutRows(Vector rowvector, int sectionIndex);

	public void applySectionHeaderSkin(Skin skin) {
		nativeWidget.setSectionHeaderSkin(skin == null ? null : skin);
		nativeWidget.applySkin();
	}
	
	/**
	 * Walks the tree recursively and records each child's key in rowKeys as a dotted path. For
	 * example, a section widget with id "s1" under a root with an empty key gives its gesture
	 * widget the key "s1.", so its children are recorded as "s1.<id>".
	 */
	public void buildSectionList(GestureWidget gestureWidget) {
		if (gestureWidget == null)
			return;
		
		String parentKey = gestureWidget.getGestureKey();
		
		ArrayList<LuaWidget> widgetList = gestureWidget.childWidgets;
		int size = gestureWidget.childWidgets.size();
		
		for (int i = 0; i < size; i++) {
			LuaWidget widget = widgetList.get(i);
			if (widget instanceof GestureWidget) {
				GestureWidget gWidget = ((GestureWidget)widget);
				// A nested gesture widget takes its parent's key only when that key is non-empty.
				if (parentKey.length() > 0)
					gWidget.setGestureKey(parentKey);
				buildSectionList(gWidget);
			} else if (widget instanceof SectionWidget && (widget.getTable("masterType") == LuaNil.nil || !widget.getTable("masterType").equals(1.0))) {
				SectionWidget sectionWidget = (SectionWidget) widget;
				GestureWidget gWidget = sectionWidget.getGestureWidget();
				gWidget.setGestureKey((parentKey.length() > 0 ? parentKey : "") + widget.getTable(її0457їїїї).toString() + ".");
				buildSectionList(gWidget);
			}
			widget.ѣ04630463ѣѣѣѣ0463();
			rowKeys.add(parentKey + widget.getTable(її0457їїїї).toString());
		}
		
		// The root's own id is added only at the top level, where the key is empty.
		if (parentKey.length() == 0)
			rowKeys.add(gestureWidget.getTable(її0457їїїї).toString());
	}

}
