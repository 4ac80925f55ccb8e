/*
 * Builds and manages one screen of the UI as a RelativeLayout that stacks a background view, a
 * title bar, an optional toolbar, header and footer strips, a scrollable flex container and a
 * progress spinner. The constructor creates the fixed chrome, setLayoutType creates the flex
 * container and its scroll view, and show() applies padding, background, title and the navigation
 * drawer before making the form the current view. Widgets added to the form go to the header, the
 * footer or the flex container. setFormType moves the flex view into or out of its scroll view to
 * turn scrolling on or off. Touches pass through an optional modal hit area, then to the children,
 * then to every registered gesture, scale and swipe detector, while drawer, back, menu,
 * orientation and hide events are forwarded to optional listener interfaces.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.pulltorefresh.KonyPullPushView;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.bridge.MotionEventListener;
import app.bridge.ActionBarUtils;
import app.bridge.StateChangeListener;
import app.bridge.MenuItem2;
import app.bridge.MenuItemClickListener;
import app.bridge.Skin;
import app.bridge.LuaForm;
import app.bridge.CustomScrollEventListener;
import app.bridge.TypedWidget;
import app.bridge.FlexScrollContainer;
import app.bridge.TypedWidget;

/**
 * Also serves as the click handler for the options menu items it holds and as its own context menu
 * builder.
 */
public class KonyForm extends RelativeLayout implements MenuItem.OnMenuItemClickListener,
		View.OnCreateContextMenuListener, TypedWidget {

	private static final String TAG = "KonyForm";
	/**
	 * Form padding stored by setPadding and returned by getPadding; no method in this class
	 * applies it to a view.
	 */
	private Rect padding = new Rect(0, 0, 0, 0);
	/**
	 * Baseline padding read from the scroll view when setLayoutType creates it; applyScrollPadding
	 * adds the skin border to these values, so repeated calls never pile padding up.
	 */
	private Rect scrollPadding = new Rect(0, 0, 0, 0);
	private TextView titleView; // title
	public LinearLayout headerLayout;
	public LinearLayout footerLayout;
	public ProgressBar progressview;
	/**
	 * Receives the usable form height from onSizeChanged; it is called there without a null check,
	 * so it must be set before the form's first size change that passes the height test.
	 */
	private KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 formHeightChangedListener;

	/**
	 * Full-size view added first, so it is drawn beneath every other child and carries the form
	 * skin's drawable.
	 */
	private View backgroundView;
	private Drawable backgroundDrawable;
	private Skin formSkin;

	private LinearLayout titleLayout; // title area, includes toolbar
	private String title;
	private Skin titleSkin;
	private Drawable titleBackground;
	/**
	 * Once true, a title skin's drawable no longer replaces the title background, so an explicit
	 * image wins over the skin.
	 */
	private boolean titleBgImageSet;
	private OnActionBarBackListener actionBarBackListener;

	// page orientation mode
	public int orientation = 1;

	private StateChangeListener stateChangeListener;

	/**
	 * Holds MenuItem2 entries; onMenuItemClick matches them to platform menu items by title text.
	 */
	private Vector menuItems = new Vector();

	private Context context = null;

	// Callback for menu items clicked
	private MenuItemClickListener menuItemClickListener = null;

	private DrawerStateListener drawerToggleListener;
	private boolean staticHeaderFooter;
	/**
	 * Counts only calls to addHeader and addFooter; addWidgetAt uses these counts to place widgets
	 * before or after those entries, and the remove methods leave the counts unchanged.
	 */
	private int headerCount = 0;
	private int footerCount = 0;
	/**
	 * Translucent grey rounded backing drawn behind the spinner.
	 */
	private PaintDrawable progressBackground = null;

	// Scroll view for form
	private FlexScrollContainer flexContainer;

	/**
	 * One of the FORM_TYPE constants; in the vertical box layout it decides whether the flex view
	 * sits inside the scroll view.
	 */
	public int mFormType = FORM_TYPE_PLAIN;

	private boolean enabledForIdleTime = true;
	private RelativeLayout.LayoutParams scrollLayoutParams = null;
	private FrameLayout.LayoutParams flexViewParams;

	/**
	 * Kept so a listener set before the flex container exists can be handed to it when
	 * setLayoutType creates it.
	 */
	private KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 scrollEventsListener;

	public int formMenuPosition = FORM_MENUPOSITION_AFTER_APPMENU;

	private OnDeviceMenuClickListener onDeviceMenuClickListener;
	private String formId = null;
	private OnDeviceBackListener onDeviceBackListener;

	public static final int FORM_TYPE_PLAIN = 0;
	public static final int FORM_TYPE_MAP = 1;
	public static final int FORM_TYPE_TAB = 2;
	public static final int FORM_TYPE_TAB_N_MAP = 3;
	public static final int FORM_TYPE_CAMERA_OVERLAY = 4;
	public static final int FORM_TYPE_SCREEN_LEVEL_SEGUI = 5;
	public static final int FORM_TYPE_SCREEN_LEVEL_WEB = 6;
	public static final int FORM_TYPE_SCREEN_LEVEL_MAP = 7;
	public static final int FORM_TYPE_SCREEN_LEVEL_TAB = 8;
	public static final int FORM_TYPE_SCREEN_LEVEL_HYBRID = 9;
	public static final int FORM_TYPE_DISABLE_SCROLLING = 10;

	public static final int FORM_MENUPOSITION_AFTER_APPMENU = 0;
	public static final int FORM_MENUPOSITION_BEFORE_APPMENU = 1;

	/**
	 * Holds one of the WINDOW_SOFTINPUT values; this class only stores it and returns it.
	 */
	private int softInputMode = WINDOW_SOFTINPUT_MODE_RESIZE;
	private String accessibilityTitle = null;

	public static final int KONY_FORM_LONG_ANIMATION = 800;
	public static final int KONY_FORM_MEDIUM_ANIMATION = 400;

	// Different animations for form
	public static final int KONY_FORM_ANIM_BOTTOM_UP = 1;
	public static final int KONY_FORM_ANIM_FROM_LEFT = 2;
	public static final int KONY_FORM_ANIM_FROM_RIGHT = 3;
	public static final int KONY_FORM_ANIM_TO_RIGHT = 4;
	public static final int KONY_FORM_ANIM_TO_LEFT = 5;
	public static final int KONY_FORM_ANIM_CENTER = 6;
	public static final int KONY_FORM_ANIM_TOPRIGHT_DOWN = 7;
	public static final int KONY_FORM_ANIM_BOTTOMLEFT_UP = 8;
	public static final int KONY_FORM_KONY_ANIM = 9;
	public static final int KONY_FORM_ANIM_TOP_DOWN = 10;
	/**
	 * Tint applied to the spinner only after setDefaultIndicatorColor has set the flag; until then
	 * setProgress clears any tint.
	 */
	private int indicatorColor = 0;
	private boolean indicatorColorSet = false;
	/**
	 * Layout type of the flex container; only 0 (vertical box) lets setFormType and
	 * enableScrolling move views, other types hand scrolling to the container.
	 */
	private int layoutType = 0;

	/**
	 * View ids used as RelativeLayout anchors: the header sits below the title or the action bar,
	 * and the scroll view is placed below the header or above the footer unless they overlap.
	 */
	public static final int TITLE_LAYOUT_ID = KonyMain.getKonyResourceID("TITLE_LAYOUT");
	public static final int HEADER_LAYOUT_ID = 3;
	public static final int FOOTER_LAYOUT_ID = 4;
	public static final int SCROLL_LAYOUT_ID = KonyMain.getKonyResourceID("SCROLL_LAYOUT");
	public static final int ACTIONBAR_LAYOUT_ID = KonyMain.getKonyResourceID("ACTIONBAR_LAYOUT");
	public boolean headerOverlap = false;
	public boolean footerOverlap = false;

	public static final int FORM_LAYOUT_TYPE_VBOX_LAYOUT = 0;
	public static final int FORM_LAYOUT_TYPE_FREE_FORM = 1;
	public static final int FORM_LAYOUT_TYPE_FLOW_HORIZONTAL = 2;
	public static final int FORM_LAYOUT_TYPE_FLOW_VERTICAL = 3;
	public static final int FORM_LAYOUT_TYPE_RESPONSIVE_GRID = 4;
	/**
	 * Same values as the platform's adjust-pan, adjust-resize and forward-navigation soft input
	 * flags.
	 */
	public static final int WINDOW_SOFTINPUT_MODE_PAN = 0x20;
	public static final int WINDOW_SOFTINPUT_MODE_RESIZE = 0x10;
	public static final int WINDOW_SOFTINPUT_FORWARD_NAVIGATION = 0x100;
	private boolean navigationDrawerEnabled = false;
	private LuaWidget drawerLayoutWidget;
	private String drawerCloseIcon;
	private String drawerOpenIcon;
	private int drawerWidth;
	private String drawerAlign;
	private DrawerLayout.LayoutParams drawerLayoutParams;
	/**
	 * Static, so one drawer type is shared by every form; -1 matches none of the three types, and
	 * setDrawerType must run before setDrawerLayout and show for a type to take effect.
	 */
	private static byte drawerType = (byte) -1;
	private DrawerLayout drawerLayout = null;
	public GestureDetector swipeGestureDetector = null;
	private boolean swipeFromLeftEdgeDismiss = false;
	private boolean scrollWidgetPositionEnabled = false;
	private KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 widgetPositionListener;
	private Toolbar actionBar;
	private OnHideListener onHideListener;
	private OrientationListener onOrientationListener;
	private PreOrientationChangeListener preOrientationChangeListener;
	private boolean systemGestureEnabled = true;
	private boolean lastSystemGestureEnabled = true;
	private Rect systemGestureRect;
	private List<Rect> systemGestureExclusionRects = new ArrayList<Rect>();

	//Gesture Detector for gesture listener registered on this form
	private GestureDetector gestureDetector = null;
	//Gesture detectors registered through this form, keyed by gesture id
	private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<SparseArray<GestureDetector>>();

	// SparseArray for storing ScaleGestureDetector
	private SparseArray<SparseArray<ScaleGestureDetector>> scaleGestureDetectors = new SparseArray<SparseArray<ScaleGestureDetector>>();

	private MotionEventListener motionEventListener;
	// Touches outside this rect are swallowed while a modal flex container is shown
	private Rect modalHitRect = null;
	private View modalFlexContainer = null;
	/**
	 * Null means unset; only applied when setLayoutType first builds the flex container, so it
	 * must be set before that call.
	 */
	private Boolean formClipChildren = null;
	/**
	 * When true, the action bar toolbar is added to this form's layout.
	 */
	private boolean overlapActionBar = true;
	/**
	 * Static, so the menu skins set through any form are shared by all forms.
	 */
	public static Skin NormalMenuSkin; // menu skin (normal)
	public static Skin FocusMenuSkin; // menu skin (focused)
	/**
	 * Set true when a measure pass starts or refreshLayout requests layout, cleared again in
	 * onLayout.
	 */
	public boolean bMeasureLayoutPassInProgress = false;
	
	
	private static final byte DRAWER_TEMPORARY = 0;
	private static final byte DRAWER_PERSISTENT = 1;
	private static final byte DRAWER_PERMANENT = 2;

	public static byte getDrawerType() {
		return drawerType;
	}
	
	private byte getActualDrawerType() {
		return drawerType;
	}
	
	public static int slotZero = 0;
	public static int slotOne = 1;
	public static int slotTwo  = 2;
	public static int slotThree = 3;
	
	/**
	 * Drawer toggle bound to this form; it swaps the home indicator between the open and close
	 * icons and forwards each drawer callback to the form's DrawerStateListener.
	 */
	public class FormDrawerToggle extends ActionBarDrawerToggle {

		public DrawerLayout drawerLayout;

		public KonyMain actContext;

		public int iconResId;

		public int openHintResId;

		public int closeHintResId;

		public FormDrawerToggle(KonyMain activity, DrawerLayout drawerLayout, Toolbar toolbar,
				int iconResId, int openHintResId, int closeHintResId) {

			// Passes no toolbar to the platform toggle, so the home indicator is driven through
			// ActionBarUtils below.
			super(activity, drawerLayout, null, openHintResId, closeHintResId);
			this.actContext = activity;
			this.drawerLayout = drawerLayout;
			this.iconResId = iconResId;
			this.openHintResId = openHintResId;
			this.closeHintResId = closeHintResId;
			// The drawer starts closed, so the close icon is shown first.
			ActionBarUtils.setHomeUpIndicator(getDrawerCloseIcon());
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			super.onDrawerClosed(drawerView);
			raiseDrawerClosedEvent();
			ActionBarUtils.setHomeUpIndicator(getDrawerCloseIcon());
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			super.onDrawerOpened(drawerView);
			// Raising the drawer keeps it drawn above the content once fully open.
			drawerView.bringToFront();
			raiseDrawerOpenedEvent();
			ActionBarUtils.setHomeUpIndicator(getDrawerOpenIcon());
		}

		@Override
		public void onDrawerSlide(View container, float slideOffset) {
			super.onDrawerSlide(container, slideOffset);
			// A persistent drawer pushes the form aside instead of covering it: with a 300 px
			// drawer at offset 0.5 the form shifts 150 px right when left-aligned or -150 px when
			// right-aligned.
			if (getDrawerType() == DRAWER_PERSISTENT) {
				if (getDrawerAlign(KonyForm.this).equalsIgnoreCase("left")) {
					KonyForm.this.setTranslationX(container.getWidth() * slideOffset);
				}
				if (getDrawerAlign(KonyForm.this).equalsIgnoreCase("right")) {
					KonyForm.this.setTranslationX(-(container.getWidth() * slideOffset));
				}
				drawerLayout.requestLayout();
			}
			raiseDrawerSlideEvent(slideOffset);
		}

		@Override
		public void onDrawerStateChanged(int newState) {
			super.onDrawerStateChanged(newState);
			// A permanent drawer is re-locked open and its toggle indicator hidden on every state
			// change, so it cannot be swiped shut.
			if (getDrawerType() == DRAWER_PERMANENT) {
				getDrawerLayout(KonyForm.this).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
				setDrawerIndicatorEnabled(false);
				ActionBarUtils.setHomeUpIndicator(getDrawerCloseIcon());
				syncState();
			}
			// While settling, the icon follows whether the drawer currently counts as open;
			// permanent drawers keep the close icon set just above.
			if (newState == DrawerLayout.STATE_SETTLING) {
				if (getDrawerType() != KonyForm.DRAWER_PERMANENT) {
					ActionBarUtils.setHomeUpIndicator(isDrawerOpen() ? getDrawerOpenIcon() : getDrawerCloseIcon());
				}
			}
			raiseDrawerStateChangeEvent(newState);
		}

	}

	/**
	 * Builds the fixed chrome at once; the flex container and scroll view only exist after
	 * setLayoutType.
	 */
	public KonyForm(Context context) {
		super(context);
		this.context = context;

		initViews();
		if(KonyApplication.isWearDevice)
		{
			// Only wear devices get a swipe detector, so swipe-to-dismiss and the interception in
			// onInterceptTouchEvent act on those devices only.
			swipeGestureDetector = new GestureDetector(new SwipeGestureListener());
		}

	}
	/**
	 * Treats a horizontal left-to-right fling as a back press.
	 */
	public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 != null && e2 != null) {
				KonyApplication.getKonyLoggerInstance().log(0, TAG, "SwipeGestureListner:OnFling is called");
				float e1x = e1.getX();
				float e1y = e1.getY();
				float e2x = e2.getX();
				float e2y = e2.getY();
				float deltaX = Math.abs(e1x - e2x);
				float deltaY = Math.abs(e1y - e2y);
				// Only flings that move further sideways than up or down count; for example 200 px
				// across and 50 px down qualifies.
				if (deltaX > deltaY) {
					if (e2x > e1x) { //left To Right
						KonyApplication.getKonyLoggerInstance().log(0, TAG, "KonyForm onFling left to right swipe gesture is called ");
						// With edge dismiss enabled, only a fling starting near the left edge goes back
						if (isSwipeFromLeftEdgeDismiss(KonyForm.this) && !(e1x <= 0.10f * KonyMain.getAppContext().getResources().getDisplayMetrics().widthPixels)) {
							return true;
						}
						// Posting runs the back navigation after the current touch dispatch
						// returns rather than inside it.
						KonyForm.this.post(new Runnable() {
							@Override
							public void run() {
								KonyMain.getActContext().onBackPressed();
							}
						});
					}
				}
			}
			// Every fling reports itself as handled, whether or not it triggered back navigation.
			return true;
		}
	}
	
	public static String getDrawerCloseIcon(KonyForm form) {
		return form.getDrawerCloseIcon();
	}

	private String getDrawerCloseIcon() {
		return drawerCloseIcon;
	}

	/**
	 * Children are added in draw order: background, title, then the action bar when the toolbar is
	 * placed in the form; header and footer are added by setStaticHeaderFooter and the scroll view
	 * and spinner by setLayoutType.
	 */
	private void initViews() {
		// Set the layout parameters
		RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(relative);

		titleLayout = new LinearLayout(context);
		titleLayout.setBackgroundColor(Color.GRAY);
		titleLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(lparams);
		titleLayout.setId(TITLE_LAYOUT_ID);

		titleView = new TextView(context);
		titleView.setVisibility(View.GONE);
		titleView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Five density-scaled units of space above and below the title text.
		labelParam.topMargin = Skin.toPixels(5);
		labelParam.bottomMargin = Skin.toPixels(5);
		labelParam.weight = 1.0f;
		titleView.setLayoutParams(labelParam);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleLayout.addView(titleView);

		progressview = new ProgressBar(context);

		lparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Any nonzero subject turns on this boolean rule, so the spinner is centred in the form.
		lparams.addRule(RelativeLayout.CENTER_IN_PARENT, SCROLL_LAYOUT_ID);
		progressBackground = new PaintDrawable(Color.argb(128, 192, 192, 192));
		progressBackground.setCornerRadius(6);
		progressview.setBackgroundDrawable(progressBackground);
		progressview.setIndeterminate(true);
		progressview.setMinimumWidth(Skin.toPixels(8));
		progressview.setMinimumHeight(Skin.toPixels(8));
		progressview.setVisibility(View.GONE);
		progressview.setLayoutParams(lparams);

		footerLayout = new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		footerLayout.setId(FOOTER_LAYOUT_ID);
		lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerLayout.setLayoutParams(lparams);
		// The footer stays hidden until a footer widget is added.
		footerLayout.setVisibility(View.GONE);

		backgroundView = new View(context);
		lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		addView(backgroundView);

		addView(titleLayout);

		headerLayout = new LinearLayout(context);
		headerLayout.setId(HEADER_LAYOUT_ID);
		headerLayout.setOrientation(LinearLayout.VERTICAL);

		lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// When the app toolbar is enabled and set to overlap, it is moved into this form below the
		// title, and the header anchors below it instead of the title.
		if(ActionBarUtils.isEnabled() && isOverlapActionBar()){
			actionBar = KonyMain.getActContext().getKonyActionBar();
			if(actionBar != null){
				actionBar.setId(ACTIONBAR_LAYOUT_ID);
				// A view can have only one parent, so the shared toolbar is detached from its
				// previous form before it is added here.
				if(actionBar.getParent() != null){
					ViewGroup parent = (ViewGroup)actionBar.getParent();
					parent.removeView(actionBar);
				}
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ActionBarUtils.getActionBarSize());
				lp.addRule(BELOW, TITLE_LAYOUT_ID);
				actionBar.setLayoutParams(lp);				
				addView(actionBar);
			}
			lparams.addRule(BELOW,ACTIONBAR_LAYOUT_ID);
		} else {
			lparams.addRule(BELOW,TITLE_LAYOUT_ID);
		}

		headerLayout.setLayoutParams(lparams);

		// With the app toolbar enabled the form's own title bar is hidden, the up arrow cleared
		// and the toolbar background reset.
		if (ActionBarUtils.isEnabled()) {
			showTitleBar(false);
			ActionBarUtils.setHomeAsUpEnabled(false);
			ActionBarUtils.setBackground(null);
		}
	}

	/**
	 * Lazily creates full-size drawer params so drawer alignment can be set before the drawer
	 * layout exists.
	 */
	private void initDrawerLayoutParams() {
		drawerLayoutParams = new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	public static DrawerLayout getDrawerLayout(KonyForm form) {
		return form.drawerLayout;
	}
	public static String getDrawerOpenIcon(KonyForm form) {
		return form.getDrawerOpenIcon();
	}

	private String getDrawerOpenIcon() {
		return drawerOpenIcon;
	}
	
    /**
     * Walks the tree depth first and tells every edit text inside whether it belongs to the modal
     * container; non-group views that are not edit texts are ignored.
     */
    private void updateModalChildren(ViewGroup childGroup, boolean flag){
      if(childGroup == null){
        return;
      }
      int count = childGroup.getChildCount();
      for(int i = 0; i < count; i++){
        View child = childGroup.getChildAt(i);
          if(child instanceof ViewGroup){
              updateModalChildren((ViewGroup)child, flag);
          }else if(child instanceof KonyTextView2.KonyEditText) {
           ((KonyTextView2.KonyEditText)child).updateIsChildOfModelFlexContainer(flag);
          }
      }
    }
    
	/**
	 * A view can have only one parent, so widgets are detached before being re-added.
	 */
	private void removeFromParent(View widget) {
		ViewGroup parent = (ViewGroup) widget.getParent();
		if (parent != null) {
			KonyApplication.getKonyLoggerInstance().log(0, TAG, "The child being added already has a parent so removing it");
			parent.removeView(widget);
		}
	}

	/**
	 * @return whether swiping from the left edge dismisses the given form.
	 */
	public static boolean isSwipeFromLeftEdgeDismiss(KonyForm form) {
		return form.swipeFromLeftEdgeDismiss;
	}
	private String getDrawerAlign() {
		return drawerAlign;
	}
	/**
	 * Looks up an animation resource in the app package by name; getIdentifier returns 0 when no
	 * such resource exists, which yields null.
	 */
	private Animation loadAnimationByName(String name) {
		int resourceId = context.getResources().getIdentifier(name, "anim", context.getPackageName());
		return resourceId > 0 ? AnimationUtils.loadAnimation(context, resourceId) : null;
	}

	public static String getDrawerAlign(KonyForm form) {
		return form.drawerAlign;
	}

	/**
	 * Counts the footer so addWidgetAt keeps later footer widgets in front of it, and marks box or
	 * flex containers as footers.
	 */
	public void addFooter(View footer) {
		ViewGroup parent = (ViewGroup) footer.getParent();
		if (parent != null)
			parent.removeView(footer);
		footerLayout.addView(footer);
		footerLayout.setVisibility(View.VISIBLE);
		footerCount++;
		if (footer instanceof KonyBoxLayout)
			((KonyBoxLayout) footer).setAsFooter(true);
		else if (footer instanceof KonyFlexLayout)
			((KonyFlexLayout) footer).setAsFooter(true);
	}

	/**
	 * Counts the header so addWidgetAt places later header widgets after it, and marks box or flex
	 * containers as headers.
	 */
	public void addHeader(View header) {
		ViewGroup parent = (ViewGroup) header.getParent();
		if (parent != null)
			parent.removeView(header);
		headerLayout.addView(header);
		headerLayout.setVisibility(View.VISIBLE);
		headerCount++;
		if (header instanceof KonyBoxLayout)
			((KonyBoxLayout) header).setAsHeader(true);
		else if (header instanceof KonyFlexLayout)
			((KonyFlexLayout) header).setAsHeader(true);
	}

	public void addMenuItem(MenuItem2 menuItem) {
		menuItems.add(menuItem);
	}

	/**
	 * Box layouts flagged as header or footer, or a 2D scroll view whose first child is such a
	 * box, go to the header or footer strip; every other widget goes to the flex container, which
	 * must already exist.
	 */
	public void addWidget(View widget) {
		boolean isHeaderWidget = false;
		boolean isFooterWidget = false;
		removeFromParent(widget);
		if (widget instanceof KonyBoxLayout || widget instanceof Kony2DScrollView) {
			KonyBoxLayout boxLayout;
			if (widget instanceof KonyBoxLayout) {
				boxLayout = (KonyBoxLayout) widget;
			} else {
				// additional check for containervw with in modeof KonyBoxLayout
				Kony2DScrollView sView = (Kony2DScrollView) widget;
				View v = sView.getChildAt(0);
				if (v instanceof KonyBoxLayout) {
					boxLayout = (KonyBoxLayout) v;
				} else
					boxLayout = null;
			}
			if (boxLayout != null) {
				if (boxLayout.isHeader()) {
					headerLayout.addView(widget);
					headerLayout.setVisibility(View.VISIBLE);
					isHeaderWidget = true;
				} else if (boxLayout.isFooter()) {
					footerLayout.addView(widget);
					footerLayout.setVisibility(View.VISIBLE);
					isFooterWidget = true;
				}
			}
		}
		if (!isHeaderWidget && !isFooterWidget)
			flexContainer.addWidget(widget);
	}

	public void addWidget(View widget, int index) {
		flexContainer.addWidget(widget, index);
	}

	public void addWidget(View widget, ViewGroup.LayoutParams params) {
		flexContainer.addWidget(widget, params);
	}

	/**
	 * Inserts like addWidget but at a position clamped to the target's size, so an out-of-range
	 * index appends instead of failing.
	 */
	public void addWidgetAt(View widget, int index) {
		boolean isHeaderWidget = false;
		boolean isFooterWidget = false;
		removeFromParent(widget);
		int partitionIndex = index;
		if (widget instanceof KonyBoxLayout || widget instanceof Kony2DScrollView) {
			KonyBoxLayout boxLayout;
			if (widget instanceof KonyBoxLayout) {
				boxLayout = (KonyBoxLayout) widget;
			} else {
				Kony2DScrollView sView = (Kony2DScrollView) widget;
				boxLayout = (KonyBoxLayout) sView.getChildAt(0);
			}
			// Header index is shifted past the counted headers: with headerCount 1 and two
			// children, index 0 becomes 1 and index 5 is clamped to 2.
			if (boxLayout.isHeader()) {
				partitionIndex += headerCount;
				if (partitionIndex > headerLayout.getChildCount()) {
					partitionIndex = headerLayout.getChildCount();
				}
				headerLayout.addView(widget, partitionIndex);
				headerLayout.setVisibility(View.VISIBLE);
				isHeaderWidget = true;
			} else if (boxLayout.isFooter()) {
				// Footer index stays before the counted footers: with three children and
				// footerCount 1, index 0 stays 0 and index 4 becomes 2.
				partitionIndex = footerLayout.getChildCount() - footerCount;
				if (index < partitionIndex)
					partitionIndex = index;
				footerLayout.addView(widget, partitionIndex);
				footerLayout.setVisibility(View.VISIBLE);
				isFooterWidget = true;
			} else {
				// Non-header boxes and all other widgets use min(index, flex child count).
				partitionIndex = flexContainer.getView().getChildCount();
				if (index < partitionIndex)
					partitionIndex = index;
			}
		} else {
			partitionIndex = flexContainer.getView().getChildCount();
			if (index < partitionIndex)
				partitionIndex = index;
		}
		if (!isHeaderWidget && !isFooterWidget)
			flexContainer.addWidget(widget, partitionIndex);
	}

	public void addWidgetAt(View widget, int index, ViewGroup.LayoutParams params) {
		flexContainer.addWidget(widget, index, params);
	}

	/**
	 * Adds the skin border width to each side of the baseline scroll padding: border 2 with a
	 * baseline top of 10 gives a top padding of 12.
	 */
	public void applyScrollPadding() {
		// Resolve any scroll padding applied to the scrollview
		int generalScrPadd = 0;
		if (formSkin != null)
			generalScrPadd = formSkin.getBorderWidth();
		int paddingBottom = generalScrPadd + scrollPadding.bottom;
		int paddingLeft = generalScrPadd + scrollPadding.left;
		int paddingRight = generalScrPadd + scrollPadding.right;
		int paddingTop = generalScrPadd + scrollPadding.top;
		flexContainer.getScrollView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	@Override
	public void applySkin() {
		// Resolve the form background
		if (backgroundDrawable != null) {
			backgroundView.setBackgroundDrawable(backgroundDrawable);
		}
	}
	public void applySkin(Skin skin) {
		setOffFocusSkin(skin);
		applySkin();
	}


	/**
	 * Drops the modal state, empties the flex container and strips all views; drawable callbacks
	 * are cleared before release so the drawables stop calling back into the views.
	 */
	public void cleanup() {
		modalFlexContainer = null;
		modalHitRect = null;
		flexContainer.getView().removeAllViews();
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
		}
		Skin.releaseDrawable(backgroundDrawable);
		if (titleBackground != null) {
			titleBackground.setCallback(null);
		}
		Skin.releaseDrawable(titleBackground);
		backgroundView.setBackgroundDrawable(null);
		backgroundDrawable = null;
		titleLayout.setBackgroundDrawable(null);
		// clean from all subviews
		removeAllViews();
		headerLayout.removeAllViews();
		footerLayout.removeAllViews();
		accessibilityTitle = null;
	}

	/**
	 * Does nothing unless the alignment is left or right, which setDrawerAlign enforces.
	 */
	public void closeNavigationDrawer() {
		if (drawerAlign != null) {
			if (drawerAlign.equalsIgnoreCase("left")) {
				drawerLayout.closeDrawer(Gravity.START);
			} else if (drawerAlign.equalsIgnoreCase("right")) {
				drawerLayout.closeDrawer(Gravity.END);
			}
		}
	}

	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Back and menu keys are reported unhandled without reaching children, leaving them to the
    	// activity.
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU)
        	return false;
        return super.dispatchKeyEvent(event);
    }
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Stays true when a touch is swallowed outside the modal area or when dispatch throws a
		// non-Lua exception.
		boolean retVal = true;
	    try {
	    	if(modalHitRect!=null){
			    // The hit rect is in scrolled content coordinates, so the form's scroll offset is
			    // added to the touch point.
			    int x = (int)event.getX() + this.getScrollX();
				int y = (int)event.getY() + this.getScrollY();
				if(!modalHitRect.contains(x, y)){
				    return retVal;
				}

			}
			// Children get the event first; the form's own detector then sees it whether or not a
			// child consumed it.
			retVal = super.dispatchTouchEvent(event);
			if(gestureDetector != null){
				gestureDetector.onTouchEvent(event);
				// Below SDK 8 the event is always reported as consumed
				if(KonyMain.mSDKVersion < 8) {
					retVal = true;
				}
			}
		} catch (Exception ex) {
			KonyApplication.getKonyLoggerInstance().log(0, TAG, " onTouchEvent Exception -- " + ex);
			// Lua errors are rethrown so script failures surface; any other exception is only
			// logged.
			if (ex instanceof LuaError) {
				throw (LuaError) ex;
			}
		}
		// The motion listener and every registered detector run after dispatch, even for touches
		// swallowed by the modal check.
		if(motionEventListener != null){
			motionEventListener.onMotionEvent(event);
		}
		// Check if KonyGestureDetector array list has any instances of element and send event
		int size = gestureDetectors.size();
		for(int i = 0;i < size;i++)
		{
			SparseArray<GestureDetector> gds = gestureDetectors.valueAt(i);
			for(int j =0 ;j < gds.size();j++)
			{
				GestureDetector gd = gds.valueAt(j);
				gd.onTouchEvent(event);
			}
		}

		//Check if KonyScaleGesture Array list has any instance and send event
		size = scaleGestureDetectors.size();
		for(int i = 0;i < size;i++)
		{
			SparseArray<ScaleGestureDetector> sgd = scaleGestureDetectors.valueAt(i);
			for(int j = 0;j < sgd.size();j++)
			{
				ScaleGestureDetector gd = sgd.valueAt(j);
				gd.onTouchEvent(event);
			}
		}

		// The swipe detector exists only on wear devices, so this needs both the flag and the
		// detector.
		if(swipeFromLeftEdgeDismiss) {
			if(swipeGestureDetector != null){
				swipeGestureDetector.onTouchEvent(event);
			}
		}

		return retVal;
	}
	/**
	 * Toggles only between plain and scroll-disabled: enabling does nothing on a plain form, and
	 * disabling does nothing unless the form is plain, so screen-level types keep their type when
	 * disabling.
	 */
	public void enableScrolling(boolean enable) {
		if(enable){
			if(this.mFormType == FORM_TYPE_PLAIN)
				return;;
		}else{
			if(this.mFormType != FORM_TYPE_PLAIN)
				return;
		}
		int form_type = enable ? FORM_TYPE_PLAIN : FORM_TYPE_DISABLE_SCROLLING;
		setFormType(form_type);
	}

	public int getDisplayOrientation() {
		return displayOrientation;
	}

	/**
	 * Integer.MIN_VALUE marks an unset classifier, in which case the plain display orientation is
	 * returned.
	 */
	public int getDisplayOrientationClassifier() {
		if (displayOrientationClassifier == Integer.MIN_VALUE) {
			return displayOrientation;
		}
		return CommonUtil.resolveOrientation(displayOrientation, displayOrientationClassifier, orientationName);
	}

	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}

	public DrawerLayout.LayoutParams getDrawerLayoutParams() {
		return drawerLayoutParams;
	}
	public LuaWidget getDrawerLayoutView() {
		return drawerLayoutWidget;
	}
	public Skin getFocusMenuSkin() {
		return FocusMenuSkin;
	}
	public View getFooterView() {
		return footerLayout;
	}

	public String getFormId() {
		return formId;
	}


	public ViewGroup getFormLayout() {
		return (ViewGroup) flexContainer;
	}


	public View getHeaderView() {
		return headerLayout;
	}
	@Override
	public String getKonyWidgetType() {
		return "KonyForm";
	}

	public Vector getMenuItems() {
		return menuItems;
	}
	public View getModalFlexContainer() {
		return modalFlexContainer;
	}
	public Skin getNormalMenuSkin() {
		return NormalMenuSkin;
	}

	public OnDeviceBackListener getOnDeviceBackListener() {
		return onDeviceBackListener;
	}

	public Rect getPadding() {
		return padding;
	}

	/**
	 * Scroll position reads 0 until setLayoutType has created the flex container.
	 */
	public int getScrollPosX() {
		if (flexContainer != null) {
			return flexContainer.getScrollView().getScrollX();
		}
		return 0;
	}
	public int getScrollPosY() {
		if (flexContainer != null)
			return flexContainer.getScrollView().getScrollY();
		return 0;
	}
	public View getScrollView() {
		if (flexContainer != null)
			return flexContainer.getScrollView();
		return null;
	}
	public int getSoftInputMode() {
		return softInputMode;
	}

	public String getTitle() {
		return title;
	}
	public View getViewObject() {
		return this;
	}
	/**
	 * Re-runs the stored form skin so the background is resolved again for the new orientation.
	 */
	public void handleOrientationChange() {
		applySkin(formSkin);
	}
	public boolean hasStaticHeaderFooter() {
		return staticHeaderFooter;
	}

	/**
	 * Checks the edge the drawer is aligned to; with no alignment set it reports closed.
	 */
	public boolean isDrawerOpen() {
		if(drawerAlign != null) {
			boolean isOpen = false;
			if (drawerAlign.equalsIgnoreCase("left")) {
				isOpen = drawerLayout.isDrawerOpen(Gravity.START);
			}
			if (drawerAlign.equalsIgnoreCase("right")) {
				isOpen = drawerLayout.isDrawerOpen(Gravity.END);
			}
			return isOpen;
		}
		return false;
	}

	public boolean isEnabledForIdleTime() {
		return enabledForIdleTime;
	}
	public boolean isModalFlexContainerEnable(){
		if(modalFlexContainer!=null){
			return true;
		}else{
			return false;
		}
	}
	public boolean isNavigationDrawerEnabled() {
		return navigationDrawerEnabled;
	}

	public boolean isOriChangeReq() {
		return onOrientationListener != null;
	}

	public boolean isOverlapActionBar() {
		return overlapActionBar;
	}

	public boolean isPreOriChangeReq() {
		return preOrientationChangeListener != null;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Every context menu gets a single fixed entry.
		menu.add("Context Menu");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With a swipe detector present, interception follows its result alone and the platform
		// default is skipped.
		if (swipeGestureDetector != null)
			return swipeGestureDetector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		bMeasureLayoutPassInProgress = false;
		LuaForm.resetBlurCounter();
		if(KonyMain.mSDKVersion >= 29 && (changed || lastSystemGestureEnabled != systemGestureEnabled)) {
			lastSystemGestureEnabled = systemGestureEnabled;
			// With system gestures disabled the whole form width is excluded from the system's
			// edge gestures.
			if (!systemGestureEnabled) {
				systemGestureRect = new Rect(0, top, right, bottom);
			} else {
				// Otherwise the left and right gesture strips stay with the system: insets of 40
				// on a form with right edge 1080 exclude 40 to 1040.
				WindowInsets windowInsets = new WindowInsets(getRootWindowInsets());
				Insets systemGestureInsets = windowInsets.getSystemGestureInsets();
				systemGestureRect = new Rect(systemGestureInsets.left, top, right - systemGestureInsets.right, bottom);
			}
			systemGestureExclusionRects.clear();
			systemGestureExclusionRects.add(systemGestureRect);
			setSystemGestureExclusionRects(systemGestureExclusionRects);
		}
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		bMeasureLayoutPassInProgress = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = false;
		if (menuItemClickListener != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				MenuItem2 menuItm = (MenuItem2) menuItems.elementAt(i);
				if (item.getTitle().toString().compareTo(menuItm.title) == 0) {
					menuItemClickListener.onItemClicked(menuItm);
					handled = true;
					break;
				}
			}
		}
		return handled;
	}
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		View rootView = (View) this.getParent();
		if (rootView != null && rootView.getRootView() != null) {
			int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
			if (heightDiff <= rootView.getRootView().getHeight() / 4) {
				// Older API levels subtract header and footer always; newer ones subtract them
				// only when they do not overlap the content.
				if (KonyMain.konyAPILevel < 7000) {
					int formdepth = this.getMeasuredHeight() - titleLayout.getMeasuredHeight() - headerLayout.getMeasuredHeight() - footerLayout.getMeasuredHeight();
					formHeightChangedListener.Ѝ040DЍЍЍЍ040DЍ(formdepth);
				} else {
					int formdepth = this.getMeasuredHeight()  - titleLayout.getMeasuredHeight();
					if(!headerOverlap){
						formdepth = formdepth - headerLayout.getMeasuredHeight();
					}
					if(!footerOverlap){
						formdepth = formdepth - footerLayout.getMeasuredHeight();
					}
					formHeightChangedListener.Ѝ040DЍЍЍЍ040DЍ(formdepth);
				}
			}
		}
	}
	public void openNavigationDrawer() {
		if (drawerAlign != null) {
			if (drawerAlign.equalsIgnoreCase("left")) {
				drawerLayout.openDrawer(Gravity.START);
			} else if (drawerAlign.equalsIgnoreCase("right")) {
				drawerLayout.openDrawer(Gravity.END);
			}
		}
	}


	public void raiseActionBarBackEvent() {
		if(actionBarBackListener != null){
			actionBarBackListener.onActionBarBack();
		}
	}

	public void raiseDrawerClosedEvent() {
		if (drawerToggleListener != null)
			drawerToggleListener.onDrawerClosedEvent();
	}

	public void raiseDrawerOpenedEvent() {
		if (drawerToggleListener != null)
			drawerToggleListener.onDrawerOpenedEvent();
	}

	public void raiseDrawerSlideEvent(float slideOffset) {
		if (drawerToggleListener != null)
			drawerToggleListener.onDrawerSlideEvent(slideOffset);
	}

	public void raiseDrawerStateChangeEvent(int newState) {
		if(drawerToggleListener != null){
			drawerToggleListener.onDrawerStateChangeEvent(newState);
		}
	}

	/**
	 * With a listener, an override request returns the listener's answer and otherwise the press
	 * is passed on and counted handled; without a listener the press is left unhandled.
	 */
	public boolean raiseOnDeviceBackEvent(boolean hasOverrideSk) {
		if (onDeviceBackListener != null) {
			if(hasOverrideSk){
				return onDeviceBackListener.onDeviceBack();
			} else {
				onDeviceBackListener.onDeviceBackPressed();
				return true;
			}
		} else {
			return false;
		}
	}

	public void raiseOnDeviceMenuCallback() {
		if (onDeviceMenuClickListener != null)
			onDeviceMenuClickListener.onDeviceMenuClick();
	}

	public void raiseOnHideCallBackEvent() {
		if (onHideListener != null)
			onHideListener.onHide();
	}

	/**
	 * Listeners receive a landscape flag rather than the raw configuration orientation.
	 */
	public void raiseOrientationEvent(int orientation) {
		if (onOrientationListener != null)
			onOrientationListener.onOrientationChange(orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	public void raisePreOrientationChangeEvent(int orientation) {
		if (preOrientationChangeListener != null)
			preOrientationChangeListener.onPreOrientationChange(orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	/**
	 * Flags the pass as running until the next onLayout clears it.
	 */
	public void refreshLayout() {
		if (flexContainer != null) {
	 		bMeasureLayoutPassInProgress = true;
			flexContainer.getView().requestLayout();
		}
	}


	/**
	 * One-shot: the listener runs before the next draw and then unregisters itself.
	 */
	public void registerOnPreDrawListener(final KonyFormPreDrawListener listener) {
		if (listener != null) {
			final ViewTreeObserver observer = this.getViewTreeObserver();
			ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					listener.onPreDraw();
					// The observer is fetched again because the one captured at registration may
					// no longer be alive after the view was attached.
					ViewTreeObserver currentObserver = KonyForm.this.getViewTreeObserver();
					if (currentObserver.isAlive()) {
						currentObserver.removeOnPreDrawListener(this);
					}
					// Returning true lets the draw go ahead.
					return true;
				}
			};
			observer.addOnPreDrawListener(onPreDrawListener);
		}
	}

	public void removeFormFooter(View footer) {
		if (footerLayout != null)
			footerLayout.removeView(footer);
	}

	public void removeFormHeader(View header) {
		if (headerLayout != null)
			headerLayout.removeView(header);
	}

	/**
	 * Finds the detector by identity within its gesture bucket, removes it by its key, and drops
	 * the bucket once empty so touch dispatch skips it.
	 */
	public void removeKonyGestureDetector(GestureDetector gestureDetector, int gestureId) {
		SparseArray<GestureDetector> gds = gestureDetectors.get(gestureId);
		if(gds!=null) {
			int key = gds.indexOfValue(gestureDetector);
			int actualKey = gds.keyAt(key);
			gds.remove(actualKey);
			if(gds.size() == 0)
			{
				gestureDetectors.remove(gestureId);
			}
		}
	}

	/**
	 * This method removes the scale detector using it's key.
	 *
	 * @param scaleGestureDetector ScaleGestureDetector object
	 * @param gestureId            gesture event id associated with scale detector
	 */
	public void removeKonyScaleGestureDetector(ScaleGestureDetector scaleGestureDetector, int gestureId) {
		SparseArray<ScaleGestureDetector> gds = scaleGestureDetectors.get(gestureId);
		if(gds!=null) {
			int key = gds.indexOfValue(scaleGestureDetector);
			int actualKey = gds.keyAt(key);
			gds.remove(actualKey);
			if(gds.size() == 0)
			{
				scaleGestureDetectors.remove(gestureId);
			}
		}
	}

	public void removeWidget(View widget) {
		flexContainer.removeWidget(widget);
	}

	public void resetAccessibilityHint() {
		accessibilityTitle = null;
		setContentDescription(null);
	}

	public void scrollToEnd() {
		if (flexContainer != null) {
			flexContainer.scrollToEnd();
		}
	}
	public void scrollToTop() {
		flexContainer.scrollToBeginning();
	}
	public void scrollToXY(int x, int y) {
		if (flexContainer != null) {
			flexContainer.scrollToXY(x, y);
		}
	}
	public void scrollToXY(long x, long y, boolean isDefaultUnit) {
		if (flexContainer != null) {
			flexContainer.scrollToXY(x, y, isDefaultUnit);
		}
	}


	/**
	 * From API 4 the hint becomes the content description; from API 16 a hint also marks the form
	 * important for accessibility, while a null hint marks it not important, and below 16 a null
	 * hint clears the description instead.
	 */
	public void setAccessibilityHint(String str) {
		if (KonyMain.mSDKVersion > 3) {
			if (str != null) {
				this.setContentDescription(str);
				if (KonyMain.mSDKVersion < 16)
					return;
			} else {
				if (KonyMain.mSDKVersion < 16) {
					this.setContentDescription("");
					return;
				} else {
					this.setImportantForAccessibility(2);
					return;
				}
			}
			this.setImportantForAccessibility(1);
		}
	}

	/**
	 * Stored so setTitle stops announcing the title once an explicit accessibility title is
	 * present.
	 */
	public void setAccessibilityTitle(String str) {
		accessibilityTitle = str;
		if (str != null) {
			LuaWidget.setAccessibilityText(str, null);
		}

	}
	/**
	 * A non-null listener turns on the up arrow; clearing the listener leaves the arrow as it is.
	 */
	public void setActionBarBackListener(OnActionBarBackListener lis) {
		actionBarBackListener = lis;
		if (actionBarBackListener != null) {
			ActionBarUtils.setHomeAsUpEnabled(true);
		}
	}
	public void setActionBarIcon(String icon) {
		ActionBarUtils.setIcon(icon);
	}
	
	public boolean bAppMenuVisibility;
	public void setAppMenuVisibile(boolean bVal) {
		bAppMenuVisibility = bVal;
	}
	/**
	 * Recursively sets the view state to 1 on every flex layout; it descends into flex layouts, 2D
	 * scroll views, box layouts, and typed widgets whose type is the recycler or collection view,
	 * and skips all other views.
	 */
	public void setBackgroundStateForAllViewGroups(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			if (view instanceof KonyFlexLayout) {
				((KonyFlexLayout) view).viewState = 1;
			} else if (!(view instanceof Kony2DScrollView) && !(view instanceof KonyBoxLayout)) {
				// Of the other typed widgets only recycler and collection views are descended into
				if (!(view instanceof TypedWidget)) {
					continue;
				}
				String viewWidgetType = ( (TypedWidget) view).getKonyWidgetType();
				// Interning lets the reference comparison with these literals act as string
				// equality.
				if (viewWidgetType.intern() != "KonyRecyclerView" && viewWidgetType.intern() != "KonyCollectionView" ) {
					continue;
				}
			}
			setBackgroundStateForAllViewGroups((ViewGroup) view);
		}
	}
	/**
	 * Replaces the scroll view with a pull and push wrapper at the same child index, reusing the
	 * scroll layout params so header and footer anchors still apply.
	 */
	public void setCustomScrollEventListener(CustomScrollEventListener mCustomScrollEventListener) {
		int index = indexOfChild(flexContainer.getScrollView());
		removeView(flexContainer.getScrollView());
		KonyPullPushView pullPushView = new KonyPullPushView(context, mCustomScrollEventListener.getPullLayoutId(),
				mCustomScrollEventListener.getPushLayoutId(), null);
		addView(pullPushView, index, scrollLayoutParams);
		pullPushView.setRefreshView(flexContainer.getScrollView());
		pullPushView.setListener(mCustomScrollEventListener);
	}

	/**
	 * Sets the indicator color.
	 * @param indicatorColorValue - color
	 */
	public void setDefaultIndicatorColor(int indicatorColorValue) {
		this.indicatorColor = indicatorColorValue;
		this.indicatorColorSet = true;
	}

	public void setDefaultUnit(long defaultUnit) {
		if (flexContainer != null)
			flexContainer.setDefaultUnit(defaultUnit);
	}

	private int displayOrientation;

	private String orientationName;

	/**
	 * 0 locks to sensor portrait, 1 to sensor landscape and 2 follows the user setting; any other
	 * value leaves the previous orientation.
	 */
	public void setDisplayOrientation(int lOrientation) {
		switch (lOrientation) {
		case 0:
			displayOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
			orientationName = "portrait";
			break;

		case 1:
			displayOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			orientationName = "landscape";
			break;

		case 2:
			displayOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
			orientationName = "both";
		}
	}

	private int displayOrientationClassifier = Integer.MIN_VALUE;

	/**
	 * Only an Integer result is stored; anything else leaves the classifier unset.
	 */
	public void setDisplayOrientationClassifier(String classifier) {
		Object value = CommonUtil.getStaticField("android.content.pm.ActivityInfo", classifier);
		if (value instanceof Integer) displayOrientationClassifier = (Integer) value;
	}
	/**
	 * Only left or right, in any case, are accepted; they map to start and end gravity and any
	 * other value throws a Lua error with code 101.
	 */
	public void setDrawerAlign(String value) {
		drawerAlign = value;
		if (drawerLayoutParams == null)
			initDrawerLayoutParams();
		if (value.equalsIgnoreCase("left")) {
			drawerLayoutParams.gravity = Gravity.START;
		} else if (value.equalsIgnoreCase("right")) {
			drawerLayoutParams.gravity = Gravity.END;
		} else {
			LuaError err = new LuaError(101, "Error", "Invalid 'drawerAlign' value passed: '"
			        + value + "'. Valid values are 'left' or 'right'");
			throw err;
		}
	}
	public void setDrawerCloseIcon(String icon) {
		drawerCloseIcon = icon;
	}
	/**
	 * The drawer class is chosen from the static drawer type, so setDrawerType must come first;
	 * the params are recreated, dropping any width or gravity set earlier.
	 */
	public void setDrawerLayout() {
		ActionBarUtils.setHomeAsUpEnabled(true);
		if (drawerType == DRAWER_PERMANENT) {
			drawerLayout = new KonyPermanentDrawerLayout(KonyMain.getActContext());
		} else {
			drawerLayout = new KonyDrawerLayout(KonyMain.getActContext());
		}
		drawerLayoutParams = new DrawerLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Installs the widget as the drawer pane: it replaces an existing pane at index 1 when the
	 * layout already holds two children, otherwise it is inserted at index 0.
	 */
	public void setDrawerLayoutWidget(LuaWidget layoutWidget) {
		setEnableNavigationDrawer(true);
		int position = 1;
		ActionBarUtils.setHomeUpIndicator(getDrawerCloseIcon());
		layoutWidget.prepareForDrawer();
		View newWidget = layoutWidget.getWidget();
		ViewGroup parent = (ViewGroup) newWidget.getParent();
		if (parent != null) {
			parent.removeView(newWidget);
		}
		if (drawerLayout != null && drawerLayout.getChildCount() > 1) {
			drawerLayout.removeViewAt(1);// Remove if already have a widget.
		} else {
			position = 0;
		}

		drawerLayoutWidget = layoutWidget;
		if (drawerLayout == null) {
			// Saved params are restored after creating the layout so an alignment and width set
			// earlier survive.
			DrawerLayout.LayoutParams savedParams = drawerLayoutParams;
			setDrawerLayout();
			if (savedParams != null)
				drawerLayoutParams = savedParams;
		}
		// Consuming every touch on the drawer pane stops touches there from reaching the layout's
		// content.
		newWidget.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		drawerLayout.addView(newWidget, position, drawerLayoutParams);

	}

	public void setDrawerOpenIcon(String icon) {
		drawerOpenIcon = icon;
	}

	public void setDrawerShadowColor(String shadowColor) {
		// Color.parseColor throws IllegalArgumentException for an unrecognised string; the drawer
		// layout must already exist.
		int newColor = Color.parseColor(shadowColor);
		drawerLayout.setScrimColor(newColor);
	}

	public void setDrawerToggleListener(DrawerStateListener toggleListener) {
		drawerToggleListener = toggleListener;
	}

	/**
	 * Case-insensitive; an unknown name throws a Lua error with code 101 and keeps the previous
	 * static type.
	 */
	public void setDrawerType(String type) {
		byte drawerType;
		if (type.equalsIgnoreCase("temporary")) {
			drawerType = DRAWER_TEMPORARY;
		} else if (type.equalsIgnoreCase("persistent")) {
			drawerType = DRAWER_PERSISTENT;
		}else if (type.equalsIgnoreCase("permanent")) {
			drawerType = DRAWER_PERMANENT;
		} else {
			LuaError err = new LuaError(101, "Error", "Invalid 'drawerType' value passed: '"
				+ type + "'. Valid types are 'Temporary', 'Persistent' or 'Permanent'");
			throw err;
		}
		KonyForm.drawerType = drawerType;
	}
	/**
	 * A percent width scales the display width: 40% of 1080 gives 432. Otherwise the last two
	 * characters are stripped, the number rounded and scaled by density: "100px" at density 2.0
	 * gives 200.
	 */
	public void setDrawerWidth(String width) {
		if (width.endsWith("%")) {
			Double percentVal = ((Double) CommonUtil.ЊЊ040AЊЊ040A040A040A(width.substring(0,
					width.length() - 1), 1)).doubleValue();
			double screenWidth = KonyMain.getActContext().getDisplayWidth();
			drawerWidth = (int) ((percentVal * screenWidth) / 100.0);
		} else {
			// If px, remove px from the value
			Double dWidth = ((Double) CommonUtil.ЊЊ040AЊЊ040A040A040A(width.substring(0,
					width.length() - 2), 1)).doubleValue();
			dWidth = (double) Math.round(dWidth);
			final float scale = getContext().getResources().getDisplayMetrics().density;

			drawerWidth = (int) (dWidth.doubleValue() * scale + 0.5f);
		}

		// Requires drawer params from setDrawerAlign or setDrawerLayout to exist.
		drawerLayoutParams.width = drawerWidth;
	}
	public void setEnableNavigationDrawer(boolean val) {
		navigationDrawerEnabled = val;
	}

	/**
	 * Enables or disables scrolling in the form.
	 *
	 * @param flag
	 */
	public void setEnableScrolling(boolean flag) {
		// The vertical box layout toggles scrolling by moving the flex view; other layouts let the
		// container do it.
		if (layoutType == 0)
			enableScrolling(flag);
		else if (flexContainer != null)
			flexContainer.setEnableScrolling(flag);
	}

	/**
	 * @param enable true: Gesture will be enabled.
	 *			 	 false: Gesture will be disabled.
	 * By default, system gestures are enabled
	 */
	public void setEnableSystemGesture(boolean enable){
		systemGestureEnabled = enable;
	}

	public void setFlexLayoutParams(KonyFlexLayout.LayoutParams params) {
		if (flexContainer != null) {
			flexContainer.setFlexLayoutParams(params);
		}
	}

	public void setFocusMenuSkin(Skin skin) {
		FocusMenuSkin = skin;
	}
	/**
	 * Needs scrollLayoutParams from setLayoutType; false pins the scroll view above the footer,
	 * true leaves any earlier rule in place.
	 */
	public void setFooterOverlap(boolean footerOverlap) {
		this.footerOverlap = footerOverlap;
		if(!footerOverlap)
			scrollLayoutParams.addRule(RelativeLayout.ABOVE,FOOTER_LAYOUT_ID);
	}
	/**
	 * Slides use the long 800 ms duration, named resource animations 400 ms; an unknown type or
	 * missing resource sets no animation.
	 */
	public void setFormAnimation(int animType) {
		Animation anim = null;
		int duration = KONY_FORM_LONG_ANIMATION;
		switch (animType) {

		case KONY_FORM_ANIM_BOTTOM_UP:
			anim = AnimationUtils.makeInChildBottomAnimation(context);
			break;
		case KONY_FORM_ANIM_FROM_LEFT:
			anim = AnimationUtils.makeInAnimation(context, true);
			break;
		case KONY_FORM_ANIM_FROM_RIGHT:
			anim = AnimationUtils.makeInAnimation(context, false);
			break;
		case KONY_FORM_ANIM_TO_RIGHT:
			anim = AnimationUtils.makeOutAnimation(context, true);
			break;
		case KONY_FORM_ANIM_TO_LEFT:
			anim = AnimationUtils.makeOutAnimation(context, false);
			break;
		case KONY_FORM_ANIM_CENTER:
			duration = KONY_FORM_MEDIUM_ANIMATION;
			anim = loadAnimationByName("grow_fade_from_center");
			break;
		case KONY_FORM_ANIM_TOPRIGHT_DOWN:
			duration = KONY_FORM_MEDIUM_ANIMATION;
			anim = loadAnimationByName("grow_fade_from_topright");
			break;
		case KONY_FORM_ANIM_BOTTOMLEFT_UP:
			duration = KONY_FORM_MEDIUM_ANIMATION;
			anim = loadAnimationByName("grow_fade_from_bottomleft");
			break;
		case KONY_FORM_KONY_ANIM:
			duration = KONY_FORM_MEDIUM_ANIMATION;
			anim = loadAnimationByName("fancy_anim");
			break;
		case KONY_FORM_ANIM_TOP_DOWN:
			duration = KONY_FORM_MEDIUM_ANIMATION;
			anim = loadAnimationByName("slide_in_down");
			break;
		}
		if (anim == null)
			return;
		anim.setDuration(duration);
		setAnimation(anim);

	}
	public void setFormClipChildren(boolean clipChildren){
		this.formClipChildren = clipChildren;
	}
	public void setFormHeightChangedListener(KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 listener) {
		this.formHeightChangedListener = listener;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public void setFormMenuPosition(int position) {
		this.formMenuPosition = position;
	}
	/**
	 * Records the type even for non-box layouts but only moves views in the vertical box layout;
	 * map, tab, tab-and-map and camera overlay types move nothing.
	 */
	public void setFormType(int formType) {
		if (mFormType == formType)
			return;
		this.mFormType = formType;
		if (layoutType != 0)
			return;
		switch (formType) {
		case FORM_TYPE_PLAIN:
			// Plain forms need the flex view inside the scroll view; the scroll view then takes
			// the flex view's old child index.
			if (flexContainer.getView().getParent() == flexContainer.getScrollView())
				break;
			int index = indexOfChild(flexContainer.getView());
			removeView(flexContainer.getView());
			flexContainer.getScrollView().addView(flexContainer.getView());
			addView(flexContainer.getScrollView(), index);
			break;
		case FORM_TYPE_SCREEN_LEVEL_SEGUI:
		case FORM_TYPE_SCREEN_LEVEL_TAB:
		case FORM_TYPE_SCREEN_LEVEL_MAP:
		case FORM_TYPE_SCREEN_LEVEL_WEB:
		case FORM_TYPE_SCREEN_LEVEL_HYBRID:
		case FORM_TYPE_DISABLE_SCROLLING:
			// Other listed types take the flex view out of the scroll view and put it at the
			// scroll view's index with the scroll params, keeping its anchors.
			if (flexContainer.getView().getParent() != flexContainer.getScrollView())
				break;
			ViewGroup parent = flexContainer.getScrollView();
			int i = indexOfChild(parent);
			removeView(parent);
			flexContainer.getView().setLayoutParams(scrollLayoutParams);
			parent.removeView(flexContainer.getView());
			addView(flexContainer.getView(), i, scrollLayoutParams);
			break;
		}
	}
	public void setGestureDetector(GestureDetector gd) {
		this.gestureDetector = gd;
	}
	/**
	 * Needs scrollLayoutParams from setLayoutType; false places the scroll view below the header,
	 * true leaves any earlier rule in place.
	 */
	public void setHeaderOverlap(boolean headerOverlap) {
		this.headerOverlap = headerOverlap;
		if(!headerOverlap)
			scrollLayoutParams.addRule(RelativeLayout.BELOW, HEADER_LAYOUT_ID);
	}

	/**
	 * Enables or disables horizontal scroll bar visibility.
	 * @param flag
	 */
	public void setHorizontalScrollBarVisibility(boolean flag) {
		if (flexContainer != null)
			flexContainer.setHorizontalScrollBarVisibility(flag);
	}

	public void setIdleTimeout(boolean enable) {
		enabledForIdleTime = enable;
	}

	/**
	 * This method will add a kony gesture detector to the array list
	 * associated with a event id.
	 *
	 * @param detector  KonyGesture detector
	 * @param gestureId event associated with gesture detector
	 */
	public void setKonyGestureDetector(GestureDetector detector, int gestureId) {
		// Several detectors can share one gesture id. Each is keyed one above the bucket's
		// highest key at insertion, giving keys 0, 1, 2 and so on.
		SparseArray<GestureDetector> gds;
		if (gestureDetectors.indexOfKey(gestureId) < 0)
			gds = new SparseArray<GestureDetector>();
		else
			gds = gestureDetectors.get(gestureId);
		// After removing key 0 from keys {0, 1}, the next detector gets key 2.
		gds.put(gds.size() == 0 ? 0 : gds.keyAt(gds.size() - 1) + 1, detector);
		gestureDetectors.put(gestureId, gds);
	}

  /**
	* This method adds scale detector to an array
	* associated with a event id.
	*
	* @param scaleGestureDetector ScaleGestureDetector object
	* @param gestureId            gesture event associated with scale detector
	*/
	public void setKonyScaleGestureDetector(ScaleGestureDetector scaleGestureDetector, int gestureId) {
		SparseArray<ScaleGestureDetector> gds;
		if (scaleGestureDetectors.indexOfKey(gestureId) < 0)
			gds = new SparseArray<ScaleGestureDetector>();
		else
			gds = scaleGestureDetectors.get(gestureId);
		// Same keying as for gesture detectors: one above the bucket's highest key.
		gds.put(gds.size() == 0 ? 0 : gds.keyAt(gds.size() - 1) + 1, scaleGestureDetector);
		scaleGestureDetectors.put(gestureId, gds);
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
		// The first call builds the flex container, sends it listeners stored earlier, and adds
		// the scroll view and then the spinner, so the spinner draws above the content; later
		// calls only pass the new type on.
		if (flexContainer == null) {
			flexContainer = new KonyFlexLayout(context);
			flexContainer.createAsScrollContainer(true);
			flexContainer.setEnableScrolling(true);
			flexContainer.setScrollDirection(2);
			flexContainer.setLayoutType(layoutType);
			flexContainer.showFadingEdges(false);
			if(this.formClipChildren!=null){
				FlexScrollContainer container = flexContainer;
				if(container instanceof KonyFlexLayout){
					((KonyFlexLayout) container).setFlexClipChildren(this.formClipChildren);
				}
			}
			flexContainer.setScrollEventsListener(scrollEventsListener);
			flexContainer.setStateChangeListener(stateChangeListener);
			flexContainer.setOrientation(LinearLayout.VERTICAL);
			flexViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			flexContainer.getView().setLayoutParams(flexViewParams);
			flexContainer.getScrollView().setId(KonyForm.SCROLL_LAYOUT_ID);
			scrollLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			flexContainer.getScrollView().setLayoutParams(scrollLayoutParams);
			addView(flexContainer.getScrollView());
			addView(progressview);
			// Baseline padding is captured once so applyScrollPadding always starts from it.
			scrollPadding.left = flexContainer.getScrollView().getPaddingLeft();
			scrollPadding.right = flexContainer.getScrollView().getPaddingRight();
			scrollPadding.top = flexContainer.getScrollView().getPaddingTop();
			scrollPadding.bottom = flexContainer.getScrollView().getPaddingBottom();
		} else {
			flexContainer.setLayoutType(layoutType);
		}
	}
	/**
	 * A non-empty list is appended to the current items rather than replacing them; null or empty
	 * clears them all.
	 */
	public void setMenuItems(Vector items) {
		if (items != null && items.size() != 0) {
			menuItems.addAll(items);
		} else
			menuItems.removeAllElements();
	}
	/**
	 * Clears the modal flag on the old container's edit texts before flagging the new one's;
	 * passing null container and rect ends the modal state.
	 */
	public void setModalFlexContainerHitRect(Rect hitrect, View flexContainer){
		this.modalHitRect = hitrect;
		if(this.modalFlexContainer != null){
			ViewGroup vg = (ViewGroup)this.modalFlexContainer;
			updateModalChildren(vg, false);
		}
		if(flexContainer != null){
			ViewGroup vg = (ViewGroup)flexContainer;
			updateModalChildren(vg, true);
		}
		this.modalFlexContainer = flexContainer;
	
	}
	public void setNormalMenuSkin(Skin skin) {
		NormalMenuSkin = skin;
	}
	@Override
	public void setOffFocusSkin(Skin skin) {
		this.formSkin = skin;
		this.backgroundDrawable = skin != null ? skin.getDrawable() : null;
	}
	public void setOnClickMenuItemListener(MenuItemClickListener lis) {
		menuItemClickListener = lis;
	}
	public void setOnDeviceBackListener(OnDeviceBackListener lis) {
		onDeviceBackListener = lis;
	}
		public void setOnDeviceMenuClickListener(OnDeviceMenuClickListener lis) {
			onDeviceMenuClickListener = lis;
		}
		public void setOnHideListener(OnHideListener lis) {
			this.onHideListener = lis;
		}
		public void setOnOrientationListener(OrientationListener lis) {
			onOrientationListener = lis;
		}
		/**
		 * The position listener is stored only for layout types 1 and 3; otherwise the previously
		 * stored listener is passed on with the new flag.
		 */
		public void setOnScrollWidgetPositionEnable(boolean enable, KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 positionListener) {
			this.scrollWidgetPositionEnabled = enable;
			if (layoutType == 1 || layoutType == 3)
				this.widgetPositionListener = positionListener;
			((KonyFlexLayout)flexContainer).setOnScrollWidgetPositionEnable(enable, this.widgetPositionListener);
		}
		public void setOverlapActionBar(boolean overlap) {
			this.overlapActionBar = overlap;
		}
		/**
		 * Expects at least four values ordered left, top, right, bottom.
		 */
		public void setPadding(int[] paddingValues) {
			padding.left = paddingValues[0];
			padding.top = paddingValues[1];
			padding.right = paddingValues[2];
			padding.bottom = paddingValues[3];
		}
		public void setPagingEnabled(boolean enablePaging) {
			if (flexContainer != null)
				flexContainer.setPagingEnabled(enablePaging);

		}
		public void setPreOrientationChangeListener(PreOrientationChangeListener listener) {
			preOrientationChangeListener = listener;
		}
		/**
		 * Keeps the screen on while the spinner shows and tints it only when an indicator color
		 * was set.
		 */
		public void setProgress(boolean visibility) {
			progressview.setKeepScreenOn(visibility);
			progressview.setVisibility(visibility ? View.VISIBLE : View.GONE);
			if (visibility) {
				if (indicatorColorSet)
					progressview.getIndeterminateDrawable().setColorFilter(indicatorColor, PorterDuff.Mode.MULTIPLY);
				else
					progressview.getIndeterminateDrawable().clearColorFilter();
			}
		}
		public void setRaiseMotionEventListener(MotionEventListener lis) {
			this.motionEventListener = lis;
		}
		/**
		 * Sets the scroll direction of the form.
		 *
		 * @param scrollDirection
		 */
		public void setScrollDirection(int scrollDirection) {
			if (flexContainer != null)
				flexContainer.setScrollDirection(scrollDirection);
		}
		public void setScrollEventsListener(KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 listener) {
			scrollEventsListener = listener;
			if (flexContainer != null)
				flexContainer.setScrollEventsListener(listener);
		}
		public void setShowActionBar(boolean isShowing) {
			ActionBarUtils.setActionBarShowing(isShowing);
		}
		public void setShowActionBarIcon(boolean show){
			ActionBarUtils.setHomeButtonEnabled(show);
		}
		public void setSoftInputMode(int softInputMode) {
			this.softInputMode = softInputMode;
		}
		public void setStateChangeListener(StateChangeListener lis) {
			this.stateChangeListener = lis;
			if (flexContainer != null)
				flexContainer.setStateChangeListener(lis);
		}
		/**
		 * With false, footer then header are added, so the header draws above the footer; with
		 * true neither strip is added to the form.
		 */
		public void setStaticHeaderFooter(boolean staticHeaderFooter) {
			this.staticHeaderFooter = staticHeaderFooter;
			if (!staticHeaderFooter) {
				addView(footerLayout);
				addView(headerLayout);
			}
		}
		public void setSwipeFromLeftEdgeForFormDismiss(boolean isEnableSwipeNavigation) {
			this.swipeFromLeftEdgeDismiss = isEnableSwipeNavigation;
		}
		/**
		 * Without the app toolbar the form's own title view shows the text, applies the skin
		 * background unless an image was set, and announces the title unless an accessibility
		 * title exists; with the toolbar a null title leaves it unchanged.
		 */
		public void setTitle(String aTitle) {
			title = aTitle;
			if(!ActionBarUtils.isEnabled()){
				if (title != null) {
					titleView.setText(aTitle);
					titleView.setVisibility(View.VISIBLE);
					if (titleSkin != null && !titleBgImageSet && titleBackground != null) {
						titleLayout.setBackgroundDrawable(titleBackground);
					}
					if (accessibilityTitle == null) {
						LuaWidget.setAccessibilityText(aTitle, null);
					}
				} else {
					titleView.setVisibility(View.GONE);
				}
			} else {
				if(title!=null){
					ActionBarUtils.setTitle2(title, titleSkin);
				}
			}
		}
		/**
		 * The image goes to the form's title bar or to the app toolbar, whichever is in use, and
		 * blocks later skin backgrounds.
		 */
		public void setTitleBGImage(Drawable bg) {
			titleBgImageSet = true;
			if(!ActionBarUtils.isEnabled())
				titleLayout.setBackgroundDrawable(bg);
			else
				ActionBarUtils.setBackground(bg);
		}
		public void setTitleSkin(Skin skin) {
			titleSkin = skin;
			if (titleSkin != null) {
				titleBackground = titleSkin.getDrawable();
				if(!ActionBarUtils.isEnabled()){
					titleView.setTextColor(titleSkin.getColor());
					titleView.setTextSize(titleSkin.getFontSize());
					titleView.setBackgroundColor(0x00000000);
					titleView.setTypeface(titleSkin.getTypeface(), titleSkin.getFontStyle());
					// With zero title alpha the background color is re-applied and the highlight
					// derived from it: 0x00112233 plus 0xffffff gives 0x01112232.
					if (titleSkin.getTitleAlpha() == 0) {
						titleSkin.setBackgroundColor(titleSkin.getBackgroundColor());
						titleSkin.setTitleHighlight(titleSkin.getBackgroundColor() + 0xffffff);
					}
					if (!titleBgImageSet) {
						if (titleBackground != null) {
							titleLayout.setBackgroundDrawable(titleBackground);
						}
					}
				} else {
					if (titleBackground != null)
						ActionBarUtils.setBackground(titleBackground);
				}

			}
		}
		/**
		 * Enables or disables vertical scroll bar visibility.
		 *
		 * @param flag
		 */
		public void setVerticalScrollBarVisibility(boolean flag) {
			if (flexContainer != null)
				flexContainer.setVerticalScrollBarVisibility(flag);
		}
		/**
		 * Must run after setLayoutType; it pads the scroll view, publishes menu items, sets
		 * background and title, wires the drawer, and only then makes this form current.
		 */
		public void show() {
			applyScrollPadding();
			KonyMain.setOptionsMenuItems(menuItems);
			if (backgroundDrawable != null) {
				// A visible title bar is measured unconstrained so the background can start below
				// it by its height.
				if (titleLayout.getVisibility() == View.VISIBLE) {
					titleLayout.measure(0, 0);
					int offset = titleLayout.getMeasuredHeight();
					backgroundView.setBackgroundDrawable(new InsetDrawable(backgroundDrawable, 0, offset, 0, 0));
				} else
					backgroundView.setBackgroundDrawable(backgroundDrawable);
			}
			String resolvedTitle = title == null ? "" : title;
			ActionBarUtils.setTitle2(resolvedTitle, titleSkin);
			if (isNavigationDrawerEnabled()) {

				String packageName = context.getPackageName();
				Resources resources = context.getResources();
				KonyMain actContext = KonyMain.getActContext();
				// The old toggle is removed as a listener before the new one is added, so drawer
				// events are not delivered twice.
				ActionBarDrawerToggle lDrawerToggle = actContext.getDrawerToggle();
				if (lDrawerToggle != null) {
					drawerLayout.removeDrawerListener(lDrawerToggle);
				}
				actContext.setDrawerToggle(new FormDrawerToggle(KonyMain.getActContext(), drawerLayout, actionBar, KonyMain
				        .getAppContext().getResources().getIdentifier(KonyMain.getAppIconName(), "drawable", KonyMain.getAppContext().getPackageName()),
				        resources.getIdentifier("open_drawer_hint", "string", packageName), resources.getIdentifier("close_drawer_hint",
				                "string", packageName)));
				lDrawerToggle = actContext.getDrawerToggle();

				drawerLayout.addDrawerListener(lDrawerToggle);

				switch(drawerType){
					case DRAWER_TEMPORARY:
						lDrawerToggle.setDrawerIndicatorEnabled(true);
						break;
					case DRAWER_PERSISTENT:
						lDrawerToggle.setDrawerIndicatorEnabled(true);
						break;
					// A permanent drawer stays locked open without a scrim and the content is
					// narrowed beside it: a 300 px drawer on a 1080 px display leaves 780 px,
					// shifted 300 px right when left-aligned.
					case DRAWER_PERMANENT:
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
						drawerLayout.setScrimColor(Color.TRANSPARENT);
                        if (drawerAlign.equalsIgnoreCase("left")) {
							getScrollView().setTranslationX(drawerWidth);
                        }
						getScrollView().getLayoutParams().width = KonyMain.getAppContext().getResources().getDisplayMetrics().widthPixels - drawerWidth;
                        getScrollView().requestLayout();
						break;
				}
			}

			KonyMain.getActContext().setCurrentView(this);

		}
		public void showTitleBar(boolean visibility) {
			if (visibility == false) {
				titleLayout.setVisibility(GONE);
			}
		}

	/**
	 * Pre-draw callback taken by registerOnPreDrawListener, whose wrapper runs it once.
	 */
	public interface KonyFormPreDrawListener extends ViewTreeObserver.OnPreDrawListener{
		@Override
		public boolean onPreDraw();
	}




	public interface KonyFormViewTreeObserver extends ViewTreeObserver.OnDrawListener{
		@Override
		public void onDraw();
	}

	/**
	 * Receives the drawer callbacks relayed by FormDrawerToggle.
	 */
	public interface DrawerStateListener {
		public void onDrawerClosedEvent();

		public void onDrawerOpenedEvent();

		public void onDrawerSlideEvent(float slideOffset);
		public void onDrawerStateChangeEvent(int newState);
	}

	public interface OnActionBarBackListener {
		public boolean onActionBarBack();
	}

	/**
	 * onDeviceBack answers when overriding is requested; onDeviceBackPressed is only notified and
	 * the press counts as handled.
	 */
	public interface OnDeviceBackListener {
		public boolean onDeviceBack();
		public void onDeviceBackPressed();
	}
	public interface OnDeviceMenuClickListener {
		public void onDeviceMenuClick();
	}
	public interface OnHideListener {
		public void onHide();
	}

	public interface OrientationListener {
		public void onOrientationChange(boolean isLandscape);
	}

	public interface PreOrientationChangeListener {
		public void onPreOrientationChange(boolean isLandscape);
	}

	protected class KonyDrawerLayout extends DrawerLayout {

		public boolean touchIntercepted = false;
		public View touchTarget = null;

		public KonyDrawerLayout(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * Drawer layout used for the permanent type.
	 */
	protected class KonyPermanentDrawerLayout extends DrawerLayout {

		public KonyPermanentDrawerLayout(Context context) {
			super(context);
		}
		/**
		 * Never intercepts touch events.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Returning false means drags are never stolen from the content, so children always
			// receive touches.
			return false;
		}
	}
}
