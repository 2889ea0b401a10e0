package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import org.w3c.dom.Document;

/**
 * This interface represents a validator for a message definition set.
 */
public interface MessageValidator {
    /**
     * The class COPYRIGHT statement
     */
    String COPYRIGHT = "\n Licensed materials - Property of Contoso\n\n 5655-FIN\n 5724-D96\n\n © Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Contoso Ltd.\n";

    /**
     * Gets the definition set.
     * @return the definition set
     */
    MessageDefSetSO getMessageDefSetSO();

    /**
     * Gets the internal api for this validator
     * @return the Message Editing and Validation api
     */
    MessageEditingAndValidationApi getInternalApi();

    /**
     * Gets the bundle class loader
     * @return the class loader
     */
    ClassLoader getBundleClassLoader();

    /**
     * Gets the document of the message the validator holds
     * @return the message document, or null when there is none
     */
    Document getDocument();
}
