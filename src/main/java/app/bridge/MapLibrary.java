/*
 * Script entry for the map helper functions. execute writes a level-1 log line for every call,
 * interns the name and compares it by identity with four names produced by StringDecoder. Three of
 * the names forward to MapFunctionBase: containsLocation and distanceBetween through its lazily
 * created singleton, and mapArgs as a static call. Each of these hands its result back in a
 * one-element array after a second log line. The fourth name calls the static prepareArgs and
 * returns null, and an unknown name also returns null, without an error.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

/**
 * JSLibrary that dispatches its calls to <code>MapFunctionBase</code>.
 */
public class MapLibrary extends JSLibrary {
	public static final String callPrefix = StringDecoder.decode("", 
			(char) (XorShiftRandom.nextInt() ^ 0xc8e61bb5),
		    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bac),
		    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)
		);

	private static final String errorPrefix = StringDecoder.decodeInterned("", 
			(char) (SplitMix64.nextSeedInt() ^ 0x1f68bec2),
			(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)
		);

	private static final String resultPrefix = StringDecoder.decode("", 
			(char) (SplitMix64.nextSeedInt() ^ 0x1f68be77),
			(char) (XorShiftRandom.nextInt() ^ 0xc8e61bb9),
			(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)
		);

	private static final String argsPrefix = StringDecoder.decode("", 
			(char) (SplitMix64.nextSeedInt() ^ 0x1f68be9e),
			(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b),
			(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)
		);

	private static final String nullMarker = StringDecoder.decode("", 
			(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fc),
			(char) (XorShiftRandom.nextInt() ^ 0xc8e61baa),
			(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)
		);

	public static boolean loggingEnabled = false;

	/**
	 * Logs the call and dispatches it by its interned method name; unknown
	 * methods return null.
	 */
	@Override
	public final Object[] execute(String methodName, Object[] params) {
		// Written before any matching, so the log shows every call, including names that no branch
		// handles.
		KonyApplication.getKonyLoggerInstance().log(1, 
					StringDecoder.decode("", 
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cb),
							(char) (XorShiftRandom.nextInt() ^ 0xc8e61b50),
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)
						),
					StringDecoder.decode("", 
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf117),
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf136),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)
						) + methodName
				);
		// The == comparisons below rely on this interned copy, while the original methodName is
		// what goes into the log lines.
		String method = methodName.intern();

		if (method == StringDecoder.decodeInterned("", 
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf187),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be83))) {
			// prepareArgs has an empty body, so this branch only adds a second log line and
			// returns null to the script.
			MapFunctionBase.prepareArgs(params);
			KonyApplication.getKonyLoggerInstance().log(
					1,
					StringDecoder.decode("", 
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e495),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)
						),
					StringDecoder.decode("", 
							(char) (XorShiftRandom.nextInt() ^ 0xc8e61b9f),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e480),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)
						) + methodName
				);
			return null;

		} else if (method == StringDecoder.decode("", 
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bf),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d))) {
			Object[] ret = new Object[1];
			// The primitive boolean from containsLocation is boxed to Boolean so that it fits the
			// Object[] result.
			ret[0] = MapFunctionBase.getInstance().containsLocation(params);
			KonyApplication.getKonyLoggerInstance().log(
					1,
					StringDecoder.decode("", 
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be28),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be9a),
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)
						),
					new StringBuilder().append(
						StringDecoder.decodeInterned("", 
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14d),
							(char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())
						)).append(methodName).toString());
			return ret;
		} else if (method == StringDecoder.decodeInterned("", 
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf169),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
			Object[] ret = new Object[1];
			// mapArgs casts params[0] to String, so a missing or non-string first argument throws
			// before the log line. Each decoded point becomes a table with lat and lon, and the
			// outer table is sized to the point count, so a three-point path gives a table of
			// three entries.
			ret[0] = MapFunctionBase.mapArgs(params);
			KonyApplication.getKonyLoggerInstance().log(
				1,
				StringDecoder.decode("", 
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61bdb),
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)
					),
				new StringBuilder().append(
					StringDecoder.decodeInterned("", 
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61b19),
						(char) (0x1f68be83 ^ SplitMix64.nextSeedInt())
					)).append(methodName).toString());
			return ret;

		} else if (method == StringDecoder.decode("", 
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61b64),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41e),
				(char) (0x49faf105 ^ RingSeedGenerator.warmUpRing()))) {
			Object[] ret = new Object[1];
			// The Double from distanceBetween is passed to the script exactly as returned; no
			// rounding or conversion happens here.
			ret[0] = MapFunctionBase.getInstance().distanceBetween(params);
			KonyApplication.getKonyLoggerInstance().log(
					1,
					StringDecoder.decodeInterned("", 
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e415),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)
						),
					new StringBuilder().append(
						StringDecoder.decodeInterned("", 
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be25),
							(char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())
						)).append(methodName).toString());
			return ret;

		} else {
			// Unlike the camera library, an unmatched name raises nothing here; the script simply
			// gets null after the entry log line.
			return null;
		}
	}

	/**
	 * 
	 * @see com.solvavo.libintf.JSLibrary#getNameSpace()
	 */
	@Override
	public String getNameSpace() {
		// The namespace string is produced anew on every call rather than stored in a field.
		return StringDecoder.decode("", 
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be92),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b7),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)
			);
	}
}
