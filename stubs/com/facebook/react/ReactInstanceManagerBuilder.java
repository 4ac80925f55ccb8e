// Stand-in for React Native (com.facebook.react:react-android), which no registry serves (the old
// react-native 0.20.1 that is served lacks this API). No JS bundle runs: the instance is plain state.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

    private final List<ReactPackage> packages = new ArrayList<>();
    private String bundleAssetName;
    private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

    /**
     * The application is ignored here, and build() never needs one. React Native's builder instead
     * throws from build() when no application was set.
     */
    public ReactInstanceManagerBuilder setApplication(Application application) {
        return this;
    }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        this.bundleAssetName = bundleAssetName;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
        initialLifecycleState = state;
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        return this;
    }

    public ReactInstanceManager build() {
        return new ReactInstanceManager(packages, bundleAssetName, initialLifecycleState);
    }
}
