package app.bridge;

// Set from the application settings table by InAppReviewLibrary; nothing reads it.
public class SettingFlags {
    public static boolean enabled;
}
