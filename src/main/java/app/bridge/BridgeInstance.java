package app.bridge;

import android.graphics.Bitmap;

import com.solvavo.js.api.KonyJSObject;

import java.util.Hashtable;

/**
 * The JS object that its library makes for each instance: configure keeps an options table's
 * entries as this object's own, build gives an image object that carries them, clear drops them.
 */
public class BridgeInstance extends KonyJSObject {

    public BridgeInstance(long handle) {
        setJSObject(handle);
    }

    public void configure(Hashtable options) {
        map.putAll(options);
    }

    public BridgeResult build() {
        BridgeResult image = new BridgeResult((Bitmap) null, 0L);
        image.map.putAll(map);
        return image;
    }

    public void clear() {
        map.clear();
    }
}
