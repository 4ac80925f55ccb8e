// Stand-in for React Native (com.facebook.react:react-android), which no registry serves (the old
// react-native 0.20.1 that is served lacks this API). No JS bundle runs: the instance is plain state.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.common.LifecycleState;

import java.util.List;

public class ReactInstanceManager {

    private final List<ReactPackage> packages;
    private final String bundleAssetName;
    private LifecycleState lifecycleState;

    ReactInstanceManager(List<ReactPackage> packages, String bundleAssetName, LifecycleState initialState) {
        this.packages = packages;
        this.bundleAssetName = bundleAssetName;
        this.lifecycleState = initialState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void onHostResume(Activity activity) {
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void destroy() {
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
