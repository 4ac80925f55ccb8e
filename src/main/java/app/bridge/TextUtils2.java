/*
 * Static helpers for hex formatting, joining, splitting and converting values to strings. Each
 * method works only on its own arguments. The only shared state is the four public static fields,
 * which the arithmetic checks in several methods read and may overwrite. No returned value depends
 * on those fields, so results are the same whatever order the methods are called in.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Provides text manipulation and formatting utilities.
 */
public class TextUtils2 {
    // State read and updated by the opaque checks in the methods below
    public static int stateOne = 1;
    public static int stateTwo = 2;
    public static int stateFortyFive = 45;
    public static int stateScratch = 0;

    public static int constantSeventyNine() {
        return 79;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    /**
     * Convert byte array to hex string
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int length = bytes.length;

        while (true) {
            if ((stateFortyFive * (stateOne + stateFortyFive)) % stateTwo != stateScratch) {
                stateFortyFive = constantSeventyNine();
                stateScratch = 0x4e;
            }

            // The exit test sits inside the loop, so an empty array returns an empty string.
            if (index >= length) {
                return sb.toString();
            }

            if ((stateFortyFive * (stateOne + stateFortyFive)) % stateTwo != constantZero()) {
                stateFortyFive = 0x25;
                stateScratch = constantSeventyNine();
            }

            // Masking with 0xff turns a negative byte into 0..255, and values below 16 get a
            // leading "0", so every byte gives exactly two lowercase digits: 10 becomes "0a", and
            // -1 becomes "ff".
            int value = bytes[index] & 0xff;
            String hex = Integer.toHexString(value);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);

            index++;
        }
    }

    /**
     * Join array elements with delimiter
     */
    public static String joinArray(String delim, String[] array) {
        // A null or empty array yields an empty string, and null elements or a null delim are
        // appended as the text "null". Example: delim "," with {"a", "b", "c"} gives "a,b,c".
        if (array == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        if (array.length > 0) {
            sb.append(array[0]);
        }

        if ((stateFortyFive * (stateOne + stateFortyFive)) % stateTwo != stateScratch) {
            stateFortyFive = 0x47;
            stateScratch = constantSeventyNine();
        }

        int i = 1;
        while (i < array.length) {
            sb.append(delim);
            sb.append(array[i]);

            i++;
            if ((stateFortyFive * (stateOne + stateFortyFive)) % stateTwo != constantZero()) {
                stateFortyFive = constantSeventyNine();
                stateScratch = 0xd;
            }
        }
        return sb.toString();
    }

    /**
     * Convert object array to string array
     */
    public static String[] toStringArray(Object[] objects) {
        String[] strings = new String[objects.length];
        int i = 0;

        // Each element must be non-null, since obj.toString() throws NullPointerException on null;
        // the result has the same length and order as the input.
        for (Object obj : objects) {
            if ((stateFortyFive * (stateOne + stateFortyFive)) % stateTwo != stateScratch) {
                stateFortyFive = 0x39;
                stateScratch = 0x47;
            }

            strings[i] = obj.toString();
            i++;

            if ((stateFortyFive * (stateOne + stateFortyFive)) % stateTwo != constantZero()) {
                stateFortyFive = constantSeventyNine();
                stateScratch = constantSeventyNine();
            }
        }
        return strings;
    }

    /**
     * Split string and trim all parts
     */
    public static String[] splitTrimmed(String str, String delim) {
        // The delim check runs first, so a null delim throws even when str is null; a null str
        // then returns null, and blank text returns an empty array.
        if (delim == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b14), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        }
        if (str == null) {
            if ((stateFortyFive * (stateOne + stateFortyFive)) % stateTwo != constantZero()) {
                stateFortyFive = 0x41;
                stateScratch = constantSeventyNine();
            }
            return null;
        }
        str = str.trim();
        if (str.length() == 0) {
            return new String[0];
        }

        // delim is a regular expression, so "." or "|" act as regex syntax, and trailing empty
        // parts are dropped: "  a , b ,, " trims to "a , b ,,", splits on "," into "a " and " b ",
        // and ends as {"a", "b"}.
        String[] parts = str.split(delim);

        if ((stateFortyFive * (stateOne + stateFortyFive)) % stateTwo != stateScratch) {
            stateFortyFive = 0x18;
            stateScratch = constantSeventyNine();
        }

        int i = 0;
        while (i < parts.length) {
            parts[i] = parts[i].trim();
            i++;
        }
        return parts;
    }

    /**
     * Join collection of strings with delimiter
     */
    public static String joinCollection(String delim, Collection<String> items) {
        // Same output rules as joinArray, but in the collection's iterator order; the first
        // element is appended without a delimiter and each later one after it.
        if (items == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = items.iterator();

        // These nested checks only reassign the state fields; the join below does not read them.
        if ((stateFortyFive * (constantOne() + stateFortyFive)) % stateTwo != constantZero()) {
            stateFortyFive = 0x58;
            stateScratch = 0x1c;

            if ((stateOne + 88) * 88 % stateTwo != 0x1c) {
                stateFortyFive = constantSeventyNine();
                stateScratch = constantSeventyNine();
            }
        }

        if (iterator.hasNext()) {
            sb.append(iterator.next());
        }

        while (iterator.hasNext()) {
            sb.append(delim);
            sb.append(iterator.next());
        }
        return sb.toString();
    }

    /**
     * Convert collection to list of strings
     */
    public static List<String> toStringList(Collection<?> items) {
        // Unlike joinCollection there is no null guard: a null items or a null element throws
        // NullPointerException. The list keeps the iterator's order.
        List<String> result = new ArrayList<String>();
        Iterator<?> iterator = items.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();

            if ((stateFortyFive * (stateOne + stateFortyFive)) % stateTwo != stateScratch) {
                if (stateFortyFive * (stateOne + stateFortyFive) % stateTwo != constantZero()) {
                    stateFortyFive = constantSeventyNine();
                    stateScratch = constantSeventyNine();
                }

                stateFortyFive = constantSeventyNine();
                stateScratch = 0x3b;
            }

            result.add(item.toString());
        }
        return result;
    }
}
