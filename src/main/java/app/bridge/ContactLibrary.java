/*
 * Serves four script functions over ContactsProvider, chosen in execute by comparing the interned
 * function name with strings built by StringDecoder. One branch turns a script table into a
 * Hashtable and serializes it. One queries contacts by a where string and turns each result row
 * into a LuaTable. One saves a table's map, and one fills a table the script passed in.
 * fillResultTable is the shared last step of three branches: it reads an id from the given table,
 * looks that contact up and copies its scalar fields and its lists of sub-maps into the same
 * table. The provider is a singleton; the first three branches initialize it and set its content
 * resolver first, while the fourth branch and fillResultTable rely on an earlier call having done
 * so.
 */
package app.bridge;

import android.content.Context;
import android.net.Uri;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Bridge library exposing ContactProvider functions.
 */
public class ContactLibrary extends JSLibrary {
    // Decoded once when the class loads; not read afterwards.
    private static final String PRELOADED_KEY = StringDecoder.decodeInterned("", (char) (0x49faf1aa ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt()));
    /**
     * Like PRELOADED_KEY, these four constants are set by static initialization in declaration
     * order, so each StringDecoder and seed generator call in them runs once, when the class
     * loads, before the constructor or execute can run.
     */
    private static final String PRELOADED_FIELD = StringDecoder.decode("", (char) (0x1f68befc ^ SplitMix64.nextSeedInt()), (char) (0xc8e61ba2 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt()));
    private static final String PRELOADED_LABEL = StringDecoder.decode("", (char) (0x9384e41b ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf19e ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt()));
    private static final String PRELOADED_TYPE = StringDecoder.decode("", (char) (0xc8e61b59 ^ XorShiftRandom.nextInt()), (char) (0x49faf160 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt()));
    private static final String PRELOADED_VALUE = StringDecoder.decode("", (char) (0x1f68beb4 ^ SplitMix64.nextSeedInt()), (char) (0x49faf171 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt()));
    private Context context;
    public Object pendingResult = null;

    /**
     * Builds the provider library.
     *
     * @param context the context
     */
    public ContactLibrary(Context context) {
        // Stores the given context; the branches of execute instead hand KonyMain.getActContext()
        // and its content resolver to ContactsProvider on each call.
        this.context = context;
    }

    /**
     * Gets the namespace of the provider library.
     *
     * @return the namespace
     */
    @Override
    public String getNameSpace() {
        // Nothing here is cached: each call runs StringDecoder.decode again with the same constant
        // operands XORed with the results of the seed calls.
        return StringDecoder.decode("", (char) (0x9384e421 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf1be ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt()));
    }

    /**
     * Builds and runs the bridge function for contact lookup.
     *
     * @param name the name of the function to invoke
     * @param args the function arguments
     * @return the function results, or null
     */
    @Override
    public Object[] execute(String name, Object[] args) {
        // Stays null unless a branch matches, so an unknown function name returns null rather than
        // an array; the query branch is the only one that returns early.
        Object[] retVal = null;
        // Every branch reads args[0], so a null or empty array, or a nil first argument, skips the
        // whole dispatch, permission check included, and the call returns null.
        if (args != null && args.length != 0 && args[0] != LuaNil.nil) {
        	// The permission check for group 24 runs for every call that passes the guard, before
        	// the name is looked at, so a name that matches no branch still triggers it.
        	PermissionManager.requireGroup(24, StringDecoder.decodeInterned("", (char) (0x1f68bea6 ^ SplitMix64.nextSeedInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())));
        	// intern() gives the canonical String instance, which lets the branches below compare
        	// with == rather than equals; a comparison matches only when the string it is compared
        	// with is that same canonical instance.
        	name = name.intern();
            // Builds a contact from the table in args[0] and returns it serialized; the cast below
            // throws ClassCastException when the first argument is not a LuaTable.
            if (name == StringDecoder.decode("", (char) (0x49faf1d0 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68bed0 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt()))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x1f68be09 ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (0x9384e4c1 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing()) ));
                // Each branch that calls the provider directly first binds the singleton to the
                // current activity context and its content resolver, so the provider works against
                // whichever activity is current when the call arrives.
                ContactsProvider contactProducer = ContactsProvider.getInstance();
                contactProducer.initialize(KonyMain.getActContext());
                contactProducer.setContentResolver(KonyMain.getActContext().getContentResolver());
                // Only values that are not LuaNil.nil are put into this map, so fields the script
                // left out are absent from it rather than present with a nil value; Hashtable
                // would also reject a null value with NullPointerException.
                Hashtable normalInput = new Hashtable();
                //args[0] is a LuaTable with the contact details
                LuaTable luaTable = (LuaTable) args[0];
                // The first two fields are scalars and are copied as they are, each under its own
                // key.
                Object o1 = luaTable.getTable(StringDecoder.decodeInterned("", (char) (0x9384e410 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing()) ));
                Object o2 = luaTable.getTable(StringDecoder.decodeInterned("", (char) (0xc8e61b56 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt()) ));
                if (o1 != LuaNil.nil) normalInput.put(StringDecoder.decode("", (char) (0x1f68be7c ^ SplitMix64.nextSeedInt()), (char) (0x9384e4db ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())), o1);
                if (o2 != LuaNil.nil) normalInput.put(StringDecoder.decodeInterned("", (char) (0xc8e61bd9 ^ XorShiftRandom.nextInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing()) ), o2);
                // This block and the four after it each convert one list field. Every element of
                // the table's array part is cast to LuaTable, and only its map part is kept, in
                // order, in a new Vector. For example, a field holding two sub-tables becomes a
                // Vector of two maps. An empty array part still puts an empty Vector, and an
                // element that is not a LuaTable throws ClassCastException.
                o1 = luaTable.getTable(StringDecoder.decodeInterned("", (char) (0x1f68beac ^ SplitMix64.nextSeedInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()) ));
                if (o1 != LuaNil.nil) {
                    LuaTable lt = ((LuaTable) o1);
                    Vector v = lt.list;
                    Vector vector = new Vector();
                    for (int k = 0; k < v.size(); k++) {
                        vector.add(((LuaTable) v.get(k)).map);
                    }
                    normalInput.put(StringDecoder.decodeInterned("", (char) (0xc8e61b10 ^ XorShiftRandom.nextInt()), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt()) ), vector);
                }
                // Same conversion for the next list field; only the key read from the script table
                // and the key written to normalInput differ.
                o1 = luaTable.getTable(StringDecoder.decode("", (char) (0x49faf16d ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68beb8 ^ SplitMix64.nextSeedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())));
                if (o1 != LuaNil.nil) {
                    LuaTable lt = ((LuaTable) o1);
                    Vector v = lt.list;
                    Vector vector = new Vector();
                    for (int k = 0; k < v.size(); k++) {
                        vector.add(((LuaTable) v.get(k)).map);
                    }
                    normalInput.put(StringDecoder.decodeInterned("", (char) (0xc8e61b75 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt()) ), vector);
                }
                o1 = luaTable.getTable(StringDecoder.decodeInterned("", (char) (0x1f68bee7 ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8a ^ SplitMix64.nextSeedInt()) ));
                if (o1 != LuaNil.nil) {
                    LuaTable lt = ((LuaTable) o1);
                    Vector v = lt.list;
                    Vector vector = new Vector();
                    for (int k = 0; k < v.size(); k++) {
                        vector.add(((LuaTable) v.get(k)).map);
                    }
                    normalInput.put(StringDecoder.decode("", (char) (0x1f68be91 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61b95 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt())), vector);
                }
                o1 = luaTable.getTable(StringDecoder.decode("", (char) (0x9384e43e ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf153 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())));
                if (o1 != LuaNil.nil) {
                    LuaTable lt = ((LuaTable) o1);
                    Vector v = lt.list;
                    Vector vector = new Vector();
                    for (int k = 0; k < v.size(); k++) {
                        vector.add(((LuaTable) v.get(k)).map);
                    }
                    normalInput.put(StringDecoder.decodeInterned("", (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())), vector);
                }
                o1 = luaTable.getTable(StringDecoder.decodeInterned("", (char) (0x9384e4a6 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be5 ^ XorShiftRandom.nextInt()) ));
                if (o1 != LuaNil.nil) {
                    LuaTable lt = ((LuaTable) o1);
                    Vector v = lt.list;
                    Vector vector = new Vector();
                    for (int k = 0; k < v.size(); k++) {
                        vector.add(((LuaTable) v.get(k)).map);
                    }
                    normalInput.put(StringDecoder.decodeInterned("", (char) (0x49faf1f8 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt()) ), vector);
                }
                // serializeContact receives the assembled map; a null result leaves the returned
                // table with its key set to nil and no contact details.
                String vcf = contactProducer.serializeContact(normalInput);
                LuaTable lt = new LuaTable();
                if (vcf == null) {
                    lt.setTable(StringDecoder.decodeInterned("", (char) (0x1f68beea ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt()) ), LuaNil.nil);
                } else {
                    // On success the string is stored first, and fillResultTable then reads its id
                    // key from this same table. When that key is nil there, fillResultTable
                    // returns without adding anything, so the table may hold only the serialized
                    // string.
                    lt.setTable(StringDecoder.decodeInterned("", (char) (0xc8e61bc0 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt()) ), vcf);
                    fillResultTable(lt, null);
                }
                // Either way the result is a one-element array holding the table, so the script
                // gets a table from this branch even when serialization fails.
                retVal = new Object[]{lt};
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x49faf1e2 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt()) ), StringDecoder.decode("", (char) (0xc8e61b23 ^ XorShiftRandom.nextInt()), (char) (0x9384e4c9 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be6 ^ XorShiftRandom.nextInt())));
            } else if (name == StringDecoder.decodeInterned("", (char) (0x9384e4ad ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt()) )) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0x49faf1b2 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61b16 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt()) ), StringDecoder.decodeInterned("", (char) (0xc8e61b67 ^ XorShiftRandom.nextInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing()) ));
                ContactsProvider contactProducer = ContactsProvider.getInstance();
                contactProducer.initialize(KonyMain.getActContext());
                contactProducer.setContentResolver(KonyMain.getActContext().getContentResolver());
                // The cast throws ClassCastException when the first argument is not a String.
                String where = (String) args[0];
                // The second argument, when present and not nil, must be a Boolean; an absent or
                // nil argument means true, so details are fetched by default.
                boolean getData = args.length >= 2 && args[1] != LuaNil.nil ? ((Boolean) args[1]).booleanValue() : true;
                // fieldsTable stays null unless the third argument is a LuaTable; any other value,
                // nil included, is ignored and means no field filtering.
                LuaTable fieldsTable = null;
                if (args.length >= 3) {
                    if (args[2] != LuaNil.nil) {
                        Object o = args[2];
                        if (o instanceof LuaTable) {
                            fieldsTable = (LuaTable) o;
                        }
                    }
                }
                // The timer covers only queryContacts; the two level-0 logs below report the row
                // count and the elapsed milliseconds.
                long timer = System.currentTimeMillis();
                ArrayList contactsList = contactProducer.queryContacts(where);
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (0x49faf1ab ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing()) ), StringDecoder.decodeInterned("", (char) (0xc8e61b7e ^ XorShiftRandom.nextInt()), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())) + contactsList.size());
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (0x9384e4ad ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf1ec ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt()) ), StringDecoder.decodeInterned("", (char) (0x49faf122 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt()) )+(System.currentTimeMillis()-timer));
                // An empty result returns an array holding nil rather than an empty table, and
                // skips the closing log line.
                if (contactsList.size() == 0) {
                    return new Object[]{LuaNil.nil};
                }
                LuaTable rootTable=new LuaTable();
                // Rows are converted in list order. A row without an id still adds an empty table,
                // so three rows where one lacks an id yield three entries, one of them empty.
                for (Iterator<HashMap<String, Object>> iterator = contactsList.iterator(); iterator.hasNext(); ) {
                    HashMap<String, Object> contactsMap = iterator.next();
                    LuaTable contactTable=new LuaTable();
                    String id = (String) contactsMap.get(StringDecoder.decode("", (char) (0x9384e49e ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68bee4 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())));
                    String displayName = (String) contactsMap.get(StringDecoder.decode("", (char) (0x1f68be40 ^ SplitMix64.nextSeedInt()), (char) (0x49faf148 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt())));
                    // The display name is stored even when it is null, as long as the id is
                    // present.
                    if (id != null) {
                        contactTable.setTable(StringDecoder.decodeInterned("", (char) (0x49faf122 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt()) ), id);
                        contactTable.setTable(StringDecoder.decode("", (char) (0x49faf174 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be1c ^ SplitMix64.nextSeedInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())), displayName);
                        // With getData false each entry holds only the id and display name. With a
                        // field list, fillResultTable goes through fillContact with that list
                        // rather than queryContact.
                        if (getData) {
                            fillResultTable(contactTable, fieldsTable);
                        }
                        // These two checks run after filling. When a field list is given and does
                        // not contain the named entry, the matching key is set to null,
                        // overwriting anything fillResultTable stored there. Without a field list
                        // both keys keep their values.
                        if (fieldsTable != null && !fieldsTable.list.contains(StringDecoder.decodeInterned("", (char) (0x49faf10e ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt()) ))) {
                            contactTable.setTable(StringDecoder.decode("", (char) (0x49faf1b8 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e467 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt())), null);
                        }
                        if (fieldsTable != null && !fieldsTable.list.contains(StringDecoder.decodeInterned("", (char) (0x9384e403 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt()) ))) {
                            contactTable.setTable(StringDecoder.decode("", (char) (0x1f68bef6 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61b01 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt())), null);
                        }
                    }
                    // add appends to the array part, so result positions follow the order of
                    // contactsList.
                    rootTable.add(contactTable);
                }
                retVal = new Object[]{rootTable};
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x9384e457 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing()) ), StringDecoder.decode("", (char) (0x1f68be29 ^ SplitMix64.nextSeedInt()), (char) (0x1f68bec8 ^ SplitMix64.nextSeedInt()), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())));
            } else if (name == StringDecoder.decodeInterned("", (char) (0x9384e4de ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt()) )) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0x9384e415 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt()) ), StringDecoder.decode("", (char) (0x49faf1d3 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61bec ^ XorShiftRandom.nextInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())));
                ContactsProvider contactProducer = ContactsProvider.getInstance();
                contactProducer.initialize(KonyMain.getActContext());
                contactProducer.setContentResolver(KonyMain.getActContext().getContentResolver());
                Object o = args[0];
                boolean returnVal = false;
                // A first argument that is not a LuaTable is never passed to saveContact and
                // counts as a failed save.
                if (o instanceof LuaTable) {
                    LuaTable luaTable = (LuaTable) o;
                    returnVal = contactProducer.saveContact(luaTable.map);
                }
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (0xc8e61bab ^ XorShiftRandom.nextInt()), (char) (0x49faf15c ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (0x49faf14d ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e8 ^ Xoroshiro128Plus.seedInt()) ));
                // A successful save returns the caller's own argument object; a failure returns
                // null, not an array holding nil.
                retVal = returnVal ? new Object[]{args[0]} : null;
            } else if (name == StringDecoder.decode("", (char) (0xc8e61b9a ^ XorShiftRandom.nextInt()), (char) (0x1f68be5f ^ SplitMix64.nextSeedInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()))) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0xc8e61b19 ^ XorShiftRandom.nextInt()), (char) (0x1f68be89 ^ SplitMix64.nextSeedInt()) ), StringDecoder.decodeInterned("", (char) (0xc8e61b7c ^ XorShiftRandom.nextInt()), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing()) ));
                Object o = args[0];
                LuaTable fieldsTable = null;
                if (o instanceof LuaTable) {
                    fieldsTable = (LuaTable) o;
                    fillResultTable(fieldsTable, null);//will set value for result
                }
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (0xc8e61b41 ^ XorShiftRandom.nextInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing()) ), StringDecoder.decodeInterned("", (char) (0xc8e61b7b ^ XorShiftRandom.nextInt()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt()) ));
                // A non-table argument leaves fieldsTable null, so the result is an array holding
                // null; otherwise it holds the same table that was filled.
                retVal = new Object[]{fieldsTable};
            }
        }
        return retVal;
    }

    /**
     * Fills the LuaTable with the contact data looked up by the id stored in it.
     *
     * @param result the table to fill
     * @param options the requested fields, or null
     */
    private void fillResultTable(LuaTable result, LuaTable options) {
        // Uses the provider singleton without initializing it, so it relies on an earlier
        // initialize and setContentResolver call on that singleton.
        ContactsProvider contactProducer = ContactsProvider.getInstance();
        Object o = result.getTable(StringDecoder.decodeInterned("", (char) (0xc8e61b7d ^ XorShiftRandom.nextInt()), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt()) ));
        // A table whose id key is nil is left unchanged. A non-nil value must be a String, since
        // the cast below throws ClassCastException otherwise.
        if (o == LuaNil.nil) {
            return;
        }
        // Without options the whole contact is fetched with queryContact; with options,
        // fillContact receives the options table along with the id.
        HashMap<String, Object> contact = options == null ? contactProducer.queryContact(((String) o)) : contactProducer.fillContact(((String) o), options);
        // The two scalar fields are copied whether or not the contact holds them, so a missing one
        // is stored as null, which is what HashMap.get returns for an absent key.
        result.setTable(StringDecoder.decodeInterned("", (char) (0x1f68befb ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt()) ), contact.get(StringDecoder.decodeInterned("", (char) (0x1f68be71 ^ SplitMix64.nextSeedInt()), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing()) )));
        result.setTable(StringDecoder.decode("", (char) (0x9384e4b1 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61bd4 ^ XorShiftRandom.nextInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())), contact.get(StringDecoder.decodeInterned("", (char) (0xc8e61bc7 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e5 ^ Xoroshiro128Plus.seedInt()) )));
        // The platform API level picks which contact key and which result key are used for this
        // field. A level of 8200 takes the first pair, and 8300 or above takes the second.
        if (KonyMain.konyAPILevel < 8300) {
            result.setTable(StringDecoder.decode("", (char) (0x1f68bef5 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61bb4 ^ XorShiftRandom.nextInt()), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt())), contact.get(StringDecoder.decode("", (char) (0x49faf14a ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf18c ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()))));
        } else {
            result.setTable(StringDecoder.decodeInterned("", (char) (0x9384e453 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing()) ), contact.get(StringDecoder.decode("", (char) (0x49faf1df ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61bc3 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt()))));
        }
        // Each list field below is handled the same way. When the contact holds the list, every
        // HashMap in it becomes a LuaTable with a fixed set of keys, and the array of those tables
        // is stored under the field's key. When the list is absent the key is not written at all,
        // so a value already in result stays. For example, two email entries give an array of two
        // tables with two keys each.
        ArrayList emails = (ArrayList) contact.get(StringDecoder.decode("", (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e48e ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())));
        // lt is reused across the list fields, but each present list gets a new table before it is
        // filled, so no table already stored in result is changed afterwards by this method.
        LuaTable lt = null;
        if (emails != null) {
            int m = emails.size();
            lt = new LuaTable(m, 0, true);
            for (int i = 0; i < m; i++) {
                // Elements must be HashMaps; anything else throws ClassCastException at this cast.
                HashMap<String, String> map = (HashMap<String, String>) emails.get(i);
                LuaTable lt1 = new LuaTable(0, map.size(), 1f, true);
                String emailType = map.get(StringDecoder.decodeInterned("", (char) (0xc8e61b37 ^ XorShiftRandom.nextInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing()) ));
                lt1.setTable(StringDecoder.decodeInterned("", (char) (0x9384e40c ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be8a ^ SplitMix64.nextSeedInt()) ), emailType);
                emailType = map.get(StringDecoder.decodeInterned("", (char) (0xc8e61bda ^ XorShiftRandom.nextInt()), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt()) ));
                lt1.setTable(StringDecoder.decode("", (char) (0x49faf1a7 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be4e ^ SplitMix64.nextSeedInt()), (char) (0x1f68be89 ^ SplitMix64.nextSeedInt())), emailType);
                lt.add(lt1);
            }
            result.setTable(StringDecoder.decodeInterned("", (char) (0x1f68bea5 ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt()) ), lt);
        }
        // The next list field is converted the same way, again copying two keys per entry.
        ArrayList numbers = (ArrayList) contact.get(StringDecoder.decodeInterned("", (char) (0xc8e61b9a ^ XorShiftRandom.nextInt()), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt()) ));
        if (numbers != null) {
            int m = numbers.size();
            lt = new LuaTable(m, 0, true);
            for (int i = 0; i < m; i++) {
                HashMap<String, String> map = (HashMap<String, String>) numbers.get(i);
                LuaTable lt1 = new LuaTable(0, map.size(), 1f, true);
                String typeValue = map.get(StringDecoder.decode("", (char) (0x49faf1bb ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68beb1 ^ SplitMix64.nextSeedInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())));
                lt1.setTable(StringDecoder.decode("", (char) (0x9384e44a ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be24 ^ SplitMix64.nextSeedInt()), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt())), typeValue);
                typeValue = map.get(StringDecoder.decodeInterned("", (char) (0x9384e45f ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt()) ));
                lt1.setTable(StringDecoder.decodeInterned("", (char) (0x49faf187 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt()) ), typeValue);
                lt.add(lt1);
            }
            result.setTable(StringDecoder.decode("", (char) (0x1f68be5e ^ SplitMix64.nextSeedInt()), (char) (0x9384e4ac ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())), lt);
        }
        // Address entries copy six keys each. After the first lookup the code calls
        // postalAddress.get(i) again rather than using map; that returns the same element, so all
        // six values come from one map.
        ArrayList postalAddress = (ArrayList) contact.get(StringDecoder.decode("", (char) (0x1f68be92 ^ SplitMix64.nextSeedInt()), (char) (0x49faf132 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())));
        if (postalAddress != null) {
            int m = postalAddress.size();
            lt = new LuaTable(m, 0, true);
            for (int i = 0; i < m; i++) {
                HashMap<String, String> map = (HashMap<String, String>) postalAddress.get(i);
                LuaTable lt1 = new LuaTable(0, map.size(), 1f, true);
                String addressValue = map.get(StringDecoder.decode("", (char) (0x49faf12a ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf1f7 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8e ^ SplitMix64.nextSeedInt())));
                lt1.setTable(StringDecoder.decodeInterned("", (char) (0xc8e61bba ^ XorShiftRandom.nextInt()), (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt()) ), addressValue);
                addressValue = ((HashMap<String, String>) postalAddress.get(i)).get(StringDecoder.decode("", (char) (0x1f68bea0 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61bf0 ^ XorShiftRandom.nextInt()), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt())));
                lt1.setTable(StringDecoder.decodeInterned("", (char) (0xc8e61b3c ^ XorShiftRandom.nextInt()), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt()) ), addressValue);
                addressValue = ((HashMap<String, String>) postalAddress.get(i)).get(StringDecoder.decodeInterned("", (char) (0x1f68befa ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt()) ));
                lt1.setTable(StringDecoder.decode("", (char) (0x49faf16e ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e487 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt())), addressValue);
                addressValue = ((HashMap<String, String>) postalAddress.get(i)).get(StringDecoder.decode("", (char) (0x49faf1c6 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61b7b ^ XorShiftRandom.nextInt()), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())));
                lt1.setTable(StringDecoder.decodeInterned("", (char) (0xc8e61b27 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e8 ^ Xoroshiro128Plus.seedInt()) ), addressValue);
                addressValue = ((HashMap<String, String>) postalAddress.get(i)).get(StringDecoder.decodeInterned("", (char) (0xc8e61b85 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt()) ));
                lt1.setTable(StringDecoder.decode("", (char) (0x49faf19f ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf1ec ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())), addressValue);
                addressValue = ((HashMap<String, String>) postalAddress.get(i)).get(StringDecoder.decode("", (char) (0xc8e61b8c ^ XorShiftRandom.nextInt()), (char) (0x9384e45a ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())));
                lt1.setTable(StringDecoder.decode("", (char) (0x1f68be0c ^ SplitMix64.nextSeedInt()), (char) (0x49faf1c6 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())), addressValue);
                addressValue = ((HashMap<String, String>) postalAddress.get(i)).get(StringDecoder.decode("", (char) (0xc8e61b42 ^ XorShiftRandom.nextInt()), (char) (0x9384e480 ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt())));
                lt1.setTable(StringDecoder.decodeInterned("", (char) (0xc8e61bcc ^ XorShiftRandom.nextInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing()) ), addressValue);
                lt.add(lt1);
            }
            result.setTable(StringDecoder.decodeInterned("", (char) (0x1f68be28 ^ SplitMix64.nextSeedInt()), (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing()) ), lt);
        }
        // Each entry of this list copies three keys.
        ArrayList imsTable = (ArrayList) contact.get(StringDecoder.decodeInterned("", (char) (0xc8e61bbc ^ XorShiftRandom.nextInt()), (char) (0x1f68be82 ^ SplitMix64.nextSeedInt()) ));
        if (imsTable != null) {
            int m = imsTable.size();
            lt = new LuaTable(m, 0, true);
            for (int i = 0; i < m; i++) {
                HashMap<String, String> map = (HashMap<String, String>) imsTable.get(i);
                LuaTable lt1 = new LuaTable(0, map.size(), 1f, true);
                String imsdata = map.get(StringDecoder.decode("", (char) (0x1f68bec1 ^ SplitMix64.nextSeedInt()), (char) (0x1f68bebc ^ SplitMix64.nextSeedInt()), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())));
                lt1.setTable(StringDecoder.decode("", (char) (0x1f68be88 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61bb9 ^ XorShiftRandom.nextInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())), imsdata);
                imsdata = map.get(StringDecoder.decode("", (char) (0x1f68be7e ^ SplitMix64.nextSeedInt()), (char) (0x9384e43f ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt())));
                lt1.setTable(StringDecoder.decodeInterned("", (char) (0x9384e4de ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt()) ), imsdata);
                imsdata = map.get(StringDecoder.decode("", (char) (0xc8e61b91 ^ XorShiftRandom.nextInt()), (char) (0x9384e4de ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt())));
                lt1.setTable(StringDecoder.decodeInterned("", (char) (0x1f68bea9 ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8f ^ SplitMix64.nextSeedInt()) ), imsdata);
                lt.add(lt1);
            }
            result.setTable(StringDecoder.decode("", (char) (0x1f68be86 ^ SplitMix64.nextSeedInt()), (char) (0x49faf160 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt())), lt);
        }
        // Wraps the file at the stored path into raw bytes for the JS side.
        String picturePath = (String) contact.get(StringDecoder.decodeInterned("", (char) (0x9384e4e9 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be4 ^ XorShiftRandom.nextInt()) ));
        // The picture is added only when the contact has a path. The string is parsed with
        // Uri.parse, and the JS object is created through KonyJSVM.createJSObject with the bytes'
        // content as its only constructor argument.
        if (picturePath != null) {
            RawBytes rawBytes = new RawBytes(Uri.parse(picturePath), 0L);
            result.setTable(StringDecoder.decode("", (char) (0x9384e469 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4f0 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt()))
                    , KonyJSVM.createJSObject(StringDecoder.decode("", (char) (0xc8e61b1d ^ XorShiftRandom.nextInt()), (char) (0x1f68be74 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())), new Object[]{rawBytes.getContent()}));
        }
        // The last list field copies two keys per entry and is then stored like the others.
        ArrayList websitesTable = (ArrayList) contact.get(StringDecoder.decodeInterned("", (char) (0x49faf134 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf10d ^ RingSeedGenerator.warmUpRing()) ));
        if (websitesTable != null) {
            int m = websitesTable.size();
            lt = new LuaTable(m, 0, true);
            for (int i = 0; i < m; i++) {
                HashMap<String, String> map = (HashMap<String, String>) websitesTable.get(i);
                LuaTable lt1 = new LuaTable(0, map.size(), 1f, true);
                String webdata = map.get(StringDecoder.decode("", (char) (0x1f68be18 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61b5c ^ XorShiftRandom.nextInt()), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())));
                lt1.setTable(StringDecoder.decode("", (char) (0x9384e4ba ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e40c ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())), webdata);
                webdata = map.get(StringDecoder.decodeInterned("", (char) (0xc8e61b23 ^ XorShiftRandom.nextInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing()) ));
                lt1.setTable(StringDecoder.decode("", (char) (0x1f68be0d ^ SplitMix64.nextSeedInt()), (char) (0x1f68be06 ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt())), webdata);
                lt.add(lt1);
            }
            result.setTable(StringDecoder.decode("", (char) (0x1f68be6f ^ SplitMix64.nextSeedInt()), (char) (0xc8e61b77 ^ XorShiftRandom.nextInt()), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt())), lt);
        }
    }
}
