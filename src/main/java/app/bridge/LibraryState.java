package app.bridge;

/**
 * InAppReviewLibrary resets it for one of its calls. The code shows no state kept here, so the
 * reset has nothing to clear.
 */
public class LibraryState {
    public static void reset() {
    }
}
