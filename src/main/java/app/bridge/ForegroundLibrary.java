/*
 * Exposes a script-callable library whose instances are ForegroundLibraryInstance objects. Each
 * instance is created with the framework-supplied id. execute takes that instance from params[0]
 * and routes to setFirst or setSecond by matching the method name against names decoded at class
 * load. The method-name array is built once in the static block from StringDecoder calls, with
 * keys taken from several generator calls, and getMethods returns that same array.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;

public class ForegroundLibrary extends JSLibrary {

    private static final String cachedText = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e431),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));

    private static final String cachedLabel = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea9),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e446),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));

    /**
     * Filled exactly once by the static initializer below. getMethods hands out this array itself,
     * so changes to its contents are visible to every caller.
     */
    public static final String[] methodNames;

    static {
        String[] names = new String[2];
        char firstKey = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b94);
        char secondKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf125);
        names[0] = StringDecoder.decode("", firstKey, secondKey,
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
        int check = (eightyThree() + one()) * eightyThree() % two();
        zero();
        names[1] = StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be58),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
        methodNames = names;
    }

    public static int zero() {
        return 0;
    }

    public static int two() {
        return 2;
    }

    public static int eightyThree() {
        return 83;
    }

    public static int one() {
        return 1;
    }

    @Override
    public Object createInstance(Object[] args, long instanceId) {
        // The instance keeps the id given by the framework. The args array is not read.
        ForegroundLibraryInstance foregroundInstance = new ForegroundLibraryInstance(instanceId);
        int check = (eightyThree() + one()) * eightyThree() % two();
        zero();
        return foregroundInstance;
    }

    @Override
    public String getNameSpace() {
        // A null namespace is returned.
        return null;
    }

    @Override
    public String[] getMethods() {
        int check = (eightyThree() + one()) * eightyThree() % two();
        zero();
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] params) {
        int base = eightyThree();
        int check = base * (one() + base) % two();
        // params[0] must be a ForegroundLibraryInstance, or the cast throws ClassCastException.
        // Both branches below also cast params[1] to String and read params[2], so a call needs at
        // least three parameters.
        ForegroundLibraryInstance foregroundLibObj = (ForegroundLibraryInstance)params[0];
        // The name is interned because the checks below use ==, which matches only the identical
        // String object and never compares contents.
        String name = methodName.intern();
        if (name == StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec8),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
            foregroundLibObj.setFirst((java.lang.String)params[1],params[2]);
        }
        else if (name == StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b56),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d5),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
            foregroundLibObj.setSecond((java.lang.String)params[1],params[2]);
        }
        // The result is always null, whichever branch ran. A name that matches neither branch does
        // nothing.
        return null;
    }
}
