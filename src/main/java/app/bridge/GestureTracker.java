package app.bridge;

import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tap, swipe, hold and release callbacks of one finger count, keyed by gesture type as
 * GestureWidget.registerGesture stores them. A detected gesture posts its callback to the Lua
 * handler with the widget and the gesture type.
 */
public class GestureTracker implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    // A single tap is stored one key below KEY_TAP_START; the other types use their own key.
    public static final Integer TAP_TYPE = GestureWidget.KEY_TAP_START - 1;
    public static final Integer MULTI_TAP_TYPE = GestureWidget.KEY_TAP_START;
    public static final Integer SWIPE_TYPE = GestureWidget.KEY_SWIPE;
    public static final Integer HOLD_TYPE = GestureWidget.KEY_HOLD;
    public static final Integer RELEASE_TYPE = GestureWidget.KEY_RELEASE;

    /**
     * A widget that installs and removes the detectors of its records.
     */
    public interface TrackerCallback {
        void addGestureDetector(GestureDetector detector, int mode);

        void removeGestureDetector(GestureDetector detector, int fingerCount);
    }

    public interface Listener {
        void onGesture(int type);
    }

    public final int fingerCount;
    public final HashMap<Integer, Object> callbacks = new HashMap<Integer, Object>();
    public final HashMap<Integer, Object> options = new HashMap<Integer, Object>();
    public VelocityTracker velocityTracker;
    private int swipeDistance;
    private int swipeVelocity;
    private LuaWidget widget;
    private final ArrayList<Listener> listeners = new ArrayList<Listener>();

    public GestureTracker(int fingerCount) {
        this.fingerCount = fingerCount;
    }

    public GestureTracker attachWidget(LuaWidget widget) {
        this.widget = widget;
        return this;
    }

    /**
     * Returns a new tracker with this one's callbacks and swipe limits, bound to the element.
     */
    public GestureTracker track(LuaWidget element) {
        GestureTracker tracker = new GestureTracker(this.fingerCount);
        tracker.callbacks.putAll(this.callbacks);
        tracker.options.putAll(this.options);
        tracker.swipeDistance = this.swipeDistance;
        tracker.swipeVelocity = this.swipeVelocity;
        return tracker.attachWidget(element);
    }

    // The options of every registered gesture type as they are now; null when none is registered.
    public Snapshot getSnapshot() {
        return this.options.isEmpty() ? null : new Snapshot(this.options);
    }

    public static class Snapshot {
        private final HashMap<Integer, Object> options;

        Snapshot(HashMap<Integer, Object> options) {
            this.options = new HashMap<Integer, Object>(options);
        }

        // A table of the options keyed by gesture type, for a message bundle.
        public Serializable toSerializable() {
            LuaTable table = new LuaTable();
            for (Integer type : this.options.keySet()) {
                table.setTable(Double.valueOf(type), this.options.get(type));
            }
            return table;
        }
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public void setSwipeDistance(int distance) {
        this.swipeDistance = distance;
    }

    public void setSwipeVelocity(int velocity) {
        this.swipeVelocity = velocity;
    }

    private boolean dispatch(Integer type) {
        Object callback = this.callbacks.get(type);
        if (callback == null || this.widget == null) {
            return false;
        }
        for (Listener listener : this.listeners) {
            listener.onGesture(type);
        }
        Message message = Message.obtain();
        message.what = 7;
        message.obj = callback;
        Bundle bundle = new Bundle(2);
        bundle.putSerializable("key0", this.widget);
        bundle.putSerializable("key1", Double.valueOf(type));
        message.setData(bundle);
        KonyMain.getLuaHandler().sendMessage(message);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return !this.callbacks.isEmpty();
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return dispatch(RELEASE_TYPE);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        dispatch(HOLD_TYPE);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean released = dispatch(RELEASE_TYPE);
        if (e1 == null) {
            return released;
        }
        // A fling counts as a swipe only when it covers the swipe distance at the swipe velocity.
        double distance = Math.hypot(e2.getX() - e1.getX(), e2.getY() - e1.getY());
        double velocity = Math.hypot(velocityX, velocityY);
        if (distance < this.swipeDistance || velocity < this.swipeVelocity) {
            return released;
        }
        return dispatch(SWIPE_TYPE) || released;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return dispatch(TAP_TYPE);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return dispatch(MULTI_TAP_TYPE);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
