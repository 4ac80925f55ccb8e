/*
 * Shows a group of check boxes as a vertical or horizontal LinearLayout, with one CheckItem per
 * box held in items in the order they were added. The group sits inside a wrapper layout, which is
 * what getViewObject returns; the group is placed into it once, when applyLayout is called. Two
 * skins style the boxes. The off-focus skin applies while a box is unchecked or loses focus, and
 * the on-focus skin applies while it is checked or focused. Padding is built from three parts:
 * stored percentage values, the largest skin border width and the box's native padding. The
 * suppressListener flag keeps changes made in code from reaching the item listener.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.util.ArrayList;

import app.bridge.BlurController;
import app.bridge.KonyUtils;
import app.bridge.MarginHelper;
import app.bridge.MotionEventListener;
import app.bridge.PaddingSettings;
import app.bridge.Skin;

public class KonyCheckGroup extends LinearLayout implements PaddingSettings {
    public static final String TAG = "KonyCheckGroup";
    /**
     * These values match android.view.Gravity bit combinations, for example 51 = TOP (48) + LEFT
     * (3), and 17 = CENTER.
     */
    public static final int KONY_WIDGET_POS_TOP_LEFT = 51;
    public static final int KONY_WIDGET_POS_TOP_CENTER = 49;
    public static final int KONY_WIDGET_POS_TOP_RIGHT = 53;
    public static final int KONY_WIDGET_POS_MIDDLE_LEFT = 19;
    public static final int KONY_WIDGET_POS_MIDDLE_CENTER = 17;
    public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = 21;
    public static final int KONY_WIDGET_POS_BOTTOM_LEFT = 83;
    public static final int KONY_WIDGET_POS_BOTTOM_CENTER = 81;
    public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = 85;

    /**
     * Set to true only while setSelectedItem or setNoSelectedItem changes boxes, so that
     * checkedListener skips the external callback.
     */
    private boolean suppressListener;
    private Drawable tickedImage;
    private Drawable unTickedImage;

    /**
     * Static, so it is shared by every instance: the first addCheckButton call on any group fixes
     * it from that group's current skins, and -1 means not yet computed.
     */
    private static int defaultBorder = -1;

    public ArrayList<CheckItem> items;

    private Context context;
    private LinearLayout.LayoutParams wrapperParams = null;
    private LinearLayout.LayoutParams groupParams = null;
    private Skin offFocusSkin = null;
    private Skin onFocusSkin = null;
    private Drawable onFocusDrawable = null;
    private int[] marginValues =
        { 0, 0, 0, 0 };
    private int[] paddingValues =
        { 0, 0, 0, 0 };
    /**
     * Holds the native padding read from the most recently added box; determinePadding then reuses
     * it for all children.
     */
    private int[] basePadding =
        { 0, 0, 0, 0 };
    /**
     * The last percentage passed to determinePadding, kept so the no-argument override can repeat
     * the calculation.
     */
    private int currentPercent;

    private LinearLayout wrapper = null;
    private OnCheckItemChangedListener checkItemListener = null;
    public BlurController blurController = null;
    public MotionEventListener motionEventListener; // Listener for MotionEvent
    // interception
    public boolean layoutApplied = false;

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                applyOnFocusSkin((TextView) v);
            } else {
                applyOffFocusSkin((TextView) v);
            }
        }
    };

    /**
     * Skins are reapplied on every check change, including changes made in code; only the external
     * notification depends on suppressListener.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CheckItem item = (CheckItem) buttonView.getTag();
            if (isChecked) {
                applyOnFocusSkin(item.checkBox);
            } else {
                applyOffFocusSkin(item.checkBox);
            }

            if (!suppressListener && checkItemListener != null) {
                checkItemListener.onCheckItemChanged((CheckItem) buttonView.getTag());
            }
        }
    };

    public interface OnCheckItemChangedListener {

        public void onCheckItemChanged(CheckItem checkItem);
    }

    /**
     * Only sets up the wrapper and its layout params. The group does not become a child of the
     * wrapper until applyLayout runs.
     */
    public KonyCheckGroup(Context context) {
        super(context);
        this.context = context;
        wrapper = new LinearLayout(context);
        wrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        items = new ArrayList<CheckItem>();
    }

    public class CheckItem {

        public String key;
        public String text;
        public String description = "";
        public CheckBox checkBox;
        public Drawable background = null;

        public CheckItem(String key, String text) {
            super();
            this.key = key;
            this.text = text;
        }

        @Override
        public String toString() {
            return text.toString();
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * The skins, tick images and padding must be set before this call, because they are only read
     * here when each new box is built. Boxes added earlier keep what they had.
     */
    public void addCheckButton(CheckItem item) {
        if (defaultBorder == -1) {
            defaultBorder = maxFocusBorder();
        }

        items.add(item);

        item.checkBox = new CheckBox(context);
        item.checkBox.setText(item.text);
        // description defaults to "", so the content description is set unless a caller set it to
        // null. Only a null description makes the box unimportant for accessibility on API 16 and
        // up.
        if (null != item.description) {
            item.checkBox.setContentDescription(item.description);
        } else if (KonyMain.mSDKVersion >= 16) {
            item.checkBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // The off-focus drawable is stored per item so that applyOffFocusSkin can restore it after
        // the shared on-focus drawable has replaced it.
        if(offFocusSkin != null) {
        	item.background = offFocusSkin.getDrawable();
        }
        item.checkBox.setTag(item);
        item.checkBox.setOnCheckedChangeListener(checkedListener);
        // The custom selector is installed only when at least one tick image is set. It is mutated
        // so that its state changes do not affect other boxes.
        if ((tickedImage != null) || (unTickedImage != null)) {
            item.checkBox.setButtonDrawable(getTickedOrUnTickedImage().mutate());
        }
        item.checkBox.setOnFocusChangeListener(focusListener);
        applyOffFocusSkin(item.checkBox);
        // Adds the max skin border on each side, so the skin border does not overlap the text.
        applyPaddingToItem(item, defaultBorder);
        addView(item.checkBox);
    }

	/**
     * Returns the Tick and UnTick image
     */
    public Drawable getTickedOrUnTickedImage(){
    	StateListDrawable stateListDrawable = new StateListDrawable();
    	if(tickedImage != null){
    		stateListDrawable.addState(new int[] { android.R.attr.state_checked },
        		tickedImage);
    	}else{
    		stateListDrawable.addState(new int[] { android.R.attr.state_checked },
        		KonyMain.getActContext().getResourceDrawable("btn_check_on.png"));
    	}
    	if(unTickedImage != null){
    		stateListDrawable.addState(new int[] { -android.R.attr.state_checked },
    			unTickedImage);
    	}else{
    		stateListDrawable.addState(new int[] { -android.R.attr.state_checked },
	    		KonyMain.getActContext().getResourceDrawable("btn_check_off.png"));
    	}
    	return stateListDrawable;
    }

    public void applyLayout() {
        // The guard stops the group being added to the wrapper twice. Android throws if a view
        // that already has a parent is added again.
        if (layoutApplied) {
            return;
        }

        wrapper.setLayoutParams(wrapperParams);
        wrapper.addView(this, groupParams);
        layoutApplied = true;
    }

    /**
     * Does nothing without an off-focus skin. A view with no CheckItem tag gets the skin but keeps
     * its current background.
     */
    public void applyOffFocusSkin(TextView item) {
        if (offFocusSkin != null) {
            offFocusSkin.applyTo(item);
            CheckItem checkItem = (KonyCheckGroup.CheckItem) item.getTag();
            if (checkItem != null) {
                item.setBackgroundDrawable(checkItem.background);
            }
        }
    }

    /**
     * Every box shares the single onFocusDrawable instance that was created in setOnFocusSkin.
     */
    public void applyOnFocusSkin(TextView item) {
        if (onFocusSkin != null) {
            onFocusSkin.applyTo(item);
            item.setBackgroundDrawable(onFocusDrawable);
        }
    }

    /**
     * Expects at least four entries, in the order left, top, right, bottom. The values go to every
     * child view.
     */
    public void applyPadding(int[] padding) {
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).setPadding(padding[0], padding[1], padding[2],
                padding[3]);
        }
    }

    public void applySkin() {
        applySkin(isFocused());
    }

    /**
     * When the group is focused, nothing is reapplied. When it is not focused, each item gets a
     * new drawable from the current off-focus skin, or null if there is no skin.
     */
    public void applySkin(boolean focused) {
        if (!focused) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CheckItem item = items.get(i);
                if (item != null) {
                    // Rebuild the off-focus background from the current skin
                    item.background = offFocusSkin != null ? offFocusSkin.getDrawable() : null;
                    applyOffFocusSkin(item.checkBox);
                }
            }
        }
    }

    /**
     * Releases the shared on-focus drawable and drops the per-item backgrounds and the blur. The
     * items and the views themselves are kept.
     */
    public void cleanup() {
        if (onFocusDrawable != null) {
            onFocusDrawable.setCallback(null);
            Skin.releaseDrawable(onFocusDrawable);
        }
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CheckItem item = items.get(i);
                if (item != null) {
                    item.background = null;
                }
            }
        }
        motionEventListener = null;
        removeBlurOnWidget();
    }

    /**
     * Removes all boxes and items. The static defaultBorder keeps its value.
     */
    public void clearData() {
        removeAllViews();
        items.clear();
    }

    @Override
    public void determinePadding() {
        determinePadding(currentPercent);

    }

    /**
     * Scales each stored padding value by the percentage, then adds the border and the base
     * padding. Example: a paddingValues entry of 10 at 50 percent gives 5, and with border 2 and
     * base 4 the result is 11. Integer division truncates, so 15 at 50 percent gives 7.
     */
    public void determinePadding(int _currentPercent) {
        currentPercent = _currentPercent;
        int padding[] = {
                0, 0, 0, 0
            };
        padding[0] = (paddingValues[0] * _currentPercent) / 100;
        padding[1] = (paddingValues[1] * _currentPercent) / 100;
        padding[2] = (paddingValues[2] * _currentPercent) / 100;
        padding[3] = (paddingValues[3] * _currentPercent) / 100;
        int tmpBorder = defaultBorder;

        padding[0] = padding[0] + tmpBorder + basePadding[0];
        padding[1] = padding[1] + tmpBorder + basePadding[1];
        padding[2] = padding[2] + tmpBorder + basePadding[2];
        padding[3] = padding[3] + tmpBorder + basePadding[3];
        applyPadding(padding);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The blur controller is reset after the children are drawn.
        super.dispatchDraw(canvas);
        if (blurController != null) {
            blurController.resetDrawn();
        }
    }

    public ArrayList<CheckItem> getDataAdapter() {
        return items;
    }

    @Override
    public String getKonyWidgetType() {
        return TAG;
    }

    public Skin getOffFocusSkin() {
        return offFocusSkin;
    }

    public Skin getOnFocusSkin() {
        return onFocusSkin;
    }

    /**
     * Returns the checked items in the order they were added, as a plain Object array. The array
     * is empty if no box is checked.
     */
    public Object[] getSelectedObjects() {
        ArrayList<CheckItem> obj = new ArrayList<CheckItem>();

        for (int i = 0; i < items.size(); i++) {
            CheckItem item = items.get(i);
            if (item.checkBox.isChecked()) {
                obj.add(item);
            }
        }
        return obj.toArray();
    }

    public View getViewObject() {
        return wrapper;
    }

    /**
     * Setting the skins again refreshes onFocusDrawable from the on-focus skin before the
     * off-focus skin is reapplied.
     */
    public void handleOrientationChange() {
        setOffFocusSkin(offFocusSkin);
        setOnFocusSkin(onFocusSkin);
        applySkin(isFocused());
    }

    public boolean isPaddingInPixels() {
        return paddingInPixels;
    }

    /**
     * A negative off-focus border is ignored, and the on-focus border wins when it is equal or
     * larger. Example: off 2 and on 3 give 3. If both are -1 the result is 0, because -1 >= 0 is
     * false.
     */
    public int maxFocusBorder() {
        int max = 0;

        if (offFocusSkin != null) {
            int tmpBorder = offFocusSkin.getBorderWidth();
            if (tmpBorder >= 0) {
                max = tmpBorder;
            }
        }

        if (onFocusSkin != null) {
            int tmpBorder = onFocusSkin.getBorderWidth();
            if (tmpBorder >= max) {
                max = tmpBorder;
            }
        }

        return max;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In a test environment every touch is intercepted, so the boxes never receive touch
        // events.
        if (KonyUtils.isTestEnvironment()) {
            return true;
        }
        if (motionEventListener != null) {
            // The listener only observes the event. Interception still follows the normal
            // LinearLayout behaviour.
            motionEventListener.onMotionEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (blurController != null) {
            blurController.layoutBlur(left, top, right, bottom);
        }
    }

    /**
     * Pushes the current wrapperParams again, so changes made by setWidth, setHeight, setWeight or
     * setAlign take effect.
     */
    public void refreshLayout() {
        wrapper.setLayoutParams(wrapperParams);
    }

    public void removeBlurOnWidget() {
        if (blurController != null) {
            blurController.removeBlurFromParent();
            blurController = null;
        }
    }

    /**
     * A non-null hint makes the group itself focusable and announced. With null, API 16 and up
     * mark it unimportant; older versions clear the description instead.
     */
    public void setAccessibilityHint(String voiceOverText) {
        if (voiceOverText != null) {
            setContentDescription(voiceOverText);
            if (KonyMain.mSDKVersion >= 16) {
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            setFocusable(true);
        } else {
            if (KonyMain.mSDKVersion >= 16) {
                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }else{
            	setContentDescription("");
            }   
            setFocusable(false);
        }
    }


    /**
     * Alignment goes both to the wrapper's own params and to how the wrapper places the group
     * inside it.
     */
    public void setAlign(int alignment) {
        wrapperParams.gravity = alignment;
        wrapper.setGravity(alignment);
    }

    public void setBlurOnWidget(float blurRadius, float decimationFactor) {
        if (blurController == null) {
            blurController = new BlurController();
        }
        // The decimation factor is truncated to an int, so 2.7 becomes 2.
        blurController.attachBlur(this, blurRadius, (int) decimationFactor);
    }

    public void setCheckBoxListener(OnCheckItemChangedListener listener) {
        checkItemListener = listener;
    }

    public void setCheckGroupOrientation(int orientation) {
        super.setOrientation(orientation);
    }

    /**
     * Applies elevation to each box instead of to the group, because the super method is not
     * called.
     */
    @Override
    public void setElevation(float radius) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            CheckBox checkBox = items.get(i).checkBox;
            if (checkBox != null) {
                checkBox.setElevation(radius);
            }
        }
    }

    /**
     * In a vertical group the height is divided equally among the boxes. Example: 300 across 3
     * boxes gives 100 each. In a horizontal group each box gets the full height.
     */
    public void setHeight(int height) {
        wrapperParams.height = height;
        int size = items.size();
        int orientation = this.getOrientation();
        if (orientation == VERTICAL) {
            for (int i = 0; i < size; i++) {
                CheckBox item = items.get(i).checkBox;
                item.setHeight(height / size);
            }
        } else {
            for (int i = 0; i < size; i++) {
                CheckBox item = items.get(i).checkBox;
                item.setHeight(height);
            }
        }
    }

    private boolean paddingInPixels = false;

    public void setIsPaddingInPixels(boolean isPaddingInPixels) {
        this.paddingInPixels = isPaddingInPixels;
    }

    /**
     * Copies the first four values and applies them to the wrapper, not to the group.
     */
    public void setMargins(int[] margin) {
        for (int i = 0; i < 4; i++) {
            marginValues[i] = margin[i];
        }
        MarginHelper.applyMargins(margin, wrapper, wrapperParams);
    }

    /**
     * Only unchecks boxes, so the external listener is not called. The off-focus skin is still
     * reapplied through checkedListener.
     */
    public void setNoSelectedItem() {
        suppressListener = true;
        for (int i = 0; i < items.size(); i++) {
            CheckItem item = items.get(i);
            if (item.checkBox.isChecked()) {
                item.checkBox.setChecked(false);
            }
        }
        suppressListener = false;
    }

    public void setOffFocusSkin(Skin skin) {
        offFocusSkin = skin;
    }

    /**
     * A null skin is ignored, so the previous on-focus skin and drawable stay in use.
     */
    public void setOnFocusSkin(Skin skin) {
        if (skin != null) {
            onFocusSkin = skin;
            onFocusDrawable = skin.getDrawable();
        }
    }

    /**
     * Like setElevation, this applies to each box and not to the group itself.
     */
    @Override
    public void setOutlineProvider(ViewOutlineProvider provider) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            CheckBox checkBox = items.get(i).checkBox;
            if (checkBox != null) {
                checkBox.setOutlineProvider(provider);
            }
        }
    }

    /**
     * Only stores the values. They take effect on the next addCheckButton or determinePadding
     * call.
     */
    public void setPadding(int[] padding) {
        for (int i = 0; i < 4; i++) {
            paddingValues[i] = padding[i];
        }
    }

    public void setRaiseMotionEventListener(MotionEventListener motionListener) {
        this.motionEventListener = motionListener;
    }

    /**
     * Checks the first item whose key matches and leaves the other boxes as they are. If no key
     * matches, a debug message is logged and nothing changes.
     */
    public void setSelectedItem(String itemKey) {
        boolean found = false;
        CheckItem item = null;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (item.key.equals(itemKey)) {
                found = true;
                break;
            }
        }
        if (found) {
            suppressListener = true;
            item.checkBox.setChecked(true);
            suppressListener = false;
        } else {
            KonyApplication.getKonyLoggerInstance().log(Log.DEBUG,
                KonyCheckGroup.TAG, "CheckGroup: key not found - " + itemKey);
        }
    }


	/**
	 * Method to set the Checked Image for the checkbox
	 */
	public void setTickedImage(Object image) {
		KonyApplication.getKonyLoggerInstance().log(0, KonyCheckGroup.TAG,
				"Setting the ticked Image ");
		// A String is loaded as a named drawable, and any other object is converted by
		// Skin.toDrawable. The image is used only by boxes added after this call.
		tickedImage = image instanceof String ? Skin.loadDrawable((String) image) : Skin.toDrawable(image);
	}

	/**
	 * Method to set the UnChecked Image for the checkbox
	 */
	public void setUnTickedImage(Object image) {
		KonyApplication.getKonyLoggerInstance().log(0, KonyCheckGroup.TAG,
				"Setting the Unticked Image ");
		unTickedImage = image instanceof String ? Skin.loadDrawable((String) image) : Skin.toDrawable(image);
	}

    public void setViewEnabled(boolean enabled) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).checkBox.setEnabled(enabled);
        }
    }

    /**
     * Changes only the wrapper's visibility. false uses GONE, so the group takes up no layout
     * space.
     */
    public void setVisible(boolean visibility) {
        wrapper.setVisibility(visibility ? LinearLayout.VISIBLE : LinearLayout.GONE);
    }

    /**
     * Width 0 together with a weight lets a horizontal parent LinearLayout share out the width.
     */
    public void setWeight(float weight) {
        wrapperParams.width = 0;
        wrapperParams.weight = weight;
    }

    /**
     * Unlike setVisible, this sets the same visibility on both the group and the wrapper.
     */
    public void setWidgetVisibility(int visibility) {
        this.setVisibility(visibility);
        wrapper.setVisibility(visibility);
    }

    /**
     * Mirrors setHeight. A horizontal group splits the width equally among the boxes, and a
     * vertical group gives each box the full width.
     */
    public void setWidth(int width) {
        wrapperParams.width = width;
        int size = items.size();
        int orientation = this.getOrientation();
        if (orientation == HORIZONTAL) {
            for (int i = 0; i < size; i++) {
                CheckBox item = items.get(i).checkBox;
                item.setWidth(width / size);
            }
        } else {
            for (int i = 0; i < size; i++) {
                CheckBox item = items.get(i).checkBox;
                item.setWidth(width);
            }
        }
    }

    /**
     * Reads the box's native padding first, so the stored padding and the border are added on top
     * of it rather than replacing it. Those base values are then kept for determinePadding.
     */
    private void applyPaddingToItem(CheckItem item, int borderWidth) {
        if (item != null) {
            basePadding[0] = item.checkBox.getPaddingLeft();
            basePadding[1] = item.checkBox.getPaddingTop();
            basePadding[2] = item.checkBox.getPaddingRight();
            basePadding[3] = item.checkBox.getPaddingBottom();
            item.checkBox.setPadding(
                basePadding[0] + paddingValues[0] + borderWidth,
                basePadding[1] + paddingValues[1] + borderWidth,
                basePadding[2] + paddingValues[2] + borderWidth,
                basePadding[3] + paddingValues[3] + borderWidth);

        }
    }
}
