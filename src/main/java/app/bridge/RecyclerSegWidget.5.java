package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Segment widget backed by a KonyRecyclerView. Row data is held both as Lua tables (sectionData,
 * rawSegmentData) and as SectionInfo and RowState objects. The edit methods change the Lua side
 * and then the matching row mappings.
 */
public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowDataStore {
    public static int emptyState;
    public static String widgetDataMapKey = "widgetDataMap";
    private LuaTable sectionData;
    private Vector<RowState> topRows;
    private KonyRecyclerView recyclerView;
    private int widgetState;
    private SegmentConfig config;
    private Vector<RowState> bottomRows;
    private boolean hasTopRow;
    private boolean hasBottomRow;
    private Object rowStyle;
    private Object rowAltStyle;
    private LinkedHashSet<String> templateWidgetIds;
    private Vector<SectionInfo> sections;
    private RowAnimator itemAnimator;
    private Object animationConfig;
    private LuaTable rawSegmentData;
    private LuaTable widgetDataMap;

    /**
     * Each rawSegmentData entry is a table whose list holds its section at position 0 and its row
     * at position 1, both as Double. Entries of the removed section are dropped before later
     * sections are renumbered. In the other order, entries just renumbered down to sectionIndex
     * would be removed as well.
     */
    private void removeSectionEntry(int sectionIndex) {

        Vector tempRemoveRestoreList = new Vector();
        int rowCount = this.rawSegmentData.list.size();
        String rawDataStr = this.rawSegmentData.toString();
        for (int index = 0; index < rowCount; index++) {

            //check if the row has same sectionIndex
            LuaTable rowIndexTable = (LuaTable) this.rawSegmentData.list.elementAt(index);
            Double section = (Double) rowIndexTable.list.elementAt(0);
            if (section.intValue() == sectionIndex)
                tempRemoveRestoreList.add(rowIndexTable);
        }
        if (tempRemoveRestoreList.size() > 0)
            this.rawSegmentData.list.removeAll(tempRemoveRestoreList);

        // shift the rows of the following sections down by one section
        rowCount = this.rawSegmentData.list.size();
        for (int index = 0; index < rowCount; index++) {

            LuaTable rowIndexTable = (LuaTable) this.rawSegmentData.list.elementAt(index);
            int section = ((Double) rowIndexTable.list.elementAt(0)).intValue();
            if (section > sectionIndex) {
                section--;
                // The section is stored back as a double so the Double cast in later passes still
                // holds. Removing section 1 from sections 0, 1 and 2 turns entries of section 2
                // into section 1.
                rowIndexTable.list.set(0, (double) section);
            }
        }
        // The text snapshot from before the removal is compared so that the row mappings are
        // rebuilt only when removing or renumbering actually changed rawSegmentData.
        if (!rawDataStr.equals(this.rawSegmentData.toString())) {
            rebuildRowMappings();
        }
    }

    private void setDataAt(LuaTable data, int rowIndex, int sectionIndex, Object sectionTable) {
        // A negative row index is logged and ignored before templates are applied, while a
        // negative section index is checked only after applyTemplates has run.
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                    "Invalid row index to set data at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        applyTemplates();
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                    "Invalid section index to set data at: " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        // With no sections in the empty state, the data goes to the empty-segment path and the
        // widget data map check below is skipped.
        if (this.widgetState == emptyState && this.sections.size() == 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Segment is empty");
            setDataInEmptySegment(data, rowIndex, sectionIndex);
            return;
        }
        LuaTable dataMap = this.widgetDataMap;
        // A missing or empty widget data map raises error 9999 instead of being logged.
        if (dataMap == null || dataMap.map.size() == 0) {
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + toString(), 9999);
        }
        LuaTable sectionDataTable;
        // A null section table is passed on as null, and any non-table value raises error 11001.
        if (sectionTable != null) {
            if (!(sectionTable instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
            }
            sectionDataTable = (LuaTable) sectionTable;
        } else {
            sectionDataTable = null;
        }
        // An index past the last section is only logged, and no section is added.
        if (sectionIndex < this.sections.size()) {
            setRowData(data, rowIndex, sectionIndex, sectionDataTable);
        } else {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                    "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        }
    }

    /**
     * Returns null when there are no sections. With sections enabled each entry is a two-element
     * table of header data and row data, with " " for a missing header. Otherwise the result is
     * the flat row data of the first section.
     */
    private LuaTable getAllData() {
        Vector<SectionInfo> sections = this.sections;
        Vector<RowItem> rows = null;
        LuaTable allData = null;
        if (sections != null && sections.size() != 0) {
            if (this.config.hasSections) {
                // one entry per section: { header data, { row data... } }
                int sectionCount = this.sections.size();
                allData = new LuaTable(sectionCount, 0);
                for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
                    SectionInfo section = this.sections.get(sectionIndex);
                    RowState header = section.header;
                    LuaTable sectionTable = new LuaTable(2, 0);
                    sectionTable.add(header != null ? header.data : " ");
                    Vector<RowItem> sectionRows = section.rows;
                    int rowCount = sectionRows.size();
                    LuaTable rowsTable = new LuaTable(rowCount, 0);
                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        rowsTable.add(sectionRows.get(rowIndex).state.data);
                    }
                    sectionTable.add(rowsTable);
                    allData.add(sectionTable);
                }
            } else {
                int rowCount;
                if (this.sections.size() > 0) {
                    rows = this.sections.get(0).rows;
                    rowCount = rows.size();
                } else {
                    rowCount = 0;
                }
                allData = new LuaTable(rowCount, 0);
                if (rows != null) {
                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        allData.add(rows.get(rowIndex).state.data);
                    }
                }
            }
        }
        return allData;
    }

    private void removeRow(int rowIndex, int sectionIndex) {
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Invalid index to remove row at: " + rowIndex
                + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Invalid section index "+
                sectionIndex+" to remove row at: "+rowIndex+
                " in segment "+super.getTable(її0457їїїї));
            return;
        }

        LuaTable tempRemoveRestoreSegmentInput = this.sectionData;
        // When hasItemsFrom(list, 0) holds, each sectionData entry is a table whose second list
        // element holds that section's rows. Both indexes are checked against these before
        // anything is removed.
        if (hasItemsFrom(tempRemoveRestoreSegmentInput.list, 0))
        {
            if(tempRemoveRestoreSegmentInput.list.size()<=sectionIndex)
            {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                        "Invalid section index "+sectionIndex+" in segment "+
                        super.getTable(її0457їїїї));
                return;
            }

            LuaTable modifiedSection = (LuaTable)tempRemoveRestoreSegmentInput.list.get(sectionIndex);
            LuaTable modifiedSectionRows = (LuaTable)(modifiedSection.list.get(1));
			
			if(modifiedSectionRows.list.size()<=rowIndex) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                "Invalid index to remove row at: " + rowIndex + " in "+ " section " + sectionIndex +
                " in segment " + super.getTable(її0457їїїї));
				return;
			}
			
            // Removing from the list moves every later row of the section up one place.
            modifiedSectionRows.list.remove(rowIndex);
            removeRowMapping(sectionIndex, rowIndex);
        }
        else
        {
            // Otherwise sectionData is a flat list of rows, and only section 0 is accepted.
            if(sectionIndex==0)
            {
                if (tempRemoveRestoreSegmentInput.list.size() <= rowIndex) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Invalid index to remove row at: " + rowIndex + " in "+
                " section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
                tempRemoveRestoreSegmentInput.list.remove(rowIndex);
                removeRowEntry(sectionIndex, rowIndex);
            }
            else
            {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                "Invalid section index "+sectionIndex+" in segment "
                        +super.getTable(її0457їїїї));
                return;
            }
        }
    }

    private void collectTemplateIds(GestureWidget template) {
        TemplateUtils.collectWidgetIds(template, this.templateWidgetIds);
    }

    private void applyItemAnimator() {
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        // the row animator is only created on API level 14 and above
        if (KonyMain.mSDKVersion >= 14 && this.itemAnimator == null) {
            RowAnimator animator = this.itemAnimator = new RowAnimator(this, this.recyclerView, this.config);
            this.recyclerView.setItemAnimator(animator);
        }
        // The configuration is applied on every call, so a changed animationConfig reaches the
        // existing animator, which is created once and reused.
        this.itemAnimator.setAnimationConfig(this.animationConfig);
    }

    private FormContainer createFormContainer() {
        return new RowBinder();
    }

    // drops the first row of the top rows and the last row of the bottom rows when they are enabled
    private void removeBoundaryRows() {
        if (this.hasTopRow) {
            Vector<RowState> topRows = this.topRows;
            // Each call removes at most one row from each end, and a null or empty list is left
            // alone.
            if (topRows != null && topRows.size() > 0) {
                this.topRows.remove(0);
            }
        }
        if (this.hasBottomRow) {
            Vector<RowState> bottomRows = this.bottomRows;
            if (bottomRows != null && bottomRows.size() > 0) {
                Vector<RowState> rows = this.bottomRows;
                rows.remove(rows.size() - 1);
            }
        }
    }

    /**
     * The row value is either the text itself or a table whose entry for the widget's property
     * holds the text. Anything else, including a missing key, counts as no match, as does an
     * unsupported widget.
     */
    private boolean matchesSearch(LuaWidget widget, Hashtable rowData, Object key, String searchText, int condition,
            boolean caseSensitive) {
        boolean supported = isSupportedRowWidget(widget);
        boolean noMatch = false;
        if (!supported) {
            return false;
        }
        Object value = rowData.get(key);
        String text;
        if (value instanceof String) {
            text = (String) value;
        } else if (value instanceof LuaTable) {
            Object property = ((LuaTable) value).getTable(widget.с0441с0441с0441с0441());
            if (property instanceof String) {
                text = (String) property;
            } else {
                text = null;
            }
        } else {
            text = null;
        }
        // Case-insensitive matching lowers both the search text and the row text before comparing.
        return text != null
                ? caseSensitive ? matchesCondition(searchText, text, condition)
                : matchesCondition(searchText.toLowerCase(), text.toLowerCase(), condition) : noMatch;
    }

    private RowMetaInfo createMetaInfo(LuaTable rowData) {
        Object metaInfoValue = rowData.getTable("metainfo");
        // The lowercase key "metainfo" wins when both spellings are present.
        if (metaInfoValue == LuaNil.nil) {
            metaInfoValue = rowData.getTable("metaInfo");
        }
        // Without metainfo the row is clickable and takes its skin from the template widget. In
        // both paths, style and alternate style come from the widget-level settings and must be
        // strings when set.
        if (metaInfoValue == LuaNil.nil) {
            Skin skin = getTemplateWidget(rowData);
            RowMetaInfo metaInfo = new RowMetaInfo();
            metaInfo.clickable = true;
            metaInfo.skin = skin;
            Object rowStyle = this.rowStyle;
            metaInfo.style = rowStyle != null ? (String) rowStyle : null;
            Object rowAltStyle = this.rowAltStyle;
            metaInfo.altStyle = rowAltStyle != null ? (String) rowAltStyle : null;
            return metaInfo;
        }
        if (!(metaInfoValue instanceof LuaTable)) {
            throw new LuaError("SegmentUI metainfo value should be a LuaTable", 9999);
        }
        LuaTable metaInfoTable = (LuaTable) metaInfoValue;
        // a metainfo given as a list holds the actual table at index 1
        if (metaInfoTable.hashSize() == 0) {
            metaInfoTable = (LuaTable) metaInfoTable.getTable(1.0);
        }
        RowMetaInfo metaInfo = new RowMetaInfo();
        metaInfo.clickable = true;
        Object clickable = metaInfoTable.getTable("clickable");
        if (clickable != LuaNil.nil) {
            // A string counts as true only when it equals "true" ignoring case, so "yes" or "1"
            // give false. Any other non-nil value must be a Boolean or the cast fails.
            metaInfo.clickable = clickable instanceof String
                    ? ((String) clickable).equalsIgnoreCase("true") : ((Boolean) clickable).booleanValue();
        }
        Object skinValue = metaInfoTable.getTable("skin");
        // An explicit skin replaces the template widget's skin.
        metaInfo.skin = skinValue != LuaNil.nil
                ? SkinUtils.createSkin(skinValue) : getTemplateWidget(rowData);
        Object rowStyle = this.rowStyle;
        metaInfo.style = rowStyle != null ? (String) rowStyle : null;
        Object rowAltStyle = this.rowAltStyle;
        metaInfo.altStyle = rowAltStyle != null ? (String) rowAltStyle : null;
        return metaInfo;
    }

    // builds a row item for every non-empty row table and returns how many were added
    private int addSectionRows(Vector sectionRows, int sectionIndex, SectionInfo section, LuaTable sectionTable) {
        int rowCount = sectionRows.size();
        Vector<RowItem> rows = section.rows;
        // New rows are appended to any already in the section rather than replacing them.
        if (rows == null) {
            rows = new Vector<>(rowCount);
            section.rows = rows;
        }
        int addedRows = 0;
        for (int index = 0; index < rowCount; index++) {
            LuaTable rowData = (LuaTable) sectionRows.elementAt(index);
            // Rows with an empty hash part get no RowItem, so the returned count can be smaller
            // than sectionRows and later rows sit at lower positions in section.rows than in the
            // input.
            if (rowData.map.size() != 0) {
                RowState rowState = new RowState();
                Hashtable map = rowData.map;
                GestureWidget template = resolveTemplate(map);
                // A row without a resolved template keeps a null dataTable.
                LuaTable dataTable = template != null ? getDataTable(map, template) : null;
                rowState.templateIndex = getOrAddRowIndex(template, rowState);
                rowState.template = template;
                // Only container templates carry the two template flags; other rows keep the
                // RowState defaults.
                if (template instanceof ContainerTemplate) {
                    Boolean[] flags = TemplateUtils.getTemplateFlags(template);
                    rowState.firstTemplateFlag = flags[0];
                    rowState.secondTemplateFlag = flags[1];
                }
                rowState.data = rowData;
                rowState.dataTable = dataTable;
                rowState.metaInfo = createMetaInfo(rowData);
                applySectionData(rowState, sectionTable);
                rows.add(new RowItem(rowState));
                addedRows++;
            }
        }
        return addedRows;
    }

    private void setSectionAt(LuaTable section, int sectionIndex) {
        Vector list = this.sectionData.list;
        Vector sectionList = section.list;
        // A section must be a two-element table whose second element is a non-empty table of rows,
        // otherwise error 11001 is raised.
        if (section.size() != 2) {
            throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
        }
        Object sectionRows = sectionList.get(1);
        if (!(sectionRows instanceof LuaTable) || ((LuaTable) sectionRows).list.size() <= 0) {
            throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
        }
        // An out-of-range index is ignored silently, and when hasItemsFrom(list, 0) is false the
        // call changes nothing.
        if (hasItemsFrom(list, 0)) {
            if (list.size() <= sectionIndex) {
                return;
            }
            list.set(sectionIndex, sectionList);
            removeSectionRows(sectionList, sectionIndex);
        }
    }

    private void removeRowRange(int sectionIndex, int rowIndex, int endIndex) {
        int affectedRows = this.rawSegmentData.list.size();
        Vector tempRemoveRestoreList = new Vector();
        int newRowIndexForRemainingRows = -1;

        //Loop and find the rows with the corresponding 'sectionIndex'
        for (int index = 0; index < affectedRows; index++) {

            //check if the row has the same 'sectionIndex'
            LuaTable rowIndexTable = (LuaTable) this.rawSegmentData.list.elementAt(index);
            Double section = (Double) rowIndexTable.list.elementAt(0);
            Double row = (Double) rowIndexTable.list.elementAt(1);

            if (section.intValue() == sectionIndex) {
                //check if the row belongs to the range being removed
                if ((row.intValue() >= rowIndex) && (row.intValue() < endIndex))
                {
                    // Records the row of the first matching entry in list order, which need not be
                    // the lowest row in the range.
                    if(newRowIndexForRemainingRows == -1)
                        newRowIndexForRemainingRows = row.intValue();
                    //Add the corresponding rows to be removed
                    tempRemoveRestoreList.add(rowIndexTable);
                }
            }
        }
        //Now remove the rows corresponding to 'sectionIndex' using tempRemoveRestoreList
        if (tempRemoveRestoreList.size() > 0)
            this.rawSegmentData.list.removeAll(tempRemoveRestoreList);

        //Now loop through the remaining rows and update the rowIndex
        int remainingRows = this.rawSegmentData.list.size();
        for (int index = 0; index < remainingRows; index++) {
            //check if the row has the same 'sectionIndex'
            LuaTable rowIndexTable = (LuaTable) this.rawSegmentData.list.elementAt(index);
            Double section = (Double) rowIndexTable.list.elementAt(0);
            Double row = (Double) rowIndexTable.list.elementAt(1);

            if ((section.intValue() == sectionIndex) && (newRowIndexForRemainingRows >= row.intValue()))
            {
                row = (double)(row.intValue() + (endIndex - rowIndex));
                rowIndexTable.list.set(1, row.doubleValue());
            }
        }
        // The row mappings are rebuilt only when at least one entry was removed.
        if (tempRemoveRestoreList.size() > 0)
            rebuildRowMappings();
    }
}
