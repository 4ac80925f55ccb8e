package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class LibraryBridge2 extends JSLibrary {

	/**
	 * The <code>Library</code> instance which implements the actual calls.
	 */
	private static Library delegate = null;

	public static final String libraryName = StringDecoder.decodeInterned("",
        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12e),
        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)
    );

	/**
	 * Creates the shared <code>Library</code> instance this bridge delegates
	 * calls to, unless it already exists.
	 */
	public LibraryBridge2() {
		if (delegate != null)
			return;
		delegate = LibraryFactory.create();
	}

	/**
	 * Executes the call by delegating to the shared <code>Library</code> instance.
	 */
	@Override
	public Object[] execute(String methodName, Object[] params) {
		String method = methodName.intern();
		return delegate.execute(method, params);
	}

	/**
	 * Returns the name space of this Library.
	 * 
	 * @return The name space of this Library
	 */
	@Override
	public String getNameSpace() {
		return StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb6),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)
        );
	}

}
