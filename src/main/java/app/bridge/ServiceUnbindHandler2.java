/*
 * Forwards response messages to a callback on the main thread and releases a shared service
 * binding once the last one arrives. Each message with code 4 decrements a shared counter under a
 * shared lock. At zero it unbinds the connection and clears the shared messenger, then hands the
 * message's Bundle to the callback.
 */
package app.bridge;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ServiceUnbindHandler2 extends Handler {
    public Context context;
    public BundleFiller resultCallback;
    public ServiceConnection connection;

    public ServiceUnbindHandler2(ServiceConnection serviceConnection, BundleFiller bundleFiller, Context context) {
        // Using the main looper means handleMessage, including the unbind and the callback, runs
        // on the main thread.
        super(Looper.getMainLooper());
        this.connection = serviceConnection;
        this.resultCallback = bundleFiller;
        this.context = context;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4:
                // The decrement, unbind and messenger reset happen together under the shared lock,
                // so other code holding it sees them as one step.
                synchronized (ServiceConstants.lock) {
                    ServiceConstants.stateMarker--;
                    // Unbind once the last pending response has arrived
                    if (ServiceConstants.stateMarker == 0) {
                        // Any failure from unbindService is swallowed, so the messenger is still
                        // cleared.
                        try {
                            this.context.unbindService(this.connection);
                        } catch (Throwable th) {
                        }
                        ServiceConstants.messenger = null;
                    }
                }
                // This runs after the lock is released; an obj that is not a Bundle throws
                // ClassCastException here.
                Bundle data = (Bundle) message.obj;
                this.resultCallback.fillBundle(data);
                return;
            default:
                // Any other message code gets Handler's default handling.
                super.handleMessage(message);
                return;
        }
    }
}
