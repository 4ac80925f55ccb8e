/*
 * Declares what a flex-layout widget provides: sizing, bounds, positions and int values, child
 * views, skins for normal, pressed and focused states, text and hint, visibility, gravity,
 * orientation and a boolean callback.
 */
package app.bridge;

import android.view.View;

public interface FlexWidgetBase {
	/**
	 * Interface fields are implicitly public static final, so these are shared constants; the
	 * Boolean ones are boxed objects.
	 */
	public static int CONSTANT_ZERO = 0;
	public static int CONSTANT_TWO = 2;
	public static int CONSTANT_ONE = 1;
	public static Boolean CONSTANT_TRUE = true;
	public static Boolean CONSTANT_FALSE = false;

	public int getCount();

	public View getLayoutView();

	public void update();

	public void setSize(final int widthValue, final int height);

	public void setEnabledState(final boolean value);

	public void setBounds(final int[] bounds);

	public void setPositions(final int[] arg0);

	public void setValues(final int[] values);

	public int[] getValues();

	public View[] getChildren();

	public interface BooleanCallback {
		void onResult(boolean value);
	}

	public void setBooleanCallback(BooleanCallback callback);

	public interface IntCallback {
		public void onResult(int value);
	}

	public void addChild(View view);

	public void setBooleanFlag(boolean flag);

	public void setText(final String val);

	public void setSkin(Skin skin);

	public void addView(View view, int index, DrawableHolder2 dp);

	public void addChildAt(View child, int pos, int value, DrawableHolder2 dp);

	void measure();

	void layout();

	void setClickable(boolean flag);

	void show();

	void hide();

	View getInnerView();

	void setHint(String val);

	void setPressedSkin(Skin skinData);

	void setFlags(boolean flag1, boolean flag2);

	void setIndex(int index);

	void setDetectionListener(DetectionListener listener);

	void setFlag(boolean flag);

	void reset();

	void setGravity(int gravity);

	void clearState();

	void setFocusSkin(Skin mFocusedSkin);

	void setOrientation(int orientation);
}
