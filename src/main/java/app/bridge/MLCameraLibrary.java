/*
 * Binds script calls to a LuaMLCameraWidget that createInstance builds from three tables. execute
 * interns the method name and compares it by identity with names produced by StringDecoder. One
 * branch attaches an ImageClassifier to the widget, the next starts detection and the third stops
 * it, each taking the widget from the first argument. Any other name raises a LuaError with code
 * 108, and every handled call returns null to the script.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class MLCameraLibrary extends JSLibrary {

    private String logTag = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e425), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
    /**
     * Three method names, built once per library instance; getMethods returns this same array on
     * every call rather than a copy.
     */
    private String[] methods = {StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2c), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be01), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))};
    private static final String moduleKey = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf176), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf119), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
    private static final String eventName = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    private static final String errorKey = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));

    @Override
    public String getNameSpace() {
        return StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9c), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt()));
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        // Interned so that method names can be compared by identity
        String name = methodName.intern();
        // Needs at least two arguments, the second an ImageClassifier. The widget in args[0] is
        // cast without a check, so a first argument of another type throws ClassCastException
        // instead of the LuaError below.
        if (name == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be80), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
            LuaMLCameraWidget widget;
            ImageClassifier model;
            if (args.length > 1 && args[1] instanceof ImageClassifier) {
                widget = (LuaMLCameraWidget) args[0];
                model = (ImageClassifier)args[1];
                widget.setImageClassifier(model);
            } else {
                // Reached when args has fewer than two entries or its second entry is not an
                // ImageClassifier; the widget is left unchanged and error code 101 is raised.
                throw new LuaError(101, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4e), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf161), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
            }
        } else if (name == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68becb), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
            LuaMLCameraWidget widget;
            // There is no length check here, so an empty args array throws
            // ArrayIndexOutOfBoundsException before startDetection runs; the stop branch below
            // behaves the same way.
            widget = (LuaMLCameraWidget) args[0];
            widget.startDetection();
        } else if (name == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf138), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
            LuaMLCameraWidget widget;
            widget = (LuaMLCameraWidget) args[0];
            widget.stopDetection();
        } else {
            // Unknown method names fail with code 108 rather than quietly returning null.
            throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), 108);
        }

        return null;
    }

    @Override
    public String[] getMethods() {
        return this.methods;
    }

    // The widget these methods serve.
    @Override
    public Object createInstance(Object[] args) {
        return new LuaMLCameraWidget((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2]);
    }
}
