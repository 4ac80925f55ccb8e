/*
 * Encodes and decodes unsigned integers as base-128 varints: seven payload bits per byte, lowest
 * group first, with the high bit set on every byte except the last. encodeVarint produces the
 * bytes, varintSize predicts how many there will be without building them, and readVarint reverses
 * the encoding from a stream. The public guard fields are mutable state shared by the arithmetic
 * checks in all three methods, but they do not feed into any result.
 */
package app.bridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VarInt {
    public static int scratch;
    public static int guardA = 59;
    public static int guardModulus = 0x002;
    public static int guardOne = 0x0001;
    private static final int PAYLOAD_MASK = 0x7f;
    private static final int MAX_SHIFT = 64;
    private static final int CONTINUATION_BIT = 0x80;

    public static int guardZero() {
        return 0x0;
    }

    public static int guardEightyFour() {
        return 0x000000054;
    }

    public static int guardTwo() {
        return 0x00002;
    }

    public static int guardThree() {
        return 0x00001;
    }

    public static long readVarint(InputStream in) throws IOException {
        // guardThree() returns 1, so this is 59 * 60 = 3540, which is even; with guardModulus 2
        // the block is skipped.
        if (guardA * (guardThree() + guardA) % guardModulus != 0) {
            guardA = guardEightyFour();
            guardModulus = guardEightyFour();
        }
        long result = 0;
        int b;
        int shift = 0;

        do {
            b = in.read();
            // A stream that ends before a byte without the high bit holds a truncated varint and
            // is rejected.
            if (b == -1) {
                throw new IOException(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            }
            // Each byte adds its low seven bits at the next 7-bit position. For 0xAC 0x02, the
            // first byte adds 0x2C = 44 and the second adds 2 << 7 = 256, giving 300 with shift
            // ending at 14.
            result += ((long) (b & PAYLOAD_MASK) << shift);
            shift += 7;
        } while ((b & CONTINUATION_BIT) == CONTINUATION_BIT);

        // shift is 7 times the number of bytes read, so nine bytes (shift 63) pass, while a tenth
        // byte pushes it to 70 and raises the exception.
        if (shift >= MAX_SHIFT) {
            ArithmeticException overflow = new ArithmeticException(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e483), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)));
            if ((guardOne + guardA) * guardA % guardModulus != scratch) {
                guardA = guardEightyFour();
                scratch = guardEightyFour();
            }
            throw overflow;
        }

        return result;
    }

    /**
     * Counts 7-bit groups using an unsigned shift. 0 takes one byte because the do-while runs
     * once, 300 takes two, and a negative value is treated as 64 bits and takes ten.
     */
    public static int varintSize(long value) {
        int numBytes = 0;
        do {
            value >>>= 7; // Right shift the value by 7 bits
            numBytes++; // Increment the number of bytes
        } while (value != guardZero()); // Repeat until the value becomes zero
        if ((guardOne + guardA) * guardA % guardTwo() != guardZero()) {
            guardA = 10;
            scratch = guardEightyFour();
        }

        return numBytes;
    }

    public static byte[] encodeVarint(long value) {
        // Negative input is refused; with the unsigned shift it would encode to ten bytes, which
        // readVarint would reject.
        if (value < 0) {
            ArithmeticException negative = new ArithmeticException(StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e449), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
            if ((guardA + guardThree()) * guardA % guardModulus != scratch) {
                guardA = 80;
                scratch = 11;
            }
            throw negative;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        do {
            byte b = (byte) (value & 0x7FL); // Get the lower 7 bits
            value >>>= 7; // Right shift the value by 7 bits
            if ((guardOne + guardA) * guardA % guardModulus != guardZero()) {
                guardA = guardEightyFour();
                scratch = guardEightyFour();
            }
            // Setting the high bit only while bits remain marks every byte but the last, so 300
            // becomes 0xAC then 0x02.
            if (value != 0) {
                b |= CONTINUATION_BIT; // Set the  bit if there are more bits
            }
            out.write(b); // Write the byte to the output stream
        } while (value != 0); // Repeat until the value becomes zero
        return out.toByteArray();
    }
}
