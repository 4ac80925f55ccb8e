/*
 * Shows a carousel of images, one per string in the items list, and hosts it inside a LinearLayout
 * container that getViewObject returns. Callers change the list with add, addAt, removeAt,
 * setDataAt and removeAll, then call refresh or invalidateLayout so the inner adapter rebuilds the
 * carousel. The adapter reads frame size, scale mode and the loading and error images only when it
 * creates a new image view. Clicks and selection changes from the base class update
 * mSelectedItemPosition and are passed on to the click handler and the state listener.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.bridge.TypedWidget;
import app.bridge.MarginHelper;
import app.bridge.SegmentWidget2;
import app.bridge.Skin;
import app.bridge.StateChangeListener;

public class KonyCoverFlow2 extends CoverFlow2 implements TypedWidget {
	private LinearLayout container;
	private ImageAdapter adapter;
	/**
	 * Frame size in pixels, 100 by default after Skin.toPixels. A value of 0 is replaced by the
	 * loading image's intrinsic size in setLoadingImage, or by WRAP_CONTENT when a view is built.
	 */
	private int frameHeight = Skin.toPixels(100),
			frameWidth = Skin.toPixels(100);
	public static int IMAGE_SCALE_MODE_CROP = 1,
			IMAGE_SCALE_MODE_MAINTAIN_ASPECT_RATIO= 2,
			IMAGE_SCALE_MODE_FIT_TO_DIMENSIONS = 3;
	/**
	 * Any mode other than CROP or FIT_TO_DIMENSIONS leaves the images with FIT_CENTER alone.
	 */
	private int scaleMode = IMAGE_SCALE_MODE_MAINTAIN_ASPECT_RATIO;
	/**
	 * Set only around the refresh call in invalidateLayout; getView reads it to decide whether to
	 * throw away a recycled view.
	 */
	private boolean invalidating = false ;
	/**
	 * Image locations, one per carousel position; getView binds items.get(position). cleanup sets
	 * this to null, so the item methods cannot be used afterwards.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	public String mLoadingImageLocation;
	public String mErrorImageLocation;


	private boolean applied ;
	private View.OnClickListener onClickHandler;
	public int mSelectedItemPosition;
	private StateChangeListener stateChangeListener;
	private Rect margins;
	
	public KonyCoverFlow2(Context context) {
		super(context);
		this.container = new LinearLayout(context);
		adapter = new ImageAdapter(context);
		this.setAdapter(adapter);
		this.setItemSelectedListener(new ItemSelectionListener());
	}

	/**
	 * Clicks and selection changes both store the index and report it to the state listener under
	 * SELECTED_INDEX_KEY. Only a click also fires onClickHandler, passing the outer widget as the
	 * view.
	 */
	private class ItemSelectionListener implements ItemSelectedListener {
		@Override
		public void onItemClicked(int position) {
			mSelectedItemPosition = position;
			if (onClickHandler != null) {
				onClickHandler.onClick(KonyCoverFlow2.this);
			} if (stateChangeListener != null) {
				// The index is boxed as a Double, so position 3 is reported as 3.0.
				stateChangeListener.onStateChanged(SegmentWidget2.SELECTED_INDEX_KEY,new Double((double) (Integer.valueOf(mSelectedItemPosition).intValue())));
			}
		}
		@Override
		public void onNothingSelected() {
		}
		@Override
		public void onSelectionChanged(int index) {
			mSelectedItemPosition = index;
			if (stateChangeListener != null) {
				stateChangeListener.onStateChanged(SegmentWidget2.SELECTED_INDEX_KEY,new Double((double) (Integer.valueOf(mSelectedItemPosition).intValue())));
			}
		
		}
	
	}

	private class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// while the layout is being invalidated, recycled views are discarded and rebuilt
			if (convertView != null && invalidating) {
				((KonyImage2) convertView).cleanup();
				convertView = null;
			}
			if (convertView == null) {
				final KonyImage2 image = new KonyImage2(context);
				convertView = image;
				if (mLoadingImageLocation != null) {
					image.setDefaultImage(mLoadingImageLocation);
				} if (mErrorImageLocation != null) {
					image.setErrorImage(mErrorImageLocation);
				}
				// The field itself is overwritten, so a frameHeight of 0 stays WRAP_CONTENT for
				// every later view.
				if (frameHeight == 0) {
					frameHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
				} if (frameWidth == 0) {
					frameWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
				}
				image.applyLayout();
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setLayoutParams(new LinearLayout.LayoutParams(frameWidth, frameHeight));
				if (scaleMode == IMAGE_SCALE_MODE_CROP) {
					image.cropToDimensions();
				} else if (scaleMode == IMAGE_SCALE_MODE_FIT_TO_DIMENSIONS) {
					image.fitToDimensions();
				}
			}
			((KonyImage2) convertView).setImageUri(items.get(position));
			return convertView;
		}

	}

	/**
	 * userWidgetRef is ignored, and unlike addAt there is no null check. The change shows only
	 * after refresh.
	 */
	public void add(String item, String userWidgetRef) {
		items.add(item);
	}

	public void addAt(String item, int index, String userWidgetRef) {
		// A null item is skipped. An index outside 0..size throws IndexOutOfBoundsException from
		// ArrayList.add.
		if (item != null && items != null) {
			items.add(index, item);
		}
	}

	public void applyLayout() {
		// Because of this guard the widget is added to the container once. Margins set after the
		// first call have no effect.
		if (applied) {
			return;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (margins != null) {
			MarginHelper.applyMargins(new int[]{margins.left, margins.top, margins.right, margins.bottom}, container, layoutParams);
		}
		container.setLayoutParams(layoutParams);
		this.container.addView(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		applied = true;
	}

	public void applySkin(boolean isSkinOnlyApply) {
	}

	public void cleanup() {
		this.setAdapter(null);
		items = null;
	}

	public int getFocusedItemIndex() {
		return mSelectedItemPosition;
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyCoverFlow2";
	}

	public View getViewObject() {
		return container;
	}
 
	/**
	 * Raising the flag makes getView drop recycled views, so a new frame size, scale mode or
	 * placeholder image reaches every item, not only new ones.
	 */
	public void invalidateLayout() {
		invalidating = true;
		refresh();
		invalidating = false;
		container.requestLayout(); 
	}

	public void refresh() {
		adapter.notifyDataSetChanged(); 
	}

	public void removeAll() {
		items.clear();
	}

	public void removeAt(int index) {
		items.remove(index);
	}

	public void setAccessibilityHint(String hint) {

	}

	public void setAlign(int alignParam) {

	}

	public void setAngle(int angle) {

	}

	public void setDataAt(String item, int index) { 
		items.set(index, item);
	}

	public void setErrorImage(String errorImage) {
		mErrorImageLocation = errorImage;
	}

	public void setFocus() {

	}

	public void setFocusedIndex(int index) {
		// The stored index changes only when it lies in 0..count-1, but setSelection still
		// receives the raw index.
		if (index >= 0 && index < adapter.getCount() ) {
			mSelectedItemPosition = index;
		} 
		setSelection(index, true);
	}

	/**
	 * Only views created after this call use the new size; invalidateLayout rebuilds the existing
	 * ones.
	 */
	public void setFrameHeight(int frameHeight) {
		this.frameHeight = Skin.toPixels(frameHeight);
	}

	
	public void setFrameWidth(int frameWidth) {
		this.frameWidth = Skin.toPixels(frameWidth);
	}

	public void setHExpand(boolean expand) {

	}

	public void setHeight(int height) {

	}

	public void setLoadingImage(String loadingImage) {
		mLoadingImageLocation = loadingImage;
		if (loadingImage == null) {
			return;
		} if (frameWidth == 0 || frameHeight == 0) {
			Drawable lod = Skin.loadDrawable(loadingImage);
			if (frameWidth == 0) {
				frameWidth = lod.getIntrinsicWidth();
			} if (frameHeight == 0) {
				frameHeight = lod.getIntrinsicHeight();
			}
		}
	}

	public void setMargins(int[] margin) {
		// Expects at least four values in left, top, right, bottom order; applyLayout reads them.
		margins = new Rect(margin[0], margin[1], margin[2], margin[3]);
	}

	@Override
	public void setOffFocusSkin(Skin offFocusSkin) {

	}

	public void setOnClickHandler(View.OnClickListener onClickHandler) {
		this.onClickHandler = onClickHandler;
	}

	@Override
	public void setOnFocusSkin(Skin onSkin) {

	}

	public void setPadding(int[] padding) {

	}

	public void setScaleMode(int scaleMode) {
		this.scaleMode = scaleMode;
	}

	public void setSpacing(int spacing) {
		this.setChildSpacing(spacing, true);
	}

	public void setStateChangeListener(StateChangeListener stateListener) {
		stateChangeListener = stateListener;
	}

	public void setVExpand(boolean expand) {

	}

	public void setVisibility(boolean visibility) {
		// Acts on the container, so false removes the whole widget from layout (GONE, not
		// INVISIBLE).
		container.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	public void setWeight(float weight) {

	}

	public void setWidgetVisibility(int visibility) {
		// Passes the Android visibility constant straight to the container.
		container.setVisibility(visibility);
	}

	public void setWidth(int width) {

	}
	

}
