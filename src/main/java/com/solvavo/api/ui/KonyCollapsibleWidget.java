/*
 * Builds an accordion-style view: a vertical LinearLayout stacks tabs, and each tab has a
 * clickable header (a title label plus an image) above an optional content view. Tab.getView
 * builds a tab's views once and keeps them in the tab's fields; the widget-level setters fan out
 * to every tab, and each tab then rebuilds its header backgrounds or layout. A header click
 * toggles its tab, closes the other tabs when mutual exclusion is on, and reports the open tab
 * indices to the StateChangeListener. getViewObject wraps the widget in a scroll view when it sits
 * in a flex parent or has a fixed height.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;

import java.util.ArrayList;
import java.util.Iterator;

import app.bridge.ConfigProvider;
import app.bridge.KonyUtils;
import app.bridge.TypedWidget;
import app.bridge.AutoGrowHeight;
import app.bridge.Measurable;
import app.bridge.MarginHelper;
import app.bridge.Skin;
import app.bridge.StateChangeListener;
import app.bridge.TabPaneWidget;
import app.bridge.TabbedLayout;

public class KonyCollapsibleWidget extends LinearLayout implements TypedWidget,
        TabbedLayout, AutoGrowHeight, Measurable {

    /**
     * Holds the array last built by getActiveTabs or given to setActiveTabs. Each entry is a
     * position in tabs, in ascending order when built by getActiveTabs.
     */
    public int[] activeTabs = null;
    /**
     * When true, opening a tab by click closes every other open tab, and setActiveTabs keeps only
     * the first index it is given.
     */
    private boolean mutualExclusive = false;

    public boolean retainPositionInTab = false;
    private Context context;
    public StateChangeListener stateChangeListener = null;
    /**
     * Positions in this list match the child view positions of the widget, because addTab,
     * addTabAt and removeTabAt change both together; removeTabAt relies on this to remove the
     * right child.
     */
    public ArrayList<Tab> tabs = new ArrayList<Tab>();

    public LinearLayout.LayoutParams layoutParams = null;
    /**
     * Running totals in left, top, right, bottom order: setPadding adds to these rather than
     * replacing them.
     */
    private int[] padding = new int[] { 0, 0, 0, 0 };
    private int[] margins = new int[] { 0, 0, 0, 0 };
    public boolean layoutDisabled = false;
    public boolean screenLevel;

    /**
     * Stays -1 until setHeight runs. Any value of 0 or more makes getViewObject wrap the widget in
     * the scroll view, and applyLayoutParams uses it as that scroll view's height.
     */
    private int heightValue = -1;
    private boolean heightSet;
    private LinearLayout.LayoutParams scrollLayoutParams;
    /**
     * Created once, on the first getViewObject call that needs a wrapper; null means the widget is
     * returned unwrapped.
     */
    private Kony2DScrollView scrollView;
    public boolean parentTypeFlex = false;
    private boolean autoGrowEnabled = false;

    /**
     * One collapsible section. The header, label, image and container fields stay null until
     * getView runs, and the background, image and layout helpers return early or build objects
     * that are not yet shown until then.
     */
    public class Tab {
        private Skin collapsedSkin;
        private Skin pressedSkin;
        private Skin selectedSkin;
        private RelativeLayout header = null;
        private int textAlign = KONY_TEXT_DIRECTION_LEFT;
        private int imagePosition = HEADER_IMAGE_POS_RIGHT;
        private LinearLayout container;
        private String name;
        private Object defaultImage;
        private Object expandedImage;
        private Object collapsedImage;
        public String id;
        /**
         * The expanded state of the tab; getActiveTabs, the header skin choice and the image
         * choice all read it.
         */
        private boolean selected = false;
        private TabSelectionListener selectionListener;
        private TabContent tabContent;
        private Drawable selectedDrawable;
        private Drawable pressedDrawable;
        private Drawable collapsedDrawable;
        private StateListDrawable selectedBackground = null;
        private StateListDrawable normalBackground = null;
        private KonyLabel titleLabel;
        private KonyImage2 imageView;
        public Skin defaultSkin = new Skin();

        /**
         * Builds the header background used while the tab is open. The callback of the old
         * drawable is cleared first, so it no longer calls back into the header it was set on.
         * Entries are added from most to least specific because a StateListDrawable uses the first
         * state set that matches: if the enabled entry came first, it would also match a pressed
         * header and the pressed drawable would never show.
         */
        private void buildSelectedBackground() {
            if (selectedBackground != null) {
                selectedBackground.setCallback(null);
            }
            selectedBackground = new StateListDrawable();
            if (pressedDrawable != null) {
                selectedBackground.addState(getPressedFocusedStateSet1(),
                        pressedDrawable);
                selectedBackground.addState(getFocusedStateSet2(),
                        pressedDrawable);
                selectedBackground.addState(getPressedEnabledStateSet1(),
                        pressedDrawable);
            }
            if (selectedDrawable != null) {
                selectedBackground.addState(getEnabledStateSet1(),
                        selectedDrawable);
            }
        }

        /**
         * Mirrors buildSelectedBackground for the closed state, using the same pressed entries but
         * collapsedDrawable as the resting drawable. Either background can end up with no entries
         * when its skins have no drawable.
         */
        private void buildNormalBackground() {
            if (normalBackground != null) {
                normalBackground.setCallback(null);
            }

            normalBackground = new StateListDrawable();
            if (pressedDrawable != null) {
                normalBackground.addState(getPressedFocusedStateSet2(),
                        pressedDrawable);
                normalBackground.addState(getFocusedStateSet1(), pressedDrawable);
                normalBackground.addState(getPressedEnabledStateSet2(),
                        pressedDrawable);
            }
            if (collapsedDrawable != null) {
                normalBackground.addState(getEnabledStateSet2(),
                        collapsedDrawable);
            }
        }

        /**
         * Swaps the header background and the title skin to match the given state. It does nothing
         * before getView has created the header. A null skin leaves the title as it was.
         */
        private void updateBackground(boolean b) {
            if (header == null)
                return;

            if (b) {
                header.setBackgroundDrawable(selectedBackground);
                if (selectedSkin != null) {
                    selectedSkin.applyTo(titleLabel);
                }
            } else {
                header.setBackgroundDrawable(normalBackground);
                if (collapsedSkin != null) {
                    collapsedSkin.applyTo(titleLabel);
                }
            }
        }

        /**
         * Shows expandedImage when the tab is open and collapsedImage when it is closed. A String
         * is loaded as a URI and any other object is passed on as a drawable object. When the
         * image for the current state is null, the image shown before stays in place.
         */
        private void updateImage() {
            if (!selected) {
                if (collapsedImage != null) {
                    if (collapsedImage instanceof String) {
                        imageView.setImageUri((String) collapsedImage);
                    } else {
                        imageView.setImageObjectDrawable(collapsedImage);
                    }
                }
            } else {
                if (expandedImage != null) {
                    if (expandedImage instanceof String) {
                        imageView.setImageUri((String) expandedImage);
                    } else {
                        imageView.setImageObjectDrawable(expandedImage);
                    }
                }
            }
        }

        /**
         * Clears the header and adds the image and title again with RelativeLayout rules built
         * from imagePosition and textAlign, so it can be called again after either value changes.
         * Before getView creates the header it returns at once, but the stored values are still
         * used later, when getView calls it.
         */
        private void buildLayout() {
            if (header == null)
                return;

            header.removeAllViews();

            RelativeLayout.LayoutParams leftPanelParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.setMargins(Skin.toPixels(2), Skin.toPixels(2), Skin.toPixels(2),
                    Skin.toPixels(2));

            View left = null;

            if (imageView != null) {
                left = imageView.getViewObject();
                // The image gets a fixed id so that the LEFT_OF and RIGHT_OF rules below can place
                // the title next to it.
                left.setId(200);
            }

            // Added in every case. When a horizontal alignment rule is also added, RelativeLayout
            // aligns the title horizontally and still centers it vertically.
            labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // Example: with the image on the right and the text aligned left, the image is pinned
            // to the right edge and the title to the left edge. With the text aligned right, the
            // title sits just left of the image. A position other than the two constants adds no
            // rule for the image.
            if (imagePosition == HEADER_IMAGE_POS_RIGHT) {
                leftPanelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (textAlign == KONY_TEXT_DIRECTION_LEFT) {
                    labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (textAlign == KONY_TEXT_DIRECTION_RIGHT
                        && left != null) {
                    labelParams.addRule(RelativeLayout.LEFT_OF, left.getId());
                } else if (textAlign == KONY_TEXT_DIRECTION_CENTER) {
                    labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
            } else if (imagePosition == HEADER_IMAGE_POS_LEFT) {
                leftPanelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                if (textAlign == KONY_TEXT_DIRECTION_LEFT && left != null) {
                    labelParams.addRule(RelativeLayout.RIGHT_OF, left.getId());
                } else if (textAlign == KONY_TEXT_DIRECTION_RIGHT) {
                    labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else if (textAlign == KONY_TEXT_DIRECTION_CENTER) {
                    labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }

            }

            if (left != null) {
                header.addView(left, leftPanelParams);
            }

            if (titleLabel != null)
                header.addView(titleLabel.getViewObject(), labelParams);

        }

        /**
         * Toggles the tab on a header click. Other tabs are closed first, then this tab's state,
         * content, image and background change, and the state listener is told last so that
         * getActiveTabs already sees the new state.
         */
        public class TabClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // In the test environment a click only reports onTestClick. The tab does not
                // toggle and no other listener is told.
                if (KonyUtils.isTestEnvironment()) {
                    selectionListener.onTestClick();
                    return;
                }
                // Only an opening click closes the other tabs. Closing an open tab leaves the rest
                // as they are.
                if (mutualExclusive && !selected) {
                    deselectOtherTabs();
                }
                selected = !selected;
                if (tabContent != null) {
                    tabContent.setContentVisible(selected);
                }
                if (selectionListener != null) {
                    selectionListener.onTabSelectionChanged(Tab.this, selected);
                }
                updateImage();
                updateBackground(selected);
                // Example: with tabs 0 and 2 open and mutual exclusion off, a click that opens tab
                // 1 sends {0, 1, 2}.
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChanged(
                            TabPaneWidget.ACTIVE_TABS, getActiveTabs());
                }
            }

        }

        /**
         * One listener per tab, set on the header in getView; it reads and changes this tab's
         * fields through Tab.this.
         */
        private View.OnClickListener clickListener = new TabClickListener();

        public Tab(String id, String name, Object defaultImage) {
            this.id = id;
            this.name = name;
            this.defaultImage = defaultImage;
        }

        public String getId() {
            return id;
        }

        /**
         * Builds the container once and returns the same one while header is set. After cleanup
         * has cleared header, a call builds a new set of views.
         */
        public View getView() {
            if (header != null) {
                return container;
            }

            // Gives content that is a KonyFlexLayout the height left under the header, then
            // measures that content again with the same specs.
            class ContainerLayout extends LinearLayout {
                public ContainerLayout(Context context) {
                    super(context);
                }

                @Override
                public void onMeasure(int widthMeasureSpec,
                        int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    // Which height the content receives depends on the API level and the parent
                    // type. Example: if the widget is 600 px tall and the header 80 px, the flex
                    // content gets a parent height of 520.
                    if (KonyMain.konyAPILevel < 8400 && !parentTypeFlex) {
                        // Inside a flex parent, flex content gets the height
                        // left below the header.
                        if (KonyCollapsibleWidget.this.getParent() instanceof KonyFlexLayout) {
                            if (getTabContent() != null
                                    && getTabContent().getContentView() instanceof KonyFlexLayout) {
                                ((KonyFlexLayout) (getTabContent()
                                        .getContentView()))
                                        .setParentHeight(KonyCollapsibleWidget.this
                                                .getMeasuredHeight()
                                                - header.getMeasuredHeight());
                            }
                        }
                    } else {
                        // Here the reference height is the scroll view wrapper made by
                        // getViewObject, and the content also learns whether auto-grow is on.
                        if (scrollView != null
                                && scrollView.getParent() instanceof KonyFlexLayout) {
                            if (getTabContent() != null
                                    && getTabContent().getContentView() instanceof KonyFlexLayout) {
                                ((KonyFlexLayout) (getTabContent()
                                        .getContentView()))
                                        .setParentHeight(scrollView
                                                .getMeasuredHeight()
                                                - header.getMeasuredHeight());
                                ((KonyFlexLayout) (getTabContent()
                                        .getContentView()))
                                        .setAsTabContentFlexContainer(autoGrowEnabled);
                            }
                        }
                    }
                    // Measures the content again with the incoming specs after its parent height
                    // is set. It is skipped when the tab has no content.
                    if (getTabContent() != null
                            && getTabContent().getContentView() != null) {
                        getTabContent().getContentView().measure(widthMeasureSpec,
                                heightMeasureSpec);
                    }
                }
            }

            container = new ContainerLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            // Changes the title skin whenever the header's pressed or focused state changes, so
            // the text follows the background. Pressed or focused uses pressedSkin, otherwise the
            // tab state picks selectedSkin or collapsedSkin, and defaultSkin stands in for any
            // that is null.
            class HeaderLayout extends RelativeLayout {
                public HeaderLayout(Context context) {
                    super(context);
                }

                @Override
                public void drawableStateChanged() {
                    super.drawableStateChanged();
                    Skin s = null;
                    if (!isPressed() && !isFocused()) {
                        if (Tab.this.selected) {
                            s = selectedSkin != null ? selectedSkin
                                    : defaultSkin;
                        } else {
                            s = collapsedSkin != null ? collapsedSkin
                                    : defaultSkin;
                        }
                    } else {
                        s = pressedSkin != null ? pressedSkin
                                : defaultSkin;
                    }
                    s.applyTo(titleLabel);
                }
            }

            header = new HeaderLayout(context);
            titleLabel = new KonyLabel(context);
            titleLabel.setId(android.R.id.title);
            imageView = new KonyImage2(context);
            imageView.setPadding(new int[] { Skin.toPixels(2), Skin.toPixels(1),
                    Skin.toPixels(2), Skin.toPixels(1) });

            // The first image is collapsedImage when one is set, and defaultImage otherwise, using
            // the same String-or-object rule as updateImage.
            if (collapsedImage != null) {
                if (!(collapsedImage instanceof String)) {
                    imageView.setImageObjectDrawable(collapsedImage);
                } else {
                    imageView.setImageUri((String) collapsedImage);
                }
            } else {
                if (!(defaultImage instanceof String)) {
                    imageView.setImageObjectDrawable(defaultImage);
                } else {
                    imageView.setImageUri((String) defaultImage);
                }
            }

            titleLabel.setText(name != null ? name : "");

            // Making the header focusable lets the focused states of the backgrounds and of
            // HeaderLayout apply.
            header.setOnClickListener(clickListener);
            header.setFocusable(true);

            // Both backgrounds are built now from the drawables of any skins set earlier. The
            // header starts with the closed one.
            buildSelectedBackground();
            buildNormalBackground();

            header.setBackgroundDrawable(normalBackground);
            titleLabel.applyLayout();
            imageView.applyLayout();
            buildLayout();

            if (selectedSkin != null) {
                selectedSkin.applyTo(titleLabel);
            }

            container.addView(header, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The content view goes under the header. An open tab shows it through
            // setContentVisible, which also runs the first-time callback, and a closed tab hides
            // it directly, so the callback waits for the first later show or hide.
            if (tabContent != null) {
                if (tabContent.getContentView() != null) {
                    container.addView(tabContent.getContentView());
                }
                if (selected) {
                    tabContent.setContentVisible(selected);
                } else {
                    tabContent.getContentView().setVisibility(View.GONE);
                }
            }
            return container;
        }

        /**
         * Closes the other open tabs through setSelected. For those tabs the content is hidden and
         * the visuals are updated, but their selection listeners are not told.
         */
        private void deselectOtherTabs() {
            ArrayList<Tab> tabs = getTabsList();
            for (Tab tab : tabs) {
                if (tab != this && tab.selected) {
                    tab.setSelected(false);
                }
            }
        }

        /**
         * Drops the tab's views and content and releases its skin drawables. Each drawable
         * callback is cleared before the drawable is released. Afterwards the tab has no content,
         * and getView would build a new, empty header.
         */
        public void cleanup() {
            header = null;
            if (titleLabel != null) {
                titleLabel.cleanup();
            }
            titleLabel = null;
            if (imageView != null) {
                imageView.cleanup();
            }
            imageView = null;
            container = null;
            if (tabContent != null) {
                tabContent.releaseView();
                tabContent = null;
            }
            if (selectedDrawable != null) {
                selectedDrawable.setCallback(null);
            }
            Skin.releaseDrawable(selectedDrawable);

            if (pressedDrawable != null) {
                pressedDrawable.setCallback(null);
            }
            Skin.releaseDrawable(pressedDrawable);

            if (collapsedDrawable != null) {
                collapsedDrawable.setCallback(null);
            }
            Skin.releaseDrawable(collapsedDrawable);

            if (selectedBackground != null) {
                selectedBackground.setCallback(null);
            }
            selectedBackground = null;

            if (normalBackground != null) {
                normalBackground.setCallback(null);
            }
            normalBackground = null;

            selectedDrawable = null;
            pressedDrawable = null;
            collapsedDrawable = null;
        }

        public String getName() {
            return name;
        }

        public String getDefaultImage() {
            return (String) defaultImage;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCollapsedImage(Object collapsedImage) {
            this.collapsedImage = collapsedImage;
        }

        public void setDefaultImage(String defaultImage) {
            this.defaultImage = defaultImage;
        }

        public void setExpandedImage(Object expandedImage) {
            this.expandedImage = expandedImage;
        }

        /**
         * Rebuilds only the open background, because the selected drawable is used nowhere else,
         * and then refreshes the header for the current state.
         */
        public void setSelectedSkin(Skin selectedSkin) {
            this.selectedSkin = selectedSkin;
            selectedDrawable = this.selectedSkin != null ? this.selectedSkin
                    .getDrawable() : null;
            buildSelectedBackground();
            updateBackground(selected);
        }

        /**
         * The pressed drawable appears in both backgrounds, so both are rebuilt.
         */
        public void setPressedSkin(Skin pressedSkin) {
            this.pressedSkin = pressedSkin;
            pressedDrawable = this.pressedSkin != null ? this.pressedSkin
                    .getDrawable() : null;
            buildSelectedBackground();
            buildNormalBackground();
            updateBackground(selected);
        }

        /**
         * Rebuilds only the closed background, which is the one that uses collapsedDrawable.
         */
        public void setCollapsedSkin(Skin collapsedSkin) {
            this.collapsedSkin = collapsedSkin;
            collapsedDrawable = this.collapsedSkin != null ? this.collapsedSkin
                    .getDrawable() : null;
            buildNormalBackground();
            updateBackground(selected);
        }

        /**
         * Takes effect at once on a built header. Before that, the value is stored for getView.
         */
        public void setTextAlignment(int alignment) {
            textAlign = alignment;
            buildLayout();
        }

        public void setImagePosition(int pos) {
            imagePosition = pos;
            buildLayout();
        }

        public void setSelectionListener(TabSelectionListener listener) {
            this.selectionListener = listener;
        }

        public void setTabContent(TabContent tabContent) {
            this.tabContent = tabContent;
        }

        public TabContent getTabContent() {
            return tabContent;
        }

        /**
         * Sets the state directly. Unlike a click, it neither closes other tabs nor tells any
         * listener.
         */
        public void setSelected(boolean b) {
            this.selected = b;
            updateImage();
            updateBackground(this.selected);
            if (tabContent != null) {
                tabContent.setContentVisible(this.selected);
            }
        }
    }

    /**
     * Owns a tab's content view and its show and hide animations. setView must run before
     * setContentVisible, which uses the view and the animations it creates.
     */
    public class TabContent {

        private boolean initialized = false;

        private ViewGroup view;

        private LayoutAnimationController showAnimation;

        private LayoutAnimationController hideAnimation;

        private TabCallback callback;

        private Tab tab;

        /**
         * The first call, whether to show or to hide, runs initCallback once before changing
         * visibility.
         */
        public void setContentVisible(boolean visible) {
            if (!initialized) {
                initCallback();
            }
            if (visible) {
                // The layout animation runs on the view's children on its next layout, so they
                // fade and slide in as the content appears. Hiding takes effect immediately,
                // without an animation.
                view.setLayoutAnimation(showAnimation);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        /**
         * The show set fades in from 0 to 1 while sliding down from one parent height above to its
         * place, for 500 ms. The hide set slides up by one parent height and makes the view GONE
         * when the slide ends.
         */
        private void initAnimations() {
            AnimationSet showset = new AnimationSet(true);
            Animation anis = new AlphaAnimation(0.0f, 1.0f);
            anis.setDuration(500);
            showset.addAnimation(anis);
            Animation anit = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            anit.setDuration(500);
            showset.addAnimation(anit);
            // A delay of 0.5 starts each child half an animation later than the one before, which
            // is 250 ms here.
            this.showAnimation = new LayoutAnimationController(showset, 0.5f);

            AnimationSet hideset = new AnimationSet(true);
            // The hide set reuses the same fade-in instance that the show set holds.
            hideset.addAnimation(anis);
            Animation aniu = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f);
            // Only the slide carries the end listener, so the view is hidden once the slide ends.
            aniu.setAnimationListener(new AnimationEndListener());
            aniu.setDuration(500);
            hideset.addAnimation(aniu);
            this.hideAnimation = new LayoutAnimationController(hideset, 0.5f);
        }

        private class AnimationEndListener implements
                Animation.AnimationListener {
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationStart(Animation animation) {

            }
        }

        public TabContent(Tab tab) {
            this.tab = tab;
        }

        public RelativeLayout getHeader() {
            return tab.header;
        }

        public View getContentView() {
            return view;
        }

        /**
         * Replaces the content view and builds new animations for it.
         */
        public void setView(ViewGroup contentView) {
            this.view = contentView;
            initAnimations();
        }

        /**
         * Calls cleanup on the two layout types it knows, then forgets the view whatever its type.
         */
        public void releaseView() {
            if (this.view instanceof KonyFlexLayout) {
                ((KonyFlexLayout) this.view).cleanup();
            } else if (this.view instanceof KonyBoxLayout) {
                ((KonyBoxLayout) this.view).cleanup();
            }
            this.view = null;
        }

        public void setCallback(TabCallback callback) {
            this.callback = callback;
        }

        private void initCallback() {
            if (callback != null) {
                callback.onTabInitialized(tab);
            }
            initialized = true;
        }
    }

    /**
     * Pushes layoutParams to the view unless layoutDisabled is set; the setters for margins,
     * weight and screen level change only that object until this runs.
     */
    public void applyLayout() {
        if (layoutDisabled)
            return;
        super.setLayoutParams(layoutParams);
    }

    public ArrayList<Tab> getTabsList() {
        return tabs;
    }

    /**
     * Builds the tab's views and appends them. Null tabs and tabs already in the list are ignored;
     * Tab does not override equals, so this is a check for the same object.
     */
    public void addTab(Tab tab) {
        if (tab != null && !tabs.contains(tab)) {
            tabs.add(tab);
            addView(tab.getView());
        }
    }

    /**
     * Inserts the tab into the list and its view at the same index, which keeps list positions
     * equal to child positions.
     */
    public void addTabAt(Tab tab, int index) {
        if (tab != null && !tabs.contains(tab)) {
            tabs.add(index, tab);
            addView(tab.getView(), index);
        }
    }

    /**
     * getView returns the already built container, and the lookup finds the view with
     * android.R.id.title, the id that getView gave the title label.
     */
    @Override
    public void setTabName(String tabName, int tabIndex) {
        ArrayList<Tab> tabs = getTabsList();
        Tab tab = tabs.get(tabIndex);
        View tabView = tab.getView();
        TextView textView = (TextView) tabView
                .findViewById(android.R.id.title);
        textView.setText(tabName);
    }

    public void setTabNameAlignment(int alignment) {
        for (Tab tab : getTabsList()) {
            tab.setTextAlignment(alignment);
        }
    }

    /**
     * Indices at or past the end are ignored. The child view is removed before tab.cleanup,
     * because cleanup clears the fields that getView needs.
     */
    @Override
    public void removeTabAt(int tabIndex) {
        if (tabIndex < getTabsList().size()) {
            Tab tab = tabs.remove(tabIndex);
            removeViewAt(tabIndex);
            tab.cleanup();
        }
    }

    /**
     * Every tab with a matching id is removed, so duplicate ids are all removed. The iterator's
     * remove keeps the loop valid while the list shrinks.
     */
    @Override
    public void removeTabById(String tabId) {
        Iterator<Tab> iterator = getTabsList().iterator();
        while (iterator.hasNext()) {
            Tab tab = iterator.next();
            if (tab.id.equals(tabId)) {
                iterator.remove();
                // getView is called before cleanup so it returns the container already shown, not
                // a newly built one.
                removeView(tab.getView());
                tab.cleanup();
            }
        }
    }

    /**
     * Sets the same image on every tab and shows it at once on tabs that are closed.
     */
    public void setCollapsedImage(Object imageUrl) {
        for (Tab tab : getTabsList()) {
            tab.setCollapsedImage(imageUrl);
            tab.updateImage();
        }
    }

    public void setExpandedImage(Object imageUrl) {
        for (Tab tab : getTabsList()) {
            tab.setExpandedImage(imageUrl);
            tab.updateImage();
        }
    }

    /**
     * Each setter rebuilds the backgrounds it feeds, so the pressed skin causes both backgrounds
     * to be rebuilt; the header ends up showing the background for its current state.
     */
    @Override
    public void applySkins(Skin selectedSkin, Skin collapsedSkin, Skin pressedSkin) {

        for (Tab tab : getTabsList()) {
            tab.setSelectedSkin(selectedSkin);
            tab.setPressedSkin(pressedSkin);
            tab.setCollapsedSkin(collapsedSkin);
        }
    }

    public void setImagePosition(int position) {
        for (Tab tab : getTabsList()) {
            tab.setImagePosition(position);
        }
    }

    /**
     * A view that is not focusable in touch mode cannot take focus while the device is in touch
     * mode, so the flag is set just for the request and then cleared.
     */
    @Override
    public void setFocus() {
        super.setFocusableInTouchMode(true);
        super.requestFocus();
        super.setFocusableInTouchMode(false);
    }

    /**
     * Counts the open tabs in a first pass so the array can be sized exactly, then fills it with
     * their positions in order. Example: open states false, true, false, true give {1, 3}, which
     * is also stored in activeTabs.
     */
    @Override
    public int[] getActiveTabs() {

        int i = 0;
        int activeTabcount = 0;
        for (Tab tab : getTabsList()) {
            if (tab.selected) {
                activeTabcount++;
            }
        }

        activeTabs = new int[activeTabcount];
        int tabIndex = 0;
        for (Tab tab : getTabsList()) {
            if (tab.selected) {
                activeTabs[i] = tabIndex;
                i++;
            }
            tabIndex++;
        }

        return activeTabs;
    }

    /**
     * @param activeTabs
     *            the activeTabs to set
     */
    @Override
    public void setActiveTabs(int[] activeTabs) {

        // With mutual exclusion on, only the first given index is kept, so the array needs at
        // least one entry. Neither listener is told of the changes made here.
        if (mutualExclusive) {
            this.activeTabs = new int[] { activeTabs[0] };
        } else {
            this.activeTabs = activeTabs;
        }
        int numtabs = tabs.size();
        int j, k;
        // First pass: opens each listed tab whose index is below the tab count. Indices past the
        // end are ignored.
        for (k = 0; k < this.activeTabs.length; k++) {
            int l = this.activeTabs[k];

            if (l < numtabs) {
                (tabs.get(l)).setSelected(true);
            }
        }

        // Second pass walks the tabs and the list together, closing every tab not listed. The list
        // is matched in ascending order, so it must be sorted. Example with 3 tabs and {0, 2}: tab
        // 0 matches and k moves on, tab 1 is closed if it was open, tab 2 matches.
        for (j = 0, k = 0; j < numtabs; j++) {
            if (k < this.activeTabs.length && j == this.activeTabs[k]) {
                if (!(tabs.get(j)).selected) {
                    (tabs.get(j)).setSelected(true);
                }

                k++;
            } else if ((tabs.get(j)).selected) {
                (tabs.get(j)).setSelected(false);
            }
        }
    }

    public void setMutualExclusive(boolean mutualExclusive) {
        this.mutualExclusive = mutualExclusive;
    }

    /**
     * A height of -1 is MATCH_PARENT, so a screen-level widget fills its parent's height once
     * applyLayout runs.
     */
    public void setScreenLevel(boolean screenLevel) {
        if (screenLevel) {
            layoutParams.height = -1;
        }
        this.screenLevel = screenLevel;
    }

    /**
     * @param retainPositionInTab
     *            the retainPositionInTab to set
     */
    @Override
    public void setRetainPositionInTab(boolean retainPositionInTab) {
        this.retainPositionInTab = retainPositionInTab;
    }

    @Override
    public void setStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * forceLayout only marks the widget for layout; the new sizes apply on the next layout pass.
     */
    @Override
    public void refreshTabHeight() {
        forceLayout();
    }

    /**
     * 0 and 8 are the values of View.VISIBLE and View.GONE.
     */
    @Override
    public void setVisible(boolean flag) {
        super.setVisibility(flag ? 0 : 8);
    }

    @Override
    public long getPreferredWidth() {
        return ConfigProvider.getConfiguredSize("TabWidth");
    }

    @Override
    public long getPreferredHeight() {
        return ConfigProvider.getConfiguredSize("TabHeight");
    }

    @Override
    public String getKonyWidgetType() {
        return "KonyCollapsibleWidget";
    }

    @Override
    public void setWidgetVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setShowTabLine(boolean flag) {

    }

    @Override
    public void setParentTypeFlex() {
        this.parentTypeFlex = true;
    }

    /**
     * The given margins are added to the stored totals, and MarginHelper receives the margins of
     * this call.
     */
    @Override
    public void setMargins(int[] margins) {
        for (int i = 0; i < 4; i++) {
            this.margins[i] += margins[i];
        }
        MarginHelper.applyMargins(margins, this, layoutParams);
    }

    /**
     * Padding adds up across calls. Example: two calls with a left value of 4 leave a left padding
     * of 8.
     */
    @Override
    public void setPadding(final int[] padding) {
        for (int i = 0; i < 4; i++) {
            this.padding[i] += padding[i];
        }
        setPadding(this.padding[0], this.padding[1], this.padding[2],
                this.padding[3]);
    }

    /**
     * A zero width lets LinearLayout share the spare width out by weight. Like the other
     * layoutParams changes, this only shows after applyLayout.
     */
    @Override
    public void setWeight(float weight) {
        layoutParams.width = 0;
        layoutParams.weight = weight;
    }

    /**
     * A height set before the scroll wrapper exists is stored for getViewObject and
     * applyLayoutParams. When the wrapper exists, scrollLayoutParams must already have been
     * created by applyLayoutParams; the new layout is requested on a later pass of the message
     * loop.
     */
    @Override
    public void setHeight(int height) {
        heightSet = true;
        heightValue = height;
        if (scrollView != null) {
            scrollLayoutParams.height = heightValue;
            scrollView.setLayoutParams(scrollLayoutParams);
            post(new Runnable() {

                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public void handleOrientationChnage() {
        // No behavior
    }

    /**
     * Creates the scroll view's layout params only once the wrapper exists. With no height set,
     * heightValue stays -1, so the wrapper gets MATCH_PARENT.
     */
    @Override
    public void applyLayoutParams() {
        applyLayout();
        if (scrollView != null) {
            scrollLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            scrollLayoutParams.height = heightValue;
            scrollView.setLayoutParams(scrollLayoutParams);
        }
    }

    /**
     * Cleans every tab but leaves them in the list and their views attached.
     */
    @Override
    public void cleanup() {
        if (tabs != null) {
            for (Tab tab : tabs) {
                tab.cleanup();
            }
        }
    }

    @Override
    public void setEnableAutogrowHeight(boolean grow) {
        this.autoGrowEnabled = grow;
    }

    @Override
    public boolean isAutoGrowHeightEnabled() {
        return autoGrowEnabled;
    }

    /**
     * The widget starts full width and as tall as its content, with tabs stacked from the top.
     */
    public KonyCollapsibleWidget(Context context) {
        super(context);
        this.context = context;
        screenLevel = false;
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setGravity(Gravity.TOP);
        this.setDrawingCacheEnabled(false);
    }

    /**
     * Reports the current open tabs each time it is called, then returns the view to place in the
     * parent.
     */
    @Override
    public View getViewObject() {
        if (this.stateChangeListener != null) {
            this.stateChangeListener.onStateChanged(
                    TabPaneWidget.ACTIVE_TABS, getActiveTabs());
        }
        // The wrapper is built once: the widget goes into a box layout inside the scroll view, and
        // later calls return the same scroll view.
        if (parentTypeFlex || heightValue >= 0) {
            if (scrollView == null) {
                scrollView = new Kony2DScrollView(KonyMain.getActContext());
                scrollView.setScrollContainer(true);
                scrollView.setScrollDirection(2);
                KonyBoxLayout box = new KonyBoxLayout(context);
                box.addView(KonyCollapsibleWidget.this);
                scrollView.addView(box);
            }
            return scrollView;
        } else {
            return this;
        }
    }

    /**
     * Each numbered pair returns the same state set; the selected and normal backgrounds use one
     * member of each pair.
     */
    public static int[] getEnabledStateSet1() {
        return ENABLED_STATE_SET;
    }

    public static int[] getEnabledStateSet2() {
        return ENABLED_STATE_SET;
    }

    public static int[] getFocusedStateSet1() {
        return FOCUSED_STATE_SET;
    }

    public static int[] getFocusedStateSet2() {
        return FOCUSED_STATE_SET;
    }

    public static int[] getPressedFocusedStateSet1() {
        return PRESSED_ENABLED_FOCUSED_STATE_SET;
    }

    public static int[] getPressedFocusedStateSet2() {
        return PRESSED_ENABLED_FOCUSED_STATE_SET;
    }

    public static int[] getPressedEnabledStateSet1() {
        return PRESSED_ENABLED_STATE_SET;
    }

    public static int[] getPressedEnabledStateSet2() {
        return PRESSED_ENABLED_STATE_SET;
    }

    /**
     * Values for setImagePosition; buildLayout places the image at the left or right edge of the
     * header.
     */
    public static final int HEADER_IMAGE_POS_LEFT = 0;

    public static final int HEADER_IMAGE_POS_RIGHT = 1;

    public static int KONY_BOX_VERTICAL = 1;

    public static int KONY_BOX_HORIZONTAL = 0;

    public static int KONY_TEXT_DIRECTION_CENTER = 17;

    public static int KONY_TEXT_DIRECTION_LEFT = 19;

    public static int KONY_TEXT_DIRECTION_RIGHT = 21;


    /**
     * Told when a header click opens or closes its tab, or, in the test environment, only that a
     * header was clicked.
     */
    public interface TabSelectionListener {
        void onTestClick();

        void onTabSelectionChanged(Tab tab, boolean selected);
    }

    /**
     * Told once, the first time a tab's content is shown or hidden.
     */
    public interface TabCallback {
        void onTabInitialized(Tab tab);
    }

    /**
     * Whether a tab is collapsed or expanded, as TabbedLayout's collapse listeners receive it.
     */
    public enum KonyCollapsibleWidget$u3c5u3c5u3b9u3c5u3c5u3c5u3c5 {
        COLLAPSED, EXPANDED
    }
}
