package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;

import app.bridge.BlurController;
import app.bridge.KonyUtils;
import app.bridge.MarginHelper;
import app.bridge.MotionEventListener;
import app.bridge.PaddingSettings;
import app.bridge.Skin;

/**
 * Custom RadioGroup whose radio buttons are wrapped in a container layout.
 * Only one of the buttons in the group can be selected at a time.
 */

public class KonyRadioGroup extends RadioGroup implements
		PaddingSettings {
	public static final String TAG = "KonyRadioGroup";

	/**
	 * Radio Item object representing the each button
	 */
	public class RadioItem {
		public RadioButton button;
		public String value;
		public String label;
		public String description = "";
		public Drawable background = null;

		public RadioItem(String value, String label) {
			this.value = value;
			this.label = label;
		}

		@Override
		public String toString() {
			return label.toString();
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public RadioButton getButton() {
			return button;
		}
	}

	private LinearLayout wrapperLayout = null;
	private LinearLayout.LayoutParams wrapperParams = null;

	private LinearLayout.LayoutParams groupParams = null;

	private Context context;
	private boolean paddingInPixels;
	public ArrayList<RadioItem> items;
	private Skin offFocusSkin = null;
	private Skin onFocusSkin = null;
	private Drawable onFocusBackground = null;
	private int[] margins = { 0, 0, 0, 0 };
	private int[] basePadding = { 0, 0, 0, 0 };
	private int[] extraPadding = { 0, 0, 0, 0 };
	private Drawable tickedImage;

	private Drawable unTickedImage;

	private boolean hExpand;
	private float weight = 0;
	private int padding;
	private int orientation;
	public MotionEventListener raiseMotionListener;
	private RadioItem pendingItem = null;
	public BlurController blurHelper = null;
	private int focusBorder = -1;

	/**
	 * Overrides the onCheckedChange method of checklistener and 
	 * applies the proper skin to radiogroup depending on selected object
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		// The tag was set to the button's RadioItem in addRadioButton, so the cast holds for every
		// button this class adds.
		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			RadioItem item = (RadioItem) button.getTag();

			if (checked) {
				applyOnFocusSkin(item.button);
			} else {
				applyOffFocusSkin(item.button);
			}

		}

	};

	public boolean layoutApplied = false;
	private int buttonPaddingLeft;
	private int buttonPaddingRight;
	private int buttonPaddingBottom;
	private int buttonPaddingTop;

	/**
	 * Default RadioGroup positioning constants
	 */
	public static final int KONY_WIDGET_POS_TOP_LEFT = Gravity.TOP
			| Gravity.LEFT;
	public static final int KONY_WIDGET_POS_TOP_CENTER = Gravity.TOP
			| Gravity.CENTER_HORIZONTAL;
	public static final int KONY_WIDGET_POS_TOP_RIGHT = Gravity.TOP
			| Gravity.RIGHT;
	public static final int KONY_WIDGET_POS_MIDDLE_LEFT = Gravity.CENTER_VERTICAL
			| Gravity.LEFT;
	public static final int KONY_WIDGET_POS_MIDDLE_CENTER = Gravity.CENTER_VERTICAL
			| Gravity.CENTER_HORIZONTAL;
	public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = Gravity.CENTER_VERTICAL
			| Gravity.RIGHT;
	public static final int KONY_WIDGET_POS_BOTTOM_CENTER = Gravity.BOTTOM
			| Gravity.CENTER_HORIZONTAL;
	public static final int KONY_WIDGET_POS_BOTTOM_LEFT = Gravity.BOTTOM
			| Gravity.LEFT;
	public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = Gravity.BOTTOM
			| Gravity.RIGHT;

	/**
	 * Initializes the Container of RadioGroup
	 * 
	 * @param context
	 */
	public KonyRadioGroup(Context context) {
		// The group never lays itself out directly: applyLayout places it inside wrapperLayout
		// using groupParams, and getViewObject hands out that wrapper, so every size, margin,
		// weight and visibility setter works on the wrapper's params.
		super(context);

		this.context = context;
		this.wrapperLayout = new LinearLayout(context);
		this.wrapperParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.groupParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.items = new ArrayList<RadioItem>();
	}

	/**
	 * Applies the padding to radio button
	 * 
	 * @param item
	 * @param focusBorder
	 */
	private void applyItemPadding(RadioItem item, int focusBorder) {
		if (item == null)
			return;
		extraPadding[0] = buttonPaddingLeft;
		extraPadding[2] = buttonPaddingRight;
		extraPadding[1] = buttonPaddingTop;
		extraPadding[3] = buttonPaddingBottom;
		// Padding is left, top, right, bottom, and each side is focus border + base + the button's
		// own default padding. For example, border 2, base 10 and default 6 give 18.
		int left = focusBorder + basePadding[0] + extraPadding[0];
		int top = focusBorder + basePadding[1] + extraPadding[1];
		int right = focusBorder + basePadding[2] + extraPadding[2];
		int bottom = focusBorder + basePadding[3] + extraPadding[3];
		item.button.setPadding(left, top, right, bottom);
	}

	/**
	 * Adds radio button into group by inflating RadioItem object
	 * 
	 * @param radioItem
	 */
	public void addRadioButton(RadioItem radioItem) {
		// -1 means not yet computed. The border is taken once, from the skins set before the first
		// button is added, and is reused by later adds and by determinePadding.
		if (focusBorder == -1)
			focusBorder = maxFocusBorder();
		items.add(radioItem);
		radioItem.button = new RadioButton(context);
		radioItem.button.setText(radioItem.label);

		// This must be read before applyItemPadding changes the padding. Otherwise the next button
		// would start from the already padded value and padding would grow with each add.
		buttonPaddingLeft = radioItem.button.getPaddingLeft();
		buttonPaddingRight = radioItem.button.getPaddingRight();
		buttonPaddingBottom = radioItem.button.getPaddingBottom();
		buttonPaddingTop = radioItem.button.getPaddingTop();
		// description starts as "", so a button is hidden from accessibility only when its
		// description was set to null, and only on API 16 or higher.
		if (radioItem.description != null) {
			radioItem.button.setContentDescription(radioItem.description);
		} else if (KonyMain.mSDKVersion >= 16) {
			radioItem.button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		if (offFocusSkin != null)
			radioItem.background = offFocusSkin.getDrawable();
		// The tag must be in place before applyOffFocusSkin and the check listener read it.
		radioItem.button.setTag(radioItem);
		radioItem.button.setOnCheckedChangeListener(checkListener);

		if (tickedImage != null || unTickedImage != null)
			radioItem.button.setButtonDrawable(getTickedOrUnTickedImage());

		applyOffFocusSkin(radioItem.button);
		applyItemPadding(radioItem, focusBorder);
		if (hExpand) {
			// A horizontal group with width 0 and weight 1 per button splits the width equally. A
			// vertical group lets each button fill the width instead. hExpand affects only buttons
			// added after it is set.
			if (orientation == LinearLayout.HORIZONTAL)
				addView(radioItem.button, new RadioGroup.LayoutParams(
						0,
						RadioGroup.LayoutParams.WRAP_CONTENT, 1.0F));
			else
				addView(radioItem.button, new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.MATCH_PARENT,
						RadioGroup.LayoutParams.WRAP_CONTENT));
		} else {
			addView(radioItem.button, new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * This method is used to controle the container of RadioGroup
	 */
	public void applyLayout() {
		// Adding this view to the wrapper a second time would fail, since it already has a parent.
		if (layoutApplied)
			return;
		wrapperLayout.setLayoutParams(wrapperParams);
		wrapperLayout.addView(this, groupParams);
		layoutApplied = true;
	}

	/**
	 * Applies the off focus skin and the item's background to the given view
	 * 
	 * @param textView
	 */
	public void applyOffFocusSkin(TextView textView) {
		if (this.offFocusSkin != null) {
			offFocusSkin.applyTo(textView);
			RadioItem tag = (RadioItem) textView.getTag();
			// The item's background is set after the skin is applied, so it is the background that
			// remains.
			if (tag != null)
				textView.setBackgroundDrawable(tag.background);
		}
	}

	/**
	 * Applies the focused Skin when any of the object in
	 * RadioGroup is selected
	 * 
	 * @param textView
	 */
	public void applyOnFocusSkin(TextView textView) {
		if (onFocusSkin != null) {
			onFocusSkin.applyTo(textView);
			textView.setBackgroundDrawable(onFocusBackground);
		}
	}

	/**
	 * Sets the padding of every child of the group
	 * @param p
	 */
	public void applyPadding(int[] p) {
		for (int i = 0; i < this.getChildCount(); i++) {
			// p must hold at least four values, in the order left, top, right, bottom.
			this.getChildAt(i).setPadding(p[0], p[1], p[2], p[3]);
		}
	}

	/**
	 * Applies focusOff skin to group if group is focused then
	 * applies focusOnSkin to selected object 
	 */
	@Override
	public void applySkin() {
		applySkin(isFocused());
	}

	/**
	 * Applies the passed skin to selected TextView
	 * @param textView
	 * @param skin
	 */
	public void applySkin(TextView textView, Skin skin) {
		if (skin != null) {
			textView.setTypeface(skin.getTypeface(), skin.getFontStyle());
			textView.setTextColor(skin.getTextColor());
			textView.setTextSize(skin.getFontSize());
		}
	}

	/**
	 * Applies the off focus skin to the unchecked items, or the focus skin
	 * to the checked item when the group is focused
	 * @param hasFocused
	 */
	public void applySkin(boolean hasFocused) {
		if (!hasFocused) {
			int size = items.size();
			for (int i = 0; i < size; i++) {
				RadioItem radioItem = items.get(i);
				if (radioItem != null) {
					// This refreshes each item's stored background from the current off-focus
					// skin, since setOffFocusSkin does not touch existing items. The checked item
					// keeps its focused look.
					radioItem.background = (this.offFocusSkin != null) ? this.offFocusSkin
							.getDrawable() : null;
					RadioItem checkedItem = getSelectedObject();
					if (checkedItem == null
							|| checkedItem.button != radioItem.button)
						applyOffFocusSkin(radioItem.button);
				}
			}
		} else {
			RadioItem checkedItem = getSelectedObject();

			if (checkedItem != null)
				applyOnFocusSkin(checkedItem.button);
		}
	}

	/**
	 *  clears radioGroup items drawable objects
	 */
	public void cleanup() {

		if (items != null) {
			final int size = items.size();

			for (int globalIndex = 0; globalIndex < size; ++globalIndex) {

				RadioItem item = items.get(globalIndex);
				if (item != null) {
					item.background = null;
				}
			}
		}

		// Views and items are dropped before the tick images are released.
		this.clearData();

		if (this.unTickedImage != null) {
			// The callback is detached before release so the drawable no longer points back at a
			// view.
			this.unTickedImage.setCallback(null);
			Skin.releaseDrawable(this.unTickedImage);
		}

		if (this.tickedImage != null) {
			this.tickedImage.setCallback(null);
			Skin.releaseDrawable(this.tickedImage);
		}

		if (this.onFocusBackground != null) {
			this.onFocusBackground.setCallback(null);
			Skin.releaseDrawable(this.onFocusBackground);
		}

		this.raiseMotionListener = null;
		removeBlurOnWidget();
	}

	/**
	 * clears radioGroup items 
	 */
	public void clearData() {
		this.removeAllViews();
		this.items.clear();
		this.pendingItem = null;
	}

	/**
	 * Recomputes and applies the padding with the last padding value
	 */
	@Override
	public void determinePadding() {
		determinePadding(padding);
	}

	@Override
	public void determinePadding(int padding) {
		this.padding = padding;
		int[] p = { 0, 0, 0, 0 };
		// Base padding is scaled as a percentage, with truncating integer division, before the
		// border and default padding are added. Base 10 at 50 with border 2 and extra 4 gives
		// 5+2+4 = 11, and base 3 at 50 gives 1.
		p[0] = basePadding[0] * padding / 100 + focusBorder + extraPadding[0];
		p[1] = basePadding[1] * padding / 100 + focusBorder + extraPadding[1];
		p[2] = basePadding[2] * padding / 100 + focusBorder + extraPadding[2];
		p[3] = basePadding[3] * padding / 100 + focusBorder + extraPadding[3];
		applyPadding(p);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (blurHelper != null) {
			blurHelper.resetDrawn();
		}
	}

	/**
	 *  returns Arraylist which holds radioItems
	 */
	public ArrayList<RadioItem> getDataAdapter() {
		return this.items;
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyRadioGroup";
	}

	public Skin getOffFocusSkin() {
		return offFocusSkin;
	}

	public Skin getOnFocusSkin() {
		return this.onFocusSkin;
	}

	/**
	 * returns selected button
	 */
	public RadioItem getSelectedObject() {
		// RadioGroup gives each added button a generated id, so the checked id resolves to a
		// button. With nothing checked the id is -1, and this returns null.
		View selected = findViewById(getCheckedRadioButtonId());
		if (selected == null)
			return null;
		return (RadioItem) selected.getTag();
	}

	/**
	 *  Returns the drawable for both ticked and unticked image
	 */
	public Drawable getTickedOrUnTickedImage() {
		StateListDrawable stateDrawable = new StateListDrawable();

		int[] state1 = { android.R.attr.state_checked };
		// Each call builds new drawables from the constant state, so each button gets its own
		// instance. An image that was never set leaves that state with a null drawable.
		Drawable on = tickedImage != null ? tickedImage.getConstantState()
				.newDrawable() : tickedImage;
		stateDrawable.addState(state1, on);

		int[] state2 = { -android.R.attr.state_checked };
		Drawable off = unTickedImage != null ? unTickedImage.getConstantState()
				.newDrawable() : unTickedImage;
		stateDrawable.addState(state2, off);

		return stateDrawable;
	}

	/**
	 * Returns Parent Layout of custom RadioGroup
	 */
	public View getViewObject() {
		return this.wrapperLayout;
	}

	/**
	 * Applies the off focus and on focus Skins to widget.
	 */
	public void handleOrienationChange() {
		// The skins are set again so that onFocusBackground is read afresh from the on-focus skin.
		if (offFocusSkin != null)
			setOffFocusSkin(offFocusSkin);
		if (onFocusSkin != null)
			setOnFocusSkin(onFocusSkin);
		applySkin(isFocused());
	}

	@Override
	public boolean isPaddingInPixels() {
		return this.paddingInPixels;
	}

	/**
	 * returns max value between focus skin border width and off focus skin border width
	 */
	public int maxFocusBorder() {
		int border = 0;
		if (offFocusSkin != null) {
			border = offFocusSkin.getBorderWidth();
			// A negative off-focus width counts as 0, and the result is never negative. Off -1 and
			// on 2 give 2. No skins give 0.
			border = (border >= 0 ? border : 0);
		}
		if (onFocusSkin != null) {
			int temp = onFocusSkin.getBorderWidth();
			border = (border >= temp ? border : temp);
		}
		return border;
	}

	/**
	 * calls RaiseMotionEvent to capture the motion events
	 * returns true if touch is not permitted else returns onInterceptTouchEvent of RadioGroup
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// In a test environment the group takes every touch, so the buttons never receive them.
		if (KonyUtils.isTestEnvironment()) {
			return true;
		}

		// The listener sees every event before the normal intercept decision.
		if (raiseMotionListener != null) {
			raiseMotionListener.onMotionEvent(event);
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (blurHelper != null) {
			// The blur follows the group's bounds on every layout pass.
			blurHelper.layoutBlur(left, top, right, bottom);
		}
	}

	/**
	 * Updates parent container layoutParams
	 */
	public void refreshLayout() {
		this.wrapperLayout.setLayoutParams(this.wrapperParams);
	}

	/**
	 * Removes Blur from parent of RadioGroup
	 */
	public void removeBlurOnWidget() {
		if (blurHelper != null) {
			// Remove Blur From parent
			blurHelper.removeBlurFromParent();
			blurHelper = null;
		}
	}

	/**
	 * Sets value for accessibility to RadioGroup object
	 * @param hint
	 */
	public void setAccessibilityHint(String hint) {
		if (hint != null) {
			this.setContentDescription(hint);
			this.setFocusable(true);
			if (KonyMain.mSDKVersion >= 16) {
				this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}

		} else {
			// Below API 16 setImportantForAccessibility cannot be called, so the description is
			// cleared instead.
			if (KonyMain.mSDKVersion >= 16) {
				this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			} else {
				this.setContentDescription("");
			}
			this.setFocusable(false);
		}
	}

	/**
	 * Sets alignment to parent container of RadioGroup
	 * @param align
	 */
	public void setAlign(int align) {
		this.wrapperParams.gravity = align;
		this.wrapperLayout.setGravity(align);
	}

	/**
	 * Sets BlurEffect on widget. 
	 * @param xValue
	 * @param yValue
	 */
	public void setBlurOnWidget(float xValue, float yValue) {
		if (blurHelper == null) {
			blurHelper = new BlurController();
		}
		// The y value is truncated to an int.
		blurHelper.attachBlur(this, xValue, (int) yValue);
	}

	/**
	 * set elevation for each item of RadioGroup
	 */
	@Override
	public void setElevation(float elevation) {
		int size = items.size();

		for (int i = 0; i < size; i++) {
			RadioItem radioItem = items.get(i);
			// This is applied to the buttons present now, not to the group itself. Buttons added
			// later do not get it.
			radioItem.button.setElevation(elevation);
		}
	}

	/**
	 * Sets Horizontal Expand to group
	 */
	public void setHExpand(boolean hExpand) {
		// The wrapper and the group both stretch or wrap together.
		this.groupParams.width = (hExpand ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT);
		this.wrapperParams.width = (hExpand ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT);
		this.hExpand = hExpand;
	}

	/**
	 * Sets height to Container of RadioGroup
	 * @param height
	 */
	public void setHeight(int height) {
		this.wrapperParams.height = height;
		int size = items.size();

		if (getOrientation() == 1) {
			for (int i = 0; i < size; i++) {
				RadioItem radioItem = items.get(i);
				// The height is split evenly among the buttons of a vertical group, so 300 with 3
				// buttons gives 100 each. Otherwise each button gets the full height.
				radioItem.button.setHeight(height / size);
			}
		} else {
			for (int i = 0; i < size; i++) {
				RadioItem radioItem = items.get(i);
				radioItem.button.setHeight(height);
			}
		}
	}

	@Override
	public void setIsPaddingInPixels(boolean paddingInPixels) {
		this.paddingInPixels = paddingInPixels;
	}

	/**
	 * Sets Margins to Container layout
	 * @param margin
	 */
	public void setMargins(int[] margin) {
		for (int i = 0; i < 4; i++)
			this.margins[i] = margin[i];
		MarginHelper.applyMargins(this.margins, this.wrapperLayout,
				this.wrapperParams);
	}

	/**
	 * Sets the off focus Skin to RadioGroup Object
	 */
	@Override
	public void setOffFocusSkin(Skin offFocusSkin) {
		this.offFocusSkin = offFocusSkin;
	}

	/**
	 * Sets the onfocus skin to RadioGroup object
	 */
	@Override
	public void setOnFocusSkin(Skin onFocusSkin) {
		this.onFocusSkin = onFocusSkin;
		// onFocusSkin must not be null. Its background is cached here and reused for every checked
		// button.
		onFocusBackground = onFocusSkin.getDrawable();
	}

	/**
	 * Sets Orientation Of the Radio Group
	 * @param orientation
	 */
	@Override
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		super.setOrientation(orientation);
	}

	/**
	 *  Sets the outline drawable to each item of radioGroup
	 */
	@Override
	public void setOutlineProvider(ViewOutlineProvider provider) {
		int size = items.size();

		for (int i = 0; i < size; i++) {
			RadioItem radioItem = items.get(i);
			// This is applied to the existing buttons rather than the group, as with setElevation.
			radioItem.button.setOutlineProvider(provider);
		}
	}

	/**
	 * Sets padding to each Item
	 */
	public void setPadding(int[] padding) {
		for (int i = 0; i < 4; i++) {
			this.basePadding[i] = padding[i];
		}

		int count = items.size();

		if (count > 0) {
			// The border is computed from the current skins here, not taken from the cached
			// focusBorder field.
			int focusBorder = maxFocusBorder();

			for (int i = 0; i < count; i++) {
				RadioItem radioItem = items.get(i);
				applyItemPadding(radioItem, focusBorder);
			}
		}
	}

	/**
	 * Sets Motion Event to Widget 
	 * @param motionEventListener
	 */
	public void setRaiseMotionEventListener(
			MotionEventListener motionEventListener) {
		this.raiseMotionListener = motionEventListener;
	}

	/**
	 * Sets Selected item in group
	 * @param item
	 */
	public void setSelectedItem(String item) {
		if (item == null) {
			// A null value clears the check. A value that matches no item leaves the selection
			// unchanged, and the first matching item wins.
			if (getCheckedRadioButtonId() != -1)
				clearCheck();
			return;
		} else {
			for (int i = 0; i < items.size(); i++) {
				RadioItem radioItem = items.get(i);
				if (radioItem.value.equals(item)) {
					radioItem.button.setChecked(true);
					break;
				}
			}
		}
	}

	/**
	 * Sets The ticked image to RadioGroup Object
	 */
	public void setTickedImage(Object s) {
		// A String goes through imageFromString, and any other object goes through
		// imageFromObject. The image reaches only buttons added afterwards.
		tickedImage = (s instanceof String) ? Skin
				.loadDrawable((String) s) : Skin.toDrawable(s);
	}

	/**
	 * Sets The UnTicked image to RadioGroup Object
	 */
	public void setUnTickedImage(Object s) {
		unTickedImage = (s instanceof String) ? Skin
				.loadDrawable((String) s) : Skin.toDrawable(s);
	}

	/**
	 * Sets Vertical expand to container widget
	 * @param vExpand
	 */
	public void setVExpand(boolean vExpand) {
		this.groupParams.height = (vExpand ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Sets all items in RadioGroup to be enabled or disabled.
	 * @param b
	 */
	public void setViewEnabled(boolean b) {
		for (int i = 0; i < items.size(); i++) {
			RadioItem radioItem = items.get(i);

			radioItem.button.setEnabled(b);
		}
	}

	/**
	 * Sets the visibility of container of RadioGroup
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		this.wrapperLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets weight to container.
	 * @param weight
	 */
	public void setWeight(float weight) {
		// A width of 0 with a weight lets the wrapper's parent LinearLayout share space by weight.
		this.wrapperParams.width = 0;
		this.wrapperParams.weight = weight;
	}

	public void setWidgetVisibility(int visibility) {
		this.setVisibility(visibility);
		this.wrapperLayout.setVisibility(visibility);
	}

	/**
	 * Sets width for RadioGroup container
	 * @param width
	 */
	public void setWidth(int width) {
		this.wrapperParams.width = width;
		int size = items.size();

		if (getOrientation() == 0) {
			for (int i = 0; i < size; i++) {
				RadioItem radioItem = items.get(i);
				// The width is split evenly among the buttons of a horizontal group, so 300 with 3
				// buttons gives 100 each.
				radioItem.button.setWidth(width / size);
			}
		} else {
			for (int i = 0; i < size; i++) {
				RadioItem radioItem = items.get(i);
				radioItem.button.setWidth(width);
			}
		}
	}
}
