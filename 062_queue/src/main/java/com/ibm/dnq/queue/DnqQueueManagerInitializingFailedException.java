package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

/**
 * Exception thrown if queue manager could not initialize the resources required by the queue manager.
 */
public class DnqQueueManagerInitializingFailedException extends DnqException {

    /**
     * The serial version is fixed; keep it unchanged while the serialized form must stay readable
     * by existing instances.
     */
    private static final long serialVersionUID = -8526096621167890063L;

    protected static final String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 " + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Creates a new <code>DnqQueueManagerInitializingFailedException</code> with an <code>MessageConst</code> and arguments describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     * @param args
     *            arguments for the corresponding message
     * @param cause
     *            the original Exception if wrapped
     */
    public DnqQueueManagerInitializingFailedException(MessageConst constant, Object[] args, Throwable cause) {
        // This is the single constructor that reaches the superclass; the other three fill in
        // nulls and delegate here, so setup added here covers all of them.
        super(constant, args, cause);
    }// end constructor-DnqQueueManagerInitializingFailedException

    /**
     * Creates a new <code>DnqQueueManagerInitializingFailedException</code> with an <code>MessageConst</code> and arguments describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     * @param args
     *            arguments for the corresponding message
     */
    public DnqQueueManagerInitializingFailedException(MessageConst constant, Object[] args) {
        // A null cause drops any underlying failure, so when initialization failed because of
        // another exception, the constructor that takes a cause should be used instead.
        this(constant, args, null);
    }// end constructor-DnqQueueManagerInitializingFailedException

    /**
     * Creates a new <code>DnqQueueManagerInitializingFailedException</code> with an <code>MessageConst</code> describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     * @param cause
     *            the original Exception if wrapped
     */
    public DnqQueueManagerInitializingFailedException(MessageConst constant, Throwable cause) {
        // Null arguments mean the message is shown without substituted values.
        this(constant, null, cause);
    }// end constructor-DnqQueueManagerInitializingFailedException

    /**
     * Creates a new <code>DnqQueueManagerInitializingFailedException</code> with an <code>MessageConst</code> describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     */
    public DnqQueueManagerInitializingFailedException(MessageConst constant) {
        // Both the arguments and the cause are null; only the message constant describes the
        // failure.
        this(constant, null, null);
    }// end constructor-DnqQueueManagerInitializingFailedException
}
