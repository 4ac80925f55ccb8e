package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.LinkedHashSet;
import java.util.Vector;

public abstract class SegmentWidget2
extends LuaWidget
implements CollectionScrollable {
    public static String selectedIndicesKey = "selectedIndices";
    public static String dataKey = "data";
    public static String SELECTED_INDEX_KEY = "selectedIndex";
    public static String rowTemplateKey = "rowTemplate";
    public static String separatorColorKey = "separatorColor";
    public static String widgetDataMapKey = "widgetDataMap";
    public static String onRowClickKey = "onRowClick";
    public static String selectionBehaviorConfigKey = "selectionBehaviorConfig";
    public static String selectedRowIndicesKey = "selectedRowIndices";
    public static String SEPARATOR_THICKNESS_KEY = "separatorThickness";
    public static String retainSelectionKey = "retainSelection";
    public static String SEPARATOR_REQUIRED_KEY = "separatorRequired";
    public static String focusedIndexKey = "focusedIndex";
    public static String sectionHeaderTemplateKey = "sectionHeaderTemplate";
    public static String selectionBehaviorKey = "selectionBehavior";
    public static String SELECTED_ROW_INDEX_KEY = "selectedRowIndex";
    private NativeWidget nativeWidget;
    public LuaTable dataTable;
    private Object selectedIndexValue;
    public boolean allowSelection;
    public Vector<Section> sections;
    public GestureWidget headerWidget;
    public GestureWidget footerWidget;
    private LinkedHashSet<String> rowKeys;

    public void rebuildSections(GestureWidget gestureWidget) {
        this.rowKeys.clear();
        // A null section list counts as empty, but the row keys are still cleared.
        int sectionCount = this.sections != null ? this.sections.size() : 0;
        for (int sectionIndex = 0; sectionIndex < sectionCount; ++sectionIndex) {
            Section element = this.sections.elementAt(sectionIndex);
            GestureWidget widget = element.headerWidget;
            // The segment's own header widget is skipped here because it is built once, after all
            // sections.
            if (widget != null && element.headerWidget != this.headerWidget) {
                this.buildSectionList(element.headerWidget);
            }
            Vector<RowEntry> vector = element.sections;
            int rowCount = vector.size();
            for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
                RowEntry rowEntry = vector.elementAt(rowIndex);
                // A row holding the footer widget loses that reference instead of being built, so
                // the footer is built only once, after the loop.
                if (rowEntry.rowWidget == this.footerWidget) {
                    rowEntry.rowWidget = null;
                    continue;
                }
                if (rowEntry.rowWidget == null) continue;
                this.buildSectionList(rowEntry.rowWidget);
            }
        }
        // The footer is built after every section row, and the header is built last.
        this.setActiveWidget(gestureWidget, this.footerWidget);
        this.buildSectionList(this.footerWidget);
        if (this.headerWidget != null) {
            this.buildSectionList(this.headerWidget);
        }
    }

    @Override
    public void setTable(Object key, final Object value) {
        // Interning lets every branch below compare against the key constants with ==, since those
        // constants are string literals and so already interned.
        String name = ((String)key).intern();
        if (name == dataKey) {
            // The data is applied on the main thread; wait until that has finished
            RunnableLatch latch = new RunnableLatch(new Runnable(){

                @Override
                public void run() {
                    SegmentWidget2.this.setData(value != LuaNil.nil ? (LuaTable)value : null);
                }
            });
            KonyMain.runOnMainThread(latch);
            latch.await();
        } else if (name == SELECTED_ROW_INDEX_KEY) {
            this.setSelectionFromTable(value != LuaNil.nil ? (LuaTable)value : null);
        } else if (name == selectedRowIndicesKey) {
            this.setSelection(value != LuaNil.nil ? (LuaTable)value : null);
        } else if (name == focusedIndexKey) {
            this.setFocusedIndices((LuaTable)value);
        } else if (name == SELECTED_INDEX_KEY) {
            this.setSelectedItems(value != LuaNil.nil ? (LuaTable)value : null);
        } else if (name == selectedIndicesKey) {
            this.setSelectedRows(value != LuaNil.nil ? (LuaTable)value : null);
        } else if (name == widgetDataMapKey) {
            this.dataTable = value == null || value == LuaNil.nil ? null : (LuaTable)value;
        } else if (name == rowTemplateKey) {
            // A null or nil template is ignored, and setTable returns before anything below runs.
            if (value == null || value == LuaNil.nil) return;
            // A string is resolved through the cache; any other value is used as the template
            // widget itself.
            Object template = value instanceof String ? this.getCachedValue(value) : value;
            this.rebuildSections((GestureWidget)template);
            this.refreshAll();
        } else if (name == sectionHeaderTemplateKey) {
            if (value == null || value == LuaNil.nil) return;
            Object template = value instanceof String ? this.getCachedValue(value) : value;
            this.clearSections((GestureWidget)template);
            this.refreshAll();
        } else if (name == onRowClickKey) {
            this.selectedIndexValue = value != null && value != LuaNil.nil ? value : null;
        } else if (name == retainSelectionKey) {
            // A missing or nil value turns selection retention off.
            this.allowSelection = value != null && value != LuaNil.nil ? ((Boolean)value).booleanValue() : false;
        } else {
            if (name == separatorColorKey || name == SEPARATOR_THICKNESS_KEY) {
                // Separator properties only apply while separators are required
                Object separatorRequired = super.getTable(SEPARATOR_REQUIRED_KEY);
                // When separators are not required, the value is dropped and never reaches the
                // base table.
                if (separatorRequired == LuaNil.nil || !((Boolean)separatorRequired).booleanValue()) {
                    return;
                }
            } else if (name == selectionBehaviorKey) {
                if (value != null && value != LuaNil.nil) {
                    // Lua numbers arrive as Double, and intValue drops any fraction, so 2.7 gives
                    // mode 2.
                    this.setSelectionMode(((Double)value).intValue());
                }
            } else if (name == selectionBehaviorConfigKey && value != null && value != LuaNil.nil) {
                // The config is refreshed and applied here and is then also stored in the base
                // table.
                this.refreshAll();
                this.applyKeyNames((LuaTable)value);
            }
            // Only keys that reach this branch are stored in the base table. Keys handled above
            // are not.
            super.setTable(name, value);
        }
        if (ююю044E044E044E044E != ю044E044Eю044E044E044E) return;
        ѣ046304630463046304630463ѣ(name, value);
    }

    @Override
    public void setVisibility(boolean visible) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.nativeWidget.setWidgetVisibility(с04410441044104410441сс(visible));
        }
        super.setTable(ї0457ї0457їїї, new Boolean(visible));
    }

    @Override
    public void setWeight() {
    }

    @Override
    public String toString() {
        return "SegmentedUI2: " + super.getTable(її0457їїїї);
    }

    public void applySkin(Skin skin) {
        this.nativeWidget.setWidgetSkin(skin == null ? null : skin);
    }

    public void setNativeWidget(NativeWidget nativeWidget) {
        this.nativeWidget = nativeWidget;
    }

    /**
     * A row widget with its two data tables. The widget may be null, and rebuildSections skips
     * such rows.
     */
    public class RowEntry {
        public GestureWidget rowWidget;
        public LuaTable rowData;
        public LuaTable extraData;

        public RowEntry(GestureWidget gestureWidget, LuaTable luaTable, LuaTable luaTable2) {
            this.rowWidget = gestureWidget;
            this.rowData = luaTable;
            this.extraData = luaTable2;
        }
    }

}
