/*
 * Wraps one normalized user id that cannot be null once constructed; subclasses read it through
 * the protected field.
 */
package com.ibm.dnq.queue.impl;

import java.util.Objects;

public class QcUserIdent {

    private static final String COPYRIGHT =
        "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, (C) Copyright Examplesoft 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    //////////////////////////////////////////////////////////////////////
    // fields
    protected final String normalized_user_id;



    public QcUserIdent(String normuid) {
        // A null id throws NullPointerException here; use from when null should simply give no
        // identity.
        normalized_user_id = Objects.requireNonNull(normuid, "user id must not be null");
    }



    public final String getNormalizedUID() {
        return normalized_user_id;
    }



    @Override
    public String toString() {

        String cn = getClass().getName();
        // The cut keeps the leading dot, so an instance of this class prints as
        // ".QcUserIdent:alice".
        cn = cn.substring(cn.lastIndexOf('.'));

        StringBuilder sb = new StringBuilder(120);
        sb.append(cn).append(":").append(normalized_user_id);

        return sb.toString();
    }



    public static final QcUserIdent from(String normuid) {
        // Returns null instead of throwing for a null id.
        return normuid == null ? null : new QcUserIdent(normuid);
    }

}
