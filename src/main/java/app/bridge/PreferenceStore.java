/*
 * Wraps Android SharedPreferences for one Context with typed readers and writers for booleans,
 * ints, longs and strings. Each opens its preferences file by a name that StringDecoder decodes at
 * call time from chars, each char a constant XORed with a generator's return value. Each writer
 * commits synchronously. The flag methods build on writeBoolean/readBoolean, the version-code pair
 * on saveInt/readInt, and hasVersionChanged combines readBoolean, readLong and writeLong with the
 * installed package's version code. The static seed fields are shared by all instances; the checks
 * that reassign them never alter what is stored or returned.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solvavo.android.KonyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceStore {
	/**
	 * Used by every read and write, so it must be non-null before any of them is called.
	 */
	public Context context;
	/**
	 * Decoded once when the class loads and fixed after that.
	 */
	private static final String primaryKey, secondaryKey;
	public static final String tertiaryKey, quaternaryKey, quinaryKey;
        /**
         * Public and non-final, so it can be changed from outside; every seed check below divides
         * by it.
         */
        public static int modulusSeed = 2;
        /**
         * Shared mutable state for all instances. It is changed only inside the seed-check
         * branches and is not synchronized.
         */
        public static int stateSeed;
        public static int stateCheck;
        public static int offsetSeed;
	/**
	 * Decoded last in the static block, from two chars computed before the seed check runs.
	 */
	public static final String prefsName;
	public static final int TWO = 2;
	public static final int ONE = 1;
	public static final int ZERO = 0;
    /**
     * The seed helpers return the constants their names give and have no side effects.
     */
    public static int seedTwo() {
        return 2;
    }
    public static int seedZero() {
        return 0;
    }
    public static int seedNinetyTwo() {
        return 92;
    }
    public static int seedOne() {
        return 1;
    }

	static {
        stateSeed = 33;
        offsetSeed = 1;
		// Each key comes from two chars, each char a constant XORed with the current generator
		// result, and is decoded as soon as the class loads.
		primaryKey = StringDecoder.decodeInterned("", (char) (0x49faf1cf ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()));
        secondaryKey = StringDecoder.decodeInterned("", (char) (0x1f68bed1 ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt()));
        tertiaryKey = StringDecoder.decodeInterned("", (char) (0x1f68be96 ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e0 ^ Xoroshiro128Plus.seedInt()));
        quaternaryKey = StringDecoder.decodeInterned("", (char) (0x1f68be2c ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt()));
        quinaryKey = StringDecoder.decodeInterned("", (char) (0x1f68bea1 ^ SplitMix64.nextSeedInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt()));
        char preferencesCode = (char) (0xc8e61bce ^ XorShiftRandom.nextInt());
        char preferencesSuffixCode = (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt());
        // With the initial values, (33 + 1) * 33 = 1122, and 1122 % 2 = 0, so at load this branch
        // is skipped.
        if ((stateSeed + seedOne()) * stateSeed % modulusSeed != seedZero()) {
            stateSeed = 79;
            stateCheck = seedNinetyTwo();
        }
        prefsName = StringDecoder.decodeInterned("", preferencesCode, preferencesSuffixCode);
    }

	public PreferenceStore(Context ctx) {
		context = ctx;
	}

    /**
     * Stores value through writeBoolean under a key decoded from two chars, one of them built
     * before the seed check.
     */
    public void saveDefaultFlag(boolean value) {
        char first_store = (char) (0x1f68beb8 ^ SplitMix64.nextSeedInt());
        // (n + 1) * n is a product of consecutive integers and is even even after int overflow, so
        // the left side is 0 while modulusSeed is 2. The branch runs only once stateCheck is
        // nonzero, and it only reassigns seeds.
        if ((stateSeed + offsetSeed) * stateSeed % modulusSeed != stateCheck) {
            stateSeed = seedNinetyTwo();
            stateCheck = 59;
        }
		char second_store = (char) (0xc8e61be6 ^ XorShiftRandom.nextInt());
		writeBoolean(StringDecoder.decodeInterned("", first_store, second_store), value);
	}

	/**
	 * Mode ZERO equals Context.MODE_PRIVATE. commit writes synchronously, and its boolean result
	 * is ignored.
	 */
	public void saveInt(String key, int value) {
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        char first = (char) (0x9384e4b7 ^ Xoroshiro128Plus.seedInt());
        char second = (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing());
        // Each catch rethrows the same exception unchanged, so a failure at any of the three
        // stages reaches the caller as it was thrown.
        try {
            String prefs_name = StringDecoder.decodeInterned("", first, second);
            SharedPreferences current_prefs = context.getSharedPreferences(prefs_name, ZERO);
            prefs = current_prefs;
        } catch(Exception ex) {
            throw ex;
        }

		try {
            editor = prefs.edit();
		} catch (Exception ex) {
            throw ex;
        }
        try {
            editor.putInt(key, value);
            editor.commit();
        } catch ( Exception ex) {
            throw ex;
        }
        // The seed check runs after the commit, so it cannot affect the stored value.
        if (stateSeed * (stateSeed + offsetSeed) % modulusSeed != 0) {
            stateSeed = 39;
            stateCheck = seedNinetyTwo();
        }
	}

	/**
	 * When the file has no entry for key, prefs.getLong returns defaultValue.
	 */
	public long readLong(String key, long defaultValue) {
        char name_chars = (char) (0xc8e61bd6 ^ XorShiftRandom.nextInt());
        char name_end_chars = (char) (0x9384e463 ^ Xoroshiro128Plus.seedInt());
        char fresh_name_chars = (char) (0x1f68be8f ^ SplitMix64.nextSeedInt());
        if ((stateSeed + offsetSeed) * stateSeed % TWO != stateCheck) {
            stateSeed = seedNinetyTwo();
            stateCheck = seedNinetyTwo();
        }
		// The file name is decoded from three chars here, unlike the two-char decodeInterned
		// calls.
		SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("", name_chars, name_end_chars, fresh_name_chars), ZERO);
		return prefs.getLong(key, defaultValue);
	}

	/**
	 * Writes one string entry and commits it synchronously. Mode ZERO keeps the file private to
	 * the app.
	 */
	public void saveString(String key, String value) {
        char preferencesNamePrefix = (char) (0x9384e465 ^ Xoroshiro128Plus.seedInt());
        char preferencesNameSuffix = (char) (0xc8e61b4a ^ XorShiftRandom.nextInt());
        if ((stateSeed + seedOne()) * stateSeed % modulusSeed != stateCheck) {
            stateSeed = seedNinetyTwo();
            stateCheck = seedNinetyTwo();
        }
        String encodedPrefsName = StringDecoder.decode("", preferencesNamePrefix, preferencesNameSuffix, (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt()));
		SharedPreferences prefs = context.getSharedPreferences(encodedPrefsName, ZERO);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 通过对比PM和preference得到是否有变化。
	public boolean hasVersionChanged() {
        // The flag key is read with default true, so a missing entry counts the same as a change
        // reported earlier.
        String detectedVersion = StringDecoder.decode("", (char) (0xc8e61b60 ^ XorShiftRandom.nextInt()), (char) (0x1f68be47 ^ SplitMix64.nextSeedInt()), (char) (0x1f68be88 ^ SplitMix64.nextSeedInt()));
        boolean versionChangedFlag = true;
        boolean previousVersion = readBoolean(detectedVersion, versionChangedFlag);
		boolean isversionchange = previousVersion;
		PackageInfo packageInfo = null;
		try {
			// The PackageManager is obtained reflectively from the context
			Method managerGetter = Class.forName(StringDecoder.decodeInterned("", (char) (0x9384e4cf ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing())))
					.getMethod(StringDecoder.decodeInterned("", (char) (0x1f68be5e ^ SplitMix64.nextSeedInt()), (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing())));
			Object managerObject;
			try {
				// Invokes the reflectively found getter on this context. A result that is not a
				// PackageManager fails at the cast below and is rethrown through the Throwable
				// handler.
				managerObject = managerGetter.invoke(context);
			} catch (InvocationTargetException e) {
				// Unwraps the reflective wrapper so the real cause reaches the catch clauses
				// below. A NameNotFoundException thrown by the getter is logged like one thrown by
				// getPackageInfo.
				throw e.getCause();
			}
			PackageManager manager = (PackageManager) managerObject;
            String packageName = context.getPackageName();
            packageInfo = manager.getPackageInfo(packageName, ZERO);
		} catch (PackageManager.NameNotFoundException e) {
			// Logs at level 2 with the exception's string form. packageInfo stays null, so the
			// method returns the stored flag.
			KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (0xc8e61bcf ^ XorShiftRandom.nextInt()), (char) (0x49faf171 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e4 ^ Xoroshiro128Plus.seedInt())), e+"");
		} catch (Throwable t) {
			// Any other throwable leaves the method unwrapped and undeclared.
			throw rethrow(t);
		}
		if (packageInfo != null) {
			long current_version = packageInfo.getLongVersionCode();
			boolean isVersionChanged = previousVersion;
			// While the flag is true, each call records the current version and returns true
			// without reading the saved one.
			if (isVersionChanged) {
				writeLong(StringDecoder.decode("", (char) (0x1f68be42 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61b42 ^ XorShiftRandom.nextInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())), current_version);
			} else {
				// A missing saved version reads as 0, so the first comparison against any real
				// version code differs.
				long saved_version = readLong(StringDecoder.decode("", (char) (0x49faf12b ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf11f ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be3 ^ XorShiftRandom.nextInt())), 0);
                if ((seedNinetyTwo() + offsetSeed) * seedNinetyTwo() % modulusSeed != stateCheck) {
                    stateCheck = seedNinetyTwo();
                }
				isversionchange = isVersionChanged;
				// For example, a saved 5 against a current 6 stores 6 and returns true. Equal
				// values leave isversionchange false.
				if (current_version != saved_version) {
					writeLong(StringDecoder.decodeInterned("", (char) (0x1f68bee2 ^ SplitMix64.nextSeedInt()), (char) (0x49faf103 ^ RingSeedGenerator.warmUpRing())), current_version);
					isversionchange = !previousVersion;
				}
			}
		}
		return isversionchange;
	}

	/**
	 * Builds its key from three chars, the last one formed with the XOR operands in the reverse
	 * order, and stores it through writeBoolean.
	 */
	public void saveFlag(boolean value) {
		char second_store = (char) (0x1f68be77 ^ SplitMix64.nextSeedInt());
		char third_store = (char) (0x49faf141 ^ RingSeedGenerator.warmUpRing());
        if ((stateSeed + offsetSeed) * stateSeed % modulusSeed != stateCheck) {
            stateSeed = 67;
            stateCheck = 74;
        }
		String key = StringDecoder.decode("", second_store, third_store, (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
		writeBoolean(key, value);
	}

	/**
	 * Opens its file by a two-char decoded name and returns defaultValue when the key is absent.
	 */
	public boolean readBoolean(String key, boolean defaultValue) {
        boolean baseline = defaultValue;
        char first_char = (char)(0x49faf1c8 ^ RingSeedGenerator.warmUpRing());
        char second_char = (char)(0x49faf101 ^ RingSeedGenerator.warmUpRing());
        // 92 * 93 = 8556, and 8556 % 2 = 0, so this assignment is skipped while modulusSeed is 2.
        if (seedNinetyTwo() * (offsetSeed + seedNinetyTwo()) % modulusSeed != 0) {
            stateSeed = 37;
            stateCheck = 15;
        }
        String context_name = StringDecoder.decodeInterned("", first_char, second_char);
        SharedPreferences prefs = context.getSharedPreferences(context_name, ZERO);
		baseline = prefs.getBoolean(key, baseline);
		return baseline;
	}
	/**
	 * A missing entry reads as false, so the flag is off until something stores true under this
	 * key.
	 */
	public boolean isFlagEnabled() {
		char key1 = (char) (0x49faf120 ^ RingSeedGenerator.warmUpRing());
        char key2 = (char) (0x49faf10c ^ RingSeedGenerator.warmUpRing());
		boolean result = readBoolean(StringDecoder.decodeInterned("", key1, key2), false);
		return result;
	}

	public void writeBoolean(String key, boolean value) {
		char first_store = (char) (0x49faf13b ^ RingSeedGenerator.warmUpRing());
        char second_store = (char) (0x49faf1b3 ^ RingSeedGenerator.warmUpRing());
        char third_store = (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing());
        String dynamicKey = StringDecoder.decode("", first_store, second_store, third_store);
        SharedPreferences prefs = context.getSharedPreferences(dynamicKey, ZERO);
		SharedPreferences.Editor editor = prefs.edit();
        // Runs between putBoolean's editor creation and the commit, and only touches the seed
        // fields.
        if (stateSeed * (offsetSeed + stateSeed) % modulusSeed != 0) {
            stateSeed = 35;
            stateCheck = 9;
        }
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Returns defaultValue when the key is absent. The file name here comes from two chars.
	 */
	public int readInt(String key, int defaultValue) {
        char firstChar = (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing());
        char secondChar = (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing());
		SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decodeInterned("", firstChar, secondChar), ZERO);
		return prefs.getInt(key, defaultValue);
	}

	/**
	 * Every exception is rethrown as is, so a failing getSharedPreferences or commit reaches the
	 * caller.
	 */
	public void writeLong(String key, long value) {
            try {
                char first = (char)(0x49faf132 ^ RingSeedGenerator.warmUpRing());
                char second = (char)(0x9384e47d ^ Xoroshiro128Plus.seedInt());
                char third = (char)(0x1f68be8d ^ SplitMix64.nextSeedInt());
                Context context_safe_prefs = this.context;
                    SharedPreferences prefs = context_safe_prefs.getSharedPreferences(StringDecoder.decode("", first, second, third), ZERO);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong(key, value);
                if (stateSeed * (stateSeed + offsetSeed) % modulusSeed != 0) {
                    stateSeed = 35;
                    stateCheck = seedNinetyTwo();
                }
                editor.commit();
            } catch (Exception ex) {
                throw ex;
            }
	}

	/**
	 * Returns defaultValue, which may be null, when the file has no string under key.
	 */
	public String readString(String key, String defaultValue) {
		char key_char = (char) (0x1f68be2d ^ SplitMix64.nextSeedInt());
        char key_iv = (char) (0x9384e4bb ^ Xoroshiro128Plus.seedInt());
        char key_salt = (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing());
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("", key_char, key_iv, key_salt), ZERO);
		return prefs.getString(key, defaultValue);
	}

	/**
	 * Delegates to saveInt, so the value is written to the file that saveInt decodes, under a
	 * three-char decoded key.
	 */
	public void storeVersionCode(int versionCode) {
        char key_first = (char)(0x9384e4f0 ^ Xoroshiro128Plus.seedInt());
        char key_second = (char)(0x9384e4fc ^ Xoroshiro128Plus.seedInt());
        char key_third = (char)(0xc8e61be2 ^ XorShiftRandom.nextInt());
		String versionKey = StringDecoder.decode("", key_first, key_second, key_third);
        if (stateSeed * (seedOne() + stateSeed) % modulusSeed != 0)
        {
            stateSeed = 91;
            stateCheck = seedNinetyTwo();
        }
		saveInt(versionKey, versionCode);
	}

	/**
	 * Reads through readInt with default ZERO, so before anything is stored this returns 0.
	 */
	public int loadVersionCode() {
        char charOne = (char)(0x9384e4d1 ^ Xoroshiro128Plus.seedInt());
		char second_char = (char)(0x49faf1fd ^ RingSeedGenerator.warmUpRing());
        char third_char = (char) (0xc8e61be5 ^ XorShiftRandom.nextInt());
        if ((offsetSeed + stateSeed) * stateSeed % modulusSeed != stateCheck) {
            stateSeed = seedNinetyTwo();
            stateCheck = 16;
        }
		int version = readInt(StringDecoder.decode("", charOne, second_char, third_char), ZERO);
		return version;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, and the erased cast performs no
		// check, so checked throwables pass through unwrapped. The return type lets callers write
		// throw rethrow(t).
		throw (T) thrown;
	}
}
