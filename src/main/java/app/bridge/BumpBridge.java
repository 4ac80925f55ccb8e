/*
 * Keeps one process-wide bridge that forwards session start, disconnect and outgoing data to a
 * wrapped BumpInterface, and relays incoming events and data to a single optional listener.
 */
package app.bridge;

import com.thirdparty.bumpapi.BumpInterface;

public class BumpBridge {
    private static BumpBridge instance;
    private BumpInterface bump;
    private BumpListener listener;

    private BumpBridge(BumpInterface bump) {
        this.bump = bump;
    }

    /**
     * Synchronized so that concurrent first calls create one instance; later calls return that
     * instance and do not use their argument.
     */
    public static synchronized BumpBridge getInstance(BumpInterface bump) {
        if (instance == null) {
            instance = new BumpBridge(bump);
        }
        return instance;
    }

    /**
     * Incoming data is dropped when no listener is set.
     */
    public void onDataReceived(byte[] dataBytes) {
        if (listener != null) listener.onData(dataBytes);
    }

    public void startSession(String userId, String appId, String publicKey) {
        bump.start(userId, appId, publicKey);
    }

    public void disconnect(){
        bump.disconnect();
    }

    public void sendData(byte[] data){
        bump.sendBumpData(data);
    }

    public void setListener(BumpListener listener) {
        this.listener = listener;
    }

    public void onBumpEvent(int event, String data) {
        if (listener != null) listener.onEvent(event, data);
    }

    public interface BumpListener {
        public void onEvent(int event, String data);

        public void onData(byte[] dataBytes);
    }
}
