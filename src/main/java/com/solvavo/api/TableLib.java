/*
 * Converts data between the script VM's LuaTable and the Java collections Hashtable and Vector, in
 * both directions and through any depth of nesting. convertToHash reads only a table's map part
 * and convertToList reads only its list part. Each picks the converter for a nested table by which
 * of its parts is non-empty. The two convertToLuaTable overloads rebuild tables from Hashtable and
 * Vector values, calling each other for nested collections. Every converter returns null for null
 * input. A ClassCastException is logged and rethrown as a LuaError with code 202, and any other
 * Exception is logged twice and rethrown with code 203.
 */
package com.solvavo.api;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import app.bridge.RingSeedGenerator;
import app.bridge.SplitMix64;
import app.bridge.Xoroshiro128Plus;
import app.bridge.XorShiftRandom;
import app.bridge.StringDecoder;

public class TableLib {
    // String constants are kept encoded and decoded when the class loads.
    public static final String ENC_STRING_1 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
    /**
     * Static initializers run in the order written, so every one of these fields is set before any
     * static method of this class can run.
     */
    public static final String ENC_STRING_2 = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b67), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
    public static final String ENC_STRING_3 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf141), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
    public static final String ENC_STRING_4 = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
    public static final String ENC_STRING_5 = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
    public static final String ENC_STRING_6 = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be15), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
    public static final String ENC_STRING_7 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
    public static final String ENC_STRING_8 = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e478), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
    public static final String ENC_STRING_9 = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e474), (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing()));
    public static final String ENC_STRING_10 = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf148), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
    public static final String ENC_STRING_11 = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ae), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));

    /**
     * The field is final, but that fixes only the reference: the table's public map and list can
     * still be changed, and the change would be seen by every user of this shared instance.
     */
    public static final LuaTable EMPTY_TABLE = new LuaTable(0, 10);

    /**
     * Builds a Hashtable from the map part of src; entries in src.list are not read. For example,
     * map {a=1, b={x=2}} becomes Hashtable {a=1, b={x=2}}, with the inner table converted by a
     * recursive call.
     */
    public static final Hashtable convertToHash(LuaTable src) {
        if (src == null) {
            return null;
        }
        try {
            Hashtable des = new Hashtable();
            // The loop reads keys from the key set and then fetches each value, so each entry is
            // copied as one key/value pair.
            Iterator key = src.map.keySet().iterator();
            while (key.hasNext()) {
                Object element = key.next();
                Object value = src.map.get(element);
                if (value instanceof LuaTable) {
                    // A nested table with a non-empty map becomes a Hashtable, and only its map is
                    // kept. Otherwise a non-empty list makes it a Vector. A table with both parts
                    // empty becomes an empty Hashtable, whereas convertToList turns the same table
                    // into an empty Vector.
                    value = !((LuaTable) value).map.isEmpty() ? convertToHash((LuaTable) value) : !((LuaTable) value).list.isEmpty() ? convertToList((LuaTable) value) : new Hashtable();
                } else {
                    value = src.map.get(element);
                }
                // Hashtable rejects null keys and values with NullPointerException, so a null in
                // src.map lands in the generic catch below and surfaces as LuaError 203.
                des.put(element, value);
            }
            return des;
        } catch (ClassCastException e) {
            // Java requires this more specific catch to come before the Exception catch; the log
            // message gets the exception's text appended, and the thrown error carries code 202.
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be80), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) + e);
            throw new LuaError(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4dc), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), 202);
        } catch (Exception e2) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e483), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)) + e2);
            // The second log call, at level 0, records only the exception message. The
            // empty-string append makes a null message print as "null" instead of failing.
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), new StringBuilder().append("").append(e2.getMessage()).toString());
            throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), 203);
        }
    }

    /**
     * Builds a Vector from the list part of src in iteration order; entries in src.map are not
     * read. A table that contains itself recurses without end, and the resulting
     * StackOverflowError is an Error, so neither catch handles it.
     */
    public static final Vector convertToList(LuaTable src) {
        if (src == null) {
            return null;
        }
        try {
            Vector des = new Vector();
            Iterator object = src.list.iterator();
            while (object.hasNext()) {
                Object element = object.next();
                if (element instanceof LuaTable) {
                    // For nested tables the list part is checked first, the reverse of
                    // convertToHash. So a table with both parts becomes a Vector here, but a
                    // Hashtable when it is reached through convertToHash.
                    if (!((LuaTable) element).list.isEmpty()) {
                        element = convertToList((LuaTable) element);
                    } else if (!((LuaTable) element).map.isEmpty()) {
                        element = convertToHash((LuaTable) element);
                    } else {
                        // A table with both parts empty becomes an empty Vector, keeping the
                        // element's position in the result.
                        element = new Vector();
                    }
                }
                // Vector accepts null, so null list elements are copied through unchanged and keep
                // their positions.
                des.add(element);
            }
            return des;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e493), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)) + e);
            // The error codes match convertToHash, 202 for a failed cast and 203 for anything
            // else, so callers see one code scheme across all four converters.
            throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), 202);
        } catch (Exception e2) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)) + e2);
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e413), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), new StringBuilder().append("").append(e2.getMessage()).toString());
            throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), 203);
        }
    }

    /**
     * Rebuilds a LuaTable from a Hashtable, storing each entry through setTable. Nested Hashtable
     * values go back through this overload and Vector values through the Vector overload. All
     * other values are stored unchanged.
     */
    public static final LuaTable convertToLuaTable(Hashtable src) {
        if (src == null) {
            return null;
        }
        try {
            LuaTable des = new LuaTable();
            Iterator key = src.keySet().iterator();
            while (key.hasNext()) {
                Object element = key.next();
                // Hashtable holds no null keys or values, so neither element nor value is ever
                // null when it reaches setTable.
                Object value = src.get(element);
                if (value instanceof Hashtable) {
                    value = convertToLuaTable((Hashtable) value);
                } else if (value instanceof Vector) {
                    value = convertToLuaTable((Vector) value);
                }
                // Entries go in the Hashtable's key order, which is not the order they were
                // inserted, so the key order can differ from the source table's.
                des.setTable(element, value);
            }
            return des;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e487), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e430), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be09), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) + e);
            throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedb), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())), 202);
        } catch (Exception e2) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b41), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)) + e2);
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf178), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), new StringBuilder().append("").append(e2.getMessage()).toString());
            throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be18), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())), 203);
        }
    }

    /**
     * Rebuilds a LuaTable from a Vector by appending straight to des.list in index order,
     * bypassing setTable. The result therefore fills only the list part; for example, [1, [2, 3]]
     * gives list 1 followed by a table whose list is 2, 3.
     */
    public static final LuaTable convertToLuaTable(Vector src) {
        if (src == null) {
            return null;
        }
        try {
            LuaTable des = new LuaTable();
            for (int i = 0; i < src.size(); i++) {
                Object value = src.get(i);
                if (value instanceof Vector) {
                    // A nested Vector becomes its own LuaTable element rather than having its
                    // items merged into des, so nesting depth is kept.
                    value = convertToLuaTable((Vector) value);
                    des.list.add(value);
                } else if (value instanceof Hashtable) {
                    // A nested Hashtable is converted by the Hashtable overload and added as one
                    // list element.
                    des.list.add(convertToLuaTable((Hashtable) value));
                } else {
                    des.list.add(value);
                }
            }
            return des;
        } catch (ClassCastException e) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decodeInterned("", (char) (0x9384e4e8 ^ Xoroshiro128Plus.seedInt()), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)) + e);
            throw new LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), 202);
        } catch (Exception e2) {
            KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be11), (char) (0x9384e4e8 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf177), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)) + e2);
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e434), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), new StringBuilder().append("").append(e2.getMessage()).toString());
            // As in the other converters, the exception is logged at level 3 with its text, then
            // at level 0 with only its message, and is then rethrown as LuaError 203.
            throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b65), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), 203);
        }
    }
}
