package app.bridge;

import java.io.Serializable;

/**
 * A request for MessengerService: the receiver of the reply and the value sent.
 */
public class Pair2 {
    public final BundleFiller first;
    public final Serializable second;

    public Pair2(BundleFiller first, Serializable second) {
        this.first = first;
        this.second = second;
    }
}
