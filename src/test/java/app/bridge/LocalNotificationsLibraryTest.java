package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ralraro.MembersApp.JRHMapp;

/**
 * The VM removes a local notification through the "localnotifications" entry: its stored copy
 * in the notification database goes with it, the others stay.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsLibraryTest {

    @Test
    public void removingANotificationDeletesItsStoredCopy() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        NotificationDatabase2 database = new NotificationDatabase2();
        database.saveNotification("n1", "Check in", "Event", "cat", 1700000000000L, "dd/MM/yyyy", 1, "high", "public", "#ffffff", "0,100");
        database.saveNotification("n2", "Doors open", "Event", "cat", 1700003600000L, "dd/MM/yyyy", 2, "high", "public", "#ffffff", "0,100");
        database.close();
        KonyApiLibrary library = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.localNotificationsName);
        library.getLibrary();
        // As an app built for API 32, which makes no POST_NOTIFICATIONS request: PermissionManager
        // looks up its context class by a name hidden in the first commit, which this build can't load.
        KonyMain.targetSDKVersion = 32;

        // The payload's id key is hidden in the first commit; here it reads as "".
        LuaTable payload = new LuaTable();
        payload.setTable("", "n1");
        library.execute(0, new Object[] {payload});

        database = new NotificationDatabase2();
        assertArrayEquals(new String[] {"n2"}, database.getNotificationIds());
        database.close();

        try {
            library.execute(0, new Object[0]);
            fail("a call without its payload was accepted");
        } catch (LuaError error) {
            assertEquals(1400, error.getErrorCode());
        }
    }
}
