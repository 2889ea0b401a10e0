package com.ibm.dnq.web.quemsg;

/**
 * Various static constants for the com.ibm.dnq.web.quemsg package.
 */
public interface QLConstants {

    /**
     * Interface fields are implicitly public static final, so every implementor sees these names
     * without qualification.
     */
    static final String  COPYRIGHT = "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, (C) Copyright Acme Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


    /** Key for the queue list state object. */
    static final String  VAR_QL_STATE = "qlstate";

    /** Key for the queue list action object. */
    static final String  VAR_QL_ACTION = "qlaction";
    
}
