/*
 * Asks Google Play services to register or unregister this app for push messages by starting a
 * service with the C2DM intent action. Both methods return early when there is no activity
 * context. Otherwise they set the static registrationState before sending the intent.
 */
package app.bridge;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

/**
 * GCM manager implementation
 */
public class GcmManager extends NotificationBase {

    private static final String TAG = "KonyGCMManager";
    /**
     * Holds REGISTERING or UNREGISTERING, whichever request was sent last; it stays 0 until the
     * first request.
     */
    public static int registrationState;

    public static final int REGISTERING = 1;
    public static final int UNREGISTERING = 2;

    @Override
    public void deregisterRemoteNotifications() {

        KonyApplication.getKonyLoggerInstance().log(0, TAG, "KonyGCMManager.deregisterRemoteNotifications() called");
        Context activity = KonyMain.getActContext();
        if (activity == null) {
            return;
        }

        GcmManager.registrationState = UNREGISTERING;

        Intent unregIntent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
        int flag = 0;
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is set there
        // and 0 is used below.
        if (Build.VERSION.SDK_INT >= 31) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        // This empty broadcast is never delivered; it goes in the "app" extra to identify the
        // calling package.
        PendingIntent basicPendingIntent = PendingIntent.getBroadcast(activity, 0, new Intent(), flag);
        unregIntent.putExtra("app", basicPendingIntent);

        // From API 21 a service Intent must be explicit, so the package is pinned only when both
        // the target SDK and the running SDK are at least 21.
        if ((KonyMain.targetSDKVersion >= 21) && (KonyMain.mSDKVersion >= 21)) {
            unregIntent.setPackage("com.google.android.gms");

        }
        activity.startService(unregIntent);
    }

    @Override
    public void registerForRemoteNotifications(String senderId) {
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "KonyGCMManager.registerForRemoteNotifications() called");
        Context activity = KonyMain.getActContext();
        if (activity == null) {
            return;
        }

        GcmManager.registrationState = REGISTERING; //we are registering

        Intent regIntent = new Intent("com.google.android.c2dm.intent.REGISTER");

        int flag = 0;
        if (Build.VERSION.SDK_INT >= 31) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent basicPendingIntent = PendingIntent.getBroadcast(activity, 0, new Intent(), flag);
        regIntent.putExtra("app", basicPendingIntent);
        // The sender id is passed through unchecked; a null value is placed in the extra as is.
        regIntent.putExtra("sender", senderId);
        if ((KonyMain.targetSDKVersion >= 21) && (KonyMain.mSDKVersion >= 21)) {
            regIntent.setPackage("com.google.android.gms");

        }
        activity.startService(regIntent);
    }
}
