package app.bridge;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Segment widget backed by a KonyRecyclerView. Each insert edits the Lua data, then shifts the
 * stored [section, row] mappings in rawSegmentData so they keep pointing at the same rows, and
 * only then notifies the adapter.
 */
public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, SegmentCallbacks {
    /**
     * Key under which the segment's row table is stored on the widget; appendData reads and writes
     * it.
     */
    public static String dataKey = "data";
    private static String sectionIndexKey = "sectionIndex";
    private Object bindData;

    private ArrayList<LuaWidget> widgets;
    private KonyRecyclerView recyclerView;
    private SegmentAdapter adapter2;

    private int currentSectionIndex;
    private boolean footerAttached;
    private LuaTable sectionData;

    private LuaTable previousTable;
    private LuaTable rawSegmentData;
    private Vector<RowBatch> sections2;

    public static int compatFlag;

    private boolean hasLeadingHeader;
    private boolean hasPushToRefresh;
    private boolean hasScrollEndListener;

    private ListDividerDecoration dividerDecoration;
    private RecyclerView.LayoutManager layoutManager;
    private CssItemAnimator itemAnimator;

    private Object luaCallback;

    private SegmentState segmentState;
    /**
     * Pull-to-refresh header rows are kept at index 0 of this vector; push-to-refresh footers go
     * at the end of trailingSections.
     */
    private Vector<RowState> sections;
    private Vector<RowState> trailingSections;

    /**
     * Negative indices are logged and ignored rather than thrown, while a sectionInfo that is not
     * a LuaTable raises LuaError 11001.
     */
    private void addData(LuaTable dataToAdd, int rowIndex, int sectionIndex, Object sectionInfo) {
        if(rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Invalid row index to add data at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if(sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Invalid section index to add data at: " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if(this.currentSectionIndex == RecyclerSegWidget.compatFlag && this.sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Segment is empty");
            this.addRowToEmptySegment(dataToAdd, rowIndex, sectionIndex);
            return;
        }

        LuaTable sectionInfoTable = null;
        if(sectionInfo != null) {
            if(!(sectionInfo instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
            }

            sectionInfoTable = (LuaTable)sectionInfo;
        }

        this.applyTemplates();
        // With no batches yet, one empty batch is created and the state is marked unsectioned, so
        // section 0 exists for the insert below.
        if(this.sections2.size() == 0) {
            RowBatch emptyBatch = new RowBatch();
            emptyBatch.rows = new Vector<>();
            this.sections2.add(emptyBatch);
            this.segmentState.isChange = false;
        }

        if(sectionIndex < this.sections2.size()) {
            int rowCount = this.sections2.get(sectionIndex).rows.size();
            // Past-the-end row indices clamp to an append: with 3 rows, rowIndex 10 becomes 3.
            if(rowIndex >= rowCount) {
                rowIndex = rowCount;
            }

            this.insertSection(dataToAdd, rowIndex, sectionIndex, sectionInfoTable, true);
            if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
                // In unsectioned mode, if the first item is fully visible, the list is pinned back
                // to position 0, offset by the divider size, before the adapter is told of the new
                // row.
                if(!this.segmentState.isChange && ((LinearLayoutManager)this.layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    ((LinearLayoutManager)this.layoutManager).scrollToPositionWithOffset(0, this.dividerDecoration.getDividerSize());
                }

                this.adapter2.insertRowAt(sectionIndex, rowIndex, 1);
            }
        }
        else {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        }
    }

    public static int getSelectedIndex(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.ююю044E044E044E044E;
    }

    public static Object getSegmentData(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.bindData;
    }

    private void addSectionAt2(LuaTable data, int sectionIndex) {
        if(sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaRecyclerSegUI", "Invalid sectionIndex: " + sectionIndex + " to add section at");
            return;
        }

        this.applyTemplates();
        Vector existingSections = this.sectionData.list;
        Vector newSections = data.list;
        if(newSections.size() == 0) {
            return;
        }

        // Both the existing and the new data must be in sectioned form; otherwise LuaError 9999 is
        // raised.
        if((!this.hasItemsFrom(existingSections, 0)) || (!this.hasItemsFrom(newSections, 0))) {
            throw new LuaError("calling addSectionAt() on SegmentedUI2 having id \'" + super.getTable(її0457їїїї) + "\' is invalid if it is already set with data having no sections", 9999);
        }

        // An index at or past the end appends and is clamped, so the mappings below are shifted
        // from the real position: with 2 sections, index 5 becomes 2.
        if(existingSections.size() <= sectionIndex) {
            sectionIndex = existingSections.size();
            existingSections.addAll(newSections);
        }
        else {
            existingSections.addAll(sectionIndex, newSections);
        }

        // Runs after the Lua list has grown, because insertSectionRows reads
        // sectionData.list.size() to bound its shift.
        this.insertSectionRows(newSections, sectionIndex);
    }

    public static boolean isPullToRefreshEnabled(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.hasLeadingHeader;
    }

    public static View getHeaderView(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.Ѿ047E047EѾѾѾѾ;
    }

    /**
     * Each mapping is a table whose element 0 is the section and element 1 is the row. Both are
     * stored as doubles because they are Lua numbers.
     */
    private void insertRow(LuaTable rowData, int sectionIndex, int rowIndex) {
        int rowLimit = this.sectionData.list.size();
        Vector newRows = new Vector<>();
        newRows.add(rowData);
        int mappingCount = this.rawSegmentData.list.size();
        int insertAt = -1;
        int index = 0;
        // shift the row index of every mapping at or after the insertion point
        while(index < mappingCount) {
            LuaTable mapping = (LuaTable)this.rawSegmentData.list.elementAt(index);
            int mappedRow = ((Double)mapping.list.elementAt(1)).intValue();
            // Rows 0,1,2 with an insert at 1 become 0,2,3. The first shifted mapping's position is
            // remembered so the new mapping lands just before it and list order follows row order.
            if(mappedRow >= rowIndex && mappedRow <= rowLimit) {
                if(insertAt == -1) {
                    insertAt = index;
                }

                mapping.list.set(1, ((double)(mappedRow + 1)));
            }

            ++index;
        }

        LuaTable newMappings = new LuaTable();
        this.collectMatchingSections(this.previousTable.list, newRows, sectionIndex, rowIndex, newMappings);
        // The mapping list is rebuilt only when the new row produced a mapping; otherwise only the
        // shift above applies.
        if(newMappings.size() > 0) {
            LuaTable newMapping = (LuaTable)newMappings.list.elementAt(0);
            Vector mappings = this.rawSegmentData.list;
            if(insertAt != -1) {
                mappings.add(insertAt, newMapping);
            }
            else {
                mappings.add(newMapping);
            }

            this.rebuildRowMappings();
        }
    }

    public static void setWidgetProperty(RecyclerSegWidget recyclerSegWidget, LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetProperty, String key) {
        recyclerSegWidget.addPropertyKey(widgetProperty, key);
    }

    public static Object getRootData(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.luaCallback;
    }

    private void addPullToRefreshHeader() {
        View header = this.recyclerView.getPullToRefreshHeader();
        if(header != null) {
            RowState headerRow = new RowState();
            int rowIndex = this.getOrAddRowIndex(header, headerRow);
            headerRow.rowTypeId = true;
            headerRow.widgetData = null;
            headerRow.rowIndex = rowIndex;
            // The sections vector is created lazily, and segmentState may not exist yet, so both
            // are null-checked.
            if(this.sections == null) {
                this.sections = new Vector<>();
            }

            this.sections.add(0, headerRow);
            if(this.segmentState != null) {
                this.segmentState.addPullHeaders(this.sections);
            }

            this.recyclerView.addPulltoRefreshHeader();
        }
    }

    public static int getRowCount(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.ююю044E044E044E044E;
    }

    public static SegmentAdapter getAdapter(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.adapter2;
    }

    /**
     * A nil stored value starts a fresh table, which is written back even if it was new. Adding an
     * empty list is a no-op.
     */
    private void appendData(LuaTable data) {
        Object current = super.getTable(dataKey);
        LuaTable merged;
        if(current != LuaNil.nil) {
            merged = (LuaTable)current;
        }
        else {
            merged = new LuaTable();
        }

        Vector existingRows = merged.list;
        Vector addedRows = data.list;
        if(addedRows.size() == 0) {
            return;
        }

        // The format check applies only when rows already exist, so the first addAll may use
        // either format.
        if(existingRows.size() != 0 && this.hasItemsFrom(existingRows, 0) != this.hasItemsFrom(addedRows, 0)) {
            throw new LuaError("The format of data set for SegmentedUI2 having id \'" + super.getTable(її0457їїїї) + "\' through addAll() is not in sync with the format of existing data", 9999);
        }

        existingRows.addAll(addedRows);
        super.setTable(dataKey, merged);
    }

    public static void dispatchChildWidget(RecyclerSegWidget recyclerSegWidget, LuaWidget widget) {
        recyclerSegWidget.handleChildWidget(widget);
    }

    public static void dispatchBindRow(RecyclerSegWidget recyclerSegWidget, BaseSegmentAdapter.RowViewHolder holder, RowState row) {
        recyclerSegWidget.bindRow(holder, row);
    }

    /**
     * New mappings are collected before any existing section numbers are shifted.
     */
    private void insertSectionRows(Vector newSections, int sectionIndex) {
        LuaTable newMappings = new LuaTable();
        this.collectSectionRows(this.previousTable.list, newSections, newMappings, sectionIndex);
        int addedCount = newSections.size();
        int mappingCount = this.rawSegmentData.list.size();
        int newIndex = 0;
        int insertAt = -1;
        // shift the section index of every mapping at or after the insertion point
        for(int index = 0; index < mappingCount; index++) {
            int lastSection = this.sectionData.list.size();
            LuaTable mapping = (LuaTable)this.rawSegmentData.list.elementAt(index);
            int mappedSection = ((Double)mapping.list.elementAt(0)).intValue();
            // Shifts by the number of sections added: inserting 2 sections at 1 moves a mapping in
            // section 3 to section 5.
            if(mappedSection >= sectionIndex && sectionIndex <= --lastSection) {
                if(insertAt == -1) {
                    insertAt = index;
                }

                int shiftedSection = mappedSection + addedCount;
                mapping.list.set(0, ((double)shiftedSection));
            }
        }

        if(newMappings.size() > 0) {
            int newCount = newMappings.size();
            for(; newIndex < newCount; newIndex++) {
                LuaTable newMapping = (LuaTable)newMappings.list.elementAt(newIndex);
                Vector mappings = this.rawSegmentData.list;
                if(insertAt != -1) {
                    mappings.add(insertAt, newMapping);
                    // Advancing insertAt keeps the new mappings contiguous and in their original
                    // order.
                    insertAt++;
                }
                else {
                    mappings.add(newMapping);
                }
            }

            this.rebuildRowMappings();
        }
    }

    public static boolean isPushToRefreshEnabled(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.hasPushToRefresh;
    }

    public static Vector getSections(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.sections;
    }

    /**
     * Same shifting as insertRow, but limited to mappings in sectionIndex, with rows bounded by
     * that section's row count.
     */
    private void addSectionRow(Vector sectionRows, LuaTable rowData, int sectionIndex, int rowIndex) {
        int rowLimit = sectionRows.size();
        Vector newRows = new Vector<>();
        newRows.add(rowData);
        int mappingCount = this.rawSegmentData.list.size();
        int insertAt = -1;
        int index = 0;
        // shift the row index of mappings in this section at or after the insertion point
        while(index < mappingCount) {
            LuaTable mapping = (LuaTable)this.rawSegmentData.list.elementAt(index);
            int mappedSection = ((Double)mapping.list.elementAt(0)).intValue();
            int mappedRow = ((Double)mapping.list.elementAt(1)).intValue();
            if(mappedSection == sectionIndex && mappedRow >= rowIndex && mappedRow <= rowLimit) {
                if(insertAt == -1) {
                    insertAt = index;
                }

                mapping.list.set(1, ((double)(mappedRow + 1)));
            }

            ++index;
        }

        LuaTable newMappings = new LuaTable();
        this.collectMatchingSections(this.previousTable.list, newRows, sectionIndex, rowIndex, newMappings);
        if(newMappings.size() > 0) {
            LuaTable newMapping = (LuaTable)newMappings.list.elementAt(0);
            Vector mappings = this.rawSegmentData.list;
            if(insertAt != -1) {
                mappings.add(insertAt, newMapping);
            }
            else {
                mappings.add(newMapping);
            }

            this.rebuildRowMappings();
        }
    }

    public static Vector getSectionBatches(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.sections2;
    }

    public static String getSectionIndexKey() {
        return sectionIndexKey;
    }

    private void addPushToRefreshFooter() {
        View footer = this.recyclerView.getPushToRefreshFooter();
        if(footer != null) {
            RowState footerRow = new RowState();
            int rowIndex = this.getOrAddRowIndex(footer, footerRow);
            footerRow.isFooterRow = true;
            footerRow.widgetData = null;
            footerRow.rowIndex = rowIndex;
            if(this.trailingSections == null) {
                this.trailingSections = new Vector<>();
            }

            this.trailingSections.add(this.trailingSections.size(), footerRow);
            if(this.segmentState != null) {
                this.segmentState.addPushFooters(this.trailingSections);
            }

            this.recyclerView.addPushtoRefreshFooter();
        }
    }

    public static boolean isFooterAttached(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.footerAttached;
    }

    public static SegmentState getSegmentState(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.segmentState;
    }

    /**
     * The segment is refreshed after either branch.
     */
    private void applyRowData(Vector rows, LuaTable data) {
        if(this.segmentState.isChange) {
            this.addSectionedRows(rows, -1, data);
        }
        else {
            this.addFlatRows(rows, data);
        }

        this.refreshSegment();
    }

    public static KonyRecyclerView getRecyclerView(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.recyclerView;
    }

    public static CssItemAnimator getItemAnimator(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.itemAnimator;
    }

    private void processWidgetsFrom(int fromIndex) {
        ArrayList<LuaWidget> widgets = this.widgets;
        if(widgets != null && !widgets.isEmpty()) {
            // The tail is copied into a new list so the callee does not get a live view of
            // widgets. fromIndex must be between 0 and size, or subList throws
            // IndexOutOfBoundsException.
            CommonUtil.ЊЊЊЊЊЊ040A040A(this, new ArrayList<>(this.widgets.subList(fromIndex, this.widgets.size())));
        }
    }

    public static boolean isScrollEndListenerSet(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.hasScrollEndListener;
    }

    public static View getWidgetView(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.Ѿ047E047EѾѾѾѾ;
    }
}
