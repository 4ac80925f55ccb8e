// Stand-in for the React Native bridge module of the runtime's React Native plugin, whose source is
// not in the app. React Native itself is a stand-in here (no JS bundle runs), so a result sent to the
// React Native side has no listener and goes nowhere.
package com.solvavo.reactNative.bridge;

import com.solvavo.vm.LuaTable;

public class KonyReactNativeModule {

    public static void sendResultToReactNative(String eventName, LuaTable result) {
    }
}
