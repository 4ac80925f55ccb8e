// Stand-in for React Native (com.facebook.react:react-android), which no registry serves (the old
// react-native 0.20.1 that is served lacks this API). No JS bundle runs: the instance is plain state.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager reactInstanceManager;
    private String moduleName;

    public ReactRootView(Context context) {
        super(context);
    }

    /** With no JS engine to wait for, the instance attaches at once. */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.moduleName = moduleName;
        onAttachedToReactInstance();
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
        moduleName = null;
    }

    public void onAttachedToReactInstance() {
    }
}
