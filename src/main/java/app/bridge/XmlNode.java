/*
 * Exposes one W3C DOM node to the script VM as a property-bearing object. Script reads arrive at
 * getTable, which matches the key by reference against decoded constant names and calls one
 * private accessor: name, text, root element, first child, next sibling, parent, children or
 * attributes. Accessors that reach another node pass it through wrap, which asks KonyJSVM to build
 * a new XmlNode around it, or logs a stack trace and returns null when there is no node. Lists of
 * nodes and attribute pairs are returned as LuaTable values, and getElementsByTagName is the one
 * public query method.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNode extends KonyJSObject {
    public static final String STRING_1BDA = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bda),
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7));
    public static final String STRING_1B89 = StringDecoder.decodeInterned("",
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b89),
            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
    public static final String STRING_E42F = StringDecoder.decodeInterned("",
            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e42f),
            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
    /**
     * Assigned in the static block below, because each value needs several computed characters
     * before it is decoded.
     */
    public static final String STRING_1B91;
    public static final String STRING_E4D9;
    public static final String STRING_BE48;
    public static final String STRING_E45D;
    public static final String STRING_F18C;
    public static final String STRING_E440;
    /**
     * Set once by the constructor. Every accessor reads it without a null check, so a wrapper
     * always needs a real node.
     */
    private Node domNode = null;

    static {
        final char c = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91);
        final int mask = XorShiftRandom.nextInt();
        final int next = (constantSix() + constantOne()) * constantSix() % constantTwo();
        constantZero();
        STRING_1B91 = StringDecoder.decode("",
                c, (char) (mask ^ 0xc8e61b87),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
        STRING_E4D9 = StringDecoder.decode("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d1),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
        STRING_BE48 = StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be48),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5e),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
        STRING_E45D = StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e45d),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
        STRING_F18C = StringDecoder.decodeInterned("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18c),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5));
        STRING_E440 = StringDecoder.decodeInterned("",
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e440),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103));
    }

    /**
     * The node argument is cast to Node, so passing any other type throws ClassCastException here.
     * The handle is stored in the inherited field as given.
     */
    public XmlNode(final Object node, final long handle) {
        domNode = (Node) node;
        this.ѕѕ0455045504550455ѕѕ = handle;
    }

    // Fixed values feeding arithmetic whose results are never used
    public static int constantOne() {
        return 1;
    }

    public static int constantSix() {
        return 6;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantTwo() {
        return 2;
    }

    private XmlNode getNextSibling() {
        final int seed = constantSix();
        final int next = seed * (constantOne() + seed) % constantTwo();
        // At the last child the DOM returns null, so wrap logs a stack trace and this returns
        // null. Scripts that walk siblings to the end therefore write one log entry per walk.
        return wrap(domNode.getNextSibling());
    }

    private XmlNode getParent() {
        final int seed = constantSix();
        final int next = seed * (constantOne() + seed) % constantTwo();
        Node parentNode = null;
        try {
            // A Document, or a node that is not attached to a tree, has no parent, so wrap logs
            // and returns null for it.
            parentNode = domNode.getParentNode();
            return wrap(parentNode);
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Builds a list with one wrapper per child, in DOM order. Text, comment and element children
     * are all included. A node with no children gives an empty table.
     */
    private LuaTable getChildren() {
        final LuaTable luaTable = new LuaTable();
        final NodeList childNodes = domNode.getChildNodes();
        if (childNodes != null) {
            for (int length = childNodes.getLength(), i = 0; i < length; ++i) {
                final Node item = childNodes.item(i);
                final int seed = constantSix();
                final int next = seed * (constantOne() + seed) % constantTwo();
                // The item at an index below getLength is never null, so wrap always takes its
                // object-creating path here.
                luaTable.add((Object) wrap(item));
            }
        }
        return luaTable;
    }

    /**
     * Public factory used by every accessor. For a non-null object it creates the wrapper through
     * the VM under a decoded type name, with the object as the only constructor argument, and
     * casts the result to XmlNode.
     */
    public static XmlNode wrap(final Object o) {
        if (o != null) {
            return (XmlNode) KonyJSVM.createJSObject(StringDecoder.decode("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3e),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf163),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), new Object[] { o });
        }
        // A fresh exception records where the null node was passed in
        final Exception trace = new Exception();
        final KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        final char c = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e9);
        final int mask = XorShiftRandom.nextInt();
        final int next = (constantSix() + constantOne()) * constantSix() % constantTwo();
        constantZero();
        final char c1 = (char) (mask ^ 0xc8e61be0);
        // Level 2 is also the level used by the catch block in getRootElement. The message text
        // comes from the two characters built above.
        logger.log(2, StringDecoder.decodeInterned("", c, c1), Log.getStackTraceString((Throwable) trace));
        return null;
    }

    /**
     * Only a Document has a root element. Any other node returns null without a log entry, and a
     * failure while wrapping is logged and also returns null.
     */
    private XmlNode getRootElement() {
        XmlNode wrap = null;
        try {
            final Node domNode = this.domNode;
            // The local copy shadows the field. The instanceof test is what lets the cast to
            // Document succeed.
            if (domNode instanceof Document) {
                wrap = wrap((Node) ((Document) domNode).getDocumentElement());
            }
        }
        catch (Exception ex) {
            final KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            final int seed = constantSix();
            final int next = seed * (constantOne() + seed) % constantTwo();
            logger.log(2, StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), Log.getStackTraceString((Throwable) ex));
        }
        return wrap;
    }

    private String getTextContent() {
        final Node node = domNode;
        final int next = (constantSix() + constantOne()) * constantSix() % constantTwo();
        constantZero();
        // Under standard DOM rules an Element returns the concatenated text of all its
        // descendants, and a Document returns null.
        return node.getTextContent();
    }

    private String getNodeName() {
        // For an element this is the qualified tag name. Text and comment nodes return fixed DOM
        // names such as #text.
        final String nodeName = domNode.getNodeName();
        final int next = (constantSix() + constantOne()) * constantSix() % constantTwo();
        constantZero();
        return nodeName;
    }

    /**
     * A Document reports the attributes of its root element. An Element reports its own
     * attributes. Every other node type falls through with a null map and returns an empty table.
     */
    private LuaTable getAttributes() {
        final LuaTable luaTable = new LuaTable();
        final Node domNode = this.domNode;
        NamedNodeMap namedNodeMap = null;
        if (domNode instanceof Document) {
            namedNodeMap = ((Document) domNode).getDocumentElement().getAttributes();
        }
        else {
            final int seed = constantSix();
            final int next = seed * (constantOne() + seed) % constantTwo();
            if (domNode instanceof Element) {
                namedNodeMap = domNode.getAttributes();
            }
        }
        if (namedNodeMap != null) {
            for (int length = namedNodeMap.getLength(), i = 0; i < length; ++i) {
                final Attr attr = (Attr) namedNodeMap.item(i);
                // Keys are qualified attribute names. A DOM element cannot hold the same name
                // twice, so no entry overwrites another.
                luaTable.setTable(attr.getName(), (Object) attr.getValue());
            }
        }
        return luaTable;
    }

    private XmlNode getFirstChild() {
        final Node firstChild = domNode.getFirstChild();
        final int next = (constantSix() + constantOne()) * constantSix() % constantTwo();
        constantZero();
        // A node with no children leads to the null path in wrap, which logs a trace and returns
        // null.
        return wrap(firstChild);
    }

    @Override
    public Object getTable(final Object o) {
        // The key must be a String: any other type throws ClassCastException, and null throws
        // NullPointerException. Interning lets the checks below compare by reference, so each
        // decoded name has to be an interned string for its branch to match.
        final String intern = ( (String) o).intern();
        Object nodeName = null;
        // The checks run in a fixed order and the first match wins. A key that matches none of
        // them leaves the result null.
        if (intern == StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b65),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12c),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
            nodeName = this.getNodeName();
        }
        else if (intern == StringDecoder.decode("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7e),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
            nodeName = getRootElement();
        }
        else if (intern == StringDecoder.decode("",
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b1),
                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a2),
                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
            nodeName = getTextContent();
        }
        else if (intern == StringDecoder.decode("",
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be0e),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b90),
                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
            nodeName = getFirstChild();
        }
        else if (intern == StringDecoder.decodeInterned("",
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1b),
                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4))) {
            nodeName = getNextSibling();
        }
        else {
            final char c = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ab);
            final char c1 = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e475);
            final int mask = Xoroshiro128Plus.seedInt();
            final int next = (constantSix() + constantOne()) * constantSix() % constantTwo();
            constantZero();
            if (intern == StringDecoder.decode("", c, c1, (char) (mask ^ 0x9384e4e2))) {
                nodeName = getParent();
            }
            else if (intern == StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e423),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
                nodeName = getChildren();
            }
            else if (intern == StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47b),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
                nodeName = getAttributes();
            }
        }
        // The variable holds whatever the matched accessor returned, not only the node name. That
        // can be a String, an XmlNode, a LuaTable or null.
        return nodeName;
    }

    /**
     * Collects matching descendant elements in document order. Under the DOM rules the tag "*"
     * matches every element. A node that is neither a Document nor an Element gives an empty
     * table.
     */
    public LuaTable getElementsByTagName(final String s) {
        final Node domNode = this.domNode;
        NodeList list = null;
        if (domNode instanceof Document) {
            // For a Document the search covers the whole tree, including the root element itself.
            list = ((Document) domNode).getElementsByTagName(s);
        }
        else if (domNode instanceof Element) {
            // For an Element only its descendants are searched, so the element itself is never in
            // the list.
            list = ((Element) domNode).getElementsByTagName(s);
        }
        final LuaTable luaTable = new LuaTable();
        if (list != null) {
            for (int length = list.getLength(), i = 0; i < length; ++i) {
                final int seed = constantSix();
                final int next = seed * (constantOne() + seed) % constantTwo();
                final Node item = list.item(i);
                final XmlNode wrap = wrap(item);
                luaTable.add((Object) wrap);
            }
        }
        return luaTable;
    }
}
