/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): a Java exception
 * the broker caught from a node, wrapped.
 */
package com.ibm.broker.plugin;

public class MbJavaException extends MbException {
    private static final long serialVersionUID = 1L;

    private final Throwable throwable;

    public MbJavaException(Object className, String methodName, Throwable throwable) {
        super(className, methodName, "BIPmsgs", "2230", String.valueOf(throwable), new Object[] { String.valueOf(throwable) });
        this.throwable = throwable;
        initCause(throwable);
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
