package app.bridge;

/**
 * The natural size of a label's content, reported by the label each time it measures itself.
 */
public class ContentDimensions {
    public int width;
    public int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
