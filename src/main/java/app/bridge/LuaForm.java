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
import android.os.Looper;
import com.solvavo.vm.LuaError;
import android.view.View;
import android.view.ViewGroup;
import com.solvavo.android.KonyApplication;
import java.util.ArrayList;
import android.view.ViewTreeObserver;
import com.solvavo.vmintf.KonyJSVM;
import java.util.Enumeration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.WindowManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import com.wellato.library.KonyLibrary;
import java.util.regex.Matcher;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A form is the top of its widget tree: getParent always returns null, and its children live in
 * the widgets vector (the same vector as childWidgets) plus the side groups that addWidgets fills
 * for special gesture widgets.
 */
public class LuaForm extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {

    /**
     * Hook set through setDrawerStateListener and consulted only when KonyMain.DEBUG and
     * enableBox2FlexConversion are both on. onScrollReset runs after a global layout and after
     * show's first layout, and a getLifecycleState other than 1 makes show attach the global
     * layout listener to the native form.
     */
    public interface DrawerStateListener {
        int getLifecycleState();

        void onScrollReset();
    }

    /**
     * cleanup adds this handler to the current thread's MessageQueue. queueIdle makes one VM call
     * with null and returns false, which makes Android drop the handler, so each registration
     * leads to exactly one call when that queue next goes idle.
     */
    public class IdleQueueHandler implements MessageQueue.IdleHandler {
        @Override
        public boolean queueIdle() {
            KonyMain.getVM().ѿ047F047Fѿѿ047F047F047F(null);
            return false;
        }
    }

    // Lays out every child widget of the form again
    public class ChildLayoutHandler implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 {
        @Override
        public void ЍЍЍЍЍЍ040DЍ() {
            // The size is read once before the loop, so widgets appended while it runs are not
            // visited. configureForm and setProperty hand this handler to
            // setOnScrollWidgetPositionEnable on the native form.
            int size = LuaForm.this.childWidgets.size();
            for (int i = 0; i < size; i++) {
                LuaWidget widget = LuaForm.this.childWidgets.get(i);
                LuaForm.this.updateChildLayout(widget);
            }
        }
    }

    // Stores the new value and passes it on to every registered listener
    public class FormLayoutListener implements KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 {
        /**
         * configureForm registers a FormLayoutListener on the native form through
         * setFormHeightChangedListener, so this runs whenever the native form reports a new value.
         */
        @Override
        public void Ѝ040DЍЍЍЍ040DЍ(int orientation) {
            // The value is kept in the shared static LuaWidget.БББ0411БББ before the listeners
            // run, so every listener and any later reader of that field see the same number.
            LuaWidget.БББ0411БББ = orientation;
            // listeners is a CopyOnWriteArrayList, so addListener or removeListener called from
            // inside a callback does not disturb this loop; the change shows on the next call.
            for (IntListener callback : (CopyOnWriteArrayList<IntListener>) LuaForm.getListeners(LuaForm.this)) {
                callback.onChanged(LuaWidget.БББ0411БББ);
            }
        }
    }

    /**
     * Shared by all forms; setDrawerStateListener replaces it, and show and attachLayoutListener
     * read it in debug box-to-flex mode only.
     */
    public static DrawerStateListener drawerStateListenerInstance;
    /**
     * Keys under which the form reads its settings from the inherited table; applyProperties,
     * applyFormArguments, configureForm, getTable and setTable use most of them, and the inner
     * listener classes use the callback keys to look up their handlers at event time.
     */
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
     * Compared with currentState as the state of a form whose widgets have not been initialized:
     * onResume and updateState call initializeWidgets while a form is in it, and resetLayout puts
     * a form back into it.
     */
    public static int nextFormId;
    public static String KEY_SCROLL_DIRECTION = "scrollDirection";
    public static String contentOffsetMeasuredYKey = "contentOffsetMeasuredY";
    /**
     * Starting value of gestureType for forms built by the first constructor; updateFormState
     * replaces it with the code of each recorded action.
     */
    public static int defaultOrientationState;
    public static String KEY_VERTICAL_SCROLL_INDICATOR = "verticalScrollIndicator";
    public static String onScrollingKey = "onScrolling";
    public static String KEY_ENABLE_SYSTEM_GESTURE = "enableSystemGesture";
    public static String staticHeaderFooterKey = "staticHeaderFooter";

    // Properties-keys
    public static String KEY_STATUS_BAR_HIDDEN = "statusBarHidden";
    /**
     * scrollStateSettling and scrollStateActive (2 and 1 at start) form a pair: updateState moves
     * an active form to settling before it runs transactionalDataLoad, and advanceScrollState
     * moves a settling form back to active. With the starting values, stateDefault is also 2, so a
     * form initializeWidgets has finished counts as settling here.
     */
    public static int scrollStateSettling = 2;
    public static String draggingKey = "dragging";
    public static String onDecelerationStartedKey = "onDecelerationStarted";
    public static final byte layoutStateOne = 1;
    public static String layoutTypeKey = "layoutType";
    public static String contentOffsetMeasuredKey = "contentOffsetMeasured";
    /**
     * refreshLayout2 records this value through updateFormState when the native form is not in the
     * configured state, so it becomes the pending action of the next build.
     */
    public static int actionRelayout = 2;
    public static String contentOffsetKey = "contentOffset";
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
    /**
     * show sets currentState to this while transactionalDataLoad runs, and isStateLoading tests
     * for it.
     */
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
    // LuaWidget's keys for the same properties (id, skin, padding, enabled, accessibility config).
    static final String idKey = її0457їїїї;
    static final String childKey = її0457їїїї;
    static final String eventKey = її0457їїїї;
    /**
     * skinKey and offFocusSkinKey also share one key: configureForm reads it as the off-focus skin
     * of the native form, and setProperty applies a new value through applyFormSkin.
     */
    static final String skinKey = ї04570457їїїї;
    static final String offFocusSkinKey = ї04570457їїїї;
    static final String paddingKey = її0457її0457ї;
    static final String enabledKey = її045704570457її;
    static final String accessibilityKey = їїїї04570457ї;
    // Form keys whose text is hidden in this code: each holds its own identifier.
    static final String textKey = "textKey";
    static final String childrenKey = "childrenKey";
    static final String layoutKey = "layoutKey";
    static final String accessibilityHintKey = "accessibilityHintKey";
    static final String accessibilityTitleKey = "accessibilityTitleKey";
    static final String primaryTextKey = "primaryTextKey";
    static final String fallbackTextKey = "fallbackTextKey";
    static final String configKey = "configKey";
    static final String formTableKey = "formTableKey";
    static final String generalKeyA = "generalKeyA";
    static final String generalKeyB = "generalKeyB";
    static final String nameKey = "nameKey";
    static final String flexKey = "flexKey";
    static final String pageKey = "pageKey";
    static final String contentKey = "contentKey";
    static final String tagKey = "tagKey";
    static final String dataKey = "dataKey";
    static final String modeKey = "modeKey";
    static final String parentKey = "parentKey";
    static final String extraKey = "extraKey";
    static final String flexOwnerKey = "flexOwnerKey";
    public static final byte widgetTypeZero = 0;
    public static final byte widgetTypeOne = 1;
    /**
     * Widgets waiting for flushPendingWidgets, shared by all forms; each of the three constructors
     * assigns it a new empty set.
     */
    public static HashSet<LuaWidget> pendingWidgets;
    public static final byte widgetTypeTwo = 2;
    public static final byte formModeZero = 0;
    public static final byte formModeOne = 1;
    /**
     * Each constructor registers its form here under the composite id, so a later form with the
     * same id replaces the earlier entry. findForm, getCurrentForm and getPreviousForm read it,
     * registerGlobalGesture and advanceAllScrollStates walk it, and clearAllForms resets every
     * form before emptying it.
     */
    private static ConcurrentHashMap<String, LuaForm> formRegistry = new ConcurrentHashMap<String, LuaForm>(2, 1.0f, 2);
    public static int defaultLayoutState = 0;
    public static boolean formFlag = false;
    private static Object formDefaultValue = LuaNil.nil;
    /**
     * Global gestures from registerGlobalGesture, one table each holding gestureType,
     * gestureParams and gestureClosure; every new form replays the list in processGestureQueue,
     * and broadcastGestureReset empties it.
     */
    private static LuaTable gestureTable = new LuaTable();
    /**
     * Values given to setTable while currentState still equals initialState; loadFormConfig writes
     * them back over the loaded config and then drops the map, so values the script set early win
     * over the config.
     */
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
    /**
     * Header widgets copied from the headers entry by configureForm, which clears this vector
     * first, so a rebuild does not add a header twice.
     */
    public Vector<LuaWidget> headerWidgets = new Vector<>(10);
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
    /**
     * Footer widgets, filled and cleared the same way as headerWidgets and added to the native
     * form last.
     */
    public Vector<LuaWidget> footerWidgets = new Vector<>(10);
    private Object cachedValue;
    private FormViewState viewState;
    private boolean readyState;
    /**
     * Copied from the static nextFormId when the form is built.
     */
    public int formId = LuaForm.nextFormId;
    /**
     * Set by dispatchPreShow; getElapsedTime, and through it FormFocusListener's formdur, measure
     * from this moment.
     */
    public long preShowTimestamp = -1L;

    /**
     * The form's regular children in display order; the field widgets, declared further down,
     * refers to this same vector, so a change through either name shows in both.
     */
    public Vector<LuaWidget> childWidgets = new Vector<>(10);
    public Vector<LuaWidget> headerWidgetItems = new Vector<>(10);
    public Vector<LuaWidget> footerWidgetItems = new Vector<>(10);
    public Vector<LuaWidget> visibleWidgets = new Vector<>(10);
    /**
     * Gesture widgets whose first true test in addWidgets is isScrollable; configureForm adds
     * their views before the regular children, and cleanup and resetLayout release them.
     */
    public Vector<LuaWidget> hiddenWidgets = new Vector<>(10);
    public Vector<LayoutTask> pendingLayoutTasks = new Vector<>(10);
    private int scrollLockState = 0;
    private boolean scrollingFlag = false;
    private boolean layoutRequired = true;
    private boolean retainScrollPosition = false;
    private int touchCount = 0;
   /**
    * Counts search text boxes and the positive priorities of gesture widgets added through
    * addChild and addWidgets. hasPendingChildren reports it, isGestureTarget lowers it for a
    * removed search box without going below zero, adjustPendingCount shifts it, and resetLayout
    * sets it back to 0.
    */
   private int pendingChildCount = 0;
    /**
     * Widget that a recorded focus action targets; updateFormState keeps or clears it depending on
     * the action code stored in gestureType.
     */
    private LuaWidget activeWidget;
    private int gestureType;
	
	/**
	 * Arguments the form was created with.
	 */
	private Object[] initArgs = null;
	/**
	 * Set from the menuClickAsync property; when true, DeviceMenuListener posts the onDeviceMenu
	 * callback to the Lua handler instead of running it on the calling thread.
	 */
	private boolean isLoaded = false;
	/**
	 * The widget runPendingAction focuses: applyPendingState fills it for a pending focus,
	 * setProperty fills it from splitView, and isGestureTarget clears it when that widget leaves
	 * the form.
	 */
	private LuaWidget focusedWidget = null;
    private boolean scrollEnabled;
	private LuaWidget hoverWidget = null;
	private String lastEventName = null;

	private String formIdKey = null;
	private String titleText = null;

	private String headerText = null;
    private String cacheKey;
    private String lookupKey;
	private boolean enabled = true;

	/**
	 * Listeners handed to the native form by configureForm and setProperty; each looks its
	 * callback up in the table again when its event comes, so a callback replaced later is still
	 * the one that runs.
	 */
	private KonyForm.PreOrientationChangeListener refreshListener = new FormRefreshListener();
	private KonyForm.OrientationListener actionListener = new FormActionListener();
	private KonyForm.OnActionBarBackListener eventListener = new FormEventListener();
	private KonyForm.OnDeviceBackListener sizeListener = new FormSizeListener();
	private KonyForm.OnDeviceMenuClickListener deviceMenuListener = new DeviceMenuListener();	
	private KonyForm.OnHideListener focusListener = new FormFocusListener();
	public MessageQueue.IdleHandler idleHandler = new IdleQueueHandler();
	private MenuItemClickListener formHandler = new FormHandler();
	public CustomScrollEventListener lifecycleHandler = new FormLifecycleHandler();
    private CopyOnWriteArrayList<IntListener> callbacks;
    private float alpha;
	private KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 layoutListener = new FormLayoutListener();
    private KonyForm.DrawerStateListener stateListener;
	private KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 childLayoutHandler = new ChildLayoutHandler();
    private KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 layoutStateListener = new FormLayoutListener();
    public int configSource;
    private String formName;
    private Function preShowHandler;
    private Function postShowCallback;

    /**
     * Builds a form from a single table. Unlike the other two constructors it registers only in
     * formRegistry, not in formCache, so freeForm, restoreForm, getFormIdFor, notifyMapWidgets and
     * broadcastGestureReset do not see it.
     */
    public LuaForm(LuaTable form, int bundle) {
		super(form, WidgetTypeIds.defaults());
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
		// formName keeps the composite id as it was when the form was built; later id changes do
		// not update it.
		this.formName = getCompositeId();
		Object value = super.getTable(preShowKey);
		if (value != LuaNil.nil) {
			this.preShowHandler = value != LuaNil.nil ? (Function)value : null;
		}

		value = super.getTable(postShowKey);
		if (value != LuaNil.nil) {
			this.postShowCallback = value != LuaNil.nil ? (Function)value : null;
		}

		// A non-nil retainScrollPosition must be a Boolean; it is stored in the
		// retainScrollPosition field only, while saveScrollPosition and runPendingAction follow
		// hasPendingAction.
		value = super.getTable(retainScrollPositionKey);
		if (value != LuaNil.nil) {
			this.retainScrollPosition = (Boolean)value;
		}

		value = super.getTable(enableScrollingKey);
		if (value != LuaNil.nil) {
			// The value goes through mode 0 conversion before the Boolean cast; a null result
			// keeps scrollEnabled at its default true.
			value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (value != null) {
				this.scrollEnabled = (Boolean)value;
			}
		}

		formRegistry.put(getCompositeId(), this);
		// Global gestures registered before this form existed are attached to it now.
		this.processGestureQueue();
		this.formId = nextFormId;
		pendingWidgets = new HashSet();
	}

	private TabPaneWidget tabPane;
	private RecyclerSegWidget flexLayout;

	private SegmentWidget2 segmentUI2Ref;


    /**
     * Initialized after childWidgets, so it refers to that same vector; the second and third
     * constructors assign it again to the same vector.
     */
    public Vector<LuaWidget> widgets = childWidgets;
   /**
    * Flex containers whose isCleanupPending is true; flexChildren, declared later, refers to the
    * same vector. initializeWidgets hands it to CommonUtil around the init callback, and
    * removeWidgetFromForm and resetLayout take entries out of it.
    */
   public Vector<FlexContainer> flexChildWidgets = new Vector<FlexContainer>(10);
	private BrowserWidget browserRef;
    private MapWidget2 formPresenter;

	public static int actionScroll;
	private int pendingAction = actionScroll;
	private Function postShowHandler;
	/**
	 * Read from the splitView entry by configureForm and returned by getSelectedWidget.
	 */
	private LuaWidget splitViewWidget = null;
	/**
	 * Holds the enableScrolling value last applied through setProperty; getTable answers
	 * enableScrolling with this field rather than the table entry, so it reads true until a value
	 * is applied.
	 */
	private boolean visible = true;
	private String drawerOpenIcon = null;
	private String lookupKey2 = null;


    /**
     * Lifecycle state, compared with nextFormId, initialState and the state constants:
     * initializeWidgets moves it to stateShown and then stateDefault, show to stateLoading,
     * updateState from active to settling, and resetLayout back to nextFormId.
     */
    public int currentState = nextFormId;
    /**
     * Height listeners that FormLayoutListener calls with each value; addListener, removeListener
     * and clearListeners change it.
     */
    private CopyOnWriteArrayList<IntListener> listeners = new CopyOnWriteArrayList<IntListener>();
    /**
     * Number of blur views in place: BlurController counts each one it adds and removes.
     */
    public static int count;

    /**
     * KonyForm calls this after each of its layout passes: while blur views are in place, each one
     * in the current form captures its blurred view again on its next draw.
     */
    public static void resetBlurCounter() {
        LuaForm current = getCurrentForm();
        if (count > 0 && current != null && current.form != null) {
            resetBlurViews(current.form);
        }
    }

    /**
     * Each view is checked and then, if it is a ViewGroup, each of its children in turn, so blur
     * controllers nested at any depth are reset; a controller with no blur view is skipped.
     */
    private static void resetBlurViews(View view) {
        if (view instanceof KonyFlexLayout) {
            BlurController blur = ((KonyFlexLayout) view).konyBlur;
            if (blur != null && blur.getBlurView() != null) {
                blur.resetDrawn();
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                resetBlurViews(group.getChildAt(i));
            }
        }
    }

    /**
     * Filled by the second and third constructors under the composite id; freeForm, restoreForm,
     * getFormIdFor, notifyMapWidgets and broadcastGestureReset use it, clearFormCache empties it,
     * and clearAllForms leaves it untouched.
     */
    private static ConcurrentHashMap<String, LuaForm> formCache = new ConcurrentHashMap<>(2, 1.0f, 2);
	public static int initialState;

	private float opacity = 0.0F;
	public MotionEventListener motionEventListener = null;
	private KonyForm.DrawerStateListener formStateListener = new FormStateListener();

	private String formKey;
	
	/**
	 * Builds a form from base, layout and platform tables by copying selected entries with
	 * applyProperties, then registers it in both maps. The second super argument is the total
	 * entry count of the three tables, a null table counting 0: 5 and 2 entries with special null
	 * give 7.
	 */
	public LuaForm(LuaTable props, LuaTable layout, LuaTable special, int configSource)
	{
		super(0, (props != null ? props.map.size() : 0) + (layout != null ? layout.map.size() : 0) + (special != null ? special.map.size() : 0), 1.0F, true);
		widgets = childWidgets;
		flexChildWidgets = flexChildren;
		this.configSource = configSource;
		// configSource must be set before applyProperties, which branches on this field rather
		// than on its own last argument.
		applyProperties(props, layout, special, configSource);
		formCache.put(getCompositeId(), this);
		formRegistry.put(getCompositeId(), this);
		processGestureQueue();
		// currentState starts at initialState, so the first getTable runs initializeWidgets
		// (unless mvcInitializeView is false) and setTable queues its values in pendingProperties
		// until then.
		currentState = initialState;
		pendingWidgets = new HashSet<LuaWidget>();
	}
	
	/**
	 * Builds a form from the positional argument array of a script call; applyFormArguments
	 * decides which slot sets which property, and the form is registered in both maps.
	 */
	public LuaForm(Object[] init)
	{
		super(11, 11, false);
		widgets = childWidgets;
		flexChildWidgets = flexChildren;
		// initArgs keeps the argument array as it was given.
		initArgs = init;
		applyFormArguments(init);
		formCache.put(getCompositeId(), this);
		formRegistry.put(getCompositeId(), this);
		currentState = initialState;
		processGestureQueue();
		pendingWidgets = new HashSet<LuaWidget>();
	}


    /**
     * Returns onHideHandler, the field setOnHideHandler fills; FormStateListener stores the
     * onDrawerOpened callback there and reads it back through this method.
     */
    public static Function getPostShowHandler(LuaForm form) {
        return form.onHideHandler;
    }

	/**
	 * Clears all forms when called on the main thread, otherwise posts a
	 * refresh of all forms to the main thread.
	 */
	public static void scheduleClearAllForms()
	{
		// Outside the main thread the clear is posted through KonyMain.runOnMainThread, so
		// resetLayout and the native teardown it starts run on the UI thread; on the main thread
		// it runs at once.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			KonyMain.runOnMainThread(new Runnable() {
				@Override
				public void run() { 
					clearAllForms();
				}
			});
		} else {
			clearAllForms();
		}
	}

	public static String getFormKey(LuaForm form)
	{
		return form.formKey;
	}
	
	/**
	 * Puts a widget into the widgets vector at a clamped index and records it as the form's
	 * browser, map, tab pane, auto-height segment or list helper when it asks for that. The native
	 * view is added by the callers (deferredWidgetShow, or the task in setChildData). Returns the
	 * index actually used.
	 */
	private synchronized int addChild(Object obj, int index)
	{
		LuaWidget w = (LuaWidget) obj;
		
		// A flex layout (type 4) takes only FlexContainer children; anything else ends the call
		// with a LuaError before any state changes.
		if (layoutType == 4 && !(w instanceof FlexContainer))
		{
			throw new LuaError (100, "Error", "can't add invalid type of child widget:"+ w.getTable (childKey));
		}
		
		// Interning the type lets the == tests below match the string literals, which Java
		// interns.
		String widgetType = (w != null) ? w.getType().intern() : null;
		if (widgetType == "SegmentUI2")
		{
			if (w instanceof SegmentWidget2)
			{
				SegmentWidget2 segment = (SegmentWidget2) w;
				if (segment.isAutoHeight())
				{
					segmentUI2Ref = segment;
				}
			} 
			else if (w instanceof RecyclerSegWidget)
			{
				layoutHelper = (RecyclerSegWidget) w;
			}
		}
		else if (widgetType == "Browser")
		{
			BrowserWidget browserWidget = (BrowserWidget) w;
			// Only widgets that ask for form tracking become browserRef, formPresenter or tabPane;
			// those fields later pick the native form type 6, 7 or 8.
			if (browserWidget.requiresFormTracking())
			{
				browserRef = browserWidget;
			}

		}
		else if(widgetType == "Map")
		{
			MapWidget2 described = (MapWidget2) w;
			if (described.requiresFormTracking())
			{
				formPresenter = described;
			}
		}
		else if (widgetType == "TabPane") {
			if (((TabPaneWidget) w).requiresFormTracking()) {
				tabPane = (TabPaneWidget) w;
			}
			
		}

		else if (widgetType == "TextBox2")
		{
			TextBoxWidget tb = (TextBoxWidget) w;
			// A search box raises pendingChildCount; isGestureTarget lowers it again when the box
			// leaves the form.
			if(tb.isSearchBox())
				pendingChildCount++;
		}
		
		int count = widgets.size();
		// Out-of-range indexes are clamped: with 3 widgets listed, -2 becomes 0 and 7 becomes 3,
		// which appends.
		if (index < 0)
		{
			index = 0;
		}
		else if (index > count)
		{
			index = count;
		}
		
		// The widget is given this form through ѣ04630463ѣѣ0463ѣ0463 before it is listed;
		// removeWidgetFromForm and cleanup later pass null to the same method.
		w.ѣ04630463ѣѣ0463ѣ0463(this);
		widgets.add(index, w);		
		w.setParent(this);
		
		if (w instanceof FlexContainer)
		{
			FlexContainer parent = (FlexContainer)w;
			// Only containers whose isCleanupPending is true are tracked in flexChildWidgets; in
			// flex layout mode each is also handed to CommonUtil at once.
			if (parent.isCleanupPending()) {
				flexChildWidgets.add (parent);
				
				if (layoutType == flexLayoutMode) {
					CommonUtil.ЊЊ040AЊ040A040A040A040A(parent);
				}
			}
		}		
		return index;
	}

	/**
	 * Stores preShowHandler; FormStateListener parks the onDrawerSlide callback here, and
	 * dispatchPreShow overwrites it from the preShow entry on every show.
	 */
	public static Function setPreShowHandler(LuaForm form, Function handler)
	{
		form.preShowHandler = handler;
		return handler;
	}

	/**
	 * Only cached forms that are PageRepository instances refresh their map widgets; plain forms
	 * are skipped.
	 */
	public static void notifyMapWidgets()
	{
		for (LuaForm form : formCache.values())
		{
			if (form instanceof PageRepository)
			{
				((PageRepository) form).refreshMapWidgets();
			}
		}
	}
	
	/**
	 * Returns the form registered for the current app form id, or null when
	 * there is no current app form id.
	 *
	 * @return the current form
	 */
	public static LuaForm getCurrentForm()
	{
		// Only formRegistry is consulted, so a form that clearAllForms removed is not returned
		// even though formCache may still hold it.
		if (KonyMain.currentAppformID != null)
		{
			return findForm(KonyMain.currentAppformID);
		}
		return null;
	}

    /**
     * Reads the base table directly, past this class's getTable with its lazy initialization and
     * key aliases; the inner listener classes fetch their callbacks through it.
     */
    public static Object invokeSuperGetTable(LuaForm luaForm, Object key) {
        return luaForm.superGetTable(key);
    }

    /**
     * Same base-table read as invokeSuperGetTable.
     */
    public static Object accessSuperGetTable(LuaForm luaForm, Object key) {
        return luaForm.superGetTable(key);
    }

	/**
	 * Stores onHideHandler, which getPostShowHandler returns; FormStateListener keeps the
	 * onDrawerOpened callback here.
	 */
	public static Function setOnHideHandler(LuaForm form, Function handler)
	{
		form.onHideHandler = handler;
		return handler;
	}

	public static void accessProcessArgs(LuaForm form, Object[] args)
	{
		form.applyFormArguments(args);
	}

	public static boolean setPendingShow(LuaForm form, boolean pendingShow)
	{
		form.pendingShow = pendingShow;
		return pendingShow;
	}

	/**
	 * Flushes only when a current form exists; without one the queued widgets stay for a later
	 * call, whereas flushPendingWidgets on its own would discard them.
	 */
	public static void checkPendingWidgets()
	{
		if (getCurrentForm() != null && pendingWidgets.size() > 0)
		{
			flushPendingWidgets();
		}
	}

	public static Function getInitHandler(LuaForm form)
	{
		return form.initHandler;
	}

	public static Object setContextObject(LuaForm form, Object contextObject)
	{
		form.contextObject = contextObject;
		return contextObject;
	}

	public static Function setOnDestroyHandler(LuaForm form, Function handler)
	{
		form.onDestroyHandler = handler;
		return handler;
	}

	/**
	 * Creates a form, using a page form for form types 1 and 2.
	 * @param props
	 * @param layout
	 * @param config
	 * @param configSource
	 * @return the created form
	 */
	public static LuaForm createForm(LuaTable props, LuaTable layout, LuaTable config, int configSource)
	{
		// With configSource 0 the config table's configKey entry becomes the form type. props must
		// not be null on any path, because its type entry is read below.
		if (configSource == 0 && config != null)
		{
			// This is config prop. Add to the props
			props.setTable(typeKey, config.getTable(configKey));
		}
		
		LuaForm form = null;
		// In application mode 1 every form is a plain LuaForm. Otherwise a type entry must be a
		// Double and is truncated: 1.0 or 2.0 asks PageRepository.create, any other number keeps
		// the plain form.
		if (KonyMain.getApplicationMode() != 1 && props.getTable(typeKey) != LuaNil.nil)
		{
			int type = ((Double) props.getTable(typeKey)).intValue();
			switch (type)
			{
				case 1:
				case 2:
				{	
					form = PageRepository.create(props, layout, config, configSource);
					break;
				}
				default:
				{	
				}
			}
		}
		
		// A null from PageRepository.create, or no type at all, also falls back to a plain form.
		if (form == null)
		{
			form = new LuaForm(props, layout, config, configSource);
		}
		
		return form;
	}

	/**
	 * Inserts the widget's view into the native form at once; it does not touch the widgets
	 * vector, so the widget must already be listed.
	 */
	public static void callAddWidget(LuaForm form, LuaWidget widget, int index)
	{
		form.insertWidgetAt(widget, index);
	}
    private Vector<GestureWidget> addedWidgets;
    private Object deviceBackHandler;
    private Object formValue;
    public KonyForm form;
   private RecyclerSegWidget layoutHelper;
    private Vector<GestureWidget> pendingHeaderWidgets;
    private Function exitHandler;

    /**
     * Chooses the form class as createForm does, for the single-table constructor: type 1 or 2
     * outside application mode 1 gives a page form, anything else a plain LuaForm.
     */
    public static LuaForm fromTable(LuaTable formTable, int formIndex) {
        LuaForm form = null;

        if (KonyMain.getApplicationMode() != 1) {
            if (formTable.getTable(typeKey) != LuaNil.nil) {
                int type = ((Double) formTable.getTable(typeKey)).intValue();
                if (type == 1 || type == 2) {
                    form = PageRepository.create(formTable, formIndex);
                }
            }
        }

        if (form == null) {
            form = new LuaForm(formTable, formIndex);
        }

        return form;
    }

    /**
     * Replaces widget with value at index; see dispatchWidgetUpdate for the order of steps.
     */
    public static void updateWidget(LuaForm f, LuaWidget widget, Object value, int index) {
        f.dispatchWidgetUpdate(widget, value, index);
    }


    /**
     * Looks only in formCache. cleanup tears down the native view, but the form stays in both
     * maps, so restoreForm or a later show can rebuild it.
     */
    public static void freeForm(String formID) {

        if (formID == null)
            return;

        LuaForm form = formCache.get(formID);
        if (form != null) {
            KonyApplication
                    .getKonyLoggerInstance()
                    .log(
                            0,
                            "LuaForm","\nFreeing the form !!!! - " + formID);
            form.cleanup();
        }

    }

    private void scheduleResume(boolean full) {

        // full is passed on to onResume as its animated flag.
        boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();

        if (isMainThread) {
            // Called on the UI thread: hand the work over to the Lua handler
            class ResumeTask implements Runnable {
                @Override
                public void run() {
                    onResume(full);
                }
            }

            KonyMain.getLuaHandler().post(new ResumeTask());

        } else {
            // Not on the UI thread, run directly
            onResume(full);
        }
    }

    /**
     * Removes only the native view and the bookkeeping around it; callers take the widget out of
     * the widgets vector first with isGestureTarget.
     */
    public static void removeWidget(LuaForm form, LuaWidget widget) {
        form.removeWidgetFromForm( widget);
    }

    /**
     * Null without an activity context or when no previous form id is set; otherwise the registry
     * lookup of KonyMain.previousAppFormID, which onResume updates when another form becomes
     * current.
     */
    public static LuaForm getPreviousForm() {
        if (KonyMain.getActContext() == null) {
            return null;
        }

        String previousFormID = KonyMain.previousAppFormID;
        return (previousFormID != null) ? findForm(previousFormID) : null;
    }

    public static Function getPreShowHandler(LuaForm form) {
        return form.preShowHandler;
    }

    /**
     * Returns preLoadHandler, where FormStateListener keeps the onDrawerStateChanged callback.
     */
    public static Function getPreLoadHandler(LuaForm form) {
        return form.preLoadHandler;
    }

    public static Object getFormValueRaw(LuaForm form) {
        return form.formValue;
    }

    /**
     * deviceBackHandler is shared by the device back and action bar back listeners; each stores
     * its own callback just before it runs.
     */
    public static Object getDeviceBackHandler(LuaForm form) {
        return form.deviceBackHandler;
    }

    /**
     * formData holds the onDeviceMenu callback: DeviceMenuListener stores it before each click,
     * and setProperty when the property changes.
     */
    public static Object setFormData(LuaForm form, Object data) {
        form.formData = data;
        return data;
    }

    public static Object readSuperTable(LuaForm form, Object paramObj) {
        return form.superGetTable(paramObj);
    }

    public static Object readBaseTable(LuaForm form, Object paramObj) {
        return form.superGetTable(paramObj);
    }

    /**
     * Stores data in deviceBackHandler; the back listeners call it with the callback they have
     * just looked up.
     */
    public static Object setLuaTable(LuaForm form, Object data) {
        form.deviceBackHandler = data;
        return data;
    }

    /**
     * Stores onFocusHandler, which FormRefreshListener fills with the preOrientationChange
     * callback and getPreOrientationChangeCallback returns.
     */
    public static Function setPostLoadHandler(LuaForm form, Function handler) {
        form.onFocusHandler = handler;
        return handler;
    }

    /**
     * exitHandler holds the onDrawerClosed callback for FormStateListener.
     */
    public static Function setExitHandler(LuaForm form, Function value) {
        form.exitHandler = value;
        return value;
    }

    public static Function getExitHandler(LuaForm form) {
        return form.exitHandler;
    }

    /**
     * Stores preLoadHandler, read back through getPreLoadHandler.
     */
    public static Function setOnUnloadHandler(LuaForm form, Function handler) {
        form.preLoadHandler = handler;
        return handler;
    }

    /**
     * initFunction holds the onOrientationChange callback; FormActionListener and configureForm
     * set it.
     */
    public static Function setOrientationChangeCallback(LuaForm form, Function handler) {
        form.initFunction = handler;
        return handler;
    }

    public static Function getOrientationChangeCallback(LuaForm form) {
        return form.initFunction;
    }

    public static Function getPreOrientationChangeCallback(LuaForm form) {
        return form.onFocusHandler;
    }

    /**
     * show calls this after the first layout, in debug box-to-flex mode only.
     */
    public static void attachView(LuaForm form, View view) {
        form.attachLayoutListener(view);
    }

    /**
     * formContext holds the onHide callback; FormFocusListener sets it on each hide, and
     * configureForm while building.
     */
    public static Object setFormContext(LuaForm form, Object context) {
        form.formContext = context;
        return context;
    }

    /**
     * Inserts a widget that addChild has already listed into the native form, animated when value
     * is a table; the task that setChildData posts calls it.
     */
    public static void setTableValue(LuaForm form, Object key, int type, Object value) {
        form.deferredWidgetShow(key, type, value);
    }

    public static Object getTableForParent(LuaForm form, Object key) {
        return form.superGetTable(key);
    }

    /**
     * True when menuClickAsync was set; DeviceMenuListener then posts its callback instead of
     * running it in place.
     */
    public static boolean isLoaded(LuaForm form) {
        return form.isLoaded;
    }

    /**
     * Brings the form up to date in three steps, in this order: builds the native form when
     * ююю044E044E044E044E holds the value cleanup sets, initializes the widgets if that never
     * happened, and runs transactionalDataLoad for a form in scrollStateActive.
     */
    private void updateState() {

        if (ююю044E044E044E044E == юю044Eю044E044E044E)
            configureForm();

        // STATE TRANSITIONS
        if (currentState == nextFormId) {
            initializeWidgets();
        }

        // Moving to scrollStateSettling before the call keeps another updateState from running the
        // callback again until advanceScrollState moves the form back.
        if (currentState == scrollStateActive && super.getTable(transactionalDataLoadKey) != LuaNil.nil) {
            currentState = scrollStateSettling;
            executeTransactionalDataLoad();

        }

    }


    public static CopyOnWriteArrayList getListeners(LuaForm form) {
        return form.listeners;
    }


    /**
     * Adds the view of a widget already in the widgets vector to the native form. The script's
     * logical index is turned into a native child index by toNativeIndex, and that native index is
     * what applyWidgetLayout records.
     */
    private void insertWidgetAt(LuaWidget widget, int logicalIndex) {

        int physicalIndex = toNativeIndex(logicalIndex);

        // Layout types other than 0 need layout params: a SectionWidget supplies its own, any
        // other widget the inherited ѾѾ047EѾ047EѾ047E field, read after its ЕЕЕ041504150415Е0415
        // call.
        if (layoutType != 0) {
            widget.ЕЕЕ041504150415Е0415();
            KonyFlexLayout.LayoutParams lp =
                    (widget instanceof SectionWidget)
                            ? ((SectionWidget) widget).getLayoutParams()
                            : widget.ѾѾ047EѾ047EѾ047E;
            form
                    .addWidgetAt(widget
                            .getWidget(), physicalIndex, lp);
        } else {
            form
                    .addWidgetAt(widget
                            .getWidget(), physicalIndex);
        }

        applyWidgetLayout(widget, physicalIndex);

        // The list helper gets the two special widget groups again so it stays in step with the
        // form's children; this happens only in the configured state.
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E && layoutHelper != null) {
            layoutHelper.setSegments(pendingHeaderWidgets);
            layoutHelper.setHeaders(addedWidgets);
        }


        // The form type is 6 with a browser, 7 with a presenter, and 8 with only tabPane. With
        // none of these, it returns and leaves the type unchanged. Because of that early return,
        // this block has to stay last.
        if (form != null) {
            int formType = 7;
            if (browserRef != null) {
                formType = 6;
            } else {
                if (formPresenter == null) {
                    if (tabPane != null) {
                        formType = 8;
                    } else
                        return;
                }
            }
            form
                    .setFormType(formType);
        }

    }


    /**
     * Adds the views for a posted addWidgets call. args[0] is the form and is skipped; every other
     * entry is added, including widgets that addWidgets placed in a side group instead of widgets.
     * When the form holds none of browser, map or tab pane, its type is left as it was, unlike
     * removeWidgetFromForm.
     */
    private void addWidgetsToForm(Object[] apObject) {
        int widgetIndex = 1;
        while (widgetIndex < apObject.length) {
            LuaWidget lw = (LuaWidget) apObject[widgetIndex];

            if (layoutType != 0) {
                lw.ЕЕЕ041504150415Е0415();
                KonyFlexLayout.LayoutParams lp =
                        (lw instanceof SectionWidget)
                                ? ((SectionWidget) lw).getLayoutParams()
                                : lw.ѾѾ047EѾ047EѾ047E;
                form
                        .addWidget(lw
                                .getWidget(), lp);
            } else {
                form
                        .addWidget(lw
                                .getWidget());
            }

            // The array position is what gets recorded: for {form, a, b}, a is recorded at 1 and b
            // at 2.
            applyWidgetLayout(lw, widgetIndex);
            widgetIndex++;
        }

        // form type follows the special widget the form holds, if any
        if (browserRef != null)
            form.setFormType(6);
        else if (formPresenter != null) form.setFormType(7);
        else if (tabPane != null) form.setFormType(8);

        // assign containers to list helper
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E && layoutHelper != null) {
            layoutHelper.setSegments(pendingHeaderWidgets);
            layoutHelper.setHeaders(addedWidgets);
        }

    }


    /**
     * Marks every queued widget and its ancestors for layout, then refreshes the current form
     * once.
     */
    public static void flushPendingWidgets() {

        LuaForm form = getCurrentForm();

        // Without a current form or a native view the queued widgets are discarded.
        if (form == null || form.getForm() == null) {
            pendingWidgets.clear();
            return;
        }

        // The set is copied and cleared before the loop, so anything added to it while the loop
        // runs is kept for the next flush and not iterated now.
        ArrayList<LuaWidget> snapshot = new ArrayList<LuaWidget>(pendingWidgets);
        pendingWidgets.clear();

        for (int i = 0; i < snapshot.size(); i++) {
            LuaWidget w = snapshot.get(i);
            forceLayoutUpwards(w);
        }

        // One refreshLayout on the native form after every queued widget has been marked.
        form.getForm().refreshLayout();
    }


    /**
     * Linear scan of formCache by identity of the native view; returns getFormName (the id, or ""
     * when the id is not a string), or null when no cached form owns that view.
     */
    public static String getFormIdFor(KonyForm form) {
        for (LuaForm f : formCache.values()) {
            if (f.form == form) {
                return f.getFormName();
            }
        }
        return null;
    }
    /**
     * Callback names that initializeWidgets, fireInitCallback and dispatchPreShow read from the
     * base table.
     */
    public static String transactionalDataLoadName = "transactionalDataLoad";
    /**
     * State values compared with currentState and gestureType. Several share a number at start
     * (stateHidden and stateShown are 1, stateReady is 3), so each one's role comes from where it
     * is used.
     */
    public static int stateDefault = 2;
    public static int stateReady = 3;
    public static int stateHidden = 1;
    public static int stateShown = 1;
    public static String initFunctionName = "init";
    public static String preShowFunctionName = "preShow";
    public static String addWidgetsFunctionName = "addWidgets";
    private BrowserWidget browserWidget;
    private Vector<GestureWidget> childWidgets2;
    private TabPaneWidget sheetFormState;
    private Function assignedFunction;
    private Function sharedFunction;
    private Vector<GestureWidget> pendingWidgets2;
    public Vector<FlexContainer> flexChildren = flexChildWidgets;
    private int swipeCount = 0;
    private String cacheKey2;
    /**
     * Passed by loadFormConfig to applyProperties and checked by show and setProperty; with 1,
     * show adds the postShow layout listener even for an animated show, and with 0 setProperty
     * strips the style filter of a title bar skin.
     */
    public int appMode;

    /**
     * Adds a listed widget's view to the native form, either now or, with an animation table,
     * after its delay with the animation started on the next pre-draw. The delayed path posts to
     * the native form, so that form must exist.
     */
    private void deferredWidgetShow(Object widgetObject, final int index, final Object animationConfig) {
        if(widgetObject == null) {
            return;
        }

        final LuaWidget widget = (LuaWidget)widgetObject;
        if(this.isAnimationTable(animationConfig)) {
            LuaTable table = (LuaTable)animationConfig;
            // Mode 1 conversion gives a number or null; null means no delay.
            Object delay = CommonUtil.ЊЊ040AЊЊ040A040A040A(table.getTable(Ѓ0403ЃЃ0403ЃЃ), 1);
            long delayMillis;
            if(delay != null) {
                // delay is given in seconds; consume it so it is applied only once
                delayMillis = (long)(((Double)delay) * 1000.0);
                table.setTable(Ѓ0403ЃЃ0403ЃЃ, 0.0);
            }
            else {
                delayMillis = 0L;
            }

            // The other widgets are told before the delay starts.
            this.notifyWidgetRemoved(widget);
            class DeferredShowRunnable implements Runnable {
                @Override
                public void run() {
                    // cleanup may run during the delay; the insert is then skipped.
                    if(LuaForm.this.ююю044E044E044E044E == LuaWidget.юю044Eю044E044E044E) {
                        return;
                    }

                    LuaForm.this.insertWidgetAt(widget, index);
                    // Below SDK 11 the animation starts at once; later versions wait for the next
                    // pre-draw, which comes after the inserted view has been laid out.
                    if(KonyMain.mSDKVersion < 11) {
                        widget.ѣ046304630463ѣѣ0463ѣ((LuaTable)animationConfig, null);
                    }
                    else {
                        // start the animation once the form is about to be drawn
                        class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {
                            @Override
                            public boolean onPreDraw() {
                                if(LuaForm.this.ююю044E044E044E044E == LuaWidget.юю044Eю044E044E044E) {
                                    return false;
                                }

                                widget.ѣ046304630463ѣѣ0463ѣ((LuaTable)animationConfig, null);
                                LuaForm.this.form.getViewTreeObserver().removeOnPreDrawListener(this);
                                // Returning false cancels this one draw pass; the listener has
                                // already removed itself, so later passes draw normally.
                                return false;
                            }
                        }

                        LuaForm.this.form.getViewTreeObserver().addOnPreDrawListener(new PreDrawHandler());
                    }
                }
            }

            this.form.postDelayed(new DeferredShowRunnable(), delayMillis);
        }
        else {
            this.insertWidgetAt(widget, index);
        }
    }

    /**
     * Runs clearAllForms on the calling thread, without the main-thread check of
     * scheduleClearAllForms.
     */
    public static void clearForms() {
        LuaForm.clearAllForms();
    }

    // Marks that the form's first layout pass after show has run (see isInitialized).
    public static void setShowingState(LuaForm form, boolean initialized) {
        form.layoutInitialized = initialized;
    }

    /**
     * Empties only formCache; formRegistry and the forms themselves are left as they are.
     */
    public static void clearFormCache() {
        formCache.clear();
    }

    /**
     * Only in debug mode with box-to-flex conversion on, and only while the observer is alive. The
     * listener is never removed, so onScrollReset runs after every global layout of that view.
     */
    private void attachLayoutListener(View view) {
        if(KonyMain.DEBUG && KonyMain.enableBox2FlexConversion && view.getViewTreeObserver().isAlive()) {
            class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
                @Override
                public void onGlobalLayout() {
                    if(LuaForm.drawerStateListenerInstance != null) {
                        LuaForm.drawerStateListenerInstance.onScrollReset();
                    }
                }
            }

            view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler());
        }
    }

    public static Object getFormData(LuaForm luaForm) {
        return luaForm.formData;
    }

    /**
     * Null for a null name or one with no registered form.
     */
    public static LuaForm findForm(String formName) {
        if(formName == null) {
            return null;
        }

        return formRegistry.get(formName);
    }

    public static Function getSharedFunction(LuaForm luaForm) {
        return luaForm.sharedFunction;
    }

    /**
     * Clears the cached lookup strings and the hover widget; resetLayout calls this last.
     */
    private void resetState() {
        this.hoverWidget = null;
        this.lastEventName = null;
        this.titleText = null;
        this.cacheKey2 = null;
        this.headerText = null;
        this.lookupKey2 = null;
        this.formIdKey = null;
    }

    public static Object getFormContext(LuaForm luaForm) {
        return luaForm.formContext;
    }

    public static void refreshFormOf(LuaForm luaForm) {
        luaForm.refreshForm();
    }

    /**
     * Runs postShow on the Lua handler once the shown form has been laid out (see show). Errors are
     * handled as in dispatchPreShow.
     */
    private void refreshForm() {
        if (this.postShowCallback == null) {
            return;
        }
        // A LuaError passes through unchanged; any other exception is logged and rethrown as a
        // LuaError with code 605.
        try {
            this.postShowCallback.execute(new Object[]{this});
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaForm", "" + e.getMessage());
            if (e instanceof LuaError) {
                throw (LuaError) e;
            }
            throw new LuaError("Error in form postshow callback. " + e.getMessage(), 605);
        }
    }

    /**
     * Each registered form is reset with resetLayout before the map is emptied; formCache keeps
     * its entries. Iterating a ConcurrentHashMap does not fail when forms are added meanwhile,
     * though it may or may not visit them.
     */
    private static void clearAllForms() {
        ConcurrentHashMap<String, LuaForm> forms = LuaForm.formRegistry;
        if(forms != null) {
            Enumeration<LuaForm> enumElems = forms.elements();
            while(enumElems.hasMoreElements()) {
                enumElems.nextElement().resetLayout();
            }

            LuaForm.formRegistry.clear();
        }
    }

    public static Function setAssignedFunction(LuaForm luaForm, Function assignedFunction) {
        luaForm.assignedFunction = assignedFunction;
        return assignedFunction;
    }

    /**
     * Applies the statusBarHidden value: a non-nil value goes through mode 0 conversion to
     * SystemBarsController, while nil or null restores the default.
     */
    private void applyBooleanSetting(Object value) {
        if(value != null && value != LuaNil.nil) {
            SystemBarsController.applyStatusBarHidden((Boolean)CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0));
        }
        else {
            SystemBarsController.refreshStatusBarHidden();
        }
    }

    /**
     * Replaces widget with widgetObject at index: isGestureTarget takes the old widget out of the
     * widgets vector and addChild lists the new one; in the configured state onGestureResult then
     * removes the old view and deferredWidgetShow adds the new one at once, a null animation not
     * being a table.
     */
    private void dispatchWidgetUpdate(LuaWidget widget, Object widgetObject, int index) {
        this.isGestureTarget(widget);
        // The clamped index from addChild, not the requested one, is passed on to the native
        // insert.
        int resolvedIndex = this.addChild(widgetObject, index);
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.onGestureResult(widget, null);
            this.deferredWidgetShow(widgetObject, resolvedIndex, null);
        }
    }

    /**
     * Records a pending action code and its widget. Traced with the starting values: 3
     * (stateReady) keeps activeWidget and zeroes the touch and swipe counts; 1 (stateHidden)
     * clears the widget and zeroes the counts; 0 (defaultLayoutState) clears the widget and
     * returns with the counts unchanged; 2 only stores the code.
     */
    private void updateFormState(int gestureType, LuaWidget activeWidget) {
        this.gestureType = gestureType;
        if(gestureType == LuaForm.stateReady) {
            this.activeWidget = activeWidget;
        }
        else {
            if(gestureType != LuaForm.stateHidden && gestureType != LuaForm.stateLoading) {
                if(gestureType == LuaForm.defaultLayoutState) {
                    this.activeWidget = null;
                }
                return;
            }

            this.activeWidget = null;
        }

        this.touchCount = 0;
        this.swipeCount = 0;
    }

    /**
     * Moves every registered form that is settling back to active; other forms are left as they
     * are.
     */
    public static void advanceAllScrollStates() {
        for(LuaForm luaForm : LuaForm.formRegistry.values()) {
            luaForm.advanceScrollState();
        }
    }

    /**
     * The form type follows a fixed priority: browser 6, then map 7, then tab pane 8, else 0.
     */
    private synchronized void removeWidgetFromForm(LuaWidget widget) {
        // The identity key leaves the key set and its recorded index is released before the view
        // leaves the native form.
        Integer widgetKey = this.widgetKey(widget);
        this.registeredWidgetKeys.remove(widgetKey);
        this.releaseWidgetKey(widgetKey);
        this.form.removeWidget(widget.getWidget());
        if(this.browserRef != null) {
            this.form.setFormType(6);
        }
        else if(this.formPresenter != null) {
            this.form.setFormType(7);
        }
        else if(this.tabPane != null) {
            this.form.setFormType(8);
        }
        else {
            this.form.setFormType(0);
        }

        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            RecyclerSegWidget flexLayout = this.layoutHelper;
            if(flexLayout != null) {
                flexLayout.setSegments(this.pendingHeaderWidgets);
                this.layoutHelper.setHeaders(this.addedWidgets);
            }
        }

        // The parent link is cleared only when the widget is no longer in childWidgets; a widget
        // already listed again keeps this form as its parent.
        if(widget.getParent() == this && !this.childWidgets.contains(widget)) {
            widget.setParent(null);
        }

        // Passes null where addChild passed this form, then cleans up the widget and drops it from
        // the flex container list.
        widget.ѣ04630463ѣѣ0463ѣ0463(null);
        widget.cleanup();
        this.flexChildren.remove(widget);
    }

    /**
     * Keys of the child widgets whose views are on the native form, and the native index each one
     * was placed at (applyWidgetLayout); removeWidgetFromForm releases a key, cleanup empties the
     * index map and resets cacheVersion.
     */
    private final HashSet<Integer> registeredWidgetKeys = new HashSet<Integer>();
    private final HashMap<Integer, Integer> cacheMap = new HashMap<Integer, Integer>();
    // Counts the placements and releases since the native form was last cleaned up.
    private int cacheVersion;

    // Widgets are keyed by identity, so two widgets with equal tables stay apart.
    private Integer widgetKey(LuaWidget widget) {
        return System.identityHashCode(widget);
    }

    // Records a child view just placed at the given native index of the form.
    private void applyWidgetLayout(LuaWidget widget, int index) {
        Integer key = widgetKey(widget);
        this.registeredWidgetKeys.add(key);
        // Placing a widget again overwrites its recorded index; the key set stays the same.
        this.cacheMap.put(key, index);
        this.cacheVersion++;
    }

    /**
     * Releases only the index; removeWidgetFromForm has already removed the key. cacheVersion
     * still counts the release when no index was recorded.
     */
    private void releaseWidgetKey(Integer key) {
        this.cacheMap.remove(key);
        this.cacheVersion++;
    }

    public static void setDrawerStateListener(DrawerStateListener listener) {
        LuaForm.drawerStateListenerInstance = listener;
    }

    /**
     * Stores the gesture for forms created later and registers it with every registered form; the
     * result is the one from the last form visited, or null when there are none.
     */
    public static String registerGlobalGesture(int gestureTypeId, Object gestureParams, Object gestureClosure) {
        LuaTable gesture = new LuaTable();
        // gestureTypeId is stored boxed as an Integer, the type processGestureQueue casts it back
        // to.
        gesture.setTable("gestureType", gestureTypeId);
        gesture.setTable("gestureParams", gestureParams);
        gesture.setTable("gestureClosure", gestureClosure);
        LuaForm.gestureTable.add(gesture);
        String result = null;
        for(LuaForm luaForm : LuaForm.formRegistry.values()) {
            result = luaForm.registerGesture(gestureTypeId, gestureParams, gestureClosure);
        }

        return result;
    }

    /**
     * Runs the preShow step of onResume on the calling thread, then refreshes the flex containers
     * and sections among the children.
     */
    private synchronized void dispatchPreShow() {
        // Stored before the callback, so getElapsedTime and FormFocusListener's formdur count from
        // the start of preShow.
        this.preShowTimestamp = System.currentTimeMillis();
        AppEventListener.dispatchEvent("FormPreShow", (String)this.getTable(this.eventKey), null);
        // The callback is looked up again on every show, so it replaces whatever
        // onDrawerSlideEvent last left in preShowHandler.
        Object preShowValue = super.getTable(LuaForm.preShowFunctionName);
        Function preShowFunc;
        if(preShowValue != LuaNil.nil) {
            preShowFunc = (Function)preShowValue;
        }
        else {
            preShowFunc = null;
        }

        this.preShowHandler = preShowFunc;
        if(preShowFunc != null) {
            try {
                // Without an activity context the callback is skipped, though preShowHandler is
                // still set.
                if(KonyMain.getActContext() != null) {
                    this.preShowHandler.execute(new Object[]{this});
                }
            }
            catch(Exception e) {
                KonyApplication.getKonyLoggerInstance().log(0, "LuaForm", "" + e.getMessage());
                if(e instanceof LuaError) {
                    throw (LuaError)e;
                }

                throw new LuaError("Error in form preshow callback. " + e.getMessage(), 605);
            }
        }

        // Flex containers and sections refresh after the callback, so changes made in preShow are
        // included.
        for(LuaWidget widget : this.childWidgets) {
            if(widget instanceof FlexContainer) {
                ((FlexContainer)widget).refreshChildren();
            }

            if(widget instanceof SectionWidget) {
                ((SectionWidget)widget).refreshSection();
            }
        }
    }

    /**
     * Swaps the widget the navigation drawer shows: the old one is cleaned up on the main thread
     * in the configured state and handed to one VM call, the new one becomes hoverWidget and goes
     * to another. setProperty then applies hoverWidget to the native drawer; drawerLayoutWidget is
     * not changed here.
     */
    private void replaceHoverWidget(final LuaWidget oldWidget, LuaWidget newWidget) {
        if(oldWidget != null) {
            if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
                KonyMain.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        oldWidget.cleanup();
                    }
                });
            }

            KonyMain.getVM().ѿ047Fѿѿ047F047F047F047F(this, oldWidget);
        }

        this.hoverWidget = newWidget;
        KonyMain.getVM().ѿѿ047F047F047Fѿ047F047F(this, newWidget);
    }

    /**
     * Loads the three config tables that the JS model holds and copies their entries with
     * applyProperties. basicConfig is cast without a nil check, so it must be a table or null.
     */
    private void loadFormConfig() {
        Object basicConfig = KonyJSVM.getModelProperty(this.getJSObject(), "basicConfig");
        Object layoutConfig = KonyJSVM.getModelProperty(this.getJSObject(), "layoutConfig");
        Object pspConfig = KonyJSVM.getModelProperty(this.getJSObject(), "pspConfig");
        // applyProperties branches on the configSource field; the appMode passed as its last
        // argument is not read there.
        this.applyProperties((LuaTable)basicConfig,
                layoutConfig != null && layoutConfig != LuaNil.nil ? (LuaTable)layoutConfig : null,
                pspConfig != null && pspConfig != LuaNil.nil ? (LuaTable)pspConfig : null,
                this.appMode);
        // Values set through setTable before initialization are written over the config with the
        // base setter, so they take effect without going through setProperty.
        HashMap<Object, Object> properties = this.pendingProperties;
        if(properties != null) {
            for(Object key : properties.keySet()) {
                super.setTable(key, this.pendingProperties.get(key));
            }

            this.pendingProperties = null;
        }
    }

    /**
     * A non-nil value is parsed by BarStyleParser and applied as navigation bar hiding; nil or
     * null restores the default.
     */
    private void setFlexConfig(Object value) {
        if(value != null && value != LuaNil.nil) {
            SystemBarsController.applyNavigationBarHidden(BarStyleParser.parse(value));
        }
        else {
            SystemBarsController.refreshNavigationBar();
        }
    }

    /**
     * Needs API level 29 or later; on older versions the call does nothing at all.
     */
    private void applySystemGesture(Object value) {
        if(KonyMain.mSDKVersion < 29) {
            return;
        }

        Object enabled = CommonUtil.Њ040AЊЊ040A040A040A040A(value);
        // A value that does not convert falls back to the app-wide KonyMain.enableSystemGesture.
        if(enabled != null) {
            this.form.setEnableSystemGesture((Boolean)enabled);
        }
        else {
            this.form.setEnableSystemGesture(KonyMain.enableSystemGesture);
        }

        // configureForm calls this before it sets ююю044E044E044E044E, so the extra layout request
        // only happens for changes made later through setProperty.
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.form.requestLayout();
        }
    }

    private void fireInitCallback() {
        KonyApplication.getKonyLoggerInstance().log(0, "LuaForm", "Firing the init/master fuction just before displaying the the form");
        try {
            ((Function)super.getTable(LuaForm.initFunctionName)).execute(new Object[]{this});
            return;
        }
        catch(Exception e) {
            KonyApplication.getKonyLoggerInstance().log(3, "LuaForm", "raiseMDLCallback" + e);
            if(e instanceof LuaError) {
                throw (LuaError)e;
            }

            throw new LuaError("Error in form init/masterdataload. " + e.getMessage(), 605);
        }
    }

    /**
     * Order: config, addWidgets, init, then transactionalDataLoad. currentState holds stateShown while
     * these run and stateDefault afterwards. The two CommonUtil calls on flexChildren bracket the
     * init callback.
     */
    private void initializeWidgets() {
        // With the starting values (1 here, 0 for initialState) this change keeps getTable from
        // starting initialization again while the callbacks below read properties.
        this.currentState = LuaForm.stateShown;
        // The config is copied into the table before any callback runs, so addWidgets and init see
        // it.
        this.loadFormConfig();
        if(super.getTable(LuaForm.addWidgetsFunctionName) != LuaNil.nil) {
            this.invokeAddWidgets();
        }

        CommonUtil.Ѭ046CѬѬѬѬѬѬ(this.flexChildren);
        if(super.getTable(LuaForm.initFunctionName) != LuaNil.nil) {
            this.fireInitCallback();
        }

        CommonUtil.ѬѬ046CѬѬѬѬѬ(this.flexChildren);
        if(super.getTable(LuaForm.transactionalDataLoadName) != LuaNil.nil) {
            this.executeTransactionalDataLoad();
        }

        this.currentState = LuaForm.stateDefault;
    }
    /**
     * Set from retainScrollPosition when configSource is 1; it gates both saveScrollPosition and
     * runPendingAction.
     */
    private boolean hasPendingAction = false;
    /**
     * Scroll offsets saved by saveScrollPosition and restored by runPendingAction.
     */
    private int pendingScrollX = 0;
    private int pendingScrollY = 0;
    /**
     * The widget shown in the navigation drawer, resolved by applyNavigationDrawer and returned by
     * getTable for drawerLayout.
     */
    private LuaWidget drawerLayoutWidget;
    // Navigation drawer settings, read once from the "navigationDrawer" table
    private String drawerAlign;
    private String drawerMode;
    private String drawerWidth;
    private String drawerClosedIcon;
    private String drawerShadowColor;
    /**
     * Applied on every configureForm; false unless the navigationDrawer table or setTable gave a
     * value.
     */
    private boolean overlapActionBar;
    /**
     * Set from the optional settings table in applyFormArguments.
     */
    private Function preShowCallback;

    /**
     * Applies the status bar colour: nil or null restores the default, anything else is parsed by
     * ColorParser. configureForm, applyStatusBarColor and setProperty call it with the
     * statusBarColor entry.
     */
    private void setTitle(Object value) {
        if (value == null || value == LuaNil.nil) {
            SystemBarsController.refreshStatusBarColor();
        } else {
            SystemBarsController.setStatusBarColor(ColorParser.parseColor(value));
        }
    }

    // An animation is given as a table; anything else means no animation.
    private boolean isAnimationTable(Object animation) {
        return animation instanceof LuaTable;
    }

    /**
     * A padding table holds left, top, right and bottom as numbers; each is truncated to an int.
     * A value that is not a table gives the fallback.
     */
    private int[] parsePadding(Object value, int[] fallback) {
        // A table with fewer than four list entries throws; {10.7, 5, 0, 2.9} gives {10, 5, 0, 2}.
        if (!(value instanceof LuaTable)) {
            return fallback;
        }
        LuaTable table = (LuaTable) value;
        int[] padding = new int[4];
        for (int i = 0; i < 4; i++) {
            padding[i] = ((Double) table.list.get(i)).intValue();
        }
        return padding;
    }

    /**
     * Null or nil gives the navigation bar back its default colour.
     */
    private void applyNavigationBarColor(Object value) {
        if (value == null || value == LuaNil.nil) {
            SystemBarsController.refreshNavigationBar();
        } else {
            SystemBarsController.setNavigationBarColor(ColorParser.parseColor(value));
        }
    }

    // Requests a layout pass on the widget and its ancestors until one already has one pending
    private static void forceLayoutUpwards(LuaWidget w) {
        // The walk also stops at a widget whose ююю044E044E044E044E is not ю044E044Eю044E044E044E.
        // The form itself is never forced, because LuaForm.getParent returns null;
        // flushPendingWidgets refreshes it separately.
        while (w.ююю044E044E044E044E == ю044E044Eю044E044E044E && w.getParent() != null && !w.getWidget().isLayoutRequested()) {
            w.getWidget().forceLayout();
            w = w.getParent();
        }
    }

    /**
     * Same error handling as fireInitCallback; the entry must be a function.
     */
    private void executeTransactionalDataLoad() {
        try {
            ((Function) super.getTable(transactionalDataLoadKey)).execute(new Object[]{this});
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaForm", "" + e.getMessage());
            if (e instanceof LuaError) {
                throw ((LuaError) e);
            }
            throw new LuaError("Error in form transactionaldataload. " + e.getMessage(), 605);
        }
    }

    private void saveScrollPosition() {
        // Only when retaining the scroll position: the offsets are saved and actionScroll recorded
        // as the pending action (0 at start, the pendingScrollToXY code), so the next build
        // scrolls back there. cleanup calls this first, while the native form still exists.
        if (this.hasPendingAction) {
            this.pendingScrollX = this.form.getScrollPosX();
            this.pendingScrollY = this.form.getScrollPosY();
            updateFormState(actionScroll, null);
        }
    }

    /**
     * Applies the navigationDrawer table to the native form. Each setting is read from the table
     * only while its field is still null, so a value stored earlier through setTable wins and
     * later table changes are not read again; whatever the field holds is then passed to the
     * native form on every call.
     */
    private void applyNavigationDrawer() {
        Object navDrawer = super.getTable("navigationDrawer");
        if (navDrawer != LuaNil.nil && navDrawer != null && navDrawer != LuaNil.nil) {
            LuaTable navDrawerTable = (LuaTable) navDrawer;
            if (this.drawerMode == null) {
                Object drawerTypeObj = navDrawerTable.getTable("drawerType");
                if (drawerTypeObj != LuaNil.nil) {
                    Object oStringVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerTypeObj, 2);
                    // An empty or unconvertible drawerType becomes "temporary"; an absent one
                    // leaves drawerMode null and the type unset.
                    if (oStringVal == null || oStringVal == LuaNil.nil || oStringVal.toString().length() == 0) {
                        this.drawerMode = "temporary";
                    } else {
                        this.drawerMode = oStringVal.toString();
                    }
                }
            }
            if (this.drawerMode != null) {
                this.form.setDrawerType(this.drawerMode);
            }
            // setDrawerLayout runs after the type and before every other setting.
            this.form.setDrawerLayout();
            if (this.drawerAlign == null) {
                Object drawerAlignObj = navDrawerTable.getTable("drawerAlign");
                if (drawerAlignObj != LuaNil.nil) {
                    Object oStringVal2 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerAlignObj, 2);
                    if (oStringVal2 == null || oStringVal2 == LuaNil.nil || oStringVal2.toString().length() == 0) {
                        this.drawerAlign = "left";
                    } else {
                        this.drawerAlign = oStringVal2.toString();
                    }
                }
            }
            if (this.drawerAlign != null) {
                this.form.setDrawerAlign(this.drawerAlign);
            }
            if (this.drawerWidth == null) {
                Object drawerWidthObj = navDrawerTable.getTable("drawerWidth");
                if (drawerWidthObj != LuaNil.nil) {
                    Object oStringVal3 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerWidthObj, 2);
                    if (oStringVal3 == null || oStringVal3 == LuaNil.nil || oStringVal3.toString().length() == 0) {
                        this.drawerWidth = "50%";
                    } else {
                        this.drawerWidth = oStringVal3.toString();
                    }
                }
            }
            if (this.drawerWidth != null) {
                this.form.setDrawerWidth(this.drawerWidth);
            }
            if (this.drawerOpenIcon == null) {
                Object drawerOpenIconObj = navDrawerTable.getTable("drawerOpenIcon");
                if (drawerOpenIconObj != LuaNil.nil) {
                    Object oStringVal4 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerOpenIconObj, 2);
                    // A null conversion gives "" for the open icon and an empty string is kept,
                    // while width, type, alignment and closed icon fall back to defaults.
                    if (oStringVal4 == null || oStringVal4 == LuaNil.nil) {
                        this.drawerOpenIcon = "";
                    } else {
                        this.drawerOpenIcon = oStringVal4.toString();
                    }
                }
            }
            if (this.drawerOpenIcon != null) {
                this.form.setDrawerOpenIcon(this.drawerOpenIcon);
            }
            if (this.drawerClosedIcon == null) {
                Object drawerClosedIconObj = navDrawerTable.getTable("drawerClosedIcon");
                if (drawerClosedIconObj != LuaNil.nil) {
                    Object oStringVal5 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerClosedIconObj, 2);
                    if (oStringVal5 == null || oStringVal5 == LuaNil.nil || oStringVal5.toString().length() == 0) {
                        this.drawerClosedIcon = "ic_drawer.png";
                    } else {
                        this.drawerClosedIcon = oStringVal5.toString();
                    }
                }
            }
            if (this.drawerClosedIcon != null) {
                this.form.setDrawerCloseIcon(this.drawerClosedIcon);
            }
            if (this.drawerShadowColor == null) {
                Object drawerShadowColorObj = navDrawerTable.getTable("drawerShadowColor");
                if (drawerShadowColorObj != LuaNil.nil) {
                    Object oStringVal6 = CommonUtil.ЊЊ040AЊЊ040A040A040A(drawerShadowColorObj, 2);
                    // The shadow colour has no default; without a non-empty value it stays null
                    // and is not applied.
                    if (oStringVal6 != null && oStringVal6.toString().length() > 0) {
                        this.drawerShadowColor = oStringVal6.toString();
                    }
                }
            }
            if (this.drawerShadowColor != null) {
                this.form.setDrawerShadowColor(this.drawerShadowColor);
            }
            if (this.drawerLayoutWidget == null) {
                Object drawerLayoutObj = navDrawerTable.getTable("drawerLayout");
                if (drawerLayoutObj != LuaNil.nil) {
                    if (drawerLayoutObj == null || drawerLayoutObj == LuaNil.nil) {
                        this.form.setEnableNavigationDrawer(false);
                    } else {
                        // A widget may be given by its id
                        if (drawerLayoutObj instanceof String) {
                            drawerLayoutObj = LuaValueConverter.resolveWidget(drawerLayoutObj);
                        }
                        if (drawerLayoutObj != null && (drawerLayoutObj instanceof LuaWidget)) {
                            this.drawerLayoutWidget = (LuaWidget) drawerLayoutObj;
                            this.form.setDrawerLayoutWidget(this.drawerLayoutWidget);
                        }
                    }
                }
            }
            // Applied on every call, also when it was resolved on an earlier one.
            if (this.drawerLayoutWidget != null) {
                this.form.setDrawerLayoutWidget(this.drawerLayoutWidget);
            }
            Object overlapActionBarObj = navDrawerTable.getTable("overlapActionBar");
            if (overlapActionBarObj != LuaNil.nil) {
                Object overlapActionBarVal = CommonUtil.Њ040AЊЊ040A040A040A040A(overlapActionBarObj);
                if (overlapActionBarVal != null) {
                    this.overlapActionBar = ((Boolean) overlapActionBarVal).booleanValue();
                }
            }
            this.form.setOverlapActionBar(this.overlapActionBar);
        }
    }

    /**
     * Refreshes the children and posts the onDestroy callback (message 7) to the Lua handler with
     * the form, hideProgress and keepVKBOpen. resetLayout calls this before it clears the table,
     * so the callback entry is still there.
     */
    private synchronized void dispatchOnDestroy() {
        for (LuaWidget l : this.widgets) {
            if (l instanceof FlexContainer) {
                ((FlexContainer) l).refreshLayout();
            }
            if (l instanceof SectionWidget) {
                ((SectionWidget) l).refreshSection();
            }
        }
        Object obj = super.getTable(onDestroyKey);
        Function onDestroyCallback = obj == LuaNil.nil ? null : (Function) obj;
        if (onDestroyCallback != null) {
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = onDestroyCallback;
            Bundle bundle = new Bundle(1);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("hideProgress", true);
            bundle.putSerializable("keepVKBOpen", true);
            msg.setData(bundle);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /**
     * Looks only in formCache. A form with a controller name entry is bound to its controller
     * again through LuaValueConverter; any other form only has its layoutRequested flag set.
     */
    public static void restoreForm(String formId) {
        LuaForm form = formId != null ? formCache.get(formId) : null;
        if (form != null) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaForm", "\nRestoring form !!!! - " + formId);
            if (form.getTable("_voltmxControllerName") != LuaNil.nil) {
                LuaValueConverter.bindController(form.getID(), form.getFormId());
            } else {
                form.updateLayoutFlag();
            }
        }
    }

    /**
     * Attaches every global gesture to this form. On a thread with a Looper each one is registered
     * now; otherwise each is posted to the Lua handler, with the values copied into final locals
     * for the task.
     */
    private void processGestureQueue() {
        int size = gestureTable.list.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                LuaTable params = (LuaTable) gestureTable.list.get(i);
                final int gestureType = ((Integer) params.getTable("gestureType")).intValue();
                final Object gestureParams = params.getTable("gestureParams");
                final Object gestureClosure = params.getTable("gestureClosure");
                if (Looper.myLooper() != null) {
                    registerGesture(gestureType, gestureParams, gestureClosure);
                } else {
                    // No looper on this thread: register on the Lua handler's thread
                    class GestureRegistrationTask implements Runnable {
                        @Override
                        public void run() {
                            LuaForm.this.registerGesture(gestureType, gestureParams, gestureClosure);
                        }
                    }
                    KonyMain.getLuaHandler().post(new GestureRegistrationTask());
                }
            }
        }
    }

    /**
     * Empties the global list so new forms replay nothing, then unregisters params on every cached
     * form; forms held only in formRegistry are not visited.
     */
    public static void broadcastGestureReset(Object params) {
        if (gestureTable.list.size() > 0) {
            gestureTable.list.clear();
        }
        for (LuaForm form : formCache.values()) {
            form.unregisterGesture(params);
        }
    }

    /**
     * Null and nil both count as no drawer; setProperty needs true here before it accepts any
     * drawer setting.
     */
    private boolean hasNavigationDrawer() {
        Object navDrawer = super.getTable("navigationDrawer");
        return (navDrawer == null || navDrawer == LuaNil.nil) ? false : true;
    }

    /**
     * In debug box-to-flex mode, sets ѾѾ047E047EѾѾ047E on the widget and, through GestureWidget
     * children, on every nested widget; otherwise nothing happens.
     */
    private void convertWidgetToFlex(LuaWidget luaWidget) {
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            luaWidget.ѾѾ047E047EѾѾ047E = ѾѾ047E047EѾѾ047E;
            if (luaWidget instanceof GestureWidget) {
                for (int i = 0; i < ((GestureWidget) luaWidget).childWidgets.size(); i++) {
                    convertWidgetToFlex(((GestureWidget) luaWidget).childWidgets.get(i));
                }
            }
        }
    }

    /**
     * Copies positional form arguments into the table: 0 the її0457їїїї entry, 1 the skin, 2
     * title, 4 menuItems, 5 init, 6 transactionalDataLoad, 7 addWidgets, 8 and 9 the menu skins,
     * 10 an optional settings table. Slot 3 is not read; the array needs at least ten slots, since
     * slots up to 9 are read unconditionally.
     */
    private void applyFormArguments(Object[] args) {
        // Slot 0 is stored even when null or nil; the other slots only when set.
        super.setTable(LuaWidget.її0457їїїї, args[0]);
        if (args[1] != null && args[1] != LuaNil.nil) {
            super.setTable(ї04570457їїїї, args[1]);
        }
        if (args[2] != null && args[2] != LuaNil.nil) {
            super.setTable(titleKey, args[2]);
        }
        if (args[4] != null && args[4] != LuaNil.nil) {
            super.setTable(menuItemsKey, args[4]);
        }
        if (args[5] != null && args[5] != LuaNil.nil) {
            super.setTable(initKey, args[5]);
        }
        if (args[6] != null && args[6] != LuaNil.nil) {
            super.setTable(transactionalDataLoadKey, args[6]);
        }
        if (args[7] != null && args[7] != LuaNil.nil) {
            super.setTable(addWidgetsKey, args[7]);
        }
        if (args[8] != null && args[8] != LuaNil.nil) {
            super.setTable(menuNormalSkinKey, args[8]);
        }
        if (args[9] != null && args[9] != LuaNil.nil) {
            super.setTable(menuFocusSkinKey, args[9]);
        }
        if (args.length > 10 && args[10] != null && args[10] != LuaNil.nil) {
            // Legacy names are mapped while copying: needAppLevelMenu to needAppMenu,
            // orientationMode to displayOrientation, globalHeaders to headers and globalFooters to
            // footers. A missing entry is stored as whatever the settings table returns for it.
            LuaTable formArgs = (LuaTable) args[10];
            super.setTable(titleBarKey, formArgs.getTable(titleBarKey));
            super.setTable(titleBarSkinKey, formArgs.getTable(titleBarSkinKey));
            super.setTable(titleBarBackgroundImageKey, formArgs.getTable(titleBarBackgroundImageKey));
            super.setTable(needAppMenuKey, formArgs.getTable(needAppLevelMenuKey));
            super.setTable(displayOrientationKey, formArgs.getTable(orientationModeKey));
            super.setTable(preOrientationChangeKey, formArgs.getTable(preOrientationChangeKey));
            super.setTable(onOrientationChangeKey, formArgs.getTable(onOrientationChangeKey));
            super.setTable(enabledForIdleTimeoutKey, formArgs.getTable(enabledForIdleTimeoutKey));
            super.setTable(onDeviceBackKey, formArgs.getTable(onDeviceBackKey));
            super.setTable(onHideKey, formArgs.getTable(onHideKey));
            super.setTable(onDeviceMenuKey, formArgs.getTable(onDeviceMenuKey));
            super.setTable(menuPositionKey, formArgs.getTable(menuPositionKey));
            super.setTable(formAnimationKey, formArgs.getTable(formAnimationKey));
            super.setTable(її0457її0457ї, formArgs.getTable(її0457її0457ї));
            super.setTable(windowSoftInputModeKey, formArgs.getTable(windowSoftInputModeKey));
            super.setTable(headersKey, formArgs.getTable(globalHeadersKey));
            super.setTable(footersKey, formArgs.getTable(globalFootersKey));
            Object callback = formArgs.getTable(preShowKey);
            super.setTable(preShowKey, callback);
            // preShowCallback and postShowCallback take the callbacks straight away; a non-nil
            // entry must be a Function.
            this.preShowCallback = callback != LuaNil.nil ? (Function) callback : null;
            Object callback2 = formArgs.getTable(postShowKey);
            super.setTable(postShowKey, callback2);
            this.postShowCallback = callback2 != LuaNil.nil ? (Function) callback2 : null;
            super.setTable("navigationDrawer", formArgs.getTable("navigationDrawer"));
            super.setTable("navigationDrawerListeners", formArgs.getTable("navigationDrawerListeners"));
            // The whole settings table is kept as well, under її0457ї0457її.
            super.setTable(її0457ї0457її, formArgs);
        }
    }

    /**
     * setSkipMVCFlow(true) is set on the function before it runs; errors are handled like the
     * other form callbacks, with code 605.
     */
    private void invokeAddWidgets() {
        try {
            Function func = (Function) super.getTable(addWidgetsKey);
            func.setSkipMVCFlow(true);
            func.execute(new Object[]{this});
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(3, "LuaForm", "raiseAdWidgetsCallback" + e);
            if (e instanceof LuaError) {
                throw ((LuaError) e);
            }
            throw new LuaError("Error in Form add widgets callback." + e.getMessage(), 605);
        }
    }
    private HashMap<Object, Object> tableOverrides;
    private boolean headersLoaded;
    private boolean footersLoaded;
    public long scrollTimestamp = -1L;
    public Vector<LuaWidget> drawerWidgets = new Vector<LuaWidget>(10);
    public Vector<LuaWidget> bodyWidgets2 = new Vector<LuaWidget>(10);
    public Vector<LuaWidget> bodyWidgets = new Vector<LuaWidget>(10);
    private boolean appMenuEnabled = false;
    /**
     * Applies the systemUiConfig value: null or nil restores full screen handling, and a number is
     * truncated and applied as legacy visibility, so 3.7 gives 3. setTable has already replaced
     * values outside 0 to 19 with null.
     */
    private void applyDelay(Object value) {
        if (value == null) {
            SystemBarsController.refreshFullscreen();
            return;
        }
        if (value != LuaNil.nil) {
            SystemBarsController.applyLegacyVisibility(((Double)value).intValue());
            return;
        }
        SystemBarsController.refreshFullscreen();
    }
    @Override
    public synchronized void cleanup() {
        // A second call after cleanup returns at once.
        if(this.ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        // The scroll position is saved before the native form is dropped.
        this.saveScrollPosition();
        if (this.form != null) {
            // Drawer and second body widgets are moved back to the form's header and footer
            // layouts before the native form's own cleanup.
            for (LuaWidget elem : this.drawerWidgets) {
                ((GestureWidget)elem).attachToView(this.form.headerLayout);
            }
            for (LuaWidget elem : this.bodyWidgets2) {
                ((GestureWidget)elem).attachToView(this.form.footerLayout);
            }
            this.form.cleanup();
        }
        for(LuaWidget elem : this.drawerWidgets) {
            ((GestureWidget)elem).attachToView(this.form.headerLayout);
        }
        for(LuaWidget elem : this.bodyWidgets2) {
            ((GestureWidget)elem).attachToView(this.form.footerLayout);
        }
        this.drawerWidgets.clear();
        this.bodyWidgets2.clear();
        // The recorded index map and its version are reset here, while registeredWidgetKeys keeps
        // its entries.
        this.cachedValue = null;
        this.cacheVersion = 0;
        this.cacheMap.clear();
        for(LuaWidget elem : this.bodyWidgets) {
            elem.cleanup();
        }
        for(LuaWidget elem : this.hiddenWidgets) {
            elem.cleanup();
        }
        for(LuaWidget elem : this.widgets) {
            // Only widgets this form owns (parent is this form) and sections are detached and
            // cleaned; a listed widget with another parent is left alone. The widgets vector
            // itself is kept, so a later configureForm adds the same children again.
            if(elem.getParent() == this || elem instanceof SectionWidget) {
                elem.ѣ04630463ѣѣ0463ѣ0463(null);
                elem.cleanup();
            }
        }
        this.focusedWidget = null;
        this.form = null;
        this.headersLoaded = false;
        this.footersLoaded = false;
        this.motionEventListener = null;
        // Looper.myQueue needs a thread with a Looper; the idle handler then makes its VM call
        // once that queue goes idle.
        MessageQueue queue = Looper.myQueue();
        if(queue != null) {
            queue.addIdleHandler(this.idleHandler);
        }
        // Set last; from here getWidget, show and updateState rebuild the native form when they
        // are called.
        this.ююю044E044E044E044E = юю044Eю044E044E044E;
    }
    @Override
    public LuaWidget getChildWidget(String name) {
        // Before initialization (currentState equal to initialState) no child is looked up;
        // afterwards the table entry under name counts only when it is a widget.
        if(this.currentState != initialState) {
            Object child = super.getTable(name);
            if(child instanceof LuaWidget) {
                return ((LuaWidget)child);
            }
            return null;
        }
        return null;
    }
    @Override
    public synchronized ArrayList<LuaWidget> getChildWidgets() {
        // A copy, so callers can change it freely; null before initialization.
        if(this.currentState == initialState) {
            return null;
        }
        ArrayList<LuaWidget> list = new ArrayList<LuaWidget>(this.widgets);
        Collections.copy(list, this.widgets);
        return list;
    }
    @Override
    public String getID() {
        return super.getTable(this.idKey).toString();
    }
    @Override
    public LuaWidget getParent() {
        // A form has no parent widget, which is where forceLayoutUpwards stops its walk.
        return null;
    }
    @Override
    public Hashtable getProperties() {
        // Names and script types of the form's main properties; null before initialization.
        if(this.currentState == initialState) {
            return null;
        }
        Hashtable properties = new Hashtable();
        properties.put(titleKey, "string");
        properties.put(childrenKey, "table");
        properties.put(menuPositionKey, "number");
        properties.put(onDeviceMenuKey, "function");
        properties.put(layoutKey, "table");
        return properties;
    }
    @Override
    public Object getProperty(String name) {
        if(this.currentState == initialState) {
            return null;
        }
        return super.getTable(name);
    }
    @Override
    public Object getTable(Object name) {
        // Reading any property of a form that has not been initialized runs initializeWidgets
        // first, unless mvcInitializeView is false or holds something other than nil or a Boolean.
        if(this.currentState == initialState) {
            Object initializeView = super.getTable("mvcInitializeView");
            if(initializeView instanceof LuaNil || initializeView instanceof Boolean && (Boolean) initializeView) {
                this.initializeWidgets();
            }
        }
        // name must be a String; interning it lets the == tests below match the interned
        // constants.
        String key = ((String)name).intern();
        // legacy property names map to their current keys
        if(key == needAppLevelMenuKey) {
            name = needAppMenuKey;
        }
        if(key == orientationModeKey) {
            name = displayOrientationKey;
        }
        if(key == globalHeadersKey) {
            name = headersKey;
        }
        if(key == globalFootersKey) {
            name = footersKey;
        }
        // As with the other legacy names, masterDataLoad reads the entry stored under init.
        if(key == masterDataLoadKey) {
            name = initKey;
        }
        // enableScrolling answers with the last value setProperty applied, true when none was.
        if(key == enableScrollingKey) {
            return Boolean.valueOf(this.visible);
        }
        // The drawer settings come from the drawer fields (drawerLayoutWidget, drawerWidth and the
        // rest), not from the table.
        if(key == "drawerLayout") {
            return this.drawerLayoutWidget;
        }
        if(key == "drawerLayout") {
            return this.drawerLayoutWidget;
        }
        if(key == "drawerWidth") {
            return this.drawerWidth;
        }
        if(key == "drawerShadowColor") {
            return this.drawerShadowColor;
        }
        if(key == "drawerOpenIcon") {
            return this.drawerOpenIcon;
        }
        if(key == "drawerClosedIcon") {
            return this.drawerClosedIcon;
        }
        // contentSizeMeasured is built on each read from the measured width and height entries,
        // each an Integer converted through CommonUtil; a missing entry leaves that field out of
        // the table.
        if(key == contentSizeMeasuredKey) {
            LuaTable size = new LuaTable();
            Object measured = super.getTable(contentMeasuredWidthKey);
            if(measured != LuaNil.nil) {
                size.setTable("width", CommonUtil.ѬѬѬ046CѬѬѬѬ((Integer)measured));
            }
            measured = super.getTable(contentMeasuredHeightKey);
            if(measured != LuaNil.nil) {
                size.setTable("height", CommonUtil.ѬѬѬ046CѬѬѬѬ((Integer)measured));
            }
            return size;
        }
        return super.getTable(name);
    }
    @Override
    public String getType() {
        return "Form";
    }
    @Override
    public View getWidget() {
        // The native form is built on demand when ююю044E044E044E044E holds the value cleanup
        // sets.
        if(this.ююю044E044E044E044E == юю044Eю044E044E044E) {
            this.configureForm();
        }
        return this.form.getViewObject();
    }
    @Override
    public int getWidth() {
        return KonyMain.getActContext().getDisplayWidth();
    }
    @Override
    public synchronized void handleOrientationChange(int orientation) {
        // Nothing to update without a native form.
        if(this.ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        // In flex layout (type 4) the padding entry is applied again and a layout requested before
        // the native form handles the change.
        if(this.layoutType == 4) {
            Object padding = super.getTable(this.paddingKey);
            if(padding != null) {
                if(padding != LuaNil.nil) {
                    this.form.setPadding(this.parsePadding(padding, null));
                }
            }
            this.form.getFormLayout().requestLayout();
        }
        this.form.handleOrientationChange();
        // Every widget group gets the new orientation: regular children, drawer widgets, both body
        // lists and the hidden widgets.
        Iterator<LuaWidget> iterator = this.widgets.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        iterator = this.drawerWidgets.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        iterator = this.bodyWidgets.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        iterator = this.hiddenWidgets.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        iterator = this.bodyWidgets2.iterator();
        while(iterator.hasNext()) {
            iterator.next().handleOrientationChange(orientation);
        }
        // The shared app menu is told only on SDK 11 and later and only when this form shows it.
        if(KonyMain.mSDKVersion >= 11) {
            if(this.appMenuEnabled) {
                if(ObjectWrapper.getSharedInstance() != null) {
                    ObjectWrapper.getSharedInstance().handleOrientationChange();
                }
            }
        }
    }
    /**
     * The form takes no enabled state of its own, so configureForm's setEnabled call leaves it as
     * it is.
     */
    @Override
    public void setEnabled(boolean enabled) {
    }
    @Override
    public void setFocus() {
    }
    @Override
    public void setFontColor(Object[] colors) {
    }
    @Override
    public void setTable(Object name, Object value) {
        String key = ((String)name).intern();
        // Before initialization the value is also queued in pendingProperties, which
        // loadFormConfig writes back after the config load.
        if(this.currentState == initialState) {
            if(this.pendingProperties == null) {
                this.pendingProperties = new HashMap<>();
            }
            this.pendingProperties.put(key, value);
        }
        // Legacy names change only the key setProperty sees; the table keeps the value under the
        // name given.
        String propertyKey = key;
        if(key == needAppLevelMenuKey) {
            propertyKey = needAppMenuKey;
        }
        if(key == orientationModeKey) {
            propertyKey = displayOrientationKey;
        }
        if(key == globalHeadersKey) {
            propertyKey = headersKey;
        }
        if(key == globalFootersKey) {
            propertyKey = footersKey;
        }
        if(key == masterDataLoadKey) {
            propertyKey = initKey;
        }
        if(key == navigationBarColorKey && value != null && value != LuaNil.nil) {
            try {
                // Only eight hex digits are kept: "FF00AA33" is stored, while "#FF00AA33" or "FFF"
                // is stored as null.
                if(!Pattern.compile("^([A-Fa-f0-9]{8})$").matcher(value.toString()).matches()) {
                    value = null;
                }
                super.setTable(navigationBarColorKey, value);
            }
            catch(PatternSyntaxException e) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaForm", Log.getStackTraceString(e));
            }
        }
        else if(key == systemUiConfigKey) {
            // Mode 1 conversion gives a number or null. Values outside 0 to 19 become null: 20 and
            // -1 do, and so does NaN, since both comparisons are false for it.
            Object number = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
            if(number == null) {
                value = null;
            }
            else {
                double config = ((Double)number).doubleValue();
                if(!(config >= 0) || !(config <= 19)) {
                    value = null;
                }
            }
            key = systemUiConfigKey;
            super.setTable(key, value);
        }
        else if(key == "drawerLayout") {
            // A string is turned into a widget by LuaValueConverter; the widget is not written to
            // the table, only passed to replaceHoverWidget.
            if(value != null) {
                if(value != LuaNil.nil) {
                    if((value instanceof String)) {
                        value = LuaValueConverter.convertValue(value);
                    }

                    if((value != null) && ((value instanceof LuaWidget))) {
                        this.replaceHoverWidget(this.drawerLayoutWidget, ((LuaWidget)value));
                    }
                }
            }
        }
        else if(key == "overlapActionBar") {
            // overlapActionBar changes only when the value converts; the table is not written.
            Object flag = CommonUtil.Њ040AЊЊ040A040A040A040A(value);
            if(flag != null) {
                this.overlapActionBar = (((Boolean)flag)).booleanValue();
            }
        }
        else if(key == "drawerType") {
            // Only nil has an effect here: it resets drawerMode to "temporary".
            if(value == null || value == LuaNil.nil) {
                this.drawerMode = "temporary";
            }
        }
        else if(key == "drawerAlign") {
            if(value == null || value == LuaNil.nil) {
                this.drawerAlign = "left";
            }
        }
        else if(key == "drawerWidth") {
            // An empty string and nil both give "50%"; any other text is kept as the width.
            if(value != null && value != LuaNil.nil) {
                value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
                String width = value.toString();
                if(width.length() != 0) {
                    this.drawerWidth = width;
                }
                else {
                    this.drawerWidth = "50%";
                }
            }
            else {
                this.drawerWidth = "50%";
            }
        }
        else if(key == "drawerOpenIcon") {
            if(value != null && value != LuaNil.nil) {
                // Converted with mode 2 and kept as text; nil leaves the field as it was.
                value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
                this.drawerOpenIcon = value.toString();
            }
        }
        else if(key == "drawerClosedIcon") {
            if(value != null && value != LuaNil.nil) {
                value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
                String icon = value.toString();
                if(icon.length() != 0) {
                    this.drawerClosedIcon = icon;
                }
                else {
                    this.drawerClosedIcon = "ic_drawer.png";
                }
            }
            else {
                this.drawerClosedIcon = "ic_drawer.png";
            }
        }
        else if(key == "drawerShadowColor") {
            if(value != null && value != LuaNil.nil) {
                value = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
                this.drawerShadowColor = value.toString();
            }
        }
        else {
            super.setTable(key, value);
        }

        // Native application only in the configured state; before that configureForm reads
        // everything from the table.
        if(this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.setProperty(propertyKey, value);
        }
    }
    @Override
    public void setVisibility(boolean visibility) {
    }
    @Override
    public void setWeight() {
    }
    @Override
    public String toString() {
        return "Form: " + this.getTable(this.idKey);
    }
    /**
     * Returns bodyWidgets, the canDispatchGesture widgets that addWidgets set aside.
     */
    public Vector<LuaWidget> getOverlayWidgets() {
        return this.bodyWidgets;
    }
    public KonyForm getForm() {
        return this.form;
    }
    /**
     * The result is in milliseconds. While preShowTimestamp is still -1, the result is the current
     * time plus 1.
     */
    public Long getElapsedTime() {
        return Long.valueOf(System.currentTimeMillis() - this.preShowTimestamp);
    }

    
    // Event-keys
    public static String PUSH_EVENT = "onPush";
    public static String PULL_EVENT = "onPull";
    public static String REACHING_END_EVENT = "onReachingEnd";
    public static String REACHING_BEGINNING_EVENT = "onReachingBegining";
    public static String SCROLLING_EVENTS = "scrollingEvents";
    public static String KEY_SHOW_ACTION_BAR = "showActionBar";

    //properties-keys
    public static String KEY_LAYOUT_TYPE = "layoutType";

    /**
     * Fallback indicator colour for forms with no defaultIndicatorColor of their own; used only
     * while defaultIndicatorColorSet is true.
     */
    public static int defaultIndicatorColor = 0;
    public static boolean defaultIndicatorColorSet = false;
    private int scrollDirection;
    private WatchForm flexForm;
    private boolean skinApplied;
    private boolean titleApplied;
    private Object deviceMenuHandler;
	
	/**
	 * Builds the native KonyForm from the table: hands each setting to the view, adds header,
	 * hidden, child, body and footer views in that order, and replays the gestures and pending
	 * action recorded before the view existed. It needs an activity context and replaces any
	 * earlier native form reference.
	 */
	public void configureForm() {
		form = new KonyForm(KonyMain.getActContext());
        form.setFormId(this.getCompositeId());

		Object value = super.getTable(clipBoundsKey);
		if(value != LuaNil.nil) {
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (newValue != null){
				form.setFormClipChildren((Boolean) newValue);
			}
		}

		// The layout type defaults to 1 and a number is truncated, so 4.0 selects the flex layout.
		layoutType = 1;
		value = super.getTable(KEY_LAYOUT_TYPE);
		if(value != LuaNil.nil){
			layoutType = ((Double)value).intValue();
		}

		// From here on the form receives scroll and state events from the native view.
		form.setScrollEventsListener(this);
        form.setStateChangeListener(this);
		form.setLayoutType(layoutType);
		this.ЕЕЕ041504150415Е0415();
		// The inherited layout params are handed to the native form after the ЕЕЕ041504150415Е0415
		// call.
		this.form.setFlexLayoutParams(ѾѾ047EѾ047EѾ047E);
		
		value = super.getTable(enableScrollingKey);
		if(value != LuaNil.nil) {
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (newValue != null) {
				enableScrolling = (Boolean) newValue;
				form.setEnableScrolling(enableScrolling);
			}
		}
		
		value = super.getTable(KEY_SCROLL_DIRECTION);
		if (value != LuaNil.nil) {
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (newValue != null) {
				scrollDirection = ((Double) newValue).intValue();
				 form.setScrollDirection(scrollDirection);
			}
		}
		value = super.getTable(KEY_HORIZONTAL_SCROLL_INDICATOR);
		if(value!=LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null){
				form.setHorizontalScrollBarVisibility((Boolean)newValue);
			}
		}
		value = super.getTable(KEY_VERTICAL_SCROLL_INDICATOR);
		if(value!=LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null){
				form.setVerticalScrollBarVisibility((Boolean)newValue);
			}
		}
		value = super.getTable(KEY_PAGING_ENABLED);
		if(value!=LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null){
				form.setPagingEnabled((Boolean)newValue);
			}
		}
		// A contentOffset table scrolls the new view at once, without animation.
		value = super.getTable(contentOffsetKey);
		if(value!= LuaNil.nil && (value instanceof LuaTable)) {
			LuaTable offsets = (LuaTable) value;
			long x = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(offsets.getTable("x"));
			long y = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(offsets.getTable("y"));
			if(form!=null)
				form.scrollToXY(x,y,false);
		}
		// contentSize goes into the inherited layout params, not to the view directly.
		value = super.getTable(KEY_CONTENT_SIZE);
		if(value!= LuaNil.nil && (value instanceof LuaTable)) {
			LuaTable sizes = (LuaTable) value;
			ѾѾ047EѾ047EѾ047E.contentWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(sizes.getTable("width"));
			ѾѾ047EѾ047EѾ047E.contentHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(sizes.getTable("height"));
		}
		// Without a skin entry the form gets a default skin with a white background; with an entry
		// that does not resolve, no skin is set, though skinApplied becomes true.
		value = super.getTable(offFocusSkinKey);
		if (value != LuaNil.nil) {
			Skin skin = ThemeManager.getSkinStyleFromObject(value);
			if (skin != null)
				form.setOffFocusSkin(skin);
			skinApplied = true;
		}else{
			StringUtil stringUtil = new StringUtil();
			stringUtil.getDefaultSkin().setBackgroundColor(Color.WHITE);
			form.setOffFocusSkin(stringUtil.getDefaultSkin());
		}
		value = super.getTable(menuNormalSkinKey);
		if(value != LuaNil.nil){
			Skin skin = ThemeManager.getSkinStyleFromObject(value);
			if(skin != null){
				form.setNormalMenuSkin(skin);
			}
		}else {
			StringUtil stringUtil = new StringUtil();
			form.setNormalMenuSkin(stringUtil.getDefaultSkin());
		}
		value = super.getTable(menuFocusSkinKey);
		if (value != LuaNil.nil) {
			Skin skin = ThemeManager.getSkinStyleFromObject(value);
			if (skin != null)
				form.setFocusMenuSkin(skin);
		}

		if(super.getTable(titleBarKey) != LuaNil.nil){
			// The titleBar value is read from map and parsed from its text: only "true", in any
			// letter case, shows the title bar.
			form.showTitleBar(Boolean.parseBoolean(map.get(titleBarKey).toString()));
			if(super.getTable(titleBarSkinKey) != LuaNil.nil){
				Skin skin = ThemeManager.getSkinStyleFromObject(super.getTable(titleBarSkinKey));
				if(skin != null)
					form.setTitleSkin(skin);
			}
			if(super.getTable(titleBarBackgroundImageKey) != LuaNil.nil){
				Drawable skin = Skin.loadDrawable(super.getTable(titleBarBackgroundImageKey).toString());
				if(skin != null)
					form.setTitleBGImage(skin);
			}
		}

		value = super.getTable(needAppMenuKey);
		// needAppMenu defaults to true; appMenuEnabled also gates the app menu update in
		// handleOrientationChange.
		appMenuEnabled = value != LuaNil.nil ? (Boolean)value : true;
		form.setAppMenuVisibile(appMenuEnabled);

		value = super.getTable(displayOrientationKey);
		if (value!=LuaNil.nil){
			int orientation = ((Double) value).intValue();
			form.setDisplayOrientation(orientation);
		}else{
			//Set as default value
			form.setDisplayOrientation(2);
		}

		value = super.getTable(displayOrientationClassifierKey);
		if (value!=LuaNil.nil){
			Object classifier = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
			if (classifier instanceof String){
				form.setDisplayOrientationClassifier((String) classifier);
			}
		}

		// Each handler field is cleared before its lookup, so a rebuild after the callback was
		// removed does not keep the old one.
		onFocusHandler = null;
		value = super.getTable(preOrientationChangeKey);
		if(value != LuaNil.nil) {
			onFocusHandler = (Function) value;
			form.setPreOrientationChangeListener(refreshListener);
		}

		value = super.getTable(KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS);
		if(value!=LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null){
				form.setOnScrollWidgetPositionEnable((Boolean)newValue,childLayoutHandler);
			}
		}

		initFunction = null;
		value = super.getTable(onOrientationChangeKey);
		if (value != LuaNil.nil) {
			initFunction = (Function) value;
			form.setOnOrientationListener(actionListener);
		}

		value = super.getTable(enabledForIdleTimeoutKey);
		boolean idleTimeout = true;
		// idleTimeout defaults to true and is applied near the end of this method.
		idleTimeout = value != LuaNil.nil ? (Boolean)value : true;

		deviceBackHandler = null;
		formContext = null;
		deviceMenuHandler = null;
		value = super.getTable(onDeviceBackKey);
		if (value != LuaNil.nil) {
			deviceBackHandler = (Function) value;
			form.setOnDeviceBackListener(sizeListener);
		}

		value = super.getTable(onHideKey);
		if (value != LuaNil.nil) {
			formContext = (Function) value;
			KonyApplication.getKonyLoggerInstance()
					.log(0, "LuaForm", "OnHide is set as " + formContext);
		}
		// The hide listener is set even without an onHide callback, since FormFocusListener also
		// notifies the widgets and reports the form duration.
		form.setOnHideListener(focusListener);

		value = super.getTable(onDeviceMenuKey);
		if (value != LuaNil.nil) {
			deviceMenuHandler = (Function) value;
			KonyApplication.getKonyLoggerInstance()
					.log(0, "LuaForm", "OnDeviceMenuClick is set as " + deviceMenuHandler);
			form.setOnDeviceMenuClickListener(deviceMenuListener);
		}

		//parse menu position key and apply to form
		value = super.getTable(menuPositionKey);
		if(value!= LuaNil.nil){
			int menuPosition = ((Double)value).intValue();
			// Only positions 0 and 1 are applied; other values are ignored.
			if( menuPosition == 0 || menuPosition == 1){
				form.setFormMenuPosition(menuPosition);
			}
		}

		// formAnimation is truncated and applied without a range check.
		value = super.getTable(formAnimationKey);
		if(value!=LuaNil.nil){
			int formAnimation = ((Double)value).intValue();
			form.setFormAnimation(formAnimation);
		}

		value = super.getTable(paddingKey);
		if (value != LuaNil.nil && this.layoutType==4) {
		    this.form.setPadding(parsePadding(value,null));
		}

		value = super.getTable(staticHeaderFooterKey);
		if(value != LuaNil.nil){
			// staticHeaderFooter, headerOverlap and footerOverlap entries must be Boolean; absent
			// ones give false.
			form.setStaticHeaderFooter((boolean)value);
		} else {
			form.setStaticHeaderFooter(false);
		}

		// Headers and footers are read into the vectors, which this method clears first.
		headerWidgets.clear();
		footerWidgets.clear();
		value = super.getTable(headersKey);
		if (value != LuaNil.nil) {
			LuaTable luaHeaderList = (LuaTable)value;
			Vector<LuaWidget> widgetVector = luaHeaderList.list;
			Iterator<LuaWidget> headerIterator = widgetVector.iterator();
			while(headerIterator.hasNext()){
				headerWidgets.add(headerIterator.next());
			}
		}

		value = super.getTable(footersKey);
		if (value != LuaNil.nil) {
			LuaTable luaFooterList = (LuaTable)value;
			Vector<LuaWidget> widgetVector = luaFooterList.list;
			Iterator<LuaWidget> footerIterator = widgetVector.iterator();
			while(footerIterator.hasNext()){
				footerWidgets.add(footerIterator.next());
			}
		}

		value = super.getTable(KEY_MENU_CLICK_ASYNC);
		if(value!=LuaNil.nil){
			// menuClickAsync sets isLoaded, which decides whether DeviceMenuListener posts or runs
			// its callback.
			isLoaded = (Boolean)value;
		}

		value = super.getTable(windowSoftInputModeKey);
        if (value != LuaNil.nil) {
            // 0 maps to adjust-resize, 1 to adjust-pan and 2 to forward navigation; other values
            // leave the input mode unset.
            int windowSoftInputMode = ((Double) value).intValue();
            if (windowSoftInputMode == 0) {
                form.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else if (windowSoftInputMode == 1)  {
                form.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else if (windowSoftInputMode == 2) {
                form.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
            }
        }

		// the custom scroll listener is needed as soon as any scrolling callback is defined
		value = super.getTable(SCROLLING_EVENTS);
		if(value != LuaNil.nil){
			LuaTable scrollingEvents = (LuaTable)value;
			boolean hasReachingBeginning = false;
			boolean hasReachingEnd = false;
			boolean hasPull = false;
			boolean hasPush = false;
			Object tmp = scrollingEvents.getTable(REACHING_BEGINNING_EVENT);
			if(tmp != LuaNil.nil){
				hasReachingBeginning = true;
			}
			tmp = scrollingEvents.getTable(REACHING_END_EVENT);
			if(tmp != LuaNil.nil){
				hasReachingEnd = true;
			}
			tmp = scrollingEvents.getTable(PULL_EVENT);
			if(tmp != LuaNil.nil){
				hasPull = true;
			}
			tmp = scrollingEvents.getTable(PUSH_EVENT);
			if(tmp != LuaNil.nil){
				hasPush = true;
			}
            // The listener is installed when at least one of the four events is defined.
            if (hasReachingBeginning || hasReachingEnd || hasPull || hasPush) {
                form.setCustomScrollEventListener(lifecycleHandler);
            }
		}

		value = super.getTable(KEY_SHOW_ACTION_BAR);
		if(value != LuaNil.nil){
			form.setShowActionBar((boolean) value);
		} else {
			form.setShowActionBar(false);
		}
		value = super.getTable(KEY_ON_ACTION_BAR_BACK);
		if(value != LuaNil.nil){
			// onActionBarBack shares deviceBackHandler with onDeviceBack; each back listener looks
			// up its own key again when its event comes.
			deviceBackHandler = (Function) value;
			form.setActionBarBackListener(eventListener);
		}
		value = super.getTable(KEY_SHOW_ACTION_BAR_ICON);
		if(value != LuaNil.nil){
			form.setShowActionBarIcon((boolean) value);
		}
		value = super.getTable(KEY_ACTION_BAR_ICON);
		if(value != LuaNil.nil){
			form.setActionBarIcon(value.toString());
		} else {
			// Without an icon entry the app icon is used.
			form.setActionBarIcon(KonyMain.getAppIconName());
		}

		applyNavigationDrawer();
		Object navigationDrawerListeners = super.getTable("navigationDrawerListeners");
		if(navigationDrawerListeners != null && navigationDrawerListeners != LuaNil.nil) {
			// Drawer events are forwarded only when navigationDrawerListeners is set.
			form.setDrawerToggleListener(formStateListener);
		}
		value = super.getTable(KEY_SPLIT_VIEW);
		if(value!=LuaNil.nil){
			// splitView must hold a widget; it is cast without a check.
			splitViewWidget = (LuaWidget)value;
		}else{
			splitViewWidget=null;
		}

		value = super.getTable(accessibilityKey);
		if (value != LuaNil.nil && (value instanceof LuaTable)) {
			value = ((LuaTable) value).getTable(accessibilityHintKey);
			if (value != LuaNil.nil) {
				// The hint set here is replaced below, where the same accessibility table is read
				// again through getTextFromTable.
				form.setAccessibilityHint(value.toString());
			}
		}

		value = super.getTable("swipeFromLeftEdgeForWatchFormDismiss");
		if(value != LuaNil.nil){
			Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(newValue != null) {
				form.setSwipeFromLeftEdgeForFormDismiss((Boolean) newValue);
			}
		}
		form.setIdleTimeout(idleTimeout);
        applySystemGesture(super.getTable(KEY_ENABLE_SYSTEM_GESTURE));
            // Form type is chosen by the first non-null of browserRef, formPresenter and tabPane,
            // giving 6, 7 or 8. The later isFormTypeFour check runs after this block and overrides
            // any of them with 4.
            synchronized (this) {
                // From here on the form counts as configured, so setProperty and the posted tasks
                // apply changes to the view.
                ююю044E044E044E044E = ю044E044Eю044E044E044E;
                if (browserRef != null) {
                    form.setFormType(6);
                }else if (formPresenter != null){
                    form.setFormType(7);
                }
                else if (tabPane != null){
                    form.setFormType(8);
                }
				value = super.getTable(enableScrollingKey);
				if(value != LuaNil.nil) {
					Object newValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
					if (newValue != null) {
						enableScrolling = (Boolean) newValue;
						form.setEnableScrolling(enableScrolling);
					}
				}
				// A form without its own indicator colour takes the shared default when one has
				// been set.
				value = super.getTable(KEY_DEFAULT_INDICATOR_COLOR);
				if (value != LuaNil.nil) {
					setIndicatorColor(value);
				} else if (defaultIndicatorColorSet) {
					form.setDefaultIndicatorColor(defaultIndicatorColor);
				}

				// With a list helper the two special groups go to it; without one they are
				// appended to childWidgets and added below as ordinary children.
				if (layoutHelper != null) {
                    layoutHelper.setSegments(pendingHeaderWidgets);
					layoutHelper.setHeaders(addedWidgets);
                }
                else {
                    if(pendingHeaderWidgets!=null) {
                        for (GestureWidget pendingHeaderWidget : pendingHeaderWidgets) {
                            childWidgets.add(pendingHeaderWidget);
                        }
                    }
                    if(addedWidgets!=null) {
                        for (GestureWidget addedWidget : addedWidgets) {
                            childWidgets.add(addedWidget);
                        }
                    }
                }
				value = super.getTable(headerOverlapKey);
				if (value != LuaNil.nil) {
					form.setHeaderOverlap((boolean) value);
				} else {
					form.setHeaderOverlap(false);
				}

				value = super.getTable(footerOverlapKey);
				if (value != LuaNil.nil) {
					form.setFooterOverlap((boolean) value);
				} else {
					form.setFooterOverlap(false);
				}

				// Headers are added before every other view.
				Iterator<LuaWidget> widgetIterator = headerWidgets.iterator();
				while(widgetIterator.hasNext()){
                    LuaWidget widget = widgetIterator.next();
                    form.addHeader(widget.getWidget());
					// A FlexContainer header without a parent gets this form as user data; footers
					// get the same treatment below.
					if (widget instanceof FlexContainer && widget.getParent() == null) {
						((GestureWidget) widget).setUserData(this);
					}
                }

				// hiddenWidgets go in before the regular children.
				widgetIterator = hiddenWidgets.iterator();
				while(widgetIterator.hasNext()){
					form.addWidget(widgetIterator.next().getWidget());
				}

				widgetIterator = childWidgets.iterator();
                int i = 0;
				while(widgetIterator.hasNext()){
					LuaWidget widget = widgetIterator.next();
					// Each child is given this form and added with layout params unless the layout
					// type is 0.
					widget.ѣ04630463ѣѣ0463ѣ0463(this);
					if (layoutType != 0){
						widget.ЕЕЕ041504150415Е0415();
						if ( widget instanceof SectionWidget) {
							form.addWidget(widget.getWidget(), ((SectionWidget) widget).getLayoutParams());
						}else{
							form.addWidget(widget.getWidget(), widget.ѾѾ047EѾ047EѾ047E);
						}
					}else {
						form.addWidget(widget.getWidget());
					}
                    // A blur entry is applied here only for widgets that are not FlexContainers.
                    Object blur = widget.getTable("blur");
                    if (blur != LuaNil.nil && !(widget instanceof FlexContainer)) {
                        widget.ссс044104410441сс(blur);
                    }
					// i counts the regular children only, starting at 0.
					applyWidgetLayout(widget, i++);
				}

				widgetIterator = bodyWidgets.iterator();
				while(widgetIterator.hasNext()){
					form.addWidget(widgetIterator.next().getWidget());
				}
    	   
        
        		// Footers are added last.
        		widgetIterator = footerWidgets.iterator();
        		while(widgetIterator.hasNext()){
					LuaWidget widgetElement = widgetIterator.next();
					form.addFooter(widgetElement.getWidget());
					if (widgetElement instanceof FlexContainer && widgetElement.getParent() == null) {
						((GestureWidget) widgetElement).setUserData(this);
					}
				}
            }
        
		value = super.getTable(enabledKey);
		if(value != LuaNil.nil) {
			this.setEnabled((Boolean)value);
		}

		// A form whose type property is 4 is a camera overlay form.
		Object formType = super.getTable(typeKey);
		boolean isFormTypeFour = formType instanceof Double
				&& ((Double) formType).intValue() == KonyForm.FORM_TYPE_CAMERA_OVERLAY;
		if (isFormTypeFour) {
			form.setFormType(4);
		}
        // Menu items are added one by one; an error is logged and ends the loop, keeping the items
        // added before it.
        try {
            value = super.getTable(menuItemsKey);
            if (value != LuaNil.nil) {

                form.setOnClickMenuItemListener(formHandler);
                Vector items = ((LuaTable) value).list;

                for (int i = 0; i < items.size(); i++) {
                    LuaTable tab = (LuaTable) items.elementAt(i);
                    int tabsize = tab.size();
                    Object[] params = new Object[tabsize];
                    tab.list.copyInto(params);

                    // Item fields by position: 0 and 1 strings, 3 the callback, 2 an optional icon
                    // name, and 4 an optional table with the show-as flag.
                    MenuItem2 menuItem = new MenuItem2((String) params[0],
                            (String) params[1],
                            0,
                            params[3]);

					form.addMenuItem(menuItem);

                    if (params[2] != null && (params[2] != LuaNil.nil))
                    {
						menuItem.setIconName(params[2].toString());
                    }
                    //Check if the params contains showAsFlag as value for show on OverFlowMenu (menu-item)
					if(tabsize > 4){
						Object showAsValue = params[4];
						if(showAsValue instanceof LuaTable){
							showAsValue = ((LuaTable) showAsValue).getTable(MenuItem2.SHOW_AS_FLAG_KEY);
							if(showAsValue instanceof Double){
								menuItem.setShowAs(((Double) showAsValue).intValue());
							}
						}
					}
                }
            }
        } catch (Exception ex){
            KonyApplication.getKonyLoggerInstance().log(3,
                    "LuaForm", "MenuItems Add failed " + ex);
        }

        value = super.getTable(accessibilityKey);
        if(value != LuaNil.nil && (value instanceof LuaTable)) {
            Object text = value;
            String accessibilityLabel = getTextFromTable((LuaTable) text);
            form.setAccessibilityHint(accessibilityLabel);

            Object description = ((LuaTable) value).getTable(accessibilityTitleKey);
            // A title is set only for a non-empty string.
            if (description != LuaNil.nil && ((String) description).length() > 0)
                form.setAccessibilityTitle(description.toString());
        }

		// defaultUnitSize applies only to layout types other than 0.
		if (layoutType != 0) {
			value = super.getTable("defaultUnitSize");
			if (value != LuaNil.nil) {
				this.setDefaultUnitSize(value);
			}
		}
        // Turns the action recorded by updateFormState into the one show will run.
        applyPendingState();
		value = super.getTable(titleKey);
		if (value != LuaNil.nil) {
			form.setTitle((String)value);
			titleApplied = true;
		}
        // Gesture detectors kept in the inherited tap and swipe records are attached to the new
        // view, so gestures added before it existed still work.
        int count = tapRecords.size();
        for(int j=0; j < count; j++){
            SparseArray<GestureDetectorWrapper> records = tapRecords.valueAt(j);
            for(int i=0; i < records.size(); i++){
                GestureDetectorWrapper item = records.valueAt(i);
                form.setKonyGestureDetector(item.detector, item.mode);
            }
        }
        int swipeSize = swipeRecords.size();
        for(int j=0; j< swipeSize; j++){
            SparseArray<ScaleGestureHandler> records = swipeRecords.valueAt(j);
            for(int i=0; i < records.size(); i++){
                ScaleGestureHandler item = records.valueAt(i);
                form.setKonyScaleGestureDetector(item.detector, item.id);
            }
        }
        form.setFormHeightChangedListener(layoutStateListener);

		// System bar settings are applied last, from the statusBarColor, statusBarHidden and
		// navigationBarColor entries.
		setTitle(super.getTable(KEY_STATUS_BAR_COLOR));
		applyBooleanSetting(super.getTable(KEY_STATUS_BAR_HIDDEN));
		applyNavigationBarColor(super.getTable(navigationBarColorKey));

		if (KonyMain.enableViewID)
			с0441с04410441с04410441(form);
	}

   private Object[] cachedParams;
   private MapWidget2 formSkinB;
   private boolean animateOnShow;
   private boolean layoutRequested;

   /**
    * Returns bodyWidgets2, which cleanup moves back to the footer layout.
    */
   public Vector<LuaWidget> getBodyWidgets() {
      return this.bodyWidgets2;
   }

   /**
    * Lists a widget at a clamped index and, once the native form exists, posts its view to the
    * main thread with extra as the animation table for deferredWidgetShow. Null or nil does
    * nothing; before configuration only the list changes, and configureForm adds the view later.
    */
   public synchronized void setChildData(final Object value, final int index, final Object extra) {
      if (value == null || value == LuaNil.nil) {
         return;
      }

      final int fixedIndex = this.addChild(value, index);
      if (this.ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
         final class SetChildDataTask implements Runnable {
            @Override
            public void run() {
               setTableValue(LuaForm.this, value, fixedIndex, extra);
            }
         }

         KonyMain.runOnMainThread(new SetChildDataTask());
      }
   }

   public String getCompositeId() {
      // With a string id the result is the id, a dash and the textKey entry, so "frmHome" and
      // "main" give "frmHome-main"; otherwise it is the textKey entry alone.
      return super.getTable(idKey) instanceof String ? (String)super.getTable(idKey) + "-" + super.getTable(textKey) : (String)super.getTable(textKey);
   }

   public void applySystemUi() {
      this.applyDelay(this.getTable(systemUiConfigKey));
   }

   public boolean hasPendingChildren() {
      return this.pendingChildCount > 0;
   }

   public Vector<LuaWidget> getAllWidgets() {
      return this.widgets;
   }

   public Vector<LuaWidget> getDrawerWidgets() {
      return this.drawerWidgets;
   }

   /**
    * Posted to the main thread; the native form must still exist when the task runs.
    */
   public void closeDrawer() {
      final class CloseDrawerTask implements Runnable {
         @Override
         public void run() {
            LuaForm.this.form.closeNavigationDrawer();
         }
      }

      KonyMain.runOnMainThread(new CloseDrawerTask());
   }

   /**
    * Lists the widgets of a script addWidgets call (args[0] is the form) and, once the native form
    * exists, posts their views to the main thread. Special widgets are remembered as in addChild,
    * and gesture widgets may go into a side group instead of widgets.
    */
   public synchronized void addWidgets(Object[] args) {
      if (args == null || args.length == 0) {
         return;
      }

      LuaWidget lastWidget = null;
      for (int i = 1; i < args.length; i++) {
         lastWidget = (LuaWidget) args[i];
         // In flex layout every widget must be a FlexContainer; widgets earlier in args stay added
         // when a later one fails.
         if (this.layoutType == 4 && !(lastWidget instanceof FlexContainer)) {
            throw new LuaError(100, "Error", "can't add invalid type of child widget:" + lastWidget.getTable(textKey));
         }

         lastWidget.setParent(this);
         String widgetType = lastWidget.getType().intern();

         if (widgetType == "SegmentUI2") {
            if (lastWidget instanceof SegmentWidget2) {
               if (((SegmentWidget2)lastWidget).isAutoHeight()) {
                  this.segmentUI2Ref = (SegmentWidget2) lastWidget;
               }
            } else if (lastWidget instanceof RecyclerSegWidget) {
               this.layoutHelper = (RecyclerSegWidget) lastWidget;
            }
         } else if (widgetType == "Browser") {
            if (((BrowserWidget) lastWidget).requiresFormTracking()) {
               this.browserRef = (BrowserWidget) lastWidget;
            }
         } else if (widgetType == "Map") {
            if (((MapWidget2) lastWidget).requiresFormTracking()) {
               this.formPresenter = (MapWidget2) lastWidget;
            }
         } else if (widgetType == "TabPane") {
            if (((TabPaneWidget) lastWidget).requiresFormTracking()) {
               this.tabPane = (TabPaneWidget) lastWidget;
            }
         } else if (lastWidget instanceof GestureWidget) {
            // Only widgets of types other than the four special ones reach here. The first true
            // test decides the group: isFlinging, then isCustomLayout, then canDispatchGesture,
            // then isScrollable; grouped widgets skip the widgets vector.
            GestureWidget gestureWidget = (GestureWidget) lastWidget;
            int childPriority = gestureWidget.getPriority();
            // A positive priority adds to pendingChildCount; zero or negative adds nothing.
            if (childPriority > 0) {
               this.pendingChildCount += childPriority;
            }

            // Widgets placed in one of the special groups are not added to the regular widget list
            if (gestureWidget.isFlinging()) {
               if (this.pendingHeaderWidgets == null) {
                  this.pendingHeaderWidgets = new Vector<>();
               }

               this.pendingHeaderWidgets.add(gestureWidget);
               lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
               continue;
            } else if (gestureWidget.isCustomLayout()) {
               if (this.addedWidgets == null) {
                  this.addedWidgets = new Vector<>();
               }

               this.addedWidgets.add(gestureWidget);
               lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
               continue;
            } else if (gestureWidget.canDispatchGesture()) {
               this.bodyWidgets.add(gestureWidget);
               lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
               continue;
            } else if (gestureWidget.isScrollable()) {
               this.hiddenWidgets.add(gestureWidget);
               lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
               continue;
            }
         } else if (widgetType == "TextBox2" && ((TextBoxWidget) lastWidget).isSearchBox()) {
            // This search-box count is reached only for a TextBox2 that is not a GestureWidget.
            this.pendingChildCount++;
         }

         lastWidget.ѣ04630463ѣѣ0463ѣ0463(this);
         this.widgets.add(lastWidget);
         if (lastWidget instanceof FlexContainer && ((FlexContainer) lastWidget).isCleanupPending()) {
            this.flexChildWidgets.add((FlexContainer) lastWidget);
         }

         if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            this.convertWidgetToFlex(lastWidget);
         }
      }

      // Only the last widget of the call is checked for a pending flex cleanup here.
      if (this.ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
         if (lastWidget instanceof FlexContainer && ((FlexContainer) lastWidget).isCleanupPending()) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A((FlexContainer) lastWidget);
         }

         final class AddWidgetsTask implements Runnable {
            @Override
            public void run() {
               // addWidgetsToForm gets the full args, so every widget's view is added, grouped or
               // not.
               addWidgetsToForm(args);
            }
         }

         KonyMain.runOnMainThread(new AddWidgetsTask());
      }
   }

   /**
    * configSource 1 reads formAnimation from inTransitionConfig, configSource 0 from the top-level
    * entry; any other source, or no value, gives -1. The number is truncated, so 3.0 gives 3.
    */
   public int getFormAnimationValue() {
      Object animationValue = null;
      if (this.configSource == 1) {
         Object inConfig = super.getTable(inTransitionConfigKey);
         if (inConfig != LuaNil.nil) {
            animationValue = ((LuaTable) inConfig).getTable(formAnimationKey);
         }
      } else if (this.configSource == 0) {
         animationValue = super.getTable(formAnimationKey);
      }
      return animationValue != null && animationValue != LuaNil.nil ? ((Double) animationValue).intValue() : -1;
   }

   public void applyStatusBarColor() {
      this.setTitle(this.getTable(KEY_STATUS_BAR_COLOR));
   }

   public void relayout() {
      this.setLayoutRequested(false);
   }

   public boolean isLayoutRequested2() {
      return this.layoutRequested;
   }

   /**
    * Puts the form back into its uninitialized state: onDestroy is posted, the table is cleared
    * except for id and text (or refilled from cachedParams), the native form is cleaned up and
    * every child released, so the next onResume runs initializeWidgets again.
    */
   public synchronized void resetLayout() {
      // Posted before the clear, while the onDestroy entry is still in the table.
      this.dispatchOnDestroy();
      Object preservedText = super.getTable(textKey);
      Object preservedId = super.getTable(idKey);
      if (this.map != null) {
         this.map.clear();
      }

      if (this.cachedParams != null) {
         this.applyFormArguments(this.cachedParams);
      } else {
         super.setTable(textKey, preservedText);
         super.setTable(idKey, preservedId);
      }

      this.pendingChildCount = 0;
      // cleanup still finds the form's own children listed and detaches them before they are
      // released below.
      this.cleanup();

      // The first matching type decides how each widget is released; widgets of other types only
      // had cleanup.
      for (LuaWidget widget : this.widgets) {
         if (widget instanceof FlexContainer) {
            ((FlexContainer) widget).onDestroy();
         } else if (widget instanceof SectionWidget) {
            ((SectionWidget) widget).clearState();
         } else if (widget instanceof CustomWidget) {
            ((CustomWidget) widget).dispose();
         } else if (widget instanceof MapWidget2) {
            ((MapWidget2) widget).release();
         } else if (widget instanceof RecyclerSegWidget) {
            ((RecyclerSegWidget) widget).reset();
         } else if (widget instanceof SegmentWidget2) {
            ((SegmentWidget2) widget).releaseRowWidgets();
         }
      }

      this.flexChildWidgets.clear();
      this.widgets.clear();
      this.bodyWidgets.clear();
      this.hiddenWidgets.clear();
      if (this.pendingHeaderWidgets != null) {
         this.pendingHeaderWidgets.clear();
      }

      if (this.addedWidgets != null) {
         this.addedWidgets.clear();
      }

      // Back to nextFormId, so onResume and updateState initialize the widgets again.
      this.currentState = nextFormId;
      this.animateOnShow = false;
      this.flushFormState();
      this.resetState();
   }

   /**
    * The scroll or focus that updateFormState recorded before the native form existed becomes the
    * action that show runs (runPendingAction).
    */
   private void applyPendingState() {
      this.pendingActionType = this.gestureType;
      if (this.gestureType == pendingFocusWidget) {
         this.focusedWidget = this.activeWidget;
      }
   }

   // A reset form starts with no recorded scroll or focus.
   private void flushFormState() {
      this.updateFormState(defaultLayoutState, null);
   }

   public Vector<LuaWidget> getSideWidgets() {
      return this.hiddenWidgets;
   }

   /**
    * delta may be negative; here the count is not held at or above zero.
    */
   public void adjustPendingCount(int delta) {
      this.pendingChildCount += delta;
   }

   @Override
   public String getTextFromTable(LuaTable widgetTable) {
      String result = "";
      if (widgetTable == null) {
         return result;
      }

      Object animValue = widgetTable.getTable(primaryTextKey);
      if (animValue != LuaNil.nil) {
         result = result + (String)animValue;
      } else {
         animValue = widgetTable.getTable(fallbackTextKey);
         if (animValue != LuaNil.nil) {
            result = result + (String)animValue;
         }
      }

      return result;
   }

   public float getScaleFactor() {
      return this.opacity;
   }

   private void setLayoutRequested(boolean requested) {
      this.layoutRequested = requested;
   }

   public void requestLayout2() {
      this.layoutRequested = true;
   }

   /**
    * Returns currentState.
    */
   public int getFlexTotal() {
      return this.currentState;
   }

   public int getOutTransitionDuration() {
      // Source 0 always gives -1; any other source reads formAnimation from outTransitionConfig,
      // -1 when either is absent.
      if (this.configSource != 0) {
         Object transitionValue = super.getTable(outTransitionConfigKey);
         int duration = -1;
         if (transitionValue != LuaNil.nil) {
            transitionValue = ((LuaTable)transitionValue).getTable(formAnimationKey);
            if (transitionValue != LuaNil.nil) {
               duration = ((Double)transitionValue).intValue();
            }
         }

         return duration;
      } else {
         return -1;
      }
   }

   public void applyStatusBarHidden() {
      this.applyBooleanSetting(this.getTable(KEY_STATUS_BAR_HIDDEN));
   }

   public LuaWidget getSelectedWidget() {
      return this.splitViewWidget;
   }

   public boolean isAutoReverseAnimation() {
      Object reverseValue = super.getTable(autoReverseAnimationKey);
      // Defaults to true; a value must be a Boolean.
      return reverseValue != LuaNil.nil ? (boolean)((Boolean)reverseValue) : true;
   }

   public String getCompositeIdFromTable(LuaTable widgetTable) {
      // Same rule as getCompositeId, applied to another table; applyProperties uses it for
      // widgetType.
      return widgetTable.getTable(idKey) instanceof String
              ? (String)widgetTable.getTable(idKey) + "-" + widgetTable.getTable(textKey)
              : (String)widgetTable.getTable(textKey);
   }

   @Override
   public View ЍЍЍ040DЍ040DЍЍ() {
      return this.getForm();
   }

   public void refreshLayoutDeferred() {
      // The state is checked when posting and again when the task runs, since cleanup may drop the
      // native form in between.
      if (this.ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
         final class RefreshLayoutTask implements Runnable {
            @Override
            public void run() {
               if (LuaForm.this.ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
                  LuaForm.this.form.refreshLayout();
               }
            }
         }

         this.form.post(new RefreshLayoutTask());
      }
   }

   public String getFormName() {
      // The id when it is a string, else "".
      return super.getTable(idKey) instanceof String ? (String)super.getTable(idKey) : "";
   }

   public String getFormId() {
      return (String)super.getTable(textKey);
   }

   public void applyNavigationBarColor() {
      this.applyNavigationBarColor(this.getTable(navigationBarColorKey));
   }

   @Override
   public void onOrientationChanged(int orientation) {
   }
    private int scrollDirectionValue;

    private KonyForm.OnDeviceMenuClickListener touchListener;

    private KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 layoutHandler;

    @Override
    public void setProperty(Object property, Object objVal) {
        if (this.ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        String pKey = ((String) property).intern();
        if (pKey == titleKey) {
            this.form.setTitle((String) objVal);
            return;
        }
        if (pKey == skinKey) {
            // A skin that does not resolve is not applied, yet skinApplied is still set.
            if (objVal != null && objVal != LuaNil.nil) {
                Skin skin = ThemeManager.getSkinStyleFromObject(objVal);
                if (skin != null) {
                    applyFormSkin(skin);
                }
                skinApplied = true;
            }
        } else if (layoutType == 4 && pKey == paddingKey && objVal != LuaNil.nil) {
            // Padding applies only in flex layout and is followed by a scroll-padding update and a
            // layout request.
            this.form.setPadding(parsePadding(objVal, null));
            this.form.applyScrollPadding();
            this.form.getFormLayout().requestLayout();
        } else {
            if (pKey == titleBarSkinKey) {
                // The skin is read from the table, copied, and in appMode 0 its style filter is
                // cleared before it is applied.
                Object titleBarSkin = super.getTable(titleBarSkinKey);
                Skin style = ThemeManager.getSkinStyleFromObject(titleBarSkin);
                if (style != null) {
                    Skin selSkin = new Skin(style);
                    if (this.appMode == 0) {
                        selSkin.setStyleFilter(null);
                    }
                    this.form.setTitleSkin(selSkin);
                }
                return;
            }
            if (pKey == onDeviceMenuKey) {
                if (objVal != null && objVal != LuaNil.nil) {
                    // The callback also goes into the table under formTableKey when that entry
                    // exists.
                    this.formData = (Function) objVal;
                    LuaTable onDeviceMenuTable = (LuaTable) super.getTable(formTableKey);
                    if (onDeviceMenuTable != null) {
                        onDeviceMenuTable.map.put(onDeviceMenuKey, objVal);
                    }
                    KonyApplication.getKonyLoggerInstance().log( 0, "LuaForm", "OnDeviceMenuClick is set as " + this.formData);
                    this.form.setOnDeviceMenuClickListener(this.deviceMenuListener);
                }
            } else if (pKey == KEY_LAYOUT_TYPE && objVal != LuaNil.nil) {
                // Layout type changes: the same type or 2 does nothing; leaving flex calls
                // ЕЕЕ041504150415Е0415 on each child; entering flex requires every child to be a
                // FlexContainer.
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 1);
                if (objVal == null) {
                    return;
                }
                int newLayoutType = ((Double) objVal).intValue();
                if (newLayoutType == layoutType) {
                    return;
                }
                if (newLayoutType == 2) {
                    KonyApplication.getKonyLoggerInstance().log(0, "LuaForm", "can't apply Flow Horizontal layout type to Form");
                    return;
                }
                if(layoutType == 4) {
                    Iterator<LuaWidget> iterator = childWidgets.iterator();
                    while (iterator.hasNext()) {
                        LuaWidget widget = iterator.next();
                        widget.ЕЕЕ041504150415Е0415();
                    }
                }
                if (newLayoutType == 4) {
                    Iterator<LuaWidget> iterator = this.childWidgets.iterator();
                    while (iterator.hasNext()) {
                        LuaWidget widget = iterator.next();
                        if (!(widget instanceof FlexContainer)) {
                            // The error comes before layoutType changes; children checked before
                            // it have already had ѣѣѣѣѣѣѣ0463 called.
                            throw new LuaError(100, "Error", "can't convert to ResponsiveLayout due to invalid type of child widget:" + widget.getTable(typeKey));
                        }
                        widget.ѣѣѣѣѣѣѣ0463();
                    }
                }
                layoutType = newLayoutType;
                this.form.setLayoutType(newLayoutType);
                this.form.getFormLayout().requestLayout();
            }
            else if (layoutType == 4 &&
                    ((pKey == generalKeyA) || (pKey == generalKeyB))) {
                // generalKeyA and generalKeyB are handled here only in flex layout.
                applyGeneralSetting(pKey, objVal);
                return;
            }
            else if(pKey == menuPositionKey) {
                if(objVal != null && objVal != LuaNil.nil) {
                    int position = ((Double) objVal).intValue();
                    LuaTable menuPositionTable = (LuaTable) super.getTable(formTableKey);
                    if(menuPositionTable != null) {
                        menuPositionTable.map.put(menuPositionKey, objVal);
                    }
                    // As in configureForm, only positions 0 and 1 are applied, though the table
                    // copy is updated for any number.
                    if((position == 0) || position == 1) {
                        this.form.setFormMenuPosition(position);
                    }
                }
            } else if (pKey == KEY_ON_ACTION_BAR_BACK) {
                // Only a function turns on the action bar back listener; removing the callback
                // leaves it installed, and it then finds no callback.
                if((objVal != null) && (objVal instanceof Function)) {
                    this.form.setActionBarBackListener(this.eventListener);
                }
            } else if (pKey == KEY_SHOW_ACTION_BAR) {
                if((objVal != null) && (objVal instanceof Boolean)) {
                    this.form.setShowActionBar(((Boolean) objVal).booleanValue());
                }
            }  else if (pKey == KEY_SHOW_ACTION_BAR_ICON) {
                if((objVal != null) && (objVal instanceof Boolean)){
                    this.form.setShowActionBarIcon(((Boolean) objVal).booleanValue());
                }
            }  else if (pKey == KEY_ACTION_BAR_ICON) {
                if ((objVal != null) && (objVal instanceof String)){
                    this.form.setActionBarIcon((String) objVal);
                }
            } else if (pKey == autoReverseAnimationKey ||
                    pKey == LuaForm.inTransitionConfigKey ||
                    pKey == LuaForm.outTransitionConfigKey ||
                    pKey == LuaForm.appLevelWidgetConfigKey) {
                // These keys are only stored; show and the transition getters read them.
                super.setTable(pKey, objVal);
                return;
            }
            else if(pKey == KEY_MENU_CLICK_ASYNC) {
                // The value must be a Boolean.
                this.isLoaded = ((Boolean) objVal).booleanValue();
            } else if(pKey == KEY_SPLIT_VIEW) {
                if(objVal != LuaNil.nil) {
                    // splitView set later fills focusedWidget, not splitViewWidget.
                    this.focusedWidget = (LuaWidget) objVal;
                }
                else {
                    this.focusedWidget = null;
                }
            } else if(pKey == accessibilityHintKey) {
                if((objVal != null) && (objVal instanceof LuaTable)) {
                    LuaTable accessibilityTable = (LuaTable) objVal;
                    String hint = getTextFromTable(accessibilityTable);
                    this.form.setAccessibilityHint(hint);
                    String title = "";
                    Object accessibilityTitle = accessibilityTable.getTable(accessibilityTitleKey);
                    // An empty or missing title falls back to the form's title, or "" when that is
                    // null.
                    if((accessibilityTitle != LuaNil.nil) && (((String) accessibilityTitle).length() > 0)) {
                        this.form.setAccessibilityTitle(accessibilityTitle.toString());
                    } else {
                        title = this.form.getTitle();
                        if(title == null) {
                            title = "";
                        }
                        this.form.setAccessibilityTitle(title);
                    }
                } else if((objVal==null) || (objVal == LuaNil.nil)) {
                    this.form.resetAccessibilityHint();
                }
            } else if(pKey == enableScrollingKey) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    // visible is what getTable returns for enableScrolling.
                    this.visible = ((Boolean)objVal).booleanValue();
                    this.form.setEnableScrolling(this.visible);
                }
            } else if(pKey == KEY_SCROLL_DIRECTION) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 1);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.scrollDirectionValue = ((Double) objVal).intValue();
                    this.form.setScrollDirection(this.scrollDirectionValue);
                }
            } else if(pKey == KEY_DEFAULT_INDICATOR_COLOR) {
                if(objVal != null && (objVal != LuaNil.nil)) {
                    setIndicatorColor(objVal);
                }
                else if(defaultIndicatorColorSet) {
                    this.form.setDefaultIndicatorColor(defaultIndicatorColor);
                }
            } else if(pKey == contentOffsetKey) {
                if(objVal instanceof LuaTable){
                    LuaTable coordinates = (LuaTable) objVal;
                    long x = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(coordinates.getTable("x"));
                    long y = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(coordinates.getTable("y"));
                    if (this.form != null) {
                        this.form.scrollToXY(x, y, false);
                    }
                }
            } else if(pKey == KEY_CONTENT_SIZE) {
                if(objVal instanceof LuaTable){
                    LuaTable contentSizeTable = (LuaTable) objVal;
                    ѾѾ047EѾ047EѾ047E.contentWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(contentSizeTable.getTable("width"));
                    ѾѾ047EѾ047EѾ047E.contentHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(contentSizeTable.getTable("height"));
                }
            } else if(pKey == KEY_HORIZONTAL_SCROLL_INDICATOR) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.form.setHorizontalScrollBarVisibility(((Boolean) objVal).booleanValue());
                }
            } else if(pKey == KEY_VERTICAL_SCROLL_INDICATOR) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.form.setVerticalScrollBarVisibility(((Boolean) objVal).booleanValue());
                }
            } else if(pKey == KEY_PAGING_ENABLED) {
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.form.setPagingEnabled(((Boolean) objVal).booleanValue());
                }
            } else if(pKey == "onTouchStart") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    // Setting a touch handler installs the motion listener through applyChanges;
                    // clearing it leaves the listener, which then finds no callback.
                    onTouchStartFunction = (Function) objVal;
                    applyChanges();
                } else {
                    onTouchStartFunction = null;
                }
            } else if(pKey == "onTouchMove") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    onTouchMoveFunction = (Function) objVal;
                    applyChanges();
                } else {
                    onTouchMoveFunction = null;
                }
            } else if(pKey == "onTouchEnd") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    onTouchEndFunction = (Function) objVal;
                    applyChanges();
                } else {
                    onTouchEndFunction = null;
                }
            } else if(pKey == "onTouchCancel") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    onTouchCancelFunction = (Function) objVal;
                    applyChanges();
                } else {
                    onTouchCancelFunction = null;
                }
            } else if(pKey == navigationBarColorKey) {
                applyNavigationBarColor(objVal);
                return;
            } else if(pKey == systemUiConfigKey) {
                applyDelay(objVal);
                return;
            } else if(pKey == KEY_ENABLE_SYSTEM_GESTURE) {
                applySystemGesture(objVal);
                return;
            } else if(pKey == "navigationDrawerListeners") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    this.form.setDrawerToggleListener(this.formStateListener);
                }
            } else if(pKey == "drawerLayout") {
                // Drawer settings are refused with a LuaError 605 unless the form has a
                // navigationDrawer entry.
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerLayout without having navigationDrawer property on Form object", 605);
                }
                // The widget that setTable passed to replaceHoverWidget is the one applied.
                this.form.setDrawerLayoutWidget(hoverWidget);
            } else if(pKey == "drawerWidth") {
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerWidth without having navigationDrawer property on Form object", 605);
                }
                // Applies the drawerWidth field, not objVal; nothing happens while it is null.
                if(drawerWidth != null) {
                    this.form.setDrawerWidth(drawerWidth);
                }
            } else if(pKey == "drawerShadowColor") {
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerShadowColor without having navigationDrawer property on Form object", 605);
                }
                // Applies the drawerShadowColor field, not objVal.
                if(drawerShadowColor != null) {
                    this.form.setDrawerShadowColor(drawerShadowColor);
                }
            } else if(pKey == "drawerOpenIcon") {
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerOpenIcon without having navigationDrawer property on Form object", 605);
                }
                // Applies the drawerOpenIcon field, not objVal.
                if (drawerOpenIcon != null) {
                    this.form.setDrawerOpenIcon(drawerOpenIcon);
                }
            } else if (pKey == "drawerClosedIcon") {
                if(!hasNavigationDrawer()) {
                    throw new LuaError("Error: Can't set drawerClosedIcon without having navigationDrawer property on Form object", 605);
                }
                // Applies the drawerClosedIcon field, not objVal.
                if (drawerClosedIcon != null) {
                    this.form.setDrawerCloseIcon(drawerClosedIcon);
                }
            } else if(pKey == "swipeFromLeftEdgeForWatchFormDismiss") {
                if((objVal != null) && (objVal != LuaNil.nil)) {
                    Object retVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                    if(retVal != null) {
                        this.form.setSwipeFromLeftEdgeForFormDismiss(((Boolean) retVal).booleanValue());
                    }
                }
            } else if(pKey == KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS) {
                // A value that does not convert turns the feature off and drops the handler.
                objVal = CommonUtil.ЊЊ040AЊЊ040A040A040A(objVal, 0);
                if(objVal != null && objVal != LuaNil.nil) {
                    this.form.setOnScrollWidgetPositionEnable(((Boolean) objVal).booleanValue(), this.childLayoutHandler);
                } else {
                    this.form.setOnScrollWidgetPositionEnable(false, null);
                }
            } else if (pKey == KEY_STATUS_BAR_COLOR) {
                // statusBarColor goes to setTitle, which sets the status bar colour.
                setTitle(objVal);
            } else if (pKey == KEY_STATUS_BAR_HIDDEN) {
                applyBooleanSetting(objVal);
            }
        }
    }

    /**
     * The two flex-layout keys are read from the form's table while it lays out, so a new value
     * needs only a layout pass of the form.
     */
    private void applyGeneralSetting(String key, Object value) {
        this.form.getFormLayout().requestLayout();
    }

    @Override
    public LuaWidget wrapWidget(LuaWidget widget, boolean dispose) {return null;}

    @Override
    public void onGestureResult(Object id, Object result) {
        if (id != null && id != LuaNil.nil) {
            removeWidgetFromForm((LuaWidget) id);
        }
    }

    @Override
    public void addGestureDetector(GestureDetector gestureDetector, int gestureType) {
        // These four forward directly to the native form, so they need configureForm to have run.
        this.form.setKonyGestureDetector(gestureDetector, gestureType);
    }

    @Override
    public void removeGestureDetector(GestureDetector detector, int type) {
        form.removeKonyGestureDetector(detector, type);
    }

    @Override
    public void addScaleGestureDetector(ScaleGestureDetector detector, int type) {
        form.setKonyScaleGestureDetector(detector, type);
    }

    @Override
    public void removeScaleGestureDetector(ScaleGestureDetector detector, int type) {
        form.removeKonyScaleGestureDetector(detector, type);
    }

    @Override
    public synchronized boolean isGestureTarget(Object target) {
        LuaWidget widget = (LuaWidget) target;
        if (!widgets.removeElement(widget)) {
            LuaWidget parent = widget.getParent();
            if (parent != null && (parent instanceof GestureWidget)) {
                ((GestureWidget) parent).scheduleGesture(widget, null);
            }
            return false;
        }
        // A focused widget that leaves is no longer focused.
        if (widget == focusedWidget) {
            focusedWidget = null;
        }
        String widgetType = (widget != null ? widget.getType().intern() : null);
        // A GestureWidget takes only this branch; the special references are cleared for the other
        // widget types.
        if (widget instanceof GestureWidget) {
            ((GestureWidget) widget).propagateChildId(this);
        }
        else if (widgetType == "SegmentUI2") {
            if (widget instanceof SegmentWidget2) {
                if (((SegmentWidget2) widget).isAutoHeight()) {
                    segmentUI2Ref = null;
                }
            }
            else if (widget instanceof RecyclerSegWidget) {
                layoutHelper = null;
            }
        }
        else if (widgetType == "Browser") {
            if (((BrowserWidget) widget).requiresFormTracking()) {
                browserRef = null;
            }
        }
        else if (widgetType == "Map") {
            if (((MapWidget2) widget).requiresFormTracking()) {
                formPresenter = null;
            }
        }
        else if (widgetType == "TabPane") {
            if (((TabPaneWidget) widget).requiresFormTracking()) {
                tabPane = null;
            }
        }
        else if (widgetType == "TextBox2") {
            // The count never drops below zero here.
            if (((TextBoxWidget) widget).isSearchBox() && pendingChildCount > 0) {
                pendingChildCount--;
            }
        }
        // The table entry under the widget's id is cleared, so the form no longer resolves that id
        // to it.
        super.setTable(widget.getID(), null);
        return true;
    }

    @Override
    public LuaWidget wrapChild(LuaWidget child) {
        return null;
    }

    @Override
    public void addChild(Object widgetObj, final Object animation) {
        if (widgetObj != null && widgetObj != LuaNil.nil && widgetObj instanceof LuaWidget) {
            final LuaWidget widget = (LuaWidget) widgetObj;
            if (isAnimationTable(animation)) {
                LuaTable animTable = (LuaTable) animation;
                Object delayValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(animTable.getTable(Ѓ0403ЃЃ0403ЃЃ), 1);
                long delayMs;
                if (delayValue != null) {
                    // delay is given in seconds; it is consumed here and cleared on the table
                    delayMs = (long) ((Double) delayValue * 1000.0);
                    animTable.setTable(Ѓ0403ЃЃ0403ЃЃ, 0.0);
                } else {
                    delayMs = 0L;
                }
                // The other widgets are told before the delay starts.
                notifyWidgetRemoved(widget);
                form.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pendingAnimationIndices records the widget's position just before its
                        // animation starts; -1 (not listed) is not recorded.
                        int index = getWidgetIndex(widget);
                        if (index != -1) {
                            pendingAnimationIndices.add(index);
                        }
                        widget.ѣ046304630463ѣѣ0463ѣ((LuaTable) animation, new WidgetAnimationCallback() {
                            @Override
                            public void onAnimationEnd() {
                                // A cleanup during the animation cancels the add.
                                if (ююю044E044E044E044E == LuaWidget.юю044Eю044E044E044E) {
                                    return;
                                }
                                // Above SDK 11 the widget is added from the callback; on older
                                // versions the add is posted to the native form first.
                                if (KonyMain.mSDKVersion > 11) {
                                    attachWidget(LuaForm.this, widget);
                                } else {
                                    form.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            attachWidget(LuaForm.this, widget);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAnimationStart() {
                            }
                        });
                    }
                }, delayMs);
            } else {
                addWidgetImmediately(widget);
            }
        }
    }

    // A widget added alone goes through addWidgets, whose args[0] is the form itself (as from JS).
    private static void attachWidget(LuaForm form, LuaWidget widget) {
        form.addWidgets(new Object[]{form, widget});
    }

    private void addWidgetImmediately(LuaWidget widget) {
        attachWidget(this, widget);
    }

    @Override
    public void onRecordsChanged(Object[] widgetRefs, boolean cascade) {
    }

    @Override
    public void applyChanges() {
        if (KonyUtils.isAutomationEnabled()) {
            super.applyChanges();
        }

        if (motionEventListener == null) {
            motionEventListener = new MotionEventListener() {
                @Override
                public void onMotionEvent(MotionEvent ev) {
                    handleMotionEvent(ev);
                }
            };
            form.setRaiseMotionEventListener(motionEventListener);
        }
    }

    /**
     * The offset is stored in the table even without a native form, so configureForm scrolls there
     * when it builds one.
     */
    public void scrollToPosition(Object position, Object animate) {
        super.setTable(contentOffsetKey, position);
        if (position instanceof LuaTable) {
            LuaTable pointXY = (LuaTable) position;
            long x = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(pointXY.getTable("x"));
            long y = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(pointXY.getTable("y"));

            // animate converts with mode 0; null means no animation.
            Object coerced = CommonUtil.ЊЊ040AЊЊ040A040A040A(animate, 0);
            boolean animateFlag = (coerced == null) ? false : (Boolean) coerced;
            if (form != null) {
                CommonUtil.ЊЊ040AЊЊ040A040A040A(coerced, 0);
                form.scrollToXY(x, y, animateFlag);
            }
        }
    }

    public void openDrawer() {
        class OpenDrawerTask extends Object implements Runnable {

            OpenDrawerTask() {
            }

            @Override
            public void run() {
                form.openNavigationDrawer();
            }
        }

        OpenDrawerTask task = new OpenDrawerTask();
        KonyMain.runOnMainThread(task);
    }

    @Override
    public synchronized void notifyWidgetRemoved(LuaWidget target) {
        // Works on a snapshot of widgets; every widget except target is told.
        notifyOtherWidgets(widgets.toArray(), target);
    }

    /**
     * Delivers the native form's touches to the script: a down raises onTouchStart, a move
     * onTouchMove, an up onTouchEnd and a cancel onTouchCancel, each posted to the Lua handler with
     * this form. A touch without its handler sends nothing.
     */
    private void handleMotionEvent(MotionEvent ev) {
        Function callback;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                callback = onTouchStartFunction;
                break;
            case MotionEvent.ACTION_MOVE:
                callback = onTouchMoveFunction;
                break;
            case MotionEvent.ACTION_UP:
                callback = onTouchEndFunction;
                break;
            case MotionEvent.ACTION_CANCEL:
                callback = onTouchCancelFunction;
                break;
            default:
                return;
        }
        if (callback == null) {
            return;
        }
        // Only the form goes to the callback, under "key0"; the touch coordinates are not passed.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        Bundle data = new Bundle(1);
        data.putSerializable("key0", this);
        msg.setData(data);
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    // The native form built again by resetView replaces the old one on the activity.
    private void layoutChildren() {
        KonyMain.getActivityContext().setCurrentLuaForm(this, false);
    }

    /**
     * Tears down the native form and, when an activity exists, builds and shows it again; without
     * one the form stays torn down until getWidget or show rebuilds it.
     */
    public void resetView() {
        cleanup();
        if (KonyMain.getActivityContext() != null) {
            configureForm();
            form.show();
            layoutChildren();
        }
    }

    public void refreshLayout2() {
        // Without a configured native form the request is recorded as actionRelayout; otherwise
        // the form scrolls to its top-left corner.
        if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
            updateFormState(actionRelayout, null);
            return;
        }
        if (form != null) {
            scrollTo(0, 0);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    public boolean isAdjustFormHeight() {
        // The footer's adjustFormHeight flag, true when absent or not convertible.
        Object appLevelWidgetConfig = super.getTable(appLevelWidgetConfigKey);
        if (appLevelWidgetConfig instanceof LuaTable) {
            Object footerConf = ((LuaTable) appLevelWidgetConfig).getTable("footer");
            if (footerConf instanceof LuaTable) {
                Object adjustFormHeight = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) footerConf).getTable("adjustFormHeight"));
                if (adjustFormHeight != null) {
                    return (Boolean) adjustFormHeight;
                }
            }
        }
        return true;
    }

    public synchronized Object[] getWidgetAt(int index, Object scheduled) {
        // Out-of-range indexes give null; otherwise a one-element array with the widget, after
        // scheduleGesture is called with it.
        int len = widgets.size();
        if (index < 0 || index >= len) {
            return null;
        }

        LuaWidget widget = widgets.elementAt(index);
        if (widget != null) {
            Object[] result = new Object[]{
                widget
            };
            scheduleGesture(widget, scheduled);
            return result;
        }

        return null;
    }

    @Override
    public synchronized void clearWidgets() {
        for (LuaWidget widget : widgets) {
        }
    }

    public boolean isHeaderEnabled() {
        // The header's enabled flag, false when absent.
        Object appLevelWidgetConfig = super.getTable(appLevelWidgetConfigKey);
        if (appLevelWidgetConfig instanceof LuaTable) {
            Object headerConf = ((LuaTable) appLevelWidgetConfig).getTable("header");
            if (headerConf instanceof LuaTable) {
                Object enabled = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) headerConf).getTable("enabled"));
                if (enabled != null) {
                    return (Boolean) enabled;
                }
            }
        }

        return false;
    }

    public void setLayoutPending(boolean pending) {
        // Writes appMenuEnabled, which handleOrientationChange checks before updating the app
        // menu.
        appMenuEnabled = pending;
    }

    @Override
    public void postDataMessage(String key) {
        // Posts the table value under key as Lua message 1 with the form and hideProgress; nil
        // posts nothing.
        Object data = super.getTable(key);
        if (data != LuaNil.nil) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = data;
            Bundle bundle = new Bundle(2);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("hideProgress", true);
            msg.setData(bundle);
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /**
     * Makes this the current form and asks the activity to show it: ensures initialization,
     * resolves header and footer names, runs preShow unless an animated show defers it, then hands
     * the show to the main thread through a RunnableLatch that is signalled right after.
     */
    public void onResume(final boolean animated) {
        KonyMain.isPendingCallingOnForeGroundCallback = false;
        KonyMain.isPendingCallingOnBackGroundCallback = false;
        KonyMain mainRef = KonyMain.getActContext();
        // Without an activity the form id is only remembered, and a pending library initialization
        // is reported.
        if (mainRef == null) {
            KonyMain.currentformID = getCompositeId();
            if (KonyBootstrap.skipRootCheck
                    && KonyLibrary.libraryInitializationState == KonyBootstrap.startupMode) {
                KonyLibrary.libraryInitializationStatus(KonyBootstrap.loadPhase, null);
            }
            return;
        }

        KonyMain.currentAppformID = getCompositeId();
        // The previous id changes only when another form becomes current: showing B after A makes
        // A previous, showing B again keeps it.
        if (!KonyMain.currentAppformID.equals(KonyMain.getActContext().getCurrentFormId())) {
            KonyMain.previousAppFormID = KonyMain.getActContext().getCurrentFormId();
        }

        if (currentState == nextFormId) {
            initializeWidgets();
        }
        resolveHeaderFooterData();

        // preShow runs here unless configSource is not 1 and both animated and animateOnShow are
        // true.
        if (configSource == 1 || !animated || !animateOnShow) {
            dispatchPreShow();
        }

        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                KonyMain activeRef = KonyMain.getActContext();
                if (activeRef != null) {
                    activeRef.setCurrentLuaForm(LuaForm.this, animated);
                    return;
                }

                KonyMain.currentformID = LuaForm.this.getFormId();
            }
        };
        RunnableLatch latch = new RunnableLatch(showTask, false);
        KonyMain.showFormOnMainThread(latch);
        latch.signal();
    }
    public static int pendingScrollToXY = 0;
    public static int pendingScrollToEnd = 2;
    public static int pendingFocusWidget = 3;
    public static int stateCreated = 3;
    public static int pendingScrollToBeginning = 1;


    private int pendingCount = 0;
    private boolean layoutInitialized = false;
    private boolean isShowing;

    private int pendingActionType;



    public void runPendingAction() {
        if (!hasPendingAction) {
            return;
        }
        if (pendingActionType == pendingScrollToXY) {
            scrollTo(pendingScrollX, pendingScrollY);

        } else if (pendingActionType == pendingScrollToBeginning) {
            scrollFormToBeginning();

        } else if (pendingActionType == pendingScrollToEnd) {
            scrollFormToEnd();

        } else if (pendingActionType == pendingFocusWidget) {
            focusWidget(focusedWidget);
        }
    }

        public synchronized void removeChildWidgets() {
        final ArrayList<LuaWidget> childList = getChildWidgets();
        if (childList == null) {
            return;
        }
        class RemoveChildrenTask implements Runnable {

            @Override
            public void run() {
                if (ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
                    if (childList == null) {
                        return;
                    }
                    for (int i = 0; i < childList.size(); i++) {
                        LuaWidget widget = childList.get(i);
                        removeWidget(LuaForm.this, widget);

                    }
                    childList.clear();
                }
            }
        }
        for(int i=0;i<childList.size();i++){
            LuaWidget widget = childList.get(i);
            isGestureTarget(widget);
        }
        widgets.clear();
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            KonyMain.runOnMainThread(new RemoveChildrenTask());

        }
    }

    public void scrollTo(int x, int y) {
        if (form != null && ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            form.scrollToXY(x, y);
        }
    }

    public boolean isInitialized() {
        return layoutInitialized;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void onConfigChanged(ColorParser config) {

    }

    public boolean isStateLoading() {
        return currentState == LuaForm.stateLoading;
    }

    public void addWidgetAsync(final LuaWidget widget, final Object key, final int index, final Object params) {
    if (widget == null) {
        return;
    }
    long delay = 0;
    if (isAnimationTable(params)) {
        LuaTable lt = (LuaTable) params;
        Object delayObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(lt.getTable(Ѓ0403ЃЃ0403ЃЃ), 1);
        if (delayObj != null) {
            delay = (long) ((Double) delayObj * 1000);
            lt.setTable(Ѓ0403ЃЃ0403ЃЃ, (Double) 0D);
        }
        detachWidget(widget);
        class DelayedShowTask implements Runnable {

            public void run() {
                Object duration = CommonUtil.ЊЊ040AЊЊ040A040A040A(((LuaTable) params).getTable(LuaWidget.ЃЃ0403Ѓ0403ЃЃ), 1);
                if (duration != null && duration != LuaNil.nil) {
                    duration = (Double) duration / 2D;
                    ((LuaTable) params).setTable(LuaWidget.ЃЃ0403Ѓ0403ЃЃ, duration);
                }
                LuaTable insetTable = new LuaTable();
                Object payload = ((LuaTable) params).getTable(LuaWidget.Ѓ040304030403ЃЃЃ);
                if (payload != null && payload != LuaNil.nil) {
                    insetTable.setTable(LuaWidget.ЃЃЃ04030403ЃЃ, ((LuaTable) payload).getTable(LuaWidget.ЃЃЃ04030403ЃЃ));
                    ((LuaTable) payload).setTable(LuaWidget.ЃЃЃ04030403ЃЃ, LuaNil.nil);
                }
                final LuaTable finalInsetTable = insetTable;
                class ShowCallback implements WidgetAnimationCallback {

                    public void onAnimationEnd() {

                        dispatchWidgetUpdate(widget, key, index);
                        if (finalInsetTable != null) {
                            ((LuaTable) params).setTable(LuaWidget.Ѓ040304030403ЃЃЃ, finalInsetTable);
                            ((LuaTable) params).setTable(LuaWidget.Ѓ0403ЃЃ0403ЃЃ, (Double) 0D);
                        }
                        if (ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) {
                            class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {

                                public boolean onPreDraw() {
                                    if (ююю044E044E044E044E == LuaWidget.юю044Eю044E044E044E) {
                                        return false;
                                    }
                                    ((LuaWidget) key).ѣѣѣѣ0463ѣ0463ѣ((LuaTable) params, null, true);
                                    form.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return false;
                                }
                            }
                            form.getViewTreeObserver().addOnPreDrawListener(new PreDrawHandler());
                        }
                    }

                    public void onAnimationStart() {
                    }

                }
                widget.ѣ046304630463ѣѣ0463ѣ((LuaTable) params, new ShowCallback());
            }
        }
        form.postDelayed(new DelayedShowTask(), delay);
    } else {
        dispatchWidgetUpdate(widget, key, index);
    }
}

    public void setIndicatorColor(final Object value) {
        int color = 0;
        boolean goodPattern = false;
        if (value.toString().equalsIgnoreCase("Gray")) {
            color = Color.GRAY;
            goodPattern = true;
        } else if (value.toString().equalsIgnoreCase("White")) {
            color = Color.WHITE;
            goodPattern = true;
        } else {
            try {
                Pattern pattern = Pattern.compile("^([A-Fa-f0-9]{8})$");
                Matcher matcher = pattern.matcher(value.toString());
                if (matcher.matches()) {
                    goodPattern = true;
                    color = ColorParser.parseColor(value);
                }
            } catch (PatternSyntaxException e) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaForm", Log.getStackTraceString(e));
            }
        }
        if (goodPattern)
            form.setDefaultIndicatorColor(color);
    }

    public synchronized void refreshWidgets() {
        Iterator<LuaWidget> iter = widgets.iterator();

        while (iter.hasNext()) {
            LuaWidget widget = iter.next();
            widget.ѣѣѣ04630463ѣѣ0463();
            widget.ѣ04630463ѣ046304630463ѣ();
        }

    }

    public void show(boolean animate) {

        KonyMain.isPendingCallingOnForeGroundCallback = false;
        KonyMain.isPendingCallingOnBackGroundCallback = false;
        if (isShowing) {
            KonyApplication.getKonyLoggerInstance().log(2, "LuaForm", "Form Show called from PreShow Callback");
            return;
        }

        isShowing = true;

        if (ююю044E044E044E044E == юю044Eю044E044E044E) {
            if (KonyMain.getActContext() == null) {
                KonyMain.currentformID = getCompositeId();
                isShowing = false;
                return;
            } else {
                configureForm();
            }
        }

        if (widgets.size() == 0 && drawerWidgets.size() == 0 && bodyWidgets2.size() == 0 && hiddenWidgets.size() == 0 && bodyWidgets.size() == 0 && !headersLoaded && !footersLoaded) {
            isShowing = false;
            throw new LuaError("Form not initialized properly.", 603);
        }
        if (currentState == stateCreated && super.getTable(LuaForm.transactionalDataLoadKey) != LuaNil.nil) {
            currentState = stateLoading;
            try {
                executeTransactionalDataLoad();
            } catch (LuaError e) {
                isShowing = false;
                throw e;
            }
        }
        form.show();
        applyDelay(super.getTable(systemUiConfigKey));

        class PostLayoutTask implements Runnable {
            public void run() {
                runPendingAction();
            }
        }
        form.post(new PostLayoutTask());

        isShowing = false;
        final Object postShowFunction = super.getTable(postShowKey);
        postShowCallback = postShowFunction != LuaNil.nil ? (Function) postShowFunction : null;
        if (appMode == 1 || !animateOnShow || !animate) {
            class LayoutChangeHandler implements View.OnLayoutChangeListener {
                public void onLayoutChange(View arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
                    arg0.removeOnLayoutChangeListener(this);
                    if (KonyBootstrap.libraryLoaded) {
                        JSONObject json = new JSONObject();
                        Integer loadTime = (int) (System.currentTimeMillis() - KonyBootstrap.startTime);
                        try {
                            json.put("loaddur", loadTime);
                        } catch (JSONException e) {
                            KonyApplication.getKonyLoggerInstance().log(0, "LuaForm", " loaddur json Exception ::" + e.toString());
                        }
                        if (AppEventListener.hasListeners()) {
                            AppEventListener.dispatchWidgetEvent(LuaForm.this, "AppLoad", KonyMain.getN(), json);
                        }
                        KonyBootstrap.libraryLoaded = false;
                    }

                    if(ююю044E044E044E044E != LuaWidget.юю044Eю044E044E044E) {
                        class LayoutRelayoutTask implements Runnable {

                            public void run() {
                                refreshFormOf(LuaForm.this);

                            }
                        }
                        KonyMain.getLuaHandler().post(new LayoutRelayoutTask());
                    }
                    if( KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
                        if(drawerStateListenerInstance != null) {
                            drawerStateListenerInstance.onScrollReset();
                            if (drawerStateListenerInstance.getLifecycleState() != 1) {
                                attachView(LuaForm.this, form);
                            }
                        }
                    }
                    setShowingState(LuaForm.this,true);
                }

            }
            form.addOnLayoutChangeListener(new LayoutChangeHandler());
        }
    }

    public void resolveHeaderFooterData() {
        final Object headers= super.getTable(headersKey);
        if(headers!=LuaNil.nil) {
            final Vector list = ((LuaTable) headers).list;
            for(int i=0;i<list.size();i++){
                Object header=list.get(i);
                if(header instanceof  GestureWidget){
                    ((GestureWidget)header).onDetach();
                }else if(header instanceof String){
                    final Object resolvedValue = LuaValueConverter.convert(header);
                    if(resolvedValue!=null) {
                        list.set(i, resolvedValue);
                    }
                }
            }
        }
        final Object footers= super.getTable(footersKey);
        if(footers!=LuaNil.nil) {
            final Vector list = ((LuaTable) footers).list;
            for(int i=0;i<list.size();i++){
                Object footer=list.get(i);
                if(footer instanceof  GestureWidget){
                    ((GestureWidget)footer).onDetach();
                }else if(footer instanceof String){
                    final Object resolvedValue = LuaValueConverter.convert(footer);
                    if(resolvedValue!=null) {
                        list.set(i, resolvedValue);
                    }
                }
            }
        }
    }

    public void clearListeners() {
        if (listeners != null)
            listeners.removeAll(listeners);
    }

    public void decrementPendingLayouts(int value) {
        pendingCount = pendingCount - value;
    }


    public void focusWidget(final Object widgetObj) {
        if (widgetObj == null) {
            return;
        }
        final LuaWidget widget = (LuaWidget) widgetObj;
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            class FocusTask implements Runnable {

                public void run() {
                    if (KonyMain.getActContext() != null) {
                        widget.setFocus();
                    }
                }
            }
            form.post(new FocusTask());
        } else if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
            updateFormState(pendingFocusWidget, widget);
        }
    }

    public boolean adjustsFormHeight() {
        final Object headerValue = super.getTable(appLevelWidgetConfigKey);
        if (headerValue instanceof LuaTable) {
            Object headerTable = ((LuaTable) headerValue).getTable("header");
            if (headerTable instanceof LuaTable) {
                Object tableValue = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) headerTable).getTable("adjustFormHeight"));
                if (tableValue != null)
                    return (Boolean) tableValue;
            }
        }
        return true;
    }
  public static int scrollStateIdle = 2;

  public void applyFormSkin(Skin skin) {
    this.form.applySkin(skin);
  }

  public void refreshFormBackground() {
    KonyForm form = this.form;
    if (form != null) form.setBackgroundStateForAllViewGroups(form);
  }

  public void updateLayoutFlag() {
    this.setLayoutRequested(true);
  }

  public void advanceScrollState() {
    if (this.currentState == scrollStateSettling) this.currentState = scrollStateActive;
  }

  public void addListener(IntListener listener) {
    this.listeners.add(listener);
  }

  public void removeListener(IntListener listener) {
    this.listeners.remove(listener);
  }

  public void notifyOtherWidgets(Object[] widgets, LuaWidget widget) {
    for (Object obj : widgets) {
      if (obj != widget) {
        ((LuaWidget) obj).ю044E044E044Eю044E044Eю(widget);
      }
    }
  }

  public void scrollFormToBeginning() {
    // Outside the visible state the form is not scrolled; the scroll is kept as the pending action.
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
      updateFormState(pendingScrollToBeginning, null);
      return;
    }
    form.scrollToTop();
  }

  public void scrollFormToEnd() {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E) {
      updateFormState(LuaForm.scrollStateIdle, null);
      return;
    }
    form.scrollToEnd();
  }

  public synchronized Object[] getChildWidgetsAsTable() {
    ArrayList<LuaWidget> widgetChildren = getChildWidgets();
    if (widgetChildren == null || widgetChildren.size() <= 0) {
      return new Object[] { new Vector() };
    } else {
      Vector<LuaWidget> vChildWidgets = new Vector(widgetChildren);
      LuaTable luaTable = new LuaTable();
      luaTable.addAll(vChildWidgets);
      return new Object[] { luaTable };
    }
  }

  public boolean isFooterEnabled() {
    Object prop = super.getTable(appLevelWidgetConfigKey);
    if (prop instanceof LuaTable) {
      Object propFooter = ((LuaTable) prop).getTable("footer");
      if (propFooter instanceof LuaTable) {
        Object isFooterEnabled = CommonUtil.Њ040AЊЊ040A040A040A040A(((LuaTable) propFooter).getTable("enabled"));
        if (isFooterEnabled != null) {
          return (Boolean) isFooterEnabled;
        }
      }
    }
    return false;
  }

  public void setDefaultUnitSize(Object defaultUnit) {
    super.setTable("defaultUnitSize", defaultUnit);
    if (ююю044E044E044E044E == юю044Eю044E044E044E) return;
    Object result = CommonUtil.ЊЊ040AЊЊ040A040A040A(defaultUnit, 2);
    if (result != null) {
      String unitStr = (String) result;
      // unit flags passed to KonyForm.setDefaultUnit
      if (unitStr.equalsIgnoreCase("%")) {
        form.setDefaultUnit(536870912L);
        super.setProperty("defaultUnitSize", 536870912L);
      } else if (unitStr.equalsIgnoreCase("dp")) {
        form.setDefaultUnit(268435456L);
        super.setProperty("defaultUnitSize", 268435456L);
      } else if (unitStr.equalsIgnoreCase("px")) {
        form.setDefaultUnit(805306368L);
        super.setProperty("defaultUnitSize", 805306368L);
      }
    }
  }

  public synchronized Object[] runWidgetAction(final Object data,
                                               final int action,
                                               final Object args) {
    if (data == null
        || data == LuaNil.nil) return null;
    final int widgetCount = widgets.size();
    if (action < 0
        || action >= widgetCount) {
      return null;
    }
    LuaWidget widget = widgets.elementAt(action);
    if (widget == null) {
      return null;
    }
    Object result[] = new Object[1];
    result[0] = widget;
    if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
      final LuaWidget targetWidget = widget;
      class WidgetActionTask implements Runnable {
        @Override
        public void run() {
          addWidgetAsync(targetWidget,
                         data,
                         action,
                         args);
        }
      }
      Runnable task = new WidgetActionTask();
      KonyMain.runOnMainThread(task);
    } else {
      isGestureTarget(widget);
      addChild(data, action);
    }
    return result;
  }

  @Override
  public void ё0451ё04510451045104510451(int mode) {
  }

  @Override
  public int ёёёё0451045104510451() {
    return layoutType;
  }

  public class FormActionListener implements KonyForm.OrientationListener {
    @Override
    public void onOrientationChange(boolean landscape) {
      Object handler = LuaForm.invokeSuperGetTable(LuaForm.this, LuaForm.onOrientationChangeKey);
      LuaForm.setOrientationChangeCallback(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getOrientationChangeCallback(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 7;
        message.obj = LuaForm.getOrientationChangeCallback(LuaForm.this);
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("key0", LuaForm.this);
        bundle.putDouble("key1", landscape ? 2.0 : 1.0);
        bundle.putSerializable("hideProgress", false);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
    }
  }

  public class FormEventListener implements KonyForm.OnActionBarBackListener {
    @Override
    public boolean onActionBarBack() {
      Object handler = LuaForm.invokeSuperGetTable(LuaForm.this, LuaForm.KEY_ON_ACTION_BAR_BACK);
      LuaForm.setLuaTable(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getDeviceBackHandler(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = LuaForm.getDeviceBackHandler(LuaForm.this);
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("key0", LuaForm.this);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
      return false;
    }
  }

  public class FormFocusListener implements KonyForm.OnHideListener {
    @Override
    public void onHide() {
      synchronized (LuaForm.this) {
        if (LuaForm.this.widgets != null) {
          for (int i = 0; i < LuaForm.this.widgets.size(); i++) {
            LuaWidget widget = LuaForm.this.widgets.get(i);
            if (widget instanceof HideAwareWidget) {
              ((HideAwareWidget) widget).onFormHide();
            }
            if (widget instanceof HideAwareView) {
              ((HideAwareView) widget).onHostFormHidden();
            }
          }
        }
      }
      JSONObject object = new JSONObject();
      try {
        object.put("formdur", LuaForm.this.getElapsedTime().intValue());
      } catch (JSONException e) {
        KonyApplication.getKonyLoggerInstance()
            .log(0, "LuaForm", " formtime json Exception ::" + e.toString());
      }
      LuaForm owner = LuaForm.this;
      AppEventListener.dispatchEvent("FormOnHide", (String) owner.getTable(LuaWidget.її0457їїїї), object);
      Object handler = LuaForm.invokeSuperGetTable(LuaForm.this, LuaForm.onHideKey);
      LuaForm.setFormContext(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getFormContext(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 7;
        message.obj = LuaForm.getFormContext(LuaForm.this);
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("key0", LuaForm.this);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
    }
  }

  public class FormRefreshListener implements KonyForm.PreOrientationChangeListener {
    @Override
    public void onPreOrientationChange(boolean landscape) {
      Object handler = LuaForm.invokeSuperGetTable(LuaForm.this, LuaForm.preOrientationChangeKey);
      LuaForm.setPostLoadHandler(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getPreOrientationChangeCallback(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 7;
        message.obj = LuaForm.getPreOrientationChangeCallback(LuaForm.this);
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("key0", LuaForm.this);
        bundle.putDouble("key1", landscape ? 2.0 : 1.0);
        bundle.putSerializable("hideProgress", false);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
    }
  }

  public class FormSizeListener implements KonyForm.OnDeviceBackListener {
    @Override
    public boolean onDeviceBack() {
      Object handler = LuaForm.invokeSuperGetTable(LuaForm.this, LuaForm.onDeviceBackKey);
      LuaForm.setLuaTable(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getDeviceBackHandler(LuaForm.this) != null) {
        try {
          Object[] results = ((Function) LuaForm.getDeviceBackHandler(LuaForm.this))
              .execute(new Object[] { LuaForm.this });
          if (results != null && results.length > 0) {
            return (Boolean) results[0];
          }
        } catch (Exception e) {
          KonyApplication.getKonyLoggerInstance()
              .log(2, "LuaForm", Log.getStackTraceString(e));
        }
      }
      return false;
    }

    @Override
    public void onDeviceBackPressed() {
      Object handler = LuaForm.invokeSuperGetTable(LuaForm.this, LuaForm.onDeviceBackKey);
      LuaForm.setLuaTable(LuaForm.this, handler != LuaNil.nil ? (Function) handler : null);
      if (LuaForm.getDeviceBackHandler(LuaForm.this) != null) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = LuaForm.getDeviceBackHandler(LuaForm.this);
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("key0", LuaForm.this);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
      }
    }
  }

    public class FormHandler implements MenuItemClickListener {
        @Override
        public void onItemClicked(final MenuItem2 menuItem) {
            if (menuItem.callback == LuaNil.nil) {
                return;
            }
            /* Post event expressions as a message to the LuaHandler thread */
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = (Function) menuItem.callback;
            Bundle data = new Bundle(1);
            data.putSerializable("key" + 0, LuaForm.this);
            msg.setData(data);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    public class DeviceMenuListener implements KonyForm.OnDeviceMenuClickListener {
        @Override
        public void onDeviceMenuClick() {
            Object handler = invokeSuperGetTable(LuaForm.this, LuaForm.onDeviceMenuKey);
            setFormData(LuaForm.this, handler != LuaNil.nil ? (Function) handler
                    : null);
            if (getFormData(LuaForm.this) != null) {
                if (isLoaded(LuaForm.this) == true) {
                    KonyMain.getLuaHandler().post(new DeviceMenuRunnable());
                } else {
                    try {
                        ((Function) getFormData(LuaForm.this)).execute(new Object[] { LuaForm.this });
                    } catch (Exception e) {
                        KonyApplication.getKonyLoggerInstance().log(0, "LuaForm", e.getMessage() + "");
                        if (e instanceof LuaError) throw (LuaError)e;
                        throw new LuaError("Error in form OnDeviceMenuClick callback. "+e.getMessage(),
                        605);
                    }
                }
            }

        }

        private class DeviceMenuRunnable implements Runnable {

            @Override
            public void run() {
                try {
                    ((Function) getFormData(LuaForm.this)).execute(new Object[] { LuaForm.this });
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().log(0, "LuaForm", e.getMessage() + "");
                    if (e instanceof LuaError) throw (LuaError)e;
                    throw new LuaError("Error in form OnDeviceMenuClick. "+e.getMessage(),
                                    605);
                }
            }
        }

    }

    public class FormStateListener implements KonyForm.DrawerStateListener {

        @Override
        public void onDrawerClosedEvent() {
            final Object drawerListeners = LuaForm.this
                    .getTable("navigationDrawerListeners");
            if (drawerListeners != null && drawerListeners != LuaNil.nil) {
                final Object onPreShowHandlerTable = ((LuaTable) drawerListeners)
                        .getTable("onDrawerClosed");
                if (onPreShowHandlerTable != LuaNil.nil) {
                    setExitHandler(LuaForm.this,
                            (Function) onPreShowHandlerTable);
                    final Function onPreShowHandler = getExitHandler(LuaForm.this);
                    if (onPreShowHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = onPreShowHandler;
                        Bundle data = new Bundle(1);
                        data.putSerializable("key" + 0, LuaForm.this);
                        data.putSerializable("hideProgress", true);
                        msg.setData(data);
                        KonyMain.getActContext();
                        KonyMain.getLuaHandler().sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onDrawerOpenedEvent() {
            final Object drawerListeners = LuaForm.this
                    .getTable("navigationDrawerListeners");
            if (drawerListeners != null && drawerListeners != LuaNil.nil) {
                final Object onPreShowHandlerTable = ((LuaTable) drawerListeners)
                        .getTable("onDrawerOpened");
                if (onPreShowHandlerTable != LuaNil.nil) {
                    setOnHideHandler(LuaForm.this, 
                            (Function) onPreShowHandlerTable);
                    final Function onPreShowHandler = getPostShowHandler(LuaForm.this);
                    if (onPreShowHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = onPreShowHandler;
                        Bundle data = new Bundle(1);
                        data.putSerializable("key" + 0, LuaForm.this);
                        data.putSerializable("hideProgress", true);
                        msg.setData(data);
                        KonyMain.getActContext();
                        KonyMain.getLuaHandler().sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onDrawerSlideEvent(float newState) {
            final Object drawerListeners = LuaForm.this
                    .getTable("navigationDrawerListeners");
            if (drawerListeners != null && drawerListeners != LuaNil.nil) {
                final Object onPreShowHandlerTable = ((LuaTable) drawerListeners)
                        .getTable("onDrawerSlide");
                if (onPreShowHandlerTable != LuaNil.nil) {
                    setPreShowHandler(LuaForm.this,
                            (Function) onPreShowHandlerTable);
                    final Function onPreShowHandler = getPreShowHandler(LuaForm.this);
                    if (onPreShowHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = onPreShowHandler;
                        Bundle data = new Bundle(2);
                        data.putSerializable("key" + 0, LuaForm.this);
                        data.putSerializable("key" + 1, newState);
                        data.putSerializable("hideProgress", true);
                        msg.setData(data);
                        KonyMain.getActContext();
                        KonyMain.getLuaHandler().sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onDrawerStateChangeEvent(int newState) {
            final Object drawerListeners = LuaForm.this
                    .getTable("navigationDrawerListeners");
            if (drawerListeners != null && drawerListeners != LuaNil.nil) {
                final Object onPreShowHandlerTable = ((LuaTable) drawerListeners)
                        .getTable("onDrawerStateChanged");
                if (onPreShowHandlerTable != LuaNil.nil) {
                    setOnUnloadHandler(LuaForm.this,
                            (Function) onPreShowHandlerTable);
                    final Function onPreShowHandler = getPreLoadHandler(LuaForm.this);
                    if (onPreShowHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = onPreShowHandler;
                        Bundle data = new Bundle(2);
                        data.putSerializable("key" + 0, LuaForm.this);
                        data.putSerializable("key" + 1, newState);
                        data.putSerializable("hideProgress", true);
                        msg.setData(data);
                        KonyMain.getActContext();
                        KonyMain.getLuaHandler().sendMessage(msg);
                    }
                }
            }
        }

    }

    public class FormLifecycleHandler implements CustomScrollEventListener {

        @Override
        public boolean isReachingBeginEnabled() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);
            boolean hasEvent = scrollingEvents != LuaNil.nil
                    && ((LuaTable) scrollingEvents).getTable(PULL_EVENT) != LuaNil.nil;
            return hasEvent;
        }

        @Override
        public void markPushing() {

        }

        @Override
        public void sendScrollToTopEvent() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);

            if (scrollingEvents != LuaNil.nil) {
                Object scrollingEventHandler = ((LuaTable) scrollingEvents)
                        .getTable(REACHING_BEGINNING_EVENT);
                if (scrollingEventHandler != LuaNil.nil) {
                    /* Post event expressions as a message to the LuaHandler thread */
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = scrollingEventHandler;
                    Bundle data = new Bundle(1);
                    data.putSerializable("key" + 0, LuaForm.this);
                    msg.setData(data);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);

                }

            }
        }

        @Override
        public void sendScrollToBottomEvent() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);

            if (scrollingEvents != LuaNil.nil) {
                Object scrollingEventHandler = ((LuaTable) scrollingEvents)
                        .getTable(REACHING_END_EVENT);
                if (scrollingEventHandler != LuaNil.nil) {
                    /* Post event expressions as a message to the LuaHandler thread */
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = scrollingEventHandler;
                    Bundle data = new Bundle(1);
                    data.putSerializable("key" + 0, LuaForm.this);
                    msg.setData(data);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);
                }

            }
        }

        @Override
        public void sendPushEvent() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);

            if (scrollingEvents != LuaNil.nil) {
                Object scrollingEventHandler = ((LuaTable) scrollingEvents)
                        .getTable(PUSH_EVENT);
                if (scrollingEventHandler != LuaNil.nil) {
                    /* Post event expressions as a message to the LuaHandler thread */
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = scrollingEventHandler;
                    Bundle data = new Bundle(1);
                    data.putSerializable("key" + 0, LuaForm.this);
                    msg.setData(data);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);
                }

            }
        }

        @Override
        public void sendPullEvent() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);

            if (scrollingEvents != LuaNil.nil) {
                Object scrollingEventHandler = ((LuaTable) scrollingEvents)
                        .getTable(PULL_EVENT);
                if (scrollingEventHandler != LuaNil.nil) {
                    /* Post event expressions as a message to the LuaHandler thread */
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = scrollingEventHandler;
                    Bundle data = new Bundle(1);
                    data.putSerializable("key" + 0, LuaForm.this);
                    msg.setData(data);
                    KonyMain.getActContext();
                    KonyMain.getLuaHandler().sendMessage(msg);
                }

            }
        }

        @Override
        public boolean isScrollEnabled() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);
            boolean hasEvent = scrollingEvents != LuaNil.nil
                    && ((LuaTable) scrollingEvents)
                    .getTable(REACHING_BEGINNING_EVENT) != LuaNil.nil;
            return hasEvent;
        }

        @Override
        public boolean isScrollable() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);
            boolean hasEvent = scrollingEvents != LuaNil.nil
                    && ((LuaTable) scrollingEvents).getTable(REACHING_END_EVENT) != LuaNil.nil;
            return hasEvent;
        }

        @Override
        public boolean isPushEnabled() {
            final Object scrollingEvents = getTable(SCROLLING_EVENTS);
            boolean hasEvent = scrollingEvents != LuaNil.nil
                    && ((LuaTable) scrollingEvents).getTable(PUSH_EVENT) != LuaNil.nil;
            return hasEvent;
        }

    }

    public static String pagingEnabledKey = "pagingEnabled";
    public static String onScrollEndEvent = "onScrollEnd";
    private boolean enableScrolling;
    /**
     * The form's layout type (layoutType property); 4 is the flex layout, which takes only
     * FlexContainer children.
     */
    private int layoutType;
    // Read and written only by the static accessors setPendingShow, getInitHandler,
    // setContextObject and setOnDestroyHandler.
    private boolean pendingShow;
    private Function initHandler;
    private Object contextObject;
    private Function onDestroyHandler;
    // Positions of widgets whose add animation has been started by addChild.
    private Vector<Integer> pendingAnimationIndices = new Vector<Integer>();

    // -1 when the widget is not in this form's list.
    private int getWidgetIndex(LuaWidget widget) {
        return widgets.indexOf(widget);
    }
    private static final int flexLayoutMode = 4;
    private String widgetType;

    public void applyProperties(LuaTable basePropertiesTable, LuaTable platformPropertiesTable, LuaTable flexPropertiesTable, int widgetIndex) {
        if (KonyMain.DEBUG && KonyMain.enableBox2FlexConversion) {
            this.ѾѾ047E047EѾѾ047E = this;
        }
        if (basePropertiesTable != null) {
            this.widgetType = getCompositeIdFromTable(basePropertiesTable);
            Object containerId = basePropertiesTable.getTable(LuaWidget.її0457їїїї);
            super.setTable(LuaWidget.її0457їїїї, containerId);
            Object name = basePropertiesTable.getTable(nameKey);
            if (name != LuaNil.nil) {
                super.setTable(nameKey, name);
            }
            Object info = basePropertiesTable.getTable(infoKey);
            if (info != LuaNil.nil) {
                super.setTable(infoKey, info);
            }

            Object type = basePropertiesTable.getTable(typeKey);
            if (type != LuaNil.nil) {
                super.setTable(typeKey, type);
            }

            Object title = basePropertiesTable.getTable(titleKey);
            if (title != LuaNil.nil) {
                super.setTable(titleKey, title);
            }
            Object flex = basePropertiesTable.getTable(flexKey);
            if (flex != LuaNil.nil) {
                super.setTable(flexKey, flex);
            }
            Object addWidgets = basePropertiesTable.getTable(addWidgetsKey);
            if (addWidgets != LuaNil.nil) {
                super.setTable(addWidgetsKey, addWidgets);
            }
            Object menuNormalSkin = basePropertiesTable.getTable(menuNormalSkinKey);
            if (menuNormalSkin != LuaNil.nil) {
                super.setTable(menuNormalSkinKey, menuNormalSkin);
            }
            Object menuFocusSkin = basePropertiesTable.getTable(menuFocusSkinKey);
            if (menuFocusSkin != LuaNil.nil) {
                super.setTable(menuFocusSkinKey, menuFocusSkin);
            }
            Object menuItems = basePropertiesTable.getTable(menuItemsKey);
            if (menuItems != LuaNil.nil) {
                super.setTable(menuItemsKey, menuItems);
            }

            Object page = basePropertiesTable.getTable(pageKey);
            if (page != LuaNil.nil) {
                super.setTable(pageKey, page);
            }

            Object content = basePropertiesTable.getTable(contentKey);
            if (content != LuaNil.nil) {
                super.setTable(contentKey, content);
            }

            if (this.configSource == 1) {
                Object enabledForIdleTimeout = basePropertiesTable.getTable(enabledForIdleTimeoutKey);
                if (enabledForIdleTimeout != LuaNil.nil) {
                    super.setTable(enabledForIdleTimeoutKey, enabledForIdleTimeout);
                }
                Object needAppMenu = basePropertiesTable.getTable(needAppMenuKey);
                if (needAppMenu != LuaNil.nil) {
                    super.setTable(needAppMenuKey, needAppMenu);
                }
                Object headers = basePropertiesTable.getTable(headersKey);
                if (headers != LuaNil.nil) {
                    super.setTable(headersKey, headers);
                }
                Object footers = basePropertiesTable.getTable(footersKey);
                if (footers != LuaNil.nil) {
                    super.setTable(footersKey, footers);
                }
                Object init = basePropertiesTable.getTable(initKey);
                if (init != LuaNil.nil) {
                    super.setTable(initKey, init);
                }
                Object preOrientationChange = basePropertiesTable.getTable(preOrientationChangeKey);
                if (preOrientationChange != LuaNil.nil) {
                    super.setTable(preOrientationChangeKey, preOrientationChange);
                }
                Object onOrientationChange = basePropertiesTable.getTable(onOrientationChangeKey);
                if (onOrientationChange != LuaNil.nil) {
                    super.setTable(onOrientationChangeKey, onOrientationChange);
                }

                Object onHide = basePropertiesTable.getTable(onHideKey);
                if (onHide != LuaNil.nil) {
                    super.setTable(onHideKey, onHide);
                }
                Object onDestroy = basePropertiesTable.getTable(onDestroyKey);
                if (onDestroy != LuaNil.nil) {
                    super.setTable(onDestroyKey, onDestroy);
                }
                Object preShow = basePropertiesTable.getTable(preShowKey);
                if (preShow != LuaNil.nil) {
                    super.setTable(preShowKey, preShow);
                    this.preShowHandler = preShow != LuaNil.nil ? (Function) preShow : null;
                }
                Object postShow = basePropertiesTable.getTable(postShowKey);
                if (postShow != LuaNil.nil) {
                    super.setTable(postShowKey, postShow);
                    this.postShowHandler = postShow != LuaNil.nil ? (Function) postShow : null;
                }
                Object layoutType = basePropertiesTable.getTable(KEY_LAYOUT_TYPE);
                if (layoutType != LuaNil.nil) {
                    super.setTable(KEY_LAYOUT_TYPE, layoutType);
                }
                Object enableScrolling = basePropertiesTable.getTable(enableScrollingKey);
                if (enableScrolling != LuaNil.nil) {
                    super.setTable(enableScrollingKey, enableScrolling);
                    // type 0 coerces the value to a Boolean
                    Object enableScrollingValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(enableScrolling, 0);
                    if (enableScrollingValue != null) {
                        this.enableScrolling = (Boolean) enableScrollingValue;
                    }
                }
                Object scrollDirection = basePropertiesTable.getTable(KEY_SCROLL_DIRECTION);
                if (scrollDirection != LuaNil.nil) {
                    super.setTable(KEY_SCROLL_DIRECTION, scrollDirection);
                }
                Object contentOffSet = basePropertiesTable.getTable(contentOffsetKey);
                if (contentOffSet != LuaNil.nil) {
                    super.setTable(contentOffsetKey, contentOffSet);
                }
                Object scrollHorizontal = basePropertiesTable.getTable(KEY_HORIZONTAL_SCROLL_INDICATOR);
                if (scrollHorizontal != LuaNil.nil) {
                    super.setTable(KEY_HORIZONTAL_SCROLL_INDICATOR, scrollHorizontal);
                }
                Object scrollVertical = basePropertiesTable.getTable(KEY_VERTICAL_SCROLL_INDICATOR);
                if (scrollVertical != LuaNil.nil) {
                    super.setTable(KEY_VERTICAL_SCROLL_INDICATOR, scrollVertical);
                }
                Object pagingEnabled =  basePropertiesTable.getTable(pagingEnabledKey);
                if (pagingEnabled != LuaNil.nil) {
                    super.setTable(pagingEnabledKey, pagingEnabled);
                }
                Object dragging = basePropertiesTable.getTable(draggingKey);
                if (dragging != LuaNil.nil) {
                    super.setTable(draggingKey, dragging);
                }
                Object tracking = basePropertiesTable.getTable(trackingKey);
                if (tracking != LuaNil.nil) {
                    super.setTable(trackingKey, tracking);
                }
                Object decelerating = basePropertiesTable.getTable(deceleratingKey);
                if (decelerating != LuaNil.nil) {
                    super.setTable(deceleratingKey, decelerating);
                }
                Object contentSize = basePropertiesTable.getTable(KEY_CONTENT_SIZE);
                if (contentSize != LuaNil.nil) {
                    super.setTable(KEY_CONTENT_SIZE, contentSize);
                }
                Object scrollStart = basePropertiesTable.getTable(onScrollStartKey);
                if (scrollStart != LuaNil.nil) {
                    super.setTable(onScrollStartKey, scrollStart);
                }
                Object onScrollTouchReleased = basePropertiesTable.getTable(onScrollTouchReleasedKey);
                if (onScrollTouchReleased != LuaNil.nil) {
                    super.setTable(onScrollTouchReleasedKey, onScrollTouchReleased);
                }
                Object onScrolling = basePropertiesTable.getTable(onScrollingKey);
                if (onScrolling != LuaNil.nil) {
                    super.setTable(onScrollingKey, onScrolling);
                }
                Object onScrollEnd = basePropertiesTable.getTable(onScrollEndEvent);
                if (onScrollEnd != LuaNil.nil) {
                    super.setTable(onScrollEndEvent, onScrollEnd);
                }
                Object onDecelerationStarted = basePropertiesTable.getTable(onDecelerationStartedKey);
                if (onDecelerationStarted != LuaNil.nil) {
                    super.setTable(onDecelerationStartedKey, onDecelerationStarted);
                }
                Object touchStart =  basePropertiesTable.getTable("onTouchStart");
                if (touchStart != LuaNil.nil) {
                    super.setTable("onTouchStart", touchStart);
                }
                Object touchMove =  basePropertiesTable.getTable("onTouchMove");
                if (touchMove != LuaNil.nil) {
                    super.setTable("onTouchMove", touchMove);
                }
                Object touchEnd =  basePropertiesTable.getTable("onTouchEnd");
                if (touchEnd != LuaNil.nil) {
                    super.setTable("onTouchEnd", touchEnd);
                }
            }
            Object scrollingEvents = basePropertiesTable.getTable(SCROLLING_EVENTS);
            if (scrollingEvents != LuaNil.nil) {
                super.setTable(SCROLLING_EVENTS, scrollingEvents);
            }
            Object enableOnScrollWidgetPositionForSubwidgets = basePropertiesTable.getTable(KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS);
            if (enableOnScrollWidgetPositionForSubwidgets != LuaNil.nil) {
                super.setTable(KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_SUBWIDGETS, enableOnScrollWidgetPositionForSubwidgets);
            }
            Object enableSystemGesture = basePropertiesTable.getTable(KEY_ENABLE_SYSTEM_GESTURE);
            if (enableSystemGesture != LuaNil.nil) {
                super.setTable(KEY_ENABLE_SYSTEM_GESTURE, enableSystemGesture);
            }
            Object tag = basePropertiesTable.getTable(tagKey);
            if (tag != LuaNil.nil) {
                super.setTable(tagKey, tag);
            }
            Object data = basePropertiesTable.getTable(dataKey);
            if (data != LuaNil.nil) {
                super.setTable(dataKey, data);
            }
            Object layoutTypeObj = basePropertiesTable.getTable(KEY_LAYOUT_TYPE);
            if (layoutTypeObj != LuaNil.nil) {
                super.setTable(KEY_LAYOUT_TYPE, layoutTypeObj);
                // type 1 coerces the value to a Double
                Object layoutTypeNumber = CommonUtil.ЊЊ040AЊЊ040A040A040A(layoutTypeObj, 1);
                if (layoutTypeNumber != null) {
                    layoutType = ((Double) layoutTypeNumber).intValue();
                }
            }
            Object clipBounds = basePropertiesTable.getTable(clipBoundsKey);
            if (clipBounds != LuaNil.nil) {
                super.setTable(clipBoundsKey, clipBounds);
            }
        }
        if (platformPropertiesTable != null) {
            if (this.configSource == 1) {
                Object displayOrientation = platformPropertiesTable.getTable(displayOrientationKey);
                if (displayOrientation != LuaNil.nil) {
                    super.setTable(displayOrientationKey, displayOrientation);
                }
                Object mode = platformPropertiesTable.getTable(modeKey);
                if (mode != LuaNil.nil) {
                    super.setTable(modeKey, mode);
                }
            }
            Object parent = platformPropertiesTable.getTable(parentKey);
            if (parent != LuaNil.nil) {
                super.setTable(parentKey, parent);
            }
        }
        if (flexPropertiesTable != null) {
            Object titleBar = flexPropertiesTable.getTable(titleBarKey);
            if (titleBar != LuaNil.nil) {
                super.setTable(titleBarKey, titleBar);
            }
            Object titleBarSkin = flexPropertiesTable.getTable(titleBarSkinKey);
            if (titleBarSkin != LuaNil.nil) {
                super.setTable(titleBarSkinKey, titleBarSkin);
            }
            Object menuPosition = flexPropertiesTable.getTable(menuPositionKey);
            if (menuPosition != LuaNil.nil) {
                super.setTable(menuPositionKey, menuPosition);
            }
            Object windowSoftInputMode = flexPropertiesTable.getTable(windowSoftInputModeKey);
            if (windowSoftInputMode != LuaNil.nil) {
                super.setTable(windowSoftInputModeKey, windowSoftInputMode);
            }
            Object onDeviceBack = flexPropertiesTable.getTable(onDeviceBackKey);
            if (onDeviceBack != LuaNil.nil) {
                super.setTable(onDeviceBackKey, onDeviceBack);
            }
            Object onDeviceMenu = flexPropertiesTable.getTable(onDeviceMenuKey);
            if (onDeviceMenu != LuaNil.nil) {
                super.setTable(onDeviceMenuKey, onDeviceMenu);
            }
            Object showActionBar = flexPropertiesTable.getTable(KEY_SHOW_ACTION_BAR);
            if (showActionBar != LuaNil.nil) {
                super.setTable(KEY_SHOW_ACTION_BAR, showActionBar);
            }
            Object onActionBarBack = flexPropertiesTable.getTable(KEY_ON_ACTION_BAR_BACK);
            if (onActionBarBack != LuaNil.nil) {
                super.setTable(KEY_ON_ACTION_BAR_BACK, onActionBarBack);
            }
            Object showActionBarIcon = flexPropertiesTable.getTable(KEY_SHOW_ACTION_BAR_ICON);
            if (showActionBarIcon != LuaNil.nil) {
                super.setTable(KEY_SHOW_ACTION_BAR_ICON, showActionBarIcon);
            }
            Object actionBarIcon = flexPropertiesTable.getTable(KEY_ACTION_BAR_ICON);
            if (actionBarIcon != LuaNil.nil) {
                super.setTable(KEY_ACTION_BAR_ICON, actionBarIcon);
            }
            Object displayOrientationClassifier = flexPropertiesTable.getTable(displayOrientationClassifierKey);
            if (displayOrientationClassifier != LuaNil.nil) {
                super.setTable(displayOrientationClassifierKey, displayOrientationClassifier);
            }
        }

        if (this.configSource == 1) {
            if (flexPropertiesTable != null) {
                Object retainScrollPosition = flexPropertiesTable.getTable(retainScrollPositionKey);
                if (retainScrollPosition != LuaNil.nil) {
                    this.hasPendingAction = (Boolean) retainScrollPosition;
                    super.setTable(retainScrollPositionKey, retainScrollPosition);
                }
                Object inTransitionConfig = flexPropertiesTable.getTable(inTransitionConfigKey);
                if (inTransitionConfig != LuaNil.nil) {
                    super.setTable(inTransitionConfigKey, inTransitionConfig);
                }
                Object appLevelWidgetConfig = flexPropertiesTable.getTable(appLevelWidgetConfigKey);
                if (appLevelWidgetConfig != LuaNil.nil) {
                    super.setTable(appLevelWidgetConfigKey, appLevelWidgetConfig);
                }
                Object outTransitionConfig = flexPropertiesTable.getTable(outTransitionConfigKey);
                if (outTransitionConfig != LuaNil.nil) {
                    super.setTable(outTransitionConfigKey, outTransitionConfig);
                }
                Object headerOverlap = flexPropertiesTable.getTable(headerOverlapKey);
                if (headerOverlap != LuaNil.nil) {
                    super.setTable(headerOverlapKey, headerOverlap);
                }
                Object footerOverlap = flexPropertiesTable.getTable(footerOverlapKey);
                if (footerOverlap != LuaNil.nil) {
                    super.setTable(footerOverlapKey, footerOverlap);
                }
                Object staticHeaderFooter = flexPropertiesTable.getTable(staticHeaderFooterKey);
                if (staticHeaderFooter != LuaNil.nil) {
                    super.setTable(staticHeaderFooterKey, staticHeaderFooter);
                }

                Object navigationDrawer = flexPropertiesTable.getTable("navigationDrawer");
                if (navigationDrawer != LuaNil.nil) {
                    super.setTable("navigationDrawer", navigationDrawer);
                }
                Object navigationDrawerListeners = flexPropertiesTable.getTable("navigationDrawerListeners");
                if (navigationDrawerListeners != LuaNil.nil) {
                    super.setTable("navigationDrawerListeners", navigationDrawerListeners);
                } else {
                    super.setTable("navigationDrawerListeners", null);
                }
                Object swipeFromLeftEdgeForDismiss = flexPropertiesTable.getTable("swipeFromLeftEdgeForWatchFormDismiss");
                if (swipeFromLeftEdgeForDismiss != LuaNil.nil) {
                    super.setTable("swipeFromLeftEdgeForWatchFormDismiss", swipeFromLeftEdgeForDismiss);
                }
            }
        } else if (this.configSource == 0) {
            if (basePropertiesTable != null) {
                super.setTable(displayOrientationKey, basePropertiesTable.getTable(orientationModeKey));
                super.setTable(initKey, basePropertiesTable.getTable(masterDataLoadKey));
                super.setTable(transactionalDataLoadKey, basePropertiesTable.getTable(transactionalDataLoadKey));
            }
            if (platformPropertiesTable != null) {
                super.setTable(extraKey, platformPropertiesTable.getTable(extraKey));
                super.setTable(displayOrientationKey, platformPropertiesTable.getTable(displayOrientationKey));
            }
            if (flexPropertiesTable != null) {
                super.setTable(titleBarBackgroundImageKey, flexPropertiesTable.getTable(titleBarBackgroundImageKey));
                super.setTable(needAppMenuKey, flexPropertiesTable.getTable(needAppLevelMenuKey));
                super.setTable(preOrientationChangeKey, flexPropertiesTable.getTable(preOrientationChangeKey));
                super.setTable(onOrientationChangeKey, flexPropertiesTable.getTable(onOrientationChangeKey));
                super.setTable(enabledForIdleTimeoutKey, flexPropertiesTable.getTable(enabledForIdleTimeoutKey));
                super.setTable(onHideKey, flexPropertiesTable.getTable(onHideKey));
                super.setTable(formAnimationKey, flexPropertiesTable.getTable(formAnimationKey));
                super.setTable(headersKey, flexPropertiesTable.getTable(globalHeadersKey));
                super.setTable(footersKey, flexPropertiesTable.getTable(globalFootersKey));

                Object preShow = flexPropertiesTable.getTable(preShowKey);
                if (preShow != LuaNil.nil) {
                    super.setTable(preShowKey, preShow);
                    this.preShowHandler = preShow != LuaNil.nil ? (Function) preShow : null;
                }
                Object postShow = flexPropertiesTable.getTable(postShowKey);
                if (postShow != LuaNil.nil) {
                    super.setTable(postShowKey, postShow);
                    this.postShowHandler = postShow != LuaNil.nil ? (Function) postShow : null;
                }
            }
        }
        if (flexPropertiesTable != null) {
            Object autoReverseAnimation = flexPropertiesTable.getTable(autoReverseAnimationKey);
            if (autoReverseAnimation != LuaNil.nil) {
                super.setTable(autoReverseAnimationKey, autoReverseAnimation);
            }
            if (flexPropertiesTable != null) {
                super.setTable(flexOwnerKey, flexPropertiesTable);
            }
        }
    }

    // Calls the inherited getTable, bypassing this class's own override.
    private Object superGetTable(Object key) {
        return super.getTable(key);
    }
}
