/*
 * Exposes one shared Library through the JSLibrary interface, mapping two accepted method names
 * onto command strings for it. The first constructor call builds the shared instance with
 * LibraryFactory, and later constructions reuse it. execute compares the interned method name by
 * reference against decoded interned names, picks the matching command, and forwards params
 * unchanged.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class LibraryBridge3 extends JSLibrary {

    /**
     * Static and set by the first constructor, so any instance finds it already set when execute
     * runs.
     */
    private static Library library;

    public static final String NAMESPACE = StringDecoder.decodeInterned("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be26),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));

    public LibraryBridge3() {
        if (library != null) {
            return;
        }

        library = LibraryFactory.createLibrary();
    }

    @Override
    public final Object[] execute(String methodName, Object[] params) {
        // Interning makes the reference comparisons below match the interned decoded names; a null
        // methodName throws NullPointerException here.
        String intern = methodName.intern();
        Library version;
        String execute;
        if (intern == StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a7),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
            version = library;
            execute = StringDecoder.decodeInterned("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107),
                    (char) (0xc8e61be3 ^ XorShiftRandom.nextInt()));
        } else {
            if (intern != StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49b),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1))) {
                // Any other method name yields null instead of an exception.
                return null;
            }
            version = library;
            execute = StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e490),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6e),
                    (char) (0xc8e61be3 ^ XorShiftRandom.nextInt()));
        }
        // The shared library's result is returned as-is.
        return version.execute(execute, params);
    }

    @Override
    public String getNameSpace() {
        // Decodes the name anew on each call instead of returning the NAMESPACE field.
        return StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb4),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
    }
}
