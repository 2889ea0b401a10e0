/*
 * Adds a user comparison that matches identities by exact, case-sensitive equality of their
 * normalized ids.
 */
package com.ibm.dnq.queue.impl;

public class QcLiveUserIdent extends QcUserIdent {

    private static final String COPYRIGHT =
        "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, (C) Copyright Examplesoft 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public QcLiveUserIdent(String normuid) {
        super(normuid);
    }

    public boolean isSameUser(QcUserIdent that) {
        if (that == null || that.getNormalizedUID() == null) {
            return false;
        }
        // The own id is never null because the base constructor rejects null, so equals is safe
        // here; a null argument gives false.
        return normalized_user_id.equals(that.getNormalizedUID());
    }

}
