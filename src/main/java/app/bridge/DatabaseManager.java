/*
 * Keeps one named database file and runs its work as queued transactions. The constructor opens or
 * creates the file once and closes it again. submitTask wraps a start function and two callbacks
 * in a DbTask, records it in pendingTasks under its hash code and hands it to the single static
 * worker thread. The worker calls runTask for each task, one after another. runTask opens a
 * connection, begins a transaction unless noTransaction is set, and calls the start function
 * through runFunction. It then drains pendingOps through execute, which compiles and caches each
 * statement and calls executeQuery; executeQuery picks a branch by SQL prefix and builds a
 * ResultTable. Last, it commits or not and reports through one callback.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.db.IKonySQLCursor;
import com.solvavo.api.db.IKonySQLDatabase;
import com.solvavo.api.db.IKonySQLException;
import com.solvavo.api.db.IKonySQLStatement;
import com.solvavo.js.api.JSTable;
import com.solvavo.vm.Function;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

/*  DatabaseManager  –  backs one Kony database: opens the database file,
 *  runs submitted transactions (`DbTask`) one after another on a shared
 *  worker thread (`TaskQueueThread`) and executes their SQL statements. */
public class DatabaseManager  implements Serializable {

    /* ------------------------  static state  ------------------------ */

    private static String logTag =
            StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));

    /**
     * Keyed by each task's hashCode as a double, the same number passed to every script callback
     * as the task id. runTask's finally removes the entry. The map is also the monitor that
     * submitTask and the worker share when handing over the thread.
     */
    public static Hashtable<Double, DbTask> pendingTasks = new Hashtable<Double, DbTask>();
    /**
     * Counts statements run across all tasks and managers; execute resets it to 0 each time it
     * reaches a multiple of 1000.
     */
    public static int statementCount;
    /**
     * Incremented by addTask and reset to 0 on every tenth task.
     */
    public static int taskCount;
    /**
     * Resolved lazily on first open and then shared by every manager in the process.
     */
    public static String dbPath = null;

    /* Column name to normalised column type, filled by loadColumnTypes. */
    private static LinkedHashMap<String, String> columnTypes = new LinkedHashMap<String, String>();

    /**
     * This first instance is never started here; submitTask sees that it is not alive and replaces
     * it before starting work.
     */
    public static TaskQueueThread workerThread = new TaskQueueThread();

    static {
        // Both counters start at zero, so the first cleanup in addTask happens on the tenth task
        // and the first in execute on the thousandth statement.
        statementCount = 0;
        taskCount = 0;
    }

    /* ------------------------  instance fields  ------------------------ */

    public IKonySQLDatabase database = null;
    /**
     * Read by DbTask.isAsync. When true, a whole task runs on its handler's thread and script
     * functions are called directly. executeQuery also always reads the rows of a query.
     */
    public boolean asyncMode = false;
    /**
     * Appended to dbPath, after a fixed separator string, to form the file path on each open.
     */
    private String  databaseName = null;
    /**
     * Passed to every open call. When non-null, createDatabaseInstance also tries its reflective
     * path before the default wrapper.
     */
    private String  databaseClassName = null;

    /* --------------------  constructor  --------------- */

    public DatabaseManager(Object[] args) {
        // args[0] must be a String, otherwise the cast throws ClassCastException before anything
        // is opened.
        this.databaseName = (String) args[0];
        // args[4] is optional; a short array, LuaNil or null all leave databaseClassName null.
        if (args.length > 4 && args[4] != LuaNil.nil) {
            Object o = args[4];
            if (o != null) {
                databaseClassName = o.toString();
            }
        }
        // The file is created during construction, so a manager whose file cannot be opened fails
        // here rather than on its first task.
        openOrCreate();
    }

    /* --------------------  lifecycle helpers  ------------------------- */

    public static IKonySQLDatabase openConnection(DatabaseManager manager, boolean noTransaction) {
        // Static entry used by DbTask.runTask. It returns the manager's single database object, so
        // tasks of one manager share that instance.
        return manager.openDatabaseConnection(noTransaction);
    }

    /**
     * Only makes sure the file exists. The handle is closed straight away, and each task later
     * opens its own session through openDatabaseConnection.
     */
    private void openOrCreate() {
        try {
            // Lazy, so AppPaths is asked at most once while dbPath stays set.
            if (dbPath == null) {
                dbPath = AppPaths.getDatabasePath();
            }
            this.database = createDatabaseInstance();
            this.database.openOrCreateDatabase(
                    dbPath
                  + StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bedd), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4))
                  + databaseName,
                    databaseClassName);
            // Closing here means no handle is held between construction and the first task.
            this.database.close();
        } catch (IKonySQLException e) {
            // An IKonySQLException whose message contains a fixed fragment is logged at level 0
            // and swallowed; any other one is rethrown unchanged.
            if (!e.getMessage().contains(
                    StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3a), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b30), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)))) {
                throw e;
            }
            KonyApplication.getKonyLoggerInstance().log(0, logTag,
                    StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b61), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b))
                  + e.getMessage());
        } catch (Exception e) {
            // Every other exception is logged with its stack trace at level 2 and rethrown as
            // KonySqlException carrying e.toString(), so callers see one exception type.
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
            throw new KonySqlException(e.toString());
        }
    }

    /**
     * Returns a fresh database object on every call. The reflective path is tried only when
     * databaseClassName is non-null, and the class it loads is named by a fixed string, not by
     * databaseClassName.
     */
    private IKonySQLDatabase createDatabaseInstance() {
        IKonySQLDatabase result = null;
        if (databaseClassName != null) {
            try {
                Class cls = Class.forName(StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e42c), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
                if (cls != null) {
                    result = (IKonySQLDatabase) cls.newInstance();
                } else {
                    KonyApplication.getKonyLoggerInstance().log(0, logTag,
                            StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed8), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2)));
                }
            } catch (Exception e) {
                // A failed load or instantiation is logged at levels 0 and 2 and is not rethrown;
                // result stays null and the fallback below applies.
                KonyApplication.getKonyLoggerInstance().log(0, logTag,
                        StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1a9), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be5d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
                KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
            }
        }
        // Whenever reflection was skipped or failed, SqliteDatabaseWrapper is the default, so the
        // method never returns null.
        if (result == null) {
            result = new SqliteDatabaseWrapper();
        }
        return result;
    }

    @Override
    public void finalize() throws Throwable {
        // The guard makes a second finalize, or one after a failed construction, a no-op.
        if (database == null) {
            return;
        }
        database.close();
        // Nulling the field makes a later openDatabaseConnection build a new instance instead of
        // reusing the closed one.
        database = null;
    }

    /* --------------------  entry points  -------------- */

    public static String getLogTag() {
        return logTag;
    }

    /* The result-table arrives as args[1] and the row index arrives as
       args[2] (boxed as a Double); return the row at that index wrapped
       in a single-element Object[]. */
    public static Object[] fetchRow(Object[] args) {
        // args[1] must be a ResultTable produced by executeQuery, and args[2] a Double that is
        // truncated to int. For example, 2.0 returns the third row. setRows is called only in the
        // query branch, so other results have no rows to read.
        return new Object[] { ((ResultTable)args[1]).getRow(((Double)args[2]).intValue()) };
    }

    /* Returns the DB version as a String when the given path ends with
       the expected suffix, otherwise null. */
    public Object resolveVersion(Object args) {
        // args must be a String path; any other type throws ClassCastException.
        String path = (String) args;
        String suffix =
                StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be80), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
        // A path not ending with the fixed suffix yields null, not an empty string.
        if (!path.endsWith(suffix)) {
            return null;
        }
        // String concatenation turns the version number into text, e.g. 3 becomes "3". database
        // must be non-null, which the constructor ensures unless finalize has run.
        return "" + database.getVersion();
    }

    /* --------------------  task submit  -------------- */

    public void submitTask(Object[] args, boolean noTransaction) {
        // args[1] is the start function, args[2] the callback stored as resultCallback and args[3]
        // the one stored as errorCallback. A short array, null or LuaNil each leave the callback
        // null.
        Object onResult = null;
        if (args.length > 2 && args[2] != null && args[2] != LuaNil.nil) {
            onResult = args[2];
        }
        Object onError = null;
        if (args.length > 3 && args[3] != null && args[3] != LuaNil.nil) {
            onError = args[3];
        }
        DbTask task = new DbTask(this, args[1], onResult, onError, noTransaction);
        // Registered before it is queued, so the entry exists for the whole time the task can run;
        // runTask's finally removes it.
        pendingTasks.put((double) task.hashCode(), task);
        // run() polls for its next task and sets done under this same lock. A submitter therefore
        // either adds to a worker that will still poll again, or sees done and starts a new
        // thread. The queue is static, so a new thread also sees any tasks already waiting.
        synchronized (pendingTasks) {
            // isAlive is false for the initial, never-started thread as well as for one that has
            // returned.
            if (!workerThread.isAlive() || workerThread.done) {
                workerThread = new TaskQueueThread();
                workerThread.addTask(task);
                workerThread.start();
            } else {
                workerThread.addTask(task);
            }
        }
    }

    /* --------------------  executeQuery  ------------------------------- */

    public ResultTable executeQuery(IKonySQLDatabase db, Object[] args, IKonySQLStatement stmt) {
        KonyApplication.getKonyLoggerInstance().log(0, logTag,
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e8), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd9), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4))
                + args[1].toString());

        // The lower-cased copy is used only for the prefix tests; the database always receives
        // args[1] as given. Leading whitespace stops any prefix from matching, so such SQL goes to
        // the execSQL branch.
        String sql = ((String) args[1]).toLowerCase();

        Object[] params = null;
        if (args.length > 2 && args[2] != null && args[2] != LuaNil.nil) {
            LuaTable tbl = (LuaTable) args[2];
            // Copies the table's list part in order, turning LuaNil into Java null; e.g. a list of
            // 5, nil, "x" becomes {5, null, "x"}. Without args[2], params stays null and no
            // binding happens.
            int n = tbl.list.size();
            params = new Object[n];
            for (int i = 0; i < params.length; ++i) {
                Object v = tbl.list.elementAt(i);
                if (v == LuaNil.nil) v = null;
                params[i] = v;
            }
            KonyApplication.getKonyLoggerInstance().log(0, logTag,
                    StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bea2), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)) + (LuaTable)args[2]);
        } else {
            KonyApplication.getKonyLoggerInstance().log(0, logTag,
                    StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf195), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
        }

        // Starts with one numeric entry at 0; the query branch overwrites it with the cursor's row
        // count when rows are read.
        LuaTable metadata = new LuaTable();

        metadata.setTable(StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e42f), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)), (double)0);

        // Every result starts with the same three entries: one nil, one 0 and the metadata table.
        // The branches below then overwrite or add keys.
        ResultTable rt = new ResultTable();
        rt.setTable(StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ba), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ef), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102)), LuaNil.nil);
        rt.setTable(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be61), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)), (double)0);
        rt.setTable(StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be20), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf11e), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), metadata);

        String insertPrefix = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e443), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10d));
        // Insert branch: binds params at positions 1, 2, … because statement binding is 1-based,
        // then runs executeInsert on the cached statement.
        if (sql.startsWith(insertPrefix)) {
            if (params != null) {
                int pIdx = 1;
                for (Object v : params) {
                    stmt.bindObjectToProgram(pIdx, v);
                    ++pIdx;
                }
            }
            // The returned row id is stored as a double, the number type the script side reads,
            // together with a constant 1.
            long rowId = stmt.executeInsert();
            rt.setTable(StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e40e), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)), (double)rowId);
            rt.setTable(StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b7f), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9)), (double)1);
        } else if (sql.startsWith(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be0d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)))) {
            // Query parameters are passed as strings, each built with toString, e.g. 5.0 is bound
            // as "5.0".
            String[] strArgs = null;
            if (params != null) {
                strArgs = new String[params.length];
                for (int p = 0; p < params.length; ++p) {
                    strArgs[p] = params[p].toString();
                }
            }
            IKonySQLCursor c = db.rawQuery((String) args[1], strArgs);
            // Rows are read only when the caller passed a fourth argument other than LuaNil, or
            // when the manager is in async mode. Otherwise the cursor is opened and closed without
            // reading.
            if ((args.length > 3 && args[3] != LuaNil.nil) || asyncMode) {
                // The count is read before iterating, so the metadata tells the caller how many
                // rows getRow can reach.
                metadata.setTable(StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf113), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                        (double)c.getCount());
                rt.setTable(StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bec), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)), metadata);

                LuaTable rows = new LuaTable();
                // moveToFirst is false for an empty result. In that case rows stays an empty
                // table, and it is still stored below.
                if (c.moveToFirst()) {
                    int ncols = c.getColumnCount();
                    Boolean typesLoaded = false;
                    // For a cursor that is not a windowed cursor, the per-cell type tests are
                    // replaced by declared column types from loadColumnTypes. These are loaded
                    // once per query, not once per row.
                    if (!c.isInstanceOfAbstractWindowedCursor()) {
                        loadColumnTypes(db, (String) args[1]);
                        typesLoaded = true;
                    }
                    do {
                        LuaTable rowTbl = new LuaTable();
                        for (int i = 0; i < ncols; ++i) {
                            try {
                                if (typesLoaded) {
                                    // Looks up the declared type by the cursor's column name. A
                                    // missing entry, or any conversion error such as a failed
                                    // number parse, lands in the catch below and the cell falls
                                    // back to getString.
                                    String colType = columnTypes.get(c.getColumnName(i));
                                    if (colType.equalsIgnoreCase(StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4a5), (char)(SplitMix64.nextSeedInt() ^ 0x1f68befe), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)))) {
                                        rowTbl.setTable(c.getColumnName(i), c.getString(i));
                                    } else if (colType.equalsIgnoreCase(StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e489), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10d)))
                                            || colType.equalsIgnoreCase(StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bf2), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf162), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)))) {
                                        // Numeric declared types are read as text and parsed, e.g.
                                        // "42" becomes 42.0.
                                        Double d = Double.parseDouble(c.getString(i));
                                        rowTbl.setTable(c.getColumnName(i), d);
                                    } else if (colType.equalsIgnoreCase(StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4c9), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be0c), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)))) {
                                        rowTbl.setTable(c.getColumnName(i), c.getBlob(i));
                                    } else if (colType.equalsIgnoreCase(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee5), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)))) {
                                        rowTbl.setTable(c.getColumnName(i), JSNull.jsNull);
                                    } else {
                                        rowTbl.setTable(c.getColumnName(i), c.getString(i));
                                    }
                                } else {
                                    // Without declared types, each cell's stored type is tested in
                                    // this order: long, float, blob, null, then string as the
                                    // default.
                                    if (c.isLong(i)) {
                                        rowTbl.setTable(c.getColumnName(i), c.getLong(i));
                                    } else if (c.isFloat(i)) {
                                        rowTbl.setTable(c.getColumnName(i), c.getFloat(i));
                                    } else if (c.isBlob(i)) {
                                        rowTbl.setTable(c.getColumnName(i), c.getBlob(i));
                                    } else if (c.isNull(i)) {
                                        rowTbl.setTable(c.getColumnName(i), JSNull.jsNull);
                                    } else {
                                        rowTbl.setTable(c.getColumnName(i), c.getString(i));
                                    }
                                }
                            } catch (Exception e) {
                                // Whatever fails for a cell, its value is still recorded as a
                                // string, so one bad cell never drops a row.
                                rowTbl.setTable(c.getColumnName(i), c.getString(i));
                            }
                        }
                        // Rows keep cursor order, so fetchRow index 0 is the first row returned.
                        rows.add(rowTbl);
                    } while (c.moveToNext());
                }
                rt.setRows(rows);
            }
            // The cursor is closed whether or not its rows were read.
            c.close();
        }
        else if (sql.startsWith(StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1db), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88)))
                || sql.startsWith(StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf125), (char)(SplitMix64.nextSeedInt() ^ 0x1f68befe), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)))) {

            try {
                // Update and delete go through executeUpdateDelete with the untouched param
                // objects and return the affected row count, stored as a double.
                int affected = stmt.executeUpdateDelete(db, (String) args[1], params);
                rt.setTable(StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bd0), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf13b), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2)),
                        (double)affected);
                KonyApplication.getKonyLoggerInstance().log(0, logTag,
                        StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1cc), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4))
                        + KonyMain.mSDKVersion
                        + StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e437), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e484), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))
                        + affected);

            } catch (Exception e) {
                // A failure is logged at levels 0 and 2 and then rethrown, so execute's catch
                // blocks decide what happens to the task.
                KonyApplication.getKonyLoggerInstance().log(0, logTag,
                        StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e457), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6))
                        + KonyMain.mSDKVersion
                        + StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be49), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(e));
                throw e;
            }
        } else {
            // Every other statement runs through execSQL, with or without bind arguments depending
            // on whether params is null.
            if (params != null) {
                db.execSQL((String) args[1], params);
            } else {
                db.execSQL((String) args[1]);
            }
            // Only below SDK 11 is the change count fetched and stored; on newer versions no count
            // is added to the result.
            if (KonyMain.mSDKVersion < 11) {
                int changes = db.getLastChangeCount();
                rt.setTable(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be4f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), (double)changes);
            }
        }
        // A result is returned on every path that does not throw, even when rows were not read.
        return rt;
    }

    /* --------------------  noOp  --------------------------------------- */

    public void noOp(Object[] args) {
        return;
    }

    /* ------------------------  helpers  ------------------------------- */

    private IKonySQLDatabase openDatabaseConnection(boolean noTransaction) {
        if (database == null) {
            database = createDatabaseInstance();
        }
        if (dbPath == null) {
            dbPath = AppPaths.getDatabasePath();
        }
        database.openDatabase(
                dbPath
              + StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bee), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1df), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))
              + databaseName,
                databaseClassName,
                noTransaction);
        return database;
    }

    /**
     * Upper-cases the declared type and checks whether it contains any entry of the text, blob and
     * json lists, in that order. The first group that matches returns its normalised name. If a
     * type contains entries of both the text and blob lists, it maps to the text name because that
     * list is checked first. Unmatched types are returned upper-cased.
     */
    private String mapColumnType(String typeName) {
        String key = typeName.toUpperCase();
        String[] text = {
                StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61ba2), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c)),
                StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e456), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)),
                StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1fa), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf171), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf141), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0)),
                StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be98), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be57), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be82)),
                StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b83), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ba), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b5c), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)),
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ed), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf162), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)),
                StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1b1), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
                StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b8f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))
        };
        String[] blob = {
                StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b2e), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf157), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be8)),
                StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e444), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4a8), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf16d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be35), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be88)),
                StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bca), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf125), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf183), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec5), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d1), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)),
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf167), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1f4), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)),
                StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e492), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf137), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)),
                StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beff), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))
        };
        String[] json = {
                StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf123), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)),
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf126), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3b), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1bf), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf14c), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed9), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)),
                StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d5), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4c4), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102))
        };
        for (int i = 0; i < text.length; ++i) {
            if (key.contains(text[i])) {
                return StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be1c), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed8), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100));
            }
        }
        for (int i = 0; i < blob.length; ++i) {
            if (key.contains(blob[i])) {
                return StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b2a), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104));
            }
        }
        for (int i = 0; i < json.length; ++i) {
            if (key.contains(json[i])) {
                return StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be79), (char)(SplitMix64.nextSeedInt() ^ 0x1f68bef1), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c));
            }
        }
        // An unknown type passes through upper-cased, so the comparisons in executeQuery fall
        // through to getString for it.
        return key;
    }

    /**
     * Slices the table name out of the lower-cased SQL: the text after a marker string, trimmed,
     * and cut at a delimiter when one follows. It then reads the table's schema into columnTypes,
     * mapping each declared type through mapColumnType.
     */
    private void loadColumnTypes(IKonySQLDatabase db, String sql) {
        try {
            String body = sql.toLowerCase();
            // The start index is the marker's position plus the length of a second fixed string.
            // If the marker is absent, indexOf gives -1 and the slice starts at that length minus
            // one.
            body = body.substring(body.indexOf(StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bfb), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be22), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100)))
                    + StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e46d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf169), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)).length()).trim();

            String delimiter = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e43a), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0));
            int delimiterIndex = body.indexOf(delimiter);
            // A delimiter at index 0 is ignored because the test is greater than zero, not greater
            // than or equal to zero.
            if (delimiterIndex > 0) {
                body = body.substring(0, delimiterIndex).trim();
            }
            // Cleared before every load, so the map only ever describes the table of the latest
            // query, and it stays empty or partial if the schema query fails.
            columnTypes.clear();
            IKonySQLCursor tc = null;
            try {
                String query = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b86), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4f0), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)) + body + StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be81), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be82));
                tc = db.rawQuery(query, null);
                // Column positions come from getColumnIndex, so the schema result can list its
                // columns in any order.
                int nameIdx  = tc.getColumnIndex(StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bb0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e445), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
                int typeIdx  = tc.getColumnIndex(StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b6d), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
                while (tc.moveToNext()) {
                    // Each schema row adds one entry; a repeated column name keeps the last type
                    // read.
                    columnTypes.put(tc.getString(nameIdx), mapColumnType(tc.getString(typeIdx)));
                }
                tc.close();
            } catch (Exception inner) {
                // A schema failure is logged with the table name, the cursor is closed if it was
                // opened, and the exception is not rethrown. Cells whose types are then missing
                // fall back to strings in executeQuery.
                KonyApplication.getKonyLoggerInstance().log(0, logTag,
                        StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e2), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)) + body);
                KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(inner));
                if (tc != null) tc.close();
            }
        } catch (Exception outer) {
            // Failures from slicing the SQL, such as StringIndexOutOfBoundsException, propagate to
            // executeQuery's caller.
            throw outer;
        }
    }

    /* ====================================================================
     *                          inner types
     * ==================================================================== */

    /* Result of one statement; the rows of a query are kept separately
       and handed out one by one. */
    private class ResultTable  extends JSTable {

        /**
         * Stays null until setRows runs, which only the query branch does when it reads rows.
         */
        private LuaTable rows = null;

        private ResultTable() {}

        public void setRows(LuaTable data) { this.rows = data; }

        public LuaTable getRow(int index) {
            // Reads by position with elementAt, so an index outside the rows throws instead of
            // returning nil.
            return (LuaTable) this.rows.list.elementAt(index);
        }
    }

    /* ====================================================================== */

    /* Single shared worker.  Tasks enqueue here and run one after another. */
    private static class TaskQueueThread  extends Thread {

        /**
         * Static, so every TaskQueueThread instance shares one queue; a replacement thread drains
         * tasks queued for the previous one.
         */
        private static Queue<DbTask> tasks = new LinkedList<DbTask>();
        // Set, under the submitters' lock, once the worker has found the queue empty and is ending
        private boolean done;

        private TaskQueueThread() {}

        /* Pull the next task or null. */
        public DbTask pollTask() {
            try {
                return tasks.remove();
            } catch (NoSuchElementException nse) {
                return null;
            }
        }

        @Override
        public void run() {
            // The first poll is made without the lock. At this point the submitter that started
            // the thread has already queued a task.
            DbTask active = pollTask();
            while (active != null) {
                // An async task is posted whole to its handler, and the worker waits on the latch
                // until it finishes. A sync task runs on the worker, and only its script calls are
                // posted through runFunction.
                if (active.isAsync()) {
                    final DbTask finalActive = active;
                    RunnableLatch latch = new RunnableLatch(new Runnable() {
                        @Override
                        public void run() {
                            finalActive.runTask();
                        }
                    });
                    active.handler.post(latch);
                    latch.await();
                } else {
                    active.runTask();
                }
                // Polling and setting done happen under the same lock as submitTask, so a task
                // added after the empty poll always makes submitTask start a new thread.
                synchronized (pendingTasks) {
                    active = pollTask();
                    if (active == null) {
                        done = true;
                        return;
                    }
                }
            }
        }

        /**
         * Synchronized on the thread instance. Every tenth task, the task's handler is drained and
         * a garbage collection is requested before the task is queued; e.g. tasks 1 to 9 are only
         * queued, and the tenth triggers the cleanup and resets the counter.
         */
        public synchronized void addTask(DbTask task) {
            ++taskCount;
            if (taskCount % 10 == 0) {
                KonyMain.getVM().drainHandler(task.handler);
                System.gc();
                taskCount = 0;
            }
            tasks.add(task);
        }
    }

    /* ====================================================================== */

    public class DbTask  implements Serializable {

        /**
         * After a failed statement, execute sets state to INACTIVE when no error callback exists
         * or when the callback returns true. While INACTIVE, enqueue drops new work, execute
         * returns null and runTask skips the commit.
         */
        private static final byte INACTIVE = 0;
        private static final byte ACTIVE   = 1;

        /**
         * Connection held only during runTask; the finally block closes it and sets the field back
         * to null.
         */
        public IKonySQLDatabase sqlDatabase = null;
        public String errorMessage = null;
        /**
         * Captured at construction from the creating thread; script functions run through this
         * handler in sync mode, and the whole task does in async mode.
         */
        public HandlerWrapper handler = null;
        /**
         * Compiled statements keyed by exact SQL text, reused by repeated execute calls within one
         * task, and dropped when the task finishes.
         */
        public Hashtable<String, IKonySQLStatement> statements = null;
        /**
         * Operations queued by enqueue and drained in FIFO order by runTask; execute sets it to
         * null once the task goes inactive.
         */
        public Queue<Object[]> pendingOps = null;
        public Object startFunction;
        public Object resultCallback;
        public Object errorCallback;
        /**
         * Tasks start ACTIVE, so enqueue accepts work from the start function onward.
         */
        public byte state = ACTIVE;
        public boolean finished = false;
        public boolean noTransaction;
        public DatabaseManager owner;

        /**
         * Must be constructed on the thread whose handler should run the script callbacks, because
         * the handler is taken from the current thread here.
         */
        public DbTask(DatabaseManager dbManager, Object startFn, Object success, Object error, boolean notransaction) {
            this.owner = dbManager;
            this.startFunction = startFn;
            this.resultCallback = success;
            this.errorCallback = error;
            this.noTransaction = notransaction;
            this.statements = new Hashtable<String, IKonySQLStatement>();
            this.pendingOps = new LinkedList<Object[]>();
            this.handler = KonyMain.getCurrentThreadHandler();
        }

        public boolean isAsync() {
            // Read from the owner on every call, so changing asyncMode affects tasks that are
            // already queued.
            return owner.asyncMode;
        }

        /**
         * Returns true only when function is non-null, runs without throwing and returns a first
         * value. That value is cast to Boolean; a non-Boolean causes a ClassCastException, which
         * the catch treats as unhandled.
         */
        private boolean invokeFunction(Function function, String errCode, String errDescription) {
            boolean handled = false;
            if (function != null) {
                LuaTable errorArg = new LuaTable();
                // The error table carries two entries, a code and a description, and is passed
                // together with the task id, e.g. (id, {code, description}).
                errorArg.setTable(
                        StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec8), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf191), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
                        errCode);
                errorArg.setTable(
                        StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1bf), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be8)),
                        errDescription);
                // Kept so that runTask can pass the last error description to resultCallback if
                // the task ends inactive.
                this.errorMessage = errDescription;
                try {
                    Object[] res = this.runFunction(function, new Object[] { Double.valueOf(this.hashCode()), errorArg });
                    if (res != null && res.length > 0) {
                        handled = (Boolean) res[0];
                    }
                } catch (Exception e2) {
                    KonyApplication.getKonyLoggerInstance().log(2, DatabaseManager.getLogTag(), Log.getStackTraceString(e2));
                }
            }
            return handled;
        }

        public void enqueue(Object[] pending) {
            // Work offered after the task has finished is logged and rejected with a
            // KonySqlException rather than silently lost.
            if (finished) {
                KonyApplication.getKonyLoggerInstance().log(0, DatabaseManager.getLogTag(),
                        StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc0), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)));
                throw new KonySqlException(
                        StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beda), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
            }
            // An inactive task drops new operations without error, so statements offered after a
            // handled failure never run.
            if (this.state != INACTIVE) {
                pendingOps.add(pending);
            }
        }

        public Object[] runFunction(Function func, Object[] params) throws Exception {
            Object[] result = null;
            // In sync mode the worker posts the call to the handler and blocks on the latch until
            // it completes. The result and any exception come back through one-element arrays,
            // since the anonymous Runnable can only capture final references.
            if (isAsync() == false) {
                final Function curFunc = func;
                final Object[] curParams = params;
                final Object[][] retValues = new Object[1][];
                final Exception[] aException = new Exception[] { null };
                RunnableLatch latch = new RunnableLatch(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            retValues[0] = curFunc.execute(curParams);
                        } catch (Exception e) {
                            KonyApplication.getKonyLoggerInstance().log(2, DatabaseManager.getLogTag(), Log.getStackTraceString(e));
                            aException[0] = e;
                        }
                    }
                });
                this.handler.post(latch);
                latch.await();
                // Rethrowing on the worker lets runTask's catch handle script failures as if the
                // call had been made directly.
                if (aException[0] != null) {
                    throw aException[0];
                }
                result = retValues[0];
            } else {
                // In async mode the whole task already runs on the handler's thread, so the
                // function is called directly.
                result = func.execute(params);
            }
            return result;
        }

        public void runTask() {
            // set once a completion callback is running
            boolean ranInContext = false;
            try {
                // Each task opens its own session; the transaction is skipped entirely when
                // noTransaction is true.
                this.sqlDatabase = DatabaseManager.openConnection(owner, noTransaction);
                if (!noTransaction) {
                    this.sqlDatabase.beginTransaction();
                }
                // The start function receives only the task id, which matches its key in
                // pendingTasks.
                this.runFunction((Function) startFunction, new Object[] { Double.valueOf(this.hashCode()) });
                // The loop rechecks the queue after each execute, so operations enqueued by
                // statement callbacks also run. It also stops when execute has set pendingOps to
                // null.
                while (pendingOps != null && !pendingOps.isEmpty()) {
                    Object[] pendingEntry = pendingOps.remove();
                    this.execute(pendingEntry);
                }
                // From here on, enqueue and execute throw, and any exception caught below is
                // rethrown as a LuaError.
                this.statements = null;
                this.finished = true;
                KonyApplication.getKonyLoggerInstance().log(0, DatabaseManager.getLogTag(),
                        StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4d2), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1b7), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));

                // An active task commits; setTransactionSuccessful is what lets the endTransaction
                // in the finally block keep the changes. The callback stored as errorCallback then
                // runs with no arguments.
                if (this.state != INACTIVE) {
                    if (!noTransaction) {
                        this.sqlDatabase.setTransactionSuccessful();
                    }
                    if (errorCallback != null) {
                        ranInContext = true;
                        this.runFunction((Function) errorCallback, null);
                    }
                    return;
                }
                // An inactive task skips the commit, so endTransaction runs without it.
                // resultCallback gets a table holding a fixed entry and errorMessage, which is
                // null when no statement callback ran.
                if (resultCallback != null) {
                    ranInContext = true;
                    LuaTable errorTbl = new LuaTable();
                    errorTbl.setTable(StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf126), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b72), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3)), StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e471), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e416), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)));
                    errorTbl.setTable(StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be1a), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4d2), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2)), errorMessage);
                    this.runFunction((Function) resultCallback, new Object[] { Double.valueOf(this.hashCode()), errorTbl });
                }
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(0, DatabaseManager.getLogTag(),
                        StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b5b), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be8))
                        + e.getMessage());
                KonyApplication.getKonyLoggerInstance().log(2, DatabaseManager.getLogTag(), Log.getStackTraceString(e));
                // ranInContext stops a completion callback from being called a second time when
                // the failure came from that callback itself.
                if (!ranInContext && resultCallback != null) {
                    finished = true;
                    LuaTable errorTbl = new LuaTable();
                    // The failure is reported to resultCallback with a fixed code and
                    // e.getMessage().
                    errorTbl.setTable(
                            StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ae), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be94), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                            StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf131), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
                    errorTbl.setTable(
                            StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beca), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be8)),
                            e.getMessage());
                    try {
                        this.runFunction((Function) resultCallback, new Object[] { Double.valueOf(this.hashCode()), errorTbl });
                    } catch (Exception e2) {
                        KonyApplication.getKonyLoggerInstance().log(2, DatabaseManager.getLogTag(), Log.getStackTraceString(e2));
                        KonyApplication.getKonyLoggerInstance().log(0, DatabaseManager.getLogTag(),
                                StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bb2), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10d)) + e2.getMessage());
                        // If reporting fails too, that error is rethrown as a LuaError with code
                        // 12004; an existing LuaError is rethrown unchanged.
                        if (e2 instanceof LuaError) {
                            throw (LuaError) e2;
                        }
                        throw new LuaError(StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be00), (char)(0xc8e61be3 ^ XorShiftRandom.nextInt())) + e2.getMessage(), 12004);
                    }
                } else if (this.finished) {
                    if (e instanceof LuaError) {
                        throw (LuaError) e;
                    }
                    throw new LuaError(
                            StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e46b), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e490), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106))
                            + e.getMessage(),
                            12004);
                }
            } finally {
                try {
                    // endTransaction has its own try so that close still runs when it throws. The
                    // outer catch also covers a null sqlDatabase when opening the connection
                    // failed.
                    if (!noTransaction) {
                        try {
                            this.sqlDatabase.endTransaction();
                        } catch (Exception ex) {
                            KonyApplication.getKonyLoggerInstance().log(2, DatabaseManager.getLogTag(), Log.getStackTraceString(ex));
                        }
                    }
                    this.sqlDatabase.close();
                } catch (Exception ex) {
                    KonyApplication.getKonyLoggerInstance().log(2, DatabaseManager.getLogTag(), Log.getStackTraceString(ex));
                }
                this.sqlDatabase = null;
                // Removal happens on every path, so a finished task is never left in pendingTasks.
                DatabaseManager.pendingTasks.remove(Double.valueOf(this.hashCode()));
            }
        }

        /* Runs one queued statement: op[1] is the SQL, op[2] its parameters,
           op[3] and op[4] optional callbacks. */
        public ResultTable execute(Object[] op) {
            // Any call after runTask has finished is logged and rejected with a KonySqlException.
            if (finished != false) {
                KonyApplication.getKonyLoggerInstance().log(0, DatabaseManager.getLogTag(),
                        StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e47b), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bcb), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
                throw new KonySqlException(
                        StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf139), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4a5), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5)));
            }
            // Returning null while inactive makes the rest of the drain loop a no-op for this
            // task.
            if (this.state == INACTIVE) {
                return null;
            }
            ResultTable result = null;
            try {
                IKonySQLStatement statement;
                String query = op[1].toString();
                statement = statements.get(query);
                // Compiled only on a cache miss; SQL that differs in any character, whitespace
                // included, is compiled again.
                if (statement == null) {
                    statement = sqlDatabase.compileStatement(query);
                    statements.put(query, statement);
                }
                KonyApplication.getKonyLoggerInstance().log(0, DatabaseManager.getLogTag(),
                        StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1c0), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)) + query);
                // Every thousandth statement across all tasks releases this task's handler in the
                // VM, then the counter restarts.
                ++DatabaseManager.statementCount;
                if (DatabaseManager.statementCount % 1000 == 0) {
                    KonyMain.getVM().releaseHandler(this.handler);
                    DatabaseManager.statementCount = 0;
                }
                result = owner.executeQuery(this.sqlDatabase, op, statement);
                // In async mode the result goes back to the caller and no callback runs; in sync
                // mode op[3], if present, gets (id, result) and null is returned.
                if (isAsync()) {
                    return result;
                }
                if (op.length <= 3) return null;
                if (op[3] == null) return null;
                if (op[3] == LuaNil.nil) return null;
                try {
                    Function callback = (Function) op[3];
                    this.runFunction(callback, new Object[] { Double.valueOf(this.hashCode()), result });
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().log(2, DatabaseManager.getLogTag(), Log.getStackTraceString(e));
                }
                return null;
            } catch (IllegalStateException e2) {
                // In async mode op[3] is the error callback; in sync mode op[4] is. If the
                // callback returns true, or there is no callback, the task becomes INACTIVE; if it
                // returns false, the task stays ACTIVE.
                if (isAsync()) {
                    if (op.length > 3 && op[3] != null && op[3] != LuaNil.nil) {
                        this.state = this.invokeFunction((Function) op[3],
                                StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1db), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104)),
                                e2.getMessage()) ? INACTIVE : ACTIVE;
                    } else {
                        this.state = INACTIVE;
                    }
                    return null;
                } else if (op.length > 4 && op[4] != null && op[4] != LuaNil.nil) {
                    this.state = this.invokeFunction((Function) op[4],
                            StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be68), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
                            e2.getMessage()) ? INACTIVE : ACTIVE;
                } else {
                    this.state = INACTIVE;
                }
                // Still ACTIVE means the failure was handed to a callback that did not return
                // true, so remaining statements keep running.
                if (this.state != INACTIVE) return null;
            } catch (IKonySQLException sqle) {
                // Same rule as for IllegalStateException, but with a different fixed error code
                // passed to the callback.
                if (isAsync()) {
                    if (op.length > 3 && op[3] != null && op[3] != LuaNil.nil) {
                        this.state = this.invokeFunction((Function) op[3],
                                StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be1e), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be13), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
                                sqle.getMessage()) ? INACTIVE : ACTIVE;
                    } else {
                        this.state = INACTIVE;
                    }
                    return null;
                } else if (op.length > 4 && op[4] != null && op[4] != LuaNil.nil) {
                    this.state = this.invokeFunction((Function) op[4],
                            StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1d8), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bcf), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)),
                            sqle.getMessage()) ? INACTIVE : ACTIVE;
                } else {
                    this.state = INACTIVE;
                }
                // Only an inactive task reaches the cleanup below.
                if (this.state != INACTIVE) return null;
            }

            // Clearing and then nulling the queue discards every remaining operation and ends
            // runTask's drain loop, which checks for null.
            this.pendingOps.clear();
            this.pendingOps = null;
            return null;
        }
    }

}
