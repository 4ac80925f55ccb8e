/*
 * Parses an XML string into a namespace-aware DOM document and hands it back wrapped in an XmlNode
 * for script callers. A static initializer fixes the log tag once. parse2 builds a fresh factory
 * on each call and sets four parser features; a feature the parser rejects is logged and skipped.
 * Parse, configuration and I/O failures are logged with their stack traces and rethrown as
 * LuaError with code 100.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaError;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlDocumentParser extends KonyJSObject {
    /**
     * Assigned once when the class loads and reused as the tag for every log call in parse2.
     */
    private static String logTag;

    // The log tag is decoded at class load from two XOR-derived key characters.
    static {
        char firstKey;
        int seed;
        try {
            firstKey = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cb);
            seed = SplitMix64.nextSeedInt();
        } catch (Exception e) {
            // Rethrowing unchanged means any failure from a key source aborts class
            // initialization, so the class cannot be used at all.
            throw e;
        }
        int base = getFiftySeven();
        int unusedResult = base * (getOne() + base) % getTwo();
        char secondKey = (char) (seed ^ 0x1f68be8b);
        try {
            // Both key characters must be computed before this call, which is why the key sources
            // run first.
            logTag = StringDecoder.decodeInterned("", firstKey, secondKey);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Keeps the native handle in a field inherited from the superclass; this class never reads it
     * itself.
     */
    public XmlDocumentParser(long nativeHandle) {
        this.ѕѕ0455045504550455ѕѕ = nativeHandle;
    }

    /**
     * Returns null for a null or zero-length string, because TextUtils.isEmpty covers both cases.
     * Otherwise it returns the wrapped document or throws LuaError with code 100. A successful
     * call writes nothing to the log.
     */
    public XmlNode parse2(String str, String factoryKey) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Each feature gets its own try block, so one the parser does not support only logs a
            // level-0 message and the remaining features are still applied.
            try {
                dbf.setFeature(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b21),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), true);
            } catch (ParserConfigurationException pce) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be33),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)) + pce.toString());
            }
            try {
                // This feature and the next one are set to false, while the first and fourth are
                // set to true.
                dbf.setFeature(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c8),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8)), false);
            } catch (ParserConfigurationException pce2) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5b),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be3e),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)) + pce2.toString());
            }
            try {
                dbf.setFeature(StringDecoder.decodeInterned("",
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be07),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), false);
            } catch (ParserConfigurationException pce3) {
                int unusedResult = (getFiftySeven() + getOne()) * getFiftySeven() % getTwo();
                getZero();
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decode("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8b),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17c),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)) + pce3.toString());
            }
            try {
                dbf.setFeature(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf134),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e488),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), true);
            } catch (ParserConfigurationException pce4) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decode("",
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49d),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7c),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)) + pce4.toString());
            }
            // Namespace awareness must be set before newDocumentBuilder, because a builder takes
            // the factory's settings at the moment it is created.
            dbf.setNamespaceAware(true);
            dbf.isIgnoringElementContentWhitespace();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            // getBytes() encodes with the platform default charset, which is UTF-8 on Android, so
            // the parser reads those bytes rather than the Java string.
            Document doc = builder.parse(new ByteArrayInputStream(str.getBytes()));
            // normalize merges adjacent text nodes and drops empty ones, so text split across
            // several nodes reaches XmlNode as a single node.
            doc.getDocumentElement().normalize();
            return XmlNode.wrap(doc);
        } catch (ParserConfigurationException pce5) {
            // Configuration, SAX and I/O failures all log at level 2 with the full stack trace and
            // then throw. The LuaError message ends with the exception's getMessage, which may be
            // null.
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(pce5));
            throw new LuaError(100,
                    StringDecoder.decodeInterned("",
                            (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing()),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)),
                    StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf140),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)) + pce5.getMessage());
        } catch (SAXException se) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(se));
            throw new LuaError(100,
                    StringDecoder.decode("",
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bee),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf2),
                            (char) (0x1f68be8b ^ SplitMix64.nextSeedInt())),
                    StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebb),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)) + se.getMessage());
        } catch (IOException ioe) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(ioe));
            throw new LuaError(100,
                    StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e468),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)),
                    StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be77),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)) + ioe.getMessage());
        }
    }

    /**
     * Side-effect-free constant helpers, called in the static initializer and in parse2 inside
     * arithmetic whose results are never read.
     */
    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFiftySeven() {
        return 57;
    }

    public static int getZero() {
        return 0;
    }
}
