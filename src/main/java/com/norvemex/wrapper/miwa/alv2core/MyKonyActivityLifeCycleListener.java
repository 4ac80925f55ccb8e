/*
 * Hooks the app's activity lifecycle and logs onResume and onPause under the tag NFI, each after
 * the superclass handling has run.
 */
package com.norvemex.wrapper.miwa.alv2core;

import android.util.Log;

import com.solvavo.ffi.KonyActivityLifeCycleListener;

public class MyKonyActivityLifeCycleListener extends KonyActivityLifeCycleListener {

    public void onResume() {
        super.onResume();

        Log.i("NFI", "onResume");
    }

    public void onPause() {
        super.onPause();

        Log.i("NFI", "onPause");
    }
}
