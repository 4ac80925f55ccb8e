/*
 * Backs the Image2 script widget with a KonyImage2. getWidget builds the view once, on first call.
 * It copies the placeholder and failure images from the widget's table, hooks the download
 * listener to the script callback, and then loads src. setTable always stores the value, and
 * passes changes on to the view only after getWidget has set ююю044E044E044E044E equal to
 * ю044E044Eю044E044E044E. Changes made earlier are picked up when the view is built. cleanup
 * releases the KonyImage2 and then the base widget.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyImage2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The image widget (Image2): a KonyImage2 loading src, with imageWhileDownloading and
 * imageWhenFailed; a finished download calls onDownloadComplete with the widget, the address and
 * whether an image came.
 */
public class Image2Widget extends LuaWidget {
    public static String srcKey = "src";
    public static String imageWhileDownloadingKey = "imageWhileDownloading";
    public static String imageWhenFailedKey = "imageWhenFailed";
    public static String onDownloadCompleteKey = "onDownloadComplete";
    private KonyImage2 image;

    /**
     * The three tables given to the library's createInstance are handed unchanged to
     * ѣ046304630463ѣѣѣѣ.
     */
    public Image2Widget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    @Override
    public String getType() {
        return "Image2";
    }

    @Override
    public View getWidget() {
        // The view is created only once; later calls return the cached view object.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        image = new KonyImage2(KonyMain.getActContext());
        Object value = super.getTable(imageWhileDownloadingKey);
        // A key that was never set reads as LuaNil.nil, so the image's own default is left in
        // place.
        if (value != LuaNil.nil) {
            image.setDefaultImage(value);
        }
        value = super.getTable(imageWhenFailedKey);
        if (value != LuaNil.nil) {
            image.setErrorImage(value);
        }
        image.setOnDownloadCompleteListener(new KonyImage2.OnDownloadCompleteListener() {
            @Override
            public void onDownloadComplete(String url, boolean success) {
                LuaWidget.fire(Image2Widget.this, onDownloadCompleteKey, url, success);
            }
        });
        // The fields at 396 are set only after layout is applied, so setTable calls made during
        // construction of the view are not forwarded yet.
        image.applyLayout();
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        value = super.getTable(srcKey);
        // A nil src loads a null URI rather than the text of LuaNil.
        image.setImageUri(value != LuaNil.nil ? value.toString() : null);
        Ѿ047E047EѾѾѾѾ = image.getViewObject();
        // Only an explicit Boolean.FALSE hides the widget; nil, true or any other value leaves it
        // visible.
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    /**
     * null before the first getWidget call and after cleanup.
     */
    public KonyImage2 getImage() {
        return image;
    }

    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        // Before the view exists, a value is only stored in the table and is read later by
        // getWidget.
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(key, value);
        }
    }

    @Override
    public void УУ0423УУУУУ(Object key, Object value) {
        // A new src reloads the image at once; every other key goes to the base widget.
        if (srcKey.equals(key)) {
            image.setImageUri(value != LuaNil.nil ? value.toString() : null);
        } else {
            super.УУ0423УУУУУ(key, value);
        }
    }

    @Override
    public void cleanup() {
        // The check covers cleanup being called before getWidget ever built the image.
        if (image != null) {
            image.cleanup();
        }
        image = null;
        super.cleanup();
    }
}
