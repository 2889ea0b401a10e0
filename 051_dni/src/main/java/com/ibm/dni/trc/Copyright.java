package com.ibm.dni.trc;

public final class Copyright
{
	/**
	 * The notice text is kept as a constant so it is carried in the compiled class.
	 */
	public static final String	NOTICE				= "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

	/**
	 * The only constructor is private, so this class has no instances.
	 */
	private Copyright()
	{
		//this class cannot be instantiated since it is just a utility class.
	}
}
