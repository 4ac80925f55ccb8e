package app.bridge;

/**
 * The transform state of a view: scale, translation, rotation and camera distance. A new state is
 * the identity transform.
 */
public class LoggerInstance2 {

    private float scaleX = 1;
    private float scaleY = 1;
    private float translationX;
    private float translationY;
    private float rotation;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float cameraDistance = Float.NaN;
    private boolean rotation3dEnabled;

    // With 3D rotation enabled, applying the state also resets the X, Y and Z rotations.
    public LoggerInstance2(boolean rotation3dEnabled) {
        this.rotation3dEnabled = rotation3dEnabled;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getRotationZ() {
        return rotationZ;
    }

    // NaN leaves the view's camera distance unchanged.
    public float getCameraDistance() {
        return cameraDistance;
    }

    public boolean isRotation3dEnabled() {
        return rotation3dEnabled;
    }
}
