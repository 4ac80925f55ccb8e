/*
 * Bitmap drawable that reports its size as if the bitmap were drawn at 160 dpi and scaled to the
 * device's default density. The bitmap's width and height are captured at construction, the size
 * getters scale them through scaleDimension, and the constant state lets new instances be built
 * from the same bitmap.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.solvavo.android.KonyMain;

public class DensityBitmapDrawable extends BitmapDrawable {

    /**
     * Shared by every instance and computed once, when the class is initialized.
     */
    private static int defaultDensityDpi = computeDefaultDensityDpi();
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;
    private DensityBitmapState constantState;

    public DensityBitmapDrawable(Bitmap b) {
        super(b);
        constantState = new DensityBitmapState(b);

        // Captures the intrinsic dimensions
        intrinsicWidth = b.getWidth();
        intrinsicHeight = b.getHeight();
    }

    public static int computeDefaultDensityDpi(){
        int density = 0;
        DisplayMetrics defaultMetrics = new DisplayMetrics();
        defaultMetrics.setToDefaults();
        // Default density scale times 160, rounded to nearest; for example, a scale of 1.5 gives
        // 240.
        density = (int)(defaultMetrics.density * 160 + .5f);
        return density;
    }

    public static int scaleDimension(int initialDimension, int initialDpi,
            int targetDpi){
        if(initialDpi == targetDpi)
        {
            return initialDimension;
        }

        // Integer scaling rounded to the nearest value
        int finalDimension = (initialDimension * targetDpi + (initialDpi >> 1)) / initialDpi;

        return finalDimension;
    }

    @Override
    public int getIntrinsicHeight() {
        // Returns -1, meaning no intrinsic size, when there is no bitmap; otherwise the height
        // stored at construction is scaled from 160 dpi.
        if (this.getBitmap() == null) {
            return -1;
        } else {
        		//No need to scale for Android 1.5 and lower devices
        		if(KonyMain.mSDKVersion < 4)
        		{
        			return super.getIntrinsicHeight();
        		}
        		return scaleDimension(intrinsicHeight, 160, defaultDensityDpi);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        if (this.getBitmap() == null) {
            return -1;
        } else {
    		//No need to scale for Android 1.5 and lower devices
    		if(KonyMain.mSDKVersion < 4)
    		{
    			return super.getIntrinsicWidth();
    		}
    		return scaleDimension(intrinsicWidth, 160, defaultDensityDpi);
        }
    }

    public final ConstantState newConstantState() {
        // Refreshes the configuration mask on the one state object this drawable owns, so every
        // call returns that same instance.
        constantState.changingConfigurations = super.getChangingConfigurations();
        return constantState;
    }

    /**
     * Constant state for this drawable.
     */
    public static final class DensityBitmapState extends ConstantState {

        public Bitmap bitmap;
        public int changingConfigurations;

        public DensityBitmapState(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public DensityBitmapState(DensityBitmapState densityBitmapState) {
            this(densityBitmapState.bitmap);
            this.changingConfigurations = densityBitmapState.changingConfigurations;
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }

        @Override
        public Drawable newDrawable() {
            // Each new drawable wraps the same bitmap and works out its own scaled size.
            return new DensityBitmapDrawable(bitmap);
        }

    }

}
