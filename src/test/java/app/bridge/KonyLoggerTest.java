/*
 * Turns on parameter logging on the app's shared KonyLogger, logs one call with a String and a
 * null argument, and searches Robolectric's captured log for the argument type names, with null
 * written as "null".
 */
package app.bridge;

import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import jp.ralraro.MembersApp.JRHMapp;

/**
 * With parameter logging on, a call is logged with the types of its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class KonyLoggerTest {

    @Test
    public void aNullArgumentIsLoggedAsNull() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        logger.setParamLogging(true);
        try {
            logger.logWithParams("call", new Object[] {"text", null});
        } finally {
            // Reset in finally because the logger instance is shared, and leaving parameter
            // logging on would change what later tests log.
            logger.setParamLogging(false);
        }

        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(item -> item.msg.contains("call with params ( String null )")));
    }
}
