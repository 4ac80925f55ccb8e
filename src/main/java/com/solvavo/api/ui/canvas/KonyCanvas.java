/*
 * Paints a skin background and a set of named shapes onto a custom view. setSkin stores the skin's
 * drawable, turning on clipping when it is a SkinDrawable. onLayout sizes every shape to the
 * measured view size. onDraw then stretches the drawable over the view, clips the canvas to the
 * skin's path, and draws the shapes in map order. cleanup empties the shape map and drops it.
 */
package com.solvavo.api.ui.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solvavo.android.KonyApplication;

import java.util.LinkedHashMap;

import app.bridge.ConfigProvider;
import app.bridge.TypedWidget;
import app.bridge.Measurable;
import app.bridge.PaintedElement;
import app.bridge.Skin;
import app.bridge.SkinDrawable;

public class KonyCanvas extends View implements TypedWidget, Measurable {
	public static final String TAG = "KonyCanvas";
	public Skin skin;
	public Drawable drawable;
	/**
	 * Insertion order of this LinkedHashMap is the paint order, so later entries draw over earlier
	 * ones.
	 */
	private LinkedHashMap<String, PaintedElement> shapes = new LinkedHashMap<String, PaintedElement>();

	public KonyCanvas(Context context) {
		super(context);
	}
	
	public void cleanup(){
		shapes.clear();
		shapes = null;
	}

	@Override
	public String getKonyWidgetType() {
		return "KonyCanvas";
	}

	@Override
	public long getPreferredHeight() {
		return ConfigProvider.getConfiguredSize("CanvasHeight");
	}

	@Override
	public long getPreferredWidth() {
		return ConfigProvider.getConfiguredSize("CanvasWidth");
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Forces software rendering on every draw, so the path clip below is done by the software
		// canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);

		if (null != drawable) {
			// The skin fills the whole measured area; a 300x200 view gets bounds (0,0,300,200).
			drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
			drawable.draw(canvas);

			if (drawable instanceof SkinDrawable) {
				Path path = ((SkinDrawable) drawable).getClipPath();
				try {
					// The clip comes after the skin is drawn, so it limits only the shapes and
					// super.onDraw; if clipping throws, the message is logged and drawing goes on
					// unclipped.
					canvas.clipPath(path);
				} catch (Exception e) {
					KonyApplication.getKonyLoggerInstance().log(0, TAG, "" + e.getMessage());
				}
			}

		}

		if (shapes.size() > 0) {
			for (PaintedElement shape : shapes.values()) {
				shape.draw(canvas);
			}
		}

		super.onDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		if (shapes.size() > 0) {
			for (PaintedElement shape : shapes.values()) {
				// Shapes get the measured size, not the edges passed to onLayout.
				shape.setSize(width, height);
			}
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	public void setShapes(LinkedHashMap<String, PaintedElement> shapes) {
		// Copies the entries into the canvas's own map in the caller's order, so later changes to
		// the caller's map do not reach the canvas.
		this.shapes.clear();
		this.shapes.putAll(shapes);
	}

	public void setSkin(Skin skin) {
		this.skin = skin;
		if (null != skin) {
			drawable = skin.getDrawable();
			if (drawable instanceof SkinDrawable) {
				((SkinDrawable) drawable).setClipEnabled(true);
			}
		} else {
			// With no skin, onDraw paints only the shapes.
			drawable = null;
		}
	}
}
