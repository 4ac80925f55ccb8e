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

/**
 * Segment widget with two constructors that take their properties from different sources. One
 * reads the properties already in its own table, the other copies them selectively from separate
 * widget, layout and platform tables. A key is read only when it is non-nil, so absent properties
 * leave field defaults untouched.
 */
public abstract class SegmentWidget2 extends LuaWidget implements SegmentContract {

    public ImageView rowImage;
    public static final String segUi2ClassNameKey = "LuaSegUI2";
    public static final int VIEW_TYPE_DEFAULT = 1;
    private NativeWidget nativeWidget;
    public Object checkedImage;
    public Object contextValue;
    public ArrayList<LuaWidget> childWidgets;
    public GestureWidget footerWidget;
    public GestureWidget headerWidget;
    private WidgetDetacher headerSource;
    public LuaTable config;
    private LuaTable data;
    private LuaTable dataTable2;
    private LuaTable rowDataTable;
    private HashMap<String, Object> rowDataMap;
    private LinkedHashSet<String> rowKeys;
    private Map<LuaWidget.u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> searchIndex;
    public LinkedHashMap<Integer, Object> rowObjects;
    public Vector<Section> sections;
    public boolean hasSections;
    public static String groupCellsKey = "groupCells";
    public int selectedSection;
    public static String SELECTED_INDEX_KEY = "selectedIndex";
    public static String selectedIndicesKey = "selectedIndices";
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
    public Function callback;
    public LuaTable dataSource;
    private Object rowClickAction;
    private ViewTableFactory layoutHelper;
    public MotionEventListener rowLayout;
    private FormContainer sectionFactory;
    public int anchorIndex;
    public int pendingIndex;
    public RowClickHandler selectionListener;
    private LuaTable rowTemplateTable;
    /**
     * These values match the integers stored in selectionMode from the selectionBehavior property.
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
    public boolean allowSelection;
    /**
     * VIEW_TYPE_TABLE (0) differs from VIEW_TYPE_DEFAULT (1). The viewType property is copied into
     * the table without being checked against either.
     */
    public static final int VIEW_TYPE_TABLE = 0;
    public String imageIdentifier;
    public static String focusedIndexKey = "focusedIndex";
    public int selectionMode;
    public static final String enableCloneControllerForRowTemplatesKey = "enableCloneControllerForRowTemplates";

    public SegmentWidget2(LuaTable table, long n) {
        super(table, WidgetConstants.getDefaultType());
        this.searchIndex = null;
        boolean defaultValue = false;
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
        this.pendingIndex = -1;
        this.defaultSkinValue = null;
        this.selectionListener = new SegmentRowListener();
        this.callback = new SegmentRowAdapter();
        this.rowLayout = null;
        this.skinCache = new Hashtable<>();
        this.rowTemplateTable = new LuaTable();
        this.ѕѕ0455045504550455ѕѕ = n;
        // These three creators run inside the constructor, so an override in a subclass executes
        // before that subclass's own field initializers. The long argument is already stored when
        // they run.
        this.layoutHelper = createRowData();
        this.sectionFactory = createSettingsFactory();
        this.headerSource = createWidgetDetacher();
        // Absent keys come back as LuaNil.nil rather than null, so every read is compared with
        // that sentinel. Only this subset of properties is pulled into fields here; the rest stay
        // in the table handed to super.
        Object widgetDataMap = super.getTable(widgetDataMapKey);
        if (widgetDataMap != LuaNil.nil) {
            // A non-nil widgetDataMap must be a LuaTable; any other type throws
            // ClassCastException.
            this.config = (LuaTable) widgetDataMap;
        }
        Object rowTemplate = super.getTable(rowTemplateKey);
        if (rowTemplate != LuaNil.nil) {
            // A String names a template that lookupTemplate resolves. Any other value is cast
            // directly, so a value that is neither a String nor a GestureWidget throws
            // ClassCastException.
            this.setActiveWidget((GestureWidget) (rowTemplate instanceof String
                    ? this.lookupTemplate(rowTemplate) : rowTemplate), null);
        }
        Object sectionHeaderTemplate = super.getTable(sectionHeaderTemplateKey);
        if (sectionHeaderTemplate != LuaNil.nil) {
            this.attachContainer((GestureWidget) (sectionHeaderTemplate instanceof String
                    ? this.lookupTemplate(sectionHeaderTemplate) : sectionHeaderTemplate), null);
        }
        Object onRowClick = super.getTable(onRowClickKey);
        if (onRowClick != LuaNil.nil) {
            this.rowClickAction = onRowClick;
        }
        Object screenLevelWidget = super.getTable(screenLevelWidgetKey);
        if (screenLevelWidget != LuaNil.nil) {
            // This runs only for a non-nil value, which must be a Boolean. When the key is absent,
            // interactive keeps its field default of false.
            this.interactive = screenLevelWidget != LuaNil.nil
                    ? ((Boolean) screenLevelWidget).booleanValue() : defaultValue;
        }
        Object retainSelection = super.getTable(retainSelectionKey);
        if (retainSelection != LuaNil.nil) {
            // Unboxing requires a Boolean here; when the key is absent, allowSelection keeps its
            // default.
            this.allowSelection = (Boolean) retainSelection;
        }
        Object selectionBehavior = super.getTable(selectionBehaviorKey);
        if (selectionBehavior != LuaNil.nil) {
            // Lua numbers arrive as Double, and intValue truncates: 2.0 becomes 2
            // (SELECTION_BEHAVIOR_MULTIPLE) and 1.7 becomes 1. The result is not checked against
            // the three behavior constants, and a non-Double value throws ClassCastException.
            this.selectionMode = ((Double) selectionBehavior).intValue();
        }
        Object selectionBehaviorConfig = super.getTable(selectionBehaviorConfigKey);
        if (selectionBehaviorConfig != LuaNil.nil) {
            // The config must be a LuaTable or the cast throws. It is applied after selectionMode
            // has already been set from selectionBehavior.
            this.applyKeyNames((LuaTable) selectionBehaviorConfig);
        }
        // Only presence is tested, so any non-nil value sets the flag. Unlike the four-argument
        // constructor, this one never reads the matching float value.
        if (super.getTable(ЃЃ0403040304030403Ѓ) != LuaNil.nil) {
            this.Ѿ047EѾѾѾѾѾ = true;
        }
    }

    // Copies the widget, layout and platform properties into this widget's table.
    public SegmentWidget2(LuaTable table, LuaTable layout, LuaTable platform, long n) {
        // The second argument is the total entry count of the three tables, with a null table
        // counting as zero; for example 12 + 5 + 0 gives 17.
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
        this.pendingIndex = -1;
        this.defaultSkinValue = null;
        this.selectionListener = new SegmentRowListener();
        this.callback = new SegmentRowAdapter();
        this.rowLayout = null;
        this.skinCache = new Hashtable<>();
        this.rowTemplateTable = new LuaTable();
        this.ѕѕ0455045504550455ѕѕ = n;
        this.layoutHelper = createRowData();
        this.sectionFactory = createSettingsFactory();
        this.headerSource = createWidgetDetacher();
        // From here on table is dereferenced, so unlike layout and platform it must not be null.
        // This key is passed to setTable even when it reads back as LuaNil.nil, unlike every later
        // copy, which skips nil values.
        super.setTable(її0457їїїї, table.getTable(її0457їїїї));
        super.ѣ046304630463ѣѣѣѣ(table, layout, platform);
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
        // widgetDataMap, rowTemplate, the header template, onRowClick, retainSelection and the
        // selection settings are kept only in fields and are not copied into this widget's table.
        // screenLevelWidget goes to both.
        Object widgetDataMap = table.getTable(widgetDataMapKey);
        if (widgetDataMap != LuaNil.nil) {
            this.config = (LuaTable) widgetDataMap;
        }
        Object rowTemplate = table.getTable(rowTemplateKey);
        if (rowTemplate != LuaNil.nil) {
            this.setActiveWidget((GestureWidget) (rowTemplate instanceof String
                    ? this.lookupTemplate(rowTemplate) : rowTemplate), null);
        }
        Object sectionHeaderTemplate = table.getTable(sectionHeaderTemplateKey);
        if (sectionHeaderTemplate != LuaNil.nil) {
            this.attachContainer((GestureWidget) (sectionHeaderTemplate instanceof String
                    ? this.lookupTemplate(sectionHeaderTemplate) : sectionHeaderTemplate), null);
        }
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
        Object onRowClick = table.getTable(onRowClickKey);
        if (onRowClick != LuaNil.nil) {
            this.rowClickAction = onRowClick;
        }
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
        // These two keys have no named constant and are matched by literal string, so renaming one
        // means editing both the read and the write.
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
        // layout and platform are optional. Only the listed keys are taken from each, and a null
        // table skips its whole block.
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
            // Presence of this key alone sets the flag below. If the conversion returns null, the
            // float field keeps its previous value but the flag is still set.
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
}
