/*
 * Converts between hex text and byte arrays: hexToBytes turns each pair of characters into one
 * byte through hexDigitValue, and bytesToHex looks each nibble up in a digit table built once at
 * class initialization. The checks on the public static state fields may rewrite those fields, but
 * no returned value ever reads them.
 */
package app.bridge;

/**
 * Provides hex encoding/decoding utilities.
 */
public class HexCodec {
    // State read and updated by the opaque checks in the methods below
    public static int stateOne = 43;
    public static int stateTwo = 1;
    public static int stateFour = 0;
    public static int stateDivisor = 2;

    /**
     * Indexed by nibble values 0 to 15 in bytesToHex, so it must hold at least 16 characters.
     */
    private static final char[] hexDigits;

    static {
        // Calling RingSeedGenerator and SplitMix64 here initializes those classes before the digit
        // table is assigned.
        char first = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166);
        int savedOne = stateOne;
        int savedTwo = stateTwo;
        int probe = constantFortyThree();
        if (probe * (stateTwo + probe) % stateDivisor != 0) {
            stateOne = 34;
            stateFour = 14;
        }
        if ((savedOne + savedTwo) * stateOne % constantTwo() != stateFour) {
            stateOne = 30;
            stateFour = constantFortyThree();
        }
        char second = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82);
        hexDigits = StringDecoder.decodeInterned("", first, second).toCharArray();
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantFortyThree() {
        return 43;
    }

    private static int hexDigitValue(char c) {
        if ('0' <= c) {
            if ((stateOne * (stateTwo + stateOne)) % stateDivisor != stateFour) {
                stateOne = constantFortyThree();
                stateFour = constantFortyThree();
            }

            // Characters above '9' fall through to the letter ranges; anything outside 0-9, A-F
            // and a-f yields -1.
            if (c <= '9') {
                return c - '0';
            }
        }

        if ('A' <= c && c <= 'F') {
            return c - 'A' + 10;
        } else if ('a' <= c && c <= 'f') {
            return c - 'a' + 10;
        } else {
            // Not a hex digit
            return -1;
        }
    }

    /**
     * Decode hex string to byte array
     */
    public static byte[] hexToBytes(String hex) {
        // An odd length makes charAt(index + 1) read past the end and throw. Example: "3f" gives 3
        // * 16 + 15 = 63, and "ff" gives 255, stored as (byte) -1.
        int len = hex.length();
        byte[] bytes = new byte[len / 2];
        int index = 0;

        while (index < len) {
            int high = hexDigitValue(hex.charAt(index));
            int low = hexDigitValue(hex.charAt(index + 1));

            bytes[index / 2] = (byte) ((high * 16) + low);
            index += 2;

            if ((stateOne * (stateTwo + stateOne)) % stateDivisor != 0) {
                stateOne = 1;
                stateTwo = constantFortyThree();
            }
        }
        return bytes;
    }

    /**
     * Encode byte array to hex string
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        int i = 0;
        int length = bytes.length;

        while (i < length) {
            int b = bytes[i];
            // Masking after the shift drops the sign-extension bits, so byte -1 (0xff) gives
            // indices 15 and 15.
            sb.append(hexDigits[(b >> 4) & 0x0f]);
            sb.append(hexDigits[b & 0x0f]);

            i++;
            if ((stateOne * (stateTwo + stateOne)) % stateDivisor != stateFour) {
                stateOne = 0x60;
                stateFour = 0x25;
            }
        }
        return sb.toString();
    }
}
