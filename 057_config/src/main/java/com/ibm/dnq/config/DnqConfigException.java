package com.ibm.dnq.config;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

/**
 * 
 * The DnqConfigException class models all the types of runtime errors
 * that can happen in the DNQ config subcomponent.
 * 
 *
 */
public class DnqConfigException extends DnqException {

    /**
     * Public constant carried by the class; nothing in this class reads it.
     */
    public final static String COPYRIGHT = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Fixed serial version keeps serialized instances compatible while the class shape stays the
     * same.
     */
    private static final long serialVersionUID = -300537872339212093L;

    /**
     * Convenience constructor for fully-specified exceptions.
     * 
     * @param mc
     *            the message constant used to generate the detail message for this exception
     * 
     * @param args
     *            the message arguments, as required by the message constant
     * 
     * @param cause
     *            the originating exception, if available. Can be <code>null</code>.
     */
    public DnqConfigException(MessageConst mc, Object[] args, Throwable cause) {
        // Message text and cause handling are left to DnqException; args and cause may be null.
        super(mc, args, cause);
    }

    /**
     * Convenience constructor for exceptions without a root cause.
     * 
     * @param mc
     *            the message constant used to generate the detail message for this exception
     * 
     * @param args
     *            the message arguments, as required by the message constant
     */
    public DnqConfigException(MessageConst mc, Object[] args) {
        // Delegates with a null cause so that all constructors pass through the three-argument
        // form.
        this(mc, args, null);
    }

    /**
     * Convenience constructor for exceptions with a root cause.
     * 
     * @param mc
     *            the message constant used to generate the detail message for this exception
     * 
     * @param cause
     *            the originating exception
     */
    public DnqConfigException(MessageConst mc, Throwable cause) {
        // Null args means the message constant is expected to need no arguments.
        this(mc, null, cause);
    }

    /**
     * Convenience constructor for exceptions without a root cause.
     * 
     * @param mc
     *            the message constant used to generate the detail message for this exception
     */
    public DnqConfigException(MessageConst mc) {
        // Neither arguments nor cause; the message comes from the constant alone.
        this(mc, null, null);
    }

}
