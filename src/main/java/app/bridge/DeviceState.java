package app.bridge;

import android.os.Looper;

/**
 * Whether the app's main thread still has work queued. WidgetLoadWaiter.waitUntilIdle waits until
 * it has none.
 */
public class DeviceState {

    public static boolean isActive() {
        return !Looper.getMainLooper().getQueue().isIdle();
    }
}
