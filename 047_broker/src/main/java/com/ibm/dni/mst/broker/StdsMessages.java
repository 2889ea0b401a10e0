package com.ibm.dni.mst.broker;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * 
 * Handle Data Hub messages.
 */
public final class StdsMessages {

    /** Bundle Name */
    public static final String BUNDLE_NAME = "com.ibm.dni.mst.broker.nls.StdsMessages";

    /**
     * Bundle lookups use this class's loader so the message files are found next to this class.
     */
    private static final ClassLoader CLASS_LOADER = StdsMessages.class.getClassLoader();

	/**
	 * Holds constants only and is not meant to be instantiated.
	 */
	private StdsMessages() {
		super();
	}

	/** Exception Thrown to Broker */
	public static final MessageCode DNIY3303E = new MessageCode("DNIY3303E",
			BUNDLE_NAME, "DNIY3303E", CLASS_LOADER, false, null);

	/** Incorrect Date */
	public static final MessageCode DNIY3301E = new MessageCode("DNIY3301E",
			BUNDLE_NAME, "DNIY3301E", CLASS_LOADER, false, null);
	/** Database Access Error */
	public static final MessageCode DNIY3302E = new MessageCode("DNIY3302E",
			BUNDLE_NAME, "DNIY3302E", CLASS_LOADER, false, null);
	/** Invalid payload */
	public static final MessageCode DNIY3304E = new MessageCode("DNIY3304E",
			BUNDLE_NAME, "DNIY3304E", CLASS_LOADER, false, null);
	
	/** No or invalid message definition set */
	public static final MessageCode DNIY3305E = new MessageCode("DNIY3305E",
			BUNDLE_NAME, "DNIY3305E", CLASS_LOADER, false, null);
	
	/** No message domain or unparseable message */
	public static final MessageCode DNIY3306E = new MessageCode("DNIY3306E",
			BUNDLE_NAME, "DNIY3306E", CLASS_LOADER, false, null);

	/** Incorrect Date - Detail */
	public static final MessageConst INCORRECT_DATE = new MessageConst(
			DNIY3301E, null, "INCORRECT_DATE");

	/** Database Access Error */
	public static final MessageConst DATABASE_ACCESS_ERROR = new MessageConst(
			DNIY3302E, null, "DATABASE_ACCESS_ERROR");

	/** User exception */
	public static final MessageConst USR_EXCEPTION = new MessageConst(
			null, DNIY3303E, "USR_EXCEPTION");

	/** Invalid payload */
	public static final MessageConst INVALID_PAYLOAD = new MessageConst(
			DNIY3304E, null, "INVALID_PAYLOAD");
	
	/** No or invalid message definition set */
	public static final MessageConst NO_OR_INVALID_DEFSET = new MessageConst(
			DNIY3305E, null, "NO_OR_INVALID_DEFSET");
	
	/** No message domain found or unparseable message */
	public static final MessageConst NO_DOMAIN_OR_UNPARSEABLE = new MessageConst(
			DNIY3306E, null, "NO_DOMAIN_OR_UNPARSEABLE");

}
