/*
 * Keeps a sectioned list's data in two linked forms: a vector of SectionHeader objects, each
 * holding its row entries, and a flat list of RowInfo entries in display order (visibleRows). A
 * section with a header uses one flat slot for the header and then one per row. Each RowInfo
 * records the flat offset of its section header and its own section and row index, so every insert
 * or removal must shift the offsets and indices of later entries through applyEntryOp,
 * shiftSectionOffsets or rebuildSectionOffsets. Selection is kept in RowInfo.selected flags, plus
 * selectedEntry for single selection; setters clear all flags and then rebuild them from the
 * inherited stored indices. In page mode, most structural changes end by calling selectIndex with
 * a position chosen by positionMode, and subclasses supply the abstract index and selection
 * methods.
 */
package app.bridge;

import android.view.View;
import android.widget.BaseAdapter;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Fields such as sections, visibleRows, dataUtility, dirty, viewMode and the selection indices are
 * not declared here and come from SegmentWidget2. Subclasses must implement computeRowCount,
 * clearSelectionState and applySelectionIndex.
 */
public abstract class SegmentListWidget extends SegmentWidget2 {

    /**
     * Values for positionMode, which decides the page-mode index passed to selectIndex after rows
     * or sections change. These are non-final statics, so reassigning one affects every instance.
     */
    public static int SEL_POSITION_LAST = 1002;
    /**
     * Left at its default of 0. SectionHeader stores it in its sectionIndex field for text
     * headers, while widget headers get HEADER_TYPE_WIDGET.
     */
    public static int HEADER_TYPE_TITLE;
    public static int POSITION_FIRST = 1000;
    public static int POSITION_NEXT = 1001;
    public static int HEADER_TYPE_WIDGET = 1;
    /**
     * While this is null, notifyAdapter does nothing. cleanup sets it back to null.
     */
    public BaseAdapter adapter = null;
    public boolean rowsChanged = false;
    /**
     * Instances start with SEL_POSITION_LAST. Any value other than the three constants falls
     * through to the default branches of the page-mode reselection code.
     */
    public int positionMode = SegmentListWidget.SEL_POSITION_LAST;
    /**
     * Op codes for applyEntryOp. Any other value makes it return without changing the flat list.
     */
    private int entryOpInsert = 0;
    private int entryOpRemove = 1;
    // Property key of the row template height; its text is hidden in the app, so the value is the
    // field's own name.
    public static String HEIGHT_KEY = "HEIGHT_KEY";
    /**
     * Only cleared here, in cleanup, and only for selection modes 1 and 2.
     */
    private View cachedView;

    /**
     * initHelpers runs after the base constructor because it hands visibleRows to SegDataUtility
     * and may call reloadRows when config is already set.
     */
    public SegmentListWidget(LuaTable table, long l) {
        super(table, l);
        initHelpers();
    }

    /**
     * Same setup as the two-argument constructor, with the extra tables passed to the base class.
     */
    public SegmentListWidget(LuaTable table, LuaTable table1, LuaTable table2, long l) {
        super(table, table1, table2, l);
        initHelpers();
    }

    /**
     * Marks the row at section pendingIndex, row anchorIndex as the single selection. It returns
     * silently if either index is -1, if there are no sections, or if either index is out of
     * range. It does not clear the previous selectedEntry, so callers run clearEntryFlags first.
     */
    private void applySelection() {
        if (pendingIndex == -1 || anchorIndex == -1 || sections == null) {
            return;
        }
        if (pendingIndex >= sections.size()) {
            return;
        }
        SectionHeader entry = (SectionHeader) sections.get(pendingIndex);
        if (anchorIndex >= entry.sections.size()) {
            return;
        }
        RowInfo selEntry = ((ItemEntry) entry.sections.get(anchorIndex)).rowInfo;
        selEntry.selected = true;
        selectedEntry = selEntry;
    }

    /**
     * Its result is the index that page-mode reselection starts from. Callers pass it, sometimes
     * adjusted by inserted or removed rows, to selectIndex.
     */
    public abstract int computeRowCount();

    /**
     * Clears the selection before applying the new index, so the two abstract steps always run in
     * this order.
     */
    private void selectIndex(int rowCount) {
        clearSelectionState();
        applySelectionIndex(rowCount);
    }

    /**
     * Returns the flat position for a section inserted at anchorIndex. For an existing index it is
     * that section's header offset, and past the end it is just after the last section. Example:
     * the last section has offset 7 and 3 rows, giving 7 + 3 + 1 = 11. It returns 0 for an empty
     * list or when the chosen section has no header RowInfo.
     */
    private int computeInsertPosition(int anchorIndex) {
        int temp = 0;
        if (sections != null && !sections.isEmpty()) {
            int sectCount = sections.size();
            SectionHeader sect;
            if (anchorIndex >= sectCount) {
                sect = (SectionHeader) sections.get(sectCount - 1);
                if (sect.rowInfo != null) {
                    temp = sect.rowInfo.offset + sect.sections.size() + 1;
                }
            } else {
                sect = (SectionHeader) sections.get(anchorIndex);
                if (sect.rowInfo != null) {
                    temp = sect.rowInfo.offset;
                }
            }
        }
        return temp;
    }

    /**
     * Resets the selected flag on every flat entry and drops selectedEntry. For row entries it
     * also detaches the holder's view so a reused view is not kept. Section header entries only
     * lose their flag.
     */
    private void clearEntryFlags() {
        if (visibleRows == null) {
            return;
        }
        selectedEntry = null;
        int len = visibleRows.size();
        for (int i = 0; i < len; i++) {
            RowInfo entry = visibleRows.get(i);
            entry.selected = false;
            Object entryObj = entry.entry;
            if (entryObj instanceof ItemEntry) {
                ItemEntry itemEntry = (ItemEntry) entryObj;
                DrawableHolder h = itemEntry.holder;
                if (h != null) {
                    h.view = null;
                    continue;
                }
                continue;
            }
        }
    }

    /**
     * Returns a stable index for an item, found through List.indexOf and so by equals. New items
     * are appended. Example: every text header uses the key "title", so the first one adds it at
     * some index k and later ones reuse k. Widget headers and rows get one index per distinct
     * widget.
     */
    private int internItem(Object obj) {
        int idx = uniqueItems.indexOf(obj);
        if (idx == -1) {
            uniqueItems.add(obj);
            idx = uniqueItems.size() - 1;
        }
        return idx;
    }

    /**
     * sections starts empty, with capacity 1, before dataUtility is built over it, so
     * SegDataUtility and the base class share the same vector and flat list objects.
     */
    private void initHelpers() {
        sections = new Vector<>(1);
        // the base class reads the same sections under the name entries as well
        entries = sections;
        dataUtility = new SegDataUtility(visibleRows, sections, this);
        initSearchIndex();
        if (config != null) {
            reloadRows();
        }
    }

    /**
     * Rebuilds selected flags from indexedData, whose keys are section indices. Any index outside
     * the current sections is ignored instead of throwing. Nothing happens when there is no data
     * or no sections.
     */
    public void refreshSelectionState() {
        if (indexedData != null && !indexedData.isEmpty()
                && sections != null && !sections.isEmpty()) {
            HashMap idxData = indexedData;
            Iterator it = idxData.keySet().iterator();
            // Single selection: only the first key the HashMap iterator yields is used, and its
            // value is one Integer row index that becomes selectedEntry.
            if (selectionMode == 1) {
                if (!it.hasNext()) {
                    return;
                }
                int sectIdx = ((Integer) it.next()).intValue();
                if (sectIdx >= sections.size()) {
                    return;
                }
                Integer rowIdx = (Integer) idxData.get(sectIdx);
                if (rowIdx == null) {
                    return;
                }
                SectionHeader sect = (SectionHeader) sections.get(sectIdx);
                if (rowIdx.intValue() >= sect.sections.size()) {
                    return;
                }
                RowInfo selEntry = ((ItemEntry) sect.sections.get(rowIdx.intValue())).rowInfo;
                selEntry.selected = true;
                selectedEntry = selEntry;
            } else if (selectionMode == 2) {
                Vector<Section> allSection = sections;
                while (it.hasNext()) {
                    int i = ((Integer) it.next()).intValue();
                    if (i < allSection.size()) {
                        ArrayList rows = (ArrayList) idxData.get(i);
                        if (rows != null) {
                            SectionHeader sect2 = (SectionHeader) allSection.get(i);
                            int rowCount = rows.size();
                            for (int j = 0; j < rowCount; j++) {
                                int row = ((Integer) rows.get(j)).intValue();
                                if (row < sect2.sections.size()) {
                                    RowInfo selEntry2 = ((ItemEntry) sect2.sections.get(row)).rowInfo;
                                    selEntry2.selected = true;
                                }
                            }
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets each flat entry's rowIndex to its own flat position from startIndex onward.
     * findRowIndex uses this only when dirty is false, where row indices and flat positions are
     * treated as equal.
     */
    private void updateRowIndices(int startIndex) {
        int len = visibleRows.size();
        for (int i = startIndex; i < len; i++) {
            RowInfo entry = visibleRows.get(i);
            entry.rowIndex = i;
        }
    }

    /**
     * Reassigns the header offset and section index of every section from startSection onward, and
     * the same values to its rows, starting at prevOffset. Row indices are left as they are.
     * Example: prevOffset 10 with a 2-row section gives that section offset 10, and the next
     * section gets 13. It reads sect.rowInfo, so each section it reaches must have a header
     * RowInfo.
     */
    private void shiftSectionOffsets(int startSection, int prevOffset) {
        int sectCount = sections.size();
        for (int j = startSection; j < sectCount; j++) {
            SectionHeader sect = (SectionHeader) sections.get(j);
            sect.rowInfo.offset = prevOffset;
            sect.rowInfo.sectionIndex = j;
            Vector sectRows = sect.sections;
            int rowCount = sectRows.size();
            for (int i = 0; i < rowCount; i++) {
                RowInfo rowData = ((ItemEntry) sectRows.get(i)).rowInfo;
                rowData.offset = prevOffset;
                rowData.sectionIndex = j;
            }
            prevOffset += rowCount + 1;
        }
    }

    /**
     * Full recount from section 0. Each section's header offset is the sum of (rows + 1) over
     * earlier sections, and each row gets its section index and its position within the section.
     * For example, sections with 2 and 4 rows get offsets 0 and 3.
     */
    private void rebuildSectionOffsets() {
        int sectCount = sections.size();
        int cumulativeOffset = 0;
        for (int i = 0; i < sectCount; i++) {
            SectionHeader sect = (SectionHeader) sections.elementAt(i);
            RowInfo hdrInfo = sect.rowInfo;
            hdrInfo.offset = cumulativeOffset;
            hdrInfo.sectionIndex = i;
            Vector rows = sect.sections;
            int rowCount = rows.size();
            for (int j = 0; j < rowCount; j++) {
                RowInfo entry = ((ItemEntry) rows.get(j)).rowInfo;
                entry.offset = cumulativeOffset;
                entry.sectionIndex = i;
                entry.rowIndex = j;
            }
            cumulativeOffset += sect.sections.size() + 1;
        }
    }

    /**
     * Runs the base cleanup first, then clears selection flags and cachedView only in selection
     * modes 1 and 2. Dropping the adapter makes later notifyAdapter calls do nothing.
     */
    @Override
    public void cleanup() {
        super.cleanup();
        if (selectionMode == 1 || selectionMode == 2) {
            clearEntryFlags();
            cachedView = null;
        }
        adapter = null;
    }

    /**
     * Reapplies the current page-mode index after the base class handles the rotation.
     */
    @Override
    public void handleOrientationChange(int orientation) {
        super.handleOrientationChange(orientation);
        selectIndex(computeRowCount());
    }

    /**
     * The key is interned so that it can be compared with the string literal by identity; the
     * interned key is also what the base class receives. The value is turned into the Boolean
     * stored on dataUtility by a CommonUtil helper.
     */
    @Override
    public void setTable(Object key, Object value) {
        String s = ((String) key).intern();
        if (s == "enableCloneControllerForRowTemplates") {
            dataUtility.cloneControllerEnabled = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(value, 0, false);
        }
        super.setTable(s, value);
    }

    /**
     * Hiding the widget in page mode also clears row state through clearRowState; showing it does
     * nothing extra.
     */
    @Override
    public void setVisibility(boolean visible) {
        super.setVisibility(visible);
        if (viewMode == MODE_PAGES && !visible) {
            clearRowState();
        }
    }

    /**
     * Keys are compared by reference, so only the shared key constants match. Selection keys
     * notify the adapter before the base class stores the value. Skin keys reselect the current
     * page index afterwards. Separator and retainSelection keys notify the adapter afterwards.
     */
    @Override
    public void setProperty(Object key, Object value) {
        if (key == selectedIndicesKey || key == selectedRowIndicesKey || key == selectedIndexKey || key == selectedRowIndexKey) {
            notifyAdapter();
        }

        super.setProperty(key, value);

        if (!(key == rowFocusSkinKey || key == WIDGET_SKIN_KEY || key == ROW_SKIN_KEY || key == alternateRowSkinKey || key == PRESSED_SKIN_KEY || key == sectionHeaderSkinKey)) {
            if (key == SEPARATOR_THICKNESS_KEY || key == separatorColorKey || key == retainSelectionKey) {
                notifyAdapter();
            }
        } else {
            selectIndex(computeRowCount());
        }
    }

    /**
     * Sections created through this factory are SectionHeader instances with no header RowInfo,
     * matching what the casts elsewhere in the class expect.
     */
    public Section createRowEntry() {
        return new SectionHeader();
    }

    /**
     * Removes one row from both the section vector and the flat list. Its widget, unless it is the
     * shared clone controller, is passed to a CommonUtil helper and dropped from cellWidgets.
     */
    @Override
    public void removeRowAt(Vector<RowEntry> vector, int index, int sectionIndex) {
        GestureWidget reference = ((ItemEntry) vector.elementAt(index)).rowWidget;
        if (reference != null && reference != rowCloneController) {
            CommonUtil.ѬѬѬѬ046CѬѬѬ(this, reference);
            if (cellWidgets != null) {
                cellWidgets.remove(reference);
            }
        }

        // The flat index is taken and the flat entry removed while the row is still in the vector,
        // so both use the row's position before removal.
        int flatIndex = dataUtility.toFlatIndex(sectionIndex, index);
        applyEntryOp(null, sectionIndex, index, entryOpRemove);
        vector.removeElementAt(index);

        // Page-mode reselection. POSITION_FIRST goes to 0. LAST or NEXT step back one when the
        // current index is at or past the removed row: with current 4 and a row removed at flat 2,
        // index 3 is selected. Otherwise the current index is kept.
        if (viewMode == MODE_PAGES) {
            int flowLayoutAnchor = computeRowCount();
            if (positionMode == POSITION_FIRST) {
                selectIndex(0);
                return;
            } else if ((positionMode == SEL_POSITION_LAST || positionMode == POSITION_NEXT) && flowLayoutAnchor >= flatIndex) {
                selectIndex(flowLayoutAnchor - 1);
                return;
            } else {
                selectIndex(flowLayoutAnchor);
                return;
            }
        }
    }

    /**
     * A negative index is logged and ignored. Larger indices are capped to the section count when
     * used to compare sections below.
     */
    @Override
    public void addSection(LuaTable table, int sectionIndex, boolean isEmptySection) {
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", "Invalid sectionIndex: " + sectionIndex + " to add section at");
            return;
        }

        int secCount = sections.size();
        int cappedSectionIndex = sectionIndex < secCount ? sectionIndex : secCount;

        // The flat list size is sampled before and after the base insert. rowDelta is the number
        // of flat entries the new sections added, headers included.
        int visibleRowCount = visibleRows.size();
        super.addSection(table, sectionIndex, isEmptySection);
        int rowDelta = Math.abs(visibleRowCount - visibleRows.size());

        // afterSectionIndex is the first section after the inserted block. Example: inserting 2
        // sections at index 1 gives 3, so section 2, the last inserted, supplies the start offset:
        // its offset plus its rows plus one. Sections from 3 onward are renumbered from there.
        int afterSectionIndex = sectionIndex + table.list.size();
        SectionHeader afterSection = null;
        if (afterSectionIndex < sections.size()) {
            afterSection = (SectionHeader) sections.get(afterSectionIndex - 1);
            Vector afterSectionRows = afterSection.sections;
            int afterRowCount = afterSectionRows.size();

            shiftSectionOffsets(afterSectionIndex, afterSection.rowInfo.offset + afterRowCount + 1);
        }

        // Page mode moves the current index so it follows the same entry. The section of the
        // current flat entry decides the case. With sections after the insert, FIRST adds rowDelta
        // - 1, NEXT adds 1 before the insert point and rowDelta otherwise, and LAST adds rowDelta
        // when at or after it. Without later sections, only NEXT adjusts the index.
        if (viewMode == MODE_PAGES) {
            int totalRowCount = computeRowCount();
            Object visRow = visibleRows.get(totalRowCount);
            int rowSectionIndex = ((RowInfo) visRow).sectionIndex;

            if (afterSection == null) {
                if (positionMode == POSITION_NEXT) {
                    if (rowSectionIndex <= cappedSectionIndex) {
                        if (rowSectionIndex < cappedSectionIndex) {
                            totalRowCount++;
                        }
                    } else {
                        totalRowCount += rowDelta;
                    }
                }
            } else if (positionMode == POSITION_FIRST) {
                if (rowSectionIndex >= cappedSectionIndex) {
                    totalRowCount += rowDelta - 1;
                }
            } else if (positionMode == POSITION_NEXT) {
                if (rowSectionIndex < cappedSectionIndex) {
                    totalRowCount++;
                } else {
                    totalRowCount += rowDelta;
                }
            } else if (rowSectionIndex >= cappedSectionIndex) {
                totalRowCount += rowDelta;
            }

            selectIndex(totalRowCount);
        }
    }

    /**
     * When dirty is set, anchorIndex is translated through dataUtility before the flat lookup. It
     * returns null when the list is null or the index is past its end.
     */
    public RowInfo getEntryAt(int anchorIndex) {
        int index = anchorIndex;
        if (dirty) {
            index = dataUtility.toDataIndex(anchorIndex);
        }
        if (visibleRows != null && index < visibleRows.size()) {
            return visibleRows.get(index);
        }
        return null;
    }

    /**
     * With no sections yet, it loads rows from the base table stored under dataKey, if one is set
     * and not nil. Otherwise it only clears the subclass selection state. In either case,
     * selection modes 1 and 2 then rebuild the selected flags from indexedData.
     */
    @Override
    public void reloadRows() {
        Object tableKeyExist = null;
        if (sections != null) {
            tableKeyExist = sections.size();
        } else {
            tableKeyExist = 0;
        }
        if ((int) tableKeyExist == 0) {
            tableKeyExist = super.getTable(dataKey);
            if (tableKeyExist != LuaNil.nil && tableKeyExist != null) {
                setData((LuaTable) tableKeyExist, null);
            }
        } else {
            clearSelectionState();
        }
        if (selectionMode == 1 || selectionMode == 2) {
            refreshSelectionState();
        }
    }

    /**
     * In page mode, appended rows always send the selection back to index 0.
     */
    @Override
    public void addRows(Vector rows) {
        super.addRows(rows);
        if (viewMode == MODE_PAGES) {
            selectIndex(0);
        }
    }

    /**
     * Called first by selectIndex, before applySelectionIndex.
     */
    public abstract void clearSelectionState();

    /**
     * Receives the index chosen by the page-mode position rules.
     */
    public abstract void applySelectionIndex(int rowCount);

    // Inserts or removes the flat entry of a row and shifts the indices of the entries after it.
    public void applyEntryOp(RowInfo rowData, int sectionIndex, int rowIndex, int op) {
        int startScan;
        // Insert: when dirty, the new entry takes its section's header offset before being placed
        // at its flat index. An index outside 0..size is ignored, and scanning starts after the
        // new entry so it is not shifted.
        if (op == entryOpInsert) {
            if (dirty) {
                rowData.offset = ((SectionHeader) sections.get(sectionIndex)).rowInfo.offset;
            }
            int insertPos = dataUtility.toFlatIndex(sectionIndex, rowIndex);
            if (insertPos < 0 || insertPos > visibleRows.size()) {
                return;
            }
            visibleRows.add(insertPos, rowData);
            startScan = insertPos + 1;
        } else if (op != entryOpRemove) {
            return;
        } else {
            // Remove: the scan starts where the entry was, because later entries have moved down
            // into that slot.
            int deletePos = dataUtility.toFlatIndex(sectionIndex, rowIndex);
            if (deletePos >= 0 && deletePos < visibleRows.size() && visibleRows.remove(deletePos) != null) {
                startScan = deletePos;
            } else {
                return;
            }
        }

        // Example, inserting at section 0, row 1: old rows 1 and 2 of section 0 become 2 and 3,
        // and every entry of sections 1 and up, headers included, has its offset raised by 1.
        // Removal applies the same rules with -1.
        int len = visibleRows.size();
        for (int k = startScan; k < len; k++) {
            int delta = 0;
            RowInfo entry = visibleRows.get(k);
            if (entry.sectionIndex == sectionIndex && entry.rowIndex >= rowIndex) {
                if (op == entryOpInsert) {
                    delta = 1;
                } else if (op == entryOpRemove) {
                    delta = -1;
                } else {
                    continue;
                }

                entry.rowIndex += delta;

                continue;
            }
            if (entry.sectionIndex > sectionIndex) {
                if (op == entryOpInsert) {
                    delta = 1;
                } else if (op == entryOpRemove) {
                    delta = -1;
                } else {
                    continue;
                }
                entry.offset += delta;
            }
        }
    }

    // Removes the rows startIndex..endIndex and their flat entries; returns how many flat entries went.
    @Override
    public int findRowIndex(Vector<RowEntry> rows, int startIndex, int endIndex, int rowStart) {
        int totalRows = rows.size();
        int selStart;
        int selEnd;

        // When dirty, the flat range comes from the section and row indices of the first and last
        // rows. endIndex may equal the row count, in which case the last row used is endIndex - 1.
        // Otherwise the row positions are used directly as flat positions.
        if (dirty) {
            int lastIndex = totalRows == endIndex ? endIndex - 1 : endIndex;
            RowInfo startEntry = ((ItemEntry) rows.get(startIndex)).rowInfo;
            RowInfo endEntry = ((ItemEntry) rows.get(lastIndex)).rowInfo;

            selStart = dataUtility.toFlatIndex(startEntry.sectionIndex, startEntry.rowIndex);
            selEnd = dataUtility.toFlatIndex(endEntry.sectionIndex, endEntry.rowIndex);
        } else {
            selStart = startIndex;
            selEnd = endIndex;
        }

        // endIndex is inclusive, so one is added to make exclusive ends, capped at the row count.
        // Example, not dirty with 5 rows, start 1 and end 2: flat entries 1..2 and rows 1..2 go,
        // and 2 is returned.
        int removeEnd = endIndex + 1;
        selEnd++;
        if (removeEnd > totalRows) {
            removeEnd = totalRows;
        }

        int visibleEnd = dirty || selEnd <= totalRows ? selEnd : totalRows;

        // A subList view, so clearing it later removes the entries from visibleRows itself.
        List<RowInfo> removedInfos = visibleRows.subList(selStart, visibleEnd);
        int removedCount = removedInfos.size();

        if (removedCount > 0) {
            RowInfo first = removedInfos.get(0);
            RowInfo last = removedInfos.get(removedCount - 1);

            // A focused or pending row inside the removed range is reset to -1. One after the
            // range in the same section moves back by the number removed. Rows in other sections
            // are not changed.
            if (lastSelectedIndex == first.sectionIndex) {
                if (focusRowIndex >= first.rowIndex && focusRowIndex <= last.rowIndex) {
                    lastSelectedIndex = -1;
                    focusRowIndex = -1;
                } else if (focusRowIndex > last.rowIndex) {
                    focusRowIndex -= removedCount;
                }
            }

            if (pendingIndex == first.sectionIndex) {
                if (anchorIndex >= first.rowIndex && anchorIndex <= last.rowIndex) {
                    pendingIndex = -1;
                    anchorIndex = -1;
                } else if (anchorIndex > last.rowIndex) {
                    anchorIndex -= removedCount;
                }
            }

            // The range's first and last entries and the per-row index updates are read before the
            // view is cleared, because clearing empties it.
            for (int i = 0; i < removedCount; i++) {
                RowInfo rowInf = removedInfos.get(i);
                adjustIndexesOnRemove(rowInf.sectionIndex, rowInf.rowIndex);
            }
        }

        removedInfos.clear();
        rows.subList(startIndex, removeEnd).clear();

        // After removal, positions are renumbered: a full offset rebuild when dirty, otherwise
        // each row's index is set back to its flat position.
        if (dirty) {
            rebuildSectionOffsets();
        } else {
            updateRowIndices(0);
        }

        if (viewMode == MODE_PAGES) {
            selectIndex(computeRowCount());
        }

        return removedCount;
    }

    /**
     * Supplies the builder whose buildRowTable produces the Lua table describing a tapped row.
     */
    @Override
    public ViewTableFactory createRowData() {
        return new RowTableBuilder();
    }

    /**
     * Both arguments are ignored here; in page mode the adapter is only told that the data
     * changed.
     */
    @Override
    public void addSegmentRow(RowEntry rowEntry, LuaTable table) {
        if (viewMode == MODE_PAGES) {
            notifyAdapter();
        }
    }

    /**
     * Both indices must be in range; unlike getSelectionHolder, this lookup has no bounds check.
     */
    public boolean isRowSelected(int sectionIndex, int rowIndex) {
        return ((ItemEntry) ((SectionHeader) sections.get(sectionIndex)).sections.get(rowIndex)).rowInfo.selected;
    }

    /**
     * Empties the flat list and the item index table before the base class clears its data, so
     * itemIndex numbering restarts from 0 on the next load.
     */
    @Override
    public void clearData(boolean on) {
        if (visibleRows != null) {
            visibleRows.clear();
        }
        if (uniqueItems != null) {
            uniqueItems.clear();
        }
        super.clearData(on);
        if (viewMode == MODE_PAGES) {
            notifyAdapter();
        }
    }

    /**
     * Builds one row from inputTable and inserts it at indexInSection in appendTo and at the
     * matching flat position.
     */
    @Override
    public void populateRows(LuaTable inputTable, Vector<RowEntry> appendTo, int indexInSection, int sectionIndex) {
        RowInfo rowInfo = new RowInfo(sectionIndex, indexInSection);
        Hashtable rowMap = inputTable.map;
        GestureWidget widget = createFromTable(rowMap);
        // The widget is registered through a CommonUtil helper unless it is the shared row clone
        // controller.
        if (widget != rowCloneController) {
            CommonUtil.Њ040A040A040A040A040AЊ040A(this, widget);
        }
        LuaTable widgetTable = null;
        widgetTable = findWidgetDataTable(rowMap, widget);
        ItemEntry entry = new ItemEntry(widget, inputTable, rowInfo, parseMetaInfo(inputTable), widgetTable);
        rowInfo.entry = entry;

        // For flex containers, the two flags from FlagParser, index 0 and index 1, become
        // startFlag and endFlag.
        if (entry.rowWidget instanceof FlexContainer) {
            Boolean[] flags = FlagParser.getTouchState(entry.rowWidget);
            rowInfo.startFlag = flags[0].booleanValue();
            rowInfo.endFlag = flags[1].booleanValue();
        }

        rowInfo.itemIndex = internItem(widget);

        // An index past the end appends instead of throwing.
        if (indexInSection < appendTo.size()) {
            appendTo.add(indexInSection, entry);
        } else {
            appendTo.add(entry);
        }

        // The flat insert runs after the row is in appendTo and also shifts the indices of later
        // rows.
        applyEntryOp(rowInfo, sectionIndex, indexInSection, entryOpInsert);
        // Page mode keeps the same entry selected. Example: current index 5 with a row inserted at
        // flat 3 moves to 6, while an insert after 5 keeps 5. POSITION_FIRST always goes to 0.
        if (viewMode == MODE_PAGES) {
            int idx = computeRowCount();
            if (positionMode == POSITION_FIRST) {
                idx = 0;
            } else {
                int flatPos = dataUtility.toFlatIndex(sectionIndex, indexInSection);
                if (idx >= flatPos) {
                    idx++;
                }
            }
            selectIndex(idx);
        }
    }

    /**
     * A lookup by section and row index. It returns null instead of throwing for any out-of-range
     * index or a missing row vector.
     */
    public RowInfo getSelectionHolder(int i, int hostIndex) {
        boolean empty = sections.isEmpty();
        RowInfo result = null;
        if (!empty && sections.size() > 0 && i >= 0 && i < sections.size()) {
            SectionHeader entry = (SectionHeader) sections.get(i);
            if (hostIndex >= 0 && entry.sections != null && hostIndex < entry.sections.size()) {
                result = ((ItemEntry) entry.sections.get(hostIndex)).rowInfo;
            }
        }
        return result;
    }

    /**
     * Appends the cells to the last section, or to a new section created here when there are none.
     * Passing -1 as startIndex adds the flat entries at the end of the list.
     */
    @Override
    public void layoutAllRows(Vector cells) {
        SectionHeader entry;
        int sectionCount = sections.size();
        int sectionIdx = 0;
        if (sectionCount == 0) {
            entry = new SectionHeader();
            sections.add(entry);
        } else {
            sectionIdx = sectionCount - 1;
            entry = (SectionHeader) sections.elementAt(sectionIdx);
        }

        appendEntries(cells, sectionIdx, -1, entry);
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Without widgetTable it adds through the base class and, in page mode, selects 0 for FIRST,
     * the current index plus one for NEXT, and the current index otherwise. With widgetTable the
     * add goes through addAllAndSearch2, with no page-mode reselection.
     */
    @Override
    public void addAll2(LuaTable table) {
        if (widgetTable == null) {
            super.addAll2(table);
            if (viewMode == MODE_PAGES) {
                int c = computeRowCount();
                int position = c;
                if (positionMode == POSITION_FIRST) {
                    position = 0;
                } else if (positionMode == POSITION_NEXT) {
                    position = c + 1;
                }
                selectIndex(position);
                return;
            }
            return;
        }
        addAllAndSearch2(table);
    }

    /**
     * With widgetTable set, the removal goes to removeSectionAt instead. An out-of-range index is
     * ignored.
     */
    @Override
    public void removeSection(int sectionIndex, boolean on) {
        if (widgetTable != null) {
            removeSectionAt(sectionIndex);
            return;
        }

        if (sections == null || sectionIndex < 0 || sectionIndex >= sections.size()) {
            return;
        }

        int repSectionIndex = 0;
        int selEnd = -1;
        // selEnd, the flat index of the section's last row, is read before anything is removed.
        // For an empty section it later falls back to the header offset.
        int sectionRowCount = sections.get(sectionIndex).sections.size();

        if (sectionRowCount > 0) {
            Vector sectionRows = sections.get(sectionIndex).sections;
            RowInfo lastRow = ((ItemEntry) sectionRows.get(sectionRowCount - 1)).rowInfo;
            selEnd = dataUtility.toFlatIndex(lastRow.sectionIndex, lastRow.rowIndex);
        }

        super.removeSection(sectionIndex, on);

        // The header RowInfo and each row RowInfo are removed from the flat list by object, not by
        // position. Widgets other than the clone controllers are collected, dropped from
        // cellWidgets and handed to a CommonUtil helper in one call.
        SectionHeader header = (SectionHeader) sections.remove(sectionIndex);
        GestureWidget widget = header.headerWidget;

        ArrayList<LuaWidget> widgetsToRelease = null;
        if (widget != null && widget != sectionHeaderCloneController) {
            widgetsToRelease = new ArrayList<>();
            widgetsToRelease.add(widget);
            if (cellWidgets != null) {
                cellWidgets.remove(widget);
            }
        }

        int curSectionOffset = header.rowInfo.offset;

        if (selEnd == -1) {
            selEnd = curSectionOffset;
        }

        RowInfo hd = header.rowInfo;
        visibleRows.remove(hd);
        sectionRowCount = header.sections.size();
        Vector sectRows = header.sections;

        for (int i = 0; i < sectionRowCount; i++) {
            ItemEntry item = (ItemEntry) sectRows.get(i);
            RowInfo r = item.rowInfo;
            visibleRows.remove(r);

            GestureWidget itemWidget = item.rowWidget;
            if (itemWidget != null && itemWidget != rowCloneController) {
                if (widgetsToRelease == null) {
                    widgetsToRelease = new ArrayList<>();
                }
                widgetsToRelease.add(itemWidget);
                if (cellWidgets != null) {
                    cellWidgets.remove(itemWidget);
                }
            }
        }

        if (widgetsToRelease != null) {
            CommonUtil.Ѭ046CѬѬ046CѬѬѬ(this, widgetsToRelease);
        }

        // The following sections now start where the removed one started, so renumbering begins at
        // its old offset.
        shiftSectionOffsets(sectionIndex, curSectionOffset);

        // Page mode: POSITION_FIRST goes to repSectionIndex, which stays 0. LAST or NEXT step back
        // by the row count when the current index is at or after selEnd. Example: rows at flat
        // 4..6 give selEnd 6, and a current index of 9 becomes 9 - 3 = 6. Any other mode keeps the
        // current index.
        if (viewMode == MODE_PAGES) {
            int totalRows = computeRowCount();
            int pos = totalRows;
            if (positionMode == POSITION_FIRST) {
                pos = repSectionIndex;
            } else if (positionMode == SEL_POSITION_LAST || positionMode == POSITION_NEXT) {
                if (totalRows >= selEnd) {
                    pos = totalRows - sectionRowCount;
                }
            }
            selectIndex(pos);
        }
    }

    /**
     * Builds row entries from Lua tables and appends them to parent's rows, creating the row
     * vector if it is missing. With startIndex -1 the flat entries go to the end of the list.
     * Otherwise they go right after position startIndex, the header slot, in order.
     */
    public void appendEntries(Vector rowData, int sectionIndex, int startIndex, Section parent) {
        int numNewRows = rowData.size();
        Vector<RowEntry> destRows = parent.sections;
        if (destRows == null) {
            destRows = new Vector<>(numNewRows);
            parent.sections = destRows;
        }

        int currentCount = destRows.size();

        int visibleStart = startIndex != -1 ? startIndex + 1 : startIndex;

        for (int i = 0; i < numNewRows; i++) {
            LuaTable luaRowData = (LuaTable) rowData.elementAt(i);
            // Tables with an empty hash part are skipped and do not use up a row index.
            if (luaRowData.map.size() == 0) {
                continue;
            }

            Hashtable folder = luaRowData.map;
            GestureWidget newWidget = createFromTable(folder);

            // A null widget gets no data table; the row is still added and interned.
            LuaTable wdtTable = null;
            if (newWidget != null) {
                wdtTable = findWidgetDataTable(folder, newWidget);
            }

            RowInfo rowInf = new RowInfo();
            rowInf.offset = startIndex;
            rowInf.sectionIndex = sectionIndex;
            // Row indices continue from rows already in the section, so appending to a 3-row
            // section starts at 3.
            rowInf.rowIndex = destRows.size();
            rowInf.itemIndex = internItem(newWidget);

            ItemEntry entry = new ItemEntry(newWidget, luaRowData, rowInf, parseMetaInfo(luaRowData), wdtTable);
            rowInf.entry = entry;

            if (entry.rowWidget instanceof FlexContainer) {
                Boolean[] flags = FlagParser.getTouchState(entry.rowWidget);
                rowInf.startFlag = flags[0].booleanValue();
                rowInf.endFlag = flags[1].booleanValue();
            }

            if (startIndex == -1) {
                visibleRows.add(rowInf);
            } else {
                visibleRows.add(visibleStart, rowInf);
                visibleStart++;
            }

            destRows.add(entry);
        }
    }

    /**
     * Mode 1: the row becomes selectedEntry, and any previous selection is unflagged first. The
     * result is always true, even when the row was already selected. Mode 2: the flag is flipped
     * and its new value returned. Other modes change nothing and return true.
     */
    public boolean toggleRowSelection(int sectionIndex, int rowIndex) {
        int mode = selectionMode;

        boolean selected = true;

        if (mode == 1) {
            ItemEntry item = (ItemEntry) ((SectionHeader) sections.get(sectionIndex)).sections.get(rowIndex);
            RowInfo row = item.rowInfo;

            if (!row.selected) {
                RowInfo prevSelectedEntry = selectedEntry;
                if (prevSelectedEntry != null) {
                    prevSelectedEntry.selected = false;
                }
                row.selected = true;
            }

            selectedEntry = row;
        } else if (selectionMode == 2) {
            ItemEntry item = (ItemEntry) ((SectionHeader) sections.get(sectionIndex)).sections.get(rowIndex);
            RowInfo row = item.rowInfo;

            selected = !row.selected;
            row.selected = selected;
        }

        return selected;
    }

    /**
     * The base class stores the new selection first; then all flags are cleared and rebuilt from
     * indexedData.
     */
    @Override
    public void setSelectedItems(LuaTable table) {
        super.setSelectedItems(table);
        clearEntryFlags();
        refreshSelectionState();
    }

    /**
     * Flags are cleared only on a real mode change, and before the base class switches the mode.
     */
    @Override
    public void setSelectionMode(int mode) {
        if (selectionMode != mode) {
            clearEntryFlags();
        }
        super.setSelectionMode(mode);
    }

    /**
     * After the base update, single selection is restored from pendingIndex and anchorIndex, and
     * other modes from indexedData.
     */
    @Override
    public void setSelectionFromTable(LuaTable table) {
        super.setSelectionFromTable(table);
        clearEntryFlags();
        if (selectionMode == 1) {
            applySelection();
        } else {
            refreshSelectionState();
        }
    }

    // Each entry holds a section header at index 0 and a table of rows at index 1.
    @Override
    public void layoutRows(Vector sectionData, int sectionIndex) {
        int count = sectionData.size();
        sections.ensureCapacity(count);
        int sectionCount = sections.size();
        // -1 or any index past the end appends after the last section.
        if (sectionIndex == -1 || sectionIndex >= sectionCount) {
            sectionIndex = sectionCount;
        }
        // The first section's header goes at this flat position, and each later one follows its
        // predecessor's rows.
        int offset = computeInsertPosition(sectionIndex);
        int i = 0;
        while (i < count) {
            LuaTable table = (LuaTable) sectionData.elementAt(i);
            if (table.list.size() != 0) {
                Object header = table.list.get(0);
                SectionHeader section;
                // A nil header gives a SectionHeader with no header RowInfo and nothing in the
                // flat list for it. The offset still advances by rows + 1.
                if (header != LuaNil.nil) {
                    Integer.valueOf(0);
                    RowInfo headerInfo = new RowInfo();
                    Object itemKey;
                    // A string header becomes a title section. A third list element, when it is a
                    // LuaTable, is kept as the header's data table.
                    if (header instanceof String) {
                        String title = (String) header;
                        Object extra;
                        LuaTable headerData;
                        if (table.list.size() > 2 && (extra = table.list.get(2)) instanceof LuaTable) {
                            headerData = (LuaTable) extra;
                        } else {
                            headerData = null;
                        }
                        section = new SectionHeader(title, headerInfo, HEADER_TYPE_TITLE, headerData);
                        itemKey = "title";
                    } else if (header instanceof LuaTable) {
                        LuaTable headerTable = (LuaTable) header;
                        Hashtable headerMap = headerTable.map;
                        GestureWidget headerWidget = buildSectionHeaderWidget(headerMap);
                        LuaTable headerData = findWidgetDataTable(headerMap, headerWidget);
                        section = new SectionHeader(headerWidget, headerTable, headerInfo, HEADER_TYPE_WIDGET, headerData);
                        itemKey = headerWidget;
                    } else {
                        // Any other header value becomes a title section whose text is a single
                        // space.
                        section = new SectionHeader(" ", headerInfo, HEADER_TYPE_TITLE, null);
                        itemKey = "title";
                    }
                    // The header entry is placed at offset, and appendEntries then puts its rows
                    // at offset + 1 onward.
                    headerInfo.offset = offset;
                    headerInfo.sectionIndex = sectionIndex;
                    headerInfo.entry = section;
                    if (section.headerWidget instanceof FlexContainer) {
                        Boolean[] flags = FlagParser.getTouchState(section.headerWidget);
                        headerInfo.startFlag = flags[0];
                        headerInfo.endFlag = flags[1];
                    }
                    headerInfo.itemIndex = internItem(itemKey);
                    visibleRows.add(offset, headerInfo);
                } else {
                    section = new SectionHeader();
                }
                Object rowTable = table.list.size() > 1 ? table.list.get(1) : null;
                // A section without a rows table gets an empty row list.
                appendEntries(rowTable instanceof LuaTable ? ((LuaTable) rowTable).list : new Vector(), sectionIndex, offset, section);
                // Sections after the inserted block are not renumbered here.
                offset += section.sections.size() + 1;
                sections.add(sectionIndex, section);
            }
            // Both counters advance for every element, including empty tables that were skipped.
            i++;
            sectionIndex++;
        }
    }

    /**
     * Same order as setSelectionFromTable: base update, clear all flags, then restore by mode.
     */
    @Override
    public void setSelection(LuaTable table) {
        super.setSelection(table);
        clearEntryFlags();
        if (selectionMode == 1) {
            applySelection();
        } else {
            refreshSelectionState();
        }
    }

    /** Like createFromTable, but a header without its own template takes the section header template. */
    private GestureWidget buildSectionHeaderWidget(Hashtable headerMap) {
        // Headers without a template all share the one headerWidget instance, so they also share
        // one itemIndex through internItem.
        Object template = headerMap.get("template");
        if (template == null || template == LuaNil.nil) {
            return headerWidget;
        }
        return createFromTable(headerMap);
    }

    public void setAdapter(BaseAdapter baseAdapter) {
        adapter = baseAdapter;
    }

    /**
     * Reads the configured SegUITemplateHeight size, converts it through the flex layout helper,
     * and stores the result on the controller under HEIGHT_KEY with a px suffix.
     */
    public void setTemplateHeight(GestureWidget rowController) {
        long templateHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(ConfigProvider.getConfiguredSize("SegUITemplateHeight"),
                805306368L, 0);
        rowController.setTable(HEIGHT_KEY, templateHeight + "px");
    }

    /**
     * Clears selected flags after the base update without rebuilding them.
     */
    @Override
    public void setFocusedIndex(LuaTable table) {
        super.setFocusedIndex(table);
        clearEntryFlags();
    }

    /**
     * Same sequence as setSelectedItems: base update, clear all flags, then rebuild from
     * indexedData.
     */
    @Override
    public void setSelectedRows(LuaTable table) {
        super.setSelectedRows(table);
        clearEntryFlags();
        refreshSelectionState();
    }


    /**
     * Rows live in the inherited sections vector.
     */
    public class SectionHeader extends Section {
        /**
         * Despite its name, this holds the header type passed in by layoutRows, HEADER_TYPE_TITLE
         * or HEADER_TYPE_WIDGET, or -1 when created with no header.
         */
        public int sectionIndex;
        /**
         * The header's entry in the flat list. It is null for sections made by the no-argument
         * constructor.
         */
        public RowInfo rowInfo;

        public SectionHeader() {
            super();
            sectionIndex = -1;
        }

        public SectionHeader(String sectionKey, RowInfo rowInfo, int sectionIndex, LuaTable rowData) {
            super(sectionKey, rowData);

            this.rowInfo = rowInfo;
            this.sectionIndex = sectionIndex;
        }

        public SectionHeader(GestureWidget rowController, LuaTable rowData, RowInfo rowInfo, int sectionIndex, LuaTable embeddedData) {
            super(rowController, rowData, embeddedData);
            this.rowInfo = rowInfo;
            this.sectionIndex = sectionIndex;
        }
    }

    /**
     * Inner class, so it reads and writes the enclosing widget's focus fields.
     */
    public class RowTableBuilder extends RowTableProvider {

        public RowTableBuilder() {
            super();
        }

        @Override
        public LuaTable buildRowTable(View view, GestureWidget rowController) {
            // The view's tag must be a RowTag. In snap mode, the tapped row and section become the
            // focused position.
            RowTag rowTag = (RowTag) view.getTag();

            if (rowController.isSnapMode()) {
                focusRowIndex = rowTag.rowIndex;
                lastSelectedIndex = rowTag.sectionIndex;
            }

            LuaTable rowTable = new LuaTable();

            // A row index of -1 is left out of the table, while sectionIndex is always set.
            // Numbers are stored as Double, and widgetInfo refers to the enclosing widget.
            if (rowTag.rowIndex != -1) {
                rowTable.setTable("rowIndex", new Double(rowTag.rowIndex));
            }

            rowTable.setTable("sectionIndex", new Double(rowTag.sectionIndex));
            rowTable.setTable("widgetInfo", SegmentListWidget.this);
            return rowTable;
        }

    }

}
