/*
 * Shared base for location providers: current() creates a GooglePlayLocationManager on first use
 * and returns that same instance afterwards, and nextId hands out watch ids. Subclasses do the
 * position work. The base turns a Location into a Lua table with coords and a timestamp, or an
 * error into a table with a code and a message, and call delivers either one asynchronously to a
 * Lua Function.
 */
package app.bridge;

import android.content.Intent;
import android.location.Location;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

/**
 * The location provider that LocationLibrary and the location broadcast receiver talk to.
 * GooglePlayLocationManager is the one implementation.
 */
public abstract class LocationProviderBase {
    // No value for these codes and messages appears anywhere in the code: the codes are plain
    // distinct numbers and the messages are the fields' own names.
    public static final byte CODE_DEFAULT = 0;
    public static final byte CODE_EMPTY = 1;
    public static final byte CODE_SPECIAL = 2;
    public static final byte CODE_CANCELLED = 3;
    public static final String MESSAGE_EMPTY = "";
    public static final String MESSAGE_DEFAULT = "MESSAGE_DEFAULT";
    public static final String MESSAGE_DENIED = "MESSAGE_DENIED";
    public static final int GEOLOCATION_KONY_ERROR_STATUS = 4;
    public static final int GEOLOCATION_TIMEOUT_ERROR_STATUS = 5;
    public static final String GEOLOCATION_KONY_TIMEOUT_ERROR_MESSAGE = "GEOLOCATION_KONY_TIMEOUT_ERROR_MESSAGE";
    public static final String GEOLOCATION_TIMEOUT_ERROR_MESSAGE = "GEOLOCATION_TIMEOUT_ERROR_MESSAGE";
    // Watch defaults used when minimumTime / minimumDistance are not given (ms, m).
    public static final long DEFAULT_KONY_MINIMUM_TIME = 1000;
    public static final long DEFAULT_KONY_MINIMUM_DISTANCE = 0;

    private static LocationProviderBase instance;
    private static long lastId = 0;

    /**
     * synchronized so that two threads calling it first at the same time still get one instance.
     */
    public static synchronized LocationProviderBase current() {
        if (instance == null) {
            instance = new GooglePlayLocationManager();
        }
        return instance;
    }

    /** A new watch id, always > 0. */
    public static synchronized long nextId() {
        // Pre-increment from 0 makes the first id 1; synchronized keeps ids unique across threads.
        return ++lastId;
    }

    public abstract void removeWatch(long id);

    public abstract void stopAllTasks(boolean isStopBackground);

    public abstract boolean hasWatch(long watchId);

    public abstract void getCurrentPosition2(Object target, Object error, LuaTable params);

    public abstract long watchPosition2(Object target, Object error, LuaTable params, long watchId);

    public abstract void requestSingleLocation(Object target, Object error, LuaTable params);

    public abstract void onLocationIntent(Intent intent, String action);

    public abstract void resumeAllTasks();

    /** Fetches one position for target once the settings check of requestSingleLocation passed. */
    public void requestCurrentLocationFor(Object target) {
        // Passes no error callback and no options.
        getCurrentPosition2(target, null, null);
    }

    /**
     * A null location still calls target, with an empty position table.
     */
    public void notifySuccess(Object target, Location location) {
        LuaTable position = new LuaTable();
        if (location != null) {
            LuaTable coords = new LuaTable();
            coords.setTable("latitude", location.getLatitude());
            coords.setTable("longitude", location.getLongitude());
            coords.setTable("altitude", location.getAltitude());
            // Location gives this and the next two values as float; they are widened to double
            // like the timestamp.
            coords.setTable("accuracy", (double) location.getAccuracy());
            coords.setTable("heading", (double) location.getBearing());
            coords.setTable("speed", (double) location.getSpeed());
            position.setTable("coords", coords);
            // Location time in milliseconds, as a double.
            position.setTable("timestamp", (double) location.getTime());
        }
        call(target, position);
    }

    public void notifyErrorCode(Object callback, int code) {
        notifyError(callback, code, MESSAGE_EMPTY);
    }

    public void notifyError(Object callback, int code, String message) {
        LuaTable error = new LuaTable();
        error.setTable("code", (double) code);
        error.setTable("message", message);
        call(callback, error);
    }

    private static void call(Object callback, LuaTable arg) {
        // Callbacks that are not Functions, such as null or a nil placeholder, are dropped without
        // notice.
        if (callback instanceof Function) {
            try {
                ((Function) callback).executeAsync(new Object[] {arg});
            } catch (Exception e) {
                // A failure to schedule the call is logged at level 0 under the manager's tag and
                // is not rethrown.
                KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "" + e.getMessage());
            }
        }
    }
}
