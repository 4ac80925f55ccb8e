package app.bridge;
import android.view.View;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Enumeration;
import java.util.Vector;

// Segment widget backed by a recycler view: row binding, row info tables and row click handling.
public class RecyclerSegWidget extends LuaWidget implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowEventListener {
    public static String ON_ROW_CLICK = "onRowClick";

    public class RowBinder implements FormContainer {
        private void applyRowData(int[] indices, LuaWidget widget, ParentContainer parent, LuaTable table) {
            RowBatch batch = (RowBatch)RecyclerSegWidget.getSections(RecyclerSegWidget.this).get(indices[0]);
            Vector rowList = batch.rows;
            // Row index must lie in -1..size-1; anything else leaves the row unbound with no
            // error, while the section index is used as given.
            if (indices[1] >= -1 && indices[1] < rowList.size()) {
                // a row index of -1 addresses the section header
                LuaTable segmentData = (LuaTable)(indices[1] == -1 ? batch.state : ((StateHolder)rowList.get(indices[1])).state).segmentData;
                Object value = segmentData.getTable(parent.itemKey);
                // When this flag is set, a plain value is wrapped in a one-entry table under the
                // widget's key name so it takes the table branch below.
                if (widget.ю044E044E044Eю044E044E && !(value instanceof LuaTable)) {
                    LuaTable suffixedTable = new LuaTable();
                    suffixedTable.setTable(widget.с0441с0441с0441с0441(), value);
                    value = suffixedTable;
                }

                if (value instanceof LuaTable) {
                    // An empty table for a dock header is nested under the key name rather than
                    // applied as an empty property set.
                    if (((LuaTable)value).map.size() == 0 && widget instanceof DockHeaderWidget) {
                        LuaTable table1 = new LuaTable();
                        table1.setTable(widget.с0441с0441с0441с0441(), value);
                        value = table1;
                    }

                    RecyclerSegWidget.setSegmentTables(RecyclerSegWidget.this, (LuaTable)value, table);
                    parent.notifyRowBind(widget, value);
                    // This runs after notifyRowBind, so the listener still sees the original value
                    // before the item key entry is overwritten with parent.emptyValue.
                    segmentData.setTable(parent.itemKey, parent.emptyValue);
                    RecyclerSegWidget.applyLayoutProperties(RecyclerSegWidget.this, (GestureWidget)parent.noGesture, segmentData.map);
                } else {
                    if (widget.сс04410441с0441с0441()) {
                        String keyName = widget.с0441с0441с0441с0441();
                        // Write back only when the passed table holds an entry for the key name,
                        // so a missing entry keeps the existing segment data.
                        if (table.getTable(keyName) != LuaNil.nil) {
                            segmentData.setTable(parent.itemKey, widget.ѣѣ0463ѣѣѣѣѣ(keyName));
                        }
                    }

                    if (table instanceof LuaTable) {
                        Enumeration key = table.map.keys();

                        while(key.hasMoreElements()) {
                            // Keys are interned before being passed on, and each must be a String
                            // or the cast fails.
                            String instance = ((String)key.nextElement()).intern();
                            RecyclerSegWidget.setWidgetProperty(RecyclerSegWidget.this, widget.Ѕ040504050405Ѕ040504050405(), instance);
                        }
                    }

                }
            }
        }

        @Override
        public void onRowBind(LuaWidget widget, ParentContainer parent) {
            RecyclerRowHolders.SegmentTarget holder = (RecyclerRowHolders.SegmentTarget)parent.rowView.getTag();
            if (holder != null) {
                int position = holder.getAdapterPosition();
                int[] indices = RecyclerSegWidget.getListener(RecyclerSegWidget.this).findRowIndices(position);
                if (indices != null) {
                    // Only this path records the bound row as the listener's current section and
                    // row; onRowBindWithData does not.
                    RecyclerSegWidget.getListener(RecyclerSegWidget.this).sectionIndex = indices[0];
                    RecyclerSegWidget.getListener(RecyclerSegWidget.this).rowIndex = indices[1];
                    this.applyRowData(indices, widget, parent, parent.emptyValue);
                }
            }
        }

        @Override
        public void onItemEvent(LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 eventType, String eventName) {
            RecyclerSegWidget.setWidgetProperty(RecyclerSegWidget.this, eventType, eventName);
        }

        @Override
        public void onRowBindWithData(LuaWidget widget, ParentContainer parent, LuaTable data) {
            if (parent == null && widget instanceof DockHeaderWidget) {
                RecyclerSegWidget.getRecyclerView(RecyclerSegWidget.this).refreshDockHeader();
            } else {
                RecyclerRowHolders.SegmentTarget holder = (RecyclerRowHolders.SegmentTarget)parent.rowView.getTag();
                if (holder != null) {
                    int position = holder.getAdapterPosition();
                    int[] indices = RecyclerSegWidget.getListener(RecyclerSegWidget.this).findRowIndices(position);
                    if (indices != null) {
                        this.applyRowData(indices, widget, parent, data);
                    }
                }
            }
        }
    }

    public class ViewState implements ViewTableFactory {
        /**
         * A row view's tag is either an Integer adapter position or a row holder. A null tag or an
         * unresolved position yields null. For section 2, row 0 the table is {sectionIndex=2.0,
         * rowIndex=0.0, widgetInfo=this}; a header (-1) gets no rowIndex.
         */
        public LuaTable getRowInfo(View rowView, boolean setSelected) {
            Object tag = rowView.getTag();
            if (tag == null) {
                return null;
            } else {
                // Only holder tags update the listener's selection; Integer tags never do.
                if (!(tag instanceof Integer)) {
                    int position = ((RecyclerRowHolders.SegmentTarget)tag).getAdapterPosition();
                    int[] indices = RecyclerSegWidget.getListener(RecyclerSegWidget.this).findRowIndices(position);
                    if (indices != null) {
                        if (setSelected) {
                            RecyclerSegWidget.getListener(RecyclerSegWidget.this).sectionIndex = indices[0];
                            RecyclerSegWidget.getListener(RecyclerSegWidget.this).rowIndex = indices[1];
                        }

                        LuaTable rowTable = new LuaTable();
                        rowTable.setTable("sectionIndex", new Double((double)indices[0]));
                        if (indices[1] != -1) {
                            rowTable.setTable("rowIndex", new Double((double)indices[1]));
                        }

                        rowTable.setTable("widgetInfo", RecyclerSegWidget.this);
                        return rowTable;
                    } else {
                        return null;
                    }
                } else {
                    int[] positionIndices = RecyclerSegWidget.getListener(RecyclerSegWidget.this).findRowIndices((Integer)tag);
                    if (positionIndices == null) {
                        return null;
                    } else {
                        LuaTable positionTable = new LuaTable();
                        positionTable.setTable("sectionIndex", new Double((double)positionIndices[0]));
                        if (positionIndices[1] != -1) {
                            positionTable.setTable("rowIndex", new Double((double)positionIndices[1]));
                        }

                        positionTable.setTable("widgetInfo", RecyclerSegWidget.this);
                        return positionTable;
                    }
                }
            }
        }

        @Override
        public LuaTable createRowData(View rowView, GestureWidget event, boolean setSelected) {
            LuaTable viewInfo = null;
            // Fixed mode never updates the selection, and with neither mode set the result is an
            // empty table.
            if (event.isSnapMode()) {
                viewInfo = this.getRowInfo(event.getWidget(), setSelected);
            } else if (event.isFixedMode()) {
                viewInfo = this.getRowInfo(event.getWidget(), false);
            }

            if (viewInfo == null) {
                return new LuaTable();
            } else {
                // Swipe and gesture setup runs only while isJsObjectCloneCreated is false.
                if (!event.isJsObjectCloneCreated()) {
                    boolean flag = FlagParser.resolveSwipeFlag(event, false);
                    event.swipeEnabled = flag;
                    if (flag) {
                        FlagParser.applySwipeMode(event, event.swipeDirection);
                    }

                    FlagParser.bindGesture(event, RecyclerSegWidget.this, flag);
                }

                return viewInfo;
            }
        }
    }

    /**
     * Row click entry point: expects args[1] section, args[2] row as Integer and args[3] as
     * Boolean, or the casts throw.
     */
    public class RowClickFunction extends Function {
        @Override
        public Object[] execute(Object[] args) throws Exception {
            int index = (Integer)args[1];
            int rowNumber = (Integer)args[2];
            boolean isTapEvent = (Boolean)args[3];
            // The selection is recorded even when no onRowClick handler is set.
            RecyclerSegWidget.getListener(RecyclerSegWidget.this).sectionIndex = index;
            RecyclerSegWidget.getListener(RecyclerSegWidget.this).rowIndex = rowNumber;
            Object handler = RecyclerSegWidget.getSuperTable(RecyclerSegWidget.this, RecyclerSegWidget.ON_ROW_CLICK);
            if (handler != LuaNil.nil) {
                if (RecyclerSegWidget.this.ѾѾѾ047E047E047EѾ && RecyclerSegWidget.getFooterView(RecyclerSegWidget.this) != null) {
                    RecyclerSegWidget.getHeaderView(RecyclerSegWidget.this).performHapticFeedback(0);
                }

                // The caller's array is changed in place, so the handler receives the converted
                // indices rather than the raw ints.
                args[1] = CommonUtil.Њ040AЊЊЊ040A040A040A(index);
                args[2] = CommonUtil.Њ040AЊЊЊ040A040A040A(rowNumber);
                RecyclerSegWidget.this.ѣѣ04630463ѣ0463ѣѣ("Touch", "Segment_onRowClick");
                ((Function)handler).execute(args);
            }

            return null;
        }
    }
}
