package app.bridge;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.u3acu3acu3bbu3acu3acu3acu3ac, RowDataStore {
	private KonyRecyclerView recyclerView;
	private DragEventCallback widgetState;
	private Vector<RowState> sections;
	private Vector<RowState> trailingSections;
	private ListDividerDecoration scrollHelper;
	private LuaTable previousTable;
	private SegmentState config;
	private GestureWidget headerWidget;
	private GestureWidget defaultTemplate;
	private CssItemAnimator itemAnimator;
	private Object dataSource;
	private Object selectedStateImage;
	private String idField;
	private LuaTable sectionData;
	private InputMethodManager inputMethodManager;
	public MotionEventListener motionListener;
	private LuaTable segmentData;
	private LuaTable rawSegmentData;
	private ItemTouchHelper itemTouchHelper;
	public static String widgetDataMapKey = "widgetDataMap";
	public static String rowTemplateKey = "rowTemplate";
	public static String sectionHeaderTemplateKey = "sectionHeaderTemplate";
	public static String imageIdentifierKey = "imageIdentifier";
	public static String rowFocusSkinKey = "rowFocusSkin";
	public static String alternateRowSkinKey = "alternateRowSkin";
	public static String sectionHeaderSkinKey = "sectionHeaderSkin";
	public static String dataKey = "data";
	public static String selectionBehaviorKey = "selectionBehavior";
	public static String retainSelectionKey = "retainSelection";
	public static String selectedIndicesKey = "selectedIndices";
	public static String selectedStateImageKey = "selectedStateImage";
	public static String unselectedStateImageKey = "unselectedStateImage";
	public static String selectedIndexKey = "selectedIndex";
	public static String focusedIndexKey = "focusedIndex";
	public static String selectedItemsProperty = "selectedItems";
	public static String selectedRowIndexProperty = "selectedRowIndex";
	public static String selectedRowIndicesProperty = "selectedRowIndices";
	public static String selectedRowItemsProperty = "selectedRowItems";
	public static String contextMenuKey = "contextMenu";
	public static String contentOffsetMeasuredProperty = "contentOffsetMeasured";
	private static String prevScrollPositionKey = "prevScrollPosition";
	private static String rowIndexKey = "rowIndex";
	
	/**
	 * Inserts one row. A row index past the end is clamped to an append, and the index is
	 * rewritten first so the callback gets the real position. A negative index, or a section index
	 * that is negative or out of range, is only logged.
	 */
	private void addDataAt(LuaTable table, int rowIndex, int sectionIndex){
		AppLogger logger;
		StringBuilder builder;
		if(rowIndex < 0){
			logger = KonyApplication.getKonyLoggerInstance();
			builder = new StringBuilder("Invalid row index to add data at: ").append(rowIndex);
		}else{
			StringBuilder sectionBuilder;
			if(sectionIndex >= 0){
				ensureDataTable();
				// Flat data has only section 0; any other section index is logged and nothing is
				// added.
				if(!hasSections(sectionData.list, 0)){
					if(sectionIndex == 0){
						if(sectionData.list.size() <= rowIndex){
							rowIndex = sectionData.list.size();
							sectionData.list.add(table);
						}else{
							sectionData.list.add(rowIndex, table);
						}
						onRowAdded(table, sectionIndex, rowIndex);
					}else{
						KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
					}
					return;
				}
				// In sectioned data, each entry is {header, rows}, so the rows live at index 1.
				if(sectionData.list.size() > sectionIndex){
					// a section is {header, rows}
					Vector rows = ((LuaTable) ((LuaTable) sectionData.list.get(sectionIndex)).list.get(1)).list;
					if(rows.size() <= rowIndex){
						rowIndex = rows.size();
						rows.add(table);
					}else{
						rows.add(rowIndex, table);
					}
					onSectionRowAdded(rows, table, sectionIndex, rowIndex);
					return;
				}
				logger = KonyApplication.getKonyLoggerInstance();
				sectionBuilder = new StringBuilder("Invalid section index ");
			}else{
				logger = KonyApplication.getKonyLoggerInstance();
				sectionBuilder = new StringBuilder("Invalid section index to add data at: ");
			}
			builder = sectionBuilder.append(sectionIndex);
		}
		logger.log(2, "LuaRecyclerSegUI", builder.append(" in segment ").append(super.getTable(її0457їїїї)).toString());
	}
	
	// static accessors used by inner classes
	public static void callApplyLayoutSettings(RecyclerSegWidget widget){
		widget.applyLayoutSettings();
	}
	
	public static String getStringValue(RecyclerSegWidget widget, LuaTable table, String key){
		return widget.с0441сс0441сс0441(table, key);
	}
	
	/**
	 * Mirrors an insertion into the stored data property. When that property is nil, a new table
	 * holding just this row replaces it, and both indices are ignored.
	 */
	private void addDataToProperty(LuaTable table, int rowIndex, int sectionIndex){
		Object current = super.getTable(dataKey);
		if(current == LuaNil.nil){
			LuaTable newData = new LuaTable();
			newData.add(table);
			super.setTable(dataKey, newData);
			return;
		}
		LuaTable data = (LuaTable) current;
		Vector list = data.list;
		if(hasSections(list, 0)){
			// The same rules as addDataAt: an unknown section is logged, and a row index at or
			// past the end appends.
			if(list.size() <= sectionIndex){
				KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
				return;
			}
			Vector rows = ((LuaTable) ((LuaTable) list.get(sectionIndex)).list.get(1)).list;
			if(rows.size() <= rowIndex){
				rows.add(table);
			}else{
				rows.add(rowIndex, table);
			}
		}else{
			if(sectionIndex != 0){
				KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
				return;
			}
			if(list.size() <= rowIndex){
				list.add(table);
			}else{
				list.add(rowIndex, table);
			}
		}
		super.setTable(dataKey, data);
	}
	
	public static void callBindTemplate(RecyclerSegWidget widget, GestureWidget template, Hashtable hashtable){
		widget.bindTemplate(template, hashtable);
	}
	
	public static String getRowIndexKey(){
		return rowIndexKey;
	}
	
	/**
	 * Appends a batch to both the full data and the filtered results. It refreshes only when the
	 * filtered results actually change. An empty batch does nothing.
	 */
	private void addAllAndSearch(LuaTable table){
		KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Enter addAllAndSearch()");
		Vector list = table.list;
		if(list.size() == 0){
			return;
		}
		ensureDataTable();
		// Sectioned and flat data cannot be mixed. A batch whose shape differs from the current
		// data raises LuaError 9999.
		if(hasSections(sectionData.list, 0) != hasSections(list, 0)){
			throw new LuaError("The format of data set for SegmentedUI2 having id '" + super.getTable(її0457їїїї)
					+ "' through addAll() is not in sync with the format of existing data", 9999);
		}
		if(hasSections(sectionData.list, 0)){
			Vector dataList = sectionData.list;
			// size marks where the new sections start, so the filter only looks at the appended
			// ones.
			int size = sectionData.list.size();
			if(dataList.size() <= size){
				size = dataList.size();
				dataList.addAll(list);
			}else{
				dataList.addAll(size, list);
			}
			// Snapshot the filtered table as a string. An identical string after filtering means
			// no new match, so the refresh is skipped.
			String before = previousTable.toString();
			filterSections(rawSegmentData.list, list, previousTable, size);
			if(before.equals(previousTable.toString())){
				return;
			}
		}else{
			sectionData.list.addAll(list);
			String before = previousTable.toString();
			filterRows(rawSegmentData.list, list, 0, 0.0, previousTable);
			if(before.equals(previousTable.toString())){
				return;
			}
		}
		refreshSearchResults();
	}
	
	public static ListDividerDecoration getScrollHelper(RecyclerSegWidget widget){
		return widget.scrollHelper;
	}
	
	public static InputMethodManager setInputMethodManager(RecyclerSegWidget widget, InputMethodManager inputMethodManager){
		widget.inputMethodManager = inputMethodManager;
		return inputMethodManager;
	}
	
	@Override
	public boolean canPropagateChildrenToParent(){
		return false;
	}
	
	@Override
	public void cleanup(){
		// This is the same state value that is set at the end, so a second cleanup returns at
		// once.
		if(ююю044E044E044E044E == юю044Eю044E044E044E){
			return;
		}
		detachListeners();
		// Captured and stored before the recycler view is cleaned up and its references are
		// nulled.
		LuaTable scrollPosition = getContentOffsetMeasured();
		if(scrollPosition != null){
			super.setTable(prevScrollPositionKey, scrollPosition);
		}
		super.cleanup();
		if(this.recyclerView != null){
			this.recyclerView.cleanup();
			this.motionListener = null;
			this.recyclerView = null;
			this.itemAnimator = null;
			this.widgetState = null;
			this.itemTouchHelper = null;
		}
		if(this.sections != null){
			// Each template widget is cleaned up before the vector is cleared, because clearing
			// drops the only references held here.
			for(RowState row : this.sections){
				if(row.templateWidget != null){
					row.templateWidget.cleanup();
				}
			}
			this.sections.clear();
			this.sections = null;
		}
		if(this.trailingSections != null){
			for(RowState row : this.trailingSections){
				if(row.templateWidget != null){
					row.templateWidget.cleanup();
				}
			}
			this.trailingSections.clear();
			this.trailingSections = null;
		}
		releaseResources();
		ююю044E044E044E044E = юю044Eю044E044E044E;
	}
	
	@Override
	public Object getTable(Object key) {
		Object val = null; 
		// Interning lets the == checks below match the static key strings, which are literals and
		// so already interned. A key that is not a String throws ClassCastException.
		String fieldName = ((String)key).intern();
		if(fieldName == selectedItemsProperty){
			// This is the only branch that returns directly, without the fallback to the base
			// table.
			return getSelectedRowItems();
		}else if(fieldName == selectedIndexKey){
			val = getSelectedIndex();
		}else if(fieldName == selectedIndicesKey){
			val = getSelectedRowIndices();
		}else if(fieldName == dataKey){
			val = getAllData();
		}else if(fieldName == focusedIndexKey){
			val = getFocusedIndex();
		}else if(fieldName == selectedRowItemsProperty){
			val = getSelectedRowItems();
		}else if(fieldName == selectedRowIndexProperty){
			val = getFocusedIndex();
		}else if(fieldName == selectedRowIndicesProperty){
			val = getSelectedRowIndices();
		}else if(fieldName == widgetDataMapKey){
			val = this.segmentData;
		}else if(fieldName == rowTemplateKey){
			// A template with a controller name is reported by its ID rather than as the widget
			// object.
			if(this.defaultTemplate != null && this.defaultTemplate.getTable("_voltmxControllerName") != LuaNil.nil) {
				val = this.defaultTemplate.getID();
			}else{
				val = this.defaultTemplate;
			}
		}else if(fieldName == sectionHeaderTemplateKey){
			if(this.headerWidget != null && this.headerWidget.getTable("_voltmxControllerName") != LuaNil.nil){
				val = this.headerWidget.getID();
			}else{
				val = this.headerWidget;
			}
		}else if(fieldName == selectionBehaviorKey){
			val = new Double(this.config.selectionBehaviorCode);
		}else if(fieldName == retainSelectionKey){
			val = this.config.retainSelectionFlag;
		}else if(fieldName == imageIdentifierKey){
			val = this.idField;
		}else if(fieldName == selectedStateImageKey){
			val = this.selectedStateImage;
		}else if(fieldName == unselectedStateImageKey){
			val = this.dataSource;
		}else if(fieldName == contentOffsetMeasuredProperty){
			val = getContentOffsetMeasured();
		}
		
		// A null or nil from the special keys falls through to the value stored in the base table.
		if(val == null || val == LuaNil.nil){
			val = super.getTable(fieldName);
		}
		
		return val;
	};
	
	@Override
	public LuaWidget getChildWidget(String arg0) {
		return null;
	}

	@Override
	public ArrayList<LuaWidget> getChildWidgets() {
		return null;
	}

	@Override
	public String getID() {
		return super.getTable(її0457їїїї).toString();
	}

	@Override
	public LuaWidget getParent() {
		return this.Ѿ047EѾ047EѾѾ047E;
	}

	@Override
	public Hashtable getProperties() {
		Hashtable retVal = new Hashtable();
		retVal.put(selectedItemsProperty, "table");
		retVal.put(selectedIndexKey, "number");
		retVal.put(selectedIndicesKey, "table");
		retVal.put(ї04570457їїїї, "table");
		retVal.put(alternateRowSkinKey, "table");
		retVal.put(rowFocusSkinKey, "table");
		retVal.put(sectionHeaderSkinKey, "table");
		retVal.put(contextMenuKey, "table");
		return retVal;
	}
	@Override
	public Object getProperty(String arg0) {
		return super.getTable(arg0);
	}

	@Override
	public String getType() {
		return "SegmentUI2";
	}

	@Override
	public View getWidget() {
		// The view is built once and then reused on later calls.
		if(this.Ѿ047E047EѾѾѾѾ != null){
			return this.Ѿ047E047EѾѾѾѾ;
		}
		if(ююю044E044E044E044E == юю044Eю044E044E044E){
			this.initWidget();
		}

		// Layout is applied before the view object is fetched, so the first caller gets a laid-out
		// view.
		this.recyclerView.applyLayout();
		
		this.Ѿ047E047EѾѾѾѾ = this.recyclerView.getViewObject();
		return this.Ѿ047E047EѾѾѾѾ;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public void handleOrientationChange(int referenceWidth) {
		if(ююю044E044E044E044E == юю044Eю044E044E044E) return;
		Object tmp = super.getTable(її0457її0457ї);
		if(tmp != null && tmp != LuaNil.nil){
			recyclerView.setPadding(Ѕ04050405ЅЅЅЅ0405(tmp, Ѿ047EѾ047EѾѾ047E));
		}
		tmp = super.getTable(ї0457їїї0457ї);
		if(tmp != null && tmp != LuaNil.nil){
			recyclerView.setMargins(ЅЅ0405ЅЅЅЅ0405(tmp, Ѿ047EѾ047EѾѾ047E));
		}
		this.updateHeight();
		this.ѣ04630463ѣ046304630463ѣ();
		// Posted so the settings run after the current layout pass. The state is checked again
		// inside the Runnable, because the widget may change state before the message runs.
		this.recyclerView.post(new Runnable() {
			@Override
			public void run() {
				if(RecyclerSegWidget.getWidgetState(RecyclerSegWidget.this) == LuaWidget.ю044E044Eю044E044E044E){
					RecyclerSegWidget.this.applyLayoutSettings();
				}
			}
		});
	}

	@Override
	public void setEnabled(boolean arg0) {
		
	}

	@Override
	public void setFocus() {
		
	}

	@Override
	public void setFontColor(Object[] value) {
		
	}

}
