// Stand-in for the React Native bridge module of the runtime's React Native plugin, whose source is
// not in the app. The module hands a result to the React Native side as a React Native map or
// array (LuaBridgeConverter); React Native itself is a stand-in here (no JS bundle runs), so the
// events it would emit are kept in order instead.
package com.solvavo.reactNative.bridge;

import app.bridge.LuaBridgeConverter;

import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

public class KonyReactNativeModule {

    /** Each event sent: its name and the converted result. */
    public static final List<Object[]> sentEvents = new ArrayList<>();

    public static void sendResultToReactNative(String eventName, LuaTable result) {
        sentEvents.add(new Object[]{eventName, LuaBridgeConverter.convertTable(result)});
    }
}
