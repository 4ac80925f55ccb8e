package com.solvavo.api.db;

/**
 * A compiled SQL statement; SqliteStatementWrapper implements it.
 */
public interface IKonySQLStatement {

    void bindObjectToProgram(int index, Object value);

    long executeInsert();

    int executeUpdateDelete(IKonySQLDatabase database, String sql, Object[] bindArgs);
}
