package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ralraro.MembersApp.JRHMapp;

/**
 * A notification saved after the list was first read on a fresh install reads back with its own
 * priority, visibility, colour and vibration.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDatabase2Test {

    @Test
    public void savedFieldsReadBackAfterTheListWasReadFirst() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        NotificationDatabase2 database = new NotificationDatabase2();
        assertNull(database.getAllNotifications());

        database.saveNotification("n1", "Hello", "Title", "cat", 0L, "yyyy", 7, "high", "public", "FF0000", "100,200");
        String[] stored = database.getNotification("n1");
        database.close();

        assertEquals("Hello", stored[0]);
        assertEquals("high", stored[6]);
        assertEquals("public", stored[7]);
        assertEquals("FF0000", stored[8]);
        assertEquals("100,200", stored[9]);
    }
}
