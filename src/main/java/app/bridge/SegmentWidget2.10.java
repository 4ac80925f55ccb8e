package app.bridge;

import android.widget.ImageView;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Base for segment widgets that keep their rows grouped in sections. Selection and meta-info
 * handling depend on focusRowIndex, where 0, 1 and 2 each behave differently.
 */
public abstract class SegmentWidget2 extends LuaWidget implements CollectionScrollable {

    public static String selectedIndicesKey = "selectedIndices";
    public static String unselectedStateImageKey = "unselectedStateImage";
    public static String dataKey = "data";
    public static String widgetDataMapKey = "widgetDataMap";
    public static String selectedRowIndicesKey = "selectedRowIndices";
    public static String selectedStateImageKey = "selectedStateImage";
    public static String imageIdentifierKey = "imageIdentifier";

    public ImageView backgroundImageView;

    public Vector<Section> sections;

    // section index -> row index of the selected row
    public LinkedHashMap<Integer, Object> indexedData;

    public String currentViewType;

    public LuaTable widgetTable;

    public boolean hasSections;

    public int focusRowIndex;

    public Object selectedStateImage;

    public Object unselectedStateImage;

    // hold the segment views
    private RowSegment segmentAdapter;
    public GestureWidget containerWidget;

    private LinkedHashSet<String> selectedIndices;

    // row widgets keyed by their data key
    private HashMap<String, Object> rowDataMap;

    public int savedSelectedSectionIndex;

    public int savedSelectedRowIndex;

    public int selectedRowSectionIndex;

    public int selectedRowIndex;

    private ViewTableFactory viewTableFactory;

    private FormContainer settingsFactory;

    private GestureListener widgetDetacher;

    // the widgetDataMap table
    public LuaTable config;

    public boolean autoHeight;

    /**
     * Reads the image key names from the given table and clears them on the widget.
     *
     * @param map map holding property specific settings
     */
    public void applyKeyNames(LuaTable map) {
        // A null table or one without a hash part leaves the current view type and image names
        // unchanged. The widget's own entries are still cleared below.
        if (map != null && map.hashSize() > 0) {
            String viewType = (String) map.getTable(imageIdentifierKey);
            currentViewType = viewType;
            Object customName = map.getTable(selectedStateImageKey);
            // Only keys that are present overwrite, so a table naming just one image keeps the
            // earlier value of the other.
            if (customName != LuaNil.nil) {
                selectedStateImage = (String) customName;
            }
            customName = map.getTable(unselectedStateImageKey);
            if (customName != LuaNil.nil) {
                unselectedStateImage = (String) customName;
            }
        }
        // These entries are cleared even when map is null, so after this call the names live only
        // in the fields.
        super.setTable(imageIdentifierKey, null);
        super.setTable(selectedStateImageKey, null);
        super.setTable(unselectedStateImageKey, null);
    }

    public FormContainer createSettingsFactory() {
        return new DefaultSettingsFactory();
    }

    /*
     * Releases the controller names of all row widgets, clears them and drops the helpers.
     */
    public void releaseRowWidgets() {
        // Every value in rowDataMap is cast to GestureWidget, and any other value fails here
        // before the map is cleared.
        for (String key : this.rowDataMap.keySet()) {
            GestureWidget rowWidget = (GestureWidget) this.rowDataMap.get(key);
            Object localname = rowWidget.getTable("_voltmxControllerName");
            if (localname != LuaNil.nil) {
                LuaValueConverter.releaseControllerName(localname);
            }
        }
        // The map is cleared only after every controller name has been released.
        this.rowDataMap.clear();
        this.viewTableFactory = null;
        this.settingsFactory = null;
        this.widgetDetacher = null;
    }

    public abstract ArrayList<LuaWidget> getRowWidgets();

    public GestureListener createWidgetDetacher() {
        return new GestureResetListener();
    }

    /**
     * Builds the meta information of a row from its "metainfo" entry or, if absent, from its template.
     *
     * @param structureTable the row data
     * @return the meta information, or null if none applies
     */
    public DrawableHolder parseMetaInfo(LuaTable structureTable) {
        DrawableHolder metaInfo = null;
        // The lower-case "metainfo" key wins, and "metaInfo" is read only when it is absent.
        Object metaInfoValue = structureTable.getTable("metainfo");
        if (metaInfoValue == LuaNil.nil) {
            metaInfoValue = structureTable.getTable("metaInfo");
        }
        if (metaInfoValue != LuaNil.nil) {
            if (metaInfoValue instanceof LuaTable) {
                LuaTable metaInfoTable = (LuaTable) metaInfoValue;
                // in case we got a table of metainfo objects, we default to take first one
                if (metaInfoTable.hashSize() == 0) {
                    // Lua array indices are numbers starting at 1, so the key 1.0 picks the first
                    // entry of a list of metainfo tables.
                    metaInfoTable = (LuaTable) metaInfoTable.getTable(new Double(1.0));
                }
                metaInfo = new DrawableHolder();
                // default to be clickable
                metaInfo.loaded = true;
                // set the clickable property
                metaInfoValue = metaInfoTable.getTable("clickable");
                if (metaInfoValue != LuaNil.nil) {
                    if (metaInfoValue instanceof String) {
                        // A string counts as clickable only if it equals "true" ignoring case, so
                        // "yes" or "1" give false.
                        metaInfo.loaded = ((String) metaInfoValue).equalsIgnoreCase("true");
                    } else {
                        metaInfo.loaded = ((Boolean) metaInfoValue).booleanValue();
                    }
                }
                metaInfoValue = metaInfoTable.getTable("skin");
                if (metaInfoValue != LuaNil.nil) {
                    metaInfo.imageSpec = ThemeManager.getSkinStyleFromObject(metaInfoValue);
                } else {
                    // Without a skin in the metainfo, the row falls back to its template skin,
                    // which may be null.
                    metaInfo.imageSpec = parseTemplate(structureTable);
                }
                if (this.focusRowIndex == 1 || this.focusRowIndex == 2) {
                    // set the view to manage the background image
                    metaInfo.view = backgroundImageView;
                }
            } else {
                throw new LuaError(
                        "SegmentUI metainfo value should be a LuaTable",
                        9999);
            }
        } else {
            // no meta-info present, check template information
            Skin skinSpec = this.parseTemplate(structureTable);
            // With no metainfo, mode 0 needs a template skin, modes 1 and 2 always get a holder
            // with the background view, and any other mode gets none.
            if (this.focusRowIndex == 0) {
                // create meta info only if a skin is supplied
                if (skinSpec != null) {
                    metaInfo = new DrawableHolder();
                    metaInfo.loaded = true;
                } else {
                    return null;
                }
            } else if (this.focusRowIndex == 1 || this.focusRowIndex == 2) {
                // create meta info with atleast the view background image
                metaInfo = new DrawableHolder();
                metaInfo.loaded = true;
                metaInfo.view = backgroundImageView;
            } else {
                return null;
            }
            metaInfo.imageSpec = skinSpec;
        }
        return metaInfo;
    }

    public abstract void layoutAllRows(Vector sections);

    public abstract void refreshView();

    public boolean isAutoHeight() {
        return this.autoHeight;
    }

    public class GestureResetListener implements GestureListener {

        /**
         * Clears the touch target of the topmost widget above the given one.
         *
         * @param widget
         */
        @Override
        public void onGesture(GestureWidget widget) {
            // walk up to the topmost parent widget
            for (; widget.getParent() instanceof GestureWidget; ) {
                widget = (GestureWidget) widget.getParent();
            }
            // Only the topmost GestureWidget has its touch target reset. Widgets in between keep
            // theirs.
            widget.touchTarget = null;
        }
    }

    /**
     * Sets the skin of the focused row and reapplies the skins.
     *
     * @param skin
     */
    public void setRowFocusSkin(Skin skin) {
        // set skin for row
        segmentAdapter.setRowFocusSkin(skin);
        segmentAdapter.applySkin();
    }

    /**
     * Sets the skin used for the alternate row and reapplies the skins.
     *
     * @param skin
     */
    public void setAlternateRowSkin(Skin skin) {
        // set skin for alternate row
        segmentAdapter.setAlternateRowSkin((skin == null) ? null : skin);
        segmentAdapter.applySkin();
    }

    public GestureWidget getContainerWidget() {
        return this.containerWidget;
    }

    /**
     * Removes the row at the given index of the given section. If the segment has no sections and
     * the rows become empty, the section list is cleared.
     */
    public void removeRow(int rowIndex, int sectionIndex, boolean adjustIndexes) {
        // With a widgetTable, the removal is handed to the two-argument overload and adjustIndexes
        // is ignored.
        if (this.widgetTable != null) {
            removeRow(rowIndex, sectionIndex);
            return;
        }
        Vector<Section> sections = this.sections;
        if (sections == null) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2", "Segment is empty");
            return;
        }
        // Invalid indices are only logged at level 2, and no error reaches the caller.
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2",
                    "Invalid index to remove row at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2",
                    "Invalid section index " + sectionIndex + " to remove row at: " + rowIndex +
                            " in segment " + super.getTable(її0457їїїї));
            return;
        }

        if (sectionIndex < sections.size()) {
            Vector<SegmentWidget2.RowEntry> childs = this.sections.elementAt(sectionIndex).rows;

            if (rowIndex < childs.size()) {
                removeRowAt(childs, rowIndex, sectionIndex);
                // Without sections all rows live in one section, so removing its last row empties
                // the section list.
                if (!hasSections && childs.size() == 0) {
                    this.sections.clear();
                }
                // This runs after the row is gone, so the adjustment sees the reduced row count.
                if (adjustIndexes) {
                    adjustIndexesOnRemove(sectionIndex, rowIndex);
                }
            } else {
                KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2",
                        "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex + " in segment "
                                + super.getTable(її0457їїїї));
            }
        } else {
            KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(2, "LuaSegUI2",
                    "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        }
    }

    /**
     * Replaces the data of the segment with the given rows.
     *
     * @param data
     */
    public void populate(LuaTable data) {
        KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, "LuaSegUI2",
                "Setting data at SetData()");
        // throw an error if the widget data map is not set.
        if (this.config == null || this.config.map.size() == 0) {
            // This fails before any existing data is cleared, so the old rows survive a missing
            // widgetDataMap.
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + toString(),
                    9999);
        }
        // clear parsed data before setting new data
        clearData(false);

        if (data != null) {

            Vector sections = data.list;
            // An empty list returns after the old data is cleared but before the data entry is
            // reset below.
            if (sections.size() <= 0) {
                return;
            }
            // Whether the data has sections is decided from its entries starting at index 0.
            this.hasSections = hasRowsFrom(sections, 0);
            // Existing widgets are disposed only when nothing is selected.
            if (this.selectedIndices.isEmpty()) {
                disposeWidgets();
            }
            addRows(sections);
        }
        super.setTable(dataKey, LuaNil.nil);
    }

    /**
     * Evaluates the condition
     *
     * @param conditions a vector containing the search condition
     * @param rowData    a hashtable representing the Row Data
     * @return true if condition succeeds for the Row Data
     */
    public boolean evaluateConditions(Vector conditions, Hashtable rowData) {
        // Walk thru the argument list
        Object cond;
        // the operator between expressions: 0 means AND, anything else OR
        int comparisonCondition = 1;
        // set once an operator has been read and its right-hand expression is pending
        int combinedCondition = 0;
        boolean ret = false;
        int nArgs = conditions.size();
        // Entries alternate, with conditions at even positions and operators at odd positions.
        // They combine left to right without precedence, so [A, 1, B, 0, C] gives (A OR B) AND C.
        if (nArgs > 1) {
            for (int i = 0; i < nArgs; ++i) {
                if ((i % 2) == 0) {
                    boolean condVal = false;
                    cond = conditions.get(i);
                    // A condition that is not a table, or a table without data, counts as false.
                    if (cond instanceof LuaTable) {
                        LuaTable condT = (LuaTable) cond;
                        // A table with list entries is a nested condition list and is evaluated
                        // recursively. Otherwise its hash part is matched against the row.
                        if (this.isListTable(condT)) {
                            Vector newcondV = condT.list;
                            condVal = evaluateConditions(newcondV, rowData);
                        } else if (hasData(condT)) {
                            Hashtable map = condT.map;
                            condVal = search(map, rowData);
                        }
                    }
                    // combine with the result so far
                    if (combinedCondition != 0) {
                        if (comparisonCondition == 0) { // AND
                            if (ret == true && condVal == true) {
                                ret = true;
                            } else {
                                ret = false;
                            }
                        } else { // OR
                            if (ret == true || condVal == true) {
                                ret = true;
                            } else {
                                ret = false;
                            }
                        }
                    } else {
                        // The first condition has no operator before it, so it sets the result
                        // directly.
                        ret = condVal;
                    }
                    combinedCondition = 0;
                } else {
                    cond = conditions.get(i);
                    // Only an operator of 0 switches to AND, and any other value leaves the
                    // current operator unchanged.
                    if (cond instanceof Double) {
                        int comparisonLogicalOperator = ((Double) cond).intValue();
                        if (comparisonLogicalOperator == 0) {
                            comparisonCondition = 0;
                        }
                    }
                    combinedCondition = 1;
                }
            }
        } else if (nArgs == 1) {
            cond = conditions.get(0);
            if (cond instanceof LuaTable) {
                LuaTable condT = (LuaTable) cond;
                if (this.isListTable(condT)) {
                    Vector newcondV = condT.list;
                    ret = evaluateConditions(newcondV, rowData);
                } else {
                    if (hasData(condT)) {
                        Hashtable map = condT.map;
                        ret = search(map, rowData);
                    }
                }
            }
        }
        // An empty list yields false.
        return ret;
    }

    public void setSelection(LuaTable bundle) {
        if (bundle == null) {
            // Without a bundle, mode 2 clears the selection state and every other mode resets the
            // selection.
            if (this.focusRowIndex == 2) {
                clearSelectionState();
            } else {
                resetSelection2();
            }
        } else {
            if (this.sections == null || this.sections.isEmpty()) {
                return;
            }
            Vector selectionData = bundle.list;
            if (selectionData.isEmpty()) {
                return;
            }
            if (this.focusRowIndex == 2) {
                loadSelectionState(selectionData);
            } else if (this.focusRowIndex == 1 || this.focusRowIndex == 0) {
                // Only the first entry is read, shaped as {sectionIndex, {rowIndex, ...}}, and
                // only its first row index is used. For example, {{1, {4}}} selects row 4 of
                // section 1 when both exist.
                LuaTable selectionEntry = (LuaTable) selectionData.get(0);
                Vector indices = selectionEntry.list;
                if (indices.isEmpty() || indices.size() < 2) {
                    return;
                }
                int selectedIndex = ((Double) indices.get(0)).intValue();
                // Indices are compared directly with the sizes, with no 1-based offset.
                // Out-of-range indices leave the previous selection untouched.
                if (selectedIndex < this.sections.size()) {
                    Vector rowIndices = ((LuaTable) indices.get(1)).list;
                    if (!rowIndices.isEmpty()) {
                        int selectedRow = ((Double) rowIndices.get(0)).intValue();
                        if (selectedRow < this.sections.get(selectedIndex).rows.size()) {
                            this.selectedRowSectionIndex = selectedIndex;
                            this.selectedRowIndex = selectedRow;
                        }
                    }
                }
            }
        }
        // invalidate selected row lua table
        super.setTable(selectedRowIndicesKey, LuaNil.nil);
    }

    public void setSelectedRows(LuaTable bundle) {
        if (bundle == null) {
            // Unlike setSelection, here mode 0 resets the selection and the other modes clear the
            // selection state.
            if (this.focusRowIndex == 0) {
                resetSelection();
            } else {
                clearSelectionState();
            }
        } else {
            if (this.sections == null || this.sections.isEmpty()) {
                return;
            }
            Vector selectionData = bundle.list;
            if (selectionData.isEmpty()) {
                return;
            }
            if (this.focusRowIndex == 2) {
                loadSelectionState(selectionData);
            } else if (this.focusRowIndex == 1) {
                if (this.indexedData == null) {
                    this.indexedData = new LinkedHashMap<>();
                }
                LuaTable selectionEntry = (LuaTable) selectionData.get(0);
                Vector indices = selectionEntry.list;
                if (indices.isEmpty()) {
                    return;
                }
                int selectedIndex = ((Double) indices.get(0)).intValue();
                if (selectedIndex < this.sections.size()) {
                    Vector rowIndices = ((LuaTable) indices.get(1)).list;
                    if (!rowIndices.isEmpty()) {
                        int selectedRow = ((Double) rowIndices.get(0)).intValue();
                        if (selectedRow < this.sections.get(selectedIndex).rows.size()) {
                            // range is valid
                            this.indexedData.clear();
                            this.indexedData.put(selectedIndex, selectedRow);
                        }
                    }
                }
            } else if (this.focusRowIndex == 0) {
                // Mode 0 stores the indices in the saved fields, not in the fields that
                // setSelection writes.
                LuaTable selectionEntry = (LuaTable) selectionData.get(0);
                Vector indices = selectionEntry.list;
                int selectedIndex = ((Double) indices.get(0)).intValue();
                if (selectedIndex < this.sections.size()) {
                    Vector rowIndices = ((LuaTable) indices.get(1)).list;
                    if (!rowIndices.isEmpty()) {
                        int selectedRow = ((Double) rowIndices.get(0)).intValue();
                        if (selectedRow < this.sections.get(selectedIndex).rows.size()) {
                            // range is valid
                            this.savedSelectedSectionIndex = selectedIndex;
                            this.savedSelectedRowIndex = selectedRow;
                        }
                    }
                }
            }
        }
        // invalidate selected indices lua table
        super.setTable(selectedIndicesKey, LuaNil.nil);
    }

    public LuaTable findWidgetDataTable(Hashtable hash, GestureWidget targetWidget) {
        if (targetWidget == null) {
            return null;
        }
        // An entry in hash takes precedence over the widget's own table.
        Object data = hash.get(їїїї04570457ї);
        if ((data != null) && (data instanceof LuaTable)) {
            return (LuaTable) data;
        }
        data = targetWidget.getTable(їїїї04570457ї);
        if ((data != LuaNil.nil) && (data instanceof LuaTable)) {
            return (LuaTable) data;
        }
        return null;
    }

    public boolean isListTable(LuaTable arg) {
        Vector t = arg.list;
        // A table with only a hash part is not a list, so evaluateConditions treats it as a single
        // search condition.
        return (t.size() > 0);
    }

    // -1 marks the value as unset
    public boolean isFloatValueSet() {
        return Б04110411ББББ != -1.0F;
    }

    public class RowEntry {
        public GestureWidget rowWidget;
        public LuaTable rowData;
        public LuaTable extraData;

        public RowEntry(GestureWidget rowW, LuaTable rowD, LuaTable extraD) {
            this.rowWidget = rowW;
            this.rowData = rowD;
            this.extraData = extraD;
        }
    }

}
