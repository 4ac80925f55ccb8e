/*
 * Extends RecyclerView into a list widget with pull-to-refresh and push-to-refresh views, docked
 * section headers painted over the rows, scroll-event callbacks and touch arbitration with
 * scrolling parents. Setup calls install the collaborators: setCustomScrollEventListener builds
 * the refresh views and a PullPushEventHandler, setScrollEventsListener adds the scroll callbacks,
 * and setDockingListener plus enableHeadersDocking turn on docking. The touch overrides feed
 * events to that handler, which calls back into the PullRefreshViewCallbacks methods here to move
 * the header and footer margins and change their text. Docked headers are recomputed in onMeasure
 * and on scroll through configureHeaderView, drawn last in dispatchDraw and offered touches first
 * in dispatchTouchEvent. segmentHeaderCount is shared state that shifts layout-manager positions
 * before the docking logic sees them.
 */
package com.solvavo.api.ui.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.flex.KonyFlexLayout;

import app.bridge.AppUtils;
import app.bridge.AutoGrowHeight;
import app.bridge.BlurController;
import app.bridge.ConfigProvider;
import app.bridge.WrapContentLinearLayoutManager;
import app.bridge.CustomScrollEventListener;
import app.bridge.DragEventCallback;
import app.bridge.KonyUtils;
import app.bridge.TypedWidget;
import app.bridge.LuaForm;
import app.bridge.ListDividerDecoration;
import app.bridge.Measurable;
import app.bridge.MotionEventListener;
import app.bridge.PullPushEventHandler;
import app.bridge.PullRefreshViewCallbacks;
import app.bridge.RecyclerRowHolders;
import app.bridge.RecyclerSegWidget;
import app.bridge.Skin;

public class KonyRecyclerView extends RecyclerView implements PullRefreshViewCallbacks, TypedWidget, AutoGrowHeight, Measurable{
    /**
     * When true, onMeasure resets the WrapContentLinearLayoutManager's measured height, and
     * setEnableAutogrowHeight switches layoutParams to WRAP_CONTENT.
     */
    private boolean autoGrowHeight = false;
    /**
     * lastX and lastY follow the most recent touch point; onInterceptTouchEvent and onTouchEvent
     * both update them, so the per-event delta in either one is measured from whichever saw the
     * previous event.
     */
    private float lastY;
    /**
     * downX and downY hold the ACTION_DOWN point, so the whole-gesture distance can be compared
     * with the per-event distance.
     */
    private float downY;
    private float lastX;
    private float downX;
    /**
     * Read from ViewConfiguration in the constructor; a move must exceed this many pixels before
     * onInterceptTouchEvent treats it as a horizontal hand-off or a vertical intercept.
     */
    private int touchSlop;
    /**
     * Makes applyLayout run its setLayoutParams call once per instance.
     */
    private boolean layoutApplied = false;

    /**
     * Filled by setPadding(int[]); with four slots, a longer input array overflows it.
     */
    private int[] paddingValues = new int[4];
    /**
     * The widget's own params, with margins of 2 on each side until setMargins changes them; they
     * take effect only through applyLayout or setHeight, which pass them to setLayoutParams.
     */
    private android.widget.LinearLayout.LayoutParams layoutParams;
    private RowClickListener rowClickListener;
    private int scrollOffset;
    private CustomScrollEventListener customScrollListener;
    public static final String TAG = "KonyRecyclerSegUI";
    /**
     * Created by customScrollEventsInit and null before that; when present, the touch overrides
     * send it every event, and it drives the refresh callbacks below.
     */
    private PullPushEventHandler pullPushHandler;
    private boolean groupCells;
    public DragEventCallback mDragDropListener;
    private TextView pullText;
    private Skin pullSkin;
    private Skin pushSkin;
    private Drawable pullTextBackground;
    private Drawable pushTextBackground;
    /**
     * Measured height of pullHeaderItem; used as a negative top margin to hide the header and
     * passed to the handler as its measured height.
     */
    public int pullHeaderHeight;
    /**
     * Measured height of pushFooterItem; used as a negative bottom margin and as the handler's
     * footer threshold.
     */
    public int footerHeight;
    /**
     * pullHeaderRoot holds pullHeaderItem, which holds pullText; margins are set on the item, not
     * the root.
     */
    private LinearLayout pullHeaderItem;
    private LinearLayout pullHeaderRoot;
    private TextView pushText;
    private LinearLayout pushFooterItem;
    private LinearLayout pushFooterRoot;
    private ScrollEventsListener scrollEventsListener;
    /**
     * The OnScrollListener built by setScrollEventsListener, kept so cleanup can remove it.
     */
    private RecyclerView.OnScrollListener scrollEventListener;
    /**
     * Set on each vertical scroll step and cleared when the scroll goes idle, at which point the
     * end callback is raised.
     */
    private boolean scrollEndPending;
    /**
     * Armed on ACTION_DOWN and cleared by the first vertical scroll step after it, which raises
     * the start callback.
     */
    private boolean scrollStartPending;
    private DockingListener dockingListener;
    /**
     * Not a child view: attachDockHeader measures and lays it out, and dispatchDraw paints it over
     * the rows.
     */
    private View dockHeaderView;

    private boolean dockHeaderShown;
    /**
     * Adapter position of the header now docked; -1 means none, and onMeasure resets it so the
     * next configureHeaderView attaches the header again.
     */
    private int dockHeaderPosition = -1;
    private int headerOffset;
    /**
     * The decoration most recently passed to addItemDecoration; several methods cast it to
     * ListDividerDecoration to read the divider size.
     */
    public RecyclerView.ItemDecoration itemDecoration = null;
    public int dividerSize = 0;
    /**
     * Number of leading rows that are not section rows; subtracted from first-visible positions
     * before docking checks. addPulltoRefreshHeader adds one, setNumberOfSegmentHeaders overwrites
     * it and cleanup resets it to 0.
     */
    private int segmentHeaderCount = 0;
    public RecyclerRowHolders segAdapter;
    //default labels for pull and push to refresh
    private final String defaultPullLabel = "Pull to refresh";
    private final String defaultPushLabel = "Push to refresh";
    private final String defaultReleaseLabel = "Release to refresh";
    /**
     * The current labels come from the localizing setters below; a null or empty lookup result
     * puts back the matching default.
     */
    private String pullLabel = "Pull to refresh";
    private String releaseLabel = "Release to refresh";
    //labels for push to refresh
    private String pushLabel = "Push to refresh";
    private String releasePushLabel = "Release to refresh";
    private int pushRefreshOffset;
    private int pullOffsetForRefresh;
    /**
     * refreshDockHeader does nothing unless this is true.
     */
    public boolean dynamicImageLoaded=false;
    private int firstVisibleViewHeight=0;
    /**
     * Values returned by getDockHeaderState and switched on in configureHeaderView.
     */
    public static final int DOCK_HEADER_GONE = 0;
    public static final int DOCK_HEADER_VISIBLE = 1;
    public static final int DOCK_HEADER_PUSHED_UP = 2;
    public static final int[] SELECTED_STATE ={16842913};
    public static final int[] ENABLED_STATE ={16842910};
    public static final int[] PRESSED_STATE ={16842919};
    public static final int[] FOCUSED_STATE ={16842908};

    /**
     * Receives the RecyclerSegWidget callback keys for scroll start, scrolling, scroll end and
     * touch release.
     */
    public interface ScrollEventsListener{
        void invokeLuaCallback(String callbackId);
    }

    /**
     * getHeaderView returns the view to dock for a row and getHeaderPosition the adapter position
     * of that row's header; getDockHeaderState treats a position of -1 as no header.
     */
    public interface DockingListener{
        View getHeaderView(int sectionIndex);
        int getHeaderPosition(int sectionIndex);
    }

    /**
     * Called by onAdapterItemClicked, which passes its isSelected argument as the third parameter.
     */
    public interface RowClickListener{
        void onRowClick(int sectioin, int rowIndex,boolean isWidgetData);
    }

    public KonyRecyclerView(Context context) {
        super(context);

        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        setFocusableInTouchMode(false);
        // Layout params start as MATCH_PARENT with a margin of 2 on each side; they are stored but
        // not applied until applyLayout or setHeight runs.
        layoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin=2;
        layoutParams.rightMargin=2;
        layoutParams.topMargin=2;
        layoutParams.leftMargin=2;
        ViewConfiguration config = ViewConfiguration.get (this.getContext ());
        touchSlop = config.getScaledTouchSlop ();
        // This blur-refresh listener is always installed, whether or not scroll callbacks are
        // enabled later.
        addDefaultScrollListerner();
    }

    public void addDefaultScrollListerner(){
        // When a drag starts while LuaForm.count is positive, finds the nearest KonyFlexLayout
        // ancestor that has a blur and caches its blur view; each later scroll step marks that
        // view as not drawn and invalidates it so it redraws over the moving rows. A blur view
        // found once stays cached across later drags.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            public View currentParent;
            public BlurController.KonyBlurView blurView = null;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && LuaForm.count > 0) {
                    currentParent = (View) recyclerView.getParent();
                    while(currentParent != null) {
                        if (currentParent instanceof KonyFlexLayout) {
                            KonyFlexLayout flex = (KonyFlexLayout) currentParent;
                            if(flex.konyBlur != null) {
                                blurView = flex.konyBlur.getBlurView();
                                return;
                            }
                        }
                        // Stops at the root, whose parent is not a View, so the cast on the next
                        // step cannot fail; it also stops at a KonyForm, so the search never
                        // leaves the form.
                        ViewParent parent = currentParent.getParent();
                        if (!(parent instanceof View)) {
                            return;
                        }
                        if (currentParent instanceof KonyForm) {
                            return;
                        }
                        currentParent = (View) currentParent.getParent();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (blurView != null) {
                    blurView.isDrawn = false;
                    blurView.invalidate();
                }
            }
        });
    }

    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        itemDecoration = decoration;
        if (decoration instanceof ListDividerDecoration) {
            dividerSize = ((ListDividerDecoration) decoration).getDividerSize();
        }
        super.addItemDecoration(decoration);
    }

    public void applyLayout(){
        // A second call returns here; later setMargins edits change the same params object but do
        // not start a layout pass themselves.
        if(layoutApplied) {
            return;
        }
        setLayoutParams(layoutParams);
        layoutApplied = true;
    }

    /**
     * Reads left, top, right, bottom from indexes 0 to 3, so the array needs at least four
     * entries.
     */
    public void setMargins(int[] marginValues){
        layoutParams.leftMargin=marginValues[0];
        layoutParams.topMargin=marginValues[1];
        layoutParams.rightMargin=marginValues[2];
        layoutParams.bottomMargin=marginValues[3];
    }

    /**
     * Sums the heights of the children now attached, not of every adapter item, and fixes that as
     * the view height; for example rows of 40, 60 and 50 give 150. The relayout is posted so it
     * runs after the current pass.
     */
    public void calculeRecyclerViewFullHeight() {
        int totalHeight = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            View view = this.getChildAt(i);
            totalHeight += view.getHeight();
        }
        ViewGroup.LayoutParams recyclerParams = this.getLayoutParams();
        recyclerParams.height = totalHeight;
        this.setLayoutParams(recyclerParams);
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }


    @Override
    public long getPreferredWidth() {
        // Both preferred sizes come from configured values, not from the content.
        return ConfigProvider.getConfiguredSize("SegUIWidth");
    }

    @Override
    public long getPreferredHeight() {
        return ConfigProvider.getConfiguredSize("SegUIHeight");
    }

    /**
     * false maps to GONE rather than INVISIBLE, so a hidden list takes no space in its parent.
     */
    public void setVisibility(boolean isVisibile) {
        super.setVisibility(isVisibile?View.VISIBLE:View.GONE);
    }

    public void setFocus() {
        // Focus-in-touch-mode is switched on only around requestFocus, so the call can take focus
        // in touch mode while taps still do not focus the list.
        setFocusableInTouchMode(true);
        requestFocus();
        setFocusableInTouchMode(false);
    }

    @Override
    public int getWidgetPadding() {
        return 0;
    }

    public View getViewObject() {
        return this;
    }

    public void setWidgetSkin(Skin skin) {
        Drawable backImg= null;
        // A null skin clears the background.
        if (skin != null) {
            backImg = skin.getDrawable();
        }
        setBackgroundDrawable(backImg);
    }

    public void setWidgetVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public float getWidgetTopY() {
        return (float) this.getTop();
    }

    public int getSegmentHeight() {
        return this.getHeight();
    }

    public Object[] getSections() {
        return null;
    }

    @Override
    public String getKonyWidgetType() {
        return "KonyRecyclerView";
    }

    public void setHeight(final int Height) {
        // Writes into the widget's own params and applies them, replacing any params object set
        // elsewhere, such as the one edited by calculeRecyclerViewFullHeight; the relayout is
        // posted to run after the current pass.
        layoutParams.height=Height;
        setLayoutParams(layoutParams);
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public int getMode() {
        return 0;
    }

    public View getPullToRefreshHeader(){
        // Null until initHeaderViews runs and again after cleanup.
        return pullHeaderRoot != null ? pullHeaderRoot : null;
    }

    public View getPushToRefreshFooter(){
        return pushFooterRoot != null ? pushFooterRoot : null;
    }

    @Override
    public int getFirstVisibleViewHeight() {
        return firstVisibleViewHeight;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /*
     * Creates the pull/push views and the pull/push event handler.
     */
    public void customScrollEventsInit(){
        // Runs from setCustomScrollEventListener, and each call builds new views and a new
        // handler. Heights are 0 here unless a skin was measured earlier; addPulltoRefreshHeader
        // and addPushtoRefreshFooter send the real heights later. Initial states 0 and 4 are the
        // values onPullToRefresh and onPushToRefresh restore after a refresh.
        initHeaderViews();
        pullPushHandler = new PullPushEventHandler(this);
        pullPushHandler.setScrollOffset(1);
        pullPushHandler.setMeasuredHeight(pullHeaderHeight);
        pullPushHandler.setFooterThreshold(footerHeight);
        pullPushHandler.setHeaderState(0);
        pullPushHandler.setFooterState(4);
    }

    /**
     * For each axis an EXACTLY or AT_MOST spec size is used as it is; an UNSPECIFIED axis takes
     * the first child's measured size, or 0 with no children. Example: width EXACTLY 720, height
     * UNSPECIFIED and a 720x96 first child give 720x96. The result replaces what super.onMeasure
     * set.
     */
    private void setMeasuredFromFirstChild(int widthMeasureSpec, int heightMeasureSpec) {

        if (getLayoutManager() == null) {
            return;
        }
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        int w = 0;
        int h = 0;

        int count = getChildCount();
        if (count > 0 && (wMode == MeasureSpec.UNSPECIFIED ||
                hMode == MeasureSpec.UNSPECIFIED)) {

            View child = getChildAt(0);
            w = child.getMeasuredWidth();
            h = child.getMeasuredHeight();
        }
        w = wMode == MeasureSpec.UNSPECIFIED ? w : wSize;
        h = hMode == MeasureSpec.UNSPECIFIED ? h : hSize;
        setMeasuredDimension(w, h);
    }

    /*
     * API Handlers.
     */
    public void setPadding(int[] paddings){
        for(int i=0; i<paddings.length; i++){
            paddingValues[i] = paddings[i];
        }
    }

    @Override
    public int getVisibleTopPositionY(){
        /*
         * Returns the top offset when the first row is at the top,
         * 1 when the second row is the first visible one but not aligned
         * with the top, and -1 otherwise.
         */
        LayoutManager lmanager = getLayoutManager();
        int vTopPos = -1;
        // Assumes a LinearLayoutManager; any other manager fails this cast.
        int firstVisPos = ((LinearLayoutManager)lmanager).findFirstVisibleItemPosition();
        switch(firstVisPos){
            case 0:
                vTopPos = computeTopOffset();
                break;
            case 1:
                // dvSize is -1 when no decoration is set, so only a zero-size divider together
                // with child 1 flush against the top padding reaches computeTopOffset; every other
                // case resets the pull header and reports 1.
                int dvSize =   itemDecoration !=null ? ((ListDividerDecoration) itemDecoration).getDividerSize() : -1;
                View vTop1 = getChildAt(1);
                if(dvSize!=0 || vTop1==null || (vTop1.getTop()-getPaddingTop() !=0)) {
                    resetPullHeaderView();
                    vTopPos = 1;
                }else{
                    vTopPos = computeTopOffset();
                }
                break;
            default:
                break;
        }
        return vTopPos;
    }

    /**
     * With reaching-begin enabled, returns 0 when a second child is attached and -1 when not;
     * otherwise returns the first child's top minus top padding, for example 8 - 10 = -2, or 0
     * with no children.
     */
    private int computeTopOffset(){
        int vTopPos = 0;
        if (customScrollListener.isReachingBeginEnabled()) {
            View vTop = getChildAt(1);
            if (vTop == null) {
                vTopPos = -1;
            }
        } else {
            View vTop = getChildAt(0);
            if (vTop != null) {
                vTopPos = vTop.getTop() - getPaddingTop();
            }
        }
        return vTopPos;
    }

    @Override
    public boolean isReachedTop(){
        boolean result = false;
        View v = null;
        if (customScrollListener.isReachingBeginEnabled()) {
            LayoutManager layoutManager = getLayoutManager();
            int firstVisMove = ((LinearLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition();
            if(firstVisMove == 0){
                result = true;
            }else {
                v = this.getChildAt(1);
            }
        } else {
            v = this.getChildAt(0);
        }
        if(v != null){
            int position = v.getTop()-this.getPaddingTop();
            if (position == 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean isReachedBottom(int fristVisibleRow) {
        // Check if we have reached the bottom and the bottom
        // child is completely visible
        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
        // First visible position plus attached children equals the item count once the last item
        // is attached; for example 17 + 5 = 22 of 22 items.
        int childCount = layout.getChildCount();
        int totalCount = layout.findFirstVisibleItemPosition() + childCount;
        int rowCount = layout.getItemCount();
        if (totalCount == rowCount) {
            // With push enabled the footer is shown and the bottom reported as soon as the last
            // item is attached, without the flush check below.
            if(customScrollListener.isPushEnabled()) {
                pushFooterRoot.setVisibility(View.VISIBLE);
                return true;
            }
            return isLastItemVisible();
        }
        // With push enabled, being one row short of the count still leads to the flush check on
        // the last attached child.
        if (customScrollListener.isPushEnabled() && totalCount == rowCount - 1) {
            return isLastItemVisible();
        }
        return false;
    }


    /**
     * True when the last attached child's bottom plus the divider size, or -1 with no decoration,
     * equals the layout manager height exactly; for example height 800, divider 2 and bottom 798.
     * With push enabled, a match also shows the footer.
     */
    private boolean isLastItemVisible(){
        LinearLayoutManager clm = (LinearLayoutManager) getLayoutManager();
        View vBot = clm.getChildAt(clm.getChildCount() - 1);
        if (vBot == null) {
            return false;
        }

        int pad = itemDecoration !=null ? ((ListDividerDecoration) itemDecoration).getDividerSize() : -1;
        if ((vBot.getBottom() + pad)  == clm.getHeight()) {
            if (customScrollListener.isPushEnabled()) {
                pushFooterRoot.setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets header counting and docking, removes the scroll-callback listener, detaches the skin
     * drawables from their text views, and drops the header and footer roots and the motion
     * listener. Methods that use pullHeaderRoot or pushFooterRoot need customScrollEventsInit to
     * run again after this.
     */
    public void cleanup(){
        segmentHeaderCount = 0;
        removeDockHeaderView();
        if(scrollEventListener != null)
            removeOnScrollListener(scrollEventListener);
        setOnFocusChangeListener(null);
        clearDisappearingChildren();
        if (pullTextBackground != null)
            pullTextBackground.setCallback(null);
        if (pushTextBackground != null)
            pushTextBackground.setCallback(null);
        pullHeaderRoot = null;
        pushFooterRoot = null;
        motionEventListener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec,heightSpec);
        // A height spec of 0 is UNSPECIFIED with size 0. In that case, with auto-grow on, the
        // layout manager must be a WrapContentLinearLayoutManager or this cast fails.
        if(autoGrowHeight && widthSpec!=0 && heightSpec==0){
          WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager)this.getLayoutManager();
          layoutManager.resetMeasuredHeight();

        }
        // Inside a KonyFlexLayout, super's measurement is kept; elsewhere it is replaced by the
        // first-child rule.
        if (!(getParent() instanceof KonyFlexLayout)) {
            setMeasuredFromFirstChild(widthSpec, heightSpec);
        }
        // Forgetting the docked position makes configureHeaderView attach and measure the header
        // again at the new size. The first visible position is shifted by the header count, so
        // with one pull header position 3 is passed as 2.
        dockHeaderPosition = -1;
        if(dockingListener != null)
            configureHeaderView(((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition() - segmentHeaderCount);
    }

    /**
     * Measures the view at this list's current measured width and unbounded height and returns its
     * natural height, or 0 for null; it needs a prior measure pass, since before that the width is
     * 0.
     */
    public int getAutoGrowTemplateHeight(View tempView){
        if(tempView == null)
            return 0;
        measureChild(tempView, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return tempView.getMeasuredHeight();
    }
    /*
     * Methods for pull to refresh.
     */
    private void addPreDrawSizeListener() {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                if(getAdapter() != null && autoGrowHeight){
                    int count = getAdapter().getItemCount();
                    int height=0;
                    for(int i=0;i<count;i++){
                        View v = getChildAt(i);
                        if(v!=null)
                            height = height + v.getMeasuredHeight();
                    }
                    ViewGroup.LayoutParams p = getLayoutParams();
                    p.height = height;
                    setLayoutParams(p);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            requestLayout();
                        }
                    });
                }
                ViewTreeObserver vto = getViewTreeObserver();
                vto.removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public boolean isAutoGrowHeightEnabled() {
        return autoGrowHeight;
    }

    /**
     * Disabling leaves the height as it was; enabling changes only the stored params, which apply
     * on the next applyLayout or setHeight.
     */
    public void setEnableAutogrowHeight(boolean enable) {
        autoGrowHeight = enable;
        if (enable) {
            layoutParams.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Black 14sp normal text on the fixed background color that the footer item and the
     * no-drawable branches of the skin helpers also use; a null view is ignored.
     */
    private void applyDefaultTextStyle(TextView txtView){
        if(txtView == null)
            return;
        txtView.setTextColor(getResources().getColor(android.R.color.black));
        txtView.setTextSize(14f);
        txtView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        txtView.setBackgroundColor(Color.argb(255, 234, 243, 248));
    }

    /**
     * Builds root, item and text views for the header and footer and gives each view a fixed id.
     * pullText and pushText share the same lParams instance, so changing one's params object
     * changes both.
     */
    private void initHeaderViews(){
        Context con = KonyMain.getAppContext();
        pullHeaderRoot = new LinearLayout(con);
        pullHeaderRoot.setId(549);
        pullHeaderRoot.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        pullHeaderItem = new LinearLayout(con);
        pullHeaderItem.setId(550);
        pullHeaderItem.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        pullText = new TextView(con);
        pullText.setId(551);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        pullText.setLayoutParams(lParams);
        pullText.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        pullText.setPadding(25,3,0,3);
        // A skin set before this call has already stored its drawable, so it is applied here
        // instead of the default style.
        if(pullTextBackground != null){
            applyPullSkin();
        }else{
            applyDefaultTextStyle(pullText);
        }
        pullHeaderItem.addView(pullText);
        pullHeaderRoot.addView(pullHeaderItem);

        //Similarly create the footer also.
        pushFooterRoot = new LinearLayout(con);
        pushFooterRoot.setId(552);
        pushFooterRoot.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        pushFooterItem = new LinearLayout(con);
        pushFooterItem.setId(553);
        pushFooterItem.setBackgroundColor(Color.argb(255, 234, 243, 248));
        pushFooterItem.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        pushText = new TextView(con);
        pushText.setId(554);
        pushText.setLayoutParams(lParams);
        pushText.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        pushText.setPadding(25,3,0,3);
        if(pushTextBackground != null){
            applyPushSkin();
        }else{
            applyDefaultTextStyle(pushText);
        }
        pushFooterItem.addView(pushText);
        pushFooterRoot.addView(pushFooterItem);
    }

    /**
     * Needs customScrollEventsInit to have run, since pullHeaderItem is created there. Measures
     * the header, passes its height to the handler and hides it with an equal negative top margin,
     * for example 48 tall gives a margin of -48. Each call adds one to segmentHeaderCount, so
     * calling it twice counts two leading rows.
     */
    public void addPulltoRefreshHeader() {
        measureHeaderChild(pullHeaderItem);
        pullHeaderHeight = pullHeaderItem.getMeasuredHeight();
        if (pullPushHandler != null)
            pullPushHandler.setMeasuredHeight(pullHeaderHeight);
        setPullHeaderTopMargin(-pullHeaderHeight);
        // The pull header counts as an extra leading row.
        segmentHeaderCount++;
    }

    /**
     * Needs customScrollEventsInit first. Hides the footer with a negative bottom margin equal to
     * its height and keeps it INVISIBLE until isReachedBottom or isLastItemVisible shows it.
     */
    public void addPushtoRefreshFooter() {
        measureHeaderChild(pushFooterItem);
        footerHeight = pushFooterItem.getMeasuredHeight ();
        if (pullPushHandler != null)
        {
            pullPushHandler.setFooterThreshold (footerHeight);
        }
        setPushFooterBottomMargin(-footerHeight);
        pushFooterRoot.setVisibility(View.INVISIBLE);
    }

    private void setPullHeaderTopMargin(int margin){
        // The cast holds because initHeaderViews gives the item RecyclerView.LayoutParams, which
        // extends MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pullHeaderItem.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
        pullHeaderItem.setLayoutParams(params);
        requestLayout();
    }

    private void setPushFooterBottomMargin(int margin){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pushFooterItem.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        pushFooterItem.setLayoutParams(params);
        requestLayout();
    }


    /**
     * Measures a view that may not be attached, using its own params or MATCH_PARENT by
     * WRAP_CONTENT when it has none.
     */
    private void measureHeaderChild(View view) {
        final int childWidthSpec;
        final int childHeightSpec;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if(lp == null){
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED, so MATCH_PARENT or WRAP_CONTENT widths measure at the
        // content's own width and do not depend on the list width.
        childWidthSpec = ViewGroup.getChildMeasureSpec(0,0, lp.width);
        if(lp.height > 0){
            childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }else{
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void resetPullHeaderView(){
        setPullHeaderTopMargin(-(pullHeaderHeight + pullHeaderItem.getHeight()));
        if (customScrollListener.isReachingBeginEnabled() && getPullToRefreshViewHeight() > pullHeaderHeight) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition() != 0) {
                return;
            }
            ((LinearLayoutManager)layoutManager).scrollToPosition(0);
        }
    }

    @Override
    public void resetPushFooterView() {
        setPushFooterBottomMargin(-(footerHeight+pushFooterItem.getHeight()));
        pushFooterRoot.setVisibility(View.INVISIBLE);
    }


    @Override
    public int getPushToRefreshViewHeight(){
        return pushFooterItem.getHeight();
    }

    @Override
    public int getPullToRefreshViewHeight(){
        View vTop = getChildAt(0);
        if(vTop == null)
            return -1;
        return vTop.getHeight();
    }

    /**
     * Looks the text up through AppUtils.getLocaleValue; a null argument, or a null or empty
     * result, puts back the default label. The three setters below follow the same rule.
     */
    public void setPullToRefreshText(String text) {
        String localizedText = null;
        if (text != null) {
            localizedText = (String) AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{text} );
        }
        this.pullLabel = (localizedText == null || localizedText.length() == 0) ? defaultPullLabel : localizedText;
    }

    public void setPushToRefreshText(String text) {
        String localizedText = null;
        if (text != null) {
            localizedText = (String) AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{text} );
        }
        this.pushLabel = (localizedText == null || localizedText.length() == 0) ? defaultPushLabel : localizedText;
    }

    public void setReleaseToPullRefreshText(String text) {
        String localizedText = null;
        if (text != null) {
            localizedText = (String) AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{text} );
        }
        this.releaseLabel = (localizedText == null || localizedText.length() == 0) ? defaultReleaseLabel : localizedText;
    }


    /**
     * Shares defaultReleaseLabel with the pull release setter.
     */
    public void setReleaseToPushRefreshText(String text) {
        String localizedText = null;
        if (text != null) {
            localizedText = (String) AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{text} );
        }
        this.releasePushLabel = (localizedText == null || localizedText.length() == 0) ? defaultReleaseLabel : localizedText;
    }

    /**
     * Does nothing without a docking listener. After 200 ms it clamps the index to item count
     * minus attached children, for example 30 - 10 = 20 when given 25, and measures that row's
     * header at the list's width. segAdapter must be set when the task runs.
     */
    public void setSelForFocusedIndex(final int index){
        if (dockingListener == null)
            return;
        Runnable task = new Runnable() {

            @Override
            public void run() {
                int pos = index;
                int total = segAdapter.getItemCount() - getChildCount();
                if (index > total) {
                    pos = total;
                }
                View vHead = null;
                if(dockingListener!= null) vHead = dockingListener.getHeaderView(pos);
                if(vHead != null && getMeasuredWidth() > 0) measureChild(vHead, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        };
        postDelayed(task, 200);
    }


    /**
     * Has no effect before customScrollEventsInit creates the handler.
     */
    public void setBeginReachPostition(int pixels) {
        if (pullPushHandler != null) {
            pullPushHandler.setScrollOffset(pixels);
        }
    }


    @Override
    public void addPadding_for_PullView(int diff) {
        if (customScrollListener.isReachingBeginEnabled() && diff != 0) {
            KonyApplication.getKonyLoggerInstance().log(0,TAG," -------- diff value --- "+diff);
            int newMargin = -diff-pullHeaderHeight;
            KonyApplication.getKonyLoggerInstance().log(0,TAG," -------- new margin value --- "+newMargin);
            setPullHeaderTopMargin(newMargin);
        }
    }


    @Override
    public void onPullToRefresh(int state) {
        String text = "";
        switch (state) {
            case 1:
                text = pullLabel;
                break;
            case 2:
                text = releaseLabel;
                break;
            case 3:
                KonyApplication.getKonyLoggerInstance().log(0,TAG," Pull to Refresh callback");
                pullPushHandler.setHeaderState(0);
                text = "Refresh .. ";
                break;
            default:
                break;
        }
        pullText.setText(text);
    }

    @Override
    public void raiseOnPullToRefresh(){
        if (customScrollListener != null) {
            customScrollListener.sendPullEvent();
        }
    }

    @Override
    public void onPushToRefresh(int state) {
        String text = "";
        switch (state) {
            case 5:
                text = pushLabel;
                break;
            case 6:
                text = releasePushLabel;
                break;
            case 7:
                KonyApplication.getKonyLoggerInstance().log(0,TAG," Push to Refresh callback");
                pullPushHandler.setFooterState(4);
                text = "Refresh .. ";
                break;
            default:
                break;
        }
        pushText.setText(text);
    }


    @Override
    public void raiseOnPushToRefresh(){
        if (customScrollListener != null) {
            customScrollListener.sendPushEvent();
        }
    }

    @Override
    public void addPadding_for_PushView(int diff) {
        if(customScrollListener.isPushEnabled()){
            setPushFooterBottomMargin(diff);
        }
    }

    @Override
    public void onReachingEnd() {
        if (customScrollListener != null)  customScrollListener.sendScrollToBottomEvent();
        KonyApplication.getKonyLoggerInstance().log(0,TAG," Reaching End callback");
    }

    @Override
    public void onReachingBegining() {
        if (customScrollListener != null)  customScrollListener.sendScrollToTopEvent();
        KonyApplication.getKonyLoggerInstance().log(0,TAG," Reaching Begining callback");
    }

    /**
     * Also rebuilds the refresh views and handler. Several callbacks and layout queries read
     * customScrollListener directly, so this must run before touch handling or the handler reaches
     * them.
     */
    public void setCustomScrollEventListener(CustomScrollEventListener customScrolllListener) {
        this.customScrollListener = customScrolllListener;
        customScrollEventsInit();
    }

    public void setGroupCells(boolean isGrouped) {
        groupCells = isGrouped;
    }

    /**
     * Before initHeaderViews, pullText is null and the style helpers return early; the stored
     * drawable is applied when the views are built. Once the header exists, it is measured again
     * because the skin can change its text and padding, and the handler gets the new height.
     */
    public void setPullToRefreshSkin(Skin skin){
        pullSkin = skin;
        if(pullSkin != null){
            pullTextBackground = skin.getDrawable();
            applyPullSkin();
        }else{
            pullTextBackground = null;
            applyDefaultTextStyle(pullText);
        }
        if(pullHeaderItem == null)
            return;
        measureHeaderChild(pullHeaderItem);
        pullHeaderHeight = pullHeaderItem.getMeasuredHeight();
        if (pullPushHandler != null)
        pullPushHandler.setMeasuredHeight(pullHeaderHeight);
    }

    /**
     * Same flow as the pull skin, updating footerHeight and the handler's footer threshold.
     */
    public void setPushToRefreshSkin(Skin skin){
        pushSkin = skin;
        if(pushSkin != null){
            pushTextBackground = skin.getDrawable();
            applyPushSkin();
        }else{
            pushTextBackground = null;
            applyDefaultTextStyle(pushText);
        }
        if(pushFooterItem == null)
            return;
        measureHeaderChild(pushFooterItem);
        footerHeight = pushFooterItem.getMeasuredHeight();
        if (pullPushHandler != null)
        pullPushHandler.setFooterThreshold(footerHeight);
    }

    /**
     * The background is set before the skin, so the skin's applyTo runs last and can override the
     * text color set just before it.
     */
    private void applyPullSkin(){
        if(pullText == null)
            return;
        if(pullTextBackground != null){
            pullText.setBackgroundDrawable(pullTextBackground);
            if(pullSkin != null){
                pullText.setTextColor(pullSkin.getColor());
                pullSkin.applyTo(pullText);
            }
        }else{
            pullText.setBackgroundColor(Color.argb(255, 234, 243, 248));
        }
    }

    private void applyPushSkin(){
        if(pushText == null)
            return;
        if(pushTextBackground != null){
            pushText.setBackgroundDrawable(pushTextBackground);
            if(pushSkin != null){
                pushText.setTextColor(pushSkin.getColor());
                pushSkin.applyTo(pushText);
            }
        }else{
            pushText.setBackgroundColor(Color.argb(255, 234, 243, 248));
        }
    }

    /*
    * *********** Drag and Drop support ***************
     */
    public void setDragDropEventListner(DragEventCallback dragDropListener){
        mDragDropListener = dragDropListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A visible docked header gets the touch first when the point, shifted by the scroll
        // offsets, falls in its hit rect; if it handles the event the rows never see it, and
        // ACTION_UP redraws so its pressed state clears.
        if (dockHeaderShown && dockHeaderView != null && dockHeaderView.getVisibility() == View.VISIBLE) {
            int x = (int) ev.getX() + getScrollX();
            int y = (int) ev.getY() + getScrollY();
            Rect hitRect = new Rect();
            dockHeaderView.getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                boolean handled = dockHeaderView.dispatchTouchEvent(ev);
                if (handled) {
                    if (ev.getAction() == MotionEvent.ACTION_UP) {
                        invalidate();
                    }
                    return handled;
                }
            }
        }
        boolean eventConsumed = super.dispatchTouchEvent(ev);
        // If scroll events are not enabled, return.
        if (scrollEventsListener == null) {
            return eventConsumed;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrollStartPending = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            // Released is raised only if the start callback already fired in this gesture; a tap
            // with no scroll keeps scrollStartPending true, so no released callback is sent.
            case MotionEvent.ACTION_UP:
                // Raise the touch released callback once the scroll start was raised.
                if (scrollEventsListener != null && !scrollStartPending) {
                    scrollEventsListener.invokeLuaCallback(RecyclerSegWidget.onScrollTouchReleasedKey);
                }
                break;
            default:
                break;
        }
        return eventConsumed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The motion listener and the handler see every event that reaches interception, before
        // any decision is made.
        if (motionEventListener != null) motionEventListener.onMotionEvent(e);
        float currentY = e.getY();
        float currentX = e.getX();
        int deltaY = 0;
        if (pullPushHandler != null) {
            pullPushHandler.onTouchDown(e);
        }
        if (customScrollListener != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                customScrollListener.markPushing();
            }
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = currentY;
                lastX = downX = currentX;
                ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = (int) Math.abs(currentY - downY);
                int deltaX = (int) Math.abs(currentX - downX);
                // The signed change since the last event decides which way canSegmentListScroll is
                // asked to check.
                int deltaDaY = (int) (currentY - lastY);
                boolean atTop = canSegmentListScroll(deltaDaY);
                int deltaLastY = (int) Math.abs(currentY - lastY);
                int deltaLastX = (int) Math.abs(currentX - lastX);
                lastY = currentY;
                lastX = currentX;
                // Hands the gesture back when horizontal movement exceeds vertical both overall
                // and since the last event and passes the slop; for example dx 40 and dy 10
                // overall, with a last step of 8 and 2.
                if (deltaX > deltaY && deltaLastX > deltaLastY && deltaX>touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    //Horizontal drag: let the parent intercept it
                    return false;
                }
                // Intercepts a vertical move past the slop only when the list can scroll that way,
                // so children keep small moves and taps.
                if (deltaY > touchSlop && atTop)  return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // In the test environment every event is consumed and none reaches scrolling.
        if (KonyUtils.isTestEnvironment()) return true;
        if (customScrollListener != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                customScrollListener.markPushing();
            }
        }

        // With a pending position of 1, finger-up sends command 2 to the drag-drop callback before
        // normal handling continues.
        if (mDragDropListener != null && mDragDropListener.getPendingPosition() == 1 &&
                e.getAction() == MotionEvent.ACTION_UP) {
            mDragDropListener.handleCommand(2, -1, -1);
        }

        // With a handler, the event goes to it and then to the normal scroll handling at the end;
        // the parent hand-off below applies only without one.
        if (pullPushHandler != null) {
            pullPushHandler.handleTouch(e);
        } else if (getAdapter() != null && getChildCount() > 0) {
            if (mDragDropListener != null && (mDragDropListener.getPendingPosition() == 0
                    || mDragDropListener.getPendingPosition() == 1)) {
                return super.onTouchEvent(e);
            }

            if (e.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
                int deltaY = (int) (e.getY() - lastY);
                lastX = e.getX();
                lastY = e.getY();
                // When the list cannot move in the finger's direction, for example dragging down
                // while already at the top, the parent may intercept and this view declines the
                // event.
                if (!canSegmentListScroll(deltaY)) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * deltaY below 0 asks whether content can move up, meaning items remain below or the last
     * child ends past the bottom padding; above 0 asks whether items or pixels remain above; 0
     * accepts either. Example: 20 items, first visible 15 and 5 children give bottomEdge 20, so it
     * falls back to the pixel check. It returns false with no children, adapter or layout manager.
     */
    public boolean canSegmentListScroll(int deltaY) {
        if (getChildCount() == 0 || getLayoutManager() == null || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return false;
        }
        int firstVisibleRow = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int bottom = getChildAt(getChildCount() - 1).getBottom();
        int topEdge = getChildAt(0).getTop();
        int bottomEdge = getChildCount() + firstVisibleRow;
        if (deltaY < 0) {
            return bottomEdge < getAdapter().getItemCount() || bottom > getHeight() - getPaddingBottom();
        } else if (deltaY > 0) {
            return firstVisibleRow > 0 || topEdge < getPaddingTop();
        }
        return bottomEdge < getAdapter().getItemCount() || bottom > getHeight() - getPaddingBottom()
                || firstVisibleRow > 0 || topEdge < getPaddingTop();
    }


    /**
     * Passes section, row and isSelected on to the row listener, and does nothing without one.
     */
    public void onAdapterItemClicked(int Section, int row, int widgetId,boolean isSelected) {
        if (rowClickListener != null){
            rowClickListener.onRowClick(Section, row,isSelected);
        }
    }

    public int getCurrentScrollTopPosition() {
        return 0;
    }

    public void setRowOnClickHandler(RowClickListener scrollListener){
        this.rowClickListener = scrollListener;
    }

    /**
     * Each call adds a new listener to the view, and only the newest one is kept for cleanup to
     * remove. A vertical step raises start once per touch, raises scrolling on every step and
     * marks an end as pending; going idle with an end pending raises end. A touch during a fling
     * leaves the end pending, so no new start is raised until the list goes idle.
     */
    public void setScrollEventsListener(final ScrollEventsListener listener){
        scrollEventsListener = listener;
        scrollEventListener = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollEventsListener == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollEndPending) {
                        scrollEndPending = false;
                        // Raise scroll end callback
                        scrollEventsListener.invokeLuaCallback(RecyclerSegWidget.onScrollEndKey);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    // Scroll started, raise the events only if scrolled vertically.
                    if (scrollStartPending) {
                        if (!scrollEndPending) {
                            scrollStartPending = false;
                            scrollEventsListener.invokeLuaCallback(RecyclerSegWidget.onScrollStartKey);
                        }
                    }
                }
                if (dy != 0) {
                    scrollEndPending = true;
                    // Scrolling in progress, raise the callback.
                    scrollEventsListener.invokeLuaCallback(RecyclerSegWidget.onScrollingKey);
                }
            }
        };
        addOnScrollListener(scrollEventListener);
    }

    /**
     * Called for each event that reaches onInterceptTouchEvent; cleanup clears it.
     */
    public MotionEventListener motionEventListener;

    public void setRaiseMotionEventListener(MotionEventListener motionEventListener){
        this.motionEventListener = motionEventListener;
    }

    public void setDockingListener(DockingListener listener) {
        this.dockingListener = listener;
    }

    /**
     * The view is not added as a child; it is measured here at the list width with unbounded
     * height, laid out at the top and drawn by dispatchDraw. A KonyFlexLayout header is first
     * marked as a template and given the list's height.
     */
    private void attachDockHeader(View headerView) {
        if (headerView == null) return;
        // Set docked header
        dockHeaderView = headerView;
        if (headerView instanceof KonyFlexLayout) {
            ((KonyFlexLayout)dockHeaderView).setAsTemplate(true);
            ((KonyFlexLayout) dockHeaderView).setParentHeight(getMeasuredHeight());
        }
        measureChild(dockHeaderView, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        dockHeaderView.layout(0, 0, dockHeaderView.getMeasuredWidth(), dockHeaderView.getMeasuredHeight());
    }

    /**
     * Expects a position already shifted by segmentHeaderCount; a negative row or no docking
     * listener hides the docked header.
     */
    public void configureHeaderView(int firstVisibleRow) {
        if (firstVisibleRow < 0 || dockingListener == null) {
            dockHeaderShown = false;
            return;
        }
        // Get the state of the currently visible header.
        int state = getDockHeaderState(firstVisibleRow + 1);
        switch(state) {
            case DOCK_HEADER_GONE:
                // No header needs to be shown.
                dockHeaderShown = false;
                break;
            case DOCK_HEADER_PUSHED_UP: {
                if(dockingListener == null)
                    return;
                // Show the docker header.
                if (dockHeaderView == null) {
                    View headerView = dockingListener.getHeaderView(firstVisibleRow);
                    if (headerView != null) {
                        attachDockHeader(headerView);
                        dockHeaderShown = true;
                    }
                }
                // Re-arrange the header by calculating its position.
                View firstView = getChildAt(0);
                if (firstView == null) {
                    return;
                }
                int bottom = firstView.getBottom();
                int topY;
                int headerHeight = 0;
                if(dockHeaderView != null) {
                    headerHeight = dockHeaderView.getHeight();
                }
                // The docked header follows the first child's bottom upward; for example header
                // height 60 and bottom 40 give topY -20, which pushes it partly off the top.
                if (bottom < headerHeight) {
                    topY = bottom - headerHeight;
                }
                else {
                    topY = 0;
                }
                int headerPos = dockingListener.getHeaderPosition(firstVisibleRow);
                // A changed header position means a new section is at the top, so its header
                // replaces the docked one.
                if (dockHeaderPosition != headerPos) {
                    //Attach the new header view
                    View headerView = dockingListener.getHeaderView(firstVisibleRow);
                    if (headerView != null)
                        attachDockHeader(headerView);
                }
                if (dockHeaderView != null && dockHeaderView.getTop() != topY) {
                    dockHeaderView.layout(0, topY, dockHeaderView.getMeasuredWidth(),
                            dockHeaderView.getMeasuredHeight() + topY);
                }
                dockHeaderPosition = headerPos;
                dockHeaderShown = true;
                break;
            }
            case DOCK_HEADER_VISIBLE: {
                if(dockingListener == null)
                    return;
                int headerPos = dockingListener.getHeaderPosition(firstVisibleRow);
                if (dockHeaderPosition != headerPos) {
                    //Attach the new header view
                    View headerView = dockingListener.getHeaderView(firstVisibleRow);
                    if (headerView != null)
                        attachDockHeader(headerView);
                } else if (dockHeaderView != null && dockHeaderView.getTop() != 0) {
                    dockHeaderView.layout(0, 0, dockHeaderView.getMeasuredWidth(),
                            dockHeaderView.getMeasuredHeight());
                }
                dockHeaderPosition = headerPos;
                dockHeaderShown = true;
                break;
            }
            default:
                return;
        }
    }


    public int getDockHeaderState(int firstVisibleRow) {
        int childCount = getChildCount();
        if (firstVisibleRow < 0 || childCount == 0) {
            return DOCK_HEADER_GONE;
        } else {
            // The listener is asked about the row shifted forward by segmentHeaderCount, but its
            // answer is compared with the unshifted row; for example with a count of 1 and row 5
            // it is asked about 6, and a reply of 5 gives PUSHED_UP.
            int headerPosition = dockingListener.getHeaderPosition(firstVisibleRow + segmentHeaderCount);
            if (headerPosition == -1) {
                return DOCK_HEADER_GONE;
            } else if ((headerPosition != -1) && (firstVisibleRow == headerPosition)) {
                // If the first visible row is headerPosition return DOCK_HEADER_PUSHED_UP.
                return DOCK_HEADER_PUSHED_UP;
            } else
                return DOCK_HEADER_VISIBLE;
        }
    }

    public void enableHeadersDocking() {
        // Docking updates run on every scroll from here on, until removeDockHeaderView removes the
        // listener.
        addOnScrollListener(dockScrollListener);
    }

    public RecyclerView.OnScrollListener dockScrollListener = new OnScrollListener() {
        public int scrollState = SCROLL_STATE_IDLE;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Assumes a LinearLayoutManager and subtracts the leading non-section rows before
            // docking.
            int firstVisibleRow = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
            configureHeaderView(firstVisibleRow-segmentHeaderCount);
        }
    };

    /**
     * dockHeaderShown is left as it is, but drawing and touch routing also need a non-null view,
     * so the header disappears at once.
     */
    public void removeDockHeaderView() {
        dockHeaderView = null;
        dockHeaderPosition = -1;
        removeOnScrollListener(dockScrollListener);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it stays above them.
        if (dockHeaderShown && dockHeaderView != null)
            drawChild(canvas, dockHeaderView, getDrawingTime());
    }

    /**
     * The posted relayout runs onMeasure, which forgets the docked position and attaches the
     * header again.
     */
    public void refreshDockHeader() {
        if(!dynamicImageLoaded)
            return;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public void setDynamicImageLoaded(boolean dynamicImageLoaded) {
        this.dynamicImageLoaded = dynamicImageLoaded;
    }

    /**
     * A hidden header also stops getting touches, since dispatchTouchEvent checks for VISIBLE.
     */
    public void setDockHeaderViewVisiablity(boolean isVisible){
        if(dockHeaderView == null){
            return;
        }
        dockHeaderView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    public void setSegUIAdapter(RecyclerRowHolders adapter){
        // With leading rows counted, the docked header is hidden before the adapter changes.
        if(segmentHeaderCount > 0){
            setDockHeaderViewVisiablity(false);
        }
        // FOCUS_AFTER_DESCENDANTS lets row widgets take focus before the list itself.
        setDescendantFocusability(RecyclerView.FOCUS_AFTER_DESCENDANTS);
        segAdapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * Replaces the count outright, including any increment made by addPulltoRefreshHeader.
     */
    public void setNumberOfSegmentHeaders(int segHeaderCount){
        segmentHeaderCount = segHeaderCount;
    }
}
