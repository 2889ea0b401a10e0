package com.ibm.dnp.util.model;

import com.ibm.dnp.util.model.misc.DataUtil;

import java.io.Serializable;

/**
 * This class represents the identifier for a message address.
 *
 */

public class MessageAddressIdentifier
	implements MessageAddressID, Serializable
{
	public static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";

	/**
	 * Serialization version number.
	 */

	private static final long serialVersionUID = -5432222611723327005L;

	/**
	 * The message address.
	 */

	private final String address_name;

	/**
	 * Creates a new identifier for the message address.
	 * @param address_name The message address for the identifier. It cannot
	 *    be null.
	 * @exception NullPointerException The message address is null.
	 */

	public MessageAddressIdentifier(String address_name)
	{
		// Forces a NullPointerException for a null address before the field is set.
		address_name.getClass(); // Standard null check
		this.address_name = address_name;
	}

	/**
	 * Gets the message address for this identifier.
	 * @return The message address for this identifier.  Should not be null.
	 */

	public String getAddress()
	{
		return address_name;
	}

	/**
	 * Determines whether or not this identifier is equal to another object.  This method exists to
	 * allow comparison of identifiers across different implementations, since a comparison of the
	 * class types may not be sufficient.
	 * @param obj The other object to compare against this identifier.
	 * @return True if the other object is equal to this identifier; otherwise false.
	 */

	public final boolean equals(Object obj)
	{
		// Any MessageAddressID with the same address string is equal, regardless of class.
		return obj == this ? true : !(obj instanceof MessageAddressID) ? false : same(this, (MessageAddressID)obj);
	}

	/**
	 * Computes the hash code for this identifier, so enough information is kept in the hash code
	 * to allow comparison across different implementations.
	 * @return The hash code for this identifier.
	 */

	public final int hashCode()
	{
		return hash(this);
	}

	/**
	 * Determines if two identifiers are the same, comparing them by address.
	 * @param id1 The first identifier.  Either can be null.
	 * @param id2 The second identifier.  Either can be null.
	 * @return True if the identifiers are the same, otherwise false.
	 */

	public static final boolean same(MessageAddressID id1, MessageAddressID id2)
	{
		return id1 == id2 ? true : id1 == null || id2 == null ? false :
			DataUtil.same(id1.getAddress(), id2.getAddress());
	}

	/**
	 * Computes the hash code for the identifier from its address.
	 * @param id The identifier for which to get the hash code.
	 * @return The computed hash code for the identifier, or -1 if the identifier is null.
	 */

	public static final int hash(MessageAddressID id)
	{
		// A null identifier hashes to -1, distinct from the 0 used for a null address.
		if (id == null) return -1;
		int code = 0;
		String address = id.getAddress();
		// The result equals the address string's own hash code.
		if (address != null) code ^= address.hashCode();
		return code;
	}

	/**
	 * Provides a string representation of this identifier.
	 * @return A string representation of this identifier.
	 */

	public String toString()
	{
		return "MessageAddress::" + address_name;
	}

}
