/*
 * Translates function designators between header strings, enum constants and QueuePurpose values.
 * The static block fills two read-only tables once: one keyed by each constant's header text for
 * forValue, and one keyed by queue purpose for forQueuePurpose. Both lookups return null when no
 * entry matches.
 */
package com.ibm.dnq.comibmdniheader.dnqer;

import com.ibm.dnp.util.model.QueuePurpose;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Functional designators for messages routed to the ER service.
 */
public enum ERFunction {
    CREATE("CREATE"),
    EDIT("EDIT"),
    AUTHORIZE("AUTHORIZE"),
    /**
     * The header text is DBLAUTHORIZE, not the constant name, so converting with valueOf or name()
     * would not round-trip; use getValue and forValue instead.
     */
    DOUBLE_AUTHORIZE("DBLAUTHORIZE"),
    RETYPE("RETYPE"),
    DISPLAY("DISPLAY"),
    LIST("LIST"),
    INPUT("INPUT"),
    OUTPUT("OUTPUT"),
    COPY("COPY"),
    DELETE("DELETE");
    static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    private static final Map<String, ERFunction> value_to_const;
    private static final Map<QueuePurpose, ERFunction> model_to_const;
    static {
        final Map<String, ERFunction> by_value = new HashMap<>();
        for (ERFunction c : values()) {
            by_value.put(c.getValue(), c);
        }
        value_to_const = Collections.unmodifiableMap(by_value);
        final Map<QueuePurpose, ERFunction> by_model = new EnumMap<>(QueuePurpose.class);
        by_model.put(QueuePurpose.CREATE, CREATE);
        by_model.put(QueuePurpose.EDIT, EDIT);
        by_model.put(QueuePurpose.DISPLAY, DISPLAY);
        by_model.put(QueuePurpose.AUTHORIZE, AUTHORIZE);
        by_model.put(QueuePurpose.DOUBLEAUTH, DOUBLE_AUTHORIZE);
        by_model.put(QueuePurpose.RETYPE, RETYPE);
        // A queue purpose of APPLICATION maps to LIST. INPUT, OUTPUT, COPY and DELETE have no
        // queue purpose, so forQueuePurpose never returns them.
        by_model.put(QueuePurpose.APPLICATION, LIST);
        model_to_const = Collections.unmodifiableMap(by_model);
    }
    private final String header_value;
    ERFunction(String hv) {
        header_value = hv;
    }
    public final String getValue() {
        return header_value;
    }
    public static final ERFunction forValue(String value) {
        return value_to_const.get(value);
    }
    public static final ERFunction forQueuePurpose(QueuePurpose qp) {
        return model_to_const.get(qp);
    }
}
