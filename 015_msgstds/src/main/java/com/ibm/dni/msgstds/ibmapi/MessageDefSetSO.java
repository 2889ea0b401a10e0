package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dni.msgstds.MessageDefinitionSet;
import com.ibm.dnp.util.model.MessageDefSetMO;

/**
 * A message definition set together with its message domain.
 */
public interface MessageDefSetSO extends MessageDefSetMO, MessageDefinitionSet {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    /**
     * Gets the message domain
     * @return the message domain
     */
    MessageDomainSO getMessageDomainSO();

    /**
     * Gets the resource path
     * @return the resource path
     */
    String getResourcePath();

    /**
     * Tells whether this is the empty definition set, which holds only the empty message type
     * @return true for the empty definition set
     */
    boolean isEmpty();

    /**
     * Tells whether this set was activated later than another one
     * @param mds the set to compare with, or null
     * @return true if mds is null, has no activation date or was activated earlier
     */
    boolean isNewerThan(MessageDefSetSO mds);
}
