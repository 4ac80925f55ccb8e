/*
 * Gives a view a rounded-rectangle outline equal to its bounds inset by the optional padding.
 * Corners use the radius field, and the outline alpha is set to zero.
 */
package com.solvavo.api.ui.lollipop;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RectangleOutlineProvider extends ViewOutlineProvider {

	private Rect padding;
	/**
	 * Zero gives square corners.
	 */
	public int radius = 0;

	public RectangleOutlineProvider(final Rect padding, final int radius) {
		this.padding = padding;
		this.radius = radius;
	}

	@Override
	public void getOutline(final View view, final Outline outline) {
		int left = 0, top = 0, bottom = view.getHeight(), right = view.getWidth();
		if (null != padding) {
			left += padding.left;
			top += padding.top;
			right -= padding.right;
			bottom -= padding.bottom;
		}

		outline.setRoundRect(left, top, right, bottom, radius);
		outline.setAlpha(0);
	}
}
