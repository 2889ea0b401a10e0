/*
 * Combines the domain model and public domain views, and adds the address formats and classifier
 * that engines use to handle a domain's messages.
 */
package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dni.msgstds.MessageDomain;
import com.ibm.dnp.util.model.AddressFormat;
import com.ibm.dnp.util.model.MessageDomainMO;

import java.util.EnumSet;

/**
 * A message domain with its address formats and message classifier.
 */
public interface
        MessageDomainSO extends MessageDomainMO, MessageDomain {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    /**
     * Returned as an EnumSet, so each format appears at most once and iteration follows the enum's
     * declaration order.
     */
    EnumSet<AddressFormat> getAddressFormats();

    /**
     * The classifier works out a raw message's format, type and date.
     */
    MessageClassifier getMessageClassifier();
}
