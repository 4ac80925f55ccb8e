package app.bridge;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A GestureDetector for a record of more than one finger: it follows a touch only while
 * exactly that many fingers are down.
 */
public class GestureListenerAdapter extends GestureDetector {
    private int mode;

    public GestureListenerAdapter(GestureTracker environment) {
        super(environment);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() != this.mode) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
