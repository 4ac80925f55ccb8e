/*
 * Forwards every JS library call to one Library shared by all instances. The first proxy
 * constructed obtains that Library from LibraryFactory, and execute interns the command name
 * before passing it on. getNameSpace returns a decoded string of its own.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

/**
 * This wrapper implements Kony JSLibrary interface and routes the calls to another library implementation.
 */
public class KeyChainLibraryProxy extends JSLibrary {

    public final static String DECODED_TEXT = StringDecoder.decode("",
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf186),
            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec2),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
    /**
     * Because this field is static, the delegate is created once and reused by later instances;
     * execute needs at least one proxy to have been constructed first.
     */
    private static Library delegate = null;

    public KeyChainLibraryProxy() {
        if (delegate != null) {
            return;
        }
        delegate = LibraryFactory.createLibrary();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1d),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
    }

    @Override
    public Object[] execute(String commandName, Object[] args) {
        // Interning gives equal names one shared instance, which matches the identity comparison
        // that KeyChainLibrary.execute uses.
        commandName = commandName.intern();
        Object[] ret = null;
        ret = delegate.execute(commandName, args);
        return ret;
    }
}
