package com.solvavo.api.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridge.LocationProviderBase;

/**
 * Receives the location updates of the PendingIntent that GooglePlayLocationManager registers
 * for a watch and hands them to the location provider.
 */
public class KonyLocationUpdatesBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_PROCESS_UPDATES =
            "com.solvavo.api.location.konylocationupdatespendingintent.action.PROCESS_UPDATES";

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationProviderBase.current().onLocationIntent(intent, ACTION_PROCESS_UPDATES);
    }
}
