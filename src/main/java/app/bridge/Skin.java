package app.bridge;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.solvavo.android.KonyMain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * A widget skin: font colour, size and typeface, and a background that is a colour, a gradient or
 * an image, with a border and rounded corners. Themes fill it through SkinPropertyApplier; widgets
 * read it and paint their background from getDrawable.
 */
public class Skin {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_COLOR = 1;
    public static final int TYPE_GRADIENT = 2;
    public static final int TYPE_IMAGE = 3;

    // Default text style: black, 14 sp, the default typeface.
    int fontColor = Color.BLACK;
    float fontSize = 14;
    Typeface typeface = Typeface.DEFAULT;
    int fontStyle = Typeface.NORMAL;

    int backgroundColor;
    boolean hasBackgroundColor;
    int[] gradientColors;
    float[] gradientStops;
    int gradientAngle;
    String image;

    int borderColor;
    int borderWidth;
    float cornerRadius;

    int textShadowColor;
    float textShadowRadius;
    float textShadowDx;
    float textShadowDy;

    int shadowColor;
    float shadowRadius;

    private int highlightColor;
    private ColorFilter styleFilter;

    // Images by URL or name, filled by fetchImage and putCachedImage when caching is on.
    private static final HashMap<String, Object> imageCache = new HashMap<String, Object>();

    public Skin() {
    }

    public Skin(Skin skin) {
        fontColor = skin.fontColor;
        fontSize = skin.fontSize;
        typeface = skin.typeface;
        fontStyle = skin.fontStyle;
        backgroundColor = skin.backgroundColor;
        hasBackgroundColor = skin.hasBackgroundColor;
        gradientColors = skin.gradientColors;
        gradientStops = skin.gradientStops;
        gradientAngle = skin.gradientAngle;
        image = skin.image;
        borderColor = skin.borderColor;
        borderWidth = skin.borderWidth;
        cornerRadius = skin.cornerRadius;
        textShadowColor = skin.textShadowColor;
        textShadowRadius = skin.textShadowRadius;
        textShadowDx = skin.textShadowDx;
        textShadowDy = skin.textShadowDy;
        shadowColor = skin.shadowColor;
        shadowRadius = skin.shadowRadius;
        highlightColor = skin.highlightColor;
        styleFilter = skin.styleFilter;
    }

    /* ------------------------------ static helpers ------------------------------ */

    // Density-independent pixels to pixels, rounded.
    public static int toPixels(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    // A built-in text size in sp, for TextView.setTextSize, which scales sp by the user's font scale.
    public static float scaleText(int sp) {
        return sp;
    }

    // Detaches a drawable from its view; null is ignored.
    public static void releaseDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    // A drawable resource of the app by image name ("icon.png" finds drawable "icon"); null when
    // there is none or no activity yet.
    public static Drawable loadDrawable(String name) {
        KonyMain activity = KonyMain.getActContext();
        return activity != null ? activity.getResourceDrawable(name) : null;
    }

    // An image object, a Bitmap or an image name as a drawable; other objects give null.
    public static Drawable toDrawable(Object object) {
        Bitmap bitmap = null;
        if (object instanceof BridgeResult) {
            bitmap = ((BridgeResult) object).getBitmap();
        } else if (object instanceof Bitmap) {
            bitmap = (Bitmap) object;
        } else if (object instanceof String) {
            return loadDrawable((String) object);
        }
        return bitmap != null ? new BitmapDrawable(KonyMain.getAppContext().getResources(), bitmap) : null;
    }

    // The cached result of an earlier fetchImage of this URL, or null.
    public static Object getCachedImage(String url, Boolean cacheEnabled) {
        if (url == null || !Boolean.TRUE.equals(cacheEnabled)) {
            return null;
        }
        synchronized (imageCache) {
            return imageCache.get(url);
        }
    }

    /**
     * Downloads an image. GIF data comes back as its bytes, other images as a BitmapDrawable;
     * null when the download or decoding fails. Runs on the caller's thread.
     */
    public static Object fetchImage(String url, Boolean cacheEnabled) {
        Object cached = getCachedImage(url, cacheEnabled);
        if (cached != null || url == null) {
            return cached;
        }
        byte[] bytes;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                bytes = readAll(in);
                in.close();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
        Object result;
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            result = bytes;
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return null;
            }
            result = new BitmapDrawable(KonyMain.getAppContext().getResources(), bitmap);
        }
        putCachedImage(url, result, Boolean.TRUE.equals(cacheEnabled));
        return result;
    }

    // Kept for getCachedImage when caching is on.
    public static void putCachedImage(String key, Object image, boolean cacheEnabled) {
        if (cacheEnabled && key != null && image != null) {
            synchronized (imageCache) {
                imageCache.put(key, image);
            }
        }
    }

    public static void clearImageCache() {
        synchronized (imageCache) {
            imageCache.clear();
        }
    }

    // Reads the stream to its end; an error while reading is passed on.
    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = stream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // Reads the stream to its end; bytes read before an error are returned.
    public static byte[] readBytes(InputStream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // keeps what was read
        }
        return out.toByteArray();
    }

    // The text style of a view without a skin. The focus flag is accepted for the focused and
    // unfocused callers alike; the default style is the same for both.
    public static void applyDefaultSkin(TextView view, boolean focused) {
        view.setTextColor(Color.BLACK);
        view.setTextSize(14);
        view.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        view.setShadowLayer(0, 0, 0, 0);
    }

    /* ------------------------------ text ------------------------------ */

    // Font colour, size (in sp), typeface with style, and text shadow.
    public void applyTo(TextView view) {
        view.setTextColor(fontColor);
        view.setTextSize(fontSize);
        view.setTypeface(typeface, fontStyle);
        view.setShadowLayer(textShadowRadius, textShadowDx, textShadowDy, textShadowColor);
    }

    // Themes define no text transformation, so the text is shown as given.
    public CharSequence transformText(String text) {
        return null;
    }

    public String resolveText(String text) {
        return text;
    }

    public int getColor() {
        return fontColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    /* ------------------------------ background ------------------------------ */

    // Which background the skin defines: none, a colour, a gradient or an image.
    public int getType() {
        if (image != null) {
            return TYPE_IMAGE;
        }
        if (gradientColors != null) {
            return TYPE_GRADIENT;
        }
        if (hasBackgroundColor || backgroundColor != 0) {
            return TYPE_COLOR;
        }
        return TYPE_NONE;
    }

    // A skin without a background leaves the widget's default background in place.
    public boolean hasDefault() {
        return getType() == TYPE_NONE;
    }

    /**
     * A new drawable on each call, so callers may change it: the image for an image skin (null
     * while it is not available locally), otherwise the colour or gradient with the border and
     * corners. Null for a skin with neither background nor border.
     */
    public Drawable getDrawable() {
        int type = getType();
        if (type == TYPE_IMAGE) {
            return requiresDownload() ? null : loadDrawable(image);
        }
        if (type == TYPE_NONE && borderWidth == 0) {
            return null;
        }
        SkinDrawable drawable = type == TYPE_GRADIENT
                ? new SkinDrawable(gradientAngle, gradientColors, gradientStops)
                : new SkinDrawable(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor);
        }
        drawable.setColorFilter(styleFilter);
        return drawable;
    }

    // For an image skin, the background colour beneath the image; null otherwise.
    public Drawable getSecondaryDrawable() {
        if (image == null || !hasBackgroundColor) {
            return null;
        }
        SkinDrawable drawable = new SkinDrawable(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    // An image given as an http(s) URL has to be downloaded first.
    public boolean requiresDownload() {
        return image != null && (image.startsWith("http://") || image.startsWith("https://"));
    }

    public String getImage() {
        return image;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    // A colour filter laid over the drawables this skin makes; null for none.
    public void setStyleFilter(ColorFilter filter) {
        styleFilter = filter;
    }

    public int getTitleAlpha() {
        return Color.alpha(backgroundColor);
    }

    public void setTitleHighlight(int color) {
        highlightColor = color;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getCornerRadius() {
        return (int) cornerRadius;
    }

    public int getTextColor() {
        return fontColor;
    }

    // The font colour alone, for views that keep their own size and typeface.
    public void applyTextColor(TextView view) {
        view.setTextColor(fontColor);
    }

    // Themes define no text decoration, so skins never underline.
    public boolean isUnderlined() {
        return false;
    }

    public static CharSequence underlineText(String text) {
        SpannableString underlined = new SpannableString(text);
        underlined.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        return underlined;
    }

    // The skin's background for a view that has none yet; a background already set stays.
    public void applyBackground(View view) {
        if (view.getBackground() == null) {
            view.setBackgroundDrawable(getDrawable());
        }
    }

    public static void recycle(Drawable drawable) {
        releaseDrawable(drawable);
    }

    public static void recycleDrawable(Drawable drawable) {
        releaseDrawable(drawable);
    }
}
