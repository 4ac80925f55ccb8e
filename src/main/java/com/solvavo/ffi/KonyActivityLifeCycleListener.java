package com.solvavo.ffi;

import android.content.Intent;
import android.os.Bundle;

/**
 * Told about the main activity's lifecycle once added with KonyMain.addActivityLifeCycleListener.
 * Every callback does nothing unless a subclass overrides it.
 */
public abstract class KonyActivityLifeCycleListener {

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
