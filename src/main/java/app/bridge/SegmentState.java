package app.bridge;

import com.solvavo.vm.LuaTable;

import java.util.HashMap;
import java.util.Vector;

/**
 * Row model of a segment: the section batches, the pull-to-refresh header rows before them and the
 * push-to-refresh footer rows after them, flattened into adapter positions. Each batch's state, when
 * set, is its section header row. Positions are mapped to {section, row} pairs, with row -1 for a
 * section header. It also holds the selection and skin settings the segment reads while binding.
 */
public class SegmentState {
    public Vector<RowBatch> batches;
    public Vector<RowState> headers;
    public Vector<RowState> footers;
    public HashMap<Integer, RowState> rowStates = new HashMap<Integer, RowState>();

    public int mode;
    public int selectionMode;
    public int selectionBehavior;
    public int selectionBehaviorCode;
    public int selectionBehaviorMode;
    public boolean retainSelection;
    public boolean retainSelectionFlag;
    public int selectedIndex = -1;
    public int lastSelectedIndex = -1;
    public int selectedSection = -1;
    public int selectedRow = -1;
    public int selectedSectionIndex = -1;
    public int selectedRowIndex = -1;
    public int sectionIndex = -1;
    public int rowIndex = -1;
    public int scrollSection = -1;
    public int scrollRow = -1;
    public int lastSectionIndex = -1;
    public int lastRowIndex = -1;
    public RowState focusedRow;
    public Object selectedItem;
    public Object selectedRowData;
    public Object touchTarget;
    public Object rowData;
    public Object pendingRows;
    public StateHolder selectedHolder;
    public RowState pendingRow;

    public boolean hasSections;
    public boolean isChange;
    public boolean layoutPending;
    public boolean sectionsEnabled;
    public boolean sectionsReady;
    public boolean scrollEnabled = true;
    public boolean dockHeaders;
    public boolean customLayoutEnabled;
    public boolean cloneControllerEnabled;
    public boolean cloneControllerFlag;
    public boolean dynamicHeight;
    public boolean autoHeight;
    public boolean absoluteValid;
    public boolean autogrowEnabled;
    /** Distance from the top at which a row scrolled to by its index is placed. */
    public int scrollOffset;

    public Skin skin;
    public Skin rowSkin;
    public Skin rowFocusSkin;
    public Skin alternateRowSkin;
    public Skin pressedSkin;
    public Skin sectionHeaderSkin;
    public Skin pullSkin;
    public Skin pushSkin;
    public LuaTable visibleAnimation;
    public LuaTable invisibleAnimation;
    public Object animationDefinition;
    public Object animationCallbacks;

    public SegmentState(Vector<RowBatch> batches) {
        this.batches = batches;
    }

    public void addPullHeaders(Vector<RowState> headers) {
        this.headers = headers;
    }

    public void addPushFooters(Vector<RowState> footers) {
        this.footers = footers;
    }

    public void setSegments(Vector<RowState> headers) {
        this.headers = headers;
    }

    public void setHeaders(Vector<RowState> footers) {
        this.footers = footers;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    private int headerCount() {
        return headers == null ? 0 : headers.size();
    }

    private int batchSize(RowBatch batch) {
        return (batch.state != null ? 1 : 0) + (batch.rows == null ? 0 : batch.rows.size());
    }

    public int getSectionCount() {
        return batches == null ? 0 : batches.size();
    }

    public int getRowCount() {
        int count = headerCount() + (footers == null ? 0 : footers.size());
        for (int i = 0; i < getSectionCount(); i++) {
            count += batchSize(batches.get(i));
        }
        return count;
    }

    /** Position of the first entry (the header, if any) of a section, or -1. */
    public int getRowStart(int section) {
        if (section < 0 || section >= getSectionCount()) {
            return -1;
        }
        int position = headerCount();
        for (int i = 0; i < section; i++) {
            position += batchSize(batches.get(i));
        }
        return position;
    }

    /** Position of a row in a section; row -1 is the section header. -1 when there is none. */
    public int findRowIndex(int section, int row) {
        int start = getRowStart(section);
        if (start == -1) {
            return -1;
        }
        RowBatch batch = batches.get(section);
        if (row == -1) {
            return batch.state != null ? start : -1;
        }
        if (batch.rows == null || row < 0 || row >= batch.rows.size()) {
            return -1;
        }
        return start + (batch.state != null ? 1 : 0) + row;
    }

    public int indexOfRow(int section, int row) {
        return findRowIndex(section, row);
    }

    public int flatIndexOf(int section, int row) {
        return findRowIndex(section, row);
    }

    public int getAbsoluteIndex(int section, int row) {
        return findRowIndex(section, row);
    }

    public int getAbsolutePosition(int section, int row) {
        return findRowIndex(section, row);
    }

    /** Number of entries of a batch up to and including the given row: its header plus rows 0..row. */
    public int countRowsBetween(int section, int row) {
        RowBatch batch = batches.get(section);
        return (batch.state != null ? 1 : 0) + row + 1;
    }

    /** {section, row} of a position, row -1 for a section header; null outside the sections. */
    public int[] getSectionAndRow(int position) {
        int p = position - headerCount();
        if (p < 0) {
            return null;
        }
        for (int i = 0; i < getSectionCount(); i++) {
            RowBatch batch = batches.get(i);
            int size = batchSize(batch);
            if (p < size) {
                return new int[]{i, batch.state != null ? p - 1 : p};
            }
            p -= size;
        }
        return null;
    }

    public int[] findRowIndices(int position) {
        return getSectionAndRow(position);
    }

    public int[] getRowRange(int position) {
        return getSectionAndRow(position);
    }

    public int[] findPosition(int position) {
        return getSectionAndRow(position);
    }

    public int[] indicesAt(int position) {
        return getSectionAndRow(position);
    }

    public int[] getPositionPair(int position) {
        return getSectionAndRow(position);
    }

    public int[] getVisiblePositionPair(int position) {
        return getSectionAndRow(position);
    }

    public int[] getRowLocation(int position) {
        return getSectionAndRow(position);
    }

    public int[] getAbsoluteIndexLocation(int position) {
        return getSectionAndRow(position);
    }

    /** Row state at a position: header rows, section headers and rows, then footer rows. */
    public RowState getRowAt(int position) {
        if (position < 0) {
            return null;
        }
        if (position < headerCount()) {
            return headers.get(position);
        }
        int[] pair = getSectionAndRow(position);
        if (pair != null) {
            RowBatch batch = batches.get(pair[0]);
            return pair[1] == -1 ? batch.state : batch.rows.get(pair[1]).state;
        }
        int footer = position - (getRowCount() - (footers == null ? 0 : footers.size()));
        return footers != null && footer >= 0 && footer < footers.size() ? footers.get(footer) : null;
    }

    public RowState getRowState(int position) {
        return getRowAt(position);
    }

    public RowState createPending(int position) {
        return getRowAt(position);
    }

    /** Position of the given row state, or -1. */
    public int getIndexOfPending(Object row) {
        if (row == null) {
            return -1;
        }
        int count = getRowCount();
        for (int i = 0; i < count; i++) {
            if (getRowAt(i) == row) {
                return i;
            }
        }
        return -1;
    }

    public int resolveRowIndex(Object row) {
        return getIndexOfPending(row);
    }

    public int findSelectedIndex(Object row) {
        return getIndexOfPending(row);
    }

    /** Index of the row state within the given rows, or -1. */
    public int indexWithin(Vector rows, Object row) {
        if (rows == null || row == null) {
            return -1;
        }
        for (int i = 0; i < rows.size(); i++) {
            Object item = rows.get(i);
            if (item == row || (item instanceof StateHolder && ((StateHolder) item).state == row)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfSelection(Vector rows, Object row) {
        return indexWithin(rows, row);
    }

    /**
     * Drops the cached row states from the first removed position on and returns that position, the
     * first one the adapter has to refresh.
     */
    public int updateSelectionAfterRemove(int section, int startRow) {
        int from = findRowIndex(section, startRow);
        if (from == -1) {
            from = getRowStart(section);
        }
        if (from == -1) {
            from = getRowCount();
        }
        final int first = from;
        rowStates.keySet().removeIf(k -> k >= first);
        return from;
    }
}
