package app.bridge;

import android.hardware.SensorEvent;

/**
 * Sensor Handling interface
 */
public interface SensorListener {

    /**
     * callback method when receive sensor data
     */
    void onSensorEvent(int sensorType, SensorEvent event);


    /**
     * Provides notification events to the listeners
     */
    void onNotificationAction(int type, String msg);

}
