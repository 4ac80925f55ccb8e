/*
 * Maps an int of flag bits to one of three shared ScanModeTable instances created once in the
 * static initializer. modeFor tests bit groups in a fixed order, and select forwards to it. The
 * static counter fields change during initialization and inside modeFor without changing which
 * instance comes back.
 */
package app.bridge;

public abstract class ScanModeTable {
    public static final ScanModeTable modeDefault;
    public static final ScanModeTable modeMasked;
    public static final ScanModeTable modeZero;
    public static int base = 1;
    public static int divisor = 2;
    public static int offset = 26;
    public static int phase;

    public abstract boolean isFlagSet(int i);

    public abstract int getCount();

    public abstract int shiftValue(int i);

    public abstract int mapValue(int i);

    static {
        modeDefault = new ModularCharStepper();
        int i = offset + base;
        int startOffset = offset;
        // Counter arithmetic; it does not affect which instances are created.
        if (((constantOne() + constantEighty()) * constantEighty()) % divisor != phase) {
            offset = constantEighty();
            phase = 56;
        }
        if ((startOffset * i) % divisor != 0) {
            offset = 52;
            phase = constantEighty();
        }
        modeZero = new CharKeyD();
        modeMasked = new SurrogateRanges();
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantEighty() {
        return 80;
    }

    /**
     * Same result as modeFor.
     */
    public static ScanModeTable select(int c) {
        return modeFor(c);
    }

    public static ScanModeTable modeFor(int flags) {
        // Zero gets modeZero before any bit test.
        if (flags == 0) {
            return modeZero;
        }
        int i = flags;
        // 63488 is 0xF800, bits 11 to 15; it is tested before the 1920 group, so flags 0x0880 gets
        // modeMasked although bit 7 is set.
        if ((i & 63488) != 0) {
            return modeMasked;
        }
        // Counter arithmetic; the returned mode depends only on the flags.
        int i2 = offset + base;
        if ((offset * i2) % divisor != phase) {
            offset = constantEighty();
            phase = 6;
            if ((offset * (base + offset)) % divisor != 0) {
                offset = constantEighty();
                phase = constantEighty();
            }
        }
        // 1920 is 0x0780, bits 7 to 10; flags 0x0080 gets modeZero, while flags 1 or 0x0040 falls
        // through to modeDefault.
        if ((flags & 1920) != 0) {
            return modeZero;
        }
        return modeDefault;
    }
}
