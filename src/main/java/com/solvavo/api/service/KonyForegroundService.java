/*
 * Keeps an ongoing notification built from a LuaTable that the start intent carries, and removes
 * it when told the app is in the foreground. onStartCommand reads the mode and caches the table in
 * config. Later starts without a table reuse it. It then either calls startForeground with a
 * freshly built notification or stopForeground. buildNotification sets the title, body and action
 * buttons from the table, and launchIntent makes the pending intents that open the app. Until a
 * table has arrived, every start does nothing.
 */
package com.solvavo.api.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.bridge.ForegroundServiceManager;
import com.solvavo.vm.LuaTable;

/**
 * The foreground service ForegroundServiceManager starts. Intent extra "ForegroundServiceActionType":
 * 1 show (or update) the notification from "fgNotificationObject", 3 update it, 2 the activity came to the
 * foreground (the notification is removed when the config asks so). Actions broadcast their title to
 * ForegroundServiceManager.KonyForegroundServiceBroadcastReceiver; a click opens the app with KEY_FOREGROUND_SERVICE.
 */
public class KonyForegroundService extends Service {
    // Each value is the field's own name.
    public static final String KEY_FOREGROUND_SERVICE = "KEY_FOREGROUND_SERVICE";
    public static final String KEY_FOREGROND_NOTIFICATION_LAUNCH_ACTIVITY = "KEY_FOREGROND_NOTIFICATION_LAUNCH_ACTIVITY";
    public static final String KEY_FOREGROND_NOTIFICATION_ON_CLICK = "KEY_FOREGROND_NOTIFICATION_ON_CLICK";
    private static final String CHANNEL_ID = "KonyForegroundService";
    /**
     * A fixed id, so each startForeground replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * The last table received with mode 1 or 3; it stays across starts, so mode 2 acts on it.
     */
    private LuaTable config;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives mode 0, which matches no branch below, so that start only returns.
        int mode = intent == null ? 0 : intent.getIntExtra("ForegroundServiceActionType", 0);
        if (mode == 1 || mode == 3) {
            Object table = intent.getSerializableExtra("fgNotificationObject");
            // An extra that is not a LuaTable is ignored and the previous config kept.
            if (table instanceof LuaTable) {
                config = (LuaTable) table;
            }
        }
        if (config == null) {
            return START_NOT_STICKY;
        }
        // True only for a Boolean true; a missing or non-Boolean value keeps the notification.
        boolean autoHide = Boolean.TRUE.equals(config.getTable(ForegroundServiceManager.autoHideKey));
        // Mode 3 counts as foreground only with isActivityInForeground set: with autoHide, mode 3
        // and true removes the notification, and mode 3 and false rebuilds it.
        boolean inForeground = mode == 2 || (mode == 3 && intent.getBooleanExtra("isActivityInForeground", false));
        if (autoHide && inForeground) {
            // This drops the notification; the service itself is not stopped.
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else if (mode == 1 || mode == 3) {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Runs on every build; the channel id doubles as the name users see.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle((String) config.getTable(ForegroundServiceManager.titleKey))
                .setContentText((String) config.getTable(ForegroundServiceManager.bodyKey))
                .setOngoing(true)
                .setContentIntent(launchIntent(KEY_FOREGROND_NOTIFICATION_ON_CLICK, 0));
        Object actions = config.getTable(ForegroundServiceManager.actionsKey);
        if (actions instanceof LuaTable) {
            // Codes start at 1 because 0 belongs to the content intent; distinct request codes
            // keep each action's PendingIntent and its title extra from being overwritten under
            // FLAG_UPDATE_CURRENT.
            int code = 1;
            for (Object title : ((LuaTable) actions).list) {
                String text = (String) title;
                PendingIntent pending;
                // An entry equal to the launch key becomes an open-app button labelled with the
                // app's name.
                if (KEY_FOREGROND_NOTIFICATION_LAUNCH_ACTIVITY.equals(text)) {
                    pending = launchIntent(text, code);
                    text = getApplicationInfo().loadLabel(getPackageManager()).toString();
                } else {
                    // Other entries broadcast mode 4 with their title, so the receiver can tell
                    // which button was pressed.
                    Intent broadcast = new Intent(this, ForegroundServiceManager.KonyForegroundServiceBroadcastReceiver.class)
                            .putExtra("ForegroundServiceActionType", 4)
                            .putExtra("ForegroundServiceNotificationActionTitle", text);
                    pending = PendingIntent.getBroadcast(this, code, broadcast, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                }
                builder.addAction(new Notification.Action.Builder(null, text, pending).build());
                code++;
            }
        }
        return builder.build();
    }

    // Opens the app; KEY_FOREGROUND_SERVICE carries the action to dispatch (5 launch action, else the click).
    private PendingIntent launchIntent(String action, int code) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Without a launch activity an empty intent is used, which opens nothing.
        if (launch == null) {
            launch = new Intent();
        }
        // 5 for the launch action, 6 for anything else, including the notification click.
        launch.putExtra(KEY_FOREGROUND_SERVICE, KEY_FOREGROND_NOTIFICATION_LAUNCH_ACTIVITY.equals(action) ? 5 : 6);
        return PendingIntent.getActivity(this, code, launch, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service only works through start commands.
        return null;
    }
}
