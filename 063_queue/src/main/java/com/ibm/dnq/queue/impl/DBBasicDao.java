package com.ibm.dnq.queue.impl;

/**
 * Base class for data access objects bound to a live user identity.
 */
public class DBBasicDao {



    /**
	 * the following field defines copyright information
	 */
    public static final java.lang.String COPYRIGHT =
            "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, (C) Copyright Acme Ltd. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
    
    
    
    
    
    
    
    
    

    /**
     * Binds this dao to the given live user identity.
     *
     * @exception NullPointerException if the identity is null
     */
    protected DBBasicDao(QcLiveUserIdent luid) {
        // The null check runs before the assignment, so a dao never exists without an identity and
        // getCurrentUser never returns null.
        super();
        if (luid == null) {
            throw new NullPointerException();
        }
        user_identity = luid;
    }

    
    /**
     * Copy constructor sharing the same identity; a null dao fails with a NullPointerException on
     * the getter before the null check is reached.
     */
    protected DBBasicDao(DBBasicDao dao) {
        this(dao.getCurrentUser());
    }

    
    /**
     * Provides access to the current user.
     */
    public final QcLiveUserIdent getCurrentUser() {
        return user_identity;
    }

    
    /**
     * The live user identity associated with the current dao; never null.
     */
    protected final QcLiveUserIdent user_identity;
}
