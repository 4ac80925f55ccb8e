package app.bridge;

import android.view.MotionEvent;

/**
 * Receives the touch events a view passes through interception.
 */
public interface MotionEventListener {
    void onMotionEvent(MotionEvent event);
}
