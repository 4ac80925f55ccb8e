/*
 * Stores local notification records in the private SQLite file konynotification.db, in table
 * LOCALNOTIFICATIONS keyed by NOTIFICATIONID. The constructor opens the database, and each method
 * first checks the handle, doing nothing or returning null if opening failed or close() was
 * called. saveNotification creates or upgrades the table and replaces any row with the same id.
 * The read methods turn the stored ALARMTIME millis into text using the pattern stored with the
 * same row. SQLExceptions are swallowed; only getAllNotifications logs them.
 */
package app.bridge;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationDatabase2 
{

	/**
	 * Null when opening failed or after close(); no method reopens it.
	 */
	private SQLiteDatabase database;
	private static String logTag = "KonyLocalNotificationDB";

	public NotificationDatabase2() 
	{
		database = null;
		try 
		{
			// Mode 0 is Context.MODE_PRIVATE; a null factory uses the default cursor.
			database = KonyMain.getAppContext().openOrCreateDatabase("konynotification.db", 0, null);
		} 
		catch(SQLException sqlException) 
		{
			// database stays null when it cannot be opened
		}
	}
	
	public void saveNotification(Object notificationId, Object message, Object title, Object categoryId, long alarmTime, Object dateFormat, int alarmId,
								 Object priority, Object visibility, Object bgColor, Object vibPattern)
	{
		if(database != null)
		{
			try 
			{
				// IF NOT EXISTS leaves an older seven-column table untouched, which is why the
				// column check below follows.
				database.execSQL("CREATE TABLE IF NOT EXISTS LOCALNOTIFICATIONS(NOTIFICATIONID VARCHAR PRIMARY KEY, MESSAGE VARCHAR, TITLE VARCHAR, CATEGORYID VARCHAR, ALARMTIME INTEGER, FORMAT VARCHAR, ALARMID INTEGER, PRIORITY VARCHAR, VISIBILITY VARCHAR, BACKGROUND_COLOR VARCHAR, VIBRATE VARCHAR);"); 

				// check if table contains the newer columns, if not alter the table to add them.
				Cursor c = database.rawQuery("SELECT * FROM LOCALNOTIFICATIONS", null);
				// getColumnIndex returns -1 for a missing column; only PRIORITY is checked,
				// because the four newer columns are always added together.
				int priorityColumnIndex = c.getColumnIndex("PRIORITY");
				c.close();
				if(priorityColumnIndex < 0) {
					String sqlQuery = "ALTER TABLE LOCALNOTIFICATIONS ADD COLUMN ";
					database.execSQL(sqlQuery + "PRIORITY VARCHAR null");
					database.execSQL(sqlQuery + "VISIBILITY VARCHAR null");
					database.execSQL(sqlQuery + "BACKGROUND_COLOR VARCHAR null");
					database.execSQL(sqlQuery + "VIBRATE VARCHAR null");
				}

				// notificationId must be a String here; any other type throws ClassCastException,
				// which the SQLException catch does not handle.
				Cursor cursor = database.rawQuery("SELECT * FROM LOCALNOTIFICATIONS WHERE NOTIFICATIONID = ?;", new String[]{(String)notificationId});
				// Deleting first gives replace semantics, since inserting a duplicate primary key
				// would fail.
				if( cursor.getCount() > 0)  database.execSQL("DELETE FROM LOCALNOTIFICATIONS WHERE NOTIFICATIONID = ?;", new Object[]{notificationId});
				cursor.close();
				// Values follow the column list order; alarmTime is epoch millis, which the
				// readers pass to new Date.
				database.execSQL("INSERT INTO LOCALNOTIFICATIONS(NOTIFICATIONID, MESSAGE, TITLE, CATEGORYID, ALARMTIME, FORMAT, ALARMID , PRIORITY , VISIBILITY , BACKGROUND_COLOR , VIBRATE) VALUES (?,?,?,?,?,?,?,?,?,?,?);", new Object[]{notificationId, message, title, categoryId, alarmTime, dateFormat, alarmId, priority, visibility, bgColor, vibPattern});
			} 
			catch(SQLException sqlException) 
			{
				// errors are ignored
			}
		}
	}

	public void deleteNotification(String notificationId)
	{
		if(database != null)
		{
			try 
			{
				// An unknown id deletes nothing; a missing table raises a SQLException that is
				// ignored.
				database.execSQL("DELETE FROM LOCALNOTIFICATIONS WHERE NOTIFICATIONID = ?;", new String[]{notificationId});
			} 
			catch(SQLException sqlException) 
			{
				// errors are ignored
			}
		}
	}
	
	public String[] getNotificationIds()
	{
		if(database != null)
		{
			try 
			{
				// Creates only the older schema; saveNotification adds the four newer columns
				// later.
				database.execSQL("CREATE TABLE IF NOT EXISTS LOCALNOTIFICATIONS(NOTIFICATIONID VARCHAR PRIMARY KEY, MESSAGE VARCHAR, TITLE VARCHAR, CATEGORYID VARCHAR, ALARMTIME INTEGER, FORMAT VARCHAR, ALARMID INTEGER);"); 
				Cursor cursor = database.rawQuery("SELECT NOTIFICATIONID FROM LOCALNOTIFICATIONS", null);

				// An empty table yields null, not an empty array.
				if(cursor.getCount() > 0)
				{
					String[] notificationIds = new String[cursor.getCount()];
					int counter = 0;
					while(cursor.moveToNext()) 
					{
						notificationIds[counter++] = cursor.getString(0);
					}
					cursor.close();
					return notificationIds;
				}
				cursor.close();
			}
			catch (SQLException sqlException)
			{
				// errors are ignored
			}
		}
		return null;
	}
		
	/**
	 * Returns message, title, categoryId, formatted alarm time, format and alarmId in slots 0 to
	 * 5, plus priority, visibility, background colour and vibrate in slots 6 to 9 when those
	 * columns exist.
	 */
	public String[] getNotification(String notificationId)
	{
		if(database != null)
		{
			try 
			{
				Cursor cursor = database.rawQuery("SELECT * FROM LOCALNOTIFICATIONS WHERE NOTIFICATIONID = ?;", new String[]{notificationId});
				if( cursor.getCount() > 0) 
				{
					while(cursor.moveToNext())
					{	//NOTIFICATIONID, MESSAGE, TITLE, CATEGORYID, ALARMTIME, FORMAT, ALARMID
						String[] result;
						// PRIORITY sits at index 7 when present, so a value above 0 means the
						// upgraded schema and a 10-slot result.
						if(cursor.getColumnIndex("PRIORITY") > 0) {
							result = new String[10];
						} else {
							result  = new String[6];
						}
						result[0] = cursor.getString(1);
						result[1] = cursor.getString(2);
						result[2] = cursor.getString(3);
						// Slot 3 is filled after the format in slot 4 is known.
						long alarmTime = cursor.getLong(4);
						result[4] = cursor.getString(5);
						result[5] = String.valueOf(cursor.getInt(6));
						if(cursor.getColumnIndex("PRIORITY") > 0) {
							result[6] = cursor.getString(7);
							result[7] = cursor.getString(8);
							result[8] = cursor.getString(9);
							result[9] = cursor.getString(10);
						}

						Date alarmDate = new Date(alarmTime);
						// A null or invalid stored pattern throws an exception other than
						// SQLException, which reaches the caller.
						SimpleDateFormat outputDate = new SimpleDateFormat(result[4]);
						result[3] = outputDate.format(alarmDate);
						// Returns from the first row; NOTIFICATIONID is the primary key, so there
						// is at most one.
						cursor.close();
						return result;
					}
				}
				cursor.close();
				return null;
			} 
			catch(SQLException sqlException) 
			{
				// errors are ignored
			}
		}
		return null;
	}

	/**
	 * Calling close more than once is harmless, because the handle is cleared after the first
	 * call.
	 */
	public void close()
	{
		if(database != null)
		{
			database.close();
			database = null;
		}
	}
	
	
	/**
	 * Returns a table holding one entry per row, or null when there are no rows or a SQLException
	 * occurs.
	 */
	public LuaTable getAllNotifications()
	{
		if(database != null)
		{
			LuaTable result = null;
			Cursor cursor = null; 
			try 
			{
				database.execSQL("CREATE TABLE IF NOT EXISTS LOCALNOTIFICATIONS(NOTIFICATIONID VARCHAR PRIMARY KEY, MESSAGE VARCHAR, TITLE VARCHAR, CATEGORYID VARCHAR, ALARMTIME INTEGER, FORMAT VARCHAR, ALARMID INTEGER);"); 
				cursor = database.rawQuery("SELECT * FROM LOCALNOTIFICATIONS", null);
				if( cursor.getCount() > 0) 
				{
					result = new LuaTable();
					while(cursor.moveToNext())
					{	
						LuaTable notification = new LuaTable();
						notification.setTable("", cursor.getString(0));
						LuaTable dateTime = new LuaTable();
						long alarmTime = cursor.getLong(4);
						Date alarmDate = new Date(alarmTime);
						// Column 5 (FORMAT) is used as the date pattern and also returned as the
						// format entry.
						dateTime.setTable("date", (new SimpleDateFormat(cursor.getString(5))).format(alarmDate));
						dateTime.setTable("format", cursor.getString(5));
						notification.setTable("dateTime", dateTime);
						notification.setTable("message", cursor.getString(1));
						notification.setTable("title", cursor.getString(2));
						notification.setTable("categoryId", cursor.getString(3));
						result.add(notification);
					}
				}
			} 
			catch(SQLException sqlException) 
			{
				// Logged at level 0, unlike the other methods, which drop errors without logging.
				KonyApplication.getKonyLoggerInstance().log(0, logTag, 
						"Exception while reading Notifications from DB : " + sqlException.toString());	
			}
			finally 
			{
				// The cursor is closed on both the success and the error path.
				if(null != cursor) 
				{
					cursor.close();
				}
			}
			return result;
		}
		return null;
	}
}
