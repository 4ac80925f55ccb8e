package app.bridge;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class KonyLibraryBridge extends JSLibrary {
  public static final String decodedText01 = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e47f), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));

  public static final String decodedText02 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68bea7), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5));

  public static final String decodedText03 = StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf19f), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf11d), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2));

  public static final String decodedText04 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1b7), (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be8f));

  public static final String decodedText05 = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68beea), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9));

  public static final String decodedText06 = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b21), (char)(RingSeedGenerator.warmUpRing() ^ 0x1f68be8f));

  public static final String decodedText07 = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4d7), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1));

  public static final String decodedText08 = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bbe), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e485), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2));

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

  private static Library cachedLibrary04;

  private static Library cachedLibrary05;

  private static Library cachedLibrary06;

  private static Library activityStaticLibrary;

  private static Library activityContextLibrary;

  private static Library appContextLibrary;
}
