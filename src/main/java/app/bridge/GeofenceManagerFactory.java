package app.bridge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GeofenceManagerFactory {

    public static GeofenceManager create() {
        return new PlayGeofenceManager();
    }

    /**
     * Geofences through the Play services geofencing client. The arguments from Lua are
     * {table of geofences, callback}; each geofence is a table with geofenceID, lat, lon and radius.
     * The registered ids are kept in the object store under "geoFenceRequestIds".
     */
    static class PlayGeofenceManager extends GeofenceManager {
        private static final String REQUEST_IDS = "geoFenceRequestIds";

        private GeofencingClient client() {
            return LocationServices.getGeofencingClient(KonyMain.getAppContext());
        }

        private ObjectFileStore store() {
            return new ObjectFileStore(KonyMain.getAppContext());
        }

        @SuppressLint("MissingPermission")
        @Override
        public void addGeofences(Object[] args) {
            if (args == null || args.length == 0 || !(args[0] instanceof LuaTable)) {
                return;
            }
            if (args.length > 1 && args[1] instanceof Function) {
                callbackFunction = (Function) args[1];
            }
            List<Geofence> geofences = new ArrayList<>();
            Hashtable<String, String> ids = new Hashtable<>();
            for (Object entry : ((LuaTable) args[0]).getArrayValues()) {
                if (entry instanceof LuaTable) {
                    LuaTable t = (LuaTable) entry;
                    String id = String.valueOf(t.getTable("geofenceID"));
                    geofences.add(new Geofence.Builder().setRequestId(id)
                            .setCircularRegion(number(t, "lat"), number(t, "lon"), (float) number(t, "radius"))
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                            .build());
                    ids.put(id, id);
                }
            }
            if (geofences.isEmpty()) {
                return;
            }
            GeofencingRequest request = new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofences(geofences).build();
            client().addGeofences(request, getPendingIntent()).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    store().saveObject(REQUEST_IDS, ids);
                    geofenceEnabled = true;
                    isStarted = true;
                    sendGeofenceEvent(null, 0.0D, 0.0D, "SUCCESS", "0", "");
                } else {
                    sendGeofenceEvent(null, 0.0D, 0.0D, "ERROR", errorPrefix, String.valueOf(task.getException()));
                }
            });
        }

        private static double number(LuaTable t, String key) {
            Object v = t.getTable(key);
            return v instanceof Number ? ((Number) v).doubleValue() : 0.0D;
        }

        /** Removes every registered geofence; with arguments, the given ones are added afterwards. */
        @Override
        public void removeGeofences(Object[] args) {
            client().removeGeofences(getPendingIntent()).addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    sendGeofenceEvent(null, 0.0D, 0.0D, "ERROR", errorPrefix, String.valueOf(task.getException()));
                    return;
                }
                store().deleteObject(REQUEST_IDS);
                geofenceEnabled = false;
                isStarted = false;
                if (args != null) {
                    addGeofences(args);
                }
            });
        }

        /** Adding a geofence with an id already registered replaces it. */
        @Override
        public void updateGeofences(Object[] args) {
            addGeofences(args);
        }

        @Override
        public void stopMonitoring() {
            removeGeofences(null);
        }

        @Override
        public void handleBroadcastIntent(Intent intent) {
            GeofencingEvent event = GeofencingEvent.fromIntent(intent);
            if (event == null) {
                return;
            }
            if (event.hasError()) {
                sendGeofenceEvent(null, 0.0D, 0.0D, "ERROR", errorPrefix + event.getErrorCode(),
                        GeofenceStatusCodes.getStatusCodeString(event.getErrorCode()));
                return;
            }
            String state = event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER ? "ENTER" : "EXIT";
            Location location = event.getTriggeringLocation();
            double lat = location != null ? location.getLatitude() : 0.0D;
            double lon = location != null ? location.getLongitude() : 0.0D;
            if (event.getTriggeringGeofences() != null) {
                for (Geofence geofence : event.getTriggeringGeofences()) {
                    sendGeofenceEvent(geofence.getRequestId(), lat, lon, state, "", "");
                }
            }
        }
    }
}
