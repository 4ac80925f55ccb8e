package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.vm.LuaNil;

import java.util.Vector;

import app.bridge.CustomScrollEventListener;
import app.bridge.ImageUpdateListener;
import app.bridge.InAppReviewLibrary;
import app.bridge.MenuItem2;
import app.bridge.MenuItemClickListener;
import app.bridge.RippleBackground;
import app.bridge.Skin;
import app.bridge.SkinDrawable;
import app.bridge.SkinLoadTask;
import app.bridge.TypedWidget;
import app.bridge.WeightSpacer;

/**
 * KonyBoxLayout is a view container which can contain multiple widgets.
 * The box can be in horizontal or vertical manner.
 * The alignment of the widgets within the box can be center-aligned, left-aligned or right-aligned.
 * To add a view to the KonyBoxLayout call the addWidget method
 */
public class KonyBoxLayout extends LinearLayout implements MenuItem.OnMenuItemClickListener, View.OnCreateContextMenuListener, TypedWidget {

    private static final String TAG = "KonyBoxLayout";

    private boolean appHeaderOrFooter;
    private boolean header;
    private boolean footer;
    private Skin skin;
    private Skin focusSkin;
    private Drawable backgroundDrawable;
    private Drawable focusDrawable;
    private RippleBackground rippleBackground;
    private SkinLoadTask loader;
    private GestureDetector gestureDetector;
    public int child_spacing = 0;
    private LayoutParams layoutParams;
    private Rect padding;
    /**
     * Last touch position seen while intercepting touch events
     */
    private float lastTouchY;
    private float lastTouchX;

    public String viewID;

    public boolean layoutApplied = false;

    private int touchSlop;
    private Vector<MenuItem2> contextMenuItems;
    private MenuItemClickListener contextMenuListener;

    private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<SparseArray<GestureDetector>>();
    private SparseArray<SparseArray<ScaleGestureDetector>> scaleGestureDetectors = new SparseArray<SparseArray<ScaleGestureDetector>>();

    // static constants for the layout types
    public static int KONY_BOX_HORIZONTAL = LinearLayout.HORIZONTAL;
    public static int KONY_BOX_VERTICAL = LinearLayout.VERTICAL;

    public static int KONY_BOX_DIRECTION_LEFT = Gravity.LEFT;
    public static int KONY_BOX_DIRECTION_RIGHT = Gravity.RIGHT;
    public static int KONY_BOX_DIRECTION_CENTER = Gravity.CENTER;

    public static final int KONY_WIDGET_POS_TOP_LEFT = Gravity.LEFT | Gravity.TOP;
    public static final int KONY_WIDGET_POS_TOP_CENTER = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    public static final int KONY_WIDGET_POS_TOP_RIGHT = Gravity.RIGHT | Gravity.TOP;
    public static final int KONY_WIDGET_POS_MIDDLE_LEFT = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    public static final int KONY_WIDGET_POS_MIDDLE_CENTER = Gravity.CENTER;
    public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    public static final int KONY_WIDGET_POS_BOTTOM_LEFT = Gravity.LEFT | Gravity.BOTTOM;
    public static final int KONY_WIDGET_POS_BOTTOM_CENTER = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = Gravity.RIGHT | Gravity.BOTTOM;

    public float formRelativeWeight;

    private void removeFromParent(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            KonyApplication
                    .getKonyLoggerInstance()
                    .log(
                            0,
                            TAG,
                            "The child being added already has a parent so removing it");
            parent.removeView(v);
        }
    }

    public KonyBoxLayout(Context context) {
        super(context);
        // Baseline alignment is turned off so mixed children are placed by gravity, not by text
        // baselines.
        super.setBaselineAligned(false);
        // These params belong to the box itself. They are not attached until applyLayout, so
        // setters made before then only record values.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.setDirection(KONY_BOX_DIRECTION_LEFT);
        setDrawingCacheEnabled(false);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    public void setCustomScrollEventListener(
            CustomScrollEventListener eventListener) {
    }

    public void setWidgetVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    /**
     * Adds a view to the KonyBoxLayout
     *
     * @param child view to be added
     */
    public void addWidget(View child) {
        // A child must be detached before addView, or ViewGroup throws IllegalStateException. An
        // existing parent is therefore emptied of it first.
        removeFromParent(child);
        super.addView(child);
        // Every add or remove refreshes the spacer manager so percentage sizing reflects the new
        // set of children.
        updatePercentBoxState();
    }

    /**
     * Adds a view to the KonyBoxLayout at the specified position
     *
     * @param child view to be added
     * @param index  index of where the widget to be added
     *               If the index should exceed the current number of children, the widget will be added to the last
     */
    public void addWidget(View child, int index) {
        removeFromParent(child);
        // Only too-large indexes are clamped: with 3 children, index 7 becomes 3. A negative index
        // goes to addView unchanged.
        index =  index > getChildCount() ? getChildCount() : index;
        super.addView(child, index);

        updatePercentBoxState();
    }

    /**
     * Adds a view to the KonyBoxLayout with the specified width and height
     *
     * @param child view to be added
     * @param width width of the widget
     * @param height height of the widget
     */
    public void addWidget(View child, int width, int height) {
        removeFromParent(child);
        super.addView(child, width, height);
        updatePercentBoxState();
    }

    /**
     * Adds a view to the KonyBoxLayout with the specified layout parameters
     *
     * @param child view to be added
     * @param params layout parameters to be passed to justify the position of
     *               widget
     */
    public void addWidget(View child, LayoutParams params) {
        removeFromParent(child);
        super.addView(child, params);
        updatePercentBoxState();
    }

    public void removeWidget(View child) {
        super.removeView(child);
        updatePercentBoxState();
    }

    public WeightSpacer boxManager;
    public boolean bPercBox;

    public void updatePercentBoxState() {
        // only percent boxes that adhere strictly to percentages have a manager
        WeightSpacer boxManager = this.boxManager;
        if (boxManager != null) {
            boxManager.updateSpacer();
        }
    }

    /**
     * Shows the box or removes it from the layout
     * view.View.GONE
     * view.View.VISIBLE
     */
    public void setVisibility(boolean isVisible) {
        // GONE also removes the box's space from the layout, unlike INVISIBLE.
        super.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the gravity of this box's own layout parameters
     *
     * @param align one of view.Gravity
     * view.Gravity.TOP has the constant value of 48
     * view.Gravity.CENTER has the constant value of 17
     * view.Gravity.BOTTOM has the constant value of 80
     */
    public void setAlign(int align) {
        layoutParams.gravity = align;
    }

    /**
     * Set the box's orientation to be either vertical or horizontal
     *
     * @param orientation
     * KonyBoxLayoutVertical
     * KonyBoxLayoutHorizontal
     */
    @Override
    public void setOrientation(int orientation) {
        // Any value other than horizontal is treated as vertical, and vertical also forces top
        // gravity, replacing the direction set earlier.
        if (orientation == KONY_BOX_HORIZONTAL) {
            super.setOrientation(orientation);
        } else {
            super.setOrientation(KONY_BOX_VERTICAL);
            super.setGravity(Gravity.TOP);
        }
    }

    public void setScrollDirection(int scrollDirection) {
    }

    public void setScrollBarVisibility(boolean visibility) {
    }

    /**
     * Has no effect on a box
     *
     * @param width ignored
     */
    public void setWidth(float width) {
    }

    /**
     * Set the width of the box
     *
     * @param width width in pixels
     */
    public void setWidth(int width) {
        layoutParams.width = width;
        // The width is written into the stored params, and a layout pass is posted so the change
        // is picked up after the current frame.
        post(layoutRunnable);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(getOrientation() == HORIZONTAL){
            // children are adjusted once the message queue is idle, after they have been laid out
            MessageQueue queue;
            // Looper.myQueue needs a looper on the current thread, so a thread without one skips
            // the adjustment.
            if (Looper.myLooper() != null) {
                queue = Looper.myQueue();
            } else {
                queue = null;
            }
            if (queue != null) {
                // Removing before adding keeps at most one pending registration, however often the
                // size changes before the queue goes idle.
                queue.removeIdleHandler(idleHandler);
                queue.addIdleHandler(idleHandler);
            }
        }
    }

    /**
     * Returning false removes the handler after a single run. A measured height of 0 or less also
     * ends it, and the next size change registers it again.
     */
    public MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            int heightFromParent = getMeasuredHeight();
            if (heightFromParent <= 0) {
                return false;
            }
            // Flex children get the inner height. For example, a measured height of 200 with top
            // and bottom padding of 10 gives 180.
            int standardizedHeight = heightFromParent - getPaddingTop() - getPaddingBottom();
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                // flex children take the box's inner height
                if (child instanceof KonyFlexLayout) {
                    KonyFlexLayout flex = (KonyFlexLayout)child;
                    flex.adjustHeight(standardizedHeight);
                } else if (child instanceof LinearLayout) {
                    // other linear layouts keep their height
                }
            }
            return false;
        }
    };

    public Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    /**
     * Sets the padding of the Box.
     *
     * @param dimensions The array must contain the values in the following order
     * PaddingLeft,PaddingTop,PaddingRight,PaddingBottom
     */
    public void setPadding(int[] dimensions) {
        // The array must hold at least four values. They are only stored here and take effect the
        // next time applySkin runs.
        padding = new Rect();
        padding.left = dimensions[0];
        padding.top = dimensions[1];
        padding.right = dimensions[2];
        padding.bottom = dimensions[3];
    }

    /**
     * Sets the focus skin for the widget when the focus is obtained.
     *
     * @param skinObject SKIN object or NIL
     */
    public void setFocusSkin(Skin skinObject) {
        focusSkin = skinObject;
        if (focusSkin != null) {
            focusDrawable = focusSkin.getDrawable();
            if (focusDrawable instanceof SkinDrawable) {
                ((SkinDrawable) focusDrawable).setFocusState(true);
            }
            setFocusable(true);
        } else {
            focusDrawable = null;
        }
    }


    /**
     * Sets the skin for the widget when the focus is not obtained.
     *
     * @param skinObject SKIN object or NIL
     */
    public void setSkin(Skin skinObject) {
        skin = skinObject;
        if (null != skinObject) {
            backgroundDrawable = skin.getDrawable();
            // A null drawable that needs a download is loaded asynchronously. The listener
            // reapplies the skin when the image arrives, which may happen after this method
            // returns.
            if (null == backgroundDrawable && (skin.requiresDownload())) {
                // The image is not available locally, so it is downloaded
                loader = new SkinLoadTask(skin.getImage());
                loader.setImageUpdateListener(new ImageUpdateListener() {
                    @Override
                    public void onNameSet(String imageName) {
                        // Do nothing
                    }

                    @Override
                    public void onImageSet(String imageName, Drawable image) {
                        backgroundDrawable = image;
                        applySkin();
                    }

                    @Override
                    public void onNameRemoved(String imageName) {
                        // Do nothing
                    }
                });
                loader.execute(new String[0]);
            } else {
                if (backgroundDrawable instanceof SkinDrawable) {
                    ((SkinDrawable) backgroundDrawable).setFocusState(true);
                }
            }
        } else {
            backgroundDrawable = null;
        }
    }


    /**
     * Gets the focus skin applied to the widget.
     *
     * @return SKIN object or NIL
     */
    public Skin getFocusSkin() {
        return focusSkin;
    }


    /**
     * Gets the skin applied to the widget.
     *
     * @return SKIN object or NIL
     */
    public Skin getSkin() {
        return skin;
    }

    /**
     * Reapplies the skin and the current layout parameters
     */
    public void refreshLayout() {
        applySkin();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Setting the same params again makes the view request a new layout, which picks up
            // changes made directly to the params object.
            super.setLayoutParams(lp);
        }
    }

    /**
     * Applies the skin and the box's layout parameters once
     */
    public void applyLayout() {
        // The skin and params are applied only once. Later changes need refreshLayout or a posted
        // layout instead.
        if (layoutApplied) {
            return;
        }
        applySkin();
        super.setLayoutParams(layoutParams);
        layoutApplied = true;
    }

    public void applySkin() {
        Drawable d = null;
        if (rippleBackground != null) {
            d = rippleBackground.buildDrawable();
        }
        if (d != null) {
            setBackgroundDrawable(d);
            if (null != padding) {
                this.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
        } else {
            if (null != padding && (focusDrawable instanceof SkinDrawable)) {
                ((SkinDrawable) focusDrawable).applyPadding(padding);
            }
            if (null != padding && (backgroundDrawable instanceof SkinDrawable)) {
                ((SkinDrawable) backgroundDrawable).applyPadding(padding);
            }
            if (focusDrawable != null) {
                // A StateListDrawable uses the first state that matches, so focused and pressed
                // must come before the plain enabled state. Otherwise the focus skin would never
                // show.
                StateListDrawable sld = new StateListDrawable();
                sld.addState(View.FOCUSED_STATE_SET, focusDrawable);
                sld.addState(View.PRESSED_ENABLED_STATE_SET, focusDrawable);
                sld.addState(View.ENABLED_STATE_SET, backgroundDrawable);
                setBackgroundDrawable(sld);
            } else {
                setBackgroundDrawable(backgroundDrawable);
                if (null != padding) {
                    // The padding rect was just pushed into the SkinDrawable, so its own reported
                    // padding is used here. Other drawables fall back to the stored padding.
                    if (backgroundDrawable instanceof SkinDrawable) {
                        Rect bgPadding = new Rect();
                        ((SkinDrawable) backgroundDrawable).getPadding(bgPadding);
                        setPadding(bgPadding.left, bgPadding.top, bgPadding.right, bgPadding.bottom);
                    } else {
                        setPadding(padding.left, padding.top, padding.right, padding.bottom);
                    }
                }
            }
        }
    }

    /**
     * Sets the margins of the KonyBoxLayout
     *
     * @param margins an array with margin values in pixels.  Array
     *                should always have an entry for the four sides and
     *                represent the value as left, top, right, bottom
     */
    public void setMargins(int[] margins) {
        // The margins go into the box's own params and are used only once those params are
        // applied.
        int left = margins[0];
        int top = margins[1];
        int right = margins[2];
        int bottom = margins[3];
        layoutParams.setMargins(left, top, right, bottom);
    }


    /**
     * Sets the direction of the items within the box
     * The possible values are {@link #KONY_BOX_DIRECTION_LEFT},{@link #KONY_BOX_DIRECTION_CENTER} and {@link #KONY_BOX_DIRECTION_RIGHT}
     *
     * @param direction one of the following values
     * KONY_BOX_DIRECTION_LEFT
     * KONY_BOX_DIRECTION_CENTER
     * KONY_BOX_DIRECTION_RIGHT
     */
    public void setDirection(int direction) {
        super.setGravity(direction);
    }


    public View getViewToAnimate() {
        return null;
    }

    public void handleOrientationChange() {
        // Skins are set again before being applied so drawables are fetched afresh after the
        // orientation change.
        setSkin(skin);
        setFocusSkin(focusSkin);
        applySkin();
    }

    /**
     * Gets the viewID of the widget
     *
     * @return view id of the widget. Can be {@code null}
     */
    public String getViewID() {
        return viewID;
    }


    /**
     * Sets the viewID of the widget
     *
     * @param viewId viewID String of the widget
     */
    public void setViewID(String viewId) {
        this.viewID = viewId;
    }

    /**
     * Gets the View object of the widget
     *
     * @return view object of the widget
     */
    public View getViewObject() {
        return this;
    }

    /**
     * Cleanup method called after the Widget is hidden for freeing up the data of the widget.
     */
    public void cleanup() {
        // The loader is cancelled first so a late onImageSet cannot reattach a drawable to a box
        // that is being cleaned up.
        if (loader != null) {
            loader.cancel(true);
        }
        if (backgroundDrawable != null) {
            // The callback is cleared so the drawable no longer holds a reference back to this
            // view.
            backgroundDrawable.setCallback(null);
            Skin.releaseDrawable(backgroundDrawable);
        }
        if (focusDrawable != null) {
            focusDrawable.setCallback(null);
        }
        setBackgroundDrawable(null);
        backgroundDrawable = null;
        focusDrawable = null;
        // The manager is dropped only for percent boxes; for any other box the field is left as it
        // is.
        if(bPercBox)
        	boxManager = null;
        this.removeAllViews();
    }

    /**
     * get the header property of box
     */
    public boolean isHeader() {
        return header;
    }

    public void setAsHeader(boolean isHeader) {
        this.header = isHeader;
    }

    /**
     * get the footer property of box
     */
    public boolean isFooter() {
        return footer;
    }

    public void setAsFooter(boolean isFooter) {
        this.footer = isFooter;
    }

    /**
     * @return the appHeaderOrFooter
     */
    public boolean isAppHeaderOrFooter() {
        return appHeaderOrFooter;
    }

    /**
     * @param appHeaderOrFooter the appHeaderOrFooter to set
     */
    public void setIsAppHeaderOrFooter(boolean appHeaderOrFooter) {
        this.appHeaderOrFooter = appHeaderOrFooter;
    }


    public void setAccessibilityHint(String accessibilityHint) {
        // On Jelly Bean and later, importantForAccessibility controls exposure. Older versions
        // instead make the box focusable and clear the description when no hint is given.
        if (KonyMain.mSDKVersion > Build.VERSION_CODES.CUPCAKE) {//if more than Cupcake
            if (accessibilityHint != null) {
                setContentDescription(accessibilityHint);
                if (KonyMain.mSDKVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                    setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
                if (KonyMain.mSDKVersion < Build.VERSION_CODES.JELLY_BEAN) {
                    setFocusable(true);
                }
            } else {//clear old accessibility hint if null
                if (KonyMain.mSDKVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                    setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                } else {
                    setContentDescription("");
                    setFocusable(false);
                }
            }
        }
    }

    /**
     * Stores the gesture detector of the widget
     *
     * @param gestureDetector the gesture detector
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void showFadingEdges(boolean enable) {

    }

    /**
     * Returns the X coordinate of the scroll
     */
    public int getScrollXPosition() {
        return 0;
    }

    public void setFadingEdgelength(int length) {

    }

    public void setGrabTouchEvents(boolean grab) {
    }

    public void setHeightReference(int heightReference) {
    }

    /**
     * Returns the Y coordinate of the scroll
     */
    public int getScrollYPosition() {
        return 0;
    }

    public void enableScrolling(boolean scrollEnable) {
    }

    public void scrollToBeginning(int duration) {
        return;
    }

    public void scrollToEnd(int duration) {
        return;
    }

    public void scrollToWidget(View widget) {
    }

    public void setHeaderOverlap(boolean headerOverlap) {

    }

    public void setFooterOverlap(boolean footerOverlap) {

    }

    public void setPagingEnabled(boolean pagingEnabled) {
    }

    public void setSpacing(int spacing) {
    }

    public void setHighLightOnParentState(boolean highlight) {
        setDuplicateParentStateEnabled(highlight);
    }

    public void setFormRelativeWeight(float formRelativeWeight) {
        this.formRelativeWeight = formRelativeWeight;
    }

    // ---------------------------------------------------------------------------

    /**
     * Sets the height of the box and refreshes its layout
     */
    public void setHeight(int height) {
        layoutParams.height = height;
        refreshLayout();
        post(layoutRunnable);
    }

    public void setScrollXY(int scrollX, int scrollY) {
    }

    /**
     * Makes the box fill its parent's height or wrap its content
     */
    public void setVExpand(boolean expand) {
        layoutParams.height = expand ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
    }

    /**
     * Sizes the box's width by weight
     */
    public void setWeight(float weight) {
        // Width 0 lets the weight alone split the free space when the parent lays out
        // horizontally.
        layoutParams.width = 0;
        layoutParams.weight = weight;
    }

    public boolean isPercentBox() {
        return bPercBox;
    }

    public void isPercentBox(boolean b) {
        bPercBox = b;

        Object keep = InAppReviewLibrary.lookup("adherePercentageStrictly");
        // The strict percentage mode is on only when the global lookup gives a value that is
        // neither absent nor nil. That value is then cast to Boolean.
        boolean adhereStrict = ((keep == null || keep == LuaNil.nil) ? false : ((Boolean)keep).booleanValue());
        // A spacer manager is created only when both the flag and strict mode are true. Passing
        // false leaves any existing manager in place.
        if (bPercBox && adhereStrict)
            boxManager = new WeightSpacer(this);
    }

    /**
     * Gets the widget type name
     *
     * @return the widget type name
     */
    @Override
    public String getKonyWidgetType() {
        return "KonyBoxLayout";
    }

    public void setRippleBackground(RippleBackground rb) {
        rippleBackground = rb;
    }

    /**
     * Sets the menu items to be shown on long click event of widget
     *
     * @param menuItems MenuItem objects
     */
    public void setContextMenuItems(Vector<MenuItem2> menuItems) {
        contextMenuItems = menuItems;
        if (contextMenuItems != null) {
            setOnCreateContextMenuListener(this);
        }
    }

    /**
     * Sets the MenuItemClickListener to trap onClicks of contextual menu item
     *
     * @param listener listener to be set
     */
    public void setContextMenuListener(MenuItemClickListener listener) {
        this.contextMenuListener = listener;
    }

    /* (non-Javadoc)
     * @see android.view.MenuItem.OnMenuItemClickListener#onMenuItemClick(android.view.MenuItem)
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (contextMenuListener != null && contextMenuItems != null) {
            for (MenuItem2 m : contextMenuItems) {
                // Menu item ids are the hashCode of the MenuItem2 id, matching
                // onCreateContextMenu. If two ids share a hash, the first item in the vector wins.
                if (item.getItemId() == m.getId().hashCode()) {
                    contextMenuListener.onItemClicked(m);
                    return true;
                }
            }
        }
        return false;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Items are added only to an empty menu, so a menu already filled for this view is not
        // given duplicates. Disabled items are left out, so they can never be clicked.
        if (contextMenuItems != null && menu.size() == 0) {
            for (MenuItem2 m : contextMenuItems) {
                if (!m.isEnabled()) {
                    continue;
                }
                menu.add(Menu.NONE, m.getId().hashCode(), Menu.NONE, m.getTitle()).setOnMenuItemClickListener(this);
            }
        }
    }

    public void setKonyGestureDetector(GestureDetector gestureDetector, int pointerCount) {
        SparseArray<GestureDetector> array;
        if (gestureDetectors.indexOfKey(pointerCount) < 0) {
            array = new SparseArray<GestureDetector>();
        } else {
            array = gestureDetectors.get(pointerCount);
        }
        // Detectors are grouped by pointer count. Within a group the key is one past the highest
        // key in use, starting at 0.
        array.put(array.size() == 0 ? 0 : array.keyAt(array.size() - 1) + 1, gestureDetector);
        gestureDetectors.put(pointerCount, array);
    }

    public void setKonyScaleGestureDetector(ScaleGestureDetector scaleGestureDetector, int pointerCount) {
        SparseArray<ScaleGestureDetector> array;
        if (scaleGestureDetectors.indexOfKey(pointerCount) < 0) {
            array = new SparseArray<ScaleGestureDetector>();
        } else {
            array = scaleGestureDetectors.get(pointerCount);
        }
        array.put(array.size() == 0 ? 0 : array.keyAt(array.size() - 1) + 1, scaleGestureDetector);
        scaleGestureDetectors.put(pointerCount, array);
    }

    public void removeKonyGestureDetector(GestureDetector gestureDetector, int pointerCount) {
        SparseArray<GestureDetector> array = gestureDetectors.get(pointerCount);
        if (array != null) {
            // Precondition: the detector must be registered under this pointer count. indexOfValue
            // compares by identity and returns -1 when absent, and keyAt(-1) throws.
            array.remove(array.keyAt(array.indexOfValue(gestureDetector)));
            // Empty groups are dropped so the size checks in the touch handlers count only groups
            // that still hold detectors.
            if (array.size() == 0) {
                gestureDetectors.remove(pointerCount);
            }
        }
    }

    public void removeKonyScaleGestureDetector(ScaleGestureDetector scaleGestureDetector, int pointerCount) {
        SparseArray<ScaleGestureDetector> array = scaleGestureDetectors.get(pointerCount);
        if (array != null) {
            array.remove(array.keyAt(array.indexOfValue(scaleGestureDetector)));
            if (array.size() == 0) {
                scaleGestureDetectors.remove(pointerCount);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A disabled box consumes key events so its children never receive them.
        if (!isEnabled()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled box consumes touch events so neither it nor its children react.
        if (!isEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int countGestures = gestureDetectors.size();
        int countScaleGestures = scaleGestureDetectors.size();
        boolean handled = false;
        if (countGestures > 0 || countScaleGestures > 0) {
            boolean gestureConsumed = false;
            for (int i = 0; i < countGestures; i++) {
                SparseArray<GestureDetector> array = gestureDetectors.valueAt(i);
                for (int j = 0; j < array.size(); j++) {
                    if (array.valueAt(j).onTouchEvent(event)) {
                        gestureConsumed = true;
                    }
                }
            }
            for (int i = 0; i < countScaleGestures; i++) {
                SparseArray<ScaleGestureDetector> array = scaleGestureDetectors.valueAt(i);
                for (int j = 0; j < array.size(); j++) {
                    if (array.valueAt(j).onTouchEvent(event)) {
                    	gestureConsumed = true;
                    }
                }
            }
            // When a detector consumed the stream, its final up is turned into a cancel before
            // reaching the base class, so the box's own click or press handling does not also fire
            // at the end of a gesture. The flag is then cleared so super still receives the
            // cancelled event and can reset its pressed state.
            if (gestureConsumed && (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)) {
                event.setAction(MotionEvent.ACTION_CANCEL);
                gestureConsumed = false;
            }
            // handled starts false and is not changed above, so this branch always runs when
            // gestureConsumed is false. It reports the event as handled whatever super returns, so
            // the rest of the gesture keeps coming to this box.
            if (!gestureConsumed && !handled) {
                super.onTouchEvent(event);
                handled = true;
            } else if (gestureConsumed) {
                handled = true;
            }
        }
        if (!handled) {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int countGestures = gestureDetectors.size();
        int countScaleGestures = scaleGestureDetectors.size();
        // The base decision is computed first and returned unless a move passes the slop check
        // below, so children keep their events in the common case.
        final boolean defaultBehavior = super.onInterceptTouchEvent(ev);
        // Detectors are fed here only when at least one plain gesture detector exists. A box with
        // only scale detectors sees them only through onTouchEvent.
        if (countGestures > 0) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG, "onInterceptTouchEvent Action is--------" + ev.getAction() + "x " + ev.getX() + "y " + ev.getY());
            final float y = ev.getY();
            final float x = ev.getX();
            final int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //fall thru
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    // Remember where the motion event started
                    lastTouchY = y;
                    lastTouchX = x;
                    if (countGestures > 0 || countScaleGestures > 0) {
                        for (int i = 0; i < countGestures; i++) {
                            SparseArray<GestureDetector> array = gestureDetectors.valueAt(i);
                            for (int j = 0; j < array.size(); j++) {
                                array.valueAt(j).onTouchEvent(ev);
                            }
                        }
                        for (int i = 0; i < countScaleGestures; i++) {
                            SparseArray<ScaleGestureDetector> array = scaleGestureDetectors.valueAt(i);
                            for (int j = 0; j < array.size(); j++) {
                                array.valueAt(j).onTouchEvent(ev);
                            }
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // The slop test compares total travel from the position where the motion
                    // event started.
                    final int yDiff = (int) Math.abs(y - lastTouchY);
                    final int xDiff = (int) Math.abs(x - lastTouchX);
                    if (yDiff > touchSlop || xDiff > touchSlop) {
                        lastTouchY = y;
                        lastTouchX = x;
                        // Beyond the slop the box takes the stream from its children and stops
                        // ancestors from intercepting, so its detectors get the rest of the
                        // gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Detectors are sent a cancelled copy rather than the real up. This resets
                    // them without completing a gesture, and the child keeps the original event.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    if (countGestures > 0 || countScaleGestures > 0) {
                        for (int i = 0; i < countGestures; i++) {
                            SparseArray<GestureDetector> array = gestureDetectors.valueAt(i);
                            for (int j = 0; j < array.size(); j++) {
                                array.valueAt(j).onTouchEvent(cancelEvent);
                            }
                        }
                        for (int i = 0; i < countScaleGestures; i++) {
                            SparseArray<ScaleGestureDetector> array = scaleGestureDetectors.valueAt(i);
                            for (int j = 0; j < array.size(); j++) {
                                array.valueAt(j).onTouchEvent(cancelEvent);
                            }
                        }
                    }
                    break;

            }
        }
        return defaultBehavior;
    }

}
