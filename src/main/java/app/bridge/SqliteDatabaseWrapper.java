/*
 * Adapts an Android SQLiteDatabase to the IKonySQLDatabase interface. One of the two open methods
 * fills the private database field and returns this wrapper. The statement, query, SQL and
 * transaction calls then delegate to that database until close clears it. The open methods,
 * compileStatement and both execSQL forms rethrow platform SQL errors as KonySqlException. The
 * static initializer sets the counters and, from SDK level 11, the corruption handler used by
 * openOrCreateDatabase.
 */
package app.bridge;

import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.db.IKonySQLCursor;
import com.solvavo.api.db.IKonySQLDatabase;
import com.solvavo.api.db.IKonySQLStatement;

import java.io.File;
import java.lang.reflect.Method;

public class SqliteDatabaseWrapper implements IKonySQLDatabase {
    // Counters shuffled by the arithmetic checks in the methods below.
    public static int counterBase = 1;
    public static int counterModulus;
    public static int counterValue;
    public static int counterResult;
    /**
     * Null until an open method succeeds and again after close; every delegating method except
     * close dereferences it, so they need an open database.
     */
    private SQLiteDatabase database = null;
    /**
     * Assigned once, in the static initializer, from characters computed at class load.
     */
    private static final String key;
    /**
     * Stays null below SDK level 11, where the openOrCreateDatabase overload that takes a handler
     * is not called.
     */
    private static CorruptionHandler errHandler = null;

    public static int baseValue() {
        return 1;
    }

    /**
     * Constant written into the counters when a check's condition holds.
     */
    public static int resetValue() {
        return 11;
    }

    @Override
    public void beginTransaction() {
        int value = counterValue;
        // With counterValue 6 and counterModulus 2, (1 + 6) * 6 = 42 and 42 % 2 = 0, matching
        // counterResult's default 0, so the block is skipped. A product of two consecutive
        // integers is always even, so while the modulus is 2 the remainder is 0 for any
        // counterValue.
        if ((counterBase + value) * value % counterModulus != counterResult) {
            counterValue = 66;
            counterResult = 60;
        }
        this.database.beginTransaction();
    }

    /**
     * An instance is passed to openOrCreateDatabase, so corruption reports on that database reach
     * this empty onCorruption instead of the platform default handler.
     */
    private static class CorruptionHandler implements DatabaseErrorHandler {
        private CorruptionHandler() {
        }

        @Override
        public void onCorruption(SQLiteDatabase dbObj) {
        }
    }

    @Override
    public void close() {
        // Nulling the field after closing makes a second close a no-op.
        if (this.database != null) {
            this.database.close();
            int value = counterValue;
            if (value * (counterBase + value) % counterModulus != 0) {
                counterValue = 85;
                counterResult = 14;
            }
            this.database = null;
        }
    }

    @Override
    public IKonySQLStatement compileStatement(String sql) {
        IKonySQLStatement statement;
        try {
            // A syntax or schema error in the SQL surfaces here as SQLException and is rethrown as
            // KonySqlException.
            statement = new SqliteStatementWrapper(this.database.compileStatement(sql));
        } catch (SQLException e) {
            throw new KonySqlException(e);
        }
        int value = counterValue;
        if (value * (counterBase + value) % counterModulus != 0) {
            counterValue = 31;
            counterResult = 95;
        }
        return statement;
    }

    @Override
    public void endTransaction() {
        // Commits if setTransactionSuccessful was called since the matching beginTransaction, and
        // otherwise rolls back.
        this.database.endTransaction();
        int value = counterValue;
        if (value * (counterBase + value) % counterModulus != 0) {
            counterValue = 40;
            counterResult = resetValue();
        }
    }

    @Override
    public void execSQL(String sql) {
        try {
            this.database.execSQL(sql);
        } catch (SQLException e) {
            throw new KonySqlException(e);
        }
        int value = counterValue;
        if ((counterBase + value) * value % counterModulus != counterResult) {
            counterValue = 14;
            counterResult = 82;
        }
    }

    @Override
    public void execSQL(String query, Object[] bindArgs) {
        int value = counterValue;
        // This check runs before the statement; the other forms check afterwards, and the order
        // has no effect while the condition is false.
        if ((counterBase + value) * value % counterModulus != counterResult) {
            counterValue = 91;
            counterResult = resetValue();
        }
        try {
            // bindArgs fill the statement's placeholders in order.
            this.database.execSQL(query, bindArgs);
        } catch (SQLException e) {
            throw new KonySqlException(e);
        }
    }

    @Override
    public int getLastChangeCount() {
        int numOfAffectedRow = 0;
        // Below SDK level 11 the change count is read by reflection. From level 11 the method
        // returns 0, and SqliteStatementWrapper uses executeUpdateDelete instead.
        if (KonyMain.mSDKVersion < 11) {
            try {
                // Looks up a declared, no-argument method on the concrete database class by a
                // computed name, makes it accessible, and takes its Integer result as the count.
                Method method = this.database.getClass().getDeclaredMethod(StringDecoder.decodeInterned("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49f),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), new Class[0]);
                method.setAccessible(true);
                numOfAffectedRow = ((Integer) method.invoke(this.database, new Object[0])).intValue();
            } catch (Exception e) {
                // Any lookup, access or invocation failure leaves the count at 0 and logs twice: a
                // message with the SDK level at level 0, then the stack trace at level 2.
                KonyApplication.getKonyLoggerInstance().log(0,
                        StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e470),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                        StringDecoder.decodeInterned("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1fe),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))
                                + KonyMain.mSDKVersion
                                + StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40d),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
                int value = counterValue;
                if ((counterBase + value) * value % counterModulus != counterResult) {
                    counterValue = 97;
                    counterResult = resetValue();
                }
                KonyApplication.getKonyLoggerInstance().log(2,
                        StringDecoder.decodeInterned("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf115),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)),
                        Log.getStackTraceString(e));
            }
        }
        return numOfAffectedRow;
    }

    @Override
    public int getVersion() {
        return this.database.getVersion();
    }

    @Override
    public IKonySQLDatabase openDatabase(String fileName, String opt, boolean readOnly) {
        // getDatabasePath resolves the name inside the app's private database directory.
        File databaseFile = KonyMain.getAppContext().getDatabasePath(fileName);
        if (readOnly) {
            try {
                // Flag 1 is OPEN_READONLY. Without CREATE_IF_NECESSARY, a missing file fails to
                // open and surfaces as KonySqlException.
                this.database = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, 1);
            } catch (SQLiteException sqle) {
                throw new KonySqlException(sqle);
            }
            if ((counterValue + baseValue()) * counterValue % counterModulus != counterResult) {
                counterValue = resetValue();
                counterResult = resetValue();
            }
        } else {
            try {
                // Flag 0 is OPEN_READWRITE, which again does not create a missing file.
                this.database = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, 0);
            } catch (SQLiteException sqle2) {
                throw new KonySqlException(sqle2);
            }
        }
        return this;
    }

    @Override
    public IKonySQLDatabase openOrCreateDatabase(String dbName, String opt) {
        try {
            // The four-argument overload that accepts errHandler is used only from SDK level 11.
            if (KonyMain.mSDKVersion >= 11) {
                // Mode 0 is MODE_PRIVATE, and the file is created if absent.
                this.database = KonyMain.getAppContext().openOrCreateDatabase(dbName, 0, null, errHandler);
            } else {
                this.database = KonyMain.getAppContext().openOrCreateDatabase(dbName, 0, null);
            }
        } catch (SQLiteException sqle) {
            throw new KonySqlException(sqle);
        }
        int value = counterValue;
        if ((counterBase + value) * value % counterModulus != counterResult) {
            counterValue = 66;
            counterResult = 68;
        }
        return this;
    }

    @Override
    public IKonySQLCursor rawQuery(String sql, String[] selectionArgs) {
        int value = counterValue;
        if ((counterBase + value) * value % counterModulus != counterResult) {
            counterValue = resetValue();
            counterResult = resetValue();
        }
        // Errors from rawQuery are not converted to KonySqlException, unlike execSQL.
        return new KonyCursorWrapper(this.database.rawQuery(sql, selectionArgs));
    }

    @Override
    public void setTransactionSuccessful() {
        // No further SQL should run in the transaction between this call and endTransaction.
        this.database.setTransactionSuccessful();
        int value = counterValue;
        if ((counterBase + value) * value % counterModulus != counterResult) {
            counterValue = 82;
            counterResult = resetValue();
        }
    }

    static {
        // The counters are set before the first check runs, so counterModulus is 2 rather than its
        // default 0, which would make the % throw ArithmeticException.
        counterValue = 6;
        counterModulus = 2;
        char alphaA = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9b);
        char alphaB = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101);
        int value = counterValue;
        if (value * (counterBase + value) % counterModulus != 0) {
            counterValue = resetValue();
            counterResult = 75;
        }
        key = StringDecoder.decode("", alphaA, alphaB, (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing()));
        errHandler = null;
        // The handler exists only where the handler-taking overload is used.
        if (KonyMain.mSDKVersion >= 11) {
            errHandler = new CorruptionHandler();
        }
    }
}
