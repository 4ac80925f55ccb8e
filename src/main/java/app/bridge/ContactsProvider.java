/*
 * Abstract entry point to the device contacts store, reached through the lazily created shared
 * instance that getInstance returns. Implementations set up a ContentResolver from a Context, look
 * up one contact by id or many by keyword, save or serialize a contact given as a Hashtable, fill
 * a contact into a LuaTable, load a contact photo and build a pick Intent. The public string
 * constants hold the key and type names that these maps share with callers.
 */
package app.bridge;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Factory that provides wrapper abstraction to contact APIs.
 */
public abstract class ContactsProvider {

	private ContentResolver contentResolver;
	private Cursor cursor;
	/**
	 * Shared instance, created on the first getInstance call and returned unchanged on every later
	 * call.
	 */
	private static ContactsProvider instance;

	public static final String ID = "id";
	public static final String WORK = "work";
	public static final String HOME = "home";
	public static final String OTHER = "other";
	public static final String MOBILE = "mobile";
	public static final String NUMBER = "number";
	public static final String EMAIL = "email";
	public static final String FTP = "ftp";
	public static final String TITLE = "title";
	public static final String FIRST_NAME = "firstname";
	/**
	 * MIDDLE_NAME and MIDDLENAME hold different keys ("middleName" and "middlename") that differ
	 * only in case, so the two are not interchangeable when reading or writing contact maps.
	 */
	public static final String MIDDLE_NAME = "middleName";
	public static final String LAST_NAME = "lastname";
	public static final String MIDDLENAME = "middlename";
	public static final String NAME = "name";
	public static final String DISPLAY_NAME = "displayname";
	public static final String COMPANY = "company";
	public static final String POBOX = "pobox";
	public static final String STREET = "street";
	public static final String CITY = "city";
	public static final String STATE = "state";
	public static final String COUNTRY = "country";
	public static final String ZIPCODE = "zipcode";
	public static final String POSTAL = "postal";
	public static final String PHONE = "phone";
	public static final String WEBSITE = "website";
	public static final String BLOG = "blog";
	public static final String PHOTO_RAW_BYTES = "photorawbytes";
	public static final String URL = "url";
	public static final String PROFILE = "profile";
	public static final String HOMEPAGE = "homepage";

	public static final String TYPE = "type";
	public static final String BLACKBERRY = "BlackBerry";

	/**
	 * The first call creates a ContactsProviderImpl and later calls return that same object, so
	 * state set through initialize or setContentResolver carries over to every caller.
	 */
	public static ContactsProvider getInstance() {
		if (instance == null) {
			instance = new ContactsProviderImpl();
		}
		return instance;
	}

	public abstract void initialize(Context context);

	public abstract ContentResolver getContentResolver();

	public abstract void setContentResolver(ContentResolver contentResolver);

	public abstract Bitmap loadPhoto(Uri contactUri);

	/**
	 * A single lookup returns one map of field values keyed by the constants above, while the
	 * keyword search returns a list with one string-valued map per match.
	 */
	public abstract HashMap<String, Object> queryContact(String id);

	public abstract ArrayList<HashMap<String, String>> queryContacts(String keyword);

	public abstract boolean saveContact(Hashtable contactHash);
	
	public abstract HashMap<String, Object> fillContact(String id, LuaTable result);
	
	public abstract String serializeContact(Hashtable contact);

	public abstract Intent createPickIntent();

}
