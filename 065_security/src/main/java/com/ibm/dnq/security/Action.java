/*
 * The operations a user can ask for on messages, queues and related objects; the security filters
 * take an EnumSet of these to say which actions a check covers.
 */
package com.ibm.dnq.security;

public enum Action {

    VIEW,
    USE,
    EDIT,
    MOVE,
    COPY,
    DELETE,
    UNLOCK,
    HISTORY,
    RETRY,
    CANCEL,
    START,
    STOP;

    /** COPYRIGHT_STATEMENT */
    private static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
}
