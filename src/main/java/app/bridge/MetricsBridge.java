package app.bridge;

import com.solvavo.apm.KonyAPMEvent;
import com.solvavo.js.api.KonyJSObject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The JS metrics object that MetricsServiceLibrary creates. Its calls run on ApmDispatchThread with
 * the object at args[0]. The service the events went to is not in the code: recorded events are
 * kept in order until flushEvents lets them go.
 */
public class MetricsBridge extends KonyJSObject {
    // The flow tag (dispatch codes 4, 5, 6) and the session table (codes 9, 10); ApmDispatchThread sets and reads them.
    public Object pendingObject;
    public Object sessionObject;

    private final ArrayList<Object> events = new ArrayList<Object>();
    private final HashSet<String> eventTypes = new HashSet<String>();
    private String userId;

    // The app's own events (form and widget events, network calls, errors) reach this object
    // through its listener.
    public MetricsBridge(Object[] args) {
        AppEventListener.addListener(new ApmEventBridge(this));
    }

    /** A type is known once configureEvent has set it up. */
    public boolean isKnownEventType(String type) {
        return eventTypes.contains(type);
    }

    public boolean isListed(String type) {
        return type != null && isKnownEventType(type);
    }

    /** args[1] is the event type; args[2] and args[3], when given, are its numbers. */
    public void configureEvent(Object[] args) {
        eventTypes.add((String) args[1]);
    }

    public void updateUserId(Object[] args) {
        userId = (String) args[1];
    }

    public void recordEvent(Object[] args) {
        events.add(args);
    }

    public void trackFlow(Object[] args) {
        events.add(args);
    }

    public void trackSession(Object[] args) {
        events.add(args);
    }

    public void reportError(Object[] args) {
        events.add(args);
    }

    public void reportException(Object[] args) {
        events.add(args);
    }

    /** An event from the app itself; it carries the current flow tag. */
    public void dispatchEvent(KonyAPMEvent event) {
        if (pendingObject != null) {
            event.flowTag = pendingObject.toString();
        }
        events.add(event);
    }

    public void flushEvents(Object[] args) {
        events.clear();
    }

    // The flow tag and session table are already stored by ApmDispatchThread.dispatch; the rest of
    // these calls' work is not in the code.
    public void setFlowTag(Object[] args) {
    }

    public void clearPending(Object[] args) {
    }

    public void applyDefaults(Object[] args) {
    }

    public void applyEventConfigs() {
    }

    public void syncEvents(Object[] args) {
    }
}
