/*
 * Holds one process-wide listener list that callers add to, remove from or replace, and sends a
 * result code to each listener.
 */
package app.bridge

import app.bridge.ResultCallbacks.ResultListener
import java.util.ArrayList

object NfcListenerRegistry {
    private var listeners: ArrayList<ResultListener>? = null

    /**
     * Stores the caller's list itself, so later add and remove calls change that list.
     */
    fun setListeners(listeners: ArrayList<ResultListener>?) {
        this.listeners = listeners
    }

    /**
     * Throws NullPointerException if no list exists yet or it was set to null.
     */
    fun notifyListeners(resultCode: Int) {
        for (listener in listeners!!) {
            listener.onResult(resultCode)
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    fun addListener(listener: ResultListener?) {
        if (listener == null) {
            return
        }

        if (listeners == null) {
            listeners = ArrayList()
        }
        listeners!!.add(listener)
    }

    fun getListeners(): ArrayList<ResultListener>? {
        return listeners
    }

    fun removeListener(listener: ResultListener?) {
        if (listener == null) {
            return
        }

        listeners?.remove(listener)
    }
}
