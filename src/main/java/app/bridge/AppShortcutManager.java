/*
 * Bridges Android app shortcuts to the Lua runtime. Each public method takes its script arguments
 * as an Object array, usually reading a LuaTable from the first slot, and calls the system
 * ShortcutManager to list, publish, disable, enable or remove shortcuts. setDynamicShortcuts
 * passes a table of item tables to buildShortcuts, which turns each item into a ShortcutInfo whose
 * intent opens the main activity, and then swaps that list in for all current dynamic shortcuts.
 * Every public method needs the application context; when it is missing, the method logs and
 * returns early (null from the id getters), while bad arguments raise LuaError.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class AppShortcutManager {

    /**
     * Keys read from each shortcut item table; ID_KEY also names the intent extra that carries the
     * shortcut id to the launched activity.
     */
    public static final String ID_KEY = "";
    public static final String TITLE_KEY = "title";
    public static final String SUBTITLE_KEY = "subtitle";
    public static final String ICON_KEY = "icon";
    public static final String INFO_KEY = "info";
    public static final String RANK_KEY = "rank";
    public static final String DISABLE_MESSAGE_KEY = "disableMessage";
    /**
     * Fallback passed to the CommonUtil helper when disableShortcuts reads its shared message
     * argument.
     */
    public static final String DEFAULT_DISABLED_MESSAGE = "this shortcut is disabled fory you";
    public static final String LOG_TAG = "AppShortcuts";

    /**
     * Converts the array part of a Lua table into ShortcutInfo objects in table order, skipping
     * null and non-table entries. Any invalid item throws LuaError, so nothing from the batch is
     * returned. Empty input gives an empty list, never null.
     */
    private ArrayList<ShortcutInfo> buildShortcuts(LuaTable shortcutItems) {
        ArrayList<ShortcutInfo> list = new ArrayList<>();
        final Context context = KonyApplication.getAppContext();
        Vector<Object> values = shortcutItems.list;
        // Only the number of mandatory keys is used below, as a minimum key count per item.
        String[] mandatoryProperties = {TITLE_KEY, SUBTITLE_KEY, ID_KEY};
        List<String> mandatoryKeys = new ArrayList<>(Arrays.asList(mandatoryProperties));
        int shortcutCount = shortcutItems.size();
        for (int index = 0; index < shortcutCount; index++) {
            Object shortcutItem = values.get(index);
            if (shortcutItem == null) {
                continue;
            }
            if (!(shortcutItem instanceof LuaTable)) {
                continue;
            }
            LuaTable actionItemTable = (LuaTable) shortcutItem;
            Double rank = null;
            Object[] tableKeys = actionItemTable.getKeys().toArray();
            // An item with fewer keys than there are mandatory properties is rejected here; for
            // example, a table holding only title and icon has 2 keys and fails against 3. Which
            // keys are actually present is checked further down.
            if (tableKeys == null || tableKeys.length < mandatoryKeys.size()) {
                throw new LuaError(101, "Error", "Missing mandatory properties " + "");
            }
            Intent intent = new Intent();
            // Every shortcut launches the app's main activity; the per-shortcut action and id
            // extra set below distinguish one shortcut's intent from another's.
            intent.setClassName(context, KonyMain.getMainActivityClassName());
            Icon shortcutIcon = null;
            Object iconObj = actionItemTable.getTable(ICON_KEY);
            // The icon is optional. A BridgeResult supplies a bitmap; anything else must pass the
            // CommonUtil check or the call throws, and is then looked up as a resource name. With
            // no current activity, or an unknown name, the shortcut is built without an icon.
            if (iconObj != null && iconObj != LuaNil.nil) {
                if (iconObj instanceof BridgeResult) {
                    shortcutIcon = Icon.createWithBitmap(((BridgeResult) iconObj).getBitmap());
                } else {
                    Object iconStringObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(iconObj, 2);
                    if (iconStringObj == null) {
                        throw new LuaError(101, "Error", "Invalid type of property : " + ICON_KEY);
                    }
                    KonyMain context2 = KonyMain.getActContext();
                    if (context2 != null) {
                        int resourceID = context2.getResourceID((String) iconObj);
                        if (resourceID > 0) {
                            shortcutIcon = Icon.createWithResource(context, resourceID);
                        } else {
                            KonyApplication
                                    .getKonyLoggerInstance()
                                    .log(
                                            0,
                                            LOG_TAG,
                                            " QUICKACTIONINTEM ICON PARM IS INVALID RESOURCE IDENTIFIER");
                        }
                    }
                }
            }
            String title = (String) CommonUtil.Њ040A040AЊЊ040A040A040A(actionItemTable.getTable(TITLE_KEY),
                    2, "");
            String subtitle = (String) CommonUtil.Њ040A040AЊЊ040A040A040A(
                    actionItemTable.getTable(SUBTITLE_KEY), 2, "");
            String shortcutId = (String) CommonUtil.Њ040A040AЊЊ040A040A040A(actionItemTable.getTable(ID_KEY),
                    2, "");
            // Id is checked before title, so an item missing both reports the id error; a missing
            // subtitle is not an error.
            if (TextUtils.isEmpty(shortcutId)) {
                throw new LuaError(101, "Error", "Invalid type of property : id");
            }
            if (TextUtils.isEmpty(title)) {
                throw new LuaError(101, "Error", "Invalid type of property : " + TITLE_KEY);
            }
            if (TextUtils.isEmpty(subtitle)) {
                KonyApplication
                        .getKonyLoggerInstance()
                        .log(0, LOG_TAG,
                                "Invalid type of property : " + SUBTITLE_KEY);
                // The long label falls back to the short label, e.g. title "Search" with no
                // subtitle gives both labels "Search".
                subtitle = title;
            }
            String disableMessage = (String) CommonUtil.Њ040A040AЊЊ040A040A040A(
                    actionItemTable.getTable(DISABLE_MESSAGE_KEY), 2, "");
            // Rank defaults to -1, which the check before the builder treats as unset.
            rank = (Double) CommonUtil.Њ040A040AЊЊ040A040A040A(actionItemTable.getTable(RANK_KEY),
                    1, -1D);
            // The action is unique per id, e.g. id "search" gives "<package>.appshortcut.search".
            intent.setAction(
                    KonyApplication.getAppContext().getPackageName() + ".appshortcut." + shortcutId);
            intent.putExtra(ID_KEY, shortcutId);
            Object infoHashObj = actionItemTable.getTable(INFO_KEY);
            // Every entry of the optional info table's hash part becomes an intent extra. Keys and
            // values are cast to String, so a non-string entry throws ClassCastException.
            if (infoHashObj != null && infoHashObj != LuaNil.nil && infoHashObj instanceof LuaTable) {
                Hashtable infoTable = ((LuaTable) actionItemTable.getTable(INFO_KEY)).map;
                for (Object key : infoTable.keySet()) {
                    intent.putExtra((String) key, (String) infoTable.get(key));
                }
            }
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, shortcutId);
            builder.setShortLabel(title);
            builder.setLongLabel(subtitle);
            if (shortcutIcon != null) {
                builder.setIcon(shortcutIcon);
            }
            builder.setIntent(intent);
            if (!TextUtils.isEmpty(disableMessage)) {
                builder.setDisabledMessage(disableMessage);
            }
            // A negative or missing rank leaves the system default; a rank of 2.7 is truncated to
            // 2 by intValue.
            if (rank != null && rank.doubleValue() >= 0) {
                builder.setRank(rank.intValue());

            }
            list.add(builder.build());
        }
        return list;
    }

    /**
     * Expects a table as the first argument, whose keys are the shortcut ids. With a second
     * argument, that one message disables every listed id; otherwise each id's value in the table
     * is its own message. A first argument that is not a table is ignored.
     */
    public void disableShortcuts(Object[] idsAndMessage) {
        Context context = KonyApplication.getAppContext();
        if (context == null) {
            KonyApplication.getKonyLoggerInstance()
                    .log(0, LOG_TAG, "applciation context is not available");
            return;
        }
        // Context is checked before the arguments, so with no context even invalid arguments only
        // produce a log entry.
        if (idsAndMessage == null || idsAndMessage.length <= 0 || idsAndMessage[0] == null) {
            throw new LuaError(101, "Error", " invalid arguments");

        }
        Object arg1 = idsAndMessage[0];
        int size = idsAndMessage.length;
        if (arg1 instanceof LuaTable) {
            LuaTable ids = (LuaTable) arg1;
            ShortcutManager shortcutManager = context
                    .getSystemService(ShortcutManager.class);
            Object[] keys = ids.getKeys().toArray();
            // Copying into String[] throws ArrayStoreException if any key is not a String.
            ArrayList<String> idList = new ArrayList<>(
                    Arrays.asList(Arrays.copyOf(keys, keys.length, String[].class)));
            if (size > 1) {
                // one message for all listed shortcuts
                String message = (String) CommonUtil.Њ040A040AЊЊ040A040A040A(idsAndMessage[1],
                        2, DEFAULT_DISABLED_MESSAGE);
                shortcutManager.disableShortcuts(idList, message);
            } else {
                for (String id : idList) {
                    String message = (String) CommonUtil.Њ040A040AЊЊ040A040A040A(ids.getTable(id),
                            2, "");
                    // An empty per-id message disables the shortcut without a custom disabled
                    // message.
                    if (TextUtils.isEmpty(message)) {
                        shortcutManager.disableShortcuts(Collections.singletonList(id.toString()));
                    } else {
                        shortcutManager
                                .disableShortcuts(Collections.singletonList(id.toString()), message);
                    }
                }
            }
        }
    }

    /**
     * Returns ids of the shortcuts pinned for this app, in the order ShortcutManager gives them:
     * an empty list if there are none, null only when the context is missing.
     */
    public ArrayList<String> getPinnedShortcutIds() {
        Context context = KonyApplication.getAppContext();
        if (context == null) {
            KonyApplication.getKonyLoggerInstance()
                    .log(0, LOG_TAG, "applciation context is not available");
            return null;
        }
        ShortcutManager shortcutManager = context
                .getSystemService(ShortcutManager.class);
        List<ShortcutInfo> shortcutInfoList = shortcutManager.getPinnedShortcuts();
        ArrayList<String> shortcutIds = new ArrayList<>();
        for (ShortcutInfo info : shortcutInfoList) {
            shortcutIds.add(info.getId());
        }
        return shortcutIds;
    }

    /**
     * With no arguments every dynamic shortcut is removed. Otherwise the array part of a table
     * first argument lists the ids to remove; any other first argument does nothing.
     */
    public void removeDynamicShortcuts(Object[] shortcutIds) {
        Context context = KonyApplication.getAppContext();
        if (context == null) {
            KonyApplication.getKonyLoggerInstance()
                    .log(0, LOG_TAG, "applciation context is not available");
            return;
        }
        ShortcutManager shortcutManager = context
                .getSystemService(ShortcutManager.class);
        if (shortcutIds == null || shortcutIds.length <= 0) {
            shortcutManager.removeAllDynamicShortcuts();
            return;
        }
        if (shortcutIds[0] instanceof LuaTable) {
            LuaTable ids = (LuaTable) shortcutIds[0];
            shortcutManager.removeDynamicShortcuts(ids.list);
        }
    }

    public ArrayList<String> getDynamicShortcutIds() {
        Context context = KonyApplication.getAppContext();
        if (context == null) {
            KonyApplication.getKonyLoggerInstance()
                    .log(0, LOG_TAG, "applciation context is not available");
            return null;
        }
        ShortcutManager shortcutManager = context
                .getSystemService(ShortcutManager.class);
        List<ShortcutInfo> shortcutInfoList = shortcutManager.getDynamicShortcuts();
        ArrayList<String> shortcutIds = new ArrayList<>();
        for (ShortcutInfo info : shortcutInfoList) {
            shortcutIds.add(info.getId());
        }
        return shortcutIds;
    }

    /**
     * Replaces all dynamic shortcuts with those built from the table in the first argument and
     * returns ShortcutManager's result. Argument errors throw before the context is checked.
     */
    public Boolean setDynamicShortcuts(Object[] shortcutInfoArg) {
        if (shortcutInfoArg == null || shortcutInfoArg.length <= 0) {
            throw new LuaError(100, "Error", "invalid arguments required Luatable ");
        }
        final Context context = KonyApplication.getAppContext();
        if (context == null) {
            KonyApplication.getKonyLoggerInstance()
                    .log(0, LOG_TAG, "App context is not available");
            return false;
        }
        Object arg0 = shortcutInfoArg[0];
        if (arg0 == null || arg0 instanceof LuaTable == false) {
            throw new LuaError(100, "Error", "Invalid argument");
        }
        LuaTable shortcutItems = (LuaTable) arg0;
        ShortcutManager shortcutManager = context
                .getSystemService(ShortcutManager.class);
        ArrayList<ShortcutInfo> list = buildShortcuts(shortcutItems);
        // Old dynamic shortcuts are removed only when at least one new one was built, so an empty
        // table returns false and leaves the current set in place.
        if (list != null && list.size() > 0) {
            shortcutManager.removeAllDynamicShortcuts();
            return shortcutManager.addDynamicShortcuts(list);
        }
        return false;

    }

    /**
     * Enables the ids in the array part of the first table argument. A non-table first argument
     * returns silently, while a null or missing one throws.
     */
    public void enableShortcuts2(Object[] shortcutIds) {
        Context context = KonyApplication.getAppContext();
        if (context == null) {
            KonyApplication.getKonyLoggerInstance()
                    .log(0, LOG_TAG, "applciation context is not available");
            return;
        }
        if (shortcutIds == null || shortcutIds.length <= 0 || shortcutIds[0] == null) {
            throw new LuaError(101, "Error", " invalid arguments");
        }
        Object idsObject = shortcutIds[0];
        if (idsObject instanceof LuaTable == false) {
            return;
        }
        Vector shortcuts = ((LuaTable) idsObject).list;

        ShortcutManager shortcutManager = context
                .getSystemService(ShortcutManager.class);
        shortcutManager.enableShortcuts(shortcuts);
    }

    /**
     * Returns ids of the shortcuts declared in the app's manifest resources; null only when the
     * context is missing.
     */
    public ArrayList<String> getManifestShortcutIds() {
        Context context = KonyApplication.getAppContext();
        if (context == null) {
            KonyApplication.getKonyLoggerInstance()
                    .log(0, LOG_TAG, "applciation context is not available");
            return null;
        }
        ShortcutManager shortcutManager = context
                .getSystemService(ShortcutManager.class);
        List<ShortcutInfo> shortcutInfoList = shortcutManager.getManifestShortcuts();
        ArrayList<String> shortcutIds = new ArrayList<>();
        for (ShortcutInfo info : shortcutInfoList) {
            shortcutIds.add(info.getId());
        }
        return shortcutIds;
    }
}
