package app.bridge;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * The service ServiceBinder binds. A request (what 3, a Bundle in obj) is answered on its replyTo
 * with what 4 and the request's Bundle, which ServiceUnbindHandler2 hands to the request's BundleFiller.
 */
public class MessengerService extends Service {
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != ServiceConstants.STATE_THREE || msg.replyTo == null) {
                super.handleMessage(msg);
                return;
            }
            Message reply = Message.obtain(null, ServiceConstants.STATE_FOUR);
            reply.obj = msg.obj instanceof Bundle ? new Bundle((Bundle) msg.obj) : new Bundle();
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                /*NOP*/
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
