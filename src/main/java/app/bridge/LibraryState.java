package app.bridge;

/**
 * InAppReviewLibrary resets it for one of its calls. No state is kept here, so the
 * reset has nothing to clear.
 */
public class LibraryState {
    public static void reset() {
    }
}
