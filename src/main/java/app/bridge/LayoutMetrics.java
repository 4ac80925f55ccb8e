package app.bridge;

/**
 * The size a collection view lays its items out in, as DividerDecoration reads it to turn its
 * divider sizes (possibly percentages) into pixels.
 */
public interface LayoutMetrics {
    int getParentWidth();

    int getParentHeight();
}
