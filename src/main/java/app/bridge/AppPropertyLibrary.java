/*
 * Routes named calls from the script layer to one shared AppContextHelper, one helper method per
 * recognised name, and returns whatever that method returns. Every call to execute first invokes,
 * by reflection, a static no-argument method whose class and method names are decoded at run time.
 * The first call also builds the helper and may switch on AppContextHelper.enabled from an
 * application property. Names are matched by reference after interning; an unmatched name gives
 * null. Any throwable raised along the way reaches the caller unwrapped and unchecked.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppPropertyLibrary extends JSLibrary{
	/**
	 * Shared by every instance. It is created on the first execute call and reused after that, so
	 * the property check that goes with creating it runs only once while the class stays loaded.
	 */
	private static AppContextHelper helper;
	/**
	 * Assigned once, in the static block below, from two characters decoded when the class loads.
	 */
	public static final String decodedString;

	static {
		// Each character comes from a generator value XORed with a constant. The cast to char
		// keeps only the low 16 bits of the int result.
		char first = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b24);
		char second = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9);
		// Opaque arithmetic; the result is never used.
		int opaque = (constantSixty() + constantOne()) * constantSixty() % constantTwo();
		constantZero();
		// The empty first argument is passed unchanged, and the two characters built above are the
		// decoder's input.
		decodedString = StringDecoder.decodeInterned("", first, second);
	}

	public AppPropertyLibrary() {
	}

	@Override
	public Object[] execute(String methodName, Object[] params) {
		// The whole body sits inside one try, so a failure anywhere, including a null methodName
		// at intern, ends up in sneakyThrow.
		try {
			// Reflectively invoke a static no-argument method before dispatching.
			Method initMethod = Class.forName(StringDecoder.decode("",(char) (RingSeedGenerator.warmUpRing()^0x49faf1e0), (char) (Xoroshiro128Plus.seedInt()^0x9384e4a9), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e1)))
					.getMethod(StringDecoder.decodeInterned("",(char) (SplitMix64.nextSeedInt()^0x1f68be83), (char) (RingSeedGenerator.warmUpRing()^0x49faf101)));
			// An empty argument array matches the zero-parameter method found by getMethod.
			Object[] noArgs = new Object[0];
			try {
				// The receiver is null because the method is invoked as a static method.
				initMethod.invoke(null, noArgs);
			} catch (InvocationTargetException e) {
				// Rethrowing the cause hands on the invoked method's own exception instead of the
				// reflection wrapper, and the outer catch then passes it on unchecked.
				throw e.getCause();
			}
			// Once the helper exists this block is skipped, so neither the context lookup nor the
			// property read runs again.
			if(helper == null) {
				helper = new AppContextHelper(KonyMain.getAppContext());
				String value = KonyMain.getAppPropertyValue(StringDecoder.decode("",(char) (XorShiftRandom.nextInt()^0xc8e61b5b), (char) (SplitMix64.nextSeedInt()^0x1f68be53), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e0)));
				// A missing property (null) leaves the flag as it was. trim lets surrounding
				// whitespace through, but equals is exact and case-sensitive.
				if(value != null && value.trim().equals(StringDecoder.decodeInterned("",(char) (Xoroshiro128Plus.seedInt()^0x9384e4ec), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e9)))) {
					// This only ever sets the flag to true; nothing here sets it back to false.
					AppContextHelper.enabled = true;
				}
			}

			// Interning lets the == tests below act as content tests, provided each decoded name
			// on the other side is the same interned instance.
			String internedString1 = methodName.intern();
			Object[] retParamArray;
			// Each branch follows the same pattern: it logs at level 1 with a decoded tag and
			// message, then passes params unchanged to one helper method.
			if (internedString1 == StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61bfd), (char) (SplitMix64.nextSeedInt()^0x1f68be8f))
					) {
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char) (SplitMix64.nextSeedInt()^0x1f68bedf), (char) (0x9384e4e9^Xoroshiro128Plus.seedInt())),
						StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61b30), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e4)));
				// The helper's result is stored here and returned after the chain ends.
				retParamArray = helper.processFirst(params);
			} else if (internedString1 == StringDecoder.decodeInterned("",(char) (SplitMix64.nextSeedInt()^0x1f68be74), (char) (RingSeedGenerator.warmUpRing()^0x49faf10c))
					) {
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("",(char) (XorShiftRandom.nextInt()^0xc8e61b28), (char) (Xoroshiro128Plus.seedInt()^0x9384e470), (char) (XorShiftRandom.nextInt()^0xc8e61be1)),
						StringDecoder.decodeInterned("",(char) (RingSeedGenerator.warmUpRing()^0x49faf1d4), (char) (RingSeedGenerator.warmUpRing()^0x49faf104)));
				retParamArray = helper.processSecond(params);
			} else if (internedString1 == StringDecoder.decodeInterned("",(char) (SplitMix64.nextSeedInt()^0x1f68be9e), (char) (SplitMix64.nextSeedInt()^0x1f68be8f))
					) {
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("",(char) (RingSeedGenerator.warmUpRing()^0x49faf171), (char) (Xoroshiro128Plus.seedInt()^0x9384e4c4), (char) (XorShiftRandom.nextInt()^0xc8e61be4)),
						StringDecoder.decodeInterned("",(char) (RingSeedGenerator.warmUpRing()^0x49faf1fd), (char) (RingSeedGenerator.warmUpRing()^0x49faf10c)));
				retParamArray = helper.processThird(params);
			} else if (internedString1 == StringDecoder.decode("",(char) (Xoroshiro128Plus.seedInt()^0x9384e46b), (char) (Xoroshiro128Plus.seedInt()^0x9384e496), (char) (XorShiftRandom.nextInt()^0xc8e61be0))
					) {
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char) (RingSeedGenerator.warmUpRing()^0x49faf16e), (char) (0x1f68be83^SplitMix64.nextSeedInt())),
						StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61bfa), (char) (RingSeedGenerator.warmUpRing()^0x49faf107)));
				retParamArray = helper.processFourth(params);
			} else if (internedString1 == StringDecoder.decodeInterned("",(char) (Xoroshiro128Plus.seedInt()^0x9384e461), (char) (XorShiftRandom.nextInt()^0xc8e61be8))
					) {
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char) (RingSeedGenerator.warmUpRing()^0x49faf172), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e4)),
						StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61b50), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e8)));
				retParamArray = helper.processFifth(params);
			} else if (internedString1 == StringDecoder.decode("",(char) (RingSeedGenerator.warmUpRing()^0x49faf1e8), (char) (Xoroshiro128Plus.seedInt()^0x9384e4c3), (char) (RingSeedGenerator.warmUpRing()^0x49faf104))
					) {
				// This branch does the same as the others, but splits the tag and the three
				// message characters into locals before logging.
				KonyLogger logger = KonyApplication.getKonyLoggerInstance();
				String logTag = StringDecoder.decodeInterned("",(char) (SplitMix64.nextSeedInt()^0x1f68be23), (char) (XorShiftRandom.nextInt()^0xc8e61be1));
				char first = (char) (RingSeedGenerator.warmUpRing()^0x49faf1d1);
				char second = (char) (Xoroshiro128Plus.seedInt()^0x9384e424);
				int third = SplitMix64.nextSeedInt()^0x1f68be8e;
				// Opaque arithmetic; the result is never used.
				int opaque = (constantSixty() + constantOne()) * constantSixty() % constantTwo();
				constantZero();
				// The message is built from three characters, unlike the two-character messages in
				// most other branches.
				logger.log(1, logTag, StringDecoder.decode("", first, second, (char) third));
				retParamArray = helper.processSixth(params);
			} else if (internedString1 == StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61bd7), (char) (RingSeedGenerator.warmUpRing()^0x49faf104))
					) {
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("",(char) (Xoroshiro128Plus.seedInt()^0x9384e426), (char) (XorShiftRandom.nextInt()^0xc8e61bbd), (char) (SplitMix64.nextSeedInt()^0x1f68be8c)),
						StringDecoder.decode("",(char) (SplitMix64.nextSeedInt()^0x1f68be10), (char) (SplitMix64.nextSeedInt()^0x1f68be1c), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e5)));
				retParamArray = helper.processSeventh(params);
			} else {
				// This test is inverted: a method name equal to this decoded value skips all the
				// checks below and falls through to the null result without logging anything.
				if (internedString1 != StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61baa), (char) (0x1f68be83^SplitMix64.nextSeedInt()))) {
					if (internedString1 == StringDecoder.decodeInterned("",(char) (RingSeedGenerator.warmUpRing()^0x49faf158), (char) (XorShiftRandom.nextInt()^0xc8e61be7))) {
						KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61b0d), (char) (SplitMix64.nextSeedInt()^0x1f68be89)),
								StringDecoder.decode("",(char) (XorShiftRandom.nextInt()^0xc8e61b97), (char) (SplitMix64.nextSeedInt()^0x1f68be46), (char) (XorShiftRandom.nextInt()^0xc8e61be4)));
						// This branch and the ones after it return directly instead of assigning
						// retParamArray; the caller gets the same result either way.
						return helper.processEighth(params);
					}
					if (internedString1 == StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61bb3), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e6))) {
						KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("",(char) (Xoroshiro128Plus.seedInt()^0x9384e412), (char) (Xoroshiro128Plus.seedInt()^0x9384e426), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e2)),
								StringDecoder.decode("",(char) (RingSeedGenerator.warmUpRing()^0x49faf11a), (char) (Xoroshiro128Plus.seedInt()^0x9384e410), (char) (SplitMix64.nextSeedInt()^0x1f68be8f)));
						return helper.processNinth(params);
					}
					if (internedString1 == StringDecoder.decodeInterned("",(char) (SplitMix64.nextSeedInt()^0x1f68be9c), (char) (XorShiftRandom.nextInt()^0xc8e61be4))) {
						KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("",(char) (Xoroshiro128Plus.seedInt()^0x9384e4b9), (char) (XorShiftRandom.nextInt()^0xc8e61b08), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e3)),
								StringDecoder.decode("",(char) (Xoroshiro128Plus.seedInt()^0x9384e4eb), (char) (RingSeedGenerator.warmUpRing()^0x49faf141), (char) (RingSeedGenerator.warmUpRing()^0x49faf103)));
						return helper.processTenth(params);
					}
					if (internedString1 == StringDecoder.decodeInterned("",(char) (Xoroshiro128Plus.seedInt()^0x9384e431), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e4))) {
						KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char) (SplitMix64.nextSeedInt()^0x1f68be64), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e6)),
								StringDecoder.decodeInterned("",(char) (RingSeedGenerator.warmUpRing()^0x49faf155), (char) (SplitMix64.nextSeedInt()^0x1f68be8d)));
						return helper.processEleventh(params);
					}
					if (internedString1 == StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61be9), (char) (Xoroshiro128Plus.seedInt()^0x9384e4e0))) {
						KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char) (RingSeedGenerator.warmUpRing()^0x49faf1df), (char) (XorShiftRandom.nextInt()^0xc8e61be0)),
								StringDecoder.decode("",(char) (XorShiftRandom.nextInt()^0xc8e61b6c), (char) (RingSeedGenerator.warmUpRing()^0x49faf1c6), (char) (0x1f68be8b^SplitMix64.nextSeedInt())));
						return helper.processTwelfth(params);
					}
					if (internedString1 == StringDecoder.decode("",(char) (RingSeedGenerator.warmUpRing()^0x49faf166), (char) (XorShiftRandom.nextInt()^0xc8e61b09), (char) (XorShiftRandom.nextInt()^0xc8e61be6))) {
						KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61be5), (char) (SplitMix64.nextSeedInt()^0x1f68be88)),
								StringDecoder.decode("",(char) (XorShiftRandom.nextInt()^0xc8e61bc6), (char) (SplitMix64.nextSeedInt()^0x1f68bed1), (char) (RingSeedGenerator.warmUpRing()^0x49faf106)));
						return helper.processThirteenth(params);
					}
					if (internedString1 == StringDecoder.decodeInterned("",(char) (Xoroshiro128Plus.seedInt()^0x9384e408), (char) (RingSeedGenerator.warmUpRing()^0x49faf100))) {
						KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61b3e), (char) (RingSeedGenerator.warmUpRing()^0x49faf104)),
								StringDecoder.decodeInterned("",(char) (SplitMix64.nextSeedInt()^0x1f68be08), (char) (0x49faf10d^RingSeedGenerator.warmUpRing())));
						return helper.processFourteenth(params);
					}
					// The first character for the last name check is computed before the
					// comparison and then passed to the decoder as a cast char.
					int firstChar = SplitMix64.nextSeedInt()^0x1f68bea3;
					// Opaque arithmetic; the result is never used.
					int opaque = (constantSixty() + constantOne()) * constantSixty() % constantTwo();
					constantZero();
					if (internedString1 == StringDecoder.decodeInterned("",(char) firstChar, (char) (RingSeedGenerator.warmUpRing()^0x49faf104))) {
						// The same constant expression again, (60 + 1) * 60 % 2 = 3660 % 2 = 0.
						int sixty = constantSixty();
						int unused = sixty * (constantOne() + sixty) % constantTwo();
						KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("",(char) (XorShiftRandom.nextInt()^0xc8e61b75), (char) (0x1f68be8b^SplitMix64.nextSeedInt())),
								StringDecoder.decode("",(char) (RingSeedGenerator.warmUpRing()^0x49faf10d), (char) (Xoroshiro128Plus.seedInt()^0x9384e413), (char) (0x49faf101^RingSeedGenerator.warmUpRing())));
						return helper.processFifteenth(params);
					}
				}
				// Reached by any unrecognised name and by the skipped name above; nothing is
				// logged and the caller receives null.
				retParamArray = null;
			}
			return retParamArray;
		} catch (Throwable thrown) {
			// sneakyThrow never returns normally. Writing throw before the call only satisfies the
			// compiler that this path ends.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public String getNameSpace() {
		// The name is decoded again on every call rather than cached.
		return StringDecoder.decodeInterned("",(char) (Xoroshiro128Plus.seedInt()^0x9384e4f9), (char) (SplitMix64.nextSeedInt()^0x1f68be8c));
	}
	/**
	 * This and the next three methods return fixed values. Together they make up the arithmetic
	 * (60 + 1) * 60 % 2, which always comes to 0.
	 */
	public static int constantZero() {
		return 0;
	}
	public static int constantTwo() {
		return 2;
	}
	public static int constantSixty() {
		return 60;
	}
	public static int constantOne() {
		return 1;
	}

	// Rethrows any throwable unchecked, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure the cast to T is never checked at run time, so checked exceptions
		// leave without being declared or wrapped.
		throw (T) thrown;
	}
}
