/*
 * Routes script calls to ArgProcessor by method name. execute interns the incoming name, logs it,
 * then tests it against decoded names in a fixed order, and the first match picks one of six
 * handlers. Only the first two handlers' results reach the caller; every other path returns null.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

/**
 * JSLibrary that logs each call and hands its arguments to <code>ArgProcessor</code>.
 */
public class LoggingBridge extends JSLibrary {
	
	private static final String logTag = StringDecoder.decodeInterned("", 
			(char) (XorShiftRandom.nextInt() ^ 0xc8e61bbd),
			(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)
		);
	
	/**
	 * 
	 * @see com.solvavo.libintf.JSLibrary#execute(java.lang.String, java.lang.Object[])
	 */
	@Override
	public Object[] execute(String method, Object[] params) {
		// Interning makes equal text from the caller identical to an interned decoded name, so the
		// == tests below can match.
		String methodName = method.intern();
		// Logging at level 1 happens before dispatch, so names that match no branch are recorded
		// too.
		KonyApplication.getKonyLoggerInstance().log(1, 
					StringDecoder.decodeInterned("", 
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1da),
							(char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)
						), 
					StringDecoder.decode("", 
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47a),
							(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ed),
							(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)
						) 
					+ methodName
				);
		// method names are compared by identity against interned decoded names
		if (methodName == StringDecoder.decodeInterned("", 
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68bead),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))) {
			// The handler's array goes straight back to the caller.
			return ArgProcessor.processOne(params);
		} else if (methodName == StringDecoder.decode("", 
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61bc4),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61bb8),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102))) {
			return ArgProcessor.processTwo(params);
		} else if (methodName == StringDecoder.decode("", 
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf176),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf131),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
			// From here on, handler results are discarded and control falls through to the final
			// null.
			ArgProcessor.processThree(params);
		} else if (methodName == StringDecoder.decodeInterned("", 
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61bdb),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
			ArgProcessor.processFour(params);
		} else if (methodName == StringDecoder.decodeInterned("", 
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68beae),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))) {
			ArgProcessor.processFive(params);
		} else if (methodName == StringDecoder.decodeInterned("", 
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1be),
				(char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))) {
			ArgProcessor.processSix(params);
		}
		// Reached after the last four handlers and whenever no name matches, so those callers get
		// null.
		return null;
	}

	/**
	 * 
	 * @see com.solvavo.libintf.JSLibrary#getNameSpace()
	 */
	@Override
	public String getNameSpace() {
		// The name is decoded again on each call, not cached.
		return StringDecoder.decodeInterned("", 
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf178),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)
			);
	}

}
