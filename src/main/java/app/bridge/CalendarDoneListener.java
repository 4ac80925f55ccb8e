package app.bridge;

/**
 * Told when a date is picked; the flag says whether the picked date is enabled.
 */
public interface CalendarDoneListener {
    void onDateDone(boolean enabled);
}
