package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvavo.libintf.JSLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The VM makes a metrics object through the "MetricsService" entry; from then on the app's own
 * events (form, widget, network, errors) go to it through its event listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricsEventsTest {

    @Test
    public void metricsObjectListensToAppEvents() {
        JSLibrary metrics = (JSLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.metricsServiceName);
        int before = AppEventListener.listenerCount();
        Object made = metrics.createInstance(new Object[0], 11L);
        assertTrue(made instanceof MetricsBridge);
        assertEquals(before + 1, AppEventListener.listenerCount());
        assertTrue(AppEventListener.hasListeners());
    }
}
