package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The accelerometer entry's first function takes an error callback and a callback; the device's
 * next reading reaches the callback on the VM thread as {x, y, z}, and the sensor is let go.
 */
@RunWith(RobolectricTestRunner.class)
public class AccelerometerEntryTest {

    static class Recorder extends Function {
        final CountDownLatch called = new CountDownLatch(1);
        volatile Object[] args;

        @Override
        public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
            this.args = args;
            called.countDown();
            return null;
        }
    }

    private KonyApiLibrary accelerometer;
    private SensorManager sensors;

    @Before
    public void startApp() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        accelerometer = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.accelerometerName);
        sensors = (SensorManager) KonyMain.getAppContext().getSystemService(Context.SENSOR_SERVICE);
    }

    @Test
    public void oneReadingReachesTheCallback() throws Exception {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(sensor);
        Recorder error = new Recorder();
        Recorder reading = new Recorder();

        accelerometer.execute(0, new Object[]{error, reading});
        SensorEvent event = SensorEventBuilder.newBuilder(sensor, new float[]{0.5f, -1.25f, 9.75f}).setTimestamp(1L).build();
        shadowOf(sensors).sendSensorEventToListeners(event);

        assertTrue(reading.called.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0.5, -1.25, 9.75), new ArrayList<Object>(((LuaTable) reading.args[0]).list));
        assertFalse(shadowOf(sensors).hasListener(NativeTableBridge.getInstance()));
        assertEquals(1, error.called.getCount());
    }

    @Test
    public void withoutAnAccelerometerTheErrorCallbackIsCalled() throws Exception {
        Recorder error = new Recorder();
        Recorder reading = new Recorder();

        accelerometer.execute(0, new Object[]{error, reading});

        assertTrue(error.called.await(5, TimeUnit.SECONDS));
        assertEquals(1, reading.called.getCount());
    }
}
