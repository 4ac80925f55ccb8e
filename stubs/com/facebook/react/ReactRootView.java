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

    /** With no JS bundle to load, the instance attaches on the view's next turn, as after a load. */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.moduleName = moduleName;
        post(new Runnable() {
            @Override
            public void run() {
                onAttachedToReactInstance();
            }
        });
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
        moduleName = null;
    }

    public void onAttachedToReactInstance() {
    }
}
