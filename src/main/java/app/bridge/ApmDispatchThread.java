/*
 * Runs a single background thread with its own Looper, which performs APM bridge calls in the
 * order they are submitted. dispatch and dispatchEvent turn each call into an Android Message and
 * do nothing, returning null, while KonyAPM is disabled. Read codes are answered at once on the
 * caller's thread, and write codes update the bridge's field before the message is queued. Until
 * run() has created the handler, messages wait in a list guarded by the class lock. run() handles
 * that list directly and then starts the loop, so messages queued earlier run before later ones.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class ApmDispatchThread extends Thread {
    public static int initStepA = 1;
    public static int initStepB = 2;
    public static int initLimit = 96;
    public static int initExpected;

    public static final int MSG_INVOKE = 0;
    public static final int MSG_SEND = 1;
    public static final int MSG_OPEN = 2;
    public static final int MSG_CLOSE = 3;
    public static final int MSG_SET_VALUE = 4;
    public static final int MSG_GET_VALUE = 5;
    public static final int MSG_CLEAR_VALUE = 6;
    public static final int MSG_FLUSH = 7;
    public static final int MSG_RESET = 8;
    public static final int MSG_SET_RESULT = 9;
    public static final int MSG_GET_RESULT = 10;
    public static final int MSG_POST = 11;
    public static final int MSG_CANCEL = 12;
    public static final int MSG_EVENT = 13;      // invoke with event object
    public static final int MSG_SHUTDOWN = 14;
    public static final int MSG_QUIT = 15;
    public static final int MSG_NOTIFY = 16;

    private static ApmDispatchThread instance;
    private static Handler dispatchHandler;
    private static ArrayList<Message> pendingMessages;

    /**
     * Carries either a code with its argument array or a single event; each constructor fills only
     * its own fields and leaves the rest at null or zero.
     */
    public static class MessageArgs {
        public int code;
        public Object[] args;
        public KonyAPMEvent event;

        public MessageArgs() {
        }

        public MessageArgs(int code, Object[] args) {
            this.code = code;
            this.args = args;
        }

        public MessageArgs(KonyAPMEvent event) {
            this.event = event;
        }
    }

    /**
     * Creates and starts the thread on the first call; once instance is set, later calls do
     * nothing.
     */
    public static void start2() {
        if (instance == null) {
            instance = new ApmDispatchThread();
            instance.start();
        }
    }

    /**
     * For codes routed to the handler, args[0] must be a MetricsBridge, and it is the receiver the
     * handler calls later.
     */
    public static Object dispatch(int what, Object[] args) {
        Message message;
        if (!KonyAPM.isEnabled()) {
            return null;
        } else {
            // Get codes return the stored field at once and are never queued, so the handler never
            // sees them.
            if (what == MSG_GET_VALUE) {
                return ((MetricsBridge) args[0]).pendingObject;
            } else if (what == MSG_GET_RESULT) {
                return ((MetricsBridge) args[0]).sessionObject;
            } else {
                // Set codes store the value on the caller's thread before queuing. For example,
                // dispatch(MSG_SET_VALUE, {bridge, x}) followed by dispatch(MSG_GET_VALUE,
                // {bridge}) returns x even if the handler has not run yet. With only one argument
                // the field is left as it was, but the message is still queued.
                if (what == MSG_SET_RESULT) {
                    if (args.length > 1) {
                        ((MetricsBridge) args[0]).sessionObject = args[1];
                    }
                } else if (what == MSG_SET_VALUE) {
                    if (args.length > 1) {
                        ((MetricsBridge) args[0]).pendingObject = args[1];
                    }
                } else if (what == MSG_CLEAR_VALUE && args.length == 1) {
                    ((MetricsBridge) args[0]).pendingObject = null;
                }

                // The whole argument array travels as msg.obj; the handler casts it back to
                // Object[].
                message = Message.obtain();
                message.obj = args;
                message.what = what;
                if (dispatchHandler != null) {
                    dispatchHandler.sendMessage(message);
                } else {
                    // queued until the dispatch thread has created its handler
                    synchronized (ApmDispatchThread.class) {
                        // Checked again under the lock because run() may have created the handler
                        // since the unlocked check. run() drains the list while holding this same
                        // lock, so a message either joins the list before the drain or is sent
                        // straight to the handler afterwards.
                        if (dispatchHandler != null) {
                            dispatchHandler.sendMessage(message);
                            return null;
                        }
                        if (pendingMessages == null) {
                            pendingMessages = new ArrayList();
                        }

                        pendingMessages.add(message);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Same queuing path as dispatch, but msg.obj is the event itself instead of an argument array.
     */
    public static void dispatchEvent(KonyAPMEvent event) {
        if (!KonyAPM.isEnabled()) {
            return;
        }

        Message message = Message.obtain();
        message.obj = event;
        message.what = MSG_EVENT;
        if (dispatchHandler != null) {
            dispatchHandler.sendMessage(message);
        } else {
            synchronized (ApmDispatchThread.class) {
                if (dispatchHandler != null) {
                    dispatchHandler.sendMessage(message);
                    return;
                }
                if (pendingMessages == null) {
                    pendingMessages = new ArrayList();
                }

                pendingMessages.add(message);
            }
        }
    }

    public class DispatchHandler extends Handler {
        public static int stateA = 1;
        public static int stateModulus = 2;
        public static int stateLimit = 10;
        public static int stateCheck;

        /**
         * Binds to the looper of the constructing thread, so it must be built on the dispatch
         * thread after Looper.prepare(), as run() does.
         */
        public DispatchHandler() {
            super(Looper.myLooper());
        }

        public static int getStateSeed() {
            return 94;
        }

        /**
         * Each case expects msg.obj to be the Object[] passed to dispatch with a MetricsBridge at
         * index 0. Codes not listed here, including the get codes, are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            Object[] args;
            switch (msg.what) {
                case MSG_INVOKE:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).recordEvent(args);
                    break;
                case MSG_OPEN:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).configureEvent(args);
                    break;
                case MSG_CLOSE:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).trackFlow(args);
                    break;
                case MSG_SET_VALUE:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).setFlowTag(args);
                    break;
                case MSG_CLEAR_VALUE:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).clearPending(args);
                    break;
                case MSG_FLUSH:
                    args = (Object[]) msg.obj;
                    MetricsBridge bridge = (MetricsBridge) args[0];
                    if ((stateA + stateLimit) * stateLimit % stateModulus != stateCheck) {
                        stateLimit = getStateSeed();
                        stateCheck = 87;
                    }
                    bridge.reportError(args);
                    break;
                case MSG_RESET:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).reportException(args);
                    break;
                case MSG_SET_RESULT:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).applyDefaults(args);
                    break;
                case MSG_POST:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).flushEvents(args);
                    break;
                case MSG_CANCEL:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).trackSession(args);
                    break;
                case MSG_SHUTDOWN:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).applyEventConfigs();
                    break;
                // This is the only case that uses no arguments, so any array passed with it is
                // ignored.
                case MSG_QUIT:
                    CrashHandler.clearSavedState();
                    break;
                case MSG_NOTIFY:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).syncEvents(args);
                    break;
                case MSG_SEND:
                    args = (Object[]) msg.obj;
                    ((MetricsBridge) args[0]).updateUserId(args);
                    break;
                // Event messages come only from dispatchEvent; an event with a null target is
                // dropped.
                case MSG_EVENT:
                    KonyAPMEvent event = (KonyAPMEvent) msg.obj;
                    if (event.target != null) {
                        ((MetricsBridge) event.target).dispatchEvent(event);
                    }
            }

        }
    }

    static {
        if ((initStepA + initLimit) * initLimit % getSeedB() != initExpected) {
            initLimit = 35;
            initExpected = getSeedA();
        }

        try {
            pendingMessages = null;
        } catch (Exception exc) {
            throw exc;
        }
    }

    public static int getSeedA() {
        int salt = 31;
        return salt;
    }

    public static int getSeedB() {
        int salt = 2;
        return salt;
    }

    public void run() {
        // Must come before the handler is built, because the handler binds to Looper.myLooper().
        Looper.prepare();
        // Assigned before taking the lock, so calls arriving from now on send to the handler's
        // queue rather than to the list.
        dispatchHandler = new DispatchHandler();
        synchronized (ApmDispatchThread.class) {
            // replay messages that arrived before the handler existed
            if (pendingMessages != null) {
                // Handled synchronously in arrival order, before Looper.loop() starts, so these
                // run ahead of anything sent directly to the handler.
                Iterator<Message> iterator = pendingMessages.iterator();

                while (iterator.hasNext()) {
                    Message message = iterator.next();
                    dispatchHandler.handleMessage(message);
                }

                // Once the handler is set the list is no longer read or filled, so dropping it
                // loses nothing.
                pendingMessages = null;
            }
        }

        // Blocks for the rest of the thread's life and handles messages sent after the replay.
        Looper.loop();
    }
}
