package com.ibm.dnp.util.model;

import com.ibm.dnp.util.model.misc.DataUtil;

import java.io.Serializable;

/**
 * This class represents the identifier for a single message definition set.
 *
 */

public class MessageDefSetIdentifier
	implements MessageDefSetID, Serializable
{
	public static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";

	/**
	 * Serialization version number.
	 */

	private static final long serialVersionUID = 8400517800498920466L;

	/**
	 * The name of the message definition set.
	 */

	private final String msgdefset_name;

	/**
	 * Creates a new identifier for the named message definition set.
	 * @param msgdefset_name The name of the message definition set for the identifier. It
	 *    cannot be null.
	 * @exception NullPointerException The message definition set name is null.
	 */

	public MessageDefSetIdentifier(String msgdefset_name)
	{
		// Forces a NullPointerException for a null name at construction.
		msgdefset_name.getClass(); // Standard null check
		this.msgdefset_name = msgdefset_name;
	}

	/**
	 * Gets the name of the message definition set for this identifier.
	 * @return The name of the message definition set for this identifier.  Should not be null.
	 */

	public final String getName()
	{
		return msgdefset_name;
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
		// Any MessageDefSetID with the same name is equal, whatever its implementation class.
		return obj == this ? true : !(obj instanceof MessageDefSetID) ? false : same(this, (MessageDefSetID)obj);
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
	 * Determines if two identifiers are the same, comparing them by name.
	 * @param id1 The first identifier.  Either can be null.
	 * @param id2 The second identifier.  Either can be null.
	 * @return True if the identifiers are the same, otherwise false.
	 */

	public static final boolean same(MessageDefSetID id1, MessageDefSetID id2)
	{
		// Null-name comparison is decided by DataUtil.same.
		return id1 == id2 ? true : id1 == null || id2 == null ? false :
			DataUtil.same(id1.getName(), id2.getName());
	}

	/**
	 * Computes the hash code for the identifier from its name.
	 * @param id The identifier for which to get the hash code.
	 * @return The computed hash code for the identifier, or -1 if the identifier is null.
	 */

	public static final int hash(MessageDefSetID id)
	{
		// A null identifier hashes to -1 and a null name to 0.
		if (id == null) return -1;
		int code = 0;
		String name = id.getName();
		// The result is just the name's hash code, keeping hashCode consistent with name-based
		// equals.
		if (name != null) code ^= name.hashCode();
		return code;
	}

	/**
	 * Provides a string representation of this identifier.
	 * @return A string representation of this identifier.
	 */

	public String toString()
	{
		return "MsgDefSet::" + msgdefset_name;
	}

}
