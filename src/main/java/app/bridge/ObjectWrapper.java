package app.bridge;

import com.solvavo.android.KonyMain;

/**
 * The app-level menu that forms showing needAppMenu share. From API 11 it lives in the activity's
 * options menu, so there is a shared instance only while an activity is up.
 */
public class ObjectWrapper {
    private static final ObjectWrapper sharedInstance = new ObjectWrapper();

    public static ObjectWrapper getSharedInstance() {
        return KonyMain.getActContext() != null ? sharedInstance : null;
    }

    // The menu is built again for the new orientation.
    public void handleOrientationChange() {
        KonyMain activity = KonyMain.getActContext();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
