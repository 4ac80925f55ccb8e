package com.solvavo.splashanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image view that draws only a crop of its image; ScanAnimation moves the crops of two such views
 * to wipe one image over the other.
 */
public class CropableImageView extends ImageView {
    private RectF crop;

    public CropableImageView(Context context) {
        super(context);
    }

    // The crop is in the image's own pixels: left, top, right, bottom.
    public void setImageCrop(int left, int top, int right, int bottom) {
        crop = new RectF(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (crop != null) {
            RectF shown = new RectF(crop);
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.clipRect(shown);
        }
        super.onDraw(canvas);
    }
}
