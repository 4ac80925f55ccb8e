/*
 * Row-by-row access to a query result: move with moveToFirst and moveToNext, test a column's type
 * with the is methods, then read it.
 */
package com.solvavo.api.db;

/**
 * A query result; KonyCursorWrapper implements it over android.database.Cursor.
 */
public interface IKonySQLCursor {

    void close();

    Object getBlob(int columnIndex);

    int getColumnCount();

    int getColumnIndex(String columnName);

    String getColumnName(int columnIndex);

    int getCount();

    /**
     * Like getLong and getBlob, this returns an Object rather than a primitive.
     */
    Object getFloat(int columnIndex);

    Object getLong(int columnIndex);

    String getString(int columnIndex);

    boolean isBlob(int columnIndex);

    boolean isFloat(int columnIndex);

    boolean isInstanceOfAbstractWindowedCursor();

    boolean isLong(int columnIndex);

    boolean isNull(int columnIndex);

    boolean isString(int columnIndex);

    boolean moveToFirst();

    boolean moveToNext();
}
