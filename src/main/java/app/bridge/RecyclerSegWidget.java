package app.bridge;

import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import android.view.MotionEvent;
import java.util.List;
import java.util.Calendar;
import com.solvavo.vm.JSNull;
import com.solvavo.vmintf.KonyJSVM;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.graphics.Typeface;
import com.solvavo.api.ui.KonyTextView2;
import android.util.Log;
import widgets.ScrollableWidget;

/**
 * Segment widget backed by a KonyRecyclerView, built from a Lua property table. It also acts as
 * the listener and host passed in through the two interfaces.
 */
public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.ScrollEventsListener, SegmentHost, RowDataStore {
  public KonyRecyclerView.DockingListener recyclerViewListener;
  private FormContainer formContainer;
    /**
     * Pull-to-refresh header rows are kept at index 0 of this vector; push-to-refresh footers go
     * at the end of trailingSections.
     */
    private Vector<RowState> sections;
  private KonyRecyclerView recyclerView;
  private ArrayList<LuaWidget> rowWidgets;
  private String stateName;
  private SegmentAdapter segmentAdapter = null;

    //MVC classes for recycler view
    private RecyclerView.LayoutManager layoutManager;
    private ListDividerDecoration scrollHelper = null;
  private ItemTouchHelper itemTouchHelper = null;
    private Object lock = new Object();
  private Vector<RowBatch> pendingSections;

  /**
   * The SELECTED_ and CODE_ values overlap, for example SELECTED_NONE and CODE_ZERO are both 0, so
   * an int alone does not tell which set it belongs to.
   */
  public static final int SELECTED_NONE = 0;
  public static final int SELECTED_FIRST = 1;
  public static final int SELECTED_MULTIPLE = 2;
  public static final int SELECTED_CASE_THREE = 3;
  public static final int SELECTED_CASE_FOUR = 4;
  public static final int SELECTED_CASE_FIVE = 5;
  public static final int SELECTED_CASE_SIX = 6;
  public static final int CODE_ZERO = 0;
  public static final int CODE_ONE = 1;
  public static final int CODE_SEVEN = 7;
  public static final int CODE_EIGHT = 8;
  public static final int CODE_NINE = 9;
  public static final int CODE_TEN = 10;
  public static final int CODE_ELEVEN = 11;
  private static String KEY_WIDGET_ID = "widgetID";
  private static String KEY_CONTEXT = "context";
  private static String KEY_ROWS = "rows";
  private static String KEY_WIDGETS = "widgets";
  private static String KEY_ROW_INDEX = "rowIndex";
  public static String autogrowModeKey = "autogrowMode";
  public static String screenLevelWidgetKey = "screenLevelWidget";

  public static String pageOffDotImageKey = "pageOffDotImage";
  public static String callbacksKey = "callbacks";
  public static String selectedStateImageKey = "selectedStateImage";
  public static String dynamicImageLoadingKey = "dynamicImageLoading";
  public static String VISIBLE_KEY = "visible";

    /**
     * Key under which the segment's row table is stored on the widget; appendData reads and writes
     * it.
     */
    public static String dataKey = "data";
  public static String INVISIBLE_KEY = "invisible";
  public static String rowTemplateKey = "rowTemplate";
  public static String widgetDataMapKey = "widgetDataMap";
  public static final String WIDGET_TYPE_NAME = "LuaRecyclerSegUI";
  public static String dockSectionHeadersKey = "dockSectionHeaders";
  public static String sectionHeaderTemplateKey = "sectionHeaderTemplate";
  public static String sectionHeaderSkinKey = "sectionHeaderSkin";
  private static String sectionIndexKey = "sectionIndex";
  public static String imageIdentifierKey = "imageIdentifier";
  public static String separatorColorKey = "separatorColor";
  public static String separatorThicknessKey = "separatorThickness";
  public static String groupCellsKey = "groupCells";
  public static String separatorRequiredKey = "separatorRequired";
  public static String viewTypeKey = "viewType";
  public static String rowFocusSkinKey = "rowFocusSkin";
  public static String selectionBehaviorConfigKey = "selectionBehaviorConfig";
  public static String alternateRowSkinKey = "alternateRowSkin";
  public static String unselectedStateImageKey = "unselectedStateImage";
  public static String enableReorderingKey = "enableReordering";
  public static String configKey = "config";
    /** Scroll state set after a pull or reaching-beginning event is sent. */
    public static int STATE_IDLE = 1000;
    /** Scroll state set after a push or reaching-end event is sent. */
    public static int STATE_PULLING = 1001;
    /** Scroll state set while pushing. */
    public static int STATE_PUSHING = 1002;
  public static String pullToRefreshI18NKeyName = "pullToRefreshI18NKey";
  public static String pullToRefreshSkinKey = "pullToRefreshSkin";
  public static String releaseToPullRefreshI18NKey = "releaseToPullRefreshI18NKey";

  public static String pushToRefreshI18NKey = "pushToRefreshI18NKey";
  public static String pushToRefreshSkinKey = "pushToRefreshSkin";
  public static String releaseToPushRefreshI18NKey = "releaseToPushRefreshI18NKey";
  public static String needPageIndicatorKey = "needPageIndicator";
  public static String pageOnDotImageKey = "pageOnDotImage";
    /** Key of the Lua table holding the scrolling event handlers. */
    public static String scrollingEventsKey = "scrollingEvents";
  public static String onDragCompletedKey = "onDragCompleted";
  public static String retainScrollPositionModeKey = "retainScrollPositionMode";
  public static String selectionBehaviorKey = "selectionBehavior";
  public static String definitionKey = "definition";
  public static String rowSkinKey = "rowSkin";
  public static String selectedRowItemsProperty = "selectedRowItems";
  public static String focusedIndexKey = "focusedIndex";
  public static String selectedItemsProperty = "selectedItems";
  public static String selectedRowIndexProperty = "selectedRowIndex";
  public static String retainSelectionKey = "retainSelection";
  public static String selectedRowIndicesProperty = "selectedRowIndices";
  public static String selectedIndicesKey = "selectedIndices";
  public static String selectedIndexKey = "selectedIndex";
  public static String pressedSkinKey = "pressedSkin";
  public static String onSwipeKey = "onSwipe";
  public static String contextMenuKey = "contextMenu";

  public static String contentOffsetKey = "contentOffset";
  public static String contentOffsetMeasuredProperty = "contentOffsetMeasured";
    /** Key of reached the beginning event handler. */
    public static String ON_REACHING_BEGINNING_EVENT = "onReachingBegining";
    /** Key of reached end event handler. */
    public static String ON_REACHING_END_EVENT = "onReachingEnd";
  public static final int ACTION_ZERO_PLACEHOLDER = 0;
  /**
   * Public, static and not final, so any change is shared by every instance.
   */
  public static int defaultCount = 1;
  private static int secondaryCount = 2;
  private static int primaryCount = 1;
  public static int sharedCount;
    /**
     * The vector starts with room for one section.
     */
    private Vector<RowBatch> sections2 = new Vector<RowBatch>(1);
  private ArrayList<Object> dataObjects = new ArrayList<>();
  private HashMap<String, Object> extraProperties = new HashMap<String, Object>();

  private static String ON_ROW_DISPLAY_KEY = "onRowDisplay";

  private Object pendingUpdate = null;
    private GestureWidget headerWidget;
    private GestureWidget footerWidget;
  private InputMethodManager inputMethodManager = null;

  private static int nextRequestId;
  private Hashtable idMap = new Hashtable<>();
  private LuaTable previousTable;
  private static String animationKey = "animation";

  private com.solvavo.vm.LuaTable segmentData;
  /**
   * Starts as an empty table, whereas segmentData starts null, so the two need different empty
   * checks.
   */
  private LuaTable rawSegmentData = new com.solvavo.vm.LuaTable();
  private LuaTable sectionData;
  private LuaTable activeUpdate;
  private LuaTable pendingData;
  private LuaTable widgetDataMap;
  private int currentSectionIndex;
  private int pendingIndex;
  public com.solvavo.vm.Function rowDisplayCallback = new RowClickFunction();
  private CssItemAnimator itemAnimator = null;

  public static String onRowClickKey = "onRowClick";

  public Object transform = null;

  /**
   * The STATE_ fields are not final, so this takes whatever STATE_PUSHING holds when the instance
   * is created. With the values shown that is 1002.
   */
  public int scrollState = STATE_PUSHING;

  private static String previousScrollPositionKey = "prevScrollPosition";

  private SegmentState config;


    /**
     * Property keys are compared by reference, not with equals, so callers must pass these exact
     * String instances or the same interned literals. The fields are not final, so reassigning one
     * changes which key matches.
     */
    public static String widgetSkinKey = "widgetSkin";
  public static String onScrollingKey = "onScrolling";
  public static String onScrollStartKey = "onScrollStart";
  public static String onScrollEndKey = "onScrollEnd";
  public static final int ACTION_ONE = 1;
    /** Key of push event handler. */
    public static String ON_PUSH_EVENT = "onPush";
	
	// events properties
	
	public static String onScrollTouchReleasedKey = "onScrollTouchReleased";
    /** Key of pull event handler. */
    public static String ON_PULL_EVENT = "onPull";

  private boolean ready = false;
  private boolean bindingChanged = false;
  private boolean dataChanged = false;
  private boolean viewAttached = false;
  private boolean layoutPending = false;
  private boolean refreshPending = false;
  private boolean screenLevelWidget;

  private Object cachedRowData = null;
  private Object cachedSectionData = null;
  private final int stepInitial = 0;
  private final int stepMiddle = 1;
  private final int stepFinal = 2;
  /**
   * Keeps each key once, in the order it was first added, and a repeated add leaves that order
   * unchanged.
   */
  private LinkedHashSet<String> pendingKeys = new LinkedHashSet<>();
  private Object dataLock = new Object();
  private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> widgetPropertyMap = null;


  public static final String enableCloneControllerForRowTemplatesKey = "enableCloneControllerForRowTemplates";

  /**
   * Reads each optional property from the table. A key that is absent comes back as LuaNil.nil and
   * leaves the field untouched. Templates are applied before the selection settings are read.
   */
  public RecyclerSegWidget(LuaTable table, long widgetHandle) {
    super(table, WidgetTypeIds.defaults());
    this.ѕѕ0455045504550455ѕѕ = widgetHandle;
    viewTableFactory = newViewState();
    formContainer = createFormContainer();
    gestureListener = createDetacher();
    // config has no initializer but is written through further down whenever retainSelection or
    // selectionBehavior is present, so it must be non-null by the time these calls return.
    initAdapterState();
    Object dataMap = super.getTable(widgetDataMapKey);
    // When the table has no data map, widgetDataMap stays null rather than holding an empty table.
    if (dataMap != LuaNil.nil) {
      widgetDataMap = (LuaTable) dataMap;
    }
    // templates may be given by name and are resolved before use
    Object rowTemplate = super.getTable(rowTemplateKey);
    if (rowTemplate != LuaNil.nil) {
      // A value that is neither a String nor a TemplateWidget fails this cast with
      // ClassCastException and aborts construction.
      attachModel((GestureWidget) (rowTemplate instanceof String
              ? getCachedProperty(rowTemplate) : rowTemplate), null);
    }
    Object headerTemplate = super.getTable(sectionHeaderTemplateKey);
    if (headerTemplate != LuaNil.nil) {
      initWidget((GestureWidget) (headerTemplate instanceof String
              ? getCachedProperty(headerTemplate) : headerTemplate), null);
    }
    // When the key is absent, screenLevelWidget keeps Java's default of false. A present value
    // must be a Boolean or the cast throws.
    Object screenLevel = super.getTable(screenLevelWidgetKey);
    if (screenLevel != LuaNil.nil) {
      screenLevelWidget = screenLevel != LuaNil.nil ? ((Boolean) screenLevel).booleanValue() : false;
    }
    Object retain = super.getTable(retainSelectionKey);
    if (retain != LuaNil.nil) {
      config.retainSelection = (Boolean) retain;
    }
    Object behavior = super.getTable(selectionBehaviorKey);
    if (behavior != LuaNil.nil) {
      // Lua numbers arrive as Double. intValue truncates toward zero, so 2.9 becomes 2 and -1.5
      // becomes -1. Values beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
      config.selectionBehavior = ((Double) behavior).intValue();
    }
    Object behaviorConfig = super.getTable(selectionBehaviorConfigKey);
    if (behaviorConfig != LuaNil.nil) {
      applyStateImages((LuaTable) behaviorConfig);
    }
    // Only the presence of this key matters: any non-nil value sets the flag to true, including a
    // false Boolean.
    if (super.getTable(ЃЃ0403040304030403Ѓ) != LuaNil.nil) {
      Ѿ047EѾѾѾѾѾ = true;
    }
  }
    public static String ON_ROW_CLICK = "onRowClick";

    // state the widget starts in
    public static int INITIAL_STATE = 1002;
    private SegmentAdapter recyclerAdapter = null;

    private Object luaCallback = null;
    private boolean dockHeaderEnabled = false,
            hasLeadingHeader = false,
            hasPushToRefresh = false,
            footerAttached = false,
            hasScrollEndListener = false,
            hasStickyHeaders = false;
    private Object defaultSubText = null;
    private Object dataSource = null;

    /**
     * The set keeps insertion order and drops duplicate keys.
     */
    private LinkedHashSet<String> changedKeys = new LinkedHashSet<String>();
    private GestureWidget defaultTemplate;

    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> bindings = null;

    public RecyclerSegWidget(LuaTable rawData, LuaTable props, LuaTable metaData, long rowId) {
        // The capacity hint is the combined entry count of the three tables, with a null props or
        // metaData counting as zero; for example, 10 + 2 + null gives 12.
        super(0, (rawData != null ? rawData.map.size() : 0) + (props != null ? props.map.size() : 0) + (metaData != null ? metaData.map.size() : 0), 1, true);

        itemAnimator = null;
        inputMethodManager = null;
        rowDisplayCallback = new RowClickFunction();
        idMap = new Hashtable<>();
        rawSegmentData = new LuaTable();
        scrollState = INITIAL_STATE;
        customScrollListener = new ScrollEventListener();
        motionListener = null;
        foundWidget = null;

        this.ѕѕ0455045504550455ѕѕ = rowId;
        viewTableFactory = newViewState();
        formContainer = createFormContainer();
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
                o = getCachedProperty(o);
            }
            attachModel((GestureWidget) o, null);
        }

        o = rawData.getTable(sectionHeaderTemplateKey);
        if (o != LuaNil.nil) {
            if (o instanceof String) {
                o = getCachedProperty(o);
            }
            initWidget((GestureWidget) o, null);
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
    private RowWidget parseRowInfo(Object objectInfo) {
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

        RowWidget ri;
        // A metainfo that is absent or null is treated the same way, and the skin is resolved from
        // the row table itself.
        if (metaInfo == LuaNil.nil || metaInfo == null) {
            Skin skin = getDefaultTemplateWidget(objectTable);

            // no metainfo: the skin comes from the row table itself
            ri = new RowWidget();
            ri.skin = skin;
            return ri;
        }

        // A metainfo that is present but not a table is rejected with error code 9999 rather than
        // ignored.
        if (!(metaInfo instanceof LuaTable)) {
            throw new LuaError("SegmentUI metainfo value should be a LuaTable", 9999);
        }
        ri = new RowWidget();
        LuaTable metaInfoTable = (LuaTable) metaInfo;
        Object skinTmp = metaInfoTable.getTable("skin");

        // An explicit skin in metainfo is resolved through ThemeManager. Otherwise the default is
        // looked up in the metainfo table, not in the row table.
        ri.skin = (skinTmp != LuaNil.nil ? ThemeManager.getSkinStyleFromObject(skinTmp) : getDefaultTemplateWidget(metaInfoTable));

        return ri;
    }
    private ArrayList<LuaWidget> widgets;

    private Map<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> propertyKeys;

    public static int compatFlag;
    private static int scrollEventCode = 1;
    private static String rowIndexKey = "rowIndex";
    private static String prevScrollPositionKey = "prevScrollPosition";

    private void updateSectionRows(LuaTable changes, int sectionIndex, int rowIndex) {
        Vector newVector = new Vector();
        newVector.add(changes);

        String sectionRows = this.rawSegmentData.toString();
        LuaTable tempTable = new LuaTable();
        collectMatchingSections(this.previousTable.list, newVector, sectionIndex, rowIndex, tempTable);

        // Row indices are stored as doubles, so section 2, row 3 is searched for as the text "2.0,
        // 3.0" in the table's string form.
        String targetSectionRow = (double) sectionIndex + ", " + (double) rowIndex;
        if (sectionRows.contains(targetSectionRow)) {
            // The entry exists, but nothing in the previous data matched it, so only its first
            // occurrence is removed.
            if (tempTable.size() == 0) {
                int index = -1;
                int size = this.rawSegmentData.list.size();
                for (int i = 0; i < size; i++) {
                    LuaTable segmentData = (LuaTable) this.rawSegmentData.list.elementAt(i);
                    int indexSection = ((Double) segmentData.list.elementAt(0)).intValue();
                    int indexRow = ((Double) segmentData.list.elementAt(1)).intValue();
                    if (indexSection == sectionIndex && indexRow == rowIndex) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    this.rawSegmentData.list.remove(index);
                }
            }
        } else {
            // The entry is absent and nothing matched, so the method returns without rebuilding
            // the mappings.
            if (tempTable.size() <= 0) {
                return;
            }
            Vector<LuaTable> sectionVector = new Vector<>();
            // The TreeSet sorts and de-duplicates the rows. For rows 0, 2 and 5 plus row 3, it
            // yields 0, 2, 3, 5, and a row that is already present appears once.
            SortedSet rowSet = new TreeSet();
            rowSet.add(rowIndex);

            // Collect indexes of section Vector / LuaTable
            int minIndex = -1;
            int rawSegmentDataSize = this.rawSegmentData.list.size();
            for (int rawSegTableIndex = 0; rawSegTableIndex < rawSegmentDataSize; rawSegTableIndex++) {
                LuaTable segmentData = (LuaTable) this.rawSegmentData.list.elementAt(rawSegTableIndex);
                int indexSection = ((Double) segmentData.list.elementAt(0)).intValue();
                int indexRow = ((Double) segmentData.list.elementAt(1)).intValue();
                if (indexSection == sectionIndex) {
                    if (minIndex == -1) minIndex = rawSegTableIndex;
                    rowSet.add(indexRow);
                    sectionVector.add(segmentData);
                }
            }

            // Collect data for that section and create new Vector of table
            LuaTable newTable = new LuaTable();
            for (Iterator i = rowSet.iterator(); i.hasNext(); ) {
                LuaTable luaTable = new LuaTable();
                luaTable.add((double) sectionIndex);
                // The Integer is unboxed and widened to a double, so the new entries hold Doubles
                // like the ones read back with a (Double) cast.
                luaTable.add((double) (int) i.next());
                newTable.add(luaTable);
            }

            // Replace old section rows with new
            if (minIndex != -1) {
                // The rebuilt rows go in at the position of the section's first old entry, which
                // keeps the sections in order. A section with no entries is not rewritten.
                this.rawSegmentData.list.removeAll(sectionVector);
                this.rawSegmentData.list.addAll(minIndex, newTable.list);
            }
        }
        // Both branches that change rawSegmentData reach this point, so the row mappings always
        // follow the edit.
        rebuildRowMappings();
    }

    /**
     * Returns null when nothing is selected. Otherwise it returns the row values in a flat list,
     * in selection order.
     */
    private LuaTable collectSelectedRowData() {
        LuaTable selected = getSelectedRowIndices();
        if (selected == null) return null;

        Vector sectionIndices = selected.list;
        int sectionCount = sectionIndices.size();
        if (sectionCount <= 0) {
            return null;
        }
        LuaTable selectedData = new LuaTable(1, 0);
        for (int i = 0; i < sectionCount; i++) {
            // Each selection entry is a pair: the section index as a Double, then a table of row
            // indices as Doubles.
            int section = ((Double) ((LuaTable) sectionIndices.get(i)).list.get(0)).intValue();
            LuaTable rowVector = (LuaTable) ((LuaTable) sectionIndices.get(i)).list.get(1);
            Vector rowIndices = rowVector.list;

            int rowCount = rowVector.size();
            for (int j = 0; j < rowCount; j++) {
                int row = ((Double) rowIndices.get(j)).intValue();
                int indexOfRow = config.indexOfRow(section, row);

                selectedData.add(config.getRowAt(indexOfRow).payload);
            }
        }
        return selectedData;
    }

    private void removeRowEntry(int section, int row) {
        int removeIndex = -1;
        int rawSegmentDataSize = this.rawSegmentData.list.size();
        for (int rawVectorIndex = 0; rawVectorIndex < rawSegmentDataSize; rawVectorIndex++) {
            LuaTable segmentData = (LuaTable) this.rawSegmentData.list.elementAt(rawVectorIndex);
            int indexRow = ((Double) segmentData.list.elementAt(1)).intValue();
            if (indexRow == row) {
                removeIndex = rawVectorIndex;
                break;
            }
        }
        if (removeIndex != -1) {
            this.rawSegmentData.list.remove(removeIndex);
        }

        // Every later row moves up by one, so the indices stay contiguous. For rows 0 to 3,
        // removing row 1 leaves rows 0, 1 and 2.
        int rawSegmentDataSizeAugmented = this.rawSegmentData.list.size();
        for (int rawVectorIndex = 0; rawVectorIndex < rawSegmentDataSizeAugmented; rawVectorIndex++) {
            LuaTable segmentData = (LuaTable) this.rawSegmentData.list.elementAt(rawVectorIndex);
            int indexRow = ((Double) segmentData.list.elementAt(1)).intValue();
            if (indexRow > row) {
                segmentData.list.set(1, (double) (indexRow - 1));
            }
        }

        if (removeIndex != -1) {
            rebuildRowMappings();
        }
    }

    /**
     * Does nothing until propertyKeys is set. All work on changedKeys is done under the lock.
     */
    private void applyTemplateProperties(GestureWidget template, Hashtable segmentConfig) {
        if (this.propertyKeys == null) return;

        Hashtable map = this.segmentData.map;
        synchronized (this.lock) {
            if (!this.changedKeys.isEmpty()) {
                Iterator it = this.changedKeys.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object modelObj = findWidgetByPath(template, key);
                    // Paths that resolve to no widget, or to nil, add no keys.
                    if (!(modelObj == null || modelObj == LuaNil.nil)) {
                        Object uiMapObj;
                        Object mappedKey = map.get(key);
                        LuaWidget model = (LuaWidget) modelObj;
                        LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetType = model.Ѕ040504050405Ѕ040504050405();
                        if (mappedKey != null) {
                            uiMapObj = segmentConfig.get(mappedKey);
                        } else {
                            uiMapObj = null;
                        }

                        // A table bound to the widget contributes each of its keys. Any other
                        // value adds one default key, and for all but three widget types it also
                        // adds a key taken from the model.
                        if (uiMapObj instanceof LuaTable) {
                            Enumeration e = ((LuaTable) uiMapObj).map.keys();
                            while (e.hasMoreElements()) {
                                // Keys are interned, so equal keys share one String instance.
                                addPropertyKey(widgetType, ((String) e.nextElement()).intern());
                            }
                        } else {
                            addPropertyKey(widgetType, її04570457їїї);

                            if (!(widgetType == LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.БББ0411Б04110411 || widgetType == LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.БББ0411041104110411 || widgetType == LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3.Б04110411Б041104110411)) {
                                addPropertyKey(widgetType, model.с0441с0441с0441с0441());
                            }
                        }
                    }
                }
                return;
            }
            // With no pending keys, the templates are applied first. If that produced keys, one
            // recursive call registers them. The nested call takes the non-empty branch and
            // returns, so it recurses at most once. Java monitors are reentrant, so holding the
            // lock again does not block.
            applyTemplates();
            if (!this.changedKeys.isEmpty()) {
                applyTemplateProperties(template, segmentConfig);
            }
        }
    }

    private void attachModel(GestureWidget defaultTemplate, GestureWidget headerWidget) {
        this.defaultTemplate = defaultTemplate;
        defaultTemplate.setGestureMode(101);
        if (headerWidget != null) KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, headerWidget);
        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, defaultTemplate);
    }

    /**
     * Intentionally empty.
     */
    private void onDataReady() { }

    // Numeric comparisons fall back to a substring match when either value is not numeric
    private boolean matchesCondition(String filterValue, String rowValue, int conditionType) {
        switch (conditionType) {
            case 1:
                if (rowValue.startsWith(filterValue)) {
                    return true;
                }
                return false;
            case 2:
                if (rowValue.endsWith(filterValue)) {
                    return true;
                }
                return false;
            case 3:
                // Cases 3 to 5 are the negations of contains, startsWith and endsWith.
                return !rowValue.contains(filterValue);
            case 4:
                return !rowValue.startsWith(filterValue);
            case 5:
                return !rowValue.endsWith(filterValue);
            case 6:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) > Double.parseDouble(filterValue);
                }
            // The missing breaks are what send non-numeric values down to the substring check in
            // case 11. Each numeric test in between repeats the same check, so it fails again. For
            // example, type 6 with "10" and "12" gives true, but with "10" and "abc" it falls
            // through to contains and gives false.
            case 7:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) >= Double.parseDouble(filterValue);
                }
            case 8:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) < Double.parseDouble(filterValue);
                }
            case 9:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) <= Double.parseDouble(filterValue);
                }
            case 10:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) == Double.parseDouble(filterValue);
                }
            case 11:
                if (CommonUtil.ЊЊЊ040A040A040A040A040A(filterValue) && CommonUtil.ЊЊЊ040A040A040A040A040A(rowValue)) {
                    return Double.parseDouble(rowValue) != Double.parseDouble(filterValue);
                }
                if (rowValue.contains(filterValue)) {
                    return true;
                }
                return false;
            default:
                if (rowValue.contains(filterValue)) {
                    return true;
                }
                return false;
        }
    }

    private void collectWidgetsById(LuaTable segmentData, LuaTable widgetIds, Vector<Object> resultWidgets) {
        int widgetIdCount = widgetIds.list.size();
        int segmentDataCount = segmentData.list.size();
        // Non-table entries are skipped, as are entries without both a section index and a row
        // index.
        for (int segmentIndex = 0; segmentIndex < segmentDataCount; segmentIndex++) {
            Object obj = segmentData.list.get(segmentIndex);
            if (obj instanceof  LuaTable) {
                LuaTable segmentTable = (LuaTable) obj;
                Object sectionObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(segmentTable.getTable(sectionIndexKey), 1);
                int sectionIndex = -1;
                if (sectionObj != null) {
                    sectionIndex = ((Double) sectionObj).intValue();
                }
                sectionObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(segmentTable.getTable(rowIndexKey), 1);
                int rowIndex = -1;
                if (sectionObj != null) {
                    rowIndex = ((Double)sectionObj).intValue();
                }

                if (sectionIndex != -1 && rowIndex != -1) {
                    RecyclerRowHolders.SegmentTarget t = this.findRowTag(sectionIndex, rowIndex);

                    if (null != t) {
                        for (int widgetIndex = 0; widgetIndex < widgetIdCount; widgetIndex++) {
                            Object nextCandidateId = CommonUtil.ЊЊ040AЊЊ040A040A040A(widgetIds.list.get(widgetIndex), 2);
                            if (null == nextCandidateId) continue;

                            boolean matched = false;
                            LuaWidget foundWidgetInRow = null;
                            String widgetId = t.widget.getTable("id").toString();
                            // The id is first compared, ignoring case, with the row's root widget.
                            // A match there adds the root itself.
                            if (!widgetId.equalsIgnoreCase((String) nextCandidateId)) {
                                foundWidgetInRow =  t.widget.getChildWidget((String) nextCandidateId);
                                // A child counts only when the row has an item view and the child
                                // passes the widget check or is a FlexContainer.
                                if (null != foundWidgetInRow && t.itemView != null) {
                                    if (foundWidgetInRow.сс0441ссс0441с() || foundWidgetInRow instanceof FlexContainer) {
                                        matched = true;
                                    }
                                }
                            } else {
                                foundWidgetInRow = t.widget;
                                matched = true;
                            }

                            if (matched) {
                                // A widget is added once for each matching id, so repeated ids add
                                // it repeatedly.
                                resultWidgets.add(foundWidgetInRow);
                            }
                        }
                    }
                }
            }
        }
    }

    private void notifyRowsChanged() {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            final SegmentState state = this.config;
            // The position is resolved now, on the calling thread. The posted task uses that value
            // even if rows change before it runs.
            int position = state.resolveRowIndex(state.focusedRow);
            class NotifyRowTask implements Runnable {
                @Override
                public void run() {
                    try {
                        // The state is checked again when the task runs, because it may have
                        // changed since posting.
                        if (RecyclerSegWidget.getMode(RecyclerSegWidget.this) == LuaWidget.ю044E044Eю044E044E044E) {
                            RecyclerSegWidget.getAdapter(RecyclerSegWidget.this).notifyItemChanged(position);
                        }
                    } catch (IllegalStateException e) {
                        KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "caught exception - " + e.getMessage());
                    }
                }
            }
            // Posting defers the notification to the view's message queue.
            this.recyclerView.post(new NotifyRowTask());
        }
    }

    private void setRetainScrollPositionMode(int retainScrollPositionMode) {
        // The stored position is restored only when the mode equals scrollEventCode. Nil means no
        // position was saved.
        if (retainScrollPositionMode == scrollEventCode) {
            Object obj = super.getTable(prevScrollPositionKey);
            if (obj != LuaNil.nil) {
                applyContentOffset((LuaTable) obj);
            }
        }
    }

    private void removeSectionRows(Vector sectionData, int sectionIndex) {
            LuaTable tempEntries = new LuaTable();
            fillSections(this.previousTable.list, sectionData, tempEntries, sectionIndex);

            String sectionKey = (double) sectionIndex + ", ";
            String rawSegmentString = this.rawSegmentData.toString();
            if (rawSegmentString.contains(sectionKey)) {
                if (tempEntries.size() == 0) {
                    int size = this.rawSegmentData.list.size();
                    Vector tableVectors = new Vector();
                    for (int i = 0; i < size; i++) {
                        LuaTable entryTable = (LuaTable) this.rawSegmentData.list.elementAt(i);
                        if (((Double) entryTable.list.elementAt(0)).intValue() == sectionIndex) {
                            tableVectors.add(entryTable);
                        }
                    }
                    this.rawSegmentData.list.removeAll(tableVectors);
                }
            } else {
                if (tempEntries.size() <= 0) {
                    return;
                }
                int size = this.rawSegmentData.list.size();
                Vector tableVectors = new Vector();
                int index = -1;
                for (int i = 0; i < size; i++) {
                    LuaTable entryTable = (LuaTable) this.rawSegmentData.list.elementAt(i);
                    if (((Double) entryTable.list.elementAt(0)).intValue() == sectionIndex) {
                        if (index == -1) {
                            index = i;
                        }
                        tableVectors.add(entryTable);
                    }
                }
                if (index != -1) {
                    this.rawSegmentData.list.removeAll(tableVectors);
                    this.rawSegmentData.list.addAll(index, tempEntries.list);
                }
            }
            rebuildRowMappings();
    }

    /**
     * Returns true only when autogrowMode converts to the number 1. Nil and any other value give
     * false.
     */
    private boolean isAutogrowEnabled(LuaWidget widget) {
        Object autogrowModeObj = widget.getTable(autogrowModeKey);
        boolean enabled = false;
        if (autogrowModeObj != LuaNil.nil) {
            Object obj = CommonUtil.ЊЊ040AЊЊ040A040A040A(autogrowModeObj, 1);
            if (obj != null && 1 == ((Double) obj).intValue()) {
                enabled = true;
            }
        }
        return enabled;
    }

    private void insertRows(int rowIndex, Object arrayObject, boolean addFocus) {
        GestureWidget rowController = null;
        if (addFocus) {
            adjustSelectionOnRemove(rowIndex);
        }

        // When the segment is empty, the request goes to removeRowAt and no section is touched.
        if (this.currentSectionIndex == compatFlag && this.sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty");
            removeRowAt(rowIndex);
            return;
        }

        // Indices outside sections2 are ignored without error.
        if (rowIndex >= 0 && rowIndex < this.sections2.size()) {
            LuaTable newRows = null;
            if (arrayObject != null) {
                if (arrayObject instanceof LuaTable) {
                    newRows = (LuaTable) arrayObject;
                } else {
                    // Null is accepted and means no new rows. Any other non-table value is
                    // rejected.
                    throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
                }
            }

            clearFocusBeforeUpdate();
            // The adapter position is taken before the section is removed from sections2, because
            // the removal notice below needs it.
            int localContext = this.config.indexOfRow(rowIndex, -1);
            RowBatch section = this.sections2.get(rowIndex);
            applyRowBatch(section, newRows);

            // Only a header controller specific to this section is detached. The shared
            // headerWidget stays.
            if (section.state.segment != null && section.state.segment != this.headerWidget) {
                rowController = section.state.segment;
            }

            ArrayList<LuaWidget> toRemove = null;
            if (rowController != null) {
                toRemove = new ArrayList<>();
                toRemove.add(rowController);
                if (this.widgets != null) {
                    this.widgets.remove(rowController);
                }
            }
            if (toRemove != null) {
                CommonUtil.Ѭ046CѬѬ046CѬѬѬ(this, toRemove);
            }

            // In mode 1, focus is dropped if the focused row belongs to the section being removed.
            if (this.config.mode == 1) {
                int curSection = this.config.indexWithin(section.rows, this.config.focusedRow);
                if (curSection != -1) {
                    this.config.focusedRow = null;
                }
            }

            this.sections2.remove(rowIndex);
            if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
                // The count includes the header item. A section with 4 rows removes 5 adapter
                // items.
                this.recyclerAdapter.notifySectionRemoved(localContext, section.rows.size() + 1);
            }
        }
    }
    private Vector<RowState> trailingSections;

    public Object foundWidget;


    /**
     * Depth-first search for the first non-container widget whose value equals the given string,
     * ignoring case.
     */
    private Object findWidgetByValue(GestureWidget segment, String value) {
        if (segment == null) {
            return null;
        }
        ArrayList<LuaWidget> LuaWidgetList = segment.childWidgets;
        int listSize = LuaWidgetList.size();
        for (int i = 0; i < listSize; i++) {
            LuaWidget widget = LuaWidgetList.get(i);
            if (widget instanceof GestureWidget) {
                // The recursive result is discarded, and a match deeper in the tree is seen only
                // through the foundWidget field. foundWidget must therefore be null before the
                // outermost call, or a stale widget is returned.
                findWidgetByValue((GestureWidget) widget, value);
                if (foundWidget != null) {
                    break;
                }
            } else {
                Object widgetVal = widget.getTable(її0457їїїї);
                if (widgetVal!=null && widgetVal.toString().equalsIgnoreCase(value)) {
                    foundWidget = widget;
                    break;
                }
            }
        }
        return foundWidget;
    }

    /**
     * A null table is allowed. Any other argument that is not a table raises error 11001.
     */
    private void resetSelection(Object table) {
        LuaTable tableObject = null;
        if (table != null) {
            if (!(table instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
            }
            tableObject = (LuaTable)table;
        }
        clearFocusBeforeUpdate();
        synchronized (lock) {
            changedKeys.clear();
        }
        flushChangedKeys();

        int prevItemCount = 0;
        if (sections2 != null && !sections2.isEmpty()) {
            // Read before the sections are updated and cleared, because the removal below needs
            // the old count.
            prevItemCount = config.getRowCount();

            updateAllSections(tableObject);

            sections2.clear();
            config.pendingRows = null;
            config.lastSectionIndex = -1;
            config.lastRowIndex = -1;

            super.setTable(focusedIndexKey, LuaNil.nil);
            super.setTable(prevScrollPositionKey, null);
        } else {
            super.setTable(dataKey, LuaNil.nil);
        }

        config.layoutPending = false;
        int headerCount = sections != null ? sections.size(): 0;
        int countBefore = prevItemCount - headerCount
                - (trailingSections != null ? trailingSections.size(): 0);
        // Only the rows between the header rows and the trailing rows are removed. For example, 10
        // rows with 2 headers and 1 trailing row removes 7 rows starting at position 2.
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E && countBefore > 0) {
            recyclerAdapter.removeRows(headerCount, countBefore);
        }
    }

    private void appendSectionItems(Vector dataVector, LuaTable addIndex) {
        RowBatch addedBatch;
        int totalSections = sections2 .size();
        // rows before the appended ones start after the header rows
        int flatRowIndex = sections != null ? sections.size() : 0;
        int batchIndex;
        if (totalSections == 0) {
            addedBatch = new RowBatch();
            sections2.add(addedBatch);
            batchIndex = 0;
        }
        else {
            batchIndex = totalSections - 1;
            RowBatch lastBatch = sections2.get(batchIndex);
            // Appended rows go into the last batch, so the insert position is the header count
            // plus the rows already in that batch.
            flatRowIndex += config.countRowsBetween(batchIndex,
                    lastBatch.rows.size() - 1);
            addedBatch = lastBatch;
        }

        int addedRows = this.addSectionRows(dataVector, batchIndex, addedBatch, addIndex);
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (dockHeaderEnabled) {
                removeDockHeader();
            }
            // Assumes the layout manager is a LinearLayoutManager.
            LinearLayoutManager layoutManager =  (LinearLayoutManager)this.layoutManager;
            // Keeps the list pinned at the top, below the divider, when the first row was fully
            // visible before the insert.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                layoutManager.scrollToPositionWithOffset(0, scrollHelper.getDividerSize());
            }
            try {
                // Inserts start one past the last existing row. RecyclerView throws
                // IllegalStateException when notified during layout or scrolling, and that case is
                // only logged.
                recyclerAdapter.notifyItemRangeInserted(flatRowIndex + 1, addedRows);
            } catch (IllegalStateException exception) {
                KonyApplication.getKonyLoggerInstance()
                        .log(0, "LuaRecyclerSegUI",
                                "caught exception - " + exception.getMessage());
            }
        }
    }

    private int hashKey(String str) {
        // Input is trimmed, so names that differ only by surrounding spaces share a hash. Null
        // maps to a fixed value.
        return str != null ? ColorParser.parseColor(str.trim()) : -1618442104;
    }

    private void clearFocusBeforeUpdate() {
        if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
            return;
        }

        View focusedView = recyclerView.findFocus();
        if (focusedView != null) {
            // Blocking descendant focus while clearing keeps focus from jumping to another row.
            // The normal setting is restored afterwards.
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            focusedView.clearFocus();
            if (KonyMain.getActivityContext() != null)
                KonyMain.getActivityContext().closeVKeyBoard();

            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    public KonyRecyclerView.DockingListener dockingListener;
    private void installDockingListener() {
        // The listener is created once and reused, but it is attached again on every call.
        if (dockingListener == null) {
            dockingListener = new KonyRecyclerView.DockingListener() {
                @Override
                public View getHeaderView(int i) {
                    View sectionWidget = null;
                    Drawable dockDrawable = null;
                    // An out-of-range section index gives no dock view.
                    if (i < 0 || i > getListener(RecyclerSegWidget.this).getSectionCount() - 1)
                        return sectionWidget;
                    int rowIndex = getListener(RecyclerSegWidget.this).getRowStart(i);
                    boolean pull2RefreshSupported = getSections(RecyclerSegWidget.this) != null;
                    // Row positions are shifted past the pull-to-refresh header rows when those
                    // exist. The tag set below carries the same offset.
                    RowState rowState = getListener(RecyclerSegWidget.this).getRowAt(pull2RefreshSupported ? rowIndex + getSections(RecyclerSegWidget.this).size() : rowIndex);
                    if (rowState.usesTemplate) {
                        if (rowState.segment == null) {
                            sectionWidget = createRowView(rowState);
                        } else {
                            GestureWidget widget = (GestureWidget)rowState.segment.wrapChild(RecyclerSegWidget.this);
                            widget.setTable(LuaWidget.їїїї04570457ї, rowState.cells);
                            CommonUtil.Њ040A040A040A040A040AЊ040A(RecyclerSegWidget.this, widget);
                            refreshSegments(null, ((LuaTable)rowState.payload).map, widget);
                            sectionWidget = widget.getWidget();
                            if (sectionWidget instanceof KonyFlexLayout) {
                                KonyFlexLayout flexLayout = (KonyFlexLayout)sectionWidget;
                                flexLayout.setAsTemplate(true);
                                if (!getListener(RecyclerSegWidget.this).autoHeight) {
                                    flexLayout.setParentHeight(getRecyclerView(RecyclerSegWidget.this).getMeasuredHeight());
                                }
                            }

                            Skin backSkin = getDefaultTemplateWidget((LuaTable) rowState.payload);
                            // Background order is the row skin first, then the list skin only if
                            // it yields a SkinDrawable, otherwise a fixed gradient. A list skin
                            // with any other drawable type leaves the background null.
                            if (backSkin == null) {
                                if (getListener(RecyclerSegWidget.this).skin != null) {
                                    Drawable drawable = getListener(RecyclerSegWidget.this).skin.getDrawable();
                                    if (drawable instanceof SkinDrawable) {
                                        dockDrawable = (SkinDrawable)drawable;
                                    }
                                } else {
                                    dockDrawable = new SkinDrawable(180, new int[]{-16776961, -1}, new float[]{0.0F, 1.0F});
                                }
                            } else {
                                dockDrawable = backSkin.getDrawable();
                            }
                            sectionWidget.setBackgroundDrawable(dockDrawable);
                        }
                    }
                    if (sectionWidget != null) {
                        sectionWidget.setTag(new Integer( getSections(RecyclerSegWidget.this) != null ? i + getSections(RecyclerSegWidget.this).size() : i));
                    }
                    return sectionWidget;
                }

                @Override
                public int getHeaderPosition(int flatIndex) {
                    return getListener(RecyclerSegWidget.this).getRowStart(flatIndex);
                }
            };
        }
        recyclerView.setDockingListener(dockingListener);
    }

    private void collectMatchingSections(Vector queryvalues, Vector list, double sectionIndex, double startRowIndex, LuaTable indices) {
        int size = list.size();
        double i = 0;

        while (i < size) {
            LuaTable sectionConfig = (LuaTable)list.elementAt((int)i);
            Hashtable properties = sectionConfig.map;
            if (evaluateConditions(queryvalues, properties)) {
                LuaTable result = new LuaTable();
                result.add(sectionIndex);
                // Row indexes are Lua numbers, hence doubles. A match at i = 1 with startRowIndex
                // 3 records {sectionIndex, 4}.
                result.add(startRowIndex + i);
                indices.add(result);
            }

            ++i;
        }

    }

    /**
     * Returns {item index, top y}. Returns null when there are no sections, y is negative, or y
     * lies below the last counted row.
     */
    private int[] locateItem(int viewportY) {
        if (sections2 != null && !sections2.isEmpty() && viewportY >= 0) {
            int headerCount = recyclerAdapter.getItemCount();
            int currentY = 0;

            // Walks every adapter item, adding row height plus divider; rows without a segment add
            // no height. With 100-pixel rows and a 2-pixel divider, y = 102 maps to row 0 and y =
            // 103 to row 1 with top 102.
            for(int i = 0; i < headerCount; ++i) {
                RowState state = config.getRowAt(i);
                if (state != null && state.segment != null) {
                    int rowHeight = measureRowHeight(state) + scrollHelper.getDividerSize();
                    int rowEnd = currentY + rowHeight;
                    if (viewportY <= rowEnd) {
                        return new int[]{i, currentY};
                    }
                    currentY = rowEnd;
                }
            }
        }
        return null;
    }

    private boolean applyTemplateValues(LuaTable paramIds, Hashtable rowProps, Object compareVal, int sectionIndex, boolean isWidgetOp) {
        boolean controllerMatch = false;
        Object controllerObj = rowProps.get("template");
        if (controllerObj instanceof String) {
            controllerObj = getCachedProperty(controllerObj);
        }
        // Anything that does not resolve to a template widget falls back to the default template.
        GestureWidget controllerSegment = controllerObj != LuaNil.nil && controllerObj != null && controllerObj instanceof GestureWidget && controllerObj != defaultTemplate ? (GestureWidget) controllerObj : defaultTemplate;
        Iterator searchIds;
        // Explicit ids are searched in their given order; otherwise every id in the template is
        // tried.
        if (paramIds != null && paramIds.list.size() > 0) {
            searchIds = paramIds.list.iterator();
        } else {
            LinkedHashSet<String> allIds = new LinkedHashSet<>();
            collectIds(controllerSegment, allIds);
            searchIds = allIds.iterator();
        }

        Hashtable valueTable = segmentData.map;
        while(searchIds.hasNext()) {
            String idKey = (String)searchIds.next();
            if (!(idKey instanceof String)) {
                continue;
            }

            Object rawValue = valueTable.get(idKey);
            if (!(rawValue instanceof String)) {
                continue;
            }

            Object targetWidget = findWidgetByPath(controllerSegment, idKey);
            if (targetWidget == null) {
                continue;
            }

            if (compareVal instanceof String) {
                controllerMatch = matchesSearch((LuaWidget) targetWidget, rowProps, rawValue, (String) compareVal, sectionIndex, isWidgetOp);
            } else if (compareVal instanceof LuaTable) {
                // The first matching id ends the search. A compare value that is neither a string
                // nor a table never matches.
                controllerMatch = matchesCalendarCondition((LuaWidget) targetWidget, rowProps, rawValue, (LuaTable) compareVal, sectionIndex);
            }
            if (controllerMatch) {
                break;
            }
        }
        return controllerMatch;
    }

    // Records each key a row's data set on a bound widget, so the template's value for it is put
    // back before the next row is bound into the same widget.
    private void recordDataKeys(LuaWidget widget, LuaTable data) {
        Enumeration keys = data.map.keys();
        while (keys.hasMoreElements()) {
            addPropertyKey(widget.Ѕ040504050405Ѕ040504050405(), ((String) keys.nextElement()).intern());
        }
    }

    private void addPropertyKey(LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 bindingType, String bindingName) {
        // The "controller" name is never recorded, and nothing is recorded while bindings is null.
        if (bindingName.equals("controller")) {
            return;
        }
        if (bindings == null) {
            return;
        }
        HashSet<String> bindingNames = bindings.get(bindingType);
        if (bindingNames == null) {
            bindingNames = new HashSet<>();
        }

        // One reserved name is stored under another key.
        bindingNames.add(bindingName.equals(її04570457їїї) ? ї0457ї0457їїї : bindingName);
        bindings.put(bindingType, bindingNames);
    }


    private void setSectionAt5(LuaTable value, int index) {
        Object oldvalue = super.getTable(dataKey);
        if (oldvalue != LuaNil.nil) {
            LuaTable data = (LuaTable)oldvalue;
            Vector list = data.list;
            Vector dataValue = value.list;
            // The value must hold exactly two entries, the second a non-empty table; otherwise
            // error 11001 is raised.
            if (value.size() != 2) {
                throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
            }

            Object val = dataValue.get(1);
            if (!(val instanceof LuaTable) || ((LuaTable)val).list.size() <= 0) {
                throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
            }

            if (hasItemsFrom(list, 0)) {
                // An index past the end is ignored without error.
                if (list.size() <= index) {
                    return;
                }

                list.set(index, dataValue);
                // The whole data table is stored back through super.setTable, not just the changed
                // section.
                super.setTable(dataKey, data);
            }
        }
    }

    /**
     * Skips entries that have neither list nor map items. Returns true at the first entry with
     * list items, and false at the first with only map items or when all entries are empty.
     * fromIndex must be a valid index.
     */
    private boolean hasItemsFrom(Vector sectionList, int fromIndex) {
        LuaTable sectionEntry = (LuaTable)sectionList.elementAt(fromIndex);
        if (sectionEntry.list.size() > 0) {
            return true;
        } else if (sectionEntry.map.size() > 0) {
            return false;
        } else {
            int nextIndex = fromIndex + 1;
            return nextIndex < sectionList.size() ? hasItemsFrom(sectionList, nextIndex) : false;
        }
    }

    public static int emptyState;
    private Vector<RowState> topRows;
    private DragEventCallback widgetState;
    private Vector<RowState> bottomRows;
    private boolean hasTopRow;
    private boolean hasBottomRow;
    private Object rowStyle;
    private Object rowAltStyle;
    private LinkedHashSet<String> templateWidgetIds;
    private Object animationConfig;

    /**
     * Each rawSegmentData entry is a table whose list holds its section at position 0 and its row
     * at position 1, both as Double. Entries of the removed section are dropped before later
     * sections are renumbered. In the other order, entries just renumbered down to sectionIndex
     * would be removed as well.
     */
    private void removeSectionEntry(int sectionIndex) {

        Vector tempRemoveRestoreList = new Vector();
        int rowCount = this.rawSegmentData.list.size();
        String rawDataStr = this.rawSegmentData.toString();
        for (int index = 0; index < rowCount; index++) {

            //check if the row has same sectionIndex
            LuaTable rowIndexTable = (LuaTable) this.rawSegmentData.list.elementAt(index);
            Double section = (Double) rowIndexTable.list.elementAt(0);
            if (section.intValue() == sectionIndex)
                tempRemoveRestoreList.add(rowIndexTable);
        }
        if (tempRemoveRestoreList.size() > 0)
            this.rawSegmentData.list.removeAll(tempRemoveRestoreList);

        // shift the rows of the following sections down by one section
        rowCount = this.rawSegmentData.list.size();
        for (int index = 0; index < rowCount; index++) {

            LuaTable rowIndexTable = (LuaTable) this.rawSegmentData.list.elementAt(index);
            int section = ((Double) rowIndexTable.list.elementAt(0)).intValue();
            if (section > sectionIndex) {
                section--;
                // The section is stored back as a double so the Double cast in later passes still
                // holds. Removing section 1 from sections 0, 1 and 2 turns entries of section 2
                // into section 1.
                rowIndexTable.list.set(0, (double) section);
            }
        }
        // The text snapshot from before the removal is compared so that the row mappings are
        // rebuilt only when removing or renumbering actually changed rawSegmentData.
        if (!rawDataStr.equals(this.rawSegmentData.toString())) {
            rebuildRowMappings();
        }
    }

    private void setDataAt(LuaTable data, int rowIndex, int sectionIndex, Object sectionTable) {
        // A negative row index is logged and ignored before templates are applied, while a
        // negative section index is checked only after applyTemplates has run.
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                    "Invalid row index to set data at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        applyTemplates();
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                    "Invalid section index to set data at: " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        // With no sections in the empty state, the data goes to the empty-segment path and the
        // widget data map check below is skipped.
        if (this.currentSectionIndex == emptyState && this.sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty");
            setRowDataAt(data, rowIndex, sectionIndex);
            return;
        }
        LuaTable dataMap = this.widgetDataMap;
        // A missing or empty widget data map raises error 9999 instead of being logged.
        if (dataMap == null || dataMap.map.size() == 0) {
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + toString(), 9999);
        }
        LuaTable sectionDataTable;
        // A null section table is passed on as null, and any non-table value raises error 11001.
        if (sectionTable != null) {
            if (!(sectionTable instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
            }
            sectionDataTable = (LuaTable) sectionTable;
        } else {
            sectionDataTable = null;
        }
        // An index past the last section is only logged, and no section is added.
        if (sectionIndex < this.sections2.size()) {
            setRowData(data, rowIndex, sectionIndex, sectionDataTable);
        } else {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                    "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        }
    }

    /**
     * Returns null when there are no sections. With sections enabled each entry is a two-element
     * table of header data and row data, with " " for a missing header. Otherwise the result is
     * the flat row data of the first section.
     */
    private LuaTable getAllData() {
        Vector<RowBatch> sections = this.sections2;
        Vector<StateHolder> rows = null;
        LuaTable allData = null;
        if (sections != null && sections.size() != 0) {
            if (this.config.hasSections) {
                // one entry per section: { header data, { row data... } }
                int sectionCount = sections.size();
                allData = new LuaTable(sectionCount, 0);
                for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
                    RowBatch section = this.sections2.get(sectionIndex);
                    RowState header = section.state;
                    LuaTable sectionTable = new LuaTable(2, 0);
                    sectionTable.add(header != null ? header.payload : " ");
                    Vector<StateHolder> sectionRows = section.rows;
                    int rowCount = sectionRows.size();
                    LuaTable rowsTable = new LuaTable(rowCount, 0);
                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        rowsTable.add(sectionRows.get(rowIndex).state.payload);
                    }
                    sectionTable.add(rowsTable);
                    allData.add(sectionTable);
                }
            } else {
                int rowCount;
                if (this.sections2.size() > 0) {
                    rows = this.sections2.get(0).rows;
                    rowCount = rows.size();
                } else {
                    rowCount = 0;
                }
                allData = new LuaTable(rowCount, 0);
                if (rows != null) {
                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        allData.add(rows.get(rowIndex).state.payload);
                    }
                }
            }
        }
        return allData;
    }

    private void removeRow(int rowIndex, int sectionIndex) {
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to remove row at: " + rowIndex
                + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index "+
                sectionIndex+" to remove row at: "+rowIndex+
                " in segment "+super.getTable(її0457їїїї));
            return;
        }

        LuaTable tempRemoveRestoreSegmentInput = this.sectionData;
        // When hasItemsFrom(list, 0) holds, each sectionData entry is a table whose second list
        // element holds that section's rows. Both indexes are checked against these before
        // anything is removed.
        if (hasItemsFrom(tempRemoveRestoreSegmentInput.list, 0))
        {
            if(tempRemoveRestoreSegmentInput.list.size()<=sectionIndex)
            {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                        "Invalid section index "+sectionIndex+" in segment "+
                        super.getTable(її0457їїїї));
                return;
            }

            LuaTable modifiedSection = (LuaTable)tempRemoveRestoreSegmentInput.list.get(sectionIndex);
            LuaTable modifiedSectionRows = (LuaTable)(modifiedSection.list.get(1));
			
			if(modifiedSectionRows.list.size()<=rowIndex) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                "Invalid index to remove row at: " + rowIndex + " in "+ " section " + sectionIndex +
                " in segment " + super.getTable(її0457їїїї));
				return;
			}
			
            // Removing from the list moves every later row of the section up one place.
            modifiedSectionRows.list.remove(rowIndex);
            removeRowMapping(sectionIndex, rowIndex);
        }
        else
        {
            // Otherwise sectionData is a flat list of rows, and only section 0 is accepted.
            if(sectionIndex==0)
            {
                if (tempRemoveRestoreSegmentInput.list.size() <= rowIndex) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to remove row at: " + rowIndex + " in "+
                " section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
                tempRemoveRestoreSegmentInput.list.remove(rowIndex);
                removeRowEntry(sectionIndex, rowIndex);
            }
            else
            {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                "Invalid section index "+sectionIndex+" in segment "
                        +super.getTable(її0457їїїї));
                return;
            }
        }
    }

    private void collectTemplateIds(GestureWidget template) {
        collectIds(template, this.templateWidgetIds);
    }

    private void applyItemAnimator() {
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        // the row animator is only created on API level 14 and above
        if (KonyMain.mSDKVersion >= 14 && this.itemAnimator == null) {
            CssItemAnimator animator = this.itemAnimator = new CssItemAnimator(this, this.recyclerView, this.config);
            this.recyclerView.setItemAnimator(animator);
        }
        // The configuration is applied on every call, so a changed animationConfig reaches the
        // existing animator, which is created once and reused.
        this.itemAnimator.setCallbackFunction(this.animationConfig);
    }

    private FormContainer createFormContainer() {
        return new RowBinder();
    }

    // drops the first row of the top rows and the last row of the bottom rows when they are enabled
    private void removeBoundaryRows() {
        if (this.hasTopRow) {
            Vector<RowState> topRows = this.topRows;
            // Each call removes at most one row from each end, and a null or empty list is left
            // alone.
            if (topRows != null && topRows.size() > 0) {
                this.topRows.remove(0);
            }
        }
        if (this.hasBottomRow) {
            Vector<RowState> bottomRows = this.bottomRows;
            if (bottomRows != null && bottomRows.size() > 0) {
                Vector<RowState> rows = this.bottomRows;
                rows.remove(rows.size() - 1);
            }
        }
    }

    /**
     * The row value is either the text itself or a table whose entry for the widget's property
     * holds the text. Anything else, including a missing key, counts as no match, as does an
     * unsupported widget.
     */
    private boolean matchesSearch(LuaWidget widget, Hashtable rowData, Object key, String searchText, int condition,
            boolean caseSensitive) {
        boolean supported = isSupportedRowWidget(widget);
        boolean noMatch = false;
        if (!supported) {
            return false;
        }
        Object value = rowData.get(key);
        String text;
        if (value instanceof String) {
            text = (String) value;
        } else if (value instanceof LuaTable) {
            Object property = ((LuaTable) value).getTable(widget.с0441с0441с0441с0441());
            if (property instanceof String) {
                text = (String) property;
            } else {
                text = null;
            }
        } else {
            text = null;
        }
        // Case-insensitive matching lowers both the search text and the row text before comparing.
        return text != null
                ? caseSensitive ? matchesCondition(searchText, text, condition)
                : matchesCondition(searchText.toLowerCase(), text.toLowerCase(), condition) : noMatch;
    }

    private RowWidget createMetaInfo(LuaTable rowData) {
        Object metaInfoValue = rowData.getTable("metainfo");
        // The lowercase key "metainfo" wins when both spellings are present.
        if (metaInfoValue == LuaNil.nil) {
            metaInfoValue = rowData.getTable("metaInfo");
        }
        // Without metainfo the row is clickable and takes its skin from the template widget. In
        // both paths, style and alternate style come from the widget-level settings and must be
        // strings when set.
        if (metaInfoValue == LuaNil.nil) {
            Skin skin = getTemplateWidget(rowData);
            RowWidget metaInfo = new RowWidget();
            metaInfo.selectable = true;
            metaInfo.skin = skin;
            Object rowStyle = this.rowStyle;
            metaInfo.checkedImagePath = rowStyle != null ? (String) rowStyle : null;
            Object rowAltStyle = this.rowAltStyle;
            metaInfo.uncheckedImagePath = rowAltStyle != null ? (String) rowAltStyle : null;
            return metaInfo;
        }
        if (!(metaInfoValue instanceof LuaTable)) {
            throw new LuaError("SegmentUI metainfo value should be a LuaTable", 9999);
        }
        LuaTable metaInfoTable = (LuaTable) metaInfoValue;
        // a metainfo given as a list holds the actual table at index 1
        if (metaInfoTable.hashSize() == 0) {
            metaInfoTable = (LuaTable) metaInfoTable.getTable(1.0);
        }
        RowWidget metaInfo = new RowWidget();
        metaInfo.selectable = true;
        Object clickable = metaInfoTable.getTable("clickable");
        if (clickable != LuaNil.nil) {
            // A string counts as true only when it equals "true" ignoring case, so "yes" or "1"
            // give false. Any other non-nil value must be a Boolean or the cast fails.
            metaInfo.selectable = clickable instanceof String
                    ? ((String) clickable).equalsIgnoreCase("true") : ((Boolean) clickable).booleanValue();
        }
        Object skinValue = metaInfoTable.getTable("skin");
        // An explicit skin replaces the template widget's skin.
        metaInfo.skin = skinValue != LuaNil.nil
                ? ThemeManager.getSkinStyleFromObject(skinValue) : getTemplateWidget(rowData);
        Object rowStyle = this.rowStyle;
        metaInfo.checkedImagePath = rowStyle != null ? (String) rowStyle : null;
        Object rowAltStyle = this.rowAltStyle;
        metaInfo.uncheckedImagePath = rowAltStyle != null ? (String) rowAltStyle : null;
        return metaInfo;
    }

    // builds a row item for every non-empty row table and returns how many were added
    private int addSectionRows(Vector sectionRows, int sectionIndex, RowBatch section, LuaTable sectionTable) {
        int rowCount = sectionRows.size();
        Vector<StateHolder> rows = section.rows;
        // New rows are appended to any already in the section rather than replacing them.
        if (rows == null) {
            rows = new Vector<>(rowCount);
            section.rows = rows;
        }
        int addedRows = 0;
        for (int index = 0; index < rowCount; index++) {
            LuaTable rowData = (LuaTable) sectionRows.elementAt(index);
            // Rows with an empty hash part get no RowItem, so the returned count can be smaller
            // than sectionRows and later rows sit at lower positions in section.rows than in the
            // input.
            if (rowData.map.size() != 0) {
                RowState rowState = new RowState();
                Hashtable map = rowData.map;
                GestureWidget template = resolveTemplate(map);
                // A row without a resolved template keeps a null dataTable.
                LuaTable dataTable = template != null ? getDataTable(map, template) : null;
                rowState.index = getOrAddRowIndex(template, rowState);
                rowState.segment = template;
                // Only container templates carry the two template flags; other rows keep the
                // RowState defaults.
                if (template instanceof ScrollableWidget) {
                    Boolean[] flags = FlagParser.getTouchState(template);
                    rowState.visible = flags[0];
                    rowState.checked = flags[1];
                }
                rowState.payload = rowData;
                rowState.cells = dataTable;
                rowState.widget = createMetaInfo(rowData);
                applySectionData(rowState, sectionTable);
                rows.add(new StateHolder(rowState));
                addedRows++;
            }
        }
        return addedRows;
    }

    private void setSectionAt(LuaTable section, int sectionIndex) {
        Vector list = this.sectionData.list;
        Vector sectionList = section.list;
        // A section must be a two-element table whose second element is a non-empty table of rows,
        // otherwise error 11001 is raised.
        if (section.size() != 2) {
            throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
        }
        Object sectionRows = sectionList.get(1);
        if (!(sectionRows instanceof LuaTable) || ((LuaTable) sectionRows).list.size() <= 0) {
            throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
        }
        // An out-of-range index is ignored silently, and when hasItemsFrom(list, 0) is false the
        // call changes nothing.
        if (hasItemsFrom(list, 0)) {
            if (list.size() <= sectionIndex) {
                return;
            }
            list.set(sectionIndex, sectionList);
            removeSectionRows(sectionList, sectionIndex);
        }
    }

    private void removeRowRange(int sectionIndex, int rowIndex, int endIndex) {
        int affectedRows = this.rawSegmentData.list.size();
        Vector tempRemoveRestoreList = new Vector();
        int newRowIndexForRemainingRows = -1;

        //Loop and find the rows with the corresponding 'sectionIndex'
        for (int index = 0; index < affectedRows; index++) {

            //check if the row has the same 'sectionIndex'
            LuaTable rowIndexTable = (LuaTable) this.rawSegmentData.list.elementAt(index);
            Double section = (Double) rowIndexTable.list.elementAt(0);
            Double row = (Double) rowIndexTable.list.elementAt(1);

            if (section.intValue() == sectionIndex) {
                //check if the row belongs to the range being removed
                if ((row.intValue() >= rowIndex) && (row.intValue() < endIndex))
                {
                    // Records the row of the first matching entry in list order, which need not be
                    // the lowest row in the range.
                    if(newRowIndexForRemainingRows == -1)
                        newRowIndexForRemainingRows = row.intValue();
                    //Add the corresponding rows to be removed
                    tempRemoveRestoreList.add(rowIndexTable);
                }
            }
        }
        //Now remove the rows corresponding to 'sectionIndex' using tempRemoveRestoreList
        if (tempRemoveRestoreList.size() > 0)
            this.rawSegmentData.list.removeAll(tempRemoveRestoreList);

        //Now loop through the remaining rows and update the rowIndex
        int remainingRows = this.rawSegmentData.list.size();
        for (int index = 0; index < remainingRows; index++) {
            //check if the row has the same 'sectionIndex'
            LuaTable rowIndexTable = (LuaTable) this.rawSegmentData.list.elementAt(index);
            Double section = (Double) rowIndexTable.list.elementAt(0);
            Double row = (Double) rowIndexTable.list.elementAt(1);

            if ((section.intValue() == sectionIndex) && (row.intValue() >= endIndex))
            {
                row = (double)(row.intValue() - (endIndex - rowIndex));
                rowIndexTable.list.set(1, row.doubleValue());
            }
        }
        // The row mappings are rebuilt only when at least one entry was removed.
        if (tempRemoveRestoreList.size() > 0)
            rebuildRowMappings();
    }

    public MotionEventListener motionListener;
    public static int noSectionIndex;
    private ListDividerDecoration dividerDecoration;

    /**
     * Returns null when nothing is selected. Otherwise it returns a list of {sectionIndex,
     * {rowIndex...}} entries. In multiple mode, sections with no pressed row are left out.
     */
    private LuaTable getSelectedRowIndices() {
        LuaTable selRows = null;
        // mode 2: multiple selection, 1: single selection, 0: none
        if (config.mode == 2) {
            int sz = sections2.size();
            if (sections2 == null || sz <= 0) return null;
            selRows = null;
            for (int i = 0; i < sz; i++) {
                LuaTable rowsForSec = null;
                Vector<StateHolder> rows = sections2.get(i).rows;
                int width = rows.size();
                for (int j = 0; j < width; j++) {
                    if (rows.get(j).state.pressed) {
                        if (rowsForSec == null) {
                            rowsForSec = new LuaTable(1, 0);
                        }
                        rowsForSec.add(CommonUtil.Њ040AЊЊЊ040A040A040A(j));
                    }
                }
                if (rowsForSec != null) {
                    if (selRows == null) {
                        selRows = new LuaTable(1, 0);
                    }
                    LuaTable section = new LuaTable(2, 0);
                    section.add(CommonUtil.Њ040AЊЊЊ040A040A040A(i));
                    section.add(rowsForSec);
                    selRows.add(section);
                }
            }
            return selRows;

        } else {
            // In single or no-selection mode, an entry is produced only when both section and row
            // are set, since -1 marks "none".
            if ((config.mode == 1 || config.mode == 0) && config.selectedSection != -1 && config.selectedRow != -1) {
                selRows = new LuaTable(1, 0);
                LuaTable sectionData = new LuaTable(2, 0);
                sectionData.add(CommonUtil.Њ040AЊЊЊ040A040A040A(config.selectedSection));

                LuaTable row = new LuaTable(1, 0);
                row.add(CommonUtil.Њ040AЊЊЊ040A040A040A(config.selectedRow));
                sectionData.add(row);
                selRows.add(sectionData);

            }
            return selRows;
        }
    }

    /**
     * Removes the row at rowIndex and returns its position, or -1. When updateCurrentIndex is set,
     * a selection on that row is cleared and a later selection in the same section moves up by
     * one. An index past the end only logs.
     */
    private int findRowPosition(int rowIndex, int sectionIndex, LuaTable widgetDataMap, boolean updateCurrentIndex) {
        int position = -1;
        Vector<StateHolder> rowData = sections2.get(sectionIndex).rows;
        if (rowIndex < rowData.size()) {
            position = removeRow(rowData, rowIndex, sectionIndex, widgetDataMap);
            if (updateCurrentIndex && position != -1 && config.selectedSection == sectionIndex) {
                if (config.selectedRow == rowIndex) {
                    config.selectedRow = -1;
                    config.selectedSection = -1;
                } else if (config.selectedRow > rowIndex) {
                    config.selectedRow -= 1;
                }

            }
            return position;
        } else {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                    "Invalid index to remove row at: " + rowIndex + " in "
                            + " section " + sectionIndex
                            + " in segment " + super.getTable(її0457їїїї));
            return position;
        }
    }

    /**
     * Sums the heights of the rows before index, each plus one divider. For example, three rows of
     * 100 with divider 2 and index 3 give 306. Rows without a state or segment add nothing, and an
     * index outside the adapter range gives 0.
     */
    private int measureRowsHeight(int index) {
        int res = 0;
        if (sections2 == null || sections2.isEmpty()) {
            return 0;
        }
        int z = recyclerAdapter.getItemCount();
        if (index < 0 || index >= z) {
            return 0;
        }
        for (int i = 0; i < index; i++) {
            RowState rowState = config.getRowState(i);
            if (rowState != null &&
                    rowState.segment != null) {
                res += measureRowHeight(rowState) + dividerDecoration.getDividerSize();
            }
        }
        return res;
    }

    private int removeRowRange(Vector<StateHolder> rowsData, int startRow, int endRow, int sectionIndex, LuaTable in) {
        int removedRows = 0;
        // endRow is inclusive and is clamped to the row count. For example, startRow 2, endRow 9
        // on 5 rows gives end 5 and removes rows 2..4, so removedRows is 3.
        int end = (endRow + 1 <= rowsData.size()) ? endRow + 1 : rowsData.size();
        // subList is a live view of rowsData, so clearing it further down removes these rows from
        // the section itself.
        List<StateHolder> listSlice = rowsData.subList(startRow, end);
        removedRows = listSlice.size();
        for (int j = 0; j < removedRows; j++) {
            applySectionData(listSlice.get(j).state, in);
        }

        // Selection is adjusted against the indices from before the removal, so this must run
        // before listSlice.clear(). A selection inside the range is dropped. A later one moves up
        // by removedRows, e.g. row 7 after removing 2..4 becomes 4.
        if (config.selectedSection == sectionIndex) {
            if (config.selectedRow >= startRow && config.selectedRow < end) {
                config.selectedSection = -1;
                config.selectedRow = -1;

            } else if (config.selectedRow >= end) {
                config.selectedRow -= removedRows;
            }
            if (config.mode == 1) {
                int selectedIndex = config.indexOfSelection(rowsData, config.selectedItem);
                if (selectedIndex != -1) {
                    config.selectedItem = null;
                }
            }
        }

        // This is asked before the rows are cleared. A negative result falls back to a full
        // refresh instead of a ranged notification.
        int fromIndex = config.updateSelectionAfterRemove(sectionIndex, startRow);

        listSlice.clear();

        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            try {
                if (fromIndex >= 0) {
                    recyclerAdapter.notifyRowsRemoved(fromIndex, removedRows);
                } else {
                    recyclerAdapter.notifyDataSetChanged();
                }
            } catch (IllegalStateException ise) {
                KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "caught exception - " + ise.getMessage());
            }

        }
        return removedRows;

    }

    /**
     * The listener is created and registered only once, so later calls do nothing.
     */
    private void setRaiseMotionListener() {
        if (motionListener == null) {
            motionListener = new MotionEventListener() {
                @Override
                public void onMotionEvent(MotionEvent motionEvent) {
                    ююю044Eю044E044E044E(motionEvent);
                }
            };
            recyclerView.setRaiseMotionEventListener(motionListener);
        }
    }

    /**
     * Auto-measure is turned off on the layout manager. With a null item animator, row changes are
     * applied without animation.
     */
    private void initRecyclerLayout() {
        recyclerAdapter = new SegmentAdapter(config, this);
        KonyMain ctx = KonyMain.getActContext();
        recyclerView.setAdapter(recyclerAdapter);

        scrollHelper = decoration = dividerDecoration = new ListDividerDecoration(ctx, 1);
        recyclerView.addItemDecoration(dividerDecoration);

        layoutManager = new LinearLayoutManager(ctx);
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);


    }

    /**
     * With sections, each section entry is a table whose element 1 holds that section's row list.
     * Without them, only section 0 is valid and the data list holds the rows directly. The updated
     * table is written back under dataKey. Out-of-range indices only log.
     */
    private void setRowDataAt(LuaTable data, int rowIndex, int sectionIndex) {
        Object dataObj = super.getTable(dataKey);
        if (dataObj != LuaNil.nil) {
            LuaTable segData = (LuaTable) dataObj;
            Vector list = segData.list;
            if (hasItemsFrom(list, 0)) {
                if (list.size() > sectionIndex) {
                    LuaTable firstRow = (LuaTable) list.get(sectionIndex);
                    list = ((LuaTable) firstRow.list.get(1)).list;
                    if (list.size() > rowIndex) {
                        list.set(rowIndex, data);
                        super.setTable(dataKey, segData);
                    } else {
                        KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                                "Invalid row index to set data at "
                                        + rowIndex + " in section "
                                        + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                    }
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                            "Invalid section index "
                                    + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                }
            } else if (sectionIndex == 0) {
                if (list.size() > rowIndex) {
                    list.set(rowIndex, data);
                    super.setTable(dataKey, segData);
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                            "Invalid row index to set data at "
                                    + rowIndex + " in section "
                                    + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                }
            } else {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                        "Invalid section index "
                                + sectionIndex + " in segment " + super.getTable(її0457їїїї));
            }

        }
    }

    private void scrollToSelectedRow() {
        try {
            int selectedIndex = config.findSelectedIndex(config.selectedItem);
            int[] sec_row = config.findPosition(selectedIndex);
            if (sec_row != null)
                recyclerAdapter.scrollToRow(sec_row[0], sec_row[1], 1);
        } catch (IllegalStateException ise) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "caught exception - " + ise.getMessage());
        }
    }

    private void updateLayoutMode(Object position) {
        if (KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(position) == 9221120237041090560L) {
            readAutogrowMode();
        } else {
            setAutogrowEnabled(false);
        }
    }

    private boolean isSupportedRowWidget(LuaWidget widget) {
        if (widget != null) {
            // The type string is interned so the == comparisons below match the interned literals.
            // Any other type is not a supported row widget.
            String tp = widget.getType().intern();
            if (tp == "Label" || tp == "Button" || tp == "TextBox2" || tp == "TextArea2") {
                return true;
            }
        }
        return false;
    }

    private void addSectionAt(LuaTable sectionsData, int sectionIndex, Object widgetDataMapArg, boolean updateSelection) {
        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI",
                    "Invalid sectionIndex: " + sectionIndex + " to add section at");
            return;
        }
        LuaTable dataMap = this.segmentData;
        if (dataMap == null || dataMap.map.size() == 0) {
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + toString(), 9999);
        }
        // An empty segment with no current section takes a separate path and skips the sections
        // check below.
        if (currentSectionIndex == noSectionIndex && sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty");
            addSectionAt4(sectionsData, sectionIndex);
            return;
        }
        // Once data without sections is set, adding sections is rejected.
        if (!config.hasSections && sections2.size() > 0) {
            throw new LuaError("calling addSectionAt() on SegmentedUI2 having id '" + super.getTable(її0457їїїї)
                    + "' is invalid if it is already set with data having no sections", 9999);
        }
        LuaTable widgetDataMap;
        if (widgetDataMapArg != null) {
            if (!(widgetDataMapArg instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addSectionAt() method", 11001);
            }
            widgetDataMap = (LuaTable) widgetDataMapArg;
        } else {
            widgetDataMap = null;
        }
        applyTemplates();
        config.hasSections = true;
        // The widget count is taken before insertRows so that only widgets created by the insert
        // get notified.
        int widgetCount = widgets != null ? widgets.size() : 0;
        insertRows(sectionsData.list, sectionIndex, widgetDataMap);
        // new widgets were created while inserting the sections
        if (widgetCount != (widgets != null ? widgets.size() : 0)) {
            processWidgetsFrom(widgetCount);
        }
        // A selected section at or after the insert point moves down by the number of inserted
        // sections. For example, section 2 with 3 sections added at 1 becomes 5.
        if (updateSelection && config.selectedSection >= sectionIndex) {
            config.selectedSection += sectionsData.list.size();
        }
    }

    /**
     * arg is a {section, row} pair of Lua numbers, so the values arrive as Double. Indices past
     * the current rows are ignored without any change. A null arg clears the selection and drops
     * multiple mode to single. Before any rows exist, the value is stored as given; afterwards the
     * key is reset to nil.
     */
    private void setSegmentData(LuaTable arg, Object key) {
        if (sections2 != null && sections2.size() > 0) {
            if (arg != null) {
                Vector indices = arg.list;
                if (!indices.isEmpty()) {
                    int section = ((Double) indices.get(0)).intValue();
                    int row = ((Double) indices.get(1)).intValue();
                    if (section >= sections2.size() || row >= sections2.get(section).rows.size()) {
                        return;
                    }
                    config.selectedSection = section;
                    config.selectedRow = row;
                }
            } else {
                if (config.mode == 2) {
                    setSelectionMode(1);
                }
                config.selectedSection = -1;
                config.selectedRow = -1;
            }
            refreshSelection();
            super.setTable(key, LuaNil.nil);
        } else {
            super.setTable(key, arg);
        }
    }

    /**
     * indexOf matches by equals, so an equal item reuses its index and the given rowstate is not
     * stored. A new item gets index size-1 after the add.
     */
    private int getOrAddRowIndex(Object item, RowState rowstate) {
        int rowIndex = dataObjects.indexOf(item);
        if (rowIndex == -1) {
            dataObjects.add(item);
            rowIndex = dataObjects.size() - 1;
            if (config != null)
                config.rowStates.put(rowIndex, rowstate);
        }
        return rowIndex;
    }

    private void bindRowHolder(RecyclerRowHolders.SegmentTarget target, LuaTable arg) {
        int calPosition = target.getAdapterPosition();
        // A holder without an adapter position has nothing to bind.
        if (calPosition == RecyclerView.NO_POSITION) {
            return;
        }
        RowState state = config.getRowState(calPosition);
        RowWidget rowWidget = state.widget;
        if (rowWidget == null) {
            return;
        }
        if (rowWidget.view == null) {
            rowWidget.view = ((RowWidget2) arg).createView();
        }
        // The image paths default once from dataSource and defaultSubText, which must be Strings
        // when set. The unchecked image is always set first and is replaced only for a pressed
        // row.
        if (rowWidget.uncheckedImagePath == null) {
            rowWidget.uncheckedImagePath = dataSource != null ? ((String) dataSource) : null;
        }
        if (rowWidget.checkedImagePath == null) {
            rowWidget.checkedImagePath = defaultSubText != null ? ((String) defaultSubText) : null;
        }
        arg.setTable(RowWidget2.IMAGE_KEY, rowWidget.uncheckedImagePath);
        if (state.pressed == true) {
            arg.setTable(RowWidget2.IMAGE_KEY, rowWidget.checkedImagePath);
        }

    }
    private Object bindData;
    private int bindMode;
    private GestureListener detachListener;

    private LuaTable selectRows(final String selection, final boolean grouped) {
        final int sectionCount = this.sectionData.size();
        final LuaTable result = new LuaTable(sectionCount, 0);
        for (double sectionPos = 0.0; sectionPos < sectionCount; ++sectionPos) {
            final Vector sections = this.sectionData.list;
            final int sectionIdx = (int) sectionPos;
            final LuaTable section = (LuaTable) sections.elementAt(sectionIdx);
            // A section is a pair: element 0 is the header and element 1 is the table of rows.
            final Vector<Object> rows = ((LuaTable) section.list.elementAt(1)).list;
            final int rowCount = rows.size();
            final LuaTable sectionRows = new LuaTable(0, 0);
            LuaTable sectionEntry = null;
            for (double rowPos = 0.0; rowPos < rowCount; ++rowPos) {
                // The counters are doubles so the probe text has the same form as the selection
                // string, e.g. section 1 and row 2 give "1.0, 2.0".
                if (selection.contains(sectionPos + ", " + rowPos)) {
                    final int rowIdx = (int) rowPos;
                    final LuaTable row = (LuaTable) rows.elementAt(rowIdx);
                    int destSection;
                    int destRow;
                    if (grouped) {
                        if (sectionEntry == null) {
                            sectionEntry = new LuaTable(2, 0);
                            sectionEntry.add(section.list.elementAt(0));
                        }
                        // Sections with no selected row are left out of the result, so this is the
                        // position the section entry will take once it is appended after the row
                        // loop.
                        destSection = result.list.size();
                        destRow = sectionRows.list.size();
                        sectionRows.add(row);
                    }
                    else {
                        // In the flat form every selected row goes into one list, so the section
                        // part of the key is always 0.
                        destRow = result.list.size();
                        result.add(row);
                        destSection = 0;
                    }
                    // Maps the position in the returned table to the original "section row" position.
                    this.idMap.put(destSection + " " + destRow, sectionIdx + " " + rowIdx);
                }
            }
            if (grouped && sectionEntry != null) {
                sectionEntry.add(sectionRows);
                result.add(sectionEntry);
            }
        }
        return result;
    }
    private void updateSelection(final LuaTable rowData, final int sectionIndex, final int rowIndex) {
        final Vector<LuaTable> rowsToMatch = new Vector<LuaTable>();
        rowsToMatch.add(rowData);
        final String selection = this.rawSegmentData.toString();
        final LuaTable matches = new LuaTable();
        final Vector sections = this.previousTable.list;
        final double sectionPos = sectionIndex;
        final double rowPos = rowIndex;
        this.collectMatchingSections(sections, rowsToMatch, sectionPos, rowPos, matches);
        // The same "section, row" double text as in selectRows, tested against the printed
        // selection table.
        if (selection.contains(sectionPos + ", " + rowPos)) {
            if (matches.size() == 0) {
                final int size = this.rawSegmentData.list.size();
                int found = -1;
                for (int i = 0; i < size; ++i) {
                    final LuaTable entry = (LuaTable) this.rawSegmentData.list.elementAt(i);
                    // Each selection entry is a pair of Doubles: index 0 is the section and index
                    // 1 is the row.
                    final int entrySection = ((Double) entry.list.elementAt(0)).intValue();
                    final int entryRow = ((Double) entry.list.elementAt(1)).intValue();
                    if (entryRow == rowIndex && entrySection == sectionIndex) {
                        found = i;
                        break;
                    }
                }
                if (found != -1) {
                    this.rawSegmentData.list.remove(found);
                }
            }
        }
        else {
            // An unselected row that has no matches leaves the selection unchanged, and the
            // mappings are not rebuilt.
            if (matches.size() <= 0) {
                return;
            }
            // Rebuilds the selection as sorted row indexes within the given section.
            final TreeSet<Integer> selectedRows = new TreeSet<Integer>();
            selectedRows.add(rowIndex);
            final int size = this.rawSegmentData.list.size();
            for (int i = 0; i < size; ++i) {
                // Only the row number of each existing entry is kept. Every rebuilt entry takes
                // sectionIndex, and rows that are already present collapse into one.
                selectedRows.add(((Double) ((LuaTable) this.rawSegmentData.list.elementAt(i)).list.elementAt(1)).intValue());
            }
            this.rawSegmentData.list.clear();
            for (final Integer selectedRow : selectedRows) {
                final int row = selectedRow;
                final LuaTable entry = new LuaTable();
                entry.add(sectionPos);
                entry.add((double) row);
                this.rawSegmentData.list.add(entry);
            }
        }
        // Runs after both the removal path and the rebuild path, so the mappings follow the new
        // selection.
        this.rebuildRowMappings();
    }
    private LuaTable getSelectedIndex() {
        LuaTable selected;
        if (this.config.mode == 0) {
            selected = this.getSectionsTable();
        }
        else {
            // Modes 1 and 2 report the first pressed row as a {section, row} pair. Any mode other
            // than 0, 1 or 2 returns null.
            if (this.config.mode == 2 || this.config.mode == 1) {
                final int size = this.sections2.size();
                if (this.sections2 == null || size <= 0) {
                    return null;
                }
                int sectionIdx = 0;
                int rowIdx = -1;
                // Finds the first pressed row across all sections.
                while (true) {
                    if (sectionIdx >= size) {
                        sectionIdx = -1;
                        break;
                    }
                    final Vector<StateHolder> rows = this.sections2.get(sectionIdx).rows;
                    final int rowCount = rows.size();
                    for (int j = 0; j < rowCount; ++j) {
                        if (rows.get(j).state.pressed) {
                            rowIdx = j;
                            break;
                        }
                    }
                    if (rowIdx != -1) {
                        break;
                    }
                    ++sectionIdx;
                }
                if (sectionIdx != -1 && rowIdx != -1) {
                    selected = new LuaTable(2, 0);
                    selected.add(CommonUtil.Њ040AЊЊЊ040A040A040A(sectionIdx));
                    selected.add(CommonUtil.Њ040AЊЊЊ040A040A040A(rowIdx));
                    return selected;
                }
            }
            selected = null;
        }
        return selected;
    }
    private void removeRow2(final int rowIndex, final int sectionIndex) {
        final Object table = super.getTable(RecyclerSegWidget.dataKey);
        if (table != LuaNil.nil) {
            final LuaTable data = (LuaTable) table;
            Vector rows = data.list;
            // Sectioned data is indexed through the section's row table. Flat data accepts only
            // section 0.
            if (this.hasItemsFrom(rows, 0)) {
                if (rows.size() <= sectionIndex) {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                            "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
                rows = ((LuaTable) ((LuaTable) rows.get(sectionIndex)).list.get(1)).list;
                if (rows.size() <= rowIndex) {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                            "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex
                            + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
            }
            else {
                if (sectionIndex != 0) {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                            "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
                if (rows.size() <= rowIndex) {
                    KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI",
                            "Invalid index to remove row at: " + rowIndex + " in  section " + sectionIndex
                            + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
            }
            // Invalid indexes are only logged, never thrown. The data is written back through
            // setTable so the removal takes effect.
            rows.remove(rowIndex);
            super.setTable(RecyclerSegWidget.dataKey, data);
        }
    }
    private void collectIds(final GestureWidget gestureWidget, final LinkedHashSet<String> set) {
        final ArrayList<LuaWidget> childWidgets = gestureWidget.childWidgets;
        for (int length = gestureWidget.childWidgets.size(), i = 0; i < length; ++i) {
            final LuaWidget luaWidget = childWidgets.get(i);
            if (luaWidget instanceof GestureWidget) {
                // Depth first: a nested container's ids come before its own id, and the
                // LinkedHashSet keeps that order and drops repeats.
                this.collectIds((GestureWidget) luaWidget, set);
            }
            luaWidget.ѣ04630463ѣѣѣѣ0463();
            set.add(luaWidget.getTable(її0457їїїї).toString());
        }
        // The container's own id is always added last.
        set.add(gestureWidget.getTable(її0457їїїї).toString());
    }
    private void collectHolders(final LuaTable luaTable, final Vector<Object> vector) {
        for (int size = luaTable.list.size(), i = 0; i < size; ++i) {
            final Object item = luaTable.list.get(i);
            if (item instanceof LuaTable) {
                final LuaTable entry = (LuaTable) item;
                final Object sectionValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(entry.getTable(RecyclerSegWidget.sectionIndexKey), 1);
                int sectionIdx;
                if (sectionValue != null) {
                    sectionIdx = ((Double) sectionValue).intValue();
                }
                else {
                    sectionIdx = -1;
                }
                final Object rowValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(entry.getTable(RecyclerSegWidget.rowIndexKey), 1);
                final int rowIdx = rowValue != null ? ((Double) rowValue).intValue() : -1;
                // Entries without a sectionIndex are skipped. A missing rowIndex is passed on as
                // -1.
                if (sectionIdx != -1) {
                    final RecyclerRowHolders.SegmentTarget segmentTarget = this.findRowTag(sectionIdx, rowIdx);
                    // Only scrollable targets with a bound item view are collected, each once.
                    if (segmentTarget != null && !vector.contains(segmentTarget)
                            && segmentTarget.widget instanceof ScrollableWidget
                            && segmentTarget.itemView != null) {
                        vector.add(segmentTarget);
                    }
                }
            }
        }
    }
    private GestureWidget resolveTemplate(final Hashtable hashtable) {
        Object value = hashtable.get("template");
        if (value instanceof String) {
            // A template given by name is resolved once and stored back, so later lookups get the
            // widget itself.
            value = this.getCachedProperty(value);
            hashtable.put("template", value);
        }
        GestureWidget template;
        // The default template is never added to widgets a second time. A custom template is
        // registered and configured before use.
        if (value != LuaNil.nil && value != null && value instanceof GestureWidget && value != this.defaultTemplate) {
            if (this.widgets == null) {
                this.widgets = new ArrayList<LuaWidget>();
            }
            template = (GestureWidget) value;
            this.widgets.add(template);
            template.setGestureMode(101);
            this.applyProperties(template);
        }
        else {
            template = this.defaultTemplate;
        }
        if (template != null) {
            if (this.bindings != null) {
                this.applyTemplateProperties(template, hashtable);
            }
            // The fallback default template may be null, and then null is returned with no
            // listener set.
            template.setGestureListener(this.detachListener);
        }
        return template;
    }
    private void bindRowView(final RecyclerRowHolders.SegmentTarget segmentTarget, final RowState rowState) {
        if (this.bindData != null || (segmentTarget == null && rowState == null)
                || (rowState != null && segmentTarget != null && segmentTarget.widget instanceof ScrollableWidget
                && (rowState.headers != null || rowState.rows != null))
                || (segmentTarget != null && this.config.touchTarget != null)) {
            this.applyItemAnimator();
        }
    }
    private void setSectionAt4(final LuaTable luaTable, final int sectionIndex, final Object o) {
        // While no section index has been set and the segment is empty, the call falls through to
        // setSectionAt5 instead of failing.
        if (this.currentSectionIndex == RecyclerSegWidget.compatFlag && this.sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty");
            this.setSectionAt5(luaTable, sectionIndex);
            return;
        }
        if (sectionIndex >= 0 && sectionIndex < this.sections2.size()) {
            // Replacing a section is rejected when the current data was set without sections.
            if (!this.config.sectionsEnabled && this.sections2.size() > 0) {
                throw new LuaError("calling setSectionAt() on SegmentedUI2 having id '"
                        + super.getTable(її0457їїїї)
                        + "' is invalid if it is already set with data having no sections", 9999);
            }
            LuaTable table;
            if (o != null) {
                if (!(o instanceof LuaTable)) {
                    throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
                }
                table = (LuaTable) o;
            }
            else {
                table = null;
            }
            this.applyTemplates();
            // The section must be a {header, rows} pair whose rows table is not empty.
            if (luaTable.size() != 2) {
                throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
            }
            final Object rows = luaTable.list.get(1);
            if (!(rows instanceof LuaTable) || ((LuaTable) rows).list.size() <= 0) {
                throw new LuaError("Invalid type of arguments to Segment setSectionAtAPI() method", 11001);
            }
            final LuaTable sectionList = new LuaTable(1, 0);
            sectionList.list.add(luaTable);
            // Rows are inserted before the section is added, and bindMode is set between the two
            // steps.
            this.insertRows(sectionIndex, null, false);
            this.bindMode = 2;
            this.addSectionAt(sectionList, sectionIndex, table, false);
            return;
        }
        // An out-of-range index is logged and ignored rather than raised as a LuaError.
        KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI",
                "Invalid sectionIndex: " + sectionIndex + " to set section at");
    }
    private void initAdapterState() {
        this.config = this.segmentState = new SegmentState(this.sections2);
        this.bindings = new HashMap<LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>>();
        // setSectionAt4 compares currentSectionIndex against this value to recognise the initial
        // state.
        this.currentSectionIndex = RecyclerSegWidget.compatFlag;
    }
    private void removeSectionAt(int sectionIndex) {
        // Removal happens only for sectioned data with the index in range. The section entry is
        // removed along with the data row so the two stay aligned.
        if (this.sectionData.size() > sectionIndex && this.hasItemsFrom(this.sectionData.list, 0)) {
            this.sectionData.list.remove(sectionIndex);
            this.removeSectionEntry(sectionIndex);
        }
    }
    private LuaTable getDataTable(final Hashtable hashtable, final GestureWidget gestureWidget) {
        LuaTable luaTable = null;
        if (gestureWidget == null) {
            luaTable = null;
        }
        else {
            // A table given in the row data takes precedence over the one set on the template.
            final Object value = hashtable.get(їїїї04570457ї);
            if (value != null && value instanceof LuaTable) {
                luaTable = (LuaTable) value;
            }
            else {
                final Object table = gestureWidget.getTable(їїїї04570457ї);
                if (table != LuaNil.nil && table instanceof LuaTable) {
                    luaTable = (LuaTable) table;
                }
            }
        }
        return luaTable;
    }
    private void applyContentOffset(final LuaTable luaTable) {
        if (ююю044E044E044E044E != юю044Eю044E044E044E && this.recyclerView != null) {
            final int y = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(
                    KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(luaTable.getTable("y")),
                    268435456L, this.recyclerView.getMeasuredHeight());
            final int[] locateItem = this.locateItem(y);
            if (locateItem != null && locateItem.length >= 2) {
                // Distance between the located item's position and the requested y, used as the
                // scroll offset.
                final int offset = locateItem[1] - y;
                class ScrollRunnable implements Runnable {
                    @Override
                    public void run() {
                        if (RecyclerSegWidget.getRowCount(RecyclerSegWidget.this) == LuaWidget.ю044E044Eю044E044E044E) {
                            ((LinearLayoutManager) RecyclerSegWidget.getLayoutManager(RecyclerSegWidget.this))
                                    .scrollToPositionWithOffset(locateItem[0], offset);
                        }
                    }
                }
                // Posted so the scroll runs after the current layout pass. It is skipped if the
                // row-count check no longer holds at that time.
                this.recyclerView.post(new ScrollRunnable());
            }
        }
    }
    private Drawable createDefaultBackground() {
        SkinDrawable skinDrawable;
        if (this.config.skin != null) {
            final Drawable drawable = this.config.skin.getDrawable();
            // A skin whose drawable is not a SkinDrawable yields null, not the gradient.
            skinDrawable = drawable instanceof SkinDrawable ? (SkinDrawable) drawable : null;
        }
        else {
            skinDrawable = new SkinDrawable(180, new int[] { -16776961, -1 }, new float[] { 0.0f, 1.0f });
        }
        return skinDrawable;
    }
    // the touch listener installTouchListener puts on the view once
    private View.OnTouchListener touchListener;
    private void installTouchListener() {
        // The listener is created and attached only once.
        if (touchListener != null) {
            return;
        }
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                RecyclerSegWidget.this.ююю044Eю044E044E044E(motionEvent);
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        };
        this.getWidget().setOnTouchListener(touchListener);
    }
    private static final String TAG = "LuaRecyclerSegUI";
 
	public CustomScrollEventListener customScrollListener;

    /**
     * Adds the pull to refresh header and the push to refresh footer when they are enabled
     **/
    private void addRefreshHeaders() {
        // With no scroll listener, neither the header nor the footer is added.
        if (customScrollListener != null && customScrollListener.isReachingBeginEnabled()) {
            recyclerView.addPulltoRefreshHeader();
        }
        if (customScrollListener != null && customScrollListener.isPushEnabled()) {
            recyclerView.addPushtoRefreshFooter();
        }
    }

    /**
     * Inserts data at the specified position. @params- Data to be inserted, position to insert, template id
     **/
    private void insertRows(Vector vector, int position, LuaTable templateId) {
        sections2.ensureCapacity(vector.size());
        int totalRows = sections != null ?
                sections.size() : 0;
        int maxSections = 0, insertedRows = 0;
        // Only an in-range position that is not -1 inserts in the middle; anything else appends
        // after the last section.
        if (sections2.size() > 0 && (position != -1 && position < sections2.size())) {
            // The section before the insertion point decides where the new adapter rows start. For
            // example, position 2 uses section 1, and if its last row is at absolute position 7,
            // the new rows start at 8.
            maxSections = position - 1;
        } else {
            maxSections = sections2.size() - 1;
            position = maxSections + 1;
        }
        int lastIndex;
        if ( maxSections >= 0){
            RowBatch parentSection = sections2.get(maxSections);
            // A section without rows gives -1 as its last row index.
            lastIndex = parentSection.rows != null ? parentSection.rows.size() - 1 : -1;
            totalRows = config.getAbsolutePosition(maxSections, lastIndex) + 1;
        }
        // Keeps the start index passed to notifyItemRangeInserted from being negative.
        if (totalRows < 0) {
            totalRows = 0;
        }
        //Insert new generated rows at indices mentioned.
        for (int i = 0; i < vector.size(); i++) {

            //Parsing Row Data
            RowBatch sectionItem;
            LuaTable section = (LuaTable) vector.elementAt(i);
            if (section.list.size() == 0) {
                position++;
                continue;
            }

            Object headerTemplate = section.list.get(0);
            // A header exists when the first element is a String or a non-empty table.
            if (headerTemplate instanceof String || (headerTemplate instanceof LuaTable && ((LuaTable) headerTemplate).map.size() > 0)) {
                //Header exist
                RowState header = new RowState();
                LuaTable headerData = null;
                if (headerTemplate instanceof String) {
                    // String headers use the "title" view type, and their data is read from
                    // element 2 only when it is a table.
                    lastIndex = getOrAddRowIndex("title", header);
                    if (section.list.size() > 2) {
                        Object tmp = section.list.get(2);
                        if (tmp instanceof LuaTable) {
                            headerData = (LuaTable) tmp;
                        }
                    }
                    // Headers take an adapter row, so they count toward the inserted range.
                    insertedRows++;
                } else if (headerTemplate instanceof LuaTable && ((LuaTable) headerTemplate).map.size() > 0) {
                    Hashtable map = ((LuaTable) headerTemplate).map;
                    GestureWidget template = addTemplate(map);
                    if (template instanceof FlexContainer) {
                        Boolean[] visbility = FlagParser.getTouchState(template);
                        header.visible = visbility[0];
                        header.checked = visbility[1];
                    }
                    headerData = getDataTable(map, template);
                    lastIndex = getOrAddRowIndex(template, header);//Generate and get view type
                    header.segment = template;
                    insertedRows++;
                } else {
                    lastIndex = 0;
                }
                header.payload = headerTemplate;//Store header data
                header.index = lastIndex;//Store view type
                header.widget = parseRowInfo(headerTemplate);//Store current template data
                header.cells = headerData;//Store mapped template data
                applySectionData(header, templateId);

                sectionItem = new RowBatch(header);
            } else {
                sectionItem = new RowBatch();
            }
            //Parsing Rows in Data
            headerTemplate = section.list.get(1);
            if (headerTemplate != null) {
                insertedRows += addSectionRows(((LuaTable) headerTemplate).list, position, sectionItem, templateId);
            }
            // Each new section goes in at the next consecutive index, so the input order is kept.
            sections2.add(position, sectionItem);

            //Next insertion position
            position++;
        }

        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (dockHeaderEnabled) {
                // The docking header is removed and enabled again, so it is rebuilt after the
                // sections change.
                removeDockHeader();
                enableHeaderDocking();
            }
            //Keep the list at the top when the first row is fully visible
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Only when the first row is fully visible is the list pinned to the top, offset by
            // the divider size.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                linearLayoutManager.scrollToPositionWithOffset(0, scrollHelper.getDividerSize());
            }

            //Notify changes
            try {
                // RecyclerView throws IllegalStateException if notified while it is computing a
                // layout or scrolling. The exception is logged and not rethrown.
                recyclerAdapter.notifyItemRangeInserted(totalRows, insertedRows);
            } catch (IllegalStateException ex) {
                KonyApplication.getKonyLoggerInstance().log(0, TAG, "caught exception - " + ex.getMessage());
            }
        }
    }

    /**
     * Returns the selected row data in the current segment instance
     **/
    private LuaTable getSelectedRow() {
        Object result = null;
        // Selection behaviors other than 0 and 1 return the full table of selected rows.
        if (config.selectionBehavior != 0 && config.selectionBehavior != 1) {
            result =  collectSelectedRowData();
        } else if (config.selectedSectionIndex != -1 && config.selectedRowIndex != -1) {
            RowState selectedRow = null;
            if (sectionData != null) {
                // For sectioned data, the rows table is element 1 of the selected section. For
                // flat data, it is the whole data table.
                LuaTable sections = hasItemsFrom(sectionData.list, 0) ? (LuaTable) ((LuaTable) sectionData.list.elementAt(config.selectedSectionIndex)).list.elementAt(1) : sectionData;
                LuaTable selectedTemplate = (LuaTable) sections.list.elementAt(config.selectedRowIndex);
                for (int i = 0; i < sections2.get(config.selectedSectionIndex).rows.size(); i++) {
                    selectedRow = sections2.get(config.selectedSectionIndex).rows.get(i).state;
                    // Rows are matched by table identity. If nothing matches, the last row of the
                    // section is used.
                    if (selectedRow.segment == selectedTemplate) {
                        break;
                    }
                }
            } else {
                selectedRow = sections2.get(config.selectedSectionIndex).rows.get(config.selectedRowIndex).state;
            }
            LuaTable luaTable = new LuaTable(1, 0);
            luaTable.add((LuaTable) selectedRow.segment);
            result = luaTable;
        }
        return (LuaTable) result;
    }

    /**
     * removes the docking header from list
     */
    private void removeDockHeader() {
        recyclerView.removeDockHeaderView();
        recyclerView.setDockingListener(null);
        dockingListener = null;
    }

    /**
     * Compares the date of a Calendar widget with the date stored in the row data for the given condition
     **/
    private boolean matchesCalendarCondition(LuaWidget widget, Hashtable rowData, Object key, LuaTable value, int condition) {
        boolean matched = false;
        // An empty condition value never matches.
        if (value.size() == 0) {
            return false;
        }
        if (!isComparisonCondition(condition)) {
            return false;
        }
        // The == comparison works because intern() returns the same instance as the string
        // literal.
        if (widget != null && widget.getType().intern() == "Calendar") {
            CalendarWidget calendarWidget = (CalendarWidget) widget;
            int[] date = calendarWidget.getDateComponents(value);
            if (date != null) {
                Object rowValue = rowData.get(key);
                if (rowValue instanceof LuaTable) {
                    LuaTable rowTable = (LuaTable) rowValue;
                    int[] rowDate = calendarWidget.getDateComponents(rowTable);
                    if (rowDate == null) {
                        // When the row value has no date components itself, the date is looked for
                        // in a nested table under the widget's own key.
                        Object nested = rowTable.getTable(widget.с0441с0441с0441с0441());
                        if (nested instanceof LuaTable) {
                            rowDate = calendarWidget.getDateComponents((LuaTable) nested);
                        }
                    }
                    if (rowDate != null) {
                        Calendar calendar = Calendar.getInstance();
                        // Both dates are set on the same Calendar instance, so they share the
                        // current time of day and only the date parts differ. Index 2 is the year,
                        // 1 the month and 0 the day of month.
                        calendar.set(rowDate[2], rowDate[1], rowDate[0]);
                        long rowMillis = calendar.getTimeInMillis();
                        calendar.set(date[2], date[1], date[0]);
                        // The condition's date goes in first and the row's date second, both as
                        // millisecond counts in decimal strings.
                        matched = matchesCondition("" + calendar.getTimeInMillis(), "" + rowMillis, condition);
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Returns the converted value for the key, converting and caching it on first use
     **/
    private Object getCachedProperty(Object key) {
        Object value = extraProperties.get(key);
        // Null counts as not cached, so a conversion that yields null runs again on every call.
        if (value == null) {
            value = LuaValueConverter.convert(key);
            // Keys must be Strings, or the cast throws ClassCastException.
            extraProperties.put((String) key, value);
        }
        return value;
    }

    /**
     * Whether the condition type is one of the comparisons supported for Calendar values
     **/
    private boolean isComparisonCondition(int condition) {
        boolean supported = true;
        // Only condition types 6 to 10 are accepted.
        switch (condition) {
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
     * Adds the given sections to the stored data at the given section index
     **/
    private void addSectionAt4(LuaTable input, int sectionIndex) {
        Object value = super.getTable(dataKey);
        // Missing data is treated as an empty table.
        LuaTable data = value != LuaNil.nil ? ((LuaTable) value) : new LuaTable();//Get existing data

        Vector exList = data.list;//Get existing data
        Vector newList = input.list;
        // Empty input leaves the stored data unchanged.
        if (newList.size() == 0) {
            return;
        }
        // Sections can be added only when nothing is stored yet, or when both the stored data and
        // the input are sectioned.
        if (exList.size() == 0 || (hasItemsFrom(exList, 0) && hasItemsFrom(newList, 0))) {
            // An index at or past the end appends.
            if (exList.size() <= sectionIndex) {
                exList.addAll(newList);
            } else {
                exList.addAll(sectionIndex, newList);
            }
            super.setTable(dataKey, data);
        } else {
            throw new LuaError("calling addSectionAt() on SegmentedUI2 having id '"
                    + super.getTable(її0457їїїї) + "' is invalid if it is already set with data having no sections", 9999);
        }
    }

    /** Stores the header template widget and hands both templates to the VM.**/
    private void initWidget(GestureWidget header, GestureWidget row) {
        headerWidget = header;
        headerWidget.setGestureMode(100);

        // The row template is optional, but the header template is always required.
        if (row != null) {
            KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, row);
        }
        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, header);
    }

    /**
     * Removes the section at the provided position from the stored data
     **/
    private void removeRowAt(int index) {
        Object data = super.getTable(dataKey);
        if (data != LuaNil.nil) {
            LuaTable tableData = (LuaTable) data;
            Vector vector = tableData.list;
            // Only sectioned data is changed. An index out of range is ignored without an error.
            if (hasItemsFrom(vector, 0) && tableData.size() > index) {
                vector.remove(index);
                super.setTable(dataKey, tableData);
            }
        }
    }

    /** Find out widget by user passed path **/
    private Object findWidgetByPath(GestureWidget parent, String key) {
        LuaWidget currentWidget = parent;
        if (parent == null) {
            return null;
        }

        // split takes a regex, so the dot must be escaped.
        String[] strings = key.split("\\.");//Because we're using regex

        if (strings != null && strings.length == 1) {
            // A single-segment key is looked up directly, and LuaNil.nil may come back instead of
            // null.
            return parent.getTable(key);
        }

        for (String k: strings) {
            if (currentWidget.getTable(k) != LuaNil.nil) {
                currentWidget = (LuaWidget) currentWidget.getTable(k);
            } else {
                //Get widget value instance which are not added with context widget
                if (currentWidget instanceof SectionWidget) {
                    // foundWidget is cleared so that a result from an earlier search is not
                    // reused.
                    foundWidget = null;
                    // A missing step inside a SectionWidget is searched for in its content. A hit
                    // returns at once; a miss returns null.
                    Object value = findWidgetByValue(((SectionWidget) currentWidget).template, k);
                    if (value != null) {
                        return (LuaWidget) value;
                    }
                    return null;
                } else {
                    return null;
                }
            }
        }
        return currentWidget;
    }

    /**
     * Sets the row data at the given row and section indices
     **/
    private void setRowData(final LuaTable data, int rowIndex, int sectionIndex) {
        // Every invalid index is logged at level 2 and the call returns without throwing.
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid row index to set data at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        // Templates are applied before any row data is replaced.
        applyTemplates();

        if (sectionIndex >= 0 ) {
            Vector vector = sectionData.list;
            if (hasItemsFrom(vector, 0)) {
                if (vector.size() > sectionIndex) {
                    vector = ((LuaTable) ((LuaTable) vector.get(sectionIndex)).list.get(1)).list;
                    if (vector.size() > rowIndex) {
                        vector.set(rowIndex, data);
                        updateSectionRows(data, sectionIndex, rowIndex);
                        return;
                    } else {
                        KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid row index to set data at " + rowIndex + " in section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                        return;
                    }
                } else {
                    KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                    return;
                }
            }
            // Flat data only accepts section 0.
            if (sectionIndex != 0) {
                KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
            if (vector.size()  > rowIndex) {
                vector.set(rowIndex, data);
                updateSelection(data, sectionIndex, rowIndex);
                return;
            } else {
                KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid row index to set data at " + rowIndex + " in section " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
                return;
            }
        } else {
            KonyApplication.getKonyLoggerInstance().log(2, TAG, "Invalid section index to set data at: " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
    }

    /**
     * Returns the table having the content offset being scrolled by user.
     **/
    private LuaTable getContentOffsetMeasured() {
        if (this.ююю044E044E044E044E != юю044Eю044E044E044E && recyclerView != null && layoutManager != null) {
            int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // -1 means no item is laid out, so there is no offset.
            if (firstVisibleItem == -1) {
                return null;
            }
            View firstVisibleView = ((LinearLayoutManager) layoutManager).getChildAt(0);
            // The offset is the height of the rows above the first visible one plus how far that
            // row is scrolled past the top. For example, rows above of 300 px and a top of -40
            // give y = 340.
            int height = firstVisibleItem > 0 ? measureRowsHeight(firstVisibleItem) + Math.abs(firstVisibleView.getTop()) : Math.abs(firstVisibleView.getTop());
            LuaTable data = new LuaTable(2, 0);
            // The horizontal offset is always 0.
            data.setTable("x", CommonUtil.ѬѬѬ046CѬѬѬѬ(0));//Height Scrolled or the content offset
            data.setTable("y", CommonUtil.ѬѬѬ046CѬѬѬѬ(height));//Height Scrolled or the content offset
            data.setTable("rowPosition", getRowTable());
            return data;
        }
        return null;
    }
	public static String separatorColorKey2 = "separatorColor";

	private static int defaultRetainScrollPositionMode;

	public static int defaultSectionIndex = 1;

	/**
	 * Entries in rawSegmentData.list are tables whose element 0 is the section number and element
	 * 1 the row number, both stored as Double. Only the first matching entry is removed.
	 */
	private void removeRowMapping(int sectionNumber, int rowNumber) {
		int index = -1;
		int rowSize = rawSegmentData.list.size();
		int sNo =0, rNo = 0;
		
		LuaTable row;
		for(int j=0; j<rowSize; j++)
		{
			row = ((LuaTable)rawSegmentData.list.elementAt(j));
			sNo=((Double)row.list.elementAt(0)).intValue();
			rNo=((Double)row.list.elementAt(1)).intValue();
			if(sNo==sectionNumber &&rNo==rowNumber)
			{
				index = j;
				break;
			}
		}
		if(index!=-1)
			rawSegmentData.list.remove(index);
		
		rowSize = rawSegmentData.list.size();
		
		// shift the row numbers that followed the removed row in the same section
		for(int j=0; j<rowSize; j++)
		{
			row = ((LuaTable)rawSegmentData.list.elementAt(j));
			sNo=((Double)row.list.elementAt(0)).intValue();
			if(sNo==sectionNumber)
			{
				rNo=((Double)row.list.elementAt(1)).intValue();
				if(rNo>rowNumber) {
					rNo = rNo -1;
					row.list.set(1, (double) rNo);
				}				
			}
		}
		
		// Mappings are rebuilt only when an entry was actually removed.
		if(index!=-1){
			rebuildRowMappings();
		}

	}

	private void setRowData(LuaTable dataSource, int row, int section, LuaTable plistData) {
		try {
			// Only the row index is checked against the section's row count. section must already
			// be a valid index into sections2.
			if(row < this.sections2.get(section).rows.size()) {
				int pos = findRowPosition(row, section, null, false);
				// The removal is announced to the adapter before insertSection replaces the row.
				// The insert notification after it then lands at the row's new position.
				if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
    				// change data
    				recyclerAdapter.notifyItemRangeRemoved(pos, 1);
    			}
				// bindMode 2 is set right before insertSection, so the insert binds in this mode.
				bindMode = 2;
				insertSection(dataSource, row, section, plistData, false);
				if(ююю044E044E044E044E == ю044E044Eю044E044E044E) {
					if(config.scrollEnabled && layoutManager != null)
    				((WrapContentLinearLayoutManager)layoutManager).scheduleRelayout();
    				// An index of -1 means the row could not be located after the insert, so no
    				// insertion is announced.
    				int rowIndex = config.findRowIndex(section, row);
    				if(rowIndex != -1) {
    					recyclerAdapter.notifyItemInserted(rowIndex);
    				}
				}
			} else {
				KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid row index to set data at "+row+" in section "+section+" in segment " +super.getTable(її0457їїїї));
			}
		} 
		catch(IllegalStateException e) {
			KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "caught exception - " + e.getMessage());
		}
	}

	/**
	 * Returns a two-element table of section and row only when both are set. -1 in either means
	 * nothing is selected, and the result is then null.
	 */
	private LuaTable getSectionsTable() {
		if(config.selectedSection != -1 && config.selectedRow != -1) {
			LuaTable sectionIndex = new LuaTable(2, 0);
			sectionIndex.add(CommonUtil.Њ040AЊЊЊ040A040A040A(config.selectedSection));
			sectionIndex.add(CommonUtil.Њ040AЊЊЊ040A040A040A(config.selectedRow));
			return sectionIndex;
		}
		return null;
	}

	private void applyProperties()
	{
		// The view is created first because every property below is applied to it.
		recyclerView = new KonyRecyclerView(KonyMain.getActContext());

		this.initRecyclerLayout();

		// Layout and scroll events are set up before any property is read, so the later setters
		// find them in place.
		this.initScrollEvents();
		
		Object obj = super.getTable(widgetSkinKey);
		// apply skin
		if (obj != LuaNil.nil) {
			Skin skin = ThemeManager.getSkinStyleFromObject(obj);
			if(skin != null)
				recyclerView.setWidgetSkin(skin);
		}

		obj = super.getTable(ї0457ї0457їїї);
		if(obj != LuaNil.nil)
		{
			boolean visibility = (Boolean)obj;
			recyclerView.setWidgetVisibility(с04410441044104410441сс(visibility));
		}

		obj = super.getTable("enableCloneControllerForRowTemplates");
		if (obj != LuaNil.nil) { 
			// A value that cannot be converted falls back to false, the same as an absent
			// property.
			config.cloneControllerEnabled = (Boolean)CommonUtil.Њ040A040AЊЊ040A040A040A(obj, 0, false);
		} else {
			// consider false if property is not present
			config.cloneControllerEnabled = false;
		}
		

		obj = super.getTable(ї0457їїї0457ї);
		if (obj != LuaNil.nil) {
			recyclerView.setMargins(ЅЅ0405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
		}
		
		obj = super.getTable(її0457її0457ї);
		if (obj != LuaNil.nil) {
			recyclerView.setPadding(Ѕ04050405ЅЅЅЅ0405(obj, Ѿ047EѾ047EѾѾ047E));
		}
		
		obj = super.getTable(Ѓ0403Ѓ040304030403Ѓ);
		if(obj != LuaNil.nil) {
			
			Object headerHeightObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			
			if(headerHeightObj != null) {
				ББ0411ББББ = ((Double)headerHeightObj).intValue();
			}
		}

		obj = super.getTable(ЃЃ0403040304030403Ѓ);
		if(obj != LuaNil.nil) {
			Object sectionHeightObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			
			if(sectionHeightObj != null) {
				Б04110411ББББ = ((Double)sectionHeightObj).floatValue();
				
				// The height is recomputed only when a section height value was actually read.
				this.д0434д0434д043404340434();
			}
		}

		this.applyTextProperty(rowSkinKey);
		this.applyTextProperty(rowFocusSkinKey);
		this.applyTextProperty(pressedSkinKey);
		this.applyTextProperty(alternateRowSkinKey);
		this.applyTextProperty(sectionHeaderSkinKey);

		obj = super.getTable(separatorRequiredKey);
		// Divider values are applied only when separatorRequired is true. Otherwise the divider
		// size is forced to 0.
		if (obj != LuaNil.nil && (Boolean) obj)
		{ 
		   	obj = super.getTable(separatorThicknessKey); // read separator thickness key
			if (obj != LuaNil.nil)
			{
				// read separator thickness
				int newThickness = ((Double)(obj)).intValue();

				// A missing or negative thickness leaves the current divider untouched. A
				// thickness of 0 yields a zero-size divider.
				if(newThickness >= 0)
				{
					// read separator color key
					obj = super.getTable(separatorColorKey2);
					// An absent color still goes through parseColor, with null as its input.
					int color = 
							   (obj != LuaNil.nil) ?
									hashKey((String)obj) : 
										hashKey(null);

					if(this.scrollHelper != null)
					{
						// modify values
						this.scrollHelper.setDividerColor(color);
						this.scrollHelper.setDividerSize(Skin.toPixels(newThickness));
					}
				}
			}
		}
		else
		{
			//  set thickness to 0
			if(this.scrollHelper != null)
				this.scrollHelper.setDividerSize(0);
		}
		
		// get value for dock section headers
		obj = super.getTable(dockSectionHeadersKey);
		if (obj != LuaNil.nil) { // the user has set the key
			this.dockHeaderEnabled = (Boolean)obj;
		}
		
		// get and process scrollingEvent key
		obj = super.getTable(scrollingEventsKey);
		if (obj != LuaNil.nil)
		{
			this.initScrollEvents();
			this.applyScrollingEvents((LuaTable) obj);
			
			// The custom listener is attached only when scrollingEvents is set and at least one of
			// these flags ends up true.
			if((this.hasScrollEndListener || this.footerAttached) || this.hasLeadingHeader || this.dockHeaderEnabled)
				recyclerView.setCustomScrollEventListener(customScrollListener);
		}

		obj = super.getTable(pullToRefreshI18NKeyName);
		if (obj != LuaNil.nil)   
		{
			// process
			String text = obj instanceof String ? (String) obj : null;
			recyclerView.setPullToRefreshText(text);
		}

		obj = super.getTable(releaseToPullRefreshI18NKey);
		if (obj != LuaNil.nil)
		{
			// process
			String text = obj instanceof String ? (String) obj : null;
			recyclerView.setReleaseToPullRefreshText(text);
		}
		
		obj = super.getTable(pushToRefreshI18NKey);
		if (obj != LuaNil.nil)   
		{
			// process text
			String text = obj instanceof String ? (String) obj : null;
			// set text
			recyclerView.setPushToRefreshText(text);
		}

		obj = super.getTable(releaseToPushRefreshI18NKey);
		if (obj != LuaNil.nil)
		{
			// process
			String text = obj instanceof String ? (String) obj : null;
			recyclerView.setReleaseToPushRefreshText(text);
		}

		obj = super.getTable(pullToRefreshSkinKey);
		if(obj != LuaNil.nil)
		{
			Skin skin = ThemeManager.getSkinStyleFromObject(obj);
			if(skin != null)
				recyclerView.setPullToRefreshSkin(skin);
		}

		obj = super.getTable(pushToRefreshSkinKey);
		if(obj != LuaNil.nil)
		{
			Skin skin = ThemeManager.getSkinStyleFromObject(obj);
			if(skin != null)
				recyclerView.setPushToRefreshSkin(skin);
		}

		// The widget listens for scroll events only if at least one of these four callbacks is
		// defined.
		if(super.getTable(onScrollStartKey) != LuaNil.nil
				|| super.getTable(onScrollingKey) != LuaNil.nil
				|| super.getTable(onScrollTouchReleasedKey) != LuaNil.nil
				|| super.getTable(onScrollEndKey) != LuaNil.nil
				) {
			recyclerView.setScrollEventsListener(this);
		}

		Object isReorderinEnabled = super.getTable(enableReorderingKey);
		if(isReorderinEnabled != LuaNil.nil) {
			
			Object enableReordering = CommonUtil.Њ040AЊЊ040A040A040A040A(isReorderinEnabled);
			
			// A value that cannot be converted is treated as reordering disabled.
			if(enableReordering != null) {
				setDragDropEnabled((Boolean)enableReordering);
			}
			else
			{
				setDragDropEnabled(false);
			}
		}

		obj = super.getTable(onDragCompletedKey);
		if(obj != LuaNil.nil)
		{
			// A value that is not a Function clears any earlier callback.
			if(obj instanceof Function) {
				luaCallback = obj;
			} else {
				luaCallback = null;
			}
		}

		obj = super.getTable(dynamicImageLoadingKey);
		if(obj != LuaNil.nil)
		{
			Object isDynamicImageLoadingEnabled = CommonUtil.Њ040AЊЊ040A040A040A040A(obj);
			
			if(isDynamicImageLoadingEnabled != null) {
				recyclerView.setDynamicImageLoaded((Boolean)isDynamicImageLoadingEnabled);
			}
			else
			{
				recyclerView.setDynamicImageLoaded(false);
			}
		}

		ююю044E044E044E044E = ю044E044Eю044E044E044E;
		
		// Every time properties are applied, the section index is reset to defaultSectionIndex,
		// which is 1.
		this.currentSectionIndex = defaultSectionIndex;
		
		this.populateData();
		
		obj = super.getTable(selectedRowIndexProperty);
		if (obj != LuaNil.nil) {
			this.applyRowProperty(obj, selectedRowIndexProperty);
		}
		
		// set offset - setContentOffset
		obj = super.getTable(contentOffsetKey);
		if (obj != LuaNil.nil) {
			this.applyContentOffset((LuaTable)obj);
		}

		obj = super.getTable(selectedRowIndicesProperty);
		if (obj != LuaNil.nil) {
			this.setEventListeners((obj != LuaNil.nil) ? (LuaTable)obj : null, selectedRowIndicesProperty);
		}

		obj = super.getTable(retainScrollPositionModeKey);
		if(obj != LuaNil.nil) {
			
			Object retainScrollPositionMode = CommonUtil.ЊЊ040AЊЊ040A040A040A(obj, 1);
			
			// A mode value that cannot be converted falls back to defaultRetainScrollPositionMode.
			if(retainScrollPositionMode != null) {
				int mode = ((Double)retainScrollPositionMode).intValue();
				
				setRetainScrollPositionMode(mode);
			}
			else{
				setRetainScrollPositionMode(defaultRetainScrollPositionMode);
			}
		}
		
		obj = super.getTable("enableHapticFeedback");
		if(obj != LuaNil.nil) {
			
			ѣ0463ѣ04630463ѣ0463ѣ(obj);
		}

		obj = super.getTable(її045704570457її);
		if(obj != LuaNil.nil)
		{
			boolean enabled = (Boolean)obj;
			this.setEnabled(enabled);
		}

		obj = super.getTable(focusedIndexKey);
		if (obj != LuaNil.nil) {
			this.applyRowProperty(obj,focusedIndexKey);
		}	

		// get selected section
		obj = super.getTable(selectedIndexKey);
		if (obj != LuaNil.nil) {
			this.applySectionSettings((obj != LuaNil.nil) ? (LuaTable)obj : null, selectedIndexKey);
		}

		// read selected section
		obj = super.getTable(selectedIndicesKey);
		if (obj != LuaNil.nil) {
			// selection modes 0 and 1 are handled like a single selected index
			if (this.config.selectionMode == 0 || this.config.selectionMode == 1) {
				this.applySectionSettings((obj != LuaNil.nil) ? (LuaTable)obj : null, selectedIndicesKey);
			} else {
				this.setEventListeners((obj != LuaNil.nil) ? (LuaTable)obj : null, selectedIndicesKey);
			}
		}
		
		// Layout settings are applied after all selection state is read and before the initial
		// data is loaded.
		this.applyLayoutSettings();
		this.ѣѣ04630463ѣѣѣ0463();
		
		obj = super.getTable(ї04570457ї0457ї0457);
		// With no initial data present, only the autogrow mode is read.
		if (obj != LuaNil.nil) {
			this.updateLayoutMode(obj);
		}
		else {
			this.readAutogrowMode();
		}
		if (KonyMain.enableViewID) {
			// set view id, if required
			this.с0441с04410441с04410441(recyclerView.getViewObject());
		}
	}

	private void clearSelection() {
		// Mode 2 is handled by switching to mode 1.
		if(this.config.selectionMode == 2) {
			this.setSelectionMode(1);
		}
		else if(this.config.selectedSection != -1 && this.config.selectedRow != -1) {
			if(this.config.selectionMode == 1) {
				// get row index
				int rowIndex = this.config.findRowIndex(this.config.selectedSection, this.config.selectedRow);
				// remove data
				this.config.getRowAt(rowIndex).pressed = false;
			}
			// reset current row
			this.notifyRowsChanged();
			// reset selected data
			this.config.selectedRowData = null;
			this.config.selectedSection = -1;
			this.config.selectedRow = -1;
		}
		
	}
    private ViewTableFactory adapter;

    /**
     * Key matching is case-insensitive; a nil value clears the skin to null. Focus and pressed
     * skins trigger a full data refresh only when an alternate row skin is set, while the section
     * header skin is stored without any refresh.
     */
    private void applyTextProperty(String key) {
        Object value = super.getTable(key);
        Skin skin = value != LuaNil.nil ? ThemeManager.getSkinStyleFromObject(value) : null;
        if (key.equalsIgnoreCase(rowSkinKey)) {
            this.config.rowSkin = skin;
            Б041104110411БББ = ЅЅЅ0405Ѕ0405Ѕ0405(skin);
            if (this.recyclerAdapter != null) {
                this.recyclerAdapter.invalidateRows();
            }
        } else if (key.equalsIgnoreCase(rowFocusSkinKey)) {
            this.config.rowFocusSkin = skin;
            if (this.recyclerAdapter == null) {
                return;
            }

            this.recyclerAdapter.invalidateRows();
            if (this.config.alternateRowSkin == null) {
                return;
            }

            this.recyclerAdapter.notifyDataChanged();
        } else if (key.equalsIgnoreCase(pressedSkinKey)) {
            this.config.pressedSkin = skin;
            if (this.recyclerAdapter == null) {
                return;
            }

            this.recyclerAdapter.invalidateRows();
            if (this.config.alternateRowSkin == null) {
                return;
            }

            this.recyclerAdapter.notifyDataChanged();
        } else {
            if (key.equalsIgnoreCase(alternateRowSkinKey)) {
                this.config.alternateRowSkin = skin;
                if (this.recyclerAdapter == null) {
                    return;
                }

                this.recyclerAdapter.invalidateRows();
                this.recyclerAdapter.notifyDataChanged();
                return;
            }

            if (key.equalsIgnoreCase(sectionHeaderSkinKey)) {
                this.config.sectionHeaderSkin = skin;
            }
        }

    }

    /**
     * Kind 0, 1 and 2 store header, row and footer data and set mode to the same number; any other
     * kind, or a row with no tag, is ignored.
     */
    private void setRowData(int section, int row, LuaTable data, int kind) {
        RecyclerRowHolders.SegmentTarget target = this.findRowTag(section, row);
        if (target != null) {
            if (kind == 0) {
                target.mode = 0;
                target.headerTable = data;
            } else if (kind == 1) {
                target.mode = 1;
                target.rowTable = data;
            } else if (kind == 2) {
                target.mode = 2;
                target.footerTable = data;
            }

        }
    }

    /**
     * Only FlexContainer segments with non-null data are bound. state.height receives the bind
     * mode (0, 1 or 2), not a pixel size.
     */
    private void bindRowTag(RowState state, LuaTable data, int section, int row) {
        if(state.segment instanceof FlexContainer && (data != null)) {
            RecyclerRowHolders.SegmentTarget tag = null;
            if (state.view != null) {
                tag = (RecyclerRowHolders.SegmentTarget) state.view.getTag();
            }

            if (bindMode == 0) {
                state.height = 0;
                state.headers = data;
                if (tag != null) {
                    tag.headerTable = state.headers;
                }
            } else if(bindMode == 1) {
                state.height = 1;
                state.rows = data;
                if(tag != null) {
                    tag.rowTable = state.rows;
                    // The section and row index table is built once per tag and reused on later
                    // binds of the same view.
                    if(tag.indexTable == null) {
                        LuaTable indexTable = new LuaTable();
                        int position = tag.getAdapterPosition();
                        int[] indices = this.config.indicesAt(position);
                        if (indices != null && indices.length > 0) {
                            indexTable.setTable(sectionIndexKey, new Double((double) indices[0]));
                            indexTable.setTable(rowIndexKey, new Double((double) indices[1]));
                            tag.indexTable = indexTable;
                        }
                    }
                }
            } else if (bindMode == 2) {
                state.height = 2;
                state.footers = data;
                if (tag != null) {
                    tag.footerTable = state.footers;
                }
            }

            if(data != null && state != null) {
                if(tag == null) {
                    // A view with no tag is still bound, with both arguments null.
                    this.bindRowView( null ,null);
                } else {
                    this.bindRowView(tag, state);
                }
            }
        }

    }

    /**
     * Depth-first: nested GestureWidgets and a SectionWidget's gesture are handled before the
     * child itself is passed to the adapter call.
     */
    private void propagateSection(GestureWidget container, GestureWidget template) {
        if (container == null)
            return;

        ArrayList<LuaWidget> children = container.childWidgets;
        int count = container.childWidgets.size();

        GestureWidget child;
        for (int i = 0; i < count; ++i) {
            LuaWidget widget = children.get(i);
            if (widget instanceof GestureWidget) {
                child = (GestureWidget) widget;
                this.propagateSection(child, template);
            } else if (widget instanceof SectionWidget) {
                child = ((SectionWidget) widget).template;
                this.propagateSection(child, template);
            }

            widget.ѣ046304630463ѣѣѣ0463(this.adapter, template);
        }

    }

    private void applyRowLabels(RowState state) {
        RowWidget rowWidget = state.widget;
        if (rowWidget != null) {
            rowWidget.checkedImagePath = (String) this.defaultSubText;
            rowWidget.uncheckedImagePath = (String) this.dataSource;
        }
    }

    private void pushToJs(final LuaTable target, final LuaTable source) {
        Object indexKey = null;
        Enumeration keys = source.map.keys();

        while (keys.hasMoreElements()) {
            // Keys are interned so the == comparisons below against the key constants match on
            // identity; a non-String key throws ClassCastException here.
            final Object key = ((String) keys.nextElement()).intern();
            // such targets receive the property on their JS object, posted to the Lua handler
            if (target.getTable("masterType") != LuaNil.nil && target.getTable("masterType").equals(1.0) || target.getTable(ю044E044Eюююю) != LuaNil.nil && (Boolean) target.getTable(ю044E044Eюююю)) {
                // The value is read from source when the runnable runs on the Lua handler, not
                // when it is posted, so later changes to source before then are what gets set.
                KonyMain.getLuaHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        KonyJSVM.setProperty(((LuaWidget) target).getJSObject(), key, source.getTable(key));
                    }
                });
            } else if (key != її04570457їїї && key != ї0457ї0457їїї) {
                if (key == RecyclerSegWidget.її045704570457її) {
                    target.setTable(RecyclerSegWidget.її045704570457її, source.getTable(key));
                } else if (key == їїїїї0457ї) {
                    target.setTable(ї0457045704570457її, AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{source.getTable(key)}));
                } else {
                    Object value = source.getTable(key);
                    // JSNull from the JS side is stored as a Java null rather than as the marker
                    // object.
                    if (value == JSNull.jsNull) {
                        target.setTable(key, null);
                    } else {
                        target.setTable(key, value);
                    }
                }
            } else {
                indexKey = key;
            }
        }

        // Of the two keys set aside above, only the last one enumerated survives, and it is
        // written after every other key so it sees the rest already applied.
        if (indexKey != null) {
            target.setTable(ї0457ї0457їїї, source.getTable(indexKey));
        }

    }

    /**
     * Until sections are ready, the widget is only remembered as the header, and no properties are
     * applied.
     */
    private void refreshSections(GestureWidget widget) {
        if (!this.config.sectionsReady) {
            this.headerWidget = widget;
        } else {
            synchronized (this.lock) {
                this.changedKeys.clear();
            }

            int count = this.sections2 != null ? this.sections2.size() : 0;

            int i;
            RowState state;
            Vector<StateHolder> rows;
            int rowCount;
            for (i = 0; i < count; ++i) {
                RowBatch batch = this.sections2.get(i);
                state = batch.state;
                if (state.segment != null) {
                    // A section still pointing at the previous header is rewired to the new widget
                    // instead of being re-applied.
                    if (state.segment == this.headerWidget) {
                        state.segment = widget;
                    } else if (state.segment != null) {
                        this.applyProperties(state.segment);
                    }
                }

                rows = batch.rows;
                rowCount = rows.size();

                for (int j = 0; j < rowCount; ++j) {
                    state = rows.get(j).state;
                    // Rows sharing the default template are skipped here because that template
                    // gets one apply at the end, not one per row.
                    if (state.segment != null && state.segment != this.defaultTemplate) {
                        this.applyProperties(state.segment);
                    }
                }
            }

            this.initWidget(widget, this.headerWidget);
            this.applyProperties(this.headerWidget);
            this.applyProperties(this.defaultTemplate);
        }
    }

    /**
     * Section state is applied before its rows; a null section state is skipped, but the rows are
     * still applied.
     */
    private void applyRowBatch(RowBatch batch, LuaTable data) {
        RowState state = batch.state;
        if (state != null) {
            this.applySectionData(state, data);
        }

        Vector<StateHolder> rows = batch.rows;
        int count = rows.size();

        for (int i = 0; i < count; ++i) {
            this.applySectionData(rows.get(i).state, data);
        }
    }
    private LuaTable matchedIndices;

    private LuaTable filterOptions;

    private void applyRowProperty(Object value, Object row) {
        // Lua nil becomes null before the data is applied.
        LuaTable table =
                (value != LuaNil.nil) ? (LuaTable) value : null;
        setSegmentData(table, row);

        if (ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
            SegmentState state = config;
            int index = state.findRowIndex(state.sectionIndex,
                    config.rowIndex);
            if (index != -1) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable runs later, so the mode is checked again in case it has
                        // changed since the post.
                        if (getMode(RecyclerSegWidget.this) == LuaWidget.ю044E044Eю044E044E044E)
                            ((LinearLayoutManager) getLayoutManager(RecyclerSegWidget.this))
                                    .scrollToPositionWithOffset(index, getSegmentState(
                                            RecyclerSegWidget.this).getScrollOffset());
                    }
                });
            }
        }
    }

    private void applySectionData(RowState state, LuaTable model) {
        bindRowTag(state, model, -1, -1);
    }

    private void addAll3(LuaTable data, Object rawMap) {
        KonyApplication.getKonyLoggerInstance().log(0,
                "LuaRecyclerSegUI", "Enter addAll()");
        // Rows cannot be built without a widget data map, so addAll fails with code 9999.
        if (segmentData == null || segmentData.map.size() == 0) {
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget "
                    + this.toString(), 9999);
        }

        // An empty segment takes the whole data through the plain append path instead of merging
        // into sections.
        if (currentSectionIndex == compatFlag && sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().log(
                    2, "LuaRecyclerSegUI", "Segment is empty");
            appendData(data);
            return;
        }

        Vector items = data.list;
        int size = items.size();
        // An empty list changes nothing, and templates are not applied.
        if (size <= 0)
            return;

        applyTemplates();

        boolean hasSection = hasItemsFrom(items, 0);

        LuaTable map = null;

        if (rawMap != null) {
            if (rawMap instanceof LuaTable) {
                map = (LuaTable) rawMap;
            } else {
                throw new LuaError("Invalid type of arguments to Segment addAll() method",
                        11001);
            }
        }

        // New data must match the existing format: sectioned only if the segment is sectioned. The
        // format may switch only while no sections exist.
        if ((config.hasSections && hasSection) || (!config.hasSections && !hasSection)) {
            // format matches the existing data
        } else {
            if (sections2.size() != 0) {
                throw new LuaError("The format of data set for SegmentedUI2 having id '"
                        + super.getTable(її0457їїїї) + "' through addAll() is not in sync with the format of existing data",
                        9999);
            } else {
                config.hasSections = hasSection;
            }
        }
        appendSectionItems(items, map);
    }

    private void insertSection(LuaTable section, int rowIndex, int sectionIndex, LuaTable modelOverride, boolean insert) {
        Vector<StateHolder> rows = sections2.get((sectionIndex)).rows;
        Hashtable nestedMap = section.map;

        GestureWidget template = resolveTemplate(nestedMap);
        if (template != defaultTemplate) {
            CommonUtil.Њ040A040A040A040A040AЊ040A(this, template);
        }

        LuaTable data = getDataTable(nestedMap, template);

        RowState state = new RowState();
        state.index = getOrAddRowIndex(template, state);
        state.segment = template;

        if (template instanceof ScrollableWidget) {
            Boolean[] flags = FlagParser.getTouchState(template);
            state.visible = flags[0];
            state.checked = flags[1];
        }

        state.payload = section;

        state.cells = data;
        state.widget = createMetaInfo(section);

        applySectionData(state, modelOverride);

        StateHolder entry = new StateHolder(state);
        // A row index at or past the end appends the row.
        if (rowIndex < rows.size()) {
            rows.add(rowIndex, entry);
        } else {
            rows.add(entry);
        }

        if (insert) {
            // Inserting at or before the selected row in the same section pushes that row down by
            // one. Selected row 4 becomes 5 after an insert at 2, so the selection stays on the
            // same data.
            if (config.sectionIndex == sectionIndex && config.rowIndex >= rowIndex) {
                config.rowIndex++;
            }
        }
    }

    private void setEventListeners(LuaTable selectedIndices, Object handler) {
        if (selectedIndices == null) {
            clearSelection();
            return;
        }

        Vector sel = selectedIndices.list;
        // With nothing to apply, the given indices are stored as they are under the handler key.
        if (sel.isEmpty() || sections2 == null || sections2.size() <= 0) {
            super.setTable(handler, selectedIndices);
            return;
        }

        clearSelection();
        int len = sel.size();

        int sectionsCount = sections2.size();
        for (int i = 0; i < len; i++) {
            LuaTable row = (LuaTable) sel.get(i);
            Vector temp = row.list;

            // An entry needs a section index and a row list. In mode 2 a short entry is skipped.
            // In other modes it ends processing without clearing the handler entry.
            if (temp.isEmpty() || temp.size() < 2) {
                if (config.mode == 2) {
                    continue;
                }
                return;
            }

            // Lua numbers arrive as Double and are truncated to int.
            int sectionIndex = ((Double) temp.get(0)).intValue();
            temp = ((LuaTable) temp.get(1)).list;
            if (temp.isEmpty() || sectionIndex >= sectionsCount) {
                continue;
            }
            int tempLen = temp.size();

            Vector rows = sections2.get((sectionIndex)).rows;

            // Modes other than 0 and 1 mark every listed row in range as pressed.
            if (config.mode != 1 && config.mode != 0) {
                for (int k = 0; k < tempLen; k++) {
                    int rowIndex = ((Double) temp.get(k)).intValue();
                    if (rowIndex >= rows.size()) {
                        continue;
                    }
                    int realIndex = config.findRowIndex(sectionIndex, rowIndex);
                    if (realIndex != -1) {
                        config.getRowState(realIndex).pressed = true;
                    }
                }
            } else {
                // single selection: only the first row index of the entry counts
                int rowIndex = ((Double) temp.get(0)).intValue();
                if (rowIndex < rows.size()) {
                    config.sectionIndex = sectionIndex;
                    config.rowIndex = rowIndex;

                    if (config.mode == 1) {
                        int i1 = config.findRowIndex(config.sectionIndex,
                                config.rowIndex);
                        RowState state = config.getRowState(i1);
                        state.pressed = true;
                        config.focusedRow = state;
                    }
                }
                // Single-selection modes apply only the first usable entry. Returning here also
                // skips clearing the handler entry below.
                return;
            }
        }

        // Once the selection is applied to row states, the handler entry is cleared.
        super.setTable(handler, LuaNil.nil);
    }

    private void enableHeaderDocking() {
        installDockingListener();
        recyclerView.enableHeadersDocking();
    }

    private void rebuildRowMappings() {
        boolean hasSections = hasItemsFrom(sectionData.list, 0);
        Object update = CommonUtil.Њ040AЊЊ040A040A040A040A(filterOptions.getTable("updateSegment"));
        // Only an explicit false for updateSegment skips the update. A missing value counts as
        // true.
        if (update == null || ((Boolean) update).booleanValue()) {
            if (hasSections) {
                Object showHeaderFooter = CommonUtil.Њ040AЊЊ040A040A040A040A(
                        filterOptions.getTable("showSectionHeaderFooter"));
                // Section headers and footers are dropped only when showSectionHeaderFooter is
                // explicitly false.
                this.pendingData = showHeaderFooter != null && !((Boolean) showHeaderFooter).booleanValue()
                        ? selectRows(rawSegmentData.toString(), false)
                        : selectRows(rawSegmentData.toString(), true);
            } else {
                String indices = rawSegmentData.toString();
                int size = sectionData.size();
                this.pendingData = new LuaTable(0, 0);
                // rows of the single section show up as "0.0, <row>" pairs in the matched indices
                for (double d = 0.0; d < size; d += 1.0) {
                    // Row indices are doubles, so row 3 is found by looking for the text "0.0,
                    // 3.0" in the matched indices.
                    if (indices.contains("0.0, " + d)) {
                        int filteredSize = this.pendingData.list.size();
                        int rowIndex = (int) d;
                        // Maps each filtered position to its raw position. If raw rows 2 and 5
                        // match, this stores "0 0" to "0 2" and "0 1" to "0 5". The key is taken
                        // before the add, so it equals the new row's position.
                        idMap.put("0 " + filteredSize, "0 " + rowIndex);
                        LuaTable rowData = (LuaTable) sectionData.list.elementAt(rowIndex);
                        this.pendingData.add(rowData);
                    }
                }
            }
            LuaTable filtered = this.pendingData;
            if (filtered != null) {
                setData(filtered, null);
            }
        }
    }

    // action 0 re-applies row labels, action 1 clears the pressed state of every row
    private void updateAllRows(int action) {
        if (sections2 != null && sections2.size() > 0) {
            int size = sections2.size();
            for (int i = 0; i < size; i++) {
                Vector<StateHolder> rows = sections2.get(i).rows;
                int rowCount = rows.size();
                for (int k = 0; k < rowCount; k++) {
                    RowState state = rows.get(k).state;
                    if (action == 0) {
                        applyRowLabels(state);
                    } else if (action == 1) {
                        state.pressed = false;
                    }
                }
            }
        }
    }

    private void replaceDefaultTemplate(GestureWidget template) {
        // The lock guards changedKeys.
        synchronized (lock) {
            changedKeys.clear();
        }
        int count = sections2 != null ? sections2.size() : 0;
        for (int i = 0; i < count; i++) {
            RowBatch section = sections2.get(i);
            RowState header = section.state;
            if (header != null && header.segment != null
                    && header.segment != this.headerWidget) {
                applyProperties(header.segment);
            }
            Vector<StateHolder> rows = section.rows;
            int size = rows.size();
            for (int k = 0; k < size; k++) {
                RowState state = rows.get(k).state;
                // Rows still on the old default template move to the new one. Other rows get their
                // properties re-applied.
                if (state.segment == defaultTemplate) {
                    state.segment = template;
                } else if (state.segment != null) {
                    applyProperties(state.segment);
                }
                // The index is looked up again because the row's template may have just changed.
                state.index = getOrAddRowIndex(state.segment, state);
            }
            for (int k = 0; k < size; k++) {
                RowState state = rows.get(k).state;
            }
        }
        attachModel(template, defaultTemplate);
        applyProperties(defaultTemplate);
        if (headerWidget != null) {
            applyProperties(headerWidget);
        }
        // Clears the pressed state of every row after the template swap.
        updateAllRows(1);
    }

    private void collectAllRows(LuaTable table) {
        int size = sections.size();
        for (int i = 0; i < size; i++) {
            applySectionData(sections.get(i), table);
        }
    }

    private void applyChildWidgets() {
        if (widgets != null && !widgets.isEmpty()) {
            CommonUtil.ЊЊЊЊЊЊ040A040A(this, this.widgets);
        }
    }

    /**
     * These static accessors let code outside the instance, such as the posted Runnable, reach
     * private state.
     */
    public static InputMethodManager getInputMethodManager(RecyclerSegWidget widget) {
        return widget.inputMethodManager;
    }

    public static int getMode(RecyclerSegWidget widget) {
        return widget.ююю044E044E044E044E;
    }

    public static void callPushToJs(RecyclerSegWidget widget, LuaTable table, LuaTable data) {
        widget.pushToJs(table, data);
    }

    public static int readMode(RecyclerSegWidget widget) {
        return widget.ююю044E044E044E044E;
    }

    public static RecyclerView.LayoutManager getLayoutManager(RecyclerSegWidget widget) {
        return widget.layoutManager;
    }

    public static Object callSuperGetTable(RecyclerSegWidget widget, Object key) {
        return widget.superGetTable(key);
    }

    private SegmentState segmentState;

    /**
     * Negative indices are logged and ignored rather than thrown, while a sectionInfo that is not
     * a LuaTable raises LuaError 11001.
     */
    private void addData(LuaTable dataToAdd, int rowIndex, int sectionIndex, Object sectionInfo) {
        if(rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid row index to add data at: " + rowIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if(sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index to add data at: " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        if(this.currentSectionIndex == RecyclerSegWidget.compatFlag && this.sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty");
            this.addDataToProperty(dataToAdd, rowIndex, sectionIndex);
            return;
        }

        LuaTable sectionInfoTable = null;
        if(sectionInfo != null) {
            if(!(sectionInfo instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
            }

            sectionInfoTable = (LuaTable)sectionInfo;
        }

        this.applyTemplates();
        // With no batches yet, one empty batch is created and the state is marked unsectioned, so
        // section 0 exists for the insert below.
        if(this.sections2.size() == 0) {
            RowBatch emptyBatch = new RowBatch();
            emptyBatch.rows = new Vector<>();
            this.sections2.add(emptyBatch);
            this.segmentState.isChange = false;
        }

        if(sectionIndex < this.sections2.size()) {
            int rowCount = this.sections2.get(sectionIndex).rows.size();
            // Past-the-end row indices clamp to an append: with 3 rows, rowIndex 10 becomes 3.
            if(rowIndex >= rowCount) {
                rowIndex = rowCount;
            }

            this.insertSection(dataToAdd, rowIndex, sectionIndex, sectionInfoTable, true);
            if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
                // In unsectioned mode, if the first item is fully visible, the list is pinned back
                // to position 0, offset by the divider size, before the adapter is told of the new
                // row.
                if(!this.segmentState.isChange && ((LinearLayoutManager)this.layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    ((LinearLayoutManager)this.layoutManager).scrollToPositionWithOffset(0, this.dividerDecoration.getDividerSize());
                }

                this.recyclerAdapter.insertRowAt(sectionIndex, rowIndex, 1);
            }
        }
        else {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
        }
    }

    public static int getSelectedIndex(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.ююю044E044E044E044E;
    }

    public static Object getSegmentData(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.bindData;
    }

    private void addSectionAt2(LuaTable data, int sectionIndex) {
        if(sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Invalid sectionIndex: " + sectionIndex + " to add section at");
            return;
        }

        this.applyTemplates();
        Vector existingSections = this.sectionData.list;
        Vector newSections = data.list;
        if(newSections.size() == 0) {
            return;
        }

        // Both the existing and the new data must be in sectioned form; otherwise LuaError 9999 is
        // raised.
        if((!this.hasItemsFrom(existingSections, 0)) || (!this.hasItemsFrom(newSections, 0))) {
            throw new LuaError("calling addSectionAt() on SegmentedUI2 having id \'" + super.getTable(її0457їїїї) + "\' is invalid if it is already set with data having no sections", 9999);
        }

        // An index at or past the end appends and is clamped, so the mappings below are shifted
        // from the real position: with 2 sections, index 5 becomes 2.
        if(existingSections.size() <= sectionIndex) {
            sectionIndex = existingSections.size();
            existingSections.addAll(newSections);
        }
        else {
            existingSections.addAll(sectionIndex, newSections);
        }

        // Runs after the Lua list has grown, because insertSectionRows reads
        // sectionData.list.size() to bound its shift.
        this.insertSectionRows(newSections, sectionIndex);
    }

    public static boolean isPullToRefreshEnabled(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.hasLeadingHeader;
    }

    public static View getHeaderView(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.Ѿ047E047EѾѾѾѾ;
    }

    /**
     * Each mapping is a table whose element 0 is the section and element 1 is the row. Both are
     * stored as doubles because they are Lua numbers.
     */
    private void insertRow(LuaTable rowData, int sectionIndex, int rowIndex) {
        int rowLimit = this.sectionData.list.size();
        Vector newRows = new Vector<>();
        newRows.add(rowData);
        int mappingCount = this.rawSegmentData.list.size();
        int insertAt = -1;
        int index = 0;
        // shift the row index of every mapping at or after the insertion point
        while(index < mappingCount) {
            LuaTable mapping = (LuaTable)this.rawSegmentData.list.elementAt(index);
            int mappedRow = ((Double)mapping.list.elementAt(1)).intValue();
            // Rows 0,1,2 with an insert at 1 become 0,2,3. The first shifted mapping's position is
            // remembered so the new mapping lands just before it and list order follows row order.
            if(mappedRow >= rowIndex && mappedRow <= rowLimit) {
                if(insertAt == -1) {
                    insertAt = index;
                }

                mapping.list.set(1, ((double)(mappedRow + 1)));
            }

            ++index;
        }

        LuaTable newMappings = new LuaTable();
        this.collectMatchingSections(this.previousTable.list, newRows, sectionIndex, rowIndex, newMappings);
        // The mapping list is rebuilt only when the new row produced a mapping; otherwise only the
        // shift above applies.
        if(newMappings.size() > 0) {
            LuaTable newMapping = (LuaTable)newMappings.list.elementAt(0);
            Vector mappings = this.rawSegmentData.list;
            if(insertAt != -1) {
                mappings.add(insertAt, newMapping);
            }
            else {
                mappings.add(newMapping);
            }

            this.rebuildRowMappings();
        }
    }

    public static void setWidgetProperty(RecyclerSegWidget recyclerSegWidget, LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetProperty, String key) {
        recyclerSegWidget.addPropertyKey(widgetProperty, key);
    }

    public static Object getRootData(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.luaCallback;
    }

    private void addPullToRefreshHeader() {
        View header = this.recyclerView.getPullToRefreshHeader();
        if(header != null) {
            RowState headerRow = new RowState();
            int rowIndex = this.getOrAddRowIndex(header, headerRow);
            headerRow.rowTypeId = true;
            headerRow.payload = null;
            headerRow.index = rowIndex;
            // The sections vector is created lazily, and segmentState may not exist yet, so both
            // are null-checked.
            if(this.sections == null) {
                this.sections = new Vector<>();
            }

            this.sections.add(0, headerRow);
            if(this.segmentState != null) {
                this.segmentState.addPullHeaders(this.sections);
            }

            this.recyclerView.addPulltoRefreshHeader();
        }
    }

    public static int getRowCount(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.ююю044E044E044E044E;
    }

    public static SegmentAdapter getAdapter(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.recyclerAdapter;
    }

    /**
     * A nil stored value starts a fresh table, which is written back even if it was new. Adding an
     * empty list is a no-op.
     */
    private void appendData(LuaTable data) {
        Object current = super.getTable(dataKey);
        LuaTable merged;
        if(current != LuaNil.nil) {
            merged = (LuaTable)current;
        }
        else {
            merged = new LuaTable();
        }

        Vector existingRows = merged.list;
        Vector addedRows = data.list;
        if(addedRows.size() == 0) {
            return;
        }

        // The format check applies only when rows already exist, so the first addAll may use
        // either format.
        if(existingRows.size() != 0 && this.hasItemsFrom(existingRows, 0) != this.hasItemsFrom(addedRows, 0)) {
            throw new LuaError("The format of data set for SegmentedUI2 having id \'" + super.getTable(її0457їїїї) + "\' through addAll() is not in sync with the format of existing data", 9999);
        }

        existingRows.addAll(addedRows);
        super.setTable(dataKey, merged);
    }

    public static void dispatchChildWidget(RecyclerSegWidget recyclerSegWidget, LuaWidget widget) {
        recyclerSegWidget.setChildrenTables(widget);
    }

    public static void dispatchBindRow(RecyclerSegWidget recyclerSegWidget, RecyclerRowHolders.SegmentTarget holder, RowState row) {
        recyclerSegWidget.bindRowView(holder, row);
    }

    /**
     * New mappings are collected before any existing section numbers are shifted.
     */
    private void insertSectionRows(Vector newSections, int sectionIndex) {
        LuaTable newMappings = new LuaTable();
        this.fillSections(this.previousTable.list, newSections, newMappings, sectionIndex);
        int addedCount = newSections.size();
        int mappingCount = this.rawSegmentData.list.size();
        int newIndex = 0;
        int insertAt = -1;
        // shift the section index of every mapping at or after the insertion point
        for(int index = 0; index < mappingCount; index++) {
            int lastSection = this.sectionData.list.size();
            LuaTable mapping = (LuaTable)this.rawSegmentData.list.elementAt(index);
            int mappedSection = ((Double)mapping.list.elementAt(0)).intValue();
            // Shifts by the number of sections added: inserting 2 sections at 1 moves a mapping in
            // section 3 to section 5.
            if(mappedSection >= sectionIndex && sectionIndex <= --lastSection) {
                if(insertAt == -1) {
                    insertAt = index;
                }

                int shiftedSection = mappedSection + addedCount;
                mapping.list.set(0, ((double)shiftedSection));
            }
        }

        if(newMappings.size() > 0) {
            int newCount = newMappings.size();
            for(; newIndex < newCount; newIndex++) {
                LuaTable newMapping = (LuaTable)newMappings.list.elementAt(newIndex);
                Vector mappings = this.rawSegmentData.list;
                if(insertAt != -1) {
                    mappings.add(insertAt, newMapping);
                    // Advancing insertAt keeps the new mappings contiguous and in their original
                    // order.
                    insertAt++;
                }
                else {
                    mappings.add(newMapping);
                }
            }

            this.rebuildRowMappings();
        }
    }

    public static boolean isPushToRefreshEnabled(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.hasPushToRefresh;
    }

    public static Vector getSections(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.sections;
    }

    /**
     * Same shifting as insertRow, but limited to mappings in sectionIndex, with rows bounded by
     * that section's row count.
     */
    private void addSectionRow(Vector sectionRows, LuaTable rowData, int sectionIndex, int rowIndex) {
        int rowLimit = sectionRows.size();
        Vector newRows = new Vector<>();
        newRows.add(rowData);
        int mappingCount = this.rawSegmentData.list.size();
        int insertAt = -1;
        int index = 0;
        // shift the row index of mappings in this section at or after the insertion point
        while(index < mappingCount) {
            LuaTable mapping = (LuaTable)this.rawSegmentData.list.elementAt(index);
            int mappedSection = ((Double)mapping.list.elementAt(0)).intValue();
            int mappedRow = ((Double)mapping.list.elementAt(1)).intValue();
            if(mappedSection == sectionIndex && mappedRow >= rowIndex && mappedRow <= rowLimit) {
                if(insertAt == -1) {
                    insertAt = index;
                }

                mapping.list.set(1, ((double)(mappedRow + 1)));
            }

            ++index;
        }

        LuaTable newMappings = new LuaTable();
        this.collectMatchingSections(this.previousTable.list, newRows, sectionIndex, rowIndex, newMappings);
        if(newMappings.size() > 0) {
            LuaTable newMapping = (LuaTable)newMappings.list.elementAt(0);
            Vector mappings = this.rawSegmentData.list;
            if(insertAt != -1) {
                mappings.add(insertAt, newMapping);
            }
            else {
                mappings.add(newMapping);
            }

            this.rebuildRowMappings();
        }
    }

    public static Vector getSectionBatches(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.sections2;
    }

    public static String getSectionIndexKey() {
        return sectionIndexKey;
    }

    private void addPushToRefreshFooter() {
        View footer = this.recyclerView.getPushToRefreshFooter();
        if(footer != null) {
            RowState footerRow = new RowState();
            int rowIndex = this.getOrAddRowIndex(footer, footerRow);
            footerRow.isFooterRow = true;
            footerRow.payload = null;
            footerRow.index = rowIndex;
            if(this.trailingSections == null) {
                this.trailingSections = new Vector<>();
            }

            this.trailingSections.add(this.trailingSections.size(), footerRow);
            if(this.segmentState != null) {
                this.segmentState.addPushFooters(this.trailingSections);
            }

            this.recyclerView.addPushtoRefreshFooter();
        }
    }

    public static boolean isFooterAttached(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.footerAttached;
    }

    public static SegmentState getSegmentState(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.segmentState;
    }

    public static SegmentState getListener(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.config;
    }

    public static KonyRecyclerView getRecyclerView(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.recyclerView;
    }

    public static CssItemAnimator getItemAnimator(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.itemAnimator;
    }

    private void processWidgetsFrom(int fromIndex) {
        ArrayList<LuaWidget> widgets = this.widgets;
        if(widgets != null && !widgets.isEmpty()) {
            // The tail is copied into a new list so the callee does not get a live view of
            // widgets. fromIndex must be between 0 and size, or subList throws
            // IndexOutOfBoundsException.
            CommonUtil.ЊЊЊЊЊЊ040A040A(this, new ArrayList<>(this.widgets.subList(fromIndex, this.widgets.size())));
        }
    }

    public static boolean isScrollEndListenerSet(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.hasScrollEndListener;
    }

    public static View getWidgetView(RecyclerSegWidget recyclerSegWidget) {
        return recyclerSegWidget.Ѿ047E047EѾѾѾѾ;
    }
	private Object selectedStateImage;
	private String idField;
	
	/**
	 * Inserts one row. A row index past the end is clamped to an append, and the index is
	 * rewritten first so the callback gets the real position. A negative index, or a section index
	 * that is negative or out of range, is only logged.
	 */
	private void addDataAt(LuaTable table, int rowIndex, int sectionIndex){
		KonyLogger logger;
		StringBuilder builder;
		if(rowIndex < 0){
			logger = KonyApplication.getKonyLoggerInstance();
			builder = new StringBuilder("Invalid row index to add data at: ").append(rowIndex);
		}else{
			StringBuilder sectionBuilder;
			if(sectionIndex >= 0){
				ensureDataTable();
				// Flat data has only section 0; any other section index is logged and nothing is
				// added.
				if(!hasItemsFrom(sectionData.list, 0)){
					if(sectionIndex == 0){
						if(sectionData.list.size() <= rowIndex){
							rowIndex = sectionData.list.size();
							sectionData.list.add(table);
						}else{
							sectionData.list.add(rowIndex, table);
						}
						insertRow(table, sectionIndex, rowIndex);
					}else{
						KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
					}
					return;
				}
				// In sectioned data, each entry is {header, rows}, so the rows live at index 1.
				if(sectionData.list.size() > sectionIndex){
					// a section is {header, rows}
					Vector rows = ((LuaTable) ((LuaTable) sectionData.list.get(sectionIndex)).list.get(1)).list;
					if(rows.size() <= rowIndex){
						rowIndex = rows.size();
						rows.add(table);
					}else{
						rows.add(rowIndex, table);
					}
					addSectionRow(rows, table, sectionIndex, rowIndex);
					return;
				}
				logger = KonyApplication.getKonyLoggerInstance();
				sectionBuilder = new StringBuilder("Invalid section index ");
			}else{
				logger = KonyApplication.getKonyLoggerInstance();
				sectionBuilder = new StringBuilder("Invalid section index to add data at: ");
			}
			builder = sectionBuilder.append(sectionIndex);
		}
		logger.log(2, "LuaRecyclerSegUI", builder.append(" in segment ").append(super.getTable(її0457їїїї)).toString());
	}
	
	// static accessors used by inner classes
	public static void callApplyLayoutSettings(RecyclerSegWidget widget){
		widget.applyLayoutSettings();
	}
	
	public static String getStringValue(RecyclerSegWidget widget, LuaTable table, String key){
		return widget.с0441сс0441сс0441(table, key);
	}
	
	/**
	 * Mirrors an insertion into the stored data property. When that property is nil, a new table
	 * holding just this row replaces it, and both indices are ignored.
	 */
	private void addDataToProperty(LuaTable table, int rowIndex, int sectionIndex){
		Object current = super.getTable(dataKey);
		if(current == LuaNil.nil){
			LuaTable newData = new LuaTable();
			newData.add(table);
			super.setTable(dataKey, newData);
			return;
		}
		LuaTable data = (LuaTable) current;
		Vector list = data.list;
		if(hasItemsFrom(list, 0)){
			// The same rules as addDataAt: an unknown section is logged, and a row index at or
			// past the end appends.
			if(list.size() <= sectionIndex){
				KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
				return;
			}
			Vector rows = ((LuaTable) ((LuaTable) list.get(sectionIndex)).list.get(1)).list;
			if(rows.size() <= rowIndex){
				rows.add(table);
			}else{
				rows.add(rowIndex, table);
			}
		}else{
			if(sectionIndex != 0){
				KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex + " in segment " + super.getTable(її0457їїїї));
				return;
			}
			if(list.size() <= rowIndex){
				list.add(table);
			}else{
				list.add(rowIndex, table);
			}
		}
		super.setTable(dataKey, data);
	}
	
	public static void callBindTemplate(RecyclerSegWidget widget, GestureWidget template, Hashtable hashtable){
		widget.refreshSegments(null, hashtable, template);
	}
	
	public static String getRowIndexKey(){
		return rowIndexKey;
	}
	
	/**
	 * Appends a batch to both the full data and the filtered results. It refreshes only when the
	 * filtered results actually change. An empty batch does nothing.
	 */
	private void addAllAndSearch(LuaTable table){
		KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Enter addAllAndSearch()");
		Vector list = table.list;
		if(list.size() == 0){
			return;
		}
		ensureDataTable();
		// Sectioned and flat data cannot be mixed. A batch whose shape differs from the current
		// data raises LuaError 9999.
		if(hasItemsFrom(sectionData.list, 0) != hasItemsFrom(list, 0)){
			throw new LuaError("The format of data set for SegmentedUI2 having id '" + super.getTable(її0457їїїї)
					+ "' through addAll() is not in sync with the format of existing data", 9999);
		}
		if(hasItemsFrom(sectionData.list, 0)){
			Vector dataList = sectionData.list;
			// size marks where the new sections start, so the filter only looks at the appended
			// ones.
			int size = sectionData.list.size();
			if(dataList.size() <= size){
				size = dataList.size();
				dataList.addAll(list);
			}else{
				dataList.addAll(size, list);
			}
			// Snapshot the filtered table as a string. An identical string after filtering means
			// no new match, so the refresh is skipped.
			String before = previousTable.toString();
			fillSections(rawSegmentData.list, list, previousTable, size);
			if(before.equals(previousTable.toString())){
				return;
			}
		}else{
			sectionData.list.addAll(list);
			String before = previousTable.toString();
			collectMatchingSections(rawSegmentData.list, list, 0, 0.0, previousTable);
			if(before.equals(previousTable.toString())){
				return;
			}
		}
		rebuildRowMappings();
	}
	
	public static ListDividerDecoration getScrollHelper(RecyclerSegWidget widget){
		return widget.scrollHelper;
	}
	
	public static InputMethodManager setInputMethodManager(RecyclerSegWidget widget, InputMethodManager inputMethodManager){
		widget.inputMethodManager = inputMethodManager;
		return inputMethodManager;
	}
	
	@Override
	public boolean canPropagateChildrenToParent(){
		return false;
	}
	
	@Override
	public void cleanup(){
		// This is the same state value that is set at the end, so a second cleanup returns at
		// once.
		if(ююю044E044E044E044E == юю044Eю044E044E044E){
			return;
		}
		clearRows();
		// Captured and stored before the recycler view is cleaned up and its references are
		// nulled.
		LuaTable scrollPosition = getContentOffsetMeasured();
		if(scrollPosition != null){
			super.setTable(prevScrollPositionKey, scrollPosition);
		}
		super.cleanup();
		if(this.recyclerView != null){
			this.recyclerView.cleanup();
			this.motionListener = null;
			this.recyclerView = null;
			this.itemAnimator = null;
			this.widgetState = null;
			this.itemTouchHelper = null;
		}
		if(this.sections != null){
			// Each template widget is cleaned up before the vector is cleared, because clearing
			// drops the only references held here.
			for(RowState row : this.sections){
				if(row.segment != null){
					row.segment.cleanup();
				}
			}
			this.sections.clear();
			this.sections = null;
		}
		if(this.trailingSections != null){
			for(RowState row : this.trailingSections){
				if(row.segment != null){
					row.segment.cleanup();
				}
			}
			this.trailingSections.clear();
			this.trailingSections = null;
		}
		removeChildren();
		ююю044E044E044E044E = юю044Eю044E044E044E;
	}
	
	@Override
	public Object getTable(Object key) {
		Object val = null; 
		// Interning lets the == checks below match the static key strings, which are literals and
		// so already interned. A key that is not a String throws ClassCastException.
		String fieldName = ((String)key).intern();
		if(fieldName == selectedItemsProperty){
			// This is the only branch that returns directly, without the fallback to the base
			// table.
			return collectSelectedRowData();
		}else if(fieldName == selectedIndexKey){
			val = getSelectedIndex();
		}else if(fieldName == selectedIndicesKey){
			val = getSelectedRowIndices();
		}else if(fieldName == dataKey){
			val = getAllData();
		}else if(fieldName == focusedIndexKey){
			val = getFocusedIndex();
		}else if(fieldName == selectedRowItemsProperty){
			val = collectSelectedRowData();
		}else if(fieldName == selectedRowIndexProperty){
			val = getFocusedIndex();
		}else if(fieldName == selectedRowIndicesProperty){
			val = getSelectedRowIndices();
		}else if(fieldName == widgetDataMapKey){
			val = this.segmentData;
		}else if(fieldName == rowTemplateKey){
			// A template with a controller name is reported by its ID rather than as the widget
			// object.
			if(this.defaultTemplate != null && this.defaultTemplate.getTable("_voltmxControllerName") != LuaNil.nil) {
				val = this.defaultTemplate.getID();
			}else{
				val = this.defaultTemplate;
			}
		}else if(fieldName == sectionHeaderTemplateKey){
			if(this.headerWidget != null && this.headerWidget.getTable("_voltmxControllerName") != LuaNil.nil){
				val = this.headerWidget.getID();
			}else{
				val = this.headerWidget;
			}
		}else if(fieldName == selectionBehaviorKey){
			val = new Double(this.config.selectionBehaviorCode);
		}else if(fieldName == retainSelectionKey){
			val = this.config.retainSelectionFlag;
		}else if(fieldName == imageIdentifierKey){
			val = this.idField;
		}else if(fieldName == selectedStateImageKey){
			val = this.selectedStateImage;
		}else if(fieldName == unselectedStateImageKey){
			val = this.dataSource;
		}else if(fieldName == contentOffsetMeasuredProperty){
			val = getContentOffsetMeasured();
		}
		
		// A null or nil from the special keys falls through to the value stored in the base table.
		if(val == null || val == LuaNil.nil){
			val = super.getTable(fieldName);
		}
		
		return val;
	};
	
	@Override
	public LuaWidget getChildWidget(String arg0) {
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
		return this.Ѿ047EѾ047EѾѾ047E;
	}

	@Override
	public Hashtable getProperties() {
		Hashtable retVal = new Hashtable();
		retVal.put(selectedItemsProperty, "table");
		retVal.put(selectedIndexKey, "number");
		retVal.put(selectedIndicesKey, "table");
		retVal.put(ї04570457їїїї, "table");
		retVal.put(alternateRowSkinKey, "table");
		retVal.put(rowFocusSkinKey, "table");
		retVal.put(sectionHeaderSkinKey, "table");
		retVal.put(contextMenuKey, "table");
		return retVal;
	}
	@Override
	public Object getProperty(String arg0) {
		return super.getTable(arg0);
	}

	@Override
	public String getType() {
		return "SegmentUI2";
	}

	@Override
	public View getWidget() {
		// The view is built once and then reused on later calls.
		if(this.Ѿ047E047EѾѾѾѾ != null){
			return this.Ѿ047E047EѾѾѾѾ;
		}
		if(ююю044E044E044E044E == юю044Eю044E044E044E){
			this.applyProperties();
		}

		// Layout is applied before the view object is fetched, so the first caller gets a laid-out
		// view.
		this.recyclerView.applyLayout();
		
		this.Ѿ047E047EѾѾѾѾ = this.recyclerView.getViewObject();
		return this.Ѿ047E047EѾѾѾѾ;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public void handleOrientationChange(int referenceWidth) {
		if(ююю044E044E044E044E == юю044Eю044E044E044E) return;
		Object tmp = super.getTable(її0457її0457ї);
		if(tmp != null && tmp != LuaNil.nil){
			recyclerView.setPadding(Ѕ04050405ЅЅЅЅ0405(tmp, Ѿ047EѾ047EѾѾ047E));
		}
		tmp = super.getTable(ї0457їїї0457ї);
		if(tmp != null && tmp != LuaNil.nil){
			recyclerView.setMargins(ЅЅ0405ЅЅЅЅ0405(tmp, Ѿ047EѾ047EѾѾ047E));
		}
		this.д0434д0434д043404340434();
		this.ѣ04630463ѣ046304630463ѣ();
		// Posted so the settings run after the current layout pass. The state is checked again
		// inside the Runnable, because the widget may change state before the message runs.
		this.recyclerView.post(new Runnable() {
			@Override
			public void run() {
				if(RecyclerSegWidget.readMode(RecyclerSegWidget.this) == LuaWidget.ю044E044Eю044E044E044E){
					RecyclerSegWidget.this.applyLayoutSettings();
				}
			}
		});
	}

	@Override
	public void setEnabled(boolean arg0) {
		
	}

	@Override
	public void setFocus() {
		
	}

	@Override
	public void setFontColor(Object[] value) {
		
	}
    private static String onRowDisplayKey = "onRowDisplay";
    public Function rowClickCallback;

    private LuaTable searchResults;

    public class ParentDetacher implements GestureListener {
        @Override
        public void attachGestureTarget(GestureWidget widget) {
            // Climbs to the outermost GestureWidget ancestor. Only that widget's parentRef is
            // cleared, not the one passed in.
            while (widget.getParent() instanceof GestureWidget) {
                widget = (GestureWidget) widget.getParent();
            }

            widget.touchTarget = null;
        }

    }

    @Override
    public void setTable(Object key, Object value) {
        // Interning lets every branch below compare by identity (==) against the string-literal
        // key constants.
        String interned = ((String) key).intern();
        if (interned == RecyclerSegWidget.dataKey) {
            class SectionRunnable implements Runnable {
                @Override
                public void run() {
                    setTable2(value != LuaNil.nil ? (LuaTable) value : null, null);
                }
            }
            // The update runs on the main thread through a latch, and this thread then awaits that
            // latch.
            RunnableLatch latch = new RunnableLatch(new SectionRunnable());
            KonyMain.runOnMainThread(latch);
            latch.await();
        } else if (interned == RecyclerSegWidget.contentOffsetKey) {
            // An explicit offset discards the remembered previous scroll position.
            super.setTable(prevScrollPositionKey, null);
            super.setTable(interned, value);
        } else if (interned == selectedRowIndexProperty) {
            applyRowProperty(value != LuaNil.nil ? (LuaTable) value : null, selectedRowIndexProperty);
            super.setTable(prevScrollPositionKey, null);
        } else if (interned == selectedRowIndicesProperty) {
            setEventListeners(value != LuaNil.nil ? (LuaTable) value : null, selectedRowIndicesProperty);
        } else if (interned == widgetDataMapKey) {
            if (value != null && value != LuaNil.nil) {
                segmentData = (LuaTable) value;
            } else {
                segmentData = null;
            }
        } else if (interned == rowTemplateKey) {
            // A nil template is ignored: the current template stays and nothing is stored.
            if (value == null || value == LuaNil.nil) {
                return;
            }
            // A String is resolved through cacheValue. Any other value must already be a
            // GestureWidget.
            replaceDefaultTemplate((GestureWidget) (value instanceof String ? getCachedProperty(value) : value));
        } else if (interned == sectionHeaderTemplateKey) {
            if (value == null || value == LuaNil.nil) {
                return;
            }
            refreshSections((GestureWidget) (value instanceof String ? getCachedProperty(value) : value));
        } else if (interned == retainSelectionKey) {
            // Nil or absent resets the flag to false.
            config.retainSelectionFlag = value != null && value != LuaNil.nil ? ((Boolean) value).booleanValue() : false;
        } else if (interned == focusedIndexKey) {
            applyRowProperty(value != LuaNil.nil ? (LuaTable) value : null, focusedIndexKey);
        } else if (interned == selectedIndexKey) {
            applySectionSettings(value != LuaNil.nil ? (LuaTable) value : null, selectedIndexKey);
        } else if (interned == selectedIndicesKey) {
            // Selection modes 0 and 1 route selectedIndices through applySectionSettings. Every
            // other mode goes to setEventListeners.
            if (config.selectionBehaviorMode != 0 && config.selectionBehaviorMode != 1) {
                setEventListeners(value != LuaNil.nil ? (LuaTable) value : null, selectedIndicesKey);
            } else {
                applySectionSettings(value != LuaNil.nil ? (LuaTable) value : null, selectedIndicesKey);
            }
        } else if (interned == RecyclerSegWidget.onRowDisplayKey) {
            // Nil clears the callback. The rows are then re-bound either way.
            bindData = value != null && value != LuaNil.nil ? value : null;
            bindRowView(null, null);
        } else {
            // These keys return before super.setTable when separatorRequired is nil or false. The
            // value is then not stored, and the block after the chain is skipped.
            if (interned == RecyclerSegWidget.separatorColorKey2 || interned == RecyclerSegWidget.separatorThicknessKey) {
                // Separator styling only applies when separators are enabled.
                Object data = super.getTable(separatorRequiredKey);
                if (data == LuaNil.nil || !(Boolean) data) {
                    return;
                }
            } else if (interned == RecyclerSegWidget.selectionBehaviorKey) {
                if (value != null && value != LuaNil.nil) {
                    // Lua numbers arrive as Double and are truncated, so 2.0 gives mode 2.
                    setSelectionBehavior(((Double) value).intValue());
                }
            } else if (interned == RecyclerSegWidget.selectionBehaviorConfigKey) {
                if (value != null && value != LuaNil.nil) {
                    // A selection config forces selection mode 1 before its images are applied.
                    setSelectionMode(1);
                    applyStateImages((LuaTable) value);
                }
            } else if (key == "enableCloneControllerForRowTemplates") {
                config.cloneControllerFlag = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(value, 0, false);
            }
            super.setTable(interned, value);
        }

        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(interned, value);
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            recyclerView.setWidgetVisibility(с04410441044104410441сс(visible));
        }

        // Stored even when the view itself was not updated.
        super.setTable(ї0457ї0457їїї, new Boolean(visible));
    }

    @Override
    public void setWeight() {

    }

    @Override
    public String toString() {
        return "SegmentedUI2: " + super.getTable(її0457їїїї);
    }

    public boolean hasEntries(LuaTable v) {
        // Counts only the hash part of the table.
        return v.map.size() > 0;
    }

    public CustomScrollEventListener getWidgetBehavior() {
        return this.customScrollListener;
    }

    public GestureListener createDetacher() {
        return new ParentDetacher();
    }

    public void setData(LuaTable data, Object sectionType) {

        bindMode = 2;
        KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Setting data at SetData()");

        // Throws error 9999 when widgetDataMap is missing or empty, before any state changes.
        if (segmentData == null || segmentData.map.size() == 0) {
            throw new LuaError(RecyclerSegWidget.widgetDataMapKey + " is not set for the Segment widget " + toString(), 9999);
        }

        // Until the view is made (section index still compatFlag) and with no sections built yet,
        // the data is only stored through the base table.
        if (currentSectionIndex == compatFlag && sections2.size() == 0) {
            super.setTable(dataKey, data);
        } else {
            LuaTable extraData = null;
            // The selection is reset before the empty-list check. An empty list therefore returns
            // with the old rows still present and the data key untouched.
            resetSelection(null);
            if (data != null) {
                Vector values = data.list;
                if (values.size() <= 0) {
                    return;
                }

                // Whether sections exist is decided from the first element only.
                config.hasSections = this.hasItemsFrom(values, 0);
                removeChildren();
                // Only a LuaTable or null is accepted here. Any other type throws error 11001
                // after removeChildren has already run.
                if (sectionType != null) {
                    if (sectionType instanceof LuaTable) {
                        extraData = (LuaTable) sectionType;
                    } else {
                        throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
                    }
                }

                // The rows bind the templates' keys, as addAll's rows do.
                applyTemplates();
                this.appendSectionItems(values, extraData);
            }

            // The data key is stored as nil after rows are rebuilt, so the base table never holds
            // the applied data on this path.
            super.setTable(RecyclerSegWidget.dataKey, LuaNil.nil);
        }
    }

    public GestureWidget addTemplate(Hashtable properties) {
        Object template = properties.get("template");
        if (template instanceof String) {
            template = getCachedProperty(template);
            // The resolved widget is written back so applyTemplateProperties sees the widget
            // rather than its name.
            properties.put("template", template);
        }

        GestureWidget widget;
        // A template that is nil, not a GestureWidget, or the header itself falls back to
        // headerWidget and is not added to widgets.
        if (template != LuaNil.nil && template != null && template instanceof GestureWidget && template != headerWidget) {
            if (widgets == null) {
                widgets = new ArrayList<>();
            }

            widget = (GestureWidget) template;
            widgets.add(widget);
            widget.setGestureMode(100);
            applyProperties(widget);
        } else {
            widget = headerWidget;
        }

        // Can be null when the fallback headerWidget is unset.
        if (widget != null) {
            if (bindings != null) {
                applyTemplateProperties(widget, properties);
            }

            widget.setGestureListener(detachListener);
        }

        return widget;
    }

    public void refreshRows() {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E && recyclerAdapter != null) {
            recyclerAdapter.refreshAdapter();
        }
    }

    public ArrayList<LuaWidget> getChildWidgets2() {
        // Outside debug mode with flex conversion enabled, this always returns null.
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion && recyclerAdapter != null) {
            ArrayList<LuaWidget> children = recyclerAdapter.collectWidgets();
            // Header and footer are added only when the adapter returned no widgets.
            if (children.size() == 0) {
                if (headerWidget != null) {
                    children.add(headerWidget);
                }

                if (footerWidget != null) {
                    children.add(footerWidget);
                }
            }

            return children;
        } else {
            return null;
        }
    }

    public boolean searchSegment(Hashtable searchParams, Hashtable results) {
        Object searchList = searchParams.get("searchableWidgets");
        LuaTable listData = null;
        if (searchList instanceof LuaTable) {
            listData = (LuaTable) searchList;
        }

        Object caseParam = CommonUtil.Њ040AЊЊ040A040A040A040A(searchParams.get("caseSensitive"));
        // Case-sensitive unless told otherwise. A searchType that is not a Double becomes 0.
        boolean isCaseSensitive = caseParam != null ? (Boolean) caseParam : true;
        Object searchTypeParam = searchParams.get("searchType");
        int searchType = searchTypeParam instanceof Double ? ((Double) searchTypeParam).intValue() : 0;
        return applyTemplateValues(listData, results, searchParams.get("textToSearch"), searchType, isCaseSensitive);
    }

    public void sendRowClickMessage(int sectionIndex, int rowIndex, boolean isCustomAction) {
        if (KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE) {
            Map props = new HashMap();
            props.put("widgetType", "segmentedui");
            props.put("ActionType", "click");
            LuaTable data = new LuaTable();
            Hashtable map = new Hashtable();
            map.put("sectionIndex", (double) sectionIndex);
            map.put("rowIndex", (double) rowIndex);
            data.map = map;
            KonyApplication.getKonyAutomationVM().вввв0432в04320432(props, this, data);
        }

        int actualSection = sectionIndex;
        int actualRow = rowIndex;
        // While search results are shown, idMap maps a displayed "section row" key to the original
        // one. For example, displayed 0,2 looks up "0 2", and a stored "1 5" reports section 1,
        // row 5.
        if (searchResults != null) {
            // Translate the displayed position back to the original "section row" position.
            String key = (String) idMap.get(sectionIndex + " " + rowIndex);
            String[] parts = key.split(" ");
            actualSection = Integer.parseInt(parts[0]);
            actualRow = Integer.parseInt(parts[1]);
        }

        // Delivered on the Lua handler as what=1, with the row-click callback as obj.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = rowDisplayCallback;
        Bundle bundle = new Bundle(4);
        bundle.putSerializable("key0", this);
        bundle.putSerializable("key1", actualSection);
        bundle.putSerializable("key2", actualRow);
        bundle.putSerializable("key3", isCustomAction);
        // Flags the handler to drop repeated taps.
        bundle.putSerializable("DropMultipleTaps", true);
        msg.setData(bundle);
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    public Vector<RowBatch> getRowList() {
        return sections2;
    }

    public View createRowView(RowState state) {
        TextView textView = new TextView(recyclerView.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // Without a state, the row keeps this single-space placeholder.
        textView.setText(" ");
        applyTextStyle(textView);
        if (state != null) {
            // The payload must be a String.
            String text = (String) state.payload;
            textView.setText(text);
            textView.setContentDescription(с0441сс0441сс0441(state.cells, text));
        }

        textView.setBackgroundDrawable(createDefaultBackground());
        return textView;
    }

    public boolean isListTable(LuaTable v) {
        // Counts only the array part of the table.
        return v.list.size() > 0;
    }
    private Vector<RowState> headerRows;
    private HashMap<String, Object> cachedRows = new HashMap<String, Object>();
    private GestureWidget ownerWidget;
    private ViewTableFactory viewTableFactory;
    private GestureListener gestureListener;
    private LuaTable dataTable;

    public int removeRow(Vector<StateHolder> rows, int rowIndex, int sectionIndex, LuaTable rowData) {
        RowState state = rows.get(rowIndex).state;
        GestureWidget subWidget = state.segment;
        // The owner widget is shared, so it is never detached or dropped from widgets here.
        if (subWidget != null && subWidget != this.ownerWidget) {
            CommonUtil.ѬѬѬѬ046CѬѬѬ(this, subWidget);
            if (this.widgets != null) {
                this.widgets.remove(subWidget);
            }
        }
        bindRowTag(rows.get(rowIndex).state, rowData, sectionIndex, rowIndex);
        // The flat index is taken before rows.remove, while the row still occupies its position.
        // It is also what the caller gets back.
        int flatIndex = config.flatIndexOf(sectionIndex, rowIndex);
        clearRowFocus(state, flatIndex);
        StateHolder removed = rows.remove(rowIndex);
        if (removed != null) {
            // Clears the selection when it pointed at the removed holder, so no removed row stays
            // selected.
            if (this.config.selectedHolder == removed) {
                this.config.selectedHolder = null;
            }
            return flatIndex;
        }
        return -1;
    }

    /**
     * Conditions fold left to right with no precedence. An operator of 0 combines the next
     * condition with AND and any other number with OR. For example [T, 1, F, 0, T] gives (T || F)
     * && T = T. A non-table condition counts as false, and an empty vector returns false.
     */
    public boolean evaluateConditions(Vector conditions, Hashtable rowTable) {
        boolean result = false;
        int size = conditions.size();
        if (size > 1) {
            result = false;
            boolean hasPendingCondition = false;
            // Even positions hold conditions, odd positions hold operators; a 0 switches to AND,
            // any other number to OR.
            boolean applyAnd = false;
            for (int i = 0; i < size; i++) {
                boolean current;
                if (i % 2 == 0) {
                    Object rawValue = conditions.get(i);
                    if (rawValue instanceof LuaTable) {
                        LuaTable segment = (LuaTable) rawValue;
                        if (hasListEntries(segment)) {
                            current = evaluateConditions(segment.list, rowTable);
                        } else {
                            current = hasEntries(segment) && searchSegment(segment.map, rowTable);
                        }
                    } else {
                        current = false;
                    }
                    // The first condition, or one with no operator before it, replaces the result
                    // instead of combining with it.
                    if (hasPendingCondition) {
                        if (applyAnd) {
                            result = result && current;
                        } else {
                            result = result || current;
                        }
                        hasPendingCondition = false;
                    } else {
                        result = current;
                    }
                } else {
                    Object operator = conditions.get(i);
                    if (operator instanceof Double) {
                        applyAnd = ((Double) operator).intValue() == 0;
                    }
                    hasPendingCondition = true;
                }
            }
        } else if (size == 1) {
            Object rawValue = conditions.get(0);
            if (rawValue instanceof LuaTable) {
                LuaTable segment = (LuaTable) rawValue;
                if (hasListEntries(segment)) {
                    result = evaluateConditions(segment.list, rowTable);
                } else if (hasEntries(segment)) {
                    result = searchSegment(segment.map, rowTable);
                }
            }
        }
        return result;
    }

    /**
     * Binds one row's data onto every bound child widget. With no segmentTarget, fallbackRowWidget
     * is the row being filled.
     */
    public void refreshSegments(RecyclerRowHolders.SegmentTarget segmentTarget, Hashtable rowData, GestureWidget fallbackRowWidget) {
        GestureWidget rowWidget = fallbackRowWidget;
        if (segmentTarget != null) {
            rowWidget = segmentTarget.widget;
        }
        rowWidget.ѣ046304630463ѣѣѣ0463(viewTableFactory, rowWidget);
        Hashtable rowDataDefinition = segmentData.map;
        // The bindings set is walked while holding lock, so other code synchronizing on the same
        // object cannot interleave with it.
        synchronized (this.lock) {
            for (String bindingKey : changedKeys) {
                Object container = findWidgetByPath(rowWidget, bindingKey);
                if (container == null || container == LuaNil.nil) {
                    continue;
                }
                LuaTable containerTable = (LuaTable) container;
                LuaWidget containerWidget = (LuaWidget) containerTable;
                // Containers with masterType 1.0, or with the flag set, take this short path and
                // always continue. The visibility and empty-data handling further down never
                // reaches them.
                if (containerWidget.getTable("masterType") != LuaNil.nil && containerWidget.getTable("masterType").equals(1.0)
                        || containerWidget.getTable(ю044E044Eюююю) != LuaNil.nil
                        && (Boolean) containerWidget.getTable(ю044E044Eюююю)) {
                    Object boundValueKey = rowDataDefinition.get(bindingKey);
                    if (boundValueKey == null) {
                        continue;
                    }
                    Object containerRowData = rowData.get(boundValueKey);
                    if (containerRowData instanceof LuaTable) {
                        pushToJs(containerTable, (LuaTable) containerRowData);
                        if (containerWidget.getTable(ЃЃЃ0403Ѓ04030403) != LuaNil.nil) {
                            containerWidget.ѣѣ0463ѣѣѣѣ0463();
                        }
                    }
                    if (segmentTarget != null && containerTable instanceof RowWidget2
                            && containerWidget.getTable(ю044E044Eюююю) != LuaNil.nil
                            && (Boolean) containerWidget.getTable(ю044E044Eюююю)
                            && (bindingKey.equals(this.idField) || containerTable.getTable(її0457їїїї).equals(this.idField))
                            && (this.config.selectionMode == 2 || this.config.selectionMode == 1)) {
                        bindRowHolder(segmentTarget, containerTable);
                    }
                    // Section widgets hand their section data to the row and skip the
                    // per-container call below.
                    if (containerWidget instanceof SectionWidget) {
                        propagateSection(((SectionWidget) containerWidget).template, rowWidget);
                        continue;
                    }
                    containerWidget.ѣ046304630463ѣѣѣ0463(viewTableFactory, rowWidget);
                    continue;
                }
                if (this.bindings != null) {
                    // The matching container is looked up in fallbackRowWidget, not rowWidget, at
                    // the same binding path.
                    Object widgetContainer = findWidgetByPath(fallbackRowWidget, bindingKey);
                    if (widgetContainer != null && widgetContainer != LuaNil.nil) {
                        LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 widgetClass = containerWidget.Ѕ040504050405Ѕ040504050405();
                        if (containerWidget.ѾѾ047EѾ047EѾ047E == null) {
                            containerWidget.ЕЕЕ041504150415Е0415();
                        }
                        FlexFrameAligner.resetRotation(containerWidget.getWidget());
                        if (containerWidget.Ѿ047E047EѾ047E047E047E) {
                            FlexFrameAligner.resetTranslationX(containerWidget.getWidget());
                        }
                        containerWidget.ѣ04630463ѣ04630463ѣѣ((LuaWidget) widgetContainer, this.bindings.get(widgetClass));
                    }
                }
                containerWidget.ѣ046304630463ѣѣѣ0463(viewTableFactory, rowWidget);
                Object boundValueKey = rowDataDefinition.get(bindingKey);
                if (boundValueKey != null) {
                    if (containerWidget.Ѿ047EѾѾ047E047E047E == null && segmentTarget != null) {
                        ParentContainer parentContainer = new ParentContainer(segmentTarget.itemView, boundValueKey);
                        parentContainer.gestureWidget = rowWidget;
                        containerWidget.н043D043Dн043Dннн(formContainer, parentContainer);
                    }
                    if (containerTable instanceof RowWidget2 && segmentTarget == null) {
                        containerWidget.н043D043Dн043Dннн(formContainer, null);
                    }
                    Object containerRowData = rowData.get(boundValueKey);
                    // Missing or nil data becomes an empty table. Containers that are neither
                    // GestureWidget nor SectionWidget may instead be hidden and skipped for this
                    // binding.
                    if (containerRowData == null || containerRowData == LuaNil.nil) {
                        containerRowData = new LuaTable();
                        boolean hideWhenEmpty = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(containerTable.getTable(ї0457ї0457їїї), 0, true);
                        if (!(containerTable instanceof GestureWidget) && !(containerTable instanceof SectionWidget) && hideWhenEmpty
                                && !containerWidget.сс04410441с0441с0441()) {
                            containerWidget.setVisibility(false);
                            continue;
                        }
                    } else {
                        if (containerRowData instanceof LuaTable) {
                            LuaTable sourceData = (LuaTable) containerRowData;
                            pushToJs(containerTable, sourceData);

                            // An empty map is still stored on RowWidget2 containers, so a recycled
                            // row does not keep the previous row's value.
                            if (sourceData.map.size() == 0 && containerTable instanceof RowWidget2) {
                                containerTable.setTable(containerWidget.с0441с0441с0441с0441(), containerRowData);
                            }
                            if (containerWidget.getTable(ЃЃЃ0403Ѓ04030403) != LuaNil.nil) {
                                containerWidget.ѣѣ0463ѣѣѣѣ0463();
                            }
                        } else {
                            containerTable.setTable(containerWidget.с0441с0441с0441с0441(), containerRowData);
                        }

                        // Selection is refreshed only for recycled rows bound through the id field
                        // while selectionMode is 1 or 2.
                        if (segmentTarget != null && containerTable instanceof RowWidget2
                                && (bindingKey.equals(this.idField) || containerTable.getTable(її0457їїїї).equals(this.idField))
                                && (this.config.selectionMode == 2 || this.config.selectionMode == 1)) {
                            bindRowHolder(segmentTarget, containerTable);
                        }

                        // An empty string hides the widget, and any other value shows it again.
                        // This restores visibility on views reused from hidden rows.
                        if ((Boolean) containerTable.getTable(ї0457ї0457їїї)) {
                            if (containerRowData.equals("") && !containerWidget.сс04410441с0441с0441()) {
                                containerWidget.setVisibility(false);
                            } else {
                                containerWidget.setVisibility(true);
                            }
                        }
                    }

                    if (containerRowData instanceof LuaTable) {
                        recordDataKeys(containerWidget, (LuaTable) containerRowData);
                    }
                }
            }
        }

        // The row's own data is keyed by the row widget's id and is applied after all child
        // bindings.
        String fallbackRowId = (String) rowWidget.getTable(її0457їїїї);

        if (this.bindings != null) {
            Object widgetKey = rowWidget.Ѕ040504050405Ѕ040504050405();
            HashSet<String> pendingKeySet = this.bindings.get(widgetKey);
            if (pendingKeySet != null) {
                FlexFrameAligner.resetRotation(rowWidget.getWidget());
                rowWidget.ѣ04630463ѣ04630463ѣѣ(fallbackRowWidget, pendingKeySet);
            }
        }

        Object fallbackData = rowData.get(fallbackRowId);
        LuaTable fallbackDataTable;
        if (fallbackData != null && fallbackData instanceof LuaTable) {
            fallbackDataTable = (LuaTable) fallbackData;
            pushToJs(rowWidget, fallbackDataTable);
        } else {
            // Non-table or absent row data is replaced by an empty table, so the call below always
            // gets a table.
            fallbackDataTable = new LuaTable();
        }
        recordDataKeys(rowWidget, fallbackDataTable);

        // A parent container is attached only once per row widget, and only when a view holder is
        // present.
        if (rowWidget.Ѿ047EѾѾ047E047E047E == null && segmentTarget != null) {
            ParentContainer parentContainer = new ParentContainer(segmentTarget.itemView, fallbackRowId);
            parentContainer.gestureWidget = rowWidget;
            rowWidget.н043D043Dн043Dннн(formContainer, parentContainer);
        }

        // Any pending template is applied last, after all data has been bound.
        if (rowWidget.templatePending) {
            WidgetTemplateHelper.applyTemplate(rowWidget, rowWidget.templateArgs);
        }
    }

    public void populateData() {
        KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Enter populateData()");
        // The refresh header and footer are added before any data or layout is applied.
        if (customScrollListener != null && customScrollListener.isReachingBeginEnabled()) {
            addPullToRefreshHeader();
        }
        if (customScrollListener != null && customScrollListener.isPushEnabled()) {
            addPushToRefreshFooter();
        }
        if (dockHeaderEnabled && sections != null && sections.size() > 0) {
            recyclerView.setNumberOfSegmentHeaders(sections.size());
        }
        // With no header rows, data set directly on the widget goes through setTable2. Otherwise
        // the layout is applied and the saved scroll position is restored.
        int headerCount = headerRows != null ? headerRows.size() : 0;
        if (headerCount == 0) {
            Object directData = super.getTable(dataKey);
            if (directData != LuaNil.nil) {
                setTable2((LuaTable) directData, null);
            } else {
                applyLayoutSettings();
                if (config.scrollSection != -1 && config.scrollSection != -1) {
                    int offsetIndex = config.flatIndexOf(config.scrollSection, config.scrollRow);
                    // The row is positioned one divider size from the top edge.
                    if (offsetIndex != -1 && layoutManager != null) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(offsetIndex, scrollHelper.getDividerSize());
                    }
                }
            }
        } else {
            applyLayoutSettings();
            if (config.scrollSection != -1 && config.scrollSection != -1) {
                int offsetIndex = config.flatIndexOf(config.scrollSection, config.scrollRow);
                if (offsetIndex != -1 && layoutManager != null) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(offsetIndex, scrollHelper.getDividerSize());
                }
            }
        }
        // Header docking is turned on only after data and layout are in place.
        if (config.dockHeaders && dockHeaderEnabled) {
            enableHeaderDocking();
        }
    }

    /**
     * Controllers of cached row widgets are released before the cache is cleared. Widgets without
     * a controller name are skipped.
     */
    public void reset() {
        for (String key : cachedRows.keySet()) {
            GestureWidget widget = (GestureWidget) cachedRows.get(key);
            Object controllerName = widget.getTable("_voltmxControllerName");
            if (controllerName != LuaNil.nil) {
                LuaValueConverter.releaseController(controllerName);
            }
        }
        cachedRows.clear();
        // References to the factory, form container and listener are dropped, and nothing here
        // recreates them.
        viewTableFactory = null;
        formContainer = null;
        gestureListener = null;
    }

    public ViewTableFactory newViewState() {
        return new ViewState();
    }

    public boolean hasPendingScroll() {
        return RecyclerSegWidget.this.Б04110411ББББ != -1.0f;
    }


    public static int NO_SECTION;
    private LuaTable pendingTable;
    private GestureWidget defaultTemplateRef;

    public SegmentState getSegmentModel() {
        return this.config;
    }

    @Override
    public void updateCell(LuaTable data, int rowIndex, int sectionIndex, Object template) {
        // While a pending table is held, rows go through addRowData and bindMode is left as it is;
        // otherwise bindMode is reset to 0 before binding with the given template.
        if (this.pendingTable != null) {
            this.addDataAt(data, rowIndex, sectionIndex);
            return;
        }
        this.bindMode = 0;
        this.addData(data, rowIndex, sectionIndex, template);
    }

    @Override
    public void setEntry(LuaTable table, Object template) {
        // Same routing as updateRowData: a pending table sends the whole table through
        // addAllAndSearch and leaves bindMode untouched.
        if (this.pendingTable != null) {
            this.addAllAndSearch(table);
            return;
        }
        this.bindMode = 0;
        this.addAll3(table, template);
    }

    public Skin getDefaultTemplateWidget(LuaTable table) {
        GestureWidget templateWidget;
        // A row's own "template" entry wins over the widget default; a non-GestureWidget value
        // there throws ClassCastException.
        Object mapData = table.map.get("template");
        if (mapData != null) {
            templateWidget = (GestureWidget) mapData;
        } else {
            templateWidget = defaultTemplate;
        }
        if (templateWidget == null) {
            return null;
        } else {
            Object skin = templateWidget.getTable(ї04570457їїїї);
            if (skin != LuaNil.nil) {
                return ThemeManager.getSkinStyleFromObject(skin);
            } else {
                return null;
            }
        }
    }

    public Skin getTemplateWidget(LuaTable table) {
        GestureWidget templateWidget;
        Object mapData = table.map.get("template");
        if (mapData != null) {
            templateWidget = (GestureWidget) mapData;
        } else {
            // Falls back to defaultTemplateRef, unlike getDefaultTemplateWidget, which falls back
            // to defaultTemplate.
            templateWidget = defaultTemplateRef;
        }
        if (templateWidget == null) {
            return null;
        } else {
            Object skin = templateWidget.getTable(ї04570457їїїї);
            if (skin != LuaNil.nil) {
                return ThemeManager.getSkinStyleFromObject(skin);
            } else {
                return null;
            }
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    @Override
    public View ЍЍЍ040DЍ040DЍЍ() {
        return this.recyclerView;
    }

    public void scrollToIndex(Object table) {
        try {
            // Only modes 0 and 1 track a selected row; every other mode just reapplies the layout
            // settings.
            if (this.config.mode == 0 || this.config.mode == 1) {
                int index = this.config.getAbsoluteIndex(this.config.sectionIndex, this.config.rowIndex);
                if (index == RecyclerView.NO_POSITION) {
                    // The selection has no absolute position, so in mode 1 any pending row is
                    // scrolled to once and then dropped.
                    if (this.config.mode == 1 && this.config.pendingRow != null) {
                        this.scrollToSelectedRow();
                        this.config.pendingRow = null;
                    }
                    return;
                }
                if (table != LuaNil.nil) {
                    int newSectionIndex;
                    int newRowIndex;
                    Vector<Object> indexData = ((LuaTable) table).list;
                    if (((LuaTable) table).list.size() == 0) {
                        return;
                    }
                    else if (!indexData.isEmpty()) {
                        Object indexValue = indexData.get(0);
                        // Either {{section, {row}}} or {section, row}
                        if (indexValue instanceof LuaTable) {
                            Vector<Object> includedItems = ((LuaTable) indexValue).list;
                            newSectionIndex = ((Double) includedItems.get(0)).intValue();
                            Object rowData = includedItems.get(1);
                            if (rowData instanceof LuaTable) {
                                newRowIndex = ((Double) ((LuaTable) rowData).list.get(0)).intValue();
                            } else {
                                KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Invalid input params");
                                return;
                            }
                        } else {
                            // Lua numbers arrive as Double and are truncated by intValue; a
                            // non-number entry throws ClassCastException, which is not caught
                            // here.
                            newSectionIndex = ((Double) indexData.get(0)).intValue();
                            newRowIndex = ((Double) indexData.get(1)).intValue();
                        }
                        // Only proceed when the given index is the currently selected one
                        if (newSectionIndex != this.config.sectionIndex || newRowIndex != this.config.rowIndex) {
                            return;
                        }
                    }
                }
                // In mode 1 a differing pending row is scrolled to first, then replaced by a
                // pending entry for the current selection.
                if (this.config.mode == 1 && this.config.getIndexOfPending(this.config.pendingRow) != index) {
                    this.scrollToSelectedRow();
                    this.config.pendingRow = this.config.createPending(this.config.getAbsoluteIndex(this.config.sectionIndex, this.config.rowIndex));
                }
                if (index != RecyclerView.NO_POSITION) {
                    this.recyclerAdapter.notifyRowChanged(this.config.sectionIndex, this.config.rowIndex, 1);
                }
                if (table != LuaNil.nil) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, this.dividerDecoration.getDividerSize());
                }
            }
            else {
                this.applyLayoutSettings();
            }

        }
        catch (IllegalStateException e) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "caught exception - " +  e.getMessage());
        }
    }

    @Override
    public void setSegments(Vector<GestureWidget> sections) {
        if (sections == null) {
            return;
        }
        int sectionCount = sections.size();
        if (sectionCount <= 0) {
            return;
        }
        // The vector is created once and each call appends to it; existing entries are never
        // cleared here.
        if (this.sections == null) {
            this.sections = new Vector<RowState>(sectionCount);
        }

        for (int sectionIndex = 0; sectionIndex < sectionCount; ++sectionIndex) {
            RowState rowState = new RowState();
            // Section entries are marked enabled; header entries below are marked focused instead.
            rowState.enabled = true;
            Object sectionData = sections.get(sectionIndex);
            GestureWidget segmentWidget = (GestureWidget) sectionData;
            rowState.index = getOrAddRowIndex(sectionData, rowState);
            rowState.segment = segmentWidget;
            this.sections.add(rowState);

        }
        if (this.config != null) {
            this.config.setSegments(this.sections);
        }
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.applyLayoutSettings();
        }
    }

    @Override
    public LuaTable getRowTable() {
        if (this.ююю044E044E044E044E == RecyclerSegWidget.юю044Eю044E044E044E) {
            return null;
        } else {
            LuaTable table = null;
            if (this.layoutManager != null) {
                int topSectionIndex = ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition();
                // A leading header sits at adapter position 0, so position 1 is reported instead.
                if (this.hasLeadingHeader && topSectionIndex == 0) {
                    ++topSectionIndex;
                }

                int[] pair = null;
                if (topSectionIndex != RecyclerView.NO_POSITION) {
                    pair = this.config.getVisiblePositionPair(topSectionIndex);
                }

                if (pair != null) {
                    table = new LuaTable(2, 0);
                    table.setTable(sectionIndexKey, CommonUtil.Њ040AЊЊЊ040A040A040A(pair[0]));
                    // rowIndex is left out when the top item has no row, so callers may get
                    // sectionIndex alone.
                    if (pair[1] != RecyclerView.NO_POSITION) {
                        table.setTable(rowIndexKey, CommonUtil.Њ040AЊЊЊ040A040A040A(pair[1]));
                    }
                }
            }

            return table;
        }
    }

    @Override
    public void insertRow(LuaTable data, int index) {
        int absoluteIndex;
        KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Enter addAt()");
        // Only keyed row data is accepted here; any list entries would be section data and are
        // rejected with code 9999.
        if (data.list.size() > 0) {
            throw new LuaError("While calling addDataAt() on segmentedUI2 having id '" + super.getTable(її0457їїїї) + "', the data parameter should contain only rows & no section information", 9999);
        }
        if (this.segmentData == null || this.segmentData.map.size() == 0) {
            throw new LuaError(widgetDataMapKey + " is not set for the Segment widget " + this.toString(), 9999);
        }

        // Negative indices are logged and ignored rather than thrown.
        if (index < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to add data at: " + index + " in segment " + super.getTable(її0457їїїї));
            return;
        }
        this.applyTemplates();
        if (this.currentSectionIndex == NO_SECTION && this.sections2.size() == 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty, absoluteIndex won't work. Try using addDataAt(data, rowIndex, sectionIndex)");
            return;
        }
        // An empty segment gets one empty section, and the cached absolute positions are marked
        // stale so the next lookup rebuilds them.
        if (this.sections2.size() == 0) {
            RowBatch batch = new RowBatch();
            batch.rows = new Vector<>();
            this.sections2.add(batch);
            this.config.absoluteValid = false;
        }
        int[] pair = this.config.getPositionPair(index);
        // Without a position, append to the end of the last section
        if (pair != null) {
            absoluteIndex = pair[0];
            index = pair[1];
        } else {
            absoluteIndex = this.sections2.size() - 1;
            index = this.sections2.get(absoluteIndex).rows.size();
        }
        this.updateCell(data, index, absoluteIndex, null);
    }

    @Override
    public void setHeaders(Vector<GestureWidget> headers) {
        if (headers == null) {
            return;
        }
        int sectionCount = headers.size();
        if (sectionCount <= 0) {
            return;
        }
        if (this.trailingSections == null) {
            this.trailingSections = new Vector<RowState>(sectionCount);
        }

        for (int headerIndex = 0; headerIndex < sectionCount; ++headerIndex) {
            RowState rowState = new RowState();
            rowState.focused = true;
            Object headerData = headers.get(headerIndex);
            GestureWidget headerWidget = (GestureWidget) headerData;
            rowState.index = getOrAddRowIndex(headerData, rowState);
            rowState.segment = headerWidget;
            this.trailingSections.add(rowState);

        }

        if (this.config != null) {
            this.config.setHeaders(this.trailingSections);
        }
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.applyLayoutSettings();
        }

    }

    @Override
    public LuaTable getCellTable(int sectionIndex, int rowIndex) {
        GestureWidget widget = null;
        // Returns null only when both indices are NO_POSITION; a single unset index is left to
        // getAbsoluteIndex.
        if (sectionIndex == RecyclerView.NO_POSITION && rowIndex == RecyclerView.NO_POSITION) {
            return null;
        } else {
            int index = this.config.getAbsoluteIndex(sectionIndex, rowIndex);
            if (index == RecyclerView.NO_POSITION) {
                return null;
            } else {
                int startVisibleCount = ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition();
                int endVisibleCount = ((LinearLayoutManager) this.layoutManager).findLastVisibleItemPosition();
                // Only rows that are currently on screen have a view holder
                if (index >= startVisibleCount && index <= endVisibleCount) {
                    RecyclerRowHolders.SegmentTarget holder = (RecyclerRowHolders.SegmentTarget) this.recyclerView.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        widget = holder.widget;
                    }
                }
                return widget;
            }
        }
    }

    @Override
    public void addRows(Object[] object) {
        // Only object[1] is read and it must be a table; the row list is taken from "context",
        // falling back to "rows".
        Object rowsToAnimate = object[1];
        if (rowsToAnimate != null && rowsToAnimate instanceof LuaTable) {
            LuaTable animationTable = (LuaTable) rowsToAnimate;
            Object sectionIndex = ((LuaTable) rowsToAnimate).getTable(KEY_CONTEXT);
            if (sectionIndex == LuaNil.nil) {
                sectionIndex = ((LuaTable) rowsToAnimate).getTable(KEY_ROWS);
                if (sectionIndex == LuaNil.nil) {
                    throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
                }
            }

            if (!(sectionIndex instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
            } else {
                LuaTable sectionIndexTable = (LuaTable) sectionIndex;
                // An empty row list animates nothing and raises no error.
                if (sectionIndexTable.list.size() <= 0) {
                    return;
                }

                Vector<Object> result = new Vector<>();
                Object keptIDs = ((LuaTable) rowsToAnimate).getTable(KEY_WIDGETS);
                if (keptIDs != LuaNil.nil) {
                    if (!(keptIDs instanceof LuaTable)) {
                        throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
                    }

                    LuaTable keptIDsTable = (LuaTable) keptIDs;
                    // An empty "widgets" list means every matching row holder is collected, not
                    // just named widgets.
                    if (keptIDsTable.list.size() > 0) {
                        this.collectWidgetsById(sectionIndexTable, keptIDsTable, result);
                    } else {
                        this.collectHolders(sectionIndexTable, result);
                    }
                } else {
                    // A single "widgetID" is converted to a string and wrapped in a one-entry
                    // list; a failed conversion is an argument error.
                    keptIDs = ((LuaTable) rowsToAnimate).getTable(KEY_WIDGET_ID);
                    if (keptIDs != LuaNil.nil) {
                        keptIDs = CommonUtil.ЊЊ040AЊЊ040A040A040A(keptIDs, 2);
                        if (keptIDs == null) {
                            throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
                        }

                        LuaTable keptIDsTable = new LuaTable();
                        keptIDsTable.add((String) keptIDs);
                        this.collectWidgetsById(sectionIndexTable, keptIDsTable, result);
                    } else {
                        this.collectHolders(sectionIndexTable, result);
                    }
                }

                // The view is refreshed before animating, and only when at least one target was
                // found.
                if (result.size() > 0) {
                    this.applyLayoutSettings();
                    if (this.itemAnimator != null) {
                        this.itemAnimator.animateRows(result, animationTable);
                    }

                }
            }
        } else {
            throw new LuaError("Invalid type of arguments to Segment animateRows() API", 11001);
        }
    }

    @Override
    public void clearRows() {
        // pendingTable is cleared before setData runs, and sectionData is dropped in every case,
        // so it is applied at most once and the next search reads the rows anew.
        if (this.pendingTable != null) {
            this.pendingTable = null;
            this.setData(this.sectionData, null);
        }

        this.sectionData = null;
    }

   @Override
   public void replaceItem(Object widgetRef, Object position) {
      if(this.ююю044E044E044E044E == юю044Eю044E044E044E) {
         return;
      } else if(widgetRef instanceof String && position instanceof LuaTable) {
         LuaTable positionTable = (LuaTable)position;
         Object section = CommonUtil.ЊЊ040AЊЊ040A040A040A(positionTable.getTable(sectionIndexKey), 1);
         // A missing or unconvertible sectionIndex or rowIndex becomes -1, and then nothing is
         // replaced.
         int sectionIndex = section != null ? ((Double)section).intValue() : -1;
         Object row = CommonUtil.ЊЊ040AЊЊ040A040A040A(positionTable.getTable(rowIndexKey), 1);
         int rowIndex = row != null ? ((Double)row).intValue() : -1;
         if(sectionIndex != -1 && rowIndex != -1) {
            RecyclerRowHolders.SegmentTarget target = this.findRowTag(sectionIndex, rowIndex);
            if(target != null) {
               Object widgetId = CommonUtil.ЊЊ040AЊЊ040A040A040A(widgetRef, 2);
               if(widgetId != null) {
                  String hostId = target.widget.getTable("id").toString();
                  String childId = (String)widgetId;
                  // Ids match ignoring case; naming the row's own id acts on the row, any other id
                  // on its child, and an unknown child is ignored.
                  if(hostId.equalsIgnoreCase(childId)) {
                     target.widget.ѣѣ0463ѣ04630463ѣѣ();
                  } else {
                     LuaWidget childWidget = target.widget.getChildWidget(childId);
                     if(childWidget != null) {
                        childWidget.ѣѣ0463ѣ04630463ѣѣ();
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public LuaTable mergeTables(LuaTable previousTable, LuaTable pendingData) {
      this.previousTable = previousTable;
      this.filterOptions = pendingData;
      // Clearing activeUpdate here means that after setTable2 calls this, later edits take the
      // direct path.
      this.activeUpdate = null;
      this.rawSegmentData.list.clear();
      // sectionData is fetched once and reused; if none is available the caller gets the freshly
      // emptied table.
      if(this.sectionData == null && (this.sectionData = this.getAllData()) == null) {
         return this.rawSegmentData;
      } else {
         if(this.hasItemsFrom(this.sectionData.list, 0)) {
            this.fillSections(previousTable.list, this.sectionData.list, this.rawSegmentData, 0);
         } else {
            this.collectMatchingSections(previousTable.list, this.sectionData.list, 0.0D, 0.0D, this.rawSegmentData);
         }

         // Runs after the table is refilled so the mappings are built from its new contents.
         this.rebuildRowMappings();
         return this.rawSegmentData;
      }
   }

   @Override
   public void updateRange(LuaTable data, int rowIndex, int sectionIndex, Object animation) {
      // During an active update the edit is only recorded; otherwise bindMode is set and the list
      // changes now.
      if(this.activeUpdate != null) {
         this.setRowData(data, rowIndex, sectionIndex);
      } else {
         this.bindMode = 2;
         this.setDataAt(data, rowIndex, sectionIndex, animation);
      }
   }

   @Override
   public void appendAll(Object[] args) {
   }

   @Override
   public void onIndexChanged(int index) {
   }

   @Override
   public void insertAt(LuaTable data, int sectionIndex, Object animation) {
      if(this.activeUpdate != null) {
         this.setSectionAt5(data, sectionIndex);
      } else {
         this.bindMode = 2;
         this.setSectionAt4(data, sectionIndex, animation);
      }
   }

   @Override
   public void removeAll(Object[] args) {
      // Exactly two arguments; the second must be a non-empty table, and each of visible and
      // invisible is optional, leaving the old animation when nil.
      if(args.length != 2) {
         throw new LuaError("Invalid number of arguments to Segment setAnimations method", 101);
      } else {
         Object arg = args[1];
         if(arg instanceof LuaTable) {
            LuaTable animations = (LuaTable)arg;
            if(animations.hashSize() > 0) {
               Object animation = animations.getTable(VISIBLE_KEY);
               if(animation != LuaNil.nil) {
                  this.config.visibleAnimation = (LuaTable)animation;
               }

               animation = animations.getTable(INVISIBLE_KEY);
               if(animation != LuaNil.nil) {
                  this.config.invisibleAnimation = (LuaTable)animation;
               }

            } else {
               throw new LuaError("Invalid input of argument to Segment setAnimations method", 102);
            }
         } else {
            throw new LuaError("Invalid type of argument to Segment setAnimations method", 100);
         }
      }
   }

   @Override
   public LuaTable getTable2() {
      return this.rawSegmentData;
   }

   @Override
   public LuaTable getSnapshot() {
      if(this.ююю044E044E044E044E == юю044Eю044E044E044E) {
         return null;
      } else if(this.layoutManager != null) {
         int lastVisible = ((LinearLayoutManager)this.layoutManager).findLastVisibleItemPosition();
         // With push-to-refresh the final adapter position is not mapped as a row, so the snapshot
         // reports the one before it.
         if(this.hasPushToRefresh && lastVisible == ((LinearLayoutManager)this.layoutManager).getItemCount() - 1) {
            --lastVisible;
         }

         // The cast above needs a LinearLayoutManager; -1 means nothing is visible and yields
         // null.
         int[] location = lastVisible != -1 ? this.config.getRowLocation(lastVisible) : null;
         if(location != null) {
            LuaTable result = new LuaTable(2, 0);
            result.setTable(sectionIndexKey, CommonUtil.Њ040AЊЊЊ040A040A040A(location[0]));
            // A row index of -1 leaves rowIndex out, so the result names only the section.
            if(location[1] != -1) {
               result.setTable(rowIndexKey, CommonUtil.Њ040AЊЊЊ040A040A040A(location[1]));
            }

            return result;
         }
      }

      return null;
   }

   @Override
   public void removeAt2(int index) {
      KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Enter removeAt()");
      if(this.currentSectionIndex == compatFlag && this.sections2.size() == 0) {
         KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty, absoluteIndex won\'t work. Try using removeAt(rowIndex, sectionIndex)");
      } else {
         if(index >= 0) {
            // The location holds section then row, so the pair is passed back swapped into
            // rowIndex, sectionIndex order.
            int[] location = this.config.getAbsoluteIndexLocation(index);
            if(location != null) {
               this.setCellAt(location[1], location[0], (Object)null);
               return;
            }

            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to remove at: " + index + " in segment " + super.getTable(її0457їїїї));
            return;
         }

         KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to remove at: " + index + " in segment " + super.getTable(її0457їїїї));
      }

   }

   @Override
   public void putRow(LuaTable data, int sectionIndex, Object animation) {
      if(this.activeUpdate != null) {
         this.addSectionAt2(data, sectionIndex);
      } else {
         this.bindMode = 0;
         this.addSectionAt(data, sectionIndex, animation, true);
      }
   }

   @Override
   public void setTable2(LuaTable data, Object animation) {
      if(this.activeUpdate != null) {
         this.clearRows();
         this.setData(data, animation);
         this.mergeTables(this.previousTable, this.filterOptions);
      } else {
         this.bindMode = 2;
         this.clearRows();
         this.setData(data, animation);
      }
   }

   @Override
   public void addItem(Object animation) {
      if(this.activeUpdate != null) {
         this.clearRows();
      }

      this.bindMode = 1;
      this.resetSelection(animation);
      if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
         this.applyLayoutSettings();
      }
   }

   @Override
   public void setItemAt(int sectionIndex, Object animation) {
      if(this.activeUpdate != null) {
         this.removeSectionAt(sectionIndex);
      } else {
         this.bindMode = 1;
         this.insertRows(sectionIndex, animation, true);
      }
   }

   @Override
   public void setCellAt(int rowIndex, int sectionIndex, Object animation) {
      if(this.activeUpdate != null) {
         this.removeRow(rowIndex, sectionIndex);
      } else {
         this.bindMode = 1;
         this.addRowsAt(rowIndex, sectionIndex, animation, true);
      }
   }

   @Override
   public void removeFrom(LuaTable data, int index) {
      KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Enter setDataAt()");
      if(this.currentSectionIndex == compatFlag && this.sections2.size() == 0) {
         KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty, absoluteIndex won\'t work. Try using setDataAt(data, rowIndex, sectionIndex)");
      } else {
         if(index >= 0) {
            this.applyTemplates();
            // Same section-then-row order as in removeAt2.
            int[] location = this.config.getAbsoluteIndexLocation(index);
            if(location != null) {
               this.updateRange(data, location[1], location[0], (Object)null);
               return;
            }

            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
            return;
         }

         KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to set data at: " + index + " in segment " + super.getTable(її0457їїїї));
      }

   }

   // Arguments after the first: start index, end index, section index and an animation table.
   @Override
   public int countItems(Object[] args) {
      int length = args.length;
      // At least two arguments are needed; args[0] is not read. A nil start means 0, an
      // unconvertible one removes nothing.
      Object startArg = args[1];
      int removed = 0;
      int startIndex;
      if(startArg != null && startArg != LuaNil.nil) {
         Object start = CommonUtil.ЊЊ040AЊЊ040A040A040A(args[1], 1);
         if(start == null) {
            return 0;
         }

         startIndex = ((Double)start).intValue();
      } else {
         startIndex = 0;
      }

      int endIndex;
      LuaTable animation;
      int sectionIndex;
      if(length >= 3) {
         Object endArg = args[2];
         // A nil, unconvertible or negative end later becomes the row count.
         endIndex = -1;
         if(endArg != null && endArg != LuaNil.nil) {
            Object end = CommonUtil.ЊЊ040AЊЊ040A040A040A(args[2], 1);
            if(end != null) {
               endIndex = ((Double)end).intValue();
            }
         }

         if(length >= 4) {
            Object sectionArg = args[3];
            Object section;
            if(sectionArg != null && sectionArg != LuaNil.nil && (section = CommonUtil.ЊЊ040AЊЊ040A040A040A(args[3], 1)) != null) {
               sectionIndex = ((Double)section).intValue();
            } else {
               sectionIndex = 0;
            }

            // The animation is read only with exactly five arguments and must then be a table.
            if(length == 5) {
               Object animationArg = args[4];
               if(animationArg == null || !(animationArg instanceof LuaTable)) {
                  throw new LuaError("Invalid type of arguments to Segment removeRowsInRange() method", 11001);
               }

               animation = (LuaTable)animationArg;
            } else {
               animation = null;
            }
         } else {
            sectionIndex = 0;
            animation = null;
         }
      } else {
         sectionIndex = 0;
         endIndex = 0;
         animation = null;
      }

      if(this.activeUpdate != null) {
         // The batch path gets the unclamped values and the argument count; endIndex is 0 when
         // only a start was given.
         return this.removeRows(sectionIndex, startIndex, endIndex, length);
      } else if(this.sections2 == null) {
         return 0;
      } else {
         // An out-of-range section falls back to the first one.
         if(sectionIndex > this.sections2.size() - 1 || sectionIndex < 0) {
            sectionIndex = 0;
         }

         Vector<StateHolder> rows = this.sections2.elementAt(sectionIndex).rows;
         int size = rows.size();
         if(length < 3 || endIndex < 0) {
            endIndex = size;
         }

         // Nothing is removed, and 0 returned, unless start lies in [0, size) and does not exceed
         // end.
         if(startIndex >= 0 && startIndex < size && startIndex <= endIndex) {
            // An end of exactly size - 1 or above size is widened to size. With 5 rows, end 4
            // gives 5 and end 3 stays 3.
            int lastIndex = endIndex <= size && endIndex != size - 1 ? endIndex : size;
            this.bindMode = 1;
            removed = this.removeRowRange(rows, startIndex, lastIndex, sectionIndex, animation);
         }

         return removed;
      }
   }

    /**
     * Branches that return skip applyLayoutSettings at the end. The skin, separator, selection,
     * widgetDataMap and docking branches fall through to it. Keys not matched here go to super.
     */
    @Override
    public void УУ0423УУУУУ(final Object key, final Object value) {
        // When these two fields are equal, no key is applied, not even through super.
        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        if (key == dataKey) {
            // A new layout manager is built on every data write, and LinearLayoutManager gets
            // auto-measure turned off. The layout refresh at the end is not run for this key.
            if (!config.customLayoutEnabled) {
                layoutManager = new LinearLayoutManager(KonyMain.getActContext());
                ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(false);
            } else {
                // Scrolling on the custom manager is enabled only if a listener already exists
                // with pull-to-refresh on at this moment.
                layoutManager = new WrapContentLinearLayoutManager(recyclerView);
                if (customScrollListener != null
                        && customScrollListener.isReachingBeginEnabled()) {
                    ((WrapContentLinearLayoutManager) layoutManager).overscrollAllowed = true;
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            return;
        } else if (key == rowTemplateKey || (key == sectionHeaderTemplateKey)) {
            // Template changes rebuild the layout manager the same way as data.
            if (!config.customLayoutEnabled) {
                layoutManager = new LinearLayoutManager(KonyMain.getActContext());
                ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(false);
            } else {
                layoutManager = new WrapContentLinearLayoutManager(recyclerView);
                if (customScrollListener != null
                        && customScrollListener.isReachingBeginEnabled()) {
                    ((WrapContentLinearLayoutManager) layoutManager).overscrollAllowed = true;
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            return;
        } else if (key == focusedIndexKey || key == selectedIndicesKey || key == selectedIndexKey) {
            // These keys are accepted and ignored. They neither reach super nor refresh the
            // layout.
            return;
        } else if (key == selectedRowIndexProperty || key == selectedRowIndicesProperty) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI",
                                             "Setting SEGUI SELECTED INDEX as : " + value);
            // The value is passed to scrollToIndex unchanged, after logging.
            this.scrollToIndex(value);

            return;
        } else if (key == widgetSkinKey) {
            // Null, LuaNil and a value that resolves to no skin all clear the skin.
            if (value != null && value != LuaNil.nil) {
                Skin skin = ThemeManager.getSkinStyleFromObject(value);
                if (skin != null) {
                    recyclerView.setWidgetSkin(skin);
                } else {
                    recyclerView.setWidgetSkin(null);
                }
            } else {
                recyclerView.setWidgetSkin(null);
            }

            return;
        } else if (key == rowSkinKey) {
            Skin rowSkin = (value == null || value == LuaNil.nil)
                                   ? null
                                   : ThemeManager.getSkinStyleFromObject(value);
            if (rowSkin != null) {
                config.rowSkin = rowSkin;
            } else {
                config.rowSkin = null;
            }
            // Before the adapter exists only config changes. The row skin rebinds rows only, focus
            // and pressed skins rebind rows and segments, and the alternate skin rebinds segments
            // only.
            if (recyclerAdapter != null) {
                recyclerAdapter.rebindRows();
            }
        } else if (key == rowFocusSkinKey) {
            Skin rawRowSkin = (value == null || value == LuaNil.nil)
                                      ? null
                                      : ThemeManager.getSkinStyleFromObject(value);
            if (rawRowSkin != null) {
                config.rowFocusSkin = rawRowSkin;
            } else {
                config.rowFocusSkin = null;
            }
            if (recyclerAdapter != null) {
                recyclerAdapter.rebindRows();
                recyclerAdapter.rebindSegments();
            }
        } else if (key == alternateRowSkinKey) {
            Skin altSkin = (value == null || value == LuaNil.nil)
                                   ? null
                                   : ThemeManager.getSkinStyleFromObject(value);
            if (altSkin != null) {
                config.alternateRowSkin = altSkin;
            } else {
                config.alternateRowSkin = null;
            }
            if (recyclerAdapter != null) {
                recyclerAdapter.rebindSegments();
            }
        } else if (key == pressedSkinKey) {
            Skin rowSkin = (value == null || value == LuaNil.nil)
                                   ? null
                                   : ThemeManager.getSkinStyleFromObject(value);
            if (rowSkin != null) {
                config.pressedSkin = rowSkin;
            } else {
                config.pressedSkin = null;
            }
            if (recyclerAdapter != null) {
                recyclerAdapter.rebindRows();
                recyclerAdapter.rebindSegments();
            }
        } else if (key == sectionHeaderSkinKey) {
            Skin headerHeaderSkin;
            if (value == null || value == LuaNil.nil) {
                config.sectionHeaderSkin = null;
            } else {
                headerHeaderSkin = ThemeManager.getSkinStyleFromObject(value);
                if (headerHeaderSkin != null) {
                    config.sectionHeaderSkin = headerHeaderSkin;
                } else {
                    config.sectionHeaderSkin = null;
                }
            }
        } else if (key == ї0457ї0457їїї && value != LuaNil.nil) {
            // The value must be a Boolean. A LuaNil value skips this branch, so the key ends at
            // super.
            recyclerView.setWidgetVisibility(с04410441044104410441сс((Boolean) value));
            return;
        } else if (key == separatorThicknessKey) {
            if (dividerDecoration != null) {
                // The value must be LuaNil or a Double, and LuaNil means a thickness of 1 before
                // pixel conversion. A value of 2.7 becomes 2 because intValue truncates. Nothing
                // changes while dividerDecoration is null.
                int thickness = (value != LuaNil.nil)
                                        ? Skin.toPixels(((Double) value).intValue())
                                        : Skin.toPixels(1);

                dividerDecoration.setDividerSize(thickness);
            }
        } else if (key == separatorColorKey2) {
            String colorHex = (value == LuaNil.nil) ? null : (String) value;
            // LuaNil reaches hashKey as null. The color is computed even when there is no divider
            // to take it.
            int color = hashKey(colorHex);
            if (dividerDecoration != null) {
                dividerDecoration.setDividerColor(color);
            }
        } else if (key == retainSelectionKey && value != LuaNil.nil) {
            // only the layout refresh below applies
        } else if (key == selectionBehaviorKey) {
            // This returns without a layout refresh when the value is nil or when both config
            // skins are the same reference. Otherwise the value itself is not read.
            if (value == null || value == LuaNil.nil || config.pullSkin == config.pushSkin) {
                return;
            }
        } else if (key == selectionBehaviorConfigKey) {
            if (value == null || value == LuaNil.nil) {
                return;
            } else {
                // Any non-nil value selects mode 0, and the value's contents are not read.
                setSelectionMode(0);
            }
        } else if (key == Ѓ0403Ѓ040304030403Ѓ) {
            Object intval = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
            if (intval == null || intval == LuaNil.nil) {
                return;
            }
            // The converted value must be a Double, and intValue truncates, so 3.9 stores 3. A
            // null or LuaNil conversion leaves the field and the height unchanged.
            ББ0411ББББ = ((Double) intval).intValue();
            д0434д0434д043404340434();
            return;
        } else if (key == widgetDataMapKey || key == rowTemplateKey || key == sectionHeaderTemplateKey) {
            // only the layout refresh below applies
        } else if (key == ЃЃ0403040304030403Ѓ) {
            Object boolval = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
            if (boolval == null || boolval == LuaNil.nil) {
                return;
            }
            // The value is stored as a float without rounding.
            Б04110411ББББ = ((Double) boolval).floatValue();
            д0434д0434д043404340434();
            return;
        } else if (key == pullToRefreshI18NKeyName) {
            if (value != null && value != LuaNil.nil) {
                recyclerView.setPullToRefreshText((String) value);
            } else {
                recyclerView.setPullToRefreshText(null);
            }
            return;
        } else if (key == releaseToPullRefreshI18NKey) {
            if (value != null && value != LuaNil.nil) {
                recyclerView.setReleaseToPullRefreshText((String) value);
            } else {
                recyclerView.setReleaseToPullRefreshText(null);
            }
            return;
        } else if (key == pushToRefreshI18NKey) {
            if (value != null && value != LuaNil.nil) {
                recyclerView.setPushToRefreshText((String) value);
            } else {
                recyclerView.setPushToRefreshText(null);
            }
            return;
        } else if (key == releaseToPushRefreshI18NKey) {
            if (value != null && value != LuaNil.nil) {
                recyclerView.setReleaseToPushRefreshText((String) value);
            } else {
                recyclerView.setReleaseToPushRefreshText(null);
            }
            return;
        } else if (key == pullToRefreshSkinKey) {
            if (value != null && value != LuaNil.nil) {
                Skin pullToRefreshSkin = ThemeManager.getSkinStyleFromObject(value);

                if (pullToRefreshSkin != null) {
                    recyclerView.setPullToRefreshSkin(pullToRefreshSkin);
                } else {
                    recyclerView.setPullToRefreshSkin(null);
                }

            } else {
                recyclerView.setPullToRefreshSkin(null);
            }
            return;
        } else if (key == pushToRefreshSkinKey) {
            if (value != null && value != LuaNil.nil) {
                Skin pushToRefreshSkin = ThemeManager.getSkinStyleFromObject(value);

                if (pushToRefreshSkin != null) {
                    recyclerView.setPushToRefreshSkin(pushToRefreshSkin);
                } else {
                    recyclerView.setPushToRefreshSkin(null);
                }

            } else {
                recyclerView.setPushToRefreshSkin(null);
            }
            return;
        } else if (key == scrollingEventsKey) {
            if (value != null && value != LuaNil.nil) {
                // This assumes layoutManager is a LinearLayoutManager and dividerDecoration is
                // set. The first visible position is read before the events are reapplied because
                // adding or removing the leading header row shifts every row.
                int currentFirstVisibleIndex = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                boolean oldLeadingHeaderVisibleState = hasLeadingHeader;
                initScrollEvents();
                applyScrollingEvents((LuaTable) value);
                // The listener is attached only when one of these features needs it. It is not
                // detached otherwise.
                if (hasPushToRefresh || hasScrollEndListener || hasLeadingHeader || footerAttached) {
                    recyclerView.setCustomScrollEventListener(customScrollListener);
                }
                if (customScrollListener != null
                        && customScrollListener.isReachingBeginEnabled()) {
                    addPullToRefreshHeader();
                }
                if (customScrollListener != null
                        && customScrollListener.isPushEnabled()) {
                    addPushToRefreshFooter();
                }
                boolean newLeadingHeaderVisibleState = hasLeadingHeader;
                // keep the same row on top when the leading header row is added or removed
                if (oldLeadingHeaderVisibleState && !newLeadingHeaderVisibleState) {
                    // Example: with row 5 on top, removing the header gives position 4 and adding
                    // it gives 6.
                    currentFirstVisibleIndex--;
                } else if (!oldLeadingHeaderVisibleState && newLeadingHeaderVisibleState) {
                    currentFirstVisibleIndex++;
                }
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(currentFirstVisibleIndex,
                                                                                 dividerDecoration.getDividerSize());
            }
            return;
        } else if (key == onScrollStartKey || key == onScrollingKey || key == onScrollTouchReleasedKey
                   || key == onScrollEndKey) {
            // Any of these keys registers this object as the listener, whatever the value,
            // including nil.
            recyclerView.setScrollEventsListener(this);
            return;
        } else if (key == enableReorderingKey) {
            Object b = CommonUtil.Њ040AЊЊ040A040A040A040A(value);
            // A null conversion turns reordering off.
            if (b != null) {
                setDragDropEnabled(((Boolean) b).booleanValue());
            } else {
                setDragDropEnabled(false);
            }
            return;
        } else if (key == onDragCompletedKey) {
            if (value != null && value instanceof Function) {
                // Only a Function is kept, and any other value clears the callback.
                luaCallback = value;
            } else {
                luaCallback = null;
            }
            return;
        } else if (key == dynamicImageLoadingKey) {
            Object b = CommonUtil.Њ040AЊЊ040A040A040A040A(value);
            if (b != null) {
                recyclerView.setDynamicImageLoaded(((Boolean) b).booleanValue());
            } else {
                recyclerView.setDynamicImageLoaded(false);
            }
            return;
        } else if (key == dockSectionHeadersKey) {
            if (value == null || value == LuaNil.nil) {
                removeDockHeader();
                return;
            }
            // A non-nil value must be a Boolean. The header count is set before docking is
            // enabled, and only when there is at least one section.
            dockHeaderEnabled = (boolean) value;
            if (!dockHeaderEnabled) {
                removeDockHeader();
            } else {

                if (this.sections != null && this.sections.size() > 0) {
                    recyclerView.setNumberOfSegmentHeaders(this.sections.size());
                }
                enableHeaderDocking();
            }
        } else if (key == contentOffsetKey) {
            // Only a LuaTable is applied, and other values are ignored.
            if (value != null && value != LuaNil.nil && (value instanceof LuaTable)) {
                applyContentOffset((LuaTable) value);
            }
            return;
        } else if (key == "enableHapticFeedback") {
            // This key is matched against a literal by reference, so it matches only the interned
            // string.
            ѣ0463ѣ04630463ѣ0463ѣ(value);
            return;
        } else {
            // Unmatched keys go to the parent widget, including visibility and retainSelection
            // when their value is LuaNil.
            super.УУ0423УУУУУ(key, value);
            return;
        }
        applyLayoutSettings();
    }
    private ListDividerDecoration decoration;

    public void setSelectionBehavior(int behavior) {
        // Setting the same behavior again is a no-op. A change resets the selection mode first,
        // then stores the new value.
        if (config.selectionBehavior != behavior) {
            setSelectionMode(1);
            config.selectionBehavior = behavior;
        }
    }

    public void refreshSelection() {
        if (recyclerAdapter != null && config.focusedRow != null) {
            config.focusedRow.pressed = false;
            notifyRowsChanged();
        }
        // Re-marks the row named by the stored section and row indices. The old row is cleared
        // only when an adapter exists.
        int i = config.findRowIndex(config.selectedSection, config.selectedRow);
        if (i != -1) {
            RowState row = config.getRowAt(i);
            row.pressed = true;
            config.focusedRow = row;
            notifyRowsChanged();
        }
    }

    public void applySectionSettings(LuaTable t, Object subWidget) {
        if (sections2 != null && sections2.size() > 0) {
            if (t == null) {
                if (config.selectionBehavior == 2) {
                    setSelectionMode(1);
                }
                config.selectedSection = -1;
                config.selectedRowIndex = -1;
                return;
            }

            int secI, rowI;
            if (config.selectionBehavior == 0) {
                setSegmentData(t, subWidget);
                return;
            } else {
                Vector array = t.list;
                if (!array.isEmpty()) {
                    secI = ((Double) array.get(0)).intValue();
                    rowI = ((Double) array.get(1)).intValue();
                    // An out-of-range section or row index leaves the current selection and the
                    // stored table untouched.
                    if (secI >= sections2.size() || rowI >= sections2.get(secI).rows.size()) {
                        return;
                    }
                } else {
                    // An empty index list turns into -1 for both indices, the same values the null
                    // branch stores.
                    secI = rowI = -1;
                }
            }

            // Only behavior 1 clears the previously pressed row, so under other behaviors earlier
            // rows stay pressed.
            if (config.selectionBehavior == 1 && recyclerAdapter != null && config.focusedRow != null) {
                config.focusedRow.pressed = false;
                notifyRowsChanged();
            }
            int i = config.findRowIndex(secI, rowI);
            if (i != -1) {
                RowState r = config.getRowAt(i);
                r.pressed = true;
                config.focusedRow = r;
                notifyRowsChanged();
            }
            // Once sections exist, the selection lives in config and the stored entry becomes nil
            // rather than the table.
            super.setTable(subWidget, LuaNil.nil);
            return;
        }

        // Without any sections, the table is stored as given and no selection is applied.
        super.setTable(subWidget, t);
    }

    public void applyStateImages(LuaTable t) {
        if (t != null && t.hashSize() > 0) {
            idField = (String) t.getTable(imageIdentifierKey);
            Object tf = t.getTable(selectedStateImageKey);
            // A nil entry keeps the previously read image.
            if (tf != LuaNil.nil) {
                defaultSubText = (String) tf;
            }
            tf = t.getTable(unselectedStateImageKey);
            if (tf != LuaNil.nil) {
                dataSource = (String) tf;
            }
        }
        // The three keys are always removed from the widget table, even for a null or empty input,
        // so their values survive only in the fields.
        super.setTable(imageIdentifierKey, null);
        super.setTable(selectedStateImageKey, null);
        super.setTable(unselectedStateImageKey, null);
    }

    @Override
    public void Ч0427042704270427ЧЧ0427() {
        super.Ч0427042704270427ЧЧ0427();
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E && layoutManager != null) {
            // The first visible position is read before the layout is re-applied, so the list can
            // return to the same row afterwards, offset by the divider size.
            int index = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            applyLayoutSettings();
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, decoration.getDividerSize());
        }
    }

    @Override
    public void д0434д0434д043404340434() {
        if (сс0441ссс0441с()) {
            return;
        }
        // 2: height in percent of the display width, 1: in percent of the parent or display height
        switch (this.ББ0411ББББ) {
            case 2: {
                // For example, a display width of 1080 and a value of 50 give a height of 540.
                if (Б04110411ББББ >= 0) {
                    int hval = KonyMain.getActContext().getDisplayWidth();
                    hval = (int) (hval * Б04110411ББББ / 100);
                    recyclerView.setHeight(hval);
                    break;
                }
                // A negative value sets -1 only once isReady() holds. Otherwise it sets -2.
                if (Б04110411ББББ < 0 && isReady()) {
                    recyclerView.setHeight(-1);
                    break;
                }
                recyclerView.setHeight(-2);
                break;
            }
            case 1: {
                if (Б04110411ББББ >= 0) {
                    // A stored value of -1 falls back to the display height. For example, 800 and
                    // 25 give 200.
                    int hval = (БББ0411БББ != -1) ? БББ0411БББ : KonyMain.getActContext().getDisplayHeight();
                    hval = (int) (hval * Б04110411ББББ / 100);
                    recyclerView.setHeight(hval);
                    break;
                }
                // Unlike case 2, a pending scroll keeps this at -2.
                if (Б04110411ББББ < 0 && isReady() && !hasPendingScroll()) {
                    recyclerView.setHeight(-1);
                    break;
                }
                recyclerView.setHeight(-2);
                break;
            }
        }
    }

    @Override
    public void ё0451ё04510451045104510451(int i) {
    }

    @Override
    public Skin ннн043Dнн043Dн() {
        Object templateKey = super.getTable(rowSkinKey);
        return ThemeManager.getSkinStyleFromObject(templateKey);
    }

    @Override
    public void invokeLuaCallback(String key) {
        Object value = super.getTable(key);
        // Nil means no callback is set. The function is posted to the Lua handler with the widget
        // under key0, instead of being run here.
        if (value != LuaNil.nil) {
            try {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = (Function) value;
                Bundle b = new Bundle(1);
                b.putSerializable("key0", this);
                b.putSerializable("hideProgress", true);
                msg.setData(b);
                KonyMain.getLuaHandler().sendMessage(msg);
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void с04410441с0441с04410441() {
        installTouchListener();
        setRaiseMotionListener();
    }

    /**
     * Each data update below replaces config.rowData, notifies the adapter if one exists, and
     * re-applies the layout. In the other mode the update is ignored.
     */
    @Override
    public void с04410441ссс0441с(Object rowValues) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = Ѕ0405ЅЅ0405040504050405(rowValues);
            if (recyclerAdapter != null) recyclerAdapter.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void с0441с04410441с0441с(Object rowValues, int colIndex, Object rowIndices) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            // rowValues must be an int[] and rowIndices a float[], or the cast throws.
            config.rowData = ЅЅ040504050405Ѕ04050405((int[]) rowValues, colIndex, (float[]) rowIndices);
            if (recyclerAdapter != null) recyclerAdapter.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void с0441с0441сс0441с(Object rowIndices) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = Ѕ0405Ѕ04050405Ѕ04050405(rowIndices);
            if (recyclerAdapter != null) recyclerAdapter.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void с0441сс0441с0441с(Object rowValues) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = Ѕ0405Ѕ04050405040504050405(rowValues);
            if (recyclerAdapter != null) recyclerAdapter.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void сс04410441сс0441с(Object rowImages) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = ЅЅЅ04050405040504050405(rowImages);
            if (recyclerAdapter != null) recyclerAdapter.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    @Override
    public void ссс04410441с0441с(Object rowImages, int rowStart, Object rowIndices) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            config.rowData = ЅЅ0405Ѕ0405040504050405((int[]) rowImages, rowStart, (float[]) rowIndices);
            if (recyclerAdapter != null) recyclerAdapter.notifyDataChanged();
            applyLayoutSettings();
        }
    }

    /**
     * Tracks one drag. A value of -1 in the pending fields means nothing is pending.
     */
    public class DragDropListener implements DragEventCallback {
        private int pendingPosition = -1;
        private int pendingOffset = -1;
        private int pendingIndex = -1;
        private int[] lastRange = null;
        private int[] lastRangeIs = null;

        @Override
        public void setPendingScroll(int index, int offset, int section) {
            pendingPosition = index;
            pendingOffset = offset;
            pendingIndex = section;
        }

        @Override
        public int getPendingPosition() {
            return pendingPosition;
        }

        @Override
        public void handleCommand(int task, int from, int to) {
            switch (task) {
                default:
                    break;
                // drag started: remember where the row came from
                case 0:
                    lastRange = RecyclerSegWidget.getListener(RecyclerSegWidget.this).getRowRange(from);
                    break;
                case 1:
                    RecyclerSegWidget.getAdapter(RecyclerSegWidget.this).refreshRange(from, to);
                    break;
                // dropped: update the selection and report start and end indices to the Lua callback
                case 2:
                    // Cleared first, so a drop always ends the pending scroll, even when the
                    // ranges below are missing.
                    pendingPosition = -1;
                    lastRangeIs = RecyclerSegWidget.getListener(RecyclerSegWidget.this).getRowRange(pendingIndex);
                    // Without a start range from case 0 or an end range, there is no selection
                    // change and no callback.
                    if (lastRange == null || lastRangeIs == null) {
                        return;
                    }
                    // The selection moves to the drop target even if no callback is registered.
                    RecyclerSegWidget.getListener(RecyclerSegWidget.this).selectedSection = lastRangeIs[0];
                    RecyclerSegWidget.getListener(RecyclerSegWidget.this).selectedRowIndex = lastRangeIs[1];
                    if (RecyclerSegWidget.getRootData(RecyclerSegWidget.this) == null) {
                        return;
                    }
                    LuaTable startIndices = new LuaTable(2, 0);
                    startIndices.setTable(RecyclerSegWidget.getSectionIndexKey(), CommonUtil.Њ040AЊЊЊ040A040A040A(lastRange[0]));
                    // A row index of -1 means a section-level position, so the table carries only
                    // the section index.
                    if (lastRange[1] != -1) {
                        startIndices.setTable(RecyclerSegWidget.getRowIndexKey(), CommonUtil.Њ040AЊЊЊ040A040A040A(lastRange[1]));
                    }
                    LuaTable endIndices = new LuaTable(2, 0);
                    endIndices.setTable(RecyclerSegWidget.getSectionIndexKey(), CommonUtil.Њ040AЊЊЊ040A040A040A(lastRangeIs[0]));
                    if (lastRangeIs[1] != -1) {
                        endIndices.setTable(RecyclerSegWidget.getRowIndexKey(), CommonUtil.Њ040AЊЊЊ040A040A040A(lastRangeIs[1]));
                    }

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = (Function) RecyclerSegWidget.getRootData(RecyclerSegWidget.this);
                    Bundle b = new Bundle(3);
                    b.putSerializable("key0", RecyclerSegWidget.this);
                    // The widget, start and end indices go in key0, key1 and key2, in that order.
                    b.putSerializable("key1", startIndices);
                    b.putSerializable("key2", endIndices);
                    msg.setData(b);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);
                    break;
            }
        }

        @Override
        public boolean hasSecondaryCell(int row) {
            int[] range = RecyclerSegWidget.getListener(RecyclerSegWidget.this).getRowRange(row);
            // A position counts as having a secondary cell only when its range has a real row
            // index.
            return range != null && range[1] != -1;
        }
    }


    /**
     * Adapter that routes row creation, widget binding, row clicks and header or footer lookup
     * back to the enclosing segment widget.
     */
    public class SegmentAdapter extends RecyclerRowHolders {
        public SegmentAdapter(SegmentState segmentState, LuaWidget widget) {
            super(segmentState, widget);
        }

        // Stops a running animation and clears the data bound to the holder.
        private void resetHolder(RecyclerRowHolders.SegmentTarget holder) {
            if (holder != null && holder.animation != null
                    && holder.animation.isRunning()) {
                holder.animation.cancel(true);
            }
            // Clearing the bound data and setting dataType to -1 keeps a recycled or detached
            // holder from carrying a previous row's values into its next binding.
            holder.rowData = null;
            holder.templateData = null;
            holder.sectionData = null;
            holder.widgetData = null;
            holder.dataType = -1;
        }

        @Override
        public void onBindViewHolder(RecyclerRowHolders.SegmentTarget holder, int position) {
            super.onBindViewHolder(holder, position);
            if (holder.itemView instanceof KonyFlexLayout) {
                KonyFlexLayout itemView = (KonyFlexLayout) holder.itemView;
                itemView.setAsTemplate(true);
                // Without dynamic height, the template is laid out against the recycler view's
                // measured height rather than sizing itself.
                if (!RecyclerSegWidget.getSegmentState(RecyclerSegWidget.this).dynamicHeight) {
                    itemView.setParentHeight(RecyclerSegWidget.getRecyclerView(RecyclerSegWidget.this)
                            .getMeasuredHeight());
                }
            }
            RowState rowState = RecyclerSegWidget.getSegmentState(RecyclerSegWidget.this)
                    .getRowState(position);
            // Row data is copied onto the holder only when it has no previous adapter position. A
            // type 0 row state is treated as a section header and stored as sectionData with
            // dataType 0. Any other type is stored as rowData with dataType 2.
            if (holder.getOldPosition() == -1) {
                int dataType;
                if (rowState.height == 0) {
                    holder.sectionData = rowState.headers;
                    dataType = 0;
                } else {
                    holder.rowData = rowState.rows;
                    dataType = 2;
                }
                holder.dataType = dataType;
            }
            // Rows bound while the list is scrolling get the scroll animation.
            if (RecyclerSegWidget.getRecyclerView(RecyclerSegWidget.this).getScrollState()
                    != 0) {
                RecyclerSegWidget.dispatchBindRow(RecyclerSegWidget.this,
                        holder, rowState);
                // The bind-time animation runs only while scrolling, with a scroll listener set,
                // when the holder has an animation and the segment data is null.
                if (RecyclerSegWidget.getItemAnimator(RecyclerSegWidget.this) != null
                        && holder.animation != null
                        && RecyclerSegWidget.getSegmentData(RecyclerSegWidget.this)
                        == null) {
                    RecyclerSegWidget.getItemAnimator(RecyclerSegWidget.this)
                            .animateOnBind(RecyclerSegWidget.getSegmentState(RecyclerSegWidget.this).animationDefinition,
                            RecyclerSegWidget.getSegmentState(RecyclerSegWidget.this).animationCallbacks,
                            holder, null);
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerRowHolders.SegmentTarget holder) {
            super.onViewDetachedFromWindow(holder);
            resetHolder(holder);
            if (KonyMain.getActContext() != null) {
                // The input method manager is looked up once, while an activity context exists,
                // and reused on later detaches.
                if (RecyclerSegWidget.getInputMethodManager(RecyclerSegWidget.this) == null) {
                    RecyclerSegWidget.setInputMethodManager(RecyclerSegWidget.this,
                            (InputMethodManager) KonyMain.getActContext().getSystemService("input_method"));
                }
                // Hide the keyboard if the detached row held the focus.
                if (RecyclerSegWidget.getInputMethodManager(RecyclerSegWidget.this)
                        .isActive() && holder.itemView.findFocus() != null) {
                    RecyclerSegWidget.getInputMethodManager(RecyclerSegWidget.this)
                            .hideSoftInputFromWindow(holder.itemView
                            .getWindowToken(), 0);
                }
            }
        }

        @Override
        public View createItemView(RowState rowState) {
            return RecyclerSegWidget.this.createRowView(rowState);
        }

        @Override
        public View getFooterView(RowState rowState) {
            // The footer is whatever push-to-refresh view the recycler view holds, or null when
            // there is none.
            View pushToRefreshFooter = RecyclerSegWidget.getRecyclerView(RecyclerSegWidget.this)
                    .getPushToRefreshFooter();
            if (pushToRefreshFooter != null) {
                return pushToRefreshFooter;
            }
            return null;
        }

        @Override
        public void bindWidgets(RecyclerRowHolders.SegmentTarget holder,
                Hashtable hashtable, GestureWidget sourceWidget) {
            RecyclerSegWidget.this.refreshSegments(holder, hashtable,
                    sourceWidget);
        }

        @Override
        public void handleRowClick(int rowIndex, int sectionIndex, boolean state) {
            RecyclerSegWidget.this.sendRowClickMessage(rowIndex, sectionIndex, state);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerRowHolders.SegmentTarget holder) {
            super.onViewAttachedToWindow(holder);
            // On attach the scroll handler gets no row state, unlike on bind, where the row's
            // state is passed.
            RecyclerSegWidget.dispatchBindRow(RecyclerSegWidget.this,
                    holder, null);
            // Animating on attach is limited to a scrolling list and a holder whose animation is
            // not already running, so a running animation is not restarted.
            if (RecyclerSegWidget.getRecyclerView(RecyclerSegWidget.this).getScrollState()
                    != 0
                    && RecyclerSegWidget.getItemAnimator(RecyclerSegWidget.this) != null
                    && holder.animation != null
                    && !holder.animation.isRunning()) {
                KonyApplication.getKonyLoggerInstance()
                        .log(0, "LuaRecyclerSegUI",
                        "Animating in onViewAttachedToWindow is:holder clonebox is :"
                        + holder.itemView);
                RecyclerSegWidget.getItemAnimator(RecyclerSegWidget.this)
                        .animateOnAttach(RecyclerSegWidget.getSegmentState(RecyclerSegWidget.this).animationDefinition,
                        RecyclerSegWidget.getSegmentState(RecyclerSegWidget.this).animationCallbacks,
                        holder, null);
            }
        }

        @Override
        public RecyclerRowHolders.SegmentTarget onCreateViewHolder(ViewGroup group,
                int viewType) {
            return super.onCreateViewHolder(group, viewType);
        }

        @Override
        public void onViewRecycled(RecyclerRowHolders.SegmentTarget holder) {
            super.onViewRecycled(holder);
            resetHolder(holder);
        }

        @Override
        public String getStringValue(Object value, String key) {
            // Both Java null and the Lua nil sentinel become a null table. Any other non-table
            // value would fail the cast.
            LuaTable table = value == null || value == LuaNil.nil ? null : (LuaTable) value;
            return RecyclerSegWidget.getStringValue(RecyclerSegWidget.this, table, key);
        }

        @Override
        public View getHeaderView(RowState rowState) {
            // The header is the recycler view's pull-to-refresh view, or null when none is set.
            View pullToRefreshHeader = RecyclerSegWidget.getRecyclerView(RecyclerSegWidget.this)
                    .getPullToRefreshHeader();
            if (pullToRefreshHeader != null) {
                return pullToRefreshHeader;
            }
            return null;
        }
    }

    public class RootGestureCleaner implements GestureListener {
        // Walks up to the topmost gesture widget and clears its gesture handler.
        @Override
        public void attachGestureTarget(GestureWidget widget) {
            // The loop stops at the first ancestor that is not a gesture widget, so only the
            // outermost gesture widget loses its handler.
            while (widget.getParent() instanceof GestureWidget) {
                widget = (GestureWidget) widget.getParent();
            }
            widget.touchTarget = null;
        }
    }

    public class RowBinder implements FormContainer {
        private void applyRowData(int[] indices, LuaWidget widget, ParentContainer parent, LuaTable table) {
            RowBatch batch = (RowBatch)RecyclerSegWidget.getSections(RecyclerSegWidget.this).get(indices[0]);
            Vector rowList = batch.rows;
            // Row index must lie in -1..size-1; anything else leaves the row unbound with no
            // error, while the section index is used as given.
            if (indices[1] >= -1 && indices[1] < rowList.size()) {
                // a row index of -1 addresses the section header
                LuaTable segmentData = (LuaTable)(indices[1] == -1 ? batch.state : ((StateHolder)rowList.get(indices[1])).state).payload;
                Object value = segmentData.getTable(parent.rowKey);
                // When this flag is set, a plain value is wrapped in a one-entry table under the
                // widget's key name so it takes the table branch below.
                if (widget.ю044E044E044Eю044E044E && !(value instanceof LuaTable)) {
                    LuaTable suffixedTable = new LuaTable();
                    suffixedTable.setTable(widget.с0441с0441с0441с0441(), value);
                    value = suffixedTable;
                }

                if (value instanceof LuaTable) {
                    // An empty table for a dock header is nested under the key name rather than
                    // applied as an empty property set.
                    if (((LuaTable)value).map.size() == 0 && widget instanceof RowWidget2) {
                        LuaTable table1 = new LuaTable();
                        table1.setTable(widget.с0441с0441с0441с0441(), value);
                        value = table1;
                    }

                    RecyclerSegWidget.callPushToJs(RecyclerSegWidget.this, (LuaTable)value, table);
                    parent.bindRowValue(widget, value);
                    // This runs after notifyRowBind, so the listener still sees the original value
                    // before the item key entry is overwritten with parent.rowTable.
                    segmentData.setTable(parent.rowKey, parent.rowTable);
                    RecyclerSegWidget.callBindTemplate(RecyclerSegWidget.this, parent.gestureWidget, segmentData.map);
                } else {
                    if (widget.сс04410441с0441с0441()) {
                        String keyName = widget.с0441с0441с0441с0441();
                        // Write back only when the passed table holds an entry for the key name,
                        // so a missing entry keeps the existing segment data.
                        if (table.getTable(keyName) != LuaNil.nil) {
                            segmentData.setTable(parent.rowKey, widget.ѣѣ0463ѣѣѣѣѣ(keyName));
                        }
                    }

                    if (table instanceof LuaTable) {
                        Enumeration key = table.map.keys();

                        while(key.hasMoreElements()) {
                            // Keys are interned before being passed on, and each must be a String
                            // or the cast fails.
                            String instance = ((String)key.nextElement()).intern();
                            RecyclerSegWidget.setWidgetProperty(RecyclerSegWidget.this, widget.Ѕ040504050405Ѕ040504050405(), instance);
                        }
                    }

                }
            }
        }

        @Override
        public void onRowBind(LuaWidget widget, ParentContainer parent) {
            RecyclerRowHolders.SegmentTarget holder = (RecyclerRowHolders.SegmentTarget)parent.rowView.getTag();
            if (holder != null) {
                int position = holder.getAdapterPosition();
                int[] indices = RecyclerSegWidget.getListener(RecyclerSegWidget.this).findRowIndices(position);
                if (indices != null) {
                    // Only this path records the bound row as the listener's current section and
                    // row; onRowBindWithData does not.
                    RecyclerSegWidget.getListener(RecyclerSegWidget.this).sectionIndex = indices[0];
                    RecyclerSegWidget.getListener(RecyclerSegWidget.this).rowIndex = indices[1];
                    this.applyRowData(indices, widget, parent, parent.rowTable);
                }
            }
        }

        @Override
        public void onItemEvent(LuaWidget.LuaWidget$u3ceu3c3u3c3u3ceu3ceu3c3u3c3 eventType, String eventName) {
            RecyclerSegWidget.setWidgetProperty(RecyclerSegWidget.this, eventType, eventName);
        }

        @Override
        public void onRowBindWithData(LuaWidget widget, ParentContainer parent, LuaTable data) {
            if (parent == null && widget instanceof RowWidget2) {
                RecyclerSegWidget.getRecyclerView(RecyclerSegWidget.this).refreshDockHeader();
            } else {
                RecyclerRowHolders.SegmentTarget holder = (RecyclerRowHolders.SegmentTarget)parent.rowView.getTag();
                if (holder != null) {
                    int position = holder.getAdapterPosition();
                    int[] indices = RecyclerSegWidget.getListener(RecyclerSegWidget.this).findRowIndices(position);
                    if (indices != null) {
                        this.applyRowData(indices, widget, parent, data);
                    }
                }
            }
        }
    }

    public class ViewState implements ViewTableFactory {
        /**
         * A row view's tag is either an Integer adapter position or a row holder. A null tag or an
         * unresolved position yields null. For section 2, row 0 the table is {sectionIndex=2.0,
         * rowIndex=0.0, widgetInfo=this}; a header (-1) gets no rowIndex.
         */
        public LuaTable getRowInfo(View rowView, boolean setSelected) {
            Object tag = rowView.getTag();
            if (tag == null) {
                return null;
            } else {
                // Only holder tags update the listener's selection; Integer tags never do.
                if (!(tag instanceof Integer)) {
                    int position = ((RecyclerRowHolders.SegmentTarget)tag).getAdapterPosition();
                    int[] indices = RecyclerSegWidget.getListener(RecyclerSegWidget.this).findRowIndices(position);
                    if (indices != null) {
                        if (setSelected) {
                            RecyclerSegWidget.getListener(RecyclerSegWidget.this).sectionIndex = indices[0];
                            RecyclerSegWidget.getListener(RecyclerSegWidget.this).rowIndex = indices[1];
                        }

                        LuaTable rowTable = new LuaTable();
                        rowTable.setTable("sectionIndex", new Double((double)indices[0]));
                        if (indices[1] != -1) {
                            rowTable.setTable("rowIndex", new Double((double)indices[1]));
                        }

                        rowTable.setTable("widgetInfo", RecyclerSegWidget.this);
                        return rowTable;
                    } else {
                        return null;
                    }
                } else {
                    int[] positionIndices = RecyclerSegWidget.getListener(RecyclerSegWidget.this).findRowIndices((Integer)tag);
                    if (positionIndices == null) {
                        return null;
                    } else {
                        LuaTable positionTable = new LuaTable();
                        positionTable.setTable("sectionIndex", new Double((double)positionIndices[0]));
                        if (positionIndices[1] != -1) {
                            positionTable.setTable("rowIndex", new Double((double)positionIndices[1]));
                        }

                        positionTable.setTable("widgetInfo", RecyclerSegWidget.this);
                        return positionTable;
                    }
                }
            }
        }

        @Override
        public LuaTable buildTable(View rowView, GestureWidget event, boolean setSelected) {
            LuaTable viewInfo = null;
            // Fixed mode never updates the selection, and with neither mode set the result is an
            // empty table.
            if (event.isSnapMode()) {
                viewInfo = this.getRowInfo(event.getWidget(), setSelected);
            } else if (event.isFixedMode()) {
                viewInfo = this.getRowInfo(event.getWidget(), false);
            }

            if (viewInfo == null) {
                return new LuaTable();
            } else {
                // Swipe and gesture setup runs only while isJsObjectCloneCreated is false.
                if (!event.isJsObjectCloneCreated()) {
                    boolean flag = FlagParser.parseController(event, false);
                    event.swipeEnabled = flag;
                    if (flag) {
                        FlagParser.rebindAllCallbacks(event, event.ю044Eю044Eю044E044E);
                    }

                    FlagParser.cloneWidgetLater(event, RecyclerSegWidget.this, flag);
                }

                return viewInfo;
            }
        }
    }

    /**
     * Row click entry point: expects args[1] section, args[2] row as Integer and args[3] as
     * Boolean, or the casts throw.
     */
    public class RowClickFunction extends Function {
        @Override
        public Object[] execute(Object[] args) throws Exception {
            int index = (Integer)args[1];
            int rowNumber = (Integer)args[2];
            boolean isTapEvent = (Boolean)args[3];
            // The selection is recorded even when no onRowClick handler is set.
            RecyclerSegWidget.getListener(RecyclerSegWidget.this).sectionIndex = index;
            RecyclerSegWidget.getListener(RecyclerSegWidget.this).rowIndex = rowNumber;
            Object handler = RecyclerSegWidget.callSuperGetTable(RecyclerSegWidget.this, RecyclerSegWidget.ON_ROW_CLICK);
            if (handler != LuaNil.nil) {
                if (RecyclerSegWidget.this.ѾѾѾ047E047E047EѾ && RecyclerSegWidget.getWidgetView(RecyclerSegWidget.this) != null) {
                    RecyclerSegWidget.getHeaderView(RecyclerSegWidget.this).performHapticFeedback(0);
                }

                // The caller's array is changed in place, so the handler receives the converted
                // indices rather than the raw ints.
                args[1] = CommonUtil.Њ040AЊЊЊ040A040A040A(index);
                args[2] = CommonUtil.Њ040AЊЊЊ040A040A040A(rowNumber);
                RecyclerSegWidget.this.ѣѣ04630463ѣ0463ѣѣ("Touch", "Segment_onRowClick");
                ((Function)handler).execute(args);
            }

            return null;
        }
    }

    /**
     * Each send method looks up its handler in the widget's scrolling events table. If the table
     * or the handler is nil, it returns without changing scrollState or posting a message.
     */
    public class ScrollEventListener implements CustomScrollEventListener {

        @Override
        public void sendPullEvent() {
            // This variable first holds the events table and is then reused for the handler found
            // in it.
            Object position = RecyclerSegWidget.this.getTable(scrollingEventsKey);
            if(position == LuaNil.nil) {
                return;
            }
            position = ((LuaTable) position).getTable(ON_PULL_EVENT);
            if(position == LuaNil.nil) {
                return;
            }
            // Automation details are recorded only when debug is on and performance tuning is
            // active. They are recorded before the state change and the dispatch.
            if(KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE) {
                HashMap eventDetails = new HashMap<>();
                eventDetails.put("widgetType","segmentedui");
                eventDetails.put("ActionType","pull");
                KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventDetails, RecyclerSegWidget.this, null);
            }
            // The state is set before the message is queued, so it already holds the new value
            // when the Lua handler later runs the callback.
            scrollState = STATE_IDLE;
            // The message carries what 1, the Lua handler as obj, and this widget in the bundle
            // under "key0". All four send methods build it the same way.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = position;
            Bundle d = new Bundle(1);
            d.putSerializable("key0", RecyclerSegWidget.this);
            msg.setData(d);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }

        @Override
        public void sendPushEvent() {
            Object position = RecyclerSegWidget.this.getTable(scrollingEventsKey);
            if(position == LuaNil.nil) {
                return;
            }
            position = ((LuaTable) position).getTable(ON_PUSH_EVENT);
            if(position == LuaNil.nil) {
                return;
            }
            if(KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE) {
                HashMap eventDetails = new HashMap<>();
                eventDetails.put("widgetType","segmentedui");
                eventDetails.put("ActionType","push");
                KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventDetails, RecyclerSegWidget.this, null);
            }
            // A push leaves the widget in STATE_PULLING, the same state that reaching the end
            // sets.
            scrollState = STATE_PULLING;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = position;
            Bundle d = new Bundle(1);
            d.putSerializable("key0", RecyclerSegWidget.this);
            msg.setData(d);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }

        @Override
        public boolean isPushEnabled() {
            // Push is reported as enabled when push-to-refresh is shown on this widget.
            return RecyclerSegWidget.isPushToRefreshEnabled(RecyclerSegWidget.this);
        }

        @Override
        public boolean isReachingBeginEnabled() {
            // Reaching the beginning is reported as enabled when pull-to-refresh is enabled on
            // this widget.
            return RecyclerSegWidget.isPullToRefreshEnabled(RecyclerSegWidget.this);
        }

        @Override
        public boolean isScrollEnabled() {
            return RecyclerSegWidget.isScrollEndListenerSet(RecyclerSegWidget.this);
        }

        @Override
        public boolean isScrollable() {
            return RecyclerSegWidget.isFooterAttached(RecyclerSegWidget.this);
        }

        @Override
        public void markPushing() {
            // This only records the pushing state. No event is sent, and a later push or
            // reaching-end event replaces the state.
            scrollState = STATE_PUSHING;
        }

        @Override
        public void sendScrollToBottomEvent() {
            Object position = RecyclerSegWidget.this.getTable(scrollingEventsKey);
            if(position == LuaNil.nil) {
                return;
            }
            position = ((LuaTable) position).getTable(ON_REACHING_END_EVENT);
            if(position == LuaNil.nil) {
                return;
            }
            if(KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE) {
                HashMap eventDetails = new HashMap<>();
                eventDetails.put("widgetType","segmentedui");
                eventDetails.put("ActionType","scrollToBottom");
                KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventDetails, RecyclerSegWidget.this, null);
            }
            // Reaching the end gives the same state as a push. Reaching the top gives the same
            // state as a pull.
            scrollState = STATE_PULLING;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = position;
            Bundle d = new Bundle(1);
            d.putSerializable("key0", RecyclerSegWidget.this);
            msg.setData(d);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }

        @Override
        public void sendScrollToTopEvent() {
            Object position = RecyclerSegWidget.this.getTable(scrollingEventsKey);
            if(position == LuaNil.nil) {
                return;
            }
            position = ((LuaTable) position).getTable(ON_REACHING_BEGINNING_EVENT);
            if(position == LuaNil.nil) {
                return;
            }
            if(KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE) {
                HashMap eventDetails = new HashMap<>();
                eventDetails.put("widgetType","segmentedui");
                eventDetails.put("ActionType","scrollToTop");
                KonyApplication.getKonyAutomationVM().вввв0432в04320432(eventDetails, RecyclerSegWidget.this, null);
            }
            scrollState = STATE_IDLE;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = position;
            Bundle d = new Bundle(1);
            d.putSerializable("key0", RecyclerSegWidget.this);
            msg.setData(d);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    private void setSelectionMode(int mode) {
        config.selectionMode = mode;
    }

    /** Whether the table's list part holds entries. */
    private boolean hasListEntries(LuaTable v) {
        return v.list.size() > 0;
    }

    /** Calls LuaWidget's own getTable, bypassing any override in this class. */
    private Object superGetTable(Object key) {
        return super.getTable(key);
    }


    /**
     * Negative indexes are logged and ignored. rows must be null or a LuaTable, or a LuaError with
     * code 11001 is thrown.
     */
    private void addRowsAt(int rowIndex, int sectionIndex, Object rows, boolean defaultFlag) {
        if (rowIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid index to remove row at: " + rowIndex +
                    " in segment " + super.getTable(її0457їїїї));
            return;
        }

        if (sectionIndex < 0) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex +
                    " to remove row at: " + rowIndex +
                    " in segment " + super.getTable(її0457їїїї));
            return;
        }

        if (this.currentSectionIndex == compatFlag) {
            // An empty segment is handed to removeRow2 instead of adding rows.
            if (this.sections2.size() == 0) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Segment is empty");
                this.removeRow2(rowIndex, sectionIndex);
                return;
            }
        }

        LuaTable autoGrowEnabled = null;
        if (rows != null) {
            if (!(rows instanceof LuaTable)) {
                throw new LuaError("Invalid type of arguments to Segment addAll() method", 11001);
            }

            autoGrowEnabled = (LuaTable) rows;
        }

        if (sectionIndex < this.sections2.size()) {
            int position = this.findRowPosition(rowIndex, sectionIndex, autoGrowEnabled, defaultFlag);
            if (ююю044E044E044E044E == ю044E044Eю044E044E044E && position >= 0) {
                // Only one row at the returned position is refreshed, and only when a position was
                // found.
                this.recyclerAdapter.notifyItemRangeChanged(position, 1);
            }

        } else {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaRecyclerSegUI", "Invalid section index " + sectionIndex +
                    " in segment " + super.getTable(її0457їїїї));
        }
    }

    private void applyTemplates() {
        if (this.defaultTemplate != null) {
            this.applyProperties(this.defaultTemplate);
        }
        if (this.headerWidget != null) {
            this.applyProperties(this.headerWidget);
        }
    }

    /**
     * Recurses into nested GestureWidgets, so every RowWidget2 at any depth is flagged, not just
     * direct children.
     */
    private void setChildrenTables(LuaWidget widget) {
        if (widget instanceof GestureWidget) {
            ArrayList<LuaWidget> children = ((GestureWidget) widget).childWidgets;
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LuaWidget child = children.get(i);
                if ((child instanceof RowWidget2)) {
                    child.setTable(RowWidget2.ROW_TABLE_KEY, true);
                }

                if ((child instanceof GestureWidget)) {
                    this.setChildrenTables(child);
                }
            }
        }
    }

    /**
     * Without autogrow, an enabled or focused row uses the height already measured on its view.
     * Other rows derive it from their own height property, or from the template's, against the
     * list's measured height. With autogrow, a template copy is filled with the row data and
     * measured.
     */
    private int measureRowHeight(RowState rowState) {
        int rowHeight = 0;
        LuaTable rowData = null;
        Object wrappedCols = null;
        if (!this.isAutogrowEnabled(rowState.segment)) { // autogrow disabled
            if (rowState.enabled || rowState.focused) {
                View rowView = rowState.segment.getWidget();
                rowHeight = rowView.getMeasuredHeight();
            } else {
                rowData = (LuaTable) ((LuaTable) rowState.payload).map.get(rowState.segment.getTable("id"));
                if (rowData != null) {
                    wrappedCols = rowData.getTable(LuaWidget.ї04570457ї0457ї0457);
                }
                // Both LuaNil.nil and null mean the row sets no value, so the template's value is
                // used.
                if (wrappedCols == LuaNil.nil || wrappedCols == null) {
                    wrappedCols = rowState.segment.getTable(LuaWidget.ї04570457ї0457ї0457);
                }

                int parentHeight = recyclerView.getMeasuredHeight();
                int availHeight = (int) KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(
                        KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(wrappedCols),
                        805306368L, parentHeight);

                rowHeight = availHeight;
            }

        } else { // autogrow enabled
            GestureWidget view = (GestureWidget) rowState.segment.wrapChild(this);
            this.refreshSegments(null, ((LuaTable) rowState.payload).map, view);
            View flexLayout = view.getWidget();
            int availHeight = 0;

            if (flexLayout instanceof KonyFlexLayout) {
                ((KonyFlexLayout) flexLayout).setAsTemplate(true);
                availHeight = recyclerView.getMeasuredHeight();
                ((KonyFlexLayout) flexLayout).setParentHeight(availHeight);
            }

            rowHeight = recyclerView.getAutoGrowTemplateHeight(flexLayout);
        }

        return rowHeight;
    }

    /**
     * Acts only on rows between the first and last visible item; other rows have no focus to
     * clear.
     */
    private void clearRowFocus(RowState rowState, int itemIndex) {
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            KonyFlexLayout rowView = null;
            View focusedView = null;
            int firstVisible = ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition();
            int lastVisible = ((LinearLayoutManager) this.layoutManager).findLastVisibleItemPosition();

            if (itemIndex < firstVisible || itemIndex > lastVisible) {
                return;
            }

            if ((rowState.view instanceof KonyFlexLayout)) {
                rowView = (KonyFlexLayout) rowState.view;
                focusedView = rowView.findFocus();
            }

            if (focusedView == null) {
                return;
            }

            // keep the row's children from taking focus while it is cleared
            rowView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if ((focusedView instanceof TypedWidget)
                    && ((TypedWidget) focusedView).getKonyWidgetType().intern() == "KonyTextView2.KonyEditText") {
                View.OnFocusChangeListener onFocusChangeListener = ((KonyTextView2.KonyEditText) focusedView).getOnFocusChangeListener();
                ((KonyTextView2.KonyEditText) focusedView).setOnFocusChangeListener(null); // only to avoid events to fire on setting focus null
                ((KonyTextView2.KonyEditText) focusedView).clearFocus();
                ((KonyTextView2.KonyEditText) focusedView).setOnFocusChangeListener(onFocusChangeListener);
            }
            else {
                focusedView.clearFocus();
            }
            rowView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    /**
     * Both the listener and the touch helper are created at most once. The touch callback shares
     * the same listener. Disabling detaches each before dropping it.
     */
    private void setDragDropEnabled(boolean shouldEnable) {
        if (!shouldEnable) {
            if (this.widgetState != null) {
                this.recyclerView.setDragDropEventListner(null);
                this.widgetState = null;
            }
            if (this.itemTouchHelper != null) {
                this.itemTouchHelper.attachToRecyclerView(null);
                this.itemTouchHelper = null;
            }

        } else {
            if (this.widgetState == null) {
                this.widgetState = new DragDropListener();
                this.recyclerView.setDragDropEventListner((DragDropListener) this.widgetState);
            }
            if (this.itemTouchHelper == null) {
                DragCallback dragTouchCallback = new DragCallback(this.widgetState);
                this.itemTouchHelper = new ItemTouchHelper(dragTouchCallback);
                this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
            }
        }
    }

    private void fillSections(Vector list, Vector sectionTables, LuaTable payload, int rowOffset) {
        double sectionIndex = 0.0D;
        double sectionCount = (double) sectionTables.size();
        while (sectionIndex < sectionCount) {
            LuaTable section = (LuaTable) sectionTables.elementAt((int) sectionIndex);
            // Each section table holds its rows in element 1 of its list.
            Vector items = ((LuaTable) section.list.elementAt(1)).list;
            // Rows of a section start at its index shifted by rowOffset; the hidden count starts
            // at 0 for each section.
            double sectionStartIndex = sectionIndex + (double) rowOffset;
            double hiddenRows = 0.0D;
            this.collectMatchingSections(list, items, sectionStartIndex, hiddenRows, payload);
            ++sectionIndex;
        }

    }

    /**
     * Returns the holder shown for a row, or null if the row has no item index or no view.
     */
    private RecyclerRowHolders.SegmentTarget findRowTag(int rowIndex, int sectionIndex) {
        RecyclerRowHolders.SegmentTarget tag = null;
        int itemIndex = this.config.findRowIndex(rowIndex, sectionIndex);
        if (itemIndex < 0) {
            return null;
        }

        RowState rowState = this.config.getRowState(itemIndex);
        if (rowState != null && rowState.view != null) {
            tag = (RecyclerRowHolders.SegmentTarget) rowState.view.getTag();
            // The tag stored on a row view can belong to a holder now bound to another position.
            // In that case the view is looked up again by item index, giving null if it is not
            // laid out.
            if (tag.getAdapterPosition() != itemIndex) {
                KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "Mismatch with adapter position getting viewholder using findViewByPosition for position " + itemIndex);
                View itemView = this.layoutManager.findViewByPosition(itemIndex);
                return itemView != null && itemView.getTag() != null ? (RecyclerRowHolders.SegmentTarget) itemView.getTag() : null;
            } else {
                return tag;
            }

        } else {
            return tag;
        }
    }

    private void applyTextStyle(TextView textView) {
        if (this.config.sectionHeaderSkin != null) {
            this.config.sectionHeaderSkin.applyTo(textView);

        } else {
            // Used only when no text styler is set.
            textView.setTextSize(Skin.scaleText(10));

            Typeface font = Typeface.SANS_SERIF;
            int fontStyle = 1;
            textView.setTypeface(font, fontStyle);

            int color = -1;
            textView.setTextColor(color);
        }

    }

    /**
     * Every flag is reset on each call, so clearing a handler to nil turns its flag off.
     */
    private void applyScrollingEvents(LuaTable props) {
        if (props.getTable(ON_REACHING_BEGINNING_EVENT) != LuaNil.nil) {
            footerAttached = true;
        } else {
            footerAttached = false;
        }

        if (props.getTable(ON_REACHING_END_EVENT) != LuaNil.nil) {
            hasScrollEndListener = true;
        } else {
            hasScrollEndListener = false;
        }

        if (props.getTable(ON_PULL_EVENT) != LuaNil.nil) {
            hasLeadingHeader = true;
        } else {
            hasLeadingHeader = false;
        }

        if (props.getTable(ON_PUSH_EVENT) != LuaNil.nil) {
            hasPushToRefresh = true;
        } else {
            hasPushToRefresh = false;
        }
    }

    /**
     * Removes an inclusive range of rows from one section and returns how many were copied out for
     * removal. The range may also be pruned from the row layout. Nothing is removed, and 0 is
     * returned, unless the start is a valid row and does not lie past the end.
     */
    private int removeRows(int itemsCount, int itemType, int removeAt, int flexStartIndex) {
        LuaTable sectionContainer = null;
        Vector sectionVector = null;
        int removedCount1 = 0;
        int sectionVectorSize = 0;
        List reverseRemoves = null;

        // This is the last valid section index. With 3 sections it is 2, so a request for section
        // 5 or -1 falls back to section 0.
        int sectionListSize = this.sectionData.list.size() - 1;
        if (itemsCount > sectionListSize || itemsCount < 0) {
            itemsCount = 0;
        }

        sectionContainer = (LuaTable) this.sectionData.list.elementAt(itemsCount);
        sectionVector = sectionContainer.list;
        sectionVectorSize = sectionVector.size();
        // With flexStartIndex below 3, or a negative end, the end is moved to the section size, so
        // the range runs to the last row.
        if (flexStartIndex < 3 || removeAt < 0) {
            removeAt = sectionVectorSize;
        }

        if (itemType >= 0 && itemType < sectionVectorSize && itemType <= removeAt) {
            // An end past the size, or on the last row, is widened to the size; the clamp below
            // then brings the exclusive bound back to the size.
            if (removeAt > sectionVectorSize || removeAt == sectionVectorSize - 1) {
                removeAt = sectionVectorSize;
            }

            int flexChildrenCount = sectionVector.size();
            // the end row is inclusive
            int itemIndex = removeAt + 1;
            if (itemIndex > flexChildrenCount) {
                itemIndex = flexChildrenCount;
            }

            // copied so that removing from the section does not invalidate the range
            reverseRemoves = new ArrayList(sectionVector.subList(itemType, itemIndex));
            if (reverseRemoves != null) {
                sectionVector.removeAll(reverseRemoves);
                removedCount1 = reverseRemoves.size();
            }

            this.removeRowRange(itemsCount, itemType, itemIndex);
        }

        return removedCount1;
    }

    /**
     * Walks children from fromIdx toward toIdx, excluding toIdx, in either direction, and returns
     * the first one that shows on screen. It returns null when none does, or when both indexes are
     * equal.
     */
    private View findPartiallyVisibleChild(int fromIdx, int toIdx) {
        OrientationHelper helper;
        if (this.layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(this.layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(this.layoutManager);
        }

        int boundsStart = helper.getStartAfterPadding();
        int boundsEnd = helper.getEndAfterPadding();
        int step = toIdx > fromIdx ? 1 : -1;

        View child;
        int childStart;
        int childEnd;
        int dividerSize;
        for (int i = fromIdx; i != toIdx; i += step) {
            child = this.layoutManager.getChildAt(i);
            childStart = helper.getDecoratedStart(child);
            childEnd = helper.getDecoratedEnd(child);
            dividerSize = this.scrollHelper.getDividerSize();
            // The divider size is taken off the child's end, so a row that shows only its divider
            // is skipped. With boundsStart 0, a child end of 4 and a divider of 4, 4 - 4 > 0
            // fails.
            if (childStart < boundsEnd && childEnd - dividerSize > boundsStart) {
                return child;
            }
        }

        return null;
    }

    private void setAutogrowEnabled(boolean autogrow) {
        if (autogrow) {
            // A new manager is made only when enabling. Disabling keeps the current manager and
            // only turns off autogrow height.
            this.layoutManager = new WrapContentLinearLayoutManager(recyclerView);
            if (customScrollListener != null && customScrollListener.isReachingBeginEnabled()) {
                ((WrapContentLinearLayoutManager) this.layoutManager).overscrollAllowed = true;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
        }
        this.recyclerView.setEnableAutogrowHeight(autogrow);
        this.config.autogrowEnabled = autogrow;

    }

    private void applyLayoutSettings() {
        try {
            if (this.recyclerAdapter != null) {
                this.recyclerAdapter.invalidateRows();
                this.recyclerAdapter.notifyDataSetChanged();
            }
        } catch (IllegalStateException e) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaRecyclerSegUI", "caught exception - " + e.getMessage());
        }
    }

    private void readAutogrowMode() {
        Object val = super.getTable(autogrowModeKey);
        if (val != LuaNil.nil) {
            Object retVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(val, 1);
            if (retVal != null) {
                // Only a value of 1 turns autogrow on. Any other value leaves the current setting
                // unchanged and never turns it off.
                if (1 == ((Double) retVal).intValue()) {
                    this.setAutogrowEnabled(true);
                }
            }
        }
    }

    /**
     * Adds the ids of a template's widgets to changedKeys, depth first, each nested id prefixed
     * with its parent's gesture key; the template's own id is added only at the top level.
     */
    private void applyProperties(GestureWidget gestureWidget) {
        if (gestureWidget == null) {
            return;
        }
        String parentKey = gestureWidget.getGestureKey();
        ArrayList<LuaWidget> widgetList = gestureWidget.childWidgets;
        int size = widgetList.size();
        for (int i = 0; i < size; i++) {
            LuaWidget widget = widgetList.get(i);
            if (widget instanceof GestureWidget) {
                GestureWidget child = (GestureWidget) widget;
                if (parentKey.length() > 0) {
                    child.setGestureKey(parentKey);
                }
                applyProperties(child);
            } else if (widget instanceof SectionWidget && (widget.getTable("masterType") == LuaNil.nil || !widget.getTable("masterType").equals(1.0))) {
                GestureWidget child = ((SectionWidget) widget).template;
                child.setGestureKey(parentKey + widget.getTable(її0457їїїї).toString() + ".");
                applyProperties(child);
            }
            widget.ѣ04630463ѣѣѣѣ0463();
            synchronized (lock) {
                changedKeys.add(parentKey + widget.getTable(її0457їїїї).toString());
            }
        }
        if (parentKey.length() == 0) {
            synchronized (lock) {
                changedKeys.add(gestureWidget.getTable(її0457їїїї).toString());
            }
        }
    }

    /** The focused row as {sectionIndex, rowIndex}, or null when no row is focused. */
    private LuaTable getFocusedIndex() {
        if (config.focusedRow == null) {
            return null;
        }
        for (int i = 0; i < sections2.size(); i++) {
            int row = config.indexWithin(sections2.get(i).rows, config.focusedRow);
            if (row != -1) {
                LuaTable index = new LuaTable(2, 0);
                index.add(CommonUtil.Њ040AЊЊЊ040A040A040A(i));
                index.add(CommonUtil.Њ040AЊЊЊ040A040A040A(row));
                return index;
            }
        }
        return null;
    }

    /** Makes sectionData hold the segment's full data, read from the rows when not yet held. */
    private void ensureDataTable() {
        if (sectionData == null) {
            sectionData = getAllData();
            if (sectionData == null) {
                sectionData = new LuaTable();
            }
        }
    }

    /** Binds the table to every section header and row, as bindMode selects. */
    private void updateAllSections(LuaTable table) {
        int count = sections2.size();
        for (int i = 0; i < count; i++) {
            applyRowBatch(sections2.get(i), table);
        }
    }

    /** Drops the property keys derived from the template ids, which were just cleared. */
    private void flushChangedKeys() {
        if (bindings != null) {
            bindings.clear();
        }
    }

    /** Turns every scroll event flag off; applyScrollingEvents then sets those the table names. */
    private void initScrollEvents() {
        footerAttached = false;
        hasScrollEndListener = false;
        hasLeadingHeader = false;
        hasPushToRefresh = false;
    }

    /** Drops the template widgets registered with this segment. */
    private void removeChildren() {
        if (widgets != null) {
            widgets.clear();
        }
    }

}
