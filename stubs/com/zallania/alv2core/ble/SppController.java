/*
 * Stand-in for the BLE connection service of the door-lock library (com.zallania.alv2core), which
 * no registry serves. Started for a stored key, it connects to the lock through BluetoothAdapter,
 * taking the key's six serial bytes as the lock's Bluetooth address (no scan for the lock's
 * advertisement), with the app's BleGattCallback, which then drives the state this class
 * holds. It does the plain GATT steps (notification on, disconnect); the lock's protocol (framing,
 * ACKs, key exchange) is not rebuilt: received data is only logged.
 */
package com.zallania.alv2core.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zallania.alv2core.data.Alv2Key;
import com.zallania.alv2core.data.Alv2KeyDb;
import com.zallania.alv2core.data.LogEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SppController extends Service {
    // The lock's UUIDs are not known here: each stand-in UUID is derived from its field name.
    public static final UUID MIWA_SPP_SV = UUID.nameUUIDFromBytes("MIWA_SPP_SV".getBytes());
    public static final UUID MIWA_SPP_TX = UUID.nameUUIDFromBytes("MIWA_SPP_TX".getBytes());
    public static final UUID MIWA_SPP_RX = UUID.nameUUIDFromBytes("MIWA_SPP_RX".getBytes());
    static final UUID MIWA_SPP_ALV3_SV = UUID.nameUUIDFromBytes("MIWA_SPP_ALV3_SV".getBytes());
    static final UUID MIWA_SPP_ALV3_TX = UUID.nameUUIDFromBytes("MIWA_SPP_ALV3_TX".getBytes());
    static final UUID MIWA_SPP_ALV3_RX = UUID.nameUUIDFromBytes("MIWA_SPP_ALV3_RX".getBytes());
    static final String EXTRA_KEY_ID = "key_id";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    static class TempData {
        private int info7Online;
        int getInfo7Online() { return info7Online; }
        void setInfo7Online(int value) { info7Online = value; }
    }

    static class AdvData {
        boolean isAlv3;
    }

    final List<LogEntry> logs = new ArrayList<>();
    final TempData tempData = new TempData();
    final AdvData advData = new AdvData();
    SppStatus sppStatus = SppStatus.WAIT_CONNECT;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic chTx;
    BluetoothGattCharacteristic chRx;
    int retry;
    Date startProc;
    Date lastDataSend;
    byte recvPduType;
    byte[] recvBuffer = new byte[0];
    int recvLength;
    byte[] encKey = new byte[16];
    byte[] sendBuffer = new byte[0];
    int sendSequence;
    boolean sending;
    int txMinInterval;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Connects to the lock of the key Alv2ServiceStart names. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Alv2KeyDb alv2KeyDb = new Alv2KeyDb(this);
        try {
            Alv2Key key = Alv2Key.find(alv2KeyDb.getReadableDatabase(), intent.getLongExtra(EXTRA_KEY_ID, 0));
            byte[] serial = key.getSerial();
            String address = String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X", serial[0], serial[1], serial[2], serial[3], serial[4], serial[5]);
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).connectGatt(this, false, new BleGattCallback(this));
        } finally {
            alv2KeyDb.close();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    void addLog(String text) {
        logs.add(new LogEntry(new Date(), text));
        Log.d("SppController", text);
    }

    void setSppStatus(SppStatus status) {
        sppStatus = status;
    }

    void sendMntBroadcast(int type, int value) {
        addLog("mnt " + type + " " + value);
    }

    void refreshDeviceCache(BluetoothGatt gatt) {
    }

    void discAndStop() {
        if (gatt != null) {
            gatt.disconnect();
        } else {
            stopSelf();
        }
    }

    void initSpp() {
        setSppStatus(SppStatus.WAIT_UPDATE_CCCD);
        updateCccd();
    }

    /** Turns on TX notifications; onDescriptorWrite gets the result. */
    void updateCccd() {
        gatt.setCharacteristicNotification(chTx, true);
        BluetoothGattDescriptor descriptor = chTx.getDescriptor(CCCD);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    void onSppConnected() {
        addLog("connected");
    }

    void onRecv(byte[] data) {
        recvBuffer = data;
        recvLength = data.length;
    }

    void onRecvComplete(byte pduType, byte[] data, int length) {
        addLog("recv " + pduType + ": " + Utility.byteToHex(data, 0, length));
    }

    void _sendData() {
        sending = true;
        sendSequence++;
    }

    /** AES-CBC without padding; null when the data cannot be processed. */
    byte[] crypt(boolean encrypt, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
