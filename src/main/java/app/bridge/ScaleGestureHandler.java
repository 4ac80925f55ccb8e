package app.bridge;

import android.view.ScaleGestureDetector;

import com.solvavo.android.KonyMain;

public class ScaleGestureHandler {
  public int id;
  public GestureHandler listener;
  public ScaleGestureDetector detector;

  public ScaleGestureHandler(int id, GestureHandler listener) {
    this.id = id;
    this.listener = listener;
    initDetector(listener);
  }

  private void initDetector(GestureHandler listener) {
    // The listener is passed as the detector's scale callback, so GestureHandler must implement
    // ScaleGestureDetector.OnScaleGestureListener.
    detector = new ScaleGestureDetector(KonyMain.getAppContext(), listener);
  }

  /**
   * Leaves this handler unchanged. It returns a new handler with the same id, built on the
   * attached listener.
   */
  public ScaleGestureHandler withView(GestureWidget view) {
    GestureHandler listenerNew = listener.attachWidget(view);
    return new ScaleGestureHandler(this.id, listenerNew);
  }

  /**
   * Installs the detector on the target when the target is already laid out; otherwise the
   * target installs its records' detectors when its layout is built.
   */
  public void bindTo(GestureWidget target) {
    if (target.ююю044E044E044E044E == target.ю044E044Eю044E044E044E) {
      target.addScaleGestureDetector(detector, id);
    }
  }

  public void setListener(GestureHandler.GestureListener listener) {
    this.listener.setListener(listener);
  }
}
