package com.ibm.dnq.web.msgpres;

import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dnp.nlsutil.LocException;

/**
 * The message edit checker tests whether the message is in proper state for
 * the edit session, for example by comparing fingerprints in
 * {@link FingerprintChecker}.
 */
public interface MessageEditChecker
{


// ---------------------------- CLASS INFO ---------------------------------


/** Duplication restrictions. */
public static final String COPYRIGHT =
    "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$


// ---------------------------- CONSTANTS/METHODS --------------------------


/**
 * Check the message in the given validator. No exceptions mean the check
 * passed.
 * 
 * @param msgval    the message validator.
 * @throws LocException in case of error.
 * @see MessageValidator
 */
public void check(
    MessageValidator msgval)
    throws LocException;


} // interface MessageEditChecker

// MessageEditChecker
