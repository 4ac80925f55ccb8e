/*
 * Lays out children from flex values kept in their LayoutParams. Each measure pass resolves this
 * layout's own size, takes the padding off to get the flex area, and has the strategy for the
 * layout type write every child's frame, calling back getPreferredSize and doLayout. The frames
 * are then read again for the content extent, which sizes a scroll container's content and a
 * layout that grows with its content; onLayout only re-places children from the stored frames. A
 * scroll container wraps itself in a Flex2DScrollView, and scroll calls go to that wrapper, whose
 * scroll changes come back through onContentScrolled. Flex values are longs built by the nested
 * encoder, which packs a number and its unit together.
 */
package com.solvavo.api.ui.flex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.bridge.BlurController;
import app.bridge.CustomScrollEventListener;
import app.bridge.FlexContainer2;
import app.bridge.FlexScrollContainer;
import app.bridge.FlexStrategy;
import app.bridge.MotionEventListener;
import com.solvavo.api.ui.Kony2DScrollView;
import app.bridge.RippleBackground;
import app.bridge.Skin;
import app.bridge.StateChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * ViewGroup that places its children by the flex values in their LayoutParams. The strategy of the
 * layout type (1 free form, 2 horizontal flow, 3 vertical flow, 4 grid) computes each child's frame
 * and calls doLayout for it. As a scroll container it sits inside a Flex2DScrollView.
 */
public class KonyFlexLayout extends ViewGroup implements FlexContainer2, FlexScrollContainer {

    /**
     * Children sorted by zIndex for drawing; getChildDrawingOrder rebuilds it when it is empty or
     * stale, and adding or removing a child clears it.
     */
    public ArrayList<View> childOrder = new ArrayList<View>();
    /**
     * Set this after changing a child's zIndex without adding or removing a child; otherwise the
     * cached drawing order is reused and the change does not show.
     */
    public boolean zIndexDirty = false;
    public int viewState = 0;
    public boolean mFlexModelState = false;
    public BlurController konyBlur = null;

    private LayoutParams flexLayoutParams;
    private int layoutType = 1;
    /**
     * Copied once, at construction, from the encoder's static default, so a later change to that
     * static does not reach layouts that already exist. The initial value is percent, so a value
     * with no unit, such as a bare 50, resolves as 50% of the parent size.
     */
    private long defaultUnit = KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.І040604060406І04060406;
    private int flexWidth, flexHeight, flexMeasuredWidth, flexMeasuredHeight;
    /**
     * A height from outside; onMeasure uses it in place of the spec height whenever the height
     * spec is not EXACTLY and this is above zero.
     */
    private int parentHeight = 0;
    private boolean reverseLayout, autogrowHeight, asTemplate, asTabContent, asHeader, asFooter;
    private boolean childOfModelContainer, paddingInPixels = true, animateIcons;
    private boolean enableBounces = true, horizontalBounce = true, verticalBounce = true, pagingEnabled;
    private int overScrollX, overScrollY, gravity, orientation;
    private boolean hExpand, vExpand;
    /**
     * The padding as given, with four entries: left, top, right, bottom. When padding is in
     * percent, onMeasure turns these into pixels on each pass, because the width is only known
     * there.
     */
    private int[] paddingValues;
    private String accessibilityHint;
    private Skin onFocusSkin, offFocusSkin, pullToRefreshSkin, pushToRefreshSkin;
    private String pullToRefreshText, pushToRefreshText, releaseToPullRefreshText, releaseToPushRefreshText;
    private String pullToRefreshIcon, pushToRefreshIcon;

    private Flex2DScrollView scrollView;
    /**
     * 1 scrolls horizontally, 2 vertically and 3 both ways; any other value scrolls neither way.
     * The default is 2.
     */
    private int scrollDirection = 2;
    /**
     * The scroll Y seen at the last step. It lets onContentScrolled fire the top and bottom events
     * once, when an edge is reached, rather than on every step spent at the edge.
     */
    private int lastScrollY = 0;

    private KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 scrollEventsListener;
    private StateChangeListener stateChangeListener;
    private CustomScrollEventListener customScrollEventListener;
    private KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4 doLayoutEndListener;
    private KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 widgetPositionListener;
    private boolean scrollWidgetPositionEnabled;
    private MotionEventListener motionEventListener;
    /**
     * Detectors are keyed by pointer count, so only one detector of each kind can be registered
     * for each number of fingers.
     */
    private final HashMap<Integer, GestureDetector> gestureDetectors = new HashMap<Integer, GestureDetector>();
    private final HashMap<Integer, ScaleGestureDetector> scaleGestureDetectors = new HashMap<Integer, ScaleGestureDetector>();

    public KonyFlexLayout(Context context) {
        super(context);
        // getChildDrawingOrder is only consulted while this is enabled.
        setChildrenDrawingOrderEnabled(true);
    }

    // ---- measuring and placing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: with an AT_MOST spec of 800 and a parentHeight of 600, the height used is 600.
        // An EXACTLY spec always wins over parentHeight.
        int height = (hMode != MeasureSpec.EXACTLY && parentHeight > 0) ? parentHeight : MeasureSpec.getSize(heightMeasureSpec);
        // Outside a flex parent (a template, or a container in a plain layout) the layout sizes
        // itself by its own flex width and height.
        LayoutParams own = flexLayoutParams;
        // The layout sizes its own width only when it does not sit in a flex parent, the spec is
        // not EXACTLY, and its own flexWidth is set. Example: a flexWidth of "50%" under an
        // AT_MOST spec of 800 gives 400.
        boolean ownWidth = own != null && !(getLayoutParams() instanceof LayoutParams)
                && wMode != MeasureSpec.EXACTLY && own.flexWidth != FlexStrategy.UNSET_VALUE;
        boolean ownHeight = own != null && !(getLayoutParams() instanceof LayoutParams)
                && hMode != MeasureSpec.EXACTLY && own.flexHeight != FlexStrategy.UNSET_VALUE;
        if (ownWidth) {
            width = (int) KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(own.flexWidth, defaultUnit, width);
        }
        if (ownHeight) {
            height = (int) KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(own.flexHeight, defaultUnit, height);
        }
        // Percent padding must become pixels before the padding is read below; otherwise the
        // previous pass's pixel values would be used.
        if (paddingValues != null) {
            applyPadding(width);
        }
        // The grid type adds the paddings itself, so its flex area is the full size and placeChild
        // adds no padding offset for it.
        boolean padded = layoutType != 4;
        int padX = padded ? getPaddingLeft() + getPaddingRight() : 0;
        int padY = padded ? getPaddingTop() + getPaddingBottom() : 0;
        // The clamp stops the flex area going negative when the padding is larger than the size.
        // Example: a width of 400 with 20 px on each side gives a flexWidth of 360.
        flexWidth = Math.max(0, width - padX);
        flexHeight = Math.max(0, height - padY);
        flexMeasuredWidth = flexWidth;
        flexMeasuredHeight = flexHeight;

        // This must run before contentExtent, because the extent is read from the frames that the
        // strategy writes here.
        layoutChildren();
        int[] content = contentExtent();

        boolean scrolls = scrollView != null;
        if (scrolls) {
            // This is read again through getFlexLayoutParams, which falls back to this view's own
            // LayoutParams when it sits in a flex parent.
            own = getFlexLayoutParams();
            // An explicit contentWidth is resolved against the flex width, so "200%" gives twice
            // the viewport; without one, the children's right extent is used.
            int contentW = own != null && own.contentWidth != FlexStrategy.UNSET_VALUE
                    ? (int) KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(own.contentWidth, defaultUnit, flexWidth) : content[0];
            int contentH = own != null && own.contentHeight != FlexStrategy.UNSET_VALUE
                    ? (int) KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(own.contentHeight, defaultUnit, flexHeight) : content[1];
            // An axis that does not scroll keeps the viewport size. On an axis that does scroll,
            // the content can only grow the size. Example: with vertical scrolling, a content
            // bottom of 900 in a flexHeight of 600 gives 900.
            int newW = scrollsHorizontally() ? Math.max(flexWidth, contentW) : flexWidth;
            int newH = scrollsVertically() ? Math.max(flexHeight, contentH) : flexHeight;
            // The layout is only run again when the measured flex size changed and the layout is
            // reversed, because only reversed positions depend on it.
            if (newW != flexMeasuredWidth || newH != flexMeasuredHeight) {
                flexMeasuredWidth = newW;
                flexMeasuredHeight = newH;
                // right-to-left and bottom-to-top positions are taken from the measured size
                if (reverseLayout) {
                    layoutChildren();
                }
            }
        }

        int measuredWidth;
        // Scrolling on this axis measures the content plus padding; with no bounding width and no
        // own width, the content extent is used; otherwise the resolved width is kept.
        if (scrolls && scrollsHorizontally()) {
            measuredWidth = flexMeasuredWidth + padX;
        } else if (wMode == MeasureSpec.UNSPECIFIED && !ownWidth) {
            measuredWidth = content[0] + padX;
        } else {
            measuredWidth = width;
        }
        int measuredHeight;
        if (scrolls && scrollsVertically()) {
            measuredHeight = flexMeasuredHeight + padY;
        } else if (hMode == MeasureSpec.EXACTLY) {
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else if (!ownHeight && (autogrowHeight || asTemplate || asTabContent || hMode == MeasureSpec.UNSPECIFIED)) {
            measuredHeight = content[1] + padY;
        } else {
            measuredHeight = height;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void layoutChildren() {
        // A new strategy is made on each call. For a layout type it does not know, no strategy
        // comes back, and every child keeps the frame from the previous pass.
        FlexStrategy strategy = FlexStrategy.createStrategy(layoutType);
        if (strategy == null) {
            return;
        }
        strategy.layoutFlex(this);
        // A reversed vertical flow is re-placed by aligning; a reversed horizontal flow or grid is
        // re-placed in sequence. Any other layout is left as layoutFlex placed it.
        if (layoutType == 3 && reverseLayout) {
            strategy.layoutChildrenAligned(this);
        } else if (isChildAlign_RighttoLeft()) {
            strategy.layoutChildrenSequential(this);
        }
    }

    // right and bottom edges of the laid-out children, margins included
    private int[] contentExtent() {
        // An empty layout, or one whose children are all gone or not flex children, gives {0, 0}.
        int right = 0, bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE || !(child.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }
            KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4 frame = ((LayoutParams) child.getLayoutParams()).frame;
            // getSize reads the width whether the frame still holds a measure spec or already
            // holds pixels. Example: an x of 10, a width of 100 and a right margin of 5 reach out
            // to 115.
            right = Math.max(right, frame.І0406ІІ0406І0406 + MeasureSpec.getSize(frame.І0406040604060406І0406) + frame.І0406І04060406І0406);
            bottom = Math.max(bottom, frame.ІІ0406І0406І0406 + MeasureSpec.getSize(frame.ІІІІІ04060406) + frame.ІІ040604060406І0406);
        }
        return new int[]{right, bottom};
    }

    /**
     * Measures the child exactly to its frame size and places it at the frame position.
     */
    @Override
    public void doLayout(View child) {
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        int width = MeasureSpec.getSize(params.frame.І0406040604060406І0406);
        int height = MeasureSpec.getSize(params.frame.ІІІІІ04060406);
        // getPreferredSize has usually measured the child to this size already
        if (child.getMeasuredWidth() != width || child.getMeasuredHeight() != height) {
            // An EXACTLY spec forces the child to the frame size, so placeChild, which uses the
            // measured size, lays it out at exactly the frame size.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        placeChild(child, params);
        if (params.layoutChangeListener != null) {
            // This runs only after the child has its final position and size, so the listener can
            // read them.
            params.layoutChangeListener.Ѕ04050405Ѕ0405ЅЅ0405();
        }
    }

    private void placeChild(View child, LayoutParams params) {
        // The frame position is relative to the content area; padding is added here, except for
        // the grid type, which counts it itself.
        int left = params.frame.І0406ІІ0406І0406 + (layoutType != 4 ? getPaddingLeft() : 0);
        int top = params.frame.ІІ0406І0406І0406 + (layoutType != 4 ? getPaddingTop() : 0);
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    /**
     * The frames are not computed again here; children are placed where the last measure pass put
     * them. A child that is gone or not a flex child is left untouched.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE && child.getLayoutParams() instanceof LayoutParams) {
                placeChild(child, (LayoutParams) child.getLayoutParams());
            }
        }
        if (konyBlur != null && konyBlur.getBlurView() != null) {
            // The blur covers the whole view in local coordinates, padding included.
            konyBlur.layoutBlur(0, 0, r - l, b - t);
        }
        if (doLayoutEndListener != null) {
            // This fires on every layout pass, including passes where nothing changed.
            doLayoutEndListener.fireDoLayoutEnd();
        }
    }

    /**
     * A child without a width or height spec is measured to its natural size, its width capped by
     * this layout's flex width.
     */
    @Override
    public int[] getPreferredSize(View child, LayoutParams lytParams) {
        // A spec of 0 counts as unset. Example: with a flexWidth of 360, the child is measured
        // AT_MOST 360 wide with an UNSPECIFIED height.
        int widthSpec = lytParams.frame.І0406040604060406І0406 != 0 ? lytParams.frame.І0406040604060406І0406
                : MeasureSpec.makeMeasureSpec(getFlexWidth(), MeasureSpec.AT_MOST);
        int heightSpec = lytParams.frame.ІІІІІ04060406 != 0 ? lytParams.frame.ІІІІІ04060406
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // With no view, the sizes are read from the specs alone, so an unset height gives 0 and an
        // unset width gives the flex width.
        if (child == null) {
            return new int[]{MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec)};
        }
        child.measure(widthSpec, heightSpec);
        return new int[]{child.getMeasuredWidth(), child.getMeasuredHeight()};
    }

    @Override
    public int getFlexWidth() {
        // This is the value from the last onMeasure, and it is 0 before the first one.
        return flexWidth;
    }

    @Override
    public int getFlexHeight() {
        return flexHeight;
    }

    @Override
    public int getFlexMeasuredWidth() {
        // For a scroll container this can be larger than getFlexWidth: it is the content width
        // that onMeasure worked out.
        return flexMeasuredWidth;
    }

    @Override
    public int getFlexMeasuredHeight() {
        return flexMeasuredHeight;
    }

    @Override
    public long getDefaultUnit() {
        return defaultUnit;
    }

    @Override
    public void setDefaultUnit(long unit) {
        // The same stored values can resolve to other pixels under another unit, so the layout is
        // requested again.
        defaultUnit = unit;
        requestLayout();
    }

    public int getLayoutType() {
        return layoutType;
    }

    @Override
    public void setLayoutType(int type) {
        layoutType = type;
        requestLayout();
    }

    public void setFlex_ReverseLayout_Direction(boolean reverse) {
        reverseLayout = reverse;
        requestLayout();
    }

    public boolean isChildAlign_RighttoLeft() {
        // Unlike the check below, this one covers the grid and not the vertical flow, matching the
        // branches in layoutChildren.
        return reverseLayout && (layoutType == 2 || layoutType == 4);
    }

    @Override
    public boolean isChildAlign_RighttoLeft_OR_BottomtoTop() {
        return reverseLayout && (layoutType == 2 || layoutType == 3);
    }

    // The grid strategy adds the paddings itself and has no gutters of its own here.
    public int getGutterX() {
        return 0;
    }

    public int getGutterY() {
        return 0;
    }

    /**
     * These are the current pixel paddings; percent padding only shows here after a measure pass
     * has turned it into pixels.
     */
    public Rect getComputedPaddings() {
        return new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setParentHeight(int height) {
        parentHeight = height;
    }

    public void adjustHeight(int height) {
        // adjustHeight also asks for a layout; setParentHeight alone takes effect only on the next
        // pass that happens for another reason.
        setParentHeight(height);
        requestLayout();
    }

    public void setEnableAutogrowHeight(boolean enable) {
        autogrowHeight = enable;
    }

    public void setAsTemplate(boolean template) {
        asTemplate = template;
    }

    public void setAsTabContentFlexContainer(boolean tabContent) {
        asTabContent = tabContent;
    }

    public void setAsHeader(boolean header) {
        asHeader = header;
    }

    public void setAsFooter(boolean footer) {
        asFooter = footer;
    }

    public void setFlexLayoutParams(LayoutParams params) {
        flexLayoutParams = params;
    }

    public LayoutParams getFlexLayoutParams() {
        // A layout that sits in a flex parent and has no params of its own set uses the params its
        // parent holds for it.
        if (flexLayoutParams == null && getLayoutParams() instanceof LayoutParams) {
            return (LayoutParams) getLayoutParams();
        }
        return flexLayoutParams;
    }

    public void applyLayout() {
        requestLayout();
    }

    public void refreshLayout() {
        requestLayout();
        // invalidate redraws at once, even when the layout pass brings no change in size.
        invalidate();
    }

    public void handleOrientationChange() {
        requestLayout();
    }

    // ---- children and drawing order ----

    @Override
    public void addWidget(View widget) {
        addView(widget);
    }

    @Override
    public void addWidget(View widget, int index) {
        addView(widget, index);
    }

    @Override
    public void addWidget(View widget, ViewGroup.LayoutParams flexParam) {
        addView(widget, flexParam);
    }

    @Override
    public void addWidget(View widget, int index, ViewGroup.LayoutParams flexParam) {
        addView(widget, index, flexParam);
    }

    @Override
    public void removeWidget(View widget) {
        removeView(widget);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Clearing the cache makes the next getChildDrawingOrder call sort again, because the size
        // no longer matches the child count.
        childOrder.clear();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        childOrder.clear();
    }

    // Children draw in zIndex order; equal values keep the child order.
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        if (zIndexDirty || childOrder.size() != childCount) {
            childOrder.clear();
            for (int i = 0; i < childCount; i++) {
                childOrder.add(getChildAt(i));
            }
            // The sort is stable, which keeps equal zIndex values in child order. Example:
            // children with zIndex 2, 0 and 1 draw in the order second, third, first, so drawing
            // position 0 returns index 1.
            Collections.sort(childOrder, (a, b) -> Integer.compare(zIndexOf(a), zIndexOf(b)));
            zIndexDirty = false;
        }
        return indexOfChild(childOrder.get(drawingPosition));
    }

    private static int zIndexOf(View view) {
        return view.getLayoutParams() instanceof LayoutParams ? ((LayoutParams) view.getLayoutParams()).zIndex : 0;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params that fail this check are replaced by generateLayoutParams when a child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only the width and height are kept from foreign params; margins and any flex values are
        // dropped.
        return new LayoutParams(p.width, p.height);
    }

    public void cleanup() {
        // The children are removed and the listeners and detectors are dropped; the scroll wrapper
        // and the blur are kept.
        removeAllViews();
        gestureDetectors.clear();
        scaleGestureDetectors.clear();
        doLayoutEndListener = null;
        widgetPositionListener = null;
        customScrollEventListener = null;
        motionEventListener = null;
    }

    // ---- appearance ----

    public void setOnFocusSkin(Skin skin) {
        onFocusSkin = skin;
    }

    public void setOffFocusSkin(Skin skin) {
        offFocusSkin = skin;
    }

    public void applySkin() {
        Drawable normal = offFocusSkin != null ? offFocusSkin.getDrawable() : null;
        Drawable focus = onFocusSkin != null ? onFocusSkin.getDrawable() : null;
        if (focus != null) {
            // A StateListDrawable uses the first state set that matches, so the pressed and
            // focused entries come before the empty set, which matches any state and acts as the
            // fallback.
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, focus);
            states.addState(new int[]{android.R.attr.state_focused}, focus);
            if (normal != null) {
                states.addState(new int[0], normal);
            }
            setBackground(states);
        } else if (normal != null) {
            // With neither skin, the background is not changed.
            setBackground(normal);
        }
    }

    public void setRippleBackground(RippleBackground ripple) {
        if (ripple != null) {
            setBackground(ripple.buildDrawable());
        } else {
            // Passing null puts back the background from the focus skins.
            applySkin();
        }
    }

    public void setIsPaddingInPixels(boolean inPixels) {
        paddingInPixels = inPixels;
    }

    /**
     * Left, top, right, bottom; in pixels, or else in percent of this layout's width.
     */
    public void setPadding(int[] padding) {
        paddingValues = padding;
        if (paddingInPixels) {
            // Percent padding is not applied here, because the width is not known yet;
            // applyPadding does it during onMeasure. The array must hold four entries.
            setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        requestLayout();
    }

    private void applyPadding(int width) {
        if (!paddingInPixels) {
            // Integer division rounds down. Example: 3% of a width of 350 gives 1050 / 100 = 10
            // px.
            setPadding(paddingValues[0] * width / 100, paddingValues[1] * width / 100,
                    paddingValues[2] * width / 100, paddingValues[3] * width / 100);
        }
    }

    public void setMargins(int[] margins) {
        // This has no effect when the layout's params carry no margins, such as before it has been
        // added to a parent.
        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).setMargins(margins[0], margins[1], margins[2], margins[3]);
            requestLayout();
        }
    }

    public void setWidgetVisibility(int visibility) {
        // The scroll wrapper, when there is one, is the view in the hierarchy, so hiding it hides
        // the layout too.
        getViewObject().setVisibility(visibility);
    }

    public void setAlign(int gravity) {
        this.gravity = gravity;
    }

    // Expansion and weight apply when the layout sits in a LinearLayout.
    public void setHExpand(boolean expand) {
        hExpand = expand;
        // Turning expansion off does not restore the earlier width.
        if (expand && getLayoutParams() instanceof LinearLayout.LayoutParams) {
            getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void setVExpand(boolean expand) {
        vExpand = expand;
        if (expand && getLayoutParams() instanceof LinearLayout.LayoutParams) {
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void setWeight(float weight) {
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) getLayoutParams()).weight = weight;
        }
    }

    public void setFlexClipChildren(boolean clip) {
        setClipChildren(clip);
        setClipToPadding(clip);
    }

    public void setFlexLayerType(int type) {
        setLayerType(type, null);
    }

    public void setBlurOnWidget(float radius) {
        if (konyBlur == null) {
            konyBlur = new BlurController();
        }
        // One controller is reused across calls; onLayout keeps its blur sized to this view.
        konyBlur.applyBlurToLayout(this, radius);
    }

    public void removeBlurOnWidget() {
        if (konyBlur != null) {
            konyBlur.removeBlur(this);
            // Setting it to null is what makes onLayout stop laying out a blur.
            konyBlur = null;
        }
    }

    // ---- accessibility ----

    public void setAccessibilityHint(String hint, boolean interactionDisabled) {
        accessibilityHint = hint;
        // This only takes this view out of accessibility; disableChildsAccesibilityGroup hides the
        // descendants as well.
        setImportantForAccessibility(interactionDisabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (accessibilityHint != null) {
            info.setHintText(accessibilityHint);
        }
    }

    public void enableGroupLevelAccessibility(boolean group) {
        setScreenReaderFocusable(group);
    }

    public void disableChildsAccesibilityGroup(boolean disable) {
        setImportantForAccessibility(disable ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }

    // ---- touch ----

    public void setChildOfModelContainer(boolean child) {
        childOfModelContainer = child;
    }

    /**
     * A modal container takes every touch that reaches it, so nothing below it gets the touch.
     */
    public void setFlexContainerIsModal(boolean modal) {
        mFlexModelState = modal;
    }

    public void setMotionEventListener(MotionEventListener listener) {
        motionEventListener = listener;
    }

    public void setKonyGestureDetector(GestureDetector detector, int fingers) {
        gestureDetectors.put(fingers, detector);
    }

    public void setKonyScaleGestureDetector(ScaleGestureDetector detector, int fingers) {
        scaleGestureDetectors.put(fingers, detector);
    }

    public void removeKonyGestureDetector(GestureDetector detector, int fingers) {
        // The lookup is by finger count only, so whichever detector is registered for that count
        // is removed, whatever detector is passed.
        gestureDetectors.remove(fingers);
    }

    public void removeKonyGestureDetector(ScaleGestureDetector detector, int fingers) {
        scaleGestureDetectors.remove(fingers);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (motionEventListener != null) {
            // The listener and the detectors see each event before it is sent to children, so they
            // still get it when a child consumes it.
            motionEventListener.onMotionEvent(event);
        }
        // Example: a two-finger move goes only to the detectors that were registered for 2.
        GestureDetector detector = gestureDetectors.get(event.getPointerCount());
        if (detector != null) {
            detector.onTouchEvent(event);
        }
        ScaleGestureDetector scaleDetector = scaleGestureDetectors.get(event.getPointerCount());
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // Claiming the event when modal, or when any detector is registered, makes this view get
        // the rest of the gesture even where no child handles it.
        return handled || mFlexModelState || !gestureDetectors.isEmpty() || !scaleGestureDetectors.isEmpty();
    }

    // ---- scroll container ----

    @Override
    public void createAsScrollContainer(boolean isRegular) {
        // Repeated calls keep the first wrapper. The wrapper takes this layout as its child, so
        // the layout must not have a parent yet, and the caller adds getViewObject to the
        // hierarchy instead of this.
        if (scrollView == null) {
            scrollView = new Flex2DScrollView(getContext());
            scrollView.setScrollDirection(scrollDirection);
            scrollView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    public View getViewObject() {
        return scrollView != null ? scrollView : this;
    }

    @Override
    public ViewGroup getScrollView() {
        // Without a wrapper this view is returned, so scroll calls on a layout that does not
        // scroll move its own content.
        return scrollView != null ? scrollView : this;
    }

    private boolean scrollsHorizontally() {
        return scrollDirection == 1 || scrollDirection == 3;
    }

    private boolean scrollsVertically() {
        return scrollDirection == 2 || scrollDirection == 3;
    }

    @Override
    public void setScrollDirection(int direction) {
        scrollDirection = direction;
        if (scrollView != null) {
            scrollView.setScrollDirection(direction);
        }
        // The measured size depends on which axes scroll, so a new measure pass is needed.
        requestLayout();
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setEnableScrolling(boolean enableScrolling) {
        if (scrollView != null) {
            scrollView.setEnableScrolling(enableScrolling);
        }
    }

    @Override
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public void setHorizontalScrollBarVisibility(boolean visible) {
        getScrollView().setHorizontalScrollBarEnabled(visible);
    }

    @Override
    public void setVerticalScrollBarVisibility(boolean visible) {
        getScrollView().setVerticalScrollBarEnabled(visible);
    }

    @Override
    public void showFadingEdges(boolean show) {
        getScrollView().setVerticalFadingEdgeEnabled(show);
        getScrollView().setHorizontalFadingEdgeEnabled(show);
    }

    public void setFadingEdgelength(int length) {
        getScrollView().setFadingEdgeLength(length);
    }

    public void setEnableBounces(boolean bounces) {
        enableBounces = bounces;
        // The over-scroll mode is set on the wrapper at once; the horizontal and vertical settings
        // below are only stored.
        getScrollView().setOverScrollMode(bounces ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    public void setEnableHorizontalBounce(boolean bounce) {
        horizontalBounce = bounce;
    }

    public void setEnableVerticalBounce(boolean bounce) {
        verticalBounce = bounce;
    }

    public void setOverScrollX(int overScroll) {
        overScrollX = overScroll;
    }

    public void setOverScrollY(int overScroll) {
        overScrollY = overScroll;
    }

    public void setAnimateIcons(boolean animate) {
        animateIcons = animate;
    }

    public void setPullToRefreshSkin(Skin skin) {
        pullToRefreshSkin = skin;
    }

    public void setPushToRefreshSkin(Skin skin) {
        pushToRefreshSkin = skin;
    }

    public void setPullToRefreshText(String text) {
        pullToRefreshText = text;
    }

    public void setPushToRefreshText(String text) {
        pushToRefreshText = text;
    }

    public void setReleaseToPullRefreshText(String text) {
        releaseToPullRefreshText = text;
    }

    public void setReleaseToPushRefreshText(String text) {
        releaseToPushRefreshText = text;
    }

    public void setPullToRefreshIcon(String icon) {
        pullToRefreshIcon = icon;
    }

    public void setPushToRefreshIcon(String icon) {
        pushToRefreshIcon = icon;
    }

    @Override
    public void scrollToXY(int x, int y) {
        getScrollView().scrollTo(x, y);
    }

    /**
     * The coordinates are flex values, resolved against this layout's flex size.
     */
    @Override
    public void scrollToXY(long x, long y, boolean isRelativeScroll) {
        // The values resolve against the flex area, the viewport without padding. Example: "50%"
        // with a flexHeight of 600 gives 300.
        int px = (int) KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(x, defaultUnit, flexWidth);
        int py = (int) KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.ѼѼ047C047CѼ047C047CѼ(y, defaultUnit, flexHeight);
        if (isRelativeScroll) {
            getScrollView().scrollBy(px, py);
        } else {
            getScrollView().scrollTo(px, py);
        }
    }

    @Override
    public void scrollToBeginning() {
        getScrollView().scrollTo(0, 0);
    }

    @Override
    public void scrollToEnd() {
        // A layout that does not scroll is left where it is.
        if (scrollView == null) {
            return;
        }
        View target = getScrollView();
        // Integer.MAX_VALUE is passed on each scrolling axis, and an axis that does not scroll
        // keeps its current position.
        target.scrollTo(scrollsHorizontally() ? Integer.MAX_VALUE : target.getScrollX(),
                scrollsVertically() ? Integer.MAX_VALUE : target.getScrollY());
    }

    /**
     * Scrolls the child at the index to the start; an index out of range scrolls to the beginning.
     */
    public void scrollToBeginning(int index) {
        if (index >= 0 && index < getChildCount()) {
            scrollToWidget(getChildAt(index), false);
        } else {
            scrollToBeginning();
        }
    }

    public void scrollToEnd(int position) {
        scrollToEnd();
    }

    public void scrollToWidget(View widget, boolean animate) {
        int x = 0, y = 0;
        View view = widget;
        // The offsets of the widget and of each parent are added up until this layout is reached.
        // Example: a widget at top 50 inside a child at top 200 gives y = 250.
        while (view != null && view != this) {
            x += view.getLeft();
            y += view.getTop();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // When the widget is not a descendant, the walk ends at null and nothing scrolls. An axis
        // that does not scroll is set to 0.
        if (view == this) {
            getScrollView().scrollTo(scrollsHorizontally() ? x : 0, scrollsVertically() ? y : 0);
        }
    }

    /**
     * Reversed layouts start out scrolled to their end, where the first child is.
     */
    public void updateScrollPositionWithChildAlign() {
        // Types 2 and 3 when reversed, so their first child is in view from the start.
        if (isChildAlign_RighttoLeft_OR_BottomtoTop()) {
            scrollToEnd();
        }
    }

    @Override
    public void setScrollEventsListener(KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 listener) {
        scrollEventsListener = listener;
    }

    @Override
    public void setStateChangeListener(StateChangeListener listener) {
        stateChangeListener = listener;
    }

    public void setCustomScrollEventListener(CustomScrollEventListener listener) {
        customScrollEventListener = listener;
    }

    public void setDoLayoutEndListener(KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4 listener) {
        doLayoutEndListener = listener;
    }

    public void setOnScrollWidgetPositionEnable(boolean enable, KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 listener) {
        scrollWidgetPositionEnabled = enable;
        widgetPositionListener = listener;
    }

    // Called by the scroll view after each scroll step.
    void onContentScrolled() {
        if (scrollWidgetPositionEnabled && widgetPositionListener != null) {
            // Position updates are sent only while enabled and a listener is set;
            // setOnScrollWidgetPositionEnable sets both at once.
            widgetPositionListener.ЍЍЍЍЍЍ040DЍ();
        }
        if (customScrollEventListener != null) {
            // scrollView is read directly, which relies on this being called only from the
            // Flex2DScrollView wrapper.
            int y = scrollView.getScrollY();
            // Example: a measured height of 900 in a 600 px viewport gives a maxY of 300.
            int maxY = Math.max(0, getMeasuredHeight() - scrollView.getHeight());
            // Each event fires when an edge is reached, not on every step. Scrolling from 280 to
            // 300 fires bottom once, and staying at 300 does not fire it again.
            if (y == 0 && lastScrollY > 0) {
                customScrollEventListener.sendScrollToTopEvent();
            } else if (y >= maxY && lastScrollY < maxY) {
                customScrollEventListener.sendScrollToBottomEvent();
            }
            // lastScrollY only changes while a custom listener is set, so a listener set later
            // compares against an old value.
            lastScrollY = y;
        }
    }

    // ---- nested types ----

    /**
     * Flex values of a child: each dimension is a value encoded with its unit (see the encoder
     * below), 9221120237041090560L (the bits of Double.NaN) when not set. The frame holds what the
     * strategies compute from them.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public long flexWidth = FlexStrategy.UNSET_VALUE;
        public long flexHeight = FlexStrategy.UNSET_VALUE;
        public long left = FlexStrategy.UNSET_VALUE;
        public long top = FlexStrategy.UNSET_VALUE;
        public long right = FlexStrategy.UNSET_VALUE;
        public long bottom = FlexStrategy.UNSET_VALUE;
        public long centerX = FlexStrategy.UNSET_VALUE;
        public long centerY = FlexStrategy.UNSET_VALUE;
        public long minWidth = FlexStrategy.UNSET_VALUE;
        public long maxWidth = FlexStrategy.UNSET_VALUE;
        public long minHeight = FlexStrategy.UNSET_VALUE;
        public long maxHeight = FlexStrategy.UNSET_VALUE;
        public long contentWidth = FlexStrategy.UNSET_VALUE;
        public long contentHeight = FlexStrategy.UNSET_VALUE;
        public int zIndex;
        // grid (layout type 4): spans and offsets in twelfths of the row
        public int spanPortrait = 12;
        public int spanLandscape = 12;
        public long offsetPortrait;
        public long offsetLandscape;
        /**
         * Each params gets its own frame, which the strategies overwrite on each pass.
         */
        public KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4 frame = new KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4();
        public KonyFlexLayout$u3b4u3bbu3bbu3bbu3b4u3b4u3b4 flexFrame;
        public LayoutChangeListener layoutChangeListener;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        // Copies the flex values; the frames start empty.
        public LayoutParams(LayoutParams source) {
            // The super copy constructor brings over the width, height and margins.
            super(source);
            flexWidth = source.flexWidth;
            flexHeight = source.flexHeight;
            left = source.left;
            top = source.top;
            right = source.right;
            bottom = source.bottom;
            centerX = source.centerX;
            centerY = source.centerY;
            minWidth = source.minWidth;
            maxWidth = source.maxWidth;
            minHeight = source.minHeight;
            maxHeight = source.maxHeight;
            contentWidth = source.contentWidth;
            contentHeight = source.contentHeight;
            zIndex = source.zIndex;
            spanPortrait = source.spanPortrait;
            spanLandscape = source.spanLandscape;
            offsetPortrait = source.offsetPortrait;
            offsetLandscape = source.offsetLandscape;
            layoutChangeListener = source.layoutChangeListener;
        }
    }

    /**
     * Flex values: a double's bits with the unit in bits 28-29 (0 none, 268435456L dp,
     * 536870912L percent, 805306368L px). A value without a unit takes the default unit.
     */
    public static class KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4 {
        /**
         * This is both bits of the unit, and it is also the px code.
         */
        private static final long UNIT_MASK = 805306368L;
        private static final long DP = 268435456L;
        private static final long PERCENT = 536870912L;

        public static long І040604060406І04060406 = PERCENT;

        // encode
        public static long Ѽ047CѼѼ047C047C047CѼ(double value, long unit) {
            if (Double.isNaN(value)) {
                return FlexStrategy.UNSET_VALUE;
            }
            // Bits 28-29 of the double are overwritten with the unit. Integers and values such as
            // 12.5 have those mantissa bits at zero and decode exactly; other fractions can lose
            // low-order precision.
            return (Double.doubleToRawLongBits(value) & ~UNIT_MASK) | (unit & UNIT_MASK);
        }

        // unit of a value, 0 when it has none
        public static long ѼѼѼ047CѼ047C047CѼ(long value) {
            return value & UNIT_MASK;
        }

        // pixels of a value; percent is taken of parentSize, an unset value gives 0
        public static long ѼѼ047C047CѼ047C047CѼ(long value, long defaultUnit, int parentSize) {
            // An unset value resolves to 0, whatever the unit or the parent size.
            if (value == FlexStrategy.UNSET_VALUE) {
                return 0;
            }
            double number = Double.longBitsToDouble(value & ~UNIT_MASK);
            long unit = value & UNIT_MASK;
            if (unit == 0) {
                unit = defaultUnit;
            }
            if (unit == PERCENT) {
                // Example: 50% of a parent of 400 gives Math.round(50 * 400 / 100) = 200.
                return Math.round(number * parentSize / 100);
            }
            if (unit == DP) {
                // Example: 10dp at a density of 2.0 gives 20.
                return Math.round(number * Resources.getSystem().getDisplayMetrics().density);
            }
            // Pixel values are cut off toward zero, so 12.7 px gives 12.
            return (long) number;
        }

        // parse a number or a string such as "50%", "10dp", "120px"; anything else is unset
        public static long ѼѼѼѼ047C047C047CѼ(Object value) {
            // A number carries no unit and resolves with the layout's default unit.
            if (value instanceof Number) {
                return Ѽ047CѼѼ047C047C047CѼ(((Number) value).doubleValue(), 0);
            }
            if (!(value instanceof String)) {
                // null or any other type is unset.
                return FlexStrategy.UNSET_VALUE;
            }
            String text = ((String) value).trim();
            long unit = 0;
            if (text.endsWith("%")) {
                unit = PERCENT;
                text = text.substring(0, text.length() - 1);
            } else if (text.endsWith("dp")) {
                unit = DP;
                text = text.substring(0, text.length() - 2);
            } else if (text.endsWith("px")) {
                unit = UNIT_MASK;
                text = text.substring(0, text.length() - 2);
            }
            try {
                return Ѽ047CѼѼ047C047C047CѼ(Double.parseDouble(text.trim()), unit);
            } catch (NumberFormatException e) {
                return FlexStrategy.UNSET_VALUE;
            }
        }
    }

    /**
     * A child's computed frame: the width and height (measure specs until the frame size is
     * computed, pixels after), the position and the margins.
     */
    public static class KonyFlexLayout$u3b4u3b4u3b4u3b4u3bbu3b4u3b4 {
        /**
         * This holds a measure spec until the strategy sets the size; MeasureSpec.getSize reads
         * either form.
         */
        public int І0406040604060406І0406; // width
        public int ІІІІІ04060406; // height
        public int І0406ІІ0406І0406; // x
        public int ІІ0406І0406І0406; // y
        public int І04060406І0406І0406; // left margin
        public int І0406І04060406І0406; // right margin
        public int ІІІ04060406І0406; // top margin
        public int ІІ040604060406І0406; // bottom margin
    }

    /**
     * A child's resolved flex values in pixels, as read back by animations.
     */
    public static class KonyFlexLayout$u3b4u3bbu3bbu3bbu3b4u3b4u3b4 {
        public int І04060406040604060406І; // left
        public int І0406ІІІІ0406; // top
        public int ІІІІІІ0406; // right
        public int ІІ0406ІІІ0406; // bottom
        public int І040604060406ІІ0406; // centerX
        public int ІІІІ0406І0406; // centerY
        public int І0406І040604060406І; // width
        public int ІІ0406040604060406І; // height
        public int І04060406ІІІ0406; // minWidth
        public int ІІІ0406ІІ0406; // maxWidth
        public int І0406І0406ІІ0406; // minHeight
        public int ІІ04060406ІІ0406; // maxHeight
    }

    // scroll events listener; nothing in this code calls a member on it
    public interface KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4 {
    }

    // told when a layout pass has ended
    public interface KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4 {
        void fireDoLayoutEnd();
    }

    // told when the content scrolled, so widget positions can be refreshed
    public interface KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 {
        void ЍЍЍЍЍЍ040DЍ();
    }

    // told the new form height
    public interface KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 {
        void Ѝ040DЍЍЍЍ040DЍ(int height);
    }

    // told after the child has been placed
    public interface LayoutChangeListener {
        void Ѕ04050405Ѕ0405ЅЅ0405();
    }

    /**
     * The scroll view around a scroll container; its only child is the KonyFlexLayout.
     */
    public static class Flex2DScrollView extends Kony2DScrollView {
        public Flex2DScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // The guard skips the call while the wrapper has no flex child.
            if (getChildAt(0) instanceof KonyFlexLayout) {
                ((KonyFlexLayout) getChildAt(0)).onContentScrolled();
            }
        }
    }
}
