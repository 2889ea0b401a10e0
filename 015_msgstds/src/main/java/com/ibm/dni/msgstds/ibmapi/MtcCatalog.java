package com.ibm.dni.msgstds.ibmapi;

import java.util.List;

/**
 * Interface for Message Type Catalog
 */
public interface MtcCatalog {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    /**
     * @return the message definition set
     */
    MessageDefSetSO getMessageDefSetSO();

    /**
     * @return the application list.
     */
    List<MtcApplication> getApplicationList();

    /**
     * Retrieve a message type
     * @param name the message type name
     * @return the message type
     */
    MtcMessageType getMessageType(String name);
}
