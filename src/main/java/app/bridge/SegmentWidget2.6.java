package app.bridge;

import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

// Segmented list widget ("SegmentUI2") that maps Lua properties onto the native list view.
public abstract class SegmentWidget2 extends LuaWidget implements CollectionScrollable {
    public static String selectedIndicesKey = "selectedIndices";
    public static String unselectedStateImageKey = "unselectedStateImage";
    public static String dataKey = "data";
    public static String selectedIndexKey = "selectedIndex";
    public static String rowTemplateKey = "rowTemplate";
    public static String widgetDataMapKey = "widgetDataMap";
    public static String onRowClickKey = "onRowClick";
    public static String selectedItemsKey = "selectedItems";
    public static String alternateRowSkinKey = "alternateRowSkin";
    public static String selectedRowIndicesKey = "selectedRowIndices";
    public static String contextMenuKey = "contextMenu";
    public static String selectedStateImageKey = "selectedStateImage";
    public static String retainSelectionKey = "retainSelection";
    public static String selectedRowItemsKey = "selectedRowItems";
    public static String sectionHeaderSkinKey = "sectionHeaderSkin";
    public static String focusedIndexKey = "focusedIndex";
    public static String sectionHeaderTemplateKey = "sectionHeaderTemplate";
    public static String selectionBehaviorKey = "selectionBehavior";
    public static String imageIdentifierKey = "imageIdentifier";
    public static String rowFocusSkinKey = "rowFocusSkin";
    public static String selectedRowIndexKey = "selectedRowIndex";
    private LuaTable cachedTable;
    public LinkedHashMap<Integer, Object> selectedRowMap;
    public RowController headerWidget;
    public String imageIdentifier;
    public int selectionMode;
    public Object selectedStateImage;
    public Object unselectedStateImage;
    private NativeWidget nativeWidget;
    public RowController rowTemplateWidget;
    private LinkedHashSet<String> selectedKeys;
    public int pendingIndex;
    public int anchorIndex;
    public LayoutHelper layoutHelper;
    private LuaTable cachedTemplate;
    private RaiseMotionEventListener pageIndicatorHelper;
    public LuaTable widgetDataMap;
    private Object onRowClick;
    public boolean retainSelection;

    private void resetSelection2() {
        // Clearing both indices to -1 makes the single-selection branch of getSelectedIndexTable
        // return null.
        pendingIndex = -1;
        anchorIndex = -1;
        super.setTable(selectedRowIndexKey, LuaNil.nil);
    }

    private LuaTable getSelectedIndexTable() {
        // Mode 2 reports every section that still has selected rows as {section, {rows...}};
        // sections whose row list is empty are skipped.
        if (selectionMode == 2) {
            if (selectedRowMap != null && !selectedRowMap.isEmpty()) {
                Set sections = selectedRowMap.keySet();
                LuaTable result = null;
                Iterator iterator = sections.iterator();

                while(iterator.hasNext()) {
                    int sectionIndex = (Integer)iterator.next();
                    ArrayList rows = (ArrayList)selectedRowMap.get(sectionIndex);
                    if (!rows.isEmpty()) {
                        LuaTable entry = new LuaTable(2, 0);
                        entry.add(CommonUtil.Њ040AЊЊЊ040A040A040A(sectionIndex));
                        entry.add(CommonUtil.Њ040AЊ040AЊЊ040A040A(rows));
                        // The result is created only once a non-empty section is found, so a map
                        // holding only empty lists yields null, not an empty table.
                        if (result == null) {
                            result = new LuaTable(sections.size(), 0);
                        }

                        result.add(entry);
                    }
                }

                return result;
            } else {
                return null;
            }
        } else if ((selectionMode == 1 || selectionMode == 0) && pendingIndex != -1 && anchorIndex != -1) {
            LuaTable result = new LuaTable(1, 0);
            LuaTable entry = new LuaTable(2, 0);
            entry.add(CommonUtil.Њ040AЊЊЊ040A040A040A(pendingIndex));
            LuaTable rows = new LuaTable(1, 0);
            rows.add(CommonUtil.Њ040AЊЊЊ040A040A040A(anchorIndex));
            entry.add(rows);
            result.add(entry);
            return result;
        } else {
            return null;
        }
    }

    // Drops the cached {section, row} entries of the given section in [startRow, endRow) and
    // shifts the row of the remaining entries up to the first dropped row by the range length.
    private void removeRows(int section, int startRow, int endRow) {
        int size = cachedTemplate.list.size();
        Vector removed = new Vector();
        int firstRemovedRow = -1;

        int i;
        int entrySection;
        LuaTable entry;
        for(i = 0; i < size; ++i) {
            entry = (LuaTable)cachedTemplate.list.elementAt(i);
            // Cached entries hold numbers as Double, so positions are read through a Double cast.
            entrySection = ((Double)entry.list.elementAt(0)).intValue();
            int entryRow = ((Double)entry.list.elementAt(1)).intValue();
            if (entrySection == section && entryRow >= startRow && entryRow < endRow) {
                if (firstRemovedRow == -1) {
                    firstRemovedRow = entryRow;
                }

                removed.add(entry);
            }
        }

        if (removed.size() > 0) {
            cachedTemplate.list.removeAll(removed);
        }

        size = cachedTemplate.list.size();

        for(i = 0; i < size; ++i) {
            entry = (LuaTable)cachedTemplate.list.elementAt(i);
            entrySection = ((Double)entry.list.elementAt(0)).intValue();
            int entryRow = ((Double)entry.list.elementAt(1)).intValue();
            if (entrySection == section && firstRemovedRow >= entryRow) {
                // The shifted row is written back as a double so later reads through the Double
                // cast still succeed.
                entry.list.set(1, (double)(entryRow + (endRow - startRow)));
            }
        }

        // Sections are rebuilt only when at least one entry was dropped.
        if (removed.size() > 0) {
            rebuildSections();
        }

    }

    private void addRow(LuaTable data, int index, int section) {
        // Negative row or section indices are logged and the call does nothing else.
        if (index < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid row index to add data at: " + index + " in segment " + super.getTable(її0457їїїї));
        } else if (section < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index to add data at: " + section + " in segment " + super.getTable(її0457їїїї));
        } else {
            if (selectedKeys.isEmpty()) {
                disposeWidgets();
            }
            // Sectioned data keeps each section as a table whose element 1 is the row list; rows
            // are inserted into that list.
            if (hasRowsFrom(cachedTable.list, 0)) {
                if (cachedTable.list.size() > section) {
                    Vector rows = ((LuaTable)((LuaTable)cachedTable.list.get(section)).list.get(1)).list;
                    // An index at or past the end is clamped to an append, and the clamped value
                    // is what insertRow receives. With 3 rows and index 10, the row lands at 3.
                    if (rows.size() <= index) {
                        index = rows.size();
                        rows.add(data);
                    } else {
                        rows.add(index, data);
                    }

                    insertRow(rows, data, section, index);
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + section + " in segment " + super.getTable(її0457їїїї));
                }
            } else if (section == 0) {
                if (cachedTable.list.size() <= index) {
                    index = cachedTable.list.size();
                    cachedTable.list.add(data);
                } else {
                    cachedTable.list.add(index, data);
                }

                insertRowAt(data, section, index);
            } else {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + section + " in segment " + super.getTable(її0457їїїї));
            }

        }
    }

    @Override
    public boolean canPropagateChildrenToParent() {
        return false;
    }

    @Override
    public void cleanup() {
        // This state check makes cleanup run once; the field is set to the same value at the end,
        // so repeated calls return early.
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        clearRows();
        super.cleanup();
        // Native teardown and helper release run only while a native widget exists, and leave it
        // null afterwards.
        if (nativeWidget != null) {
            nativeWidget.cleanup();
            clearRowState();
            layoutHelper = null;
            pageIndicatorHelper = null;
            nativeWidget = null;
        }
        ююю044E044E044E044E = юю044Eю044E044E044E;
    }

    @Override
    public LuaWidget createClone() {
        return null;
    }

    @Override
    public LuaWidget getChildWidget(String name) {
        return null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public String getID() {
        return super.getTable(її0457їїїї).toString();
    }

    @Override
    public LuaWidget getParent() {
        return Ѿ047EѾ047EѾѾ047E;
    }

    @Override
    public Hashtable getProperties() {
        // Maps each exposed property name to the Lua type name it takes.
        Hashtable properties = new Hashtable();
        properties.put(selectedItemsKey, "table");
        properties.put(selectedIndexKey, "number");
        properties.put(selectedIndicesKey, "table");
        properties.put(ї04570457їїїї, "table");
        properties.put(alternateRowSkinKey, "table");
        properties.put(rowFocusSkinKey, "table");
        properties.put(sectionHeaderSkinKey, "table");
        properties.put(contextMenuKey, "table");
        return properties;
    }

    @Override
    public Object getProperty(String name) {
        return super.getTable(name);
    }

    // Computed properties first; anything unresolved falls back to the stored table.
    @Override
    public Object getTable(Object key) {
        // Interning lets every branch below compare with == against the key constants, which are
        // string literals; a key that is not a String fails this cast.
        String name = ((String)key).intern();
        Object value;
        if (name == selectedRowIndexKey) {
            value = this.getSelectedRowPair();
        } else if (name == selectedRowIndicesKey) {
            value = this.getSelectedIndexTable();
        } else if (name == focusedIndexKey) {
            value = this.getSelectedIndexPair();
        } else if (name == selectedIndexKey) {
            value = this.getSelectedIndexes();
        } else if (name == selectedIndicesKey) {
            value = this.getSelection();
        } else if (name == dataKey) {
            value = this.getSectionData();
        } else if (name == selectedRowItemsKey) {
            value = this.getFocusedRowData();
        } else if (name == selectedItemsKey) {
            value = this.getSelectedSectionData();
        } else if (name == widgetDataMapKey) {
            value = this.widgetDataMap;
        } else if (name == rowTemplateKey) {
            // Templates without a controller name are returned as the widget itself;
            // controller-backed templates are reported by their ID instead.
            if (rowTemplateWidget == null || rowTemplateWidget.getTable("_voltmxControllerName") == LuaNil.nil) {
                value = rowTemplateWidget;
            } else {
                value = rowTemplateWidget.getID();
            }
        } else if (name == sectionHeaderTemplateKey) {
            if (headerWidget == null || headerWidget.getTable("_voltmxControllerName") == LuaNil.nil) {
                value = headerWidget;
            } else {
                value = headerWidget.getID();
            }
        } else if (name == onRowClickKey) {
            value = this.onRowClick;
        } else if (name == selectionBehaviorKey) {
            // Lua numbers are doubles, so the selection mode is boxed as Double rather than
            // Integer.
            value = new Double((double)this.selectionMode);
        } else if (name == retainSelectionKey) {
            value = this.retainSelection;
        } else if (name == imageIdentifierKey) {
            value = this.imageIdentifier;
        } else if (name == selectedStateImageKey) {
            value = this.selectedStateImage;
        } else if (name == unselectedStateImageKey) {
            value = this.unselectedStateImage;
        } else {
            value = null;
        }

        // A computed value of null or LuaNil falls back to the stored table, so unknown keys and
        // empty selections both resolve through the base class.
        return value != null && value != LuaNil.nil ? value : super.getTable(name);
    }

    @Override
    public String getType() {
        return "SegmentUI2";
    }

    @Override
    public View getWidget() {
        // The view is built once and cached; later calls return the same instance.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        } else {
            // The state cleanup leaves behind also triggers initialize here, so asking for the
            // view after cleanup rebuilds the native widget.
            if (ююю044E044E044E044E == юю044Eю044E044E044E) {
                initialize();
            }

            // Layout is applied before the view object is taken, so the first returned view
            // already carries it.
            nativeWidget.applyLayout();
            Ѿ047E047EѾѾѾѾ = nativeWidget.getViewObject();
            return Ѿ047E047EѾѾѾѾ;
        }
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public void handleOrientationChange(int orientation) {
        // Nothing is reapplied in the state cleanup leaves behind, where the native widget has
        // been released.
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }

        Object padding = super.getTable(її0457її0457ї);
        // Padding and margins are pushed again only when set; null and LuaNil are skipped.
        if (padding != null && padding != LuaNil.nil) {
            nativeWidget.setPadding(Ѕ04050405ЅЅЅЅ0405(padding, Ѿ047EѾ047EѾѾ047E));
        }

        Object margins = super.getTable(ї0457їїї0457ї);
        if (margins != null && margins != LuaNil.nil) {
            nativeWidget.setMargins(ЅЅ0405ЅЅЅЅ0405(margins, Ѿ047EѾ047EѾѾ047E));
        }

        applyHeight();

        // The selection is handed back to the native widget only when at least one section entry
        // is stored.
        if (selectedRowMap != null && !selectedRowMap.isEmpty()) {
            nativeWidget.setSelectedRowIndices(selectedRowMap);
        }
        ѣ04630463ѣ046304630463ѣ();
        nativeWidget.handleOrientationChange();
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setFocus() {
        // Focus is forwarded only in this one state; in any other state the call does nothing.
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            nativeWidget.setFocus();
        }
    }

    @Override
    public void setFontColor(Object[] colors) {
    }
}
