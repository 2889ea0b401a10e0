package com.ibm.dnp.util.model;

/**
 * This interface represents the identifier for a single message definition set.
 *
 */

public interface MessageDefSetID
{
	/**
	 * Sub-interfaces and implementors inherit this constant.
	 */
	public static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";

	/**
	 * Gets the name of the message definition set for this identifier.
	 * @return The name of the message definition set for this identifier.
	 */

	public String getName();

	/**
	 * Determines whether or not this identifier is equal to another object.  This method exists to
	 * allow comparison of identifiers across different implementations, since a comparison of the
	 * class types may not be sufficient.
	 * @param other The other object to compare against this identifier.
	 * @return True if the other object is equal to this identifier; otherwise false.
	 */

	public boolean equals(Object other);

	/**
	 * Computes the hash code for this identifier, so enough information is kept in the hash code
	 * to allow comparison across different implementations.
	 * @return The hash code for this identifier.
	 */

	public int hashCode();
}
