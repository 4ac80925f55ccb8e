/*
 * Callback contract for camera results, each with a success flag plus data or an error string.
 */
package app.bridge;

import com.solvavo.vm.LuaTable;

public interface CameraResultListener {

    public void onCameraResult(boolean status, Object fileTableOrErrorString);

    public void onCameraData(boolean status, Object imageTableOrErrorString, LuaTable callbackTable);
}
