/*
 * Covers a target view with a companion view that paints a blurred, tinted snapshot of it.
 * attachBlur inserts the blur view as the target's next sibling, and applyBlurToLayout adds it
 * inside a KonyFlexLayout. Both divide the radius by 4 and release any earlier blur view first, so
 * the controller holds at most one. When drawn, the inner view captures its source once into a
 * half-size bitmap, blurs it with RenderScript or a BlurRenderer, scales it back up and adds a
 * grey tint. The remove methods detach the view and destroy its RenderScript resources.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout;

public class BlurController {
	private KonyBlurView blurView = null;
	private View targetView = null;
	private ViewGroup parentGroup = null;
	/**
	 * Becomes the flex zIndex of every blur view; only attachBlur sets it, so applyBlurToLayout
	 * uses Integer.MAX_VALUE until attachBlur has run.
	 */
	private int zOrder = Integer.MAX_VALUE;
	/**
	 * removeBlur and applyBlurToLayout decrement LuaForm.count only when this is set, undoing the
	 * increment that applyBlurToLayout made.
	 */
	private boolean blurCounted = false;

	public KonyBlurView getBlurView() {
		return blurView;
	}

	/**
	 * The view must already have a ViewGroup parent. ScriptIntrinsicBlur accepts radii only in (0,
	 * 25], so radius must lie in (0, 100]; for example, 40 becomes 10.
	 */
	public void attachBlur(View view, float radius, int index) {
		zOrder = index;
		final ViewGroup parent = (ViewGroup) view.getParent();
		// An earlier blur view is detached and released before it is replaced, so its RenderScript
		// context and allocations do not linger.
		if (blurView != null) {
			// Already exist, remove it first
			if (blurView.getParent() instanceof ViewGroup) {
				((ViewGroup) blurView.getParent()).removeView(blurView);
			}
			blurView.releaseRenderScript();
		}
		// put new blur
		blurView = new KonyBlurView(KonyMain.getActContext());
		blurCounted = false;

		targetView = view;
		parentGroup = parent;
		blurView.setBlurRadius(radius / 4);
		blurView.setBlurredView(targetView);
		KonyFlexLayout.LayoutParams layoutParams = new KonyFlexLayout.LayoutParams(0, 0);
		layoutParams.zIndex = zOrder;
		blurView.setLayoutParams(layoutParams);
		// At indexOfChild + 1 the blur view sits directly after the target among the parent's
		// children; a target at index 3 puts it at 4.
		parentGroup.addView(blurView, parent.indexOfChild(view) + 1);
		// Clear flexlayout childOrder
		if (parentGroup instanceof KonyFlexLayout) {
			((KonyFlexLayout) parentGroup).childOrder.clear();
		}
		targetView.forceLayout();
	}

	/**
	 * @param flexLayout layout which has the blur view in it.
	 */
	public void removeBlur(KonyFlexLayout flexLayout) {
		// Does nothing when there is no blur view. Otherwise flexLayout must be the layout that
		// holds it, because only that layout is asked to remove it.
		if (blurView != null) {
			// If blurview exists, remove it
			flexLayout.removeView(blurView);
			blurView.releaseRenderScript();
			blurView = null;
			// Clear flexlayout childOrder
			flexLayout.childOrder.clear();
			if (blurCounted) {
				LuaForm.count--;
			}
			blurCounted = false;
		}
	}

	/**
	 * Clearing the flag makes the next onDraw take a fresh snapshot; blurView must not be null
	 * here.
	 */
	public void resetDrawn() {
		blurView.isDrawn = false;
	}

	/**
	 * Removes the view from parentGroup, the parent recorded by attachBlur, and leaves
	 * LuaForm.count and blurCounted unchanged.
	 */
	public void removeBlurFromParent() {
		if (blurView != null) {
			// If blurview exists, remove it
			parentGroup.removeView(blurView);
			blurView.releaseRenderScript();
			blurView = null;
			// Clear flexlayout childOrder
			if (parentGroup instanceof KonyFlexLayout) {
				((KonyFlexLayout) parentGroup).childOrder.clear();
			}
		}
	}

	/**
	 * Blurs flexLayout itself by adding the blur view as its last child. A replaced view gives
	 * back its count before the new one adds its own, so repeated calls raise LuaForm.count by one
	 * in total.
	 */
	public void applyBlurToLayout(KonyFlexLayout flexLayout, float radius) {
		if (blurView != null) {
			// If blurview exists, remove it
			flexLayout.removeView(blurView);
			blurView.releaseRenderScript();
			if (blurCounted) {
				LuaForm.count--;
			}
		}
		blurView = new KonyBlurView(KonyMain.getActContext());
		blurView.setBlurRadius(radius / 4);
		blurView.setBlurredView(flexLayout);

		KonyFlexLayout.LayoutParams layoutParams = new KonyFlexLayout.LayoutParams(0, 0);
		layoutParams.zIndex = zOrder;
		blurView.setLayoutParams(layoutParams);
		flexLayout.addView(blurView);
		// Clear flexlayout childOrder
		flexLayout.childOrder.clear();
		LuaForm.count++;
		blurCounted = true;
	}

	public void layoutBlur(int l, int t, int r, int b) {
		blurView.layout(l, t, r, b);
	}

	/**
	 * Draws a downsampled, blurred copy of blurredView under a translucent overlay, and receives
	 * finished bitmaps from BlurRenderer through vulkanBlur.
	 */
	public class KonyBlurView extends View
			implements BlurRenderer.VulkanBlurListener {
		public final int sampleRate = 2;
		/**
		 * Grey with alpha 0x22, which is 34 of 255, laid over the blur as a light tint.
		 */
		public final int defaultOverlayColor = Color.parseColor("#227F7F7F");
		private RenderScript renderScript;
		private ScriptIntrinsicBlur blurScript;
		private Allocation inputAllocation;
		private Allocation outputAllocation;
		private Bitmap inputBitmap;
		private Canvas bitmapCanvas;
		private int overlayColor;
		private View blurredView;
		private int downsampleFactor;
		public float mBlurRadius;
		private Bitmap blurredBitmap = null;
		/**
		 * Once set, later draws reuse inputBitmap instead of asking blurredView to draw again;
		 * resetDrawn clears it.
		 */
		public boolean isDrawn = false;

		public KonyBlurView(Context context) {
			super(context);
			initRenderScript(context);
			setDownsample(sampleRate);
			setOverlayColor(defaultOverlayColor);
		}

		private void setDownsample(int downsampleFactor) {
			this.downsampleFactor = downsampleFactor;
		}

		private void initRenderScript(Context context) {
			renderScript = RenderScript.create(context);
			blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
		}

		/**
		 * Afterwards this view can no longer blur, which is why every caller drops or replaces its
		 * reference immediately.
		 */
		private void releaseRenderScript() {
			if (inputAllocation != null) {
				inputAllocation.destroy();
			}
			if (outputAllocation != null) {
				outputAllocation.destroy();
			}
			blurScript.destroy();
			renderScript.destroy();
		}

		/**
		 * Returns a new bitmap the size of src. The previous allocation pair is destroyed first,
		 * so each view keeps only one pair alive.
		 */
		public Bitmap blur(Bitmap src) {
			Bitmap rectangle = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

			Bitmap result = rectangle;
			if (result == null)
				return null;
			if (inputAllocation != null) {
				inputAllocation.destroy();
			}
			if (outputAllocation != null) {
				outputAllocation.destroy();
			}
			inputAllocation = Allocation.createFromBitmap(renderScript, src, Allocation.MipmapControl.MIPMAP_NONE,
					Allocation.USAGE_SCRIPT);

			outputAllocation = Allocation.createTyped(
					renderScript, inputAllocation.getType());
			inputAllocation.copyFrom(src);
			// apply one RenderScript operation.
			blurScript.setInput(inputAllocation);
			blurScript.forEach(outputAllocation);
			outputAllocation.copyTo(result);
			return result;
		}

		@Override
		public void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Only draw the blurred view once
			if (!isDrawn && blurredView != null && prepare()) {
				isDrawn = true;
				blurredView.draw(bitmapCanvas);
			}
			// Every draw blurs the stored snapshot again, and the overlay is painted afterwards so
			// it tints the blurred image.
			if (inputBitmap != null) {
				if (KonyMain.isVulkanEnabled) {
					drawVulkanBlur(getContext(), canvas);
				} else {
					drawBlur(canvas);
				}
				canvas.drawColor(overlayColor);
			}
		}

		@Override
		public void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);
		}

		/**
		 * Prepare temporary buffer
		 *
		 * @return false if the buffer bitmap could not be created
		 */
		public boolean prepare() {
			// Measured size is used, so blurredView must already be measured. Each side needs at
			// least downsampleFactor pixels, because createBitmap rejects a zero dimension. For
			// example, 1081 x 1920 gives 540 x 960, and the integer division drops the odd pixel.
			int w = blurredView.getMeasuredWidth();
			int h = blurredView.getMeasuredHeight();

			int scaledWidth = w / downsampleFactor;
			int scaledHeight = h / downsampleFactor;

			inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

			if (inputBitmap == null)
				return false;

			bitmapCanvas = new Canvas(inputBitmap);
			// Scaling by 1/2 lets blurredView draw at full size into the half-size bitmap.
			bitmapCanvas.scale(1.0f / downsampleFactor, 1.0f / downsampleFactor);

			return true;

		}

		public void setBlurRadius(float radius) {
			mBlurRadius = radius;
			blurScript.setRadius(radius);
		}

		public void setBlurredView(View blurredView) {
			this.blurredView = blurredView;
		}

		/**
		 * @param color Color also allow alpha by using ARGB 8888 (transparency)
		 */
		public void setOverlayColor(int color) {
			this.overlayColor = color;
		}

		@Override
		public void vulkanBlur(Bitmap result) {
			// invalidate only schedules a redraw, so a bitmap assigned after it still reaches the
			// next onDraw.
			invalidate();
			blurredBitmap = result;
		}

		public void drawVulkanBlur(Context ctx, Canvas canvas) {
			// When Vulkan is unavailable, this falls back to the RenderScript path. Any bitmap
			// delivered through vulkanBlur is still drawn, and it may come from an earlier call.
			BlurRenderer br = new BlurRenderer(getContext());
			if (BlurRenderer.vulkanEnabled) {
				br.blur(inputBitmap, mBlurRadius, this);
			} else
				drawBlur(canvas);

			if (blurredBitmap != null) {
				canvas.save();
				// Scaling up by downsampleFactor stretches the half-size result back over the full
				// view, for example 540 x 960 to 1080 x 1920.
				canvas.scale(downsampleFactor, downsampleFactor);
				canvas.drawBitmap(blurredBitmap, 0, 0, null);
				canvas.restore();
			}
		}

		public void drawBlur(Canvas canvas) {
			Bitmap tmpBitmap = blur(inputBitmap);
			canvas.save();
			canvas.scale(downsampleFactor, downsampleFactor);
			canvas.drawBitmap(tmpBitmap, 0, 0, null);
			canvas.restore();
		}
	}

}
