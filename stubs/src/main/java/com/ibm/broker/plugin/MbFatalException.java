/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): a fatal error (the broker stops the flow).
 */
package com.ibm.broker.plugin;

public class MbFatalException extends MbException {
    private static final long serialVersionUID = 1L;

    public MbFatalException(Object className, String methodName, String messageSource, String messageKey,
            String traceText, Object[] inserts) {
        super(className, methodName, messageSource, messageKey, traceText, inserts);
    }
}
