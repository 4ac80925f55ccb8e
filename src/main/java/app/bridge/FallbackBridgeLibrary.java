/*
 * Exposes a script-callable library whose execute accepts five function names and forwards each
 * one, under a replacement name, to a single Library held in a static field. That delegate comes
 * from LibraryFactory.create() on the first construction and is reused by every later instance.
 * Names that match none of the five return null and never reach the delegate. The tag, the
 * namespace and every function name are built at run time by StringDecoder from computed char
 * values.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

/**
 * JSLibrary that forwards each of its functions to the shared LibraryFactory library under another name.
 */
public class FallbackBridgeLibrary extends JSLibrary {
    /**
     * Public tag built once, at class initialisation, from three computed chars passed to
     * StringDecoder.decode.
     */
    public static final String tag = StringDecoder.decode("",
            (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE84),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E487),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF101));
    /**
     * Shared by all instances; it stays null until the first constructor runs, and execute
     * dereferences it in every matched branch.
     */
    private static Library delegate;

    public FallbackBridgeLibrary() {
        // Later instances keep the existing delegate rather than asking the factory for a new one.
        if (delegate != null) {
            return;
        }
        delegate = LibraryFactory.create();
    }

    @Override
    public Object[] execute(String method, Object[] args) {
        Library lib = null;
        // Interning lets the branches below compare by reference against the interned names
        // StringDecoder returns.
        String function = method.intern();
        if (function == StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF123),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF107))) {
            // Each matched branch selects the delegate and swaps in the name it expects, while the
            // caller's args pass through unchanged.
            lib = delegate;
            function = StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E451),
                    (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE1));
        } else if (function == StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xC8E61B6C),
                (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE6))) {
            lib = delegate;
            function = StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xC8E61B33),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E7));
        } else if (function == StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4A0),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF100))) {
            lib = delegate;
            function = StringDecoder.decodeInterned("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE9C),
                    (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE3));
        } else if (function == StringDecoder.decodeInterned("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE2F),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF107))) {
            lib = delegate;
            function = StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE65),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1E8),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF105));
        } else if (function == StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF184),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E42D),
                (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE7))) {
            lib = delegate;
            function = StringDecoder.decode("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E48E),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E494),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8F));
        } else {
            // Unknown names end here, so the delegate is never called for them.
            return null;
        }

        return lib.execute(function, args);
    }

    @Override
    public String getNameSpace() {
        // The namespace is rebuilt from three chars by StringDecoder.decode on every call rather
        // than cached.
        return StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEA6),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1A8),
                (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8C));
    }
}
