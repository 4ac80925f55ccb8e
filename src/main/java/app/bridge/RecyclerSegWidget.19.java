package app.bridge;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowDataStore {

    public static String rowSkinKey = "rowSkin";
    public static String unselectedStateImageKey = "unselectedStateImage";
    public static String imageIdentifierKey = "imageIdentifier";
    public static String selectedStateImageKey = "selectedStateImage";

    private KonyRecyclerView recyclerView;
    private String idField;
    private SegmentState config;
    private SegmentAdapter adapter2;
    private RecyclerView.LayoutManager layoutManager;
    private ListDividerDecoration decoration;
    private Object defaultSubText;
    private Object dataSource;
    private Vector<RowBatch> sections2;

    public void setSelectionBehavior(int behavior) {
        // Setting the same behavior again is a no-op. A change resets the selection mode first,
        // then stores the new value.
        if (config.selectionBehavior != behavior) {
            setSelectionMode(1);
            config.selectionBehavior = behavior;
        }
    }

    public void refreshSelection() {
        if (adapter2 != null && config.selectedRow != null) {
            config.selectedRow.pressed = false;
            notifyRowChanged();
        }
        // Re-marks the row named by the stored section and row indices. The old row is cleared
        // only when an adapter exists.
        int i = config.findRowIndex(config.selectedSection, config.selectedRowIndex);
        if (i != -1) {
            RowState row = config.getRowAt(i);
            row.pressed = true;
            config.selectedRow = row;
            notifyRowChanged();
        }
    }

    public void applySectionSettings(LuaTable t, Object subWidget) {
        if (sections2 != null && sections2.size() > 0) {
            if (t == null) {
                if (config.selectionBehavior == 2) {
                    setSelectionMode(1);
                }
                config.selectedSection = -1;
                config.selectedRowIndex = -1;
                return;
            }

            int secI, rowI;
            if (config.selectionBehavior == 0) {
                setSegmentData(t, subWidget);
                return;
            } else {
                Vector array = t.list;
                if (!array.isEmpty()) {
                    secI = ((Double) array.get(0)).intValue();
                    rowI = ((Double) array.get(1)).intValue();
                    // An out-of-range section or row index leaves the current selection and the
                    // stored table untouched.
                    if (secI >= sections2.size() || rowI >= sections2.get(secI).rows.size()) {
                        return;
                    }
                } else {
                    // An empty index list turns into -1 for both indices, the same values the null
                    // branch stores.
                    secI = rowI = -1;
                }
            }

            // Only behavior 1 clears the previously pressed row, so under other behaviors earlier
            // rows stay pressed.
            if (config.selectionBehavior == 1 && adapter2 != null && config.selectedRow != null) {
                config.selectedRow.pressed = false;
                notifyRowChanged();
            }
            int i = config.findRowIndex(secI, rowI);
            if (i != -1) {
                RowState r = config.getRowAt(i);
                r.pressed = true;
                config.selectedRow = r;
                notifyRowChanged();
            }
            // Once sections exist, the selection lives in config and the stored entry becomes nil
            // rather than the table.
            super.setTable(subWidget, LuaNil.nil);
            return;
        }

        // Without any sections, the table is stored as given and no selection is applied.
        super.setTable(subWidget, t);
    }

    public void applyStateImages(LuaTable t) {
        if (t != null && t.hashSize() > 0) {
            idField = (String) t.getTable(imageIdentifierKey);
            Object tf = t.getTable(selectedStateImageKey);
            // A nil entry keeps the previously read image.
            if (tf != LuaNil.nil) {
                defaultSubText = (String) tf;
            }
            tf = t.getTable(unselectedStateImageKey);
            if (tf != LuaNil.nil) {
                dataSource = (String) tf;
            }
        }
        // The three keys are always removed from the widget table, even for a null or empty input,
        // so their values survive only in the fields.
        super.setTable(imageIdentifierKey, null);
        super.setTable(selectedStateImageKey, null);
        super.setTable(unselectedStateImageKey, null);
    }

    @Override
    public void Ч0427042704270427ЧЧ0427() {
        super.Ч0427042704270427ЧЧ0427();
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E && layoutManager != null) {
            // The first visible position is read before the layout is re-applied, so the list can
            // return to the same row afterwards, offset by the divider size.
            int index = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            applyLayoutSettings();
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, decoration.getDividerSize());
        }
    }

    @Override
    public void д0434д0434д043404340434() {
        if (сс0441ссс0441с()) {
            return;
        }
        // 2: height in percent of the display width, 1: in percent of the parent or display height
        switch (this.ББ0411ББББ) {
            case 2: {
                // For example, a display width of 1080 and a value of 50 give a height of 540.
                if (Б04110411ББББ >= 0) {
                    int hval = KonyMain.getActContext().getDisplayWidth();
                    hval = (int) (hval * Б04110411ББББ / 100);
                    recyclerView.setHeight(hval);
                    break;
                }
                // A negative value sets -1 only once isReady() holds. Otherwise it sets -2.
                if (Б04110411ББББ < 0 && isReady()) {
                    recyclerView.setHeight(-1);
                    break;
                }
                recyclerView.setHeight(-2);
                break;
            }
            case 1: {
                if (Б04110411ББББ >= 0) {
                    // A stored value of -1 falls back to the display height. For example, 800 and
                    // 25 give 200.
                    int hval = (БББ0411БББ != -1) ? БББ0411БББ : KonyMain.getActContext().getDisplayHeight();
                    hval = (int) (hval * Б04110411ББББ / 100);
                    recyclerView.setHeight(hval);
                    break;
                }
                // Unlike case 2, a pending scroll keeps this at -2.
                if (Б04110411ББББ < 0 && isReady() && !hasPendingScroll()) {
                    recyclerView.setHeight(-1);
                    break;
                }
                recyclerView.setHeight(-2);
                break;
            }
        }
    }

    @Override
    public void ё0451ё04510451045104510451(int i) {
    }

    @Override
    public Skin ннн043Dнн043Dн() {
        Object templateKey = super.getTable(rowSkinKey);
        return ThemeManager.getSkinStyleFromObject(templateKey);
    }

    @Override
    public void п043F043Fпп043F043Fп(String key) {
        Object value = super.getTable(key);
        // Nil means no callback is set. The function is posted to the Lua handler with the widget
        // under key0, instead of being run here.
        if (value != LuaNil.nil) {
            try {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = (Function) value;
                Bundle b = new Bundle(1);
                b.putSerializable("key0", this);
                b.putSerializable("hideProgress", true);
                msg.setData(b);
                KonyMain.getLuaHandler().sendMessage(msg);
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaRecyclerSegUI", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void с04410441с0441с04410441() {
        installTouchListener();
        setRaiseMotionListener();
    }

    /**
     * Each data update below replaces config.rowData, notifies the adapter if one exists, and
     * re-applies the layout. In the other mode the update is ignored.
     */
    @Override
    public void с04410441ссс0441с(Object rowValues) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = Ѕ0405ЅЅ0405040504050405(rowValues);
            if (adapter2 != null) adapter2.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void с0441с04410441с0441с(Object rowValues, int colIndex, Object rowIndices) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            // rowValues must be an int[] and rowIndices a float[], or the cast throws.
            config.rowData = ЅЅ040504050405Ѕ04050405((int[]) rowValues, colIndex, (float[]) rowIndices);
            if (adapter2 != null) adapter2.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void с0441с0441сс0441с(Object rowIndices) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = Ѕ0405Ѕ04050405Ѕ04050405(rowIndices);
            if (adapter2 != null) adapter2.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void с0441сс0441с0441с(Object rowValues) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = Ѕ0405Ѕ04050405040504050405(rowValues);
            if (adapter2 != null) adapter2.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void сс04410441сс0441с(Object rowImages) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = ЅЅЅ04050405040504050405(rowImages);
            if (adapter2 != null) adapter2.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void ссс04410441с0441с(Object rowImages, int rowStart, Object rowIndices) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = ЅЅ0405Ѕ0405040504050405((int[]) rowImages, rowStart, (float[]) rowIndices);
            if (adapter2 != null) adapter2.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    /**
     * Tracks one drag. A value of -1 in the pending fields means nothing is pending.
     */
    public class DragDropListener implements DragEventCallback {
        private int pendingPosition = -1;
        private int pendingOffset = -1;
        private int pendingIndex = -1;
        private int[] lastRange = null;
        private int[] lastRangeIs = null;

        @Override
        public void setPendingScroll(int index, int offset, int section) {
            pendingPosition = index;
            pendingOffset = offset;
            pendingIndex = section;
        }

        @Override
        public int getPendingPosition() {
            return pendingPosition;
        }

        @Override
        public void handleCommand(int task, int from, int to) {
            switch (task) {
                default:
                    break;
                // drag started: remember where the row came from
                case 0:
                    lastRange = RecyclerSegWidget.getListener(RecyclerSegWidget.this).getRowRange(from);
                    break;
                case 1:
                    RecyclerSegWidget.getAdapter(RecyclerSegWidget.this).refreshRange(from, to);
                    break;
                // dropped: update the selection and report start and end indices to the Lua callback
                case 2:
                    // Cleared first, so a drop always ends the pending scroll, even when the
                    // ranges below are missing.
                    pendingPosition = -1;
                    lastRangeIs = RecyclerSegWidget.getListener(RecyclerSegWidget.this).getRowRange(pendingIndex);
                    // Without a start range from case 0 or an end range, there is no selection
                    // change and no callback.
                    if (lastRange == null || lastRangeIs == null) {
                        return;
                    }
                    // The selection moves to the drop target even if no callback is registered.
                    RecyclerSegWidget.getListener(RecyclerSegWidget.this).selectedSection = lastRangeIs[0];
                    RecyclerSegWidget.getListener(RecyclerSegWidget.this).selectedRowIndex = lastRangeIs[1];
                    if (RecyclerSegWidget.getRootData(RecyclerSegWidget.this) == null) {
                        return;
                    }
                    LuaTable startIndices = new LuaTable(2, 0);
                    startIndices.setTable(RecyclerSegWidget.getSectionIndexKey(), CommonUtil.Њ040AЊЊЊ040A040A040A(lastRange[0]));
                    // A row index of -1 means a section-level position, so the table carries only
                    // the section index.
                    if (lastRange[1] != -1) {
                        startIndices.setTable(RecyclerSegWidget.getRowIndexKey(), CommonUtil.Њ040AЊЊЊ040A040A040A(lastRange[1]));
                    }
                    LuaTable endIndices = new LuaTable(2, 0);
                    endIndices.setTable(RecyclerSegWidget.getSectionIndexKey(), CommonUtil.Њ040AЊЊЊ040A040A040A(lastRangeIs[0]));
                    if (lastRangeIs[1] != -1) {
                        endIndices.setTable(RecyclerSegWidget.getRowIndexKey(), CommonUtil.Њ040AЊЊЊ040A040A040A(lastRangeIs[1]));
                    }

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = (Function) RecyclerSegWidget.getRootData(RecyclerSegWidget.this);
                    Bundle b = new Bundle(3);
                    b.putSerializable("key0", RecyclerSegWidget.this);
                    // The widget, start and end indices go in key0, key1 and key2, in that order.
                    b.putSerializable("key1", startIndices);
                    b.putSerializable("key2", endIndices);
                    msg.setData(b);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);
                    break;
            }
        }

        @Override
        public boolean hasSecondaryCell(int row) {
            int[] range = RecyclerSegWidget.getListener(RecyclerSegWidget.this).getRowRange(row);
            // A position counts as having a secondary cell only when its range has a real row
            // index.
            return range != null && range[1] != -1;
        }
    }
}
