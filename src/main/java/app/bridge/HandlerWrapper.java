/*
 * Wraps an Android Handler that may be null, so callers can post runnables or messages without
 * checking it first; each operation does nothing when no handler is set.
 */
package app.bridge;

import android.os.Handler;
import android.os.Message;

public class HandlerWrapper {

    public Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean hasHandler() {
        if (handler != null)
            return true;
        else
            return false;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns false both when no handler is set and when the Handler itself refuses the message.
     */
    public boolean sendMessageAtFront(Message message) {
        return handler != null && handler.sendMessageAtFrontOfQueue(message);
    }

    public boolean sendMessage(Message message) {
        return handler != null && handler.sendMessage(message);
    }

    public boolean post(Runnable action) {
        return handler != null && handler.post(action);
    }

    public boolean postAtFrontOfQueue(Runnable action) {
        return handler != null && handler.postAtFrontOfQueue(action);
    }

    public boolean postDelayed(java.lang.Runnable action, long delayMillis) {
        return handler != null && handler.postDelayed(action, delayMillis);
    }

    /**
     * Does nothing without a handler, so removal can be called before any handler is set.
     */
    public void removeCallbacks(Runnable action) {
        if (handler != null) {
            handler.removeCallbacks(action);
        }
    }

    public void removeMessages(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    /**
     * Returns the thread running the handler's Looper, or null when no handler is set.
     */
    public Thread getLooperThread() {
        if (handler != null) {
            return handler.getLooper().getThread();
        }
        return null;
    }
}
