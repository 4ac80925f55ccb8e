/*
 * Writes a long from getValue() followed by the stored handle string, and also shuffles static
 * counters as a side effect.
 */
package app.bridge;

import java.io.IOException;

public class ThrottledTask extends CounterBox {
    private final String handle;
    public static int baseValue = 1;
    public static int modulus = 2;
    public static int counter = 82;
    public static int offset;

    public ThrottledTask(ConfigKeys configKeys, String str) {
        super(configKeys);
        this.handle = str;
    }

    @Override
    public void process(PacketWriter packetWriter) throws IOException {
        // The long is written before the handle, so a reader must read the two fields in that
        // order.
        packetWriter.writeLong(getValue());
        // Only shuffles the static counters; nothing written depends on them
        int current = counter;
        // With the defaults, 82*(1+82)=6806 and 6806%2=0, so nothing changes. When the branch is
        // taken, (56+81)*56=7672, and 7672%2=0 matches the default offset 0.
        if (current * (baseValue + current) % divisor() != 0) {
            int seed = computeSeed();
            counter = seed;
            baseValue = 81;
            if ((seed + 81) * seed % modulus != offset) {
                counter = 81;
                offset = 39;
            }
        }
        packetWriter.writeString(this.handle);
    }

    public static int computeSeed() {
        return 56;
    }

    public static int divisor() {
        return 2;
    }
}
