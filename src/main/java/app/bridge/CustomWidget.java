package app.bridge;

/**
 * A widget that releases what it holds when its form is cleaned up.
 */
public interface CustomWidget {
    void dispose();
}
