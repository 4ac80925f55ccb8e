/*
 * Exposes an XML node type to scripts. createInstance wraps args[0] in an XmlNode tied to the
 * session key. execute serves one method name: it takes the XmlNode as args[0] and a tag name as
 * args[1] and returns the matching elements as a LuaTable. getMethods hands out the shared
 * METHOD_NAMES array, which holds that single decoded name.
 */
package app.bridge;

import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

public class DomDocumentLibrary extends JSLibrary {
    private static final String RESERVED_TEXT = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b09), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
    private static final String SPARE_TEXT = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
    /**
     * Filled once in the static block below with exactly one entry.
     */
    private static final String[] METHOD_NAMES;

    static {
        String[] names = new String[1];
        int seed = Xoroshiro128Plus.seedInt();
        int padding = (getNinetySix() + getOne()) * getNinetySix() % getTwo();
        getZero();
        names[0] = StringDecoder.decodeInterned("", (char) (seed ^ 0x9384e4cc), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105));
        METHOD_NAMES = names;
    }

    @Override
    public Object createInstance(Object[] args, long sessionKey) {
        // Only args[0] is used; an empty args array throws ArrayIndexOutOfBoundsException here.
        XmlNode node = new XmlNode(args[0], sessionKey);
        int padding = (getNinetySix() + getOne()) * getNinetySix() % getTwo();
        getZero();
        return node;
    }

    @Override
    public Object[] execute(String method, Object[] args) {
        // The cast runs before the method check, so a non-XmlNode args[0] throws
        // ClassCastException even for a method name this library does not serve.
        XmlNode node = (XmlNode) args[0];
        // The interned name is compared by reference with the decoded name, and any mismatch
        // returns null without reading args[1].
        if (method.intern() != StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
            return null;
        }

        String tagName = (String) args[1];
        // TextUtils.isEmpty treats null and "" alike, so both take the logging path below instead
        // of a lookup.
        if (!TextUtils.isEmpty(tagName)) {
            LuaTable table = node.getElementsByTagName(tagName);
            // The table of matches is wrapped as the single result value.
            return new Object[]{table};
        }

        // An empty argument is only logged.
        KonyLogger konyLoggerInstance = KonyApplication.getKonyLoggerInstance();
        konyLoggerInstance.log(0, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beac), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be04), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d)));
        int padding = (getNinetySix() + getOne()) * getNinetySix() % getTwo();
        getZero();
        // An empty or null tag name gives the script null, not an empty table.
        return null;
    }

    @Override
    public String[] getMethods() {
        // The same array instance is returned on every call, so a caller that writes into it
        // changes it for every later caller.
        String[] methods = METHOD_NAMES;
        int padding = (getNinetySix() + getOne()) * getNinetySix() % getTwo();
        getZero();
        return methods;
    }

    @Override
    public String getNameSpace() {
        String nameSpace = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8));
        int padding = (getNinetySix() + getOne()) * getNinetySix() % getTwo();
        getZero();
        return nameSpace;
    }

    public static int getOne() {
        return 1;
    }

    public static int getNinetySix() {
        return 96;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }
}
