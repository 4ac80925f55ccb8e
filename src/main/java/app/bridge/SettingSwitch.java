package app.bridge;

// Set from the application settings table by InAppReviewLibrary; nothing reads it.
public class SettingSwitch {
    public static boolean enabled;
}
