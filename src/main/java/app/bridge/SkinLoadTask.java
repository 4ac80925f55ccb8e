/*
 * Downloads one image URL off the main thread and hands the drawable to the listener on the main
 * thread. Skin.fetchImage does the download with caching on, and GIF bytes are turned into a
 * bitmap here. The listener is read only in onPostExecute, so one set after the task finishes is
 * not called.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.solvavo.android.KonyMain;

/**
 * Downloads a skin's background image and hands it to the listener on the main thread. A
 * cancelled task, or one whose download fails, calls nothing.
 */
public class SkinLoadTask extends AsyncTask<String, Void, Drawable> {

    private final String url;
    private ImageUpdateListener listener;

    public SkinLoadTask(String url) {
        this.url = url;
    }

    public void setImageUpdateListener(ImageUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        // The URL given to the constructor is used, not the execute arguments; with caching on, a
        // repeated URL comes from Skin's shared cache.
        Object image = Skin.fetchImage(url, Boolean.TRUE);
        // fetchImage returns GIF data as raw bytes, so it is decoded here into a still bitmap;
        // undecodable bytes give null.
        if (image instanceof byte[]) {
            byte[] bytes = (byte[]) image;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return null;
            }
            return new BitmapDrawable(KonyMain.getAppContext().getResources(), bitmap);
        }
        // fetchImage otherwise returns a BitmapDrawable, or null when the download failed.
        return (Drawable) image;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        if (drawable != null && listener != null) {
            listener.onImageSet(url, drawable);
        }
    }
}
