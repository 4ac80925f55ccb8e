package app.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

/**
 * An image object of the JS side: one bitmap made from encoded bytes, an image name or file
 * path, another image, a bitmap or a snapshot of a widget. Cropping, scaling and alpha change the
 * bitmap in place.
 */
public class BridgeResult extends KonyJSObject {

    private Bitmap bitmap;

    public BridgeResult(RawBytes source, long handle) {
        setJSObject(handle);
        bitmap = decode(source);
    }

    public BridgeResult(String source, long handle) {
        setJSObject(handle);
        bitmap = decode(source);
    }

    public BridgeResult(BridgeResult source, long handle) {
        setJSObject(handle);
        bitmap = copy(source.bitmap);
    }

    public BridgeResult(Bitmap source, long handle) {
        setJSObject(handle);
        bitmap = source;
    }

    public BridgeResult(LuaWidget widget, long handle) {
        this(widget, false, handle);
    }

    // With content set, a container is drawn at the size of its first child, e.g. the whole
    // content of a scroll container; otherwise at the widget's own size.
    public BridgeResult(LuaWidget widget, boolean content, long handle) {
        setJSObject(handle);
        View view = widget.getWidget();
        if (content && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
    }

    // Shared storage is scoped (API 29 and above, without the legacy opt-out): files there are
    // written through MediaStore, not by path.
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    // The image encoded as PNG for format 1, else as JPEG, as raw bytes; null without an image.
    public RawBytes getRawBytes(int format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format == 1 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        return new RawBytes(out.toByteArray(), RawBytes.CONTENT_TYPE_BYTE_ARRAY, 0L);
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    // The image holds one frame, given for index 0 or -1 as a new image; other indexes give null.
    public Object getFrame(int index) {
        return index <= 0 && bitmap != null ? new BridgeResult(this, 0) : null;
    }

    // Crops to the rectangle left, top, right, bottom, limited to the bitmap.
    public void setBounds(int left, int top, int right, int bottom) {
        if (bitmap == null) {
            return;
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(bitmap.getWidth(), right);
        bottom = Math.min(bitmap.getHeight(), bottom);
        if (right > left && bottom > top) {
            bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        }
    }

    public void setScale(float scale) {
        if (bitmap != null && scale > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
    }

    // Alpha from 0 to 1 over the image's one frame, whatever frame number is given.
    public void setAlpha(int frame, float alpha) {
        if (bitmap == null) {
            return;
        }
        Bitmap faded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(Math.round(Math.max(0, Math.min(1, alpha)) * 255));
        new Canvas(faded).drawBitmap(bitmap, 0, 0, paint);
        bitmap = faded;
    }

    // New content from the same kinds of source as the constructors; null clears the image.
    public void setValue(Object value) {
        if (value instanceof RawBytes) {
            bitmap = decode((RawBytes) value);
        } else if (value instanceof String) {
            bitmap = decode((String) value);
        } else if (value instanceof BridgeResult) {
            bitmap = copy(((BridgeResult) value).bitmap);
        } else if (value instanceof Bitmap) {
            bitmap = (Bitmap) value;
        } else {
            bitmap = null;
        }
    }

    // args[1], a table, is copied into this object's own entries.
    public void setOptions(Object[] args) {
        if (args.length > 1 && args[1] instanceof LuaTable) {
            for (Object entry : ((LuaTable) args[1]).map.entrySet()) {
                Map.Entry option = (Map.Entry) entry;
                setTable(option.getKey(), option.getValue());
            }
        }
    }

    // One new image per rectangle, each a crop of the source.
    public static BridgeResult[] createWidgets(BridgeResult source, Rect[] rects) {
        BridgeResult[] crops = new BridgeResult[rects.length];
        for (int i = 0; i < rects.length; i++) {
            crops[i] = new BridgeResult(source, 0);
            crops[i].setBounds(rects[i].left, rects[i].top, rects[i].right, rects[i].bottom);
        }
        return crops;
    }

    // The source cut into a grid of cols by rows equal cells, row by row; null without an image.
    public static BridgeResult[] splitRects(BridgeResult source, int cols, int rows) {
        int width = source.getWidth(), height = source.getHeight();
        if (width == 0 || cols <= 0 || rows <= 0) {
            return null;
        }
        Rect[] rects = new Rect[cols * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                rects[r * cols + c] = new Rect(c * width / cols, r * height / rows, (c + 1) * width / cols, (r + 1) * height / rows);
            }
        }
        return createWidgets(source, rects);
    }

    // For a table of images, a table of their bounds {left, top, right, bottom}, the form setRects reads.
    public static LuaTable fromTable(Object table) {
        LuaTable images = (LuaTable) table;
        LuaTable rects = new LuaTable(images.list.size(), 0);
        for (Object image : images.list) {
            LuaTable rect = new LuaTable(4, 0);
            int width = image instanceof BridgeResult ? ((BridgeResult) image).getWidth() : 0;
            int height = image instanceof BridgeResult ? ((BridgeResult) image).getHeight() : 0;
            rect.list.add(0.0);
            rect.list.add(0.0);
            rect.list.add((double) width);
            rect.list.add((double) height);
            rects.list.add(rect);
        }
        return rects;
    }

    private static Bitmap decode(RawBytes source) {
        Object content = source.getContent();
        if (content instanceof Bitmap) {
            return (Bitmap) content;
        }
        if (content instanceof File) {
            return BitmapFactory.decodeFile(((File) content).getPath());
        }
        byte[] bytes = content instanceof byte[] ? (byte[]) content : source.getByteArray();
        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    // A file path, else an image of the app's resources.
    private static Bitmap decode(String source) {
        if (new File(source).isFile()) {
            return BitmapFactory.decodeFile(source);
        }
        Drawable drawable = Skin.loadDrawable(source);
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static Bitmap copy(Bitmap source) {
        return source != null ? source.copy(Bitmap.Config.ARGB_8888, true) : null;
    }
}
