package app.bridge;

/**
 * Told which row was clicked, by section and row index.
 */
public interface RowClickHandler {
    void onRowSelected(int sectionIndex, int rowIndex, boolean animate);
}
