/*
 * Runs each service through Robolectric rather than on a device. The messenger test binds
 * MessengerService by registering its binder with the shadow application, then sends one request
 * through ServiceBinder. The foreground tests share showForegroundNotification: it calls
 * updateForeground, takes the last service start that call caused, and runs KonyForegroundService
 * with that intent. It then returns the notification the service put in the foreground.
 * ForegroundServiceManager is a singleton, and the last two tests read its actionCallbacks after
 * the helper runs.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.api.service.KonyForegroundService;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.ralraro.MembersApp.JRHMapp;

/**
 * The services of the manifest as Android runs them: ServiceBinder binds MessengerService and gets
 * its request answered; ForegroundServiceManager's notification update starts KonyForegroundService,
 * whose notification action reaches KonyForegroundServiceBroadcastReceiver and the action's JS
 * callback. (Its first start asks for POST_NOTIFICATIONS through PermissionManager, which this build
 * can't load: see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void messengerServiceAnswersABoundRequest() {
        Application app = RuntimeEnvironment.getApplication();
        MessengerService service = Robolectric.buildService(MessengerService.class).create().get();
        // Without this mapping the shadow application has no service to hand back when
        // ServiceBinder binds. With it, the bind receives the binder from onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessengerService.class),
                service.onBind(new Intent(app, MessengerService.class)));
        final Bundle[] reply = new Bundle[1];

        ServiceBinder binder = ServiceBinder.getInstance(app);
        // The request carries "member-42" and a consumer that stores the reply. Idling the main
        // looper delivers both the bind and the answer.
        binder.enqueueAndBind(new Pair2(data -> reply[0] = data, "member-42"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(reply[0]);
        // The reply bundle's first key holds the request's text, read without naming the key.
        assertEquals("member-42", reply[0].get(reply[0].keySet().iterator().next()));
        // The last reply unbinds.
        assertNull(ServiceConstants.messenger);
        // ServiceBinder itself is the connection that was unbound.
        assertEquals(binder, shadowOf(app).getUnboundServiceConnections().get(0));
    }

    @Test
    public void foregroundServiceShowsTheConfiguredNotification() {
        Notification notification = showForegroundNotification(new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                return null;
            }
        });

        assertEquals("Door lock", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Connected", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Stop", notification.actions[0].title.toString());

        LuaTable config = new LuaTable();
        config.setTable("title", "Door lock");
        try {
            // The helper uses 1001.0. Here 1002.0, with an otherwise valid config, is refused with
            // error code 100.
            ForegroundServiceManager.getInstance().updateForeground(new Object[] {1002.0, config});
            fail("an unknown service type was accepted");
        } catch (LuaError error) {
            assertEquals(100, error.getErrorCode());
        }
    }

    @Test
    public void notificationActionReachesItsCallback() throws Exception {
        final boolean[] called = new boolean[1];
        Notification notification = showForegroundNotification(new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                called[0] = true;
                return null;
            }
        });

        // Sending the action's PendingIntent reaches the receiver on the main looper, and the
        // callback then runs on the VM looper, so both are idled in that order.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(KonyMain.getLuaHandler().getLooper()).idle();

        assertTrue(called[0]);
    }

    @Test
    public void noClickCallbackIsKeptWhenTheConfigGivesNone() {
        showForegroundNotification(new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                return null;
            }
        });

        // The helper's config sets no click callback, so nothing may be stored under the on-click
        // key.
        assertFalse(ForegroundServiceManager.getInstance().actionCallbacks
                .containsKey(KonyForegroundService.KEY_FOREGROND_NOTIFICATION_ON_CLICK));
    }

    @Test
    public void noActionCallbackIsKeptWhenTheActionGivesNone() {
        // The "Stop" action is still built, but its actionCallback is null.
        showForegroundNotification(null);

        assertFalse(ForegroundServiceManager.getInstance().actionCallbacks.containsKey("Stop"));
    }

    private static Notification showForegroundNotification(Function onStop) {
        Robolectric.buildActivity(JRHMapp.class).setup();
        LuaTable action = new LuaTable();
        action.setTable("actionText", "Stop");
        action.setTable("actionCallback", onStop);
        LuaTable actions = new LuaTable();
        actions.add(action);
        LuaTable config = new LuaTable();
        config.setTable("title", "Door lock");
        config.setTable("body", "Connected");
        config.setTable("actions", actions);
        // The activity is in the foreground, where the notification shows only if it is not to hide.
        config.setTable(ForegroundServiceManager.autoHideKey, false);

        ForegroundServiceManager.getInstance().updateForeground(new Object[] {1001.0, config});
        // The last start is this one.
        Intent started = null;
        // getNextStartedService hands back starts in order, so draining it leaves the last one in
        // started. started stays null if updateForeground started nothing.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started = next;
        }
        // startCommand makes the service handle the intent, which is where it raises the
        // foreground notification that the shadow records.
        KonyForegroundService service = Robolectric.buildService(KonyForegroundService.class, started)
                .create().startCommand(0, 1).get();
        return shadowOf(service).getLastForegroundNotification();
    }
}
