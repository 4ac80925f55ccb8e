package com.solvavo.api.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The foreground service named in the manifest comment. The first commit shows only the intent
 * extra that marks a launch from it (IntentLauncher).
 */
public class KonyForegroundService extends Service {
    // The extra's text is hidden in the first commit; this value is the field's own name.
    public static final String KEY_FOREGROUND_SERVICE = "KEY_FOREGROUND_SERVICE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
