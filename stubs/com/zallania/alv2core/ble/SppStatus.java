/*
 * Stand-in for the connection states of the door-lock BLE library (com.zallania.alv2core), which no
 * registry serves. BleGattCallback compares names and two ordinals: 6 is a data chunk being written,
 * 8 the ACK written after a reception.
 */
package com.zallania.alv2core.ble;

public enum SppStatus {
    DISC, WAIT_CONNECT, INIT_GATT, WAIT_UPDATE_CCCD, IDLE, RX_DATA, TX_DATA, TX_END, RX_ACK
}
