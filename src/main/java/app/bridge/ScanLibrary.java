/*
 * Presents a single shared Library through the JSLibrary interface, under a namespace string
 * computed at runtime, and forwards each execute call to it.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class ScanLibrary extends JSLibrary {
    public static final String encodedName;
    /**
     * Shared by all instances; the first constructor call creates it and later instances reuse it.
     */
    private static Library library;

    public ScanLibrary() {
        if (library == null) {
            library = LibraryFactory.createLibrary();
        }
    }

    @Override
    public String getNameSpace() {
        // Rebuilt on every call rather than cached.
        return StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf4),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
    }

    @Override
    public final Object[] execute(String command, Object[] args) {
        // Passes the interned command, the one canonical instance shared by all equal strings.
        return library.execute(command.intern(), args);
    }

    static {
        // Decoded at runtime from key-masked characters.
        encodedName = StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf13e),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed2),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
    }
}
