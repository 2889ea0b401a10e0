/*
 * Converts network designators between header strings and enum constants. It uses a read-only
 * table built at class load from each constant's header text, and forValue returns null for
 * unmatched input.
 */
package com.ibm.dnq.comibmdniheader.dnqer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Networks over which a message can travel.
 */
public enum ERNetworkType {
    /**
     * Header values drop the underscores of the constant names; for example, SWIFT_NET_FIN is
     * written as SWIFTNETFIN. Lookups must therefore go through getValue and forValue, not name or
     * valueOf.
     */
    SWIFT_NET_FIN("SWIFTNETFIN"),
    FMT_FIN("FMTFIN"),
    SWIFT_NET_INTERACT("SWIFTNETINTERACT");
    static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    private static final Map<String, ERNetworkType> value_to_const;
    static {
        final Map<String, ERNetworkType> by_value = new HashMap<>();
        for (ERNetworkType c : values()) {
            by_value.put(c.getValue(), c);
        }
        value_to_const = Collections.unmodifiableMap(by_value);
    }
    private final String header_value;
    ERNetworkType(String hv) {
        header_value = hv;
    }
    public final String getValue() {
        return header_value;
    }
    public static final ERNetworkType forValue(String value) {
        return value_to_const.get(value);
    }
}
