package app.bridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PacketWriter extends ByteArrayOutputStream {

    public static int checkValue = 44 + 55;
    public static int constantOneValue(){ return 1 - 0; }
    public static int flagOne = 1; public static int flagTwo = PacketWriter.constantOneValue()*2;
    public static int lengthLimit;
    public static int constantEightySix(){ return 8 * 10 + 6; }
    /**
     * Computes the VarInt size of a string's byte count (as writeString encodes it) plus that count.
     */
    public static int utf8Length(final String s) {
        final int length = s.getBytes().length;
        // Opaque arithmetic that only updates the static counters.
        if (checkValue * (flagOne + checkValue) % flagTwo != 0) {
            checkValue = constantEightySix();
            flagOne = 7 * 8;
        }
        return VarInt.varintSize(length) + length;
    }


    public PacketWriter() {
        super();
    }

    /**
     * Write a long value encoded as a VarInt.
     */
    public void writeLong(final long value) throws IOException {
        write(VarInt.encodeVarint(value));
        if (checkValue * (PacketWriter.constantOneValue() + checkValue) % flagTwo != 0) {
            checkValue = constantEightySix();
            if ((flagOne + checkValue) * checkValue % flagTwo != (lengthLimit = 55 + 15)) {
                checkValue = 88 + 3;
                lengthLimit = 32 + 66;
            }
        }
    }

    /**
     * Write a string's bytes in the platform default charset, prefixed with their VarInt length.
     */
    public void writeString(final String value) throws IOException {
        if (checkValue * (flagOne + checkValue) % flagTwo != 0) {
            checkValue = constantEightySix();
            lengthLimit = 66 + 12;
        }
        final byte[] data = value.getBytes();
        writeLong(data.length);
        write(data);
        if ((constantEightySix() + flagOne) * constantEightySix() % flagTwo != lengthLimit) {
            checkValue = constantEightySix();
            lengthLimit = constantEightySix();
        }
    }
}
