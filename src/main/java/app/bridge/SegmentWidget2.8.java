package app.bridge;
import android.widget.ImageView;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

/**
 * Segment widget that clones a row template per data row and fills each clone's children from row
 * tables through the key mapping held in config.
 */
public abstract class SegmentWidget2 extends LuaWidget implements RowDataStore {
	private ViewTableFactory layoutHelper;

	private FormContainer measureHelper;

	public LuaTable widgetTable;

	private LuaTable groupCellTable;

	private LuaTable templateTable;

	private LuaTable rowTemplateTable;

	private LuaTable skinTable;

	public boolean dirty;

	public Vector<Section> entries;

	private LinkedHashSet<String> selectedKeys;

	private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> rowEventNames;

	public GestureWidget rowController; 
	
	public ImageView backgroundImageView;

	public LuaTable config;
	
	public GestureWidget rowCloneController;
	
	public Object focusedValue;
	
	public int focusRowIndex;
	
	public String currentViewType;
	
	public static String widgetDataMapKey = "widgetDataMap";

	/**
	 * One row of a section: its cloned controller, its row table and the group table passed in
	 * with it.
	 */
	public class RowEntry {
		public GestureWidget rowWidget;

		public LuaTable rowData;
		public LuaTable extraData;

		public RowEntry(GestureWidget clonedController, LuaTable widgetTable, LuaTable groupWidgetTable) {
			this.rowWidget = clonedController;
			this.rowData = widgetTable;
			this.extraData = groupWidgetTable;
		}
	}
	
	/**
	 * For each key in selectedKeys, looks up the child in the clone and writes the value that
	 * config maps that key to. Keys with no matching child are logged and skipped.
	 */
	public void applySegmentData(GestureWidget cloned, Hashtable table,
			GestureWidget actual) {
		cloned.ѣ046304630463ѣѣѣ0463(layoutHelper, cloned);
		Hashtable configTable = config.map;
		for(String key : selectedKeys){
			Object childrenObject = findWidget(cloned, key);
			if (childrenObject == null || childrenObject == LuaNil.nil) {
				KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(3, "LuaSegUI2", "Invalid key("+key+") passed in setData on segment : "+super.getTable(її0457їїїї));
				continue;
			}
			LuaTable clonedChildTable = (LuaTable)childrenObject;
			LuaWidget clonedChild = (LuaWidget)clonedChildTable;
			// Children with masterType 1.0, or with the flag set, only take table values and are
			// then bound. Containers pass their children on instead, and all such children skip
			// the event, click and visibility handling below.
			if(clonedChild.getTable("masterType") != LuaNil.nil && clonedChild.getTable("masterType").equals(1.0d) 
					|| clonedChild.getTable(ю044E044Eюююю) != LuaNil.nil && (boolean)clonedChild.getTable(ю044E044Eюююю)) {
				Object dataKey = configTable.get(key);
				if (dataKey == null) {
					continue;
				}
				Object value = table.get(dataKey);
				if (value instanceof LuaTable) {
					applyProperties(clonedChildTable, (LuaTable)value);
					if (clonedChild.getTable(ЃЃЃ0403Ѓ04030403) != LuaNil.nil) {
						clonedChild.ѣѣ0463ѣѣѣѣ0463();
					}
				}
				if (clonedChildTable instanceof RowWidget2
						&& clonedChildTable.getTable(її0457їїїї).equals(currentViewType)
						&& clonedChild.getTable(ю044E044Eюююю) != LuaNil.nil
						&& (boolean)clonedChild.getTable(ю044E044Eюююю)) {
					// With focusRowIndex 1 or 2, a row of the current view type shows focusedValue
					// instead of the row data, and its background is tagged as enabled.
					if (this.focusRowIndex == 2 || this.focusRowIndex == 1) {
						clonedChildTable.setTable(RowWidget2.KEY_VALUE, focusedValue);
						backgroundImageView = ((RowWidget2) clonedChildTable).getBackgroundView();
						backgroundImageView.setTag(RowSegment.DEFAULT_ENABLED);
					}
				}
				if (clonedChild instanceof ContainerWidget) {
					applyToChildren(((ContainerWidget) clonedChild).children, cloned);
					continue;
				}
				clonedChild.ѣ046304630463ѣѣѣ0463(layoutHelper, cloned);
				continue;
			}
			if(rowEventNames!=null){
				Object actualChildObj = findWidget(actual, key);
				if (actualChildObj != null && actualChildObj != LuaNil.nil) {
					// Copies the listed row events from the matching child of the actual template
					// onto the clone.
					LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 keyObj = clonedChild.Ѕ040504050405Ѕ040504050405();
					clonedChild.ѣ04630463ѣ04630463ѣѣ((LuaWidget) actualChildObj, rowEventNames.get(keyObj));
				}
			}
			clonedChild.ѣ046304630463ѣѣѣ0463(layoutHelper, cloned);
			Object dataKey = configTable.get(key);
			if (dataKey == null) {
				continue;
			}
			// Interning lets the == comparisons below match the string literals, which are
			// interned as well.
			String type = ((LuaWidget)childrenObject).getType().intern();
			if (type == "TextBox2" || type == "TextArea2" || type == "Slider" || type == "Calendar"){	
			}
			else{
			clonedChild.ѣ046304630463ѣѣѣ0463(layoutHelper, cloned);				
			}
			
			RowClickHandler rowClickHandler = new RowClickHandler(cloned, dataKey);
			
			clonedChild.н043D043Dн043Dннн(measureHelper, rowClickHandler);
			Object value = table.get(dataKey);
			// A missing value hides the child only when the flag is set, and never for
			// GestureWidget children.
			if (value == null || value == LuaNil.nil) {
				if (!(clonedChildTable instanceof GestureWidget) && (boolean)clonedChildTable.getTable(ї0457ї0457їїї)) {
					clonedChild.setVisibility(false);
					continue;
				}
			} else {
				// The flag stays set while data is applied and is cleared after the handler has
				// run.
				clonedChild.Б0411БББББ = true;
				
				if (value instanceof LuaTable) {
					applyProperties(clonedChildTable, (LuaTable)value);
					
					LuaTable rowData = (LuaTable)value;
					// An empty table given to a RowWidget2 is also stored as its value, so the row
					// is not left with older data.
					if(rowData.map.size()==0 && clonedChildTable instanceof RowWidget2){
						clonedChildTable.setTable(clonedChild.с0441с0441с0441с0441(), value);
					}
					
					if ((this.focusRowIndex == 2 || this.focusRowIndex == 1) && clonedChildTable.getTable(її0457їїїї).equals(currentViewType)) {
						clonedChildTable.setTable(RowWidget2.KEY_VALUE, focusedValue);
						backgroundImageView = ((RowWidget2) clonedChildTable).getBackgroundView();
						backgroundImageView.setTag(RowSegment.DEFAULT_ENABLED);
					}
				} else { 
					clonedChildTable.setTable(clonedChild.с0441с0441с0441с0441(), value);
					
					if (clonedChildTable instanceof RowWidget2) {
						if (clonedChildTable.getTable(її0457їїїї).equals(currentViewType)) {
							if (this.focusRowIndex == 2 || this.focusRowIndex == 1) {
								clonedChildTable.setTable(RowWidget2.KEY_VALUE, focusedValue);
								backgroundImageView = ((RowWidget2) clonedChildTable).getBackgroundView();
								backgroundImageView.setTag(RowSegment.DEFAULT_ENABLED);
							}
							else {
								clonedChildTable.setTable(RowWidget2.KEY_VALUE, value);
							}
						}
						else {
							clonedChildTable.setTable(RowWidget2.KEY_VALUE, value);
						}
					}
					
					if ((boolean)clonedChildTable.getTable(ї0457ї0457їїї)) {
						// With the flag set, an empty string hides the child and any other value
						// shows it.
						if(value.equals("")){
							clonedChild.setVisibility(false);
						}
						else{
							clonedChild.setVisibility(true);
						}
					}
				}
				rowClickHandler.handleRowData(clonedChild, value);
			}
			clonedChild.Б0411БББББ = false;
		}
	}

	public void clearSections(GestureWidget rowListItem) {
		// If nothing is dirty, only the new controller is recorded and no widgets are released.
		if(!dirty){
			rowController = rowListItem;
			return;
		}
		
		selectedKeys.clear();
		
		int sectionCount = entries != null ? entries.size() : 0;
		for (int k = 0; k < sectionCount; k++) {
			Section section = (Section) entries.elementAt(k);

			if(section.headerWidget!=null){
				// A header that is the row controller itself is dropped here, so the controller is
				// not released twice.
				if (section.headerWidget == rowController) {
					section.headerWidget = null;
				} else if(section.headerWidget != null) {
					buildSectionList(section.headerWidget);
				}
			}

			Vector<RowEntry> sections = section.sections;
			int removeSize = sections.size();
			for (int l = 0; l < removeSize; l++) {
				RowEntry entry = (RowEntry) sections.elementAt(l);
				if (entry.rowWidget!=null && entry.rowWidget != rowCloneController) {
					buildSectionList(entry.rowWidget);
				}
			}
		}
		// The template controllers are released last, once each, after every row that is not the
		// clone controller.
		attachContainer(rowListItem, rowController);
		buildSectionList(rowController);
		buildSectionList(rowCloneController);
	}
	
	@Override
	public void addDataAt(LuaTable data, int index) {
		KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaSegUI2",
				"Enter addAt()");
		
		/* Validate */
		if (data.list.size() > 0) {
			throw new LuaError("While calling addDataAt() on segmentedUI2 having id '"
							+ super.getTable(її0457їїїї)
							+ "', the data parameter should contain only rows & no section information",
					 9999);			
		}
		if(config == null || config.map.size()==0) {
			throw new LuaError(widgetDataMapKey+" is not set for the Segment widget "+this.toString(), 9999);
		}
		
		/* Validate data */
		if (index < 0) {
			KonyApplication
			.getKonyLoggerInstance()
			.ББ0411Б04110411ББ(2, "LuaSegUI2",
					"Invalid index to add data at: "+index+" in segment "+super.getTable(її0457їїїї));
			return;
		}

		if (selectedKeys.isEmpty())
			disposeWidgets();

		// The first insert into an empty segment creates one section and clears dirty.
		if( (entries.size() == 0) ){
			Section section = createSection();
			section.sections = new Vector<RowEntry>();
			entries.add(section);
			dirty = false;
		}

		// Find section index and row index for row at index
		int[] location = locateRow(index);
		int currRowIdx;
		int currSectionIdx;
		Vector<RowEntry> r;
		if (location != null) {
			currRowIdx = location[0];
			currSectionIdx = location[1];
			r = entries.elementAt(currSectionIdx).sections;
		} else {
			// If the index lies past the last row, the rows are appended to the end of the last
			// section. For example, a last section of 3 rows gets them at row 3.
			currSectionIdx = entries.size() - 1;
			r = entries.elementAt(currSectionIdx).sections;
			currRowIdx = r.size();
		}

		populateRows(data, r, currRowIdx, currSectionIdx);

		adjustIndexesOnInsert(currSectionIdx, currRowIdx);
	}
	
	@Override
	public void clearRows(){
		if(widgetTable !=null){
			widgetTable = null;
			this.setTable2(skinTable, null);
		}
		skinTable = null;
	}

	@Override
	public LuaTable mergeTables(LuaTable widgetTable, LuaTable passedSkin){
		this.groupCellTable = widgetTable;
		this.templateTable = passedSkin;
		this.widgetTable = null; 
		// The same rowTemplateTable is cleared and returned on every call, so callers share one
		// object.
		rowTemplateTable.list.clear();
		if(this.skinTable==null)
			skinTable = getSectionData();
		if(hasRowsFrom(skinTable.list, 0))
			propagateRows(widgetTable.list,skinTable.list, rowTemplateTable, 0);
		else
			collectMatchingRows(widgetTable.list, skinTable.list, 0, 0, rowTemplateTable);
		rebuildSections();

		return rowTemplateTable;
	}
	
	@Override
	public int countItems(Object[] objects) {
		int currentCount=0;
				
		int sectionIndex =0, rowInx = 0, countToDelete = 0,listSize =0;
		int paramSize = objects.length;
		
		if((objects[1] != null) && (objects[1] != LuaNil.nil)){
			Object rowInxObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(objects[1], 1);
			if(rowInxObj == null) {
				return 0;
			}

			rowInx = ((Double)rowInxObj).intValue();
		}
		if(paramSize >=3){
			if((objects[2] != null) && (objects[2] != LuaNil.nil)){
				Object countObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(objects[2], 1);
				if(countObj != null) {
					countToDelete = ((Double)countObj).intValue();//Todo, what if this is less than rowInx
				} else {
					countToDelete = -1;
				}
			}

			if(paramSize == 4){
				if((objects[3] != null) && (objects[3] != LuaNil.nil)){
					Object secIndexObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(objects[3], 1);
					if( secIndexObj != null) {
						sectionIndex = ((Double)secIndexObj).intValue();
					}
				}
			}
		}

		if(widgetTable !=null){
			currentCount =removeRows(sectionIndex, rowInx, countToDelete,paramSize);
			return currentCount;
		}
		
		Vector<Section> tempSectionVector; 

		if (entries != null)
			tempSectionVector = entries;
		else
			return currentCount;

		// An out-of-range section falls back to section 0.
		if (sectionIndex > tempSectionVector.size()-1 || sectionIndex < 0) {
			sectionIndex = 0;
		}

		Section refSection = (Section) tempSectionVector.elementAt(sectionIndex);
		Vector<RowEntry> refTable = refSection.sections;
		listSize = refTable.size();

		// without a valid row count, take all rows of the section
		if (paramSize < 3 || countToDelete < 0) {
			countToDelete = listSize;
		}

		if (rowInx < 0 || rowInx >= listSize) {
			return currentCount;
		}
		
		if (rowInx > countToDelete) {
			return currentCount;
		}

		// With 5 rows, a count of 3 passes 3, a count of 4 (listSize - 1) passes 5, and a count of
		// 7 passes 5.
		currentCount = findRowIndex(refTable, rowInx,
				countToDelete <= listSize && countToDelete != listSize - 1 ? countToDelete : listSize, sectionIndex);
		return currentCount;
	}
	
	@Override
	public void replaceItem(Object indexObj, Object dataObj) {

	}
	
}
