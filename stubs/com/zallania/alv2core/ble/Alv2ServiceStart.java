/*
 * Stand-in for the service starter of the door-lock BLE library (com.zallania.alv2core), which no
 * registry serves. It starts and stops the SppController stand-in; no lock is searched for.
 */
package com.zallania.alv2core.ble;

import android.content.Context;
import android.content.Intent;

public class Alv2ServiceStart {
    private final Context context;

    public Alv2ServiceStart(Context context, String serial) {
        this.context = context;
    }

    public void startAuth(long keyId, int na, int nv, int nb) {
        context.startService(new Intent(context, SppController.class));
    }

    public void stopService() {
        context.stopService(new Intent(context, SppController.class));
    }
}
