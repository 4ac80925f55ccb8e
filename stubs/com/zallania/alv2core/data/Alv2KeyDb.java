/*
 * Stand-in for the key database helper of the door-lock BLE library (com.zallania.alv2core), which
 * no registry serves: one SQLite table of the keys Alv2Key stores.
 */
package com.zallania.alv2core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Alv2KeyDb extends SQLiteOpenHelper {

    public Alv2KeyDb(Context context) {
        super(context, "alv2key.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Alv2Key.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key BLOB, root BLOB, serial BLOB, key_name TEXT, room INTEGER, ci INTEGER, co INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
