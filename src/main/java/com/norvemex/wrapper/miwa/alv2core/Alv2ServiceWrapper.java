/*
 * Stores access keys in a local database and drives a BLE authentication service with them.
 * registerKey converts hex strings to bytes, inserts an Alv2Key row and returns its id. startAuth
 * finds that row by id and hands it to Alv2ServiceStart, while list, delete, deleteAll and
 * deleteCheckOutOver read or change the same store. Every database method opens its own Alv2KeyDb
 * and closes it in finally, so no connection is shared between calls. checkBluetooth and
 * checkPermission return false while they launch a system request whose answer goes back to the
 * activity.
 */
package com.norvemex.wrapper.miwa.alv2core;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.solvavo.android.KonyMain;
import com.zallania.alv2core.ble.Alv2ServiceStart;
import com.zallania.alv2core.ble.Utility;
import com.zallania.alv2core.data.Alv2Key;
import com.zallania.alv2core.data.Alv2KeyDb;

import java.util.Date;
import java.util.List;

public class Alv2ServiceWrapper {
	/** ロガー */
	private static final String TAG = Alv2ServiceWrapper.class.getSimpleName();

	private static final String SERIAL = "YOUR_ALV2_SERIAL";
	
	/** パーミッション付与リクエスト */
	private static final int CODE_PERMISSION_REQUEST = 1000;
	/** BLE有効化リクエスト */
	private static final int CODE_BT_ENABLE = 1001;
	
	/**
	 * ci and co are epoch milliseconds, wrapped in Date objects on the key; the returned id is
	 * what startAuth and delete later take.
	 */
	public long registerKey(Activity activity,String keystr, String rootstr,  String serialstr, String keyName, long room, long ci, long co){
		
		// All three values arrive as hex text and are stored as raw bytes.
		byte[] key = Utility.hexToByte(keystr);
		byte[] root = Utility.hexToByte(rootstr);
		byte[] serial = Utility.hexToByte(serialstr);
		
		Alv2KeyDb alv2KeyDb = new Alv2KeyDb(activity);
		long key_id = 0;
		try {
            SQLiteDatabase db = alv2KeyDb.getWritableDatabase();
                Alv2Key alv2Key = new Alv2Key(key, root, serial);
                alv2Key.setKeyName(keyName);
                alv2Key.setRoom(room);
                alv2Key.setCi(new Date(ci));

                alv2Key.setCo(new Date(co));

                // The id comes from the insert, so key_id stays 0 only in the initial assignment;
                // a failing insert throws before the return.
                key_id = alv2Key.insert(db);
                Log.d(TAG, "id=" + key_id);
        } finally {
            // Closing in finally releases the helper even when the insert throws; the exception
            // still reaches the caller.
            alv2KeyDb.close();
        }
		return key_id;
	}
	
	/**
	 * Database errors propagate, but any exception from creating or starting the service is only
	 * logged, so the caller gets no signal that authentication failed to start.
	 */
	public void startAuth(Activity activity, long key_id, int na, int nv, int nb) {
		Alv2KeyDb alv2KeyDb = new Alv2KeyDb(activity);
        try {
            Alv2Key alv2Key = null;

            SQLiteDatabase db = alv2KeyDb.getReadableDatabase();

            alv2Key = Alv2Key.find(db, key_id);
            Alv2ServiceStart alv2 = null;
            try {
                // A new service object is built on every call with the fixed SERIAL value.
                alv2 = new Alv2ServiceStart(activity, SERIAL);
                alv2.startAuth(alv2Key.get_id(), na, nv, nb);

            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
                Log.d(TAG, Log.getStackTraceString(e));
            }
        } finally {
            alv2KeyDb.close();
        }
	}
	
	public void stopService(Activity activity) {
		Alv2ServiceStart alv2;
		try {
			// The wrapper keeps no reference to the object made in startAuth, so stopping goes
			// through a fresh instance.
			alv2 = new Alv2ServiceStart(activity, SERIAL);
			alv2.stopService();
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			Log.d(TAG, Log.getStackTraceString(e));
		}
	}
	
	public List<Alv2Key> list(Activity activity){
        Alv2KeyDb alv2KeyDb = new Alv2KeyDb(activity);
        try {
            SQLiteDatabase db = alv2KeyDb.getReadableDatabase();
            // Alv2Key.list is evaluated before the finally block closes the helper.
            return Alv2Key.list(db);
        } finally {
            alv2KeyDb.close();
        }

	}
	
	/**
	 * Static and tied to the KonyMain activity rather than a passed-in one; it broadcasts the
	 * notify action with type 101 as an extra.
	 */
	public static void invokeNotify() {
		KonyMain activity = KonyMain.getActivityContext();
		Intent intent = new Intent();
		intent.setAction("com.zallania.miwasppservice.action_notify");
		intent.putExtra("ext_notify_type", 101);
		activity.sendBroadcast(intent);
	}
	
	public void deleteAll(Activity activity) {
		Alv2KeyDb alv2KeyDb = new Alv2KeyDb(activity);
		try {
			SQLiteDatabase db = alv2KeyDb.getWritableDatabase();
			Alv2Key.deleteAll(db);
		} finally {
			alv2KeyDb.close();
		}
	}
	
	public void delete(Activity activity, long key_id) {
        Alv2KeyDb alv2KeyDb = new Alv2KeyDb(activity);
        try {
            Alv2Key alv2Key = null;
            // The lookup uses the readable database and the delete the writable one from the same
            // helper, and the finally block closes both.
            alv2Key = Alv2Key.find(alv2KeyDb.getReadableDatabase(), key_id);
            SQLiteDatabase db = alv2KeyDb.getWritableDatabase();
            alv2Key.delete(db);
        } finally {
            alv2KeyDb.close();
        }
	}
	
	public void deleteCheckOutOver(Activity activity) {
		Alv2KeyDb alv2KeyDb = new Alv2KeyDb(activity);
		try {
			SQLiteDatabase db = alv2KeyDb.getWritableDatabase();
			// Which rows count as expired is decided inside Alv2Key.deleteCheckOutOver.
			Alv2Key.deleteCheckOutOver(db);
		} finally {
			alv2KeyDb.close();
		}
	}
	
	
	
	/**
	 * アプリの情報ページをOSの設定アプリで開く.
	 *
	 * @param activity アクティビティ
	 */
	private void showAppSetting(Activity activity) {
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.parse("package:" + activity.getPackageName());
		intent.setData(uri);
		activity.startActivity(intent);
	}

	/**
	 * BLEのチェック.
	 *
	 * @param activity アクティビティ
	 * @return true:OK、false:NG
	 */
	public boolean checkBluetooth(Activity activity) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			// Bluetooth非対応
			return false;
		} else if (!adapter.isEnabled()) {
			// Bluetooth未設定 -> 有効化をリクエスト
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// The user's answer reaches the activity's onActivityResult under CODE_BT_ENABLE, so
			// false here means "not yet", not "unsupported".
			activity.startActivityForResult(intent, CODE_BT_ENABLE);
			return false;
		}

		return true;
	}

	/**
	 * 実行権限付与のチェック.
	 *
	 * @param activity アクティビティ
	 * @return true:OK、false:NG
	 */
	public boolean checkPermission(Activity activity) {

		PackageManager pm = activity.getPackageManager();
		// Checks coarse location by package name through PackageManager rather than through a
		// context permission check.
		int permissionState = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,activity.getPackageName());
		if (permissionState == PackageManager.PERMISSION_GRANTED) {
			// パーミッション付与済み
			return true;
		} else {
			// 付与されていない場合は、付与リクエスト
			ActivityCompat.requestPermissions(activity,
					new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    CODE_PERMISSION_REQUEST);
			// The grant result arrives in the activity's onRequestPermissionsResult under
			// CODE_PERMISSION_REQUEST.
			return false;
		}
	}
}
