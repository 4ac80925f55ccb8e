/*
 * Connects Lua script calls to Android runtime permission checks and requests, and sends outcomes
 * back to Lua callback functions. Each entry point first checks the shape of its Lua argument
 * array. A missing or too-short array throws LuaError 100, and a wrongly typed callback or options
 * argument throws 101. Bad content is reported as code 50000, either through the callback or in a
 * returned table. Requests go to PermissionManager with a PermissionCallback that holds the Lua
 * Function. That callback turns each outcome into a LuaTable and posts it in a Message to the
 * shared Lua handler. Numeric group codes pass through adjustPermissionFlags before any request or
 * check, so both paths see the same flags.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class PermissionBridge {
  public static final String FIRST_KEY = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));
  public static final String SECOND_KEY = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf187), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b07), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
  public static final String THIRD_KEY = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be95), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
  public static final String FOURTH_KEY = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf175), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beea), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
  private static final String INTERNAL_KEY = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));

  /**
   * On Android 11 (R) and later, returns a one-element array holding the system's label for the
   * background permission option. The PackageManager is fetched by a reflectively looked-up
   * no-argument method invoked on the app context, and the result is cast to PackageManager.
   */
  public static Object[] getBackgroundPermissionLabel() {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Context context = KonyMain.getAppContext();
        // Class.forName and getMethod throw ClassNotFoundException or NoSuchMethodException if a
        // name does not resolve; those reach the outer catch and are rethrown unchanged.
        Method packageManagerGetter = Class.forName(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)))
            .getMethod(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)));
        Object packageManager;
        try {
          // The looked-up method takes no arguments, so an empty array is passed and the app
          // context is the receiver.
          packageManager = packageManagerGetter.invoke(context, new Object[0]);
        } catch (InvocationTargetException e) {
          // Unwraps the reflection wrapper so the exception raised inside the target method
          // reaches the caller instead of InvocationTargetException.
          throw e.getCause();
        }
        return new Object[] {
          ((PackageManager) packageManager).getBackgroundPermissionOptionLabel()
        };
      }
      // Before Android 11, null is returned instead of an array.
      return null;
    } catch (Throwable t) {
      // rethrow never returns; its RuntimeException return type only lets this be written as a
      // throw, so checked reflection exceptions leave without being declared.
      throw rethrow(t);
    }
  }

  /**
   * Expects [0] a group code (Number) or permission name (String), [1] a Lua Function, and an
   * optional [2] LuaTable of options. Shape errors throw. Content errors are sent to the callback
   * as 50000 and the method returns without requesting anything.
   */
  public static void requestBackgroundPermission(Object[] permsAndCallback) {
    // With no callback known yet, a null or one-element array can only be reported by throwing
    // LuaError 100.
    if (permsAndCallback == null || permsAndCallback.length < 2) {
      throw new LuaError(
          100, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)));
    }
    final Function callback = permsAndCallback[1] instanceof Function &&
        (permsAndCallback.length <= 2 || permsAndCallback[2] instanceof LuaTable)
        ? (Function)permsAndCallback[1]
        : null;
    if (callback == null) {
      throw new LuaError(101, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b38), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
    }
    Object perms = permsAndCallback[0];
    // A nil first argument, or one of another type such as a LuaTable, goes to the callback as
    // 50000 and is logged; no exception is thrown.
    if (perms == null || perms == LuaNil.nil ||
        !(perms instanceof Number || perms instanceof String)) {
      sendErrorCallback(callback, 50000);
      KonyApplication.getKonyLoggerInstance()
          .log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be44), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bff), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
      return;
    }
    Hashtable options =
        permsAndCallback.length > 2 ? ((LuaTable)permsAndCallback[2]).map : null;
    // A missing options table or missing key gives false. Otherwise the stored value is converted
    // by the CommonUtil helper with the arguments 0 and false.
    boolean keepRationale =
        options != null && options.containsKey(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf188), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)))
            ? (boolean)CommonUtil.Њ040A040AЊЊ040A040A040A(
                  options.get(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))), 0, false)
            : false;
    // forceIntArray stays false on this path, unlike requestPermissionsFromLua, which sets both
    // flags.
    PermissionCallback permissionCallback = new PermissionCallback();
    permissionCallback.setCallback(callback);
    permissionCallback.setKeepRationale(keepRationale);
    if (permsAndCallback[0] instanceof Number) {
      int group = ((Number)permsAndCallback[0]).intValue();
      // An unknown group code is reported through the callback as 50000, and nothing is requested.
      if (!PermissionManager.isValidGroupCode(group)) {
        sendErrorCallback(callback, 50000);
        KonyApplication.getKonyLoggerInstance()
            .log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be03), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be86), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
        return;
      }
      // Group 1003 with options may become 4, 260, 1028 or 1284 before the request; other codes
      // pass through unchanged.
      PermissionManager.requestGroup(adjustPermissionFlags(group, options), permissionCallback);
    } else if (permsAndCallback[0] instanceof String) {
      PermissionManager.requestPermission((String)permsAndCallback[0], permissionCallback);
    }
    // Success is logged once the request is handed over; the Lua callback receives results only
    // through permissionCallback's onResult or onResults.
    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4dd), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
                                                  StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
  }

  /**
   * Presets both flags to true, the same values requestPermissionsFromLua sets. onResults is made
   * abstract again, so subclasses must handle results themselves instead of inheriting the
   * dispatch to Lua.
   */
  public abstract static class PermissionCallbackBase extends PermissionCallback {
    public PermissionCallbackBase() {
      super.keepRationale = true;
      super.forceIntArray = true;
    }

    @Override
    public abstract void onResults(String[] perms, int[] grants);
  }

  /**
   * Public entry for posting a permission-to-grant table to a Lua function; a null c makes it a
   * no-op.
   */
  public static void dispatchResults(Function c, int[] grants, String[] perms) {
    sendResultMessage(c, grants, perms);
  }

  /**
   * Listener handed to PermissionManager. It carries the Lua callback plus flags set by the bridge
   * before the request is made.
   */
  public static class PermissionCallback implements PermissionManager.BatchResultListener {
    public boolean keepRationale;
    public Function callback;
    public boolean forceIntArray;

    /**
     * Defaults are no callback and both flags off. With a null callback both result methods do
     * nothing, because the send methods return early on null.
     */
    public PermissionCallback() {
      this.keepRationale = false;
      this.callback = null;
      this.forceIntArray = false;
    }

    public void setCallback(Function c) {
      this.callback = c;
    }

    public void setKeepRationale(boolean k) {
      this.keepRationale = k;
    }

    public void setForceIntArray(boolean f) {
      this.forceIntArray = f;
    }

    /**
     * A single error code becomes a one-entry table posted to the stored callback.
     */
    @Override
    public void onResult(int error) {
      sendErrorCallback(this.callback, error);
    }

    /**
     * The per-permission grant codes become a table keyed by permission name and posted to the
     * stored callback.
     */
    @Override
    public void onResults(String[] perms, int[] grants) {
      dispatchResults(this.callback, grants, perms);
    }
  }

  // Group 1003 is replaced by flags chosen from two boolean options.
  private static int adjustPermissionFlags(int group, Hashtable options) {
    // Only group 1003 with a non-empty options table is rewritten; an empty table leaves 1003
    // unchanged.
    if (group == 1003 && options != null && !options.isEmpty()) {
      Object rationaleOption = options.get(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf134), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
      boolean keepBackground = false;
      // Each option value passes through the CommonUtil helper with argument 0. A null result
      // counts as false, and a non-null result must be a Boolean for the cast to succeed.
      Object rationaleValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(rationaleOption, 0);
      boolean keepRationale = rationaleValue != null ? (Boolean) rationaleValue : false;
      Object backgroundValue = CommonUtil.ЊЊ040AЊЊ040A040A040A(options.get(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))), 0);
      if (backgroundValue != null) {
        keepBackground = (Boolean) backgroundValue;
      }
      // 260 is 256 | 4, so the rationale option only adds bit 256 to the base value 4.
      group = keepRationale ? 260 : 4;
      // Bit 1024 is added only below Android 13 (TIRAMISU). For example, both options true on API
      // 32 give 260 | 1024 = 1284, while on API 33 the value stays 260.
      if (keepBackground && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        group |= 1024;
      }
    }
    return group;
  }

  /**
   * Builds a table mapping each permission name to its grant code and posts it to the Lua handler.
   * A null callback drops the results. perms must be at least as long as results, or indexing
   * throws ArrayIndexOutOfBoundsException.
   */
  private static void sendResultMessage(Function callback, int[] results, String[] perms) {
    if (callback == null) {
      return;
    }
    int len = results.length;
    LuaTable t = new LuaTable();
    for (int i = 0; i < len; ++i) {
      // Grant codes are stored as Double, the same numeric type sendCodeMessage and
      // getPermissionState use for table numbers.
      t.setTable(perms[i], new Double((double)results[i]));
    }
    // The handler receives the callback in obj and the table in the bundle. what is 1 on both the
    // result and the error path.
    Message msg = Message.obtain();
    msg.what = 1;
    msg.obj = callback;
    // putSerializable accepts the table only because LuaTable is Serializable; the bundle is sized
    // for one entry.
    Bundle bundle = new Bundle(1);
    bundle.putSerializable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e450), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), t);
    msg.setData(bundle);

    KonyMain.getActContext();
    KonyMain.getLuaHandler().sendMessage(msg);
  }

  /**
   * Does nothing when no activity context exists or the device is older than Android 11. Otherwise
   * it opens a screen chosen by the intent action, with a URI made by appending this app's package
   * name to a prefix.
   */
  public static void openAppSettings() {
    if (KonyMain.getActivityContext() == null ||
        Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      return;
    }
    Intent intent =
        new Intent(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
                   Uri.parse(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) +
                             KonyMain.getAppContext().getPackageName()));
    // Starting from the activity context needs no FLAG_ACTIVITY_NEW_TASK, unlike
    // openAppDetailsSettings, which starts from the application context.
    KonyMain.getActivityContext().startActivity(intent);
  }

  /**
   * Synchronous check. [0] is a group code or permission name, and an optional [1] is a LuaTable
   * of options. It returns a one-element array holding either a two-entry success table (the state
   * as a Double, plus true) or a one-entry table with 50000.
   */
  public static Object[] getPermissionState(Object[] arg1) {
    int error_code = 50000;
    int permissionState;
    // A null or empty array throws LuaError 100.
    if (arg1 == null || !(arg1.length >= 1)) {
      throw new LuaError(
          100, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bef), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
    }
    Object perms = arg1[0];
    if (perms != null && perms != LuaNil.nil &&
        (perms instanceof Number || perms instanceof String)) {
      if (arg1.length > 1 && !(arg1[1] instanceof LuaTable)) {
        throw new LuaError(
            101,
            StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf113), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)),
            StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be53), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
      }
      if (perms instanceof Number) {
        int group = ((Number) perms).intValue();
        // An unknown group is returned as an error table rather than thrown. The code is stored as
        // an Integer, not a Double as elsewhere.
        if (!PermissionManager.isValidGroupCode(group)) {
          LuaTable errtable = new LuaTable();
          errtable.map.put(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be22), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                           error_code);
          KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)),
                                                      StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fb), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
          return new Object[] { errtable };
        }
        // Options rewrite group 1003 exactly as in requestBackgroundPermission, so a check sees
        // the same flags a request would use.
        permissionState =
            PermissionManager.checkGroup(adjustPermissionFlags(group, (arg1.length > 1 ? ((LuaTable)arg1[1]).map : null)));
      } else {
        permissionState = perms instanceof String ? PermissionManager.checkPermission((String) perms) : 0;
      }
      LuaTable t = new LuaTable();
      t.map.put(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b28), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), new Double((double)permissionState));
      t.map.put(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), true);
      KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
      return new Object[] { t };
    }
    // Reached when the first argument is null, nil or neither a Number nor a String.
    LuaTable errtable = new LuaTable();
    errtable.map.put(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be14), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                     error_code);
    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e497), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                                                StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befe), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
    return new Object[] { errtable };
  }

  /**
   * Ignores args and opens the settings screen for this app, using a URI built from a prefix plus
   * the package name.
   */
  public static void openAppDetailsSettings(Object[] args) {
    Intent intent =
        new Intent(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf131), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), Uri.parse(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)) +
                                             KonyMain.getAppContext().getPackageName()));
    intent.addCategory(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)));
    // The application context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
    // start an activity from it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    KonyMain.getAppContext().startActivity(intent);
    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbf), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)));
  }

  /**
   * Public wrapper that posts a one-entry error table to a Lua function; a null callback is
   * ignored.
   */
  public static void sendErrorCallback(Function callback, int error) {
    sendCodeMessage(callback, error);
  }

  /**
   * Expects [0] a LuaTable of permission names and [1] a Lua Function; any third argument is not
   * inspected. Requests the whole list in one call, with both flags on the callback set to true.
   */
  public static void requestPermissionsFromLua(final Object[] permsAndCallback) {
    if (permsAndCallback == null || permsAndCallback.length < 2) {
      throw new LuaError(
          100,
          StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
          StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf190), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ba), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
    }
    final Function callback = permsAndCallback[1] instanceof Function ? (Function)permsAndCallback[1] : null;
    if (callback == null) {
      throw new LuaError(
          101,
          StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be23), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
          StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be02), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ce), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
    }
    // Any non-table first argument, nil included, is reported to the callback as 50000 without
    // throwing.
    LuaTable Perms = permsAndCallback[0] instanceof LuaTable ? (LuaTable)permsAndCallback[0] : null;
    if (Perms == null) {
      sendCodeMessage(callback, 50000);
      KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)),
                                                  StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf196), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
      return;
    }
    // An empty table skips the loop, so requestPermissions receives an empty array.
    Object[] permsarray = Perms.getArrayValues();
    ArrayList<String> permsList = new ArrayList<>();
    for (Object s : permsarray) {
      // The first bad element aborts the whole request. For example, {"a", 5} reports 50000 at 5,
      // and "a" is never requested.
      if (!(s instanceof String) || TextUtils.isEmpty((String)s)) {
        sendCodeMessage(callback, 50000);
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                                                    StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
        return;
      }
      permsList.add((String)s);
    }
    String[] permissions = permsList.toArray(new String[0]);
    PermissionCallback permissionCallback = new PermissionCallback();
    permissionCallback.setCallback(callback);
    permissionCallback.setKeepRationale(true);
    permissionCallback.setForceIntArray(true);
    PermissionManager.requestPermissions(permissions, permissionCallback);
    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ad), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)));
  }

  /**
   * Posts a one-entry table holding the code as a Double. The message uses the same what value and
   * obj layout as sendResultMessage, so the Lua side receives one table shape per path.
   */
  private static void sendCodeMessage(Function callback, int error) {
    if (callback == null) {
      return;
    }
    LuaTable t = new LuaTable(0, 1);
    t.map.put(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea0), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
              new Double((double)error));
    Message msg = Message.obtain();
    msg.what = 1;
    msg.obj = callback;
    Bundle bundle = new Bundle(1);
    bundle.putSerializable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be94), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), t);
    msg.setData(bundle);
    KonyMain.getActContext();
    KonyMain.getLuaHandler().sendMessage(msg);
  }

  /**
   * Ignores args and returns a one-element array holding PermissionManager.isAutoRevokeExempt()'s
   * result.
   */
  public static Object[] getPermissionCode(Object[] args) {
    return new Object[] { PermissionManager.isAutoRevokeExempt() };
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased at run time, so this cast never fails and the original Throwable is thrown as
    // is.
    throw (T) thrown;
  }
}
