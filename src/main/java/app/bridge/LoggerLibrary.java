/*
 * Provides a library callable from scripts: createInstance makes a LoggerSession tied to the
 * caller's context, and execute sends a method name to one of five setters on that session. Every
 * matched call writes two level-1 entries to the application logger, one just before the setter
 * and one just after it. The method names, namespace and log texts are built through StringDecoder
 * from char values combined with results of the XorShiftRandom, SplitMix64, Xoroshiro128Plus and
 * RingSeedGenerator calls. Scripts must create a session through createInstance and pass it back
 * as the first argument of each execute call.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

/**
 * JS library that forwards script calls to a LoggerSession,
 * logging each call before and after it runs.
 */
public class LoggerLibrary extends JSLibrary {
	
	private static final String ACTION_PRIMARY = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b05), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f));

	private static final String ACTION_SECONDARY = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b43), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103));

	private static final String ACTION_TERTIARY = StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b7d), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e2));

	private static final String ACTION_QUATERNARY = StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be52), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e40e), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));

	private static final String ACTION_QUINARY = StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bebc), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be83));

	private static final String ACTION_SENARY = StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf188), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105));

	/**
	 * Array containing all methods contained in the library
	 */
	private static final String[] methodNames = {
			StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4df), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf106)),
			StringDecoder.decode("", (char)(0x49faf188 ^ RingSeedGenerator.warmUpRing()), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf142), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)),
			StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b45), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0)),
			StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf18d), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e481), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf100)),
			StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be9e), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1db), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be5))
		};

	/**
	 * The params array is ignored, so the new session keeps only the context handle iContext.
	 */
	@Override
	public Object createInstance(Object[] params, long iContext) {
		return new LoggerSession(iContext);
	}

	/**
	 * Returns null on every path, so the script side never gets a result value. Arguments are
	 * positional after the session. setHandle and setEntry read args[1], setTarget and setValue
	 * read args[1] and args[2], and setFields reads args[1] through args[4]. Only the presence of
	 * args[0] is checked, so fewer arguments than a branch needs throw
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public Object[] execute(String method, Object[] args) {
		// An empty args array gives a null instance and an early return. A first argument that is
		// not a LoggerSession throws ClassCastException at this cast.
		LoggerSession instance = (LoggerSession)(args.length >= 1 ? args[0] : null);
		if (instance == null) return null;
		
		// The branches below compare by identity with ==. Interning the name lets it match a
		// branch whose built name is the canonical interned string. Without interning, a name with
		// equal content from another source would fall through to the final else.
		method = method.intern();
		
		// Each branch follows the same order: a log entry, the setter call, then a second log
		// entry. If the setter throws, the second entry is never written.
		if (method == StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be81), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be90), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1be), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf10c)), StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b34), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e441), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
			// Only args[1] is forwarded, so any further arguments are ignored.
			instance.setHandle(args[1]);
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e410), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4c7), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4ab), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be7)));
		} else if (method == StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68beef), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf105))) {
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b7d), (char)(0x49faf103 ^ RingSeedGenerator.warmUpRing()), (char)(0xc8e61be5 ^ XorShiftRandom.nextInt())), StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4a7), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
			// Forwards exactly two arguments. A third or later argument is ignored.
			instance.setTarget(args[1], args[2]);
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b4e), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bee2), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be89)));
		}
		else if (method == StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed2), (char)(0x1f68be89 ^ SplitMix64.nextSeedInt()))) {
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be23), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be6)), StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68befa), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8f)));
			// Takes the same two positional arguments as setTarget but passes them to a different
			// session setter.
			instance.setValue(args[1], args[2]);
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1e9), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107)), StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bed2), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be3d), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3)));
		}
		else if (method == StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4f1), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e424), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be6d), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be86), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be1)), StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf15f), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf193), (char)(0xc8e61be5 ^ XorShiftRandom.nextInt())));
			// Uses one argument, like the first branch.
			instance.setEntry(args[1]);
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e425), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be9)), StringDecoder.decodeInterned("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61bec), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
		}
		else if (method == StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68be82), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf1bf), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e47b), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8b)), StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e486), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be48), (char)(0x9384e4e0 ^ Xoroshiro128Plus.seedInt())));
			// This branch needs at least five arguments in total: the session plus four values.
			instance.setFields(args[1], args[2], args[3], args[4]);
			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char)(SplitMix64.nextSeedInt() ^ 0x1f68bec3), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be0)), StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf185), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be35), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103)));
		}
		else {
			// An unknown name returns null without any log entry. The result is the same as a
			// successful call, so a caller can only tell the two apart from the log.
			return null;
		}
		
		return null;
	}

	/**
	 * Returns the shared static array itself rather than a copy. Writing into the returned array
	 * changes the names that every later caller sees.
	 */
	@Override
	public String[] getMethods() {
		return methodNames;
	}

	@Override
	public String getNameSpace() {
		// The namespace string is rebuilt on each call instead of being stored in a constant like
		// the method names.
		return StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e440), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4));
	}
}
