package app.bridge;

/**
 * The debug-only box-to-flex conversion InAppReviewLibrary runs when KonyMain.enableBox2FlexConversion
 * is set. What it converts and where the result goes is not in the code, so convert does nothing.
 */
public class FlexLayoutConverter {
    public void convert(Object[] args) {
    }
}
