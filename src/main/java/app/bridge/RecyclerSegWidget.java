package app.bridge;

import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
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

/**
 * Segment widget backed by a KonyRecyclerView, built from a Lua property table. It also acts as
 * the listener and host passed in through the two interfaces.
 */
public class RecyclerSegWidget extends LuaWidget
        implements KonyRecyclerView.u3acu3acu3bbu3acu3acu3acu3ac, SegmentHost {
  public KonyRecyclerView.u3b4u3b4u3bbu3bbu3bbu3bbu3bb recyclerViewListener;
  private FormContainer formContainer;
  private Vector<RowSection> sections;
  private KonyRecyclerView recyclerView;
  private ArrayList<LuaWidget> rowWidgets;
  private String stateName;
  private SegmentAdapter segmentAdapter = null;
  private RecyclerView.LayoutManager layoutManager = null;
  private ScrollHelper scrollHelper = null;
  private ItemTouchHelper itemTouchHelper = null;
  private Object lock = null;
  private Vector<RowSection> pendingSections;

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
  public static int STATE_IDLE = 1000;
  public static int STATE_PULLING = 1001;
  public static int STATE_PUSHING = 1002;
  public static String pullToRefreshI18NKeyName = "pullToRefreshI18NKey";
  public static String pullToRefreshSkinKey = "pullToRefreshSkin";
  public static String releaseToPullRefreshI18NKey = "releaseToPullRefreshI18NKey";

  public static String pushToRefreshI18NKey = "pushToRefreshI18NKey";
  public static String pushToRefreshSkinKey = "pushToRefreshSkin";
  public static String releaseToPushRefreshI18NKey = "releaseToPushRefreshI18NKey";
  public static String needPageIndicatorKey = "needPageIndicator";
  public static String pageOnDotImageKey = "pageOnDotImage";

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

  public static String ON_REACHING_BEGINNING_EVENT = "onReachingBegining";
  public static String ON_REACHING_END_EVENT = "onReachingEnd";
  public static final int ACTION_ZERO_PLACEHOLDER = 0;
  /**
   * Public, static and not final, so any change is shared by every instance.
   */
  public static int defaultCount = 1;
  private static int secondaryCount = 2;
  private static int primaryCount = 1;
  public static int sharedCount;

  private Vector<RowBatch> sections2 = new Vector<RowBatch>(1);
  private ArrayList<Object> dataObjects = new ArrayList<>();
  private HashMap<String, Object> extraProperties = new HashMap<String, Object>();

  private static String ON_ROW_DISPLAY_KEY = "onRowDisplay";

  private Object pendingUpdate = null;
  private TemplateWidget headerWidget = null;
  private TemplateWidget footerWidget = null;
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

  public DependencyResolver dependencyResolver = null;

  public Object transform = null;

  /**
   * The STATE_ fields are not final, so this takes whatever STATE_PUSHING holds when the instance
   * is created. With the values shown that is 1002.
   */
  public int scrollState = STATE_PUSHING;

  public RowEventListener rowEventListener = new RowEventHandler();

  private static String previousScrollPositionKey = "prevScrollPosition";

  private SegmentState config;
  public static String widgetSkinKey = "widgetSkin";
  public static String onScrollingKey = "onScrolling";
  public static String onScrollStartKey = "onScrollStart";
  public static String onScrollEndKey = "onScrollEnd";
  public static final int ACTION_ONE = 1;
  public static String ON_PUSH_EVENT = "onPush";
  public static String onScrollTouchReleasedKey = "onScrollTouchReleased";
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
  private Map<LuaWidget.u3ceu3c3u3c3u3ceu3ceu3c3u3c3, HashSet<String>> widgetPropertyMap = null;

  private WidgetMetrics widgetMetrics;
  private WidgetEventBridge eventBridge;
  private WidgetStyleHelper styleHelper;

  public static final String enableCloneControllerForRowTemplatesKey = "enableCloneControllerForRowTemplates";

  /**
   * Reads each optional property from the table. A key that is absent comes back as LuaNil.nil and
   * leaves the field untouched. Templates are applied before the selection settings are read.
   */
  public RecyclerSegWidget(LuaTable table, long widgetHandle) {
    super(table, WidgetRuntime.current());
    this.ѕѕ0455045504550455ѕѕ = widgetHandle;
    widgetMetrics = getWidgetMetrics();
    eventBridge = createEventBridge();
    styleHelper = getStyleHelper();
    // config has no initializer but is written through further down whenever retainSelection or
    // selectionBehavior is present, so it must be non-null by the time these calls return.
    initDefaults();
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
      setRowTemplate((TemplateWidget) (rowTemplate instanceof String
              ? resolveTemplate(rowTemplate) : rowTemplate), null);
    }
    Object headerTemplate = super.getTable(sectionHeaderTemplateKey);
    if (headerTemplate != LuaNil.nil) {
      setSectionHeaderTemplate((TemplateWidget) (headerTemplate instanceof String
              ? resolveTemplate(headerTemplate) : headerTemplate), null);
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
      setSelectionBehaviorConfig((LuaTable) behaviorConfig);
    }
    // Only the presence of this key matters: any non-nil value sets the flag to true, including a
    // false Boolean.
    if (super.getTable(ЃЃ0403040304030403Ѓ) != LuaNil.nil) {
      Ѿ047EѾѾѾѾѾ = true;
    }
  }

}
