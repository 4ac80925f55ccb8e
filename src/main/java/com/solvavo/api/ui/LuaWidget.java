package com.solvavo.api.ui;

import app.bridge.StateChangeListener;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The base of every widget: a table of the widget's properties (the JS object's fields) that also
 * hears the view report a property it changed.
 */
public abstract class LuaWidget extends KonyJSObject implements StateChangeListener {

    public LuaWidget() {
    }

    public LuaWidget(int arraySize, int hashSize, float loadFactor, boolean flag) {
        list = new Vector(arraySize);
        map = new Hashtable(hashSize, loadFactor);
    }

    public LuaWidget(int arraySize, int hashSize, boolean flag) {
        list = new Vector(arraySize);
        map = new Hashtable(hashSize);
    }

    public LuaWidget(LuaTable props, Hashtable defaults) {
    }

    @Override
    public void onStateChanged(String key, Object value) {
    }
}
