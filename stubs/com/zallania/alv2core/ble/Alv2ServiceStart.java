/*
 * Stand-in for the service starter of the door-lock BLE library (com.zallania.alv2core), which no
 * registry serves. It starts and stops the SppController stand-in, handing it the stored key's id.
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
        context.startService(new Intent(context, SppController.class).putExtra(SppController.EXTRA_KEY_ID, keyId));
    }

    public void stopService() {
        context.stopService(new Intent(context, SppController.class));
    }
}
