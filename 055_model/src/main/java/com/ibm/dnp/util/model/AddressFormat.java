package com.ibm.dnp.util.model;

/**
 * This enum lists the supported message address formats.
 *
 */

public enum AddressFormat
{
	/**
	 * This signifies that the form of the Message Address is LT.
	 */
	LT,
	/**
	 * This signifies that the form of the Message Address is DN.
	 */
	DN;

	/**
	 * The constant is only read by nothing shown here; it adds no enum behaviour and changing it
	 * has no effect on LT or DN.
	 */
	private static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";
}
