package bridge;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.KonyTextView2;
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

public class ListWidget extends LuaWidget
        implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowListener {

    private KonyRecyclerView recyclerView;
    private SegmentAdapter adapter2;
    private RecyclerView.LayoutManager layoutManager;
    private SegmentState config;
    private ListDividerDecoration scrollHelper;
    private ItemTouchHelper itemTouchHelper;

    private LuaTable sectionData;
    private Vector<RowBatch> sections2;

    private GestureWidget headerWidget;
    private GestureWidget defaultTemplate;
    private DragEventCallback widgetState;

    private boolean footerAttached;
    private boolean hasPushToRefresh;
    private boolean hasScrollEndListener;
    private boolean hasLeadingHeader;
    public CustomScrollEventListener customScrollListener;
    private int currentSectionIndex;

    public static int compatFlag;
    public static String ON_PULL_EVENT = "onPull";
    public static String ON_REACHING_BEGINNING_EVENT = "onReachingBegining";
    public static String ON_REACHING_END_EVENT = "onReachingEnd";
    public static String ON_PUSH_EVENT = "onPush";
    public static String autogrowModeKey = "autogrowMode";

    /**
     * Negative indexes are logged and ignored. rows must be null or a LuaTable, or a LuaError with
     * code 11001 is thrown.
     */
    private void addRowsAt(int rowIndex, int sectionIndex, Object rows, boolean defaultFlag) {
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to remove row at: " + rowIndex +
                    " in segment " + super.getTable(її0457їїїї));
            return;
        }

        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex +
                    " to remove row at: " + rowIndex +
                    " in segment " + super.getTable(її0457їїїї));
            return;
        }

        if (this.currentSectionIndex == compatFlag) {
            // An empty segment is handed to removeRow2 instead of adding rows.
            if (this.sections2.size() == 0) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty");
                this.removeRow2(rowIndex, sectionIndex);
                return;
            }
        }

        LuaTable autoGrowEnabled = null;
        if (rows != null) {
            if (!(rows instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
            }

            autoGrowEnabled = (LuaTable) rows;
        }

        if (sectionIndex < this.sections2.size()) {
            int position = this.findRowPosition(rowIndex, sectionIndex, autoGrowEnabled, defaultFlag);
            if (ююю044E044E044E044E == ю044E044Eю044E044E044E && position >= 0) {
                // Only one row at the returned position is refreshed, and only when a position was
                // found.
                this.adapter2.notifyRowsChanged(position, 1);
            }

        } else {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex +
                    " in segment " + super.getTable(її0457їїїї));
        }
    }

    private void applyTemplates() {
        if (this.defaultTemplate != null) {
            this.applyProperties(this.defaultTemplate);
        }
        if (this.headerWidget != null) {
            this.applyProperties(this.headerWidget);
        }
    }

    /**
     * Recurses into nested GestureWidgets, so every RowWidget2 at any depth is flagged, not just
     * direct children.
     */
    private void setChildrenTables(LuaWidget widget) {
        if (widget instanceof GestureWidget) {
            ArrayList<LuaWidget> children = ((GestureWidget) widget).childWidgets;
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LuaWidget child = children.get(i);
                if ((child instanceof RowWidget2)) {
                    child.setTable(RowWidget2.ROW_TABLE_KEY, true);
                }

                if ((child instanceof GestureWidget)) {
                    this.setChildrenTables(child);
                }
            }
        }
    }

    /**
     * Without autogrow, an enabled or focused row uses the height already measured on its view.
     * Other rows derive it from their own height property, or from the template's, against the
     * list's measured height. With autogrow, a template copy is filled with the row data and
     * measured.
     */
    private int measureRowHeight(RowState rowState) {
        int rowHeight = 0;
        LuaTable rowData = null;
        Object wrappedCols = null;
        if (!this.isAutogrowEnabled(rowState.segment)) { // autogrow disabled
            if (rowState.enabled || rowState.focused) {
                View rowView = rowState.segment.getWidget();
                rowHeight = rowView.getMeasuredHeight();
            } else {
                rowData = (LuaTable) ((LuaTable) rowState.payload).map.get(rowState.segment.getTable("id"));
                if (rowData != null) {
                    wrappedCols = rowData.getTable(LuaWidget.ї04570457ї0457ї0457);
                }
                // Both LuaNil.nil and null mean the row sets no value, so the template's value is
                // used.
                if (wrappedCols == LuaNil.nil || wrappedCols == null) {
                    wrappedCols = rowState.segment.getTable(LuaWidget.ї04570457ї0457ї0457);
                }

                int parentHeight = recyclerView.getMeasuredHeight();
                int availHeight = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(
                        KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(wrappedCols),
                        805306368L, parentHeight);

                rowHeight = availHeight;
            }

        } else { // autogrow enabled
            GestureWidget view = (GestureWidget) rowState.segment.wrapChild(this);
            this.fillSectionProperties(null, ((LuaTable) rowState.payload).map, view);
            View flexLayout = view.getWidget();
            int availHeight = 0;

            if (flexLayout instanceof KonyFlexLayout) {
                ((KonyFlexLayout) flexLayout).setAsTemplate(true);
                availHeight = recyclerView.getMeasuredHeight();
                ((KonyFlexLayout) flexLayout).setParentHeight(availHeight);
            }

            rowHeight = recyclerView.getAutoGrowTemplateHeight(flexLayout);
        }

        return rowHeight;
    }

    /**
     * Acts only on rows between the first and last visible item; other rows have no focus to
     * clear.
     */
    private void clearRowFocus(RowState rowState, int itemIndex) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            KonyFlexLayout rowView = null;
            View focusedView = null;
            int firstVisible = ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition();
            int lastVisible = ((LinearLayoutManager) this.layoutManager).findLastVisibleItemPosition();

            if (itemIndex < firstVisible || itemIndex > lastVisible) {
                return;
            }

            if ((rowState.view instanceof KonyFlexLayout)) {
                rowView = (KonyFlexLayout) rowState.view;
                focusedView = rowView.findFocus();
            }

            if (focusedView == null) {
                return;
            }

            // keep the row's children from taking focus while it is cleared
            rowView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if ((focusedView instanceof TypedWidget)
                    && ((TypedWidget) focusedView).getKonyWidgetType().intern() == "KonyTextView2.KonyEditText") {
                View.OnFocusChangeListener onFocusChangeListener = ((KonyTextView2.KonyEditText) focusedView).getOnFocusChangeListener();
                ((KonyTextView2.KonyEditText) focusedView).setOnFocusChangeListener(null); // only to avoid events to fire on setting focus null
                ((KonyTextView2.KonyEditText) focusedView).clearFocus();
                ((KonyTextView2.KonyEditText) focusedView).setOnFocusChangeListener(onFocusChangeListener);
            }
            else {
                focusedView.clearFocus();
            }
            rowView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    /**
     * Both the listener and the touch helper are created at most once. The touch callback shares
     * the same listener. Disabling detaches each before dropping it.
     */
    private void setDragDropEnabled(boolean shouldEnable) {
        if (!shouldEnable) {
            if (this.widgetState != null) {
                this.recyclerView.setDragDropEventListner(null);
                this.widgetState = null;
            }
            if (this.itemTouchHelper != null) {
                this.itemTouchHelper.attachToRecyclerView(null);
                this.itemTouchHelper = null;
            }

        } else {
            if (this.widgetState == null) {
                this.widgetState = new DragDropListener();
                this.recyclerView.setDragDropEventListner((DragDropListener) this.widgetState);
            }
            if (this.itemTouchHelper == null) {
                DragTouchCallback dragTouchCallback = new DragTouchCallback(this.widgetState);
                this.itemTouchHelper = new ItemTouchHelper(dragTouchCallback);
                this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
            }
        }
    }

    private void fillSections(Vector list, Vector sectionTables, LuaTable payload, int rowOffset) {
        double sectionIndex = 0.0D;
        double sectionCount = (double) sectionTables.size();
        while (sectionIndex < sectionCount) {
            LuaTable section = (LuaTable) sectionTables.elementAt((int) sectionIndex);
            // Each section table holds its rows in element 1 of its list.
            Vector items = ((LuaTable) section.list.elementAt(1)).list;
            // Rows of a section start at its index shifted by rowOffset; the hidden count starts
            // at 0 for each section.
            double sectionStartIndex = sectionIndex + (double) rowOffset;
            double hiddenRows = 0.0D;
            this.collectMatchingSections(list, items, sectionStartIndex, hiddenRows, payload);
            ++sectionIndex;
        }

    }

    /**
     * Returns the holder shown for a row, or null if the row has no item index or no view.
     */
    private RecyclerRowHolders.SegmentTarget findRowTag(int rowIndex, int sectionIndex) {
        RecyclerRowHolders.SegmentTarget tag = null;
        int itemIndex = this.config.findRowIndex(rowIndex, sectionIndex);
        if (itemIndex < 0) {
            return null;
        }

        RowState rowState = this.config.getRowState(itemIndex);
        if (rowState != null && rowState.view != null) {
            tag = (RecyclerRowHolders.SegmentTarget) rowState.view.getTag();
            // The tag stored on a row view can belong to a holder now bound to another position.
            // In that case the view is looked up again by item index, giving null if it is not
            // laid out.
            if (tag.getAdapterPosition() != itemIndex) {
                KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Mismatch with adapter position getting viewholder using findViewByPosition for position " + itemIndex);
                View itemView = this.layoutManager.findViewByPosition(itemIndex);
                return itemView != null && itemView.getTag() != null ? (RecyclerRowHolders.SegmentTarget) itemView.getTag() : null;
            } else {
                return tag;
            }

        } else {
            return tag;
        }
    }

    private void applyTextStyle(TextView textView) {
        if (this.config.textStyler != null) {
            this.config.textStyler.applyStyle(textView);

        } else {
            // Used only when no text styler is set.
            textView.setTextSize(Skin.scaleText(10));

            Typeface font = Typeface.SANS_SERIF;
            int fontStyle = 1;
            textView.setTypeface(font, fontStyle);

            int color = -1;
            textView.setTextColor(color);
        }

    }

    /**
     * Every flag is reset on each call, so clearing a handler to nil turns its flag off.
     */
    private void applyScrollingEvents(LuaTable props) {
        if (props.getTable(ON_REACHING_BEGINNING_EVENT) != LuaNil.nil) {
            footerAttached = true;
        } else {
            footerAttached = false;
        }

        if (props.getTable(ON_REACHING_END_EVENT) != LuaNil.nil) {
            hasScrollEndListener = true;
        } else {
            hasScrollEndListener = false;
        }

        if (props.getTable(ON_PULL_EVENT) != LuaNil.nil) {
            hasLeadingHeader = true;
        } else {
            hasLeadingHeader = false;
        }

        if (props.getTable(ON_PUSH_EVENT) != LuaNil.nil) {
            hasPushToRefresh = true;
        } else {
            hasPushToRefresh = false;
        }
    }

    /**
     * Removes an inclusive range of rows from one section and returns how many were copied out for
     * removal. The range may also be pruned from the row layout. Nothing is removed, and 0 is
     * returned, unless the start is a valid row and does not lie past the end.
     */
    private int removeRows(int itemsCount, int itemType, int removeAt, int flexStartIndex) {
        LuaTable sectionContainer = null;
        Vector sectionVector = null;
        int removedCount1 = 0;
        int sectionVectorSize = 0;
        List reverseRemoves = null;

        // This is the last valid section index. With 3 sections it is 2, so a request for section
        // 5 or -1 falls back to section 0.
        int sectionListSize = this.sectionData.list.size() - 1;
        if (itemsCount > sectionListSize || itemsCount < 0) {
            itemsCount = 0;
        }

        sectionContainer = (LuaTable) this.sectionData.list.elementAt(itemsCount);
        sectionVector = sectionContainer.list;
        sectionVectorSize = sectionVector.size();
        // With flexStartIndex below 3, or a negative end, the end is moved to the section size, so
        // the range runs to the last row.
        if (flexStartIndex < 3 || removeAt < 0) {
            removeAt = sectionVectorSize;
        }

        if (itemType >= 0 && itemType < sectionVectorSize && itemType <= removeAt) {
            // An end past the size, or on the last row, is widened to the size; the clamp below
            // then brings the exclusive bound back to the size.
            if (removeAt > sectionVectorSize || removeAt == sectionVectorSize - 1) {
                removeAt = sectionVectorSize;
            }

            int flexChildrenCount = sectionVector.size();
            // the end row is inclusive
            int itemIndex = removeAt + 1;
            if (itemIndex > flexChildrenCount) {
                itemIndex = flexChildrenCount;
            }

            // copied so that removing from the section does not invalidate the range
            reverseRemoves = new ArrayList(sectionVector.subList(itemType, itemIndex));
            if (reverseRemoves != null) {
                sectionVector.removeAll(reverseRemoves);
                removedCount1 = reverseRemoves.size();
            }

            this.removeRowRange(itemsCount, itemType, itemIndex);
        }

        return removedCount1;
    }

    /**
     * Walks children from fromIdx toward toIdx, excluding toIdx, in either direction, and returns
     * the first one that shows on screen. It returns null when none does, or when both indexes are
     * equal.
     */
    private View findPartiallyVisibleChild(int fromIdx, int toIdx) {
        OrientationHelper helper;
        if (this.layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(this.layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(this.layoutManager);
        }

        int boundsStart = helper.getStartAfterPadding();
        int boundsEnd = helper.getEndAfterPadding();
        int step = toIdx > fromIdx ? 1 : -1;

        View child;
        int childStart;
        int childEnd;
        int dividerSize;
        for (int i = fromIdx; i != toIdx; i += step) {
            child = this.layoutManager.getChildAt(i);
            childStart = helper.getDecoratedStart(child);
            childEnd = helper.getDecoratedEnd(child);
            dividerSize = this.scrollHelper.getDividerSize();
            // The divider size is taken off the child's end, so a row that shows only its divider
            // is skipped. With boundsStart 0, a child end of 4 and a divider of 4, 4 - 4 > 0
            // fails.
            if (childStart < boundsEnd && childEnd - dividerSize > boundsStart) {
                return child;
            }
        }

        return null;
    }

    private void setAutogrowEnabled(boolean autogrow) {
        if (autogrow) {
            // A new manager is made only when enabling. Disabling keeps the current manager and
            // only turns off autogrow height.
            this.layoutManager = new WrapContentLinearLayoutManager(recyclerView);
            if (customScrollListener != null && customScrollListener.isReachingBeginEnabled()) {
                ((WrapContentLinearLayoutManager) this.layoutManager).overscrollAllowed = true;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
        }
        this.recyclerView.setEnableAutogrowHeight(autogrow);
        this.config.autogrowEnabled = autogrow;

    }

    private void applyLayoutSettings() {
        try {
            if (this.adapter2 != null) {
                this.adapter2.rebuildRows();
                this.adapter2.notifyDataSetChanged();
            }
        } catch (IllegalStateException e) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "caught exception - " + e.getMessage());
        }
    }

    private void readAutogrowMode() {
        Object val = super.getTable(autogrowModeKey);
        if (val != LuaNil.nil) {
            Object retVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(val, 1);
            if (retVal != null) {
                // Only a value of 1 turns autogrow on. Any other value leaves the current setting
                // unchanged and never turns it off.
                if (1 == ((Double) retVal).intValue()) {
                    this.setAutogrowEnabled(true);
                }
            }
        }
    }
}
