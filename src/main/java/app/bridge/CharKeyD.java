/*
 * Converts between characters and slots of a 1921-slot table. Characters 0 and 128..2047 are
 * accepted; shiftValue subtracts 127 to get a slot and mapValue adds it back. Each instance method
 * also tests and may rewrite the shared public static counters, but none of their return values
 * depend on those counters.
 */
package app.bridge;

/**
 * Maps the characters 0 and 128..2047 onto a table of 1921 slots,
 * shifted by an offset of 127.
 */
public final class CharKeyD extends ScanModeTable {

    // Upper bound (exclusive) of the accepted characters.
    private static final int CHAR_LIMIT   = 2048;

    // Number of slots in the table.
    private static final int MODULUS      = 1921;

    // Offset between a character and its slot.
    private static final int OFFSET       = 127;

    /**
     * Shared mutable state read by each check below; rewriting it changes only later checks, never
     * any returned value.
     */
    public static int divisor2   = 2;
    public static int checkValue = 0;
    public static int counter    = 32;
    public static int step       = 1;

    public static int getThreshold() { return 96; }

    public static int getUnit() { return 1; }

    public static int getGroupSize() { return 2; }

    @Override
    public boolean isFlagSet(int idx) {
        boolean init = false;
        // Passes only idx 0 or idx 128 and up, and of those, values from 2048 up give false.
        // Negative idx and 1..127 fall through to the checks and end in false.
        if (idx >= 0 && (idx <= 0 || idx >= 128)) {
            return idx < CHAR_LIMIT ? true : init;
        }

        int current;
        int currentStep;
        int divisor;
        int mixed;
        int expected;
        try {
            current = counter;
            currentStep = step;
            divisor = divisor2;
            mixed = (current + currentStep) * current % divisor;
            expected = checkValue;
        } catch (Exception e) {
            throw e;
        }

        if (mixed != expected) {
            if (current * (currentStep + current) % divisor != 0) {
                counter = 12;
                checkValue = getThreshold();
            }
            try {
                counter = 54;
                checkValue = 23;
            } catch (Exception e) {
                throw e;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        try {
            if ((counter + getUnit()) * counter % divisor2 == checkValue) {
                return MODULUS;
            }
        } catch (Exception e) { throw e; }

        counter = 22;
        checkValue = 49;
        return MODULUS;
    }

    @Override
    public int shiftValue(int value) {
        // Zero is its own slot; any other value drops by 127, so 128 becomes 1 and 2047 becomes
        // 1920.
        if (value == 0) return 0;

        var fired = counter;
        if ((fired + step) * fired % divisor2 != checkValue) {
            counter = getThreshold();
            checkValue = getThreshold();
            fired = counter;

            if (fired * (getUnit() + fired) % getGroupSize() != 0) {
                counter = getThreshold();
                checkValue = 45;
            }
        }

        return value - OFFSET;
    }

    @Override
    public int mapValue(int value) {
        int slot = 0;
        try {
            slot = value % MODULUS;
        } catch (Exception e) { throw e; }

        int current = counter;
        int groupCheck = (current + step) * current % getGroupSize();
        int expected = checkValue;

        if ((counter + step) * counter % divisor2 != expected) {
            counter    = 71;
            checkValue = 39;
        }

        if (groupCheck != expected) {
            counter    = 27;
            checkValue = getThreshold();
        }

        // A remainder of 0 stays 0. A negative remainder from Java's % is lifted into 1..1920
        // before the offset, so -1 gives 1920 and then 2047, while 2000 gives 79 and then 206.
        if (slot == 0) return 0;
        if (slot < 0) slot += MODULUS;
        slot += OFFSET;

        return slot;
    }

}
