/*
 * Feeds Android GATT callbacks into the SppController state machine, reading and setting its
 * status, retry counter, timestamps, characteristics and buffers directly. A connection in
 * WAIT_CONNECT starts service discovery, and discovery picks the TX and RX characteristics and
 * calls initSpp. A successful descriptor write in WAIT_UPDATE_CCCD makes the link IDLE and reports
 * it connected. Later characteristic writes either finish a received packet after its ACK or
 * advance a chunked send, and notifications pass to onRecv.
 */
package com.zallania.alv2core.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.Date;
import java.util.UUID;

class BleGattCallback extends BluetoothGattCallback {
    final SppController manager;

    BleGattCallback(SppController manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newStatus) {
        super.onConnectionStateChange(gatt, status, newStatus);
        manager.addLog(String.format("getBtGattCallback: status=%02x, newStatus=%02x", status, newStatus));
        // Any exception in these steps is logged rather than thrown back into the Bluetooth stack.
        try {
            if (newStatus == BluetoothProfile.STATE_CONNECTED) {
                manager.addLog("BLE接続");
                SppController appData = manager;
                appData.tempData.setInfo7Online(appData.tempData.getInfo7Online() + 1);
                // A connection is accepted only while waiting for one; in any other state the
                // controller is stopped instead. retry is reset here and later counts the CCCD
                // retries.
                if (manager.sppStatus == SppStatus.WAIT_CONNECT) {
                    manager.retry = 0;
                    manager.startProc = new Date();
                    manager.gatt = gatt;
                    manager.setSppStatus(SppStatus.INIT_GATT);
                    manager.addLog("Discover SV");
                    manager.sendMntBroadcast(2, 0);
                    gatt.discoverServices();
                } else {
                    manager.stopSelf();
                }
            } else if (newStatus == BluetoothProfile.STATE_DISCONNECTED) {
                manager.addLog("BLE切断");
                manager.setSppStatus(SppStatus.DISC);
                if (manager.chTx != null) {
                    gatt.setCharacteristicNotification(manager.chTx, false);
                }
                gatt.close();
                manager.gatt = null;
                manager.stopSelf();
            }
        } catch (Exception e) {
            manager.addLog(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            UUID svUuid = SppController.MIWA_SPP_SV;
            UUID txUuid = SppController.MIWA_SPP_TX;
            UUID rxUuid = SppController.MIWA_SPP_RX;
            // ALV3 devices use their own service and characteristic UUIDs, chosen by a flag in the
            // advertised data.
            if (manager.advData.isAlv3) {
                svUuid = SppController.MIWA_SPP_ALV3_SV;
                txUuid = SppController.MIWA_SPP_ALV3_TX;
                rxUuid = SppController.MIWA_SPP_ALV3_RX;
            }
            BluetoothGattService gattService = gatt.getService(svUuid);
            if (gattService == null) {
                manager.addLog("MIWAサービスなし");
                manager.refreshDeviceCache(gatt);
                manager.discAndStop();
                return;
            }
            manager.addLog("サービス検索完了");
            manager.chTx = gattService.getCharacteristic(txUuid);
            manager.chRx = gattService.getCharacteristic(rxUuid);
            if (manager.chTx == null || manager.chRx == null) {
                manager.addLog("TX-RX Characteristics無し");
                manager.refreshDeviceCache(gatt);
                manager.discAndStop();
                return;
            }

            manager.initSpp();
        } else {
            // A failed discovery is only logged; no state change or disconnect happens here.
            manager.addLog("discover失敗");
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Descriptor writes in any other state are ignored.
        if (manager.sppStatus == SppStatus.WAIT_UPDATE_CCCD) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                manager.setSppStatus(SppStatus.IDLE);
                manager.onSppConnected();
            } else {
                // retry is compared before it is incremented, so values 0 to 9 allow up to ten
                // retries, and the eleventh failure disconnects.
                if (manager.retry++ < 10) {
                    manager.refreshDeviceCache(gatt);
                    manager.updateCccd();
                } else {
                    manager.addLog("update cccd retry over");
                    manager.discAndStop();
                }
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // Set on every write callback, whatever the state or status.
        manager.lastDataSend = new Date();

        // ordinal 8: ACK written after a reception, ordinal 6: data chunk written
        switch (manager.sppStatus.ordinal()) {
            case 8:
                // A failed ACK write returns with the status unchanged and the received data not
                // delivered.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    manager.addLog("ACK送信失敗：(NoResponse)");
                    return;
                }
                manager.startProc = new Date();
                manager.setSppStatus(SppStatus.IDLE);
                if (manager.recvPduType != 3) {
                    manager.onRecvComplete(manager.recvPduType, manager.recvBuffer, manager.recvLength);
                    return;
                }

                // Type 3 payloads are a 16-byte IV followed by ciphertext, so at least 32 bytes in
                // whole 16-byte blocks are needed: 48 gives a 16-byte IV and 32 bytes of
                // ciphertext, while 40 or 16 are rejected.
                if (manager.recvLength - 0x20 < 0 || manager.recvLength % 0x10 != 0) {
                    manager.addLog("暗号文:受信データ異常");
                    return;
                }

                byte[] iv = new byte[0x10];
                byte[] encData = new byte[manager.recvLength - 0x10];
                System.arraycopy(manager.recvBuffer, 0, iv, 0, iv.length);
                System.arraycopy(manager.recvBuffer, iv.length, encData, 0, encData.length);

                manager.addLog(String.format("暗号文受信:%s", Utility.byteToHex(manager.recvBuffer, 0, manager.recvLength)));
                byte[] plain = manager.crypt(false, manager.encKey, iv, encData);
                if (plain == null) {
                    manager.addLog("暗号文:復号化失敗");
                    return;
                }

                // The decrypted data is reported as type 2 with the decrypted length.
                manager.onRecvComplete((byte) 2, plain, plain.length);
                break;
            case 6:
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    manager.addLog("データ送信失敗：RETRY");
                    // sendSequence is stepped back before the end check, so the failed chunk
                    // counts as unsent.
                    manager.sendSequence--;
                }

                // Computes the next offset as 16 + 19 × (sendSequence − 1), or 14 + 18 ×
                // (sendSequence − 1) for ALV3. With sendSequence 3 on a non-ALV3 device that is
                // 54, so a 54-byte buffer ends the send.
                int nextStartPos = (manager.advData.isAlv3 ? ((manager.sendSequence - 1) * 18 + 14) : ((manager.sendSequence - 1) * 19 + 16));
                if (nextStartPos < manager.sendBuffer.length) {
                    manager.startProc = new Date();
                    manager.sending = false;
                    // With a nonzero minimum interval, no chunk is sent here and only the sending
                    // flag is cleared.
                    if (manager.txMinInterval == 0) {
                        manager._sendData();
                    }
                } else {
                    manager.sending = false;
                    manager.startProc = new Date();
                    manager.setSppStatus(SppStatus.TX_END);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Every notification is logged in hex and passed to onRecv, whatever the state.
        manager.addLog("notify:" + Utility.byteToHex(characteristic.getValue()));
        manager.onRecv(characteristic.getValue());
    }
}
