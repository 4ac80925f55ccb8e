package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class TableBridgeLibrary2 extends JSLibrary {

	public static final String NAMESPACE = StringDecoder.decodeTriple("",
			(char) (StringKey1f68.value() ^ 0x1f68be73),
			(char) (StringKey9384.value() ^ 0x9384e4d0),
			(char) (StringKey49fa.value() ^ 0x49faf106));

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

		if (fieldName == StringDecoder.decodePair("",
				(char) (StringKey1f68.value() ^ 0x1f68be12),
				(char) (StringKeyC8e6.value() ^ 0xc8e61be8))) {
			if (args == null || args.length < 2) {
				throw new LuaError(StringDecoder.decodeTriple("",
						(char) (0x1f68be88 ^ StringKey1f68.value()),
						(char) (StringKeyC8e6.value() ^ 0xc8e61bab),
						(char) (StringKeyC8e6.value() ^ 0xc8e61be0)), 11001);
			}

			Object tableObj = args[0];
			if (tableObj instanceof LuaTableHandle) {
				LuaTableHandle luaTblObj = (LuaTableHandle) tableObj;
				Object conditionArg = args[1];
				if (conditionArg instanceof LuaTable) {
					LuaTable conditionArgTable = (LuaTable) conditionArg;

					try {
						luaTblObj.applyTable(conditionArgTable);
					} catch (LuaError le) {
						throw new LuaError(6001,
								StringDecoder.decodePair("",
										(char) (StringKey9384.value() ^ 0x9384e4bd),
										(char) (0x1f68be88 ^ StringKey1f68.value())),
								le.getMessage());
					}
				} else {
					throw new LuaError(StringDecoder.decodePair("",
							(char) (StringKeyC8e6.value() ^ 0xc8e61b0e),
							(char) (StringKey49fa.value() ^ 0x49faf103)), 11001);
				}
			} else {
				throw new LuaError(StringDecoder.decodePair("",
						(char) (StringKeyC8e6.value() ^ 0xc8e61b0e),
						(char) (StringKey49fa.value() ^ 0x49faf103)), 11001);
			}
			return null;
		} else if (fieldName == StringDecoder.decodePair("",
				(char) (StringKey1f68.value() ^ 0x1f68be8d),
				(char) (StringKeyC8e6.value() ^ 0xc8e61be6))) {
			if (args == null || args.length < 2) {
				throw new LuaError(StringDecoder.decodeTriple("",
						(char) (StringKey1f68.value() ^ 0x1f68be7d),
						(char) (StringKey49fa.value() ^ 0x49faf19c),
						(char) (StringKey1f68.value() ^ 0x1f68be89)), 11001);
			}

			Object tableObj = args[0];
			if (tableObj instanceof LuaTableHandle) {
				LuaTableHandle luaTblObj = (LuaTableHandle) tableObj;
				Object conditionArg = args[1];
				if (conditionArg instanceof LuaTable) {
					LuaTable conditionArgTable = (LuaTable) conditionArg;
					luaTblObj.updateTable(conditionArgTable);
				} else {
					throw new LuaError(StringDecoder.decodeTriple("",
							(char) (StringKey49fa.value() ^ 0x49faf10d),
							(char) (StringKey9384.value() ^ 0x9384e4ba),
							(char) (StringKey1f68.value() ^ 0x1f68be8c)), 11001);
				}
			} else {
				throw new LuaError(StringDecoder.decodeTriple("",
						(char) (StringKey49fa.value() ^ 0x49faf10d),
						(char) (StringKey9384.value() ^ 0x9384e4ba),
						(char) (StringKey1f68.value() ^ 0x1f68be8c)), 11001);
			}
			return null;
		} else if (fieldName == StringDecoder.decodeTriple("",
				(char) (StringKey9384.value() ^ 0x9384e477),
				(char) (StringKey1f68.value() ^ 0x1f68be4e),
				(char) (StringKey9384.value() ^ 0x9384e4e0))) {
			if (args == null || args.length < 2) {
				throw new LuaError(StringDecoder.decodeTriple("",
						(char) (StringKey1f68.value() ^ 0x1f68be34),
						(char) (StringKeyC8e6.value() ^ 0xc8e61b36),
						(char) (StringKey9384.value() ^ 0x9384e4e2)), 11001);
			}
			Object tableObj = args[0];
			if (tableObj instanceof LuaTableHandle && args[1] instanceof LuaTable) {
				((LuaTableHandle) tableObj).loadTable((LuaTable) args[1]);
			} else {
				throw new LuaError(StringDecoder.decodePair("",
						(char) (StringKey1f68.value() ^ 0x1f68be3c),
						(char) (StringKey49fa.value() ^ 0x49faf103)), 11001);
			}
			return null;
		} else if (fieldName == StringDecoder.decodeTriple("",
				(char) (StringKey9384.value() ^ 0x9384e424),
				(char) (StringKey9384.value() ^ 0x9384e492),
				(char) (StringKey9384.value() ^ 0x9384e4e0))) {
			if (args == null || args.length != 1) {
				throw new LuaError(StringDecoder.decodeTriple("",
						(char) (StringKey9384.value() ^ 0x9384e46d),
						(char) (StringKeyC8e6.value() ^ 0xc8e61b06),
						(char) (StringKey9384.value() ^ 0x9384e4e6)), 11001);
			}
			Object tableObj = args[0];
			if (tableObj instanceof LuaTableHandle) {
				((LuaTableHandle) tableObj).reset();
			} else {
				throw new LuaError(StringDecoder.decodeTriple("",
						(char) (StringKey1f68.value() ^ 0x1f68be12),
						(char) (StringKey1f68.value() ^ 0x1f68bedc),
						(char) (StringKey49fa.value() ^ 0x49faf107)), 11001);
			}
			return null;
		}

		return null;
	}

	@Override
	public String getNameSpace() {
		return StringDecoder.decodePair("",
				(char) (StringKey1f68.value() ^ 0x1f68bee9),
				(char) (StringKeyC8e6.value() ^ 0xc8e61be4));
	}
}
