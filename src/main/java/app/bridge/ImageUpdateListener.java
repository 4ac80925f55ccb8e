/*
 * Callback contract for changes to a named image, and for a name being set or removed.
 */
package app.bridge;

import android.graphics.drawable.Drawable;

public interface ImageUpdateListener {

    public void onImageSet(String name, Drawable drawable);
    void onNameRemoved(String name);
    void onNameSet(String name);
}
