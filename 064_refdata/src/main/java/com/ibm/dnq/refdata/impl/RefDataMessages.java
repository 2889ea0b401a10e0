/*
 * Declares the message constants that the reference-data service uses to build its exceptions.
 * Each MessageCode is built from an id, BUNDLE_NAME, a key equal to that id and this class's class
 * loader; each MessageConst wraps one MessageCode under a constant name.
 */
package com.ibm.dnq.refdata.impl;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

public final class RefDataMessages {

	private static final String COPYRIGHT = "\n " + "Licensed materials - Property of Example Corp.\n" + "\n" + " 5655-FIN\n"
			+ " 5724-D96\n" + "\n" + " \u00a9 Copyright Example Corp. 2002, 2009  All Rights Reserved.\n" + "\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n" + " with Example Corp.\n";

	/** Resource Bundle Name */
	public static final String BUNDLE_NAME = "com.ibm.dnq.refdata.impl.nls.RefDataMessages";

	/**
	 * Shared by every MessageCode, so all of them receive the same class loader together with
	 * BUNDLE_NAME.
	 */
	private static final ClassLoader CLASS_LOADER = RefDataMessages.class.getClassLoader();

	/**
	 * Private, so the class is never instantiated and its constants are reached statically.
	 */
	private RefDataMessages() {
	}

	public static final MessageCode DNQR0001E = new MessageCode("DNQR0001E", BUNDLE_NAME, "DNQR0001E", CLASS_LOADER,
			false, null);
	public static final MessageConst UNKNOWN_ERROR_1 = new MessageConst(DNQR0001E, null, "UNKNOWN_ERROR_1");

	public static final MessageCode DNQR0002E = new MessageCode("DNQR0002E", BUNDLE_NAME, "DNQR0002E", CLASS_LOADER,
			false, null);
	/**
	 * RefDataServiceImpl.init raises this when constructing InitialContextDatasource throws
	 * NamingException.
	 */
	public static final MessageConst DATASOURCE_NOT_AVAILABLE_0 = new MessageConst(DNQR0002E, null,
			"DATASOURCE_NOT_AVAILABLE_0");

	public static final MessageCode DNQR0003E = new MessageCode("DNQR0003E", BUNDLE_NAME, "DNQR0003E", CLASS_LOADER,
			false, null);
	/**
	 * init raises this when the registry cannot supply a BIService; the _1 variant wraps a
	 * RefDataException from a failed bank lookup.
	 */
	public static final MessageConst BI_SERVICE_NOT_AVAILABLE_0 = new MessageConst(DNQR0003E, null,
			"BI_SERVICE_NOT_AVAILABLE_0");

	public static final MessageCode DNQR0004E = new MessageCode("DNQR0004E", BUNDLE_NAME, "DNQR0004E", CLASS_LOADER,
			false, null);
	public static final MessageConst BI_SERVICE_NOT_AVAILABLE_1 = new MessageConst(DNQR0004E, null,
			"BI_SERVICE_NOT_AVAILABLE_1");

	public static final MessageCode DNQR0005E = new MessageCode("DNQR0005E", BUNDLE_NAME, "DNQR0005E", CLASS_LOADER,
			false, null);
	/**
	 * The _0 variant covers a CUService missing from the registry during init; _1 wraps a failed
	 * currency-fraction request.
	 */
	public static final MessageConst CU_SERVICE_NOT_AVAILABLE_0 = new MessageConst(DNQR0005E, null,
			"CU_SERVICE_NOT_AVAILABLE_0");

	public static final MessageCode DNQR0006E = new MessageCode("DNQR0006E", BUNDLE_NAME, "DNQR0006E", CLASS_LOADER,
			false, null);
	public static final MessageConst CU_SERVICE_NOT_AVAILABLE_1 = new MessageConst(DNQR0006E, null,
			"CU_SERVICE_NOT_AVAILABLE_1");

	public static final MessageCode DNQR0007E = new MessageCode("DNQR0007E", BUNDLE_NAME, "DNQR0007E", CLASS_LOADER,
			false, null);
	/**
	 * The same split holds for CTService: _0 during init, _1 when a country request fails.
	 */
	public static final MessageConst CT_SERVICE_NOT_AVAILABLE_0 = new MessageConst(DNQR0007E, null,
			"CT_SERVICE_NOT_AVAILABLE_0");

	public static final MessageCode DNQR0008E = new MessageCode("DNQR0008E", BUNDLE_NAME, "DNQR0008E", CLASS_LOADER,
			false, null);
	public static final MessageConst CT_SERVICE_NOT_AVAILABLE_1 = new MessageConst(DNQR0008E, null,
			"CT_SERVICE_NOT_AVAILABLE_1");

	public static final MessageCode DNQR0009E = new MessageCode("DNQR0009E", BUNDLE_NAME, "DNQR0009E", CLASS_LOADER,
			false, null);
	/**
	 * init raises this when the configuration has no schema entry, before any JNDI lookup is
	 * tried.
	 */
	public static final MessageConst SCHEMA_NOT_FOUND_IN_CONFIG_0 = new MessageConst(DNQR0009E, null,
			"SCHEMA_NOT_FOUND_IN_CONFIG_0");

	public static final MessageCode DNQR0010E = new MessageCode("DNQR0010E", BUNDLE_NAME, "DNQR0010E", CLASS_LOADER,
			false, null);
	/**
	 * The datasource entry is checked after the schema entry, so a configuration missing both
	 * reports only the schema error.
	 */
	public static final MessageConst DATASOURCE_NOT_FOUND_IN_CONFIG_0 = new MessageConst(DNQR0010E, null,
			"DATASOURCE_NOT_FOUND_IN_CONFIG_0");
}
