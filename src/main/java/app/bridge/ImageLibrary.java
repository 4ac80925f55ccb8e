/*
 * Exposes image objects to a scripting runtime as a JSLibrary. createInstance wraps a supported
 * first argument in a BridgeResult, and execute then runs a named call against a BridgeResult
 * passed back as the first argument. Nine string fields and an eight-entry array are built once at
 * class load, and getMethods returns that array. execute matches the interned call name by
 * identity against decoded strings and logs on entry, after each matched call, and when no target
 * is given. Only three matched calls yield a value; the others change the target and return null.
 */
package app.bridge;

import android.graphics.Bitmap;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * Calls must go through createInstance before execute, because execute casts args[0] straight to
 * BridgeResult and throws ClassCastException for any other non-null type.
 */
public class ImageLibrary extends JSLibrary {
    private static final String cipherTextA;
    private static final String cipherTextB;
    private static final String cipherTextC;
    private static final String cipherTextD;
    private static final String cipherTextE;
    private static final String cipherTextF;
    private static final String cipherTextG;
    private static final String cipherTextH;
    private static final String cipherTextI;
    /**
     * getMethods returns this same array object on every call, not a copy.
     */
    private static final String[] methodNames;

    static {
        // Each char argument is an int from one of four generator classes XORed with a constant,
        // and the char cast keeps only the low 16 bits. All of these calls run in source order
        // during class initialization.
        cipherTextA = StringDecoder.decode(
                "", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec4),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5b),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
        cipherTextB = StringDecoder.decodeInterned(
                "", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b98),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
        cipherTextC = StringDecoder.decodeInterned(
                "", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b78),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
        cipherTextD = StringDecoder.decodeInterned(
                "", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
        cipherTextE = StringDecoder.decodeInterned(
                "", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bede),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
        cipherTextF = StringDecoder.decode(
                "", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a8),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be24),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
        cipherTextG = StringDecoder.decode(
                "", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0e),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e482),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
        cipherTextH = StringDecoder.decodeInterned(
                "", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b5),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
        cipherTextI = StringDecoder.decodeInterned(
                "", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf134),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
        // All eight slots are filled before the array is assigned to methodNames, so the field
        // never holds a partly filled array.
        String[] array = new String[8];
        array[0] = StringDecoder.decodeInterned(
                "", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
        array[1] = StringDecoder.decode(
                "", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e423),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8f),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
        array[2] = StringDecoder.decodeInterned(
                "", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be57),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
        array[3] = StringDecoder.decodeInterned(
                "",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be43),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
        array[4] = StringDecoder.decodeInterned(
                "", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45b),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
        array[5] = StringDecoder.decodeInterned(
                "", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec1),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));
        array[6] = StringDecoder.decodeInterned(
                "", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f3),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c));
        array[7] = StringDecoder.decode(
                "",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf176),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a7),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
        methodNames = array;
    }

    /**
     * Reads the first four entries of the table's list in index order and truncates each Double
     * toward zero before passing them to setBounds; for example, 12.7 becomes 12 and -3.9 becomes
     * -3. Fewer than four entries makes Vector.get throw, and a non-Double entry throws
     * ClassCastException.
     */
    private void applyBounds(BridgeResult bridgeResult, LuaTable table) {
        Vector elements = table.list;
        bridgeResult.setBounds(
                ((Double) elements.get(0)).intValue(),
                ((Double) elements.get(1)).intValue(),
                ((Double) elements.get(2)).intValue(),
                ((Double) elements.get(3)).intValue());
    }

    @Override
    public Object createInstance(Object[] args, long handle) {
        // With no arguments there is nothing to wrap, so the call fails with error code 100
        // instead of building an empty result.
        if ((args == null) || (args.length == 0))
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e400), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf175), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)));
        Object source = args[0];
        // The instanceof checks run in a fixed order and the first match wins. A source matching
        // none of them falls through to the code 101 error at the end.
        if ((source instanceof RawBytes))
            return new BridgeResult((RawBytes) source, handle);
        if ((source instanceof String))
            return new BridgeResult((String) source, handle);
        // An existing BridgeResult is passed to a constructor together with the new handle, so
        // every returned object carries the handle of the current call.
        if ((source instanceof BridgeResult))
            return new BridgeResult((BridgeResult) source, handle);
        Object option;
        // A second argument is only considered for widgets. If it is missing, Java null or
        // LuaNil.nil, the plain two-argument widget constructor is used.
        if ((source instanceof LuaWidget)) {
            if (args.length > 1) {
                option = args[1];
                if ((option != null) && (option != LuaNil.nil)) {
                    // A null result from this conversion is rejected with code 101 before the
                    // Boolean cast, which would otherwise be skipped by unboxing a null.
                    Object flag = CommonUtil.ЊЊ040AЊЊ040A040A040A(args[1], 0);
                    if (flag == null)
                        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be80), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beaf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
                    // The cast assumes the conversion returns a Boolean; any other type throws
                    // ClassCastException here.
                    boolean flagValue = ((Boolean) flag).booleanValue();
                    // Only a true flag selects the three-argument constructor. A false flag builds
                    // the same object as passing no flag at all.
                    if (flagValue)
                        return new BridgeResult((LuaWidget) source, flagValue, handle);
                    return new BridgeResult((LuaWidget) source, handle);
                }
            }
            return new BridgeResult((LuaWidget) source, handle);
        }
        // Bitmap is checked last, so it is used only after the RawBytes, String, BridgeResult and
        // LuaWidget checks have all failed.
        if ((source instanceof Bitmap))
            return new BridgeResult((Bitmap) source, handle);
        throw new LuaError(101, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
    }

    /**
     * Returns either a one-element array holding the result or null. A null return also covers an
     * unknown method name, a missing target and every call that only changes the target.
     */
    @Override
    public Object[] execute(String methodName, Object[] args) {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)) + methodName);
        BridgeResult target = null;
        // Without arguments there is no target, so the call is logged and ignored instead of
        // dereferencing args[0].
        if ((args == null) || (args.length == 0))
            target = (BridgeResult) null;
        else
            target = (BridgeResult) args[0];
        if (target == null) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())) + methodName + StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf126), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)));
            return null;
        }
        Object result = null;
        // the method name is interned so it can be matched by identity
        String internedName = methodName.intern();
        if (internedName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43e), (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing()))) {
            // With no second argument the index defaults to -1. A second argument present but not
            // a Double throws ClassCastException.
            int index = -1;
            if (args.length > 1)
                index = ((Double) args[1]).intValue();
            result = target.getFrame(index);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e462), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be01), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())) + methodName);
        } else if (internedName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ae), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) {
            // Width and height are boxed as Double, the numeric type the table conversions here
            // also expect, so scripts receive them as ordinary numbers.
            result = new Double(target.getWidth());
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194), (char) (0x9384e4e8 ^ Xoroshiro128Plus.seedInt())), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be16), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)) + methodName);
        } else if (internedName == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b83), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8))) {
            result = new Double(target.getHeight());
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11b), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)) + methodName);
        } else if (internedName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ab), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()))) {
            // Requires a second argument that is a LuaTable with at least four numeric entries;
            // see applyBounds for how they are read.
            applyBounds(target, (LuaTable) args[1]);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d4),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)) + methodName);
        } else if (internedName == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82))) {
            // The Double argument is narrowed to float, so a script value such as 0.1 reaches
            // setScale as the nearest float.
            target.setScale(((Double) args[1]).floatValue());
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be65), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b73),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf108),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)) + methodName);
        } else if (internedName == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
            // The first argument to setAlpha is always the constant 1; only the second script
            // argument varies.
            target.setAlpha(1, ((Double) args[1]).floatValue());
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0d), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())) + methodName);
        } else if (internedName == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f8), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82))) {
            // A missing second argument is turned into an explicit null, so this call clears the
            // value instead of failing on args[1].
            if (args.length > 1) {
                target.setValue(args[1]);
            } else {
                target.setValue(null);
            }
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e435), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be92),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)) + methodName);
        } else if (internedName == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be33), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
            // Receives the whole argument array, including the target itself at index 0, so
            // setOptions must skip or expect that first element.
            target.setOptions(args);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be30), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bba),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e425),
                    (char) (0x1f68be88 ^ SplitMix64.nextSeedInt())) + methodName);
        }
        // Wrapping happens only for a non-null result. Branches that produce none, and names that
        // match no branch, return null rather than an empty array.
        if (result != null)
            return new Object[]{result};
        return null;
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    /**
     * Decodes a new string on every call instead of caching one, unlike the method names held in a
     * static field.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be43), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
    }
}
