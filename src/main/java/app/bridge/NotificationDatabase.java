/*
 * Stores notification categories, their registration, per-category key/value properties and action
 * details in an SQLite database opened from the application context, and reads them back. Each
 * save method creates its table if needed, then deletes any row with the same key before
 * inserting, so a later save replaces an earlier one. Only SQLException is caught and ignored, so
 * a failed statement simply leaves earlier work in place. loadCategoryActions answers only for a
 * category saved through both saveRegister and saveCategory. After close, save methods do nothing
 * and load methods return null.
 */
package app.bridge;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyMain;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

public class NotificationDatabase implements NotificationStore {
	/**
	 * Null when opening failed or after close; every method checks it before using SQLite.
	 */
	private SQLiteDatabase database = null;
	
	public NotificationDatabase () {
		try {
			// Mode 0 is Context.MODE_PRIVATE; if opening throws, database stays null and the whole
			// store becomes inert.
			database = KonyMain.getAppContext().openOrCreateDatabase("konynotification.db", 0, null);
		} catch (SQLException sqle) {
			//Do nothing 
		}
	}
	
	/* Method to save all the actions associated with category */
	@Override
	public void saveCategory (Object categoryName, String actions) {
		if (null != database) {
			try {
				// CATEGORIES has no primary key, so the delete below is what keeps one row per
				// category; categoryName must be a String or the cast throws ClassCastException,
				// which is not caught.
				this.database.execSQL("CREATE TABLE IF NOT EXISTS CATEGORIES(CATEGORYID VARCHAR, ACTIONIDS VARCHAR);");
				Cursor cursor = this.database.rawQuery("SELECT * FROM CATEGORIES WHERE CATEGORYID = ?;", new String[]{(String)categoryName});
				if (null != cursor && cursor.getCount()>0) {
					this.database.execSQL("DELETE FROM CATEGORIES WHERE CATEGORYID = ?;", new Object[]{categoryName});
				}
				if (null != cursor) cursor.close();
				// The actions string is stored whole and later split on ':' by
				// loadCategoryActions, e.g. "reply:dismiss" becomes {"reply", "dismiss"}.
				this.database.execSQL("INSERT INTO CATEGORIES (CATEGORYID, ACTIONIDS) VALUES (?,?);", new Object[]{categoryName, actions});
			} catch (SQLException sqle) {
				//Do nothing 
			}
		}
	}
	/* Method to register the category if it is not registered yet */
	@Override
	public void saveRegister (Object categoryName) {
		if (null != database) {
			try {
				this.database.execSQL("CREATE TABLE IF NOT EXISTS REGISTERS(CATEGORYID VARCHAR PRIMARY KEY);");
				Cursor cursor = this.database.rawQuery("SELECT * FROM REGISTERS WHERE CATEGORYID = ?;", new String[]{(String)categoryName});
				// The existence check matters because CATEGORYID is the primary key, and a second
				// insert of the same id would fail.
				if (null == cursor || cursor.getCount() == 0) { 
					this.database.execSQL("INSERT INTO REGISTERS (CATEGORYID) VALUES (?);", new Object[]{categoryName});
				}
				if (null != cursor) cursor.close();
			} catch (SQLException sqle) {
				//Do nothing 
			}
		}
	}
	
	/* Method to save all the Properties  */
	@Override
	public void saveProperties (Hashtable <String, Object> propertiesReq, Object categoryName) {
		if (null != database) {
			// A null propertiesReq throws NullPointerException here, outside the try.
			Set<String> keys = propertiesReq.keySet();
			try {
				this.database.execSQL("CREATE TABLE IF NOT EXISTS PROPERTIES(CATEGORYID VARCHAR, KEY VARCHAR, VALUE VARCHAR," +
										"PRIMARY KEY(CATEGORYID, KEY));");
				for (String key : keys) {
					Object value = propertiesReq.get(key);
				    Cursor cursor = this.database.rawQuery("SELECT * FROM PROPERTIES WHERE CATEGORYID = ? AND KEY = ?;", new String[]{(String)categoryName,key});
					if (cursor.getCount()>0) {
						this.database.execSQL("DELETE FROM PROPERTIES WHERE CATEGORYID = ? AND KEY = ?;", new Object[]{categoryName,key});
					}
					cursor.close();
					// Values of any type are bound as given, but loadProperties reads every value
					// back with getString.
					this.database.execSQL("INSERT INTO PROPERTIES (CATEGORYID, KEY, VALUE) VALUES (?,?,?);", new Object[]{categoryName, key, value});
				}
				
			} catch (SQLException sqle) {
				//Do nothing 
			}
		}
	}
	
	/* Saves action details of the Action Id as specified */
	@Override
	public void saveAction (Object actionId, Object label, Object image, Double showOnBanner) {
		if (null != database) {
			try {
				// VISIBLEON is an INTEGER column fed from a Double; loadAction reads it with
				// getInt, so 1.0 comes back as "1".
				this.database.execSQL("CREATE TABLE IF NOT EXISTS ACTIONS(ACTIONID VARCHAR PRIMARY KEY, LABEL VARCHAR,IMAGE VARCHAR, VISIBLEON INTEGER);");
				Cursor cursor = this.database.rawQuery("SELECT * FROM ACTIONS WHERE ACTIONID = ?;", new String[]{(String)actionId});
				if (null != cursor && cursor.getCount()>0) {
					this.database.execSQL("DELETE FROM ACTIONS WHERE ACTIONID = ?;", new Object[]{actionId});
				}
				if (null != cursor) cursor.close();
				this.database.execSQL("INSERT INTO ACTIONS(ACTIONID, LABEL, IMAGE, VISIBLEON) VALUES (?,?,?,?);", new Object[]{actionId, label, image, showOnBanner});
			} catch (SQLException sqle) {
				//Do nothing 
			}
		}
	}	

	public String[] loadAction (String actionName) {
		String[] actionDetails = null;
		if (null != database) {
			// The array is returned even when no row matches, with all three slots null; slots
			// hold label, image and the visibility flag.
			actionDetails = new String[3];
			try {
				Cursor cursor = database.rawQuery("SELECT * FROM ACTIONS WHERE ACTIONID = ?;", new String []{actionName});
				if (cursor.getCount()>0 && cursor.moveToNext()) {
					// Column indexes follow the ACTIONS column order in saveAction: 1 label, 2
					// image, 3 visibility.
					actionDetails[0] = cursor.getString(1);
					actionDetails[1] = cursor.getString(2);
					actionDetails[2] = String.valueOf(cursor.getInt(3));
				}
				cursor.close();
			} catch (SQLException sqle) {
				//Do nothing
			}
		}
		return actionDetails;
	}

	public String[] loadCategoryActions (String categoryId) {
		if (null != database) {
			try {
				// If saveRegister never ran, REGISTERS does not exist, the query throws, and the
				// method returns null.
				Cursor cursor1 = database.rawQuery("SELECT * FROM REGISTERS WHERE CATEGORYID = ?;", new String []{categoryId});
				int registered = cursor1.getCount();
				cursor1.close();
				if (registered>0) {
					Cursor cursor2 = database.rawQuery("SELECT * FROM CATEGORIES WHERE CATEGORYID = ?;", new String []{categoryId});
					if (cursor2.moveToNext()) {
						String actions = cursor2.getString(1);
						cursor2.close();
						// An empty stored string splits to a single empty element rather than an
						// empty array.
						return actions.split(":");
					}
					cursor2.close();
				}
			} catch (SQLException sqle) {
				//Do nothing
			}
		}
		return null;
	}
	
	public HashMap <String, Object> loadProperties (String categoryId) {
		if (null != database) {
			// An empty map is returned when no rows match or the PROPERTIES table was never
			// created.
			HashMap<String, Object> propertiesMap = new HashMap<String, Object>();
			try {
				Cursor cursor2 = database.rawQuery("SELECT * FROM PROPERTIES WHERE CATEGORYID = ?;", new String []{categoryId});
				if (cursor2.getCount() > 0) {
					while (cursor2.moveToNext()) {
						propertiesMap.put(cursor2.getString(1), cursor2.getString(2));
					}
				}
				cursor2.close();
			} catch (SQLException sqle) {
				//Do nothing
			}
			return propertiesMap;
		}
		return null;
	}
	
	public void close() {
		if (null != database) {
			this.database.close();
			// Clearing the field makes later calls no-ops instead of using a closed database.
			this.database = null;
		}
	}


}
