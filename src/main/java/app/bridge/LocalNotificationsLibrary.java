/*
 * Bridges three script calls about local notifications to NotificationBase. execute interns the
 * called name, compares it by reference with each method name, logs, runs the matching handler and
 * logs again. The handlers return 0 on success, 1400 for a wrong argument count and 1401 for an
 * argument of the wrong kind, and execute turns the last two into a LuaError. The first name also
 * makes sure of the post-notifications permission on API 33 and up before removing one entry.
 * getMethods lists the same three names in the order execute tests them.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Holds no instance state, so each call works only from its arguments.
 */
public class LocalNotificationsLibrary extends JSLibrary {
	private final static String ENCODED_KEY_1 = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
	private final static String ENCODED_KEY_2 = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf14e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
	private final static String ENCODED_KEY_3 = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e412), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107));
	private final static String ENCODED_KEY_4 = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf157), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
	private final static String ENCODED_KEY_5 = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));

    @Override
    public Object[] execute(String identifier, Object[] parameters) {
        // The == tests below compare references, so a name only matches when it is the same String
        // object; interning id gives the shared copy for equal text.
        final String id = identifier.intern();
        // Stays 0 for a name that matches none of the branches, so an unknown call returns null
        // without an error.
        int errorCode = 0;
        if (id == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b09), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd1), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
            
            // Both the app's target SDK and the device must be at 33 or above; on older levels the
            // removal goes ahead without this step.
            if (KonyMain.targetSDKVersion >= 33 && KonyMain.mSDKVersion >= 33) {
                PermissionManager.ensurePostNotifications();
            }
            
            errorCode = removeEntry(parameters);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e459), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42a), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)));
        } else if (id == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf195), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            errorCode = clearAll(parameters);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf145), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be74), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ae), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf199), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
        } else if (id == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bae), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf124), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
            // Its result goes through the same 1400/1401 mapping as the two local handlers.
            errorCode = NotificationBase.handleParams(parameters);
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be65), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b96), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b02), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fc), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)));
        }
        // Example: removeEntry called with two arguments returns 1400, and this throws a LuaError
        // carrying 1400; any other nonzero code is not thrown.
        if (errorCode == 1400) {
            throw new com.solvavo.vm.LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b20), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), 1400);
        } else if (errorCode == 1401) {
            throw new com.solvavo.vm.LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf111), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), 1401);
        }
        // Nothing is returned to the script, whichever branch ran.
        return null;
    }

    // The VM calls by position: the names execute compares with, in its order.
    @Override
    public String[] getMethods() {
        return new String[] {
                StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b09), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf107)),
                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)),
                StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee3), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bae), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))};
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be06), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3));
    }
	
	/**
	 * Needs exactly one argument, a table with a String under one key. Example: a table holding a
	 * string there removes that entry and gives 0; a table holding a number, nil or nothing there,
	 * or a non-table argument, gives 1401; zero or two arguments give 1400.
	 */
	public int removeEntry(Object[] params) {
		if (params == null || params.length != 1) {
			return 1400;
		}
		Object param0 = params[0];
		// instanceof is already false for null, so any non-table argument ends as null here and
		// later as 1401.
		LuaTable payload = param0 != null && param0 instanceof LuaTable ? (LuaTable) param0 : null;
		Object id = payload != null ? payload.getTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b92), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89))) : null;
		// LuaNil.nil is the VM's own nil object, distinct from Java null; both count as missing.
		if (!(id == null || id == LuaNil.nil) && id instanceof String) {
			NotificationBase.getInstance().remove((String) id);
			return 0;
		} else {
			return 1401;
		}
	}

	/**
	 * Only checks that the single argument is a table; its contents are never read before every
	 * entry is cleared.
	 */
	public int clearAll(Object[] params) {
		if (params == null || params.length != 1) {
			return 1400;
		}
		Object param0 = params[0];
		LuaTable callback = param0 != null && param0 instanceof LuaTable ? (LuaTable) param0 : null;
		if (callback != null) {
			NotificationBase.getInstance().clearAll();
			return 0;
		} else {
			return 1401;
		}
	}
}
