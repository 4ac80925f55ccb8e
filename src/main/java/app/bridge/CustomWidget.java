package app.bridge;

/**
 * A widget that releases what it holds when its form is cleaned up.
 */
public interface CustomWidget {
    void dispose();

    // Date property keys that the calendars report through StateChangeListener. Their names are
    // hidden in the code, so each value is its own identifier.
    String DAY = "DAY";
    String MONTH = "MONTH";
    String YEAR = "YEAR";
    String FORMAT = "FORMAT";
    String DATE = "DATE";
    String DATE_TABLE = "DATE_TABLE";
    String KEY_MONTH_YEAR = "KEY_MONTH_YEAR";
}
