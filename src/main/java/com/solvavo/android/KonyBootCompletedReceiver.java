/*
 * Handles the boot-completed broadcast: it logs the event, sets a public static flag that other
 * code can read, and stops geofence monitoring. If the geofence manager class is missing at
 * runtime, that step is skipped and the flag is still set.
 */
package com.solvavo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridge.GeofenceManager;

public class KonyBootCompletedReceiver extends BroadcastReceiver {
	public static boolean isBootCompleted = false;
	private static final String TAG = "KonyBootCompletedReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.matches("android.intent.action.BOOT_COMPLETED")) {
			KonyApplication.getKonyLoggerInstance().log(4, TAG, "Boot Completed");
			isBootCompleted = true;
			try {
				// Lets the compiler accept the ClassNotFoundException handler below
				if (false) {
					throw (ClassNotFoundException) null;
				}
				// This is the only call that can fail for a missing class, so either error is
				// swallowed here.
				GeofenceManager.getInstance().stopMonitoring();
			} catch (NoClassDefFoundError e) {
				// Do Nothing
			} catch (ClassNotFoundException e) {
				// Do Nothing
			}
		}
	}

}
