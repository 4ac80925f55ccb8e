package app.bridge;
import com.solvavo.libintf.JSLibrary;

public class KonyLibraryBridge extends JSLibrary {
    // Strings decoded at class load from obfuscated character keys.
    private static final String encodedText01 = StringDecoder.decode("",
	(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf198),
	    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b74),
	    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));

    private static final String encodedText02 = StringDecoder.decodeInterned("",
	(char) (XorShiftRandom.nextInt() ^ 0xc8e61bb1),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));

    private static final String encodedText03 = StringDecoder.decodeInterned("",
	(char) (XorShiftRandom.nextInt() ^ 0xc8e61b14),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));

    private static final String encodedText04 = StringDecoder.decode("",
	(char) (SplitMix64.nextSeedInt() ^ 0x1f68bea8),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41b),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));

    private static final String encodedText05 = StringDecoder.decodeInterned("",
	(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d6),
	    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));

    private static final String encodedText06 = StringDecoder.decodeInterned("",
	(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11d),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));

    private static final String encodedText07 = StringDecoder.decodeInterned("",
	(char) (XorShiftRandom.nextInt() ^ 0xc8e61b3a),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));

private static final String encodedText17 = StringDecoder.decode("",
    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf3),
    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ab),
    (char) (0xc8e61be5 ^ XorShiftRandom.nextInt()));

    private static final String encodedText09 = StringDecoder.decode("",
	(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1f6),
	    (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba5),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));

    private static final String encodedText10 = StringDecoder.decode("",
	(char) (SplitMix64.nextSeedInt() ^ 0x1f68befa),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));

    private static final String encodedText11 = StringDecoder.decodeInterned("",
	(char) (SplitMix64.nextSeedInt() ^ 0x1f68be15),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));

    private static final String encodedText12 = StringDecoder.decode("",
	(char) (XorShiftRandom.nextInt() ^ 0xc8e61b7a),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6),
	    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));

    private static final String encodedText13 = StringDecoder.decodeInterned("",
	(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e457),
	    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));

    private static final String encodedText18 = StringDecoder.decodeInterned("",
	(char) (XorShiftRandom.nextInt() ^ 0xc8e61b4b),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));

    private static final String encodedText19 = StringDecoder.decodeInterned("",
	(char) (SplitMix64.nextSeedInt() ^ 0x1f68be32),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));

    private static final String encodedText20 = StringDecoder.decode("",
	(char) (SplitMix64.nextSeedInt() ^ 0x1f68bef7),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be09),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));

    private static final String encodedText14 = StringDecoder.decodeInterned("",
	(char) (XorShiftRandom.nextInt() ^ 0xc8e61b17),
	    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));

    private static final String encodedText21 = StringDecoder.decodeInterned("",
	(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ee),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));

    private static final String encodedText22 = StringDecoder.decode("",
	(char) (XorShiftRandom.nextInt() ^ 0xc8e61b9e),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beed),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));

    private static final String encodedText23 = StringDecoder.decode("",
	(char) (SplitMix64.nextSeedInt() ^ 0x1f68beda),
	    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf142),
	    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));

    private static final String encodedText24 = StringDecoder.decode("",
	(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17a),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be72),
	    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6));

    private static final String encodedText25 = StringDecoder.decodeInterned("",
	(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14c),
	    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));

    public static final String encodedTextPublic = StringDecoder.decodeInterned("",
	(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));

    private static final String encodedText26 = StringDecoder.decodeInterned("",
	(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));

    private static final String encodedText27 = StringDecoder.decodeInterned("",
	(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
}
