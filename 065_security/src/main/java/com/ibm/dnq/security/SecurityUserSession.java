package com.ibm.dnq.security;

/**
 * An interface that objects carrying security specific information associated with a user session. 
 * Such information is valid for this context, and potentially other contexts with the same user identity.
 * 
 */
public interface SecurityUserSession {

    /** COPYRIGHT_STATEMENT */
    static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Gets the identity for which this session is valid.
     *
     * @return The user identity. Never null.
     */
    public UserIdentity getUserIdentity();

    /**
     * Returns the value stored under key, shared by every context holding this session.
     */
    public Object getAttribute(Object key);

    /**
     * Replaces any value already stored under the same key.
     */
    public void setAttribute(Object key, Object value);

    /**
     * Removing a key that is not present changes nothing.
     */
    public void removeAttribute(Object key);

}
