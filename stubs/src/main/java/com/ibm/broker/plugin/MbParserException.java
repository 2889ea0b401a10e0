/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): a parser could not parse or write a bit stream.
 */
package com.ibm.broker.plugin;

public class MbParserException extends MbException {
    private static final long serialVersionUID = 1L;

    public MbParserException(Object className, String methodName, String messageSource, String messageKey,
            String traceText, Object[] inserts) {
        super(className, methodName, messageSource, messageKey, traceText, inserts);
    }
}
