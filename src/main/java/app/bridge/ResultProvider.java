package app.bridge;

/**
 * A widget that carries results: KeyChainLibrary hands back its results, and InAppReviewLibrary's
 * type-of answers with its own type name.
 */
public interface ResultProvider {
    String getType();

    Object[] getResults();
}
