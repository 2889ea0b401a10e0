package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dnp.nlsutil.LocException;

import java.util.Date;
import java.util.List;

/**
 * The interface that declares the methods implemented by each message domain for the use of engine implementations
 */
public interface MessageClassifier {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    /**
     * Lists the formats that determineMessageFormat can return.
     */
    List<String> getMessageFormats();

    // Determines the message format of the message
    String determineMessageFormat(String message) throws LocException;

    // Determines the message type of a message in the given format
    String determineMessageType(String messageFormat, String message) throws LocException;

    // Determine the message date time stamp
    Date determineMessageDate(String message) throws LocException;
    // Tells whether the domain accepts empty messages
    boolean supportsEmptyMessages();
}
