/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): thrown by a node for a user error.
 */
package com.ibm.broker.plugin;

public class MbUserException extends MbException {
    private static final long serialVersionUID = 1L;

    public MbUserException(Object className, String methodName, String messageSource, String messageKey,
            String traceText, Object[] inserts) {
        super(className, methodName, messageSource, messageKey, traceText, inserts);
    }
}
