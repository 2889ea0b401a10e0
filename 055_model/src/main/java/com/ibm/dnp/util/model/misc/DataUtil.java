/*
 * Holds static data helpers; the private constructor prevents instances.
 */
package com.ibm.dnp.util.model.misc;

public final class DataUtil {

	/** Provides the copyright statement */
	private static final String COPYRIGHT =
		"\n Licensed materials - Property of IBM\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n" +
		" or disclosure restricted by GSA ADP Schedule Contract\n" +
		" with IBM Corp.\n";

	private DataUtil() { }

	public final static boolean same
		( final String arg1, final String arg2 )
	{
		// Two nulls count as the same, a null and a non-null never do, and otherwise String.equals
		// decides.
		return arg1 == arg2 || arg1 != null && arg1.equals( arg2 );
	}

}
