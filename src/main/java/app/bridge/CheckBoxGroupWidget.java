/*
 * Wraps a KonyCheckGroup. getWidget builds and caches it, adds one check item for each row of
 * masterData and then re-applies the stored selectedKeys. Each change the user makes rebuilds
 * selectedKeys from all checked items and fires onSelection. Once the view is built, setTable
 * sends masterData changes to a refill and selectedKeys changes to a reselect, and other keys go
 * to LuaWidget.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyCheckGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * The check box group widget (ui.CheckBoxGroup): a KonyCheckGroup with one check box a
 * masterData row; a tap stores the checked keys under selectedKeys and calls onSelection.
 */
public class CheckBoxGroupWidget extends LuaWidget {
    private KonyCheckGroup group;

    public CheckBoxGroupWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    private void setData(Object masterData) {
        // Clearing first makes a new masterData replace the items rather than add to them. The
        // stored selection is re-applied afterwards because the old items are gone.
        group.clearData();
        for (String[] row : ListBoxWidget.rows(masterData)) {
            group.addCheckButton(group.new CheckItem(row[0], row[1]));
        }
        select(super.getTable(PickerViewWidget.selectedKeysKey));
    }

    private void select(Object keys) {
        // A value that is not a table leaves nothing checked. Each key is matched by its toString
        // text, so a key held as the Double 1.0 is matched as the text 1.0.
        group.setNoSelectedItem();
        if (keys instanceof LuaTable) {
            for (Object key : ((LuaTable) keys).list) {
                group.setSelectedItem(key.toString());
            }
        }
    }

    @Override
    public String getType() {
        return "CheckBoxGroup";
    }

    @Override
    public View getWidget() {
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        group = new KonyCheckGroup(KonyMain.getActContext());
        // Each skin is applied only when one resolves, so a missing skin leaves the group's own
        // look unchanged.
        Skin skin = ЅЅЅЅ0405040504050405();
        if (skin != null) {
            group.setOffFocusSkin(skin);
        }
        Skin focusSkin = ThemeManager.getSkinStyleFromObject(super.getTable(їїї0457їїї));
        if (focusSkin != null) {
            group.setOnFocusSkin(focusSkin);
        }
        setData(super.getTable(PickerViewWidget.masterDataKey));
        // The listener is attached after the first fill, so changes made while filling cannot
        // reach it.
        group.setCheckBoxListener(new KonyCheckGroup.OnCheckItemChangedListener() {
            @Override
            public void onCheckItemChanged(KonyCheckGroup.CheckItem checkItem) {
                LuaTable keys = new LuaTable();
                for (Object item : group.getSelectedObjects()) {
                    keys.list.add(((KonyCheckGroup.CheckItem) item).key);
                }
                // Going through super.setTable stores the keys without this class's setTable
                // override, so the new selection is not fed back into select.
                CheckBoxGroupWidget.super.setTable(PickerViewWidget.selectedKeysKey, keys);
                LuaWidget.fire(CheckBoxGroupWidget.this, PickerViewWidget.onSelectionKey);
            }
        });
        group.applyLayout();
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Object enabled = super.getTable(її045704570457її);
        // The enabled state is applied only when the value is a Boolean; any other value leaves
        // the group as it is.
        if (enabled instanceof Boolean) {
            group.setViewEnabled((Boolean) enabled);
        }
        Ѿ047E047EѾѾѾѾ = group.getViewObject();
        // The group is visible unless the stored value is exactly Boolean.FALSE, so a missing
        // value shows it.
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    public KonyCheckGroup getGroup() {
        return group;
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
            // setData reads the selectedKeys already stored, so the current selection carries over
            // to the new rows wherever the keys still exist.
            setData(value);
        } else if (PickerViewWidget.selectedKeysKey.equals(key)) {
            select(value);
        } else {
            super.УУ0423УУУУУ(key, value);
        }
    }

    @Override
    public void cleanup() {
        if (group != null) {
            group.cleanup();
        }
        group = null;
        super.cleanup();
    }
}
