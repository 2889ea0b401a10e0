/*
 * Declares the fixed set of message identifiers for this web utility package as public static
 * constants, built once when the class is initialized. Each identifier becomes a MessageCode tied
 * to the bundle name and this class's loader. Each MessageCode is then wrapped by a MessageConst
 * that callers reference by field name. BUNDLE_NAME and CLASS_LOADER are read by every MessageCode
 * during static initialization, so their declarations must come before the constants.
 */
package com.ibm.dnq.util.web;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * NLS class establishing message codes, text and 
 * the construction of message constants.
 */

public final class WebUtilMessages
{
    private static final String COPYRIGHT = "\n" 
        + " Licensed materials - Property of Contoso\n" 
        + "\n" 
        + " 5655-FIN\n" 
        + " 5724-D96\n" 
        + "\n" 
        + " \u00A9 Copyright Contoso Ltd. 2002, 2009  All Rights Reserved.\n" 
        + "\n" 
        + " US Government Users Restricted Rights - Use, duplication\n" 
        + " or disclosure restricted by GSA ADP Schedule Contract\n" 
        + " with Contoso Ltd.\n";

	/** The NLS bundle name. */
	public static final String BUNDLE_NAME = "com.ibm.dnq.util.web.nls.WebUtilMessages"; //$NON-NLS-1$

	/**
	 * Private so the class cannot be instantiated; it only holds constants.
	 */
	private WebUtilMessages() { }

	/**
	 * This is not a compile-time constant, so Java initializes it in textual order. It must stay
	 * above the MessageCode fields, or they would be built while it is still null.
	 */
	private static final ClassLoader CLASS_LOADER = WebUtilMessages.class.getClassLoader();
	
	public static final MessageCode DNQE6900I = new MessageCode("DNQE6900I", BUNDLE_NAME, "DNQE6900I", CLASS_LOADER, false, null); 
	/**
	 * Each MessageConst gets a null second argument and its own field name as a string, which
	 * nothing keeps in step with the field if it is renamed.
	 */
	public static final MessageConst INFO_1 = new MessageConst(DNQE6900I, null, "INFO_1");
	public static final MessageCode DNQE6901E = new MessageCode("DNQE6901E", BUNDLE_NAME, "DNQE6901E", CLASS_LOADER, false, null); 
	public static final MessageConst UNKNOWN_ERROR_1 = new MessageConst(DNQE6901E, null, "UNKNOWN_ERROR_1");
	public static final MessageCode DNQE6902E = new MessageCode("DNQE6902E", BUNDLE_NAME, "DNQE6902E", CLASS_LOADER, false, null); 
	public static final MessageConst CONFIGURATION_NOT_FOUND_1 = new MessageConst(DNQE6902E, null, "CONFIGURATION_NOT_FOUND_1");
	public static final MessageCode DNQE6903E = new MessageCode("DNQE6903E", BUNDLE_NAME, "DNQE6903E", CLASS_LOADER, false, null); 
	public static final MessageConst CONFIGURATION_INVALID_1 = new MessageConst(DNQE6903E, null, "CONFIGURATION_INVALID_1");
	public static final MessageCode DNQE6904E = new MessageCode("DNQE6904E", BUNDLE_NAME, "DNQE6904E", CLASS_LOADER, false, null); 
	public static final MessageConst UNSUPPORTED_ACTION_1 = new MessageConst(DNQE6904E, null, "UNSUPPORTED_ACTION_1");
	public static final MessageCode DNQE6905E = new MessageCode("DNQE6905E", BUNDLE_NAME, "DNQE6905E", CLASS_LOADER, false, null); 
	public static final MessageConst ACTION_FAILED_1 = new MessageConst(DNQE6905E, null, "ACTION_FAILED_1");
	public static final MessageCode DNQE6906E = new MessageCode("DNQE6906E", BUNDLE_NAME, "DNQE6906E", CLASS_LOADER, false, null); 
	public static final MessageConst ACTION_FAILED_2 = new MessageConst(DNQE6906E, null, "ACTION_FAILED_2");
	public static final MessageCode DNQE6907E = new MessageCode("DNQE6907E", BUNDLE_NAME, "DNQE6907E", CLASS_LOADER, false, null); 
	public static final MessageConst ACTION_FAILED_3 = new MessageConst(DNQE6907E, null, "ACTION_FAILED_3");
	public static final MessageCode DNQE6908E = new MessageCode("DNQE6908E", BUNDLE_NAME, "DNQE6908E", CLASS_LOADER, false, null); 
	public static final MessageConst UNLOCK_FAILURE_1 = new MessageConst(DNQE6908E, null, "UNLOCK_FAILURE_1");
	public static final MessageCode DNQE6909I = new MessageCode("DNQE6909I", BUNDLE_NAME, "DNQE6909I", CLASS_LOADER, false, null); 
	public static final MessageConst UNLOCK_SUCCESS_1 = new MessageConst(DNQE6909I, null, "UNLOCK_SUCCESS_1");
	public static final MessageCode DNQE6910E = new MessageCode("DNQE6910E", BUNDLE_NAME, "DNQE6910E", CLASS_LOADER, false, null); 
	/**
	 * This is the only constant whose name ends in _0 rather than a higher digit.
	 */
	public static final MessageConst NO_SESSION_DATA_0 = new MessageConst(DNQE6910E, null, "NO_SESSION_DATA_0");
	public static final MessageCode DNQE6911E = new MessageCode("DNQE6911E", BUNDLE_NAME, "DNQE6911E", CLASS_LOADER, false, null); 
	public static final MessageConst INVALID_URL_PATH_1 = new MessageConst(DNQE6911E, null, "INVALID_URL_PATH_1");
}
