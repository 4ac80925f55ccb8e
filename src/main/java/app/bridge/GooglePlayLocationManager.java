/*
 * Connects scripted geolocation requests to the Google Play fused location provider. Each request
 * becomes a LocationTask. A one-shot position task is kept in the static activeTask, and a new one
 * replaces any earlier one. Watches are stored in the static tasksById table under their watch id.
 * A task starts a device location-settings check and, without waiting for it, either asks for one
 * current fix or fetches the last known location and requests updates; results and failures go
 * back through notifySuccess and notifyError. Updates arrive through a LocationCallback or, for
 * background-frequency watches, through a broadcast PendingIntent that onLocationIntent and
 * deliverLocations route back to the owning task.
 */
package app.bridge;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.location.KonyLocationUpdatesBroadcastReceiver;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.ffi.ActivityResultListener;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class GooglePlayLocationManager extends LocationProviderBase {

    /**
     * Watch tasks keyed by the caller-supplied watch id. It stays null until the first
     * watchPosition2 call creates it.
     */
    public static Hashtable<Long, LocationTask> tasksById;
    /**
     * The single current-position task. getCurrentPosition2 unregisters and replaces it, and a
     * single-shot task sets it back to null once it has reported, timed out or finished.
     */
    public static LocationTask activeTask;

    private static String logTag = "KonyGooglePlayLocationManager";

    /**
     * Number of settings-resolution dialogs still waiting for an activity result. It is raised
     * before each dialog is launched and lowered when that dialog's result arrives, and the raised
     * value also picks the dialog's request code.
     */
    private static Integer pendingResultCount = 0;

    /**
     * Stores the new count and returns it. Callers do their read-modify-write inside a
     * synchronized block.
     */
    public static Integer setPendingResultCount(Integer pendingResultCount) {
        GooglePlayLocationManager.pendingResultCount = pendingResultCount;
        return pendingResultCount;
    }

    /**
     * Checks reflectively whether Google Play services is usable, so it works with either
     * availability class. It first tries the static GooglePlayServicesUtil method and falls back
     * to GoogleApiAvailability.getInstance() when that produced no result. It returns false when
     * neither call yields a status.
     */
    public static boolean isPlayServicesAvailable() {
        Object res = null;
        try {
            Class cls = Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
            Method m = cls.getMethod("isGooglePlayServicesAvailable", Context.class);
            res = m.invoke(cls, KonyMain.getAppContext());
        } catch (InvocationTargetException e) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "isGooglePlayServicesAvailable(): " + e.getTargetException().getMessage());
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "GooglePlayServicesUtil Class Not Available. Checking for GoogleApiAvailability");
        }

        if (res == null) {
            try {
                Class cls = Class.forName("com.google.android.gms.common.GoogleApiAvailability");
                Method m = cls.getMethod("getInstance");
                Object instance = m.invoke(cls);
                m = cls.getMethod("isGooglePlayServicesAvailable", Context.class);
                res = m.invoke(instance, KonyMain.getAppContext());
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, "GoogleApiAvailability Class Not Available");
            }
        }

        if (res != null) {
            // The reflective call returns a boxed Integer status, which is unboxed here and
            // compared with ConnectionResult.SUCCESS.
            int status = (int) res;
            KonyApplication.getKonyLoggerInstance().log(0, logTag, "isGooglePlayServicesAvailable(): (0 for SUCCESS) status = " + res);
            return status == ConnectionResult.SUCCESS;
        } else
            return false;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static Integer getPendingResultCount() {
        return pendingResultCount;
    }

    /**
     * Holds one location request: its options, provider client, timer and registration state. The
     * task is also the Runnable that the timer schedules for its own timeout.
     */
    public class LocationTask implements Runnable {
        /**
         * Source for the token of the in-flight getCurrentLocation call. unregister2 cancels it
         * and clears it.
         */
        public CancellationTokenSource cancellationSource;
        public Object target = null;
        public Object callback = null;
        /**
         * True for current-position tasks and false for watches. It decides whether ending the
         * task clears activeTask or removes the task from tasksById.
         */
        public boolean isSingleShot = true;
        /**
         * Set only by requestSingleLocation. When it is set, settings-check results lead to
         * requestCurrentLocationFor or to numeric error codes instead of starting the timer.
         */
        public boolean isCurrentPosition = false;
        public long watchId = 0;
        /**
         * Timeout in milliseconds. A value of 0 or below means no timer is ever scheduled.
         */
        public long timeout = 0;
        /**
         * Age limit in milliseconds for cached or fresh fixes. With 0, only a fix stamped at or
         * after the current millisecond passes the check.
         */
        public long maximumAge = 0;
        public boolean highAccuracy = false;
        public boolean requireBackgroundAccess = false;
        public boolean improveBGUpdateFrequency = false;
        public boolean requestModifyLocationSettings = false;
        public boolean getActiveLocation = false;
        /**
         * Set once a success has been reported. Later timeouts, finishTask and onLocationChanged2
         * then skip their callbacks, so the caller hears at most one answer.
         */
        public boolean timerCompleted = false;
        public FusedLocationProviderClient locationClient;
        /**
         * For these three fields, -1 means the option was not given. startLocationUpdates
         * substitutes defaults for watches.
         */
        public long minimumTime = -1;
        public long minimumDistance = -1;
        public long fastestInterval = -1;
        // Values accepted through the "accuracyMode" option.
        private static final int ACCURACY_MODE_BALANCED = 1;
        private static final int ACCURACY_MODE_LOW_POWER = 2;
        private static final int ACCURACY_MODE_NO_POWER = 3;
        private static final int ACCURACY_MODE_HIGH = 4;
        /**
         * Created lazily by getPendingIntent and kept, so registration and removal use the same
         * PendingIntent.
         */
        private PendingIntent pendingIntent = null;
        private int accuracyMode = 1;

        /**
         * Used only by requestSingleLocation. It reads just the settings-resolution flag and
         * accuracyMode, and it does not create a locationClient.
         */
        public LocationTask(Object target, Object callback, LuaTable params) {
            this.target = target;
            this.callback = callback;
            if (params != null) {
                // The returned value is cast directly to boolean, so the call must yield a
                // Boolean.
                this.requestModifyLocationSettings = (boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(params.getTable("requestModifyLocationSettings"), 0, false);
                // The result is cast to Double and truncated with intValue, so 2.0 becomes
                // ACCURACY_MODE_LOW_POWER. Without params, the field keeps its initializer of 1.
                this.accuracyMode = ((Double) CommonUtil.Њ040A040AЊЊ040A040A040A(params.getTable("accuracyMode"), 1, Double.valueOf(ACCURACY_MODE_HIGH))).intValue();
            }
        }

        /**
         * Used by getCurrentPosition2 (isSingleShot true) and watchPosition2 (false). Lua numbers
         * arrive as Double and are copied only when they have that type. A missing or wrongly
         * typed option therefore leaves the field default; for example, minimumTime stays -1.
         * Watch-only and single-shot-only flags are read only for their kind of task.
         */
        public LocationTask(Object target, Object callback, LuaTable params, boolean isSingleShot) {
            this.target = target;
            this.callback = callback;
            this.isSingleShot = isSingleShot;
            if (params != null) {
                Object paramAccuracy = params.getTable("enableHighAccuracy");
                if (paramAccuracy instanceof Boolean) {
                    this.highAccuracy = (Boolean) paramAccuracy;
                }

                Object timeout = params.getTable("timeout");
                if (timeout instanceof Double) {
                    // Truncates toward zero, so a timeout of 1500.9 becomes 1500 ms.
                    this.timeout = ((Double) timeout).longValue();
                }

                Object maximumAge = params.getTable("maximumAge");
                if (maximumAge instanceof Double) {
                    this.maximumAge = ((Double) maximumAge).longValue();
                }

                Object minimumTime = params.getTable("minimumTime");
                if (minimumTime instanceof Double) {
                    this.minimumTime = ((Double) minimumTime).longValue();
                }

                Object minimumDistance = params.getTable("minimumDistance");
                if (minimumDistance instanceof Double) {
                    this.minimumDistance = ((Double) minimumDistance).longValue();
                }

                Object fastestInterval = params.getTable("fastestInterval");
                if (fastestInterval instanceof Double) {
                    this.fastestInterval = ((Double) fastestInterval).longValue();
                }
                // stopAllTasks skips tasks with this flag unless isStopBackground is true, and
                // resumeAllTasks never re-registers them.
                this.requireBackgroundAccess = (boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(params.getTable("requireBackgroundAccess"), 0, false);

                if (!isSingleShot) {
                    // Only watches can route their updates through the broadcast PendingIntent.
                    this.improveBGUpdateFrequency = (boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(params.getTable("improveBGLocationUpdateFrequency"), 0, false);
                }

                this.requestModifyLocationSettings = (boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(params.getTable("requestModifyLocationSettings"), 0, false);

                // Same read as in the three-argument constructor, but ACCURACY_MODE_BALANCED is
                // passed here instead of ACCURACY_MODE_HIGH.
                this.accuracyMode = ((Double) CommonUtil.Њ040A040AЊЊ040A040A040A(params.getTable("accuracyMode"), 1, Double.valueOf(ACCURACY_MODE_BALANCED))).intValue();

                if (isSingleShot) {
                    // Single-shot only. When set, register2 asks for one current fix and skips the
                    // last-known lookup and the update request.
                    this.getActiveLocation = (boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(params.getTable("getActiveLocation"), 0, false);
                }
            }
            locationClient = LocationServices.getFusedLocationProviderClient(KonyMain.getAppContext());
        }

        /**
         * Schedules this Runnable to run after timeout ms. With a timeout of 0 or below, no timer
         * exists and the task waits with no limit.
         */
        private void startTimer() {
            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "startTimer()");
            if (timeout > 0) {
                KonyMain.scheduleTimer(this, null, timeout);
            }
        }

        /**
         * Ends a task after a failure. It reports an error unless a success already went out, then
         * unregisters the task and drops it from activeTask or tasksById, chosen by isSingleShot.
         */
        private void finishTask() {
            if (timerCompleted == false) {
                notifyError(callback, GEOLOCATION_KONY_ERROR_STATUS, GEOLOCATION_KONY_TIMEOUT_ERROR_MESSAGE);
            }
            this.unregister2();
            if (this.isSingleShot) {
                activeTask = null;
            } else {
                // Watch tasks were stored in tasksById under the same id that setWatchId gave
                // them, so this key matches.
                tasksById.remove(watchId);
            }
        }

        /**
         * Cancels before scheduling, so at most one timeout is pending for this task.
         */
        private void restartTimer() {
            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "restartTimer()");
            if (timeout > 0) {
                this.cancelTimer();
                this.startTimer();
            }
        }

        /**
         * When enableHighAccuracy is true, it overrides accuracyMode. Otherwise mode 4 gives HIGH,
         * 1 gives BALANCED, 2 gives LOW_POWER and 3 gives NO_POWER, and any other value, such as
         * 7, falls back to balanced.
         */
        private int getPriority() {
            if (highAccuracy) {
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            } else {
                switch (accuracyMode) {
                    case ACCURACY_MODE_HIGH:
                        return LocationRequest.PRIORITY_HIGH_ACCURACY;
                    case ACCURACY_MODE_BALANCED:
                        return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
                    case ACCURACY_MODE_LOW_POWER:
                        return LocationRequest.PRIORITY_LOW_POWER;
                    case ACCURACY_MODE_NO_POWER:
                        return LocationRequest.PRIORITY_NO_POWER;
                    default:
                        return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
                }
            }
        }

        private void applyPriority(LocationRequest request) {
            request.setPriority(getPriority());
        }

        /**
         * Builds the intent once and reuses it, so removeLocationUpdates gets the same
         * PendingIntent that requestLocationUpdates received. The watch id is stored as the intent
         * category, which onLocationIntent parses back, and also as the request code, so watches
         * do not share one PendingIntent under FLAG_UPDATE_CURRENT.
         */
        private PendingIntent getPendingIntent() {
            if (pendingIntent != null)
                return pendingIntent;
            Intent pendingIntentObj = new Intent(KonyMain.getAppContext(), KonyLocationUpdatesBroadcastReceiver.class);
            pendingIntentObj.addCategory("" + watchId);
            pendingIntentObj.setAction("com.solvavo.api.location.konylocationupdatespendingintent.action.PROCESS_UPDATES");
            // Restricting the intent to this package keeps the broadcast inside the app.
            pendingIntentObj.setPackage(KonyMain.getAppContext().getPackageName());
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API level S, a mutability flag is required. The intent must be mutable so
                // the location service can add results to it.
                flags |= PendingIntent.FLAG_MUTABLE;
            }
            pendingIntent = PendingIntent.getBroadcast(KonyMain.getAppContext(), (int) watchId, pendingIntentObj, flags);
            return pendingIntent;
        }

        /**
         * Removes the timer only when timeout is positive, matching the condition in startTimer.
         */
        private void cancelTimer() {
            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "cancelTimer()");
            if (timeout > 0) {
                KonyMain.removeTimer(this, null);
            }
        }

        public void setWatchId(long watchId) {
            this.watchId = watchId;
        }

        /**
         * Starts two requests side by side: a last-known-location lookup for a quick answer and a
         * full update request. It returns early once unregister2 has run, so a stopped task starts
         * nothing.
         */
        private void startLocationUpdates() {
            if (unregistered) {
                KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "onConnected(): locServClient is null");
                return;
            }
            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "onConnected(): Checking for last known location...");

            class LastLocationListener implements OnSuccessListener<Location> {

                @Override
                public void onSuccess(Location lastKnownLocation) {
                    KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "onConnected(): last known location = " + lastKnownLocation);
                    // If there is no last known location, do a fresh location query.
                    if (lastKnownLocation == null) {
                        LocationTask.this.requestCurrentLocation();
                    } else if ((lastKnownLocation != null && lastKnownLocation.getTime() >= (System.currentTimeMillis() - maximumAge))) {
                        KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "onConnected(): last known location found within maximumAge limit. Executing success callback with location=" + lastKnownLocation);
                        notifySuccess(target, lastKnownLocation);
                        // For a single-shot task, marking success stops the coming update from
                        // calling notifySuccess a second time. For a watch, the cached fix is
                        // reported and its timer is left as it is.
                        if (isSingleShot) {
                            timerCompleted = true;
                            /*
                             * Location already reported; keep a 60s timeout window before the
                             * task is cleaned up in onTimeout().
                             */
                            timeout = 60 * 1000;
                            restartTimer();
                        }
                    }
                }
            }
            // To get a quick fix, extract the last known location and report back to Lua client.
            locationClient.getLastLocation().addOnSuccessListener(new LastLocationListener());

            // Full blown location updates request here.
            LocationRequest request = LocationRequest.create();
            this.applyPriority(request);
            if (isSingleShot) {
                // A current-position request needs only one update. onLocationChanged2 then
                // unregisters the task.
                request.setNumUpdates(1);
                // Current position. Honor the minimumTime specified from Lua side, if any.
                if (minimumTime > -1) {
                    request.setInterval(minimumTime);
                }
            } else {
                // Watch Location. Honor the following parameters:
                long interval = minimumTime;
                if (interval <= -1) {
                    interval = LocationProviderBase.DEFAULT_KONY_MINIMUM_TIME;
                }
                long distance = minimumDistance;
                if (distance <= -1) {
                    distance = LocationProviderBase.DEFAULT_KONY_MINIMUM_DISTANCE;
                }
                long fastest = fastestInterval;
                if (fastest <= -1) {
                    fastest = interval;
                }

                request.setInterval(interval);
                request.setFastestInterval(fastest);

                request.setSmallestDisplacement(distance);
            }

            // Background-frequency watches receive results through the broadcast PendingIntent,
            // which comes back through onLocationIntent. All other tasks receive them through this
            // task's locationCallback.
            if (improveBGUpdateFrequency) {
                locationClient.requestLocationUpdates(request, getPendingIntent());
            } else {
                locationClient.requestLocationUpdates(request, locationCallback, null);
            }
        }

        /**
         * Passes only the newest location of each batch to onLocationChanged2.
         */
        public class LocationUpdateCallback extends LocationCallback {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                LocationTask.this.onLocationChanged2(location);
            }
        }

        /**
         * Set by unregister2 and cleared by register2. run, onTimeout, onLocationChanged2,
         * startLocationUpdates and requestCurrentLocation check it, so a stopped task ignores
         * timer firings and updates.
         */
        public boolean unregistered = false;

        /**
         * Timer entry point. On the main thread, it posts itself to the Lua handler instead of
         * acting. On any other thread, it calls onTimeout directly.
         */
        @Override
        public void run() {
            if (unregistered == false) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    // On the UI thread, dispatch through the Lua handler.
                    KonyMain.getLuaHandler().post(this);
                } else {
                    onTimeout();
                }
            }
        }

        /**
         * Clears unregistered first so the paths below are not skipped; this is also what lets
         * resumeAllTasks start a stopped task again. It then starts the asynchronous settings
         * check and, without waiting for it, starts either one current-location fetch or the
         * last-known plus updates path. Exceptions are only logged.
         */
        public void register2() {
            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "register()");
            try {
                unregistered = false;
                this.checkLocationSettings2();

                if (getActiveLocation) {
                    requestCurrentLocation();
                } else {
                    startLocationUpdates();
                }
            } catch (Exception ex) {
                KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), ex.getMessage());
            }
        }

        /**
         * Asks the settings client whether the device settings satisfy a request at this task's
         * priority. The answer arrives asynchronously in SettingsResultListener, which may show a
         * resolution dialog, report an error code or finish the task.
         */
        public void checkLocationSettings2() {
            /*
             * Do a location check. NOTE: Here we define a location request with priority that is
             * anyway common between the 2 invocations (current position vs. watch).
             */
            LocationRequest request = new LocationRequest();
            this.applyPriority(request);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(request);

            builder.setAlwaysShow(true);

            LocationSettingsRequest settingsObject = builder.build();

            // Listener to hook up the result received as part of settings update.
            class SettingsResultListener implements OnCompleteListener<LocationSettingsResponse> {
                @Override
                public void onComplete(Task<LocationSettingsResponse> task) {
                    // getResult with ApiException.class throws for a failed check and sends
                    // control to the catch. On success, a current-position task fetches its fix
                    // and any other task starts its timeout.
                    try {
                        @SuppressWarnings("unused")
                        LocationSettingsResponse response =
                                task.getResult(ApiException.class);
                        KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "Status code :" + 0);
                        if (LocationTask.this.isCurrentPosition) {
                            requestCurrentLocationFor(LocationTask.this.target);
                        } else {
                            LocationTask.this.startTimer();
                        }
                    } catch (ApiException exception) {
                        KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "Status code :" + exception.getStatusCode());
                        if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                            // Location StatusCode: Android Specific.
                            if (LocationTask.this.requestModifyLocationSettings) {
                                // Runs when the user answers the settings dialog. It unregisters
                                // itself by passing null for its request code and lowers the
                                // pending count. On OK, a current-position task fetches its fix.
                                // On cancel, a current-position task gets error code 1113 and any
                                // other task is finished. Other result codes do nothing more.
                                class ResolutionResultHandler implements ActivityResultListener {

                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                                        if (KonyMain.getActivityContext() != null) {
                                            KonyMain.getActivityContext().registerActivityResultListener(requestCode, null);
                                        }
                                        synchronized (getPendingResultCount()) {
                                            setPendingResultCount(getPendingResultCount() - 1);
                                        }
                                        if (resultCode == Activity.RESULT_OK) {
                                            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "OK is selected by the user");
                                            if (LocationTask.this.isCurrentPosition) {
                                                requestCurrentLocationFor(LocationTask.this.target);
                                            }
                                        } else if (resultCode == Activity.RESULT_CANCELED) {
                                            if (LocationTask.this.callback != null) {
                                                KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "NO THANKS is selected by the user");
                                                if (LocationTask.this.isCurrentPosition) {
                                                    notifyErrorCode(LocationTask.this.callback, 1113);
                                                } else {
                                                    LocationTask.this.finishTask();
                                                }
                                            }
                                        }
                                    }
                                }
                                ResolutionResultHandler resolutionResultHandler = new ResolutionResultHandler();
                                try {
                                    int requestCode;
                                    // The request code is 5111 plus the raised count. The first
                                    // pending dialog gets 5112, and a second one opened while the
                                    // first is still pending gets 5113, so each answer reaches its
                                    // own handler.
                                    synchronized (getPendingResultCount()) {
                                        setPendingResultCount(getPendingResultCount() + 1);
                                        requestCode = (5000 + 111) + getPendingResultCount();
                                    }
                                    // The handler is registered before the dialog launches, so the
                                    // result has a listener waiting when it arrives.
                                    KonyMain.getActContext().registerActivityResultListener(requestCode, resolutionResultHandler);
                                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                                    resolvable.startResolutionForResult(KonyMain.getActivityContext(), requestCode);
                                    // Returning here skips finishTask below, so the task stays
                                    // alive until the user answers.
                                    return;
                                } catch (IntentSender.SendIntentException sendEx) {
                                    KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "Error in creating settings dialog");
                                }
                            } else {
                                // Changing settings was not allowed. A current-position task gets
                                // error code 1111 and stops here, and any other task falls through
                                // to finishTask.
                                if (LocationTask.this.isCurrentPosition) {
                                    notifyErrorCode(LocationTask.this.callback, 1111);
                                    return;
                                }
                            }
                        } else if (exception.getStatusCode() == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) { // Location
                            // StatusCode:
                            // Android
                            // Specific.
                            if (LocationTask.this.isCurrentPosition) {
                                // Settings cannot be changed on this device. A current-position
                                // task gets 1112; other tasks are finished below.
                                notifyErrorCode(LocationTask.this.callback, 1112);
                                return;
                            }
                        } else { // Unforeseen state. Continue the existing workflow to avoid
                            // blocking of things.
                            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "Usually exception should not come here. This is an exceptional case with status code is " + exception.getStatusCode());
                            if (LocationTask.this.isCurrentPosition) {
                                // Any other failure reaches a current-position task as the raw
                                // status code, while other tasks are finished below.
                                notifyErrorCode(LocationTask.this.callback, exception.getStatusCode());
                                return;
                            }
                        }

                        // Finally cleaning up.
                        LocationTask.this.finishTask();
                    }
                }
            }
            // Trigger the location settings query.
            LocationServices.getSettingsClient(KonyMain.getAppContext())
                    .checkLocationSettings(settingsObject)
                    .addOnCompleteListener(new SettingsResultListener());
        }

        /**
         * For a single-shot task, it reports a timeout error unless a success already went out,
         * then unregisters the task and clears activeTask; after a cached success, the 60 s window
         * simply ends in this cleanup. A watch reports the timeout and restarts its timer, so it
         * reports once for each quiet period. Nothing happens when the task has no error callback.
         */
        public void onTimeout() {
            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "run(" + "TIMEOUT" + ")");
            if (unregistered == false) {
                if (this.callback != null) {
                    if (timerCompleted == false) {
                        notifyError(this.callback, GEOLOCATION_TIMEOUT_ERROR_STATUS, GEOLOCATION_TIMEOUT_ERROR_MESSAGE);
                    }

                    if (this.isSingleShot) {
                        this.unregister2();
                        activeTask = null;
                    } else {
                        this.restartTimer();
                    }
                }
            }
        }

        /**
         * Asks the fused client for one fresh fix at this task's priority. It creates a new
         * cancellation source each time, which unregister2 uses to cancel the request. register2
         * calls it when getActiveLocation is set, and the last-known listener calls it when there
         * is no cached fix.
         */
        public void requestCurrentLocation() {
            if (unregistered) {
                KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "onConnected(): locServClient is null");
                return;
            }

            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "onConnected(): Checking for getCurrentLocation...");
            cancellationSource = new CancellationTokenSource();

            locationClient.getCurrentLocation(getPriority(), cancellationSource.getToken())
                    .addOnCompleteListener(task -> {
                        // A successful task can still carry a null location. With
                        // getActiveLocation set, that null is passed to notifySuccess as it is.
                        if (task.isSuccessful()) {
                            Location currentLocation = null;
                            if (task.getResult() != null) {
                                currentLocation = task.getResult();
                                KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "onConnected(): getCurrentLocation is found. Executing success callback with location=" + currentLocation);
                            }
                            // An active-location request is finished by its first answer: it
                            // reports, then unregisters and clears activeTask.
                            if (getActiveLocation) {
                                notifySuccess(target, currentLocation);

                                timerCompleted = true;
                                unregister2();
                                activeTask = null;
                            } else if (isSingleShot) {
                                // Same maximumAge rule as the last-location check. A stale or
                                // missing result is not reported, and the task keeps waiting for
                                // the update fix or its own timeout.
                                if (currentLocation != null && currentLocation.getTime() >= (System.currentTimeMillis() - maximumAge)) {
                                    notifySuccess(target, currentLocation);
                                    timerCompleted = true;
                                    timeout = 60 * 1000;
                                    restartTimer();
                                }
                            }
                        } else if (getActiveLocation) {
                            finishTask();
                        }
                    });
        }

        /**
         * Shared sink for callback and broadcast updates. It ignores null locations and updates
         * that arrive after unregistering. A success is reported only when none has been reported
         * yet. A single-shot task then unregisters even if it already answered from a cached fix.
         * A watch restarts its timeout, so the timer measures the gap between updates.
         */
        public void onLocationChanged2(Location location) {
            if (location != null) {
                KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "onLocationChanged() location=" + location);

                if (unregistered == false) {
                    if (this.target != null) {
                        if (timerCompleted == false) {
                            notifySuccess(this.target, location);
                        }
                        if (this.isSingleShot) {
                            this.unregister2();
                            activeTask = null;
                        } else {
                            this.restartTimer();
                        }
                    }
                }
            }
        }

        /**
         * Removes updates only when they were requested (not for getActiveLocation tasks), passing
         * the same PendingIntent or callback object that was registered. It then cancels any
         * in-flight current-location request. Even if removal threw, it always cancels the timer
         * and marks the task unregistered. It leaves activeTask and tasksById to the callers.
         */
        public void unregister2() {
            KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "unregister()");
            try {
                if (!getActiveLocation)
                {
                    if (improveBGUpdateFrequency) {
                        locationClient.removeLocationUpdates(getPendingIntent());
                    } else {
                        locationClient.removeLocationUpdates(locationCallback);
                    }
                }
                if (cancellationSource != null) {
                    cancellationSource.cancel();
                    cancellationSource = null;
                }
            } catch (Exception ex) {
                KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), ex.getMessage());
            }
            this.cancelTimer();
            unregistered = true;
        }

        /**
         * One instance per task, kept so that removeLocationUpdates receives the same object that
         * was registered.
         */
        private LocationCallback locationCallback = new LocationUpdateCallback();
    }

    @Override
    public void removeWatch(long id) {
        if (tasksById != null && !tasksById.isEmpty()) {
            LocationTask task = tasksById.remove(id);
            if (task != null) {
                task.unregister2();
            }
        }
    }

    @Override
    public void stopAllTasks(boolean isStopBackground) {
        if (activeTask != null) {
            if (!activeTask.requireBackgroundAccess || isStopBackground)
                activeTask.unregister2();
        }
        if (tasksById != null && tasksById.size() > 0) {
            for (LocationTask task : tasksById.values()) {
                if (!task.requireBackgroundAccess || isStopBackground)
                    task.unregister2();
            }
        }
    }

    @Override
    public boolean hasWatch(long watchId) {
        if (tasksById == null) {
            return false;
        }
        return tasksById.containsKey(watchId);
    }

    @Override
    public void getCurrentPosition2(Object target, Object error, LuaTable params) {
        KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "getCurrentPosition(): options=" + params);
        if (activeTask != null) {
            activeTask.unregister2();
        }
        activeTask = new LocationTask(target, error, params, true);
        activeTask.register2();
    }

    @Override
    public long watchPosition2(Object target, Object error, LuaTable params, long watchId) {
        KonyApplication.getKonyLoggerInstance().log(0, GooglePlayLocationManager.getLogTag(), "watchPosition(): options=" + params);
        LocationTask task = new LocationTask(target, error, params, false);
        if (tasksById == null) {
            tasksById = new Hashtable<Long, LocationTask>();
        }
        tasksById.put(watchId, task);
        task.setWatchId(watchId);
        task.register2();
        return watchId;
    }

    @Override
    public void requestSingleLocation(Object target, Object error, LuaTable params) {
        LocationTask task = new LocationTask(target, error, params);
        task.isCurrentPosition = true;
        task.checkLocationSettings2();
    }

    @Override
    public void onLocationIntent(Intent intent, String action) {
        if (action.equals(intent.getAction())) {
            LocationResult result = LocationResult.extractResult(intent);
            if (result != null) {
                List<Location> locations = result.getLocations();
                Set<String> s = intent.getCategories();
                long id = 0;
                if (s != null && s.size() > 0) {
                    id = Long.parseLong(s.toArray()[0].toString());
                }
                deliverLocations(locations, id);
            }
        }
    }

    /**
     * Uses only the first location of the batch, while the callback path takes the last one. Id 0
     * routes to activeTask and any other id to tasksById; empty batches and unknown ids are
     * dropped.
     */
    private static void deliverLocations(List<Location> locations, long watchID) {
        if (locations == null || locations.size() <= 0) {
            return;
        }
        Location location = locations.get(0);

        LocationTask task;
        if (watchID == 0) { // Current Position Situation
            if (activeTask == null) {
                return;
            }
            task = activeTask;
        } else { // Watch already registered workflow.
            if (tasksById == null || tasksById.size() <= 0) {
                return;
            }
            task = tasksById.get(watchID);
            if (task == null) {
                return;
            }
        }

        // Hand the location to the matching task.
        task.onLocationChanged2(location);
    }

    @Override
    public void resumeAllTasks() {
        if (activeTask != null) {
            if (!activeTask.requireBackgroundAccess)
                activeTask.register2();
        }
        if (tasksById != null && tasksById.size() > 0) {
            for (LocationTask task : tasksById.values()) {
                if (!task.requireBackgroundAccess)
                    task.register2();
            }
        }
    }

}
