package app.bridge;

import android.view.GestureDetector;

/**
 * Wraps a GestureDetector built for a GestureTracker. The mode picks the detector class, and
 * attachTo reuses that mode.
 */
public class GestureDetectorWrapper {

    public int mode;

    public GestureTracker environment;

    public GestureDetector detector;

    public GestureDetectorWrapper(int mode, GestureTracker environment) {
        this.mode = mode;
        this.environment = environment;
        initDetector(environment);
    }

    private void initDetector(GestureTracker environment) {
        // Mode 1 gets a plain GestureDetector. Every other mode goes through
        // GestureListenerAdapter, which is also given the mode.
        if (mode == 1) {
            detector = new GestureDetector(environment);
        } else {
            detector = new GestureListenerAdapter(environment);
            ((GestureListenerAdapter)detector).setMode(mode);
        }
    }

    /**
     * Returns a new wrapper bound to the tracker for the element, not this instance.
     */
    public GestureDetectorWrapper attachTo(GestureWidget element) {
        GestureTracker tracker = environment.track(element);
        return new GestureDetectorWrapper(mode, tracker);
    }

    /**
     * Installs the detector on the target when the target is already laid out; otherwise the
     * target installs its records' detectors when its layout is built.
     */
    public void bindTo(GestureWidget target) {
        if (target.ююю044E044E044E044E == target.ю044E044Eю044E044E044E) {
            target.addGestureDetector(detector, mode);
        }
    }

    public void registerCallback(GestureTracker.Listener callback) {
        environment.addListener(callback);
    }

}
