package app.bridge;

import android.app.NotificationManager;
import android.content.Context;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

/**
 * The app's notifications: LocalNotificationsLibrary removes one by id or clears all of them.
 * A notification's id string is its tag in the NotificationManager and its key in
 * NotificationDatabase2, whose stored copy goes with it.
 */
public class NotificationBase {
    private static NotificationBase instance;

    public static synchronized NotificationBase getInstance() {
        if (instance == null) {
            instance = new NotificationBase();
        }
        return instance;
    }

    /** Runtime shutdown: the next getInstance() starts afresh. */
    public static synchronized void clearNotifications() {
        instance = null;
    }

    /** Same checks as the library's other calls: 1400 for a wrong argument count, 1401 for no table. */
    public static int handleParams(Object[] params) {
        if (params == null || params.length != 1) {
            return 1400;
        }
        return params[0] instanceof LuaTable ? 0 : 1401;
    }

    private NotificationManager manager() {
        return (NotificationManager) KonyMain.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void remove(String id) {
        manager().cancel(id, 0);
        NotificationDatabase2 database = new NotificationDatabase2();
        database.deleteNotification(id);
        database.close();
    }

    public void clearAll() {
        manager().cancelAll();
        NotificationDatabase2 database = new NotificationDatabase2();
        String[] ids = database.getNotificationIds();
        for (int i = 0; ids != null && i < ids.length; i++) {
            database.deleteNotification(ids[i]);
        }
        database.close();
    }

    // Push registration (FcmManager, GcmManager override the requests). State 0: no request pending.
    protected int registrationState;

    public void registerForRemoteNotifications(String senderId) {
    }

    public void deregisterRemoteNotifications() {
    }

    public int getRegistrationState() {
        return registrationState;
    }

    public void onRegistered(String token) {
        registrationState = 0;
        processToken(KonyMain.getAppContext(), token);
    }

    public void onRegistrationFailure(String message) {
        registrationState = 0;
    }

    public void onDeregistered() {
        registrationState = 0;
        processToken(KonyMain.getAppContext(), null);
    }

    public void onDeregistrationFailure(String message) {
        registrationState = 0;
    }

    /** Keeps the push token (null removes it) in the app's preferences. */
    public static void processToken(Context context, String token) {
        context.getSharedPreferences("pushToken", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }
}
