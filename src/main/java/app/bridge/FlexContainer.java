/*
 * Binds a Lua property table to a native flex layout view: getWidget builds flexLayout once,
 * applyProperties pushes every stored property onto it, and the change dispatcher УУ0423УУУУУ
 * reapplies single keys afterwards. Children live in childWidgets; insertChild, addChildren and
 * removeAllWidgets change that list at once and queue the matching view changes on the main thread
 * only once the view exists. widgetCount adds one per search box child plus each nested
 * container's own count, and the same changes go to a parent LuaForm's pending count. Scroll, pull
 * and push, click, layout-end and touch events become Lua handler messages that carry this
 * container under key0.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.os.MessageQueue;
import android.util.SparseArray;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Hashtable;
import java.util.Vector;
import com.solvavo.api.util.CommonUtil;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.Collections;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.os.Looper;
import java.io.Serializable;
import java.util.Iterator;
import android.view.HapticFeedbackConstants;
import java.util.HashMap;

// Flex container widget: reads each property key set from Lua and applies the matching
// layout, scroll, bounce, skin and accessibility settings to the underlying flex layout.
// Flex layout container widget: registers, moves, inserts and removes child widgets, refreshes the
// layout, scrolls and applies focus skins.
/**
 * Binds a Lua property table to a KonyFlexLayout. Besides its own properties, it receives
 * state-change, layout-end and scroll events from flexLayout, and gesture callbacks.
 * Flex layout container that tracks pending child layouts in widgetCount, clones its child tree,
 * and forwards gesture and record changes to its layout and parent form.
 * Container widget that lays out its children through a KonyFlexLayout and keeps the child list,
 * registered widgets, copied bindings and a deferred scroll.
 */
public class FlexContainer extends GestureWidget implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4, KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4, GestureTracker.TrackerCallback, GestureHandler.HandlerCallback {
	// Lua Property keys
	public static String ENABLE_SCROLLING_KEY = "enableScrolling";
	public static String ALLOW_HORIZONTAL_BOUNCE_KEY = "allowHorizontalBounce";
	public static String ALLOW_VERTICAL_BOUNCE_KEY = "allowVerticalBounce";
	public static String REVERSE_LAYOUT_DIRECTION_KEY = "reverseLayoutDirection";
	public static String SHOW_FADING_EDGES_KEY = "showFadingEdges";
	public static String BOUNCES_KEY = "bounces";
	public static String PAGING_ENABLED_KEY = "pagingEnabled";
	public static String HORIZONTAL_SCROLL_INDICATOR_KEY = "horizontalScrollIndicator";
	public static String VERTICAL_SCROLL_INDICATOR_KEY = "verticalScrollIndicator";
	public static String LAYOUT_TYPE_KEY = "layoutType";
	public static String SET_FADING_EDGE_LENGTH_KEY = "setFadingEdgeLength";
	public static String CONTENT_SIZE_KEY = "contentSize";
	public static String CLIP_BOUNDS_KEY = "clipBounds";
	public static String BLUR_KEY = "blur";
	public static String SCROLL_DIRECTION_KEY = "scrollDirection";
	public static String AUTOGROW_MODE_KEY = "autogrowMode";
	public static String LAYER_TYPE_KEY = "layerType";

	/**
	 * Key of the init callback. runInitCallback runs it only after the addWidgets step has moved
	 * layoutType to ADD_DONE, and setTable refuses to store a new value under it.
	 */
	public static String INIT = "init";

	public static String ON_PULL_KEY = "onPull";
	public static String ON_REACHING_END_KEY = "onReachingEnd";
	public static String ON_PUSH_KEY = "onPush";
	public static String ON_REACHING_BEGINNING_KEY = "onReachingBegining";
	public static String ON_SCROLL_TOUCH_RELEASED_KEY = "onScrollTouchReleased";
	public static String ON_SCROLL_END_KEY = "onScrollEnd";
	public static String ON_SCROLL_START_KEY = "onScrollStart";
	public static String ON_DECELERATION_STARTED_KEY = "onDecelerationStarted";
	public static String ON_SCROLLING_KEY = "onScrolling";

	public static String IS_MASTER_KEY = "isMaster";
	public static String PRE_SHOW_KEY = "preShow";
	public static String POST_SHOW_KEY = "postShow";
	public static String ON_HIDE_KEY = "onHide";
	public static String ON_DESTROY_KEY = "onDestroy";
	public static String SHOULD_GROUP_KEY = "shouldGroup";
	public static String IS_MODAL_CONTAINER_KEY = "isModalContainer";
	/**
	 * Honoured only by scroll containers: a true value hands childListener to flexLayout, whose
	 * callback re-runs updateChildLayout on every child; in the change dispatcher a nil or
	 * unconvertible value detaches it again.
	 */
	public static String ENABLE_ON_SCROLL_WIDGET_POSITION_KEY = "enableOnScrollWidgetPositionForSubwidgets";
	/**
	 * Read first in applyProperties because scrollContainer, set from it, decides whether the
	 * scroll, bounce, fading-edge, scrolling-event and refresh settings read later are applied at
	 * all; getType also reports it.
	 */
	public static String IS_SCROLL_CONTAINER_KEY = "isScrollContainer";


	public static String CONTEXT_MENU_KEY = "contextMenu";
	public static String DO_LAYOUT_END_KEY = "doLayoutEnd";
	public static String RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY = "retainFlowHorizontalAlignment";
	public static String TRACKING_KEY = "tracking";
	public static String DRAGGING_KEY = "dragging";
	public static String DECELERATING_KEY = "decelerating";
	public static String OVER_SCROLL_X_KEY = "overScrollX";
	public static String OVER_SCROLL_Y_KEY = "overScrollY";
	public static String PULL_TO_REFRESH_I18N_KEY = "pullToRefreshI18NKey";
	public static String RELEASE_TO_PULL_REFRESH_I18N_KEY = "releaseToPullRefreshI18NKey";
	public static String CONTENT_OFFSET_KEY = "contentOffset";
	public static String ONCLICK = "onClick";
	public static String CONTENT_OFFSET_MEASURED_KEY = "contentOffsetMeasured";
	public static String CONTENT_OFFSET_MEASURED_X_KEY = "contentOffsetMeasuredX";
	public static String CONTENT_OFFSET_MEASURED_Y_KEY = "contentOffsetMeasuredY";
	public static String PUSH_TO_REFRESH_I18N_KEY = "pushToRefreshI18NKey";
	public static String RELEASE_TO_PUSH_REFRESH_I18N_KEY = "releaseToPushRefreshI18NKey";
	public static String PULL_TO_REFRESH_ICON_KEY = "pullToRefreshIcon";
	public static String PUSH_TO_REFRESH_ICON_KEY = "pushToRefreshIcon";
	public static String ANIMATE_ICONS_KEY = "animateIcons";
	/**
	 * Key of the addWidgets callback run by runAddWidgetsCallback. Its presence in the table given
	 * to the single-table constructor marks the container cleanupPending, and setTable refuses to
	 * store a new value under it.
	 */
	public static String ADD_WIDGETS = "addWidgets";
	public static String PULL_TO_REFRESH_SKIN_KEY = "pullToRefreshSkin";
	public static String PUSH_TO_REFRESH_SKIN_KEY = "pushToRefreshSkin";
	/**
	 * The two measured sizes are stored as Integers; getTable answers CONTENT_SIZE_MEASURED by
	 * building a fresh table from whichever of them is present.
	 */
	public static String CONTENT_MEASURED_WIDTH = "contentMeasuredWidth";
	public static String CONTENT_MEASURED_HEIGHT = "contentMeasuredHeight";
	public static String CONTENT_SIZE_MEASURED = "contentSizeMeasured";
	public static String SCROLLING_EVENTS_KEY = "scrollingEvents";


	private static final String LOG_TAG = "LuaFlexLayout";

	public static final int INITIAL_INDEX = 0;
	public static final int DEFAULT_FLAG = 1;

	/**
	 * Layout holding the children's views.
	 */
	public KonyFlexLayout flexLayout = null;

	private boolean horizontalLayout = false;
	/**
	 * Container-level direction flag: shouldMirrorLayout combines it with the app-wide RTL
	 * setting, getWidget compares it with the reverse direction value of a type 2 scroll
	 * container, and cleanup resets it to false.
	 */
	private boolean isRtlLayout = false;
	/**
	 * Written by applyBlur. The radius is stored as requested, then capped at 100 when blur is
	 * applied and reset to 0 when blur is removed.
	 */
	public boolean blurEnabled = false;
	public float blurRadius = 0;

	/**
	 * Set by the single-table constructor when the table has an addWidgets callback or an init
	 * callback. While it is true, getTable and getWidget first call
	 * CommonUtil.ЊЊ040AЊ040A040A040A040A on this container, parents list it in flexChildren, and
	 * onDestroy removes all children and returns layoutType to ADD_PENDING.
	 */
	public boolean cleanupPending = false;

	/**
	 * Flex container children that still have cleanup pending.
	 * This is a subset of the childWidgets vector.
	 */
	private Vector<FlexContainer> flexChildren = new Vector<FlexContainer>(10);
	/**
	 * When true, child additions skip onRecordsChanged, canPropagateChildrenToParent answers
	 * false, and attaching to a form, tab pane or segment does not record the children's ids with
	 * it.
	 */
	public boolean autoRefresh = false;

	/**
	 * Holds the last reverseLayoutDirection value read by applyProperties, before any mirroring;
	 * getWidget uses it to decide whether a scroll container realigns its scroll position after
	 * the first layout.
	 */
	private boolean isAddingWidgets = false;
	/**
	 * Reported by isLayoutFrozen, which ScrollListener.isReachingBeginEnabled returns; setting
	 * scrollingEvents to nil clears it.
	 */
	private boolean hasOnPull = false;
	/**
	 * Exposed through the static hasCustomScroll; setting scrollingEvents to nil clears it.
	 */
	private boolean hasCustomScroll = false;
	/**
	 * Exposed through the static isReachingBeginEnabled; setting scrollingEvents to nil clears it.
	 */
	private boolean hasOnReachingBegin = false;
	private boolean hasBounceEvents = false;
	/**
	 * Animation flag of the last scrollToWidget call; recomputed on each call, so a request
	 * without a convertible flag turns it off.
	 */
	private boolean animated;
	/**
	 * Argument of a scrollToIndex or scrollToEnd call made before the view existed; both share it,
	 * so only the latest deferred request survives.
	 */
	private int pendingScrollIndex;
	/**
	 * Last scroll direction number handed to flexLayout, from applyProperties or the change
	 * dispatcher.
	 */
	private int currentScrollDirection;
	private int scrollOffset;
	/**
	 * Widget a deferred scrollToWidget call should reveal; applyProperties replays the scroll
	 * without animation, and cleanup clears the reference.
	 */
	private LuaWidget anchorWidget;

	/**
	 * Callback lifecycle of a container: runAddWidgetsCallback moves ADD_PENDING to ADD_DONE,
	 * runInitCallback moves ADD_DONE to INIT_DONE, and onDestroy sends a cleanupPending container
	 * back to ADD_PENDING so both callbacks can run again.
	 */
	public enum FlexContainerState {
		ADD_PENDING, ADD_DONE, INIT_DONE;

		public static FlexContainerState fromName(String input) {
			return StringDecoder2.resolveEnum(FlexContainerState.class, input);
		}
	}

	/** 
	 * Counter of child widgets added to this container, including the
	 * counts reported by nested flex containers.
	 */
	public int widgetCount;
	/**
	 * Current callback lifecycle state; the numeric layout type read from LAYOUT_TYPE_KEY is kept
	 * separately in mLayoutType. The copy constructor carries this value over to clones.
	 */
	public FlexContainerState layoutType = FlexContainerState.ADD_PENDING;


	/**
	 * Queued on the main looper by removeAllWidgets after it drops the child views. IdleTask
	 * returns false, so the queue discards it after one run and each removal must add it again.
	 */
	public MessageQueue.IdleHandler idleHandler = new IdleTask();

	public MotionEventListener flexTemplate = null;

	/**
	 * Given to flexLayout together with the on-scroll widget position setting; ChildRefresher
	 * re-lays out every child on each of its calls.
	 */
	public KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 childListener = new ChildRefresher();

	/**
	 * Installed on flexLayout only when the scrollingEvents table holds at least one of the four
	 * entries readEventHandlers checks.
	 */
	public CustomScrollEventListener customScrollEventListener = new ScrollListener();

	/**
	 * Set through с044104410441сс0441с, which also forwards it to flexLayout when one exists. In
	 * applyProperties every child gets true when this flag is set or flexLayout.mFlexModelState is
	 * true, and false otherwise.
	 */
	public boolean childOfModelContainer = false;

	private static final String idKey = "id";
	/**
	 * Compared by identity in getTable: the constant is a literal, so it matches keys interned
	 * there. Reading this key yields null while a controller name entry is stored.
	 */
	private static final String controllerKey = "controller";

	/**
	 * The form or container this widget was last attached to, as given to ѣ04630463ѣѣ0463ѣ0463.
	 */
	private LuaWidget parentForm;

	/**
	 * The view getWidget built, returned again until cleanup.
	 */
	private View widgetView;

	/**
	 * The layout type read from LAYOUT_TYPE_KEY.
	 */
	private int mLayoutType;

	/**
	 * Set once a weight was applied, so that later weight changes are applied again.
	 */
	private boolean hasWeight;

	/**
	 * Whether a click gives haptic feedback ("enableHapticFeedback").
	 */
	private boolean hapticEnabled;

	/**
	 * Converts the value with the boolean converter (mode 0, whose results are cast to Boolean
	 * throughout this class); a null result, meaning an unconvertible value, turns haptic feedback
	 * off.
	 */
	private void setHapticFeedback(Object value) {
		Object enabled = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
		this.hapticEnabled = enabled != null && (Boolean) enabled;
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden container also gives up its space in its parent's
	 * layout.
	 */
	private int toVisibility(boolean visible) {
		return visible ? View.VISIBLE : View.GONE;
	}

	// Lua property keys read only here. Their text is hidden in the code, so each holds its own
	// identifier.
	public static String VISIBLE_KEY = "VISIBLE_KEY";
	public static String ENABLED_KEY = "ENABLED_KEY";
	public static String VALUE_KEY = "VALUE_KEY";
	public static String MARGIN_KEY = "MARGIN_KEY";
	public static String PADDING_KEY = "PADDING_KEY";
	public static String PADDING_IN_PIXELS_KEY = "PADDING_IN_PIXELS_KEY";
	public static String ALIGN_KEY = "ALIGN_KEY";
	public static String H_EXPAND_KEY = "H_EXPAND_KEY";
	public static String H_EXPAND_ENABLED_KEY = "H_EXPAND_ENABLED_KEY";
	public static String V_EXPAND_KEY = "V_EXPAND_KEY";
	public static String WEIGHT_KEY = "WEIGHT_KEY";
	public static String BACKGROUND_KEY = "BACKGROUND_KEY";
	public static String BACKGROUND_IMAGE_KEY = "BACKGROUND_IMAGE_KEY";
	public static String BACKGROUND_GRADIENT_KEY = "BACKGROUND_GRADIENT_KEY";
	public static String RIPPLE_BACKGROUND_KEY = "RIPPLE_BACKGROUND_KEY";
	public static String FOCUS_SKIN_KEY = "FOCUS_SKIN_KEY";
	public static String ON_FOCUS_SKIN_KEY = "ON_FOCUS_SKIN_KEY";
	public static String OFF_FOCUS_SKIN_KEY = "OFF_FOCUS_SKIN_KEY";
	public static String STYLE_KEY = "STYLE_KEY";
	public static String STYLE_STATE_KEY = "STYLE_STATE_KEY";
	public static String STYLE_VARIANT_KEY = "STYLE_VARIANT_KEY";
	public static String ACCESSIBILITY_CONFIG_KEY = "ACCESSIBILITY_CONFIG_KEY";
	public static String ACCESSIBILITY_HINT_KEY = "ACCESSIBILITY_HINT_KEY";
	public static String ACCESSIBILITY_HINT_FLAG_KEY = "ACCESSIBILITY_HINT_FLAG_KEY";
	public static String INTERACTION_DISABLED_KEY = "INTERACTION_DISABLED_KEY";

	/**
	 * Rebuilds the Skin from the stored OFF_FOCUS_SKIN_KEY value on each call; applyProperties and
	 * the style keys of the change dispatcher use it, and callers check the result for null.
	 */
	private Skin getOffFocusSkin() {
		return ThemeManager.getSkinStyleFromObject(super.getTable(OFF_FOCUS_SKIN_KEY));
	}

	/**
	 * The on-focus skin to patch: the given one, or a new skin when there is none.
	 */
	private Skin resolveFocusSkin(Skin onFocusSkin) {
		// A fresh Skin lets the FOCUS_SKIN_KEY table be applied even when no on-focus skin is
		// stored.
		return onFocusSkin != null ? onFocusSkin : new Skin();
	}

	/**
	 * Width of flexLayout's parent view, the percentage base of the horizontal getters; 0 when
	 * there is no layout yet or the parent is not a View.
	 */
	private int getParentWidth() {
		ViewParent parent = this.flexLayout != null ? this.flexLayout.getParent() : null;
		return parent instanceof View ? ((View) parent).getWidth() : 0;
	}

	/**
	 * Height counterpart of getParentWidth, used by getTop, getBottom, getCenterY and the height
	 * getters.
	 */
	private int getParentHeight() {
		ViewParent parent = this.flexLayout != null ? this.flexLayout.getParent() : null;
		return parent instanceof View ? ((View) parent).getHeight() : 0;
	}

	/**
	 * True when any of the four touch callbacks is set; hasTouchHandlers adds the tap and swipe
	 * record counts to this test.
	 */
	private boolean hasTouchCallbacks() {
		return this.onTouchStartFunction != null || this.onTouchEndFunction != null
				|| this.onTouchMoveFunction != null || this.onTouchCancelFunction != null;
	}

	/**
	 * Moves and cancels of a touch raise onTouchMove and onTouchCancel; the start and the end are
	 * raised by the touch listeners.
	 */
	private void forwardTouchEvent(MotionEvent event) {
		// Uses the masked action, so a move or cancel from any pointer counts; any other action,
		// or a missing callback, does nothing.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && this.onTouchMoveFunction != null) {
			raiseGestureEvent("Touch", "onTouchMove");
		} else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL && this.onTouchCancelFunction != null) {
			raiseGestureEvent("Touch", "onTouchCancel");
		}
	}

	/**
	 * Posts the callback stored under the event name to the Lua handler with this container.
	 */
	private void raiseGestureEvent(String category, String eventName) {
		Object callback = super.getTable(eventName);
		// Missing entries come back as LuaNil, which fails this test, so an unset or non-function
		// callback is skipped without logging.
		if (!(callback instanceof Function)) {
			return;
		}
		logEvent(category, eventName);
		Message message = Message.obtain();
		// Message code 7 is also used by onHide, postShow and onDestroy; click, scroll-event and
		// layout-end callbacks use code 1 instead.
		message.what = 7;
		message.obj = callback;
		Bundle bundle = new Bundle(1);
		// As in every message this class sends, the container itself travels in the bundle under
		// key0.
		bundle.putSerializable("key0", this);
		message.setData(bundle);
		KonyMain.getLuaHandler().sendMessage(message);
	}

	private void logEvent(String category, String eventName) {
		KonyApplication.getKonyLoggerInstance().log(0, category, eventName);
	}

	/**
	 * Push events are on when onPush is set.
	 */
	public static boolean isLayoutPending(FlexContainer container) {
		// ScrollListener.isPushEnabled returns this value.
		return container.hasOnPush;
	}

	/**
	 * Scroll events need a scroll container.
	 */
	public static boolean isRemoved(FlexContainer container) {
		// Returns scrollContainer; ScrollListener.isScrollEnabled reports it.
		return container.scrollContainer;
	}

	/**
	 * Also returns scrollContainer; ScrollListener.isScrollable reports it.
	 */
	public static boolean isInitializedFlag(FlexContainer container) {
		return container.scrollContainer;
	}

	/**
	 * Left, top, right and bottom margins from a table of four numbers, each a percentage of the
	 * reference widget's width.
	 */
	private int[] computeMargins(Object value, LuaWidget reference) {
		// The value must be a LuaTable whose list holds at least four Doubles, cast without
		// conversion; a null reference gives zero margins.
		LuaTable table = (LuaTable) value;
		int width = reference != null ? reference.getWidth() : 0;
		int[] margins = new int[4];
		for (int i = 0; i < 4; i++) {
			// Each product is truncated toward zero: entries {2, 4, 2.5, 0} against a width of 390
			// give 7, 15, 9 and 0.
			margins[i] = (int) (((Double) table.list.get(i)).doubleValue() * width / 100);
		}
		return margins;
	}

	/**
	 * True when the current parent is another container rather than a form; onRecordsChanged then
	 * forwards registrations to it so they reach the form.
	 */
	private boolean isParentContainer() {
		return this.parentForm instanceof GestureWidget;
	}


	/**
	 * Idle callback queued by removeAllWidgets once the child views are gone; it hands null to the
	 * VM call and returns false, so the looper drops it after one run.
	 */
	public class IdleTask implements MessageQueue.IdleHandler {
		@Override
		public boolean queueIdle() {
			KonyMain.getVM().ѿ047F047Fѿѿ047F047F047F(null);
			return false;
		}
	}

	/**
	 * Callback given to flexLayout with the on-scroll widget position setting; every call re-runs
	 * updateChildLayout for each current child, in list order.
	 */
	public class ChildRefresher implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 {
		@Override
		public void ЍЍЍЍЍЍ040DЍ() {
			// The size is read once, before the loop, so children appended while it runs are not
			// visited.
			int numWidgets = FlexContainer.this.childWidgets.size();

			for (int index = 0; index < numWidgets; ++index) {
				LuaWidget widget = FlexContainer.this.childWidgets.get(index);
				FlexContainer.this.updateChildLayout(widget);
			}

		}
	}

	// Initial capacity covers the entries of all three configuration tables
	public FlexContainer(LuaTable table, LuaTable table1, LuaTable table2) {
		// A null table counts as zero entries in the capacity; all three tables are kept in fields
		// before super.ѣ046304630463ѣѣѣѣ receives them.
		super(0, (table != null ? table.map.size() : 0) + (table1 != null ? table1.map.size() : 0)
				+ (table2 != null ? table2.map.size() : 0), 1.0F, true);
		Ѿ047EѾ047EѾ047E047E = table;
		ѾѾ047E047EѾ047E047E = table1;
		Ѿ047E047E047EѾ047E047E = table2;
		super.ѣ046304630463ѣѣѣѣ(table, table1, table2);
	}

	/**
	 * Builds a container from one property table, choosing the scrollable or plain widget type id.
	 * A table with an addWidgets callback, or with an init callback, marks the container
	 * cleanupPending.
	 */
	public FlexContainer(LuaTable table, boolean scrollable) {
		super(table, scrollable ? WidgetTypeIds.scrollableFlexType() : WidgetTypeIds.flexType());
		if (table.getTable(ADD_WIDGETS) != LuaNil.nil) {
			cleanupPending = true;
		}
		// layoutType still holds ADD_PENDING from its field initializer here, so any init callback
		// sets the flag.
		if (table.getTable(INIT) != LuaNil.nil && layoutType == FlexContainerState.ADD_PENDING) {
			cleanupPending = true;
		}
	}

	/**
	 * Shallow copy used by wrapWidget and н043Dнннн043Dн: list and map are new collections holding
	 * the same values, and the layout flags and the first two configuration tables are carried
	 * over. Children, gesture records and the view are not copied; the callers add them
	 * afterwards.
	 */
	public FlexContainer(FlexContainer other) {
		list = new Vector<>(other.list);
		map = new Hashtable<>(other.map);
		cleanupPending = other.cleanupPending;
		layoutType = other.layoutType;
		horizontalLayout = other.horizontalLayout;
		isRtlLayout = other.isRtlLayout;
		Ѿ047EѾ047EѾ047E047E = other.Ѿ047EѾ047EѾ047E047E;
		ѾѾ047E047EѾ047E047E = other.ѾѾ047E047EѾ047E047E;
	}

	//<editor-fold description="Fire PreShow">

	private void firePreShow() {
		// Runs preShow directly on the calling thread instead of posting it to the Lua handler,
		// and only while an activity context exists.
		Object callbackObj = super.getTable(PRE_SHOW_KEY);
		Function callback = (callbackObj == LuaNil.nil) ? null : (Function)callbackObj;
		if (callback == null) {
			return;
		}

		try {
			if (KonyMain.getActContext() != null) {
				callback.execute(new Object[]{this});
			}
		} catch (Exception e) {
			// Failures are logged, then rethrown so the script sees them: an existing LuaError as
			// is, anything else wrapped in a LuaError with code 605.
			KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "" + e.getMessage());
			if (e instanceof LuaError) {
				throw (LuaError) e;
			}
			throw new LuaError("Error in flex preshow callback. " + e.getMessage(), 605);
		}
	}

	//</editor-fold>

	public static void applyProperty(FlexContainer flxContainer, Object key, int val)   {
		// Static entry used by addWidgetAt's main-thread runnable to add the child's view at the
		// index insertChild returned.
		flxContainer.addChildWidget(key, val);
	}

	/**
	 * Decides whether a flow layout mirrors its direction. Without the i18n layout config the
	 * container's own isRtlLayout decides; with it, the app must be RTL and the argument false,
	 * and isRtlLayout inverts that result. Example: app RTL, argument false, isRtlLayout false
	 * gives true; the same with isRtlLayout true gives false.
	 */
	private boolean shouldMirrorLayout(boolean reverseLayoutDirection) {
		if (!KonyMain.isI18nLayoutConfigEnabled) {
			return this.isRtlLayout;
		}
		boolean doLayoutDirectionRTL = AppUtils.isLayoutDirectionRtl && !reverseLayoutDirection ? true : false;
		return this.isRtlLayout ? !doLayoutDirectionRTL : doLayoutDirectionRTL;
	}

	/**
	 * A null table clears the ripple. The skin is reapplied only when the state equals
	 * ю044E044Eю044E044E044E, the value refreshState stores at the end of getWidget.
	 */
	private void setRippleBackgroundFromTable(LuaTable rippleBackgroundTable) {
		RippleBackground ripple = null;
		if (rippleBackgroundTable != null) {
			ripple = RippleBackground.create(rippleBackgroundTable.map, this);
		}

		this.flexLayout.setRippleBackground(ripple);
		if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
			this.flexLayout.applySkin();
		}

	}

	//<editor-fold description="Callbacks">

	public static Function getCallback(FlexContainer widget) {
		return widget.eventCallback;
	}

	//</editor-fold> Callbacks end

	/**
	 * Walks the widget tree below the given child and forces every nested
	 * container to lay out and redraw again.
	 *
	 * @param child the widget whose nested containers are refreshed
	 */
	private void forceLayoutRecursive(LuaWidget child) {
		if (child instanceof GestureWidget) {
			GestureWidget parent = (GestureWidget) child;
			int size = parent.getChildWidgets().size();
			for (int i = 0; i < size; i++) {
				LuaWidget lChild = parent.getChildWidgets().get(i);
				if (lChild instanceof GestureWidget) {
					forceLayoutRecursive(lChild);
					// Children are handled depth first, so inner containers are marked for layout
					// before their parents; widgets that are not containers are left untouched.
					lChild.getWidget().forceLayout();
					lChild.getWidget().postInvalidate();
				}
			}
		}
	}

	public static boolean isLayoutFrozen(FlexContainer flxContainer) {
		// Returns hasOnPull; ScrollListener.isReachingBeginEnabled reports it.
		return flxContainer.hasOnPull;
	}

	/**
	 * Acts only on a table whose enabled entry is a Boolean and whose value entry is a Double;
	 * anything else, including nil, leaves blur as it was. Enabled with a positive value applies
	 * blur, capped at 100, so 150 becomes 100. Disabled, or a negative value, removes it. Enabled
	 * with exactly 0 stores radius 0 but leaves the view unchanged.
	 */
	private void applyBlur(Object blur) {
		if (blur != null && blur != LuaNil.nil) {
			if (blur instanceof LuaTable) {
				LuaTable blurTable = (LuaTable) blur;
				Object enabled = blurTable.getTable("enabled");
				Object blurVal = blurTable.getTable("value");

				if (enabled != null && enabled != LuaNil.nil && enabled instanceof Boolean && blurVal != null && blurVal != LuaNil.nil && blurVal instanceof Double) {
					this.blurEnabled = (Boolean) enabled;
					float blurValue = ((Double) blurVal).floatValue();
					this.blurRadius = blurValue;
					if (this.blurEnabled && blurValue > 0.0F) {
						if (this.blurRadius > 100.0F) {
							this.blurRadius = 100.0F;
						}

						this.flexLayout.setBlurOnWidget(this.blurRadius);
					} else if (!this.blurEnabled || blurValue < 0.0F) {
						this.blurRadius = 0.0F;
						this.flexLayout.removeBlurOnWidget();
					}
				}
			}

		}
	}

	public static boolean compareIndices(FlexContainer flxContainer, int params, int layout)   {
		// Delegates to hasPendingChildren, which ignores both arguments and tests widgetCount > 0.
		return flxContainer.hasPendingChildren(params, layout);
	}

	public static View getContainerView(FlexContainer flxContainer) {
		return flxContainer.widgetView;
	}

	public static SparseArray getWidgetTagArray(FlexContainer container) {
		return container.swipeRecords;
	}

	public static SparseArray getChildTagArray(FlexContainer container) {
		return container.tapRecords;
	}

	// Index 0 of the array is skipped; widgets start at index 1
	private void addWidgetsFromArray(Object[] widgetArry) {
		// Adds each non-nil widget's view to flexLayout in array order, after calling
		// ЕЕЕ041504150415Е0415 on it; a section widget supplies its own layout params, others
		// their ѾѾ047EѾ047EѾ047E params. The widgets are expected in childWidgets already, as
		// addChildren leaves them.
		if (widgetArry != null) {
			for (int i = 1; i < widgetArry.length; ++i) {
				if (widgetArry[i] != null && widgetArry[i] != LuaNil.nil) {
					LuaWidget widget = (LuaWidget) widgetArry[i];
					widget.ЕЕЕ041504150415Е0415();
					if (widget instanceof SectionWidget) {
						this.flexLayout.addWidget(widget.getWidget(), ((SectionWidget) widget).getLayoutParams());
					} else {
						this.flexLayout.addWidget(widget.getWidget(), widget.ѾѾ047EѾ047EѾ047E);
					}
				}
			}

		}
	}

	public static int getSkinMode(FlexContainer container) {
		return container.ююю044E044E044E044E;
	}

	/**
	 * Posts onHide with message code 7. refreshWidgetTree calls it after walking all children, so
	 * nested containers' onHide messages are queued before this one.
	 */
	private void sendOnHideMessage() {
		Object callbackObj = super.getTable(ON_HIDE_KEY);
		Function callback = (callbackObj == LuaNil.nil) ? null : (Function)callbackObj;
		if (callback == null) {
			return;
		}

		Message _message = Message.obtain();
		_message.what = 7;
		_message.obj = callback;
		Bundle bundle = new Bundle(1);
		bundle.putSerializable("key0", this);
		_message.setData(bundle);
		KonyMain.getActContext();
		KonyMain.getLuaHandler().sendMessage(_message);
	}

	public static void addWidgets(FlexContainer container, Object[] widgetArray) {
		// Static entry used by addChildren's main-thread runnable; the array keeps its unused slot
		// 0.
		container.addWidgetsFromArray(widgetArray);
	}

	public static SparseArray getTapRecords(FlexContainer container) {
		return container.tapRecords;
	}

	public static boolean isReachingBeginEnabled(FlexContainer container) {
		return container.hasOnReachingBegin;
	}



    /**
     * Inserts one widget into childWidgets at a clamped position, wires it to this container,
     * updates widgetCount and the form's pending count, and registers it; the child's view is not
     * added here, callers do that. Returns the position actually used.
     */
    private int insertChild(Object widget, int index) {
    	
    	LuaWidget newChild = (LuaWidget) widget;
        // In this mode only flex containers may be added as children
        if (this.mLayoutType == 4 &&
        		!(newChild instanceof FlexContainer)) {
            throw new LuaError(100, "Error",
                "can't add invalid type of child widget:" //$NON-NLS-1$
                    + newChild.getTable(idKey));
        }
    	
        // Clamping example: with 3 children, index -2 becomes 0 and index 9 becomes 3, which
        // appends.
        int lastIndex = childWidgets.size();
        
        if (index < 0) {
        	index = 0;
        }
        else if (index > lastIndex) {
        	index = lastIndex;
        }
        
		childWidgets.add(index, newChild);
		// Parent, context and ѣ04630463ѣѣ0463ѣ0463 all point at this container before counting;
		// for a nested container the last call stores this container as its parentForm.
		newChild.setParent(this);
		newChild.ѣѣѣ0463046304630463ѣ(context);
		newChild.ѣ04630463ѣѣ0463ѣ0463(this);
		
		// Update widget counter
		boolean isFlexChild = newChild instanceof FlexContainer;
		if (isFlexChild) {
			FlexContainer child = (FlexContainer) newChild;
			// A nested container's getPriority is its own widgetCount, so counts add up the tree:
			// a child container holding two search boxes raises this count by 2 and, when this
			// container sits directly on a LuaForm, the form's pending count by 2.
			int coeff = child.getPriority();
			if (coeff > 0) {
				widgetCount += coeff;
				if (parentForm instanceof LuaForm) {
					LuaForm form = (LuaForm) parentForm;
					form.adjustPendingCount(coeff);
				}
			}
		}
		else {
			// The widget type string is compared, since the widget's
			// class does not tell whether it is a text box.
			String type = newChild.getType().intern();
			// intern() makes this == comparison with the string literal valid.
			if (type == "TextBox2") {
				TextBoxWidget textBox = (TextBoxWidget) newChild;
				if (textBox.isSearchBox()) {
					widgetCount++;
					// The form's pending count grows together with widgetCount, only for search
					// boxes.
					if (parentForm instanceof LuaForm) {
						LuaForm form = (LuaForm) parentForm;
						form.adjustPendingCount(1);
					}
				}
			}
		}
		
		// With autoRefresh off the widget is registered along the parent chain; clone=true keeps
		// it out of registeredWidgets, and getChildWidgets lists it through childWidgets instead.
		if (!autoRefresh) {
			onRecordsChanged(new Object[] { widget }, true);
		}

		// A cleanupPending child is tracked in flexChildren; once this container's view is built,
		// CommonUtil.ЊЊ040AЊ040A040A040A040A runs for it at once.
		if (isFlexChild) {
			FlexContainer child = (FlexContainer) newChild;
			if (child.isCleanupPending()) {
				flexChildren.add(child);
				if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
					CommonUtil.ЊЊ040AЊ040A040A040A040A(child);
				}
			}
		}

		return index;
	}

    /**
     * Removes a child's view from flexLayout, then detaches and cleans up the widget;
     * onGestureResult calls it while moving a child.
     */
    private void removeChild(LuaWidget child) {
		flexLayout.removeWidget(child.getWidget());
		
		// The parent link is cleared only if it still points here and the child is no longer
		// listed, so a widget already placed elsewhere, or re-added here, keeps its new parent.
		if (child.getParent() == this && !childWidgets.contains(child)) {
			child.setParent(null);
		}
		// Detach and cleanup run in every case; a FlexContainer child cleaned here rebuilds its
		// layout on its next getWidget call.
		child.ѣ04630463ѣѣ0463ѣ0463(null);
		child.cleanup();
	}

    public static int getRenderState(FlexContainer flex) {
		return flex.ююю044E044E044E044E;
	}

    public static boolean hasCustomScroll(FlexContainer flex) {
    	return flex.hasCustomScroll;
    }

	
	/**
	 * Set from IS_SCROLL_CONTAINER_KEY in applyProperties; getType reports it, and both
	 * applyProperties and the change dispatcher skip scroll-only keys without it.
	 */
	private boolean scrollContainer;
	
    public static String ON_CLICK_KEY = "onClick";
    
    

	/**
	 * Read from RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY and passed as the argument of
	 * shouldMirrorLayout when the reverse direction is applied.
	 */
	private boolean retainFlowHorizontalAlignment = false;
	/**
	 * Flipped each time applyProperties applies a mirrored reverse direction.
	 */
	private boolean reverseLayoutApplied = false;
	// 1: scroll to index, 2: scroll to offset, 3: scroll to anchor widget
	// Kind of scroll deferred until the widget is ready: 2 = scroll to end, 3 = scroll to widget
	private int hasPendingScroll;
	

	/**
	 * Pushes the stored properties onto a newly created flexLayout; only getWidget calls it. Order
	 * matters: isScrollContainer first because later scroll settings test scrollContainer, layout
	 * type before reverse direction because the mirroring test reads the type back from
	 * flexLayout, and child views are attached before touch listeners, deferred scrolls and
	 * gesture detectors are set up.
	 */
	private void applyProperties() {
		
		Object prop = super.getTable(IS_SCROLL_CONTAINER_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				this.scrollContainer = (Boolean)prop;
				flexLayout.createAsScrollContainer(this.scrollContainer);			
			}
		}
		Object rippleTable = super.getTable(RIPPLE_BACKGROUND_KEY);
		// Ripple needs API level 21 (LOLLIPOP). When one is applied, the three focus skin keys are
		// reset to nil, so neither this pass nor later reads find a focus skin.
		if (rippleTable != LuaNil.nil && KonyMain.mSDKVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// ripple effect supported and is enabled in properties		
			setRippleBackgroundFromTable((LuaTable) rippleTable);
			super.setTable(OFF_FOCUS_SKIN_KEY, LuaNil.nil);
			super.setTable(ON_FOCUS_SKIN_KEY, LuaNil.nil);
			super.setTable(FOCUS_SKIN_KEY, LuaNil.nil);
		} else {
			prop = super.getTable(OFF_FOCUS_SKIN_KEY);
			if(prop != LuaNil.nil) {
				Skin offFocusSkin = getOffFocusSkin();
				// The off-focus skin is not applied in fixed mode.
				if(!isFixedMode()) {
	        		if(offFocusSkin != null)
	        			flexLayout.setOffFocusSkin(offFocusSkin);
	            }
			}
			prop = super.getTable(FOCUS_SKIN_KEY);
			
			// A FOCUS_SKIN_KEY table patches the on-focus skin, or a new one; the result is
			// applied when the patch changed something or an on-focus skin already existed.
			if (prop instanceof LuaTable) {
				Skin onFocusSkin = ThemeManager.getSkinStyleFromObject(super.getTable(ON_FOCUS_SKIN_KEY));
				Skin focusSkin = resolveFocusSkin(onFocusSkin);
	
				boolean modified = ThemeManager.applySkinProperties(focusSkin, (LuaTable)prop);
				
				if(modified || onFocusSkin != null)
					flexLayout.setOnFocusSkin(focusSkin);
			}
			else {
				prop = super.getTable(ON_FOCUS_SKIN_KEY);
				// Without such a table, a plain on-focus skin is used, except in fixed mode and
				// for scroll containers.
				if(prop != LuaNil.nil && !isFixedMode() && !scrollContainer) {
	
	                Skin focusSkin   = ThemeManager.getSkinStyleFromObject(prop);
	
					if(focusSkin != null)
	                    flexLayout.setOnFocusSkin(focusSkin);
				}
			}
		}
		prop = super.getTable(LAYOUT_TYPE_KEY);
		if(prop != LuaNil.nil) {
			// Mode 1 converts to a number, cast to Double. Layout type 4 later limits children to
			// flex containers and enables padding.
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
			if(prop != null) {
				int layoutType = this.mLayoutType = ((Double)prop).intValue();
				flexLayout.setLayoutType(layoutType);
			}
		}
		
		prop = super.getTable(LAYER_TYPE_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
			if(prop != null) {
				int layerType = ((Double)prop).intValue();
				flexLayout.setFlexLayerType(layerType);
				}
			}

		prop = super.getTable(RETAIN_FLOW_HORIZONTAL_ALIGNMENT_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				this.retainFlowHorizontalAlignment = (Boolean)prop;
			}
		}
		prop = super.getTable(REVERSE_LAYOUT_DIRECTION_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				isAddingWidgets = (Boolean)prop;
				// Read back from flexLayout, so it reflects the type just set. Example: reverse
				// true on a type 2 layout that shouldMirrorLayout mirrors reaches the view as
				// false.
				int currentLayoutType = flexLayout.getLayoutType();
				// mirrored flow layouts get the opposite direction
				if((currentLayoutType==2 || currentLayoutType==4) && shouldMirrorLayout(retainFlowHorizontalAlignment)) {
					KonyFlexLayout child;
					child = flexLayout;
					child.setFlex_ReverseLayout_Direction(!isAddingWidgets);
					// XOR with true toggles the flag on each mirrored application.
					this.reverseLayoutApplied ^= true;
				}
				else {
					flexLayout.setFlex_ReverseLayout_Direction(isAddingWidgets);
				}
			}
		}
		prop = super.getTable(ENABLE_ON_SCROLL_WIDGET_POSITION_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				// Ignored unless this is a scroll container.
				if(this.scrollContainer)
					flexLayout.setOnScrollWidgetPositionEnable((Boolean)prop, childListener);
			}

		}
		prop = super.getTable(VISIBLE_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				boolean visible = (Boolean)prop;
				flexLayout.setWidgetVisibility(toVisibility(visible));
			}
		}
		prop = super.getTable(MARGIN_KEY);
		if(prop != LuaNil.nil) {
			
			// Margins are percentages of the parent's width, as in handleOrientationChange and the
			// change dispatcher.
			flexLayout.setMargins(computeMargins(prop, this.getParent()));
			
		}
		// Padding is read only for layout type 4, and the pixel flag only when padding exists; the
		// flag is cast to Boolean without conversion.
		if(this.mLayoutType == 4)
		{	
			prop = super.getTable(PADDING_KEY);
				if (prop != LuaNil.nil) {
					setPaddingFromTable(prop);
					prop = super.getTable(PADDING_IN_PIXELS_KEY);
					if(prop != LuaNil.nil) {
						boolean isPixelsEnabled = (Boolean)prop;
						flexLayout.setIsPaddingInPixels(isPixelsEnabled);
					}
			}
			
		}
		prop = super.getTable(ALIGN_KEY);
		if(prop != LuaNil.nil) {
			// The Double is truncated, so 2.7 selects case 2. Each supported code becomes a fixed
			// value for setAlign; code 5 and any code outside 1 to 9 fall to the default 17.
			int gravity = ((Double)prop).intValue();
			switch(gravity) {
			case 1:
				flexLayout.setAlign(51);
				break;
			case 2:
				flexLayout.setAlign(49);
				break;
			case 3:
				flexLayout.setAlign(53);
				break;
			case 4:
				flexLayout.setAlign(19);
				break;
			case 6:
				flexLayout.setAlign(21);
				break;
			case 7:
				flexLayout.setAlign(83);
				break;
			case 8:
				flexLayout.setAlign(81);
				break;
			case 9:
				flexLayout.setAlign(85);
				break;
			default:
				flexLayout.setAlign(17);
				
			}
		}
		// Horizontal expansion is turned on only when ѣ0463ѣ04630463ѣѣѣ() is true, H_EXPAND_KEY
		// converts to a non-zero number and H_EXPAND_ENABLED_KEY holds true; nothing here turns it
		// off.
		if(ѣ0463ѣ04630463ѣѣѣ()) {
			prop = super.getTable(H_EXPAND_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
				if(prop != null && ((Double)prop).intValue() != 0) {
					final Object prop1 = super.getTable(H_EXPAND_ENABLED_KEY);
					if(prop1 != LuaNil.nil && (Boolean)prop1) 
							flexLayout.setHExpand(true);
				}	
			}
		}
		// Only a true value acts; false leaves vertical expansion as it was.
		prop = super.getTable(V_EXPAND_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null && (Boolean)prop) {
					flexLayout.setVExpand(true);
			}
				
		}
		prop = super.getTable(SCROLL_DIRECTION_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
			if(prop != null) {
				int scrollDir = ((Double)prop).intValue();
				this.currentScrollDirection = scrollDir;
				flexLayout.setScrollDirection(scrollDir);					
			}
		}
		prop = super.getTable(ENABLE_SCROLLING_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.setEnableScrolling((Boolean)prop);
			}
		}
		prop = super.getTable(HORIZONTAL_SCROLL_INDICATOR_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.setHorizontalScrollBarVisibility((Boolean)prop);
			}
		}
		prop = super.getTable(VERTICAL_SCROLL_INDICATOR_KEY); 
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.setVerticalScrollBarVisibility((Boolean)prop);
			}
		}
		prop = super.getTable(PAGING_ENABLED_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.setPagingEnabled((Boolean)prop);
			}
		}
		// Offsets are converted by the layout's unit helper and applied without animation; a value
		// that is not a table is ignored.
		prop = super.getTable(CONTENT_OFFSET_KEY);
		if(prop != LuaNil.nil) {
			if (prop instanceof LuaTable) {
			
				LuaTable point = (LuaTable) prop;
				long xPos = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(point.getTable("x"));
				long yPos = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(point.getTable("y"));
				if(flexLayout != null)
					flexLayout.scrollToXY(xPos, yPos, false);
			}
		}
		// The content size is only stored in the layout params ѾѾ047EѾ047EѾ047E; no layout pass is
		// requested here.
		prop = super.getTable(CONTENT_SIZE_KEY);
		if(prop != LuaNil.nil) {
			if (prop instanceof LuaTable) {
				LuaTable size = (LuaTable) prop;
				this.ѾѾ047EѾ047EѾ047E.contentWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(size.getTable("width"));
				this.ѾѾ047EѾ047EѾ047E.contentHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(size.getTable("height"));
			}
		}
		// Only mode 1 acts here; any other mode makes no call, while the change dispatcher turns
		// autogrow off for them.
		prop = super.getTable(AUTOGROW_MODE_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 1);
			if(prop != null) {
				if(1 == ((Double)prop).intValue())
					flexLayout.setEnableAutogrowHeight(true);
			}
			
		}
		
		// Scroll-only settings: the container becomes flexLayout's scroll events listener, then
		// fading edges, scrolling events, bounces and over-scroll are read.
		if(this.scrollContainer) {
			flexLayout.setScrollEventsListener(this);
			prop = super.getTable(SET_FADING_EDGE_LENGTH_KEY);
			if(prop != LuaNil.nil) {
				flexLayout.setFadingEdgelength(((Double)prop).intValue());
			}
			prop = super.getTable(SHOW_FADING_EDGES_KEY);
			if(prop != LuaNil.nil) {
				flexLayout.showFadingEdges((Boolean)prop);
			}
			// readEventHandlers refreshes the four event flags from the table before the listener
			// test below.
			prop = super.getTable(SCROLLING_EVENTS_KEY);
			if(prop != LuaNil.nil) {
				LuaTable table = (LuaTable)prop;
				readEventHandlers(table);
				if(this.hasOnBegin || 
						this.hasOnEnd || this.hasOnScroll || this.hasOnPush) {
					flexLayout.setCustomScrollEventListener(customScrollEventListener);
				}
			}
			
			prop = super.getTable(BOUNCES_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
				if(prop != null) {
					flexLayout.setEnableBounces((Boolean)prop);
				}	
			}
			prop = super.getTable(ALLOW_HORIZONTAL_BOUNCE_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
				if(prop != null) {
					flexLayout.setEnableHorizontalBounce((Boolean)prop);
				}	
			}
			prop = super.getTable(ALLOW_VERTICAL_BOUNCE_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
				if(prop != null) {
					flexLayout.setEnableVerticalBounce((Boolean)prop);
				}	
			}
			prop = super.getTable(OVER_SCROLL_X_KEY);
			if(prop != LuaNil.nil) {
				// Over-scroll values go through the three-argument converter with (1, 1); a null
				// result leaves the setting unchanged.
				prop = CommonUtil.Њ040A040AЊЊ040A040A040A(prop, 1, 1);
				if(prop != null) {
					flexLayout.setOverScrollX(((Double)prop).intValue());
				}
			}
			prop = super.getTable(OVER_SCROLL_Y_KEY);
			if(prop != LuaNil.nil) {
				prop = CommonUtil.Њ040A040AЊЊ040A040A040A(prop, 1, 1);
				if(prop != null) {
					flexLayout.setOverScrollY(((Double)prop).intValue());
				}
			}
		}
		prop = super.getTable(SHOULD_GROUP_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				flexLayout.enableGroupLevelAccessibility((Boolean)prop);
			}
		}
		// Cast to Boolean without conversion, unlike the other flags here.
		prop = super.getTable(IS_MODAL_CONTAINER_KEY);
		if(prop != LuaNil.nil)
		{
			flexLayout.setFlexContainerIsModal((Boolean)prop);
		}
		
		// This container becomes flexLayout's state-change and layout-end listener;
		// fireDoLayoutEnd posts the layout-end callback.
		flexLayout.setStateChangeListener(this);
		flexLayout.setDoLayoutEndListener(this);

		// Holds the same monitor as the synchronized child methods, so childWidgets cannot change
		// while the views are attached.
		synchronized(this) {
			// Keeps a reference to the list itself, not a copy, so later changes to childWidgets
			// show through it.
			this.lastWidgetChildren = childWidgets;
			for(int ix = 0; ix < childWidgets.size(); ix++) {
				LuaWidget child = childWidgets.get(ix);

 				// Each child gets this container's size and prepares its layout before its view is
 				// requested below.
 				child.setContainerSize(containerSize);
				child.prepareLayout();
				// For a gesture-widget child under a modal layout the flag is pushed here and
				// again below; the later call decides.
				if(flexLayout.mFlexModelState) {
					if (child instanceof GestureWidget) {
						child.с044104410441сс0441с(true);
						
					}
				}
				KonyFlexLayout parent;
				View w;
				KonyFlexLayout.LayoutParams params;
				// A FlexChildWidget provides its own layout params; other children supply their
				// ѾѾ047EѾ047EѾ047E params.
				if(child instanceof FlexChildWidget) {
					parent = flexLayout;
					w = child.getWidget();
					FlexChildWidget fcw = (FlexChildWidget)child;
					params = fcw.getLayoutParams();
				}
				else {
					parent = flexLayout;
					w  = child.getWidget();
					params = child.ѾѾ047EѾ047EѾ047E;
				}		

				parent.addWidget(w, params);
				
				// Blur on plain children is applied here through ссс044104410441сс; nested
				// containers apply blur in their own applyProperties.
				Object blur = child.getTable("blur");
				if(blur != LuaNil.nil){
					if(!(child instanceof FlexContainer)){
						child.ссс044104410441сс(blur);
				    }
				}
				// True when this layout's mFlexModelState is set or this container sits in a modal
				// container; false otherwise, which also clears a flag left from earlier.
				if(flexLayout.mFlexModelState || childOfModelContainer)
				{
					child.с044104410441сс0441с(true);
				}
				else
				{
					child.с044104410441сс0441с(false);
				}
			}
		}

		// Cast to Boolean without conversion.
		prop = super.getTable(ENABLED_KEY);
		if(prop != LuaNil.nil) {
			setEnabled((Boolean)prop);
		}

		prop = super.getTable("defaultUnitSize");
		if(prop != LuaNil.nil) {
			setDefaultUnitSize(prop);
		}

		prop = super.getTable(CLIP_BOUNDS_KEY);
		if(prop != LuaNil.nil) {
			prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
			if(prop != null) {
				boolean clipChildren = (Boolean)prop;
				flexLayout.setFlexClipChildren(clipChildren);
			}
		}

		prop = super.getTable(ON_CLICK_KEY);
		if(prop != LuaNil.nil) {
			flexLayout.setClickable(true);
			flexLayout.setOnClickListener(clickListener);
		}
		
		setupTouchListeners();
		
		// Replays the one scroll recorded before the view existed.
		if(this.hasPendingScroll == 1) {
			this.scrollToIndex(this.pendingScrollIndex);
		}
		else if(hasPendingScroll == 2) {
			this.scrollToEnd(this.pendingScrollIndex);
		}
		else if(hasPendingScroll == 3) {
			scrollToWidget(this.anchorWidget, false);
		}
		
		// A weight set before the view existed is applied now.
		if(hasWeight) {
			setWeight();
		}
		// A container disabled before its view existed is disabled again; setEnabled stores its
		// flag in юю044E044E044E044E044E.
		if(!юю044E044E044E044E044E) {
			setEnabled(юю044E044E044E044E044E);
		}
		// Gesture detectors registered before the view existed are attached now: each tap record's
		// detector with its mode, then each swipe record's scale detector with its id.
		int dLen = tapRecords.size();
		for(int i = 0; i < dLen; i++) {
			SparseArray<GestureDetectorWrapper> sa = tapRecords.valueAt(i);
			for(int j = 0; j < sa.size(); j++) {
				GestureDetectorWrapper gdw = sa.valueAt(j);
				flexLayout.setKonyGestureDetector(gdw.detector, gdw.mode);
			}
		}
		
		dLen = swipeRecords.size();
		for(int i = 0; i < dLen; i++) {
			SparseArray<ScaleGestureHandler> sa = swipeRecords.valueAt(i);
			for(int j = 0; j < sa.size(); j++) {
				ScaleGestureHandler h = sa.valueAt(j);
				flexLayout.setKonyScaleGestureDetector(h.detector, h.id);
			}
		}
		
		// The hint's HTML flag is cast to Boolean without conversion.
		prop = super.getTable(ACCESSIBILITY_HINT_KEY);
		if (prop != LuaNil.nil && (prop instanceof LuaTable)) {
			LuaTable accessibilityHintTable = (LuaTable)prop;
			Object hintHtmlflagProp = accessibilityHintTable.getTable(ACCESSIBILITY_HINT_FLAG_KEY);
			boolean isHintHtml = false;
			if (hintHtmlflagProp != LuaNil.nil && (Boolean)hintHtmlflagProp) {
				isHintHtml = true; 
			}
			flexLayout.setAccessibilityHint(с0441сс0441сс0441(accessibilityHintTable, (String) null), isHintHtml);
		}
		
		prop = super.getTable(BLUR_KEY);
		if(prop != LuaNil.nil){
			applyBlur(prop);
		}

    	Object hapticFeedbackProp = super.getTable("enableHapticFeedback");
    	if(hapticFeedbackProp != LuaNil.nil)
    		setHapticFeedback(hapticFeedbackProp);
		
		// Refresh texts, skins and icons apply only to scroll containers; a text or icon of the
		// wrong type clears the setting by passing null.
		if(scrollContainer) {
			prop = super.getTable(PULL_TO_REFRESH_I18N_KEY);
	        if (prop != LuaNil.nil) {
	            String text=null;
	            if(prop instanceof String)
	            	text=(String) prop;
	            flexLayout.setPullToRefreshText(text);
	        }
	
	        prop = super.getTable(RELEASE_TO_PULL_REFRESH_I18N_KEY);
	        if (prop != LuaNil.nil) {
	            String text=null;
	            if(prop instanceof String)
	            	text=(String) prop;
	            flexLayout.setReleaseToPullRefreshText(text);
	        }
	
	        prop = super.getTable(PUSH_TO_REFRESH_I18N_KEY);
	        if (prop != LuaNil.nil) {
	            String text=null;
	            if(prop instanceof String)
	            	text=(String) prop;
	            flexLayout.setPushToRefreshText(text);
	        }
	
	        prop = super.getTable(RELEASE_TO_PUSH_REFRESH_I18N_KEY);
	        if (prop != LuaNil.nil) {
	            String text=null;
	            if(prop instanceof String)
	            	text=(String) prop;
	            flexLayout.setReleaseToPushRefreshText(text);
	        }
	
	        prop = super.getTable(PULL_TO_REFRESH_SKIN_KEY);
	        if (prop != LuaNil.nil) {
	            Skin skin = ThemeManager.getSkinStyleFromObject(prop);
	            if (skin != null) {
	                flexLayout.setPullToRefreshSkin(skin);
	            }
	        }
	
	        prop = super.getTable(PUSH_TO_REFRESH_SKIN_KEY);
	        if (prop != LuaNil.nil) {
	            Skin skin = ThemeManager.getSkinStyleFromObject(prop);
	            if (skin != null) {
	                flexLayout.setPushToRefreshSkin(skin);
	            }
	        }
	
	        prop = super.getTable(PULL_TO_REFRESH_ICON_KEY);
	        if (prop != LuaNil.nil) {
	            if (prop instanceof String) {
	                flexLayout.setPullToRefreshIcon((String) prop);
	            } else
	                flexLayout.setPullToRefreshIcon(null);
	        }
	        prop = super.getTable(PUSH_TO_REFRESH_ICON_KEY);
	        if (prop != LuaNil.nil) {
	            if (prop instanceof String) {
	                flexLayout.setPushToRefreshIcon((String) prop);
	            } else
	                flexLayout.setPushToRefreshIcon(null);
	        }
	        // A value the boolean converter rejects turns icon animation off.
	        prop = super.getTable(ANIMATE_ICONS_KEY);
	        if (prop != LuaNil.nil) {
	            prop = CommonUtil.ЊЊ040AЊЊ040A040A040A(prop, 0);
	            if (prop != null) {
	            	flexLayout.setAnimateIcons((Boolean) prop);
	            } else
	            	flexLayout.setAnimateIcons(false);
	        }
		}
		
		// With view ids enabled globally, the view object is handed to с0441с04410441с04410441.
		if(KonyMain.enableViewID) {
			с0441с04410441с04410441(flexLayout.getViewObject());
		}
	}


    /**
     * Selects the variant setupTouchListeners installs: true puts an observing listener on the
     * view object, false a listener on flexLayout that can consume events.
     */
    private boolean attachToViewObject;
    /**
     * Set by readEventHandlers from the onPull entry of the scrolling events.
     */
    private boolean hasOnScroll = false;
    /**
     * Set from the onPush entry; ScrollListener.isPushEnabled reports it through isLayoutPending.
     */
    private boolean hasOnPush = false;
    private boolean hasOnBegin = false;
    private boolean hasOnEnd = false;
    /**
     * Non-null once setupTouchListeners has installed listeners, which turns every later call into
     * a no-op.
     */
    public MotionEventListener raiseMotionEventListener = null;

    public static Function getOnTouchEnd(FlexContainer container) {
        return container.onTouchEndFunction;
    }

    public static GestureWidget getParentWidget(FlexContainer container) {
        return (GestureWidget) container.getParent();
    }

    /**
     * Posts postShow with message code 7 and keepVKBOpen. notifyChildrenShown sends it after
     * walking all children, so nested containers' postShow messages are queued first.
     */
    private void sendPostShowMessage() {
        Object table = super.getTable(POST_SHOW_KEY);
        Function function;
        if (table != LuaNil.nil) {
            function = (Function) table;
        } else {
            function = null;
        }
        if (function == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 7;
        message.obj = function;
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("key0", this);
        bundle.putSerializable("keepVKBOpen", true);
        message.setData(bundle);
        KonyMain.getActContext();
        KonyMain.getLuaHandler().sendMessage(message);
    }

    public static int getWidgetState(FlexContainer container) {
        return container.ююю044E044E044E044E;
    }

    /**
     * Reads four Doubles and truncates each through float, so 4.9 becomes 4; the table must hold
     * at least four entries.
     */
    private void setPaddingFromTable(Object value) {
        LuaTable table = (LuaTable) value;
        int padding = (int) ((Double) table.list.get(0)).floatValue();
        int padding2 = (int) ((Double) table.list.get(1)).floatValue();
        int padding3 = (int) ((Double) table.list.get(2)).floatValue();
        int[] padding4 = {padding, padding2, padding3, (int) ((Double) table.list.get(3)).floatValue()};
        this.flexLayout.setPadding(padding4);
    }

    public static SparseArray getSwipeRecords(FlexContainer container) {
        return container.swipeRecords;
    }

    public static boolean getHasOnEnd(FlexContainer container) {
        return container.hasOnEnd;
    }

    public static int readWidgetState(FlexContainer container) {
        return container.ююю044E044E044E044E;
    }

    public static View getFlexContainerView(FlexContainer container) {
        return container.widgetView;
    }

    public static SparseArray tapRecordsOf(FlexContainer container) {
        return container.tapRecords;
    }

    public static SparseArray swipeRecordsOf(FlexContainer container) {
        return container.swipeRecords;
    }

    /**
     * Adds one child's view at the native position toNativeIndex derives from list index i; null
     * and nil are ignored. The widget is expected in childWidgets already, as insertChild leaves
     * it.
     */
    private void addChildWidget(Object obj, int i) {
        if (obj != null && obj != LuaNil.nil) {
            LuaWidget luaWidget = (LuaWidget) obj;
            luaWidget.ЕЕЕ041504150415Е0415();
            KonyFlexLayout layout;
            View childView;
            int nativeIndex;
            KonyFlexLayout.LayoutParams childParams;
            if (luaWidget instanceof SectionWidget) {
                layout = this.flexLayout;
                childView = luaWidget.getWidget();
                nativeIndex = toNativeIndex(i);
                childParams = ((SectionWidget) luaWidget).getLayoutParams();
            } else {
                layout = this.flexLayout;
                childView = luaWidget.getWidget();
                nativeIndex = toNativeIndex(i);
                childParams = luaWidget.ѾѾ047EѾ047EѾ047E;
            }
            layout.addWidget(childView, nativeIndex, childParams);
        }
    }

    public static int fetchWidgetState(FlexContainer container) {
        return container.ююю044E044E044E044E;
    }

    /**
     * Posts onDestroy with code 7 plus hideProgress and keepVKBOpen; nothing is sent without a
     * callback.
     */
    private void sendDestroyMessage() {
        Object table = super.getTable(ON_DESTROY_KEY);
        Function function;
        if (table != LuaNil.nil) {
            function = (Function) table;
        } else {
            function = null;
        }
        if (function != null) {
            Message message = Message.obtain();
            message.what = 7;
            message.obj = function;
            Bundle bundle = new Bundle(1);
            bundle.putSerializable("key0", this);
            bundle.putSerializable("hideProgress", true);
            bundle.putSerializable("keepVKBOpen", true);
            message.setData(bundle);
            KonyMain.getActContext();
            KonyMain.getLuaHandler().sendMessage(message);
        }
    }

    public static int widgetStateOf(FlexContainer container) {
        return container.ююю044E044E044E044E;
    }

    public static CallbackServer getCallbackServer(FlexContainer container) {
        return container.callbackServer;
    }

    public static SparseArray readSwipeRecords(FlexContainer container) {
        return container.swipeRecords;
    }

    public static int currentWidgetState(FlexContainer container) {
        return container.ююю044E044E044E044E;
    }

    /**
     * Reads the stored value, bypassing this class's getTable override with its cleanupPending
     * step and controller check; ClickListener fetches onClick this way.
     */
    public static Object accessSuperGetTable(FlexContainer container, Object obj) {
        return container.invokeSuperGetTable(obj);
    }

    /**
     * The tap and swipe counts are those captured when the listener was built, so records added
     * later do not change this test; the touch callbacks are read live.
     */
    private boolean hasTouchHandlers(int tapCount, int swipeCount) {
        return tapCount > 0 || swipeCount > 0 || hasTouchCallbacks();
    }

    public static Function getOnTouchStart(FlexContainer container) {
        return container.onTouchStartFunction;
    }

    /**
     * Each flag is reset from the table on every call, so a table without an entry clears its
     * flag. The onPull entry drives hasOnScroll.
     */
    private void readEventHandlers(LuaTable value) {
        if (value.getTable(ON_REACHING_BEGINNING_KEY) != LuaNil.nil) {
            this.hasOnBegin = true;
        } else {
            this.hasOnBegin = false;
        }
        if (value.getTable(ON_REACHING_END_KEY) != LuaNil.nil) {
            this.hasOnEnd = true;
        } else {
            this.hasOnEnd = false;
        }
        if (value.getTable(ON_PULL_KEY) != LuaNil.nil) {
            this.hasOnScroll = true;
        } else {
            this.hasOnScroll = false;
        }
        if (value.getTable(ON_PUSH_KEY) != LuaNil.nil) {
            this.hasOnPush = true;
        } else {
            this.hasOnPush = false;
        }
    }

    public static Function onTouchEndOf(FlexContainer container) {
        return container.onTouchEndFunction;
    }

    // Installs the touch listener once; the variant on the view object only observes touches,
    // the other one reports whether a gesture consumed the event.
    private void setupTouchListeners() {
        // The guard makes installation happen at most once. If there are no handlers yet, nothing
        // is stored and a later call, for example from registerGesture, can still install them.
        if (this.raiseMotionEventListener == null) {
            final int tapCount = this.tapRecords.size();
            final int swipeCount = this.swipeRecords.size();
            // Listeners are attached when TouchConfig asks for them always, or when a tap record,
            // a swipe record or a touch callback exists.
            if (TouchConfig.alwaysAttachTouchListener() || hasTouchHandlers(tapCount, swipeCount)) {
                MotionEventListener listener;
                if (this.attachToViewObject) {
                    this.flexLayout.getViewObject().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // With interception on, every event is consumed and only a down is
                            // logged; no detector or callback sees it.
                            if (TouchConfig.interceptTouches()) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    FlexContainer.this.handleInterceptedTouch();
                                }
                                return true;
                            }
                            // Returning false leaves the event to the view's own handling when
                            // nothing is registered.
                            if (!FlexContainer.this.hasTouchHandlers(tapCount, swipeCount)) {
                                return false;
                            }
                            // A down is left to the onTouchStart branch below, so only other
                            // actions reach forwardTouchEvent.
                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                FlexContainer.this.forwardTouchEvent(event);
                            }
                            if (FlexContainer.getOnTouchStart(FlexContainer.this) != null
                                    && event.getAction() == MotionEvent.ACTION_DOWN) {
                                FlexContainer.this.raiseGestureEvent("Touch", "onTouchStart");
                            } else if (FlexContainer.getOnTouchEnd(FlexContainer.this) != null
                                    && event.getAction() == MotionEvent.ACTION_UP) {
                                FlexContainer.this.raiseGestureEvent("Touch", "onTouchEnd");
                            }
                            int size = FlexContainer.tapRecordsOf(FlexContainer.this).size();
                            int size1 = FlexContainer.swipeRecordsOf(FlexContainer.this).size();
                            // Every tap and swipe detector sees every event, whatever the others
                            // report.
                            for (int i = 0; i < size; i++) {
                                SparseArray array = (SparseArray) FlexContainer.tapRecordsOf(FlexContainer.this)
                                        .valueAt(i);
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    ((GestureDetectorWrapper) array.valueAt(i1)).detector.onTouchEvent(event);
                                }
                            }
                            for (int i = 0; i < size1; i++) {
                                SparseArray array = (SparseArray) FlexContainer.getSwipeRecords(FlexContainer.this)
                                        .valueAt(i);
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    ((ScaleGestureHandler) array.valueAt(i1)).detector.onTouchEvent(event);
                                }
                            }
                            // This variant never consumes an event; it only observes, leaving the
                            // event to the view's own handling.
                            return false;
                        }
                    });
                    // Forwards the moves and cancels flexLayout passes on through its motion event
                    // listener.
                    listener = new MotionEventListener() {
                        @Override
                        public void onMotionEvent(MotionEvent event) {
                            FlexContainer.this.forwardTouchEvent(event);
                        }
                    };
                } else {
                    this.flexLayout.setOnTouchListener(new View.OnTouchListener() {
                        private float touchX;
                        private float touchY;

                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            if (TouchConfig.interceptTouches()) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    FlexContainer.this.handleInterceptedTouch();
                                }
                                return true;
                            }
                            if (!FlexContainer.this.hasTouchHandlers(tapCount, swipeCount)) {
                                return false;
                            }
                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                FlexContainer.this.forwardTouchEvent(event);
                            }
                            if (FlexContainer.getOnTouchStart(FlexContainer.this) != null
                                    && event.getAction() == MotionEvent.ACTION_DOWN) {
                                FlexContainer.this.raiseGestureEvent("Touch", "onTouchStart");
                            } else if (FlexContainer.onTouchEndOf(FlexContainer.this) != null
                                    && event.getAction() == MotionEvent.ACTION_UP) {
                                FlexContainer.this.raiseGestureEvent("Touch", "onTouchEnd");
                            }
                            int size = FlexContainer.getTapRecords(FlexContainer.this).size();
                            int size1 = FlexContainer.swipeRecordsOf(FlexContainer.this).size();
                            // Becomes true when any tap or swipe detector reports the event as
                            // handled.
                            boolean handled = false;
                            for (int i = 0; i < size; i++) {
                                SparseArray array = (SparseArray) FlexContainer.getTapRecords(FlexContainer.this)
                                        .valueAt(i);
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    if (((GestureDetectorWrapper) array.valueAt(i1)).detector.onTouchEvent(event)) {
                                        handled = true;
                                    }
                                }
                            }
                            for (int i = 0; i < size1; i++) {
                                SparseArray array = (SparseArray) FlexContainer.readSwipeRecords(FlexContainer.this)
                                        .valueAt(i);
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    if (((ScaleGestureHandler) array.valueAt(i1)).detector.onTouchEvent(event)) {
                                        handled = true;
                                    }
                                }
                            }
                            // A clickable container must not also see the release of a recognized gesture as a click.
                            if (view.isClickable() && handled
                                    && (event.getActionMasked() == MotionEvent.ACTION_UP
                                    || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)) {
                                // The event is changed in place, so the view's own handling that
                                // follows sees a cancel and fires no click.
                                event.setAction(MotionEvent.ACTION_CANCEL);
                                return false;
                            }
                            // Claiming ACTION_DOWN on a non-clickable view keeps the rest of the
                            // gesture coming; Android stops sending moves and the up to a listener
                            // and view that both decline the down.
                            if (event.getAction() == MotionEvent.ACTION_DOWN && !view.isClickable()) {
                                return true;
                            }
                            // Otherwise the result tells whether any detector took the event.
                            return handled;
                        }
                    });
                    listener = new MotionEventListener() {
                        @Override
                        public void onMotionEvent(MotionEvent event) {
                            FlexContainer.this.forwardTouchEvent(event);
                        }
                    };
                }
                // Stored before registering so a second call finds it and returns early.
                this.raiseMotionEventListener = listener;
                this.flexLayout.setMotionEventListener(listener);
            }
        }
    }



    public static WidgetDelegate getDelegate(FlexContainer container) {
        return container.widgetDelegate;
    }

    /**
     * Logs and answers false while autoRefresh is on; otherwise true.
     */
    @Override
    public boolean canPropagateChildrenToParent() {
        if (this.autoRefresh) {
            KonyApplication.getKonyLoggerInstance().log(0, "LuaFlexLayout", "widgetId = " + this.getID() + "canPropagateChildrentoParent = false");
            return false;
        }
        return true;
    }

    /**
     * Cleans the base, then every child, then drops the view and layout and resets the state to
     * юю044Eю044E044E044E, so the next getWidget builds a new layout and applies all properties
     * again. widgetCount is reset to 0 and the anchor and template references are released.
     */
    @Override
    public void cleanup() {
        super.cleanup();
        for (int i = 0; i < this.childWidgets.size(); ++i) {
            this.childWidgets.get(i).cleanup();
        }
        this.widgetView = null;
        this.widgetCount = 0;
        if (this.flexLayout != null) {
            this.flexLayout.cleanup();
        }
        this.flexLayout = null;
        this.anchorWidget = null;
        this.flexTemplate = null;
        this.isRtlLayout = false;
        this.ююю044E044E044E044E = юю044Eю044E044E044E;
    }

    /**
     * Children are looked up by id in this widget's own table; any value that is not a widget,
     * including nil, gives null.
     */
    @Override
    public LuaWidget getChildWidget(String string) {
        Object object = super.getTable(string);
        return object instanceof LuaWidget ? (LuaWidget)object : null;
    }

    /**
     * Returns a new list of direct children followed by registered widgets, so callers can change
     * it freely; onDestroy walks both through it.
     */
    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        ArrayList<LuaWidget> arrayList = new ArrayList<>(this.childWidgets);
        Collections.copy(arrayList, this.childWidgets);
        for (int i = 0; i < this.registeredWidgets.size(); ++i) {
            arrayList.add(this.registeredWidgets.get(i));
        }
        return arrayList;
    }

    /**
     * Turns whatever is stored under the id key into text with toString.
     */
    @Override
    public String getID() {
        return super.getTable(this.idKey).toString();
    }

    @Override
    public LuaWidget getParent() {
        return super.getParent();
    }

    /**
     * Always a new, empty table; single properties are read through getProperty.
     */
    @Override
    public Hashtable getProperties() {
        return new Hashtable();
    }

    @Override
    public Object getProperty(String string) {
        return super.getTable(string);
    }

    /**
     * Every read first runs CommonUtil.ЊЊ040AЊ040A040A040A040A while cleanupPending is set.
     * CONTENT_SIZE_MEASURED is computed from the stored measured width and height, each converted
     * by CommonUtil.ѬѬѬ046CѬѬѬѬ; an absent one is left out of the table.
     */
    @Override
    public Object getTable(Object object) {
        Object object2;
        if (this.cleanupPending) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A(this);
        }
        // Keys must be Strings; interning lets == match the key constants.
        if ((object = ((String)object).intern()) == CONTENT_SIZE_MEASURED) {
            LuaTable luaTable = new LuaTable();
            Object toff_dp = super.getTable(CONTENT_MEASURED_WIDTH);
            if (toff_dp != LuaNil.nil) {
                luaTable.setTable((Object)"width", (Object)CommonUtil.ѬѬѬ046CѬѬѬѬ((Integer)toff_dp));
            }
            if ((toff_dp = super.getTable(CONTENT_MEASURED_HEIGHT)) != LuaNil.nil) {
                luaTable.setTable((Object)"height", (Object)CommonUtil.ѬѬѬ046CѬѬѬѬ((Integer)toff_dp));
            }
            return luaTable;
        }
        // For the controller key this reads the controller name entry through this same override
        // and answers null, not nil, while one is stored.
        if (object == this.controllerKey) {
            object2 = super.getTable((Object)((String)object));
            // Hidden when a controller name is set
            if (this.getTable((Object)"_voltmxControllerName") != LuaNil.nil) {
                return null;
            }
        } else {
            object2 = super.getTable((Object)((String)object));
        }
        return object2;
    }

    /**
     * The name depends on scrollContainer, which only applyProperties sets, so it reads
     * FlexContainer until the view has been built with isScrollContainer true.
     */
    @Override
    public String getType() {
        return this.scrollContainer ? "FlexScrollContainer" : "FlexContainer";
    }

    /**
     * Builds the view once and returns the cached one until cleanup. Under a parent FlexContainer
     * the layout gets flex params, all properties and its skin; elsewhere it gets wrap-content
     * LinearLayout params, prepareLayout, its flex params, all properties and applyLayout. Both
     * paths then set up touch listeners, store the view object, move the state through
     * refreshState and call ѣѣ0463ѣ0463ѣѣ0463.
     */
    @Override
    public View getWidget() {
        if (this.cleanupPending) {
            CommonUtil.ЊЊ040AЊ040A040A040A040A(this);
        }
        if (this.widgetView != null) {
            return this.widgetView;
        }
        if (this.getParent() instanceof FlexContainer) {
            if (this.ююю044E044E044E044E == юю044Eю044E044E044E) {
                this.widgetView = this.flexLayout = new KonyFlexLayout(KonyMain.getActContext());
                this.flexLayout.setFlexLayoutParams(this.ѾѾ047EѾ047EѾ047E);
                this.applyProperties();
                this.flexLayout.applySkin();
            }
        } else {
            if (this.ююю044E044E044E044E == юю044Eю044E044E044E) {
                LinearLayout.LayoutParams layoutParams;
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, for both width and height.
                layoutParams = new LinearLayout.LayoutParams(-2, -2);
                this.flexLayout = new KonyFlexLayout(KonyMain.getActContext());
                this.flexLayout.setLayoutParams(layoutParams);
                this.prepareLayout();
                this.flexLayout.setFlexLayoutParams(this.ѾѾ047EѾ047EѾ047E);
                this.applyProperties();
            }
            this.flexLayout.applyLayout();
        }
        this.setupTouchListeners();
        this.widgetView = this.flexLayout.getViewObject();
        this.refreshState();
        this.ѣѣ0463ѣ0463ѣѣ0463();
        // Realigns after the first layout pass for a scroll container of type 3 with reverse
        // direction, or of type 2 whose reverse value differs from isRtlLayout: type 2, reverse
        // true, isRtlLayout false qualifies; both true does not.
        if (this.scrollContainer && (this.flexLayout.getLayoutType() == 3 && this.isAddingWidgets || this.flexLayout.getLayoutType() == 2 && this.isAddingWidgets != this.isRtlLayout)) {
            // Scroll position is updated once the layout has been posted
            class ScrollPositionUpdater
            implements Runnable {
                @Override
                public void run() {
                    if (FlexContainer.getSkinMode(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
                        FlexContainer.this.flexLayout.updateScrollPositionWithChildAlign();
                    }
                }
            }
            // Posting runs the update after the pending layout pass; the runnable rechecks the
            // state, so a container cleaned up in between does nothing.
            this.flexLayout.post((Runnable)new ScrollPositionUpdater());
        }
        return this.widgetView;
    }

    /**
     * Reports the parent's width; computeMargins uses it as the percentage base for a nested
     * container's children, and a chain of containers passes the question up until a widget
     * answers with its own width.
     */
    @Override
    public int getWidth() {
        return this.getParent().getWidth();
    }

    /**
     * Nothing happens before the view is built. Otherwise padding (type 4 only) and margins are
     * recomputed against the parent's current width, flexLayout handles the change, and every
     * child is told.
     */
    @Override
    public void handleOrientationChange(int n) {
        if (this.ююю044E044E044E044E == юю044Eю044E044E044E) {
            return;
        }
        if (this.mLayoutType == 4) {
            Object object = super.getTable(PADDING_KEY);
            if (object != null && object != LuaNil.nil) {
                this.setPaddingFromTable(object);
                this.flexLayout.getView().requestLayout();
            }
        }
        Object object = super.getTable(MARGIN_KEY);
        if (object != null && object != LuaNil.nil) {
            this.flexLayout.setMargins(this.computeMargins(object, this.getParent()));
        }
        this.flexLayout.handleOrientationChange();
        for (LuaWidget widget : this.childWidgets) {
            widget.handleOrientationChange(n);
        }
    }

    /**
     * The flag is always stored, so applyProperties can replay a disable made before the view
     * existed; the view is updated only once built. The enabled state also switches descendant
     * focusability between two fixed values, changing whether children can take focus.
     */
    @Override
    public void setEnabled(boolean bl) {
        this.юю044E044E044E044E044E = bl;
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.flexLayout.setEnabled(bl);
            KonyFlexLayout konyFlexLayout = this.flexLayout;
            int n = bl ? 131072 : 393216;
            konyFlexLayout.setDescendantFocusability(n);
        }
    }

    /**
     * Converts n through the layout helper into flexWidth, then sets the unchanged params again;
     * setLayoutParams requests a new layout, which picks up the new width. Ignored before the view
     * is built.
     */
    @Override
    public void У04230423УУУУУ(int n) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ViewGroup.LayoutParams layoutParams = this.flexLayout.getLayoutParams();
            this.ѾѾ047EѾ047EѾ047E.flexWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ((double)n);
            this.flexLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Focusable in touch mode is turned on only for the request, so the container takes focus once
     * without staying focusable on touch.
     */
    @Override
    public void setFocus() {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.flexLayout.setFocusableInTouchMode(true);
            this.flexLayout.requestFocus();
            this.flexLayout.setFocusableInTouchMode(false);
        }
    }

    /**
     * Font colors are ignored for containers.
     */
    @Override
    public void setFontColor(Object[] objectArray) {
    }

    /**
     * Stores the value, then, once the view is built, applies it through the change dispatcher.
     * Values set earlier wait in the table until applyProperties reads them.
     */
    @Override
    public void setTable(Object object, Object object2) {
        String string = ((String)object).intern();
        // These keys are not stored as properties
        if (string == ADD_WIDGETS || string == INIT) {
            return;
        }
        super.setTable(object, object2);
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.УУ0423УУУУУ(object, object2);
        }
        return;
    }

    /**
     * Stores the visibility as a Boolean so applyProperties and clones read it; the view changes
     * only once built.
     */
    @Override
    public void setVisibility(boolean bl) {
        super.setTable(VISIBLE_KEY, (Object)bl);
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            this.flexLayout.setWidgetVisibility(this.toVisibility(bl));
        }
    }

    /**
     * Marks that a weight exists, so later WEIGHT_KEY changes reapply it. When built, a positive
     * stored weight is capped at 100 and divided by 100 (40 becomes 0.4, 250 becomes 1.0), and
     * applied only while the layout params are not the flex layout's own. Zero or negative weights
     * do nothing.
     */
    @Override
    public void setWeight() {
        this.hasWeight = true;
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            Object object = super.getTable(LuaWidget.ї045704570457їїї);
            if (object != LuaNil.nil) {
                float f = ((Double)object).floatValue();
                if (f > 0.0f) {
                    float f2 = f > 100.0f ? 100.0f : f;
                    if (!(this.flexLayout.getLayoutParams() instanceof KonyFlexLayout.LayoutParams)) {
                        this.flexLayout.setWeight(f2 / 100.0f);
                    }
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "LuaFlexContainer: " + super.getTable(this.idKey);
    }

    /**
     * Passing -1 returns the raw stored value; any other argument converts it with the unit type
     * against the parent's height. Returns -1 before the view is built, as do all the position and
     * size getters below.
     */
    @Override
    public Object getBottom(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.bottom;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.bottom, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }

    /**
     * Same scheme as getBottom, measured against the parent's width.
     */
    @Override
    public Object getCenterX(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.centerX;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.centerX, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    /**
     * Same scheme as getBottom, measured against the parent's height.
     */
    @Override
    public Object getCenterY(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.centerY;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.centerY, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }

    /**
     * Same scheme as getBottom, measured against the parent's height.
     */
    @Override
    public Object getFlexHeight(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.flexHeight;
            }
            double d = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.flexHeight, this.getUnitType(), this.getParentHeight());
            // -2.0 means the height comes from the measured view
            if (d == -2.0) {
                return (double)this.getWidget().getMeasuredHeight();
            }
            return d;
        }
        return -1;
    }

    /**
     * Same scheme as getBottom, measured against the parent's width.
     */
    @Override
    public Object getFlexWidth(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.flexWidth;
            }
            double d = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.flexWidth, this.getUnitType(), this.getParentWidth());
            // -2.0 means the width comes from the measured view
            if (d == -2.0) {
                return (double)this.getWidget().getMeasuredWidth();
            }
            return d;
        }
        return -1;
    }

    /**
     * Same scheme, measured against the parent's width.
     */
    @Override
    public Object getLeft(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.left;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.left, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    /**
     * Same scheme, measured against the parent's height.
     */
    @Override
    public Object getMaxHeight(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.maxHeight;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.maxHeight, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }

    /**
     * Same scheme, measured against the parent's width.
     */
    @Override
    public Object getMaxWidth(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.maxWidth;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.maxWidth, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    /**
     * Same scheme, measured against the parent's height.
     */
    @Override
    public Object getMinHeight(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.minHeight;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.minHeight, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }

    /**
     * Same scheme, measured against the parent's width.
     */
    @Override
    public Object getMinWidth(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.minWidth;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.minWidth, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    /**
     * Same scheme, measured against the parent's width.
     */
    @Override
    public Object getRight(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.right;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.right, this.getUnitType(), this.getParentWidth());
        }
        return -1;
    }

    /**
     * Same scheme, measured against the parent's height.
     */
    @Override
    public Object getTop(long l) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            if (l == -1) {
                return this.ѾѾ047EѾ047EѾ047E.top;
            }
            return (double)KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(this.ѾѾ047EѾ047EѾ047E.top, this.getUnitType(), this.getParentHeight());
        }
        return -1;
    }

	private boolean reverseLayout = false;
	public View.OnClickListener clickListener = new ClickListener();

    /**
     * Applies one changed property to the built view, key by key; keys not listed go to the base
     * class. It returns at once while the state equals юю044Eю044E044E044E, the value cleanup
     * leaves with flexLayout set to null. Unlike applyProperties, several branches here also turn
     * a setting off when given nil.
     */
    @Override
	public void УУ0423УУУУУ(Object property, Object value) {
    	if(this.ююю044E044E044E044E == юю044Eю044E044E044E)
			return;
    	String key = ((String)property).intern();
    	// A gradient value replaces any ripple, whose key is reset to nil; nil or null clears the
    	// off-focus skin, and an unresolvable value leaves it as it was. Skipped in fixed mode.
    	if(key == BACKGROUND_GRADIENT_KEY && !isFixedMode())
    	{
    		if (value == LuaNil.nil  || value == null)
    		{
    			setOffFocusSkin(null);
    			return;
            }
            this.flexLayout.setRippleBackground(null);
            super.setTable(RIPPLE_BACKGROUND_KEY, LuaNil.nil);
            Skin bgSkin = ThemeManager.getSkinStyleFromObject(value);
            if (bgSkin == null)
            	return;
            setOffFocusSkin(bgSkin);
        }
    	else if(key == BACKGROUND_IMAGE_KEY && !isFixedMode())
    	{
    		// Same rule as the gradient: a value replaces the ripple, nil or null clears the
    		// off-focus skin.
    		if(value != LuaNil.nil && value != null)
    		{
    			this.flexLayout.setRippleBackground(null);
    			super.setTable(RIPPLE_BACKGROUND_KEY, LuaNil.nil);
    			Skin bgSkin = ThemeManager.getSkinStyleFromObject(value);
    			if (bgSkin != null)
    				setOffFocusSkin(bgSkin);
    			return;
            }
    		setOffFocusSkin(null);
        }
    	else if(key == WEIGHT_KEY && value != LuaNil.nil && this.hasWeight)
    	{
    		// A weight is reapplied only after setWeight has run once.
    		setWeight();
    	}
    	else if(key == VISIBLE_KEY)
		{
			// An unconvertible value leaves visibility unchanged.
			Object visible = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if (visible != null)
			{
				this.flexLayout.setWidgetVisibility(toVisibility((boolean)visible));
			}
		}
		else if(key == MARGIN_KEY && value != LuaNil.nil)
		{
			// The new margins are percentages of the parent's width; refreshLayout then lays the
			// container out again.
			this.flexLayout.setMargins(computeMargins(value, this.getParent()));
			this.flexLayout.refreshLayout();
		}
		// Layout type 4 is the responsive layout
		else if(this.mLayoutType == 4 && key == PADDING_KEY && value != LuaNil.nil)
		{
			// Padding changes count only for layout type 4; requestLayout applies them.
			setPaddingFromTable(value);
			this.flexLayout.getView().requestLayout();
		}
		else if(key == CLIP_BOUNDS_KEY && value != LuaNil.nil)
        {
			Object clip = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
            if(clip != null)
            {
            	boolean clipChildren = (boolean)clip;
            	this.flexLayout.setFlexClipChildren(clipChildren);
            } 
        }
		else if(key == LAYOUT_TYPE_KEY && value != LuaNil.nil)
		{
			// An unconvertible or unchanged type returns at once without touching children.
			Object layoutType = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if(layoutType == null)
				return;
			int _layoutType = ((Double)layoutType).intValue();
			if(_layoutType == this.mLayoutType)
			    return;

			//If flex layout is already Responsive layout, then we need to remove the events on the children
			if(this.mLayoutType == 4)
			{
				 // Leaving type 4 calls ЕЕЕ041504150415Е0415 on every child.
				 for(LuaWidget widget : this.childWidgets){
					widget.ЕЕЕ041504150415Е0415();
			     }
			}
			
			//If changing to Responsive layout, then we need to set the events and validate the flex children
			if(_layoutType == 4) 
			{
				 // Entering type 4 checks and prepares children in one pass: the first child that
				 // is not a container throws a LuaError after earlier children have already had
				 // ѣѣѣѣѣѣѣ0463 called, and the type stays unchanged.
				 for(LuaWidget widget : this.childWidgets){
				     if(!(widget instanceof FlexContainer))
					     throw new LuaError(100, "Error", "can't convert to ResponsiveLayout due to invalid type of child widget:"+
									                    widget.getTable(idKey));
				     else{
					    widget.ѣѣѣѣѣѣѣ0463();
				     }
			     }
			}
			
			// The type is stored only after every child passed, then applied and laid out again.
			this.mLayoutType = _layoutType;
			this.flexLayout.setLayoutType(_layoutType);
			this.flexLayout.requestLayout();
		}
		else if (key == LAYER_TYPE_KEY && value != LuaNil.nil) {
			Object typeObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (typeObj != null) {
				int layertype = ((Double) typeObj).intValue();
				this.flexLayout.setFlexLayerType(layertype);
			}
		}
		else if(key == ENABLE_SCROLLING_KEY)
		{
			Object scrolling = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0); 
            if(scrolling !=null && scrolling != LuaNil.nil){
            	boolean var = (boolean) scrolling;
            	this.flexLayout.setEnableScrolling(var);
            }
		}
		else if(key == SCROLL_DIRECTION_KEY)
		{
			Object direction = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if(direction != null && direction != LuaNil.nil){
				int value1 = ((Double) direction).intValue();
				this.currentScrollDirection = value1; 
			    this.flexLayout.setScrollDirection(value1);
			}			
		}
		else if(key == CONTENT_OFFSET_KEY)
		{
			if(value instanceof LuaTable)
			{
				long x = 0;
				long y = 0;
				LuaTable lt = (LuaTable)value;
				// Offsets are converted by the layout's unit helper and applied without animation;
				// a non-table value is ignored.
				x = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(lt.getTable("x"));
				y = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(lt.getTable("y"));
				if(this.flexLayout != null)
					this.flexLayout.scrollToXY(x, y, false);
			}
		}
		else if(key == CONTENT_SIZE_KEY)
		{
			if(value instanceof LuaTable)
			{
				LuaTable lt = (LuaTable)value;
				// Only the layout params change; no layout pass is requested here.
				this.ѾѾ047EѾ047EѾ047E.contentWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(lt.getTable("width"));
				this.ѾѾ047EѾ047EѾ047E.contentHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ(lt.getTable("height"));
			}
		}
		else if(key == HORIZONTAL_SCROLL_INDICATOR_KEY)
		{
			Object horizontalScroller = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
			if(horizontalScroller !=null && horizontalScroller != LuaNil.nil){
				boolean resetScroller = (boolean)horizontalScroller;
				this.flexLayout.setHorizontalScrollBarVisibility(resetScroller);
			}
		}
		else if(key == VERTICAL_SCROLL_INDICATOR_KEY)
		{
			Object verticalScroller = CommonUtil.ЊЊ040AЊЊ040A040A040A(value,0);
            if(verticalScroller !=null && verticalScroller != LuaNil.nil){
            	boolean resetScroller = (boolean)verticalScroller;
            	this.flexLayout.setVerticalScrollBarVisibility(resetScroller);
            } 
		}
		else if (key == PAGING_ENABLED_KEY) {
			Object enablePaging = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (enablePaging != null && enablePaging != LuaNil.nil) {
				boolean page = (boolean) enablePaging;
				this.flexLayout.setPagingEnabled(page);
			}
		}
		else if(key == ON_CLICK_KEY)
		{
			if(value != null && value != LuaNil.nil){
				this.flexLayout.setClickable(true);
				this.flexLayout.setOnClickListener(clickListener);
			}
		}
		else if(key == SET_FADING_EDGE_LENGTH_KEY && this.scrollContainer)
		{
			 // Only for scroll containers; the value is cast to Double without conversion.
			 int l = ((Double) (value)).intValue();
             this.flexLayout.setFadingEdgelength(l);
		}
		else if(key == SHOW_FADING_EDGES_KEY && this.scrollContainer)
		{
			boolean showFadingEdges = (boolean)value;
            this.flexLayout.showFadingEdges(showFadingEdges);
		}
		else if (key == ACCESSIBILITY_CONFIG_KEY)
		{
				// INTERACTION_DISABLED_KEY, a Boolean, is passed as the second argument; nil or
				// null clears the hint with an empty string.
				if (value != null && value instanceof LuaTable) 
				{
					LuaTable lt = (LuaTable) value;
					Object isAccessible = lt.getTable(INTERACTION_DISABLED_KEY);
					boolean interactionDisabled = false;
					if (isAccessible != LuaNil.nil) {
						interactionDisabled = ((Boolean) isAccessible).booleanValue();
					}
					String hint = с0441сс0441сс0441(lt, (String) null);
					this.flexLayout.setAccessibilityHint(hint, interactionDisabled);
				}
				else if (value == null || value == LuaNil.nil) {
					this.flexLayout.setAccessibilityHint("", false);
				}
		}
		else if (key == RIPPLE_BACKGROUND_KEY && KonyMain.mSDKVersion >= 21)
		{
			// Needs API level 21. A nil value clears the ripple; a real one also resets the
			// gradient, image and plain background keys, so later reads find no other background.
			setRippleBackgroundFromTable((value != LuaNil.nil) ? (LuaTable) value : null);
			// A ripple background replaces any other background
			if (value != null && value != LuaNil.nil) {
				super.setTable(BACKGROUND_GRADIENT_KEY, LuaNil.nil);
				super.setTable(BACKGROUND_IMAGE_KEY, LuaNil.nil);
				super.setTable(BACKGROUND_KEY, LuaNil.nil);
			}
		}
		else if (key == PULL_TO_REFRESH_I18N_KEY) {
			if (value != null && value != LuaNil.nil) {
				// Each refresh text, skin and icon accepts nil or null to clear it; texts and
				// icons are cast to String without conversion.
				this.flexLayout.setPullToRefreshText((String) value);
			} else {
				this.flexLayout.setPullToRefreshText(null);
			}
		}
		else if (key == RELEASE_TO_PULL_REFRESH_I18N_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setReleaseToPullRefreshText((String) value);
			} else {
				this.flexLayout.setReleaseToPullRefreshText(null);
			}
		}
		else if (key == PUSH_TO_REFRESH_I18N_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setPushToRefreshText((String) value);
			} else {
				this.flexLayout.setPushToRefreshText(null);
			}
		}
		else if (key == RELEASE_TO_PUSH_REFRESH_I18N_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setReleaseToPushRefreshText((String) value);
			} else {
				this.flexLayout.setReleaseToPushRefreshText(null);
			}
		}
		else if (key == PULL_TO_REFRESH_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				Skin sd = ThemeManager.getSkinStyleFromObject(value);
				this.flexLayout.setPullToRefreshSkin((sd != null ? sd : null));
			} else {
				this.flexLayout.setPullToRefreshSkin(null);
			}
		}
		else if (key == PUSH_TO_REFRESH_SKIN_KEY) {
			if (value != null && value != LuaNil.nil) {
				Skin sd = ThemeManager.getSkinStyleFromObject(value);
				this.flexLayout.setPushToRefreshSkin((sd != null ? sd : null));
			} else {
				this.flexLayout.setPushToRefreshSkin(null);
			}
		}
		else if (key == PULL_TO_REFRESH_ICON_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setPullToRefreshIcon((String) value);
			} else {
				this.flexLayout.setPullToRefreshIcon(null);
			}
		}
		else if (key == PUSH_TO_REFRESH_ICON_KEY) {
			if (value != null && value != LuaNil.nil) {
				this.flexLayout.setPushToRefreshIcon((String) value);
			} else {
				this.flexLayout.setPushToRefreshIcon(null);
			}
		}
		else if (key == ANIMATE_ICONS_KEY) {
			// An unconvertible value turns icon animation off.
			Object animate = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (animate != null) {
				this.flexLayout.setAnimateIcons((boolean) animate);
			} else {
				this.flexLayout.setAnimateIcons(false);
			}
		}
		else if (key == BOUNCES_KEY && this.scrollContainer) {
			// The three bounce settings apply only to scroll containers.
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				boolean bool = ((Boolean) object).booleanValue();
				this.flexLayout.setEnableBounces(bool);
			}
		}
		else if (key == ALLOW_HORIZONTAL_BOUNCE_KEY && this.scrollContainer) {
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				boolean bool = ((Boolean) object).booleanValue();
				this.flexLayout.setEnableHorizontalBounce(bool);
			}
		}
		else if (key == ALLOW_VERTICAL_BOUNCE_KEY && this.scrollContainer) {
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				boolean bool = ((Boolean) object).booleanValue();
				this.flexLayout.setEnableVerticalBounce(bool);
			}
		}
		else if (key == OVER_SCROLL_X_KEY && this.scrollContainer) {
			// Over-scroll values use the three-argument converter; a null result leaves the
			// setting unchanged.
			Object ob = CommonUtil.Њ040A040AЊЊ040A040A040A(value, 1, 1);
			if (ob != null) {
				this.flexLayout.setOverScrollX(((Double) ob).intValue());
			}
		}
		else if (key == OVER_SCROLL_Y_KEY && this.scrollContainer) {
			Object ob = CommonUtil.Њ040A040AЊЊ040A040A040A(value, 1, 1);
			if (ob != null) {
				this.flexLayout.setOverScrollY(((Double) ob).intValue());
			}
		}
		else if (key == AUTOGROW_MODE_KEY) {
			// Any mode other than 1 turns autogrow height off here, and forceLayout marks the view
			// for a new layout pass.
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 1);
			if (object != null){
				int autogrowMode = ((Double) object).intValue();
				this.flexLayout.setEnableAutogrowHeight((1 == autogrowMode));
				this.flexLayout.forceLayout();
			}
		}
		else if (key == BACKGROUND_KEY && !isFixedMode() ) { 
			// A plain background also replaces the ripple; the base class then applies it. Skipped
			// in fixed mode.
			this.flexLayout.setRippleBackground(null);
			super.setTable(RIPPLE_BACKGROUND_KEY, LuaNil.nil);
			super.УУ0423УУУУУ(key, value);
		}else if (key == STYLE_KEY || key == STYLE_STATE_KEY || key == STYLE_VARIANT_KEY) {
			// Reapply the current skin, falling back to the default one
			Skin skin = getOffFocusSkin();
			// A nil value, or a skin that SkinPropertyApplier reports as not applied, falls back
			// to the default skin from StringUtil.
			if (value == LuaNil.nil || !SkinPropertyApplier.isSkinApplied(this, skin))
				skin = new StringUtil().getDefaultSkin();
			setOffFocusSkin(skin);
		}else if(key==SHOULD_GROUP_KEY)
		{
			// Only a convertible value acts; it goes to disableChildsAccesibilityGroup.
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				boolean bool = ((Boolean) object).booleanValue();
				this.flexLayout.disableChildsAccesibilityGroup(bool);
			}
		}
		else if (key == IS_MODAL_CONTAINER_KEY) {
			// The modal flag changes only when it differs from mFlexModelState, and then every
			// descendant gets it through propagateEnabled. An unconvertible value switches modal
			// off if it was on.
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null) 
			{
				boolean bool = ((Boolean) object).booleanValue();
				if(this.flexLayout.mFlexModelState != bool)
				{
					this.flexLayout.setFlexContainerIsModal(bool);
					propagateEnabled(this, bool);
				}
			}
			else if (this.flexLayout.mFlexModelState)
			{
				this.flexLayout.setFlexContainerIsModal(false);
				propagateEnabled(this, false);
			}
			
			// After any modal change request, the current form's modal hit rect is reset and its
			// whole tree is forced to lay out again.
			if(LuaForm.getCurrentForm() != null)
			{
				LuaForm.getCurrentForm().getForm().setModalFlexContainerHitRect(null, null);
				forceLayoutRecursive(LuaForm.getCurrentForm());
			}
			
		} 
		else if(key == BLUR_KEY) {
			// applyBlur ignores values that are not a complete blur table.
			applyBlur(value);
		} 
		else if(key == ENABLE_ON_SCROLL_WIDGET_POSITION_KEY){
			// For scroll containers a convertible value sets the flag with childListener; anything
			// else turns it off with no listener. Other containers ignore the key.
			if (this.scrollContainer) {
				Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
				if (object != null && object != LuaNil.nil) {
					this.flexLayout.setOnScrollWidgetPositionEnable((Boolean) object, childListener);
					return;
				}
				this.flexLayout.setOnScrollWidgetPositionEnable(false, null);
			}
		}
		else if(key == REVERSE_LAYOUT_DIRECTION_KEY){
			// The value reaches the view as given, without the shouldMirrorLayout step
			// applyProperties uses; the scroll position is realigned after the new layout.
			Object object = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 0);
			if (object != null && object != LuaNil.nil) {
				this.reverseLayout = ((Boolean) object).booleanValue();
				this.flexLayout.setFlex_ReverseLayout_Direction(this.reverseLayout);
				this.flexLayout.requestLayout();
				// Realigns the scroll position once the new layout has been applied
				class ScrollPositionUpdater implements Runnable {
					@Override
					public void run() {
						if (FlexContainer.getWidgetState(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
							FlexContainer.this.flexLayout.updateScrollPositionWithChildAlign();
						}
					}
				}
				this.flexLayout.post(new ScrollPositionUpdater());
			}
		}
		else if(key == "enableHapticFeedback")
		{
			// The literal is interned, so == matches the interned key.
			setHapticFeedback(value);
		}
		else if(key == SCROLLING_EVENTS_KEY)
		{
			// A table rereads the four flags and installs the custom listener when any is set; an
			// existing listener is not removed when none is.
			if(value != null && value != LuaNil.nil)
			{
				LuaTable params = (LuaTable) value;
				readEventHandlers(params);
				if(!this.hasOnBegin && !this.hasOnEnd && !this.hasOnScroll && !this.hasOnPush) {
                    return;
                }
				else this.flexLayout.setCustomScrollEventListener(this.customScrollEventListener);
			}
			else
			{
				// nil clears these four flags; the ones readEventHandlers sets keep their values.
				this.hasOnReachingBegin = false;
				this.hasBounceEvents = false;
				this.hasOnPull = false;
				this.hasCustomScroll = false;
			}
		}
		else 
			super.УУ0423УУУУУ(key, value);
	}


    /**
     * Reports widgetCount; a parent adds it to its own count when this container is inserted and
     * subtracts it when unregistering it.
     */
    @Override
    public int getPriority() {
        return this.widgetCount;
    }

    /**
     * Combines ON_CLICK_KEY with the base class's list through CommonUtil.Њ040A040AЊЊЊ040A040A.
     */
    @Override
    public String[] с0441сссс0441с() {
        return CommonUtil.Њ040A040AЊЊЊ040A040A(new String[]{ON_CLICK_KEY}, super.с0441сссс0441с());
    }

    @Override
    public String registerGesture(int type, Object gestureListener, Object isSwipe) {
        // 1 when there were no tap records before registering. Listeners are then set up only if
        // that was so and the state equals ю044E044Eю044E044E044E; before the view exists,
        // applyProperties sets them up instead.
        int tapRecordFlag = this.tapRecords.size() == 0 ? 1 : 0;
        String registeredGestureKey = super.registerGesture(type, gestureListener, isSwipe);
        // touch listeners are set up only when the first tap record is added
        if (!(tapRecordFlag == 0 || this.ююю044E044E044E044E != ю044E044Eю044E044E044E)) {
            setupTouchListeners();
        }
        return registeredGestureKey;
    }

    /**
     * Reverses insertChild's count changes and drops the widget's id from the base registry. A
     * search box takes 1 off widgetCount, only while it is above zero, and off the form's pending
     * layouts; a nested container takes off its current getPriority value.
     */
    public void unregisterWidget(LuaWidget widget) {
        if (widget != null) {
            String widgetType = widget.getType();
            if (widgetType.intern() == "TextBox2") {
                TextBoxWidget textBox = (TextBoxWidget) widget;
                if (textBox.isSearchBox()) {
                    if (this.widgetCount > 0) {
                        this.widgetCount--;
                        if (parentForm instanceof LuaForm) {
                            ((LuaForm) this.parentForm).decrementPendingLayouts(1);
                        }
                    }
                }
            } else if (widget instanceof FlexContainer) {
                FlexContainer flexWidget = (FlexContainer) widget;
                int widthCount = flexWidget.getPriority();
                if (widthCount > 0) {
                    this.widgetCount -= widthCount;
                    if (parentForm instanceof LuaForm) {
                        ((LuaForm) this.parentForm).adjustPendingCount(-widthCount);
                    }
                }
            }
        }
        super.ЅЅ04050405040504050405Ѕ(widget.getID(), null);
    }

    /**
     * Moves a child within this container: isGestureTarget takes the child out of childWidgets and
     * the registrations, onGestureResult removes its view and cleans it up, then the widget passed
     * as oldId is inserted at newIndex and its view added at the resulting position.
     */
    public void moveWidget(LuaWidget childWidget, Object oldId, int newIndex) {
        if (childWidget != null) {
            isGestureTarget(childWidget);
            onGestureResult(childWidget, null);
            addChildWidget(oldId, insertChild(oldId, newIndex));
        }
    }

    /**
     * Builds a copy through the copy constructor, then copies each child by kind into slots 1 to
     * n, because addChildren skips slot 0. Container children are wrapped recursively and first
     * inherit this container's gesture listener when they have none; sections and other widgets
     * are cloned. The copy also gets the parent, visibility, gesture mode and rebound tap and
     * swipe records.
     */
    @Override
    public LuaWidget wrapWidget(LuaWidget parentWidget, boolean clone) {
        FlexContainer flexWidget = new FlexContainer(this);
        flexWidget.ю044E044E044Eю044E044E = clone;
        flexWidget.ЅЅ04050405ЅЅЅ0405(this);
        flexWidget.ѣ04630463ѣѣѣѣ0463();
        if (this.childWidgets.size() > 0) {
            // slot 0 stays empty, the children start at index 1
            Object[] arr = new Object[(this.childWidgets.size() + 1)];
            for (int i = 0; i < this.childWidgets.size(); i++) {
                LuaWidget childWidget = this.childWidgets.get(i);
                if (childWidget instanceof GestureWidget) {
                    if (this.gestureListener != null) {
                        GestureWidget gestureWidget = (GestureWidget) childWidget;
                        if (gestureWidget.gestureListener == null) {
                            gestureWidget.setGestureListener(this.gestureListener);
                        }
                    }
                    arr[i + 1] = ((GestureWidget) childWidget).wrapWidget(this, clone);
                } else if (childWidget instanceof SectionWidget) {
                    arr[i + 1] = ((SectionWidget) childWidget).cloneFor(this);
                } else {
                    arr[i + 1] = childWidget.createClone();
                }
                ((LuaWidget) arr[i + 1]).ю044E044E044Eю044E044E = clone;
            }
            flexWidget.addChildren(arr);
        }
        flexWidget.setParent(parentWidget);
        // Any stored value other than LuaNil is applied, and must be a Boolean.
        Object propertyVisibility = super.getTable(VISIBLE_KEY);
        if (propertyVisibility != LuaNil.nil || propertyVisibility == null) {
            flexWidget.setVisibility((Boolean) propertyVisibility);
        }
        flexWidget.gestureMode = this.gestureMode;
        copyBindings(flexWidget, this.tapRecords, this.swipeRecords);
        // When Ѿ047EѾѾ047E047EѾ is false and ѣѣ046304630463ѣѣѣ() is true, the copy runs
        // Е04150415041504150415Е0415 and its VALUE_KEY is replaced by the result of
        // ѣѣ0463ѣѣ0463ѣ0463.
        if (!this.Ѿ047EѾѾ047E047EѾ && ѣѣ046304630463ѣѣѣ()) {
            flexWidget.Е04150415041504150415Е0415();
            Object value = flexWidget.getTable(VALUE_KEY);
            if (value != LuaNil.nil) {
                flexWidget.setTable(VALUE_KEY, ѣѣ0463ѣѣ0463ѣ0463(value));
            }
        }
        return flexWidget;
    }

    /**
     * Wraps with clone set to false.
     */
    @Override
    public LuaWidget wrapChild(LuaWidget child) {
        return wrapWidget(child, false);
    }

    /**
     * Runs refreshLayout, which already walks the whole subtree, then recurses into nested
     * containers and refreshes section widgets.
     */
    public void refreshChildren() {
        refreshLayout();
        for (LuaWidget childWidget : this.childWidgets) {
            if (childWidget instanceof FlexContainer) {
                ((FlexContainer) childWidget).refreshChildren();
            }
            if (childWidget instanceof SectionWidget) {
                ((SectionWidget) childWidget).refreshSection();
            }
        }
    }

    /**
     * Copies the container and every child with the same suffix, then sets the copy's id and
     * cloneId to suffix plus this id, or just this id without a suffix: suffix row1_ and id flx
     * give row1_flx. Children are copied first, so each builds its id from its own call.
     */
    @Override
    public LuaWidget н043Dнннн043Dн(String suffix) {
        FlexContainer flexWidget = new FlexContainer(this);
        flexWidget.ЅЅ04050405ЅЅЅ0405(this);
        if (this.childWidgets.size() > 0) {
            Object[] arr = new Object[(this.childWidgets.size() + 1)];
            for (int i = 0; i < this.childWidgets.size(); i++) {
                LuaWidget childWidget = this.childWidgets.get(i);
                if (childWidget instanceof GestureWidget) {
                    arr[i + 1] = ((GestureWidget) childWidget).н043Dнннн043Dн(suffix);
                } else {
                    arr[i + 1] = childWidget.н043Dнннн043Dн(suffix);
                }
            }
            flexWidget.addChildren(arr);
        }
        Object propertyVisibility = super.getTable(VISIBLE_KEY);
        if (propertyVisibility != LuaNil.nil || propertyVisibility == null) {
            flexWidget.setVisibility((Boolean) propertyVisibility);
        }
        if (suffix != null) {
            suffix = suffix + getID();
        } else {
            suffix = getID();
        }
        flexWidget.setTable(idKey, suffix);
        flexWidget.setTable("cloneId", suffix);
        FlagParser.cloneIfNeeded(flexWidget, null, true);
        return flexWidget;
    }

    /**
     * Stores the flag and forwards it to flexLayout when one exists; applyProperties sets it on
     * each child while attaching.
     */
    @Override
    public void с044104410441сс0441с(boolean flag) {
        this.childOfModelContainer = flag;
        if (this.flexLayout != null) {
            this.flexLayout.setChildOfModelContainer(flag);
        }
    }

    /**
     * Installs touch listeners on request; the guard in setupTouchListeners makes repeated calls
     * harmless.
     */
    @Override
    public void с04410441с0441с04410441() {
        setupTouchListeners();
    }

    /**
     * Stored as a Boolean under TRACKING_KEY, where the script can read it.
     */
    @Override
    public void setTracking(boolean tracking) {
        super.setTable(TRACKING_KEY, Boolean.valueOf(tracking));
    }

    @Override
    public void setDragging(boolean dragging) {
        super.setTable(DRAGGING_KEY, Boolean.valueOf(dragging));
    }

    /**
     * Acts only when built and flexLayout's parent is exactly the given view: removes it from that
     * view, then cleans the container up, dropping its layout.
     */
    @Override
    public void attachToView(ViewGroup view) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E && this.flexLayout.getParent() == view && view != null) {
            view.removeView(this.flexLayout);
            cleanup();
        }
    }

    /**
     * Applies the skin built from the value once the view is built; in fixed mode only a non-nil
     * value is applied. The three methods below follow the same rule.
     */
    @Override
    public void с04410441ссс0441с(Object value) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E && (!isFixedMode() || (isFixedMode() && value != null && value != LuaNil.nil))) {
            setOffFocusSkin(ThemeManager.getSkinStyleFromObject(value));
        }
    }

    @Override
    public void с0441с0441сс0441с(Object value) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E && (!isFixedMode() || (isFixedMode() && value != null && value != LuaNil.nil))) {
            setOffFocusSkin(ThemeManager.getSkinStyleFromObject(value));
        }
    }

    @Override
    public void с0441сс0441с0441с(Object value) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E && (!isFixedMode() || (isFixedMode() && value != null && value != LuaNil.nil))) {
            setOffFocusSkin(ThemeManager.getSkinStyleFromObject(value));
        }
    }

    @Override
    public void сс04410441сс0441с(Object value) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E && (!isFixedMode() || (isFixedMode() && value != null && value != LuaNil.nil))) {
            setOffFocusSkin(ThemeManager.getSkinStyleFromObject(value));
        }
    }

    /**
     * Builds the skin from the int and float arrays through ЅЅ040504050405Ѕ04050405, under the
     * same built and fixed-mode rule.
     */
    @Override
    public void с0441с04410441с0441с(Object points, int pointerCount, Object pressures) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E && (!isFixedMode() || (isFixedMode() && points != null && points != LuaNil.nil))) {
            setOffFocusSkin(ЅЅ040504050405Ѕ04050405((int[]) points, pointerCount, (float[]) pressures));
        }
    }

    /**
     * Same as the previous method, through ЅЅ0405Ѕ0405040504050405.
     */
    @Override
    public void ссс04410441с0441с(Object ids, int pointerCount, Object pressures) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E && (!isFixedMode() || (isFixedMode() && ids != null && ids != LuaNil.nil))) {
            setOffFocusSkin(ЅЅ0405Ѕ0405040504050405((int[]) ids, pointerCount, (float[]) pressures));
        }
    }

    /**
     * Returns the state value the other methods compare against.
     */
    @Override
    public int getFlexMode() {
        return this.ююю044E044E044E044E;
    }

    /**
     * Height counterpart of У04230423УУУУУ: converts the value into flexHeight and sets the params
     * again so the view lays out anew.
     */
    @Override
    public void ё0451ё04510451045104510451(int height) {
        if (this.ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ViewGroup.LayoutParams params = this.flexLayout.getLayoutParams();
            this.ѾѾ047EѾ047EѾ047E.flexHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼѼѼ047C047C047CѼ((double) height);
            this.flexLayout.setLayoutParams(params);
        }
    }

    /**
     * The layout's current height in pixels; flexLayout must exist.
     */
    @Override
    public int getFlexHeight() {
        return this.flexLayout.getHeight();
    }

    /**
     * Runs the callback under the event name synchronously with this container. A stored
     * non-function value fails the cast and, like any error, is logged at level 2 and not
     * rethrown.
     */
    @Override
    public void fireEvent(String event) {
        Object func = super.getTable(event);
        if (func != LuaNil.nil) {
            try {
                ((Function) func).execute(new Object[]{this});
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(2, "LuaFlexLayout", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Detaches a widget from the model. A direct child is removed from childWidgets, its counts
     * are reversed by unregisterWidget and its form registrations dropped through registerWidgets
     * with true, which leaves its own entry here; the result is true.
     */
    @Override
    public boolean isGestureTarget(Object child) {
        LuaWidget widget = (LuaWidget) child;
        if (this.childWidgets.remove(widget)) {
            unregisterWidget(widget);
            registerWidgets(new Object[]{child}, true);
            return true;
        }
        // not a direct child: let its own parent container detach it
        LuaWidget parent = widget.getParent();
        if (!(parent == null || parent == this || !(parent instanceof GestureWidget))) {
            ((GestureWidget) parent).scheduleGesture(widget, null);
        }
        return false;
    }

    /**
     * A non-nil id is the child to remove: its view leaves flexLayout and the widget is cleaned
     * up.
     */
    @Override
    public void onGestureResult(Object id, Object result) {
        if (id != null && id != LuaNil.nil) {
            removeChild((LuaWidget) id);
        }
    }

    /**
     * The detector methods need flexLayout; records added before the view exists are attached by
     * applyProperties instead.
     */
    @Override
    public void addGestureDetector(GestureDetector gestureDetector, int option) {
        this.flexLayout.setKonyGestureDetector(gestureDetector, option);
    }

    @Override
    public void removeGestureDetector(GestureDetector gestureDetector, int option) {
        this.flexLayout.removeKonyGestureDetector(gestureDetector, option);
    }

    @Override
    public void addScaleGestureDetector(ScaleGestureDetector scaleGestureDetector, int option) {
        this.flexLayout.setKonyScaleGestureDetector(scaleGestureDetector, option);
    }

    @Override
    public void removeScaleGestureDetector(ScaleGestureDetector scaleGestureDetector, int option) {
        this.flexLayout.removeKonyGestureDetector(scaleGestureDetector, option);
    }

    /**
     * Registers each widget except null, nil and this container: an orientation listener joins a
     * LuaForm parent's listeners, the id is recorded with the parent, and clone=false also adds it
     * to registeredWidgets. For a gesture widget with interceptEnabled, its children and
     * registered widgets are registered the same way, always into registeredWidgets. A parent
     * container then gets the same array with clone=false, so registrations climb to the form.
     */
    @Override
    public void onRecordsChanged(Object[] widgets, boolean clone) {
        for (int i = 0; i < widgets.length; i++) {
            if (!(widgets[i] == null || widgets[i] == LuaNil.nil || widgets[i] == this)) {
                LuaWidget widget = (LuaWidget) widgets[i];
                if (!(this.parentForm == null || !isOrientationListener(widget) || !(this.parentForm instanceof LuaForm))) {
                    ((LuaForm) this.parentForm).addListener((IntListener) widget);
                }
                if (this.parentForm != null) {
                    this.parentForm.ЅЅ04050405040504050405Ѕ(widget.getID(), widget);
                }
                if (!clone) {
                    registerWidget(widget.getID(), widget);
                }
                if (widget instanceof GestureWidget) {
                    GestureWidget gestureWidget = (GestureWidget) widget;
                    if (gestureWidget.interceptEnabled) {
                        for (int j = 0; j < gestureWidget.childWidgets.size(); j++) {
                            widget = gestureWidget.childWidgets.get(j);
                            if (!(this.parentForm == null || !isOrientationListener(widget) || !(this.parentForm instanceof LuaForm))) {
                                ((LuaForm) this.parentForm).addListener((IntListener) widget);
                            }
                            if (this.parentForm != null) {
                                this.parentForm.ЅЅ04050405040504050405Ѕ(widget.getID(), widget);
                            }
                            registerWidget(widget.getID(), widget);
                        }
                        if (!gestureWidget.registeredWidgets.isEmpty()) {
                            for (int j2 = 0; j2 < gestureWidget.registeredWidgets.size(); j2++) {
                                widget = gestureWidget.registeredWidgets.get(j2);
                                if (!(this.parentForm == null || !isOrientationListener(widget) || !(this.parentForm instanceof LuaForm))) {
                                    ((LuaForm) this.parentForm).addListener((IntListener) widget);
                                }
                                if (this.parentForm != null) {
                                    this.parentForm.ЅЅ04050405040504050405Ѕ(widget.getID(), widget);
                                }
                                registerWidget(widget.getID(), widget);
                            }
                        }
                    }
                }
            }
        }
        if (isParentContainer()) {
            ((GestureWidget) this.parentForm).onRecordsChanged(widgets, false);
        }
    }



    /**
     * Undoes onRecordsChanged. A parent container is told first with false, so it drops the
     * widgets from its registeredWidgets; then orientation listeners and the parent's id entries
     * go. With cleanWidgetViewChanges true this container keeps each widget's own entry, but a
     * nested container's children and registered widgets are always unregistered.
     */
    public void registerWidgets(final Object[] objWidgets, final boolean cleanWidgetViewChanges) {
        if (this.parentForm instanceof FlexContainer) {
            ((FlexContainer)this.parentForm).registerWidgets(objWidgets, false);
        }
        for (int i = 0; i < objWidgets.length; ++i) {
            if (objWidgets[i] != LuaNil.nil) {
                final LuaWidget widget = (LuaWidget)objWidgets[i];
                if (widget != null && widget != this) {
                    if (this.isOrientationListener(widget) && this.parentForm instanceof LuaForm) {
                        ((LuaForm)this.parentForm).removeListener((IntListener) widget);
                    }
                    if (this.parentForm != null) {
                        this.parentForm.ЅЅ04050405040504050405Ѕ(widget.getID(), null);
                    }
                    if (!cleanWidgetViewChanges) {
                        this.unregisterWidget(widget.getID(), widget);
                    }
                    if (widget instanceof FlexContainer) {
                        final FlexContainer container = (FlexContainer)widget;
                        for (int j = 0; j < container.childWidgets.size(); ++j) {
                            final LuaWidget childWidget = container.childWidgets.get(j);
                            if (this.isOrientationListener(childWidget) && this.parentForm instanceof LuaForm) {
                                ((LuaForm)this.parentForm).removeListener((IntListener) childWidget);
                            }
                            if (this.parentForm != null) {
                                this.parentForm.ЅЅ04050405040504050405Ѕ(childWidget.getID(), null);
                            }
                            this.unregisterWidget(childWidget.getID(), childWidget);
                        }
                        if (!container.registeredWidgets.isEmpty()) {
                            for (int j = 0; j < container.registeredWidgets.size(); ++j) {
                                final LuaWidget childWidget = container.registeredWidgets.get(j);
                                if (this.isOrientationListener(childWidget) && this.parentForm instanceof LuaForm) {
                                    ((LuaForm)this.parentForm).removeListener((IntListener) childWidget);
                                }
                                if (this.parentForm != null) {
                                    this.parentForm.ЅЅ04050405040504050405Ѕ(childWidget.getID(), null);
                                }
                                this.unregisterWidget(childWidget.getID(), childWidget);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only for a built container with the global flex auto refresh flag off: posts requestLayout
     * to run after pending view work, skipped if the container was cleaned up meanwhile.
     */
    public void scheduleLayout() {
        if (this.ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E && !KonyMain.isFlexAutoRefreshEnabled) {
            this.flexLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (FlexContainer.getWidgetState(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
                        FlexContainer.this.flexLayout.requestLayout();
                    }
                }
            });
        }
    }

    /**
     * Applies at once and reapplies the skin; flexLayout must exist.
     */
    public void setOnFocusSkin(final Skin skin) {
        this.flexLayout.setOnFocusSkin(skin);
        this.flexLayout.applySkin();
    }

    public boolean isCleanupPending() {
        return this.cleanupPending;
    }

    /**
     * Depth first: a nested container finishes its subtree and posts its own onHide before the
     * next sibling is visited, FlexChildWidget children hear onParentHide, and this container
     * posts onHide last.
     */
    public void refreshWidgetTree() {
        for (final LuaWidget luaWidget : this.childWidgets) {
            if (luaWidget instanceof FlexContainer) {
                ((FlexContainer)luaWidget).refreshWidgetTree();
            }
            if (luaWidget instanceof FlexChildWidget) {
                ((FlexChildWidget)luaWidget).onParentHide();
            }
        }
        this.sendOnHideMessage();
    }

    /**
     * Shares pendingScrollIndex with scrollToIndex, so only the latest deferred request survives.
     */
    public void scrollToEnd(int position) {
        // Not ready yet: remember the scroll and apply it later
        if (this.ююю044E044E044E044E == LuaWidget.юю044Eю044E044E044E) { 
            this.hasPendingScroll = 2;
            this.pendingScrollIndex = position;
        } else {
            this.flexLayout.scrollToEnd(position);
        }
    }

    /**
     * null without a serializer or without a layout.
     */
    @Override
    public Serializable getSavedState() {
        return (this.serializer != null && this.flexLayout != null) ? this.serializer.saveState(this.flexLayout, this.stateKey, true) : null;
    }

    /**
     * Applies the skin and reapplies it at once; flexLayout must exist.
     */
    public void setOffFocusSkin(final Skin skin) {
        this.flexLayout.setOffFocusSkin(skin);
        this.flexLayout.applySkin();
    }

    /**
     * The model is updated at once under the lock; the view is added on the main thread only when
     * built, and the runnable rechecks the state because cleanup may run first. Before the view
     * exists nothing is posted: applyProperties attaches every listed child when the view is
     * built. Null and nil are ignored.
     */
    public synchronized void addWidgetAt(final Object child, final int index) {
        if (child == null || child == LuaNil.nil) {
            return;
        }
        // An existing gesture listener is pointed at this container before the child arrives.
        if (this.gestureListener != null) {
            this.gestureListener.attachGestureTarget(this);
        }
        final int insertIndex = this.insertChild(child, index);
        if (this.ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) { 
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (FlexContainer.getWidgetState(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
                        FlexContainer.applyProperty(FlexContainer.this, child, insertIndex);
                    }
                }
            });
        }
    }

    /**
     * Reverses counts and registrations for every child and empties childWidgets at once. When
     * built, the main thread then removes all views and detaches and cleans up each removed
     * widget; a widget re-added to this container meanwhile keeps its parent link. Finally the
     * idle handler is queued and flexLayout.zIndexDirty is set.
     */
    public synchronized void removeAllWidgets() {
        if (this.childWidgets == null) {
            return;
        }
        for (int i = 0; i < this.childWidgets.size(); ++i) {
            this.unregisterWidget(this.childWidgets.get(i));
        }
        this.registerWidgets(this.childWidgets.toArray(), true); 
        // Snapshot taken before clearing, so the runnable still knows which widgets to clean up.
        final ArrayList<LuaWidget> removed = new ArrayList<LuaWidget>(this.childWidgets);
        this.childWidgets.clear();
        if (this.ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) { 
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The layout was cleaned up in between, so there are no views to remove.
                    if (FlexContainer.getWidgetState(FlexContainer.this) == LuaWidget.юю044Eю044E044E044E) {
                        return;
                    }
                    FlexContainer.this.flexLayout.removeAllViews();
                    for (int i = 0; i < removed.size(); ++i) {
                        final LuaWidget widget = removed.get(i);
                        if (widget.getParent() == FlexContainer.this && !FlexContainer.this.childWidgets.contains(widget)) {
                            widget.setParent(null);
                        }
                        widget.ѣ04630463ѣѣ0463ѣ0463(null);
                        widget.cleanup();
                    }
                    removed.clear();
                    final MessageQueue queue = Looper.myQueue();
                    if (queue != null) {
                        queue.addIdleHandler(FlexContainer.this.idleHandler);
                    }
                    FlexContainer.this.flexLayout.zIndexDirty = true;
                }	
            });
        }
    }

    public KonyFlexLayout getFlexLayout() {
        return this.flexLayout;
    }

    public boolean isAutoRefresh() {
        return this.autoRefresh;
    }

    /**
     * Runs the addWidgets callback, with setSkipMVCFlow(true), only while ADD_PENDING, then moves
     * to ADD_DONE; a missing callback still advances the state. A failure leaves the state at
     * ADD_PENDING and is rethrown, wrapped with code 605 unless it is already a LuaError.
     */
    public void runAddWidgetsCallback() {
        if (this.layoutType == FlexContainerState.ADD_PENDING) {
            try {
                final LuaNil nil = LuaNil.nil;
                final Object fn = super.getTable(FlexContainer.ADD_WIDGETS);
                if (fn != LuaNil.nil) {
                    ((Function)fn).setSkipMVCFlow(true);
                    ((Function)fn).execute(new Object[] { this });
                }
                this.layoutType = FlexContainerState.ADD_DONE;
            }
            catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(3, "LuaFlexLayout", e.getMessage());
                if (e instanceof LuaError) {
                    throw (LuaError)e;
                }
                throw new LuaError("Error in Master addWidgets callback." + e.getMessage(), 605);
            }
        }
    }

    /**
     * Returns the child currently at index in a one-element array, or null when owner is null or
     * nil or the index is outside 0 to size-1 (with 4 children, index 4 gives null). When built,
     * the move runs later on the main thread through moveWidget; otherwise the child is detached
     * and owner inserted at the same index at once.
     */
    public synchronized Object[] detachWidgetAt(final Object owner, final int index) {
        if (owner == null || owner == LuaNil.nil) {
            return null;
        }
        final int prevCnt = this.childWidgets.size();
        if (index < 0 || index >= prevCnt) {
            return null;
        }
        final LuaWidget found = this.childWidgets.get(index);
        if (found == null) {
            return null;
        }
        final Object[] widgetArr = { found };
        if (this.ююю044E044E044E044E == LuaWidget.ю044E044Eю044E044E044E) { 
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (FlexContainer.getWidgetState(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E) {
                        FlexContainer.this.moveWidget(found, owner, index);
                    }
                }
            });
        }
        else {
            this.isGestureTarget(found);
            this.insertChild(owner, index);
        }
        return widgetArr;
    }

    /**
     * Depth first, like refreshWidgetTree: FlexChildWidget children hear onParentShow, nested
     * containers handle their subtree and post their postShow, and this container posts postShow
     * last.
     */
    public void notifyChildrenShown() {
        for (final LuaWidget luaWidget : this.childWidgets) {
            if (luaWidget instanceof FlexContainer) {
                ((FlexContainer)luaWidget).notifyChildrenShown();
            }
            if (luaWidget instanceof FlexChildWidget) {
                ((FlexChildWidget)luaWidget).onParentShow();
            }
        }
        this.sendPostShowMessage();
    }


    /**
     * Destroys depth first over children and registered widgets. A cleanupPending container then
     * removes all children and returns to ADD_PENDING, so its addWidgets callback can run again;
     * finally onDestroy is posted and any controller named in the table is released.
     */
    public void onDestroy() {
        for (final LuaWidget child : this.getChildWidgets()) {
            if (child instanceof FlexContainer) {
                ((FlexContainer)child).onDestroy();
            }
        }
        if (this.cleanupPending) {
            this.removeAllWidgets();
            this.layoutType = FlexContainerState.ADD_PENDING;
            this.flexChildren.clear();
        }
        this.sendDestroyMessage();
        final Object controllerName = this.getTable("_voltmxControllerName");
        if (controllerName != LuaNil.nil) {
            LuaValueConverter.releaseController(controllerName);
        }
    }





    /**
     * Before the view exists the widget is saved and applyProperties replays the scroll without
     * animation; otherwise the widget's view is revealed at once. A null widget is ignored.
     */
    public void scrollToWidget(final Object widget, final Object anim) {
        if (widget == null) {
            return;
        }
        final LuaWidget w = (LuaWidget)widget;
        // The boolean converter decides the animation; null or an unconvertible value means no
        // animation.
        final Object obj = CommonUtil.ЊЊ040AЊЊ040A040A040A(anim, 0);
        this.animated = (obj != null && ((Boolean)obj).booleanValue());
        if (this.ююю044E044E044E044E == LuaWidget.юю044Eю044E044E044E) { 
            this.hasPendingScroll = 3;
            this.anchorWidget = w;
        }
        else {
            this.flexLayout.scrollToWidget(w.getWidget(), this.animated);
        }
    }

    /**
     * Runs init only from ADD_DONE, so it never runs before the addWidgets step, and then moves to
     * INIT_DONE; errors are handled as in runAddWidgetsCallback.
     */
    public void runInitCallback() {
        if (this.layoutType == FlexContainerState.ADD_DONE) {
            try {
                final LuaNil nil = LuaNil.nil;
                final Object fn = super.getTable(FlexContainer.INIT);
                if (fn != LuaNil.nil) {
                    ((Function)fn).execute(new Object[] { this });
                }
                this.layoutType = FlexContainerState.INIT_DONE;
            }
            catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(3, "LuaFlexLayout", e.getMessage());
                if (e instanceof LuaError) {
                    throw (LuaError)e;
                }
                throw new LuaError("Error in Master init callback." + e.getMessage(), 605);
            }
        }
    }

  
  
  /**
   * Returns a one-element array holding a LuaTable of the children in list order; an empty
   * container returns an empty Vector rather than a table.
   */
  public synchronized Object[] getChildrenTable()
  {
    if(childWidgets!=null && childWidgets.size()>0){
    ArrayList<LuaWidget> temp = new ArrayList<LuaWidget>(childWidgets);
    Collections.copy(temp, childWidgets);
    
    Vector<LuaWidget> vecChildren = new Vector<LuaWidget>(temp);
    LuaTable luaTableChildren = new LuaTable();
    luaTableChildren.addAll(vecChildren);
    return new Object[] { luaTableChildren };
    }
    return new Object[] { new Vector<LuaWidget>() };
  }
  
  /**
   * null for an index outside 0 to size-1 or an empty slot; otherwise the child is prepared
   * through prepareChild before it is returned.
   */
  public synchronized Object[] getChildAt(int index)
  {
    int size = childWidgets.size();
    Object[] result = null;
    if (index >= 0 && index < size) {
      LuaWidget widget = childWidgets.get(index);
      if (widget != null) {
        prepareChild(widget, null);
        result = new Object[] { widget };
      }
    }
    return result;
  }
  
  // args: source container, callback and an optional extra argument
  public void invokeControllerCallback(Object[] args)
  {
    // args[0] is cast to FlexContainer. Nothing happens unless the source has a controller name
    // stored; the callback then gets the source and args[2], or null with only two arguments. A
    // callback that is not a Function fails inside the try and is logged at level 2 like any
    // error.
    if (args != null && args.length > 1) {
      FlexContainer source = (FlexContainer) args[0];
      if (source.getTable("_voltmxControllerName") == LuaNil.nil) {
        return;
      }
      Object callback = args[1];
      Object extra = args.length > 2 ? args[2] : null;
      try {
        ((Function) callback).execute(new Object[] { source, extra });
      } catch (Exception e) {
        KonyApplication.getKonyLoggerInstance()
            .log(2, "LuaFlexLayout", Log.getStackTraceString(e));
      }
    }
  }
  
  /**
   * Always stores the value; before the view exists it stops there and applyProperties applies it
   * later. Only "%", "dp" and "px", in any case, map to a unit flag; other text leaves the unit
   * unchanged.
   */
  public void setDefaultUnitSize(Object value)
  {
    super.setTable("defaultUnitSize", value);
    if (ююю044E044E044E044E == юю044Eю044E044E044E) {
      return;
    }
    Object unit = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
    if (unit != null) {
      String unitName = (String) unit;
      long unitFlag;
      if (unitName.equalsIgnoreCase("%")) {
        unitFlag = 536870912L;
      } else if (unitName.equalsIgnoreCase("dp")) {
        unitFlag = 268435456L;
      } else if (unitName.equalsIgnoreCase("px")) {
        unitFlag = 805306368L;
      } else {
        return;
      }
      flexLayout.setDefaultUnit(unitFlag);
    }
  }
  
  // Copies each binding for the target container, binds it and stores it there by type and key
  public void copyBindings(FlexContainer target,
      SparseArray<SparseArray<GestureDetectorWrapper>> events,
      SparseArray<SparseArray<ScaleGestureHandler>> actions)
  {
    // Each inner array is rebuilt key by key; the outer key is the last copied binding's mode (or
    // id for swipe records), not the source's outer key. An empty inner array is skipped because
    // no binding is copied.
    SparseArray<SparseArray<GestureDetectorWrapper>> targetEvents = target.tapRecords;
    int eventCount = events.size();
    for (int i = 0; i < eventCount; i++) {
      SparseArray<GestureDetectorWrapper> source = events.valueAt(i);
      int size = source.size();
      GestureDetectorWrapper binding = null;
      SparseArray<GestureDetectorWrapper> copies = null;
      for (int j = 0; j < size; j++) {
        binding = source.valueAt(j).attachTo(target);
        binding.bindTo(target);
        int key = source.keyAt(j);
        if (copies == null) {
          copies = new SparseArray<GestureDetectorWrapper>();
        }
        copies.put(key, binding);
      }
      if (binding != null) {
        targetEvents.put(binding.mode, copies);
      }
    }
    
    SparseArray<SparseArray<ScaleGestureHandler>> targetActions = target.swipeRecords;
    int actionCount = actions.size();
    for (int i = 0; i < actionCount; i++) {
      SparseArray<ScaleGestureHandler> source = actions.valueAt(i);
      int size = source.size();
      ScaleGestureHandler binding = null;
      SparseArray<ScaleGestureHandler> copies = null;
      for (int j = 0; j < size; j++) {
        binding = source.valueAt(j).withView(target);
        binding.bindTo(target);
        int key = source.keyAt(j);
        if (copies == null) {
          copies = new SparseArray<ScaleGestureHandler>();
        }
        copies.put(key, binding);
      }
      if (binding != null) {
        targetActions.put(binding.id, copies);
      }
    }
  }
  
  /**
   * Adds the widget to registeredWidgets and records its id in the base registry; getChildWidgets
   * and the parent-attach code read the list.
   */
  public void registerWidget(String id, LuaWidget widget)
  {
    registeredWidgets.add(widget);
    super.ЅЅ04050405040504050405Ѕ(id, widget);
  }
  
  /**
   * Removes the widget from registeredWidgets and clears its id in the base registry.
   */
  public void unregisterWidget(String id, LuaTable table)
  {
    registeredWidgets.remove(table);
    super.ЅЅ04050405040504050405Ѕ(id, null);
  }
  
  /**
   * Depth first: nested containers refresh their subtrees and FlexChildWidget children refresh
   * their own layout; this container's view is not touched.
   */
  public void refreshLayout()
  {
    Iterator<LuaWidget> i = childWidgets.iterator();

    while (i.hasNext())
    {
      LuaWidget kvs = i.next();  
      if(kvs instanceof FlexContainer)
        ((FlexContainer)kvs).refreshLayout();
      if (kvs instanceof FlexChildWidget)
      {
        FlexChildWidget child = (FlexChildWidget) kvs;
        child.refreshChildLayout();
      }
    }
  }
  
  /**
   * Before the view exists the index is recorded and replayed by applyProperties; otherwise
   * flexLayout scrolls at once.
   */
  public void scrollToIndex(int index)
  {
    if(ююю044E044E044E044E == юю044Eю044E044E044E){
      hasPendingScroll = 1;
      pendingScrollIndex = index;
      return;
    }
    
    flexLayout.scrollToBeginning(index);
  } 
  
  /**
   * The live list, not a copy; onDestroy clears it for cleanupPending containers.
   */
  public Vector<FlexContainer> getFlexChildren() {
    return flexChildren;
  }
  
  /**
   * Appends widgets from slot 1 on, as wrapWidget and н043Dнннн043Dн build them, wiring and
   * counting each as insertChild does. Registration follows for the whole batch, then, when built,
   * the views are added on the main thread in one runnable.
   */
  public synchronized void addChildren(final Object[] pArgs)
  {
    if (pArgs == null) {
      return;
    }
    // Ѿ047EѾѾ047E047E047E, when set, is told about this container first.
    if(null != Ѿ047EѾѾ047E047E047E){
      Ѿ047EѾѾ047E047E047E.ѣ0463046304630463ѣ04630463(this);
    }
    // v holds the widgets without slot 0; nil entries stay null, which onRecordsChanged skips.
    Object[] v = new Object[pArgs.length - 1];
    
    LuaWidget widget = null;
    for (int i = 1; i < pArgs.length; i++)
    {
      if(pArgs[i] != LuaNil.nil ){
        widget = (LuaWidget) pArgs[i];
        v[i - 1] = pArgs[i];
          // A non-container in layout type 4 throws here; widgets before it in the array stay
          // added.
          if( (this.mLayoutType == 4) && !(widget instanceof FlexContainer))
            throw new LuaError(100, "Error", "can't add invalid type of child widget:" + widget.getTable(idKey));
          childWidgets.add(widget);
          widget.setParent(this);
          widget.ѣѣѣ0463046304630463ѣ(context);
          widget.ѣ04630463ѣѣ0463ѣ0463(this);
          
          if(widget instanceof FlexContainer) {
            int priority = ((FlexContainer)widget).getPriority();
            if (priority > 0) {
              widgetCount += priority;
              if (parentForm instanceof LuaForm) {
                ((LuaForm)parentForm).adjustPendingCount(priority);
              }
            }
          } else if (widget.getType().intern() == "TextBox2"
                  && ((TextBoxWidget)widget).isSearchBox()) {
            widgetCount += 1;
            if (parentForm instanceof LuaForm) {
              ((LuaForm)parentForm).adjustPendingCount(1);
            }
          }
          
          if (widget instanceof FlexContainer && ((FlexContainer)widget).isCleanupPending() == true)
            flexChildren.add((FlexContainer)widget);
        }
      }
    
    // Registration is skipped while autoRefresh is on.
    if(autoRefresh == false)
      onRecordsChanged(v, true);
    
    // Only the array's last widget is checked for the immediate cleanupPending call here; every
    // widget's view is added by the posted runnable.
    if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
      if (widget instanceof FlexContainer && ((FlexContainer)widget).isCleanupPending() == true)
       CommonUtil.ЊЊ040AЊ040A040A040A040A((FlexContainer)widget);
      
      class Temp implements Runnable {
        public void run() {
          if (getWidgetState(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E)
            addWidgets(FlexContainer.this, pArgs);
        }
      };
      KonyMain.runOnMainThread(new Temp());
    }
  }
  
  /**
   * Stores centerX in the layout params: type -1 takes the value as a Long, any other type
   * converts a Float through the unit helper. Ignored before the view is built, and no layout pass
   * is requested.
   */
  @Override
  public void ѣ0463046304630463ѣ0463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      ѾѾ047EѾ047EѾ047E.centerX = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   ѾѾ047EѾ047EѾ047E.centerX = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
  
  /**
   * Calls getWidget as well, which returns the cached view; the value is truncated, so 2.9 becomes
   * z-index 2.
   */
  @Override
  public void ѣ0463046304630463ѣѣ0463(float zIndex) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    if (null == getWidget())
      return;
    
    flexLayout.getLayoutParams();
    ѾѾ047EѾ047EѾ047E.zIndex = (int)zIndex;
  }
  
  /**
   * Same scheme as the centerX setter, for minWidth.
   */
  @Override
  public void ѣ046304630463ѣ04630463ѣ(Object value,long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      ѾѾ047EѾ047EѾ047E.minWidth = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   ѾѾ047EѾ047EѾ047E.minWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
  
  /**
   * Same scheme as the centerX setter, for left.
   */
  @Override
  public void ѣ04630463ѣѣ04630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      ѾѾ047EѾ047EѾ047E.left = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   ѾѾ047EѾ047EѾ047E.left = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
  
  /**
   * Records the new parent in parentForm, which decides where counts and registrations go. Under a
   * form, tab pane or segment, each child and registered widget is re-registered: orientation
   * listeners join a LuaForm and ids are recorded unless autoRefresh is on. Any other parent, or
   * null, only updates parentForm.
   */
  @Override
  public void ѣ04630463ѣѣ0463ѣ0463(final LuaWidget parentElem)
  {
    super.ѣ04630463ѣѣ0463ѣ0463(parentElem);
    this.parentForm = parentElem;
    
    if(parentElem != null)
    {
      String parentType = parentElem.getType().intern();
      // Types are interned, so == with the literals is valid.
      if ((parentElem instanceof LuaForm) || (parentType == "TabPane") || (parentType == "Segment") || (parentType == "SegmentUI2"))
      {
        Iterator<LuaWidget> it = childWidgets.iterator();
        
        while(it.hasNext())
        {
          LuaWidget l = it.next();
          if (isOrientationListener(l) && parentElem instanceof LuaForm) {
            ((LuaForm)parentElem).addListener((IntListener) l);
          }
          if(autoRefresh == false)
          parentElem.ЅЅ04050405040504050405Ѕ(l.getID(), l);
        }
       
        it = registeredWidgets.iterator();
        while(it.hasNext())
        {
          LuaWidget l = it.next();
          if (isOrientationListener(l) && parentElem instanceof LuaForm) {
            ((LuaForm)parentElem).addListener((IntListener) l);
          }
          if(autoRefresh == false)
          parentElem.ЅЅ04050405040504050405Ѕ(l.getID(), l);
        }
      }
    }
  }
    
  /**
   * Same scheme as the centerX setter, for maxWidth.
   */
  @Override
  public void ѣ0463ѣ0463ѣ04630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      ѾѾ047EѾ047EѾ047E.maxWidth = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   ѾѾ047EѾ047EѾ047E.maxWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
    
  /**
   * Same scheme as the centerX setter, for top.
   */
  @Override
  public void ѣ0463ѣѣ046304630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      ѾѾ047EѾ047EѾ047E.top = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   ѾѾ047EѾ047EѾ047E.top = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
    
  /**
   * Same scheme as the centerX setter, for flexHeight.
   */
  @Override
  public void ѣ0463ѣѣѣ04630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      ѾѾ047EѾ047EѾ047E.flexHeight = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   ѾѾ047EѾ047EѾ047E.flexHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
    
  /**
   * Same scheme as the centerX setter, for bottom.
   */
  @Override
  public void ѣѣ046304630463ѣ0463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      ѾѾ047EѾ047EѾ047E.bottom = (Long) value;
    } else {
  	   float perc = (Float)value;
  	   ѾѾ047EѾ047EѾ047E.bottom = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
    
  /**
   * Same scheme as the centerX setter, for minHeight.
   */
  @Override
  public void ѣѣ04630463ѣ04630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      ѾѾ047EѾ047EѾ047E.minHeight = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   ѾѾ047EѾ047EѾ047E.minHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
  
  /**
   * Same scheme as the centerX setter, for flexWidth.
   */
  @Override
  public void ѣѣ0463ѣ046304630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      ѾѾ047EѾ047EѾ047E.flexWidth = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   ѾѾ047EѾ047EѾ047E.flexWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }




	/**
	 * Posts the doLayoutEnd callback with code 1, hideProgress and keepVKBOpen; nothing is sent
	 * without one.
	 */
	@Override
	public void fireDoLayoutEnd() {
		Object callback = super.getTable(DO_LAYOUT_END_KEY);
		if (callback != LuaNil.nil) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = (Function) callback;
			Bundle b = new Bundle(1);
			b.putSerializable("key0", this);
			b.putSerializable("hideProgress", true);
			b.putSerializable("keepVKBOpen", true);
			msg.setData(b);
			KonyMain.getLuaHandler().sendMessage(msg);
		}
	}

	/**
	 * Sets the current params again so the view lays out anew, then LuaForm.flushPendingWidgets
	 * runs; without a layout or params nothing happens.
	 */
	@Override
	public void applyLayoutParams() {
		if (flexLayout == null) {
			return;
		}
		ViewGroup.LayoutParams lp = flexLayout.getLayoutParams();

		if (lp != null) {
			flexLayout.setLayoutParams(lp);
			LuaForm.flushPendingWidgets();
		}
	}

	/**
	 * The stored z-index once built, -1 before.
	 */
	@Override
	public float getZIndex() {
		if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
			return ѾѾ047EѾ047EѾ047E.zIndex;
		}
		return -1;
	}

	/**
	 * Same scheme as the centerX setter, for centerY; the Float is widened to double before
	 * conversion.
	 */
	@Override
	public void ѣѣѣѣѣ04630463ѣ(Object centerY, long lType) {
		if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
			flexLayout.getLayoutParams();
			if (lType == -1) {
				ѾѾ047EѾ047EѾ047E.centerY = (Long) centerY;
			} else {
				ѾѾ047EѾ047EѾ047E.centerY = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(Float.valueOf((Float) centerY).doubleValue(), lType);
			}
		}
	}

	/**
	 * Same scheme as the centerX setter, for right.
	 */
	@Override
	public void ѣѣѣѣ046304630463ѣ(Object right, long lType) {
		if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
			flexLayout.getLayoutParams();
			if (lType == -1) {
				ѾѾ047EѾ047EѾ047E.right = (Long) right;
			} else {
				ѾѾ047EѾ047EѾ047E.right = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(Float.valueOf((Float) right).doubleValue(), lType);
			}
		}
	}

	/**
	 * Same scheme as the centerX setter, for maxHeight.
	 */
	@Override
	public void ѣѣѣ0463ѣ04630463ѣ(Object maxHeight, long lType) {
		if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
			flexLayout.getLayoutParams();
			if (lType == -1) {
				ѾѾ047EѾ047EѾ047E.maxHeight = (Long) maxHeight;
			} else {
				ѾѾ047EѾ047EѾ047E.maxHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(Float.valueOf((Float) maxHeight).doubleValue(), lType);
			}
		}
	}

	/**
	 * Depth first: a nested container passes the flag to its own children before it receives it
	 * through с044104410441сс0441с; an empty container does nothing.
	 */
	public void propagateEnabled(FlexContainer currFlex, boolean isEnabled) {
		int count = currFlex.childWidgets.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				LuaWidget child = currFlex.childWidgets.get(i);
				if (child instanceof FlexContainer) {
					propagateEnabled((FlexContainer) child, isEnabled);
				}
				child.с044104410441сс0441с(isEnabled);
			}
		}
	}

	/**
	 * Bridges flexLayout's scroll callbacks to the Lua functions in the scrollingEvents table.
	 * Each send posts code 1 with this container only when both the table and the specific entry
	 * exist; the is-methods report flags of the outer container.
	 */
	public class ScrollListener implements CustomScrollEventListener {
		@Override
		public boolean isPushEnabled() {
			return isLayoutPending(FlexContainer.this);
		}

		@Override
		public boolean isScrollEnabled() {
			return isRemoved(FlexContainer.this);
		}

		@Override
		public void markPushing() {
			// Does nothing
		}

		@Override
		public void sendPushEvent() {
			// Read through this class's getTable, so a cleanupPending container runs its
			// CommonUtil step first.
			Object callback = FlexContainer.this.getTable(SCROLLING_EVENTS_KEY);
			if (callback != LuaNil.nil) {
				//fire onPush
				Object onPushCB = ((LuaTable) callback).getTable(ON_PUSH_KEY);
				if (onPushCB != LuaNil.nil) {
					Message m = Message.obtain();
					m.what = 1;
					m.obj = onPushCB;
					Bundle b = new Bundle(1);
					b.putSerializable("key0", FlexContainer.this);
					m.setData(b);
					KonyMain.getActContext();
					KonyMain.getLuaHandler().sendMessage(m);
				}
			}
		}

		@Override
		public void sendScrollToTopEvent() {
			Object callback = FlexContainer.this.getTable(SCROLLING_EVENTS_KEY);
			if (callback != LuaNil.nil) {
				//fire onReachingBeginning
				Object onReachingBeginningCB = ((LuaTable) callback).getTable(ON_REACHING_BEGINNING_KEY);
				if (onReachingBeginningCB != LuaNil.nil) {
					Message m = Message.obtain();
					m.what = 1;
					m.obj = onReachingBeginningCB;
					Bundle b = new Bundle(1);
					b.putSerializable("key0", FlexContainer.this);
					m.setData(b);
					KonyMain.getActContext();
					KonyMain.getLuaHandler().sendMessage(m);
				}
			}
		}

		@Override
		public void sendPullEvent() {
			Object callback = FlexContainer.this.getTable(SCROLLING_EVENTS_KEY);
			if (callback != LuaNil.nil) {
				//fire onPull
				Object onPullCB = ((LuaTable) callback).getTable(ON_PULL_KEY);
				if (onPullCB != LuaNil.nil) {
					Message m = Message.obtain();
					m.what = 1;
					m.obj = onPullCB;
					Bundle b = new Bundle(1);
					b.putSerializable("key0", FlexContainer.this);
					m.setData(b);
					KonyMain.getActContext();
					KonyMain.getLuaHandler().sendMessage(m);
				}
			}
		}

		@Override
		public void sendScrollToBottomEvent() {
			Object callback = FlexContainer.this.getTable(SCROLLING_EVENTS_KEY);
			if (callback != LuaNil.nil) {
				//fire onReachingEnd
				Object onReachingEndCB = ((LuaTable) callback).getTable(ON_REACHING_END_KEY);
				if (onReachingEndCB != LuaNil.nil) {
					Message m = Message.obtain();
					m.what = 1;
					m.obj = onReachingEndCB;
					Bundle b = new Bundle(1);
					b.putSerializable("key0", FlexContainer.this);
					m.setData(b);
					KonyMain.getActContext();
					KonyMain.getLuaHandler().sendMessage(m);
				}
			}
		}

		@Override
		public boolean isScrollable() {
			return isInitializedFlag(FlexContainer.this);
		}

		@Override
		public boolean isReachingBeginEnabled() {
			return isLayoutFrozen(FlexContainer.this);
		}

	}

	/**
	 * Fires the container's onClick callback when it is tapped.
	 */
	public class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Logged before anything else, even without an onClick callback.
			logEvent("Touch", "FlexContainer_onClick");
			LuaTable clickViewTable = null;
			// The click view table exists only when ѾѾѾ047EѾ047EѾ is set; it then travels to the
			// callback as key1.
			if (FlexContainer.this.ѾѾѾ047EѾ047EѾ != null)
				clickViewTable = FlexContainer.this.ѾѾѾ047EѾ047EѾ.buildTable(v, FlexContainer.this.Ѿ047EѾ047EѾ047EѾ, true);
			//Instrumentation Call
			if (KonyMain.DEBUG && AutomationHelper.getMode() == AutomationHelper.Mode.ACTIVE) {
				HashMap properties = new HashMap<>();
				properties.put("widgetType", "flexcontainer");
				properties.put("ActionType", "click");
				KonyApplication.getKonyAutomationVM().вввв0432в04320432(properties, FlexContainer.this, clickViewTable);
			}

			// The stored value, bypassing the getTable override.
			Object clickCb = FlexContainer.accessSuperGetTable(FlexContainer.this, ON_CLICK_KEY);
			if (clickCb != LuaNil.nil) {
				// Haptic feedback uses LONG_PRESS on the cached view and is skipped once cleanup
				// has cleared it.
				if (hapticEnabled) {
					if (getContainerView(FlexContainer.this) != null) {
						getContainerView(FlexContainer.this).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					}
				}
				Message m = Message.obtain();
				// Code 1, as for scroll events and layout end.
				m.what = 1;
				m.obj = (Function) clickCb;
				Bundle b = new Bundle(2);
				b.putSerializable("key0", FlexContainer.this);
				if (clickViewTable != null)
					b.putSerializable("key1", clickViewTable);
				m.setData(b);
				KonyMain.getLuaHandler().sendMessage(m);
			}
		}
	}

	private Object invokeSuperGetTable(Object key) {
		return super.getTable(key);
	}

	/**
	 * Touch settings of the touch listeners. Nothing in the app sets them, so listeners are
	 * attached only when there are handlers, and touches are not intercepted.
	 */
	public static class TouchConfig {
		/**
		 * Read only when listeners are installed, so a change affects later installations only.
		 */
		public static boolean alwaysAttach = false;
		/**
		 * Read on every event, so a change affects installed listeners at once.
		 */
		public static boolean intercept = false;

		public static boolean alwaysAttachTouchListener() {
			return alwaysAttach;
		}

		public static boolean interceptTouches() {
			return intercept;
		}
	}

	// The intercepted gesture raises no callback; it is only logged.
	private void handleInterceptedTouch() {
		logEvent("Touch", "FlexContainer_intercepted");
	}

	// Marks the view as built, as the other widgets do once their properties are applied.
	private void refreshState() {
		// Every check in this class that acts on flexLayout compares against this value.
		this.ююю044E044E044E044E = ю044E044Eю044E044E044E;
	}

	// A child handed to the script needs its JS object; finishClone skips one already created.
	private void prepareChild(LuaWidget widget, LuaWidget destination) {
		FlagParser.finishClone(widget, destination, false);
	}

	// Only widgets that listen for the form's orientation are added to its listeners.
	private boolean isOrientationListener(LuaWidget widget) {
		return widget instanceof IntListener;
	}

	// As LuaForm.hasPendingChildren: true while this container's count of pending child layouts
	// is above zero. The two indices are not used.
	private boolean hasPendingChildren(int index, int otherIndex) {
		return this.widgetCount > 0;
	}

	/** The child list attached by the last applyProperties. */
	private ArrayList<LuaWidget> lastWidgetChildren;

	// Nothing in the app sets the fields below; their types only let the accessors and
	// getSavedState stand.
	private Function eventCallback;
	private CallbackServer callbackServer;
	private WidgetDelegate widgetDelegate;
	private StateSerializer serializer;
	private String stateKey;

	public interface CallbackServer {
	}

	public interface WidgetDelegate {
	}

	// Set on the app-level header and footer (AppWidgetLibrary).
	public boolean isAppLevelWidget;

	public void setAppLevelWidget(boolean appLevel) {
		isAppLevelWidget = appLevel;
	}

	public interface StateSerializer {
		Serializable saveState(View view, String key, boolean includeChildren);
	}
}
