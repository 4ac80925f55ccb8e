package app.bridge;
import android.os.MessageQueue;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {

    public interface DrawerStateListener {
        int getLifecycleState();

        void onScrollReset();
    }

    /**
     * Runs once when the main thread's message queue goes idle, then hands control to the VM with
     * a null argument.
     */
    public class IdleQueueHandler implements MessageQueue.IdleHandler {
        @Override
        public boolean queueIdle() {
            KonyMain.getVM().ѿ047F047Fѿѿ047F047F047F(null);
            // Returning false tells Android to remove this handler after one call, so it must be
            // added to the queue again for every later run.
            return false;
        }
    }

    // Lays out every child widget of the form again
    public class ChildLayoutHandler implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 {
        @Override
        public void ЍЍЍЍЍЍ040DЍ() {
            // The size is read once, so widgets appended to childWidgets during this pass are not
            // laid out until the next one.
            int size = LuaForm.this.childWidgets.size();
            for (int i = 0; i < size; i++) {
                LuaWidget widget = LuaForm.this.childWidgets.get(i);
                LuaForm.this.layoutWidget(widget);
            }
        }
    }

    // Stores the new value and passes it on to every registered listener
    public class FormLayoutListener implements KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 {
        @Override
        public void Ѝ040DЍЍЍЍ040DЍ(int orientation) {
            // The value is stored in a static field shared by every widget, so the last form to
            // report an orientation sets it for all of them.
            LuaWidget.БББ0411БББ = orientation;
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // inside a callback do not change who is notified in this pass.
            for (IntListener callback : (CopyOnWriteArrayList<IntListener>) LuaForm.getCallbacks(LuaForm.this)) {
                // Listeners get the stored static value rather than the argument, which is the
                // same number unless another thread writes the field between these two lines.
                callback.onValueChanged(LuaWidget.БББ0411БББ);
            }
        }
    }

    /**
     * A single static slot, so it holds at most one listener for all forms at once.
     */
    public static DrawerStateListener drawerStateListenerInstance;
    private static final String drawerLayoutKey = "drawerLayout";
    public static final int menuModeOne = 1;
    public static String inTransitionConfigKey = "inTransitionConfig";
    public static String formTypeKey = "formType";
    public static String showActionBarKey = "showActionBar";
    private static final String drawerClosedIconKey = "drawerClosedIcon";
    public static String displayOrientationClassifierKey = "displayOrientationClassifier";
    public static String globalHeadersKey = "globalHeaders";
    public static String masterDataLoadKey = "masterDataLoad";
    private static final String onDrawerStateChangedKey = "onDrawerStateChanged";
    public static String windowSoftInputModeKey = "windowSoftInputMode";
    public static final int menuModeTwo = 2;
    public static String onReachingBeginningKey = "onReachingBegining";
    private static final String drawerTypeKey = "drawerType";
    public static String menuFocusSkinKey = "menuFocusSkin";
    public static String titleBarBackgroundImageKey = "titleBarBackgroundImage";
    public static String autoReverseAnimationKey = "autoReverseAnimation";
    private static final String swipeDismissKey = "swipeFromLeftEdgeForWatchFormDismiss";
    public static String onDeviceMenuKey = "onDeviceMenu";
    public static final int menuPositionZero = 0;
    public static String onPullKey = "onPull";
    private static final String drawerShadowColorKey = "drawerShadowColor";
    public static String infoKey = "info";
    public static String orientationModeKey = "orientationMode";
    public static String KEY_SHOW_ACTION_BAR_ICON = "showActionBarIcon";
    private static final String onDrawerOpenedKey = "onDrawerOpened";
    public static String titleBarSkinKey = "titleBarSkin";
    public static final int displayModeZero = 0;
    public static String appLevelWidgetConfigKey = "appLevelWidgetConfig";
    private static final String navigationDrawerListenersKey = "navigationDrawerListeners";
    public static String preOrientationChangeKey = "preOrientationChange ";
    public static String needAppLevelMenuKey = "needAppLevelMenu";
    public static String KEY_MENU_CLICK_ASYNC = "menuClickAsync";
    public static final int clickModeZero = 0;
    public static String retainScrollPositionKey = "retainScrollPosition";
    public static final int retainModeOne = 1;
    public static String onPushKey = "onPush";
    private static final String drawerOpenIconKey = "drawerOpenIcon";
    public static String displayOrientationKey = "displayOrientation";
    public static String preOrientationModeKey = "preorientationmode";
    public static String KEY_ACTION_BAR_ICON = "actionBarIcon";
    private static final String onDrawerClosedKey = "onDrawerClosed";
    public static String menuPositionKey = "menuPosition";
    public static final int displayModeOne = 1;
    public static String scrollingEventsKey = "scrollingEvents";
    private static final String drawerAlignKey = "drawerAlign";
    public static String menuNormalSkinKey = "menuNormalSkin";
    public static String globalFootersKey = "globalFooters";
    public static String transactionalDataLoadKey = "transactionalDataLoad";
    private static final String overlapActionBarKey = "overlapActionBar";
    public static String onDeviceBackKey = "onDeviceBack";
    public static String onReachingEndKey = "onReachingEnd";
    private static final String drawerWidthKey = "drawerWidth";
    public static String menuItemsKey = "menuItems";
    public static String formAnimationKey = "formAnimation";
    public static String KEY_ON_ACTION_BAR_BACK = "onActionBarBack";
    private static final String onDrawerSlideKey = "onDrawerSlide";
    public static String titleBarKey = "titleBar";
    public static final int displayModeTwo = 2;
    public static String outTransitionConfigKey = "outTransitionConfig";
    private static final String navigationDrawerKey = "navigationDrawer";
    public static String systemUiConfigKey = "systemUiConfig";
    public static String deceleratingKey = "decelerating";
    public static String contentMeasuredWidthKey = "contentMeasuredWidth";
    /**
     * Starts at 0. Each form copies it into formId when its fields are initialized and again at
     * the end of its constructor.
     */
    public static int nextFormId;
    public static String KEY_SCROLL_DIRECTION = "scrollDirection";
    public static String contentOffsetMeasuredYKey = "contentOffsetMeasuredY";
    /**
     * Starts at 0 and seeds gestureType for every new form.
     */
    public static int defaultOrientationState;
    public static String KEY_VERTICAL_SCROLL_INDICATOR = "verticalScrollIndicator";
    public static String onScrollingKey = "onScrolling";
    public static String KEY_ENABLE_SYSTEM_GESTURE = "enableSystemGesture";
    public static String staticHeaderFooterKey = "staticHeaderFooter";
    public static String KEY_STATUS_BAR_HIDDEN = "statusBarHidden";
    public static int scrollStateSettling = 2;
    public static String draggingKey = "dragging";
    public static String onDecelerationStartedKey = "onDecelerationStarted";
    public static final byte layoutStateOne = 1;
    public static String layoutTypeKey = "layoutType";
    public static String contentOffsetMeasuredKey = "contentOffsetMeasured";
    public static int actionRelayout = 2;
    public static String contentOffsetKey = "contentOffset";
    /**
     * Left at the default 0, beside scrollStateActive = 1 and scrollStateSettling = 2.
     */
    public static int scrollStateNone;
    public static String onScrollStartKey = "onScrollStart";
    public static String clipBoundsKey = "clipBounds";
    public static String headerOverlapKey = "headerOverlap";
    public static String navigationBarColorKey = "navigationBarColor";
    public static int actionRefreshWidget = 3;
    public static String trackingKey = "tracking";
    public static String contentSizeMeasuredKey = "contentSizeMeasured";
    public static final byte layoutStateTwo = 2;
    private static String KEY_SPLIT_VIEW = "splitView";
    public static String contentOffsetMeasuredXKey = "contentOffsetMeasuredX";
    public static int stateLoading = 3;
    public static String KEY_HORIZONTAL_SCROLL_INDICATOR = "horizontalScrollIndicator";
    public static String onScrollTouchReleasedKey = "onScrollTouchReleased";
    private static final String mvcInitializeViewKey = "mvcInitializeView";
    public static String footerOverlapKey = "footerOverlap";
    public static String KEY_STATUS_BAR_COLOR = "statusBarColor";
    public static int scrollStateActive = 1;
    public static String KEY_PAGING_ENABLED = "pagingEnabled";
    public static String onScrollEndKey = "onScrollEnd";
    public static final byte layoutStateZero = 0;
    public static String KEY_DEFAULT_INDICATOR_COLOR = "defaultIndicatorColor";
    public static String contentMeasuredHeightKey = "contentMeasuredHeight";
    public static int scrollModeOne = 1;
    public static String enableScrollingKey = "enableScrolling";
    public static String KEY_CONTENT_SIZE = "contentSize";
    public static String KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS = "enableOnScrollWidgetPositionForSubwidgets";
    public static String footersKey = "footers";
    public static String postShowKey = "postShow";
    public static String titleKey = "title";
    public static String onDestroyKey = "onDestroy";
    public static String enabledForIdleTimeoutKey = "enabledForIdleTimeout";
    public static String initKey = "init";
    public static final String luaFormTypeName = "LuaForm";
    public static String onOrientationChangeKey = "onOrientationChange";
    public static String headersKey = "headers";
    public static String preShowKey = "preShow";
    public static String typeKey = "type";
    public static String onHideKey = "onHide";
    public static String needAppMenuKey = "needAppMenu";
    public static String addWidgetsKey = "addWidgets";
    public static final byte widgetTypeZero = 0;
    public static final byte widgetTypeOne = 1;
    /**
     * Static and replaced by a new empty set in every constructor, so building any form discards
     * the widgets gathered for the previous one.
     */
    public static HashSet<LuaWidget> pendingWidgets;
    public static final byte widgetTypeTwo = 2;
    public static final byte formModeZero = 0;
    public static final byte formModeOne = 1;
    /**
     * Keyed by composite id, with an initial capacity of 2, load factor 1.0 and concurrency level
     * 2. A form whose id is already present replaces the earlier entry.
     */
    private static ConcurrentHashMap<String, LuaForm> formRegistry = new ConcurrentHashMap<String, LuaForm>(2, 1.0f, 2);
    public static int defaultLayoutState = 0;
    public static boolean formFlag = false;
    private static Object formDefaultValue = LuaNil.nil;
    private static LuaTable gestureTable = new LuaTable();
    private HashMap<Object, Object> pendingProperties;
    public KonyForm konyForm;
    private boolean initialized;
    private FormViewHelper viewHelper;
    private LuaTable layoutTable;
    private Function onLoadHandler;
    private FormSection headerSection;
    private int viewIndex;
    private Object formData;
    private boolean pendingRefresh;
    private Vector<GestureWidget> headerWidgets;
    private Object formContext;
    private LuaTable layoutLuaTable;
    private Function preLoadHandler;
    private FormSectionGroup sectionGroup;
    private int pendingIndex;
    private Function initFunction;
    private boolean layoutDone;
    private boolean refreshPending;
    private Object pendingData;
    private LuaTable eventTable;
    private Function preShowFunction;
    private StateTracker stateTracker;
    private Function onHideHandler;
    private Function onFocusHandler;
    private Vector<GestureWidget> footerWidgets;
    private Object cachedValue;
    private FormViewState viewState;
    private boolean readyState;
    public int formId = LuaForm.nextFormId;
    public long preShowTimestamp = -1L;
    public Vector<LuaWidget> childWidgets = new Vector<>(10);
    public Vector<LuaWidget> headerWidgetItems = new Vector<>(10);
    public Vector<LuaWidget> footerWidgetItems = new Vector<>(10);
    public Vector<LuaWidget> visibleWidgets = new Vector<>(10);
    public Vector<LuaWidget> hiddenWidgets = new Vector<>(10);
    public Vector<LayoutTask> pendingLayoutTasks = new Vector<>(10);
    private int scrollLockState = 0;
    private boolean scrollingFlag = false;
    private boolean layoutRequired = true;
    private boolean retainScrollPosition = false;
    private int touchCount = 0;
    private int pendingChildCount = 0;
    private LuaWidget activeWidget;
    private int gestureType;
    private Object[] initArgs;
    private boolean isLoaded;
    private LuaWidget focusedWidget;
    private boolean scrollEnabled;
    private LuaWidget hoverWidget;
    private String lastEventName;
    private String formIdKey;
    private String titleText;
    private String headerText;
    private String cacheKey;
    private String lookupKey;
    private boolean enabled;
    private KonyForm.KonyForm$u3c5u3c5u3c5u3b9u3c5u3c5u3b9 refreshListener;
    private KonyForm.KonyForm$u3c5u3b9u3b9u3c5u3c5u3c5u3b9 actionListener;
    private KonyForm.KonyForm$u3c5u3b9u3c5u3b9u3b9u3b9u3c5 eventListener;
    private KonyForm.KonyForm$u3c5u3c5u3c5u3c5u3c5u3c5u3b9 sizeListener;
    private KonyForm.KonyForm$u3c5u3c5u3b9u3c5u3c5u3c5u3b9 deviceMenuListener;
    private KonyForm.KonyForm$u3c5u3b9u3c5u3c5u3c5u3c5u3b9 focusListener;
    public MessageQueue.IdleHandler idleHandler;
    private FormHandlerCallback formHandler;
    public LifecycleCallback lifecycleHandler;
    private CopyOnWriteArrayList<IntListener> callbacks;
    private float alpha;
    public LayoutListener layoutListener;
    private KonyForm.KonyForm$u3c5u3b9u3b9u3c5u3b9u3b9u3c5 stateListener;
    private KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 childLayoutHandler;
    private KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 layoutStateListener;
    public int configSource;
    private String formName;
    private Function preShowHandler;
    private Function postShowCallback;

    /**
     * Reads optional properties from the Lua table. A nil property keeps the field default, then
     * the form registers itself under its composite id.
     */
    public LuaForm(LuaTable form, int bundle) {
		// Java requires the superclass constructor to run first. All field initializers above have
		// also run before the next line, so the assignments below override them.
		super(form, WidgetConstants.getDefaultType());
		activeWidget = null;
		gestureType = defaultOrientationState;
		initArgs = null;
		isLoaded = false;
		focusedWidget = null;
		scrollEnabled = true;
		hoverWidget = null;
		lastEventName = null;
		formIdKey = null;
		titleText = null;
		headerText = null;
		cacheKey = null;
		lookupKey = null;
		enabled = true;
		refreshListener = new FormRefreshListener();
		actionListener = new FormActionListener();
		eventListener = new FormEventListener();
		sizeListener = new FormSizeListener();
		deviceMenuListener = new DeviceMenuListener();
		focusListener = new FormFocusListener();
		idleHandler = new IdleQueueHandler();
		formHandler = new LuaForm.FormHandler();
		lifecycleHandler = new LuaForm.FormLifecycleHandler();
		callbacks = new CopyOnWriteArrayList();
		alpha = 0.0F;
		layoutListener = null;
		stateListener = new FormStateListener();
		childLayoutHandler = new ChildLayoutHandler();
		layoutStateListener = new FormLayoutListener();
		this.configSource = bundle;
		// Taken after the superclass constructor so the composite id can be derived from the form
		// table.
		this.formName = getCompositeId();
		Object value = super.getTable(preShowKey);
		if (value != LuaNil.nil) {
			// A non-nil preShow must be a Function; any other type throws ClassCastException here.
			this.preShowHandler = value != LuaNil.nil ? (Function)value : null;
		}

		value = super.getTable(postShowKey);
		if (value != LuaNil.nil) {
			// Same rule as preShow: a non-nil postShow must be a Function or the cast throws.
			this.postShowCallback = value != LuaNil.nil ? (Function)value : null;
		}

		value = super.getTable(retainScrollPositionKey);
		if (value != LuaNil.nil) {
			// A non-nil retainScrollPosition must be a Boolean; another type throws
			// ClassCastException when cast and unboxed.
			this.retainScrollPosition = (Boolean)value;
		}

		value = super.getTable(enableScrollingKey);
		if (value != LuaNil.nil) {
			// The converted result replaces the raw property value. A null result leaves
			// scrollEnabled at its default of true.
			value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (value != null) {
				// A non-null result must be a Boolean or the cast throws.
				this.scrollEnabled = (Boolean)value;
			}
		}

		// The form becomes reachable through the registry here, before formId and pendingWidgets
		// are assigned below.
		formRegistry.put(getCompositeId(), this);
		this.processGestureQueue();
		// nextFormId is read again, so any change made by the calls above is reflected in formId.
		this.formId = nextFormId;
		pendingWidgets = new HashSet();
	}
}
