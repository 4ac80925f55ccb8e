/*
 * Stand-in for the stored door key of the door-lock BLE library (com.zallania.alv2core), which no
 * registry serves: a row of Alv2KeyDb's table (key, root and serial bytes, name, room, check-in and
 * check-out time).
 */
package com.zallania.alv2core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Alv2Key {
    static final String TABLE = "alv2key";

    private long _id;
    private final byte[] key;
    private final byte[] root;
    private final byte[] serial;
    private String keyName;
    private long room;
    private Date ci;
    private Date co;

    public Alv2Key(byte[] key, byte[] root, byte[] serial) {
        this.key = key;
        this.root = root;
        this.serial = serial;
    }

    public long get_id() { return _id; }
    public byte[] getSerial() { return serial; }
    public void setKeyName(String keyName) { this.keyName = keyName; }
    public void setRoom(long room) { this.room = room; }
    public void setCi(Date ci) { this.ci = ci; }
    public void setCo(Date co) { this.co = co; }

    public long insert(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("root", root);
        values.put("serial", serial);
        values.put("key_name", keyName);
        values.put("room", room);
        values.put("ci", ci.getTime());
        values.put("co", co.getTime());
        _id = db.insert(TABLE, null, values);
        return _id;
    }

    public void delete(SQLiteDatabase db) {
        db.delete(TABLE, "_id = ?", new String[]{String.valueOf(_id)});
    }

    /** Null when no key has this id. */
    public static Alv2Key find(SQLiteDatabase db, long id) {
        List<Alv2Key> keys = query(db, "_id = ?", new String[]{String.valueOf(id)});
        return keys.isEmpty() ? null : keys.get(0);
    }

    public static List<Alv2Key> list(SQLiteDatabase db) {
        return query(db, null, null);
    }

    public static void deleteAll(SQLiteDatabase db) {
        db.delete(TABLE, null, null);
    }

    /** Deletes the keys whose check-out time has passed. */
    public static void deleteCheckOutOver(SQLiteDatabase db) {
        db.delete(TABLE, "co < ?", new String[]{String.valueOf(System.currentTimeMillis())});
    }

    private static List<Alv2Key> query(SQLiteDatabase db, String where, String[] args) {
        List<Alv2Key> keys = new ArrayList<>();
        try (Cursor c = db.query(TABLE, null, where, args, null, null, "_id")) {
            while (c.moveToNext()) {
                Alv2Key k = new Alv2Key(c.getBlob(c.getColumnIndexOrThrow("key")), c.getBlob(c.getColumnIndexOrThrow("root")), c.getBlob(c.getColumnIndexOrThrow("serial")));
                k._id = c.getLong(c.getColumnIndexOrThrow("_id"));
                k.keyName = c.getString(c.getColumnIndexOrThrow("key_name"));
                k.room = c.getLong(c.getColumnIndexOrThrow("room"));
                k.ci = new Date(c.getLong(c.getColumnIndexOrThrow("ci")));
                k.co = new Date(c.getLong(c.getColumnIndexOrThrow("co")));
                keys.add(k);
            }
        }
        return keys;
    }
}
