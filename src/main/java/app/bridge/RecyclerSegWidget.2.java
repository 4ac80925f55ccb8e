package app.bridge;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.KonyRecyclerView$u3acu3acu3bbu3acu3acu3acu3ac, RowDataStore {

    public static String widgetSkinKey = "widgetSkin";
    public static String rowFocusSkinKey = "rowFocusSkin";
    public static String alternateRowSkinKey = "alternateRowSkin";
    public static String rowSkinKey = "rowSkin";
    public static String sectionHeaderSkinKey = "sectionHeaderSkin";
    public static String widgetDataMapKey = "widgetDataMap";
    public static String rowTemplateKey = "rowTemplate";
    public static String sectionHeaderTemplateKey = "sectionHeaderTemplate";
    public static String pullToRefreshI18NKeyName = "pullToRefreshI18NKey";
    public static String releaseToPullRefreshI18NKey = "releaseToPullRefreshI18NKey";
    public static String pushToRefreshI18NKey = "pushToRefreshI18NKey";
    public static String releaseToPushRefreshI18NKey = "releaseToPushRefreshI18NKey";
    public static String pullToRefreshSkinKey = "pullToRefreshSkin";
    public static String pushToRefreshSkinKey = "pushToRefreshSkin";
    public static String pressedSkinKey = "pressedSkin";
    public static String dataKey = "data";
    public static String separatorColorKey = "separatorColor";
    public static String separatorRequiredKey = "separatorRequired";
    public static String separatorThicknessKey = "separatorThickness";
    public static String viewTypeKey = "viewType";
    public static String ON_ROW_CLICK = "onRowClick";
    public static String groupCellsKey = "groupCells";
    public static String selectionBehaviorKey = "selectionBehavior";
    public static String selectionBehaviorConfigKey = "selectionBehaviorConfig";
    public static String selectedIndexKey = "selectedIndex";
    public static String selectedIndicesKey = "selectedIndices";
    public static String retainSelectionKey = "retainSelection";
    public static String autogrowModeKey = "autogrowMode";
    public static String scrollingEventsKey = "scrollingEvents";
    public static String onScrollStartKey = "onScrollStart";
    public static String onScrollingKey = "onScrolling";
    public static String onScrollEndKey = "onScrollEnd";
    public static String onDragCompletedKey = "onDragCompleted";
    public static String dynamicImageLoadingKey = "dynamicImageLoading";
    public static String enableReorderingKey = "enableReordering";
    public static String contextMenuKey = "contextMenu";
    public static String onScrollTouchReleasedKey = "onScrollTouchReleased";
    public static String contentOffsetKey = "contentOffset";
    public static String onSwipeKey = "onSwipe";
    public static String retainScrollPositionModeKey = "retainScrollPositionMode";
    public static String needPageIndicatorKey = "needPageIndicator";
    public static String pageOnDotImageKey = "pageOnDotImage";
    public static String pageOffDotImageKey = "pageOffDotImage";
    public static String dockSectionHeadersKey = "dockSectionHeaders";
    public static String screenLevelWidgetKey = "screenLevelWidget"; // Screen Level Segments

    // state the widget starts in
    public static int INITIAL_STATE = 1002;

    private SegmentState config;
    private SegmentAdapter adapter2 = null;
    private RecyclerView.LayoutManager layoutManager = null;
    private ListDividerDecoration scrollHelper = null;
    private ItemTouchHelper itemTouchHelper = null;

    private Object luaCallback = null;
    private boolean dockHeaderEnabled = false,
            hasLeadingHeader = false,
            hasPushToRefresh = false,
            footerAttached = false,
            hasScrollEndListener = false,
            hasStickyHeaders = false;
    private Object defaultSubText = null;
    private Object dataSource = null;

    private final int SELECTED_NONE = 0;
    private final int SELECTED_FIRST = 1;
    private final int SELECTED_MULTIPLE = 2;

    /**
     * The set keeps insertion order and drops duplicate keys.
     */
    private LinkedHashSet<String> changedKeys = new LinkedHashSet<String>();
    private Object lock = new Object();
    /**
     * The vector starts with room for one section.
     */
    private Vector<RowBatch> sections2 = new Vector<RowBatch>(1);
    private ArrayList<Object> dataObjects = new ArrayList<Object>();
    private HashMap<String, Object> extraProperties = new HashMap<>();

    private RowController headerWidget = null;
    private RowController defaultTemplate = null;

    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> bindings = null;

    public RecyclerSegWidget(LuaTable rawData, LuaTable props, LuaTable metaData, long rowId) {
        // The capacity hint is the combined entry count of the three tables, with a null props or
        // metaData counting as zero; for example, 10 + 2 + null gives 12.
        super(0, (rawData != null ? rawData.map.size() : 0) + (props != null ? props.map.size() : 0) + (metaData != null ? metaData.map.size() : 0), 1, true);

        itemAnimator = null;
        pendingState = null;
        inputMethodManager = null;
        rowDisplayCallback = new RowDisplayFunction();
        idMap = new Hashtable<>();
        rawSegmentData = new LuaTable();
        currentState = INITIAL_STATE;
        customScrollListener = new ScrollEventHandler();
        motionListener = null;
        foundWidget = null;

        this.ѕѕ0455045504550455ѕѕ = rowId;
        viewTableFactory = newViewState();
        headerAdapter = createAdapterItem();
        gestureListener = createDetacher();
        initAdapterState();

        // This key is copied before the three tables are passed to the superclass on the next
        // line.
        super.setTable(її0457їїїї, rawData.getTable(її0457їїїї));
        super.ѣ046304630463ѣѣѣѣ(rawData, props, metaData);
        // Each key is copied only when rawData has it, so absent keys leave any value already
        // stored untouched. The same constant is used both for reading rawData and for storing, so
        // renaming one affects both.
        Object o = rawData.getTable(widgetSkinKey);
        if (o != LuaNil.nil)
            super.setTable(widgetSkinKey, o);

        o = rawData.getTable(rowSkinKey);
        if (o != LuaNil.nil)
            super.setTable(rowSkinKey, o);

        o = rawData.getTable(rowFocusSkinKey);
        if (o != LuaNil.nil)
            super.setTable(rowFocusSkinKey, o);

        o = rawData.getTable(alternateRowSkinKey);
        if (o != LuaNil.nil)
            super.setTable(alternateRowSkinKey, o);

        o = rawData.getTable(sectionHeaderSkinKey);
        if (o != LuaNil.nil)
            super.setTable(sectionHeaderSkinKey, o);

        o = rawData.getTable(widgetDataMapKey);
        // The data map is kept in segmentData instead of the widget table, and it must be a
        // LuaTable or the cast fails.
        if (o != LuaNil.nil)
            segmentData = (LuaTable) o;

        o = rawData.getTable(rowTemplateKey);
        if (o != LuaNil.nil) {
            // A template given as a String is resolved through cacheValue first. Any other value
            // must already be a RowController, or the cast throws.
            if (o instanceof String) {
                o = cacheValue(o);
            }
            attachModel((RowController) o, null);
        }

        o = rawData.getTable(sectionHeaderTemplateKey);
        if (o != LuaNil.nil) {
            if (o instanceof String) {
                o = cacheValue(o);
            }
            initWidget((RowController) o, null);
        }

        o = rawData.getTable(dataKey);
        if (o != LuaNil.nil)
            super.setTable(dataKey, o);

        o = rawData.getTable(separatorRequiredKey);
        if (o != LuaNil.nil)
            super.setTable(separatorRequiredKey, o);

        o = rawData.getTable(separatorThicknessKey);
        if (o != LuaNil.nil)
            super.setTable(separatorThicknessKey, o);

        o = rawData.getTable(separatorColorKey);
        if (o != LuaNil.nil)
            super.setTable(separatorColorKey, o);

        o = rawData.getTable(viewTypeKey);
        if (o != LuaNil.nil)
            super.setTable(viewTypeKey, o);

        o = rawData.getTable(ON_ROW_CLICK);
        if (o != LuaNil.nil)
            super.setTable(ON_ROW_CLICK, o);

        // This reads the value already stored on the widget, not rawData, and a present value must
        // be a Boolean.
        o = super.getTable(screenLevelWidgetKey);
        if(o != LuaNil.nil) {
            this.screenLevelWidget = (o != LuaNil.nil) ? (Boolean)(o) : false;
        }
        // This key is written as a literal here, so it has no constant to rename with.
        o = rawData.getTable("enableCloneControllerForRowTemplates");
        if (o != LuaNil.nil)
            super.setTable("enableCloneControllerForRowTemplates", o);

        o = rawData.getTable(ї0457ї0457їїї);
        if (o != LuaNil.nil)
            super.setTable(ї0457ї0457їїї, o);

        o = rawData.getTable(groupCellsKey);
        if (o != LuaNil.nil)
            super.setTable(groupCellsKey, o);

        o = rawData.getTable(retainSelectionKey);
        // This requires config to be non-null by this point, and a present value must be a
        // Boolean.
        if (o != LuaNil.nil)
            config.retainSelection = (Boolean) o;

        o = rawData.getTable(needPageIndicatorKey);
        if (o != LuaNil.nil)
            super.setTable(needPageIndicatorKey, o);
        
        o = rawData.getTable(pageOnDotImageKey);
        if (o != LuaNil.nil)
            super.setTable(pageOnDotImageKey, o);
        
        o = rawData.getTable(pageOffDotImageKey);
        if (o != LuaNil.nil)
            super.setTable(pageOffDotImageKey, o);

        o = rawData.getTable(onSwipeKey);
        if (o != LuaNil.nil)
            super.setTable(onSwipeKey, o);

        o = rawData.getTable(selectionBehaviorKey);
        // Lua numbers arrive as Double, and intValue truncates, so 2.0 and 2.7 both give 2.
        if (o != LuaNil.nil)
            config.selectionBehavior = ((Double) o).intValue();

        o = rawData.getTable(selectionBehaviorConfigKey);
        // The selection behavior config must be a LuaTable, or the cast throws.
        if (o != LuaNil.nil)
            applyStateImages((LuaTable) o);

        o = rawData.getTable(selectedIndexKey);
        if (o != LuaNil.nil)
            super.setTable(selectedIndexKey, o);

        o = rawData.getTable(selectedIndicesKey);
        if (o != LuaNil.nil)
            super.setTable(selectedIndicesKey, o);

        o = rawData.getTable(autogrowModeKey);
        if (o != LuaNil.nil)
            super.setTable(autogrowModeKey, o);

        o = rawData.getTable(scrollingEventsKey);
        if (o != LuaNil.nil)
            super.setTable(scrollingEventsKey, o);

        // i18n keys for pull to refresh
        o = rawData.getTable(pullToRefreshI18NKeyName);
        // The i18n and skin keys for pull and push to refresh are copied independently, so any
        // subset may be set.
        if (o != LuaNil.nil)
            super.setTable(pullToRefreshI18NKeyName, o);
        o = rawData.getTable(releaseToPullRefreshI18NKey);
        if (o != LuaNil.nil)
            super.setTable(releaseToPullRefreshI18NKey, o);
        o = rawData.getTable(pushToRefreshI18NKey);
        if (o != LuaNil.nil)
            super.setTable(pushToRefreshI18NKey, o);
        o = rawData.getTable(releaseToPushRefreshI18NKey);
        if (o != LuaNil.nil)
            super.setTable(releaseToPushRefreshI18NKey, o);

        o = rawData.getTable(pullToRefreshSkinKey);
        if (o != LuaNil.nil)
            super.setTable(pullToRefreshSkinKey, o);
        o = rawData.getTable(pushToRefreshSkinKey);
        if (o != LuaNil.nil)
            super.setTable(pushToRefreshSkinKey, o);
        
        o = rawData.getTable(onScrollStartKey);
        if (o != LuaNil.nil)
            super.setTable(onScrollStartKey, o);
        o = rawData.getTable(onScrollingKey);
        if (o != LuaNil.nil)
            super.setTable(onScrollingKey, o);
        o = rawData.getTable(onScrollTouchReleasedKey);
        if (o != LuaNil.nil)
            super.setTable(onScrollTouchReleasedKey, o);
        o = rawData.getTable(onScrollEndKey);
        if (o != LuaNil.nil)
            super.setTable(onScrollEndKey, o);
        o = rawData.getTable(enableReorderingKey);
        if (o != LuaNil.nil)
            super.setTable(enableReorderingKey, o);
        o = rawData.getTable(onDragCompletedKey);
        if (o != LuaNil.nil)
            super.setTable(onDragCompletedKey, o);
        o = rawData.getTable(dynamicImageLoadingKey);
        if (o != LuaNil.nil)
            super.setTable(dynamicImageLoadingKey, o);

        o = rawData.getTable(contentOffsetKey);
        if (o != LuaNil.nil)
            super.setTable(contentOffsetKey, o);

        o = rawData.getTable(retainScrollPositionModeKey);
        if (o != LuaNil.nil)
            super.setTable(retainScrollPositionModeKey, o);

        o = rawData.getTable("enableHapticFeedback");
        if (o != LuaNil.nil)
            super.setTable("enableHapticFeedback", o);

        o = rawData.getTable(її045704570457її);
        if (o != LuaNil.nil)
            super.setTable(її045704570457її, o);

        // props and metaData are optional, while rawData is read without a null check throughout.
        if (props != null) {
            o = props.getTable(її0457її0457ї);
            if (o != LuaNil.nil)
                super.setTable(її0457її0457ї, o);

            o = props.getTable(ї0457їїї0457ї);
            if (o != LuaNil.nil)
                super.setTable(ї0457їїї0457ї, o);

            o = props.getTable(їїї0457ї0457ї);
            if (o != LuaNil.nil)
                super.setTable(їїї0457ї0457ї, o);

            o = props.getTable(ї0457ї0457ї0457ї);
            if (o != LuaNil.nil) {
                super.setTable(ї0457ї0457ї0457ї, o);
            }

            o = props.getTable(ЃЃ0403040304030403Ѓ);
            if (o != LuaNil.nil) {
                super.setTable(ЃЃ0403040304030403Ѓ, o);
                // When the conversion yields null, the ratio keeps its previous value.
                Object ratio = CommonUtil.ЊЊ040AЊЊ040A040A040A(o, 1);
                if (ratio != null) {
                    this.Б04110411ББББ = ((Double)ratio).floatValue();
                }
                // The flag is set whenever the key is present, even if no ratio could be parsed.
                this.Ѿ047EѾѾѾѾѾ = true;
            }

            o = props.getTable(Ѓ0403Ѓ040304030403Ѓ);
            if (o != LuaNil.nil) {
                super.setTable(Ѓ0403Ѓ040304030403Ѓ, o);
            }
        }

        // Only the context menu, pressed skin and docked section headers are taken from metaData.
        if (metaData != null) {
            o = metaData.getTable(contextMenuKey);
            if (o != LuaNil.nil)
                super.setTable(contextMenuKey, o);

            o = metaData.getTable(pressedSkinKey);
            if (o != LuaNil.nil)
                super.setTable(pressedSkinKey, o);

            o = metaData.getTable(dockSectionHeadersKey);
            if (o != LuaNil.nil)
                super.setTable(dockSectionHeadersKey, o);

        }
    }

    /**
     * Keeps selectedIndex on the same row after a removal. If selectedIndex is 5 and row 2 is
     * removed, it becomes 4. If the selected row itself is removed, both indices are reset to -1.
     */
    private void adjustSelectionOnRemove(int position) {
        if (config.selectedIndex == position) {
            config.selectedIndex = -1;
            config.lastSelectedIndex = -1;
        } else if (config.selectedIndex > position) {
            config.selectedIndex--;
        }
    }

    /**
     * Returns null when the row is not a LuaTable, so callers must handle a missing RowInfo.
     */
    private RowInfo parseRowInfo(Object objectInfo) {
        if (!(objectInfo instanceof LuaTable)) {
            return null;
        }
        LuaTable objectTable = (LuaTable) objectInfo;

        // If a row has both keys, "metainfo" wins, because "metaInfo" is only read when "metainfo"
        // is absent.
        Object metaInfo = objectTable.getTable("metainfo");
        // Try once with different capitalization
        if (metaInfo == LuaNil.nil) {
            metaInfo = objectTable.getTable("metaInfo");
        }

        RowInfo ri;
        // A metainfo that is absent or null is treated the same way, and the skin is resolved from
        // the row table itself.
        if (metaInfo == LuaNil.nil || metaInfo == null) {
            SkinSpecBinder skin = getDefaultTemplateWidget(objectTable);

            // no metainfo: the skin comes from the row table itself
            ri = new RowInfo();
            ri.skin = skin;
            return ri;
        }

        // A metainfo that is present but not a table is rejected with error code 9999 rather than
        // ignored.
        if (!(metaInfo instanceof LuaTable)) {
            throw new LuaError("SegmentUI metainfo value should be a LuaTable", 9999);
        }
        ri = new RowInfo();
        LuaTable metaInfoTable = (LuaTable) metaInfo;
        Object skinTmp = metaInfoTable.getTable("skin");

        // An explicit skin in metainfo is resolved through ThemeManager. Otherwise the default is
        // looked up in the metainfo table, not in the row table.
        ri.skin = (skinTmp != LuaNil.nil ? ThemeManager.getSkinStyleFromObject(skinTmp) : getDefaultTemplateWidget(metaInfoTable));

        return ri;
    }

}
