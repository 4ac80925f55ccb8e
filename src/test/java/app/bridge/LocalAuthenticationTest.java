/*
 * Calls FingerprintManagerBridge.authenticate2 and FingerprintManager.authenticate3 with the VM's
 * argument layout: a number, a callback Function and a settings table. It then idles the Lua
 * handler's looper so that results posted to the VM thread have run before the asserts. The shared
 * helper sends three requests and then fails the first prompt. Requests made while one is pending
 * get 5004, and the pending one gets 5001 when it fails. With the activity destroyed, a request
 * instead reports 5022 inside a statusCode table.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ralraro.MembersApp.JRHMapp;

/** The biometric prompt's callbacks, as the script gets them from the VM thread. */
@RunWith(RobolectricTestRunner.class)
public class LocalAuthenticationTest {

    /**
     * Records every argument array the VM hands to the script callback. executeJS is synchronized
     * because the list is written from the VM thread and read by the test.
     */
    private static class Recorder extends Function {
        /**
         * One entry per callback invocation, so size() counts how many results were delivered.
         */
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
            calls.add(args);
            return null;
        }
    }

    private static LuaTable promptSettings() {
        LuaTable settings = new LuaTable();
        settings.setTable("promptMessage", "Sign in");
        return settings;
    }

    // Three requests, then the first prompt fails: the later two are refused, the first gets its result.
    private static void assertLaterRequestsAreRefused(Consumer<Object[]> authenticate, Runnable failFirst) {
        Robolectric.buildActivity(JRHMapp.class).setup();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        Recorder third = new Recorder();

        authenticate.accept(new Object[] {0.0, first, promptSettings()});
        authenticate.accept(new Object[] {0.0, second, promptSettings()});
        authenticate.accept(new Object[] {0.0, third, promptSettings()});
        failFirst.run();
        // Results are posted to the Lua handler, so none are recorded until its looper is idled.
        shadowOf(KonyMain.getLuaHandler().getLooper()).idle();

        assertEquals(1, second.calls.size());
        // The second and third requests are both refused with the same code while the first is
        // still pending.
        assertEquals(5004, second.calls.get(0)[0]);
        assertEquals(1, third.calls.size());
        assertEquals(5004, third.calls.get(0)[0]);
        assertEquals(1, first.calls.size());
        // The refusals do not cancel the first request: it still gets its own failure result.
        assertEquals(5001, first.calls.get(0)[0]);
    }

    @Test
    public void laterPromptRequestsAreRefusedAndTheFirstKeepsItsResult() {
        assertLaterRequestsAreRefused(args -> FingerprintManagerBridge.INSTANCE.authenticate2(args),
                () -> FingerprintManagerBridge.BiometricAuthCallback.INSTANCE.onAuthenticationFailed());
    }

    @Test
    public void withNoActivityTheRequestOnlyReportsThat() {
        // Running the activity through to destroy leaves no activity to show the prompt on.
        Robolectric.buildActivity(JRHMapp.class).setup().pause().stop().destroy();
        Recorder callback = new Recorder();

        FingerprintManager.INSTANCE.authenticate3(new Object[] {0.0, callback, promptSettings()});
        shadowOf(KonyMain.getLuaHandler().getLooper()).idle();

        assertEquals(1, callback.calls.size());
        // Here the result is a table holding statusCode, not a bare number as in the refusal
        // cases.
        assertEquals(5022, ((LuaTable) callback.calls.get(0)[0]).getTable("statusCode"));
    }

    @Test
    public void laterRequestsToTheNativePromptAreRefusedAndTheFirstKeepsItsResult() {
        assertLaterRequestsAreRefused(args -> FingerprintManager.INSTANCE.authenticate3(args),
                () -> FingerprintManager.AuthenticationListener.INSTANCE.onAuthenticationFailed());
    }
}
