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
	public static String ENABLE_ON_SCROLL_WIDGET_POSITION_KEY = "enableOnScrollWidgetPositionForSubwidgets";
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
	public static String ADD_WIDGETS = "addWidgets";
	public static String PULL_TO_REFRESH_SKIN_KEY = "pullToRefreshSkin";
	public static String PUSH_TO_REFRESH_SKIN_KEY = "pushToRefreshSkin";
	public static String CONTENT_MEASURED_WIDTH = "contentMeasuredWidth";
	public static String CONTENT_MEASURED_HEIGHT = "contentMeasuredHeight";
	public static String CONTENT_SIZE_MEASURED = "contentSizeMeasured";
	public static String SCROLLING_EVENTS_KEY = "scrollingEvents";


	private static final String LOG_TAG = "LuaFlexLayout";

	public static final int INITIAL_INDEX = 0;
	public static final int DEFAULT_FLAG = 1;

	public KonyFlexLayout flexLayout = null;

	private boolean horizontalLayout = false;
	private boolean isRtlLayout = false;
	public boolean blurEnabled = false;
	public float blurRadius = 0;

	public boolean cleanupPending = false;

	private Vector<FlexContainer> flexChildren = new Vector<FlexContainer>(10);
	public boolean autoRefresh = false;

	private boolean isAddingWidgets = false;
	private boolean hasOnPull = false;
	private boolean hasCustomScroll = false;
	private boolean hasOnReachingBegin = false;
	private boolean hasBounceEvents = false;
	private boolean hasPendingScroll;
	private boolean animated;
	private int pendingScrollIndex;
	private int currentScrollDirection;
	private int scrollOffset;
	private LuaWidget anchorWidget;

	public enum FlexContainerState {
		ADD_PENDING, ADD_DONE, INIT_DONE;

		public static FlexContainerState fromName(String input) {
			return (FlexContainerState) StringDecoder2.resolveEnum(FlexContainerState.class, input);
		}
	}

	public int widgetCount;
	public FlexContainerState layoutType = FlexContainerState.ADD_PENDING;

	public View.OnClickListener clickListener = new ClickHandler();

	public MessageQueue.IdleHandler idleHandler = new IdleTask();

	public MotionEventListener flexTemplate = null;

	public KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 childListener = new ChildRefresher();

	public CustomScrollEventListener customScrollEventListener = new ScrollEventHandler();

	public boolean childOfModelContainer = false;


	/**
	 * Returning false removes this handler from the message queue after it runs once. It must be
	 * queued again for each idle pass that needs it.
	 */
	public class IdleTask implements MessageQueue.IdleHandler {
		@Override
		public boolean queueIdle() {
			KonyMain.getVM().ѿ047F047Fѿѿ047F047F047F(null);
			return false;
		}
	}

	/**
	 * The child count is read once, so widgets added while this loop runs are not updated in this
	 * pass.
	 */
	public class ChildRefresher implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 {
		@Override
		public void ЍЍЍЍЍЍ040DЍ() {
			int numWidgets = FlexContainer.this.childWidgets.size();

			for (int index = 0; index < numWidgets; ++index) {
				LuaWidget widget = (LuaWidget) FlexContainer.this.childWidgets.get(index);
				FlexContainer.this.updateChildLayout(widget);
			}

		}
	}

	// Initial capacity covers the entries of all three configuration tables
	public FlexContainer(LuaTable table, LuaTable table1, LuaTable table2) {
		// A null table counts as zero entries toward the initial capacity.
		super(0, (table != null ? table.map.size() : 0) + (table1 != null ? table1.map.size() : 0)
				+ (table2 != null ? table2.map.size() : 0), 1.0F, true);
		properties = table;
		layoutProperties = table1;
		paramProperties = table2;
		initWidget(table, table1, table2);
	}

	public FlexContainer(LuaTable table, boolean scrollable) {
		// The scrollable flag only selects which widget type id is registered.
		super(table, scrollable ? WidgetTypeIds.scrollableFlexType() : WidgetTypeIds.flexType());
		// A non-nil addWidgets or init entry marks the container as needing cleanup.
		if (table.getTable(ADD_WIDGETS) != LuaNil.nil) {
			cleanupPending = true;
		}
		if (table.getTable(INIT) != LuaNil.nil && layoutType == FlexContainerState.ADD_PENDING) {
			cleanupPending = true;
		}
	}

	/**
	 * The list and map get new containers holding the same entries. widgetData and layoutData are
	 * shared with the source rather than copied. Fields not assigned here keep their defaults, not
	 * the source's values.
	 */
	public FlexContainer(FlexContainer other) {
		list = new Vector<>(other.list);
		map = new Hashtable<>(other.map);
		cleanupPending = other.cleanupPending;
		layoutType = other.layoutType;
		horizontalLayout = other.horizontalLayout;
		isRtlLayout = other.isRtlLayout;
		widgetData = other.widgetData;
		layoutData = other.layoutData;
	}

	//<editor-fold description="Fire PreShow">

	private void firePreShow() {
		Object callbackObj = super.getTable(PRE_SHOW_KEY);
		Function callback = (callbackObj == LuaNil.nil) ? null : (Function)callbackObj;
		if (callback == null) {
			return;
		}

		// The callback runs only while an activity context exists; otherwise preShow is skipped
		// without error.
		try {
			if (KonyMain.getActContext() != null) {
				callback.execute(new Object[]{this});
			}
		} catch (Exception e) {
			KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0, LOG_TAG, "" + e.getMessage());
			if (e instanceof LuaError) {
				throw (LuaError) e;
			}
			throw new LuaError("Error in flex preshow callback. " + e.getMessage(), 605);
		}
	}

	//</editor-fold>

	public static void applyProperty(FlexContainer flxContainer, Object key, int val)   {
		flxContainer.addChildWidget(key, val);
	}

	/**
	 * With the i18n layout config off, only this container's own RTL flag decides mirroring.
	 * Otherwise mirroring is the exclusive-or of that flag and "app is RTL and not reversed". For
	 * example, an RTL container in an RTL app with no reverse does not mirror, while an LTR
	 * container in the same app does.
	 */
	private boolean shouldMirrorLayout(boolean reverseLayoutDirection) {
		if (!KonyMain.isI18nLayoutConfigEnabled) {
			return this.isRtlLayout;
		}
		boolean doLayoutDirectionRTL = AppUtils.isLayoutDirectionRtl && !reverseLayoutDirection ? true : false;
		boolean shouldMirror = this.isRtlLayout ? !doLayoutDirectionRTL : doLayoutDirectionRTL;
		return shouldMirror;
	}

	private void setRippleBackgroundFromTable(LuaTable rippleBackgroundTable) {
		RippleBackground ripple = null;
		// A null table clears the ripple, because null is passed through to the layout.
		if (rippleBackgroundTable != null) {
			ripple = RippleBackground.create(rippleBackgroundTable.map, this);
		}

		this.flexLayout.setRippleBackground(ripple);
		// The skin is re-applied only when this widget's skin mode is the active one. Otherwise
		// the ripple takes effect on the next skin application.
		if (this.skinMode == activeSkinMode) {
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
		// Depth-first: each nested container's subtree is refreshed before that container itself.
		// Only GestureWidget children are visited, and the widget passed in is not re-laid out
		// itself.
		if (child instanceof GestureWidget) {
			GestureWidget parent = (GestureWidget) child;
			int size = parent.getChildWidgets().size();
			for (int i = 0; i < size; i++) {
				LuaWidget lChild = (LuaWidget) parent.getChildWidgets().get(i);
				if (lChild instanceof GestureWidget) {
					forceLayoutRecursive(lChild);
					lChild.getWidget().forceLayout();
					lChild.getWidget().postInvalidate();
				}
			}
		}
	}

	/**
	 * The result is the onPull flag of the container.
	 */
	public static boolean isLayoutFrozen(FlexContainer flxContainer) {
		return flxContainer.hasOnPull;
	}

	/**
	 * Blur changes only when the table has both a Boolean "enabled" and a Double "value". Anything
	 * else, including nil or a non-table, leaves the current blur untouched.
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
						// The radius is capped at 100, so a value of 250 is applied as 100.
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
		return flxContainer.hasPendingChildren(params, layout);
	}

	public static View getContainerView(FlexContainer flxContainer) {
		return flxContainer.containerView;
	}

	/**
	 * This returns the swipe records, not the tap records.
	 */
	public static SparseArray getWidgetTagArray(FlexContainer container) {
		return container.swipeRecords;
	}

	/**
	 * This returns the same array as getTapRecords.
	 */
	public static SparseArray getChildTagArray(FlexContainer container) {
		return container.tapRecords;
	}

	// Index 0 of the array is skipped; widgets start at index 1
	private void addWidgetsFromArray(Object[] widgetArry) {
		// A null array is a no-op, and null or nil entries are skipped without stopping the loop.
		if (widgetArry != null) {
			for (int i = 1; i < widgetArry.length; ++i) {
				if (widgetArry[i] != null && widgetArry[i] != LuaNil.nil) {
					LuaWidget widget = (LuaWidget) widgetArry[i];
					widget.ЕЕЕ041504150415Е0415();
					// Section widgets supply their own flex layout params. All other widgets use
					// the params held on the widget.
					if (widget instanceof SectionWidget) {
						this.flexLayout.addWidget(widget.getWidget(), ((SectionWidget) widget).getFlexLayoutParams());
					} else {
						this.flexLayout.addWidget(widget.getWidget(), widget.ѾѾ047EѾ047EѾ047E);
					}
				}
			}

		}
	}

	public static int getSkinMode(FlexContainer container) {
		return container.skinMode;
	}

	/**
	 * The onHide callback is not run inline. It is posted to the Lua handler with this container
	 * in the bundle under "key0", so it runs after this method returns. A nil callback posts
	 * nothing.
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
		container.addWidgetsFromArray(widgetArray);
	}

	public static SparseArray getTapRecords(FlexContainer container) {
		return container.tapRecords;
	}

	public static boolean isReachingBeginEnabled(FlexContainer container) {
		return container.hasOnReachingBegin;
	}

}
