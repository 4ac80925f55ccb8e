package app.bridge;

import android.os.Bundle;

/**
 * Receives the data of a MessengerService reply (ServiceUnbindHandler2).
 */
public interface BundleFiller {
    void fillBundle(Bundle data);
}
