/*
 * Stand-in for the hex helpers of the door-lock BLE library (com.zallania.alv2core), which no
 * registry serves.
 */
package com.zallania.alv2core.ble;

public class Utility {

    /** Two hex digits per byte; a malformed string throws. */
    public static byte[] hexToByte(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    public static String byteToHex(byte[] data) {
        return byteToHex(data, 0, data.length);
    }

    public static String byteToHex(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            sb.append(String.format("%02X", data[i]));
        }
        return sb.toString();
    }
}
