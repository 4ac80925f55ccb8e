package com.norvemex.wrapper.miwa.alv2core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Keys registered for a stay are listed until their check-out time passes.
 */
@RunWith(RobolectricTestRunner.class)
public class Alv2ServiceWrapperTest {

    @Test
    public void expiredKeysAreDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Alv2ServiceWrapper wrapper = new Alv2ServiceWrapper();
        long now = System.currentTimeMillis();
        long stay = wrapper.registerKey(activity, "00112233", "AABB", "0102", "room", 101, now, now + 86400000L);
        wrapper.registerKey(activity, "44556677", "CCDD", "0304", "old", 102, now - 172800000L, now - 86400000L);
        assertEquals(2, wrapper.list(activity).size());
        wrapper.deleteCheckOutOver(activity);
        assertEquals(stay, wrapper.list(activity).get(0).get_id());
        assertEquals(1, wrapper.list(activity).size());
    }
}
