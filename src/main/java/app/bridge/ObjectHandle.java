package app.bridge;

/**
 * A JS-side object that its library releases when the script is done with it.
 */
public interface ObjectHandle {

    void release();
}
