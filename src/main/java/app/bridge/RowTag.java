package app.bridge;

/**
 * The tag of a segment row view: where the row stands in the data. Headers carry row index -1.
 */
public class RowTag {
    public int sectionIndex;
    public int rowIndex;

    // Set when a page view binds the row to a page.
    public int section;
    public int row;
    public int position;
}
