package app.bridge;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, SegmentCallbacks{


    public static String dataKey = "data";
    public static String focusedIndexKey = "focusedIndex";
    private static String prevScrollPositionKey = "prevScrollPosition";

    private KonyRecyclerView recyclerView;

    private LinkedHashSet<String> changedKeys;
    private Object lock;
    private SegmentState config;
    private SegmentAdapter adapter2;
    private RecyclerView.LayoutManager layoutManager;
    private ListDividerDecoration scrollHelper;

    private Vector<RowState> sections;
    private Vector<RowState> trailingSections;
    private GestureWidget defaultTemplate;
    private Vector<RowBatch> sections2;
    private LuaTable segmentData;
    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> bindings;

    private boolean dockHeaderEnabled;

    public Object foundWidget;


    /**
     * Depth-first search for the first non-container widget whose value equals the given string,
     * ignoring case.
     */
    private Object findWidgetByValue(GestureWidget segment, String value) {
        if (segment == null) {
            return null;
        }
        ArrayList<LuaWidget> LuaWidgetList = segment.childWidgets;
        int listSize = LuaWidgetList.size();
        for (int i = 0; i < listSize; i++) {
            LuaWidget widget = LuaWidgetList.get(i);
            if (widget instanceof GestureWidget) {
                // The recursive result is discarded, and a match deeper in the tree is seen only
                // through the foundWidget field. foundWidget must therefore be null before the
                // outermost call, or a stale widget is returned.
                findWidgetByValue((GestureWidget) widget, value);
                if (foundWidget != null) {
                    break;
                }
            } else {
                Object widgetVal = widget.getTable(її0457їїїї);
                if (widgetVal!=null && widgetVal.toString().equalsIgnoreCase(value)) {
                    foundWidget = widget;
                    break;
                }
            }
        }
        return foundWidget;
    }

    /**
     * A null table is allowed. Any other argument that is not a table raises error 11001.
     */
    private void resetSelection(Object table) {
        LuaTable tableObject = null;
        if (table != null) {
            if (!(table instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
            }
            tableObject = (LuaTable)table;
        }
        clearFocusBeforeUpdate();
        synchronized (lock) {
            changedKeys.clear();
        }
        flushChangedKeys();

        int prevItemCount = 0;
        if (sections2 != null && !sections2.isEmpty()) {
            // Read before the sections are updated and cleared, because the removal below needs
            // the old count.
            prevItemCount = config.getRowCount();

            updateAllSections(tableObject);

            sections2.clear();
            config.pendingRows = null;
            config.lastSectionIndex = -1;
            config.lastRowIndex = -1;

            super.setTable(focusedIndexKey, LuaNil.nil);
            super.setTable(prevScrollPositionKey, null);
        } else {
            super.setTable(dataKey, LuaNil.nil);
        }

        config.layoutPending = false;
        int headerCount = sections != null ? sections.size(): 0;
        int countBefore = prevItemCount - headerCount
                - (trailingSections != null ? trailingSections.size(): 0);
        // Only the rows between the header rows and the trailing rows are removed. For example, 10
        // rows with 2 headers and 1 trailing row removes 7 rows starting at position 2.
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E && countBefore > 0) {
            adapter2.removeRows(headerCount, countBefore);
        }
    }

    private void appendSectionItems(Vector dataVector, LuaTable addIndex) {
        RowBatch addedBatch;
        int totalSections = sections2 .size();
        // rows before the appended ones start after the header rows
        int flatRowIndex = sections != null ? sections.size() : 0;
        int batchIndex;
        if (totalSections == 0) {
            addedBatch = new RowBatch();
            sections2.add(addedBatch);
            batchIndex = 0;
        }
        else {
            batchIndex = totalSections - 1;
            RowBatch lastBatch = sections2.get(batchIndex);
            // Appended rows go into the last batch, so the insert position is the header count
            // plus the rows already in that batch.
            flatRowIndex += config.countRowsBetween(batchIndex,
                    lastBatch.rows.size() - 1);
            addedBatch = lastBatch;
        }

        int addedRows = this.addSectionRows(dataVector, batchIndex, addedBatch, addIndex);
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (dockHeaderEnabled) {
                removeDockHeader();
            }
            // Assumes the layout manager is a LinearLayoutManager.
            LinearLayoutManager layoutManager =  (LinearLayoutManager)this.layoutManager;
            // Keeps the list pinned at the top, below the divider, when the first row was fully
            // visible before the insert.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                layoutManager.scrollToPositionWithOffset(0, scrollHelper.getDividerSize());
            }
            try {
                // Inserts start one past the last existing row. RecyclerView throws
                // IllegalStateException when notified during layout or scrolling, and that case is
                // only logged.
                adapter2.notifyItemRangeInserted(flatRowIndex + 1, addedRows);
            } catch (IllegalStateException exception) {
                KonyApplication.getKonyLoggerInstance()
                        .ББ0411Б04110411ББ(0, "LuaRecyclerSegUI",
                                "caught exception - " + exception.getMessage());
            }
        }
    }

    private int hashKey(String str) {
        // Input is trimmed, so names that differ only by surrounding spaces share a hash. Null
        // maps to a fixed value.
        return str != null ? ColorParser.computeHash(str.trim()) : -1618442104;
    }

    private void clearFocusBeforeUpdate() {
        if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
            return;
        }

        View focusedView = recyclerView.findFocus();
        if (focusedView != null) {
            // Blocking descendant focus while clearing keeps focus from jumping to another row.
            // The normal setting is restored afterwards.
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            focusedView.clearFocus();
            if (KonyMain.getActivityContext() != null)
                KonyMain.getActivityContext().closeVKeyBoard();

            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    public KonyRecyclerView.KonyRecyclerView$u3b4u3b4u3bbu3bbu3bbu3bbu3bb dockingListener;
    private void installDockingListener() {
        // The listener is created once and reused, but it is attached again on every call.
        if (dockingListener == null) {
            dockingListener = new KonyRecyclerView.KonyRecyclerView$u3b4u3b4u3bbu3bbu3bbu3bbu3bb() {
                @Override
                public View ппппп043F043Fп(int i) {
                    View sectionWidget = null;
                    Drawable dockDrawable = null;
                    // An out-of-range section index gives no dock view.
                    if (i < 0 || i > getListener(RecyclerSegWidget.this).getSectionCount() - 1)
                        return sectionWidget;
                    int rowIndex = getListener(RecyclerSegWidget.this).getRowStart(i);
                    boolean pull2RefreshSupported = getPullToRefreshHeaders(RecyclerSegWidget.this) != null;
                    // Row positions are shifted past the pull-to-refresh header rows when those
                    // exist. The tag set below carries the same offset.
                    RowState rowState = getListener(RecyclerSegWidget.this).getRowAt(pull2RefreshSupported ? rowIndex + getPullToRefreshHeaders(RecyclerSegWidget.this).size() : rowIndex);
                    if (rowState.usesTemplate) {
                        if (rowState.segment == null) {
                            sectionWidget = createRowView(rowState);
                        } else {
                            GestureWidget widget = (GestureWidget)rowState.segment.wrapChild(RecyclerSegWidget.this);
                            widget.setTable(LuaWidget.їїїї04570457ї, rowState.cells);
                            addWidget(RecyclerSegWidget.this, widget);
                            updateWidgets(null, ((LuaTable)rowState.payload).map, widget);
                            sectionWidget = widget.getWidget();
                            if (sectionWidget instanceof KonyFlexLayout) {
                                KonyFlexLayout flexLayout = (KonyFlexLayout)sectionWidget;
                                flexLayout.setAsTemplate(true);
                                if (!getListener(RecyclerSegWidget.this).autoHeight) {
                                    flexLayout.setParentHeight(getRecyclerView(RecyclerSegWidget.this).getMeasuredHeight());
                                }
                            }

                            DrawableSkinConfig backSkin = getDefaultTemplateWidget((LuaTable) rowState.payload);
                            // Background order is the row skin first, then the list skin only if
                            // it yields a SkinDrawable, otherwise a fixed gradient. A list skin
                            // with any other drawable type leaves the background null.
                            if (backSkin == null) {
                                if (getListener(RecyclerSegWidget.this).skin != null) {
                                    Drawable drawable = getListener(RecyclerSegWidget.this).skin.getDrawable(true);
                                    if (drawable instanceof SkinDrawable) {
                                        dockDrawable = (SkinDrawable)drawable;
                                    }
                                } else {
                                    dockDrawable = new SkinDrawable(180, new int[]{-16776961, -1}, new float[]{0.0F, 1.0F});
                                }
                            } else {
                                dockDrawable = backSkin.getDrawable();
                            }
                            sectionWidget.setBackgroundDrawable(dockDrawable);
                        }
                    }
                    if (sectionWidget != null) {
                        sectionWidget.setTag(new Integer( getPullToRefreshHeaders(RecyclerSegWidget.this) != null ? i + getPullToRefreshHeaders(RecyclerSegWidget.this).size() : i));
                    }
                    return sectionWidget;
                }

                @Override
                public int п043Fппп043F043Fп(int flatIndex) {
                    return getListener(RecyclerSegWidget.this).getRowStart(flatIndex);
                }
            };
        }
        recyclerView.setDockingListener(dockingListener);
    }

    private void collectMatchingSections(Vector queryvalues, Vector list, double sectionIndex, double startRowIndex, LuaTable indices) {
        int size = list.size();
        double i = 0;

        while (i < size) {
            LuaTable sectionConfig = (LuaTable)list.elementAt((int)i);
            Hashtable properties = sectionConfig.map;
            if (matchesFilter(queryvalues, properties)) {
                LuaTable result = new LuaTable();
                result.add(sectionIndex);
                // Row indexes are Lua numbers, hence doubles. A match at i = 1 with startRowIndex
                // 3 records {sectionIndex, 4}.
                result.add(startRowIndex + i);
                indices.add(result);
            }

            ++i;
        }

    }

    /**
     * Returns {item index, top y}. Returns null when there are no sections, y is negative, or y
     * lies below the last counted row.
     */
    private int[] locateItem(int viewportY) {
        if (sections2 != null && !sections2.isEmpty() && viewportY >= 0) {
            int headerCount = adapter2.getItemCount();
            int currentY = 0;

            // Walks every adapter item, adding row height plus divider; rows without a segment add
            // no height. With 100-pixel rows and a 2-pixel divider, y = 102 maps to row 0 and y =
            // 103 to row 1 with top 102.
            for(int i = 0; i < headerCount; ++i) {
                RowState state = config.getRowAt(i);
                if (state != null && state.segment != null) {
                    int rowHeight = measureRowHeight(state) + scrollHelper.getDividerSize();
                    int rowEnd = currentY + rowHeight;
                    if (viewportY <= rowEnd) {
                        return new int[]{i, currentY};
                    }
                    currentY = rowEnd;
                }
            }
        }
        return null;
    }

    private boolean applyTemplateValues(LuaTable paramIds, Hashtable rowProps, Object compareVal, int sectionIndex, boolean isWidgetOp) {
        boolean controllerMatch = false;
        Object controllerObj = rowProps.get("template");
        if (controllerObj instanceof String) {
            controllerObj = cacheValue(controllerObj);
        }
        // Anything that does not resolve to a template widget falls back to the default template.
        GestureWidget controllerSegment = controllerObj != LuaNil.nil && controllerObj != null && controllerObj instanceof GestureWidget && controllerObj != defaultTemplate ? (GestureWidget) controllerObj : defaultTemplate;
        Iterator searchIds;
        // Explicit ids are searched in their given order; otherwise every id in the template is
        // tried.
        if (paramIds != null && paramIds.list.size() > 0) {
            searchIds = paramIds.list.iterator();
        } else {
            LinkedHashSet<String> allIds = new LinkedHashSet<>();
            collectIds(controllerSegment, allIds);
            searchIds = allIds.iterator();
        }

        Hashtable valueTable = segmentData.map;
        while(searchIds.hasNext()) {
            String idKey = (String)searchIds.next();
            if (!(idKey instanceof String)) {
                continue;
            }

            Object rawValue = valueTable.get(idKey);
            if (!(rawValue instanceof String)) {
                continue;
            }

            Object targetWidget = findWidgetByPath(controllerSegment, idKey);
            if (targetWidget == null) {
                continue;
            }

            if (compareVal instanceof String) {
                controllerMatch = matchesWidgetText((LuaWidget) targetWidget, rowProps, rawValue, (String) compareVal, sectionIndex, isWidgetOp);
            } else if (compareVal instanceof LuaTable) {
                // The first matching id ends the search. A compare value that is neither a string
                // nor a table never matches.
                controllerMatch = isCalendarWithinRange((LuaWidget) targetWidget, rowProps, rawValue, (LuaTable) compareVal, sectionIndex);
            }
            if (controllerMatch) {
                break;
            }
        }
        return controllerMatch;
    }

    private void addPropertyKey(LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 bindingType, String bindingName) {
        // The "controller" name is never recorded, and nothing is recorded while bindings is null.
        if (bindingName.equals("controller")) {
            return;
        }
        if (bindings == null) {
            return;
        }
        HashSet<String> bindingNames = bindings.get(bindingType);
        if (bindingNames == null) {
            bindingNames = new HashSet<>();
        }

        // One reserved name is stored under another key.
        bindingNames.add(bindingName.equals(її04570457їїї) ? ї0457ї0457їїї : bindingName);
        bindings.put(bindingType, bindingNames);
    }


    private void setSectionAt5(LuaTable value, int index) {
        Object oldvalue = super.getTable(dataKey);
        if (oldvalue != LuaNil.nil) {
            LuaTable data = (LuaTable)oldvalue;
            Vector list = data.list;
            Vector dataValue = value.list;
            // The value must hold exactly two entries, the second a non-empty table; otherwise
            // error 11001 is raised.
            if (value.size() != 2) {
                throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
            }

            Object val = dataValue.get(1);
            if (!(val instanceof LuaTable) || ((LuaTable)val).list.size() <= 0) {
                throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
            }

            if (hasItemsFrom(list, 0)) {
                // An index past the end is ignored without error.
                if (list.size() <= index) {
                    return;
                }

                list.set(index, dataValue);
                // The whole data table is stored back through super.setTable, not just the changed
                // section.
                super.setTable(dataKey, data);
            }
        }
    }

    /**
     * Skips entries that have neither list nor map items. Returns true at the first entry with
     * list items, and false at the first with only map items or when all entries are empty.
     * fromIndex must be a valid index.
     */
    private boolean hasItemsFrom(Vector sectionList, int fromIndex) {
        LuaTable sectionEntry = (LuaTable)sectionList.elementAt(fromIndex);
        if (sectionEntry.list.size() > 0) {
            return true;
        } else if (sectionEntry.map.size() > 0) {
            return false;
        } else {
            int nextIndex = fromIndex + 1;
            return nextIndex < sectionList.size() ? hasItemsFrom(sectionList, nextIndex) : false;
        }
    }
}
