/*
 * Wraps one compiled SQLiteStatement for IKonySQLStatement, binding arguments and running inserts,
 * updates and deletes, with SQLExceptions rethrown as KonySqlException. executeUpdateDelete binds
 * its arguments through bindObjectToProgram and runs the held statement. Below SDK level 11 it
 * instead runs the SQL text through the given database and returns getLastChangeCount. Its counter
 * checks stay false, as in SqliteDatabaseWrapper.
 */
package app.bridge;

import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.solvavo.android.KonyMain;
import com.solvavo.api.db.IKonySQLDatabase;
import com.solvavo.api.db.IKonySQLStatement;

public class SqliteStatementWrapper implements IKonySQLStatement {

    // Counters shuffled by the arithmetic checks in the methods below.
    public static int counterBase = 1;
    public static int counterValue = 91;
    public static int counterResult;
    public static int counterModulus = 2;
    /**
     * Set once by the constructor; every method except the SDK-level-10 path of
     * executeUpdateDelete runs against it.
     */
    public SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement rawStatement) {
        statement = rawStatement;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int baseValue() {
        return 1;
    }

    public static int resetValue() {
        return 99;
    }

    @Override
    public void bindObjectToProgram(int index, Object value) {
        int current = counterValue;
        if ((counterBase + current) * current % counterModulus != zeroValue()) {
            counterValue = resetValue();
            counterResult = resetValue();
        }
        // Index is 1-based, and the bind call is chosen by the value's runtime type.
        DatabaseUtils.bindObjectToProgram(statement, index, value);
    }

    @Override
    public long executeInsert() {
        try {
            return statement.executeInsert();
        } catch (SQLException e) {
            throw new KonySqlException(e);
        }
    }

    @Override
    public int executeUpdateDelete(IKonySQLDatabase database, String sql, Object[] bindArgs) {
        try {
            // SQLiteStatement.executeUpdateDelete needs API 11.
            if (KonyMain.mSDKVersion < 11) {
                // This path ignores the held statement and any values already bound to it.
                if (bindArgs != null) {
                    database.execSQL(sql, bindArgs);
                } else {
                    database.execSQL(sql);
                }
                return database.getLastChangeCount();
            }
            if (bindArgs != null) {
                int length = bindArgs.length;
                if ((counterValue + baseValue()) * counterValue % counterModulus != counterResult) {
                    counterValue = resetValue();
                    counterResult = resetValue();
                }
                // bindArgs[0] goes to placeholder 1, so with two args the loop binds indices 1 and
                // 2.
                for (int i = 0; i < length; i++) {
                    bindObjectToProgram(i + 1, bindArgs[i]);
                }
            }
            // Returns the number of rows the update or delete changed.
            return statement.executeUpdateDelete();
        } catch (SQLException e) {
            throw new KonySqlException(e);
        }
    }
}
