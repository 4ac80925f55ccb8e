package app.bridge;

import android.view.MotionEvent;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

public abstract class SegmentWidget2 extends LuaWidget implements SegmentContract {

    private RowSegment nativeWidget;

    public static String separatorColorKey = "separatorColor";

    public static String focusedIndexKey = "focusedIndex";
    private LuaTable groupCellTable;
    private LuaTable rowTemplateTable;
    private LuaTable skinTable;

    public RaiseMotionEventListener motionEventListener;

    public int selectedSection;
    public int selectedRow;

    public int focusedSection;
    public int focusedRow;

    public int selectionMode;
    public boolean dirty;

    public LinkedHashMap<Integer, Object> indexedData;

    public ArrayList<LuaWidget> cellWidgets;

    private Object headerSource;

    public Vector<Section> entries;

    public GestureWidget footerWidget;

    private HashMap<String, Object> rowWidgets;

    private LuaTable getFocusedRowData() {
        LuaTable selectedRows;
        int mode = selectionMode;
        if (mode != 0 && mode != 1) {
            selectedRows = collectSelectedRows();
        } else if (selectedSection != -1 && selectedRow != -1) {
            LuaTable rowData = entries.get(selectedSection).rows.get(selectedRow).rowData;
            new LuaTable(1, 0).add(rowData);
            return rowData;
        } else {
            selectedRows = null;
        }
        return selectedRows;
    }

    private LuaTable collectSelectedRows() {
        LinkedHashMap<Integer, Object> map = indexedData;
        LuaTable selectedRows = null;
        // Returns null rather than an empty table when no section has selected rows. Rows follow
        // the map's insertion order of sections, then the stored row order.
        if (map != null && !map.isEmpty()) {
            for (Integer sectionKey : map.keySet()) {
                int sectionIndex = sectionKey;
                ArrayList rowIndices = (ArrayList) map.get(sectionIndex);
                if (rowIndices != null) {
                    int size = rowIndices.size();
                    if (size == 0) {
                        continue;
                    }
                    if (selectedRows == null) {
                        selectedRows = new LuaTable();
                    }
                    Vector<Section> sections = entries;
                    for (int index = 0; index < size; index++) {
                        int rowIndex = (Integer) rowIndices.get(index);
                        selectedRows.add(sections.get(sectionIndex).rows.get(rowIndex).rowData);
                    }
                }
            }
        }
        return selectedRows;
    }

    private void setRowData2(final LuaTable templateRow, final int rowIdx, final int sectionIdx) {
        if (rowIdx < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid row index to set data at: " + rowIdx + " in segment " + super.getTable(її0457їїїї));
            return;
        }

        // Runs before the section index is checked, so child widgets are cleared even when no row
        // gets set.
        clearChildWidgets();

        if (sectionIdx < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index to set data at: " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
        } else {
            final Vector sections = skinTable.list;
            // Sectioned data keeps each section's rows in element 1 of the section's list;
            // otherwise the top-level list holds the rows and only section 0 is valid.
            if (hasRowsFrom(sections, 0)) {
                if (sections.size() > sectionIdx) {
                    final Vector sectionRows = ((LuaTable) ((LuaTable) sections.get(sectionIdx)).list.get(1)).list;
                    if (sectionRows.size() > rowIdx) {
                        sectionRows.set(rowIdx, templateRow);
                        updateRowAt(templateRow, sectionIdx, rowIdx);
                        return;
                    }
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid row index to set data at " + rowIdx + " in section " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
                }
            } else {
                if (sectionIdx == 0) {
                    if (sections.size() > rowIdx) {
                        sections.set(rowIdx, templateRow);
                        updateUnsectionedRowAt(templateRow, sectionIdx, rowIdx);
                        return;
                    }
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid row index to set data at " + rowIdx + " in section " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
                KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
            }
        }
    }

    public static RowSegment getNativeWidget(SegmentWidget2 segmentWidget) {
        return segmentWidget.nativeWidget;
    }

    public static Object getHeaderSource(SegmentWidget2 segmentWidget) {
        return segmentWidget.headerSource;
    }

    private void initMotionListener() {
        // Created and registered with the native widget only once; later calls do nothing.
        if (motionEventListener == null) {
            this.motionEventListener = new RaiseMotionEventListener() {
                @Override
                public void onMotionEvent(MotionEvent motionEvent) {
                    SegmentWidget2.this.ююю044Eю044E044E044E(motionEvent);
                }
            };
            SegmentWidget2.this.nativeWidget.setRaiseMotionEventListener(SegmentWidget2.this.motionEventListener);
        }
    }

    private void releaseCellWidgets() {
        ArrayList<LuaWidget> widgets = cellWidgets;
        if (widgets != null && !widgets.isEmpty()) {
            // The list object stays in place and is only emptied after the CommonUtil call.
            CommonUtil.Ѭ046CѬѬ046CѬѬѬ(this, cellWidgets);
            cellWidgets.clear();
        }
    }

    private void appendData(Vector data) {
        if (dirty) {
            addDataAt(data, -1);
        } else {
            addData(data);
        }
        // Runs after either path, so listeners see the change in both cases.
        onDataChanged();
    }

    private void refreshAll() {
        refreshLayout();
        refreshSkins();
        refreshSelectionState();
    }

    // Moves focus, selection and selected-index keys at or after fromSection by delta.
    private void shiftIndices(int fromSection, int delta) {
        int focused = focusedSection;
        // A cleared index of -1 is never shifted as long as fromSection is 0 or more.
        if (focused >= fromSection) {
            focusedSection = focused + delta;
        }
        int selected = selectedSection;
        if (selected >= fromSection) {
            selectedSection = selected + delta;
        }
        LinkedHashMap<Integer, Object> map = indexedData;
        if (map != null && !map.isEmpty()) {
            Vector<Section> sections = entries;
            if (sections != null && !sections.isEmpty()) {
                int mode = selectionMode;
                if (mode == 2) {
                    // Walks from the last section down so that, for a positive delta, a key is
                    // moved before a lower key can land on it; e.g. with delta 1, key 3 goes to 4
                    // before key 2 goes to 3.
                    for (int index = entries.size() - 1; index >= fromSection; index--) {
                        ArrayList rowIndices = (ArrayList) indexedData.remove(Integer.valueOf(index));
                        if (rowIndices != null) {
                            indexedData.put(index + delta, rowIndices);
                        }
                    }
                } else if (mode == 1) {
                    int size = entries.size();
                    for (int index = fromSection; index < size; index++) {
                        // Stops after moving the first key it finds, so only one key ever moves in
                        // this mode.
                        Integer rowIndex = (Integer) indexedData.remove(Integer.valueOf(index));
                        if (rowIndex != null) {
                            indexedData.put(index + delta, rowIndex);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void setFocusedIndex(LuaTable indexTable) {
        if (indexTable != null) {
            Vector list = indexTable.list;
            if (!list.isEmpty()) {
                // Expects at least two numeric entries, section then row. A pair that fails the
                // range check leaves focus unchanged, and an empty list does too.
                int section = ((Double) list.get(0)).intValue();
                int row = ((Double) list.get(1)).intValue();
                if (section < entries.size()
                        && row < entries.get(section).rows.size()) {
                    focusedSection = section;
                    focusedRow = row;
                }
            }
        } else {
            focusedSection = -1;
            focusedRow = -1;
        }
        // The property is cleared on every call, including when the index was rejected.
        super.setTable(focusedIndexKey, LuaNil.nil);
    }

    /**
     * Skips leading sections whose list and map are both empty. Returns true at the first section
     * with list entries and false at the first with only map entries; e.g. [{}, {}, {list:[r]}]
     * gives true, [{map:{k=v}}] gives false. The vector must have an element at index.
     */
    private boolean hasRowsFrom(Vector sectionList, int index) {
        LuaTable sectionData = (LuaTable) sectionList.elementAt(index);
        boolean hasRows;
        if (sectionData.list.size() > 0) {
            return true;
        }

        if (sectionData.map.size() > 0) {
            hasRows = false;
        } else {
            ++index;
            hasRows = index < sectionList.size() && hasRowsFrom(sectionList, index);
        }
        return hasRows;
    }

    private void insertSectionRows(Vector newSections, int effectiveInsertIdx) {
        LuaTable propagated = new LuaTable();
        this.propagateRows(this.groupCellTable.list, newSections, propagated, effectiveInsertIdx);
        int numNewRows = newSections.size();
        int templateSize = this.rowTemplateTable.list.size();
        // First template entry that has to move; new entries are inserted there
        int anchorSkinSlot = -1;

        int rowCount;
        LuaTable tmpWidget;
        int skinSlot;
        for (rowCount = 0; rowCount < templateSize; ++rowCount) {
            int skinSize = this.skinTable.list.size();
            tmpWidget = (LuaTable) this.rowTemplateTable.list.elementAt(rowCount);
            skinSlot = ((Double) tmpWidget.list.elementAt(0)).intValue();
            // Shifts only when the insert index falls inside the current skin list; e.g. inserting
            // 2 sections at 3 moves slot 3 to 5 and slot 4 to 6.
            if (skinSlot >= effectiveInsertIdx && effectiveInsertIdx <= skinSize - 1) {
                if (anchorSkinSlot == -1) {
                    anchorSkinSlot = rowCount;
                }

                skinSlot += numNewRows;
                tmpWidget.list.set(0, (double) skinSlot);
            }
        }

        if (propagated.size() > 0) {
            rowCount = propagated.size();

            for (skinSlot = 0; skinSlot < rowCount; ++skinSlot) {
                tmpWidget = (LuaTable) propagated.list.elementAt(skinSlot);
                Vector templates = this.rowTemplateTable.list;
                if (anchorSkinSlot != -1) {
                    // New entries go in before the first shifted entry, one after another in
                    // order; with nothing shifted they are appended.
                    templates.add(anchorSkinSlot, tmpWidget);
                    ++anchorSkinSlot;
                } else {
                    templates.add(tmpWidget);
                }
            }

            // Sections are rebuilt only when the propagation produced entries.
            this.rebuildSections();
        }

    }

    private void insertRowAt(final LuaTable rowData, final int offsetInSection, final int sectionToInsert) {
        int totalRows = this.skinTable.list.size();
        Vector newRows = new Vector();
        newRows.add(rowData);
        int templateSize = this.rowTemplateTable.list.size();
        // First template entry that has to move; the new entry is inserted there
        int anchorSkinSlot = -1;

        int rowCount;
        for (rowCount = 0; rowCount < templateSize; ++rowCount) {
            LuaTable tmpWidget = (LuaTable) this.rowTemplateTable.list.elementAt(rowCount);
            int skinSlot = ((Double) tmpWidget.list.elementAt(1)).intValue();
            // Unlike section insertion, the slot here sits in element 1 and moves by exactly one.
            if (skinSlot >= sectionToInsert && skinSlot <= totalRows) {
                if (anchorSkinSlot == -1) {
                    anchorSkinSlot = rowCount;
                }

                tmpWidget.list.set(1, (double) (skinSlot + 1));
            }
        }

        LuaTable matchedRows = new LuaTable();
        this.collectMatchingRows(this.groupCellTable.list, newRows, offsetInSection, sectionToInsert, matchedRows);
        if (matchedRows.size() > 0) {
            // Only the first matched entry is inserted, even if more matched.
            LuaTable rowWidget = (LuaTable) matchedRows.list.elementAt(0);
            Vector templates = this.rowTemplateTable.list;
            if (anchorSkinSlot != -1) {
                templates.add(anchorSkinSlot, rowWidget);
            } else {
                templates.add(rowWidget);
            }

            this.rebuildSections();
        }

    }

    // Operators: 1 starts with, 2 ends with, 3-5 their negations (contains, starts, ends),
    // 6-11 numeric >, >=, <, <=, ==, !=; anything else falls back to "contains".
    private boolean matchesOperator(String pattern, String value, int operator) {
        switch (operator) {
            case 1:
                return value.startsWith(pattern);
            case 2:
                return value.endsWith(pattern);
            case 3:
                return !value.contains(pattern);
            case 4:
                return !value.startsWith(pattern);
            case 5:
                return !value.endsWith(pattern);
            case 6:
                // When the CommonUtil check rejects either string, the numeric cases break and
                // fall back to "contains".
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) > Double.parseDouble(pattern);
                }
                break;
            case 7:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) >= Double.parseDouble(pattern);
                }
                break;
            case 8:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) < Double.parseDouble(pattern);
                }
                break;
            case 9:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) <= Double.parseDouble(pattern);
                }
                break;
            case 10:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) == Double.parseDouble(pattern);
                }
                break;
            case 11:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) != Double.parseDouble(pattern);
                }
                break;
            default:
                break;
        }

        return value.contains(pattern);
    }

    private boolean isDateOperator(int operator) {
        boolean supported = true;
        switch (operator) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            default:
                supported = false;
                break;
        }
        return supported;
    }

    private void collectWidgetKeys(final GestureWidget gestureWidget, final LinkedHashSet set) {
        int size;
        int index = 0;
        ArrayList<LuaWidget> childWidgets = gestureWidget.childWidgets;
        for (size = gestureWidget.childWidgets.size(); index < size; ++index) {
            LuaWidget widget = childWidgets.get(index);
            if (widget instanceof GestureWidget) {
                // Depth-first: a nested container's keys are added before the widget's own key,
                // and the outer container's key comes last. The set keeps the first insertion and
                // drops repeats.
                collectWidgetKeys((GestureWidget) widget, set);
            }
            widget.ѣ04630463ѣѣѣѣ0463();
            set.add(widget.getTable(її0457їїїї).toString());
        }
        set.add(gestureWidget.getTable(її0457їїїї).toString());
    }

    private void setActiveWidget(GestureWidget widget, GestureWidget oldWidget) {
        footerWidget = widget;
        if (widget instanceof FlexContainer && ((FlexContainer) widget).isCleanupPending()) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A((FlexContainer) footerWidget);
        }

        footerWidget.setGestureMode(101);
        // The old widget is handled before the new one is registered.
        if (oldWidget != null) {
            KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, oldWidget);
        }

        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, widget);
    }

    private int getSeparatorColor() {
        Object separatorValue = super.getTable(separatorColorKey);
        // A set value must be a String; nil gives the fixed default.
        return separatorValue != LuaNil.nil ? StringUtil.parseColor(((String) separatorValue).trim()) : -1618442104;
    }

    private Object getCachedValue(Object key) {
        Object value = this.rowWidgets.get(key);
        if (value == null) {
            value = LuaValueConverter.convert(key);
            // The key is cast to String here, so a key of another type fails after conversion. A
            // null conversion result is not cached and is converted again on the next call.
            this.rowWidgets.put((String) key, value);
        }

        return value;
    }

    public static void applyTableProperties(final SegmentWidget2 segmentWidget2, final LuaTable luaTable, final LuaTable luaTable2) {
        segmentWidget2.applyProperties(luaTable, luaTable2);
    }

    private boolean matchesDateFilter(LuaWidget filterTarget, Hashtable cellWidgetMap, Object columnIdLookup, LuaTable filterDate, int op) {
        boolean matches = false;
        if (filterDate.size() == 0) {
            return false;
        }
        // Only operators 6 to 10 reach the date comparison; 11 and the text operators make the
        // filter fail.
        if (!isDateOperator(op)) {
            return false;
        }
        if (filterTarget != null && filterTarget.getType().intern() == "Calendar") {
            CalendarWidget calendar = (CalendarWidget) filterTarget;
            int[] filterParts = calendar.parseDate(filterDate);
            if (filterParts != null) {
                Object cellValue = cellWidgetMap.get(columnIdLookup);
                if (cellValue instanceof LuaTable) {
                    LuaTable cellTable = (LuaTable) cellValue;
                    int[] rowParts = calendar.parseDate(cellTable);
                    if (rowParts == null) {
                        // Falls back to a nested table when the cell table itself does not parse
                        // as a date.
                        Object nestedValue = cellTable.getTable(filterTarget.с0441с0441с0441с0441());
                        if (nestedValue instanceof LuaTable) {
                            rowParts = calendar.parseDate((LuaTable) nestedValue);
                        }
                    }

                    if (rowParts != null) {
                        // Date parts are day, month, year
                        Calendar cal = Calendar.getInstance();
                        cal.set(rowParts[2], rowParts[1], rowParts[0]);
                        long rowMillis = cal.getTimeInMillis();
                        cal.set(filterParts[2], filterParts[1], filterParts[0]);
                        // Filter millis go in as the pattern and row millis as the value, so op 8
                        // matches when the row date is earlier than the filter date.
                        matches = this.matchesOperator("" + cal.getTimeInMillis(), "" + rowMillis, op);
                    }
                }
            }
        }

        return matches;
    }
}
