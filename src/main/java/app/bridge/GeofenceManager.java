/*
 * Base class for geofencing exposed to Lua scripts. Subclasses supply the add, remove, update,
 * stop and broadcast-handling logic. getInstance hands out a single shared instance built by
 * GeofenceManagerFactory. getPendingIntent supplies one cached broadcast PendingIntent aimed at
 * KonyGeofenceBroadcastReceiver. sendGeofenceEvent packs a geofence result into a LuaTable and
 * posts it to the Lua handler, which delivers it to the registered callbackFunction.
 */
package app.bridge;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.location.KonyGeofenceBroadcastReceiver;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

public abstract class GeofenceManager {
    private static GeofenceManager myInstance = null;
    public static String LOGTAG = "KonyGeoFenceManager";
    public static boolean geofenceEnabled = false;
    /**
     * Lua callback that receives geofence events; while it is null, sendGeofenceEvent drops every
     * event.
     */
    public Function callbackFunction;
    public final String errorPrefix = "103";
    private PendingIntent geoFencePendingIntent = null;
    public boolean isStarted = false;

    public abstract void addGeofences(Object[] objArr);

    public abstract void handleBroadcastIntent(Intent intent);

    public abstract void removeGeofences(Object[] objArr);

    public abstract void stopMonitoring();

    public abstract void updateGeofences(Object[] objArr);

    public static GeofenceManager getInstance() {
        // Play Services are checked only while no instance exists. A failed check throws LuaError
        // 101 and leaves myInstance null, so the next call checks again. Once created, the cached
        // instance is returned without any further check.
        if (myInstance == null) {
            if (!GooglePlayLocationManager.isPlayServicesAvailable()) {
                throw new LuaError(101, "Missing Library", "GooglePlayLocationServices are not bundled");
            }
            myInstance = GeofenceManagerFactory.create();
        }
        return myInstance;
    }

    public void sendGeofenceEvent(String geoFenceName, double lat, double lon, String state, String code, String message) {
        // state must be non-null, because equals is called on it.
        if (this.callbackFunction != null) {
            Message msg = Message.obtain();
            // The message carries what=7 and the callback as obj. The Lua handler receives the
            // event table under bundle key "key0".
            msg.what = 7;
            msg.obj = this.callbackFunction;
            Bundle data = new Bundle();
            LuaTable params = new LuaTable();
            params.setTable("geofenceID", geoFenceName);
            params.setTable("state", state);
            params.setTable("lat", lat);
            params.setTable("lon", lon);
            LuaTable eventInfo = new LuaTable();
            if (state.equals("ERROR")) {
                eventInfo.setTable("errorCode", code);
                eventInfo.setTable("errorMessage", message);
                params.setTable("errorInfo", eventInfo);
            } else if (state.equals("SUCCESS")) {
                eventInfo.setTable("successCode", code);
                eventInfo.setTable("successMessage", message);
                params.setTable("successInfo", eventInfo);
            }
            data.putSerializable("key0", params);
            msg.setData(data);
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    public PendingIntent getPendingIntent() {
        // The intent is built once and reused, so every registration and removal goes through the
        // same PendingIntent, with request code 0.
        if (this.geoFencePendingIntent != null) {
            return this.geoFencePendingIntent;
        }
        Intent intent = new Intent(KonyMain.getAppContext(), KonyGeofenceBroadcastReceiver.class);
        // Restricting the intent to the app's own package keeps the broadcast inside this app.
        intent.setPackage(KonyMain.getAppContext().getPackageName());
        int flags = 134217728;
        // API level 31 and later get a different flags value from older releases.
        if (Build.VERSION.SDK_INT >= 31) {
            flags = 167772160;
        }
        this.geoFencePendingIntent = PendingIntent.getBroadcast(KonyMain.getAppContext(), 0, intent, flags);
        return this.geoFencePendingIntent;
    }

    public void clearAndCreateGeofences(Object[] arguments) {
        // retrieve the stored request ids; existing requests are removed only when there are any.
        KonyApplication.getKonyLoggerInstance().log(0, LOGTAG, "clearAndCreateGeofences");
        Hashtable geofenceRequestIds = null;
        // Nothing happens unless the first argument is a LuaTable.
        if (arguments != null && arguments.length > 0 && arguments[0] instanceof LuaTable) {
            Object requestIds = new ObjectFileStore(KonyMain.getAppContext()).loadObject("geoFenceRequestIds");
            // Any stored value that is not a Hashtable counts as no stored ids.
            if (requestIds instanceof Hashtable) {
                geofenceRequestIds = (Hashtable) requestIds;
            }
            if (geofenceRequestIds == null || geofenceRequestIds.size() <= 0) {
                addGeofences(arguments);
            } else {
                // When ids are stored, only removeGeofences runs here; addGeofences is not called
                // in this branch.
                removeGeofences(arguments);
            }
        }
    }
}
