/*
 * Stand-in for the native JS engine's static entry points (the JNI side of KonyJSVM). There is no
 * JS interpreter: a JS object is the Java object that its library's createInstance makes, kept
 * under a numeric handle until it is disposed.
 */
package com.solvavo.vmintf;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

public class KonyJSVM {
    // JS classes by name, as the VM learns them from the libraries registered with it.
    static Hashtable<String, Library> classes = new Hashtable<String, Library>();
    static Hashtable<Long, Object> objects = new Hashtable<Long, Object>();
    private static long lastHandle = 0;

    private static synchronized long nextHandle() {
        return ++lastHandle;
    }

    // An instance of the named JS class, made by that class's library; null for an unknown class.
    public static KonyJSObject createJSObject(String className, Object[] args) {
        Library type = classes.get(className);
        if (!(type instanceof JSLibrary)) {
            return null;
        }
        long handle = nextHandle();
        Object instance = ((JSLibrary) type).createInstance(args, handle);
        if (instance == null) {
            return null;
        }
        // The engine binds its JS object to what the library made.
        if (((KonyJSObject) instance).getJSObject() == 0) {
            ((KonyJSObject) instance).setJSObject(handle);
        }
        objects.put(handle, instance);
        return (KonyJSObject) instance;
    }

    // Handles here never expire, so a persistent handle is the handle itself.
    public static long createPersistent(long handle) {
        return handle;
    }

    public static void disposePersistent(long handle) {
        objects.remove(handle);
    }

    public static void disposeContext(Hashtable libraryTable) {
        objects.clear();
        classes.clear();
    }

    public static Object getProperty(long handle, String name) {
        Object object = objects.get(handle);
        return object instanceof LuaTable ? ((LuaTable) object).getTable(name) : null;
    }

    public static void setProperty(long handle, Object name, Object value) {
        Object object = objects.get(handle);
        if (object instanceof LuaTable) {
            ((LuaTable) object).setTable(name, value);
        }
    }

    public static Object getModelProperty(long handle, String name) {
        return getProperty(handle, name);
    }

    // The engine's own cipher (mode 1 encrypts, 0 decrypts) has no stand-in: data passes as is.
    public static byte[] parseData(byte[] data, int mode, int cipherMode) {
        return data;
    }

    // Native crash signals have no stand-in.
    public static void registerSignalHandler(String path) {
    }
}
