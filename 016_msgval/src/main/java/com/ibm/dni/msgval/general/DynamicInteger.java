package com.ibm.dni.msgval.general;

/**This class represents integer value as an object.*/
public class DynamicInteger
{
	private final static String COPYRIGHT = 
	  "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n" +
	  " \u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n" +
	  " US Government Users Restricted Rights - Use, duplication\n or disclosure" +
	  " restricted by GSA ADP Schedule Contract\n with Example Vendor.\n";

	/** Integer value.*/
	public int iValue;

	/**
	 * Constructor.
	 *
	 * @param input The initial value for the integer.
	 */
	public DynamicInteger(int input)
	{
		// The only constructor, so a starting value must always be given.
		iValue = input;
	}
}
