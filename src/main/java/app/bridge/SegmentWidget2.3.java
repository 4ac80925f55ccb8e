package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * selectionMode decides how selectedRowMap is read: 1 stores one Integer row per section key, 2
 * stores an ArrayList of Integer rows per section key, 0 uses the single
 * selectedSection/selectedRow pair. -1 in the section, row or anchor fields means nothing is
 * selected.
 */
public abstract class SegmentWidget2 extends LuaWidget implements SegmentDataListener{
	
	public static String focusedIndexKey = "focusedIndex";
	public ArrayList<LuaWidget> childWidgets;
	private LuaTable dataTable2;
	public Vector<SegmentWidget2.Section> sections;
	private LuaTable cachedTable;
	public LinkedHashMap<Integer, Object> selectedRowMap;
	public GestureWidget footerWidget;
	public int selectionMode;
	public GestureWidget headerWidget;
	private LinkedHashSet<String> rowKeys;
	public int selectedSection;
	public int selectedRow;
	public int anchorSection;
	public int anchorRow;
	private Hashtable propertyMap;
	private LuaTable cachedTemplate;
	private void disposeWidgets() {
		if (headerWidget != null) {
		  detachWidget(headerWidget);
		}
		if (footerWidget != null) {
		  detachWidget(footerWidget);
		}
	}
	
	private int toIndex(String string) {
		// null returns this fixed value instead of a parsed index. Non-null input is trimmed
		// before parsing.
		int index = -1618442104;
		if (string != null) {
	      index = ColorParser.parseIndex(string.trim());
	    }
	    return index;
	}
	
	/**
	 * Toggles the (row, section) pair in cachedTemplate. A present pair is removed when no
	 * matching rows are collected. An absent pair is added when rows are collected. Otherwise the
	 * method returns without calling rebuildSections.
	 */
	private void setRowSelected(LuaTable rowData, int rowIndex, int sectionIndex) {
		Vector vector = new Vector();
	    vector.add(rowData);
	    String tableAsString = this.cachedTemplate.toString();
	    LuaTable rows = new LuaTable();
	    collectMatchingRows(this.dataTable2.list, vector, rowIndex, sectionIndex, rows);
	    // index pairs are stored as doubles, so the lookup key is built from doubles too
	    if (tableAsString.contains((double) rowIndex + ", " + (double) sectionIndex)) {
	      if (rows.size() == 0) {
	        int existingIndex = -1;
	        int existingCount = this.cachedTemplate.list.size();
	        for (int i = 0; i < existingCount; i++)
	        {
	          LuaTable entry = (LuaTable)this.cachedTemplate.list.elementAt(i);
	          int existingRow = ((Double)entry.list.elementAt(0)).intValue();
	          int existingSection = ((Double)entry.list.elementAt(1)).intValue();
	          if ((existingSection == sectionIndex) && (existingRow == rowIndex))
	          {
	            existingIndex = i;
	            break;
	          }
	        }
	        if (existingIndex != -1) {
	          this.cachedTemplate.list.remove(existingIndex);
	        }
	      }
	    } else {
	      if (rows.size() > 0) {
	        // The TreeSet sorts and de-duplicates section ids, so cachedTemplate is rebuilt with
	        // one pair per distinct section, each carrying this rowIndex. For example, existing
	        // sections {3, 1} plus new section 1 gives pairs (row, 1.0), (row, 3.0).
	        TreeSet sectionSet = new TreeSet();
	        sectionSet.add(sectionIndex);
	        int selectedCount = this.cachedTemplate.list.size();
	        for (int i = 0; i < selectedCount; i++)
	        {
	          LuaTable entry = (LuaTable)this.cachedTemplate.list.elementAt(i);
	          int existingSection = ((Double)entry.list.elementAt(1)).intValue();
	          sectionSet.add(existingSection);
	        }
	        this.cachedTemplate.list.clear();
	        for (Iterator it = sectionSet.iterator(); it.hasNext();)
	        {
	          int sectionId = ((Integer)it.next()).intValue();
	          LuaTable newRow = new LuaTable();
	          newRow.add((double) rowIndex);
	          newRow.add((double) sectionId);
	          this.cachedTemplate.list.add(newRow);
	        }
	      } else {
	        return;
	      }
	    }
	    rebuildSections();
	}
	private Object findWidget(GestureWidget widget,String widgetId) {
		LuaWidget luaWidget = widget;
	    if (widget == null) {
	      return null;
	    }
	    // A single-segment id is read directly from the widget, so its result may be LuaNil.nil
	    // rather than null. A dotted id like "a.b" walks each segment and returns null at the
	    // first missing one.
	    String[] pathParts = widgetId.split("\\.");
	    if ((pathParts != null) && (pathParts.length == 1)) {
	      return widget.getTable(widgetId);
	    }
	    
		 for (String part : pathParts)
	      {
	        if (luaWidget.getTable(part) == LuaNil.nil) {
	          return null;
	        }
	        luaWidget = (LuaWidget)luaWidget.getTable(part);
	      }
	      return luaWidget;
	}
	
	private void adjustIndexesOnRemove(int removedSectionIndex, int removedRowIndex) {
		int currentIndex;
	    // Only selections in the removed row's section change. The removed row clears the
	    // selection; later rows move up one, so selected row 5 with row 3 removed becomes 4.
	    if (this.selectedSection == removedSectionIndex) {
	      currentIndex = this.selectedRow;
	      if (currentIndex == removedRowIndex) {
	        this.selectedRow = -1;
	        this.selectedSection = -1;
	      } else if (currentIndex > removedRowIndex) {
	        this.selectedRow = (currentIndex - 1);
	      }
	    }
	    if (this.anchorSection == removedSectionIndex) {
	      currentIndex = this.anchorRow;
	      if (currentIndex == removedRowIndex) {
	        this.anchorRow = -1;
	        this.anchorSection = -1;
	      } else if (currentIndex > removedRowIndex) {
	        this.anchorRow = (currentIndex - 1);
	      }
	    }
	    adjustSelectionAfterRemove(removedSectionIndex, removedRowIndex);
	}
	
	private void applyChildWidgets() {
		if ((this.childWidgets != null) && (!this.childWidgets.isEmpty())) {
		      CommonUtil.ЊЊЊЊЊЊ040A040A(this, this.childWidgets);
		    }
		}
	private LuaTable getSelectedIndexes() {
		  LuaTable indexes = null;
		  int currentRow;
		  int currentSection;
		  if (this.selectionMode == 0) {
		    indexes = getSelectedIndexPair();
		  } else if ((this.selectionMode == 2) || (this.selectionMode == 1)) {
		    if ((this.selectedRowMap == null) || (this.selectedRowMap.isEmpty())) {
		      return null;
		    }
		    if (this.selectionMode == 1) {
		      // selectedRowMap is a LinkedHashMap, so "first" here is the first section in
		      // insertion order.
		      Iterator sectionIterator = this.selectedRowMap.keySet().iterator();
		      if (sectionIterator.hasNext()) {
		        currentSection = ((Integer)sectionIterator.next()).intValue();
		        currentRow = ((Integer)this.selectedRowMap.get(Integer.valueOf(currentSection))).intValue();
		      } else {
		        return null;
		      }
		    } else {
		      Iterator sectionIterator = this.selectedRowMap.keySet().iterator();
		      ArrayList selectedRowIdxs = null;
		      currentSection = 0;
		      
		        // Sections whose row list is empty are skipped. The result is the first row of the
		        // first non-empty section.
		        while (((selectedRowIdxs == null) || (selectedRowIdxs.isEmpty())) && (sectionIterator.hasNext())) {
		        currentSection = ((Integer)sectionIterator.next()).intValue();
		        selectedRowIdxs = (ArrayList)this.selectedRowMap.get(Integer.valueOf(currentSection));
		      }
		      if ((selectedRowIdxs == null) || (selectedRowIdxs.isEmpty())) {
		        return null;
		      }
		      currentRow = ((Integer)selectedRowIdxs.get(0)).intValue();
		    }
		    // The table holds section first, then row.
		    indexes = new LuaTable(2, 0);
		    indexes.add(CommonUtil.Њ040AЊЊЊ040A040A040A(currentSection));
		    indexes.add(CommonUtil.Њ040AЊЊЊ040A040A040A(currentRow));
		  }
		  return indexes;
		}

	private void updateSectionRows(Vector sectionRows, int sectionIndex) {
		LuaTable changeSet = new LuaTable();
	    propagateRows(dataTable2.list, sectionRows, changeSet, sectionIndex);
	    // This is a substring test on the printed table. Section 2 is looked up as "2, ".
	    if (this.cachedTemplate.toString().contains(sectionIndex + ", ")) {
	      if (changeSet.size() == 0) {
	        int existingCount = cachedTemplate.list.size();
	        Vector removedRows = new Vector();
	        for (int i = 0; i < existingCount; i++)
	        {
	          LuaTable row = (LuaTable)this.cachedTemplate.list.elementAt(i);
	          // Here slot 0 of each pair is read as the section, while setRowSelected and
	          // removeRow2 read slot 1.
	          int rowSection = ((Double)row.list.elementAt(0)).intValue();
	          if (rowSection == sectionIndex) {
	            removedRows.add(row);
	          }
	        }
	        this.cachedTemplate.list.removeAll(removedRows);
	      }
	    } else {
	      if (changeSet.size() <= 0) {
	        return;
	      }
	      int existingCount = cachedTemplate.list.size();
	      Vector removedRows = new Vector();
	      int insertIndex = -1;
	        for (int i = 0; i < existingCount; i++)
	        {
	          LuaTable row = (LuaTable)this.cachedTemplate.list.elementAt(i);
	          int rowSection = ((Double)row.list.elementAt(0)).intValue();
	          if (rowSection == sectionIndex)
	          {
	            if (insertIndex == -1) {
	              insertIndex = i;
	            }
	            removedRows.add(row);
	          }
	        }
	        // The new rows replace the section's old pairs at the position of its first old pair.
	        // If the section had no pairs, nothing is inserted.
	        if (insertIndex != -1) {
	        this.cachedTemplate.list.removeAll(removedRows);
	        this.cachedTemplate.list.addAll(insertIndex, changeSet.list);
	      }
	    }
	    
	    rebuildSections();
	}
	private void removeRow2(int sectionIndex, int rowIndex) {
		 int existingCount = this.cachedTemplate.list.size();
		    int targetIndex =-1;
		    for (int i = 0; i < existingCount; i++)
		    {
		      LuaTable row = (LuaTable) this.cachedTemplate.list.elementAt(i);
		      int rowSection = ((Double) row.list.elementAt(0)).intValue();
		      int rowPosition = ((Double) row.list.elementAt(1)).intValue();
		      if ((rowSection == sectionIndex) && (rowPosition == rowIndex)) {
		        targetIndex = i;
		        break;
		      }
		    }
		    if (targetIndex != -1) {
		      this.cachedTemplate.list.remove(targetIndex);
		    }
		    // Later rows in the same section shift up by one even when no pair was removed.
		    // rebuildSections runs only when a pair was removed.
		    int updateCount = this.cachedTemplate.list.size();
		    for (int i = 0; i < updateCount; i++)
		    {
		      LuaTable row = (LuaTable)this.cachedTemplate.list.elementAt(i);
		      int rowSection = ((Double)row.list.elementAt(0)).intValue();
		      if (rowSection == sectionIndex)
		      {
		        int rowPosition = ((Double)row.list.elementAt(1)).intValue();
		        if (rowPosition > rowIndex) {
		          // The value is stored back as a double so the printed form still matches the
		          // "row.0, section.0" lookups.
		          row.list.set(1, (double) (rowPosition - 1));
		        }
		      }
		    }
		    if (targetIndex != -1) {
		      rebuildSections();
		    }

	}
	
	
	private boolean matchesProperty(LuaWidget widget, Hashtable propertyMap, Object widgetKey, String expectedValue, int operatorType, boolean caseSensitive) {
		boolean matches = false;
	    if (!isSupportedWidget(widget)) {
	      return false;
	    }
	    // The property may be a plain String or a LuaTable keyed per widget. Any other value, or a
	    // non-String entry, means no match.
	    Object value = propertyMap.get(widgetKey);
	    String rawValue = null;
	    if ((value instanceof String)) {
	      rawValue = (String) value;
	    } else if ((value instanceof LuaTable)) {
	      Object resolved = ((LuaTable)value).getTable(widget.с0441с0441с0441с0441());
	      if ((resolved instanceof String)) {
	        rawValue = (String)resolved;
	      }
	    }
	    if (rawValue != null) {
	      if (caseSensitive) {
	        matches = matchesOperator(expectedValue, rawValue, operatorType);
	      } else {
	        // Both sides are lower-cased so the comparison ignores case.
	        matches = matchesOperator(expectedValue.toLowerCase(), rawValue.toLowerCase(), operatorType);
	      }
	    }
	    return matches;
	}
	
	private void adjustIndexesOnInsert(int sectionIndex, int insertedRowIndex) {
		 int currentIndex;
		    if (this.selectedSection == sectionIndex) {
		      currentIndex = this.selectedRow;
		      // >= means a row inserted exactly at the selected position pushes the selection
		      // down. With row 3 selected and an insert at 3, the selection becomes 4.
		      if (currentIndex >= insertedRowIndex) {
		        this.selectedRow = (currentIndex + 1);
		      }
		    }
		    if (this.anchorSection == sectionIndex) {
		      currentIndex = this.anchorRow;
		      if (currentIndex >= insertedRowIndex) {
		        this.anchorRow = (currentIndex + 1);
		      }
		    }
		    if ((this.selectedRowMap == null) || (this.selectedRowMap.isEmpty())) {
		      return;
		    }
		    if (this.selectionMode == 2) {
		      ArrayList selectedRowIdxs = (ArrayList)this.selectedRowMap.get(Integer.valueOf(sectionIndex));
		      if (selectedRowIdxs != null) {
		        int rowCount = selectedRowIdxs.size();
		        for (int i = 0; i < rowCount; i++)
		        {
		          int rowIndex = ((Integer)selectedRowIdxs.get(i)).intValue();
		          if (rowIndex >= insertedRowIndex)
		          {
		            // The remove and add at the same i replace the value in place, so the list
		            // keeps its order and size during the loop.
		            selectedRowIdxs.remove(i);
		            selectedRowIdxs.add(i, Integer.valueOf(rowIndex + 1));
		          }
		        }
		      }
		    } else if (this.selectionMode == 1) {
		      Integer selectedRowIdx = (Integer)this.selectedRowMap.get(Integer.valueOf(sectionIndex));
		      if ((selectedRowIdx != null) && (selectedRowIdx >= insertedRowIndex)) {
		    	Integer newValue = selectedRowIdx;
		        this.selectedRowMap.put(Integer.valueOf(sectionIndex), newValue + 1);
		      }
		    }
	}

	private void setRowData(LuaTable dataTable, int rowIndex, int sectionIndex) {
		Vector rowEntries = (this.sections.elementAt(sectionIndex)).sections;
		if (rowIndex < rowEntries.size()) {
			SegmentWidget2.RowEntry rowEntry = (RowEntry) rowEntries.elementAt(rowIndex);
			Object templateData = dataTable.map.get("template");
			String templateKey = null;
			if ((templateData instanceof String)) {
				templateKey = (String) templateData;
			}
			// A template given as a String is resolved through getCachedValue; otherwise the value
			// is used as the widget itself.
			GestureWidget templateWidget = templateKey != null ? (GestureWidget) getCachedValue(templateKey) : (GestureWidget) templateData;
			// A different template widget forces the row to be removed and rebuilt. The same or no
			// template updates data in place.
			if ((templateWidget != null) && (rowEntry.rowWidget != templateWidget)) {
				removeRow(rowIndex, sectionIndex, false);
				setRowDataInternal(dataTable, rowIndex, sectionIndex, true);
			} else {
				rowEntry.rowData = dataTable;
				Object rowExtraData = dataTable.getTable(їїїї04570457ї);
				// extraData is replaced only when the new data carries a table. Otherwise the
				// previous extraData stays.
				if ((rowExtraData != LuaNil.nil) && ((rowExtraData instanceof LuaTable))) {
				    rowEntry.extraData = ((LuaTable)rowExtraData);
				}
				applyRowData(rowEntry, dataTable);
			}
		} else {
			// An out-of-range row is logged, not thrown.
			String message = "Invalid row index to set data at " + rowIndex + " in section " + sectionIndex + " in segment " + super.getTable(її0457їїїї);
			KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2", message);
		}
	}

	
	private LuaTable buildSelectionTable(String rowKey, boolean groupBySection) {
		 int mapSize = cachedTable.size();
		    LuaTable resultTable = new LuaTable(mapSize, 0);
		    for (double i = 0.0D; i < mapSize; i += 1.0D)
		    {
		      LuaTable pair = (LuaTable) this.cachedTable.list.elementAt((int)i);
		      LuaTable rowEntry = (LuaTable) pair.list.elementAt(1);
		      Vector rowVector = rowEntry.list;
		      int rowCount = rowVector.size();
		      LuaTable sectionRows = new LuaTable(0, 0);
		      LuaTable sectionTable = null;
		      for (double j = 0.0D; j < rowCount; j += 1.0D)
		      {
		        // Indexes are doubles, so the key reads like "1.0, 2.0". In flat mode the first
		        // match from section 1, row 2 is recorded as "0 0" -> "1 2". In grouped mode the
		        // key is result-section position then position within that section.
		        String key = i + ", " + j;
		        if (rowKey.contains(key))
		        {
		          LuaTable rowData = (LuaTable) rowVector.elementAt((int)j);
		          int rowIndex;
		          int sectionIndex;
		          if (groupBySection)
		          {
		            if (sectionTable == null)
		            {
		              sectionTable = new LuaTable(2, 0);
		              sectionTable.add(pair.list.elementAt(0));
		            }
		            rowIndex = resultTable.list.size();
		            sectionIndex = sectionRows.list.size();
		            sectionRows.add(rowData);
		          }
		          else
		          {
		            sectionIndex = resultTable.list.size();
		            resultTable.add(rowData);
		            rowIndex = 0;
		          }
		          // maps the position in the result table to the original section/row position
		          this.propertyMap.put(rowIndex + " " + sectionIndex, (int) i + " " + (int) j);
		        }
		      }
		      // Sections with no matching row are left out of the grouped result.
		      if ((groupBySection) && (sectionTable != null))
		      {
		        sectionTable.add(sectionRows);
		        resultTable.add(sectionTable);
		      }
		    }
	      return resultTable;
	}
	
	private boolean isSupportedWidget(LuaWidget widget) {
		if (widget == null)
			return false;

		// intern() lets the == tests below compare by identity, because string literals are always
		// interned; without it an equal but separate type string would never match.
		String type = widget.getType().intern();
		if (type == "Label")
			return true;
		if (type == "Button")
			return true;
		if (type == "TextBox2")
			return true;
		if (type == "TextArea2")
			return true;

		return false;

	}
	
	
	 public static void selectRow(SegmentWidget2 segmentboth, int sectionIndex, int rowIndex, boolean selectionEvent)
	  {
	     segmentboth.applySelectionChange(sectionIndex, rowIndex, selectionEvent);
	   }
	 
	 private void resetSelection()
	  {
	    this.selectedSection = -1;
	    this.selectedRow = -1;
	    // The focused index is cleared on the Lua side too, so scripts reading it see nil.
	    super.setTable(focusedIndexKey, LuaNil.nil);
	  }

	 private void addSectionAt3(LuaTable sectionRows, int sectionIndex) {
		 if (sectionIndex < 0) {
		      String message = "Invalid sectionIndex: " + sectionIndex + " to add section at";
		      KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaSegUI2", message);
		      return;
		    }
		    // Header and footer are detached whenever rowKeys is empty, before the empty-input
		    // check below.
		    if (rowKeys.isEmpty()){
		        disposeWidgets();
		    }
		    Vector currentTable = cachedTable.list;
		    Vector newSections = sectionRows.list;
		    int newSectionData = newSections.size();
		    if (newSectionData == 0){
		      return;
		    }
		    // Sectioned and unsectioned data cannot be mixed. Either side lacking sections throws
		    // LuaError code 9999.
		    if ((!hasRowsFrom(currentTable, 0)) || (!hasRowsFrom(newSections, 0))) {
		      throw new LuaError("calling addSectionAt() on SegmentedUI2 having id '" + super.getTable(її0457їїїї) + "' is invalid if it is already set with data having no sections", 9999);
		    }
		    int currentRowDataSize = currentTable.size();
		    // An index past the end appends. With 3 sections and index 7, the sections go at 3,
		    // and 3 is passed to insertSectionRows.
		    if (currentRowDataSize <= sectionIndex)
		    {
		      sectionIndex = currentRowDataSize;
		      currentTable.addAll(newSections);
		    }
		    else
		    {
		      currentTable.addAll(sectionIndex, newSections);
		    }
		    insertSectionRows(newSections,sectionIndex);
	}
	 
	private LuaTable getSelectedSectionData() {
	    LuaTable selectedData = null;
	    LuaTable sectionData = null;
	    // The result is always a list of row data tables, or null when nothing is selected. Mode 1
	    // returns only the first section's row.
	    if (this.selectionMode == 0) {
	      sectionData = getSelectedRow();
	      if (sectionData == null) {
	        return selectedData;
	      }
	      selectedData = new LuaTable(1, 0);
	      selectedData.add(sectionData);
	    } else if (this.selectionMode == 2) {
	      selectedData = collectSelectedRows();
	    } else if (this.selectionMode == 1) {
	      if ((this.selectedRowMap == null) || (this.selectedRowMap.isEmpty())) {
	        return selectedData;
	      }
	      Iterator sectionIterator = this.selectedRowMap.keySet().iterator();
	      int sec;
	      int row;
	      if (sectionIterator.hasNext()) {
	        Object secIdx = sectionIterator.next();
	        sec = ((Integer)secIdx).intValue();
	        row = ((Integer)this.selectedRowMap.get(secIdx)).intValue();
	      } else {
	        return selectedData;
	      }
	      selectedData = new LuaTable(1, 0);
	    
	 		SegmentWidget2.Section s = (SegmentWidget2.Section)this.sections.get(Integer.valueOf(sec));
	      sectionData = ((SegmentWidget2.RowEntry)((SegmentWidget2.Section)s).sections.get(Integer.valueOf(row))).rowData;
	      
	      selectedData.add(sectionData);
	    }
	    return selectedData;
	}
  
	/**
	 * Holds one row's widget, its data table and optional extra data. These are the elements of
	 * Section.sections.
	 */
	public class RowEntry {
	    public GestureWidget rowWidget;
	    public LuaTable rowData;
	    public LuaTable extraData;

	    public RowEntry(GestureWidget rowWidget, LuaTable rowData, LuaTable extraData) {
	      this.rowWidget = rowWidget;
	      this.rowData = rowData;
	      this.extraData = extraData;
	    }
	  }
}
