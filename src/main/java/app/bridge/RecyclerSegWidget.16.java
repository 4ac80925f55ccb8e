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
import java.util.Vector;

/**
 * Segmented list widget that keeps its sections, headers and selection in a SegmentState and
 * renders them through a KonyRecyclerView.
 */
public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowDataStore {

    public static int NO_SECTION;
    private static String KEY_WIDGET_ID = "widgetID";
    private static String KEY_CONTEXT = "context";
    private static String sectionIndexKey = "sectionIndex";
    private static String KEY_WIDGETS = "widgets";
    private static String rowIndexKey = "rowIndex";
    public static String widgetDataMapKey = "widgetDataMap";
    private static String KEY_ROWS = "rows";
    private LuaTable pendingTable;
    private LuaTable pendingData;
    private Vector<RowState> sections;
    private KonyRecyclerView recyclerView;
    private int currentSectionIndex;
    private SegmentState config;
    private int bindMode;
    private Vector<RowState> trailingSections;
    private RecyclerSegWidget.SegmentAdapter adapter2;
    private RecyclerView.LayoutManager layoutManager;
    private ListDividerDecoration dividerDecoration;
    private boolean hasLeadingHeader;
    private Vector<RowBatch> sections2;
    private GestureWidget defaultTemplateRef;
    private GestureWidget defaultTemplate;
    private CssItemAnimator itemAnimator;
    private LuaTable segmentData;
    private boolean ready;

    public SegmentState getSegmentModel() {
        return this.config;
    }

    @Override
    public void updateRowData(LuaTable data, int rowIndex, int sectionIndex, Object template) {
        // While a pending table is held, rows go through addRowData and bindMode is left as it is;
        // otherwise bindMode is reset to 0 before binding with the given template.
        if (this.pendingTable != null) {
            this.addRowData(data, rowIndex, sectionIndex);
            return;
        }
        this.bindMode = 0;
        this.addData(data, rowIndex, sectionIndex, template);
    }

    @Override
    public void setEntry(LuaTable table, Object template) {
        // Same routing as updateRowData: a pending table sends the whole table through
        // addAllAndSearch3 and leaves bindMode untouched.
        if (this.pendingTable != null) {
            this.addAllAndSearch3(table);
            return;
        }
        this.bindMode = 0;
        this.addAll3(table, template);
    }

    public Skin getDefaultTemplateWidget(LuaTable table) {
        GestureWidget templateWidget;
        // A row's own "template" entry wins over the widget default; a non-GestureWidget value
        // there throws ClassCastException.
        Object mapData = table.map.get("template");
        if (mapData != null) {
            templateWidget = (GestureWidget) mapData;
        } else {
            templateWidget = defaultTemplate;
        }
        if (templateWidget == null) {
            return null;
        } else {
            Object skin = templateWidget.getTable(ї04570457їїїї);
            if (skin != LuaNil.nil) {
                return ThemeManager.getSkinStyleFromObject(skin);
            } else {
                return null;
            }
        }
    }

    public Skin getTemplateWidget(LuaTable table) {
        GestureWidget templateWidget;
        Object mapData = table.map.get("template");
        if (mapData != null) {
            templateWidget = (GestureWidget) mapData;
        } else {
            // Falls back to defaultTemplateRef, unlike getDefaultTemplateWidget, which falls back
            // to defaultTemplate.
            templateWidget = defaultTemplateRef;
        }
        if (templateWidget == null) {
            return null;
        } else {
            Object skin = templateWidget.getTable(ї04570457їїїї);
            if (skin != LuaNil.nil) {
                return ThemeManager.getSkinStyleFromObject(skin);
            } else {
                return null;
            }
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    @Override
    public View ЍЍЍ040DЍ040DЍЍ() {
        return this.recyclerView;
    }

    public void scrollToIndex(Object table) {
        try {
            // Only modes 0 and 1 track a selected row; every other mode just reapplies the layout
            // settings.
            if (this.config.mode == 0 || this.config.mode == 1) {
                int index = this.config.getAbsoluteIndex(this.config.sectionIndex, this.config.rowIndex);
                if (index == RecyclerView.NO_POSITION) {
                    // The selection has no absolute position, so in mode 1 any pending row is
                    // scrolled to once and then dropped.
                    if (this.config.mode == 1 && this.config.pendingRow != null) {
                        this.scrollToSelectedRow();
                        this.config.pendingRow = null;
                    }
                    return;
                }
                if (table != LuaNil.nil) {
                    int newSectionIndex;
                    int newRowIndex;
                    Vector<Object> indexData = ((LuaTable) table).list;
                    if (((LuaTable) table).list.size() == 0) {
                        return;
                    }
                    else if (!indexData.isEmpty()) {
                        Object indexValue = indexData.get(0);
                        // Either {{section, {row}}} or {section, row}
                        if (indexValue instanceof LuaTable) {
                            Vector<Object> includedItems = ((LuaTable) indexValue).list;
                            newSectionIndex = ((Double) includedItems.get(0)).intValue();
                            Object rowData = includedItems.get(1);
                            if (rowData instanceof LuaTable) {
                                newRowIndex = ((Double) ((LuaTable) rowData).list.get(0)).intValue();
                            } else {
                                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaRecyclerSegUI", "Invalid input params");
                                return;
                            }
                        } else {
                            // Lua numbers arrive as Double and are truncated by intValue; a
                            // non-number entry throws ClassCastException, which is not caught
                            // here.
                            newSectionIndex = ((Double) indexData.get(0)).intValue();
                            newRowIndex = ((Double) indexData.get(1)).intValue();
                        }
                        // Only proceed when the given index is the currently selected one
                        if (newSectionIndex != this.config.sectionIndex || newRowIndex != this.config.rowIndex) {
                            return;
                        }
                    }
                }
                // In mode 1 a differing pending row is scrolled to first, then replaced by a
                // pending entry for the current selection.
                if (this.config.mode == 1 && this.config.getIndexOfPending(this.config.pendingRow) != index) {
                    this.scrollToSelectedRow();
                    this.config.pendingRow = this.config.createPending(this.config.getAbsoluteIndex(this.config.sectionIndex, this.config.rowIndex));
                }
                if (index != RecyclerView.NO_POSITION) {
                    this.adapter2.notifyRowChanged(this.config.sectionIndex, this.config.rowIndex, 1);
                }
                if (table != LuaNil.nil) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, this.dividerDecoration.getDividerSize());
                }
            }
            else {
                this.applyLayoutSettings();
            }

        }
        catch (IllegalStateException e) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaRecyclerSegUI", "caught exception - " +  e.getMessage());
        }
    }

    @Override
    public void setSegments(Vector<GestureWidget> sections) {
        if (sections == null) {
            return;
        }
        int sectionCount = sections.size();
        if (sectionCount <= 0) {
            return;
        }
        // The vector is created once and each call appends to it; existing entries are never
        // cleared here.
        if (this.sections == null) {
            this.sections = new Vector<RowState>(sectionCount);
        }

        for (int sectionIndex = 0; sectionIndex < sectionCount; ++sectionIndex) {
            RowState rowState = new RowState();
            // Section entries are marked enabled; header entries below are marked focused instead.
            rowState.enabled = true;
            Object sectionData = sections.get(sectionIndex);
            GestureWidget segmentWidget = (GestureWidget) sectionData;
            rowState.index = getOrAddRowIndex(sectionData, rowState);
            rowState.segment = segmentWidget;
            this.sections.add(rowState);

        }
        if (this.config != null) {
            this.config.setSegments(this.sections);
        }
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.applyLayoutSettings();
        }
    }

    @Override
    public LuaTable getRowTable() {
        if (this.ююю044E044E044E044E == RecyclerSegWidget.юю044Eю044E044E044E) {
            return null;
        } else {
            LuaTable table = null;
            if (this.layoutManager != null) {
                int topSectionIndex = ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition();
                // A leading header sits at adapter position 0, so position 1 is reported instead.
                if (this.hasLeadingHeader && topSectionIndex == 0) {
                    ++topSectionIndex;
                }

                int[] pair = null;
                if (topSectionIndex != RecyclerView.NO_POSITION) {
                    pair = this.config.getVisiblePositionPair(topSectionIndex);
                }

                if (pair != null) {
                    table = new LuaTable(2, 0);
                    table.setTable(sectionIndexKey, CommonUtil.Њ040AЊЊЊ040A040A040A(pair[0]));
                    // rowIndex is left out when the top item has no row, so callers may get
                    // sectionIndex alone.
                    if (pair[1] != RecyclerView.NO_POSITION) {
                        table.setTable(rowIndexKey, CommonUtil.Њ040AЊЊЊ040A040A040A(pair[1]));
                    }
                }
            }

            return table;
        }
    }

    @Override
    public void insertRow(LuaTable data, int index) {
        int absoluteIndex;
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaRecyclerSegUI", "Enter addAt()");
        // Only keyed row data is accepted here; any list entries would be section data and are
        // rejected with code 9999.
        if (data.list.size() > 0) {
            throw new LuaError("While calling addDataAt() on segmentedUI2 having id '" + super.getTable(її0457їїїї) + "', the data parameter should contain only rows & no section information", 9999);
        }
        if (this.segmentData == null || this.segmentData.map.size() == 0) {
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + this.toString(), 9999);
        }

        // Negative indices are logged and ignored rather than thrown.
        if (index < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Invalid index to add data at: " + index + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        this.applyTemplates();
        if (this.currentSectionIndex == NO_SECTION && this.sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Segment is empty, absoluteIndex won't work. Try using addDataAt(data, rowIndex, sectionIndex)");
            return;
        }
        // An empty segment gets one empty section, and the cached absolute positions are marked
        // stale so the next lookup rebuilds them.
        if (this.sections2.size() == 0) {
            RowBatch batch = new RowBatch();
            batch.rows = new Vector<>();
            this.sections2.add(batch);
            this.config.absoluteValid = false;
        }
        int[] pair = this.config.getPositionPair(index);
        // Without a position, append to the end of the last section
        if (pair != null) {
            absoluteIndex = pair[0];
            index = pair[1];
        } else {
            absoluteIndex = this.sections2.size() - 1;
            index = this.sections2.get(absoluteIndex).rows.size();
        }
        this.updateRowData(data, index, absoluteIndex, null);
    }

    @Override
    public void setHeaders(Vector<GestureWidget> headers) {
        if (headers == null) {
            return;
        }
        int sectionCount = headers.size();
        if (sectionCount <= 0) {
            return;
        }
        if (this.trailingSections == null) {
            this.trailingSections = new Vector<RowState>(sectionCount);
        }

        for (int headerIndex = 0; headerIndex < sectionCount; ++headerIndex) {
            RowState rowState = new RowState();
            rowState.focused = true;
            Object headerData = headers.get(headerIndex);
            GestureWidget headerWidget = (GestureWidget) headerData;
            rowState.index = getOrAddRowIndex(headerData, rowState);
            rowState.segment = headerWidget;
            this.trailingSections.add(rowState);

        }

        if (this.config != null) {
            this.config.setHeaders(this.trailingSections);
        }
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.applyLayoutSettings();
        }

    }

    @Override
    public LuaTable getCellTable(int sectionIndex, int rowIndex) {
        GestureWidget widget = null;
        // Returns null only when both indices are NO_POSITION; a single unset index is left to
        // getAbsoluteIndex.
        if (sectionIndex == RecyclerView.NO_POSITION && rowIndex == RecyclerView.NO_POSITION) {
            return null;
        } else {
            int index = this.config.getAbsoluteIndex(sectionIndex, rowIndex);
            if (index == RecyclerView.NO_POSITION) {
                return null;
            } else {
                int startVisibleCount = ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition();
                int endVisibleCount = ((LinearLayoutManager) this.layoutManager).findLastVisibleItemPosition();
                // Only rows that are currently on screen have a view holder
                if (index >= startVisibleCount && index <= endVisibleCount) {
                    BaseSegmentAdapter.SegmentTarget holder = (BaseSegmentAdapter.SegmentTarget) this.recyclerView.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        widget = holder.cellWidget;
                    }
                }
                return widget;
            }
        }
    }

    @Override
    public void addRows(Object[] object) {
        // Only object[1] is read and it must be a table; the row list is taken from "context",
        // falling back to "rows".
        Object rowsToAnimate = object[1];
        if (rowsToAnimate != null && rowsToAnimate instanceof LuaTable) {
            LuaTable animationTable = (LuaTable) rowsToAnimate;
            Object sectionIndex = ((LuaTable) rowsToAnimate).getTable(KEY_CONTEXT);
            if (sectionIndex == LuaNil.nil) {
                sectionIndex = ((LuaTable) rowsToAnimate).getTable(KEY_ROWS);
                if (sectionIndex == LuaNil.nil) {
                    throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
                }
            }

            if (!(sectionIndex instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
            } else {
                LuaTable sectionIndexTable = (LuaTable) sectionIndex;
                // An empty row list animates nothing and raises no error.
                if (sectionIndexTable.list.size() <= 0) {
                    return;
                }

                Vector<Object> result = new Vector<>();
                Object keptIDs = ((LuaTable) rowsToAnimate).getTable(KEY_WIDGETS);
                if (keptIDs != LuaNil.nil) {
                    if (!(keptIDs instanceof LuaTable)) {
                        throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
                    }

                    LuaTable keptIDsTable = (LuaTable) keptIDs;
                    // An empty "widgets" list means every matching row holder is collected, not
                    // just named widgets.
                    if (keptIDsTable.list.size() > 0) {
                        this.collectWidgetsById(sectionIndexTable, keptIDsTable, result);
                    } else {
                        this.collectHolders(sectionIndexTable, result);
                    }
                } else {
                    // A single "widgetID" is converted to a string and wrapped in a one-entry
                    // list; a failed conversion is an argument error.
                    keptIDs = ((LuaTable) rowsToAnimate).getTable(KEY_WIDGET_ID);
                    if (keptIDs != LuaNil.nil) {
                        keptIDs = CommonUtil.ЊЊ040AЊЊ040A040A040A(keptIDs, 2);
                        if (keptIDs == null) {
                            throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
                        }

                        LuaTable keptIDsTable = new LuaTable();
                        keptIDsTable.add((String) keptIDs);
                        this.collectWidgetsById(sectionIndexTable, keptIDsTable, result);
                    } else {
                        this.collectHolders(sectionIndexTable, result);
                    }
                }

                // The view is refreshed before animating, and only when at least one target was
                // found.
                if (result.size() > 0) {
                    this.maybeRefresh(null, null);
                    if (this.itemAnimator != null) {
                        this.itemAnimator.animateRows(result, animationTable);
                    }

                }
            }
        } else {
            throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
        }
    }

    @Override
    public void clearRows() {
        // pendingTable is cleared before setData runs, and pendingData is dropped in every case,
        // so it is applied at most once.
        if (this.pendingTable != null) {
            this.pendingTable = null;
            this.setData(this.pendingData, null);
        }

        this.pendingData = null;
    }
}
