package app.bridge;

// Set from the application settings table by InAppReviewLibrary; the first commit shows no reader.
public class SettingFlags {
    public static boolean enabled;
}
