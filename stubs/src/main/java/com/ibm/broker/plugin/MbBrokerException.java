/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): an error the broker
 * itself raised while running a node's request.
 */
package com.ibm.broker.plugin;

public class MbBrokerException extends MbException {
    private static final long serialVersionUID = 1L;

    public MbBrokerException(Object className, String methodName, String messageSource, String messageKey,
            String traceText, Object[] inserts) {
        super(className, methodName, messageSource, messageKey, traceText, inserts);
    }

    /** The first exception wrapped into this one, or null. */
    public MbException getNestedException() {
        MbException[] n = getNestedExceptions();
        return n.length == 0 ? null : n[0];
    }
}
