/*
 * Declares the DNIY3301E to DNIY3306E message codes, each paired with a named MessageConst, all
 * resolved from one resource bundle through this class's own class loader. Every code is "DNIY",
 * four digits from 3301 to 3306, then "E". Those digits fall below 5000, the range that
 * Common.caughtDnqException passes through to the broker instead of folding into a generic error.
 */
package com.ibm.dni.mst.broker;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Message codes and constants of the broker standards messages.
 */
public final class StdsMessages {

	private static final String COPYRIGHT =
		"\n Licensed materials - Property of IBM\n"
			+ "\n 5655-FIN\n"
			+ " 5724-D96\n"
			+ "\n \u00A9 Copyright IBM Corp. 2002, 2009 " + " All Rights Reserved.\n"
			+ "\n US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n"
			+ " with IBM Corp.\n";

	/** the bundle name */
	public static final String BUNDLE_NAME = "com.ibm.dni.mst.broker.nls.StdsMessages";
	
	/** the class loader */
	private static final ClassLoader CLASS_LOADER = StdsMessages.class.getClassLoader();

	
	//**********************************************************************
	// Message declarations.
	//**********************************************************************
	// DNIYnnnnE message codes for user response messages
	// Each message code is 'DNIY' plus a four digit number
	// followed by a severity code suffix.

	private StdsMessages() {}

	/**
	 * The code string and the bundle key are the same text, so renaming a code means renaming its
	 * bundle entry too.
	 */
	public static final MessageCode DNIY3301E = new MessageCode("DNIY3301E", BUNDLE_NAME, "DNIY3301E", CLASS_LOADER, false, null);
	public static final MessageConst INCORRECT_DATE = new MessageConst(DNIY3301E, null, "INCORRECT_DATE"); 
	
	public static final MessageCode DNIY3302E = new MessageCode("DNIY3302E", BUNDLE_NAME, "DNIY3302E", CLASS_LOADER, false, null);
	/**
	 * Common.loadCountryCodes and loadCurrencies throw this when a database select fails. The
	 * failure's message is the single argument, and they log this constant's user response text.
	 */
	public static final MessageConst DATABASE_ACCESS_ERROR = new MessageConst(DNIY3302E, null, "DATABASE_ACCESS_ERROR"); 

	/**
	 * Common.caughtException writes "DNIY3303E" and "3303" as literals rather than reading this
	 * constant, so changing this code does not change that method.
	 */
	public static final MessageCode DNIY3303E = new MessageCode("DNIY3303E", BUNDLE_NAME, "DNIY3303E", CLASS_LOADER, false, null);
	public static final MessageConst USR_EXCEPTION = new MessageConst(DNIY3303E, null, "USR_EXCEPTION"); 
	
	public static final MessageCode DNIY3304E = new MessageCode("DNIY3304E", BUNDLE_NAME, "DNIY3304E", CLASS_LOADER, false, null);
	public static final MessageConst INVALID_PAYLOAD = new MessageConst(DNIY3304E, null, "INVALID_PAYLOAD"); 
	
	public static final MessageCode DNIY3305E = new MessageCode("DNIY3305E", BUNDLE_NAME, "DNIY3305E", CLASS_LOADER, false, null);
	public static final MessageConst NO_OR_INVALID_DEFSET = new MessageConst(DNIY3305E, null, "NO_OR_INVALID_DEFSET");
	
	public static final MessageCode DNIY3306E = new MessageCode("DNIY3306E", BUNDLE_NAME, "DNIY3306E", CLASS_LOADER, false, null);
	public static final MessageConst NO_DOMAIN_OR_UNPARSEABLE = new MessageConst(DNIY3306E, null, "NO_DOMAIN_OR_UNPARSEABLE");
}
