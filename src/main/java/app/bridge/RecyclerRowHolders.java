package app.bridge;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Adapter of a segment's KonyRecyclerView over its SegmentState. Every position gets its own view
 * type, so a holder is created for the row state at that position: a pull-to-refresh header row
 * takes getHeaderView, a push-to-refresh footer row getFooterView, any other row createItemView.
 */
public abstract class RecyclerRowHolders extends RecyclerView.Adapter<RecyclerRowHolders.SegmentTarget> {

    /** A running row animation a holder can carry. */
    public interface RowAnimation {
        boolean isRunning();

        void cancel(boolean immediately);
    }

    /** The holder of one row view; the view carries it as its tag. */
    public static class SegmentTarget extends RecyclerView.ViewHolder {
        public GestureWidget widget;
        public RowAnimation animation;
        public int state;
        public int mode;
        public int dataType = -1;
        public LuaTable positionTable;
        public LuaTable animationTable;
        public LuaTable secondaryTable;
        public LuaTable removeTable;
        public LuaTable headerTable;
        public LuaTable rowTable;
        public LuaTable footerTable;
        public LuaTable indexTable;
        public Object rowData;
        public Object templateData;
        public Object sectionData;
        public Object widgetData;

        public SegmentTarget(View itemView) {
            super(itemView);
            itemView.setTag(this);
        }
    }

    protected final SegmentState segmentState;
    protected final LuaWidget widget;

    public RecyclerRowHolders(SegmentState segmentState, LuaWidget widget) {
        this.segmentState = segmentState;
        this.widget = widget;
    }

    public abstract View createItemView(RowState rowState);

    public abstract View getHeaderView(RowState rowState);

    public abstract View getFooterView(RowState rowState);

    public abstract void bindWidgets(SegmentTarget holder, Hashtable hashtable, GestureWidget sourceWidget);

    // The segment's adapter hands the two indices on, in this order, as sendRowClickMessage's
    // section and row.
    public abstract void handleRowClick(int sectionIndex, int rowIndex, boolean state);

    public abstract String getStringValue(Object value, String key);

    @Override
    public int getItemCount() {
        return segmentState.getRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public SegmentTarget onCreateViewHolder(ViewGroup group, int viewType) {
        RowState rowState = segmentState.getRowAt(viewType);
        View view = null;
        GestureWidget row = null;
        if (rowState != null && segmentState.headers != null && segmentState.headers.contains(rowState)) {
            view = getHeaderView(rowState);
        } else if (rowState != null && segmentState.footers != null && segmentState.footers.contains(rowState)) {
            view = getFooterView(rowState);
        } else if (rowState != null && rowState.segment != null) {
            // A row of a template shows its own clone of the template, with the clone's children
            // attached to it as the engine attaches a clone's children.
            row = (GestureWidget) rowState.segment.wrapChild(widget);
            FlagParser.cloneWidgetShallow(row, widget);
            row.setTable(LuaWidget.їїїї04570457ї, rowState.cells);
            view = row.getWidget();
        } else if (rowState != null) {
            view = createItemView(rowState);
        }
        if (view == null) {
            view = new View(group.getContext());
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        final SegmentTarget holder = new SegmentTarget(view);
        holder.widget = row;
        if (row != null) {
            // A tap on the row hands its section, row and pressed state to handleRowClick.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    int[] pair = segmentState.getSectionAndRow(position);
                    if (pair != null) {
                        handleRowClick(pair[0], pair[1], segmentState.getRowAt(position).pressed);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SegmentTarget holder, int position) {
        RowState rowState = segmentState.getRowAt(position);
        if (rowState == null) {
            return;
        }
        // The row's data goes to the holder's clone; the template is the binding's source.
        if (holder.widget != null && rowState.payload instanceof LuaTable) {
            bindWidgets(holder, ((LuaTable) rowState.payload).map, rowState.segment);
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void invalidateRows() {
        segmentState.rowStates.clear();
    }

    public void rebindRows() {
        notifyDataSetChanged();
    }

    public void rebindSegments() {
        notifyDataSetChanged();
    }

    public void refreshAdapter() {
        segmentState.rowStates.clear();
        notifyDataSetChanged();
    }

    public void refreshRange(int from, int to) {
        notifyItemMoved(from, to);
    }

    public void notifyRowChanged(int sectionIndex, int rowIndex, int count) {
        int position = segmentState.findRowIndex(sectionIndex, rowIndex);
        if (position != -1) {
            notifyItemRangeChanged(position, count);
        }
    }

    public void insertRowAt(int sectionIndex, int rowIndex, int count) {
        int position = segmentState.findRowIndex(sectionIndex, rowIndex);
        if (position != -1) {
            notifyItemRangeInserted(position, count);
        }
    }

    public void notifySectionRemoved(int position, int count) {
        notifyItemRangeRemoved(position, count);
    }

    public void notifyRowsRemoved(int position, int count) {
        notifyItemRangeRemoved(position, count);
    }

    public void removeRows(int position, int count) {
        notifyItemRangeRemoved(position, count);
    }

    public void scrollToRow(int sectionIndex, int rowIndex, int offset) {
        int position = segmentState.findRowIndex(sectionIndex, rowIndex);
        RecyclerView recyclerView = RecyclerSegWidget.getRecyclerView((RecyclerSegWidget) widget);
        if (position != -1 && recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    /** The row widgets of all row states. */
    public ArrayList<LuaWidget> collectWidgets() {
        ArrayList<LuaWidget> widgets = new ArrayList<LuaWidget>();
        int count = segmentState.getRowCount();
        for (int i = 0; i < count; i++) {
            RowState rowState = segmentState.getRowAt(i);
            if (rowState != null && rowState.segment != null) {
                widgets.add(rowState.segment);
            }
        }
        return widgets;
    }
}
