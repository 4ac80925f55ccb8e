// Stand-in for React Native (com.facebook.react:react-android), which no registry serves (the old
// react-native 0.20.1 that is served lacks this API). No JS bundle runs: the instance is plain state.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface WritableArray {

    ArrayList<Object> toArrayList();

    void pushNull();

    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushString(String value);

    void pushMap(WritableMap value);

    void pushArray(WritableArray value);
}
