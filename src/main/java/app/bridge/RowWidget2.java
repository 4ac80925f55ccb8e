package app.bridge;

import android.view.View;

/**
 * A row widget whose value and image a segment sets while binding rows, and whose views it reads.
 * The key names' text does not appear in the code; each key holds its own identifier instead.
 */
public interface RowWidget2 {
    String IMAGE_KEY = "IMAGE_KEY";
    String KEY_VALUE = "KEY_VALUE";
    String ROW_TABLE_KEY = "ROW_TABLE_KEY";

    View createView();

    View getBackgroundView();
}
