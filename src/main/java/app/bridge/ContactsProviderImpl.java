/*
 * Reads, searches, saves and exports device contacts through the Android ContactsContract
 * provider, turning provider rows into plain maps keyed by the inherited ContactsProvider
 * constants and back again. initialize must run first unless a resolver is set with
 * setContentResolver, because getContentResolver falls back to the stored Context. queryContact
 * walks the data rows of one contact and sorts them into names, phones and emails. fillContact
 * trims that map, saveContact turns a map of the same shape into one batch of inserts, and
 * serializeContact writes it as vCard text. typeName and typeCode convert between the provider's
 * numeric kinds and the HOME, WORK, MOBILE and OTHER names.
 */
package app.bridge;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.solvavo.vm.LuaTable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * ContactsProvider over the Android contacts provider. A contact is a map keyed by the
 * ContactsProvider constants; phone numbers and emails are lists of {type, number|email} maps.
 */
public class ContactsProviderImpl extends ContactsProvider {
    private Context context;
    private ContentResolver contentResolver;

    @Override
    public void initialize(Context context) {
        this.context = context;
    }

    @Override
    public ContentResolver getContentResolver() {
        // A resolver given to setContentResolver wins. Otherwise the Context from initialize
        // supplies one, and with neither set this throws NullPointerException.
        return contentResolver != null ? contentResolver : context.getContentResolver();
    }

    @Override
    public void setContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public Bitmap loadPhoto(Uri contactUri) {
        // try-with-resources closes the stream. A contact without a photo gives a null stream and
        // so a null result, and an IOException, including one thrown on close, also yields null.
        try (InputStream in = Contacts.openContactPhotoInputStream(getContentResolver(), contactUri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public HashMap<String, Object> queryContact(String id) {
        // ID, PHONE and EMAIL are put in every result, even when no rows match. The name keys
        // appear only if a matching row was read.
        HashMap<String, Object> contact = new HashMap<>();
        contact.put(ID, id);
        ArrayList<HashMap<String, String>> phones = new ArrayList<>();
        ArrayList<HashMap<String, String>> emails = new ArrayList<>();
        // The null projection returns all columns, so the columns of each row's own kind are there
        // to read. Rows of every raw contact joined into this contact are included, and a null
        // cursor is handled by the loop test.
        try (Cursor c = getContentResolver().query(Data.CONTENT_URI, null, Data.CONTACT_ID + "=?", new String[] {id}, null)) {
            while (c != null && c.moveToNext()) {
                String mime = c.getString(c.getColumnIndexOrThrow(Data.MIMETYPE));
                // The display name is rewritten from each row, so the last row read decides it.
                contact.put(DISPLAY_NAME, c.getString(c.getColumnIndexOrThrow(Data.DISPLAY_NAME)));
                // If several raw contacts each have a name row, the last one read overwrites the
                // earlier names.
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    contact.put(FIRST_NAME, c.getString(c.getColumnIndexOrThrow(StructuredName.GIVEN_NAME)));
                    contact.put(MIDDLE_NAME, c.getString(c.getColumnIndexOrThrow(StructuredName.MIDDLE_NAME)));
                    contact.put(LAST_NAME, c.getString(c.getColumnIndexOrThrow(StructuredName.FAMILY_NAME)));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    // A provider kind that is not home, work or mobile, such as a work fax, comes
                    // back as OTHER. The same holds for emails below.
                    phones.add(entry(typeName(c.getInt(c.getColumnIndexOrThrow(Phone.TYPE)), Phone.TYPE_HOME, Phone.TYPE_WORK, Phone.TYPE_MOBILE),
                            NUMBER, c.getString(c.getColumnIndexOrThrow(Phone.NUMBER))));
                } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    emails.add(entry(typeName(c.getInt(c.getColumnIndexOrThrow(Email.TYPE)), Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_MOBILE),
                            EMAIL, c.getString(c.getColumnIndexOrThrow(Email.ADDRESS))));
                }
            }
        }
        // The lists are added after the loop, so a contact without phones or emails gets empty
        // lists, not missing keys.
        contact.put(PHONE, phones);
        contact.put(EMAIL, emails);
        return contact;
    }

    /**
     * Builds one phone or email entry: the TYPE name plus the value under NUMBER or EMAIL.
     */
    private static HashMap<String, String> entry(String type, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TYPE, type);
        map.put(key, value);
        return map;
    }

    private static String typeName(int type, int home, int work, int mobile) {
        // Example: with the phone codes, Phone.TYPE_MOBILE maps to MOBILE, and any code that is
        // none of the three maps to OTHER.
        return type == home ? HOME : type == work ? WORK : type == mobile ? MOBILE : OTHER;
    }

    private static int typeCode(Object name, int home, int work, int mobile, int other) {
        // The constants call equals, so a null or unknown name quietly falls through to the other
        // code instead of throwing.
        return HOME.equals(name) ? home : WORK.equals(name) ? work : MOBILE.equals(name) ? mobile : other;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryContacts(String keyword) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // The keyword is wrapped in % for a substring match. Any % or _ inside it also act as
        // wildcards, and a null keyword becomes the literal text "null". Indexes 0 and 1 below
        // follow this projection's order.
        try (Cursor c = getContentResolver().query(Contacts.CONTENT_URI, new String[] {Contacts._ID, Contacts.DISPLAY_NAME},
                Contacts.DISPLAY_NAME + " LIKE ?", new String[] {"%" + keyword + "%"}, null)) {
            while (c != null && c.moveToNext()) {
                HashMap<String, String> map = new HashMap<>();
                map.put(ID, c.getString(0));
                map.put(DISPLAY_NAME, c.getString(1));
                list.add(map);
            }
        }
        return list;
    }

    @Override
    public boolean saveContact(Hashtable contactHash) {
        // Operation 0 inserts a raw contact with no account. Every later insert points at its new
        // id through back-reference 0, so it must stay first in the list.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
        // A name row is inserted even when all three name parts are null.
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.GIVEN_NAME, text(contactHash.get(FIRST_NAME)))
                .withValue(StructuredName.MIDDLE_NAME, text(contactHash.get(MIDDLE_NAME)))
                .withValue(StructuredName.FAMILY_NAME, text(contactHash.get(LAST_NAME))).build());
        // Only Map items of a List are used, and anything else under PHONE is skipped. Each type
        // name becomes a provider code through typeCode.
        for (Map<?, ?> phone : entries(contactHash.get(PHONE))) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, text(phone.get(NUMBER)))
                    .withValue(Phone.TYPE, typeCode(phone.get(TYPE), Phone.TYPE_HOME, Phone.TYPE_WORK, Phone.TYPE_MOBILE, Phone.TYPE_OTHER)).build());
        }
        for (Map<?, ?> email : entries(contactHash.get(EMAIL))) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, text(email.get(EMAIL)))
                    .withValue(Email.TYPE, typeCode(email.get(TYPE), Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_MOBILE, Email.TYPE_OTHER)).build());
        }
        // Any exception from the batch, not only a provider failure, is turned into false.
        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String text(Object o) {
        // Null stays null so the column is stored empty. Other values use toString, so a Lua
        // number 5 stored as Double is written as "5.0".
        return o == null ? null : o.toString();
    }

    private static List<Map<?, ?>> entries(Object o) {
        // Returns a new list. A null value, a non-List or a list of non-Map items gives an empty
        // list, so callers can loop without checks.
        List<Map<?, ?>> list = new ArrayList<>();
        if (o instanceof List) {
            for (Object item : (List<?>) o) {
                if (item instanceof Map) {
                    list.add((Map<?, ?>) item);
                }
            }
        }
        return list;
    }

    /** The contact with only the fields named in the table's list (its id is always kept). */
    @Override
    public HashMap<String, Object> fillContact(String id, LuaTable result) {
        // Removing through keySet removes the map entries themselves. Example: if the table's list
        // holds only PHONE, the result keeps ID and PHONE. The table's list must not be null.
        HashMap<String, Object> contact = queryContact(id);
        contact.keySet().removeIf(key -> !ID.equals(key) && !result.list.contains(key));
        return contact;
    }

    /** The contact as vCard text. */
    @Override
    public String serializeContact(Hashtable contact) {
        StringBuilder sb = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
        // value turns a missing name into an empty string, so the N line keeps its three fields:
        // last;first;middle.
        String first = value(contact.get(FIRST_NAME));
        String middle = value(contact.get(MIDDLE_NAME));
        String last = value(contact.get(LAST_NAME));
        sb.append("N:").append(last).append(';').append(first).append(';').append(middle).append('\n');
        // The middle name is left out of FN. Trimming drops the space when a part is missing, e.g.
        // first "Ann" with no last name gives "Ann".
        sb.append("FN:").append((first + " " + last).trim()).append('\n');
        for (Map<?, ?> phone : entries(contact.get(PHONE))) {
            // The TYPE is written as the stored name text, and entries are read through entries,
            // so non-Map items are skipped.
            sb.append("TEL;TYPE=").append(value(phone.get(TYPE))).append(':').append(value(phone.get(NUMBER))).append('\n');
        }
        for (Map<?, ?> email : entries(contact.get(EMAIL))) {
            sb.append("EMAIL;TYPE=").append(value(email.get(TYPE))).append(':').append(value(email.get(EMAIL))).append('\n');
        }
        return sb.append("END:VCARD\n").toString();
    }

    private static String value(Object o) {
        // Unlike text, this maps null to an empty string, because here the value is appended to
        // text rather than stored in a column.
        return o == null ? "" : o.toString();
    }

    @Override
    public Intent createPickIntent() {
        // Lets the user pick one entry from the contacts list. The chosen contact comes back
        // through the activity result.
        return new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
    }
}
