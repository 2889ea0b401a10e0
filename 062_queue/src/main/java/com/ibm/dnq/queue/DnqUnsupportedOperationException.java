package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqRuntimeException;

/**
 * Exception thrown if an unsupported operation is performed.
 */
public class DnqUnsupportedOperationException extends DnqRuntimeException {

    /**
     * The serial version is fixed; change it only when the serialized form is meant to change.
     */
    private static final long serialVersionUID = 8959110010314238748L;

    /**
     * The text is a constant compiled into the class; nothing in this class reads it.
     */
    protected static final String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 " + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Creates a new <code>DnqUnsupportedOperationException</code> with an <code>MessageConst</code> and arguments describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the message text
     * @param args
     *            arguments for the corresponding message text
     * @param cause
     *            wrapped causing exception
     */
    public DnqUnsupportedOperationException(MessageConst constant, Object[] args, Throwable cause) {
        // The superclass is DnqRuntimeException, so unlike the other queue exceptions this one is
        // unchecked and need not be declared by callers.
        super(constant, args, cause);
    }// end constructor-DnqUnsupportedOperationException

    /**
     * Creates a new <code>DnqUnsupportedOperationException</code> with an <code>MessageConst</code> and arguments describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the message text
     * @param args
     *            arguments for the corresponding message text
     */
    public DnqUnsupportedOperationException(MessageConst constant, Object[] args) {
        // A null cause means no underlying exception is chained.
        this(constant, args, null);
    }// end constructor-DnqUnsupportedOperationException

    /**
     * Creates a new <code>DnqUnsupportedOperationException</code> with an <code>MessageConst</code> describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the message text
     * @param cause
     *            wrapped causing exception
     */
    public DnqUnsupportedOperationException(MessageConst constant, Throwable cause) {
        // Null arguments mean no substitution values are passed to the message.
        this(constant, null, cause);
    }// end constructor-DnqUnsupportedOperationException

    /**
     * Creates a new <code>DnqUnsupportedOperationException</code> with an <code>MessageConst</code> describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the message text
     */
    public DnqUnsupportedOperationException(MessageConst constant) {
        // Only the message constant is given; the arguments and the cause are both null.
        this(constant, null, null);
    }// end constructor-DnqUnsupportedOperationException
}
