package com.ibm.dnp.util.model;

import com.ibm.dnp.util.model.misc.DataUtil;

import java.io.Serializable;

/**
 * Immutable identifier whose equality is by name and matches any MessageDefSetID implementation.
 */
public class MessageDefSetIdentifier implements MessageDefSetID, Serializable
{
	private static final long serialVersionUID = 8400517800498920466L;
	
	private final String msgdefset_name;


	/**
	 * Constructor - this use of an identifier implies that it is not just an identifier
	 * that might generate an object at some later date, it is the handle by which an
	 * object was uniquely retrieved from the database and thus it can serve back-reference
	 * purposes.  This enables the identifier to help perform some retrieval operations
	 * without actually referencing the parent object itself
	 * 
	 * @param datasetname the message definition set name, must not be null
	 */
	public MessageDefSetIdentifier (final String datasetname)
	{
		// Rejects null so getName never returns null for this class.
		datasetname.getClass();     // null-pointer check

		msgdefset_name = datasetname;
	}

	public final String getName()
	{
		return msgdefset_name;
	}


	// ======== Basic equality and hash methods - from Object ====================

	/**
	 * Subclasses must test for interface class-type equality not concrete classes
	 */
	public final boolean equals (Object incoming)
	{
		if (incoming == this)
			return true;

		// Tests the interface, not the class, so other MessageDefSetID implementations with the
		// same name compare equal.
		if (incoming instanceof MessageDefSetID == false)
			return false;

		return same (this, (MessageDefSetID) incoming);  // checks for nulls
	}

	// This implementation of hashCode also works for subclasses
	public final int hashCode()
	{
		return hash (this);		// checks for nulls
	}


	// ==== equals & hashCode helpers ====
	public final static boolean same (final MessageDefSetID id1, final MessageDefSetID id2)
	{
		if (id1 == id2)
			return true;

		// no nulls
		if (id1 == null  ||  id2 == null)
			return false;

		// Null names are delegated to DataUtil.same.
		return DataUtil.same (id1.getName(), id2.getName());
	}

	public final static int hash (final MessageDefSetID id)
	{
		// Null maps to -1, while a non-null id with a null name hashes to 0.
		if (id == null)
			return -1;

		int hc = 0;
		Object o;

		o = id.getName();
		// XOR with the starting 0 is just the name's hash, equal to hashing the name directly.
		if (o != null) hc = hc ^ o.hashCode();
		
		return hc;
	}

	
	public String toString()
	{
		return "MsgDefSet::" + msgdefset_name;
	}
}
