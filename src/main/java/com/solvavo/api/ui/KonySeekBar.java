/*
 * Wraps a SeekBar in a vertical container (SeekBarLayout) that stacks the bar above a
 * RelativeLayout holding optional min and max labels, and hands that container to callers through
 * getViewObject. Setters only store range, increment, default position, skins, thumb images,
 * padding and sizes. applyLayout then runs once: addViews attaches the views and sets the starting
 * progress, and applyAll rebuilds the thumb, padding, progress drawable and label skins.
 * refreshLayout repeats applyAll after later changes. The bar's internal progress runs from 0 to
 * maxRange, and getSeekProgress adds minRange and snaps down to the increment.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvavo.android.KonyMain;

import app.bridge.MotionEventListener;
import app.bridge.KonyUtils;
import app.bridge.MarginHelper;
import app.bridge.Skin;
import app.bridge.ConfigProvider;
import app.bridge.Measurable;
import app.bridge.ProgressLayerDrawable;
import app.bridge.SkinDrawable;
import app.bridge.ProgressOverlayDrawable;
import app.bridge.TypedWidget;

/**
 * This class is used to render a Seek Bar within a widget container
 */
public class KonySeekBar extends SeekBar implements TypedWidget {

	/**
	 * Each position constant combines a vertical and a horizontal Gravity flag and is passed to
	 * setAlign.
	 */
	public static final int KONY_WIDGET_POS_TOP_LEFT = Gravity.TOP | Gravity.LEFT;
	public static final int KONY_WIDGET_POS_TOP_CENTER = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	public static final int KONY_WIDGET_POS_TOP_RIGHT = Gravity.TOP | Gravity.RIGHT;
	public static final int KONY_WIDGET_POS_MIDDLE_LEFT = Gravity.CENTER_VERTICAL | Gravity.LEFT;
	public static final int KONY_WIDGET_POS_MIDDLE_CENTER = Gravity.CENTER;
	public static final int KONY_WIDGET_POS_MIDDLE_RIGHT = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
	public static final int KONY_WIDGET_POS_BOTTOM_LEFT = Gravity.BOTTOM | Gravity.LEFT;
	public static final int KONY_WIDGET_POS_BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	public static final int KONY_WIDGET_POS_BOTTOM_RIGHT = Gravity.BOTTOM | Gravity.RIGHT;

	/**
	 * An increment of 1 or less means no snapping in setSeekProgress or getSeekProgress.
	 */
	private static final int DEFAULT_INCREMENT = 1;

	private Drawable thumbImage = null;
	private Drawable focusThumbImage = null;
	/**
	 * Rebuilt on every updateThumb call; the old instance is kept only to copy its bounds onto the
	 * new one.
	 */
	private StateListDrawable thumbDrawable;
	/*defaultPos indicates the default position of the seekbar.
	 *It is offset by the minimum range; values outside the range
	 *are clamped to the ends of the seekbar.
	 */
	private int defaultPos = 0;
	/**
	 * Separates an explicit default of 0 from no default at all; without it setSeekProgress starts
	 * at the midpoint maxRange / 2.
	 */
	private boolean defaultPosSet = false;
	/**
	 * Set by setProgressSkin and setBackgroundSkin so that refreshProgressDrawable rebuilds the
	 * drawable instead of reusing the cached one; cleared after every refresh.
	 */
	private boolean skinChanged = false;
	private Skin progressSkin = null;
	private Skin backgroundSkin = null;
	private Drawable progressDrawable = null;
	/**
	 * On API 23 and later this is created once by createProgressDrawable and afterwards reused,
	 * with only its layers swapped.
	 */
	private LayerDrawable progressLayer;
	/**
	 * The platform's default progress and background layers, taken in the constructor and used
	 * when a skin supplies no drawable; both stay null if no LayerDrawable was found.
	 */
	private Drawable progressDrawableLayer;
	private Drawable backgroundDrawable;
	private SeekBarLayout seekBarContainer = null;
	private RelativeLayout labelContainer = null;
	private int minRange = 0;// lower label range
	/**
	 * Also set as the bar's max, so internal progress spans 0 to maxRange.
	 */
	private int maxRange;// higher label range

	private TextView minLabel = null, maxLabel = null;
	private Skin minLabelSkin = null, maxLabelSkin = null;
	private Drawable minLabelBackground = null, maxLabelBackground = null;
	/**
	 * -1 means unset; any other value is passed to setThumbOffset and makes updatePadding leave
	 * the padding alone.
	 */
	private int seekBarThumbOffset = -1;
	private int increment = DEFAULT_INCREMENT;
	/**
	 * Base padding from setPadding(int[]); updatePadding adds the thumb inset to it, so repeated
	 * calls do not accumulate.
	 */
	private Rect padding = new Rect(0, 0, 0, 0);
	/**
	 * Horizontal padding of thumbPadding pixels on each side, applied to label backgrounds that
	 * are SkinDrawables.
	 */
	private Rect thumbPaddingRect;
	/**
	 * Guards applyLayout so that the views are added and the layout params are set only once.
	 */
	private boolean layoutApplied = false;
	/**
	 * Pixel height handed to the progress drawables when they are constructed.
	 */
	private int thickness = Skin.toPixels(20);

	private LinearLayout.LayoutParams containerParams, seekBarParams;
	private RelativeLayout.LayoutParams labelContainerParams;

	/**
	 * Receives every touch event that the container intercepts, except in the test environment.
	 */
	public MotionEventListener raiseMotionListener;

	public int thumbPadding = Skin.toPixels(1);


	/**
	 * constructor 
	 * @param form the activity hosting this seek bar.
	 */

	public KonySeekBar(KonyMain form) {
		super(form);
		// The bar itself is not added to the container here; addViews does that later, once the
		// range and default position are known.
		seekBarContainer = new SeekBarLayout(form);
		this.thumbPaddingRect = new Rect(thumbPadding, 0, thumbPadding, 0);
		labelContainer = new RelativeLayout(form);
		seekBarContainer.setOrientation(LinearLayout.VERTICAL);

		containerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		seekBarParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelContainerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		createLabels();
		
		// On API 23 and later, the default progress drawable is either a LayerDrawable or a
		// StateListDrawable whose first LayerDrawable child is used; its progress and background
		// layers become fallbacks for createProgressDrawable.
		if(KonyMain.mSDKVersion >= 23) {
			//Extract appropriate Drawable Layers to form the ProgressLayerDrawable.
			Drawable currentDrawable = getProgressDrawable();
			LayerDrawable layerDrawable = null;
			if(currentDrawable instanceof LayerDrawable)
				layerDrawable = (LayerDrawable)currentDrawable;
			else if(currentDrawable instanceof StateListDrawable) {
				DrawableContainer.DrawableContainerState constState = (DrawableContainer.DrawableContainerState) ((DrawableContainer) currentDrawable)
						.getConstantState();
				Drawable[] drawables = constState.getChildren();
				if (drawables != null && drawables.length > 0) {
					currentDrawable = null;
					for(int i = 0; i < drawables.length; i++) {
						currentDrawable = drawables[i];
						if(currentDrawable instanceof LayerDrawable) {
							layerDrawable = (LayerDrawable) currentDrawable;
							break;
						}
					}
				}
			}
			if(layerDrawable != null) {
				progressDrawableLayer = layerDrawable.findDrawableByLayerId(android.R.id.progress);
				backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
			}
		}
		
		// With split track off, the track draws as one piece under the thumb instead of leaving a
		// gap around it.
		if(KonyMain.mSDKVersion >= 21) {
			setSplitTrack(false);
		}
	}

	@Override
	public String getKonyWidgetType() {
		return "KonySeekBar";
	}

	/**
	 * The container that goes into the parent layout; its preferred size comes from the
	 * "SliderHeight" and "SliderWidth" configuration entries.
	 */
	public class SeekBarLayout extends LinearLayout implements Measurable {

		public SeekBarLayout(Context context) {
			super(context);
		}

		@Override
		public long getPreferredHeight() {
			return ConfigProvider.getConfiguredSize("SliderHeight");
		}

		@Override
		public long getPreferredWidth() {
			return ConfigProvider.getConfiguredSize("SliderWidth");
		}

		// Passes touch events on to the raise motion event listener
		@Override
		public boolean onInterceptTouchEvent(MotionEvent event){
			// Returning true intercepts every gesture, so the bar never receives touches and the
			// listener is not called.
			if (KonyUtils.isTestEnvironment()) {
				return true;
			}
			if (raiseMotionListener != null) {
				raiseMotionListener.onMotionEvent(event);
			}
			// Defers to the default ViewGroup decision, so the bar normally still handles the
			// gesture after the listener has seen it.
			return super.onInterceptTouchEvent(event);
		}
	}

	// Sets the initial progress from the default position, taking the increment into account
	public void setSeekProgress() {

		// Without snapping, a positive default is offset by minRange and clamped to 0..max; for
		// example, minRange 10, maxRange 100 and default 35 give progress 25. A default of 0 or
		// less is used as the progress directly when it was set, and maxRange / 2 is used when it
		// was not.
		if (increment <= 1) {
			int referencePos = defaultPos;
			if (referencePos <= 0) {
				referencePos = defaultPosSet ? referencePos : maxRange / 2;
			} else {
				referencePos = referencePos - minRange;
				if (referencePos > maxRange) {
					referencePos = getMax();
				} else if (referencePos < 0) {
					referencePos = 0;
				}
			}
			setProgress(referencePos);
		} else {
			// With snapping, an unset default starts at maxRange / 2, and a set one is offset by
			// minRange and limited to 0..maxRange. The result is then rounded to the nearest
			// multiple: with increment 5, a position of 23 gives 4.6, which rounds to 5, so
			// progress becomes 25.
			int defaultPosition = 0;
			if (defaultPosSet) {
				int position = defaultPos - minRange;
				if (position >= 0) {
					defaultPosition = position > maxRange ? maxRange : position;
				}
			} else {
				defaultPosition = maxRange / 2;
			}
			if (defaultPosition > 0.0) {
				int defaultValue = Math.round((float) defaultPosition / increment) * increment;
				defaultPosition = defaultValue;
			}
			setProgress(defaultPosition);
		}

	}

	public void setMinLabel(String minLabel) {
		this.minLabel.setText(minLabel);
	}

	public void setMaxLabel(String maxLabel) {
		this.maxLabel.setText(maxLabel);
	}

	/**
	 * Changes neither the bar's max nor its progress; it only offsets the default position and the
	 * value reported by getSeekProgress.
	 */
	public void setMinRange(int range) {
		this.minRange = range;
	}

	public void setMaxRange(int range) {
		this.maxRange = range;
		this.setMax(range);
	}

	public void cleanup() {
		// Detaching the callbacks stops these drawables from invalidating this view after it is
		// discarded.
		if(progressDrawable != null)
			progressDrawable.setCallback(null);
		if(thumbImage != null)
			thumbImage.setCallback(null);
		if(focusThumbImage != null)
			focusThumbImage.setCallback(null);
		raiseMotionListener = null;
	}

	public void addViews() {
		// The index check makes repeated calls harmless; setSeekProgress runs only on this first
		// attach, so the range and default must be set before it.
		if (seekBarContainer.indexOfChild(this) == -1) {
			labelContainer.setLayoutParams(labelContainerParams);
			seekBarContainer.addView(this, seekBarParams);
			seekBarContainer.addView(labelContainer);
			setSeekProgress();
		}
	}

	public View getViewObject() {
		return seekBarContainer;
	}

	// Updates the thumb drawable as per the state of the view
	private void updateThumb() {
		// The old bounds are copied so that the new thumb draws in the same place until the next
		// layout pass.
		Rect bounds = null;
		if(thumbDrawable != null)
			bounds = thumbDrawable.getBounds();
		thumbDrawable = new StateListDrawable();
		// StateListDrawable picks the first matching state set, so the focus states must be added
		// before EMPTY_STATE_SET, which matches every state.
		if(focusThumbImage != null){
			thumbDrawable.addState(PRESSED_ENABLED_WINDOW_FOCUSED_STATE_SET, focusThumbImage);
			thumbDrawable.addState(SELECTED_WINDOW_FOCUSED_STATE_SET, focusThumbImage);
			thumbDrawable.addState(FOCUSED_WINDOW_FOCUSED_STATE_SET, focusThumbImage);
		}
		if(thumbImage != null)
			thumbDrawable.addState(EMPTY_STATE_SET, thumbImage);
		// If neither image is set, the bar keeps whatever thumb it already has.
		if(thumbImage != null || focusThumbImage != null){
			if(bounds != null)
				thumbDrawable.setBounds(bounds);
			setThumb(thumbDrawable);
			// setThumb resets the thumb offset to half the thumb's width, so an explicit offset
			// has to be applied after it.
			if(seekBarThumbOffset > -1)
				setThumbOffset(seekBarThumbOffset);
			thumbDrawable.setState(EMPTY_STATE_SET);
		}
	}

	// Updates the padding to ensure the Thumb image does not clip at the ends
	private void updatePadding() {
		if (seekBarThumbOffset > -1) {
			return;
		}
		int left = this.padding.left;
		int right = this.padding.right;
		int top = this.padding.top;
		int bottom = this.padding.bottom;
		// The inset is the distance between half the image width and the current thumb offset; for
		// example, a 40 px thumb with offset 12 gives 8 px added on the left and on the right.
		// Without an image, the current offset itself is used.
		int thumbInset = 0;
		if(thumbImage != null){
			thumbInset = Math.abs((thumbImage.getIntrinsicWidth()/2) - getThumbOffset());
		}else{
			thumbInset = getThumbOffset();
		}
		setPadding(left + thumbInset, top, right + thumbInset, bottom);
	}

	/**
	 * Empty text hides a label in applySkin; the layout rules pin the min label to the left edge
	 * of the label row and the max label to the right.
	 */
	private void createLabels(){
		minLabel = new TextView(this.getContext());
		maxLabel = new TextView(this.getContext());
		minLabel.setText("");
		maxLabel.setText("");
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		minLabel.setLayoutParams(lp1);
		maxLabel.setLayoutParams(lp2);
		labelContainer.addView(minLabel);
		labelContainer.addView(maxLabel);
	}

	public void refreshLayout() {
		applyAll();
		// In case a new layout params object is set, refer to this
		// object for all subsequent params related operations
		ViewGroup.LayoutParams newParams = seekBarContainer.getLayoutParams();
		if (newParams != null) {
			seekBarContainer.setLayoutParams(newParams);
		}
	}

	/** 
	 * applies the progress skin and the label skins
	 * 
	 **/
	@Override
	public void applySkin() {	   	   
		refreshProgressDrawable();
		// A label with no text is set to GONE, so an unused label takes no space below the bar.
		if(minLabel.getText().equals("")) {
			minLabel.setVisibility(View.GONE);
		} else {
			if(minLabelSkin != null)
				minLabelSkin.applyTo(minLabel);
			if (minLabelBackground != null && minLabelBackground instanceof SkinDrawable) {
				((SkinDrawable) minLabelBackground).applyPadding(thumbPaddingRect);
			}
			minLabel.setBackgroundDrawable(minLabelBackground);
			minLabel.setVisibility(View.VISIBLE);
		}
		if(maxLabel.getText().equals("")) {
			maxLabel.setVisibility(View.GONE);
		} else {
			if(maxLabelSkin != null)
				maxLabelSkin.applyTo(maxLabel);
			if (maxLabelBackground != null && maxLabelBackground instanceof SkinDrawable) {
				((SkinDrawable) maxLabelBackground).applyPadding(thumbPaddingRect);
			}
			maxLabel.setBackgroundDrawable(maxLabelBackground);
			maxLabel.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * call this method to apply the size and position information on to the widget.
	 */
	public void applyLayout() {
		if(layoutApplied)
			return;
		// addViews must come first so that the default progress is already set when applyAll
		// nudges the progress to redraw the thumb.
		addViews();
		applyAll();
		seekBarContainer.setLayoutParams(containerParams);
		layoutApplied = true;
	}

	public void applyAll() {
		// The thumb goes first because updatePadding reads the thumb offset that setThumb sets.
		updateThumb();
		updatePadding();
		applySkin();
		// Move the progress away and back so that the thumb gets redrawn
		int currentValue = getProgress();
		// At max, progress 100 of 100 is set to 99, then to 101, which the bar clamps back to 100.
		// Otherwise, 40 is set to 41 and then back to 40.
		if(currentValue == getMax()){
			setProgress(currentValue - 1);
			currentValue++;
		}
		else{
			setProgress(getProgress() + 1);
			currentValue = getProgress() - 1;
		}
		setProgress(currentValue);
	}

	private Drawable createProgressDrawable(Drawable onDrawable, Drawable offDrawable) {
		// The skin drawable is wrapped in a ClipDrawable that reveals it from the left in
		// proportion to the progress level. The same drawable fills the progress and
		// secondary-progress layers, and the layer ids let the ProgressBar find them.
		if(KonyMain.mSDKVersion >= 23) {
			if(onDrawable == null)
				onDrawable = progressDrawableLayer;
			else
				onDrawable = new ClipDrawable(onDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			Drawable offDrawableLayer = offDrawable;
			if(offDrawableLayer == null)
				offDrawableLayer = backgroundDrawable;
			if(progressLayer == null) {
				progressLayer = new ProgressLayerDrawable(new Drawable[]{offDrawableLayer, onDrawable, onDrawable}, thickness);
				progressLayer.setId(0, android.R.id.background);
				progressLayer.setId(1, android.R.id.progress);
				progressLayer.setId(2, android.R.id.secondaryProgress);
			}else {
				progressLayer.setDrawableByLayerId(android.R.id.progress, onDrawable);
				progressLayer.setDrawableByLayerId(android.R.id.secondaryProgress, onDrawable);
				progressLayer.setDrawableByLayerId(android.R.id.background, offDrawableLayer);
			}
			return progressLayer;
		}else {
			// Before API 23, the overlay wraps the bar's current progress drawable, which after an
			// earlier refresh is the previous overlay.
			return new ProgressOverlayDrawable(getProgressDrawable(), onDrawable, offDrawable, thickness);
		}
	}

	private void refreshProgressDrawable() {
		Drawable progDrawable = null, backDrawable = null;
		// The cached drawable is reused unless a skin setter ran since the last refresh. If
		// neither skin yields a drawable and nothing is cached, the bar keeps its own drawable.
		if(progressDrawable != null && !skinChanged){
			setProgressDrawable(progressDrawable);
		} else {
			if (progressSkin != null)
				progDrawable = progressSkin.getDrawable();
			if (backgroundSkin != null) {
				backDrawable = backgroundSkin.getDrawable();
			}
			if (progDrawable != null || backDrawable != null) {
				progressDrawable = createProgressDrawable(progDrawable, backDrawable);
			}
			if (progressDrawable != null) {
				setProgressDrawable(progressDrawable);
			}
		}
		skinChanged = false;
	}

	public void setThumbImage(Object image) {
		// Only a non-empty string is loaded as an image name; anything else, including "" and
		// null, goes through Skin.toDrawable. The new thumb appears at the next applyAll.
		if (image instanceof String && !((String) image).equalsIgnoreCase("")) {
			thumbImage = Skin.loadDrawable((String)image);
		} else {
			thumbImage = Skin.toDrawable(image);
		}
	}

	public void setFocusThumbImage(Object image) {
		if (image instanceof String && !((String) image).equalsIgnoreCase("")) {
			focusThumbImage = Skin.loadDrawable((String)image);
		} else {
			focusThumbImage = Skin.toDrawable(image);
		}
	}

	public void setBackgroundSkin(Skin skin) {
		this.backgroundSkin = skin;
		skinChanged = true;
	}

	public int getMinRange() {
		return this.minRange;
	}

	public int getMaxRange() {
		return maxRange;
	}

	/**
	 * returns the progress
	 * @return the progress. Takes care of the minimum range and the increment
	 */
	public int getSeekProgress() {
		// Integer division truncates down to a multiple, unlike the rounding in setSeekProgress:
		// progress 47 with increment 5 and minRange 10 gives 45 + 10 = 55.
		int value = getProgress();
		if(increment > 1)
			value = (value/increment) * increment;
		return value + minRange;
	}

	/** Set Alignment of the widget within the base form
	 * @param alignment can take the values KONY_WIDGET_POS_TOP_LEFT,
	 * KONY_WIDGET_POS_TOP_CENTER, KONY_WIDGET_POS_MIDDLE_LEFT, KONY_WIDGET_POS_MIDDLE_CENTER,
	 * KONY_WIDGET_POS_BOTTOM_LEFT, KONY_WIDGET_POS_BOTTOM_CENTER, KONY_WIDGET_POS_BOTTOM_RIGHT
	 */ 
	public void setAlign(int alignment) {
		// The gravity on containerParams positions the container in its parent, while setGravity
		// positions the bar and labels inside it.
		containerParams.gravity = alignment;
		seekBarContainer.setGravity(alignment);
	}

	public void setHeight(int height) {
		containerParams.height = height;
		seekBarContainer.setLayoutParams(containerParams);    	
	}

	public void setMinLabelSkin(Skin minSkin) {
		this.minLabelSkin = minSkin;
		// The background drawable is taken once, when the skin is set, and applied at the next
		// applySkin.
		minLabelBackground = minSkin != null ? minSkin.getDrawable() : null;
	}

	public void setMaxLabelSkin(Skin maxSkin) {
		this.maxLabelSkin = maxSkin;
		maxLabelBackground = maxSkin != null ? maxSkin.getDrawable() : null;
	}

	public void setViewEnabled(boolean enabled) {	    
		setFocusable(enabled);
		setEnabled(enabled);
	}

	public int getIncrement() {
		return increment;
	}

	public void setIncrement(int increment) {
		this.increment = increment;
		// Also makes each arrow-key press move the bar by one increment.
		this.setKeyProgressIncrement(increment);
	}

	public void setMargins(int[] margin) {
		int left = margin[0];
		int top = margin[1];
		int right = margin[2];
		int bottom = margin[3];
		// The array is ordered left, top, right, bottom.
		MarginHelper.applyMargins(margin, seekBarContainer, containerParams);
	}

	/**
	 * Same left, top, right, bottom order; the values take effect only at the next updatePadding.
	 */
	public void setPadding(int[] padding) {
		this.padding.left = padding[0];
		this.padding.top = padding[1];
		this.padding.right = padding[2];
		this.padding.bottom = padding[3];
	}

	public void setProgressSkin(Skin skin) {
		this.progressSkin = skin;
		skinChanged = true;
	}

	public void setWidgetVisibility(int value) {
		seekBarContainer.setVisibility(value);	
	}

	public void setVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		seekBarContainer.setVisibility(visibility);	
	}

	public void setWidth(int width) {
		containerParams.width = width;
		seekBarContainer.setLayoutParams(containerParams);    	
	}

	public void setWeight(float weight) {
		// A width of 0 lets the weight share out leftover space in a horizontal LinearLayout
		// parent; the params are applied later, by applyLayout, setHeight or setWidth.
		containerParams.width = 0;
		containerParams.weight = weight; 
	}

	public void setSeekBarThumbOffsetValue(int seekBarThumbOffset) {
		this.seekBarThumbOffset = seekBarThumbOffset;
	}

	public void setRaiseMotionEventListener(MotionEventListener listener) {
		this.raiseMotionListener = listener;
	}
	
	public void setDefaultPos(int defaultPos) {
		// Marking the default as set makes setSeekProgress honour even 0 or a negative value
		// instead of using the midpoint.
		this.defaultPos = defaultPos;
		this.defaultPosSet = true;
	}

	public void setAccessibilityHint(String accessibilityHint) {
		if(KonyMain.mSDKVersion > 3) {
			// On API 16 and later, a null hint marks the bar as not important for accessibility
			// and leaves any earlier description in place. Below API 16, the description is only
			// cleared.
			if(accessibilityHint != null) {
				setContentDescription(accessibilityHint);
				if(KonyMain.mSDKVersion < 16)
					return;
				setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}else {
				if(KonyMain.mSDKVersion < 16)
				{
					setContentDescription("");
					return;
				}
				setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}
	}
	
	// Updates the thickness of the progress track
	public void setThickness(int thickness){
		// The value is read only when a progress drawable is constructed; on API 23 and later the
		// layer drawable is built once, so its thickness is fixed from then on.
		this.thickness = Skin.toPixels(thickness);
	}
}
