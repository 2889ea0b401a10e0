/*
 * Converts user actions between header strings and enum constants through a read-only table keyed
 * by each constant's header text. The table is built once when the class loads, and forValue
 * returns null for unknown input.
 */
package com.ibm.dnq.comibmdniheader.dnqer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * User actions carried in the current action of a message's header.
 */
public enum ERUserAction {
    SUBMIT("SUBMIT"),
    ACCEPT("ACCEPT"),
    REJECT("REJECT"),
    SAVE("SAVE"),
    MOVE("MOVE"),
    COPY("COPY"),
    DELETE("DELETE"),
    /**
     * Header values drop the underscore: RETRY_ROUTING is RETRYROUTING and UNDO_REDIRECT is
     * UNDOREDIRECT. Calling valueOf on the header text would therefore throw for these two.
     */
    RETRY_ROUTING("RETRYROUTING"),
    REDIRECT("REDIRECT"),
    UNDO_REDIRECT("UNDOREDIRECT");
    static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    private static final Map<String, ERUserAction> value_to_const;
    static {
        final Map<String, ERUserAction> by_value = new HashMap<>();
        for (ERUserAction c : values()) {
            by_value.put(c.getValue(), c);
        }
        value_to_const = Collections.unmodifiableMap(by_value);
    }
    private final String header_value;
    ERUserAction(String hv) {
        header_value = hv;
    }
    public final String getValue() {
        return header_value;
    }
    public static final ERUserAction forValue(String value) {
        return value_to_const.get(value);
    }
}
