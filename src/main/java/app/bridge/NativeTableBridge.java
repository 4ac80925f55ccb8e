package app.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * The device's accelerometer as AccelerometerLibrary (the accelerometer entry) uses it. bind takes
 * one reading, bindWithTable keeps reading until reset; each reading goes to the callback as a
 * table {x, y, z} (m/s2, in its list part). Without an accelerometer the error callback is called
 * instead. The tables that describe hands over hold event callbacks that hear every reading while
 * the accelerometer is read, until close takes the table back.
 */
public class NativeTableBridge implements SensorEventListener {

    private static NativeTableBridge instance;

    private Function errorCallback;
    private Function callback;
    private boolean monitoring;
    private final Vector<LuaTable> eventTables = new Vector<LuaTable>();

    public static synchronized NativeTableBridge getInstance() {
        if (instance == null) {
            instance = new NativeTableBridge();
        }
        return instance;
    }

    public void bind(Function errorCallback, Function callback) {
        start(errorCallback, callback, false);
    }

    // The options table is taken as given: readings come at the sensor manager's normal rate.
    public void bindWithTable(Function errorCallback, Function callback, LuaTable options) {
        start(errorCallback, callback, true);
    }

    public void describe(LuaTable eventCallbacks) {
        eventTables.add(eventCallbacks);
    }

    public void close(LuaTable eventCallbacks) {
        eventTables.remove(eventCallbacks);
    }

    public void reset() {
        sensorManager().unregisterListener(this);
        errorCallback = null;
        callback = null;
        monitoring = false;
    }

    private static SensorManager sensorManager() {
        return (SensorManager) KonyMain.getAppContext().getSystemService(Context.SENSOR_SERVICE);
    }

    private void start(Function errorCallback, Function callback, boolean monitoring) {
        SensorManager manager = sensorManager();
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            call(errorCallback, new Object[0]);
            return;
        }
        manager.unregisterListener(this);
        this.errorCallback = errorCallback;
        this.callback = callback;
        this.monitoring = monitoring;
        manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        LuaTable reading = new LuaTable(3, 0);
        for (int i = 0; i < 3; i++) {
            reading.list.add((double) event.values[i]);
        }
        Function target = callback;
        if (!monitoring) {
            reset();
        }
        call(target, new Object[]{reading});
        for (LuaTable table : new Vector<LuaTable>(eventTables)) {
            for (Object value : table.map.values()) {
                if (value instanceof Function) {
                    call((Function) value, new Object[]{reading});
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static void call(Function function, Object[] args) {
        if (function == null) {
            return;
        }
        try {
            function.executeAsync(args);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, "NativeTableBridge", e.toString());
        }
    }
}
