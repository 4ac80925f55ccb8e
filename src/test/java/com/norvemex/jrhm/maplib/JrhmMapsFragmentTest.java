package com.norvemex.jrhm.maplib;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The map fragment inflates its layout, whose map container is a SupportMapFragment; without Google
 * Play services the map never becomes ready, so a location update draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class JrhmMapsFragmentTest {

    @Test
    public void layoutHoldsTheMapFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JrhmMapsFragment fragment = new JrhmMapsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        fragment.updateUserLocation(35.0, 139.0);
    }
}
