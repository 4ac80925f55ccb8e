package com.solvavo.api.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridge.GeofenceManager;

/**
 * Receives the geofence transitions of the PendingIntent that GeofenceManager registers and hands
 * them to the geofence manager.
 */
public class KonyGeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceManager.getInstance().handleBroadcastIntent(intent);
    }
}
