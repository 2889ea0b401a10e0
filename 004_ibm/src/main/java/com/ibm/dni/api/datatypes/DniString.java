/*
 * Wraps one Java string as a primitive datatype value with the type tag "string". The held string
 * is returned unchanged as its text form, its toString result and its native object, so callers
 * get back exactly what was passed in.
 */
package com.ibm.dni.api.datatypes;

public class DniString extends DniPrimitiveDatatype {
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

    /**
     * Reported by getDatatypeValue, but DniXMLParameter writes no type attribute for a DniString,
     * so this tag does not appear in the XML that class produces.
     */
    public static final String dtv = "string";
    String val;

    public DniString(String val) {
        this.val = val;
    }

    public String getDatatypeType() {
        return "dt";
    }

    public String getDatatypeValue() {
        return dtv;
    }

    public String getDatarepresentation() {
        return val;
    }

    public String toString() {
        return getDatarepresentation();
    }

    public boolean equals(Object o) {
        if (o instanceof DniString) {
            // Only another DniString can compare equal; any other datatype holding the same text
            // gives false.
            return val.equals(((DniString) o).val);
        } else {
            return false;
        }
    }

    public Object getNativeObject() {
        return val;
    }
}
