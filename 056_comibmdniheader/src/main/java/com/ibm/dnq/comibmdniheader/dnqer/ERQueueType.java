/*
 * Converts routing queue types between header strings, enum constants and the model's QueueType.
 * The static block fills two read-only tables once: one keyed by header text for forValue, and one
 * keyed by QueueType for forQueueType. Both return null on a miss.
 */
package com.ibm.dnq.comibmdniheader.dnqer;

import com.ibm.dnp.util.model.QueueType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Queue types for routing-information entries in the headers of messages.
 */
public enum ERQueueType {
    /**
     * MQ has a header value but no QueueType entry, so it can be parsed from a header but
     * forQueueType never yields it.
     */
    MQ("MQ"),
    MAIN("MAIN"),
    DRAFT("DRAFT"),
    BACKOUT("BACKOUT"),
    REDIRECT("REDIRECT"),
    TEMPLATE("TEMPLATE");
    static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    private static final Map<String, ERQueueType> value_to_const;
    private static final Map<QueueType, ERQueueType> model_to_const;
    static {
        final Map<String, ERQueueType> by_value = new HashMap<>();
        for (ERQueueType c : values()) {
            by_value.put(c.getValue(), c);
        }
        value_to_const = Collections.unmodifiableMap(by_value);
        // The EnumMap is keyed by QueueType constants, and each mapped model type goes to the
        // constant of the same name.
        final Map<QueueType, ERQueueType> by_model = new EnumMap<>(QueueType.class);
        by_model.put(QueueType.MAIN, MAIN);
        by_model.put(QueueType.DRAFT, DRAFT);
        by_model.put(QueueType.BACKOUT, BACKOUT);
        by_model.put(QueueType.REDIRECT, REDIRECT);
        by_model.put(QueueType.TEMPLATE, TEMPLATE);
        // queue types not mapped here make forQueueType return null
        model_to_const = Collections.unmodifiableMap(by_model);
    }
    private final String header_value;
    ERQueueType(String hv) {
        header_value = hv;
    }
    public final String getValue() {
        return header_value;
    }
    public static final ERQueueType forValue(String value) {
        return value_to_const.get(value);
    }
    public static final ERQueueType forQueueType(QueueType qt) {
        return model_to_const.get(qt);
    }
}
