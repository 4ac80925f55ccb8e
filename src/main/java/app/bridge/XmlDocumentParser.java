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
    private static String logTag;

    // The log tag is decoded at class load from two XOR-derived key characters.
    static {
        char firstKey;
        int seed;
        try {
            firstKey = (char) (XorSeedPrimary.value() ^ 0x49faf1cb);
            seed = XorSeedSecondary.value();
        } catch (Exception e) {
            throw e;
        }
        int base = getFiftySeven();
        int unusedResult = base * (getOne() + base) % getTwo();
        char secondKey = (char) (seed ^ 0x1f68be8b);
        try {
            logTag = StringDecoder.decodePair("", firstKey, secondKey);
        } catch (Exception e) {
            throw e;
        }
    }

    public XmlDocumentParser(long nativeHandle) {
        this.ѕѕ0455045504550455ѕѕ = nativeHandle;
    }

    public XmlNode parse2(String str, String factoryKey) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                dbf.setFeature(StringDecoder.decodePair("",
                        (char) (XorSeedTertiary.value() ^ 0xc8e61b21),
                        (char) (XorSeedQuaternary.value() ^ 0x9384e4e3)), true);
            } catch (ParserConfigurationException pce) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodePair("",
                        (char) (XorSeedSecondary.value() ^ 0x1f68be33),
                        (char) (XorSeedTertiary.value() ^ 0xc8e61be4)) + pce.toString());
            }
            try {
                dbf.setFeature(StringDecoder.decodePair("",
                        (char) (XorSeedPrimary.value() ^ 0x49faf1c8),
                        (char) (XorSeedTertiary.value() ^ 0xc8e61be8)), false);
            } catch (ParserConfigurationException pce2) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeTriple("",
                        (char) (XorSeedTertiary.value() ^ 0xc8e61b5b),
                        (char) (XorSeedSecondary.value() ^ 0x1f68be3e),
                        (char) (XorSeedTertiary.value() ^ 0xc8e61be3)) + pce2.toString());
            }
            try {
                dbf.setFeature(StringDecoder.decodePair("",
                        (char) (XorSeedSecondary.value() ^ 0x1f68be07),
                        (char) (XorSeedSecondary.value() ^ 0x1f68be8d)), false);
            } catch (ParserConfigurationException pce3) {
                int unusedResult = (getFiftySeven() + getOne()) * getFiftySeven() % getTwo();
                getZero();
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeTriple("",
                        (char) (XorSeedTertiary.value() ^ 0xc8e61b8b),
                        (char) (XorSeedPrimary.value() ^ 0x49faf17c),
                        (char) (XorSeedPrimary.value() ^ 0x49faf101)) + pce3.toString());
            }
            try {
                dbf.setFeature(StringDecoder.decodeTriple("",
                        (char) (XorSeedPrimary.value() ^ 0x49faf134),
                        (char) (XorSeedQuaternary.value() ^ 0x9384e488),
                        (char) (XorSeedSecondary.value() ^ 0x1f68be8e)), true);
            } catch (ParserConfigurationException pce4) {
                KonyApplication.getKonyLoggerInstance().log(0, logTag, StringDecoder.decodeTriple("",
                        (char) (XorSeedQuaternary.value() ^ 0x9384e49d),
                        (char) (XorSeedSecondary.value() ^ 0x1f68be7c),
                        (char) (XorSeedSecondary.value() ^ 0x1f68be8b)) + pce4.toString());
            }
            dbf.setNamespaceAware(true);
            dbf.isIgnoringElementContentWhitespace();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(str.getBytes()));
            doc.getDocumentElement().normalize();
            return XmlNode.wrap(doc);
        } catch (ParserConfigurationException pce5) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(pce5));
            throw new LuaError(100,
                    StringDecoder.decodePair("",
                            (char) (0x49faf101 ^ XorSeedPrimary.value()),
                            (char) (XorSeedTertiary.value() ^ 0xc8e61be5)),
                    StringDecoder.decodePair("",
                            (char) (XorSeedPrimary.value() ^ 0x49faf140),
                            (char) (XorSeedTertiary.value() ^ 0xc8e61be1)) + pce5.getMessage());
        } catch (SAXException se) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(se));
            throw new LuaError(100,
                    StringDecoder.decodeTriple("",
                            (char) (XorSeedTertiary.value() ^ 0xc8e61bee),
                            (char) (XorSeedTertiary.value() ^ 0xc8e61bf2),
                            (char) (0x1f68be8b ^ XorSeedSecondary.value())),
                    StringDecoder.decodePair("",
                            (char) (XorSeedSecondary.value() ^ 0x1f68bebb),
                            (char) (XorSeedTertiary.value() ^ 0xc8e61be7)) + se.getMessage());
        } catch (IOException ioe) {
            KonyApplication.getKonyLoggerInstance().log(2, logTag, Log.getStackTraceString(ioe));
            throw new LuaError(100,
                    StringDecoder.decodePair("",
                            (char) (XorSeedQuaternary.value() ^ 0x9384e468),
                            (char) (XorSeedSecondary.value() ^ 0x1f68be8c)),
                    StringDecoder.decodePair("",
                            (char) (XorSeedSecondary.value() ^ 0x1f68be77),
                            (char) (XorSeedPrimary.value() ^ 0x49faf102)) + ioe.getMessage());
        }
    }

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
