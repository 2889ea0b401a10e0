/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): the base of every
 * exception a node throws or the broker reports. Only the members that the project's code calls.
 */
package com.ibm.broker.plugin;

public class MbException extends Exception {
    private static final long serialVersionUID = 1L;

    private final Object className;
    private final String methodName;
    private final String messageSource;
    private final String messageKey;
    private final String traceText;
    private final Object[] inserts;
    private MbException[] nested = new MbException[0];

    public MbException(Object className, String methodName, String messageSource, String messageKey,
            String traceText, Object[] inserts) {
        super(traceText);
        this.className = className;
        this.methodName = methodName;
        this.messageSource = messageSource;
        this.messageKey = messageKey;
        this.traceText = traceText;
        this.inserts = inserts;
    }

    public String getClassName() {
        return className instanceof String || className == null ? (String) className : className.getClass().getName();
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMessageSource() {
        return messageSource;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getTraceText() {
        return traceText;
    }

    public Object[] getInserts() {
        return inserts;
    }

    /** The exceptions this one wraps (never null). */
    public MbException[] getNestedExceptions() {
        return nested;
    }

    /** Set by the broker when it wraps other exceptions into this one. */
    public void setNestedExceptions(MbException... nested) {
        this.nested = nested == null ? new MbException[0] : nested;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + messageSource + ":" + messageKey + "] " + traceText
                + (inserts == null ? "" : " " + java.util.Arrays.toString(inserts));
    }
}
