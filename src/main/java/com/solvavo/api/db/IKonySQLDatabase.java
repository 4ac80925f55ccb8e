package com.solvavo.api.db;

/**
 * A SQLite database as the database layer uses it; SqliteDatabaseWrapper implements it over
 * android.database.sqlite.
 */
public interface IKonySQLDatabase {

    void beginTransaction();

    void close();

    IKonySQLStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    int getLastChangeCount();

    int getVersion();

    IKonySQLDatabase openDatabase(String fileName, String opt, boolean readOnly);

    IKonySQLDatabase openOrCreateDatabase(String dbName, String opt);

    IKonySQLCursor rawQuery(String sql, String[] selectionArgs);

    void setTransactionSuccessful();
}
