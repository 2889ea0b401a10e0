/*
 * A security-specific exception that carries a message constant, optional insert values and an
 * optional cause, all passed unchanged to the DnqException constructor.
 */
package com.ibm.dnq.security;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

/**
 * Represents a security exception that can occur within the DNP system.
 *
 */
public class DnqSecurityException extends DnqException {

    /** COPYRIGHT_STATEMENT */
    private static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    //////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTORS
    //
    //////////////////////////////////////////////////////////////////////
    public DnqSecurityException(MessageConst message, Object[] insert_array, Throwable cause) {
        super(message, insert_array, cause);
    }

    public DnqSecurityException(MessageConst message, Object[] insert_array) {
        // Each shorter constructor ends up in the three-argument one, passing null for the insert
        // array or cause it leaves out, so only that constructor reaches super.
        this(message, insert_array, null);
    }

    public DnqSecurityException(MessageConst message, Throwable cause) {
        this(message, null, cause);
    }

    public DnqSecurityException(MessageConst message) {
        this(message, null, null);
    }
}
