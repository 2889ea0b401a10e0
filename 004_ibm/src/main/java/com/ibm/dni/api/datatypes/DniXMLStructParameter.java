/*
 * Groups child parameters under one enclosing element. The parent gets a null value, and
 * appendXMLTag is overridden so that the value is never read. Each child writes into the same
 * buffer in array order, and children that are themselves structs recurse in the same way. A null
 * or empty child array gives a self-closing element.
 */
package com.ibm.dni.api.datatypes;

public class DniXMLStructParameter extends DniXMLParameter {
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

    protected DniXMLParameter[] xmlParams;

    public DniXMLStructParameter(String name, DniXMLParameter[] xmlParams) {
        // The null value is safe only because appendXMLTag below replaces the parent's version;
        // getValue returns null for a struct.
        super(name, null);
        setXmlParams(xmlParams);
    }

    public void appendXMLTag(StringBuffer buf) {
        buf.append('<');
        buf.append(getTagname());
        // Null and empty arrays both give <name/>, so the output cannot tell them apart.
        if (xmlParams == null) {
            buf.append("/>");
        } else if (xmlParams.length == 0) {
            buf.append("/>");
        } else {
            buf.append('>');
            for (int i = 0; i < xmlParams.length; i++) {
                // Every entry must be non-null; a null entry throws NullPointerException partway
                // through, after some output has already been appended to buf.
                xmlParams[i].appendXMLTag(buf);
            }
            buf.append("</");
            buf.append(getTagname());
            buf.append('>');
        }
    }

    public DniXMLParameter[] getXmlParams() {
        return xmlParams;
    }

    public void setXmlParams(DniXMLParameter[] xmlParams) {
        // Only the reference is stored, so later changes to the caller's array show up in the next
        // appendXMLTag.
        this.xmlParams = xmlParams;
    }
}
