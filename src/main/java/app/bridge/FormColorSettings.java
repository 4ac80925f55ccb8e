package app.bridge;

// Set from the application settings table by InAppReviewLibrary; nothing reads it.
public class FormColorSettings {
    public static boolean customColorSet;
    public static int customColor;
}
