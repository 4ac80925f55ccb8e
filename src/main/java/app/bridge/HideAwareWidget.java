package app.bridge;

/**
 * A widget that is told when the form holding it is hidden.
 */
public interface HideAwareWidget {
    void onFormHide();
}
