/*
 * Stand-in for the native JS engine's VM object (the JNI side of KonyJavaScriptVM). There is no
 * JS interpreter: no script is compiled or run. Callbacks that Java hands to the VM in a message
 * (msg.obj a Function, its arguments under "key0", "key1", ... in the message data) are called
 * through Function.execute, and libraries registered with the VM make the JS classes that
 * KonyJSVM.createJSObject builds.
 */
package com.solvavo.vmintf;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.js.debug.JSDebugAgent;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.KonyJSException;

import java.util.ArrayList;

import app.bridge.HandlerWrapper;
import app.bridge.Logger;
import app.bridge.VirtualMachine;
import app.bridge.WidgetVirtualMachine;

public class KonyJavaScriptVM implements VirtualMachine, WidgetVirtualMachine {
    // Number of API libraries in KonyApiLibrary's table, set when the table is built.
    public static int librariesLength;

    public Logger logger;

    // Told when a script file handed to the VM has been compiled.
    public interface KonyJavaScriptVM$u3cau3cau3cau3cau3cau3cau3d4 {
        void onFileCompiled(String statusMessage, int statusCode, KonyJSException expObj);
    }

    public void attachLogger(Logger logger) {
        this.logger = logger;
    }

    // Would run the application's start-up script; there is none to run here.
    public void startApp() {
    }

    public void dispatchMessage(Message msg) {
        if (!(msg.obj instanceof Function)) {
            return;
        }
        Bundle data = msg.getData();
        ArrayList<Object> args = new ArrayList<Object>();
        for (int i = 0; data != null && data.containsKey("key" + i); i++) {
            args.add(data.get("key" + i));
        }
        try {
            ((Function) msg.obj).execute(args.toArray());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // A worker's message for the VM, handled as any other.
    public void ѿѿ047Fѿѿ047F047F047F(Message msg) {
        dispatchMessage(msg);
    }

    // A library registered with the VM; its namespace names the JS class it makes, and so does
    // each of its classes' namespace.
    public void ѿѿѿѿ047F047F047F047F(Library library, int kind, boolean replace) {
        if (library instanceof JSLibrary && library.getNameSpace() != null) {
            KonyJSVM.classes.put(library.getNameSpace(), library);
            Library[] classes = ((JSLibrary) library).getClasses();
            for (int i = 0; classes != null && i < classes.length; i++) {
                if (classes[i].getNameSpace() != null) {
                    KonyJSVM.classes.put(classes[i].getNameSpace(), classes[i]);
                }
            }
        }
    }

    // A global JS function by name; no script defines any here.
    public Function ѿѿѿ047Fѿ047F047F047F(String name) {
        return null;
    }

    // Compiles a script file; no script is compiled here, so the callback is not called.
    public void ѱ04710471ѱѱѱѱѱ(String name, String script, KonyJavaScriptVM$u3cau3cau3cau3cau3cau3cau3d4 callback) {
    }

    public void reinitialize(int logLevel, JSDebugAgent debugAgent) {
        KonyJSVM.objects.clear();
    }

    // The children of a widget's JS object, which here is the widget itself: each child is filed
    // under its id in the parent's table.
    public void attachChildren(Object parent, ArrayList children) {
        for (Object child : children) {
            ((LuaWidget) parent).ЅЅ04050405040504050405Ѕ(((LuaWidget) child).getID(), (LuaWidget) child);
        }
    }

    // Other widget changes mirrored to the JS side; there is no JS side to mirror them to.
    public void ѿ047Fѿѿ047F047F047F047F(Object parent, Object widget) {
    }

    public void ѿѿ047F047F047Fѿ047F047F(Object parent, Object widget) {
    }

    public void ѿ047F047Fѿѿ047F047F047F(Object widget) {
    }

    // The engine's memory upkeep for a thread's handler; nothing is held here.
    public void drainHandler(HandlerWrapper handler) {
    }

    public void releaseHandler(HandlerWrapper handler) {
    }
}
