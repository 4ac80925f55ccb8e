/*
 * Builds a view outline shaped as a circle or rounded box inside the view bounds minus padding. A
 * non-square box is cut to a centered square on its shorter side. A nonzero radius field no larger
 * than half that side shrinks the shape further.
 */
package com.solvavo.api.ui.lollipop;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class CircleOutlineProvider extends ViewOutlineProvider {

	private Rect padding;
	/**
	 * Zero means half the shorter padded side is used.
	 */
	public int radius = 0;

	public CircleOutlineProvider(Rect padding, int radius) {
		this.padding = padding;
		this.radius = radius;
	}

	@Override
	public void getOutline(View view, Outline outline) {
		int left = 0, top = 0, bottom = view.getHeight(), right = view.getWidth();
		if (null != padding) {
			left += padding.left;
			top += padding.top;
			right -= padding.right;
			bottom -= padding.bottom;
		}
		int width = right - left;
		int height = bottom - top;
		int midX = left + width / 2;
		int midY = top + height / 2;
		int radius = width / 2;
		// Example: a padded 100x200 box with radius 0 gives radius 50 and a centered 100x100
		// square; with radius 30 the left and right edges also move to midX±30, giving 60x60.
		if (width < height) {
			if (this.radius != 0 && this.radius <= width / 2) {
				radius = this.radius;
				left = midX - radius;
				right = midX + radius;
			}
			top = midY - radius;
			bottom = midY + radius;
		} else if (width > height) {
			radius = height / 2;
			if (this.radius != 0 && this.radius <= height / 2) {
				radius = this.radius;
				top = midY - radius;
				bottom = midY + radius;
			}
			left = midX - radius;
			right = midX + radius;
		} else if (this.radius != 0) {
			radius = this.radius;
		}
		outline.setRoundRect(left, top, right, bottom, radius);
		outline.setAlpha(0);
	}
}
