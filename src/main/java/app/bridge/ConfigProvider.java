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

    // The cookie version the app configures as the integer resource "CookieVersion"; -1 when it
    // defines none. KonyCookieManager gives it to the cookies it takes over from the WebView.
    public static int getCacheLimit() {
        Context context = KonyMain.getAppContext();
        int id = context.getResources().getIdentifier("CookieVersion", "integer", context.getPackageName());
        return id != 0 ? context.getResources().getInteger(id) : -1;
    }
}
