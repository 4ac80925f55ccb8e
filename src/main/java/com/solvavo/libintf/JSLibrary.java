package com.solvavo.libintf;

/**
 * A library that may also define JS classes (getClasses) and properties, and whose JS
 * constructors the VM answers with createInstance.
 */
public abstract class JSLibrary extends Library {

    public Library[] getClasses() {
        return null;
    }

    public String[] getProperties() {
        return null;
    }

    public Object createInstance(Object[] args) {
        return null;
    }

    public Object createInstance(Object[] args, long handle) {
        return createInstance(args);
    }

    public void configureInstance(Object instance) {
    }
}
