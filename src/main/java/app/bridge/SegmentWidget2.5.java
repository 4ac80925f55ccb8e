package app.bridge;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public abstract class SegmentWidget2 extends LuaWidget implements CollectionScrollable {
  public class RowEntry {
    public GestureWidget rowWidget;
    public LuaTable rowData, extraData;

    public RowEntry(GestureWidget rowWidget, LuaTable rowData, LuaTable extraData) {
      this.rowWidget = rowWidget;
      this.rowData = rowData;
      this.extraData = extraData;
    }
  }

  public int selectionMode;
  /**
   * -1 in selectedSection or selectedRow means nothing is selected.
   */
  public int selectedRow;
  public int selectedSection;
  public int anchorRow;
  public int anchorSection;
  private NativeWidget nativeWidget;
  public LuaTable dataTable;
  private LuaTable dataTable2;
  private LuaTable cachedTable;
  public ArrayList<LuaWidget> childWidgets;
  /**
   * Entries are two-item tables {section, row} holding Doubles. Insert and removal shift these
   * coordinates so the later entries stay consecutive.
   */
  private LuaTable cachedTemplate;
  public Vector<Section> sections;
  public boolean hasSections;
  private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> searchIndex;
  /**
   * Keyed by section. Values are an ArrayList<Integer> of rows in selection mode 2 and a single
   * Integer row in mode 1.
   */
  public LinkedHashMap<Integer, Object> selectedRowMap;

  private LinkedHashSet<String> rowKeys;

  /**
   * Drops every entry of the section, then closes the gap. For example, removing section 1 from
   * (0,0),(1,0),(2,0) leaves (0,0),(1,0).
   */
  private void removeSection(int section) {
    Vector<LuaTable> tempVector = new Vector<LuaTable>();
    int size = cachedTemplate.list.size();

    String preString = cachedTemplate.toString();
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      double a =  ((Double)arrElement.list.elementAt(0)).doubleValue();
      if (((int) a) == section) {
        tempVector.add(arrElement);
      }
    }

    if (tempVector.size() > 0) {
      cachedTemplate.list.removeAll(tempVector);
    }

    // shift the section index of every entry after the removed section
    size = cachedTemplate.list.size();
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      int a =  ((Double)arrElement.list.elementAt(0)).intValue();
      if (a > section) {
        a--;
        arrElement.list.set(0,(double)a);
      }
    }

    // preString was captured before removal. Unchanged text means no entry matched or shifted, so
    // the rebuild is skipped.
    if (!preString.equals(cachedTemplate.toString())) {
      rebuildSections();
    }
  }

  private void insertRow(Vector rowData, LuaTable section, int rowIndex, int section_index) {
    int rowLen = rowData.size();
    LuaTable cached_Table = new LuaTable();
    Vector<Object> toPostImage = new Vector<>();
    toPostImage.add(section);

    // shift the row index of the following entries and remember where the first of them sits
    int size = cachedTemplate.list.size();
    int index = -1;
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      int a =  ((Double)arrElement.list.elementAt(0)).intValue();
      int b =  ((Double)arrElement.list.elementAt(1)).intValue();
      if (a == rowIndex && b >= section_index && b <= rowLen) {
        if (index == -1) {
          index = i;
        }
      } else {
        continue;
      }
      b++;
      arrElement.list.set(1,(double)b);
    }

    collectMatchingRows(dataTable2.list, toPostImage, rowIndex, section_index, cached_Table);
    if (cached_Table.size() > 0) {
      LuaTable table = (LuaTable) cached_Table.list.elementAt(0);
      // index is the first entry that was shifted, so the new entry lands just before the entries
      // it pushed down. Only the first collected entry is inserted.
      if (index != -1) {
        cachedTemplate.list.add(index, table);
      } else {
        cachedTemplate.list.add(table);
      }
      rebuildSections();
    }
  }

  /**
   * Returns null when there are no sections. With sections, each item is {header, rows}, the
   * header being the title or, when that is null, widgetTable. Without sections, it returns a flat
   * row list from the first section only.
   */
  private LuaTable getSectionData() {
    LuaTable silo = null;
    if (sections != null && sections.size() != 0) {
      if (hasSections) {
        int len = sections.size();
        silo = new LuaTable(len, 0);
        for (int i = 0; i < len; i++) {
          Section section = sections.get(i);
          Object headerData = section.title;
          if (headerData == null) {
            headerData = section.widgetTable;
          }
          LuaTable sectionLt = new LuaTable(2, 0);
          sectionLt.add(headerData);
          Vector<RowEntry> rEntries = section.sections;
          int rLen = rEntries.size();
          LuaTable rowTable = new LuaTable(rLen, 0);
          for (int j = 0; j < rLen; j++) {
            RowEntry rowEntry = rEntries.get(j);
            Object rData = rowEntry.rowData;
            rowTable.add(rData);
          }
          sectionLt.add(rowTable);
          silo.add(sectionLt);
        }
      } else {
        Vector<RowEntry> rEntries = null;
        int rLen = 0;
        if (sections.size() > 0) {
          Section section = sections.get(0);
          rEntries = section.sections;
          rLen = rEntries.size();
        }
        silo = new LuaTable(rLen, 0);
        if (rEntries != null) {
          for (int j = 0; j < rLen; j++) {
            RowEntry rowEntry = rEntries.get(j);
            Object rData = rowEntry.rowData;
            silo.add(rData);
          }
        }
      }
    }
    return silo;
  }

  /**
   * Out-of-range indices are logged and ignored. Data set without sections rejects this call with
   * 9999. data must hold exactly two items, the second a non-empty table, else 11001. It silently
   * does nothing when hasRowsFrom fails or cachedTable is shorter than the index.
   */
  private void setSectionAt(LuaTable data, int section_index) {
    if (section_index < 0 || section_index >= sections.size()) {
      KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaSegUI2", "Invalid sectionIndex: " + section_index + " to set section at");
      return;
    }
    if (!hasSections) {
      if (sections.size() > 0) {
        throw new LuaError("calling setSectionAt() on SegmentedUI2 having id \'" + super.getTable(її0457їїїї) + "\' is invalid if it is already set with data having no sections", 9999);
      }
    }
    if (rowKeys.isEmpty()) {
      disposeWidgets();
    }
    Vector allSections = cachedTable.list;
    Vector<Object> newSection = data.list;
    if (data.size() != 2) {
      throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
    }
    Object rows = newSection.get(1);
    if (rows instanceof LuaTable && ((LuaTable) rows).list.size() > 0) {
      if (!hasRowsFrom(allSections, 0)) {
        return;
      }
      if (allSections.size() <= section_index) {
        return;
      }
      allSections.set(section_index, newSection);
      updateSectionRows(newSection, section_index);
    } else {
      throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
    }
  }

  private void removeRow(int section, int row) {
    int size = cachedTemplate.list.size();
    int index = -1;
    // Only the row coordinate is compared, and only the first match in list order is removed. The
    // section argument takes no part.
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      double b =  ((Double)arrElement.list.elementAt(1)).doubleValue();
      if (((int) b) == row) {
        index = i;
        break;
      }
    }
    if (index != -1) {
      cachedTemplate.list.remove(index);
    }

    // shift the row index of every entry after the removed row
    size = cachedTemplate.list.size();
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      int b =  ((Double)arrElement.list.elementAt(1)).intValue();
      if (b > row) {
        b--;
        arrElement.list.set(1,(double)b);
      }
    }
    if (index != -1) {
      rebuildSections();
    }
  }

  public static void applyWidgetProperty(SegmentWidget2 segment, LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetType, String key) {
    segment.addWidgetKey(widgetType, key);
  }

  private void propagateRows(Vector cached_Table, Vector toInsert, LuaTable asdf, int rowIndex) {
    double sec_index = rowIndex;
    int len = toInsert.size();

    // Element k's second item is its coordinate list, matched against section rowIndex + k. For
    // example, rowIndex 3 with three elements gives sections 3.0, 4.0 and 5.0.
    for (double yu = 0; yu < len; yu++) {
      LuaTable rows_image = (LuaTable) toInsert.elementAt((int) yu);
      LuaTable row_coords = (LuaTable) rows_image.list.elementAt(1);
      collectMatchingRows(cached_Table, row_coords.list, sec_index + yu, 0, asdf);
    }
  }

  private void applyProperties(GestureWidget rowtable, Hashtable row) {
    if (searchIndex == null) {
      return;
    }
    Hashtable table = dataTable.map;
    LuaWidget lw = null;
    // disposeWidgets() runs when the key set is empty. The method re-enters only if that call
    // filled the set, so it recurses at most once.
    if (rowKeys.isEmpty()) {
      disposeWidgets();
      if (!rowKeys.isEmpty()) {
        applyProperties(rowtable, row);
      }
    } else {
      for (String key : rowKeys) {
        Object object = findWidget(rowtable, key);
        if (object == null || object == LuaNil.nil) {
          continue;
        }
        Object getVal = table.get(key);
        lw = (LuaWidget) object;
        LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetType = lw.Ѕ040504050405Ѕ040504050405();
        Object last_value = null;
        // Hashtable rejects null keys, so the row is read only when dataTable maps this key.
        if (getVal != null) {
          last_value = row.get(getVal);
        }
        if (last_value instanceof LuaTable) {
          // A table value registers each of its own map keys for the widget type.
          Enumeration keys = ((LuaTable)last_value).map.keys();
          while (keys.hasMoreElements()){
            addWidgetKey(widgetType, ((String) keys.nextElement()).intern());
          }
        } else {
          addWidgetKey(widgetType, її04570457їїї);
          if ((widgetType != LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.БББ0411Б04110411) && (widgetType != LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.БББ0411041104110411) && (widgetType != LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.Б04110411Б041104110411)) {
            addWidgetKey(widgetType, lw.с0441с0441с0441с0441());
          }
        }
      }
    }
  }

  private void updateRowAt(LuaTable table, int section, int row) {
    int size = 0;
    int index=-1;
    Vector<Object> toPostImage = new Vector<>();
    toPostImage.add(table);
    TreeSet<Integer> indexes = new TreeSet<>();
    String preString = cachedTemplate.toString();
    LuaTable cached_Table = new LuaTable();
    collectMatchingRows(dataTable2.list, toPostImage, section, row, cached_Table);

    // coordinates are stored as doubles, so they print as "1.0, 2.0"
    if (preString.contains((double) section + ", " + (double) row)) {
      size = cachedTemplate.list.size();
      if (cached_Table.size() == 0) {
        for (int i = 0; i < size; i++) {
          LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
          int sec_index = ((Double)arrElement.list.elementAt(0)).intValue();
          int row_index = ((Double)arrElement.list.elementAt(1)).intValue();
          if (sec_index == section && row_index == row) {
            index = i;
            break;
          }
        }
       if (index != -1) {
         cachedTemplate.list.remove(index);
        }
      }
    } else {
      // The row is not listed and the filter does not match it, so nothing changed and the rebuild
      // is skipped.
      if (cached_Table.size() <= 0) {
        return;
      }
      // sec_index is the position of the section's first entry in cachedTemplate
      int sec_index = -1;
      Vector<LuaTable> matched = new Vector<LuaTable>();
      indexes.add(row);
      size = cachedTemplate.list.size();
      for (int i = 0; i < size; i++) {
        LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
        int sec_index2 = ((Double)arrElement.list.elementAt(0)).intValue();
        int row_index2 = ((Double)arrElement.list.elementAt(1)).intValue();
        if (sec_index2 == section) {
          if (sec_index == -1) {
            sec_index = i;
          }
          indexes.add(row_index2);
          matched.add(arrElement);
        }
      }
      // rebuild the section's entries in ascending row order
      LuaTable newData = new LuaTable();
      // The TreeSet sorts and drops duplicates. For example, section 1 listed with rows 0 and 3,
      // updating row 2 gives (1,0),(1,2),(1,3), placed where (1,0) was.
      for (int index2 : indexes) {
        LuaTable coords = new LuaTable();
        coords.add((Double)(double)section);
        coords.add((double)index2);
        newData.add(coords);
      }
      if (sec_index != -1) {
        // Only entries at or after sec_index are removed, so that position still marks where the
        // section began. If the section had no entries, nothing is inserted, but the rebuild below
        // still runs.
        cachedTemplate.list.removeAll(matched);
        cachedTemplate.list.addAll(sec_index, newData.list);
      }
    }
    rebuildSections();
  }

  private void adjustSelectionAfterRemoval(int removalIdx) {
    // Adjust selectedSection index
    if (selectedSection == removalIdx) {
      selectedSection = -1;
      selectedRow = -1;
    } else if(selectedSection > removalIdx) {
      selectedSection--;
    }

    // Adjust anchorSection index
    if (anchorSection == removalIdx) {
      anchorSection = -1;
      anchorRow = -1;
    } else if(anchorSection > removalIdx) {
      anchorSection--;
    }

    if(selectedRowMap == null || selectedRowMap.isEmpty() || sections == null || sections.isEmpty()) {
      return;
    }
    int len = 0;

    if (selectionMode == 2) {
      len = sections.size();
      for(int i = removalIdx; i < len; i++) {
        if(i == removalIdx) {
          selectedRowMap.remove(i);
        } else {
          // Shifted keys are put back at the end of the LinkedHashMap's order. For example, mode 2
          // keys {0,2,3} with section 2 removed become {0,2}, the old 3 now being 2.
          ArrayList addVal = (ArrayList) selectedRowMap.remove(i);
          if(addVal!=null) {
            selectedRowMap.put(i - 1, addVal);
          }
        }
      }
    } else if (selectionMode == 1) {
      // drop the removed section's entry, or else move the first following entry down by one
      len = sections.size();
      // At most one entry is dropped or moved; the loop stops at the first one found.
      for (int k = removalIdx; k < len; k++) {
        if (k == removalIdx) {
          Integer removed = (Integer) selectedRowMap.remove(removalIdx);
          if (removed != null) {
            break;
          }
        } else {
          Integer remove = (Integer) selectedRowMap.remove(k);
          if (remove != null) {
            selectedRowMap.put(k - 1, remove);
            break;
          }
        }
      }
    }
  }

  private void notifyItemsRemoved(int removalIdx) {
    if(childWidgets != null && !childWidgets.isEmpty()) {
      // subList is a view backed by childWidgets, so a copy is passed. removalIdx must not exceed
      // the list size, or subList throws.
      CommonUtil.ЊЊЊЊЊЊ040A040A(this, new ArrayList<>(childWidgets.subList(removalIdx, childWidgets.size())));
    }
  }

  /**
   * Builds {section, {rows}} tables. Mode 2 gives one per section with rows, mode 1 only the first
   * key, and mode 0 selectedSection/selectedRow. Any other mode, or no selection, gives null.
   */
  private LuaTable getSelection() {
    LuaTable out = null;
    if (selectionMode == 2) {
      if (selectedRowMap == null || selectedRowMap.isEmpty()) {
        return null;
      }
      Set<Integer> rowSet = selectedRowMap.keySet();
      out = null;
      for (int section : rowSet) {
        ArrayList<Integer> rowIndices = (ArrayList<Integer>) selectedRowMap.get(section);
        if(!rowIndices.isEmpty()) {
          LuaTable sectionDetails = new LuaTable(2,0);
          sectionDetails.add(CommonUtil.Њ040AЊЊЊ040A040A040A(section));
          sectionDetails.add(CommonUtil.Њ040AЊ040AЊЊ040A040A(rowIndices));
          // Created lazily, so the result stays null when every row list is empty.
          if (out == null) {
            out = new LuaTable(rowSet.size(), 0);
          }
          out.add(sectionDetails);
        }
      }
    } else if (selectionMode == 1) {

      if (selectedRowMap == null || selectedRowMap.isEmpty()) {
        return null;
      }
      Iterator<Integer> iterator = selectedRowMap.keySet().iterator();
      if (iterator.hasNext()) {
        int section = iterator.next().intValue();
        LuaTable sectionDetails = new LuaTable(2, 0);
        sectionDetails.add(CommonUtil.Њ040AЊЊЊ040A040A040A(section));
        LuaTable rows = new LuaTable(1,0);
        rows.add(CommonUtil.Њ040AЊЊЊ040A040A040A(((Integer) selectedRowMap.get(section)).intValue()));
        sectionDetails.add(rows);
        out = new LuaTable(1, 0);
        out.add(sectionDetails);
      }

    } else if(selectionMode == 0) {
      if(selectedSection == -1 || selectedRow == -1)
        return null;
      out = new LuaTable(1, 0);
      LuaTable sectionDetails = new LuaTable(2, 0);
      sectionDetails.add(CommonUtil.Њ040AЊЊЊ040A040A040A(selectedSection));
      LuaTable rows = new LuaTable(1, 0);
      rows.add(CommonUtil.Њ040AЊЊЊ040A040A040A(selectedRow));
      sectionDetails.add(rows);
      out.add(sectionDetails);
    }
    return out;
  }

  /**
   * Both indices must be in range for sections, or get throws.
   */
  private LuaTable getSelectedRow(){
    if(selectedSection == -1 || selectedRow == -1)
      return null;
    RowEntry rowEntry = sections.get(selectedSection).sections.get(selectedRow);
    return rowEntry.rowData;
  }

  private void destroySegments() {
    nativeWidget.cleanup();
    clearRowState();
    refreshLayout();
  }

  public static View getWidgetView(SegmentWidget2 lwidget) {
    return lwidget.Ѿ047E047EѾѾѾѾ;
  }
}
