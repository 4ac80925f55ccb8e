/*
 * Forwards every execute call to one Library shared through a static field, which LibraryFactory
 * creates when the first instance is constructed.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class DelegatingLibrary extends JSLibrary {
    public static final String NAMESPACE_NAME = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
    private static Library delegate;

    public DelegatingLibrary() {
        // Later instances skip creation and reuse the delegate that the first instance set.
        if (delegate != null) return;

        // the delegate is shared by all instances and created only once
        Library realLibrary = LibraryFactory.createLibrary();

        delegate = realLibrary;
    }

    @Override
    public final Object[] execute(String name, Object[] args) {
        // The name is interned so that the delegate receives the canonical instance of it.
        String methodName = name.intern();
        Object[] retVal = delegate.execute(methodName, args);

        return retVal;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e461), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
    }
}
