/*
 * Persists script-supplied key/value pairs in a SQLite table and mirrors them in an in-memory map
 * for fast reads and index-based key lookup. Every call enters through execute, which opens the
 * database and loads the map on first use, then dispatches on the method name to the put, get,
 * remove, clear, count or key-by-index helpers. Strings, booleans and numbers are cached by value.
 * Tables are Java-serialized into a blob and cached only as a null placeholder, so reads of them
 * always go back to the database. release drops the connection and both caches, so the next
 * execute reopens and reloads.
 */
package app.bridge;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Library object called from the script layer through execute; one instance owns one database
 * connection and its caches.
 */
public class SqliteKeyValueLibrary extends JSLibrary {

    /**
     * Type codes written to the type column by putValue and matched by loadCache, readValue and
     * getValue; rows already stored depend on these exact numbers, so they must not be renumbered.
     */
    private static final int TYPE_NUMBER = 0;
    private static final int TYPE_STRING = 1;
    private static final int TYPE_BOOLEAN = 3;
    private static final int TYPE_SERIALIZED = 4;

    /**
     * Each constant is built by StringDecoder during class initialization, from characters made by
     * XORing a helper call's result with a fixed int.
     */
    public static final String CONST_1 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf118), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
    public static final String CONST_2 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf149), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
    public static final String CONST_3 = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b93), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ae), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));
    public static final String CONST_4 = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
    public static final String CONST_5 = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e414), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be94), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
    public static final String CONST_6 = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bede), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    private static final String CONST_7 = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6));
    private static final String CONST_8 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e441), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
    private static final String CONST_9 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e494), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    private static final String CONST_10 = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf185), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
    private static final String CONST_11 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ca), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
    private static final String CONST_12 = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be00), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    private static final String CONST_13 = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    private static final String CONST_14 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e467), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));
    private static final String CONST_15 = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be35), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
    /**
     * Placeholder cached for serialized entries; because it is null, cache.get cannot tell such an
     * entry from a missing key, which is what sends getValue to the database for both.
     */
    private static final Object NULL_VALUE = null;
    /**
     * Opened lazily by execute and closed by release or finalize; execute reopens it whenever it
     * is null or closed.
     */
    private SQLiteDatabase database;
    private String databasePath = null;
    /**
     * Insertion-ordered mirror of the table; keyAt relies on this order for its indexes, and count
     * is its size, so a key whose value is the null placeholder still counts.
     */
    private LinkedHashMap<String, Object> cache;
    /**
     * Snapshot array of the cache keys built by keyAt; removeKey and clearAll null it after a
     * successful delete so indexes are rebuilt from the current map.
     */
    private String[] keyCache;

    /**
     * Chooses the database file name appended to the base path in openDatabase: one name when
     * separate child app data is enabled and the app type is 3, the other in every remaining case.
     */
    private String resolveAppDataSuffix() {
        if (KonyMain.separateChildAppData
                && KonyMain.getAppType() == 3) {
            return StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdf), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
        }
        return StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
    }

    /**
     * Writes one row holding the key, a type code and the value under a type-specific column, then
     * mirrors it into the cache. Strings, booleans, numbers and LuaTables are accepted; any other
     * type is logged and rejected with a LuaError.
     */
    private void putValue(String key, Object value) {
        byte[] entryValue;
        Boolean booleanValue;
        // A null key or null value returns without writing or throwing, so a put with a null value
        // leaves any stored entry unchanged.
        if (key != null && value != null) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ba), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), key);
            if (value instanceof String) {
                values.put(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), TYPE_STRING);
                values.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), (String) value);
            } else if (value instanceof Boolean) {
                booleanValue = (Boolean) value;
                values.put(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), TYPE_BOOLEAN);
                values.put(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfc), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), booleanValue);
            } else if (value instanceof Number) {
                // Numbers are stored as doubles, matching the getDouble reads in loadCache and
                // readValue.
                Double doubleValue = (Double) value;
                values.put(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be43), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), TYPE_NUMBER);
                values.put(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), doubleValue);
            } else if (value instanceof LuaTable) {
                // Tables are stored as Java serialization bytes, so the table and everything it
                // references must be serializable for writeObject to succeed.
                values.put(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be96), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), TYPE_SERIALIZED);
                ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
                ObjectOutputStream oos = null;
                try {
                    try {
                        oos = new ObjectOutputStream(bytearray);
                        oos.writeObject(value);
                        entryValue = bytearray.toByteArray();
                    } catch (IOException ex) {
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4de), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be81), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)) + key);
                        KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1eb), (char) (0x9384e4e9 ^ Xoroshiro128Plus.seedInt())), "" + ex);
                        if (oos != null) {
                            try {
                                oos.close();
                            } catch (IOException ignored) {
                                // Nothing is stored when serialization fails.
                            }
                        }
                        return;
                    }
                    try {
                        oos.close();
                    } catch (IOException ex) {
                        // Keep the serialized byte array when the close fails.
                    }
                } catch (Throwable ex) {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException ignored) {
                            // Close failure is ignored; the original error is rethrown.
                        }
                    }
                    throw ex;
                }
                values.put(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cf), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), entryValue);
            } else {
                // Unsupported value types raise code 100, the same code execute uses when an
                // argument has the wrong type.
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b8), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf130), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                throw new LuaError(100, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf135), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)));
            }
            // insert returns -1 instead of throwing on failure, including a constraint conflict,
            // and in that case the cache keeps its earlier state.
            long rowId = database.insert(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be17), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), values);
            if (rowId != -1L) {
                // Serialized tables are not cached; they are read back from the stored blob on demand.
                if (value instanceof LuaTable) {
                    cache.put(key, NULL_VALUE);
                } else {
                    cache.put(key, value);
                }
            }
        }
    }

    /**
     * Converts column 0 of getValue's cursor by type code; TYPE_SERIALIZED yields the placeholder
     * and an unknown code yields null. getValue handles serialized rows itself, so only the other
     * three codes arrive here from it.
     */
    private Object readValue(int entryType, Cursor cursor) {
        switch (entryType) {
            case TYPE_STRING:
                return cursor.getString(0);
            case TYPE_NUMBER:
                return cursor.getDouble(0);
            case TYPE_BOOLEAN:
                return Boolean.valueOf(cursor.getInt(0) != 0);
            case TYPE_SERIALIZED:
                return NULL_VALUE;
        }
        return null;
    }

    /**
     * Rebuilds the cache from a full-table query, reading the key from column 0, the type from
     * column 1 and the value from column 2. Cursor row order becomes the map order and therefore
     * the keyAt index order. A row with an unknown type code is cached as null, just like a
     * serialized one.
     */
    private void loadCache() {
        cache = new LinkedHashMap<String, Object>();
        Cursor cursor = database.rawQuery(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), null);
        while (cursor.moveToNext()) {
            String key = cursor.getString(0);
            int type = cursor.getInt(1);
            Object value = null;
            switch (type) {
                case TYPE_STRING:
                    value = cursor.getString(2);
                    break;
                case TYPE_NUMBER:
                    value = Double.valueOf(cursor.getDouble(2));
                    break;
                case TYPE_BOOLEAN:
                    value = Boolean.valueOf(cursor.getInt(2) != 0);
                    break;
                case TYPE_SERIALIZED:
                    value = NULL_VALUE;
                    break;
            }
            cache.put(key, value);
        }
        cursor.close();
    }

    /**
     * Returns the key at a zero-based position in cache order, or null when the position is
     * negative or past the end. Example: with keys a, b, c and no snapshot, keyAt(1) builds a
     * 3-element array and returns b; keyAt(2) is then served from that array, and keyAt(5) finds 5
     * not below 3 and returns null without rebuilding.
     */
    private String keyAt(int rawIdx) {
        if (rawIdx < 0) {
            return null;
        }
        String key = null;
        if (keyCache != null && rawIdx < keyCache.length) {
            key = keyCache[rawIdx];
        } else {
            Set<String> keys = cache.keySet();
            int size = keys.size();
            if (rawIdx < size) {
                // toArray fills this array in place because it is exactly the set's size, so the
                // same array becomes the snapshot kept for later calls.
                keyCache = new String[size];
                key = keys.toArray(keyCache)[rawIdx];
            }
        }
        return key;
    }

    /**
     * Deletes the row matching the key; the cache and snapshot are touched only when a row was
     * actually deleted, so removing an absent key changes nothing.
     */
    private void removeKey(String key) {
        String[] whereArgs = {key};
        int deleted = database.delete(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bec), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4be), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), whereArgs);
        if (deleted != 0) {
            cache.remove(key);
            keyCache = null;
        }
    }

    /**
     * Deletes rows using a fixed where clause with no arguments. When the table is already empty
     * the delete count is 0 and the cache is left as it was.
     */
    private void clearAll() {
        int cnt = database.delete(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b90), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), null);
        if (cnt != 0) {
            cache.clear();
            keyCache = null;
        }
    }

    /**
     * Serves non-null cached values directly. A null hit, meaning a missing key or a serialized
     * placeholder, queries the value and type columns for that key. A serialized value is
     * deserialized on every read and never cached, so each call returns a newly built object.
     * Other types are converted by readValue and cached. A key absent from the table returns null
     * and is queried again on each later call.
     */
    private Object getValue(String key) {
        Object value = cache.get(key);
        if (value == null) {
            String[] columns = {StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e404), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e437), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))};
            String query = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4be), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
            String[] vals = {key};
            Cursor cursor = database.query(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be02), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), columns, query, vals, null, null, null);
            // The count check and moveToFirst together skip conversion when the key has no row,
            // leaving value null.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int type = cursor.getInt(1);
                if (type == TYPE_SERIALIZED) {
                    byte[] bytes = cursor.getBlob(0);
                    ObjectInputStream ois = null;
                    try {
                        ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
                        value = ois.readObject();
                    } catch (java.lang.Exception ex) {
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be93), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b10), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)) + key);
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be63), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), "" + ex);
                    }
                    // ois is still null when the stream constructor itself failed, so only a
                    // stream that was opened gets closed.
                    if (ois != null) {
                        try {
                            ois.close();
                        } catch (IOException ex) {
                            // Keep the deserialized value when the stream close fails.
                        }
                    }
                } else {
                    value = readValue(type, cursor);
                    cache.put(key, value);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Opens or creates the database file at base path + separator + suffix with mode 0 and no
     * cursor factory, then runs a fixed SQL statement on every open, including reopens after
     * release.
     */
    private void openDatabase() {
        String suffix = resolveAppDataSuffix();
        String databaseBase = AppPaths.getDatabasePath();
        if (databaseBase != null) {
            databasePath = databaseBase + java.io.File.separator + suffix;
            database = KonyMain.getAppContext().openOrCreateDatabase(databasePath, 0, null);
        }
        database.execSQL(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf128), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
    }

    @Override
    public synchronized Object[] execute(String method, Object[] args) {
        // The name is interned so the branches below can match it by reference with ==.
        method = method.intern();
        if (database == null || !database.isOpen()) {
            openDatabase();
        }
        // After release, or on first use, the cache is null and is rebuilt from the table before
        // any operation runs.
        if (cache == null) {
            loadCache();
        }
        // Key-by-index branch: needs one Double argument, which intValue truncates toward zero, so
        // 1.9 reads index 1 and -0.5 reads index 0. Returns the key in a one-element array, or
        // null when the index is out of range.
        if (method == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e))) {
            // A missing argument raises code 101; in every branch below, a present argument of the
            // wrong type raises code 100.
            if (args == null || args.length < 1) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf168), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b88), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f5), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt())));
                throw new LuaError(101, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b36), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be08), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e464), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())));
            } else if (args[0] instanceof Double) {
                Double x = (Double) args[0];
                String res = keyAt(x.intValue());
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf165), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                if (res != null) {
                    return new Object[] {res};
                }
                return null;
            } else {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bfd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be26), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be07), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())));
                throw new LuaError(100, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf190), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea0), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
            }
        } else if (method == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b9), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()))) {
            if (args == null || args.length < 1) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf115), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e494), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
                throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1eb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e7), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())));
            }
            if (!(args[0] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e453), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9b), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt())));
                throw new LuaError(100, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdd), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
            }
            String key = (String) args[0];
            removeKey(key);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebe), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83)));
        } else if (method == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e445), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
            if (args == null || args.length < 2) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e425), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
                throw new LuaError(101, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6f), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c1), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())));
            }
            if (!(args[0] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf162), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee3), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf138), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
                throw new LuaError(100, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf155), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt())));
            }
            String key = (String) args[0];
            putValue(key, args[1]);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf150), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)));
        } else if (method == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beac), (char) (XorShiftRandom.nextInt() ^ 0xc8e61beb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))) {
            clearAll();
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e439), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)));
        } else if (method == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be57), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b51), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
            int sz = cache.size();
            Double res = new Double(sz);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e467), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
            return new Object[] {res};
        } else if (method == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e416), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
            if (args == null || args.length < 1) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf115), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba0), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())));
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e410), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
            } else if (!(args[0] instanceof String)) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf172), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be61), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)));
                throw new LuaError(100, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b22), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf138), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
            } else {
                String key = (String) args[0];
                Object value = getValue(key);
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e467), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                if (value != null) {
                    return new Object[] {value};
                }
            }
        }
        // Reached by the remove, put and clear branches, by a get with no value, and by any method
        // name that matches no branch.
        return null;
    }

    @Override
    public void finalize() throws Throwable {
        // Closes the connection when the garbage collector finalizes this instance.
        database.close();
        super.finalize();
    }

    @Override
    public String getNameSpace() {
        // Namespace name under which the script layer reaches this library.
        return StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b73), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    }

    /**
     * Closes an open connection and discards both caches so the next execute reopens the database
     * and reloads from the table; it does nothing when no database was ever opened.
     */
    public void release() {
        if (database != null) {
            if (database.isOpen()) {
                database.close();
            }
            if (cache != null) {
                cache.clear();
            }
            cache = null;
            keyCache = null;
        }
    }
}
