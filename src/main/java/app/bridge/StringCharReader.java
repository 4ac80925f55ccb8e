/*
 * Walks a string one UTF-16 code unit at a time. hasMore reports whether the position is still
 * below the length captured at construction, and nextChar returns the unit at that position and
 * moves past it. Surrogate pairs come back as two separate values.
 */
package app.bridge;

/**
 * Sequential reader over the UTF-16 code units of a string.
 */
public final class StringCharReader {
    
    private final String text;
    private final int length;
    private int position;
    
    public static int stepA = 0x1;  // 1
    public static int stepB = 0x4A;  // 74
    public static int stepC;
    public static int stepD = 0x2;  // 2
    
    public static final int LOW_SURROGATE_BASE = 0xDC00;   // 56320
    public static final int HIGH_SURROGATE_START = 0xD800;   // 55296
    
    public static final int LOW_SURROGATE_START = 0xDC00;   // 56320
    
    public static final int PRIVATE_USE_START = 0xE000;      // 57344
    
    public StringCharReader(String text) {
        this.text = text;
        // A null text throws NullPointerException here, and the length is read once, since String
        // is immutable.
        this.length = text.length();
    }
    
    public int nextChar() {
        // Opaque-predicate state update; it does not affect the result
        int b = stepB;
        // (1+b)*b is even, so with stepD at 2 the remainder is 0 and the branch runs only if stepC
        // is nonzero.
        if ((stepA + b) * b % stepD != stepC) {
            stepB = magicValue();
            stepC = 0x26;
        }
        // Callers should check hasMore first, because past the end charAt throws. A char widens to
        // 0..65535 with no sign extension, so the mask leaves it unchanged.
        int value = text.charAt(position) & 0xFFFF;
        position++;
        return value;
    }
    
    public boolean hasMore() {
        // Opaque-predicate state updates; they do not affect the result
        int b = stepB;
        if ((stepA + b) * b % stepD != 0) {
            stepB = magicValue();
            stepC = 0x3D;
        }
        if ((b + stepA) * stepB % stepD != stepC) {
            stepB = 0x4F;
            stepC = magicValue();
        }
        return position < length;
    }
    
    public static int magicValue() {
        return 0x59;  // 89
    }
}
