/*
 * Decodes a large set of string constants through StringDecoder when the class loads, and fills
 * six Library fields in its constructor. Nine of the constants are public, so other classes can
 * read them without an instance; the rest are private to this class. Every field is static, so all
 * instances share the same six Library objects, namely those assigned by the most recent
 * constructor call. One library is built with the application context and one with the activity
 * context; the others come from LibraryFactory's static methods or a plain constructor.
 */
package app.bridge;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.android.KonyMain;

/**
 * Holds shared Library instances, which are (re)created each time the bridge is constructed.
 * The string constants are decoded at class-load time from XOR-masked key characters.
 */
public class KonyNamespaceLibrary extends JSLibrary {
  /**
   * Public, like the next seven constants. Changing their decoder arguments changes the value any
   * other class reads through them. In this class every decodeInterned call passes two characters
   * and every decode call passes three.
   */
  public static final String decodedText01 = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e47f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));

  public static final String decodedText02 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68bea7), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5));

  public static final String decodedText03 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf19f), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf11d), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2));

  public static final String decodedText04 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1b7), (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be8f));

  public static final String decodedText05 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68beea), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9));

  public static final String decodedText06 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b21), (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be8f));

  public static final String decodedText07 = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4d7), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1));

  public static final String decodedText08 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bbe), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e485), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2));

  /**
   * From here on, every constant is private except encodedTextPublic.
   */
  private static final String decodedText09 = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e6), (char)(0x9384e4e2 ^ Xoroshiro128Plus.seedInt()));

  private static final String decodedText10 = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e9), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2));

  private static final String decodedText11 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b07), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ec), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2));

  private static final String decodedText12 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be78), (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68bea8), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6));

  private static final String decodedText13 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf111), (char)(0xc8e61be1 ^ XorShiftRandom.nextInt()));

  private static final String decodedText14 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be42), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5));

  private static final String decodedText15 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be62), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c));

  private static final String decodedText16 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68bee7), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4b6), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6));

  private static final String decodedText17 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be6e), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b68), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));

  private static final String decodedText18 = StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4aa), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b4c), (char)(0xc8e61be3 ^ XorShiftRandom.nextInt()));

  private static final String decodedText19 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be13), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1fe), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));

  private static final String decodedText20 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107));

  private static final String decodedText21 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be9f), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b76), (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be88));

  private static final String decodedText22 = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e436), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105));

  private static final String decodedText23 = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e473), (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be8f));

  private static final String decodedText24 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1ff), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bf9), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));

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

    /**
     * The only public constant among the encodedText group.
     */
    public static final String encodedTextPublic = StringDecoder.decodeInterned("",
	(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));

    private static final String encodedText26 = StringDecoder.decodeInterned("",
	(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484),
	    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));

    private static final String encodedText27 = StringDecoder.decodeInterned("",
	(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159),
	    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));


    /**
     * These six fields have no initialiser, so they hold null until the first KonyNamespaceLibrary
     * is constructed.
     */
    private static Library appContextLibrary;
    private static Library factoryLibrary;
    private static Library defaultLibrary;
    private static Library cachedLibrary;
    private static Library activityContextLibrary;
    private static Library activityStaticLibrary;

    /**
     * Static initialisers run in the order written, so this group is decoded after all the
     * constants above and before any constructor can run.
     */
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

    /**
     * Each assignment overwrites the object set by an earlier construction. An earlier object is
     * then no longer reachable through these fields, though any caller still holding it keeps it.
     */
    public KonyNamespaceLibrary() {
        // Only this library and activityContextLibrary receive a context. This one gets the
        // application context.
        appContextLibrary = new InAppReviewLibrary(KonyMain.getAppContext());
        factoryLibrary = LibraryFactory.create();
        defaultLibrary = new DefaultLibrary();
        cachedLibrary = LibraryFactory.createCached();
        // Here LibraryFactory is instantiated directly with the activity context, and being
        // assigned to a Library field it is itself a Library. The other LibraryFactory lines
        // instead call static methods that return one.
        activityContextLibrary = new LibraryFactory(KonyMain.getActContext());
        activityStaticLibrary = LibraryFactory.createStatic();
    }
}
