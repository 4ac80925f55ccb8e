package app.bridge;

import android.hardware.SensorEvent;

public interface OrientationSensorListener
{

	/**
	 * Called when sensor value have changed.
	 * 
	 * @param event
	 *            the sensor event.
	 */
	public void onSensorChange_Orientation(int id, SensorEvent event);

	/**
	 * Called when there is an error with sensor.
	 * 
	 * @param message
	 *            the error message.
	 */
	public void onSensorError_Orientation(int id, String message);


}
