package app.bridge;

import android.os.Message;

/**
 * The VM as the start-up code drives it: it logs through the bootstrap, starts the application
 * and handles the messages posted to the VM thread.
 */
public interface VirtualMachine {
    void attachLogger(Logger logger);

    void startApp();

    void dispatchMessage(Message msg);
}
