package app.bridge;

/**
 * A widget whose view is told when its host form is hidden.
 */
public interface HideAwareView {
    void onHostFormHidden();
}
