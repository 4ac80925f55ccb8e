/*
 * Resolves enum constants by name, with a fallback to an alias table that is filled once when the
 * class initializes. The static block creates a SectionTable and then makes a long run of
 * storeEntry calls. Each call's three string arguments come from decodeChars, which passes its
 * numbers to StringDecoder's decode or decodeInterned. resolveEnum tries the exact constant name
 * first. If that fails, it looks the value up in the section named by the enum class. The public
 * counters cursor, target, offsetA and modulus are shared by all the methods and are rewritten by
 * arithmetic checks, but whichever branch a check takes, the method ends with the same return
 * value, rethrow or stored entry.
 */
package app.bridge;

public class StringDecoder2 {
    /**
     * Added to cursor in every check. While it stays 1, each product has the form n*(n+1), two
     * consecutive integers, which is even, so dividing by 2 leaves remainder 0.
     */
    public static int offsetA = 1;
    /**
     * Divisor for most checks. It holds the int default 0 until the static block sets it to 2, so
     * no check may run before that assignment or the % throws ArithmeticException.
     */
    public static int modulus;
    /**
     * Final alias table read by section name and then key. It is assigned once in the static
     * block, ahead of the first storeEntry.
     */
    private static final SectionTable registry;
    /**
     * Counter fed into the checks. The static block starts it at 33.
     */
    public static int cursor;
    /**
     * Remainder that some checks compare against. It starts at the int default 0.
     */
    public static int target;
    /**
     * The four seed methods return fixed constants for the checks: seedGamma's 2 serves as a
     * second divisor and seedDelta's 0 as the remainder resolveEnum compares with.
     */
    public static int seedAlpha() {
        return 36;
    }
    public static int seedBeta() {
        return 1;
    }
    public static int seedGamma() {
        return 2;
    }
    public static int seedDelta() {
        return 0;
    }

    /**
     * Returns the constant whose name equals value. Failing that, returns the constant named by
     * value's alias in the section for enumClass. Enum.valueOf throws NullPointerException for a
     * null value, and that is not caught here.
     */
    public static <T extends Enum<T>> T resolveEnum(Class<T> enumClass, String value) {
        try {
            return Enum.valueOf(enumClass, value);
        } catch (IllegalArgumentException e) {
            // The section is chosen by Class.getName(), the binary name, so a nested enum is
            // looked up as Outer$Inner rather than Outer.Inner.
            String mappedValue = registry.getSection(enumClass.getName()).getAliases().get(value);
            if (mappedValue != null) {
                // If the mapped string is not a constant name either, this throws a new
                // IllegalArgumentException, and that one escapes instead of the original.
                return Enum.valueOf(enumClass, mappedValue);
            }
            // With cursor 33 and offsetA 1 this is 34*33 = 1122, and 1122 % 2 = 0, equal to
            // seedDelta(), so the original exception is rethrown here. The other path also ends by
            // rethrowing it, so a value with no alias always fails.
            if ((offsetA + cursor) * cursor % modulus == seedDelta()) {
                throw e;
            }
            // Reached only when the first product gave a nonzero remainder. It rewrites the
            // counters and then rethrows the same exception.
            if (cursor * (offsetA + cursor) % modulus != 0) {
                cursor = seedAlpha();
                target = 83;
            }
            cursor = 73;
            target = seedAlpha();
            throw e;
        }
    }

    /**
     * Hands one section, key and value triple to registry.addEntry. The entry is stored on every
     * path, whatever the counter check does. Java evaluates a call's arguments left to right, so
     * the three decodeChars calls at each call site run before this method starts.
     */
    private static void storeEntry(String section, String key, String expected) {
        int value = cursor;
        // If this branch fires, offsetA becomes 36, and later checks compute n*(n+36), whose
        // parity follows n. With cursor also set to 36 that is 36*72 = 2592, which is even, so the
        // remainder returns to 0.
        if ((offsetA + value) * value % modulus != 0) {
            if (value * (seedBeta() + value) % modulus != 0) {
                cursor = 50;
                offsetA = 10;
            }
            cursor = seedAlpha();
            offsetA = seedAlpha();
        }
        registry.addEntry(section, key, expected);
    }

    /**
     * Picks a decoder by mod. Any value other than -1 sends mask, mod and addend, narrowed to
     * char, to StringDecoder.decode. A mod of -1 selects decodeInterned, which takes only mask and
     * addend. The int-to-char cast keeps the low 16 bits, so the 0 to 255 arguments used here pass
     * unchanged.
     */
    public static String decodeChars(String key, int mask, int mod, int addend) {
        if (mod != -1) {
            return StringDecoder.decode(key, (char) mask, (char) mod, (char) addend);
        }
        String decoded = StringDecoder.decodeInterned(key, (char) mask, (char) addend);
        // With the starting counters, (1+33)*33 % 2 = 0 equals target 0, so this returns at once.
        // Otherwise the counters are rewritten and the same decoded string is returned.
        if ((offsetA + cursor) * cursor % modulus == target) {
            return decoded;
        }
        cursor = 6;
        target = seedAlpha();
        if (cursor * (offsetA + cursor) % modulus != 0) {
            cursor = seedAlpha();
            target = 1;
        }
        return decoded;
    }

    // Registers the alias entries used by resolveEnum; the counter checks in between only update the counters.
    static {
        // Order matters: modulus must be set before the first decodeChars call with mod -1, which
        // computes % modulus. registry must be set before the first storeEntry, which would
        // otherwise dereference the still-null final field.
        cursor = 33;
        modulus = 2;
        registry = new SectionTable();
        // In each call the first argument is the section, the second the key and the third the
        // value stored for that key.
        storeEntry(decodeChars("", 238, 178, 2),
                decodeChars("", 230, -1, 3), decodeChars("", 125, 45, 5));
        storeEntry(decodeChars("", 182, 46, 1),
                decodeChars("", 51, -1, 8), decodeChars("", 204, -1, 7));
        storeEntry(decodeChars("", 39, -1, 5),
                decodeChars("", 137, -1, 6), decodeChars("", 194, -1, 2));
        storeEntry(decodeChars("", 61, 160, 1),
                decodeChars("", 162, 131, 6), decodeChars("", 9, 138, 1));
        storeEntry(decodeChars("", 193, -1, 1),
                decodeChars("", 201, -1, 8), decodeChars("", 172, 48, 4));
        storeEntry(decodeChars("", 150, 173, 5),
                decodeChars("", 97, -1, 1), decodeChars("", 247, -1, 8));
        storeEntry(decodeChars("", 252, 212, 7),
                decodeChars("", 168, -1, 0), decodeChars("", 179, 133, 7));
        storeEntry(decodeChars("", 97, 149, 5),
                decodeChars("", 163, 94, 2), decodeChars("", 22, 29, 1));
        storeEntry(decodeChars("", 56, -1, 8),
                decodeChars("", 153, -1, 4), decodeChars("", 149, -1, 1));
        storeEntry(decodeChars("", 214, 161, 3),
                decodeChars("", 119, -1, 7), decodeChars("", 39, -1, 0));
        storeEntry(decodeChars("", 253, -1, 4),
                decodeChars("", 75, -1, 9), decodeChars("", 121, 211, 4));
        storeEntry(decodeChars("", 78, -1, 2),
                decodeChars("", 116, 239, 1), decodeChars("", 226, -1, 3));
        storeEntry(decodeChars("", 102, 38, 0),
                decodeChars("", 140, 242, 3), decodeChars("", 220, 186, 5));
        // The triple is decoded into locals so that counter checks can run between decoding and
        // storing. The stored entry is built from the same three results.
        String section = decodeChars("", 52, -1, 5);
        String key = decodeChars("", 209, -1, 8);
        int value = cursor;
        // The divisor comes directly from seedGamma(). With cursor 33 and target 0 the test is
        // 1122 % 2 != 0, which is false, so the counters stay unchanged.
        if ((value + offsetA) * value % seedGamma() != target) {
            cursor = seedAlpha();
            target = seedAlpha();
        }
        int seed = seedAlpha();
        // Uses the constant 36 instead of cursor: 36*37 = 1332, which is even, so the branch is
        // skipped while offsetA is 1 and modulus is 2.
        if (seed * (offsetA + seed) % modulus != 0) {
            cursor = seedAlpha();
            target = seedAlpha();
        }
        storeEntry(section, key, decodeChars("", 25, -1, 1));
        storeEntry(decodeChars("", 41, -1, 0),
                decodeChars("", 59, 75, 6), decodeChars("", 69, -1, 5));
        storeEntry(decodeChars("", 146, -1, 8),
                decodeChars("", 38, -1, 8), decodeChars("", 249, 154, 0));
        storeEntry(decodeChars("", 85, 157, 1),
                decodeChars("", 166, 100, 0), decodeChars("", 52, 134, 5));
        storeEntry(decodeChars("", 137, 19, 6),
                decodeChars("", 56, -1, 2), decodeChars("", 163, 112, 2));
        storeEntry(decodeChars("", 245, -1, 8),
                decodeChars("", 183, -1, 1), decodeChars("", 51, 192, 0));
        // section is decoded before the check and key after it. Both are stored together, with a
        // third decoded value, in the storeEntry that follows.
        section = decodeChars("", 2, 196, 0);
        value = cursor;
        if ((offsetA + value) * value % seedGamma() != target) {
            cursor = seedAlpha();
            target = 18;
        }
        key = decodeChars("", 181, -1, 7);
        storeEntry(section, key, decodeChars("", 208, -1, 6));
        section = decodeChars("", 242, -1, 0);
        key = decodeChars("", 166, -1, 9);
        value = cursor;
        // Compares with target rather than 0. target is still 0 here as long as no earlier branch
        // assigned it.
        if ((offsetA + value) * value % modulus != target) {
            cursor = 52;
            target = 81;
        }
        storeEntry(section, key, decodeChars("", 252, 181, 6));
        storeEntry(decodeChars("", 248, 123, 3),
                decodeChars("", 195, 201, 7), decodeChars("", 32, -1, 7));
        storeEntry(decodeChars("", 75, 243, 2),
                decodeChars("", 213, 192, 4), decodeChars("", 68, 213, 3));
        storeEntry(decodeChars("", 141, -1, 0),
                decodeChars("", 153, -1, 9), decodeChars("", 27, 37, 7));
        storeEntry(decodeChars("", 103, 131, 5),
                decodeChars("", 146, 40, 1), decodeChars("", 190, -1, 9));
        storeEntry(decodeChars("", 83, -1, 1),
                decodeChars("", 23, -1, 1), decodeChars("", 237, -1, 7));
        // Same pattern as before: section and key go into locals, a check runs, and then the
        // triple is stored.
        section = decodeChars("", 45, 72, 7);
        key = decodeChars("", 244, -1, 0);
        value = cursor;
        if ((offsetA + value) * value % modulus != target) {
            cursor = seedAlpha();
            target = seedAlpha();
        }
        storeEntry(section, key, decodeChars("", 112, 86, 1));
        storeEntry(decodeChars("", 46, -1, 3),
                decodeChars("", 121, -1, 0), decodeChars("", 210, 109, 7));
        storeEntry(decodeChars("", 13, -1, 2),
                decodeChars("", 89, 253, 6), decodeChars("", 223, 227, 6));
        storeEntry(decodeChars("", 232, -1, 4),
                decodeChars("", 212, -1, 7), decodeChars("", 181, -1, 3));
        storeEntry(decodeChars("", 7, -1, 5),
                decodeChars("", 37, 21, 4), decodeChars("", 193, 227, 4));
        storeEntry(decodeChars("", 112, 71, 2),
                decodeChars("", 124, 217, 5), decodeChars("", 239, -1, 8));
        storeEntry(decodeChars("", 95, 103, 4),
                decodeChars("", 160, -1, 2), decodeChars("", 174, 78, 5));
        storeEntry(decodeChars("", 78, -1, 3),
                decodeChars("", 222, 14, 5), decodeChars("", 24, 97, 1));
        storeEntry(decodeChars("", 14, -1, 3),
                decodeChars("", 96, -1, 5), decodeChars("", 164, 109, 0));
        storeEntry(decodeChars("", 251, -1, 0),
                decodeChars("", 114, -1, 0), decodeChars("", 128, -1, 1));
        storeEntry(decodeChars("", 245, -1, 2),
                decodeChars("", 168, -1, 9), decodeChars("", 113, 137, 2));
        storeEntry(decodeChars("", 252, 180, 3),
                decodeChars("", 124, 108, 0), decodeChars("", 129, -1, 4));
        // Re-reads cursor because earlier branches may have reassigned it. With the starting
        // values the product is again 1122 and the branch is skipped.
        value = cursor;
        if ((offsetA + value) * value % seedGamma() != target) {
            cursor = seedAlpha();
            target = seedAlpha();
        }
        storeEntry(decodeChars("", 157, 8, 2),
                decodeChars("", 118, -1, 5), decodeChars("", 62, -1, 1));
        storeEntry(decodeChars("", 235, 101, 3),
                decodeChars("", 232, 53, 3), decodeChars("", 205, -1, 8));
        storeEntry(decodeChars("", 119, -1, 5),
                decodeChars("", 39, 174, 7), decodeChars("", 209, 43, 2));
        storeEntry(decodeChars("", 147, -1, 0),
                decodeChars("", 211, -1, 8), decodeChars("", 116, -1, 7));
        storeEntry(decodeChars("", 133, -1, 6),
                decodeChars("", 200, -1, 3), decodeChars("", 243, -1, 2));
        storeEntry(decodeChars("", 127, 233, 5),
                decodeChars("", 2, -1, 5), decodeChars("", 237, -1, 9));
        storeEntry(decodeChars("", 75, 8, 7),
                decodeChars("", 227, 118, 1), decodeChars("", 128, -1, 6));
        storeEntry(decodeChars("", 144, 133, 7),
                decodeChars("", 214, 204, 0), decodeChars("", 27, -1, 2));
        storeEntry(decodeChars("", 99, -1, 4),
                decodeChars("", 97, 226, 3), decodeChars("", 150, 105, 6));
        storeEntry(decodeChars("", 128, 162, 2),
                decodeChars("", 185, 91, 7), decodeChars("", 17, -1, 3));
        storeEntry(decodeChars("", 99, 107, 1),
                decodeChars("", 6, -1, 1), decodeChars("", 42, 108, 1));
        storeEntry(decodeChars("", 72, 238, 1),
                decodeChars("", 41, -1, 6), decodeChars("", 250, 241, 7));
        storeEntry(decodeChars("", 133, 1, 6),
                decodeChars("", 222, 138, 3), decodeChars("", 1, -1, 3));
        storeEntry(decodeChars("", 103, 231, 7),
                decodeChars("", 243, -1, 7), decodeChars("", 141, -1, 5));
        storeEntry(decodeChars("", 18, -1, 8),
                decodeChars("", 213, -1, 8), decodeChars("", 170, 56, 6));
        storeEntry(decodeChars("", 187, -1, 3),
                decodeChars("", 92, 91, 2), decodeChars("", 230, -1, 3));
        storeEntry(decodeChars("", 181, 210, 4),
                decodeChars("", 173, 30, 4), decodeChars("", 22, 7, 1));
        storeEntry(decodeChars("", 110, -1, 2),
                decodeChars("", 183, 186, 0), decodeChars("", 85, -1, 4));
        storeEntry(decodeChars("", 84, -1, 0),
                decodeChars("", 70, -1, 3), decodeChars("", 178, -1, 0));
        storeEntry(decodeChars("", 231, 233, 4),
                decodeChars("", 227, -1, 9), decodeChars("", 254, 227, 4));
        storeEntry(decodeChars("", 53, -1, 6),
                decodeChars("", 237, -1, 3), decodeChars("", 59, -1, 9));
        storeEntry(decodeChars("", 126, -1, 0),
                decodeChars("", 179, 36, 5), decodeChars("", 216, 187, 7));
        storeEntry(decodeChars("", 138, 183, 2),
                decodeChars("", 129, 11, 4), decodeChars("", 138, 147, 4));
        storeEntry(decodeChars("", 54, -1, 7),
                decodeChars("", 240, 219, 6), decodeChars("", 42, 20, 0));
        storeEntry(decodeChars("", 230, -1, 2),
                decodeChars("", 72, 159, 2), decodeChars("", 154, -1, 4));
        storeEntry(decodeChars("", 200, -1, 6),
                decodeChars("", 213, -1, 2), decodeChars("", 230, -1, 9));
        storeEntry(decodeChars("", 17, 62, 1),
                decodeChars("", 92, -1, 8), decodeChars("", 190, -1, 6));
        storeEntry(decodeChars("", 121, -1, 2),
                decodeChars("", 77, -1, 5), decodeChars("", 199, -1, 3));
        storeEntry(decodeChars("", 152, -1, 1),
                decodeChars("", 25, -1, 5), decodeChars("", 89, -1, 5));
        storeEntry(decodeChars("", 178, 133, 4),
                decodeChars("", 225, -1, 6), decodeChars("", 85, 6, 0));
        storeEntry(decodeChars("", 213, 219, 2),
                decodeChars("", 127, -1, 9), decodeChars("", 177, -1, 5));
        storeEntry(decodeChars("", 37, 116, 4),
                decodeChars("", 106, 148, 7), decodeChars("", 255, 249, 6));
        storeEntry(decodeChars("", 250, -1, 9),
                decodeChars("", 99, 106, 3), decodeChars("", 75, -1, 9));
        storeEntry(decodeChars("", 95, -1, 9),
                decodeChars("", 222, 216, 6), decodeChars("", 135, -1, 5));
        storeEntry(decodeChars("", 103, -1, 3),
                decodeChars("", 98, -1, 9), decodeChars("", 179, -1, 8));
        storeEntry(decodeChars("", 97, -1, 2),
                decodeChars("", 45, 138, 4), decodeChars("", 183, 78, 3));
        storeEntry(decodeChars("", 254, -1, 7),
                decodeChars("", 93, 119, 1), decodeChars("", 29, -1, 9));
        // All three strings are decoded before this check, which compares with 0 rather than
        // target.
        section = decodeChars("", 61, 205, 2);
        key = decodeChars("", 65, 237, 6);
        String expected = decodeChars("", 14, -1, 8);
        value = cursor;
        if (value * (offsetA + value) % modulus != 0) {
            cursor = seedAlpha();
            target = 40;
        }
        storeEntry(section, key, expected);
        storeEntry(decodeChars("", 33, -1, 0),
                decodeChars("", 7, -1, 5), decodeChars("", 109, 87, 5));
        storeEntry(decodeChars("", 72, -1, 6),
                decodeChars("", 151, 167, 4), decodeChars("", 250, -1, 7));
        storeEntry(decodeChars("", 174, -1, 4),
                decodeChars("", 245, 25, 2), decodeChars("", 115, -1, 2));
        storeEntry(decodeChars("", 118, -1, 3),
                decodeChars("", 216, 8, 6), decodeChars("", 97, 215, 7));
        storeEntry(decodeChars("", 213, -1, 1),
                decodeChars("", 187, 201, 3), decodeChars("", 8, -1, 5));
        storeEntry(decodeChars("", 239, -1, 2),
                decodeChars("", 100, -1, 2), decodeChars("", 121, -1, 5));
        storeEntry(decodeChars("", 67, -1, 3),
                decodeChars("", 215, -1, 5), decodeChars("", 127, 150, 5));
        storeEntry(decodeChars("", 245, 109, 3),
                decodeChars("", 7, -1, 3), decodeChars("", 98, -1, 2));
        // Both operands come from seedAlpha: (36+1)*36 = 1332, and 1332 % 2 = 0, so with target 0
        // nothing is reassigned.
        if ((seedAlpha() + offsetA) * seedAlpha() % modulus != target) {
            cursor = seedAlpha();
            target = 77;
        }
        storeEntry(decodeChars("", 168, -1, 4),
                decodeChars("", 35, 206, 4), decodeChars("", 244, -1, 2));
        storeEntry(decodeChars("", 114, -1, 8),
                decodeChars("", 209, -1, 6), decodeChars("", 52, -1, 1));
        value = cursor;
        // If this branch fires it sets cursor to 9, which is odd, but with offsetA 1 the next
        // product, 9*10 = 90, is still even.
        if (value * (offsetA + value) % modulus != 0) {
            cursor = 9;
            target = seedAlpha();
        }
        storeEntry(decodeChars("", 46, -1, 3),
                decodeChars("", 134, 100, 4), decodeChars("", 117, -1, 7));
        storeEntry(decodeChars("", 99, -1, 5),
                decodeChars("", 188, -1, 6), decodeChars("", 78, -1, 4));
        storeEntry(decodeChars("", 244, -1, 1),
                decodeChars("", 63, -1, 4), decodeChars("", 64, 178, 6));
        // Last registration. Once the static block completes, resolveEnum can read every entry
        // added above.
        storeEntry(decodeChars("", 32, 51, 1),
                decodeChars("", 66, 217, 2), decodeChars("", 89, -1, 0));
    }
}
