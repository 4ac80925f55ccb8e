package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

/**
 * This wrapper implements Kony JSLibrary interface and routes the calls to another library implementation.
 */
public class KeyChainLibraryProxy extends JSLibrary {

    public final static String DECODED_TEXT = StringDecoder.decodeTriple("",
            (char) (KeySource49FA.value() ^ 0x49faf186),
            (char) (KeySource1F68.value() ^ 0x1f68bec2),
            (char) (KeySourceC8E6.value() ^ 0xc8e61be2));
    private static Library delegate = null;

    public KeyChainLibraryProxy() {
        if (delegate != null) {
            return;
        }
        delegate = LibraryFactory.createLibrary();
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeTriple("",
                (char) (KeySource1F68.value() ^ 0x1f68be1d),
                (char) (KeySourceC8E6.value() ^ 0xc8e61bcd),
                (char) (KeySource9384.value() ^ 0x9384e4e3));
    }

    @Override
    public Object[] execute(String commandName, Object[] args) {
        commandName = commandName.intern();
        Object[] ret = null;
        ret = delegate.execute(commandName, args);
        return ret;
    }
}
