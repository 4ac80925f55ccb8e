package app.bridge;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

/**
 * Holds shared Library instances, which are (re)created each time the bridge is constructed.
 * The string constants are decoded at class-load time from XOR-masked key characters.
 */
public class KonyLibraryBridge extends JSLibrary {

    private static Library appContextLibrary;
    private static Library factoryLibrary;
    private static Library defaultLibrary;
    private static Library cachedLibrary;
    private static Library activityContextLibrary;
    private static Library activityStaticLibrary;

    private static final String textConstant01 = StringDecoder.decodeInterned("",
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E450),
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8B));

    private static final String textConstant02 = StringDecoder.decode("",
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61B6B),
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61BEA),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF103));

    private static final String textConstant03 = StringDecoder.decode("",
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEB8),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF179),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E1));

    private static final String textConstant04 = StringDecoder.decodeInterned("",
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEB8),
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8B));

    private static final String textConstant05 = StringDecoder.decode("",
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61BDD),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E42D),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF107));

    private static final String textConstant06 = StringDecoder.decode("",
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE1F),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF14A),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E3));

    private static final String textConstant07 = StringDecoder.decodeInterned("",
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1F1),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E5));

    private static final String textConstant08 = StringDecoder.decode("",
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61BF6),
        (char) (0x49FAF159 ^ RingSeedGenerator.warmUpRing()),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF104));

    private static final String textConstant09 = StringDecoder.decode("",
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E475),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4DB),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E6));

    private static final String textConstant10 = StringDecoder.decode("",
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF181),
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61B92),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E3));

    private static final String textConstant11 = StringDecoder.decodeInterned("",
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61B34),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF101));

    private static final String textConstant12 = StringDecoder.decode("",
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E47B),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1C7),
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8D));

    private static final String textConstant13 = StringDecoder.decode("",
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E434),
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEAA),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E5));

    private static final String textConstant14 = StringDecoder.decode("",
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE4F),
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEAF),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF105));

    private static final String textConstant15 = StringDecoder.decode("",
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61B2D),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1D9),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF104));

    private static final String textConstant16 = StringDecoder.decodeInterned("",
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61B05),
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8C));

    private static final String textConstant17 = StringDecoder.decode("",
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4B7),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF15F),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E7));

    private static final String textConstant18 = StringDecoder.decode("",
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF19E),
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61B03),
        (char) (0x9384E4E6 ^ Xoroshiro128Plus.seedInt()));

    private static final String textConstant19 = StringDecoder.decode("",
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61B74),
        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E448),
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF104));

    private static final String textConstant20 = StringDecoder.decodeInterned("",
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61B45),
        (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE9));

    private static final String textConstant21 = StringDecoder.decode("",
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE9C),
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE9F),
        (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8A));

    public KonyLibraryBridge() {
        appContextLibrary = new InAppReviewLibrary(KonyMain.getAppContext());
        factoryLibrary = LibraryFactory.create();
        defaultLibrary = new DefaultLibrary();
        cachedLibrary = LibraryFactory.createCached();
        activityContextLibrary = new LibraryFactory(KonyMain.getActContext());
        activityStaticLibrary = LibraryFactory.createStatic();
    }

}
