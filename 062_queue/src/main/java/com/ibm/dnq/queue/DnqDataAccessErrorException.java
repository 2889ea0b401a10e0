package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

/**
 * Exception thrown when an error occurred accessing the persistent data.
 * 
 */
public class DnqDataAccessErrorException extends DnqException {

    /**
     * The serial version is fixed so that serialized instances stay compatible; change it only
     * when the serialized form is meant to break.
     */
    private static final long serialVersionUID = 7946703607045246110L;

    /**
     * The text is a constant so that it is embedded in the compiled class; nothing in this class
     * reads it.
     */
    protected static final String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 " + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Creates a new <code>DnqDataAccessErrorException</code> with an <code>MessageConst</code> and arguments describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     * @param args
     *            arguments for the corresponding message
     * @param cause
     *            the original Exception if wrapped
     */
    public DnqDataAccessErrorException(MessageConst constant, Object[] args, Throwable cause) {
        // Every other constructor funnels into this one, so any added setup belongs here and
        // nothing else needs to change.
        super(constant, args, cause);
    }// end constructor-DnqDataAccessErrorException

    /**
     * Creates a new <code>DnqDataAccessErrorException</code> with an <code>MessageConst</code> and arguments describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     * @param args
     *            arguments for the corresponding message
     */
    public DnqDataAccessErrorException(MessageConst constant, Object[] args) {
        // A null cause means no wrapped exception is recorded; callers that have one should use
        // the three-argument form so the chain is kept.
        this(constant, args, null);
    }// end constructor-DnqDataAccessErrorException

    /**
     * Creates a new <code>DnqDataAccessErrorException</code> with an <code>MessageConst</code> describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     * @param cause
     *            the original Exception if wrapped
     */
    public DnqDataAccessErrorException(MessageConst constant, Throwable cause) {
        // Null arguments are passed when the message needs no substitution values, so the message
        // text must not expect any.
        this(constant, null, cause);
    }// end constructor-DnqDataAccessErrorException

    /**
     * Creates a new <code>DnqDataAccessErrorException</code> with an <code>MessageConst</code> describing the
     * error.
     * 
     * @param constant
     *            MessageConst for the error message
     */
    public DnqDataAccessErrorException(MessageConst constant) {
        // Both arguments and cause are null, so this carries only the message constant.
        this(constant, null, null);
    }// end constructor-DnqDataAccessErrorException
}
