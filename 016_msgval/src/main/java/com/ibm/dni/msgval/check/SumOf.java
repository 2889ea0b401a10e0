/*
 * Holds three strings given to the constructor and returns them through getters. With no setters,
 * the values stay fixed once the constructor has run, and implementing Serializable lets instances
 * go through Java serialization.
 */
package com.ibm.dni.msgval.check;

import java.io.Serializable;

public class SumOf implements Serializable {
    private static final String COPYRIGHT = "\n"
                                            + " Licensed materials - Property of Examplesoft\n"
                                            + "\n"
                                            + " 5655-FIN\n"
                                            + " 5724-D96\n"
                                            + "\n"
                                            + " \u00a9 Copyright Examplesoft Ltd. 2002, 2009  All Rights Reserved.\n"
                                            + "\n"
                                            + " US Government Users Restricted Rights - Use, duplication\n"
                                            + " or disclosure restricted by GSA ADP Schedule Contract\n"
                                            + " with Examplesoft Ltd.\n";

    /* serial Version UID */

    static final long serialVersionUID = 1L;

    /* member variables */

    private String reference;
    private String referenceOfSign;
    private String negativeSign;

    /* constructor */

    public SumOf(String reference, String referenceOfSign, String negativeSign) {
        super();

        // Arguments are stored as given, with no null or format check, so a null passed here is
        // exactly what the matching getter later returns.
        this.reference = reference;
        this.referenceOfSign = referenceOfSign;
        this.negativeSign = negativeSign;
    }

    /**
     * Returns the constructor's third argument unchanged.
     */
    public String getNegativeSign() {
        return this.negativeSign;
    }

    /**
     * Returns the constructor's first argument unchanged.
     */
    public String getReference() {
        return this.reference;
    }

    /**
     * Returns the constructor's second argument unchanged.
     */
    public String getReferenceOfSign() {
        return this.referenceOfSign;
    }

};
