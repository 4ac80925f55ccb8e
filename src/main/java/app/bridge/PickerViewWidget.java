/*
 * Bridges a Lua-side picker description to a native KonyPickerView. Properties live in the
 * inherited Lua tables, while master data (masterData rows or masterDataMap field-mapped rows) is
 * parsed into componentMaps, one ordered item map per column, and selectedEntries holds each
 * column's chosen key and text. getWidget builds the view lazily through createPickerView, which
 * applies stored properties, builds columns, then applies and restores the selection. Before
 * creation, setters only update the model; afterwards ююю044E044E044E044E equals
 * ю044E044Eю044E044E044E and УУ0423УУУУУ pushes changed properties to the view. User picks return
 * through SelectionHandler, which records them and posts the onSelection callback to the Lua
 * handler.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyPickerView;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split between the inherited list and map tables, written with super.setTable, and the
 * parsed model in componentMaps and selectedEntries; getTable answers selectedKeys and
 * selectedKeyValues from the model rather than from the stored table.
 */
public class PickerViewWidget extends LuaWidget{
   
    private static final String LOG_TAG = "LuaPickerView";
    /**
     * Key under which the array constructor stores its third parameter.
     */
    private static String focusSkinKey= "focusSkin";
    private KonyPickerView pickerView;
    /**
     * These key strings are initialized from literals and are therefore interned, which is what
     * lets setTable, getTable and УУ0423УУУУУ compare an interned property name against them with
     * ==; assigning a non-literal string here would break those comparisons.
     */
    public static String viewTypeKey = "viewType";
    public static String masterDataKey = "masterData";
    public static String onSelectionKey = "onSelection";
    public static String selectedKeysKey = "selectedKeys";
    /**
     * Alternative to masterDataKey; whenever setTable stores one of the two, it stores LuaNil.nil
     * under the other.
     */
    private static String masterDataMapKey = "masterDataMap";
    /**
     * Reads through getTable are always rebuilt from selectedEntries, even though the first
     * constructor copies a stored value under this key.
     */
    private static String selectedKeyValuesKey = "selectedKeyValues";
    /**
     * One map per picker column: insertion order is row order, keys are item keys, and each
     * PickerItem keeps the key in value and the display text in text. A duplicate key replaces the
     * earlier item's data but keeps the earlier row position. Null until master data is parsed.
     */
    private LinkedHashMap<String, KonyPickerView.PickerItem>[] componentMaps;
    /**
     * Column index to selected key and text. It is created together with componentMaps in both
     * parsers and shared with it by createClone, so whenever componentMaps is non-null this map is
     * too; it is recreated, losing selections, only when the column count changes.
     */
    private LinkedHashMap<Integer, Entry> selectedEntries = null;
    /**
     * A single listener instance, registered again on every rebuild and whenever an onSelection
     * value reaches a created view.
     */
    private KonyPickerView.OnValueSelectedListener selectionListener = new SelectionHandler();
    /**
     * Created once by installMotionListener and cleared by cleanup.
     */
    public MotionEventListener motionListener = null;
    /**
     * Remembers that setWeight was called before the view existed, so createPickerView can repeat
     * it.
     */
    private boolean weightSet;
    
    /**
     * References to the tables given to the three-table constructor, not copies.
     */
    private LuaTable dataTable;
    private LuaTable optionTable;
    private LuaTable baseTable;
    
    /**
     * Delegates entirely to the LuaWidget constructor; no property is copied and none of this
     * class's fields is set.
     */
    public PickerViewWidget(LuaTable base) {
        super(base, WidgetTypeIds.defaults());
    }

    public PickerViewWidget(LuaTable primaryTable, LuaTable accessibilityTable, LuaTable optionTable) {
        // The second super argument is the sum of the three tables' map sizes, a null table
        // counting as zero, e.g. 5 + 0 + 1 = 6 when the second table is null. primaryTable is
        // dereferenced below, so only the other two may be null.
        super(0, (primaryTable != null? primaryTable.map.size():0) + (accessibilityTable != null? accessibilityTable.map.size():0)
                + (optionTable != null? optionTable.map.size(): 0) , 1f, true);
        
        this.baseTable = primaryTable;
        this.dataTable = accessibilityTable;
        this.optionTable = optionTable;
        
        // Every property below is copied with super.setTable, which skips this class's setTable
        // override, so masterData and selectedKeys are only stored here; parsing them waits for
        // createPickerView or selectItem. A value is copied only when the source table does not
        // hold LuaNil.nil.
        Object tempObj;
        
        //ID
        super.setTable(LuaWidget.її0457їїїї, primaryTable.getTable(LuaWidget.її0457їїїї));
        
        ѣ046304630463ѣѣѣѣ(primaryTable, accessibilityTable, optionTable);

        //SKIN
        if((tempObj = primaryTable.getTable(LuaWidget.ї04570457їїїї)) != LuaNil.nil)
            super.setTable(LuaWidget.ї04570457їїїї, tempObj);
        
        //FOCUSSKIN
        if((tempObj = primaryTable.getTable(LuaWidget.їїї0457їїї)) != LuaNil.nil)
            super.setTable(LuaWidget.їїї0457їїї, tempObj);
        
        // MASTERDATA
        if((tempObj = primaryTable.getTable(masterDataKey)) != LuaNil.nil)
            super.setTable(masterDataKey, tempObj);
        
        //VISIBILITY
        if((tempObj = primaryTable.getTable(LuaWidget.ї0457ї0457їїї)) != LuaNil.nil)
            super.setTable(LuaWidget.ї0457ї0457їїї, tempObj);
        
        //ON SELECTION CALLBACK
        if((tempObj = primaryTable.getTable(onSelectionKey)) != LuaNil.nil)
            super.setTable(onSelectionKey, tempObj);
        
        // SELECTED KEY VALUES
        if((tempObj = primaryTable.getTable(selectedKeyValuesKey)) != LuaNil.nil)
            super.setTable(selectedKeyValuesKey, tempObj);
        
        //SELECTED KEYS
        if((tempObj = primaryTable.getTable(selectedKeysKey)) != LuaNil.nil)
            super.setTable(selectedKeysKey, tempObj);
        
        //ACCESSIBILITY LABEL
        if((tempObj = primaryTable.getTable(LuaWidget.їїїї04570457ї)) != LuaNil.nil)
            super.setTable(LuaWidget.їїїї04570457ї, tempObj);
        
        //HAPTIC FEEDBACK
        if ((tempObj = primaryTable.getTable("enableHapticFeedback")) != LuaNil.nil) {
            // Stored under a literal key; createPickerView hands it to ѣ0463ѣ04630463ѣ0463ѣ, and
            // later changes reach the same method through УУ0423УУУУУ.
            super.setTable("enableHapticFeedback", tempObj);
        }
        
        //ENABLED
        if((tempObj = primaryTable.getTable(LuaWidget.її045704570457її)) != LuaNil.nil)
            super.setTable(LuaWidget.її045704570457її, tempObj);
       
        // The second table supplies layout values (margin, two further LuaWidget keys, expand
        // horizontal and weight) and may be null.
        if(accessibilityTable != null) {
            //MARGIN
            if((tempObj = accessibilityTable.getTable(LuaWidget.ї0457їїї0457ї)) != LuaNil.nil)
                super.setTable(LuaWidget.ї0457їїї0457ї, tempObj);
            
            if((tempObj = accessibilityTable.getTable(LuaWidget.їїї0457ї0457ї)) != LuaNil.nil)
                super.setTable(LuaWidget.їїї0457ї0457ї, tempObj);
            
            if((tempObj = accessibilityTable.getTable(LuaWidget.їїї04570457її)) != LuaNil.nil)
                super.setTable(LuaWidget.їїї04570457її, tempObj);
            
            //EXPAND HORIZONTAL
            if((tempObj = accessibilityTable.getTable(LuaWidget.їїїї0457її)) != LuaNil.nil)
                super.setTable(LuaWidget.їїїї0457її, tempObj);
            
            //WEIGHT
            if((tempObj = accessibilityTable.getTable(LuaWidget.ї045704570457їїї)) != LuaNil.nil)
                super.setTable(LuaWidget.ї045704570457їїї, tempObj);
        }
        
        if (optionTable != null) {
            // Only the view type is read from the option table; createPickerView applies it as an
            // integer.
            if((tempObj = optionTable.getTable(viewTypeKey)) != LuaNil.nil) {
                super.setTable(viewTypeKey, tempObj);
            }   
        }
    }

    /**
     * Used by createClone: list and map are new containers, but the values they hold, such as the
     * master data tables, are the same objects as in the source widget.
     */
    public PickerViewWidget(PickerViewWidget pickerViewWidget) {
        list = new Vector<Object>(pickerViewWidget.list);
        map = new Hashtable<Object, Object>(pickerViewWidget.map);
    }

    /**
     * Positional form: index 0 is always stored as the ID, indexes 1 to 8 (skin, focus skin,
     * masterData, onSelection, visibility, weight, expand horizontal and one more key) are stored
     * only when neither Java null nor LuaNil.nil, and index 9 only when present, so the array
     * needs at least nine elements.
     */
    public PickerViewWidget(Object[] params) {
        super(0, 10, 1, false);
        Object param = null;
        super.setTable(її0457їїїї, params[0]);
        if (((param = params[1]) != null) && param != LuaNil.nil)
            super.setTable(ї04570457їїїї, params[1]);
        if (((param = params[2]) != null)  && param != LuaNil.nil)
            super.setTable(focusSkinKey,  params[2]);    
        if (((param = params[3]) != null) && param != LuaNil.nil)
            super.setTable(masterDataKey,  params[3]);    
        if (((param = params[4]) != null) && param != LuaNil.nil)
            super.setTable(onSelectionKey,  params[4]);
        if (((param = params[5]) != null) && param != LuaNil.nil)
            super.setTable(ї0457ї0457їїї,  params[5]);
        if (((param = params[6]) != null) && param != LuaNil.nil)
            super.setTable(ї045704570457їїї, params[6]);
        if (((param = params[7]) != null) && param != LuaNil.nil)
            super.setTable(їїїї0457її, params[7]);
        if (((param = params[8]) != null) && param != LuaNil.nil)
            super.setTable(ї04570457ї0457її, params[8]);
        if (params.length > 9) {
            if (((param = params[9]) != null) && param != LuaNil.nil)
                super.setTable(її0457ї0457її, params[9]);
        }
    }
    
    /**
     * Records an item as a column's selection. Does nothing before master data is parsed
     * (selectedEntries null) or for a null item, as selectItem passes for an unknown key. An
     * existing Entry is edited in place and put back under the same index, so iteration order, and
     * with it the order of buildSelectedKeys, stays as first inserted.
     */
    private void updateSelectedEntry(int componentIndex, KonyPickerView.PickerItem pickerDataItem) {
        if(selectedEntries != null && pickerDataItem != null) {
            Entry entry = selectedEntries.get(componentIndex);
            if(entry == null) {
                entry = new Entry(pickerDataItem.value, pickerDataItem.text);
            }
            else {
                entry.setKey(pickerDataItem.value);
                entry.setValue(pickerDataItem.text);
            }
            selectedEntries.put(componentIndex, entry);
        }
    }
    
    /**
     * Finds a key's row position by scanning the column's items in insertion order and comparing
     * each item's value; returns -1 when there is no data, the column index is past the last
     * column, or the key is absent. Example: rows a, b, c and key b give 1. The key must not be
     * null, since equals is called on it.
     */
    private int indexOfValue(int componentIndex, String key) {
        if(componentMaps == null || componentMaps.length == 0 || componentIndex > (componentMaps.length-1))
            return -1;
        LinkedHashMap<String, KonyPickerView.PickerItem> dataLinkMap = componentMaps[componentIndex];
        int index = -1;
        ArrayList<KonyPickerView.PickerItem> list = new ArrayList<KonyPickerView.PickerItem>(dataLinkMap.values());
        for(int iterator = 0, size = list.size(); iterator < size; ++iterator) {
            KonyPickerView.PickerItem data = list.get(iterator);
            String dataKey = data.value;
            if(key.equals(dataKey)) {
                index = iterator;
                break;
            }
        }
        return index;
    }
    
    /**
     * Applies a Lua list where element i is the key for column i. Nil elements and keys missing
     * from their column leave that column as it was, and elements past the last column are ignored
     * because indexOfValue returns -1. Example: {"b", nil} selects b in column 0 and keeps column
     * 1. Only the model changes; non-nil elements must be strings.
     */
    private void applySelectedKeys(LuaTable selectedKeys) {
        // Without parsed data the keys are ignored here; createPickerView applies the stored
        // selectedKeys again after parsing.
        if(componentMaps == null)
            return;
        // An empty or absent list clears every selection, after which restoreSelection shows row 0
        // in each column. selectedEntries is non-null here because componentMaps is.
        if (selectedKeys == null || selectedKeys.list.size() == 0) {
            selectedEntries.clear();
            return;
        }
        
        int ii=0, size = selectedKeys.list.size();
        while(ii < size) {
            final Object key = selectedKeys.list.get(ii);
            if(key == LuaNil.nil){
                ++ii;
                continue;
            }
            
            int index = indexOfValue(ii, (String)key);
            if(index != -1) {
                LinkedHashMap<String, KonyPickerView.PickerItem> componentMap = componentMaps[ii];
                ArrayList<KonyPickerView.PickerItem> list = new ArrayList<KonyPickerView.PickerItem>(componentMap.values());
                updateSelectedEntry(ii, list.get(index));
            }
            ++ii;
        }
    }
    
    /**
     * Builds the selectedKeys value on each read: one key per recorded selection in
     * selectedEntries order, which is column order after parsing. Returns Java null without data,
     * and an empty table after the selections were cleared.
     */
    private LuaTable buildSelectedKeys() {
        if(componentMaps == null || componentMaps.length == 0 || selectedEntries == null)
            return null;

        LuaTable keys = new LuaTable(componentMaps.length, 0);
        Iterator<Integer> keyIter = selectedEntries.keySet().iterator();
        while(keyIter.hasNext()) {
            int componentIndex = keyIter.next();
            Entry entry = selectedEntries.get(componentIndex);
            keys.list.add(entry.getKey());
        }
        return keys;
    }
    
    /**
     * Writes a column's current items back into the stored masterData or masterDataMap table,
     * whichever is present, so the stored data matches the view after insertComponentItem.
     * Existing row tables are edited in place, new ones inserted and surplus ones removed.
     */
    private void populateComponent(int index, LinkedHashMap<String, KonyPickerView.PickerItem> lhmap) {

        Object masterData_Object = super.getTable(masterDataKey);

        int ii = 0;
        if (masterData_Object != LuaNil.nil) 
        {
            // In masterData a column's list holds its rows followed by one trailing alignment
            // number.
            Vector<Object> list = ((LuaTable) ((LuaTable) masterData_Object).list.get(index)).list;
            int listsize = list.size();

            Iterator<String> keySetIterator = lhmap.keySet().iterator();

            while (keySetIterator.hasNext( ) )
            {
                String addKey = keySetIterator.next();

                LuaTable listTable;
                // listsize - 1 is the alignment's position, so only real rows are overwritten;
                // past that, new two-element rows are inserted before the alignment, pushing it
                // right. Example: old [r0, align] and three items give r0 overwritten, then [r0,
                // n1, align], then [r0, n1, n2, align].
                if( ii < listsize - 1 )
                {
                    listTable = (LuaTable)list.get(ii);
                    final KonyPickerView.PickerItem item = lhmap.get(addKey);
                    listTable.list.set(0, addKey); // K
                    listTable.list.set(1, item.text); // V
                }
                else 
                {
                    listTable = new LuaTable(2,0);
                    list.add(ii, listTable);
                    final KonyPickerView.PickerItem item = lhmap.get(addKey);
                    listTable.list.add(0, addKey); // K
                    listTable.list.add(1, item.text); // V
                }
                ii++;
            }

            if(list != null)
            {
                // s tracks the alignment's index and rows between ii and it are removed. Example:
                // old [r0, r1, r2, align] with two items leaves ii = 2 and s = 3, removes r2, and
                // stops at [r0, r1, align].
                int s = list.size() -1;
                while( ii < s )
                {
                    list.remove(ii);
                    --s;
                }
            }
        }   
        else 
        {
            Object masterDataMap_Object = super.getTable(masterDataMapKey);
            if (masterDataMap_Object != LuaNil.nil) 
            {
                Vector<Object> component = ((LuaTable)((LuaTable) masterDataMap_Object).list.get(index)).list;
                Vector<Object> list = ((LuaTable)component.get(0)).list;
                int listsize = list.size();

                // As in applyMasterDataMap, a component is laid out as rows table, key field name,
                // value field name, alignment number. Rows are edited inside the rows table.
                int kStrIdx = listsize;
                String firstKStr = (String)component.get(1);
                String firstVStr = (String)component.get(2);

                Iterator<String> keySetIterator = lhmap.keySet().iterator();

                while (keySetIterator.hasNext( ) )
                {
                    String addKey = keySetIterator.next();
                    LuaTable listTable;
                    // Existing rows keep any other fields, since only the key and value fields are
                    // overwritten; new rows are map-only tables.
                    if( ii < kStrIdx )
                    {
                        listTable = (LuaTable)list.get(ii);
                    }
                    else 
                    {
                        listTable = new LuaTable(0,2);
                        list.add(ii, listTable);
                    }
                    final KonyPickerView.PickerItem item = lhmap.get(addKey);
                    listTable.map.put(firstKStr,addKey); // K
                    listTable.map.put(firstVStr,item.text); // V

                    ii++;
                }

                if(list != null)
                {
                    // Drops rows left over from the previous data.
                    int s = list.size();
                    // The rows table has no trailing alignment here, so every row from ii on is
                    // removed; e.g. three old rows and one item remove two.
                    while( ii < s )
                    {
                        list.remove(ii);
                        --s;
                    }
                }
            }
        }
    }
        
    /**
     * Returns the live map rather than a copy, so callers see later selections; it is null before
     * master data is parsed.
     */
    public static LinkedHashMap getSelectedEntries(PickerViewWidget receiver) {
        return receiver.selectedEntries;
    }
    
    /**
     * Static entry point through which SelectionHandler records a user's pick.
     */
    public static void setSelectedEntry(PickerViewWidget receiver, int componentIndex,
            KonyPickerView.PickerItem pickerDataItem) {
        receiver.updateSelectedEntry(componentIndex, pickerDataItem);
    }

    /**
     * Parses field-mapped master data: each column is [rows, key field name, value field name,
     * alignment number] and each row is a map read with those names. Null clears componentMaps
     * only, leaving selectedEntries as is. Rows with a null, nil or empty key or a nil value are
     * skipped, and each column starts with its first kept row selected.
     */
    private void applyMasterDataMap(LuaTable masterDataMap) {
        if(masterDataMap == null) {
            componentMaps = null;
            return;
        }
        Vector<Object> components = masterDataMap.list;
        int componentsSize = components.size();
        // The array and selectedEntries are replaced only when the column count changes; with the
        // same count the old selections are overwritten below by each column's first row.
        if(componentMaps == null || componentMaps.length != componentsSize) {
            componentMaps =  new LinkedHashMap[componentsSize];
            selectedEntries = new LinkedHashMap<Integer, Entry>();
        }
        // Iterate over components
        for(int componentIterator = 0; componentIterator < componentsSize; componentIterator++) {
            LinkedHashMap<String, KonyPickerView.PickerItem> componentMap = new LinkedHashMap<String, KonyPickerView.PickerItem>();
            components = ((LuaTable)masterDataMap.list.get(componentIterator)).list;
            
            // Get info
            Vector<Object> data = ((LuaTable)components.get(0)).list;
            String keyField = (String)components.get(1);
            String valueField = (String)components.get(2);
            // The alignment must be a Lua number; it is truncated for each item, e.g. 1.9 becomes
            // 1.
            double alignment = (double) (Double)components.get(3);
            
            // Read data
            for(int dataIterator = 0,dataSize = data.size(); dataIterator < dataSize; dataIterator++) {
                LuaTable tempData = (LuaTable)data.get(dataIterator);
                String key = (String)tempData.map.get(keyField);
                String value = (String)tempData.map.get(valueField);
                
                // A LuaTable stored in the row under the accessibility-label key is turned into
                // the item's metadata string by с0441сс0441сс0441.
                Object metaDataObject = tempData.map.get(LuaWidget.їїїї04570457ї);
                String metaData = null;
                if (metaDataObject != null && metaDataObject instanceof LuaTable) 
                    metaData = с0441сс0441сс0441((LuaTable) metaDataObject, null);
                                  
                if(key == null || (Object) key == LuaNil.nil || key.length() <= 0 || (Object) value == LuaNil.nil)
                    continue;
                
                KonyPickerView.PickerItem pickerData = new KonyPickerView.PickerItem(key,value,(int) alignment , metaData);
                componentMap.put(key, pickerData);
            }
            
            componentMaps[componentIterator] = componentMap;
            // Selects the column's first row; a column with no kept rows makes next() throw
            // NoSuchElementException, so each column needs at least one valid row.
            String key = componentMap.keySet().iterator().next();
            updateSelectedEntry(componentIterator, componentMap.get(key));
        }
    }
    
    /**
     * Creates the forwarding listener once and registers it on the view, so pickerView must
     * already exist; each motion event goes to ююю044Eю044E044E044E.
     */
    private void installMotionListener() {
        if(motionListener == null) {
            motionListener = new MotionEventListener() {
                @Override
                public void onMotionEvent(MotionEvent event) {
                    PickerViewWidget.this.ююю044Eю044E044E044E(event);
                }
            };
            pickerView.setRaiseMotionEventListener(motionListener);
        }
    }
    
    /**
     * Pushes componentMaps into the view: no-op without a view, clears it when there is no data,
     * otherwise sets the column count and adds each column's items in row order. It does not
     * restore the selection.
     */
    private void rebuildComponents() {
        
        if(pickerView == null) {
            return;
        }
        if((componentMaps == null) || (componentMaps.length == 0)) {
            pickerView.clearComponents();
            return;
        }
        
        // Set number of columns for picker view
        int numberOfComponents = componentMaps.length;
        pickerView.setNumberOfComponents(numberOfComponents);
        
        // Create components
        for(int componentIterator = 0; componentIterator < numberOfComponents; componentIterator++) {
            LinkedHashMap<String, KonyPickerView.PickerItem> pickerData = componentMaps[componentIterator];
            ArrayList<KonyPickerView.PickerItem> pickerDataList = new ArrayList<KonyPickerView.PickerItem>(pickerData.values());
            // A column's alignment comes from its first item; every parse path gives all items of
            // a column the same value. An empty column would make get(0) throw.
            int defaultAlignment = pickerDataList.get(0).flag;
            pickerView.addComponent(componentIterator, pickerDataList, defaultAlignment);
        }
        // Set again because the columns were just replaced.
        pickerView.setOnValueSelectedListener(selectionListener);
        pickerView.applySkin();
    }
    
    /**
     * Builds the view from stored properties. Order matters: data is parsed only if not parsed yet
     * (selectItem may have done it), columns are built before the selected keys are applied and
     * restoreSelection moves the view to them, and the state field is set near the end, so setters
     * called earlier only touch the model.
     */
    private void createPickerView() {
        pickerView = new KonyPickerView(KonyMain.getActContext());
        Object property = null;
        Skin style = null;
        
        //VIEW TYPE
        if((property = super.getTable(viewTypeKey)) != LuaNil.nil) {
            pickerView.setViewType( ((Double)property).intValue() );
        }
        
        //SKIN
        if((property = super.getTable(ї04570457їїїї)) != LuaNil.nil) {
            style = ThemeManager.getSkinStyleFromObject(property);
            if(style != null)
                pickerView.setOffFocusSkin(style);
        }
        
        //FOCUSSKIN
        if((property = super.getTable(юю044E044Eю044Eю)) instanceof LuaTable) {
            Skin focusSkin = ThemeManager.getSkinStyleFromObject(super.getTable(LuaWidget.їїї0457їїї));
            Skin newFocusSkin = ЅЅЅ0405Ѕ0405Ѕ0405(focusSkin);
            boolean styleApplied = ThemeManager.applySkinProperties(newFocusSkin, (LuaTable) property);
            if(styleApplied || focusSkin != null)
                pickerView.setOnFocusSkin(newFocusSkin);
        }
        else {
            if((property = super.getTable(LuaWidget.їїї0457їїї)) != LuaNil.nil) {
                style = ThemeManager.getSkinStyleFromObject(property);
                if(style != null)
                    pickerView.setOnFocusSkin(style);
            }
        }
        
        // Visibility from LuaWidget.її04570457їїї; the visibility key ї0457ї0457їїї is applied
        // again further down.
        if((property = super.getTable(LuaWidget.її04570457їїї)) != LuaNil.nil) {
            boolean visibility = ((Boolean) property).booleanValue();
            pickerView.setWidgetVisibility(с04410441044104410441сс(visibility));
        }

        //ON SELECTION CALLBACK
        if(super.getTable(onSelectionKey) != LuaNil.nil)
            pickerView.setOnValueSelectedListener(selectionListener);

        //EXPANDHORIZONTAL
        if((property = super.getTable(ї045704570457їїї)) != LuaNil.nil && ((Double)property).intValue() != 0) {
            if((property = super.getTable(LuaWidget.їїїї0457її)) != LuaNil.nil) {
                pickerView.setHExpand(((Boolean)property).booleanValue());
            }
        }
        
        //MARGIN
        if((property = super.getTable(ї0457їїї0457ї)) != LuaNil.nil) {
            pickerView.setMargins(ЅЅ0405ЅЅЅЅ0405(property, Ѿ047EѾ047EѾѾ047E));
        }
        
        //PADDING
        if((property = super.getTable(її0457її0457ї)) != LuaNil.nil) {
            pickerView.setPadding(Ѕ04050405ЅЅЅЅ0405(property, Ѿ047EѾ047EѾѾ047E));
        }
        
        //MASTERDATA
        if((property = super.getTable(masterDataKey)) != LuaNil.nil) {
            if(componentMaps == null)
                applyMasterData((LuaTable) property);
        }
        else if((property = super.getTable(masterDataMapKey)) != LuaNil.nil) {
            if(componentMaps == null)
                applyMasterDataMap((LuaTable) property);
        }
        rebuildComponents();
        
        //SELECTEDKEYS
        if((property = super.getTable(selectedKeysKey)) != LuaNil.nil) {
            // Stored selected keys take effect now that data exists, including keys that were
            // ignored before parsing.
            applySelectedKeys( (LuaTable) property);
        }
        restoreSelection();
        
        //VISIBILITY
        if((property = super.getTable(ї0457ї0457їїї)) != LuaNil.nil) {
            boolean visibility = ((Boolean) property).booleanValue();
            pickerView.setWidgetVisibility(с04410441044104410441сс(visibility));
        }
        
        //ACCESSIBILITYLABEL
        if((property = super.getTable(їїїї04570457ї)) != LuaNil.nil 
                && (property instanceof LuaTable)) {
            pickerView.setAccessibilityHint(с0441сс0441сс0441((LuaTable) property, null));
        }

        //HAPTIC FEEDBACK
        if ((property = super.getTable("enableHapticFeedback")) != LuaNil.nil) {
            ѣ0463ѣ04630463ѣ0463ѣ(property);
        }

        //CREATED
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        
        //ENABLED
        if((property = super.getTable(її045704570457її)) != LuaNil.nil) 
            setEnabled((Boolean)property);
        
        //WEIGHT
        if(weightSet) {
            setWeight();
        }
        
        ѣѣ04630463ѣѣѣ0463();
        
        if(KonyMain.enableViewID) {
            с0441с04410441с04410441(pickerView);
        }
    }
    
    /**
     * Builds selectedKeyValues on each read as {key, text} pairs in selectedEntries order, e.g.
     * {{"a", "Apple"}, {"x", "Xray"}}; Java null without data.
     */
    private LuaTable buildSelectedKeyValues() {
        if(componentMaps == null || componentMaps.length == 0 || selectedEntries == null)
            return null;
        
        LuaTable keyValues = new LuaTable(componentMaps.length, 0);
        Iterator<Integer> keyIter = selectedEntries.keySet().iterator();
        while(keyIter.hasNext()) {
            int componentIndex = keyIter.next();
            LuaTable table = new LuaTable(2,0);
            Entry entry = selectedEntries.get(componentIndex);
            table.list.add(entry.getKey());
            table.list.add(entry.getValue());
            keyValues.list.add(table);
        }
        return keyValues;
    }
    
    
    /**
     * Moves the view to the recorded selections. With none recorded, row 0 is selected in every
     * column; otherwise each column whose key still exists moves to that key's row, and columns
     * whose key is gone keep their current row.
     */
    private void restoreSelection() {
        if(pickerView == null || componentMaps == null)
            return;
        if(selectedEntries == null || selectedEntries.isEmpty()) {
            int size = componentMaps.length;
            for (int index = 0; index < size; ++index) {
                pickerView.setSelectedItem(index, 0);
            }
        }

        // selectedEntries is non-null here because componentMaps is, and the empty case simply
        // iterates nothing.
        Iterator<Integer> keyIter = selectedEntries.keySet().iterator();
        while(keyIter.hasNext()) {
            int componentIndex = keyIter.next();
            Entry entry = selectedEntries.get(componentIndex);
            int index = indexOfValue(componentIndex, Entry.keyOf(entry));
            if(index != -1) {
                pickerView.setSelectedItem(componentIndex, index);
            }
        }
    }
    
    /**
     * Parses row-list master data: each column is its rows followed by one alignment number, each
     * row [key, text] with an optional metadata table. Example: {{"a", "Apple"}, {"b", "Banana"},
     * 1} has size 3, so dataSize is 2, both rows are read, and alignment 1 comes from position 2.
     */
    private void applyMasterData(LuaTable masterData) {
        if(masterData == null) {
            componentMaps = null;
            return;
        }
        int componentsSize = masterData.list.size();
        if(componentMaps == null || componentMaps.length != componentsSize) {
            componentMaps =  new LinkedHashMap[componentsSize];
            selectedEntries = new LinkedHashMap<Integer, Entry>();
        }
        
        // Iterate over components
        for(int componentIterator = 0; componentIterator < componentsSize; componentIterator++) {
           LinkedHashMap<String, KonyPickerView.PickerItem> componentMap = new LinkedHashMap<String, KonyPickerView.PickerItem>();
            Vector<Object> component = ((LuaTable)masterData.list.get(componentIterator)).list;
            // A null or empty column is skipped and its slot keeps what it held, null in a fresh
            // array.
            if(component== null || component.size() == 0)
                continue;
            
            // Iterate over data items
            for(int dataIterator = 0, dataSize = component.size()-1; dataIterator < dataSize; ++dataIterator) {
                Vector<Object> data = ((LuaTable)component.get(dataIterator)).list;
                // Rows shorter than two elements, and rows with a nil or empty key or nil text,
                // are skipped; non-nil keys and texts must be strings.
                if(data.size() < 2)
                    continue;
                Object key = data.get(0);
                Object value = data.get(1);
                String metaData = null;
                if (data.size() > 2) {
                    Object metaDataObject = data.get(2);
                    if (metaDataObject != null && metaDataObject instanceof LuaTable) 
                        metaData = с0441сс0441сс0441((LuaTable) metaDataObject, null); 
                }

                if(key == LuaNil.nil || ((String)key).length() <= 0 || value == LuaNil.nil)
                    continue;
                
                int alignment = ((Double)component.get(dataSize)).intValue();
                KonyPickerView.PickerItem pickerData = new KonyPickerView.PickerItem((String)key,(String)value, alignment, metaData);
                componentMap.put((String)key, pickerData);
            }
            componentMaps[componentIterator] = componentMap;
            // A parsed column needs at least one kept row, or next() throws; its first row becomes
            // the selection.
            String key = componentMap.keySet().iterator().next();
            updateSelectedEntry(componentIterator, componentMap.get(key));  
        }
    }

    /**
     * Drops the view and listener and resets the state field so the next getWidget builds a new
     * view; parsed data stays, so createPickerView does not reparse it.
     */
    @Override
    public void cleanup() {
        // cleanup the widget
        super.cleanup();
        if(pickerView != null) {
            pickerView.cleanup();
            pickerView = null;
        }
        motionListener = null;
        ююю044E044E044E044E = юю044Eю044E044E044E;
    }

    @Override
    public LuaWidget createClone() {
        // The clone gets its own tables but the same componentMaps and selectedEntries objects, so
        // a pick recorded in one widget appears in the other's model.
        PickerViewWidget clone = new PickerViewWidget(this);
        clone.ЅЅ04050405ЅЅЅ0405(this);
        
        // Copy properties
        clone.componentMaps = componentMaps;
        clone.selectedEntries = selectedEntries;
        clone.ѣ04630463ѣѣѣѣ0463();
        
        Object temp_v;
        // VISIBILITY
        if((temp_v = super.getTable(ї0457ї0457їїї)) != LuaNil.nil && temp_v != null) {
            clone.setVisibility((Boolean) temp_v);
        }
        
        if (!Ѿ047EѾѾ047E047EѾ && ѣѣ046304630463ѣѣѣ()) {
            clone.Е04150415041504150415Е0415();
            Object accessdata = clone.getTable(LuaWidget.її0457її0457ї);
            if (accessdata != LuaNil.nil) {
                Object temp_e = ѣѣ0463ѣѣ0463ѣ0463(accessdata);
                clone.setTable(LuaWidget.її0457її0457ї, temp_e);
            }
        }
        
        return clone;
    }

    /**
     * A picker has no child widgets; lookups return null rather than an empty result.
     */
    @Override
    public LuaWidget getChildWidget(String key) {
        return null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public String getID() {
        return super.getTable(LuaWidget.її0457їїїї).toString();
    }

    @Override
    public LuaWidget getParent() {
        return Ѿ047EѾ047EѾѾ047E;
    }

    @Override
    public Hashtable getProperties() {
        Hashtable properties = new Hashtable();         
        properties.put(masterDataKey,"table");
        properties.put(masterDataMapKey,"table");
        properties.put(selectedKeyValuesKey,"table");
        properties.put(selectedKeysKey,"table");
        
        return properties;
    }

    @Override
    public Object getProperty(String key) {
        return super.getTable(key);
    }

    /**
     * Interning makes == against the key constants work, so the property must be a String.
     * selectedKeys and selectedKeyValues are always rebuilt from selectedEntries; every other key
     * is read from the stored table.
     */
    @Override
    public Object getTable(Object prop) {
        String property = (String) prop;
        property = property.intern();                               
        if(property == selectedKeyValuesKey)
            return buildSelectedKeyValues();
        else if(property == selectedKeysKey)
            return buildSelectedKeys();
        return super.getTable(property);
    }

    @Override
    public String getType() {
        return "PickerView";
    }

    /**
     * Returns the cached view when there is one; otherwise builds the picker if needed and caches
     * either the picker itself or its getViewObject result, as сс0441ссс0441с decides.
     */
    @Override
    public View getWidget() {
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        if(ююю044E044E044E044E == юю044Eю044E044E044E){
            createPickerView();
        }
        if (сс0441ссс0441с()) {
            pickerView.applySkin();
            Ѿ047E047EѾѾѾѾ = pickerView;
        } else {
            pickerView.applyLayout();
            Ѿ047E047EѾѾѾѾ = pickerView.getViewObject();
        }
        
        return Ѿ047E047EѾѾѾѾ;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    /**
     * Only after creation: padding and margin are recomputed with the widget returned by getParent
     * and applied again.
     */
    @Override
    public void handleOrientationChange(int configuration) {
        if(ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        Object temp_v;
        // PADDING
        if((temp_v = super.getTable(її0457її0457ї)) != null && temp_v != LuaNil.nil) {
            pickerView.setPadding(Ѕ04050405ЅЅЅЅ0405(temp_v, Ѿ047EѾ047EѾѾ047E));
        }
        
        // MARGIN
        if((temp_v = super.getTable(ї0457їїї0457ї)) != null && temp_v != LuaNil.nil) {
            pickerView.setMargins(ЅЅ0405ЅЅЅЅ0405(temp_v, Ѿ047EѾ047EѾѾ047E));
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        
    }

    /**
     * Focus in touch mode needs focusableInTouchMode, so it is switched on just for requestFocus
     * and off again; before creation nothing happens.
     */
    @Override
    public void setFocus() {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            pickerView.setFocusableInTouchMode(true);
            pickerView.requestFocus();  
            pickerView.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void setFontColor(Object[] fontcolor) {
        
    }

    /**
     * Stores the value first, so the parsers and the forwarded call see it. masterData or
     * masterDataMap nils the other and reparses, nil clearing componentMaps; selectedKeys updates
     * the selection model. The view is not rebuilt here.
     */
    @Override
    public void setTable(Object key_obj, Object val_obj) {
        super.setTable(key_obj, val_obj);
        String key = ((String) key_obj).intern();
        if(key == masterDataKey) {
            super.setTable(masterDataMapKey, LuaNil.nil);
            
            if(val_obj != LuaNil.nil) {
                applyMasterData((LuaTable) val_obj);
            }
            else {
                applyMasterData(null);
            }
        }
        else if(key == masterDataMapKey) {
            super.setTable(masterDataKey, LuaNil.nil);
            
            if(val_obj != LuaNil.nil) {
                applyMasterDataMap((LuaTable) val_obj);
            }
            else {
                applyMasterDataMap(null);
            }
        }
        else if(key == selectedKeysKey) {
            if(val_obj != LuaNil.nil) {
                applySelectedKeys((LuaTable) val_obj);
            }
            else {
                applySelectedKeys(null);
            }
        }
        // Once the view exists, key and value are also passed to ѣ046304630463046304630463ѣ.
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(key_obj, val_obj);
        }
    }

    @Override
    public void setVisibility(boolean visibility) {
        // Stored even before creation, so createPickerView applies it; afterwards the view changes
        // at once.
        super.setTable(ї0457ї0457їїї, new Boolean(visibility));
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E)
            pickerView.setWidgetVisibility(с04410441044104410441сс(visibility));
    }

    /**
     * weightSet is recorded before the early return so createPickerView can repeat the call. The
     * stored weight is divided by 100, e.g. 50 becomes 0.5; nil or non-positive weights are
     * ignored.
     */
    @Override
    public void setWeight() {
        weightSet = true;
        float weight;
        if(ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        Object temp_w = super.getTable(LuaWidget.ї045704570457їїї);
        if((temp_w != LuaNil.nil)
                && ((weight = ((Double) temp_w).floatValue()) > 0)) {
            pickerView.setWeight(weight/100);
        }
    }
    
    @Override
    public String toString() {
        return "PickerView: "+ getTable(LuaWidget.її0457їїїї);
    }

    /**
     * The picker itself, or null before creation and after cleanup.
     */
    @Override
    public View ЍЍЍ040DЍ040DЍЍ() {
        return pickerView;
    }

    @Override
    public void У04230423УУУУУ(int orientation) {
        
    }

    /**
     * Pushes one changed property to a created view and does nothing before creation. setTable has
     * already updated the model, so selectedKeys only needs restoreSelection and the data keys
     * only rebuildComponents. Skin names that resolve to no skin leave the view unchanged; keys
     * not handled here go to the superclass.
     */
    @Override
    public void УУ0423УУУУУ(Object prop, Object val) {
        if(ююю044E044E044E044E == юю044Eю044E044E044E)
            return;
        String key = ((String) prop).intern();                       
        if(key == selectedKeysKey) {
            restoreSelection();
        }
        else if(key == masterDataKey || key == masterDataMapKey) {
            // rebuildComponents does not call restoreSelection.
            rebuildComponents();
        }
        else if(key == ї0457ї0457їїї && val != LuaNil.nil) {
            boolean visibilityFlag = ((Boolean) val).booleanValue();
            pickerView.setWidgetVisibility(с04410441044104410441сс(visibilityFlag));
        }
        else if(key == ї04570457їїїї && val != LuaNil.nil) {
            Skin style = null;
            if((style = ThemeManager.getSkinStyleFromObject(val)) == null)
                return;
            pickerView.setOffFocusSkin(style);
            pickerView.applySkin();
        }
        else if(key == їїї0457їїї && val != LuaNil.nil ) {
            Skin style = null;
            if((style = ThemeManager.getSkinStyleFromObject(val)) == null)  // fetch the skin for the skin name specified for focus skin
                return;
            pickerView.setOnFocusSkin(style);
            pickerView.applySkin();
        }
        else if(key == onSelectionKey && val != LuaNil.nil ) {
            pickerView.setOnValueSelectedListener(selectionListener);
            return;
        }
        else if(key == ї0457їїї0457ї) {
            // The margin is recomputed with the parent widget and the layout refreshed; a nil
            // value is handed to the helper as well.
            pickerView.setMargins(ЅЅ0405ЅЅЅЅ0405(val, Ѿ047EѾ047EѾѾ047E));
            pickerView.refreshLayout();
            return;
        }
        else if(key == їїїї04570457ї) {
            // A LuaTable becomes the hint through с0441сс0441сс0441, null or nil clears it to an
            // empty string, and any other value is ignored.
            if(val == null || !(val instanceof LuaTable)) {
                if (val != null && val != LuaNil.nil) {
                    return;
                }
                pickerView.setAccessibilityHint("");
                return;
            }
            String labelText = с0441сс0441сс0441((LuaTable) val, null);
            pickerView.setAccessibilityHint(labelText);
            return;
        } else if (key == viewTypeKey && val != LuaNil.nil) {
            pickerView.setViewType( ((Double)val).intValue() );
            return;
        } 
        else if (key == "enableHapticFeedback") {
            ѣ0463ѣ04630463ѣ0463ѣ (val);
            return;
        }
        else {
            super.УУ0423УУУУУ(key, val);
        }
    }

    @Override
    public void с04410441с0441с04410441() {
        // The superclass step runs first; installMotionListener then needs pickerView to exist.
        super.с04410441с0441с04410441();
        installMotionListener();
    }

    /**
     * Only after creation: Ѕ0405ЅЅ0405040504050405 turns the argument into an off-focus skin that
     * is applied; before creation the call is dropped and nothing replays it.
     */
    @Override
    public void с04410441ссс0441с(Object param) {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            pickerView.setOffFocusSkin(Ѕ0405ЅЅ0405040504050405(param));
            pickerView.applySkin();
        }
    }

    @Override
    public void с0441с04410441с0441с(Object spos, int epos, Object tout) {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            // Same pattern with three arguments; spos must be an int[] and tout a float[], or the
            // casts throw.
            pickerView.setOffFocusSkin(ЅЅ040504050405Ѕ04050405((int[]) spos, epos, (float[]) tout));
            pickerView.applySkin();
        }
    }

    @Override
    public void с0441с0441сс0441с(Object is) {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            // Same pattern with Ѕ0405Ѕ04050405Ѕ04050405.
            pickerView.setOffFocusSkin(Ѕ0405Ѕ04050405Ѕ04050405(is));
            pickerView.applySkin();
        }
    }

    @Override
    public void с0441сс0441с0441с(Object param) {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            // Same pattern with Ѕ0405Ѕ04050405040504050405.
            pickerView.setOffFocusSkin(Ѕ0405Ѕ04050405040504050405(param));
            pickerView.applySkin();
        }
    }

    @Override
    public void сс04410441сс0441с(Object param) {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            // Same pattern with ЅЅЅ04050405040504050405.
            pickerView.setOffFocusSkin(ЅЅЅ04050405040504050405(param));
            pickerView.applySkin();
        }
    }

    @Override
    public void ссс04410441с0441с(Object spos, int epos, Object tout) {
        if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            // Same three-argument pattern as above, with the same array types required.
            pickerView.setOffFocusSkin(ЅЅ0405Ѕ0405040504050405((int[]) spos, epos, (float[]) tout));
            pickerView.applySkin();   
        }
    }

    @Override
    public void ё0451ё04510451045104510451(int oldw) {
        
    }

    /**
     * Replaces a column's items. Before parsing, the stored masterData column is replaced with the
     * new item table; masterDataMap is not consulted, and a missing masterData or out-of-range
     * index ends the call. After parsing, the column model and view are rebuilt and the stored
     * data rewritten.
     */
    public void insertComponentItem(int componentIndex, LuaTable componentItem) {
        if(componentMaps == null) {
            Object masterDataObject = super.getTable(masterDataKey);
            if(masterDataObject == null || masterDataObject == LuaNil.nil) return;
            LuaTable masterData = (LuaTable)masterDataObject;
            int componentsSize = masterData.list.size();
            if(componentIndex < 0 || componentIndex > (componentsSize-1)) {
                /* Log message for invalid componentIndex */
                KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "Invalid componentindex");
                return;
            }
            LuaTable component = (LuaTable)masterData.list.get(componentIndex);
            Vector<Object> columns = component.list;
            // The old column's trailing alignment is appended so the replacement keeps the
            // masterData layout, e.g. old {{"a", "A"}, 2} and new {{"x", "X"}} become {{"x", "X"},
            // 2}. The caller's table is modified.
            componentItem.list.add(columns.get(columns.size() - 1));
            masterData.list.set(componentIndex, componentItem);
        }
        else {
            // After parsing, an out-of-range index is ignored without logging; items are rows of
            // [key, text, optional metadata table].
            if(componentIndex < 0 || componentIndex > (componentMaps.length-1)) {
                return;
            }
            Vector<Object> components = componentItem.list;
            int componentSize = components.size();
            ArrayList<KonyPickerView.PickerItem> componentList = new ArrayList<KonyPickerView.PickerItem>(componentMaps[componentIndex].values());
            // The old first item supplies the column's alignment, so the column must not be empty
            // before the call.
            KonyPickerView.PickerItem field = componentList.get(0);
            componentMaps[componentIndex].clear(); // Replacing old data with the new
            for(int componentIterator = 0; componentIterator < componentSize; componentIterator++) {
                Vector<Object> item = ((LuaTable)components.get(componentIterator)).list;
                Object key = item.get(0);
                Object value = item.get(1);
                
                String metaData = null;
                if (item.size() > 2) {
                    Object metaDataObject = item.get(2);
                    if (metaDataObject != null && metaDataObject instanceof LuaTable) 
                        metaData = с0441сс0441сс0441((LuaTable) metaDataObject, null);
                                  
                }
                
                // Rows with a nil key or text are skipped; unlike the parsers, an empty key is
                // accepted.
                if(key == LuaNil.nil || value == LuaNil.nil)
                    continue;
                
                KonyPickerView.PickerItem pickerData = new KonyPickerView.PickerItem((String)key,(String)value, field.flag , metaData);
                componentMaps[componentIndex].put((String)key, pickerData);
            }
            // Create components
            if(pickerView != null) {
                pickerView.setComponent(componentIndex, componentMaps[componentIndex].values());
                // The selection is read back from the view after its items are replaced, since the
                // old key may no longer exist.
                updateSelectedEntry(componentIndex, pickerView.getSelectedItem(componentIndex));
            }
            
            // Populate masterdata
            populateComponent(componentIndex, componentMaps[componentIndex]);
        }
    }

    /**
     * Selects a key in one column. Before creation the data is parsed early so the pick is
     * recorded, and createPickerView then skips reparsing and restores it. An unknown key changes
     * neither model nor view; a column index past the end is ignored.
     */
    public void selectItem(String key, int componentIndex) {
        if(ююю044E044E044E044E == юю044Eю044E044E044E && componentMaps == null) {
            Object temp_;
            if ((temp_ = super.getTable(masterDataKey)) != LuaNil.nil) {
                applyMasterData((LuaTable) temp_);
            }
            else if ((temp_ = super.getTable(masterDataMapKey)) != LuaNil.nil) {
                applyMasterDataMap((LuaTable) temp_);
            }
        }

        if(componentMaps == null || componentIndex >= componentMaps.length)
            return;
        LinkedHashMap<String, KonyPickerView.PickerItem> componentMap = componentMaps[componentIndex];
        KonyPickerView.PickerItem componentData = componentMap.get(key);
        updateSelectedEntry(componentIndex, componentData);
        
        if(pickerView == null) {
            return;
        }
        
        int index = indexOfValue(componentIndex, key);
        if(index != -1) {
            pickerView.setSelectedItem(componentIndex, index);
        }
    }
    
    /**
     * Mutable key and text pair for one column's selection; updateSelectedEntry edits it in place.
     */
    public class Entry {
        private String key;
        private String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Static form of getKey; the receiver must not be null.
         */
        public static String keyOf(Entry receiver) {
            return receiver.key;
        }        
        
        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
    
    /**
     * Receives picks from the view. The entry is recorded first, so the automation data and the
     * callback see the new selection.
     */
    public class SelectionHandler implements KonyPickerView.OnValueSelectedListener
    {
        @Override
        public void onValueSelected(int componentPosition, KonyPickerView.PickerItem selectedItem) {
          
            PickerViewWidget.setSelectedEntry(PickerViewWidget.this, componentPosition, selectedItem);
            Serializable key = selectedItem.value;
            
           //+++++++++++++++++++++++++++++++++++++ INSTRUMENTATION CODE +++++++++++++++++++++
           if (KonyMain.DEBUG) {
               if(AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE)
               {
                  HashMap<String, Object> widgetData = new HashMap<String, Object>();
                   widgetData.put("widgetType", "pickerview");
                   widgetData.put("ActionType", "selectItem");
                   JSONObject metaData = new JSONObject();
                   try {
                       String[] selectedKeyList = new String[getSelectedEntries(PickerViewWidget.this).size()];
                       int index = 0;
                       
                       
                       Iterator it =getSelectedEntries(PickerViewWidget.this).values().iterator();
                       String selection = "[";
                       while (it.hasNext()) {
                           Entry entry = (Entry)it.next();
                           selectedKeyList[index++] = Entry.keyOf(entry);
                           selection += "\"" + Entry.keyOf(entry) + "\",";
                       }
                       // Removes the trailing comma before the closing bracket is added.
                       selection = selection.substring(0,selection.length()-1);
                       selection += "]";
                       metaData.put("selection", selection);
                       
                   } catch(JSONException ex) {
                       // On a JSONException the error is logged and the automation data is still
                       // sent.
                       KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(ex));
                   }
                   widgetData.put("metadata", metaData);
                   KonyApplication.getKonyAutomationVM().вввв0432в04320432(widgetData, PickerViewWidget.this, null);
               } 
           }
            // if on selection callback function is set - execute it
            Object callbackFunction = PickerViewWidget.this.getTable(onSelectionKey);
            // The callback runs asynchronously: a Message with what 1 carries the callback
            // function, and its Bundle holds the widget (key0), the column index as a double
            // (key1), matching Lua numbers, and the selected key or LuaNil.nil (key2); it is
            // posted to the Lua handler.
            if(callbackFunction != LuaNil.nil) {
                //Prepare successMessage
                if (PickerViewWidget.this.ѾѾѾ047E047E047EѾ && PickerViewWidget.this.Ѿ047E047EѾѾѾѾ != null) {
                    PickerViewWidget.this.Ѿ047E047EѾѾѾѾ.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
                Message successMessage = Message.obtain();
                successMessage.what = 1;
                successMessage.obj = callbackFunction;     // callback function
                Bundle data = new Bundle(1);
                data.putSerializable("key0", PickerViewWidget.this);
                data.putSerializable("key1", (double) componentPosition);
                data.putSerializable("key2", key == null ? LuaNil.nil : key);
                successMessage.setData(data);
                // push the message into the Queue.
                KonyMain.getActContext();
                KonyMain.getLuaHandler().sendMessage(successMessage);
            }
        }
    }
}
