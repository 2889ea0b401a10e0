/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): a recoverable error (the broker rolls back and retries).
 */
package com.ibm.broker.plugin;

public class MbRecoverableException extends MbException {
    private static final long serialVersionUID = 1L;

    public MbRecoverableException(Object className, String methodName, String messageSource, String messageKey,
            String traceText, Object[] inserts) {
        super(className, methodName, messageSource, messageKey, traceText, inserts);
    }
}
