package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

/**
 * Kony JSLibrary that hands back the results carried by the first call argument.
 */
public class KeyChainLibrary extends JSLibrary {
    private Object[] cachedArgs = null;
    private static final String firstDecodedText = StringDecoder.decodeTriple("",
            (char) (KeySourceC8E6.value() ^ 0xc8e61bca),
            (char) (KeySourceC8E6.value() ^ 0xc8e61b3d),
            (char) (KeySource1F68.value() ^ 0x1f68be8a));
    private static final String secondDecodedText = StringDecoder.decodeTriple("",
            (char) (KeySourceC8E6.value() ^ 0xc8e61b65),
            (char) (KeySource1F68.value() ^ 0x1f68beaa),
            (char) (KeySource9384.value() ^ 0x9384e4e1));

    @Override
    public Object[] execute(String commandName, Object[] args) {
       // command names are interned, so an identity check is used
       if (commandName.intern() == StringDecoder.decodePair("",
               (char) (KeySource49FA.value() ^ 0x49faf1e0),
               (char) (KeySource9384.value() ^ 0x9384e4e1))) {
           KonyApplication.getKonyLoggerInstance().ББ0411Б04110411ББ(0,
                   StringDecoder.decodeTriple("",
                           (char) (KeySourceC8E6.value() ^ 0xc8e61bd0),
                           (char) (KeySourceC8E6.value() ^ 0xc8e61ba1),
                           (char) (KeySource1F68.value() ^ 0x1f68be8b)),
                   StringDecoder.decodeTriple("",
                           (char) (KeySource1F68.value() ^ 0x1f68be7a),
                           (char) (KeySource9384.value() ^ 0x9384e4fd),
                           (char) (KeySourceC8E6.value() ^ 0xc8e61be1)));
           ResultProvider resultProvider = (ResultProvider) args[0];
           return resultProvider.getResults();
       }
       return null;
    }

    @Override
    public String getNameSpace() {
        return StringDecoder.decodeTriple("",
                (char) (KeySource49FA.value() ^ 0x49faf11b),
                (char) (KeySourceC8E6.value() ^ 0xc8e61b20),
                (char) (KeySource49FA.value() ^ 0x49faf105));
    }


}
