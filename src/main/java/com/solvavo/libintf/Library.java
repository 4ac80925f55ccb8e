package com.solvavo.libintf;

/**
 * A library that the VM exposes under getNameSpace(). The VM calls a method by its position in
 * getMethods(); execute(int, Object[]) hands that on to execute(String, Object[]) by name.
 */
public abstract class Library {

    public Object[] execute(String methodName, Object[] args) {
        return null;
    }

    public Object[] execute(int methodIndex, Object[] args) {
        return execute(getMethods()[methodIndex], args);
    }

    public String[] getMethods() {
        return null;
    }

    public String getNameSpace() {
        return null;
    }
}
