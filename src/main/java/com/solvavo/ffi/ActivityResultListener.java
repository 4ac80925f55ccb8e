package com.solvavo.ffi;

import android.content.Intent;

/**
 * Gets the result of an activity started for the request code it was registered under with
 * KonyMain.registerActivityResultListener.
 */
public interface ActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
