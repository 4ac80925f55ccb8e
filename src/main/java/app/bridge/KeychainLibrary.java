/*
 * Script library with three keychain calls. Each call reads its parameters from a LuaTable passed
 * as the first argument and forwards them to KeyChainManager. execute logs the name, answers -50
 * when no argument is given, and otherwise picks a helper by interned-name identity. Each helper
 * itself returns -50 when the table, or a required string entry, is absent or of the wrong type.
 * Results go back as a one-element array, and an unrecognised name yields null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

public class KeychainLibrary extends JSLibrary {

	private static final String encodedKeyOne = StringDecoder.decodeInterned(
			"", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bdb),
			(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));

	private static final String encodedKeyTwo = StringDecoder.decode("",
			(char) (XorShiftRandom.nextInt() ^ 0xc8e61b56),
			(char) (XorShiftRandom.nextInt() ^ 0xc8e61b5e),
			(char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));

	private static final String encodedKeyThree = StringDecoder.decodeInterned(
			"", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bb),
			(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));

	private static final String encodedKeyFour = StringDecoder.decode("",
			(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166),
			(char) (SplitMix64.nextSeedInt() ^ 0x1f68be3d),
			(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0));

	/**
	 * Reads a string entry from the supplied table and passes it to
	 * KeyChainManager.loadSecureData.
	 * 
	 * @param obj
	 *            The table holding the entry.
	 * @return The loaded result, or -50 if the argument or entry is invalid.
	 */
	private Object extractTableName(Object obj) {
		if (!(obj instanceof LuaTable)) {
			// Because the return type is Object, -50 is boxed to an Integer, while a successful
			// call returns whatever loadSecureData gives. The caller may therefore receive either
			// kind of value.
			return -50;
		}
		LuaTable tableArg = (LuaTable) obj;
		Object objKey = tableArg
				.getTable(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4c),
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419),
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
		if (!(objKey instanceof String)) {
			return -50;
		}
		return KeyChainManager.loadSecureData((String) objKey);
	}

	/**
	 * Reads a string entry from the supplied table and passes it to
	 * KeyChainManager.removeKey.
	 * 
	 * @param obj
	 *            The table holding the entry.
	 * @return The result code, or -50 if the argument or entry is invalid.
	 */
	private int parseTableCode(Object obj) {
		if (!(obj instanceof LuaTable)) {
			return -50;
		}
		LuaTable tableArg = (LuaTable) obj;
		Object objKey = tableArg.getTable(StringDecoder.decodeInterned("",
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15f),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
		if (!(objKey instanceof String)) {
			return -50;
		}
		return KeyChainManager.removeKey((String) objKey);
	}

	/**
	 * Reads two string entries and a numeric entry from the supplied table and
	 * passes them to KeyChainManager.storeEncryptedValue.
	 * 
	 * @param obj
	 *            The table from which to extract parameters
	 * @return The result code, or -50 if the argument or an entry is invalid.
	 */
	private int readTimerArgs(Object obj) {
		if (!(obj instanceof LuaTable)) {
			return -50;
		}
		LuaTable tableArg = (LuaTable) obj;
		Object objTimer = tableArg
				.getTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf181),
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61bc9),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)));
		if (!(objTimer instanceof String)) {
			return -50;
		}
		Object objKey = tableArg.getTable(StringDecoder.decodeInterned(
				"", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be9b),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));
		if (!(objKey instanceof String)) {
			return -50;
		}

		Object interval =  tableArg.getTable(StringDecoder.decode("",
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61b8a),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be9),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)));
		// The entry goes through CommonUtil's conversion with the arguments 1 and 1. Its result is
		// unboxed as a Double and cast to int, truncating toward zero: 2.9 gives 2 and -2.9 gives
		// -2. The 0 + leaves the value unchanged.
		int intervalInt = (int) (0 + (double) (Double) CommonUtil.Њ040A040AЊЊ040A040A040A(interval, 1, 1));
		// Mind the order: objKey, the second string read, is the first parameter, and objTimer,
		// the first string read, is the second.
		int nReturn = KeyChainManager.storeEncryptedValue((String) objKey,
				(String) objTimer, intervalInt);

		return nReturn;
	}

	@Override
	public Object[] execute(String name, Object[] args) {

		// Logs the method name on every call, before the argument count is checked.
		KonyApplication.getKonyLoggerInstance().log(1,
				StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf194),
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)),
				StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3e),
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))
						+ name);



		Object[] result = null;
		// Guards only against an empty array. The -50 sent back is the same code the helpers
		// return for bad input, so the script sees one failure value for both cases.
		if (args.length < 1) {
			KonyApplication.getKonyLoggerInstance().log(
					1,
					StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2c),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f5),
							(char) (0x1f68be8d ^ SplitMix64.nextSeedInt())),
					StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44),
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bc),
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))
							+ name
							+ StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bce),
									(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)));

			return new Object[] { Integer.valueOf(-50) };
		}
		String functionName = name.intern();
		if (functionName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e442),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))) {

			// The int code is boxed into a one-element array. The log line runs only after the
			// keychain call returns.
			result = new Object[] { Integer.valueOf(readTimerArgs(args[0])) };

			KonyApplication.getKonyLoggerInstance().log(
					1,
					StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b54),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be68),
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)),
					StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b30),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be57),
							(char) (0x1f68be8d ^ SplitMix64.nextSeedInt()))
							+ name);


		} else if (functionName == StringDecoder.decode("",
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ee),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c5),
				(char) (0xc8e61be0 ^ XorShiftRandom.nextInt()))) {

			// The helper's Object result is stored as is, so this entry may be the Integer -50 or
			// the loaded data.
			result = new Object[] { extractTableName(args[0]) };

			KonyApplication.getKonyLoggerInstance().log(
					1,
					StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be79),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)),
					StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1af),
							(char) (XorShiftRandom.nextInt() ^ 0xc8e61be9))
							+ name);

		} else if (functionName == StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43c),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {

			// Same shape as the first branch: a boxed int code, followed by a log line carrying
			// the name.
			result = new Object[] { Integer.valueOf(this.parseTableCode(args[0])) };

			KonyApplication.getKonyLoggerInstance().log(
					1,
					StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e450),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)),
					StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e454),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e400),
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))
							+ name);

		}

		// Still null if no branch matched, so an unknown name with at least one argument returns
		// null rather than -50.
		return result;
	}

	@Override
	public String getNameSpace() {
		return StringDecoder.decode("",
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf114),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61ba1),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
	}
}
