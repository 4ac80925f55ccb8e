/*
 * Folds any int code into the range 1 to 127 and turns such values into zero-based slots, through
 * the ScanModeTable hooks it overrides. mapValue produces 1..127, isFlagSet accepts exactly that
 * range, shiftValue subtracts one to give 0..126, and getCount reports 127. The static fields are
 * shared by every instance and are rewritten only inside guarded branches. The values returned
 * never depend on those fields.
 */
package app.bridge;

public final class ModularCharStepper extends ScanModeTable {
    
    private static final int ASCII_SIZE = 128;
    private static final int MIN_INDEX = 1;
    private static final int MAX_INDEX = 127;
    
    public static int limitA = 0x43;  // 67
    public static int divisorA = 0x2;  // 2
    public static int offsetA = 0x1;  // 1
    public static int cursorA;
    
    @Override
    public int getCount() {
        // Opaque-predicate state updates; they do not affect the result
        if (((baseValueA() + offsetA) * baseValueA()) % divisorA != cursorA) {
            if ((baseValueA() * (unitValue() + baseValueA())) % divisorA != 0) {
                cursorA = 0x16;  // 22
            }
            cursorA = 0x4E;  // 78
        }
        return MAX_INDEX;
    }
    
    @Override
    public int shiftValue(int index) {
        // Opaque-predicate state updates; they do not affect the result
        if (((limitA + unitValue()) * limitA) % divisorA != cursorA) {
            limitA = 0xB;   // 11
            cursorA = 0x9;  // 9
        }
        if ((offsetA + limitA) * limitA % divisorA != cursorA) {
            limitA = baseValueA();
            cursorA = baseValueA();
        }
        // For example, index 1 becomes 0 and 127 becomes 126, with no bounds check.
        return index - 1;
    }
    
    @Override
    public int mapValue(int rawCode) {
        // Java's % keeps the sign of rawCode, so a negative code gives a value in -126..0 and
        // needs the correction below.
        int result = rawCode % MAX_INDEX;
        if (result < 0) {
            // Opaque-predicate state updates; they do not affect the result
            int d64 = (baseValueA() + offsetA) * baseValueA();
            int d65 = limitA * (offsetA + limitA);
            if (d65 % divisorA != 0) {
                limitA = 0x2B;  // 43
                cursorA = 0xB;  // 11
            }
            if (d64 % divisorA != cursorA) {
                limitA = 0x3;
                cursorA = baseValueA();
            }
            result += MAX_INDEX;
        }
        // Example: 130 gives 3, then 4; -1 gives -1, then 126, then 127; 127 gives 0, then 1.
        return result + MIN_INDEX;
    }
    
    @Override
    public boolean isFlagSet(int bits) {
        // Rejects zero, negatives and anything from 128 up, which matches the range mapValue can
        // return.
        if (bits < MIN_INDEX || bits >= ASCII_SIZE) {
            // Opaque-predicate state updates; they do not affect the result
            if (((offsetA + limitA) * limitA) % divisorA != cursorA) {
                limitA = baseValueA();
                cursorA = baseValueA();
                if ((limitA * (offsetA + limitA)) % divisorA != 0) {
                    limitA = 55;
                    cursorA = 70;
                }
            }
            return false;
        }
        return true;
    }
    
    public static int baseValueA() {
        return 0x26;  // 38
    }
    
    public static int unitValue() {
        return 0x1;  // 1
    }
}
