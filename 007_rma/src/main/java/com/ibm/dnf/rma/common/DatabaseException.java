/*
 * Wraps a message constant, optional substitution parameters and an optional cause into a
 * LocException. Each of the six constructors passes its arguments straight to the superclass. The
 * two forms that take a single Object wrap it in a one-element array first, so a single parameter
 * and an array reach the same superclass constructors.
 */
package com.ibm.dnf.rma.common;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

public class DatabaseException extends LocException {

    private static final String COPYRIGHT =
            "\n" +
            " Licensed materials - Property of Example Corp\n" +
            "\n" +
            " 5655-FIN\n" +
            " 5724-D96\n" +
            "\n" +
            " (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n" +
            "\n" +
            " US Government Users Restricted Rights - Use, duplication\n" +
            " or disclosure restricted by GSA ADP Schedule Contract\n" +
            " with Example Corp.\n";

    /**
     * Fixed so that the serialized form stays the same; changing it makes instances serialized
     * under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 593481605815856849L;

    public DatabaseException(MessageConst msgConst) {
         super(msgConst);
    }

    public DatabaseException(MessageConst msgConst, Throwable throwable) {
        super(msgConst, throwable);
    }

    public DatabaseException(MessageConst msgConst, Object objectParam) {
        // Wrapping the single parameter means a caller passing an Object[] as objectParam gets it
        // nested as one element, unlike the Object[] constructor below.
        super(msgConst,
              new Object[] {objectParam});
    }

    public DatabaseException(MessageConst msgConst,
                              Object objectParam,
                              Throwable throwable) {
        super(msgConst,
              new Object[] {objectParam},
              throwable);
    }

    public DatabaseException(MessageConst msgConst, Object[] objectParams) {
        super(msgConst, objectParams);
    }

    public DatabaseException(MessageConst msgConst,
                              Object[] objectParams,
                              Throwable throwable) {
        super(msgConst, objectParams, throwable);
    }
}
