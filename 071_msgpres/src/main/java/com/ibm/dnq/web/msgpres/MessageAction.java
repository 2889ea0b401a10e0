package com.ibm.dnq.web.msgpres;

/**
 * An action router referring to a message identifier.
 */
public interface MessageAction
{


// ---------------------------- CLASS INFO ---------------------------------


/** Duplication restrictions. */
public static final String COPYRIGHT =
    "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$


// ---------------------------- CONSTANTS/METHODS --------------------------


/**
 * Get the message key associated with this action.
 *
 * @return          message id key.
 */
public String getKey();


/**
 * Indicate whether the action requires validation.
 * 
 * @return {@code true} if contents must be validated.
 */
public boolean getValidationRequired();


/**
 * Indicate whether the message changes must be discarded.
 * @return {@code true} to discard message.
 */
public boolean getDiscardChanges();


} // interface MessageAction

// MessageAction
