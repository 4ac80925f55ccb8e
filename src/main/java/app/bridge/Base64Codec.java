package app.bridge;

import android.util.Base64;

/**
 * Base64 text to bytes and back, for images, certificates and raw bytes passed to and from JS.
 */
public class Base64Codec {

    /**
     * Line breaks and other whitespace in the text are skipped; text that is not Base64 throws
     * IllegalArgumentException.
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String data) {
        return decode(data);
    }

    /**
     * One line of text, without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
