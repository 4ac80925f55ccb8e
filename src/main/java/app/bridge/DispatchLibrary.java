/*
 * Exposes one script-callable method that releases the ObjectHandle passed as its first argument.
 * The namespace and the method list come from StringDecoder at run time. execute compares the
 * interned incoming name by identity with a decoded, interned name and returns null whether or not
 * it matched.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;

public class DispatchLibrary extends JSLibrary {

	private static final String moduleName = StringDecoder.decodeInterned("",
			(char) (SplitMix64.nextSeedInt() ^ 0x1f68be2f),
			(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));

	/**
	 * getMethods returns this same array, holding one decoded name.
	 */
	public static final String methodNames[] = new String[] { StringDecoder
			.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4f),
					(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47b),
					(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), };

	@Override
	public Object[] execute(String methodName, Object[] args) {
		// Interning lets the identity test below match the interned decoded name; an equal but
		// distinct string object would otherwise fall through and do nothing.
		String method = methodName.intern();
		if (method == StringDecoder
				.decodeInterned("",
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419),
						(char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
			// Needs args to have at least one element, and that element must be an ObjectHandle,
			// or the index or the cast throws.
			ObjectHandle handle = (ObjectHandle) args[0];
			handle.release();
		}
		return null;
	}

	@Override
	public String[] getMethods() {
		return methodNames;
	}

	@Override
	public String getNameSpace() {
		return StringDecoder.decode("",
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61b90),
				(char) (XorShiftRandom.nextInt() ^ 0xc8e61b96),
				(char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
	}
}
