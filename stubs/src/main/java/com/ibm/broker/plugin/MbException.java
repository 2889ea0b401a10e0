/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): the base of every
 * exception a node throws or the broker reports. Only the members that the project's code calls.
 */
package com.ibm.broker.plugin;

public class MbException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String messageSource;
    private final String messageKey;
    private final String traceText;
    private final Object[] inserts;
    private final MbException[] nested = new MbException[0];

    public MbException(Object className, String methodName, String messageSource, String messageKey,
            String traceText, Object[] inserts) {
        super(traceText);
        this.messageSource = messageSource;
        this.messageKey = messageKey;
        this.traceText = traceText;
        this.inserts = inserts;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getTraceText() {
        return traceText;
    }

    /** The exceptions this one wraps (never null; no broker here wraps any). */
    public MbException[] getNestedExceptions() {
        return nested;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + messageSource + ":" + messageKey + "] " + traceText
                + (inserts == null ? "" : " " + java.util.Arrays.toString(inserts));
    }
}
