package app.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;

import com.solvavo.android.KonyMain;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes and scales bitmaps and turns them upright by their EXIF orientation.
 */
public class ExifBitmapFixer {

    // The video camera's quality level (a CamcorderProfile quality) until one is set.
    public static final int DEFAULT_VIDEO_QUALITY = CamcorderProfile.QUALITY_HIGH;

    // Where a public video goes under shared storage.
    public static String getRelativePath(int saveMode) {
        return Environment.DIRECTORY_MOVIES;
    }

    // A new name for each recording, with the extension of its MediaRecorder output format.
    public static String getVideoFileName(int fileFormat) {
        return "VID_" + System.currentTimeMillis() + (fileFormat == MediaRecorder.OutputFormat.THREE_GPP ? ".3gp" : ".mp4");
    }

    /**
     * The file a recording is written to: in the app's own files for save mode 2 (private);
     * otherwise in the public Movies folder, or in the cache under scoped storage, where the saved
     * video is copied into MediaStore.
     */
    public static File createVideoFile(int fileFormat, int saveMode) {
        File dir = saveMode == 2 ? KonyMain.getAppContext().getFilesDir()
                : BridgeResult.isScopedStorage() ? KonyMain.getAppContext().getCacheDir()
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        return new File(dir, getVideoFileName(fileFormat));
    }

    // Scaled to the reference size; a null bitmap or a size that is not positive leaves it as is.
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // Null when the content cannot be read.
    public static Bitmap decodeUri(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = KonyMain.getAppContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    // Decoded at the smallest power-of-two reduction that still covers the reference size.
    public static Bitmap decodeScaled(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap correctOrientation(byte[] data, Bitmap bitmap) {
        try {
            return rotate(bitmap, new ExifInterface(new ByteArrayInputStream(data)));
        } catch (IOException e) {
            return bitmap;
        }
    }

    public static Bitmap correctOrientationFromUri(Uri uri, Bitmap bitmap) {
        try (InputStream in = KonyMain.getAppContext().getContentResolver().openInputStream(uri)) {
            return in != null ? rotate(bitmap, new ExifInterface(in)) : bitmap;
        } catch (IOException | SecurityException e) {
            return bitmap;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, ExifInterface exif) {
        if (bitmap == null) {
            return null;
        }
        int degrees;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
