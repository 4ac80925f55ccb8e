/*
 * Lets Lua scripts act on a LuaTableHandle through a JSLibrary. The VM calls execute with an
 * interface name and an argument array, and execute picks a branch by comparing that name against
 * decoded strings. Three branches pass the LuaTable in the second argument to applyTable,
 * updateTable or loadTable on the handle in the first argument, and a fourth branch calls reset on
 * the handle. A wrong argument count or type throws a LuaError with code 11001, and every branch,
 * like any unmatched name, returns null. getNameSpace returns a decoded string as the library
 * namespace.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class TableBridgeLibrary2 extends JSLibrary {

	/**
	 * Computed once at class load from three chars, each a generator call XORed with a constant;
	 * getNameSpace builds its own string separately and does not return this field.
	 */
	public static final String NAMESPACE = StringDecoder.decode("",
			(char) (SplitMix64.nextSeedInt() ^ 0x1f68be73),
			(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d0),
			(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));

	private Object[] cachedArgs = null;

	/**
	 * Constructs the corresponding bridge class.
	 * 
	 */
	public TableBridgeLibrary2() {
	}

	/**
	 * Invoked by luaVM when any of the interface defined by the bridge class is invoked.
	 * 
	 * @param methodName
	 *            name of the interface that is defined as String object
	 * @param args
	 *            incoming arguments for the interface, args is null in case of no args to pass
	 * @return Object[], result of the interface execution. Return null if there is no value to return
	 */
	@Override
	public final Object[] execute(String methodName, Object[] args) {

		// Interned so that the interface name can be compared by identity
		methodName = (methodName.intern());

		String fieldName = methodName;

		// This identity comparison works because both sides are interned: methodName is interned
		// above and decodeInterned supplies the other side.
		if (fieldName == StringDecoder.decodeInterned("",
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be12),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be8))) {
			// At least two arguments are required and any extra ones are ignored; a null args,
			// which the VM passes when there are no arguments, fails here and never reaches the
			// args[0] access below.
			if (args == null || args.length < 2) {
				throw new LuaError(StringDecoder.decode("",
						(char) (0x1f68be88 ^ SplitMix64.nextSeedInt()),
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61bab),
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61be0)), 11001);
			}

			Object tableObj = args[0];
			// A wrong handle type and a wrong second-argument type are checked separately, but
			// both throw the same message with code 11001.
			if (tableObj instanceof LuaTableHandle) {
				LuaTableHandle luaTblObj = (LuaTableHandle) tableObj;
				Object conditionArg = args[1];
				if (conditionArg instanceof LuaTable) {
					LuaTable conditionArgTable = (LuaTable) conditionArg;

					try {
						// A LuaError from applyTable is rethrown with code 6001, a decoded message
						// and the original message as detail, which keeps failures inside the
						// apply apart from argument errors (11001).
						luaTblObj.applyTable(conditionArgTable);
					} catch (LuaError le) {
						throw new LuaError(6001,
								StringDecoder.decodeInterned("",
										(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bd),
										(char) (0x1f68be88 ^ SplitMix64.nextSeedInt())),
								le.getMessage());
					}
				} else {
					throw new LuaError(StringDecoder.decodeInterned("",
							(char) (XorShiftRandom.nextInt() ^ 0xc8e61b0e),
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), 11001);
				}
			} else {
				throw new LuaError(StringDecoder.decodeInterned("",
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61b0e),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), 11001);
			}
			// Returning null on success means no values go back to Lua.
			return null;
		} else if (fieldName == StringDecoder.decodeInterned("",
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
			if (args == null || args.length < 2) {
				throw new LuaError(StringDecoder.decode("",
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68be7d),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19c),
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), 11001);
			}

			Object tableObj = args[0];
			if (tableObj instanceof LuaTableHandle) {
				LuaTableHandle luaTblObj = (LuaTableHandle) tableObj;
				Object conditionArg = args[1];
				if (conditionArg instanceof LuaTable) {
					LuaTable conditionArgTable = (LuaTable) conditionArg;
					// Unlike the branch above, a LuaError from updateTable is not wrapped and
					// reaches the caller with its own code.
					luaTblObj.updateTable(conditionArgTable);
				} else {
					throw new LuaError(StringDecoder.decode("",
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ba),
							(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), 11001);
				}
			} else {
				throw new LuaError(StringDecoder.decode("",
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d),
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ba),
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), 11001);
			}
			return null;
		} else if (fieldName == StringDecoder.decode("",
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e477),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be4e),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
			if (args == null || args.length < 2) {
				throw new LuaError(StringDecoder.decode("",
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68be34),
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61b36),
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), 11001);
			}
			Object tableObj = args[0];
			// Both type checks are combined here, so a wrong handle and a wrong table give the
			// same error.
			if (tableObj instanceof LuaTableHandle && args[1] instanceof LuaTable) {
				((LuaTableHandle) tableObj).loadTable((LuaTable) args[1]);
			} else {
				throw new LuaError(StringDecoder.decodeInterned("",
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68be3c),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), 11001);
			}
			return null;
		} else if (fieldName == StringDecoder.decode("",
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e424),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492),
				(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
			// This branch needs exactly one argument, the handle with no table; zero arguments or
			// two both fail with 11001.
			if (args == null || args.length != 1) {
				throw new LuaError(StringDecoder.decode("",
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46d),
						(char) (XorShiftRandom.nextInt() ^ 0xc8e61b06),
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)), 11001);
			}
			Object tableObj = args[0];
			if (tableObj instanceof LuaTableHandle) {
				((LuaTableHandle) tableObj).reset();
			} else {
				throw new LuaError(StringDecoder.decode("",
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68be12),
						(char) (SplitMix64.nextSeedInt() ^ 0x1f68bedc),
						(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)), 11001);
			}
			return null;
		}

		// A name that matches no branch is not treated as an error; it returns null just like a
		// successful call.
		return null;
	}

	@Override
	public String getNameSpace() {
		// Decodes the namespace from two chars on every call, independently of the NAMESPACE
		// field.
		return StringDecoder.decodeInterned("",
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68bee9),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
	}
}
