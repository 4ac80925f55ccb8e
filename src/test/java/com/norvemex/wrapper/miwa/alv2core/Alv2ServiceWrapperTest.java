/*
 * Drives the lock-key wrapper against Robolectric's Bluetooth shadows. One test registers a
 * current key and an expired key and checks that clean-up keeps only the current one. The other
 * tests register a key whose serial is the lock's address without colons, start authentication,
 * build the service from the intent it started, and then play the lock's GATT side. A successful
 * connection must end with notifications turned on; a failed one must close the GATT connection
 * and make the service stop itself.
 */
package com.norvemex.wrapper.miwa.alv2core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.zallania.alv2core.ble.SppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.UUID;

/**
 * Keys registered for a stay are listed until their check-out time passes; authentication connects
 * to the lock the key's serial names.
 */
@RunWith(RobolectricTestRunner.class)
public class Alv2ServiceWrapperTest {

    @Test
    public void expiredKeysAreDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Alv2ServiceWrapper wrapper = new Alv2ServiceWrapper();
        long now = System.currentTimeMillis();
        // This key runs from now until one day later (86400000 ms), so it is still valid when
        // expired keys are deleted.
        long stay = wrapper.registerKey(activity, "00112233", "AABB", "0102", "room", 101, now, now + 86400000L);
        // This key's stay ran from two days ago until one day ago, so its check-out time has
        // already passed.
        wrapper.registerKey(activity, "44556677", "CCDD", "0304", "old", 102, now - 172800000L, now - 86400000L);
        assertEquals(2, wrapper.list(activity).size());
        wrapper.deleteCheckOutOver(activity);
        // The remaining key's id must equal the id that registerKey returned for the current stay.
        assertEquals(stay, wrapper.list(activity).get(0).get_id());
        assertEquals(1, wrapper.list(activity).size());
    }

    @Test
    public void authenticationConnectsAndTurnsOnNotifications() {
        SppController controller = startAuth();
        BluetoothDevice lock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("A0:B1:C2:D3:E4:F5");
        // Starting the service opens a GATT connection to the lock, and the first connection
        // recorded on the device is the one under test.
        BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SppController.MIWA_SPP_SV, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(SppController.MIWA_SPP_TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // 0x2902 is the standard client characteristic configuration descriptor. The test expects
        // the controller to write the enable-notification value to it.
        tx.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        service.addCharacteristic(new BluetoothGattCharacteristic(SppController.MIWA_SPP_RX, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        // Service discovery will find this primary service, which has a notifying transmit
        // characteristic and a writable receive characteristic.
        shadowOf(gatt).addDiscoverableService(service);

        // Reporting the connection lets the controller discover services and set them up.
        // Afterwards, the last bytes written are the notification-enable value and the last log
        // line under the controller's tag is "connected".
        shadowOf(gatt).notifyConnection(lock.getAddress());

        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SppController");
        assertEquals("connected", logs.get(logs.size() - 1).msg);
        assertFalse(shadowOf(controller).isStoppedBySelf());
    }

    @Test
    public void failedConnectionLeavesItDisconnected() {
        SppController controller = startAuth();
        BluetoothDevice lock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("A0:B1:C2:D3:E4:F5");

        // A failure status together with the disconnected state must close the GATT connection,
        // leave nothing written, and make the service stop itself.
        shadowOf(lock).simulateGattConnectionChange(BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);

        BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(0);
        assertTrue(shadowOf(gatt).isClosed());
        assertNull(shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(shadowOf(controller).isStoppedBySelf());
    }

    // Android starts the service that authentication asks for.
    private static SppController startAuth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Alv2ServiceWrapper wrapper = new Alv2ServiceWrapper();
        long now = System.currentTimeMillis();
        // The serial A0B1C2D3E4F5 is the lock's address without colons, and the tests look the
        // device up by that address.
        long key = wrapper.registerKey(activity, "00112233", "AABB", "A0B1C2D3E4F5", "room", 101, now, now + 86400000L);
        wrapper.startAuth(activity, key, 0, 0, 0);
        // The intent that authentication started is taken from the activity's shadow, and the
        // service is then created and given a start command by hand.
        return Robolectric.buildService(SppController.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1).get();
    }
}
