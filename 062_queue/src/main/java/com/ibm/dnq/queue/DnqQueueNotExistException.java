package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

/**
 * Exception thrown if an attempt was made to work with a queue that does not exist.
 */
public class DnqQueueNotExistException extends DnqException {

    /**
     * The serial version is fixed so that serialized instances remain compatible across builds.
     */
    private static final long serialVersionUID = -6377081936816849993L;

    protected static final String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 " + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Creates a new <code>DnqQueueNotExistException</code> with an <code>MessageConst</code> and arguments describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     * @param args
     *            arguments for the corresponding message
     * @param cause
     *            the original Exception if wrapped
     */
    public DnqQueueNotExistException(MessageConst constant, Object[] args, Throwable cause) {
        // Every constructor ends here, so the exception stays checked through DnqException and
        // callers must handle a missing queue explicitly.
        super(constant, args, cause);
    }// end constructor-DnqQueueNotExistException

    /**
     * Creates a new <code>DnqQueueNotExistException</code> with an <code>MessageConst</code> and arguments describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     * @param args
     *            arguments for the corresponding message
     */
    public DnqQueueNotExistException(MessageConst constant, Object[] args) {
        // The cause is null, for the case where the missing queue is found directly rather than
        // reported by another exception.
        this(constant, args, null);
    }// end constructor-DnqQueueNotExistException

    /**
     * Creates a new <code>DnqQueueNotExistException</code> with an <code>MessageConst</code> describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     * @param cause
     *            the original Exception if wrapped
     */
    public DnqQueueNotExistException(MessageConst constant, Throwable cause) {
        // Null arguments mean the message constant must not rely on substitution values such as
        // the queue name.
        this(constant, null, cause);
    }// end constructor-DnqQueueNotExistException

    /**
     * Creates a new <code>DnqQueueNotExistException</code> with an <code>MessageConst</code> describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     */
    public DnqQueueNotExistException(MessageConst constant) {
        // Only the message constant is given; the arguments and the cause are both null.
        this(constant, null, null);
    }// end constructor-DnqQueueNotExistException
}
