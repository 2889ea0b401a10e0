/*
 * Catalog entry for one message type, found in a category's message type list, that joins the
 * message type model to a title chosen by locale.
 */
package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dnp.util.model.MessageTypeMO;

public interface MtcMessageType extends MtcEntry, MessageTypeMO {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    String getVariant();
}
