package com.ibm.dni.msgstds.ibmapi;

import java.util.List;

/**
 * Each application object consists of a list of categories and a category consists of a list of message
 * types.
 *
 */
public interface MtcCategory extends MtcEntry {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    /**
     * Returns the message types of this category, which are the leaves of the catalog tree.
     */
    List<MtcMessageType> getMessageTypeList();
}
