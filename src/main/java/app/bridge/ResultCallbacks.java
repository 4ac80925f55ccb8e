package app.bridge;

/**
 * Holds the listener type for result codes.
 */
public class ResultCallbacks {
    public interface ResultListener {
        void onResult(int resultCode);
    }
}
