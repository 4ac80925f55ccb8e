/*
 * Starts a repeating script timer, clears all timers at once, and checks that no tick reaches the
 * VM.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvavo.vm.Function;

import java.time.Duration;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Script timers: started under a key, they call back on the VM thread until they are stopped. */
@RunWith(RobolectricTestRunner.class)
public class TimerLibraryTest {

    @Test
    public void aRepeatingTimerClearedWithTheOthersStopsFiring() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        int[] calls = {0};
        Function tick = new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                calls[0]++;
                return null;
            }
        };
        // Arguments as the VM passes them: the key, the callback, 1.0, and true for a repeating
        // timer.
        TimerLibrary.startTimer(new Object[]{"tick", tick, 1.0, true});
        TimerLibrary.clearTimers();

        // Each pass moves the main looper's clock by one second, then runs the VM looper, where a
        // tick would land. Three quiet passes mean the cleared timer left nothing scheduled.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Screens.runVM();
        }
        assertEquals(0, calls[0]);
    }
}
