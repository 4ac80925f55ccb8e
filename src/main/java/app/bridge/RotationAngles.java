/*
 * Rotation angles in degrees at 45-degree steps, with -1 meaning none.
 */
package app.bridge;

public interface RotationAngles {
	int ANGLE_NONE = -1;
	int ANGLE_0   = 0;
	int ANGLE_45  = 45;
	int ANGLE_90  = 90;
	int ANGLE_135 = 135;
	int ANGLE_180 = 180;
	int ANGLE_225 = 225;
	int ANGLE_270 = 270;
	int ANGLE_315 = 315;
}
