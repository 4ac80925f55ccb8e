package com.solvavo.android;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Before it names the main activity, the launcher calls two methods that it finds by hidden
 * names; with those names unreadable the class lookup fails, and the main activity is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class KonyHeadlessLauncherActivityTest {

    @Test
    public void hiddenChecksRunBeforeTheMainActivityOpens() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, KonyHeadlessLauncherActivity.class);
        try {
            Robolectric.buildActivity(KonyHeadlessLauncherActivity.class, intent).create();
            fail("the main activity was opened past the hidden checks");
        } catch (Throwable thrown) {
            Throwable cause = thrown;
            while (cause != null && !(cause instanceof ClassNotFoundException)) {
                cause = cause.getCause();
            }
            assertTrue(String.valueOf(thrown), cause instanceof ClassNotFoundException);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
