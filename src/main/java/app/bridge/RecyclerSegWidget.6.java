package app.bridge;

import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac,
        CollectionScrollable {
    public MotionEventListener motionListener;
    public static String dataKey = "data";
    public static String widgetDataMapKey = "widgetDataMap";
    public static int noSectionIndex;
    private KonyRecyclerView recyclerView;
    private ListDividerDecoration dividerDecoration;
    private RecyclerView.LayoutManager layoutManager;
    private int currentSectionIndex;
    private Object defaultSubText;
    private Object dataSource;

    private LuaTable segmentData;
    private ArrayList<LuaWidget> widgets;
    private Vector<RowBatch> sections2;
    private SegmentState config;
    private SegmentAdapter adapter2;
    private ArrayList<Object> dataObjects;

    /**
     * Returns null when nothing is selected. Otherwise it returns a list of {sectionIndex,
     * {rowIndex...}} entries. In multiple mode, sections with no pressed row are left out.
     */
    private LuaTable getSelectedRowIndices() {
        LuaTable selRows = null;
        // mode 2: multiple selection, 1: single selection, 0: none
        if (config.mode == 2) {
            int sz = sections2.size();
            if (sections2 == null || sz <= 0) return null;
            selRows = null;
            for (int i = 0; i < sz; i++) {
                LuaTable rowsForSec = null;
                Vector<StateHolder> rows = sections2.get(i).rows;
                int width = rows.size();
                for (int j = 0; j < width; j++) {
                    if (rows.get(j).state.pressed) {
                        if (rowsForSec == null) {
                            rowsForSec = new LuaTable(1, 0);
                        }
                        rowsForSec.add(CommonUtil.Њ040AЊЊЊ040A040A040A(j));
                    }
                }
                if (rowsForSec != null) {
                    if (selRows == null) {
                        selRows = new LuaTable(1, 0);
                    }
                    LuaTable section = new LuaTable(2, 0);
                    section.add(CommonUtil.Њ040AЊЊЊ040A040A040A(i));
                    section.add(rowsForSec);
                    selRows.add(section);
                }
            }
            return selRows;

        } else {
            // In single or no-selection mode, an entry is produced only when both section and row
            // are set, since -1 marks "none".
            if ((config.mode == 1 || config.mode == 0) && config.selectedSection != -1 && config.selectedRow != -1) {
                selRows = new LuaTable(1, 0);
                LuaTable sectionData = new LuaTable(2, 0);
                sectionData.add(CommonUtil.Њ040AЊЊЊ040A040A040A(config.selectedSection));

                LuaTable row = new LuaTable(1, 0);
                row.add(CommonUtil.Њ040AЊЊЊ040A040A040A(config.selectedRow));
                sectionData.add(row);
                selRows.add(sectionData);

            }
            return selRows;
        }
    }

    /**
     * Removes the row at rowIndex and returns its position, or -1. When updateCurrentIndex is set,
     * a selection on that row is cleared and a later selection in the same section moves up by
     * one. An index past the end only logs.
     */
    private int findRowPosition(int rowIndex, int sectionIndex, LuaTable widgetDataMap, boolean updateCurrentIndex) {
        int position = -1;
        Vector<StateHolder> rowData = sections2.get(sectionIndex).rows;
        if (rowIndex < rowData.size()) {
            position = removeRow(rowData, rowIndex, sectionIndex, widgetDataMap);
            if (updateCurrentIndex && position != -1 && config.selectedSection == sectionIndex) {
                if (config.selectedRow == rowIndex) {
                    config.selectedRow = -1;
                    config.selectedSection = -1;
                } else if (config.selectedRow > rowIndex) {
                    config.selectedRow -= 1;
                }

            }
            return position;
        } else {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                    "Invalid index to remove row at: " + rowIndex + " in "
                            + " section " + sectionIndex
                            + " in segment " + super.getTable(її0457їїїї));
            return position;
        }
    }

    /**
     * Sums the heights of the rows before index, each plus one divider. For example, three rows of
     * 100 with divider 2 and index 3 give 306. Rows without a state or segment add nothing, and an
     * index outside the adapter range gives 0.
     */
    private int measureRowsHeight(int index) {
        int res = 0;
        if (sections2 == null || sections2.isEmpty()) {
            return 0;
        }
        int z = adapter2.getItemCount();
        if (index < 0 || index >= z) {
            return 0;
        }
        for (int i = 0; i < index; i++) {
            RowState rowState = config.getRowState(i);
            if (rowState != null &&
                    rowState.segment != null) {
                res += measureRowHeight(rowState) + dividerDecoration.getDividerSize();
            }
        }
        return res;
    }

    private int removeRowRange(Vector<StateHolder> rowsData, int startRow, int endRow, int sectionIndex, LuaTable in) {
        int removedRows = 0;
        // endRow is inclusive and is clamped to the row count. For example, startRow 2, endRow 9
        // on 5 rows gives end 5 and removes rows 2..4, so removedRows is 3.
        int end = (endRow + 1 <= rowsData.size()) ? endRow + 1 : rowsData.size();
        // subList is a live view of rowsData, so clearing it further down removes these rows from
        // the section itself.
        List<StateHolder> listSlice = rowsData.subList(startRow, end);
        removedRows = listSlice.size();
        for (int j = 0; j < removedRows; j++) {
            applySectionData(listSlice.get(j).state, in);
        }

        // Selection is adjusted against the indices from before the removal, so this must run
        // before listSlice.clear(). A selection inside the range is dropped. A later one moves up
        // by removedRows, e.g. row 7 after removing 2..4 becomes 4.
        if (config.selectedSection == sectionIndex) {
            if (config.selectedRow >= startRow && config.selectedRow < end) {
                config.selectedSection = -1;
                config.selectedRow = -1;

            } else if (config.selectedRow >= end) {
                config.selectedRow -= removedRows;
            }
            if (config.mode == 1) {
                int selectedIndex = config.indexOfSelection(rowsData, config.selectedItem);
                if (selectedIndex != -1) {
                    config.selectedItem = null;
                }
            }
        }

        // This is asked before the rows are cleared. A negative result falls back to a full
        // refresh instead of a ranged notification.
        int fromIndex = config.updateSelectionAfterRemove(sectionIndex, startRow);

        listSlice.clear();

        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            try {
                if (fromIndex >= 0) {
                    adapter2.notifyRowsRemoved(fromIndex, removedRows);
                } else {
                    adapter2.notifyDataSetChanged();
                }
            } catch (IllegalStateException ise) {
                KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "caught exception - " + ise.getMessage());
            }

        }
        return removedRows;

    }

    /**
     * The listener is created and registered only once, so later calls do nothing.
     */
    private void setRaiseMotionListener() {
        if (motionListener == null) {
            motionListener = new MotionEventListener() {
                @Override
                public void onMotionEvent(MotionEvent motionEvent) {
                    ююю044Eю044E044E044E(motionEvent);
                }
            };
            recyclerView.setRaiseMotionEventListener(motionListener);
        }
    }

    /**
     * Auto-measure is turned off on the layout manager. With a null item animator, row changes are
     * applied without animation.
     */
    private void initRecyclerLayout() {
        adapter2 = new SegmentAdapter(config, this);
        KonyMain ctx = KonyMain.getActContext();
        recyclerView.setAdapter(adapter2);

        dividerDecoration = new ListDividerDecoration(ctx, 1);
        recyclerView.addItemDecoration(dividerDecoration);

        layoutManager = new LinearLayoutManager(ctx);
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);


    }

    /**
     * With sections, each section entry is a table whose element 1 holds that section's row list.
     * Without them, only section 0 is valid and the data list holds the rows directly. The updated
     * table is written back under dataKey. Out-of-range indices only log.
     */
    private void setRowDataAt(LuaTable data, int rowIndex, int sectionIndex) {
        Object dataObj = super.getTable(dataKey);
        if (dataObj != LuaNil.nil) {
            LuaTable segData = (LuaTable) dataObj;
            Vector list = segData.list;
            if (hasItemsFrom(list, 0)) {
                if (list.size() > sectionIndex) {
                    LuaTable firstRow = (LuaTable) list.get(sectionIndex);
                    list = ((LuaTable) firstRow.list.get(1)).list;
                    if (list.size() > rowIndex) {
                        list.set(rowIndex, data);
                        super.setTable(dataKey, segData);
                    } else {
                        KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                                "Invalid row index to set data at "
                                        + rowIndex + " in section "
                                        + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                    }
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                            "Invalid section index "
                                    + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                }
            } else if (sectionIndex == 0) {
                if (list.size() > rowIndex) {
                    list.set(rowIndex, data);
                    super.setTable(dataKey, segData);
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                            "Invalid row index to set data at "
                                    + rowIndex + " in section "
                                    + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                }
            } else {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                        "Invalid section index "
                                + sectionIndex + " in segment " + super.getTable(її0457їїїї));
            }

        }
    }

    private void scrollToSelectedRow() {
        try {
            int selectedIndex = config.findSelectedIndex(config.selectedItem);
            int[] sec_row = config.findPosition(selectedIndex);
            if (sec_row != null)
                adapter2.scrollToRow(sec_row[0], sec_row[1], 1);
        } catch (IllegalStateException ise) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "caught exception - " + ise.getMessage());
        }
    }

    private void updateLayoutMode(Object position) {
        if (KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(position) == 9221120237041090560L) {
            readAutogrowMode();
        } else {
            setAutogrowEnabled(false);
        }
    }

    private boolean isSupportedRowWidget(LuaWidget widget) {
        if (widget != null) {
            // The type string is interned so the == comparisons below match the interned literals.
            // Any other type is not a supported row widget.
            String tp = widget.getType().intern();
            if (tp == "Label" || tp == "Button" || tp == "TextBox2" || tp == "TextArea2") {
                return true;
            }
        }
        return false;
    }

    private void addSectionAt(LuaTable sectionsData, int sectionIndex, Object widgetDataMapArg, boolean updateSelection) {
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI",
                    "Invalid sectionIndex: " + sectionIndex + " to add section at");
            return;
        }
        LuaTable dataMap = this.segmentData;
        if (dataMap == null || dataMap.map.size() == 0) {
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + toString(), 9999);
        }
        // An empty segment with no current section takes a separate path and skips the sections
        // check below.
        if (currentSectionIndex == noSectionIndex && sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty");
            addSectionToEmptySegment(sectionsData, sectionIndex);
            return;
        }
        // Once data without sections is set, adding sections is rejected.
        if (!config.hasSections && sections2.size() > 0) {
            throw new LuaError("calling addSectionAt() on SegmentedUI2 having id '" + super.getTable(її0457їїїї)
                    + "' is invalid if it is already set with data having no sections", 9999);
        }
        LuaTable widgetDataMap;
        if (widgetDataMapArg != null) {
            if (!(widgetDataMapArg instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addSectionAt() method", 11001);
            }
            widgetDataMap = (LuaTable) widgetDataMapArg;
        } else {
            widgetDataMap = null;
        }
        applyTemplates();
        config.hasSections = true;
        // The widget count is taken before insertRows so that only widgets created by the insert
        // get notified.
        int widgetCount = widgets != null ? widgets.size() : 0;
        insertRows(sectionsData.list, sectionIndex, widgetDataMap);
        // new widgets were created while inserting the sections
        if (widgetCount != (widgets != null ? widgets.size() : 0)) {
            notifyWidgetsFrom(widgetCount);
        }
        // A selected section at or after the insert point moves down by the number of inserted
        // sections. For example, section 2 with 3 sections added at 1 becomes 5.
        if (updateSelection && config.selectedSection >= sectionIndex) {
            config.selectedSection += sectionsData.list.size();
        }
    }

    /**
     * arg is a {section, row} pair of Lua numbers, so the values arrive as Double. Indices past
     * the current rows are ignored without any change. A null arg clears the selection and drops
     * multiple mode to single. Before any rows exist, the value is stored as given; afterwards the
     * key is reset to nil.
     */
    private void setSegmentData(LuaTable arg, Object key) {
        if (sections2 != null && sections2.size() > 0) {
            if (arg != null) {
                Vector indices = arg.list;
                if (!indices.isEmpty()) {
                    int section = ((Double) indices.get(0)).intValue();
                    int row = ((Double) indices.get(1)).intValue();
                    if (section >= sections2.size() || row >= sections2.get(section).rows.size()) {
                        return;
                    }
                    config.selectedSection = section;
                    config.selectedRow = row;
                }
            } else {
                if (config.mode == 2) {
                    setSelectionMode(1);
                }
                config.selectedSection = -1;
                config.selectedRow = -1;
            }
            refreshSelection();
            super.setTable(key, LuaNil.nil);
        } else {
            super.setTable(key, arg);
        }
    }

    /**
     * indexOf matches by equals, so an equal item reuses its index and the given rowstate is not
     * stored. A new item gets index size-1 after the add.
     */
    private int getOrAddRowIndex(Object item, RowState rowstate) {
        int rowIndex = dataObjects.indexOf(item);
        if (rowIndex == -1) {
            dataObjects.add(item);
            rowIndex = dataObjects.size() - 1;
            if (config != null)
                config.rowStates.put(rowIndex, rowstate);
        }
        return rowIndex;
    }

    private void bindRowHolder(RecyclerRowHolders.SegmentTarget target, LuaTable arg) {
        int calPosition = target.getAdapterPosition();
        // A holder without an adapter position has nothing to bind.
        if (calPosition == RecyclerView.NO_POSITION) {
            return;
        }
        RowState state = config.getRowState(calPosition);
        RowWidget rowWidget = state.widget;
        if (rowWidget == null) {
            return;
        }
        if (rowWidget.view == null) {
            rowWidget.view = ((RowWidget2) arg).createView();
        }
        // The image paths default once from dataSource and defaultSubText, which must be Strings
        // when set. The unchecked image is always set first and is replaced only for a pressed
        // row.
        if (rowWidget.uncheckedImagePath == null) {
            rowWidget.uncheckedImagePath = dataSource != null ? ((String) dataSource) : null;
        }
        if (rowWidget.checkedImagePath == null) {
            rowWidget.checkedImagePath = defaultSubText != null ? ((String) defaultSubText) : null;
        }
        arg.setTable(RowWidget2.IMAGE_KEY, rowWidget.uncheckedImagePath);
        if (state.pressed == true) {
            arg.setTable(RowWidget2.IMAGE_KEY, rowWidget.checkedImagePath);
        }

    }

}
