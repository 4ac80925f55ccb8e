package app.bridge;

import android.content.Context;

import com.solvavo.android.KonyMain;

/**
 * Preferred widget sizes that the app configures as dimension resources, e.g. "TextBoxHeight".
 */
public class ConfigProvider {

    // The named dimension in pixels; 0 when the app defines none.
    public static long getConfiguredSize(String name) {
        Context context = KonyMain.getAppContext();
        int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
        return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
