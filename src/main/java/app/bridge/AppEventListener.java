package app.bridge;

import com.solvavo.api.ui.LuaWidget;

import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Base listener for app and widget events. Listeners register via
 * {@link #addListener(AppEventListener)}; the static dispatch methods hand
 * each event to all registered listeners.
 */
public abstract class AppEventListener {

    /** Touch event type. */
    public static final String TOUCH = "Touch";
    /** Gesture event type. */
    public static final String GESTURE = "Gesture";
    /** Orientation change event type. */
    public static final String ORIENTATION = "Orientation";
    /** Pre-show event type. */
    public static final String FORM_PRE_SHOW = "FormPreShow";
    /** Post-show event type. */
    public static final String FORM_POST_SHOW = "FormPostShow";
    /** On-hide event type. */
    public static final String FORM_ON_HIDE = "FormOnHide";
    /** App load event type. */
    public static final String APP_LOAD = "AppLoad";
    /** App transition event type. */
    public static final String APP_TRANSITION = "AppTransition";

    private static CopyOnWriteArrayList<AppEventListener> listeners;

    /** Called when an app-level event occurs. */
    public abstract void onEvent(String eventType, String formId, JSONObject data);

    /** Called when a table-based event occurs. */
    public abstract void onEventWithTable(String eventType, Hashtable table, String formId);

    /** Called when a widget-specific event fires. */
    public abstract void onWidgetEvent(String widgetId, String eventType, String formId, JSONObject data);

    /** Called when an error occurs and is dispatched to listeners. */
    public abstract void onError(Throwable error);

    /** Notify all registered listeners of an app-level event. */
    public static final void dispatchEvent(String eventType, String formId, JSONObject data) {
        if (listeners != null && listeners.size() > 0) {
            for (AppEventListener l : listeners) {
                l.onEvent(eventType, formId, data);
            }
        }
    }

    /** Notify all registered listeners of a widget-specific event. */
    public static final void dispatchWidgetEvent(LuaWidget widget, String eventType, String formId, JSONObject data) {
        if (listeners != null && listeners.size() > 0) {
            String widgetId = widget != null
                    ? (String) widget.getTable(LuaWidget.її0457їїїї)
                    : null;
            for (AppEventListener l : listeners) {
                l.onWidgetEvent(widgetId, eventType, formId, data);
            }
        }
    }

    /** Dispatch an error to all registered listeners. */
    public static final void dispatchError(Throwable error) {
        if (listeners != null && listeners.size() > 0) {
            for (AppEventListener l : listeners) {
                l.onError(error);
            }
        }
    }

    /** Remove a previously registered listener. */
    public static void removeListener(AppEventListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    /** Notify all registered listeners of a table-based event. */
    public static final void dispatchEventWithTable(String eventType, Hashtable table, String formId) {
        if (listeners != null && listeners.size() > 0) {
            for (AppEventListener l : listeners) {
                l.onEventWithTable(eventType, table, formId);
            }
        }
    }

    /** Notify all registered listeners of a widget event with no data payload. */
    public static final void dispatchWidgetEventNoData(LuaWidget widget, String eventType, String formId) {
        if (listeners != null && listeners.size() > 0) {
            String widgetId = widget != null
                    ? (String) widget.getTable(LuaWidget.її0457їїїї)
                    : null;
            for (AppEventListener l : listeners) {
                l.onWidgetEvent(widgetId, eventType, formId, null);
            }
        }
    }

    /** Check if any listeners are registered. */
    public static boolean hasListeners() {
        return listenerCount() > 0;
    }

    /** Register a listener to receive app and widget events. */
    public static void addListener(AppEventListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<AppEventListener>();
        }
        listeners.add(listener);
    }

    /** Return the number of currently registered listeners. */
    public static int listenerCount() {
        return listeners != null ? listeners.size() : 0;
    }
}
