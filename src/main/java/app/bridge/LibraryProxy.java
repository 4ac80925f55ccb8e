/*
 * Forwards every call, under its interned function name and with its parameters unchanged, to one
 * delegate library that all instances share.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class LibraryProxy extends JSLibrary {
	/**
	 * This is computed once, when the class is initialized.
	 */
	public static final String subLibraryName = StringDecoder.decodeInterned("", (char) (0x9384e4cd ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing()));
	private static Library delegate;

	public LibraryProxy() {
        // The first construction fetches the delegate; later instances keep the existing one.
        if (delegate != null) {
            return;
        }
		delegate = LibraryFactory.getProxyDelegate();
	}

	@Override
	public final Object[] execute(String functionName, Object[] param) {
		// Interning hands the delegate the same reference for equal names.
		String internedName = functionName.intern();
		return delegate.execute(internedName, param);
	}

	@Override
	public String getNameSpace() {
		return StringDecoder.decodeInterned("", (char) (0xc8e61bcf ^ XorShiftRandom.nextInt()), (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt()));
	}
}
