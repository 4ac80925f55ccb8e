package app.bridge;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, ContentCallbacks {
    public static int compatFlag;
    public static String dataKey = "data";
    private static String sectionIndexKey = "sectionIndex";
    private static String rowIndexKey = "rowIndex";
    private KonyRecyclerView recyclerView;
    private ArrayList<LuaWidget> widgets;
    private Vector<RowBatch> sections2;
    private LuaTable sectionData;
    private Hashtable idMap;
    private Object bindData;
    private GestureWidget defaultTemplate;
    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> bindings;
    private SegmentState config;
    private LuaTable rawSegmentData;
    private LuaTable previousTable;
    private int bindMode;
    private GestureListener detachListener;
    private int currentSectionIndex;

    private LuaTable selectRows(final String selection, final boolean grouped) {
        final int sectionCount = this.sectionData.size();
        final LuaTable result = new LuaTable(sectionCount, 0);
        for (double sectionPos = 0.0; sectionPos < sectionCount; ++sectionPos) {
            final Vector sections = this.sectionData.list;
            final int sectionIdx = (int) sectionPos;
            final LuaTable section = (LuaTable) sections.elementAt(sectionIdx);
            // A section is a pair: element 0 is the header and element 1 is the table of rows.
            final Vector<Object> rows = ((LuaTable) section.list.elementAt(1)).list;
            final int rowCount = rows.size();
            final LuaTable sectionRows = new LuaTable(0, 0);
            LuaTable sectionEntry = null;
            for (double rowPos = 0.0; rowPos < rowCount; ++rowPos) {
                // The counters are doubles so the probe text has the same form as the selection
                // string, e.g. section 1 and row 2 give "1.0, 2.0".
                if (selection.contains(sectionPos + ", " + rowPos)) {
                    final int rowIdx = (int) rowPos;
                    final LuaTable row = (LuaTable) rows.elementAt(rowIdx);
                    int destSection;
                    int destRow;
                    if (grouped) {
                        if (sectionEntry == null) {
                            sectionEntry = new LuaTable(2, 0);
                            sectionEntry.add(section.list.elementAt(0));
                        }
                        // Sections with no selected row are left out of the result, so this is the
                        // position the section entry will take once it is appended after the row
                        // loop.
                        destSection = result.list.size();
                        destRow = sectionRows.list.size();
                        sectionRows.add(row);
                    }
                    else {
                        // In the flat form every selected row goes into one list, so the section
                        // part of the key is always 0.
                        destRow = result.list.size();
                        result.add(row);
                        destSection = 0;
                    }
                    // Maps the position in the returned table to the original "section row" position.
                    this.idMap.put(destSection + " " + destRow, sectionIdx + " " + rowIdx);
                }
            }
            if (grouped && sectionEntry != null) {
                sectionEntry.add(sectionRows);
                result.add(sectionEntry);
            }
        }
        return result;
    }
    private void updateSelection(final LuaTable rowData, final int sectionIndex, final int rowIndex) {
        final Vector<LuaTable> rowsToMatch = new Vector<LuaTable>();
        rowsToMatch.add(rowData);
        final String selection = this.rawSegmentData.toString();
        final LuaTable matches = new LuaTable();
        final Vector sections = this.previousTable.list;
        final double sectionPos = sectionIndex;
        final double rowPos = rowIndex;
        this.collectMatchingSections(sections, rowsToMatch, sectionPos, rowPos, matches);
        // The same "section, row" double text as in selectRows, tested against the printed
        // selection table.
        if (selection.contains(sectionPos + ", " + rowPos)) {
            if (matches.size() == 0) {
                final int size = this.rawSegmentData.list.size();
                int found = -1;
                for (int i = 0; i < size; ++i) {
                    final LuaTable entry = (LuaTable) this.rawSegmentData.list.elementAt(i);
                    // Each selection entry is a pair of Doubles: index 0 is the section and index
                    // 1 is the row.
                    final int entrySection = ((Double) entry.list.elementAt(0)).intValue();
                    final int entryRow = ((Double) entry.list.elementAt(1)).intValue();
                    if (entryRow == rowIndex && entrySection == sectionIndex) {
                        found = i;
                        break;
                    }
                }
                if (found != -1) {
                    this.rawSegmentData.list.remove(found);
                }
            }
        }
        else {
            // An unselected row that has no matches leaves the selection unchanged, and the
            // mappings are not rebuilt.
            if (matches.size() <= 0) {
                return;
            }
            // Rebuilds the selection as sorted row indexes within the given section.
            final TreeSet<Integer> selectedRows = new TreeSet<Integer>();
            selectedRows.add(rowIndex);
            final int size = this.rawSegmentData.list.size();
            for (int i = 0; i < size; ++i) {
                // Only the row number of each existing entry is kept. Every rebuilt entry takes
                // sectionIndex, and rows that are already present collapse into one.
                selectedRows.add(((Double) ((LuaTable) this.rawSegmentData.list.elementAt(i)).list.elementAt(1)).intValue());
            }
            this.rawSegmentData.list.clear();
            for (final Integer selectedRow : selectedRows) {
                final int row = selectedRow;
                final LuaTable entry = new LuaTable();
                entry.add(sectionPos);
                entry.add((double) row);
                this.rawSegmentData.list.add(entry);
            }
        }
        // Runs after both the removal path and the rebuild path, so the mappings follow the new
        // selection.
        this.rebuildRowMappings();
    }
    private LuaTable getSelectedIndex() {
        LuaTable selected;
        if (this.config.mode == 0) {
            selected = this.getSectionsTable();
        }
        else {
            // Modes 1 and 2 report the first pressed row as a {section, row} pair. Any mode other
            // than 0, 1 or 2 returns null.
            if (this.config.mode == 2 || this.config.mode == 1) {
                final int size = this.sections2.size();
                if (this.sections2 == null || size <= 0) {
                    return null;
                }
                int sectionIdx = 0;
                int rowIdx = -1;
                // Finds the first pressed row across all sections.
                while (true) {
                    if (sectionIdx >= size) {
                        sectionIdx = -1;
                        break;
                    }
                    final Vector<RowEntry> rows = this.sections2.get(sectionIdx).rows;
                    final int rowCount = rows.size();
                    for (int j = 0; j < rowCount; ++j) {
                        if (rows.get(j).rowState.pressed) {
                            rowIdx = j;
                            break;
                        }
                    }
                    if (rowIdx != -1) {
                        break;
                    }
                    ++sectionIdx;
                }
                if (sectionIdx != -1 && rowIdx != -1) {
                    selected = new LuaTable(2, 0);
                    selected.add(CommonUtil.Њ040AЊЊЊ040A040A040A(sectionIdx));
                    selected.add(CommonUtil.Њ040AЊЊЊ040A040A040A(rowIdx));
                    return selected;
                }
            }
            selected = null;
        }
        return selected;
    }
    private void removeRow2(final int rowIndex, final int sectionIndex) {
        final Object table = super.getTable(RecyclerSegWidget.dataKey);
        if (table != LuaNil.nil) {
            final LuaTable data = (LuaTable) table;
            Vector rows = data.list;
            // Sectioned data is indexed through the section's row table. Flat data accepts only
            // section 0.
            if (this.hasItemsFrom(rows, 0)) {
                if (rows.size() <= sectionIndex) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                            "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
                rows = ((LuaTable) ((LuaTable) rows.get(sectionIndex)).list.get(1)).list;
                if (rows.size() <= rowIndex) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                            "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex
                            + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
            }
            else {
                if (sectionIndex != 0) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                            "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
                if (rows.size() <= rowIndex) {
                    KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI",
                            "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex
                            + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
            }
            // Invalid indexes are only logged, never thrown. The data is written back through
            // setTable so the removal takes effect.
            rows.remove(rowIndex);
            super.setTable(RecyclerSegWidget.dataKey, data);
        }
    }
    private void collectIds(final GestureWidget gestureWidget, final LinkedHashSet<String> set) {
        final ArrayList<LuaWidget> childWidgets = gestureWidget.childWidgets;
        for (int length = gestureWidget.childWidgets.size(), i = 0; i < length; ++i) {
            final LuaWidget luaWidget = childWidgets.get(i);
            if (luaWidget instanceof GestureWidget) {
                // Depth first: a nested container's ids come before its own id, and the
                // LinkedHashSet keeps that order and drops repeats.
                this.collectIds((GestureWidget) luaWidget, set);
            }
            luaWidget.ѣ04630463ѣѣѣѣ0463();
            set.add(luaWidget.getTable(її0457їїїї).toString());
        }
        // The container's own id is always added last.
        set.add(gestureWidget.getTable(її0457їїїї).toString());
    }
    private void collectHolders(final LuaTable luaTable, final Vector<Object> vector) {
        for (int size = luaTable.list.size(), i = 0; i < size; ++i) {
            final Object item = luaTable.list.get(i);
            if (item instanceof LuaTable) {
                final LuaTable entry = (LuaTable) item;
                final Object sectionValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(entry.getTable(RecyclerSegWidget.sectionIndexKey), 1);
                int sectionIdx;
                if (sectionValue != null) {
                    sectionIdx = ((Double) sectionValue).intValue();
                }
                else {
                    sectionIdx = -1;
                }
                final Object rowValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(entry.getTable(RecyclerSegWidget.rowIndexKey), 1);
                final int rowIdx = rowValue != null ? ((Double) rowValue).intValue() : -1;
                // Entries without a sectionIndex are skipped. A missing rowIndex is passed on as
                // -1.
                if (sectionIdx != -1) {
                    final ScrollPosition.SegmentTarget segmentTarget = this.findRowTag(sectionIdx, rowIdx);
                    // Only scrollable targets with a bound item view are collected, each once.
                    if (segmentTarget != null && !vector.contains(segmentTarget)
                            && segmentTarget.widget instanceof ScrollableWidget
                            && segmentTarget.itemView != null) {
                        vector.add(segmentTarget);
                    }
                }
            }
        }
    }
    private GestureWidget resolveTemplate(final Hashtable hashtable) {
        Object value = hashtable.get("template");
        if (value instanceof String) {
            // A template given by name is resolved once and stored back, so later lookups get the
            // widget itself.
            value = this.cacheValue(value);
            hashtable.put("template", value);
        }
        GestureWidget template;
        // The default template is never added to widgets a second time. A custom template is
        // registered and configured before use.
        if (value != LuaNil.nil && value != null && value instanceof GestureWidget && value != this.defaultTemplate) {
            if (this.widgets == null) {
                this.widgets = new ArrayList<LuaWidget>();
            }
            template = (GestureWidget) value;
            this.widgets.add(template);
            template.setGestureMode(101);
            this.applyProperties(template);
        }
        else {
            template = this.defaultTemplate;
        }
        if (template != null) {
            if (this.bindings != null) {
                this.applyTemplateProperties(template, hashtable);
            }
            // The fallback default template may be null, and then null is returned with no
            // listener set.
            template.setGestureListener(this.detachListener);
        }
        return template;
    }
    private void bindRowView(final ScrollPosition.SegmentTarget segmentTarget, final RowState rowState) {
        if (this.bindData != null || (segmentTarget == null && rowState == null)
                || (rowState != null && segmentTarget != null && segmentTarget.widget instanceof ScrollableWidget
                && (rowState.headers != null || rowState.rows != null))
                || (segmentTarget != null && this.config.touchTarget != null)) {
            this.initItemAnimator();
        }
    }
    private void setSectionAt4(final LuaTable luaTable, final int sectionIndex, final Object o) {
        // While no section index has been set and the segment is empty, the call falls through to
        // setSectionAt5 instead of failing.
        if (this.currentSectionIndex == RecyclerSegWidget.compatFlag && this.sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", "Segment is empty");
            this.setSectionAt5(luaTable, sectionIndex);
            return;
        }
        if (sectionIndex >= 0 && sectionIndex < this.sections2.size()) {
            // Replacing a section is rejected when the current data was set without sections.
            if (!this.config.sectionsEnabled && this.sections2.size() > 0) {
                throw new LuaError("calling setSectionAt() on SegmentedUI2 having id '"
                        + super.getTable(її0457їїїї)
                        + "' is invalid if it is already set with data having no sections", 9999);
            }
            LuaTable table;
            if (o != null) {
                if (!(o instanceof LuaTable)) {
                    throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
                }
                table = (LuaTable) o;
            }
            else {
                table = null;
            }
            this.applyTemplates();
            // The section must be a {header, rows} pair whose rows table is not empty.
            if (luaTable.size() != 2) {
                throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
            }
            final Object rows = luaTable.list.get(1);
            if (!(rows instanceof LuaTable) || ((LuaTable) rows).list.size() <= 0) {
                throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
            }
            final LuaTable sectionList = new LuaTable(1, 0);
            sectionList.list.add(luaTable);
            // Rows are inserted before the section is added, and bindMode is set between the two
            // steps.
            this.insertRows(sectionIndex, null, false);
            this.bindMode = 2;
            this.addSectionAt(sectionList, sectionIndex, table, false);
            return;
        }
        // An out-of-range index is logged and ignored rather than raised as a LuaError.
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaRecyclerSegUI",
                "Invalid sectionIndex: " + sectionIndex + " to set section at");
    }
    private void initAdapterState() {
        this.config = new SegmentState(this.sections2);
        this.bindings = new HashMap<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>>();
        // setSectionAt4 compares currentSectionIndex against this value to recognise the initial
        // state.
        this.currentSectionIndex = RecyclerSegWidget.compatFlag;
    }
    private void removeSectionAt(int sectionIndex) {
        // Removal happens only for sectioned data with the index in range. The section entry is
        // removed along with the data row so the two stay aligned.
        if (this.sectionData.size() > sectionIndex && this.hasItemsFrom(this.sectionData.list, 0)) {
            this.sectionData.list.remove(sectionIndex);
            this.removeSectionEntry(sectionIndex);
        }
    }
    private LuaTable getDataTable(final Hashtable hashtable, final GestureWidget gestureWidget) {
        LuaTable luaTable = null;
        if (gestureWidget == null) {
            luaTable = null;
        }
        else {
            // A table given in the row data takes precedence over the one set on the template.
            final Object value = hashtable.get(їїїї04570457ї);
            if (value != null && value instanceof LuaTable) {
                luaTable = (LuaTable) value;
            }
            else {
                final Object table = gestureWidget.getTable(їїїї04570457ї);
                if (table != LuaNil.nil && table instanceof LuaTable) {
                    luaTable = (LuaTable) table;
                }
            }
        }
        return luaTable;
    }
    private void applyContentOffset(final LuaTable luaTable) {
        if (ююю044E044E044E044E != юю044Eю044E044E044E && this.recyclerView != null) {
            final int y = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(
                    KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(luaTable.getTable("y")),
                    268435456L, this.recyclerView.getMeasuredHeight());
            final int[] locateItem = this.locateItem(y);
            if (locateItem != null && locateItem.length >= 2) {
                // Distance between the located item's position and the requested y, used as the
                // scroll offset.
                final int offset = locateItem[1] - y;
                class ScrollRunnable implements Runnable {
                    @Override
                    public void run() {
                        if (RecyclerSegWidget.getRowCount(RecyclerSegWidget.this) == LuaWidget.ю044E044Eю044E044E044E) {
                            ((LinearLayoutManager) RecyclerSegWidget.getLayoutManager(RecyclerSegWidget.this))
                                    .scrollToPositionWithOffset(locateItem[0], offset);
                        }
                    }
                }
                // Posted so the scroll runs after the current layout pass. It is skipped if the
                // row-count check no longer holds at that time.
                this.recyclerView.post(new ScrollRunnable());
            }
        }
    }
    private Drawable createDefaultBackground() {
        SkinDrawable skinDrawable;
        if (this.config.skin != null) {
            final Drawable drawable = this.config.skin.getDrawable(true);
            // A skin whose drawable is not a SkinDrawable yields null, not the gradient.
            skinDrawable = drawable instanceof SkinDrawable ? (SkinDrawable) drawable : null;
        }
        else {
            skinDrawable = new SkinDrawable(180, new int[] { -16776961, -1 }, new float[] { 0.0f, 1.0f });
        }
        return skinDrawable;
    }
    private void installTouchListener() {
        // The listener is created and attached only once.
        if (Ѿ047EѾ047EѾѾѾ != null) {
            return;
        }
        Ѿ047EѾ047EѾѾѾ = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                RecyclerSegWidget.this.ююю044Eю044E044E044E(motionEvent);
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        };
        this.getWidget().setOnTouchListener(Ѿ047EѾ047EѾѾѾ);
    }
}
