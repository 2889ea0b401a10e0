/*
 * Maps between the two header strings ORIGINAL and COPY and their enum constants. Each constant
 * stores its header text, and a lookup table built once when the class loads turns a received
 * string back into a constant.
 */
package com.ibm.dnq.comibmdniheader.dnqer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum ERCopyIndicator {
    ORIGINAL("ORIGINAL"),
    COPY("COPY");
    static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    private static final Map<String, ERCopyIndicator> value_to_const;
    static {
        final Map<String, ERCopyIndicator> by_value = new HashMap<>();
        for (ERCopyIndicator c : values()) {
            by_value.put(c.getValue(), c);
        }
        value_to_const = Collections.unmodifiableMap(by_value);
    }
    private final String header_value;
    ERCopyIndicator(String hv) {
        header_value = hv;
    }
    public final String getValue() {
        return header_value;
    }
    public static final ERCopyIndicator forValue(String value) {
        // Matching is exact and case-sensitive; any other string, or null, gives null instead of
        // an exception.
        return value_to_const.get(value);
    }
}
