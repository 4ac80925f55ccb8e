/*
 * Checks database transactions on a set-up JRHMapp activity. The test opens a database through
 * putObject, then the transaction helper hands releaseEntry the database id, a start callback and
 * two ending callbacks. The start callback queues each SQL statement through getEntryValue, using
 * the handle it receives as its first argument. Whichever ending callback runs records its name
 * and releases the latch the test thread waits on.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solvavo.vm.Function;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.ralraro.MembersApp.JRHMapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Transactions as the db entry runs them (open a database, run a transaction whose callback
 * queues its statements): the transaction's error or success callback says how it ended.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private final DbLibrary db = new DbLibrary();

    // Runs one transaction of the given statements; answers "error" or "success", the callback run.
    private String transaction(Object dbId, final String... statements) throws InterruptedException {
        // The latch lets the test thread wait until an ending callback has run. The one-slot array
        // carries the outcome out of the anonymous classes, which can only capture effectively
        // final locals.
        final CountDownLatch ended = new CountDownLatch(1);
        final String[] outcome = new String[1];
        Function start = new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                for (String sql : statements) {
                    db.getEntryValue(new Object[] {args[0], sql});
                }
                return null;
            }
        };
        // Argument order is database id, start callback, error callback, success callback;
        // swapping the last two would invert the reported outcome.
        db.releaseEntry(new Object[] {dbId, start, ending(outcome, "error", ended), ending(outcome, "success", ended)});
        // Fails after five seconds if neither ending callback ran, instead of hanging the run.
        assertTrue("the transaction never ended", ended.await(5, TimeUnit.SECONDS));
        return outcome[0];
    }

    private static Function ending(final String[] outcome, final String name, final CountDownLatch ended) {
        return new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                outcome[0] = name;
                ended.countDown();
                return null;
            }
        };
    }

    @Test
    public void aDatabaseOpensAndRunsATransaction() throws InterruptedException {
        Robolectric.buildActivity(JRHMapp.class).setup();
        Object[] opened = db.putObject(new Object[] {"members", "1.0", "Members", 1024.0});
        assertNotNull("the database did not open", opened);
        assertEquals("success", transaction(opened[0],
                "create table member (id integer primary key, name text not null)",
                "insert into member values (1, 'Ann')"));
    }
}
