package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.solvavo.vm.LuaError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On boot the receiver marks the boot done and stops geofence monitoring; the geofence manager
 * needs Google Play services, which this device lacks, so it reports error 101.
 */
@RunWith(RobolectricTestRunner.class)
public class KonyBootCompletedReceiverTest {

    @Test
    public void bootMarksDoneAndStopsGeofencing() {
        try {
            new KonyBootCompletedReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent(Intent.ACTION_BOOT_COMPLETED));
            fail("geofencing stopped without Play services");
        } catch (LuaError error) {
            assertEquals(101, error.getErrorCode());
        }
        assertTrue(KonyBootCompletedReceiver.isBootCompleted);
    }
}
