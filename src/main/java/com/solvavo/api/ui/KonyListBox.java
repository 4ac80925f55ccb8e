/*
 * Implements a list box widget: a ListView that shows on screen as a compact row with a label and
 * an icon, and that is moved into a popup Dialog when that row is tapped so the user can pick
 * items. The row is an InnerLinearLayout inside an outer LinearLayout. Tapping the label, the icon
 * or the inner layout runs Listener, which builds or reuses the dialog and sets this list as its
 * content. Items are ListItem key/display pairs held by a PopupListAdapter. Clicks update the
 * checkedItems list in single or multi choice mode, copy the chosen text to the label, and notify
 * the state and done listeners. setPopupStyleSpinner creates the adapter and the row view list, so
 * it has to run before data is set, cleared or selected.
 */
package com.solvavo.api.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import java.util.ArrayList;

import app.bridge.BlurController;
import app.bridge.ColorParser;
import app.bridge.KonyUtils;
import app.bridge.MarginHelper;
import app.bridge.PaddingSettings;
import app.bridge.Skin;
import app.bridge.SkinDrawable;
import app.bridge.SkinnableWidget;
import app.bridge.StateChangeListener;

/**
 * This class represents a ListBox and methods for manipulating it.
 */
public class KonyListBox extends ListView
        implements PaddingSettings, SkinnableWidget {

    /**
     * Callback fired by the item click handler after the checked list and the label text have been
     * updated for the tapped item.
     */
    public static interface OnDoneListener {
        void onItemSelected(KonyListBox widget, ListItem selectedItem);
    }

    /**
     * Key/display pair shown as one popup row. The key is what setSelectedItem and the tick marks
     * match on; displayText is what the label and the row show.
     */
    public static class ListItem {
        /**
         * Starts as an empty string, so the adapter's null check applies it as the row's
         * description. Setting it to null hides the row from accessibility services on Jelly Bean
         * and later.
         */
        public String contentDescription = "";
        public String key;
        public String displayText;

        public ListItem(String key, String displayText) {
            this.key = key;
            this.displayText = displayText;
        }

        /**
         * ArrayAdapter binds toString to the row text when it inflates a row, before
         * getDropDownView overwrites that text with displayText.
         */
        @Override
        public String toString() {
            return displayText.toString();
        }

        public void setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
        }
    }

    /**
     * Click handler shared by the inner layout, the label and the icon; it opens the popup list.
     */
    private class Listener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // With no items the tap does nothing and no dialog is created.
            if (!getAdapterOf(KonyListBox.this).isEmpty()) {
                int dialogFeatureDefault;
                // A titleIconAlignment of 2 puts the title icon on the right; every other value
                // uses the left icon feature.
                if (titleIconAlignment == 2) {
                    dialogFeatureDefault = Window.FEATURE_RIGHT_ICON;
                } else {
                    dialogFeatureDefault = Window.FEATURE_LEFT_ICON;
                }
                DialogInterface.OnDismissListener onDismissListener = null;
                Integer titleBgColor = null;
                // The dirty flag set by setTitleIconAlignment drops the cached dialog so a fresh
                // one is built, because a window feature can only be requested before content is
                // set.
                if (popupDirty) {
                    popupDialog = null;
                    popupDirty = false;
                }
                if (popupDialog == null) {
                    // Looks up a style resource by name in the app package. getIdentifier returns
                    // 0 when no such style exists, and the plain themed dialog is used then.
                    int deviceDefaultDlgID = getOwnerContext(KonyListBox.this)
                            .getResources().getIdentifier("DeviceDefaultDialog",
                                    "style", getOwnerContext(KonyListBox.this).getPackageName());
                    if (deviceDefaultDlgID != 0) {
                        popupDialog = new Dialog(getOwnerContext(KonyListBox.this),
                                deviceDefaultDlgID);
                    } else {
                        popupDialog = new Dialog(getOwnerContext(KonyListBox.this));
                    }
                    // requestFeature must come before setContentView, which is why the feature is
                    // requested only here, on a newly built dialog.
                    popupDialog.getWindow().requestFeature(dialogFeatureDefault);
                    // The background of the title's parent is cached as dialogBackground so it can
                    // be restored later when no title colour is configured.
                    View title = popupDialog.findViewById(android.R.id.title);
                    LinearLayout parent = (LinearLayout) title.getParent();
                    setDialogBackground(KonyListBox.this, parent.getBackground());
                    // Asks the inner row to lay out again once the popup closes, so the label,
                    // whose text may have changed while the popup was open, is measured anew.
                    onDismissListener = new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface arg0) {

                            getInnerLayout(KonyListBox.this).requestLayout();
                        }
                    };
                    popupDialog.setOnDismissListener(onDismissListener);
                }
                // A second tap while the popup is open returns before the content is touched
                // again.
                if (popupDialog.isShowing())
                    return;
                // A view can have only one parent, so the list is detached from its current
                // parent, such as the dialog content frame from the previous open, before
                // setContentView adds it again.
                if (getParent() != null)
                    ((ViewGroup) getParent()).removeView(KonyListBox.this);
                // listLayoutParams carries the width and height chosen by setHExpand and
                // setVExpand.
                popupDialog.setContentView(KonyListBox.this,
                        getListLayoutParams(KonyListBox.this));

                // The title icon is the popup thumb icon when one is set; otherwise it is the list
                // thumb icon shown in the row.
                if (getFocusBackground(KonyListBox.this) != null)
                    popupDialog.getWindow().setFeatureDrawable(
                            dialogFeatureDefault, getFocusBackground(KonyListBox.this));
                else
                    popupDialog.getWindow().setFeatureDrawable(dialogFeatureDefault,
                            getThumbIcon(KonyListBox.this));
                popupDialog.setCancelable(true);
                popupDialog.setTitle(getPopupTitle(KonyListBox.this));

                View titleView = popupDialog.findViewById(android.R.id.title);
                if (titleView != null) {
                    LinearLayout parent = (LinearLayout) titleView.getParent();
                    // titleGravity comes from setTitleAlignment and defaults to vertical centre,
                    // left.
                    parent.setGravity(getTitleGravity(KonyListBox.this));
                    // Use the configured title background color, else restore the original title background.
                    if (getPopupTitleBackgroundColor(KonyListBox.this) != null) {
                        // ColorParser turns the stored object into a colour int. A null result
                        // falls through to restoring the cached background.
                        titleBgColor = ColorParser
                                .parseColor(getPopupTitleBackgroundColor(KonyListBox.this));
                    }
                    if (titleBgColor != null) {
                        parent.setBackgroundColor(titleBgColor);
                    } else {
                        parent.setBackgroundDrawable(getDialogBackground(KonyListBox.this));
                    }

                }

                // Back key handling is shared with the single-choice click path; see keyListener.
                popupDialog.setOnKeyListener(getKeyListener(KonyListBox.this));
                // The dialog is tied to the activity returned by getActContext, and that
                // activity's soft keyboard is closed before the dialog is shown.
                popupDialog.setOwnerActivity(KonyMain.getActContext());
                KonyMain.getActContext().closeVKeyBoard();
                CommonUtil.Ѭ046C046CѬ046CѬѬѬ(popupDialog);
                popupDialog.show();
            }
        }

        /**
         * Private, so only the enclosing list box creates it, which it does in its constructor.
         */
        private Listener() {
        }
    }

    /**
     * Row layout that holds the label and the icon. It forwards skin and padding calls to the list
     * box and drives the blur controller on each layout and draw.
     */
    public class InnerLinearLayout extends LinearLayout implements PaddingSettings {
        /**
         * Last percentage passed to determinePadding(int). It stays 0 until then, so calling the
         * no-argument form first gives zero padding.
         */
        private int paddingPercent;
        private boolean paddingInPixels = false;

        @Override
        public String getKonyWidgetType() {
            return KonyListBox.TAG;
        }

        public InnerLinearLayout(Context context) {
            super(context);
        }

        @Override
        public void applySkin() {
            KonyListBox.this.applySkin();
        }

        @Override
        public void determinePadding() {
            determinePadding(paddingPercent);
        }

        /**
         * Scales the raw padding from setPadding into paddingRect using integer arithmetic, then
         * reapplies the skin so the new padding reaches the backgrounds. For example, 15 at 33
         * percent gives 15 * 33 / 100 = 4.
         */
        @Override
        public void determinePadding(int paddingPercent) {
            this.paddingPercent = paddingPercent;
            // Scale the unscaled padding values from popupPaddingRect by the given percentage
            if (getPopupPaddingRect(KonyListBox.this) != null) {
                int unScaledLeft = getPopupPaddingRect(KonyListBox.this).left;
                int unScaledTop = getPopupPaddingRect(KonyListBox.this).top;
                int unScaledRight = getPopupPaddingRect(KonyListBox.this).right;
                int unScaledBottom = getPopupPaddingRect(KonyListBox.this).bottom;
                getPaddingRect(KonyListBox.this).left = unScaledLeft * paddingPercent / 100;
                getPaddingRect(KonyListBox.this).top = unScaledTop * paddingPercent / 100;
                getPaddingRect(KonyListBox.this).right = unScaledRight * paddingPercent / 100;
                getPaddingRect(KonyListBox.this).bottom = unScaledBottom * paddingPercent / 100;
            }
            applySkin();
        }

        /**
         * Keeps the blur region in step with the row's bounds on every layout pass.
         */
        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (blurHelper != null) {
                blurHelper.layoutBlur(left, top, right, bottom);
            }
        }

        /**
         * Tells the blur controller the frame has been drawn, after the children have drawn.
         */
        @Override
        public void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (blurHelper != null) {
                blurHelper.resetDrawn();
            }
        }

        /**
         * Only a stored flag; determinePadding does not read it.
         */
        @Override
        public boolean isPaddingInPixels() {
            return paddingInPixels;

        }

        @Override
        public void setIsPaddingInPixels(boolean isPX) {
            this.paddingInPixels = isPX;

        }

        @Override
        public void setOffFocusSkin(Skin skin) {

            KonyListBox.this.setOffFocusSkin(skin);
        }

        @Override
        public void setOnFocusSkin(Skin skin) {

            KonyListBox.this.setOnFocusSkin(skin);
        }

        /**
         * In a test environment every touch is intercepted, so the label and icon never receive it
         * and the row itself handles the gesture.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (KonyUtils.isTestEnvironment()) {
                return true;
            } else
                return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * Builds the popup rows and records each one in viewlist, so later skin calls can restyle rows
     * that already exist.
     */
    private class PopupListAdapter extends ArrayAdapter<ListItem> {
        public PopupListAdapter(Context context, int layoutId) {
            super(context, layoutId);
            // viewlist is created here, so it exists only after setPopupStyleSpinner has built an
            // adapter. Each new adapter starts a fresh, empty list.
            viewlist = new ArrayList<View>();
        }

        /**
         * Set once from the theme's small preferred item height, then used as the row layout
         * height when rows are expanded to the parent width.
         */
        public int measuredItemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            CheckedTextView label;
            View view;
            // New rows are inflated and skinned once. Recycled rows keep their skin and only have
            // their per-item state rebound below.
            if (convertView == null) {
                view = super.getDropDownView(position, convertView, parent);
                label = (CheckedTextView) view.findViewById(android.R.id.text1);
                if (getUnTickedImage(KonyListBox.this) != null)
                    label.setCheckMarkDrawable(getUnTickedImage(KonyListBox.this));
                applyItemSkinTo(KonyListBox.this, view);
                // The inflated label's own ellipsize is kept so rows can return to it when
                // single-line popup text is off.
                defaultTruncatePositionInPopup = label.getEllipsize();
                // Measured only for the first inflated row; after that the value is no longer
                // WRAP_CONTENT and is reused.
                if (isExpandListItemToParentWidth(KonyListBox.this)
                        && measuredItemWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    measuredItemWidth = (int) getPopupItemHeight();
                }
            } else {
                view = convertView;
                label = (CheckedTextView) view.findViewById(android.R.id.text1);
            }
            // contentAlign is the raw alignment given to setContentAlign, not the vertical-centre
            // form used for the row label.
            label.setGravity(getContentAlign(KonyListBox.this));
            label.setSingleLine(singleLineTextInPopup);
            label.setEllipsize(singleLineTextInPopup ? textTruncatePositionInPopup
                    : defaultTruncatePositionInPopup);
            ListItem item = (ListItem) getAdapterOf(KonyListBox.this).getItem(position);
            label.setText(item.displayText);
            // Picks the ticked or unticked image from checkedItems for this row's key.
            setCheckMarkImage(label, item.key);
            // contains compares views by equality, so a recycled view is recorded only once.
            if (!viewlist.contains(view)) {
                viewlist.add(view);
            }
            if (item.contentDescription != null) {
                view.setContentDescription(item.contentDescription);
            } else if (KonyMain.mSDKVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            // The row takes the list's currently measured width and the stored item height.
            if (isExpandListItemToParentWidth(KonyListBox.this)) {
                view.setLayoutParams(
                        new LinearLayout.LayoutParams(parent.getMeasuredWidth(), measuredItemWidth));
            }
            return view;
        }

        /**
         * List rows use the same view as drop-down rows, so both share the skin, tick and text
         * logic.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getDropDownView(position, convertView, parent);
        }

        /**
         * Resolves listPreferredItemHeightSmall from the owner context's theme and converts that
         * complex dimension to pixels using the default display's metrics.
         */
        public float getPopupItemHeight() {
            TypedValue value = new TypedValue();
            DisplayMetrics metrics = new DisplayMetrics();
            getOwnerContext(KonyListBox.this).getTheme().resolveAttribute(
                    android.R.attr.listPreferredItemHeightSmall,
                    value, true);
            WindowManager wm = (WindowManager) getOwnerContext(KonyListBox.this)
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            return TypedValue.complexToDimension(value.data, metrics);

        }
    }

    /**
     * Attribute name sent with the checked list to the state listener whenever the selection
     * changes.
     */
    public static String ATTR_LIST_SELECTED_KEY_VALUES_MODEL =
            "selectedKeyValuesModel";
    /**
     * These position values are Android Gravity combinations. For example, 19 is CENTER_VERTICAL
     * (16) | LEFT (3), and 85 is BOTTOM (80) | RIGHT (5).
     */
    public static final int KONY_WIDGET_POS_BOTTOM_CENTER = 81;
    public static final int KONY_WIDGET_POS_BOTTOM_LEFT = 83;
    public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = 85;
    public static final int KONY_WIDGET_POS_MIDDLE_CENTER = 17;
    public static final int KONY_WIDGET_POS_MIDDLE_LEFT = 19;
    public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = 21;
    public static final int KONY_WIDGET_POS_TOP_CENTER = 49;
    public static final int KONY_WIDGET_POS_TOP_LEFT = 51;
    public static final int KONY_WIDGET_POS_TOP_RIGHT = 53;
    /**
     * Values accepted by the truncate position setters; toTruncateAt maps them to TruncateAt.
     */
    public static final int TEXT_TRUNCATE_START = 0;
    public static final int TEXT_TRUNCATE_MIDDLE = 1;
    public static final int TEXT_TRUNCATE_END = 2;
    public static final String TAG = "KonyListBox";
    /**
     * Gravity of the popup title bar; setTitleAlignment replaces it.
     */
    private int titleGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    private int defaultTitleIconFeature = 3;
    /**
     * Set by applyLayout so the inner row is added to the outer layout only once.
     */
    public boolean layoutApplied = false;
    private LinearLayout innerLayout = null;
    private LinearLayout.LayoutParams innerLayoutParams = null;
    private LinearLayout.LayoutParams outerLayoutParams = null;
    private LinearLayout.LayoutParams listLayoutParams = null;
    public LinearLayout.LayoutParams textLayoutParams = null;
    public TextView textView = null;
    private LinearLayout outerLayout = null;
    /**
     * The inner layout cast to its padding interface; padding calls on the list box are forwarded
     * to it.
     */
    private PaddingSettings paddingHelper;
    public ImageView iconView = null;
    private Skin onFocusSkin = null;
    private Skin offFocusSkin = null;
    private Skin listItemSkin = null;
    private Skin listItemFocusSkin = null;
    /**
     * Rows created by the adapter. It is null until setPopupStyleSpinner runs, and null again
     * after cleanup.
     */
    public ArrayList<View> viewlist = null;
    private Drawable onFocusDrawable = null;
    private Drawable offFocusDrawable = null;
    private StateListDrawable stateBackground = null;
    private Drawable pressedDrawable = null;
    private Drawable listIconDrawable = null;
    private Drawable listBackgroundDrawable;
    private ColorStateList textColors = null;
    /**
     * The widget's own copy of the four margin values, so later changes to the caller's array do
     * not reach it.
     */
    private int margins[] = new int[] { 0, 0, 0, 0 };
    /**
     * Working padding applied by applySkin. setPadding replaces it and determinePadding rescales
     * it.
     */
    private Rect paddingRect = null;
    // Unscaled padding used when determining the scaled padding.
    private Rect popupPaddingRect = null;

    /**
     * Icon for the popup title. It is loaded in createViews and replaced by setPopupThumbIcon.
     */
    private Drawable focusBackground = null;
    /**
     * Icon shown beside the label; it is also used as the popup title icon when focusBackground is
     * null.
     */
    private Drawable thumbIcon = null;
    /**
     * The list's selector as constructed, restored when no list item focus skin applies.
     */
    private Drawable defaultSelector;
    private Drawable tickedImage = null;
    private Drawable unTickedImage = null;
    public OnDoneListener onDoneListener;
    private Listener clickListener;
    private StateChangeListener stateListener;
    private Drawable dialogBackground = null;
    /**
     * This is the list of selected data model objects
     */
    private ArrayList<ListItem> checkedItems = new ArrayList<ListItem>();
    /**
     * This is context on which this listbox is created
     */
    private Context context;
    /**
     * Created on the first open and reused on later opens, unless popupDirty forces a rebuild.
     */
    public Dialog popupDialog;
    private ArrayAdapter<ListItem> dataAdapter = null;
    private boolean expandListItemToParentWidth = false;
    public BlurController blurHelper = null;
    private Object popupTitleBackgroundColor;
    /**
     * Set when the title icon alignment changes after the dialog already exists.
     */
    public boolean popupDirty = false;
    private String popupTitle = "Select";
    private int contentAlign = KONY_WIDGET_POS_MIDDLE_LEFT;

    /**
     * Shared by the dialog's key handling and by single-choice clicks. On back it shows the first
     * checked item's text on the label, dismisses the dialog and returns true so the key is
     * consumed. Any other key returns false and keeps the default handling.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG,
                    "Dialog on key invoked");
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // With no checked items the label keeps its current text.
                if (getCheckedItems(KonyListBox.this).size() > 0) {
                    ListItem item = (ListItem) getCheckedItems(KonyListBox.this)
                            .get(0);
                    textView.setText(item.displayText);
                }
                if (dialog != null) {
                    dialog.dismiss();

                }
                return true;
            }

            return false;
        }
    };

    /**
     * The single and multi values match ListView's CHOICE_MODE_SINGLE (1) and CHOICE_MODE_MULTIPLE
     * (2), which getChoiceMode returns.
     */
    private final int choiceModeSingle = 1;
    private final int choiceModeMulti = 2;
    private final int choiceModeOther = 3;
    private final int choiceModeDefault = 2;
    private final int choiceModeNone = 1;
    /**
     * 2 selects the right-hand title icon in the popup; any other value selects the left.
     */
    public int titleIconAlignment = 1;

    public boolean singleLineText = false;
    public boolean singleLineTextInPopup = false;
    public TruncateAt textTruncatePosition = TruncateAt.END;
    public TruncateAt textTruncatePositionInPopup = TruncateAt.END;
    public TruncateAt defaultTruncatePosition = null;
    public TruncateAt defaultTruncatePositionInPopup = null;
    /**
     * Updates the selection for a tapped row, then the label text and the listeners. In
     * single-choice mode it also closes the popup.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View convertView, int position,
                long id) {
            KonyApplication.getKonyLoggerInstance().log(0, TAG,
                    "LuaListBox: item select listener called - position = " + position);
            ArrayAdapter adapter = ((ArrayAdapter) parent.getAdapter());
            ListItem item = (ListItem) adapter.getItem(position);
            if (item == null)
                return;
            // Multi choice toggles membership: with [A] checked, tapping B gives [A, B], and
            // tapping A then gives [B]. The label still shows the tapped item's text even when
            // that item was just removed.
            if (getChoiceMode() == choiceModeMulti) {
                if (getCheckedItems(KonyListBox.this).contains(item)) {
                    getCheckedItems(KonyListBox.this).remove(item);
                } else {
                    getCheckedItems(KonyListBox.this).add(item);
                }
            } else {
                // Single choice replaces the list with the tapped item; tapping the item that is
                // already checked changes nothing.
                if (!getCheckedItems(KonyListBox.this).contains(item)) {
                    getCheckedItems(KonyListBox.this).clear();
                    getCheckedItems(KonyListBox.this).add(item);
                }
            }
            // The listener receives the live checked list, not a copy.
            if (getStateListener(KonyListBox.this) != null) {
                getStateListener(KonyListBox.this).onStateChanged(
                        ATTR_LIST_SELECTED_KEY_VALUES_MODEL,
                        getCheckedItems(
                                KonyListBox.this));

            }
            textView.setText(item.displayText);

            if (onDoneListener != null)
                onDoneListener.onItemSelected(KonyListBox.this, item);
            // Closes the popup by running the back-key path, which also shows the first checked
            // item on the label.
            if (getChoiceMode() == choiceModeSingle) {
                keyListener.onKey(popupDialog, KeyEvent.KEYCODE_BACK,
                        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }

        }
    };

    // For Spinner Styles
    private boolean popupStyleSpinner = false;
    /**
     * When false, the item skins are ignored and the plain or spinner default styling is used.
     */
    private boolean defaultSkinEnabled = true;

    /**
     * Order matters here: context is stored before createViews uses it, and clickListener is
     * created before setViewEnabled(true) attaches it to the row.
     */
    public KonyListBox(Context context) {
        super(context);
        this.context = context;
        outerLayout = new LinearLayout(context);
        outerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setOnItemClickListener(itemClickListener);
        // onDoneListener is still null at this point, so no done listener exists until
        // setOnDoneListener is called.
        setOnDoneListener(this.onDoneListener);
        createViews();
        innerLayout.setFocusable(true);
        clickListener = new Listener();
        setViewEnabled(true);
        // Captured before any skin selector is set, so applyListItemFocusSkin can restore it.
        defaultSelector = getSelector();
        if (KonyMain.mSDKVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            outerLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * Sets a row's background and label style from the item skins, then sets its text colours.
     */
    private void applyItemSkin(View view) {
        if (defaultSkinEnabled && listItemSkin != null) {
            Drawable back = null;
            // Draw default image when list item is focused
            if (listItemFocusSkin != null) {
                StateListDrawable sd = new StateListDrawable();
                back = sd;
                ColorDrawable cd = new ColorDrawable(0);
                sd.addState(SELECTED_STATE_SET, cd);
                sd.addState(PRESSED_ENABLED_STATE_SET, cd);
                sd.addState(ENABLED_STATE_SET,
                        listItemSkin.getDrawable());
            } else
                back = listItemSkin.getDrawable();

            view.setBackgroundDrawable(back);
            listItemSkin.applyTo(
                    (CheckedTextView) view.findViewById(android.R.id.text1));

        } else {
            Drawable back = null;
            // Spinner-style rows get a white resting background with transparent selected and
            // pressed states; other rows get no background.
            if (popupStyleSpinner) {
                StateListDrawable sd = new StateListDrawable();
                back = sd;
                ColorDrawable nonFocus = new ColorDrawable(Color.WHITE);
                ColorDrawable cd = new ColorDrawable(0);
                sd.addState(SELECTED_STATE_SET, cd);
                sd.addState(PRESSED_ENABLED_STATE_SET, cd);
                sd.addState(ENABLED_STATE_SET, nonFocus);
            }
            view.setBackgroundDrawable(back);
            Skin.applyDefaultSkin(
                    (CheckedTextView) view.findViewById(android.R.id.text1), false);
        }

        applyItemTextColor(view);
    }

    /**
     * With defaults on, an item skin and no focus skin, the item skin's colour is used. With
     * defaults on and a focus skin, a colour list uses the focus colour for selected and pressed,
     * and for other states the item skin colour, or white for list style and black for spinner
     * style. In all other cases the text is black for spinner style and white for list style.
     */
    private void applyItemTextColor(View view) {
        if (defaultSkinEnabled && listItemSkin != null && listItemFocusSkin == null) {
            listItemSkin.applyTextColor(
                    (CheckedTextView) view.findViewById(android.R.id.text1));
        } else {
            ColorStateList colorList = null;
            CheckedTextView labelText =
                    (CheckedTextView) view
                            .findViewById(android.R.id.text1);
            if (defaultSkinEnabled && listItemFocusSkin != null) {
                int txtFocusColor = listItemFocusSkin.getTextColor();
                int[] colors = new int[] { txtFocusColor,
                        txtFocusColor,
                        listItemSkin != null ? listItemSkin.getTextColor()
                                : (!popupStyleSpinner ? Color.WHITE : Color.BLACK) };
                int[][] states =
                        { SELECTED_STATE_SET, PRESSED_ENABLED_STATE_SET,
                                ENABLED_STATE_SET };
                colorList = new ColorStateList(states, colors);
                labelText.setTextColor(colorList);
            } else if (popupStyleSpinner) {
                labelText.setTextColor(Color.BLACK);
            } else {
                labelText.setTextColor(Color.WHITE);
            }
        }

    }

    /**
     * Maps 1 to MIDDLE, 0 to START and 2 to END; any other value falls back to END.
     */
    private TruncateAt toTruncateAt(int val) {
        TruncateAt paramVal = TruncateAt.END;
        switch (val) {
            case TEXT_TRUNCATE_MIDDLE:
                paramVal = TruncateAt.MIDDLE;
                break;
            case TEXT_TRUNCATE_START:
                paramVal = TruncateAt.START;
                break;
            case TEXT_TRUNCATE_END:
                paramVal = TruncateAt.END;
                break;
        }
        return paramVal;
    }


    /**
     * Builds the inner row with the label first and then the icon, and loads the two default
     * icons.
     */
    private void createViews() {
        innerLayout = new InnerLinearLayout(context);
        paddingHelper = (PaddingSettings) innerLayout;
        innerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView = new TextView(context);
        textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The extra horizontal margins are raw pixel values.
        if (com.solvavo.android.KonyMain.isDefaultListboxPaddingEnabled)
            textLayoutParams.setMargins(10, 0, 3, 0);
        else
            textLayoutParams.setMargins(0, 0, 0, 0);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTypeface(Typeface.SERIF, Typeface.BOLD);
        // Fixed ids: 1 for the label and 2 for the icon.
        textView.setId(1);
        textView.setClickable(true);
        textView.setLayoutParams(textLayoutParams);
        // Read before any ellipsize change, so setSingleLineText(false) can restore the TextView's
        // default.
        defaultTruncatePosition = textView.getEllipsize();
        textView.setSingleLine(singleLineText);
        if (singleLineText)
            textView.setEllipsize(textTruncatePosition);
        iconView = new ImageView(context);
        iconView.setClickable(true);
        iconView.setFocusable(true);
        iconView.setId(2);
        LinearLayout.LayoutParams iconLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(iconLayoutParams);
        // Loaded by file name: the popup title icon and the row icon, respectively.
        focusBackground = Skin
                .loadDrawable("ic_popup_list_icon.png");
        thumbIcon = Skin
                .loadDrawable("ic_list_normal_icon.png");
        iconView.setBackgroundDrawable(thumbIcon);
        innerLayout.addView(textView);
        innerLayout.addView(iconView);
        innerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        if (KonyMain.mSDKVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * @return the selected data objects
     */
    public ArrayList<ListItem> getCheckedDataObjects() {
        // Returns the live list, so changes made by the caller change the widget's selection.
        return checkedItems;
    }

    /**
     * @return the dataAdapter
     */
    public ArrayAdapter<ListItem> getDataAdapter() {

        return dataAdapter;
    }

    /**
     * @return the data object at the given position
     */
    public ListItem getDataObjectAtPosition(int position) {
        ListItem obj = null;
        // ArrayAdapter.getItem throws for a position outside 0 to count minus 1. This needs an
        // adapter created by setPopupStyleSpinner.
        obj = this.dataAdapter.getItem(position);
        return obj;
    }

    /**
     * @return the skin applied when the widget is not focused
     */
    public Skin getOffFocusSkin() {
        return offFocusSkin;
    }

    /**
     * @return the skin applied when the widget is focused
     */
    public Skin getOnFocusSkin() {
        return onFocusSkin;
    }

    /**
     * Forwards to the inner layout, which holds the padding percentage.
     */
    @Override
    public void determinePadding() {
        paddingHelper.determinePadding();
    }

    @Override
    public void determinePadding(int percent) {
        paddingHelper.determinePadding(percent);
    }

    @Override
    public boolean isPaddingInPixels() {
        return paddingHelper.isPaddingInPixels();
    }

    @Override
    public void setIsPaddingInPixels(boolean isPX) {
        paddingHelper.setIsPaddingInPixels(isPX);
    }

    /**
     * Recomputes the padding, the focus-state background and the label colours from the current
     * skins. Call it after changing skins or padding.
     */
    @Override
    public void applySkin() {
        // Created lazily so the padding reads below work even before any setPadding call.
        if (paddingRect == null) {
            paddingRect = new Rect();
        }
        /*
         * creating state drawable for the layout
         */
        if (offFocusDrawable != null && offFocusDrawable instanceof SkinDrawable) {
            // The drawable's padding minus the skin's border width on each side is compared with
            // the wanted padding. For example, padding 12 with border 2 gives 10, which matches a
            // paddingRect of 10, so the current background is kept.
            Rect rect = new Rect();
            offFocusDrawable.getPadding(rect);
            if (offFocusSkin != null)
                rect.set(rect.left - offFocusSkin.getBorderWidth(),
                        rect.top - offFocusSkin.getBorderWidth(),
                        rect.right - offFocusSkin.getBorderWidth(),
                        rect.bottom - offFocusSkin.getBorderWidth());
            if (!paddingRect.equals(rect)) {
                innerLayout.setBackgroundDrawable(null);
            }
            ((SkinDrawable) offFocusDrawable).applyPadding(paddingRect);
        } else
            innerLayout.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        // Focused and pressed states show the on-focus drawable and other enabled states show the
        // off-focus one. Without an on-focus drawable, the off-focus drawable is used alone.
        if (onFocusDrawable != null) {
            if (onFocusDrawable instanceof SkinDrawable)
                ((SkinDrawable) onFocusDrawable).applyPadding(paddingRect);
            else
                innerLayout.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);

            stateBackground = new StateListDrawable();
            stateBackground
                    .addState(FOCUSED_STATE_SET, onFocusDrawable);
            stateBackground.addState(PRESSED_ENABLED_STATE_SET,
                    onFocusDrawable);
            stateBackground.addState(ENABLED_STATE_SET, offFocusDrawable);
            innerLayout.setBackgroundDrawable(stateBackground);
        } else
            innerLayout.setBackgroundDrawable(offFocusDrawable);
        // Focused and pressed text take the on-focus skin colour, falling back to the off-focus
        // colour and then to black. The resting state takes the off-focus colour or black.
        int[] labelColors = new int[] {
                onFocusSkin != null ? onFocusSkin.getTextColor() :
                        (offFocusSkin != null ? offFocusSkin.getTextColor()
                                : Color.BLACK),
                onFocusSkin != null ? onFocusSkin.getTextColor() :
                        (offFocusSkin != null ? offFocusSkin.getTextColor()
                                : Color.BLACK),
                offFocusSkin != null ? offFocusSkin.getTextColor() : Color.BLACK };

        int[][] stateSet = new int[][] { FOCUSED_STATE_SET,
                PRESSED_ENABLED_STATE_SET,
                ENABLED_STATE_SET };
        textColors = new ColorStateList(stateSet, labelColors);
        textView.setTextColor(textColors);

        updateLabelSkin();
    }

    /**
     * Chooses the skin by this list view's focus state. When focused with no on-focus skin, the
     * label is left as it is; when unfocused with no skin, the default skin is applied.
     */
    private void updateLabelSkin() {
        boolean focused = isFocused();
        Skin applicableSkin =
                focused ? onFocusSkin : offFocusSkin;
        if (applicableSkin != null)
            applicableSkin.applyTo(textView);
        else if (!focused) {
            Skin.applyDefaultSkin(textView,
                    false);
        }
    }

    /**
     * Reapplies the label skin on every focus or press change so the label follows the list's
     * state.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        updateLabelSkin();
    }

    /**
     * Empties the label, the list choices, the adapter, the checked list and the recorded rows. It
     * needs the adapter and the view list created by setPopupStyleSpinner.
     */
    public void clearData() {
        textView.setText("");
        clearChoices();
        dataAdapter.clear();
        checkedItems.clear();
        viewlist.clear();
    }

    public void clearThumbText() {
        textView.setText("");
    }

    /**
     * Returns the single click listener that is attached to the row, the label and the icon.
     */
    public Listener getOnClickListener() {
        return this.clickListener;
    }

    /**
     * With defaults on and neither item skin set, the off-focus skin stands in as the item skin.
     */
    public void setListItemFocusSkin(Skin skin) {
        listItemFocusSkin = skin;
        if (defaultSkinEnabled && listItemSkin == null && listItemFocusSkin == null)
            listItemSkin = offFocusSkin;
    }

    /**
     * Mirrors setListItemFocusSkin: with defaults on and both item skins null, the on-focus skin
     * becomes the item focus skin.
     */
    public void setListItemSkin(Skin skin) {
        listItemSkin = skin;
        if (defaultSkinEnabled && listItemSkin == null && listItemFocusSkin == null)
            listItemFocusSkin = onFocusSkin;
    }

    /**
     * Runs only once, because a second addView of the same inner layout would fail while it
     * already has a parent.
     */
    public void applyLayout() {
        if (layoutApplied)
            return;
        outerLayout.addView(innerLayout, innerLayoutParams);
        outerLayout.setLayoutParams(outerLayoutParams);

        KonyApplication.getKonyLoggerInstance().log(0, TAG,
                "ListView child count = " + getChildCount());
        applySkin();
        layoutApplied = true;
    }

    /**
     * Side effect: turns on horizontal expansion before handing out the inner row.
     */
    public View getView() {
        setHExpand(true);
        return innerLayout;
    }

    /**
     * The outer layout is the root view that callers place in their own layouts.
     */
    public View getViewObject() {
        return outerLayout;
    }

    /**
     * Sets the list selector to the focus skin drawable, or back to the original selector, then
     * reapplies text colours to the rows already created.
     */
    public void applyListItemFocusSkin() {
        Drawable back = defaultSelector;
        // Draw default image when list item is focused
        if (defaultSkinEnabled && listItemFocusSkin != null)
            back = listItemFocusSkin.getDrawable();
        setSelector(back);
        for (View view : viewlist) {
            applyItemTextColor(view);
        }

    }

    public void applyListItemSkin() {
        for (View view : viewlist) {
            applyItemSkin(view);
        }
    }

    /**
     * Used to apply default popup skin and white list in case default is required
     */
    public void applyPopupSkin(boolean defaultEnabled) {
        // Updates the default flag and, when defaults are on, fills any missing item skins from
        // the widget skins. It then restyles the selector and every recorded row.
        defaultSkinEnabled = defaultEnabled;

        if (defaultSkinEnabled && listItemSkin == null && listItemFocusSkin == null) {
            listItemSkin = offFocusSkin;
            listItemFocusSkin = onFocusSkin;
        }
        applyListItemFocusSkin();
        applyListItemSkin();
    }

    /**
     * Releases the popup, the drawables and the blur. Callbacks are cleared before each release so
     * the drawables no longer refer to this view. The row list stays null until
     * setPopupStyleSpinner builds a new adapter.
     */
    public void cleanup() {
        if (viewlist != null) {
            viewlist.clear();
            viewlist = null;
        }
        if (popupDialog != null)
            popupDialog.dismiss();
        if (stateBackground != null)
            stateBackground.setCallback(null);
        stateBackground = null;
        if (offFocusDrawable != null)
            offFocusDrawable.setCallback(null);
        Skin.releaseDrawable(offFocusDrawable);

        if (listIconDrawable != null)
            listIconDrawable.setCallback(null);
        Skin.releaseDrawable(listIconDrawable);

        if (onFocusDrawable != null)
            onFocusDrawable.setCallback(null);
        Skin.releaseDrawable(onFocusDrawable);

        if (pressedDrawable != null)
            pressedDrawable.setCallback(null);
        Skin.releaseDrawable(pressedDrawable);

        if (tickedImage != null)
            tickedImage.setCallback(null);
        Skin.releaseDrawable(tickedImage);
        if (unTickedImage != null)
            unTickedImage.setCallback(null);
        Skin.releaseDrawable(unTickedImage);
        removeBlurOnWidget();


    }

    /**
     * Re-runs the skin setters so each drawable is fetched again from its skin, then reapplies the
     * row and popup skins.
     */
    public void handleOrientationChange() {
        setOffFocusSkin(offFocusSkin);
        setOnFocusSkin(onFocusSkin);
        setListItemSkin(listItemSkin);
        setListItemFocusSkin(listItemFocusSkin);
        applySkin();
        applyPopupSkin(defaultSkinEnabled);
    }

    /**
     * Reuses a single controller. The blur radius is truncated to an int, so 7.9 becomes 7.
     */
    public void setBlurOnWidget(float cornerRadius, float blurRadius) {
        if (blurHelper == null) {
            blurHelper = new BlurController();
        }

        blurHelper.attachBlur(this.innerLayout, cornerRadius, (int) blurRadius);
    }

    /**
     * Detaches the blur and drops the controller, so the inner layout's layout and draw hooks stop
     * calling it.
     */
    public void removeBlurOnWidget() {
        if (blurHelper != null) {
            blurHelper.removeBlurFromParent();
            blurHelper = null;
        }
    }

    /**
     * Stores the raw alignment for the popup rows and rebinds them. It then collapses top and
     * bottom variants to the vertical-centre form for the label; for example, 53 (top right)
     * becomes 21 (middle right). Values that are not listed reach setGravity unchanged.
     */
    public void setContentAlign(int alignment) {
        this.contentAlign = alignment;
        if (dataAdapter != null)
            dataAdapter.notifyDataSetChanged();
        switch (alignment) {
            case KONY_WIDGET_POS_MIDDLE_CENTER:
                alignment = KONY_WIDGET_POS_MIDDLE_CENTER;

                break;
            case KONY_WIDGET_POS_BOTTOM_CENTER:
                alignment = KONY_WIDGET_POS_MIDDLE_CENTER;

                break;
            case KONY_WIDGET_POS_TOP_CENTER:
                alignment = KONY_WIDGET_POS_MIDDLE_CENTER;

                break;
            case KONY_WIDGET_POS_MIDDLE_LEFT:
                alignment = KONY_WIDGET_POS_MIDDLE_LEFT;
                break;
            case KONY_WIDGET_POS_BOTTOM_LEFT:
                alignment = KONY_WIDGET_POS_MIDDLE_LEFT;
                break;
            case KONY_WIDGET_POS_TOP_LEFT:
                alignment = KONY_WIDGET_POS_MIDDLE_LEFT;
                break;
            case KONY_WIDGET_POS_MIDDLE_RIGHT:
                alignment = KONY_WIDGET_POS_MIDDLE_RIGHT;
                break;
            case KONY_WIDGET_POS_BOTTOM_RIGHT:
                alignment = KONY_WIDGET_POS_MIDDLE_RIGHT;
                break;
            case KONY_WIDGET_POS_TOP_RIGHT:
                alignment = KONY_WIDGET_POS_MIDDLE_RIGHT;
                break;
        }
        textView.setGravity(alignment);
    }

    /**
     * Sets both the gravity of the outer layout's contents and the outer layout's own gravity
     * within its parent.
     */
    public void setAlign(int align) {
        outerLayoutParams.gravity = align;
        outerLayout.setGravity(align);
    }

    /**
     * @param image the ticked image to set
     */
    public void setTickedImage(Object image) {
        // Strings are loaded as drawable names and other objects are converted. The result is
        // stored even when it is null, which removes the ticked image.
        Drawable drawable = null;
        if (image instanceof String) {
            drawable = Skin.loadDrawable((String) image);
        } else
            drawable = Skin.toDrawable(image);
        this.tickedImage = drawable;
    }

    /**
     * Shows the ticked image when the key matches any checked item, ignoring case, so "us" matches
     * a checked "US"; otherwise it shows the unticked image. If the image for the case is not set,
     * the label's current check mark stays.
     */
    public void setCheckMarkImage(CheckedTextView label, String key) {

        boolean selEntry = false;
        for (ListItem item : checkedItems) {
            if (this.tickedImage != null && key.equalsIgnoreCase(item.key)) {
                label.setCheckMarkDrawable(this.tickedImage);
                selEntry = true;
                break;
            }
        }
        if (!selEntry && this.unTickedImage != null)
            label.setCheckMarkDrawable(this.unTickedImage);
    }

    /**
     * @param image the unticked image to set
     */
    public void setUnTickedImage(Object image) {
        // Same conversion rule as setTickedImage.
        Drawable drawable = null;
        if (image instanceof String) {
            drawable = Skin.loadDrawable((String) image);
        } else
            drawable = Skin.toDrawable(image);
        this.unTickedImage = drawable;
    }

    public void setPlaceHolder(String placeHolder) {
        // The hint is shown while the label text is empty, for example after clearData or
        // clearThumbText.
        textView.setHint(placeHolder);
    }

    /**
     * @param colorName
     *                  the placeHolderColor to set
     */
    public void setPlaceHolderColor(final int colorName) {
        textView.setHintTextColor(colorName);
    }

    /**
     * Appends the non-null items after those already present and clears the checked list; only
     * clearData removes old items. The list view's own checked positions are not touched.
     */
    public void setDataList(final ListItem[] kvPairs) {
        if (kvPairs != null) {
            for (int i = 0; i < kvPairs.length; i++) {
                if (kvPairs[i] != null) {
                    dataAdapter.add(kvPairs[i]);
                }
            }
        }
        checkedItems.clear();
    }

    public void setHeight(final int height) {
        this.outerLayoutParams.height = height;
    }

    public void setWidth(final int width) {
        this.outerLayoutParams.width = width;
    }

    /**
     * LinearLayout convention: a width of 0 combined with a weight lets the weight decide the
     * width.
     */
    public void setWeight(final float weight) {
        this.outerLayoutParams.width = 0;
        this.outerLayoutParams.weight = weight;
    }

    /**
     * One flag sets the width of the outer, inner and popup list params. A label weight of 1 lets
     * the label take the row's spare width and push the icon to the end.
     */
    public void setHExpand(boolean enable) {
        outerLayoutParams.width = enable ? LinearLayout.LayoutParams.FILL_PARENT
                : LinearLayout.LayoutParams.WRAP_CONTENT;
        listLayoutParams.width = enable ? LinearLayout.LayoutParams.FILL_PARENT
                : LinearLayout.LayoutParams.WRAP_CONTENT;
        innerLayoutParams.width = enable ? LinearLayout.LayoutParams.FILL_PARENT
                : LinearLayout.LayoutParams.WRAP_CONTENT;
        textLayoutParams.weight = enable ? 1.0f : 0.0f;
        textView.setLayoutParams(textLayoutParams);
        outerLayout.setLayoutParams(outerLayoutParams);
        innerLayout.setLayoutParams(innerLayoutParams);
    }

    /**
     * Disabling only clears the clickable and focusable flags; listeners attached earlier stay on
     * the views.
     */
    public void setViewEnabled(boolean enabled) {
        iconView.setFocusable(enabled);
        textView.setFocusable(enabled);
        innerLayout.setClickable(enabled);
        iconView.setClickable(enabled);
        textView.setClickable(enabled);
        if (enabled) {
            innerLayout.setOnClickListener(clickListener);
            iconView.setOnClickListener(clickListener);
            textView.setOnClickListener(clickListener);
        }
    }

    /**
     * Finds the first item whose key equals the argument exactly (case matters here, unlike the
     * tick check), checks it, shows its text and updates checkedItems. Multi choice only adds and
     * never removes. When no key matches, it logs and returns null.
     */
    public ListItem setSelectedItem(String key) {
        boolean found = false;
        int position = 0;
        ListItem item = null;
        for (position = 0; position < dataAdapter.getCount(); position++) {
            item = dataAdapter.getItem(position);
            if (item.key.equals(key)) {
                found = true;
                break;
            }
        }
        if (found) {
            super.setItemChecked(position, true);
            textView.setText(item.displayText);
            if (getChoiceMode() == choiceModeMulti) {
                if (!checkedItems.contains(item)) {
                    checkedItems.add(item);
                }
            } else {
                if (!checkedItems.contains(item)) {
                    checkedItems.clear();
                    checkedItems.add(item);
                }
            }

            if (stateListener != null) {
                stateListener.onStateChanged(ATTR_LIST_SELECTED_KEY_VALUES_MODEL,
                        checkedItems);
            }
            return item;
        } else {
            KonyApplication.getKonyLoggerInstance().log(3,
                    TAG, "ListBox: key not found - " + key);
            return null;
        }
    }

    public void setOnDoneListener(final OnDoneListener listener) {
        onDoneListener = listener;
    }

    /**
     * Builds a new adapter with the spinner drop-down or the checked-list row layout, copies the
     * existing items into it, installs it, and then replays the previous selection. This is the
     * only place the adapter and the row list are created.
     */
    public void setPopupStyleSpinner(boolean spinnerStyle) {
        this.popupStyleSpinner = spinnerStyle;
        PopupListAdapter adapter;
        if (spinnerStyle) {
            adapter = new PopupListAdapter(context,
                    android.R.layout.simple_spinner_dropdown_item);
        } else {
            adapter = new PopupListAdapter(context,
                    android.R.layout.simple_list_item_checked);
        }
        // Carry the existing items over to the new adapter
        if (dataAdapter != null && !dataAdapter.isEmpty()) {
            int count = dataAdapter.getCount();
            for (int i = 0; i < count; i++) {
                adapter.add(dataAdapter.getItem(i));
            }
        }
        dataAdapter = adapter;
        setAdapter(adapter);
        // Each replayed item is already in checkedItems, so setSelectedItem does not add it again,
        // provided its key resolves to that same item.
        if (checkedItems != null && checkedItems.size() > 0) {
            if (getChoiceMode() == choiceModeSingle) {
                setSelectedItem(checkedItems.get(0).key);
            } else {
                int size = checkedItems.size();
                for (int i = 0; i < size; i++) {
                    setSelectedItem(checkedItems.get(i).key);
                }
            }
        }
    }

    /**
     * Single-line mode ellipsizes at textTruncatePosition; turning it off restores the default
     * captured in createViews.
     */
    public void setSingleLineText(boolean singleLineText) {
        this.singleLineText = singleLineText;
        if (textView != null) {
            textView.setSingleLine(singleLineText);
            textView.setEllipsize(this.singleLineText ? textTruncatePosition
                    : defaultTruncatePosition);
        }
    }

    /**
     * The adapter reads this when it binds rows, so it affects only rows bound afterwards.
     */
    public void setSingleLineTextInPopup(boolean singleLineTextInPopup) {
        this.singleLineTextInPopup = singleLineTextInPopup;
    }

    /**
     * Only 0 to 2 are accepted and other values are ignored. The label changes at once only when
     * it is in single-line mode.
     */
    public void setTextTruncatePosition(int position) {
        if (position >= TEXT_TRUNCATE_START && position <= TEXT_TRUNCATE_END) {
            textTruncatePosition = toTruncateAt(position);
            if (singleLineText && textView != null) {
                textView.setEllipsize(textTruncatePosition);
            }
        }
    }

    public void setTextTruncatePositionInPopup(int position) {
        if (position >= TEXT_TRUNCATE_START && position <= TEXT_TRUNCATE_END) {
            textTruncatePositionInPopup = toTruncateAt(position);
        }
    }

    /**
     * 2 gives centre, 3 gives right and anything else gives left, all vertically centred. The
     * value is read at the next popup open.
     */
    public void setTitleAlignment(int alignment) {
        titleGravity = alignment != 2 ? (alignment != 3 ? KONY_WIDGET_POS_MIDDLE_LEFT
                : KONY_WIDGET_POS_MIDDLE_RIGHT) : KONY_WIDGET_POS_MIDDLE_CENTER;
    }

    /**
     * Does nothing when the value is unchanged. An existing dialog is only marked here, and the
     * click listener rebuilds it at the next open.
     */
    public void setTitleIconAlignment(int alignment) {
        if (titleIconAlignment != alignment) {
            titleIconAlignment = alignment;
            // The dialog is rebuilt on next open so the new icon feature applies
            if (popupDialog != null) {
                popupDirty = true;
            }
        }
    }

    /**
     * Shows or hides the widget.
     *
     * @param isVisible
     *                  : A boolean value that indicates the visibility of the widget.
     */
    public void setVisible(boolean isVisible) {
        // GONE removes the widget from layout entirely instead of leaving empty space.
        outerLayout.setVisibility((isVisible == true) ? LinearLayout.VISIBLE
                : LinearLayout.GONE);
    }

    @Override
    public String getKonyWidgetType() {
        return KonyListBox.TAG;
    }

    /**
     * Sets the visibility of the inner and outer layouts.
     *
     * @param visibility : the visibility to set
     */
    public void setWidgetVisibility(final int visibility) {
        // Hides or shows both the row and its outer container.
        this.innerLayout.setVisibility(visibility);
        this.outerLayout.setVisibility(visibility);
    }

    /**
     * A hint makes the row important for accessibility on Jelly Bean and later. A null hint hides
     * the row there; below Jelly Bean it clears the description instead.
     */
    public void setAccessibilityHint(String str) {
        if (str != null) {
            this.innerLayout.setContentDescription(str);
            if (KonyMain.mSDKVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                this.innerLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                return;
            }
        } else {
            if (KonyMain.mSDKVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                this.innerLayout.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            } else {
                this.innerLayout.setContentDescription("");
            }
        }
    }

    public void setVExpand(boolean enable) {
        // Only the popup list height changes. It takes effect when the list is set as the dialog
        // content at the next open.
        this.listLayoutParams.height = enable ? LinearLayout.LayoutParams.FILL_PARENT
                : LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * @param margins
     *                the margins to set
     */
    public void setMargins(final int[] margins) {
        // Requires at least four values; only the first four are copied.
        for (int idx = 0; idx < 4; idx++) {
            this.margins[idx] = margins[idx];
        }
        MarginHelper.applyMargins(this.margins, outerLayout, outerLayoutParams);
    }

    /**
     * @param padding
     *                the padding to set
     */
    public void setPadding(final int[] padding) {
        // Indexes 0 to 3 are left, top, right and bottom. Two rects are kept: paddingRect is
        // scaled by determinePadding, while popupPaddingRect keeps the raw values to scale from.
        // Nothing is applied until applySkin or determinePadding runs.
        paddingRect = new Rect();
        paddingRect.left = padding[0];
        paddingRect.top = padding[1];
        paddingRect.right = padding[2];
        paddingRect.bottom = padding[3];
        popupPaddingRect = new Rect();
        popupPaddingRect.left = padding[0];
        popupPaddingRect.top = padding[1];
        popupPaddingRect.right = padding[2];
        popupPaddingRect.bottom = padding[3];
    }

    @Override
    public void setOffFocusSkin(Skin skin) {
        // Padding is enabled on skin drawables so applySkin can push padding through them. A null
        // skin gets a new SkinDrawable(0) rather than no background.
        offFocusSkin = skin;
        if (skin != null) {
            Drawable drawable = skin.getDrawable();
            offFocusDrawable = drawable;
            if (drawable instanceof SkinDrawable) {
                ((SkinDrawable) drawable).setPaddingEnabled(true);
            }
        } else {
            offFocusDrawable = new SkinDrawable(0);
        }
    }

    @Override
    public void setOnFocusSkin(Skin skin) {
        // Unlike setOffFocusSkin, a null skin keeps the previous on-focus drawable.
        onFocusSkin = skin;
        if (skin != null) {
            Drawable drawable = skin.getDrawable();
            onFocusDrawable = drawable;
            if (drawable instanceof SkinDrawable) {
                ((SkinDrawable) drawable).setPaddingEnabled(true);
            }
        }
    }

    /**
     * Sets the icon shown in the popup title.
     */
    public void setPopupThumbIcon(Object image) {
        // A non-string that converts to null is ignored; a string stores whatever loadDrawable
        // returns.
        Drawable drawable = null;
        if (image instanceof String) {
            drawable = Skin.loadDrawable((String) image);
        } else {
            drawable = Skin.toDrawable(image);
            if (drawable == null)
                return;
        }
        this.focusBackground = drawable;
    }

    public void setPopupTitleBackgroundColor(final Object titleBgColor) {
        // Kept as given and parsed by ColorParser each time the popup opens.
        this.popupTitleBackgroundColor = titleBgColor;
    }

    /**
     * Sets the icon shown beside the list text.
     */
    public void setListThumbIcon(Object image) {
        // Same rule as setPopupThumbIcon, but the row icon is updated at once.
        Drawable drawable = null;
        if (image instanceof String) {
            drawable = Skin.loadDrawable((String) image);
        } else {
            drawable = Skin.toDrawable(image);
            if (drawable == null)
                return;
        }
        this.thumbIcon = drawable;
        iconView.setBackgroundDrawable(thumbIcon);
    }

    @Override
    public void setStateChangeListener(StateChangeListener listener) {
        stateListener = listener;
    }

    /**
     * Static accessors like this one let the inner classes and listeners reach this instance's
     * fields.
     */
    public static Context getOwnerContext(final KonyListBox instance) {
        return instance.context;
    }

    public static Drawable getUnTickedImage(final KonyListBox instance) {
        return instance.unTickedImage;
    }

    /**
     * @param val
     *            the expandListItemToParentWidth to set
     */
    public void setExpandListItemToParentWidth(final boolean val) {
        this.expandListItemToParentWidth = val;
    }

    /**
     * @param title the popupTitle to set
     */
    public void setPopupTitle(final String title) {
        this.popupTitle = title;
    }

    public static void applyItemSkinTo(final KonyListBox instance, final View v) {
        instance.applyItemSkin(v);

    }

    /**
     * Returns the live list as a raw type, so callers change the selection directly.
     */
    public static ArrayList getCheckedItems(final KonyListBox instance) {
        return instance.checkedItems;
    }

    public static String getPopupTitle(final KonyListBox instance) {
        return instance.popupTitle;
    }

    public static LinearLayout.LayoutParams getListLayoutParams(final KonyListBox instance) {
        return instance.listLayoutParams;
    }

    public static Object getPopupTitleBackgroundColor(final KonyListBox instance) {
        return instance.popupTitleBackgroundColor;
    }

    public static Drawable getThumbIcon(final KonyListBox instance) {
        return instance.thumbIcon;
    }

    public static boolean isExpandListItemToParentWidth(final KonyListBox instance) {
        return instance.expandListItemToParentWidth;
    }

    /**
     * Stores the given drawable and returns it.
     */
    public static Drawable setDialogBackground(final KonyListBox instance,
            Drawable d) {
        return instance.dialogBackground = d;
    }

    /**
     * Null until setPopupStyleSpinner installs an adapter.
     */
    public static ArrayAdapter getAdapterOf(final KonyListBox instance) {
        return instance.dataAdapter;
    }

    public static DialogInterface.OnKeyListener getKeyListener(final KonyListBox instance) {
        return instance.keyListener;
    }

    public static int getContentAlign(final KonyListBox instance) {
        return instance.contentAlign;
    }

    public static Rect getPopupPaddingRect(KonyListBox instance) {
        return instance.popupPaddingRect;
    }

    public static LinearLayout getInnerLayout(KonyListBox instance) {
        return instance.innerLayout;
    }

    public static StateChangeListener getStateListener(KonyListBox instance) {
        return instance.stateListener;
    }

    public static int getTitleGravity(KonyListBox instance) {
        return instance.titleGravity;
    }

    public static Drawable getFocusBackground(KonyListBox instance) {
        return instance.focusBackground;
    }

    public static Drawable getDialogBackground(KonyListBox instance2) {
        return instance2.dialogBackground;
    }

    /**
     * Returns the working rect that determinePadding writes into; it is null until applySkin or
     * setPadding creates it.
     */
    public static Rect getPaddingRect(KonyListBox instance) {

        return instance.paddingRect;
    }

    /**
     * Moves focus to the widget while in touch mode.
     */
    public void requestFocusInTouch(){
    	
    	// In touch mode, requestFocus only succeeds on views that are focusable in touch mode, so
    	// the flag is turned on just for the request and then cleared.
    	innerLayout.setFocusableInTouchMode(true);
    	innerLayout.requestFocus();
    	innerLayout.setFocusableInTouchMode(false);
    }

}
