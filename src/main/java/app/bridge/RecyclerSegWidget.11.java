package app.bridge;
import android.view.inputmethod.InputMethodManager;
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
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Segment widget backed by a RecyclerView. Rows are kept per section in sections, and config holds
 * the current selection and mode.
 */
public class RecyclerSegWidget extends LuaWidget implements
        KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, SegmentListener {

    public static String widgetDataMapKey = "widgetDataMap";

    private Vector<RowBatch> sections;
    private LuaTable matchedIndices;
    private RowController defaultTemplate;
    private RowController headerWidget;
    private SegmentState config;

    private LuaTable segmentData;

    private RecyclerView.LayoutManager layoutManager;

    private LuaTable pendingData;

    private Hashtable idMap;

    private Object lock;

    private LinkedHashSet<String> changedKeys;

    private InputMethodManager inputMethodManager;

    private KonyRecyclerView recyclerView;

    private LuaTable rawSegmentData;

    private ArrayList<LuaWidget> widgets;

    private int currentSectionIndex;

    private LuaTable filterOptions;

    public static int compatFlag;

    private void applyRowProperty(Object value, Object row) {
        // Lua nil becomes null before the data is applied.
        LuaTable table =
                (value != LuaNil.nil) ? (LuaTable) value : null;
        setSegmentData(table, row);

        if (ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
            SegmentState state = config;
            int index = state.findRowIndex(state.sectionIndex,
                    config.rowIndex);
            if (index != -1) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable runs later, so the mode is checked again in case it has
                        // changed since the post.
                        if (getMode(RecyclerSegWidget.this) == LuaWidget.ю044E044Eю044E044E044E)
                            ((LinearLayoutManager) getLayoutManager(RecyclerSegWidget.this))
                                    .scrollToPositionWithOffset(index, getSegmentState(
                                            RecyclerSegWidget.this).getScrollOffset());
                    }
                });
            }
        }
    }

    private void applySectionData(RowState state, LuaTable model) {
        bindRowTag(state, model, -1, -1);
    }

    private void addAll3(LuaTable data, Object rawMap) {
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0,
                "LuaRecyclerSegUI", "Enter addAll()");
        // Rows cannot be built without a widget data map, so addAll fails with code 9999.
        if (segmentData == null || segmentData.map.size() == 0) {
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget "
                    + this.toString(), 9999);
        }

        // An empty segment takes the whole data through the plain append path instead of merging
        // into sections.
        if (currentSectionIndex == compatFlag && sections.size() == 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(
                    2, "LuaRecyclerSegUI", "Segment is empty");
            appendAllData(data);
            return;
        }

        Vector items = data.list;
        int size = items.size();
        // An empty list changes nothing, and templates are not applied.
        if (size <= 0)
            return;

        applyTemplates();

        boolean hasSection = hasItemsFrom(items, 0);

        LuaTable map = null;

        if (rawMap != null) {
            if (rawMap instanceof LuaTable) {
                map = (LuaTable) rawMap;
            } else {
                throw new LuaError("Invalid type of arguments to Segment addAll() method",
                        11001);
            }
        }

        // New data must match the existing format: sectioned only if the segment is sectioned. The
        // format may switch only while no sections exist.
        if ((config.hasSections && hasSection) || (!config.hasSections && !hasSection)) {
            // format matches the existing data
        } else {
            if (sections.size() != 0) {
                throw new LuaError("The format of data set for SegmentedUI2 having id '"
                        + super.getTable(її0457їїїї) + "' through addAll() is not in sync with the format of existing data",
                        9999);
            } else {
                config.hasSections = hasSection;
            }
        }
        addDataToSections(items, map);
    }

    private void insertSection(LuaTable section, int rowIndex, int sectionIndex, LuaTable modelOverride, boolean insert) {
        Vector<RowEntry> rows = sections.get((sectionIndex)).rows;
        Hashtable nestedMap = section.map;

        RowController template = resolveTemplate(nestedMap);
        if (template != defaultTemplate) {
            CommonUtil.Њ040A040A040A040A040AЊ040A(this, template);
        }

        LuaTable data = getDataTable(nestedMap, template);

        RowState state = new RowState();
        state.index = getOrAddRowIndex(template, state);
        state.segment = template;

        if (template instanceof ScrollableWidget) {
            Boolean[] flags = FlagParser.parseFlags(template);
            state.visible = flags[0];
            state.checked = flags[1];
        }

        state.payload = section;

        state.cells = data;
        state.widget = parseSectionInfo(section);

        applySectionData(state, modelOverride);

        RowEntry entry = new RowEntry(state);
        // A row index at or past the end appends the row.
        if (rowIndex < rows.size()) {
            rows.add(rowIndex, entry);
        } else {
            rows.add(entry);
        }

        if (insert) {
            // Inserting at or before the selected row in the same section pushes that row down by
            // one. Selected row 4 becomes 5 after an insert at 2, so the selection stays on the
            // same data.
            if (config.sectionIndex == sectionIndex && config.rowIndex >= rowIndex) {
                config.rowIndex++;
            }
        }
    }

    private void setEventListeners(LuaTable selectedIndices, Object handler) {
        if (selectedIndices == null) {
            clearSelection();
            return;
        }

        Vector sel = selectedIndices.list;
        // With nothing to apply, the given indices are stored as they are under the handler key.
        if (sel.isEmpty() || sections == null || sections.size() <= 0) {
            super.setTable(handler, selectedIndices);
            return;
        }

        clearSelection();
        int len = sel.size();

        int sectionsCount = sections.size();
        for (int i = 0; i < len; i++) {
            LuaTable row = (LuaTable) sel.get(i);
            Vector temp = row.list;

            // An entry needs a section index and a row list. In mode 2 a short entry is skipped.
            // In other modes it ends processing without clearing the handler entry.
            if (temp.isEmpty() || temp.size() < 2) {
                if (config.mode == 2) {
                    continue;
                }
                return;
            }

            // Lua numbers arrive as Double and are truncated to int.
            int sectionIndex = ((Double) temp.get(0)).intValue();
            temp = ((LuaTable) temp.get(1)).list;
            if (temp.isEmpty() || sectionIndex >= sectionsCount) {
                continue;
            }
            int tempLen = temp.size();

            Vector rows = sections.get((sectionIndex)).rows;

            // Modes other than 0 and 1 mark every listed row in range as pressed.
            if (config.mode != 1 && config.mode != 0) {
                for (int k = 0; k < tempLen; k++) {
                    int rowIndex = ((Double) temp.get(k)).intValue();
                    if (rowIndex >= rows.size()) {
                        continue;
                    }
                    int realIndex = config.findRowIndex(sectionIndex, rowIndex);
                    if (realIndex != -1) {
                        config.getRowState(realIndex).pressed = true;
                    }
                }
            } else {
                // single selection: only the first row index of the entry counts
                int rowIndex = ((Double) temp.get(0)).intValue();
                if (rowIndex < rows.size()) {
                    config.sectionIndex = sectionIndex;
                    config.rowIndex = rowIndex;

                    if (config.mode == 1) {
                        int i1 = config.findRowIndex(config.sectionIndex,
                                config.rowIndex);
                        RowState state = config.getRowState(i1);
                        state.pressed = true;
                        config.selectedRow = state;
                    }
                }
                // Single-selection modes apply only the first usable entry. Returning here also
                // skips clearing the handler entry below.
                return;
            }
        }

        // Once the selection is applied to row states, the handler entry is cleared.
        super.setTable(handler, LuaNil.nil);
    }

    private void enableHeaderDocking() {
        installDockingListener();
        recyclerView.enableHeadersDocking();
    }

    private void updateFilteredData() {
        boolean hasSections = hasItemsFrom(rawSegmentData.list, 0);
        Object update = CommonUtil.Њ040AЊЊ040A040A040A040A(filterOptions.getTable("updateSegment"));
        // Only an explicit false for updateSegment skips the update. A missing value counts as
        // true.
        if (update == null || ((Boolean) update).booleanValue()) {
            if (hasSections) {
                Object showHeaderFooter = CommonUtil.Њ040AЊЊ040A040A040A040A(
                        filterOptions.getTable("showSectionHeaderFooter"));
                // Section headers and footers are dropped only when showSectionHeaderFooter is
                // explicitly false.
                this.pendingData = showHeaderFooter != null && !((Boolean) showHeaderFooter).booleanValue()
                        ? selectRows(matchedIndices.toString(), false)
                        : selectRows(matchedIndices.toString(), true);
            } else {
                String indices = matchedIndices.toString();
                int size = rawSegmentData.size();
                this.pendingData = new LuaTable(0, 0);
                // rows of the single section show up as "0.0, <row>" pairs in the matched indices
                for (double d = 0.0; d < size; d += 1.0) {
                    // Row indices are doubles, so row 3 is found by looking for the text "0.0,
                    // 3.0" in the matched indices.
                    if (indices.contains("0.0, " + d)) {
                        int filteredSize = this.pendingData.list.size();
                        int rowIndex = (int) d;
                        // Maps each filtered position to its raw position. If raw rows 2 and 5
                        // match, this stores "0 0" to "0 2" and "0 1" to "0 5". The key is taken
                        // before the add, so it equals the new row's position.
                        idMap.put("0 " + filteredSize, "0 " + rowIndex);
                        LuaTable rowData = (LuaTable) rawSegmentData.list.elementAt(rowIndex);
                        this.pendingData.add(rowData);
                    }
                }
            }
            LuaTable filtered = this.pendingData;
            if (filtered != null) {
                setData(filtered, null);
            }
        }
    }

    // action 0 re-applies row labels, action 1 clears the pressed state of every row
    private void updateAllRows(int action) {
        if (sections != null && sections.size() > 0) {
            int size = sections.size();
            for (int i = 0; i < size; i++) {
                Vector<RowEntry> rows = sections.get(i).rows;
                int rowCount = rows.size();
                for (int k = 0; k < rowCount; k++) {
                    RowState state = rows.get(k).state;
                    if (action == 0) {
                        applyRowLabels(state);
                    } else if (action == 1) {
                        state.pressed = false;
                    }
                }
            }
        }
    }

    private void replaceDefaultTemplate(RowController template) {
        // The lock guards changedKeys.
        synchronized (lock) {
            changedKeys.clear();
        }
        int count = sections != null ? sections.size() : 0;
        for (int i = 0; i < count; i++) {
            RowBatch section = sections.get(i);
            RowState header = section.header;
            if (header != null && header.segment != null
                    && header.segment != this.headerWidget) {
                applyProperties(header.segment);
            }
            Vector<RowEntry> rows = section.rows;
            int size = rows.size();
            for (int k = 0; k < size; k++) {
                RowState state = rows.get(k).state;
                // Rows still on the old default template move to the new one. Other rows get their
                // properties re-applied.
                if (state.segment == defaultTemplate) {
                    state.segment = template;
                } else if (state.segment != null) {
                    applyProperties(state.segment);
                }
                // The index is looked up again because the row's template may have just changed.
                state.index = getOrAddRowIndex(state.segment, state);
            }
            for (int k = 0; k < size; k++) {
                RowState state = rows.get(k).state;
            }
        }
        attachModel(template, defaultTemplate);
        applyProperties(defaultTemplate);
        if (headerWidget != null) {
            applyProperties(headerWidget);
        }
        // Clears the pressed state of every row after the template swap.
        updateAllRows(1);
    }

    private void collectAllRows(LuaTable table) {
        int size = sections.size();
        for (int i = 0; i < size; i++) {
            applySectionRows(sections.get(i), table);
        }
    }

    private void applyChildWidgets() {
        if (widgets != null && !widgets.isEmpty()) {
            CommonUtil.ЊЊЊЊЊЊ040A040A(this, this.widgets);
        }
    }

    /**
     * These static accessors let code outside the instance, such as the posted Runnable, reach
     * private state.
     */
    public static InputMethodManager getInputMethodManager(RecyclerSegWidget widget) {
        return widget.inputMethodManager;
    }

    public static int getMode(RecyclerSegWidget widget) {
        return widget.ююю044E044E044E044E;
    }

    public static void callPushToJs(RecyclerSegWidget widget, LuaTable table, LuaTable data) {
        widget.pushToJs(table, data);
    }

    public static int readMode(RecyclerSegWidget widget) {
        return widget.ююю044E044E044E044E;
    }

    public static RecyclerView.LayoutManager getLayoutManager(RecyclerSegWidget widget) {
        return widget.layoutManager;
    }

    public static Object callSuperGetTable(RecyclerSegWidget widget, Object key) {
        return widget.superGetTable(key);
    }
}
