package com.solvavo.reactNative.bridge;

import com.facebook.react.ReactPackage;

/**
 * The app's own package that KonyReactNativeContainer adds to every React instance it builds,
 * next to React Native's main package.
 */
public class KonyReactNativePackage implements ReactPackage {
}
