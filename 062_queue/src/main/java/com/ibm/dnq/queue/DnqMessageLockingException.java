package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

/**
 * A class derived from <code>DnqException</code> indicating that a
 * message locking operation has failed.
 */
public class DnqMessageLockingException extends DnqException {
    /** Serial Version Unique Identifier */
    private static final long serialVersionUID = -4418671470050761729L;

    /**
     * Unlike the sibling exceptions this constant is public, so other code may refer to it.
     */
    public static final String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 "
            + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Instantiates a new <code>DnqMessageLockingException</code>.
     * 
     * @param constant
     *            the constant for this exception
     * @param args
     *            additional information about this exception
     * @param cause
     *            the Throwable if wrapped
     */
    public DnqMessageLockingException(MessageConst constant,
            Object[] args, Throwable cause) {
        // All constructors delegate here, which keeps the locking failure in the checked
        // DnqException hierarchy, so callers must declare or catch it.
        super(constant, args, cause);
    }

    /**
     * Instantiates a new <code>DnqMessageLockingException</code>.
     * 
     * @param constant
     *            the constant for this exception
     * @param args
     *            additional information about this exception
     */
    public DnqMessageLockingException(MessageConst constant,
            Object[] args) {
        // The cause is left null, which suits lock conflicts detected directly rather than ones
        // raised by a lower layer.
        this(constant, args, null);
    }

    /**
     * Instantiates a new <code>DnqMessageLockingException</code>.
     * 
     * @param constant
     *            the constant for this exception
     * @param cause
     *            the Throwable if wrapped
     */
    public DnqMessageLockingException(MessageConst constant,
            Throwable cause) {
        // The argument array is null, so the chosen message must take no substitution values.
        this(constant, null, cause);
    }

    /**
     * Instantiates a new <code>DnqMessageLockingException</code>.
     * 
     * @param constant
     *            the constant for this exception
     */
    public DnqMessageLockingException(MessageConst constant) {
        // Only the message constant is given; the arguments and cause are both null.
        this(constant, null, null);
    }
}
