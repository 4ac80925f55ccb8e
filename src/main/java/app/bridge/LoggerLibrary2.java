/*
 * Serves script calls by name: each call's name is logged at level 1, then one of four branches
 * runs. Two branches hand args to ScriptCallHelper handlers, one reads an error code and logs it,
 * and one builds a result and logs it. After the branch, error codes 1400 and 1401 become LuaError
 * codes 101 and 102. A name that matches no branch is only logged and returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

public class LoggerLibrary2 extends JSLibrary {

	private static final String logTag = StringDecoder.decodeInterned("",
			(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17e),
			(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c));

	@Override
	public Object[] execute(String methodName, Object[] args) {
		// Interned so the identity comparisons against decoded, interned names below can match.
		String method = methodName.intern();
		Object[] result = null;
		// Stays 0 unless the error-code branch runs, so only that branch can end in a LuaError.
		int errorCode = 0;

		String entryTag = StringDecoder.decodeInterned("",
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43c),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
				entryMessage = StringDecoder.decode("",
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61b87),
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61b45),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
		// Runs before dispatch, so every call is logged, including names that match no branch.
		KonyApplication.getKonyLoggerInstance().log(1, entryTag,
				entryMessage + method);
		String firstMethodName = StringDecoder.decode("",
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf178),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d4),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));
		// method names are interned, so identity comparison is used
		if (method == firstMethodName) {
			ScriptCallHelper.invokeEmptyHandler(args);
		} else if (method == StringDecoder.decodeInterned("",
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61b01),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
			ScriptCallHelper.invokeDefaultHandler(args);
		} else if (method == StringDecoder.decodeInterned("",
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61bd0),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
			// With a code of 1400, for example, the error entry below is still logged before the
			// LuaError with code 101 is thrown after the branches.
			errorCode = ScriptCallHelper.readErrorCode(args);
			KonyLogger logger = KonyApplication.getKonyLoggerInstance();
			String errorTag = StringDecoder.decodeInterned("",
					(char) (XorShiftRandom.nextInt() ^ 0xc8e61b47),
					(char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)),
					errorMessage = StringDecoder.decodeInterned("",
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68bed3),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
			logger.log(1, errorTag, errorMessage);
		} else if (method == StringDecoder.decodeInterned("",
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61b89),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))) {
			// Only this branch sets result; every other path returns null.
			result = ScriptCallHelper.createResult();
			KonyLogger logger = KonyApplication.getKonyLoggerInstance();
			String resultTag = StringDecoder.decodeInterned("",
					(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf153),
					(char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)),
					resultMessage = StringDecoder.decode("",
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68bee8),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be7b),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
			logger.log(1, resultTag, resultMessage);
		}
		// Any other code, including the 0 left by the other branches, skips both throws and
		// returns normally.
		if (errorCode == 1400) {
			throw new LuaError(
					StringDecoder.decodeInterned("",
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be1b),
							(char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)),
					101);
		} else if (errorCode == 1401) {
			// Code 1401 maps to LuaError code 102, just as 1400 maps to 101.
			throw new LuaError(
					StringDecoder.decodeInterned("",
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42b),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)),
					102);
		}
		// Non-null only when the result-building branch ran.
		return result;
	}

	@Override
	public String getNameSpace() {
		// Decoded again on each call rather than kept in a field.
		return StringDecoder.decode("",
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b2),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf118),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
	}
}
