package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.view.ScaleGestureDetector;

import com.solvavo.android.KonyMain;

import java.util.HashMap;

/**
 * Pinch callbacks of one finger count, keyed by gesture type. Each scale step posts the
 * callback to the Lua handler with the widget and the scale factor.
 */
public class GestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
    public static final Integer SCALE_KEY = GestureWidget.KEY_ZOOM;

    /**
     * A widget that installs and removes the scale detectors of its records.
     */
    public interface HandlerCallback {
        void addScaleGestureDetector(ScaleGestureDetector detector, int id);

        void removeScaleGestureDetector(ScaleGestureDetector detector, int fingerCount);
    }

    public interface GestureListener {
        void onScale(float scaleFactor);
    }

    public final int fingerCount;
    public final HashMap<Integer, Object> callbacks = new HashMap<Integer, Object>();
    public final HashMap<Integer, Object> options = new HashMap<Integer, Object>();
    private GestureWidget widget;
    private GestureListener listener;

    public GestureHandler(int fingerCount) {
        this.fingerCount = fingerCount;
    }

    /**
     * Binds an unbound handler and returns it. A handler already bound to a widget stays as it
     * is, and a new handler with the same callbacks is returned bound to the given widget.
     */
    public GestureHandler attachWidget(GestureWidget widget) {
        if (this.widget == null) {
            this.widget = widget;
            return this;
        }
        GestureHandler handler = new GestureHandler(this.fingerCount);
        handler.callbacks.putAll(this.callbacks);
        handler.options.putAll(this.options);
        handler.listener = this.listener;
        handler.widget = widget;
        return handler;
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Object callback = this.callbacks.get(SCALE_KEY);
        if (callback == null || this.widget == null) {
            return false;
        }
        float scaleFactor = detector.getScaleFactor();
        if (this.listener != null) {
            this.listener.onScale(scaleFactor);
        }
        Message message = Message.obtain();
        message.what = 7;
        message.obj = callback;
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("key0", this.widget);
        bundle.putSerializable("key1", Double.valueOf(scaleFactor));
        message.setData(bundle);
        KonyMain.getLuaHandler().sendMessage(message);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return this.callbacks.get(SCALE_KEY) != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
