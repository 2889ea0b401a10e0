/*
 * Defines the message codes and message constants whose names cover parser, setter and XPath
 * failures. Each entry is a pair: a MessageCode that names an identifier and its key in one
 * resource bundle, read through this class's own class loader, and a MessageConst that wraps that
 * code under a symbolic name. The MessageConst values are of the type the header exception
 * constructors take.
 */
package com.ibm.dnq.comibmdniheader;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

public final class HeaderMessages {	
	private static final String COPYRIGHT = "\n" + //$NON-NLS-1$
	" Licensed materials - Property of Examplesoft" + //$NON-NLS-1$
	"\n\n" + //$NON-NLS-1$
	" 5655-FIN\n" + //$NON-NLS-1$
	" 5724-D96\n\n" + //$NON-NLS-1$
	" \u00a9 Copyright Examplesoft 2002, 2009  All Rights Reserved." + //$NON-NLS-1$
	"\n\n" + //$NON-NLS-1$
	" US Government Users Restricted Rights - Use, duplication\n" + //$NON-NLS-1$
	" or disclosure restricted by GSA ADP Schedule Contract\n" + //$NON-NLS-1$
	" with Examplesoft.\n"; //$NON-NLS-1$
	
	/**
	 * The private constructor means this class, which only holds static constants, is never
	 * instantiated.
	 */
	private HeaderMessages() {}

	/** The name of the message bundle to use to retrieve the messages. */
	public static final String BUNDLE_NAME = "com.ibm.dnq.comibmdniheader.nls.HeaderMessages"; //$NON-NLS-1$

	/** The <code>ClassLoader</code> instance used to access the resources. */
	private static final ClassLoader CLASS_LOADER = HeaderMessages.class.getClassLoader();

	/**
	 * The identifier and the bundle key use the same text, so the bundle must hold a key spelled
	 * exactly like the code. CLASS_LOADER must stay above these fields: static fields are
	 * initialized in textual order, and it is not a compile-time constant, so codes declared
	 * before it would receive null.
	 */
	public static final MessageCode DNQE1001E = new MessageCode("DNQE1001E", BUNDLE_NAME, "DNQE1001E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst PARSER_CONFIGURATION_FAILED_0 = new MessageConst(DNQE1001E, null, "PARSER_CONFIGURATION_FAILED_0"); //$NON-NLS-1$

	public static final MessageCode DNQE1302E = new MessageCode("DNQE1302E", BUNDLE_NAME, "DNQE1302E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst PARSER_IO_FAILED_0 = new MessageConst(DNQE1302E, null, "PARSER_IO_FAILED_0"); //$NON-NLS-1$
	
	public static final MessageCode DNQE1303E = new MessageCode("DNQE1303E", BUNDLE_NAME, "DNQE1303E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst PARSER_SAX_FAILED_0 = new MessageConst(DNQE1303E, null, "PARSER_SAX_FAILED_0"); //$NON-NLS-1$
	

	/**
	 * Going by the constant names, this group covers setters: interface and implementation lists,
	 * whether they match, class names, constructors and reflection.
	 */
	public static final MessageCode DNQE1304E = new MessageCode("DNQE1304E", BUNDLE_NAME, "DNQE1304E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst MISSING_SETTER_INTERFACES_0 = new MessageConst(DNQE1304E, null, "MISSING_SETTER_INTERFACES_0"); //$NON-NLS-1$
	
	public static final MessageCode DNQE1305E = new MessageCode("DNQE1305E", BUNDLE_NAME, "DNQE1305E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst MISSING_SETTER_IMPLEMENTATIONS_0 = new MessageConst(DNQE1305E, null, "MISSING_SETTER_IMPLEMENTATIONS_0"); //$NON-NLS-1$

	public static final MessageCode DNQE1306E = new MessageCode("DNQE1306E", BUNDLE_NAME, "DNQE1306E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst UNMATCHING_SETTER_LISTS_0 = new MessageConst(DNQE1306E, null, "UNMATCHING_SETTER_LISTS_0"); //$NON-NLS-1$

	public static final MessageCode DNQE1307E = new MessageCode("DNQE1307E", BUNDLE_NAME, "DNQE1307E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst INVALID_SETTER_CLASS_NAME_0 = new MessageConst(DNQE1307E, null, "INVALID_SETTER_CLASS_NAME_0"); //$NON-NLS-1$

	public static final MessageCode DNQE1308E = new MessageCode("DNQE1308E", BUNDLE_NAME, "DNQE1308E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst MISSING_SETTER_CONSTRUCTOR_0 = new MessageConst(DNQE1308E, null, "MISSING_SETTER_CONSTRUCTOR_0"); //$NON-NLS-1$

	public static final MessageCode DNQE1310E = new MessageCode("DNQE1310E", BUNDLE_NAME, "DNQE1310E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst SETTER_REFLECTION_ERROR_0 = new MessageConst(DNQE1310E, null, "SETTER_REFLECTION_ERROR_0"); //$NON-NLS-1$
	
	public static final MessageCode DNQE1311E = new MessageCode("DNQE1311E", BUNDLE_NAME, "DNQE1311E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * XPath queries and XPath setup get separate codes, so a report can tell a failed query from a
	 * failed initialization.
	 */
	public static final MessageConst PARSER_XPATH_FAILED_0 = new MessageConst(DNQE1311E, null, "PARSER_XPATH_FAILED_0"); //$NON-NLS-1$
	
	public static final MessageCode DNQE1312E = new MessageCode("DNQE1312E", BUNDLE_NAME, "DNQE1312E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final MessageConst XPATH_INIT_FAILED_0 = new MessageConst(DNQE1312E, null, "XPATH_INIT_FAILED_0"); //$NON-NLS-1$
	
}
