package com.ibm.dnp.util.model;

/**
 * This interface represents a message definition set model object.  This model object supplies the
 * identifier for the message definition set.
 *
 */

public interface MessageDefSetMO
{
	public static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";

	/**
	 * Gets the identifier for the message definition set.
	 * @return The identifier for the message definition set.  Should not be null.
	 */

	public MessageDefSetID getID();

	/**
	 * Gets the message domain model object to which this message definition set belongs.
	 * @return The message domain model object to which this message definition set belongs.
	 */

	public MessageDomainMO getMessageDomainMO();

	/**
	 * Gets the identifier for the message domain to which this message definition set belongs.
	 * @return The identifier for the message domain to which this message definition set belongs.
	 */

	public MessageDomainID getMessageDomainID();

	/**
	 * Determines if the model object is equal to the object passed in.  Different model
	 * objects can refer to the same message definition set.  This method is a named version of the
	 * standard <CODE>equals()</CODE> method.
	 * @param other The other model object to be compared to this one.
	 * @return True if the model objects refer to the same message definition set; otherwise false.
	 */

	public boolean equalsMO(MessageDefSetMO other);
}
