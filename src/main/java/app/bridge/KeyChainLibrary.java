/*
 * Exposes a Kony JS library whose execute answers a single command: when the interned command name
 * matches a decoded name, it logs an entry and returns the results of the ResultProvider passed as
 * the first argument. Any other command yields null. getNameSpace returns a decoded namespace
 * string.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

/**
 * Kony JSLibrary that hands back the results carried by the first call argument.
 */
public class KeyChainLibrary extends JSLibrary {
    private Object[] cachedArgs = null;
    private static final String firstDecodedText = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bca),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3d),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
    private static final String secondDecodedText = StringDecoder.decode("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b65),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68beaa),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));

    @Override
    public Object[] execute(String commandName, Object[] args) {
       // command names are interned, so an identity check is used
       if (commandName.intern() == StringDecoder.decodeInterned("",
               (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e0),
               (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1))) {
           // The log call is made at level 0 with two decoded strings, before the results are
           // fetched.
           KonyApplication.getKonyLoggerInstance().log(0,
                   StringDecoder.decode("",
                           (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd0),
                           (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba1),
                           (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
                   StringDecoder.decode("",
                           (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7a),
                           (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fd),
                           (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
           // args must be non-empty with a ResultProvider at index 0; an empty array throws
           // ArrayIndexOutOfBoundsException and any other type throws ClassCastException.
           ResultProvider resultProvider = (ResultProvider) args[0];
           return resultProvider.getResults();
       }
       // Unmatched command names give null rather than an empty array.
       return null;
    }

    @Override
    public String getNameSpace() {
        // The namespace is decoded again on every call rather than kept in a field.
        return StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11b),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b20),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
    }


}
