/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): an element of a
 * message tree. Elements really are created, found (by path and by the XPath forms in MbXPath),
 * copied, detached, parsed from and written to bit streams (parsers NONE/BLOB and the XML ones).
 */
package com.ibm.broker.plugin;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A broker message-tree element modelled as a plain Java object: each element holds a type, name,
 * namespace, value, owning parser name, a parent link and an ordered child list. Insertion sets
 * the parent link, and detach, sibling lookup and createElementBefore rely on it. Bit streams are
 * parsed eagerly through the JDK's namespace-aware DOM parser and written back by a recursive
 * string-building XML writer.
 */
public class MbElement {
    public static final int TYPE_NAME = 0x01000000;
    public static final int TYPE_VALUE = 0x02000000;
    public static final int TYPE_NAME_VALUE = 0x03000000;
    /** Specific types of the XML parsers: attribute and namespace declaration. */
    static final int XML_ATTRIBUTE = 0x03000100;
    static final int XML_NAMESPACE_DECL = 0x03000102;

    private int type;
    private String name;
    private String namespace = "";
    private Object value;
    private String parser;
    private MbElement parent;
    private final List<MbElement> children = new ArrayList<MbElement>();

    MbElement(int type, String name, Object value) {
        this.type = type;
        this.name = name == null ? "" : name;
        this.value = value;
    }

    public int getType() throws MbException {
        return type;
    }

    public String getName() throws MbException {
        return name;
    }

    public void setName(String name) throws MbException {
        this.name = name == null ? "" : name;
    }

    public void setNamespace(String namespace) throws MbException {
        this.namespace = namespace == null ? "" : namespace;
    }

    public Object getValue() throws MbException {
        return value;
    }

    public void setValue(Object value) throws MbException {
        this.value = value;
    }

    /** The value as a string (a byte array as hex digits), or null. */
    public String getValueAsString() throws MbException {
        if (value instanceof byte[]) {
            StringBuilder sb = new StringBuilder();
            for (byte b : (byte[]) value) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        }
        return value == null ? null : String.valueOf(value);
    }

    /** The parser that owns this folder (XMLNSC, BLOB, MQRFH2...), or null for a plain element. */
    public String getParserClassName() throws MbException {
        return parser;
    }

    public MbElement getParent() throws MbException {
        return parent;
    }

    public MbElement getFirstChild() throws MbException {
        return children.isEmpty() ? null : children.get(0);
    }

    public MbElement getLastChild() throws MbException {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    public MbElement getNextSibling() throws MbException {
        return sibling(1);
    }

    public MbElement getPreviousSibling() throws MbException {
        return sibling(-1);
    }

    private MbElement sibling(int step) {
        if (parent == null) {
            return null;
        }
        int i = indexIn(parent) + step;
        return i < 0 || i >= parent.children.size() ? null : parent.children.get(i);
    }

    private int indexIn(MbElement p) {
        for (int i = 0; i < p.children.size(); i++) {
            if (p.children.get(i) == this) {
                return i;
            }
        }
        return -1;
    }

    /** Takes this element (and its children) out of its tree. */
    public void detach() throws MbException {
        if (parent != null) {
            parent.children.remove(indexIn(parent));
            parent = null;
        }
    }

    /** A deep copy, detached. */
    public MbElement copy() throws MbException {
        MbElement c = new MbElement(type, name, value instanceof byte[] ? ((byte[]) value).clone() : value);
        c.namespace = namespace;
        c.parser = parser;
        for (MbElement child : children) {
            c.insert(c.children.size(), child.copy());
        }
        return c;
    }

    public void addAsLastChild(MbElement element) throws MbException {
        element.detach();
        insert(children.size(), element);
    }

    private MbElement insert(int index, MbElement e) {
        e.parent = this;
        children.add(index, e);
        return e;
    }

    public MbElement createElementAsFirstChild(int type) throws MbException {
        return insert(0, new MbElement(type, null, null));
    }

    public MbElement createElementAsFirstChild(int type, String name, Object value) throws MbException {
        return insert(0, new MbElement(type, name, value));
    }

    /** A new folder owned by the named parser (its name is the parser's). */
    public MbElement createElementAsFirstChild(String parserName) throws MbException {
        return insert(0, folder(parserName));
    }

    public MbElement createElementAsLastChild(int type) throws MbException {
        return insert(children.size(), new MbElement(type, null, null));
    }

    public MbElement createElementAsLastChild(int type, String name, Object value) throws MbException {
        return insert(children.size(), new MbElement(type, name, value));
    }

    public MbElement createElementAsLastChild(String parserName) throws MbException {
        return insert(children.size(), folder(parserName));
    }

    public MbElement createElementBefore(String parserName) throws MbException {
        return parentOrFail().insert(indexIn(parent), folder(parserName));
    }

    public MbElement createElementBefore(int type, String name, Object value) throws MbException {
        return parentOrFail().insert(indexIn(parent), new MbElement(type, name, value));
    }

    private MbElement parentOrFail() throws MbException {
        if (parent == null) {
            throw new MbRecoverableException(this, "createElementBefore", "BIPmsgs", "2321",
                    "The root element has no siblings", new Object[] { name });
        }
        return parent;
    }

    private static MbElement folder(String parserName) {
        // The MQ header parsers name their folder after the header, as in the broker.
        MbElement f = new MbElement(TYPE_NAME, "MQHMD".equals(parserName) ? "MQMD"
                : "MQHRF2".equals(parserName) ? "MQRFH2" : parserName, null);
        f.parser = parserName;
        return f;
    }

    /**
     * The first element that the path reaches: steps separated by '/', each a child name, '*' or
     * '..', optionally with a 1-based index [n]; a leading '/' starts at the root of the tree.
     */
    public MbElement getFirstElementByPath(String path) throws MbException {
        MbElement start = this;
        if (path.startsWith("/")) {
            while (start.parent != null) {
                start = start.parent;
            }
        }
        List<String> steps = new ArrayList<String>();
        for (String s : path.split("/")) {
            if (s.length() > 0 && !s.equals(".")) {
                steps.add(s);
            }
        }
        return find(start, steps, 0);
    }

    private static MbElement find(MbElement e, List<String> steps, int i) {
        if (i == steps.size()) {
            return e;
        }
        String step = steps.get(i);
        if (step.equals("..")) {
            return e.parent == null ? null : find(e.parent, steps, i + 1);
        }
        int index = 0;
        int br = step.indexOf('[');
        if (br > 0 && step.endsWith("]")) {
            index = Integer.parseInt(step.substring(br + 1, step.length() - 1).trim());
            step = step.substring(0, br);
        }
        int seen = 0;
        for (MbElement c : e.children) {
            if (step.equals("*") || step.equals(c.name)) {
                seen++;
                if (index > 0 && seen != index) {
                    continue;
                }
                MbElement r = find(c, steps, i + 1);
                if (r != null || index > 0) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Evaluates an XPath expression (the forms MbXPath knows) against this element. */
    public Object evaluateXPath(String expression) throws MbException {
        return new MbXPath(expression).evaluate(this);
    }

    public Object evaluateXPath(MbXPath xpath) throws MbException {
        return xpath.evaluate(this);
    }

    List<MbElement> children() {
        return children;
    }

    /**
     * Parses the bit stream with the named parser into a new last child: NONE and BLOB give
     * BLOB/BLOB holding the bytes; XMLNSC, XMLNS and XML give the element tree.
     */
    public MbElement createElementAsLastChildFromBitstream(byte[] bitstream, String parserClassName,
            String messageType, String messageSet, String messageFormat, int encoding, int ccsid, int options)
            throws MbException {
        // Every argument after the parser name is ignored in this stub, including the CCSID. The
        // broker's parser uses the CCSID to decode the bytes. Here the JDK XML parser picks the
        // encoding itself from a byte-order mark or the XML declaration, and falls back to UTF-8
        // when neither is present.
        if ("NONE".equals(parserClassName) || "BLOB".equals(parserClassName)) {
            MbElement f = folder("BLOB");
            f.insert(0, new MbElement(TYPE_NAME_VALUE, "BLOB", bitstream));
            return insert(children.size(), f);
        }
        if (!isXmlParser(parserClassName)) {
            throw new MbParserException(this, "createElementAsLastChildFromBitstream", "BIPmsgs", "5000",
                    "No parser of that name", new Object[] { parserClassName });
        }
        MbElement f = folder(parserClassName);
        if (bitstream != null && bitstream.length > 0) {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(bitstream));
                f.fromDom(doc.getDocumentElement(), !"XMLNSC".equals(parserClassName));
            } catch (Exception e) {
                MbParserException pe = new MbParserException(this, "createElementAsLastChildFromBitstream",
                        "BIPmsgs", "5009", "XML parsing error: " + e.getMessage(), new Object[] { e.getMessage() });
                pe.initCause(e);
                throw pe;
            }
        }
        return insert(children.size(), f);
    }

    private static boolean isXmlParser(String parser) {
        return "XMLNSC".equals(parser) || "XMLNS".equals(parser) || "XML".equals(parser);
    }

    private void fromDom(Node n, boolean valueChildren) {
        boolean hasElements = false;
        StringBuilder text = new StringBuilder();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == Node.ELEMENT_NODE) {
                hasElements = true;
            } else if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(c.getNodeValue());
            }
        }
        NamedNodeMap attrs = n.getAttributes();
        boolean leaf = !hasElements && attrs.getLength() == 0 && !valueChildren;
        MbElement e = insert(children.size(), new MbElement(leaf ? TYPE_NAME_VALUE : TYPE_NAME,
                n.getLocalName() != null ? n.getLocalName() : n.getNodeName(), null));
        e.namespace = n.getNamespaceURI() == null ? "" : n.getNamespaceURI();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            e.insert(e.children.size(), new MbElement(a.getName().startsWith("xmlns") ? XML_NAMESPACE_DECL
                    : XML_ATTRIBUTE, a.getName(), a.getValue()));
        }
        String t = text.toString();
        if (leaf) {
            e.value = t;
        } else if (t.trim().length() > 0 || (!hasElements && t.length() > 0)) {
            if (valueChildren) {
                e.insert(e.children.size(), new MbElement(TYPE_VALUE, null, t));
            } else {
                e.value = t;
            }
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == Node.ELEMENT_NODE) {
                e.fromDom(c, valueChildren);
            }
        }
    }

    /**
     * Writes this element as a bit stream: a BLOB folder or element gives its bytes, any other
     * element its children (or itself) as XML in the code page of the CCSID.
     */
    public byte[] toBitstream(String messageType, String messageSet, String messageFormat, int encoding, int ccsid,
            int options) throws MbException {
        if ("BLOB".equals(parser) || "NONE".equals(parser)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (MbElement c : children) {
                if (c.value instanceof byte[]) {
                    out.write((byte[]) c.value, 0, ((byte[]) c.value).length);
                }
            }
            return out.toByteArray();
        }
        if (value instanceof byte[] && children.isEmpty()) {
            return (byte[]) value;
        }
        StringBuilder sb = new StringBuilder();
        if (parser != null) {
            for (MbElement c : children) {
                c.toXml(sb, "");
            }
        } else {
            toXml(sb, "");
        }
        return sb.toString().getBytes(charset(ccsid));
    }

    /** The Java charset of a coded character set id (0 means UTF-8). */
    static Charset charset(int ccsid) {
        switch (ccsid) {
        case 0:
        case 1208:
            return Charset.forName("UTF-8");
        case 819:
            return Charset.forName("ISO-8859-1");
        case 1200:
            return Charset.forName("UTF-16BE");
        case 437:
            return Charset.forName("IBM437");
        default:
            return Charset.forName("Cp" + (ccsid < 100 ? "0" : "") + ccsid);
        }
    }

    private void toXml(StringBuilder sb, String defaultNs) {
        if (type == TYPE_VALUE) {
            sb.append(escape(text()));
            return;
        }
        if (type == XML_ATTRIBUTE || type == XML_NAMESPACE_DECL) {
            return;
        }
        sb.append('<').append(name);
        String ns = defaultNs;
        boolean declared = false;
        for (MbElement c : children) {
            if (c.type == XML_ATTRIBUTE || c.type == XML_NAMESPACE_DECL) {
                sb.append(' ').append(c.name).append("=\"").append(escape(c.text())).append('"');
                if (c.name.equals("xmlns")) {
                    ns = c.text();
                    declared = true;
                }
            }
        }
        if (!declared && !namespace.equals(defaultNs) && name.indexOf(':') < 0) {
            sb.append(" xmlns=\"").append(escape(namespace)).append('"');
            ns = namespace;
        }
        StringBuilder content = new StringBuilder();
        if (value != null) {
            content.append(escape(text()));
        }
        for (MbElement c : children) {
            c.toXml(content, ns);
        }
        if (content.length() == 0) {
            sb.append("/>");
        } else {
            sb.append('>').append(content).append("</").append(name).append('>');
        }
    }

    private String text() {
        try {
            String s = getValueAsString();
            return s == null ? "" : s;
        } catch (MbException e) {
            return "";
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\r", "&#13;");
    }

    @Override
    public String toString() {
        return "MbElement(" + name + (value == null ? "" : "=" + text()) + ", " + children.size() + " children)";
    }
}
