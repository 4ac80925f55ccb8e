/*
 * Serves the location and geofence calls of scripts. execute matches the interned name by
 * reference against seven names, logs before and after, and runs one handler; only the watch call
 * returns a value, its new id. The position calls parse a success callback, an error callback and
 * an options table, then go through requestAccess, which chooses permission bits from API level
 * and options, answers at once when they are held and otherwise asks through requestPermission. On
 * grant the work goes to LocationProviderBase.current(); on denial its notifyError reports to the
 * error callback. When background access is wanted on API 30 and up, it is asked for in a second
 * request after the foreground grant.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class LocationLibrary extends JSLibrary {
    private static final String logTag = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf186), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));

    /**
     * The outcome of one access request: onGranted when the needed permissions are held, otherwise
     * onDenied with a code and message taken from LocationProviderBase.
     */
    public interface PermissionCallback {
        void onDenied(int i, String s);
        void onGranted();
    }

    /**
     * Asks for the permission group bits in integer and reads the per-permission results. check
     * says background access is wanted; secondaryOnly makes results with an empty permission name
     * count as granted. 50002 is treated as granted, and the first other result decides the
     * denial.
     */
    private void requestPermission(Boolean check, boolean secondaryOnly, PermissionCallback permissionCallback, int integer) {
        PermissionManager.requestGroup(integer, new PermissionBridge.PermissionCallbackBase() {
            @Override
            public void onResults(String[] listPermission, int[] resultList) {
                String message = LocationProviderBase.MESSAGE_EMPTY;
                byte code = LocationProviderBase.CODE_DEFAULT;
                // Starts as granted, so a list where every result is 50002 ends in onGranted.
                int result = 50002;
                if (resultList.length > 0) {
                    int i = 0;
                    // Stops at the first result that is not 50002, skipping empty entries when secondaryOnly is set
                    while (true) {
                        if (i >= resultList.length) {
                            break;
                        } else if (resultList[i] != 50002 && (!listPermission[i].equals("") || !secondaryOnly)) {
                            // An empty permission name marks the denial with CODE_EMPTY; a 50004
                            // result below overrides it with CODE_SPECIAL.
                            if (listPermission[i].equals("")) {
                                code = LocationProviderBase.CODE_EMPTY;
                            }

                            result = resultList[i];
                            // Example: names {"a", "b"} with results {50002, 50004} stop at index
                            // 1, giving result 50004, code CODE_SPECIAL and message "b", then
                            // onDenied(2, "b").
                            if (resultList[i] == 50004) {
                                code = LocationProviderBase.CODE_SPECIAL;
                                message = "" + listPermission[i] + "";
                            }
                            break;
                        } else {
                            i += 1;
                        }
                    }

                    // Everything was granted. With background wanted and both SDK levels at 30 or
                    // above, background location is requested on its own, and that request reports
                    // the outcome instead.
                    if (result == 50002) {
                        if (check && KonyMain.mSDKVersion >= 30 && KonyMain.targetSDKVersion >= 30) {
                            RequestBackLocation(LocationLibrary.this, permissionCallback);
                            return;
                        }

                        permissionCallback.onGranted();
                        return;
                    }

                    permissionCallback.onDenied(code, message);
                } else {
                    // An empty result list counts as a denial with CODE_DEFAULT and an empty
                    // message.
                    permissionCallback.onDenied(code, message);
                }

            }
        });
    }

    /**
     * Requests group 4096, the same 0x1000 bit requestAccess adds for background, by itself and
     * maps its single result: 50002 grants, 50004 denies with CODE_SPECIAL and an empty message,
     * and any other value denies with CODE_EMPTY and MESSAGE_DEFAULT.
     */
    private void notifyCallback(PermissionCallback permissionCallback) {
        PermissionManager.requestGroup(4096, new PermissionBridge.PermissionCallback() {
            @Override
            public void onResult(int result) {
                if (result == 50002) {
                    permissionCallback.onGranted();
                } else if (result == 50004) {
                    permissionCallback.onDenied(LocationProviderBase.CODE_SPECIAL, "");
                } else {
                    permissionCallback.onDenied(LocationProviderBase.CODE_EMPTY, LocationProviderBase.MESSAGE_DEFAULT);
                }

            }

            @Override
            public void onResults(String[] permissions, int[] grantResults) {
                super.onResults(permissions, grantResults);
            }
        });
    }

    /**
     * Static route into notifyCallback for the anonymous callback above, which passes its
     * enclosing instance.
     */
    public static void RequestBackLocation(LocationLibrary library, PermissionCallback callback) {
        library.notifyCallback(callback);
    }

    @Override
    public Object[] execute(String s, Object[] objects) {
        // Interned so the == tests below can match the shared copy of each name.
        s = s.intern();
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61baf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)) + s);
        // Only the fetchValue branch sets this; every other call and any unknown name return null.
        Object[] object = null;
        if (s == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
            checkPermissions(objects);
        } else if (s == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b49), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
            object = fetchValue(objects);
        } else if (s == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e473), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
            closeHandle(objects);
        } else if (s == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
            clearAndCreateGeofences(objects);
        } else if (s == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b67), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be24), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))) {
            clearAll();
        } else if (s == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fc), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
            queueTask(objects);
        } else if (s == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e))) {
            registerHandler(objects);
        }

        // Logged after any branch, including when no name matched.
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e437), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)) + s);
        return object;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
    }

    /**
     * parameters[0] must be a Lua number, which arrives as a Double, and is truncated to a long
     * watch id. Unknown ids are ignored; for a known one, group 192 is required before the watch
     * is removed.
     */
    public void closeHandle(Object[] parameters) {
        if (parameters != null && parameters.length > 0 && parameters[0] != null && parameters[0] != LuaNil.nil) {
            long handle = ((Double) parameters[0]).longValue();
            if (LocationProviderBase.current().hasWatch(handle)) {
                PermissionManager.requireGroup(192, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                LocationProviderBase.current().removeWatch(handle);
            }
        }

    }

    /**
     * Passes the arguments through unchanged, with no permission step.
     */
    public void queueTask(Object[] parameters) {
        GeofenceManager.getInstance().updateGeofences(parameters);
    }

    /**
     * parameters[0] must be a table holding two functions under two keys; a missing or
     * non-function value under either throws LuaError 101. The first goes to requestSingleLocation
     * as the target and the second as the error callback, together with the whole table as its
     * params.
     */
    public void registerHandler(Object[] parameters) {
        if (parameters != null && parameters.length > 0 && parameters[0] != null && parameters[0] != LuaNil.nil) {
            LuaTable callback = (LuaTable) parameters[0];
            Object listener = callback.getTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
            if (listener == null || listener == LuaNil.nil || !(listener instanceof Function)) {
                throw new LuaError(101, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68becc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1da), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf198), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
            }

            Object startListener = listener;
            listener = callback.getTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68becb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
            if (listener == null || listener == LuaNil.nil || !(listener instanceof Function)) {
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e433), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
            }

            Object stopListener = listener;
            LocationProviderBase.current().requestSingleLocation(startListener, stopListener, callback);
        }

    }

    /**
     * Arguments: [0] the success callback, required; [1] an optional error callback; [2] an
     * optional options table. After access is granted one current position is fetched for [0]; a
     * denial reports the code and message to [1].
     */
    public void checkPermissions(Object[] parameters) {
        if (parameters != null && parameters.length > 0 && parameters[0] != null && parameters[0] != LuaNil.nil) {
            Object id = parameters[0];
            if (id != null && id != LuaNil.nil) {
                Object tag = null;
                if (parameters.length > 1 && parameters[1] != null && parameters[1] != LuaNil.nil) {
                    tag = parameters[1];
                }

                LuaTable options = null;
                if (parameters.length > 2 && parameters[2] != null && parameters[2] != LuaNil.nil) {
                    options = (LuaTable) parameters[2];
                }

                // Both flags stay false without an options table, so only foreground access is
                // asked for.
                boolean requiresBgLocation = false;
                boolean fromNotification = false;
                if (options != null) {
                    requiresBgLocation = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(options.getTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b40), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b39), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))), 0, false);
                    fromNotification = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(options.getTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))), 0, false);
                }

                // Copies held in final locals so the anonymous callback can capture them.
                Object finalTag = tag;
                LuaTable finalOptions = options;
                // requiresBgLocation fills requestAccess's broadcast parameter and
                // fromNotification its secondaryOnly parameter.
                requestAccess(requiresBgLocation, fromNotification, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        LocationProviderBase.current().getCurrentPosition2(id, finalTag, finalOptions);
                    }

                    @Override
                    public void onDenied(int code, String message) {
                        LocationProviderBase.current().notifyError(finalTag, code, message);
                    }
                });
            }
        }

    }

    /**
     * Takes the same arguments as checkPermissions, but starts a watch instead of a single fetch
     * and returns the watch's id to the script.
     */
    public Object[] fetchValue(Object[] parameters) {
        if (parameters != null && parameters.length > 0 && parameters[0] != null && parameters[0] != LuaNil.nil) {
            Object id = parameters[0];
            Object tag = null;
            if (parameters.length > 1 && parameters[1] != null && parameters[1] != LuaNil.nil) {
                tag = parameters[1];
            }

            LuaTable options = null;
            if (parameters.length > 2 && parameters[2] != null && parameters[2] != LuaNil.nil) {
                options = (LuaTable) parameters[2];
            }

            boolean requiresBgLocation = false;
            boolean fromNotification = false;
            if (options != null) {
                requiresBgLocation = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(options.getTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83))), 0, false);
                fromNotification = (Boolean) CommonUtil.Њ040A040AЊЊ040A040A040A(options.getTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61baf), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))), 0, false);
            }

            // The id is taken before the permission outcome, so it can be returned at once even
            // though watchPosition2 only runs later in onGranted; after a denial the returned id
            // has no watch behind it.
            long requestId = LocationProviderBase.nextId();
            Object finalTag = tag;
            LuaTable finalOptions = options;
            requestAccess(requiresBgLocation, fromNotification, new PermissionCallback() {
                @Override
                public void onGranted() {
                    LocationProviderBase.current().watchPosition2(id, finalTag, finalOptions, requestId);
                }

                @Override
                public void onDenied(int code, String message) {
                    LocationProviderBase.current().notifyError(finalTag, code, message);
                }
            });
            // nextId counts up from 1, so the id comes back as a one-element array holding a Lua
            // number (double).
            if (requestId > 0L) {
                return new Object[] {(double) requestId};
            }
        }

        return null;
    }

    /**
     * Chooses the bits to check and the bits to request. For foreground, secondaryOnly gives 128,
     * API 31 and up gives 192 (64 | 128) and turns on secondaryOnly handling of the results, and
     * anything else gives 64. Example: device and target at 31 with broadcast check 192 | 0x1000 =
     * 4288 but request 192, and the 0x1000 part follows through notifyCallback. A device at 29
     * with broadcast checks and requests 64 | 0x1000 = 4160.
     */
    private void requestAccess(boolean broadcast, boolean secondaryOnly, PermissionCallback callback) {
        int permission;
        boolean forceSecondary = false;
        if (secondaryOnly) {
            permission = 128;
        } else if (KonyMain.mSDKVersion >= 31) {
            permission = 192;
            forceSecondary = true;
        } else {
            permission = 64;
        }

        int requiredPermission;
        if (KonyMain.mSDKVersion >= 29 && broadcast) {
            // With background wanted and a target of 29 or above, a manifest that lacks this
            // permission entry ends the request at once with CODE_CANCELLED, without asking the
            // user.
            if (KonyMain.targetSDKVersion >= 29 && !PermissionManager.loadManifestPermissions().contains(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)))) {
                callback.onDenied(LocationProviderBase.CODE_CANCELLED, LocationProviderBase.MESSAGE_DENIED);
                return;
            }

            // On API 29 the 0x1000 flag is requested together with the others
            requiredPermission = KonyMain.targetSDKVersion != 29 && KonyMain.mSDKVersion != 29 ? permission : permission | 0x1000;
            permission |= 0x1000;
        } else {
            requiredPermission = permission;
        }

        // The check includes the 0x1000 bit whenever background is wanted, so a held foreground
        // grant alone still leads to a request.
        if (PermissionManager.checkGroup(permission) == 50002) {
            callback.onGranted();
        } else {
            requestPermission(broadcast, forceSecondary, callback, requiredPermission);
        }

    }

    /**
     * Always asks for background access. On grant the geofence work is posted to the Lua handler
     * rather than run inside the permission callback.
     */
    public void clearAndCreateGeofences(Object[] parameters) {
        requestAccess(true, false, new PermissionCallback() {
            @Override
            public void onGranted() {
                KonyMain.getLuaHandler().post(() -> {
                    GeofenceManager.getInstance().clearAndCreateGeofences(parameters);
                });
            }

            @Override
            public void onDenied(int code, String messages) {
                // CODE_CANCELLED only comes from the manifest check in requestAccess, which calls
                // onDenied before returning, so this LuaError 2300 propagates out of execute to
                // the script.
                if (code == LocationProviderBase.CODE_CANCELLED) {
                    throw new LuaError(2300, "", "");
                } else {
                    // Other denials are sent as a geofence event with zero coordinates, carrying
                    // the code and the message as strings.
                    GeofenceManager.getInstance().sendGeofenceEvent(null, 0.0D, 0.0D, "", "" + code, "" + messages);
                }
            }
        });
    }

    /**
     * Removes geofences with no permission step, passing null rather than a selection.
     */
    public void clearAll() {
        GeofenceManager.getInstance().removeGeofences(null);
    }

}
