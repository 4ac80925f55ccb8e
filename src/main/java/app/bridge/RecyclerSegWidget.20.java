package app.bridge;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Hashtable;

public class RecyclerSegWidget
        extends LuaWidget
        implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac,
            RowDataStore {

    /**
     * Adapter that routes row creation, widget binding, row clicks and header or footer lookup
     * back to the enclosing segment widget.
     */
    public class SegmentAdapter extends RecyclerRowHolders {
        public SegmentAdapter(SegmentState segmentState, LuaWidget widget) {
            super(segmentState, widget);
        }

        // Stops a running animation and clears the data bound to the holder.
        private void resetHolder(RecyclerRowHolders.SegmentTarget holder) {
            if (holder != null && holder.animation != null
                    && holder.animation.isRunning()) {
                holder.animation.cancel(true);
            }
            // Clearing the bound data and setting dataType to -1 keeps a recycled or detached
            // holder from carrying a previous row's values into its next binding.
            holder.rowData = null;
            holder.templateData = null;
            holder.sectionData = null;
            holder.widgetData = null;
            holder.dataType = -1;
        }

        @Override
        public void onBindViewHolder(RecyclerRowHolders.SegmentTarget holder, int position) {
            super.onBindViewHolder(holder, position);
            if (holder.itemView instanceof KonyFlexLayout) {
                KonyFlexLayout itemView = (KonyFlexLayout) holder.itemView;
                itemView.setAsTemplate(true);
                // Without dynamic height, the template is laid out against the recycler view's
                // measured height rather than sizing itself.
                if (!RecyclerSegWidget.access$getSegmentState(RecyclerSegWidget.this).dynamicHeight) {
                    itemView.setParentHeight(RecyclerSegWidget.access$getRecyclerView(RecyclerSegWidget.this)
                            .getMeasuredHeight());
                }
            }
            RowState rowState = RecyclerSegWidget.access$getSegmentState(RecyclerSegWidget.this)
                    .getRowState(position);
            // Row data is copied onto the holder only when it has no previous adapter position. A
            // type 0 row state is treated as a section header and stored as sectionData with
            // dataType 0. Any other type is stored as rowData with dataType 2.
            if (holder.getOldPosition() == -1) {
                int dataType;
                if (rowState.type == 0) {
                    holder.sectionData = rowState.sectionData;
                    dataType = 0;
                } else {
                    holder.rowData = rowState.rowData;
                    dataType = 2;
                }
                holder.dataType = dataType;
            }
            // Rows bound while the list is scrolling get the scroll animation.
            if (RecyclerSegWidget.access$getRecyclerView(RecyclerSegWidget.this).getScrollState()
                    != 0) {
                RecyclerSegWidget.access$handleScrollEvent(RecyclerSegWidget.this,
                        holder, rowState);
                // The bind-time animation runs only while scrolling, with a scroll listener set,
                // when the holder has an animation and the segment data is null.
                if (RecyclerSegWidget.access$getScrollListener(RecyclerSegWidget.this) != null
                        && holder.animation != null
                        && RecyclerSegWidget.access$getSegmentData(RecyclerSegWidget.this)
                        == null) {
                    RecyclerSegWidget.access$getScrollListener(RecyclerSegWidget.this)
                            .animateOnBind(RecyclerSegWidget.access$getSegmentState(RecyclerSegWidget.this).animationDefinition,
                            RecyclerSegWidget.access$getSegmentState(RecyclerSegWidget.this).animationCallbacks,
                            holder, null);
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerRowHolders.SegmentTarget holder) {
            super.onViewDetachedFromWindow(holder);
            resetHolder(holder);
            if (KonyMain.getActContext() != null) {
                // The input method manager is looked up once, while an activity context exists,
                // and reused on later detaches.
                if (RecyclerSegWidget.access$getInputMethodManager(RecyclerSegWidget.this) == null) {
                    RecyclerSegWidget.access$setInputMethodManager(RecyclerSegWidget.this,
                            (InputMethodManager) KonyMain.getActContext().getSystemService("input_method"));
                }
                // Hide the keyboard if the detached row held the focus.
                if (RecyclerSegWidget.access$getInputMethodManager(RecyclerSegWidget.this)
                        .isActive() && holder.itemView.findFocus() != null) {
                    RecyclerSegWidget.access$getInputMethodManager(RecyclerSegWidget.this)
                            .hideSoftInputFromWindow(FormController.getInstance()
                            .getContentView().getWindowToken(), 0);
                }
            }
        }

        @Override
        public View createItemView(RowState rowState) {
            return RecyclerSegWidget.this.createRowView(rowState);
        }

        @Override
        public View getFooterView(RowState rowState) {
            // The footer is whatever push-to-refresh view the recycler view holds, or null when
            // there is none.
            View pushToRefreshFooter = RecyclerSegWidget.access$getRecyclerView(RecyclerSegWidget.this)
                    .getPushToRefreshFooter();
            if (pushToRefreshFooter != null) {
                return pushToRefreshFooter;
            }
            return null;
        }

        @Override
        public void bindWidgets(RecyclerRowHolders.SegmentTarget holder,
                Hashtable hashtable, GestureWidget sourceWidget) {
            RecyclerSegWidget.this.updateWidgets(holder, hashtable,
                    sourceWidget);
        }

        @Override
        public void handleRowClick(int rowIndex, int sectionIndex, boolean state) {
            RecyclerSegWidget.this.sendRowClickMessage(rowIndex, sectionIndex, state);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerRowHolders.SegmentTarget holder) {
            super.onViewAttachedToWindow(holder);
            // On attach the scroll handler gets no row state, unlike on bind, where the row's
            // state is passed.
            RecyclerSegWidget.access$handleScrollEvent(RecyclerSegWidget.this,
                    holder, null);
            // Animating on attach is limited to a scrolling list and a holder whose animation is
            // not already running, so a running animation is not restarted.
            if (RecyclerSegWidget.access$getRecyclerView(RecyclerSegWidget.this).getScrollState()
                    != 0
                    && RecyclerSegWidget.access$getScrollListener(RecyclerSegWidget.this) != null
                    && holder.animation != null
                    && !holder.animation.isRunning()) {
                KonyApplication.getKonyLoggerInstance()
                        .ББ0411Б04110411ББ(0, "LuaRecyclerSegUI",
                        "Animating in onViewAttachedToWindow is:holder clonebox is :"
                        + holder.itemView);
                RecyclerSegWidget.access$getScrollListener(RecyclerSegWidget.this)
                        .animateOnAttach(RecyclerSegWidget.access$getSegmentState(RecyclerSegWidget.this).animationDefinition,
                        RecyclerSegWidget.access$getSegmentState(RecyclerSegWidget.this).animationCallbacks,
                        holder, null);
            }
        }

        @Override
        public RecyclerRowHolders.SegmentTarget onCreateViewHolder(ViewGroup group,
                int viewType) {
            return super.onCreateViewHolder(group, viewType);
        }

        @Override
        public void onViewRecycled(RecyclerRowHolders.SegmentTarget holder) {
            super.onViewRecycled(holder);
            resetHolder(holder);
        }

        @Override
        public String getStringValue(Object value, String key) {
            // Both Java null and the Lua nil sentinel become a null table. Any other non-table
            // value would fail the cast.
            LuaTable table = value == null || value == LuaNil.nil ? null : (LuaTable) value;
            return RecyclerSegWidget.access$getStringValue(RecyclerSegWidget.this, table, key);
        }

        @Override
        public View getHeaderView(RowState rowState) {
            // The header is the recycler view's pull-to-refresh view, or null when none is set.
            View pullToRefreshHeader = RecyclerSegWidget.access$getRecyclerView(RecyclerSegWidget.this)
                    .getPullToRefreshHeader();
            if (pullToRefreshHeader != null) {
                return pullToRefreshHeader;
            }
            return null;
        }
    }

    public class RootGestureCleaner implements GestureCallback {
        // Walks up to the topmost gesture widget and clears its gesture handler.
        @Override
        public void detachFromParent(GestureWidget widget) {
            // The loop stops at the first ancestor that is not a gesture widget, so only the
            // outermost gesture widget loses its handler.
            while (widget.getParent() instanceof GestureWidget) {
                widget = (GestureWidget) widget.getParent();
            }
            widget.gestureHandler = null;
        }
    }
}
