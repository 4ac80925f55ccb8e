/*
 * Opens the system share chooser with the text and URL joined by a newline as plain text;
 * KonyMain's current context must be an Activity.
 */
package com.solvavo.android.sbsharemanager;

import android.app.Activity;

import androidx.core.app.ShareCompat;

import com.solvavo.android.KonyMain;

public class ShareManager {

	public static void showShareMenu(String text, String url) {
		ShareCompat.IntentBuilder.from((Activity) KonyMain.getActivityContext())
				.setText(text + "\n" + url)
				.setType("text/plain")
				.startChooser();

	}
}
