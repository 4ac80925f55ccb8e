package app.bridge;

import android.net.Uri;

/**
 * Told the outcome of the gallery pick that PhoneLibrary starts through KonyMain: whether a
 * picture was accepted, its uri and mime type, and the activity's result code.
 */
public interface PictureCallback {
    void onPictureResult(boolean accepted, Uri uri, String mimeType, int resultCode);
}
