package app.bridge;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A numbered packet: each one takes the next number of a counter shared by all packets and
 * writes its body into a PacketWriter.
 */
public abstract class CounterBox {
    private static final AtomicLong nextValue = new AtomicLong(1);

    protected final ConfigKeys configKeys;
    private final long value;

    public CounterBox(ConfigKeys configKeys) {
        this.configKeys = configKeys;
        this.value = nextValue.getAndIncrement();
    }

    public long getValue() {
        return value;
    }

    public abstract void process(PacketWriter packetWriter) throws IOException;
}
