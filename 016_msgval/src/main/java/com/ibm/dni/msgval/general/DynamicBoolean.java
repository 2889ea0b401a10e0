package com.ibm.dni.msgval.general;

/**
 * Logical variable with both a public field and public
 * constructors.
 */
public class DynamicBoolean
{
  private final static String COPYRIGHT = 
	"\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n" +
	" \u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n" +
	" US Government Users Restricted Rights - Use, duplication\n or disclosure" +
	" restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";

	/**
	 * Public and mutable, so a method can hand a boolean result back through an argument.
	 */
	public boolean fValue;

	/**
	 * Constructor.
	 */
	public DynamicBoolean()
	{
		// Redundant with Java's default of false, but states the starting value.
		fValue = false;
	}

	/**
	 * Constructor.
	 *
	 * @param input The initial input value.
	 */
	public DynamicBoolean(boolean input)
	{
		fValue = input;
	}
}
