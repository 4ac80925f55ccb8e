/*
 * Turns script calls into commands for an Android foreground service and sends the script
 * callbacks back when the notification is tapped. startForeground checks its arguments and
 * converts the Lua config into notificationConfig and actionCallbacks. It then starts the service
 * in mode 1 and registers this singleton as an activity lifecycle listener, so that onStart and
 * onStop send modes 2 and 1. updateForeground rebuilds the config and sends mode 3. stopForeground
 * stops the service and unregisters the listener. Taps arrive through the broadcast receiver or
 * dispatchClick, which look up a callback in actionCallbacks by title and post it to the Lua
 * handler.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.service.KonyForegroundService;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.ffi.KonyActivityLifeCycleListener;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.LinkedHashMap;
import java.util.Vector;

public class ForegroundServiceManager extends KonyActivityLifeCycleListener {

    //Foreground Service
    private static final String serviceName = "KonyForegroundService";
    /**
     * The three public entry points accept params[0] only when it converts to this number.
     */
    private static final int serviceType = 1001;

    public static String titleKey = "title";
    public static String bodyKey = "body";

    /**
     * Action Config KeyValue Pair
     */
    public static String actionsKey = "actions";


    /**
     * true if notifications should be automatically removed after Activity come to foreground
     */
    public static String autoHideKey = "autoHideNotificationInForeground";


    /**
     * These per-action keys are read from each entry of the actions list in applyConfig.
     */
    private String actionTypeKey = "actionType";
    private String actionTextKey = "actionText";
    private String actionCallbackKey = "actionCallback";
    /**
     * This top-level key holds the script's whole-notification click callback.
     */
    private String onClickKey = "onNotificationClick";
    private static ForegroundServiceManager instance;


    /**
     * Replaced by each applyConfig call that passes the title check. It is put into the service
     * intent for modes 1 and 3.
     */
    public LuaTable notificationConfig;
    /**
     * Maps an action title, or one of the service's constant keys, to its script callback. It
     * stays null until the first applyConfig call that gets past the title check, and
     * dispatchAction checks for that null.
     */
    public LinkedHashMap<String, Object> actionCallbacks;

    /**
     * A private constructor, so the only instance is the one held by InstanceHolder.
     */
    private ForegroundServiceManager(){

    }

        /**
     * Public method to dispatch click action callback from generic Click Action
     */
    public static void dispatchClick(final int serviceActionType) {
        // Type 5 dispatches the launch-activity callback. Every other value dispatches the
        // notification-click callback.
        if(serviceActionType == 5){
            dispatchAction(KonyForegroundService.KEY_FOREGROND_NOTIFICATION_LAUNCH_ACTIVITY);
        }else {
            dispatchAction(KonyForegroundService.KEY_FOREGROND_NOTIFICATION_ON_CLICK);
        }
    }


    /**
     * start/stop Foreground Service
     */
    private  void controlService(boolean isStartService, Integer startMode) {
        // The intent always targets KonyForegroundService. Extras are added only when a mode is
        // given, and stopForeground passes null, so its stop intent carries none.
        Intent mServiceIntent = new Intent(KonyMain.getAppContext(), KonyForegroundService.class);
        if (startMode != null) {
            mServiceIntent.putExtra("ForegroundServiceActionType",startMode.intValue());
            // Modes 1 (start, and onStop) and 3 (update) carry the current config and the
            // activity-foreground flag. Mode 2 (onStart) carries only the mode.
            if(startMode == 1 || startMode == 3){
                mServiceIntent.putExtra("fgNotificationObject",notificationConfig);
                mServiceIntent.putExtra("isActivityInForeground", KonyMain.isActivityInForeground);
            }
        }


        // Start, update and lifecycle changes all go through startService, so a running service
        // receives each one as a new start intent. Only stopForeground reaches stopService.
        if (isStartService) {
            KonyMain.getAppContext().startService(mServiceIntent);
        } else {
            KonyMain.getAppContext().stopService(mServiceIntent);
        }
    }

    /**
     * Method to process and validate notification config from Lua table to JAVA Table
     */
    private void applyConfig(LuaTable userTable){
        Vector tempTable;
        // A null table returns early and keeps the previous notificationConfig and
        // actionCallbacks.
        if(userTable == null){
            return;
        }
        // This check comes before either field is reassigned, so a missing title throws LuaError
        // and leaves the previous config and callbacks in place.
        Object titleObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(userTable.getTable(titleKey), 2);
        if (titleObj == null) {
            // throw error if mandatory notification title is missing
            throw new LuaError(100, "Error",
                    "Mandatory property notification title is missing or Invalid for to start Foreground Service");
        }
        notificationConfig = new LuaTable();
        // The localized value is used when the lookup returns one. Otherwise the raw title is cast
        // to String and used.
        String loc = (String) AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{titleObj});
        loc = loc == null ? (String)titleObj : loc;
        notificationConfig.setTable(titleKey, loc);
        // A missing or invalid body becomes an empty string, so the config always has a body
        // entry.
        String bodyTxt = "";
        Object description = CommonUtil.ЊЊ040AЊЊ040A040A040A(userTable.getTable(bodyKey), 2);
        if(description != null){
            loc = (String) AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{description});
            bodyTxt = loc == null ? (String)description : loc;
        }
        notificationConfig.setTable(bodyKey, bodyTxt);

        // If the key is absent, the notification is auto-hidden in the foreground by default. A
        // present value is cast to Boolean.
        boolean isHideNotificationForeground = true;
        Object hideObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(userTable.getTable(ForegroundServiceManager.autoHideKey), 0);
        if(hideObj != null){
            isHideNotificationForeground = (Boolean)hideObj;
        }
        notificationConfig.setTable(ForegroundServiceManager.autoHideKey, isHideNotificationForeground);


        // Callbacks from any earlier config are discarded here, so only the latest config's
        // actions can be dispatched.
        actionCallbacks = new LinkedHashMap<>();
        Object notificationClickCallback = userTable.getTable(onClickKey);
        // A callback is registered only when it is present and not LuaNil. The config stores the
        // constant key instead of the callback, and the service uses that key to refer back to it.
        if(notificationClickCallback != null && notificationClickCallback != LuaNil.nil){
            actionCallbacks.put(KonyForegroundService.KEY_FOREGROND_NOTIFICATION_ON_CLICK,notificationClickCallback);
            notificationConfig.setTable(onClickKey, KonyForegroundService.KEY_FOREGROND_NOTIFICATION_ON_CLICK);
        }


        Object actionObj = userTable.getTable(actionsKey);

        // Nil actions end processing, so the config gets no actions entry. A Java null fails the
        // instanceof check below and is logged as invalid.
        if(actionObj == LuaNil.nil){
            return;
        }

        if(!(actionObj instanceof LuaTable)){
            KonyApplication.getKonyLoggerInstance().log(1,serviceName,"Invalid notification actions provided for Foreground Service");
            return;
        }

        LuaTable actionTable = (LuaTable) actionObj;
        if (actionTable != null) {
            tempTable = actionTable.list;
        } else {
            return;
        }
        // The array is attached before the loop, so the config gets an actions entry even when
        // every action is skipped.
        LuaTable actionsArray = new LuaTable();
        notificationConfig.setTable(actionsKey, actionsArray);
        // Only the list part of the actions table is walked. Each element is cast to LuaTable, so
        // a non-table element throws ClassCastException.
        for (LuaTable table : (Vector<LuaTable>) tempTable) {
            Object actionTextObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(table.getTable(actionTextKey), 2);
            // An action without valid text is logged and skipped, but the other actions are still
            // processed.
            if (actionTextObj == null) {
                KonyApplication.getKonyLoggerInstance().log(1,serviceName,"Mandatory property notification action text is missing or Invalid for to start Foreground Service");
                continue;
            }
            String actionTextString = (String)AppUtils.getInstance(KonyMain.getAppContext()).getLocaleValue(new Object[]{actionTextObj});
            actionTextString =  actionTextString == null ? (String)actionTextObj : actionTextString;
            Object actionTypeObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(table.getTable(actionTypeKey), 1);
            // The default type is 11002. A numeric value comes back as a Double and is truncated,
            // so 11001.0 becomes 11001.
            int actionType = 11002;
            if(actionTypeObj != null){
                actionType = ((Double)actionTypeObj).intValue();
            }
            Object actionCallback = table.getTable(actionCallbackKey);
            // actions of type 11001 open the app instead of using their own title
            if(actionType == 11001){
                // The constant key becomes both the button text sent to the service and the
                // callback key. If two actions end up with the same text, both are added to the
                // array, but the later callback replaces the earlier one in the map.
                actionTextString = KonyForegroundService.KEY_FOREGROND_NOTIFICATION_LAUNCH_ACTIVITY;
            }
            actionsArray.add(actionTextString);
            if(actionCallback != LuaNil.nil){
                actionCallbacks.put(actionTextString,actionCallback);
            }
        }
    }

    /**
     * returns singleton instance
     */
    public static ForegroundServiceManager getInstance() {
        return InstanceHolder.getInstance() ;
    }

    private static class InstanceHolder {

        /**
         * The holder class is initialized on first access, so the singleton is created lazily, and
         * the JVM's class initialization makes that creation thread-safe.
         */
        private final static ForegroundServiceManager INSTANCE = new ForegroundServiceManager();

        public static ForegroundServiceManager getInstance() {
            return INSTANCE;
        }

    }

    /**
     * Method to dispatch notification action callbacks
     */
    public static void dispatchAction(String actionTitle){
        // Calls made before any config has been applied are ignored. So is a title with no
        // registered callback.
        if(getInstance().actionCallbacks != null) {
            Object actionCallbackObj = getInstance().actionCallbacks.get(actionTitle);
            if(actionCallbackObj != null) {
                Message fallbackMsg = Message.obtain();
                // what=1 with the callback as obj is posted to the Lua handler. If no handler is
                // available, the message is dropped.
                fallbackMsg.what = 1;
                fallbackMsg.obj = actionCallbackObj;
                KonyMain.getActContext();
                Handler luaHandler = KonyMain.getLuaHandler();
                if (luaHandler != null) {
                    luaHandler.sendMessage(fallbackMsg);
                }
            }
        }
    }

    /**
     * Notifies the foreground service that the activity has started
     */
    @Override
    public void onStart(){
         // Mode 2 tells the service the activity has started. No config is sent with it.
         controlService(true,2);
    }


    /**
     * Notifies the foreground service that the activity has stopped
     */
    @Override
    public void onStop(){
        // Mode 1 sends the config again, along with the current activity-foreground flag.
        controlService(true,1);
    }


    /**
     * Starts Foreground Service with the provided config
     */
    public synchronized void startForeground(Object[] params) {

        // All checks run before any state changes, so a LuaError leaves the config, the service
        // and the listener registration as they were.
        if (params == null || params.length < 2) {
            // throw error for insufficient no of parameters passed
            throw new LuaError(100, "Error",
                    "Insufficient number of parameters passed to voltmx.application.startForegroundService()");
        }

        Object serviceTypeObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1);
        // The converted value is cast to Double, so 1001.0 passes and any other number throws.
        if (serviceTypeObj == null || ((Double) serviceTypeObj).intValue() != serviceType) {
            // throw error for unsupported service type
            throw new LuaError(100, "Error",
                    "Invalid type of foregroundServiceType passed " +
                            "to voltmx.application.startForegroundService()");
        }



        if ( ! (params[1] instanceof LuaTable)) {
            // throw error only table parameter type is supported
            throw new LuaError(100, "Error",
                    "Invalid type of notification config passed to voltmx.application.startForegroundService()");
        }


        final int targetSdkVersion = KonyMain.targetSDKVersion;
        // The notification permission step runs only when both the target SDK and the device SDK
        // are at least 33.
        if (targetSdkVersion >= 33  && KonyMain.mSDKVersion  >= 33) {
            PermissionManager.ensurePostNotifications();
        }


        // apply notification configuration
        applyConfig((LuaTable) params[1]);

        //Start Service
        controlService(true, 1);

        //Add Foreground Lifecycle Listener
        KonyMain.addActivityLifeCycleListener(this);
    }


    /**
     * Uses the same checks as startForeground, but does not request permission or register the
     * lifecycle listener. It relies on startForeground having done both.
     */
    public synchronized void updateForeground(Object[] params) {

        // At least a service type and a config table are required.
        if (params == null || params.length < 2) {
            // throw error for insufficient no of parameters passed
            throw new LuaError(100, "Error",
                    "Insufficient number of parameters passed to voltmx.application.updateForegroundNotification()");
        }

        Object serviceTypeObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1);
        if (serviceTypeObj == null || ((Double) serviceTypeObj).intValue() != serviceType) {
            // throw error for unsupported service type
            throw new LuaError(100, "Error",
                    "Invalid type of foregroundServiceType passed " +
                            "to voltmx.application.updateForegroundNotification()");
        }

        if ( ! (params[1] instanceof LuaTable)) {
            // throw error only table parameter type is supported
            throw new LuaError(100, "Error",
                    "Invalid type of foregroundService notificationCofig passed to voltmx.application.updateForegroundNotification()");
        }

        applyConfig((LuaTable) params[1]);
        //Update Service
        controlService(true, 3);

    }


    /**
     * Stops the Foreground Service.
     */
    public synchronized void stopForeground(Object[] params){
        // Only the service type is needed to stop.
        if (params == null || params.length < 1) {
            // throw error for insufficient no of parameters passed
            throw new LuaError(100, "Error",
                    "Insufficient number of parameters passed to voltmx.application.stopForegroundService()");
        }

        Object serviceTypeObj = CommonUtil.ЊЊ040AЊЊ040A040A040A(params[0], 1);
        if (serviceTypeObj == null || ((Double) serviceTypeObj).intValue() != serviceType) {
            // throw error for unsupported service type
            throw new LuaError(100, "Error",
                    "Invalid type of foregroundServiceType passed " +
                            "to voltmx.application.stopForegroundService()");
        }
        // Stopping removes the listener, so onStart and onStop stop sending service commands.
        // notificationConfig and actionCallbacks keep their last values.
        controlService(false,null);
        KonyMain.removeActivityLifeCycleListener(this);
    }


    /**
     * Handles click callbacks from notification when user clicks on any actions on notification
     */
    public static class KonyForegroundServiceBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                // A missing extra defaults to 0. Only type 4 dispatches, and it uses the action
                // title extra as the key into actionCallbacks.
                int actionType = intent.getIntExtra("ForegroundServiceActionType",0);
                if(actionType == 4){
                    dispatchAction(intent.getStringExtra("ForegroundServiceNotificationActionTitle"));
                }
            }
        }
    }

}
