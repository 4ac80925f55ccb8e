/*
 * Bridges a segmented list, whose properties live in a Lua table, to a native row view. The
 * constructors copy widget, layout and platform properties into the widget table. initView pushes
 * skins, layout and selection to the native RowSegment, and the getTable and setTable overrides
 * turn Lua property reads and writes into calls on this state. Row data enters through populate or
 * the add, set and remove methods, which build one ItemEntry per row from a template widget, keep
 * each Section's row list in order and flatten everything into visibleRows. Selection is kept in
 * several parallel forms chosen by selectionMode (index pairs plus selectedRowMap or indexedData
 * keyed by section), and each form is shifted when rows or sections move. A search path keeps the
 * full data in cachedTable and the matching {section, row} pairs in cachedTemplate, and
 * rebuildSections repopulates the list with only those rows.
 */
package app.bridge;

import android.widget.ImageView;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;
import android.view.View;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vmintf.KonyJSVM;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import com.solvavo.vm.LuaError;
import java.util.TreeSet;
import android.view.MotionEvent;
import java.util.Calendar;
import java.util.Set;
import android.os.Bundle;
import android.os.Message;

// Segmented list widget ("SegmentUI2") that maps Lua properties onto the native list view.
// Segment widget base: reads the widget's properties from its table, applies skins and
// selection state to the native list, and keeps the section and row bookkeeping in step.
/**
 * selectionMode decides how selectedRowMap is read: 1 stores one Integer row per section key, 2
 * stores an ArrayList of Integer rows per section key, 0 uses the single
 * selectedSection/selectedRow pair. -1 in the section, row or anchor fields means nothing is
 * selected.
 * Segment widget that clones a row template per data row and fills each clone's children from row
 * tables through the key mapping held in config.
 * Base for segment widgets that keep their rows grouped in sections. Selection and meta-info
 * handling depend on selectionMode, where 0, 1 and 2 each behave differently.
 * Segment widget: sections of rows built from templates, with row clicks
 * dispatched to a Lua callback.
 */
public abstract class SegmentWidget2 extends LuaWidget implements SegmentContract {

    public ImageView rowImage;
    public static final String segUi2ClassNameKey = "LuaSegUI2";
    public static final int VIEW_TYPE_DEFAULT = 1;
    public Object checkedImage;
    public Object uncheckedImage;
    public Object contextValue;
    public ArrayList<LuaWidget> childWidgets;
    public GestureWidget footerWidget;
    /**
     * Compared by identity and scanned for row keys by disposeWidgets,
     * rebuildSections(GestureWidget) and the sectionHeaderTemplate getter; the
     * sectionHeaderTemplate setter stores its template in rowController instead.
     */
    public GestureWidget headerWidget;
    // the widgetDataMap table
    public LuaTable config;
    /**
     * Options table from the second argument of mergeTables; rebuildSections reads its
     * updateSegment and showSectionHeaderFooter entries.
     */
    private LuaTable data;
    /**
     * Search conditions from the first argument of mergeTables; its array part is the expression
     * list that evaluateConditions walks for every row.
     */
    private LuaTable dataTable2;
    private LuaTable rowDataTable;
    // row widgets keyed by their data key
    private HashMap<String, Object> rowDataMap;
    /**
     * Keys of every widget inside the templates in use, built by buildSectionList: a plain id at
     * the top level, or a path such as box.label for a widget inside a nested SectionWidget
     * template. Several entry points call disposeWidgets to fill it when it is empty, and
     * clearData and the template setters rebuild it.
     */
    private LinkedHashSet<String> rowKeys;
    /**
     * For each widget kind, the property names that row data writes. It is filled only while
     * non-null, which initSearchIndex arranges; addWidgetKey and applyProperties(GestureWidget,
     * Hashtable) return at once while it is null.
     */
    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> searchIndex;
    public LinkedHashMap<Integer, Object> rowObjects;
    /**
     * Sections in display order, each holding its RowEntry list. The entries field, declared
     * further down, is initialized from this one and so refers to the same Vector. The dataUtility
     * helper is also built on it.
     */
    public Vector<Section> sections = new Vector<>(1);
    /**
     * True when the data came as {header, rows} pairs, as hasRowsFrom decides from the first
     * non-empty element. It chooses between layoutRows and layoutAllRows, and decides whether
     * header records go into visibleRows.
     */
    public boolean hasSections;
    public static String groupCellsKey = "groupCells";
    /**
     * Section of the focus-style selection, read together with selectedRow; -1 in either means
     * none. Every read of focusedIndex, and mode 0 reads of selectedIndex, are built from this
     * pair.
     */
    public int selectedSection;
    public static String SELECTED_INDEX_KEY = "selectedIndex";
    public static String selectedIndicesKey = "selectedIndices";
    /**
     * Row index of the last row touched, set from locateRow by the row table provider and by
     * refreshRowSelection. lastSelectedIndex holds the matching section, and initView passes the
     * two to the native view as (section, row).
     */
    public int lastFocusIndex;
    public Object defaultSkinValue;
    public static String dataKey = "data";
    public static String rowTemplateKey = "rowTemplate";
    public static String contentOffsetKey = "contentOffset";
    private Hashtable skinCache;
    public static String onSwipeKey = "onSwipe";
    public static String separatorColorKey = "separatorColor";
    public static String WIDGET_SKIN_KEY = "widgetSkin";
    public static String SEPARATOR_THICKNESS_KEY = "separatorThickness";
    public static String imageIdentifierKey = "imageIdentifier";
    public static String widgetDataMapKey = "widgetDataMap";
    public static String onRowClickKey = "onRowClick";
    public static String ROW_SKIN_KEY = "rowSkin";
    public static String screenLevelWidgetKey = "screenLevelWidget";
    public static String PRESSED_SKIN_KEY = "pressedSkin";
    public static String unselectedStateImageKey = "unselectedStateImage";
    public static String selectedStateImageKey = "selectedStateImage";
    public static String pageOnDotImageKey = "pageOnDotImage";
    public static String pageOffDotImageKey = "pageOffDotImage";
    public static String needPageIndicatorKey = "needPageIndicator";
    public static String retainSelectionKey = "retainSelection";
    public static String selectedItemsKey = "selectedItems";
    public static String SEPARATOR_REQUIRED_KEY = "separatorRequired";
    public static String ROW_FOCUS_SKIN_KEY = "rowFocusSkin";
    public static String SELECTED_ROW_INDEX_KEY = "selectedRowIndex";
    public static String contentOffsetMeasuredKey = "contentOffsetMeasured";
    public static String viewTypeKey = "viewType";
    public static String dockSectionHeadersKey = "dockSectionHeaders";
    public static String ALTERNATE_ROW_SKIN_KEY = "alternateRowSkin";
    /**
     * SegmentRowAdapter, placed as the message object that SegmentRowListener sends for each row
     * click.
     */
    public Function callback;
    // When set, row data is routed through the data source instead of the widget data.
    public LuaTable dataSource;
    /**
     * The onRowClick value as given; SegmentRowAdapter calls it as a Function when it is neither
     * null nor nil.
     */
    private Object rowClickAction;
    private ViewTableFactory layoutHelper;
    public MotionEventListener rowLayout;
    private FormContainer sectionFactory;
    /**
     * Together with pendingIndex, the pair that getSelectedIndexTable reports in modes 0 and 1:
     * pendingIndex is the section and anchorIndex the row. resetSelection2 sets both to -1.
     */
    public int anchorIndex;
    public int pendingIndex;
    /**
     * Click handler that initView installs on the native view.
     */
    public RowClickHandler selectionListener;
    /**
     * Values of selectionMode for no selection, single selection and multiple selection.
     */
    public static final int SELECTION_BEHAVIOR_NONE = 0;
    public static final int SELECTION_BEHAVIOR_SINGLE = 1;
    public static final int SELECTION_BEHAVIOR_MULTIPLE = 2;
    public static String selectionBehaviorKey = "selectionBehavior";
    public static String selectionBehaviorConfigKey = "selectionBehaviorConfig";
    public static String selectedRowItemsKey = "selectedRowItems";
    public static String selectedRowIndicesKey = "selectedRowIndices";
    public static String contextMenuKey = "contextMenu";
    public static String SECTION_HEADER_SKIN_KEY = "sectionHeaderSkin";
    public boolean interactive;
    public static String sectionHeaderTemplateKey = "sectionHeaderTemplate";
    /**
     * Value of the retainSelection property, which getTable returns. initView passes
     * allowMultiSelect to retainSelectionState, not this field.
     */
    public boolean allowSelection;
    public static final int VIEW_TYPE_TABLE = 0;
    public String imageIdentifier;
    public static String focusedIndexKey = "focusedIndex";
    /**
     * 0, 1 or 2, read from selectionBehavior as a Lua number truncated to int; the class comment
     * above gives the storage each value uses.
     */
    public int selectionMode;
    public static final String enableCloneControllerForRowTemplatesKey = "enableCloneControllerForRowTemplates";

    /**
     * Builds the widget from its own property table. Every lookup below goes through
     * super.getTable, because this class's getTable override would answer keys from fields that
     * are not set yet: for example it would report retainSelection as allowSelection, which is
     * still false here.
     */
    public SegmentWidget2(LuaTable table, long n) {
        super(table, WidgetTypeIds.defaults());
        this.searchIndex = null;
        boolean defaultValue = false;
        this.selectionMode = 0;
        this.checkedImage = null;
        this.contextValue = null;
        this.nativeWidget = null;
        this.footerWidget = null;
        this.rowKeys = new LinkedHashSet<>();
        this.rowDataMap = new HashMap<>();
        // -1 marks no selection, focus or anchor in each of these fields.
        this.selectedSection = -1;
        this.lastFocusIndex = -1;
        this.anchorIndex = -1;
        this.anchorRow = -1;
        this.pendingIndex = -1;
        this.defaultSkinValue = null;
        // Both click listeners are created per widget. A click runs from selectionListener through
        // a message that carries callback.
        this.selectionListener = new SegmentRowListener();
        this.callback = new SegmentRowAdapter();
        this.rowLayout = null;
        this.skinCache = new Hashtable<>();
        this.cachedTemplate = new LuaTable();
        this.ѕѕ0455045504550455ѕѕ = n;
        // These factory methods are public and can be overridden, so a subclass override runs here
        // before that subclass's own field initializers have run.
        this.layoutHelper = createRowData();
        this.sectionFactory = createSettingsFactory();
        this.headerSource = createWidgetDetacher();
        // widgetDataMap is taken as it is; a value that is not a LuaTable fails the cast.
        Object widgetDataMap = super.getTable(widgetDataMapKey);
        if (widgetDataMap != LuaNil.nil) {
            this.config = (LuaTable) widgetDataMap;
        }
        // A String template is a name. getCachedValue resolves it once and keeps the result in
        // rowWidgets; that map already exists because field initializers run before this
        // constructor body.
        Object rowTemplate = super.getTable(rowTemplateKey);
        if (rowTemplate != LuaNil.nil) {
            this.setActiveWidget((GestureWidget) (rowTemplate instanceof String
                    ? this.getCachedValue(rowTemplate) : rowTemplate), null);
        }
        // The section header template goes to attachContainer, which stores it in rowController
        // with gesture mode 100; the row template above gets mode 101.
        Object sectionHeaderTemplate = super.getTable(sectionHeaderTemplateKey);
        if (sectionHeaderTemplate != LuaNil.nil) {
            this.attachContainer((GestureWidget) (sectionHeaderTemplate instanceof String
                    ? this.getCachedValue(sectionHeaderTemplate) : sectionHeaderTemplate), null);
        }
        Object onRowClick = super.getTable(onRowClickKey);
        if (onRowClick != LuaNil.nil) {
            this.rowClickAction = onRowClick;
        }
        // screenLevelWidget must be a Boolean, or the cast throws.
        Object screenLevelWidget = super.getTable(screenLevelWidgetKey);
        if (screenLevelWidget != LuaNil.nil) {
            this.interactive = screenLevelWidget != LuaNil.nil
                    ? ((Boolean) screenLevelWidget).booleanValue() : defaultValue;
        }
        // retainSelection must be a Boolean, or the cast throws.
        Object retainSelection = super.getTable(retainSelectionKey);
        if (retainSelection != LuaNil.nil) {
            this.allowSelection = (Boolean) retainSelection;
        }
        Object selectionBehavior = super.getTable(selectionBehaviorKey);
        // Lua numbers arrive as Double and intValue truncates them, so 2.0 gives mode 2 and 1.7
        // gives mode 1.
        if (selectionBehavior != LuaNil.nil) {
            this.selectionMode = ((Double) selectionBehavior).intValue();
        }
        Object selectionBehaviorConfig = super.getTable(selectionBehaviorConfigKey);
        // The selection config supplies the view-type id and the two state image names; see
        // applyKeyNames.
        if (selectionBehaviorConfig != LuaNil.nil) {
            this.applyKeyNames((LuaTable) selectionBehaviorConfig);
        }
        if (super.getTable(ЃЃ0403040304030403Ѓ) != LuaNil.nil) {
            this.Ѿ047EѾѾѾѾѾ = true;
        }
    }

    // Copies the widget, layout and platform properties into this widget's table.
    public SegmentWidget2(LuaTable table, LuaTable layout, LuaTable platform, long n) {
        // The initial capacity is the combined hash size of the three tables, for example 12 + 3 +
        // 2 = 17; a null layout or platform table counts as 0.
        super(0, (table != null ? table.map.size() : 0) + (layout != null ? layout.map.size() : 0)
                + (platform != null ? platform.map.size() : 0), 1.0F, true);
        boolean defaultValue = false;
        this.searchIndex = null;
        this.selectionMode = 0;
        this.checkedImage = null;
        this.contextValue = null;
        this.nativeWidget = null;
        this.footerWidget = null;
        this.rowKeys = new LinkedHashSet<>();
        this.rowDataMap = new HashMap<>();
        this.selectedSection = -1;
        this.lastFocusIndex = -1;
        this.anchorIndex = -1;
        this.anchorRow = -1;
        this.pendingIndex = -1;
        this.defaultSkinValue = null;
        this.selectionListener = new SegmentRowListener();
        this.callback = new SegmentRowAdapter();
        this.rowLayout = null;
        this.skinCache = new Hashtable<>();
        this.cachedTemplate = new LuaTable();
        this.ѕѕ0455045504550455ѕѕ = n;
        this.layoutHelper = createRowData();
        this.sectionFactory = createSettingsFactory();
        this.headerSource = createWidgetDetacher();
        // The id is copied first; getID, toString and every log message in this class read it.
        super.setTable(її0457їїїї, table.getTable(її0457їїїї));
        super.ѣ046304630463ѣѣѣѣ(table, layout, platform);
        // Each property below is copied only when the source table holds a non-nil value for it.
        Object widgetSkin = table.getTable(WIDGET_SKIN_KEY);
        if (widgetSkin != LuaNil.nil) {
            super.setTable(WIDGET_SKIN_KEY, widgetSkin);
        }
        Object rowSkin = table.getTable(ROW_SKIN_KEY);
        if (rowSkin != LuaNil.nil) {
            super.setTable(ROW_SKIN_KEY, rowSkin);
        }
        Object rowFocusSkin = table.getTable(ROW_FOCUS_SKIN_KEY);
        if (rowFocusSkin != LuaNil.nil) {
            super.setTable(ROW_FOCUS_SKIN_KEY, rowFocusSkin);
        }
        Object alternateRowSkin = table.getTable(ALTERNATE_ROW_SKIN_KEY);
        if (alternateRowSkin != LuaNil.nil) {
            super.setTable(ALTERNATE_ROW_SKIN_KEY, alternateRowSkin);
        }
        Object sectionHeaderSkin = table.getTable(SECTION_HEADER_SKIN_KEY);
        if (sectionHeaderSkin != LuaNil.nil) {
            super.setTable(SECTION_HEADER_SKIN_KEY, sectionHeaderSkin);
        }
        Object widgetDataMap = table.getTable(widgetDataMapKey);
        if (widgetDataMap != LuaNil.nil) {
            this.config = (LuaTable) widgetDataMap;
        }
        Object rowTemplate = table.getTable(rowTemplateKey);
        if (rowTemplate != LuaNil.nil) {
            this.setActiveWidget((GestureWidget) (rowTemplate instanceof String
                    ? this.getCachedValue(rowTemplate) : rowTemplate), null);
        }
        Object sectionHeaderTemplate = table.getTable(sectionHeaderTemplateKey);
        if (sectionHeaderTemplate != LuaNil.nil) {
            this.attachContainer((GestureWidget) (sectionHeaderTemplate instanceof String
                    ? this.getCachedValue(sectionHeaderTemplate) : sectionHeaderTemplate), null);
        }
        // data is only stored here. initView calls reloadRows, which loads it through setData
        // while there are no sections yet.
        Object dataValue = table.getTable(dataKey);
        if (dataValue != LuaNil.nil) {
            super.setTable(dataKey, dataValue);
        }
        Object separatorRequired = table.getTable(SEPARATOR_REQUIRED_KEY);
        if (separatorRequired != LuaNil.nil) {
            super.setTable(SEPARATOR_REQUIRED_KEY, separatorRequired);
        }
        Object separatorThickness = table.getTable(SEPARATOR_THICKNESS_KEY);
        if (separatorThickness != LuaNil.nil) {
            super.setTable(SEPARATOR_THICKNESS_KEY, separatorThickness);
        }
        Object separatorColor = table.getTable(separatorColorKey);
        if (separatorColor != LuaNil.nil) {
            super.setTable(separatorColorKey, separatorColor);
        }
        Object viewType = table.getTable(viewTypeKey);
        if (viewType != LuaNil.nil) {
            super.setTable(viewTypeKey, viewType);
        }
        // onRowClick is kept in a field rather than in the table, and getTable answers it from
        // that field.
        Object onRowClick = table.getTable(onRowClickKey);
        if (onRowClick != LuaNil.nil) {
            this.rowClickAction = onRowClick;
        }
        // screenLevelWidget is both stored in the table and cached in interactive.
        Object screenLevelWidget = table.getTable(screenLevelWidgetKey);
        if (screenLevelWidget != LuaNil.nil) {
            super.setTable(screenLevelWidgetKey, screenLevelWidget);
            this.interactive = screenLevelWidget != LuaNil.nil
                    ? ((Boolean) screenLevelWidget).booleanValue() : defaultValue;
        }
        Object inheritedProperty = table.getTable(ї0457ї0457їїї);
        if (inheritedProperty != LuaNil.nil) {
            super.setTable(ї0457ї0457їїї, inheritedProperty);
        }
        Object groupCells = table.getTable(groupCellsKey);
        if (groupCells != LuaNil.nil) {
            super.setTable(groupCellsKey, groupCells);
        }
        Object retainSelection = table.getTable(retainSelectionKey);
        if (retainSelection != LuaNil.nil) {
            this.allowSelection = (Boolean) retainSelection;
        }
        Object needPageIndicator = table.getTable(needPageIndicatorKey);
        if (needPageIndicator != LuaNil.nil) {
            super.setTable(needPageIndicatorKey, needPageIndicator);
        }
        Object pageOnDotImage = table.getTable(pageOnDotImageKey);
        if (pageOnDotImage != LuaNil.nil) {
            super.setTable(pageOnDotImageKey, pageOnDotImage);
        }
        Object pageOffDotImage = table.getTable(pageOffDotImageKey);
        if (pageOffDotImage != LuaNil.nil) {
            super.setTable(pageOffDotImageKey, pageOffDotImage);
        }
        Object onSwipe = table.getTable(onSwipeKey);
        if (onSwipe != LuaNil.nil) {
            super.setTable(onSwipeKey, onSwipe);
        }
        // Handled as in the single-table constructor: the mode comes from the number, then the key
        // names come from the config table.
        Object selectionBehavior = table.getTable(selectionBehaviorKey);
        if (selectionBehavior != LuaNil.nil) {
            this.selectionMode = ((Double) selectionBehavior).intValue();
        }
        Object selectionBehaviorConfig = table.getTable(selectionBehaviorConfigKey);
        if (selectionBehaviorConfig != LuaNil.nil) {
            this.applyKeyNames((LuaTable) selectionBehaviorConfig);
        }
        Object selectedIndex = table.getTable(SELECTED_INDEX_KEY);
        if (selectedIndex != LuaNil.nil) {
            super.setTable(SELECTED_INDEX_KEY, selectedIndex);
        }
        Object selectedIndices = table.getTable(selectedIndicesKey);
        if (selectedIndices != LuaNil.nil) {
            super.setTable(selectedIndicesKey, selectedIndices);
        }
        // These two keys are written as literals rather than constants; initView later reads
        // enableHapticFeedback back from the table.
        Object autogrowMode = table.getTable("autogrowMode");
        if (autogrowMode != LuaNil.nil) {
            super.setTable("autogrowMode", autogrowMode);
        }
        Object enableHapticFeedback = table.getTable("enableHapticFeedback");
        if (enableHapticFeedback != LuaNil.nil) {
            super.setTable("enableHapticFeedback", enableHapticFeedback);
        }
        Object sharedProperty = table.getTable(її045704570457її);
        if (sharedProperty != LuaNil.nil) {
            super.setTable(її045704570457її, sharedProperty);
        }
        Object enableCloneController = table.getTable(enableCloneControllerForRowTemplatesKey);
        if (enableCloneController != LuaNil.nil) {
            super.setTable(enableCloneControllerForRowTemplatesKey, enableCloneController);
        }
        // The layout and platform tables are optional, and only keys present in them are copied.
        if (layout != null) {
            Object firstLayoutValue = layout.getTable(її0457її0457ї);
            if (firstLayoutValue != LuaNil.nil) {
                super.setTable(її0457її0457ї, firstLayoutValue);
            }
            Object secondLayoutValue = layout.getTable(ї0457їїї0457ї);
            if (secondLayoutValue != LuaNil.nil) {
                super.setTable(ї0457їїї0457ї, secondLayoutValue);
            }
            Object thirdLayoutValue = layout.getTable(їїї0457ї0457ї);
            if (thirdLayoutValue != LuaNil.nil) {
                super.setTable(їїї0457ї0457ї, thirdLayoutValue);
            }
            Object fourthLayoutValue = layout.getTable(ї0457ї0457ї0457ї);
            if (fourthLayoutValue != LuaNil.nil) {
                super.setTable(ї0457ї0457ї0457ї, fourthLayoutValue);
            }
            // For this key the value is stored first and then converted. When conversion gives a
            // result, it is cast to Double and kept as a float. The flag is raised whether or not
            // conversion succeeded.
            Object scaleValue = layout.getTable(ЃЃ0403040304030403Ѓ);
            if (scaleValue != LuaNil.nil) {
                super.setTable(ЃЃ0403040304030403Ѓ, scaleValue);
                Object converted = CommonUtil.ЊЊ040AЊЊ040A040A040A(scaleValue, 1);
                if (converted != null) {
                    this.Б04110411ББББ = ((Double) converted).floatValue();
                }
                this.Ѿ047EѾѾѾѾѾ = true;
            }
            Object lastLayoutValue = layout.getTable(Ѓ0403Ѓ040304030403Ѓ);
            if (lastLayoutValue != LuaNil.nil) {
                super.setTable(Ѓ0403Ѓ040304030403Ѓ, lastLayoutValue);
            }
        }
        if (platform != null) {
            Object contextMenu = platform.getTable(contextMenuKey);
            if (contextMenu != LuaNil.nil) {
                super.setTable(contextMenuKey, contextMenu);
            }
            Object pressedSkin = platform.getTable(PRESSED_SKIN_KEY);
            if (pressedSkin != LuaNil.nil) {
                super.setTable(PRESSED_SKIN_KEY, pressedSkin);
            }
            Object dockSectionHeaders = platform.getTable(dockSectionHeadersKey);
            if (dockSectionHeaders != LuaNil.nil) {
                super.setTable(dockSectionHeadersKey, dockSectionHeaders);
            }
        }
    }


    /**
     * Row of the selection whose section is selectedSection.
     */
    public int selectedRow;
    /**
     * Together with anchorRow, the {section, row} pair reported as selectedRowIndex and pushed to
     * the native view through setSelectedRowIndex. updateSelectionState sets it together with
     * selectedSection and selectedRow.
     */
    public int anchorSection;
    public int anchorRow;
    /**
     * LinkedHashMap keeps insertion order. This matters where only the first key is read: the mode
     * 1 readers, and getSelectedIndexes in mode 2.
     */
    public LinkedHashMap<Integer, Object> selectedRowMap;

    /**
     * The full data that the search runs over. mergeTables fills it from getSectionData when it is
     * null, and addRow, removeRow, setRowData2 and addAllAndSearch2 edit it. clearRows hands it
     * back to setData and then drops it.
     */
    private LuaTable cachedTable;
    /**
     * Maps a filtered position, as the text "section row", to the position in cachedTable that it
     * came from, written the same way; rebuildSections fills it.
     */
    private Hashtable propertyMap = new Hashtable();
    /**
     * Passed along with each widget by applyToWidgetTree.
     */
    private ViewTableFactory rowFactory;
    /**
     * Section header template set by attachContainer; clearSections compares section headers
     * against it.
     */
    public GestureWidget rowController;
    /**
     * Search matches as a list of {section, row} pairs stored as doubles. mergeTables clears and
     * refills it, the edit methods keep its indices in step, and rebuildSections tests membership
     * on its text.
     */
    private LuaTable cachedTemplate;
    /**
     * When non-null, addSection routes to insertSectionAt.
     */
    public LuaTable dataTable;

    /**
     * Records a click on section i, row i2. The selected pair and the anchor pair both take the
     * position whatever z is. Mode 1 keeps at most one map entry and leaves the map empty when z
     * is false. Mode 2 adds i2 to, or removes it from, the section's list: (0,3,true), (0,5,true),
     * (0,3,false) leaves {0: [5]}. A row added twice is stored twice, and one false call removes
     * one copy.
     */
    private void updateSelectionState(int i, int i2, boolean z) {
        selectedSection = i;
        anchorSection = i;
        selectedRow = i2;
        anchorRow = i2;
        if (selectionMode == 1 || selectionMode == 2) {
            if (selectedRowMap == null) {
                selectedRowMap = new LinkedHashMap();
            }
            if (selectionMode == 1) {
                selectedRowMap.clear();
                if (z) {
                    selectedRowMap.put(i, i2);
                }
            } else if (selectionMode == 2) {
                ArrayList arrayList = (ArrayList) selectedRowMap.get(i);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                    selectedRowMap.put(i, arrayList);
                }
                // Boxed so that remove below takes the Object overload and drops the value, not
                // the element at that position.
                Integer valueOf = i2;
                if (z) {
                    arrayList.add(valueOf);
                } else {
                    arrayList.remove(valueOf);
                }
            }
        }
    }

    /**
     * Loads a mode 2 selection from Lua entries {section, {rows...}} whose numbers are doubles.
     * Entries with fewer than two items, an empty row list or a section at or past the section
     * count are skipped. Otherwise the section's list is cleared and refilled with the given rows
     * below that section's row count: {1, {0, 4, 9}} with 5 rows in section 1 gives {1: [0, 4]}.
     * Sections not named keep their stored rows.
     */
    private void loadSelectionState(Vector vector) {
        if (selectedRowMap == null) {
            selectedRowMap = new LinkedHashMap();
        }
        LinkedHashMap linkedHashMap = selectedRowMap;
        int size = vector.size();
        Vector<Section> vector2 = sections;
        int size2 = vector2.size();
        for (int i = 0; i < size; i++) {
            Vector vector3 = ((LuaTable) vector.get(i)).list;
            if (vector3.size() >= 2) {
                int intValue = ((Double) vector3.get(0)).intValue();
                Vector vector4 = ((LuaTable) vector3.get(1)).list;
                if (!vector4.isEmpty() && intValue < size2) {
                    ArrayList arrayList = (ArrayList) linkedHashMap.get(intValue);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        linkedHashMap.put(intValue, arrayList);
                    }
                    // Cleared in place, so the same list object stays in the map.
                    arrayList.clear();
                    int size3 = vector4.size();
                    ArrayList arrayList2 = new ArrayList(size3);
                    for (int i2 = 0; i2 < size3; i2++) {
                        arrayList2.add(Integer.valueOf(((Double) vector4.get(i2)).intValue()));
                    }
                    int size4 = vector2.get(intValue).sections.size();
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        Integer num = (Integer) it.next();
                        if (num.intValue() < size4) {
                            arrayList.add(num);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies every hash key of luaTable2 onto the widget table luaTable. When the target has
     * masterType 1.0 or its flag key set, each write is posted to the Lua handler and made through
     * the JS VM. Otherwise three keys are redirected and the rest are written under the same key.
     */
    private void applyProperties(LuaTable luaTable, LuaTable luaTable2) {
        Enumeration keys = luaTable2.map.keys();
        while (true) {
            if (!keys.hasMoreElements()) {
                return;
            }
            // Interned because the branches below compare keys with ==.
            Object internedString = ((String) keys.nextElement()).intern();
            if ((luaTable.getTable("masterType") != LuaNil.nil && luaTable.getTable("masterType").equals(1.0)) || (luaTable.getTable(ю044E044Eюююю) != LuaNil.nil && ((Boolean) luaTable.getTable(ю044E044Eюююю)).booleanValue())) {
                // The posted task reads luaTable2 when it runs, not now, so a value changed in
                // between is the one that gets written.
                final Object obj = internedString;
                KonyMain.getLuaHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        long jSObject = ((LuaWidget) luaTable).getJSObject();
                        Object obj2 = obj;
                        KonyJSVM.setProperty(jSObject, obj2, luaTable2.getTable(obj2));
                    }
                });
            } else if (internedString == її04570457їїї) {
                // This key's value is stored under the key that setVisibility writes.
                luaTable.setTable(SegmentWidget2.ї0457ї0457їїї, luaTable2.getTable(internedString));
            } else if (internedString == її045704570457її) {
                luaTable.setTable(її045704570457її, luaTable2.getTable(internedString));
            } else if (internedString == їїїїї0457ї) {
                // The value is passed in a one-element array to AppUtils getLocaleValue, and the
                // result is stored under a different key.
                luaTable.setTable(ї0457045704570457її, AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{luaTable2.getTable(internedString)}));
            } else {
                luaTable.setTable(internedString, luaTable2.getTable(internedString));
            }
        }
    }

    /**
     * Repopulates the list from the search matches. Unless the options set updateSegment to false,
     * it builds dataSource from the rows of cachedTable whose {section, row} appears in the text
     * of cachedTemplate, then passes it to populate. Sectioned data keeps its grouping unless
     * showSectionHeaderFooter is false, in which case the matched rows are flattened.
     */
    private void rebuildSections() {
        boolean hasRowsFrom = hasRowsFrom(cachedTable.list, 0);
        // When the helper gives null, as for a missing option, the rebuild goes ahead.
        Object updateSegment = CommonUtil.Њ040AЊЊ040A040A040A040A(data.getTable("updateSegment"));
        if (updateSegment == null || ((Boolean) updateSegment).booleanValue()) {
            if (hasRowsFrom) {
                Object showHeaderFooter = CommonUtil.Њ040AЊЊ040A040A040A040A(data.getTable("showSectionHeaderFooter"));
                dataSource = showHeaderFooter != null && !((Boolean) showHeaderFooter).booleanValue()
                        ? buildSelectionTable(cachedTemplate.toString(), false)
                        : buildSelectionTable(cachedTemplate.toString(), true);
            } else {
                // Flat data: the pairs are {0, r}. With four rows of which rows 1 and 3 match,
                // dataSource gets rows 1 and 3, and propertyMap maps "0 0" to "0 1" and "0 1" to
                // "0 3".
                String luaTable = cachedTemplate.toString();
                int size = cachedTable.list.size();
                dataSource = new LuaTable(0, 0);
                // d is a double, so the probe text is built from doubles in the same way the pairs
                // were stored.
                for (double d = 0.0; d < size; d += 1.0) {
                    if (luaTable.contains("0.0, " + d)) {
                        propertyMap.put("0 " + dataSource.list.size(), "0 " + ((int) d));
                        dataSource.add((LuaTable) cachedTable.list.elementAt((int) d));
                    }
                }
            }
            // cachedTable is left unchanged, so the full data stays available for the next search.
            LuaTable luaTable2 = dataSource;
            if (luaTable2 != null) {
                populate(luaTable2);
            }
        }
    }

    /**
     * Makes gestureWidget the section header template in rowController, sets gesture mode 100 on
     * it, and reports the old template (when given) and the new one to the VM.
     */
    private void attachContainer(GestureWidget gestureWidget, GestureWidget gestureWidget2) {
        rowController = gestureWidget;
        if ((rowController instanceof FlexContainer) && ((FlexContainer) rowController).isCleanupPending()) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A((FlexContainer) rowController);
        }
        rowController.setGestureMode(100);
        if (gestureWidget2 != null) {
            KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, gestureWidget2);
        }
        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, gestureWidget);
    }


    /**
     * Walks the widget tree depth first, entering container children and the template of each
     * SectionWidget. Each child gets the per-widget update, with rowFactory and row, after its own
     * subtree has been handled.
     */
    private void applyToWidgetTree(GestureWidget container, GestureWidget row) {
        if (container == null) return;
        ArrayList<LuaWidget> widgets = container.childWidgets;
        int count = container.childWidgets.size();
        for (int i = 0; i < count; i++) {
            LuaWidget widget = widgets.get(i);
            GestureWidget nested;
            if (widget instanceof GestureWidget) {
                nested = (GestureWidget) widget;
                applyToWidgetTree(nested, row);
            } else if (widget instanceof SectionWidget) {
                nested = ((SectionWidget) widget).template;
                applyToWidgetTree(nested, row);
            }
            widget.ѣ046304630463ѣѣѣ0463(rowFactory, row);
        }

    }

    // i2 is the number of arguments given; below 3 the range runs to the end of the section
    private int removeRows(int sectionIndex, int rowIndex, int rowToIndex, int i2) {
        // A section out of range falls back to section 0. rowToIndex is an inclusive end, so end
        // becomes min(rowToIndex + 1, the list's size): with 5 entries, rowIndex 1 and rowToIndex
        // 2 remove entries 1 and 2 and return 2. A start outside the list or past rowToIndex
        // removes nothing and returns 0.
        int lastSection = cachedTable.list.size() - 1;
        int i5 = 0;
        if (sectionIndex > lastSection || sectionIndex < 0) {
            sectionIndex = 0;
        }
        Vector vector = ((LuaTable) cachedTable.list.elementAt(sectionIndex)).list;
        int size = vector.size();
        if (i2 < 3 || rowToIndex < 0) {
            rowToIndex = size;
        }
        if (rowIndex >= 0 && rowIndex < size && rowIndex <= rowToIndex) {
            if (rowToIndex <= size && rowToIndex != size - 1) {
                size = rowToIndex;
            }
            int end = vector.size();
            if (++size <= end) {
                end = size;
            }
            List subList = vector.subList(rowIndex, end);
            if (subList != null) {
                int removed = subList.size();
                vector.removeAll(subList);
                i5 = removed;
            }
            // The three-argument removeRows then drops and renumbers the search pairs for the same
            // range.
            removeRows(sectionIndex, rowIndex, end);
        }
        return i5;
    }

    /**
     * Returns {selectedSection, selectedRow} as a new two-element table, or null when either is
     * -1. Both values go through the CommonUtil conversion used for every index handed back to
     * Lua.
     */
    private LuaTable getSelectedIndexPair() {
        int i = selectedSection;
        if (i == -1 || selectedRow == -1) {
            return null;
        }
        LuaTable luaTable = new LuaTable(2, 0);
        luaTable.add(CommonUtil.Њ040AЊЊЊ040A040A040A(selectedSection));
        luaTable.add(CommonUtil.Њ040AЊЊЊ040A040A040A(selectedRow));
        return luaTable;
    }

    /**
     * Tests one row against one search text or date. The template comes from the row's template
     * entry, with a name resolved through getCachedValue, and falls back to the row template. The
     * keys tested are the searchableWidgets list when it has entries, otherwise every widget id in
     * the template. Only keys that config maps to a String and that name a child of the template
     * are tested; the first match ends the loop with true.
     */
    private boolean processWidgets(LuaTable table, Hashtable hashtable, Object obj, int i, boolean z1) {
        Object obj2 = hashtable.get("template");
        if (obj2 instanceof String) {
            obj2 = getCachedValue(obj2);
        }
        GestureWidget container = (obj2 == LuaNil.nil || obj2 == null || !(obj2 instanceof GestureWidget) || obj2 == footerWidget) ? footerWidget : (GestureWidget) obj2;
        Iterator it2;
        if (table == null || table.list.size() <= 0) {
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            collectWidgetKeys(container, linkedHashSet);
            it2 = linkedHashSet.iterator();
        } else {
            it2 = table.list.iterator();
        }
        Hashtable hashtable1 = config.map;
        boolean z2 = false;
        while (it2.hasNext()) {
            String key = (String) it2.next();
            if (key instanceof String) {
                Object obj3 = hashtable1.get(key);
                // Only keys bound to a String in config and present as a child widget are
                // tested.
                if (obj3 instanceof String) {
                    LuaWidget childWidget = container.getChildWidget(key);
                    if (childWidget != null) {
                        // A String search value is compared as text. A table is treated as a date
                        // and can only match Calendar children.
                        if (obj instanceof String) {
                            z2 = matchesProperty(childWidget, hashtable, obj3, (String) obj, i, z1);
                        } else if (obj instanceof LuaTable) {
                            z2 = matchesDateFilter(childWidget, hashtable, obj3, (LuaTable) obj, i);
                        }
                        if (z2) {
                            break;
                        }
                    }
                }
            }
        }
        return z2;
    }

    /**
     * Static accessor for the view that getWidget stores, used by SegmentRowAdapter.
     */
    public static View getWidgetView(SegmentWidget2 segmentWidget) {
        return segmentWidget.Ѿ047E047EѾѾѾѾ;
    }

    /**
     * Empties selectedRowMap in modes 1 and 2 and clears the stored values of the three selection
     * keys. The getTable override falls back to these stored values when its computed answer is
     * null, so clearing them stops an old value from showing through.
     */
    private void clearSelectionState() {
        LinkedHashMap<Integer, Object> linkedHashMap = selectedRowMap;
        if (linkedHashMap != null && !linkedHashMap.isEmpty()) {
            int i = selectionMode;
            if (i == 1 || i == 2) {
                selectedRowMap.clear();
            }
        }
        super.setTable(SELECTED_INDEX_KEY, LuaNil.nil);
        super.setTable(selectedIndicesKey, LuaNil.nil);
        super.setTable(selectedRowIndicesKey, LuaNil.nil);
    }

    /**
     * Adds a property name to the set kept for a widget kind, creating the set on first use. One
     * key also records the key that setVisibility writes, as in applyProperties. Nothing happens
     * until initSearchIndex has created the map.
     */
    private void addWidgetKey(LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetKey, String str) {
        Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> map = searchIndex;
        if (map == null) {
            return;
        }
        HashSet<String> hashSet = map.get(widgetKey);
        if (hashSet == null) {
            hashSet = new HashSet<>();
        }
        if (str.equals(її04570457їїї)) {
            hashSet.add(ї0457ї0457їїї);
        }
        hashSet.add(str);
        searchIndex.put(widgetKey, hashSet);
    }

    /**
     * Returns {anchorSection, anchorRow} for the selectedRowIndex property, or null when either is
     * -1.
     */
    private LuaTable getSelectedRowPair() {
        int i = anchorSection;
        if (i == -1 || anchorRow == -1) {
            return null;
        }
        LuaTable luaTable = new LuaTable(2, 0);
        luaTable.add(CommonUtil.Њ040AЊЊЊ040A040A040A(anchorSection));
        luaTable.add(CommonUtil.Њ040AЊЊЊ040A040A040A(anchorRow));
        return luaTable;
    }

    /**
     * Removes one row from the full search data in cachedTable. With sections, the row comes out
     * of the section's row list (element 1 of its {header, rows} pair) and removeRow2 renumbers
     * the pairs. Flat data allows only section 0 and uses onRowRemoved. Each bad index is logged
     * at level 2 and ignored.
     */
    private void removeRow(int rowIndex, int sectionIndex) {
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to remove row at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + sectionIndex + " to remove row at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if (hasRowsFrom(cachedTable.list, 0)) {
            if (cachedTable.list.size() <= sectionIndex) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
            Vector vector = ((LuaTable) ((LuaTable) cachedTable.list.get(sectionIndex)).list.get(1)).list;
            if (vector.size() <= rowIndex) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
            vector.remove(rowIndex);
            removeRow2(sectionIndex, rowIndex);
        } else if (sectionIndex != 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        } else if (cachedTable.list.size() <= rowIndex) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        } else {
            cachedTable.list.remove(rowIndex);
            onRowRemoved(sectionIndex, rowIndex);
        }
    }

    /**
     * Static bridge that lets DefaultSettingsFactory reach the private row-mapping pass.
     */
    public static void applyWidgetMapping(SegmentWidget2 segment, GestureWidget gestureWidget, Hashtable hashtable) {
        segment.applyProperties(gestureWidget, hashtable);
    }


    /**
     * Appends {sectionIndex, r + rowOffset} as doubles for each row r whose hash part meets the
     * conditions. With three rows where rows 0 and 2 match, sectionIndex 1 and offset 0, it adds
     * {1.0, 0.0} and {1.0, 2.0}. addAllAndSearch2 passes the old row count as the offset, so
     * appended rows continue the numbering.
     */
    private void collectMatchingRows(Vector conditions, Vector rows, double sectionIndex, double rowOffset, LuaTable matches) {
        int i = rows.size();
        for (double r = 0.0; r < i; r++) {
            LuaTable map = (LuaTable) rows.elementAt((int) r);
            if (evaluateConditions(conditions, map.map)) {
                LuaTable set = new LuaTable();
                set.add(sectionIndex);
                set.add(r + rowOffset);
                matches.add(set);
            }
        }


    }

	
	// Records the widget keys of the section header and row templates.
	private void disposeWidgets() {
		// The header template is scanned before the row template, and buildSectionList adds to
		// rowKeys without clearing it.
		if (headerWidget != null) {
		  buildSectionList(headerWidget);
		}
		if (footerWidget != null) {
		  buildSectionList(footerWidget);
		}
	}
	
	/**
	 * Parses a trimmed color string; null gives the same fallback number that getSeparatorColor
	 * uses.
	 */
	private int toIndex(String string) {
		int index = -1618442104;
		if (string != null) {
	      index = ColorParser.parseColor(string.trim());
	    }
	    return index;
	}
	
	/**
	 * Re-tests one row against the search and updates cachedTemplate. The row is wrapped in a
	 * one-element vector so collectMatchingRows can test it, which gives the pair {rowIndex,
	 * sectionIndex}. A listed pair that no longer matches is removed. An unlisted pair that now
	 * matches rewrites the list as one pair per distinct second value, in ascending order.
	 * rebuildSections runs in every case except an unlisted pair that still fails.
	 */
	private void setRowSelected(LuaTable rowData, int rowIndex, int sectionIndex) {
		Vector vector = new Vector();
	    vector.add(rowData);
	    String tableAsString = this.cachedTemplate.toString();
	    LuaTable rows = new LuaTable();
	    collectMatchingRows(this.dataTable2.list, vector, rowIndex, sectionIndex, rows);
	    // index pairs are stored as doubles, so the lookup key is built from doubles too
	    if (tableAsString.contains((double) rowIndex + ", " + (double) sectionIndex)) {
	      if (rows.size() == 0) {
	        int existingIndex = -1;
	        int existingCount = this.cachedTemplate.list.size();
	        for (int i = 0; i < existingCount; i++)
	        {
	          LuaTable entry = (LuaTable)this.cachedTemplate.list.elementAt(i);
	          int existingRow = ((Double)entry.list.elementAt(0)).intValue();
	          int existingSection = ((Double)entry.list.elementAt(1)).intValue();
	          if ((existingSection == sectionIndex) && (existingRow == rowIndex))
	          {
	            existingIndex = i;
	            break;
	          }
	        }
	        if (existingIndex != -1) {
	          this.cachedTemplate.list.remove(existingIndex);
	        }
	      }
	    } else {
	      if (rows.size() > 0) {
	        TreeSet sectionSet = new TreeSet();
	        sectionSet.add(sectionIndex);
	        int selectedCount = this.cachedTemplate.list.size();
	        for (int i = 0; i < selectedCount; i++)
	        {
	          LuaTable entry = (LuaTable)this.cachedTemplate.list.elementAt(i);
	          int existingSection = ((Double)entry.list.elementAt(1)).intValue();
	          sectionSet.add(existingSection);
	        }
	        this.cachedTemplate.list.clear();
	        for (Iterator it = sectionSet.iterator(); it.hasNext();)
	        {
	          int sectionId = ((Integer)it.next()).intValue();
	          LuaTable newRow = new LuaTable();
	          newRow.add((double) rowIndex);
	          newRow.add((double) sectionId);
	          this.cachedTemplate.list.add(newRow);
	        }
	      } else {
	        return;
	      }
	    }
	    rebuildSections();
	}
	/**
	 * Resolves a row key inside a template. A key without dots is read directly from the widget's
	 * table, which can give nil. A dotted key such as box.label is followed one part at a time and
	 * gives null as soon as a part is missing, so callers test for both null and nil.
	 */
	private Object findWidget(GestureWidget widget,String widgetId) {
		LuaWidget luaWidget = widget;
	    if (widget == null) {
	      return null;
	    }
	    String[] pathParts = widgetId.split("\\.");
	    if ((pathParts != null) && (pathParts.length == 1)) {
	      return widget.getTable(widgetId);
	    }
	    
		 for (String part : pathParts)
	      {
	        if (luaWidget.getTable(part) == LuaNil.nil) {
	          return null;
	        }
	        luaWidget = (LuaWidget)luaWidget.getTable(part);
	      }
	      return luaWidget;
	}
	
	/**
	 * Keeps the selected and anchor pairs on the same rows after row removedRowIndex of a section
	 * is removed. A pair on the removed row is cleared to -1, and pairs on later rows move up one:
	 * selected (0,4) becomes (0,3) after (0,2) is removed. removeSelectedRow then does the same
	 * for selectedRowMap.
	 */
	public void adjustIndexesOnRemove(int removedSectionIndex, int removedRowIndex) {
		int currentIndex;
	    if (this.selectedSection == removedSectionIndex) {
	      currentIndex = this.selectedRow;
	      if (currentIndex == removedRowIndex) {
	        this.selectedRow = -1;
	        this.selectedSection = -1;
	      } else if (currentIndex > removedRowIndex) {
	        this.selectedRow = (currentIndex - 1);
	      }
	    }
	    if (this.anchorSection == removedSectionIndex) {
	      currentIndex = this.anchorRow;
	      if (currentIndex == removedRowIndex) {
	        this.anchorRow = -1;
	        this.anchorSection = -1;
	      } else if (currentIndex > removedRowIndex) {
	        this.anchorRow = (currentIndex - 1);
	      }
	    }
	    removeSelectedRow(removedSectionIndex, removedRowIndex);
	}
	
	/**
	 * Passes childWidgets to CommonUtil when there are any.
	 */
	private void applyChildWidgets() {
		if ((this.childWidgets != null) && (!this.childWidgets.isEmpty())) {
		      CommonUtil.ЊЊЊЊЊЊ040A040A(this, this.childWidgets);
		    }
		}
	/**
	 * Value of the selectedIndex property as {section, row}. Mode 0 uses selectedSection and
	 * selectedRow, and mode 1 takes the first map key and its row. Mode 2 takes the first section,
	 * in insertion order, whose list is non-empty, and the first row of that list: {2: [], 0: [5,
	 * 1]} gives {0, 5}. Returns null when nothing is selected.
	 */
	private LuaTable getSelectedIndexes() {
		  LuaTable indexes = null;
		  int currentRow;
		  int currentSection;
		  if (this.selectionMode == 0) {
		    indexes = getSelectedIndexPair();
		  } else if ((this.selectionMode == 2) || (this.selectionMode == 1)) {
		    if ((this.selectedRowMap == null) || (this.selectedRowMap.isEmpty())) {
		      return null;
		    }
		    if (this.selectionMode == 1) {
		      Iterator sectionIterator = this.selectedRowMap.keySet().iterator();
		      if (sectionIterator.hasNext()) {
		        currentSection = ((Integer)sectionIterator.next()).intValue();
		        currentRow = ((Integer)this.selectedRowMap.get(Integer.valueOf(currentSection))).intValue();
		      } else {
		        return null;
		      }
		    } else {
		      Iterator sectionIterator = this.selectedRowMap.keySet().iterator();
		      ArrayList selectedRowIdxs = null;
		      currentSection = 0;
		      
		        while (((selectedRowIdxs == null) || (selectedRowIdxs.isEmpty())) && (sectionIterator.hasNext())) {
		        currentSection = ((Integer)sectionIterator.next()).intValue();
		        selectedRowIdxs = (ArrayList)this.selectedRowMap.get(Integer.valueOf(currentSection));
		      }
		      if ((selectedRowIdxs == null) || (selectedRowIdxs.isEmpty())) {
		        return null;
		      }
		      currentRow = ((Integer)selectedRowIdxs.get(0)).intValue();
		    }
		    indexes = new LuaTable(2, 0);
		    indexes.add(CommonUtil.Њ040AЊЊЊ040A040A040A(currentSection));
		    indexes.add(CommonUtil.Њ040AЊЊЊ040A040A040A(currentRow));
		  }
		  return indexes;
		}

	/**
	 * After setSectionAt replaces a section in the full data, recomputes that section's matches
	 * into changeSet with propagateRows, updates the section's pairs in cachedTemplate and
	 * rebuilds the list.
	 */
	private void updateSectionRows(Vector sectionRows, int sectionIndex) {
		LuaTable changeSet = new LuaTable();
	    propagateRows(dataTable2.list, sectionRows, changeSet, sectionIndex);
	    if (this.cachedTemplate.toString().contains(sectionIndex + ", ")) {
	      if (changeSet.size() == 0) {
	        int existingCount = cachedTemplate.list.size();
	        Vector removedRows = new Vector();
	        for (int i = 0; i < existingCount; i++)
	        {
	          LuaTable row = (LuaTable)this.cachedTemplate.list.elementAt(i);
	          int rowSection = ((Double)row.list.elementAt(0)).intValue();
	          if (rowSection == sectionIndex) {
	            removedRows.add(row);
	          }
	        }
	        this.cachedTemplate.list.removeAll(removedRows);
	      }
	    } else {
	      if (changeSet.size() <= 0) {
	        return;
	      }
	      int existingCount = cachedTemplate.list.size();
	      Vector removedRows = new Vector();
	      int insertIndex = -1;
	        for (int i = 0; i < existingCount; i++)
	        {
	          LuaTable row = (LuaTable)this.cachedTemplate.list.elementAt(i);
	          int rowSection = ((Double)row.list.elementAt(0)).intValue();
	          if (rowSection == sectionIndex)
	          {
	            if (insertIndex == -1) {
	              insertIndex = i;
	            }
	            removedRows.add(row);
	          }
	        }
	        if (insertIndex != -1) {
	        this.cachedTemplate.list.removeAll(removedRows);
	        this.cachedTemplate.list.addAll(insertIndex, changeSet.list);
	      }
	    }
	    
	    rebuildSections();
	}
	/**
	 * Drops the pair {sectionIndex, rowIndex} from cachedTemplate and moves later rows of that
	 * section up one: pairs {0,1} and {0,3} become {0,2} after row 1 is removed. The renumbering
	 * runs whether or not a pair was found, because the row has left the full data either way. The
	 * list is rebuilt only when a pair was removed.
	 */
	private void removeRow2(int sectionIndex, int rowIndex) {
		 int existingCount = this.cachedTemplate.list.size();
		    int targetIndex =-1;
		    for (int i = 0; i < existingCount; i++)
		    {
		      LuaTable row = (LuaTable) this.cachedTemplate.list.elementAt(i);
		      int rowSection = ((Double) row.list.elementAt(0)).intValue();
		      int rowPosition = ((Double) row.list.elementAt(1)).intValue();
		      if ((rowSection == sectionIndex) && (rowPosition == rowIndex)) {
		        targetIndex = i;
		        break;
		      }
		    }
		    if (targetIndex != -1) {
		      this.cachedTemplate.list.remove(targetIndex);
		    }
		    int updateCount = this.cachedTemplate.list.size();
		    for (int i = 0; i < updateCount; i++)
		    {
		      LuaTable row = (LuaTable)this.cachedTemplate.list.elementAt(i);
		      int rowSection = ((Double)row.list.elementAt(0)).intValue();
		      if (rowSection == sectionIndex)
		      {
		        int rowPosition = ((Double)row.list.elementAt(1)).intValue();
		        if (rowPosition > rowIndex) {
		          row.list.set(1, (double) (rowPosition - 1));
		        }
		      }
		    }
		    if (targetIndex != -1) {
		      rebuildSections();
		    }

	}
	
	
	/**
	 * Compares one child's value in the row with the search text. Only Label, Button, TextBox2 and
	 * TextArea2 children take part. The row value is the String under the config key or, when that
	 * entry is a table, the String it holds under the widget's own property name. When
	 * caseSensitive is false both sides are lower-cased first, so with the default contains
	 * operator "Ab" matches "xaby".
	 */
	private boolean matchesProperty(LuaWidget widget, Hashtable propertyMap, Object widgetKey, String expectedValue, int operatorType, boolean caseSensitive) {
		boolean matches = false;
	    if (!isSupportedWidget(widget)) {
	      return false;
	    }
	    Object value = propertyMap.get(widgetKey);
	    String rawValue = null;
	    if ((value instanceof String)) {
	      rawValue = (String) value;
	    } else if ((value instanceof LuaTable)) {
	      Object resolved = ((LuaTable)value).getTable(widget.с0441с0441с0441с0441());
	      if ((resolved instanceof String)) {
	        rawValue = (String)resolved;
	      }
	    }
	    if (rawValue != null) {
	      if (caseSensitive) {
	        matches = matchesOperator(expectedValue, rawValue, operatorType);
	      } else {
	        matches = matchesOperator(expectedValue.toLowerCase(), rawValue.toLowerCase(), operatorType);
	      }
	    }
	    return matches;
	}
	
	/**
	 * Moves selections at or after the inserted row of the same section down one. This covers the
	 * selected and anchor pairs, each row in the mode 2 list ([1, 4] with an insert at 2 becomes
	 * [1, 5]) and the single mode 1 row. Other sections are left alone.
	 */
	private void adjustIndexesOnInsert(int sectionIndex, int insertedRowIndex) {
		 int currentIndex;
		    if (this.selectedSection == sectionIndex) {
		      currentIndex = this.selectedRow;
		      if (currentIndex >= insertedRowIndex) {
		        this.selectedRow = (currentIndex + 1);
		      }
		    }
		    if (this.anchorSection == sectionIndex) {
		      currentIndex = this.anchorRow;
		      if (currentIndex >= insertedRowIndex) {
		        this.anchorRow = (currentIndex + 1);
		      }
		    }
		    if ((this.selectedRowMap == null) || (this.selectedRowMap.isEmpty())) {
		      return;
		    }
		    if (this.selectionMode == 2) {
		      ArrayList selectedRowIdxs = (ArrayList)this.selectedRowMap.get(Integer.valueOf(sectionIndex));
		      if (selectedRowIdxs != null) {
		        int rowCount = selectedRowIdxs.size();
		        for (int i = 0; i < rowCount; i++)
		        {
		          int rowIndex = ((Integer)selectedRowIdxs.get(i)).intValue();
		          if (rowIndex >= insertedRowIndex)
		          {
		            // Replaced at the same position, so the order of the list does not change.
		            selectedRowIdxs.remove(i);
		            selectedRowIdxs.add(i, Integer.valueOf(rowIndex + 1));
		          }
		        }
		      }
		    } else if (this.selectionMode == 1) {
		      Integer selectedRowIdx = (Integer)this.selectedRowMap.get(Integer.valueOf(sectionIndex));
		      if ((selectedRowIdx != null) && (selectedRowIdx >= insertedRowIndex)) {
		    	Integer newValue = selectedRowIdx;
		        this.selectedRowMap.put(Integer.valueOf(sectionIndex), newValue + 1);
		      }
		    }
	}

	/**
	 * Replaces the data of an existing row. When the new data names a template other than the
	 * row's current widget, the row is removed without moving selections and rebuilt at the same
	 * position by populateRows. Otherwise the entry takes the new table and, when present as a
	 * table, new extra data, and addSegmentRow refreshes the view. A row index past the end is
	 * logged at level 2.
	 */
	private void setRowData(LuaTable dataTable, int rowIndex, int sectionIndex) {
		Vector rowEntries = (this.sections.elementAt(sectionIndex)).sections;
		if (rowIndex < rowEntries.size()) {
			SegmentWidget2.RowEntry rowEntry = (RowEntry) rowEntries.elementAt(rowIndex);
			Object templateData = dataTable.map.get("template");
			String templateKey = null;
			if ((templateData instanceof String)) {
				templateKey = (String) templateData;
			}
			// Without a template entry templateWidget is null, which keeps the row's current
			// widget.
			GestureWidget templateWidget = templateKey != null ? (GestureWidget) getCachedValue(templateKey) : (GestureWidget) templateData;
			if ((templateWidget != null) && (rowEntry.rowWidget != templateWidget)) {
				removeRow(rowIndex, sectionIndex, false);
				populateRows(dataTable, rowEntries, rowIndex, sectionIndex);
			} else {
				rowEntry.rowData = dataTable;
				Object rowExtraData = dataTable.getTable(їїїї04570457ї);
				if ((rowExtraData != LuaNil.nil) && ((rowExtraData instanceof LuaTable))) {
				    rowEntry.extraData = ((LuaTable)rowExtraData);
				}
				addSegmentRow(rowEntry, dataTable);
			}
		} else {
			String message = "Invalid row index to set data at " + rowIndex + " in section " + sectionIndex + " in segment " + super.getTable(її0457їїїї);
			KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", message);
		}
	}

	
	/**
	 * Builds the filtered data from cachedTable, which here holds {header, rows} pairs. A row is
	 * kept when "i, j", built from doubles, appears in rowKey. Grouped, each section with matches
	 * becomes {header, matched rows}; ungrouped, all matched rows form one flat list. propertyMap
	 * records each new position against the original: grouped matches at (0,1), (2,0) and (2,3)
	 * map "0 0" to "0 1", "1 0" to "2 0" and "1 1" to "2 3".
	 */
	private LuaTable buildSelectionTable(String rowKey, boolean groupBySection) {
		 int mapSize = cachedTable.size();
		    LuaTable resultTable = new LuaTable(mapSize, 0);
		    for (double i = 0.0D; i < mapSize; i += 1.0D)
		    {
		      LuaTable pair = (LuaTable) this.cachedTable.list.elementAt((int)i);
		      LuaTable rowEntry = (LuaTable) pair.list.elementAt(1);
		      Vector rowVector = rowEntry.list;
		      int rowCount = rowVector.size();
		      LuaTable sectionRows = new LuaTable(0, 0);
		      LuaTable sectionTable = null;
		      for (double j = 0.0D; j < rowCount; j += 1.0D)
		      {
		        String key = i + ", " + j;
		        if (rowKey.contains(key))
		        {
		          LuaTable rowData = (LuaTable) rowVector.elementAt((int)j);
		          int rowIndex;
		          int sectionIndex;
		          if (groupBySection)
		          {
		            if (sectionTable == null)
		            {
		              sectionTable = new LuaTable(2, 0);
		              sectionTable.add(pair.list.elementAt(0));
		            }
		            // Grouped, rowIndex holds the new section position and sectionIndex the
		            // position within it, so the key reads "section row".
		            rowIndex = resultTable.list.size();
		            sectionIndex = sectionRows.list.size();
		            sectionRows.add(rowData);
		          }
		          else
		          {
		            // Ungrouped, every match is in section 0, so the key is "0 k" for the k-th
		            // match.
		            sectionIndex = resultTable.list.size();
		            resultTable.add(rowData);
		            rowIndex = 0;
		          }
		          // maps the position in the result table to the original section/row position
		          this.propertyMap.put(rowIndex + " " + sectionIndex, (int) i + " " + (int) j);
		        }
		      }
		      if ((groupBySection) && (sectionTable != null))
		      {
		        sectionTable.add(sectionRows);
		        resultTable.add(sectionTable);
		      }
		    }
	      return resultTable;
	}
	
	/**
	 * Text-bearing widget types that the text search examines. The type is interned so that ==
	 * matches the literals.
	 */
	private boolean isSupportedWidget(LuaWidget widget) {
		if (widget == null)
			return false;

		String type = widget.getType().intern();
		if (type == "Label")
			return true;
		if (type == "Button")
			return true;
		if (type == "TextBox2")
			return true;
		if (type == "TextArea2")
			return true;

		return false;

	}
	
	
	 /**
	  * Static bridge that SegmentRowAdapter uses to record a click.
	  */
	 public static void selectRow(SegmentWidget2 segmentboth, int sectionIndex, int rowIndex, boolean selectionEvent)
	  {
	     segmentboth.updateSelectionState(sectionIndex, rowIndex, selectionEvent);
	   }
	 
	 /**
	  * Mode 0 clearing of selectedIndices: drops the selected pair and the stored focusedIndex
	  * value.
	  */
	 private void resetSelection()
	  {
	    this.selectedSection = -1;
	    this.selectedRow = -1;
	    super.setTable(focusedIndexKey, LuaNil.nil);
	  }

	 /**
	  * Inserts sections into the full search data; an index at or past the end appends and is
	  * clamped to the old size. Both the existing and the new data must be in {header, rows} form,
	  * or a LuaError is thrown. insertSectionRows then renumbers the pairs and adds the new
	  * matches.
	  */
	 private void addSectionAt3(LuaTable sectionRows, int sectionIndex) {
		 if (sectionIndex < 0) {
		      String message = "Invalid sectionIndex: " + sectionIndex + " to add section at";
		      KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", message);
		      return;
		    }
		    if (rowKeys.isEmpty()){
		        disposeWidgets();
		    }
		    Vector currentTable = cachedTable.list;
		    Vector newSections = sectionRows.list;
		    int newSectionData = newSections.size();
		    if (newSectionData == 0){
		      return;
		    }
		    if ((!hasRowsFrom(currentTable, 0)) || (!hasRowsFrom(newSections, 0))) {
		      throw new LuaError("calling addSectionAt() on SegmentedUI2 having id '" + super.getTable(її0457їїїї) + "' is invalid if it is already set with data having no sections", 9999);
		    }
		    int currentRowDataSize = currentTable.size();
		    if (currentRowDataSize <= sectionIndex)
		    {
		      sectionIndex = currentRowDataSize;
		      currentTable.addAll(newSections);
		    }
		    else
		    {
		      currentTable.addAll(sectionIndex, newSections);
		    }
		    insertSectionRows(newSections,sectionIndex);
	}
	 
	/**
	 * Value of selectedItems: a list of the selected row tables. Mode 0 gives the one selected
	 * row, and mode 1 the row of the first selectedRowMap key. Mode 2 gives the rows that
	 * collectSelectedRows gathers from indexedData. Returns null when nothing applies.
	 */
	private LuaTable getSelectedSectionData() {
	    LuaTable selectedData = null;
	    LuaTable sectionData = null;
	    if (this.selectionMode == 0) {
	      sectionData = getSelectedRow();
	      if (sectionData == null) {
	        return selectedData;
	      }
	      selectedData = new LuaTable(1, 0);
	      selectedData.add(sectionData);
	    } else if (this.selectionMode == 2) {
	      selectedData = collectSelectedRows();
	    } else if (this.selectionMode == 1) {
	      if ((this.selectedRowMap == null) || (this.selectedRowMap.isEmpty())) {
	        return selectedData;
	      }
	      Iterator sectionIterator = this.selectedRowMap.keySet().iterator();
	      int sec;
	      int row;
	      if (sectionIterator.hasNext()) {
	        Object secIdx = sectionIterator.next();
	        sec = ((Integer)secIdx).intValue();
	        row = ((Integer)this.selectedRowMap.get(secIdx)).intValue();
	      } else {
	        return selectedData;
	      }
	      selectedData = new LuaTable(1, 0);
	    
	 		SegmentWidget2.Section s = this.sections.get(Integer.valueOf(sec));
	      sectionData = s.sections.get(Integer.valueOf(row)).rowData;
	      
	      selectedData.add(sectionData);
	    }
	    return selectedData;
	}
  
	/**
	 * Holds one row's widget, its data table and optional extra data. These are the elements of
	 * Section.sections.
	 * A row widget with its two data tables. The widget may be null, and rebuildSections skips
	 * such rows.
	 * One row of a section: its cloned controller, its row table and the group table passed in
	 * with it.
	 * A row: its template and its data tables.
	 */
	public class RowEntry {
	    public GestureWidget rowWidget;
	    public LuaTable rowData;
	    /**
	     * Taken from the row table's entry under a fixed key when that entry is a table, otherwise
	     * from the template's value under the same key (see findWidgetDataTable).
	     */
	    public LuaTable extraData;

	    public RowEntry(GestureWidget rowWidget, LuaTable rowData, LuaTable extraData) {
	      this.rowWidget = rowWidget;
	      this.rowData = rowData;
	      this.extraData = extraData;
	    }
	  }


    /**
     * Native list view; skins, selection and layout all go through it. cleanup sets it to null,
     * and several methods call it without a check, so they need an initialized widget.
     */
    private RowSegment nativeWidget;



    /**
     * Created once by initMotionListener and handed to the native view.
     */
    public MotionEventListener motionEventListener;


    /**
     * Set by setFocusedIndex when the indices are in range, and moved by shiftIndices when
     * sections are inserted.
     */
    public int focusedSection;
    public int focusedRow;

    /**
     * While false, clearSections only records the new header template. addDataAt sets it to false
     * when it creates the first section.
     */
    public boolean dirty;

    // section index -> row index of the selected row
    public LinkedHashMap<Integer, Object> indexedData;

    /**
     * Templates named by individual rows, one element for each row that names one.
     * releaseCellWidgets hands them to CommonUtil and clears the list, and removeRowAt removes a
     * row's template from it.
     */
    public ArrayList<LuaWidget> cellWidgets;

    /**
     * Listener from createWidgetDetacher, exposed through getHeaderSource.
     */
    private Object headerSource;

    /** Sections with their rows. */
    public Vector<Section> entries = sections;


    /**
     * Cache from template names to resolved widgets, filled by getCachedValue.
     */
    private HashMap<String, Object> rowWidgets = new HashMap<String, Object>();

    /**
     * Value of selectedRowItems. Modes 0 and 1 return the row table at selectedSection/selectedRow
     * in a one-element list, or null when either is -1. Any other mode returns
     * collectSelectedRows.
     */
    private LuaTable getFocusedRowData() {
        LuaTable selectedRows;
        int mode = selectionMode;
        if (mode != 0 && mode != 1) {
            selectedRows = collectSelectedRows();
        } else if (selectedSection != -1 && selectedRow != -1) {
            LuaTable rowData = entries.get(selectedSection).sections.get(selectedRow).rowData;
            selectedRows = new LuaTable(1, 0);
            selectedRows.add(rowData);
        } else {
            selectedRows = null;
        }
        return selectedRows;
    }

    /**
     * Flattens indexedData, read as section to list of rows, into row tables in map order and then
     * list order: {1: [2, 0]} gives the rows (1,2) then (1,0). Sections with an empty or missing
     * list are skipped, and null is returned when nothing was added.
     */
    private LuaTable collectSelectedRows() {
        LinkedHashMap<Integer, Object> map = indexedData;
        LuaTable selectedRows = null;
        if (map != null && !map.isEmpty()) {
            for (Integer sectionKey : map.keySet()) {
                int sectionIndex = sectionKey;
                ArrayList rowIndices = (ArrayList) map.get(sectionIndex);
                if (rowIndices != null) {
                    int size = rowIndices.size();
                    if (size == 0) {
                        continue;
                    }
                    if (selectedRows == null) {
                        selectedRows = new LuaTable();
                    }
                    Vector<Section> sections = entries;
                    for (int index = 0; index < size; index++) {
                        int rowIndex = (Integer) rowIndices.get(index);
                        selectedRows.add(sections.get(sectionIndex).sections.get(rowIndex).rowData);
                    }
                }
            }
        }
        return selectedRows;
    }

    /**
     * Replaces a row in the full search data and re-tests it. Cell templates are released first.
     * With sections the row is replaced in the section's row list; flat data accepts only section
     * 0. updateRowAt then re-tests the row and rebuilds the list. Bad indices are logged at level
     * 2.
     */
    private void setRowData2(final LuaTable templateRow, final int rowIdx, final int sectionIdx) {
        if (rowIdx < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid row index to set data at: " + rowIdx + " in segment " + super.getTable(її0457їїїї));
            return;
        }

        releaseCellWidgets();

        if (sectionIdx < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index to set data at: " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
        } else {
            final Vector sections = cachedTable.list;
            if (hasRowsFrom(sections, 0)) {
                if (sections.size() > sectionIdx) {
                    final Vector sectionRows = ((LuaTable) ((LuaTable) sections.get(sectionIdx)).list.get(1)).list;
                    if (sectionRows.size() > rowIdx) {
                        sectionRows.set(rowIdx, templateRow);
                        updateRowAt(templateRow, sectionIdx, rowIdx);
                        return;
                    }
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid row index to set data at " + rowIdx + " in section " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
                }
            } else {
                if (sectionIdx == 0) {
                    if (sections.size() > rowIdx) {
                        sections.set(rowIdx, templateRow);
                        updateRowAt(templateRow, sectionIdx, rowIdx);
                        return;
                    }
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid row index to set data at " + rowIdx + " in section " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
                KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + sectionIdx + " in segment " + super.getTable(її0457їїїї));
            }
        }
    }

    /**
     * Static accessors that let the inner listener classes reach private state.
     */
    public static RowSegment getNativeWidget(SegmentWidget2 segmentWidget) {
        return segmentWidget.nativeWidget;
    }

    public static Object getRowClickCallback(SegmentWidget2 segmentWidget) {
        return segmentWidget.rowClickAction;
    }

    /** Whether the table's hash part holds entries. */
    private boolean hasData(LuaTable v) {
        return v.map.size() > 0;
    }

    /** The {row, section} of a flat row index over the sections, or null past the end. */
    private int[] locateRow(int index) {
        // Walks the sections, subtracting each row count. With sections of 3 and 2 rows, index 4
        // gives {1, 1} (row 1 of section 1) and index 5 gives null. A negative index gives null
        // because the loop never starts.
        int count = entries != null ? entries.size() : 0;
        for (int i = 0; i < count && index >= 0; i++) {
            Vector<RowEntry> rows = entries.get(i).sections;
            int size = rows != null ? rows.size() : 0;
            if (index < size) {
                return new int[]{index, i};
            }
            index -= size;
        }
        return null;
    }

    public static Object getHeaderSource(SegmentWidget2 segmentWidget) {
        return segmentWidget.headerSource;
    }

    /**
     * Creates the motion listener once and registers it with the native view; each event is
     * forwarded to this widget's own handler.
     */
    private void initMotionListener() {
        if (motionEventListener == null) {
            this.motionEventListener = new MotionEventListener() {
                @Override
                public void onMotionEvent(MotionEvent motionEvent) {
                    SegmentWidget2.this.ююю044Eю044E044E044E(motionEvent);
                }
            };
            SegmentWidget2.this.nativeWidget.setRaiseMotionEventListener(SegmentWidget2.this.motionEventListener);
        }
    }

    /**
     * Hands the per-row templates to CommonUtil and empties the list; does nothing when there are
     * none.
     */
    private void releaseCellWidgets() {
        ArrayList<LuaWidget> widgets = cellWidgets;
        if (widgets != null && !widgets.isEmpty()) {
            CommonUtil.Ѭ046CѬѬ046CѬѬѬ(this, cellWidgets);
            cellWidgets.clear();
        }
    }

    /**
     * Appends rows. Sectioned data is laid out as new sections at the end (index -1 appends), and
     * flat data goes into the last section. onDataChanged follows in both cases.
     */
    private void appendData(Vector data) {
        if (hasSections) {
            layoutRows(data, -1);
        } else {
            layoutAllRows(data);
        }
        onDataChanged();
    }

    /**
     * Reapplies layout and skin on the native view, then sets the selected flags again from
     * indexedData.
     */
    private void refreshAll() {
        nativeWidget.applyLayout();
        nativeWidget.applySkin();
        refreshSelectionState();
    }

    // Moves focus, selection and selected-index keys at or after fromSection by delta.
    private void shiftIndices(int fromSection, int delta) {
        // Only the focus section and selected section move; their row indices and the anchor pair
        // stay as they are.
        int focused = focusedSection;
        if (focused >= fromSection) {
            focusedSection = focused + delta;
        }
        int selected = selectedSection;
        if (selected >= fromSection) {
            selectedSection = selected + delta;
        }
        LinkedHashMap<Integer, Object> map = indexedData;
        if (map != null && !map.isEmpty()) {
            Vector<Section> sections = entries;
            if (sections != null && !sections.isEmpty()) {
                int mode = selectionMode;
                // Mode 2 walks from the highest section down, so a moved key never lands on a key
                // not yet moved: keys {1, 2} with delta 1 become {2, 3}.
                if (mode == 2) {
                    for (int index = entries.size() - 1; index >= fromSection; index--) {
                        ArrayList rowIndices = (ArrayList) indexedData.remove(Integer.valueOf(index));
                        if (rowIndices != null) {
                            indexedData.put(index + delta, rowIndices);
                        }
                    }
                } else if (mode == 1) {
                    // Mode 1 has at most one key, so the first key found is moved and the method
                    // returns.
                    int size = entries.size();
                    for (int index = fromSection; index < size; index++) {
                        Integer rowIndex = (Integer) indexedData.remove(Integer.valueOf(index));
                        if (rowIndex != null) {
                            indexedData.put(index + delta, rowIndex);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes {section, row}, given as doubles, into focusedSection/focusedRow when both are in
     * range, and ignores it otherwise; null clears both to -1. The stored value is then set to
     * nil, so reads of focusedIndex come from getTable's computed answer, which is built from
     * selectedSection and selectedRow.
     */
    public void setFocusedIndex(LuaTable indexTable) {
        if (indexTable != null) {
            Vector list = indexTable.list;
            if (!list.isEmpty()) {
                int section = ((Double) list.get(0)).intValue();
                int row = ((Double) list.get(1)).intValue();
                if (section < entries.size()
                        && row < entries.get(section).sections.size()) {
                    focusedSection = section;
                    focusedRow = row;
                }
            }
        } else {
            focusedSection = -1;
            focusedRow = -1;
        }
        super.setTable(focusedIndexKey, LuaNil.nil);
    }

    /**
     * Decides whether a data list is sectioned from its first non-empty element. An element with
     * an array part is a {header, rows} pair (true), an element with only a hash part is a row
     * (false), and empty tables are skipped: [{}, {"h", {...}}] gives true. The list must not be
     * empty, because the element at index is read before any size check. A list of only empty
     * tables gives false.
     */
    private boolean hasRowsFrom(Vector sectionList, int index) {
        LuaTable sectionData = (LuaTable) sectionList.elementAt(index);
        boolean hasRows;
        if (sectionData.list.size() > 0) {
            return true;
        }

        if (sectionData.map.size() > 0) {
            hasRows = false;
        } else {
            ++index;
            hasRows = index < sectionList.size() && hasRowsFrom(sectionList, index);
        }
        return hasRows;
    }

    /**
     * Runs after sections were inserted into cachedTable at effectiveInsertIdx. It computes the
     * new sections' matches and moves each existing pair at or after that section up by the number
     * of new sections. The new pairs are inserted where the first moved pair was, or at the end,
     * so the list stays in section order. The list is rebuilt only when the new sections have
     * matches.
     */
    private void insertSectionRows(Vector newSections, int effectiveInsertIdx) {
        LuaTable propagated = new LuaTable();
        this.propagateRows(this.dataTable2.list, newSections, propagated, effectiveInsertIdx);
        int numNewRows = newSections.size();
        int templateSize = this.cachedTemplate.list.size();
        // First template entry that has to move; new entries are inserted there
        int anchorSkinSlot = -1;

        int rowCount;
        LuaTable tmpWidget;
        int skinSlot;
        for (rowCount = 0; rowCount < templateSize; ++rowCount) {
            int skinSize = this.cachedTable.list.size();
            tmpWidget = (LuaTable) this.cachedTemplate.list.elementAt(rowCount);
            skinSlot = ((Double) tmpWidget.list.elementAt(0)).intValue();
            if (skinSlot >= effectiveInsertIdx && effectiveInsertIdx <= skinSize - 1) {
                if (anchorSkinSlot == -1) {
                    anchorSkinSlot = rowCount;
                }

                skinSlot += numNewRows;
                tmpWidget.list.set(0, (double) skinSlot);
            }
        }

        if (propagated.size() > 0) {
            rowCount = propagated.size();

            for (skinSlot = 0; skinSlot < rowCount; ++skinSlot) {
                tmpWidget = (LuaTable) propagated.list.elementAt(skinSlot);
                Vector templates = this.cachedTemplate.list;
                if (anchorSkinSlot != -1) {
                    templates.add(anchorSkinSlot, tmpWidget);
                    ++anchorSkinSlot;
                } else {
                    templates.add(tmpWidget);
                }
            }

            this.rebuildSections();
        }

    }

    /**
     * Flat-data version of insertRow, called after the row was inserted into cachedTable. Pairs
     * here are {0, row}: every pair at or after the insert position moves down one, and a matching
     * new row gets {0, position} in front of the first moved pair. For example {0,1}, {0,4} with a
     * matching insert at 2 becomes {0,1}, {0,2}, {0,5}. As addRow calls it, sectionToInsert
     * carries the row position and offsetInSection carries section 0.
     */
    private void insertTemplateRowAt(final LuaTable rowData, final int offsetInSection, final int sectionToInsert) {
        int totalRows = this.cachedTable.list.size();
        Vector newRows = new Vector();
        newRows.add(rowData);
        int templateSize = this.cachedTemplate.list.size();
        // First template entry that has to move; the new entry is inserted there
        int anchorSkinSlot = -1;

        int rowCount;
        for (rowCount = 0; rowCount < templateSize; ++rowCount) {
            LuaTable tmpWidget = (LuaTable) this.cachedTemplate.list.elementAt(rowCount);
            int skinSlot = ((Double) tmpWidget.list.elementAt(1)).intValue();
            if (skinSlot >= sectionToInsert && skinSlot <= totalRows) {
                if (anchorSkinSlot == -1) {
                    anchorSkinSlot = rowCount;
                }

                tmpWidget.list.set(1, (double) (skinSlot + 1));
            }
        }

        LuaTable matchedRows = new LuaTable();
        this.collectMatchingRows(this.dataTable2.list, newRows, offsetInSection, sectionToInsert, matchedRows);
        if (matchedRows.size() > 0) {
            LuaTable rowWidget = (LuaTable) matchedRows.list.elementAt(0);
            Vector templates = this.cachedTemplate.list;
            if (anchorSkinSlot != -1) {
                templates.add(anchorSkinSlot, rowWidget);
            } else {
                templates.add(rowWidget);
            }

            this.rebuildSections();
        }

    }

    // Operators: 1 starts with, 2 ends with, 3-5 their negations (contains, starts, ends),
    // 6-11 numeric >, >=, <, <=, ==, !=; anything else falls back to "contains".
    private boolean matchesOperator(String pattern, String value, int operator) {
        switch (operator) {
            case 1:
                return value.startsWith(pattern);
            case 2:
                return value.endsWith(pattern);
            case 3:
                return !value.contains(pattern);
            case 4:
                return !value.startsWith(pattern);
            case 5:
                return !value.endsWith(pattern);
            case 6:
                // The numeric cases compare only when CommonUtil accepts both strings; otherwise
                // they break out to the contains test below. Operator 6 with pattern "10" and
                // value "12" is true, but with pattern "abc" it becomes a contains test.
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) > Double.parseDouble(pattern);
                }
                break;
            case 7:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) >= Double.parseDouble(pattern);
                }
                break;
            case 8:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) < Double.parseDouble(pattern);
                }
                break;
            case 9:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) <= Double.parseDouble(pattern);
                }
                break;
            case 10:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) == Double.parseDouble(pattern);
                }
                break;
            case 11:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(pattern) && CommonUtil.ЊЊЊ040A040A040A040A040A(value)) {
                    return Double.parseDouble(value) != Double.parseDouble(pattern);
                }
                break;
            default:
                break;
        }

        return value.contains(pattern);
    }

    /**
     * Date searches accept only operators 6 to 10; for 11 and the text operators,
     * matchesDateFilter returns false.
     */
    private boolean isDateOperator(int operator) {
        boolean supported = true;
        switch (operator) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            default:
                supported = false;
                break;
        }
        return supported;
    }

    /**
     * Collects the plain ids of every widget in a template: children before their container, and
     * the template's own id last. Unlike buildSectionList it adds no path prefix. processWidgets
     * uses it when no searchable widget list is given.
     */
    private void collectWidgetKeys(final GestureWidget gestureWidget, final LinkedHashSet set) {
        int size;
        int index = 0;
        ArrayList<LuaWidget> childWidgets = gestureWidget.childWidgets;
        for (size = gestureWidget.childWidgets.size(); index < size; ++index) {
            LuaWidget widget = childWidgets.get(index);
            if (widget instanceof GestureWidget) {
                collectWidgetKeys((GestureWidget) widget, set);
            }
            widget.ѣ04630463ѣѣѣѣ0463();
            set.add(widget.getTable(її0457їїїї).toString());
        }
        set.add(gestureWidget.getTable(її0457їїїї).toString());
    }

    /**
     * Makes widget the row template with gesture mode 101 and reports the old and new templates to
     * the VM, as attachContainer does for the header template.
     */
    private void setActiveWidget(GestureWidget widget, GestureWidget oldWidget) {
        footerWidget = widget;
        if (widget instanceof FlexContainer && ((FlexContainer) widget).isCleanupPending()) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A((FlexContainer) footerWidget);
        }

        footerWidget.setGestureMode(101);
        if (oldWidget != null) {
            KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, oldWidget);
        }

        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, widget);
    }

    /**
     * Separator color parsed from the stored string, or the fixed fallback number when unset; a
     * value that is not a String fails the cast.
     */
    private int getSeparatorColor() {
        Object separatorValue = super.getTable(separatorColorKey);
        return separatorValue != LuaNil.nil ? ColorParser.parseColor(((String) separatorValue).trim()) : -1618442104;
    }

    /**
     * Resolves a template name once through LuaValueConverter and keeps the result. A null result
     * is stored but reads back as a miss, so it is converted again on the next call. The key must
     * be a String.
     */
    private Object getCachedValue(Object key) {
        Object value = this.rowWidgets.get(key);
        if (value == null) {
            value = LuaValueConverter.convert(key);
            this.rowWidgets.put((String) key, value);
        }

        return value;
    }

    /**
     * Static bridge that lets DefaultSettingsFactory reach the private table copy.
     */
    public static void applyTableProperties(final SegmentWidget2 segmentWidget2, final LuaTable luaTable, final LuaTable luaTable2) {
        segmentWidget2.applyProperties(luaTable, luaTable2);
    }

    /**
     * Date search on a Calendar child. The calendar splits both the filter date and the row's date
     * into parts; the row's date is the row value itself or its entry under the widget's property
     * name. Both are turned into milliseconds on one Calendar instance, so the current time of day
     * is the same in both and drops out. The two counts go to matchesOperator as text, where
     * operators 6 to 10 compare them as numbers.
     */
    private boolean matchesDateFilter(LuaWidget filterTarget, Hashtable cellWidgetMap, Object columnIdLookup, LuaTable filterDate, int op) {
        boolean matches = false;
        if (filterDate.size() == 0) {
            return false;
        }
        if (!isDateOperator(op)) {
            return false;
        }
        if (filterTarget != null && filterTarget.getType().intern() == "Calendar") {
            CalendarWidget calendar = (CalendarWidget) filterTarget;
            int[] filterParts = calendar.getDateComponents(filterDate);
            if (filterParts != null) {
                Object cellValue = cellWidgetMap.get(columnIdLookup);
                if (cellValue instanceof LuaTable) {
                    LuaTable cellTable = (LuaTable) cellValue;
                    int[] rowParts = calendar.getDateComponents(cellTable);
                    if (rowParts == null) {
                        Object nestedValue = cellTable.getTable(filterTarget.с0441с0441с0441с0441());
                        if (nestedValue instanceof LuaTable) {
                            rowParts = calendar.getDateComponents((LuaTable) nestedValue);
                        }
                    }

                    if (rowParts != null) {
                        // Date parts are day, month, year
                        Calendar cal = Calendar.getInstance();
                        cal.set(rowParts[2], rowParts[1], rowParts[0]);
                        long rowMillis = cal.getTimeInMillis();
                        cal.set(filterParts[2], filterParts[1], filterParts[0]);
                        matches = this.matchesOperator("" + cal.getTimeInMillis(), "" + rowMillis, op);
                    }
                }
            }
        }

        return matches;
    }



  /**
   * Drops every search pair of a removed section and moves pairs of later sections up one: {0,1},
   * {2,0}, {3,4} become {0,1}, {2,4} after section 2 is removed. The list is rebuilt only when the
   * text of the pairs changed.
   */
  private void removeSection(int section) {
    Vector<LuaTable> tempVector = new Vector<LuaTable>();
    int size = cachedTemplate.list.size();

    String preString = cachedTemplate.toString();
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      double a =  ((Double)arrElement.list.elementAt(0)).doubleValue();
      if (((int) a) == section) {
        tempVector.add(arrElement);
      }
    }

    if (tempVector.size() > 0) {
      cachedTemplate.list.removeAll(tempVector);
    }

    // shift the section index of every entry after the removed section
    size = cachedTemplate.list.size();
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      int a =  ((Double)arrElement.list.elementAt(0)).intValue();
      if (a > section) {
        a--;
        arrElement.list.set(0,(double)a);
      }
    }

    if (!preString.equals(cachedTemplate.toString())) {
      rebuildSections();
    }
  }

  /**
   * Sectioned version of insertTemplateRowAt, called after the row was inserted. As addRow calls
   * it, rowIndex carries the section number, section_index the row position and section the new
   * row table. Pairs of that section with a row between the position and the row count move down
   * one, and a matching new row gets {section, position} in front of the first moved pair.
   */
  private void insertRow(Vector rowData, LuaTable section, int rowIndex, int section_index) {
    int rowLen = rowData.size();
    LuaTable cached_Table = new LuaTable();
    Vector<Object> toPostImage = new Vector<>();
    toPostImage.add(section);

    // shift the row index of the following entries and remember where the first of them sits
    int size = cachedTemplate.list.size();
    int index = -1;
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      int a =  ((Double)arrElement.list.elementAt(0)).intValue();
      int b =  ((Double)arrElement.list.elementAt(1)).intValue();
      if (a == rowIndex && b >= section_index && b <= rowLen) {
        if (index == -1) {
          index = i;
        }
      } else {
        continue;
      }
      b++;
      arrElement.list.set(1,(double)b);
    }

    collectMatchingRows(dataTable2.list, toPostImage, rowIndex, section_index, cached_Table);
    if (cached_Table.size() > 0) {
      LuaTable table = (LuaTable) cached_Table.list.elementAt(0);
      if (index != -1) {
        cachedTemplate.list.add(index, table);
      } else {
        cachedTemplate.list.add(table);
      }
      rebuildSections();
    }
  }

  /**
   * Rebuilds Lua-shaped data from the sections. With sections it is a list of {header, rows},
   * where the header is the section title or else its table; without sections it is the plain row
   * list of the first section. Returns null when there are no sections. It serves reads of the
   * data property and seeds cachedTable in mergeTables.
   */
  private LuaTable getSectionData() {
    LuaTable silo = null;
    if (sections != null && sections.size() != 0) {
      if (hasSections) {
        int len = sections.size();
        silo = new LuaTable(len, 0);
        for (int i = 0; i < len; i++) {
          Section section = sections.get(i);
          Object headerData = section.title;
          if (headerData == null) {
            headerData = section.widgetTable;
          }
          LuaTable sectionLt = new LuaTable(2, 0);
          sectionLt.add(headerData);
          Vector<RowEntry> rEntries = section.sections;
          int rLen = rEntries.size();
          LuaTable rowTable = new LuaTable(rLen, 0);
          for (int j = 0; j < rLen; j++) {
            RowEntry rowEntry = rEntries.get(j);
            Object rData = rowEntry.rowData;
            rowTable.add(rData);
          }
          sectionLt.add(rowTable);
          silo.add(sectionLt);
        }
      } else {
        Vector<RowEntry> rEntries = null;
        int rLen = 0;
        if (sections.size() > 0) {
          Section section = sections.get(0);
          rEntries = section.sections;
          rLen = rEntries.size();
        }
        silo = new LuaTable(rLen, 0);
        if (rEntries != null) {
          for (int j = 0; j < rLen; j++) {
            RowEntry rowEntry = rEntries.get(j);
            Object rData = rowEntry.rowData;
            silo.add(rData);
          }
        }
      }
    }
    return silo;
  }

  /**
   * Replaces one section of the full search data. The index must be within sections, and data
   * without sections cannot take one. data must be {header, rows} with a non-empty row list, or a
   * LuaError is thrown. The new pair replaces the old one in cachedTable, and updateSectionRows
   * refreshes the matches.
   */
  private void setSectionAt(LuaTable data, int section_index) {
    if (section_index < 0 || section_index >= sections.size()) {
      KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", "Invalid sectionIndex: " + section_index + " to set section at");
      return;
    }
    if (!hasSections) {
      if (sections.size() > 0) {
        throw new LuaError("calling setSectionAt() on SegmentedUI2 having id \'" + super.getTable(її0457їїїї) + "\' is invalid if it is already set with data having no sections", 9999);
      }
    }
    if (rowKeys.isEmpty()) {
      disposeWidgets();
    }
    Vector allSections = cachedTable.list;
    Vector<Object> newSection = data.list;
    if (data.size() != 2) {
      throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
    }
    Object rows = newSection.get(1);
    if (rows instanceof LuaTable && ((LuaTable) rows).list.size() > 0) {
      if (!hasRowsFrom(allSections, 0)) {
        return;
      }
      if (allSections.size() <= section_index) {
        return;
      }
      allSections.set(section_index, newSection);
      updateSectionRows(newSection, section_index);
    } else {
      throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
    }
  }

  /**
   * Flat-data version of removeRow2. Pairs here are {0, row}, so only the row value is compared.
   * The first pair for the removed row is dropped, later rows move up one, and the list is rebuilt
   * only when a pair was removed.
   */
  private void onRowRemoved(int section, int row) {
    int size = cachedTemplate.list.size();
    int index = -1;
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      double b =  ((Double)arrElement.list.elementAt(1)).doubleValue();
      if (((int) b) == row) {
        index = i;
        break;
      }
    }
    if (index != -1) {
      cachedTemplate.list.remove(index);
    }

    // shift the row index of every entry after the removed row
    size = cachedTemplate.list.size();
    for (int i = 0; i < size; i++) {
      LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
      int b =  ((Double)arrElement.list.elementAt(1)).intValue();
      if (b > row) {
        b--;
        arrElement.list.set(1,(double)b);
      }
    }
    if (index != -1) {
      rebuildSections();
    }
  }

  /**
   * Static bridge that lets DefaultSettingsFactory record a property key.
   */
  public static void applyWidgetProperty(SegmentWidget2 segment, LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetType, String key) {
    segment.addWidgetKey(widgetType, key);
  }

  /**
   * Tests the rows of each {header, rows} pair in toInsert, numbering the sections from rowIndex
   * on: two sections with rowIndex 2 give pairs in sections 2.0 and 3.0.
   */
  private void propagateRows(Vector cached_Table, Vector toInsert, LuaTable asdf, int rowIndex) {
    double sec_index = rowIndex;
    int len = toInsert.size();

    for (double yu = 0; yu < len; yu++) {
      LuaTable rows_image = (LuaTable) toInsert.elementAt((int) yu);
      LuaTable row_coords = (LuaTable) rows_image.list.elementAt(1);
      collectMatchingRows(cached_Table, row_coords.list, sec_index + yu, 0, asdf);
    }
  }

  /**
   * Records, for the search index, which properties a row sets on each child of its template. A
   * table value contributes its keys. A plain value contributes the key that addWidgetKey pairs
   * with the visibility key and, except for three widget kinds, the widget's property name. When
   * rowKeys is empty it is filled first, and the method runs again only if that filled it.
   */
  private void applyProperties(GestureWidget rowtable, Hashtable row) {
    if (searchIndex == null) {
      return;
    }
    Hashtable table = config.map;
    LuaWidget lw = null;
    if (rowKeys.isEmpty()) {
      disposeWidgets();
      if (!rowKeys.isEmpty()) {
        applyProperties(rowtable, row);
      }
    } else {
      for (String key : rowKeys) {
        Object object = findWidget(rowtable, key);
        if (object == null || object == LuaNil.nil) {
          continue;
        }
        Object getVal = table.get(key);
        lw = (LuaWidget) object;
        LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetType = lw.Ѕ040504050405Ѕ040504050405();
        Object last_value = null;
        // Hashtable rejects null keys, so the row is read only when config maps this key.
        if (getVal != null) {
          last_value = row.get(getVal);
        }
        if (last_value instanceof LuaTable) {
          Enumeration keys = ((LuaTable)last_value).map.keys();
          while (keys.hasMoreElements()){
            addWidgetKey(widgetType, ((String) keys.nextElement()).intern());
          }
        } else {
          addWidgetKey(widgetType, її04570457їїї);
          if ((widgetType != LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.БББ0411Б04110411) && (widgetType != LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.БББ0411041104110411) && (widgetType != LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.Б04110411Б041104110411)) {
            addWidgetKey(widgetType, lw.с0441с0441с0441с0441());
          }
        }
      }
    }
  }

  /**
   * Re-tests one replaced row. The pair {section, row} is dropped when it was listed and no longer
   * matches. When it was unlisted and now matches, the section's pairs are rebuilt from a sorted
   * set of their rows plus the new one and put back where the section's first pair was: {1,0},
   * {1,4} with row 2 matching gives {1,0}, {1,2}, {1,4}. A section with no pairs yet gets none
   * added.
   */
  private void updateRowAt(LuaTable table, int section, int row) {
    int size = 0;
    int index=-1;
    Vector<Object> toPostImage = new Vector<>();
    toPostImage.add(table);
    TreeSet<Integer> indexes = new TreeSet<>();
    String preString = cachedTemplate.toString();
    LuaTable cached_Table = new LuaTable();
    collectMatchingRows(dataTable2.list, toPostImage, section, row, cached_Table);

    // coordinates are stored as doubles, so they print as "1.0, 2.0"
    if (preString.contains((double) section + ", " + (double) row)) {
      size = cachedTemplate.list.size();
      if (cached_Table.size() == 0) {
        for (int i = 0; i < size; i++) {
          LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
          int sec_index = ((Double)arrElement.list.elementAt(0)).intValue();
          int row_index = ((Double)arrElement.list.elementAt(1)).intValue();
          if (sec_index == section && row_index == row) {
            index = i;
            break;
          }
        }
       if (index != -1) {
         cachedTemplate.list.remove(index);
        }
      }
    } else {
      if (cached_Table.size() <= 0) {
        return;
      }
      // sec_index is the position of the section's first entry in cachedTemplate
      int sec_index = -1;
      Vector<LuaTable> matched = new Vector<LuaTable>();
      indexes.add(row);
      size = cachedTemplate.list.size();
      for (int i = 0; i < size; i++) {
        LuaTable arrElement = (LuaTable) cachedTemplate.list.elementAt(i);
        int sec_index2 = ((Double)arrElement.list.elementAt(0)).intValue();
        int row_index2 = ((Double)arrElement.list.elementAt(1)).intValue();
        if (sec_index2 == section) {
          if (sec_index == -1) {
            sec_index = i;
          }
          indexes.add(row_index2);
          matched.add(arrElement);
        }
      }
      // rebuild the section's entries in ascending row order
      LuaTable newData = new LuaTable();
      for (int index2 : indexes) {
        LuaTable coords = new LuaTable();
        coords.add((Double)(double)section);
        coords.add((double)index2);
        newData.add(coords);
      }
      if (sec_index != -1) {
        cachedTemplate.list.removeAll(matched);
        cachedTemplate.list.addAll(sec_index, newData.list);
      }
    }
    rebuildSections();
  }

  /**
   * Keeps selections on the same rows after section removalIdx is removed: pairs in that section
   * are cleared and pairs after it move up one. In mode 2 the section's entry is dropped and later
   * keys move down, so keys {0, 2, 3} become {0, 2}. The loop runs up to the section count before
   * removal, so this must be called before the section is removed.
   */
  private void adjustSelectionAfterRemoval(int removalIdx) {
    // Adjust selectedSection index
    if (selectedSection == removalIdx) {
      selectedSection = -1;
      selectedRow = -1;
    } else if(selectedSection > removalIdx) {
      selectedSection--;
    }

    // Adjust anchorSection index
    if (anchorSection == removalIdx) {
      anchorSection = -1;
      anchorRow = -1;
    } else if(anchorSection > removalIdx) {
      anchorSection--;
    }

    if(selectedRowMap == null || selectedRowMap.isEmpty() || sections == null || sections.isEmpty()) {
      return;
    }
    int len = 0;

    if (selectionMode == 2) {
      len = sections.size();
      for(int i = removalIdx; i < len; i++) {
        if(i == removalIdx) {
          selectedRowMap.remove(i);
        } else {
          ArrayList addVal = (ArrayList) selectedRowMap.remove(i);
          if(addVal!=null) {
            selectedRowMap.put(i - 1, addVal);
          }
        }
      }
    } else if (selectionMode == 1) {
      // drop the removed section's entry, or else move the first following entry down by one
      len = sections.size();
      for (int k = removalIdx; k < len; k++) {
        if (k == removalIdx) {
          Integer removed = (Integer) selectedRowMap.remove(removalIdx);
          if (removed != null) {
            break;
          }
        } else {
          Integer remove = (Integer) selectedRowMap.remove(k);
          if (remove != null) {
            selectedRowMap.put(k - 1, remove);
            break;
          }
        }
      }
    }
  }

  /**
   * Passes the child widgets from removalIdx to the end to CommonUtil. The sub-list is copied into
   * a new ArrayList, so the list handed on does not depend on childWidgets.
   */
  private void notifyItemsRemoved(int removalIdx) {
    if(childWidgets != null && !childWidgets.isEmpty()) {
      CommonUtil.ЊЊЊЊЊЊ040A040A(this, new ArrayList<>(childWidgets.subList(removalIdx, childWidgets.size())));
    }
  }

  /**
   * Value of selectedIndices in the form {{section, {rows}}, ...}. Mode 2 lists every section with
   * a non-empty row list, mode 1 the first map key with its row, and mode 0 the selected pair.
   * Returns null when nothing is selected.
   */
  private LuaTable getSelection() {
    LuaTable out = null;
    if (selectionMode == 2) {
      if (selectedRowMap == null || selectedRowMap.isEmpty()) {
        return null;
      }
      Set<Integer> rowSet = selectedRowMap.keySet();
      out = null;
      for (int section : rowSet) {
        ArrayList<Integer> rowIndices = (ArrayList<Integer>) selectedRowMap.get(section);
        if(!rowIndices.isEmpty()) {
          LuaTable sectionDetails = new LuaTable(2,0);
          sectionDetails.add(CommonUtil.Њ040AЊЊЊ040A040A040A(section));
          sectionDetails.add(CommonUtil.Њ040AЊ040AЊЊ040A040A(rowIndices));
          if (out == null) {
            out = new LuaTable(rowSet.size(), 0);
          }
          out.add(sectionDetails);
        }
      }
    } else if (selectionMode == 1) {

      if (selectedRowMap == null || selectedRowMap.isEmpty()) {
        return null;
      }
      Iterator<Integer> iterator = selectedRowMap.keySet().iterator();
      if (iterator.hasNext()) {
        int section = iterator.next().intValue();
        LuaTable sectionDetails = new LuaTable(2, 0);
        sectionDetails.add(CommonUtil.Њ040AЊЊЊ040A040A040A(section));
        LuaTable rows = new LuaTable(1,0);
        rows.add(CommonUtil.Њ040AЊЊЊ040A040A040A(((Integer) selectedRowMap.get(section)).intValue()));
        sectionDetails.add(rows);
        out = new LuaTable(1, 0);
        out.add(sectionDetails);
      }

    } else if(selectionMode == 0) {
      if(selectedSection == -1 || selectedRow == -1)
        return null;
      out = new LuaTable(1, 0);
      LuaTable sectionDetails = new LuaTable(2, 0);
      sectionDetails.add(CommonUtil.Њ040AЊЊЊ040A040A040A(selectedSection));
      LuaTable rows = new LuaTable(1, 0);
      rows.add(CommonUtil.Њ040AЊЊЊ040A040A040A(selectedRow));
      sectionDetails.add(rows);
      out.add(sectionDetails);
    }
    return out;
  }

  /**
   * Row table at selectedSection/selectedRow, or null when either is -1.
   */
  private LuaTable getSelectedRow(){
    if(selectedSection == -1 || selectedRow == -1)
      return null;
    RowEntry rowEntry = sections.get(selectedSection).sections.get(selectedRow);
    return rowEntry.rowData;
  }

  /**
   * Tears down the native rows, clears row state and lays the view out again.
   */
  private void destroySegments() {
    nativeWidget.cleanup();
    clearRowState();
    nativeWidget.applyLayout();
  }


    /**
     * Same text as SELECTED_INDEX_KEY and the other upper-case constants. Equal literals are one
     * interned String, so == tests against either name match the same key.
     */
    public static String selectedIndexKey = "selectedIndex";
    public static String alternateRowSkinKey = "alternateRowSkin";
    public static String sectionHeaderSkinKey = "sectionHeaderSkin";
    public static String rowFocusSkinKey = "rowFocusSkin";
    public static String selectedRowIndexKey = "selectedRowIndex";
    public Object selectedStateImage;
    public Object unselectedStateImage;
    /**
     * Returned by getTable for rowTemplate, or its id when it carries a controller-name entry.
     */
    public GestureWidget rowTemplateWidget;
    private MotionEventListener pageIndicatorHelper;
    public LuaTable widgetDataMap;
    private Object onRowClick;
    public boolean retainSelection;

    /**
     * Clears the pair that getSelectedIndexTable reports in modes 0 and 1, and the stored
     * selectedRowIndex value.
     */
    private void resetSelection2() {
        pendingIndex = -1;
        anchorIndex = -1;
        super.setTable(selectedRowIndexKey, LuaNil.nil);
    }

    /**
     * Value of selectedRowIndices, in the same form as getSelection. Mode 2 reads selectedRowMap.
     * Modes 0 and 1 use pendingIndex as the section and anchorIndex as the row when both are set.
     * Returns null otherwise.
     */
    private LuaTable getSelectedIndexTable() {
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
    // shifts the row of the entries past the range down by the range length.
    private void removeRows(int section, int startRow, int endRow) {
        // Removing rows [1, 4) of section 0 drops the pairs for rows 1 to 3 and turns {0, 5} into
        // {0, 2}. The list is rebuilt only when a pair was dropped.
        int size = cachedTemplate.list.size();
        Vector removed = new Vector();
        int firstRemovedRow = -1;

        int i;
        int entrySection;
        LuaTable entry;
        for(i = 0; i < size; ++i) {
            entry = (LuaTable)cachedTemplate.list.elementAt(i);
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
            if (entrySection == section && entryRow >= endRow) {
                entry.list.set(1, (double)(entryRow - (endRow - startRow)));
            }
        }

        if (removed.size() > 0) {
            rebuildSections();
        }

    }

    /**
     * Inserts a row into the full search data: with sections into the section's row list, flat
     * only into section 0. An index past the end appends and is clamped to the old size. insertRow
     * or insertTemplateRowAt then renumbers the pairs and adds the new one. Bad indices are logged
     * at level 2.
     */
    private void addRow(LuaTable data, int index, int section) {
        if (index < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid row index to add data at: " + index + " in segment " + super.getTable(її0457їїїї));
        } else if (section < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index to add data at: " + section + " in segment " + super.getTable(її0457їїїї));
        } else {
            if (rowKeys.isEmpty()) {
                disposeWidgets();
            }
            if (hasRowsFrom(cachedTable.list, 0)) {
                if (cachedTable.list.size() > section) {
                    Vector rows = ((LuaTable)((LuaTable)cachedTable.list.get(section)).list.get(1)).list;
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

                insertTemplateRowAt(data, section, index);
            } else {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid section index " + section + " in segment " + super.getTable(її0457їїїї));
            }

        }
    }

    /**
     * Children of this widget are not passed up to its parent.
     */
    @Override
    public boolean canPropagateChildrenToParent() {
        return false;
    }

    /**
     * Runs once: the state field is compared with the value assigned at the end, so a second call
     * returns at once. Any filtered data is restored first through clearRows; then the native view
     * and helpers are released.
     */
    @Override
    public void cleanup() {
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        clearRows();
        super.cleanup();
        if (nativeWidget != null) {
            nativeWidget.cleanup();
            clearRowState();
            layoutHelper = null;
            pageIndicatorHelper = null;
            nativeWidget = null;
        }
        ююю044E044E044E044E = юю044Eю044E044E044E;
    }

    /**
     * This widget offers no clone and exposes no child widgets through these calls.
     */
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

    /**
     * Declares the Lua type of each property listed here.
     */
    @Override
    public Hashtable getProperties() {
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
        // Interned so that the == tests below match the key constants. A read of selectedIndex in
        // mode 2 returns the first selected pair. When that is null, the stored value is returned
        // instead, and the selection setters reset that value to nil.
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
            value = this.config;
        } else if (name == rowTemplateKey) {
            // A template that carries a controller-name entry is reported by its id; otherwise the
            // widget itself is returned.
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
            value = this.rowClickAction;
        } else if (name == selectionBehaviorKey) {
            value = new Double((double)this.selectionMode);
        } else if (name == retainSelectionKey) {
            // A boolean, so never null; retainSelection therefore never falls back to the stored
            // value.
            value = this.allowSelection;
        } else if (name == imageIdentifierKey) {
            value = this.imageIdentifier;
        } else if (name == selectedStateImageKey) {
            value = this.selectedStateImage;
        } else if (name == unselectedStateImageKey) {
            value = this.unselectedStateImage;
        } else {
            value = null;
        }

        return value != null && value != LuaNil.nil ? value : super.getTable(name);
    }

    @Override
    public String getType() {
        return "SegmentUI2";
    }

    /**
     * Returns the cached view. The first call builds it: initView runs when the state field holds
     * the value that cleanup assigns, then the native view is laid out and its view object stored.
     */
    @Override
    public View getWidget() {
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        } else {
            if (ююю044E044E044E044E == юю044Eю044E044E044E) {
                initView();
            }

            nativeWidget.applyLayout();
            Ѿ047E047EѾѾѾѾ = nativeWidget.getViewObject();
            return Ѿ047E047EѾѾѾѾ;
        }
    }

    @Override
    public int getWidth() {
        return 0;
    }

    /**
     * Skipped after cleanup. Otherwise it reapplies padding and margins and any stored
     * selectedRowMap, then lets the native view handle the rotation.
     */
    @Override
    public void handleOrientationChange(int orientation) {
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }

        Object padding = super.getTable(її0457її0457ї);
        if (padding != null && padding != LuaNil.nil) {
            nativeWidget.setPadding(Ѕ04050405ЅЅЅЅ0405(padding, Ѿ047EѾ047EѾѾ047E));
        }

        Object margins = super.getTable(ї0457їїї0457ї);
        if (margins != null && margins != LuaNil.nil) {
            nativeWidget.setMargins(ЅЅ0405ЅЅЅЅ0405(margins, Ѿ047EѾ047EѾѾ047E));
        }

        д0434д0434д043404340434();

        if (selectedRowMap != null && !selectedRowMap.isEmpty()) {
            nativeWidget.setSelectedRowIndices(selectedRowMap);
        }
        ѣ04630463ѣ046304630463ѣ();
        nativeWidget.handleOrientationChange();
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    /**
     * Acts only when the state field holds the value that initView assigns.
     */
    @Override
    public void setFocus() {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            nativeWidget.setFocus();
        }
    }

    @Override
    public void setFontColor(Object[] colors) {
    }

    private Object selectedIndexValue;

    /**
     * Switches to a new row template. rowKeys is rebuilt from every section header other than the
     * shared header template and from every row template. Rows still on the old row template lose
     * their widget (set to null), so later passes skip them. Then the new template is installed
     * and its keys and the header's keys are added.
     */
    public void rebuildSections(GestureWidget gestureWidget) {
        this.rowKeys.clear();
        int sectionCount = this.sections != null ? this.sections.size() : 0;
        for (int sectionIndex = 0; sectionIndex < sectionCount; ++sectionIndex) {
            Section element = this.sections.elementAt(sectionIndex);
            GestureWidget widget = element.headerWidget;
            if (widget != null && element.headerWidget != this.headerWidget) {
                this.buildSectionList(element.headerWidget);
            }
            Vector<RowEntry> vector = element.sections;
            int rowCount = vector.size();
            for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
                RowEntry rowEntry = vector.elementAt(rowIndex);
                if (rowEntry.rowWidget == this.footerWidget) {
                    rowEntry.rowWidget = null;
                    continue;
                }
                if (rowEntry.rowWidget == null) continue;
                this.buildSectionList(rowEntry.rowWidget);
            }
        }
        this.setActiveWidget(gestureWidget, this.footerWidget);
        this.buildSectionList(this.footerWidget);
        if (this.headerWidget != null) {
            this.buildSectionList(this.headerWidget);
        }
    }

    /**
     * Routes Lua property writes. data is applied on the main thread while the caller waits,
     * selection keys go to their setters (which reset the stored value), template keys rebuild the
     * keys and refresh, and other keys are stored. The change hook at the end pushes the value to
     * the native view only once initView has run; branches that return early skip it.
     */
    @Override
    public void setTable(Object key, final Object value) {
        String name = ((String)key).intern();
        if (name == dataKey) {
            // The data is applied on the main thread; wait until that has finished
            RunnableLatch latch = new RunnableLatch(new Runnable(){

                @Override
                public void run() {
                    SegmentWidget2.this.setData(value != LuaNil.nil ? (LuaTable)value : null, null);
                }
            });
            KonyMain.runOnMainThread(latch);
            // Blocks until setData has run.
            latch.await();
        } else if (name == SELECTED_ROW_INDEX_KEY) {
            this.setSelectionFromTable(value != LuaNil.nil ? (LuaTable)value : null);
        } else if (name == selectedRowIndicesKey) {
            this.setSelection(value != LuaNil.nil ? (LuaTable)value : null);
        } else if (name == focusedIndexKey) {
            this.setFocusedIndex(value != LuaNil.nil ? (LuaTable)value : null);
        } else if (name == SELECTED_INDEX_KEY) {
            this.setSelectedItems(value != LuaNil.nil ? (LuaTable)value : null);
        } else if (name == selectedIndicesKey) {
            this.setSelectedRows(value != LuaNil.nil ? (LuaTable)value : null);
        } else if (name == widgetDataMapKey) {
            this.config = value == null || value == LuaNil.nil ? null : (LuaTable)value;
        } else if (name == rowTemplateKey) {
            if (value == null || value == LuaNil.nil) return;
            Object template = value instanceof String ? this.getCachedValue(value) : value;
            this.rebuildSections((GestureWidget)template);
            this.refreshAll();
        } else if (name == sectionHeaderTemplateKey) {
            if (value == null || value == LuaNil.nil) return;
            Object template = value instanceof String ? this.getCachedValue(value) : value;
            this.clearSections((GestureWidget)template);
            this.refreshAll();
        } else if (name == onRowClickKey) {
            this.rowClickAction = value != null && value != LuaNil.nil ? value : null;
        } else if (name == retainSelectionKey) {
            this.allowSelection = value != null && value != LuaNil.nil ? ((Boolean)value).booleanValue() : false;
        } else {
            if (name == separatorColorKey || name == SEPARATOR_THICKNESS_KEY) {
                // Separator properties only apply while separators are required
                Object separatorRequired = super.getTable(SEPARATOR_REQUIRED_KEY);
                if (separatorRequired == LuaNil.nil || !((Boolean)separatorRequired).booleanValue()) {
                    return;
                }
            } else if (name == selectionBehaviorKey) {
                if (value != null && value != LuaNil.nil) {
                    // The mode is set here and the value is also stored; the change hook then
                    // updates the native view only when its mode differs.
                    this.setSelectionMode(((Double)value).intValue());
                }
            } else if (name == selectionBehaviorConfigKey && value != null && value != LuaNil.nil) {
                // refreshAll runs before applyKeyNames reads the new image names.
                this.refreshAll();
                this.applyKeyNames((LuaTable)value);
            }
            super.setTable(name, value);
        }
        if (ююю044E044E044E044E != ю044E044Eю044E044E044E) return;
        ѣ046304630463046304630463ѣ(name, value);
    }

    /**
     * The visibility flag is always stored; the native view is updated only after initView.
     */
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

    public void setNativeWidget(RowSegment nativeWidget) {
        this.nativeWidget = nativeWidget;
    }



	/**
	 * Passed to each bound child in applySegmentData.
	 */
	private FormContainer measureHelper;

	/**
	 * When non-null, countItems and removeRow work on the search data, and clearRows reloads
	 * cachedTable; mergeTables sets it to null.
	 */
	public LuaTable widgetTable;








	/**
	 * For each widget kind, names passed when a cloned child copies from the template child.
	 * createFromTable and applySegmentData use it only when it is non-null.
	 */
	private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> rowEventNames;

	
	/**
	 * Background view of the last row bound in a selectable mode; parseMetaInfo hands it on in
	 * modes 1 and 2.
	 */
	public View backgroundImageView;

	
	/**
	 * Template that clearSections and removeRowAt treat as shared and leave alone.
	 */
	public GestureWidget rowCloneController;
	public GestureWidget sectionHeaderCloneController;
	
	/**
	 * Value written to rows of the current view type in modes 1 and 2; initView also passes it to
	 * the native view as the unchecked image.
	 */
	public Object focusedValue;
	
	public int focusRowIndex;
	
	/**
	 * Id from the imageIdentifier entry of the selection config; children with this id get the
	 * selection value instead of row data.
	 */
	public String currentViewType;
	

	/**
	 * For each key in rowKeys, looks up the child in the clone and writes the value that
	 * config maps that key to. Keys with no matching child are logged and skipped.
	 */
	public void applySegmentData(GestureWidget cloned, Hashtable table,
			GestureWidget actual) {
		// The cloned container itself is updated first, then each keyed child.
		cloned.ѣ046304630463ѣѣѣ0463(layoutHelper, cloned);
		Hashtable configTable = config.map;
		for(String key : rowKeys){
			Object childrenObject = findWidget(cloned, key);
			if (childrenObject == null || childrenObject == LuaNil.nil) {
				KonyApplication.getKonyLoggerInstance().log(3, "LuaSegUI2", "Invalid key("+key+") passed in setData on segment : "+super.getTable(її0457їїїї));
				continue;
			}
			LuaTable clonedChildTable = (LuaTable)childrenObject;
			LuaWidget clonedChild = (LuaWidget)clonedChildTable;
			// Children with masterType 1.0 or the flag key set take a table value through
			// applyProperties and skip the normal binding below.
			if(clonedChild.getTable("masterType") != LuaNil.nil && clonedChild.getTable("masterType").equals(1.0d) 
					|| clonedChild.getTable(ю044E044Eюююю) != LuaNil.nil && (boolean)clonedChild.getTable(ю044E044Eюююю)) {
				Object dataKey = configTable.get(key);
				if (dataKey == null) {
					continue;
				}
				Object value = table.get(dataKey);
				if (value instanceof LuaTable) {
					applyProperties(clonedChildTable, (LuaTable)value);
					if (clonedChild.getTable(ЃЃЃ0403Ѓ04030403) != LuaNil.nil) {
						clonedChild.ѣѣ0463ѣѣѣѣ0463();
					}
				}
				if (clonedChildTable instanceof RowWidget2
						&& clonedChildTable.getTable(її0457їїїї).equals(currentViewType)
						&& clonedChild.getTable(ю044E044Eюююю) != LuaNil.nil
						&& (boolean)clonedChild.getTable(ю044E044Eюююю)) {
					// With selectionMode 1 or 2, a row of the current view type shows focusedValue
					// instead of the row data, and its background is tagged as enabled.
					if (this.selectionMode == 2 || this.selectionMode == 1) {
						clonedChildTable.setTable(RowWidget2.KEY_VALUE, focusedValue);
						backgroundImageView = ((RowWidget2) clonedChildTable).getBackgroundView();
						backgroundImageView.setTag(RowSegment.DEFAULT_ENABLED);
					}
				}
				if (clonedChild instanceof SectionWidget) {
					applyToWidgetTree(((SectionWidget) clonedChild).template, cloned);
					continue;
				}
				clonedChild.ѣ046304630463ѣѣѣ0463(layoutHelper, cloned);
				continue;
			}
			// When event names are kept, the clone copies them from the matching child of the
			// actual template.
			if(rowEventNames!=null){
				Object actualChildObj = findWidget(actual, key);
				if (actualChildObj != null && actualChildObj != LuaNil.nil) {
					LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 keyObj = clonedChild.Ѕ040504050405Ѕ040504050405();
					clonedChild.ѣ04630463ѣ04630463ѣѣ((LuaWidget) actualChildObj, rowEventNames.get(keyObj));
				}
			}
			clonedChild.ѣ046304630463ѣѣѣ0463(layoutHelper, cloned);
			Object dataKey = configTable.get(key);
			if (dataKey == null) {
				continue;
			}
			String type = ((LuaWidget)childrenObject).getType().intern();
			// TextBox2, TextArea2, Slider and Calendar children skip the second update call.
			if (type == "TextBox2" || type == "TextArea2" || type == "Slider" || type == "Calendar"){	
			}
			else{
			clonedChild.ѣ046304630463ѣѣѣ0463(layoutHelper, cloned);				
			}
			
			// A container for the row view and this child's data key is created and registered
			// with the child.
			ParentContainer rowClickHandler = new ParentContainer(cloned.getWidget(), dataKey);
			
			clonedChild.н043D043Dн043Dннн(measureHelper, rowClickHandler);
			Object value = table.get(dataKey);
			// A missing value hides a non-container child whose visibility flag is true, and the
			// rest of its binding is skipped.
			if (value == null || value == LuaNil.nil) {
				if (!(clonedChildTable instanceof GestureWidget) && (boolean)clonedChildTable.getTable(ї0457ї0457їїї)) {
					clonedChild.setVisibility(false);
					continue;
				}
			} else {
				// The flag is raised while values are written and lowered again at the end of the
				// loop body.
				clonedChild.Б0411БББББ = true;
				
				if (value instanceof LuaTable) {
					applyProperties(clonedChildTable, (LuaTable)value);
					
					LuaTable rowData = (LuaTable)value;
					// An empty table given to a RowWidget2 is stored whole under the widget's
					// property name.
					if(rowData.map.size()==0 && clonedChildTable instanceof RowWidget2){
						clonedChildTable.setTable(clonedChild.с0441с0441с0441с0441(), value);
					}
					
					if ((this.selectionMode == 2 || this.selectionMode == 1) && clonedChildTable.getTable(її0457їїїї).equals(currentViewType)) {
						clonedChildTable.setTable(RowWidget2.KEY_VALUE, focusedValue);
						backgroundImageView = ((RowWidget2) clonedChildTable).getBackgroundView();
						backgroundImageView.setTag(RowSegment.DEFAULT_ENABLED);
					}
				} else { 
					clonedChildTable.setTable(clonedChild.с0441с0441с0441с0441(), value);
					
					if (clonedChildTable instanceof RowWidget2) {
						if (clonedChildTable.getTable(її0457їїїї).equals(currentViewType)) {
							if (this.selectionMode == 2 || this.selectionMode == 1) {
								clonedChildTable.setTable(RowWidget2.KEY_VALUE, focusedValue);
								backgroundImageView = ((RowWidget2) clonedChildTable).getBackgroundView();
								backgroundImageView.setTag(RowSegment.DEFAULT_ENABLED);
							}
							else {
								clonedChildTable.setTable(RowWidget2.KEY_VALUE, value);
							}
						}
						else {
							clonedChildTable.setTable(RowWidget2.KEY_VALUE, value);
						}
					}
					
					// For a child whose visibility flag is true, an empty string hides it and any
					// other value shows it.
					if ((boolean)clonedChildTable.getTable(ї0457ї0457їїї)) {
						if(value.equals("")){
							clonedChild.setVisibility(false);
						}
						else{
							clonedChild.setVisibility(true);
						}
					}
				}
				rowClickHandler.bindRowValue(clonedChild, value);
			}
			clonedChild.Б0411БББББ = false;
		}
	}

	/**
	 * Switches the section header template. While dirty is false it is only recorded. Otherwise
	 * rowKeys is rebuilt from section headers other than the old template (those headers are set
	 * to null) and from row templates other than the clone controller; then the new template is
	 * installed and its keys added.
	 */
	public void clearSections(GestureWidget rowListItem) {
		if(!dirty){
			rowController = rowListItem;
			return;
		}
		
		rowKeys.clear();
		
		int sectionCount = entries != null ? entries.size() : 0;
		for (int k = 0; k < sectionCount; k++) {
			Section section = entries.elementAt(k);

			if(section.headerWidget!=null){
				if (section.headerWidget == rowController) {
					section.headerWidget = null;
				} else if(section.headerWidget != null) {
					buildSectionList(section.headerWidget);
				}
			}

			Vector<RowEntry> sections = section.sections;
			int removeSize = sections.size();
			for (int l = 0; l < removeSize; l++) {
				RowEntry entry = sections.elementAt(l);
				if (entry.rowWidget!=null && entry.rowWidget != rowCloneController) {
					buildSectionList(entry.rowWidget);
				}
			}
		}
		attachContainer(rowListItem, rowController);
		buildSectionList(rowController);
		buildSectionList(rowCloneController);
	}
	
	/**
	 * Inserts one flat row at a flat index counted across all sections. The data must have no
	 * array part and config must be set. Without sections an empty section is created first. An
	 * index past the last row appends to the last section: with sections of 3 and 2 rows, index 7
	 * becomes row 2 of section 1. Selections at or after the new row then move down.
	 */
	@Override
	public void addDataAt(LuaTable data, int index) {
		KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2",
				"Enter addAt()");
		
		/* Validate */
		if (data.list.size() > 0) {
			throw new LuaError("While calling addDataAt() on segmentedUI2 having id '"
							+ super.getTable(її0457їїїї)
							+ "', the data parameter should contain only rows & no section information",
					 9999);			
		}
		if(config == null || config.map.size()==0) {
			throw new LuaError(widgetDataMapKey+" is not set for the Segment widget "+this.toString(), 9999);
		}
		
		/* Validate data */
		if (index < 0) {
			KonyApplication
			.getKonyLoggerInstance()
			.log(2, "LuaSegUI2",
					"Invalid index to add data at: "+index+" in segment "+super.getTable(її0457їїїї));
			return;
		}

		if (rowKeys.isEmpty())
			disposeWidgets();

		if( (entries.size() == 0) ){
			Section section = new Section();
			section.sections = new Vector<RowEntry>();
			entries.add(section);
			dirty = false;
		}

		// Find section index and row index for row at index
		int[] location = locateRow(index);
		int currRowIdx;
		int currSectionIdx;
		Vector<RowEntry> r;
		if (location != null) {
			currRowIdx = location[0];
			currSectionIdx = location[1];
			r = entries.elementAt(currSectionIdx).sections;
		} else {
			currSectionIdx = entries.size() - 1;
			r = entries.elementAt(currSectionIdx).sections;
			currRowIdx = r.size();
		}

		populateRows(data, r, currRowIdx, currSectionIdx);

		adjustIndexesOnInsert(currSectionIdx, currRowIdx);
	}
	
	/**
	 * When widgetTable is set, cachedTable is handed to setData before the cache is dropped.
	 */
	@Override
	public void clearRows(){
		if(widgetTable !=null){
			widgetTable = null;
			this.setData(cachedTable, null);
		}
		cachedTable = null;
	}

	/**
	 * Starts a search: keeps the conditions and options, takes the current data into cachedTable
	 * when there is no full copy yet, collects the matching {section, row} pairs (sections
	 * numbered from 0, or rows of section 0 for flat data) and shows only the matches.
	 */
	@Override
	public LuaTable mergeTables(LuaTable widgetTable, LuaTable passedSkin){
		this.dataTable2 = widgetTable;
		this.data = passedSkin;
		this.widgetTable = null; 
		// The same cachedTemplate is cleared and returned on every call, so callers share one
		// object.
		cachedTemplate.list.clear();
		if(this.cachedTable==null)
			cachedTable = getSectionData();
		if(hasRowsFrom(cachedTable.list, 0))
			propagateRows(widgetTable.list,cachedTable.list, cachedTemplate, 0);
		else
			collectMatchingRows(widgetTable.list, cachedTable.list, 0, 0, cachedTemplate);
		rebuildSections();

		return cachedTemplate;
	}
	
	/**
	 * Removes a range of rows. objects[1] is the start row, objects[2] the inclusive end row and
	 * objects[3] the section, each converted by CommonUtil. A start that does not convert returns
	 * 0, and an end that is missing or does not convert means the end of the section. A section
	 * out of range becomes 0. Six rows with start 1 and end 3 remove rows 3, 2 and 1 and return 3.
	 * objects must hold at least two elements.
	 */
	@Override
	public int countItems(Object[] objects) {
		int currentCount=0;
				
		int sectionIndex =0, rowInx = 0, countToDelete = 0,listSize =0;
		int paramSize = objects.length;
		
		if((objects[1] != null) && (objects[1] != LuaNil.nil)){
			Object rowInxObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(objects[1], 1);
			if(rowInxObj == null) {
				return 0;
			}

			rowInx = ((Double)rowInxObj).intValue();
		}
		if(paramSize >=3){
			if((objects[2] != null) && (objects[2] != LuaNil.nil)){
				Object countObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(objects[2], 1);
				if(countObj != null) {
					countToDelete = ((Double)countObj).intValue();//Todo, what if this is less than rowInx
				} else {
					countToDelete = -1;
				}
			}

			if(paramSize == 4){
				if((objects[3] != null) && (objects[3] != LuaNil.nil)){
					Object secIndexObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(objects[3], 1);
					if( secIndexObj != null) {
						sectionIndex = ((Double)secIndexObj).intValue();
					}
				}
			}
		}

		// With widgetTable set, the removal works on the search data.
		if(widgetTable !=null){
			currentCount =removeRows(sectionIndex, rowInx, countToDelete,paramSize);
			return currentCount;
		}
		
		Vector<Section> tempSectionVector; 

		if (entries != null)
			tempSectionVector = entries;
		else
			return currentCount;

		if (sectionIndex > tempSectionVector.size()-1 || sectionIndex < 0) {
			sectionIndex = 0;
		}

		Section refSection = tempSectionVector.elementAt(sectionIndex);
		Vector<RowEntry> refTable = refSection.sections;
		listSize = refTable.size();

		// without a valid row count, take all rows of the section
		if (paramSize < 3 || countToDelete < 0) {
			countToDelete = listSize;
		}

		if (rowInx < 0 || rowInx >= listSize) {
			return currentCount;
		}
		
		// A start after the end removes nothing.
		if (rowInx > countToDelete) {
			return currentCount;
		}

		currentCount = findRowIndex(refTable, rowInx,
				countToDelete <= listSize && countToDelete != listSize - 1 ? countToDelete : listSize, sectionIndex);
		return currentCount;
	}
	
	@Override
	public void replaceItem(Object indexObj, Object dataObj) {

	}
	



	

	
	// Fields for persisting state
	public int lastSelectedIndex;
	/**
	 * Passed to the native view as the checked image by initView.
	 */
	public Object selectedValue;
	
	

	/**
	 * Passed to retainSelectionState by initView.
	 */
	public boolean allowMultiSelect;
	

	
	/**
	 * Builds the native state in order: row keys first, then skins, the click handler, visibility,
	 * margins and padding, the two layout numbers, the mode and state images, the pressed skin and
	 * the separator. It then marks the widget as initialized, loads the data, restores the
	 * selection and pushes it to the native view.
	 */
	public void initView() {
		
		disposeWidgets();
		
		Object obj;
		Skin skin;
				
		obj = super.getTable(WIDGET_SKIN_KEY);	
		if (obj != LuaNil.nil){
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setWidgetSkin(skin);
			}
		}
			
		obj = super.getTable(ROW_SKIN_KEY);	
		if (obj != LuaNil.nil){
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setRowSkin(skin);
			}
		}
		
		obj = super.getTable(ROW_FOCUS_SKIN_KEY);	
		if (obj != LuaNil.nil){
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setRowFocusSkin(skin);
			}
		}
		
		obj = super.getTable(SECTION_HEADER_SKIN_KEY);
		if (obj != LuaNil.nil){
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setSectionHeaderSkin(skin);
			}
		}
		
		nativeWidget.setRowOnClickHandler(selectionListener);
		
		obj = super.getTable(ї0457ї0457їїї);
		if(obj != LuaNil.nil) {
			boolean visibility = (Boolean)obj;
			nativeWidget.setWidgetVisibility(с04410441044104410441сс(visibility));
		}
		
		obj = super.getTable(ї0457їїї0457ї);
		if(obj != LuaNil.nil)
			nativeWidget.setMargins(ЅЅ0405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
		
		obj = super.getTable(її0457її0457ї);
		if(obj != LuaNil.nil)
			nativeWidget.setPadding(Ѕ04050405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
			
		obj = super.getTable(Ѓ0403Ѓ040304030403Ѓ);
		if (obj != LuaNil.nil){
			 Object coercedValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			 if (null != coercedValue) {
				 ББ0411ББББ = ((Double) coercedValue).intValue();
			 }
		}

		// The scale value is kept as a float and applied right away.
		obj = super.getTable(ЃЃ0403040304030403Ѓ);
		if(obj != LuaNil.nil) {
			Object coercedValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			if(null != coercedValue) {
				Б04110411ББББ = ((Double) coercedValue).floatValue();
				д0434д0434д043404340434();
			}
		}

		obj = super.getTable(ALTERNATE_ROW_SKIN_KEY);
		if (obj != LuaNil.nil) {
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setAlternateRowSkin(skin);
			}
		}
		
		nativeWidget.setMode(selectionMode);
		if (selectedValue != null) {
			nativeWidget.setCheckedImage((String) selectedValue);
		}
		if (focusedValue != null) {
			nativeWidget.setUncheckedImage((String) focusedValue);	
		}
		obj = super.getTable(PRESSED_SKIN_KEY);
		if (obj != LuaNil.nil) {
			skin = ThemeManager.getSkinStyleFromObject(obj);
			if (null != skin) {
				nativeWidget.setRowPressedSkin(skin);
			}
		}
		// A separator is drawn only when separatorRequired is true.
		obj = super.getTable(SEPARATOR_REQUIRED_KEY);
		if(obj != LuaNil.nil && ((Boolean) obj)) {
			obj = super.getTable(SEPARATOR_THICKNESS_KEY);
			if(obj != LuaNil.nil){
				int thickness = ((Double) obj).intValue();
				// A negative thickness draws no separator.
				if(thickness >= 0) {
					int color = getSeparatorColor();
					nativeWidget.setSeperator(thickness, color);
				}
			}	
		}
		
		nativeWidget.retainSelectionState(allowMultiSelect);
		
		// From here on, setFocus, setVisibility and setTable's change hook act on the native view.
		ююю044E044E044E044E = ю044E044Eю044E044E044E;
		
		obj = super.getTable(її045704570457її);
		if (obj != LuaNil.nil)
			this.setEnabled((Boolean) obj);
				
		if (layoutHelper == null)
			layoutHelper = createRowData();
		
		if (scrollHelper == null)
			scrollHelper = createWidgetDetacher();
		
		// Loads stored data only while there are no sections; see reloadRows.
		reloadRows();
		
		// selectedRowIndex takes priority over selectedIndex, and selectedRowIndices over
		// selectedIndices, when both of a pair are stored.
		obj = super.getTable(SELECTED_ROW_INDEX_KEY);
		if (obj != LuaNil.nil) {
			setSelectionFromTable((LuaTable)obj);
		} else {
			obj = super.getTable(SELECTED_INDEX_KEY);	
			if (obj != LuaNil.nil)	
				setSelectedItems((LuaTable)obj);
		}
		
		obj = super.getTable(selectedRowIndicesKey);
		if (obj != LuaNil.nil) {
			setSelection((LuaTable)obj);
		} else {
			obj = super.getTable(selectedIndicesKey);
			if (obj != LuaNil.nil) {
				setSelectedRows((obj == LuaNil.nil) ? null : (LuaTable)obj);
			}
		}
		
		if (selectedRowMap != null && !selectedRowMap.isEmpty()) {
			nativeWidget.setSelectedRowIndices(selectedRowMap);
		}
		
		// The anchor pair takes priority. Otherwise the last touched row is focused, with the
		// section from lastSelectedIndex and the row from lastFocusIndex.
		if (anchorSection != -1 && anchorRow != -1) {
			nativeWidget.setSelectedRowIndex(anchorSection, anchorRow);
		} else if (lastSelectedIndex != -1 && lastFocusIndex != -1) {
			nativeWidget.setFocusedIndex(lastSelectedIndex, lastFocusIndex);
		}
		obj = super.getTable("enableHapticFeedback");
		if(obj != LuaNil.nil)
			this.ѣ0463ѣ04630463ѣ0463ѣ(obj);
		ѣѣ04630463ѣѣѣ0463();
		if (KonyMain.enableViewID) {
			с0441с04410441с04410441(nativeWidget.getViewObject());
		}
	}

	public void applyRowSkin(Skin skin) {
		nativeWidget.setRowSkin((skin == null) ? null : skin );
		nativeWidget.applySkin();
	}

	public void setPressedSkin(Skin skin) {
		nativeWidget.setRowPressedSkin(skin);
		nativeWidget.applySkin();
	}

	/**
	 * In populateRows, createFromTable replaces a template name in the row with the resolved
	 * widget before this runs. Returns null when the template has no skin.
	 */
	public Skin getTemplateSkin(LuaTable template) {
		Object view = template.map.get("template");
		// When the row table has no "template" entry, the row template's skin is used instead.
		Object skin = (view != null ? (GestureWidget) view : footerWidget).getTable(ї04570457їїїї);
		if (skin != LuaNil.nil) {
			return ThemeManager.getSkinStyleFromObject(skin);
		}
		return null;
	}

	// Shifts the stored selection of a section after one of its rows was removed.
	public void removeSelectedRow(int section, int row) {
		// In mode 2 the removed row leaves the list and higher rows move up one: [1, 3, 5] becomes
		// [1, 4] after row 3 is removed. In mode 1 the single row is dropped or moved up in the
		// same way.
		if (selectedRowMap != null && !selectedRowMap.isEmpty()) {
			int mode = selectionMode;
			if (mode == 2) {
				ArrayList selectedRows = (ArrayList) selectedRowMap.get(section);
				if (selectedRows != null) {
					selectedRows.remove(Integer.valueOf(row));
					int size = selectedRows.size();
					for (int i = 0; i < size; i++) {
						int selectedRow = (Integer) selectedRows.get(i);
						if (selectedRow > row) {
							selectedRows.remove(i);
							selectedRow--;
							selectedRows.add(i, Integer.valueOf(selectedRow));
						}
					}
				}
			} else if (mode == 1) {
				Integer selectedRow = (Integer) selectedRowMap.get(section);
				if (selectedRow != null) {
					if (selectedRow.intValue() == row) {
						selectedRowMap.remove(Integer.valueOf(section));
					} else if (selectedRow.intValue() > row) {
						selectedRowMap.put(section, selectedRow.intValue() - 1);
					}
				}
			}
		}
	}
	
	/**
	 * Takes {section, row} as the anchor pair when both are in range, keeping the old pair
	 * otherwise; null clears it. The stored value is reset, so reads go through
	 * getSelectedRowPair.
	 */
	public void setSelectionFromTable(LuaTable obj) {
		int section = -1;
		int index = -1;
		if (obj != null) {
			Vector selectedRowIndex = obj.list;
			if (!selectedRowIndex.isEmpty() ) {
				section = ((Double) selectedRowIndex.get(0)).intValue();
				index = ((Double) selectedRowIndex.get(1)).intValue();
				if (section < sections.size() && index < (sections.get(section)).sections.size()) {
					anchorSection = section;
					anchorRow = index;
				}
			}
		} else {
			anchorSection = -1;
			anchorRow = -1;
		}
		super.setTable(SELECTED_ROW_INDEX_KEY, LuaNil.nil);
	}

	/**
	 * Updates one row's data in place. With a search data source the change goes to the full data
	 * through setRowData2. Otherwise the segment must have rows and config must be set; the row is
	 * replaced through setRowData, and bad values are logged at level 2.
	 */
	public void setDataAt2(LuaTable dataRow, int section, int index) {
		if (dataSource != null) {
			setRowData2(dataRow, section, index);
			return;
		}
		
		if (sections == null || sections.size() == 0) {
			KonyApplication.getKonyLoggerInstance().log(2,  "LuaSegUI2", "Segment is empty");
			return;
		}
		
		if (section < 0) {
			KonyApplication.getKonyLoggerInstance().log(2,  "LuaSegUI2", "Invalid row index to set data at: " + section + " in segment " + super.getTable(її0457їїїї));
			return;
		}
		
		if (rowKeys.isEmpty()) {
			disposeWidgets();
		}
		
		if (index < 0) {
			KonyApplication.getKonyLoggerInstance().log(2,  "LuaSegUI2", "Invalid section index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
			return;
		}
		
		if (config == null || config.map.size() == 0) {
			throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + toString(), 9999);
		}
		
		if (index < sections.size()) {
			setRowData(dataRow, section, index);			
		} else {
			KonyApplication.getKonyLoggerInstance().log(2,  "LuaSegUI2", "Invalid section index " + index + " in segment " + super.getTable(її0457їїїї));
		}
	}

	/**
	 * Removes the element at index from config's array part when hasRowsFrom finds sections there,
	 * then drops and renumbers that section's search pairs.
	 */
	public void removeSectionAt(int index) {
		if (config.size() > index && hasRowsFrom(config.list, 0)) {
			config.list.remove(index);
			removeSection(index);
		}
	}

	public Vector<Section> getSections() {
		return sections;
	}
	
	public void layoutRows(Vector rowvector, int sectionIndex) {
		// Each entry is one section, {header, rows}; -1 or an index past the end appends. A String
		// header is the section's title and a table header its data.
		if (sectionIndex < 0 || sectionIndex > sections.size()) {
			sectionIndex = sections.size();
		}
		// With 2 sections an index of 5 becomes 2. Inserting two entries at index 1 makes them
		// sections 1 and 2 and moves the old section 1 to 3.
		for (int i = 0; i < rowvector.size(); i++, sectionIndex++) {
			Vector entry = ((LuaTable) rowvector.get(i)).list;
			Object header = entry.isEmpty() ? null : entry.get(0);
			Section section = header instanceof String ? new Section((String) header, null)
					: header instanceof LuaTable ? new Section(null, (LuaTable) header, null) : new Section();
			section.sections = new Vector<RowEntry>();
			sections.add(sectionIndex, section);
			Object rows = entry.size() > 1 ? entry.get(1) : null;
			if (rows instanceof LuaTable) {
				Vector list = ((LuaTable) rows).list;
				for (int r = 0; r < list.size(); r++) {
					// populateRows rebuilds visibleRows after each row; the call after the loop
					// also covers sections that had no rows.
					populateRows((LuaTable) list.get(r), section.sections, r, sectionIndex);
				}
			}
		}
		rebuildVisibleRows();
	}

	public void applySectionHeaderSkin(Skin skin) {
		nativeWidget.setSectionHeaderSkin(skin == null ? null : skin);
		nativeWidget.applySkin();
	}
	
	/**
	 * Adds the keys of a template's widgets to rowKeys, each prefixed with the template's gesture
	 * key. Nested containers take the same prefix. A SectionWidget's template gets the prefix plus
	 * the widget's id and a dot, so its children get keys such as box.label. SectionWidgets with
	 * masterType 1.0 are not entered, and only an unprefixed template adds its own id.
	 */
	public void buildSectionList(GestureWidget gestureWidget) {
		if (gestureWidget == null)
			return;
		
		String parentKey = gestureWidget.getGestureKey();
		
		ArrayList<LuaWidget> widgetList = gestureWidget.childWidgets;
		int size = gestureWidget.childWidgets.size();
		
		for (int i = 0; i < size; i++) {
			LuaWidget widget = widgetList.get(i);
			if (widget instanceof GestureWidget) {
				GestureWidget gWidget = ((GestureWidget)widget);
				if (parentKey.length() > 0)
					gWidget.setGestureKey(parentKey);
				buildSectionList(gWidget);
			} else if (widget instanceof SectionWidget && (widget.getTable("masterType") == LuaNil.nil || !widget.getTable("masterType").equals(1.0))) {
				SectionWidget sectionWidget = (SectionWidget) widget;
				GestureWidget gWidget = sectionWidget.template;
				gWidget.setGestureKey((parentKey.length() > 0 ? parentKey : "") + widget.getTable(її0457їїїї).toString() + ".");
				buildSectionList(gWidget);
			}
			widget.ѣ04630463ѣѣѣѣ0463();
			rowKeys.add(parentKey + widget.getTable(її0457їїїї).toString());
		}
		
		if (parentKey.length() == 0)
			rowKeys.add(gestureWidget.getTable(її0457їїїї).toString());
	}













    // hold the segment views
    /** Native view behind the widget. */
    private RowSegment segmentAdapter;
    public GestureWidget containerWidget;



    /**
     * Mode 0 selection written by setSelectedRows for selectedIndices.
     */
    public int savedSelectedSectionIndex;

    public int savedSelectedRowIndex;

    /**
     * Mode 0 and mode 1 selection written by setSelection for selectedRowIndices.
     */
    public int selectedRowSectionIndex;

    public int selectedRowIndex;

    private ViewTableFactory viewTableFactory;

    private FormContainer settingsFactory;

    private GestureListener widgetDetacher;


    public boolean autoHeight;

    /**
     * Reads the image key names from the given table and clears them on the widget.
     *
     * @param map map holding property specific settings
     */
    public void applyKeyNames(LuaTable map) {
        // Only a config with hash entries is read, and the view-type id is cast to String. The
        // three stored keys are reset to null in every case, so reads of them go through
        // getTable's field-based answers.
        if (map != null && map.hashSize() > 0) {
            String viewType = (String) map.getTable(imageIdentifierKey);
            currentViewType = viewType;
            Object customName = map.getTable(selectedStateImageKey);
            if (customName != LuaNil.nil) {
                selectedStateImage = (String) customName;
            }
            customName = map.getTable(unselectedStateImageKey);
            if (customName != LuaNil.nil) {
                unselectedStateImage = (String) customName;
            }
        }
        super.setTable(imageIdentifierKey, null);
        super.setTable(selectedStateImageKey, null);
        super.setTable(unselectedStateImageKey, null);
    }

    /**
     * Factory methods called from both constructors; a subclass can override them to supply other
     * helpers.
     */
    public ViewTableFactory createRowData() {
        return new RowTableProvider();
    }

    public FormContainer createSettingsFactory() {
        return new DefaultSettingsFactory();
    }

    /*
     * Releases the controller names of all row widgets, clears them and drops the helpers.
     */
    public void releaseRowWidgets() {
        // Each value must be a GestureWidget; a stored controller name is released before the map
        // is cleared.
        for (String key : this.rowDataMap.keySet()) {
            GestureWidget rowWidget = (GestureWidget) this.rowDataMap.get(key);
            Object localname = rowWidget.getTable("_voltmxControllerName");
            if (localname != LuaNil.nil) {
                LuaValueConverter.releaseControllerName(localname);
            }
        }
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
        // The lower-case key is tried first.
        Object metaInfoValue = structureTable.getTable("metainfo");
        if (metaInfoValue == LuaNil.nil) {
            metaInfoValue = structureTable.getTable("metaInfo");
        }
        if (metaInfoValue != LuaNil.nil) {
            if (metaInfoValue instanceof LuaTable) {
                LuaTable metaInfoTable = (LuaTable) metaInfoValue;
                // in case we got a table of metainfo objects, we default to take first one
                if (metaInfoTable.hashSize() == 0) {
                    metaInfoTable = (LuaTable) metaInfoTable.getTable(new Double(1.0));
                }
                metaInfo = new DrawableHolder();
                // default to be clickable
                metaInfo.loaded = true;
                // set the clickable property
                metaInfoValue = metaInfoTable.getTable("clickable");
                if (metaInfoValue != LuaNil.nil) {
                    if (metaInfoValue instanceof String) {
                        // A string counts as clickable only when it equals "true", ignoring case.
                        metaInfo.loaded = ((String) metaInfoValue).equalsIgnoreCase("true");
                    } else {
                        metaInfo.loaded = ((Boolean) metaInfoValue).booleanValue();
                    }
                }
                metaInfoValue = metaInfoTable.getTable("skin");
                if (metaInfoValue != LuaNil.nil) {
                    metaInfo.imageSpec = ThemeManager.getSkinStyleFromObject(metaInfoValue);
                } else {
                    metaInfo.imageSpec = getTemplateSkin(structureTable);
                }
                if (this.selectionMode == 1 || this.selectionMode == 2) {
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
            Skin skinSpec = this.getTemplateSkin(structureTable);
            if (this.selectionMode == 0) {
                // create meta info only if a skin is supplied
                if (skinSpec != null) {
                    metaInfo = new DrawableHolder();
                    metaInfo.loaded = true;
                } else {
                    return null;
                }
            } else if (this.selectionMode == 1 || this.selectionMode == 2) {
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

    public void layoutAllRows(Vector sections) {
        // Rows without sections go to the last section, which is created for the first rows.
        if (this.sections.isEmpty()) {
            Section section = new Section();
            section.sections = new Vector<RowEntry>();
            this.sections.add(section);
        }
        int sectionIndex = this.sections.size() - 1;
        Vector<RowEntry> rows = this.sections.get(sectionIndex).sections;
        // Each row goes in at the current end, so populateRows always takes its append branch.
        for (int i = 0; i < sections.size(); i++) {
            populateRows((LuaTable) sections.get(i), rows, rows.size(), sectionIndex);
        }
    }

    public abstract void refreshView();

    public boolean isAutoHeight() {
        return this.autoHeight;
    }

    /**
     * Walks up to the outermost template containing the given one and clears
     * its field.
     */
    public class GestureResetListener implements GestureListener {

        /**
         * Clears the touch target of the topmost widget above the given one.
         *
         * @param widget
         */
        @Override
        public void attachGestureTarget(GestureWidget widget) {
            // walk up to the topmost parent widget
            for (; widget.getParent() instanceof GestureWidget; ) {
                widget = (GestureWidget) widget.getParent();
            }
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
        // With widgetTable set, the removal goes to the search data instead.
        if (this.widgetTable != null) {
            removeRow(rowIndex, sectionIndex);
            return;
        }
        Vector<Section> sections = this.sections;
        if (sections == null) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Segment is empty");
            return;
        }
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2",
                    "Invalid index to remove row at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2",
                    "Invalid section index " + sectionIndex + " to remove row at: " + rowIndex +
                            " in segment " + super.getTable(її0457їїїї));
            return;
        }

        if (sectionIndex < sections.size()) {
            Vector<SegmentWidget2.RowEntry> childs = this.sections.elementAt(sectionIndex).sections;

            if (rowIndex < childs.size()) {
                removeRowAt(childs, rowIndex, sectionIndex);
                if (!hasSections && childs.size() == 0) {
                    this.sections.clear();
                }
                // adjustIndexes is false when setRowData rebuilds a row at the same position, so
                // the selection stays where it is.
                if (adjustIndexes) {
                    adjustIndexesOnRemove(sectionIndex, rowIndex);
                }
            } else {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2",
                        "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex + " in segment "
                                + super.getTable(її0457їїїї));
            }
        } else {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2",
                    "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        }
    }

    /**
     * Replaces the data of the segment with the given rows.
     *
     * @param data
     */
    public void populate(LuaTable data) {
        KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2",
                "Setting data at SetData()");
        // throw an error if the widget data map is not set.
        if (this.config == null || this.config.map.size() == 0) {
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + toString(),
                    9999);
        }
        // clear parsed data before setting new data
        clearData(false);

        if (data != null) {

            Vector sections = data.list;
            if (sections.size() <= 0) {
                return;
            }
            // Decided again for each new data set.
            this.hasSections = hasRowsFrom(sections, 0);
            // Existing widgets are disposed only when no row keys are recorded yet.
            if (this.rowKeys.isEmpty()) {
                disposeWidgets();
            }
            addRows(sections);
        }
        // The stored data is reset to nil; reads of data are rebuilt from the sections by
        // getSectionData.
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
        // The list alternates expression, operator, expression and is combined left to right
        // without precedence, so {A, 0, B, 1, C} gives (A and B) or C. A table with an array part
        // is a nested list, and a table with only hash entries is a search spec for search.
        boolean ret = false;
        int nArgs = conditions.size();
        if (nArgs > 1) {
            for (int i = 0; i < nArgs; ++i) {
                if ((i % 2) == 0) {
                    boolean condVal = false;
                    cond = conditions.get(i);
                    if (cond instanceof LuaTable) {
                        LuaTable condT = (LuaTable) cond;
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
                        ret = condVal;
                    }
                    combinedCondition = 0;
                } else {
                    cond = conditions.get(i);
                    // An operator of 0 switches to AND, any other number to OR, and a value that
                    // is not a number leaves the current operator unchanged.
                    if (cond instanceof Double) {
                        int comparisonLogicalOperator = ((Double) cond).intValue();
                        comparisonCondition = comparisonLogicalOperator == 0 ? 0 : 1;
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
        return ret;
    }

    /**
     * Setter for selectedRowIndices. Null clears: mode 2 empties selectedRowMap, and other modes
     * reset the anchorIndex/pendingIndex pair. Otherwise mode 2 loads {{section, {rows}}} into
     * selectedRowMap, and modes 0 and 1 take the first row of the first entry into
     * selectedRowSectionIndex/selectedRowIndex when it is in range.
     */
    public void setSelection(LuaTable bundle) {
        if (bundle == null) {
            if (this.selectionMode == 2) {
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
            if (this.selectionMode == 2) {
                loadSelectionState(selectionData);
            } else if (this.selectionMode == 1 || this.selectionMode == 0) {
                LuaTable selectionEntry = (LuaTable) selectionData.get(0);
                Vector indices = selectionEntry.list;
                if (indices.isEmpty() || indices.size() < 2) {
                    return;
                }
                int selectedIndex = ((Double) indices.get(0)).intValue();
                if (selectedIndex < this.sections.size()) {
                    Vector rowIndices = ((LuaTable) indices.get(1)).list;
                    if (!rowIndices.isEmpty()) {
                        int selectedRow = ((Double) rowIndices.get(0)).intValue();
                        if (selectedRow < this.sections.get(selectedIndex).sections.size()) {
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

    /**
     * Setter for selectedIndices, taking the same input form. Mode 2 loads selectedRowMap, mode 1
     * replaces indexedData with one section-to-row entry, and mode 0 stores the saved pair;
     * out-of-range indices are ignored. Null clears the selection of the current mode.
     */
    public void setSelectedRows(LuaTable bundle) {
        if (bundle == null) {
            if (this.selectionMode == 0) {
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
            if (this.selectionMode == 2) {
                loadSelectionState(selectionData);
            } else if (this.selectionMode == 1) {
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
                        if (selectedRow < this.sections.get(selectedIndex).sections.size()) {
                            // range is valid
                            this.indexedData.clear();
                            this.indexedData.put(selectedIndex, selectedRow);
                        }
                    }
                }
            } else if (this.selectionMode == 0) {
                // Mode 0 reads the first entry without checking its size, so the entry must hold
                // both a section and a row list.
                LuaTable selectionEntry = (LuaTable) selectionData.get(0);
                Vector indices = selectionEntry.list;
                int selectedIndex = ((Double) indices.get(0)).intValue();
                if (selectedIndex < this.sections.size()) {
                    Vector rowIndices = ((LuaTable) indices.get(1)).list;
                    if (!rowIndices.isEmpty()) {
                        int selectedRow = ((Double) rowIndices.get(0)).intValue();
                        if (selectedRow < this.sections.get(selectedIndex).sections.size()) {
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

    /**
     * The row's own table under the key comes first; otherwise the template's value under the same
     * key is used. Anything that is not a table gives null, and a null template gives null before
     * the row is examined.
     */
    public LuaTable findWidgetDataTable(Hashtable hash, GestureWidget targetWidget) {
        if (targetWidget == null) {
            return null;
        }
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

    /**
     * True when the table has an array part, which evaluateConditions treats as a nested list.
     */
    public boolean isListTable(LuaTable arg) {
        Vector t = arg.list;
        return (t.size() > 0);
    }

    // -1 marks the value as unset
    public boolean isFloatValueSet() {
        return Б04110411ББББ != -1.0F;
    }









    public Function rowClickCallback;

    /**
     * Gesture listener that createFromTable sets on each row template; initView creates it when it
     * is missing.
     */
    private GestureListener scrollHelper;

    /** A section: its header template, title and tables, and its rows. */
    public class Section
    {
        /**
         * Header template; clearSections sets it to null when it equals the header template being
         * replaced.
         */
        public GestureWidget headerWidget;
        /**
         * Header text for a String header; getSectionData prefers it over widgetTable.
         */
        public String title;
        /**
         * Header table for a table header; DefaultSettingsFactory writes section-level values into
         * it for row index -1.
         */
        public LuaTable widgetTable;
        /**
         * The section's rows, in order.
         */
        public Vector<SegmentWidget2.RowEntry> sections;
        public LuaTable headerTable;

        public Section() {}
        public Section(GestureWidget w, LuaTable tbl, LuaTable opts)
        {
            headerWidget = w; widgetTable = tbl; headerTable = opts;
        }
        public Section(String t, LuaTable tbl)
        {
            title = t; headerTable = tbl;
        }
        public Vector<RowEntry> getSections() { return sections; }
    }

    public enum SegmentOption
    {
        FIRST,
        SECOND,
        THIRD,
        FOURTH,
        FIFTH,
        SIXTH,
        SEVENTH,
        EIGHTH,
        NINTH;

        /** Looks a constant up by its name. */
        public static SegmentOption fromName(String name)
        {
            // valueOf throws IllegalArgumentException for a name that is not one of the constants.
            return SegmentOption.valueOf(name);
        }
    }

    /**
     * Resolves the row template given under {@code template} in {@code args}
     * (a name is looked up first) and registers it; without one the default
     * template is used. The listener is attached to the result.
     */
    public GestureWidget createFromTable(Hashtable args)
    {
        Object tplObj = args.get("template");
        if (tplObj instanceof String)
        {
            tplObj = getCachedValue(tplObj);
            // The resolved widget replaces the name in the row, so later reads such as the cast in
            // getTemplateSkin see a widget.
            args.put("template", tplObj);
        }

        GestureWidget gw = null;
        // Anything other than a GestureWidget falls back to the row template, including a name that
        // resolved to something else. The fallback may itself be null.
        if (tplObj == LuaNil.nil || tplObj == null || !(tplObj instanceof GestureWidget))
        {
            gw = this.footerWidget;
        }
        else
        {
            gw = (GestureWidget) tplObj;
            if (this.cellWidgets == null)
                this.cellWidgets = new ArrayList<>();
            // Added once for each row that names the template, so a shared template appears
            // several times.
            this.cellWidgets.add(gw);
            gw.setGestureMode(100);
            buildSectionList(gw);
        }

        if (gw != null)
        {
            if (this.rowEventNames != null)
            {
                applyProperties(gw, args);
            }
            gw.setGestureListener(this.scrollHelper);
        }
        return gw;
    }

    @Override
    public void с04410441с0441с04410441()
    {
        // Runs the inherited step, then makes sure the motion listener exists.
        super.с04410441с0441с04410441();
        initMotionListener();
    }

    /**
     * Returns the height of the native view.
     */
    @Override
    public int ссссс0441с0441()
    {
        return segmentAdapter.getViewObject().getHeight();
    }

    // --------------------------------------------------------------------
    // Widget listeners
    // --------------------------------------------------------------------

    /**
     * Writes value changes of widgets inside rows back into the row data.
     */
    public class DefaultSettingsFactory implements FormContainer
    {

        /**
         * Writes the widget's value into the data table of the addressed
         * section (row index -1) or row, then updates the row's widgets.
         */
        private void updateRow(
                int[] indices,
                LuaWidget cachedWidgetInfo,
                ParentContainer parentContainer,
                LuaTable props)
        {
            // indices is {section, row}. Row -1 addresses the section's widgetTable, and rows
            // below -1 or past the end are ignored.
            SegmentWidget2.Section sec = SegmentWidget2.this.entries.get(indices[0]);
            Vector<SegmentWidget2.RowEntry> rows = sec.getSections();

            // Root (section-level) record lives at index -1; regular rows at >= 0.
            if (indices[1] < -1) return;
            if (indices[1] >= rows.size()) return;

            LuaTable targetTable;
            if (indices[1] == -1)
            {
                targetTable = sec.widgetTable;
            }
            else
            {
                SegmentWidget2.RowEntry row = rows.get(indices[1]);
                targetTable = row.rowData;
            }

            Object cachedValue = targetTable.getTable(parentContainer.rowKey);

            // Wrap a plain value in a table under the widget's key.
            if (cachedWidgetInfo.ю044E044E044Eю044E044E
                    && !(cachedValue instanceof LuaTable))
            {
                LuaTable tmp = new LuaTable();
                tmp.setTable(
                        cachedWidgetInfo.с0441с0441с0441с0441(),
                        cachedValue);
                cachedValue = tmp;
            }

            if (cachedValue instanceof LuaTable)
            {
                // An empty table for this widget type is wrapped the same way.
                if (((LuaTable) cachedValue).map.size() == 0
                        && cachedWidgetInfo instanceof RowWidget2)
                {
                    LuaTable wrap = new LuaTable();
                    wrap.setTable(
                            cachedWidgetInfo.с0441с0441с0441с0441(),
                            cachedValue);
                    cachedValue = wrap;
                }

                // The changed properties are copied into the value, which is then bound. The
                // container's table is stored back under the row key, and the whole row is mapped
                // again.
                SegmentWidget2.applyTableProperties(SegmentWidget2.this, (LuaTable) cachedValue, props);

                parentContainer.bindRowValue(cachedWidgetInfo, cachedValue);

                // Store the container's table back under the row key.
                targetTable.setTable(
                        parentContainer.rowKey,
                        parentContainer.rowTable);

                SegmentWidget2.applyWidgetMapping(
                        SegmentWidget2.this,
                        parentContainer.gestureWidget,
                        targetTable.map);
                return;
            }

            // Where the widget's check holds, a changed property is replaced by the widget's
            // derived value and stored under the row key.
            if (cachedWidgetInfo.сс04410441с0441с0441())
            {
                String suffix = cachedWidgetInfo.с0441с0441с0441с0441();
                Object valueCheck = props.getTable(suffix);
                if (valueCheck != LuaNil.nil)
                {
                    Object derived = cachedWidgetInfo.ѣѣ0463ѣѣѣѣѣ(suffix);
                    targetTable.setTable(parentContainer.rowKey, derived);
                }
            }

            if (props instanceof LuaTable)
            {
                Enumeration it = props.map.keys();
                while (it.hasMoreElements())
                {
                    String key = ((String) it.nextElement()).intern();
                    // Apply each changed property key to the widget.
                    SegmentWidget2.applyWidgetProperty(SegmentWidget2.this,
                            cachedWidgetInfo.Ѕ040504050405Ѕ040504050405(), key);
                }
            }
        }

        /**
         * Records the indices of the selected row, then writes the change to
         * the row that the template view's tag points at.
         */
        private void refreshRowSelection(
                LuaWidget cachedWidgetInfo,
                ParentContainer parentContainer,
                LuaTable rowTable)
        {
            // The native selected position is a flat row index. locateRow turns it into row and
            // section, which are stored in lastFocusIndex and lastSelectedIndex. The row that
            // receives the change is the one named by the template view's RowTag.
            int currentRow = SegmentWidget2.getNativeWidget(SegmentWidget2.this).getSelectedItemIndex();
            int[] coords = SegmentWidget2.this.locateRow(currentRow);
            if (coords != null)
            {
                SegmentWidget2.this.lastFocusIndex = coords[0];
                SegmentWidget2.this.lastSelectedIndex = coords[1];
            }

            GestureWidget srcGw = parentContainer.gestureWidget;
            RowTag rowTag = (RowTag) srcGw.getWidget().getTag();
            if (rowTag == null) return;

            updateRow(
                    new int[]{rowTag.sectionIndex, rowTag.rowIndex},
                    cachedWidgetInfo, parentContainer, rowTable);
        }

        /**
         * Called when a widget inside a row changed its data.
         */
        @Override
        public void onRowBind(LuaWidget cachedWidgetInfo, ParentContainer parentContainer)
        {
            // Tells the native view which row view changed, then writes the change into the row's
            // data using the container's current table.
            GestureWidget srcGw = parentContainer.gestureWidget;
            View holder = srcGw.getWidget();
            SegmentWidget2.getNativeWidget(SegmentWidget2.this).widgetInRowDataChange(holder);
            refreshRowSelection(cachedWidgetInfo, parentContainer, parentContainer.rowTable);
        }

        @Override
        public void onItemEvent(LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 field, String value)
        {
        }

        @Override
        public void onRowBindWithData(
                LuaWidget cachedWidgetInfo,
                ParentContainer parentContainer,
                LuaTable newRowTable)
        {
            GestureWidget srcGw = parentContainer.gestureWidget;
            View holder = srcGw.getWidget();
            SegmentWidget2.getNativeWidget(SegmentWidget2.this).widgetInRowDataChange(holder);
            refreshRowSelection(cachedWidgetInfo, parentContainer, newRowTable);
        }
    }

    /**
     * Builds the context table for a row template.
     */
    public class RowTableProvider implements ViewTableFactory
    {
        @Override
        public LuaTable buildTable(
                View view,
                GestureWidget gw,
                boolean forDeleteAction)
        {
            // Returns an empty table when the native view is gone or the template is not in fixed
            // mode; in snap mode the row is also marked selected.
            if (SegmentWidget2.getNativeWidget(SegmentWidget2.this) == null)
                return new LuaTable();

            LuaTable result = null;
            if (gw.isFixedMode())
            {
                View rowView = gw.getWidget();
                if (gw.isSnapMode())
                {
                    SegmentWidget2.getNativeWidget(SegmentWidget2.this).setAsSelectedRow(rowView);
                }
                result = buildRowTable(rowView, gw);
            }
            if (result == null)
                return new LuaTable();

            // Runs only while the template's clone has not been created.
            if (!gw.isJsObjectCloneCreated())
            {
                // Cache the swipe flag on the template, then apply the template's flags.
                boolean swipeInfo = FlagParser.parseController(gw, false);
                gw.swipeEnabled = swipeInfo;
                if (swipeInfo)
                {
                    FlagParser.rebindAllCallbacks(gw, gw.ю044Eю044Eю044E044E);
                }
                FlagParser.cloneWidgetLater(gw, SegmentWidget2.this, swipeInfo);
            }
            return result;
        }

        public LuaTable buildRowTable(View rowView, GestureWidget targetGW)
        {
            // Gives {rowIndex, sectionIndex, widgetInfo} for the native selected position: flat
            // position 4 with sections of 3 and 2 rows gives rowIndex 1 and sectionIndex 1.
            // Returns null past the last row.
            int rowPosition = SegmentWidget2.getNativeWidget(SegmentWidget2.this).getSelectedItemIndex();
            int[] coords = SegmentWidget2.this.locateRow(rowPosition);

            LuaTable result = null;
            if (coords != null)
            {
                SegmentWidget2.this.lastFocusIndex = coords[0];
                SegmentWidget2.this.lastSelectedIndex = coords[1];

                result = new LuaTable();
                result.setTable("rowIndex", new Double((double) coords[0]));
                result.setTable("sectionIndex", new Double((double) coords[1]));
                result.setTable("widgetInfo", SegmentWidget2.this);
            }
            return result;
        }
    }

    /**
     * Selects the row, then hands the click to the Lua row click callback.
     */
    public class SegmentRowAdapter extends Function
    {
        @Override
        public Object[] execute(Object[] args) throws Exception
        {
            // args[1] to args[3] must be Integer, Integer and Boolean. The selection is recorded
            // before the Lua callback runs, and the indices are replaced with converted values for
            // that call.
            int sectionIndex = ((Integer) args[1]).intValue();
            int rowIndex = ((Integer) args[2]).intValue();
            boolean animate = ((Boolean) args[3]).booleanValue();

            SegmentWidget2.selectRow(SegmentWidget2.this, sectionIndex, rowIndex, animate);

            // Forward to the Lua callback, if one is set.
            Object callback = SegmentWidget2.getRowClickCallback(SegmentWidget2.this);
            if (callback != LuaNil.nil && callback != null)
            {
                // Haptic feedback happens only when the widget flag is set and the view exists.
                if (SegmentWidget2.this.ѾѾѾ047E047E047EѾ
                        && SegmentWidget2.getWidgetView(SegmentWidget2.this) != null)
                {
                    SegmentWidget2.getWidgetView(SegmentWidget2.this).performHapticFeedback(0);
                }
                args[1] = CommonUtil.Њ040AЊЊЊ040A040A040A(sectionIndex);
                args[2] = CommonUtil.Њ040AЊЊЊ040A040A040A(rowIndex);
                ((Function) callback).execute(args);
            }
            return null;
        }
    }

    /**
     * Posts row clicks to the Lua handler; in debug builds with automation on
     * they are reported to automation first.
     */
    public class SegmentRowListener implements RowClickHandler
    {
        @Override
        public void onRowSelected(int sectionIndex, int rowIndex, boolean animate)
        {
            // In debug builds with automation active, the click is reported with its indices
            // before it is posted.
            if (KonyMain.DEBUG
                    && AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE)
            {
                HashMap meta = new HashMap<>();
                meta.put("widgetType", "segmentedui");
                meta.put("ActionType", "click");

                LuaTable evt = new LuaTable();
                Hashtable index = new Hashtable<>();
                index.put("sectionIndex", (double) sectionIndex);
                index.put("rowIndex", (double) rowIndex);
                evt.map = index;

                KonyApplication.getKonyAutomationVM()
                        .вввв0432в04320432(
                                meta, SegmentWidget2.this, evt);
            }

            // The click is sent as message 1 carrying callback, with the widget and the three
            // values under key0 to key3.
            Message m = Message.obtain();
            m.what = 1;
            m.obj = SegmentWidget2.this.callback;

            Bundle mb = new Bundle(4);
            mb.putSerializable("key0", SegmentWidget2.this);
            mb.putSerializable("key1", sectionIndex);
            mb.putSerializable("key2", rowIndex);
            mb.putSerializable("key3", Boolean.valueOf(animate));
            mb.putSerializable("DropMultipleTaps", true);
            m.setData(mb);

            KonyMain.getLuaHandler().sendMessage(m);
        }
    }

    /** Flat list of the rows the views show; with sections, each section's header entry comes first. */
    public Vector<RowInfo> visibleRows = new Vector<>();
    /** The row templates in order of first use; a row's itemIndex is its template's position here. */
    public ArrayList<Object> uniqueItems = new ArrayList<>();
    /**
     * Built from visibleRows and sections, both initialized before this line, so the helper sees
     * the same objects that this widget changes.
     */
    public SegDataUtility dataUtility = new SegDataUtility(visibleRows, sections, this);
    /**
     * The mode 1 selected row; toggleRowSelection clears the previous one through it.
     */
    public RowInfo selectedEntry;
    public static final int MODE_DISABLED = 0;
    public static final int MODE_PAGES = 1;
    /** MODE_PAGES while a subclass holds its page view, MODE_DISABLED before it is built and after cleanup. */
    public int viewMode = MODE_DISABLED;

    /** The flat entry shown at a position; with sections the headers before it are skipped. Null past the end. */
    public RowInfo getEntryAt(int position) {
        int index = position;
        if (hasSections) {
            // Adds one header per section up to and including the row's own. Position 4 with
            // sections of 3 and 2 rows is in section 1, so index 6 skips headers 0 and 1.
            int section = dataUtility.computeIndices(position, new int[2])[0];
            if (section < 0) {
                return null;
            }
            index += section + 1;
        }
        return index >= 0 && index < visibleRows.size() ? visibleRows.get(index) : null;
    }

    /**
     * Every row is an ItemEntry, because populateRows builds them all.
     */
    public boolean isRowSelected(int sectionIndex, int rowIndex) {
        return ((ItemEntry) sections.get(sectionIndex).sections.get(rowIndex)).rowInfo.selected;
    }

    /**
     * Mode 1 makes the row the only selected one and always returns true. Mode 2 flips the row's
     * flag and returns the new value. Mode 0 changes nothing and returns true.
     */
    public boolean toggleRowSelection(int sectionIndex, int rowIndex) {
        boolean selected = true;
        if (selectionMode == 1) {
            RowInfo row = ((ItemEntry) sections.get(sectionIndex).sections.get(rowIndex)).rowInfo;
            if (!row.selected) {
                if (selectedEntry != null) {
                    selectedEntry.selected = false;
                }
                row.selected = true;
            }
            selectedEntry = row;
        } else if (selectionMode == 2) {
            RowInfo row = ((ItemEntry) sections.get(sectionIndex).sections.get(rowIndex)).rowInfo;
            selected = !row.selected;
            row.selected = selected;
        }
        return selected;
    }

    /** Builds the row of data from its template and puts it at rowIndex of rows; past the end it is appended. */
    public void populateRows(LuaTable data, Vector<RowEntry> rows, int rowIndex, int sectionIndex) {
        // The template is resolved first, so parseMetaInfo and findWidgetDataTable below see a
        // widget in the row's template entry.
        GestureWidget widget = createFromTable(data.map);
        RowInfo rowInfo = new RowInfo(sectionIndex, rowIndex);
        ItemEntry entry = new ItemEntry(widget, data, rowInfo, parseMetaInfo(data), findWidgetDataTable(data.map, widget));
        rowInfo.entry = entry;
        // Rows on the same template share an itemIndex, which is their template's position in
        // uniqueItems; rows without any template share the slot held by null.
        int index = uniqueItems.indexOf(widget);
        if (index == -1) {
            uniqueItems.add(widget);
            index = uniqueItems.size() - 1;
        }
        rowInfo.itemIndex = index;
        if (rowIndex < rows.size()) {
            rows.add(rowIndex, entry);
        } else {
            rows.add(entry);
        }
        // visibleRows is rebuilt after every row, so loading n rows rebuilds it n times.
        rebuildVisibleRows();
    }

    /** Removes one row; its template leaves cellWidgets unless it is the shared clone controller. */
    public void removeRowAt(Vector<RowEntry> rows, int rowIndex, int sectionIndex) {
        GestureWidget widget = rows.elementAt(rowIndex).rowWidget;
        if (widget != null && widget != rowCloneController && cellWidgets != null) {
            cellWidgets.remove(widget);
        }
        rows.removeElementAt(rowIndex);
        rebuildVisibleRows();
    }

    /**
     * Removes rows startIndex..endIndex (inclusive, capped at the last row) of a section, from the
     * last one down so each removal shifts the selection once. Returns the number removed.
     */
    public int findRowIndex(Vector<RowEntry> rows, int startIndex, int endIndex, int sectionIndex) {
        int removed = 0;
        // Starts at min(endIndex + 1, row count) - 1, so an end of 10 on 6 rows starts at row 5.
        // Removing from the top down keeps the lower indices valid for each adjustIndexesOnRemove
        // call.
        for (int i = Math.min(endIndex + 1, rows.size()) - 1; i >= startIndex; i--) {
            removeRowAt(rows, i, sectionIndex);
            adjustIndexesOnRemove(sectionIndex, i);
            removed++;
        }
        return removed;
    }

    /** Lists every row in flat order, each section's header entry first when the data has sections. */
    private void rebuildVisibleRows() {
        // Renumbers each row's RowInfo from its current position, so inserts and removals need no
        // other index updates. Header records carry row -1 and have the Section as their entry.
        visibleRows.clear();
        for (int s = 0; s < sections.size(); s++) {
            if (hasSections) {
                RowInfo header = new RowInfo(s, -1);
                header.entry = sections.get(s);
                visibleRows.add(header);
            }
            Vector<RowEntry> rows = sections.get(s).sections;
            for (int r = 0; r < rows.size(); r++) {
                RowInfo info = ((ItemEntry) rows.get(r)).rowInfo;
                info.sectionIndex = s;
                info.rowIndex = r;
                visibleRows.add(info);
            }
        }
    }

    /** Called after a row's data changed in place; the view shows it again. */
    public void addSegmentRow(RowEntry rowEntry, LuaTable rowData) {
        notifyAdapter();
    }

    /**
     * Resets all row state: keys, cell templates, flat rows, item slots and the mode 1 selection.
     * The native view is refreshed only when there were sections.
     */
    public void clearData(final boolean animate) {
        this.rowKeys.clear();
        this.releaseCellWidgets();
        this.clearRowState();
        visibleRows.clear();
        uniqueItems.clear();
        selectedEntry = null;
        if (this.sections != null && !this.sections.isEmpty()) {
            this.sections.clear();
            this.refreshAll();
        }
        this.hasSections = false;
    }

    public void addRows(final Vector data) {
        this.appendData(data);
    }

    /** Turns search indexing on; row keys are recorded only while searchIndex exists. */
    public void initSearchIndex() {
        this.searchIndex = new HashMap<>();
    }

    /**
     * Appends a batch to the data the search runs on and to the search results; the sections are
     * rebuilt only when the results change. An empty batch does nothing.
     */
    public void addAllAndSearch2(LuaTable table) {
        Vector list = table.list;
        if (list.size() == 0) {
            return;
        }
        // Throws when the new batch and the existing data differ in whether they have sections.
        if (hasRowsFrom(cachedTable.list, 0) != hasRowsFrom(list, 0)) {
            throw new LuaError("The format of data set for SegmentedUI2 having id '" + super.getTable(її0457їїїї) + "' through addAll() is not in sync with the format of existing data", 9999);
        }
        String before = cachedTemplate.toString();
        int size = cachedTable.list.size();
        cachedTable.list.addAll(list);
        // New pairs are numbered after the existing data, from the old section count or the old
        // row count: with 4 old rows the first new row is 4.
        if (hasRowsFrom(list, 0)) {
            propagateRows(dataTable2.list, list, cachedTemplate, size);
        } else {
            collectMatchingRows(dataTable2.list, list, 0, size, cachedTemplate);
        }
        if (!before.equals(cachedTemplate.toString())) {
            rebuildSections();
        }
    }
	/**
	 * Removes a row by flat index; a segment without sections loses its only section once it is
	 * empty. Selections are shifted afterwards.
	 */
	public void removeAt2(int index) {
		KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", "Enter removeAt()");
		if (sections == null) {
			KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Segment is empty");
			return;
		}
		if (index < 0) {
			KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to remove at: " + index + " in segment " + super.getTable(її0457їїїї));
			return;
		}

		final int[] indices = this.locateRow(index);
		if (indices != null) {
			final int rowIndex = indices[0];
			final int sectionIndex = indices[1];
			final Vector<RowEntry> sectionRows = sections.elementAt(sectionIndex).sections;

			this.removeRowAt(sectionRows, rowIndex, sectionIndex);

			if (!hasSections && sectionRows.size() == 0) {
				sections.clear();
			}

			this.adjustIndexesOnRemove(sectionIndex, rowIndex);
		}
		else KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to remove at: " + index + " in segment " + super.getTable(її0457їїїї));
	}
	public LuaTable getTable2() {
		// the (section, row) pairs the last search matched
		return this.cachedTemplate;
	}
	/**
	 * Replaces the data of the row at a flat index through setRowData, which rebuilds the row when
	 * its template changes.
	 */
	public void setDataAt(final LuaTable data, final int index) {
		KonyApplication.getKonyLoggerInstance().log(0,"LuaSegUI2", "Enter setDataAt()");
		if (sections == null || sections.size() == 0) {
			KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Segment is empty");
			return;
		}
		if (index < 0) {
			KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
			return;
		}
		
		if (this.rowKeys.isEmpty()) {
			this.disposeWidgets();
			
		}
		int[] indices = this.locateRow(index);
		if (indices != null) {
			this.setRowData(data, indices[0], indices[1]);
		}
		else KonyApplication.getKonyLoggerInstance().log(2, "LuaSegUI2", "Invalid index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
		
		
	}
	/**
	 * Pushes a changed property to the native view, and is skipped after cleanup. Keys are
	 * compared by identity, so callers must pass the interned key, as setTable does.
	 */
	@Override
	public void УУ0423УУУУУ(final Object key, final Object value) {
		if (ююю044E044E044E044E == юю044Eю044E044E044E) {
			return;
		}
		if (key == focusedIndexKey) {
			KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2" , "Setting SEGUI SELECTED INDEX as : " + value);
			nativeWidget.setFocusedIndex(selectedSection, selectedRow);
		}
		else if (key == SELECTED_ROW_INDEX_KEY) {
			// A cleared selectedRowIndex unselects rows only in mode 1.
			if (value != LuaNil.nil) {
				this.nativeWidget.setSelectedRowIndex(this.anchorSection, this.anchorRow);
			}
			else if (this.selectionMode == 1) {
				this.nativeWidget.unselectAllRows();
			}
		}
		else if (key == selectedRowIndicesKey) {
			if (value != LuaNil.nil) {
				if (this.selectionMode == 0 || this.selectionMode == 1) {
					this.nativeWidget.setSelectedRowIndex(this.anchorSection, this.anchorRow);
				}
				else {
					this.nativeWidget.setSelectedRowIndices(this.selectedRowMap);
				}
			}
			else {
				this.nativeWidget.unselectAllRows();
			}
		}
		else if ((key == selectedIndicesKey) || (key == SELECTED_INDEX_KEY)) {

			// Mode 0 shows these keys as focus; other modes push selectedRowMap or unselect all
			// rows.
			if (this.selectionMode == 0) {
				nativeWidget.setFocusedIndex(this.selectedSection, this.selectedRow);
			}
			else if (value != LuaNil.nil) {
				this.nativeWidget.setSelectedRowIndices(this.selectedRowMap);
			}
			else {
				this.nativeWidget.unselectAllRows();
			}
		}
		else if (key == WIDGET_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.applySkin(skin);
				}
			}
			else {
				this.applySkin(null);
			}

		}
		else if (key == ROW_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.applyRowSkin(skin);
				}
			}
			else {
				this.applyRowSkin(null);
			}
		}
		else if (key == PRESSED_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.setPressedSkin(skin);
				}
			}
			else {
				this.setPressedSkin(null);
			}
		}
		else if (key == ALTERNATE_ROW_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.setAlternateRowSkin(skin);
				}
			}
			else {
				this.setAlternateRowSkin(null);
			}
		}
		else if (key == SECTION_HEADER_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.applySectionHeaderSkin(skin);
				}
			}
			else {
				this.applySectionHeaderSkin(null);
			}
		}
		else if (key == ROW_FOCUS_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				final Skin skin = ThemeManager.getSkinStyleFromObject(value);
				if (skin != null) {
					this.setRowFocusSkin(skin);
				}
			}
			else {
				this.setRowFocusSkin(null);
			}
		}
		else if (key == ї0457ї0457їїї && value != LuaNil.nil) {
			final boolean visibilty = (boolean)value;
			nativeWidget.setWidgetVisibility(с04410441044104410441сс(visibilty));
		}
		else if (key == SEPARATOR_THICKNESS_KEY) {
			final int colorVal = this.getSeparatorColor();
			// A nil thickness becomes 0.
			nativeWidget.setSeperator(((value != LuaNil.nil) ? ((Double)value).intValue() : 0), colorVal);
		}
		else if (key == separatorColorKey) {
			final String identifier = ((value != LuaNil.nil) ? ((String)value) : null);
			final int colorVal = this.toIndex(identifier);
			final Object objThickness = super.getTable(SEPARATOR_THICKNESS_KEY);
			final int thickness = (objThickness != LuaNil.nil) ? ((Double)objThickness).intValue() : 0;
			nativeWidget.setSeperator(thickness, colorVal);
		}
		else if (key == retainSelectionKey && value != LuaNil.nil) {
			nativeWidget.retainSelectionState((boolean)value);
		}
		else if (key == selectionBehaviorKey) {
			if (value == null || value == LuaNil.nil) {
				return;
			}
			// Only a mode that differs from the native one is applied, followed by refreshAll.
			final int mode = nativeWidget.getMode();
			if (this.selectionMode != mode) {
				nativeWidget.setMode(this.selectionMode);
			}
			else {
				return;
			}
			this.refreshAll();
		}
		else if (key == selectionBehaviorConfigKey) {
			if (value == null || value == LuaNil.nil) {
				return;
			}
			// The images come from checkedImage and uncheckedImage as they stand.
			nativeWidget.setCheckedImage((String)checkedImage);
			nativeWidget.setUncheckedImage((String)uncheckedImage);
			this.refreshAll();
		}
		else if (key == Ѓ0403Ѓ040304030403Ѓ) {
			// A value that does not convert leaves the field unchanged and skips the layout
			// update.
			final Object numberValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (numberValue != null && numberValue != LuaNil.nil) {
				ББ0411ББББ = ((Double)numberValue).intValue();
			}
			else {
				return;
			}
			this.applyLayoutParams();
		}
		else if (key == ЃЃ0403040304030403Ѓ) {
			final Object numberValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (numberValue != null && numberValue != LuaNil.nil) {
				Б04110411ББББ = ((Double)numberValue).floatValue();
			}
			else {
				return;
			}
			this.applyLayoutParams();
		}
		else if (key == "enableHapticFeedback") {
			ѣ0463ѣ04630463ѣ0463ѣ(value);
		} else {
			super.УУ0423УУУУУ(key, value);
		}
	}
	/**
	 * Inserts sections given as {header, rows} pairs. With dataTable set, the insert goes to
	 * insertSectionAt. Otherwise config must be set, and data without sections cannot take
	 * sections. layoutRows inserts them, any growth of childWidgets is passed on from the old
	 * size, and focus, selection and keyed selections at or after the index move by the number of
	 * sections.
	 */
	public void addSection(final LuaTable sectionTable, final int sectionIndex, final boolean animate) {
		if (this.dataTable != null) {
			this.insertSectionAt(sectionTable, sectionIndex);
			return;
		}
		if (sectionIndex < 0) {
			KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", "Invalid sectionIndex: " + sectionIndex + " to add section at");
			return;
		}
		
		if ((config == null) || (config.map.size() == 0)) {
			throw new LuaError(widgetDataMapKey+ " is not set for the Segment widget " + this.toString() , 9999);
		}
		
		if (!this.hasSections && this.sections.size() > 0) {
			throw new LuaError("calling addSectionAt() on SegmentedUI2 having id '" + super.getTable(її0457їїїї) + "' is invalid if it is already set with data having no sections", 9999);	
		}
	
		if (this.rowKeys.isEmpty()) {
			this.disposeWidgets();
		}
		
		hasSections = true;
		final int initialSize = (childWidgets != null) ? childWidgets.size() : 0;
		
		layoutRows(sectionTable.list, sectionIndex);
		final int finalSize = (childWidgets != null)? childWidgets.size() : 0;
		
		if (initialSize != finalSize) {
			notifyItemsRemoved(initialSize);
		}
		shiftIndices(sectionIndex, sectionTable.list.size());
	}
	public void removeSection(final int index, final boolean removeAnimation) {
		
		
		removeSectionAt(index);
		
	}
	/**
	 * Appends rows or sections. The first data on an empty segment decides hasSections; later
	 * batches must have the same form, or a LuaError is thrown.
	 */
	public void addAll2(final LuaTable data) {
		KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", "Enter addAll()");
		if (config == null || config.map.size() == 0) {
			throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + this.toString() , 9999);
		}
		final Vector list = data.list;
		if (list.size() <= 0) {
			return;
		}

		if (this.rowKeys.isEmpty()) {
			this.disposeWidgets();
		}
		final boolean tempHasSections = this.hasRowsFrom(list, 0);
		// Data with the same format as the existing data is accepted as it is
		if ((hasSections && tempHasSections) || (!hasSections && !tempHasSections)) {

		}
		else {
			if (this.sections.size() == 0) {
				this.hasSections = tempHasSections;
			}
			else {
				throw new LuaError("The format of data set for SegmentedUI2 having id '" + super.getTable(її0457їїїї) + "' through addAll() is not in sync with the format of existing data", 9999);
			}
		}
		this.appendData(list);
	}
	

    /**
     * Rebuilds selected flags from indexedData, keyed by section index. In mode 1 the value is one
     * row index, and only the first key is used; in mode 2 it is a list of row indices. Indexes
     * out of range are skipped.
     */
    public void refreshSelectionState() {
        if (indexedData == null || indexedData.isEmpty() || sections.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, Object> e : indexedData.entrySet()) {
            int section = e.getKey();
            if (section >= sections.size() || e.getValue() == null) {
                // In mode 1 a bad first key ends the pass, because only the first key counts.
                if (selectionMode == 1) return;
                continue;
            }
            Vector<RowEntry> rows = sections.get(section).sections;
            if (selectionMode == 1) {
                int row = (Integer) e.getValue();
                if (row < rows.size()) {
                    selectedEntry = ((ItemEntry) rows.get(row)).rowInfo;
                    selectedEntry.selected = true;
                }
                return;
            } else if (selectionMode == 2) {
                for (Object row : (ArrayList) e.getValue()) {
                    if ((Integer) row < rows.size()) {
                        ((ItemEntry) rows.get((Integer) row)).rowInfo.selected = true;
                    }
                }
            }
        }
    }

    /** Takes {section, row} as the selected index when both are in range; null clears it. */
    public void setSelectedItems(LuaTable table) {
        if (table == null) {
            selectedSection = -1;
            selectedRow = -1;
            return;
        }
        Vector list = table.list;
        if (list.size() < 2) {
            return;
        }
        int section = ((Double) list.get(0)).intValue();
        int row = ((Double) list.get(1)).intValue();
        if (section >= 0 && section < sections.size() && row >= 0 && row < sections.get(section).sections.size()) {
            selectedSection = section;
            selectedRow = row;
        }
    }

    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
    }

    /**
     * With no rows yet, the data property is loaded when set; otherwise the selection is cleared.
     * Modes 1 and 2 then rebuild the selected flags.
     */
    public void reloadRows() {
        if (sections.isEmpty()) {
            Object data = super.getTable(dataKey);
            if (data != LuaNil.nil && data != null) {
                setData((LuaTable) data, null);
            }
        } else {
            clearSelectionState();
        }
        if (selectionMode == 1 || selectionMode == 2) {
            refreshSelectionState();
        }
    }

    /**
     * Matches a row against one search: the text in textToSearch, compared by searchType (0 when
     * not a number) in the widgets listed in searchableWidgets (all when none), case-sensitive
     * unless caseSensitive is false.
     */
    public boolean search(Hashtable searchParams, Hashtable rowData) {
        Object searchList = searchParams.get("searchableWidgets");
        // A caseSensitive value that does not convert counts as true.
        Object caseParam = CommonUtil.Њ040AЊЊ040A040A040A040A(searchParams.get("caseSensitive"));
        Object searchType = searchParams.get("searchType");
        return processWidgets(searchList instanceof LuaTable ? (LuaTable) searchList : null, rowData,
                searchParams.get("textToSearch"), searchType instanceof Double ? ((Double) searchType).intValue() : 0,
                caseParam != null ? (Boolean) caseParam : true);
    }

    public void updateRowAt(LuaTable data, int rowIndex, int sectionIndex, boolean animate) {
        setRowData(data, rowIndex, sectionIndex);
    }

    /**
     * Inserts a row at rowIndex of a section, appending past the end, then moves the selections at
     * or after it.
     */
    public void insertRowAt(LuaTable data, int rowIndex, int sectionIndex) {
        populateRows(data, sections.get(sectionIndex).sections, rowIndex, sectionIndex);
        adjustIndexesOnInsert(sectionIndex, rowIndex);
        onDataChanged();
    }

    public void deleteRowAt(int rowIndex, int sectionIndex, boolean animate) {
        removeRow(rowIndex, sectionIndex, true);
        onDataChanged();
    }

    /** Replaces one section, given as {header, rows}. */
    public void updateSectionAt(LuaTable data, int sectionIndex, boolean animate) {
        // The old section is removed and the new one is laid out at the same index; selections are
        // not moved.
        sections.remove(sectionIndex);
        Vector section = new Vector();
        section.add(data);
        layoutRows(section, sectionIndex);
        onDataChanged();
    }

    /** Inserts the sections listed in data at sectionIndex; indexes of later sections move by their count. */
    public void insertSectionAt(LuaTable data, int sectionIndex) {
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaSegUI2", "Invalid sectionIndex: " + sectionIndex + " to add section at");
            return;
        }
        hasSections = true;
        layoutRows(data.list, sectionIndex);
        shiftIndices(sectionIndex, data.list.size());
        onDataChanged();
    }

    public void deleteSectionAt(int sectionIndex, boolean animate) {
        // The selection is adjusted first, while the sections still count the removed one.
        adjustSelectionAfterRemoval(sectionIndex);
        sections.remove(sectionIndex);
        rebuildVisibleRows();
        onDataChanged();
    }

    /**
     * Row entry built by populateRows. It adds the flat-list record and the meta information from
     * parseMetaInfo.
     */
    public class ItemEntry extends RowEntry {

        public RowInfo rowInfo;
        public DrawableHolder holder;

        public ItemEntry(GestureWidget rowController, LuaTable rowData, RowInfo rowInfo, DrawableHolder holder, LuaTable embeddedData) {
            super(rowController, rowData, embeddedData);
            this.rowInfo = rowInfo;
            this.holder = holder;
        }
    }

    public class RowInfo {

        public boolean startFlag;
        /**
         * Read by isRowSelected, and set by toggleRowSelection and refreshSelectionState.
         */
        public boolean selected;
        /**
         * The row's ItemEntry, or the Section for a header record.
         */
        public Object entry;
        public boolean endFlag;
        /**
         * Position of the row's template in uniqueItems.
         */
        public int itemIndex;
        public int offset = -1;
        /**
         * Kept current by rebuildVisibleRows; a row of -1 marks a header record.
         */
        public int sectionIndex;
        public int rowIndex;
        public boolean detached;

        public RowInfo() {
            sectionIndex = -1;
            rowIndex = -1;
            detached = false;
        }

        public RowInfo(int sectionIndex, int rowIndex) {
            detached = false;

            this.sectionIndex = sectionIndex;
            this.rowIndex = rowIndex;
        }

    }
}
