/*
 * Exposes an ImageClassifier to the script VM. createInstance builds one from the first
 * constructor argument and the VM handle through ImageClassifierFactory, and execute later
 * receives that object back as args[0]. execute recognises two method names: one hands a RawBytes
 * second argument to setInput, the other calls start. Neither branch stores anything in the
 * library, so the order of the two calls is left to the caller. getMethods reports the names held
 * in methodNames, and getNameSpace returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

public class ImageClassifierLibrary extends JSLibrary {
    /**
     * Both entries are decoded once per library instance, when it is constructed. getMethods hands
     * out this same array, so changing an element changes what every later getMethods call
     * returns.
     */
    private String[] methodNames = new String[]{
        StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)),
        StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be24), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))
    };

    private static final String secondaryLabel = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));

    private static final String tertiaryLabel = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt()
            ^ 0x9384e4ea), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e460), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));

    private static final String primaryLabel = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));

    @Override
    public Object createInstance(Object[] args, long handle) {
        // A null or empty argument array has no first element to build from, so it is rejected
        // with LuaError code 100 before the factory is reached. Arguments after the first are
        // ignored.
        if (args != null && args.length != 0) {
            // The handle is passed through unchanged. The object returned here is what execute
            // expects to receive as args[0], where it is cast to ImageClassifier.
            return ImageClassifierFactory.createClassifier(args[0], handle);
        } else {
            throw new LuaError(100, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)),
                    StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bba), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b31), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)));
        }
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        ImageClassifier classifier;
        // The first argument must be the object createInstance returned; it is cast without a type
        // check, and a null or empty args array leaves classifier null.
        if (args != null && args.length != 0) {
            classifier = (ImageClassifier)args[0];
        } else {
            classifier = null;
        }


        // Breaking out of this labelled block skips the return below and reaches the LuaError at
        // the end. Only the input checks of the setInput branch take that path; every other path
        // returns null.
        invalidInput: {
            // A null classifier is only logged. Control then falls through to return null, and no
            // LuaError is raised.
            if (classifier == null) {
                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)));
            } else {
                // Method names are compared by identity, so the name is interned first.
                methodName = methodName.intern();
                if (methodName == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
                    // Example: args = {classifier} has length 1, so there is no input to read and
                    // the call ends in LuaError 100.
                    if (args.length <= 1) {
                        break invalidInput;
                    }

                    Object input = args[1];
                    // Only a RawBytes value is accepted. A String or a number in args[1] takes the
                    // same error path as a missing value.
                    if (input == null || !(input instanceof RawBytes)) {
                        break invalidInput;
                    }

                    classifier.setInput((RawBytes)input);
                } else if (methodName == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11b), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))) {
                    // start reads nothing after args[0]. A name matching neither branch does
                    // nothing and returns null.
                    classifier.start();
                }
            }

            return null;
        }

        // Reached only through break invalidInput. It uses code 100, the same code createInstance
        // uses for a missing argument.
        throw new LuaError(100, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b05), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
    }

    @Override
    public String[] getMethods() {
        // Returns the instance's own array, not a copy.
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        return null;
    }
}
