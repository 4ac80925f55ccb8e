/*
 * Registers two listeners, one of which removes itself from inside onEvent, dispatches one event
 * and checks that each was called exactly once.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Test;

/** Dispatch to the registered listeners while one of them changes the list. */
public class AppEventListenerTest {

    private static class Counter extends AppEventListener {
        int events;
        boolean leaveOnEvent;

        @Override
        public void onEvent(String eventType, String formId, JSONObject data) {
            events++;
            if (leaveOnEvent) {
                // The removal happens while dispatchEvent is still going over the registered
                // listeners.
                removeListener(this);
            }
        }

        @Override
        public void onEventWithTable(String eventType, Hashtable table, String formId) {
        }

        @Override
        public void onWidgetEvent(String widgetId, String eventType, String formId, JSONObject data) {
        }

        @Override
        public void onError(Throwable error) {
        }
    }

    @Test
    public void aListenerThatLeavesDuringDispatchDoesNotStopTheOthers() {
        Counter leaving = new Counter();
        leaving.leaveOnEvent = true;
        Counter staying = new Counter();
        AppEventListener.addListener(leaving);
        AppEventListener.addListener(staying);

        AppEventListener.dispatchEvent(AppEventListener.FORM_PRE_SHOW, "frmHome", null);
        // addListener keeps its listeners at class level, so the remaining one is removed to keep
        // it out of later tests; the leaving one removed itself.
        AppEventListener.removeListener(staying);

        assertEquals(1, leaving.events);
        // One, not zero, shows staying was not skipped when the list shrank under the dispatch.
        assertEquals(1, staying.events);
    }
}
