package app.bridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The "Browser" widget as LuaForm sees it. Its view is not part of the program. The static
 * members are the browser settings shared by every web view (BrowserSettingsLibrary): Safe
 * Browsing's allowlist, its privacy policy and its start.
 */
public abstract class BrowserWidget extends LuaWidget {
    public static final String screenLevelWidgetKey = "screenLevelWidget";

    /**
     * A screen-level browser decides the form's type, so the form keeps a reference to it.
     */
    public boolean requiresFormTracking() {
        Object value = getTable(screenLevelWidgetKey);
        return value != LuaNil.nil && (Boolean) value;
    }

    // Called by the browser library (BrowserTypeLibrary), served by the browser widget.
    public abstract void configure(String name, int mode, Boolean enabled);

    // HybridLuaInterface runs script in the page through it.
    public abstract void loadUrl(String url);

    /**
     * The hosts in the list skip Safe Browsing checks; the callback gets whether the list was
     * accepted.
     */
    public static void processList(Vector list, final Function callback) {
        final ArrayList<String> hosts = new ArrayList<String>();
        for (Object host : list) {
            hosts.add(host.toString());
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebView.setSafeBrowsingWhitelist(hosts, resultCallback(callback));
            }
        });
    }

    public static String fetchState() {
        return WebView.getSafeBrowsingPrivacyPolicyUrl().toString();
    }

    // Starts Safe Browsing; the callback gets whether it could start.
    public static void setCallback(final Function callback) {
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebView.startSafeBrowsing(KonyMain.getAppContext(), resultCallback(callback));
            }
        });
    }

    private static ValueCallback<Boolean> resultCallback(final Function callback) {
        return new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                try {
                    callback.executeAsync(new Object[]{value});
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().log(0, "BrowserWidget", "" + e.getMessage());
                }
            }
        };
    }
}
