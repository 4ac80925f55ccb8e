/*
 * Tracks Android runtime permissions for the app by numeric group codes and single-bit flags,
 * checks them, and requests them either asynchronously through listeners or by blocking the
 * calling thread until an answer arrives. When the class loads, it reads the permissions declared
 * in the manifest once and keeps only those in the flag permission list. Group codes are turned
 * into permission arrays from that filtered set, and the arrays are cached. Each request stores
 * its listener in a shared table under a fresh request code before calling
 * ActivityCompat.requestPermissions. deliverPermissionResult must later be called with that same
 * code to remove the listener and give it a translated status. The blocking variants wait on a
 * ResultWaiter until that delivery notifies it, so a thread blocked in them cannot be the one that
 * delivers the result.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;


public class PermissionManager {
    /**
     * Single-bit flags that can be ORed into a group code; groupPermissions maps bit i to
     * flagPermissions[i]. For example, FLAG_4 | FLAG_256 = 260 selects CAMERA and RECORD_AUDIO. A
     * combination whose value equals one of the REQUEST_ codes below is handled as that named
     * group instead.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 1 << 1;
    public static final int FLAG_4 = 1 << 2;
    public static final int FLAG_8 = 1 << 3;
    public static final int FLAG_16 = 1 << 4;
    public static final int FLAG_32 = 1 << 5;
    public static final int FLAG_64 = 1 << 6;
    public static final int FLAG_128 = 1 << 7;
    public static final int FLAG_256 = 1 << 8;
    public static final int FLAG_512 = 1 << 9;
    public static final int FLAG_1024 = 1 << 10;
    public static final int FLAG_2048 = 1 << 11;
    public static final int FLAG_4096 = 1 << 12;
    public static final int FLAG_8192 = 1 << 13;
    public static final int FLAG_16384 = 1 << 14;
    public static final int FLAG_32768 = 1 << 15;
    public static final int FLAG_65536 = 1 << 16;
    /**
     * Named group codes, each with its own case in groupPermissions; any other value is read as a
     * flag combination.
     */
    public static final int REQUEST_LOCATION = 1001;
    public static final int REQUEST_CAMERA = 1003;
    public static final int REQUEST_CONTACTS = 1005;
    public static final int REQUEST_CALENDAR = 1007;
    public static final int REQUEST_STORAGE = 1009;
    public static final int REQUEST_EMPTY = 1011;
    public static final int REQUEST_BACKGROUND_LOCATION = 1021;
    /**
     * Statuses handed to listeners and callers. NO_PERMISSION is the raw denied value (-1) that
     * the platform reports per permission.
     */
    public static final int DENIED = 50001;
    public static final int GRANTED = 50002;
    public static final int NOT_REQUIRED = 50000;
    public static final int PERMANENTLY_DENIED = 50004;
    public static final int RESULT_OTHER = 50003;
    public static final int NO_PERMISSION = -1;
    public static final int PERMISSION_ERROR_CODE = 2300;

    /**
     * Parallel arrays that must keep the same length and order, because buildFlagNameMap and
     * groupPermissions index both by the same i.
     */
    private static final int[] flagValues = {FLAG_1, FLAG_2, FLAG_4, FLAG_8, FLAG_16, FLAG_32, FLAG_64,
            FLAG_128, FLAG_256, FLAG_512, FLAG_1024, FLAG_2048, FLAG_4096, FLAG_8192, FLAG_16384,
            FLAG_32768, FLAG_65536};
    private static final String[] flagPermissions = {"android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR", "android.permission.CAMERA",
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
            "android.permission.GET_ACCOUNTS", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};

    /**
     * Created on the first groupPermissions call. A group stored with a null array reads back as
     * absent, so it is rebuilt on every lookup.
     */
    private static HashMap<Integer, String[]> groupCache;
    static public String LOG_TAG = "RuntimePermissions";
    /**
     * Maps request codes to waiting listeners; deliverPermissionResult removes each entry when its
     * result arrives.
     */
    private static Hashtable<Integer, SingleResultListener> pendingRequests = new Hashtable<>();
    /**
     * Starts at 0 and is incremented once per request, so every pending request gets a distinct
     * key.
     */
    private static int nextRequestCode;
    /**
     * Filled by loadManifestPermissions with the manifest-declared entries of flagPermissions. It
     * stays null if the package lookup fails.
     */
    public static ArrayList<String> grantedPermissions = null;
    /**
     * Static initializers run in textual order, so grantedPermissions is already null and
     * flagPermissions is already filled when this call runs. Moving this line above them would
     * break that.
     */
    private static ArrayList<String> manifestPermissions = loadManifestPermissions();
    private static HashMap<Integer, String> flagNames = buildFlagNameMap();

    /**
     * Blocks a caller until one result is delivered. Integer.MIN_VALUE marks "no answer yet"; no
     * status code equals it, so any delivery ends the wait.
     */
    private static class ResultWaiter implements SingleResultListener {
        public int grantResult = 0x80000000;

        private ResultWaiter() {
        }

        @Override
        public synchronized void onResult(int result) {
            // Set under the same lock the waiter holds, so a result delivered before the waiter
            // starts waiting is still seen and no wakeup is lost.
            this.grantResult = result;
            notify();
        }
    }

    /**
     * Adds a callback that receives one status per requested permission, in addition to the single
     * combined status.
     */
    public interface BatchResultListener extends SingleResultListener {
        void onResults(String[] permissions, int[] results);
    }

    public interface SingleResultListener {
        void onResult(int result);
    }

    /**
     * Translates raw platform results into one status per permission. A -1 becomes
     * PERMANENTLY_DENIED when no rationale would be shown, otherwise DENIED; any other value
     * becomes GRANTED. For example, {0, -1} with a rationale available for the second gives
     * {GRANTED, DENIED}. The loop runs over grantResults, so perms must be at least that long.
     */
    private static int[] mapResults(String[] perms, int[] grantResults) {
        int count = grantResults.length;
        int[] mapped = new int[count];
        for (int i = 0; i < count; i++) {
            int result;
            if (grantResults[i] == NO_PERMISSION) {
                result = isPermanentlyDenied(perms[i]) ? PERMANENTLY_DENIED : DENIED;
            } else {
                result = GRANTED;
            }
            mapped[i] = result;
        }
        return mapped;
    }

    /**
     * Combines the results into one status: GRANTED only if the array is non-empty and contains no
     * -1. It never reports PERMANENTLY_DENIED, and an empty array counts as DENIED.
     */
    private static int aggregateResult(String[] perms, int[] grantResults) {
        if (grantResults.length == 0) {
            return DENIED;
        }
        for (int res : grantResults) {
            if (res == NO_PERMISSION) return DENIED;
        }
        return GRANTED;
    }

    /**
     * Like aggregateResult, but it separates permanent refusals. The first -1 with no rationale
     * returns PERMANENTLY_DENIED at once, while other -1 entries set DENIED and scanning
     * continues. For example, {-1 with rationale, -1 without} gives PERMANENTLY_DENIED.
     */
    private static int resolveGroupResult(String[] perms, int[] grantResults) {
        if (grantResults.length == 0) {
            return DENIED;
        }
        int result = GRANTED;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == NO_PERMISSION) {
                if (!isPermanentlyDenied(perms[i])) {
                    result = DENIED;
                } else {
                    return PERMANENTLY_DENIED;
                }
            }
        }
        return result;
    }

    /**
     * Entry point for the activity's permission callback. Removing the listener means a repeated
     * or unknown request code does nothing. Callback listeners choose their format through their
     * flags: per-permission statuses, a group status that keeps PERMANENTLY_DENIED, or the plain
     * combined status. Every other listener gets the plain combined status.
     */
    public static void deliverPermissionResult(int requestCode, String[] perms, int[] grantResults) {
        SingleResultListener listener = pendingRequests.remove(requestCode);
        if (listener instanceof PermissionBridge.PermissionCallback) {
            PermissionBridge.PermissionCallback batchListener = (PermissionBridge.PermissionCallback) listener;
            if (batchListener.forceIntArray) {
                batchListener.onResults(perms, mapResults(perms, grantResults));
            } else if (batchListener.keepRationale) {
                batchListener.onResult(resolveGroupResult(perms, grantResults));
            } else {
                batchListener.onResult(aggregateResult(perms, grantResults));
            }
        } else if (listener != null) {
            listener.onResult(aggregateResult(perms, grantResults));
        }
    }


    /**
     * Builds the filtered permission list on the first call and returns the same list afterward;
     * synchronized so that two threads cannot both build it. The result follows the order of
     * flagPermissions, not the manifest.
     */
    public static synchronized ArrayList<String> loadManifestPermissions() {
        try {
            if (grantedPermissions == null) {
                try {
                    Context appContext = KonyMain.getAppContext();
                    // The package manager is obtained through a reflectively looked-up getter
                    Class<?> contextClass = Class.forName(StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fa),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
                    String getterName = StringDecoder.decode("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e412),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
                    // Looks up a getter that takes no arguments; its result is cast to
                    // PackageManager below.
                    Method getter = contextClass.getMethod(getterName);
                    Object result;
                    try {
                        result = getter.invoke(appContext);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper so the getter's own exception reaches the
                        // outer catch.
                        throw e.getCause();
                    }
                    PackageManager pm = (PackageManager) result;

                    PackageInfo pkg = pm.getPackageInfo(KonyMain.getAppContext().getPackageName(),
                            PackageManager.GET_PERMISSIONS);
                    List<String> list = Arrays.asList(pkg.requestedPermissions);
                    // The field is assigned before it is filled, so a failure inside the loop
                    // leaves a partial list that later calls return as is.
                    grantedPermissions = new ArrayList<>();

                    for (String perm : flagPermissions) {
                        if (list.contains(perm)) {
                            grantedPermissions.add(perm);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package is only logged, and null is returned. groupPermissions
                    // would then fail when it calls contains on null.
                    KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, e.toString());
                }
            }
            return grantedPermissions;
        } catch (Throwable t) {
            // Any other Throwable, including checked ones, is rethrown unwrapped through
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }


    /**
     * Maps each flag bit to its permission string by position. Because the flags are distinct,
     * flagNames.get(flag) equals flagPermissions[i] for the same i.
     */
    public static HashMap<Integer, String> buildFlagNameMap() {
        HashMap<Integer, String> names = new HashMap<>();
        for (int i = 0; i < flagValues.length; i++) {
            names.put(flagValues[i], flagPermissions[i]);
        }
        return names;
    }


    /**
     * Returns the manifest-declared permissions for a group code, or null when none apply. Callers
     * treat null as DENIED without showing a prompt. REQUEST_EMPTY always gives null.
     */
    private static String[] groupPermissions(int group) {
        if (groupCache == null) {
            groupCache = new HashMap<>();
        }
        String[] perms = groupCache.get(group);
        if (perms == null) {
            List<String> list = new ArrayList<>(3);
            switch (group) {
                case REQUEST_LOCATION:
                    // Coarse is listed before fine. Only permissions present in the manifest list
                    // are added, so a group can shrink to a single entry or to nothing.
                    if (manifestPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        list.add("android.permission.ACCESS_COARSE_LOCATION");
                    }
                    if (manifestPermissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
                        list.add("android.permission.ACCESS_FINE_LOCATION");
                        break;
                    }
                    break;
                case REQUEST_CAMERA:
                    if (manifestPermissions.contains("android.permission.CAMERA")) {
                        list.add("android.permission.CAMERA");
                        break;
                    }
                    break;
                case REQUEST_CONTACTS:
                    if (manifestPermissions.contains("android.permission.READ_CONTACTS")) {
                        list.add("android.permission.READ_CONTACTS");
                    }
                    if (manifestPermissions.contains("android.permission.WRITE_CONTACTS")) {
                        list.add("android.permission.WRITE_CONTACTS");
                    }
                    if (manifestPermissions.contains("android.permission.GET_ACCOUNTS")) {
                        list.add("android.permission.GET_ACCOUNTS");
                        break;
                    }
                    break;
                case REQUEST_CALENDAR:
                    if (manifestPermissions.contains("android.permission.READ_CALENDAR")) {
                        list.add("android.permission.READ_CALENDAR");
                    }
                    if (manifestPermissions.contains("android.permission.WRITE_CALENDAR")) {
                        list.add("android.permission.WRITE_CALENDAR");
                        break;
                    }
                    break;
                case REQUEST_STORAGE:
                    if (manifestPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        list.add("android.permission.READ_EXTERNAL_STORAGE");
                    }
                    if (manifestPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        list.add("android.permission.WRITE_EXTERNAL_STORAGE");
                        break;
                    }
                    break;
                // Background location is listed first, followed by the foreground location
                // permissions.
                case REQUEST_BACKGROUND_LOCATION:
                    if (manifestPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        list.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                    }
                    // Background location also asks for the foreground location permissions
                    if (manifestPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        list.add("android.permission.ACCESS_COARSE_LOCATION");
                    }
                    if (manifestPermissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
                        list.add("android.permission.ACCESS_FINE_LOCATION");
                    }
                    break;
                case REQUEST_EMPTY:
                    break;
                default:
                    // Handle FLAG_ combinations
                    for (int i = 0; i < flagValues.length; i++) {
                        int flag = flagValues[i];
                        // Tests each flag bit on its own. For example, group 3 (FLAG_1 | FLAG_2)
                        // yields READ_CALENDAR and WRITE_CALENDAR when both are declared.
                        if ((group & flag) == flag) {
                            String perm = flagPermissions[i];
                            if (manifestPermissions.contains(perm)) {
                                String name = flagNames.get(flag);
                                list.add(name);
                            }
                        }
                    }
                    break;
            }
            // An empty list leaves perms null rather than an empty array, so no request is ever
            // made with zero permissions.
            if (!list.isEmpty()) {
                perms = new String[list.size()];
                list.toArray(perms);
            }
            // cache result (even if null)
            groupCache.put(group, perms);
        }
        return perms;
    }


    /**
     * Accepts only the named group codes; flag combinations return false even though
     * groupPermissions handles them.
     */
    public static boolean isValidGroupCode(int groupCode) {
        return groupCode == REQUEST_LOCATION ||
                groupCode == REQUEST_CAMERA ||
                groupCode == REQUEST_CONTACTS ||
                groupCode == REQUEST_CALENDAR ||
                groupCode == REQUEST_STORAGE ||
                groupCode == REQUEST_EMPTY ||
                groupCode == REQUEST_BACKGROUND_LOCATION;
    }

    /**
     * Asks for a group asynchronously. Code -1 yields NOT_REQUIRED, and a missing group or
     * activity yields DENIED. Both answers are posted to the current thread's handler, so the
     * listener never runs inside this call.
     */
    public static void requestGroup(int group, SingleResultListener listener) {
        if (group == -1) {
            final class CancelTask implements Runnable {
                public void run() {
                    listener.onResult(NOT_REQUIRED);
                }
            }
            KonyMain.getCurrentThreadHandler().post(new CancelTask());
            return;
        }
        String[] perms = groupPermissions(group);
        KonyMain context = KonyMain.getActivityContext();
        if (perms == null || context == null) {
            final class GroupDenyTask implements Runnable {
                public void run() {
                    listener.onResult(DENIED);
                }
            }
            KonyMain.getCurrentThreadHandler().post(new GroupDenyTask());
            return;
        }
        // The listener is registered before the request is issued, so deliverPermissionResult can
        // always find it under this code.
        int token = nextRequestCode++;
        pendingRequests.put(token, listener);
        ActivityCompat.requestPermissions(context, perms, token);
    }

    /**
     * Returns only DENIED (raw -1) or GRANTED; it never reports PERMANENTLY_DENIED. It uses the
     * application context, so no activity is needed.
     */
    public static int checkPermission(String permission) {
        Context context = KonyMain.getAppContext();
        int result = ActivityCompat.checkSelfPermission(context, permission);
        return result == -1 ? DENIED : GRANTED;
    }


    /**
     * Returns NOT_REQUIRED for -1. It returns DENIED when the group has no permissions, there is
     * no context, or any member is denied, and GRANTED only when every member is granted.
     */
    public static int checkGroup(int group) {
        if (group == -1) {
            return NOT_REQUIRED;
        }
        String[] perms = groupPermissions(group);
        Context context = KonyMain.getAppContext();
        int result = DENIED;
        if (perms != null && context != null) {
            if (perms != null) {
                for (String perm : perms) {
                    if (ActivityCompat.checkSelfPermission(context, perm) == -1) {
                        return result;
                    }
                }
            }
            result = GRANTED;
        }
        return result;
    }


    /**
     * Requests Android runtime permissions asynchronously and delivers the results to the
     * given listener.
     *
     * <p>If no Activity context is available, a {@link PermissionBridge.PermissionCallback} receives every
     * permission marked as {@link #DENIED} and any other listener receives {@link #DENIED}.
     * Otherwise, the listener is stored under a request
     * code and the request is delegated to {@link ActivityCompat#requestPermissions}; the
     * result arrives via {@link #deliverPermissionResult(int, String[], int[])}.</p>
     *
     * @param permissions an array of Android permission strings to request
     * @param listener    the callback to handle the permission result
     */
    public static void requestPermissions(String[] permissions, SingleResultListener listener) {
        KonyMain context = KonyMain.getActivityContext();
        if (context == null) {
            final class BatchDenyTask implements Runnable {
                @Override
                public void run() {
                    // Each permission is marked DENIED, never PERMANENTLY_DENIED, because no
                    // prompt was shown.
                    int[] results = new int[permissions.length];
                    Arrays.fill(results, DENIED);
                    if (listener instanceof PermissionBridge.PermissionCallback) {
                        ((PermissionBridge.PermissionCallback) listener).onResults(permissions, results);
                    } else {
                        listener.onResult(DENIED);
                    }
                }
            }
            KonyMain.getCurrentThreadHandler().post(new BatchDenyTask());
            return;
        }
        int token = nextRequestCode++;
        pendingRequests.put(token, listener);
        ActivityCompat.requestPermissions(context, permissions, token);
    }

    /**
     * Unlike requestPermissions, the no-activity path calls only onResult, even for callback
     * listeners.
     */
    public static void requestPermission(String permission, SingleResultListener listener) {
        KonyMain context = KonyMain.getActivityContext();
        if (context == null) {
            final class PermissionDenyTask implements Runnable {
                public void run() {
                    listener.onResult(DENIED);
                }
            }
            KonyMain.getCurrentThreadHandler().post(new PermissionDenyTask());
            return;
        }
        int token = nextRequestCode++;
        pendingRequests.put(token, listener);
        ActivityCompat.requestPermissions(context, new String[]{permission}, token);
    }

    /**
     * Requests one permission and waits. The waiter is not a callback listener, so
     * deliverPermissionResult gives it the combined status, which is only GRANTED or DENIED.
     */
    private static int requestSingleBlocking(String permission) {
        KonyMain context = KonyMain.getActivityContext();
        if (context == null) {
            return DENIED;
        }
        PermissionManager.ResultWaiter waiter = new PermissionManager.ResultWaiter();
        int token = nextRequestCode++;
        pendingRequests.put(token, waiter);
        ActivityCompat.requestPermissions(context, new String[]{permission}, token);
        // Interrupts are swallowed and the loop waits again, so this returns only after a result
        // has been delivered.
        synchronized (waiter) {
            while (waiter.grantResult == 0x80000000) {
                try {
                    KonyApplication.getKonyLoggerInstance().log(
                            0, LOG_TAG, "Waiting for permission");
                    waiter.wait();
                } catch (InterruptedException ignore) {
                }
            }
        }
        return waiter.grantResult;
    }


    /**
     * Checks a single Android runtime permission and, if it is denied, requests it and
     * blocks until the result is available.
     *
     * <p>If the permission is still denied, a {@link LuaError} is thrown with the
     * predefined {@link #PERMISSION_ERROR_CODE} and the supplied {@code message}.</p>
     *
     * @param permission the Android permission string
     * @param message    the error message used if the permission is denied
     * @return the resulting permission status
     * @throws LuaError if the permission is not granted
     */
    public static int ensurePermission(String permission, String message) {
        // checkPermission gives only GRANTED or DENIED, and so does the blocking request. This
        // method therefore returns GRANTED or throws.
        int granted = checkPermission(permission);
        if (granted == DENIED) {
            granted = requestSingleBlocking(permission);
            if (granted == DENIED) {
                throw new LuaError(PERMISSION_ERROR_CODE, "PermissionError", message);
            }
        }
        return granted;
    }


    /**
     * Ensures that the {@code POST_NOTIFICATIONS} permission has been granted.
     * <p>
     * If the permission is not currently granted, this method requests it asynchronously.
     * If the user denies the permission, a log message is recorded.
     */
    public static void ensurePostNotifications() {
        // The request is asynchronous, so this method returns before the user answers; the
        // listener only logs a refusal.
        String permission = "android.permission.POST_NOTIFICATIONS";
        int result = PermissionManager.checkPermission(permission);
        if (result != PermissionManager.GRANTED) {
            PermissionManager.requestPermission(permission, code -> {
                if (code != PermissionManager.GRANTED) {
                    KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG,
                            "Insufficient permissions for Notification");
                }
            });
        }
    }

    /**
     * Returns false when no activity is available, so such refusals count as ordinary DENIED.
     */
    private static boolean isPermanentlyDenied(String permission) {
        KonyMain context = KonyMain.getActContext();
        return context != null && !context.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Below API 30 it reports true without asking. From API 30 on, it asks the package manager.
     * Reflective failures are rethrown unchecked through sneakyThrow.
     */
    public static boolean isAutoRevokeExempt() {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                Context context = KonyMain.getAppContext();
                // The package manager is obtained through a reflectively looked-up getter
                Method getter = Class.forName(StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48c),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d0),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)))
                        .getMethod(StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b78),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bed),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
                Object result;
                try {
                    result = getter.invoke(context);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                PackageManager packageManager = (PackageManager) result;
                return packageManager.isAutoRevokeWhitelisted();
            } else {
                return true;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Requests the permissions of a group and blocks until the result is delivered.
     * Returns {@link #DENIED} at once if the group has no permissions or no activity is available.
     */
    private static int requestGroupBlocking(int group) {
        if (group == -1) {
            return NOT_REQUIRED;
        }
        String[] perms = groupPermissions(group);
        KonyMain context = KonyMain.getActivityContext();
        if (perms != null && context != null) {
            ResultWaiter waiter = new ResultWaiter();
            int token = nextRequestCode++;
            pendingRequests.put(token, waiter);
            ActivityCompat.requestPermissions(context, perms, token);
            synchronized (waiter) {
                // Integer.MIN_VALUE is the same sentinel as the 0x80000000 in ResultWaiter. The
                // value returned is GRANTED or DENIED, because the waiter receives the combined
                // status.
                while (waiter.grantResult == Integer.MIN_VALUE) {
                    try {
                        KonyApplication.getKonyLoggerInstance().log(
                                0, LOG_TAG, "Waiting for permission");
                        waiter.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            return waiter.grantResult;
        }
        return DENIED;
    }


    /**
     * Blocking variant of group permission request.
     */
    public static int requestGroupSync(int group) {
        // The waiter is set only from onResults below, so this call returns only after something
        // calls onResults on the listener.
        ResultWaiter waiter = new ResultWaiter();
        SingleResultListener listener = new PermissionBridge.PermissionCallbackBase() {
            @Override
            public void onResults(String[] permissions, int[] grantResults) {
                int emptyResult = grantResults.length;
                if (emptyResult > 0) {
                    int result = GRANTED;
                    for (int i = 0; i < emptyResult; i++) {
                        // Entries are compared with GRANTED, so this expects mapped statuses like
                        // those from mapResults, not raw platform values.
                        if (grantResults[i] == GRANTED) continue;
                        String perm = permissions[i];
                        // From API 34 on, a denied image or video permission does not count as a denial
                        if (( perm.equals("android.permission.READ_MEDIA_IMAGES") ||
                                perm.equals("android.permission.READ_MEDIA_VIDEO") ) && Build.VERSION.SDK_INT >= 34) {
                            continue;
                        }
                        // For example, on API 34, {READ_MEDIA_IMAGES: DENIED, READ_MEDIA_AUDIO:
                        // GRANTED} skips the first entry and ends GRANTED. Any other entry that is
                        // not GRANTED stops the scan with DENIED.
                        result = DENIED;
                        break;
                    }
                    waiter.onResult(result);
                } else {
                    // An empty result array counts as DENIED.
                    waiter.onResult(DENIED);
                }
            }

        };
        // The request is issued before taking the waiter's lock, so a fast delivery is simply seen
        // by the loop check.
        requestGroup(group, listener);
        synchronized (waiter) {
            while (waiter.grantResult == Integer.MIN_VALUE) {
                try {
                    KonyApplication.getKonyLoggerInstance().log(
                            0,
                            LOG_TAG,
                            "Waiting for permission"
                    );
                    waiter.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
        return waiter.grantResult;
    }


    /**
     * Ensures required group permissions are granted, prompting user if necessary.
     * <p>
     * If permission is denied, throws a {@link LuaError} with code {@link #PERMISSION_ERROR_CODE}
     * and the provided error message.
     * </p>
     *
     * @param group   the group permission code to check/request
     * @param message the error message shown if permission is denied
     * @return the resulting permission status
     * @throws LuaError if permission is denied after the request
     */
    public static int requireGroup(int group, String message) {
        // Only DENIED triggers a prompt. NOT_REQUIRED and GRANTED from checkGroup are returned
        // unchanged, and the blocking request yields GRANTED or DENIED.
        int grantResult = checkGroup(group);
        if (grantResult == DENIED) {
            grantResult = requestGroupBlocking(group);
            if (grantResult == DENIED) {
                throw new LuaError(PERMISSION_ERROR_CODE, "PermissionError", message);
            }
        }
        return grantResult;
    }

    /**
     * Ensures required group permissions are granted, prompting user if necessary.
     * <p>
     * If permission is denied, throws a {@link LuaError} with code {@link #PERMISSION_ERROR_CODE}
     * and the provided error message.
     * </p>
     *
     * @param group   the group permission code to check/request
     * @param message the error message shown if permission is denied
     * @return the resulting permission status
     * @throws LuaError if permission is denied after the request
     */
    public static int requireGroupAfterPrompt(int group, String message) {
        // Differs from requireGroup only in prompting through requestGroupSync, which on API 34+
        // accepts a denied image or video permission.
        int grantResult = checkGroup(group);
        if (grantResult == DENIED) {
            grantResult = requestGroupSync(group);
            if (grantResult == DENIED) {
                throw new LuaError(PERMISSION_ERROR_CODE, "PermissionError", message);
            }
        }
        return grantResult;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so checked exceptions pass through unchanged.
        // The return type only lets callers write "throw sneakyThrow(t)"; the method never
        // returns.
        throw (T) thrown;
    }


}
