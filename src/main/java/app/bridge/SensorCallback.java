/*
 * Callback that receives sensor events tagged by sensor type, plus leveled log messages.
 */
package app.bridge;

import android.hardware.SensorEvent;

public interface SensorCallback {

	
	void onSensorData(int sensorType,SensorEvent event);
	void onLogMessage(int level,String msg);

}
