/*
 * Writes one named XML element for a primitive datatype value into a buffer the caller supplies.
 * Non-string values get an attribute whose name comes from getDatatypeType and whose value comes
 * from getDatatypeValue. For example, a DniTime under tag "start" is written as <start
 * dnidt="time">...</start>. String values get a bare start tag. The element text is escaped for &,
 * < and >. The tag name is written as given.
 */
package com.ibm.dni.api.datatypes;

public class DniXMLParameter {
    static final String copyright = "\n"
            + "* Licensed materials - Property of Acme\n"
            + "*\n"
            + "* SupportPac: WebSphere BI for FN Command Center\n"
            + "*\n" + "* (C) Copyright Acme Ltd. 2003\n"
            + "*\n"
            + "* All rights reserved.\n"
            + "* Acme provides the code AS IS without any warranty or liability.\n"
            + "* These programs have not been thoroughly tested under all conditions.\n"
            + "* Acme therefore, cannot guarantee or imply reliability, serviceability\n"
            + "* or function of these programs.\n"
            + "*\n"
            + "* US Government Users Restricted Rights - Use, duplication\n"
            + "* or disclosure restricted by GSA ADP Schedule Contract\n"
            + "* with Acme Ltd.\n";

    protected String tagname;
    /**
     * The value must be non-null when appendXMLTag runs; only the struct subclass, which overrides
     * appendXMLTag, stores null here.
     */
    protected DniPrimitiveDatatype value;

    public DniXMLParameter(String tagname, DniPrimitiveDatatype value) {
        setTagname(tagname);
        setValue(value);
    }

    public void appendXMLTag(StringBuffer buf) {
        buf.append('<');
        buf.append(getTagname());
        // A null value fails this test and reaches the else branch, which calls methods on it.
        if (value instanceof DniString) {
            buf.append('>');
        } else {
            buf.append(' ');
            buf.append(value.getDatatypeType());
            buf.append("=\"");
            buf.append(value.getDatatypeValue());
            buf.append("\">");
        }
        // A DniString holding "a<b" under tag "x" becomes <x>a&lt;b</x>.
        appendEscaped(buf, value.getDatarepresentation());
        buf.append("</");
        buf.append(getTagname());
        buf.append('>');
    }

    // writes element text with XML markup characters escaped
    private static void appendEscaped(StringBuffer buf, String text) {
        // StringBuffer.append of a null String writes the four characters "null".
        if (text == null) {
            buf.append(text);
            return;
        }
        // Quotes and apostrophes are left as they are, which element content allows.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') {
                buf.append("&amp;");
            } else if (c == '<') {
                buf.append("&lt;");
            } else if (c == '>') {
                buf.append("&gt;");
            } else {
                buf.append(c);
            }
        }
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public DniPrimitiveDatatype getValue() {
        return value;
    }

    public void setValue(DniPrimitiveDatatype value) {
        this.value = value;
    }
}
