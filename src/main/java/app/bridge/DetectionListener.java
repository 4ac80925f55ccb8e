/*
 * Callback receiving the best-matching type code and a flag for which calling path produced it.
 */
package app.bridge;

public interface DetectionListener {
    public void onDetectionResult(int bestMatchType, boolean calledFromDetectImage);
}
