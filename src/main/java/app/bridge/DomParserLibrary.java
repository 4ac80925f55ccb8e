/*
 * Exposes an XML document parser to scripts, with its names decoded once when the class loads.
 * createInstance builds a new XmlDocumentParser bound to the given handle. execute serves one
 * method that takes that parser as args[0] plus two optional strings, passes them to parse2 and
 * returns parse2's result as the single value.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

public class DomParserLibrary extends JSLibrary {
    private static final String libraryName;
    private static final String methodName;
    public static final String[] methodNames;

    // Names are decoded at class load time.
    static {
        libraryName = StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea2), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
        methodName = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
        methodNames = new String[]{StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cf), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))};
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantNinetyOne() {
        return 91;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantTwo() {
        return 2;
    }

    @Override
    public Object createInstance(Object[] args, long handle) {
        // 91 * (1 + 91) = 8372 and 8372 % 2 == 0, so the condition holds and a new parser is
        // always returned; args is not read.
        return (((constantNinetyOne() * (constantOne() + constantNinetyOne())) % constantTwo()) == constantZero()) ? new XmlDocumentParser(handle) : null;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        String name = methodName.intern();
        Object[] result = null;
        // A name that does not match leaves result null, and that null is what the caller gets.
        if (name == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e46a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e))) {

            Object xmlParserObj = args[0];
            // A missing parser, either Java null or Lua nil, ends the call with null instead of an
            // exception.
            if (xmlParserObj == null || xmlParserObj == LuaNil.nil) {
                return null;
            }
            String parseString = null;
            String validateString = null;
            // args[1] and args[2] are read unconditionally, so args needs at least three entries;
            // a shorter array throws ArrayIndexOutOfBoundsException.
            Object firstArg = args[1];

            // Nil or null becomes a Java null string; any other value that is not a String throws
            // ClassCastException on the cast.
            if (firstArg != null && firstArg != LuaNil.nil) {
                parseString = (String) args[1];
            }

            Object secondArg = args[2];

            if (secondArg != null && secondArg != LuaNil.nil) {
                validateString = (String) args[2];
            }

            XmlDocumentParser parse = (XmlDocumentParser) args[0];

            result = new Object[]{parse.parse2(parseString, validateString)};
        }

        return result;
    }

    @Override
    public String[] getMethods() {
        // (0 + 1) * 0 % 2 == 0 holds, so methodNames, the shared array with one name, is always
        // returned.
        String[] result = (constantZero() + constantOne()) * (constantZero()) % constantTwo() == constantZero()
        ? methodNames
        : null;
        return result;
    }

    @Override
    public String getNameSpace() {
        // Both branches yield null, so the namespace reported here is always null.
        String result = (constantZero() + constantOne()) * (constantZero()) % constantTwo() == constantZero() ? null : null;
        return result;
    }

}
