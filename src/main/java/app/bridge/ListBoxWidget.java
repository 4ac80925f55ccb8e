/*
 * Backs a script list box with a KonyListBox that getWidget creates on its first call. Property
 * writes go through setTable, which stores them in the widget table. Once the view exists,
 * setTable also forwards them through ѣ046304630463046304630463ѣ. There, in УУ0423УУУУУ,
 * masterData reloads the items and selectedKey moves the selection.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyListBox;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * The list box widget (ui.ListBox): a KonyListBox filled from masterData ([key, text] rows), its
 * selectedKey kept in step with the view, and onSelection called with the widget on a pick.
 */
public class ListBoxWidget extends LuaWidget {
    public static String selectedKeyKey = "selectedKey";
    private KonyListBox listBox;

    public ListBoxWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    /** The [key, text] rows of a masterData table; rows that are not tables are left out. */
    public static Vector<String[]> rows(Object masterData) {
        Vector<String[]> rows = new Vector<String[]>();
        if (masterData instanceof LuaTable) {
            // Only the list part of each table is read. For masterData {{"k1","One"},{"k2"},"x"}
            // this yields one row ["k1","One"], because the short row and the string are skipped;
            // any third entry in a row is ignored.
            for (Object row : ((LuaTable) masterData).list) {
                if (row instanceof LuaTable && ((LuaTable) row).list.size() >= 2) {
                    rows.add(new String[] { ((LuaTable) row).list.get(0).toString(), ((LuaTable) row).list.get(1).toString() });
                }
            }
        }
        return rows;
    }

    private void setData(Object masterData) {
        Vector<String[]> rows = rows(masterData);
        KonyListBox.ListItem[] items = new KonyListBox.ListItem[rows.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new KonyListBox.ListItem(rows.get(i)[0], rows.get(i)[1]);
        }
        // The old items are cleared before the new ones are set. An empty or non-table masterData
        // leaves the box with no items.
        listBox.clearData();
        listBox.setDataList(items);
    }

    @Override
    public String getType() {
        return "ListBox";
    }

    @Override
    public View getWidget() {
        // The view is built once and cached, so later calls return the same object and the setup
        // below runs only on the first call.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        listBox = new KonyListBox(KonyMain.getActContext());
        listBox.setPopupStyleSpinner(false);
        // one key at a time: a pick closes the popup
        listBox.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
        Skin skin = ЅЅЅЅ0405040504050405();
        if (skin != null) {
            listBox.setOffFocusSkin(skin);
        }
        Skin focusSkin = ThemeManager.getSkinStyleFromObject(super.getTable(їїї0457їїї));
        if (focusSkin != null) {
            listBox.setOnFocusSkin(focusSkin);
        }
        // Items are loaded before the stored selectedKey is applied; a nil selectedKey applies no
        // selection.
        setData(super.getTable(PickerViewWidget.masterDataKey));
        Object key = super.getTable(selectedKeyKey);
        if (key != LuaNil.nil) {
            listBox.setSelectedItem(key.toString());
        }
        listBox.setOnDoneListener(new KonyListBox.OnDoneListener() {
            @Override
            public void onItemSelected(KonyListBox widget, KonyListBox.ListItem selectedItem) {
                // Writes through LuaWidget.setTable, not this class's override, so the picked key
                // is stored without being pushed back into the view.
                ListBoxWidget.super.setTable(selectedKeyKey, selectedItem.key);
                fire(ListBoxWidget.this, PickerViewWidget.onSelectionKey);
            }
        });
        listBox.setStateChangeListener(this);
        listBox.applyLayout();
        // From here on, setTable forwards property changes to the view. Before this, they are only
        // stored and picked up by the reads in this method.
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Object enabled = super.getTable(її045704570457її);
        if (enabled instanceof Boolean) {
            listBox.setViewEnabled((Boolean) enabled);
        }
        Ѿ047E047EѾѾѾѾ = listBox.getViewObject();
        // Only an explicit Boolean false hides the widget; nil or any other value shows it.
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    /** The list view that holds the items (shown in the popup). */
    public KonyListBox getListBox() {
        return listBox;
    }

    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(key, value);
        }
    }

    @Override
    public void УУ0423УУУУУ(Object key, Object value) {
        if (PickerViewWidget.masterDataKey.equals(key)) {
            setData(value);
        } else if (selectedKeyKey.equals(key) && value != LuaNil.nil) {
            listBox.setSelectedItem(value.toString());
        } else {
            super.УУ0423УУУУУ(key, value);
        }
    }

    @Override
    public void cleanup() {
        if (listBox != null) {
            listBox.cleanup();
        }
        listBox = null;
        super.cleanup();
    }
}
