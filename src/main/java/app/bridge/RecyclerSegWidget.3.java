package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, SegmentListener {

    private KonyRecyclerView recyclerView;
    private SegmentAdapter adapter2;
    private SegmentState config;
    private int currentSectionIndex;

    private Vector<RowBatch> sections2;
    private ArrayList<LuaWidget> widgets;
    private GestureWidget headerWidget;
    private GestureWidget defaultTemplate;

    private LuaTable rawSegmentData;
    private LuaTable segmentData;
    private LuaTable previousTable;

    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> propertyKeys;
    private LinkedHashSet<String> changedKeys;

    private Object lock;

    public static int compatFlag;
    private static int scrollEventCode = 1;
    private static String rowIndexKey = "rowIndex";
    private static String sectionIndexKey = "sectionIndex";
    public static String autogrowModeKey = "autogrowMode";
    private static String prevScrollPositionKey = "prevScrollPosition";

    private void updateSectionRows(LuaTable changes, int sectionIndex, int rowIndex) {
        Vector newVector = new Vector();
        newVector.add(changes);

        String sectionRows = this.rawSegmentData.toString();
        LuaTable tempTable = new LuaTable();
        collectMatchingSections(this.previousTable.list, newVector, sectionIndex, rowIndex, tempTable);

        // Row indices are stored as doubles, so section 2, row 3 is searched for as the text "2.0,
        // 3.0" in the table's string form.
        String targetSectionRow = (double) sectionIndex + ", " + (double) rowIndex;
        if (sectionRows.contains(targetSectionRow)) {
            // The entry exists, but nothing in the previous data matched it, so only its first
            // occurrence is removed.
            if (tempTable.size() == 0) {
                int index = -1;
                int size = this.rawSegmentData.list.size();
                for (int i = 0; i < size; i++) {
                    LuaTable segmentData = (LuaTable) this.rawSegmentData.list.elementAt(i);
                    int indexSection = ((Double) segmentData.list.elementAt(0)).intValue();
                    int indexRow = ((Double) segmentData.list.elementAt(1)).intValue();
                    if (indexSection == sectionIndex && indexRow == rowIndex) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    this.rawSegmentData.list.remove(index);
                }
            }
        } else {
            // The entry is absent and nothing matched, so the method returns without rebuilding
            // the mappings.
            if (tempTable.size() <= 0) {
                return;
            }
            Vector<LuaTable> sectionVector = new Vector<>();
            // The TreeSet sorts and de-duplicates the rows. For rows 0, 2 and 5 plus row 3, it
            // yields 0, 2, 3, 5, and a row that is already present appears once.
            SortedSet rowSet = new TreeSet();
            rowSet.add(rowIndex);

            // Collect indexes of section Vector / LuaTable
            int minIndex = -1;
            int rawSegmentDataSize = this.rawSegmentData.list.size();
            for (int rawSegTableIndex = 0; rawSegTableIndex < rawSegmentDataSize; rawSegTableIndex++) {
                LuaTable segmentData = (LuaTable) this.rawSegmentData.list.elementAt(rawSegTableIndex);
                int indexSection = ((Double) segmentData.list.elementAt(0)).intValue();
                int indexRow = ((Double) segmentData.list.elementAt(1)).intValue();
                if (indexSection == sectionIndex) {
                    if (minIndex == -1) minIndex = rawSegTableIndex;
                    rowSet.add(indexRow);
                    sectionVector.add(segmentData);
                }
            }

            // Collect data for that section and create new Vector of table
            LuaTable newTable = new LuaTable();
            for (Iterator i = rowSet.iterator(); i.hasNext(); ) {
                LuaTable luaTable = new LuaTable();
                luaTable.add((double) sectionIndex);
                // The Integer is unboxed and widened to a double, so the new entries hold Doubles
                // like the ones read back with a (Double) cast.
                luaTable.add((double) (int) i.next());
                newTable.add(luaTable);
            }

            // Replace old section rows with new
            if (minIndex != -1) {
                // The rebuilt rows go in at the position of the section's first old entry, which
                // keeps the sections in order. A section with no entries is not rewritten.
                this.rawSegmentData.list.removeAll(sectionVector);
                this.rawSegmentData.list.addAll(minIndex, newTable.list);
            }
        }
        // Both branches that change rawSegmentData reach this point, so the row mappings always
        // follow the edit.
        rebuildRowMappings();
    }

    /**
     * Returns null when nothing is selected. Otherwise it returns the row values in a flat list,
     * in selection order.
     */
    private LuaTable collectSelectedRowData() {
        LuaTable selected = getSelectedRowIndices();
        if (selected == null) return null;

        Vector sectionIndices = selected.list;
        int sectionCount = sectionIndices.size();
        if (sectionCount <= 0) {
            return null;
        }
        LuaTable selectedData = new LuaTable(1, 0);
        for (int i = 0; i < sectionCount; i++) {
            // Each selection entry is a pair: the section index as a Double, then a table of row
            // indices as Doubles.
            int section = ((Double) ((LuaTable) sectionIndices.get(i)).list.get(0)).intValue();
            LuaTable rowVector = (LuaTable) ((LuaTable) sectionIndices.get(i)).list.get(1);
            Vector rowIndices = rowVector.list;

            int rowCount = rowVector.size();
            for (int j = 0; j < rowCount; j++) {
                int row = ((Double) rowIndices.get(j)).intValue();
                int indexOfRow = config.indexOfRow(section, row);

                selectedData.add(config.getRowAt(indexOfRow).value);
            }
        }
        return selectedData;
    }

    private void removeRowEntry(int section, int row) {
        int removeIndex = -1;
        int rawSegmentDataSize = this.rawSegmentData.list.size();
        for (int rawVectorIndex = 0; rawVectorIndex < rawSegmentDataSize; rawVectorIndex++) {
            LuaTable segmentData = (LuaTable) this.rawSegmentData.list.elementAt(rawVectorIndex);
            int indexRow = ((Double) segmentData.list.elementAt(1)).intValue();
            if (indexRow == row) {
                removeIndex = rawVectorIndex;
                break;
            }
        }
        if (removeIndex != -1) {
            this.rawSegmentData.list.remove(removeIndex);
        }

        // Every later row moves up by one, so the indices stay contiguous. For rows 0 to 3,
        // removing row 1 leaves rows 0, 1 and 2.
        int rawSegmentDataSizeAugmented = this.rawSegmentData.list.size();
        for (int rawVectorIndex = 0; rawVectorIndex < rawSegmentDataSizeAugmented; rawVectorIndex++) {
            LuaTable segmentData = (LuaTable) this.rawSegmentData.list.elementAt(rawVectorIndex);
            int indexRow = ((Double) segmentData.list.elementAt(1)).intValue();
            if (indexRow > row) {
                segmentData.list.set(1, (double) (indexRow - 1));
            }
        }

        if (removeIndex != -1) {
            rebuildRowMappings();
        }
    }

    /**
     * Does nothing until propertyKeys is set. All work on changedKeys is done under the lock.
     */
    private void applyTemplateProperties(GestureWidget template, Hashtable segmentConfig) {
        if (this.propertyKeys == null) return;

        Hashtable map = this.segmentData.map;
        synchronized (this.lock) {
            if (!this.changedKeys.isEmpty()) {
                Iterator it = this.changedKeys.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object modelObj = findWidgetByPath(template, key);
                    // Paths that resolve to no widget, or to nil, add no keys.
                    if (!(modelObj == null || modelObj == LuaNil.nil)) {
                        Object uiMapObj;
                        Object mappedKey = map.get(key);
                        LuaWidget model = (LuaWidget) modelObj;
                        LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetType = model.Ѕ040504050405Ѕ040504050405();
                        if (mappedKey != null) {
                            uiMapObj = segmentConfig.get(mappedKey);
                        } else {
                            uiMapObj = null;
                        }

                        // A table bound to the widget contributes each of its keys. Any other
                        // value adds one default key, and for all but three widget types it also
                        // adds a key taken from the model.
                        if (uiMapObj instanceof LuaTable) {
                            Enumeration e = ((LuaTable) uiMapObj).map.keys();
                            while (e.hasMoreElements()) {
                                // Keys are interned, so equal keys share one String instance.
                                addPropertyKey(widgetType, ((String) e.nextElement()).intern());
                            }
                        } else {
                            addPropertyKey(widgetType, її04570457їїї);

                            if (!(widgetType == LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.БББ0411Б04110411 || widgetType == LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.БББ0411041104110411 || widgetType == LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.Б04110411Б041104110411)) {
                                addPropertyKey(widgetType, model.с0441с0441с0441с0441());
                            }
                        }
                    }
                }
                return;
            }
            // With no pending keys, the templates are applied first. If that produced keys, one
            // recursive call registers them. The nested call takes the non-empty branch and
            // returns, so it recurses at most once. Java monitors are reentrant, so holding the
            // lock again does not block.
            applyTemplates();
            if (!this.changedKeys.isEmpty()) {
                applyTemplateProperties(template, segmentConfig);
            }
        }
    }

    private void attachModel(GestureWidget defaultTemplate, GestureWidget headerWidget) {
        this.defaultTemplate = defaultTemplate;
        defaultTemplate.setGestureMode(101);
        if (headerWidget != null) KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, headerWidget);
        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, defaultTemplate);
    }

    /**
     * Intentionally empty.
     */
    private void onDataReady() { }

    // Numeric comparisons fall back to a substring match when either value is not numeric
    private boolean matchesCondition(String filterValue, String rowValue, int conditionType) {
        switch (conditionType) {
            case 1:
                if (rowValue.startsWith(filterValue)) {
                    return true;
                }
                return false;
            case 2:
                if (rowValue.endsWith(filterValue)) {
                    return true;
                }
                return false;
            case 3:
                // Cases 3 to 5 are the negations of contains, startsWith and endsWith.
                return !rowValue.contains(filterValue);
            case 4:
                return !rowValue.startsWith(filterValue);
            case 5:
                return !rowValue.endsWith(filterValue);
            case 6:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) > Double.parseDouble(filterValue);
                }
            // The missing breaks are what send non-numeric values down to the substring check in
            // case 11. Each numeric test in between repeats the same check, so it fails again. For
            // example, type 6 with "10" and "12" gives true, but with "10" and "abc" it falls
            // through to contains and gives false.
            case 7:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) >= Double.parseDouble(filterValue);
                }
            case 8:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) < Double.parseDouble(filterValue);
                }
            case 9:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) <= Double.parseDouble(filterValue);
                }
            case 10:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) == Double.parseDouble(filterValue);
                }
            case 11:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) != Double.parseDouble(filterValue);
                }
                if (rowValue.contains(filterValue)) {
                    return true;
                }
                return false;
            default:
                if (rowValue.contains(filterValue)) {
                    return true;
                }
                return false;
        }
    }

    private void collectWidgetsById(LuaTable segmentData, LuaTable widgetIds, Vector<Object> resultWidgets) {
        int widgetIdCount = widgetIds.list.size();
        int segmentDataCount = segmentData.list.size();
        // Non-table entries are skipped, as are entries without both a section index and a row
        // index.
        for (int segmentIndex = 0; segmentIndex < segmentDataCount; segmentIndex++) {
            Object obj = segmentData.list.get(segmentIndex);
            if (obj instanceof  LuaTable) {
                LuaTable segmentTable = (LuaTable) obj;
                Object sectionObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(segmentTable.getTable(sectionIndexKey), 1);
                int sectionIndex = -1;
                if (sectionObj != null) {
                    sectionIndex = ((Double) sectionObj).intValue();
                }
                sectionObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(segmentTable.getTable(rowIndexKey), 1);
                int rowIndex = -1;
                if (sectionObj != null) {
                    rowIndex = ((Double)sectionObj).intValue();
                }

                if (sectionIndex != -1 && rowIndex != -1) {
                    RecyclerRowHolders.SegmentTarget t = this.findRowTag(sectionIndex, rowIndex);

                    if (null != t) {
                        for (int widgetIndex = 0; widgetIndex < widgetIdCount; widgetIndex++) {
                            Object nextCandidateId = CommonUtil.ЊЊ040AЊЊ040A040A040A(widgetIds.list.get(widgetIndex), 2);
                            if (null == nextCandidateId) continue;

                            boolean matched = false;
                            LuaWidget foundWidgetInRow = null;
                            String widgetId = t.rootWidget.getTable("id").toString();
                            // The id is first compared, ignoring case, with the row's root widget.
                            // A match there adds the root itself.
                            if (!widgetId.equalsIgnoreCase((String) nextCandidateId)) {
                                foundWidgetInRow =  t.rootWidget.getChildWidget((String) nextCandidateId);
                                // A child counts only when the row has an item view and the child
                                // passes the widget check or is a FlexContainer.
                                if (null != foundWidgetInRow && t.itemView != null) {
                                    if (foundWidgetInRow.сс0441ссс0441с() || foundWidgetInRow instanceof FlexContainer) {
                                        matched = true;
                                    }
                                }
                            } else {
                                foundWidgetInRow = t.rootWidget;
                                matched = true;
                            }

                            if (matched) {
                                // A widget is added once for each matching id, so repeated ids add
                                // it repeatedly.
                                resultWidgets.add(foundWidgetInRow);
                            }
                        }
                    }
                }
            }
        }
    }

    private void notifyRowsChanged() {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            final SegmentState state = this.config;
            // The position is resolved now, on the calling thread. The posted task uses that value
            // even if rows change before it runs.
            int position = state.resolveRowIndex(state.focusedRow);
            class NotifyRowTask implements Runnable {
                @Override
                public void run() {
                    try {
                        // The state is checked again when the task runs, because it may have
                        // changed since posting.
                        if (RecyclerSegWidget.getState(RecyclerSegWidget.this) == LuaWidget.ю044E044Eю044E044E044E) {
                            RecyclerSegWidget.getAdapter(RecyclerSegWidget.this).notifyItemChanged(position);
                        }
                    } catch (IllegalStateException e) {
                        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaRecyclerSegUI", "caught exception - " + e.getMessage());
                    }
                }
            }
            // Posting defers the notification to the view's message queue.
            this.recyclerView.post(new NotifyRowTask());
        }
    }

    private void setRetainScrollPositionMode(int retainScrollPositionMode) {
        // The stored position is restored only when the mode equals scrollEventCode. Nil means no
        // position was saved.
        if (retainScrollPositionMode == scrollEventCode) {
            Object obj = super.getTable(prevScrollPositionKey);
            if (obj != LuaNil.nil) {
                onRowIndexChanged((LuaTable) obj);
            }
        }
    }

    private void removeSectionRows(Vector sectionData, int sectionIndex) {
            LuaTable tempEntries = new LuaTable();
            fillSections(this.previousTable.list, sectionData, tempEntries, sectionIndex);

            String sectionKey = sectionIndex + ", ";
            String rawSegmentString = this.rawSegmentData.toString();
            if (rawSegmentString.contains(sectionKey)) {
                if (tempEntries.size() == 0) {
                    int size = this.rawSegmentData.list.size();
                    Vector tableVectors = new Vector();
                    for (int i = 0; i < size; i++) {
                        LuaTable entryTable = (LuaTable) this.rawSegmentData.list.elementAt(i);
                        if (((Double) entryTable.list.elementAt(0)).intValue() == sectionIndex) {
                            tableVectors.add(entryTable);
                        }
                    }
                    this.rawSegmentData.list.removeAll(tableVectors);
                }
            } else {
                if (tempEntries.size() <= 0) {
                    return;
                }
                int size = this.rawSegmentData.list.size();
                Vector tableVectors = new Vector();
                int index = -1;
                for (int i = 0; i < size; i++) {
                    LuaTable entryTable = (LuaTable) this.rawSegmentData.list.elementAt(i);
                    if (((Double) entryTable.list.elementAt(0)).intValue() == sectionIndex) {
                        if (index == -1) {
                            index = i;
                        }
                        tableVectors.add(entryTable);
                    }
                }
                if (index != -1) {
                    this.rawSegmentData.list.removeAll(tableVectors);
                    this.rawSegmentData.list.addAll(index, tempEntries.list);
                }
            }
            rebuildRowMappings();
    }

    /**
     * Returns true only when autogrowMode converts to the number 1. Nil and any other value give
     * false.
     */
    private boolean isAutogrowEnabled(LuaWidget widget) {
        Object autogrowModeObj = widget.getTable(autogrowModeKey);
        boolean enabled = false;
        if (autogrowModeObj != LuaNil.nil) {
            Object obj = CommonUtil.ЊЊ040AЊЊ040A040A040A(autogrowModeObj, 1);
            if (obj != null && 1 == ((Double) obj).intValue()) {
                enabled = true;
            }
        }
        return enabled;
    }

    private void insertRows(int rowIndex, Object arrayObject, boolean addFocus) {
        GestureWidget rowController = null;
        if (addFocus) {
            adjustSelectionOnRemove(rowIndex);
        }

        // When the segment is empty, the request goes to removeRowAt and no section is touched.
        if (this.currentSectionIndex == compatFlag && this.sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Segment is empty");
            removeRowAt(rowIndex);
            return;
        }

        // Indices outside sections2 are ignored without error.
        if (rowIndex >= 0 && rowIndex < this.sections2.size()) {
            LuaTable newRows = null;
            if (arrayObject != null) {
                if (arrayObject instanceof LuaTable) {
                    newRows = (LuaTable) arrayObject;
                } else {
                    // Null is accepted and means no new rows. Any other non-table value is
                    // rejected.
                    throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
                }
            }

            clearFocusBeforeUpdate();
            // The adapter position is taken before the section is removed from sections2, because
            // the removal notice below needs it.
            int localContext = this.config.indexOfRow(rowIndex, -1);
            RowBatch section = (RowBatch) this.sections2.get(rowIndex);
            bindRowBatch(section, newRows);

            // Only a header controller specific to this section is detached. The shared
            // headerWidget stays.
            if (section.header.controller != null && section.header.controller != this.headerWidget) {
                rowController = section.header.controller;
            }

            ArrayList<LuaWidget> toRemove = null;
            if (rowController != null) {
                toRemove = new ArrayList<>();
                toRemove.add(rowController);
                if (this.widgets != null) {
                    this.widgets.remove(rowController);
                }
            }
            if (toRemove != null) {
                CommonUtil.Ѭ046CѬѬ046CѬѬѬ(this, toRemove);
            }

            // In mode 1, focus is dropped if the focused row belongs to the section being removed.
            if (this.config.mode == 1) {
                int curSection = this.config.indexWithin(section.rows, this.config.focusedRow);
                if (curSection != -1) {
                    this.config.focusedRow = null;
                }
            }

            this.sections2.remove(rowIndex);
            if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
                // The count includes the header item. A section with 4 rows removes 5 adapter
                // items.
                this.adapter2.notifySectionRemoved(localContext, section.rows.size() + 1);
            }
        }
    }

}
