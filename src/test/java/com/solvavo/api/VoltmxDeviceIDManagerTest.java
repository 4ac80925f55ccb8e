package com.solvavo.api;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ralraro.MembersApp.JRHMapp;

/**
 * A legacy device id is moved to the OAEP-encrypted entry; this device has no Android key store,
 * so the move fails and the legacy id must stay for a later call.
 */
@RunWith(RobolectricTestRunner.class)
public class VoltmxDeviceIDManagerTest {

    @Test
    public void legacyIdStaysWhenItCannotBeStoredAnew() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        SharedPreferences prefs = VoltmxDeviceIDManager.getKeyChainSharedPreferences();
        prefs.edit().putString(VoltmxDeviceIDManager.LEGACY_DEVICE_ID_KEY,
                Base64.encodeToString("legacy-id".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)).commit();

        assertNull(new VoltmxDeviceIDManager().getDeviceId());
        assertTrue(prefs.contains(VoltmxDeviceIDManager.LEGACY_DEVICE_ID_KEY));
    }
}
