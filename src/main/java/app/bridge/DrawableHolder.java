/*
 * Holds an image's drawable, skin and view, and builds a display drawable from the skin when no
 * drawable is set.
 */
package app.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.solvavo.api.ui.KonyImage2;

public class DrawableHolder { 
	public Drawable drawable;
	public Skin imageSpec;
	public View view;
	public boolean loaded;
	public void release() { 
		if (drawable != null) 
			drawable.setCallback(null);
		drawable = null;
		// The view must be a KonyImage2, or the cast fails.
		if (view != null) { 
			((KonyImage2)view).cleanup();
		}
		view = null;
	}
	public Drawable createDisplayDrawable()
	{
		if (drawable != null) 
			return drawable;
			
		if (imageSpec != null)
		{
			Drawable renderDrawable = null;
			if (imageSpec.getType() == 0) 
			{
				// For type 0, the background is light gray only while the drawable is taken, then
				// reset to transparent.
				imageSpec.setBackgroundColor(Color.LTGRAY);
				renderDrawable =  imageSpec.getDrawable();
				imageSpec.setBackgroundColor(Color.TRANSPARENT);
			}
			else
				renderDrawable =  imageSpec.getDrawable();
			Drawable bckDrawable =  imageSpec.getSecondaryDrawable();

			if (bckDrawable != null && renderDrawable != null) { 
				// The secondary drawable sits behind, and the main one is inset on every side by
				// the border width.
				Drawable[] layer = { bckDrawable, renderDrawable };
				LayerDrawable layerDrawable = new LayerDrawable(layer);
				int inset = imageSpec.getBorderWidth();
				layerDrawable.setLayerInset(1, inset, inset, inset, inset);
				renderDrawable =  layerDrawable;
			}
			
			// The result is not stored in the drawable field, so each call builds it again.
			return renderDrawable;
		}
		
		return null;
	}
}
