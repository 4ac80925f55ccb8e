/*
 * A horizontal LinearLayout that hosts one WheelView per picker component, each fed by a
 * WheelAdapter built from a PickerItem list, and that places itself inside an outer container
 * returned by getViewObject. Sizing calls write to two layout-param objects, one for the container
 * and one for this view inside it; applyLayout and refreshLayout push them out and then call
 * applySkin, which derives fonts, text colors and backgrounds from the two skins and the current
 * view type. Each selection flows from a wheel to onWheelItemSelected, which maps the wheel back
 * to its child index and forwards the PickerItem to the registered OnValueSelectedListener.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.WheelView.FontProperties;
import com.solvavo.api.ui.WheelView.WheelAdapter;
import com.solvavo.api.ui.WheelView.WheelItem;
import com.solvavo.api.ui.WheelView.OnWheelItemSelectedListener;

import java.util.ArrayList;
import java.util.Collection;

import app.bridge.TypedWidget;
import app.bridge.MarginHelper;
import app.bridge.MotionEventListener;
import app.bridge.Skin;

public class KonyPickerView extends LinearLayout implements TypedWidget, OnWheelItemSelectedListener {

	/**
	 * Resolved once by resource name when the class loads, using the application context;
	 * getIdentifier yields 0 if no such layout exists.
	 */
	private static final int itemLayoutId = KonyMain.getAppContext().getResources().
			getIdentifier("wheel_item", "layout", KonyMain.getAppContext().getPackageName());
	
	
	/**
	 * Adds a value and a flag to the display text held by WheelItem; the description is trimmed,
	 * and null stays null.
	 */
	public static class PickerItem extends WheelItem {

		public String value;
		public int flag;
		
		public PickerItem(String value, String string, int flag, String description) {
			this.value = value;
			this.text = string;
			this.flag = flag;
			this.contentDescription = description != null ? description.trim() : null;
					
		}

	}

	public static final int VIEW_TYPE_FLAT = 2000;
	public static final int VIEW_TYPE_WHEEL = 2001;
	
	public interface OnValueSelectedListener 
	{
		public void onValueSelected(int componentIndex, PickerItem val);
	}
	
	private Context context;
	private LinearLayout container = null;
	private LinearLayout.LayoutParams viewParams = null;
	private LinearLayout.LayoutParams containerParams = null;

	private boolean hExpand;
	private OnValueSelectedListener valueSelectedListener = null;
	public MotionEventListener raiseMotionEventListener;
	private Skin offFocusSkin;
	private Skin onFocusSkin;
	/**
	 * The default follows the platform API level: below 7000 the wheel look is used, otherwise the
	 * flat look.
	 */
	private int viewType = KonyMain.konyAPILevel < 7000 ? VIEW_TYPE_WHEEL : VIEW_TYPE_FLAT;
	private boolean layoutApplied; 
	

	public KonyPickerView(Context context)
	{
		super(context);
		this.context = context;
		this.container = new LinearLayout(context);

		viewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	
	/**
	 * Reuses the wheel already at componentIndex or inserts a new one there; either way its layout
	 * params and adapter are replaced. propWidth is a percentage: 40 gives width 0 and weight 0.4,
	 * so wheels share the row by weight; 100 fills the parent; zero or negative leaves wrap
	 * content.
	 */
	public void addComponent(int componentIndex, Collection<PickerItem> componentItems, int propWidth) {
		WheelView wheelView = (WheelView) getChildAt(componentIndex); 
		if (wheelView == null) {
			// The listener field is read on each event, so a listener set later still receives
			// touches from wheels made earlier; the event is reported before normal dispatch.
			wheelView = new WheelView(context, 1985, viewType) {
				@Override
				public boolean dispatchTouchEvent(MotionEvent ev) {
					if (raiseMotionEventListener != null) {
						raiseMotionEventListener.onMotionEvent(ev);
					}
					return super.dispatchTouchEvent(ev);
				}
			};
			addView(wheelView, componentIndex);
		} 
			
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if ( (propWidth > 0) && (propWidth != 100) ) {
			params.width = 0;
			params.weight = ((float) propWidth) / 100;
		} else if (propWidth == 100) {
			params.width = LayoutParams.MATCH_PARENT;
		}
		params.gravity = Gravity.CENTER;
	
		wheelView.setLayoutParams(params);
		ArrayList<WheelItem> data = new ArrayList<WheelItem>(componentItems);
		
		// WheelAdapter is an inner class of WheelView, so it must be created through the wheel it
		// serves.
		WheelAdapter adapter = wheelView.new WheelAdapter(context, itemLayoutId, data);
		wheelView.setAdapter(adapter);
	}
	
	
	/**
	 * The indexOfChild check keeps this view from being added to the container twice.
	 */
	public void applyLayout() {
		if (layoutApplied) {
			return;
		}
		container.setLayoutParams(containerParams);
		this.setGravity(Gravity.CENTER);
		if (this.container.indexOfChild(this) == -1) {
			this.container.addView(this, viewParams);
		}

		applySkin();
	}

	@Override
	public void applySkin() {
		// Fonts come from the off-focus skin; in flat mode without one, a semi-transparent black
		// 18-point bold default is used, and in wheel mode the font properties stay null.
		int children = this.getChildCount();
		final Skin onSkin = this.onFocusSkin;
		final Skin offSkin = this.offFocusSkin;
		FontProperties fontProps = null;
		if (offSkin != null) {
			fontProps = new FontProperties(offSkin.getColor(), offSkin.getFontSize(),
								offSkin.getFontStyle(), offSkin.getTypeface());
		} else if (viewType == VIEW_TYPE_FLAT) {
			fontProps = new FontProperties(0x7F000000, 18F, Typeface.BOLD, null);
		}
		Drawable backDrawable, focusDrawable;
		for (int i=0; i<children; i++) {
			backDrawable = null;
			focusDrawable = null;
			WheelView wheel = (WheelView) this.getChildAt(i);
			if (offSkin != null) {
				
				backDrawable = offSkin.getDrawable(); 				
				if (viewType == VIEW_TYPE_FLAT) {
					// In flat mode the wheel's off-focus background is made fully transparent.
					backDrawable.setAlpha(0);
				}
			}
			
			if (onSkin != null) { 
				focusDrawable = onSkin.getDrawable();
				wheel.setSelectedItemTextColor(onSkin.getColor());
			} else if (viewType == VIEW_TYPE_FLAT) {
				wheel.setSelectedItemTextColor(Color.BLACK);
			}
			wheel.setBackgroundDrawables(backDrawable, focusDrawable);
			wheel.setFontProperties(fontProps);
		}

		// Wheel mode draws a gray-black-gray vertical gradient with rounded corners, a one-pixel
		// black stroke and five units of padding converted to pixels.
		if (viewType == VIEW_TYPE_WHEEL) {
			
			Drawable bg = null;
			bg = new GradientDrawable(GradientDrawable.Orientation.
									TOP_BOTTOM, new int[] { 0xff888888, 0xff000000, 0xff888888 });
			((GradientDrawable) bg).setCornerRadius(5);
			((GradientDrawable) bg).setStroke(1, 0xff000000);
			
			int p = Skin.toPixels(5);
            this.setPadding(p, p, p, p);
            
			this.setBackgroundDrawable(bg);
		} else if (viewType == VIEW_TYPE_FLAT) {
			this.setPadding(0, 0, 0, 0);
			if (offSkin != null) {
				this.setBackgroundDrawable(offSkin.getDrawable());
			}
		}
	}
	
	/**
	 * Empties the container, which detaches this view, removes every wheel and drops the motion
	 * listener.
	 */
	public void cleanup()
	{
		container.removeAllViews();
		removeAllViews();
		raiseMotionEventListener = null;
	}

	/**
	 * Removes only the wheels; the container link and listeners are kept.
	 */
	public void clearComponents() {
		super.removeAllViews();
	}
	
	@Override
	public String getKonyWidgetType() {
		return "KonyPickerView";
	}

	/**
	 * Returns null when no wheel exists at the index; otherwise the adapter item at the wheel's
	 * selected index, cast to PickerItem.
	 */
	public PickerItem getSelectedItem(int componentIndex) { 
		WheelView wheelView = (WheelView) getChildAt(componentIndex);
		if (wheelView != null) {
			int sIndex = wheelView.getSelectedItemIndex();
			WheelAdapter adapter = (WheelAdapter) wheelView.getAdapter();
			return (PickerItem) adapter.getItem(sIndex);	
		}
		
		return null;
	}

	public View getViewObject()
	{
		return container;
	}

	@Override
	public void onWheelItemSelected(WheelView wheel, WheelItem selectedItem) {
		int children = this.getChildCount();
		int selectedIndex = 0;
		// find the index of the wheel that reported the selection
		for (; selectedIndex < children && wheel != getChildAt(selectedIndex); ++selectedIndex) {
			
		}		
		if (valueSelectedListener != null) {
			valueSelectedListener.onValueSelected(selectedIndex, (PickerItem) selectedItem);
		}
	}

	public void refreshLayout() {
		container.setLayoutParams(containerParams);
		applySkin();
	}

	/**
	 * Applies only above SDK 3; from Jelly Bean on, accessibility importance is toggled, while
	 * older versions just get an empty description.
	 */
	public void setAccessibilityHint(String accessibilityDesc) {
		if (KonyMain.mSDKVersion > 3) {
			if (accessibilityDesc != null) {
				setContentDescription(accessibilityDesc);
				if (KonyMain.mSDKVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
			} else {
				if (KonyMain.mSDKVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				} else {
					setContentDescription("");
				}
			}
		}
	}


	/**
	 * Unlike addComponent, an index with no wheel is ignored rather than creating one.
	 */
	public void setComponent(int componentIndex, Collection<PickerItem> componentItems) {
		WheelView wheelView = (WheelView) getChildAt(componentIndex); 
		if (wheelView != null) {
			ArrayList<WheelItem> data = new ArrayList<WheelItem>(componentItems);
			
			WheelAdapter adapter = wheelView.new WheelAdapter(context, itemLayoutId, data);
			wheelView.setAdapter(adapter);
		}
	}

	/**
	 * Only stores the widths; the container gets its params on the next applyLayout or
	 * refreshLayout.
	 */
	public void setHExpand(boolean expand) {
		containerParams.width = (expand) ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;		
		viewParams.width = (expand) ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		hExpand = expand;
	}

	/**
	 * Every wheel gets the full height, since they sit side by side.
	 */
	public void setHeight(int height) {
		containerParams.height = height; 		
		viewParams.height = height;
		int n = getChildCount();
		WheelView child = null;
		for(int i = 0; i < n ; ++i)
		{
			child = (WheelView)getChildAt(i);
			if (child != null) {
				child.setHeight(height);
				child.requestLayout();
			}
		}	
		if (child != null)
			child.requestLayout();
		
	}

	public void setMargins(int[] margins) {
		MarginHelper.applyMargins(margins, container, containerParams);
	}

	/**
	 * Only shrinks: with 5 wheels and numOfComponents 3, the two wheels from index 3 on are
	 * removed; a larger number adds nothing.
	 */
	public void setNumberOfComponents(int numOfComponents) {
		int childCount = this.getChildCount();
		if (childCount > numOfComponents) {
			this.removeViews(numOfComponents, childCount - numOfComponents);
		}
	}

	@Override
	public void setOffFocusSkin(Skin skin) {
		if (offFocusSkin != skin)
			offFocusSkin = skin;
	}

	@Override
	public void setOnFocusSkin(Skin skin) {
		if (onFocusSkin != skin)
			onFocusSkin = skin;
	}

	/**
	 * This view registers as item listener only on wheels that exist now, and only for a non-null
	 * listener.
	 */
	public void setOnValueSelectedListener(OnValueSelectedListener listener) 
	{ 
		valueSelectedListener = listener;
		int numChildren = getChildCount();
		for (int i =0; i < numChildren; i++) {
			WheelView view = (WheelView) getChildAt(i);
			if (valueSelectedListener != null) {
				if (view != null) {
					view.setWheelItemSelectedListener(this);
				}
			}
		}
	}
	
	/**
	 * The array is read as left, top, right, bottom and must hold at least four values.
	 */
	public void setPadding(int [] padding){
		Rect r = new Rect();
		r.left = padding[0];
		r.top = padding[1];
		r.right = padding[2];
		r.bottom = padding[3];
	    setPadding(r.left, r.top, r.right, r.bottom);
	}
	
	public void setRaiseMotionEventListener(MotionEventListener raiseMotionEventListener) {
		this.raiseMotionEventListener = raiseMotionEventListener;
	}


	/**
	 * A wheel must already exist at componentIndex.
	 */
	public void setSelectedItem(int componentIndex, int itemIndex) { 
		WheelView wheelView = (WheelView) getChildAt(componentIndex);
		wheelView.setSelectedItemIndex(itemIndex);
	}
	
	public void setVExpand(boolean expand) {
	}

	/**
	 * Each existing wheel is switched too, then skins are reapplied so fonts and backgrounds match
	 * the new type.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
		int numChildren = getChildCount();
		for (int j=0; j < numChildren; j++) {
			WheelView wheelView = (WheelView) getChildAt(j);
			wheelView.setViewType(viewType);			
		}
		applySkin();
		
	
	}
	public void setVisibility(boolean visibility) {
		setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * A zero width lets the parent layout size the container by weight alone.
	 */
	public void setWeight(float weight) { 
		
		containerParams.width = 0;
		containerParams.weight = weight;
	}
	
	public void setWidgetVisibility(int visibleFlag){

			setVisibility(visibleFlag);
	}

	/**
	 * Each wheel gets an equal integer share, so 300 across 3 wheels gives 100 each; with no
	 * wheels the loop never divides.
	 */
	public void setWidth(int width) {
		containerParams.width = width;		
		viewParams.width = width;
		int n = getChildCount();
		WheelView child = null;
		for(int i = 0; i < n ; ++i)
		{
			child = (WheelView)getChildAt(i);
			if (child != null) {
				child.setWidth(width/n);
			}
		}
		if (child != null)
			child.requestLayout();
	}


}
