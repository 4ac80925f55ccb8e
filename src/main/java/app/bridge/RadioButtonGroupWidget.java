/*
 * Backs a radio group widget. getWidget builds a KonyRadioGroup once, fills it from masterData,
 * applies the skins and the enabled and visible values, and caches the view. A listener stores
 * each new pick under the selected-key entry, then fires onSelection. Once getWidget has set
 * ююю044E044E044E044E, every setTable write is also passed to ѣ046304630463046304630463ѣ. This
 * class's УУ0423УУУУУ override rebuilds the items for masterData, reselects for the selected key
 * and sends other keys to the superclass.
 */
package app.bridge;

import android.view.View;
import android.widget.RadioGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyRadioGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The radio button group widget (ui.RadioButtonGroup): a KonyRadioGroup with one button a
 * masterData row; a new pick is stored under selectedKey and onSelection is called.
 */
public class RadioButtonGroupWidget extends LuaWidget {
    private KonyRadioGroup group;

    public RadioButtonGroupWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    /**
     * Clearing first makes a new masterData replace the buttons rather than add to them. The
     * stored selected key is applied again afterwards.
     */
    private void setData(Object masterData) {
        group.clearData();
        for (String[] row : ListBoxWidget.rows(masterData)) {
            group.addRadioButton(group.new RadioItem(row[0], row[1]));
        }
        Object key = super.getTable(ListBoxWidget.selectedKeyKey);
        // LuaNil selects nothing; any other key is matched by its toString form, so a number 2 is
        // looked up as "2".
        group.setSelectedItem(key != LuaNil.nil ? key.toString() : null);
    }

    @Override
    public String getType() {
        return "RadioButtonGroup";
    }

    @Override
    public View getWidget() {
        // The group and its listener are created only on the first call; later calls get the
        // cached view.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        group = new KonyRadioGroup(KonyMain.getActContext());
        Skin skin = ЅЅЅЅ0405040504050405();
        if (skin != null) {
            group.setOffFocusSkin(skin);
        }
        Skin focusSkin = ThemeManager.getSkinStyleFromObject(super.getTable(їїї0457їїї));
        if (focusSkin != null) {
            group.setOnFocusSkin(focusSkin);
        }
        // Filled before the listener is attached, so the initial selection does not fire
        // onSelection.
        setData(super.getTable(PickerViewWidget.masterDataKey));
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                KonyRadioGroup.RadioItem item = group.getSelectedObject();
                // A key set from JS is stored before the view is checked, so only a new pick calls back.
                if (item != null && !item.value.equals(RadioButtonGroupWidget.super.getTable(ListBoxWidget.selectedKeyKey))) {
                    // The key is stored before firing, so an onSelection handler reading
                    // selectedKey sees the new value.
                    RadioButtonGroupWidget.super.setTable(ListBoxWidget.selectedKeyKey, item.value);
                    LuaWidget.fire(RadioButtonGroupWidget.this, PickerViewWidget.onSelectionKey);
                }
            }
        });
        group.applyLayout();
        // Until this is set, setTable only stores values. Those values are read here when the view
        // is built, which keeps writes away from a group that may still be null.
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Object enabled = super.getTable(її045704570457її);
        if (enabled instanceof Boolean) {
            group.setViewEnabled((Boolean) enabled);
        }
        Ѿ047E047EѾѾѾѾ = group.getViewObject();
        // Hidden only for Boolean.FALSE; a missing or LuaNil value leaves the widget visible.
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    public KonyRadioGroup getGroup() {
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
            setData(value);
        } else if (ListBoxWidget.selectedKeyKey.equals(key)) {
            group.setSelectedItem(value != LuaNil.nil ? value.toString() : null);
        } else {
            super.УУ0423УУУУУ(key, value);
        }
    }

    @Override
    public void cleanup() {
        // cleanup may run before getWidget ever built the group.
        if (group != null) {
            group.cleanup();
        }
        group = null;
        super.cleanup();
    }
}
